package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains code to support the Whouseme functionality
 */
public final class WhousesmeForm {
	/**
	 * Declared but not used by any code in this class.
	 */
	private static final Log LOG = LogFactory.getLog(WhousesmeForm.class);
	// Initialize request variables (fields)
    private String tablename;
    private String source;
    private String depth;
    private String itemname;
    private String skiptables;
    private String columnname;
    private String columnvalue;
    private String displayvalue;
	private String summaryname;
	/**
	 * Starts as "0", not null, so the page can show a record count before any summary has been
	 * loaded. reset() puts the same value back.
	 */
	private String summarytotalrecs = "0";
    /**
     * Both lists start empty rather than null, so code that reads getSummary() or getDetail() on a
     * fresh form can iterate without a null check.
     */
    private ArrayList summary = new ArrayList();
    private ArrayList detail = new ArrayList();
    private String detailtablename;
    private String fieldname;
    private String detailhdrname;
    private String detailhdrdescription;
    private String detailhdrparam3;
    private String detailhdrcount;
    private String pagenumber;
    private String type;


    /**
     * Clears every field. summary and detail get new lists rather than being cleared in place, so
     * a list that a caller took earlier keeps its contents.
     */
    public void reset() {
    	tablename = null;
    	source = null;
    	depth = null;
    	itemname = null;
    	skiptables = null;
    	columnname = null;
    	columnvalue = null;
    	displayvalue = null;
		summary = new ArrayList();
		summarytotalrecs = "0";
		detail = new ArrayList();
    	detailtablename = null;
    	fieldname = null;
    	detailhdrname = null;
    	detailhdrdescription = null;
    	detailhdrparam3 = null;
        detailhdrcount = null;
        pagenumber = null;
        type = null;
    }

    /**
     * Returns the database table name.
     *
     *@return returns the database table name.
     */
    public String getTablename() {
        return tablename;
    }

    /**
     * Sets the database table name.
     *
     *@param input     The new tablename value.
     */
    public void setTablename(String input) {
        tablename = input;
    }

    /**
     * Returns the source data.
     *
     *@return returns the source data
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the source data.
     *
     *@param input     The new source value.
     */
    public void setSource(String input) {
        source = input;
    }

    /**
     * Returns the depth value
     *
     *@return returns the depth value
     */
    public String getDepth() {
        return depth;
    }

    /**
     * Sets the depth value
     *
     *@param input     The new depth value.
     */
    public void setDepth(String input) {
        depth = input;
    }

    /**
     * Returns the itemname
     *
     *@return returns the itemname value
     */
    public String getItemname() {
        return itemname;
    }

    /**
     * Sets the itemname
     *
     *@param input     The new itemname value.
     */
    public void setItemname(String input) {
        itemname = input;
    }

    /**
     * Returns the skiptables
     *
     *@return returns the skiptables value
     */
    public String getSkiptables() {
        return skiptables;
    }

    /**
     * Sets the skiptables
     *
     *@param input     The new skiptables value.
     */
    public void setSkiptables(String input) {
        skiptables = input;
    }

    /**
     * Returns columnname
     *
     *@return returns the columnname value
     */
    public String getColumnname() {
        return columnname;
    }

    /**
     * Sets the columnname
     *
     *@param input     The new columnname value.
     */
    public void setColumnname(String input) {
        columnname = input;
    }

    /**
     * Returns columnvalue
     *
     *@return returns the columnvalue value
     */
    public String getColumnvalue() {
        return columnvalue;
    }

    /**
     * Sets the columnvalue
     *
     *@param input     The new columnvalue value.
     */
    public void setColumnvalue(String input) {
        columnvalue = input;
    }

    /**
     * Returns the displayvalue value
     *
     *@return returns the displayvalue value
     */
    public String getDisplayvalue() {
    	// keep only the part before the first comma
    	if( displayvalue != null && displayvalue.contains(",") ) {
    		displayvalue = displayvalue.substring(0, displayvalue.indexOf(',') );
    	}
        return displayvalue;
    }

    /**
     * Sets the displayvalue
     *
     *@param input     The new displayvalue value.
     */
    public void setDisplayvalue(String input) {
        displayvalue = input;
    }

    /**
     * Returns the summary list
     *
     *@return returns the summary list
     */
    public ArrayList getSummary() {
        return summary;
    }

    /**
     * Sets the summary list
     *
     *@param input  The new summary list value.
     */
    public void setSummary(ArrayList input) {
        summary = input;
    }

    /**
     * Returns the number of records returned for the summary section
     *
     *@return returns the number of records returned for the summary section
     */
    public String getSummarytotalrecs() {
        return summarytotalrecs;
    }

    /**
     * Sets the number of records returned for the summary section
     *
     *@param input     The new summarytotalrecs value.
     */
    public void setSummarytotalrecs(String input) {
        summarytotalrecs = input;
    }

    /**
     * Returns the detail
     *
     *@return returns the detail.
     */
    public ArrayList getDetail() {
        return detail;
    }

    /**
     * Sets the detail (list).
     *
     *@param detail     The new detail value.
     */
    public void setDetail(ArrayList detail) {
        this.detail = detail;
    }

    /**
     * Returns the summaryname.
     *
     *@return returns the summaryname.
     */
    public String getSummaryname() {
        return summaryname;
    }

    /**
     * Sets the summaryname.
     *
     *@param summaryname     The new summaryname value.
     */
    public void setSummaryname(String summaryname) {
        this.summaryname = summaryname;
    }

    /**
     * Returns the detailtablename
     *
     *@return returns the detailtablename.
     */
    public String getDetailtablename() {
        return detailtablename;
    }

    /**
     * Returns the detailhdrname
     *
     *@return returns the detailhdrname.
     */
    public String getDetailhdrname() {
        return detailhdrname;
    }

    /**
     * Returns the detailhdrdescription.
     *
     *@return returns the detailhdrdescription.
     */
    public String getDetailhdrdescription() {
        return detailhdrdescription;
    }

    /**
     * Returns the detailhdrparam3.
     *
     *@return the detailhdrparam3.
     */
    public String getDetailhdrparam3() {
        return detailhdrparam3;
    }

    /**
     * Returns the detailhdrcount.
     *
     *@return the detailhdrcount.
     */
    public String getDetailhdrcount() {
        return detailhdrcount;
    }

    /**
     * Returns the pagenumber.
     *
     *@return the pagenumber.
     */
    public String getPagenumber() {
        return pagenumber;
    }

    /**
     * Sets the detailtablename
     *
     *@param detailtablename     The new detailtablename value.
     */
    public void setDetailtablename(String detailtablename) {
        this.detailtablename = detailtablename;
    }

    /**
     * Sets the detailhdrname
     *
     *@param detailhdrname     The new detailhdrname value.
     */
    public void setDetailhdrname(String detailhdrname) {
        this.detailhdrname = detailhdrname;
    }

    /**
     * Sets the detailhdrdescription
     *
     *@param detailhdrdescription     The new detailhdrdescription value.
     */
    public void setDetailhdrdescription(String detailhdrdescription) {
        this.detailhdrdescription = detailhdrdescription;
    }

    /**
     * Sets the detailhdrparam3
     *
     *@param detailhdrparam3     The new detailhdrparam3 value.
     */
    public void setDetailhdrparam3(String detailhdrparam3) {
        this.detailhdrparam3 = detailhdrparam3;
    }

    /**
     * Sets the detailhdrcount
     *
     *@param detailhdrcount     The new detailhdrcount value.
     */
    public void setDetailhdrcount(String detailhdrcount) {
        this.detailhdrcount = detailhdrcount;
    }

    /**
     * Sets the pagenumber
     *
     *@param pagenumber     The new pagenumber value.
     */
    public void setPagenumber(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    /**
     * Returns the type
     *
     *@return returns the type.
     */
    public String getType() {
    	// keep only the part before the first comma
    	if( type != null && type.contains(",") ) {
    		type = type.substring(0, type.indexOf(',') );
    	}
        return type;
    }

    /**
     * Sets the type
     *
     *@param input     The new type value.
     */
    public void setType(String input) {
        type = input;
    }

    /**
     * Sets the fieldname
     *
     * @param fieldname     The new fieldname value.
     */
	public void setFieldname(String fieldname) {
		this.fieldname = fieldname;
	}

	/**
	 * Returns the fieldname
	 *
	 * @return the fieldname.
	 */
	public String getFieldname() {
		return fieldname;
	}
}
