/*
 * Handles the search list for voice messaging pilots. Before delegating to the generic find, it
 * rejects any search key that is not one of three fixed column names. execute puts the table name
 * into the request, runs the inherited find-list flow and then stores the list form as
 * "vmPilotFindListForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.VMPilotFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

public class VMPilotFindListAction extends GenericFindListAction3 implements ModelDriven<VMPilotFindListForm> {
    
    private VMPilotFindListForm vmPilotFindListForm = new VMPilotFindListForm ();

    public VMPilotFindListAction() {
    }

    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible)
            throws Exception {
        
        String[] searchFields = _srchKeyList;
        
        // These are the accepted search keys; matching uses equals, so it is exact and
        // case-sensitive, and "VoiceMessagingPilot.Description" is refused.
        String[] values = { "voicemessagingpilot.directorynumber", 
                            "voicemessagingpilot.description",
                            "callingsearchspace.name"      
                          };
        
        // Every key must match an entry. For {"callingsearchspace.name"} the loop passes, but for
        // {"voicemessagingpilot.pkid"} flag stays 0 and the method throws before any query. An
        // empty array passes, and a null array fails on length.
        for(int i = 0 ; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if(values[j].equals(searchFields[i])){
                    flag++;
                    break;
                }
            }
            if(flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        String wac = _whereAndClause; 
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    public String execute() throws Exception {
        
        // This is set before super.execute() so the value is already present while the inherited
        // flow runs.
        getServletRequest().setAttribute("table", "voicemessagingpilot");
        String result = super.execute();
        getServletRequest().setAttribute("vmPilotFindListForm", vmPilotFindListForm);
        return result;
    }
    
    public VMPilotFindListForm getModel() {
        return vmPilotFindListForm;
    }
}
