package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The PhoneButtonForm is the base form for displaying Phone Button pieces.
 */
public final class PhoneButtonForm extends BaseItemForm {
    /**
     * These getters return feature lists and a feature name that are only shown on the page.
     * Listing them keeps them out of the PhoneButton columns.
     */
    private final static List IGNORE_LIST;

    static {
        // Built once and made unmodifiable, so all instances share the same list.
        ArrayList aList = new ArrayList();
        aList.add("getAvailableFeatureList");
        aList.add("getAvailableFeatureListInEnglish");
        aList.add("getFeatureName");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    // Form Fields
    private String fkPhoneTemplate = null;

    private String buttonNum = null;

    private String tkFeature = null;

    /**
     * label and the four param fields start as empty strings, not null, so they read as "" until
     * set. There is no reset() in this class, so they keep those defaults only until a setter
     * changes them.
     */
    private String label = "";

    private String paramN1 = "";

    private String paramN2 = "";

    private String paramT1 = "";

    private String paramT2 = "";

    private String isFixedFeature = null;

    /**
     * Both feature lists start empty, so the getters return an empty list rather than null until a
     * setter replaces them.
     */
    private ArrayList availableFeatureList = new ArrayList();

    private ArrayList availableFeatureListInEnglish = new ArrayList();

    private String featureName = null;

    public String getPrimaryTable() {
        return "PhoneButton";
    }

    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * A null procedure means no stored procedure is tied to this form.
     */
    public String getProcedure() {
        return null;
    }

    /**
     * Returns the fkPhoneTemplate.
     */
    public String getFkPhoneTemplate() {
        return fkPhoneTemplate;
    }

    /**
     * Sets the fkPhoneTemplate.
     */
    public void setFkPhoneTemplate(String input) {
        fkPhoneTemplate = input;
    }

    /**
     * Returns the buttonNum.
     */
    public String getButtonNum() {
        return buttonNum;
    }

    /**
     * Returns the isFixedFeature.
     */
    public String getIsFixedFeature() {
        return isFixedFeature;
    }

    /**
     * Returns the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the paramN1.
     */
    public String getParamN1() {
        return paramN1;
    }

    /**
     * Returns the paramN2.
     */
    public String getParamN2() {
        return paramN2;
    }

    /**
     * Returns the paramT1.
     */
    public String getParamT1() {
        return paramT1;
    }

    /**
     * Returns the paramT2.
     */
    public String getParamT2() {
        return paramT2;
    }

    /**
     * Returns the tkFeature.
     */
    public String getTkFeature() {
        return tkFeature;
    }

    /**
     * Sets the buttonNum.
     */
    public void setButtonNum(String input) {
        buttonNum = input;
    }

    /**
     * Sets the isFixedFeature.
     */
    public void setIsFixedFeature(String input) {
        isFixedFeature = input;
    }

    /**
     * Sets the label.
     */
    public void setLabel(String input) {
        label = input;
    }

    /**
     * Sets the paramN1.
     */
    public void setParamN1(String input) {
        paramN1 = input;
    }

    /**
     * Sets the paramN2.
     */
    public void setParamN2(String input) {
        paramN2 = input;
    }

    /**
     * Sets the paramT1.
     */
    public void setParamT1(String input) {
        paramT1 = input;
    }

    /**
     * Sets the paramT2.
     */
    public void setParamT2(String input) {
        paramT2 = input;
    }

    /**
     * Sets the tkFeature.
     */
    public void setTkFeature(String input) {
        tkFeature = input;
    }

    /**
     * Gets all featureList after application does a refresh.
     * 
     * @return Returns arraylist that contains fetaturelist bean.
     */
    public ArrayList getAvailableFeatureList() {
        return availableFeatureList;
    }

    /**
     * Sets all featurelist after application does a refresh.
     */
    public void setAvailableFeatureList(ArrayList list) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show through this getter.
        this.availableFeatureList = list;
    }

    /**
     * Gets feature name after application does a refresh.
     * 
     * @return Returns the feature name.
     */
    public String getFeatureName() {
        return featureName;
    }

    /**
     * Sets feature name after application does a refresh.
     */
    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    /**
     * Gets all featureListInEnglish after application does a refresh.
     * 
     * @return Returns arraylist that contains fetaturlistInEnglish bean.
     */
    public ArrayList getAvailableFeatureListInEnglish() {
        return availableFeatureListInEnglish;
    }

    /**
     * Sets all featureListInEnglish after application does a refresh.
     */
    public void setAvailableFeatureListInEnglish(
            ArrayList availableFeatureListInEnglish) {
        // Stores the reference as given, the same way setAvailableFeatureList does.
        this.availableFeatureListInEnglish = availableFeatureListInEnglish;
    }

}// end class definition
