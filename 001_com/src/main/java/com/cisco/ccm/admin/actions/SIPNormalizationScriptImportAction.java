/*
 * Loads an uploaded normalization script file into the form's script text and reports the outcome.
 * The constructor picks up a form that an earlier request left in the session and removes it, so
 * it is used once. execute fills the form from the uploaded file, saves it back to the session on
 * success and writes an admin audit entry. It then exposes the form as a request attribute for the
 * page chosen by the returned "success" or "failure" result.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SIPNormalizationScriptForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.FileInputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIPNormalizationScriptImportAction extends GenericSaveAction implements
		ModelDriven<SIPNormalizationScriptForm> {
	private static final Log LOG = LogFactory
			.getLog(SIPNormalizationScriptImportAction.class);
	private SIPNormalizationScriptForm sipnormalizationscriptForm = null;
	/**
	 * Runs for each action instance. A form found in the session, such as the one execute stores
	 * after a successful import, is taken over here and removed. Otherwise a fresh empty form is
	 * used.
	 */
	public SIPNormalizationScriptImportAction() {
		// restore form if errors detected after upload
		if (getServletRequest().getSession().getAttribute("sipnormalizationscriptForm") != null) {
			this.sipnormalizationscriptForm = (SIPNormalizationScriptForm) getServletRequest()
					.getSession()
					.getAttribute("sipnormalizationscriptForm");
			getServletRequest().getSession().removeAttribute("sipnormalizationscriptForm");
		} else {
			this.sipnormalizationscriptForm = new SIPNormalizationScriptForm();
		}
	}

	public String execute() throws Exception {
		this.sipnormalizationscriptForm = getModel();
		HttpServletRequest request = getServletRequest();
		// set pkid field
		String pkid = request.getParameter("key");
		// An empty or missing key parameter leaves whatever pkid the form already holds.
		if (pkid != null && pkid.length() > 0) {
			this.sipnormalizationscriptForm.setPkid(pkid);
		}
		// Any exception in this block, including an empty file or one that cannot be opened, ends
		// in the catch below. There the error goes to handleException, a failure audit entry is
		// logged and the result is failure.
		try {
			// import file
			if (this.sipnormalizationscriptForm.getFile() != null) {
				File formFile = this.sipnormalizationscriptForm
						.getFile();
		    
				FileInputStream fileInputStream = new FileInputStream(formFile);
				if (formFile != null) {
					String fileName = this.sipnormalizationscriptForm.getFile().getName();
					byte fileData[] = new byte[(int) formFile.length()];
					fileInputStream.read(fileData);
					if (fileInputStream != null) {
						fileInputStream.close();
					}

					// file upload successful. check fileName format
					String name = fileName;
					LOG.debug("FileName :: " + name);
		    
					// A zero-length file is rejected here, after the stream has already been
					// closed, so the catch block reports the message.
					if (fileData.length == 0) {
						LOG
								.debug("File Size is null. File seems to be invalid!");
						throw new Exception(
								"File is empty. Please select a valid File.");
					}
					if (name != null) {
						int ptr = name.lastIndexOf("\\");
						if (ptr > 0) {
							name = name.substring(ptr + 1);
						}
					}
					// The bytes are decoded with the platform default charset.
					this.sipnormalizationscriptForm
							.setScript(new String(fileData));

					getServletRequest()
							.getSession()
							.setAttribute(
									"sipnormalizationscriptForm",
									this.sipnormalizationscriptForm);

					this.addActionMessages("pagebanner-information",
							new ActionMessage("info.import.successful"));

					// The last argument is 0 here and 1 in the failure path below.
					AuditLogUtil.logAdminAudit("import script file "
							+ this.sipnormalizationscriptForm.getFileName(), 
                            request.getRemoteUser(),
                            request.getRemoteAddr(),
                            5,
                            this.sipnormalizationscriptForm.getAuditEventType(), 
                            0);
					this.saveActionMessages("pagebanner-information", true);
				}
			} else {
				this.addActionMessages("pagebanner-information",
						new ActionMessage("info.status.ready"));
				this.saveActionMessages("pagebanner-information", true);
			}
		} catch (Exception e) {
			// process error and forward to failure page
			handleException(e, request);
			AuditLogUtil.logAdminAudit("import script file "
					+ this.sipnormalizationscriptForm.getFileName(), 
					request.getRemoteUser(),
	                request.getRemoteAddr(),
	                5,
	                this.sipnormalizationscriptForm.getAuditEventType(), 
	                1);
			getServletRequest()
					.setAttribute("sipnormalizationscriptForm", this.sipnormalizationscriptForm);
			return "failure";
		}
		getServletRequest().setAttribute("sipnormalizationscriptForm", this.sipnormalizationscriptForm);
		return "success";
	}

	/**
	 * @return the SIPNormalizationScriptForm
	 */
	public final SIPNormalizationScriptForm getSipnormalizationscriptForm() {
		return sipnormalizationscriptForm;
	}

	/**
	 * @param sIPNormalizationScriptForm the SIPNormalizationScriptForm to set
	 */
	public final void setSipnormalizationscriptForm(
			SIPNormalizationScriptForm sIPNormalizationScriptForm) {
		sipnormalizationscriptForm = sIPNormalizationScriptForm;
	}

	public SIPNormalizationScriptForm getModel() {
		return this.sipnormalizationscriptForm;
	}
}
