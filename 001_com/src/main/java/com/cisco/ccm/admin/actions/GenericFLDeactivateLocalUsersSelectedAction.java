/*
 * Deactivates each checked find-list row whose enduser record is marked local, one distinct
 * primary key at a time, and reports how many were done in a page banner. execute takes the bound
 * form from getModel and passes it, with the item form class name from getParam, to
 * deactivateSelected. That method builds the item form by reflection and gets its FormHandler from
 * FormHandlerFactory. For each qualifying key it sets the pkid on that item form before calling
 * deactivateLocalUser, which takes no arguments. Each attempt is written to the admin audit log
 * with status 0 on success or 1 on failure.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFLDeactivateLocalUsersSelectedAction extends BaseAction implements ModelDriven<UserFindListForm>
{
  private static final Log LOG = LogFactory
      .getLog(GenericFindListAction.class);
  private UserFindListForm userFindListForm = new UserFindListForm();

  public UserFindListForm getUserFindListForm() {
    return userFindListForm;
  }
  
  public void setUserFindListForm(UserFindListForm userFindListForm) {
    this.userFindListForm = userFindListForm;
  }
  
  /**
   * The xwork2 ModelDriven contract hands this instance to the framework, so request parameters
   * bind onto userFindListForm and execute then reads that same object.
   */
  public UserFindListForm getModel() 
  {
	  return userFindListForm;
  }
  
  private String packageName = "com.cisco.ccm.admin.formhandlers";
  private String formPackageName = "com.cisco.ccm.admin.forms";
  private HttpServletRequest request = null;
  int actCount;
  int flag2; 
  
  public String execute() throws Exception
  {
    if (LOG.isDebugEnabled()) 
    {
      LOG.debug("execute: enter");
    }

    request = getServletRequest();
    actCount = 0;
    flag2 = 0;
    
    GenericFindListForm genForm = getModel();

    try 
    {
    	// getParam supplies the fully qualified item form class name that deactivateSelected loads
    	// with Class.forName.
    	actCount = deactivateSelected(genForm, getParam(), request);
    } 
	 catch (Exception e) 
	 {
      LOG.debug("Inside Exception main box");
	  handleException(e, request, "error.userdeactivateSelected");
	 }
	 
	 // The banner is added even after a handled exception, and it shows the actCount field, which
	 // deactivateSelected increments directly. For example, if three rows are checked and the
	 // second fails, the assignment above never happens but actCount is already 1, so the banner
	 // reports 1.
	 addActionMessages("pagebanner-information", new ActionMessage(
	         "info.deactivate.success", Integer.toString(actCount)));
	 saveActionMessages("pagebanner-information", true);
	 
	 // Puts the same form back on the request so the result view can render the list that was just
	 // processed.
	 getServletRequest().setAttribute("userFindListForm", userFindListForm);
    return "success";    
  }  
  
  protected int deactivateSelected(GenericFindListForm form, String mapping, HttpServletRequest request)
		throws Exception 
  {
	// Records the keys already deactivated, so a key appearing in several checked rows is handled
	// and audited once.
	HashSet<String> pkidSet = new HashSet<String>();
	List rpList = form.getResult();
	int i = 0;
	actCount = 0;
	// One connection serves every islocaluser lookup in the loop and is closed after the loop
	// finishes normally.
	CCMConnector con = new CCMConnector();
		
	Class itemFormClass = Class.forName(mapping);
	BaseItemForm itemForm = (BaseItemForm) itemFormClass.newInstance();

	FormHandler fh = FormHandlerFactory.getFormHandler(itemForm, packageName, formPackageName);
	String audDetails = "";
	String retVal = null;
	ResultSet rs = null;
    int flag = 0;
    
	while (i < rpList.size()) 
	{
	  FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
	  try 
	  {
	    // Rows need both the checkbox and non-null dispCols, because buildAudRecord takes the
	    // audit key column from dispCols.
	    if (item.getChked().equals(Boolean.TRUE) && form.getDispCols() != null) 
        {
	    	String itempkid = "";
            // When column 0 is null, itempkid stays empty and no enduser lookup is made for the
            // row.
            if (item.getCol(0)!=null)
		    {
             itempkid = item.getCol(0).getStringVal();            
             // quotes are doubled so the key cannot end the SQL literal
             final String sql  = "SELECT islocaluser FROM enduser where pkid='"+String.valueOf(itempkid).replace("'", "''")+"'" ;
           
             rs = con.executeQuery(sql);
             if(rs.next())
         	    {
         	      // islocaluser is read back as text, and only the value "t" marks the row as
         	      // local and eligible; any other value sets flag to 0.
         	      if(rs.getString("islocaluser").equals("t"))
         	    	{
         	    	  flag = 1;
         	    	}            	    
                  else
         	      {
         	    	  flag = 0;
         	      }
         	    }
         	   rs.close();
		    }
		
		    if(!(pkidSet.contains(itempkid)) && flag == 1)
		    {
			     audDetails = buildAudRecord(itempkid, form);
			     itemForm.setPkid(item.getCol(0).getStringVal());
			     fh.deactivateLocalUser();
			     pkidSet.add(itempkid);
			     actCount++;
			     AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,itemForm.getAuditEventType(), 0);
		     }
        }	
	  }
	 catch (Exception e) 
     { 
	  // The failure is audited with status 1 and the exception is rethrown, so rows after the
	  // failing one are not processed.
	  AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5,itemForm.getAuditEventType(), 1);
	  throw e; 
     }
	 i++;
	} 
  con.close();  
  return actCount;
  }
  
  /**
   * Builds the audit text from the second "#"-separated part of dispCols, which names the column
   * to read for the given pkid. For example, "name#userid" gives "userid". With fewer than two
   * parts the column name stays empty. If the lookup throws, the error is logged at debug level
   * and an empty string is returned, so the audit call still runs.
   */
  public String buildAudRecord(String pkid,GenericFindListForm form) throws Exception 
  {
	String dispCol = "";
	String audDetails = "";
	
	if (form.getDispCols() != null) 
	{
		String dispColumns = form.getDispCols();
     	String cols[] = dispColumns.split("#");
		if (cols.length > 1) 
		{
			dispCol = cols[1];
		}
	
		try 
		{
			String actItem = DbRead.getStringCol(form.getPrimaryTable(), dispCol, "pkid", pkid);
			audDetails = "record in table " + form.getPrimaryTable() + ", with key field " + dispCol + " = " + actItem + " Deactivated";
	    } 
		catch (Exception e) 
	    {
			LOG.debug(e.getMessage(), e);
			LOG.debug("failed while retrieving info from " + form.getPrimaryTable()
					+ " for logging audit record in GenericFLActivateLocalUsersSelectedAction");
	    }
    }
	return audDetails;
  }

  public final String getPackageName() 
  {
	return packageName;
  }

  /**
   * Changing this alters the package FormHandlerFactory is given when deactivateSelected resolves
   * the handler.
   */
  public final void setPackageName(String _packageName) 
  {
	packageName = _packageName;
  }
  
  public void setFormPackageName(String formPackageName) 
  {
	this.formPackageName = formPackageName;
  }

  public String getFormPackageName() 
  {
	return formPackageName;
  }
}
