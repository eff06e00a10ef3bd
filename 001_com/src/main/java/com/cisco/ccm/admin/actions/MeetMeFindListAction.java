/*
 * Limits a paged list search to a fixed set of search columns and adds a pattern-usage condition
 * before the base find runs. execute() marks the table as numplan on the request and then exposes
 * the form model to the view. getModel() returns that same form instance, so the values the
 * framework binds from the request are the ones the view later reads.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public final class MeetMeFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

  protected static final Log LOG = LogFactory.getLog(MeetMeFindListAction.class);

  @Override
  protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                      String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
                      int page, String _whereAndClause, String _sortColumn,
                      boolean _sortAscend, String _orderKey,
                      HttpServletRequest _request, int _rowsVisible) throws Exception {

    // Each search key must equal one of these three strings exactly, case included. An empty key
    // array passes with no check, and a null array fails on .length.
    String[] searchFields = _srchKeyList;
    String[] values = new String[] {
      "dnorpattern",
      "numplan.description",
      "routepartition.name"
    };
    for (int i = 0; i < searchFields.length; i++) {
      int flag = 0;
      for (int j = 0; j < values.length; j++) {
        if (values[j].equals(searchFields[i])) {
          flag++;
          break;
        }
      }
      // This key matched nothing in values, so the whole find is refused by throwing rather than
      // by skipping the key.
      if (flag == 0) {
        LOG.error("Security protocol violated");
        throw new IllegalArgumentException("Security Exception");
      }
    }
    // The long 1L concatenates as the text 1, so the caller's clause gains AND tkpatternusage
    // ='1', with the value quoted.
    String wac = _whereAndClause + (" AND tkpatternusage ='" + 1L + "' ");
    super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
               _sortAscend, _orderKey, _request, _rowsVisible);

  }

  private GenericFindListForm meetMeFindListForm = new GenericFindListForm();

  public String execute() throws Exception {
    // Set before super.execute() so the attribute is on the request for the whole base run.
    getServletRequest().setAttribute("table", "numplan");
    String result = super.execute();
    // Published after the base run, so the view receives the form as the base action left it.
    getServletRequest().setAttribute("meetMeFindListForm", meetMeFindListForm);
    return result;
  }

  public GenericFindListForm getModel() {
    return meetMeFindListForm;
  }

  /**
   * @return the meetMeFindListForm
   */
  public final GenericFindListForm getMeetMeFindListForm() {
    return meetMeFindListForm;
  }

  /**
   * @param meetMeFindListForm the meetMeFindListForm to set
   */
  public final void setMeetMeFindListForm(GenericFindListForm meetMeFindListForm) {
    this.meetMeFindListForm = meetMeFindListForm;
  }

}
