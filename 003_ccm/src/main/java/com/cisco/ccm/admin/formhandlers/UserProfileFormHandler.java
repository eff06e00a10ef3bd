/*
 * Loads, creates, updates and deletes a user profile row in UcUserProfile together with its device
 * links in UcUserProfileDeviceMap and its line template link in UcUserProfileNumPlanMap, while
 * keeping DefaultUcUserProfile pointing at whichever profile is marked as the system default.
 * select fills the form from those tables. insert and update write the profile row, then rebuild
 * its links through insertUdtAndUltDevices and, if needed, repoint the default through
 * updateSystemDefaultUserProfile, all on one CCMConnector transaction. delete removes the link
 * rows before the profile row so that no child row is left pointing at a removed profile.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserProfileForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SystemDefaults;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserProfileFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(UserProfileFormHandler.class);

	public UserProfileFormHandler(UserProfileForm form)
	{
		super(form);
	}

	@Override
	public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam)
			throws Exception
	{
		UserProfileForm userProfileForm = (UserProfileForm)form;
		super.select(request, userProfileForm, mappingParam);
		String defaultPkid = "";

		CCMConnector conn = null;
		try
		{
			conn = new CCMConnector();

			PreparedStatement pstmt = conn.prepareStatement(
					"SELECT fkucuserprofile FROM DefaultUcUserProfile;");
			ResultSet rs = pstmt.executeQuery();
			// Only the first row of DefaultUcUserProfile is read; if the table is empty,
			// defaultPkid stays "" and no profile matches it.
			if(rs.next())
			{
				defaultPkid = rs.getString("fkucuserprofile");
				userProfileForm.setSystemDefaultUserProfilePkid(defaultPkid);
			}

			if(userProfileForm.getPkid() != null && userProfileForm.getPkid() != "")
			{
				if(userProfileForm.getPkid().equalsIgnoreCase(defaultPkid))
				{
					userProfileForm.setSystemDefaultUserProfile("true");
				}
				else
				{
					userProfileForm.setSystemDefaultUserProfile("false");
				}
				pstmt = conn.prepareStatement(
						"SELECT * FROM UcUserProfileDeviceMap WHERE fkucuserprofile = ?");
				pstmt.setString(1, userProfileForm.getPkid());
				rs = pstmt.executeQuery();

				// Categories 0, 1 and 2 are the same codes insertUdtAndUltDevices writes. If
				// several rows share a category, the last row read wins because each setter
				// overwrites the field. For example, a row with tkphonecategory 1 and fkdevice X
				// ends up in the mobile devices field, and any other category is ignored.
				while (rs.next())
				{
					int tkphonecategory = rs.getInt("tkphonecategory");
					switch (tkphonecategory)
					{
						case 0:
							userProfileForm.setDeskPhones(rs.getString("fkdevice"));
							break;

						case 1:
							userProfileForm.setMobileDevices(rs.getString("fkdevice"));
							break;

						case 2:
							userProfileForm.setProfiles(rs.getString("fkdevice"));
							break;

						default:
							break;
					}
				}

				pstmt = conn.prepareStatement(
						"SELECT * FROM UcUserProfileNumPlanMap WHERE fkucuserprofile = ?");
				pstmt.setString(1, userProfileForm.getPkid());
				rs = pstmt.executeQuery();

				// Only the first mapped line template is taken.
				if (rs.next())
				{
					userProfileForm.setUniversalLineTemplate(rs.getString("fknumplan"));
				}


				pstmt = conn.prepareStatement(
						"SELECT * FROM UcUserProfile WHERE pkid = ?");
				pstmt.setString(1, userProfileForm.getPkid());
				rs = pstmt.executeQuery();

				if (rs.next())
				{
					userProfileForm.setEnableMobileRemoteAccess(rs.getBoolean("enablemra"));
					userProfileForm.setJabberMobileClient(rs.getString("tkmrapolicy_mobile"));
					userProfileForm.setJabberDeskClient(rs.getString("tkmrapolicy_desktop"));
					userProfileForm.setAllowUserToSetEmMaxTime(rs.getBoolean("allowusertosetemmaxtime"));
					userProfileForm.setAllowreprovisionofalreadyassignphone(rs.getBoolean("allowreprovisionofalreadyassignphone"));
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("Error selecting UserProfile", e);
			throw e;
		}
		finally
		{
			if (conn != null)
			{
				conn.close();
			}
		}

		return true;
	}

	@Override
	public void insert() throws Exception
	{
		UserProfileForm upForm = (UserProfileForm)m_form;
		// The pkid is stored on the form before the links are written, because
		// insertUdtAndUltDevices reads it back from the form as the foreign key.
		String pkid = (new RandomGUID(false)).toString();
		upForm.setPkid(pkid);

		CCMConnector conn = new CCMConnector();

		try
		{
			//Begin transaction
			conn.beginTransaction();

			PreparedStatement st = conn.prepareStatement("INSERT INTO UcUserProfile (pkid,name," +
					"description,allowUserToSelfProvisionUpToDevLimit,userDeviceLimitWhenSelfProvisioning," +
					"enablemra,tkmrapolicy_mobile,tkmrapolicy_desktop,allowusertosetemmaxtime,allowreprovisionofalreadyassignphone) " +
					"VALUES (?,?,?,?,?,?,?,?,?,?)");
			st.setString(1, pkid);
			st.setString(2, upForm.getName());
			st.setString(3, upForm.getDescription());

			// A non-null string is needed here; any value other than "true" (ignoring case) is
			// stored as false.
			if(upForm.getAllowusertoselfprovisionuptodevlimit().equalsIgnoreCase("true"))
			{
				st.setBoolean(4, true);
			}
			else
			{
				st.setBoolean(4, false);
			}

			st.setString(5, upForm.getUserdevicelimitwhenselfprovisioning());

			// When the enablemra flag is off, both policy columns are written as "0" and the
			// form's policy choices are discarded.
			if(upForm.getEnableMobileRemoteAccess())
			{
				st.setBoolean(6, true);
				st.setString(7, upForm.getJabberMobileClient());
				st.setString(8, upForm.getJabberDeskClient());
			}
			else
			{
				st.setBoolean(6, false);
				st.setString(7, String.valueOf(0L));
				st.setString(8, String.valueOf(0L));
			}

			st.setBoolean(9, upForm.getAllowUserToSetEmMaxTime());

			if(upForm.getAllowreprovisionofalreadyassignphone())
			{
				st.setBoolean(10, true);
			}
			else
			{
				st.setBoolean(10, false);
			}

			st.execute();

			insertUdtAndUltDevices(upForm, conn);

			//now we need to ensure that iff insert/update passed 'default system user profile'
			//the one default user profile (the default policy) has the fkucuserprofile changed
			//to the newly inserted/updated UserProfile pkid.

			if("true".equalsIgnoreCase(upForm.getSystemDefaultUserProfile()) &&
					!pkid.equalsIgnoreCase(SystemDefaults.getSystemDefaultUserProfile()))
			{
				updateSystemDefaultUserProfile(pkid, conn);
			}
			//commit the transaction
			conn.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("Error inserting User Profile :: ",e);

			// A failed rollback is only logged, so the caller still receives the original
			// exception.
			try
			{
				conn.rollbackTransaction();
			}
			catch(Exception ex)
			{
				LOG.error("Error rollback transaction UserProfileFormHandler :: ",ex);
			}
			throw e;
		}
		finally
		{
			if ( conn != null )
			{
				conn.close();
			}
		}
	}

	@Override
	public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
	{
		UserProfileForm upForm = (UserProfileForm)baseForm;
		String pkid = upForm.getPkid();
		CCMConnector conn = new CCMConnector();

		try
		{
			conn.beginTransaction();

			//first remove all devices from the phone maps...
			PreparedStatement st = conn.prepareStatement(
					"DELETE FROM UcUserProfileDeviceMap WHERE fkUcUserProfile = ?");
			st.setString(1, pkid);
			st.execute();

			st = conn.prepareStatement(
					"DELETE FROM UcUserProfileNumPlanMap WHERE fkUcUserProfile = ?");
			st.setString(1, pkid);
			st.execute();

			//and update the UserProfile object with the changes.
			st = conn.prepareStatement("UPDATE UcUserProfile SET name = ?, " +
					"description = ?, allowUserToSelfProvisionUpToDevLimit = ?, " +
					"userDeviceLimitWhenSelfProvisioning = ?, enablemra = ?, tkmrapolicy_mobile = ?, " +
					"tkmrapolicy_desktop = ?, allowusertosetemmaxtime = ?, allowreprovisionofalreadyassignphone=? WHERE pkid = ?");
			st.setString(1, upForm.getName());
			st.setString(2, upForm.getDescription());

			// The same rules as in insert apply here: the flag string must be non-null, and a
			// disabled enablemra flag writes "0" into both policy columns.
			if(upForm.getAllowusertoselfprovisionuptodevlimit().equalsIgnoreCase("true"))
			{
				st.setBoolean(3, true);
			}
			else
			{
				st.setBoolean(3, false);
			}

			st.setString(4, upForm.getUserdevicelimitwhenselfprovisioning());

			if(upForm.getEnableMobileRemoteAccess())
			{
				st.setBoolean(5, true);
				st.setString(6, upForm.getJabberMobileClient());
				st.setString(7, upForm.getJabberDeskClient());
			}
			else
			{
				st.setBoolean(5, false);
				st.setString(6, String.valueOf(0L));
				st.setString(7, String.valueOf(0L));
			}

			st.setBoolean(8, upForm.getAllowUserToSetEmMaxTime());

			if(upForm.getAllowreprovisionofalreadyassignphone())
			{
				st.setBoolean(9, true);
			}
			else
			{
				st.setBoolean(9, false);
			}

			st.setString(10, pkid);
			st.execute();

			//readd the new devices that have been selected.
			insertUdtAndUltDevices(upForm, conn);

			// The profile is marked as the default only when it is flagged and not already the
			// default. Clearing the flag on the current default does not unset
			// DefaultUcUserProfile.
			if("true".equalsIgnoreCase(upForm.getSystemDefaultUserProfile()) &&
					!pkid.equalsIgnoreCase(SystemDefaults.getSystemDefaultUserProfile()))
			{
				updateSystemDefaultUserProfile(pkid, conn);
			}

			conn.commitTransaction();
		}
		catch(Exception e)
		{
			LOG.error("Error updating userprofile :: ",e);

			try
			{
				conn.rollbackTransaction();
			}
			catch(Exception ex)
			{
				LOG.error("Error rollback transaction UserProfileFormHandler :: ",ex);
			}
			throw e;
		}
		finally
		{
			if ( conn != null )
			{
				conn.close();
			}
		}
	}

	/**
	 * Writes at most one device-map row for each category, each with a fresh GUID: desk phones use
	 * category 0, mobile devices use 1 and profiles use 2. It also writes at most one NumPlanMap
	 * row for the line template. Null or empty form fields are skipped, so no row is written for
	 * them. No existing rows are removed here, which is why update deletes the old links first.
	 * The caller owns the transaction and the connection.
	 */
	private void insertUdtAndUltDevices(UserProfileForm upForm, CCMConnector conn)
			throws SQLException
	{
		//now for the desk phones.
		String pkid = upForm.getPkid();
		PreparedStatement st;
		String ID;

		if(upForm.getDeskPhones() != null && upForm.getDeskPhones().length() > 0)
		{
			st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");

			ID = (new RandomGUID(false)).toString();

			st.setString(1, ID);
			st.setString(2, upForm.getDeskPhones());
			st.setString(3, pkid);
			st.setLong(4, 0L);

			st.execute();
		}

		//and the mobile devices.
		if(upForm.getMobileDevices() != null && upForm.getMobileDevices().length() > 0)
		{
			st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");
			ID = (new RandomGUID(false)).toString();

			st.setString(1, ID);
			st.setString(2, upForm.getMobileDevices());
			st.setString(3, pkid);
			st.setLong(4, 1L);

			st.execute();
		}

		//and finally the device profiles.
		if(upForm.getProfiles() != null && upForm.getProfiles().length() > 0)
		{
			st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");
			ID = (new RandomGUID(false)).toString();

			st.setString(1, ID);
			st.setString(2, upForm.getProfiles());
			st.setString(3, pkid);
			st.setLong(4, 2L);

			st.execute();
		}

		if(upForm.getUniversalLineTemplate() != null && upForm.getUniversalLineTemplate().length() > 0)
		{
			st = conn.prepareStatement("INSERT INTO UCUserProfileNumPlanMap (pkid, " +
					"fkucuserprofile, fknumplan) VALUES (?,?,?)");
			ID = (new RandomGUID(false)).toString();
			st.setString(1, ID);
			st.setString(2, pkid);
			st.setString(3, upForm.getUniversalLineTemplate());

			st.execute();
		}
	}

	@Override
	public final int delete() throws Exception
	{
		CCMConnector conn = new CCMConnector();
		int rslt = 0;

		try
		{
			conn.beginTransaction();
			PreparedStatement pstmt = conn.prepareStatement(
					"DELETE FROM UcUserProfileDeviceMap WHERE fkucuserprofile = ?");
			pstmt.setString(1, m_form.getPkid());
			pstmt.execute();

			pstmt = conn.prepareStatement(
					"DELETE FROM UcUserProfileNumPlanMap WHERE fkucuserprofile = ?");
			pstmt.setString(1, m_form.getPkid());
			pstmt.execute();

			pstmt = conn.prepareStatement(
					"DELETE FROM UcUserProfile WHERE pkid = ?");
			pstmt.setString(1, m_form.getPkid());
			//execute the command
			rslt = pstmt.executeUpdate();
			conn.commitTransaction();

		}
		catch(Exception e)
		{
			LOG.error("Error DELETING UserProfile :: ", e);

			try
			{
				conn.rollbackTransaction();
			}
			catch(Exception ex)
			{
				LOG.error("Error rollback transaction UserProfileFormHandler :: ", ex);
			}
			throw e;
		}
		finally
		{
			if ( conn != null )
			{
				conn.close();
			}
		}
		return rslt;
	}

	/**
	 * Repoints the first DefaultUcUserProfile row's fkucuserprofile to the given pkid. It does
	 * nothing for a null or empty pkid or when that table has no rows, and it runs on the caller's
	 * connection so that it stays inside the caller's transaction.
	 */
	private void updateSystemDefaultUserProfile(String pkid, CCMConnector conn)
			throws SQLException
	{
		if(pkid != null && pkid.length() > 0)
		{
			PreparedStatement pstmt = conn.prepareStatement(
					"SELECT pkid FROM DefaultUcUserProfile;");

			ResultSet rs = pstmt.executeQuery();
			if(rs.next())
			{
				String dfltPkid = rs.getString("pkid");
				pstmt = conn.prepareStatement(
						"UPDATE DefaultUcUserProfile SET fkucuserprofile=? WHERE pkid=?;");

				pstmt.setString(1, pkid);
				pstmt.setString(2, dfltPkid);
				pstmt.executeUpdate();
			}
		}
	}
}
