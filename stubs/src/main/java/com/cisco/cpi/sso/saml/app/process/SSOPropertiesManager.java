// Stand-in for the SAML single sign-on library's settings reader.
package com.cisco.cpi.sso.saml.app.process;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The single sign-on settings, read from a properties file: the file named by the system
 * property {@code sso.properties.file}, else {@code sso.properties} in the working directory.
 */
public class SSOPropertiesManager {

    private final Properties props = new Properties();

    public SSOPropertiesManager() throws IOException {
        String path = System.getProperty("sso.properties.file", "sso.properties");
        try (InputStream in = new FileInputStream(path)) {
            props.load(in);
        }
    }

    /** The value of the setting, or null when it is not set. */
    public String getSSOPropertyValue(String name) {
        return props.getProperty(name);
    }
}
