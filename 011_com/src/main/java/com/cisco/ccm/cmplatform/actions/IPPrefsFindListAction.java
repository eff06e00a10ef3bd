/*
 * Lists the system's network port entries on a paged find/list page. find hands off to
 * selectFormData, which asks the port manager for every port and narrows that list once per
 * visible search row through applyDataConstraint. It then copies one page of matches into display
 * rows via addResponseData and stores that page, plus the total match count, on the form. Manager
 * errors are collected into an exception before the manager instance is released, and that
 * exception is thrown only after the release.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.Port;
import com.cisco.vos.platform.api.manager.PortManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class to support the find and list functionality for the
 * IP preferences
 */

public class IPPrefsFindListAction extends CMPlatformGenericFindListAction {

    private static final Log LOG = LogFactory.getLog(TFTPFindListAction.class);

    /**
     * Entry point from the generic find/list flow; all work is passed unchanged to selectFormData.
     */
    protected void find( GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible )
            throws Exception {

        selectFormData(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
                page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

    /**
     * Builds the current page of results on the form. _srchKeyList, _srchLimitList and
     * _srchPatternList must each hold at least _rowsVisible entries, because the filter loop
     * indexes all three with the same counter.
     */
    protected void selectFormData( GenericFindListForm _form, int _startAt,
            String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible )
            throws Exception {

        ArrayList responseList = new ArrayList();

        PortManager portManager = PortManager.getInstance();
        ArrayList sourceList = portManager.getPortInfo(PortManager.ReportType.ALL);

        // apply search constraints
        for ( int srchCtr = 0; srchCtr < _rowsVisible; srchCtr++ ) {
            // Filters run in sequence, each one narrowing the output of the previous one, so
            // several visible search rows combine as a logical AND.
            sourceList = applyDataConstraint(sourceList, _srchKeyList[srchCtr],
                    _srchLimitList[srchCtr], _srchPatternList[srchCtr]);
        }

        // _startAt is one-based while the array is zero-based; for example, _startAt 11 with
        // _maxCnt 10 reads indices 10 through 19.
        int loopStart = _startAt - 1;
        int loopMax = loopStart + _maxCnt;

        Object[] responseData = sourceList.toArray();
        // The second bound stops at the end of the matches, so with 15 matches the page above
        // yields only indices 10 to 14, which is five rows.
        for ( int loopctr = loopStart; loopctr < loopMax
                && loopctr < responseData.length; loopctr++ ) {
            // add the data to the response list
            addResponseData(responseList, (Port) responseData[loopctr]);
        }

        // The error is captured before releaseInstance so that the manager is released before the
        // exception is thrown.
        PlatformException platformException = null;
        if ( portManager.hasErrors() ) {
            platformException = new PlatformException(portManager);
        }

        portManager.releaseInstance();

        if ( platformException != null ) {
            throw platformException;
        }

        // set the response list for the display tag
        _form.setTotalLen(responseData.length);
        // The total length counts all filtered matches, while the result holds only the current
        // page.
        _form.setResult(responseList);

    }

    /**
     * Converts one Port into a display row of seven named string columns. The type and status
     * values are used as keys into the platform element message bundle, and the looked-up text is
     * what the row shows.
     */
    public void addResponseData( ArrayList list, Port portInfo ) {

        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");

        FindListDisplayCols row = new FindListDisplayCols();
        ColumnDef col = new ColumnDef();
        // add the name
        col.setColName("application");
        col.setStringVal(portInfo.getApplicationName());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("protocol");
        col.setStringVal(portInfo.getProtocol());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("port");
        col.setStringVal(portInfo.getPort());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("type");
        col.setStringVal(messages.getMessage(portInfo.getType()));
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("xlatedport");
        col.setStringVal(portInfo.getTranslatedPort());
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("status");
        col.setStringVal(messages.getMessage(portInfo.getStatus()));
        row.setCol(col);

        col = new ColumnDef();
        col.setColName("description");
        col.setStringVal(portInfo.getPortDescription());
        row.setCol(col);

        // add the row to the list
        list.add(row);

    }

    /**
     * Returns a new list of the ports whose chosen field matches value under the search type
     * srchType; the input list itself is not changed.
     */
    private ArrayList applyDataConstraint( ArrayList sourceList, String key, String srchType,
            String value )
            throws Exception {

        LOG.debug("selecting data from the list where " + key + " " + srchType + " " + value);
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");

        Object[] sourceInfo = sourceList.toArray();

        ArrayList returnList = new ArrayList();

        for ( int loopctr = 0; loopctr < sourceInfo.length; loopctr++ ) {

            // Only application, port, type and status are searchable. Any other key, including the
            // displayed protocol column, reaches the final branch with variable still null and
            // throws.
            String variable = null;
            if ( key.equalsIgnoreCase("application") ) {
                variable = ((Port) sourceInfo[loopctr]).getApplicationName();
            }
            else if ( key.equalsIgnoreCase("port") ) {
                variable = ((Port) sourceInfo[loopctr]).getPort();
            }
            else if ( key.equalsIgnoreCase("type") ) {
                // Type and status are matched against their translated text, which is the same
                // text addResponseData shows, so a search pattern must use the displayed wording.
                variable = messages.getMessage(((Port) sourceInfo[loopctr]).getType());
            }
            else if ( key.equalsIgnoreCase("status") ) {
                variable = messages.getMessage(((Port) sourceInfo[loopctr]).getStatus());
            }
            else if ( variable == null ) {
                throw new Exception("applyDataConstraint: variable is null.");
            }

            // Value comparisons are case-sensitive; only the search type name is matched ignoring
            // case. A search type not listed here adds no row, so it empties the result.
            if ( srchType.equalsIgnoreCase("beginsWith") ) {
                if ( variable.startsWith(value) ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }
            else if ( srchType.equalsIgnoreCase("contains") ) {
                if ( variable.indexOf(value) >= 0 ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }
            else if ( srchType.equalsIgnoreCase("endsWith") ) {
                if ( variable.endsWith(value) ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }
            else if ( srchType.equalsIgnoreCase("isExactly") ) {
                if ( variable.equals(value) ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }
            else if ( srchType.equalsIgnoreCase("isEmpty") ) {
                if ( variable.length() == 0 ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }
            else if ( srchType.equalsIgnoreCase("isNotEmpty") ) {
                if ( variable.length() > 0 ) {
                    returnList.add(sourceInfo[loopctr]);
                }
            }

        }

        return returnList;

    }

}
