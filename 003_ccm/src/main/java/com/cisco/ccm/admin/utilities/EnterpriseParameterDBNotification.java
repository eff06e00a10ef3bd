/*
 * Watches database change notifications and switches a session feature on or off when the
 * TerminateUserSession enterprise parameter is updated. The constructor creates an NcsClient and
 * starts it with this object as the NcsInterface client. start, subscribe and stop only delegate
 * to that client. process parses each XML payload and, on a matching change, sets the shared
 * static flag DBNotificationResetUserCountThread.isSessionFeatureEnabled and starts or stops the
 * listener in DBNotificationStartupListener.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.servlets.DBNotificationStartupListener;
import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.ncs.NcsInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * get notify when terminate user session in enterprise parameter modify
 */
public class EnterpriseParameterDBNotification implements NcsInterface {
	private final static Log LOG = LogFactory.getLog(EnterpriseParameterDBNotification.class);
	private NcsInterface ci = null;
	private int enterpriseParamValue;

	public EnterpriseParameterDBNotification() {
		ci = new NcsClient("Cisco Admin Services for Enterprise Parameter");
		ci.start(this); // Start the initialization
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

	public void closed() {
	}

	public void connected() {
	}

	/**
	 * Only an update action ("u") on processconfig, for the row whose old paramname is
	 * TerminateUserSession and whose paramvalue changed, is acted on. Everything else is only
	 * logged.
	 */
	public void process(String xml) {
		LOG.debug("xml :: " + xml);
		try {
			JDBString changeNotificationString = new JDBString(xml);
			if ("processconfig".equalsIgnoreCase(changeNotificationString.getTable())
					&& "u".equalsIgnoreCase(changeNotificationString.getAction())
					&& "TerminateUserSession".equalsIgnoreCase(changeNotificationString.getOldValue("paramname"))
					&& changeNotificationString.isChanged("paramvalue")) {
				enterpriseParamValue = Integer.parseInt(changeNotificationString.getNewValue("paramvalue"));
				LOG.debug("Value of enterpriseParamValue : " + enterpriseParamValue);
				// A value of 1 enables the feature and starts notification. Any other integer,
				// such as 0 or 2, disables and stops it. A non-numeric value makes parseInt throw
				// before the flag is touched, and the catch logs it.
				if(enterpriseParamValue == 1){
				    DBNotificationResetUserCountThread.isSessionFeatureEnabled = true;
					DBNotificationStartupListener.initiateDBNotification();
				}else{
					DBNotificationResetUserCountThread.isSessionFeatureEnabled = false;
					DBNotificationStartupListener.stopDBNotification();
				}
			}
		} catch (Exception e) {
			LOG.error("Exception : ", e);
		}
	}
}
