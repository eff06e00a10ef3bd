/*
 * A custom-file variant of the phone-delete find list. It redeclares the parent's private fields,
 * and its overriding accessors read and write those copies, so the parent's own fields are never
 * touched through them. It adds a custom file list and a fixed, ordered list of utility keys.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKphonedeletecustomFindListForm extends BULKphonedeleteFindListForm {

    private String password = null;

    private boolean runimmediately;

    private String description;

    private String issubmit = "false";

    private String sqlstring;

    private BulkJob myjob;

    /**
     * The custom file choice; reset clears it.
     */
    private String customfilelist = null;

    private String name = null;

    /**
     * Does not call super.reset, so none of the parent's reset work runs, including its myjob and
     * superclass clearing. Only this class's password, job, file list and name are reset.
     */
    public void reset(ActionMapping mapping,
        HttpServletRequest request) {
        // password is set to the text "false", not null as its initialiser has it.
        password = "false";
        myjob = new BulkJob();
        customfilelist = null;
        this.name = null;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password1) {
        this.password = password1;
    }

    public boolean isRunimmediately() {
        return runimmediately;
    }

    public void setRunimmediately(boolean runimmediately1) {
        this.runimmediately = runimmediately1;
    }

    public String getIssubmit() {
        return issubmit;
    }

    public void setIssubmit(String issubmit1) {
        this.issubmit = issubmit1;
    }

    public String getSqlstring() {
        return sqlstring;
    }

    public void setSqlstring(String sqlstring1) {
        this.sqlstring = sqlstring1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description1) {
        this.description = description1;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob myjob1) {
        this.myjob = myjob1;
    }

    public String getCustomfilelist() {
        return customfilelist;
    }

    public void setCustomfilelist(String customfilelist1) {
        this.customfilelist = customfilelist1;
    }

    /**
     * Same side effect as the parent: name is overwritten with description on each read.
     */
    public String getName() {
        this.name = this.description;
        return this.name;
    }

    /**
     * Returns six keys in a fixed order. The first is "directorynumber", not the
     * "numplan.dnorpattern" key used by the inherited getUtilityListHM. The protocol, security
     * profile and common config keys from that map are left out.
     */
    public List getUtilityList() {
        LinkedList ul = new LinkedList();

        String strDI = "directorynumber";
        ul.addLast(strDI);

        String strCSS = "callingsearchspace.name";
        ul.addLast(strCSS);

        String strDP = "devicepool.name";
        ul.addLast(strDP);

        String strPR = "TypeProduct.name";
        ul.addLast(strPR);

        String strPG = "pickupgroup.name";
        ul.addLast(strPG);

        String strCS = "TypeCertificateStatus.name";
        ul.addLast(strCS);

        return ul;
    }
}
