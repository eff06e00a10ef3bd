package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class to carry out the functionality for displaying the complete list of
 * Hunt List.
 * 
 */
public final class HuntListFindListAction extends GenericFindListAction3      
implements ModelDriven<GenericFindListForm>
{	

	/**
     * find.
     */
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause,
            String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception
    {
        // the value must match the columns to be displayed/search
        String[] searchFields = _srchKeyList;
        // Only these columns may be searched; the names reach the generated SQL.
        String[] values = { "device.name", "device.description" };
        // An empty key list passes with no check.
        for (int i = 0; i < searchFields.length; i++)
        {
            int flag = 0;
            for (int j = 0; j < values.length; j++)
            {
                if (values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            // An unknown column aborts the whole search rather than being skipped.
            if (flag == 0)
            {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        // restrict to hunt list devices (product 110)
        String wac = _whereAndClause + " AND tkproduct ='" + 110L + "' ";

        // The checked keys and extended clause go to the generic search.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn,
        		_sortAscend, _orderKey, _request, _rowsVisible);
    }
    
	
	 /**
	 * Logger for this class and subclasses.
	 */
	private static final Log LOG = LogFactory.getLog(HuntListFindListAction.class);

	
	/**
	 * Huntlist Find List Form.
	 */
	private GenericFindListForm huntListFindListForm = new GenericFindListForm();
	
	/**
	 * Redirects to GenericFindListAction3 with input stream as
	 * huntListFindListForm.
	 * 
	 * @return String returned by GenericFindListAction3.execute method
	 * @throws Exception
	 *             if error occurs
	 */
    //A find list.
    public String execute() throws Exception{
    	// The table must be set before the parent builds its query.
    	getServletRequest().setAttribute("table", "device");
		String ret = super.execute();
		// The page reads the list form under this attribute name.
		getServletRequest().setAttribute("huntListFindListForm", huntListFindListForm);
        return ret;
    }
	/**
	 * @see com.opensymphony.xwork2.ModelDriven#getModel()
	 * @return huntListFindListForm Model.
	 */
	public GenericFindListForm getModel() {
		// Search parameters are bound onto this instance.
		return huntListFindListForm;
	}
	/**
	 * @return the huntListFindListForm
	 */
	public final GenericFindListForm getHuntListFindListForm() {
		return huntListFindListForm;
	}
	/**
	 * @param huntListFindListForm the huntListFindListForm to set
	 */
	public final void setHuntListFindListForm(GenericFindListForm huntListFindListForm) {
		this.huntListFindListForm = huntListFindListForm;
	}
	
	
}
