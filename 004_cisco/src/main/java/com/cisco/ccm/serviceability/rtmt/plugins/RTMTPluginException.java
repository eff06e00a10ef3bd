package com.cisco.ccm.serviceability.rtmt.plugins;

/**
 * <p>
 * This is the general class exception used to pass status 
 * </p>
 * 
 */
public class RTMTPluginException extends Exception {

    /**
     * Constructor RTMTPluginException
     * 
     */
    public RTMTPluginException() {
        // This checked exception lets plugin code such as TraceViewer.displayViewer report
        // failures to the main application.
        super();
    }

    /**
     * Constructor RTMTPluginException
     * 
     * @param message
     */
    public RTMTPluginException(String message) {
        super(message);
    }

    /**
     * Constructor RTMTPluginException
     * 
     * @param cause
     */
    public RTMTPluginException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor RTMTPluginException
     * 
     * @param message
     * @param cause
     */
    public RTMTPluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
