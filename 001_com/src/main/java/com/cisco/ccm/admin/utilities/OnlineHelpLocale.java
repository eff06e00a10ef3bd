/*
 * Records which help locales exist by scanning catalina.home/webapps/Help once and keeping that
 * snapshot in a single eagerly built instance. Each entry name directly under Help is stored as a
 * locale. For each such entry, the names of the entries inside it go into a per-locale map.
 * Queries turn a Locale into its toString() form and look for that exact name, so changes on disk
 * after the scan are never seen.
 */
package com.cisco.ccm.admin.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// Singleton class for tracking what locales have help directories under the Help directory under the webapps directory
public final class OnlineHelpLocale {

    /**
     * Built while the class initializes, so the directory scan runs once and no later call can
     * refresh it.
     */
    private static OnlineHelpLocale  classInstance = new OnlineHelpLocale();
    /**
     * Holds every name listed under Help, plain files included, because File.list() does not
     * filter out non-directories.
     */
    private ArrayList helpLocales;
    private Log log;
    /**
     * Maps a locale entry name to the names inside it; a plain file under Help still gets an
     * entry, with an empty list, because list() returns null for it.
     */
    private HashMap <String,ArrayList> appLocaleHelpMap = new HashMap<String,ArrayList>();

    private OnlineHelpLocale() {
        log = LogFactory.getLog(OnlineHelpLocale.class);
        helpLocales = new ArrayList();

        File helpDir = new File(System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + "Help");

        if (helpDir.exists()) {
            String[] dirList = helpDir.list();
            // list() returns null on an I/O error, so an empty array lets the loop below simply do
            // nothing.
            if (dirList == null){
                dirList = new String[0];
                log.debug("dirList is empty!");                
            }

            for (int i = 0; i < dirList.length; i++) {

                helpLocales.add(dirList[i]);
                buildLocaleHelpMap(dirList[i]);
            }
        } else {
            log.warn(System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + "Help" + " Directory does not exist!");
        }
    }

    public static OnlineHelpLocale getInstance() {
        return classInstance;
    }

    // Used to check if Help directory exists that is the specified Locale
    public boolean helpDirExists(Locale locale) {
        // The match is exact and case-sensitive, e.g. new Locale("en","US") gives "en_US", which a
        // directory named "en" or "en_us" does not satisfy.
        return helpLocales.contains(locale.toString());
    }

    private void buildLocaleHelpMap(String localeDirectory)
    {
        File appDirectory = new File(System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + "Help" + File.separator + localeDirectory);

        ArrayList applicationHelpDirectoryList = new ArrayList();
        if (appDirectory.exists()) {
            String[] applicationDirList = appDirectory.list();
            if (applicationDirList == null)
                applicationDirList = new String[0];

            for (int i = 0; i < applicationDirList.length; i++) {

                applicationHelpDirectoryList.add(applicationDirList[i]);
            }

            appLocaleHelpMap.put(localeDirectory, applicationHelpDirectoryList);
        }
    }

    public boolean localeHelpDirectoryExists(Locale locale, String appDir) {
        ArrayList value = appLocaleHelpMap.get(locale.toString());

        // False both when the locale has no map entry and when the application name is absent from
        // its list.
        return value != null && value.contains(appDir);
        
    }
}
