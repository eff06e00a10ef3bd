package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Version related utility methods.
 *
 */
public class VersionUtil {
  
  /**
   * Logger instance.
   */
  private static final Log LOG = LogFactory.getLog(VersionUtil.class);
    
  /**
   * Cached instance of active version
   */
  private static String activeVersion;
  
  
  /**
   * This is an utility method that runs a OS specific command to obtain the version
   * of an RPM package. The package is referred by RPM name. The RPM name must be 
   * without any file extensions and version numbers.  
   * 
   * The implementation assumes that that the execution is executed on a Linux server
   * where rpm command exists.
   * 
   * @param rpmName RPM package name
   * @return the version without the package name. 
   *         If the OS is Solaris, Windows, or package is not found, the return value is <code>null</code>
   */
  public final static String getRPMVersion(String rpmName) {
    
    // ensure the package name is specified
    if(rpmName == null) {
      throw new IllegalArgumentException("RPM package name can not be null.");
    } 
    // raw version of the RPM package - null if not found
    String rawVersion = null;
    
    // clean version without any RPM file extensions
    String version = null;
	
    // return null for Solaris or Windows OSes
    final String osName = System.getProperty("os.name");
    // A null os.name skips the rpm call and returns null, as do Windows and SunOS.
    if (osName != null &&
        osName.indexOf("Windows") == -1 &&
        osName.indexOf("SunOS") == -1 )  {
    	// execute the shell
    	Runtime rt = Runtime.getRuntime();
    	BufferedReader is = null;
    	try {
    		// Only the first output line is read; for an unknown package rpm prints a message
    		// whose digits, if any, would be taken as the version.
    		Process proc = rt.exec("rpm -q " + rpmName);
    		is = new BufferedReader(new InputStreamReader(proc.getInputStream()));
    		rawVersion = is.readLine();
    		// Closed here and again in finally; the second close covers the path where readLine
    		// throws.
    		is.close();
    		proc.destroy();
    		// pick up only the version without the package name
    		if (rawVersion != null) {
    		  // The version starts at the first digit, so a name like foo-1.2-3 yields 1.2-3; a
    		  // name with a digit of its own is cut there instead.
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
    		// close the shell
    		try {
    		  if (is != null){
    		    is.close();
    		  }
    		} catch (IOException ioe) {
    			LOG.error("Cannot close BufferedStream", ioe);
    		}
    	}
    }
    return version;
  }
  
  /**
   * Determine the active version through the platform software manager.
   * 
   * @return active version
   */
  public static String getActiveVersion() {
    
    // If active version already obtained, return cached value
    if (activeVersion == null) {
      // Not synchronized: concurrent first calls may each query the software manager, and a null
      // result is never cached, so it is retried on every call.
      activeVersion = SoftwareManager.getActiveVersion();
    }
    return activeVersion;
  }

  /**
   * Empty entry point.
   * @param args none
   */
  public static void main(final String[] args) {
  }

}
