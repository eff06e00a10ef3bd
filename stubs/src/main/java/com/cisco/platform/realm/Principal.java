// Stand-in for the appliance's Tomcat realm principal: the signed-in user with the history of its sign-ins.
package com.cisco.platform.realm;

import java.io.Serializable;
import java.util.Date;

public class Principal implements java.security.Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String userId;
    private final long lastSuccessfulLogintime;
    private final String lastSuccessfulLoginIp;
    private final String lastUnsuccessfulLoginIp;
    private final int hackCount;
    private final long timeLastHacked;
    private final boolean ssoLogin;

    /**
     * @param lastSuccessfulLogintime the previous successful sign-in (ms), 0 for none
     * @param hackCount failed sign-ins since then
     * @param timeLastHacked the last failed sign-in (ms), 0 for none
     */
    public Principal(String name, String userId, long lastSuccessfulLogintime, String lastSuccessfulLoginIp,
            String lastUnsuccessfulLoginIp, int hackCount, long timeLastHacked, boolean ssoLogin) {
        this.name = name;
        this.userId = userId;
        this.lastSuccessfulLogintime = lastSuccessfulLogintime;
        this.lastSuccessfulLoginIp = lastSuccessfulLoginIp;
        this.lastUnsuccessfulLoginIp = lastUnsuccessfulLoginIp;
        this.hackCount = hackCount;
        this.timeLastHacked = timeLastHacked;
        this.ssoLogin = ssoLogin;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public long getLastSuccessfulLogintime() {
        return lastSuccessfulLogintime;
    }

    /** The previous successful sign-in as text, null when there was none. */
    public String getLastSuccessfulLoginTime() {
        return lastSuccessfulLogintime == 0 ? null : new Date(lastSuccessfulLogintime).toString();
    }

    public String getLastSuccessfulLoginIp() {
        return lastSuccessfulLoginIp;
    }

    public String getLastUnsuccessfulLoginIp() {
        return lastUnsuccessfulLoginIp;
    }

    public String getHackount() {
        return String.valueOf(hackCount);
    }

    public long getTimeLastHacked() {
        return timeLastHacked;
    }

    public boolean isSsoLogin() {
        return ssoLogin;
    }

    public String toString() {
        return name;
    }
}
