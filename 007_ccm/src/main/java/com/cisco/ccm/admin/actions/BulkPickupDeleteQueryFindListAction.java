/*
 * Handles the bulk pickup-group delete query page. It runs the parent find-list flow, then puts
 * the remote user onto both the form and its BulkJob. When the request carries issubmit=true, it
 * asks the form handler chosen for the form to insert that job. It also rewrites the parent's
 * SELECT so that the same filter and order run over pickup groups joined to their pickup number
 * and partition. The rebuilt query and the search key are stored on the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BULKPickupDeleteQueryFindListForm;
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

public class BulkPickupDeleteQueryFindListAction extends BulkGenericFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkJobFindListAction.class);
    private static final int BUFFER_SIZE = 128;


    public synchronized ActionForward execute(ActionMapping mapping,
                                              ActionForm form,
                                              HttpServletRequest request,
                                              HttpServletResponse response)
            throws Exception {

        ActionForward forward = null;
        BULKPickupDeleteQueryFindListForm baseForm = (BULKPickupDeleteQueryFindListForm) form;
        BulkJob myjob = baseForm.getMyjob();
        ActionMessages info = new ActionMessages();


        forward = super.execute(mapping, form, request, response);
        LOG.debug("Last User:" + request.getRemoteUser());
        baseForm.setEnduser(request.getRemoteUser());
        // The user goes onto the form and onto the job object, and the same job is set back on the
        // form before the handler's insert receives the form.
        myjob.setEnduser(request.getRemoteUser());


        //do various BAT operations (Insert into myjob for the jobscheduler)
        baseForm.setMyjob(myjob);


        try {
            FormHandler fh;
            fh = FormHandlerFactory.getFormHandler(baseForm, "com.cisco.ccm.admin.formhandlers");
            // Submission is read from the raw request parameter, not from the form. Any value
            // other than exactly "true", including an absent parameter, skips the insert and just
            // returns the parent's forward.
            String submitval = request.getParameter("issubmit");


            if ("true".equals(submitval)) {

                fh.insert(request, baseForm);

                info.add("pagebanner-information", new ActionError("info.add.successful"));
    
                
             }            
        } catch (Exception e) {
            // Failures are always logged but rethrown only for a submit. A failed handler lookup
            // during a plain search therefore still returns the list page.
            LOG.error(this, e);
            if ("true".equals(request.getParameter("issubmit"))) {
                throw e;
            }
        } // bottom catch block

        return forward;
    }


    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
                                          String _srchKey, String whereAndClause,
                                          String sortColumn, boolean sortAscend, String orderKey) {

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
        // The parent's query must contain an upper-case "WHERE". Everything from its first
        // occurrence onward, the filter and the ordering, is kept.
        int wherePtr = sql.indexOf("WHERE");
        // Only the select list and joins before WHERE are replaced. The LEFT OUTER JOIN keeps
        // pickup numbers that have no route partition, with a null routepartitionname.
        sql = "SELECT pickupgroup.pkid, pickupgroup.name, numplan.dnorpattern, numplan.fkroutepartition, routepartition.name AS routepartitionname, numplan.description FROM pickupgroup INNER JOIN numplan ON pickupgroup.fknumplan_pickup = numplan.pkid LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid " + sql.substring(wherePtr);
        LOG.debug("SQL :: " + sql);
        BULKPickupDeleteQueryFindListForm baseForm = (BULKPickupDeleteQueryFindListForm) _form;
        // The form keeps the full rebuilt query as sqlfindlist. Its sqlstring holds only the
        // search key, such as a column name, not the query.
        baseForm.setSqlfindlist(sql);
        baseForm.setSqlstring(_srchKey);
        return (sql.toString());
    }
}
