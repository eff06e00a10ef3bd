/*
 * Deletes a remote destination through the inherited generic delete and then acts on the deleted
 * record's device links, but only when the parent returns "success". If the form names a dual-mode
 * device or a template device, that device pkid becomes the action key. With neither, the delete
 * is written to the audit log here. Unlike the sibling actions, no form is put on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteDestinationForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

public final class RemoteDestinationDeleteAction extends GenericDeleteAction implements ModelDriven<RemoteDestinationForm>
{
    private static final long serialVersionUID = -3405123599330717056L;
    private RemoteDestinationForm remotedestinationForm = new RemoteDestinationForm();


    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        if(result.equals("success"))
        {
        	RemoteDestinationForm rdForm = getModel();
	        // The dual-mode device wins over the template: with dual-mode A and template B the key
	        // is A, while an empty dual-mode value falls back to B.
	        String devicePkid = (rdForm.getFkdevice_dualmode() != null && rdForm.getFkdevice_dualmode().length() > 0) ? 
	        		rdForm.getFkdevice_dualmode() :
	        		rdForm.getFkdevice_remotedestinationtemplate_pkid();
	        if(devicePkid != null && devicePkid.length() > 0 )
	        {
	        	this.setKey(devicePkid);
	        }
  	        else 
  	        {
    	        // The audit entry uses operation code 'D' and runs only when no device pkid was
    	        // found.
    	        AuditLogUtil.logDbChange('D', 0, rdForm, this.getServletRequest());
  	        }
        }

        return result;
    }

    public RemoteDestinationForm getModel()
    {
       return remotedestinationForm;
    }

    /**
     * @return Returns the remotedestinationForm.
     */
    public RemoteDestinationForm getRemotedestinationForm()
    {
        return remotedestinationForm;
    }

    /**
     * @param remotedestinationForm The remotedestinationForm to set.
     */
    public void setRemotedestinationForm(RemoteDestinationForm remotedestinationForm)
    {
        this.remotedestinationForm = remotedestinationForm;
    }



}
