/*
 * Lists service profiles through the generic find-list machinery while restricting which columns a
 * search may name. execute stores the table name "ucserviceProfile" as a request attribute, runs
 * the parent, then exposes the find-list form. find overrides the parent's search step: it checks
 * every search key against a fixed allow list and, if all pass, delegates with all arguments
 * unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.ServiceProfileFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceProfileFindListAction extends GenericFindListAction3
        implements ModelDriven<ServiceProfileFindListForm> {

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private ServiceProfileFindListForm serviceProfileFindListForm = new
        ServiceProfileFindListForm();

    /**
     * Used only to record a rejected search key just before the exception is thrown.
     */
    private static final Log LOG = LogFactory.getLog(ServiceProfileFindListAction.class);

    // ~ Methods //////////////////////////////////////////////////////////////

    @Override
    public String execute() throws Exception {
        
        // First set the table variable, then call parent's execute()
        getServletRequest().setAttribute("table", "ucserviceProfile");
        // The form attribute is added only after the parent returns, so the page gets the form
        // with whatever the parent set on it.
        String result = super.execute();
        
        getServletRequest().setAttribute("serviceProfileFindListForm", 
            serviceProfileFindListForm);
        
        return result;
    }
 
    public ServiceProfileFindListForm getModel() {
        return serviceProfileFindListForm;
    }

    protected void find(GenericFindListForm _form, int _startAt,
        String[] _srchKeyList, String[] _srchLimitList,
        String[] _srchPatternList, int _maxCnt, int page,
        String _whereAndClause, String _sortColumn, boolean _sortAscend,
        String _orderKey, HttpServletRequest _request, int _rowsVisible)
        throws Exception {
        // Compare Keys with allowed attributes
        String[] searchFields = _srchKeyList;
        // Keys are compared with equals, so they must match these names exactly, including case.
        // For keys {"name","description"} the search proceeds, while {"name","pkid"} fails on the
        // second key.
        String[] values = {"name","description"};
        for(int i=0; i< searchFields.length;i++)
        {
            // Counts matches for the current key; because of the break it only ever ends as 0 or
            // 1.
            int flag = 0;
            for(int j=0;j<values.length;j++)
            {
                if ( values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            // A single key outside the list aborts the whole search with an
            // IllegalArgumentException, so super.find is never reached. An empty key array skips
            // the loop and passes.
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // Only the keys are checked; limits, patterns, the where clause and the sort column pass
        // through as given.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList,
            _maxCnt, page, _whereAndClause, _sortColumn,
            _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /**
     * @return Returns the serviceProfileFindListForm.
     */
    public final ServiceProfileFindListForm getServiceProfileFindListForm() {
        return serviceProfileFindListForm;
    }

    /**
     * @param serviceProfileFindListForm The serviceProfileFindListForm to
     * set.
     */
    public final void setServiceProfileFindListForm(
        ServiceProfileFindListForm serviceProfileFindListForm) {
        this.serviceProfileFindListForm = serviceProfileFindListForm;
    }
}
