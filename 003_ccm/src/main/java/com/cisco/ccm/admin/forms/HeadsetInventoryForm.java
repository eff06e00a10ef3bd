package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One headset of the inventory (table headsetinventory), shown read-only: the headset's
 * reported data (JSON), its age in days, the name of the headset template that applies to its
 * user and the template configuration (JSON).
 */
public class HeadsetInventoryForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    /**
     * The getter names of the four fields below. A new field whose getter must be treated the same
     * way needs its name added here.
     */
    private static final List IGNORE_LIST;

    static {
        LinkedList ignore = new LinkedList();
        ignore.add("getData");
        ignore.add("getHeadsetAge");
        ignore.add("getTemplateName");
        ignore.add("getTemplateData");
        // Unmodifiable because getIgnoreList hands this one shared list to every caller.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    private String data;
    /**
     * The age is held as text, not as a number of days.
     */
    private String headsetAge;
    private String templateName;
    private String templateData;

    @Override
    public String getPrimaryTable() {
        return "headsetinventory";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHeadsetAge() {
        return headsetAge;
    }

    public void setHeadsetAge(String headsetAge) {
        this.headsetAge = headsetAge;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }
}
