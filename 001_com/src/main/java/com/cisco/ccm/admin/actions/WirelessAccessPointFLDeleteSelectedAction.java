/*
 * Deletes the rows selected in a find-list page by running the inherited generic delete-selected
 * flow. It supplies a GenericFindListForm as the Struts2 model, so the selection is bound into it
 * from the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class WirelessAccessPointFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements
        ModelDriven<GenericFindListForm>
{

    private static final long serialVersionUID = -2515844348171455203L;
    private GenericFindListForm findListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {

        return super.execute();
    }

    public GenericFindListForm getFindListForm()
    {
        return this.findListForm;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return this.findListForm;
    }

    public void setFindListForm(GenericFindListForm findListForm)
    {
        this.findListForm = findListForm;
    }

}
