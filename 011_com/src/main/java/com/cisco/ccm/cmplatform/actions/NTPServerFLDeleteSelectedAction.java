/*
 * Deletes the NTP servers whose rows are checked in the find-list form's result, making one
 * time-manager call per checked row. It writes a success audit entry after each delete, and writes
 * a failure entry before rethrowing any exception. After the loop, any errors the time manager
 * recorded become a PlatformException that is thrown only after the manager instance is released.
 * Otherwise it returns how many rows were deleted.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.vos.platform.api.manager.TimeManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Delete NTP Server Action handler.
 */

public final class NTPServerFLDeleteSelectedAction extends CMPlatformGenericFLDeleteSelectedAction
{
	private static final Log LOG = LogFactory.getLog (NTPServerFLDeleteSelectedAction.class);
	
	protected int deleteSelected (GenericFindListForm form, ActionMapping mapping, HttpServletRequest request) throws Exception
	{
    List deleteList = form.getResult();
    int delCount = 0;

    for (int itemCount = 0; itemCount < deleteList.size(); itemCount++)
    {
    	FindListDisplayCols item = (FindListDisplayCols) deleteList.get(itemCount);
       
    	try
    	{
    		// Unchecked rows are skipped and are not counted in delCount.
    		if (item.getChked().equals(Boolean.TRUE)) 
    		{
    			// Column 0 matches the pkid that NTPServerFindListAction builds, which is the
    			// server address, or the hostname when the address is empty. Column 1 holds the
    			// display value used in the audit text.
    			String key = item.getCol(0).getStringVal();
    			TimeManager.getInstance().deleteNtpServer(key);

    			delCount++;
    			
    			AuditLogUtil.logPlaformAudit("Delete NTP server  " + item.getCol(1).getStringVal() + ". ", 
    										  request.getRemoteUser(), request.getRemoteAddr(),
    										  5, form.getAuditEventType(), 0);
    		}
    	}
    	catch (Exception e)
    	{
    		AuditLogUtil.logPlaformAudit("Delete NTP server  " + item.getCol(1).getStringVal() + ". ", 
					  						 request.getRemoteUser(), request.getRemoteAddr(),
					  						 5, form.getAuditEventType(), 1);
    		throw e;
    	}
    }

	PlatformException platformException = null;
    // The error state is captured into the exception before releaseInstance and thrown after it,
    // so the release happens whether or not errors were recorded.
    if (TimeManager.getInstance().hasErrors())
    {
    	platformException = new PlatformException(TimeManager.getInstance());
    }

    TimeManager.getInstance().releaseInstance();

    if (platformException != null)
    {
    	throw platformException;
    }

    return delCount;
	}  // end of deleteSelected()
}  // end of class
