/*
 * Fills the software page's form with the active and inactive version strings and one row per
 * installed option. Active options come first, then inactive ones, and each row is tagged with a
 * localized status. The execute method sets a placeholder search field, runs the generic find-list
 * flow, and then saves an empty message set on the request. On a Windows host, find builds nothing
 * and leaves the form's result as it arrived.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.forms.SoftwareForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.Software;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;

public class SoftwareFindListAction extends CMPlatformGenericFindListAction
{
	private static final Log LOG = LogFactory.getLog (SoftwareFindListAction.class);
	
	/**
	 * The method is synchronized on the action instance, so concurrent requests to this action run
	 * one at a time.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
									 						              HttpServletRequest request,
                                            HttpServletResponse response)throws Exception
  {
  	GenericFindListForm myForm = (GenericFindListForm) form ;

		myForm.setSearchField("bogus");	// placeholder search field, never used for filtering

		ActionForward myActionForward = 
											 super.execute(mapping, myForm, request, response);

		ActionMessages bogusMessages = new ActionMessages();
		// In Struts, saving an empty ActionMessages removes any messages stored on the request
		// earlier in this flow.
		saveMessages(request, bogusMessages);

  	return myActionForward;
  }

	protected void buildResultTable(int startAt, int maxCnt, String sql, GenericFindListForm form ) throws Exception
	{
    ArrayList ls = new ArrayList();
		
    // The cast requires this action to be mapped to a SoftwareForm.
    SoftwareForm softwareForm = (SoftwareForm) form;
		
    SoftwareManager  manager = SoftwareManager.getInstance();
		  
    softwareForm.setActiveversion(SoftwareManager.getActiveVersion());
    
    // The inactive version is copied only when it is non-null and non-empty, so otherwise the form
    // keeps whatever value it already held.
    if (SoftwareManager.getInactiveVersion() != null && SoftwareManager.getInactiveVersion().length() > 0)
    {
    	softwareForm.setInactiveversion(SoftwareManager.getInactiveVersion());
		}
		
		Object activeOptions[] = SoftwareManager.getActiveOptions().toArray();
		
		CMUIMessageResources  messages = CMUIMessageResources.getCMUIMessageResources("resource.Show");

		for (int nodeCtr = 0; nodeCtr < activeOptions.length; nodeCtr++)
		{
			Software  option = (Software) activeOptions[nodeCtr];
			  		  
	    FindListDisplayCols row = new FindListDisplayCols();
	    ColumnDef col = new ColumnDef();
					  
			// The index of the entry serves as the PK.
					  
		  col.setColName("pkid");
		  // The pkid is the option's position within its own list, so it restarts at 0 in the
		  // inactive loop; with two active options and one inactive option, the keys are 0, 1, 0.
		  col.setStringVal(String.valueOf(nodeCtr));
		  row.setCol(col);

		  col = new ColumnDef();
		  col.setColName("name");
		  col.setStringVal(option.getName());
		  row.setCol(col);

		  col = new ColumnDef();
		  
			// Show the correct status value.
					  
		  col.setColName("status");
		  // Every row in this loop gets the same status text from the Show bundle.
		  col.setStringVal(messages.getMessage("software.active"));
		  row.setCol(col);

		  ls.add(row);
		}
		
		Object inactiveOptions[] = SoftwareManager.getInactiveOptions().toArray();
		
		for (int nodeCtr = 0; nodeCtr < inactiveOptions.length; nodeCtr++)
		{
			Software option = (Software) inactiveOptions[nodeCtr];
			   		  
	    FindListDisplayCols row = new FindListDisplayCols();
	    ColumnDef col = new ColumnDef();

			// The index of the entry serves as the PK.
					  
	    col.setColName("pkid");
	    col.setStringVal(String.valueOf(nodeCtr));
	    row.setCol(col);

	    col = new ColumnDef();
		  col.setColName("name");
		  col.setStringVal(option.getName());
		  row.setCol(col);

		  col = new ColumnDef();
					  
			// Show the correct status value.
					  
		  col.setColName("status");
		  col.setStringVal(messages.getMessage("software.inactive"));
		  row.setCol(col);

		  ls.add(row);
		}
    
		// The flag is set to true when either list has entries; nothing in this method sets it to
		// false.
		if (activeOptions.length != 0 || inactiveOptions.length != 0)
		{
    	softwareForm.setOptionsinstalled(true);
		}

    // The manager instance is used only to release it here, because the version and option lookups
    // above are static calls.
    manager.releaseInstance();

    form.setTotalLen(ls.size());
    form.setResult(ls);
	}  // end of buildResultTable()

	public boolean isSearchKeyNull(String[] searchKeyList)
  {
		return false;
  }

  protected void find(GenericFindListForm form, int startAt, String []srchKeyList, String []srchLimitList, String []srchPatternList,
											int maxCnt, int page, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey, HttpServletRequest request, int rowsVisible ) throws Exception
	{
    // An OS name containing "nt", "windows 2000" or "windows xp" skips buildResultTable, so the
    // result and total length are not set on that path.
    String OS = System.getProperty("os.name").toLowerCase();

	    /* check if running on windows, build no results there */

    if ((OS.indexOf("nt") > -1 || OS.indexOf("windows 2000") > -1 || OS.indexOf("windows xp") > -1))
    {
			LOG.debug("Windows OS detected");
    }
    else
    {
			buildResultTable(startAt , maxCnt , null, form);
    }
	}
}  // end of class
