package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.servlets.DownloadAction;

import java.io.File;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * PluginsDownloadAction - to enable plugins downloads
 *
 */
public class PluginsDownloadAction
    extends DownloadAction {
	
	private static final Log LOG = LogFactory.getLog( PluginsDownloadAction.class );
	/**
     * @serial
     */
    private String fullPathToFile = "";
	
    /**
     * This buffer constant is not read in the shown code.
     */
    static final int BUFFER = 2048;
    
    public static String PLUGIN_LOCATION;
	static {
		// Plugins are served from CISCO_COMMONDIR on Windows and from a fixed Tomcat path on other
		// systems. If that property is unset, the prefix becomes "null".
		String os = System.getProperty("os.name").toLowerCase();
		if (os.indexOf("windows") > -1) {
			PLUGIN_LOCATION =System.getProperty("CISCO_COMMONDIR")+"\\webapps\\plugins\\";
		}
		else {
			PLUGIN_LOCATION = "/usr/local/thirdparty/jakarta-tomcat/webapps/plugins/";
		}
	}
	


    /**
     * Builds the stream information for the requested plugin file.
     *
     *@return the content type and file to stream
     */
    protected StreamInfo getStreamInfo() throws Exception {
        // The content type is derived from the file name's extension, using the default MIME
        // mappings.
        MimetypesFileTypeMap mimeType =
            new MimetypesFileTypeMap();
        String contentType = mimeType.getContentType(fullPathToFile);
        // Download the file
        File file = new File(fullPathToFile);
        if (LOG.isDebugEnabled()) {
			LOG.debug("In PluginsDownloadAction, path to file: "+fullPathToFile);
        }
        return new FileStreamInfo(contentType, file);
    }

    
    /**
     * Sends the plugin named by the "name" request parameter as an attachment.
     * Errors are only logged.
     *
     *@exception java.lang.Exception if business logic throws an exception
     *@return always "success"
     */
    public String execute() throws Exception {
        // This stays empty for the error log if reading the parameter fails.
        String fileName = "";
        try {
		    // A missing "name" parameter throws a NullPointerException here, which is caught and
		    // only logged.
		    fileName = this.getServletRequest().getParameter("name").trim();
		    // only plain file names inside the plugin directory are served
		    if (fileName.indexOf("..") > -1 || fileName.indexOf('/') > -1 || fileName.indexOf('\\') > -1) {
		        throw new IllegalArgumentException("Invalid file name");
		    }
		    // Only the bare name is appended, which keeps the path inside PLUGIN_LOCATION.
		    this.fullPathToFile = PLUGIN_LOCATION + fileName;
		    this.getServletResponse().setHeader("Content-disposition",
		                                        "attachment; filename=" + fileName);
		    // The parent streams the file using getStreamInfo, so fullPathToFile must be set
		    // before this call.
		    super.execute();
		} catch (Exception e) {
				// Failures are logged only at debug level and otherwise swallowed.
				if (LOG.isDebugEnabled()) {
					LOG.debug(
					    "PluginDownload: error downloading: " + fileName + ". ERROR: " +
					    e.toString(), e);
				}
			    
		}
		// "success" is returned even when the download failed.
		String result = "success";
        return result;
    }

}//end PluginsDownloadAction
