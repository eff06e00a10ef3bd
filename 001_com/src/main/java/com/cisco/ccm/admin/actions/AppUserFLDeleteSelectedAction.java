/*
 * Deletes the application users selected in a list through the inherited delete-selected flow. It
 * then puts the list form on the request as appUserFindListForm, whatever result string is
 * returned.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class AppUserFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{

    private GenericFindListForm appUserFindListForm = new GenericFindListForm();

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. If the inherited flow throws, the
        // request gets no list form.
        String result = super.execute();
        getServletRequest().setAttribute( "appUserFindListForm", appUserFindListForm );
        return result;
    }

    public GenericFindListForm getModel()
    {
        return appUserFindListForm;
    }

    public final GenericFindListForm getAppUserFindListForm()
    {
        return appUserFindListForm;
    }

    public final void setAppUserFindListForm( GenericFindListForm appUserFindListForm )
    {
        this.appUserFindListForm = appUserFindListForm;
    }

}
