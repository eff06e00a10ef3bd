package com.cisco.ccm.admin.beans;

/**
 * Typed copy of a credential record: times, counts and days are ints, and two extra flags record
 * an admin lockout and a hack count reset request.
 */
public class CredentialDetails {
	
	private String userOID_ = null;   		// user identifier
	private String credentialOID_ = null;          // credential identifier
	private String credPolicyOID_ = null;          // credential policy identifier
	private String encryptedCredential_ = null;   // encrypted credential

	private boolean userCantChange_ = false;     // user can't change
	private boolean userMustChange_ = false;     // user must change at next login
	private boolean doesNotExpire_ = false;        // does not expire
	private boolean isInactive_ = false;           // not allowed to login with this credential
	
	// lockout and expiry information
	
	private int daysToExpiry_ = 0;              // number of days until the password expires - can be negative
	/**
	 * Zero by default, so no expiry warning shows unless a caller sets it.
	 */
	private int needWarning_ = 0;    // need the remaining days to display the message.
	private int timeLastAccessed_ = 0;          // last successful login with this credential (or, perhaps, any credentials)
	private int hackCount_ = 0;        			// the number of login faults since last successful login or hack reset threshold
	private int timeHackedLockout_ = 0;     	// time the credential was locked due to max number of hacks
	private int timeOfLockout_ = 0;             // time the 'lockout by admin' was applied
	private int timeLastChanged_ = 0;           // last time the credential was changed
	private int timeLastHacked_ = 0;            // time of last login fault (or the first of the set of multiple hacks)

	/**
	 * Default 1 is the domain user type by the scale in the comment, unlike Credential which
	 * defaults to local (0).
	 */
	private int userType_ = 1;              // external=2, domain=1, local=0
	/**
	 * Starts at 2 rather than 0; the meaning of each number is defined outside this class.
	 */
	private int endUserStatus_ = 2;    		// EndUserStatus
	
	/**
	 * These two flags have no counterpart in Credential, so they are lost in any copy between the
	 * two beans unless handled apart.
	 */
	private boolean lockedbyadmin = false;
	private boolean resethackcount = false;
	
	public String getUserOID() {
		return userOID_;
	}
	public void setUserOID(String userOID) {
		this.userOID_ = userOID;
	}
	public String getCredentialOID() {
		return credentialOID_;
	}
	public void setCredentialOID(String credentialOID) {
		this.credentialOID_ = credentialOID;
	}
	public String getCredentialPolicyOID() {
		return credPolicyOID_;
	}
	public void setCredentialPolicyOID(String credPolicyOID) {
		this.credPolicyOID_ = credPolicyOID;
	}
	public String getEncryptedCredential() {
		return encryptedCredential_;
	}
	public void setEncryptedCredential(String encryptedCredential) {
		this.encryptedCredential_ = encryptedCredential;
	}
	public boolean isUserCantChange() {
		return userCantChange_;
	}
	public void setUserCantChange(boolean userCantChange) {
		this.userCantChange_ = userCantChange;
	}
	public boolean isUserMustChange() {
		return userMustChange_;
	}
	public void setUserMustChange(boolean userMustChange) {
		this.userMustChange_ = userMustChange;
	}
	public boolean isDoesNotExpire() {
		return doesNotExpire_;
	}
	public void setDoesNotExpire(boolean doesNotExpire) {
		this.doesNotExpire_ = doesNotExpire;
	}
	public boolean isInactive() {
		return isInactive_;
	}
	public void setInactive(boolean isInactive) {
		this.isInactive_ = isInactive;
	}
	public int getDaysToExpiry() {
		return daysToExpiry_;
	}
	public void setDaysToExpiry(int daysToExpiry) {
		this.daysToExpiry_ = daysToExpiry;
	}
	public int getNeedWarning() {
		return needWarning_;
	}
	public void setNeedWarning(int need_warning) {
		this.needWarning_ = need_warning;
	}
	public int getTimeLastAccessed() {
		return timeLastAccessed_;
	}
	public void setTimeLastAccessed(int timeLastAccessed) {
		this.timeLastAccessed_ = timeLastAccessed;
	}
	public int getHackCount() {
		return hackCount_;
	}
	public void setHackCount(int hackCount) {
		this.hackCount_ = hackCount;
	}
	public int getTimeHackedLockout() {
		return timeHackedLockout_;
	}
	public void setTimeHackedLockout(int timeHackedLockout) {
		this.timeHackedLockout_ = timeHackedLockout;
	}
	public int getTimeOfLockout() {
		return timeOfLockout_;
	}
	public void setTimeOfLockout(int timeOfLockout) {
		this.timeOfLockout_ = timeOfLockout;
	}
	public int getTimeLastChanged() {
		return timeLastChanged_;
	}
	public void setTimeLastChanged(int timeLastChanged) {
		this.timeLastChanged_ = timeLastChanged;
	}
	public int getTimeLastHacked() {
		return timeLastHacked_;
	}
	public void setTimeLastHacked(int timeLastHacked) {
		this.timeLastHacked_ = timeLastHacked;
	}
	public int getUserType() {
		return userType_;
	}
	public void setUserType(int userType) {
		this.userType_ = userType;
	}
	public int getEndUserStatus() {
		return endUserStatus_;
	}
	public void setEndUserStatus(int euStatus) {
		this.endUserStatus_ = euStatus;
	}
	public final boolean isLockedbyadmin() {
		return lockedbyadmin;
	}
	public final void setLockedbyadmin(boolean lockedbyadmin) {
		this.lockedbyadmin = lockedbyadmin;
	}
	
	public final boolean isResethackcount() {
		return resethackcount;
	}
	public final void setResethackcount(boolean resethackcount) {
		this.resethackcount = resethackcount;
	}
	/**
	 * One field pair per line, with the last line unterminated. The output includes
	 * encryptedCredential_ but not credPolicyOID_, lockedbyadmin or resethackcount.
	 */
	@Override
	public String toString(){
		// A new buffer is built on each call, so the method keeps no state between calls.
		StringBuffer strBuf = new StringBuffer();
		
		strBuf.append("userOID_ =" + userOID_  +" credentialOID_=" + credentialOID_ + "\n");
		strBuf.append("encryptedCredential_ =" + encryptedCredential_  +" userCantChange_=" + userCantChange_ + "\n");
		strBuf.append("userMustChange_ =" + userMustChange_  +" doesNotExpire_=" + doesNotExpire_ + "\n");
		strBuf.append("isInactive_ =" + isInactive_  +" daysToExpiry_=" + daysToExpiry_ + "\n");
		strBuf.append("needWarning_ =" + needWarning_  +" timeLastAccessed_=" + timeLastAccessed_ + "\n");
		strBuf.append("hackCount_ =" + hackCount_  +" timeHackedLockout_=" + timeHackedLockout_ + "\n");
		strBuf.append("timeOfLockout_ =" + timeOfLockout_  +" timeLastChanged_=" + timeLastChanged_ + "\n");
		strBuf.append("timeLastHacked_ =" + timeLastHacked_  +" userType_=" + userType_ + "\n");
		strBuf.append("endUserStatus_ =" + endUserStatus_ );
		
		return strBuf.toString();
	}
}
