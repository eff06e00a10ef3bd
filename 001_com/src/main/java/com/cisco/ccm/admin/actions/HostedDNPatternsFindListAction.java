/*
 * Lists hosted DN patterns through the inherited find-list logic and checks search columns first.
 * execute sets ccdhosteddn as the request attribute table before delegating to the parent, then
 * exposes the list form as hosteddnpatternsFindListForm. find checks each search key against a
 * fixed list of allowed column names before passing every argument unchanged to the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HostedDNPatterns Find List Action
 */
public class HostedDNPatternsFindListAction extends GenericFindListAction3 implements
        ModelDriven<GenericFindListForm> {

    private GenericFindListForm hosteddnpatternsFindListForm = new GenericFindListForm();

    protected static final Log LOG = LogFactory.getLog(HostedDNPatternsFindListAction.class);

    public String execute() throws Exception {
        // Set before the parent execute runs, so the table name is already on the request during
        // that call.
        getServletRequest().setAttribute("table", "ccdhosteddn");
        String r=super.execute();
        getServletRequest().setAttribute("hosteddnpatternsFindListForm", hosteddnpatternsFindListForm);
        return r;
    }

    public GenericFindListForm getModel() {
        return hosteddnpatternsFindListForm;
    }
    
    /**
     * An empty key array skips the loop and goes straight to the parent find.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
    		String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
    		boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception{
    	
    	// Only allow searching on known columns
    	String[] searchFields = _srchKeyList;
    	// Matching uses equals, so it is exact and case-sensitive: ccdhosteddngroup.name passes,
    	// while name or HostedPattern fails.
    	String[] values={"hostedpattern","ccdhosteddn.description","ccdhosteddngroup.name"};

    	for(int i=0;i<searchFields.length;i++)
    	{
    		int flag=0;
    		for(int j=0;j<values.length;j++)
    		{
    			if(values[j].equals(searchFields[i]))
    			{
    				flag++;
    				break;
    			}
    		}
    		// The first unknown key throws IllegalArgumentException, so the parent find is never
    		// reached with an unlisted column.
    		if(flag==0){
    			LOG.error("Security protocol violated");
    			throw new IllegalArgumentException("Security Exception");
    		}
    	}
    	super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
    			_sortAscend, _orderKey, _request, _rowsVisible);
    }

	public final GenericFindListForm getHosteddnpatternsFindListForm() {
		return hosteddnpatternsFindListForm;
	}

	public final void setHosteddnpatternsFindListForm(
			GenericFindListForm hosteddnpatternsFindListForm) {
		this.hosteddnpatternsFindListForm = hosteddnpatternsFindListForm;
	}
}
