/*
 * Holds one field's display settings and value as mostly string properties behind plain getters
 * and setters. The value can be set directly as a string or as an array of keys, which is joined
 * into one string the first time it is read. Some getters turn an unset state into a fallback,
 * such as a null readOnly reported as "false".
 */
package com.cisco.ccm.common.xmlhandler;

public class DisplayInstance {

    private String unit;
    private String name                     = "";
    private String displayName              = "";
    private String displayType              = "";
    private String description;
    private String onChangeShowMessage      = "";
    /**
     * Both flags are strings with a default of "false". The setters store whatever string they are
     * given.
     */
    private String hidden                   = "false";
    private String readOnly                 = "false";
    private String paramGroup               = "None";
    private String label                    = "";
    private String fieldValue;
    /**
     * Read only when fieldValue is null. getFieldValue then joins it into fieldValue.
     */
    private String[] multiKeyFieldValue;
    /**
     * An empty string here means "not set", so getFieldValueString falls back to fieldValue. It
     * must not be set to null, because getFieldValueString calls length() on it.
     */
    protected String fieldValueString       = "";
    private String index;
    private String validationString         = "";
    private boolean selected                = false;

    private Object rule;

    public String getDisplayName()
    {
        return displayName;
    }

    public String getDisplayType()
    {
        return displayType;
    }

    /**
     * Joins the multi-key array with commas only when no plain value exists. For example,
     * {"a","b","c"} becomes "a,b,c". The array needs at least one element, and every element must
     * be non-null.
     */
    public String getFieldValue()
    {
        if(fieldValue == null && multiKeyFieldValue != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(multiKeyFieldValue[0].toString());
            for(int i=1;i<multiKeyFieldValue.length;i++) {
                sb.append(",").append(multiKeyFieldValue[i].toString());
            }   
            // The joined string is cached in fieldValue. Later calls to setMultiKeyFieldValue do
            // not change the result unless setFieldValue(null) is called first to clear the cache.
            fieldValue = sb.toString();
        }
        return fieldValue;
    }

    public String getHidden()
    {
        return hidden;
    }

    public String getLabel()
    {
        return label;
    }

    public String getName()
    {
        return name;
    }

    public String getOnChangeShowMessage()
    {
        return onChangeShowMessage;
    }

    public String getParamGroup()
    {
        return paramGroup;
    }

    /**
     * Unlike getHidden, this getter maps null to "false". Callers always get a non-null string
     * here, even after setReadOnly(null).
     */
    public String getReadOnly()
    {
        if(readOnly == null){
            return "false";
        }
        return readOnly;
    }

    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /**
     * @param displayType The displayType to set.
     */
    public void setDisplayType(String displayType)
    {
        this.displayType = displayType;
    }

    /**
     * @param fieldValue The fieldValue to set.
     */
    public void setFieldValue(String fieldValue)
    {
        this.fieldValue = fieldValue;
    }

    /**
     * @param hidden The hidden to set.
     */
    public void setHidden(String hidden)
    {
        this.hidden = hidden;
    }

    /**
     * @param label The label to set.
     */
    public void setLabel(String label)
    {
        this.label = label;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param onChangeShowMessage The onChangeShowMessage to set.
     */
    public void setOnChangeShowMessage(String onChangeShowMessage)
    {
        this.onChangeShowMessage = onChangeShowMessage;
    }

    /**
     * @param paramGroup The paramGroup to set.
     */
    public void setParamGroup(String paramGroup)
    {
        this.paramGroup = paramGroup;
    }

    /**
     * @param readOnly The readOnly to set.
     */
    public void setReadOnly(String readOnly)
    {
        this.readOnly = readOnly;
    }
    /**
     * @return Returns the rule.
     */
    public Object getRule()
    {
        return rule;
    }
    /**
     * @param rule The rule to set.
     */
    public void setRule(Object rule)
    {
        this.rule = rule;
    }
   
    public String getUnit()
    {
        return unit;
    }
    public void setUnit(String unit)
    {
        this.unit = unit;
    }
    public String getIndex() {
        return index;
    }
    public void setIndex(String index) {
        this.index = index;
    }
    public String getValidationString()
    {
        return validationString;
    }
    public void setValidationString(String validationString)
    {
        this.validationString = validationString;
    }
    public String[] getMultiKeyFieldValue() {
        return multiKeyFieldValue;
    }
    public void setMultiKeyFieldValue(String[] multiKeyFieldValue) {
        this.multiKeyFieldValue = multiKeyFieldValue;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Falls back to the raw fieldValue field, not getFieldValue(). A value given only as a
     * multi-key array is returned here only if getFieldValue() has already been called to join and
     * cache it; otherwise this returns null.
     */
    public String getFieldValueString() {
        if(this.fieldValueString.length() == 0)
            return this.fieldValue;
        return this.fieldValueString;
    }
    
    public void setFieldValueString(String fieldValueString) {
        this.fieldValueString = fieldValueString;
    }

    /**
     * The selection flag is separate from every string property and defaults to false.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
}
