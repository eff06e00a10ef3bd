/*
 * Form bean for one parameter of a phone service, with "telecasterserviceparameter" as its primary
 * table. The constructor calls reset(), which sets the defaults. getValidationHashMap() pairs four
 * of the properties with validation keys. IGNORE_LIST excludes only getCloseWin.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Form bean for phone services parameters configuration
 *
 */
public final class PhoneServiceParameterForm extends BaseItemForm {

    /**
     * Constructor for the PhoneServiceParameterForm object
     */
    public PhoneServiceParameterForm() {
        // This runs after the null initializers. A new form therefore has required and hidden set
        // to "false", and the inherited keyFldName set to "servicename".
        reset();
    }

    private String name = null;
    private String description = null;
    private String displayname = null;
    private String defaultvalue = null;
    private String required = null;
    private String hidden = null;
    private String fktelecasterservice = null;

    private String closeWin = null;

    private static final String PRIMARY_TABLE = "telecasterserviceparameter";
    private static final List IGNORE_LIST;
    static {
        ArrayList aList = new ArrayList();
        aList.add("getCloseWin");
        IGNORE_LIST = Collections.unmodifiableList(aList);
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

    public String getDescription() {
        return description;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public String getRequired() {
        return required;
    }

    public String getHidden() {
        return hidden;
    }

    public String getFktelecasterservice() {
        return fktelecasterservice;
    }

    public void setName(String _input) {
        name = _input;
    }

    public void setDescription(String _input) {
        description = _input;
    }

    public void setDisplayname(String _input) {
        displayname = _input;
    }

    public void setDefaultvalue(String _input) {
        defaultvalue = _input;
    }

    public void setRequired(String _input) {
        required = _input;
    }

    public void setHidden(String _input) {
        hidden = _input;
    }

    public void setFktelecasterservice(String _input) {
        fktelecasterservice = _input;
    }

    public String getCloseWin() {
        return closeWin;
    }

    public void setCloseWin(String _input) {
        closeWin = _input;
    }

    @Override
    public void reset() {
        name = null;
        description = null;
        displayname = null;
        // pkid and keyFldName are inherited fields. Each reset clears the key and sets keyFldName
        // back to "servicename", whatever it held before.
        pkid = null;
        defaultvalue = null;
        required = "false";
        hidden = "false";
        fktelecasterservice = null;
        closeWin = null;
        keyFldName = "servicename";
    }

    /**
     * Get Field validation hashmap
     * @return LinkedHashMap The hashmap of field to validate
     */
    @Override
    public LinkedHashMap getValidationHashMap() {
        // A new map is built on every call, and LinkedHashMap keeps insertion order, so entries
        // come back as Name, Description, Displayname, Defaultvalue. Required, hidden and
        // fktelecasterservice get no entry and so no validation key.
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("Name", "TelecasterServiceParameter.Name");
        lhm.put("Description", "TelecasterServiceParameter.Description");
        lhm.put("Displayname", "TelecasterServiceParameter.DisplayName");
        lhm.put("Defaultvalue", "TelecasterServiceParameter.DefaultValue");
        return lhm;
    }

}
