/*
 * Holds one feature's name, enum code, default value and two Boolean flags behind get/set pairs.
 * The flags start as Boolean.FALSE, while featureName and defaultValue start null and fcpEnum
 * starts at 0.
 */
package com.cisco.ccm.admin.beans;

public class FeatureControlPolicy {
	private String featureName;
	/**
	 * The setters take a Boolean, so null can be stored, and auto-unboxing a null getter result
	 * throws NullPointerException.
	 */
	private Boolean isenabledbydefault = Boolean.FALSE;
	private Boolean override = Boolean.FALSE;
	private int fcpEnum;
	private String defaultValue;
	
	public String getFeatureName() {
		return featureName;
	}
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	public Boolean getIsenabledbydefault() {
		return isenabledbydefault;
	}
	public void setIsenabledbydefault(Boolean isenabledbydefault) {
		this.isenabledbydefault = isenabledbydefault;
	}
	public Boolean getOverride() {
		return override;
	}
	public void setOverride(Boolean override) {
		this.override = override;
	}
	public int getFcpEnum() {
		return fcpEnum;
	}
	public void setFcpEnum(int fcpEnum) {
		this.fcpEnum = fcpEnum;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
