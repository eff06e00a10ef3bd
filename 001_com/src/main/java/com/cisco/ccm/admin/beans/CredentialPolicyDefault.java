/*
 * Pairs a credential policy identifier and display name with a user type, a credential type and a
 * default credential value, reachable both as public fields and through final get/set pairs that
 * copy values through unchanged.
 */
package com.cisco.ccm.admin.beans;

public class CredentialPolicyDefault
{
	public final String getCredential() {
		return credential;
	}
	public final void setCredential(String credential) {
		this.credential = credential;
	}
	public final String getCredentialPolicyOID() {
		return credentialPolicyOID;
	}
	public final void setCredentialPolicyOID(String credentialPolicyOID) {
		this.credentialPolicyOID = credentialPolicyOID;
	}
	public final int getCredentialType() {
		return credentialType;
	}
	public final void setCredentialType(int credentialType) {
		this.credentialType = credentialType;
	}
	public final String getDisplayName() {
		return displayName;
	}
	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public final int getUserType() {
		return userType;
	}
	public final void setUserType(int userType) {
		this.userType = userType;
	}

	public String credentialPolicyOID;    // logical identifier
	public String displayName;            // display name of credential policy
	
	public int userType;              					// external=2, domain=1, local=0
	public int credentialType;                         // credential type
    /**
     * Starts null, and the int fields start at 0, which the userType comment lists as local, until
     * a setter or a direct assignment changes them.
     */
    public String credential = null;                    // default credential
}
