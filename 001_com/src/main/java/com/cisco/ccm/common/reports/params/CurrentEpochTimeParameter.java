package com.cisco.ccm.common.reports.params;

/**
 * <code>CurrentEpochTimeParameter</code> implements <code>IParameter
 * </code> and returns the current system time in Epoch format.
 * 
 * @see IParameter
 */
public class CurrentEpochTimeParameter implements IParameter {

    /**
     * <code>getValue</code> returns the current system time in Epoch format.
     * 
     * @see IParameter#getValue(String)
     */
 public String getValue(String arg) {
  // Integer division drops the milliseconds, e.g. 12345678 ms gives "12345". arg is ignored.
  return ((System.currentTimeMillis() / 1000) + "");
 }
 
}
