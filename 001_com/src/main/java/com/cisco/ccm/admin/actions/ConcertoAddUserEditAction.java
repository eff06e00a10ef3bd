/*
 * Loads the add-user form through the inherited edit logic and exposes it to the view as
 * concertoAddUserForm. When the form names both an app server and an end user, it looks up the
 * subscriber. For app server type 1 it also builds a mailbox configuration URL from the server IP,
 * request locale and subscriber fields, storing it on the form. The URL is written to the form
 * after the attribute is set; this works because both refer to one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.ConcertoAddUserForm;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Concerto Add User Edit Action.
 */
public class ConcertoAddUserEditAction extends
	GenericEditAction implements ModelDriven<ConcertoAddUserForm> {
	
	/**
	 * Logger associated with this class.
	 */
	private static final Log LOG = LogFactory.getLog(ConcertoAddUserEditAction.class);

	/**
	 * Form for this Action.
	 */
	private ConcertoAddUserForm concertoAddUserForm = new ConcertoAddUserForm();

	@Override
	public final String execute() throws Exception {
        // The request is kept so its locale can be read when the URL is built.
        HttpServletRequest request = getServletRequest();
		String result = super.execute();
		ConcertoAddUserForm concertoForm = getConcertoAddUserForm();
        getServletRequest().setAttribute("concertoAddUserForm", concertoAddUserForm);
        
        // The lookup runs only when both keys are non-null and non-empty; otherwise the form stays
        // as super.execute left it and no URL is set.
        if (concertoForm.getFkappserver() != null && concertoForm.getFkappserver().length() > 0
        	&& concertoForm.getFkenduser() != null && concertoForm.getFkenduser().length() > 0) {
        		
			// Subscriber lookup uses the end user and numbering plan keys taken from the form.
			SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(concertoForm.getFkenduser(),
					concertoForm.getFknumplan(), true);
			
			// Only app server type 1 gets the legacy mailbox configuration URL
			if (concertoForm.getTkappserver().equalsIgnoreCase(
					String.valueOf(1L)) && subBean != null) {
			
                // The URL is built from the http scheme, the form's IP address, port 8080, the
                // configuremailbox.do path, then query parameters locale, alias, ext, fname and
                // lname in that order, with each value appended exactly as read.
                StringBuffer urlStringBuffer = new StringBuffer("http://")
                    .append(concertoForm.getIpaddress())
                    .append(":8080/concerto/configuremailbox.do")
                    .append("?locale=" + request.getLocale().toString())
                    .append("&alias=" + subBean.getAlias())
                    .append("&ext=" + subBean.getExt())
                    .append("&fname=" + subBean.getFirstname())
                    .append("&lname=" + subBean.getLastname());

				// This is the same form instance already stored on the request, so the view sees
				// the URL even though setAttribute ran earlier.
				concertoForm.setLegacyConcertoUrl(urlStringBuffer.toString());
				
				// Logged only at debug level, so the full URL reaches the log only when debug
				// logging is on.
				LOG.debug(urlStringBuffer.toString());
			}
        }
        return result;
	}
	
	@Override
	public ConcertoAddUserForm getModel() {
		return concertoAddUserForm;
	}

	/**
	 * @return the concertoAddUserForm
	 */
	public final ConcertoAddUserForm getConcertoAddUserForm() {
		return concertoAddUserForm;
	}

	/**
	 * @param concertoAddUserForm the concertoAddUserForm to set
	 */
	public final void setConcertoAddUserForm(
			ConcertoAddUserForm concertoAddUserForm) {
		this.concertoAddUserForm = concertoAddUserForm;
	}

}
