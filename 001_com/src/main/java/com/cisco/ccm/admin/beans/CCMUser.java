package com.cisco.ccm.admin.beans;

import java.io.Serializable;

/**
 * A user offered for association with a directory number: pkid, display name, user id and whether it is checked.
 */
public class CCMUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pkid;
    private String name;
    private String userid;
    /**
     * chked is a Boolean object and can be null. Unboxing it to boolean then throws
     * NullPointerException.
     */
    private Boolean chked;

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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Boolean getChked() {
        return chked;
    }

    public void setChked(Boolean chked) {
        this.chked = chked;
    }
}
