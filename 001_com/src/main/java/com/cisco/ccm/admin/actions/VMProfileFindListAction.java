package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.VMProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for VM Profile Find/List page.
 */
public final class VMProfileFindListAction extends GenericFindListAction3 implements ModelDriven<VMProfileFindListForm> {
    private VMProfileFindListForm vmProfileFindListForm = new VMProfileFindListForm();

    private static final String VOICE_MESSAGING_PROFILE_TABLE = "voicemessagingprofile";
    private static final String VOICE_MESSAGING_PILOT_TABLE = "voicemessagingpilot";

    private static final String CALLING_SEARCH_SPACE_TABLE = "callingsearchspace";
    private static final String ENTERPRISE_PKID = "00000000-1111-0000-0000-000000000000";
    private static final String NONE = "< None >";
    private static final String STAR = "*";
    private static final String DOUBLE_STARS = "**";

    private static final Log LOG = LogFactory.getLog(VMProfileFindListAction.class);

    /**
     * getModel
     * @return VMProfileFindListForm
     */
    @Override
    public VMProfileFindListForm getModel() {
        return vmProfileFindListForm;
    }


    /**
     * Overriding the <code>find</code> method of <code>GenericFindListAction3</code>
     * This method ensures that if the user searched with a search key which is not present
     * in the list of fields that can be queried, then an <code>IllegalArgumentException</code> is thrown.
     * <p>
     * @param _form A <code>GenericFindListForm</code> object representing the <code>actionform</code> for the
     *              find/list page
     * @param _startAt A <code>int</code> value representing the row number with respect to the total number of rows
     *                 that will be displayed on the page
     * @param _srchKeyList A <code>String</code> array representing the queriable fields of a table
     * @param _srchLimitList A <code>String</code> array representing the kind of evaluations that shall be performed
     *                       on the <code>srchPatternList</code> available to search on the find/list page
     * @param _srchPatternList A <code>String</code> array representing a list of patterns entered by the user as a
     *                         search criterion
     * @param _maxCnt An <code>int</code> value representing the maximum number of rows that shall be displayed on the
     *                find/list page at a time
     * @param page An <code>int</code> value representing the total number of pages that would be formed by partioning
     *             the result in a paged fashion
     * @param _whereAndClause A <code>String</code> representing the <code>WHERE</code> clause of the <code>SELECT
     *                        </code>
     *                        statement that will be constructed to query the database
     * @param _sortColumn A <code>String</code> value representing the name of the field in the search results which has
     *                    to be used to sort the order of the rows which will be displayed on the screen
     * @param _sortAscend A <code>boolean</code> value representing whether the sort order is ascending or descending.
     *                    A value of <code>true</code> represents sort is ascending, while a value of <code>false
     *                    </code>
     *                    represents that the sort is descending
     * @param _orderKey A <code>String</code> value which has to be set based on the field and the order that would be
     *                  used as a part of the <code>ORDER BY</code> clause of the <code>SELECT</code> statement that
     *                  will be constructed to query the database
     * @param _request A servlet request object
     * @param _rowsVisible number of visible rows
     * @exception Exception if something goes wrong.
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
        String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
        boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // only the whitelisted search fields may be queried
        String[] searchFields = _srchKeyList;
        // Only the profile name column, qualified by its table, may be used as a search key. Any
        // other key aborts the search before the base class builds SQL.
        String[] values = new String[] { VOICE_MESSAGING_PROFILE_TABLE + ".name" };

        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;

            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag += 1;

                    break;
                }
            }

            // search field is not in the whitelist
            if (flag == 0) {
                // Thrown on the first key that is not in the list. An empty key array passes
                // without a check.
                throw new IllegalArgumentException("Security Exception");
            }
        }

        String wac = _whereAndClause;

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
            _sortAscend, _orderKey, _request, _rowsVisible);
    }

    
    /**
     * Overriding the <code>execute</code> method of <code>GenericFindListAction3</code>
     *
     * @return A <code>String</code> indicating the forward in the struts config file
     * @exception Exception if a problem occurs.
     */
    @Override
    public String execute() throws Exception {
        // The table name is set before delegating, so it is already on the request while the base
        // execute runs.
        getServletRequest().setAttribute("table", VOICE_MESSAGING_PROFILE_TABLE);
        String forward = super.execute();
        // The form is published after the search so the page sees the state the search left in it.
        getServletRequest().setAttribute("vmProfileFindListForm", vmProfileFindListForm);
        return forward;
    }
    

    /**
     * This method is used to build the SQL statement that will be used to fetch the records for the find/list page from
     * the relevant database table(s).
     * <p>
     * @param _pattern SQL statement pattern to be used.
     * @param _form Find/list action form.
     * @param _srchKey search key to be used.
     * @return SQL statement
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
                                          String whereAndClause, String sortColumn, boolean sortAscend,
                                          String orderKey) {
        // Both checks run before the base builder is called, so a bad form fails without any SQL
        // being built.
        if (_form == null) {
            throw new IllegalArgumentException("VMProfileFindListForm parameter cannot be null.");
        }

        if (_form.getDispCols() == null) {
            throw new IllegalArgumentException("VMProfileFindListForm.dispCols property cannot be null.");
        }

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend,
                                                orderKey);

        LOG.debug("Pattern    :: [" + _pattern + "]");
        LOG.debug("Search Key :: " + _srchKey);

        // The splice below takes the first occurrence of each marker. It assumes they appear in
        // the order pilot column, FROM, WHERE. If one is missing, indexOf gives -1 and substring
        // throws.
        int fromPtr = sql.indexOf("FROM");
        int wherePtr = sql.indexOf("WHERE");

        // 24 is the length of "voicemessagingpilot.name" (19 + 1 + 4), so exactly that column text
        // is replaced by the directory number column.
        int dnPtr = sql.indexOf(VOICE_MESSAGING_PILOT_TABLE + ".name");
        // The extra column goes just before FROM. For example, "SELECT a, voicemessagingpilot.name
        // FROM t WHERE c" becomes "SELECT a, voicemessagingpilot.directorynumber
        // ,callingsearchspace.name AS callingsearchspacename FROM t LEFT OUTER JOIN ... WHERE c".
        String moreColumns = ",callingsearchspace.name AS callingsearchspacename ";
        // The outer join keeps pilots without a calling search space; their added column is null.
        // It is inserted before WHERE so the base conditions still apply.
        String innerJoin =
            " LEFT OUTER JOIN callingsearchspace ON voicemessagingpilot.fkcallingsearchspace = callingsearchspace.pkid ";
        // replace the pilot name column with its directory number and join in the calling search space name
        sql = sql.substring(0, dnPtr) + VOICE_MESSAGING_PILOT_TABLE + ".directorynumber" +
            sql.substring(dnPtr + 24, fromPtr) + moreColumns + sql.substring(fromPtr, wherePtr) + innerJoin +
            sql.substring(wherePtr);
        // The sixth display column is bound to the alias added above, so colNames must hold at
        // least six entries.
        colNames[5] = "callingsearchspacename";

        LOG.debug("sql in findlistaction:" + sql);

        return sql;
    }
}
