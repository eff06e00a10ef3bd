// Stand-in for the identity management library's credential policy record.
package com.cisco.security.ims.authentication;

/**
 * The rules a credential follows: length, age, history, lockout after failures, expiry warning.
 * Durations are in minutes, ages in days.
 */
public class CredentialPolicy {

    private String credentialPolicyOID;
    private String displayName;
    private boolean standard;
    private int hackResetTime;
    private int lockoutDuration;
    private int maxDays;
    private int maxHacks;
    private int minDuration;
    private int minLength;
    private int prevCredentialCount;
    private boolean trivialCredentialChecking;
    private int maxInactiveDays;
    private int expiryWarningDays;
    private int minCharsToChange;

    public String getCredentialPolicyOID() { return credentialPolicyOID; }
    public void setCredentialPolicyOID(String credentialPolicyOID) { this.credentialPolicyOID = credentialPolicyOID; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isStandard() { return standard; }
    public void setStandard(boolean standard) { this.standard = standard; }
    public int getHackResetTime() { return hackResetTime; }
    public void setHackResetTime(int hackResetTime) { this.hackResetTime = hackResetTime; }
    public int getLockoutDuration() { return lockoutDuration; }
    public void setLockoutDuration(int lockoutDuration) { this.lockoutDuration = lockoutDuration; }
    public int getMaxDays() { return maxDays; }
    public void setMaxDays(int maxDays) { this.maxDays = maxDays; }
    public int getMaxHacks() { return maxHacks; }
    public void setMaxHacks(int maxHacks) { this.maxHacks = maxHacks; }
    public int getMinDuration() { return minDuration; }
    public void setMinDuration(int minDuration) { this.minDuration = minDuration; }
    public int getMinLength() { return minLength; }
    public void setMinLength(int minLength) { this.minLength = minLength; }
    public int getPrevCredentialCount() { return prevCredentialCount; }
    public void setPrevCredentialCount(int prevCredentialCount) { this.prevCredentialCount = prevCredentialCount; }
    public boolean getTrivialCredentialChecking() { return trivialCredentialChecking; }
    public void setTrivialCredentialChecking(boolean trivialCredentialChecking) { this.trivialCredentialChecking = trivialCredentialChecking; }
    public int getMaxInactiveDays() { return maxInactiveDays; }
    public void setMaxInactiveDays(int maxInactiveDays) { this.maxInactiveDays = maxInactiveDays; }
    public int getExpiryWarningDays() { return expiryWarningDays; }
    public void setExpiryWarningDays(int expiryWarningDays) { this.expiryWarningDays = expiryWarningDays; }
    public int getMinCharsToChange() { return minCharsToChange; }
    public void setMinCharsToChange(int minCharsToChange) { this.minCharsToChange = minCharsToChange; }
}
