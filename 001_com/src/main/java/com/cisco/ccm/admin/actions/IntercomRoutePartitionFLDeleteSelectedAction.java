/*
 * Deletes several selected intercom route partitions from a find-list page through the inherited
 * bulk-delete flow, using a plain GenericFindListForm as the model. Once that flow returns, the
 * same form is stored on the request as "intercomroutepartitionFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Action for deleting multiple intercom partition.
 *
 */
public class IntercomRoutePartitionFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>{

	private static final long serialVersionUID = 4191964551670942233L;
	/**
	 * Created with the action so getModel has a form to return even if the setter is never called.
	 */
	private GenericFindListForm intercomroutepartitionFindListForm = new GenericFindListForm();

    public IntercomRoutePartitionFLDeleteSelectedAction() {
        super();
    }

    public String execute() throws Exception {
        String result = super.execute();
        // Reached only when super.execute returns without throwing.
        getServletRequest().setAttribute("intercomroutepartitionFindListForm", intercomroutepartitionFindListForm);
        return result;
    }

	@Override
	public GenericFindListForm getModel() {
    	return intercomroutepartitionFindListForm;
	}

    /**
     * @return the intercomroutepartitionFindListForm
     */
    public GenericFindListForm getIntercomroutepartitionFindListForm() {
        return intercomroutepartitionFindListForm;
    }

    /**
     * @param intercomroutepartitionFindListForm the intercomroutepartitionFindListForm to set
     */
    public void setIntercomroutepartitionFindListForm(GenericFindListForm intercomroutepartitionFindListForm) {
        this.intercomroutepartitionFindListForm = intercomroutepartitionFindListForm;
    }
}
