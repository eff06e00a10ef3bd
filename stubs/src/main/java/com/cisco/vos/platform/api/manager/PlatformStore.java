// Stand-in for the platform API of the appliance operating system: where the stand-in keeps its state on this machine.
package com.cisco.vos.platform.api.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The folder that holds the platform settings of this machine (system property
 * {@code vos.platform.home}, by default {@code platform-home} under the working folder), and the
 * small reads and writes of its files.
 */
final class PlatformStore {

    private PlatformStore() {
    }

    static File home() {
        String dir = System.getProperty("vos.platform.home");
        if (dir == null || dir.length() == 0) {
            dir = new File(System.getProperty("user.dir"), "platform-home").getPath();
        }
        File f = new File(dir);
        f.mkdirs();
        return f;
    }

    static File file(String name) {
        File f = new File(home(), name);
        f.getParentFile().mkdirs();
        return f;
    }

    static File dir(String name) {
        File f = new File(home(), name);
        f.mkdirs();
        return f;
    }

    static synchronized Properties load(String name) {
        return load(file(name));
    }

    static synchronized Properties load(File f) {
        Properties p = new Properties();
        if (f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                // an unreadable settings file reads as empty
            }
        }
        return p;
    }

    static synchronized void save(String name, Properties p) throws IOException {
        save(file(name), p);
    }

    static synchronized void save(File f, Properties p) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            p.store(out, null);
        }
    }

    static List<String> lines(File f) {
        List<String> out = new ArrayList<String>();
        if (f.isFile()) {
            try {
                for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    out.add(l);
                }
            } catch (IOException e) {
                // unreadable reads as empty
            }
        }
        return out;
    }

    static void writeLines(File f, List<String> lines) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
    }

    static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
