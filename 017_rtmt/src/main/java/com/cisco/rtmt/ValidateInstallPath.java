package com.cisco.rtmt;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Class to validate the RTMT install path.
 * 
 */
public class ValidateInstallPath extends CustomCodeAction {
 
    
    /**
     * Get the status message to display in Wizard while the component is being uninstalled. 
     * @return Status message text.
     */
    public String getUninstallStatusMessage() {
    return ("");
    }

    /**
     * Get the status message to display in Wizard while the component is being installed. 
     * @return Status message text.
     */
    public String getInstallStatusMessage() {
    return ("Validating RTMT install path..");
    }


    /**
     * Runs when the component is being uninstalled.
     * @param up  Proxy to the Uninstaller data.
     * @throws com.zerog.ia.api.pub.InstallException  Any exception during run time.
     */
    public void uninstall(UninstallerProxy up) throws InstallException {
    }


    /**
     * Runs when the component is being installed.
     * @param ip  Proxy to the Installer data.
     * @throws com.zerog.ia.api.pub.InstallException  Any exception during run time.
     */
    public void install(InstallerProxy ip) throws InstallException {

     System.out.println("Getting into install script");
     String installPath = ip.substitute("$USER_INSTALL_DIR$").trim();
     String whiteSpace = " ";
     // The path starts as valid and is marked invalid only when two spaces are found next to each
     // other.
     ip.setVariable("VALID_PATH", "TRUE");
     int whiteSpaceIndex = installPath.indexOf( whiteSpace );
     System.out.println("Starting the while loop   !!!"+installPath);
     // A path containing two consecutive spaces is not valid.
     while( (whiteSpaceIndex < installPath.length()) && (whiteSpaceIndex != -1) ) {
      // A space at the end of the path gives an empty substring here, so a single trailing space
      // is allowed; trim() has already removed it anyway.
      if( installPath.substring( (whiteSpaceIndex+1), (whiteSpaceIndex+2) ).equals(" ") ) {
          System.out.println("Setting valid path to false"); 
          ip.setVariable("VALID_PATH", "FALSE");
          return ;
       }               
       // The search continues from just past the current space, so a run of spaces such as "a  b"
       // is found at its first space.
       whiteSpaceIndex = installPath.indexOf( whiteSpace, (whiteSpaceIndex+1) );
     } 
    }


}
