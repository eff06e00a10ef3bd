/*
 * Loads and saves one end user record for an admin form. select fills the UserForm from enduser
 * and its related tables, and masks the password and PIN so that a later save can tell whether
 * they changed. insert and update encrypt the reversible password and then call doUpdate. doUpdate
 * writes the user row, MLPP authentication, device and extension maps, auto-attendant prompt,
 * group membership and presence in one transaction. After the commit it pushes a changed password
 * or PIN through AuthenticationImpl. The methods share m_form, plus vf and inputMap from the base
 * class, and the group update runs only after setPermissionOnSubresources has set the form's
 * permission levels.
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
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.utilities.SystemDefaults;
import com.cisco.ccm.admin.utilities.UpdateUnityUsersPinUtil;
import com.cisco.ccm.admin.utilities.UserUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A form handler class for user form
 *
 */
public class UserFormHandler extends BaseFormHandler {
    
    private static final Log LOG = LogFactory.getLog(UserFormHandler.class);

    /**
     * Name of the enterprise parameter read by updateUserGroupMembers. When its value is "F", a
     * non-superuser may not add a user to an admin group.
     */
    private static final String RESTRICT_USER_PARAM = "restrictNonSuperUser";
    
   protected static final String ERROR_USER_NOT_FOUND = "User not found: ";
   
   /**
    * Insert query for adding a usergroup member to a usergroup
    */
   private static final String INSERT_UG_MEMBER = "INSERT INTO enduserDirGroupMap" +
           " (pkid, fkEndUser, fkDirGroup)  VALUES (?,?,?)";

   /**
    * Delete query for deleting a usergroup member from a usergroup
    */
   private static final String DELETE_UG_MEMBER = "DELETE FROM enduserDirGroupMap" +
           " WHERE fkEndUser = ?  and fkDirGroup = ? ";

   /**
    * Select query for populating the old and new usergroup members
    */
   private static final String SELECT_GROUP_FOR_USER = "SELECT G.pkid, G.name" +
           " FROM  dirgroup AS G" +
           " LEFT OUTER JOIN enduserDirGroupMap as GM" +
           " ON G.pkid = GM.fkDirgroup" +
           " WHERE ";
   
   
   /**
    * Constructor
    * 
    * @param form
    *            User form
    */
   public UserFormHandler( UserForm form ) {

      // The base class keeps the form as m_form, which every helper here casts back to UserForm.
      super( form );
   }
   
   
   /**
    * Initialize form with default values
    * 
    */
   public void initDefaults() throws Exception {

      // The base defaults are applied first, and then the four credential fields are cleared, so a
      // fresh form never carries a password, PIN, reversible password or MLPP password over from
      // an earlier use.
      super.initDefaults();

      UserForm form = (UserForm) m_form;

      form.setPassword( null );
      form.setPin( null );
      form.setPasswordReverse( null );
      form.setMlpppassword(null);
   }


   /**
    * Retrieve data from database table for form with given pkid
    * 
    * @param request
    *           Http Servlet request object
    * @param baseForm
    *           form with key values set
    * @param mappingParam
    *           mapping parameter in struts-config
    * 
    * @return boolean true if records are found otherwise false
    * @throws Exception
    */
   public boolean select(HttpServletRequest request, BaseItemForm baseForm,
         String mappingParam) throws Exception {

      // retVal starts from the enduser populate. It is overwritten whenever the crsapplication or
      // MLPP row is found, so the returned value reflects the last populate that ran.
      boolean retVal = false;
      boolean isEmMaxNull = false;
      String sql;
      ResultSet rs;
      PreparedStatement pstmt = null;
      UserForm form = (UserForm) baseForm;      
      // The user key comes from the "key" request parameter, not from baseForm. The same pkid is
      // used for every lookup below until form.getPkid() takes over.
      String pkid = request.getParameter( "key" );
      CCMConnector con = new CCMConnector();
      try {
      // Records whether the stored emmaxlogintime is null before populate runs. This lets the form
      // show an empty field instead of trying to format a missing number.
      pstmt = con.prepareStatement("SELECT * from enduser where emmaxlogintime is null AND pkid=?");
      pstmt.setString(1,pkid);
      ResultSet rs1 = pstmt.executeQuery();
      if(rs1.next())
      	isEmMaxNull=true;
      
      // If several service profiles are flagged as default, the loop leaves the last row's pkid on
      // the form.
      sql = "SELECT * from ucserviceprofile where isdefault='t'";
      rs = con.executeQuery( sql );
      while( rs.next() )
      {
        form.setDefaultserviceprofile(rs.getString("pkid"));
      }
      rs.close();
      rs1.close();
      // Loads the enduser columns into the form. A false result means that no row matched the key.
      retVal = form.populate( pkid );
      
      if(isEmMaxNull) form.setEmMaxLoginTime("");
      else
      {
      	if(form.getEmMaxLoginTime()!=null)
      	{
	    	LOG.debug("Maximum Login Time"+form.getEmMaxLoginTime());
	      	// Splits the stored number into quotient and remainder by 60, with the remainder
	      	// padded to two digits. For example, 125 becomes "2:05" and 60 becomes "1:00". A value
	      	// that is not numeric throws NumberFormatException.
	      	int maxLoginTime = Integer.parseInt(form.getEmMaxLoginTime());
	      	String formattedMaxLoginTime = Integer.toString(maxLoginTime/60) + ":" + ((maxLoginTime%60 < 10)? "0" + Integer.toString(maxLoginTime%60): Integer.toString(maxLoginTime%60));
	       	form.setEmMaxLoginTime(formattedMaxLoginTime);
	  	}
      }
      String userName = null;
      String LDAPDirPkid = null;
      // A missing pkid leaves userName null. That null is later passed to the minimum credential
      // length lookups.
      if(form.getPkid()!=null)
      {
      	userName = getUserName(form.getPkid());
        sql = "Select fkdirectorypluginconfig from enduser where pkid=?";
        pstmt = con.prepareStatement(sql);
        pstmt.setString(1, form.getPkid());
        rs = pstmt.executeQuery();
        // The user counts as a directory user when fkdirectorypluginconfig is set. doUpdate relies
        // on this flag to keep directory-synchronized columns out of the update. If no row
        // matches, the flag is left as it was.
        while(rs.next())
        {
        	LDAPDirPkid = rs.getString("fkdirectorypluginconfig");
        	if( LDAPDirPkid != null)
        	{
        	  form.setIsldapuser(true);
        	}else{
        	   form.setIsldapuser(false);
        	}
        }
       }
        
        boolean isSyncOn = LdapUtil.isSyncOn();
        // Stored as the string "true" or "false".
        form.setBlocked(Boolean.valueOf(isSyncOn).toString());

      // A new user gets empty password and PIN fields. An existing user gets a fixed mask of
      // asterisks, which is copied into the hidden fields below, so doUpdate skips the credential
      // update when the submitted value still equals the mask.
      if( ( form.getPkid() == null ) || ( form.getPkid().length() == 0 ) ) {

         form.setPassword( "" );
         form.setPin( "" );

      } else {

         form.setPassword( "****************************************" );
         form.setPin( "****************************************" );
         // the user's groups, which the save (with the groups sub-resource) writes back as the page shows them
         form.setUsergroupList( String.join( ";", getOldUsergroups( form.getPkid() ) ) );
      }

      // The hidden and confirm copies are made only when the user row was found. The hidden copies
      // are the baseline that doUpdate and update compare against to decide whether a credential
      // was edited.
      if( retVal ) {

         form.setPasswordConfirm( form.getPassword() );
         form.setPinConfirm( form.getPin() );

         form.setPasswordHidden( form.getPassword() );
         form.setPinHidden( form.getPin() );
         // The hidden reversible password holds the stored value. update re-encrypts only when the
         // submitted value differs from it, so an untouched, already encrypted value is not
         // encrypted a second time.
         form.setPasswordReverseHidden( form.getPasswordReverse() );
         
         form.setPasswordReverseConfirm(form.getPasswordReverse());

         form.setIpccInstalled( String.valueOf( isIPCCExpressInstalled() ));

         form.setAutoAttendantInstalled( String.valueOf(
                    CrsUtil.isAutoAttendantInstalled() ) );

         // Set primary extension
         form.setPrimaryExtension( getControlledExtension( TypeDNUsage.DN_USAGE_PRIMARY ) );
         // The ICD extension is read the same way as the primary one, with the ICD DN usage type.
         // It is null when no mapping exists.
         form.setIcdExtension( getControlledExtension( TypeDNUsage.DN_USAGE_ICD ) );

         // Set default profile
         form.setDefaultProfile( getDefaultProfile() );

         // Errors in this lookup are logged and swallowed, so the app server fields may simply
         // stay empty.
         populateConcertoProperties();
         
         populatePresence( form );
         
      }

      // The device lists are built whether or not the user row was found. The association and
      // class filters that select each list are set inside buildControlledDevicesList.
      form.setDeviceList(buildControlledDevicesList(form.getPkid(), TypeClass.CLASS_PHONE));
		form.setDeviceProfileList(buildControlledDevicesList(form.getPkid(), TypeClass.CLASS_DEVICE_PROFILE));
		form.setCtiDeviceProfileList(buildCTIControlledDevicesList(form.getPkid()));
		
      // If a crsapplication row exists for the user, its columns are copied onto the form. The
      // pkid is then reset to the end user key, so that later saves still target the user.
      ItemObj crsapplication = new ItemObj( "crsapplication" );
      if( crsapplication.retrieve( "fkenduser", pkid ) ) {

         retVal = form.populate( crsapplication );
         form.setPkid( pkid );
      }

      // The MLPP row is loaded the same way. Its password is copied into the confirm and hidden
      // fields so that doUpdate can detect an unchanged MLPP password and keep the stored
      // ciphertext.
      ItemObj endusermlppauthentication = new ItemObj(
            "endusermlppauthentication" );
      if( endusermlppauthentication.retrieve( "fkenduser", pkid ) ) {

         retVal = form.populate( endusermlppauthentication );
         form.setPkid( pkid );
         if(retVal)
         {
           form.setMlpppasswordConfirm(form.getMlpppassword());
           form.setMlpppasswordHidden(form.getMlpppassword());
         }
      }

      form.setUnityIntegrated(String.valueOf(ConcertoUtilities.isUnityIntegrated()));
      // The minimum password and PIN lengths are looked up for this user name (null for a new
      // user), so the page can check the length before submitting.
      form.setMincredlenpwd( IMSOverlay.getMinimumCredentialLength( userName, TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PASSWORD));
      form.setMincredlenpin( IMSOverlay.getMinimumCredentialLength( userName, TypeCredentialUser.CREDENTIAL_USER_END_USER, TypeCredential.CREDENTIAL_PIN));
      form.setCupserver(getCupServer());
      form.setSystemDefaultfkucuserprofile(SystemDefaults.getSystemDefaultUserProfile());
      
		// Closes the result set last assigned to rs, which is either the default profile query or
		// the directory plugin query.
		rs.close();
		
		/* For enduser. check for permission on all the subresources*/
		setPermissionOnSubresources(form, request);

      // The connection is closed in the finally block even when a lookup throws.
      return retVal;
      } finally {
         con.close();
      }
   }

   /**
    * Insert a new record into database for the form
    * 
    * @param request
    *           Http Servlet request object
    * @param _form
    *           form with key values set
    * 
    * @throws Exception
    */
   public void insert(HttpServletRequest request, BaseItemForm _form )
         throws Exception {

      // The new pkid is generated before doUpdate, so the user row and every child row (MLPP,
      // device maps, extensions, groups) reference the same key.
      UserForm form = (UserForm ) _form;
      form.setPkid( new RandomGUID( false ).toString() );
      // The plain text is kept so that, on failure, the form can be redisplayed with what the user
      // typed rather than the ciphertext. An empty or null reversible password is stored as it is.
      String plainPassReverse = form.getPasswordReverse();
      CCMEncryption encrypter = new CCMEncryption();
      
      if (form.getPasswordReverse() != null &&  form.getPasswordReverse().length() > 0 ) {
      	
      	String encryptedString = encrypter.encryptPasswordHex(form.getPasswordReverse());
      	form.setPasswordReverse(encryptedString); 
      }
      
      try {
      	doUpdate( true , request);
      }
      	catch( Exception e ) {
      	
      	// The exception is rethrown after the restore, so callers still see the failure.
      	form.setPasswordReverse( plainPassReverse );
      	throw e;
      }
   }

   /**
    * Update database table for this form
    * 
    * @param request
    *           Http Servlet request object
    * @param _form
    *           form to update
    * 
    * @throws Exception
    */
   public void update(HttpServletRequest request, BaseItemForm _form )
         throws Exception {

      UserForm form = ( UserForm ) _form;
      CCMEncryption encrypter = new CCMEncryption();
      String plainPassReverse = form.getPasswordReverse();
      // Encrypts only when the value differs from the hidden copy loaded by select. An unchanged
      // value is already the stored ciphertext and passes through as it is. An empty new value is
      // saved without encryption.
      if (form.getPasswordReverse() != null && !form.getPasswordReverse().equals
			(form.getPasswordReverseHidden()) )
      {
      	if (form.getPasswordReverse().length()>0) {
      		
      		String encryptedString = encrypter.encryptPasswordHex(form.getPasswordReverse());
            form.setPasswordReverse(encryptedString);
      	}
			
      }
      
      try {
      	doUpdate( false, request );
	  }
	  catch( Exception e ) {
	  
	  	// Restores the typed value before rethrowing, as insert does.
	  	form.setPasswordReverse( plainPassReverse );
		throw e;
	  } 
   }

   /**
    * Activate a user
    * 
    * @throws Exception
    */
   public void activateLocalUser() throws Exception {

      // These three methods only delegate to the base class and add no behaviour.
      super.activateLocalUser();
   }

   /**
    * Deactivate a user
    * 
    * @throws Exception
    */
   public void deactivateLocalUser() throws Exception {

      super.deactivateLocalUser();
   }

   /**
    * Deactivate a LDAP user
    * 
    * @throws Exception
    */
   public void deactivateLDAPUser() throws Exception {

      super.deactivateLDAPUser();
   }

   /* Helper Methods */

   protected void doUpdate( boolean isNew, HttpServletRequest request ) throws Exception {
   
   	// Whether the logged-in administrator is a superuser. Only updateUserGroupMembers uses this,
   	// to restrict adding users to super and admin groups.
   	boolean isSuperUser = UserUtil.isSuperUser( request.getRemoteUser() );

   	// rollBack stays true until the commit succeeds. Failures after that point, such as the
   	// credential or PIN update, leave the committed rows in place, and a new user is removed
   	// through removeUserOnInsertFail instead.
   	Boolean rollBack = true;
      UserForm form = ( UserForm ) m_form;      
      ResultSet rs;
      ResultSet rs3;
      String sqlUser = "";
      int rows;
      boolean needUpdate;
      PreparedStatement pstmt = null;            
      PreparedStatement pstmt2 = null;
      // Starts as the form value. On an update with an unchanged MLPP password, this is the stored
      // ciphertext from select and is written back unchanged.
      String encryptedMlpppasswordString = form.getMlpppassword();
      CCMEncryption encrypter = new CCMEncryption();
      
      // Connection must be passed as it is used for transaction control
      CCMConnector con = new CCMConnector();
      
            
      // The builder targets the primary table here. The auto-attendant block later switches it to
      // crsapplication, so the statements that use the primary table must be built before that
      // point.
      vf.setTable( form.getPrimaryTable() );
      
      // An empty alternate identifier is stored as null
      if("".equalsIgnoreCase(form.getKeypadenteredalternateidentifier()))
      {
      	// Comparing with "".equalsIgnoreCase also handles a null value without throwing.
      	form.setKeypadenteredalternateidentifier(null);
      	
      }
      
      try {
         // The column map is built from the form before the transaction starts. For directory
         // users it is trimmed below, before the update string is built from it.
         inputMap = getInput( form );

         con.beginTransaction();
         
         needUpdate = false;
         rows = 0;
         // A new user row is inserted at once. For an existing user the update string is only
         // built here, and it is executed later under needUpdate, after the MLPP block, inside the
         // same transaction.
         if( isNew ) {

            sqlUser = vf.buildInsertString( inputMap );
            LOG.debug(sqlUser );
            rows = con.executeUpdate( sqlUser );
            LOG.debug( String.valueOf( rows ) + " row(s) affected." );
         } else {

            needUpdate = true;
            
            //finds if a user has converted from LDAP to local user
            if( (form.getConvertuseraccount()).equalsIgnoreCase("true") )
            {
			// Converting to a local user detaches the directory link and clears the unique
			// identifier. The flag is then reset to "false", so a redisplayed form does not repeat
			// the conversion.
			pstmt2 = con.prepareStatement( "Update enduser set fkdirectorypluginconfig=null, uniqueidentifier='' where pkid=?"); 
            pstmt2.setString( 1, form.getPkid() );
            pstmt2.executeUpdate( );
            form.setConvertuseraccount("false");
            }
            
            // LDAP-synchronized attributes are not updated for LDAP users
            if( form.getIsldapuser() )
            {
              // Directory users keep their synchronized columns. The matching keys are removed
              // through the iterator, which avoids ConcurrentModificationException, and so the
              // built update never overwrites them. Key names are compared without regard to case.
              Iterator iterator = inputMap.keySet().iterator();
             String key = null;

             while (iterator.hasNext()) {

              key =  iterator.next().toString();
              if( key.equalsIgnoreCase( "firstname" ) || key.equalsIgnoreCase( "lastname" ) ||
                key.equalsIgnoreCase( "userid" ) || key.equalsIgnoreCase( "middlename" ) || key.equalsIgnoreCase( "displayname" ) || key.equalsIgnoreCase( "telephonenumber" ) || key.equalsIgnoreCase( "mailid" ) || key.equalsIgnoreCase( "manager" ) || key.equalsIgnoreCase( "department" ) || key.equalsIgnoreCase( "title" ) || key.equalsIgnoreCase( "mobile" ) || key.equalsIgnoreCase( "homePhone" ) || key.equalsIgnoreCase( "pager" )
                )
              {
              	iterator.remove();
              	                
              }                
             }           
            }
            
            sqlUser = vf.buildUpdateString( inputMap );
         }

         // Insert, update or delete the MLPP authentication record
         if( isNew ) {
         
         	// For a new user, the MLPP row is inserted only when both the numeric user id and the
         	// MLPP password are non-empty. Otherwise no row is written.
         	if(((form.getNumericuserid()).length() > 0))
			{	
								
				if(( form.getMlpppassword()).length()>0)
				{
					if(form.getMlpppassword()!=null )
					{
						encryptedMlpppasswordString=encrypter.encryptPasswordHex(form.getMlpppassword());	
					}
										
					// The row pkid comes from the database newid() function. Only the other four
					// columns are bound.
					pstmt2 = con.prepareStatement( "INSERT INTO EndUserMlppAuthentication (pkid, "
					+ "tkpatternprecedence, numericuserid, fkenduser, mlpppassword) VALUES (newid(),?,?,?,?)");
					pstmt2.setString( 1 , form.getTkpatternprecedence() );
					pstmt2.setString(2 , form.getNumericuserid() );
					pstmt2.setString( 3, form.getPkid() );			
					pstmt2.setString( 4 , encryptedMlpppasswordString);
					
					LOG.debug(pstmt2.toString());
					
					pstmt2.executeUpdate();
								
				}
         	}
         }
         else
         {
         	
			// On update, the MLPP row is upserted when both fields are filled and deleted
			// otherwise. For example, clearing the numeric user id on the page removes the stored
			// MLPP record.
			if((form.getNumericuserid()).length()!=0 && (form.getMlpppassword()).length()!=0)
			
			{	
					if(form.getMlpppassword()!=null )
					{
						// Encrypt only if the password differs from the value
						// shown in view mode
						 
						if( form.getMlpppassword() != null && 
								!(form.getMlpppassword()).equals(form.getMlpppasswordHidden())) 
	{
									// A password equal to the hidden copy is the stored ciphertext
									// and is not encrypted again. Only a changed, non-empty value
									// is encrypted.
									if (form.getMlpppassword().length()>0) {		
			
										encryptedMlpppasswordString=encrypter.encryptPasswordHex( form.getMlpppassword());									
				
									}
									
						}
							
								}
					       
						// The count is compared as the string "1". A count of 0, or any other
						// count, takes the insert branch.
						pstmt = con.prepareStatement( "SELECT count(*) AS count FROM EndUserMlppAuthentication " + "WHERE fkEndUser = ?");
						pstmt.setString( 1, form.getPkid() );
						 rs3 = pstmt.executeQuery();
						 if(rs3.next() && "1".equals(rs3.getString("count")))
						 {
						 	
										pstmt2 = con.prepareStatement( "UPDATE EndUserMlppAuthentication SET tkPatternPrecedence=?, NumericUserID=?, MLPPPassword=? WHERE fkenduser=?");
										pstmt2.setString( 1, form.getTkpatternprecedence() );
										pstmt2.setString( 2, form.getNumericuserid() );
										pstmt2.setString( 3, encryptedMlpppasswordString );
										pstmt2.setString( 4, form.getPkid() );
									LOG.debug( pstmt2.toString() );
									pstmt2.executeUpdate();
											 			
						 }
						 else
						 {
									pstmt2 = con.prepareStatement( "INSERT INTO EndUserMlppAuthentication (pkid, "
									+ "tkpatternprecedence, numericuserid, fkenduser, mlpppassword) VALUES (newid(),?,?,?,?)");
									pstmt2.setString( 1 , form.getTkpatternprecedence() );
									pstmt2.setString(2 , form.getNumericuserid() );
									pstmt2.setString( 3, form.getPkid() );			
									pstmt2.setString( 4 , encryptedMlpppasswordString);
									
									LOG.debug(pstmt2.toString());
									
									pstmt2.executeUpdate();
									
						 }
			}
			else
			{
				pstmt = con.prepareStatement( "DELETE from EndUserMlppAuthentication "
						+ "WHERE fkEndUser = ?");
		         pstmt.setString( 1, form.getPkid() );
		         LOG.debug( pstmt.toString() );
		         pstmt.executeUpdate();				
			}
         }
         
         // The deferred enduser update runs here, still within the open transaction.
         if( needUpdate ) {
         
         	LOG.debug(sqlUser);
            rows = con.executeUpdate( sqlUser );
            LOG.debug( String.valueOf( rows ) + " row(s) affected." );
         }

         // Update devices from map table
         if( form.getRemovedDeviceList().length() > 0 ) {
	         String sql = "DELETE FROM EndUserDeviceMap" +
	         " WHERE fkEndUser=? AND fkDevice=? AND tkUserAssociation IN (?,?)";

	         pstmt = con.prepareStatement( sql );
	      
	         String[] deviceIds = form.getRemovedDeviceList().split( "," );
	         if( deviceIds != null && deviceIds.length > 0 ) {
	         	
	            pstmt.setString( 1, form.getPkid() );
	            for( int index = 0; index < deviceIds.length; index++ ) {
	            	
	            	if( deviceIds[index] != null && deviceIds[index].length() > 0) {

		                 pstmt.setString( 2, deviceIds[index] );
		                 pstmt.setLong( 3, 5 );
		                 pstmt.setLong( 4, 1 );
		                 LOG.debug( pstmt.toString() );
		                 pstmt.executeUpdate();
	               }
	            }
	         }

	         pstmt.close();
         }
         
         // Removed CTI devices are deleted only with association 7, so phone and profile mappings
         // for the same device are kept.
         if( form.getRemovedCTIDeviceList().length() > 0 ) {
	         String sql = "DELETE FROM EndUserDeviceMap" +
	         " WHERE fkEndUser=? AND fkDevice=? AND tkUserAssociation=?";

	         pstmt = con.prepareStatement( sql );
	      
	         String[] ctideviceIds = form.getRemovedCTIDeviceList().split( "," );
	         if( ctideviceIds != null && ctideviceIds.length > 0 ) {
	         	
	            pstmt.setString( 1, form.getPkid() );
	            for( int index = 0; index < ctideviceIds.length; index++ ) {
	            	
	            	if( ctideviceIds[index] != null && ctideviceIds[index].length() > 0) {

		                 pstmt.setString( 2, ctideviceIds[index] );
		                 pstmt.setLong( 3, 7 );
		                 LOG.debug( pstmt.toString() );
		                 pstmt.executeUpdate();
	               }
	            }
	         }

	         pstmt.close();
         }
		 
		 //insert device list
         String sql = "INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, " +
		      "tkUserAssociation) " +
            " VALUES (newid(), ?,?, (SELECT CASE WHEN tkClass=1" +
             " OR tkClass=10" +
              " THEN 1" +
               " WHEN tkClass=254" +
                " THEN 5" +
                 " END FROM Device WHERE pkid=?))";
         
         // The insert derives the association from the device's tkClass through a subquery: 1 or
         // 10 maps to 1, 254 maps to 5, and any other class yields null. Each device id is
         // therefore bound twice.
         pstmt = con.prepareStatement( sql );
			
			//getting the device list       
          pstmt2 = con.prepareStatement( "SELECT * FROM EndUserDeviceMap WHERE fkEndUser=?");
          // The current mappings are read first so that devices already mapped are not inserted
          // again. CTI-controlled profile mappings are kept apart from all others, because each
          // new list is checked only against its own kind.
          pstmt2.setString( 1 , form.getPkid() );
          rs = pstmt2.executeQuery();
          List devList = new ArrayList();
          List devCTIList= new ArrayList();
          
          	while( rs.next() )
          	{
          		
	         		if(rs.getInt("tkuserassociation")==TypeUserAssociation.USER_ASSOC_CTICTL_PROFILE_IN)
		   		   {	         		
		   		   	devCTIList.add(rs.getString( "fkDevice"));
		   		   }
		   		   else{
   		   	
		   		   	devList.add(rs.getString( "fkDevice"));
   		   	  }		   		  		
          	}
            rs.close();
            rs=null;
            
            pstmt2.close();
            
            //Inserting Device list
          String[] deviceIds = form.getNewDeviceList().split( "," );
          
          // split never returns null. An empty list gives one empty string, which the length check
          // skips. Because devList is not updated in the loop, an id that appears twice in the new
          // list is inserted once for each occurrence.
          if( deviceIds != null && deviceIds.length > 0 ) {
            
          	pstmt.setString( 1, form.getPkid() );
            for( int index = 0; index < deviceIds.length; index++ ) {
            	
               if( deviceIds[index] != null && deviceIds[index].length() > 0 && 
                    !devList.contains(deviceIds[index])) {
                  
                  pstmt.setString( 2, deviceIds[index] );
                  // The same id fills both the fkDevice column and the subquery that picks the
                  // association.
                  pstmt.setString( 3, deviceIds[index] );
                  LOG.debug( pstmt.toString() );
                  pstmt.executeUpdate();
               }
            }
         }

         pstmt.close();
         
         String sql2="INSERT INTO EndUserDeviceMap (pkid, fkEndUser, fkDevice, " +
		      "tkUserAssociation) " +
            " VALUES (newid(),?,?,?)";
            
         pstmt = con.prepareStatement( sql2 );
            
         String[] ctiDeviceIds = form.getNewCTIDeviceList().split( "," );
            
         if( ctiDeviceIds != null && ctiDeviceIds.length > 0 ) {
            	
               pstmt.setString( 1, form.getPkid() );
               for( int index = 0; index < ctiDeviceIds.length; index++ ) {
            	
               	// New CTI ids are skipped when they already have a CTI-controlled profile mapping,
               	// which is the same duplicate rule as for plain devices.
               	if( ctiDeviceIds[index] != null &&
               	ctiDeviceIds[index].length() > 0 && 
                    !devCTIList.contains(ctiDeviceIds[index]))
                    	{
                     	pstmt.setString( 2, ctiDeviceIds[index] );
                     	pstmt.setString( 3, ctiDeviceIds[index] );
                     	pstmt.setLong( 3, 7 );
                     	LOG.debug( pstmt.toString() );
                     	pstmt.executeUpdate();
                    }
               }
            }

          pstmt.close();
          
          // Remove any default profile
          pstmt = con.prepareStatement("UPDATE EndUserDeviceMap SET defaultprofile='f' WHERE " +
               "fkEndUser=? and defaultprofile = 't'");
          // All default flags for the user are cleared before one is set, so at most one mapping
          // is marked default. If the chosen profile has no mapping row, the second update changes
          // nothing and the user ends with no default.
          pstmt.setString( 1, form.getPkid() );
          pstmt.executeUpdate();
          pstmt.close();
          if (   ( form.getDefaultProfile() != null ) &&
               ( form.getDefaultProfile().length() != 0 ) ) {
              pstmt = con.prepareStatement("UPDATE EndUserDeviceMap SET defaultprofile='t' " +
             	 "WHERE fkEndUser=? AND fkDevice=?");
              pstmt.setString( 1, form.getPkid() );
              pstmt.setString( 2, form.getDefaultProfile() );
              pstmt.executeUpdate();
              pstmt.close();
          }

         // Update primary extension
         sql = "DELETE FROM EndUserNumPlanMap WHERE fkEndUser=? AND tkDNUsage=?";
         // Each extension type is handled by delete then insert. The delete statement keeps the
         // user key bound and is run again for DN usage 1 and 2. The insert statement is reused
         // for both types.
         pstmt = con.prepareStatement( sql );
         sql = "INSERT INTO EndUserNumPlanMap (pkid, fkenduser, fknumplan, " +
               "tkdnusage) VALUES (newid(), ?,?,?)";
         pstmt2 = con.prepareStatement( sql );

         pstmt.setString( 1, form.getPkid() );
         pstmt.setLong( 2, 1 );
         pstmt.executeUpdate();

         // An empty primary extension means that the mapping is only removed.
         if( form.getPrimaryExtension().length() > 0 ) {

            pstmt2.setString( 1, form.getPkid() );
            pstmt2.setString( 2, form.getPrimaryExtension() );
            pstmt2.setLong( 3, 1 );

            LOG.debug( pstmt2.toString() );
            pstmt2.executeUpdate();
         }

         // Update automatic call distributor extension
         pstmt.setLong( 2, 2 );
         // The user key from the earlier binding is still set, so only the usage type changes for
         // the second delete.
         pstmt.executeUpdate();

         if( ( form.getIcdExtension() != null ) &&
               ( form.getIcdExtension().length() > 0 ) ) {

            pstmt2.setString( 1, form.getPkid() );
            pstmt2.setString( 2, form.getIcdExtension() );
            pstmt2.setLong( 3, 2 );

            LOG.debug( pstmt2.toString() );
            pstmt2.executeUpdate();
         }

         // Insert/Update auto-attendant prompt if auto-attendant installed.
         if( ( form.getAutoAttendantInstalled() != null ) && 
               ( "true".equalsIgnoreCase( form.getAutoAttendantInstalled() ) ) ) {

            // The auto-attendant prompt is upserted by fkenduser: an existing crsapplication row
            // is updated and a missing one is inserted. From here on, vf points at crsapplication.
            HashMap hm = new HashMap();
            hm.put( "aapromptname", form.getAapromptname() );
            hm.put( "fkenduser", form.getPkid() );
            String crsappSql = "";
            vf.setTable( "crsapplication" );
            String crsSql = "SELECT pkid FROM crsapplication " +
                     "WHERE fkenduser = ?";
            LOG.debug( crsSql );
            PreparedStatement crsStmt = con.prepareStatement( crsSql );
            crsStmt.setString( 1, form.getPkid() );
            ResultSet crsRs = crsStmt.executeQuery();

            // The update is keyed on fkenduser instead of the row pkid, so the prompt is found
            // without knowing that pkid.
            if( crsRs.next() ) {

               // update
               crsappSql = vf.buildUpdateString( hm, "fkenduser" );
            } else {

               // insert
               crsappSql = vf.buildInsertString( hm );
            }
            LOG.debug( crsappSql );

            if( crsRs != null ) {

               crsRs.close();
            }
            rows = con.executeUpdate( crsappSql );
            LOG.debug( String.valueOf( rows ) + " row(s) affected." );
         }

         // Update usergroup members only if the user has permission to update
         // them.
		 
		// set permission on subresource
		setPermissionOnSubresources(form, request);
		
        // Groups are written only when the administrator's permission on the group sub-resource is
        // at least 2. setPermissionOnSubresources takes the highest value across the matching
        // rows. For example, rows with 1 and 2 give 2 and allow the update, while a single row
        // with 1 does not.
        if( form.getPermissionSubResource() >= 2 ) {
           updateUserGroupMembers( con, form.getPkid(), form.getUserid(), 
               form.getUsergroupList(), request, isSuperUser );
        }

         // Turning off/on the association between user and Presence server
         if( "false".equals(form.getIslocaluser()) ){
             // A user who is not local has presence turned off, so updatePresence deletes any
             // enduserlicense row.
             form.setEnablecups("false");
         }
    	// Presence is written on the same connection, so it commits or rolls back together with
    	// the other changes.
    	updatePresence( con, form.getPkid(), form.getEnablecups() );
         

         con.commitTransaction();
		 // From here on, a failure does not roll back, because the transaction is already
		 // committed.
		 rollBack = false;

         // Update the password through IMS if it was changed
         if( ( form.getPassword() != null ) &&
             !( form.getPassword().equals( form.getPasswordHidden() ) ) ) {
         	
			// A password counts as changed when it differs from the hidden mask or value. The
			// confirm field supplies the new value, and the request principal's name is passed as
			// the updater.
			Credentials userCred = new Credentials();
			userCred.addCredential("AuthLoginName", form.getUserid() );
            userCred.addCredential("AuthLoginPwd", form.getPasswordConfirm() );

			AuthenticationImpl authentication = new AuthenticationImpl();
			IMSResultObj resObj = null;
		
			try {
				resObj = authentication.updateCredential( userCred, request.getUserPrincipal().getName() );
			
				// A non-zero result code becomes an AdminException of code plus 3000, so code 12
				// becomes 3012. A new user is deleted first, so that a user without a password
				// does not remain.
				if ( resObj.getResultCode() != 0 ) {
					
					LOG.debug("IMSResultObj : " + resObj.getMsg());
					if (isNew) {
						removeUserOnInsertFail();						
					}

				throw new AdminException( resObj.getResultCode() + 3000 );                                  
						
				}
			} catch (IMSexception imsExp) {
				
				// An IMSexception is mapped the same way, from its own code plus 3000, after the
				// same clean-up for new users.
				if (isNew) {
					removeUserOnInsertFail();
				}
						
				LOG.debug("IMSException : " + imsExp.toString(), imsExp);
				throw new AdminException (imsExp.getCode() + 3000);
			} 
			
         }

         if( ( form.getPin() != null ) &&
             !( form.getPin().equals( form.getPinHidden() ) ) ) {
             	
         	// Sync the PIN with the Unity app servers, if any are configured
         	if ( !isNew )
         	{
	         	// For an existing user, a changed PIN is first synchronized with the app servers
	         	// counted by UpdateUnityUsersPinUtil, when there are any. Any result other than
	         	// "SUCCESS" is thrown as the AdminException message. New users skip this step.
	         	int unityAppServerCnt = UpdateUnityUsersPinUtil.unityAppServerCount();
	         	if ( unityAppServerCnt > 0 )
	         	{
	         		String unityUpdate = 
	         			UpdateUnityUsersPinUtil.syncUnityAppServerPin ( form.getUserid() , form.getPinConfirm() );
		         	LOG.debug("unityUpdate:" + unityUpdate);
		
					if ( !unityUpdate.equals("SUCCESS") )
					{	  
				    	throw new AdminException(unityUpdate);			     
					}
					else{
						LOG.debug("Unity Pin update successful");
					}
	         	}
         	}

			// The PIN goes through the same credential call as the password. The only differences
			// are the credential key and the confirm field used.
			Credentials userCred = new Credentials();
			userCred.addCredential("AuthLoginName", form.getUserid() );
            userCred.addCredential("AuthLoginPin", form.getPinConfirm() );

			AuthenticationImpl authentication = new AuthenticationImpl();
			IMSResultObj resObj = null;

			try {
				resObj = authentication.updateCredential( userCred, request.getUserPrincipal().getName() );
			
				if ( resObj.getResultCode() != 0 ) {
					
					LOG.debug("IMSResultObj : " + resObj.getMsg());
					if (isNew) {
						removeUserOnInsertFail();						
					}

				throw new AdminException( resObj.getResultCode() + 3000 );                                 
						
				}
			} catch (IMSexception imsExp) {
				
				if ( isNew ) {
					removeUserOnInsertFail();
				}
						
				LOG.debug("IMSException : " + imsExp.toString(), imsExp);
				throw new AdminException (imsExp.getCode() + 3000);
			} 
			
         }
      } catch( Exception e ) {
         // Before the commit, the transaction is rolled back and the permissions are reloaded for
         // the redisplayed form. Reloading only raises values, so levels set earlier are kept.
         // After the commit, the exception is rethrown without a rollback.
         LOG.error( "Exception: " + e.getMessage() );         
         if(rollBack)
		    {
         	con.rollbackTransaction();
			setPermissionOnSubresources(form, request);
     		}
         
         
         throw e;
      } finally {

		if ( con != null ) {
			con.close();
		}
	  }
   }

   /**
    * Delete records from all related tables with this pkid
    * 
    * @throws Exception
    */
   public int delete() throws Exception {

      int rowsDeleted = 0;
      
        UserForm form = (UserForm) m_form;
        // A subscriber record is looked up by user pkid and primary extension. When one exists,
        // the user is also deleted remotely.
        SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(form.getPkid(), form.getPrimaryExtension(), false);
        if (subBean != null ) {

            // The app server bean supplies the address and credentials for the remote call.
            AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean(subBean.getFkappserver() );
            try {
              //Delete the user row at cm
              rowsDeleted = super.delete();
              // delete enduser at unity if one exists            
                Call call = ConcertoUtilities.createUnityAxisCall(appserverBean.getIpaddr(),
                        appserverBean.getAppUserName(), appserverBean.getAppUserPassword(),
                        "ExecuteProc",8000);
                // The stored procedure receives a single parameter string, for example
                // "@ObjectId=" followed by the subscriber object id.
                String params = "@ObjectId=" + subBean.getSubObjectId();
                LOG.debug(params);
                String ret = (String) call.invoke(new Object [] {"csp_SubscriberDelete",params});
                LOG.debug("CiscoUnityDb returned:  " + ret);
            } catch (AxisFault af) { 
                // The local row has already been deleted by super.delete when the remote call
                // fails. An AxisFault is reported as the delete-user admin error, and the local
                // delete is not undone.
                LOG.error(af.dumpToString(),af);
                throw new AdminException( TypeAdminError.ADMIN_ERROR_CUC_DELETE_USER );
            } catch (Exception e) {
                LOG.error(e.getMessage());
                throw e;
            }

        } else {
            
            // Without subscriber information, only the local delete runs.
            LOG.debug("No subcriber bean info returned for user " + form.getPkid());
            rowsDeleted = super.delete();
        }
		
        return rowsDeleted;
    
   }

   /**
	 * Helper method for building the list of controlled devices (by enduser)
	 * @param pkid
	 * @param tkClass
	 * @return
	 * @throws Exception
	 */
	private ArrayList buildControlledDevicesList( String pkid, long tkClass )
			throws Exception {

		// The pkid is quoted into the SQL with single quotes doubled. For CLASS_PHONE, the filter
		// is association 1 and tkClass being the phone class or 10. For 254, it is association 5
		// and tkClass 254. The result is sorted by device name.
		StringBuffer sb = new StringBuffer( 512 );
		sb.append(
				"SELECT Device.pkid, Device.name "
				)
				.append( " FROM Device INNER JOIN EndUserDeviceMap AS MAP ON " )
				.append( " MAP.fkDevice = Device.pkid " )
						.append( " WHERE " ).append( "MAP.fkEndUser='" ).append( String.valueOf( pkid ).replace( "'", "''" ) );
		if (tkClass == TypeClass.CLASS_PHONE){
		    sb.append("' AND MAP.tkuserassociation = ").append( 1 );
		} else if (tkClass == 254)
		    sb.append("' AND MAP.tkuserassociation = ").append( 5 );
		sb.append(" AND (Device.tkClass =").append( tkClass );
		if (tkClass == TypeClass.CLASS_PHONE) {
			sb.append(" OR Device.tkClass=").append(10);
		}
		sb.append(") order by Device.name");

		// The query result becomes a list of options whose value is the device pkid and whose
		// label is the device name.
		return DropDownListDBCollection.getOptList( sb.toString(),
				"pkid", "name" );
	}

	 /**
	   * Helper method for building the list of CTIControlled devices (by enduser)
	   */
	   private ArrayList buildCTIControlledDevicesList(String pkid) throws Exception {

	   	// CTI-controlled devices are those mapped with association 7, whatever their class, sorted
	   	// by name.
	   	StringBuffer sb = new StringBuffer( 512 );
			sb.append(
					"SELECT Device.pkid, Device.name "
					)
					.append( " FROM Device INNER JOIN EndUserDeviceMap AS MAP ON " )
					.append( " MAP.fkDevice = Device.pkid " )
					.append( " WHERE " ).append( "MAP.fkEndUser='" ).append( String.valueOf( pkid ).replace( "'", "''" ) )
					.append( "' AND MAP.tkuserassociation = " ).append( 7 ).append(" order by Device.name");

			return DropDownListDBCollection.getOptList( sb.toString(),
					"pkid", "name" );
	   }
	   
   /**
    * Helper method for getting controlled extension of an enduser (e.g. Primary
    * or ICD)
    * 
    * @param dnType
    * @return
    * @throws Exception
    */
   private String getControlledExtension( long dnType ) throws Exception {

      // Returns the numplan pkid of the first mapping for the user and DN usage type, or null when
      // none exists.
      String extPkid = null;
      String sql = "";
      UserForm form = (UserForm ) m_form;
      ResultSet rs = null;
      CCMConnector con = null;      

      try {

         con = new CCMConnector();
         sql = "SELECT * FROM EndUserNumPlanMap WHERE fkEndUser=? AND tkDNUsage=?";
         PreparedStatement pstmt = con.prepareStatement( sql );
         pstmt.setString( 1, form.getPkid() );
         pstmt.setLong( 2, dnType );
         rs = pstmt.executeQuery();

         if( rs.next() ) {

            // A second matching row, if any, is ignored.
            extPkid = rs.getString( "fkNumPlan" );
         }
         rs.close();
      }catch (Exception e ) {
         LOG.error( "Exception: " + e.getMessage() );
         throw e;
      } finally {
        
        if (con != null) {
            con.close();
        }
         
        if (rs != null) {
    		rs.close();
		}
      }
		
      return extPkid;
   }

   /**
    * Helper method for getting profile id of an enduser (e.g. Default profile)
    * 
    * @return
    * @throws Exception
    */
    
  private String getDefaultProfile() throws Exception {

    // Returns the device pkid of the mapping flagged as default, or null. doUpdate keeps at most
    // one such flag per user.
    String defPkid = null;
    String sql = "";
    UserForm form = (UserForm ) m_form;
    ResultSet rs = null;
    CCMConnector con = null;      

    try {

      con = new CCMConnector();
      sql = "SELECT * FROM EndUserDeviceMap WHERE fkEndUser=? AND defaultProfile='t'";
            PreparedStatement pstmt = con.prepareStatement( sql );
            pstmt.setString( 1, form.getPkid() );
            rs = pstmt.executeQuery();

      if( rs.next() ) {

         defPkid = rs.getString( "fkDevice" );
      }
      rs.close();
      
    }catch (Exception e ) {
       LOG.error( "Exception: " + e.getMessage() );
       throw e;
   } finally {
      
      if (con != null){
          con.close();
      }
      
      if (rs != null) {
          rs.close();
      }
   }

    return defPkid;
  }  

	/**
	 * Helper method to check if ipcc express is installed.
	 * 
	 * @return true if installed, false otherwise or on error
	 */
	private boolean isIPCCExpressInstalled() {
		 // Any error, or a missing row, leaves the result false. The exception is logged, not
		 // thrown.
		 boolean isInstalled = false;
		 CCMConnector con = null;
		 
		 try {
			String sql = "SELECT paramvalue FROM processconfig WHERE " + 
					"paramname='IAQInstalledFlag' AND tkservice=11";
			LOG.debug( sql );
			con = new CCMConnector();
			ResultSet rs = con.executeQuery( sql );
		
			if ( rs.next() ) {
				// The parameter value is read through getBoolean, so its conversion follows the
				// JDBC driver's rules for string to boolean.
				isInstalled = rs.getBoolean( "paramvalue" );
			}
		}
		catch ( Exception e ) {
			LOG.error( e.getMessage(),e );			
		}
		finally {
			
			if ( con != null ) {
				con.close();
			}
		}
		
		return isInstalled;
	}
	
	/**
	 * Helper method to populate user app server information
	 */
	private void populateConcertoProperties() throws Exception {
		
      // Only the first app server mapping for the user is copied to the form. Errors are logged
      // and swallowed, so select continues with those fields empty.
      CCMConnector con = null;
	  UserForm form = (UserForm) m_form;
		
	  try {
		  con = new CCMConnector();
		  String sql = "SELECT E.content, A.name, E.fkappserver from appserver AS A JOIN " +
				  "enduserappservermap AS E ON E.fkappserver = A.pkid WHERE E.fkenduser = ?";
		  LOG.debug( sql );
		  PreparedStatement pstmt = con.prepareStatement( sql );
		  pstmt.setString( 1, form.getPkid() );
		  ResultSet rs = pstmt.executeQuery();
		  
		  if ( rs.next() ) {
			  form.setFkappserver( rs.getString( "fkappserver" ) );
			  form.setFkappserver_name( rs.getString( "name" ) );
			  form.setObjectid( rs.getString( "content" ) );			  
		  }
	  }
	  catch ( Exception e ) {
		  LOG.error( e.getMessage(), e );
	  }
	  finally {
		     
		if ( con != null) {
			con.close();
		}
	  }
	}

   /**
    * Helper method to remove an enduser whenever a new user is inserted and IMS
    * password/credential insertion or Unity PIN insertion fails.
    * 
    * @throws Exception
    */
   private void removeUserOnInsertFail() throws Exception {
   	
   	// The pkid is looked up by userid rather than taken from the form. The form pkid is then set
   	// to it so that delete(), including any remote delete, acts on that row.
   	String pkidStr = null;
      ResultSet rs = null;
      UserForm form = (UserForm ) m_form;
      CCMConnector con = null;

		try {

	        con = new CCMConnector();

	          // get enduser pkid
	         PreparedStatement pstmt = con.prepareStatement( "SELECT pkid FROM EndUser WHERE userid=?" );
	         pstmt.setString( 1, form.getUserid() );
	         rs = pstmt.executeQuery();

	         if( rs.next() ) {

	            pkidStr = rs.getString( "pkid" );
	         }
	         rs.close();
	         form.setPkid( pkidStr );

	         delete();
	         // The pkid is cleared afterwards, so the form is no longer tied to the removed user.
	         form.setPkid( null );

       } catch( Exception e ) {
       
          LOG.error( "Exception: " + e.getMessage() );         	
          throw e;
       } finally {
         	
            if ( con != null) {
            	con.close();
            }
         	
            if (rs != null) {            
                rs.close();
            }
       }	  
   }
	
   /**
    * Helper method to update members in the usergroup. The parameter usergroup
    * list will be broken into multiple usergroup pkids. Usergroups not yet
    * assigned are inserted, and assigned usergroups missing from the list are
    * deleted.
    * 
    * @param con
    * @param pkid
    * @param userId
    * @param usergroupList
    * @throws Exception
    */
    private void updateUserGroupMembers( CCMConnector con, String pkid,
            String userId, String usergroupList, HttpServletRequest request,
            boolean isSuperUser ) throws Exception {

      // The group list is a ";"-separated string of dirgroup pkids, in the same format that select
      // builds with String.join.
      PreparedStatement pstmt = null;

      String updaterId = request.getRemoteUser();
      try {

         if( usergroupList != null && usergroupList.length() > 0) {
            String[] tempGroups = usergroupList.split( ";" );
			
			UserForm form = (UserForm ) m_form;
			
            String userRank = form.getUserRank();
            
            // With no rank chosen, the selected rank stays -1, so the check below cannot fail. A
            // rank that is not numeric throws NumberFormatException.
            int selectedUserRank = -1;
            if( userRank != null ) { 
               selectedUserRank = Integer.parseInt( userRank ); 
            }

			int acgRank = DbRelatedUtil.getAGCRank( con, request, userId, userRank, tempGroups );
			
			// Fails when the rank computed from the chosen groups is below the rank selected for
			// the user. For example, rank "3" against a computed rank of 2 throws, and the message
			// is filled from the user id, the selected rank and the computed rank.
			if( acgRank < selectedUserRank ) {
				CMUIMessageResources commonResources = CMUIMessageResources.
					getCMUIMessageResources("resource.User");
				String[] keys = {userId, userRank, String.valueOf(acgRank)};
				throw new AdminException(commonResources.getMessageNoEscape(
					request.getLocale(),
					"user.failed.update",
					keys));
			}
         }
		 
		 // get the old user groups for the user
		 List oldUGs = getOldUsergroups(pkid);
		 
         if( usergroupList != null && usergroupList.length() > 0) {
            String[] newUGs = usergroupList.split( ";" );
			
            // Each new group is matched against the old ones without regard to case, and a match
            // is removed from oldUGs. Whatever remains is deleted afterwards. For example, old [A,
            // B] and the list "a;C" keep A, insert C and delete B. A group listed twice is
            // inserted again on its second occurrence, because its old entry is already gone.
            for( int j = 0; j < newUGs.length; j++ ) {
               
			   boolean found = false;
			   
			   // iterate through all old usergroups and delete
			   // the one from the old list
			   for (int k=0; k < oldUGs.size(); k++) {
			   	if (newUGs[j].equalsIgnoreCase((String)oldUGs.get(k))) {
			   		found = true;
			   		oldUGs.remove(k);
					break;
			   	}
			   }
			   
			   // if the new usergroup is not found in the old list
			   //  insert it
			   if(!found) {
			   
                  // Make sure only superusers are allowed to add to SU
				  // or AD groups.
				  if( !isSuperUser && 
                      UserUtil.isSuperGroup( newUGs[j] ) ){
                  	// A non-superuser may never add a user to a super group.
                  	throw new AdminException( TypeAdminError.ADMIN_ERROR_CANT_ADD_USER_TO_SUPER );
                  }
				
				  // With the enterprise parameter set to "F", a non-superuser may not add a user
				  // to an admin group either.
				  if( !isSuperUser
					  && DbRead.getEnterpriseParameter( RESTRICT_USER_PARAM ).
				  equalsIgnoreCase("F") 
                      && UserUtil.isAdminGroup( newUGs[j] ) ){
                     throw new AdminException( TypeAdminError.ADMIN_ERROR_ADMIN_GROUP );
                  }
				  
				  // following code to add a user to the user group
               pstmt = con.prepareStatement( INSERT_UG_MEMBER );
               // Membership rows get a GUID generated here rather than in the database.
               pstmt.setString( 1, new RandomGUID( false ).toString() );
               pstmt.setString( 2, pkid );
               pstmt.setString( 3, newUGs[j] );
               int rows = pstmt.executeUpdate();
               
               LOG.debug( "Added " + rows + " usergroup members." );
               // Each change is audited with the group's name. The last argument is 0 when exactly
               // one row was affected and 1 otherwise.
               String ug = DbRead.getStringCol( "dirgroup", "name", "pkid", newUGs[j] );        
               String audDetails = "End user " + userId + " added to usergroup " + ug;
                if( rows == 1 ) {
                    AuditLogUtil.logAdminAudit(audDetails,
                       updaterId,
                       request.getRemoteAddr(),
                       5,
                       2,
                       0 );
                } else {
                    AuditLogUtil.logAdminAudit(audDetails,
                       updaterId,
                       request.getRemoteAddr(),
                       5,
                       2,
                       1 );
                }
              }
            }
         }
		 
		 // Update the remaining old usergroups i.e. delete the old usergroups
		 for (int k=0; k< oldUGs.size(); k++) {
			// delete action
            if(((String)oldUGs.get(k)).length() > 0) {
               pstmt = con.prepareStatement( DELETE_UG_MEMBER );
               pstmt.setString( 1, pkid );
               pstmt.setString( 2, (String)oldUGs.get(k) );
               int rows = pstmt.executeUpdate();
               LOG.debug( "Deleted " + rows + " usergroup members." );
               String ug = DbRead.getStringCol( "dirgroup", "name", "pkid", (String)oldUGs.get(k) );        
               String audDetails = "End user " + userId + " removed from usergroup " + ug;
               if( rows == 1 ) {
                    AuditLogUtil.logAdminAudit(audDetails,
                       updaterId,
                       request.getRemoteAddr(),
                       5,
                       2,
                       0 );
                } else {
                    AuditLogUtil.logAdminAudit(audDetails,
                       updaterId,
                       request.getRemoteAddr(),
                       5,
                       2,
                       1 );
                }
            }
         }
      } catch( Exception e ) {

         // The exception is rethrown so that doUpdate rolls back the whole transaction.
         LOG.error( "Exception thrown in updateUsergroupMembers. " + e );
         throw e;
      } finally {
          if( pstmt != null ) {
              pstmt.close();
          }
      }
   }
   
   /**
	* Method that returns the options (pkid) of the usergroups that the outer
	* join returns. It will return an empty list in case nothing is found
	* 
	* @param pkid
	*            The end user pkid
	* @return List options
	*/
	private List getOldUsergroups(String pkid) throws Exception {
		// The WHERE condition on the joined map's fkEndUser keeps only groups the user belongs to.
		// Only the pkid column is collected, and the list is empty when the user has no groups.
		List oldUGs = new ArrayList();

		FastAccess list = new FastAccess();
		StringBuffer sb = new StringBuffer();
		
		// The pkid is quoted into the SQL with single quotes doubled. A null pkid becomes the text
		// "null" through String.valueOf.
		sb.append( SELECT_GROUP_FOR_USER ).append( "fkEndUser ='" ).append( String.valueOf( pkid ).replace( "'", "''" ) ).append('\'');

		list.selectCustom( sb.toString() );

        while (!list.isEOF()) {
            oldUGs.add(list.getCurrentItem().getStringVal("pkid"));
            list.moveNext();
        }
        return oldUGs;
	}
   
   private String getUserName( String pkid ) throws Exception {

     // Returns the userid for the pkid, or null when no row exists or the query fails. Errors are
     // logged, not thrown.
     String retVal = null;
     String sqlStmt = "SELECT userid FROM enduser WHERE pkid=?";
     CCMConnector con = null;
    ResultSet rs = null;
     try {

        con = new CCMConnector();
        PreparedStatement pstmt = con.prepareStatement( sqlStmt );
        pstmt.setString( 1, pkid );
        rs = pstmt.executeQuery();

        if (rs.next()) {
        
        	retVal = rs.getString( 1 );
            
        }
        rs.close();
        
     } catch (Exception e ) {
        LOG.error( "Exception returning user name: " + e.getMessage(), e );
        
     }finally {
       if (con != null) {
       	   con.close();
       }
       
       if(rs != null) {
       	rs.close();
       }
     }

     return retVal;
   }
   
    /**
   * Add, update or remove the user-presence bridge
   * @param con the connection, fkenduser the end user pkid, and enablecups a flag indicating whether to enable presence
   */
	protected void updatePresence(CCMConnector con, String fkenduser, String enablecups) throws Exception {
				
		// Does nothing when either the user or the flag is null.
		if ((null == fkenduser) || (null == enablecups)) return;
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			// Exactly "false" deletes the license row. Any other value inserts or updates it using
			// only its first character, so "true" is stored as "t". An empty string would throw
			// StringIndexOutOfBoundsException at substring.
			if ("false".equals(enablecups)) {
				// Turn off presence by deleting record
				pstmt = con.prepareStatement("DELETE FROM enduserlicense WHERE fkenduser = ?");
				pstmt.setString(1, fkenduser);
				pstmt.executeUpdate();
			}
			else {
				// Turn on presence by inserting or updating record
				boolean recordExists = false;
				pstmt = con.prepareStatement("SELECT COUNT(*) AS cnt FROM enduserlicense WHERE fkenduser = ?"); 
				pstmt.setString(1, fkenduser);	
				rs = pstmt.executeQuery();
				// The count decides between update and insert, so a user never gets a second
				// enduserlicense row from this method.
				if (rs.next() && rs.getInt("cnt") > 0) {
					// Record exists for this user
					recordExists = true;
				}
				if (recordExists) {
					pstmt = con.prepareStatement("UPDATE enduserlicense SET enablecups = ? WHERE fkenduser = ?");
				}
				else {
					pstmt = con.prepareStatement("INSERT INTO enduserlicense (enablecups,fkenduser) VALUES (?,?)");
				}
				pstmt.setString(1, enablecups.substring(0,1));
				pstmt.setString(2, fkenduser);				
				pstmt.executeUpdate();				
			}
		}
		catch (Exception e) {
			LOG.error("Error updating presence", e);		
			throw e;
		}
		finally {
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException sqle)
				{
					LOG.error("Error closing rs", sqle);
				}
			}
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException sqle)
				{
					LOG.error("Error closing pstmt", sqle);
				}
			}			
		}

		return;
	}
   
	protected void populatePresence( UserForm form ) throws Exception
	{	    
		// No pkid means a new user, and nothing is read.
		if (form.getPkid() == null) return;
   	CCMConnector con = null;
   	PreparedStatement pstmt = null;
		ResultSet rs = null;						
		try {							
			con = new CCMConnector();
			pstmt = con.prepareStatement("SELECT enablecups FROM enduserlicense WHERE fkenduser = ?");
			pstmt.setString( 1, form.getPkid() );				    			    
			rs = pstmt.executeQuery();
			// Stored "t" maps to "true" and any other stored value maps to "false". With no row,
			// the form's enablecups value is left unchanged.
			if ( rs.next() ) {
				if ("t".equals(rs.getString("enablecups"))) {
					form.setEnablecups("true");
				}
				else {
					form.setEnablecups("false");
				}
			}
		}
		catch (Exception e) {
			LOG.error("Error populating presence data", e);
			throw e;
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (SQLException sqle) {
					LOG.error("Error closing rs", sqle);
				}			
			}	
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (SQLException sqle) {
					LOG.error("Error closing pstmt", sqle);
				}
			}
	
			if(con !=null){
				con.close();
			}		
		}
	}
	
	/**
	 * main method for console test
	 */
	public static void main( String[] args ) {

      // A console exercise. It builds a form, gets its handler from FormHandlerFactory, runs
      // insert, update and delete in turn, and logs the elapsed milliseconds and the final field
      // values.
      UserForm form = new UserForm();
      form.setFirstname( "Test User AAB" );
      form.setMiddlename( "User AAB Description" );

      try {

         FormHandler fh = FormHandlerFactory.getFormHandler( form,
               "com.cisco.ccm.admin.formhandlers" );

         long begin = 0;
         long end = 0;

         begin = System.currentTimeMillis();
         fh.insert();
         
         form.setFirstname( "Test" );
         form.setMiddlename( "User" );
         fh.update();

         fh.delete();
         end = System.currentTimeMillis();
         LOG.info( "Milliseconds required to do DB operations: " +
               String.valueOf( end - begin ) );

         LOG.debug( "Pkid: " + form.getPkid() );
         LOG.debug( "First name: " + form.getFirstname() );
         LOG.debug( "Middle name: " + form.getMiddlename() );
      } catch( Exception e ) {

         LOG.error( e.toString(), e );
         LOG.error( e.getMessage() );
      }
   }
   
   /**
   * Retrieve administration URL of the CUP server
   * @return String, null if entry isn't found
   */
	private String getCupServer() throws Exception
	{
		// Returns the administration URL of the first appserver row with tkappserver 3, or null.
		// Errors are logged, not thrown.
		String retVal = null;
		String sqlStmt = "SELECT administrationurl FROM appserver WHERE "
		+ "tkappserver = 3" ;
		
		CCMConnector con = null;
		ResultSet rs = null;
		try
		{
			con = new CCMConnector();
			rs = con.executeQuery( sqlStmt );
			if( rs.next() )
			{
				retVal = rs.getString(1);
			}
			rs.close();
		}
		catch( Exception e )
		{
			LOG.error( "Exception returning cup server name: " + e.getMessage(), e );			
		}
        finally
        {
            if (con != null) {
                con.close();
            }
			if (rs != null) {
			   rs.close();
			}
        }
   	return retVal;
   }
	
	//This method is called to set the subresource permissions in the form object
	public void setPermissionOnSubresources(UserForm form, HttpServletRequest request) throws Exception
	{
		// The logged-in name is looked up among application users first and then among end users.
		// If neither table has it, the method returns without changing the form's permission
		// fields.
		String pkid = request.getRemoteUser();
		LOG.debug("setting permission on subresources for the user: " + pkid);
		CCMConnector con = new CCMConnector();
		boolean isAppUSer = true;
		PreparedStatement pstmt = null;
		try
		{
			StringBuffer sb = new StringBuffer();
			String checkEndUserId = "SELECT PKID FROM EndUser WHERE my_lower(userid)=my_lower(?)";
			String checkAppUserId = "SELECT PKID FROM ApplicationUser WHERE my_lower(name)=my_lower(?)";
			// Look up the logged-in user among the application users first
			pstmt = con.prepareStatement(checkAppUserId);
			pstmt.setString(1, pkid);
			ResultSet rs = pstmt.executeQuery();
			String userPkid = "";
			if(rs.next())
			{
				userPkid = rs.getString("PKID");
			}
			else // means a user is not found in application user table, so check in the end user table
			{
				isAppUSer = false;
				PreparedStatement pstmt2 = con.prepareStatement(checkEndUserId);
				pstmt2.setString(1, pkid);
				ResultSet rset2 = pstmt2.executeQuery();
				if(rset2.next())
				{
					userPkid = rset2.getString("PKID");
				}
				else
				{
					userPkid = ""; // user id found neither among application users nor end users
				}
				rset2.close();
			}
			
	   		rs.close();
	   		
	   		LOG.debug("User type: "+isAppUSer);
			// Nothing to set if the user exists in neither table
			if(userPkid == null || userPkid.length() == 0)
			{	
				LOG.debug("User does't exists" + pkid);
				return;	
			}
			// Both queries return, for each sub-resource under parent resource 55, the permission
			// granted through the user's groups and function roles. NVL turns a missing permission
			// into 0.
			String SELECT_PERMISSION_FOR_SUBRES_FOR_APP_USER = ""+
			"SELECT R.enum as resEnum , NVL(RM.permission,0) as subresPermission,R.name as resName,R.prefix as prefix,R.tkApplication as appEnum , R.moniker as moniker " +
			"FROM typeResource R ,OUTER functionRoleResourceMap RM " +
			"WHERE RM.fkfunctionRole in(SELECT DISTINCT FRDGM.fkFunctionRole " +
			"FROM ApplicationUser AU,ApplicationUserDirGroupMap AUDGM,FunctionRoleDirGroupMap FRDGM " +
			"WHERE AUDGM.fkApplicationUser = AU.pkid AND FRDGM.fkDirGroup=AUDGM.fkDirGroup AND my_lower(AU.pkid) = my_lower(?)) " +
			"AND RM.tkresource = R.enum AND R.tkapplication = 1 AND R.enum IN (" +
			 "SELECT SR.ENUM FROM typeResource SR WHERE iktyperesource_parent=55" +
			 ")";

			String SELECT_PERMISSION_FOR_SUBRES_FOR_END_USER = ""+
			"SELECT R.enum as resEnum , NVL(RM.permission,0) as subresPermission,R.name as resName,R.prefix as prefix,R.tkApplication as appEnum , R.moniker as moniker " +
			"FROM typeResource R ,OUTER functionRoleResourceMap RM " +
			"WHERE RM.fkfunctionRole in(SELECT DISTINCT FRDGM.fkFunctionRole " +
			"FROM EndUser AU,EndUserDirGroupMap AUDGM,FunctionRoleDirGroupMap FRDGM " +
			"WHERE AUDGM.fkEndUser = AU.pkid AND FRDGM.fkDirGroup=AUDGM.fkDirGroup AND my_lower(AU.pkid) = my_lower(?)) " +
			"AND RM.tkresource = R.enum AND R.tkapplication = 1 AND R.enum IN (" +
			"SELECT SR.ENUM FROM typeResource SR WHERE iktyperesource_parent=55" +
			")";
			
			if(isAppUSer){
				LOG.debug("inside appuser");
				sb.append(SELECT_PERMISSION_FOR_SUBRES_FOR_APP_USER);
			}else {
				LOG.debug("inside enduser");
				sb.append(SELECT_PERMISSION_FOR_SUBRES_FOR_END_USER);
			}
			pstmt = con.prepareStatement(sb.toString());
			pstmt.setString(1, userPkid);
			LOG.debug("SQL query to fetch permission on subresources: " + pstmt);
	        rs = pstmt.executeQuery();
       // Each of the four resource enums updates its own form field, and only upward. For example,
       // rows (1146, 1) and (1146, 3) leave the password sub-resource permission at 3. A later
       // call on the same form never lowers a value.
       while (rs.next()) {
        int resEnum = (int) rs.getLong("resEnum");
        int subresPermission = (int) rs.getLong("subresPermission");
    	if(resEnum == 1146)
    		{
    		LOG.debug("setting the password subresource permission");
    		if(form.getPswdSubResourcePermission() < subresPermission ) {
    			form.setPswdSubResourcePermission(subresPermission);
    		}
    	}else if(resEnum == 1143)
    	{
    		LOG.debug("setting the acg&permission subresource permission");
    		if(form.getPermissionSubResource() < subresPermission ) {
    				form.setPermissionSubResource(subresPermission);
    			
    		}
    	}else if(resEnum == 1144)
    	{
    		LOG.debug("setting the rank control subresource permission");
	    	if(form.getUserRankSubResourcePermission() < subresPermission ) {
    			form.setUserRankSubResourcePermission(subresPermission);
    		
    		}
    	}else if(resEnum == 1145)
    	{
    		LOG.debug("setting the add new user subresource permission");
	    	if(form.getAddNewSubResource() < subresPermission ) {
    			form.setAddNewSubResource(subresPermission);
    		
    		}
    	}
    		
	        	}
			 if ( rs != null ) {
			 	rs.close();
			 }
			 if ( pstmt != null ) {
			  	pstmt.close();
			 }
		}catch (Exception e)
		{
			LOG.error("Database error while setting permission on subresources " + e.getMessage());
			// Any failure is wrapped in a new Exception, which doUpdate's catch block then
			// rethrows.
			throw new Exception(e);
		}finally
		{

            if (con != null) {
                con.close();
            }
		}

	} 
}
