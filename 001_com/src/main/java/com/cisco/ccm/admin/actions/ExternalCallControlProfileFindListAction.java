/*
 * Lists external call control profiles through the generic find-list flow with a Struts
 * ModelDriven form. execute marks the request with the table name before the inherited flow runs
 * and publishes the form afterwards. find first checks every requested search column against a
 * fixed list of three names and refuses the request with an exception if any column is not on it.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExternalCallControlProfileFindListAction extends GenericFindListAction3
        implements ModelDriven<GenericFindListForm> {

    private GenericFindListForm externalcallcontrolprofileFindListForm = new GenericFindListForm();
    /**
     * Logs only the rejection of a search column that is not allowed.
     */
    protected static final Log LOG = LogFactory.getLog(ExternalCallControlProfileFindListAction.class);

    /*
     * Declaring default constructor
     */
    public ExternalCallControlProfileFindListAction() {
    }

    /*
     * Overriding the execute method
     */
    @Override
    public String execute() throws Exception {
        // Set before super.execute() so the table name is on the request for the whole inherited
        // flow.
        getServletRequest().setAttribute("table", "externalcallcontrolprofile");
        String result = super.execute();

        getServletRequest().setAttribute("externalcallcontrolprofileFindListForm", externalcallcontrolprofileFindListForm);

        return result;
    }

    /*
     * Overriding the getModel() method
     */

    @Override
    public GenericFindListForm getModel() {

        return externalcallcontrolprofileFindListForm;
    }

    @Override

    protected void find(final GenericFindListForm _form, final int _startAt, final String[] _srchKeyList,
            final String[] _srchLimitList, final String[] _srchPatternList, final int _maxCnt,
            final int page, final String _whereAndClause, final String _sortColumn,
            final boolean _sortAscend, final String _orderKey, final HttpServletRequest _request,
            final int _rowsVisible) throws Exception {

        // Each search key must exactly equal one of the listed names, with case counted; e.g.
        // {"name", "primaryuri"} passes, while {"Name"} throws IllegalArgumentException before any
        // query runs. An empty array passes, and a null array throws NullPointerException at
        // searchFields.length.
        String[] searchFields = _srchKeyList;

        String[] values = {"name", "primaryuri", "secondaryuri"};

        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    ++flag;
                    break;
                }
            }
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");

            }
        }

        // All arguments reach super.find unchanged; the loop above only accepts or rejects them.
        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page, _whereAndClause,
                _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }

    /*
     * Setters and getters
     */
    public final GenericFindListForm getExternalcallcontrolprofileFindListForm() {
        return externalcallcontrolprofileFindListForm;
    }

	public final void setExternalcallcontrolprofileFindListForm(
			GenericFindListForm externalcallcontrolprofileFindListForm) {
		this.externalcallcontrolprofileFindListForm = externalcallcontrolprofileFindListForm;
	}

}
