/*
 * Lists devices that have no end-user owner, with each one's license type and primary extension.
 * Struts binds request data to the form because it is returned as the model. execute sets the
 * form's timestamp and display columns, runs the inherited execute, then saves any rowsPerPage
 * request parameter in a query bean kept per session and per action name. The overrides of find,
 * buildSELECTStatement and buildResultTable narrow the where-and clause, supply this page's own
 * device query, and turn raw column values into localized labels.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicenseDeviceFindListForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicenseDevicesFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm> {
    private static final Log LOG = LogFactory.getLog(LicenseDevicesFindListAction.class);
    /**
     * Message bundle that supplies the localized yes/no and license-section labels written into
     * result columns in buildResultTable.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * Single form instance shared by getModel, the getter and setter, execute and the request
     * attribute; the setter replaces it wholesale.
     */
    private LicenseDeviceFindListForm licenseDeviceFindListForm = new LicenseDeviceFindListForm();

    @Override
    public LicenseDeviceFindListForm getModel() {
        return licenseDeviceFindListForm;
    }

    public LicenseDeviceFindListForm getLicenseDeviceFindListForm() {
        return licenseDeviceFindListForm;
    }

    public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm) {
        this.licenseDeviceFindListForm = licenseDeviceFindListForm;
    }

    @Override
    public String execute() throws Exception {
        licenseDeviceFindListForm = getModel();
        HttpServletRequest _request = getServletRequest();
        try {
            // Passing true creates a session when none exists, so the timestamp read next can be
            // null on a fresh session.
            HttpSession session = _request.getSession(true);
           
            String timestamp = (String) session.getAttribute("timeStamp");
            licenseDeviceFindListForm.setTimeStamp(timestamp);
            // Display columns are one '#'-separated string; both it and the timestamp are set
            // before the inherited execute runs.
            licenseDeviceFindListForm.setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");
            super.execute();
            // The page-size choice is stored only when the request carries rowsPerPage; without it
            // any earlier stored value stays as it was.
            String rowsPerPage = _request.getParameter("rowsPerPage");
            if (rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();                
                if (queryManager != null) {
                    // Query beans are keyed by the requested session id plus the action name, so
                    // each page keeps its own settings; a new bean is made when none is stored
                    // yet.
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getActionContext().getName());
                    if (queryBean == null) {
                        queryBean = new FindListQueryBean();                        
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    // The bean is put back so a freshly created one is stored; the page size
                    // travels in tempStr1.
                    queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(), queryBean);
                }
            }
        } catch (Exception e) {
            // On failure the form is still exposed under the same request attribute as on success,
            // so the page can render with what was bound.
            handleException(e, _request);
            _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);
            return "failure";
        }
        _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);
        return "success";
    }
    
    @Override
    protected void find(GenericFindListForm _form, 
            int _startAt, 
            String[] _srchKeyList, 
            String[] _srchLimitList, 
            String[] _srchPatternList, 
            int _maxCnt, 
            int page, 
            String _whereAndClause, 
            String _sortColumn, 
            boolean _sortAscend, 
            String _orderKey,
            HttpServletRequest _request, 
            int _rowsVisible) throws Exception {
        String wac = _whereAndClause;
        // Only the where-and clause is adjusted before delegating; every other argument reaches
        // the inherited find unchanged.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");
        super.find(_form, 
                _startAt, 
                _srchKeyList, 
                _srchLimitList, 
                _srchPatternList, 
                _maxCnt, 
                page, 
                wac, 
                _sortColumn, 
                _sortAscend, 
                _orderKey, 
                _request, 
                _rowsVisible);
    }
    
    @Override
    protected String buildSELECTStatement(String _pattern, 
            GenericFindListForm _form, 
            String _srchKey, 
            String _whereAndClause, 
            String _sortColumn, 
            boolean _sortAscend, 
            String _orderKey) {    
        // The inherited statement is still built, but the string returned below is assembled
        // independently of it.
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
        int wIdx = sql.indexOf("WHERE");
        int oIdx = sql.indexOf("order by");
        // The shared generic order-by, pattern and where fields are reset to empty strings for
        // this query.
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";
        // The sort key is the sort column when one is given, else the search key; for example, a
        // sort column of "devicename" sorted descending gives "devicename desc".
        String sortable = _srchKey;
        if (_sortColumn != null && _sortColumn.length() > 0) {
            sortable = _sortColumn;
        }
        if (!_sortAscend) {  
            sortable += " desc";
        }
        String modSql = "";
        // Bare column names in the search pattern get the d alias so they refer to the Device
        // table; for example, "name like 'SEP%'" becomes "d.name like 'SEP%'". The query keeps
        // devices of class 1 with no end user and excludes licensed resource 7. It maps the
        // remaining resource codes to labels, with a missing mapping read as Enhanced, and shows a
        // blank extension when no line sits at plan index 1.
        _pattern = _pattern.replace("name","d.name").replace("description", "d.description");        
        // Lists phones not owned by an end user, with their license type and primary extension
        modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname," +
            "(CASE WHEN (TLRPM.tklicensedresource = 6) THEN 'TelePresence Room'" +
            "ELSE (CASE WHEN (TLRPM.tklicensedresource = 4) THEN 'CUWL Standard' " +
            "ELSE (CASE WHEN (TLRPM.tklicensedresource = 3 OR TLRPM.tklicensedresource IS NULL) THEN 'Enhanced' " +
            "ELSE (CASE WHEN (TLRPM.tklicensedresource = 8) THEN 'Adjunct' " +
            "ELSE (CASE WHEN (TLRPM.tklicensedresource = 2) THEN 'Basic' " +
            "ELSE (CASE WHEN (TLRPM.tklicensedresource = 1) THEN 'Essential' " +            
            "END) END) END) END) END) END) licensetype," +
            "NVL(NP.dnorpattern,' ') extension " +
            "FROM Device D LEFT OUTER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tkProduct = D.tkProduct) " +
            "INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
            "LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
            "LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
            "WHERE D.fkEndUser IS NULL and D.tkClass = 1" + " AND (TLRPM.tklicensedresource != 7" + "\t" +"OR TLRPM.tklicensedresource IS NULL) AND " + _pattern;
        // ORDER BY is appended only for an explicit sort column; with no sort column the
        // search-key fallback stays out of the SQL.
        if (_sortColumn != null && _sortColumn.length() > 0) {
            modSql += " ORDER BY  " + sortable;
        }
        // The full SQL, including the user's search pattern, is written to the log at info level.
        LOG.info("Select stmt : [" + modSql + "]");
        return modSql;
    }
    
    @Override
    protected void buildResultTable(int _startAt, 
            int _maxCnt, 
            String _sql, 
            GenericFindListForm _form, 
            HttpServletRequest _request) throws Exception {
        // The inherited step fills the form's result rows first; the loop below rewrites their
        // values in place.
        super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);  
        String[] statText = {"0","Active","Inactive"};
        FindListDisplayCols col;
        int i, j;
        boolean isSynced = LdapUtil.isSyncOn();
        String thisStatText = null;
        Locale locale = _request.getLocale();

        // Each cell of each row is checked by column name, case-insensitively.
        for ( i = 0; i < _form.getResult().size(); ++i) {            
            col = _form.getResult(i);           
            for (j = 0; j < col.getCount(); ++j) {               
                // Null, "false" or "f" become the localized "no"; any other value becomes "yes".
                if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {                    
                    if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.no");
                    } else {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.yes");
                    }
                    col.getCol(j).setStringVal(thisStatText);
                } 
                // Only "false" or "f" count as no here, so a null value becomes the localized
                // "yes", unlike snrenabled.
                if (col.getCol(j).getColName().equalsIgnoreCase("emenabled")) {                    
                    if ("false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.no");
                    } else {
                        thisStatText = RESOURCES.getMessage(locale, "licensingdist.user.yes");
                    }
                    col.getCol(j).setStringVal(thisStatText);
                } 
                // Labels are matched by substring in this order, so "CUWL Standard" takes the
                // standard label. A value matching none of these, such as "Adjunct", is left as
                // the query produced it.
                if (col.getCol(j).getColName().equalsIgnoreCase("licensetype")) {
                    if (col.getCol(j).getStringVal().indexOf("Standard") != -1) {
                        col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.standard"));
                    } else if(col.getCol(j).getStringVal().indexOf("TelePresence") != -1) {
                        col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.telepresence"));
                    } else if (col.getCol(j).getStringVal().indexOf("Essential") != -1) {
                        col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.essential"));
                    } else if(col.getCol(j).getStringVal().indexOf("Basic") != -1) {
                        col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.basic"));
                    } else if(col.getCol(j).getStringVal().indexOf("Enhanced") != -1) {
                        // Within Enhanced, a value also containing "Plus" takes the enhanced-plus
                        // label; otherwise it gets the plain enhanced label.
                        if(col.getCol(j).getStringVal().indexOf("Plus") != -1) {
                            col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.enhancedplus"));
                        } else {
                            col.getCol(j).setStringVal(RESOURCES.getMessage(locale, "licensingdist.section.enhanced"));
                        }
                    }
                }                
            }
        }
    }
}
