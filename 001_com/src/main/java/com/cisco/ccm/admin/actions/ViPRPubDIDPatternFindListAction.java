/*
 * Lists published DID patterns together with the name of their group. find rejects any search key
 * outside three allowed column names with IllegalArgumentException before calling the inherited
 * search. buildSELECTStatement overrides the inherited builder: it rejects any primary table other
 * than viprpublisheddidpattern and writes a pattern-to-group join whose search and sort text has
 * its column names remapped to fit the joined query. getModel and the getter share one form
 * instance.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ViPRPubDIDPatternFindListAction.
 *
 */
public class ViPRPubDIDPatternFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

	/**
	* uid
	*/
	private static final long serialVersionUID = 5763723738170993070L;

	/**
	 * log.
	 */
	private final Log log =
	    LogFactory.getLog(ViPRPubDIDPatternFindListAction.class);
	
	/**
	 * Find list form instance.
	 */
	private GenericFindListForm viprpubdidpatternFindListForm = new GenericFindListForm();
	
	
	@Override
	protected String buildSELECTStatement(String _pattern,
			GenericFindListForm _form, String _srchKey, String whereAndClause,
			String sortColumn, boolean sortAscend, String orderKey) {
		String table = _form.getPrimaryTable();
		if (! table.equals("viprpublisheddidpattern")) {
	        throw new IllegalArgumentException("Security Exception");
	    }

		// group column maps to the joined group's name, description to the pattern table's
		String x_pattern = _pattern.replaceAll(
        "fkviprpublisheddidpatterngroup", "name").replaceAll("description",
        "p.description");

		// The sort key gets the same remapping; for example "fkviprpublisheddidpatterngroup"
		// becomes "name", so sorting by the group column sorts by group name.
		String x_srchKey = _srchKey.replaceAll("fkviprpublisheddidpatterngroup",
        "name").replaceAll("description", "p.description");

	    // The join is outer, but the two conditions on fkviprpublisheddidpatterngroup drop
	    // patterns whose group link is null or empty, so only patterns assigned to a group are
	    // listed.
	    String sql = "SELECT  p.pkid, p.pattern, p.description, p.fkviprpublisheddidpatterngroup, g.name as groupname "
	              + " FROM viprpublisheddidpattern p " + "   LEFT OUTER JOIN viprpublisheddidpatterngroup g ON  p.fkviprpublisheddidpatterngroup=g.pkid "
	              + " WHERE  " + x_pattern
	              + " AND p.fkviprpublisheddidpatterngroup is not null"
	              + " AND not p.fkviprpublisheddidpatterngroup = '' "
	              + " ORDER BY  " + x_srchKey;

	              return sql;
	}
	
	public GenericFindListForm getViprpubdidpatternFindListForm() {
		return viprpubdidpatternFindListForm;
	}

	public void setViprpubdidpatternFindListForm(GenericFindListForm viprpubdidpatternFindListForm) {
		this.viprpubdidpatternFindListForm = viprpubdidpatternFindListForm;
	}
	
	protected void find(final GenericFindListForm _form, final int _startAt,
	            final String[] _srchKeyList, final String[] _srchLimitList,
	            final String[] _srchPatternList, final int _maxCnt,
	            final int page, final String _whereAndClause,
	            final String _sortColumn, final boolean _sortAscend,
	            final String _orderKey, final HttpServletRequest _request, final int _rowsVisible) throws Exception {
	    	String[] searchFields = _srchKeyList;
	        // These are the same names that buildSELECTStatement rewrites; an empty key list
	        // passes the check unchanged.
	        String[] values = {"pattern", "description", "fkviprpublisheddidpatterngroup"};
	        
	        for (int i = 0; i < searchFields.length; i++) {
	            int flag = 0;
	            for (int j = 0; j < values.length; j++) {
	                if (values[j].equals(searchFields[i])){
	                    flag ++;
	                    break;
	                }
	            }
	            // Each key must match one allowed name exactly and case-sensitively; the first key
	            // that matches none aborts the search, e.g. ["pattern", "name"] fails on "name".
	            if (flag == 0) {
	                throw new IllegalArgumentException("Security Exception");
	            } 
	        }
	        
	        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
	                _maxCnt, page, _whereAndClause, _sortColumn, _sortAscend,
	                _orderKey, _request, _rowsVisible);
	    }
	
	
	public GenericFindListForm getModel() {
		return viprpubdidpatternFindListForm;
	}

}
