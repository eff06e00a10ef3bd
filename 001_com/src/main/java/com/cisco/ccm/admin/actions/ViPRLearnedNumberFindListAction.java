/*
 * Lists rows of the ViPRValidatedDID table with its own column list. find refuses any search key
 * outside a fixed allow list, then hands off to the parent search. buildSELECTStatement checks the
 * form's primary table, lets the parent build the query, then keeps only the part from WHERE
 * onward and puts a fixed SELECT and FROM in front of it. execute stores the model form on the
 * request after the parent runs.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ViPRLearnedNumberFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRLearnedNumberFindListAction extends GenericFindListAction3
implements ModelDriven<ViPRLearnedNumberFindListForm> {
	
	private final Log log = LogFactory.getLog(ViPRLearnedNumberFindListAction.class);

	ViPRLearnedNumberFindListForm viprlearnednumberFindListForm = new ViPRLearnedNumberFindListForm();

	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {

		String viprlearnednumberSql;
		// The primary table must equal "ViprValidatedDID" exactly under case-sensitive
		// String.equals. Any other value throws before the parent builds any SQL.
		if( !(_form.getPrimaryTable().equals("ViprValidatedDID")) ) {
			throw new IllegalArgumentException("Security Exception");
		}
		String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause, sortColumn, sortAscend, orderKey);
		// keep the generated WHERE clause, replace the column list and FROM part
		int wherePtr = sql.indexOf("WHERE");
		// The parent's SQL must contain "WHERE", because everything from its first occurrence
		// onward is appended after this fixed column list and FROM. The blank SIGNAL column adds
		// one empty value to every row.
		String mysql = "SELECT  "
			+ "ViPRValidatedDID.pkid, ViPRValidatedDID.e164did, ViPRValidatedDID.ticket, ViPRValidatedDID.grantingdomain, ViPRValidatedDID.validitystarttime,   ViPRValidatedDID.validityendtime, ViPRValidatedDID.adminenabled, \"  \"  as SIGNAL ";
		mysql+="FROM ViPRValidatedDID  ";
		viprlearnednumberSql = mysql+sql.substring(wherePtr);        
		log.debug(viprlearnednumberSql);
		return viprlearnednumberSql;

	}

	public ViPRLearnedNumberFindListForm getViprlearnednumberFindListForm() {
		return viprlearnednumberFindListForm;
	}

	public void setViprlearnednumberFindListForm(
			ViPRLearnedNumberFindListForm viprlearnednumberFindListForm) {
		this.viprlearnednumberFindListForm = viprlearnednumberFindListForm;
	}

	protected void find(GenericFindListForm _form, int _startAt,String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception { 

		String[] searchFields = _srchKeyList;
		// Only these bare column names are accepted as search keys: "e164did" passes, while
		// "ViPRValidatedDID.e164did" or "ticket" throws IllegalArgumentException before
		// super.find.
		String[] values = {"e164did", "grantingdomain", "validitystarttime", "validityendtime", "adminenabled"};

		for (int i=0; i<searchFields.length; i++) {
			int flag = 0;
			for (int j=0; j<values.length; j++) {    	                            
				if (values[j].equals(searchFields[i])) {
					flag++; 
					break;
				}
			}	  

			if (flag == 0) {    	
				throw new IllegalArgumentException("Security Exception");              
			}
		}

		super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,  _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible); 
	}

	public String execute() throws Exception {
		String forwardString = super.execute();
		getServletRequest().setAttribute("viprlearnednumberFindListForm", viprlearnednumberFindListForm);
		return forwardString;
	}

	public ViPRLearnedNumberFindListForm getModel() {
		return viprlearnednumberFindListForm;
	}
}
