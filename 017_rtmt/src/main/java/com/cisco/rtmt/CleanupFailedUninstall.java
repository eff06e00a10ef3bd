package com.cisco.rtmt;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Class to cleanup files/folders/registry entries on a system where uninstall is not successful.
 * 
 */
public class CleanupFailedUninstall extends CustomCodeAction {

    private static final String OS_WINDOWS = "WINDOWS";
    private static final String ZEROG_REGISTRY_FILENAME = ".com.zerog.registry.xml";
    private static String REGISTRY_DIR_WIN = "Zero G Registry";
    /**
     * Off Windows the registry file is looked for directly under /var.
     */
    private static String REGISTRY_DIR_LNX = File.separatorChar + "var";

    String registryFilePath = new String();
    String productName = new String();
    String productID = new String();
    String productVersion = new String();
    String productInstallPathFromRegistry = new String();
    /**
     * These fields are filled by install() and removeInstalledComponentsFromZeroGRegistry() and
     * read by the later steps, so those must run first.
     */
    boolean isWindows = true;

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
        return ("Cleaning up components left behind by failed uninstall..");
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

        String platformName = ip.substitute("$lax.nl.env.OS$").trim().toUpperCase();

        if (platformName.indexOf(OS_WINDOWS) > -1) {
            isWindows = true;
        } else {
            isWindows = false;
        }

        // The registry entries are removed first, since that fills productInstallPathFromRegistry,
        // which deleteInstalledFolders() uses when the install location variable is not resolved.
        try {
            removeInstalledComponentsFromZeroGRegistry(ip);
            // Remove files/folders
            deleteInstalledFolders(ip);
        } catch (Exception ex) {
        }

    }

    /**
     * Method to delete file/directory (works recursively on a directory).
     * 
     * 
     * @param file File/directory to be deleted.
     * 
     */
    public void deleteFile(File file) {
        // if argument file is not null and it exists delete file (if it is a directory iteratively try deleting each
        // file inside directory).
        if (file != null && file.exists()) {
            // Children are deleted before their directory because File.delete() only removes empty
            // directories.
            if (file.isDirectory()) {
                File[] fileLst = file.listFiles();
                for (int idx = 0; idx < fileLst.length; idx++) {
                    deleteFile(fileLst[idx]);
                }
            }

            // The result of delete() is not checked, so files that cannot be removed stay in place
            // without any error.
            file.delete();
        }
    }

    /**
     * Method to remove all files/folders created as part of rtmt install.
     * 
     * @param ip InstallerProxy object to get install path, start menu shortcuts related paths.
     * 
     */
    public void deleteInstalledFolders(InstallerProxy ip) {
        // Get installer path of RTMT.
        String installPath = ip.substitute("$REG_COMPONENT_LOCATIONS$").trim();
        // A variable that does not resolve comes back as the text "null", so that text is compared
        // here as well as a real null.
        if (installPath == null || installPath.equalsIgnoreCase("null") || installPath.equalsIgnoreCase("NULL")) {
            // If the install location variable is not resolved then use the
            // install path read from the zerog registry.
            installPath = productInstallPathFromRegistry;
        }
        // Delete the installed directory recursively.
        deleteFile(new File(installPath));

        // Off Windows, when the Java delete leaves the directory behind, rm -rf is run as a second
        // try.
        if (new File(installPath).exists() && !isWindows) {
            try {
                Runtime.getRuntime().exec(new String[] { "rm", "-rf", installPath });
            } catch (IOException ex) {
                System.out.println("Error while running remove command for deleting the install directory");
            }
        }

        // Get the parent folder of the install directory.
        String parentInstallPath = new File(installPath).getParent();

        // Check if empty then delete it.
        String[] fileList = parentInstallPath == null ? null : new File(parentInstallPath).list();
        // The parent folder is removed only when it is empty; list() gives null when the path is
        // missing, so that case is skipped.
        if (fileList != null && fileList.length == 0) {
            deleteFile(new File(parentInstallPath));
        }

        // Delete .jrtmt directory.
        String logDir = System.getProperty("user.home") + File.separatorChar + ".jrtmt";
        deleteFile(new File(logDir));

        if (isWindows) {
            // delete the shortcut files.
            String shortCutParentPath = System.getProperty("user.home") + File.separatorChar + "Start Menu"
                    + File.separatorChar + "Programs" + File.separatorChar + "Cisco";
            String shortCutPath = shortCutParentPath + File.separatorChar + "CallManager Serviceability";
            // delete the shortcut files folder.
            deleteFile(new File(shortCutPath));

            // Check if empty then delete it.
            String[] fileLst = new File(shortCutParentPath).list();
            // The Cisco Start Menu folder is removed only when no other shortcut folders are left
            // in it.
            if (fileLst != null && fileLst.length == 0) {
                deleteFile(new File(shortCutParentPath));
            }
        } else {
            // delete the desktop files.
            String desktopPath = File.separatorChar + "usr" + File.separatorChar + "share" + File.separatorChar
                    + "applications";
            // These three desktop entry files are deleted one by one by name; other files in the
            // applications folder are left alone.
            String desktopJRtmtFile = "JRtmt.desktop";
            String desktopLaunchIconFile = "Real-Time_Monitoring_Tool.desktop";
            String desktopUnInstallIconFile = "Uninstall_Real-Time_Monitoring_Tool.desktop";
            deleteFile(new File(desktopPath + File.separatorChar + desktopJRtmtFile));
            deleteFile(new File(desktopPath + File.separatorChar + desktopLaunchIconFile));
            deleteFile(new File(desktopPath + File.separatorChar + desktopUnInstallIconFile));
        }
    }

    /**
     * Read Contents of registry file the details are read inside a string buffer.
     * 
     * @param fileName.
     * 
     * @return String data from registry.
     * 
     */
    public String readRegistryFile(String fileName) {
        // Each line is stored with a trailing newline so the text can be split on "\n" again
        // later; a read error gives an empty string.
        BufferedReader br = null;
        try {
            StringBuffer readBuf = new StringBuffer();
            br = new BufferedReader(new FileReader(fileName));
            String line = new String();
            while ((line = br.readLine()) != null) {
                readBuf.append(line);
                readBuf.append("\n");
            }
            return readBuf.toString();
        } catch (Exception ex) {
            return "";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Get Component ID of a component.
     * 
     * @param regLine String representing one line from registry file.
     * 
     * @return String representing component ID specified in the XML.
     * 
     */
    public String fetchComponentID(String regLine) {
        // Check if it is a valid component xml.
        int idx = regLine.indexOf("<component");
        if (idx == -1) {
            return "";
        }

        // Get the ID of the component.
        int compIdx = regLine.indexOf("ref_id=");
        // The value is taken between the first pair of double quotes after ref_id=; with no
        // closing quote, substring throws.
        int startIdx = regLine.indexOf("\"", compIdx);
        int endIdx = regLine.indexOf("\"", startIdx + 1);
        String compID = regLine.substring(startIdx + 1, endIdx);
        return compID;
    }

    /**
     * Get Version of a component.
     * 
     * @param regLine String representing one line from registry file.
     * 
     * @return String representing component version specified in the XML.
     * 
     */
    public String fetchComponentVersion(String regLine) {
        // Check if it is a valid component xml.
        int idx = regLine.indexOf("<component");
        if (idx == -1) {
            return "";
        }

        // Get the version of the component.
        int versionIdx = regLine.indexOf("version=");
        int startIdx = regLine.indexOf("\"", versionIdx);
        int endIdx = regLine.indexOf("\"", startIdx + 1);
        String compVersion = regLine.substring(startIdx + 1, endIdx);
        return compVersion;
    }

    /**
     * Get Location of a component.
     * 
     * @param regLine String representing one line from registry file.
     * @return String representing component location specified in the XML.
     * 
     */
    public String fetchComponentLocation(String regLine) {
        // Check if it is a valid component xml.
        int idx = regLine.indexOf("<component");
        if (idx == -1) {
            return "";
        }

        // Get the location of the component.
        int locationIdx = regLine.indexOf("location=");
        int startIdx = regLine.indexOf("\"", locationIdx);
        int endIdx = regLine.indexOf("\"", startIdx + 1);
        String compLocation = regLine.substring(startIdx + 1, endIdx);
        return compLocation;
    }

    /**
     * Get install location of a product.
     * 
     * @param regLine String representing one line from registry file.
     * 
     * @return String representing product location specified in the XML.
     * 
     */
    public String fetchInstallPath(String regLine) {
        // Check if it is a valid product xml.
        int idx = regLine.indexOf("<product");
        if (idx == -1) {
            return "";
        }

        // Get the location of the product.
        int pathIdx = regLine.indexOf("location=");
        int startIdx = regLine.indexOf("\"", pathIdx);
        int endIdx = regLine.indexOf("\"", startIdx + 1);
        String installPath = regLine.substring(startIdx + 1, endIdx);
        return installPath;
    }

    /**
     * Method to remove the RTMT product entries from zerog registry.
     * 
     * @param regContents ZeroG registry data read from registry file.
     * 
     * @return String representing modified product entries(by removing product entries)
     * 
     */
    public String deleteProductEntriesFromReg(String regContents) {
        // A single pass over the lines: product blocks give the component IDs, and component lists
        // are then filtered against them.
        String[] regLines = regContents.split("\n");
        StringBuffer regData = new StringBuffer();

        ArrayList componentIDs = new ArrayList();
        ArrayList componentVersions = new ArrayList();
        ArrayList componentLocations = new ArrayList();

        for (int idx = 0; idx < regLines.length; idx++) {
            String regLine = regLines[idx];
            // Check if the line contains the RTMT install data i.e product
            // name,version etc..
            if ((regLine.indexOf(productName) > -1) && (regLine.indexOf(productID) > -1)
                    && (regLine.indexOf(productVersion) > -1)) {
                // For RTMT related product entries get component IDs,version,directory.
                // Also get the product install path for deleting the folders created on
                // user's system.
                productInstallPathFromRegistry = fetchInstallPath(regLine);
                // The product line and its lines up to </product> are never appended, so the whole
                // product block is left out of the output.
                idx++;
                for (; idx < regLines.length; idx++) {
                    regLine = regLines[idx];
                    if (regLine.indexOf("<component") > -1) {
                        componentIDs.add(fetchComponentID(regLine));
                        componentVersions.add(fetchComponentVersion(regLine));
                        componentLocations.add(fetchComponentLocation(regLine));
                    } else if (regLine.indexOf("</product>") > -1) {
                        break;
                    }
                }
            } else {
                // If the registry data does not contain product data for RTMT check if it contains
                // the component entries which belong to RTMT.
                if (regLine.indexOf("<components>") > -1) {
                    // Only <components> blocks that come after the product block are filtered,
                    // since componentIDs is filled only as the product block is read.
                    regData.append(regLine);
                    regData.append("\n");
                    idx++;
                    for (; idx < regLines.length; idx++) {
                        regLine = regLines[idx];
                        if (regLine.indexOf("<component") > -1) {
                            // Component line in registry data found
                            // check if it needs to be deleted.
                            boolean deleteEntry = false;
                            for (int cnt = 0; cnt < componentIDs.size(); cnt++) {
                                // Check if component entries contain component IDs, component
                                // version and component location for the
                                // respective component found in RTMT product entries.
                                if ((regLine.indexOf((String) componentIDs.get(cnt)) > -1)
                                        && (regLine.indexOf((String) componentVersions.get(cnt)) > -1)
                                        && (regLine.indexOf((String) componentLocations.get(cnt)) > -1)) {
                                    deleteEntry = true;
                                    break;
                                }
                            }
                            // if it does not belong to RTMT then dont delete the entries.
                            if (!deleteEntry) {
                                regData.append(regLine);
                                regData.append("\n");
                            }
                        } else if (regLine.indexOf("</components>") > -1) {
                            regData.append(regLine);
                            regData.append("\n");
                            break;
                        } else {
                            regData.append(regLine);
                            regData.append("\n");
                        }
                    }
                } else {
                    regData.append(regLine);
                    regData.append("\n");
                }
            }
        }
        return regData.toString();
    }

    /**
     * Method to write string data to registry file.
     * 
     * @param fileName Registry file name.
     * @param regData Zero G registry modified details are in regData string.
     * 
     * @return boolean if write data is successful true else false.
     * 
     */
    public boolean writeRegistryFile(String fileName, String regData) {
        FileWriter fr = null;
        try {
            // FileWriter replaces the whole file, so the registry text must be rebuilt in full
            // before it is written.
            fr = new FileWriter(fileName);
            fr.write(regData);
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Cleanup RTMT related product/component entries.
     * 
     */
    public void removeRegistryEntriesForProduct() {
        // An unreadable registry reads as an empty string, and then nothing is written back.
        String regFilePath = registryFilePath + File.separatorChar + ZEROG_REGISTRY_FILENAME;

        // Get the registry data. The data is in string format.
        String regContents = readRegistryFile(regFilePath);
        if (regContents.length() == 0) {
            return;
        }
        // Delete the RTMT related entries. Returned string representing registry with modified data.
        String regData = deleteProductEntriesFromReg(regContents);
        // Write the modified registry data.
        writeRegistryFile(regFilePath, regData);
    }

    /**
     * Method to remove the RTMT specific entries from Zero G registry file.
     * 
     * @param ip InstallerProxy object for resolving installer variables like product name, version, id etc which
     *            are used to remove the entries specific to this product & version.
     * 
     */
    public void removeInstalledComponentsFromZeroGRegistry(InstallerProxy ip) {
        // This return value is not used; isWindows was already set in install().
        ip.substitute("$lax.nl.env.OS$").trim().toUpperCase();

        if (isWindows) {
            registryFilePath = ip.substitute("$PROGRAMS_DIR$").trim() + File.separatorChar + REGISTRY_DIR_WIN;
        } else {
            registryFilePath = REGISTRY_DIR_LNX;
        }

        productName = ip.substitute("$PRODUCT_NAME$").trim();
        productID = ip.substitute("$PRODUCT_ID$").trim();
        productVersion = ip.substitute("$PRODUCT_VERSION_NUMBER$").trim();

        // Without a product name or ID there is nothing to match, so the registry is left as it
        // is.
        if (productName == null || productID == null || "".equals(productName) || "".equals(productID)) {
            // Dont do anything if the product name or ID is not available.
            return;
        }

        // Remove the product corresponding to this RTMT install from Zero G registry.
        removeRegistryEntriesForProduct();
    }

}
