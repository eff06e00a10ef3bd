package com.cisco.ccm.common.reports.params;

/**
 * <code>CARDatabaseParameter</code> implements <code>
 * IParameter</code> runs a query against the CAR database
 * and returns the result.
 * 
 * @see IParameter
 */
public class CARDatabaseParameter extends AbstractDatabaseParameter
 implements IParameter {

    /**
     * <code>getValue</code> runs a query against the CAR database
     * and returns the result.
     * 
     * @see IParameter#getValue(String)
     */    
 public String getValue(String arg) {
  // The connector is named by its fully qualified class name as a string, so moving or renaming
  // that class is not caught at compile time.
  return super.runQuery("com.cisco.ccm.car.services.CARConnector", arg);
 }

}
