/*
 * Holds one option's display text with either a string value or a long id. Each constructor sets
 * the text and only one of the two values, leaving the other null or 0. toString prints all three.
 */
package com.cisco.ccm.admin.utilities;

public class SelectOption {		
	String val;
	String text;
	long lval;	// special case for long ids
	
	public SelectOption(String value, String txt) {
		text = txt;
		val = value;
	}
	
	public SelectOption(long value, String txt) {
		text =  txt;
		lval = value;		
	}
	
	public SelectOption() {
		//default CTOR
	}

	public String getText() {
		return text;
	}
	public String getVal() {
		return val;
	}
	public void setText(String txt) {
		text = txt;
	}
	public void setVal(String value) {
		val = value;
	}

	public long getLval() {
		return lval;
	}
	
	public void setLval(long _l) {
		lval = _l;
	}
	
	@Override
	public String toString() {
		return "name=" + getText() + ":val=" + getVal() + ":lval=" + getLval();	
	}
}
