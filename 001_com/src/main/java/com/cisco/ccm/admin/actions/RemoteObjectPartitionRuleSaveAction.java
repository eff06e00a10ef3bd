/*
 * Runs the insert or update of a remote object partition rule through GenericSaveAction. It then
 * exposes the ModelDriven form on the request as remoteObjectPartitionRuleForm, so the page
 * redisplays the values as the save left them.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteObjectPartitionRuleForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * This class is the engine for insert/update activity of remoteobjectpartitionrule
 */
public class RemoteObjectPartitionRuleSaveAction extends GenericSaveAction
        implements ModelDriven<RemoteObjectPartitionRuleForm> {

    private RemoteObjectPartitionRuleForm remoteObjectPartitionRuleForm = new RemoteObjectPartitionRuleForm();

    public String execute() throws Exception {
        // The parent's result is returned unchanged. The form is published whether or not the
        // parent reported success.
        String str = super.execute();
        getServletRequest().setAttribute("remoteObjectPartitionRuleForm", this.remoteObjectPartitionRuleForm);

        return str;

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
