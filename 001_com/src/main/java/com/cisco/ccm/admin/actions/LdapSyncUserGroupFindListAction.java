package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.LdapSyncUserGroupFindListForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see LdapSyncUserGroupForm
 * 
 */

public final class LdapSyncUserGroupFindListAction extends
		GenericFindListAction3 implements ModelDriven<LdapSyncUserGroupFindListForm> {
	private LdapSyncUserGroupFindListForm ldapSyncUserGroupFindListForm = new LdapSyncUserGroupFindListForm();
	/**
	 * Logger instance for this class
	 */
	private static final Log LOG = LogFactory
			.getLog(LdapSyncUserGroupFindListAction.class);

	/**
	 * @return Returns the ldapSyncUserGroupFindListForm.
	 */
	public LdapSyncUserGroupFindListForm getLdapSyncUserGroupFindListForm() {
		return ldapSyncUserGroupFindListForm;
	}


	/**
	 * @param ldapSyncUserGroupFindListForm The ldapSyncUserGroupFindListForm to set.
	 */
	public void setLdapSyncUserGroupFindListForm(final LdapSyncUserGroupFindListForm ldapSyncUserGroupFindListForm) {
		this.ldapSyncUserGroupFindListForm = ldapSyncUserGroupFindListForm;
	}

	/**
	 * {@inheritDoc}
	 */
	public LdapSyncUserGroupFindListForm getModel() {
		return ldapSyncUserGroupFindListForm;
		
	}


	/**
	 * This method is invoked when the end user initiates a find list request.
	 * 
	 * @return handle to local filter to display result.
	 */
	public final String execute() throws Exception {

		// Set before super.execute so the attribute is already present while the generic find
		// runs.
		getServletRequest().setAttribute("table", "UserGroup");

		String result = super.execute();
		
		getServletRequest().setAttribute("ldapSyncUserGroupFindListForm", ldapSyncUserGroupFindListForm);
		
		return result;
		
	}

    @Override
    protected final void find(final GenericFindListForm _form, final int _startAt,
            final String[] _srchKeyList, final String[] _srchLimitList,
            final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {
    	// need to check that user did not modify HTML and change field names
        String[] searchFields = _srchKeyList;
        String[] values = {"UserGroup.name"};
        
        // Every search key must be exactly "UserGroup.name". Any other field name aborts with an
        // IllegalArgumentException before a query is built. An empty key list passes.
        for (int i = 0; i < searchFields.length; i++) {
        	int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
    	String wac = _whereAndClause;
    	
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }
	
    /**
     * {@inheritDoc}
     */
    @Override
    protected final void buildResultTable(final int _startAt, final int _maxCnt,
            final String _sql, final GenericFindListForm _form,
            final HttpServletRequest _request) throws Exception {
    	
    	//call super as template
    	super.buildResultTable(_startAt, _maxCnt, _sql, _form, _request);
    	CMUIMessageResources msgR = CMUIMessageResources
		.getCMUIMessageResources("resource.User");
    	
    	
    	String active = msgR.getMessage( _request.getLocale(), "userldapGroup.status.active");
    	String inActive = msgR.getMessage( _request.getLocale(), "userldapGroup.status.inactive");
    	// status value and status text should be aligned; the status value is the index into this array
    	String statText[] = { "0", active, inActive };
        
    	String thisStatText = "";
    	int statusIndex = 0;

    	// replace the numeric status value with its display text
    	for (int i = 0; i < _form.getResult().size(); i ++) {
			 	FindListDisplayCols col = _form.getResult(i);
				for (int j = 0; j < col.getCount( ); j ++) { 
					// Column names match case-insensitively, and every matching column in a row is
					// replaced.
					if (col.getCol(j).getColName().equalsIgnoreCase("status")) {
						statusIndex = j;
						// Status 1 shows the active text, 2 the inactive text, and 0 the literal
						// "0". Any other number throws ArrayIndexOutOfBoundsException, and a
						// non-numeric value throws NumberFormatException.
						thisStatText = statText[Integer.valueOf((col.getCol(j).getStringVal()))];
						col.getCol(j).setStringVal(thisStatText);
					}
				}
			 }

    }
}
