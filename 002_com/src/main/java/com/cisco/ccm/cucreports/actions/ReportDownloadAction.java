/*
 * Serves a stored report as an XML attachment by filling in the parent's content type, header and
 * file, then delegating to DownloadAction.execute. The name passes the same pattern and path test
 * as the other report actions. A bad name returns "secure" before anything is written.
 */
package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.cucreports.utils.ReportUtil;
import com.cisco.ccm.cucreports.utils.XMLUtils;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * @file ReportDownloadAction
 * 
 * @Description extends the basic Download action for downloading report
 */

public class ReportDownloadAction extends DownloadAction {
	private static final Log LOG = LogFactory.getLog(ReportDownloadAction.class);
	
    private String location = "";
    static final int BUFFER = 2048;
    
	public String execute() throws Exception {
		
		HttpServletRequest request = ServletActionContext.getRequest();
		ServletActionContext.getResponse();
		String strfilename = "";
		try {	
			String reportName = request.getParameter("name"); 			
			// A missing name skips both checks and goes straight to building the file path.
			if (reportName!=null) {
				if (!reportName.matches("^[A-Za-z0-9\\s\\(\\)]{1,}[\\.]{0,}[A-Za-z0-9\\s\\_\\-]{0,}$")  
						|| !(XMLUtils.isPathValid(reportName))) {         
					LOG.error("Invalid path  found! , redirecting to security.jsp ");
					return "secure";
				}
			}
			strfilename = ReportUtil.getFileNameTrim(reportName);
			LOG.debug("in download selected: strfilename: " + strfilename);
			
			location = strfilename;
			if (LOG.isDebugEnabled()) LOG.debug("In ReportDownloadAction, location: " + location);
			
			// set the download parameters
			setContentType("application/text");
			// The name offered to the browser is the trimmed report name plus ".xml". The file
			// read from disk is the path built by getFileNameTrim.
			setHeader("Content-disposition", "attachment; filename=" + ReportUtil.trimAll(reportName) + ".xml");
			setFile(new File(strfilename));
			
			// The parent logs and absorbs its own errors and returns null. This action still
			// returns "success" whether or not bytes were sent.
			super.execute();
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) LOG.debug(e);
		}
		
		return "success";
	}
	
	/**
	 * These setters only store into the parent's fields. setHeader and setFile must both run
	 * before super.execute, or its null check stops the send.
	 */
	public void setContentType(String contentType) {
		this.myContentType = contentType;
	}
	public void setHeader(String name, String value) {
		this.myHeaderName = name;
		this.myHeaderValue = value;
	}
	public void setFile(File aFile) {
		this.myFile = aFile;
	}
}
