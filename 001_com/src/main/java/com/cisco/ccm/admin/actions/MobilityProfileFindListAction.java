/*
 * Searches mobility profiles through the generic paged find-list action. execute sets the request
 * attribute "table" to "mobilityprofile" before the parent runs, and stores the model form as
 * "mobilityprofileFindListForm" after. find admits only three fully qualified column names as
 * search keys and passes every argument through unchanged.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MobilityProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm mobilityprofileFindListForm = new GenericFindListForm();

    private final static Log LOG = LogFactory.getLog(MobilityProfileFindListAction.class);

    @Override
    public String execute() throws Exception {
        // Set before super.execute so the table name is already in the request while the parent
        // runs.
        getServletRequest().setAttribute("table", "mobilityprofile");
        String returning = super.execute();
        getServletRequest().setAttribute("mobilityprofileFindListForm", mobilityprofileFindListForm);
        return returning;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int _maxRowsToFetch, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request, int _rowsVisible) throws Exception {

        String[] searchFields = _srchKeyList;
        // Keys must match exactly as written. For example, "name" alone, or
        // "typedialviaoffice.name" in lower case, fails. One failing key logs an error and throws
        // IllegalArgumentException, and no search runs.
        String[] values = { "mobilityprofile.name", "mobilityprofile.description", "TypeDialViaOffice.name" };
        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
                for (int k = 0; k < values.length; k++) {
                    if (values[k].equals(searchFields[i])) {
                        flag++;
                        break;
                    }
                }
                if (flag == 0) {
                    LOG.error("Security protocol violated");
                    throw new IllegalArgumentException("Security Exception");
            }
        }
        // Unlike the number-plan search, no extra condition is added. The where clause reaches the
        // parent as received.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, _maxRowsToFetch, _whereAndClause, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }


    @Override
    public GenericFindListForm getModel() {
        return mobilityprofileFindListForm;
    }

    public final GenericFindListForm getMobilityprofileFindListForm() {
        return mobilityprofileFindListForm;
    }

    public final void setMobilityprofileFindListForm(GenericFindListForm mobilityprofileFindListForm) {
        this.mobilityprofileFindListForm = mobilityprofileFindListForm;
    }

}
