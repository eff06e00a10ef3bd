/*
 * Holds the fields of a phone's subscribed-service entry and decides whether the speed-dial and
 * phone-services buttons apply to the device in fkdevice. Each button check calls setupHashMaps(),
 * which runs two read-only queries: one loads processconfig rows into processCfgHm, the other
 * loads the device's supported features, keyed by moniker, into supportedFeatureHm. A button
 * counts as supported only when its key is present in both maps. The maps are fields, so a failed
 * refresh leaves the earlier map for that field in place.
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

public final class ServiceUrlForm extends BaseItemForm
{
    public ServiceUrlForm() {
        reset();
    }
    
    private static final Log LOG = LogFactory.getLog(ServiceUrlForm.class);

    private int defaultmatrixsize;
    private int onphonecount;
    private String tkproduct;
    private String devicename;
    private String fkdevice;
    private String fkphonetemplate;
    private String showlabel;
    private String closeWin = null;
    private int count;
    /**
     * Both maps start null; until a query succeeds, every button check returns FALSE.
     */
    private HashMap processCfgHm = null;
    private HashMap supportedFeatureHm = null;

    // Ignore list
    private static final List IGNORE_LIST;

    static {
        // One static list is shared by every instance, so it is wrapped unmodifiable.
        ArrayList aList = new ArrayList();
        aList.add("getCloseWin");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * fkdevice, fkphonetemplate and both cached maps are not cleared, so they survive a reset.
     */
    public void reset() {
        defaultmatrixsize = 0;
        onphonecount = 0;
        tkproduct = null;
        devicename = null;
        showlabel = null;
        count = 0;
        closeWin = null;
    }

    public String getPrimaryTable() {
        return "telecastersubscribedservice";
    }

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

    public String getFkphonetemplate() {
        return this.fkphonetemplate;
    }

    public void setFkphonetemplate(String _input) {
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
     * Built fresh on each call. LinkedHashMap keeps insertion order, so entries iterate as
     * servicename, urllabel, urllabelascii. Each value names a table and column, and the
     * servicename entry carries an extra suffix after $$.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("servicename", "TelecasterSubscribedService.ServiceName$$nullallowed::t");
        lhm.put("urllabel", "TelecasterSubscribedService.URLLabel");
        lhm.put("urllabelascii", "TelecasterSubscribedService.URLLabelASCII");
        return lhm;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int _input) {
        this.count = _input;
    }

    public String getCloseWin() {
        return this.closeWin;
    }

    public void setCloseWin(String _input) {
        this.closeWin = _input;
    }

    /**
     * Each field is assigned only after its query returns, so a failure keeps the older map for
     * that field. Exceptions are logged and not rethrown, so a database error can't make a button
     * check throw.
     */
    private void setupHashMaps() {
	    try{
	        processCfgHm = setProcessConfigHm("CCMUser", "T");
	        // This query selects by fkdevice, so fkdevice must be set before either button check
	        // runs.
	        supportedFeatureHm = setSupportedFeatureHm(getFkdevice());
	    }catch(Exception e){
			LOG.error("setupHashMaps: returned ERROR : "+e);
	    }
    }

    /**
     * buttonName is not read. Returns TRUE only when the processconfig map has the key
     * CCMUserShowSpeedDialSettings and the device's feature map has
     * SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE. Every call re-runs both queries.
     */
    public java.lang.Boolean buttonSpeedDialSupported(String buttonName){
		Boolean rtVal = Boolean.FALSE;
		setupHashMaps();
		boolean bProcessCfg = processCfgHm != null && processCfgHm.containsKey("CCMUserShowSpeedDialSettings");
		boolean bSupportedFeature = supportedFeatureHm != null && supportedFeatureHm.containsKey("SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE");
		if(processCfgHm!=null
		   &&
		   bProcessCfg
		   &&          
		   bSupportedFeature){   
		   rtVal=Boolean.TRUE;
		}// if
		return rtVal;
	}// buttonSpeedDialSupported(String)

   	/**
   	 * Same test as buttonSpeedDialSupported, using the phone-services config key and feature
   	 * moniker; buttonName is likewise unused.
   	 */
   	public java.lang.Boolean buttonPhoneServicesSupported(String buttonName){
	    Boolean rtVal = Boolean.FALSE;
	    setupHashMaps();
	    boolean bProcessCfg = processCfgHm != null && processCfgHm.containsKey("CCMUserShowIPPhoneServicesSettings");
	    boolean bSupportedFeature = supportedFeatureHm != null && supportedFeatureHm.containsKey("SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES");
	    if(processCfgHm!=null 
	       &&
	       bProcessCfg
	       &&
	       bSupportedFeature){ 
		   rtVal=Boolean.TRUE;
	    }// if
	    return rtVal;
	 }// buttonPhoneServicesSupported(String)


    /**
     * Maps paramname to paramvalue for rows whose value equals parmValue and whose name contains
     * parmName, with both sides of that match passed through my_lower. An SQLException is logged
     * and rethrown as JspException, and the connection is closed in every case.
     */
    private HashMap setProcessConfigHm(String parmName, String parmValue) throws JspException{
    	CCMConnector con      = null;
    	HashMap hm = new HashMap();
    	Statement        stmt = null;
    	ResultSet        rs   = null;
    	String sql = "SELECT paramname, paramvalue FROM processconfig WHERE (paramvalue='" + parmValue + 
    				 "') AND (my_lower (paramname) LIKE my_lower ('%" + parmName + "%'))";
    	try {
    		con = new CCMConnector();
    		stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			LOG.debug("Executing SQL :: " + sql);
    		rs = stmt.executeQuery(sql);
    		while (rs.next()) {
    			// If two rows share a paramname, the later row overwrites the earlier one.
    			hm.put(rs.getString("paramname"), rs.getString("paramvalue"));
    		}
        } catch (SQLException e) {
        	LOG.error("Exception ", e);
        	throw new JspException("Error: SQLException while reading database: " + e.getMessage());
        } finally {
        	if (con != null) {
        		con.close();
        	} 
        } 
        return hm;
    }// setProcessConfigHm(s1,s2)

    /**
     * Maps each feature moniker to its enum for the product and protocol of the device whose pkid
     * is fkDevice. The ProductSupportsFeature rows are matched to TypeSupportsFeature by enum.
     * Errors are handled as in setProcessConfigHm.
     */
    private HashMap setSupportedFeatureHm(String fkDevice) throws JspException{
		CCMConnector con      = null;
		HashMap hm = new HashMap();
		Statement   stmt = null;
		ResultSet   rs   = null;
		// quotes in the device id are doubled so it stays a single literal
		String sql = new StringBuilder()
				.append("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF LEFT OUTER JOIN device AS DV on DV.pkid=")
				.append("'" + (fkDevice == null ? null : fkDevice.replace("'", "''")) + "'")
				.append(" where PSF.tkproduct=DV.tkproduct ")
				.append("and PSF.tkDeviceProtocol=DV.tkdeviceprotocol and TSF.enum=PSF.tksupportsfeature").toString();
			
		try {
			con = new CCMConnector();
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			LOG.debug("Executing SQL :: " + sql);
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				// The enum is read as an int and stored as its decimal string, so 7 becomes "7".
				// The button checks test only for keys and never read these values.
				hm.put(rs.getString("moniker"),Integer.valueOf(rs.getInt("enum")).toString());
			}
		} catch (SQLException e) {
			LOG.error("Exception ", e);
			throw new JspException("Error: SQLException while reading database: " + e.getMessage());
		} finally {
			if (con != null) {
				con.close();
			} 
		} 
		return hm;
    }// setSupportedFeatureHm(s1)
    

}// class
