package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.CommonPhoneConfigForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Common Phone Config Detail Edit Action.
 */
public class CommonPhoneConfigDetailEditAction extends GenericEditAction
    implements ModelDriven<CommonPhoneConfigForm> {

    /**
     * Serial Version ID for this class.
     */
    private static final long serialVersionUID = 6207467307707635719L;

    /**
     * CommonPhoneConfigForm associated with this Action.
     */
    private CommonPhoneConfigForm commonphoneconfigForm = new CommonPhoneConfigForm();

    @Override
    public String execute() throws Exception {
        // The form is published after the parent loads the record, so the page renders the loaded
        // values.
        String result = super.execute();
        getServletRequest().setAttribute("commonphoneconfigForm",
                commonphoneconfigForm);
        return result;
    }

    /**
     * ModelDriven binds request parameters to this form before execute runs.
     */
    @Override
    public CommonPhoneConfigForm getModel() {
        return commonphoneconfigForm;
    }

    /**
     * @return the commonphoneconfigForm
     */
    public CommonPhoneConfigForm getCommonphoneconfigForm() {
        return commonphoneconfigForm;
    }

    /**
     * @param _commonphoneconfigForm
     *            the commonphoneconfigForm to set
     */
    public void setCommonphoneconfigForm(
            CommonPhoneConfigForm _commonphoneconfigForm) {
        this.commonphoneconfigForm = _commonphoneconfigForm;
    }
}
