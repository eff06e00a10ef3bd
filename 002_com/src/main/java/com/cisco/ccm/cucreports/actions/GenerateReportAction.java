/*
 * Handles a report request in one of two modes chosen by the upload parameter. By default it
 * generates the named report and validates the resulting file against the schema found under the
 * web app. With upload=true it scans a file already placed in the upload folder for DOCTYPE lines.
 * Parameters are first checked against patterns and a path test, and any mismatch redirects to the
 * security page. Outcomes become message keys stored under "ok", "warn" and "err" for the view,
 * and success also passes returnForward's query string to setKey.
 */
package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.common.reports.GRTReportGenerator;
import com.cisco.ccm.common.reports.params.GRTParameterManager;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.cucreports.utils.ReportUtil;
import com.cisco.ccm.cucreports.utils.XMLUtils;
import com.opensymphony.xwork2.ActionContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.xml.sax.SAXParseException;

/**
 * A class that generates reports and checks uploaded reports. 
 *
 * @file GenerateReportAction.java
 */

public class GenerateReportAction extends BaseAction {
	private static Log LOG = LogFactory.getLog(GenerateReportAction.class);

	public String execute() throws Exception {

		HttpServletRequest request = ServletActionContext.getRequest();
		HttpServletResponse response = getServletResponse();
		response.setContentType("text/xml;charset=UTF-8");
		GRTParameterManager.setRequestParameterMap(request.getParameterMap());
		String isStandard = request.getParameter("isStandard"); // 'true'/'false'
		String reportName = request.getParameter("name");
		String upload = request.getParameter("upload");
		// A missing flag means generate mode; the default also keeps upload.equals in the generic
		// catch from being called on null.
		if (upload == null) {
			upload = "false";
		}

		String msgStr = null;

		try {
			// The name must start with letters, digits, spaces or parentheses, then optional dots,
			// then letters, digits, spaces, underscores or hyphens. So "Calls (Q1).xml" passes,
			// while "a/b" and "a.b.c" fail. The two flags must be letters only.
			if((reportName!=null) && (!reportName.matches("^[A-Za-z0-9\\s\\(\\)]{1,}[\\.]{0,}[A-Za-z0-9\\s\\_\\-]{0,}$"))
					|| ((isStandard!=null) && !isStandard.matches("^[A-Za-z]{1,}$")) 
					|| ((upload!=null) && !upload.matches("^[A-Za-z]{1,}$"))
					||((reportName!=null) && !XMLUtils.isPathValid(reportName))) {  
				LOG.error("Invalid path or characters found! , redirecting to security.jsp ");			 
				response.sendRedirect(request.getContextPath() + "/" + "security.jsp");
				return null;
			}  
			
			// Boolean parsing is true only for "true" in any letter case, so other letter-only
			// values such as "yes" select generate mode.
			if( !new Boolean(upload) ) {
				GRTReportGenerator reportGenerator = new GRTReportGenerator();
				reportGenerator.generateReportFile(reportName);
				// generate reportfile name on disk:
				new XMLUtils().validate(ReportUtil.getFileNameTrim(reportName),
						request.getSession().getServletContext().getRealPath(ReportUtil.REPORT_SCHEMA_LOCATION));
				msgStr = "reports.generate.successful";
				LOG.info("Report generated successfully.");
			} else {
				msgStr = "reports.upload.successful";
				String reportPath = ReportUtil.UPLOAD_REPORT_LOCATION + reportName;
				File xmlFile = new File(reportPath);
				// reject and delete an uploaded report that contains a DOCTYPE
				if (null!= xmlFile && xmlFile.length()>0){
					Reader fileReader = new FileReader(xmlFile);
					BufferedReader bufReader = new BufferedReader (fileReader);
					String line = new StringBuilder().toString();
					line = bufReader.readLine();
					boolean reportFlag = false;
					// The scan stops at the first line that contains DOCTYPE anywhere, after
					// deleting the file.
					while (line != null) {
						if (line.contains("DOCTYPE")) {
							xmlFile.delete();
							reportFlag = true;
							LOG.info("External entities detected while uploading file, therefore a security violation.");
							break;
						}
						line = bufReader.readLine();
					}
					bufReader.close();
					if (reportFlag) {
						msgStr = "Report upload failed. DOCTYPE is not allowed in the report due to security reasons, please upload a valid file.";
						ActionMessage msg = new ActionMessage(msgStr);
			            addActionMessages("err", msg);
			            saveActionMessages("err");
						addFieldError("err", getText(msgStr));
						request.setAttribute("reportFlag", "true");
						// Returning here skips the shared success messages below, so only the err
						// message is stored.
						return "failure";
					}
					
				}
			}

			ActionMessage msg = new ActionMessage(msgStr);
			addActionMessages("ok", msg);
			saveActionMessages("ok");
			addFieldError("ok", getText(msgStr));
			setKey(returnForward(false, isStandard, reportName, upload));
			return "success";

			}catch(SAXParseException e) {
				LOG.error("error encountered while validating report." );
				LOG.error(e);
				String excepMsg ="";
				if(e.getMessage()!= null) {
					excepMsg = e.getMessage();
				} 
				if (excepMsg.indexOf("fatal")>=0) {	        		
					ActionMessage err = new ActionMessage("reports.validate.fatal",excepMsg.replaceFirst("fatal", ""));        		
					addActionMessages("err", err);
					addFieldError("err", getText("reports.validate.fatal",new String[]{excepMsg.replaceFirst("fatal", "")}));
				} else {
					msgStr = "reports.upload.successful";
					if(!new Boolean(upload)) {
						msgStr = "reports.generate.successful";
					}
					ActionMessage msg = new ActionMessage(msgStr);
					addActionMessages("ok", msg);
					addFieldError("ok", getText(msgStr));  
					String rplcStr = "error";
					if (excepMsg.indexOf("warning")>=0)	 rplcStr = "warning";
					msg = new ActionMessage("reports.validate.warning",excepMsg.replaceFirst(rplcStr, ""));
					addActionMessages("warn", msg);
					addFieldError("warn", getText("reports.validate.warning",new String[]{excepMsg.replaceFirst(rplcStr, "")}));
				}
				saveActionMessages("ok");
				saveActionMessages("warn");
				saveActionMessages("err");	        	
				return "success";
			}catch (Exception e) {        	
				// Any other failure, such as a generator or file error, yields "failure" with a
				// message naming the phase. Only the exact text "true" selects the word "loading".
				msgStr = "generating";
				if(upload.equals("true"))
					msgStr = "loading";

				ActionMessage err = new ActionMessage("reports.generate.error", msgStr, e.getMessage());        		
				addActionMessages("err", err);
				addFieldError("err", getText("reports.generate.error",new String[]{msgStr, e.getMessage()}));
				LOG.error("error encountered while " + msgStr + " report.");
				LOG.error(e.getMessage());
				saveActionMessages("err");
				return "failure";
			}
	}

	/**
	 * When the current action name contains ".do", returns a query string that reopens the report
	 * with transform=true; other names give null. For example isStandard=true, name=R1 and
	 * upload=false give "?isStandard=true&name=R1&transform=true". upload must not be null here.
	 */
	protected String returnForward(boolean redirect, String isStandard, String reportName, String upload) {
		if (ActionContext.getContext().getName().indexOf(".do") > -1){
			String params = "?isStandard=" + isStandard + "&name=" + reportName + "&transform=true";
			if(upload.equals("true")) {
				params += "&upload=true";
			}
			return params;
		} else {
			return null;
		}
	}
}
