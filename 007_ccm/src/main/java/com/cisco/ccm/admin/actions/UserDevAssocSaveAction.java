package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.UserDevAssocFormHandler;
import com.cisco.ccm.admin.forms.UserDevAssocForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/*
** Class: UserDevAssocSaveAction
**
** Purpose: 	This class is responsible for saving the devices associated with EndUser.
*/
public class UserDevAssocSaveAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(UserDevAssocSaveAction.class);
    /**
     * Column of each result row whose string value is "1" when the device is already associated
     * with the user; column 0 is passed on as the device key.
     */
    private int EXISTING_ASSOC_IND_COL = 8;
    private static final String allInSearchWhereClause = "allInSearchWhereClause";
	
    /*
    ** Function:	execute
    **
    ** Purpose:		Removes all associations, adds all devices of the last search,
    **				or applies the selection changes of the result list.
    */
    public synchronized ActionForward execute( ActionMapping mapping, ActionForm form,
                                               HttpServletRequest request, HttpServletResponse response) throws Exception
    {

        int addCount = 0;
        int delCount = 0;
        
        if(LOG.isDebugEnabled()) {
		LOG.debug("execute: enter");
        }
	
        UserDevAssocForm myForm = (UserDevAssocForm)form;
        ActionMessages info = new ActionMessages();
		
        try {
            if(myForm.getRemoveAllMine().equalsIgnoreCase("true")) {
                delCount = disassociateAllDevices(myForm.getFkEndUser());
            }
            else if(myForm.getSelectAllInSearch().equalsIgnoreCase("true")) {
                String srchSql = (String)request.getSession().getAttribute(allInSearchWhereClause);
                addAllInSearch(
                               srchSql, 
                               myForm.getFkEndUser(), 
                               mapping.getPath(), 
                               request.getRemoteUser());
                myForm.setSelectAllInSearch("false");
            }
            else
            {   
                // Search for Existing associations
                int newIdx;
                // Counts the leading rows marked as already associated. Rows before newIdx are
                // treated as existing associations, rows from newIdx on as candidates to add. E.g.
                // markers 1,1,0,1 give newIdx 2, so the last row is only a candidate. newIdx is 0
                // for an empty result.
                for (newIdx = 0; 
                     newIdx < myForm.getResult().size() && 
                         myForm.getResult(newIdx).getCol(EXISTING_ASSOC_IND_COL).
                         getStringVal().equalsIgnoreCase("1");
                     newIdx++);

                // Delete Unassociated devices
                delCount = deleteDisassociatedDevices(myForm, newIdx, mapping, request);
				
                // Inside this branch the flag is not "true"; any value other than "false" skips
                // adding.
                if(myForm.getSelectAllInSearch().equalsIgnoreCase("false"))
                    {
                        // Add Associated Devices
                        addCount = addSelectedAssociatedDevices(myForm, newIdx, mapping.getPath(), 
                                                                request.getRemoteUser());
                        AuditLogUtil.logDbChange('A', (short)0, myForm, request);
                    }
            }
            // Reached only without an exception. On failure both flags and the session clause stay
            // set, so the next submit repeats the same mode.
            myForm.setSelectAllInSearch("false");
            myForm.setRemoveAllMine("false");

            // The stored search clause is dropped so a later save cannot add the same search
            // again.
            request.getSession().removeAttribute(allInSearchWhereClause);
        }
        catch(Exception e) {
            handleException(e, request, "error.saveSelected");
            AuditLogUtil.logDbChange('A', (short)1, myForm, request);
        }

        // Added even after a failure. The counts are those already assigned, e.g. delCount stays 0
        // when deleteDisassociatedDevices threw.
        info.add("pagebanner-information", new ActionMessage("info.save.success", Integer.toString(delCount), Integer.toString(addCount)));
        saveMessages(request, info);

        ActionForward forward = mapping.findForward("success");
        // Redirect carrying the user key, so reloading the result page does not post the save
        // again.
        return new ActionForward(forward.getName(), forward.getPath() + "?key=" + myForm.getFkEndUser(), true, forward.getContextRelative());	

    }


    /*
    ** Function:	deleteDisassociatedDevices
    **
    ** Purpose:		Delete Associations of device search results that are not selected
    **
    **
    ** Input:		form = UserDevAssocForm used to get the key value.
    **				newIdx - index of 1st unassociated device 
    **              mapping - The ActionMapping used to select this instance.
    **              request - The HTTP request we are processing.
    **
    **
    ** Output:		delCount - number of deleted associations
    */	
 protected int  deleteDisassociatedDevices(UserDevAssocForm form, int newIdx, 
                                            ActionMapping mapping, HttpServletRequest request) 
        throws Exception 
    {
		
        List rpList = (List)form.getResult();
        FindListDisplayCols item;
        int delCount = 0;
		
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
		
        for (int i=0; i < newIdx; i++)
        {
            item = (FindListDisplayCols)rpList.get(i);
            try  
            {
                // Only existing associations the administrator unchecked are removed. Each removal
                // gets its own audit entry.
                if (item.getChked().equals(Boolean.FALSE))
                    {
                        fh.delete(form.getFkEndUser(), item.getCol(0).getStringVal());
                        delCount++;
                        AuditLogUtil.logDbChange('D', (short)0, form, request);
                    }
            }	
            catch(Exception e) {
                // Deletions already made are not undone here. The audit failure is logged before
                // the exception is passed on.
                AuditLogUtil.logDbChange('D', (short)1, form, request);
                throw e;
            }
        }
        return delCount;
    }

	
    /*
    ** Function:	addSelectedAssociatedDevices
    **
    ** Purpose:		Add the selected devices that are not yet associated with the user.
    **				Consecutive entries of the same device are added only once.
    **
    **
    ** Input:		form = UserDevAssocForm used to get the user pkid value.
    **				newIdx - index of 1st unassociated device 
    **				path - The path of an action: used caller.
    **				loginUser - The UID of the logged-in administrator.
    **
    ** Output:		addCount - Number of new associations
    */
    protected int  addSelectedAssociatedDevices(UserDevAssocForm form, int newIdx,  
                                                String path, String loginUser) 
        throws Exception {
		
        List rpList = (List)form.getResult();
        FindListDisplayCols item;
        int addCount = 0;
        String previousDevPkid = "";
		
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
		
        for (int i=newIdx; i < rpList.size(); i++)
        {
            item = (FindListDisplayCols)rpList.get(i);
            try
            {
                // Only a repeat of the most recently inserted device (compared case-insensitively)
                // is skipped, so duplicates are collapsed only when adjacent.
                if (item.getChked().equals(Boolean.TRUE) && 
                    !item.getCol(0).getStringVal().equalsIgnoreCase(previousDevPkid)) 
                    {
                        fh.insert(form.getFkEndUser(), item.getCol(0).getStringVal());
                        addCount++;
                        previousDevPkid = item.getCol(0).getStringVal();
                    }
            }
            catch(Exception e) {
                throw e;
            }
        }
        return addCount;
    }
	
	
    /*
    ** Function:	addAllInSearch
    **
    ** Purpose:		Associate all devices found by the search with the user.
    **
    **
    ** Input:  String sql - search query without select and order by clause
    **				userPkid = UserPkid value.
    **				path - The path of an action: used caller.
    **				loginUser - The UID of the logged-in administrator.
    **
    ** Output:		addCount - Number of new associations
    */
    protected int addAllInSearch(String sql, String userPkid, 
                                 String path, String loginUser) throws Exception {
		
        String  newSql = "SELECT device.pkid as deviceid FROM device " + sql;

        // The numplan join is used only when the clause refers to numplan.dnorpattern. DISTINCT
        // keeps a device with several lines from being inserted more than once.
        if(sql.indexOf("numplan.dnorpattern") > 0)
        {
            String additionalWhere = " and devicenumplanmap.fknumplan=numplan.pkid AND device.pkid=devicenumplanmap.fkdevice";
            newSql = "SELECT DISTINCT devicenumplanmap.fkdevice as deviceid FROM devicenumplanmap,device,numplan " + sql + additionalWhere;
        }

        int addCount = 0;

        try
        {
            FastAccess dbList = new FastAccess();	
            GenericItemObj obj = new GenericItemObj();
            String  deviceID = null;
			
            UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
            dbList.selectCustom(newSql);
			
            // Every row returned is inserted and counted. If an insert fails, rows already
            // inserted remain.
            while (!dbList.isEOF()) 
            {
                obj = dbList.getCurrentItem();
                deviceID = obj.getStringVal("deviceid");
                fh.insert(userPkid, deviceID);
                addCount++;
                dbList.moveNext();
            }
			
        }
        catch(Exception e)
        {
            LOG.error("Exception: "+e.getMessage());
            throw e;
        }

        return addCount;
    }
    /*
    ** Function:	disassociateAllDevices
    **
    ** Purpose:		disassociate all devices associated with the user.
    **
    **
    ** Input:  
    **				userPkid = UserPkid value.
    **
    **
    ** Output:		delCount - Number of deleted associations
    */
    protected int disassociateAllDevices(String userPkid) throws Exception {
        UserDevAssocFormHandler fh = new UserDevAssocFormHandler();
        // The count comes from the handler as is.
        return fh.deleteAllMappedDevices(userPkid);
	}
}
