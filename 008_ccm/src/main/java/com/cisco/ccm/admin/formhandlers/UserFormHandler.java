/*
 * Manages create, read, update and delete of an end-user record behind an admin form, along with
 * the user's device, line, auto-attendant, usergroup and credential mappings. select loads the
 * form from the database and runs its own helper queries, each on its own connection keyed on the
 * form's pkid. It masks the stored password and PIN and fills the device lists. insert and update
 * encrypt the reversible password and then call doUpdate, which writes the user row and every
 * mapping table inside one transaction and commits, then pushes any changed password or PIN
 * through AuthenticationImpl. On a failed new insert, that credential step deletes the
 * just-created user again. delete removes the local rows and, when a subscriber bean exists, also
 * the remote subscriber through an Axis SOAP call.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.CrsUtil;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.utilities.UserUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.ccm.dbl.TypeTables.TypeDNUsage;
import com.cisco.ccm.dbl.TypeTables.TypeUserAssociation;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(UserFormHandler.class);
    
    /**
     * Message prefix that ends in a colon and a space, so a key can be appended to it.
     */
    protected static final String ERROR_USER_NOT_FOUND =
                                                               "User not found: ";

    /**
     * SQL for adding a user to a usergroup
     */
    private static final String INSERT_UG_MEMBER = "INSERT INTO enduserDirGroupMap (pkid, fkEndUser, fkDirGroup) "
                                                               + " VALUES (?,?,?)";

    /**
     * SQL for removing a user from a usergroup
     */
    private static final String DELETE_UG_MEMBER = "DELETE FROM enduserDirGroupMap WHERE fkEndUser = ? "
                                                               + " and fkDirGroup = ? ";

    /**
     * SQL for selecting usergroup names for a user; edit
     */
    private static final String SELECT_GROUP_FOR_USER = "SELECT G.pkid, G.name"
                                                              + " FROM "
                                                              + " dirgroup AS G LEFT OUTER JOIN enduserDirGroupMap as GM ON G.pkid = GM.fkDirgroup WHERE ";
    
    /**
     * Hands the form to the base handler; every other method here casts m_form or the passed form
     * back to UserForm.
     */
    public UserFormHandler(UserForm form)
    {
        super (form);
    }

    /**
     * Runs the base defaults, then nulls the password, PIN and reverse password. A null password
     * or PIN makes doUpdate skip its credential calls, because both checks there require a
     * non-null value.
     */
    @Override
    public void initDefaults() throws Exception {
    	super.initDefaults();
        UserForm form = (UserForm)m_form;

        //Reset the password to null
        form.setPassword(null);

        //Reset the PIN to null
        form.setPin(null);
        
        // reset the PasswordReverse to null
        form.setPasswordReverse(null);
    }
    
    /**
     * Loads the user named by the request's "key" parameter. The result is the outcome of
     * form.populate, but it is replaced by the crsapplication populate result when that row
     * exists. The device lists and minimum credential lengths are filled even when populate
     * returns false.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        UserForm form = (UserForm)baseForm;

        String pkid = request.getParameter("key");
        retVal = form.populate(pkid);
        String userName  = null;
        
        if(form.getPkid() != null) {
        	// Only looked up when populate produced a pkid; the login name feeds the
        	// minimum-length lookups below and stays null for a new user.
        	userName = getUserName(form.getPkid());
        }
        // populate resource specific items
        if (LdapUtil.isSyncOn())
        {
            form.setBlocked(Boolean.TRUE.toString());
        }
        else
        {
            form.setBlocked(Boolean.FALSE.toString());
        }
        
        // A new user gets empty credential fields. An existing user gets a fixed 40-asterisk mask
        // instead of the stored value, so no real password or PIN is ever placed in the form.
        if (form.getPkid() == null || form.getPkid().length() == 0)
        {
        	form.setPassword("");
            form.setPin("");
        }
        else
        {
            form.setPassword("****************************************");
            form.setPin("****************************************");
        }
        
        // The mask is copied into the confirm and hidden fields so doUpdate can tell an untouched
        // field from an edited one. A password still equal to its hidden mask is not sent to the
        // credential store. The reverse-password hidden copy holds the stored value that update
        // compares against.
        if (retVal)
        {
            // copy the masked values into the confirm and hidden fields
            form.setPasswordConfirm(form.getPassword());
            form.setPinConfirm(form.getPin());
            form.setPasswordHidden(form.getPassword());
            form.setPinHidden(form.getPin());
            form.setPasswordReverseHidden(form.getPasswordReverse());
            form.setPasswordReverseConfirm(form.getPasswordReverse());
            // Each of the following lookups opens its own connection and reads m_form's pkid, so
            // they must run after populate has set it.
            form.setIpccInstalled(String.valueOf(this.isIPCCExpressInstalled()));
            form.setAutoAttendantInstalled(String.valueOf(CrsUtil.isAutoAttendantInstalled()));
            form.setPrimaryUserDevice(this.getPrimaryUserDevice());
            form.setPrimaryExtension(getControlledExtension(TypeDNUsage.DN_USAGE_PRIMARY));
            form.setIcdExtension(getControlledExtension(TypeDNUsage.DN_USAGE_ICD));
            form.setDefaultProfile(this.getDefaultProfile());
            
            populateConcertoProperties();
        }
    
        // Build list of controlled devices
        form.setDeviceList(buildControlledDevicesList(form.getPkid(), TypeClass.CLASS_PHONE));
        form.setDeviceProfileList(buildControlledDevicesList(form.getPkid(), TypeClass.CLASS_DEVICE_PROFILE));
        form.setCtiDeviceProfileList(buildCTIControlledDevicesList(form.getPkid()));

        // If the user has a crsapplication row, its fields are poured into the same form. The pkid
        // is then set back to the request key so the form keeps identifying the user rather than
        // the populated row.
        ItemObj crsapplication = new ItemObj("crsapplication");
        if (crsapplication.retrieve("fkenduser", pkid)){
            retVal = form.populate(crsapplication);
            form.setPkid(pkid);
        }

        form.setUnityIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));

        // The minimum lengths are looked up separately for the password and the PIN, for the
        // end-user credential type of this login name.
        form.setMincredlenpwd(IMSOverlay.getMinimumCredentialLength(userName,TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PASSWORD));
        form.setMincredlenpin(IMSOverlay.getMinimumCredentialLength(userName,TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PIN));

        return retVal;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm _form) throws Exception {
        // A fresh GUID is assigned before doUpdate, because the user row and every mapping row it
        // writes use this pkid.
        UserForm form = (UserForm)_form;
        form.setPkid((new RandomGUID(false)).toString());
        
        // keep the plaintext pass-reverse so it can be restored if the insert fails
        String plainPassReverse = form.getPasswordReverse();
		
		// Pass encryption
		CCMEncryption encrypter = new CCMEncryption();
		// Only a non-empty reverse password is encrypted; an empty or null one is stored as given.
		if ((form.getPasswordReverse() != null) && (form.getPasswordReverse().length() > 0)) {
			String encryptedString = encrypter.encryptPasswordHex(form.getPasswordReverse());
			form.setPasswordReverse(encryptedString);
		}
		
		// On any failure the plaintext is put back, so a redisplayed form shows what was typed and
		// not the hex ciphertext. A retry would otherwise encrypt the ciphertext a second time.
		try {
			doUpdate(true, request);
		} catch (Exception e) {
			form.setPasswordReverse(plainPassReverse);
			throw e;
		}
		
    }
    
    /**
     * Same flow as insert, except that the reverse password is re-encrypted only when it was
     * edited.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm _form) throws Exception {
    	UserForm form = (UserForm)_form;
		
		CCMEncryption encrypter = new CCMEncryption();
		
		// local copy to restore for view if the update fails
		String plainPassReverse = form.getPasswordReverse();
	
		// The hidden field holds the value loaded by select, which is the stored ciphertext. If
		// the submitted value still equals it, re-encrypting would double-encrypt, so it is passed
		// through unchanged. An empty value is also left alone.
		if (((form.getPasswordReverse() != null) && (!form.getPasswordReverse().equals(form.getPasswordReverseHidden()))) && (form.getPasswordReverse().length()>0)) {
			String encryptedString = encrypter.encryptPasswordHex(form.getPasswordReverse());
			form.setPasswordReverse(encryptedString);
		} 
		try {
			doUpdate(false, request);
		} catch (Exception e) {
			form.setPasswordReverse(plainPassReverse);
			throw e;
		}		

    }

    /*
     * Update/create the user record and its device, line, auto attendant,
     * usergroup and credential mappings.
     * There can be multiple mapping entries per user but only one entry per user-to-device mapping.     
     * */
    
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception {
    	// Decides whether this caller may add the user to a super group in updateUserGroupMembers.
    	boolean isSuperUser = UserUtil.isSuperUser(request.getRemoteUser());
    	CCMConnector con;    			
		// Stays true until the commit. Failures after that point, in the credential step, leave
		// the committed rows alone and rely on removeUserOnInsertFail for new users.
		Boolean rollBack = true;
		UserForm form = (UserForm)m_form;
		String sqlUser = "";
		con = new CCMConnector();
		PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
		
		// vf is switched to crsapplication further down, so the primary table is set again at the
		// start of every call.
		vf.setTable(form.getPrimaryTable());
	
		try {
			inputMap = getInput(form);
			con.beginTransaction();
			boolean needUpdate = false;
			int rows = 0;
			// A new user row is inserted at once so the mapping rows written below can reference
			// its pkid. For an existing user the update SQL is only built here and executed later,
			// in exactly one of the two places below.
			if (isNew) {
				sqlUser = vf.buildInsertString(inputMap);
				LOG.debug(sqlUser);
				rows = con.executeUpdate(sqlUser);
				LOG.debug(String.valueOf(rows) + " row(s) affected.");
			} else {
				needUpdate = true;
				sqlUser = vf.buildUpdateString(inputMap);
			}
	    	
	    	// PRIMARY USER DEVICE
	    	// updates primary device of user
	    	pstmt = con.prepareStatement("SELECT count(*) AS count FROM EndUserDeviceMap " +
	            						 "WHERE fkEndUser = ?" +
	            						 " AND tkUserAssociation = ?");
	    	pstmt.setString(1, form.getPkid());
	    	pstmt.setLong(2, TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE);
	        ResultSet rs2 = pstmt.executeQuery();
    		
	    	// When a primary device is chosen, an existing single mapping is repointed to it.
	    	// Otherwise a new mapping is inserted with 'f' and an empty string in the middle
	    	// columns. The user SQL is then rebuilt as an update that carries Enablemobility, so a
	    	// new user also gets this flag written by the update at needUpdate.
	    	if (form.getPrimaryUserDevice() != null && form.getPrimaryUserDevice().length() != 0)
	    	{
	    		if (rs2.next() && rs2.getString("count").equals("1")) {
		    			pstmt2 = con.prepareStatement("UPDATE EndUserDeviceMap SET " +
		    										  "fkdevice=? " +
		    										  "WHERE tkUserAssociation =?" + 
		    										  " AND fkenduser=?");
		    			pstmt2.setString(1, form.getPrimaryUserDevice());
		    			pstmt2.setLong(2, TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE);
		    			pstmt2.setString(3, form.getPkid());
		        									    
	        	} else {
        			pstmt2 = con.prepareStatement("INSERT INTO EndUserDeviceMap " +
        										  "VALUES (newid(),?,?,?,?,?)");
        			pstmt2.setString(1, form.getPkid());
        			pstmt2.setString(2, form.getPrimaryUserDevice());
        			pstmt2.setString(3, "f");
        			pstmt2.setString(4, "");
        			pstmt2.setLong(5, TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE);
	    		
	        		inputMap.put("Enablemobility", form.getEnablemobility());
					sqlUser = vf.buildUpdateString(inputMap);
	        	}
	    		
	        	// Forces the user update below, which for a new user is the rebuilt Enablemobility
	        	// update.
	        	needUpdate = true;
	        	pstmt2.executeUpdate();
	        	
	    	}
	    	// Handles a cleared primary device, where the form holds an empty string. The user
	    	// update runs here, and needUpdate is reset so it is not executed twice; then the
	    	// mobility mapping is deleted.
	    	if (rs2.next() && rs2.getString("count").equals("1") &&
	    			  form.getPrimaryUserDevice() != null &&
					  form.getPrimaryUserDevice().length() == 0){
	    		LOG.debug(sqlUser);
				rows = con.executeUpdate(sqlUser);
				LOG.debug(String.valueOf(rows) + " row(s) affected.");
				needUpdate = false;

	    		pstmt = con.prepareStatement("DELETE FROM EndUserDeviceMap " +
	    				                     "WHERE fkEndUser = ? AND tkUserAssociation = ?");
	    		pstmt.setString(1, form.getPkid());
	    		pstmt.setLong(2, TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE);
	    		pstmt.executeUpdate();
	    	}
	    	
			// Runs the user update once when neither the insert path nor the cleared-device branch
			// has already applied it.
			if (needUpdate) {
				LOG.debug(sqlUser);
	            rows = con.executeUpdate(sqlUser);
	            LOG.debug(String.valueOf(rows) + " row(s) affected.");
	    	}
			
	    	// DEVICE
	    	// remove the devices listed as removed
	    	if (form.getRemovedDeviceList().length() > 0)
	    	{
	    		pstmt = con.prepareStatement("DELETE FROM EndUserDeviceMap WHERE fkEndUser=? AND fkDevice=? AND tkUserAssociation IN (?,?)");
	        	String[] deviceIds = form.getRemovedDeviceList().split(",");
	        	if (deviceIds != null && deviceIds.length > 0)
	        	{
	            	pstmt.setString(1, form.getPkid());
	            	for (int index = 0; index < deviceIds.length; index++)
	            	{
	                	if (deviceIds[index] != null && deviceIds[index].length() > 0)
	                	{
	                    	pstmt.setString(2, deviceIds[index]);
	                    	// Only rows with these associations are deleted, so CTI-profile mappings
	                    	// for the same device survive removal from the plain device list.
	                    	pstmt.setLong(3, TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE);
	                    	pstmt.setLong(4, TypeUserAssociation.USER_ASSOC_CTICTL_IN);
	                    	LOG.debug(pstmt.toString());
	                    	pstmt.executeUpdate();
	                	}
	            	}
	        	}
	        	pstmt.close();
	    	}

	    	// remove the CTI enabled devices listed as removed
	    	if (form.getRemovedCTIDeviceList().length() > 0)
	    	{
	    		pstmt = con.prepareStatement("DELETE FROM EndUserDeviceMap WHERE fkEndUser=? AND fkDevice=? AND tkUserAssociation=?");
	        	String[] ctideviceIds = form.getRemovedCTIDeviceList().split(",");
	        	if (ctideviceIds != null && ctideviceIds.length > 0)
	        	{
	            	pstmt.setString(1, form.getPkid());
	            	for (int index = 0; index < ctideviceIds.length; index++)
	            	{
	                	if (ctideviceIds[index] != null && ctideviceIds[index].length() > 0)
	                	{
	                    	pstmt.setString(2, ctideviceIds[index]);
	                    	pstmt.setLong(3, TypeUserAssociation.USER_ASSOC_CTICTL_PROFILE_IN);
	                    	LOG.debug(pstmt.toString());
	                    	pstmt.executeUpdate();
	                	}
	            	}
	        	}
	        	pstmt.close();
	    	}

	    	// The association is worked out inside the insert from the device's class. A phone or
	    	// CTI route point gets USER_ASSOC_CTICTL_IN, a device profile gets
	    	// USER_ASSOC_PROFILE_AVAILABLE, and any other class falls through the CASE, which has
	    	// no ELSE, to NULL.
	    	String sql = new String("INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation) "
	                     + " VALUES (newid(), ?,?, "
	                     + "(SELECT CASE WHEN tkClass="+TypeClass.CLASS_PHONE+" OR tkClass="+TypeClass.CLASS_CTI_ROUTE_POINT+" THEN "+TypeUserAssociation.USER_ASSOC_CTICTL_IN+
	                     " WHEN tkClass="+TypeClass.CLASS_DEVICE_PROFILE+" THEN "+TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE+" END FROM Device "
	                     + "WHERE pkid=?))");
	    	pstmt = con.prepareStatement(sql);
	  
	    	// collect existing mappings so only new devices are inserted
	    	pstmt2 = con.prepareStatement("SELECT * FROM EndUserDeviceMap WHERE fkEndUser=?");
	    	pstmt2.setString(1, form.getPkid());
	    	ResultSet rs = pstmt2.executeQuery();
	    	List devList = new ArrayList();
	    	List devCTIList = new ArrayList();
	    	while(rs.next())
	    	{
	    		// Existing mappings are split by association, so a device can be mapped once as
	    		// CTI profile and once in some other association.
	    		if (rs.getInt("tkuserassociation") ==TypeUserAssociation.USER_ASSOC_CTICTL_PROFILE_IN)
	    			devCTIList.add(rs.getString("fkDevice"));
	    		else
	    			devList.add(rs.getString("fkDevice"));
	    	}
	    	rs.close();
	    	rs = null;
	    	pstmt2.close();
	  
	    	// add new devices
	    	String[] deviceIds = form.getNewDeviceList().split(",");
	    	if (deviceIds != null && deviceIds.length > 0 )
	    	{
	    		pstmt.setString(1, form.getPkid());
	        	for (int index = 0; index < deviceIds.length; index++)
	        	{
	        		if (deviceIds[index] != null && deviceIds[index].length() > 0 && !devList.contains(deviceIds[index]))
	        		{
	        			pstmt.setString(2, deviceIds[index]);
	        			// The device id is bound twice: once as fkDevice and once for the
	        			// sub-select that reads the device's class.
	        			pstmt.setString(3, deviceIds[index]);
	        			LOG.debug(pstmt.toString());
	        			pstmt.executeUpdate();
	        		}
	       		} 
	    	}
	    	pstmt.close();	
	    	
	    	String sql2 = new String("INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, tkUserAssociation) "
		                     + " VALUES (newid(),?,?,?)");
	    	// CTI devices get the fixed USER_ASSOC_CTICTL_PROFILE_IN association instead of one
	    	// derived from the device class.
	    	pstmt = con.prepareStatement(sql2);
	    	// add new CTI enabled devices
	        String[] ctiDeviceIds = form.getNewCTIDeviceList().split(",");
	        if (ctiDeviceIds != null && ctiDeviceIds.length > 0 )
	        {
	        	pstmt.setString(1, form.getPkid());
	        	for (int index = 0; index < ctiDeviceIds.length; index++)
	        	{
	        		if (ctiDeviceIds[index] != null && ctiDeviceIds[index].length() > 0 && !devCTIList.contains(ctiDeviceIds[index]))
	        		{
	        			pstmt.setString(2, ctiDeviceIds[index]);
	        			pstmt.setString(3, ctiDeviceIds[index]);
	        			pstmt.setLong(3, TypeUserAssociation.USER_ASSOC_CTICTL_PROFILE_IN);	        			
	        			LOG.debug(pstmt.toString());
	        			pstmt.executeUpdate();	        			
	        		}
	       		}
	        }
	        pstmt.close();
	        	        
	    	// DEFAULT PROFILE
	    	// Default Profile is the same user-to-device mapping with only the default profile attribute set.      

	    	pstmt = con.prepareStatement("UPDATE EndUserDeviceMap SET defaultprofile='f' WHERE fkEndUser=? and defaultprofile = 't'");
	    	pstmt.setString(1, form.getPkid());
	    	pstmt.executeUpdate();
	    	pstmt.close();
	    	// set new default profile
	
	    	if (form.getDefaultProfile() != null && form.getDefaultProfile().length() != 0)
	    	{
	    		pstmt = con.prepareStatement("UPDATE EndUserDeviceMap SET defaultprofile='t' WHERE fkEndUser=? AND fkDevice=?");
	    		pstmt.setString(1, form.getPkid());
	    		pstmt.setString(2, form.getDefaultProfile());
	    		pstmt.executeUpdate();
	    		pstmt.close();
	    	}
	        
	    	// LINES
	    	// remove old extensions
	    	pstmt = con.prepareStatement("DELETE FROM EndUserNumPlanMap WHERE fkEndUser=? AND tkDNUsage=?");
	    	pstmt2= con.prepareStatement("INSERT INTO EndUserNumPlanMap VALUES (newid(), ?,?,?)");
	
	    	pstmt.setString(1, form.getPkid());
	    	pstmt.setLong(2, TypeDNUsage.DN_USAGE_PRIMARY);
	    	pstmt.executeUpdate();
	    	
	    	// add new extension and attribute line as primary
	    	if (form.getPrimaryExtension().length() > 0)
	    	{
	        	pstmt2.setString(1, form.getPkid());
	        	pstmt2.setString(2, form.getPrimaryExtension());
	        	pstmt2.setLong(3, TypeDNUsage.DN_USAGE_PRIMARY);
	        	LOG.debug(pstmt2.toString());
	        	pstmt2.executeUpdate();
	    	}
	    	
	    	// remove old extensions
	    	pstmt.setLong(2, TypeDNUsage.DN_USAGE_ICD);
	    	pstmt.executeUpdate();
	    	
	    	//add new extension and attribute line as ICD
	    	if (form.getIcdExtension() != null && form.getIcdExtension().length() > 0)
	    	{
	        	pstmt2.setString(1, form.getPkid());
	        	pstmt2.setString(2, form.getIcdExtension());
	        	pstmt2.setLong(3, TypeDNUsage.DN_USAGE_ICD);
	        	LOG.debug(pstmt2.toString());
	        	pstmt2.executeUpdate();
	    	} 
	    	
	    	// While inserting or updating a user, insert or update
	        // its corresponding AA row (if auto attendant installed)
	        if (form.getAutoAttendantInstalled() != null && form.getAutoAttendantInstalled().equalsIgnoreCase("true")) 
	        {    
	            HashMap hm = new HashMap();
	            hm.put("aapromptname", form.getAapromptname());        
	            hm.put("fkenduser", form.getPkid());
	            
	            String crsappSql = "";
	            // vf now targets crsapplication. The existing row is found by fkenduser and
	            // updated with that column as the key; otherwise a row is inserted with the prompt
	            // name and user pkid.
	            vf.setTable("crsapplication");
	            String crsSql =  "SELECT pkid FROM crsapplication WHERE fkenduser = ?";
	            LOG.debug(crsSql);
	            PreparedStatement crsStmt = con.prepareStatement(crsSql);
	            crsStmt.setString(1, form.getPkid());
	            ResultSet crsRs = crsStmt.executeQuery();
	            if(crsRs.next())
	            {
	                crsappSql = vf.buildUpdateString(hm, "fkenduser");
	            }
	            else
	            {
	                crsappSql = vf.buildInsertString(hm);
	            }
	            LOG.debug(crsappSql);
	            if(crsRs != null)
	                crsRs.close();
	            crsStmt.close();
	            rows = con.executeUpdate(crsappSql);	       
	            LOG.debug(String.valueOf(rows) + " row(s) affected.");
	        }
	        
	        // Group membership is written on the same connection before the commit, so a failure
	        // there, such as a super-group refusal, rolls back everything above.
	        updateUserGroupMembers(con, form.getPkid(), form.getUserid(), form.getUsergroupList(), request, isSuperUser);
	        // Everything in the database is committed here; the credential calls below are outside
	        // the transaction.
	        con.commitTransaction();
	        rollBack = false;
	       	        
	    	// The password is sent only when it differs from the hidden mask, which means the user
	    	// edited it. The value sent is the confirm field, not the password field.
	    	if (form.getPassword() != null && !form.getPassword().equals(form.getPasswordHidden())) {
				Credentials userCred = new Credentials();
				userCred.addCredential("AuthLoginName",
                        form.getUserid());
                userCred.addCredential("AuthLoginPwd",
                		form.getPasswordConfirm());
                
                AuthenticationImpl authentication = new AuthenticationImpl();
                try
                {
                    IMSResultObj resObj = authentication.updateCredential(userCred, request.getUserPrincipal().getName());
                    // A non-zero IMS result code is offset by 3000 into an admin error; for
                    // example, code 4 becomes AdminException(3004). A new user is deleted first,
                    // so a failed insert does not leave a user without credentials.
                    if (resObj.getResultCode() != 0)
                    {
                        LOG.debug("IMSResultObj : " + resObj.getMsg());
                        if (isNew)
                        {
                        	removeUserOnInsertFail();
                        }
                        throw new AdminException(resObj.getResultCode() + 3000);
                    }
                    
                }
                catch (IMSexception imsExp)
                {
                	// Same cleanup and 3000 offset as for a non-zero result code, using the
                	// exception's own code.
                	if (isNew)
                    {
                    	removeUserOnInsertFail();
                    }
                	
                    LOG.debug("IMSException : " + imsExp.toString());
                    throw new AdminException(imsExp.getCode() + 3000);
                }

	    	}
	            
	        // Mirrors the password step for the PIN, sending the PIN confirm field under the
	        // AuthLoginPin key.
	        if (form.getPin() != null && !form.getPin().equals(form.getPinHidden())) {
				Credentials userCred = new Credentials();
				userCred.addCredential("AuthLoginName",
                        form.getUserid());
                userCred.addCredential("AuthLoginPin",
                		form.getPinConfirm());
                
                AuthenticationImpl authentication = new AuthenticationImpl();
                try
                {
                    IMSResultObj resObj = authentication.updateCredential(userCred, request.getUserPrincipal().getName());
                    if (resObj.getResultCode() != 0)
                    {
                        LOG.debug("IMSResultObj : " + resObj.getMsg());
                        if (isNew)
                        {
                        	removeUserOnInsertFail();
                        }
                        throw new AdminException(resObj.getResultCode() + 3000);
                    }
                    
                }
                catch (IMSexception imsExp)
                {
                	if (isNew)
                    {
                    	removeUserOnInsertFail();
                    }
                	
                    LOG.debug("IMSException : " + imsExp.toString());
                    throw new AdminException(imsExp.getCode() +
                                      3000);
                }

	    	}
		} catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
			// Rollback happens only if the failure came before the commit. Credential errors after
			// the commit are rethrown without touching the committed rows.
			if (rollBack) {
				con.rollbackTransaction();
			}
			con.close();
			throw e;
		} finally {
            con.close();
        }
	}

    @Override
    public int delete() throws Exception
    {
        int rowsDeleted = 0;
        UserForm form = (UserForm)m_form;
        // Looks up the remote subscriber for the user's pkid and primary extension; null means
        // there is no remote account to remove.
        SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(form.getPkid(), form.getPrimaryExtension(), false);
        
        if(subBean != null){
            // delete user from unity
            AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean(subBean.getFkappserver());
            
            try{
                // The local rows are deleted before the SOAP call. If the remote delete then
                // fails, the local delete stands and only the exception reports it. The returned
                // count is always the local one.
                rowsDeleted = super.delete();
                Call call = ConcertoUtilities.createUnityAxisCall(appserverBean.getIpaddr(), appserverBean.getAppUserName(), appserverBean.getAppUserPassword(),"ExecuteProc", 8000);
                // The subscriber is named by its object id and removed by calling the
                // csp_SubscriberDelete procedure through ExecuteProc.
                String params = "@ObjectId=" + subBean.getSubObjectId();
                LOG.debug(params);
                String ret = (String) call.invoke(new Object[] {"csp_SubscriberDelete", params});
                LOG.debug("CiscoUnityDb returned:  " + ret);
            }catch (AxisFault af) {
                LOG.error(af.dumpToString());
                // Axis faults are logged in full and reported as one fixed admin error code; any
                // other exception is rethrown as is.
                throw new AdminException(TypeAdminError.ADMIN_ERROR_CUC_DELETE_USER);
            }catch(Exception e){
                // cannot delete from unity, throw exception
                LOG.error(e.getMessage());
                throw e;
            }
            
            
        }
        else{
            // no unity subscriber info for this user
            LOG.debug("No subcriber bean info returned for user "+form.getPkid());
            rowsDeleted = super.delete();
        } 
        return rowsDeleted;
    }        
              
    /**
     * Builds an option list of pkid and name for the user's devices of one class, sorted by name.
     * Phones use the CTICTL_IN association and also include CTI route points. Device profiles use
     * PROFILE_AVAILABLE. The pkid goes through quoteLiteral because it is concatenated into the
     * SQL text.
     */
    private ArrayList buildControlledDevicesList(String pkid, long tkClass) throws Exception {
    	
    	StringBuffer sb = new StringBuffer(512);

        sb.append("SELECT Device.pkid, Device.name ")
          .append(" FROM Device INNER JOIN EndUserDeviceMap AS MAP ON ")
          .append(" MAP.fkDevice = Device.pkid ")
          .append(" WHERE MAP.fkEndUser='").append(quoteLiteral(pkid));        
        if(tkClass == TypeClass.CLASS_PHONE) {
           sb.append("' AND MAP.tkuserassociation = ").append(TypeUserAssociation.USER_ASSOC_CTICTL_IN);
        } else if(tkClass == TypeClass.CLASS_DEVICE_PROFILE) {
           sb.append("' AND MAP.tkuserassociation = ").append(TypeUserAssociation.USER_ASSOC_PROFILE_AVAILABLE);
        } 
		sb.append("AND (Device.tkClass =").append(tkClass);
		if (tkClass == TypeClass.CLASS_PHONE) {
            sb.append(" OR Device.tkClass=").append(TypeClass.CLASS_CTI_ROUTE_POINT);
		}
		sb.append(") order by Device.name");
    	
        ArrayList ls = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name"); 
        return ls;
    }

    /**
     * Lists only devices mapped with the CTI-profile association, regardless of device class,
     * sorted by name.
     */
    private ArrayList buildCTIControlledDevicesList(String pkid) throws Exception {
    	 
    	StringBuffer sb = new StringBuffer(512);

        sb.append("SELECT Device.pkid, Device.name ")
          .append(" FROM Device INNER JOIN EndUserDeviceMap AS MAP ON ")
          .append(" MAP.fkDevice = Device.pkid ")
          .append(" WHERE MAP.fkEndUser='").append(quoteLiteral(pkid))
          .append("' AND MAP.tkuserassociation = ").append(TypeUserAssociation.USER_ASSOC_CTICTL_PROFILE_IN)
		  .append(" order by Device.name");
    	
        ArrayList ls = DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name"); 
        return ls;    	       
    }
    
    /**
     * Returns the fkNumPlan of the first mapping with the given usage for the form's user, or null
     * when there is none. The connection is opened and closed within the call.
     */
    private String getControlledExtension(long dnType) throws Exception {
    	String extPkid = null;
    	UserForm form = (UserForm)m_form;
    	CCMConnector con = null;
    	ResultSet rs = null;
    	
    	try {
    		con = new CCMConnector();
        
    		PreparedStatement pstmt = con.prepareStatement("SELECT * FROM EndUserNumPlanMap WHERE fkEndUser=?" +
    							  " AND tkDNUsage=?");
    		pstmt.setString(1, form.getPkid());
    		pstmt.setLong(2, dnType);
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			extPkid = rs.getString("fkNumPlan");
    		}
    		rs.close();
    	}catch(Exception e) {
            LOG.error("Exception: " + e.getMessage());
    		if(con != null){
            	con.close();
    		}
            throw e;
    	} finally{
    		if(rs != null){
        		rs.close();
    		}
    		if(con != null){
            	con.close();
    		}
    	}   	
    	return extPkid;
    }
    
    /**
     * Returns the device mapped as the user's primary mobility device, or null; select uses it to
     * preselect the form field.
     */
    private String getPrimaryUserDevice() throws Exception {
    	String defPkid = null;
    	UserForm form = (UserForm)m_form;
    	CCMConnector con = null;
    	ResultSet rs = null;
    	
    	try {
    		con = new CCMConnector();
        
    		PreparedStatement pstmt = con.prepareStatement("SELECT fkDevice FROM EndUserDeviceMap WHERE fkEndUser=?" +
    							  " AND tkUserAssociation = ?");
    		pstmt.setString(1, form.getPkid());
    		pstmt.setLong(2, TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE);
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			defPkid = rs.getString("fkDevice");
    		}
    		rs.close();
    	}catch(Exception e) {
            LOG.error("Exception: " + e.getMessage());
    		if(con != null){
            	con.close();
    		}
            throw e;
    	} finally{
    		if(rs != null){
        		rs.close();
    		}
    		if(con != null){
            	con.close();
    		}
    	}   	
    	return defPkid;
    }

    
    /**
     * Returns the first device whose mapping has the default flag set to 't', or null. doUpdate
     * keeps that flag on at most one device.
     */
    private String getDefaultProfile() throws Exception {
    	String defPkid = null;
    	UserForm form = (UserForm)m_form;
    	CCMConnector con = null;
    	ResultSet rs = null;
    	
    	try {
    		con = new CCMConnector();
        
    		PreparedStatement pstmt = con.prepareStatement("SELECT * FROM EndUserDeviceMap WHERE fkEndUser=?" +
    							  " AND defaultProfile='t'");
    		pstmt.setString(1, form.getPkid());
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			defPkid = rs.getString("fkDevice");
    		}
    		rs.close();
    	}catch(Exception e) {
            LOG.error("Exception: " + e.getMessage());
    		if(con != null){
            	con.close();
    		}
            throw e;
    	} finally{
    		if(rs != null){
        		rs.close();
    		}
    		if(con != null){
            	con.close();
    		}
    	}   	
    	return defPkid;
    }

    /**
     * Reads the flag from processconfig for the fixed parameter name and service. Any failure,
     * including a missing row, is logged and reported as false.
     */
    private boolean isIPCCExpressInstalled(){
        boolean isInstalled = false;
        CCMConnector con = null;
        
        try{
            con = new CCMConnector();
            String sql = "SELECT paramvalue FROM processconfig WHERE paramname='IAQInstalledFlag' AND tkservice=11";
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);
            if(rs.next()){
                isInstalled = rs.getBoolean("paramvalue");
            }
        }catch(Exception e) {
            LOG.error(e.getMessage());
        } finally{
            if(con != null){
                con.close();
            }
        }
        return isInstalled;
    }

    /**
     * Copies the first app-server mapping of the user into the form: its key, name and content,
     * the last as the object id. Errors are logged and swallowed, so select goes on without these
     * fields.
     */
    private void populateConcertoProperties() throws Exception {
    	CCMConnector con = null;
    	
    	UserForm form = (UserForm)m_form;
    	try{
    		con = new CCMConnector();
    		String sql = "SELECT E.content, A.name, E.fkappserver from appserver AS A JOIN enduserappservermap AS E ON E.fkappserver = A.pkid WHERE E.fkenduser = ?"; 
    		LOG.debug(sql);
    		PreparedStatement pstmt = con.prepareStatement(sql);
    		pstmt.setString(1, form.getPkid());
    		ResultSet rs = pstmt.executeQuery();
    		if(rs.next()){
    			form.setFkappserver(rs.getString("fkappserver"));
    			form.setFkappserver_name(rs.getString("name"));
    			form.setObjectid(rs.getString("content"));
    			
    		}
    	}catch(Exception e) {
    		LOG.error(e.getMessage());
    	} finally{
    		if(con != null){
    			con.close();
    		}
    	}
    }

    // removes a newly inserted user whose credentials could not be set
    private void removeUserOnInsertFail() throws Exception {
        // Finds the pkid by login name rather than from the form, then points the form at that row
        // so delete(), with its subscriber cleanup, acts on it. The pkid is nulled afterwards so
        // the form no longer refers to the deleted user.
        String pkidStr = null;
    	UserForm form = (UserForm)m_form;
    	CCMConnector con = null;
    	ResultSet rs = null;
    	
    	try {
    		con = new CCMConnector();
        
    		PreparedStatement pstmt = con.prepareStatement("SELECT pkid FROM EndUser WHERE userid=?");
    		pstmt.setString(1, form.getUserid());
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			pkidStr = rs.getString("pkid");
    		}
    		rs.close();
    		
    		form.setPkid(pkidStr);
	    	
    		delete();
    		
    		form.setPkid(null);
    	}catch(Exception e) {
            LOG.error("Exception: " + e.getMessage());
    		if(con != null){
            	con.close();
    		}
            throw e;
    	} finally{
    		if(rs != null){
        		rs.close();
    		}
    		if(con != null){
            	con.close();
    		}
    	}   	

    }

    /**
     * Computes the difference between the semicolon-separated new group ids and the user's current
     * ones. Matches are case-insensitive and removed from the old list; unmatched new ids are
     * inserted, and whatever stays in the old list is deleted. For example, old [A, B] with new
     * "b;C" inserts C and deletes A. Each change is audit-logged, with the last argument set by
     * whether exactly one row changed.
     */
    private void updateUserGroupMembers(CCMConnector con,
			String pkid, String userId, String usergroupList, HttpServletRequest request
			, boolean isSuperUser) throws Exception {
		PreparedStatement pstmt = null;
		String updaterId = request.getRemoteUser();
		try {
			List oldUGs = this.getOldUsergroups(pkid);

			if (usergroupList != null && usergroupList.length() > 0) {
				String[] newUGs = usergroupList.split(";");
				for (int j = 0; j < newUGs.length; j++) {
					boolean found = false;
	    			for (int k = 0; k < oldUGs.size(); k++) {
		    			if (newUGs[j].equalsIgnoreCase((String)oldUGs.get(k))) {
		    				found = true;
	                        // remove the group id from the list as we don't
	                        // need to process entry in previous list
	                        oldUGs.remove(k);     
		                    break;
		    			}
				    }
				    if(!found) {
                        // A caller who is not a super user cannot add anyone to a super group; the
                        // exception ends doUpdate before its commit, rolling back the whole save.
                        if (!isSuperUser && UserUtil.isSuperGroup(newUGs[j]))
                        {
                            throw new AdminException(
                                    (int) TypeAdminError.ADMIN_ERROR_CANT_ADD_USER_TO_SUPER);
                        }

			    		pstmt = con.prepareStatement(INSERT_UG_MEMBER);
			    		// Each membership row gets its own new GUID as pkid.
			    		pstmt.setString(1, (new com.cisco.ccm.dbl.RandomGUID(false)).toString());
			    		pstmt.setString(2, pkid);
			    		pstmt.setString(3, newUGs[j]);
	        		    int rows = pstmt.executeUpdate();
		                LOG.debug("Added " + rows + " usergroup members.");
		                // The group name is looked up only for the audit text; the insert itself
		                // uses the id.
		                String ug = com.cisco.ccm.admin.utilities.DbRead.getStringCol(
                            "dirgroup", "name", "pkid", newUGs[j]);
		                String audDetails = "End user " + userId + " added to usergroup " + ug;

		                if (rows == 1) {
		                    AuditLogUtil.logAdminAudit(audDetails, updaterId, 
		                    		request.getRemoteAddr(), 5, 
		                    		2, 0);
		                } else {
		                    AuditLogUtil.logAdminAudit(audDetails, updaterId,
		                    		request.getRemoteAddr(), 5, 
		                    		2, 1);
		                }
	    		    }
				}
	    	}
	    	
		    for (int k = 0; k < oldUGs.size(); k++) {
				// Empty ids are skipped. The statement is prepared again for each group, and only
				// the last one is closed in finally.
				if (((String)oldUGs.get(k)).length() > 0) {
					pstmt = con.prepareStatement(DELETE_UG_MEMBER);
					pstmt.setString(1, pkid);
					pstmt.setString(2, (String)oldUGs.get(k));
	
		    		int rows = pstmt.executeUpdate();
                    LOG.debug("Deleted " + rows + " usergroup members.");
		            String ug = com.cisco.ccm.admin.utilities.DbRead.getStringCol("dirgroup",
                                             "name", "pkid", (String)oldUGs.get(k));
		            String audDetails = "End user " + userId + " removed from usergroup " + ug;

                    if (rows == 1) {
                        AuditLogUtil.logAdminAudit(audDetails, updaterId,
	                    		request.getRemoteAddr(), 5, 
	                    		2, 0);
                    } else {
                        AuditLogUtil.logAdminAudit(audDetails, updaterId, 
	                    		request.getRemoteAddr(), 5, 
	                    		2, 1);
                    }
                }
            }

	     } catch (Exception e) {
            LOG.error("Exception thrown in updateUsergroupMembers. " + e);
            throw e;
        } finally {
            if(pstmt != null)
                pstmt.close();
        }        
    }

    /**
     * Returns the pkids of the groups the user belongs to. The WHERE on fkEndUser keeps only
     * groups joined to the user's map rows. The list is a fresh ArrayList that the caller shrinks
     * as it matches entries.
     */
    private List getOldUsergroups(String pkid)
        throws Exception {
        List oldUGs = new ArrayList();
        FastAccess list = new FastAccess();
            StringBuffer sb = new StringBuffer();
            sb.append(SELECT_GROUP_FOR_USER).append("fkEndUser ='")
              .append(quoteLiteral(pkid)).append("'");
                                           
            list.selectCustom(sb.toString());            

            while (!list.isEOF())
            {
                oldUGs.add(list.getCurrentItem().getStringVal(
                        "pkid"));
                list.moveNext();
            }                        
            
        return oldUGs;
    }
    
    /**
     * Returns the login name for a pkid, or null when no row matches or the query fails, since
     * errors are only logged.
     */
    private String getUserName(String pkid) throws Exception
    {
        String retVal = null;
        String sqlStmt = "SELECT userid FROM enduser WHERE pkid=?";
        CCMConnector con = null;
        ResultSet rs = null;
        
        try
        {
            con = new CCMConnector();
            PreparedStatement pstmt = con.prepareStatement(sqlStmt);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();
            if (rs.next())
            {
                retVal = rs.getString(1);
            }
            
            rs.close();
        }
        catch (Exception e)
        {
            LOG.error("Exception returning user name: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
            }
            if (con != null)
            {
                con.close();
            }
        }
        return retVal;
    }
    
    /**
     * Doubles every single quote so the value stays inside a quoted SQL literal; for example,
     * O'Neil becomes O''Neil. Null is returned as null.
     */
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Runs an insert, update and delete through the handler given by FormHandlerFactory for this
     * package. It then logs the elapsed milliseconds and the form's final values; any exception is
     * logged and not rethrown.
     */
    public static void main(String[] args)
    {
        UserForm form = new UserForm();
        form.setFirstname("Test User AAB");
        form.setMiddlename("User AAB Description");
        
        try
        {
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            
            long begin = 0;
            long end = 0;
            
            begin = System.currentTimeMillis();
            
            fh.insert();
            
            form.setFirstname("Test");
            form.setMiddlename("User");
            fh.update();
            
            fh.delete();
            
            end = System.currentTimeMillis();
            
            LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));
            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("First name: " + form.getFirstname());
            LOG.debug("Middle name: " + form.getMiddlename());
        }
        catch (Exception e)
        {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }
}
