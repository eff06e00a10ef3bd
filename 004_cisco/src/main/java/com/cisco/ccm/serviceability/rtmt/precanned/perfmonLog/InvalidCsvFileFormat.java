/*
 * Checked exception the CSV handlers throw when a file's header, signature, columns or rows don't
 * fit the expected layout.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

public class InvalidCsvFileFormat extends Exception {
	InvalidCsvFileFormat(String m){
		super(m);
	}
}
