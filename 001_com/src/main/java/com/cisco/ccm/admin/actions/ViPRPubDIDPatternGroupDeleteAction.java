package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRPubDIDPatternGroupDeleteAction To process delete request.
 * 
 * 
 */
public class ViPRPubDIDPatternGroupDeleteAction extends GenericDeleteAction
    implements ModelDriven<ViPRPubDIDPatternGroupForm> {


    /**
     * Form instance.
     */
    private ViPRPubDIDPatternGroupForm viprpubdidpatterngroupForm =
        new ViPRPubDIDPatternGroupForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The superclass performs the delete first. Afterwards the form is put on the request as
        // "viprpubdidpatterngroupForm" for the result page.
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
        // Returns the field, so the framework binds parameters onto the same instance that
        // execute() publishes.
        return viprpubdidpatterngroupForm;
    }

    /**
     * getter method.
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
