/*
 * Runs the generic delete flow for an AAR group and then hands the same form to the view as the
 * request attribute aarGroupForm. The form is also the ModelDriven model, so getModel(), the
 * getter and the setter all refer to one field. Replacing it through the setter changes what the
 * other two return.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.AARGroupForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * AARGroupDeleteAction.java
 *
 */
public class AARGroupDeleteAction
    extends GenericDeleteAction
    implements ModelDriven<AARGroupForm>
{
    /**
     * Serial version ID
     */
    private static final long serialVersionUID = -4457353564305887073L;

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

        // Placed after super.execute() so the view sees the form as the base action left it,
        // whatever result string that produced; an exception from the base call skips it.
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
