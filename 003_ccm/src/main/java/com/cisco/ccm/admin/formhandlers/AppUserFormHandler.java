/*
 * Loads, saves and deletes application users for an admin form backed by the AppUserForm held in
 * m_form. select fills the form from the database, showing a fixed forty-asterisk mask instead of
 * stored passwords, and adds device, CTI device, group, app-server and subresource-permission
 * data. insert and update prepare the reverse password and rank, then doUpdate writes the user
 * row, device maps and, when permitted, group membership in one transaction, commits, and only
 * then sends a changed password through AuthenticationImpl. The form is the shared state:
 * permission fields set by setPermissionOnSubresources gate group writes, and delete relies on
 * app-server fields filled by populateConcertoProperties.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.AppUserForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.admin.utilities.UserUtil;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.platform.install.iproduct.Product;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.IMSResultObj;
import com.cisco.security.ims.response.IMSexception;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppUserFormHandler extends BaseFormHandler
{
    /**
     * Initial capacity for the StringBuffers that build the device queries; longer SQL simply
     * makes the buffer grow.
     */
    private final static int BUFFER_SIZE = 512; // Char buffer for SQL statements.
    private static final Log LOG = LogFactory.getLog(AppUserFormHandler.class);
    /**
     * Adds one membership row; updateUserGroupMembers binds a fresh RandomGUID as its pkid, then
     * the user pkid and the group pkid.
     */
    private static final String INSERT_UG_MEMBER =
            "INSERT INTO applicationuserDirGroupMap (pkid, fkApplicationUser, fkDirGroup)  VALUES (?,?,?)";
    /**
     * Matches user and group pkid together, so other users in the same group keep their rows.
     */
    private static final String DELETE_UG_MEMBER =
            "DELETE FROM applicationuserDirGroupMap WHERE fkApplicationUser = ?  and fkDirGroup = ? ";
    /**
     * Ends in WHERE so getOldUsergroups can append the user condition; because that condition
     * tests a column of the outer-joined map, group rows with no matching map row are filtered out
     * and only the user's groups come back.
     */
    private static final String SELECT_GROUP_FOR_USER =
            "SELECT G.pkid, G.name FROM  dirgroup AS G LEFT OUTER JOIN applicationuserDirGroupMap as GM ON G.pkid = GM.fkDirgroup WHERE ";
    
    public AppUserFormHandler(AppUserForm form) { super(form);  }

    @Override
    public void initDefaults() throws Exception
    {
        // The base defaults run first, then both password fields are cleared so a fresh form never
        // carries a password left in the form object.
        super.initDefaults();       
        AppUserForm form = (AppUserForm)m_form;
        form.setPassword(null);
        form.setPasswordReverse(null);
    }

    /**
     * Fills the form for the user named by the "key" request parameter and returns what
     * form.populate reported. Stored passwords are never shown: they become the forty-asterisk
     * mask, which update and doUpdate later compare against to tell an untouched field from a new
     * entry. Subresource permissions are computed last, after all data fields are set.
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
        AppUserForm form = (AppUserForm) baseForm;
        
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");

        form.setUnrestricted(BuildType.isActiveUnrestricted());
        retVal = form.populate(pkid);
        
        // Any "clone" parameter, even an empty one, marks the copy as not standard;
        // getStoredPasswordReverse also checks for clone, so the copy gets no reverse password.
        if ( clone != null )
        {
            form.setIsstandard("false");
        }            
        
        // A new user (no pkid) gets an empty password; an existing one gets the mask, never the
        // real value.
        if((null == form.getPkid()) || (form.getPkid().length() ==0))
        {
           form.setPassword("");
        }
        else
        {
            form.setPassword("****************************************");
            // the user's groups, which the save (with the groups sub-resource) writes back as the page shows them
            form.setUsergroupList(String.join(";", getOldUsergroups(form.getPkid())));
        }

        /*
         * Populate the reverse password information.
         */
        String       pwdRev = getStoredPasswordReverse( form.getPkid(), request );
        
        // The same forty-character mask is used here so update can recognise it with equals; a
        // missing or empty stored value leaves both fields null.
        if ( (pwdRev != null) && (pwdRev.length() > 0) )
        {
            form.setPasswordReverse( "****************************************" );
            form.setPasswordReverseConfirm( "****************************************" );
        }
        else
        {
            form.setPasswordReverse( null );
            form.setPasswordReverseConfirm( null );
        }
        
        // Only after a successful populate are confirm and hidden set equal to the displayed
        // value; passwordHidden is the baseline doUpdate compares against, so a mask left
        // untouched sends no credential update.
        if(retVal)
        {
           form.setPasswordConfirm(form.getPassword());
           form.setPasswordHidden(form.getPassword());
           form.setPasswordConfirm(form.getPassword());
        }

        // Class 1 also picks up class 10 devices, as built in buildControlledDevicesList.
        ArrayList devices = buildControlledDevicesList(form.getPkid(), 1);
        form.setDeviceList(devices);

        // Stored as the text "true" or "false".
        String app_Integrated =  new Product().isDeployedCoresident()+ "";
        form.setAppIntegrated(app_Integrated);
        
        // Errors inside are only logged, so select goes on with the app-server fields unset.
        populateConcertoProperties();
        
        // ctiControlled section
        ArrayList ctiDevices = buildCTIControlledDevicesList(form.getPkid());
        form.setCtiDeviceProfileList(ctiDevices);
        
        // Companion Concerto feature
        String userName = null;
        // Only an existing user has a name to look up; a new user passes null to
        // getMinimumCredentialLength, whose 2L and 3L arguments are passed as they stand.
        if (null != form.getPkid())
        {
        	userName = getUserName(form.getPkid());
        }
        int result = IMSOverlay.getMinimumCredentialLength(userName, 2L, 3L);
        form.setMincredlen(result);        
        
        //set permission on subresources
        setPermissionOnSubresources(form,request);

        return(retVal);
    }

    @Override
    public final void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        AppUserForm form = (AppUserForm)m_form;
        
        // The pkid must exist before doUpdate, since the insert statement and every device and
        // group map row written there reference it.
        form.setPkid(new RandomGUID(false).toString());
        /*
         * Deal with password reverse.
         */
        String       passwordReverse = form.getPasswordReverse();
        // Only a non-empty reverse password is encrypted; the hex result goes into both the field
        // and its confirm copy so the two still match.
        if ( (passwordReverse != null) && (passwordReverse.length() > 0) )
        {
            CCMEncryption encrypter = new CCMEncryption();
            String passwordReverseEncrypted = encrypter.encryptPasswordHex(passwordReverse);
            form.setPasswordReverse( passwordReverseEncrypted );
            form.setPasswordReverseConfirm( passwordReverseEncrypted );
        }
        
        /*
         * A null or empty user rank from the ui is considered as 1.
         */
        if( (null == form.getUserRank()) || (form.getUserRank().equals("")))
        {
        	// The rank has to be set before doUpdate because updateUserGroupMembers parses it with
        	// Integer.parseInt whenever groups are selected.
        	form.setUserRank("1");
        }
        
        try {
        	doUpdate(true, request);       	
        } 
        catch (Exception e) {
            // reset the passwords we messed with.
            form.setPasswordReverse( passwordReverse );
            form.setPasswordReverseConfirm( passwordReverse );
            // Rethrown unchanged after the form gets back the typed plaintext instead of the hex,
            // so the redisplayed page shows what was entered.
            throw e;

        }
    }

    /**
     * Handles three reverse-password cases before doUpdate: a new non-empty value is encrypted, an
     * empty string clears it to null, and null or the mask means unchanged, so the stored
     * encrypted value is read back and written again unaltered. For example, a form holding the
     * mask gets the stored hex in passwordReverse. updateFlag records whether a value was typed,
     * which decides how the fields are restored if doUpdate fails.
     */
    @Override
    public final void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        AppUserForm form = (AppUserForm)m_form;
        boolean     updateFlag = false;
        String       passwordReverse = form.getPasswordReverse();
        // Only null or the exact forty-asterisk mask counts as untouched; any other text,
        // including the empty string, is a change.
        if ( (passwordReverse != null) && !passwordReverse.equals("****************************************") )
        {
            //
            // If a new password reverse has been entered encrypt it
            //
            updateFlag = true;
            if ( passwordReverse.length() > 0 )
            {
                CCMEncryption encrypter = new CCMEncryption();
                String passwordReverseEncrypted = encrypter.encryptPasswordHex(passwordReverse);
                form.setPasswordReverse( passwordReverseEncrypted );
                form.setPasswordReverseConfirm( passwordReverseEncrypted );
            }
            else
            {
                /*
                 * If we are here the reverse password has been left blank,
                 * so the reverse password will be removed from the db.
                 */
                form.setPasswordReverse( null );
            }
        }
        else
        {
            /*
             * If we are here the reverse password has not been entered.
             * We need to re-populate the reverse password field with the password
             * from the database first; if the update fails the fields are re-set
             * to the unknown passwords indicator.
             */
            passwordReverse = getStoredPasswordReverse( form.getPkid(), request );
            // The stored value is already encrypted, so it is put back without another encryption
            // pass.
            if ( (passwordReverse != null) && (passwordReverse.length() > 0) )
            {
                form.setPasswordReverse(passwordReverse);
            }
            else
            {
                form.setPasswordReverse( null );
            }
        }
        
        /*
         * A null or empty user rank from the ui is considered as 1.
         */
        if( (null == form.getUserRank()) || (form.getUserRank().equals("")))
        {
        	form.setUserRank("1");
        }
        
        try
        {
            doUpdate(false, request);
        }
        catch (Exception e)
        {
            // reset the passwords we messed with.
            if ( updateFlag )
            {
                // A typed value is restored as typed, so the page shows the admin's entry rather
                // than its hex.
                form.setPasswordReverse( passwordReverse );
                form.setPasswordReverseConfirm( passwordReverse );
            }
            else
            {
                // An untouched field is re-masked, so the stored encrypted value read back above
                // never reaches the page.
                form.setPasswordReverse( "****************************************" );
                form.setPasswordReverseConfirm( "****************************************" );
            }
            throw e;            
        }
    }

    /**
     * Writes one save in a fixed order on a single transaction: the user row, removals and
     * additions in ApplicationUserDeviceMap, then group membership if permitted, then commit. Only
     * after commit does a changed password go to AuthenticationImpl; if that fails for a new user,
     * removeUserOnInsertFail deletes the committed user and an AdminException is thrown. On any
     * error before commit the transaction is rolled back, and the form's device list and
     * permissions are reloaded before rethrowing.
     */
    private final void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        boolean rollBack = true;
        AppUserForm form = (AppUserForm)m_form;
        String sqlUser = "";
        // One connection carries the whole transaction and is closed in finally on every path.
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        PreparedStatement pstmt2 = null;
        // Rights of the logged-in admin, used later to allow or refuse adding the user to super
        // and admin groups.
        boolean curUserIsSuperUser = UserUtil.isSuperUser( request.getRemoteUser() );
        vf.setTable(form.getPrimaryTable());

        try
        {
            /*
             * We start a transaction here. In case of any error/exception,
             * we can roll back anything we changed.
             */
            inputMap = getInput(form);
            con.beginTransaction();          
            if(isNew==true) 
            {
              sqlUser = vf.buildInsertString(inputMap);
            } 
            else 
            {               
              sqlUser = vf.buildUpdateString(inputMap,form.getUpdateIgnoreList()); 
            }

           LOG.debug(sqlUser);
           int rows = con.executeUpdate(sqlUser);
           LOG.debug(String.valueOf(rows)+" row(s) affected.");
           // Zero or negative counts are only logged; they neither stop the save nor roll it back.
           if (rows == 0)
           {
              LOG.warn("update retuned zero. Item not found.");
           }
           else if (rows < 0)
           {
              LOG.warn("update retuned negative number, possible error occurred during update.");
           }

           // The removed list holds comma-separated device pkids. The user pkid is bound once and
           // stays set while parameter 2 changes on each pass; empty entries, such as the middle
           // one in "a,,b", are skipped.
           if(form.getRemovedDeviceList().length() >0)
           {
              pstmt = con.prepareStatement("DELETE FROM ApplicationUserDeviceMap WHERE fkApplicationUser=? AND fkDevice=?");
              String deviceIds[] = (form.getRemovedDeviceList().split(","));
              if(deviceIds!=null && deviceIds.length>0)
              {
                  pstmt.setString(1,form.getPkid());
                  for(int index = 0; index < deviceIds.length; index++)
                  {
                     if ( (deviceIds[index]!=null) && (deviceIds[index].length()>0) )
                     {
                        pstmt.setString(2, deviceIds[index]);
                        LOG.debug(pstmt.toString());
                        pstmt.executeUpdate();
                     }
                  }
              }
              pstmt.close();
           }

           // cti controlled
           if (form.getRemovedCTIDeviceList().length() > 0) 
           {
              // Removing CTI control also matches association 7, so a row for the same device
              // under another association is kept.
              pstmt = con.prepareStatement("DELETE FROM ApplicationUserDeviceMap WHERE fkApplicationUser=? AND fkDevice=? AND tkUserAssociation=?");
              String ctideviceIds[] = (form.getRemovedCTIDeviceList().split(","));
              if(ctideviceIds!=null && ctideviceIds.length>0)
              {
                 pstmt.setString(1,form.getPkid());
                 for(int index = 0; index < ctideviceIds.length; index++)
                 {
                    if ( (ctideviceIds[index]!=null) && (ctideviceIds[index].length()>0) )
                    {
                       pstmt.setString(2, ctideviceIds[index]);
                       pstmt.setLong(3,7);
                       LOG.debug(pstmt.toString());
                       pstmt.executeUpdate();
                    }
                 }
              }
              pstmt.close();
           }

           // New controlled devices get association 1, with the row pkid generated by newid()
           // inside the statement.
           String sql = "INSERT INTO ApplicationUserDeviceMap (pkid, fkapplicationuser, fkDevice, tkUserAssociation)  VALUES (newid(), ?,?, 1)";
           pstmt = con.prepareStatement(sql);
           // Current maps are read after the removals above, so a device removed and re-added in
           // one save is inserted again. Rows with association 7 go to devCTIList and all others
           // to devList, and each kind of new entry is checked only against its own list.
           pstmt2 = con.prepareStatement("SELECT * FROM ApplicationUserDeviceMap WHERE fkapplicationuser=?");
           pstmt2.setString(1,form.getPkid());
           ResultSet rs = pstmt2.executeQuery();
           List devList = new ArrayList();
           List devCTIList = new ArrayList();
           while(rs.next()) 
           {
              if(rs.getInt("tkuserassociation") == 7)
              {
                  devCTIList.add(rs.getString("fkDevice"));
                  continue;
              }
              devList.add(rs.getString("fkDevice"));   
           }
           rs.close();
           rs = null;
           pstmt2.close();
           // An empty new-device list splits into one empty string, which the length check skips.
           // Example: with maps {A:1, B:7} and list "A,B", A is skipped as already present and B
           // is inserted with association 1, since devList does not hold B.
           String deviceIds[] = (form.getNewDeviceList().split(","));
           if(deviceIds!=null && deviceIds.length>0)
           {
              pstmt.setString(1,form.getPkid());
              for(int index = 0; index < deviceIds.length; index++)
              {
                 if ( (deviceIds[index]!=null) && (deviceIds[index].length()>0) && (!devList.contains(deviceIds[index])) ) 
                 {
                     pstmt.setString(2, deviceIds[index]);
                     LOG.debug(pstmt.toString());
                     pstmt.executeUpdate();
                 }
              }
           }

           // cti controlled
           String sql2 = "INSERT INTO ApplicationUserDeviceMap (pkid, fkApplicationUser, fkDevice, tkUserAssociation)  VALUES (newid(),?,?,?)";
           pstmt = con.prepareStatement(sql2);
           String ctiDeviceIds[] = (form.getNewCTIDeviceList().split(","));
           if(ctiDeviceIds!=null && ctiDeviceIds.length>0)
           {
              pstmt.setString(1,form.getPkid());
              for(int index = 0; index < ctiDeviceIds.length; index++)
              {
                if ( (ctiDeviceIds[index]!=null) && (ctiDeviceIds[index].length()>0) && (!devCTIList.contains(ctiDeviceIds[index])) )
                {
                  pstmt.setString(2, ctiDeviceIds[index]);
                  pstmt.setString(3, ctiDeviceIds[index]);
                  pstmt.setLong(3,7);
                  LOG.debug(pstmt.toString());
                  pstmt.executeUpdate();
                }
              }
           }

           pstmt.close();
           //set permissions on subresource
           setPermissionOnSubresources(form, request);
           //do these transactions only if the user has permission on 'Usergroup Membership' subresource
           if(form.getPermissionSubResource() >=2)
           {
              updateUserGroupMembers(
                                  con, 
                                  form.getPkid(), 
                                  form.getName(), 
                                  form.getUsergroupList(), 
                                  curUserIsSuperUser,
                                  request);

           }
           pstmt.close();           
           // Once committed, rollBack is false, so a later credential failure cannot roll back; a
           // new user is instead removed by removeUserOnInsertFail on its own connection.
           con.commitTransaction();
           rollBack = false;

           // The password counts as changed only when it differs from passwordHidden; an untouched
           // mask equals it and skips the credential call. The value sent is passwordConfirm, not
           // password.
           if ( ( form.getPassword() != null ) && !form.getPassword().equals(form.getPasswordHidden()) )
           {
               Credentials userCred = new Credentials();
               userCred.addCredential("AuthLoginName", form.getName());
               userCred.addCredential("AuthLoginPwd", form.getPasswordConfirm());
               IMSResultObj       resObj;
               AuthenticationImpl authentication = new AuthenticationImpl();
               
               try
               {
                   // The credential is updated under the admin's principal name. A nonzero result
                   // code becomes AdminException(code + 3000), so code 5 gives 3005; an
                   // IMSexception is mapped with the same offset.
                   resObj = authentication.updateCredential(userCred, request.getUserPrincipal().getName());

                   if (resObj.getResultCode() != 0) 
                   {
                       LOG.debug("IMSResultObj : " +resObj.getMsg());
                       // If the credential update fails for a newly created
                       // application user, remove the user and report an error back.
                       if(isNew==true) removeUserOnInsertFail();
                       throw new AdminException(resObj.getResultCode() + 3000);
                   }
               } 
               catch (IMSexception imsExp) 
               {
                   // If the credential update fails for a newly created
                   // application user, remove the user and report an error back.
            	   if(isNew==true) removeUserOnInsertFail();
            	   
            	   LOG.debug("IMSException : " + imsExp.toString(), imsExp);
                   throw new AdminException(imsExp.getCode() + 3000);
               }
               LOG.debug("IMS RESULT :: " + resObj.toString());
           }

        }
        catch(Exception e)
        {
            // Rollback and the permission reload happen only if the commit was not reached; in
            // every case the device list is rebuilt from the database so the redisplayed form
            // matches what is stored.
            LOG.error("Exception: "+ e.getMessage());
            if ( rollBack )
            {
                con.rollbackTransaction();
                setPermissionOnSubresources(form,request);
            }
            con.close();
            ArrayList devices = buildControlledDevicesList(form.getPkid(), 1);
            form.setDeviceList(devices);
            throw e;
        }
        finally
        {
            if (pstmt != null) pstmt.close();
            if(con!=null) con.close();
        }
    }

    /*
     * Return a list of controlled devices for an application user, built from the
     * devices mapped to the user in ApplicationUserDeviceMap with the given device class.
     *
     *    params: pkid  The pkid of the application user.
     *            tkClass The device class; class 1 also includes devices of class 10.
     *
     *    return: The option list (pkid, name) of the devices, ordered by device name.
     */
    private static ArrayList buildControlledDevicesList (String pkid, long tkClass) throws Exception
    {
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb.append("SELECT Device.pkid, Device.name ")
          .append(" FROM Device INNER JOIN ApplicationUserDeviceMap AS MAP ON ")
          .append(" MAP.fkDevice = Device.pkid ")
          .append(" WHERE MAP.fkApplicationUser='")
          .append(escapeSqlLiteral(pkid))
          .append("' AND (Device.tkClass =")
          .append(tkClass);
          
          // Example: pkid "abc" and class 1 give "... WHERE MAP.fkApplicationUser='abc' AND
          // (Device.tkClass =1 OR Device.tkClass=10) order by Device.name"; any other class gets
          // only its own condition.
          if (tkClass == 1)
          {
        	  sb.append(" OR Device.tkClass=")
        	  .append (10);
          }
        sb.append (") order by Device.name");

        return DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
    }

    /**
     * Lists devices mapped to the user with association 7, whatever their class, as (pkid, name)
     * options ordered by device name; the pkid is quoted through escapeSqlLiteral.
     */
    private ArrayList buildCTIControlledDevicesList(String pkid) throws Exception
    {
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb.append("SELECT Device.pkid, Device.name ")
          .append(" FROM Device INNER JOIN ApplicationUserDeviceMap AS MAP ON ")
          .append(" MAP.fkDevice = Device.pkid ")
          .append(" WHERE MAP.fkApplicationUser='")
          .append(escapeSqlLiteral(pkid))
          .append("' AND MAP.tkuserassociation = ")
          .append(7)
          .append(" order by Device.name");

        return DropDownListDBCollection.getOptList(sb.toString(), "pkid", "name");
    }

    /*
     * Doubles single quotes so that the value stays within a quoted SQL string literal.
     */
    private static String escapeSqlLiteral(String value)
    {
        // Example: a'b becomes a''b. A null value stays null, and StringBuffer.append then writes
        // the four letters null between the quotes.
        return (value == null) ? null : value.replace("'", "''");
    }
    
    /*
     * This method removes the application user during the insert operation fail.
     */
    private void removeUserOnInsertFail() throws Exception
    {
    	String pkidStr = null;
    	AppUserForm form = (AppUserForm)m_form;
    	CCMConnector con = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	 	
        try
        {
    	   con = new CCMConnector();
    	   pstmt = con.prepareStatement("SELECT pkid FROM ApplicationUser WHERE name=?");
    	   pstmt.setString(1, form.getName());
    	   rs = pstmt.executeQuery();
    	   if(rs.next())
    	   {
    		   pkidStr = rs.getString("pkid");
    	   }
    	   rs.close();
    	   
    	   //cleanup the application user
    	   form.setPkid(pkidStr);
    	   delete();
    	   form.setPkid(null);
        }
        catch(Exception e)
        {
        	LOG.error("Exception: "+ e.getMessage());
            if(con!=null) con.close();
            throw e;
        }
        finally
        {
        	if(rs!=null) rs.close();
        	if(pstmt!=null) pstmt.close();
            if(con!=null) con.close();
        }
    }
    
    /**
     * Applies the semicolon-separated list of group pkids on the given connection, inside
     * doUpdate's transaction. First the rank rule: getAGCRank over the selected groups must not
     * fall below the user's rank. Then the list is compared, ignoring case, with the current
     * groups: matches are dropped from oldUGs, unmatched new groups are inserted after the super
     * and admin group checks, and whatever is left in oldUGs is deleted. Example: current {g1,g2}
     * and list "g2;g3" insert g3 and delete g1. Every write is audited.
     */
    private void updateUserGroupMembers(CCMConnector con, String pkid, String name, String usergroupList,
                boolean curUserIsSuperUser, HttpServletRequest request) throws Exception
    {
        List oldUGs;
        PreparedStatement pstmt = null;
        try
        {
            // Required to check if user-rank>=group-rank
            if(usergroupList!=null && usergroupList.length()>0) 
            {
            	// This split feeds only the rank check; the same list is split again below for the
            	// membership comparison.
            	String tempGroups[] = usergroupList.split(";");
                AppUserForm form = (AppUserForm) m_form;
                String userRank = form.getUserRank();
                // A null rank leaves this at -1, which no group rank can fall below. insert() and
                // update() set a missing rank to "1" before this point.
                int selectedUserRank = -1;
                if (userRank != null)
                {
                	// A non-numeric rank throws NumberFormatException here, which the catch below
                	// logs and rethrows, so doUpdate rolls back the whole save.
                	selectedUserRank = Integer.parseInt(userRank);
                }
                // Example: rank "3" with an acgRank of 2 throws, since 2 < 3; rank "1" with 2
                // passes. The message gets the name, the rank and the computed value as its three
                // arguments.
                int acgRank = DbRelatedUtil.getAGCRank(con, request, name, userRank, tempGroups );
    	        if(acgRank <selectedUserRank)
    	        {
    	        	CMUIMessageResources commonResources = CMUIMessageResources.getCMUIMessageResources("resource.User");
    	        	String[]keys = {name, userRank, String.valueOf(acgRank)};                      	        	
    	            throw new AdminException(commonResources.getMessageNoEscape(request.getLocale(), "user.failed.update", keys));    	                	            
    	        }       	
            }
            // Read after the rank check, so a rejected save touches no membership rows; the list
            // holds group pkids, the same form the new list uses.
            oldUGs = getOldUsergroups(pkid);
            
            if(usergroupList!=null && usergroupList.length()>0) 
            {
            	String newUGs[] = usergroupList.split(";");
                // Check if name is already in list. If name is in list, then
                // remove it from oldUGs so that we know which items to remove
                // from database.

                for( int j = 0; j < newUGs.length; j++)
                {
                    boolean found = false;
                    for( int k = 0; k < oldUGs.size(); k++ )
                    {
                        if( newUGs[j].equalsIgnoreCase((String)oldUGs.get(k)) )
                        {
                            found = true;
                            // Dropping the match here is what leaves oldUGs holding only the
                            // groups to delete; break stops at the first match.
                            oldUGs.remove(k);
                            break;
                        }
                    }

                    if( !found )
                    {
                        // Only a superuser may add the user to a super group; a super group the
                        // user already holds passes, since only unmatched entries reach this
                        // check.
                        if (!curUserIsSuperUser && UserUtil.isSuperGroup(newUGs[j]) )
                        {
                            throw new AdminException(TypeAdminError.ADMIN_ERROR_CANT_ADD_USER_TO_SUPER);
                        }

                        // When the enterprise parameter restrictNonSuperUser reads F, ignoring
                        // case, a non-superuser also cannot add admin groups; any other value
                        // allows them.
                        if ( !curUserIsSuperUser && DbRead.getEnterpriseParameter( "restrictNonSuperUser" ).equalsIgnoreCase("F") 
                                && UserUtil.isAdminGroup(newUGs[j]) )
                        {
                            throw new AdminException(TypeAdminError.ADMIN_ERROR_ADMIN_GROUP);
                        }
                        // Add it since it is not currently in database.
                        pstmt = con.prepareStatement(INSERT_UG_MEMBER);
                        // Each membership row gets its own generated pkid.
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(2, pkid);
                        pstmt.setString(3, newUGs[j]);
                        int rows = pstmt.executeUpdate();
                        LOG.debug("Added " + rows + " usergroup members.");
                        // The group name is fetched only for the audit text; the row itself stores
                        // the pkid.
                        String ug = DbRead.getStringCol("dirgroup", "name", "pkid", newUGs[j]);
                        String audDetails = "Application user " + name + " added to usergroup " + ug;
                        // Audit outcome is 0 when exactly one row changed and 1 otherwise; the
                        // other numeric arguments are passed as they stand.
                        if (rows == 1)
                        {
                            //success
                            AuditLogUtil.logAdminAudit( audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                                5, 2, 0);                              
                        }
                        else
                        {
                            //failed
                            AuditLogUtil.logAdminAudit( audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                                5, 2, 1);
                        }
                    }
                }
            }

            // Finally, iterate through the remaning items in oldUGs and remove
            // them from database since they were not on the list. That is, they
            // do not appear in newUGs.
            for( int k = 0; k < oldUGs.size(); k++ )
            {
                // Blank pkids are skipped, so an empty entry never issues a delete.
                if(((String)oldUGs.get(k)).length()>0)
                {
                    pstmt = con.prepareStatement(DELETE_UG_MEMBER);
                    pstmt.setString(1, pkid);
                    pstmt.setString(2, (String)oldUGs.get(k));
                    int rows = pstmt.executeUpdate();
                    LOG.debug("Deleted " + rows + " usergroup members.");
                    String ug = DbRead.getStringCol("dirgroup", "name", "pkid", (String)oldUGs.get(k));
                    String audDetails = "Application user " + name + " removed from usergroup " + ug;
                    if (rows == 1)
                    {
                        //success
                        AuditLogUtil.logAdminAudit( audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                            5, 2, 0);
                    }
                    else
                    {
                        //failed
                        AuditLogUtil.logAdminAudit( audDetails, request.getRemoteUser(), request.getRemoteAddr(), 
                            5, 2, 1);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Logged and rethrown, so doUpdate's catch rolls back every row and map change of the
            // save.
            LOG.error("Exception thrown in updateUsergroupMembers. " +e);
            throw e;
        }
        finally
        {
            if(pstmt!=null) pstmt.close();
        }
    }

    /**
     * Returns the pkids of the user's groups in query order, or an empty list when there are none;
     * FastAccessLocal is walked as a cursor with isEOF and moveNext. select joins this list with
     * ";" and updateUserGroupMembers compares against it.
     */
    private List getOldUsergroups(String pkid) throws Exception
    {
        List oldUGs = new ArrayList();
        FastAccessLocal list = new FastAccessLocal();
        StringBuffer sb = new StringBuffer();
        sb.append(SELECT_GROUP_FOR_USER)
          .append("fkApplicationUser ='")
          .append(escapeSqlLiteral(pkid))
          .append("'");

        list.selectCustom(sb.toString());

        while( !list.isEOF())
        {
            oldUGs.add( list.getCurrentItem().getStringVal("pkid") );
            list.moveNext();
        }
        return oldUGs;
    }
    
    
    //Unity support
    private void populateConcertoProperties() throws Exception
    {
    	CCMConnector con = null; 
        AppUserForm form = (AppUserForm)m_form;

    	try
        {   
	    	String sql;
	    	
	    	con = new CCMConnector();
	        sql = "SELECT AMAP.content, A.name, AMAP.fkappserver from appserver AS A JOIN appserverapplicationusermap AS AMAP ON AMAP.fkappserver = A.pkid WHERE AMAP.fkapplicationuser = ?";
	        LOG.debug(sql);
	        PreparedStatement pstmt = con.prepareStatement(sql);
	        pstmt.setString(1, form.getPkid());
	        ResultSet rs = pstmt.executeQuery();
	
	        if(rs.next()) 
	        {
	            form.setFkappserver(rs.getString("fkappserver"));
	            form.setFkappserver_name(rs.getString("name"));
	            form.setObjectid(rs.getString("content"));
	        }
        }
    	catch (Exception e) 
    	{
            LOG.error(e.getMessage(), e);
        } 
    	finally 
        {
            if(con!=null) con.close();
        }
    }

    
    /**
     * A user with an app server loads the subscriber and server beans, deletes locally through
     * super.delete, then calls the remote csp_UserDelete procedure over Axis. An AxisFault after
     * the local delete leaves that delete in place; other exceptions are rethrown. With no
     * subscriber bean nothing is deleted and 0 is returned. Users without an app server are only
     * deleted locally.
     */
    @Override
    public int delete() throws Exception 
    {
        int rowsDeleted = 0;
        populateConcertoProperties(); 
        AppUserForm form = (AppUserForm)m_form;

        if(form.getFkappserver()!=null && form.getFkappserver().length()>0)
        {
            // The subscriber bean supplies the app-server pkid used to load the server's address
            // and login for the remote call.
            SubscriberBean subBean = ConcertoUtilities.populateApplicationUserBean(form.getPkid());

            if (subBean != null) 
            {
                AppServerBean appserverBean = ConcertoUtilities.populateAppServerBean(subBean.getFkappserver());
                try 
                {
                    // Delete the subscriber.
	                rowsDeleted = super.delete();
	                Call call = ConcertoUtilities.createUnityAxisCall(
	                    appserverBean.getIpaddr(), appserverBean.getAppUserName(), appserverBean.getAppUserPassword(), "ExecuteProc", 8000);

	                // The procedure gets its argument as one string, "@ObjectId=" followed by the
	                // subscriber object id; 8000 above is passed to the call factory as it stands.
	                String params = "@ObjectId="+subBean.getSubObjectId();
	                LOG.debug(params);
	                String ret = (String) call.invoke(new Object[] { "csp_UserDelete", params } );
	                LOG.debug("CiscoUnityDb returned:  " + ret);
	            }
	            catch (AxisFault af) 
	            {
	                // Only logged; does not trigger a rollback.
	                LOG.error(af.getMessage(), af);
	            } 	            
	            catch (Exception e) 
	            {
	                LOG.error(e.getMessage());
	                throw e;
	            }            
	        } 
	        else 
	        {
	            LOG.error("No subcriber bean info returned for user "+ form.getPkid());
	        }
        } 
        else 
        {
        	rowsDeleted = super.delete();
        }

        return rowsDeleted;
    }
    
    /*
     * Begin: Companion Concerto Support for this product.
     */
    /**
     * Utility method to return the user name associated with a given pkid.
     *
     * @param pkid String. The pkid that identifies which user we want the
     *                     user name of.
     * @return String The name associated with the given pkid. <code>null</code>
     *                if there is no name associated with the given pkid or the
     *                lookup failed.
     */
    private String getUserName(String pkid) throws Exception
    {
        String       retVal    = null;
        String       sqlStmt   = "SELECT name FROM applicationuser WHERE pkid=?";
        CCMConnector con       = null;
        PreparedStatement pstmt = null;
        ResultSet    rs        = null;
 
        try
        {
            con = new CCMConnector();
            pstmt = con.prepareStatement(sqlStmt);
            pstmt.setString(1, pkid);
            rs = pstmt.executeQuery();
            if ( rs.next() )
            {
                retVal = rs.getString(1);
            }
            rs.close();
        }
        catch ( Exception e )
        {
            // A failed lookup is logged rather than thrown, so select goes on with a null name.
            LOG.error("Exception returning app user name: " + e.getMessage(), e);
            if (con!=null)
            {
                con.close();
            }
        }
        finally
        {
            if ( rs != null )
            {
                rs.close();
            }

            if ( pstmt != null )
            {
                pstmt.close();
            }

            if ( con != null )
            {
                con.close();
            }
        }
        
        return retVal;
    }
    
    /*
     * End: Companion Concerto Support.
     */
    
    /*
     * Utility method that gets the reverse password stored for an application user.
     * 
     * @param userPkid The pkid of the application user
     * @return The password reverse associated with the user pkid, or null when
     *         cloning a user.
     */
    private String getStoredPasswordReverse( String userPkid, HttpServletRequest request ) throws Exception
    {
    	if ( userPkid == null )
    	{
    		return null;
    	}
        // Any query string containing the text clone, such as one ending in "&clone=true", returns
        // null, so a copied user never inherits the reverse password.
        if ( (request.getQueryString() != null) && request.getQueryString().contains("clone") )
        {
            return null;
        }
    	PreparedStatement stmt = null;
    	CCMConnector dbcon = null;
    	ResultSet rset = null;
        String    pwdRev = null;
    	
        try
        {
        	dbcon = new CCMConnector();
        	String pwdRevQuery = "SELECT passwordreverse FROM applicationUser WHERE pkid = ?"; 
        	stmt = dbcon.prepareStatement(pwdRevQuery);
            stmt.setString(1, userPkid);
        	rset = stmt.executeQuery();
        	if (rset.next())
        	{
        		pwdRev = rset.getString("passwordreverse");
        	}

        	// Returns the stored value as is, which insert and update store encrypted; unlike
        	// getUserName, database errors propagate to the caller.
        	return pwdRev;
        
        }
        finally
        {
            if ( rset != null )
            {
                rset.close();
            }
            if ( stmt != null )
            {
                stmt.close();
            }
            if ( dbcon != null )
            {
                dbcon.close();
            }
        }
    }
    
    
	/*
	 * End: Companion Concerto Support for this product.
	 */

	/**
	 * Method to set the permission on various subresources
	 * 
	 * @param form
	 *            AppUserForm.
	 */

	public void setPermissionOnSubresources(AppUserForm form,
			HttpServletRequest request) throws Exception {
		// Resolves the logged-in admin from getRemoteUser, matched case-insensitively with
		// my_lower, first against ApplicationUser.name and then against EndUser.userid; an unknown
		// login leaves all four permission fields unchanged.
		String pkid = request.getRemoteUser();
		LOG.debug("setting permission on subresources for the user: " + pkid);
		CCMConnector con = new CCMConnector();
		String userPkid = null;
		boolean isAppUSer = true;

		PreparedStatement pstmt = null;
		try {
			StringBuffer sb = new StringBuffer();
			String checkEndUserId = "SELECT PKID FROM EndUser WHERE my_lower(userid)=my_lower(?)";
			String checkAppUserId = "SELECT PKID FROM ApplicationUser WHERE my_lower(name)=my_lower(?)";
			pstmt = con
					.prepareStatement("SELECT PKID FROM ApplicationUser WHERE my_lower(name)=my_lower(?)");
			pstmt.setString(1, pkid);
			ResultSet rs = pstmt.executeQuery();

			// The end-user lookup runs only when no application user matches, and isAppUSer then
			// picks which permission query runs.
			if (rs.next()) {
				userPkid = rs.getString("PKID");
			} else {
				isAppUSer = false;
				PreparedStatement pstmt2 = con
						.prepareStatement("SELECT PKID FROM EndUser WHERE my_lower(userid)=my_lower(?)");
				pstmt2.setString(1, pkid);
				ResultSet rset2 = pstmt2.executeQuery();

				if (rset2.next()) {
					userPkid = rset2.getString("PKID");
				} else {
					// An empty pkid stands for no match and is handled the same as null below.
					userPkid = "";
				}

				rset2.close();
			}

			rs.close();

			LOG.debug("User type: " + isAppUSer);

			if (userPkid == null || userPkid.length() == 0) {
				LOG.debug("User does't exists" + pkid);
			} else {
                // Subresources of the parent resource 99
                final String SELECT_PERMISSION_FOR_SUBRES_FOR_APP_USER=                    
                        "SELECT R.enum as resEnum , NVL(RM.permission,0) as subresPermission,R.name as resName,R.prefix as prefix,R.tkApplication as appEnum , R.moniker as moniker FROM typeResource R ,OUTER functionRoleResourceMap RM WHERE RM.fkfunctionRole in(SELECT DISTINCT FRDGM.fkFunctionRole FROM ApplicationUser AU,ApplicationUserDirGroupMap AUDGM,FunctionRoleDirGroupMap FRDGM WHERE AUDGM.fkApplicationUser = AU.pkid AND FRDGM.fkDirGroup=AUDGM.fkDirGroup AND my_lower(AU.pkid) = my_lower(?"
                                + ")) AND RM.tkresource = R.enum AND R.tkapplication = 1 AND R.enum IN ("
                                + "SELECT SR.ENUM FROM typeResource SR WHERE iktyperesource_parent=99" + ")";
                final String SELECT_PERMISSION_FOR_SUBRES_FOR_END_USER=
                        "SELECT R.enum as resEnum , NVL(RM.permission,0) as subresPermission,R.name as resName,R.prefix as prefix,R.tkApplication as appEnum , R.moniker as moniker FROM typeResource R ,OUTER functionRoleResourceMap RM WHERE RM.fkfunctionRole in(SELECT DISTINCT FRDGM.fkFunctionRole FROM EndUser AU,EndUserDirGroupMap AUDGM,FunctionRoleDirGroupMap FRDGM WHERE AUDGM.fkEndUser = AU.pkid AND FRDGM.fkDirGroup=AUDGM.fkDirGroup AND my_lower(AU.pkid) = my_lower(?"
                        + ")) AND RM.tkresource = R.enum AND R.tkapplication = 1 AND R.enum IN ("
                        + "SELECT SR.ENUM FROM typeResource SR WHERE iktyperesource_parent=99" + ")";
                // The two queries differ only in their user and map tables; both read subresources
                // whose parent is 99, with a missing permission reported as 0 through NVL.
                if (isAppUSer)
                {
                 LOG.debug("inside appuser");
                 sb.append(SELECT_PERMISSION_FOR_SUBRES_FOR_APP_USER);
                }
                else
                {
                   LOG.debug("inside enduser");
                   sb.append(SELECT_PERMISSION_FOR_SUBRES_FOR_END_USER);  
                }
                pstmt = con.prepareStatement(sb.toString());
                pstmt.setString(1, userPkid);
				LOG.debug("SQL query to fetch permission on subresources: "
						+ pstmt);

				rs = pstmt.executeQuery();
				while (rs.next()) {
					// Each of the four enums only raises its form field, so the highest permission
					// among the admin's roles wins and repeated calls never lower it. Example:
					// rows for 1147 with 1 and 3 leave the field at 3 when it started lower. Other
					// enums are ignored.
					int resEnum = (int) rs.getLong("resEnum");
					int subresPermission = (int) rs.getLong("subresPermission");
					if (resEnum == 1150) {
						LOG.debug("setting the password subresource permission");
						if (form.getPswdSubResourcePermission() < subresPermission)
							form.setPswdSubResourcePermission(subresPermission);
					} else if (resEnum == 1147) {
						LOG
								.debug("setting the acg&permission subresource permission");
						if (form.getPermissionSubResource() < subresPermission)
							form
									.setPermissionSubResource(subresPermission);
					} else if (resEnum == 1148) {
						LOG.debug("setting the rank control subresource permission");
						if (form.getUserRankSubResourcePermission() < subresPermission)
							form
									.setUserRankSubResourcePermission(subresPermission);
					}
                    else if(resEnum == 1149)
                    {
                        LOG.debug("setting the add new user subresource permission");
                        if (form.getAddNewSubResource() < subresPermission)
                            form.setAddNewSubResource(subresPermission);
                    }
				}

				if (rs != null) {
					rs.close();
				}
				if (pstmt != null) {
					pstmt.close();
				}
			}
		} catch (Exception e) {
			LOG
					.error("Database error while setting permission on subresources "
							+ e.getMessage());
			// Wrapped in a new Exception with the original as its cause, so callers see the
			// wrapper type.
			throw new Exception(e);
		} finally {
			if (con != null) {
				con.close();
			}
		}
	}
}
