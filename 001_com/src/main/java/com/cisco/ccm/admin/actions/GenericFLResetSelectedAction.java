/*
 * Sends a device reset for each checked find-list row through DbRelatedUtil.callDblDeviceReset and
 * shows a banner only when at least one call reports success. The reset type comes from the "type"
 * request parameter. tableid comes from the request or, failing that, the form's primary table. If
 * either is missing or empty, nothing is reset and the count is 0. Each row's key is read from
 * column index column.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenericFLResetSelectedAction extends BaseAction {

  private static final Log LOG = LogFactory
      .getLog(GenericFLResetSelectedAction.class);
  
  /**
   * Index of the display column that holds each row's key. It is protected so subclasses can point
   * at another column.
   */
  protected int column =0 ;

  public String execute() throws Exception {
    GenericFindListForm genForm=(GenericFindListForm) getModel();
    
    int resetCount = 0;
    try {
    	LOG.debug ("Sending Reset for selected item(s)");
        resetCount = resetSelected(genForm, getServletRequest());
    }
    catch(Exception e) {
      handleException(e, getServletRequest(), "error.resetSelected");
    }

    LOG.debug("reset count is:"+resetCount);
    // When an exception was handled, resetCount is still 0 here, so no banner is shown.
    if (resetCount>0){
    	addActionMessages("pagebanner-information", new ActionMessage(
                  "info.reset.request.success", "Conference Bridge(s)"));
    	saveActionMessages("pagebanner-information");
    }
  	
    return "success";
  }
  
  protected int resetSelected(GenericFindListForm form, HttpServletRequest request)
  throws AdminException, Exception {
    int i = 0;
    int resetCount = 0;
    List rpList = form.getResult();

    // tableid is only checked for presence here; it is not passed to the reset call.
    String tableid = request.getParameter("tableid");
    if ( tableid == null ){
    	tableid = form.getPrimaryTable();
    }
    String type = request.getParameter("type");
    
    if ((tableid == null)||(type == null)||(tableid.length()==0)||(type.length()==0)){
    	LOG.error (" Table id or Reset Type not specified");
    	return 0;
    }
    
    boolean result=true;
    
    Class itemFormClass = Class.forName(getParam());
    BaseItemForm itemForm = (BaseItemForm) itemFormClass.newInstance();
    
    while (i < rpList.size()) {
      FindListDisplayCols item = (FindListDisplayCols) rpList.get(i);
      try {
          if (item.getChked().equals(Boolean.TRUE)) 
          { 
                itemForm.setPkid(item.getCol(column).getStringVal());
	            // A false result does not stop the loop and is simply not counted. For example,
	            // with three checked rows where one call returns false, resetCount ends at 2.
	            result = DbRelatedUtil.callDblDeviceReset(itemForm.getPkid(), type);
	            if (result)
	            	resetCount++;
          }
      }
      catch(Exception e) {
    	  LOG.error (" Exception ",e);
          // Any failure is replaced by a generic AdminException, which ends the loop. The local
          // count is lost, so execute shows no banner.
          throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILURE);
      }
      i++;
    }

    return resetCount;
  }

  public Object getModel() {
    return null;
  }

}
