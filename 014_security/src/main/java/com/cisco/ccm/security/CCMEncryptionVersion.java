/*
 * Exposes fixed version constants through instance getters, along with a version string that is
 * built once when the class loads.
 */
package com.cisco.ccm.security;

public class CCMEncryptionVersion {

	private final static int MAJOR_VERSION               =    5;
	private final static int MINOR_VERSION               =    0;
	private final static int REVISION_NUMBER             =    0;
	private final static int BUILD_NUMBER                =    0;
	private final static String BUILD_DESCRIPTION        =    "Release version";

	private static final String strVersion;

	/**
	 * Builds "major.minor(build)", then adds a space and the description only when the description
	 * is non-empty; with these values the result is "5.0(0) Release version".
	 */
	static
	{
		//Initialize the version string representation of the version
		StringBuffer buf = new StringBuffer();

		buf.append(MAJOR_VERSION);
		buf.append('.');
		buf.append(MINOR_VERSION);
		buf.append('(');
		// The revision number is not part of the string, so only getRevisionNumber reports it.
		buf.append(BUILD_NUMBER);
		buf.append(')');

		if(!BUILD_DESCRIPTION.equals(""))
		{
			buf.append(' ');
			buf.append(BUILD_DESCRIPTION);
		}

		strVersion = buf.toString();
	}


	public CCMEncryptionVersion()
	{
	}

	public int getMajorVersion()
	{
		return MAJOR_VERSION;
	}

	public int getMinorVersion()
	{
		return MINOR_VERSION;
	}

	public int getRevisionNumber()
	{
		return REVISION_NUMBER;
	}

	public int getBuildNumber()
	{
		return BUILD_NUMBER;
	}

	public String getBuildDescription()
	{
		return BUILD_DESCRIPTION;
	}


	public String toString()
	{
		return strVersion;
	}

}
