package com.cisco.ccm.serviceability.rtmt.utils;

/**
 * Holds the server OS as set by callers; nothing here detects it, so everything reads null until
 * setServerOSName is called.
 */
public class OSUtils
{
    private static String serverOSName; //contains the OS name of 'CUCM' machine

    private static String serverOSVersion; // contains the OS version of 'CUCM' machine

    /**
     * Defaults to a backslash until a Linux server name is set.
     */
    public static String fileSeparator  = "\\";


    
    /**
     * checks if the 'CUCM' machine is running on 'Windows' OS
     * 
     * @return boolean - 'true' - if the 'CUCM' machine is running on 'Windows' OS otherwise returns 'false'
     */
    public static boolean isServerOSWindows()
    {
        // The match is a case-sensitive substring test; a null name gives false.
        if(serverOSName != null && serverOSName.contains("Windows"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * checks if the 'CUCM' machine is running on 'Linux' OS
     * 
     * @return boolean - 'true' - if the 'CUCM' machine is running on 'Linux' OS otherwise returns 'false'
     */
    public static boolean isServerOSLinux()
    {
        if(serverOSName != null && serverOSName.contains("Linux"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    
    /**
     * returns the 'CUCM' machine OS name
     * 
     * @return String - Returns the 'CUCM' machine OS name
     */
    public static String getServerOSName()
    {
        return serverOSName;
    }

    
    /**
     * sets the 'CUCM' machine OS name
     * 
     * @param osName - 'CUCM' machine OS name
     */
    public static void setServerOSName(String osName)
    {
        OSUtils.serverOSName = osName;
        // Names matching neither Windows nor Linux, and null, leave the separator as it was.
        if (serverOSName != null && serverOSName.contains("Windows"))
        {
            fileSeparator = "\\";
        }else if (serverOSName != null && serverOSName.contains("Linux"))
        {
            fileSeparator = "/";
        }
    }


    /**
     * returns the 'CUCM' machine OS version
     * 
     * @return String - Returns the 'CUCM' machine OS version
     */
    public static String getServerOSVersion()
    {
        return serverOSVersion;
    }

    
    /**
     * sets the 'CUCM' machine OS version
     * 
     * @param osVersion - 'CUCM' machine OS version
     */
    public static void setServerOSVersion(String osVersion)
    {
        OSUtils.serverOSVersion = osVersion;
    }

}
