/*
 * Deletes the rows selected in the AAR group find list through the generic find-list delete
 * action, then puts the list form on the request under aarGroupFindListForm. The form is a plain
 * GenericFindListForm that also serves as the ModelDriven model, so the bound request parameters
 * and the published attribute are one object.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * AARGroupFLDeleteSelectedAction.java
 *
 */
public class AARGroupFLDeleteSelectedAction
    extends GenericFLDeleteSelectedAction
    implements ModelDriven<GenericFindListForm>
{
    /**
     * GenericFindListForm
     */
    private GenericFindListForm aarGroupFindListForm = new GenericFindListForm();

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

        // The name matches the one AARGroupFindListAction publishes; renaming it in one place only
        // would split the two.
        getServletRequest().setAttribute("aarGroupFindListForm",
                                         aarGroupFindListForm);

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel()
    {
        return aarGroupFindListForm;
    }

    /**
     * Get the GenericFindListForm
     * 
     * @return GenericFindListForm
     */
    public final GenericFindListForm getAarGroupFindListForm()
    {
        return aarGroupFindListForm;
    }

    /**
     * Set the GenericFindListForm
     * 
     * @param aarGroupFindListForm
     *        GenericFindListForm
     */
    public final void setAarGroupFindListForm(GenericFindListForm aarGroupFindListForm)
    {
        this.aarGroupFindListForm = aarGroupFindListForm;
    }
}
