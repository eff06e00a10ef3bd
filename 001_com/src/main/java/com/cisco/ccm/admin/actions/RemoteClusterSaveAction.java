/*
 * Saves or updates a remote cluster through the inherited save logic. The framework fills the
 * RemoteClusterForm returned by getModel from the request, and after the save that same form is
 * placed under request attribute remoteClusterForm for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RemoteClusterSaveAction saves/updates a remoteCluster record.
 */
public class RemoteClusterSaveAction extends GenericSaveAction implements ModelDriven<RemoteClusterForm> {

    private RemoteClusterForm remoteClusterForm = new RemoteClusterForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        // Skipped if super.execute() throws, since the exception leaves execute at once.
        getServletRequest().setAttribute("remoteClusterForm", this.remoteClusterForm);
        return returnVal;
    }

    @Override
    public RemoteClusterForm getModel() {
        return remoteClusterForm;
    }

    /**
     * @return the remoteClusterForm
     */
    public final RemoteClusterForm getRemoteClusterForm() {
        return remoteClusterForm;
    }

    /**
     * @param remoteClusterForm
     *            the remoteClusterForm to set
     */
    public final void setRemoteClusterForm(RemoteClusterForm remoteClusterForm) {
        this.remoteClusterForm = remoteClusterForm;
    }
}
