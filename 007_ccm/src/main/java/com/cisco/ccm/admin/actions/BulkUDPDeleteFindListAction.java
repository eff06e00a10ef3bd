package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKudpdeleteFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/**
 * This is a FindList Action for handling searches for the Bulk user device profile delete.
 */
public class BulkUDPDeleteFindListAction extends BulkUDPReportFindListAction {

    /**
     * Logger for this class.
     */
    private static final Log LOG = LogFactory.getLog(BulkUDPDeleteFindListAction.class);

    /**
     * Constructor.
     */
    public BulkUDPDeleteFindListAction() {
    }
    
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        ActionForward forward = null;
        BULKudpdeleteFindListForm baseForm = (BULKudpdeleteFindListForm) form;
        BulkJob myjob = baseForm.getMyjob(); // get it from the form
        ActionMessages info = new ActionMessages(); // errors and information that can be saved to display
        forward = super.execute(mapping, form, request, response);
        myjob.setEnduser(request.getRemoteUser()); // set it in the enduser instance
        baseForm.setMyjob(myjob); // return it on the form.
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            String submitval = request.getParameter("issubmit"); // retrieve the submit value - the job is only scheduled when true.
            if ("true".equals(submitval)) {
                // the job keeps the search wording the report find list built, not a query from the request
                baseForm.setSqlstring(baseForm.getDisplayString());
                fh.insert(request, baseForm);
                info.add("pagebanner-information", new ActionError("info.add.successful"));
                baseForm.setSqlstring(baseForm.getDisplayString());
            }

        } catch (Exception e) {
            LOG.error(this, e);
            throw e;
        }
        return forward;

    }

    /**
     * Construct the SELECT statement given the formatted components and keep it on the form.
     * 
     * @param _pattern
     * @return String
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
            String _whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, sortColumn, sortAscend,
                orderKey);
        BULKudpdeleteFindListForm baseForm = (BULKudpdeleteFindListForm) _form;
        baseForm.setSqlfindlist(sql); // the find query to be displayed in the submission screen

        
        return sql;
    }

}
