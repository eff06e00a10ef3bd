/*
 * Final bean holding seven string values for one record: a key, a name, two _a/_b pairs and one
 * more single value. Each field has a getter and a setter that store and return the reference
 * unchanged, with no checks. The bean keeps no rule linking the _a and _b values.
 */
package com.cisco.ccm.admin.beans;

public final class GeolocationPolicyRelationship {
    private String pkid=null;
    private String fkgeolocationpolicy_a=null;
    private String fkgeolocationpolicy_b=null;
    private String tkgeolocationdevice_a=null;
    private String tkgeolocationdevice_b=null;
    private String tklogicalpartitionpolicy=null;
    private String name=null;
    
    /**
     * Sets all seven fields to null, the same values their declarations already give, so a new
     * instance reports null from each getter until that field is set.
     */
    public GeolocationPolicyRelationship() {
        pkid=null;
        fkgeolocationpolicy_a=null;
        fkgeolocationpolicy_b=null;
        tkgeolocationdevice_a=null;
        tkgeolocationdevice_b=null;
        tklogicalpartitionpolicy=null;
        name=null;
    }
    
    public String getFkgeolocationpolicy_a() {
        return fkgeolocationpolicy_a;
    }
    
    /**
     * Accepts null, which puts the field back to its initial state; nothing stops the _a and _b
     * fields from holding the same value.
     */
    public void setFkgeolocationpolicy_a(String fkgeolocationpolicy_a) {
        this.fkgeolocationpolicy_a = fkgeolocationpolicy_a;
    }
    
    public String getFkgeolocationpolicy_b() {
        return fkgeolocationpolicy_b;
    }
    
    public void setFkgeolocationpolicy_b(String fkgeolocationpolicy_b) {
        this.fkgeolocationpolicy_b = fkgeolocationpolicy_b;
    }
    
    public String getPkid() {
        return pkid;
    }
    
    public void setPkid(String pkid) {
        this.pkid = pkid;
    }
    
    public String getTkgeolocationdevice_a() {
        return tkgeolocationdevice_a;
    }
    
    public void setTkgeolocationdevice_a(String tkgeolocationdevice_a) {
        this.tkgeolocationdevice_a = tkgeolocationdevice_a;
    }
    
    public String getTkgeolocationdevice_b() {
        return tkgeolocationdevice_b;
    }
    
    public void setTkgeolocationdevice_b(String tkgeolocationdevice_b) {
        this.tkgeolocationdevice_b = tkgeolocationdevice_b;
    }
    
    public String getTklogicalpartitionpolicy() {
        return tklogicalpartitionpolicy;
    }
    
    public void setTklogicalpartitionpolicy(String tklogicalpartitionpolicy) {
        this.tklogicalpartitionpolicy = tklogicalpartitionpolicy;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
