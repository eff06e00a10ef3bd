/*
 * Holds the fields of a softkey template edit page tied to the softkeytemplate table. reset
 * restores the defaults, and resetOnCopy records the source template's pkid before the inherited
 * copy reset runs. Two lists name properties to leave out. IGNORE_LIST holds getter names, while
 * getUpdateIgnoreList refills an inherited list with one property name on each call.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  class SoftkeyTemplateForm extends BaseItemForm {

    private static final String PRIMARY_TABLE = "softkeytemplate";

    public SoftkeyTemplateForm() {

        reset();
    }

    private String name = null;

    private String description = null;

    /**
     * resetOnCopy sets this to the pkid of the template being copied, and it is the only entry
     * getUpdateIgnoreList returns.
     */
    private String ikSoftkeyTemplate_Base = null;

    private String softkeyClause = null;

    private String softkeySetClause = null;

    private String selectedApplications = null;

    /**
     * reset does not clear this list, so a reused form keeps its previous contents until
     * setApplicationsList replaces them.
     */
    private ArrayList applicationsList = new ArrayList();

    private String fksoftkeytemplate = null;

    /**
     * This is stored as text; reset restores the string "false", not null.
     */
    private String defaultTemplate = "false";

    // Constant lists for this class
    private static final List IGNORE_LIST;

    static {
        // The entries are getter method names. The list is wrapped as unmodifiable, so callers of
        // getIgnoreList cannot change this static list, which all instances share.
        ArrayList aList = new ArrayList();
        aList.add("getApplicationsList");
        aList.add("getSelectedApplications");
        aList.add("getSoftkeySetClause");
        aList.add("getSoftkeyClause");
        aList.add("getDefaultTemplate");
        aList.add("getFksoftkeytemplate");

        IGNORE_LIST = Collections.unmodifiableList(aList);
    }
    /**
     * pkid is read before the inherited resetOnCopy runs, so the base field captures the value the
     * form held before that call.
     */
    public void resetOnCopy() {
        setIkSoftkeyTemplate_Base(this.getPkid());
        super.resetOnCopy();
    }

    public void reset() {
        this.name = null;
        this.description = null;
        this.ikSoftkeyTemplate_Base = null;
        this.softkeyClause = null;
        this.softkeySetClause = null;
        this.selectedApplications = null;
        this.fksoftkeytemplate = null;
        this.defaultTemplate = "false";
    }
 // {{ Getter and Setter

    public String getName() {

        return name;
    }

    public void setName(String n) {

        this.name = n;
    }

    public String getDescription() {

        return description;
    }

    public void setDescription(String desc) {

        this.description = desc;
    }

    public String getPrimaryTable() {

        return PRIMARY_TABLE;
    }

    public List getIgnoreList() {

        return IGNORE_LIST;
    }

    public String getProcedure() {

        return null;
    }

    public ArrayList getApplicationsList() {

        return this.applicationsList;
    }

    public String getIkSoftkeyTemplate_Base() {

        return this.ikSoftkeyTemplate_Base;
    }

    public String getSoftkeyClause() {

        return this.softkeyClause;
    }

    public String getSoftkeySetClause() {

        return softkeySetClause;
    }

    public void setApplicationsList(ArrayList list) {

        this.applicationsList = list;
    }

    public void setIkSoftkeyTemplate_Base(String string) {

        this.ikSoftkeyTemplate_Base = string;
    }

    public void setSoftkeyClause(String string) {

        this.softkeyClause = string;
    }

    public void setSoftkeySetClause(String string) {

        this.softkeySetClause = string;
    }

    public String getSelectedApplications() {
        return this.selectedApplications;
    }

    public void setSelectedApplications(String string) {
        this.selectedApplications = string;
    }

    /**
     * Each call clears the inherited updateIgnoreList and refills it, so the same list object
     * comes back every time and an earlier caller's reference sees its contents replaced. The
     * entry uses the property form of the name, not the get-prefixed form used in IGNORE_LIST.
     */
    public List getUpdateIgnoreList() {
         updateIgnoreList.clear();
         updateIgnoreList.add("IkSoftkeyTemplate_Base");
         return updateIgnoreList;
    }

    /**
     * Gets the fksoftkeytemplate.
     *
     * @return the fksoftkeytemplate
     */
    public String getFksoftkeytemplate() {
        return fksoftkeytemplate;
    }

    /**
     * Sets the fksoftkeytemplate.
     *
     * @param fksoftkeytemplate
     * 				the fksoftkeytemplate to set
     */
    public void setFksoftkeytemplate(String fksoftkeytemplate) {
        this.fksoftkeytemplate = fksoftkeytemplate;
    }

    /**
     * Gets the default template.
     *
     * @return the defaultTemplate
     */
    public String getDefaultTemplate() {
        return defaultTemplate;
    }

    /**
     * Sets the default template.
     *
     * @param defaultTemplate the defaultTemplate to set
     */
    public void setDefaultTemplate(String defaultTemplate) {
        this.defaultTemplate = defaultTemplate;
    }

}
