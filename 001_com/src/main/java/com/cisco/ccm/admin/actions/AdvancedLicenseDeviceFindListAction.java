/*
 * Builds a find-list page of devices that have no end user, with product name and an extension
 * taken from DeviceNumPlanMap that is blank when none exists. execute() fixes the display columns,
 * runs the base action, remembers a posted rowsPerPage value per session and action name, and puts
 * the form on the request on success and on failure. find() passes the where-and clause through
 * setupWhereAndClause. buildSELECTStatement discards the base statement and returns one fixed join
 * query.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicenseDeviceFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AdvancedLicenseDeviceFindListAction.java
 * 
 */
public class AdvancedLicenseDeviceFindListAction
    extends GenericFindListAction3
    implements ModelDriven<LicenseDeviceFindListForm>
{

    /**
     * Used only to log the statement text in buildSELECTStatement.
     */
    private final static Log LOG =
        LogFactory.getLog(AdvancedLicenseDeviceFindListAction.class);

    /**
     * The ModelDriven model; getModel(), the getter and the setter all expose this one field.
     */
    private LicenseDeviceFindListForm licenseDeviceFindListForm =
        new LicenseDeviceFindListForm();

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public LicenseDeviceFindListForm getModel()
    {
        return licenseDeviceFindListForm;
    }

    /**
     * Get the licenseDeviceFindListForm
     * @return LicenseDeviceFindListForm
     */
    public LicenseDeviceFindListForm getLicenseDeviceFindListForm()
    {
        return licenseDeviceFindListForm;
    }

    /**
     * Set the licenseDeviceFindListForm
     * @param licenseDeviceFindListForm
     *        LicenseDeviceFindListForm
     */
    public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm)
    {
        this.licenseDeviceFindListForm = licenseDeviceFindListForm;
    }

    /*
     * (non-Javadoc)
     * @see com.opensymphony.xwork2.ActionSupport#execute()
     */
    public String execute()
        throws Exception
    {
        // get model from stack
        licenseDeviceFindListForm = this.getModel();

        HttpServletRequest _request = getServletRequest();

        try
        {
            // Set before super.execute() so the base action works with these four columns, given
            // as one string with # between the names.
            licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");

            // Its result string is ignored. This method returns SUCCESS whenever no exception
            // escapes and "failure" after one.
            super.execute();

            // remember the number of rows per page for this session
            String rowsPerPage = _request.getParameter("rowsPerPage");
            // Acts only when the parameter is present. The raw string is stored and is not checked
            // as a number here.
            if (rowsPerPage != null)
            {
                FindListQueryManager queryManager =
                        FindListQueryManager.getInstance();
                if (queryManager != null)
                {
                    // Keyed by the session id the client sent plus the action name, so each
                    // session keeps its own value per list page. An existing bean is reused so its
                    // other fields survive.
                    FindListQueryBean queryBean =
                            queryManager.getPageQuery(_request.getRequestedSessionId(),
                                                      getActionContext().getName());
                    if (queryBean == null)
                    {
                        queryBean = new FindListQueryBean();
                    }
                    // The bean is put back even when it came from the manager, and this also
                    // covers the newly created case.
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(),
                                              getActionContext().getName(),
                                              queryBean);
                }
            }

        }
        catch (Exception e)
        {
            // Any exception from the base run or the query-manager step lands here. It is passed
            // to handleException with the request, and the form is still published before
            // "failure" is returned.
            handleException(e, _request);

            getServletRequest().setAttribute("licenseDeviceFindListForm",
                                             licenseDeviceFindListForm);

            return "failure";
        }

        // Should be success
        getServletRequest().setAttribute("licenseDeviceFindListForm",
                                         licenseDeviceFindListForm);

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
        // The caller's clause is replaced by what setupWhereAndClause returns for it; every other
        // argument goes to the base find unchanged.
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
        // nothing the base put in them carries over. The parameters reach only the base call, and
        // the text returned is the same on every call, so search pattern and sort choices do not
        // change it.
        int orderbyClause = sql.indexOf("order by");
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";

        String modSql = "";
        // Device has extension
        modSql =
            "SELECT D.pkid, D.name devicename, D.description description, "
                + "TP.name productname, NVL(NP.dnorpattern,' ') extension "
                + "FROM Device D INNER JOIN TypeLicensedResourceProductMap TLRPM "
                + "ON (TLRPM.tklicensedresource = 4"
                + " and TLRPM.tkProduct = D.tkProduct) "
                + "INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) "
                + "LEFT OUTER JOIN DeviceNumPlanMap DNPM "
                + "ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) "
                + "LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) "
                + "WHERE D.fkEndUser IS NULL and D.tkClass = 1";

        // Logged at info level on every call.
        LOG.info("Select stmt : [" + modSql + "]");
        return modSql;
    }
}
