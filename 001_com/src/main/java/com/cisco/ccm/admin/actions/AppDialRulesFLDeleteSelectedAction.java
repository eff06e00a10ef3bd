/*
 * Deletes the dial rules selected in the list and then renumbers the priorities of the remaining
 * rules through ReorderDialRules, passing 1L. It queues a page banner that reports how many rows
 * were deleted. Failures are passed to handleException instead of being thrown, and the action
 * always returns "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.ReorderDialRules;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The action used to handle the Delete Selected button clicked in the dial rules table.
 * The remaining dial rules are reordered after the delete.
 */
public class AppDialRulesFLDeleteSelectedAction extends GenericFLDeleteSelectedAction
        implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG = LogFactory.getLog( AppDialRulesFLDeleteSelectedAction.class );

    GenericFindListForm      appdialrulesFindListForm = new GenericFindListForm();


    /**
     * This method is called to begin action
     */
    public String execute() throws Exception
    {
        appdialrulesFindListForm = getModel();

        HttpServletRequest request = getServletRequest();
        
        int delCount = 0;

        try
        {
            // The reorder runs only after deleteSelected returns normally. If the delete throws,
            // the reorder is skipped.
            delCount = super.deleteSelected( appdialrulesFindListForm, request );
            ReorderDialRules.reorderDialRulePriority( 1L );
        } catch ( Exception e )
        {
            // On any failure, the error is reported under error.deleteSelected and the form's
            // delete-selected button is cleared. delCount keeps whatever value it had, which is 0
            // if deleteSelected itself threw.
            handleException( e, request, "error.deleteSelected" );
            appdialrulesFindListForm.setDeleteSelectedButton( null ); // turn off dialog
        }

        // The banner is added on both paths. After a failed delete it reports the count held in
        // delCount, for example "0".
        addActionMessages( "pagebanner-information",
                new ActionMessage( "info.delete.success", Integer.toString( delCount ) ) );
        saveActionMessages( "pagebanner-information", true );

        return "success";
    }

    public GenericFindListForm getModel()
    {
        return appdialrulesFindListForm;
    }

    public GenericFindListForm getAppdialrulesFindListForm()
    {
        return appdialrulesFindListForm;
    }

    public void setAppdialrulesFindListForm( GenericFindListForm appdialrulesFindListForm )
    {
        this.appdialrulesFindListForm = appdialrulesFindListForm;
    }
}
