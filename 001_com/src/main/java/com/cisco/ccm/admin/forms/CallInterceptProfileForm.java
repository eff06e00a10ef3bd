/*
 * Holds the fields of a call intercept profile for the callinterceptprofile table, with getters
 * that normalize two values as they are read. An unset or blank primary URI is replaced by the
 * placeholder from getDefaultprimaryuri, and a routing request timer of "0" becomes null; both
 * changes are written back to the field. The constructor runs reset, so a new instance starts with
 * load balancing "false" and an empty secondary URI. One unmodifiable list, naming only
 * getDefaultprimaryuri, serves as both the ignore list and the update ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CallInterceptProfileForm is the Form Bean that represents the CallInterceptProfile
 * Table in the CCM Admin database.
 */
public final class CallInterceptProfileForm extends BaseItemForm {

    private static final Log LOG = LogFactory.getLog(CallInterceptProfileForm.class);

    private String name = null;
    private String primaryuri = null;
    private String secondaryuri = "";
    private String enableloadbalancing = null;
    private String routingrequesttimer = null;
    private String fkcallingsearchspace_diversionrerouting = null;
    private String tkcalltreatmentonfailure = null;
    /**
     * Set by calling an instance method during field setup; this works because
     * getDefaultprimaryuri reads no fields and only returns a literal.
     */
    private String defaultprimaryuri = getDefaultprimaryuri();

    private final static List IGNORE_LIST;

    static {
        ArrayList aList = new ArrayList();
        aList.add("getDefaultprimaryuri");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public CallInterceptProfileForm() {
        reset();
    }

    /**
     * reset for CallInterceptProfileForm
     * * @return void
     */
    public void reset() {
        name = null;
        primaryuri = null;
        secondaryuri = "";
        enableloadbalancing = "false";
        routingrequesttimer = null;
        fkcallingsearchspace_diversionrerouting = null;
        tkcalltreatmentonfailure = null;
        defaultprimaryuri = getDefaultprimaryuri();
    }

    /**
     * get name
     * * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * set name for CallInterceptProfileForm
     * * @param  String
     * * @return void
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get primaryuri
     * * @return String
     */
    public String getPrimaryuri() {
        if (primaryuri == null || primaryuri.trim().length() == 0)
            primaryuri = defaultprimaryuri;
        return primaryuri;
    }

    /**
     * set primaryuri for CallInterceptProfileForm
     * * @param  String
     * * @return void
     */
    public void setPrimaryuri(String primaryuri) {
        this.primaryuri = primaryuri;
    }

    public String getSecondaryuri() {
        return secondaryuri;
    }

    public void setSecondaryuri(String secondaryuri) {
        this.secondaryuri = secondaryuri;
    }

    public String getEnableloadbalancing() {
        return enableloadbalancing;
    }

    public void setEnableloadbalancing(String enableloadbalancing) {
        this.enableloadbalancing = enableloadbalancing;
    }

    public String getRoutingrequesttimer() {
        // Only the exact string "0" becomes null; "00" or " 0" pass through unchanged.
        if (routingrequesttimer != null && routingrequesttimer.equals("0"))
            routingrequesttimer = null;
        return routingrequesttimer;
    }

    public void setRoutingrequesttimer(String routingrequesttimer) {
        this.routingrequesttimer = routingrequesttimer;
    }

    public String getFkcallingsearchspace_diversionrerouting() {
        return fkcallingsearchspace_diversionrerouting;
    }

    public void setFkcallingsearchspace_diversionrerouting(String fkcallingsearchspace_diversionrerouting) {
        this.fkcallingsearchspace_diversionrerouting = fkcallingsearchspace_diversionrerouting;
    }

    /**
     * The accessor pair uses the capitalised name TkCalltreatmentOnFailure while the field is all
     * lower case; the bean property follows the method names.
     */
    public String getTkCalltreatmentOnFailure() {
        return tkcalltreatmentonfailure;
    }

    public void setTkCalltreatmentOnFailure(String tkcalltreatmentonfailure) {
        this.tkcalltreatmentonfailure = tkcalltreatmentonfailure;
    }

    /**
     * get Primary table
     * * @param  none
     * * @return String -
     */
    public String getPrimaryTable() {
        return "callinterceptprofile";
    }

    /**
     * get ignore list
     * * @param  none
     * * @return List
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Returns the unmodifiable IGNORE_LIST rather than the inherited updateIgnoreList, so a caller
     * that tries to add to it gets UnsupportedOperationException.
     */
    public List getUpdateIgnoreList() {
        return IGNORE_LIST;
    }

    public String getDefaultprimaryuri() {
        final String host = "http://<host>";
        return host;
    }

} // End CallInterceptProfileForm Class
