/*
 * Deletes the TFTP files whose rows are checked in the find-list form's result, splitting each
 * row's key into a file name and a path and passing both to the platform file manager. Each delete
 * is audited as a success, while any exception writes a failure audit entry that omits the file
 * name and is then rethrown. Errors recorded by the manager are thrown as a PlatformException
 * after the instance is released; otherwise the delete count is returned.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Delete TFTP File Action handler.
 */

public final class TFTPFLDeleteSelectedAction extends CMPlatformGenericFLDeleteSelectedAction
{
	private static final Log LOG = LogFactory.getLog (TFTPFLDeleteSelectedAction.class);
	
	protected int deleteSelected (GenericFindListForm form, ActionMapping mapping, HttpServletRequest request) throws Exception
	{
    List deleteList = form.getResult();
    int delCount = 0;

    for (int itemCount = 0; itemCount < deleteList.size(); itemCount++)
    {
    	FindListDisplayCols item = (FindListDisplayCols) deleteList.get(itemCount);
       
    	try
    	{
    		if (item.getChked().equals(Boolean.TRUE)) 
    		{
    			// The key holds the file name and path separated by ';'

    			String key = item.getCol(0).getStringVal();
    			
    			// The first token is the name and the second is the path, so the key "a.cnf;/x"
    			// deletes a.cnf in /x. Consecutive ';' characters are treated as one separator. A
    			// key without ';' makes the second nextToken throw NoSuchElementException, which
    			// the catch block audits and rethrows.
    			StringTokenizer tokenizer = new StringTokenizer(key, ";");
    			
    			String name = tokenizer.nextToken();
    			
    			String path = tokenizer.nextToken();
    			
    			PlatformFileManager.getInstance().deleteTftpFile(name, path);
    			
    			LOG.info("Deleting <" + path + "> <" + name + ">");

    			delCount++;
    			
    			AuditLogUtil.logPlaformAudit("Delete TFTP file " + name + ". ", 
    										  request.getRemoteUser(), request.getRemoteAddr(),
    										  5, form.getAuditEventType(), 0);
    		}
    	}
    	catch (Exception e)
    	{
    		AuditLogUtil.logPlaformAudit("Delete TFTP file. ", 
					  						 request.getRemoteUser(), request.getRemoteAddr(),
					  						 5, form.getAuditEventType(), 1);
    		throw e;
    	}
    }
    
	PlatformException platformException = null;

    if (PlatformFileManager.getInstance().hasErrors())
    {
    	platformException = new PlatformException(PlatformFileManager.getInstance());
    }

    PlatformFileManager.getInstance().releaseInstance();

    if (platformException != null)
    {
    	throw platformException;
    }

    return delCount;
	}  // end of deleteSelected()
}  // end of class
