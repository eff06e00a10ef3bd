/*
 * Stands for whitespace as a ParseObject with no value of its own: getValue always returns a
 * single space, and setValue discards its argument.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public class WhiteSpaceParseObject
	implements ParseObject
{
	public ParseObject.TYPE getType() {
		return ParseObject.TYPE.WHITESPACE;
	}
	
	public String getValue() {
		return " ";
	}
	
	public void setValue(String value) {
	}
	
	public static boolean isWhiteSpace(char cur) {
		return Character.isWhitespace(cur);
	}
	public ParseObject makeCopy() {
		return new WhiteSpaceParseObject();
	}
	
	/**
	 * All instances are equal, so the constant hash of 0 stays consistent with equals.
	 */
	@Override
	public boolean equals(Object test){
		return test instanceof WhiteSpaceParseObject;
	}
	@Override
	public int hashCode(){
		int result = 0;
		return result;
	}
}
