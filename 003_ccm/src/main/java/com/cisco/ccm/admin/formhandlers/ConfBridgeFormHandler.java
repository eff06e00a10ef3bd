/*
 * Creates, updates and deletes a conference bridge device record from the values of a
 * ConfBridgeForm. insert and update both fill secure-field defaults and then call doUpdate.
 * doUpdate copies form values onto a Device, resolves a default security profile, and builds
 * product-specific XML. For product enums 484, 487, 36703 and 488 it also rebuilds the management
 * info, SIP trunk map and HTTP interface address rows, all inside one transaction whose connector
 * is registered with the base handler for its duration. delete reads the device's name and product
 * on its own connector, then removes the device through Device.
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

public class ConfBridgeFormHandler extends BaseFormHandler
{
    private final static Log LOG = LogFactory.getLog(ConfBridgeFormHandler.class);
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.MediaResources");
    
    /**
     * Masked password placeholder. When either password field still holds exactly this text, the
     * hidden stored password is written back instead of the typed value.
     */
    private final String ASTERISKS = "*******************************"; 
    
    	public ConfBridgeFormHandler(ConfBridgeForm form)
	{
		super(form);
	}
	
	/**
	 * Column names passed to Device.update as its ignore list, so device class and model are left
	 * out of the update.
	 */
	private static final List IGNORE_UPDATE_LIST = new LinkedList();
	/**
	 * Filled once when the class loads; the list is shared by every handler instance and is only
	 * read afterwards.
	 */
	static 
	{
		IGNORE_UPDATE_LIST.add("tkclass");
		IGNORE_UPDATE_LIST.add("tkmodel");		
	}
	
	/**
	 * Complete deletion of a Conference Bridge
	 */
	public int delete() throws Exception
	{
		LOG.debug("Delete Conference Bridge");
		
		int rows = 0;
		// The form's pkid identifies the device both for the lookup and for the deletion that
		// follows.
		String devPkid = m_form.getPkid();
		CCMConnector con = null;
		String deviceName = null;
		long deviceTypeProduct = 0;
		
		try { 
				// This connector lives only for the lookup and is closed in finally before the
				// deletion runs.
				con = new CCMConnector();

				String deviceQuery = "SELECT name,tkproduct from device where pkid=?;";
				
				PreparedStatement devPs = con.prepareStatement(deviceQuery);
				devPs.setString(1, devPkid);
				ResultSet devres = devPs.executeQuery();
				// When no device row matches the pkid, name stays null and product stays 0, and
				// execution still goes on to the deletion.
				if(devres.next()) {
					deviceName = devres.getString("name");
					deviceTypeProduct = devres.getLong("tkproduct");
				}
				devres.close();				
				devPs.close();
			} catch(Exception e)
			{
				// Rethrown unchanged; the finally block still closes the connector, and the
				// deletion below is skipped.
				throw e;
			}
			finally
			{
				if (con != null)
				{
					con.close();
				}
			}
		
        //perform delete
		Device dev = new Device(m_form.getPkid());
        // The removal goes through Device rather than the connector opened above, which is already
        // closed at this point.
        dev.delete();
        return rows;
	}
	
	/**
	 * Insert a new Conference Bridge to database
	 */
	public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
	{
		fillDefaultsForSecureFields(request, form);
		
		LOG.debug("Insert Conference Bridge");
		// A fresh GUID is stored on the form before the Device is built, because doUpdate and its
		// inserts read the pkid back from m_form.
		m_form.setPkid(new RandomGUID(false).toString());

		Device dev = new Device(m_form.getPkid());
		// Passing isNew as true lets doUpdate set the subunit for product enums 96 and 97, which
		// it does only on insert.
		doUpdate(true, dev,request);
	}
	
	/**
	 * Update an existing Conference Bridge in the database
	 */
	public void update(HttpServletRequest request, BaseItemForm form) throws Exception 
	{
		fillDefaultsForSecureFields(request, form);
		// Reuses the pkid already on the form, so every row written refers to the existing device.
		Device dev = new Device(m_form.getPkid());
		try {
			doUpdate(false, dev, request);
		}
        catch(Exception e) 
		{
            // Logs only the message, then rethrows so the caller still sees the failure.
            LOG.warn("Exception is " + e.getMessage() );
			throw e;
		}
	}


	/**
	 * Writes the device and its related rows in one transaction; when isNew is false, the same
	 * path replaces the existing data.
	 */
	private void doUpdate(boolean isNew, Device dev, HttpServletRequest request) throws Exception
	{
		ConfBridgeForm form = (ConfBridgeForm) m_form;
                long penum = form.getProductenum();
		// Default stream count; only product enums 96 and 97 replace it with the form's max
		// capacity.
		int maxStreams = 48;
		String name = null;
		SIPDevice sip = null;
		PreparedStatement httpInsertPs = null;
		String updateDeviceSrtpAllowed = null;
		PreparedStatement sipDeviceInsertPs = null;
		List<String> httpInterfaceAddresses = new ArrayList<String>();
		String deviceManagementInfoPkid = null;
		
		LOG.debug("Product enum is:"+penum);
		dev.setProduct(penum);
		
		//  get MCU name
		if((form.getDevicename()==null) || (form.getDevicename().length()==0))
		{
			// An empty device name falls back to the conference bridge name.
			name = form.getConfbridgename();
		}
		else
		{
			name = form.getDevicename();
		}
		LOG.debug("Conf Bridge Name being sent to the database is :"+name);
		if (name != null && name.length() > 0)
		{
		    // Colons are stripped by joining the split parts; for example "00:1A:2B" becomes
		    // "001A2B". An empty or null name leaves the device name unset.
		    if(name.contains(":")){
		        String[] nameParts = name.split(":");
		        String macAddress = "";
		        for (int i = 0; i< nameParts.length; i++){
		            macAddress = macAddress + nameParts[i];
		        }
		        dev.setName(macAddress);
		    }else{
		        dev.setName(name);
		    }
			
		}
		// The form's description is used when it is non-empty or a pkid is present. Only when both
		// are empty does the conference bridge name become the description.
		if((form.getDescription()!=null && form.getDescription().length() != 0) ||
		   (form.getPkid()!=null && form.getPkid().length() != 0))
		{
			dev.setDescription(form.getDescription());
		}
		else
		{
			dev.setDescription(form.getConfbridgename());
		}
		   
		if (form.getSploadinfo() != null)
		{
			dev.setLoadInformation(form.getSploadinfo());
		}

		dev.setAllowCFBControlofCallSecurityIcon(form.getAllowcfbcontrolofcallsecurityicon());
		// Long.parseLong throws on a null or non-numeric status, which aborts before any
		// transaction starts.
		dev.setUseTrustedRelayPointStatus(Long.parseLong(form.getTkstatus_usetrustedrelaypoint()));
		dev.setDevicePoolID(form.getDevicepool());
		dev.setLocationID(form.getLocation());
		dev.setFkCommonDeviceConfig(form.getFkcommondeviceconfig());
		
		CCMConnector con = null; 		
        
        // A null, empty or "-1" profile counts as not chosen. The first profile with policy 6 and
        // mode 1 is then put on the form.
        if(form.getFksecurityprofile() == null || 
            form.getFksecurityprofile().length() == 0 || 
            form.getFksecurityprofile().equalsIgnoreCase("-1"))
        {
            String sql = null;
            con = new CCMConnector();

            try
            {               
                sql = "select pkid from securityprofile where " +
                    "tksecuritypolicy = '6' AND " +
                    "tkdevicesecuritymode = '1'";
                
                LOG.debug("SQL :: " +sql);
                ResultSet rs = con.executeQuery(sql);
            
                if (rs.next())
                {   
                    form.setFksecurityprofile(rs.getString("pkid"));
                }
                rs.close();
                
            }
            catch(Exception sqle)
            {
                // Lookup errors are only logged, so the form keeps its previous profile value and
                // the update goes on.
                LOG.error("SQL Error :: ", sqle);
            }
            finally
            {
                if (con != null)
                {
                    con.close();
                }   
            }
        }

        // These four product enums get the SIP profile; all others get the security profile
        // resolved above.
        if (penum == 484L || 
            penum == 487L || 
            penum == 36703L ||
            penum == 488L)
        {
            dev.setFkSIPProfile(form.getSipprofile());
        }
        else 
        {
            dev.setFkSecurityProfile(form.getFksecurityprofile());
        }
        
        LOG.debug("MCU sipsecurityprofile="+form.getSipsecurityprofile()
                +"sipprofile="+form.getSipprofile());
                
        // The product-specific XML is built from the request before the transaction. It is held in
        // xml so the failure path can redisplay it.
        XMLInstanceParser psc = new XMLInstanceParser(request);
		String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
		DeviceXML deviceXML = new DeviceXML(form.getPkid());
	    deviceXML.setXML(xml);        

       /* 
        *   If type is Summit, add mediamixer class and
        *   set the subunit info.
        */
		if(penum==97L || penum==96L)
		{
		    LOG.debug("Type is SUMMIT and subunit="+form.getSubunit());
			if (isNew) {
				// The subunit is parsed only on insert; a non-numeric value throws
				// NumberFormatException before the transaction.
				dev.setSubunit(Integer.parseInt(form.getSubunit()));
			}			
			MediaMixer mm = dev.getMediaMixer();
		
			// Max capacity replaces the default of 48 as the mixer's stream count.
			maxStreams = Integer.parseInt(form.getMaxcapacity());
			mm.setMaxStreams(maxStreams);
		}
		
		// A new connector is needed because the one used for the profile lookup was closed in its
		// finally block.
		con = new CCMConnector(); //instantiate new connector object here
		
		try
		{			
			con.beginTransaction();
			
			if (penum == 484L || 
	            penum == 487L || 
	            penum == 36703L ||
	            penum == 488L) 
            {
                LOG.debug("Type is CISCO TELEPRESENCE MCU and ipaddress="+form.getConfbridgeip());
                dev.setFkSIPProfile(form.getSipprofile());

				/* Check for duplicate entries in the DB and delete if found */
                PreparedStatement httpDupPs = null;
                PreparedStatement httpDeletePs = null;
                String httpPkid = "";
                    
                // Only the first management info row for the device is read; it is deleted when
                // its pkid is non-empty.
                String httpSql = "SELECT pkid from devicemanagementinfo where fkdevice=?;";
                    
                httpDupPs = con.prepareStatement(httpSql);
                httpDupPs.setString(1, m_form.getPkid());
                ResultSet httpresult = httpDupPs.executeQuery();
                
                if(httpresult.next()) 
                {
                    httpPkid = httpresult.getString("pkid");
                    if(!httpPkid.equals(""))
                    {
                        String httpdeleteSql = "DELETE from devicemanagementinfo where pkid=?;";    
                        httpDeletePs = con.prepareStatement(httpdeleteSql);
                        httpDeletePs.setString(1, httpPkid);
                        httpDeletePs.executeUpdate(); 
                    }
                }
                httpresult.close();

				// Each flag becomes "t" or "f". Any case of "true" counts, so "TRUE" gives "t".
				String useHttps = (form.getUsehttps().equalsIgnoreCase(Boolean.TRUE.toString()))?"t":"f";				
                String httpAddressOverride = (form.getSiptrunkaddressoverride().equalsIgnoreCase(Boolean.TRUE.toString()))?"t":"f";
                
                // New key for the management row; it is also the foreign key for the address rows
                // inserted later.
                deviceManagementInfoPkid = new RandomGUID(false).toString();
                
                String password = "";
				
                if (!form.getMcuhttppassword().equalsIgnoreCase(ASTERISKS) && !form.getMcuhttpconfirmpassword().equalsIgnoreCase(ASTERISKS))
                {   
                    password = form.getMcuhttppassword();
                }
                else
                {
                    password = form.getPasswordHidden();    
                }
                
				// Prepared here but executed only after the device and XML updates, near the end
				// of the transaction.
				httpInsertPs = con.prepareStatement("INSERT INTO DeviceManagementInfo (pkid, fkdevice, username, password, managementport, usehttps, overridesiptrunkaddress,conferencebridgeprefix) VALUES (?,?,?,?,?,?,?,?);");
				httpInsertPs.setString(1, deviceManagementInfoPkid);
				httpInsertPs.setString(2, String.valueOf(m_form.getPkid()));
				httpInsertPs.setString(3, String.valueOf(form.getMcuhttpusername()));
				httpInsertPs.setString(4, String.valueOf(password));
				httpInsertPs.setString(5, String.valueOf(form.getManagementport()));
				httpInsertPs.setString(6, useHttps);
				httpInsertPs.setString(7, httpAddressOverride);
				httpInsertPs.setString(8, String.valueOf(form.getConfbridgeprefix()));
				LOG.debug("Inserting DeviceManagementInfo for device " + m_form.getPkid());
				
                /*
                *   Start Inserting DeviceSIPDeviceMap record
                */
                PreparedStatement checkPkidExistPs = null;
                PreparedStatement deleteDeviceSipDeviceMapPs = null;
                // Any existing map rows for this device are deleted before the new one is
                // inserted.
                String checkPkidExistDbSql = "SELECT pkid FROM DeviceSIPDeviceMap WHERE fkdevice=?;";
                    
                checkPkidExistPs = con.prepareStatement(checkPkidExistDbSql);
                checkPkidExistPs.setString(1, m_form.getPkid());
                ResultSet checkPkidExistDbResult = checkPkidExistPs.executeQuery();
                
                //If a row exists for the device, then delete that row before inserting a new one
                if(checkPkidExistDbResult.next())
                {
                    String deleteDeviceSipDeviceMapSql = "DELETE FROM DeviceSIPDeviceMap WHERE fkdevice=?;";
                    deleteDeviceSipDeviceMapPs = con.prepareStatement(deleteDeviceSipDeviceMapSql);
                    deleteDeviceSipDeviceMapPs.setString(1, m_form.getPkid());
                    deleteDeviceSipDeviceMapPs.executeUpdate();
                }
                checkPkidExistDbResult.close();
                
                PreparedStatement sipTrunkPs = null;
                String sipTrunkPkid="";
                // Finds the SIP device keyed by the selected trunk's device pkid. With no match,
                // the empty string is stored as fksipdevice.
                String sipTrunkSql = "SELECT pkid FROM sipdevice WHERE fkdevice=?;";
                
                sipTrunkPs = con.prepareStatement(sipTrunkSql);
                sipTrunkPs.setString(1, form.getSiptrunk());
                ResultSet sipTrunkResult = sipTrunkPs.executeQuery();
                
                if(sipTrunkResult.next()) {
                    sipTrunkPkid = sipTrunkResult.getString("pkid");
                }
                sipTrunkResult.close();
                
                /*
                *   INSERT SQL for DeviceSIPDeviceMap
                */
                RandomGUID guid1 = new RandomGUID(false);                    
                // Like the management insert, this statement is only prepared here and runs after
                // the device update.
                sipDeviceInsertPs = con.prepareStatement("INSERT INTO DeviceSIPDeviceMap (pkid, fkdevice, fksipdevice) VALUES (?,?,?);");
                sipDeviceInsertPs.setString(1, guid1.toString());
                sipDeviceInsertPs.setString(2, String.valueOf(m_form.getPkid()));
                sipDeviceInsertPs.setString(3, String.valueOf(sipTrunkPkid));
                LOG.debug("Inserting DeviceSIPDeviceMap for device " + m_form.getPkid());
                /*
                *   Getting ready to insert HTTPInterfaceaddress table .. verify if any entries exist .. then delete.
                */
                PreparedStatement httpInterfaceDupPs = null;
                PreparedStatement httpInterfaceDeletePs = null;

                // The lookup is keyed on the management pkid generated just above.
                String httpInterfaceDupSql = "SELECT * FROM HTTPInterfaceAddress WHERE fkDeviceManagementInfo=?;";

                httpInterfaceDupPs = con.prepareStatement(httpInterfaceDupSql);
                httpInterfaceDupPs.setString(1, deviceManagementInfoPkid);
                ResultSet httpInterfaceResult = httpInterfaceDupPs.executeQuery();

                if(httpInterfaceResult.next())
                {
                    String httpInterfaceDeleteSql = "DELETE FROM HTTPInterfaceAddress WHERE fkDeviceManagementInfo=?;";
                    httpInterfaceDeletePs =  con.prepareStatement(httpInterfaceDeleteSql);
                    httpInterfaceDeletePs.setString(1, deviceManagementInfoPkid);                    
                    httpInterfaceDeletePs.executeUpdate();
                }
                httpInterfaceResult.close();

				// Reads the address rows posted with the form. Entries equal to the empty string
				// are skipped, and the rest are kept for insertion after the device update.
				ArrayList<HttpAddressBean> addressList = BeanListRequestUtils.getBeanListFromRequest(request, "HttpAddressBean", "HttpAddressBean", form.getHttpaddressrows());				
				for(int i=0 ; i < addressList.size(); i++)
				{
                    HttpAddressBean addressBean = addressList.get(i);
					if(!"".equals(addressBean.getAddress())) {
						httpInterfaceAddresses.add(String.valueOf(addressBean.getAddress()));
					}							   
                }
            }
			
			// The connector is registered with the base handler and its transaction flag cleared.
			// The device and XML writes then receive con and run inside the transaction begun
			// above.
			this.setConnector(con);
			setTransactionsEnabled(false);
			dev.update(IGNORE_UPDATE_LIST, request,con);
			deviceXML.update(con);
			if (penum == 484L || 
                penum == 487L || 
                penum == 36703L ||
                penum == 488L) 
            {
                // These deferred inserts run on the same connector, so a failure here rolls back
                // the device update too.
                httpInsertPs.executeUpdate();
				sipDeviceInsertPs.executeUpdate();
                //Insert into HttpInterfaceAddress only if there is something in it
                for (String address : httpInterfaceAddresses)
                {
                    // One row per collected address, each with its own GUID and all pointing at
                    // the new management row.
                    PreparedStatement addressInsertPs = con.prepareStatement("INSERT INTO HTTPInterfaceAddress (pkid, fkdevicemanagementinfo, address) VALUES (?,?,?);");
                    addressInsertPs.setString(1, new RandomGUID(false).toString());
                    addressInsertPs.setString(2, deviceManagementInfoPkid);
                    addressInsertPs.setString(3, address);
                    addressInsertPs.executeUpdate();
                }
            }
			// Commit, then the connector is unregistered from the base handler before finally
			// closes it.
			con.commitTransaction();			// commit transaction			
			setConnector(null);
		}
		catch(Exception e)
		{
			// The posted address rows are rebuilt into a request attribute so the form can show
			// them again after the failure.
			if (penum == 484L || 
                penum == 487L || 
                penum == 36703L ||
                penum == 488L) 
            {
				 ArrayList<HttpAddressBean> addressList = BeanListRequestUtils.getBeanListFromRequest(request, "HttpAddressBean", "HttpAddressBean", form.getHttpaddressrows());
				 request.setAttribute("HttpAddressBean",addressList);
            }
                
			/* don't lose the xml data if the update fails */
			if(xml.length()>0)
			{
				// Puts the parsed product-specific XML back on the request so the entered values
				// are not lost.
				request.setAttribute("productSpecific", psc.getXMLList(form.getInstanceName(), xml));
			}
			LOG.error("Conference Bridge update failed. Error: " + e.getMessage());
			try
			{
				// Rollback errors are logged and swallowed, so the original exception is the one
				// rethrown.
				con.rollbackTransaction();
			}
			catch(Exception exc)
			{
				LOG.error("Error rolling back transaction :: ", exc);
			}
			throw e;
		}		
		finally
		{
			// The connector is closed whether the commit or the rollback path ran.
			if (con != null)
			{
				con.close();
			}	
		}
	}
    
	/**
	 * Loads defaults for the SIP trunk destination, security profile and device management info
	 * tables. Any failure is logged and not thrown to the caller.
	 */
	public void getOtherDefaults()
	{        
        try 
        {            
             super.initDefaults("SIPTrunkDestination");
             super.initDefaults("SecurityProfile");
             super.initDefaults("DeviceManagementInfo");
        }
         catch(Exception e)
        {
            LOG.error("Conference Bridge update failed. Error: " + e.getMessage(), e);
		}
    }
}
