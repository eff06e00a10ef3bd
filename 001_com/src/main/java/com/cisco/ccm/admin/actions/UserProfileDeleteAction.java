/*
 * Deletes a user profile through the inherited delete action, using this action's model form, then
 * exposes that form as request attribute userProfileForm and returns the inherited result
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserProfileForm;
import com.opensymphony.xwork2.ModelDriven;

public class UserProfileDeleteAction extends GenericDeleteAction implements
        ModelDriven<UserProfileForm>
{
    private UserProfileForm userProfileForm = new UserProfileForm();

    @Override
    public String execute() throws Exception
    {
        final String result = super.execute();
        // Set only after super.execute returns, so the view sees the form as the delete left it;
        // an exception skips it.
        getServletRequest().setAttribute("userProfileForm", userProfileForm);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserProfileForm getModel()
    {
        return this.userProfileForm;
    }

    /**
     * @return the userProfileForm
     */
    public final UserProfileForm getUserProfileForm()
    {
        return this.userProfileForm;
    }

    /**
     * @param userProfileForm
     *            the userProfileForm to set
     */
    public final void setUserProfileForm(UserProfileForm userProfileForm)
    {
        this.userProfileForm = userProfileForm;
    }
}
