/*
 * Backs the page where users reorder dial rules. When the request carries a non-empty pkid1,
 * execute swaps that row with the pkid2 row through ReorderDialRules, passing 1L, and saves a
 * success banner. A failed swap is passed to handleException and returns "failure". On every path
 * the form is put on the request as appdialrulesFindListForm.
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
 * The action to create the page from which users can manipulate the dial rules table.
 */
public final class AppDialRulesTableEditAction extends BaseAction implements ModelDriven<GenericFindListForm>
{
    private static final Log LOG = LogFactory.getLog( GenericFindListAction.class );

    private GenericFindListForm appdialrulesFindListForm = new GenericFindListForm();

    public String execute() throws Exception
    {
        LOG.debug( "execute: enter" );

        HttpServletRequest request = getServletRequest();
        // Only pkid1 is tested. pkid2 is handed to swap exactly as read, even if it is null.
        String pkid1 = request.getParameter( "pkid1" );
        String pkid2 = request.getParameter( "pkid2" );

        String result = "";

        // Without a non-empty pkid1, no swap takes place and the page is simply shown with
        // "success".
        if ( pkid1 != null && !"".equals( pkid1 ) )
        {
            try
            {
                // swap the two rows
                ReorderDialRules.swap( pkid1, pkid2, 1L ); // main dial rules
                result = "success";

            } catch ( Exception e )
            {
                // Returns "failure" right away, so no success banner is added after a failed swap.
                handleException( e, request );
                result = "failure";
                getServletRequest().setAttribute( "appdialrulesFindListForm", appdialrulesFindListForm );
                return result;
            }
            addActionMessages( "pagebanner-information", new ActionMessage( "info.swap.success" ) );
            saveActionMessages( "pagebanner-information" ); // save between request and after the following redirect

            getServletRequest().setAttribute( "appdialrulesFindListForm", appdialrulesFindListForm );
            return result;
        }
        result = "success";

        getServletRequest().setAttribute( "appdialrulesFindListForm", appdialrulesFindListForm );

        return result;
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
