package com.cisco.ccm.common.reports.params;

/**
 * <code>IParameter</code> interface classes that want to get dynamic
 * parameters should implement <code>IParameter</code>.
 * 
 */
public interface IParameter {

 /**
  * <code>getValue</code> main method of an implementation - returns
  * the value of the parameter.
  * 
  * @param arg   - A single argument that is used to obtain the
  *                value (if necessary) 
  * 
  * @return      - The value of the parameter.  If there is an error
  *                that results in no data value, it should log the error
  *                and return an empty string.  If there is an error
  *                that is more unrecoverable it should throw an
  *                <code>IllegalArgumentException</code>.
  * 
  */
 public String getValue(String arg);
 
}
