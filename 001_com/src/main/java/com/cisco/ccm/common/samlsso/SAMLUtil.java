package com.cisco.ccm.common.samlsso;

import java.util.List;

/**
 * Lookups used to decide whether SAML SSO can be tested against the current users.
 */
public interface SAMLUtil
{
	/**
	 * 
	 * @return A list of active users in the superuser group who are LDAP synced
	 */
	public List<String> getTestUsers();
	
	/**
	 * Detect if any active LDAP synced end user exists
	 * @return Whether such a user was found and can be used for TestTool
	 */
	public boolean hasLdapAdminUsers();
	
	/**
	 * Determine if any super users exist
	 * 
	 * @return Whether there is a super user that exists in the system
	 */
	public boolean hasSuperUsers();
}
