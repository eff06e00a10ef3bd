package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * One geolocation policy (table geolocationpolicy): the name, description and civic address
 * fields of a geolocation, plus the logical partitioning relationships to other policies. The
 * relationship fields (device types on both sides, the policy and the other policies picked) and the list of existing
 * relationships (lr) are stored by the handler in GeolocationPolicyMatrix, not in the policy's row.
 */
public class GeolocationPolicyForm extends GeolocationForm {

    private static final long serialVersionUID = 1L;

    private static final List IGNORE_LIST;

    static {
        // These are the getters of the relationship fields, which the handler stores in
        // GeolocationPolicyMatrix rather than in the geolocationpolicy row. A new relationship
        // field needs its getter listed here too.
        LinkedList ignore = new LinkedList();
        ignore.add("getTkgeolocationdevice_a");
        ignore.add("getTkgeolocationdevice_b");
        ignore.add("getTklogicalpartitionpolicy");
        ignore.add("getOtherlocations");
        ignore.add("getLr");
        // Unmodifiable because this one static list is returned to every caller.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    private String tkgeolocationdevice_a;
    private String tkgeolocationdevice_b;
    private String tklogicalpartitionpolicy;
    /**
     * Several other policies can be picked at once, hence an array; it is null until set.
     */
    private String[] otherlocations;
    private ArrayList lr;

    /**
     * Replaces the geolocation table of the parent form.
     */
    @Override
    public String getPrimaryTable() {
        return "geolocationpolicy";
    }

    @Override
    public List getIgnoreList() {
        return IGNORE_LIST;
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
