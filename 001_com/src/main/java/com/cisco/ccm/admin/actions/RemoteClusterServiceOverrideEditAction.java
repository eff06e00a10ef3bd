/*
 * Shows the remote cluster service override page. The inherited edit logic runs first, then
 * execute stores the form as request attribute remoteClusterServiceOverrideForm and returns the
 * parent's result unchanged. getModel exposes the same instance, so the framework binds request
 * values to exactly the form the page displays.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterServiceOverrideForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteClusterServiceOverrideEditAction extends GenericEditAction implements
        ModelDriven<RemoteClusterServiceOverrideForm> {
    /**
     * Single form instance read by getModel, execute and the getter;
     * setRemoteClusterServiceOverrideForm swaps the object all of them return.
     */
    private RemoteClusterServiceOverrideForm remoteClusterServiceOverrideForm = new RemoteClusterServiceOverrideForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        getServletRequest().setAttribute("remoteClusterServiceOverrideForm",
                this.remoteClusterServiceOverrideForm);
        return returnVal;
    }

    @Override
    public RemoteClusterServiceOverrideForm getModel() {
        return remoteClusterServiceOverrideForm;
    }

    /**
     * @return the remoteClusterServiceOverrideForm
     */
    public final RemoteClusterServiceOverrideForm getRemoteClusterServiceOverrideForm() {
        return remoteClusterServiceOverrideForm;
    }

    /**
     * @param remoteClusterServiceOverrideForm
     *            the remoteClusterServiceOverrideForm to set
     */
    public final void setRemoteClusterServiceOverrideForm(
            RemoteClusterServiceOverrideForm remoteClusterServiceOverrideForm) {
        this.remoteClusterServiceOverrideForm = remoteClusterServiceOverrideForm;
    }

}
