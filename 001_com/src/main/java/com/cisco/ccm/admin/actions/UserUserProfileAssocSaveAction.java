package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserUserProfileAssocFormHandler;
import com.cisco.ccm.admin.forms.UserUserProfileAssocForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

/**
 * The following class will
 * handle the UserUserProfileAssocSave action.  
 * 
 */
public class UserUserProfileAssocSaveAction extends BaseAction implements ModelDriven<UserUserProfileAssocForm>{

    private static final Log LOG = LogFactory.getLog(UserUserProfileAssocSaveAction.class);

    /**
     * Column of each result row that marks an existing association; a value of "1" means the user
     * is already mapped to this profile.
     */
    private int EXISTING_ASSOC_IND_COL = 10;

    /**
     * Session key under which the search query for "Select All in Search Criteria" is stored and
     * later removed.
     */
    private final static String allInSearchQuery = "allInSearchQuery";
    
    UserUserProfileAssocForm myForm = new UserUserProfileAssocForm();

    public UserUserProfileAssocForm getModel() {
        return myForm;
    }

    public final UserUserProfileAssocForm getUserUserProfileAssocForm() {
        return myForm;
    }
    
    public final void setUserUserProfileAssocForm(UserUserProfileAssocForm myForm) {
        this.myForm = myForm;
    }

    /**
     * Execute action to save User to User Profile Assignments to the database
     * 
     * @return String representing success
     */
    public String execute() throws Exception {
        // Both counts stay zero on the remove-all and select-all paths, and whenever an exception
        // is caught.
        int addCount = 0;
        int delCount = 0;
        myForm = getModel();
        HttpServletRequest request = getServletRequest();

        if(LOG.isDebugEnabled()){
            LOG.debug("execute: enter");
        }
        
        // A missing or stale token stops the request before any row is changed.
        if (!TokenHelper.validToken()){
            handleCSRF(request);
            return "failure";
        }
        else {
            try {
                
                // Remove all users mapped to this User Profile
                if (myForm.getRemoveAllMine().equalsIgnoreCase("true")) {
                    // Only the first true flag is acted on: remove-all wins over select-all, and
                    // either one skips the per-row changes.
                    delCount = disassociateAllUsers(myForm.getFkUcUserProfile());
                }
                
                // Add all users from the search criteria to the specified User Profile
                else if(myForm.getSelectAllInSearch().equalsIgnoreCase("true")) {         
                    // The session query is run as stored, so it must select a "pkid" column of
                    // user rows.
                    String srchSql = (String)request.getSession().getAttribute(allInSearchQuery);
                    addAllInSearch(srchSql, myForm.getFkUcUserProfile(),"/"+getActionContext().getName(),getServletRequest().getRemoteUser());
                    myForm.setSelectAllInSearch("false");
                }
                
                // Make the Changes to the Filtered List
                else {
                    // Existing associations come first in the list; find where the new ones start
                    int newIdx;
                    // The loop stops at the first row not marked "1" or at the list end; with an
                    // empty result newIdx is 0 and nothing is deleted.
                    for ( newIdx = 0; newIdx < myForm.getResult().size() 
                        && myForm.getResult(newIdx).getCol(EXISTING_ASSOC_IND_COL).getStringVal().equalsIgnoreCase("1");
                    newIdx++) ;
                    // Deletes run before inserts, so a failing delete leaves every new selection
                    // unsaved.
                    delCount = deleteDisassociatedUsers(myForm, newIdx,request);
                    
                    if (myForm.getSelectAllInSearch().equalsIgnoreCase("false")) {
                        addCount = addSelectedAssociatedUsers(myForm, newIdx,"/"+getActionContext().getName(),getServletRequest().getRemoteUser());
                        AuditLogUtil.logDbChange('A',0,myForm,request);
                    }
                }
                // Both flags are reset on success so that a later save from the same form does not
                // repeat a bulk operation.
                myForm.setSelectAllInSearch("false");
                myForm.setRemoveAllMine("false");

                // remove query from session
                request.getSession().removeAttribute(allInSearchQuery);
            }
            catch (Exception e) {
                // The error is recorded and the request ends with the failure result.
                handleException(e, request, "error.saveSelected");
                AuditLogUtil.logDbChange('A',1,myForm,request);
                return "failure";
            }

            // Report the save result
            addActionMessages("pagebanner-information",
                new ActionMessage("info.save.success",Integer.toString(delCount),Integer.toString(addCount)));
            saveActionMessages("pagebanner-information");
            String result = "success";
            // Passes the profile key on so the result page can reload this profile.
            setKey(myForm.getFkUcUserProfile());
            return result;
        }
    }

    /*
        Deleted all users from the filtered list that are no longer selected
        Returns count of users deleted.
    */
    protected int deleteDisassociatedUsers(UserUserProfileAssocForm form, int newIdx,HttpServletRequest request) throws Exception
    {
        // Only rows 0 to newIdx-1, the existing associations, are inspected; an unchecked row
        // means the user was deselected.
        List rpList = form.getResult();
        int delCount = 0;
        UserUserProfileAssocFormHandler fh = new UserUserProfileAssocFormHandler();
        FindListDisplayCols item;

        for (int i = 0;i < newIdx;i++) 
        {
            item = (FindListDisplayCols)rpList.get(i);
            try{
                if (item.getChked().equals(Boolean.FALSE))  // Unchecked users
                {
                    // Column 0 holds the key passed to delete; each deletion is logged separately.
                    fh.delete(item.getCol(0).getStringVal());
                    delCount++;
                    AuditLogUtil.logDbChange('D',0,form,request);
                }
            }catch(Exception e){
                AuditLogUtil.logDbChange('D',1,form,request);
                throw e;
            }
        }
        return delCount;

    }

    /*
        Adds all of the selected users in the filtered list.
        Returns the count of users added.
    */
    protected int addSelectedAssociatedUsers(UserUserProfileAssocForm form, int newIdx,String path,String loginUser) throws Exception
    {
        // Rows from newIdx to the end are candidates to add; only checked rows are inserted.
        List rpList = form.getResult();
        int addCount = 0;
        // Only adjacent duplicates are skipped; the same user appearing again after a different
        // one is inserted a second time.
        String previousDevPkid = "";
        UserUserProfileAssocFormHandler fh = new UserUserProfileAssocFormHandler();
        FindListDisplayCols item;

        for (int i = newIdx;i < rpList.size(); i++) 
        {
            item = (FindListDisplayCols)rpList.get(i);

            try {
                // Skip consecutive entries for the same user
                if (item.getChked().equals(Boolean.TRUE) &&
                    !item.getCol(0).getStringVal().equalsIgnoreCase(previousDevPkid)) 
                {
                    fh.insert(form.getFkUcUserProfile(),item.getCol(0).getStringVal());
                    addCount++;
                    previousDevPkid = item.getCol(0).getStringVal();
                }
            }catch(Exception e){
                throw e;
            }
        }
        return addCount;
    }

    /*
        Adds all selected records in a query(Select All in Search Criteria).
        Returns the count of users added.
    */
    protected int addAllInSearch( String sql, String upPkid,String path,String loginUser) throws Exception
    {
        // Each row the query returns is inserted with no duplicate check; an insert failure stops
        // the loop after the rows already added.
        String newSql = sql;
        int addCount = 0;

        try {
            FastAccessLocal dbList = new FastAccessLocal();
            GenericItemObj obj = new GenericItemObj(); 
            UserUserProfileAssocFormHandler fh = new UserUserProfileAssocFormHandler();
            String userPkid;
            
            dbList.selectCustom( newSql );
            while( !dbList.isEOF() ) {
                obj = dbList.getCurrentItem();
                userPkid = obj.getStringVal("pkid");

                fh.insert(upPkid,userPkid);
                addCount++;
                dbList.moveNext();
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        return addCount;
    }

    /*
        Disassociates all users from this user profile.
        Returns the count of users disassociated.
    */
    protected int disassociateAllUsers(String upPkid) throws Exception 
    {
        // Removes every mapping for the profile in one call and returns the count that call
        // reports.
        UserUserProfileAssocFormHandler fh = new UserUserProfileAssocFormHandler();
        return fh.deleteAllMappedDevices(upPkid);
    }
}
