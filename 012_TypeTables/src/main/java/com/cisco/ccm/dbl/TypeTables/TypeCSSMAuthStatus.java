/*
 * Assigns each authorization status its own long code from 1 to 10, and no status uses 0.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeCSSMAuthStatus {
	/**
	 * Each (long) cast widens an int hex literal without changing its value.
	 */
	public static final long CSSMAUTHSTATUS_AUTHORIZED = (long) 0x01;
	public static final long CSSMAUTHSTATUS_AUTHORIZATION_EXPIRED = (long) 0x02;
	public static final long CSSMAUTHSTATUS_OUT_OF_COMPLIANCE = (long) 0x03;
	public static final long CSSMAUTHSTATUS_NO_LICENSES_IN_USE = (long) 0x04;
	public static final long CSSMAUTHSTATUS_EVALUATION_MODE = (long) 0x05;
	public static final long CSSMAUTHSTATUS_NA = (long) 0x06;
	public static final long CSSMAUTHSTATUS_DISABLED = (long) 0x07;
	public static final long CSSMAUTHSTATUS_EVALUATION_PERIOD_EXPIRED = (long) 0x08;
	public static final long CSSMAUTHSTATUS_NOT_AUTHORIZED_RESERVED = (long) 0x09;
	/**
	 * 0x0A is 10, the highest code in this table.
	 */
	public static final long CSSMAUTHSTATUS_AUTHORIZED_RESERVED = (long) 0x0A;
}
