/*
 * Struts form bean for the page that edits one EMCC device template. It holds the template name,
 * description, four foreign-key references and a default flag. reset clears every field before the
 * request populates it. The base class takes its backing table from getPrimaryTable and its
 * name-field validation from getValidationHashMap.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKEmccTemplateForm extends BaseItemForm {

    private  String emcctemplatename = null;

    private String description = null;

    /**
     * The four fk fields hold key values as strings and are null after reset until the request
     * supplies them.
     */
    private String fkdevicepool = null;

    private String fkSIPProfile = null;

    private String fkcommondeviceconfig = null;

    private String fkcommonphoneconfig = null;

    private boolean defaulttemplate;

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        emcctemplatename = null;
        description =null;
        fkdevicepool = null;
        fkSIPProfile = null;
        fkcommondeviceconfig = null;
        fkcommonphoneconfig = null;
        // An unchecked check box sends no parameter, so this reset is what makes the flag read
        // false in that case rather than keeping an earlier true.
        defaulttemplate = false;
    }

    /**
     * Return the primary table for this form.
     */
    public String getPrimaryTable() { return "device"; }

    public List getIgnoreList() { return null; }

    /**
     * Maps the form key to the database column its value is checked against. The LinkedHashMap
     * keeps entries in insertion order, and each call builds a new map.
     */
    public LinkedHashMap getValidationHashMap() {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("devicetemplatename", "device.name");
        return lhm;
    }

    public String getDescription(){return description;}

    public void setDescription(String value){description = value;}

    public String getEmcctemplatename(){return emcctemplatename;}

    public void setEmcctemplatename(String value){emcctemplatename = value;}

    public String getFkcommondeviceconfig(){return fkcommondeviceconfig;}

    public void setFkcommondeviceconfig(String value){fkcommondeviceconfig = value;}

    public String getFkcommonphoneconfig(){return fkcommonphoneconfig;}

    public void setFkcommonphoneconfig(String value){fkcommonphoneconfig = value;}

    public String getFkdevicepool(){return fkdevicepool;}

    public void setFkdevicepool(String value){fkdevicepool = value;}

    public String getFkSIPProfile(){return fkSIPProfile;}

    public void setFkSIPProfile(String value){fkSIPProfile = value;}

    public boolean getDefaulttemplate() { return defaulttemplate;}

    public void setDefaulttemplate(boolean setdefaulttemplate) {  defaulttemplate = setdefaulttemplate; }
}
