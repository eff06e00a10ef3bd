package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.common.beans.CollectionBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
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
 * A JSP tag library for displaying a pager for a collection of data. The name of the CollectionBean is specified in the collectionName
 * attribute.
 *
 */
public class CMUIPageFlipperTag extends BodyTagSupport
{
    private static final Log LOG = LogFactory.getLog(CMUIPageFlipperTag.class);

    // Request parameter names
    private static final String PAGE_NUMBER_PARAMETER_NAME = "pageNumber";

    // Style classes
    private static final String PAGE_FLIPPER_BUTTON_STYLE = "content-pageflipper-button";

    private static final String PAGE_FLIPPER_BUTTON_IMAGE_STYLE = "content-pageflipper-button-image";

    // Icon names
    private static final String PAGE_FLIPPER_FIRST_ICON = "FirstOn.gif";

    private static final String PAGE_FLIPPER_NEXT_ICON = "NextOn.gif";

    private static final String PAGE_FLIPPER_PREV_ICON = "PrevOn.gif";

    private static final String PAGE_FLIPPER_LAST_ICON = "LastOn.gif";

    // Id's
    private static final String PAGE_FLIPPER_BUTTON_GO_ID = "GoButton";

    // Name in pageContext or request of CollectionBean
    private String collectionName = null;
    private String buttontext = null;
    private String anchorName = null;
    private String accesskey = null;
    private String pageSizeText = null;
    private String name = null;
    private String pageSizeOptions = null;
    private String totalRecords = null;
    private String onSelectPageSize = null;
    private String onChangePageSize = null;
    private String action = null;
    private String theme = null;
    private String queryID = null;

    private PageContext tagPageContext = null;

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

    private String bundle = null;

    private CollectionBean collectionBean = null;

    // Attribute name of the theme
    public static final String DEFAULT_THEME_NAME = "themeName";
    private static final String PAGE_SIZE_PARAMETER_NAME = "rowsPerPage";
    private static final String QUERY_ID = "qid";

    /**
     * The map is replaced by an unmodifiable copy in the static block, so the encoding rules are
     * fixed after class loading.
     */
    private static Map specialCharsMap=new HashMap();
    
    static
    {
    	Map tmpmap=new HashMap();
        tmpmap.put(QUOTE, ENCODED_QUOTE);
        tmpmap.put(LEFT_SQ_BRACKET, ENCODED_LEFT_SQ_BRACKET);
        specialCharsMap=Collections.unmodifiableMap(tmpmap);
    }
    
    // True if the tag has been setup
    private boolean isTagSetup = false;

    /**
     * Set the collection name to get the collection bean
     * 
     * @param _collectionName -
     *            collection name
     */
    public void setCollectionName(String _collectionName)
    {
        collectionName = _collectionName;
    }

    /**
     * Get the collection name
     * 
     * @return String collection name
     */
    public String getCollectionName()
    {
        return collectionName;
    }

    /**
     * Get the button text
     * 
     * @return String the button text
     */
    public String getButtontext()
    {
        return buttontext;
    }

    /**
     * Set the button text
     * 
     * @param _buttontext -
     *            button text
     */
    public void setButtontext(String _buttontext)
    {
        buttontext = _buttontext;
    }

    /**
     * <I>doStartTag</I> processes
     * 
     * @throws javax.servlet.jsp.JspException <code>JspException</code> if
     * <p/>the tag cannot be evaluated correctly
     */

    public int doStartTag() throws JspException
    {
        try
        {

            // The tag keeps its own copy of the page context, because all helpers read
            // tagPageContext rather than pageContext.
            setTagPageContext(pageContext);

            JspWriter out = tagPageContext.getOut();

            String html = generateHtml();
            if (html != null)
            {
                out.write(html);
            }
        }
        catch (Exception e)
        {
            LOG.error("Tag Exploded :: ", e);
            // Failures are not rethrown. The exception is logged and stored in request scope under
            // "GLOBALS_EXCEPTION_KEY", and the page keeps rendering without the pager.
            tagPageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        finally
        {
            // Clear per-invocation state so a reused tag instance sets up again.
            isTagSetup = false;
            collectionBean = null;
        }
        // The tag never evaluates its body.
        return (SKIP_BODY);
    }

    /**
     * This method generates the HTML output for the page flipper and the page size options
     * 
     * @return the generated html, or null if no collection bean is found
     * @throws Exception
     */
    public String generateHtml() throws Exception
    {

        // Setup must run first because it resolves collectionBean, which every generator below
        // reads.
        if (setupTag() == 0)
            return null;

        StringBuffer sb = new StringBuffer();
        sb.append(generatePageFlipper().toString());
        sb.append(generatePageSize(collectionBean));

        return sb.toString();
    }

    /**
     * This method generates an HTML output for the page flipper
     * 
     * @return the generated html, or null if no collection bean is found
     * @throws Exception
     */
    public String generatePageFlipperHtml() throws Exception
    {

        if (setupTag() == 0)
            return null;

        return generatePageFlipper().toString();
    }

    /**
     * This method generates an HTML output for the page size options
     * 
     * @return the generated html, or null if no collection bean is found
     * @throws Exception
     */
    public String generatePageSizeHtml() throws Exception
    {

        if (setupTag() == 0)
            return null;

        return generatePageSize(collectionBean);
    }

    private int setupTag() throws Exception
    {

        // The flag is set once the checks pass. Later calls skip the lookup and return 1, so
        // generateHtml, generatePageFlipperHtml and generatePageSizeHtml can share one setup.
        if (isTagSetup == false)
        {
            // If page context is null -- can't work with that....
            if (tagPageContext == null)
                throw new JspTagException("Tag's Page Context is NULL");

            // If collection bean is null look it up by name....
            if (collectionBean == null)
            {
                try
                {
                    // findAttribute searches page, request, session and application scope in that
                    // order. A stored object of another type fails the cast, which is reported as
                    // a missing collection.
                    collectionBean = (CollectionBean)tagPageContext.findAttribute(collectionName);
                }
                catch (Exception e)
                {
                    LOG.error("Exception ", e);
                    throw new JspException("Could not find collection with name " + collectionName);
                }
            }

            // If we can't find the collection bean simply return
            if (collectionBean == null)
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.warn("doStartTag: could not locate CollectionBean with name " + collectionName
                            + " returning");
                }

                // 0 tells callers to emit nothing, and they return null.
                return 0;
            }

            // Put a simple flag so that we don't have to do this setup
            // again on later calls....
            isTagSetup = true;
        }

        return 1;
    }

    /**
     * Generate the various page flipper
     * 
     * @return the page flipper html, empty if there is only one page
     */
    private StringBuffer generatePageFlipper() throws Exception
    {
        // Get the paging information from the collection bean
        int numberOfPages = collectionBean.getPageCount();
        // Page numbers are 1 based, so a bean page number of 0 or less is shown as page 1.
        int currentPage = collectionBean.getPageNumber() < 1 ? 1 : collectionBean.getPageNumber();

        if (LOG.isDebugEnabled())
        {
            LOG.debug("doStartTag: pageCount[" + numberOfPages + "]" + " currentPage[" + currentPage + "]");
        }

        StringBuffer sb = new StringBuffer();

        // Only do paging if we have more than one page
        if (numberOfPages > 1)
        {
            sb.append(generateFirstLastPageFlipper(true, numberOfPages));

            // The previous link never goes below page 1. For example, on page 1 it points to page
            // 1 again.
            sb.append(generatePrevNextPageFlipper(false, (currentPage <= 1 ? 1 : currentPage - 1),
                    numberOfPages));

            sb.append("&nbsp;&nbsp;&nbsp;");
            sb.append("\n");
            // The NumbersOnly script strips the last typed character whenever the field is not a
            // positive integer without a leading zero. It lowers values above the page count to
            // that count, and disables the Go button while the field is empty.
            sb.append("<SCRIPT language=\"javascript\">\n");
            sb.append("function NumbersOnly(){\n");
            sb.append("if (document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value.search(new RegExp(");
            sb.append("\"");
            sb.append("^[1-9]+[0-9]*$");
            sb.append("\"");
            sb.append(")) == -1)\n");
            sb.append("{\n");
            sb.append("document.getElementById(\"").append(PAGE_NUMBER_PARAMETER_NAME).append("\")" + ".value=document.getElementById(\"").append(
                    PAGE_NUMBER_PARAMETER_NAME).append(
                    "\").value.substring(0,document.getElementById(\"" + PAGE_NUMBER_PARAMETER_NAME + "\")"
                            + ".value.length-1);\n");
            sb.append("}\n");
            sb.append("if (document.getElementById(\"" + PAGE_NUMBER_PARAMETER_NAME + "\").value > ");
            sb.append(numberOfPages);
            sb.append(")\n");
            sb.append("document.getElementById(\"" + PAGE_NUMBER_PARAMETER_NAME + "\").value=");
            sb.append(numberOfPages);
            sb.append(";\n");
            sb.append("if (document.getElementById(\"" + PAGE_NUMBER_PARAMETER_NAME + "\").value == ");
            sb.append("\"\"");
            sb.append(")\n");
            sb.append("document.getElementById(\"");
            sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
            sb.append("\")");
            sb.append(".disabled = true;\n");
            sb.append("else\n");
            sb.append("document.getElementById(\"");
            sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
            sb.append("\")");
            sb.append(".disabled = false;\n");
            sb.append("}\n");
            sb.append("</SCRIPT>\n");
            // The text field's id and name are both "pageNumber", so the script above can find it
            // by id and the form submits it by that name.
            sb.append(generateGoPageButton())
              .append(" <input class=\"")
              .append(PAGE_FLIPPER_BUTTON_STYLE)
              .append("\" type=\"text\" id=\"")
              .append(PAGE_NUMBER_PARAMETER_NAME)
              .append("\" name=\"")
              .append(PAGE_NUMBER_PARAMETER_NAME)
              .append(
                 "\" onkeyup=\"javascript:NumbersOnly()\" onkeydown=\"javascript:NumbersOnly()\"" + 
                 " onpaste='event.returnValue=false' size = 5 maxlength = 5 value=\"")
              .append(currentPage)
              .append( "\" ></input>" ) 
              .append(" ")
              .append( message(null, "pagejumpcontrol.of") ) // "of"
              .append(" ");
            sb.append(numberOfPages);
            sb.append(" ");
            // The next link is capped at the last page. For example, on page 7 of 7 it points to
            // page 7.
            sb.append(generatePrevNextPageFlipper(true, (currentPage >= numberOfPages ? numberOfPages
                    : currentPage + 1), numberOfPages));

            sb.append(generateFirstLastPageFlipper(false, numberOfPages));
        }
        return sb;
    }

    /*
     * Build a text representation that will look as follows:
     * 
     * <u>O</u>pen
     * 
     * If there is no match for the key, simply return the initial text. @param text text to build From.
     * @param key The Key letter. @return text with the key letter highlighted.
     */
    private String buildButtontext(String text, String key)
    {
        // Only the first occurrence of the key is underlined.
        int index = text.indexOf(key);
        if (index == -1)
        {
            return text;
        }

        // Only one character after the match is dropped, so this assumes a single-character key.
        // For example, "Go" with key "G" becomes "<u>G</u>o".
        String tmpstr = text.substring(0, index) + "<u>" + key + "</u>" + text.substring(index + 1, text.length());
        return tmpstr;
    }

    /**
     * Generate a html button for the page number
     * 
     * @return the go button html
     */
    private String generateGoPageButton() throws JspException
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("generateGoPageButton");
        }

        StringBuffer sb = new StringBuffer();

        String localizedButtontext = null;
        String localizedAccessKey = null;

        if (buttontext != null && buttontext.trim().length() > 0)
        {
            try
            {
                // Parse the button text through the properties file in
                // case it is localized. If we fail to find the key
                // the message function will simply return the key
                // (the decorated button text).
                localizedButtontext = message(null, buttontext);

            }
            catch (JspException jExp)
            {
                LOG.error("JspException ", jExp);
                localizedButtontext = buttontext;
            }
        }

        // When no button text was given, "Go" is used.
        if (localizedButtontext == null)
        {
            // No text. Use the default: Go.
            localizedButtontext = "Go";

        }

        if (getAccesskey() != null && getAccesskey().trim().length() > 0)
        {
            try
            {
                // Parse the accesskey through the properties file in
                // case it is localized.
                localizedAccessKey = message(null, getAccesskey());

            }
            catch (JspException jExp)
            {
                LOG.error("JspException ", jExp);
                localizedAccessKey = getAccesskey();

            }
        }

        // When no access key was given, "G" is used, which matches the default label so the
        // underline still lands.
        if (localizedAccessKey == null)
        {
            // No access key. Use the default: G.
            localizedAccessKey = "G";
        }

        sb.append("<a class=\"").append(PAGE_FLIPPER_BUTTON_STYLE).append("\" ")
          .append("onclick=\"setGotoPageNum('");

        Map params = new HashMap();
        if (queryID != null && queryID.length() > 0)
        {
            params.put(QUERY_ID, queryID);
        }
        // The page number is removed so that the URL ends with the bare "pageNumber=" appended
        // below, not with a fixed value.
        params.remove(PAGE_NUMBER_PARAMETER_NAME);        
        createActionURL(sb, params);
        
        // 63 is the character code of '?'. If the action URL built so far has no query string, the
        // page number starts one. Otherwise it is added as another parameter. The value is left
        // empty, so it can be filled in client side.
        if (sb.toString().indexOf(63) == -1)
        {
            sb.append("?");
        }
        else
        {
            sb.append("&");
        }
        sb.append(PAGE_NUMBER_PARAMETER_NAME).append("=");
        sb.append("')")
          .append("\"")
          .append(">");

        // The id "GoButton" has to match PAGE_FLIPPER_BUTTON_GO_ID, because the NumbersOnly script
        // enables and disables the button through it.
        sb.append("<button")
          .append(" class=\"").append(PAGE_FLIPPER_BUTTON_STYLE).append("\"")
          .append(" type=\"button\" ")
           // if there is a key - use it
          .append("accesskey=\"").append(localizedAccessKey).append("\"")
          .append(" width=\"16\" height=\"16\" border=\"0\"")
          .append(" id=\"").append(PAGE_FLIPPER_BUTTON_GO_ID).append("\"")
          .append("\">");
        sb.append(buildButtontext(localizedButtontext, localizedAccessKey));
        sb.append("</button>");
        
        // close the hyperlink
        sb.append("</a>");

        return sb.toString();
    }

    /**
     * Generate the next/prev page flipper
     * 
     * @param isNext
     * @param pageNumber
     * @param numberOfPages
     * @return the flipper link html
     */
    private String generatePrevNextPageFlipper(boolean isNext, int pageNumber, int numberOfPages)
            throws JspException
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("generatePrevNextPageFlipper: generating page flipper isNext = " + isNext
                    + " page number = " + pageNumber + " numberOfPages " + numberOfPages);
        }

        ServletRequest request = tagPageContext.getRequest();

        StringBuffer sb = new StringBuffer();
        sb.append("<a class=\"").append(PAGE_FLIPPER_BUTTON_STYLE)
           .append("\" href=\"");

        // Form the URL
        Map params = new HashMap();
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));
        if (queryID != null && queryID.length() > 0)
        {
            params.put(QUERY_ID, queryID);
        }
        // The link calls onPageFlip with the target URL. That function must be defined by the
        // including page.
        sb.append("javascript:onPageFlip('");
        createActionURL(sb, params);
        // The anchor goes after the query string, so the browser scrolls to it after the page
        // loads.
        if (anchorName != null)
        {
            sb.append("#").append(anchorName);
        }
        sb.append("');");

        sb.append("\"")  
          .append(">");
        
        sb.append("<img class=\"").append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE).append("\" ")
          .append("width=\"16\" height=\"16\" border=\"0\"")
          .append("src=\"");

        // Icon paths are built as context path, then optional "/themes/<name>/", then "/" and the
        // icon file name.
        if (request instanceof HttpServletRequest)
        {
            sb.append(((HttpServletRequest)request).getContextPath());
        }
        writeTheme(sb);

        sb.append(SLASH)
           .append(isNext ? PAGE_FLIPPER_NEXT_ICON : PAGE_FLIPPER_PREV_ICON)
           .append("\"");

        sb.append("/>");

        // Close the href
        sb.append("</a>");

        return sb.toString();
    }

    /**
     * Generate the first/last page flipper
     * 
     * @param isFirst
     * @param lastPage
     * @return the flipper link html
     */
    private String generateFirstLastPageFlipper(boolean isFirst, int lastPage) throws JspException
    {

        if (LOG.isDebugEnabled())
        {
            LOG.debug("generateFirstLastPageFlipper: generating page flipper isFirst = " + isFirst
                    + " last page = " + lastPage);
        }

        ServletRequest request = tagPageContext.getRequest();

        StringBuffer sb = new StringBuffer("<a class=\"").append(PAGE_FLIPPER_BUTTON_STYLE)
                .append("\" href=\"");

        // Form the URL
        String pageNumber = isFirst ? "1" : String.valueOf(lastPage);

        Map params = new HashMap();

        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));
        if (queryID != null && queryID.length() > 0)
        {
            params.put(QUERY_ID, queryID);
        }
        sb.append("javascript:onPageFlip('");
        createActionURL(sb, params);
        if (anchorName != null)
        {
            sb.append("#").append(anchorName);
        }
        sb.append("');");

        sb.append("\"");

        sb.append(">");
        sb.append("<img class=\"").append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE).append("\" ")
        .append("width=\"16\" height=\"16\" border=\"0\"")
        .append("src=\"");

        if (request instanceof HttpServletRequest)
        {
            sb.append(((HttpServletRequest)request).getContextPath());
        }
        writeTheme(sb);

        sb.append(SLASH)
          .append(isFirst ? PAGE_FLIPPER_FIRST_ICON : PAGE_FLIPPER_LAST_ICON)
          .append("\"");

        sb.append("/>");

        // Close the href
        sb.append("</a>");

        return sb.toString();
    }

    private String generatePageSize(CollectionBean collectionBean) throws JspException
    {
        String localizedPageSizeText = null;
        int rowsPerPage = collectionBean.getRowsPerPage();
        // The raw bean page number is used here without the clamp to 1 applied in the flipper.
        int currentPage = collectionBean.getPageNumber();
        long totalRecords = collectionBean.getGrandTotal();

        if (pageSizeText != null && pageSizeText.trim().length() > 0)
        {
            try
            {
                // Parse the page size text through the properties file in
                // case it is localized. If we fail to find the key
                // the message function will simply return the key.
                localizedPageSizeText = message(null, pageSizeText);

            }
            catch (JspException jExp)
            {
                LOG.error("JspException ", jExp);
                localizedPageSizeText = pageSizeText;
            }
        }

        if (localizedPageSizeText == null)
        {
            // No text. Use the default: Rows per Page.
            localizedPageSizeText = "Rows per Page";
        }

        // Output
        StringBuffer sb = new StringBuffer("&nbsp;&nbsp;")
               .append("<span class=\"content-pageflipper-label\">")
               .append(localizedPageSizeText)
               .append("</span>")
               .append("<select ");

        if (name != null && name.trim().length() > 0)
        {
            sb.append(" name=\"").append(name).append("\" ");
        }
        else
        {
            // default
            sb.append("name=\"select\" ");
        }
        // id is the inherited tag attribute. The rows-per-page script finds the select by the id
        // "rowsPerPageControl", so the tag needs that id for the handlers to attach.
        if (id != null && id.trim().length() > 0)
        {
            sb.append(" id=\"").append(id).append("\" ");
        }

        sb.append(">\n")
          .append(makeOptions(rowsPerPage, currentPage, totalRecords))
          .append("</select>\n");

        // The script is written after the select, because it looks the element up by id as soon as
        // it runs.
        return sb.toString() + "\n" + generateRowsPerPageJavaScript().toString();
    }

    private String createOption(int size, int rowsPerPage, int _currentPage, long totalRecords)
            throws JspException
    {
        StringBuffer sb = new StringBuffer("<option value=\"");

        int resizedPage = 0;
        int currentPage = _currentPage;
        // This computes how many pages the records fill at this option's size, rounding up. For
        // example, 45 records at size 20 give 45/20 = 2 plus 1 for the partial page, 3 pages. A
        // current page of 5 is then lowered to 3.
        if (totalRecords > 0 && size > 0)
        {
            resizedPage = (int)totalRecords / size;
            if ((totalRecords % size) > 0)
            {
                resizedPage++;
            } // end if there is a partially filled page
            // This keeps the current page when it still exists at the new size, and otherwise
            // moves to the new last page.
            if (currentPage > resizedPage)
            {
                currentPage = resizedPage;
            }
        }
        else
        {
            // With no records, or a size of zero or less, the option always points to page 1.
            currentPage = 1;
        }
        Map params = new HashMap();
        params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(size));
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(currentPage));
        if (queryID != null && queryID.length() > 0)
        {
            params.put(QUERY_ID, queryID);
        }
        
        // Quotes in the action are not escaped for option values, which are read as plain URLs by
        // the rows-per-page script.
        createActionURL(sb, params, false);

        // The option matching the bean's current rows per page is preselected.
        if (size == rowsPerPage)
        {
            sb.append("\" selected>");
        }
        else
        {
            sb.append("\">");
        }
        sb.append(size);
        sb.append("</option>\n");
        return sb.toString();
    }

    private StringBuffer makeOptions(int rowsPerPage, int currentPage, long totalRecords)
            throws JspException
    {
        StringBuffer sb = new StringBuffer();

        // A null options attribute is logged, and null is returned instead of options.
        if (pageSizeOptions == null)
        {
            LOG.error("makeOptions: options are null throwing exception");
            return null;
        }
        // The options are a comma-separated list of integers. Spaces are not trimmed, so " 20"
        // fails to parse and the whole tag raises a JspException.
        String[] sa = pageSizeOptions.split(",");
        for (int i = 0; i < sa.length; i++)
        {
            try
            {
                sb.append(createOption(Integer.parseInt(sa[i]), rowsPerPage, currentPage, totalRecords));
            }
            catch (Exception e)
            {
                LOG.error("Exception: message = " + e.getMessage());
                throw new JspException(e);
            }
        }

        return sb;
    }

    protected String message(String literal, String key) throws JspException
    {
        return message(literal, key, (Object[])null);
    }

    protected String messageWithFailover(String literal, String key, Object[] params, String _bundle)
            throws JspException
    {
        // Retrieve the message resources for this request
        CMUIMessageResources resources = null;
        // This cast assumes an HTTP request. The user's locale decides which localized text is
        // returned.
        Locale userLocale = ((HttpServletRequest)tagPageContext.getRequest()).getLocale();

        // "SecondTry" is a marker, not a bundle name. It forces a lookup in
        // resource.ApplicationResources, and if that bundle is missing, in ApplicationResources.
        if ("SecondTry".equalsIgnoreCase(_bundle))
        {
            try
            {
                ResourceBundle rb = ResourceBundle.getBundle("resource.ApplicationResources", userLocale);

                if (rb != null)
                {
                    resources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                }
            }
            catch (MissingResourceException mre1)
            {
                LOG.error("MissingResourceException ", mre1);
                resources = CMUIMessageResources.getCMUIMessageResources("ApplicationResources");
            }
        }
        else
        {
            // The _bundle argument is not used by retrieveCMUIMessageResources, which always reads
            // the tag's bundle field.
            resources = retrieveCMUIMessageResources(tagPageContext, _bundle, false);
        }

        String message = null;
        if (resources != null)
        {
            if (params == null)
            {
                message = resources.getMessageNoEscape(userLocale, key);
            }
            else
            {
                message = resources.getMessageNoEscape(userLocale, key, params);
            }
        }
        else
        {
            // Without resources the key itself is the message, and message() treats that as "not
            // found".
            message = key;
        }

        return message;
    }

    protected String message(String literal, String key, Object[] params) throws JspException
    {
        String message = null;

        message = messageWithFailover(literal, key, params, bundle);

        try
        {
            // An unchanged key, compared case-insensitively, means the first lookup found nothing,
            // so the "SecondTry" lookup is tried. A lookup that returns null makes this throw, and
            // the key is then used.
            if (key.equalsIgnoreCase(message))
            {
                message = messageWithFailover(literal, key, params, "SecondTry");
            }
        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);
            message = key;
        }

        return message;
    }

    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext, String _bundle,
            boolean checkPageScope) throws JspException
    {

        // Identify the bundle identifier to be used
        if (bundle == null)
        {
            bundle = "resource.ApplicationResources";
        }
        return CMUIMessageResources.getCMUIMessageResources(bundle);
    }

    public void writeTheme(StringBuffer sb)
    {
        // An explicit theme attribute wins. Otherwise the "themeName" attribute is searched in all
        // scopes. With neither, the icons load from the context root.
        if (theme == null) // look in Contextual scope
        {
            String themeName = (String)tagPageContext.findAttribute(DEFAULT_THEME_NAME);
            if (themeName != null)
            {
                sb.append("/themes/")
                		.append(themeName)
                		.append("/");
            }
        }
        else
        {
            sb.append("/themes/")
            		.append(theme)
            		.append("/");
        }
    }

    // Builds the action URL with the given parameters; quotes in the action are escaped only if escapeQuotes is set
    protected void createActionURL(StringBuffer url, Map parameters, boolean escapeQuotes)
            throws JspException
    {

        // With no action, nothing is appended, not even the parameters, so links carry no URL.
        if (action == null)
        {
            return;
        }

        // Script actions are written as given, without context path, parameters or encodeURL.
        if (isJavaScriptAction(action))
        {
            url.append(action);
            return;
        }

        // A context path is prepended only for actions that start with "/".
        int start = url.length();
        appendContext(action, url);
        url.append(escapeQuotes ? escape(action) : action);

        // no --more-- parameters?
        if (parameters == null)
        {
            return;
        }

        // Iterate over all the parameters
        Set set = parameters.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            // This checks the whole buffer, not just the URL part, so a '?' in earlier text makes
            // the first parameter start with '&'.
            if (url.indexOf("?") == -1)
            {
                url.append("?");
            }
            else
            {
                url.append("&");
            }
            url.append(entry.getKey());

            if (LOG.isDebugEnabled())
            {
                LOG.debug("valueKey = " + entry.getKey().toString());
            }
            url.append("=");
            Object valueString = entry.getValue();
            // A null value gives "key=" with an empty value.
            if (valueString != null)
            {                           	
            	String replacedStr = encodeSpecialCharacters(valueString);
            	url.append(replacedStr);            	
            }
            else
            {
                url.append("");
            }
        }

        HttpServletResponse response = (HttpServletResponse)tagPageContext.getResponse();

        // This is the line that swaps out the jsessionid
        url.replace(start, url.length(), response.encodeURL(url.substring(start)));
    }

    protected void createActionURL(StringBuffer url, Map parameters) throws JspException
    {
        this.createActionURL(url, parameters, true);
    }

	/**
	 * @param valueString
	 * @return the value with special characters encoded
	 * 
	 * This method checks for any special characters and encodes them.
	 */
	private String encodeSpecialCharacters(Object valueString)
	{
		String strValue=valueString.toString();
		String replacedStr=strValue;
		Set set=specialCharsMap.entrySet();
		Iterator it=set.iterator();
		
		// HashMap iteration order is not defined. This is harmless only while no replacement value
		// contains another key.
		while(it.hasNext())
		{
		    Map.Entry entry = (Map.Entry)it.next();
		    if(strValue.indexOf(entry.getKey().toString())!=-1)
		    {
		    	// replaceAll treats the key as a regular expression. The current keys, '"' and
		    	// '>', have no special meaning in a regular expression, but any new key with regex
		    	// metacharacters would need quoting.
		    	replacedStr=replacedStr.replaceAll(entry.getKey().toString(),entry.getValue().toString());
		    }
		}
		
		if(LOG.isDebugEnabled())
		{
			LOG.debug("After encoding strValue = "+replacedStr);
		}
				
		return replacedStr;
	}

    /*
     * Simply scan through a string and escape all '
     * 
     * @param inString String to escape
     * 
     * @return An escaped string
     */
    protected String escape(String inString)
    {

        // A quote that already follows a backslash is not escaped again. A string without quotes
        // is returned as the same object.
        if (inString != null && inString.indexOf("'") >= 0)
        {
            int n = inString.length();
            StringBuffer sb = new StringBuffer(n);
            for (int i = 0; i < n; i++)
            {
                String st = inString.substring(i, i + 1);
                String prev = "";
                if (i > 1)
                {
                    prev = inString.substring(i - 1, i);
                }
                if (st.equals("'") && !prev.equals("\\"))
                {
                    sb.append("\\");
                }
                sb.append(st);
            }
            return sb.toString();
        }
        return inString;
    }

    /**
     * If the action starts with a "/", append the context path
     * 
     * @param temp
     * @param url
     */
    protected void appendContext(String temp, StringBuffer url)
    {
        // If the action starts with a "/" - add the context
        String localtemp = temp;
        localtemp = localtemp.toLowerCase();

        if (localtemp.startsWith(SLASH))
        {
            ServletRequest request = tagPageContext.getRequest();
            if (request instanceof HttpServletRequest)
            {
                url.append(((HttpServletRequest)request).getContextPath());
            }
        }
    }

    protected boolean isJavaScriptAction(String url)
    {

        // The checks are case-insensitive, so "JavaScript:" also counts as script.
        String temp = url.toLowerCase();

        if (temp.startsWith("javascript:"))
        {
            return true;
        }

        // Absolute URLs, context-relative URLs and anything containing "whereclause" are treated
        // as URLs even when they contain parentheses.
        if (temp.startsWith(SLASH) ||

        temp.startsWith(HTTP_) ||

        temp.startsWith(FTP_) ||

        temp.startsWith(HTTPS_)) { return false; }

        if (temp.indexOf(WHERECLAUSE) >= 0)
        {
            return false;
        }

        int firstParen = temp.indexOf(OPEN_BRACKET);

        // Only a call form such as "name(...)" counts. A string that starts with '(' or has no '('
        // is a URL.
        if (firstParen <= 0)
        {
            return false;
        }

        int secondParen = temp.indexOf(CLOSE_BRACKET);

        // The first ')' has to come after the first '('. For example, "doIt()" is script, while
        // ")x(" is not.
        return (secondParen > firstParen);
    }

    /*
     * Helper method to push the javascript needed by the rows per page control into the client
     */
    private StringBuffer generateRowsPerPageJavaScript()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("<script language=\"JavaScript\" type=\"text/javascript\">\n");
        sb.append("//<!--\n");
        sb.append("    var ENTER_KEY = 13;\n");
        sb.append("\n");
        sb.append("    //test for mozilla - event registering\n");
        sb.append("    var isMozilla = (document.layers) ? true : false;\n");
        sb.append("\n");

        sb.append("    //flag for maintaining state as to whether or not a keypress event has occured before\n");
        sb.append("    //an onchange event\n");
        sb.append("    var keyPressChange = false;\n");
        sb.append("\n");

        sb.append("    //handles the event when the user uses the mouse to select an item from the\n");
        sb.append("    //drop down list - otherwise it ignores any keydown events that may have\n");
        sb.append("    //caused the onchange event to fire - this is done to work around the IE\n");
        sb.append("    //accessiblity issues with the onchange event\n");
        // A change caused by a key press is ignored and only clears the flag. That way arrowing
        // through the list does not navigate, while a mouse selection does.
        sb.append("    function rowsPerPageChangeHandler(e){\n");
        sb.append("        //if a key press triggered this event ignore it and reset the flag\n");
        sb.append("        if(keyPressChange){\n");
        sb.append("            keyPressChange = false;\n");
        sb.append("            return false;\n");
        sb.append("        }\n");
        sb.append("\n");

        // Navigate to the url of the selected option
        sb.append("        var control = document.getElementById(\"rowsPerPageControl\");\n");
        sb.append("        var url = control.options[control.selectedIndex].value;\n");
        sb.append("        window.location = url;\n");
        sb.append("    }\n");
        sb.append("\n");

        sb.append("    //handles the case when the user presses down on a key when the\n");
        sb.append("    //rows per page control has focus\n");
        sb.append("    function rowPerPageKeyDownHandler(e) {\n");
        sb.append("        //assuming right now that key press events are handled before\n");
        sb.append("        //onchange events - setting this flag will let the rowsPerPageHandler know\n");
        sb.append("        //that there is no need to submit the page - this fixes the accessiblity problems we were\n");
        sb.append("        //having with IE, and also allows for mouse selections from the list to cause the page to\n");
        sb.append("        //refresh\n");
        sb.append("        keyPressChange = true;\n");
        sb.append("\n");

        sb.append("        //if the have hit the enter key then submit the form\n");
        sb.append("        var code = getCode(e);\n");
        // The Enter key navigates to the selected option's URL. Every option value is a full
        // action URL built by createOption.
        sb.append("        if(ENTER_KEY == code){\n");

        // Navigate to the url of the selected option
        sb.append("            var control = document.getElementById(\"rowsPerPageControl\");\n");
        sb.append("            var url = control.options[control.selectedIndex].value;\n");
        sb.append("            window.location = url;\n");

        sb.append("        }\n");
        sb.append("    }\n");
        sb.append("\n");

        sb.append("    //Takes in the event and returns back the key code for the event\n");
        sb.append("    function getCode(e){\n");
        sb.append("        var code;\n");
        sb.append("        //IE does not pass in the event and we need to fetch it from the window object\n");
        sb.append("        var keyEvent = (!e) ? window.event : e;\n");
        sb.append("\n");

        sb.append("        //again browsers support events differently so dig for the character\n");
        sb.append("        if (keyEvent.keyCode){\n");
        sb.append("            code = keyEvent.keyCode;\n");
        sb.append("        }\n");
        sb.append("       else if (keyEvent.which){\n");
        sb.append("            code = keyEvent.which;\n");
        sb.append("        }\n");
        sb.append("        else{\n");
        sb.append("            //some unknown type of event object was passed to us - return 0\n");
        sb.append("            code = 0;\n");
        sb.append("        }\n");
        sb.append("\n");

        sb.append("        return code;\n");
        sb.append("    }\n");
        sb.append("\n");

        sb.append("    //set the event handler for the rowsPerPage select box\n");
        // This runs at parse time. If no element with this id exists yet, rppSelect is null and
        // setting the handlers fails.
        sb.append("    var rppSelect = document.getElementById(\"rowsPerPageControl\");\n");
        sb.append("    rppSelect.onchange = rowsPerPageChangeHandler;\n");
        sb.append("    rppSelect.onkeydown = rowPerPageKeyDownHandler;\n");
        sb.append("\n");
        sb.append("    //if this client is mozilla based - you have to register to capture events from the browser\n");
        sb.append("    if(isMozilla){\n");
        sb.append("        rppSelect.captureEvents(Event.CHANGE);\n");
        sb.append("        rppSelect.captureEvents(Event.KEYDOWN);\n");
        sb.append("    }\n");
        sb.append("//-->\n");
        sb.append("</script>\n");

        return sb;
    }// end rows per page javascript

    /**
     * @return Returns the theme.
     */
    public String getTheme()
    {
        return theme;
    }

    /**
     * @param _theme The theme to set.
     */
    public void setTheme(String _theme)
    {
        theme = _theme;
    }

    /**
     * @return Returns the anchorName.
     */
    public String getAnchorName()
    {
        return anchorName;
    }

    /**
     * @param anchorName The anchorName to set.
     */
    public void setAnchorName(String anchorName)
    {
        this.anchorName = anchorName;
    }

    /**
     * @return Returns the bundle.
     */
    public String getBundle()
    {
        return bundle;
    }

    /**
     * @param _bundle The bundle to set.
     */
    public void setBundle(String _bundle)
    {
        bundle = _bundle;
    }

    /**
     * @return Returns the accesskey.
     */
    public String getAccesskey()
    {
        return accesskey;
    }

    /**
     * @param string The accesskey to set.
     */
    public void setAccesskey(String string)
    {
        accesskey = string;
    }

    /**
     * @return Returns the action.
     */
    public String getAction()
    {
        return action;
    }

    /**
     * @param string The action to set.
     */
    public void setAction(String string)
    {
        action = string;
    }

    /**
     * @return Returns the pageSizeText.
     */
    public String getPageSizeText()
    {
        return pageSizeText;
    }

    /**
     * @param pageSizeText The pageSizeText to set.
     */
    public void setPageSizeText(String pageSizeText)
    {
        this.pageSizeText = pageSizeText;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the pageSizeOptions.
     */
    public String getPageSizeOptions()
    {
        return pageSizeOptions;
    }

    /**
     * @param options The pageSizeOptions to set.
     */
    public void setPageSizeOptions(String options)
    {
        this.pageSizeOptions = options;
    }

    /**
     * @return Returns the onChangePageSize.
     */
    public String getOnChangePageSize()
    {
        return onChangePageSize;
    }

    /**
     * @param _total The totalRecords to set.
     */
    public void setTotalRecords(String _total)
    {
        totalRecords = _total;
    }

    public String getTotalRecords()
    {
        return totalRecords;
    }

    /**
     * @param _onchange The onChangePageSize to set.
     */
    public void setOnChangePageSize(String _onchange)
    {
        onChangePageSize = _onchange;
    }

    /**
     * @return Returns the onSelectPageSize.
     */
    public String getOnSelectPageSize()
    {
        return onSelectPageSize;
    }

    /**
     * @param string The onSelectPageSize to set.
     */
    public void setOnSelectPageSize(String string)
    {
        onSelectPageSize = string;
    }

    /**
     * @return Returns the tagPageContext.
     */
    public PageContext getTagPageContext()
    {
        return tagPageContext;
    }

    /**
     * @param pContext The tagPageContext to set.
     */
    public void setTagPageContext(PageContext pContext)
    {
        tagPageContext = pContext;
    }

    /**
     * @return Returns the collectionBean.
     */
    public CollectionBean getCollectionBean()
    {
        return collectionBean;
    }

    /**
     * @param _bean The collectionBean to set.
     */
    public void setCollectionBean(CollectionBean _bean)
    {
        collectionBean = _bean;
    }

    /**
     * @return Returns the queryID.
     */
    public String getQueryID()
    {
        return queryID;
    }

    /**
     * @param queryID The queryID to set.
     */
    public void setQueryID(String queryID)
    {
        this.queryID = queryID;
    }

}// end class
