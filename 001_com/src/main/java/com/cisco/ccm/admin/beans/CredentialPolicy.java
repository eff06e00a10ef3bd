/*
 * Holds one credential policy's settings as plain public fields with matching get/set pairs, so
 * callers may use either route and both always see the same value. Nothing is checked or computed
 * here: every accessor copies the value straight through, and no constructor sets anything, so the
 * int fields start at 0, the booleans at false and the Strings at null until something assigns
 * them.
 */
package com.cisco.ccm.admin.beans;

public class CredentialPolicy
{
    public String getCredentialPolicyOID() {return credentialPolicyOID;}
    public void setCredentialPolicyOID(String v) {credentialPolicyOID = v;}

    public String getDisplayName() {return displayName;}
    public void setDisplayName(String v) {displayName = v;}

    public int getExpiryWarningDays() {return expiryWarningDays;}
    public void setExpiryWarningDays(int v) {expiryWarningDays = v;}

    public int getHackResetTime() {return hackResetTime;}
    public void setHackResetTime(int v) {hackResetTime = v;}

    public int getInactiveDaysAllowed() {return inactiveDaysAllowed;}
    public void setInactiveDaysAllowed(int v) {inactiveDaysAllowed = v;}

    public int getLockoutDuration() {return lockoutDuration;}
    public void setLockoutDuration(int v) {lockoutDuration = v;}

    public int getMaxDays() {return maxDays;}
    public void setMaxDays(int v) {maxDays = v;}

    public int getMaxHacks() {return maxHacks;}
    public void setMaxHacks(int v) {maxHacks = v;}

    public int getMinDuration() {return minDuration;}
    public void setMinDuration(int v) {minDuration = v;}

    public int getMinLength() {return minLength;}
    public void setMinLength(int v) {minLength = v;}

    public int getPrevCredcount() {return prevCredcount;}
    public void setPrevCredcount(int v) {prevCredcount = v;}

    public boolean getTrivialCredChecking() {return trivialCredChecking;}
    public void setTrivialCredChecking(boolean v) {trivialCredChecking = v;}
    
    /**
     * These two accessors are final, unlike the others in the class, so a subclass cannot change
     * how isstandard is read or written, though the public field itself can still be assigned
     * directly.
     */
    public final boolean getIsstandard() {
		return isstandard;
	}
	public final void setIsstandard(boolean isstandard) {
		this.isstandard = isstandard;
	}
	
    
    public String credentialPolicyOID;    // logical identifier
	public String displayName;            // display name of credential policy
	public int expiryWarningDays;           // indicates the remaining days prior to expiry
	public int hackResetTime;
	public int inactiveDaysAllowed;
	public int lockoutDuration;
	public int maxDays;
	public int maxHacks;
	public int minDuration;
	public int minLength;
	public int prevCredcount;
	public boolean trivialCredChecking;
	public boolean isstandard;
}
