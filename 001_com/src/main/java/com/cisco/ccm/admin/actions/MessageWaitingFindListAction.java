/*
 * Drives the message waiting list search. find() checks each search key against a fixed list of
 * columns, restores or saves the chosen MWI type through a per-session query store, and adds a
 * pattern-usage condition before handing off to the base find. buildSELECTStatement takes the SQL
 * the base class builds and inserts an on/off MWI filter between its WHERE part and its order by
 * part. The remembered MWI type lives in the stored query bean's tempStr1, keyed by session id and
 * page name.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.MessageWaitingFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class MessageWaitingFindListAction extends GenericFindListAction3 implements ModelDriven<MessageWaitingFindListForm> {

  private static final Log LOG = LogFactory.getLog(MessageWaitingFindListAction.class);

  /**
   * getModel() returns this field, so the framework binds request parameters into it; execute()
   * then puts it on the request.
   */
  private MessageWaitingFindListForm messageWaitingFindListForm = new MessageWaitingFindListForm();

  public MessageWaitingFindListForm getModel() {
    return messageWaitingFindListForm;
  }

  /**
   * @return the messageWaitingFindListForm
   */
  public MessageWaitingFindListForm getMessageWaitingFindListForm() {
    return messageWaitingFindListForm;
  }

  /**
   * @param messageWaitingFindListForm the messageWaitingFindListForm to set
   */
  public void setMessageWaitingFindListForm(MessageWaitingFindListForm messageWaitingFindListForm) {
    this.messageWaitingFindListForm = messageWaitingFindListForm;
  }

  @Override
  public String execute() throws Exception {
    // Set before super.execute() so the table name is on the request throughout the base run.
    getServletRequest().setAttribute("table", "numplan");
    String result = super.execute();
    getServletRequest().setAttribute("messageWaitingFindListForm", messageWaitingFindListForm);
    return result;
  }

  @Override
  protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
                            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt,
                            int page, String _whereAndClause, String _sortColumn,
                            boolean _sortAscend, String _orderKey,
                            HttpServletRequest _request, int _rowsVisible) throws Exception {
    // Keys are compared exactly, case included, against these four qualified names. One unknown
    // key rejects the whole search, while an empty key array passes.
    String[] searchFields = _srchKeyList;
    String[] values = new String[] { "numplan.dnorpattern", "numplan.description",
        "callingsearchspace.name", "routepartition.name" };
    for (int i = 0; i < searchFields.length; i++) {
      int flag = 0;
      for (int j = 0; j < values.length; j++) {
        if (values[j].equals(searchFields[i])) {
          flag++;
          break;
        }
      }
      if (flag == 0) {
        throw new IllegalArgumentException("Security Exception");
      }
    }

    // This local hides the field and refers to the _form argument. The cast throws
    // ClassCastException if another form type is passed in.
    MessageWaitingFindListForm messageWaitingFindListForm = (MessageWaitingFindListForm) _form;
    final String pageName = "messageWaitingFindList";
    String typeCookie = null;

    // The singleton may be null. In that case queryBean stays null, and the MWI type is neither
    // restored nor stored.
    FindListQueryManager queryManager = FindListQueryManager.getInstance();
    FindListQueryBean queryBean = null;
    if (queryManager != null) {
      // Saved state is keyed by the requested session id plus this page name, so each session
      // keeps its own last MWI type.
      queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), pageName);
      if (queryBean != null) {
        typeCookie = queryBean.getTempStr1();
      }
    }

    // When the form carries no find button value, the remembered type replaces the current one;
    // when it does, the submitted type is kept. For example, with "on" stored and a form with no
    // find button value, mwiType becomes "on".
    if (messageWaitingFindListForm.getFindButton() == null) {
      if (typeCookie != null) {
        ((MessageWaitingFindListForm) _form).setMwiType(typeCookie);
      }
    }

    // store all search options
    if (queryBean != null) {
      // Only a bean that already exists for this session and page is updated. No bean is created
      // here, so without one, nothing is remembered.
      queryBean.setTempStr1(messageWaitingFindListForm.getMwiType());
      queryManager.putPageQuery(_request.getRequestedSessionId(), pageName, queryBean);
    }

    // 6L concatenates as the text 6, giving " and tkpatternusage=6" unquoted, appended to whatever
    // clause the caller passed.
    String wac = _whereAndClause + " and tkpatternusage=" + 6L;
    super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
               _sortAscend, _orderKey, _request, _rowsVisible);
  }

  protected String buildSELECTStatement(String _pattern,
                                        GenericFindListForm _form,
                                        String _srchKey,
                                        String whereAndClause,
                                        String sortColumn,
                                        boolean sortAscend,
                                        String orderKey) {

    // All four checks run before the base builder, so a bad argument fails with a named message
    // instead of failing inside the builder.
    if (_pattern == null) {
      throw new IllegalArgumentException("null pattern parameter");
    }

    if (_form == null) {
      throw new IllegalArgumentException("null form parameter");
    }

    if (_srchKey == null) {
      throw new IllegalArgumentException("null srchKey parameter");
    }

    if (_form.getDispCols() == null) {
      throw new IllegalArgumentException("GenericFindListForm.dispCols property cannot be null");
    }

    String sqlstmt = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn,
                                                sortAscend, orderKey);
    // Both markers are matched case-sensitively at their first occurrence. The base SQL must
    // contain WHERE before order by, or substring throws StringIndexOutOfBoundsException.
    int wherePtr = sqlstmt.indexOf("WHERE");
    int orderPtr = sqlstmt.indexOf("order by");
    String whereStr = sqlstmt.substring(wherePtr, orderPtr);
    // This is everything before order by: the select list, the FROM part and the WHERE conditions.
    // The debug line logs this form, without the MWI filter or the ordering.
    String sql = sqlstmt.substring(0, wherePtr) + whereStr;
    LOG.debug("buildSELECTStatement: SQL: " + sql);

    // Filter by MWI Option Selected (if any)
    MessageWaitingFindListForm mwForm = (MessageWaitingFindListForm) _form;
    // Only "on" and "off", in any case, add a filter. Null or any other value leaves the rows
    // unfiltered by MWI state.
    if (mwForm.getMwiType() != null) {
      if (mwForm.getMwiType().equalsIgnoreCase("on")) {
        sql = sql + " AND numplan.ismessagewaitingon = 't'";
      } else if (mwForm.getMwiType().equalsIgnoreCase("off")) {
        sql = sql + " AND numplan.ismessagewaitingon = 'f'";
      }
    }

    // The order by tail goes on last so the new condition stays inside the WHERE part. For
    // example, with base SQL "SELECT ... WHERE a order by b" and type "on", the result is the
    // WHERE a part, then the ismessagewaitingon = 't' condition, then order by b.
    sql = sql + sqlstmt.substring(orderPtr);

    return sql;
  }

}
