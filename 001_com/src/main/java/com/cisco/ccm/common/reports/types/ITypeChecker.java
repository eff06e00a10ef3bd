/*
 * Contract for checking whether a string value is valid for a type.
 */
package com.cisco.ccm.common.reports.types;

public interface ITypeChecker {

 public boolean checkType(String value);
 
}
