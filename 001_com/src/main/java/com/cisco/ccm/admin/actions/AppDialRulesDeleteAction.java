/*
 * Deletes an application dial rule through the inherited delete flow. It then puts its form on the
 * request as appdialrulesForm, whatever result string the delete returns.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AppdialrulesForm;
import com.opensymphony.xwork2.ModelDriven;

public class AppDialRulesDeleteAction extends GenericDeleteAction implements ModelDriven<AppdialrulesForm>
{
    private AppdialrulesForm appdialrulesForm = new AppdialrulesForm();

    public String execute() throws Exception
    {
        // The attribute is set only after super.execute returns. If the delete throws, the request
        // gets no form.
        String result = super.execute();
        getServletRequest().setAttribute( "appdialrulesForm", appdialrulesForm );
        return result;
    }

    public AppdialrulesForm getModel()
    {
        return appdialrulesForm;
    }

    public final AppdialrulesForm getAppdialrulesForm()
    {
        return appdialrulesForm;
    }

    public final void setAppdialrulesForm( AppdialrulesForm appdialrulesForm )
    {
        this.appdialrulesForm = appdialrulesForm;
    }
}
