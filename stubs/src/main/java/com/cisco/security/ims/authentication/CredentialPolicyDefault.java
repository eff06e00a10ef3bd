// Stand-in for the identity management library's default policy of one kind of credential.
package com.cisco.security.ims.authentication;

/**
 * The policy and flags a new credential of one user type and credential type gets.
 */
public class CredentialPolicyDefault {

    private int userType;
    private int credentialType;
    private String credentialPolicyOID;
    private String displayName;
    private boolean doesNotExpire;
    private boolean userCantChange;
    private boolean userMustChange;

    public int getuserType() { return userType; }
    public void setuserType(int userType) { this.userType = userType; }
    public int getCredentialType() { return credentialType; }
    public void setCredentialType(int credentialType) { this.credentialType = credentialType; }
    public String getCredentialPolicyOID() { return credentialPolicyOID; }
    public void setCredentialPolicyOID(String credentialPolicyOID) { this.credentialPolicyOID = credentialPolicyOID; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean getDoesNotExpire() { return doesNotExpire; }
    public void setDoesNotExpire(boolean doesNotExpire) { this.doesNotExpire = doesNotExpire; }
    public boolean getUserCantChange() { return userCantChange; }
    public void setuserCantChange(boolean userCantChange) { this.userCantChange = userCantChange; }
    public boolean getUserMustChange() { return userMustChange; }
    public void setUserMustChange(boolean userMustChange) { this.userMustChange = userMustChange; }
}
