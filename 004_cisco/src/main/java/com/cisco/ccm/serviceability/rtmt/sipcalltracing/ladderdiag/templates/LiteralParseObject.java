/*
 * Parse object holding fixed text: the value is null until setValue is called, makeCopy creates a
 * new object with the same value, and equality and hash depend only on that value.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public class LiteralParseObject implements ParseObject {
	
	private String value;
	
	public ParseObject.TYPE getType() {
		
		return ParseObject.TYPE.LITERAL;
	}
	
	public String getValue() {
		
		return this.value;
	}
	
	public void setValue(String v) {
		
		this.value = v;
	}
	
	public ParseObject makeCopy() {
		
		ParseObject po = new LiteralParseObject();
		po.setValue(this.value);
		return po;
	}
	
	public boolean equals(Object o) {
		
		if (!(o instanceof LiteralParseObject)) {
			return false;
		}
		
		return ((LiteralParseObject) o).getValue().equals(this.value);
	}
	
	public int hashCode() {
		
		int hashCode = 17;
		hashCode = 37 * hashCode + ((this.value == null) ? 0 : this.value.hashCode());
		return hashCode;
	}
}
