package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Name: ConfBridgeFindListAction
 *  Desc: This is used for display the FindList page
 */
public final class ConfBridgeFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {
    private static final String TKPATTERN_USAGE = "tkclass";    
    private static final Log LOG = LogFactory.getLog(ConfBridgeFindListAction.class);
    private GenericFindListForm confBridgeFindListForm = new GenericFindListForm();
    
    /* (non-Javadoc)
	 * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
	 */
	@Override
	public String execute() throws Exception {
		// The table attribute is set before the generic list runs, so it is already present during
		// super.execute().
		getServletRequest().setAttribute("table", "device");		
		String result = super.execute();		
		getServletRequest().setAttribute("confBridgeFindListForm", confBridgeFindListForm);
		
		return result;
	}

    /**
     * Constructs the where and clause.
     * 
     * @param _form stores the users input
     * @param _startAt starting page
     * @param _srchKeyList key attributes
     * @param _srchLimitList limit attributes
     * @param _srchPatternList pattern attributes
     * @param _maxCnt max row count 
     * @param page current page  
     * @param _whereAndClause end field
     * @param _sortColumn column name need to sorted
     * @param _sortAscend sort order of  column
     * @param _orderKey attribute in Message Resource
     *            properties
     * @param _request servlet request object
     * @param _rowsVisible visible row count
     * @throws Exception exception
     */
    @Override
    protected void find(GenericFindListForm _form,
                     int _startAt,
                     String[] _srchKeyList,
                     String[] _srchLimitList,
                     String[] _srchPatternList,
                     int _maxCnt,
                     int page,
                     String _whereAndClause,
                     String _sortColumn,
                     boolean _sortAscend,
                     String _orderKey,
                     HttpServletRequest _request,
                     int _rowsVisible) throws Exception {
    	
    	// Every search key must equal one of the three allowed column names. Any other key,
    	// including an empty string, throws IllegalArgumentException before the query is built. An
    	// empty key list passes, and a null list throws NullPointerException.
    	final String[] searchFields = _srchKeyList;
    	final String[] values = {"device.name", "device.description", "devicepool.name"};
    	
    	for (int i = 0; i < searchFields.length; i++) {
    		// Counts matches for this key; it stays 0 only when the key matched no allowed column.
    		int flag = 0;
    		for (int j = 0; j < values.length; j++) {
    			if (values[j].equals(searchFields[i])) {
    				flag++;
    				break;
    			}
    		}
    		if (flag == 0) {
    			throw new IllegalArgumentException ("Security Exception");
    		}
    	}
 
    	
    	// The restriction is appended to the caller's clause. For example, "X" becomes "X AND
    	// tkclass ='4' ", so every page of results is limited to that class.
    	final String wac =  _whereAndClause +  " AND " +  TKPATTERN_USAGE 
        + " ="+"'"+4L+"' "; // restrict to the conference bridge device class
        
        // Only the where clause is replaced; all other arguments pass through unchanged.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend,
                _orderKey, _request, _rowsVisible);
    }

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    @Override
    public GenericFindListForm getModel() {
        return confBridgeFindListForm;
    }
    
    
    /**
     * @return Returns the confBridgeFindListForm.
     */
    public GenericFindListForm getConfBridgeFindListForm() {
        return confBridgeFindListForm;
    }
    /**
     * @param confBridgeFindListForm The confBridgeFindListForm to set.
     */
    public void setConfBridgeFindListForm(
            GenericFindListForm confBridgeFindListForm) {
        this.confBridgeFindListForm = confBridgeFindListForm;
    }
}
