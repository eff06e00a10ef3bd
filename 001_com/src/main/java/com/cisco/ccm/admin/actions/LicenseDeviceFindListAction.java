/*
 * Lists devices that have no end user and whose tkClass is 1, narrowed by the license type that
 * execute works out. execute takes the type from the form, or from the LicenseTotals row whose
 * pkid is the request's "key", falling back to the session or a fixed default. It stores the type
 * on the request and session, sets the display columns, runs the inherited execute, and saves
 * rowsPerPage into the page query bean. find adds a condition on enduser.tkuserprofile before it
 * delegates. buildSELECTStatement writes its own device query, chosen by the licenseType field, so
 * its result depends on execute having set that field on the same instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LicenseDeviceFindListForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LicenseDeviceFindListAction - lists the devices without an end user for a license type.
 */
public class LicenseDeviceFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm>
{
    private static final Log LOG = LogFactory.getLog(EssentialLicenseDeviceFindListAction.class);
    /**
     * Starts as "", which matches none of buildSELECTStatement's branches. execute replaces it
     * before the inherited execute runs.
     */
    private String licenseType = "";
    private LicenseDeviceFindListForm licenseDeviceFindListForm = new LicenseDeviceFindListForm();
    public LicenseDeviceFindListForm getModel()
    {
        return licenseDeviceFindListForm;
    }
    public LicenseDeviceFindListForm getLicenseDeviceFindListForm() {
        return licenseDeviceFindListForm;
    }

    public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm) {
        this.licenseDeviceFindListForm = licenseDeviceFindListForm;
    }
    public String execute() throws Exception
    {
    	// getModel returns this same field, so this assignment leaves the instance unchanged.
    	licenseDeviceFindListForm = getModel();
        HttpServletRequest _request = getServletRequest();
        licenseType=licenseDeviceFindListForm.getLicenseType(); 
        // The "key" parameter is bound as the pkid in the LicenseTotals lookup.
        String pKid=_request.getParameter("key");
         
        CCMConnector con = new CCMConnector();
        PreparedStatement connection = null;
        ResultSet rs = null;
        try
        { 
            HttpSession session = _request.getSession(true);
            String timeStamp=(String)session.getAttribute("timeStamp");
        	licenseDeviceFindListForm.setTimeStamp(timeStamp);
 
            // Only the first matching row is read, and its name is trimmed. If no row matches,
            // licenseType keeps the value taken from the form.
            String sql="SELECT * FROM TABLE( FUNCTION LicenseTotals() ) (pkid,Name,Value,UserValue,DeviceValue) WHERE pkid =?";
            connection = con.prepareStatement(sql);
            connection.setString(1,pKid);
            LOG.info("action sql = "+sql);
            rs = connection.executeQuery();
            if (rs.next())
            {
                licenseType = rs.getString("name").trim();
                LOG.info("User licenseType name = "+licenseType);
            }
            // Fallback order: the LicenseTotals or form value, then the session's "licenseType" if
            // it is non-null and non-empty, then the fixed default.
            if(licenseType == null || licenseType.isEmpty())
            {
                licenseType = (session.getAttribute("licenseType") != null && !"".equals(session.getAttribute("licenseType"))) ? (String)session.getAttribute("licenseType")  : "CUWL Standard";
            }
        }
        catch(SQLException sqle)
        {
            // The SQLException is logged at debug level and rethrown, so execute ends with it
            // after the finally block has closed the resources.
            LOG.debug("Error: SQLException while reading database: " + sqle.getMessage());
            throw sqle;
        }
        finally
        {
            // Closes in reverse order of opening: result set, then statement, then connector.
            if (rs != null)     rs.close();
            if (connection != null) connection.close();
            if (con != null)    con.close();
        } 
        _request.setAttribute("licenseType",licenseType);
        // The session copy is the fallback the next request reads when it finds no type of its
        // own.
        _request.getSession().setAttribute("licenseType", licenseType);
        try
        {
        	// Display columns are set on the form before super.execute so that the inherited run
        	// sees them.
        	licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");
            super.execute();
            // rowsPerPage is stored in tempStr1 of the page query bean, keyed by the requested
            // session ID and the action name. A new bean is created when none exists, and nothing
            // is stored when the parameter is absent.
            String rowsPerPage = _request.getParameter("rowsPerPage");
            if (rowsPerPage != null){
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if (queryManager != null) {
                        FindListQueryBean queryBean = queryManager.getPageQuery(_request
                                        .getRequestedSessionId(), getActionContext().getName());
                        if (queryBean == null) {
                            queryBean = new FindListQueryBean();
                        }
                        queryBean.setTempStr1(rowsPerPage);
                        queryManager.putPageQuery(_request.getRequestedSessionId(),getActionContext().getName(), queryBean);
                }
             }
        }
        catch(Exception e)
        {
            // Any exception from the inherited execute or the page query handling goes to
            // handleException. The action then returns "failure" with the form still on the
            // request.
            handleException(e, _request);
            _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);
            return "failure";
        }
        _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);
        // Returns "success" whatever result string the inherited execute produced.
        return "success";
    }

    
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
                               int _maxCnt, int totalCount,String _whereAndClause,
                               String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
                               throws Exception
    {
        String wac = _whereAndClause;
        // The incoming where-and clause is passed through setupWhereAndClause with 1L and
        // "enduser.tkuserprofile". All other arguments reach super.find unchanged.
        wac = setupWhereAndClause(wac, 1L, "enduser.tkuserprofile");
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
                          _maxCnt, totalCount, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

	@Override
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
	       String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
	       int wherePtr = sql.indexOf("WHERE");

	 	  int orderByPtr = sql.indexOf("order by");
	      // The three inherited generic clause fields are reset to empty strings each time this
	      // statement is built.
	      genericOrderbyClause = "";
	      genericPattern = "";
	      genericWhereClause = "";
	      String sortable = _srchKey;
	      // Qualifies the search columns with the device alias. Example: "name LIKE 'a%'" becomes
	      // "d.name LIKE 'a%'". The replace changes every occurrence of the substring.
	      _pattern = _pattern.replace("name", "d.name").replace("description", "d.description");
	 	   // The sort key defaults to _srchKey and becomes _sortColumn when that is non-empty. "
	 	   // desc" is added when _sortAscend is false, so "devicename" with descending order gives
	 	   // "devicename desc".
	 	   if(_sortColumn != null && _sortColumn.length()>0)
	 	              sortable = _sortColumn;
	 	        if(!_sortAscend)
	 	            sortable += " desc";
	 	        String modSql="";
	 	        
	 	       // The branches are tested in order: exact "Essential" maps to tklicensedresource 1,
	 	       // exact "Basic" to 2, exact "Enhanced" to 3. Names containing "Plus" or "Standard"
	 	       // map to 4, and a name containing both takes the Plus branch.
	 	       if ( licenseType.equals("Essential"))
	 	        {
	 	        	// NVL puts a single space in the extension when the device has no primary line
	 	        	// (numplanindex 1). The outer joins keep such devices in the list.
	 	        	modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D " +
	 	        	"INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = 1 and TLRPM.tkProduct = D.tkProduct) " +
	 	        	"INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
	 	        	"LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
	 	        	"LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
	 	        			"WHERE D.fkEndUser IS NULL and D.tkClass = 1 AND "+_pattern;
	 	        }
	 	        else if (licenseType.equals("Basic"))
	 	        {
	 	        	modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D " +
	    	        	"INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = 2 and TLRPM.tkProduct = D.tkProduct) " +
	    	        	"INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
	    	        	"LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
	    	        	"LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
	    	        			"WHERE D.fkEndUser IS NULL and D.tkClass = 1 AND "+_pattern;
	 	        	
	 	        }
	 	        else if (licenseType.equals("Enhanced")){
	 	        	// TLRPM is left-joined here, so the WHERE clause keeps devices whose product
	 	        	// maps to resource 3 and also devices whose product has no mapping row at all.
	 	        	modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D " +
	         	"INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
	         	"LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
	         	"LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
	         	"LEFT OUTER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tkProduct = D.tkProduct) " +
	         			"WHERE D.fkEndUser IS NULL and D.tkClass = 1 AND (TLRPM.tklicensedresource=3 OR TLRPM.tklicensedresource IS NULL) AND "+_pattern;
	 	         
	 	        }
	 	        else if (licenseType.indexOf("Plus") != -1){
	 	        	modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D " +
	 	        	"INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = 4 and TLRPM.tkProduct = D.tkProduct) " +
	 	        	"INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
	 	        	"LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
	 	        	"LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
	 	        			"WHERE D.fkEndUser IS NULL and D.tkClass = 1 AND "+_pattern;
	 	        }
	 	      else if (licenseType.indexOf("Standard") != -1){
	 	    	 modSql = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D " +
	 	    	   "INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = 4 and TLRPM.tkProduct = D.tkProduct) " +
	 	    	   "INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) " +
	 	    	   "LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) " +
	 	    	   "LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) " +
	 	    	   "WHERE D.fkEndUser IS NULL and D.tkClass = 1 AND "+_pattern;
	 	     }
	 	    // ORDER BY is added only when an explicit _sortColumn was given, even though sortable
	 	    // always falls back to _srchKey.
	 	    if (_sortColumn != null && _sortColumn.length() > 0) 
            	modSql += " ORDER BY  " + sortable;
	 		LOG.info("Select stmt : [" + modSql + "]");
	 		return modSql;
	}
}
