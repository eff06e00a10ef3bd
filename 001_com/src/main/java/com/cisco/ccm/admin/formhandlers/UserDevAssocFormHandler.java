package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles associations between end users or application users and devices.
 */
public class UserDevAssocFormHandler {

	private static final Log LOG = LogFactory.getLog(UserDevAssocFormHandler.class);
	private static final String DELETE_DEV_ASSOC = "DELETE FROM EndUserDeviceMap WHERE fkendUser = ? AND fkdevice = ?";
	/**
	 * The association type is derived from the device's class in the same statement: class 1 or 10
	 * gives 1, class 254 gives 5, and any other class leaves the CASE without a match.
	 */
	private static final String ADD_DEV_ASSOC = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation)  "
			+ "VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass=1 OR tkClass=10 THEN 1 WHEN tkClass=254 THEN 5 END FROM Device WHERE pkid=?))";
	private static final String DELETE_ALL_DEV_ASSOC = "DELETE FROM EndUserDeviceMap WHERE fkendUser = ?";
	private static final String APP_DELETE_DEV_ASSOC = "DELETE FROM ApplicationUserDeviceMap WHERE fkapplicationUser = ? AND fkdevice = ?";
	/**
	 * Same derivation as the end user insert, but the row goes to the application user map.
	 */
	private static final String APP_ADD_DEV_ASSOC = "INSERT INTO ApplicationUserDeviceMap (pkid, fkapplicationUser, fkDevice, tkUserAssociation)  "
		+ "VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass=1 OR tkClass=10 THEN 1 WHEN tkClass=254 THEN 5 END FROM Device WHERE pkid=?))";
	private static final String APP_DELETE_ALL_DEV_ASSOC = "DELETE FROM ApplicationUserDeviceMap WHERE fkapplicationUser = ?";
    
	/**
	 * String representing the ERROR_GROUP_NOT_FOUND
	 */    
	 
	protected static final String ERROR_GROUP_NOT_FOUND = "User Group not found: ";
	
	/**
	 * message resource
	 */
	private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    
	/**
	 * delete a user-device association
	 * @param userPkid pkid of the user
	 * @param devPkid pkid of the device
	 * @param endUserType true for an end user, false for an application user
	 * @return always 0
	 * @throws Exception 
	 */
	public int delete(String userPkid, String devPkid, boolean endUserType) throws Exception {
		LOG.debug("delete!");
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			// Each call opens its own connector and transaction, so one association change commits
			// independently of any other call.
			con.beginTransaction();
			if(endUserType)
				pstmt = con.prepareStatement(DELETE_DEV_ASSOC);
			else
				pstmt = con.prepareStatement(APP_DELETE_DEV_ASSOC);
			// Parameter order follows the WHERE clause: user first, then device.
			pstmt.setString(1, userPkid);
			pstmt.setString(2, devPkid);
			LOG.debug(pstmt.toString());
			// The update count is discarded, so a pair that was not associated still returns 0
			// without error.
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			// Rollback runs before rethrowing so a failed delete leaves nothing half applied; the
			// original exception reaches the caller.
			con.rollbackTransaction();
			throw e;
		} finally {
			// The connector is closed before the statement it created; keep both closes in the
			// finally block so neither leaks when the update fails.
			if(con != null) {
				con.close();
			}
			if(pstmt != null) {
				pstmt.close();
			}
		}
		return rows;
	}  
    
	/**
	 * insert a user-device association
	 * @param userPkid pkid of the user
	 * @param devPkid pkid of the device
	 * @param endUserType true for an end user, false for an application user
	 * @return always 0
	 * @throws Exception 
	 */
	public int insert(String userPkid, String devPkid, boolean endUserType) throws Exception {
		LOG.debug("insert!");
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			con.beginTransaction();
			if(endUserType)
				pstmt = con.prepareStatement(ADD_DEV_ASSOC);
			else
				pstmt = con.prepareStatement(APP_ADD_DEV_ASSOC);
			// The device pkid is bound twice: once as the mapped device and once for the subquery
			// that looks up the device class.
			pstmt.setString(1, userPkid);
			pstmt.setString(2, devPkid);
			pstmt.setString(3, devPkid);
			LOG.debug(pstmt.toString());
			pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if(con != null) {
				con.close();
			}
			if(pstmt != null) {
				pstmt.close();
			}
		}
		return rows;
	}  

	/**
	 * getter for messages
	 * @return the messages
	 */
	CMUIMessageResources getMessages() {
		return messages;
	}
	
	/**
	 * delete all device associations of a user
	 * @param userPkid pkid of the user
	 * @param endUserType true for an end user, false for an application user
	 * @return the number of rows deleted
	 * @throws Exception 
	 */
	public int deleteAllMappedDevices(String userPkid, boolean endUserType) throws Exception {
		LOG.debug("delete all associated devices!");
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		try {
			con.beginTransaction();
			if(endUserType)
				pstmt = con.prepareStatement(DELETE_ALL_DEV_ASSOC);
			else
				pstmt = con.prepareStatement(APP_DELETE_ALL_DEV_ASSOC);
			pstmt.setString(1, userPkid);
			LOG.debug(pstmt.toString());
			// Only this method reports the affected row count; the single delete and insert return
			// 0.
			rows = pstmt.executeUpdate();
			con.commitTransaction();
		} catch (Exception e) {
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
			throw e;
		} finally {
			if(con != null) {
				con.close();
			}
			if(pstmt != null) {
				pstmt.close();
			}
		}
		return rows;
	}

	/**
	 * count the devices (excluding device profiles) associated with the user.
	 * @return the number of associated devices
	 * @throws Exception 
	 */
    public int countNoOfAssociatedDeviceForTheGivenUser(String userPkid, boolean endUserType) throws Exception {
    	
		LOG.debug("Count No Of Associated Devices For The Given User");
		
    	// Devices whose tkdeviceprofile is '0' are counted; rows joined to profile entries are
    	// left out.
    	final String COUNT_NO_OF_ASSOCIATED_DEVICE_FOR_THE_GIVEN_USER = 
			"SELECT COUNT(*) AS count FROM EndUserDeviceMap AS EDM " +
			"JOIN device AS D ON EDM.fkdevice = D.pkid " +
			"WHERE EDM.fkendUser = ? AND D.tkdeviceprofile='0' ";
    	
    	final String COUNT_NO_OF_ASSOCIATED_DEVICE_FOR_THE_GIVEN_APP_USER = 
    			"SELECT COUNT(*) AS count FROM ApplicationUserDeviceMap AS ADM " +
    			"JOIN device AS D ON ADM.fkdevice = D.pkid " +
    			"WHERE ADM.fkapplicationUser = ? AND D.tkdeviceprofile='0' ";
    	
		int rows = 0;
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		// No transaction is opened here because the count only reads.
		try
		{
			LOG.debug("Is End User Type: "+ endUserType);
			
			if(endUserType)
				pstmt = con.prepareStatement(COUNT_NO_OF_ASSOCIATED_DEVICE_FOR_THE_GIVEN_USER);
			else
				pstmt = con.prepareStatement(COUNT_NO_OF_ASSOCIATED_DEVICE_FOR_THE_GIVEN_APP_USER);
			
			pstmt.setString(1, userPkid);

			resultSet = pstmt.executeQuery();
			
			// COUNT(*) yields one row even for a user with no devices, so an unknown pkid gives 0
			// rather than an error.
			if(resultSet.next())
			{
				rows += resultSet.getInt("count");
			}
				
			LOG.debug("No Of Devices Associated With The User: " + rows);
		}	
		catch (Exception e) {
			LOG.error("Exception: ",e);
			throw e;
		} 
		finally 
		{
			if(con != null) 
			{
				con.close();
			}
			if(pstmt != null) 
			{
				pstmt.close();
			}
			if(resultSet != null)
			{
				resultSet.close();
			}
		}
		return rows;
		}
    
	/**
	 * fetch the user id of an end user or the name of an application user
	 * @return the name, or null if the user is not found
	 * @throws Exception 
	 */
    public String getTheAppUserName(String userPkid, boolean endUserType) throws Exception {
    	
    	LOG.debug("Fetch The Name Of The Given Application User");
		
    	String userName = null;
    	
    	final String GET_NAME_OF_THE_GIVEN_APP_USER = 
			"SELECT name FROM applicationuser " +
			"WHERE pkid = ? ";
    	
    	final String GET_NAME_OF_THE_GIVEN_END_USER = 
    			"SELECT userid FROM endUser " +
    			"WHERE pkid = ? ";
   
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		
		try
		{
			LOG.debug("Is End User Type: "+ endUserType);
			
			// The two ifs are mutually exclusive, so exactly one statement is prepared and pstmt
			// is never null at the setString call.
			if(endUserType)
				pstmt = con.prepareStatement(GET_NAME_OF_THE_GIVEN_END_USER);
			if(!endUserType)
				pstmt = con.prepareStatement(GET_NAME_OF_THE_GIVEN_APP_USER);
		
			pstmt.setString(1, userPkid);

			resultSet = pstmt.executeQuery();
			
			// Only the first row is read; when no user matches, null is returned.
			if(resultSet.next())
			{
				userName = resultSet.getString(1);
			}
				
			LOG.debug("User Name: " + userName);
		}	
		catch (Exception e) {
			LOG.error("Exception: ",e);
			throw e;
		} 
		finally 
		{
			if(con != null) 
			{
				con.close();
			}
			if(pstmt != null) 
			{
				pstmt.close();
			}
			if(resultSet != null)
			{
				resultSet.close();
			}
		}
		return userName;
		}
}
