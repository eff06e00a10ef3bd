package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find/list page for phone security profiles.
 */
public final class PhoneSecurityProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    /**
     * Phone security profile find list form.
     */
    private GenericFindListForm phoneSecurityProfileFindListForm = new GenericFindListForm();

    /**
     * Attach a logger to this class.
     */
    private static final Log LOG = LogFactory.getLog(PhoneSecurityProfileFindListAction.class);

    /**
     * This constant is not referenced in this class. The SQL below writes the column name inline.
     */
    private static final String TKSECURITY_POLICY = "tksecuritypolicy";

    /**
     * Default constructor.
     */
    public PhoneSecurityProfileFindListAction() {
        // Default constructor.
    }

    @Override
    public String execute() throws Exception {
        // The "table" attribute must be set before super.execute(), because the generic find/list
        // processing runs inside that call.
        getServletRequest().setAttribute("table", "securityprofile");
        return super.execute();
    }

    /**
     * Rejects any search key other than the permitted columns, then
     * delegates to the superclass.
     * 
     * @param _form
     *            ActionForm
     * @param _startAt
     *            int starting row
     * @param _srchKeyList
     *            String[] searching key list
     * @param _srchLimitList
     *            String[] searching limit list
     * @param _srchPatternList
     *            String[] searching pattern
     * @param _maxCnt
     *            int maximum count
     * @param _page
     *            int page number
     * @param _whereAndClause
     *            String SQL clause
     * @param _sortColumn
     *            String column to sort
     * @param _sortAscend
     *            boolean true = asending
     * @param _orderKey
     *            String
     * @param _request
     *            HttpServletRequest
     * @param _rowsVisible
     *            int
     * @throws Exception
     *             Exception
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Every search key must be "name" or "description", or the whole search is rejected. An
        // empty key list passes, and a null list throws NullPointerException at
        // searchFields.length.
        String[] searchFields = _srchKeyList;
        String[] values = { "name", "description" };
        int flag = 0;

        for (int i = 0; i < searchFields.length; i++) {
            flag = 0;

            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                // An unknown key ends the request before the superclass builds any SQL from the
                // keys.
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request,
                _rowsVisible);
    }

    /**
     * Build the select statement for this listing.
     * 
     * @param _pattern
     *            String
     * @param _form
     *            GenericFindListForm
     * @param _srchKey
     *            String
     * @param whereAndClause
     *            String
     * @param sortColumn
     *            String
     * @param sortAscend
     *            boolean
     * @param orderKey
     *            String
     * @return String
     */
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend,
            String orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);

        // The ORDER BY search is case-insensitive, but the WHERE search is case-sensitive. The
        // base SQL is assumed to contain an uppercase "WHERE", because otherwise wherePtr is -1
        // and substring throws.
        int orderbyPtr = sql.toLowerCase().lastIndexOf("order by");
        int wherePtr = sql.indexOf("WHERE");

        // This column list replaces whatever the superclass selected. Only the WHERE and ORDER BY
        // parts of the base SQL are kept.
        String columns = "SELECT SP.pkid, SP.Name, SP.Description, SP.isstandard FROM SecurityProfile SP ";

        // This condition is placed after the base WHERE conditions and before any ORDER BY.
        String innerSql = " AND ( (tksecurityPolicy == 99) OR (tksecuritypolicy = 4 AND SP.tkModel IN (SELECT DISTINCT TP.tkModel FROM TypeProduct TP WHERE ( TP.ShowInDropDown = 't' OR  TP.enum IN ( select tkproduct from productsupportsfeature where tksupportsfeature =20) ) ) ) ) ";

        // An example: a base of "SELECT x FROM t WHERE a=1 ORDER BY n" becomes columns + " WHERE
        // a=1 " + innerSql + " ORDER BY n". Without an ORDER BY, everything from WHERE to the end
        // is kept.
        sql = columns + " " + ((orderbyPtr > 0) ? sql.substring(wherePtr, orderbyPtr) : sql.substring(wherePtr)) + innerSql + ((orderbyPtr > 0) ? " " + sql.substring(orderbyPtr) : "");

        if (LOG.isDebugEnabled()) {
            LOG.debug(sql);
        }
        // genericPattern gets " AND " appended on every call, so repeated calls on the same
        // instance accumulate it.
        genericPattern += " AND ";

        return (sql);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericFindListForm getModel() {
        return phoneSecurityProfileFindListForm;
    }

    /**
     * @return the phoneSecurityProfileFindListForm
     */
    public final GenericFindListForm getPhoneSecurityProfileFindListForm() {
        return phoneSecurityProfileFindListForm;
    }

    /**
     * @param _phoneSecurityProfileFindListForm
     *            the phoneSecurityProfileFindListForm to set
     */
    public final void setPhoneSecurityProfileFindListForm(final GenericFindListForm _phoneSecurityProfileFindListForm) {
        phoneSecurityProfileFindListForm = _phoneSecurityProfileFindListForm;
    }
}
