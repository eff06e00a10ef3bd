/*
 * Action that builds a string from a list of parse objects and stores it as a message property
 * under a key. Name and text come from the constructor, while the key and the value list are set
 * afterwards and must both be in place before executeAction runs.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SetActionObject implements ActionObject {
	
	private String name = null;
	private String text = null;
	private String key = null;
	private List<ParseObject> valueObject = null;

	public SetActionObject(String name, String text) {
		
		this.name = name;
		this.text = text;
	}
	
	public void setValueObject(List<ParseObject> pos) {
		this.valueObject = pos;
	}
	
	public List<ParseObject> getValueObject() {
		return this.valueObject;
	}
	
	public ActionObject.TYPE getType() {
		
		return ActionObject.TYPE.SET;
	}
	
	public String getName() {
		
		return this.name;
	}
	
	public String getText() {
		
		return this.text;
	}
	
	public String getKey() {
		return this.key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * Only msg is read and written; map is not used. Every path that does not throw returns true.
	 */
	public boolean executeAction(GenericMessage msg, Map<String, String> map) throws IOException {
		
		StringBuffer sb = new StringBuffer (16);
		for (ParseObject curPo : this.valueObject) {
			
			// Literals append as is, and variables append the named message property, with a
			// missing one adding empty text; a literal call- followed by variable id, with
			// property id=42, stores call-42.
			if (curPo.getType() == ParseObject.TYPE.LITERAL) {
				sb.append(curPo.getValue());
			} else if (curPo.getType() == ParseObject.TYPE.VARIABLE) {
				
				String val = msg.getProperty(curPo.getValue());
				if (val == null) {
					val = "";
				}
				sb.append(val);
			} else {
				
				// Any other kind, such as REGEX or IGNORE, stops the action before the property is
				// written.
				throw new IOException("Unrecognized or unallowed variable type for a " +
						    ActionObject.TYPE.SET + " " +
						    "LineAction" + ":" +
						    curPo.getType().name());
			}
		}
		
		msg.addProperty(this.key, sb.toString());
		
		return true;
	}
	
	public boolean equals(Object o) {
		
		if (o == null) {
			return false;
		}
		
		if (!(o instanceof SetActionObject)) {
			return false;
		}
		
		SetActionObject soc = (SetActionObject) o;
		if (!soc.getName().equals(this.name)) {
			return false;
		}
		
		if (!soc.getText().equals(this.text)) {
			return false;
		}

		// XOR rejects the pair when exactly one key is null; with both null the equals check below
		// is skipped.
		if (this.key == null ^ soc.getKey() == null) {
			return false;
		}
		
		if (soc.getKey() != null && !soc.getKey().equals(this.key)) {
			return false;
		}
		
		if (this.valueObject == null ^ soc.getValueObject() == null) {
			return false;
		}
		
		// Both value lists are null here, so nothing is left to compare.
		if (this.valueObject == null) {
			return true;
		}

		int size = soc.getValueObject().size();
		
		if (size != this.valueObject.size()) {
			return false;
		}
		
		for (int i = 0; i < size; i++) {
			if (!soc.getValueObject().get(i).equals(this.valueObject.get(i))) {
				return false;
			}
		}
		
		return true;
	}
	
	public int hashCode() {
		
		int hashCode = 17;
		hashCode = 37 * hashCode + ((this.name == null) ? 0 : this.name.hashCode());
		hashCode = 37 * hashCode + ((this.text == null) ? 0 : this.text.hashCode());
		hashCode = 37 * hashCode + ((this.key == null) ? 0 : this.key.hashCode());
		hashCode = 37 * hashCode + ((this.valueObject == null) ? 0 : this.valueObject.hashCode());
		return hashCode;
	}
}
