// Stand-in for the smart license manager's settings (SLMServer.properties).
package com.cisco.ccm.slm.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The smart license manager settings, read once from the properties file named by the system
 * property {@code slm.properties.file} (else {@code SLMServer.properties} in the working
 * directory). A key the file does not set stands for itself, so status names compare equal to
 * the same names stored elsewhere.
 */
public class SLMProperties {

    private static Properties props;

    private static synchronized Properties load() {
        if (props == null) {
            props = new Properties();
            String path = System.getProperty("slm.properties.file", "SLMServer.properties");
            try (InputStream in = new FileInputStream(path)) {
                props.load(in);
            } catch (IOException e) {
                // no settings file: every key stands for itself
            }
        }
        return props;
    }

    /** The value of the key, or the key itself when it is not set. */
    public static String getStringValue(String key) {
        return load().getProperty(key, key);
    }
}
