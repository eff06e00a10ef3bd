/*
 * Lists end users with licensing usage for a find page. execute sets the display columns, runs the
 * inherited find-list flow and stores any rows-per-page request parameter in a per-session query
 * bean. The find override adjusts the where-and clause. buildSELECTStatement replaces the
 * generated SQL with a join of EndUser and LicensingResourceUsage, using a sort column limited to
 * userid, firstname or lastname. buildResultTable then rewrites the snrenabled and emenabled cells
 * of each result row to "yes" or "no". The form reaches the request as licensingUserFindListForm
 * on both outcomes.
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

public class EnhancedLicenseUserFindListAction extends GenericFindListAction3 implements ModelDriven<LicensingUserFindListForm> {

	private static final Log LOG = LogFactory.getLog(EnhancedLicenseUserFindListAction.class);
	
    private LicensingUserFindListForm	licensingUserFindListForm = new LicensingUserFindListForm();

	public EnhancedLicenseUserFindListAction() {
		super();
	}

	@Override
	public LicensingUserFindListForm getModel() {
		return licensingUserFindListForm;
	}

	

	public LicensingUserFindListForm getLicensingUserFindListForm() {
		return licensingUserFindListForm;
	}

	public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
		this.licensingUserFindListForm = licensingUserFindListForm;
	}

	@Override
	public String execute() throws Exception {
		
		// getModel returns this field, so this keeps the instance the framework filled from the
		// request.
		licensingUserFindListForm = getModel();
		
		HttpServletRequest _request = getServletRequest();
		try {
			// These '#'-separated columns must be set before super.execute so the inherited search
			// runs with them.
			licensingUserFindListForm.setDispCols(
					"pkid#userid#firstname#lastname#department#status#tkUserProfile");

			// The base result string is not kept. Success or failure is decided only by whether an
			// exception is caught below.
			super.execute();
			
              /* get the rows per page info */
              String rowsPerPage = _request.getParameter("rowsPerPage");
              // This happens only when rowsPerPage is sent. The value lands in tempStr1 of the
              // bean cached under the requested session id and action name, and a fresh bean is
              // created if none exists yet.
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
			// Any exception from the block is handed to handleException, and the form is still set
			// on the request so it is present for the failure result.
			handleException(e, _request);

			_request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);

			return "failure";
		}

		_request.setAttribute("licensingUserFindListForm", licensingUserFindListForm);

		return "success";
	}
	
    @Override
    protected void find(GenericFindListForm _form, int _startAt, String _srchKeyList[], String _srchLimitList[], String _srchPatternList[], int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
    	// Only the where-and clause is transformed, via setupWhereAndClause with 1L and
    	// "enduser.tkuserprofile"; the other arguments pass through unchanged.
    	String wac = _whereAndClause;
    	wac = setupWhereAndClause(wac, 1L,  "enduser.tkuserprofile" );
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);
        sql.indexOf("WHERE");
        sql.indexOf("order by");

        // These inherited fields are cleared after the base builder runs, so its values for them
        // do not survive this call.
        genericOrderbyClause = "";
        genericPattern = "";
        genericWhereClause = "";
        // A whitelisted search key replaces the default, and a non-empty whitelisted sort column
        // then overrides both. For example, srchKey "lastname" with sortColumn "department" keeps
        // "lastname", and with _sortAscend false the result is "lastname desc".
        String sortable = "userid";
        if (isSortableColumn(_srchKey)) {
            sortable = _srchKey;
        }
        if ((_sortColumn != null) && (_sortColumn.length() > 0)) {
            if (isSortableColumn(_sortColumn)) {
                sortable = _sortColumn;
            }
        }

        if (!_sortAscend) {
            sortable += " desc";
        }
        String sql2 = "";
        // Rows must belong to a user whose five usage tiers sum to 1 with bronze equal to 1.
        // _pattern is inserted verbatim after AND, so it must be a complete SQL condition. Only
        // the whitelisted sortable text reaches ORDER BY.
        sql2 = "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, LRU.snr snrenabled, LRU.em emenabled, (LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) devicecount FROM EndUser EU, LicensingResourceUsage LRU WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser and ((LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold=1) AND (LRU.bronze=1)) AND " + _pattern + " ORDER BY  " + sortable;

        LOG.info("Select stmt : [" + sql2 + "]");

    	return  sql2;
    }

    /**
     * Exact, case-sensitive match against three names. A null column returns false because equals
     * is called on the literal.
     */
    private static boolean isSortableColumn(String column) {
        return "userid".equals(column) || "firstname".equals(column) || "lastname".equals(column);
    }

    @Override
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception 
    {
    	// The base builder fills _form's result rows first; the loops below only rewrite cell
    	// values already there.
    	super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

    	String statText[] = {"0","Active", "Inactive"};
    	LdapUtil.isSyncOn();
    	String thisStatText = null;
    	// Each cell of each row is checked, and its column name is compared ignoring case. The
    	// null handling differs between the two columns: a null snrenabled becomes "no", while a
    	// null emenabled becomes "yes". "t" becomes "yes" for both.
    	for (int i = 0; i < _form.getResult().size(); i++)
    	{
    		FindListDisplayCols col = _form.getResult(i);

    		for (int j = 0; j < col.getCount(); j++)
    		{

    			// A null or false snr value is shown as no; any other value is shown as yes.
    			if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {
    				if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
    					thisStatText = "no";
    				} else {
    					thisStatText = "yes";
    				}
    				col.getCol(j).setStringVal(thisStatText);
    			}
    			if (col.getCol(j).getColName().equalsIgnoreCase("emenabled")) {
    				// A false em value is shown as no; any other value is shown as yes.
    				if ("false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
    					thisStatText = "no";
    				} else {
    					thisStatText = "yes";
    				}
    				col.getCol(j).setStringVal(thisStatText);
    			}
    		}    		            
    	}
    }
}
