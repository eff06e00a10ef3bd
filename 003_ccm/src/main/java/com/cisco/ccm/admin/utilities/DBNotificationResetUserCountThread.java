/*
 * A Runnable that, once a minute while the static isSessionFeatureEnabled stays true, logs and
 * then empties TerminateUserSessionCall.userSet. The flag is checked only at the top of each loop,
 * so clearing it stops the loop only after the current sleep and clear. An interrupt or any other
 * exception ends the run after logging.
 */
package com.cisco.ccm.admin.utilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBNotificationResetUserCountThread implements Runnable {
    private static final Log LOG = LogFactory.getLog(DBNotificationResetUserCountThread.class);
    public static boolean isSessionFeatureEnabled = true;
    
    @Override
    public void run() {
        LOG.debug("DBNotificationResetUserCountThread isSessionFeatureEnabled " + isSessionFeatureEnabled);
        try {
            while (isSessionFeatureEnabled) {
                Thread.sleep(60000);
                for(String key : TerminateUserSessionCall.userSet) {
                    LOG.debug("User set :" + key);
                }
                TerminateUserSessionCall.userSet.clear();
            }
        } catch (Exception e) {
            LOG.error("EXCEPTION in DBNotificationResetUserCountThread",e);
        }
    }
}
