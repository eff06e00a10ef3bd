/*
 * Serves the list page over the ViprOffpathServer table. execute sets the table name on the
 * request before the parent's search and stores the model form afterwards. find rejects any search
 * key outside a fixed allow list, then delegates to the parent search with all arguments
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ViPRFirewallFindListAction extends GenericFindListAction3
      implements ModelDriven<GenericFindListForm> {

   private GenericFindListForm ViPRFirewallFindListForm = new GenericFindListForm();

   public String execute() throws Exception {
      // Set first, so the table name is present on the request throughout the parent's run.
      getServletRequest().setAttribute("table", "ViprOffpathServer");
      String forwardString = super.execute();
      getServletRequest().setAttribute("ViPRFirewallFindListForm",ViPRFirewallFindListForm);
      return forwardString;
   }

   public GenericFindListForm getModel() {
      return ViPRFirewallFindListForm;
   }

   protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
         String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception { 

      String[] searchFields = _srchKeyList;
      // Allowed keys, compared exactly and case-sensitively: "ipaddress" passes, but "IPAddress"
      // or "pkid" throws IllegalArgumentException and super.find is never reached. An empty key
      // array passes with no checks.
      String[] values = {"ViprOffpathServer.name", "description","ipaddress" };
      for (int i=0; i<searchFields.length; i++) {
         int flag = 0;
         for (int j=0; j<values.length; j++) {      
            if (values[j].equals(searchFields[i])) {
               flag++; 
               break;
            }
         }	                  

         if (flag == 0) {    	
            throw new IllegalArgumentException("Security Exception");              
         }
      }
      super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request,_rowsVisible); 
   } 

   public final GenericFindListForm getViPRFirewallFindListForm() {
      return ViPRFirewallFindListForm;
   }

   public final void setViPRFirewallFindListForm(
         GenericFindListForm ViPRFirewallFindListForm) {
      this.ViPRFirewallFindListForm = ViPRFirewallFindListForm;
   }
}
