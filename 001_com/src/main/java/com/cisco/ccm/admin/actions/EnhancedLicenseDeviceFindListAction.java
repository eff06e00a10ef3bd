/*
 * Lists devices for a license find page. execute fixes the display columns, runs the inherited
 * find-list flow, then records any requested rows-per-page value in a per-session query bean. The
 * find override rewrites the where-and clause before delegating. The buildSELECTStatement override
 * returns a fixed device query in place of the generated one. On both the success and failure
 * paths the form is placed on the request as licenseDeviceFindListForm. The returned outcome is
 * "success" or "failure" depending only on whether an exception was caught.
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
 * Description: license device find list page action.
 *
 */

public class EnhancedLicenseDeviceFindListAction extends GenericFindListAction3 implements ModelDriven<LicenseDeviceFindListForm> {

    private static final Log LOG = LogFactory.getLog(EnhancedLicenseDeviceFindListAction.class);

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

        // getModel returns this same field, so the reassignment keeps the instance the framework
        // populated.
        licenseDeviceFindListForm = getModel();
        
        HttpServletRequest _request = getServletRequest();

        try {
        	// A '#'-separated list of column names. It is set before super.execute runs, so it is
        	// already in place for the inherited search.
        	licenseDeviceFindListForm.setDispCols("pkid#name#description#ctiid");

            // The base result string is not kept. The outcome returned below depends only on
            // whether an exception reaches the catch block.
            super.execute();

            /* get the rows per page info */
            String rowsPerPage = _request.getParameter("rowsPerPage");
            // The value is stored only when the parameter is present. It goes into tempStr1 of the
            // page query bean keyed by the client's requested session id and the action name. A
            // new bean is created when none is cached, and the bean is put back so that key holds
            // the value. getRequestedSessionId returns null when the client sent no session id.
            if (rowsPerPage != null) {
                FindListQueryManager queryManager = FindListQueryManager.getInstance();
                if (queryManager != null) {
                    FindListQueryBean queryBean = queryManager.getPageQuery(_request.getRequestedSessionId(), getActionContext().getName());
                    if (queryBean == null) {
                    	queryBean = new FindListQueryBean();
                    }
                    queryBean.setTempStr1(rowsPerPage);
                    queryManager.putPageQuery(_request.getRequestedSessionId(), getActionContext().getName(), queryBean);
                }
            }
        } catch (Exception e) {
            // Any exception from the block, including one from the base execute, goes to
            // handleException. The form is still published on the request before "failure" is
            // returned.
            handleException(e, _request);

            _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);

            return "failure";
        }

        _request.setAttribute("licenseDeviceFindListForm", licenseDeviceFindListForm);

        return "success";
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String _srchKeyList[], String _srchLimitList[], String _srchPatternList[], int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
    	// The incoming where-and clause passes through setupWhereAndClause with 1L and
    	// "enduser.tkuserprofile". Every other argument is forwarded to the base find unchanged.
    	String wac = _whereAndClause;
    	wac = setupWhereAndClause(wac, 1L,  "enduser.tkuserprofile" );
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
        sql.indexOf("WHERE");
        sql.indexOf("order by");

        // These inherited fields are reset after the base builder has run, so whatever it left in
        // them does not outlast this call.
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";
        String sql2 = "";
        // The returned statement is the same for any arguments. It lists devices with no end user
        // and tkClass 1 whose product maps to licensed resource 3, adding the product name and the
        // number-plan pattern at index 1. NVL turns a missing pattern into a single space.
        sql2 = "SELECT D.pkid, D.name devicename, D.description description, TP.name productname, NVL(NP.dnorpattern,' ') extension FROM Device D INNER JOIN TypeLicensedResourceProductMap TLRPM ON (TLRPM.tklicensedresource = 3 and TLRPM.tkProduct = D.tkProduct) INNER JOIN TypeProduct TP ON (D.tkProduct = TP.enum) LEFT OUTER JOIN DeviceNumPlanMap DNPM ON (DNPM.fkdevice = D.pkid and DNPM.numplanindex=1) LEFT OUTER JOIN NumPlan NP ON (DNPM.fknumplan=NP.pkid) WHERE D.fkEndUser IS NULL and D.tkClass = 1";

        LOG.info("Select stmt : [" + sql2 + "]");

    	return  sql2;
    }


}
