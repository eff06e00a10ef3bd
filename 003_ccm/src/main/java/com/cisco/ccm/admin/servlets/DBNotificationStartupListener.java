package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.admin.utilities.AccessControlRoleDBNotification;
import com.cisco.ccm.admin.utilities.DBNotificationQueryHandler;
import com.cisco.ccm.admin.utilities.DBNotificationResetUserCountThread;
import com.cisco.ccm.admin.utilities.EnterpriseParameterDBNotification;
import com.cisco.ccm.admin.utilities.UserPasswordDBNotification;
import com.cisco.ccm.admin.utilities.UserRankDBNotification;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * This class will be initiate the DB notification mechanism during server start
 * and stop the db notification during server shutdown.
 *
 *
 */

public class DBNotificationStartupListener implements ServletContextListener {

    private static UserPasswordDBNotification userPasswordDBNotificationObj = null;
    private static  UserRankDBNotification userRankDBNotificationObj = null;
    private static AccessControlRoleDBNotification acgRoleObj = null;
    private EnterpriseParameterDBNotification enterpriseParameterDBNotificationObj = null;
    private static DBNotificationResetUserCountThread dbNotificationResetUserCountThread = null;

    private static final String sqlForParamValue = "SELECT paramvalue FROM processconfig WHERE paramname=?";
    private static final Log LOG = LogFactory.getLog(DBNotificationStartupListener.class);

    //Table Names to be subscribed to DB Notifications from UserPasswordDBNotification class
    private static final String tblCredential = "credential";

    //Table Names to be subscribed to DB Notifications from UserRankDBNotification class
    private static final String tblAppUser = "applicationuser";
    private static final String tblEndUser = "enduser";

    // Table Names to be subscribed to DB Notifications from AccessControlRoleDBNotification class
    private static final String tblEndUserDirGroupMap = "enduserdirgroupmap";
    private static final String tblDirGroup = "dirgroup";
    private static final String tblFunctionRole = "functionrole";
    private static final String tblFunctionRoleResourceMap = "functionRoleResourceMap";
    private static final String tblApplication = "typeapplication";
    private static final String tblResource = "typeresource";
    private static final String tblFunctionRoleDirGroupMap = "functionroledirgroupmap";
    private static final String tblApplicationUserDirGroupMap = "applicationuserdirgroupmap";

    private static final String tblProcessConfig = "processconfig";

    /**
     * Server has been started. Perform all the necessary startup steps.
     * This entry method will check database whether to instantiate Database notifications or not
     *
     */
    public void contextInitialized(ServletContextEvent event){
        // The processconfig subscription is always made, even when session termination is off, so
        // parameter changes are still noticed at runtime.
        LOG.debug("DBNotificationStartupListener::contextInitialized");
        enterpriseParameterDBNotificationObj = new EnterpriseParameterDBNotification();
        enterpriseParameterDBNotificationObj.subscribe(tblProcessConfig);
        // Only a stored value of exactly 1 starts the user, rank and role subscriptions; any other
        // value leaves those fields null.
        if (DBNotificationQueryHandler.getParamValue(sqlForParamValue, "TerminateUserSession") == 1) {
            initiateDBNotification();
        }
    }

    /**
     * Stop the server. Perform all the necessary cleanup steps.
     *
     */

    public void contextDestroyed(ServletContextEvent event) {
        //Stop subscribing to DB Notifications
        if (userPasswordDBNotificationObj != null) {
            // Each handle is null-checked because the user, rank and role handles stay null when
            // the startup parameter was not 1.
            userPasswordDBNotificationObj.stop();
        }
        if (userRankDBNotificationObj != null) {
            userRankDBNotificationObj.stop();
        }
        if (acgRoleObj != null) {
            acgRoleObj.stop();
        }
        // The processconfig handle is stopped last, after the handles it may have caused to be
        // created.
        if (enterpriseParameterDBNotificationObj != null) {
            enterpriseParameterDBNotificationObj.stop();
        }
        LOG.debug("SHUTDOWN");
    }

    /**
     * This method calls the classes that subscribe to one or more Database Tables for DB Notifications
     *
     */
    public static void initiateDBNotification() {

        // This is public and static so it can also be called after startup, not only from
        // contextInitialized. Every call replaces the static handles and starts another reset
        // thread.
        LOG.debug("DBNotificationStartupListener::initiateDBNotification");
        // The reset thread is started before any subscription is made, so it is already running
        // when the first notification arrives.
        dbNotificationResetUserCountThread = new DBNotificationResetUserCountThread();

        /* starting the thread */
        Thread thread = new Thread(dbNotificationResetUserCountThread);
        thread.start();

        // The handles are static so stopDBNotification and contextDestroyed, which can run on
        // different listener instances, reach the same objects.
        userPasswordDBNotificationObj = new UserPasswordDBNotification();
        userRankDBNotificationObj = new UserRankDBNotification();
        acgRoleObj = new AccessControlRoleDBNotification();

        //Subscribe to DB Notifications
        userPasswordDBNotificationObj.subscribe(tblCredential);
        userRankDBNotificationObj.subscribe(tblAppUser);
        userRankDBNotificationObj.subscribe(tblEndUser);
        // One role handle covers every table that affects role membership or role resources.
        acgRoleObj.subscribe(tblFunctionRoleDirGroupMap);
        acgRoleObj.subscribe(tblEndUserDirGroupMap);
        acgRoleObj.subscribe(tblDirGroup);
        acgRoleObj.subscribe(tblFunctionRole);
        acgRoleObj.subscribe(tblApplicationUserDirGroupMap);
        acgRoleObj.subscribe(tblFunctionRoleResourceMap);
        acgRoleObj.subscribe(tblApplication);
        acgRoleObj.subscribe(tblResource);
    }

    /**
     * This method stops the DB Notifications for the subscribed Database Tables
     *
     */
    public static void stopDBNotification() {
        // This assumes initiateDBNotification has already run, because the three handles are
        // dereferenced without null checks.
        LOG.debug("DBNotificationStartupListener::stopDBNotification");
        userPasswordDBNotificationObj.stop();
        userRankDBNotificationObj.stop();
        acgRoleObj.stop();
    }
}
