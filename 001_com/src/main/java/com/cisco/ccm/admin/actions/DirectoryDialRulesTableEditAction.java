/*
 * Swaps the order of two application dial rules named by the request parameters pkid1 and pkid2,
 * then returns to the list. Every path that returns a result first puts the GenericFindListForm
 * model in the request as "directorydialrulesFindListForm". Only a completed swap adds and saves
 * the "info.swap.success" banner message.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.ReorderDialRules;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DirectoryDialRulesTableEditAction extends BaseAction 
implements ModelDriven<GenericFindListForm> {

	
    
    /**
     * Logger instance for Logging output.
     */

    private static final Log LOG =
        LogFactory.getLog(DirectoryDialRulesTableEditAction.class);
    private GenericFindListForm directorydialrulesFindListForm = new GenericFindListForm();

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.actions.BaseAction#execute()
     */
    public String execute() throws Exception
    {
        LOG.debug("execute: enter");
        HttpServletRequest request = getServletRequest();

        // pkid1 and pkid2 are read straight from the request and not from the bound model. Only
        // pkid1 is checked for presence.
        String pkid1 = request.getParameter("pkid1");
        String pkid2 = request.getParameter("pkid2");

        String result = "";
        
        // A missing or empty pkid1 returns success without swapping and without a banner message.
        // For example, a plain list reload with no pkid1 takes this path.
        if (pkid1 == null || "".equals(pkid1))
        {
            result = "success";
           
            request.setAttribute("directorydialrulesFindListForm", directorydialrulesFindListForm);
            return result;
        }
        else
        {
            try
            {               
                // The third argument, 2L, is the same value DirectoryDialRulesFindListAction uses
                // for tkapplicationdialrule. pkid2 is passed on even when it is null.
                ReorderDialRules.swap(pkid1, pkid2, 2L);
                result = "success";
            }
            catch (Exception e)
            {
                // A failed swap reports through handleException and returns failure before the
                // success banner is added.
                handleException(e, request);
                result = "failure";
                request.setAttribute("directorydialrulesFindListForm", directorydialrulesFindListForm);
                return result;
            }
        }
        
        // The banner is only reached after a swap that did not throw.
        addActionMessages("pagebanner-information", new ActionMessage("info.swap.success"));
        saveActionMessages("pagebanner-information", true);
        
        
        request.setAttribute("directorydialrulesFindListForm", directorydialrulesFindListForm);
        return result;
    }

    
    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel() {
        return directorydialrulesFindListForm;
    }
    
}
