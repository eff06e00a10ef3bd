package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.UserDeleteConfirmForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.Connector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>UserDeleteConfirmAction: This action is called when the user confirms
 * the deletion of end users. The deleteType parameter "1" deletes the users
 * together with their devices and lines, "2" deletes the users only. No Db
 * abstraction classes are used. Only direct access to DB is supported.
 */
public final class UserDeleteConfirmAction extends BaseAction implements ModelDriven<UserDeleteConfirmForm> {

	private UserDeleteConfirmForm userDeleteConfirmForm = new UserDeleteConfirmForm();
	// Init the logger for this class
	private static final Log LOG =
		LogFactory.getLog(UserDeleteConfirmAction.class);
	/**
	 * Execute method
	 */
	public String execute() throws Exception {
		// Get the model, request and application message resources.
        UserDeleteConfirmForm userDeleteConfirmForm = this.getModel();
        HttpServletRequest request = this.getServletRequest();
        if (userDeleteConfirmForm == null || request == null) {
        	LOG.error("null parameter supplied");
            return "failure";
        }
        CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        request.getLocale();

        UserDeleteConfirmForm myForm = this.getModel();

        // forward string
        String _forward = null;

		// Determine if we are deleting end users and phone/lines or just end users.
		String _deleteType = request.getParameter("deleteType");
		// Only "1" or "2" deletes anything; any other value copies pkid and deleteType to the form
		// for the confirmation page.
		if (_deleteType.equals("1") || _deleteType.equals("2")) {
			boolean _deletePhonesLines = false;
			if (_deleteType.equals("1")) {
				_deletePhonesLines = true;
			}
			String _pkid = myForm.getPkid();
			int deleteCtr = 0;
			// Attempt to delete all of the selected items from the DB.
			try {
				// The _pkid can be null; nothing is deleted then.
				if (_pkid != null) {
					
					// the pkid is key and use the `:' to separate the
					// keys of more than one.
					String[]  _arrayiteminfo = _pkid.split(":");
					// The banner count is the number of ':'-separated keys, for example "a:b:c"
					// reports 3.
					deleteCtr = _arrayiteminfo.length;

					// Each user is deleted in its own transaction. If one fails, users deleted
					// before it stay deleted and the action returns "failure".
					for(int ctr=0; ctr < _arrayiteminfo.length; ctr++){
						String _itemInfo  =  _arrayiteminfo[ctr];
						LOG.debug("Deleting user: "+_itemInfo + " Delete Devices: " + _deletePhonesLines);
						this.delete(_itemInfo, _deletePhonesLines);
					}
				} else {
					LOG.debug("pkid is null.  Do nothing.");
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
				this.handleException(e, request, "error.deleteSelected");
				return "failure";
			}
	
			// All deletions succeeded. Create an ActionMessage to display
			// the count via the pagebanner tag.
				
			_forward = "findList";
			addActionMessages("pagebanner-information", new ActionMessage("info.delete.success",
					                                                      Integer.toString(deleteCtr)) );
			saveActionMessages("pagebanner-information", true);
		} else {
			// Keep the selected pkids and the delete type for the confirmation page.
			myForm.setPkid(request.getParameter("pkid"));
			myForm.setDeleteType(_deleteType);

			// forward string
			_forward = "success";
		}

		// Forward the request.
		return (_forward);
	}
	
	/**
	 * Deletes one end user in a single transaction. With _deletePhonesLines, the user's devices go
	 * first, then any of the user's numbers that nothing else uses.
	 */
	private void delete (String _endUserPkid, boolean _deletePhonesLines) throws Exception {
		
		// Open a connection to the ccm database.
		CCMConnector conn = new CCMConnector("dbadminweb");
		
		try {
			PreparedStatement pstmt = null;

			conn.beginTransaction();

			if (_deletePhonesLines) {
				// Delete all devices associated with the end user.
				pstmt = conn.prepareStatement("DELETE FROM device WHERE fkenduser = ?");
			    pstmt.setString(1, _endUserPkid);
		        pstmt.executeUpdate();

				// Get all of the fknumplans mapped to the end user. Then for each of the fknumplans,
				// retrieve the number of devices and other end users.
				ArrayList<String> fknumplans = getNumplanPkidsForEnduser(_endUserPkid, conn);

				// We can only delete a numplan entry if there are no other devices or endusers
				// associated with it.
				for (String fknumplan : fknumplans) {
					// Get the number of devices for a numplan entry.
					int dcount = 0;
					// Taken after the user's devices were deleted above.
					pstmt = conn.prepareStatement("SELECT COUNT(dnpm.fkdevice) FROM devicenumplanmap dnpm WHERE dnpm.fknumplan = ?");
					pstmt.setString(1, fknumplan);
					ResultSet rs = pstmt.executeQuery();

					if (rs.next()) {
						dcount = rs.getInt(1);
					}

					try {
						rs.close();
					}
					catch (SQLException sqle) {
						LOG.error(sqle.getLocalizedMessage(), sqle);
					}

					LOG.debug("# other devices having DN with pkid = '" + fknumplan + "': " + dcount);

					// Get the number of other endusers for a numplan entry.
					int eucount = 0;
					// The user being deleted is excluded, so a number shared only with that user
					// counts as unused.
					pstmt = conn.prepareStatement("SELECT COUNT(eunpm.fkenduser) FROM endusernumplanmap eunpm WHERE eunpm.fkenduser <> ? AND eunpm.fknumplan = ?");
					pstmt.setString(1, _endUserPkid);
					pstmt.setString(2,fknumplan);
					rs = pstmt.executeQuery();

					if (rs.next()) {
						eucount = rs.getInt(1);
					}

					try {
						rs.close();
					}
					catch (SQLException sqle) {
						LOG.error(sqle.getLocalizedMessage(), sqle);
					}
				
					LOG.debug("# other endusers having DN with pkid = '" + fknumplan + "': " + eucount);

					// Delete the numplan entry only if dcount and eucount are zero.
					if ((dcount == 0) && (eucount == 0)) {
						LOG.debug("Deleting DN with pkid = '" + fknumplan + "'");
						pstmt = conn.prepareStatement("DELETE FROM numplan WHERE pkid  = ?");
						pstmt.setString(1, fknumplan);
				        pstmt.executeUpdate();
					}
				}
			}

			// Delete this enduser.
			pstmt = conn.prepareStatement("DELETE FROM enduser WHERE pkid = ?");
			pstmt.setString(1, _endUserPkid);
	        pstmt.executeUpdate();
			
			// Nothing is committed until every statement above has succeeded.
			conn.commitTransaction();
		}
		catch (SQLException sqle) {
			// Any failure rolls back this user's changes; a failed rollback is only logged, and
			// the original exception is rethrown.
			LOG.error(sqle.getLocalizedMessage(), sqle);
			
			try {
				conn.rollbackTransaction();
			}
			catch (SQLException rbe) {
				LOG.error(rbe.getLocalizedMessage(), rbe);
			}
			
			throw sqle;
		}
		catch (Exception e) {
			LOG.error(e.getLocalizedMessage(), e);
			
			try {
				conn.rollbackTransaction();
			}
			catch (SQLException rbe) {
				LOG.error(rbe.getLocalizedMessage(), rbe);
			}
			
			throw e;
		}
		finally {
			// Clean up and close the connection.
			conn.close();
		}
	}
	
	/**
	 * This routine retrieves the numplan pkids mapped to a given end user in
	 * endusernumplanmap.
	 * 
	 * @param _endUserPkid
	 * @param conn
	 * @return the numplan pkids of the end user
	 * @throws Exception
	 */
	private ArrayList<String> getNumplanPkidsForEnduser(String _endUserPkid, Connector conn) throws Exception {
		// Create an ArrayList that will contain all the pkids of numplan entries that are
		// associated with the provided end user.
		ArrayList<String> pkidList = new ArrayList<String>();

		// UNIQUE gives each numplan key once even if the user maps to it more than once. No rows
		// gives an empty list, so no numbers are deleted.
		PreparedStatement pstmt = conn.prepareStatement("SELECT UNIQUE fknumplan FROM endusernumplanmap eunpm WHERE eunpm.fkenduser = ?");
		pstmt.setString(1, _endUserPkid);

		ResultSet rs = pstmt.executeQuery();
		
		// So long as there are more records from the query, put these numplan entries into
		// the ArrayList.
		while (rs.next()) {
			pkidList.add(rs.getString(1));
		}

		try {
			rs.close();
		}
		catch (SQLException sqle) {
			LOG.error(sqle.getLocalizedMessage(), sqle);
		}

		return pkidList;
	}
	
	@Override
	public UserDeleteConfirmForm getModel() {
		return userDeleteConfirmForm;
	}


	public final UserDeleteConfirmForm getUserDeleteConfirmForm() {
		return userDeleteConfirmForm;
	}


	public final void setUserDeleteConfirmForm(
			UserDeleteConfirmForm userDeleteConfirmForm) {
		this.userDeleteConfirmForm = userDeleteConfirmForm;
	}

}
