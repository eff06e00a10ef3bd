package com.cisco.ccm.admin.xmlhandler;

/**
 * Holds one configurable field for display. The flag-like members are the strings "true" or
 * "false", not booleans.
 */
public class DisplayInstance {
	private String name;
	private String displayName;
	private String displayType;
	private String description;
	private String onChangeShowMessage;
	private String hidden;
	private String readOnly;
	private String paramGroup;
	private String fieldValue;
	private String[] multiKeyFieldValue;
	protected String fieldValueString;
	private String label;
	private String unit;
	private String index;
	private String validationString;
	private boolean selected;
    private String hasCommonSetting;
    private String overrideCommonSetting;
	private Object rule;
	private String password;
	private String restrictedOnly;
	
	
	/**
	 * Defaults are chosen so that most getters return a non-null value. fieldValue,
	 * multiKeyFieldValue, description, unit, index and rule stay null until set.
	 */
	public DisplayInstance() {
		String EMPTY_STR = "";
		name = EMPTY_STR;
		displayName = EMPTY_STR;
		displayType = EMPTY_STR;
		onChangeShowMessage = EMPTY_STR;
		hidden = "false";
		readOnly = "false";
		paramGroup = "None";
		label = EMPTY_STR;
		hasCommonSetting = "false";
        overrideCommonSetting = "false";
		fieldValueString = EMPTY_STR;
		validationString = EMPTY_STR;
		selected =false;			
	}

	/**
	 * Gets the displayName.
	 * @return displayName
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	/**
	 * Gets the displayType.
	 * @return displayType
	 */
	public String getDisplayType() {
		return displayType;
	}
	/**
	 * Gets the fieldValue.
	 * @return fieldValue
	 */
	public String getFieldValue() {
		// Builds fieldValue from the multi-key parts once, for example {"a","b","c"} gives
		// "a,b,c", and caches it. Later calls return the cached string even if multiKeyFieldValue
		// changes. An empty array throws ArrayIndexOutOfBoundsException, and a null element throws
		// NullPointerException.
		if(fieldValue == null && multiKeyFieldValue != null){
			StringBuffer sb = new StringBuffer();
			sb.append(multiKeyFieldValue[0].toString());
			for(int i=1; i<multiKeyFieldValue.length; i++){
				sb.append(",").append(multiKeyFieldValue[i].toString());
			}
			fieldValue = sb.toString();
		}
		return fieldValue;
	}
	/**
	 * Gets the hidden.
	 * @return hidden
	 */
	public String getHidden() {
		return hidden;
	}
	/**
	 * Gets the label.
	 * @return label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * Gets the name.
	 * @return name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the onChangeShowMessage.
	 * @return onChangeShowMessage
	 */
	public String getOnChangeShowMessage() {
		return onChangeShowMessage;
	}

	/**
	 * Gets the paramGroup.
	 * @return paramGroup
	 */
	public String getParamGroup() {
		return paramGroup;
	}
	/**
	 * Gets the readOnly.
	 * @return readOnly
	 */
	public String getReadOnly() {
		// readOnly can be set to null through the setter, so null is reported as "false".
		if(readOnly == null) return "false";
		return readOnly;
	}
	/**
	 * Sets the displayName.
	 * @param displayName The displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * Sets the displayType.
	 * @param displayType The displayType to set
	 */
	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}
	/**
	 * Sets the fieldValue.
	 * @param fieldValue The fieldValue to set
	 */
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	/**
	 * Sets the hidden.
	 * @param hidden The hidden to set
	 */
	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
	/**
	 * Sets the label.
	 * @param label The label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Sets the onChangeShowMessage.
	 * @param onChangeShowMessage The alert message
	 */
	public void setOnChangeShowMessage(String onChangeShowMessage) {
		this.onChangeShowMessage = onChangeShowMessage;
	}
	
	/**
	 * Sets the paramGroup.
	 * @param paramGroup The paramGroup to set
	 */
	public void setParamGroup(String paramGroup) {
		this.paramGroup = paramGroup;
	}
	/**
	 * Sets the readOnly.
	 * @param readOnly The readOnly to set
	 */
	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}
	/**
	 * Returns the rule.
	 * @return Object
	 */
	public Object getRule() {
		return rule;
	}

	/**
	 * Sets the rule.
	 * @param rule The rule to set
	 */
	public void setRule(Object rule) {
		this.rule = rule;
	}

	/**
	 * Returns the unit.
	 * @return String
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Sets the unit.
	 * @param unit The unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}


	/**
	 * Returns the index.
	 * @return String
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 * @param index The index to set
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * Returns the validationString.
	 * @return String
	 */
	public String getValidationString() {
		return validationString;
	}

	/**
	 * Sets the validationString.
	 * @param validationString The validationString to set
	 */
	public void setValidationString(String validationString) {
		this.validationString = validationString;
	}

	
	
	/**
	 * Gets the multiKeyFieldValue.
	 * @return multiKeyFieldValue
	 */
	public String[] getMultiKeyFieldValue() {
		return multiKeyFieldValue;
	}
	
	/**
	 * Sets the multiKeyFieldValue.
	 * @param multiKeyFieldValue The multiKeyFieldValue to set
	 */
	public void setMultiKeyFieldValue(String[] multiKeyFieldValue) {
		this.multiKeyFieldValue = multiKeyFieldValue;
	}

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the fieldValueString, or the fieldValue when fieldValueString is empty.
	 * @return String
	 */
	public String getFieldValueString() {
		// An empty fieldValueString falls back to fieldValue, which may be null or the joined
		// multi-key value if getFieldValue ran before. Setting fieldValueString to null makes this
		// throw NullPointerException.
		if (fieldValueString.equals(""))
			return fieldValue;
		else
			return fieldValueString;
	}

	/**
	 * Sets the fieldValueString.
	 * @param fieldValueString The fieldValueString to set
	 */
	public void setFieldValueString(String fieldValueString) {
		this.fieldValueString = fieldValueString;
	}

	/**
	 * Returns the selected flag.
	 * @return boolean
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * Sets the selected flag.
	 * @param selected The selected flag to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
    
    /**
     * @return Returns the hasCommonSetting.
     */
    public String getHasCommonSetting() {
        return hasCommonSetting;
    }

    /**
     * @param hasCommonSetting The hasCommonSetting to set.
     */
    public void setHasCommonSetting(String hasCommonSetting) {
        this.hasCommonSetting = hasCommonSetting;
    }
    /**
     * @return Returns the overrideCommonSetting.
     */
    public String getOverrideCommonSetting() {
        return overrideCommonSetting;
    }

    /**
     * @param commonSettingChk The overrideCommonSetting to set.
     */
    public void setOverrideCommonSetting(String commonSettingChk) {
        this.overrideCommonSetting = commonSettingChk;
    }

	/**
	 * Returns "true" when the field holds a password and is shown masked.
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Sets the password flag ("true" or "false").
	 * @param password The password flag to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns "true" when the field is shown only on restricted builds.
	 * @return String
	 */
	public String getRestrictedOnly() {
		return restrictedOnly;
	}

	/**
	 * Sets the restricted-only flag ("true" or "false").
	 * @param restrictedOnly The restricted-only flag to set
	 */
	public void setRestrictedOnly(String restrictedOnly) {
		this.restrictedOnly = restrictedOnly;
	}
}
