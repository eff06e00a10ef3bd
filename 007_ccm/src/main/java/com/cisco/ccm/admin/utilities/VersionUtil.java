/*
 * Runs "rpm -q" for a named package and returns the version taken from the first line of its
 * output. It returns null on Windows, on SunOS, when the OS name is unknown, when rpm prints
 * nothing or when reading fails. Passing a null package name throws IllegalArgumentException.
 */
package com.cisco.ccm.admin.utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Obtain software version information for the running ccm application
 * 
 */
public class VersionUtil {

    private static final Log LOG = LogFactory.getLog(VersionUtil.class);
    
    /**
     * Queries rpm for the version of the given package.
     * @param rpmName RPM Name
     * @return version RPM Version, or null if it is not available
     */
    public static final String getRPMVersion(String rpmName) {
        if (rpmName == null) {
            throw new IllegalArgumentException("RPM package name can not be null.");
        }
        String rawVersion = null;
        String version = null;
        String osName = System.getProperty("os.name");
        // On these platforms no process is started at all, and null is returned straight away.
        if (osName == null || osName.indexOf("Windows") != -1 || osName.indexOf("SunOS") != -1) {
            return version;
        }
        Runtime rt = Runtime.getRuntime();
        BufferedReader is = null;
        try {
            // Only the first line of standard output is read; error output is ignored.
            Process proc = rt.exec("rpm -q " + rpmName);
            is = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            rawVersion = is.readLine();
            //Compute version here
            is.close();
            proc.destroy();

            if (rawVersion != null) {
                // The result starts at the first digit anywhere in the line, so "pkg-2.0.1-5"
                // gives "2.0.1-5". A line with no digits leaves the version null.
                for (int index = 0; index < rawVersion.length(); index++) {
                    if (Character.isDigit(rawVersion.charAt(index))) {
                       version = rawVersion.substring(index);
                       break;
                    }
                }
            }
            LOG.debug(rpmName + ": " + version);
        } catch (IOException ioe) {
            LOG.error("Exception retrieving version", ioe);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ioe) {
                LOG.error("Cannot close BufferedStream", ioe);
            }
        }
        return version;
    }

    public static void main(String[] args) {
    }
}
