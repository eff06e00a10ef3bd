/*
 * Lists device rows for the common device template page by tagging the request with table name
 * device and delegating the search to the inherited find-list logic. Before delegating, find
 * checks each requested search key against a fixed allow list, then narrows the where clause on
 * the device.tkmodel column. getModel supplies the form the framework binds; execute itself does
 * not copy that form into a request attribute.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common Device Template Find List Action.
 */
public class CommonDeviceTemplateFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {
	/**
	 * Log associated with this class.
	 */
    protected static final Log LOG = LogFactory
            .getLog(CommonDeviceTemplateFindListAction.class);
    /**
     * CommonDeviceTemplate Find List Form for this Action.
     */
    private GenericFindListForm commonDeviceTemplateFindListForm = new GenericFindListForm();

    @Override
    public final String execute() throws Exception {
        // Set before super.execute so the attribute is already on the request when the inherited
        // handling runs.
        getServletRequest().setAttribute("table", "device");
        return super.execute();
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList,
            String[] _srchPatternList, int _maxCnt, int _page, String _whereAndClause, String _sortColumn,
            boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {
        String[] searchFields = _srchKeyList;
        // Only these two keys may be searched; a key passes only on an exact, case-sensitive
        // match, so device.name passes but name or DEVICE.NAME does not.
        String[] values = {"device.name", "device.description"};
        // Every key must match: one unknown key throws IllegalArgumentException and nothing is
        // searched. An empty key array passes the check; a null array throws NullPointerException
        // at length.
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            if (flag == 0) {
                throw new IllegalArgumentException("Security Exception");
            }
        }
        
        // Restrict results to the common device template model
        String whereAndClause = setupWhereAndClause(_whereAndClause, 645L, 
                "device.tkmodel");
        
        // The narrowed clause replaces the caller's _whereAndClause; all other arguments are
        // passed on unchanged.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _page, whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    public GenericFindListForm getModel() {
        return commonDeviceTemplateFindListForm;
    }

    /**
     * @return the commonDeviceTemplateFindListForm
     */
    public final GenericFindListForm getCommonDeviceTemplateFindListForm() {
        return commonDeviceTemplateFindListForm;
    }

    /**
     * @param commonDeviceTemplateFindListForm
     *            the commonDeviceTemplateFindListForm to set
     */
    public final void setCommonDeviceTemplateFindListForm(GenericFindListForm commonDeviceTemplateFindListForm) {
        this.commonDeviceTemplateFindListForm = commonDeviceTemplateFindListForm;
    }

}
