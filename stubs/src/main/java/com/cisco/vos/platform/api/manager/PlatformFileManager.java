// Stand-in for the platform API of the appliance operating system: the TFTP folder and the login warning file (tftp/ and login-warning.txt of the platform folder).
package com.cisco.vos.platform.api.manager;

import com.cisco.vos.platform.api.element.PlatformFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.TreeSet;

public class PlatformFileManager extends PlatformManager {

    private static final String WARNING = "login-warning.txt";

    public static PlatformFileManager getInstance() {
        return held(PlatformFileManager.class);
    }

    private static File tftp() {
        return PlatformStore.dir("tftp");
    }

    /**
     * Every file under the TFTP folder, ordered by name; the path is its folder relative to the
     * TFTP root ("/" for the root).
     */
    public TreeSet getTftpFiles() {
        TreeSet out = new TreeSet();
        collect(tftp(), "/", out);
        return out;
    }

    private static void collect(File dir, String path, TreeSet out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, path + f.getName() + "/", out);
            } else {
                out.add(new PlatformFile(f.getName(), path));
            }
        }
    }

    /** A folder inside the TFTP root, or null when the path leaves it. */
    private File inside(String path) throws IOException {
        File root = tftp().getCanonicalFile();
        File f = new File(root, path == null ? "" : path).getCanonicalFile();
        return f.toPath().startsWith(root.toPath()) ? f : null;
    }

    public void uploadTftpFile(String fileName, String directory, byte[] data) {
        try {
            File dir = inside(directory);
            if (dir == null || fileName == null || fileName.length() == 0 || fileName.contains("/")) {
                addValidation("tftp.error.invalid.path", String.valueOf(directory), String.valueOf(fileName));
                return;
            }
            dir.mkdirs();
            Files.write(new File(dir, fileName).toPath(), data);
        } catch (IOException e) {
            addError("tftp.error.upload", fileName, String.valueOf(e.getMessage()));
        }
    }

    public void deleteTftpFile(String name, String path) {
        try {
            File dir = inside(path);
            File f = dir == null ? null : new File(dir, name);
            if (f == null || !f.isFile() || !f.delete()) {
                addError("tftp.error.delete", String.valueOf(name));
            }
        } catch (IOException e) {
            addError("tftp.error.delete", String.valueOf(name));
        }
    }

    /** The login warning text, or null when none is uploaded. */
    public BufferedReader readLoginWarningMessagFile() {
        try {
            return new BufferedReader(new FileReader(PlatformStore.file(WARNING)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public void uploadLoginWarningFile(byte[] data) {
        try {
            Files.write(PlatformStore.file(WARNING).toPath(), data);
        } catch (IOException e) {
            addError("loginwarning.error.upload", String.valueOf(e.getMessage()));
        }
    }

    public void removeLoginWarningMessagFile() {
        File f = PlatformStore.file(WARNING);
        if (f.exists() && !f.delete()) {
            addError("loginwarning.error.delete");
        }
    }
}
