/*
 * Deletes the profiles selected on the user profile search list through the inherited action,
 * whose model is a generic find-list form, then exposes that form as request attribute
 * userProfileFindListForm and returns the inherited result unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

public class UserProfileFLDeleteSelectedAction extends GenericFLDeleteSelectedAction implements ModelDriven<GenericFindListForm>
{
    private GenericFindListForm userProfileFindListForm = new GenericFindListForm();

    @Override
    public String execute() throws Exception
    {
        final String result = super.execute();
        // Set after super.execute returns, so the list page sees the form as the delete left it;
        // an exception skips it.
        getServletRequest().setAttribute("userProfileFindListForm", userProfileFindListForm);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericFindListForm getModel()
    {
        return this.userProfileFindListForm;
    }

    /**
     * @return the userProfileFindListForm
     */
    public final GenericFindListForm getUserProfileFindListForm()
    {
        return this.userProfileFindListForm;
    }

    /**
     * @param userProfileFindListForm the userProfileFindListForm to set
     */
    public final void setUserProfileFindListForm(GenericFindListForm userProfileFindListForm)
    {
        this.userProfileFindListForm = userProfileFindListForm;
    }
}
