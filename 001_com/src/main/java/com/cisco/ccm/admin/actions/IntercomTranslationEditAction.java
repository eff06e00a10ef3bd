package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.IntercomTranslationForm;
import com.opensymphony.xwork2.ModelDriven;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edits an intercom translation pattern, with a popup path for choosing a dial plan.
 */
public class IntercomTranslationEditAction extends GenericEditAction  implements ModelDriven<IntercomTranslationForm>{
	
    private IntercomTranslationForm intercomTranslationForm = new IntercomTranslationForm();
    
    private static final Log LOG = LogFactory.getLog(IntercomTranslationEditAction.class);
    
    public String execute() throws Exception {
        /** dialplan is checked to see if this is coming from the popup; otherwise
         * the regular edit handling is done.
        */

        String key = getServletRequest().getParameter("key");
        String dialplan = getServletRequest().getParameter("dialplan");

        intercomTranslationForm = getModel();

       // When the dialplan parameter is present, fkdialplan takes the key parameter and returns
       // "success". The generic edit never runs, and the form is not set on the request.
       if (dialplan != null) {
                // This is from a popup as dialplan is not null, forward to success
                intercomTranslationForm.setFkdialplan(key);
                return "success";
        }

       // Regular edit: the form is exposed after super.execute() loads it.
       String result = super.execute();
       getServletRequest().setAttribute("intercomTranslationForm", intercomTranslationForm);
       return result;
    }

	@Override
	public IntercomTranslationForm getModel() {
    	return intercomTranslationForm;
	}

    /**
     * @return the intercomTranslationForm
     */
    public final IntercomTranslationForm getIntercomTranslationForm() {
        return intercomTranslationForm;
    }

    /**
     * @param intercomTranslationForm the intercomTranslationForm to set
     */
    public final void setIntercomTranslationForm(IntercomTranslationForm intercomTranslationForm) {
        this.intercomTranslationForm = intercomTranslationForm;
    }

}
