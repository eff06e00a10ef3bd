/*
 * Backs a speed dial page for one device: plain properties tied to the speeddial table, a
 * validation map and three button-support checks. Each check calls setupHashMaps, which loads two
 * maps from the database once and caches them in fields. One map holds processconfig rows whose
 * name contains CCMUser and whose value is T; the other holds the feature monikers supported by
 * the device in fkdevice. A button counts as supported only when both its process config key and
 * its feature moniker are present. Because the feature map is loaded once, fkdevice must be set
 * before the first check.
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

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SpeedDialForm extends BaseItemForm {
   
   private static final Log LOG = LogFactory.getLog(SpeedDialForm.class);

    public SpeedDialForm() {

        reset();
    }

    private int defaultmatrixsize;

    private int onphonecount;

    private String tkproduct;

    private String devicename;

    private String fkdevice;

    private String fkphonetemplate;

    private String showlabel;
    
    private String closeWin;
    
    /**
     * setupHashMaps fills these caches lazily; null means not yet loaded or a failed load. reset
     * does not clear them.
     */
    private HashMap processCfgHm = null;
    private HashMap supportedFeatureHm = null;

    /**
     * Resets the data members to the initial value.
     */
    public void reset() {
        // reset leaves fkdevice, fkphonetemplate, closeWin and both cached maps untouched.
        this.defaultmatrixsize = 0;
        this.onphonecount = 0;
        this.tkproduct = null;
        this.devicename = null;
        this.showlabel = null;
    }

    /**
     * Constant lists for this class
     */
    private static final List IGNORE_LIST;

    static {
        // Only getCloseWin is listed; the list is unmodifiable and all instances share it.
        ArrayList aList = new ArrayList();
        aList.add("getCloseWin");
        IGNORE_LIST = Collections.unmodifiableList(aList);

    }

    public String getPrimaryTable() {

        return "speeddial";
    }

    public List getIgnoreList() {

        return IGNORE_LIST;
    }

    public String getProcedure() {

        return null;
    }

    public String getTkproduct() {

        return tkproduct;
    }

    public void setTkproduct(String _input) {

        this.tkproduct = _input;
    }

    public String getDevicename() {

        return devicename;
    }

    public void setDevicename(String _input) {

        this.devicename = _input;
    }

    
    public String getFkdevice() {
    
        return fkdevice;
    }

    
    public void setFkdevice(String _input) {
    
        this.fkdevice = _input;
    }

    public String getShowlabel() {

        return showlabel;
    }

    public void setShowlabel(String _input) {

        this.showlabel = _input;
    }

    
    public String getFkphonetemplate() {
    
        return fkphonetemplate;
    }

    
    public void setFkphonetemplate(String _input) {
    
        this.fkphonetemplate = _input;
    }
    
    public int getDefaultmatrixsize() {

        return defaultmatrixsize;
    }

    public void setDefaultmatrixsize(int _input) {

        this.defaultmatrixsize = _input;
    }

    public int getOnphonecount() {

        return onphonecount;
    }

    public void setOnphonecount(int _input) {

        this.onphonecount = _input;
    }
    
    /**
     * A new LinkedHashMap is built on each call, so the entries keep the insertion order
     * speeddialnumber, label, labelascii. Each value names a table and a column, and only
     * speeddialnumber carries the $$nullallowed::t suffix.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("speeddialnumber",
                "speeddial.speeddialnumber$$nullallowed::t");
        lhm.put("label", "speeddial.label");
        lhm.put("labelascii", "speeddial.labelascii");

        return lhm;
    }

    public String getCloseWin() {
        return closeWin;
    }

    public void setCloseWin(String string) {
        this.closeWin = string;
    }
    
    /**
     * Each map is loaded only while it is null, so later calls reuse it. An exception is logged
     * and swallowed, which leaves that map null, so the next call tries the load again.
     */
    private void setupHashMaps() {
        
        try {
            if (processCfgHm == null) {
                processCfgHm = setProcessConfigHm("CCMUser","T");
            }
            if (supportedFeatureHm == null) {
                // fkdevice is read at load time, so changing it afterwards does not reload this
                // map.
                supportedFeatureHm = setSupportedFeatureHm(getFkdevice());
            }            
        } catch (Exception e) {
            LOG.error("setupHashMaps: returned ERROR : " + e);
        }
    }
    
    /**
     * Returns TRUE only when the process config map has the exact key CCMUserShowSpeedDialSettings
     * and the device's feature map has SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE. For example, if that
     * key is present but the feature map lacks the moniker, the result is FALSE.
     */
    public Boolean buttonSpeedDialSupported(String notUsedVar) {
        Boolean rtVal = Boolean.FALSE;
        // 1. Is CCMUserShowSpeedDialSettings TRUE from process config.
        // 2. Does the device support a phone template
        setupHashMaps();
        boolean bProcessCfg = processCfgHm.containsKey("CCMUserShowSpeedDialSettings");
        boolean bSupportedFeature = supportedFeatureHm.containsKey("SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE");
        
        if (processCfgHm != null && bProcessCfg && bSupportedFeature) {
            rtVal = Boolean.TRUE;
        } 
        return rtVal;
    }

    /**
     * This is the same test as buttonSpeedDialSupported, using the
     * CCMUserShowIPPhoneServicesSettings key and the SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES
     * moniker.
     */
    public Boolean buttonPhoneServicesSupported(String notUsedVar) {
        Boolean rtVal = Boolean.FALSE;
        // 1. Is CCMUserShowIPPhoneServicesSettings TRUE from process config.
        // 2. Does the device support IP phone services
        setupHashMaps();
        boolean bProcessCfg = processCfgHm.containsKey("CCMUserShowIPPhoneServicesSettings");
        boolean bSupportedFeature = supportedFeatureHm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES");
        
        if (processCfgHm != null && bProcessCfg && bSupportedFeature) {
            rtVal = Boolean.TRUE;
        }
        return rtVal;
    }

    /**
     * This is the Service URL button support indicator
     * @return TRUE or FALSE
     */
    public Boolean buttonServiceUrlSupported(String notUsedVar) {
        // This uses the same key and moniker as buttonPhoneServicesSupported, so both methods
        // return the same value for a given form.
        Boolean rtVal = Boolean.FALSE;
        // 1. Is CCMUserShowIPPhoneServicesSettings TRUE from process config.
        // 2. Does the device support IP phone services
        setupHashMaps();
        boolean bProcessCfg = processCfgHm.containsKey("CCMUserShowIPPhoneServicesSettings");
        boolean bSupportedFeature = supportedFeatureHm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES");
        
        if (processCfgHm != null && bProcessCfg && bSupportedFeature) {
            rtVal = Boolean.TRUE;
        }
        return rtVal;
    }
    
    /**
     * This method returns a HashMap of the returned object suitable for this object
     * HashMap:KEY-paramname, Value-paramvalue
     * 
     * @param parmName The key for what we want.
     * @param parmValue The value corresponding to the key.
     * @return HashMap Resulting hash map for the requested data.
     * @throws JspException
     */
    private HashMap setProcessConfigHm (String parmName, String parmValue) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap();
        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;
            // paramvalue must equal parmValue exactly. paramname must contain parmName anywhere,
            // with my_lower applied to both sides. With ("CCMUser", "T"), a row named
            // CCMUserShowSpeedDialSettings whose value is T is kept.
            String sql = "SELECT paramname, paramvalue FROM processconfig WHERE (paramvalue='"
                    + parmValue
                    + "') AND (my_lower (paramname) LIKE my_lower ('%"
                    + parmName
                    + "%'))";
            LOG.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // The map is keyed by paramname, so when a name repeats, the last row's value
                // wins.
                hm.put(rs.getString("paramname"), rs.getString("paramvalue"));
            }

        } catch (SQLException sqle) {
            LOG.error("Exception ", sqle);
            // An SQLException is logged and rethrown as a JspException carrying its message; the
            // finally block closes the connection whether the query succeeded or failed.
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return hm;
    }

/**
 * This method returns a HashMap of the returned object suitable for this object:
 * KEY MONIKER 
 * VALUE Enum result 
 * 
 * @param fkDevice The device id for which we want to know the supported features
 * @return HashMap 
 * @throws JspException
 */
    private HashMap setSupportedFeatureHm (String fkDevice) throws JspException {
        CCMConnector con = null;
        HashMap hm = new HashMap();
        try {
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // The query joins device on a pkid built from fkDevice, with any single quote doubled,
            // and keeps feature rows whose product and protocol match that device's. A null
            // fkDevice puts the text null between the quotes.
            ResultSet rs = null;
            /*
             * The following query returns all supported features
             * for the device requesting same.
             */
            String sql = new StringBuilder(
    "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF LEFT OUTER JOIN device AS DV on DV.pkid='")
                            .append(fkDevice == null ? null : fkDevice.replace("'", "''"))
                            .append("' where PSF.tkproduct=DV.tkproduct ")
                            .append("and PSF.tkDeviceProtocol=DV.tkdeviceprotocol and TSF.enum=PSF.tksupportsfeature")
                            .toString();
            LOG.debug("Executing SQL :: " + sql);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                // Each value is the enum column as a decimal string; a SQL NULL enum becomes "0"
                // because getInt returns 0 for it. When a moniker repeats, the last row's value
                // wins.
                hm.put(rs.getString("moniker"),Integer.valueOf(rs.getInt("enum")).toString());
            }

        } catch (SQLException sqle) {
            LOG.error("Exception ", sqle);
            // The same logging and wrapping as in setProcessConfigHm applies, and the connection
            // is closed in finally.
            throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return hm;
    }    
}
