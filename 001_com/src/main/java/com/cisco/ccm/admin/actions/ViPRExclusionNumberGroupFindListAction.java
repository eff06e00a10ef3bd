/*
 * Serves the list page over the viprexcludeddidpatterngroup table. execute puts the table name on
 * the request before the parent's search runs, and it stores the model form on the request
 * afterwards. The find override checks every requested search key against a fixed allow list. Only
 * when each key matches does it pass all arguments through, unchanged, to the parent search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class ViPRExclusionNumberGroupFindListAction extends GenericFindListAction3
      implements ModelDriven<GenericFindListForm> {

   private GenericFindListForm viprexclusionnumbergroupFindListForm = new GenericFindListForm();

   public String execute() throws Exception {
      // Set before super.execute(), so the table name is already on the request for the whole
      // parent run.
      getServletRequest().setAttribute("table", "viprexcludeddidpatterngroup");
      String forwardString = super.execute();
      getServletRequest().setAttribute("viprexclusionnumbergroupFindListForm",viprexclusionnumbergroupFindListForm);
      return forwardString;
   }

   public GenericFindListForm getModel() {
      return viprexclusionnumbergroupFindListForm;
   }

   protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
         String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

      String[] searchFields = _srchKeyList;
      // Keys are matched exactly and case-sensitively: "description" passes, while "Description"
      // or "pkid" throws IllegalArgumentException before super.find is reached. An empty key array
      // skips the loop and searches normally.
      String[] values = { "viprexcludeddidpatterngroup.name", "description" };
      for (int i = 0; i < searchFields.length; i++) {
         int flag = 0;
         for (int j = 0; j < values.length; j++) {
            if (values[j].equals(searchFields[i])) {
               flag++;
               break;
            }
         }

         // One unmatched key refuses the whole request rather than dropping just that key.
         if (flag == 0) {
            throw new IllegalArgumentException("Security Exception");
         }
      }
      super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
   }

   public final GenericFindListForm getViprexclusionnumbergroupFindListForm() {
      return viprexclusionnumbergroupFindListForm;
   }

   public final void setViprexclusionnumbergroupFindListForm(
         GenericFindListForm viprexclusionnumbergroupFindListForm) {
      this.viprexclusionnumbergroupFindListForm = viprexclusionnumbergroupFindListForm;
   }
}
