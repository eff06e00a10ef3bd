/*
 * Deletes the application user CAPF entries selected in a list through the inherited
 * delete-selected flow. It then puts the list form on the request as appUserCAPFFindListForm,
 * whatever result string that flow returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class AppUserCAPFFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{

    private GenericFindListForm appUserCAPFFindListForm = new GenericFindListForm();

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. If the inherited flow throws, the
        // request gets no list form.
        String result = super.execute();
        getServletRequest().setAttribute( "appUserCAPFFindListForm", appUserCAPFFindListForm );
        return result;
    }

    public GenericFindListForm getModel()
    {
        return appUserCAPFFindListForm;
    }

    public final GenericFindListForm getAppUserCAPFFindListForm()
    {
        return appUserCAPFFindListForm;
    }

    public final void setAppUserCAPFFindListForm( GenericFindListForm appUserCAPFFindListForm )
    {
        this.appUserCAPFFindListForm = appUserCAPFFindListForm;
    }

}
