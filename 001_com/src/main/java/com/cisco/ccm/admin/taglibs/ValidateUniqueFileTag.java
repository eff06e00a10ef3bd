package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This tag generates a JavaScript check that reports whether the file name
 * entered in a form field already exists for the given BAT function.
 */
public class ValidateUniqueFileTag extends SimpleTagSupport {
    /**
     * buffer length.
     */
    private static final int BUFFER_LENGTH = 128;

    /**
     * Logger instance
     */
    private static final Log LOG = LogFactory.getLog(ValidateUniqueFileTag.class);

    /**
     * form class.
     */
    private String formClass = null;

    /**
     * form.
     */
    private String form;

    /**
     * scope.
     */
    private String scope;

    //name of the form field that holds the file name to check.
    private String propertyname;
    
    //bat function used to restrict duplicate checks to specific batfunction type 
    private String batfunction;

    /**
     * Renders the tag.
     * @throws JspException thrown if the tag generates any errors
     */
    public final void doTag() throws JspException {
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        StringBuffer updateFunctions = new StringBuffer(BUFFER_LENGTH); 
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String appendpropname = "";
        String strDblQuote = "\"";          
        String tkBATFunction = "";
        
        PageContext pageContext = (PageContext) getJspContext();

        try {
            // create database connection
            con = new CCMConnector();

            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                       ResultSet.CONCUR_READ_ONLY);

            // obtain maxListItems
            Integer maxListItems = (Integer) pageContext.
                        getAttribute("CCMAdminMaxItemsInList");

            // if maxListItems not found in the context, get it from database
            // then set it as page attribute within the context
            if (maxListItems == null) {
                LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
                rs = stmt.executeQuery("SELECT paramValue " +
                                       "FROM ProcessConfig " +
                                       "WHERE paramName='CCMAdminMaxItemsInList' " +
                                       "AND tkService=11");
                if (rs.next()) {
                    maxListItems = rs.getInt("paramValue");
                } else {
                    // With no configured row, the page attribute holds Integer.MAX_VALUE, so later
                    // readers of it see no limit.
                    maxListItems = Integer.MAX_VALUE;
                }

                // close resources
                rs.close();
                // Resources are nulled right after closing so the finally block does not close
                // them a second time. From here on stmt is null, so later code must not use it.
                rs = null;
                stmt.close();
                stmt = null;
                con.close();
                con = null;

                // set page attribute
                pageContext.setAttribute("CCMAdminMaxItemsInList",
                                         maxListItems);
            }
            
            appendpropname = getPropertyname();
            LOG.debug("the property passed:" + appendpropname);
            
            tkBATFunction = getBatfunction();
            LOG.debug("the bat function passed" + tkBATFunction);            
                                           
            // The script opens file_list before the function is appended. isFileUnique reads
            // file_list only when it is called, so that order is enough.
            sb.append("<!-- ******* BEGIN OF GENERATED SECONDARY SELECT LISTS ******* -->\n\n")
              .append("<script language=\"JavaScript\" type=text/javascript>\n")
              .append("<!-- Begin \n");
              
            // The generated check compares names case-insensitively, so "Export.txt" and
            // "EXPORT.TXT" count as the same file. It returns an empty string when the name is
            // unique and the localized message otherwise.
            updateFunctions.append("function isFileUnique() {\n")           
                           .append("     f = document.forms[0];\n")
                           .append("      var strFilename=f." + appendpropname  +".value;\n")
                           .append("\t   var isNotUniqueMsg =" + strDblQuote + strDblQuote + ";\n")
                           .append("     for(var i=0;i < file_list.length; i++)\n")
                           .append("     {\n")
                           .append("      "
                           		 + "     if ((strFilename.toUpperCase()) == (file_list[i].toUpperCase()))\n")
                           .append("             isNotUniqueMsg = " + strDblQuote)                           
                           .append( CMUIMessageResources.getCMUIMessageResources("resource.BulkAdministration")
                        		   		.getMessage(pageContext.getRequest().getLocale(), "bulk.reportexport.fileexits"))
                        		   .append(strDblQuote + ";\n")                           
                           .append("     }\n")
                           .append(" return isNotUniqueMsg;\n")                           
                           .append("}\n\n");
            // setup variables
            sb.append("var ")
              .append("file_list")
              .append(" = new Array();\n\n");

            // read the existing file names for this BAT function
            FastAccessLocal list = new FastAccessLocal();
            StringBuffer sql = new StringBuffer(BUFFER_LENGTH);
            // the BAT function is a numeric key; reject anything else before building the query
            String batFunctionKey = (tkBATFunction == null)
                    ? null : String.valueOf(Long.parseLong(tkBATFunction.trim()));
            // batFunctionKey is either null or the decimal form of a parsed long, so only digits
            // (or the text "null") reach this concatenated SQL. A non-numeric batfunction throws
            // NumberFormatException before the query runs.
            sql.append("SELECT name from batfileinfo where tkbatfunction=" + batFunctionKey);            
            list.selectCustom(sql.toString());
            
            // append new list item within array for each list item
            while (!list.isEOF()) {
                GenericItemObj item = list.getCurrentItem();

                // One array element is emitted per stored name, so the script size grows with the
                // number of files for this BAT function.
                sb.append("file_list")
                  .append("[file_list.length] = ")
                  .append(strDblQuote)
                  .append(escapeJsString(item.getStringVal("name")))
                  .append(strDblQuote)
                  .append(";\n");

                list.moveNext();
            }

            sb.append("\n");
            // append javascript function to the list of functions
            sb.append("\n")
              .append(updateFunctions.toString())
              .append("\n")
              .append("//End -->\n")
              .append("</script>\n\n")
              .append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n");
            // output the buffer into the page
            String script = sb.toString();
            pageContext.getOut().write(script);
        } catch (Exception e) {
            // Errors are logged and stored in request scope under GLOBALS_EXCEPTION_KEY instead of
            // being rethrown. Any partial script is then not written, and the page goes on
            // rendering.
            LOG.error("TAGLIB EXCEPTION:", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
                                      PageContext.REQUEST_SCOPE);
        } finally {
            // This closes whatever was left open when the maxListItems query did not run or an
            // exception was thrown part way through.
            try {
                // close resources
                if (rs != null)
                    rs.close();

                if (stmt != null)
                    stmt.close();

                if (con != null)
                    con.close();
            } catch (SQLException sqle) {
                // A failure while closing is reported the same way and replaces any exception
                // stored earlier in this request.
                LOG.error("TAGLIB EXCEPTION:", sqle);
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", sqle,
                                          PageContext.REQUEST_SCOPE);
            }
        }
    }

    /**
     * Escapes a value for use inside a double-quoted JavaScript string.
     */
    private static String escapeJsString(final String value) {
        if (value == null) {
            return null;
        }
        // Backslash must be escaped first; doing it later would double the backslashes added for
        // quotes and newlines. Replacing "</" keeps a name such as "</script>" from closing the
        // surrounding script block early. Example: a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("</", "<\\/");
    }

    /**
     * @return Returns the formClass.
     */
    public final String getFormClass() {
        return formClass;
    }

    /**
     * @param value The formClass to set.
     */
    public final void setFormClass(final String value) {
        formClass = value;
    }

    /**
     * @return Returns the form.
     */
    public final String getForm() {
        return form;
    }

    /**
     * @return Returns the scope.
     */
    public final String getScope() {
        return scope;
    }

    /**
     * @param value The form to set.
     */
    public final void setForm(final String value) {
        form = value;
    }

    /**
     * @param value The scope to set.
     */
    public final void setScope(final String value) {
        scope = value;
    }

    /**
     * @return propertyname.
     */
    public String getPropertyname() {
        return propertyname;
    }

    /**
     * @param value The name to set.
     */
    public void setPropertyname(final String value) {
        propertyname = value;
    }

	public String getBatfunction() {
		return batfunction;
	}

	public void setBatfunction(String batfunction) {
		this.batfunction = batfunction;
	}
}
