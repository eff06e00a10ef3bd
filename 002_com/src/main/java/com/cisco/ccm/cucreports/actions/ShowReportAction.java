/*
 * Opens a report for display. The transform flag and whether the report exists choose one of three
 * outcomes. If transform is set to anything but "false", the action validates the report file
 * against the web app's schema and reports it opened. Otherwise it only reports whether the report
 * already exists. Parameters pass the same pattern and path checks as the generate action before
 * any file is touched. Messages go under "ok", "info", "warn" and "err", and a normal finish
 * passes returnForward's query string to setKey.
 */
package com.cisco.ccm.cucreports.actions;

import com.cisco.ccm.admin.actions.BaseAction;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.cucreports.utils.ReportUtil;
import com.cisco.ccm.cucreports.utils.XMLUtils;
import com.opensymphony.xwork2.ActionContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.xml.sax.SAXParseException;

/**
 * A class that validates and shows a report. 
 *
 * @file ShowReportAction.java
 */

public class ShowReportAction extends BaseAction {
	private static Log LOG = LogFactory.getLog(ShowReportAction.class);

	public String execute() throws Exception {
		HttpServletResponse response = getServletResponse();
		response.setContentType("text/xml;charset=UTF-8");
		HttpServletRequest request = ServletActionContext.getRequest();
		String isStandard = request.getParameter("isStandard"); 
		String reportName = request.getParameter("name");
		String upload = request.getParameter("upload");
		String transform = request.getParameter("transform");    	  
		try {	
			if(((reportName!=null) && (!reportName.matches("^[A-Za-z0-9\\s\\(\\)]{1,}[\\.]{0,}[A-Za-z0-9\\s\\_\\-]{0,}$")))
					|| ((isStandard!=null) && !isStandard.matches("^[A-Za-z]{1,}$"))  
					|| ((upload!=null) && !upload.matches("^[A-Za-z]{1,}$"))
					|| ((transform!=null) && !transform.matches("^[A-Za-z]{1,}$"))
					|| ((reportName!=null) && !XMLUtils.isPathValid(reportName)))  {
				LOG.error("Invalid path or characters found!  , redirecting to security.jsp ");			 
				response.sendRedirect(request.getContextPath() + "/" + "security.jsp");
				return null;
			}  
			// A null transform and "false" both fall through to the existence check. Any other
			// letter value, such as "true" or "yes", triggers validation.
			if ( transform != null && !transform.equals("false")) {
				// The message is built before validate but added only if validate returns
				// normally. Its argument is the raw report name.
				ActionMessage msg = new ActionMessage("report.open.successful", reportName);
				new XMLUtils().validate(ReportUtil.getFileNameTrim(reportName),
						request.getSession().getServletContext().getRealPath(ReportUtil.REPORT_SCHEMA_LOCATION));
				addActionMessages("ok", msg);
				addFieldError("ok", getText("report.open.successful", new String[]{reportName}));
			} else if (ReportUtil.reportExists(reportName)) {
				ActionMessage msg = new ActionMessage("report.alreadyexists.info", reportName);
				addActionMessages("info", msg);
				addFieldError("info", getText("report.alreadyexists.info", new String[]{reportName}));
			} else {
				ActionMessage msg = new ActionMessage("report.doesnotexist.info", reportName);
				addActionMessages("info", msg);
				addFieldError("info", getText("report.doesnotexist.info", new String[]{reportName}));
			}

			saveActionMessages("info");
			saveActionMessages("ok");
			setKey(returnForward(false, isStandard, reportName, upload));
			return "success";
		} catch(SAXParseException e){
			LOG.error("error encountered while validating report." );
			LOG.error(e);
			String eMessage = e.getMessage();
			// A message without "fatal", including a null message, takes the non-fatal path. With
			// a null message only the open message is added, with no warning.
			if(eMessage != null && eMessage.indexOf("fatal")>=0) {	        		
				ActionMessage err = new ActionMessage("reports.validate.fatal",eMessage.replaceFirst("fatal", ""));        		
				addActionMessages("err", err);
				addFieldError("err", getText("reports.validate.fatal",new String[]{eMessage.replaceFirst("fatal", "")}));
			} else {
				ActionMessage msg = new ActionMessage("report.open.successful");
				addActionMessages("ok", msg);
				addFieldError("ok", getText("report.open.successful"));  
				// The first "warning" is stripped when present, otherwise the first "error". For
				// example "error: bad tag" becomes ": bad tag".
				String rplcStr = "error";
				if (eMessage != null && eMessage.indexOf("warning")>=0)	 rplcStr = "warning";
				if(eMessage != null) {	
					msg = new ActionMessage("reports.validate.warning",eMessage.replaceFirst(rplcStr, ""));
					addActionMessages("warn", msg);
					addFieldError("warn", getText("reports.validate.warning",new String[]{eMessage.replaceFirst(rplcStr, "")}));
				}
			}
			saveActionMessages("ok");
			saveActionMessages("err");	        	
			return "failure";
		} catch (Exception e) {        	
			// Any other exception is reported as a loading error that carries the exception's
			// message.
			ActionMessage err = new ActionMessage("reports.generate.error","loading", e.getMessage());        		
			addActionMessages("err", err);
			addFieldError("err", getText("reports.generate.error",new String[]{"loading", e.getMessage()}));
			LOG.error(e);
			saveActionMessages("err");
			return "failure";
		}
	}

	/**
	 * upload can be null here because no default is applied, so "true".equals keeps the comparison
	 * null-safe. Both branches log the same line; only the returned value differs.
	 */
	protected String returnForward(boolean redirect, String isStandard, String reportName, String upload) {
		if (ActionContext.getContext().getName().indexOf(".do") > -1){
			String params = "?isStandard=" + isStandard + "&name=" + reportName + "&transform=true";
			if("true".equals(upload)) {
				params += "&upload=true";
			}
			LOG.info("ShowReportAction forwarded successful");
			return params;
		} else {
			LOG.info("ShowReportAction forwarded successful");			
			return null;
		}
	}
}
