package com.cisco.rtmt;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * Class for checking if installer detected that an uninstaller was already present.
 * 
 */
public class CheckUninstallerPresent extends CustomCodeAction {
    private static final String OS_WINDOWS = "WINDOWS";

    /**
     * Get the status message to display in Wizard while the component is being uninstalled.
     * 
     * @return Status message text.
     */
    public String getUninstallStatusMessage() {
        return ("");
    }

    /**
     * Get the status message to display in Wizard while the component is being installed.
     * 
     * @return Status message text.
     */
    public String getInstallStatusMessage() {
        return ("Checking if un-installer file present..");
    }

    /**
     * Runs when the component is being uninstalled.
     * 
     * @param up Proxy to the Uninstaller data.
     * @throws com.zerog.ia.api.pub.InstallException Any exception during run time.
     */
    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    /**
     * Runs when the component is being installed.
     * 
     * @param ip Proxy to the Installer data.
     * @throws com.zerog.ia.api.pub.InstallException Any exception during run time.
     */
    public void install(InstallerProxy ip) throws InstallException {
        System.out.println("Second custom code");

        boolean isWindows = false;

        String unInstallerFileExtn = new String();
        // The OS name is upper-cased before the match, so any case of "windows" sets the Windows
        // branch.
        String platformName = ip.substitute("$lax.nl.env.OS$").trim().toUpperCase();

        if (platformName.indexOf(OS_WINDOWS) > -1) {
            isWindows = true;
            unInstallerFileExtn = ".exe";
        } else {
            isWindows = false;
            unInstallerFileExtn = "";
        }

        // The uninstaller is expected in a folder named Uninstall_ plus the product name, under
        // the registered component location.
        String uninstallerFilePath = ip.substitute("$REG_COMPONENT_LOCATIONS$") + File.separatorChar + "Uninstall_"
                + ip.substitute("$PRODUCT_NAME$");
        String uninstallerFileName = "Uninstall " + ip.substitute("$PRODUCT_NAME$") + unInstallerFileExtn;
        // Off Windows the file name has underscores in place of spaces, e.g. "Uninstall My Tool"
        // becomes "Uninstall_My_Tool".
        if (!isWindows) {
            uninstallerFileName = uninstallerFileName.replaceAll(" ", "_");
        }

        File uninstallerFile = new File(uninstallerFilePath + File.separatorChar + uninstallerFileName);

        // The variable is only ever set to TRUE here; when no file is found it keeps whatever
        // value it had before.
        if (uninstallerFile.exists()) {
            ip.setVariable("$UNINSTALLER_PRESENT$", "TRUE");
        }

    }
}
