/*
 * Limits the generic bulk find to template users and maps the requested sort column onto an
 * enduser column. It then passes everything to the parent find. The form field serves as the
 * action's model.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.dbl.TypeTables.TypeUserProfile;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BulkUserTemplateFindListAction extends BulkGenericFindListAction implements ModelDriven<GenericFindListForm> {

    private static final Log LOG = LogFactory.getLog(BulkUserTemplateFindListAction.class);

    private GenericFindListForm bulkUserTemplateFindListForm = new GenericFindListForm();

    public GenericFindListForm getModel() {
        return bulkUserTemplateFindListForm;
    }
    
    @Override
    protected void find(
            GenericFindListForm _form, 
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
            int _rowsVisible)
        throws Exception {
        
        // Adds a tkuserprofile equality on the template user profile to the caller's extra where
        // clause.
        String wac =
            _whereAndClause
                + " AND tkuserprofile ='"
                + TypeUserProfile.PROFILE_TEMPLATE_USER
                + "' ";
        
        String sortColumnValue = "";
        // "usertemplate" maps to enduser.userid, and a bare name such as "lastname" becomes
        // "enduser.lastname". An empty value, null or "NULL" passes through unchanged.
        if ("".equals(_sortColumn) == false && _sortColumn != null && !"NULL".equalsIgnoreCase(_sortColumn)){
            if ("usertemplate".equalsIgnoreCase(_sortColumn)){
                sortColumnValue = "enduser.userid";
            } else if (_sortColumn.matches("[A-Za-z0-9_]+")) {
                sortColumnValue = "enduser."+_sortColumn;
            } else {
                // A value with any character outside letters, digits and underscore is replaced by
                // null.
                sortColumnValue = null;
            }
        } else {
            sortColumnValue = _sortColumn;
        }
        
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, 
                page, wac, sortColumnValue, _sortAscend, _orderKey, _request, _rowsVisible);
    }
}
