/*
 * Declares a subclass that adds no members, relying entirely on GRTSourceBase.
 */
package com.cisco.ccm.common.reports;

public class GenericCDRDatabaseSource extends GRTSourceBase {
}
