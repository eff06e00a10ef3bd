/*
 * Find-list action for the safservices table that exposes its GenericFindListForm as the
 * ModelDriven model, so request parameters bind into it. execute tags the request with the table
 * name, runs the parent logic, and then publishes the form on the request. The overridden find
 * rewrites the where clause through setupWhereAndClause and rejects any search key outside three
 * fixed columns. It then hands everything on to the parent find.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CCD Addvertising svcServer profile Find List Action
 * 
 * 
 */
public class CCDAdvertisingSvcProfileFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm ccdAdvertisingSvcProfileFindListForm = new GenericFindListForm();

    public CCDAdvertisingSvcProfileFindListAction() {
        super();
    }

    /**
     * Used here only to log a rejected search key before the exception is thrown.
     */
    protected static final Log LOG = LogFactory.getLog(CCDAdvertisingSvcProfileFindListAction.class);

    @Override
    public String execute() throws Exception {
        // This is set before super.execute() so the attribute is already on the request while the
        // parent runs.
        getServletRequest().setAttribute("table", "safservices");
        String returnStr = super.execute();
        // This runs only when the parent returns normally; if it throws, the request gets no form
        // attribute.
        getServletRequest().setAttribute("ccdAdvertisingSvcProfileFindListForm", ccdAdvertisingSvcProfileFindListForm);
        return returnStr;
    }

    /**
     * The framework binds parameters onto this instance, which is the same one execute publishes
     * unless the setter has replaced it.
     */
    public GenericFindListForm getModel() {
        return ccdAdvertisingSvcProfileFindListForm;
    }

    @Override
    protected void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList, String[] _srchLimitList, String[] _srchPatternList,
            int _maxCnt, int page, String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey, HttpServletRequest _request,
            int _rowsVisible) throws Exception {
        // The rewritten clause takes the place of _whereAndClause for the rest of the method, and
        // only it reaches super.find.
        String whereAndClause = setupWhereAndClause(_whereAndClause, 1L, "tksafservice");
        String[] searchStringArray = _srchKeyList;
        // Each key must exactly equal one of these names, case included. For example,
        // safservices.name passes, but Safservices.name or safservices.pkid throws
        // IllegalArgumentException before any search runs. An empty key array passes, and a null
        // one throws NullPointerException.
        final String[] searchFieldsArray = { "safservices.name", "safservices.description", "safservices.isactivated" };
        for (int i = 0; i < searchStringArray.length; i++) {
            // The break caps t at 1, so only zero versus nonzero matters.
            int t = 0;
            for (int j = 0; j < searchFieldsArray.length; j++) {
                if (searchFieldsArray[j].equals(searchStringArray[i])) {
                    t++;
                    break;
                }
            }
            if (t == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, whereAndClause, _sortColumn, _sortAscend, _orderKey,
            _request, _rowsVisible);
    }

    public final GenericFindListForm getCcdAdvertisingSvcProfileFindListForm() {
        return ccdAdvertisingSvcProfileFindListForm;
    }

    public final void setCcdAdvertisingSvcProfileFindListForm(GenericFindListForm ccdAdvertisingSvcProfileFindListForm) {
        this.ccdAdvertisingSvcProfileFindListForm = ccdAdvertisingSvcProfileFindListForm;
    }

}
