/*
 * Carries a caller filter list for the callerfilterlist table: its name, description, end-user key
 * and allowed-type flag, along with strings and lists that hold the selected and removed filter
 * members. The constructor and reset clear only the four list fields. resetOnCopy clears the
 * primary key through the inherited setPkid, so a copied form keeps its values but has no key.
 * getIgnoreList names every getter of the member-selection state, so the four list fields and the
 * key are the properties not listed.
 */
package com.cisco.ccm.admin.forms;

import java.util.LinkedList;
import java.util.List;

public final class CallerFilterListForm extends BaseItemForm {

    public CallerFilterListForm() {
     reset();
    }

    private String name = null;
    private String description = null;
    private String fkenduser = null;
    private String selectedfilters = null;
    private String removedfilters = null;
    /**
     * These three lists start null and are not cleared by reset, so they hold whatever the last
     * setter stored.
     */
    private List selectedFiltersList;
    private List removedFiltersList;
    private List selectedFiltersListFL;
    private String members;
    private String removedFiltersText;
    private String removedFiltersVal;
    private String selectedFiltersVal;
    private String isallowedtype;

    /**
     * selectedfilters, removedfilters, members and the other selection fields are left as they
     * are.
     */
    public void reset() {
       name = null;
       description = null;
       fkenduser = null;
       isallowedtype = null;
    }
    /**
     * Keeps every other field, so calling it after the form is filled yields the same values with
     * a null key.
     */
    public void resetOnCopy() {
      setPkid(null);
    }

    public String getName() {return name;}
    public void setName(String name) { this.name = name;}

    public String getDescription() {return description;}
    public void setDescription(String description) { this.description = description;}

    public String getFkenduser() {return fkenduser;}
    public void setFkenduser(String fkenduser) { this.fkenduser = fkenduser;}

    public String getPrimaryTable()
    {
        return "callerfilterlist";
    }

    /**
     * Returns a new LinkedList of nine getter names on each call. Entries must match method names
     * exactly, including case: getSelectedfilters and getSelectedFiltersList are separate entries
     * for separate getters.
     */
    public List getIgnoreList() {
        LinkedList ignore = null;

        ignore = new java.util.LinkedList();
        ignore.add("getMembers");
        ignore.add("getRemovedfilters");
        ignore.add("getRemovedFiltersList");
        ignore.add("getRemovedFiltersText");
        ignore.add("getRemovedFiltersVal");
        ignore.add("getSelectedfilters");
        ignore.add("getSelectedFiltersList");
        ignore.add("getSelectedFiltersListFL");
        ignore.add("getSelectedFiltersVal");
        return (List) ignore;
    }

    public String getRemovedfilters() {
            return removedfilters;
        }

    public void setRemovedfilters(String removedfilters) {
        this.removedfilters = removedfilters;
    }

    public List getRemovedFiltersList() {
        return removedFiltersList;
    }

    public void setRemovedFiltersList(List removedFiltersList) {
        this.removedFiltersList = removedFiltersList;
    }

    public String getSelectedfilters() {
        return selectedfilters;
    }

    public void setSelectedfilters(String selectedfilters) {
        this.selectedfilters = selectedfilters;
    }

    public List getSelectedFiltersList() {
        return selectedFiltersList;
    }
    public void setSelectedFiltersList(List selectedFiltersList) {
        this.selectedFiltersList = selectedFiltersList;
    }

    public List getSelectedFiltersListFL() {
        return selectedFiltersListFL;
    }
    public void setSelectedFiltersListFL(List selectedFiltersListFL) {
        this.selectedFiltersListFL = selectedFiltersListFL;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getRemovedFiltersText() {
        return removedFiltersText;
    }

    public void setRemovedFiltersText(String removedFiltersText) {
        this.removedFiltersText = removedFiltersText;
    }

    public String getRemovedFiltersVal() {
        return removedFiltersVal;
    }

    public void setRemovedFiltersVal(String removedFiltersVal) {
        this.removedFiltersVal = removedFiltersVal;
    }


    public String getSelectedFiltersVal() {
        return selectedFiltersVal;
    }
    public void setSelectedFiltersVal(String selectedFiltersVal) {
        this.selectedFiltersVal = selectedFiltersVal;
    }

    public void setIsallowedtype(String isallowedtype) {
     this.isallowedtype = isallowedtype;
    }
    public String getIsallowedtype() {
      return isallowedtype;
    }
}
