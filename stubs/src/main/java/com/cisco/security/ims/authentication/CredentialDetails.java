// Stand-in for the identity management library's credential record (one user's password or PIN).
package com.cisco.security.ims.authentication;

/**
 * One credential of one user: its flags, policy, failure count and times (seconds since 1970),
 * and, when read, how many days it has left and whether to warn about that.
 */
public class CredentialDetails {

    private String credentialOID;
    private String userOID;
    private String credentialPolicyOID;
    private boolean userCantChange;
    private boolean userMustChange;
    private boolean doesNotExpire;
    private boolean resethackcount;
    private boolean lockedbyadmin;
    private int timeLastChanged;
    private int hackCount;
    private int timeLastHacked;
    private int timeOfLockout;
    private int timeHackedLockout;
    private int daysToExpiry = -1;
    private int needWarning;

    public String getCredentialOID() { return credentialOID; }
    public void setCredentialOID(String credentialOID) { this.credentialOID = credentialOID; }
    public String getUserOID() { return userOID; }
    public void setUserOID(String userOID) { this.userOID = userOID; }
    public String getCredentialPolicyOID() { return credentialPolicyOID; }
    public void setCredentialPolicyOID(String credentialPolicyOID) { this.credentialPolicyOID = credentialPolicyOID; }
    public boolean isUserCantChange() { return userCantChange; }
    public void setUserCantChange(boolean userCantChange) { this.userCantChange = userCantChange; }
    public boolean isUserMustChange() { return userMustChange; }
    public void setUserMustChange(boolean userMustChange) { this.userMustChange = userMustChange; }
    public boolean isDoesNotExpire() { return doesNotExpire; }
    public void setDoesNotExpire(boolean doesNotExpire) { this.doesNotExpire = doesNotExpire; }
    public boolean isResethackcount() { return resethackcount; }
    public void setResethackcount(boolean resethackcount) { this.resethackcount = resethackcount; }
    public boolean isLockedbyadmin() { return lockedbyadmin; }
    public void setLockedbyadmin(boolean lockedbyadmin) { this.lockedbyadmin = lockedbyadmin; }
    public int getTimeLastChanged() { return timeLastChanged; }
    public void setTimeLastChanged(int timeLastChanged) { this.timeLastChanged = timeLastChanged; }
    public int getHackCount() { return hackCount; }
    public void setHackCount(int hackCount) { this.hackCount = hackCount; }
    public int getTimeLastHacked() { return timeLastHacked; }
    public void setTimeLastHacked(int timeLastHacked) { this.timeLastHacked = timeLastHacked; }
    public int getTimeOfLockout() { return timeOfLockout; }
    public void setTimeOfLockout(int timeOfLockout) { this.timeOfLockout = timeOfLockout; }
    public int getTimeHackedLockout() { return timeHackedLockout; }
    public void setTimeHackedLockout(int timeHackedLockout) { this.timeHackedLockout = timeHackedLockout; }
    public int getDaysToExpiry() { return daysToExpiry; }
    public void setDaysToExpiry(int daysToExpiry) { this.daysToExpiry = daysToExpiry; }
    public int getNeedWarning() { return needWarning; }
    public void setNeedWarning(int needWarning) { this.needWarning = needWarning; }
}
