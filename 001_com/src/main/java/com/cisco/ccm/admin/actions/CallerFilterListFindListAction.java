package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find/list action over the callerfilterlist table.
 */
public class CallerFilterListFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

  private GenericFindListForm callerfilterlistFindListForm = new GenericFindListForm();
  private static final Log LOG = LogFactory.getLog(CallerFilterListFindListAction.class);

  public String execute() throws Exception {
    // Must be set before super.execute(), which reads the table to query from the request.
    getServletRequest().setAttribute("table", "callerfilterlist");
    String returnValue = super.execute();
    getServletRequest().setAttribute("callerfilterlistFindListForm", callerfilterlistFindListForm);
    return returnValue;
  }
  public GenericFindListForm getModel() {
    return callerfilterlistFindListForm;
  }

  /**
   *   perform action find caller filter list
   * @param _form - generic find list form
   * @param startAt
   * @param srchKeyList
   * @param srchLimitList
   * @param srchPatternList
   * @param maxCnt
   * @param page
   * @param whereAndClause
   * @param sortColumn
   * @param ascend
   * @param key
   * @param request
   * @param recordsAllowedIntoFLPage
   * @throws Exception
   */

  protected void find(GenericFindListForm _form, int startAt,String[] srchKeyList,
                            String[] srchLimitList,String[] srchPatternList, int maxCnt,
                            int page, String whereAndClause, String sortColumn, boolean ascend,
                            String key, HttpServletRequest request, int recordsAllowedIntoFLPage) throws Exception {
    //**** SECURITY CHECK ****
    String []searchFields = srchKeyList;
    // Only these columns may be searched; keys must match exactly, case-sensitive.
    String []values = {"callerfilterlist.name","description","enduser.userid"};
    for(int i=0;i<searchFields.length;i++){
      int ct=0;
      for(int j=0;j<values.length;j++){
        if (values [j].equals(searchFields[i])){
          ct++;
          break;
        }
      }
      // One unknown key rejects the whole search; an empty key array passes unchecked.
      if (ct==0){
        //someone is messing with our system so log it and exit
        LOG.error("Security protocol violated");
        throw new IllegalArgumentException("Security Exception");
      }
    }
    // Unlike the transformation pattern search, the where clause is passed through unchanged.
    super.find(_form, startAt, srchKeyList, srchLimitList, srchPatternList, maxCnt, page, whereAndClause, sortColumn, ascend,
               key, request, recordsAllowedIntoFLPage);
  }

  public final GenericFindListForm getCallerfilterlistFindListForm () {
    return callerfilterlistFindListForm;
  }
  public final void setCallerfilterlistFindListForm(GenericFindListForm p_callerfilterlistFindListForm) {
    this.callerfilterlistFindListForm = p_callerfilterlistFindListForm;
  }
}
