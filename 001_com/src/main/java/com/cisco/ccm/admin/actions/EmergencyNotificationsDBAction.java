/*
 * Runs the InformaCast database stored procedures over CCMConnector connections, each opened in
 * its own try-with-resources block and closed before the next one opens. ConfigureDB chains the
 * region, device and application-user procedures. Each procedure returns rows whose trimmed first
 * column is compared, ignoring case, against the token fields, and the matched token sets a status
 * text and the isValidconfig flag that gates the next stage. routeDBConfig maps a partition pkid
 * to its name, runs the route procedure and returns the status text. sipDeviceReset looks up the
 * device named InformaCast and passes its pkid to a reset procedure, and failures there are logged
 * rather than thrown.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.response.IMSexception;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class EmergencyNotificationsDBAction runs the database procedures
 * that configure InformaCast (region, device, application user and route),
 * and resets the InformaCast SIP trunk.
 */

public class EmergencyNotificationsDBAction 
{
	private Log  LOG = LogFactory.getLog (EmergencyNotificationsDBAction.class);
	/**
	 * Result tokens matched against procedure output. In each stage one token marks completion and
	 * the others select a failure message, while NoNewValuesInserted counts as success in
	 * ConfigureDB.
	 */
	private String REGION_TABLE = "region";
	private String REGIONMATRIX_TABLE = "regionmatrix";
	private String DEVICEPOOL_TABLE = "devicepool";
	private String DEVICE_TABLE = "device";
	private String SIPDEVICE_TABLE = "SIPDevice";
	private String SIPTRUNKDEST_TABLE = "siptrunkdestination";
	private String ROUTEGROUP_TABLE = "routegroup";
	private String ROUTEGROUPDEVMAP_TABLE = "routegroupdevicemap";
	private String ROUTELIST_TABLE = "routelist";
	private String NUMPLAN_TABLE = "numplan";
	private String DEVNUMPLAN_TABLE = "devicenumplanmap";
	private String DIRGROUP_TABLE = "dirgroup";
	private String FNDIRGROUP_TABLE = "functionroledirgroupmap";
	private String APPUSER_TABLE = "applicationuser";
	private String APPUSERDIRGROUP_TABLE = "applicationuserdirgroupmap";
	private String NoNEWVALUES_INSERTED = "NoNewValuesInserted";
	private String BEFORE_INSERTION = "beforeinsertion";
	private String CALL_MANAGER_NOT_PRESENT = "callmanagernotpresent";
	
	/**
	 * Runs the InformaCast region, device and application user
	 * configuration procedures, each only if the previous one succeeded.
	 * @return true if the configuration succeeded
	 * @throws Exception
	 */
	
	public boolean ConfigureDB()throws Exception
	{
		LOG.debug("in ConfigureDB()");
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		String dbStatus = "";
		// Starts false, so a region run that yields no matching token leaves the device and
		// application-user stages skipped. Only NoNewValuesInserted or the regionmatrix token set
		// it true.
		boolean isValidconfig = false;
		
		try 
		{
			try(CCMConnector con = new CCMConnector())
			{
				
			LOG.info("Started configuring DB for Informacast - Region Config");
			LOG.debug("Executing Procedure Informacast_Config_for_region()");
			rs = con.executeQuery("execute procedure Informacast_Config_for_region()");
			
			// Every row is examined and each matching token overwrites the flag and the status, so
			// the last matching row decides; a row with an unmatched token changes nothing.
			while (rs.next()) 
			{
				String result = rs.getString(1);
				LOG.debug("result value after getting::"+result+" and res length:::"+result.length());
				if(result != "" && result != null)
				{
					String regionResult = result.trim();
					LOG.debug("Return value from Region procedure:::"+regionResult+" and result length" +regionResult.length());
	
					if (regionResult.equalsIgnoreCase(NoNEWVALUES_INSERTED)) 
					{
						LOG.info("no new values inserted in Region");
						dbStatus = "No New Values have been inserted";
						isValidconfig = true;
						
					}
					else if (regionResult.equalsIgnoreCase(BEFORE_INSERTION)) 
					{
						LOG.error("Region Configuration failed");
						dbStatus = "Region Configuration failed";
						isValidconfig = false;
						
					}
					else if (regionResult.equalsIgnoreCase(REGION_TABLE)) 
					{
						LOG.error("RegionMatrix Configuration failed");
						dbStatus = "Region Configuration failed";
						isValidconfig = false;
						
					}
	
					else if (regionResult.equalsIgnoreCase(REGIONMATRIX_TABLE)) 
					{
						LOG.debug("configuring regionmatrix");
						dbStatus = "Region Configuration is Completed";
						LOG.info("Region Configuration is Completed");
						isValidconfig = true;
	
					}
	
				}
			  }
			}
			catch(Exception e)
			{
				// An exception opening the connection or running the region procedure forces
				// false, which skips both later stages.
				LOG.error("Exception occured while configuring region"+e);
				isValidconfig = false;
				
			}
			
			
			try
			{
				// Device configuration runs only when the region stage ended true.
				if(isValidconfig)
				{
					try(CCMConnector con1 = new CCMConnector())
					{
						LOG.info("Started configuring DB for Informacast - Device Config");
						LOG.debug("Executing Procedure Informacast_Config_for_device()");
						rs1 = con1.executeQuery("execute procedure Informacast_Config_for_device()");
						
						while (rs1.next())
						{
							String result = rs1.getString(1);
							LOG.debug("device result value ::"+result+" and res length:::"+result.length());
							if(result != "" && result != null)
							{
								String deviceResult = result.trim();
								LOG.debug("Return value from Device procedure:::"+deviceResult+" and result length" +deviceResult.length());
				
								if (deviceResult.equalsIgnoreCase(NoNEWVALUES_INSERTED)) 
								{
									LOG.info("no new values inserted in Device");
									dbStatus = "No New Values have been inserted";
									isValidconfig = true;
									
								}
								
								else if (deviceResult.equalsIgnoreCase(BEFORE_INSERTION)) 
								{
									LOG.error("Device pool Configuration failed");
									dbStatus = "Device pool Configuration failed";
									isValidconfig = false;
									
								}
								
								else if (deviceResult.equalsIgnoreCase(CALL_MANAGER_NOT_PRESENT)) 
								{
									LOG.error("Default CallManagerGroup is not present");
									dbStatus = "Device Configuration failed";
									isValidconfig = false;
									
								}
				
								else if (deviceResult.equalsIgnoreCase(DEVICEPOOL_TABLE)) 
								{
									LOG.error("Device Configuration failed");
									dbStatus = "Device Configuration failed";
									isValidconfig = false;
									
								}
								
								else if (deviceResult.equalsIgnoreCase(DEVICE_TABLE)) 
								{
									LOG.error("SIP device Configuration failed");
									dbStatus = "SIPTrunk Configuration failed";
									isValidconfig = false;
									
								}
								
								else if (deviceResult.equalsIgnoreCase(SIPDEVICE_TABLE)) 
								{
									LOG.error("SIPTrunk Destination Configuration failed");
									dbStatus = "SIPTrunk Configuration failed";
									isValidconfig = false;
									
								}
				
								else if (deviceResult.equalsIgnoreCase(SIPTRUNKDEST_TABLE)) 
								{
									// Apart from NoNewValuesInserted, this token is the only
									// device result that keeps the chain going.
									LOG.debug("Device Pool and SIPTrunk Configuration is Completed");
									dbStatus = "Device Pool and SIPTrunk Configuration is Completed";
									LOG.info("Device configuration is completed");
									isValidconfig = true;
								}
				
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				
				LOG.error("Exception occured while configuring device"+e);
				isValidconfig = false;
			}
			// The application-user stage needs both earlier stages to have ended true.
			if(isValidconfig)
			{
				try 
				{
					try(CCMConnector con2 = new CCMConnector())
					{
						LOG.info("Started configuring DB for Informacast - ApplicationUser Config");
						LOG.debug("Executing Procedure Informacast_Config_for_appuser()");
						rs2 = con2.executeQuery("execute procedure Informacast_Config_for_appuser()");
						
						while (rs2.next()) 
						{
							String result = rs2.getString(1);
							LOG.debug("Return value from AppUser procedure::" + result + " and res length:::"+ result.length());
				
							if (result != "" && result != null) 
							{
								String appuserResult = result.trim();
				
								if (appuserResult.equalsIgnoreCase(NoNEWVALUES_INSERTED)) 
								{
									LOG.info("no new values inserted in appuser");
									dbStatus = "No New Values have been inserted";
									isValidconfig = true;
								} 
								
								else if (appuserResult.equalsIgnoreCase(BEFORE_INSERTION)) 
								{
									LOG.error("Dir Group Configuration failed");
									dbStatus = "Role Configuration failed";
									isValidconfig = false;
								}
				
								else if (appuserResult.equalsIgnoreCase(DIRGROUP_TABLE)) 
								{
									LOG.error("Function DirGroup configuration failed");
									dbStatus = "Role Configuration  failed";
									isValidconfig = false;
								}
				
								else if (appuserResult.equalsIgnoreCase(FNDIRGROUP_TABLE)) 
								{
									LOG.error("configuring failed in appuser");
									dbStatus = "Application user configuration failed";
									isValidconfig = false;
								}
				
								else if (appuserResult.equalsIgnoreCase(APPUSER_TABLE)) 
								{
									LOG.error("Application user Dirgroup configuration failed");
									dbStatus = "Application user  configuration failed";
									isValidconfig = false;
								}
								
								else if (appuserResult.equalsIgnoreCase(APPUSERDIRGROUP_TABLE)) 
								{
									LOG.debug("configuring appuser dirgroup");
									dbStatus = "Application user configuration is done Successfully";
									isValidconfig = true;
									LOG.info("Application user configuration is completed");
									// Update the InformaCast App user password.
					                try {
					                    // Runs only on the completion token and gives the
					                    // InformaCast login a new password from randomString. An
					                    // IMSexception is only logged and leaves the flag true,
					                    // while any other exception here reaches the catch below
					                    // and turns the result false.
					                    Credentials userCred = new Credentials();
					        			EmergencyNotificationsSNMPConfigAction action = new EmergencyNotificationsSNMPConfigAction();
					        			String appUserPassword = action.randomString();
					                	userCred.addCredential("AuthLoginName", "InformaCast");
					                	userCred.addCredential("AuthLoginPwd", appUserPassword);
					                	AuthenticationImpl authentication = new AuthenticationImpl();
					                	authentication.updateCredential(userCred);     
					                } catch(IMSexception ex)
					                {
					                    LOG.debug("Exception while updating App user pwd " + ex);
					                }
								}
							}
						}
					}
				} 
				catch (Exception e) 
				{
					LOG.error("Exception occured while configuring appuser" + e);
					isValidconfig = false;
				}
			}
		} 
		catch (Exception e) 
		{
			// Catches anything the inner handlers let through and reports failure.
			isValidconfig = false;
			LOG.error("Exception occured while configuring DB" + e);
		}	
		LOG.debug("DB Configuration for Informacast"+dbStatus+" and status "+isValidconfig);
		// True only when every stage that ran ended on a success token; the status text is only
		// logged.
		return isValidconfig;
		
	}
	
	
	/**
	 * Runs the InformaCast route configuration procedure and returns its status.
	 * @param routePattern route pattern
	 * @param routePartition pkid of the route partition
	 * @param primaryUri primary URI
	 */
	public String routeDBConfig(String routePattern, String routePartition, String primaryUri) throws Exception
	{
		// Stays empty when no row matches a known token or when an exception is caught, and that
		// empty value is what the caller then receives.
		ResultSet rs = null;
		String dbStatus = "";
		try {
			try(CCMConnector con = new CCMConnector())
			{
				LOG.info("Started configuring DB for Informacast - Route Config");
				LOG.debug("Executing Procedure Informacast_Config_for_route()");
				PreparedStatement statement = null;
				PreparedStatement prepared = null;
				ResultSet rs1 = null;
				// The routePartition argument carries a pkid, which is replaced by the partition
				// name before the procedure call. With no matching row the pkid itself is passed
				// on, and with several rows the last name wins.
				prepared  =  con.prepareStatement("SELECT name FROM routepartition WHERE pkid = ?");
				prepared.setString(1, routePartition);
				rs1 = prepared.executeQuery();
				while (rs1.next())
				{
					routePartition = rs1.getString("name");
				}
				// Parameter order is partition name, route pattern, primary URI.
				statement =  con.prepareStatement("execute procedure Informacast_Config_for_route(?,?,?)");
				statement.setString(1, routePartition);
				statement.setString(2, routePattern);
				statement.setString(3, primaryUri);
				rs = statement.executeQuery();
				while (rs.next())
				{
					String result = rs.getString(1);
					LOG.debug("Return value from Route procedure::"+result+" and res length:::"+result.length());
					if(result != "" && result != null)
					{
						String routeResult = result.trim();
						LOG.debug("Return value from Route procedure:::"+routeResult+" and routeResult length" +routeResult.length());
						// No flag is kept here: each matching row overwrites dbStatus, and only
						// the devicenumplanmap token yields the success text.
						if (routeResult.equalsIgnoreCase(NoNEWVALUES_INSERTED)) 
						{
							LOG.info("no new values inserted in route");
							dbStatus = "No New Values have been inserted";
							
						}
						
						else if (routeResult.equalsIgnoreCase(BEFORE_INSERTION)) 
						{
							LOG.info("Route Group Configuration failed");
							dbStatus = "RouteList Configuration failed";
							
						}
						
						else if (routeResult.equalsIgnoreCase(ROUTEGROUP_TABLE)) 
						{
							LOG.info("Device configuration failed");
							dbStatus = "RouteList configuration failed";
							
						}
		
						else if (routeResult.equalsIgnoreCase(DEVICE_TABLE)) 
						{
							LOG.info("Device routegroup map configuration failed");
							dbStatus = "RouteList configuration failed";
							
						}
						
						else if (routeResult.equalsIgnoreCase(ROUTEGROUPDEVMAP_TABLE)) 
						{
							LOG.info("RouteList  configuration failed");
							dbStatus = "RouteList  configuration failed";
							
						}
						
						else if (routeResult.equalsIgnoreCase(ROUTELIST_TABLE)) 
						{
							LOG.info("Numplan configuration failed");
							dbStatus = "Route pattern configuration failed";
							
						}
		
						else if (routeResult.equalsIgnoreCase(NUMPLAN_TABLE)) 
						{
							LOG.info("Device numplan map configuration failed");
							dbStatus = "Route pattern configuration failed";
							
						}
						
						else if (routeResult.equalsIgnoreCase(DEVNUMPLAN_TABLE)) 
						{
							LOG.info("Route configuration is done successfully");
							dbStatus = "Route configuration is done successfully";
							
						}
						
					}
				}
			}
		}catch(Exception e)
		{
			// Exceptions are logged and not rethrown, so callers get the status reached so far,
			// which may be empty.
			LOG.error("Error in configuring Route "+e);
		}
		LOG.info("Route Configuration status for Informacast"+dbStatus);
		return dbStatus;
	}
	
	/**
	 * description: Resets the InformaCast SIP Trunk
	 */
	
	public void sipDeviceReset() throws Exception
	{
		// Stays null when no device named InformaCast exists; with several rows the last pkid is
		// used.
		String sipPkid = null;
		try
		{
			try(CCMConnector con = new CCMConnector())
			{
				PreparedStatement statement = null;
				ResultSet rs = null;
				statement = con.prepareStatement("select pkid from device where name = 'InformaCast'");
				rs = statement.executeQuery();
				while (rs.next())
				{
					sipPkid = rs.getString(1);
				}
				LOG.debug("The pkid of the SIP Trunk for reset :"+sipPkid);
			}
		}catch(Exception e)
		{
			LOG.error("Error in fetching pkid of SIP Trunk "+e);
		}
		
		try
		{
			// A second connection runs the reset with the pkid found above, even when the lookup
			// failed.
			try(CCMConnector con = new CCMConnector())
			{
				PreparedStatement statement = null;
				ResultSet rs = null;
				String result = null;
				statement = con.prepareStatement("execute procedure dblMultipleDeviceReset (?, 'Device', 1)");
				statement.setString(1, sipPkid);
				rs = statement.executeQuery();
				while(rs.next())
				{
					result = rs.getString(1);
				}
				LOG.info(result);
				// The procedure's last row holds "t" on success, and any other value is logged as
				// a failed reset.
				if(result.equals("t"))
				{
					LOG.info("SIP Trunk has been reset successfully");
				}
				else
				{
					LOG.info("SIP Trunk reset failed");
				}
			}
		}catch(Exception e)
		{
			LOG.error("Error in resetting SIP Trunk " +e);
		}
	}
}
