/*
 * Loads, creates, updates and deletes a UC user profile held in UcUserProfile, along with its
 * UcUserProfileDeviceMap rows (one per phone category) and its UcUserProfileNumPlanMap line
 * template row, and tracks which profile DefaultUcUserProfile marks as the system default. select
 * reads the default pointer first, so it can flag whether the form's profile is the default, and
 * then fills the device, template and mobile-remote-access fields. insert and update each work on
 * one CCMConnector inside one transaction: they write the profile row, write the map rows through
 * insertUdtAndUltDevices, repoint the default if requested, and roll everything back on any
 * failure. delete removes the map rows before the profile row, also in one transaction.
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

/**
 * <p>Title: UserProfileFormHandler</p>
 *
 * <p>Description: Handles storage, retrieval and deletion of UserProfile data. </p>
 */

public class UserProfileFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(UserProfileFormHandler.class);

    /**
     * Constructor accepts the Form that this handler will deal with
     * @param form
     */
    public UserProfileFormHandler(UserProfileForm form)
    {
        super(form);
    }

    /**
     * For the UserProfile detail screen populate the member fields from the DB using the form's pkid.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception
    {
        UserProfileForm userProfileForm = (UserProfileForm) form;

        // Runs the base select before the profile-specific lookups below, so the values set here
        // are applied after whatever the base handler fills.
        super.select(request,userProfileForm,mappingParam);

        // Keeps its initial value when DefaultUcUserProfile has no row, and the form's
        // system-default pkid is then left unset.
        String defaultPkid = "";
        CCMConnector conn = null;
        try
        {
            conn = new CCMConnector();
            // Read the System Default UC User Profile
            PreparedStatement pstmt = conn.prepareStatement("SELECT fkucuserprofile FROM DefaultUcUserProfile;");
            ResultSet rs = pstmt.executeQuery();
            // Only the first row is read, so the table is treated as holding a single default
            // pointer.
            if (rs.next()) {
                defaultPkid = rs.getString("fkucuserprofile");
                userProfileForm.setSystemDefaultUserProfilePkid(defaultPkid );
            }

            // The remaining lookups need an existing profile key; when the form has no pkid they
            // are skipped, and only the system-default pkid is filled.
            if ((userProfileForm.getPkid() != null) && (userProfileForm.getPkid() != ""))
            {
                // The comparison ignores case, so a pkid stored in another letter case still
                // counts as the default. The flag is stored as the string "true" or "false", which
                // insert and update read back.
                if (userProfileForm.getPkid().equalsIgnoreCase(defaultPkid)) {
                    userProfileForm.setSystemDefaultUserProfile("true");
                } else {
                    userProfileForm.setSystemDefaultUserProfile("false");
                }
                // Get the UdtDevice/UltDevice list
                pstmt = conn.prepareStatement("SELECT * FROM UcUserProfileDeviceMap WHERE fkucuserprofile = ?");
                pstmt.setString(1,userProfileForm.getPkid());
                rs = pstmt.executeQuery();
                // Each map row carries a tkphonecategory: 0 goes to desk phones, 1 to mobile
                // devices, 2 to profiles, and any other value is ignored. Each setter receives the
                // fkdevice string of one row.
                while(rs.next()){
                  int tkphonecategory = rs.getInt("tkphonecategory");
                  switch (tkphonecategory) {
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

                // Get the universal line template for this UserProfile
                pstmt = conn.prepareStatement("SELECT * FROM UcUserProfileNumPlanMap WHERE fkucuserprofile = ?");
                pstmt.setString(1,userProfileForm.getPkid());
                rs = pstmt.executeQuery();
                // Only the first line template row is used; insertUdtAndUltDevices writes at most
                // one per profile.
                if(rs.next()){
                	userProfileForm.setUniversalLineTemplate(rs.getString("fknumplan"));
                }

                //get mobile and remote access parameters
                pstmt = conn.prepareStatement("SELECT * FROM UcUserProfile WHERE pkid = ?");
                pstmt.setString(1,userProfileForm.getPkid());
                rs = pstmt.executeQuery();
                // enablemra is read as a boolean and the two policy columns as strings; when
                // remote access was off at save time, insert and update stored "0" in both.
                if(rs.next()){
                	userProfileForm.setEnableMobileRemoteAccess(rs.getBoolean("enablemra"));
                	userProfileForm.setJabberMobileClient(rs.getString("tkmrapolicy_mobile"));
                	userProfileForm.setJabberDeskClient(rs.getString("tkmrapolicy_desktop"));
                }

            }
        }
        catch(Exception e)
        {
        	// Logs and rethrows; the finally block still closes the connection on this path.
        	LOG.error("Error selecting UserProfile", e);
        	// Do not swallow the exceptions. Throw them.
        	throw e;
        }
        finally
        {
            if (conn != null) conn.close();
        }

        // Returns true whenever no exception occurs, even when no profile row matched the pkid.
        return true;
    }

    /**
     * Inserts the form data and its device and line template associations into the db.
     */
    @Override
    public void insert() throws Exception
    {
        // Works on the form passed to the constructor, not on a parameter as select and update do.
        UserProfileForm upForm = (UserProfileForm) m_form;

        // Generate the unique id
        String pkid = new RandomGUID(false).toString();

        // The new key is written back to the form before any SQL runs, because
        // insertUdtAndUltDevices reads the pkid from the form to link the map rows to this
        // profile.
        upForm.setPkid(pkid);

        CCMConnector conn = new CCMConnector();
        try
        {
            // The profile row, the map rows and the default pointer are written in one
            // transaction, so a failure in any of them leaves none behind.
            conn.beginTransaction();

            // Insert the user profile attributes
            PreparedStatement st = conn.prepareStatement("INSERT INTO UcUserProfile " +
            													"(pkid,name,description,allowUserToSelfProvisionUpToDevLimit,userDeviceLimitWhenSelfProvisioning,enablemra,tkmrapolicy_mobile,tkmrapolicy_desktop)" +
            													" VALUES (?,?,?,?,?,?,?,?)");
            st.setString(1,pkid);
            st.setString(2,upForm.getName());
            st.setString(3,upForm.getDescription());
            // Any value other than "true" (ignoring case) stores false; a null value throws here
            // and rolls the transaction back.
            if (upForm.getAllowusertoselfprovisionuptodevlimit().equalsIgnoreCase("true"))
            	st.setBoolean(4, true);
            else
            	st.setBoolean(4, false);
            // The device limit is bound as a string, exactly as the form holds it.
            st.setString(5,upForm.getUserdevicelimitwhenselfprovisioning());

            // With mobile and remote access off, both client policy columns are stored as "0"
            // instead of the form's selections.
            if (upForm.getEnableMobileRemoteAccess())
            {
            	st.setBoolean(6, true);
            	st.setString(7,upForm.getJabberMobileClient());
            	st.setString(8,upForm.getJabberDeskClient());
            }
            else
            {
            	st.setBoolean(6, false);
            	st.setString(7,String.valueOf(0));
            	st.setString(8,String.valueOf(0));
            }
            st.execute();


            // Insert the device and line template associations
            insertUdtAndUltDevices(upForm, conn);

            // Update the default System UserProfile if requested
            if ("true".equalsIgnoreCase(upForm.getSystemDefaultUserProfile())
            		&& !pkid.equalsIgnoreCase(SystemDefaults.getSystemDefaultUserProfile())){
            	// The SystemDefaults check skips this call when this pkid is already the default.
            	updateSystemDefaultUserProfile(pkid, conn);
            }

            // The commit is reached only after every step above has succeeded.
            conn.commitTransaction();
        }
        catch (Exception e)
        {
        	LOG.error("Error inserting User Profile :: ", e);
            // A failed rollback is only logged, so the original exception, not the rollback one,
            // reaches the caller.
            try
            {
                conn.rollbackTransaction();
            }
            catch(Exception ex)
            {
            	LOG.error("Error rollback transaction UserProfileFormHandler :: ", ex);
            }
            // Do not swallow the exceptions. Throw them.
            throw e;

        }
        finally
        {
            if (conn != null) conn.close();
        }
    }

    /**
     * Replaces the profile that the form's pkid identifies. It does not compare old and new
     * mappings: it deletes every device and line template mapping of the profile, rewrites the
     * attribute columns, and then reinserts mappings from the form, all in one transaction, so a
     * failure restores the previous mappings.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        UserProfileForm upForm = (UserProfileForm) baseForm;

        String pkid = upForm.getPkid();

        CCMConnector conn = new CCMConnector();

        try
        {
            PreparedStatement st;

            conn.beginTransaction();
            // Delete all device assignments for this user profile
            st = conn.prepareStatement("DELETE FROM UcUserProfileDeviceMap WHERE fkUcUserProfile = ?");
            st.setString(1,pkid);
            st.execute();
            // Delete all line template assignments for this user profile
            st = conn.prepareStatement("DELETE FROM UcUserProfileNumPlanMap WHERE fkUcUserProfile = ?");
            st.setString(1,pkid);
            st.execute();

            // Update the User profile attributes
            st = conn.prepareStatement("UPDATE UcUserProfile " +
										"SET name = ?, description = ?, allowUserToSelfProvisionUpToDevLimit = ?, userDeviceLimitWhenSelfProvisioning = ?, enablemra = ?, tkmrapolicy_mobile = ?, tkmrapolicy_desktop = ? " +
										"WHERE pkid = ?");
            st.setString(1,upForm.getName());
            st.setString(2,upForm.getDescription());
            // Same conversion as in insert: only "true", ignoring case, becomes true.
            if (upForm.getAllowusertoselfprovisionuptodevlimit().equalsIgnoreCase("true"))
            	st.setBoolean(3, true);
            else
            	st.setBoolean(3, false);
            st.setString(4,upForm.getUserdevicelimitwhenselfprovisioning());
            // Same rule as in insert: with remote access off, both policy columns are forced to
            // "0".
            if (upForm.getEnableMobileRemoteAccess())
            {
            	st.setBoolean(5, true);
            	st.setString(6,upForm.getJabberMobileClient());
            	st.setString(7,upForm.getJabberDeskClient());
            }
            else
            {
            	st.setBoolean(5, false);
            	st.setString(6,String.valueOf(0));
            	st.setString(7,String.valueOf(0));
            }
            // pkid is bound last because it fills the WHERE clause placeholder.
            st.setString(8,pkid);

            st.execute();


            // Insert the udt and ult device assignments
            insertUdtAndUltDevices(upForm, conn);

            // Update the default System UserProfile if requested
            if ("true".equalsIgnoreCase(upForm.getSystemDefaultUserProfile())
            		&& !pkid.equalsIgnoreCase(SystemDefaults.getSystemDefaultUserProfile())){
            	updateSystemDefaultUserProfile(pkid, conn);
            }


            conn.commitTransaction();
        }
        catch (Exception e)
        {
        	LOG.error("Error updating userprofile :: ", e);
        	try
            {
                conn.rollbackTransaction();
            }
        	catch(Exception ex)
            {
        		LOG.error("Error rollback transaction UserProfileFormHandler :: ", ex);
            }
        	// Do not swallow the exceptions. Throw them.
            throw e;
        }
        finally
        {
            if (conn != null) conn.close();
        }

    }

    /**
     * Insert the various device associations for this particular user profile
     * Takes the user profile, device identifiers encapsulated in UserProfileForm
     *
     * @param upForm
     * @param conn
     * @throws SQLException
     */
    private void insertUdtAndUltDevices(UserProfileForm upForm, CCMConnector conn) throws SQLException
    {
    	// Reads the profile key from the form, so callers must set the pkid first; insert does
    	// this before calling.
    	String pkid = upForm.getPkid();
    	PreparedStatement st;

    	// Each category is written only when its form value is non-null and non-empty. Each write
    	// is one row with a fresh GUID as its key and tkphonecategory 0, 1 or 2, matching the
    	// switch in select.
    	if (upForm.getDeskPhones()!= null && upForm.getDeskPhones().length()>0)
        {
               st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");
               st.setString(1, new RandomGUID(false).toString());
               st.setString(2,upForm.getDeskPhones());
               st.setString(3,pkid);
               st.setLong(4,0);
               st.execute();
        }


        if (upForm.getMobileDevices()!= null && upForm.getMobileDevices().length()>0)
        {
               st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");
               st.setString(1, new RandomGUID(false).toString());
               st.setString(2,upForm.getMobileDevices());
               st.setString(3,pkid);
               st.setLong(4,1);
               st.execute();
    	}

        if (upForm.getProfiles()!= null && upForm.getProfiles().length()>0)
        {
               st = conn.prepareStatement("INSERT INTO UCUserProfileDeviceMap (pkid, fkdevice, fkucuserprofile, tkphonecategory) VALUES (?,?,?,?)");
               st.setString(1, new RandomGUID(false).toString());
               st.setString(2,upForm.getProfiles());
               st.setString(3,pkid);
               st.setLong(4,2);
               st.execute();
    	}

        // At most one line template row is added, and select reads only the first.
        if (upForm.getUniversalLineTemplate()!= null && upForm.getUniversalLineTemplate().length()>0)
        {
               st = conn.prepareStatement("INSERT INTO UCUserProfileNumPlanMap (pkid, fkucuserprofile, fknumplan) VALUES (?,?,?)");
               st.setString(1, new RandomGUID(false).toString());
               st.setString(2,pkid);
               st.setString(3,upForm.getUniversalLineTemplate());
               st.execute();
        }

    }

    /**
     * Removes the profile that the form's pkid identifies. Its device and line template mappings
     * are deleted before the profile row, so no map row is left pointing at a removed profile.
     * Returns the profile-row count from executeUpdate, 0 when none matched; the counts from the
     * map deletions are not returned.
     */
    @Override
    public final int delete() throws Exception
    {
        CCMConnector conn = new CCMConnector();
        int rslt=0;
        try
        {
        	conn.beginTransaction();

        	PreparedStatement pstmt = conn.prepareStatement("DELETE FROM UcUserProfileDeviceMap WHERE fkucuserprofile = ?");
        	pstmt.setString(1,m_form.getPkid());
        	pstmt.execute();
        	pstmt = conn.prepareStatement("DELETE FROM UcUserProfileNumPlanMap WHERE fkucuserprofile = ?");
        	pstmt.setString(1,m_form.getPkid());
        	pstmt.execute();

        	pstmt = conn.prepareStatement("DELETE FROM UcUserProfile WHERE pkid = ?");
        	pstmt.setString(1,m_form.getPkid());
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
        	// Do not swallow the exceptions. Throw them.
            throw e;
        }
        finally
        {
            if (conn != null) conn.close();
        }

        return rslt;
    }

    /**
     * Points the first DefaultUcUserProfile row at the given profile by reading that row's own
     * pkid and updating by it. Nothing happens when the table is empty or when pkid is null or
     * empty. It runs on the caller's connection, so it is part of the caller's transaction.
     */
    private void updateSystemDefaultUserProfile(String pkid, CCMConnector conn) throws SQLException {
    	if (pkid != null && pkid.length() > 0) {
    		PreparedStatement pstmt = conn.prepareStatement("SELECT pkid FROM DefaultUcUserProfile;");
    		ResultSet rs = pstmt.executeQuery();
    		if (rs.next()){
    			String dfltPkid = rs.getString("pkid");
    			pstmt = conn.prepareStatement("UPDATE DefaultUcUserProfile SET fkucuserprofile=? WHERE pkid=?;");
    			pstmt.setString(1, pkid);
    			pstmt.setString(2, dfltPkid);

    			pstmt.executeUpdate();
    		}
    	}
    }
 }
