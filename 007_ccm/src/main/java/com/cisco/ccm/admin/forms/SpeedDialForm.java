/*
 * Struts form bean for a speed dial item whose primary table is speeddial; besides holding posted
 * fields, it returns TRUE or FALSE for the speed dial, phone services and service URL buttons.
 * Each button check calls setupHashMaps, which on first use loads two maps from the database
 * through a CCMConnector. One map holds processconfig entries whose value is T and whose name
 * contains CCMUser; the other holds feature monikers supported by the product and protocol of the
 * device in fkdevice. Both maps are cached in the instance, so fkdevice must be set before the
 * first button check, and a button yields TRUE only when one key is found in each map.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

public final class SpeedDialForm extends BaseItemForm {

    private static final Log LOG = LogFactory.getLog(SpeedDialForm.class);

    /**
     * Getter names returned by getIgnoreList; only getCloseWin is listed. The list is wrapped
     * unmodifiable so the one static instance shared by every form cannot be changed through
     * callers.
     */
    private static final List IGNORE_LIST;
    private int defaultmatrixsize;
    private int onphonecount;

    /**
     * Lazily filled caches of the two lookup maps. Null means not loaded yet or the last load
     * failed, and setupHashMaps then tries again. reset does not clear them, so they live as long
     * as the form instance.
     */
    private HashMap processCfgHm = null;
    private HashMap supportedFeatureHm = null;

    static {
        ArrayList aList = new ArrayList();
        aList.add("getCloseWin");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    private String tkproduct;
    private String devicename;
    private String fkdevice;
    private String fkphonetemplate;
    private String showlabel;
    private String closeWin;

    /**
     * Struts calls this before request parameters are copied in. It clears the counts, product,
     * device name and label, but leaves fkdevice, fkphonetemplate, closeWin and both cached maps
     * as they were, so a reused form keeps its earlier feature lookup.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        this.defaultmatrixsize = 0;
        this.onphonecount = 0;
        this.tkproduct = null;
        this.devicename = null;
        this.showlabel = null;
    }

    @Override
    public String getPrimaryTable() {
        return "speeddial";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        return null;
    }

    public String getTkproduct() {
        return this.tkproduct;
    }
    public void setTkproduct(String _input) {
        this.tkproduct = _input;
    }
    public String getDevicename() {
        return this.devicename;
    }
    public void setDevicename(String _input) {
        this.devicename = _input;
    }

    public String getFkdevice() {
        return this.fkdevice;
    }
    public void setFkdevice(String _input) {
        this.fkdevice = _input;
    }

    public String getShowlabel() {
        return this.showlabel;
    }
    public void setShowlabel(String _input) {
        this.showlabel = _input;
    }
    public String getFkphonetemplate(){
        return this.fkphonetemplate;
    }
    public void setFkphonetemplate(String _input){
        this.fkphonetemplate = _input;
    }
    public int getDefaultmatrixsize() {
        return this.defaultmatrixsize;
    }
    public void setDefaultmatrixsize(int _input) {
        this.defaultmatrixsize = _input;
    }
    public int getOnphonecount() {
        return this.onphonecount;
    }
    public void setOnphonecount(int _input) {
        this.onphonecount = _input;
    }

    /**
     * Builds a new ordered map from form field name to a speeddial column spec on each call.
     * LinkedHashMap keeps the speeddialnumber, label, labelascii order for anyone iterating it;
     * only speeddialnumber carries the $$nullallowed::t suffix.
     */
    @Override
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("speeddialnumber", "speeddial.speeddialnumber$$nullallowed::t");
        lhm.put("label", "speeddial.label");
        lhm.put("labelascii", "speeddial.labelascii");
        return lhm;
    }

    public String getCloseWin() {
        return this.closeWin;
    }
    public void setCloseWin(String string) {
        this.closeWin = string;
    }

    /**
     * Loads each map only while it is still null, so repeated button checks cost at most one query
     * per map per form. Any exception, including the JspException the helpers throw, is logged and
     * swallowed, leaving that map null; the button methods then treat a null map as missing keys
     * and return FALSE. The feature map is keyed on whatever fkdevice holds at the first
     * successful load.
     */
    private void setupHashMaps() {

        try {

            if (processCfgHm == null) {
                processCfgHm = setProcessConfigHm("CCMUser", "T");
            }

            if (supportedFeatureHm == null) {
                supportedFeatureHm = setSupportedFeatureHm(this.getFkdevice());
            }

        } catch (Exception e) {
            LOG.error("setupHashMaps: returned ERROR : " + e);
        }
    }


    /**
     * Returns TRUE only when the process configuration map contains CCMUserShowSpeedDialSettings
     * and the feature map contains SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE; the argument is ignored.
     * For example, if the config query returned that name with value T but the device's product
     * lacks the template feature, the result is FALSE.
     */
    public Boolean buttonSpeedDialSupported(String notUsedVar) {
        Boolean rtVal = Boolean.FALSE;

        setupHashMaps();

        boolean bProcessCfg = processCfgHm != null && processCfgHm.containsKey("CCMUserShowSpeedDialSettings");
        boolean bSupportedFeature = supportedFeatureHm != null && supportedFeatureHm.containsKey("SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE");

        if ((processCfgHm != null)	&& bProcessCfg &&  bSupportedFeature) {
            rtVal = Boolean.TRUE;
        }

        return rtVal;
    }

    /**
     * Same shape as buttonSpeedDialSupported, but needs CCMUserShowIPPhoneServicesSettings and
     * SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES.
     */
    public Boolean buttonPhoneServicesSupported(String notUsedVar) {
        Boolean rtVal = Boolean.FALSE;

        setupHashMaps();

        boolean bProcessCfg = processCfgHm != null && processCfgHm.containsKey("CCMUserShowIPPhoneServicesSettings");
        boolean bSupportedFeature = supportedFeatureHm != null && supportedFeatureHm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES");


        if ((processCfgHm != null) && bProcessCfg &&  bSupportedFeature) {
            rtVal = Boolean.TRUE;
        }

        return rtVal;
    }

    /**
     * Tests the same two keys as buttonPhoneServicesSupported, so with the same cached maps both
     * methods return the same value.
     */
    public Boolean buttonServiceUrlSupported(String notUsedVar) {
        Boolean rtVal = Boolean.FALSE;

        setupHashMaps();

        boolean bProcessCfg = processCfgHm != null && processCfgHm.containsKey("CCMUserShowIPPhoneServicesSettings");
        boolean bSupportedFeature = supportedFeatureHm != null && supportedFeatureHm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES");

        if ((processCfgHm != null)	&& bProcessCfg &&  bSupportedFeature) {
            rtVal = Boolean.TRUE;
        }

        return rtVal;
    }


    /*
      +----------------------------------------------------------------------+
      |																	 |
      |			 item specific helper methods							   |
      |																	 |
      +----------------------------------------------------------------------+
    */

    private HashMap setProcessConfigHm(String parmName,
                                       String parmValue) throws JspException {

        // Builds a map from paramname to paramvalue for processconfig rows whose value equals
        // parmValue and whose my_lower(paramname) matches LIKE with parmName wrapped in %. With
        // CCMUser and T, a row CCMUserShowSpeedDialSettings/T gives that key mapped to T. An empty
        // map means no row matched; a SQLException is rethrown as JspException carrying its
        // message.
        CCMConnector con = null;
        HashMap hm = new HashMap();

        try {
            con = new CCMConnector();

            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                 ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;

            String sql = "SELECT paramname, paramvalue FROM processconfig WHERE "
                         + "(paramvalue='" + parmValue + "') AND "
                         + "(my_lower (paramname) LIKE my_lower ('%"
                         + parmName + "%'))";


            LOG.debug("Executing SQL :: " + sql);

            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                hm.put(rs.getString("paramname"),
                        rs.getString("paramvalue"));

            }
        } catch (SQLException sqle) {
            throw new JspException("Error: SQLException while reading " +
                                   "database: " + sqle.getMessage());
        } finally {

            // The connector is closed in finally whether the query succeeds or fails; a failure
            // while creating it leaves con null and skips the close.
            if (con != null) {
                con.close();
            }
        }

        return hm;
    }


     private HashMap setSupportedFeatureHm(String fkDevice) throws JspException {

        // Builds a map from feature moniker to its enum as a decimal string, for the features
        // ProductSupportsFeature lists for the product and protocol of the device row whose pkid
        // is fkDevice; a feature with enum 12 is stored as "12". If no device matches, the where
        // clause compares against null device columns, no rows come back and the map is empty. A
        // null fkDevice is concatenated as the text null.
        CCMConnector con = null;
        HashMap hm = new HashMap();

        try {
            con = new CCMConnector();

            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                 ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;

            String sql = "select MONIKER, "
                         + "PSF.ENUM from "
                         + "ProductSupportsFeature AS PSF, "
                         + "TypeSupportsFeature AS TSF "
                         + "LEFT OUTER JOIN "
                         + "device AS DV on DV.pkid='" + escapeSqlLiteral(fkDevice) + "' "
                         + "where PSF.tkproduct=DV.tkproduct "
                         + "and PSF.tkDeviceProtocol=DV.tkdeviceprotocol "
                         + "and TSF.enum=PSF.tksupportsfeature";

            LOG.debug("Executing SQL :: " + sql);

            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // The select names MONIKER and ENUM but the labels are read in lower case; JDBC
                // matches column labels without regard to case.
                hm.put(rs.getString("moniker"),
                       new Integer(rs.getInt("enum")).toString());
            }
        } catch (SQLException sqle) {
            throw new JspException("Error: SQLException while reading " +
                                   "database: " + sqle.getMessage());
        } finally {

            if (con != null) {
                con.close();
            }
        }

        return hm;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Null input returns null; otherwise a'b becomes a''b.
        return value == null ? null : value.replace("'", "''");
    }
}
