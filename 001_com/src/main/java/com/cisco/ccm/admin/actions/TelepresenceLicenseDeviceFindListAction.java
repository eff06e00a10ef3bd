package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicenseDeviceFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to query and display the list of telepresence licensed devices that have no owning end user.
 */
public class TelepresenceLicenseDeviceFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm>{

    /** Logger */
    private static final Log LOG = LogFactory.getLog(TelepresenceLicenseDeviceFindListAction.class);

    private LicenseDeviceFindListForm licenseDeviceFindListForm = new LicenseDeviceFindListForm();

    /**
     * @return the model
     */
    @Override
    public LicenseDeviceFindListForm getModel() {
        return licenseDeviceFindListForm;
    }

    /**
     * @return the licenseDeviceFindListForm
     */
    public LicenseDeviceFindListForm getLicenseDeviceFindListForm() {
        return licenseDeviceFindListForm;
    }

    /**
     * @param licenseDeviceFindListForm the licenseDeviceFindListForm to set
     */
    public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm) {
        this.licenseDeviceFindListForm = licenseDeviceFindListForm;
    }

    /**
     * Execute method for struts 2
     * @return
     * @throws Exception
     */
    public String execute() throws Exception {
        // Struts 2 has already populated this model from the request; the reassignment keeps the
        // field and the model the same object.
        licenseDeviceFindListForm=getModel();
        HttpServletRequest _request=getServletRequest();
        try {
            HttpSession session = _request.getSession(true);
            String timestamp = (String)session.getAttribute("timeStamp");
            licenseDeviceFindListForm.setTimeStamp(timestamp);
            // Column names are separated by '#'; this list drives which columns the generic query
            // and result table use.
            licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");
            super.execute();
            // When a page size is posted, it is stored in the per-session query bean keyed by
            // action name so later requests reuse it.
            String rowsPerPage = _request.getParameter("rowsPerPage");
            if(rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if(queryManager != null) {
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(),getActionContext().getName());
                    if(queryBean == null) {
                        queryBean = new FindListQueryBean();
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(),getActionContext().getName(),queryBean);
                }
            }
        }catch(Exception e) {
            super.handleException(e,_request);
            // The form is still exposed on failure so the page can redisplay the user's input.
            _request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
            return "failure";
        }

        _request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
        return "success";
    }



    /**
     * Generate list of records + attributes.
     *
     * @param _form
     *            Needed to append collection to.
     * @param _startAt
     *            starting item on this page
     * @param _srchKeyList
     *            used to access db columns
     * @param _srchPatternList
     *            match vars in sql where clause
     * @param _maxCnt
     *            Used as the maxRows value in the statement.
     * @param _whereAndClause
     *            Hook for a pre-formatted constraint.
     * @throws Exception
     */
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
        // Adds a user profile constraint of 1 on enduser.tkuserprofile before delegating to the
        // generic find.
        String wac = _whereAndClause;

        // Add the user profile constraint, then join with the previous clause.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt,
                page, wac, _sortColumn, _sortAscend, _orderKey, _request,
                _rowsVisible);
    }

    /**
     * override superclass method to build SQL stmt to get unowned devices with their product names
     * @param _pattern search string pattern
     * @param _form used to access search collection
     * @param _srchKey the search field, used for sorting when no sort column is given
     * @return SQL statement in String form
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey) {

        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey);

        int wherePtr = sql.indexOf("WHERE");
        int orderPtr = sql.indexOf("order by");

        // The base statement is built only for its side effects on these shared generic fields,
        // which are cleared so later steps see no pattern, where or order clause; the statement
        // itself is discarded.
        super.genericOrderbyClause = "";
        super.genericPattern = "";
        super.genericWhereClause = "";

        // Qualifies the bare column names in the search pattern with the Device alias so they are
        // not ambiguous across the joined tables. A pattern already holding "d.name" would be
        // rewritten again.
        _pattern = _pattern.replace("name", "d.name");
        _pattern = _pattern.replace("description", "d.description");

        String sortable = _srchKey;

        if (_sortColumn != null && _sortColumn.length() > 0) {
            sortable = _sortColumn;
        }

        String modSql = "";
        // Lists only devices with no owning end user, of class 1, whose product maps to licensed
        // resource 6, together with the product name from TypeProduct.
        modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname" +
                " FROM Device D INNER JOIN TypeLicensedResourceProductMap TLRPM ON " +
                "(TLRPM.tklicensedresource = 6 and TLRPM.tkProduct = D.tkProduct) INNER JOIN " +
                "TypeProduct TP ON (D.tkProduct = TP.enum)" +
                " WHERE D.fkenduser IS NULL and D.tkclass=1 AND " + _pattern;


        // Ordering is added only when a sort column was given, and then always ascending; the
        // search key alone never produces an ORDER BY.
        if (_sortColumn != null && _sortColumn.length() > 0) {
            modSql += " ORDER BY  " + checkSortColumn(sortable);
        }


        LOG.debug("Select stmt : [" +  modSql + "]");
        return modSql;

    }

    /**
     * Accepts only plain (optionally table-qualified) column names for ordering.
     */
    private static String checkSortColumn(String _column) {
        // Only a bare or dot-qualified identifier may reach the ORDER BY text; anything else, such
        // as spaces, quotes or semicolons, is rejected. Null passes through unchanged.
        if (_column != null && !_column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            LOG.error("Invalid sort column");
            throw new IllegalArgumentException("Invalid sort column");
        }
        return _column;
    }



    protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
            GenericFindListForm _form, HttpServletRequest _request) throws Exception {

        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        // Index 1 maps to Active and 2 to Inactive; a status outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException.
        String[] statText = { "0", "Active", "Inactive" };
        boolean ldapSyncOn = LdapUtil.isSyncOn();

        for (int i = 0; i < _form.getResult().size(); i++) {

            FindListDisplayCols col = _form.getResult(i);

            for (int j = 0; j < col.getCount(); j++) {
                // Re-map device status to string.
                if (col.getCol(j).getColName().equalsIgnoreCase("status")) {
                    // Without LDAP sync the status column is blanked rather than translated.
                    if (ldapSyncOn) {
                        String thisStatText = statText[Integer.valueOf(col.getCol(j).getStringVal())];
                        col.getCol(j).setStringVal(thisStatText);
                    } else {
                        col.getCol(j).setStringVal("");
                    }

                }

            }
        }
    }

}
