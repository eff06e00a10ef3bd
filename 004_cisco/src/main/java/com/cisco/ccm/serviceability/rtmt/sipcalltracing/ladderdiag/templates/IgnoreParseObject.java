/*
 * Parse object marking text to skip: its value is always the enum name IGNORE, setValue does
 * nothing, and all instances are equal with hash 0.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public class IgnoreParseObject implements ParseObject {

	public ParseObject.TYPE getType() {
		
		return ParseObject.TYPE.IGNORE;
	}

	public String getValue() {
		
		return ParseObject.TYPE.IGNORE.name();
	}

	public void setValue(String v) {
		
		return;
	}
	
	public ParseObject makeCopy() {
		
		return new IgnoreParseObject();
	}

	public boolean equals(Object o) {
		
		if (!(o instanceof IgnoreParseObject)) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		
		return 0;
	}
}
