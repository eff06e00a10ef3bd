/*
 * Saves intercom route partitions, where a new entry may carry several names in one text field.
 * execute runs validate first and returns "failure" when any error message is present; otherwise
 * it sets the key field to "nameList" when that list is non-empty and hands saving to the
 * inherited action. A new entry then returns "findList" with its pkid set as key, an existing one
 * the inherited forward.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.taglibs.ActionMessages;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class IntercomRoutePartitionSaveAction extends GenericSaveAction implements ModelDriven<IntercomRoutePartitionForm>
{
	private static final long serialVersionUID = 5312195579095183044L;

	private IntercomRoutePartitionForm intercomroutepartitionForm = new IntercomRoutePartitionForm();

    public String execute() throws Exception {
        BaseItemForm baseForm = getModel();
        HttpServletRequest request = getServletRequest();

        validate(request, getModel(), getActionErrorMessages());
        if (getActionErrorMessages().size() > 0){
        	return "failure";
        }

        IntercomRoutePartitionForm partForm = getModel();
        if (partForm.getNameList() != null && partForm.getNameList().length() > 0)
            partForm.setKeyFldName("nameList");
        
        // Call the Base Action class for saving the form.
        String superForward = super.execute();

        
        String  returnPage = "";
        // The form counts as new when its pkid is null or empty, checked after the save has run.
        boolean isNew = (baseForm.getPkid() == null || baseForm.getPkid().length() == 0);
        if(isNew){
            if (superForward.equals("failure")){
                return superForward;
            }
            setKey(baseForm.getPkid());
            returnPage = "findList";
        }else{
            returnPage = superForward;
        }

        return returnPage;

    }

    protected void validate(HttpServletRequest request, IntercomRoutePartitionForm form, ActionMessages errors) {
        IntercomRoutePartitionForm rpForm = form;
        String rpNameList[];

        try {
            if (rpForm.getPkid() == null || rpForm.getPkid().length() == 0) {
                // Only new entries are checked; names are split on CRLF, so "A\r\na" gives two
                // names while LF-only line breaks leave one.
                rpNameList = ((rpForm.getNameList()).split("\r\n"));

                for (int i = 0; i < rpNameList.length; i++) {
                    for (int j = 0; j < rpNameList.length; j++) {
                        // Every ordered pair is compared, so "A\r\na" adds the message twice, once
                        // for "A" and once for "a".
                        if (i != j && rpNameList[i].equalsIgnoreCase(rpNameList[j])) {
                            addActionMessages("pagebanner-error",new ActionMessage("error.name.unique", rpNameList[i]));
                            saveActionMessages("pagebanner-error", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, including the NullPointerException from a null name list, goes
            // to handleException with the "error.db.validation" key.
            handleException(e, request, "error.db.validation");
        }
}
    protected final void buildStatusMessages(HttpServletRequest request, ActionMessages info) {
	super.buildStatusMessages("pagebanner-information");
	info.add("pagebanner-information", new ActionMessage("device.reset.affect"));
	saveActionMessages("pagebanner-information", true);
}
	@Override
	public IntercomRoutePartitionForm getModel() {
		return intercomroutepartitionForm;
	}


	public IntercomRoutePartitionForm getIntercomroutepartitionForm() {
		return intercomroutepartitionForm;
	}


	public void setIntercomroutepartitionForm(
			IntercomRoutePartitionForm intercomroutepartitionForm) {
		this.intercomroutepartitionForm = intercomroutepartitionForm;
	}
   
}
