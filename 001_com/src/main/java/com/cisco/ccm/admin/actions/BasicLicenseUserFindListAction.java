/*
 * Lists end users for a license find page through the inherited find-list flow, with the same
 * rowsPerPage bookkeeping and request-attribute publishing as the device list above.
 * buildSELECTStatement replaces the generated SQL with a join of LicensingResourceUsage and
 * EndUser. It keeps users whose tin, copper, bronze, silver and gold counts sum to 1 and where
 * copper is 1, or tin is 1 with snr 't'. The results are filtered by the search pattern and
 * sorted. buildResultTable then rewrites the snr and em flags of each row as yes or no.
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

public class BasicLicenseUserFindListAction extends GenericFindListAction3 implements ModelDriven<LicensingUserFindListForm> {

	private static final Log LOG = LogFactory.getLog(BasicLicenseUserFindListAction.class);

    /**
     * Model instance returned by getModel; execute rereads it there and publishes it as the
     * licensingUserFindListForm request attribute.
     */
    private LicensingUserFindListForm licensingUserFindListForm = new LicensingUserFindListForm();

    public LicensingUserFindListForm getModel() {
		return licensingUserFindListForm;
	}
    public LicensingUserFindListForm getLicensingUserFindListForm() {
        return licensingUserFindListForm;
    }
    public void setLicensingUserFindListForm(LicensingUserFindListForm licensingUserFindListForm) {
        this.licensingUserFindListForm = licensingUserFindListForm;
    }
    /**
     * Display columns are set before super.execute runs; failures go to handleException and return
     * "failure", and the form is put on the request on both paths.
     */
    public String execute( ) throws Exception {
		licensingUserFindListForm =  getModel();
		HttpServletRequest _request = getServletRequest();

		try {
			licensingUserFindListForm.setDispCols("pkid#userid#firstname#lastname#department#status#tkUserProfile");

			super.execute();

			// remember the rows per page parameter in the page query bean
			String rowsPerPage = _request.getParameter("rowsPerPage");

			// Stored as tempStr1 of the page query bean for this requested session id and action
			// name, creating the bean if none exists; a missing parameter leaves any earlier value
			// untouched.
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
		}
		catch(Exception e) {
			handleException(e,_request);
			_request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);
			return "failure";
		}
		_request.setAttribute("licensingUserFindListForm",licensingUserFindListForm);        
		return "success";
	}

    /**
     * Adds the user-profile condition through setupWhereAndClause with 1L and
     * enduser.tkuserprofile before delegating to the superclass.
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
     * The superclass statement is built but unused, and the inherited generic clause fields are
     * cleared. The returned SQL places _pattern directly after AND, so _pattern must be a complete
     * condition; an empty pattern leaves AND with nothing after it.
     */
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey) {
		
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, _whereAndClause, _sortColumn, _sortAscend, _orderKey);

		sql.indexOf("WHERE");
		sql.indexOf("order by");
		genericOrderbyClause = "";
		genericPattern = "";
		genericWhereClause = "";

		String sortable = _srchKey;
		// The sort column is honoured only for userid, firstname or lastname; any other value
		// falls back to the search key. Example: sort column devicecount with search key userid,
		// descending, gives ORDER BY userid desc.
		if (_sortColumn != null && _sortColumn.length() > 0 && (_sortColumn.equals("userid") || _sortColumn.equals("firstname") || _sortColumn.equals("lastname"))) {
			sortable = _sortColumn;
		}
		if (!_sortAscend) {
			sortable += " desc";
		}

        String modSql="";

        // devicecount adds the five count columns, which the filter below requires to equal 1.
        modSql="SELECT EU.pkid, "+
       						"EU.userid userid, "+
       						"EU.firstname firstname, "+
       						"EU.lastname lastname, "+
                  "LRU.snr snrenabled, "+
                  "LRU.em emenabled, "+
                  "(LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold) devicecount "+
        "FROM LicensingResourceUsage LRU, EndUser EU "+
        "WHERE LRU.fkenduser IS NOT NULL "+
        		  "and EU.pkid=LRU.fkenduser "+
                  "and ((LRU.tin+LRU.copper+LRU.bronze+LRU.silver+LRU.gold=1) "+
									"AND ((LRU.copper= 1) "+
												"OR "+
												"((LRU.tin=1) AND (LRU.snr='t'))"+
										")) "+
                  "AND "+_pattern+" "+
					"ORDER BY  "+sortable;

        
		LOG.info("Select stmt : ["+modSql+"]");
		return modSql;
	}

    /**
     * Once the superclass fills the form's results, walks every column of every row and rewrites
     * snrenabled and emenabled in place, matching names case-insensitively. snrenabled becomes no
     * for null, "false" or "f". emenabled becomes no only for "false" or "f", so a null em value
     * shows as yes.
     */
    protected void buildResultTable(int _startAt, int _maxCnt, String _sql, GenericFindListForm _form, HttpServletRequest _request) throws Exception {
            super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);

            String[] statText = {"0", "Active", "Inactive"};
            LdapUtil.isSyncOn();

            String thisStatText = null;

            // for each result, map the snr and em values to a yes/no string
            for (int i = 0 ; i < _form.getResult().size(); i++) {
                  FindListDisplayCols col = _form.getResult(i);
                  for (int j = 0; j <col.getCount(); j++) {
                        if (col.getCol(j).getColName().equalsIgnoreCase("snrenabled")) {
                            if (col.getCol(j).getStringVal() == null || "false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
                                thisStatText = "no";
                            }
                            else {
                                thisStatText = "yes";
                            }
                              col.getCol(j).setStringVal(thisStatText);
                        }
                        if (col.getCol(j).getColName().equalsIgnoreCase("emenabled")) {
                              if ("false".equals(col.getCol(j).getStringVal()) || "f".equals(col.getCol(j).getStringVal())) {
                                    thisStatText = "no";
                              }
                              else {
                                    thisStatText = "yes";
                              }
                              col.getCol(j).setStringVal(thisStatText);
                        }
                  }
            }
      }
	
}
