package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeDPDeviceProtocol defines options for device protocol
 * */
public final class TypeDPDeviceProtocol
{
     /**
      * This integer represents the device protocol item for telnet.
      */
    public static long DP_DEVICE_PROTOCOL_TELNET = 0;

    /**
     * This integer represents the device protocol item for SSH.
     */
    public static long DP_DEVICE_PROTOCOL_SSH = 1;

    /**
     * This integer represents the device protocol item for HTTPS.
     */
    public static long DP_DEVICE_PROTOCOL_HTTPS = 2;

    /**
     * This integer represents the device protocol item for FTP.
     */
    public static long DP_DEVICE_PROTOCOL_FTP = 3;

    /**
     * This integer represents the device protocol item for SFTP.
     */
    public static long DP_DEVICE_PROTOCOL_SFTP = 4;

    /**
     * This integer represents the device protocol item for SMTP.
     */
    public static long DP_DEVICE_PROTOCOL_SMTP = 5;
}
