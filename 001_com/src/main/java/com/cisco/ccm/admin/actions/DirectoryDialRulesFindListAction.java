/*
 * Serves the directory dial rules find/list page against the applicationdialrule table. find
 * rejects search keys outside a fixed list and narrows the where clause to rows whose
 * tkapplicationdialrule is 2. execute sets the table name before the inherited flow runs and
 * publishes the model as "directorydialrulesFindListForm" afterwards.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the POST from a Directory Dial Rules Find / List page that uses the generic javascript find list approach.
 * 
 * 
 */
public class DirectoryDialRulesFindListAction extends GenericFindListAction3
implements ModelDriven<GenericFindListForm>
{
              
    /**
     * Logger instance for Logging output.
     */

    private static final Log LOG = LogFactory
	    .getLog(DirectoryDialRulesFindListAction.class);
    
    private GenericFindListForm directorydialrulesFindListForm= new GenericFindListForm();

    /**
     * Column name used to build the extra where condition in find.
     */
    private static final String TKAPPLDIAL_RULE = "tkapplicationdialrule";

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.admin.actions.GenericFindListAction3#execute()
     */
    public String execute() throws Exception
    {
        // This is set before super.execute, so anything the inherited flow calls can read it from
        // the request.
        getServletRequest().setAttribute("table", "applicationdialrule");
        String result = super.execute();
        getServletRequest().setAttribute("directorydialrulesFindListForm", directorydialrulesFindListForm);
        return result;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.opensymphony.xwork2.ModelDriven#getModel()
     */
    public GenericFindListForm getModel()
    {
        return directorydialrulesFindListForm;
    }
    
    /**
     * Rejects any search key that is not an allowed column and limits the
     * search to application dial rules of type 2.
     */
    protected void find(GenericFindListForm form, int startAt, String[] srchKey,
        String[] srchLimit, String[] srchPattern, int maxCnt, int page, String whereAndClause,
        String sortColumn, boolean sortAscend, String orderKey, HttpServletRequest request, int rowsPerPage)
        throws Exception
    {

        String[] searchFields = srchKey;
        // Keys must equal one of these exactly, including case. A null key never matches and is
        // rejected.
        String[] values = { "name", "description", "numbeginwith" };
        int flag;
        // An empty key array passes unchecked. A null array throws NullPointerException at length.
        for (int i =0; i<searchFields.length; i++) {
        	flag=0;
        	for (int j =0; j<values.length; j++) {
        		if (values[j].equals(searchFields[i])) {
        			flag += 1;
        			break;
        		}             		
        	}
        	// One unlisted key, such as "pkid", logs the error and throws IllegalArgumentException
        	// before super.find is reached.
        	if (flag==0) {
            	LOG.error("Security protocol violated");            			
            	throw new IllegalArgumentException("Security Exception");		    			
        	} 
        }
        // For an empty whereAndClause this yields " AND tkapplicationdialrule='2' ". The long 2L
        // is concatenated as the text 2.
        String wac = whereAndClause + " AND " + TKAPPLDIAL_RULE + "='"
        + 2L + "' ";

        super.find(form, startAt, srchKey, srchLimit, srchPattern, maxCnt, page, wac, sortColumn,
            sortAscend, orderKey, request, rowsPerPage);
 
    }

    
    /**
     * The property name differs from the field name, so a property bound as dialRulesFindListForm
     * reads and writes directorydialrulesFindListForm.
     */
    public final GenericFindListForm getDialRulesFindListForm() {
		return directorydialrulesFindListForm;
	}

	public final void setDialRulesFindListForm(
			GenericFindListForm directorydialrulesFindListForm) {
		this.directorydialrulesFindListForm = directorydialrulesFindListForm;
	}

}
