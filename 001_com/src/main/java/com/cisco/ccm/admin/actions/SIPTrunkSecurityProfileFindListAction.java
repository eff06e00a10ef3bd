package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

/**
 * Find SIP Trunk Security Profile list action class.
 * 
 */
public final class SIPTrunkSecurityProfileFindListAction extends GenericFindListAction3  implements ModelDriven<GenericFindListForm> {
    /**
     * security policy
     */
    private static final String TKSECURITY_POLICY = "tkSecurityPolicy";
    
    /**
     * form name.
     */
    private GenericFindListForm sipTrunkSecurityProfileFindListForm = new GenericFindListForm();

    /**
     * Constructor
     */
    public SIPTrunkSecurityProfileFindListAction(){
        super();
    }
    
    /**
     * Execute search SIP Trunk Security Profile list request. 
     */
    public String execute() throws Exception {
        // Must be set before super.execute() so the search runs against the securityprofile table.
        // Unlike the other find actions, this one does not put its form into a request attribute.
        getServletRequest().setAttribute("table", "securityprofile");
        return super.execute();
    }

    /**
     * Overrides find to reject search fields other than name and description
     * and to limit the result to security policies 1 and 8.
     */
    protected void find(GenericFindListForm _form, int _startAt,
            String _srchKeyList[], String _srchLimitList[],
            String _srchPatternList[], int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible)
    		throws Exception {
        // Each search key must be "name" or "description"; one other key rejects the whole search
        // with an IllegalArgumentException before any query runs. An empty key list passes.
        String searchFields[] = _srchKeyList;
        String values[] = { "name", "description" };
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) // this search field doesn't belongs to this class
                throw new IllegalArgumentException("Security Exception");
        }
        
        // Appends a filter to the caller's clause, for example "X" becomes "X AND
        // (tkSecurityPolicy= '1' OR tkSecurityPolicy= '8') ". Only rows whose policy is 1 or 8 are
        // listed.
        String wac = _whereAndClause + " AND (" 
        	+ TKSECURITY_POLICY+ "= '" + 1L + "' OR "
        	+ TKSECURITY_POLICY + "= '" + 8L
        	+ "') ";
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
                _srchPatternList, _maxCnt, page, wac, _sortColumn,
                _sortAscend, _orderKey, _request, _rowsVisible);
    }
    
    /**
     * Get model
     */
    public GenericFindListForm getModel() {
        return this.sipTrunkSecurityProfileFindListForm;
    }

    /**
     * @return the sipTrunkSecurityProfileFindListForm
     */
    public GenericFindListForm getSipTrunkSecurityProfileFindListForm() {
        return sipTrunkSecurityProfileFindListForm;
    }

    /**
     * @param sipTrunkSecurityProfileFindListForm the sipTrunkSecurityProfile FindListForm to set
     */
    public void setSipTrunkSecurityProfileFindListForm(
            GenericFindListForm sipTrunkSecurityProfileFindListForm) {
        this.sipTrunkSecurityProfileFindListForm = sipTrunkSecurityProfileFindListForm;
    }
}
