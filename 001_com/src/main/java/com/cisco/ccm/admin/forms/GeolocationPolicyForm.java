package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One geolocation policy (table geolocationpolicy): name, description and the civic address
 * fields, plus the logical partitioning relationships to other policies. The relationship fields
 * (device types on both sides, the policy and the other policies picked) and the list of existing
 * relationships (lr) are stored by the handler in GeolocationPolicyMatrix, not in the policy's row.
 */
public class GeolocationPolicyForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    private static final List IGNORE_LIST;

    static {
        LinkedList ignore = new LinkedList();
        ignore.add("getTkgeolocationdevice_a");
        ignore.add("getTkgeolocationdevice_b");
        ignore.add("getTklogicalpartitionpolicy");
        ignore.add("getOtherlocations");
        ignore.add("getLr");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    private String name;
    private String description;
    private String country;
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    private String a5;
    private String a6;
    private String prd;
    private String pod;
    private String sts;
    private String hno;
    private String hns;
    private String lmk;
    private String loc;
    private String flr;
    private String nam;
    private String pc;
    private String tkgeolocationdevice_a;
    private String tkgeolocationdevice_b;
    private String tklogicalpartitionpolicy;
    private String[] otherlocations;
    private ArrayList lr;

    @Override
    public String getPrimaryTable() {
        return "geolocationpolicy";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getA4() {
        return a4;
    }

    public void setA4(String a4) {
        this.a4 = a4;
    }

    public String getA5() {
        return a5;
    }

    public void setA5(String a5) {
        this.a5 = a5;
    }

    public String getA6() {
        return a6;
    }

    public void setA6(String a6) {
        this.a6 = a6;
    }

    public String getPrd() {
        return prd;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public String getPod() {
        return pod;
    }

    public void setPod(String pod) {
        this.pod = pod;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getHno() {
        return hno;
    }

    public void setHno(String hno) {
        this.hno = hno;
    }

    public String getHns() {
        return hns;
    }

    public void setHns(String hns) {
        this.hns = hns;
    }

    public String getLmk() {
        return lmk;
    }

    public void setLmk(String lmk) {
        this.lmk = lmk;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getFlr() {
        return flr;
    }

    public void setFlr(String flr) {
        this.flr = flr;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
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

    public String[] getOtherlocations() {
        return otherlocations;
    }

    public void setOtherlocations(String[] otherlocations) {
        this.otherlocations = otherlocations;
    }

    public ArrayList getLr() {
        return lr;
    }

    public void setLr(ArrayList lr) {
        this.lr = lr;
    }
}
