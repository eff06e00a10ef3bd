/*
 * Lists published DID patterns that are assigned to an excluded pattern group, with each group's
 * name attached. find rejects any search key other than fkviprexcludeddidpatterngroup, pattern or
 * description, then delegates to GenericFindListAction3. buildSELECTStatement produces the SELECT
 * text: it rewrites the group key to name and description to p.description in both the pattern and
 * the sort key. It joins the group table and keeps only rows whose group key is neither null nor
 * empty. execute exposes the form as "viprexclusionnumberFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViPRExclDIDPatternFindListAction extends
GenericFindListAction3 implements ModelDriven<GenericFindListForm>{
	private GenericFindListForm viprexclusionnumberFindListForm = new GenericFindListForm();
	
	private final Log log = LogFactory
			.getLog(ViPRExclDIDPatternFindListAction.class);
	
	protected String buildSELECTStatement(String _pattern, GenericFindListForm _form, String _srchKey,
			String whereAndClause, String sortColumn, boolean sortAscend, String orderKey) {
		
		// Any primary table other than viprpublisheddidpattern throws before any SQL is built.
		if(!_form.getPrimaryTable().equals("viprpublisheddidpattern")) { throw new IllegalArgumentException("Security Exception"); }
		
		// Map the group key to the joined group name and qualify description with the pattern table.
		String myPattern = _pattern.replaceAll("fkviprexcludeddidpatterngroup", "name")
				.replaceAll("description", "p.description");
		// For example, the key "description" becomes "p.description" and
		// "fkviprexcludeddidpatterngroup" becomes "name", so the sort follows the group name.
		String mySrchKey = _srchKey.replaceAll("fkviprexcludeddidpatterngroup", "name")
				.replaceAll("description", "p.description");
		// The left outer join keeps a pattern row even when its group key matches no group row;
		// groupname is then null.
		String sql = "SELECT  p.pkid, p.pattern, p.description, p.fkviprexcludeddidpatterngroup, g.name as groupname " 
					+ " FROM viprpublisheddidpattern p " 
					+ "   LEFT OUTER JOIN viprexcludeddidpatterngroup g ON " 
					+ " p.fkviprexcludeddidpatterngroup=g.pkid ";
			// The rewritten pattern text is inserted as the WHERE condition and joined with AND to
			// the non-null, non-empty group-key filter.
			sql +=	" WHERE  "
					+ myPattern + " AND p.fkviprexcludeddidpatterngroup is not null AND not p.fkviprexcludeddidpatterngroup = ''";
			sql +="  ORDER BY  " + mySrchKey;
		return sql;
	}
	
	
	@Override
	public String execute() throws Exception {
		String result = super.execute();
		(getServletRequest()).setAttribute("viprexclusionnumberFindListForm", viprexclusionnumberFindListForm);
		return result;
	}


	public GenericFindListForm getModel() {
		return viprexclusionnumberFindListForm;
	}


	@Override
	protected void find(GenericFindListForm _form, int _startAt,
			String[] _srchKeyList, String[] _srchLimitList,
			String[] _srchPatternList, int _maxCnt, int page,
			String _whereAndClause, String _sortColumn, boolean _sortAscend,
			String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
		
		// Only known search columns are accepted.
		String[] searchFields = _srchKeyList;
		// Keys are compared before the rewriting in buildSELECTStatement, so these are the
		// unrewritten column names.
		String[] values = new String[]{ "fkviprexcludeddidpatterngroup", "pattern", "description" };
			
		// An empty key array passes; each key that matches no entry throws before super.find runs.
		for(int i=0; i<searchFields.length; ++i) {
		int flag = 0;
		for (int j=0; j<values.length; ++j) { if(values[j].equals(searchFields[i])) { ++flag; break; } }		
		if(flag==0) { throw new IllegalArgumentException("Security Exception"); }											
		}
			
		super.find(_form, _startAt, _srchKeyList, _srchLimitList,
				_srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
				_sortAscend, _orderKey, _request, _rowsVisible);
	
	}


	public final GenericFindListForm getViprexclusionnumberFindListForm() {
		return viprexclusionnumberFindListForm;
	}


	public final void setViprexclusionnumberFindListForm(
			GenericFindListForm viprexclusionnumberForm) {
		this.viprexclusionnumberFindListForm = viprexclusionnumberForm;
	}
}
