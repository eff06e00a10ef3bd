package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * To DELETE selected records.
 * 
 * 
 */
public class ViPRPubDIDPatternGroupFLDeleteSelectedAction extends
    GenericFLDeleteSelectedAction
    implements
        ModelDriven<GenericFindListForm> {

    /**
     * Form instance.
     */
    private GenericFindListForm viprpubdidpatterngroupFindListForm = new GenericFindListForm();

    /**
     * Default execute().
     * 
     * @return String
     * @throws Exception
     */
    public String execute() throws Exception {
        // The selected groups are deleted in the superclass first. The list form is then exposed
        // as "viprpubdidpatterngroupFindListForm" so the page can redraw the list.
        String res = super.execute();
        getServletRequest().setAttribute("viprpubdidpatterngroupFindListForm",
        		viprpubdidpatterngroupFindListForm);
        return res;
    }

    /**
     * getModel().
     * 
     * @return Model object
     */
    public GenericFindListForm getModel() {
        // Returns the field, so bound parameters and the published list form are one object.
        return viprpubdidpatterngroupFindListForm;
    }

    /**
     * getter method.
     * 
     * @return Find List Form Obj
     */
    public final GenericFindListForm getViprpubdidpatterngroupFindListForm() {
        return viprpubdidpatterngroupFindListForm;
    }

    /**
     * Setter method.
     * 
     * @param viprpubdidpatterngroupfindListForm
     *            Find List Form obj
     */
    public final void setViprpubdidpatterngroupFindListForm(final GenericFindListForm viprpubdidpatterngroupfindListForm) {
        // Replacing the list form changes what getModel() and the request attribute refer to from
        // then on.
        this.viprpubdidpatterngroupFindListForm = viprpubdidpatterngroupfindListForm;
    }

}
