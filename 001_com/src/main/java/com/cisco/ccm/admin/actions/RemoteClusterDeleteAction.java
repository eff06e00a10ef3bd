/*
 * Performs the inherited delete for a remote cluster, then stores the form as request attribute
 * remoteClusterForm for the page that follows. getModel returns the same object, so it is the form
 * the framework filled from the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RemoteClusterDeleteAction deletes an associated remoteCluster record.
 */
public class RemoteClusterDeleteAction extends GenericDeleteAction implements ModelDriven<RemoteClusterForm> {

    /**
     * The one form instance shared by getModel, execute and the accessors until the setter
     * replaces it.
     */
    private RemoteClusterForm remoteClusterForm = new RemoteClusterForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        getServletRequest().setAttribute("remoteClusterForm", this.remoteClusterForm);
        return returnVal;
    }

    @Override
    public RemoteClusterForm getModel(){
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
