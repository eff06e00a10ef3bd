/*
 * Holds the settings of one line group, whose primary table is linegroup, together with the state
 * of a partition picker on the same page. Scalar settings are strings. The picker keeps lists of
 * available, selected, linked and removed partitions, plus single-choice and text/value scratch
 * fields. The getters for all of these appear in the fixed IGNORE_LIST, along with
 * getDirnumcontains and getFkroutepartition.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Object to store LineGroup Data
 */
public final class LineGroupForm extends BaseItemForm {

    /**
     * The timeout is held as text, and reset sets it to null.
     */
    private String rnareversiontimeout; 
    private String tkdistributealgorithm; // Select box
    private String tkhuntalgorithm_busy;  // Selectbox 
    private String tkhuntalgorithm_rna;  // Selectbox 
    
    /**
     * RNA_DEFAULT is a public constant holding "10" as text; reset does not apply it, so
     * rnareversiontimeout is null after construction.
     */
    public static final String RNA_DEFAULT = "10";
    
    public LineGroupForm() {
        // Field initializers, including the list fields and the autologoffhuntmembers default
        // declared below, run before this call, so reset works on fully built lists.
        reset();
    }

    private String name;
    private String dirnumcontains;
    
    /**
     * A yes/no value stored as the string "true" or "false"; reset puts back "false".
     */
    private String autologoffhuntmembers = "false";
    
    private String tkhuntalgorithm_down; // Selectbox
    
    private String fkroutepartition;
    /**
     * Each list starts empty and non-null, but its setter can replace it with any list, including
     * null, which the getter then returns.
     */
    private ArrayList availablepartitionlist = new ArrayList();
    private String availablepartition; // select box
    // removepartition is a selectbox
    private String removepartition;
	private ArrayList removepartitionlist = new ArrayList();
	// selectedpartitions is a hiddenform item
	private String selectedpartitions;
	/**
	 * selectedpartitions is a single string, and selectedpartitionlist holds the list; reset
	 * clears the string but not the list.
	 */
	private ArrayList selectedpartitionlist = new ArrayList();
	private ArrayList linkedpartitionlist = new ArrayList();
	
	// temporary values for the partition select elements
	private String selectedpartitiontext = null;
	/**
	 * These text/value pairs are scratch values, and reset nulls all four.
	 */
	private String selectedpartitionval = null;
	private String removepartitiontext = null;
	private String removepartitionval = null;
	
    public void reset() {
        // Only the scalar and picker-choice fields change here; name, dirnumcontains,
        // fkroutepartition and all four lists keep their contents, so a reused form still holds
        // its earlier partitions.
        rnareversiontimeout = null;
        tkdistributealgorithm = null;
        tkhuntalgorithm_busy = null; 
        tkhuntalgorithm_rna = null; 
        tkhuntalgorithm_down = null; 
        availablepartition = null;
        selectedpartitions = null;
        removepartition = null;
        selectedpartitiontext = null;
    	selectedpartitionval = null;
        removepartitiontext = null;
        removepartitionval = null;        
        autologoffhuntmembers = "false";
    }

    //
    // Getter/Setter
    //
    public String getName() {
        return this.name;
    }
    public void setName(String _input) {
        this.name = _input;
    }

    public String getDirnumcontains() {
        return this.dirnumcontains;
    }
    public void setDirnumcontains(String _contains) {
        this.dirnumcontains = _contains;
    }
    
    public String getFkroutepartition() {
        return this.fkroutepartition;
    }
    public void setFkroutepartition(String _input) {
        this.fkroutepartition = _input;
    }

    /**
     * Returns the live list held by the form, not a copy, so changes made through it alter the
     * form's state.
     */
    public ArrayList getAvailablepartitionlist() {
        return this.availablepartitionlist;
    }
    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * form.
     */
    public void setAvailablepartitionlist(ArrayList _input) {
        this.availablepartitionlist = _input;
    }
    
    public ArrayList getSelectedpartitionlist() {
        return this.selectedpartitionlist;
    }
    public void setSelectedpartitionlist(ArrayList _input) {
        this.selectedpartitionlist = _input;
    }
    
    public ArrayList getLinkedpartitionlist() {
        return this.linkedpartitionlist;
    }
    public void setLinkedpartitionlist(ArrayList _input) {
        this.linkedpartitionlist = _input;
    }

    public ArrayList getRemovepartitionlist() {
        return this.removepartitionlist;
    }
    public void setRemovepartitionlist(ArrayList _input) {
        this.removepartitionlist = _input;
    }

    public String getAvailablepartition() {
        return this.availablepartition;
    }
    public void setAvailablepartition(String _input) {
        this.availablepartition = _input;
    }

    public String getRnareversiontimeout() {
        return this.rnareversiontimeout;
    }
    public void setRnareversiontimeout(String _input) {
        this.rnareversiontimeout = _input;
    }

    public String getTkdistributealgorithm() {
        return this.tkdistributealgorithm;
    }
    public void setTkdistributealgorithm(String _input) {
        this.tkdistributealgorithm = _input;
    }

    public void setTkhuntalgorithm_busy(String _input) {
        this.tkhuntalgorithm_busy = _input;
    }

    public String getTkhuntalgorithm_busy() {
        return this.tkhuntalgorithm_busy;
    }

    public void setTkhuntalgorithm_rna(String _input) {
        this.tkhuntalgorithm_rna = _input;
    }

    public String getTkhuntalgorithm_rna() {
        return this.tkhuntalgorithm_rna;
    }

    public void setTkhuntalgorithm_down(String _input) {
        this.tkhuntalgorithm_down = _input;
    }

    public String getTkhuntalgorithm_down() {
        return this.tkhuntalgorithm_down;
    }
    
    public String getPrimaryTable() {
        return "linegroup";
    }
    
    private static final List IGNORE_LIST;

    static {
        // Entries are whole getter names. The list is wrapped as unmodifiable once and shared by
        // all instances, so any attempt to change it through getIgnoreList throws
        // UnsupportedOperationException.
        List aList = new LinkedList();
        aList.add("getDirnumcontains");
        aList.add("getAvailablepartitions");
        aList.add("getAvailablepartition");
        aList.add("getAvailablepartitionlist");
        aList.add("getRemovepartitionlist");
        aList.add("getRemovepartition");
        aList.add("getRemovepartitiontext");
        aList.add("getRemovepartitionval");
        aList.add("getFkroutepartition");
        aList.add("getSelectedpartitiontext");
        aList.add("getSelectedpartitionval");        
        aList.add("getSelectedpartitionlist");
        aList.add("getLinkedpartitionlist");
        aList.add("getSelectedpartitions");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    
    public String getSelectedpartitions() {
        return this.selectedpartitions;
    }
    public void setSelectedpartitions(String _input) {
        this.selectedpartitions = _input;
    }
    public String getRemovepartition() {
        return this.removepartition;
    }
    public void setRemovepartition(String _input) {
        this.removepartition = _input;
    }

    public String getSelectedpartitiontext() {
        return this.selectedpartitiontext ;
    }
    public void setSelectedpartitiontext(String _input) {
        this.selectedpartitiontext = _input;
    }
    
    public String getSelectedpartitionval() {
        return this.selectedpartitionval ;
    }
    public void setSelectedpartitionval(String _input) {
        this.selectedpartitionval = _input;
    }

    public String getRemovepartitiontext() {
        return this.removepartitiontext ;
    }
    public void setRemovepartitiontext(String _input) {
        this.removepartitiontext = _input;
    }
    
    public String getRemovepartitionval() {
        return this.removepartitionval ;
    }
    public void setRemovepartitionval(String _input) {
        this.removepartitionval = _input;
    }

    /**
     * Returns "false" unless the setter has stored something else.
     */
    public String getAutologoffhuntmembers() {
		return autologoffhuntmembers;
	}
    public void setAutologoffhuntmembers(String _input) {
        this.autologoffhuntmembers = _input;
    }
	
    

}
