/*
 * Runs the generic list search over the mlppdomain table, accepting only name as a search key. It
 * passes the caller's extra WHERE clause through unchanged. execute() names the table on the
 * request before the base run and publishes the form afterwards. getModel() returns that same
 * form, so the framework binds request parameters into the instance the view receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("serial")
public class MlppDomainFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

  private GenericFindListForm mlppDomainFindListForm = new GenericFindListForm();

  @Override
  public String execute() throws Exception {
    // Set before super.execute() so the table name is on the request throughout the base run.
    getServletRequest().setAttribute("table", "mlppdomain");
    String result = super.execute();
    getServletRequest().setAttribute("mlppDomainFindListForm", mlppDomainFindListForm);
    return result;
  }

  @Override
  protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                      String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
                      int page, String _whereAndClause, String _sortColumn,
                      boolean _sortAscend, String _orderKey,
                      HttpServletRequest _request, int _rowsVisible) throws Exception {

    String[] searchFields = _srchKeyList;
    // Only one key is accepted: every entry in the key list must equal name, case included, or the
    // search is refused. An empty list passes.
    String[] values = new String[] { "name" };
    for (int i = 0; i < searchFields.length; i++) {
      int flag = 0;
      for (int j = 0; j < values.length; j++) {
        if (values[j].equals(searchFields[i])) {
          flag++;
          break;
        }
      }
      // A single unknown key aborts the whole find rather than being dropped.
      if (flag == 0) {
        throw new IllegalArgumentException("Security Exception");
      }
    }
    // Unlike the numplan list actions, no condition is appended here; _whereAndClause reaches the
    // base find exactly as given.
    super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
               _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
  }

  @Override
  public GenericFindListForm getModel() {
    return mlppDomainFindListForm;
  }

  /**
   * @return the mlppDomainFindListForm
   */
  public final GenericFindListForm getMlppDomainFindListForm() {
    return mlppDomainFindListForm;
  }

  /**
   * @param mlppDomainFindListForm the mlppDomainFindListForm to set
   */
  public final void setMlppDomainFindListForm(GenericFindListForm mlppDomainFindListForm) {
    this.mlppDomainFindListForm = mlppDomainFindListForm;
  }

}
