/*
 * Backs the IPsec policy find/list page. execute sets a search field value, delegates to the
 * generic find/list action and maps any exception to the failure forward. The find step calls
 * buildResultTable, which fetches all policies from the IPsec policy manager and turns each one
 * into a display row. Paging arguments and SQL are ignored, so the whole policy list is placed on
 * the form every time.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.vos.platform.api.element.IPSecPolicy;
import com.cisco.vos.platform.api.manager.IPSecPolicyManager;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * Action class for IPSEC find/list page.
 * 
 */
public class IPSECFindListAction extends CMPlatformGenericFindListAction {
    private static final Log LOG = LogFactory
            .getLog(IPSECFindListAction.class);

    public synchronized ActionForward execute( ActionMapping _mapping, ActionForm form,
                    HttpServletRequest _request, HttpServletResponse response )
                    throws Exception {
        GenericFindListForm genForm = (GenericFindListForm) form;

        // A fixed non-empty search field is set before the superclass runs; this class's own find
        // logic never reads the value.
        genForm.setSearchField("bogus");

        try {
            return super.execute(_mapping, form, _request, response);
        } catch ( Exception e ) {
            // Errors are reported under the error.findList.find key instead of propagating, and
            // the request goes to the failure forward.
            handleException(e, _request, "error.findList.find");
            return _mapping.findForward("failure");
        }
    }

    /**
     * startAt, maxCnt and sql are not read, and the total length always equals the number of rows
     * placed in the result.
     */
    protected void buildResultTable( int startAt, int maxCnt, String sql,
            GenericFindListForm form, HttpServletRequest _request )
            throws Exception {

        ArrayList ls = new ArrayList();
        IPSecPolicyManager manager = null;

        manager = IPSecPolicyManager.getInstance();
        try {

        Object[] policyList = manager.getPolicies().toArray();

        IPSecPolicy policy = null;
        FindListDisplayCols row = null;
        CMUIMessageResources messages = CMUIMessageResources
                .getCMUIMessageResources("resource.platform-api-elements");
        for ( int ctr = 0; ctr < policyList.length; ctr++ ) {
            policy = (IPSecPolicy) policyList[ctr];
            row = new FindListDisplayCols();
            ColumnDef c = new ColumnDef();
            // the groupName;policyName key uniquely identifies the row
            c.setColName("pkid");
            // The two names are joined with a semicolon so the delete action can split the key
            // back into group name and policy name.
            c.setStringVal(policy.getPolicyGroupName() + ";" + policy.getPolicyName());
            row.setCol(c);

            c = new ColumnDef();
            c.setColName("name");
            c.setStringVal(policy.getPolicyGroupName());
            row.setCol(c);

            // add the policy
            c = new ColumnDef();
            c.setColName("association");
            c.setStringVal(policy.getPolicyName());
            row.setCol(c);

            // add the status
            c = new ColumnDef();
            c.setColName("status");
            c.setStringVal(messages.getMessage(policy.getStatus()));
            row.setCol(c);

            // add the row
            ls.add(row);
        }

        // set the right collection up
        form.setTotalLen(ls.size());
        // The result is stored before the error check, so the form keeps the rows already built
        // even when a PlatformException follows.
        form.setResult(ls);

        PlatformException platformException = null;
        if (manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        
        if (platformException != null) {
            throw platformException;
        }
        } finally {
            // The finally block releases the manager on every exit, including the thrown
            // PlatformException or a failure while building rows.
            manager.releaseInstance();
        }

    }

    protected void find( GenericFindListForm _form, int _startAt, String[] _srchKeyList,
            String[] _srchLimitList, String[] _srchPatternList, int _maxCnt, int page,
            String _whereAndClause, String _sortColumn, boolean _sortAscend,
            String _orderKey, HttpServletRequest _request, int _rowsVisible )
            throws Exception {

        // set the right collection up
        buildResultTable(_startAt, _maxCnt, null, _form, _request);
    }

    /**
     * Reports the search key list as present, whatever it contains.
     */
    public boolean isSearchKeyNull( String[] _searchKeyList ) {
        return false;
    }
}
