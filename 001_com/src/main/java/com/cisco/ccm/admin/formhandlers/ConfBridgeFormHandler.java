/*
 * Persists a conference bridge device from the form. Insert and update both go through doUpdate,
 * which copies form fields onto a Device and picks a default security profile when none is chosen.
 * It also builds product-specific XML and, for four product values, replaces the device's
 * management info, SIP trunk mapping and HTTP interface addresses. Lookups and deletes run at once
 * on a transactional connector. New rows are only prepared as SQL plus parameter arrays and run
 * after the device and XML updates, then everything is committed together. Any failure rolls back
 * and puts the submitted address rows and product-specific XML back on the request.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.HttpAddressBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ConfBridgeForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This form handler performs insert, update and delete, and loads
 * other defaults, for the ConfBridge item.
 * 
 */
public class ConfBridgeFormHandler extends BaseFormHandler {
	private static final Log LOG = LogFactory.getLog(ConfBridgeFormHandler.class);
	
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.MediaResources");
    
    /**
     * Password placeholder: when either password field still holds this exact string, the hidden
     * stored password is written instead of the typed one.
     */
    private final String ASTERISKS = "*******************************";

    /**
     * Column names handed to dev.update as its ignore list; static and shared by every handler
     * instance, filled once at class load.
     */
    private static final List IGNORE_UPDATE_LIST = new LinkedList();    
    static {
        IGNORE_UPDATE_LIST.add("tkclass");
        IGNORE_UPDATE_LIST.add("tkmodel");
    }


    /**
     * Construct an ConfBridge form handler given a reference to the
     * ConfBridgeForm.
     *
     * @param form ConfBridgeForm
     */
    public ConfBridgeFormHandler (ConfBridgeForm form) {
        super(form);
    }

    /** Delete a Conference Bridge record in the database. */
    public int delete()
    throws Exception  {

		LOG.debug("Delete Conference Bridge");
		
        int rows = 0;
        String devPkid = m_form.getPkid();
        CCMConnector con = null;
        String deviceName = null;
        long deviceTypeProduct = 0;
       
        try {
            // Reads the device's name and product for the pkid on a separate connector, which is
            // closed in finally even when the query throws.
            con = new CCMConnector();
			String deviceQuery  = "SELECT name,tkproduct from device where pkid=?;";
			PreparedStatement devPs = con.prepareStatement(deviceQuery);
			devPs.setString(1, devPkid);

			ResultSet devres = devPs.executeQuery();

			if (devres.next()){
							deviceName = devres.getString("name");
							deviceTypeProduct = devres.getLong("tkproduct");
			}
			devres.close();
			devPs.close();
			
        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) con.close();
        }
		
        // The delete itself goes through Device, keyed by the same form pkid, after the lookup
        // connector has been closed.
        Device dev = new Device(m_form.getPkid());
        dev.delete();
        return rows;
    }
    
    public void insert(HttpServletRequest request, BaseItemForm form)
    throws Exception
    {
        // Secure-field defaults are filled on the form before doUpdate reads any of its values.
        fillDefaultsForSecureFields(request, form);
        
		LOG.debug("Insert Conference Bridge");
		
        // A new GUID becomes the form pkid before the Device is built, because doUpdate keys the
        // device, its XML and every child row off m_form.getPkid().
        m_form.setPkid(new RandomGUID(false).toString());
		Device dev = new Device(m_form.getPkid());
		doUpdate(true, dev,request);        
    }

    /** Update an existing Conference Bridge in the database. */
    public void update(HttpServletRequest request, BaseItemForm form)
    throws Exception {
        fillDefaultsForSecureFields(request, form);
        Device dev = new Device(m_form.getPkid());
		try {
			doUpdate(false, dev, request);
		} catch (Exception e) {
			LOG.warn("Exception is" + e.getMessage());
			// The original exception is kept as the cause of a new plain Exception, after its
			// message is logged.
			throw new Exception(e);
		}
		return;
    }

    /**
     * isNew only decides whether subunit is written for SUMMIT types; otherwise insert and update
     * take the same path, with dev.update applying the change on the shared connector.
     */
    private void doUpdate(boolean isNew, Device dev, HttpServletRequest request) 
	    throws Exception { 	

		ConfBridgeForm form = (ConfBridgeForm) m_form;
		long penum = form.getProductenum();
		// Default stream count, replaced by the form's maxcapacity only for SUMMIT and SUMMITMR
		// products.
		int maxStreams = 48;
		
		// device insert and update code
		String name = null;
		
		SIPDevice sip = null;
		String httpinsertSql = null;
		String updateDeviceSrtpAllowed = null;
		String sipDeviceInsertSql = null;
		String[] httpinsertParams = null;
		String[] sipDeviceInsertParams = null;
		List<String> httpInterfaceAddresses = new ArrayList<String>();
		String deviceManagementInfoPkid = null;
		
		LOG.debug("Product enum is:" + penum);
				
		dev.setProduct(penum);
		
		// The devicename field wins when non-empty, otherwise confbridgename is used; if both are
		// empty the device name is left unset.
		if((form.getDevicename() != null
				    && form.getDevicename().length() != 0 )) {
	    		name = form.getDevicename();
		} else {
	    		name = form.getConfbridgename();
		}					
		LOG.debug("Conf Bridge Name being sent to the database is :" + name);
		if(name != null && name.length() > 0) {
	    		// a MAC-style name is stored without its colons
	    		if(name.contains(":")){
		                // Colons are stripped by joining the split parts, e.g. AA:BB:CC becomes
		                // AABBCC; split drops trailing empty parts, so AA:BB: becomes AABB.
		                String[] parts = name.split(":");
		                String macAddress = "";
		                for(int i=0; i< parts.length; i++){
		                        macAddress = macAddress + parts[i];
		                }
		                dev.setName(macAddress);
		        } else {
		               dev.setName(name);
		        }					 
		}
		// insert assigns a pkid before calling here, so on that path the form description is
		// always used, even when empty; confbridgename is used only when description and pkid are
		// both empty.
		if ((form.getDescription() != null && form.getDescription().length()!= 0 )
				|| (form.getPkid() != null && form.getPkid().length()!=0 )) {
			dev.setDescription(form.getDescription());
		} else {
			dev.setDescription(form.getConfbridgename());
		}
		if(null != form.getSploadinfo()){
			dev.setLoadInformation(form.getSploadinfo());
		}

		dev.setAllowCFBControlofCallSecurityIcon(form.getAllowcfbcontrolofcallsecurityicon());
        // Long.parseLong throws on a null or non-numeric status, before any transaction is opened.
        dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
		dev.setDevicePoolID(form.getDevicepool());
		dev.setLocationID(form.getLocation());		
		dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
		CCMConnector con = new CCMConnector();
		// With no profile chosen (null, empty or -1), the first securityprofile row with policy 6
		// and mode 1 is stored on the form; a query failure is only logged and leaves the form
		// value as it was. Both branches close this connector before the transactional one is
		// created.
		if (form.getFksecurityprofile() == null ||
			form.getFksecurityprofile().length() == 0 || (form.getFksecurityprofile().equalsIgnoreCase("-1"))) {
		  String sql = null;
		  try {			
			  sql  = "select pkid from securityprofile where tksecuritypolicy = '6' AND tkdevicesecuritymode = '1'" ;
			  LOG.debug("SQL :: " + sql);
			  ResultSet rs = con.executeQuery(sql);
			  if (rs.next()) {
				form.setFksecurityprofile(rs.getString("pkid"));
			  }
			  rs.close();
		  } catch (Exception sqle) {
			LOG.error("SQL Error :: ", sqle);
		  } finally {
				  if ( con != null ) con.close();
		  }
		} else {
			con.close();
		}
		
		// These four product values get a SIP profile instead of a security profile, so the
		// default chosen above is not written for them.
		if(penum == 484L || penum == 487L || penum == 36703L || penum == 488L) {
            dev.setFkSIPProfile(form.getSipprofile());
		} else {			
            dev.setFkSecurityProfile(form.getFksecurityprofile());
		}
		
		LOG.debug("MCU sipsecurityprofile=" + form.getSipsecurityprofile() + "sipprofile=" + form.getSipprofile());
        XMLInstanceParser psc = 
		    new XMLInstanceParser(request);
        // Product-specific request parameters become an XML string saved through DeviceXML; the
        // same string is parsed again on failure to redisplay the page.
        String xml =  psc.getDeviceXMLString(request, form.getProductSpecificCount());
		DeviceXML deviceXML = new DeviceXML(form.getPkid());
		deviceXML.setXML(xml);
			
		final long SUMMIT = 97;
		final long SUMMITMR = 96;
		
	    // For SUMMIT types, subunit is set only on insert and max streams come from maxcapacity;
	    // both parseInt calls throw on non-numeric input before the transaction begins.
	    if(penum == SUMMIT || penum == SUMMITMR) {
	        LOG.debug("Type is SUMMIT and subunit=" + form.getSubunit() );
            if(isNew){
                dev.setSubunit(Integer.parseInt(form.getSubunit()));
			}
		    MediaMixer mm = dev.getMediaMixer();
		    maxStreams = Integer.parseInt(form.getMaxcapacity());
		    mm.setMaxStreams(maxStreams);
	    }

		// A single connector carries the transaction for every remaining read, delete and insert.
		con = new CCMConnector();
		try {
		con.beginTransaction();
		if(penum == 484L || penum == 487L || penum == 36703L || penum == 488L) {
            LOG.debug("Type is CISCO TELEPRESENCE MCU and ipaddress=" + form.getConfbridgeip() );
			dev.setFkSIPProfile(form.getSipprofile());
			PreparedStatement httpDupPs;
			PreparedStatement httpDeletePs;
			String httpPkid = "";
			
			List deviceData = new ArrayList();
			String httpSql = "SELECT pkid from devicemanagementinfo where fkdevice=?;";
			httpDupPs = con.prepareStatement(httpSql);
			            
			httpDupPs.setString(1, m_form.getPkid());
			ResultSet httpresult = httpDupPs.executeQuery();

			// Existing management info for the device is deleted children first (its HTTP
			// interface addresses, then the row itself), so a fresh row with a new pkid can be
			// inserted later.
			if(httpresult.next()) {
				httpPkid = httpresult.getString("pkid");
				if(!httpPkid.equals(""))  
				{
					executePrepared(con, "DELETE FROM HTTPInterfaceAddress WHERE fkDeviceManagementInfo=?;", new String[] {httpPkid});
					String httpdeleteSql = "DELETE from devicemanagementinfo where pkid=?;";
					httpDeletePs = con.prepareStatement(httpdeleteSql);
					httpDeletePs.setString(1, httpPkid);
					httpDeletePs.executeUpdate();
				}
			}
			httpresult.close();
	
			// Checkbox values are stored as 't' or 'f'; both getters must be non-null, or
			// equalsIgnoreCase throws inside the transaction.
			String useHttps = form.getUsehttps().equalsIgnoreCase(Boolean.TRUE.toString())?"t":"f";
			String httpAddressOverride = form.getSiptrunkaddressoverride().equalsIgnoreCase(Boolean.TRUE.toString())?"t":"f";
			deviceManagementInfoPkid = new RandomGUID(false).toString();
			String password = "";			
			if(!form.getMcuhttppassword().equalsIgnoreCase(ASTERISKS) && !form.getMcuhttpconfirmpassword().equalsIgnoreCase(ASTERISKS)) {
				password = form.getMcuhttppassword();
			} else {
				password = form.getPasswordHidden();
			}
			// Only prepared here; it runs after dev.update, so the management row is written after
			// the device within the same transaction.
			httpinsertSql = "INSERT INTO DeviceManagementInfo (pkid, fkdevice, username, password, managementport, usehttps, overridesiptrunkaddress,conferencebridgeprefix) VALUES (?,?,?,?,?,?,?,?);";
			httpinsertParams = new String[] {deviceManagementInfoPkid, m_form.getPkid(), String.valueOf(form.getMcuhttpusername()), password, String.valueOf(form.getManagementport()), useHttps, httpAddressOverride, String.valueOf(form.getConfbridgeprefix())};
			LOG.debug("DeviceManagementInfo insert prepared for pkid " + deviceManagementInfoPkid);

			PreparedStatement checkPkidExistPs;
			PreparedStatement deleteDeviceSipDeviceMapPs;
			String checkPkidExistDbSql = "SELECT pkid FROM DeviceSIPDeviceMap WHERE fkdevice=?;";
			checkPkidExistPs = con.prepareStatement(checkPkidExistDbSql);
			
			checkPkidExistPs.setString(1, m_form.getPkid());
			ResultSet checkPkidExistDbResult = checkPkidExistPs.executeQuery();

			// Any existing trunk mapping for this device is deleted, so the later insert leaves
			// one mapping row.
			if(checkPkidExistDbResult.next()) {
				String deleteDeviceSipDeviceMapSql = "DELETE FROM DeviceSIPDeviceMap WHERE fkdevice=?;";
				deleteDeviceSipDeviceMapPs = con.prepareStatement(deleteDeviceSipDeviceMapSql);
				deleteDeviceSipDeviceMapPs.setString(1, m_form.getPkid());
				deleteDeviceSipDeviceMapPs.executeUpdate();
			}
			checkPkidExistDbResult.close();

			PreparedStatement sipTrunkPs;
			String sipTrunkPkid = "";
			// Resolves the SIP trunk chosen on the form to its sipdevice pkid; if none matches,
			// the mapping is inserted with an empty fksipdevice.
			String sipTrunkSql = "SELECT pkid FROM sipdevice WHERE fkdevice=?;";
			sipTrunkPs = con.prepareStatement(sipTrunkSql);
			            
			sipTrunkPs.setString(1, form.getSiptrunk());
			ResultSet sipTrunkResult = sipTrunkPs.executeQuery();
			
			if(sipTrunkResult.next()) {
				sipTrunkPkid = sipTrunkResult.getString("pkid");
			}
			sipTrunkResult.close();
			
			sipDeviceInsertSql = "INSERT INTO DeviceSIPDeviceMap (pkid, fkdevice, fksipdevice) VALUES (?,?,?);";
			sipDeviceInsertParams = new String[] {new RandomGUID(false).toString(), m_form.getPkid(), sipTrunkPkid};
			LOG.debug(sipDeviceInsertSql);

			PreparedStatement httpInterfaceDupPs;
			PreparedStatement httpInterfaceDeletePs;
			String httpInterfaceDupSql = "SELECT * FROM HTTPInterfaceAddress WHERE fkDeviceManagementInfo=?;";
			httpInterfaceDupPs = con.prepareStatement(httpInterfaceDupSql);
			            
			httpInterfaceDupPs.setString(1, deviceManagementInfoPkid);
			ResultSet httpInterfaceResult = httpInterfaceDupPs.executeQuery();
			
			if(httpInterfaceResult.next()) {
				String httpInterfaceDeleteSql = "DELETE FROM HTTPInterfaceAddress WHERE fkDeviceManagementInfo=?;";
				httpInterfaceDeletePs = con.prepareStatement(httpInterfaceDeleteSql);
				httpInterfaceDeletePs.setString(1, deviceManagementInfoPkid);
				httpInterfaceDeletePs.executeUpdate();
			}
			httpInterfaceResult.close();

			// Submitted address rows are gathered, skipping empty strings, and inserted later
			// against deviceManagementInfoPkid.
			ArrayList<HttpAddressBean> addressList = BeanListRequestUtils.getBeanListFromRequest(request, "HttpAddressBean", "HttpAddressBean", form.getHttpaddressrows());
			
			for(int i = 0; i < addressList.size(); i++){
				HttpAddressBean addressBean = addressList.get(i);
				if (!"".equals(addressBean.getAddress())) {
					httpInterfaceAddresses.add(String.valueOf(addressBean.getAddress()));
				}
			}
		}

		// The connector is registered with the base handler, with its transaction handling turned
		// off, before dev.update and deviceXML.update run on it; it is cleared again after commit.
		setConnector(con);
		setTransactionsEnabled(false);
	        dev.update(IGNORE_UPDATE_LIST, request, con);
		 deviceXML.update(con);
		// The management info row is inserted before its HTTP interface addresses, which reference
		// its pkid.
		if(penum == 484L || penum == 487L || penum == 36703L || penum == 488L) {
			executePrepared(con, httpinsertSql, httpinsertParams);
			executePrepared(con, sipDeviceInsertSql, sipDeviceInsertParams);			
			for (String address : httpInterfaceAddresses) {
				executePrepared(con, "INSERT INTO HTTPInterfaceAddress (pkid, fkdevicemanagementinfo, address) VALUES (?,?,?);",
						new String[] {new RandomGUID(false).toString(), deviceManagementInfoPkid, address});
			}
		}
		con.commitTransaction();
		setConnector(null); 

		} catch (Exception e) {
			// On failure, the submitted address rows and the product-specific XML list go back on
			// the request so the form can be shown again with the user's input; then the
			// transaction is rolled back and the error rethrown.
			if(penum == 484L || penum == 487L || penum == 36703L || penum == 488L) {
				ArrayList<HttpAddressBean> addressList = BeanListRequestUtils
														 .getBeanListFromRequest(request,
																		 "HttpAddressBean",
																		 "HttpAddressBean",
																		 form.getHttpaddressrows());
				request.setAttribute("HttpAddressBean", addressList);
			}
			if (xml.length() > 0) {
				request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
			}			
			LOG.error("Conference Bridge update failed. Error: " + e.getMessage());
			try {
				// A rollback error is only logged, so the original exception is the one that
				// propagates.
				con.rollbackTransaction();
			} catch (Exception exc) {
				LOG.error("Error rolling back transaction :: ",exc);
			}
			throw e;
		} finally {
			if ( con != null ) con.close();
		}     
    }
    
    /**
     * Binds each string by position (params[0] to placeholder 1) and closes the statement even
     * when executeUpdate throws.
     */
    private void executePrepared(CCMConnector con, String sql, String[] params) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				ps.setString(i + 1, params[i]);
			}
			ps.executeUpdate();
		} finally {
			ps.close();
		}
    }

    /**
     * Loads defaults for three related item types; any failure is logged, not thrown.
     */
    public void getOtherDefaults(){
		try {
			super.initDefaults("SIPTrunkDestination");
			super.initDefaults("SecurityProfile");
			super.initDefaults("DeviceManagementInfo");
		} catch (Exception e1) {
			LOG.error("Conference Bridge update failed. Error: " + e1.getMessage(), e1);			
		} 
    }

}
