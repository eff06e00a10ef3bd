/*
 * Checks a value as decimal by trying Double.parseDouble: "3.5" and "1e3" pass, while "abc" is
 * logged and rejected.
 */
package com.cisco.ccm.common.reports.types;

import com.cisco.ccm.common.reports.GRTLogger;

public class DecimalTypeChecker implements ITypeChecker {

 private static final String thisClassName =
  "com.cisco.ccm.common.reports.params.DecimalTypeChecker";
  
 public boolean checkType(String value) {
  try {
   Double.parseDouble(value);
   return true;
  } catch (NumberFormatException nfe) {
   GRTLogger.writeErrorLog(
    thisClassName, nfe.getMessage(), 3);
   return false;
  }

 }
 
}
