package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.actions.BaseAction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Base class of the admin actions that send a file or a stream to the browser. A subclass says
 * what to send in getStreamInfo(); execute() writes its content type and bytes to the response.
 * The subclass sets any header (such as the attachment name) before calling super.execute().
 */
public abstract class DownloadAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    /** Size of the buffer the bytes are copied through. */
    protected static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Tells what to send: the content type and where the bytes come from.
     *
     * @return the stream to send
     * @throws Exception when the content cannot be found
     */
    protected abstract StreamInfo getStreamInfo() throws Exception;

    /**
     * Sends the content of getStreamInfo() to the response.
     *
     * @return null, as the response has been written here
     * @throws Exception when the content cannot be read or written
     */
    @Override
    public String execute() throws Exception {
        // Runs before this method writes anything, so an exception from getStreamInfo() leaves the
        // response as the subclass set it.
        StreamInfo info = getStreamInfo();
        String contentType = info.getContentType();
        HttpServletResponse response = getServletResponse();
        // With a null content type the response keeps whatever type was set before.
        if (contentType != null) {
            response.setContentType(contentType);
        }
        // Opened only after the content type is set, so a missing file fails with the type already
        // on the response.
        InputStream stream = info.getInputStream();
        // Closed in finally even when copying fails part way. The response output stream is not
        // closed here.
        try {
            copy(stream, response.getOutputStream());
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return null;
    }

    /**
     * The size of the buffer the bytes are copied through.
     *
     * @return the buffer size in bytes
     */
    protected int getBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * Copies all bytes of the input to the output; a null input copies nothing.
     *
     * @param input  where the bytes come from
     * @param output where they go
     * @return the number of bytes copied
     * @throws IOException when reading or writing fails
     */
    public int copy(InputStream input, OutputStream output) throws IOException {
        if (input == null) {
            return 0;
        }
        // The buffer size must be above zero. With an empty buffer read() returns 0 every time and
        // the loop never sees -1.
        byte[] buffer = new byte[getBufferSize()];
        int count = 0;
        int n;
        // Only the n bytes of each read are written, because a read may fill the buffer partly.
        // For example, 10000 bytes with a 4096-byte buffer are read as 4096, 4096 and 1808, and
        // 10000 is returned.
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * What a download sends: its content type and its bytes.
     */
    public static interface StreamInfo {

        /**
         * @return the content type of the bytes
         */
        String getContentType();

        /**
         * @return a new stream of the bytes; the caller closes it
         * @throws IOException when the bytes cannot be opened
         */
        InputStream getInputStream() throws IOException;
    }

    /**
     * The content of a file.
     */
    public static class FileStreamInfo implements StreamInfo {

        private final String contentType;

        private final File file;

        public FileStreamInfo(String contentType, File file) {
            this.contentType = contentType;
            this.file = file;
        }

        public String getContentType() {
            return this.contentType;
        }

        public InputStream getInputStream() throws IOException {
            // Each call opens a fresh stream. A missing or unreadable file gives
            // FileNotFoundException, which is an IOException.
            return new BufferedInputStream(new FileInputStream(this.file));
        }
    }
}
