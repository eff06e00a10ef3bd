/*
 * Holds the search and submit state for a bulk phone-delete find list, and extends the generic
 * bulk find-list form. reset gives each request a fresh BulkJob after the parent's reset. getName
 * reports the description as the job name. getUtilityListHM builds a map from "table.column" keys
 * to the SQL that loads each lookup list.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.formhandlers.BulkJob;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class BULKphonedeleteFindListForm extends BulkGenericFindListForm {

    private String password = null;

    private boolean runimmediately;

    private String description;

    /**
     * Stored as the string "false" rather than a boolean, so comparisons must be done on the text.
     */
    private String issubmit = "false";

    private String sqlstring;

    private BulkJob myjob;

    private String sqlfindlist;

    private String name = null;

    /**
     * super.reset runs first so the parent clears its own state. Only then is myjob replaced, so
     * no earlier job object survives into the new request.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        myjob = new BulkJob();
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password1) {
        this.password = password1;
    }

    public String getPrimaryTable() {
        return "device";
    }

    public boolean isRunimmediately() {
        return runimmediately;
    }

    public void setRunimmediately(boolean runimmediately) {
        this.runimmediately = runimmediately;
    }

    public String getIssubmit() {
        return issubmit;
    }

    public void setIssubmit(String issubmit) {
        this.issubmit = issubmit;
    }

    public String getSqlstring() {
        return sqlstring;
    }

    public void setSqlstring(String sqlstring) {
        this.sqlstring = sqlstring;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BulkJob getMyjob() {
        return myjob;
    }

    public void setMyjob(BulkJob myjob) {
        this.myjob = myjob;
    }

    public String getSqlfindlist() {
        return sqlfindlist;
    }

    public void setSqlfindlist(String sqlfindlist) {
        this.sqlfindlist = sqlfindlist;
    }

    /**
     * This getter has a side effect: it copies description into name on every call, so name always
     * equals description at the moment it is read, or null when description is null. There is no
     * setName.
     */
    public String getName() {
        this.name = this.description;
        return this.name;
    }

    /**
     * Builds a new map on each call, so changes a caller makes to it do not persist between calls.
     */
    public HashMap getUtilityListHM() {
        HashMap hm = new HashMap();

        // Most lookups are capped with FIRST 250, ordered by name, and end in a semicolon.
        String strDI = " SELECT FIRST 250 dnorpattern from numplan ORDER BY dnorpattern;";
        hm.put("numplan.dnorpattern", strDI);

        String strCSS = "SELECT FIRST 250 name FROM callingsearchspace ORDER BY name;";
        hm.put("callingsearchspace.name", strCSS);

        String strDP = "SELECT FIRST 250 name FROM devicepool ORDER BY name;";
        hm.put("devicepool.name", strDP);

        // The product and protocol queries have no FIRST cap and no trailing semicolon. Because
        // AND binds tighter than OR, this WHERE clause reads as (showindropdown='t' AND tkclass =
        // 1) OR enum = the VGC phone constant OR enum = the VGC box constant.
        String strPR = "SELECT p.name FROM typeproduct AS p LEFT OUTER JOIN typemodel AS m ON "
            + "p.tkmodel = m.enum WHERE p.showindropdown='t' AND m.tkclass = 1 OR p.enum = "
            + String.valueOf(TypeProduct.PRODUCT_VGC_PHONE) + " OR p.enum = " + String.valueOf(TypeProduct.PRODUCT_VGC_BOX)
            + " ORDER BY p.name";
        hm.put("TypeProduct.name", strPR);

        String strPG = "SELECT FIRST 250 name FROM pickupgroup ORDER BY name;";
        hm.put("pickupgroup.name", strPG);

        String strCS = "SELECT FIRST 250 name FROM TypeCertificateStatus ORDER BY name;";
        hm.put("TypeCertificateStatus.name", strCS);

        // Keeps only the H225, STATION and SIP protocols, whose enum constants are joined into the
        // SQL text.
        String strDP1 = "SELECT name FROM typedeviceprotocol WHERE enum="
            + TypeDeviceProtocol.DEVICE_PROTOCOL_H225 + " OR enum="
            + TypeDeviceProtocol.DEVICE_PROTOCOL_STATION + " OR enum="
            + TypeDeviceProtocol.DEVICE_PROTOCOL_SIP + " order by name";
        hm.put("TypeDeviceProtocol.name", strDP1);

        String secprofile = "SELECT FIRST 250 name FROM securityprofile ORDER BY name;";
        hm.put("securityprofile.name", secprofile);

        String common = "SELECT FIRST 250 name FROM commondeviceconfig ORDER BY name;";
        hm.put("commondeviceconfig.name", common);

        return hm;
    }
}
