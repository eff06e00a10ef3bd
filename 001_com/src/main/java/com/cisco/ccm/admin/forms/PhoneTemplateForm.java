/*
 * Form bean for a phone template, with "phonetemplate" as its primary table. The constructor calls
 * reset(). Two separate lists of excluded names are kept: IGNORE_LIST, with the getters for
 * nonMultipleFeatures and copyFromCustomPB, and getUpdateIgnoreList(), rebuilt on each call with
 * eight names.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhoneTemplateForm extends BaseItemForm {

    public PhoneTemplateForm() {
        reset();
    }

    private String name = null;

    private String numOfButtons = null; //this will map to column NumOfButtons

    private String userModifiable = null; //this will map to column UserModifiable

    private String tkModel = null; //this will map to column tkmodel

    private String tkDeviceProtocol = null;

    private String nonMultipleFeatures = null;

    private String copyFromCustomPB = null;

    private static final String PRIMARY_TABLE = "phonetemplate";

    private static final List IGNORE_LIST;
    static {
        // Entries are getter names. The unmodifiable wrapper below keeps the shared static list
        // from being changed through getIgnoreList().
        ArrayList aList = new ArrayList();

        aList.add("getNonMultipleFeatures");
        aList.add("getCopyFromCustomPB");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    @Override
    public void reset() {
        name = null;
        numOfButtons = null;
        userModifiable = null;
        tkModel = null;
        tkDeviceProtocol = null;
        copyFromCustomPB = null;
    }

    @Override
    public String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getProcedure() {
        return null;
    }

    public String getName() {
        return name;
    }

    public String getNumOfButtons() {
        return numOfButtons;
    }

    public String getUserModifiable() {
        return userModifiable;
    }


    public void setName(String _input) {
        name = _input;
    }

    public void setNumOfButtons(String _input) {
        numOfButtons = _input;
    }

    public void setUserModifiable(String _input) {
        userModifiable = _input;
    }

    public String getTkModel() {
        return tkModel;
    }

    public void setTkModel(String _input) {
        tkModel = _input;
    }

    public String getTkDeviceProtocol() {
        return tkDeviceProtocol;
    }

    public void setTkDeviceProtocol(String _input) {
        tkDeviceProtocol = _input;
    }

    /**
     * Set Non Multiple features
     * @param _input New value
     */
    public void setNonMultipleFeatures(String _input) {
        nonMultipleFeatures = _input;
    }

    public String getNonMultipleFeatures() {
        return nonMultipleFeatures;
    }

    //overrides BaseItemForm.getUpdateIgnoreList()
    @Override
    public List getUpdateIgnoreList() {

        // The inherited list is reused, so clearing it first keeps repeated calls from adding
        // duplicates. The names use mixed spellings: column-style such as NumOfButtons,
        // field-style such as nonMultipleFeatures, and tkmodel in lower case while the field is
        // tkModel.
        updateIgnoreList.clear();

        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("UserModifiable");
        updateIgnoreList.add("NumOfButtons");
        updateIgnoreList.add("FkPhoneTemplate");
        updateIgnoreList.add("ButtonNum");
        updateIgnoreList.add("IsFixedFeature");
        updateIgnoreList.add("nonMultipleFeatures");
        updateIgnoreList.add("CopyFromCustomPB");

        return updateIgnoreList;
    }

    /**
     * Set Copy From Custom PB
     * @param copyFromCustomPB New value
     */
    public void setCopyFromCustomPB(String copyFromCustomPB)
    {
        this.copyFromCustomPB = copyFromCustomPB;
    }

    public String getCopyFromCustomPB()
    {
        return copyFromCustomPB;
    }
}
