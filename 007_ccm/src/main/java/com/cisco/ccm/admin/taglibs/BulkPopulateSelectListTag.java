/*
 * Writes a block of JavaScript that refills a secondary select list whenever the value in a
 * primary select changes. The form bean's getSecondaryList supplies the entries. For each entry,
 * doTag writes a JavaScript array of options and adds an if/else-if branch to updateSecondaryList
 * that loads that array into the secondary field. Entries "1" through "23" are filled with
 * localized TypeBATFunction names. Any other entry is used as a table name, and its name column is
 * copied up to a page-cached row limit. Errors are logged and stored under the Struts exception
 * key rather than thrown, and database resources are closed in finally.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BulkPopulateSelectListTag
    extends SimpleTagSupport 
{

    /**
     * Only the starting capacity, 128 chars, of each StringBuffer; the buffers grow as the script
     * is appended.
     */
    private static final int BUFFER_LENGTH = 2 * 64;
    private static final Log LOG = LogFactory
        .getLog(BulkPopulateSelectListTag.class);

    /**
     * Fully qualified class name passed to Class.forName; the class must have a public no-argument
     * getSecondaryList that returns a LinkedList of Strings.
     */
    private String formClass = null;
    private String form;
    /**
     * "session", in any case, reads the bean from the session; any other value, null included,
     * reads it from the request attributes.
     */
    private String scope;
    private String tkclass;
    private String callpickuppatternusage;
    private String dnpatternusage;
    /**
     * Name of the secondary select in the first form on the page; it is pasted straight into the
     * generated JavaScript, so it must be a valid field name.
     */
    private String propertyname;
    /**
     * Name of the primary select whose getValue() result picks which array fills the secondary
     * list.
     */
    private String primarypropname;

    /**
     * Package prefix for the TypeBATFunction class that EnumUtil reads localized names from.
     */
    private static final String TYPETABLE_PACKAGE
        = "com.cisco.ccm.dbl.TypeTables";

    public BulkPopulateSelectListTag() 
    {
        super();
    }


    public final void doTag() throws JspException 
    {
        // sb collects the array declarations and the script wrapper, and updateFunctions collects
        // the two function bodies, which are appended after all arrays.
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        StringBuffer updateFunctions = new StringBuffer(BUFFER_LENGTH);
        // Stays null when the bean gives no list, and then no script is written.
        LinkedList hm = null;
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String appendpropname = "";
        String appendprimpropname = "";

        PageContext pageContext = (PageContext)getJspContext();

        try
        {
            Class theClass = null;

            try {
                // The JspException thrown here is caught by the outer catch, so a bad class name
                // is logged and stored rather than thrown from doTag.
                theClass = Class.forName(formClass);
            } 
            catch(ClassNotFoundException e) {
                throw new JspException(e.getMessage());
            }

            con = new CCMConnector();
            stmt = con.createStatement(
                java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE,
                java.sql.ResultSet.CONCUR_READ_ONLY);

            // The limit is cached in page scope, so the ProcessConfig query runs once per page,
            // and later tags on the same page reuse the value.
            Integer maxListItems =
                (Integer)pageContext.getAttribute("CCMAdminMaxItemsInList");
            if (maxListItems == null) {
                LOG.debug(
                    "CCMAdminMaxItemsInList"
                    + " page attribute not found. Creating now.");

                rs = stmt.executeQuery(
                    "SELECT paramValue FROM ProcessConfig WHERE paramName='"
                    + "CCMAdminMaxItemsInList"
                    + "' AND tkService=11");
                if (rs.next()) {
                    maxListItems = new Integer(rs.getInt("paramValue"));
                }
                else {
                    // With no configured row, Integer.MAX_VALUE leaves the table branch below
                    // effectively unlimited.
                    maxListItems = new Integer(Integer.MAX_VALUE);
                }
                
                // Resources are nulled after closing so finally does not close them twice; when
                // the limit was already cached, they stay open until finally.
                rs.close();
                rs=null;
                stmt.close();
                stmt=null;
                con.close();
                con = null;
                pageContext.setAttribute("CCMAdminMaxItemsInList", 
                    maxListItems);
            }

            // getMethod throws NoSuchMethodException when the class has no such public method,
            // which ends in the catch below with nothing written.
            Method theMethod = theClass.getMethod("getSecondaryList",
                (Class[])null);
            if (theMethod != null) {
                if ("session".equalsIgnoreCase(this.getScope())) {
                        // If no bean is stored under the form name, invoke is called on null and
                        // throws, which is handled by the outer catch.
                        hm = (LinkedList)theMethod.invoke(
                        pageContext.getSession().getAttribute(this.getForm()),
                        (Object[])null);
                } 
                else {
                    hm = (LinkedList)theMethod.invoke(
                        pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[])null);
                }
            }

            appendpropname = this.getPropertyname();
            appendprimpropname = this.getPrimarypropname();

            if (hm != null) {
                sb.append(
                    "<!-- ******* BEGIN OF GENERATED SECONDARY SELECT ")
                    .append("LISTS ******* -->\n\n")
                    .append("<script language=\"JavaScript\" type=text/javascript>\n")
                    .append("<!-- Begin \n");

                // updatePrimaryList copies the text of the chosen secondary option into the
                // searchString field, but only when the selected value is not empty.
                updateFunctions.append("function updatePrimaryList() {\n")
                    .append("     f = document.forms[0];\n")
                    .append("     if (f."+appendpropname+".selectedIndex != -1) {\n")
                    .append("          if (getValue(f."+appendpropname+") != \"\")\n")
                    .append("             f.searchString.value = f."+ appendpropname+"[f."+appendpropname+".selectedIndex].text;\n")
                    .append("     }\n")
                    .append("}\n\n");

                // updateSecondaryList empties the secondary select before one of the branches
                // below refills it.
                updateFunctions.append("function updateSecondaryList() {\n")
                    .append("     var f = document.forms[0];\n\n")
                    .append("     // clear the list\n")
                    .append("     f."+appendpropname+".selectedIndex = -1;\n")
                    .append("     document.forms[0]."+appendpropname+".length = 0;\n")
                    .append("     updatePrimaryList();\n\n");

                // The first entry opens the chain with "if" and each later one with "else if", so
                // the single "else" appended after the loop closes it.
                boolean isFirst = true;
                Iterator it = hm.iterator();

                while(it.hasNext()) {
                    String value = (String)it.next();
                    String realvalue = value;
                    // The underscore makes every entry a usable JavaScript name; for example,
                    // entry "abc" becomes array _abcList and entry "5" becomes _5List, which no
                    // longer starts with a digit.
                    value = "_"+value;

                    sb.append("var ").append(value).append("List").append(" = new Array();\n\n");

                    if(isFirst) {
                        updateFunctions.append("     if (getValue(f."+appendprimpropname+") == \"");
                        isFirst = false;
                    }
                    else {
                        updateFunctions.append("     else if (getValue(f."+appendprimpropname+") == \"");
                    }

                    // Each branch puts the localized "not selected" option at index 0, then copies
                    // the array items into options 1 onward; with three items, options 0 to 3 are
                    // set.
                    updateFunctions.append(realvalue)
                        .append("\") {\n")
                        .append("          f."+appendpropname+".options[0] = new Option(\"")
                        .append(TagUtils.getInstance().message(
                        pageContext ,"bulkadministration",
                        Globals.LOCALE_KEY, "bulkfileupload.transaction.notselected")).append("\", '');\n")
                        .append("          for (var i=0; i < ")
                        .append(value).append("List").append(".length; i++) {\n")
                        .append("               f."+appendpropname+".options[i+1] = new Option(")
                        .append(value).append("List").append("[i].text, ")
                        .append(value).append("List").append("[i].value);\n")
                        .append("          }\n")
                        .append("     }\n");

                    FastAccess list = new FastAccess();
                    StringBuffer sql = new StringBuffer(BUFFER_LENGTH);

                    // equalsIgnoreCase on these digit strings works like equals, so only the exact
                    // strings "1" to "23" take this path.
                    if ( "1".equalsIgnoreCase(realvalue)
                         || "2".equalsIgnoreCase(realvalue)
                         || "3".equalsIgnoreCase(realvalue)
                         || "4".equalsIgnoreCase(realvalue)
                         || "5".equalsIgnoreCase(realvalue)
                         || "6".equalsIgnoreCase(realvalue)
                         || "7".equalsIgnoreCase(realvalue)
                         || "8".equalsIgnoreCase(realvalue)
                         || "9".equalsIgnoreCase(realvalue)
                         || "10".equalsIgnoreCase(realvalue)
                         || "11".equalsIgnoreCase(realvalue)
                         || "12".equalsIgnoreCase(realvalue)
                         || "13".equalsIgnoreCase(realvalue)
                         || "14".equalsIgnoreCase(realvalue)
                         || "15".equalsIgnoreCase(realvalue)
                         || "16".equalsIgnoreCase(realvalue)
                         || "17".equalsIgnoreCase(realvalue)
                         || "18".equalsIgnoreCase(realvalue)
                         || "19".equalsIgnoreCase(realvalue)
                         || "20".equalsIgnoreCase(realvalue)
                         || "21".equalsIgnoreCase(realvalue)
                         || "22".equalsIgnoreCase(realvalue)
                         || "23".equalsIgnoreCase(realvalue) ) {

                        sql.append("SELECT enum,name from typebatfunction where allowsuploading='t' and tkbattarget="+realvalue+" ORDER BY enum");

                        list.selectCustom(sql.toString());

                        String className = "TypeBATFunction";
                        Locale locale =
                            pageContext.getRequest().getLocale();
                        Class tableClass = Class.forName(TYPETABLE_PACKAGE + "." + className);

                        List optList = null;
                        // only 2 conditions are needed:
                        // (1)  allowsuploading = true
                        // (2)  tkBatTarget = given target
                        String whereClause = "allowsuploading='t' and tkbattarget="+realvalue;
                        String orderBy = "enum";

                        String optLabel = null;
                        String optValue = null;
                        // The options come from EnumUtil, localized to the request locale with the
                        // same filter and order as the query above; each SelectOption gives a
                        // label and a value.
                        optList = EnumUtil.getLocalizedStrings(
                            tableClass,locale,whereClause,orderBy);
                        SelectOption selOpt = null;

                        // This path does not apply the maxListItems limit.
                        for (int i = 0; i < optList.size(); i++) {
                            selOpt = (SelectOption)optList.get(i);
                            optLabel = selOpt.getText();
                            optValue = selOpt.getVal();

                            // Appends one object to the end of the array, for example
                            // _5List[_5List.length] = { text: "Label", value: "3"};.
                            sb.append(value).append("List").append("[").append(value).append("List").append(".length] = ")
                                .append("{ text: \"").append(optLabel).append("\", value: \"").append(optValue)
                                .append("\"};\n");

                        }
                    }
                    else {
                        // The entry itself is used as the table name, so the list "abc" reads
                        // from the table abc.
                        sql.append("SELECT name FROM ")
                            .append(realvalue).append(" ORDER BY name");

                        list.selectCustom(sql.toString());

                        int counter = 0;
                        while (!list.isEOF()) {

                            GenericItemObj item = list.getCurrentItem();
                            // Once counter reaches the limit, rows are still read to EOF but are
                            // no longer written; with a limit of 2 and rows a, b, c, only a and b
                            // appear.
                            if (counter != maxListItems.intValue()) {
                                sb.append(value).append("List").append("[").append(value).append("List").append(".length] = ")
                                    .append("{ text: \"").append(item.getStringVal("name")).append("\", value: \"")
                                    .append(item.getStringVal("name")).append("\"};\n");
                                counter++;
                            }
                            list.moveNext();
                        }
                    }
                }
            }

            if (hm == null) {
                // Returning inside try still runs finally, so the connection opened earlier is
                // closed.
                return;
            }

            sb.append("\n");
            // When no entry matches, the function resets the list to the single
            // "not selected" option.
            updateFunctions.append("     else {\n")
                .append("          f."+appendpropname+".options[0] = new Option(\"")
                .append(TagUtils.getInstance().message(
                pageContext ,"bulkadministration",
                Globals.LOCALE_KEY, "bulkfileupload.transaction.notselected")).append("\", '');\n")
                .append("     }\n\n")
                .append("     if (f."+appendpropname+".selectedIndex == -1) {\n")
                .append("          f."+appendpropname+".selectedIndex = 0;\n")
                .append("     }\n")
                .append("}");

            // The functions are placed after every array declaration, inside the same script
            // element.
            sb.append("\n")
                .append(updateFunctions.toString()).append("\n")
                .append("//End -->\n")
                .append("</script>\n\n")
                .append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n"); 

            String script = sb.toString();
            TagUtils.getInstance().write(pageContext,script);
        }
        catch (Exception e) {
            // Nothing is rethrown, so the page keeps rendering without the script while the
            // exception is available to error handling in request scope.
            LOG.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null)
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                PageContext.REQUEST_SCOPE);
        }
        finally {
            // Closes whatever the earlier steps left open: everything on an early return or
            // exception, or only the connection and statement when the limit was already cached.
            try {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
                if (con != null)
                    con.close();
            }
            catch (SQLException sqle) {
                LOG.error("TAGLIB EXCEPTION:",sqle);
                pageContext.setAttribute(Globals.EXCEPTION_KEY,sqle,PageContext.REQUEST_SCOPE);
            }
        }
    }


    /**
     * Gets the formClass
     * @return Returns a String
     */
    public final String getFormClass()
    {
        return formClass;
    }
    /**
     * Sets the formClass
     * @param _input The formClass to set
     */
    public final void setFormClass(String _input)
    {
        this.formClass = _input;
    }

    public final String getForm()
    {
        return form;
    }
    public final String getScope()
    {
        return scope;
    }

    public final void setForm(String _input)
    {
        this.form = _input;
    }
    public final void setScope(String _input)
    {
        this.scope = _input;
    }
    /**
     * @return Returns the tkclass.
     */
    public final String getTkclass() {
        return tkclass;
    }
    /**
     * @param _input The tkclass to set.
     */
    public final void setTkclass(String _input) {
        this.tkclass = _input;
    }

    /**
     * @return Returns the callpickuppatternusage.
     */
    public final String getCallpickuppatternusage() {
        return callpickuppatternusage;
    }
    /**
     * @param _input The callpickuppatternusage to set.
     */
    public final void setCallpickuppatternusage(String _input) {
        this.callpickuppatternusage = _input;
    }
    /**
     * @return Returns the dnpatternusage.
     */
    public final String getDnpatternusage() {
        return dnpatternusage;
    }
    /**
     * @param _input The dnpatternusage to set.
     */
    public final void setDnpatternusage(String _input) {
        this.dnpatternusage = _input;
    }

    public String getPropertyname() {
        return propertyname;
    }
    public void setPropertyname(String _string) {
        propertyname = _string;
    }

    public String getPrimarypropname() {
        return primarypropname;
    }
    public void setPrimarypropname(String string) {
        primarypropname = string;
    }
}
