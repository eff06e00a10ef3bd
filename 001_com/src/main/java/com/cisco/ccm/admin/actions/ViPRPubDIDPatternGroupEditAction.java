package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRPubDIDPatternGroupEditAction To process view request
 */
public class ViPRPubDIDPatternGroupEditAction extends GenericEditAction
    implements ModelDriven<ViPRPubDIDPatternGroupForm> {

    /**
     * Form instance.
     */
    private ViPRPubDIDPatternGroupForm viprpubdidpatterngroupForm = new ViPRPubDIDPatternGroupForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The inherited edit handling fills the form first. It is then exposed as
        // "viprpubdidpatterngroupForm" for the view page.
        String res = super.execute();
        getServletRequest().setAttribute("viprpubdidpatterngroupForm",
        		viprpubdidpatterngroupForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return ViPRPubDIDPatternGroupForm pattern group Form object
     */
    public ViPRPubDIDPatternGroupForm getModel() {
        // Returns the field, so bound parameters and the published form are one object.
        return viprpubdidpatterngroupForm;
    }

    /**
     * getter.
     * 
     * @return ViPRPubDIDPatternGroupForm pattern group Form object
     */
    public final ViPRPubDIDPatternGroupForm getViprpubdidpatterngroupForm() {
        return viprpubdidpatterngroupForm;
    }

    /**
     * Setter method.
     * 
     * @param viprpubdidpatterngroupform
     *            pattern group Form obj
     */
    public final void setViprpubdidpatterngroupForm(final ViPRPubDIDPatternGroupForm viprpubdidpatterngroupform) {
        // Replacing the form changes what both getModel() and the request attribute refer to from
        // then on.
        this.viprpubdidpatterngroupForm = viprpubdidpatterngroupform;
    }

}
