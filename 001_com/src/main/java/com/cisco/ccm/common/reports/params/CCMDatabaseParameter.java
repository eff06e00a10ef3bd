/*
 * Answers a parameter by running the argument as a query through a CCM connector.
 */
package com.cisco.ccm.common.reports.params;

public class CCMDatabaseParameter extends AbstractDatabaseParameter
 implements IParameter {

 public String getValue(String arg) {
  return super.runQuery("com.cisco.ccm.admin.utilities.CCMConnector", arg);
 }

}
