/*
 * Contract for one template parse element: its kind from TYPE, a string value, and a copy method.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public interface ParseObject {
	
	public enum TYPE {
				LITERAL, VARIABLE, IGNORE, WHITESPACE, REGEX, EMPTY};

	public ParseObject.TYPE getType();
	
	public String getValue();
	
	public void setValue(String v);
	
	public ParseObject makeCopy();
	
	public boolean equals(Object o);
}
