/*
 * Saves a newline-separated list of TAPS Secure directory numbers through a form handler, after
 * three checks have added their findings to one shared ActionMessages. execute uses the pkid to
 * choose between insert and update. It then runs validate, which finds duplicates inside the list,
 * validateInput, which finds entries already linked in tapssecurenumplan, and validateEntries,
 * which finds entries with no numplan row. It calls the handler only when all three checks leave
 * the errors empty. The outcome goes to MLA.logDbChange and the request forwards to "success" or
 * "failure"; the three checks examine entries only when pkid is empty.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKtapssecureForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.MLA;

import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
  * this is extended generic save action handling class to
  * handle the TAPS Secure directory numbers save
  */
public class BULKTapsSecureAction extends GenericBulkSaveAction
{
	/**
	 * execute the save command on TAPS Secure directory numbers
	 *
	 * @param mapping the mapping used in struts config table
	 * @param form the form data
	 * @param request the request object
	 * @param response the response object
	 * @return the mapping to the correct jsp page
	 * @exception java.lang.Exception failed on execution
	 */
	synchronized public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception{
		BaseItemForm baseForm = (BaseItemForm)form;
		// A null or empty pkid selects insert. For example, pkid "" inserts and any non-empty pkid
		// updates.
		boolean IS_INSERT = (baseForm.getPkid() == null || baseForm.getPkid()
		.length() == 0);

		baseForm.setRemoteUser(request.getRemoteUser());
		ActionMessages errors = new ActionMessages();
		ActionMessages info = new ActionMessages();

		resetToken(request);
		validate(request, form, errors);
		validateInput(request, form, errors);
		validateEntries(request, form, errors);
		// All three checks add to the same errors holder, so one entry from any of them sends the
		// request to "failure" before a form handler is created.
		if ( errors.isEmpty())
		{
			try {
				// The handler is looked up for this form in the fixed formhandlers package, not in
				// the action's own package.
				FormHandler fh = FormHandlerFactory.getFormHandler( baseForm, "com.cisco.ccm.admin.formhandlers" );
				char mlaAction;
				if( IS_INSERT )
				{
					fh.insert();
					info.add( "pagebanner-information", new ActionMessage("info.add.successful" ));
					mlaAction = 'A';
				}
				else
				{
					fh.update();
					info.add( "pagebanner-information", new ActionMessage("info.update.successful"));
					mlaAction = 'U';
				}
				// The third argument is 1 on this success path and 0 in the catch block below.
				MLA.logDbChange(mlaAction, baseForm.getPkid(), 1, mapping.getPath(), request.getRemoteUser());
				addMessages(request, info);
			} catch (Exception e)
			{
				String errorStr = null;
				char mlaAction;
				if (IS_INSERT) {
					errorStr = "error.add";
					mlaAction = 'A';
					// Clearing pkid after a failed insert keeps the form without a pkid, so the
					// next submit of it is again treated as an insert.
					baseForm.setPkid("");
				} else {
					errorStr = "error.update";
					mlaAction = 'U';
				}
				MLA.logDbChange(mlaAction, baseForm.getPkid(), 0, mapping.getPath(),
				request.getRemoteUser());
				handleException( e, request, errorStr );
				return mapping.findForward("failure");
			}
			return mapping.findForward("success");
		} else
			return mapping.findForward("failure");
	}

	protected void validate(HttpServletRequest request, ActionForm form, ActionMessages errors)
	{
		BULKtapssecureForm tsForm = (BULKtapssecureForm)form;

		try {
			if( tsForm.getPkid() == null || tsForm.getPkid().length() == 0 )
			{
				// Entries are split on CRLF only. For example, "100\r\n200\r\n100" gives three
				// entries.
				String[] tsArray = tsForm.getDirectorynumber().split("\r\n");

				// Each ordered pair with i != j is compared, ignoring case, so a repeated value is
				// reported once per position. For "100","200","100", entries 0 and 2 each add an
				// error for 100.
				for (int i = 0; i < tsArray.length; i++) {
					for (int j = 0; j < tsArray.length; j++) {
						if (i != j) {
							if (tsArray[i].equalsIgnoreCase(tsArray[j])) {
								errors.add("pagebanner-error", new ActionMessage ("error.duplicateDirectoryNumbers", tsArray[i]));
								addErrors(request, errors);
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			handleException( e, request, "error.db.validation" );
		}
	}
	
	protected void validateInput(HttpServletRequest request, ActionForm form, ActionMessages errors) {
		BULKtapssecureForm tsForm = (BULKtapssecureForm) form;
		CCMConnector con = new CCMConnector();
		Statement stmt = null;
		ResultSet Rs = null;
		try {
			if (tsForm.getPkid() == null || tsForm.getPkid().length() == 0) {
				String[] tsArray = tsForm.getDirectorynumber().split("\r\n");
				// Fetches every pattern already linked in tapssecurenumplan. Each fetched row is
				// then checked against every entry in the list.
				String strQuery = "Select N.dnorpattern,T.fknumplan from numplan as N,tapssecurenumplan as T where T.fknumplan=N.pkid";
				stmt = con.createStatement();
				Rs = stmt.executeQuery(strQuery);
				while (Rs.next()) {
					String strTemp = Rs.getString("dnorpattern");

					for (int i = 0; i < tsArray.length; i++) {
						// Entries are compared here without trimming and ignoring case.
						if (tsArray[i].equalsIgnoreCase(strTemp)) {
							errors.add("pagebanner-error",
									new ActionMessage(
											"error.directorynumberalreadyused",
											tsArray[i]));
							addErrors(request, errors);
						}
					}

				}
			}

		} catch (Exception e) {			
			if (con != null) {
				con.close();
			}
			handleException(e, request, "error.db.validation");
		}

		finally {
			if (con != null) {
				con.close();
			}
		}
	}


	protected void validateEntries(HttpServletRequest request, ActionForm form, ActionMessages errors) {
		BULKtapssecureForm tsForm = (BULKtapssecureForm) form;
		CCMConnector con = new CCMConnector();
		Statement stm = null;
		ResultSet Rs = null;
		try {
			if (tsForm.getPkid() == null || tsForm.getPkid().length() == 0) {
				String[] tsArray = tsForm.getDirectorynumber().split("\r\n");
			
				for (int i = 0; i < tsArray.length; i++) {
					// The entry is trimmed for the lookup, but the error message quotes the
					// untrimmed entry.
					String strTemp = tsArray[i].trim();
					// escape single quotes so the entry stays a literal
					String strQuery = "Select pkid from numplan where dnorpattern='" + strTemp.replace("'", "''") + "'";
					
					// A new Statement is created for each entry.
					stm = con.createStatement();
					Rs = stm.executeQuery(strQuery);
					
					// An empty result means no numplan row has that exact dnorpattern, so the
					// entry is reported as not found.
					if (!Rs.next()) {
						errors.add("pagebanner-error", new ActionMessage("error.directorynumberNotFound", tsArray[i]));
						addErrors(request, errors);
					}
				}
			}
		} catch (Exception e) {
			if (con != null) {
				con.close();
			}
			handleException(e, request, "error.db.validation");

		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
}
