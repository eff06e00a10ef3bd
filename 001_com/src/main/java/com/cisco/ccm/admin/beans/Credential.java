package com.cisco.ccm.admin.beans;

/**
 * Credential fields are public and also have accessors, so a value can be set either way; both
 * routes write the same field. Times, counts and days to expiry are held as strings, unlike
 * CredentialDetails which holds them as ints.
 */
public class Credential
{
   public void setDaysToExpiry(String v) {daysToExpiry = v;}
   public String getDaysToExpiry() {return daysToExpiry;}

   public void setTimeLastAccessed(String v) {timeLastAccessed = v;}
   public String getTimeLastAccessed() {return timeLastAccessed;}

   public void setDoesNotExpire(boolean v) {doesNotExpire = v;}
   public boolean getDoesNotExpire() {return doesNotExpire;}
   
   public void setUseExpiryWarning(boolean v) {useExpiryWarning = v;}
   public boolean getUseExpiryWarning() {return useExpiryWarning;}
   
   public void setUserCantChange(boolean v) {userCantChange = v;}
   public boolean getUserCantChange() {return userCantChange;}

   public void setUserMustChange(boolean v) {userMustChange = v;}
   public boolean getUserMustChange() {return userMustChange;}
   
   /**
    * The accessor pair is named setInactive/getInactive while the field is isInactive, so
    * bean-style property lookup sees the property "inactive".
    */
   public void setInactive(boolean v) {isInactive = v;}
   public boolean getInactive() {return isInactive;}
   
   public void setCredentialOID(String v) {credentialOID = v;}
   public String getCredentialOID() {return credentialOID;}

   public void setCredentialPolicyOID(String v) {credentialPolicyOID = v;}
   public String getCredentialPolicyOID() {return credentialPolicyOID;}

   public void setUserOID(String v) {userOID = v;}
   public String getUserOID() {return userOID;}

   public void setEncryptedCredential(String v) {encryptedCredential = v;}
   public String getEncryptedCredential() {return encryptedCredential;}

   public void setUserType(int v) {userType = v;}
   public int getUserType() {return userType;}

   public void setTimeOfLockout(String v) {timeOfLockout = v;}
   public String getTimeOfLockout() {return timeOfLockout;}

   public void setTimeLastChanged(String v) {timeLastChanged = v;}
   public String getTimeLastChanged() {return timeLastChanged;}

   public void setTimeHackedLockout(String v) {timeHackedLockout = v;}
   public String getTimeHackedLockout() {return timeHackedLockout;}

   public void setTimeLastHacked(String v) {timeLastHacked = v;}
   public String getTimeLastHacked() {return timeLastHacked;}

   public void setHackCount(String v) {hackCount = v;}
   public String getHackCount() {return hackCount;}

   public void setEndUserStatus(String v) {endUserStatus = v;}
   public String getEndUserStatus() {return endUserStatus;}

   /**
    * Every string field starts as null and every boolean as false, so a freshly built Credential
    * reports no owner, no policy and no lockout until set.
    */
   public String credentialOID = null;    // credential identifier
   public String userOID = null;          // owner identifier
   
   /**
    * Default 0 is the local user type by the scale in the comment.
    */
   public int userType = 0;      // external=2, domain=1, local=0
   public String endUserStatus = null;
   
   // credential information
   public String encryptedCredential = null;   // encrypted credential
   
   public boolean userCantChange = false;     // user can't change
   public boolean userMustChange = false;     // user must change at next login
   public boolean doesNotExpire = false;      // does not expire
   
   // lockout and expiry information
   public boolean isInactive = false;   // not allowed to login with this credential
   public String timeLastAccessed = null;        // last successful login with this credential (or, perhaps, any credentials)
   public String timeLastChanged = null;         // last time the credential was changed
   /**
    * Held as text, so a negative count such as "-3" must be parsed by the caller before any
    * comparison.
    */
   public String daysToExpiry = null;            // number of days until the password expires - can be negative
   public boolean useExpiryWarning = false;      // specific flag for setting a warning for expiry

   // hackcount and hacked lockout information
   public String hackCount = null;    // the number of login faults since last successful login or hack reset threshold
   public String timeLastHacked = null;   // time of last login fault (or the first of the set of multiple hacks)
   public String timeOfLockout = null;     // time the 'lockout by admin' was applied
   public String timeHackedLockout = null;     // time the credential was locked due to max number of hacks
   
   public String credentialPolicyOID = null;
   
}
