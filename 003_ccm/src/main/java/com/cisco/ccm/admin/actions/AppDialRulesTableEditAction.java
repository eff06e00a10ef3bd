package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.ReorderDialRules;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Swaps the order of two application dial rules given as pkid1 and pkid2, and then shows the list
 * again.
 */
public final class AppDialRulesTableEditAction extends BaseAction implements ModelDriven<GenericFindListForm> {

    /**
     * Logged under GenericFindListAction's name, not this class's.
     */
    private static final Log LOG =
        LogFactory.getLog( GenericFindListAction.class );

    private GenericFindListForm appdialrulesFindListForm = new GenericFindListForm();

    /**
     * Execute method.
     * @return String
     * @exception Exception Exception thrown
     */
    @Override
    public String execute() throws Exception {
    	
    	LOG.debug("execute: enter");

        HttpServletRequest request = this.getServletRequest();
        String pkid1 = request.getParameter("pkid1");
        String pkid2 = request.getParameter("pkid2");

        String result = "";

        // Without pkid1 the action only redisplays the list and reports success; pkid2 is passed
        // on without a check.
        if(pkid1!=null && !"".equals(pkid1)) {
            try{
                // The 1L argument is passed through to ReorderDialRules unchanged.
                ReorderDialRules.swap(pkid1, pkid2, 1L);
                result = "success";
            } catch (Exception e) {
                // On failure the form is still put on the request so the list page can render next
                // to the error.
                handleException(e, request);
                result = "failure";
                getServletRequest().setAttribute("appdialrulesFindListForm", appdialrulesFindListForm);
                return result;
            }

             // The success banner is added only after the swap has returned.
             addActionMessages("pagebanner-information", new ActionMessage("info.swap.success"));
             saveActionMessages("pagebanner-information", true);
             getServletRequest().setAttribute("appdialrulesFindListForm", appdialrulesFindListForm);
             return result;
        }
        result = "success";
        getServletRequest().setAttribute("appdialrulesFindListForm", appdialrulesFindListForm);
        return result;
    }

    /**
     * Get the action model for this action
     *
     * @return GenericFindListForm
     */
    @Override
	public GenericFindListForm getModel() {
        return (appdialrulesFindListForm);
    }


    /**
     * Get the action model for this action
     *
     * @return GenericFindListForm
     */
    public GenericFindListForm getAppdialrulesFindListForm() {
        return appdialrulesFindListForm;
    }

    /**
     * This method sets the GenericFindListForm to present the list in the screen.
     * @param form - The application dial rules GenericFindListForm, which has the attributes that are set in the screen.
     */
    public void setAppdialrulesFindListForm(GenericFindListForm form) {
        appdialrulesFindListForm = form;
    }

}
