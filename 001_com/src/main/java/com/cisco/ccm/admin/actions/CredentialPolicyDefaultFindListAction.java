/*
 * Lists the default credential policies read through IMSOverlay as find-list rows, one row per
 * policy, and stores them on the shared form. execute gives the form a search field name and then
 * hands off to the base find-list action. That flow reaches this class's find, which ignores every
 * search, sort and paging argument and calls buildResultTable. buildResultTable reads every
 * default policy, turns each one into six named columns with the policy OID first, and sets the
 * total length and result list on the form.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.forms.CredentialPolicyDefaultFindListForm;
import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;
import com.cisco.security.ims.response.IMSexception;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Find List Action for CredentialPolicyDefault
 */
public class CredentialPolicyDefaultFindListAction extends GenericFindListAction3 implements
        ModelDriven<CredentialPolicyDefaultFindListForm> {
    /**
     * Per-instance logger, used here only to record the IMS failure at debug level before it is
     * rethrown.
     */
    private Log LOG = LogFactory.getLog(CredentialPolicyDefaultFindListAction.class);
    /**
     * The single form instance returned by getModel, so request parameters and the built result
     * table share one object unless the setter replaces it.
     */
    private CredentialPolicyDefaultFindListForm credentialPolicyDefaultFindListForm = new CredentialPolicyDefaultFindListForm();

    /**
     * The search field name is set on the model before delegating, so it is already on the form
     * while the base execute runs.
     */
    @Override
    public String execute() throws Exception {
        GenericFindListForm genForm = getModel();
        genForm.setSearchField("credentialPolicyDefaultFindListPage");
        return super.execute();
    }

    /**
     * Returns false for any key list, including null or empty, so an empty key is never reported
     * from here.
     */
    @Override
    public boolean isSearchKeyNull(final String[] _searchKeyList) {
        return false;
    }

    /**
     * Builds the full list in one pass: startAt, maxCnt and sql are not used, so every default
     * policy becomes a row whatever page was asked for.
     */
    @Override
    protected void buildResultTable(
        int startAt,
        int maxCnt,
        String sql,
        GenericFindListForm form,
        HttpServletRequest _request)
        throws Exception {
        ArrayList ls = new ArrayList();
        Vector<CredentialPolicyDefault> policyDefaultVector;
        // Any IMSexception from the read is logged with its stack trace and replaced by an
        // AdminException with a fixed error type, so no partial list is built.
        try {
        	policyDefaultVector = IMSOverlay.readCredentialPolicyDefaults();
        } catch (IMSexception imsExp) {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            throw new AdminException(TypeAdminError.ADMIN_ERROR_CONFIRM_PIN_MISMATCH);
        }

        for (int cnt=0; cnt < policyDefaultVector.size(); cnt++) {
        	CredentialPolicyDefault policyDefault = policyDefaultVector.get(cnt);
            FindListDisplayCols row = new FindListDisplayCols();
            ColumnDef colPkid = new ColumnDef();
            // The policy OID goes into the first column of each row, under the name pkid.
            colPkid.setColName("pkid");
            colPkid.setStringVal(policyDefault.getCredentialPolicyOID());
            row.setCol(colPkid);

            ColumnDef colCredusertype = new ColumnDef();
            colCredusertype.setColName("credusertype");
            // The raw numeric user type and credential type are stored as text in credusertype and
            // credtype, so a type of 2 becomes "2"; the localized names follow as separate
            // columns.
            colCredusertype.setStringVal(String.valueOf(policyDefault.getuserType()));
            row.setCol(colCredusertype);

            ColumnDef colCredtype = new ColumnDef();
            colCredtype.setColName("credtype");
            colCredtype.setStringVal(String.valueOf(policyDefault.getCredentialType()));
            row.setCol(colCredtype);

            ColumnDef colDisplayname = new ColumnDef();
            colDisplayname.setColName("displayname");
            colDisplayname.setStringVal(policyDefault.getDisplayName());
            row.setCol(colDisplayname);

            ColumnDef colCredusername = new ColumnDef();
            colCredusername.setColName("credusername");
            // The same user type value is turned into display text for the request's locale
            // through TypeCredentialUser, so one policy yields both a code column and a readable
            // column; credname does the same for the credential type.
            colCredusername.setStringVal(EnumUtil.getLocalizedString(TypeCredentialUser.class,
                    _request.getLocale(), policyDefault.getuserType()));
            row.setCol(colCredusername);

            ColumnDef colCredname = new ColumnDef();
            colCredname.setColName("credname");
            colCredname.setStringVal(EnumUtil.getLocalizedString(TypeCredential.class,
                    _request.getLocale(), policyDefault.getCredentialType()));
            row.setCol(colCredname);

            ls.add(row);
        }
        // The total length is the count of rows built, which equals the number of policies read
        // because none are skipped; three policies give a total of 3.
        form.setTotalLen(ls.size());
        form.setResult(ls);
    }

    /**
     * Drops all search, limit, pattern, sort and paging arguments and passes a null sql, so every
     * search returns the same full list.
     */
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
        buildResultTable(_startAt, _maxCnt, null, _form, _request);
    }

    /**
     * Model-driven hook that returns the shared form field, which the setter below can replace.
     */
    public CredentialPolicyDefaultFindListForm getModel() {
        return credentialPolicyDefaultFindListForm;
    }

    public final CredentialPolicyDefaultFindListForm getCredentialPolicyDefaultFindListForm() {
        return credentialPolicyDefaultFindListForm;
    }

    public final void setCredentialPolicyDefaultFindListForm(
            CredentialPolicyDefaultFindListForm credentialPolicyDefaultFindListForm) {
        this.credentialPolicyDefaultFindListForm = credentialPolicyDefaultFindListForm;
    }
}
