package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives database change notifications through an NcsClient and ends a user's sessions when
 * that user's password or PIN changes or the credential row is deleted. Lifecycle calls are
 * passed straight to the wrapped client.
 */
public class UserPasswordDBNotification implements NcsInterface {

    private static final Log LOG = LogFactory.getLog(UserPasswordDBNotification.class);

    private static final String SELECT_END_USER = "SELECT USERID FROM ENDUSER WHERE pkid= ?";
    private static final String SELECT_APP_USER = "SELECT NAME FROM APPLICATIONUSER WHERE pkid= ?";

    private NcsInterface ci;

    public UserPasswordDBNotification() {
        ci = new NcsClient("Cisco Admin Services for User Password");
        // Registers this object as the listener, so the client's notifications arrive in process.
        ci.start(this);
    }

    @Override
    public void start(NcsInterface client) {
        ci.start(client);
    }

    @Override
    public void subscribe(String Tablename) {
        ci.subscribe(Tablename);
    }

    @Override
    public void stop() {
        ci.stop();
    }

    @Override
    public void closed() {
    }

    @Override
    public void connected() {
    }

    @Override
    public void process(String xml) {
        try {
            LOG.debug("xml :: " + xml);
            // Checked before the XML is parsed. Once 10 users have been handled in the current
            // minute, notifications are dropped until the set is emptied, and those users'
            // sessions are not ended.
            if (TerminateUserSessionCall.userSet.size() >= 10) {
                return;
            }
            JDBString changeNotificationString = new JDBString(xml);
            // Changes to any table other than credential are ignored.
            if (!"credential".equalsIgnoreCase(changeNotificationString.getTable())) {
                return;
            }
            // A changed credential or a deleted row ends the holder's sessions; the old values
            // name the holder of the row as it was.
            if (("U".equalsIgnoreCase(changeNotificationString.getAction()) && changeNotificationString.isChanged("credentials"))
                    || "D".equalsIgnoreCase(changeNotificationString.getAction())) {
                String userName = null;
                String fkEndUser = changeNotificationString.getOldValue("fkenduser");
                String fkAppUser = changeNotificationString.getOldValue("fkapplicationuser");
                // The end user key takes precedence; the application user key is looked up only
                // when the end user key is missing or empty.
                if (fkEndUser != null && fkEndUser.length() > 0) {
                    userName = DBNotificationQueryHandler.getUserIdByfkEndUser(SELECT_END_USER, fkEndUser);
                } else if (fkAppUser != null && fkAppUser.length() > 0) {
                    userName = DBNotificationQueryHandler.getNameByfkAppUser(SELECT_APP_USER, fkAppUser);
                }
                LOG.debug("userName::" + userName);
                // No holder found, so there is nothing to end.
                if (userName != null) {
                    TerminateUserSessionCall.callUserTerminationAPI(userName);
                }
            }
        } catch (Exception e) {
            // Errors are logged and the notification is dropped, so the listener keeps handling
            // later ones.
            LOG.error("Exception : ", e);
        }
    }
}
