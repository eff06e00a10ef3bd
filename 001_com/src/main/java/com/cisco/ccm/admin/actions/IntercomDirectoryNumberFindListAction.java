/*
 * Restricts a generic find-list search to intercom directory numbers. execute marks the model form
 * as not a bulk line template, puts "numplan" in the request's "table" attribute and runs the
 * inherited find-list flow. The find override reached through that flow checks every search key
 * against a fixed list and adds a pattern-usage condition to the where clause before delegating.
 * After the inherited execute returns, the same form is published on the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.IntercomDirectoryNumberFindListForm;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action class for Intercom Directory Number find list page.
 *
 */
public class IntercomDirectoryNumberFindListAction extends GenericFindListAction3 implements
    ModelDriven<IntercomDirectoryNumberFindListForm>
{
    private static final long serialVersionUID = 1L;
    private static final Log LOG = LogFactory.getLog(IntercomDirectoryNumberFindListAction.class);
    /**
     * Single form used as the model; getModel, the getter and the request attribute all expose
     * this one object unless the setter replaces it.
     */
    private IntercomDirectoryNumberFindListForm intercomDirectoryNumberFindListForm = new IntercomDirectoryNumberFindListForm();

    /**
     * Calls on the same instance run one at a time because the method is synchronized; the form
     * flag and the table attribute are set before super.execute, so both are already in place
     * while the inherited flow runs.
     */
    public synchronized String execute()throws Exception   {
        IntercomDirectoryNumberFindListForm dnFLForm = getModel();
        String url = ActionContext.getContext().getName();

        LOG.debug(" Find List URL is:" + url);

        dnFLForm.setIsBulkLineTemplate(false);

        getServletRequest().setAttribute("table", "numplan");

        String result =  super.execute();
        getServletRequest().setAttribute("intercomDirectoryNumberFindListForm", intercomDirectoryNumberFindListForm);
        return result;
    }

    protected final void find(GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend, String _orderKey,
            HttpServletRequest _request, int _rowsVisible) throws Exception {
        // Make sure the search keys in this page are in the Java code so hackers
        // cannot change the value.
        String searchFields[] = _srchKeyList;
        // Only these three column keys are accepted as search keys; equals is case-sensitive, so a
        // key differing only in case is refused too.
        String values[] = {
                "dnorpattern", "routepartition.name", "numplan.description"
        };

        for (int i = 0; i < searchFields.length; i++) {
            int flag = 0;
            for (int j = 0; j < values.length; j++) {
                if (values[j].equals(searchFields[i])) {
                    flag++;
                    break;
                }
            }
            // flag stays 0 only when the inner loop found no match, so one unknown key is enough
            // to log an error and throw IllegalArgumentException before super.find is called.
            if (flag == 0) {
                LOG.error("Security protocol violated");
                throw new IllegalArgumentException("Security Exception");
            }
        }


        // The usage filter is appended to whatever clause came in, e.g. an incoming "" becomes "
        // and tkpatternusage=13"; the long literal 13L prints as 13.
        String wac = _whereAndClause +
        " and tkpatternusage=" + 13L;

        LOG.debug("\nwac:" + wac + " SrchKey:" + _srchKeyList[0] + " SrchKey.length:"
                + _srchKeyList.length);

        modifySearchKeyInPattern(_srchKeyList[0], "fkroutepartition", "routepartition.name");

        super.find(_form, _startAt, _srchKeyList, _srchLimitList, _srchPatternList, _maxCnt, page,
                wac, _sortColumn, _sortAscend, _orderKey, _request, _rowsVisible);
    }


	@Override
	public IntercomDirectoryNumberFindListForm getModel() {
    	return intercomDirectoryNumberFindListForm;
	}

    /**
     * @return the intercomDirectoryNumberFindListForm
     */
    public IntercomDirectoryNumberFindListForm getIntercomDirectoryNumberFindListForm() {
        return intercomDirectoryNumberFindListForm;
    }

    /**
     * @param intercomDirectoryNumberFindListForm the intercomDirectoryNumberFindListForm to set
     */
    public void setIntercomDirectoryNumberFindListForm(IntercomDirectoryNumberFindListForm intercomDirectoryNumberFindListForm) {
        this.intercomDirectoryNumberFindListForm = intercomDirectoryNumberFindListForm;
    }
}
