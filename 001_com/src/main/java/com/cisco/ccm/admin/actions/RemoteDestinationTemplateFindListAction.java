/*
 * Adds two rules on top of GenericFindListAction3 for a find-and-list screen of remote destination
 * templates. execute marks the model form as the bulk variant when the action name contains
 * bulkremotedestinationprofiletemplate, and it sets the request attribute table to device. It then
 * hands control to the parent. The overridden find rejects any search key outside a fixed list of
 * four column names. It extends the where clause with a tkclass condition chosen by the form's
 * bulk flag, then passes every argument on to the parent's find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.RemoteDestinationProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Action class for RemoteDestinationTemplate FindList screen
 */
public final class RemoteDestinationTemplateFindListAction extends GenericFindListAction3 implements ModelDriven<RemoteDestinationProfileFindListForm> {

	private static final long serialVersionUID = 7117011288179014758L;
	
	private RemoteDestinationProfileFindListForm remotedestinationtemplateFindListForm = new RemoteDestinationProfileFindListForm();

    public String execute() throws Exception {
		RemoteDestinationProfileFindListForm rdpFLForm = getModel();
    	String url = "/" + getActionContext().getName();
    	// The action name gets a leading slash before the substring test. The flag is written in
    	// both branches, so after execute its value always matches the current action name.
    	if(url.indexOf("bulkremotedestinationprofiletemplate") >= 0) {
    		rdpFLForm.setBulkRDPTemplate(true);
    	}
    	else {
    		rdpFLForm.setBulkRDPTemplate(false);
    	}
    	getServletRequest().setAttribute("table", "device");
        return super.execute();
    }

	protected void find(GenericFindListForm _form,
            int _startAt,
            String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList,
            int _maxCnt,
            int page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible) throws Exception {

    	RemoteDestinationProfileFindListForm rdpFLForm = (RemoteDestinationProfileFindListForm) _form;
        String[] searchFields = _srchKeyList;
        String[] values = {"device.name", "device.description", "devicepool.name", "callingsearchspace.name"};
        // Each search key must exactly equal one of the four allowed names, or the request fails
        // with IllegalArgumentException. For example, {"device.name", "devicepool.name"} passes
        // and {"device.pkid"} throws. An empty key list passes untouched. The inner loop stops at
        // the first match, so flag ends as 0 or 1.
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag==0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
    	
		// Appends a tkclass condition to the caller's clause. A clause W becomes W AND tkclass
		// ='250' when the form passed in has its bulk flag set, and W AND tkclass ='20' otherwise.
		// The new clause replaces the original one in the call to the parent.
		String wac = _whereAndClause + " AND tkclass ='";
    	if (rdpFLForm.getIsBulkRDPTemplate()) {
    		wac += "250' ";
    	} else {
    		wac += "20' ";
    	}
    	 	super.find(_form,
               _startAt,
               _srchKeyList,
               _srchLimitList,
               _srchPatternList,
               _maxCnt,
               page,
               wac,
               _sortColumn,
               _sortAscend,
               _orderKey,
               _request,
               _rowsVisible);
	}

	// Make the RemoteDestinationTemplate FindList form available to JSP.
	public RemoteDestinationProfileFindListForm getModel() {
		return this.remotedestinationtemplateFindListForm;
	}

	/**
	 * @return the remotedestinationtemplateFindListForm
	 */
	public RemoteDestinationProfileFindListForm getRemotedestinationtemplateFindListForm() {
		return remotedestinationtemplateFindListForm;
	}

	/**
	 * @param remotedestinationtemplateFindListForm the remotedestinationtemplateFindListForm to set
	 */
	public void setRemotedestinationtemplateFindListForm(RemoteDestinationProfileFindListForm remotedestinationtemplateFindListForm) {
		this.remotedestinationtemplateFindListForm = remotedestinationtemplateFindListForm;
	}

}
