/*
 * Shows the remote cluster service page. execute lets the inherited edit logic run first, then
 * stores the form under request attribute remoteClusterServiceForm. getModel returns the same
 * instance, so the form the framework fills from request parameters is the one the page reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterServiceForm;
import com.opensymphony.xwork2.ModelDriven;

public class RemoteClusterServiceEditAction extends GenericEditAction implements
        ModelDriven<RemoteClusterServiceForm> {
    /**
     * Created with the action so getModel has a form before any setter call; replacing it changes
     * what execute publishes.
     */
    private RemoteClusterServiceForm remoteClusterServiceForm = new RemoteClusterServiceForm();

    @Override
    public String execute() throws Exception {
        String returnVal = super.execute();
        getServletRequest().setAttribute("remoteClusterServiceForm",
                this.remoteClusterServiceForm);
        return returnVal;
    }

    @Override
    public RemoteClusterServiceForm getModel() {
        return remoteClusterServiceForm;
    }

    /**
     * @return the remoteClusterServiceForm
     */
    public final RemoteClusterServiceForm getRemoteClusterServiceForm() {
        return remoteClusterServiceForm;
    }

    /**
     * @param remoteClusterServiceForm
     *            the remoteClusterServiceForm to set
     */
    public final void setRemoteClusterServiceForm(
            RemoteClusterServiceForm remoteClusterServiceForm) {
        this.remoteClusterServiceForm = remoteClusterServiceForm;
    }


}
