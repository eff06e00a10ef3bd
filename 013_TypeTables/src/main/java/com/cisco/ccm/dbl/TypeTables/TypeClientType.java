package com.cisco.ccm.dbl.TypeTables;

public final class TypeClientType	{
	/**
	 * Zero is undefined, so an unset long field reads as no client type.
	 */
	public static final long CLIENTTYPE_UNDEFINED = 0;
	public static final long UC_CLIENT = 1;			// UC Client
	public static final long APP_CLIENT= 2;			// App Client
	// This is 3rd Party XMPP type.
	public static final long THIRD_PARTY_CLIENT = 3;
	public static final long APP_CLIENT_USERS = 4;
}
