/*
 * Holds the state of a find page between requests and turns the rows found into table cells.
 * Posted search rows arrive either as whole arrays or one element at a time through the numbered
 * accessors, which grow the arrays to SEARCH_ROWS on demand; reset clears the per-search part
 * while keeping the table, column, join and sync settings. Each cell builder takes its column and
 * row numbers as strings, parses them, reads the row from the list it is handed and the value
 * through getColValue, and returns an ECS td. The select box cell names its inputs result[n]... so
 * that a post can bind back into the rows of result.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.td;

/**
 * Form behind every find/list page: the search the user entered (field, limit, string, order),
 * the table and columns shown, the rows found and the cell builders the find list tag calls on it
 * by name.
 */
public class GenericFindListForm extends BaseItemForm {

    private static final long serialVersionUID = 1L;

    /**
     * Single-row search values, kept apart from the arrays; nothing here copies between
     * searchField and searchFieldArray or their kin.
     */
    private String searchField;
    private String searchLimit;
    private String searchString;
    private String orderKey;
    private String oldSearchKey;
    private String primaryTable;
    private String dispCols;
    private String risstatus;
    /**
     * Count of rows the search found in all; reset puts it back to 0 along with the rows.
     */
    private int totalLen = 0;
    /**
     * Starts as FALSE and reset returns it there; setDeleteAll accepts null, and getDeleteAll then
     * returns null.
     */
    private Boolean deleteAll = Boolean.FALSE;
    /**
     * Rows found, each a FindListDisplayCols as getResult(int) casts them; starts empty, and reset
     * swaps in a new empty list.
     */
    private ArrayList result = new ArrayList();
    private String additionalsearch;
    private String timeStamp;
    private String rowsVisible;
    /**
     * Filled either whole through setSearchFieldArray or one element at a time through
     * setSearchField0 to setSearchField9; the three arrays are kept apart, so a row's field, limit
     * and string share an index but not necessarily a length.
     */
    private String[] searchFieldArray;
    private String[] searchLimitArray;
    private String[] searchStringArray;
    private String findButton;
    private String deleteSelectedButton;
    private String name;
    private String lookup;

    /**
     * Index into the SQL join types the search joins its tables with (0 left outer, 1 inner).
     */
    private int sqljoin = 0;
    private String[] extendSearchArray;
    private String displayString;
    /**
     * reset leaves this flag alone, as it does timeStamp, primaryTable, dispCols, risstatus, name,
     * lookup and sqljoin, so these survive a new search on the same form.
     */
    private boolean syncNow = false;

    /**
     * How many search rows (field, limit, string) a find page offers.
     */
    public static final int SEARCH_ROWS = 10;

    /**
     * Clears the search, the rows found and the buttons pressed; subclasses set their defaults
     * after calling it.
     */
    @Override
    public void reset() {
        // Each per-search field goes back to null, so the numbered getters return null for every
        // row until new values are posted.
        searchField = null;
        searchLimit = null;
        searchString = null;
        orderKey = null;
        oldSearchKey = null;
        searchFieldArray = null;
        searchLimitArray = null;
        searchStringArray = null;
        rowsVisible = null;
        additionalsearch = null;
        findButton = null;
        deleteSelectedButton = null;
        totalLen = 0;
        deleteAll = Boolean.FALSE;
        extendSearchArray = null;
        displayString = null;
        // A fresh list rather than clearing the old one, so a list handed out earlier by getResult
        // keeps its rows.
        result = new ArrayList();
    }

    public String getAdditionalsearch() {
        return additionalsearch;
    }

    public void setAdditionalsearch(String additionalsearch) {
        this.additionalsearch = additionalsearch;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRowsVisible() {
        return rowsVisible;
    }

    public void setRowsVisible(String rowsVisible) {
        this.rowsVisible = rowsVisible;
    }

    public String[] getSearchFieldArray() {
        return searchFieldArray;
    }

    public void setSearchFieldArray(String[] searchFieldArray) {
        this.searchFieldArray = searchFieldArray;
    }

    public String[] getSearchLimitArray() {
        return searchLimitArray;
    }

    public void setSearchLimitArray(String[] searchLimitArray) {
        this.searchLimitArray = searchLimitArray;
    }

    public String[] getSearchStringArray() {
        return searchStringArray;
    }

    public void setSearchStringArray(String[] searchStringArray) {
        this.searchStringArray = searchStringArray;
    }

    /**
     * Element index of a search array, null when the array is shorter.
     */
    private static String elementOf(String[] array, int index) {
        // A missing array and an index past its end both read as an empty search row; a negative
        // index is not checked and throws ArrayIndexOutOfBoundsException.
        if (array == null || index >= array.length) {
            return null;
        }
        return array[index];
    }

    /**
     * The array with element index set to value, grown to the search rows when shorter.
     */
    private static String[] withElement(String[] array, int index, String value) {
        // Writes in place when the array is long enough, so an array given to setSearchFieldArray
        // or its kin is changed under the caller too.
        String[] target = array;
        if (target == null || index >= target.length) {
            // Grows to at least SEARCH_ROWS: an array of 3 with index 5 becomes length max(10, 6)
            // = 10, its 3 values copied and element 5 set; index 12 would give length 13, and a
            // null array with index 0 gives 10 slots with only the first filled.
            target = new String[Math.max(SEARCH_ROWS, index + 1)];
            if (array != null) {
                System.arraycopy(array, 0, target, 0, array.length);
            }
        }
        target[index] = value;
        return target;
    }

    /**
     * One getter and setter per row let a posted property such as searchField3 read and write
     * element 3 of searchFieldArray without the page posting the array itself.
     */
    public String getSearchField0() {
        return elementOf(searchFieldArray, 0);
    }

    public void setSearchField0(String value) {
        // Setting any row creates the array when needed, so posting only searchField4 yields a
        // 10-element array whose slots 0 to 3 and 5 to 9 are null.
        searchFieldArray = withElement(searchFieldArray, 0, value);
    }

    public String getSearchField1() {
        return elementOf(searchFieldArray, 1);
    }

    public void setSearchField1(String value) {
        searchFieldArray = withElement(searchFieldArray, 1, value);
    }

    public String getSearchField2() {
        return elementOf(searchFieldArray, 2);
    }

    public void setSearchField2(String value) {
        searchFieldArray = withElement(searchFieldArray, 2, value);
    }

    public String getSearchField3() {
        return elementOf(searchFieldArray, 3);
    }

    public void setSearchField3(String value) {
        searchFieldArray = withElement(searchFieldArray, 3, value);
    }

    public String getSearchField4() {
        return elementOf(searchFieldArray, 4);
    }

    public void setSearchField4(String value) {
        searchFieldArray = withElement(searchFieldArray, 4, value);
    }

    public String getSearchField5() {
        return elementOf(searchFieldArray, 5);
    }

    public void setSearchField5(String value) {
        searchFieldArray = withElement(searchFieldArray, 5, value);
    }

    public String getSearchField6() {
        return elementOf(searchFieldArray, 6);
    }

    public void setSearchField6(String value) {
        searchFieldArray = withElement(searchFieldArray, 6, value);
    }

    public String getSearchField7() {
        return elementOf(searchFieldArray, 7);
    }

    public void setSearchField7(String value) {
        searchFieldArray = withElement(searchFieldArray, 7, value);
    }

    public String getSearchField8() {
        return elementOf(searchFieldArray, 8);
    }

    public void setSearchField8(String value) {
        searchFieldArray = withElement(searchFieldArray, 8, value);
    }

    public String getSearchField9() {
        return elementOf(searchFieldArray, 9);
    }

    public void setSearchField9(String value) {
        searchFieldArray = withElement(searchFieldArray, 9, value);
    }

    /**
     * Same pattern for the limit of each search row, backed by searchLimitArray.
     */
    public String getSearchLimit0() {
        return elementOf(searchLimitArray, 0);
    }

    public void setSearchLimit0(String value) {
        searchLimitArray = withElement(searchLimitArray, 0, value);
    }

    public String getSearchLimit1() {
        return elementOf(searchLimitArray, 1);
    }

    public void setSearchLimit1(String value) {
        searchLimitArray = withElement(searchLimitArray, 1, value);
    }

    public String getSearchLimit2() {
        return elementOf(searchLimitArray, 2);
    }

    public void setSearchLimit2(String value) {
        searchLimitArray = withElement(searchLimitArray, 2, value);
    }

    public String getSearchLimit3() {
        return elementOf(searchLimitArray, 3);
    }

    public void setSearchLimit3(String value) {
        searchLimitArray = withElement(searchLimitArray, 3, value);
    }

    public String getSearchLimit4() {
        return elementOf(searchLimitArray, 4);
    }

    public void setSearchLimit4(String value) {
        searchLimitArray = withElement(searchLimitArray, 4, value);
    }

    public String getSearchLimit5() {
        return elementOf(searchLimitArray, 5);
    }

    public void setSearchLimit5(String value) {
        searchLimitArray = withElement(searchLimitArray, 5, value);
    }

    public String getSearchLimit6() {
        return elementOf(searchLimitArray, 6);
    }

    public void setSearchLimit6(String value) {
        searchLimitArray = withElement(searchLimitArray, 6, value);
    }

    public String getSearchLimit7() {
        return elementOf(searchLimitArray, 7);
    }

    public void setSearchLimit7(String value) {
        searchLimitArray = withElement(searchLimitArray, 7, value);
    }

    public String getSearchLimit8() {
        return elementOf(searchLimitArray, 8);
    }

    public void setSearchLimit8(String value) {
        searchLimitArray = withElement(searchLimitArray, 8, value);
    }

    public String getSearchLimit9() {
        return elementOf(searchLimitArray, 9);
    }

    public void setSearchLimit9(String value) {
        searchLimitArray = withElement(searchLimitArray, 9, value);
    }

    /**
     * Same pattern for the typed search string of each row, backed by searchStringArray.
     */
    public String getSearchString0() {
        return elementOf(searchStringArray, 0);
    }

    public void setSearchString0(String value) {
        searchStringArray = withElement(searchStringArray, 0, value);
    }

    public String getSearchString1() {
        return elementOf(searchStringArray, 1);
    }

    public void setSearchString1(String value) {
        searchStringArray = withElement(searchStringArray, 1, value);
    }

    public String getSearchString2() {
        return elementOf(searchStringArray, 2);
    }

    public void setSearchString2(String value) {
        searchStringArray = withElement(searchStringArray, 2, value);
    }

    public String getSearchString3() {
        return elementOf(searchStringArray, 3);
    }

    public void setSearchString3(String value) {
        searchStringArray = withElement(searchStringArray, 3, value);
    }

    public String getSearchString4() {
        return elementOf(searchStringArray, 4);
    }

    public void setSearchString4(String value) {
        searchStringArray = withElement(searchStringArray, 4, value);
    }

    public String getSearchString5() {
        return elementOf(searchStringArray, 5);
    }

    public void setSearchString5(String value) {
        searchStringArray = withElement(searchStringArray, 5, value);
    }

    public String getSearchString6() {
        return elementOf(searchStringArray, 6);
    }

    public void setSearchString6(String value) {
        searchStringArray = withElement(searchStringArray, 6, value);
    }

    public String getSearchString7() {
        return elementOf(searchStringArray, 7);
    }

    public void setSearchString7(String value) {
        searchStringArray = withElement(searchStringArray, 7, value);
    }

    public String getSearchString8() {
        return elementOf(searchStringArray, 8);
    }

    public void setSearchString8(String value) {
        searchStringArray = withElement(searchStringArray, 8, value);
    }

    public String getSearchString9() {
        return elementOf(searchStringArray, 9);
    }

    public void setSearchString9(String value) {
        searchStringArray = withElement(searchStringArray, 9, value);
    }

    public int getSqljoin() {
        return sqljoin;
    }

    /**
     * Takes the join type as posted or as kept in the saved query; anything that is no number
     * leaves the default join.
     */
    public void setSqljoin(String sqljoin) {
        // Starts at 0 so that null and unparsable input both end on the default join.
        int join = 0;
        if (sqljoin != null) {
            try {
                // Trimmed first, so " 1 " gives 1, while "abc" throws and falls back to 0; no
                // range is checked, so "7" or "-1" is stored as given.
                join = Integer.parseInt(sqljoin.trim());
            } catch (NumberFormatException e) {
                join = 0;
            }
        }
        this.sqljoin = join;
    }

    public String[] getExtendSearchArray() {
        return extendSearchArray;
    }

    public void setExtendSearchArray(String[] extendSearchArray) {
        this.extendSearchArray = extendSearchArray;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public boolean isSyncNow() {
        return syncNow;
    }

    public void setSyncNow(boolean syncNow) {
        this.syncNow = syncNow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLookup() {
        return lookup;
    }

    public void setLookup(String lookup) {
        this.lookup = lookup;
    }

    public String getFindButton() {
        return findButton;
    }

    public void setFindButton(String findButton) {
        this.findButton = findButton;
    }

    public String getDeleteSelectedButton() {
        return deleteSelectedButton;
    }

    public void setDeleteSelectedButton(String deleteSelectedButton) {
        this.deleteSelectedButton = deleteSelectedButton;
    }

    public String getSearchField() {
        return searchField;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public String getSearchLimit() {
        return searchLimit;
    }

    public void setSearchLimit(String searchLimit) {
        this.searchLimit = searchLimit;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOldSearchKey() {
        return oldSearchKey;
    }

    public void setOldSearchKey(String oldSearchKey) {
        this.oldSearchKey = oldSearchKey;
    }

    /**
     * A find list maps no row of its own, so no getter needs leaving out.
     */
    @Override
    public List getIgnoreList() {
        return null;
    }

    @Override
    public String getPrimaryTable() {
        return primaryTable;
    }

    public void setPrimaryTable(String primaryTable) {
        this.primaryTable = primaryTable;
    }

    public String getDispCols() {
        return dispCols;
    }

    public void setDispCols(String dispCols) {
        this.dispCols = dispCols;
    }

    public String getRisstatus() {
        return risstatus;
    }

    public void setRisstatus(String risstatus) {
        this.risstatus = risstatus;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }

    public Boolean getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(Boolean deleteAll) {
        this.deleteAll = deleteAll;
    }

    public List getResult() {
        // Returns the live list, so changes made through it show up in the form.
        return result;
    }

    /**
     * Row index of the rows found.
     */
    public FindListDisplayCols getResult(int index) {
        // An index out of range throws IndexOutOfBoundsException, and an element of another type
        // throws ClassCastException; the result[n] names that checkCell gives its inputs refer to
        // rows by this same index.
        return (FindListDisplayCols) result.get(index);
    }

    /**
     * Replaces the rows outright; a null list would make getResult(int) throw
     * NullPointerException.
     */
    public void setResult(ArrayList result) {
        this.result = result;
    }

    /**
     * The text of key in the common application resources for the request's locale.
     */
    protected String getMessage(HttpServletRequest request, String key) {
        // Looks the bundle up by the name resource.CommonApplicationResources on each call and
        // picks the text by the locale the request reports.
        return CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources")
                .getMessage(request.getLocale(), key);
    }

    /**
     * The string value of column index of a result row, "" when it has none.
     */
    public String getColValue(int index, FindListDisplayCols cols) throws Exception {
        // A null row taken from the list fails here with a plain Exception, the same way for every
        // cell builder.
        if (cols == null) {
            throw new Exception("Invalid parameter value, cols is null.");
        }
        String value = null;
        ColumnDef cd = cols.getCol(index);
        // When getCol gives no ColumnDef, or the column holds no string, the result is "", so
        // callers never receive null.
        if (cd != null) {
            value = cd.getStringVal();
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * A cell holding a link to action plus the key in column linkIndex, showing the text of
     * column textIndex.
     */
    public td buildDataTextLink(String textIndex, String linkIndex, String action, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        // rowIndex and the column indices come as strings and are parsed with Integer.valueOf, so
        // a non-numeric value throws NumberFormatException; the row is taken from al, not from
        // result.
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // The href is action with the key appended as is: action "edit.do?key=" and a key column
        // value of "42" give "edit.do?key=42", and neither part is escaped.
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
        mya.setClass("cuesTextLink");
        // The link text is the raw column value; buildFilteredDataTextLink is the variant that
        // escapes it.
        mya.setTagText(getColValue(Integer.valueOf(textIndex).intValue(), flCols));
        datatd.addElement(mya);
        return datatd;
    }

    /**
     * A cell holding the copy icon, linked to action plus the key in column linkIndex.
     */
    public td buildDataCopyLink(String linkIndex, String action, String iconPath, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
        mya.setClass("cuesTextLink");
        // The icon path is used as given; the alt and title both come from key
        // findlist.heading.copy in the request's locale.
        img cpimg = new img(iconPath);
        String copy = getMessage(request, "findlist.heading.copy");
        cpimg.setAlt(copy);
        cpimg.setTitle(copy);
        // The image goes inside the link, and the link inside the cell.
        datatd.addElement(mya.addElement(cpimg));
        return datatd;
    }

    /**
     * The copy cell with the default copy icon.
     */
    public td buildDataCopyLink(String linkIndex, String action, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Fixed theme path of the default copy icon.
        return buildDataCopyLink(linkIndex, action, "/ccmadmin/themes/VtgBlaf/Copy16.gif", al, rowIndex,
                request, response);
    }

    /**
     * A cell showing the text of column textIndex linked to action plus the key, followed by the
     * line of column lineIndex in brackets.
     */
    public td buildNameWithLineDataTextLink(String textIndex, String linkIndex, String action,
            String lineIndex, ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
        mya.setClass("cuesTextLink");
        // No space comes before the bracket: text "Phone1" and line "1000" show as "Phone1(1000)",
        // and neither value is escaped.
        mya.setTagText(getColValue(Integer.valueOf(textIndex).intValue(), flCols) + "("
                + getColValue(Integer.valueOf(lineIndex).intValue(), flCols) + ")");
        datatd.addElement(mya);
        return datatd;
    }

    /**
     * A cell showing the text of column colIndex.
     */
    public td buildDataText(String colIndex, ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // The value is set as tag text without escaping; buildFilteredDataText escapes it.
        datatd.setTagText(getColValue(Integer.valueOf(colIndex).intValue(), flCols));
        return datatd;
    }

    /**
     * As buildDataText, with the text made safe to show in a page.
     */
    public td buildFilteredDataText(String colIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // Escaped through stringToHTMLString before being set, so "a<b" shows as the text a<b.
        datatd.setTagText(stringToHTMLString(getColValue(Integer.valueOf(colIndex).intValue(), flCols)));
        return datatd;
    }

    /**
     * As buildDataTextLink, with the text made safe to show in a page.
     */
    public td buildFilteredDataTextLink(String textIndex, String linkIndex, String action, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        td datatd = new td();
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        a mya = new a(action + getColValue(Integer.valueOf(linkIndex).intValue(), flCols));
        mya.setClass("cuesTextLink");
        // Only the link text is escaped; the href built just above is not.
        mya.setTagText(stringToHTMLString(getColValue(Integer.valueOf(textIndex).intValue(), flCols)));
        datatd.addElement(mya);
        return datatd;
    }

    /**
     * A cell with the row's select box (posted as result[row].chked) and the row's pkid and name
     * sent back in hidden fields.
     */
    public td buildDataCheck(String pkidIndex, String nameIndex, ArrayList al, String rowIndex,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        FindListDisplayCols flCols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        String pkidStr = getColValue(Integer.valueOf(pkidIndex).intValue(), flCols);
        String nameStr = getColValue(Integer.valueOf(nameIndex).intValue(), flCols);
        // Only a chked value of Boolean.TRUE ticks the box; null and FALSE both leave it clear.
        return checkCell(pkidIndex, nameIndex, pkidStr, nameStr, rowIndex, request,
                Boolean.TRUE.equals(flCols.getChked()));
    }

    /**
     * The select box cell of row rowIndex with the given pkid and name values, sent back under
     * the columns pkidIndex and nameIndex.
     */
    public td buildDataCheck(String pkidIndex, String nameIndex, String pkidVal, String nameVal,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // This overload reads no row, so the box always starts unticked.
        return checkCell(pkidIndex, nameIndex, pkidVal, nameVal, rowIndex, request, false);
    }

    private td checkCell(String pkidIndex, String nameIndex, String pkidVal, String nameVal,
            String rowIndex, HttpServletRequest request, boolean checked) {
        td checktd = new td();
        // Named after the row so that a post can set that row's chked: row "2" gives
        // result[2].chked, with value "true" when ticked.
        input checker = new input("checkbox", "result[" + rowIndex + "].chked", "true");
        checker.setClass("content-nogroove");
        checker.setChecked(checked);
        // Both values are read straight from the request, not from this form's lookup field.
        String lookup = request.getParameter("lookup");
        String multiple = request.getParameter("multiple");
        // Only a single-choice lookup, lookup=true with multiple=false (case ignored), hooks the
        // page script clearAllButMe to clicks; any other mix, including missing parameters, leaves
        // the box plain.
        if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple)) {
            checker.setOnClick("clearAllButMe(this)");
        }
        // With pkidIndex "0", nameIndex "1" and row "2", these post as result[2].col[0].stringVal
        // and result[2].col[1].stringVal; the pkid goes in as given, while the name is escaped.
        input zero = new input("hidden", "result[" + rowIndex + "].col[" + pkidIndex + "].stringVal", pkidVal);
        input one = new input("hidden", "result[" + rowIndex + "].col[" + nameIndex + "].stringVal",
                stringToHTMLString(nameVal));
        checktd.setAlign("center");
        // The three inputs are joined as markup strings into the cell's text rather than added as
        // child elements.
        checktd.setTagText(checker.toString() + zero.toString() + one.toString());
        return checktd;
    }

    /**
     * The select box cell, left empty when column checkIdxNum holds checkCondition (case
     * ignored) outside a lookup.
     */
    public td buildDataConditionCheck(String pkidIndex, String nameIndex, String checkIdxNum,
            String checkCondition, ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // Read from the request, not from the lookup property of this form.
        String lookup = request.getParameter("lookup");
        // checkCondition must not be null, as equalsIgnoreCase is called on it; the column value
        // is never null, since getColValue returns "". For example, condition "true" with column
        // value "TRUE" gives an empty cell, but the same row in a lookup (lookup=true) still gets
        // its box.
        if (checkCondition.equalsIgnoreCase(getColValue(Integer.valueOf(checkIdxNum).intValue(), cols))
                && !"true".equalsIgnoreCase(lookup)) {
            // The row still gets a cell, only an empty one.
            return new td();
        }
        return buildDataCheck(pkidIndex, nameIndex, al, rowIndex, request, response);
    }

    /**
     * The copy cell, left empty when column checkIdxNum holds checkCondition (case ignored).
     */
    public td buildDataConditonCopy(String checkIdxNum, String checkCondition, String linkIndex,
            String action, ArrayList al, String rowIndex, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        // Unlike the check variant, the lookup parameter plays no part here: a matching column
        // always gives an empty cell.
        if (checkCondition.equalsIgnoreCase(getColValue(Integer.valueOf(checkIdxNum).intValue(), cols))) {
            return new td();
        }
        return buildDataCopyLink(linkIndex, action, al, rowIndex, request, response);
    }

    /**
     * A cell with the theme icon iconName linked to iconAction plus the key in column linkIndex.
     */
    public td buildDataGenericIcon(String iconName, String linkIndex, String iconAction, ArrayList al,
            String rowIndex, HttpServletRequest request, HttpServletResponse response) throws Exception {
        FindListDisplayCols cols = (FindListDisplayCols) al.get(Integer.valueOf(rowIndex).intValue());
        td newTd = new td();
        // The cell is kept on one line with no wrapping.
        newTd.setNoWrap(true);
        a mya = new a(iconAction + getColValue(Integer.valueOf(linkIndex).intValue(), cols));
        mya.setClass("cuesTextLink");
        // iconName is appended to the fixed theme folder, so "Edit16.gif" would load
        // /ccmadmin/themes/VtgBlaf/Edit16.gif; alt and title share the text of key icon.alt
        // whatever the icon.
        img iconImg = new img("/ccmadmin/themes/VtgBlaf/" + iconName);
        String iconAlt = getMessage(request, "icon.alt");
        iconImg.setAlt(iconAlt);
        iconImg.setTitle(iconAlt);
        iconImg.setClass("content-grid-button-image");
        newTd.addElement(mya.addElement(iconImg));
        return newTd;
    }

    /**
     * The text with the characters that mean markup in a page (&amp; &lt; &gt; quotes) written
     * as entities; null gives "".
     */
    public String stringToHTMLString(String string) {
        // Null is turned into "" here and never passed to StringUtil.escapeXml.
        return string == null ? "" : StringUtil.escapeXml(string);
    }
}
