/*
 * Lists devices for a license find page. execute fixes the display columns, runs the inherited
 * find-list flow, and stores the rowsPerPage request value in the page query bean kept per session
 * id and action name. During that flow, find adds a user-profile condition to the where clause.
 * buildSELECTStatement returns a fixed device query in place of the generated SQL. Both result
 * paths publish the form as the licenseDeviceFindListForm request attribute.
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

public class BasicLicenseDeviceFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm>	{
	private static final Log LOG = LogFactory.getLog(BasicLicenseDeviceFindListAction.class);

	/**
	 * Model instance returned by getModel; execute rereads it there and publishes it to the
	 * request.
	 */
	private LicenseDeviceFindListForm licenseDeviceFindListForm = new LicenseDeviceFindListForm();
    
    public LicenseDeviceFindListForm getModel() {
		return licenseDeviceFindListForm;
	}
	public LicenseDeviceFindListForm getLicenseDeviceFindListForm() {
        return licenseDeviceFindListForm;
    }
    public void setLicenseDeviceFindListForm(LicenseDeviceFindListForm licenseDeviceFindListForm) {
        this.licenseDeviceFindListForm = licenseDeviceFindListForm;
    }
	/**
	 * Display columns are set before super.execute runs. Any exception from that flow or the
	 * query-bean update goes to handleException and returns "failure", and the form is stored on
	 * the request in both outcomes.
	 */
	public String execute( ) throws Exception{
		licenseDeviceFindListForm =  getModel();	
		HttpServletRequest _request = getServletRequest();
		
		try {
			
			licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");
			super.execute();

			// remember the rows per page parameter in the page query bean
			String rowsPerPage = _request.getParameter("rowsPerPage");

			// A present rowsPerPage is saved even if empty. The bean is fetched by requested
			// session id and action name, created when absent, and put back, so an existing bean
			// keeps its other fields.
			if (rowsPerPage != null) { 
				FindListQueryManager queryManager = FindListQueryManager.getInstance();
				if (queryManager != null) { 
					FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getActionContext().getName());
					if (queryBean == null) {
						queryBean =new FindListQueryBean();
					}
					queryBean.setTempStr1(rowsPerPage);
					queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(), queryBean);
				}
			}
		} catch(Exception e) {
			handleException(e,_request);
			_request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
			return "failure";
		}
		_request.setAttribute("licenseDeviceFindListForm",licenseDeviceFindListForm);
		return "success";
	}
	/**
	 * Rewrites the where clause with setupWhereAndClause using 1L and enduser.tkuserprofile, then
	 * passes every other argument to the superclass unchanged.
	 */
	protected void find(GenericFindListForm _form, int _startAt, String _srchKeyList[], String _srchLimitList[], String _srchPatternList[], int _maxCnt, int page,
			String _whereAndClause, String _sortColumn,boolean _sortAscend, String _orderKey,
			HttpServletRequest _request, int _rowsVisible) throws Exception {
		String wac = _whereAndClause;
		
		wac = setupWhereAndClause(wac,1L,"enduser.tkuserprofile");
		
		// call super class find list action
		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
				wac, _sortColumn, _sortAscend, _orderKey, 
				_request, _rowsVisible);
	}
	/**
	 * The superclass statement is built and then unused, and the three inherited generic clause
	 * fields are cleared. The returned SQL ignores the pattern, search key, where clause and sort
	 * arguments, so search and sort input do not change the rows listed.
	 */
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {

		String sql = super.buildSELECTStatement(_pattern,_form,_srchKey,_whereAndClause, _sortColumn,_sortAscend, _orderKey);

		sql.indexOf("WHERE");
		sql.indexOf("order by");
		genericOrderbyClause = "";
		genericPattern = "";
		genericWhereClause = "";

		String modSql="";
		
	// Devices with no end user, tkClass 1, and a product mapped to licensed resource 2; the outer
	// joins keep devices with no line at index 1, and NVL shows a single space as their extension.
	modSql = "SELECT D.pkid, "+
      "D.name devicename, "+
      "D.description description, "+
      "TP.name productname, "+
      "NVL(NP.dnorpattern,' ') extension "+
      "FROM Device D "+
      "INNER JOIN TypeLicensedResourceProductMap TLRPM ON "+
									"(TLRPM.tklicensedresource = 2 and TLRPM.tkProduct = D.tkProduct) "+
      "INNER JOIN TypeProduct TP ON "+
									"(D.tkProduct = TP.enum) "+
      "LEFT OUTER JOIN DeviceNumPlanMap DNPM ON "+
									"(DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) "+
      "LEFT OUTER JOIN NumPlan NP ON "+
       							"(DNPM.fknumplan=NP.pkid) "+
	"WHERE D.fkEndUser IS NULL "+
	"and D.tkClass = 1";

	LOG.info("Select stmt : ["+modSql+"]");
		return modSql;
	}
	
}
