/*
 * Generates a JavaScript block that drives a search page's search-limit drop-down from the field
 * currently chosen in the search-field list. doTag reads a list of field names from the form
 * bean's getSearchLimitList, reaching the bean through the session or request attribute named by
 * form. It emits one options array per field, a shared defaultList, and two script functions,
 * updateSearchLimit and updateSearchLimitList. Before that it caches the configured maximum list
 * size in a page attribute, querying the database only when the attribute is absent. Failures are
 * logged and stored in the request under the Struts exception key, and nothing is thrown to the
 * page.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class PopulateSearchListTag extends SimpleTagSupport {
    
    /**
     * Only the starting capacity of both buffers; they grow as needed.
     */
    private static final int BUFFER_LENGTH = 128;   
    private static final Log LOG = LogFactory.getLog( PopulateSearchListTag.class );
    
    /**
     * Loaded with Class.forName exactly as given, so it must be fully qualified.
     */
    private String formClass = null;
    private String form;
    /**
     * "session" in any case reads the bean from the session; any other value, null included, reads
     * it from the request.
     */
    private String scope;

 
    public final void doTag() throws JspException {
        // sb collects the variable declarations and updateFunctions collects the function bodies;
        // they are joined only at the end, so every array is declared before the functions.
        StringBuffer sb = new StringBuffer( BUFFER_LENGTH ), updateFunctions = new StringBuffer( BUFFER_LENGTH );
        LinkedList hm = null;
             
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        int listlen = 0;
        // Option labels come from the shared application bundle in the request locale.
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
        
        // Get the JSP Context reference
        PageContext pageContext = (PageContext)getJspContext();
        try {
            Class theClass = null;               
            try {
                theClass = Class.forName(formClass);
            }
            catch (ClassNotFoundException e) {
                // Wrapped, but still caught by the outer catch below, so it ends up in the request
                // attribute rather than reaching the page.
                throw new JspException( e.getMessage() );
            }
            con = new CCMConnector();
            stmt = con.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE,
                                        ResultSet.CONCUR_READ_ONLY );
            
            // Once the value is stored, later tag calls on the same page skip the query.
            Integer maxListItems = (Integer)pageContext.getAttribute( "CCMAdminMaxItemsInList" ); 
            if (maxListItems == null)
            {
                LOG.debug( "CCMAdminMaxItemsInList page attribute not found. Creating now." );
                rs = stmt.executeQuery( "SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11" );
                
                // A missing row leaves the limit unbounded at Integer.MAX_VALUE.
                if( rs.next() )
                    maxListItems = rs.getInt("paramValue");
                else
                    maxListItems = Integer.MAX_VALUE;
                
                // Closed and nulled right away so the finally block does not close them a second
                // time.
                rs.close();
                rs = null;
                stmt.close();
                stmt = null;
                con.close();
                con = null;
                
                pageContext.setAttribute( "CCMAdminMaxItemsInList", maxListItems );
            }
            
            Method theMethod = theClass.getMethod("getSearchLimitList", (java.lang.Class[])null);
            
            if (theMethod != null) {
                if ( "session".equalsIgnoreCase( this.getScope() ) ) {
                    // The getter must return a LinkedList of field-name strings; a null list skips
                    // all output.
                    hm = (LinkedList)theMethod.invoke( pageContext.getSession().getAttribute( getForm() ), (java.lang.Object[])null );
                } else {
                    hm = (LinkedList)theMethod.invoke( pageContext.getRequest().getAttribute( getForm() ), (java.lang.Object[])null );
                }
            }

            if (hm != null) {
                sb.append("<!-- ******* BEGIN OF GENERATED SEARCH LISTS ******* -->\n\n")
                .append( "<script language=\"JavaScript\" type=text/javascript>\n" )
                .append( "<!-- Begin \n" );
                // updateSearchLimit copies the chosen option into the hidden searchLimit field,
                // and choosing "isEmpty" also blanks searchString.
                updateFunctions.append( "function updateSearchLimit() {\n" )
                .append( "     f = document.forms[0];\n" )
                .append( "     if (getValue(f.searchLimitList) == \"isEmpty\") {\n")
                .append( "          f.searchString.value = \"\";\n" )
                .append( "          f.searchLimit.value = f.searchLimitList[f.searchLimitList.selectedIndex].value;\n" )
                .append( "     }\n" )
                .append( "     else if (f.searchLimitList.selectedIndex != -1) {\n" )
                .append( "          if (getValue(f.searchLimitList) != \"\")\n" )
                .append( "             f.searchLimit.value = f.searchLimitList[f.searchLimitList.selectedIndex].value;\n" )
                .append( "     }\n" )
                .append( "}\n\n" );
                
                // updateSearchLimitList empties the list, refills it from the array matching
                // searchField, reselects the option equal to searchLimit, then calls
                // updateSearchLimit.
                updateFunctions.append( "function updateSearchLimitList() {\n" )
                .append( "     var f = document.forms[0];\n\n" )
                .append( "     // clear the list\n" )
                .append( "     f.searchLimitList.selectedIndex = -1;\n" )
                .append( "     document.forms[0].searchLimitList.length = 0;\n" );
                
                String value = "";
                boolean isFirst = true;
                
                Iterator it = hm.iterator();
                sb.append("var defaultList = new Array(); \n\n");
                
                // Paired by index with defaultValues: entry i shows the localized label of
                // defaultmessagekeys[i] and submits defaultValues[i].
                String defaultmessagekeys[] = new String[6];
                String defaultValues[] = {"beginsWith", "contains", "endsWith", "isExactly", "isEmpty","isNotEmpty"};     
                
                
                defaultmessagekeys[0] = "option.beginsWith";
                defaultmessagekeys[1] = "option.contains";
                defaultmessagekeys[2] = "option.endsWith";
                defaultmessagekeys[3] = "option.isExactly";
                defaultmessagekeys[4] = "option.isEmpty";
                defaultmessagekeys[5] = "option.isNotEmpty";
                
                // Six fixed entries, matching the length of both arrays.
                for ( int i = 0; i < 6; i++ ) {
                    sb.append("defaultList").append( "[" )
                    .append( "defaultList" )
                    .append( ".length] = ").append( "{ text: \"" )
                    .append( messages.getMessageNoEscape( pageContext.getRequest().getLocale(), 
                                                   defaultmessagekeys[i] ) )
                    .append( "\", value: \"" )
                    .append( defaultValues[i] )
                    .append( "\"};\n" );
                }
                
                while (it.hasNext()) {
                    // Each field name is spliced into JavaScript identifiers such as
                    // nameSearchLimitList, so it must be a valid identifier fragment.
                    value = (String)it.next();
                    
                    sb.append("var ").append(value)
                    .append( "SearchLimitList" ).append(" = new Array();\n\n");
 
                    // The first field opens an if and each later one chains as else if, forming
                    // one comparison chain on searchField.
                    if (isFirst) {     
                        updateFunctions.append( "     if (getValue(f.searchField) == \"" );
                        isFirst = false;
                    } else {
                        updateFunctions.append( "     else if (getValue(f.searchField) == \"" );
                    }
                        
                    updateFunctions.append( value )
                    .append( "\") {\n" )
                    .append( "          for (var i=0; i < " ).append( value )
                    .append( "SearchLimitList.length; i++) {\n" )
                    .append( "               f.searchLimitList.options[i] = new Option(" ).append( value )
                    .append( "SearchLimitList[i].text," ).append( value )
                    .append( "SearchLimitList[i].value);\n" )
                    .append( "\t\t\t\tif(f.searchLimit.value == " ).append( value )
                    .append( "SearchLimitList[i].value) { \n" )
                    .append( "\t\t\t\t\tf.searchLimitList.options[i].selected = true; \n" )
                    .append( "\t\t\t\t\t\tf.searchLimitList.selectedIndex = i; \n" )
                    .append( "\t\t\t\t}\n" )
                    .append( "\t\t\t}\n" )
                    .append( "     }\n" );
                    
                    String messagekeys[] = new String[10];
                    String jobidValues[] = {"is","lessthan", "greaterthan"};
                    
                    // Only jobid and scheduleddatetime, in any case, get the three comparison
                    // options is, lessthan and greaterthan; listlen is reset to 0 for every other
                    // field so no stale entries are written.
                    if( ("jobid".equalsIgnoreCase( value )) ||
                            ("scheduleddatetime".equalsIgnoreCase( value )) ) {
                        messagekeys[0] = "option.is";
                        messagekeys[1] = "option.lessThan";
                        messagekeys[2] = "option.greaterThan";
                        listlen = 3;
                    } else {
                        listlen = 0;
                    }
                    
                    // A field that matches no case here or below keeps an empty array, so
                    // selecting it leaves the list with no options.
                    for ( int i = 0; i < listlen; i++ ) {
                        sb.append( value )
                        .append( "SearchLimitList" ).append("[")
                        .append(value)
                        .append( "SearchLimitList" )
                        .append( ".length] = " ).append( "{ text: \"" )
                        .append( messages.getMessageNoEscape( pageContext.getRequest().getLocale(), 
                        messagekeys[i] ) )
                        .append( "\", value: \"" )
                        .append( jobidValues[i] )
                        .append( "\"};\n" );
                        
                    } 
                    String searchMessage= "option.is";
                    // A field named type gets a single "is" option.
                    if( ("type".equalsIgnoreCase( value )) ) {
                        String fileTypeValues[] = {"is"};
                        
                        sb.append( value )
                        .append( "SearchLimitList" )
                        .append( "[" ).append(value)
                        .append( "SearchLimitList" )
                        .append( ".length] = " ).append( "{ text: \"" )
                        .append( messages.getMessageNoEscape( pageContext.getRequest().getLocale(), 
                        searchMessage) )
                        .append( "\", value: \"" )
                        .append( fileTypeValues[0] )
                        .append( "\"};\n" );
                    } 
                    
                }
                sb.append( "\n" );
                // With no fields, isFirst is still true and the default block becomes a bare block
                // that always runs; otherwise it is the final else, so ["name","jobid"] yields if
                // name, else if jobid, else defaultList.
                updateFunctions.append( isFirst ? "     {\n" : "     else {\n" )
                .append( "          for (var i=0; i < defaultList.length; i++) {\n ")
                .append( "               f.searchLimitList.options[i] = new Option(defaultList[i].text, defaultList[i].value); \n" )
                .append( "\t\t\t\tif(f.searchLimit.value == defaultList[i].value) { \n")
                .append( "\t\t\t\t\tf.searchLimitList.options[i].selected = true; \n")
                .append( "\t\t\t\t\tf.searchLimitList.selectedIndex = i; \n")
                .append( "\t\t\t\t}\n" )
                .append( "          }\n" )
                .append( "     }\n" )
                .append( "     if (f.searchLimitList.selectedIndex == -1) {\n" )
                .append( "          f.searchLimitList.selectedIndex = 0;\n" )
                .append( "     }\n" )
                .append( "     updateSearchLimit();\n\n" )
                .append( "}" );
                
                // The declarations come first, then the functions, all inside one script element
                // wrapped in HTML comment markers.
                sb.append("\n")
                .append(updateFunctions.toString())
                .append("\n")
                .append("//End -->\n")                    
                .append("</script>\n\n")
                .append("<!-- ******* END  OF GENERATED SEARCH LISTS ******* -->\n");
                
                String script = sb.toString();
                // Written only when the field list was found; otherwise the tag produces no
                // output.
                TagUtils.getInstance().write( pageContext, script );
            }
            
        } catch (Exception e) {
            /*
             * Write the exception to a request attribute and return
             */
            LOG.error( "TAGLIB EXCEPTION:", e );

            if (pageContext != null) {
                pageContext.setAttribute( Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE );
            }
        } finally {
            // Closes whatever is still open, in result set, statement, connection order.
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
                if (con != null) con.close();
            }
            catch (SQLException sqle) {
                LOG.error( "TAGLIB EXCEPTION:", sqle );

                // A close failure replaces any exception stored earlier under the same key.
                pageContext.setAttribute( Globals.EXCEPTION_KEY, sqle, PageContext.REQUEST_SCOPE );
            }
        }

    }
    public final String getFormClass() {
        return formClass;
    }
    public final void setFormClass(String formClass) {
        this.formClass = formClass;
    }
    public final String getForm() {
        return form;
    }
    public final String getScope() {
        return scope;
    }    
    public final void setForm(String form) {
        this.form = form;
    }    
    public final void setScope(String scope) {
        this.scope = scope;
    }    
    
}
