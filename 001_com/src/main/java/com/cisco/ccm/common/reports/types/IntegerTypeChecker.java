/*
 * Checks a value as a whole number by trying Long.parseLong: "42" passes, while "4.2" or a value
 * past Long.MAX_VALUE is logged and rejected.
 */
package com.cisco.ccm.common.reports.types;

import com.cisco.ccm.common.reports.GRTLogger;

public class IntegerTypeChecker implements ITypeChecker {

 private static final String thisClassName =
  "com.cisco.ccm.common.reports.params.IntegerTypeChecker";
  
 public boolean checkType(String value) {
  try {
   Long.parseLong(value);
   return true;
  } catch (NumberFormatException nfe) {
   GRTLogger.writeErrorLog(
    thisClassName, nfe.getMessage(), 3);
   return false;
  }

 }
 
}
