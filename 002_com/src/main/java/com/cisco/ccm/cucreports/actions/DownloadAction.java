package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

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

	/**
	 * Streams myFile to the client under the header set by a subclass. setFile and setHeader must
	 * be called first, or the method stops before touching the response. Every failure is caught
	 * here and logged only when debug is enabled, so callers never see an exception.
	 */
	public String execute() throws Exception {
		
		try {
					
			HttpServletResponse response = ServletActionContext.getResponse();
	
			if (myFile == null || myHeaderValue == null) {
				throw new Exception("error encountered. Either downloadable file is null " +
					"or Response header is not defined");
			}
			
			response.setContentType(myContentType);
	        response.setHeader("Pragma", "No-cache");
	        response.setHeader("Cache-Control", "no-cache");
	        // The length comes from the file size, cast to int.
	        response.setContentLength((int)myFile.length());
	        response.setHeader(myHeaderName, myHeaderValue);		
	
			// Get streaming handle and write out the report file
	        OutputStream out = response.getOutputStream();
	        FileInputStream in = new FileInputStream(myFile);
	        try {
	            byte[] buf = new byte[8192];
	            int count;
	            while ((count = in.read(buf)) != -1) out.write(buf, 0, count);
	        } finally {
	            in.close();
	        }
			
	        out.close();
			
			if (LOG.isDebugEnabled())
				LOG.debug("execute successful in DownloadAction"); 
			
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.error("error encountered while downlading report." );
				LOG.error(e.getMessage());
			}
		}
		
		// A null result tells Struts that the response was written directly and no result page
		// should be rendered.
		return null;
	}
	
	// returns file contents as a string
	private String getFileContent() throws IOException {
		FileInputStream inStream = null;
		byte[] byteBuffer;
		
		try {
			
			inStream = new FileInputStream(myFile);
			byteBuffer = new byte[(int)myFile.length()];
			
			// read till the buffer is full or the end of the file
			int offset = 0;
			// A single read may return fewer bytes than asked for, so loop until the buffer is
			// full. If the file shrinks meanwhile, the loop stops at end of file and the rest of
			// the buffer stays zero.
			while (offset < byteBuffer.length) {
				int count = inStream.read(byteBuffer, offset, byteBuffer.length - offset);
				if (count < 0) break;
				offset += count;
			}
			
		} finally {
			// Closes the stream even when a read throws.
			if (inStream != null) inStream.close();
		}
		
		return (new String(byteBuffer));
	}
	
	/* setters to be extended */
	public abstract void setContentType(String contentType);
	public abstract void setHeader(String name, String value);
	public abstract void setFile(File aFile);
	
}
