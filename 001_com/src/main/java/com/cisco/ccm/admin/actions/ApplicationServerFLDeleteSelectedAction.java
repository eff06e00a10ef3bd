package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

/**
 * Find/List  Application Server Delete Action.  (table: appserver)
 *
 */

public class ApplicationServerFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm>
{
    /**
     * Struts binds the selected rows and search state into this form through getModel.
     */
    private GenericFindListForm appserverFindListForm = new GenericFindListForm();

    /**
     * Constructor.
     */
    public ApplicationServerFLDeleteSelectedAction()
    {
        super();
    }

    /**
     * Invoked by this Action when performing Delete Selected.
     * @return String returns result code.
     * @throws Exception Thrown when an exceptional condition has occurred.
     * For example, an Exception may include a file that was not found, a
     * file that could not be read, etc
     */

    @Override
    public String execute() throws Exception
    {
        // The superclass deletes the selected rows; the form is published after it returns.
        String result = super.execute();

        // Uses the same attribute name as the find/list action, so one page can show either
        // result.
        getServletRequest().setAttribute("appserverFindListForm", appserverFindListForm);

        return result;
    }

    @Override
    public GenericFindListForm getModel()
    {
        return appserverFindListForm;
    }

    public final GenericFindListForm getAppserverFindListForm()
    {
        return appserverFindListForm;
    }

    public final void setAppserverFindListForm(
        GenericFindListForm appserverFindListForm)
    {
        // Also changes what getModel returns and what execute publishes.
        this.appserverFindListForm = appserverFindListForm;
    }
}
