/*
 * A Serializable holder for one custom announcement locale row. Every field is a String that is
 * stored and returned as given, is null until set, and goes through no checks.
 */
package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * One locale of a custom announcement (table customannouncementlocale): the file, locale, whether it is enabled and whether the user marked it for deletion.
 */
public class AnnouncementLocaleBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * pkid is held like any other field; nothing here keeps it unique or fixed once it is set.
     */
    private String pkid;
    private String name;
    private String description;
    private String filename;
    /**
     * tkannouncements and tkuserlocale are kept as Strings like the rest, and the bean does not
     * resolve them to records.
     */
    private String tkannouncements;
    private String tkuserlocale;
    /**
     * isenabled and isdelete are Strings, not booleans, so any text is accepted and callers must
     * compare the exact value they expect. A null here means the value was never set, not false.
     */
    private String isenabled;
    private String isdelete;

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTkannouncements() {
        return tkannouncements;
    }

    public void setTkannouncements(String tkannouncements) {
        this.tkannouncements = tkannouncements;
    }

    public String getTkuserlocale() {
        return tkuserlocale;
    }

    public void setTkuserlocale(String tkuserlocale) {
        this.tkuserlocale = tkuserlocale;
    }

    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }
}
