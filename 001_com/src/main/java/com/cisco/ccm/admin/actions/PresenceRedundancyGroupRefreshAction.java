/*
 * Reloads a redundancy group into the model form through a PresenceRedundancyGroupFormHandler
 * built directly on that form. It then puts the form in the request as presenceredundancygroupForm
 * for the view. An error is logged and gives failure, but the form is still exposed.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.PresenceRedundancyGroupFormHandler;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Refreshes, restores, or reloads a row.
 */
public final class PresenceRedundancyGroupRefreshAction extends BaseAction implements
                ModelDriven<PresenceRedundancyGroupForm> {
    /**
     * Serial Version UID.
     */
	private static final long serialVersionUID = -2298857318520180045L;

	/**
     * Logger for this class
     */
    private static final Log LOG = LogFactory.getLog(PresenceRedundancyGroupRefreshAction.class);

    /**
     * Action form bean.
     */
    private PresenceRedundancyGroupForm presenceredundancygroupForm = new PresenceRedundancyGroupForm();
    
    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.Action#execute()
     */
    public String execute() throws Exception {

        // getModel returns the same object as the field, so what refresh writes into form is what
        // the request attribute shows.
        PresenceRedundancyGroupForm form = getModel();
        try {
            // The handler is constructed directly here rather than taken from FormHandlerFactory,
            // as the other redundancy group actions do.
            PresenceRedundancyGroupFormHandler fh = new PresenceRedundancyGroupFormHandler(form);
            fh.refresh(getServletRequest(), form);
            getServletRequest().setAttribute("presenceredundancygroupForm", presenceredundancygroupForm);
            return "success";
        } catch (Exception e) {
            // The exception is only logged, with no action error added, and the failure view gets
            // the form as far as refresh filled it.
            LOG.error("Exception caught : ", e);
            getServletRequest().setAttribute("presenceredundancygroupForm", presenceredundancygroupForm);
            return "failure";
        }
    }
    /**
	 * @return the presenceredundancygroupForm
	 */
	public final PresenceRedundancyGroupForm getPresenceredundancygroupForm() {
		return presenceredundancygroupForm;
	}

	/**
	 * @param presenceredundancygroupForm the presenceredundancygroupForm to set
	 */
	public final void setPresenceredundancygroupForm(PresenceRedundancyGroupForm presenceredundancygroupForm) {
		this.presenceredundancygroupForm = presenceredundancygroupForm;
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public PresenceRedundancyGroupForm getModel() {
        return presenceredundancygroupForm;
    }
}
