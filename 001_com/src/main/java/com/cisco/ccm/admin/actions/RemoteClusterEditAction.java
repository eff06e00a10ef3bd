package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * RemoteClusterEditAction retrieves the user input for the RemoteClusterForm. The form is initialized to start with an Add Remote Cluster screen.
 */
public class RemoteClusterEditAction extends GenericEditAction implements ModelDriven<RemoteClusterForm> {

    /**
     * Instance returned by getModel, starting empty for an add.
     */
    private RemoteClusterForm remoteClusterForm = new RemoteClusterForm();

    @Override
    public String execute() throws Exception {
        // The form is published after the parent edit runs, with any values it loaded.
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
