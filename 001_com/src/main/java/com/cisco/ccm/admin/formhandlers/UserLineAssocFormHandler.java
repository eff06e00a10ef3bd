package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles end user - line and end user - device associations.
 */
public class UserLineAssocFormHandler {
    private static final Log LOG = LogFactory.getLog(UserLineAssocFormHandler.class);
    /**
     * Rows are inserted without a pkid column, so the database has to supply it.
     */
    private static final String INSERT_LINE_ASSOC = "INSERT INTO devicenumplanmapendusermap (fkdevicenumplanmap,fkenduser) VALUES (?,?)";
    private static final String DELETE_LINE_ASSOC = "DELETE FROM devicenumplanmapendusermap WHERE pkid = ?";
    private static final String DELETE_DEV_ASSOC = "DELETE FROM EndUserDeviceMap WHERE fkendUser = ? AND fkdevice = ?";
    private static final String ADD_DEV_ASSOC = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation)  "
			+ "VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass=1 OR tkClass=10 THEN 1 WHEN tkClass=254 THEN 5 END FROM Device WHERE pkid=?))";
	private static final String DELETE_ALL_DEV_ASSOC = "DELETE FROM EndUserDeviceMap WHERE fkendUser = ?";
    /**
	 * String representing the ERROR_GROUP_NOT_FOUND
	 */    
	 
	protected static final String ERROR_GROUP_NOT_FOUND = "User Group not found: ";
	
	/**
	 * message resource
	 */
	private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    
	/**
	 * delete end user - line associations
	 * @param pkid pkid being deleted
	 * @return the number of rows updated
	 * @throws SQLException 
	 */
	public int delete(String pkid, CCMConnector con) throws SQLException {
	    PreparedStatement pstmt = null;
	    try {
	        pstmt = con.prepareStatement(DELETE_LINE_ASSOC);
	        pstmt.setString(1, pkid);
	        return pstmt.executeUpdate();
	    } catch (SQLException sqle) {
	        LOG.error("Error deleting devicenumplanmapendusermap where pkid = " + pkid, sqle);
	        throw sqle;
	    } finally {
	        // A failure while closing is logged and swallowed so it cannot hide the result or the
	        // exception from the delete.
	        if (pstmt != null) {
	            try {
	                pstmt.close();
	            } catch (SQLException sqle) {
	                LOG.error("Error closing pstmt", sqle);
	            }
	        }
	    }
	}  

    /**
     * insert an end user - line association
     * @return the number of rows inserted
     * @throws SQLException 
     */
    public int insert(String fkDeviceNumplanMap, String fkEndUser, CCMConnector con) throws SQLException {
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(INSERT_LINE_ASSOC);
            pstmt.setString(1, fkDeviceNumplanMap);
            pstmt.setString(2, fkEndUser);
            return pstmt.executeUpdate();
        } catch (SQLException sqle) {
            LOG.error("Error inserting devicenumplanmapendusermap", sqle);
            throw sqle;
        } finally {
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException sqle) {
                    LOG.error("Error closing pstmt", sqle);
                }
            }
        }
    }
	
		/**
		 * delete an end user - device association
		 * @param userPkid pkid of the end user
		 * @param devPkid pkid of the device
		 * @return always 0
		 * @throws Exception 
		 */
	  public int delete(String userPkid, String devPkid) throws Exception {
			LOG.debug("delete!");
			int rows = 0;
			CCMConnector con = new CCMConnector();
			PreparedStatement pstmt = null;
			try {
				// Unlike the line methods, the device association methods open and commit their
				// own connector, so they cannot join a caller's transaction.
				con.beginTransaction();
				pstmt = con.prepareStatement(DELETE_DEV_ASSOC);
				pstmt.setString(1, userPkid);
				pstmt.setString(2, devPkid);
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
		 * insert an end user - device association
		 * @param userPkid pkid of the end user
		 * @param devPkid pkid of the device
		 * @return always 0
		 * @throws Exception 
		 */
		public int insert(String userPkid, String devPkid) throws Exception {
			LOG.debug("insert!");
			int rows = 0;
			CCMConnector con = new CCMConnector();
			PreparedStatement pstmt = null;
			try {
				con.beginTransaction();
				pstmt = con.prepareStatement(ADD_DEV_ASSOC);
				// The device pkid fills both the device column and the subquery that derives the
				// association type from the device class.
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
		 * delete all device associations of an end user
		 * @param userPkid pkid of the end user
		 * @return always 0
		 * @throws Exception 
		 */
		public int deleteAllMappedDevices(String userPkid) throws Exception {
			LOG.debug("delete all associated devices!");
			int rows = 0;
			CCMConnector con = new CCMConnector();
			PreparedStatement pstmt = null;
			try {
				con.beginTransaction();
				pstmt = con.prepareStatement(DELETE_ALL_DEV_ASSOC);
				pstmt.setString(1, userPkid);
				LOG.debug(pstmt.toString());
				// The deleted row count is ignored, so this returns 0 even when rows were removed;
				// use the two-argument variant in the other handler for the count.
				pstmt.executeUpdate();
				con.commitTransaction();
			} catch (Exception e) {
				LOG.error("Exception: " + e.getMessage());
				// Rollback undoes the partial delete before the exception is rethrown unchanged.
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
}
