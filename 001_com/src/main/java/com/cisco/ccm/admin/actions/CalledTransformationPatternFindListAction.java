/*
 * Finds and lists transformation patterns. execute names the table on the request and runs the
 * inherited find-list flow. The overridden find first rejects any search key outside a fixed
 * column whitelist, then routes the where clause through an inherited helper before calling the
 * generic search.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final  class CalledTransformationPatternFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {


  private static final Log LOG = LogFactory.getLog(CalledTransformationPatternFindListAction.class);
  
  private GenericFindListForm calledtransformationpatternFindListForm = new GenericFindListForm();

  /**
   *   perform action (find/list transformation patterns)
   *  @throws Exception
   */

  protected final void find(GenericFindListForm _form, int startAt,String[] srchKeyList,
                            String[] srchLimitList,String[] srchPatternList, int maxCnt,
                            int page, String whereAndClause, String sortColumn, boolean ascend,
                            String key, HttpServletRequest request, int recordsAllowedIntoFLPage)
                            throws Exception {
    //**** SECURITY CHECK ****
    String []searchFields = srchKeyList;
    // Each entry of srchKeyList must equal one of these column names exactly, case included.
    String []values = {"dnorpattern","routepartition.name","numplan.description","dialplan.name","routefilter.name"};
    for(int i=0;i<searchFields.length;i++){
      int ct=0;
      for(int j=0;j<values.length;j++){
        if (values [j].equals(searchFields[i])){
          ct++;
          break;
        }
      }
      // ct stays 0 only when no whitelist entry matched. For example, "dialplan.name" matches the
      // fourth entry, while "pkid" matches none and aborts with IllegalArgumentException before
      // super.find runs.
      if (ct==0){
        //someone is messing with our system so log it and exit
        LOG.error("Security protocol violated");
        throw new IllegalArgumentException("Security Exception");
      }
    }

    // The incoming clause goes through the inherited helper with 20L and tkpatternusage, and only
    // its result reaches super.find.
    String wac = setupWhereAndClause(whereAndClause, 20L, "tkpatternusage");
    LOG.debug("\nwac:" + wac + " SrchKey:" + srchKeyList[0] + " SrchKey.length:" + srchKeyList.length);
    super.find(_form, startAt, srchKeyList, srchLimitList, srchPatternList, maxCnt, page, wac, sortColumn, ascend,
               key, request, recordsAllowedIntoFLPage);
  }
  public String execute() throws Exception {
    // Set before super.execute, so the attribute is already on the request while the inherited
    // flow runs.
    getServletRequest().setAttribute("table", "numplan");
    String returnValue = super.execute();
    getServletRequest().setAttribute("calledtransformationpatternFindListForm", calledtransformationpatternFindListForm);
    return returnValue;
  }
  public GenericFindListForm getModel() {
    return calledtransformationpatternFindListForm;
  }

}
