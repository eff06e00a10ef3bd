package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of <strong> GenericFindListAction </strong> that handles the
 * ftransformationpatternfindlist jsp.
 */
public final class TransformationPatternFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    // Logger for this class
    private static final Log LOG = LogFactory.getLog(TransformationPatternFindListAction.class);

    /**
     * The parent fills this form, and execute publishes it to the request.
     */
    private GenericFindListForm transformationPatternFindListForm = new GenericFindListForm();

  /**
   * Find and filter the numplan table for transformation patterns
   *
   * @param _form
   *            Form bean.
   * @param _startAt
   *            Row offset (determines our page)
   * @param _srchKeyList
   *            search keys (names of fields).
   * @param _srchLimitList
   *            search key limits (begins with, equals, contains, or...)
   * @param _srchPatternList
   *            search patterns (search strings).
   * @param _maxCnt
   *            number of records to grab for this page
   * @param _page
   *            current page
   * @param _whereAndClause
   *            where and clause to filter by
   * @param _sortColumn
   *            column to sort by
   * @param _sortAscend
   *            sort ascending or not (descending)?
   * @param _orderKey
   *            column to order by.
   * @param _request
   *            will be set with the data until the form is created.
   * @param _rowsVisible
   *            number of rows that will be displayed
   */
    protected final void find(
            GenericFindListForm _form,
            int _startAt,
            String[] _srchKeyList,
            String[] _srchLimitList,
            String[] _srchPatternList,
            int _maxCnt,
            int _page,
            String _whereAndClause,
            String _sortColumn,
            boolean _sortAscend,
            String _orderKey,
            HttpServletRequest _request,
            int _rowsVisible) throws Exception {

        // Only the listed columns may be used as search keys, since they end up in the query.
        String[] searchFields = _srchKeyList;
        // A new searchable column must be added here, or any search on it is rejected.
        String[] values = { "dnorpattern", "routepartition.name", "numplan.description", "dialplan.name", "routefilter.name" };

        // An empty key list passes this check, but the debug line below reads element 0 and would
        // throw.
        for (int i = 0; i < searchFields.length; i++) {

            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                // One unknown key rejects the whole search before any query runs.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // The filtered result replaces the caller's clause and narrows rows by tkpatternusage
        // value 15.
        String wac = setupWhereAndClause(_whereAndClause, 15L, "tkpatternusage");
        // This assumes at least one search key is present.
        LOG.debug("\nwac:" + wac + " SrchKey:" + _srchKeyList[0] + " SrchKey.length:" + _srchKeyList.length);

        // The rebuilt clause is passed on instead of the original argument.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);

    }

    /**
     * Interface method implementation for the struts framework
     * <UL>
     * <LI> Retrieve the appropriate data from the database and display
     * <LI> if not adding
     * </UL>
     *
     * @return the result of the parent find list action
     * @throws Exception
     *             is thrown to indicate a database access problem has occurred
     */
    @Override
    public String execute() throws Exception {
        // set the table to make sure we don't get null ptr in the called
        // functions
        getServletRequest().setAttribute("table", "numplan");

        // call the parent to manage common actions
        String forwardTo = super.execute();

        // The form is set after the parent runs, so the page sees the results of find.
        getServletRequest().setAttribute("transformationPatternFindListForm", transformationPatternFindListForm);

        return forwardTo;
    }

    public GenericFindListForm getModel() {
        return transformationPatternFindListForm;
    }
}
