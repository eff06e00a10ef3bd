/*
 * Holds the values of a licensing calculator form as plain properties: three raw lists of unit
 * beans, and string totals and needed-unit counts, with no arithmetic or parsing done here. Each
 * field has its own getter and setter, so nothing is derived or checked. getPrimaryTable returns a
 * fixed table name, and getIgnoreList returns a fixed, unmodifiable list that names the three list
 * getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LicensingCalculatorForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "licenseinfo";

    /**
     * The lists start empty rather than null, so their getters return an empty list until a setter
     * replaces it, and a setter may still store null.
     */
    private ArrayList ccmNodeLicenseUnitBeanList = new ArrayList();
    private ArrayList phoneLicenseUnitBeanList = new ArrayList();
    private ArrayList emLicenseUnitBeanList = new ArrayList();
    /**
     * The totals start as null, while the two needed-unit fields start as the text "0", so a read
     * before any set must handle null here.
     */
    private String usedPhoneLicenseTotalCalc = null;
    private String usedCCMNodeLicenseTotalCalc = null;
    private String phoneUnitsNeeded = "0";
    private String pendingPhoneLicenseTotalCalc = null;
    private String ccmNodeUnitsNeeded = "0";

    public String getPrimaryTable(){
        return PRIMARY_TABLE;
    }

    /**
     * This list is built once in the static block, so every instance shares it, and any add or
     * remove on it throws UnsupportedOperationException.
     */
    private final static List IGNORE_LIST;

    static {
        ArrayList aList = new ArrayList();

        // Each entry is a getter name as a string, so renaming a list getter means changing its
        // entry to match.
        aList.add("getCcmNodeLicenseUnitBeanList");
        aList.add("getEmLicenseUnitBeanList");
        aList.add("getPhoneLicenseUnitBeanList");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this form.
     */
    public ArrayList getCcmNodeLicenseUnitBeanList(){
        return ccmNodeLicenseUnitBeanList;
    }

    public void setCcmNodeLicenseUnitBeanList(ArrayList _ccmNodeLicenseUnitBeanList){
        ccmNodeLicenseUnitBeanList = _ccmNodeLicenseUnitBeanList;
    }

    public ArrayList getEmLicenseUnitBeanList(){
        return emLicenseUnitBeanList;
    }

    public void setEmLicenseUnitBeanList(ArrayList _emLicenseUnitBeanList){
        emLicenseUnitBeanList = _emLicenseUnitBeanList;
    }

    public ArrayList getPhoneLicenseUnitBeanList(){
        return phoneLicenseUnitBeanList;
    }

    public void setPhoneLicenseUnitBeanList(ArrayList _phoneLicenseUnitBeanList){
        phoneLicenseUnitBeanList = _phoneLicenseUnitBeanList;
    }

    public String getUsedPhoneLicenseTotalCalc(){
        return usedPhoneLicenseTotalCalc;
    }

    public void setUsedPhoneLicenseTotalCalc(String usedLicenseTotalCalc){
        usedPhoneLicenseTotalCalc = usedLicenseTotalCalc;
    }

    public String getUsedCCMNodeLicenseTotalCalc(){
        return usedCCMNodeLicenseTotalCalc;
    }

    public void setUsedCCMNodeLicenseTotalCalc(String usedCCMNodeLicenseTotalCalc) {
        this.usedCCMNodeLicenseTotalCalc = usedCCMNodeLicenseTotalCalc;
    }

    public String getCcmNodeUnitsNeeded(){
        return ccmNodeUnitsNeeded;
    }
    public void setCcmNodeUnitsNeeded(String _ccmNodeUnitsNeeded){
        ccmNodeUnitsNeeded = _ccmNodeUnitsNeeded;
    }

    public String getPhoneUnitsNeeded(){
        return phoneUnitsNeeded;
    }
    public void setPhoneUnitsNeeded(String _phoneUnitsNeeded){
        phoneUnitsNeeded = _phoneUnitsNeeded;
    }

    public String getPendingPhoneLicenseTotalCalc(){
        return pendingPhoneLicenseTotalCalc;
    }
    public void setPendingPhoneLicenseTotalCalc(String _pendingLicenseTotalCalc){
        pendingPhoneLicenseTotalCalc = _pendingLicenseTotalCalc;
    }

}
