package com.cisco.rtmt;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * Class for checking if the folder chosen for installation is non-empty.
 * 
 */
public class CheckInstallFolder extends CustomCodeAction {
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
        // Get the install folder path
        String installPath = ip.substitute("$USER_INSTALL_DIR$").trim();
        // The path is trimmed, so leading or trailing spaces typed by the user do not change which
        // folder is checked.
        File installFolder = new File(installPath);

        // A folder that does not exist counts as empty; exists() is checked first so list() is not
        // called on a missing path.
        String[] entries = installFolder.exists() ? installFolder.list() : null;
        if (entries != null && entries.length > 0) {
            ip.setVariable("NONEMPTY_INSTALL_FOLDER", "TRUE");
        } else {
            // The variable is always set, to TRUE or FALSE, so later install steps never see it
            // left over from an earlier run.
            ip.setVariable("NONEMPTY_INSTALL_FOLDER", "FALSE");
        }
    }
}
