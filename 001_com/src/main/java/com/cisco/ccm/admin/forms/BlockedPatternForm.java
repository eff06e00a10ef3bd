package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * One rule that blocks learned remote numbers (table remoteobjectblockrule): the pattern, the global number type it applies to, its prefix, the cluster it came from and a description.
 */
public class BlockedPatternForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private String pattern;
    /**
     * Kept as a string like the other fields, so whatever is posted reaches the handler as it is;
     * nothing here checks it.
     */
    private String tkglobalnumber;
    private String prefix;
    private String clusterid;
    private String description;

    @Override
    public String getPrimaryTable() {
        return "remoteobjectblockrule";
    }

    @Override
    public List getIgnoreList() {
        // Null means no getter is left out, so every property of this form goes to the
        // remoteobjectblockrule row.
        return null;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getTkglobalnumber() {
        return tkglobalnumber;
    }

    public void setTkglobalnumber(String tkglobalnumber) {
        this.tkglobalnumber = tkglobalnumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getClusterid() {
        return clusterid;
    }

    public void setClusterid(String clusterid) {
        this.clusterid = clusterid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
