package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.AppdialrulesFormHandler;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.forms.AppdialrulesForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;

import java.sql.Statement;
import java.text.Collator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

/** Action to delete application dial rules and renumber the priorities
 *  of the remaining ones.
 */
public class AppDialRulesDeleteAction extends GenericDeleteAction {

    /** Initializing the logger for the class. */
    private static final Log LOG = LogFactory.getLog(AppDialRulesDeleteAction.class);
    
    /** Used to get the private connection reference for the transaction */
    protected CCMConnector conn=DbRelatedUtil.getConnection();
    
    /** Delete the selected pattern
     * 
     * @param mapping The ActionMapping used to select this instance
     * @param form The optional ActionForm bean for this request
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     * 
     * @exception Exception
     * 
     * @return ActionForward Describes where and how control should be forwarded
     */
    public synchronized ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
        
        // The form must be a BaseItemForm; its pkid is the single rule to delete and is null for
        // Delete Selected.
        BaseItemForm baseForm = (BaseItemForm)form;
        ActionMessages info = new ActionMessages();
        
        // Clears the session transaction token before any database work starts.
        resetToken(request);
        
        // Setup the params to list all application dial rules
        GenericFindListForm genForm = new GenericFindListForm();
        AppDialRulesFindListAction adrflAction = new AppDialRulesFindListAction();
        genForm.setPrimaryTable("applicationdialrule");
        genForm.setDispCols("pkid#name#description#numbeginwith#numofdigits#digitsremoved#prefix#priority");
        genForm.setFindButton("Find");
        genForm.setOldSearchKey("name");
        genForm.setSearchField("name");
        genForm.setSearchLimit("beginsWith");
        // The list is ordered by priority, and deleteupdate renumbers rows in this order.
        genForm.setOrderKey("priority");
        String whereAndClause = "";
        adrflAction.setupWhereAndClause(whereAndClause, (long)1, "tkapplicationdialrule");
       
        // Set the results of the application dial rule list to the genForm 
        adrflAction.execute(mapping, genForm, request, response);
        
        // The list was loaded before the delete, so it still holds the rows being removed;
        // deleteupdate relies on that to find them.
        try {
            // Perform the delete
            String pkid = baseForm.getPkid();
            deleteupdate(pkid, genForm);
            // Audit status 0 records success and 1 records failure, matching the catch below.
            AuditLogUtil.logDbChange('D', 0, baseForm, request);
        } catch (Exception e) {
            AuditLogUtil.logDbChange('D', 1, baseForm, request);
            handleException(e, request, "error.delete");
            return mapping.findForward("failure");
        }
        
        ActionForward forward = mapping.findForward("success");
        info.add("pagebanner-information", new ActionError("info.delete.successful"));
        saveMessages(request, info);
        
        // Redirects to the success path with the submitted pkid as the key parameter.
        return new ActionForward(forward.getName(), forward.getPath()+"?key="+baseForm.getPkid(), true, forward.getContextRelative());
    }
    
    
    /** Delete lineitems from the database
     *
     * @param pkid  The key for current pattern that has to be deleted & null
     *              when the user presses 'Delete Selected' button
     * @param form  Form bean specific to the find list that contains a list
     *              of all items displayed and their attributes including their
     *              selection status
     * 
     * @exception Exception
     */
    protected void deleteupdate(String pkid, GenericFindListForm form) throws Exception {
        // Get the application dial rules list held in the form
        List rpList = form.getResult();
        int i = 0;
        int length = rpList.size();
        int priValue = 0;
        
        int delCount = 0;
        Collator myCollator = Collator.getInstance();
        
        // One form and one handler serve every row; each pass overwrites the form fields before
        // calling delete or update.
        AppdialrulesForm itemForm = new AppdialrulesForm();
        FormHandler fh = new AppdialrulesFormHandler(itemForm);
        
        // j counts only the rows kept, so the survivors get priorities 1..n with no gaps. Example:
        // rules at 1,2,3,4 with 2 deleted end up at 1,2,3.
        int j = i;
        
        Statement st = null;
        try {
            // Start the connection
            conn.beginTransaction();
            // Go through list of selected app dial rules and update
            // their priority values.
            // NOTE the "pkid" is not given to update. pkid is given to delete
            for (i = 0; i < length; i++) {
                FindListDisplayCols item = (FindListDisplayCols)rpList.get(i);
                try {
                    // Check whether the item was selected for deletion, and if so perform the delete
                    if ((pkid != null && myCollator.compare(pkid, item.getCol(0).getStringVal()) == 0) || item.getChked().equals(Boolean.TRUE)) {
                        // Delete needs only the pkid on the form.
                        itemForm.setPkid(item.getCol(0).getStringVal());
                        fh.delete();
                        delCount++;
                    } else { // Update the priority values of the app dial rules (in the order they were added)
                        // Column indexes follow the dispCols order: 0 pkid, 1 name, 2 description,
                        // 3 numbeginwith, 4 numofdigits, 5 digitsremoved, 6 prefix. Column 7, the
                        // old priority, is not read because it is recomputed.
                        itemForm.setPkid(item.getCol(0).getStringVal());
                        itemForm.setName(item.getCol(1).getStringVal());
                        itemForm.setDescription(item.getCol(2).getStringVal());
                        itemForm.setNumbeginwith(item.getCol(3).getStringVal());
                        itemForm.setNumofdigits(item.getCol(4).getStringVal());
                        itemForm.setDigitsremoved(item.getCol(5).getStringVal());
                        itemForm.setPrefix(item.getCol(6).getStringVal());
                        priValue = j + 1;
                        itemForm.setPriority(new Integer(priValue).toString());
                        fh.update();
                        j++;
                    }
                } catch (Exception e) {
                    LOG.debug("Error processing: updating priority while deleting record", e);
                    // Rethrowing sends control to the outer catch, which rolls back the whole
                    // transaction.
                    throw new Exception(e);
                }
            }
            conn.commitTransaction();
        } catch (Exception e) {
            LOG.error("Delete update failed " + e.getMessage());
            conn.rollbackTransaction();
            // Callers see only DatabaseException(1); the cause is kept only in the log message.
            throw new DatabaseException(1);
        } finally {
            if(st != null) st.close();
            if(conn != null) conn.close();
        }
    }
}
