/*
 * Form bean for a location's add, edit and find pages, built on the generic find-list form. Each
 * bandwidth limit is kept three ways: the stored value, a text-box value (suffix t) and a radio
 * choice (suffix r) among TEXT_INPUT, UNLIMITED and NONE. The value setters derive the t and r
 * fields from the stored value, so setting the value keeps the page controls in step. reset
 * restores field and search defaults, and buildDataTextLink renders a result cell linking to the
 * bandwidth editor, escaping cell values for script and HTML.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.td;

/**
 * <p>
 * Represents the location form bean.
 * </p>
 * <p>
 * <strong>Table:</strong> location
 * </p>
 */
public final class LocationForm extends GenericFindListForm {

    /**
     * Radio codes compared against stored values: "1" means a typed number, "0" unlimited and "-1"
     * none. The same strings double as stored values, so a stored "0" selects UNLIMITED.
     */
    final public static String TEXT_INPUT = "1";

    final public static String UNLIMITED = "0";

    final public static String NONE = "-1";

    private String name = null;

    private String withinlocation_kbits = null; // audio Bandwidth Only

    private String withinlocation_kbitst = null; // audio Bandwidth text
                                                    // pane input

    private String withinlocation_kbitsr = UNLIMITED; // audio Bandwidth
                                                        // radio buttion
                                                        // input

    private String withinlocation_videokbits = null;

    private String withinlocation_videokbitst = null;

    /**
     * Video radio starts at TEXT_INPUT, while the audio radio above starts at UNLIMITED.
     */
    private String withinlocation_videokbitsr = TEXT_INPUT;

    private String withinlocation_immersivekbits = null;

    private String withinlocation_immersivekbitst = null;

    private String withinlocation_immersivekbitsr = TEXT_INPUT;

    private String edgekbitst = null;

    private String edgekbitsr = UNLIMITED;

    private String edgevideokbitst = null;

    private String edgevideokbitsr = TEXT_INPUT;

    /**
     * Getter names returned by getIgnoreList: the derived t and r fields, helper lists and
     * selections, and find-list getters of the base form; unmodifiable once the static block has
     * run.
     */
    private static final List IGNORE_LIST;

    private String tkmatrixvalue = null;

    private ArrayList lr = null;

    private String fkmatrix;

    private String[] otherlocations;

    /**
     * Kept as a string flag starting at "false"; resetOnCopy and reset both force it back to
     * "false".
     */
    private String isstandard = "false";

    private String[] otherbwlocations;

    /**
     * Stored edge audio value behind the edgekbitsr and edgekbitst pair; null until set and null
     * again after reset.
     */
    private String edgekbits = null;

    private String edgevideokbits = null;

    private String edgeweight = null;
    private String edgeimmersivekbits = null;
    /**
     * Starts at "1", the same string as TEXT_INPUT.
     */
    private String edgeimmersivekbitsr = "1";
    private String edgeimmersivekbitst = null;

    private String selectedlocname = null;

    private String selectedlocpkid = null;

    private ArrayList bwloclist;

    private boolean advanceddisplayed = false;

    private boolean closeNrefresh = false;
    
    /**
     * String flag defaulting to "false"; reset restores that default and its getter is on the
     * ignore list.
     */
    private String deductAudioBandwidthFromAudioPoolForVideoCall = "false";

    static {
        LinkedList ignore = new LinkedList();
        ignore.addLast("getWithinlocation_kbitsr");
        ignore.addLast("getWithinlocation_kbitst");
        ignore.addLast("getWithinlocation_videokbitsr");
        ignore.addLast("getWithinlocation_videokbitst");
        ignore.addLast("getWithinlocation_immersivekbitsr");
        ignore.addLast("getWithinlocation_immersivekbitst");
        ignore.addLast("getEdgekbits");
        ignore.addLast("getEdgekbits");
        ignore.addLast("getEdgekbitst");
        ignore.addLast("getEdgekbitsr");
        ignore.addLast("getEdgevideokbits");
        ignore.addLast("getEdgevideokbitst");
        ignore.addLast("getEdgevideokbitsr");
        ignore.addLast("getLr");
        ignore.addLast("getTkmatrixvalue");
        ignore.addLast("getOtherlocations");
        ignore.addLast("getIsstandard");
        ignore.addLast("getOtherbwlocations");
        ignore.addLast("getEdgeweight");
        ignore.addLast("getEdgeimmersivekbits");
        ignore.addLast("getEdgeimmersivekbitsr");
        ignore.addLast("getEdgeimmersivekbitst");
        ignore.addLast("getSelectedlocname");
        ignore.addLast("getSelectedlocpkid");
        ignore.addLast("getBwloclist");
        ignore.addLast("getAdvanceddisplayed");

        // The names from here on are getters not defined in this class, coming from the find-list
        // side of the form.
        ignore.add("getSqljoin");
        ignore.add("getAdditionalsearch");
        ignore.add("getColValue");
        ignore.add("getDeleteAll");
        ignore.add("getDeleteSelectedButton");
        ignore.add("getDispCols");
        ignore.add("getDisplayString");
        ignore.add("getExtendingClause");
        ignore.add("getExtendQuery");
        ignore.add("getFindButton");
        ignore.add("getOldSearchKey");
        ignore.add("getOrderKey");
        ignore.add("getPrimaryTable");
        ignore.add("getProcedure");
        ignore.add("getResult");
        ignore.add("getRisstatus");
        ignore.add("getRowsVisible");
        ignore.add("getSearchField");
        ignore.add("getSearchFieldArray");
        ignore.add("getSearchLimit");
        ignore.add("getSearchLimitArray");
        ignore.add("getSearchString");
        ignore.add("getSearchStringArray");
        ignore.add("getTotalLen");
        ignore.add("getWildcards");
        ignore.add("getLookup");

        ignore.add("getSqlstring");
        ignore.add("getSqlfindlist");
        ignore.add("getExtendSearchArray");
        ignore.add("getTimeStamp");
        ignore.add("getDeductAudioBandwidthFromAudioPoolForVideoCall");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    public LocationForm() {
        super();
    }

    /*
     * Reset the bean.
     */
    public void reset() {
        // Fields are assigned directly, so the radio and text derivation in the setters does not
        // run here; the edge radios are set to their start values explicitly instead, and the
        // within-location audio and video values become "0".
        this.name = null;
        this.withinlocation_kbits = "0";
        this.withinlocation_videokbits = "0";
        this.tkmatrixvalue = null;
        this.otherlocations = null;
        this.isstandard = "false";
        this.edgekbits = null;
        this.edgekbitsr = UNLIMITED;
        this.edgevideokbits = null;
        this.edgevideokbitsr = TEXT_INPUT;
        this.edgekbitst = null;
        this.otherbwlocations = null;
        this.edgeweight = null;
        this.edgeimmersivekbits = null;
        this.edgeimmersivekbitsr = TEXT_INPUT;
        this.selectedlocname = null;
        this.selectedlocpkid = null;
        this.advanceddisplayed = false;
        this.deductAudioBandwidthFromAudioPoolForVideoCall = "false";
        // Runs after the field resets and before the search defaults below, so those defaults are
        // what remain: search the name field with beginsWith on an empty string, ordered by name.
        super.reset();
        super.setSearchField("name");
        super.setSearchLimit("beginsWith");
        super.setSearchString("");
        // Ten empty strings clear the search string array.
        String[] theClearArray = { "", "", "", "", "", "", "", "", "", "" };
        super.setSearchStringArray(theClearArray);
        super.setOrderKey("name");
        super.setRowsVisible("1");
    }

    /**
     * Method to reset the bean for copy operation.
     * 
     */
    public void resetOnCopy() {
        // Clears the primary key and the standard flag and leaves every other field, so a copy
        // keeps the entered settings but carries no pkid.
        this.setPkid(null);
        this.setIsstandard("false");
    }

    /**
     * Method to set the lr field.
     * 
     * @param _lr
     */
    public void setLr(ArrayList _lr) {
        this.lr = _lr;
    }

    /**
     * Method to get the lr field.
     */
    public ArrayList getLr() {
        return this.lr;
    }

    public void setTkmatrixvalue(String _tkmatrixvalue) {
        this.tkmatrixvalue = _tkmatrixvalue;
    }

    public String getTkmatrixvalue() {
        return this.tkmatrixvalue;
    }

    public void setFkmatrix(String _fkmatrix) {
        this.fkmatrix = _fkmatrix;
    }

    public String getFkmatrix() {
        return this.fkmatrix;
    }

    public String getName() {
        return name;
    }

    /**
     * method to set the name of the location
     * 
     * @param _input
     */
    public void setName(String _input) {
        name = _input;
    }

    /**
     * method to get the table name
     */

    public String getPrimaryTable() {
        return "location";
    }

    /**
     * method to get the ignore list.
     * 
     */
    public List getIgnoreList() {
        return IGNORE_LIST;
    }

    /**
     * Method to get the other locations of this location.
     */
    public String[] getOtherlocations() {
        return otherlocations;
    }

    /**
     * Method to set the other locations of location.
     * 
     * @param _otherlocations
     */
    public void setOtherlocations(String[] _otherlocations) {
        this.otherlocations = _otherlocations;
    }

    /**
     * Method to get whether this loction is the standard location.
     */
    public String getIsstandard() {
        return isstandard;
    }

    /**
     * Method to set whether this location is the standard location.
     * 
     * @param _isstandard
     */
    public void setIsstandard(String _isstandard) {
        isstandard = _isstandard;
    }

    public String getEdgeweight() {
        return edgeweight;
    }

    public void setEdgeweight(String _weight) {
        this.edgeweight = _weight;
    }
    
    public String getEdgekbits() {
        return edgekbits;
    }

    /**
     * Derives the radio and text pair: "64" gives radio TEXT_INPUT with text "64", and "0" gives
     * UNLIMITED with text null. Null or empty input changes only edgekbits and leaves the pair as
     * before. "-1" is handled as a typed number here, unlike in the video and immersive setters.
     */
    public void setEdgekbits(String _kbits) {
        edgekbits = _kbits;
        if (null != _kbits && _kbits.length() > 0) {
            if (!_kbits.equals("0")) {
                this.setEdgekbitsr(TEXT_INPUT);
                this.setEdgekbitst(_kbits);
            } else {
                this.setEdgekbitsr(UNLIMITED);
                this.setEdgekbitst(null);
            }
        }
    }

    public String getEdgekbitst() {
        return edgekbitst;
    }

    public void setEdgekbitst(String _input) {
        this.edgekbitst = _input;
    }

    public String getEdgekbitsr() {
        return this.edgekbitsr;
    }

    public void setEdgekbitsr(String _input) {
        this.edgekbitsr = _input;
    }

    public String getEdgevideokbits() {
        return edgevideokbits;
    }

    public void setEdgevideokbits(String _edgeVideokbits) {
        edgevideokbits = _edgeVideokbits;

        // Unlike setEdgekbits, an empty string reaches this first branch and becomes TEXT_INPUT
        // with text ""; "-1" selects NONE, "0" selects UNLIMITED, and null leaves the pair
        // unchanged.
        if (null != _edgeVideokbits && !_edgeVideokbits.equals(UNLIMITED)
                && !_edgeVideokbits.equals(NONE)) {
            this.setEdgevideokbitsr(TEXT_INPUT);
            this.setEdgevideokbitst(_edgeVideokbits);
        } else if (null != _edgeVideokbits && _edgeVideokbits.equals(UNLIMITED)) {
            // Text is cleared so the text box is empty while the UNLIMITED radio is chosen.
            this.setEdgevideokbitsr(UNLIMITED);
            this.setEdgevideokbitst(null);
        } else if (null != _edgeVideokbits && _edgeVideokbits.equals(NONE)) {
            this.setEdgevideokbitsr(NONE);
            this.setEdgevideokbitst(null);
        }

    }

    public String getEdgevideokbitst() {
        return this.edgevideokbitst;
    }

    public void setEdgevideokbitst(String _input) {
        this.edgevideokbitst = _input;
    }

    public String getEdgevideokbitsr() {
        return this.edgevideokbitsr;
    }

    public void setEdgevideokbitsr(String _input) {
        this.edgevideokbitsr = _input;
    }

    /**
     * @return the edgeImmersivekbits
     */
    public String getEdgeimmersivekbits() {
        return edgeimmersivekbits;
    }

    /**
     * @param _immersivekbits the edgeImmersivekbits to set
     */
    public void setEdgeimmersivekbits(String _immersivekbits) {
        edgeimmersivekbits = _immersivekbits;

        // Same three-way mapping as setEdgevideokbits, applied to the immersive edge pair: for
        // example "-1" gives radio NONE and text null, "500" gives TEXT_INPUT and text "500".
        if (null != _immersivekbits && !_immersivekbits.equals(UNLIMITED)
                && !_immersivekbits.equals(NONE)) {
            this.setEdgeimmersivekbitsr(TEXT_INPUT);
            this.setEdgeimmersivekbitst(_immersivekbits);
        } else if (null != _immersivekbits && _immersivekbits.equals(UNLIMITED)) {
            this.setEdgeimmersivekbitsr(UNLIMITED);
            this.setEdgeimmersivekbitst(null);
        } else if (null != _immersivekbits && _immersivekbits.equals(NONE)) {
            this.setEdgeimmersivekbitsr(NONE);
            this.setEdgeimmersivekbitst(null);
        }
    }

    public String getEdgeimmersivekbitsr() {
        return this.edgeimmersivekbitsr;
    }

    public void setEdgeimmersivekbitsr(String _immersivekbitsr) {
        this.edgeimmersivekbitsr = _immersivekbitsr;
    }

    /**
     * @return the edgeImmersivekbitst
     */
    public String getEdgeimmersivekbitst() {
        return this.edgeimmersivekbitst;
    }

    /**
     * @param _immersivekbitst the edgeImmersivekbitst to set
     */
    public void setEdgeimmersivekbitst(String _immersivekbitst) {
        this.edgeimmersivekbitst = _immersivekbitst;
    }

    public String[] getOtherbwlocations() {
        return otherbwlocations;
    }

    public void setOtherbwlocations(String[] _otherbwlocations) {
        this.otherbwlocations = _otherbwlocations;
    }

    public String getWithinlocation_kbits() {
        return this.withinlocation_kbits;
    }

    public void setWithinlocation_kbits(String _kbits) {
        this.withinlocation_kbits = _kbits;
        // Same rule as setEdgekbits: a non-empty value other than "0" gives TEXT_INPUT with the
        // text copied from the field just assigned, "0" gives UNLIMITED with text null, and null
        // or empty changes only the stored value.
        if (null != _kbits && _kbits.length() > 0) {
            if (!_kbits.equals("0")) {
                this.setWithinlocation_kbitsr(TEXT_INPUT);
                this.setWithinlocation_kbitst(withinlocation_kbits);
            } else {
                this.setWithinlocation_kbitsr(UNLIMITED);
                this.setWithinlocation_kbitst(null);
            }
        }
    }

    public String getWithinlocation_kbitst() {
        return this.withinlocation_kbitst;
    }

    public void setWithinlocation_kbitst(String bitst) {
        this.withinlocation_kbitst = bitst;
    }

    public String getWithinlocation_kbitsr() {
        return this.withinlocation_kbitsr;
    }

    public void setWithinlocation_kbitsr(String kbitsr) {
        this.withinlocation_kbitsr = kbitsr;
    }

    public String getWithinlocation_videokbits() {
        return this.withinlocation_videokbits;
    }

    public void setWithinlocation_videokbits(String _videokbits) {
        withinlocation_videokbits = _videokbits;

        // Same mapping as setEdgevideokbits for the within-location video pair: "384" gives radio
        // "1" and text "384", while "0" and "-1" give radios "0" and "-1", each with text null.
        if (null != _videokbits && !_videokbits.equals(UNLIMITED) && !_videokbits.equals(NONE)) {
            this.setWithinlocation_videokbitsr(TEXT_INPUT);
            this.setWithinlocation_videokbitst(_videokbits);
        } else if (null != _videokbits && _videokbits.equals(UNLIMITED)) {
            this.setWithinlocation_videokbitsr(UNLIMITED);
            this.setWithinlocation_videokbitst(null);
        } else if (null != _videokbits && _videokbits.equals(NONE)) {
            this.setWithinlocation_videokbitsr(NONE);
            this.setWithinlocation_videokbitst(null);
        }

    }

    public String getWithinlocation_videokbitst() {
        return this.withinlocation_videokbitst;
    }

    public void setWithinlocation_videokbitst(String _videokbitst) {
        this.withinlocation_videokbitst = _videokbitst;
    }

    public String getWithinlocation_videokbitsr() {
        return this.withinlocation_videokbitsr;
    }

    public void setWithinlocation_videokbitsr(String withinlocation_videokbitsr) {
        this.withinlocation_videokbitsr = withinlocation_videokbitsr;
    }

    public String getSelectedlocname() {
        return selectedlocname;
    }

    public void setSelectedlocname(String selectedlocname) {
        this.selectedlocname = selectedlocname;
    }

    /**
     * Builds a result cell whose link text is column textIndex of row rowIndex and whose click
     * calls onEditLocationBandwidth with column linkIndex. The script argument is escaped by
     * jsStringEscape and the text by htmlEscape, so a name such as a<b shows literally. textIndex,
     * linkIndex and rowIndex must all parse as ints, or NumberFormatException is thrown.
     */
    public td buildDataTextLink(String textIndex, String linkIndex, String action,
            ArrayList flcols, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        td datatd = new td();
        // rowIndex selects this row's FindListDisplayCols; an index outside flcols throws
        // IndexOutOfBoundsException.
        FindListDisplayCols flCols = (FindListDisplayCols) flcols.get(Integer.valueOf(rowIndex)
                .intValue());
        a mya = new a("javascript:onEditLocationBandwidth(\""
                + jsStringEscape(getColValue(Integer.valueOf(linkIndex).intValue(), flCols)) + "\")");
        mya.setClass("cuesTextLink");
        mya.setTagText(htmlEscape(getColValue(Integer.valueOf(textIndex), flCols)));
        datatd.addElement(mya);
        return datatd;
    }

    private static String jsStringEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the five HTML-significant characters so that the cell text cannot open a tag or end
     * an attribute, so "a<b" becomes "a&lt;b". Null input returns null.
     */
    private static String htmlEscape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Any character other than these five, including non-ASCII letters, is copied
            // unchanged.
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getSelectedlocpkid() {
        return selectedlocpkid;
    }

    public void setSelectedlocpkid(String selectedlocpkid) {
        this.selectedlocpkid = selectedlocpkid;
    }

    public ArrayList getBwloclist() {
        return bwloclist;
    }

    public void setBwloclist(ArrayList bwloclist) {
        this.bwloclist = bwloclist;
    }

    public boolean isAdvanceddisplayed() {
        return advanceddisplayed;
    }

    public void setAdvanceddisplayed(boolean advanceddisplayed) {
        this.advanceddisplayed = advanceddisplayed;
    }

    public boolean isCloseNrefresh() {
        return closeNrefresh;
    }

    public void setCloseNrefresh(boolean closeNrefresh) {
        this.closeNrefresh = closeNrefresh;
    }

    public String getWithinlocation_immersivekbits() {
        return this.withinlocation_immersivekbits;
    }

    public void setWithinlocation_immersivekbits(String _immersivekbits) {
        this.withinlocation_immersivekbits = _immersivekbits;

        // Same mapping for the within-location immersive pair; null leaves its radio and text as
        // they were.
        if (null != _immersivekbits && !_immersivekbits.equals(UNLIMITED)
                && !_immersivekbits.equals(NONE)) {
            this.setWithinlocation_immersivekbitsr(TEXT_INPUT);
            this.setWithinlocation_immersivekbitst(_immersivekbits);
        } else if (null != _immersivekbits && _immersivekbits.equals(UNLIMITED)) {
            this.setWithinlocation_immersivekbitsr(UNLIMITED);
            this.setWithinlocation_immersivekbitst(null);
        } else if (null != _immersivekbits && _immersivekbits.equals(NONE)) {
            this.setWithinlocation_immersivekbitsr(NONE);
            this.setWithinlocation_immersivekbitst(null);
        }
    }

    public String getWithinlocation_immersivekbitst() {
        return this.withinlocation_immersivekbitst;
    }

    public void setWithinlocation_immersivekbitst(String withinlocation_immersivekbitst) {
        this.withinlocation_immersivekbitst = withinlocation_immersivekbitst;
    }

    public String getWithinlocation_immersivekbitsr() {
        return this.withinlocation_immersivekbitsr;
    }

    public void setWithinlocation_immersivekbitsr(String withinlocation_immersivekbitsr) {
        this.withinlocation_immersivekbitsr = withinlocation_immersivekbitsr;
    }
    
    public String getDeductAudioBandwidthFromAudioPoolForVideoCall() {
        return deductAudioBandwidthFromAudioPoolForVideoCall;
    }

    public void setDeductAudioBandwidthFromAudioPoolForVideoCall(
        String deductAudioBandwidthFromAudioPoolForVideoCall) {
        this.deductAudioBandwidthFromAudioPoolForVideoCall = deductAudioBandwidthFromAudioPoolForVideoCall;
    }
}
