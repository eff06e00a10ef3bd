/*
 * Edits an AAR group through the generic edit action and then publishes the form it used as its
 * ModelDriven model under aarGroupForm for the page. The base result is passed back unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AARGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * AARGroupEditAction.java
 *
 */
public class AARGroupEditAction
    extends GenericEditAction
    implements ModelDriven<AARGroupForm>
{
    /**
     * AARGroupForm
     */
    private AARGroupForm aarGroupForm = new AARGroupForm();

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    @Override
    public String execute()
        throws Exception
    {
        String result = super.execute();

        // Set whatever result string the base returned; an exception thrown by super.execute()
        // leaves the attribute unset.
        getServletRequest().setAttribute("aarGroupForm", aarGroupForm);

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public AARGroupForm getModel()
    {
        return aarGroupForm;
    }

    /**
     * Get the AARGroupForm
     * 
     * @return AARGroupForm
     */
    public final AARGroupForm getAarGroupForm()
    {
        return aarGroupForm;
    }

    /**
     * Set the AARGroupForm
     * 
     * @param aarGroupForm
     *        AARGroupForm
     */
    public final void setAarGroupForm(AARGroupForm aarGroupForm)
    {
        this.aarGroupForm = aarGroupForm;
    }
}
