/*
 * Opens a remote object partition rule for editing. GenericEditAction's execute does the edit work
 * on the ModelDriven form. After that, an information banner and the form itself are placed where
 * the page can read them.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteObjectPartitionRuleForm;
import com.cisco.ccm.admin.utilities.IlsUtils;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class is the initial phase of editing a remoteobjectpartitionrule object.
 */
public class RemoteObjectPartitionRuleEditAction extends GenericEditAction implements ModelDriven<RemoteObjectPartitionRuleForm> {

    /**
     * Returned by getModel, so the framework's parameter binding targets this object. Replacing it
     * through the setter changes what execute later publishes on the request.
     */
    private RemoteObjectPartitionRuleForm remoteObjectPartitionRuleForm = new RemoteObjectPartitionRuleForm();

    public String execute() throws Exception {
        String result = super.execute();

            // The banner is added whatever result the parent returned. Its message key comes from
            // IlsUtils.getIlsStatusMessageKey, and it is saved under pagebanner-information so the
            // page shows it.
            addActionMessages("pagebanner-information",
                              new ActionMessage(IlsUtils.getIlsStatusMessageKey()));
            saveActionMessages("pagebanner-information");

        getServletRequest().setAttribute("remoteObjectPartitionRuleForm", this.remoteObjectPartitionRuleForm);
        return result;
    }

    // Make the remoteObjectPartitionRuleForm available to JSP.
    public RemoteObjectPartitionRuleForm getModel() {
        return this.remoteObjectPartitionRuleForm;
    }

    /**
     * @return the remoteObjectPartitionRuleForm
     */
    public final RemoteObjectPartitionRuleForm getRemoteObjectPartitionRuleForm() {
        return remoteObjectPartitionRuleForm;
    }

    /**
     * @param remoteObjectPartitionRuleForm the RemoteObjectPartitionRuleForm to set
     */
    public final void setRemoteObjectPartitionRuleForm(RemoteObjectPartitionRuleForm remoteObjectPartitionRuleForm) {
        this.remoteObjectPartitionRuleForm = remoteObjectPartitionRuleForm;
    }
}
