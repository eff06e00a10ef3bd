package com.cisco.ccm.serviceability.rtmt.utils;

public interface ITrace {

	/**
	 * Levels run from 0 (most severe) to 4 (most verbose); T_NONE (-1) turns output off and logs
	 * nothing when passed to log().
	 */
	public static int T_FATAL = 0;
	public static int T_ERROR = 1;
	public static int T_WARN = 2;
	public static int T_INFO = 3;
	public static int T_DEBUG = 4;
	public static int T_NONE = -1;

	public void log(int traceLevel, Object message);

	public void log(int traceLevel, Object message, Throwable t);

	/**
	 * return current trace level as a string.
	 * 
	 */
	public String getTraceLevelStr();

	/**
	 * set current trace level.
	 * 
	 */
	public void setTraceLevel(int iEvent);


	/**
	 * return current trace level.
	 * 
	 */
	public int getTraceLevel() ;
}
