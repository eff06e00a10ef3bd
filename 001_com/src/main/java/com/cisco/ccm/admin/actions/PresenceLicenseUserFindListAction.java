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
 * Find-list action for end users with a presence license; the model is a LicensingUserFindListForm
 * and the SELECT is replaced by a fixed join of EndUser and LicensingResourceUsage.
 */
public class PresenceLicenseUserFindListAction extends GenericFindListAction3 implements
        ModelDriven<LicensingUserFindListForm>
{
    private static final Log LOG = LogFactory.getLog(PresenceLicenseUserFindListAction.class);

    /**
     * Table's manager form bean.
     */
    private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();

    public LicensingUserFindListForm getModel()
    {
        return licensingUserFindListForm;
    }

    /**
     * @return the licensingUserFindListForm
     */
    public LicensingUserFindListForm getLicensingUserFindListForm()
    {
        return licensingUserFindListForm;
    }

    /**
     * @param licensingUserFindListForm the licensingUserFindListForm to set
     */
    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm)
    {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }

    /**
     * Common processing method.
     * @see com.opensymphony.xwork2.Action#execute()
     */
    public String execute() throws Exception
    {
        licensingUserFindListForm = getModel();
        HttpServletRequest _request = getServletRequest();
        try
        {
            // set up the columns
            licensingUserFindListForm
                    .setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
            // The display columns must be set before the base execute runs, since the base search
            // and table building read them from the form.
            super.execute();
            // remember the requested page size in the stored page query
            String rowsPerPage = _request.getParameter("rowsPerPage");
            // Only a request that carries rowsPerPage updates the stored page query; without it
            // the value saved earlier for this session and action stays as it was.
            if (rowsPerPage != null)
            {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if (queryManager != null)
                {
                    FindListQueryBean queryBean = queryManager.getPageQuery(
                            _request.getRequestedSessionId(), getActionContext().getName());
                    // When no page query is stored yet for this session and action name, a new
                    // bean is made so the page size is still remembered.
                    if (queryBean == null)
                    {
                        queryBean = new FindListQueryBean();
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(),
                            getActionContext().getName(), queryBean);
                }
            }

        } catch (Exception e)
        {
            // On failure the form is still put on the request, so the failure page can show what
            // the user entered.
            handleException(e, _request);
            _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
            return "failure";
        }
        _request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);
        return "success";
    }

    /**
     * @param _form the Form object
     * @param _startAt the first selected row
     * @param _srchKeyList the search keys
     * @param _srchLimitList the search limits
     * @param _srchPatternList the user-entered patterns
     * @param _maxCnt the max # of rows to retrieve
     * @param page the current page
     * @param _whereAndClause the where-and component of where clause
     * @param _sortColumn the column to sort on
     * @param _sortAscend the ascending/descending toggle
     * @param _orderKey the key use to sort order
     * @param _request the HttpServletRequest object
     * @param _rowsVisible the maximum # of rows to retrieve
     * @throws Exception
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception
    {
        String wac = _whereAndClause;
        // Adds a where-and condition on enduser.tkuserprofile with value 1 to whatever clause the
        // caller passed in.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }


    /**
     * Build the SELECT statement. The statement built by the base class is discarded and a
     * fixed query for users with a presence license is returned instead.
     * @param _pattern the pattern of the search key e.g <, >, like
     * @param _form the list form bean
     * @param _srchKey the column to search
     * @param _whereAndClause the where-and component of where clause
     * @param _sortColumn the column name to sort by
     * @param _sortAscend sort ascending or descending?
     * @param _orderKey the order key used for sort
     * @return the SELECT string
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey)
    {
        // The base statement is still built and its generic order-by, pattern and where fields are
        // cleared afterwards; the computed where/order indexes and sortable are not used in the
        // returned SQL.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey);
        int where = sql.indexOf("WHERE");
        int idx = sql.indexOf("order by");
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";
        String sortable = _srchKey;
        if (_sortColumn != null && _sortColumn.length() > 0)
        {
            sortable = _sortColumn;
        }
        if (!_sortAscend)
        {
            sortable += " desc";
        }
        String modSql = "";

        // Returns only users with a LicensingResourceUsage row whose presence flag is 't'; search
        // keys, patterns, the where-and clause and sort order have no effect on this query.
        modSql = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.presence presence, LRU.presence cupc "
                + "FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and LRU.presence='t' ";

        LOG.info("Select stmt : [" + modSql + "]");
        return modSql;
    }

    /**
     * Build the result table for HTML output.
     * @param _startAt the first selected row
     * @param _maxCnt the # of rows to retrieve
     * @param _sql the SELECT already built
     * @param _form the Form object
     * @param _request the HttpServletRequest object
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql,
            GenericFindListForm _form, HttpServletRequest _request) throws Exception
    {
        // let the base method to get the 1st cut of result
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
        // After the base fills the rows, two flag columns are rewritten in place as "yes"/"no"
        // text.
        String[] statText = { "0", "Active", "Inactive" };
        boolean isLdapOn = LdapUtil.isSyncOn();
        String thisStatText = null;
        int dispSize = 0;
        FindListDisplayCols col = null;
        for (int i = 0; i < _form.getResult().size(); i++)
        {
            col = _form.getResult(i);
            dispSize = col.getCount();
            for (int j = 0; j < dispSize; j++)
            {
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled"))
                {
                    // For snrenabled, a null or false value shows "no" and any other value shows
                    // "yes".
                    if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal()))
                    {
                        thisStatText = "no";
                    } else
                    {
                        thisStatText = "yes";
                    }

                    col.getCol(j).setStringVal(thisStatText);

                } else if (col.getCol(j).getColName().equalsIgnoreCase("emenabled"))
                {
                    // For emenabled, a false value shows "no"; any other value shows "yes".
                    if ("false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal()))
                    {
                        thisStatText = "no";
                    } else
                    {
                        thisStatText = "yes";
                    }

                    col.getCol(j).setStringVal(thisStatText);
                }
            }
        }
    }
}
