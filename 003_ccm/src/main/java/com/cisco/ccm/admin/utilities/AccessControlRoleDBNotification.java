/*
 * Listens for database change notifications on four mapping tables and ends the sessions of users
 * whose access-group or role membership changed. The constructor creates an NcsClient and starts
 * it with this object as the callback, so each change reaches process as XML, which is parsed into
 * a JDBString. The other interface methods pass their calls to that client or do nothing. process
 * picks a branch by table name and resolves user keys through DBNotificationQueryHandler. It then
 * turns each key into a name and passes that name to
 * TerminateUserSessionCall.callUserTerminationAPI.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives DB notification on
 *  -FUNCTIONROLERESOURCEMAP, ENDUSERDIRGROUPMAP, FUNCTIONROLEDIRGROUPMAP and APPLICATIONUSERDIRGROUPMAP
 *  -gets corresponding End user or Application user name and then call termination of that user. 
 *
 */
public class AccessControlRoleDBNotification implements NcsInterface {

    private static final Log LOG = LogFactory.getLog(AccessControlRoleDBNotification.class);
 
    /**
     * The group branches run this lookup and the application-user lookup on every collected key,
     * because their key list mixes both kinds of user; only non-null names are terminated.
     */
    private static final String SELECT_END_USER= "SELECT USERID FROM ENDUSER WHERE pkid= ?";
    private static final String SELECT_APP_USER = "SELECT NAME FROM APPLICATIONUSER WHERE pkid= ?";
    private static final String SELECT_FKENDUSER = "SELECT fkenduser FROM ENDUSERDIRGROUPMAP where fkdirgroup= ?";
    private static final String SELECT_FKAPPUSER = "SELECT fkapplicationuser FROM applicationuserdirgroupmap where fkdirgroup= ?";
    /**
     * Starts the two-level expansion used for role-resource changes: function role to directory
     * groups, then each group to its user keys.
     */
    private static final String SELECT_FKDIRGROUP = "SELECT fkdirgroup FROM functionroledirgroupmap where fkfunctionrole = ?"; 
    
    /**
     * Client that carries subscriptions and delivers notifications; start, subscribe and stop all
     * pass through to it.
     */
    private NcsInterface ci;

    public AccessControlRoleDBNotification() {
        super();
        ci = new NcsClient("Cisco Admin Services For Access Control Groups and Roles");
        // Registering this instance as the callback is what makes process run for incoming
        // changes.
        ci.start(this);

    }
    
   
    public void start(NcsInterface client) {
        ci.start(client);
    }


    public void subscribe(String Tablename) {
        ci.subscribe(Tablename);

    }


    public void stop() {
        ci.stop();

    }

    /**
     * Connection state callbacks are ignored; nothing here reacts to a dropped or restored
     * notification link.
     */
    public void closed() {

    }

    public void connected() {

    }

    /**
     * process the notifications of changes from database
     * for FUNCTIONROLERESOURCEMAP, ENDUSERDIRGROUPMAP, APPLICATIONUSERDIRGROUPMAP and FUNCTIONROLEDIRGROUPMAP
     * checks which table is updated, 
     * gets its corresponding End user or Application user fkvalue and collect other user fkvalue corresponding to it
     * gets user name from its fkvalue and 
     * call user termination API for all the associated users of Access Control Roles
     */
    public void process(String xml) {
        
        LOG.debug("xml :: "+xml);

        String fkdirgroup = null;
        String fkenduser = null;
        String fkAppuser=null;
        String fkFunctionRole=null; 
        
        List<String> fkdirgroupList = new ArrayList<String>();
        List<String> fkenduserPkidList = new ArrayList<String>();
        List<String> usersList = new ArrayList<String>();
        List<String> fkAppUserPkidList = new ArrayList<String>();
    
        String userName = null;
        String endUserName = null;
        String appUserName = null;

        try {
         // When 10 or more users are already pending termination,
         // return without calling terminate user. 
 		if (TerminateUserSessionCall.userSet.size() >= 10) {
 			// When 10 or more users are already pending, this notification is dropped entirely
 			// rather than queued, and no lookups run.
 			return;
 		}
        
            JDBString changeNotificationString = new JDBString(xml);
                   
            // Table names are compared ignoring case; a change to any other table matches no
            // branch and does nothing.
            if ("enduserdirgroupmap".equalsIgnoreCase(changeNotificationString.getTable()))
            {
                // The new row value is read first; when a row is deleted the old value gives the
                // key of the user mapping that was removed.
                fkenduser = changeNotificationString.getNewValue("fkenduser");                
                if (fkenduser == null) {
                    fkenduser = changeNotificationString.getOldValue("fkenduser");
                }
                LOG.debug("fkenduser :: " +fkenduser);
            
                // A key that resolves to no row gives a null name, and then nothing is terminated.
                userName = DBNotificationQueryHandler.getUserIdByfkEndUser(SELECT_END_USER,fkenduser);   
                LOG.debug("fkenduser :: " +userName);
                
                if(userName != null){
                    LOG.debug("User name::" +userName);
                    TerminateUserSessionCall.callUserTerminationAPI(userName);
                }
            }else if ("applicationuserdirgroupmap".equalsIgnoreCase(changeNotificationString.getTable()))
            {
                // This branch reads only the new row value of fkapplicationuser.
                fkAppuser = changeNotificationString.getNewValue("fkapplicationuser");
                LOG.debug("fkapplicationuser :: " +fkAppuser);
                
                userName = DBNotificationQueryHandler.getNameByfkAppUser(SELECT_APP_USER,fkAppuser);
                LOG.debug("userName :: " +userName);
                
                if(userName != null){
                    LOG.debug("User name::" +userName);
                    TerminateUserSessionCall.callUserTerminationAPI(userName);
                }
            }
            else if (("functionroledirgroupmap").equalsIgnoreCase(changeNotificationString.getTable()))
            {
                fkdirgroup = changeNotificationString.getNewValue("fkdirgroup");
                LOG.debug("fkdirgroup :: " +fkdirgroup);
                
                // The third argument names the result column to read from each row of the query.
                fkenduserPkidList = DBNotificationQueryHandler.getUserIdByfkdirgroup(SELECT_FKENDUSER,fkdirgroup,"fkenduser");
                
                LOG.debug("fkenduserPkidList ::"+fkenduserPkidList);
                usersList.addAll(fkenduserPkidList);
                // The handler's list is cleared after its keys are copied, so usersList keeps the
                // only copy of the keys.
                fkenduserPkidList.clear();
               
                fkAppUserPkidList = DBNotificationQueryHandler.getUserIdByfkdirgroup(SELECT_FKAPPUSER,fkdirgroup,"fkapplicationuser");
                LOG.debug("fkAppUserPkidList ::"+fkAppUserPkidList);        
                usersList.addAll(fkAppUserPkidList);               
                fkAppUserPkidList.clear();
                LOG.debug("usersList Final ::"+usersList);
                
                for (int i =0 ; i < usersList.size() ; i++) 
                {
                	// The try is per key, so an exception on one key skips only that key's
                	// remaining lookups, and the loop goes on.
                	try {
                    endUserName = DBNotificationQueryHandler.getUserIdByfkEndUser(SELECT_END_USER,usersList.get(i));
                    if(endUserName != null)
                    {   
                    LOG.debug("endUserName::" +endUserName);
        
                    TerminateUserSessionCall.callUserTerminationAPI(endUserName);
                    LOG.debug("TerminateUserSessionCall::"+endUserName+" session is terminated");
                    // Resetting the name keeps a value from this pass from being reused if a later
                    // lookup returns null.
                    endUserName = null;
                    }
               
                    appUserName = DBNotificationQueryHandler.getNameByfkAppUser(SELECT_APP_USER,usersList.get(i)); 
                    if(appUserName != null)
                    {   
                    LOG.debug("appUserName::" +appUserName);
                    
                    TerminateUserSessionCall.callUserTerminationAPI(appUserName);
                    LOG.debug("TerminateUserSessionCall::"+appUserName+" session is terminated");
                    appUserName = null;
                    }
                } catch (Exception e) {
					// The exception itself is not logged, only a fixed debug message.
					LOG.debug("Exception in process");
				}
                }    
            }
            else if (("functionroleresourcemap").equalsIgnoreCase(changeNotificationString.getTable()))
            {
                fkFunctionRole = changeNotificationString.getNewValue("fkfunctionrole");
                LOG.debug("fkFunctionRole :: " +fkFunctionRole);
                
                fkdirgroupList = DBNotificationQueryHandler.getFkDirGroup(SELECT_FKDIRGROUP,fkFunctionRole);
                  
                // Keys are appended without removing duplicates: a role in 2 groups that both hold
                // the same end user yields that key twice, so its session is terminated twice.
                for (int i = 0; i < fkdirgroupList.size(); i++) 
                {   
                fkenduserPkidList = DBNotificationQueryHandler.getUserIdByfkdirgroup(SELECT_FKENDUSER,
                                                                                    fkdirgroupList.get(i),
                                                                                    "fkenduser");
                fkAppUserPkidList = DBNotificationQueryHandler.getUserIdByfkdirgroup(SELECT_FKAPPUSER,
                                                                                    fkdirgroupList.get(i),
                                                                                    "fkapplicationuser");
                    usersList.addAll(fkenduserPkidList);
                    fkenduserPkidList.clear();
                    usersList.addAll(fkAppUserPkidList);
                    fkAppUserPkidList.clear();                
                }
                
                LOG.debug("usersList::" + usersList);           
                    
                for (int i =0 ; i < usersList.size() ; i++) 
                {
                	// As in the group branch, each key is tried as an end user and then as an
                	// application user, and a failing key is skipped.
                	try {
                    endUserName = DBNotificationQueryHandler.getUserIdByfkEndUser(SELECT_END_USER,usersList.get(i));
                    LOG.debug("endUserName::" +endUserName);
                    
                    if(endUserName != null)
                    {                    
                    TerminateUserSessionCall.callUserTerminationAPI(endUserName);
                    LOG.debug("TerminateUserSessionCall::"+endUserName+" session is terminated");
                    endUserName = null;
                    }
                        
                    appUserName = DBNotificationQueryHandler.getNameByfkAppUser(SELECT_APP_USER,usersList.get(i));
                    LOG.debug("appUserName::" +appUserName);
                    
                    if(appUserName != null)
                    {  
                    TerminateUserSessionCall.callUserTerminationAPI(appUserName);
                    LOG.debug("TerminateUserSessionCall::"+appUserName+" session is terminated"); 
                    appUserName = null;
                    }
                	} catch (Exception e) {
  					LOG.debug("Exception in process");
  				}
                }  
                
            }
            
          }

        catch (Exception e) {

            // Any parsing or lookup failure outside the per-key loops ends processing of this
            // notification after logging it.
            LOG.error("Exception : ", e);

        }
    }


}
