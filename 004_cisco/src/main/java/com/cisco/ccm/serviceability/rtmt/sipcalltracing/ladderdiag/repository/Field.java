/*
 * Read-only value object describing one parsed field by its position index, group, parse rule,
 * display name and link name. Equality and hash both combine all five values.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository;

public class Field {
	
	private int index = -1;
	private String name = null;
	private String group = null;
	private String parseRule = null;
	private String linkName = null;
	
	/**
	 * Argument order differs from field order: the third argument becomes the parse rule and the
	 * fourth the name, so callers must pass group, rule, then name.
	 */
	public Field(int index, String group, String czName, String name, String linkName) {
		this.index = index;
		this.group = group;
		this.parseRule = czName;
		this.name = name;
		this.linkName = linkName;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getGroup() {
		return this.group;
	}
	
	public String getParseRule() {
		return this.parseRule;
	}
	
	public String getLinkName() {
		return this.linkName;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public boolean equals(Object obj) {
		
		if (obj == null || !(obj instanceof Field)) {
			return false;
		}
		
		Field other = (Field) obj;
		if (other.index != this.index) {
			return false;
		}
		
		if (!other.name.equals(this.name)) {
			return false;
		}
		
		if (!other.group.equals(this.group)) {
			return false;
		}
		
		if (!other.parseRule.equals(this.parseRule)) {
			return false;
		}
		
		if (!other.linkName.equals(this.linkName)) {
			return false;
		}
		
		return true;
	}
	
	public int hashCode() {
		
		// With index 0 and all strings null this gives 17*37=629, then 629*37*37*37*37=1178847269,
		// still within int range.
		int hashCode = 17;
		hashCode = 37 * hashCode + this.index;
		hashCode = 37 * hashCode + ((this.name == null) ? 0 : this.name.hashCode());
		hashCode = 37 * hashCode + ((this.group == null) ? 0 : this.group.hashCode());
		hashCode = 37 * hashCode + ((this.parseRule == null) ? 0 : this.parseRule.hashCode());
		hashCode = 37 * hashCode + ((this.linkName == null) ? 0 : this.linkName.hashCode());

		return hashCode;
	}

}
