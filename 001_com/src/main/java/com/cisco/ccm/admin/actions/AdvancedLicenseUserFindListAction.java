/*
 * Builds a find-list page of end users from licensing resource usage rows, showing SNR and EM
 * flags as yes or no plus a device count. execute() fixes seven display columns, runs the base
 * action, keeps a posted rowsPerPage per session and action, and publishes the form on success and
 * on failure. find() and buildSELECTStatement both reject search keys that are not plain column
 * names; the latter replaces the base statement with a dedicated query that keeps the search
 * pattern and sort. buildResultTable rewrites the two flag columns after the base fills the table.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicensingUserFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AdvancedLicenseUserFindListAction.java
 * 
 */
public class AdvancedLicenseUserFindListAction
    extends GenericFindListAction3
    implements ModelDriven<LicensingUserFindListForm>
{

    /**
     * Used for the rejection errors and the debug line with the statement.
     */
    private final static Log LOG =
        LogFactory.getLog(AdvancedLicenseUserFindListAction.class);

    /**
     * Form of a plain column name
     */
    private final static java.util.regex.Pattern COLUMN_NAME =
        java.util.regex.Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

    /**
     * The ModelDriven model; getModel(), the getter and the setter all expose this one field.
     */
    private LicensingUserFindListForm licensingUserFindListForm =
        new LicensingUserFindListForm();

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public LicensingUserFindListForm getModel()
    {
        return licensingUserFindListForm;
    }

    /**
     * Get the licensingUserFindListForm
     * @return LicensingUserFindListForm
     */
    public LicensingUserFindListForm getLicensingUserFindListForm()
    {
        return licensingUserFindListForm;
    }

    /**
     * Set the licensingUserFindListForm
     * @param licensingUserFindListForm
     *        licensingUserFindListForm
     */
    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm)
    {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    public String execute()
        throws Exception
    {
        // get model from stack
        licensingUserFindListForm = this.getModel();

        HttpServletRequest _request = getServletRequest();

        try
        {
            // Seven columns joined by #, set before super.execute() so the base action uses them.
            licensingUserFindListForm.setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");

            // Its result is ignored. SUCCESS or "failure" depends only on whether an exception
            // escapes.
            super.execute();

            // remember the number of rows per page for this session
            String rowsPerPage = _request.getParameter("rowsPerPage");
            // Acts only when the parameter is present, and the raw string is stored unchecked.
            if (rowsPerPage != null)
            {
                FindListQueryManager queryManager =
                        FindListQueryManager.getInstance();
                if (queryManager != null)
                {
                    // Keyed by the session id the client sent plus the action name; an existing
                    // bean is reused so its other fields are kept.
                    FindListQueryBean queryBean =
                            queryManager.getPageQuery(_request.getRequestedSessionId(),
                                                      getActionContext().getName());
                    if (queryBean == null)
                    {
                        queryBean = new FindListQueryBean();
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(),
                                              getActionContext().getName(),
                                              queryBean);
                }
            }

        }
        catch (Exception e)
        {
            // Exceptions from the base run or the query-manager step are passed to
            // handleException, and the form is still published before "failure" is returned.
            handleException(e, _request);

            getServletRequest().setAttribute("licensingUserFindListForm",
                                             licensingUserFindListForm);

            return "failure";
        }

        // Should be success
        getServletRequest().setAttribute("licensingUserFindListForm",
                                         licensingUserFindListForm);

        return SUCCESS;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#find(com.cisco.ccm.admin.forms.GenericFindListForm,
     *      int, java.lang.String[], java.lang.String[], java.lang.String[],
     *      int, int, java.lang.String, java.lang.String, boolean,
     *      java.lang.String, javax.servlet.http.HttpServletRequest, int)
     */
    protected void find(GenericFindListForm _form,
                        int _startAt,
                        String[] _srchKeyList,
                        String[] _srchLimitList,
                        String[] _srchPatternList,
                        int _maxCnt, int page, String _whereAndClause, String _sortColumn,
                        boolean _sortAscend, String _orderKey, HttpServletRequest _request,
                        int _rowsVisible)
        throws Exception
    {
        // A null list skips the check and null entries inside it pass. Every other key must fully
        // match COLUMN_NAME before find continues. Example: "userid" and "enduser.lastname" pass,
        // while "userid desc" fails on the space and throws.
        if (_srchKeyList != null)
        {
            for (int i = 0; i < _srchKeyList.length; i++)
            {
                if (_srchKeyList[i] != null && !isColumnName(_srchKeyList[i]))
                {
                    LOG.error("Security protocol violated");

                    // Thrown before setupWhereAndClause and super.find, so no query runs for the
                    // request.
                    throw new IllegalArgumentException("Security Exception");
                }
            }
        }

        // The caller's clause is replaced by what setupWhereAndClause returns; the other arguments
        // reach the base find unchanged.
        String wac = _whereAndClause;

        // restrict on the user profile
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");

        // Send it to super
        super.find(_form,
                   _startAt,
                   _srchKeyList,
                   _srchLimitList,
                   _srchPatternList,
                   _maxCnt, page, wac, _sortColumn,
                   _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#buildSELECTStatement(java.lang.String,
     *      com.cisco.ccm.admin.forms.GenericFindListForm, java.lang.String,
     *      java.lang.String, java.lang.String, boolean, java.lang.String)
     */
    protected String buildSELECTStatement(String _pattern,
                                          GenericFindListForm _form,
                                          String _srchKey,
                                          String _whereAndClause,
                                          String _sortColumn,
                                          boolean _sortAscend,
                                          String _orderKey)
    {
        // Build generic SQL
        String sql =
            super.buildSELECTStatement(_pattern,
                                       _form,
                                       _srchKey,
                                       _whereAndClause,
                                       _sortColumn,
                                       _sortAscend,
                                       _orderKey);

        // Reset the generic clauses; a dedicated query is used instead
        int whereClause = sql.indexOf("WHERE");
        // The inherited generic clause fields are emptied after the base statement is built, so
        // nothing the base put in them carries over into later steps.
        int orderbyClause = sql.indexOf("order by");
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";

        // Adjust sort if user chose to sort by ascend/desc

        if (_srchKey != null && !isColumnName(_srchKey))
        {
            // Checked again here because _srchKey is written directly into the ORDER BY when no
            // allowed sort column is given. A null key skips the check.
            LOG.error("Security protocol violated");

            throw new IllegalArgumentException("Security Exception");
        }

        // The sort key defaults to the search key and is replaced only when _sortColumn is userid,
        // firstname or lastname; any other sort column is ignored. Example: key userid, sort
        // column lastname and descending give ORDER BY lastname desc.
        String sortable = _srchKey;
        if (_sortColumn != null && _sortColumn.length() > 0
            && (_sortColumn.equals("userid") || _sortColumn.equals("firstname") || _sortColumn
                .equals("lastname")))
        {
            sortable = _sortColumn;
        }
        // Descending order is expressed by appending desc to whichever column was chosen.
        if (!_sortAscend)
        {
            sortable = sortable + " desc";
        }

        String modSql = "";
        // The pattern from the base build is joined in after AND, so _pattern must be a complete
        // condition. devicecount is the sum of all five count columns, while the WHERE filters on
        // the counts as written.
        modSql =
            "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, "
                + "LRU.snr snrenabled, LRU.em emenabled, "
                + "(LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) devicecount "
                + "FROM EndUser EU, LicensingResourceUsage LRU "
                + "WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and "
                + "((LRU.tin+LRU.copper+LRU.bronze+LRU.silver=2) OR "
                + "((LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold=1) AND (LRU.silver=1)))"
                + " AND " + _pattern + " ORDER BY  " + sortable;

        // Debug level, unlike the device list, which logs its statement at info.
        LOG.debug("Select stmt : [" + modSql + "]");
        return modSql;
    }

    /**
     * Checks that a search key is a plain column name
     * @param _name
     *        search key
     * @return true if the key is a plain column name
     */
    private static boolean isColumnName(String _name)
    {
        // matches() requires the whole key to fit: a letter or underscore first, then letters,
        // digits, underscores or dots. Spaces, quotes, commas and parentheses are refused, and the
        // empty string also fails.
        return COLUMN_NAME.matcher(_name).matches();
    }

    /**
     * Builds Result page
     * @param _startAt
     *        Row to start at, -1 if not started
     * @param _maxCnt
     *        Max. number of rows to retrieve
     * @param _sql
     *        SQL with placemarker
     * @param _form
     *        Current Find list form
     * @param _request
     *        Current request
     * @throws Exception
     */
    protected void buildResultTable(int _startAt,
                                    int _maxCnt,
                                    String _sql,
                                    GenericFindListForm _form,
                                    HttpServletRequest _request)
        throws Exception
    {
        // build the table as usual
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

        String statText[] = {
            "0",
            "Active",
            "Inactive" };

        boolean sync = LdapUtil.isSyncOn();
        String thisStatText = null;

        // show the SNR and EM columns as yes/no
        for(int i=0; i<_form.getResult().size(); i++)
        {
            // Each result row is visited and its columns are compared by name ignoring case, so
            // SNRENABLED and snrenabled are both rewritten.
            FindListDisplayCols col = _form.getResult(i);

            for (int j = 0; j < col.getCount(); j++)
            {
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled"))
                {
                    // For SNR, a null, "false" or "f" becomes no and any other value becomes yes.
                    if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal()))
                    {
                        thisStatText = "no";
                    }
                    else
                    {
                        thisStatText = "yes";
                    }
                    // The text replaces the raw value in place in the form's result, so later
                    // readers of the form see yes or no instead of the database value.
                    col.getCol(j).setStringVal(thisStatText);
                }
                if (col.getCol(j).getColName().equalsIgnoreCase("emenabled"))
                {
                    // For EM, only "false" or "f" become no; any other value, null included,
                    // becomes yes.
                    if ("false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal()))
                    {
                        thisStatText = "no";
                    }
                    else
                    {
                        thisStatText = "yes";
                    }
                    col.getCol(j).setStringVal(thisStatText);
                }
            }
        }
    }
}
