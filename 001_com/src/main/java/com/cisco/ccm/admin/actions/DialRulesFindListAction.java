/*
 * Serves the dial rules find/list page by checking each requested search column against a fixed
 * list before passing the search to the generic find of GenericFindListAction3. execute stores the
 * table name "dialrules" in the request, runs the inherited flow, and then publishes the form
 * under "dialRulesFindListForm". getModel returns this same GenericFindListForm instance, so the
 * values the framework binds from the request are the ones the view receives.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the POST from a DialRules Find / List page that uses the
 * generic javascript find list approach.
 *
 */

public class DialRulesFindListAction extends GenericFindListAction3
    implements ModelDriven<GenericFindListForm>
{
    
    // Our POJO model for this find list action
    private GenericFindListForm dialRulesFindListForm= new GenericFindListForm();
                                                                                                                                                     
    private static final Log LOG = LogFactory.getLog(DialRulesFindListAction.class);

    /**
     * Rejects any search key that is not an allowed column, then delegates
     * to the generic find.
     */
    protected void find(GenericFindListForm _form, int _startAt,
        String[] _srchKeyList, String[] _srchLimitList,
        String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
        String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
        int _rowsVisible) throws Exception
    {
    	
        String[] searchFields = _srchKeyList;
        // Only these two keys pass. The comparison is exact and case-sensitive, so
        // "DialRules.name" is rejected.
        String[] values = { "dialrules.name", "tkdialpattern" };
        int flag;
        // An empty key array skips the loop and goes straight to super.find. A null array throws
        // NullPointerException at length.
        for (int i =0; i<searchFields.length; i++) {
        	flag=0;
        	for (int j =0; j<values.length; j++) {
        		// equals is called on the allowed value, so a null key gives false and is rejected
        		// rather than throwing. Because of the break, flag is only ever 0 or 1.
        		if (values[j].equals(searchFields[i])) {
        			flag += 1;
        			break;
        		}             		
        	}
        	// One unlisted key rejects the whole search. For keys {"dialrules.name", "pkid"}, the
        	// second key fails, the error is logged, and IllegalArgumentException propagates
        	// before super.find runs.
        	if (flag==0) {
            	LOG.error("Security protocol violated");            			
            	throw new IllegalArgumentException("Security Exception");		    			
        	} 
        }
        // The arguments reach the generic find unchanged; this override adds no extra where
        // clause.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
            _srchPatternList, _maxCnt, page, _whereAndClause, _sortColumn,
            _sortAscend, _orderKey, _request, _rowsVisible);	
    }

    
    /* (non-Javadoc)
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
     */
    public String execute() throws Exception
    {
    	 // This is set before the inherited execute, so anything it calls can read the table name
    	 // from the request.
    	 getServletRequest().setAttribute("table", "dialrules");
         String result = super.execute();
         // This is set after super.execute, so if that call throws, the attribute is never set.
         getServletRequest().setAttribute("dialRulesFindListForm", dialRulesFindListForm);
         return result;
                                                                                                                                                     
    }

    /* (non-Javadoc)
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel() {
        return dialRulesFindListForm;    
    }

    public final GenericFindListForm getDialRulesFindListForm() {
		return dialRulesFindListForm;
	}

	public final void setDialRulesFindListForm(
			GenericFindListForm dialRulesFindListForm) {
		this.dialRulesFindListForm = dialRulesFindListForm;
	}
}
