/*
 * Parse object with no content: its value is always the empty string, setValue does nothing, and
 * every instance equals every other with hash 0.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public class EmptyParseObject implements ParseObject {

	public ParseObject.TYPE getType() {
		
		return ParseObject.TYPE.EMPTY;
	}

	public String getValue() {
		
		return "";
	}

	public void setValue(String v) {
		
		return;
	}
	
	public ParseObject makeCopy() {
		
		return new EmptyParseObject();
	}
	
	public boolean equals(Object o) {
		
		if (!(o instanceof EmptyParseObject)) {
			return false;
		}
		return true;
	}
	
	public int hashCode() {
		
		return 0;
	}
}
