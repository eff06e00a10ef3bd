/*
 * Renders a paging control for a CollectionBean found by attribute name. When the bean reports
 * more than one page, it writes first and previous links, a small validation script, a Go button
 * and a page-number box, then next and last links. In every case it appends a rows-per-page
 * drop-down. Each link, the Go button and each drop-down option carry a URL built by
 * createActionURL from the action attribute plus pageNumber and rowsPerPage parameters; that URL
 * is context-prefixed for "/" actions and passed through the response's encodeURL. All output is
 * written in doStartTag, and the tag body is always skipped.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.beans.CollectionBean;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Page Flipper Tag.
 *
 */
public class PageFlipperTag extends BodyTagSupport {
    private static final Log LOG = LogFactory.getLog(PageFlipperTag.class);
    /**
     * Query parameter for the target page; the page-number input's id and name and the generated
     * NumbersOnly script use the same literal "pageNumber", so they must change together.
     */
    private static final String PAGE_NUMBER_PARAMETER_NAME = "pageNumber";
    private static final String PAGE_FLIPPER_BUTTON_STYLE = "content-pageflipper-button";
    private static final String PAGE_FLIPPER_BUTTON_IMAGE_STYLE = "content-pageflipper-button-image";
    private static final String PAGE_FLIPPER_FIRST_ICON = "FirstOn.gif";
    private static final String PAGE_FLIPPER_NEXT_ICON = "NextOn.gif";
    private static final String PAGE_FLIPPER_PREV_ICON = "PrevOn.gif";
    private static final String PAGE_FLIPPER_LAST_ICON = "LastOn.gif";
    /**
     * Id of the Go button; the generated script enables or disables the element with this id as
     * the page-number box is edited.
     */
    private static final String PAGE_FLIPPER_BUTTON_GO_ID = "GoButton";

    /**
     * Attribute name that doStartTag searches for across page, request, session and application
     * scope; it is required, and a blank value raises JspTagException.
     */
    private String collectionName = null;
    private String buttontext = null;
    /**
     * When set, it is appended as a "#" fragment inside the onPageFlip URL of the first, previous,
     * next and last links, but not to the Go button or the page-size options.
     */
    private String anchorName = null;

    private String accesskey = null;
    private String pageSizeText = null;
    private String name = null;
    /**
     * Comma-separated list of page sizes, one drop-down option per entry; each entry must parse
     * with Integer.parseInt, so "10,25,50" works while "10, 25" fails on the space.
     */
    private String pageSizeOptions = null;
    private String totalRecords = null;
    private String onSelectPageSize = null;

    private String onChangePageSize = null;

    /**
     * Base URL or script for every generated target; when null, createActionURL writes nothing for
     * it.
     */
    private String action = null;
    /**
     * Theme folder used in icon paths; when null, writeTheme falls back to the themeName
     * attribute.
     */
    private String theme = null;

    // Special Characters
    private static final String ENCODED_LEFT_SQ_BRACKET = "&gt;";
    private static final String LEFT_SQ_BRACKET = ">";
    private static final String ENCODED_QUOTE = "&quote;";
    private static final String QUOTE = "\"";

    private static final char CLOSE_BRACKET = ')';
    private static final char OPEN_BRACKET = '(';
    private static final String HTTPS_ = "https:";
    private static final String FTP_ = "ftp:";
    private static final String HTTP_ = "http:";
    private static final String SLASH = "/";
    private static final String WHERECLAUSE = "whereclause";
    
    /**
     * Bundle name passed to CMUIMessageResources when labels are looked up.
     */
    private String bundle = null;
    public static final String DEFAULT_THEME_NAME = "themeName";
    private static final String PAGE_SIZE_PARAMETER_NAME = "rowsPerPage";
    /**
     * Maps raw characters in URL parameter values to their replacement text; the static block
     * wraps it as unmodifiable, so at request time the shared map is only read.
     */
    private static Map specialCharsMap = new HashMap();

    static {
       Map map = new HashMap();
       map.put(QUOTE, ENCODED_QUOTE);
       map.put(LEFT_SQ_BRACKET, ENCODED_LEFT_SQ_BRACKET);
       specialCharsMap = Collections.unmodifiableMap(map);
    }

    /**
     * Sets collection to work with
     * @param _collectionName
     */
    public void setCollectionName(String _collectionName) {
        // Must be set before doStartTag runs.
        this.collectionName = _collectionName;
    }
    public String getCollectionName() {
        return collectionName;
    }
    public String getButtontext() {
        return buttontext;
    }
    public void setButtontext(String _buttontext) {
        this.buttontext = _buttontext;
    }
    /**
     * Create tag output
     * a) find CollectionBean
     * b) create pageflipper links
     */
    public int doStartTag() throws JspException {
        // sanity checks
        if ( collectionName == null
          || collectionName.trim().length() < 1 ) {
            throw new JspTagException("CollectionName is required");
        }

        // find the collection
        CollectionBean collectionBean = null;
        // findAttribute returns null when no scope holds the name, while an attribute of another
        // type fails the cast; only the failure lands in the catch and becomes a JspTagException.
        try {
            collectionBean = (CollectionBean)pageContext.findAttribute(collectionName);
        } catch( Exception e ) {
            LOG.error("Exception ", e);
            throw new JspTagException("Could not find collection with name " + collectionName);
        }
        // if the collection is null no reason to continue with tag processing.

        if ( collectionBean == null ) {
            if ( LOG.isDebugEnabled() ) {
                LOG.warn("doStartTag: could not locate CollectionBean with name " + collectionName + " returning");
            }
            return SKIP_BODY;
        }

        int numberOfPages = collectionBean.getPageCount();
        // Page numbers below 1 are treated as page 1, both for the input box and for the previous
        // and next targets.
        int currentPage = collectionBean.getPageNumber() < 1 ? 1 : collectionBean.getPageNumber();
        if ( LOG.isDebugEnabled() ) {
            LOG.debug("doStartTag: pageCount[" + numberOfPages + "] currentPage[" + currentPage + "]");
        }

        StringBuffer sb = new StringBuffer(); // StringBuffer to hold the generated HTML to be inserted in the JSP page
        // With zero or one page no navigation is written; only the page-size drop-down follows.
        if ( numberOfPages > 1 ) {
            // Multiple pages thus we need the PageFlipper element
            sb.append(generateFirstLastPageFlipper(true, numberOfPages, collectionBean.getRowsPerPage()));
            // The previous target is the current page minus one, held at 1: page 1 of 5 gives 1,
            // page 4 gives 3.
            sb.append(generatePrevNextPageFlipper(false, currentPage <= 1 ? 1 : currentPage-1, numberOfPages, collectionBean.getRowsPerPage()));

            sb.append("&nbsp;&nbsp;&nbsp;");

            sb.append("\n");
            // Inline script run on each key in the page-number box. It drops the last typed
            // character when the value is not a positive integer without a leading zero, and caps
            // the value at the page count embedded here. It disables the Go button while the box
            // is empty and cancels the Enter key (code 13).
            sb.append("<SCRIPT language=\"javascript\">\n");
            sb.append("function NumbersOnly(event){\n");
            sb.append("if (document.getElementById(\"pageNumber\").value.search(new RegExp(");
             sb.append(QUOTE);
             sb.append("^[1-9]+[0-9]*$"); 
             sb.append(QUOTE);
             sb.append(")) == -1)\n");
            sb.append("{\n");
            sb.append("document.getElementById(\"pageNumber\").value=document.getElementById(\"pageNumber\").value.substring(0,document.getElementById(\"pageNumber\").value.length-1);\n");
            sb.append("}\n");
            sb.append("if (document.getElementById(\"pageNumber\").value > ");
            sb.append(numberOfPages);
            sb.append(")\n");
            sb.append("document.getElementById(\"pageNumber\").value=");
            sb.append(numberOfPages);
            sb.append(";\n");
            sb.append("if (document.getElementById(\"pageNumber\").value == ");
            sb.append(QUOTE);
            sb.append(QUOTE);
            sb.append(")\n");
            sb.append("document.getElementById(");
            sb.append(QUOTE);
            sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
            sb.append(QUOTE);
            sb.append(")");
            sb.append(".disabled = true;\n");
            sb.append("else\n");
            sb.append("document.getElementById(");
            sb.append(QUOTE);
            sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
            sb.append(QUOTE);
            sb.append(")");
            sb.append(".disabled = false;\n");
            sb.append(" if ( event.keyCode == 13) {event.returnValue=false; return false;} else {return true;}");
            sb.append("}\n");
            sb.append("</SCRIPT>\n");

            sb.append(generateGoPageButton(collectionBean.getRowsPerPage()));
            // The box shows the clamped current page, takes at most five characters and cancels
            // paste; the word between the box and the page count comes from the pagejumpcontrol.of
            // message.
            sb.append(" <input type=\"text\" id=\"pageNumber\" name=\"pageNumber\" onkeyup=\"javascript:return NumbersOnly(event)\" onkeydown=\"javascript:return NumbersOnly(event)\" onpaste='event.returnValue=false' size = 5 maxlength = 5 value=\"" + currentPage + "\" ></input> " + message(null, "pagejumpcontrol.of") + " ");
            sb.append(numberOfPages);
            sb.append(" ");
            
            // The next target is the current page plus one, held at the last page: page 5 of 5
            // gives 5, page 2 gives 3.
            sb.append(generatePrevNextPageFlipper(true, currentPage >= numberOfPages ? numberOfPages : currentPage+1, numberOfPages, collectionBean.getRowsPerPage()));
            sb.append(generateFirstLastPageFlipper(false, numberOfPages, collectionBean.getRowsPerPage()));
        }
        // The page-size drop-down is written whether or not there are several pages.
        sb.append(generatePageSize(collectionBean));
        JspWriter out = pageContext.getOut();
        // A write failure is logged and stored in the request attribute GLOBALS_EXCEPTION_KEY
        // instead of being thrown, and the tag still returns normally.
        try {
           out.write(sb.toString());
        } catch ( IOException e ) {
           LOG.error("Could not write pageContext, IOException in PageFlipperTag::doStartTag");
           pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        return SKIP_BODY;
    }

    /**
     * Creates the button text string by wrapping the accessKey character in <u> </u> tags
     */
    private String buildButtontext(String text, String key) 

    {
       // Matching is case-sensitive and uses the first occurrence; only one character after the
       // match is skipped, so the key is handled as a single character. Example: text "Go" with
       // key "G" gives "<u>G</u>o", while key "x" leaves "Go" unchanged.
       int index = text.indexOf(key);
       if(index == -1) { return text; }

       return text.substring(0, index) + "<u>" + key + "</u>" + text.substring(index+1, text.length());
    }

    /**
     * Creates the button controlling the a.href
     * @throws JspException If unable to complete processing
     */
    private String generateGoPageButton(int rowsPerPage ) throws JspException {
        if ( LOG.isDebugEnabled() ) {
            LOG.debug("generateGoPageButton");
        }

        StringBuffer sb = new StringBuffer();
        String localizedButtontext = null;
        String localizedAccessKey = null;

        // A non-blank buttontext is used as a message key; a failed lookup falls back to the raw
        // key text and a null result to "Go". The access key below follows the same pattern, with
        // default "G".
        if ( buttontext != null && buttontext.trim().length() > 0 ) {
          try {
            localizedButtontext = message(null, buttontext);
          } catch ( JspException jExp ) {
            LOG.error("JspException ", jExp);
            localizedButtontext = buttontext;
          }
        }

        if ( localizedButtontext == null ) {
          localizedButtontext = "Go";
        }
        if ( getAccesskey() != null && getAccesskey().trim().length() > 0 ) {
          try {
            localizedAccessKey = message(null, getAccesskey());
          } catch ( JspException jExp ) {
            LOG.error("JspException ", jExp);
            localizedAccessKey = getAccesskey();
          }
        }
        
        if ( localizedAccessKey == null ) {
          localizedAccessKey = "G";
        }
        // a tag
        sb.append("<a class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        // The anchor has no href; its onclick passes a single-quoted URL to the page's
        // setGotoPageNum function.
        sb.append("\" onclick=\"setGotoPageNum('");

        Map params = new HashMap();
        params.remove(PAGE_NUMBER_PARAMETER_NAME);

        // Only rowsPerPage goes through createActionURL; pageNumber is appended afterwards without
        // a value.
        params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(rowsPerPage));
        // 'href' attribute
        // retrieve 'action'
        createActionURL(sb, params);
        // The '?' test scans the whole buffer, which so far holds only the anchor prefix and the
        // URL, so '&' is chosen when the action URL already has a query string; with a null action
        // the result is "?pageNumber=".
        if ( sb.toString().indexOf('?') == -1 ) {
            sb.append("?");
        } else {
            sb.append("&");
        }

        // append page number
        sb.append(PAGE_NUMBER_PARAMETER_NAME);
        sb.append("=");

        // The URL ends at "pageNumber=" with no value, and the script argument string is closed
        // here.
        sb.append("')");

        sb.append("\"");
        sb.append(">");
        
        //button tag       
        sb.append("<button");

        // button tag's class
        sb.append(" class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append("\"");

        // button tag's type
        sb.append(" type=\"button\" ");

        // button tag's AccessKey
        sb.append("accesskey=\"");
        sb.append(localizedAccessKey);
        sb.append("\"");

        sb.append(" width=\"16\" height=\"16\" border=\"0\"");

        // button tag's id
        sb.append(" id=\"");
        // The NumbersOnly script enables and disables the button with this id.
        sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
        sb.append("\"");
        sb.append("\">");

        // The visible label underlines the access key character wherever it appears in the label.
        sb.append(buildButtontext(localizedButtontext, localizedAccessKey));
        // close button tag and a tag
        sb.append("</button>");
        sb.append("</a>");
        return sb.toString();
    }

    /**
     * Creates the next\prev page flipper
     * @throws JspException If unable to complete processing
     */
    private String generatePrevNextPageFlipper(boolean isNext, int pageNumber, int lastPage, int rowsPerPage) throws JspException {
        if ( LOG.isDebugEnabled() ) {
            LOG.debug("generatePrevNextPageFlipper: generating page flipper isNext = " + isNext + " page number = " + pageNumber + " numberOfPages " + lastPage);
        }
        ServletRequest request = pageContext.getRequest();
        // a tag
        StringBuffer sb = new StringBuffer();
        sb.append("<a class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append("\" href=\"");

        Map params = new HashMap();
        // The caller has already clamped pageNumber; rowsPerPage is added so the link carries the
        // current page size.
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));
        params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(rowsPerPage));

        // The href runs onPageFlip with the built URL as a single-quoted string; createActionURL
        // turns quotes in the action into ~39 so they cannot end this string.
        sb.append("javascript:onPageFlip('");
        // 'href' attribute
        // retrieve 'action'
        createActionURL(sb, params);
        if ( anchorName != null ) {
            sb.append("#");
            sb.append(anchorName);
        }

        sb.append("');");

        sb.append("\"");
        sb.append(">");
        // image tag
        sb.append("<img class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE);
        sb.append("\" width=\"16\" height=\"16\" border=\"0\"");
        sb.append("src=\"");
        // context
        if ( request instanceof HttpServletRequest ) {
            sb.append(((HttpServletRequest)request).getContextPath());
        }
        // style
        writeTheme(sb);
        sb.append("/");
        sb.append(isNext ? PAGE_FLIPPER_NEXT_ICON : PAGE_FLIPPER_PREV_ICON);
        sb.append("\"");
        sb.append("/>");
        // close a tag
        sb.append("</a>");
        return sb.toString();
    }

    /**
     * Creates the first|last page flipper
     * @throws JspException If unable to complete processing
     */
    private String generateFirstLastPageFlipper(boolean isFirst, int lastPage, int rowsPerPage) throws JspException {
        if ( LOG.isDebugEnabled() ) {
            LOG.debug("generateFirstLastPageFlipper: generating page flipper isFirst = " + isFirst + " last page = " + lastPage);
        }
        ServletRequest request = pageContext.getRequest();
        // a tag
        StringBuffer sb = new StringBuffer();
        sb.append("<a class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append("\" href=\"");
        // First links to page 1 and last to lastPage, independent of the current page.
        String pageNumber = isFirst ? "1" : String.valueOf(lastPage);
        Map params = new HashMap();
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));
        params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(rowsPerPage));

        // The href and icon path follow the same layout as the previous and next links; only the
        // target page and the icon differ.
        sb.append("javascript:onPageFlip('");
        
        // 'href' attribute
        // retrieve 'action'
        createActionURL(sb, params);
        if(anchorName != null) {
            sb.append("#");
            sb.append(anchorName);
        }
        sb.append("');");

        sb.append("\"");
        sb.append(">");
        // image tag
        sb.append("<img class=\"");
        sb.append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE);
        sb.append("\" width=\"16\" height=\"16\" border=\"0\"");
        sb.append("src=\"");
        // context
        if ( request instanceof HttpServletRequest ) {
            sb.append(((HttpServletRequest)request).getContextPath());
        }
        // style
        writeTheme(sb);
        sb.append("/");
        sb.append(isFirst ? PAGE_FLIPPER_FIRST_ICON : PAGE_FLIPPER_LAST_ICON);
        sb.append("\"");
        sb.append("/>");
        // close a tag
        sb.append("</a>");
        return sb.toString();
    }

    /**
     * Creates the page size
     * @throws JspException If unable to complete processing
     */
    private String generatePageSize(CollectionBean collectionBean) throws JspException  {

        String localizedPageSizeText = null;
        // The bean's page number and grand total go to makeOptions, so that each option's URL can
        // hold a page that exists under its size.
        int rowsPerPage = collectionBean.getRowsPerPage();
        int currentPage = collectionBean.getPageNumber();
        long totalRecords = collectionBean.getGrandTotal();

        // The label lookup works like the Go button's: the message key, the raw text when the
        // lookup fails, and "Rows per Page" when the result is null.
        if ( pageSizeText != null && pageSizeText.trim().length() > 0 ) {
          try {
            localizedPageSizeText = message(null, pageSizeText);
          } catch ( JspException jExp ) {
            LOG.error("JspException ", jExp);
            localizedPageSizeText = pageSizeText;
          }
        }

        if ( localizedPageSizeText == null ) {
          localizedPageSizeText = "Rows per Page";
        }

        StringBuffer sb = new StringBuffer("&nbsp;&nbsp;");
        
        sb.append("<span class=\"content-pageflipper-label\">");
        sb.append(localizedPageSizeText);
        sb.append("</span>");
        sb.append("<select ");


        // The select's name defaults to "select" when no name attribute is given; the id comes
        // from the tag's standard id attribute and is left out when blank.
        if (name != null && name.trim().length() > 0) {
          sb.append(" name=\"");
          sb.append(this.name);
          sb.append("\" ");
        } else {
          sb.append("name=\"select\" ");
        }

        if (getId() != null && getId().trim().length()>0) {
          sb.append(" id=\"");
          sb.append(getId());
          sb.append("\" ");
        }
        // The onselect and onchange handlers are added only when their attributes are set, and
        // their text is inserted as given.
        prepareTextEvents(sb);
        sb.append("\">\n");
        sb.append(makeOptions(rowsPerPage, currentPage, totalRecords));
        sb.append("</select>\n");
        return sb.toString();
    }

    // the current page is clamped to the last page available with the new page size
    private String createOption(int size, int rowsPerPage, int _currentPage, long totalRecords) throws JspException {

        StringBuffer sb = new StringBuffer("<option value=\"");
        int resizedPage = 0;
        int currentPage = _currentPage;

        // resizedPage is the page count under the new size, rounded up: 95 records at size 20 give
        // 4 plus 1 for the remainder, so 5 pages; a current page of 7 becomes 5, while page 3
        // stays 3. No records or a non-positive size resets the page to 1.
        if ( totalRecords > 0 && size > 0 ) {
           resizedPage = (int)totalRecords / size;
	   if ( ((totalRecords % size) > 0) ) { resizedPage++; }
           if (currentPage > resizedPage) {
              currentPage = resizedPage;
           }
        } else {
           currentPage = 1;
        }

        Map params = new HashMap();
        params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(size));
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(currentPage));
        // The option's value is the full encoded action URL carrying the new size and the adjusted
        // page.
        createActionURL(sb,params);
        // Only the option whose size equals the current page size is marked selected; if none
        // matches, no option is selected.
        if ( size == rowsPerPage ) {
           sb.append("\" selected>");
        } else {
           sb.append("\">");
        }
        sb.append(size);
        sb.append("</option>\n");
        return sb.toString();

    }

    private StringBuffer makeOptions(int rowsPerPage, int currentPage, long totalRecords) throws JspException {

       StringBuffer sb = new StringBuffer();
        if ( pageSizeOptions == null ) {
             LOG.error("makeOptions: options are null throwing exception");
             return null;
        }
        // Options appear in list order; an entry that fails to parse or build aborts the whole
        // list with a JspException wrapping the cause.
        String[] sa = pageSizeOptions.split(",");
	int i = 0;
        while ( i < sa.length ) {
         try {
             sb.append(createOption(Integer.parseInt(sa[i]), rowsPerPage, currentPage, totalRecords));
             i++;
         } catch ( Exception e ) {
             LOG.error("Exception: message = " + e.getMessage());
             throw new JspException(e);
         }

        }
        return sb;
    }
    /**
     * Retrieve the message string associated with the specified key.
     *
     * @param key Name of the message string to be retrieved
     * @throws JspException If a JSP exception has occurred
     */
    protected String message(String literal, String key) throws JspException {
        return message(literal, key, null);
    }

    /**
     * Retrieve the message string associated with the specified key,
     * substituting the specified values for the replacement parameters.
     *
     * @param key Name of the message string to be retrieved
     * @param params replacements for the placeholders in the text
     * @throws JspException If a JSP exception has occurred
     */
    protected String message(String literal, String key, Object[] params) throws JspException {
        // Resources are chosen by the configured bundle name and the locale by the request, which
        // must be an HttpServletRequest for the cast to succeed.
        CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext,bundle, false);
        Locale userLocale = ((HttpServletRequest)pageContext.getRequest()).getLocale();
        String message = null;
        // Without params the plain message is fetched, otherwise the variant that fills
        // placeholders; callers replace a null result with their defaults.
        if (params == null) {
            message = resources.getMessageNoEscape(userLocale, key);
        } else {
            message = resources.getMessageNoEscape(userLocale, key,params);
        }
        return message;
    }


    /**
     * Retrieve and return the application resources object associated with
     * the given bundle.
     *
     * @param pageContext PageContext for which to extract the message
     * @param _bundle Name of the resource bundle
     * @throws JspException If a JSP exception has occurred
     */
    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext, String _bundle,
                                                               boolean checkPageScope)
        throws JspException {
        String bundle = _bundle;

        // The resources are selected by bundle name alone.
        return CMUIMessageResources.getCMUIMessageResources(_bundle);
    }

    /**
     * Write theme
     * gets theme from an attribute theme and writes it to buffer
     * @param sb
     */
    public void writeTheme( StringBuffer sb ) {
        // An explicit theme attribute takes precedence; otherwise the themeName attribute is
        // searched across scopes. When neither exists nothing is appended, and icons resolve
        // directly under the context path. With theme "blue" the buffer gains "/themes/blue/".
        if ( theme == null ) {
            String themeName = (String)pageContext.findAttribute(DEFAULT_THEME_NAME);
            if( themeName != null ) {
                sb.append("/themes/");
                sb.append(themeName);
                sb.append("/");
            }
        } else {
            sb.append("/themes/");
            sb.append(theme);
            sb.append("/");
        }
    }

    /**
     * Populate the URL with parameters
     * @param url The URL to be populated
     * @param parameters A map of parameter values to be added to the URL
     */
    protected void createActionURL(StringBuffer url, Map parameters) throws JspException {

        // With no action the buffer is left untouched.
        if(action == null) { return; }

        // escape ' in action
        String newAction = action.replaceAll("'","~39");
        // Script-like actions are appended as they are, with no context path, no parameters and no
        // encodeURL.
        if(isJavaScriptAction(newAction)) {
            url.append(newAction);
            return;
        }

        // start marks where this URL begins inside a buffer that already holds markup, so that
        // only the URL part is later passed to encodeURL.
        int start = url.length();
        appendContext(newAction, url);

        // action + URL Data
        url.append(newAction);
        if ( parameters == null ) {
            return;
        }

        Set set = parameters.entrySet();
        Iterator it= set.iterator();
        while (it.hasNext())  {
             Map.Entry entry = (Map.Entry)it.next();
             // set delimeters
             if ( url.indexOf("?") == -1 ) {
                url.append("?");
             } else {
                url.append("&");
             }
             // append key
             url.append(entry.getKey());
             if ( LOG.isDebugEnabled() ) {
                LOG.debug("valueKey = " + entry.getKey().toString());
             }
             url.append("=");
             // append value
             Object valueString = entry.getValue();
             // Values pass through encodeSpecialCharacters; a null value leaves "key=" with
             // nothing after it.
             if(valueString != null) {
                String replacedStr = encodeSpecialCharacters(valueString);
                url.append(replacedStr);
             } else {
                url.append("");
             }
        }

        // Per the Servlet API, encodeURL may add session-tracking data; replacing only from start
        // to the end keeps the surrounding markup intact.
        HttpServletResponse response =
            (HttpServletResponse)pageContext.getResponse();
        // always call response#encodeURL(..)
        url.replace(start, url.length(), response.encodeURL(url.substring(start)));
    }

    /**
     * Encoding the special characters
     * @param valueString value to encode
     * @return the encoded string
     */
    private String encodeSpecialCharacters(Object valueString) {

      String strValue = valueString.toString();
      String replacedStr = strValue;

      // replaceAll treats each map key as a regular expression and each value as a replacement
      // string. The current entries hold no metacharacters for either, so they act literally; new
      // entries containing characters such as $ or \ would need quoting. Example: each double
      // quote in a value is replaced by its mapped text.
      Set set = specialCharsMap.entrySet();
      Iterator it= set.iterator();
      while (it.hasNext())  {
          Map.Entry entry = (Map.Entry)it.next();
          if(strValue.indexOf(entry.getKey().toString()) != -1) {              
              replacedStr = replacedStr.replaceAll(entry.getKey().toString(),entry.getValue().toString());
          }
      }
       if ( LOG.isDebugEnabled() ) {
         LOG.debug("After encoding strValue = " + replacedStr);
       }
       return replacedStr;
    }

    /**
     * Appends a context to a given URL
     * @param temp action
     * @param url StringBuffer
     */
     protected void appendContext(String temp, StringBuffer url) {
        // Only a leading "/" triggers the context path: context "/app" and action "/list.do" give
        // "/app/list.do", while other actions are written as given.
        String localtemp = temp;

        // it will not affect the action
        localtemp = localtemp.toLowerCase();
        // append context
        if(localtemp.startsWith(SLASH)) {
            ServletRequest request = pageContext.getRequest();
            if ( request instanceof HttpServletRequest ) {
               url.append(((HttpServletRequest)request).getContextPath());
            }
        }
    }

    /**
     * Is JavaScript Action
     * @param url The action
     * @return true if it is JavaScript Action false otherwise
     */
    protected boolean isJavaScriptAction(String url) {
        // The checks run in order. A javascript: prefix is script; text starting with "/", http:,
        // ftp: or https:, or containing whereclause, is not. Any other text is script only when
        // its first '(' comes after position 0 and its first ')' follows it. So "submitForm()" is
        // script, while "(x)" and "list.do" are not.
        String temp = url.toLowerCase(); //don't want to change action contents
        if (temp.startsWith("javascript:")) {
            return true;
        }
        if (temp.startsWith(SLASH) || temp.startsWith(HTTP_) || temp.startsWith(FTP_) || temp.startsWith(HTTPS_)) {
            return false;
        }
        if (temp.indexOf(WHERECLAUSE) >= 0) {
            return false;
        }
        int firstParen = temp.indexOf(OPEN_BRACKET);
        if (firstParen <= 0) {
            return false;
        }
        int secondParen = temp.indexOf(CLOSE_BRACKET);

        return secondParen > firstParen;
    }


    /**
     * Prepare a list of text events that should be processed by the JavaScript onchange/onselect code.
     * @param handlers The stringbuffer to which we should append
     */
    protected void prepareTextEvents(StringBuffer handlers) {
        if ( onSelectPageSize != null ) {
            handlers.append(" onselect=\"");
            handlers.append(getOnSelectPageSize());
            handlers.append("\"");
        }

        if ( onChangePageSize != null ) {
            handlers.append(" onchange=\"");
            handlers.append(getOnChangePageSize());
            handlers.append("\"");
        }
    }

    /**
     * @return Returns the theme.
     */
    public String getTheme() {
        return theme;
    }

    /**
     * @param _theme The theme to set.
     */
    public void setTheme(String _theme) {
        this.theme = _theme;
    }

    /**
     * @return Returns the anchorName.
     */
    public String getAnchorName() {
        return anchorName;
    }

    /**
     * @param _anchorName The anchorName to set.
     */
    public void setAnchorName(String _anchorName) {
        this.anchorName = _anchorName;
    }

    public String getBundle() {
        return this.bundle;
    }

    public void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    /**
     * @return Returns the accesskey.
     */
    public String getAccesskey() {
        return this.accesskey;
    }

    /**
     * @param string The accesskey to set.
     */
    public void setAccesskey(String string) {
        this.accesskey = string;
    }

    public String getAction() {
      return this.action;
    }

    public void setAction(String string) {
        this.action = string;
    }

    public String getPageSizeText() {
        return this.pageSizeText;
    }

    public void setPageSizeText(String pageSizeText) {
        this.pageSizeText = pageSizeText;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageSizeOptions() {
        return pageSizeOptions;
    }

    public void setPageSizeOptions(String options) {
        pageSizeOptions = options;
    }

    public String getOnChangePageSize() {
        return this.onChangePageSize;
    }

    public void setTotalRecords(String _total) {
        totalRecords = _total;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setOnChangePageSize(String _onchange) {
        this.onChangePageSize = _onchange;
    }

    public String getOnSelectPageSize() {
        return this.onSelectPageSize;
    }

    public void setOnSelectPageSize(String string) {
        this.onSelectPageSize = string;
    }
}
