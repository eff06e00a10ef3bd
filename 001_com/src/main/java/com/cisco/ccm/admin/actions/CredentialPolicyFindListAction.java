/*
 * Lists every credential policy read through IMSOverlay as find-list rows and exposes the list
 * form on the request. execute names the search field, runs the base find-list flow and then sets
 * the form as a request attribute. The base flow reaches this class's find, which ignores all
 * search, sort and paging arguments and calls buildResultTable. That method turns each policy into
 * three columns, OID first, and writes the row list and total onto the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.response.IMSexception;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find List Action for CredentialPolicy
 * 
 */
public class CredentialPolicyFindListAction extends GenericFindListAction3 implements ModelDriven<GenericFindListForm>{
    /**
     * The one form instance behind getModel and the two accessors; the setter replaces it for all
     * of them.
     */
    private GenericFindListForm credentialPolicyFindListForm = new GenericFindListForm();
    private  Log LOG = LogFactory.getLog(CredentialPolicyFindListAction.class);

    public String execute() throws Exception{
        credentialPolicyFindListForm = getModel();
        credentialPolicyFindListForm.setSearchField("credentialPolicyFindListPage");
        String result = super.execute();
        // The form is set as a request attribute only after the base execute returns, so an
        // exception there leaves the attribute unset.
        getServletRequest().setAttribute("credentialPolicyFindListForm", credentialPolicyFindListForm);
        return result;
    }

    @Override
    protected void buildResultTable(
            final int startAt,
            final int maxCnt,
            final String sql,
            GenericFindListForm form,
            final HttpServletRequest _request
    ) throws Exception {
        ArrayList ls = new ArrayList();
        Vector vector;
        try{
            // On an IMSexception, the error code passed on is 3000 plus the IMS code, so an IMS
            // code of 12 becomes 3012; the stack trace goes only to the debug log.
            vector = IMSOverlay.readCredentialPolicies();
        } catch (IMSexception imsExp) {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            throw new AdminException(3000+imsExp.getCode());
        }
        for (int cnt=0; cnt < vector.size(); cnt++) {
            // The Vector is raw, so each element is cast; an element of any other type would throw
            // ClassCastException and abort the whole list.
            CredentialPolicy policy = (CredentialPolicy) vector.get(cnt);
            FindListDisplayCols row = new FindListDisplayCols();
            ColumnDef colPkid = new ColumnDef();
            colPkid.setColName("pkid");
            colPkid.setStringVal(policy.getCredentialPolicyOID());
            row.setCol(colPkid);

            ColumnDef colName = new ColumnDef();
            colName.setColName("displayname");
            colName.setStringVal(policy.getDisplayName());
            row.setCol(colName);

            ColumnDef colIsstandard = new ColumnDef();
            colIsstandard.setColName("isstandard");
            // The standard flag is stored as the text "true" or "false".
            colIsstandard.setStringVal(new Boolean(policy.isStandard()).toString());
            row.setCol(colIsstandard);
            ls.add(row);
        }
        // The total is the size of the list read, which equals the number of rows built because no
        // policy is skipped.
        form.setTotalLen(vector.size());
        form.setResult(ls);      
    }

    /**
     * Every argument except the form and request is ignored and sql is null, so each search
     * returns the full list.
     */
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
        buildResultTable(_startAt, _maxCnt, null, _form, _request);
    }
    
    /**
     * Returns false for any key list, null and empty included.
     */
    @Override
    public boolean isSearchKeyNull(String[] _searchKeyList){
        return false;
    }
    
    /** {@inheritDoc} 
     */
    public GenericFindListForm getModel(){
        return credentialPolicyFindListForm;
    }

    /**
     * @return the credentialPolicyFindListForm
     */
    public final GenericFindListForm getCredentialPolicyForm() {
        return credentialPolicyFindListForm;
    }

    /**
     * @param credentialPolicyFindListForm the credentialPolicyFindListForm to set
     */
    public final void setCredentialpolicyForm(
            GenericFindListForm credentialPolicyFindListForm) {
        this.credentialPolicyFindListForm = credentialPolicyFindListForm;
    }

}
