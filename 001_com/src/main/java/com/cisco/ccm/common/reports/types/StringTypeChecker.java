/*
 * Treats any non-null string, including an empty one, as valid.
 */
package com.cisco.ccm.common.reports.types;

public class StringTypeChecker implements ITypeChecker {

 public boolean checkType(String value) {
  if (value == null ){
                return false;
  }
  else {
   return true;
  }
 }
 
}
