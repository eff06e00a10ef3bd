/*
 * Renders the search-options block of a generic find/list page as a JSP simple tag: a fieldset
 * holding a one-row table of cells (find prompt, search-field select, match-type select, text box,
 * find button, extended-search controls), an optional utility-list row and a row showing the
 * form's display string. Generated JavaScript follows the fieldset. doTag first sets pageContext
 * and the two message bundles, then calls the create* helpers in on-screen order, and each helper
 * reads those fields. Preselected values come from a form bean, which getFormValue finds by the
 * form attribute in session or request scope and reads through reflection. Any exception is logged
 * and stored under the Struts exception key in request scope, and then nothing is written.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.b;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 *
 * Tag Class that renders the Find UI in Generic Find/List page
 *
 */
public class FindListSearchTag extends SimpleTagSupport {

    private static final Log LOG = LogFactory.getLog(FindListSearchTag.class);

    /**
     * Attribute name of the form bean. getFormValue and getResultSize look it up in session scope
     * first, then in request scope.
     */
    private String form;

    /**
     * Form bean class. A name with a dot after its first character is loaded as given; any other
     * name is prefixed with the forms package in getFormValue.
     */
    private String classname;

    /**
     * Suffix of the page-specific resource bundle loaded into msgR. When it is unset, msgR stays
     * null.
     */
    private String bundle;

    /**
     * Written unchanged into the hidden primaryTable field.
     */
    private String tablename;

    /**
     * Column list separated by '#'. It is written to the hidden dispCols field, and getColCount
     * counts its entries for the popup URL.
     */
    private String dispcols;

    /**
     * Either one "labelKey&fieldValue" pair, which is shown as text plus a hidden field, or
     * several such pairs joined by ':', which become a select. See createSearchList.
     */
    private String searchlist;

    /**
     * Prefix for page message keys such as "<pagename>.prompt.<pagename>", and the base of the
     * action URL in createActionURL.
     */
    private String pagename;

    /**
     * When true, doTag adds a row with the utilityList select, and changing the search field also
     * calls updateUtilityList().
     */
    private boolean isutilitylist;

    /**
     * Pairs in the same "key&value:key&value" format as searchlist. Rendered only when
     * extendedSearchListName is also set, and doTag throws when it is not.
     */
    private String extendedSearchList;

    /**
     * Name of the extended select. Also used as the getter suffix that reads its preselected value
     * from the form bean.
     */
    private String extendedSearchListName;

    /**
     * Message key in msgR for a text cell placed after the search inputs when the tag is not in
     * bulk custom file mode.
     */
    private String trailingText;

    /**
     * Optional "key&value:key&value" list for an extra select named additionalsearch, placed right
     * after the find prompt.
     */
    private String additionalsearch;

    /**
     * "true" shows the extend checkbox plus an AND/OR select. Null or "false" shows only the
     * checkbox. Any other value shows neither.
     */
    private String showExtendClause;

    /**
     * Set at the start of doTag. Every helper reads the request, session and response through this
     * field, so helpers must not run before doTag sets it.
     */
    private PageContext pageContext = null;

    /**
     * Page bundle. It may be null, and createSearchList and createExtendedSearchList then fall
     * back to msgRMain.
     */
    private CMUIMessageResources msgR = null;

    /**
     * Main bundle: the application resources, or the alternate bundle named by
     * altapplicationresources.
     */
    private CMUIMessageResources msgRMain = null;

    /**
     * Switches the match-type cell to a hidden searchLimit plus an empty searchLimitList select
     * that the page's updateSearchLimit() script handles.
     */
    private boolean issearchlimitlist;

    /**
     * Bulk custom file mode. It replaces the match-type, text, trailing and extended-search cells
     * with a custom file prompt and a select of stored files.
     */
    private boolean isbulkcustomfiletag;

    /**
     * "Delete" or "Update" picks the matching prompt in createFindPhrase. Any other non-null value
     * leaves the prompt text empty.
     */
    private String bulkcustomtagfunction;

    /**
     * Value compared against tkbatfunction when createBulkCustomFileSelect queries the stored
     * files. It is inserted into the SQL text as given.
     */
    private String bulkcustomtagtypebatfunction;

    /**
     * Name of the custom file select, and the getter suffix that reads its preselected pkid. The
     * select is rendered only when this is non-empty.
     */
    private String customfilelistname;

    /**
     * Non-null enables the old* hidden fields, the compare scripts and the bulkjobsubmitted check.
     * "query" (any case) tracks three fields, and any other value tracks searchField and
     * customfilelist.
     */
    String generateCompareFunctionsPattern;

    /**
     * Name of a page script function. When set and not in lookup mode, the find button calls it
     * instead of onFindSubmit().
     */
    private String findonclick = null;

    /**
     * When true, getOpt uses an option's key directly as its label if the key equals the option
     * value.
     */
    private boolean isreadfromdatabase;

    /**
     * Optional "key&value:key&value" list for an extra select that uses msgR labels. It requires
     * wheresearchname, and doTag throws otherwise.
     */
    private String wheresearchlist = null;

    /**
     * Name of the where select, and the getter suffix for its preselected value.
     */
    private String wheresearchname = null;

    /**
     * When non-empty, msgRMain is loaded from "resource.<value>" instead of the application
     * resources.
     */
    private String altapplicationresources = null;

    /**
     * When true, suppresses both the extend checkbox and the AND/OR dropdown, whatever
     * showExtendClause says.
     */
    private boolean hideextendedsearch = false;

    private static final String ENCODED_LEFT_SQ_BRACKET = "&gt;";

    private static final String LEFT_SQ_BRACKET = ">";

    private static final String ENCODED_QUOTE = "&quote;";

    private static final String QUOTE = "\"";

    private static final String SLASH = "/";

    /**
     * Maps each character that encodeSpecialCharacters replaces in URL parameter values to its
     * replacement text.
     */
    private static Map specialCharsMap = new HashMap();
    static {
        // Filled in a local map and then wrapped unmodifiable, so code reading specialCharsMap
        // cannot change its entries.
        Map map = new HashMap();
        map.put(QUOTE, ENCODED_QUOTE);
        map.put(LEFT_SQ_BRACKET, ENCODED_LEFT_SQ_BRACKET);
        specialCharsMap = Collections.unmodifiableMap(map);
    }


    /**
     * Builds the whole search block and writes it to the page. Cells are added to one row in the
     * order they should appear, so reordering calls reorders the UI. When the request parameter
     * bulkjobsubmitted is true and a compare pattern is set, the bulk job notice text is written
     * before the fieldset.
     */
    public final void doTag() throws JspException {
        CCMConnector con = null;
        String searchParamList[] = null;
        String compareSearchValuesList = null;
        pageContext = (PageContext) getJspContext();
        boolean bulkjobSubmitted = false;
        // pageDir only changes the alignment of the utility-list cell. "iw" and "he" are both
        // Hebrew codes and "ar" is Arabic, and these switch the layout to right-to-left.
        String pageDir = "ltr";
        if ("iw".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())
                || "he".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())
                || "ar".equalsIgnoreCase(pageContext.getRequest().getLocale().getLanguage())) {
            pageDir = "rtl";
        }

        try {
            if ((getAltapplicationresources() != null) && (getAltapplicationresources().length() > 0)) {
                msgRMain = CMUIMessageResources.getCMUIMessageResources("resource." + getAltapplicationresources());
            } else {
                msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            }

            // msgR is looked up only when bundle is non-empty. A failed lookup is logged but not
            // fatal here.
            if ((getBundle() != null) && (getBundle().length() > 0)) {
                msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());
                if (msgR == null) {
                    LOG.error("Could not find resource bundle <resource." + getBundle() + ">");
                }
            }

            // bulkjobsubmitted is read only in compare mode, so without a pattern the job notice
            // is never written.
            if (getGenerateCompareFunctionsPattern() != null) {
                bulkjobSubmitted = Boolean.valueOf(pageContext.getRequest().getParameter("bulkjobsubmitted")).booleanValue();
                LOG.debug("Bulk Job Submitted present");
            }
            // Boolean.valueOf is true only for "true" in any case, so an absent or unexpected
            // lookup parameter means normal page mode rather than popup mode.
            boolean lookup = Boolean.valueOf(pageContext.getRequest().getParameter("lookup")).booleanValue();

            // For example "query" gives ["searchField","searchLimit","searchString"]. These names
            // drive both the hidden old* fields in createFindPhrase and the comparison script in
            // generatePopupJavascript, so both places use the same list.
            if (getGenerateCompareFunctionsPattern() != null) {
                if (getGenerateCompareFunctionsPattern().equalsIgnoreCase("query")) {
                    compareSearchValuesList = "searchField&searchLimit&searchString";
                } else {
                    compareSearchValuesList = "searchField&customfilelist";
                }

                searchParamList = compareSearchValuesList.split("&");
            }

            fieldset fs = new fieldset();
            legend fsLegend = new legend();
            fsLegend.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "label.searchOptions"));
            table findListSearchTable = new table();
            findListSearchTable.setPrettyPrint(true);
            findListSearchTable.setClass("content-form");
            findListSearchTable.setSummary(msgRMain.getMessage(pageContext.getRequest().getLocale(),
                    "table.summary.searchOpt"));
            tr findListSearchTableRow = new tr();
            findListSearchTableRow.setPrettyPrint(true);

            // searchParamList is still null when no compare pattern is set, and createFindPhrase
            // then adds no old* fields.
            findListSearchTableRow.addElement(createFindPhrase(searchParamList));

            if (getAdditionalsearch() != null) {
                findListSearchTableRow.addElement(addAdditionalSearch());
            }

            // The page-name prompt and the trailing text below read msgR directly, so they need
            // the bundle attribute.
            td pageNameTd = myTdConstructor();
            pageNameTd.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getPagename()
                    + ".prompt." + getPagename()));
            findListSearchTableRow.addElement(pageNameTd);

            td whereTd = myTdConstructor();
            whereTd.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt.where"));
            findListSearchTableRow.addElement(whereTd);

            findListSearchTableRow.addElement(createSearchList());

            // Bulk mode shows a fixed "in custom file" prompt instead of the match type, the text
            // box, the extended list and the trailing text.
            if (getIsbulkcustomfiletag()) {
                td customFileTd = myTdConstructor();
                customFileTd.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        "prompt.incustomfile"));
                findListSearchTableRow.addElement(customFileTd);
            } else {
                findListSearchTableRow.addElement(createSearchLimitOptions());
                findListSearchTableRow.addElement(createSearchTextInput());
                // Because an extended list without a name throws, nothing from this tag is written
                // and the exception is stored for the page.
                if ((getExtendedSearchList() != null) && (getExtendedSearchList().length() > 0)) {
                    if ((getExtendedSearchListName() != null) && (getExtendedSearchListName().length() > 0)) {
                        findListSearchTableRow.addElement(createExtendedSearchList());
                    } else {
                        throw new Exception("extendedSearchListName must be set if using extendedSearchList.");
                    }
                }
                if (getTrailingText() != null) {
                    td trailingTextTd = myTdConstructor();
                    trailingTextTd.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                            getTrailingText()));
                    findListSearchTableRow.addElement(trailingTextTd);
                }
            }

            // The custom file select goes after the prompt and before the find button, and it is
            // skipped when no list name is configured.
            if (getIsbulkcustomfiletag()) {
                if ((getCustomfilelistname() != null) && (getCustomfilelistname().length() > 0)) {
                    findListSearchTableRow.addElement(createBulkCustomFileSelect());
                }
            }

            findListSearchTableRow.addElement(createSubmitButton(lookup));

            // If the getShowExtendClause is not present or it is set to false,
            // display create "Include Extended Search checkbox"
            // unless hideextendedsearch is enabled.
            if (!getIsbulkcustomfiletag() && !getHideextendedsearch()
                    && ((getShowExtendClause() == null || getShowExtendClause().equalsIgnoreCase("false")))) {
                findListSearchTableRow.addElement(createExtendedSearchCheckbox());
            }

            // If the getShowExtendClause is present and it is set to true,
            // display create "Include Extended clause drop down" and not checkbox
            if (!getIsbulkcustomfiletag() && !getHideextendedsearch() && (getShowExtendClause() != null)
                    && getShowExtendClause().equalsIgnoreCase("true")) {
                findListSearchTableRow.addElement(createExtendedSearchClauseDropDown());
            }

            // The where select goes before its msgR prompt "<pagename>.prompt.wheredropbox". A
            // list without a name aborts rendering through the catch below.
            if (getWheresearchlist() != null) {
                if (getWheresearchname() != null) {
                    findListSearchTableRow.addElement(createWhereClauseDropDown());
                    td whereClauseDropDownPromptTd = myTdConstructor();
                    whereClauseDropDownPromptTd.setTagText(msgR.getMessageNoEscape(pageContext.getRequest()
                            .getLocale(), getPagename() + ".prompt.wheredropbox"));
                    findListSearchTableRow.addElement(whereClauseDropDownPromptTd);
                } else {
                    throw new Exception(
                            "Token wheresearchname is required if wheresearchlist is specificedextendedSearchListName must be set if using extendedSearchList.");
                }
            }

            findListSearchTable.addElement(findListSearchTableRow);

            fs.addElement(fsLegend);

            // The utility row spans the full width and holds a select with only a placeholder
            // option. The page's updateSearchString() handler runs when its choice changes.
            if (getIsutilitylist()) {
                tr utilityListRow = new tr();
                td utilityListTd = new td();
                utilityListTd.setClass("content-label");
                utilityListTd.setColSpan("100%");
                if ("rtl".equalsIgnoreCase(pageDir)) {
                    utilityListTd.setAlign("left");
                } else {
                    utilityListTd.setAlign("right");
                }
                select utilityListSelect = new select("utilityList", 1);
                utilityListSelect.setID("utilityList");
                utilityListSelect.setOnChange("updateSearchString()");
                option utilityListOption = new option();
                utilityListOption.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                        getPagename() + ".search.specificselect"));
                findListSearchTable.addElement(utilityListRow.addElement(utilityListTd.addElement(utilityListSelect
                        .addElement(utilityListOption))));
            }

            // This is added to show the search String to the user
            tr searchStringRow = new tr();
            // Shows the form bean's DisplayString value beneath the search row, or an empty cell
            // when the getter returns null.
            td searchStringTd = new td();
            searchStringTd.setColSpan("100%");
            searchStringRow.addElement(searchStringTd);
            searchStringTd.setTagText(getFormValue("DisplayString"));
            findListSearchTable.addElement(searchStringRow);

            fs.addElement(findListSearchTable);
            // The generated scripts always follow the fieldset, so functions such as onPopupFind
            // exist once the page has loaded.
            if (bulkjobSubmitted) {
                // Generate the table
                TagUtils.getInstance().write(pageContext, "\n\n" + createJobTable().toString() + "\n" + fs.toString() + "\n"
                        + generatePopupJavascript(lookup, searchParamList).toString());
            } else {
                TagUtils.getInstance().write(pageContext, fs.toString() + "\n"
                        + generatePopupJavascript(lookup, searchParamList).toString());
            }
        } catch (Exception e) {
            // Errors are not rethrown: the page renders without this block, and the exception is
            // available under the Struts exception key in request scope.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            return;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * createFindPhrase
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected final td createFindPhrase(String[] searchParamList) throws Exception {
        // Returns the first cell: the hidden primaryTable and dispCols fields, one empty hidden
        // old<name> field for each tracked parameter, and the find, delete or update prompt text.
        // The page's initSearchFields() script fills the old* fields later.
        td findTd = myTdConstructor();

        // set the other blank hidden
        input pt = new input("hidden", "primaryTable", getTablename());
        pt.setPrettyPrint(true);
        input dc = new input("hidden", "dispCols", getDispcols());
        dc.setPrettyPrint(true);

        findTd.addElement(pt);
        findTd.addElement(dc);

        if (searchParamList != null) {
            input searchparam = null;
            for (int i = 0; i < searchParamList.length; i++) {
                searchparam = new input("hidden", "old" + searchParamList[i], "");
                findTd.addElement(searchparam);
            }
        }

        StringBuffer sb = new StringBuffer();
        // With bulkcustomtagfunction "delete" (any case), prompt.delete is used. With "Update",
        // prompt.update is used. With no function, prompt.find is used.
        if (getBulkcustomtagfunction() != null) {
            if (getBulkcustomtagfunction().equalsIgnoreCase("Delete")) {
                sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt.delete"));
            } else if (getBulkcustomtagfunction().equalsIgnoreCase("Update")) {
                sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt.update"));
            }
        } else {
            sb.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt.find"));
        }

        findTd.setTagText(sb.toString());

        return findTd;
    }

    /**
     * addAdditionalSearch
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected final td addAdditionalSearch() throws Exception {
        // Parses additionalsearch as ':'-separated "labelKey&value" tokens. For example
        // "lbl.a&A:lbl.b&B" yields options A and B. Labels always come from msgR, and the option
        // whose value matches the bean's Additionalsearch value is preselected. A token without
        // '&' makes tl[1] throw, which aborts the tag.
        td additionalSearchTd = myTdConstructor();

        // new select
        String[] asl = getAdditionalsearch().split(":");
        select sas = new select("additionalsearch", 1);
        for (int m = 0; m < asl.length; m++) {
            String token = asl[m];
            String[] tl = token.split("&");
            sas.addElement(getOpt(tl[0], tl[1], msgR, getFormValue("Additionalsearch")));
        }
        sas.setPrettyPrint(true);
        additionalSearchTd.addElement(sas);

        return additionalSearchTd;
    }

    /**
     * createSearchList
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected final td createSearchList() throws Exception {
        // Returns the search-field cell. The ':' test uses indexOf > 0, so a list containing a
        // colon after its first character becomes a select. For example
        // "name.lbl&name:desc.lbl&description" gives two options. A single pair such as
        // "name.lbl&name" renders the label text and a hidden searchField=name.
        td searchListTd = myTdConstructor();
        ElementContainer searchList = new ElementContainer();

        if (getSearchlist().indexOf(":") > 0) {
            // new select
            String[] slt = getSearchlist().split(":");
            select sf = new select("searchField", 1);
            // The limit list takes precedence: with both flags set, changing the field refreshes
            // the utility list and then the limit list.
            if (getIssearchlimitlist()) {
                sf.setOnChange("updateUtilityList();updateSearchLimitList()");
            } else if (getIsutilitylist()) {
                sf.setOnChange("updateUtilityList()");
            }
            for (int i = 0; i < slt.length; i++) {
                String token = slt[i];
                String[] tl = token.split("&");

                if (msgR != null) {
                    sf.addElement(getOpt(tl[0], tl[1], msgR, getFormValue("SearchField")));
                } else {
                    sf.addElement(getOpt(tl[0], tl[1], msgRMain, getFormValue("SearchField")));
                }
            }
            sf.setPrettyPrint(true);
            searchList.addElement(sf);
        } else {
            // just use text
            String[] tl = getSearchlist().split("&");
            if (msgR != null) {
                searchList.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0]));
            } else {
                searchList.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0]));
            }

            // set the other blank hidden variable for search field
            input sf = new input("hidden", "searchField", tl[1]);
            sf.setPrettyPrint(true);
            searchList.addElement(sf);
        }
        searchListTd.addElement(searchList);

        return searchListTd;
    }

    /**
     * createSearchLimitOptions
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createSearchLimitOptions() throws Exception {
        // Returns the match-type cell. In limit-list mode the real value travels in the hidden
        // searchLimit field, and the visible searchLimitList select is added with no options; the
        // page's updateSearchLimit() handler runs when its choice changes. Otherwise six fixed
        // options are built, and the numbers after them are their positions in the list.
        td searchLimitTd = myTdConstructor();
        ElementContainer searchLimitContainer = new ElementContainer();

        if (getIssearchlimitlist()) {
            input sll = new input("hidden", "searchLimit", getFormValue("SearchLimit"));
            sll.setPrettyPrint(true);
            searchLimitContainer.addElement(sll);
            select slllist = new select("searchLimitList", 1);
            slllist.setOnChange("updateSearchLimit()");
            slllist.setID("searchLimitList");
            searchLimitContainer.addElement(slllist);
        } else {
            // Changing this select calls the page's deactivateSearchString(document.forms[0])
            // handler.
            select sl = new select("searchLimit", 1);
            sl.setOnChange("deactivateSearchString(document.forms[0])");
            sl.addElement(getOpt("option.beginsWith", "beginsWith", msgRMain, getFormValue("SearchLimit"))); // 0
            sl.addElement(getOpt("option.contains", "contains", msgRMain, getFormValue("SearchLimit"))); // 1
            sl.addElement(getOpt("option.endsWith", "endsWith", msgRMain, getFormValue("SearchLimit"))); // 2
            sl.addElement(getOpt("option.isExactly", "isExactly", msgRMain, getFormValue("SearchLimit"))); // 3
            sl.addElement(getOpt("option.isEmpty", "isEmpty", msgRMain, getFormValue("SearchLimit"))); // 4
            sl.addElement(getOpt("option.isNotEmpty", "isNotEmpty", msgRMain, getFormValue("SearchLimit"))); // 5
            sl.setPrettyPrint(true);
            searchLimitContainer.addElement(sl);
        }
        searchLimitTd.addElement(searchLimitContainer);

        return searchLimitTd;
    }

    /**
     * createExtendedSearchList
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createExtendedSearchList() throws Exception {
        // Same "key&value" parsing as createSearchList, but the select name and the preselect
        // getter both come from extendedSearchListName. For example the name "extField" reads
        // getExtField() from the bean.
        td extSearchListTd = myTdConstructor();

        // new select
        String[] eslt = getExtendedSearchList().split(":");
        select esf = new select(getExtendedSearchListName(), 1);
        esf.setPrettyPrint(true);
        for (int i = 0; i < eslt.length; i++) {
            String token = eslt[i];
            String[] etl = token.split("&");

            if (msgR != null) {
                esf.addElement(getOpt(etl[0], etl[1], msgR, getFormValue(getExtendedSearchListName())));
            } else {
                esf.addElement(getOpt(etl[0], etl[1], msgRMain, getFormValue(getExtendedSearchListName())));
            }
        }
        extSearchListTd.addElement(esf);

        return extSearchListTd;
    }

    /**
     * addTrailingText
     *
     * @return StringBuffer
     * @throws java.lang.Exception
     */
    protected StringBuffer addTrailingText() throws Exception {
        // Wraps the trailing text's msgR message in non-breaking spaces. Returns an empty buffer
        // when trailingText is null or empty.
        StringBuffer sb = new StringBuffer();
        if ((getTrailingText() != null) && (getTrailingText().length() > 0)) {
            sb.append("&nbsp;");
            sb.append(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getTrailingText()));
            sb.append("&nbsp;");
        }
        return sb;
    }

    /**
     * createBulkCustomFileSelect
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createBulkCustomFileSelect() throws Exception {
        // Returns a select of stored files for the configured function that are marked as found.
        // The first option has value "0", meaning none chosen; its selected argument is also "0",
        // so it is always marked selected. A row whose pkid matches the bean value (ignoring case)
        // is marked selected too.
        td bulkCustomFileSelectTd = myTdConstructor();
        CCMConnector con = null;
        select customfiles = new select(getCustomfilelistname(), 1);
        customfiles.setPrettyPrint(true);
        // The connection is opened here and closed in finally. A query failure is logged and
        // rethrown, so doTag's catch suppresses the whole block.
        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery("SELECT pkid, name FROM BATFileInfo WHERE tkbatfunction = "
                    + getBulkcustomtagtypebatfunction() + " and isfilefound='t'");
            option myopt = null;
            customfiles.addElement(getOpt("bulkfileupload.transaction.notselected", "0", msgRMain, "0")); // set value to
            // 0 to indicate
            // not selected
            while (rs.next()) {
                myopt = new option(rs.getString("pkid"));
                myopt.setPrettyPrint(true);
                myopt.setTagText(rs.getString("name"));
                if (rs.getString("pkid").equalsIgnoreCase(getFormValue(getCustomfilelistname()))) {
                    myopt.setSelected(true);
                }
                customfiles.addElement(myopt);
            }
        } catch (Exception e) {
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        bulkCustomFileSelectTd.addElement(customfiles);
        return bulkCustomFileSelectTd;
    }

    /**
     * createSubmitButton
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createSubmitButton(boolean lookup) throws Exception {
        // The three branches differ only in onclick. Lookup mode wins over findonclick, and the
        // name is trimmed before "()" is appended, so " doFind " becomes "javascript:doFind()".
        td submitButtonTd = myTdConstructor();
        input submit = null;

        if (lookup) {
            submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "button.find"));
            submit.setOnClick("javascript:onPopupFind()");
        } else if (getFindonclick() != null) {
            submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "button.find"));
            submit.setOnClick("javascript:" + getFindonclick().trim() + "()");
        } else {
            submit = new input("button", "findButton", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                    "button.find"));
            submit.setOnClick("javascript:onFindSubmit()");
        }

        submit.setClass("content-form-button");
        submit.setPrettyPrint(true);
        submitButtonTd.addElement(submit);
        return submitButtonTd;
    }

    /**
     * createExtendedSearchCheckbox
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createExtendedSearchCheckbox() throws Exception {
        // Submits extendQuery=true when checked. The generated areSearchFieldsDifferent() treats a
        // checked box as a changed search.
        td extSearchCheckboxTd = myTdConstructor();
        input extendQuery = new input("checkbox", "extendQuery", "true");
        extendQuery.setPrettyPrint(true);
        extSearchCheckboxTd.addElement(extendQuery);
        org.apache.ecs.xhtml.label mylabel = new org.apache.ecs.xhtml.label();
        mylabel.setFor("EXTENDQUERY");
        mylabel.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                "checkbox.extendQuery"));
        mylabel.setPrettyPrint(true);
        extSearchCheckboxTd.addElement(mylabel);
        return extSearchCheckboxTd;
    }

    /**
     * createExtendedSearchClauseDropDown
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createExtendedSearchClauseDropDown() throws Exception {
        // Renders the same extendQuery checkbox followed by an extendingClause select whose AND
        // option is preselected over OR.
        td extSearchClauseTd = myTdConstructor();
        input extendQuery = new input("checkbox", "extendQuery", "true");
        extendQuery.setPrettyPrint(true);
        extSearchClauseTd.addElement(extendQuery);
        org.apache.ecs.xhtml.label mylabel = new org.apache.ecs.xhtml.label();
        mylabel.setTagText(" " + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "label.extendsearch")
                + " ");
        mylabel.setPrettyPrint(true);
        extSearchClauseTd.addElement(mylabel);
        org.apache.ecs.xhtml.select mySelect = new org.apache.ecs.xhtml.select("extendingClause", 1);
        mySelect.setID("extendingClause");
        mySelect.setPrettyPrint(true);
        org.apache.ecs.xhtml.option myopt = new org.apache.ecs.xhtml.option("AND");
        myopt.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "label.and"));
        myopt.setSelected(true);
        myopt.setPrettyPrint(true);
        mySelect.addElement(myopt);
        myopt = new org.apache.ecs.xhtml.option("OR");
        myopt.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "label.or"));
        myopt.setPrettyPrint(true);
        mySelect.addElement(myopt);
        extSearchClauseTd.addElement(mySelect);
        return extSearchClauseTd;
    }

    /**
     * createWhereClauseDropDown
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createWhereClauseDropDown() throws Exception {
        // Parses wheresearchlist like the other lists, but labels always come from msgR, and the
        // preselected value comes from the getter named after wheresearchname.
        td whereClauseDropDownTd = myTdConstructor();
        String[] wsl = getWheresearchlist().split(":");
        select sws = new select(getWheresearchname(), 1);
        sws.setPrettyPrint(true);
        for (int wcnt = 0; wcnt < wsl.length; wcnt++) {
            String token = wsl[wcnt];
            String[] tl = token.split("&");
            sws.addElement(getOpt(tl[0], tl[1], msgR, getFormValue(getWheresearchname())));
        }

        whereClauseDropDownTd.addElement(sws);

        return whereClauseDropDownTd;
    }

    /**
     * createSearchTextInput
     *
     * @return td
     * @throws java.lang.Exception
     */
    protected td createSearchTextInput() throws Exception {
        // Uses a plain td rather than myTdConstructor, so this cell lacks the centered class and
        // nowrap. Its value is the bean's SearchString, or empty.
        td searchTextInputTd = new td();
        input ss = new input("text", "searchString", getFormValue("SearchString"));
        ss.setPrettyPrint(true);
        searchTextInputTd.addElement(ss);

        return searchTextInputTd;
    }

    /**
     * generatePopupJavascript
     *
     * @param _searchParamList
     * @return StringBuffer
     * @throws java.lang.Exception
     */
    protected final StringBuffer generatePopupJavascript(boolean lookup, String[] _searchParamList) throws Exception {
        // Returns the script markup written after the fieldset. Lookup mode adds onPopupFind(),
        // which posts the form to a rebuilt find-list URL, and onClose(). Compare mode adds
        // initSearchFields() and areSearchFieldsDifferent().
        StringBuffer pop = new StringBuffer();
        pop.append("\n");
        pop
                .append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (Global Variable isDirty) ******* -->\n");

        if (lookup) {
            // The URL keeps the current request parameters, except excluded ones, and adds the
            // result count and column count. pageNumber is replaced with 1 so a new search starts
            // on the first page.
            Map params = new HashMap();
            generateURLMap(params);
            params.put("recCnt", getResultSize());
            params.put("colCnt", getColCount() + "");
            params.remove("pageNumber");
            params.put("pageNumber", 1);
            pop
                    .append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
            pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
            pop.append("<!-- Begin \n");
            pop.append("function onPopupFind()\n");
            pop.append("{\n");
            // The URL is escaped before being placed inside the double-quoted JavaScript literal,
            // so quotes, '<' and '&' in parameter values cannot end the string or the script
            // element.
            pop.append("  var myaction = \"" + escapeJavaScriptString(createActionURL(params)) + "\";\n");
            pop.append("  document.forms[0].action = myaction;\n");
            pop.append("  document.forms[0].submit();\n");
            pop.append("}\n");
            pop.append("\n");
            pop.append("function onClose()\n");
            pop.append("{\n");
            pop.append("   window.close();\n");
            pop.append("}\n");
            pop.append("\n");
            pop.append("//End -->\n");
            pop.append("</script>\n");
            pop
                    .append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch) ******* -->\n");
        }

        // _searchParamList is set whenever the compare pattern is non-null, because doTag fills
        // both from the same test. Each generated test uses a getValue() function that the page
        // provides.
        if (getGenerateCompareFunctionsPattern() != null) {
            pop
                    .append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (FindListSearch Compare Values) ******* -->\n");
            pop.append("<script language=\"JavaScript\" type=text/javascript>\n");
            pop.append("<!-- Begin \n");
            pop.append("function initSearchFields()\n");
            pop.append("{\n");
            pop.append("  var f = document.forms[0];\n");
            // With the "query" list this emits, for example, "f.oldsearchLimit.value =
            // getValue(f.searchLimit);", recording each value once so later edits can be detected.
            for (int i = 0; i < _searchParamList.length; i++) {
                pop.append("  if (f.old" + _searchParamList[i] + "&& f.searchField){\n");
                pop.append("     f.old" + _searchParamList[i] + ".value = getValue(f." + _searchParamList[i] + ");\n");
                pop.append("  }\n");
            }
            pop.append("}\n");
            pop.append("\n");
            pop.append(" function areSearchFieldsDifferent()\n");
            pop.append("{\n");
            pop.append("   var result = false;\n");
            pop.append("  var f = document.forms[0];\n");
            pop.append("   if ((f.extendQuery) && (f.extendQuery.checked))     {\n");
            pop.append("     result = true;\n");
            pop.append("     }\n");
            // Each check runs only while result is still false, so the function returns true after
            // the first difference, or right away when extendQuery is checked.
            for (int i = 0; i < _searchParamList.length; i++) {
                pop.append("   if ( (result == false) && (f.old" + _searchParamList[i] + ") && (f.searchField) && (f.old"
                        + _searchParamList[i] + ".value != " + "getValue(f." + _searchParamList[i] + ")))   {\n");
                pop.append("          result = true;\n");
                pop.append("     }\n");
            }
            pop.append("return result;\n");
            pop.append("}\n");
            pop.append("\n");
            pop.append("//End -->\n");
            pop.append("</script>\n");
            pop
                    .append("<!-- ******* END  OF GENERATED JAVASCRIPTS (FindListSearch Compare Values) ******* -->\n");
        }
        return pop;
    }

    /**
     * createJobTable
     */
    protected final StringBuffer createJobTable() throws Exception {
        // Returns the bulk job notice text looked up in msgR. The table built here is not part of
        // the returned value; doTag writes only the returned text before the fieldset.
        StringBuffer sb1 = new StringBuffer();
        table myjobtable = new table();
        myjobtable.setClass("content-form");
        myjobtable.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), "bulkjob.submitnotify"));
        tr mytr = new tr();
        td mytd = new td();
        b myb = new b();
        sb1.append(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "bulkjob.submitnotify"));
        LOG.debug(sb1.toString());
        myb.setTagText(sb1.toString());
        mytd.setNoWrap(true);
        myjobtable.addElement(mytr.addElement(mytd.addElement(myb)));

        return sb1;
    }

    /**
     * getOpt
     *
     * @param text
     * @param _msgR
     * @param val
     * @return option
     * @throws java.lang.Exception
     */
    protected final option getOpt(String text, String val, CMUIMessageResources _msgR, String selected) throws Exception {
        // Builds one option with value val, labelled with the message for text from _msgR. With
        // isreadfromdatabase set and text equal to val (for example both "Line"), the key itself
        // is the label. A failed message lookup is logged and null is returned. A failure in the
        // selected check happens after myopt is built, so that option is returned unselected.
        option myopt = null;
        try {
            String lab = null;
            if (isIsreadfromdatabase()) {
                if (text.equals(val)) {
                    // it is resource migrated
                    lab = text;
                } else {
                    lab = _msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), text);
                }
            } else {
                lab = _msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), text);
            }
            LOG.debug("LABEL :: " + lab);
            myopt = new option(val);
            myopt.setPrettyPrint(true);
            myopt.setTagText(lab);
            if (selected.equalsIgnoreCase(val)) {
                myopt.setSelected(true);
            }
        } catch (Exception mre) {
            LOG.error("Key :: " + text + " :: could not be mapped", mre);
        }
        return myopt;
    }

    /**
     * isJavaScriptAction
     *
     * @param url
     * @return boolean
     */
    protected boolean isJavaScriptAction(String url) {
        // Case-insensitive prefix test, so "JavaScript:foo()" also counts as a script action.
        boolean retVal = false;
        String temp = url.toLowerCase();

        if (temp.startsWith("javascript:")) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * createActionURL
     *
     * @param parameters
     * @return String
     * @throws JspException
     */
    protected String createActionURL(Map parameters) throws JspException {
        // Builds "<pagename>FindList.do". For example "user" gives "userFindList.do". "appUser" in
        // any case gives "appUserFindList.do", and "device" gives "gendeviceFindList.do".
        String action = pagename + "FindList.do";
        if (pagename.equalsIgnoreCase("appUser")) {
            action = "appUserFindList.do";
        }
        if (pagename.equalsIgnoreCase("device")) {
            action = "gendeviceFindList.do";
        }
        StringBuffer url = new StringBuffer();

        // A script action or a null parameter map yields null instead of a URL.
        if (isJavaScriptAction(action)) {
            url.append(action);
            return null;
        } else {
            // Adds the context path only when the action starts with "/".
            appendContext(action, url);
        }

        url.append(action);
        if (parameters == null) {
            return null;
        }
        // Add the required parameter (if any)
        Set set = parameters.entrySet();
        Iterator it = set.iterator();
        // The first parameter is added after '?' and the rest after '&'. For example {recCnt:"5",
        // pageNumber:1} gives "userFindList.do?recCnt=5&pageNumber=1", in HashMap iteration order.
        // Null values add just "key=".
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (url.indexOf("?") == -1) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append(entry.getKey());
            LOG.debug("valueKey = " + entry.getKey().toString());
            url.append("=");

            Object valueString = entry.getValue();
            if (valueString != null) {
                // For the routePattern2Dev page, values are appended without replacement. Every
                // other page passes them through encodeSpecialCharacters.
                if (pagename.equalsIgnoreCase("routePattern2Dev")) {
                    url.append(valueString);
                } else {
                    String replacedStr = encodeSpecialCharacters(valueString);
                    url.append(replacedStr);
                }
            } else {
                url.append("");
            }
        }
        HttpServletResponse response = (HttpServletResponse) this.pageContext.getResponse();
        // encodeURL may add session tracking to the URL, so it runs on the finished string, query
        // included.
        url.replace(0, url.length(), response.encodeURL(url.toString()));

        return url.toString();
    }


    private static String escapeJavaScriptString(String value) {
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Applies each specialCharsMap replacement found in the value. For example a"b>c becomes
     * a&quote;b&gt;c. replaceAll reads the key as a regex, and '"' and '>' match literally there.
     * Neither replacement text contains the other key, so the order of replacement does not
     * matter.
     */
    private String encodeSpecialCharacters(Object valueString) {
        String strValue = valueString.toString();
        String replacedStr = strValue;

        Set set = specialCharsMap.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (strValue.indexOf(entry.getKey().toString()) != -1) {
                replacedStr = replacedStr.replaceAll(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        LOG.debug("After encoding strValue = " + replacedStr);
        return replacedStr;
    }


    /**
     * generateURLMap
     *
     * @param params
     * @throws JspException
     */
    private void generateURLMap(Map params) throws JspException {
        // Copies the first value of each request parameter into params. A key already present is
        // kept, and excluded names are skipped.
        ServletRequest r = pageContext.getRequest();
        Enumeration e = r.getParameterNames();
        while (e.hasMoreElements()) {
            String p = (String) e.nextElement();
            if (!params.containsKey(p) && !onExcludeParamList(p)) {
                params.put(p, r.getParameter(p));
            }
        }
    }

    /**
     * onExcludeParamList
     *
     * @param param
     * @return boolean
     */
    private boolean onExcludeParamList(String param) {
        // Matches by substring, not equality. For example "oldsearchField" contains "searchField"
        // and "selectedRow" contains "select", so both are excluded from the popup URL.
        boolean excl = false;
        String[] exclList = new String[] { "select", "org.apache.struts.taglib.html.TOKEN", "dispCols", "primaryTable",
                "result", "searchLimit", "searchString", "searchField" };
        for (int i = 0; i < exclList.length; i++) {
            if (param.indexOf(exclList[i]) > -1) {
                excl = true;
            }
        }
        return excl;
    }

    /**
     * appendContext
     *
     * @param temp
     * @param url
     */

    protected void appendContext(String temp, StringBuffer url) {

        // Paths starting with "/" are considered context relative
        String localtemp = temp;

        // Lower-casing affects only the slash test. url receives the context path, not the action.
        localtemp = localtemp.toLowerCase();

        if (localtemp.startsWith(SLASH)) {
            ServletRequest request = pageContext.getRequest();
            if (request instanceof HttpServletRequest) {
                url.append(((HttpServletRequest) request).getContextPath());
            }
        }
    }

    /*
     * getFormValue
     *
     * @param methodName @return String @throws Exception
     */
    protected final String getFormValue(String methodName) throws Exception {
        // Resolves the form bean class, then calls its no-argument getter "get" + methodName with
        // the first letter upper-cased. For example "searchField" and "SearchField" both call
        // getSearchField(). The getter must return a String, and null becomes "". If neither scope
        // holds the bean, invoke on a null target throws NullPointerException, which reaches
        // doTag's catch.
        Class theClass = null;
        if ((getClassname() != null) && (getClassname().indexOf(".") > 0)) {
            theClass = Class.forName(getClassname());
        } else {
            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            } catch (ClassNotFoundException cnfe) {
                String msg = "Class com.cisco.ccm.admin.forms." + getClassname() + " not found.";
                LOG.error(msg, cnfe);
                throw new Exception(msg);
            }
        }
        String myMethod = "get" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());
        String value = null;
        // A session-scoped bean takes precedence over a request attribute of the same name.
        if (pageContext.getSession().getAttribute(getForm()) != null) {
            value = (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()),
                    (Object[]) null);
        } else {
            value = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()),
                    (Object[]) null);
        }

        if (value == null) {
            value = "";
        }
        return value;
    }

    /*
     * getResultSize
     *
     * @return String @throws Exception
     */
    protected final String getResultSize() throws Exception {
        // Always reflects on the generic find-list form class, so the bean stored under form must
        // be an instance of it. Returns the result list size as text, for example "25", or "" when
        // the list is null or pageContext is unset.
        Class theClass = Class.forName("com.cisco.ccm.admin.forms.GenericFindListForm");

        String myMethod = "getResult";
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);
        LOG.debug("the method :: " + theMethod.toString());
        ArrayList value = null;
        String form = getForm();
        if (pageContext != null) {
            if (pageContext.getSession() != null && pageContext.getSession().getAttribute(form) != null) {
                value = (ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(form),
                        (Object[]) null);
            } else {
                value = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(form),
                        (Object[]) null);
            }
        }
        String size = null;
        if (value == null) {
            size = "";
        } else {
            size = "" + value.size();
        }
        return size.toString();
    }

    /**
     * myTdConstructor
     *
     * @return td
     */
    protected td myTdConstructor() {
        // Shared style for most cells: centered content-form class with nowrap and pretty
        // printing.
        td mytd = new td();
        mytd.setPrettyPrint(true);
        mytd.setClass("content-form-td-centered");
        mytd.setNoWrap(true);
        return mytd;
    }

    protected final int getColCount() {
        // For example "name#description#type" gives 3. String.split drops trailing empty entries,
        // so "a#b#" gives 2.
        String[] colArray = dispcols.split("#");
        return colArray.length;
    }

    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        classname = _classname;
    }

    public final String getBundle() {
        return bundle;
    }

    public final void setBundle(String _bundle) {
        bundle = _bundle;
    }

    public final String getTablename() {
        return tablename;
    }

    public final void setTablename(String _tablename) {
        tablename = _tablename;
    }

    public final String getDispcols() {
        return dispcols;
    }

    public final void setDispcols(String _dispcols) {
        dispcols = _dispcols;
    }

    public final String getSearchlist() {
        return searchlist;
    }

    public final void setSearchlist(String _searchlist) {
        searchlist = _searchlist;
    }

    public final String getPagename() {
        return pagename;
    }

    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    public final boolean getIsutilitylist() {
        return isutilitylist;
    }

    public final void setIsutilitylist(boolean check) {
        isutilitylist = check;
    }

    public String getExtendedSearchList() {
        return extendedSearchList;
    }

    public void setExtendedSearchList(String _extendedSearchList) {
        extendedSearchList = _extendedSearchList;
    }

    public String getExtendedSearchListName() {
        return extendedSearchListName;
    }

    public void setExtendedSearchListName(String _extendedSearchListName) {
        extendedSearchListName = _extendedSearchListName;
    }

    public String getTrailingText() {
        return trailingText;
    }

    public void setTrailingText(String _trailingText) {
        trailingText = _trailingText;
    }

    public final String getAdditionalsearch() {
        return additionalsearch;
    }

    public final void setAdditionalsearch(String _additionalsearch) {
        additionalsearch = _additionalsearch;
    }

    public boolean getIssearchlimitlist() {
        return issearchlimitlist;
    }

    public void setIssearchlimitlist(boolean b) {
        issearchlimitlist = b;
    }

    public String getShowExtendClause() {
        return showExtendClause;
    }

    public void setShowExtendClause(String showExtendClause) {
        this.showExtendClause = showExtendClause;
    }


    public final boolean getIsbulkcustomfiletag() {
        return isbulkcustomfiletag;
    }

    public final void setIsbulkcustomfiletag(boolean check) {
        isbulkcustomfiletag = check;
    }

    // the function we are going to perform with the files
    public String getBulkcustomtagfunction() {
        return bulkcustomtagfunction;
    }

    public void setBulkcustomtagfunction(String _bulkcustomtagfunction) {
        bulkcustomtagfunction = _bulkcustomtagfunction;
    }

    public String getBulkcustomtagtypebatfunction() {
        return bulkcustomtagtypebatfunction;
    }

    public void setBulkcustomtagtypebatfunction(String _bulkcustomtagtypebatfunction) {
        bulkcustomtagtypebatfunction = _bulkcustomtagtypebatfunction;
    }

    // custom file needs a list name
    public String getCustomfilelistname() {
        return customfilelistname;
    }

    public void setCustomfilelistname(String _customfilelistname) {
        customfilelistname = _customfilelistname;
    }

    public String getGenerateCompareFunctionsPattern() {
        return generateCompareFunctionsPattern;
    }

    public void setGenerateCompareFunctionsPattern(String _compareValues) {
        generateCompareFunctionsPattern = _compareValues;
    }

    /**
     * @return the findonclick
     */
    public String getFindonclick() {
        return findonclick;
    }

    /**
     * @param findonclick
     *            the findonclick to set
     */
    public void setFindonclick(String findonclick) {
        this.findonclick = findonclick;
    }

    /**
     * @return the isreadfromdatabase
     */
    public boolean isIsreadfromdatabase() {
        return isreadfromdatabase;
    }

    /**
     * @param isreadfromdatabase
     *            the isreadfromdatabase to set
     */
    public void setIsreadfromdatabase(boolean isreadfromdatabase) {
        this.isreadfromdatabase = isreadfromdatabase;
    }

    /**
     * @return the wheresearchlist
     */
    public String getWheresearchlist() {
        return wheresearchlist;
    }

    /**
     * @param what
     *            the wheresearchlist to set
     */
    public void setWheresearchlist(String what) {
        wheresearchlist = what;
    }

    /**
     * @return the wheresearchname
     */
    public String getWheresearchname() {
        return wheresearchname;
    }

    /**
     * @param what
     *            the wheresearchname to set
     */
    public void setWheresearchname(String what) {
        wheresearchname = what;
    }

    /**
     * @return the altapplicationresources
     */
    public String getAltapplicationresources() {
        return altapplicationresources;
    }

    /**
     * @param _input
     *            the altapplicationresources to set
     */
    public void setAltapplicationresources(String _input) {
        altapplicationresources = _input;
    }

    /**
     * @return the hideextendedsearch
     */
    public boolean getHideextendedsearch() {
        return hideextendedsearch;
    }

    /**
     * @param hideextendedsearch
     *            the hideextendedsearch to set
     */
    public void setHideextendedsearch(boolean hideextendedsearch) {
        this.hideextendedsearch = hideextendedsearch;
    }
}
