/*
 * Holds a variable name as a ParseObject of type VARIABLE; copying and equality go by that name
 * alone, so two instances with the same name are equal and hash alike.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

public class VariableParseObject
	implements ParseObject
{
	private String name = null;
	
	public ParseObject.TYPE getType() {
		return ParseObject.TYPE.VARIABLE;
	}
	
	public String getValue() {
		return name;
	}
	
	public void setValue(String value) {
		name = value;
	}
	public ParseObject makeCopy() {
		ParseObject copy = new VariableParseObject();
		copy.setValue(name);
		
		return copy;
	}
	@Override
	public boolean equals(Object test){

		if(!(test instanceof VariableParseObject))
			return false;
		return ((VariableParseObject)test).getValue().equals(name);
	}
	@Override
	public int hashCode(){
		int result = 17;    
		// With a null name the hash is 17 * 37 = 629.
		result = 37*result + (name==null?0:name.hashCode());
		return result;
	}
}
