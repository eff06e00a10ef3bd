/*
 * Builds the NTP server list page by producing one row per server, each with three columns: pkid,
 * hostname and a localized status. The rows and their count are stored in the form. The execute
 * method sets a placeholder search field and hands off to the generic find-list flow. The find
 * method ignores its search, sort and paging arguments and calls buildResultTable with no SQL. On
 * a Windows host, five fixed sample rows replace the time-manager query. On a subscriber node, the
 * form is also flagged so the page can tell it apart from the publisher.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.NTPServerFindListForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.NtpServer;
import com.cisco.vos.platform.api.manager.ClusterManager;
import com.cisco.vos.platform.api.manager.TimeManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * NTP Server Search Action handler.
 */

public class NTPServerFindListAction extends CMPlatformGenericFindListAction
{
	private static final Log 	LOG = LogFactory.getLog (NTPServerFindListAction.class);
	
	/**
	 * The method is synchronized on the action instance, so concurrent requests to this action run
	 * one at a time.
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
  	GenericFindListForm genForm = (GenericFindListForm) form ;

		genForm.setSearchField("bogus");	// placeholder search field, never used for filtering

  	return super.execute(mapping, genForm, request, response);
  }

	/**
	 * Returns false for any input, including a null or empty array.
	 */
	public boolean isSearchKeyNull(String[] searchKeyList)
  {
		return false;
  }

	protected void buildResultTable(int startAt, int maxCnt, String sql, GenericFindListForm form, HttpServletRequest request ) throws Exception
	{
    ArrayList ls = new ArrayList();
		
		// The name is lowercased so the substring tests below match regardless of case; for
		// example, "windows nt" contains "nt" and so takes the sample-data branch.
		String OS = System.getProperty("os.name").toLowerCase();
		String unavailbleStr = "Not Available";
		
	  /* check if running on windows, return some dummy data */
		
		if ((OS.indexOf("nt") > -1 || OS.indexOf("windows 2000") > -1 || OS.indexOf("windows xp") > -1))
		{
			LOG.debug("Windows OS detected");
			for (int ctr=0; ctr<5; ctr++)
			{
				FindListDisplayCols row = new FindListDisplayCols();
				ColumnDef col = new ColumnDef();
        col.setColName("pkid");
        col.setStringVal("10.89.99.10"+ctr);
        row.setCol(col);
		    
        col = new ColumnDef();
        col.setColName("hostname");
        col.setStringVal("10.89.99.10"+ctr);
        row.setCol(col);
        
        col = new ColumnDef();
        col.setColName("status");
        col.setStringVal(unavailbleStr);
        row.setCol(col);
            
        ls.add(row);
			}
		}
		
		else
		{
      TimeManager	manager = TimeManager.getInstance();
			ArrayList    serverList = manager.getNtpServers();
			
			CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
			
			for (int ctr=0; ctr<serverList.size(); ctr++)
			{
				NtpServer server = (NtpServer) serverList.get(ctr);
				
        FindListDisplayCols row = new FindListDisplayCols();
				ColumnDef col = new ColumnDef();
				
			  col.setColName("pkid");
				
			  // An address counts only when it is non-null and non-empty; otherwise the hostname
			  // becomes the key, so a server with address "" and hostname "ntp1" gets the key
			  // "ntp1".
			  if (server.getAddress() != null && server.getAddress().length() > 0)
			  {
		      col.setStringVal(server.getAddress());	// key uses the address
				}
			  else
			  {
		      col.setStringVal(server.getHostname());	// key uses the hostname
			  }

				row.setCol(col);
	            
			  col = new ColumnDef();
				col.setColName("hostname");
					
			  // Use the address if we have one otherwise use the hostname
					
			  if (server.getAddress() != null && server.getAddress().length() > 0)
			  {
		      col.setStringVal(server.getAddress());
				}
			  else
			  {
		      col.setStringVal(server.getHostname());
			  }
					
				row.setCol(col);
        
				col = new ColumnDef();	  
				col.setColName("status");
	              
				String statusKey = server.getStatus();
				// The server's status string is used as a message key and translated through the
				// platform API element bundle.
				col.setStringVal(messages.getMessage(statusKey));
	              
				row.setCol(col);
			          
			  ls.add(row);
			}

			PlatformException platformException = null;

      // Errors are captured before releaseInstance and thrown after it, so the instance is
      // released whether or not the manager recorded errors.
      if (manager.hasErrors())
      {
      	platformException = new PlatformException(manager);
      }

      manager.releaseInstance();
      
      if (platformException != null) throw platformException;
		}
		

		// The form has an extra datum to distinguish subscibers from publishers
		// so we set it to true here if we are a subscriber. Otherwise it is
		// assumed we are a publisher which is the correct default state.

    if (! ClusterManager.isPrimaryNode())
    {
    	NTPServerFindListForm ntpForm = (NTPServerFindListForm) form;
    	ntpForm.setSubscriberFlag(true);
    }
		
    // The total length is the full row count; startAt and maxCnt are not applied, so every row is
    // returned on one page.
    form.setTotalLen(ls.size());
    form.setResult(ls);
	}  // end of buildResultTable()

	protected void find(GenericFindListForm form, int startAt, String []srchKeyList, String []srchLimitList, String []srchPatternList, int maxCnt, int page, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey, HttpServletRequest request, int rowsVisible ) throws Exception
	{
		// All search, sort and paging arguments are dropped, and sql is passed as null.
		buildResultTable(startAt , maxCnt , null, form, request);
	}  // end of find()

}  // end of class
