/*
 * Lists SIP route patterns from the "numplan" table through the generic find-list machinery.
 * execute stores the table name as a request attribute, runs the parent, then exposes the list
 * form. find overrides the parent's search step: it rejects any search key outside a fixed set of
 * columns and narrows the where clause to two pattern usage values before delegating.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SipRoutePatternFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    // ~ Static fields/initializers ///////////////////////////////////////////

    private static final String TKPATTERN_USAGE = "tkpatternusage";
    /**
     * Records a rejected search key just before the exception is thrown.
     */
    private static final Log LOG = LogFactory.getLog(SipRoutePatternFindListAction.class);

    // ~ Member variables /////////////////////////////////////////////////////

    // Form Name
    private GenericFindListForm siproutepatternFindListForm = new
        GenericFindListForm();

    // ~ Methods //////////////////////////////////////////////////////////////

    protected void find(GenericFindListForm _form, int _startAt,
        String[] _srchKeyList, String[] _srchLimitList,
        String[] _srchPatternList, int _maxCnt, int page,
        String _whereAndClause, String _sortColumn, boolean _sortAscend,
        String _orderKey, HttpServletRequest _request, int _rowsVisible)
        throws Exception {

        // Compare Keys with allowed attributes
        String[] searchFields = _srchKeyList;
        // Keys are compared with equals, so they must match these qualified column names exactly;
        // "dnorpattern" without the "numplan." prefix is rejected.
        String[] values = {"numplan.dnorpattern","numplan.dnorpatternipv6",
                           "numplan.description","routepartition.name"};
        for(int i=0; i< searchFields.length;i++)
        {
            // Counts matches for the current key; with the break it ends as 0 or 1.
            int flag = 0;
            for(int j=0;j<values.length;j++)
            {
                if ( values[j].equals(searchFields[i]))
                {
                    flag++;
                    break;
                }
            }
            // One unknown key aborts the whole search with an IllegalArgumentException before the
            // where clause is touched, and an empty key array passes. Once every key passes, the
            // caller's clause C becomes C followed by " AND (tkpatternusage='9' OR
            // tkpatternusage='10') ", and that combined text, not the original, goes to
            // super.find.
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }

        // Filter on pattern usages 9 and 10
        String wac = _whereAndClause + " AND (" +
            TKPATTERN_USAGE + "='" +
            9L + "' OR " +
            TKPATTERN_USAGE + "='" +
            10L + "') ";

        // Call the parent's version of find with the customized where and
        // clause.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList,
            _srchPatternList, _maxCnt, page, wac, _sortColumn,
            _sortAscend, _orderKey, _request, _rowsVisible);
    }

    @Override
    public String execute() throws Exception {
        
        // First set the table variable, then call parent's execute()
        getServletRequest().setAttribute("table", "numplan");
        // The list form is placed in the request only after the parent returns, so the page gets
        // it as the parent left it.
        String result = super.execute();
        
        getServletRequest().setAttribute("siproutepatternFindListForm", 
            siproutepatternFindListForm);
        
        return result;
    }
 
    /**
     * getSiproutepatternForm returns this same instance, and replacing it through the setter
     * changes both what the framework binds and what execute stores.
     */
    public GenericFindListForm getModel() {
        return siproutepatternFindListForm;
    }

    /**
     * @return Returns the siproutepatternFindListForm.
     */
    public final GenericFindListForm getSiproutepatternForm() {
        return siproutepatternFindListForm;
    }

    /**
     * @param siproutepatternFindListForm The siproutepatternFindListForm to set.
     */
    public final void setSiproutepatternForm(GenericFindListForm
            siproutepatternFindListForm) {
        this.siproutepatternFindListForm = siproutepatternFindListForm;
    }
}
