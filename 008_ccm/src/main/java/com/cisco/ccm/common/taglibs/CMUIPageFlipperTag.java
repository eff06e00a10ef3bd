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
import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

/**
 * JSP tag that renders first, previous, next and last page buttons, a page number field with a Go
 * button, and a rows-per-page select list for a CollectionBean found by name in the page context.
 */
public class CMUIPageFlipperTag
    extends BodyTagSupport
{

    private static final Log LOG = LogFactory.getLog(CMUIPageFlipperTag.class);

    /**
     * This name is used as the request parameter name, the input field's id and name, and the
     * element id in the generated NumbersOnly script, so all of them change together.
     */
    private static final String PAGE_NUMBER_PARAMETER_NAME = "pageNumber";

    private static final String PAGE_FLIPPER_BUTTON_STYLE = "content-pageflipper-button";

    private static final String PAGE_FLIPPER_BUTTON_IMAGE_STYLE = "content-pageflipper-button-image";

    private static final String PAGE_FLIPPER_FIRST_ICON = "FirstOn.gif";

    private static final String PAGE_FLIPPER_NEXT_ICON = "NextOn.gif";

    private static final String PAGE_FLIPPER_PREV_ICON = "PrevOn.gif";

    private static final String PAGE_FLIPPER_LAST_ICON = "LastOn.gif";

    /**
     * The generated NumbersOnly script enables and disables the button by this id, so it must
     * match the id written on the Go button.
     */
    private static final String PAGE_FLIPPER_BUTTON_GO_ID = "GoButton";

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

    private PageContext tagPageContext = null;

    private static final String ENCODED_LEFT_SQ_BRACKET = "&gt;";

    private static final String LEFT_SQ_BRACKET = ">";

    private static final String ENCODED_QUOTE   = "&quote;";
    private static final String QUOTE   = "\"";

    private static final char CLOSE_BRACKET  = ')';

    private static final char OPEN_BRACKET   = '(';

    private static final String HTTPS_ = "https:";

    private static final String FTP_ = "ftp:";

    private static final String HTTP_ = "http:";

    private static final String SLASH = "/";

    private static final String WHERECLAUSE = "whereclause";

    private String bundle = null;

    private CollectionBean collectionBean = null;

    public static final String DEFAULT_THEME_NAME = "themeName";

    private static final String PAGE_SIZE_PARAMETER_NAME = "rowsPerPage";

    /**
     * Maps each raw character to the text that encodeSpecialCharacters puts in its place inside
     * URL parameter values.
     */
    private static Map specialCharsMap = new HashMap();

    /**
     * The map is filled once and then wrapped read-only, so every tag instance shares it and none
     * can change it.
     */
    static
    {
      Map map = new HashMap();
      map.put(QUOTE,ENCODED_QUOTE);
      map.put(LEFT_SQ_BRACKET,ENCODED_LEFT_SQ_BRACKET);
      specialCharsMap = Collections.unmodifiableMap(map);
    }
    
    private boolean isTagSetup = false;

    public void setCollectionName(String _collectionName)
    {
        collectionName = _collectionName;
    }

    public String getCollectionName()
    {
        return collectionName;
    }

    public String getButtontext()
    {
        return buttontext;
    }

    public void setButtontext(String _buttontext)
    {
        buttontext = _buttontext;
    }

    /**
     * Renders the page flipper and page size controls. If it encounters an
     * exception, the exception is bound to the page context under the struts
     * exception key in request scope.
     */
    public int doStartTag() throws JspException
    {
        // Any failure is stored as a request attribute rather than thrown, so the page still
        // renders and the tag writes nothing.
        try
        {
            // Store the page context
            setTagPageContext(this.pageContext);
            
            // Get the tag's output stream
            JspWriter out = tagPageContext.getOut();

            // Generate the tag output and write it out
            String html = generateHtml();
            // A null result means no collection bean was found, and in that case nothing is
            // written.
            if (html != null)
            {
                out.write(html);
            }
            
        }
        catch(Exception e)
        {
            // Tag generation failed, store exception as request attribute
            tagPageContext.setAttribute(Globals.EXCEPTION_KEY,e,
                                        PageContext.REQUEST_SCOPE);
        }
        finally
        {
            // Clear per-invocation state so a reused tag instance sets up again.
            isTagSetup = false;
            collectionBean = null;
        }

        // Nothing else to do (no body and/or further processing)
        return SKIP_BODY;
    }

    /**
     * Generates and returns the page flipper and page size generated controls
     * as a Sting.
     * 
     * @return The HTML code to render the page flipper and page size controls.
     * @throws Exception
     */
    public String generateHtml() throws Exception
    {
        // Make sure that tag is setup properly
        if (setupTag() == 0)
        {
        	// Returns null rather than empty markup when setup fails; doStartTag skips writing on
        	// null.
        	return null;
        }

        // Create a return StringBuffer
        StringBuffer sb = new StringBuffer();

        // Create the page flipper HTML and page size HTML and append them
        // to the return StringBuffer
        sb.append(generatePageFlipper().toString());
        // The page size control is always appended, even when the flipper part is empty because
        // there is only one page.
        sb.append(generatePageSize(collectionBean));
        
        // Return the HTML as a String
        return sb.toString();
    }
    
    /**
     * Generates and returns the page flipper generated controls as a Sting.
     * 
     * @return The HTML code to render the page flipper controls.
     * @throws Exception
     */
    public String generatePageFlipperHtml() throws Exception
    {
        // Make sure that tag is setup properly
        if (setupTag() == 0)
        {
        	return null;
        }

        // Create the page flipper HTML and return it
        return generatePageFlipper().toString();
    }
    
    /**
     * Generates and returns the page size generated controls as a Sting.
     * 
     * @return The HTML code to render the page size controls.
     * @throws Exception
     */
    public String generatePageSizeHtml() throws Exception
    {
        // Make sure that tag is setup properly
        if (setupTag() == 0)
        {
        	return null;
        }
        
        // Create the page size HTML and return it
        return generatePageSize(collectionBean);
    }
    
    /**
     * This method sets up the tag output by making sure that the collection
     * bean is available.
     * @return 1 if everything was OK, 0 otherwise
     */
    private int setupTag() throws Exception
    {
        // The flag is set only after every check passes, so the bean lookup and the null page
        // context check run again until they succeed. Later calls return 1 without checking again.
        if (!isTagSetup)
        {
            // If tag page context is null, we can't retrieve the collections
            // bean from the page scope, so throw a JSP tag exception.
            if (tagPageContext == null)
            {
                // The bean lookup below needs the page context, and doStartTag stores it before
                // calling this method.
                throw new JspTagException("Tag's Page Context is NULL");
            }
    
            // If the collection bean of the object has not been set then
            // make sure that we can retrieve it from the page context under
            // the collections bean name
            if (collectionBean == null)
            {
                try
                {
                    // findAttribute searches page, request, session and application scope in that
                    // order. A found object of another type fails the cast and is reported as not
                    // found.
                    collectionBean = (CollectionBean) 
                    	tagPageContext.findAttribute(collectionName);
                }
                catch(Exception e)
                {
                    // Something went wrong, most likely the specified name doesn't
                    // correspond to a valid object in that scope
                    throw new JspException("Could not find collection with name " + collectionName);
                }
            }
            
            // we need to verify that the collectionBean that we have been passed is
            // not null. If it is then we have to simply return and let the 
            // user know that there is no CollectionBean available
            if (collectionBean == null)
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.warn("doStartTag: could not locate CollectionBean with name "
                            + collectionName + " returning");
                }
                // Zero tells callers to return null and render nothing.
                return 0;
            }
            
            // Set tag is established flag to true
            isTagSetup = true;
        }

        // Everything was OK, so return
        return 1;
    }
    
    /**
     * This method renders the page flipper controls
     */
    private StringBuffer generatePageFlipper() throws Exception
    {
        //get the number of pages in the collection
        int numberOfPages = (int) collectionBean.getPageCount();

        //get the current page that is being displayed
        int currentPage = collectionBean.getPageNumber();

        // Page numbers start at 1; zero or negative values from the bean are treated as the first
        // page.
        if(currentPage < 1)
        {
            currentPage = 1;
        }

        if(LOG.isDebugEnabled())
        {
            LOG.debug("doStartTag: pageCount["+numberOfPages+"] currentPage["+
                    currentPage+"]");
        }
        
        StringBuffer sb = new StringBuffer();
        
        //if there are more than one page - render the page flipper control
        if (numberOfPages > 1)
        {
            //render first page image 
            sb.append(generateFirstLastPageFlipper(true, numberOfPages));            

            // render the page flipper button to flip to the previous page
            sb.append(generatePrevNextPageFlipper(false, (currentPage <= 1) ? 1
                    : currentPage - 1,//this is prev
                    numberOfPages));
            
            sb.append("&nbsp;&nbsp;&nbsp;");
            
            sb.append("\n");
            
            //----------------------------------------------------------------------------
            //Begin NumbersOnly JavaScript function
            //----------------------------------------------------------------------------
            
            sb.append("<SCRIPT language=\"javascript\">\n");
            sb.append("function NumbersOnly(){\n");
            //regular expression to allow only numbers
            sb.append("if (document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value.search(new RegExp(");
            // Matches a positive integer with no leading zero, such as "12". "0" or "12a" fail,
            // and the script then removes the last typed character.
            sb.append("\"^[1-9]+[0-9]*$\"");
            sb.append(")) == -1)\n");
            sb.append("{\n"); 
            sb.append("document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value=document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value.substring(0,document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value.length-1");
            sb.append(");\n");
            sb.append("}\n");
            //RESET PAGE NUMBER FIELD TO NUMBER OF MAX PAGE IF PAGE NUMBER IS GREATER THAN MAX
            sb.append("if (document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value > ");
            // The page count is written into the script when the page is rendered, so typing 999
            // with 40 pages resets the field to 40.
            sb.append(numberOfPages);
            sb.append(")\n");
            sb.append("document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value=");
            sb.append(numberOfPages);
            sb.append(";\n");
            //DISABLE THE GO BUTTON IF PAGE NUMBER IS EMPTY
            sb.append("if (document.getElementById(\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\").value == ");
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
            
            //----------------------------------------------------------------------------
            //End NumbersOnly JavaScript function
            //----------------------------------------------------------------------------

            sb.append(generateGoPageButton());
            
            //----------------------------------------------------------------------------
            //Page number input field
            //----------------------------------------------------------------------------
            sb.append(" <input class=\"");
            sb.append(PAGE_FLIPPER_BUTTON_STYLE);
            sb.append("\" type=\"text\" ");
            sb.append("id=" + "\"" + PAGE_NUMBER_PARAMETER_NAME + "\"");
            sb.append(" name=\"");
            sb.append(PAGE_NUMBER_PARAMETER_NAME);
            sb.append("\"");
            sb.append(" onkeyup=\"");
            sb.append("javascript:NumbersOnly()\"");
            sb.append(" onkeydown=\"");
            sb.append("javascript:NumbersOnly()\"");
            // Blocks pasting so that only keystrokes, which pass through NumbersOnly, can fill the
            // field.
            sb.append(" onpaste='event.returnValue=false'");
            // maxlength 5 limits entry to page 99999.
            sb.append(" size = 5 maxlength = 5 value=\"");
            sb.append(currentPage);
            sb.append("\" ></input> ");            

            sb.append(message(null, "pagejumpcontrol.of"));
            sb.append(" ");
            sb.append(numberOfPages);
            sb.append(" ");

            //render the next page flip button
            sb.append(
                    generatePrevNextPageFlipper(true, (currentPage >= numberOfPages) ?
                            numberOfPages : currentPage + 1,//this is next
                            numberOfPages));

            //render last page image 
            sb.append(generateFirstLastPageFlipper(false, numberOfPages));
        }
        
        return sb;
    }
    
    /**
     * Wraps the first occurrence of key in underline tags so the access key is shown in the label.
     * The text after it resumes at index + 1, so this matches a single-character key. For example,
     * "Go" with key "G" becomes "<u>G</u>o".
     */
    private String buildButtontext(String text, String key)
    {
    	int index = text.indexOf(key);
    	// A key that does not occur in the text leaves the label unchanged.
    	if (index == -1) {
    		return text;
    	}
    	String tmpstr = text.substring(0, index) + "<u>" + key + "</u>" +
    					text.substring(index + 1, text.length());
    	return tmpstr;
    }
    
    /**
     * This method renders the Go button that we place to the right
     * of the number field in the case where there are more than one page.
     * @return the HTML fragment for the tag
     */
    private String generateGoPageButton()throws JspException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("generateGoPageButton");
        }
        
        StringBuffer sb = new StringBuffer();
    
        String localizedButtontext = null;
        String localizedAccessKey = null;
        // A blank or null buttontext skips the lookup and falls through to the default label.
        if (buttontext != null && buttontext.trim().length() > 0)
        {
	      	 try
	         {
	             // message returns the key itself when no bundle entry exists, so a literal label
	             // also works here.
	             localizedButtontext = message(null,buttontext);
	         }
	         catch (JspException jExp)
	         {
	        	 // Resource bundle lookup failed, fall back to the raw text
	        	 localizedButtontext = buttontext;
	         }
      	}
        if (localizedButtontext == null)
        {
        	 // Default label when no button text was set on the tag.
        	 localizedButtontext = "Go"; 
        }

        // Determine the Access key identifier
        if ((getAccesskey() != null) && (getAccesskey().trim().length() > 0))
        {
            try
            {
                // Looked up like the label, so the access key can be localized or given literally.
                localizedAccessKey = message(null, getAccesskey());
            }
            catch (JspException jExp)
            {
                // Resource bundle lookup failed, fall back to the raw key
                localizedAccessKey = getAccesskey();
            }
            
        }
 
        if (localizedAccessKey == null)
        {
            // Default access key, matching the first letter of the default "Go" label.
            localizedAccessKey = "G";
        }

        // Begin building anchor for go to page button
        sb.append("<a class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append('"');

        // Add the onclick handler to the anchor
        sb.append(" onclick=");
        sb.append("\"setGotoPageNum(");
        sb.append('\'');
        
        // Get the action URL for this tag
        Map params = new HashMap();
        // The map is new and empty, so this removal has no effect; the URL is built with no extra
        // parameters.
        params.remove(PAGE_NUMBER_PARAMETER_NAME);        
        createActionURL(sb, params);

        // Append the page number parameter name and = sign
        if(sb.toString().indexOf('?') == -1)
            sb.append('?');
        else
            sb.append("&");
        // The page number parameter is written with no value, ending the string passed to
        // setGotoPageNum.
        sb.append(PAGE_NUMBER_PARAMETER_NAME);
        sb.append('=');
                
        sb.append('\'');
        sb.append(')');
        sb.append('"');
        sb.append('>');
        
        // Build image button
        sb.append("<button");
        sb.append(" class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append('"');
        
        // Add the image type to the new button
        sb.append(" type=\"button\" ");

        // Add the access key to the new button
        sb.append("accesskey=");
        sb.append('"');
        sb.append(localizedAccessKey);
        sb.append('"');
        
        // Add the size to the new button
        sb.append(" width=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        sb.append(" height=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        
        // Add the border to the new button
        sb.append(" border=");
        sb.append('"');
        sb.append("0");
        sb.append('"');
        
        // Add the ID to the new button
        sb.append(" id=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_GO_ID);
        sb.append('"');

        // closes the button start tag
        sb.append("\">");    	
        
        // The label is built from the localized text and access key, which are never null at this
        // point.
        sb.append(buildButtontext(localizedButtontext,localizedAccessKey));

        //Append image button
        sb.append("</button>");
        
        // Close the anchor tag
        sb.append("</a>");

        return sb.toString();
    }

    /**
     * called to generate the page flipper.
     * @param isNext :: indicates that we're generating the next (>) button if true
     * @param pageNumber :: the page number to link to for this button
     * @param numberOfPages :: the total number of pages in the collection
     * @return the HTML fragment for the tag
     */
    private String generatePrevNextPageFlipper(boolean isNext, int pageNumber,
            int numberOfPages)throws JspException
    {
        if(LOG.isDebugEnabled())
        {
            LOG.debug("generatePrevNextPageFlipper: generating page flipper isNext = " +
                    isNext + " page number = " + pageNumber + " numberOfPages " +
                    numberOfPages);
        }

        // Get the servlet request so that we can determine the context path
        ServletRequest request = tagPageContext.getRequest();

        // Begin building anchor for page flipper button
        StringBuffer sb = new StringBuffer();
        sb.append("<a class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append('"');

        // Add the HREF to the new Image
        sb.append(" href=");
        sb.append('"');
        
        // Get the action URL for this tag
        Map params = new HashMap();
        // The target page is the only parameter placed in this button's URL.
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));
        sb.append("javascript:onPageFlip(");
        sb.append('\'');
        createActionURL(sb, params);
        // The optional anchor is added after the query string so the browser scrolls to it after
        // the page flips.
        if (anchorName != null)
        {
            // Add a reference to the anchor in the HREF location
            sb.append('#');
            sb.append(anchorName);
        }

        sb.append('\'');
        sb.append(')');
        sb.append(';');

        sb.append("\"");
        sb.append('>');
        
        // Build image button
        sb.append("<img class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE);
        sb.append('"');
        
        // Add the size to the image
        sb.append(" width=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        sb.append(" height=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        
        // Add the border to the image
        sb.append(" border=");
        sb.append('"');
        sb.append("0");
        sb.append('"');
        
        // Add the path to the image
        sb.append("src=");
        sb.append('"');
        
        // Determine the path to the theme icons
        if(request instanceof HttpServletRequest)
        {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            sb.append(httpRequest.getContextPath());
        }

        // Build the theme path if it was not explicitly set in the tag
        writeTheme(sb);
        // Append the path separator
        sb.append(SLASH);
        
        // Append the image icon
        sb.append(isNext ? PAGE_FLIPPER_NEXT_ICON : PAGE_FLIPPER_PREV_ICON);
        
        // Close the src attribute
        sb.append('"');
        
        // closes the image element
        sb.append("/>");

        // Close the anchor element
        sb.append("</a>");

        // Return the complete page flipper button
        return sb.toString();
    }

    /**
     * called to generate the first/last page button
     * @param isFirst :: true means we're generating the first button, false generates the last
     * @param lastPage :: the number of the last page in the collection
     * @return the HTML fragment for the tag
     */
    private String generateFirstLastPageFlipper(
        boolean isFirst,
        int lastPage)throws JspException
    {
        if(LOG.isDebugEnabled())
        {
            LOG.debug("generateFirstLastPageFlipper: generating page flipper isFirst = " +
                    isFirst + " last page = " + lastPage);
        }
        
        //get the servlet request object
        ServletRequest request = tagPageContext.getRequest();

        StringBuffer sb = new StringBuffer();
        
        // Begin building anchor for page flipper button
        sb.append("<a class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_STYLE);
        sb.append('"');

        // Add the HREF to the new Image
        sb.append(" href=");
        sb.append('"');

        // The first button always targets page 1 and the last button targets lastPage.
        String pageNumber = isFirst ? "1" : String.valueOf(lastPage);
        // Get the action URL for this tag
        Map params = new HashMap();
        params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(pageNumber));        
        sb.append("javascript:onPageFlip(");
        sb.append('\'');
        createActionURL(sb, params);
        if (anchorName != null)
        {
            // Add a reference to the anchor in the HREF location
            sb.append('#');
            sb.append(anchorName);
        }

        sb.append('\'');
        sb.append(')');
        sb.append(';');
        
        sb.append("\"");
        sb.append('>');
        
        // Build image button
        sb.append("<img class=");
        sb.append('"');
        sb.append(PAGE_FLIPPER_BUTTON_IMAGE_STYLE);
        sb.append('"');
        
        // Add the size to the image
        sb.append(" width=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        sb.append(" height=");
        sb.append('"');
        sb.append("16");
        sb.append('"');
        
        // Add the border to the image
        sb.append(" border=");
        sb.append('"');
        sb.append("0");
        sb.append('"');
        
        // Add the path to the image
        sb.append("src=");
        sb.append('"');
        
        // Determine the path to the theme icons
        if(request instanceof HttpServletRequest)
        {
            HttpServletRequest httpRequest = (HttpServletRequest) request;
            sb.append(httpRequest.getContextPath());
        }

        // Build the theme path if it was not explicitly set in the tag
        writeTheme(sb);
        // Append the path separator
        sb.append(SLASH);
        
        sb.append(isFirst ? PAGE_FLIPPER_FIRST_ICON : PAGE_FLIPPER_LAST_ICON);
        sb.append('"');

        // closes the image element
        sb.append("/>");
        
        // Close the anchor element
        sb.append("</a>");

        // Return the complete page flipper button
        return sb.toString();                
    }

    /**
     * This method renders the page size control
     */
    private String generatePageSize(CollectionBean collectionBean) throws JspException
    {
        String localizedPageSizeText = null;

        //get the rows per page
        int rowsPerPage = (int)collectionBean.getRowsPerPage();

        //get the current page that is being displayed
        int currentPage = collectionBean.getPageNumber();
        
        // get the total records
        long totalRecords = collectionBean.getGrandTotal();

        // The label text goes through the same lookup-with-fallback as the Go button text; blank
        // or null uses the default.
        if (pageSizeText != null && pageSizeText.trim().length() > 0)
        {
            try
            {
                localizedPageSizeText = message(null,pageSizeText);
            }
            catch (JspException jExp)
            {
           	 // Resource bundle lookup failed, fall back to the raw text
           	 localizedPageSizeText = pageSizeText;
            }
        }
    	
       if (localizedPageSizeText == null)
       {
    	   localizedPageSizeText = "Rows per Page";
       }

        StringBuffer sb = new StringBuffer();


        sb.append("&nbsp;&nbsp;");

        //render the page size selection list
        sb.append("<span class=\"content-pageflipper-label\">");
        sb.append(localizedPageSizeText);
        sb.append("</span>");
        
        sb.append("<select ");
        //if no name is set, use a default name
        if((name != null) && (name.trim().length() > 0))
        {
            sb.append(" name=\"");
            sb.append(name);
            sb.append("\" ");
        }
        else
        {
            // Used when no name attribute is given or it is blank, so the select element always
            // has a name.
            sb.append("name=\"select\" ");
        }
        // Add id for JavaScript if it exists.
        if((id != null) && (id.trim().length() > 0))
        {
            sb.append(" id=\"");
            sb.append(id);
            sb.append("\" ");            
        }
        sb.append(">\n");
            
        //render the options
        sb.append(makeOptions(rowsPerPage, currentPage, totalRecords));

        //close the select element.
        sb.append("</select>\n");

        // The script is appended after the select element because it looks the element up by id
        // when it runs, so the element must already exist.
        return sb.toString() + "\n" + generateRowsPerPageJavaScript().toString();
    }
    
    /**
     * This helper method is called by the makeOptions method to make
     * the actual option tag for each element.
     * 
     * @param size The size of the page (ie 10,25,50)
     * @param rowsPerPage The number of rown per page
     * @param _currentPage the current page on which we're rendering
     * @param totalRecords total records with which to perform status check
     */
    private String createOption(int size,int rowsPerPage,int _currentPage,long totalRecords)
      throws JspException
    {
      StringBuffer sb = new StringBuffer();

      // Computes how many pages the collection would have at the given option size, so that
      // switching sizes never targets a page past the end.
      int resizedPage = 0;
      //verify that we're not going to goto a page that doesn't exist
      int currentPage = _currentPage;
      // A zero size would divide by zero, and zero records means there is no page to keep, so both
      // go to page 1.
      if(totalRecords > 0 && size > 0)
      {
          // Integer division rounds down; the remainder check rounds up. For example, 101 records
          // at 25 per page gives 4, then a remainder of 1 makes 5 pages, and current page 7 is
          // lowered to 5.
          resizedPage = (int)totalRecords / size;
          if(totalRecords % size > 0)
          {
              resizedPage++;
          }
          //now compare the current page to the resized page
          if(currentPage > resizedPage)
          {
              currentPage = resizedPage;
          }
      }
      else 
      {
          //no records or no page size, so use the first page
          currentPage = 1;
      }
      
      // Get the action URL for this tag
      Map params = new HashMap();
      params.put(PAGE_SIZE_PARAMETER_NAME, String.valueOf(size));
      // Each option's URL carries both the new page size and the adjusted page number, so choosing
      // an option both resizes and keeps a valid page.
      params.put(PAGE_NUMBER_PARAMETER_NAME, String.valueOf(currentPage));
      sb.append("<option value=\"");
      createActionURL(sb, params);

      // To allow us to set the selected page size, place the string of the current page
      // size into the option and set it as the selected page size
      sb.append((size == rowsPerPage) ?  "\" selected>" : "\">");
      sb.append(size);
      sb.append("</option>\n");
      return sb.toString();
   }
    
    /**
     * This methods renders the collection of options for the page size
     * @param rowsPerPage
     * @param currentPage the current page on which we're rendering
     * @param totalRecords total record with which to perform status check
     * @return the option elements, or null if no page size options are set
     */
    private StringBuffer makeOptions(int rowsPerPage, int currentPage, long totalRecords)
        throws JspException
    {
        StringBuffer sb = new StringBuffer();

        // Without options there is nothing to render; null is returned and no exception is thrown.
        if (this.pageSizeOptions == null)
        {
            // This situation is not supported
            LOG.error("makeOptions: options are null throwing exception");
            return null;
        }
        
        // Options are comma separated, such as "10,25,50". Parts are not trimmed, so "10, 25"
        // fails to parse on " 25".
        String[] sa = this.pageSizeOptions.split(",");
        try
        {
            // For each of the page size options, make an option control
            for(int i = 0; i < sa.length; ++i)
            {
                // A non-numeric part throws from parseInt, which is logged and rethrown below as a
                // JspException.
                sb.append(createOption(Integer.parseInt(sa[i])
                                        ,rowsPerPage
                                        ,currentPage
                                        ,totalRecords));
            }
        }
        catch(Exception e)
        {
            LOG.error("Exception: message = " + e.getMessage());
            throw new JspException(e);
        }
        
        //return the string buffer object
        return sb;
    }

    /**
     * Looks up the message assoicated with the specified key in the resource
     * bundle corresponding to the current Locale of the request.
     * If no such message can be found, this method returns <code>key</code>.
     * @param literal The message literal (not used in the lookup)
     * @param key message key to be looked up
     * @return the message associated with the specified key
     * @throws JspException if a JSP exception has occurred
     */
    protected String message(String literal, String key) throws JspException
    {
        // Passing null parameters selects the lookup without argument substitution.
        return message(literal, key, null);
        
    } // end message(literal, key)

    /**
     * Looks up a message associated with the specified key in the resource
     * bundle corresponding to the current Locale of the request.
     * If a valid key is found the message string will be returned after
     * substituting each of the Object parameters passed via the 'parameters'
     * argument into the message string retrieved from the resource bundle.
     * 
     * If no such message can be found, this method returns <code>key</code>.
     * Message parameter substitution can be bypassed by passing null
     * as the 'parameters' value.
     * 
     * @param literal The message literal (not used in the lookup)
     * @param key message key to be looked up
     * @param parameters Object parameters to substitute into the message string
     * @return the resulting message string
     * @throws JspException if a JSP exception has occurred
     */
    protected String message(String literal, String key,
            Object[] parameters) throws JspException
    {
    	String message = null;
        // Look up the message string using the bundle of this tag,
        // failing over to the default bundle if no message is found.

        message = messageWithFailover(literal, key, parameters, bundle);

        // If the message was not found, try looking for it in the 
        // default bundle
        try 
        {
            // A result equal to the key, ignoring case, is treated as "not found", and the
            // application bundle is tried next.
            if (key.equalsIgnoreCase(message)) 
            {
            	message = messageWithFailover(literal, key, parameters, "SecondTry");
            }
        } catch (Exception e) {
        	// Any failure in the second lookup, including a null message, falls back to returning
        	// the key itself.
        	message = key;
        }
        
    	return message;	
    }

    /**
     * Represents a remedial message lookup that fails over from a custom
     * bundle to the default ApplicationResources bundle.
     * 
     * @param literal The message literal (not used in the lookup)
     * @param key message key to be looked up
     * @param params Object parameters to substitute into the message string
     * @param _bundle the bundle name, or "SecondTry" to use the default
     *        ApplicationResources bundle.
     * @return String The message in the request local or the original string
     *         if unable to be found.
     * @throws JspException
     */
    protected String messageWithFailover(String literal, String key,
            Object[] params, String _bundle) throws JspException
    {
        CMUIMessageResources resources = null;
        
        // Get the user information
        Locale userLocale =
            ((HttpServletRequest) tagPageContext.getRequest()).getLocale();

        // "SecondTry" is a marker name, not a real bundle: it selects the ApplicationResources
        // bundles instead of the scoped resources lookup.
        if ("SecondTry".equalsIgnoreCase(_bundle)) {
            try {
                // getBundle is used here only to check whether the resource exists for the locale;
                // the bundle it returns is not used for the lookup.
                ResourceBundle rb = ResourceBundle.getBundle(
                                        "resource.ApplicationResources", 
                                        userLocale);
                if (rb != null) {
                    resources = 
                    	CMUIMessageResources.getCMUIMessageResources(
                    			"resource.ApplicationResources");
                }
            // if we don't find the one from this product 
            // then default to the Struts one
            } catch (MissingResourceException mre) {
                // When the first resource is missing for this locale, the unqualified
                // ApplicationResources name is used instead.
                resources = 
                	CMUIMessageResources.getCMUIMessageResources(
                			"ApplicationResources");
            }
        } else {

	        // Retrieve the message resources from the appropriate bundle
	        resources = retrieveCMUIMessageResources(tagPageContext,
	                _bundle, false);
        }

        String message = null;

        // Use the message resources and locale to lookup the string no escape
        if (resources != null)
        {
            // Null params skip argument substitution; otherwise they are substituted into the
            // message pattern.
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
            // We do not have message resources 
            message = key;
        }
        return message;
    }
    
    /**
     * This method looks in the Page, Request and Application scopes to retrieve
     * TheCMUIMessageResources value based on the specified bundle, passed in
     * from the "bundle"
     * field of the Tag.
     *
     * @param pageContext The page context for the tag being rendered.
     * @param _bundle The bundle name passed in from the <attr="bundle"> field of the tag.
     * @param checkPageScope Whether we should check the Page scope.
     * @return the first message resource bundle found, wrapped as
     * CMUIMessageResources.
     * @throws JspException on if the MessageResources can not be found.
     */
    private CMUIMessageResources retrieveCMUIMessageResources(
                                                PageContext pageContext,
                                                String _bundle,
                                                boolean checkPageScope)
        throws JspException
    {
        // Retrieve the message resources bundle
        MessageResources resources = null;

        // Resolve the bundle name under which the resources are stored
        String selectedBundle =  _bundle;
        
        // Default bundle name is org.apache.struts.action.MESSAGE
        if (_bundle == null)
        {
            // A null bundle name falls back to the default Struts message resources key.
            selectedBundle = Globals.MESSAGES_KEY;
        }

        // Page scope is searched only on request; this class always passes false, so lookups start
        // at request scope.
        if (checkPageScope)
        {
            // Search for a Page scoped resources bundle
            resources = (MessageResources) pageContext.getAttribute(
                            selectedBundle, PageContext.PAGE_SCOPE);
        }

        if (resources == null)
        {
            // Search for a Request scoped resources bundle
            resources = (MessageResources) pageContext.getAttribute(
                            selectedBundle, PageContext.REQUEST_SCOPE);
        }

        if (resources == null)
        {
            // Search for an Application scoped resources bundle
            resources = (MessageResources) pageContext.getAttribute(
                            selectedBundle, PageContext.APPLICATION_SCOPE);
        }

        // Reaching here means none of the searched scopes held resources under the name. message
        // turns this into a return of the key.
        if (resources == null)
        {
            // Throw a JSP exception to show that we haven't
            // found the message resource bundle.
            JspException e =
                new JspException("could not locate resource bundle for custom tag");
            throw e;
        }
        return CMUIMessageResources.getCMUIMessageResources(resources);
    }    

    /**
     * Builds the theme path if it was not explicitly set in the tag also looks 
     * for themes.
     * 
     * @param sb an initialized StringBuffer to append to. May not be null!
     */
    public void writeTheme(StringBuffer sb)
    {
        // An explicit theme attribute wins; otherwise a "themeName" attribute from any scope is
        // used, and if neither is present no theme segment is written.
        if (theme == null)
        {
            // Retrieve the theme from the page context and append it to the URL
            String themeName = (String) tagPageContext.findAttribute(DEFAULT_THEME_NAME);
            if (themeName != null) {
                sb.append("/themes/");
                sb.append(themeName);
                sb.append("/");
            }
        }
        else
        {
            // Append the theme name and slashs to the URL
            sb.append("/themes/");
            sb.append(theme);
            sb.append("/");
        }
    }

    /**
     * Creates a URL with path and query string set with properties set.
     * 
     * @param url StringBuffer to be used in the resultant URL
     * @param parameters Parameter map to build query string from.
     * 
     * @throws JspException if a JSP exception has occurred
     */
    protected void createActionURL(StringBuffer url, Map parameters)
        throws JspException
    {
        // In the event that there is no action associated with this tag return
        if (action == null)
        {
            // With no action attribute, no URL is written, and buttons get an empty target.
            return ;
        }
        
        // If we have a JavaScript action then don't adjust the URL
        if (isJavaScriptAction(action))
        {
            // A JavaScript action is appended as given: no context path, no escaping, and the
            // parameters are not added.
            url.append(action);
            return ;
        }

        // Append any context that we need to append to the data
        int start = url.length();
        appendContext(action, url);

        // Escape the URL and append it to the buffer. Then keep adding page
        // number, rows per page and anything else that needs to be put in the 
        // URL.
        url.append(escape(action));

        if (parameters == null)
        {
            return ;
        }
        else
        {
            Set set = parameters.entrySet();
            Iterator it = set.iterator();
            while(it.hasNext())
            {
              Map.Entry entry = (Map.Entry)it.next();
              // The first parameter gets '?' and the rest get '&'. The check scans the whole
              // buffer, so a '?' in the action or earlier text makes the first parameter use '&'.
              if(url.indexOf("?") == -1)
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
              // A null value is written as an empty value, as in "name=".
              if(valueString != null)
              {
            	// encode quotes and '>' in the value
            	String replacedStr = encodeSpecialCharacters(valueString);  
                url.append(replacedStr);
              }
              else
              {
                url.append("");
              }
            }
            // The response is cast to HTTP, and encodeURL may add a session id.
            HttpServletResponse response = 
                (HttpServletResponse)tagPageContext.getResponse();
            // All done, so finish off the base link
            url.replace(start, url.length(), response.encodeURL(url.substring(start)));
        }
    }
    
    /**
     * Replaces each character listed in specialCharsMap with its mapped text inside a parameter
     * value.
     */
    private String encodeSpecialCharacters(Object valueString) {
        String strValue = valueString.toString();
        String replacedStr = strValue;
        Set set = specialCharsMap.entrySet();
        Iterator it = set.iterator();
        while(it.hasNext())
        {
          Map.Entry entry = (Map.Entry)it.next();
          // The replacement is done only when the character occurs.
          if(strValue.indexOf(entry.getKey().toString()) != -1)
          {
            // replaceAll treats the key as a regular expression; '"' and '>' have no regex
            // meaning, so they match literally.
            replacedStr = replacedStr.replaceAll(entry.getKey().toString(),
                                                 entry.getValue().toString());
          }
        }
        if (LOG.isDebugEnabled())
        {
            LOG.debug("After encoding strValue = " + replacedStr);
        }        
        return replacedStr;
    }
    
    /**
     * Escapes all occurances of the ' character with a back slash for use in
     * JavaScript.
     * 
     * @param inString The original string
     * @return The escaped string
     */
    protected String escape(String inString)
    {
        // Nothing to escape if the input is null or has no single quote
        if ((inString == null) || (inString.indexOf("'") < 0))
        {
            // Null or quote-free input is returned unchanged.
            return inString ;
        }

        // Get the length of the input string
        int n = inString.length();
        StringBuffer sb = new StringBuffer(n);

        // Loop through the entire input string
        for (int i = 0; i < n; i++)
        {
            // Determine the current and previous string locations
            String st = inString.substring(i, i+1);
            String prev = "";
            // The previous character is only read from index 2 on, so a quote at index 1 is always
            // escaped, even when index 0 is a backslash.
            if (i > 1)
            {
                prev = inString.substring(i-1, i);
            }
                
            // If we have encountered a ' makr that is not already escaped
            // then add an escape to it
            if (st.equals("'") && !prev.equals("\\"))
            {
                sb.append("\\");
            }

            // Append the curent character to the HTML stringbuffer
            sb.append(st);

        }

        // Return the completed string with all single quote marks escaped 
        return sb.toString();
    }
    
    /**
     * This method appends any context that needs to be appended to the
     * URL.
     *
     * @param temp The current string.
     * @param url Appends context onto the string buffer.
     */
    protected void appendContext(String temp, StringBuffer url)
    {
        String localtemp = temp;

        // Lower case our local copy of the URL
        localtemp = localtemp.toLowerCase();
        
        // Only a path starting with a slash needs the context path
        if (localtemp.startsWith(SLASH))
        {
            // Add the context before the forward slash
            ServletRequest request = tagPageContext.getRequest();
            if(request instanceof HttpServletRequest){
                HttpServletRequest httpRequest = (HttpServletRequest)request;
                url.append(httpRequest.getContextPath());
            }
        }    
    }
    
    /** Is this Action a JavaScript action.
     * 
     * @param url - url to check for if it is a JavaScript Action
     * @return true if this is a JavaScript action, false otherwise.
     */
    protected boolean isJavaScriptAction(String url) 
    {
        // Get a local temporary copy of the URL and create one in lower case
        // because we have a mix of case formatting coming into the system.  This
        // is not to actually change the case of the URL, just help work out
        // what our action
        String temp = url; 
        // Lower-cased for the prefix checks only; the caller still uses the original url.
        temp = temp.toLowerCase();

        // An explicit "javascript:" prefix is always treated as a JavaScript action.
        if (temp.startsWith("javascript:"))
        {
            return true; // The current action contains javascript
        }
        else
        {      
            // Paths and absolute URLs are not JavaScript actions
            if ((temp.startsWith(SLASH)) || 
                    (temp.startsWith(HTTP_)) ||
                    (temp.startsWith(FTP_)) ||
                    (temp.startsWith(HTTPS_)))
            {
                return false;
            }
            
            // Any action containing "whereclause" is treated as a URL, even if it has parentheses.
            if (temp.indexOf(WHERECLAUSE) >= 0) {
            	return false;
            }
            
            int firstParen = 0;
            
            firstParen = temp.indexOf(OPEN_BRACKET);
            
            // A function call needs a name before '('. A paren at index 0 or no paren at all means
            // this is not a call. For example, "doIt()" is a call and "(x)" is not.
            if (firstParen <= 0) {
            	return false;
            }
            
            int secondParen = temp.indexOf(CLOSE_BRACKET);
            
            // The first ')' must come after the first '('. For example, "a)b(" is not a call.
            if  (secondParen <= firstParen) {
            	return false;
            } else {
            	return true;
            }
                      
        }
    }

    
    /**
     * Generates the JavaScript required to monitor for the firing of onchange events
     * and (for mozilla based browsers) the register of those events. This JavaSript
     * is required for controling the behavior of this custom tag in IE and Mozilla
     * based browsers.
     */
    private StringBuffer generateRowsPerPageJavaScript()
    {
      StringBuffer sb = new StringBuffer();

      // The script refers to the select by the fixed id "rowsPerPageControl", not by the name
      // attribute written above.
      sb.append("<script language=\"JavaScript\" type=\"text/javascript\">\n");
      sb.append("//<!--\n");
      //set up a global const of the enter keys value
      sb.append("    var ENTER_KEY = 13;\n");
      sb.append("\n");
      sb.append("    //test for mozilla - event registering\n");
      // document.layers only exists in old Netscape browsers, so isMozilla is false in other
      // browsers and the captureEvents branch is skipped.
      sb.append("    var isMozilla = (document.layers) ? true : false;\n");
      sb.append("\n");
      sb.append("    //flag for maintaining state as to whether or not a keypress event has occured before\n");
      sb.append("    //an onchange event\n");
      // This flag lets the change handler ignore selection changes caused by the keyboard; only a
      // mouse choice or Enter navigates.
      sb.append("    var keyPressChange = false;\n");
      sb.append("\n");
      sb.append("    //handles the event when the user uses the mouse to select an item from the\n");
      sb.append("    //drop down list - otherwise it ignores any keydown events that may have\n");
      sb.append("    //caused the onchange event to fire - this is done to work around the IE\n");
      sb.append("    //accessiblity issues with the onchange event\n");
      sb.append("    function rowsPerPageChangeHandler(e){\n");
      sb.append("        //if a key press triggered this event ignore it and reset the flag\n");
      sb.append("        if(keyPressChange){\n");
      sb.append("            keyPressChange = false;\n");
      sb.append("            return false;\n");
      sb.append("        }\n");
      sb.append("\n");
      sb.append("        var control = document.getElementById(\"rowsPerPageControl\");\n");
      sb.append("        var url = control.options[control.selectedIndex].value;\n");
      // Each option's value is a full action URL built by createOption, so choosing an option goes
      // straight to that URL.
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
      // 13 is the Enter key code; Enter navigates to the selected option even though keyboard
      // changes are otherwise ignored.
      sb.append("        if(ENTER_KEY == code){\n");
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
      // Older IE does not pass the event to handlers, so it is read from window.event instead.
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
      sb.append("    var rppSelect = document.getElementById(\"rowsPerPageControl\");\n");
      // Handlers are set as properties after the select element exists, which is why this script
      // must come after the select element.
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
    }

    /**
     * Returns the name of the theme that is to be used for this page
     * 
     * @return The name of the theme to use
     */
    public String getTheme()
    {
        return this.theme;
    }

    /**
     * Sets the name of the theme to use for this page
     * 
     * @param _theme The name of the theme that we are working with
     */
    public void setTheme(String _theme)
    {
        this.theme = _theme;
    }

    /**
     * Gets the name of the anchor tag for this <pagesize> element
     * 
     * @return The anchor tag name for the pagesize dropdown list
     */
    public String getAnchorName()
    {
        return this.anchorName;
    }

    /**
     * Sets the name of the anchor tag for this <pagesize> element
     * 
     * @param anchorName The anchor tag name for the page size dropdown list
     */
    public void setAnchorName(String anchorName)
    {
        this.anchorName = anchorName;
    }

    /** Gets the name of the message resources bundle
     * 
     * @return The value of the bundle
     */
    public String getBundle()
    {
        return this.bundle;
    }

    /** Sets the value for the bundle
     * 
     * @param _bundle The new value of the bundle
     */
    public void setBundle(String _bundle)
    {
        this.bundle = _bundle;
    }

    /** Gets the access key for this page flipper tag
     * 
     * @return The access key for this page flipper tag
     */
    public String getAccesskey()
    {
        return this.accesskey;
    }

    /** Sets the acess key for this <pageflipper> element
     * 
     * @param string The new value for the accesskey
     */
    public void setAccesskey(String string)
    {
        this.accesskey = string;
    }

    /** Gets the action that has been associated with this tag
     * 
     * @return The value of the action associated with this tag
     */
    public String getAction()
    {
        return this.action;
    }

    /** Sets the action to be used with this <pagesize> element
     * 
     * @param string The new value of the action for this tag element
     */
    public void setAction(String string)
    {
        this.action = string;
    }

    /** Gets the text associated with the <pagesize> 'Rows per Page' tag 
     * 
     * @return The value of the 'Rows per Page' text tag
     */
    public String getPageSizeText()
    {
        return this.pageSizeText;
    }

    /** Sets the text associated with the 'Rows per Page' tag
     * 
     * @param pageSizeText The new value of the 'Rows per Page' tag
     */
    public void setPageSizeText(String pageSizeText)
    {
        this.pageSizeText = pageSizeText;
    }

    /** Gets the name of the <select> element for this <pagesize> element
     * 
     * @return The value for the name associated with this tag
     */
    public String getName()
    {
        return this.name;
    }

    /** Sets the name of the <select> element for this <pagesize> element
     * 
     * @param name The new name of the <select> element for this <pagesize> element
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /** Gets the comma separated page size options for this <pagesize> selection list
     * 
     * @return The comma separated page size options
     */
    public String getPageSizeOptions()
    {
        return this.pageSizeOptions;
    }

    /** Sets the comma separated page size options for this <pagesize> selection list
     * 
     * @param options comma separated page size options
     */
    public void setPageSizeOptions(String options)
    {
        this.pageSizeOptions = options;
    }
    
    /** Gets the onChange method for this tag
     * 
     * @return The value of the onChange method for this tag
     */
    public String getOnChangePageSize()
    {
        return this.onChangePageSize;
    }

    /**
     * Gets the total records set on this <pageflipper> tag
     * 
     * @return The value of the total records
     */
    public String getTotalRecords()
    {
        return this.totalRecords;
    }

    /**
     * Sets the total records to use in this tag
     * 
     * @param _total The total records to use in
     * this tag's functionality
     */
    public void setTotalRecords(String _total)
    {
        this.totalRecords = _total;
    }
    
    
    /** Sets the onChangePageSize method for this tag
     * 
     * @param _onchange The value of the onChangePageSize method for this tag
     */
    public void setOnChangePageSize(String _onchange)
    {
        this.onChangePageSize = _onchange;
    }

    /** Gets the onSelectPageSize method for this tag
     * 
     * @return The value of the onSelectPageSize method for this tag
     */
    public String getOnSelectPageSize()
    {
        return this.onSelectPageSize;
    }

    /** Sets the onSelectPageSize method for this tag
     * 
     * @param string The value of the onSelectPageSize method for this tag
     */
    public void setOnSelectPageSize(String string)
    {
        this.onSelectPageSize = string;
    }

    /**
     * Returns the page context for this tag
     */
    public PageContext getTagPageContext()
    {
        return tagPageContext;
    }

    /**
     * Sets the page contest for this tag
     */
    public void setTagPageContext(PageContext pContext)
    {
        tagPageContext = pContext;
    }

    /**
     * Returns the collection bean associated with this tag
     */
    public CollectionBean getCollectionBean()
    {
        return collectionBean;
    }

    /**
     * Sets the Collection bean for this tag
     */
    public void setCollectionBean(CollectionBean _bean)
    {
        // A bean set here is used as is; setupTag then skips the lookup by collectionName.
        collectionBean = _bean;
    }

}
