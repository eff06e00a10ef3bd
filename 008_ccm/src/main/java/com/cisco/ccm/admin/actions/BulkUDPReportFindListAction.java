/*
 * Runs the bulk report search over user device profiles and keeps both the generated SQL and a
 * readable summary of the criteria on the form. find adds profile and class filters to the
 * caller's where clause and builds the SELECT from the first search key. It then counts the full
 * result, applies paging, fills the result table and composes the criteria text. execute runs the
 * superclass flow, then copies that text into sqlstring and the SQL stored on the request under
 * sqlFL into sqlfindlist.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.BulkGenericFindListForm;
import com.cisco.ccm.admin.forms.BulkUDPReportFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BulkUDPReportFindListAction extends BulkGenericFindListAction {
    private static final Log LOG = LogFactory.getLog(BulkUDPReportFindListAction.class);

    /**
     * Because execute is synchronized, calls on one action instance run one at a time.
     * getAttribute gives null for sqlFL when find did not store it during this request.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ActionForward a = null;
        a = super.execute(mapping, form, request, response);
        BulkUDPReportFindListForm baseForm = (BulkUDPReportFindListForm)form;
        baseForm.setSqlstring(baseForm.getDisplayString());
        String sqlFindList = (String)request.getAttribute("sqlFL");
        baseForm.setSqlfindlist(sqlFindList);
        return a;
    }

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Restrict the search to user device profiles
        String wac =  _whereAndClause + " AND device.tkdeviceprofile=" + TypeDeviceProfile.DEVICE_PROFILE_USER_PROFILE + " AND device.tkclass=" + TypeClass.CLASS_DEVICE_PROFILE;
        // When no display columns are set, nothing is searched and the form's SQL and display
        // string keep their earlier values.
        String attrListStr = _form.getDispCols();

        if(attrListStr!=null) {
            String pattern = createFindListSearchOptionsSQL(_srchLimitList, _srchPatternList, _srchKeyList, _form, _rowsVisible);

            String sql = buildSELECTStatement(pattern, _form, _srchKeyList[0], wac, _sortColumn, _sortAscend, _orderKey);
            // The SQL is saved on the request and the form before paging is added, so it covers
            // the whole result set.
            _request.setAttribute("sqlFL", sql);
            BulkUDPReportFindListForm baseForm = (BulkUDPReportFindListForm)_form;

            baseForm.setSqlfindlist(sql);

            // The total count comes from the full query; addFirstSkipToQuery then limits the rows
            // to the requested page and _maxCnt.
            _form.setTotalLen(getResultSetCount(sql));
            sql = addFirstSkipToQuery(sql, _form, _maxCnt, page);

            if ((null != sql) && (sql.length() > 0)) {
                buildResultTable(_startAt, _maxCnt, sql, _form, _request);
            }

            BulkGenericFindListForm GForm=(BulkGenericFindListForm)_form;

            String[] sf = _form.getSearchFieldArray();
            String[] sl = _form.getSearchLimitArray();
            String[] ss = _form.getSearchStringArray();
            String[] es=GForm.getExtendSearchArray();
            String tempes = "";
            String dispStr="";

            // Build a readable description of the search criteria
            for( int i =0; i<_rowsVisible; i++) {
                // Every row after the first is preceded by the previous row's extend-search
                // connector, even when that row's own fields are null and skipped. Example: a row
                // (name, begins with, ab) with connector AND, then a row (description, contains,
                // empty) gives " name begins with ab  AND description contains ANY ".
                if (i != 0) {
                    dispStr += " " + tempes;

                }
                if( sf[i] != null && ss[i] != null && sl[i] != null) {
                    if( !ss[i].equals("") ) {
                        dispStr +=  " " + sf[i] + " " + sl[i] + " " + ss[i] +" ";
                    }
                    else
                        dispStr += " " + sf[i] + " " + sl[i] + " ANY ";
                }

                tempes = es[i];
            }

            baseForm.setDisplayString(dispStr);
        }
    }
}
