/*
 * Streams one file from disk to the HTTP response as a download. Subclasses fill in the content
 * type, header and file through the three abstract setters, then call execute. execute refuses to
 * send unless both the file and the header value are set. It then sets no-cache headers and the
 * length, copies the file bytes to the response stream, and returns null so no result view is
 * rendered after the body.
 */
package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * @file DownloadAction
 * 
 * @Description a generic download action that can be specialized to 
 * 		download different types of contents. 
 */

public abstract class DownloadAction extends BaseAction {
	private static Log LOG = LogFactory.getLog(DownloadAction.class);

	// properties to download a file
	protected String myContentType = "application/txt";
	protected String myHeaderName = "Content-disposition";
	protected String myHeaderValue = null;
	protected File myFile = null;

	public String execute() throws Exception {
		
		try {
					
			HttpServletResponse response = ServletActionContext.getResponse();
	
			// Both values must come from a subclass setter first. Throwing here jumps to the catch
			// below before any header is set, so the client receives no body.
			if (myFile == null || myHeaderValue == null) {
				throw new Exception("error encountered. Either downloadable file is null " +
					"or Response header is not defined");
			}
			
			// All headers are set before getOutputStream is written to, because a servlet response
			// ignores header changes once it has been committed.
			response.setContentType(myContentType);
	        response.setHeader("Pragma", "No-cache");
	        response.setHeader("Cache-Control", "no-cache");
	        response.setContentLength((int)myFile.length());
	        response.setHeader(myHeaderName, myHeaderValue);		
	
			// Get streaming handle and write out the report file
	        OutputStream out = response.getOutputStream();
	        Files.copy(myFile.toPath(), out);
			
	        out.close();
			
			if (LOG.isDebugEnabled())
				LOG.debug("execute successful in DownloadAction"); 
			
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.error("error encountered while downlading report." );
				LOG.error(e.getMessage());
			}
		}
		
		return null;
	}
	
	/* setters to be extended */
	public abstract void setContentType(String contentType);
	public abstract void setHeader(String name, String value);
	public abstract void setFile(File aFile);
	
}
