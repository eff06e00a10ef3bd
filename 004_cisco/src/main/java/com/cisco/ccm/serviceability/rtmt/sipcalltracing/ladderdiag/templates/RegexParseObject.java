/*
 * Parse object holding a regular expression both as text and as a compiled Pattern; equality and
 * hash use the text only.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import java.util.regex.Pattern;

public class RegexParseObject implements ParseObject {
	
	private String value;
	private Pattern pattern;
	
	public ParseObject.TYPE getType() {
		
		return ParseObject.TYPE.REGEX;
	}
	
	public String getValue() {
		
		return this.value;
	}
	
	public void setValue(String v) {
		
		// The text is stored before compiling, so if Pattern.compile throws on bad syntax the
		// value changes while the pattern keeps its old one.
		this.value = v;
		this.pattern = Pattern.compile(this.value);
	}
	
	public Pattern getPattern() {
		
		return this.pattern;
	}
	
	public ParseObject makeCopy() {
		
		ParseObject po = new RegexParseObject();
		po.setValue(this.value);
		return po;
	}
	
	public boolean equals(Object o) {
		
		if (!(o instanceof RegexParseObject)) {
			return false;
		}
		
		return ((RegexParseObject) o).getValue().equals(this.value);
	}
	
	public int hashCode() {
		
		int hashCode = 17;
		hashCode = 37 * hashCode + ((this.value == null) ? 0 : this.value.hashCode());
		return hashCode;
	}
}
