/*
 * Receives database change notifications through an NcsClient and, when a user row is deleted or
 * an update changes its userrank, passes that user's old name to TerminateUserSessionCall. The
 * constructor starts the client with this object as the callback, so process gets each
 * notification's XML; start, subscribe and stop simply delegate to that client.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserRankDBNotification implements NcsInterface {

	private static final Log LOG = LogFactory.getLog(UserRankDBNotification.class);
	
	private NcsInterface ci;

    public UserRankDBNotification() 
    {
        ci = new NcsClient("Cisco Admin Services for User Rank");
		ci.start(this);
    }

    @Override
    public void start(NcsInterface client)
    {
        ci.start(client);
    }
 
    @Override
    public void subscribe(String Tablename)
    {
        ci.subscribe(Tablename);
    }
 
    @Override
    public void stop()
    {
        ci.stop();
    }

    public void closed() {
    }

    public void connected() {
    }

    public void process(String xml) {
        String userName = null;
		try {
	    	LOG.debug("xml :: "+xml);

		    // While the shared userSet already holds 10 or more entries, the notification is
		    // ignored before it is parsed.
		    if (TerminateUserSessionCall.userSet.size() >= 10) {
		        return;
		    }
		    JDBString changeNotificationString = new JDBString(xml);
            // Terminate the user's sessions when the user rank is updated or the user is deleted.
		    if ((changeNotificationString.isChanged("userrank") && "U".equalsIgnoreCase(changeNotificationString.getAction()))
                    || "D".equalsIgnoreCase(changeNotificationString.getAction())) {
		        // Old values give the name the row had before the change; tables other than these
		        // two leave userName null, so no termination call is made.
		        if ("applicationuser".equalsIgnoreCase(changeNotificationString.getTable())) {
		            userName = changeNotificationString.getOldValue("name");
		        } else if ("enduser".equalsIgnoreCase(changeNotificationString.getTable())) {
		            userName = changeNotificationString.getOldValue("userid");
		        }
				LOG.debug("userName::" + userName);

		        if (userName != null) {
		        	TerminateUserSessionCall.callUserTerminationAPI(userName);
		        }
				LOG.debug("UserRankDBNotification::process::Session terminated");
		    }
		} catch (Exception e) {
			// Failures, parse errors included, are logged here and not passed back to the
			// notifying client.
			LOG.error("Exception : ",e);
		}
    }
}
