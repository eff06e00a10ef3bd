package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.ViPRPubDIDPatternGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * ViPRPubDIDPatternGroupSaveAction To process save.
 * 
 */
public class ViPRPubDIDPatternGroupSaveAction extends GenericSaveAction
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
        // The superclass saves first. The form is then put on the request as
        // "viprpubdidpatterngroupForm" so the page shows the saved values.
        String res = super.execute();
        getServletRequest().setAttribute("viprpubdidpatterngroupForm",
        		viprpubdidpatterngroupForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return ViPRPubDIDPatternGroupForm pattern group Form Object
     */

    public ViPRPubDIDPatternGroupForm getModel() {

        // Returns the field, so bound parameters and the published form are one object.
        return viprpubdidpatterngroupForm;

    }

    /**
     * getter method.
     * 
     * @return ViPRPubDIDPatternGroupForm pattern group Form Object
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
