/*
 * Runs the inherited delete-selected flow for the presence group find list, with a plain
 * GenericFindListForm as the xwork2 model. Once super.execute returns, that form is stored on the
 * request as presencegroupFindListForm and the superclass result is passed back. An exception from
 * the superclass leaves the attribute unset.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class PresenceFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm presencegroupFindListForm = new GenericFindListForm();

    private static final long serialVersionUID = 6315734533070907018L;

    @Override
    public String execute() throws Exception
    {
        String result = super.execute();
        getServletRequest().setAttribute("presencegroupFindListForm", presencegroupFindListForm);
        return result;
    }

    public GenericFindListForm getModel()
    {
        return presencegroupFindListForm;
    }

    public final GenericFindListForm getPresencegroupFindListForm()
    {
        return presencegroupFindListForm;
    }

    public final void setPresencegroupFindListForm(GenericFindListForm presencegroupFindListForm)
    {
        this.presencegroupFindListForm = presencegroupFindListForm;
    }

}
