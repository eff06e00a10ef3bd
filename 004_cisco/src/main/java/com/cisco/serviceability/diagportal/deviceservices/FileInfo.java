package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.ContentType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;

/**
 * A piece of system information a device returned: a file, its content type, the style sheet
 * that renders it (for XML with XSL, else null) and the protocol it came over. The readers open
 * the files anew on each call; a file that is gone gives null.
 */
public class FileInfo {

    private final File file;
    private final File xslFile;
    private final ContentType type;
    private final WebProtocol webProtocol;

    public FileInfo(File file, File xslFile, ContentType type, WebProtocol webProtocol) {
        this.file = file;
        this.xslFile = xslFile;
        this.type = type;
        this.webProtocol = webProtocol;
    }

    public File getFile() {
        return file;
    }

    public Reader getReader() {
        return open(file);
    }

    public Reader getXslReader() {
        // Null when there is no style sheet or its file is gone.
        return open(xslFile);
    }

    public ContentType getType() {
        return type;
    }

    public WebProtocol getWebProtocol() {
        return webProtocol;
    }

    /**
     * Each call opens a new FileReader that the caller must close. It reads with the platform's
     * default charset.
     */
    private static Reader open(File f) {
        if (f == null) {
            return null;
        }
        try {
            return new FileReader(f);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
