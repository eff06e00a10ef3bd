/*
 * Writes a JavaScript block into the page that fills a search page's utility drop-down list from
 * database values. The tag loads the form class named by formClass and calls its no-argument
 * getUtilityList method on the form bean found under form in the session or request scope. For
 * each search-field name in that list, it declares a JavaScript array and fills it from a query
 * chosen by the field name. It also builds updateSearchString and updateUtilityList functions,
 * whose if/else chain copies the matching array into document.forms[0].utilityList. The maximum
 * list size is read once and cached as a page attribute, and any failure is logged and stored in
 * request scope rather than thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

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

/**
 * Populate Utility List tag populates java script with variables arrays that
 * contain the values for the find main page.
 * 
 *  
 */
public class PopulateUtilityListTag extends SimpleTagSupport {

    /**
     * Initial capacity of every StringBuffer built here; the buffers grow beyond it as needed.
     */
    private static final int BUFFER_LENGTH = 128;

    private static final Log LOG = LogFactory
            .getLog(PopulateUtilityListTag.class);

    /** Set the class name for each tag */
    private String formClass = null;

    /**
     * Attribute name under which the form bean is looked up; the bean must have the getUtilityList
     * method of the class named by formClass.
     */
    private String form;

    /**
     * Compared case-insensitively with "session"; any other non-null value makes the bean lookup
     * use request scope.
     */
    private String scope;

    /**
     * Product class code, appended as text into the product query and compared as a string with
     * the TypeClass constants.
     */
    private String tkclass;

    private String callpickuppatternusage;

    /**
     * Pattern-usage code appended after "tkpatternusage = " in the directory-number query.
     */
    private String dnpatternusage;
    
    /**
     * When non-null, used verbatim after "WHERE enum in" in the product query instead of the
     * tkclass-based join.
     */
    private String whClause;
    
    /**
     * Builds two buffers in parallel: sb holds the array declarations and their entries, and
     * updateFunctions holds the generated functions. They are joined only at the end, so the
     * arrays come before the functions that read them.
     */
    public final void doTag() throws JspException {
        StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
        StringBuffer updateFunctions = new StringBuffer(BUFFER_LENGTH);
        LinkedList hm = null;
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        // The JSP context of a simple tag is cast to PageContext so that the page, session and
        // request scopes can be reached.
        PageContext pageContext = (PageContext) this.getJspContext();

        try {
            Class theClass = null;
            try {
                // A missing class becomes a JspException, which the outer catch below logs and
                // stores like any other failure.
                theClass = Class.forName(formClass);
            } catch (ClassNotFoundException e) {
                LOG.error("ClassNotFoundException ", e);

                throw new JspException(e.getMessage());
            }

            // The connector and statement are used only for the maximum-list-size lookup; list
            // data comes from FastAccessLocal instead.
            con = new CCMConnector();
            stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                  ResultSet.CONCUR_READ_ONLY);

            // Cached per page, so later tags on the same page skip the query; the value bounds the
            // FIRST clause and the counter in the default query branch.
            Integer maxListItems = (Integer) pageContext.getAttribute("CCMAdminMaxItemsInList");

            if (maxListItems == null) {
                LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
                // Reads the configured limit for the service with tkService 11.
                rs = stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");

                if (rs.next()) {
                    maxListItems = rs.getInt("paramValue");
                } else {
                    // With no configuration row the lists are effectively unbounded.
                    maxListItems = Integer.MAX_VALUE;
                }
                // The connection is released right after the lookup and the references are nulled,
                // so the finally block does not close them a second time.
                rs.close();
                rs = null;
                stmt.close();
                stmt = null;
                con.close();
                con = null;

                pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
            }


            // getMethod throws NoSuchMethodException when the method is absent, and the outer
            // catch handles it.
            Method theMethod = theClass.getMethod("getUtilityList", (Class[])null);
            
            if (theMethod != null) {
                // scope must be non-null here; otherwise the NullPointerException is caught below
                // and no script is written. If the bean attribute is missing, invoke on a null
                // target also throws and ends the tag the same way.
                if (getScope().equalsIgnoreCase("session")) { 
                    hm = (LinkedList)theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
                } else {
                    hm = (LinkedList)theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
                }
            } 

            // Only a non-null list produces the script header and the per-field arrays.
            if (hm != null) {
                sb.append("<!-- ******* BEGIN OF GENERATED UTILITY LISTS ******* -->\n\n").append("<script language=\"JavaScript\" type=text/javascript>\n").append("<!-- Begin \n");

                // The generated updateSearchString clears the search text when searchLimit is
                // "isEmpty"; otherwise it copies the selected option's text when one is selected
                // and its value is non-empty.
                updateFunctions.append("function updateSearchString() {\n");
                updateFunctions.append("     f = document.forms[0];\n");
                
                updateFunctions.append("     if (getValue(f.searchLimit) == \"isEmpty\") {\n");
                updateFunctions.append("          f.searchString.value = \"\";\n");
                updateFunctions.append("     }\n");
                updateFunctions.append("     else if (f.utilityList.selectedIndex != -1) {\n");
                updateFunctions.append("          if (getValue(f.utilityList) != \"\")\n");
                updateFunctions.append("             f.searchString.value = f.utilityList[f.utilityList.selectedIndex].text;\n");
                updateFunctions.append("     }\n");
                updateFunctions.append("}\n\n");
                
                // The generated updateUtilityList empties the list, refreshes the search string,
                // and then runs an if/else chain with one branch per field. The branches are
                // appended inside the loop below.
                updateFunctions.append("function updateUtilityList() {\n");
                updateFunctions.append("     var f = document.forms[0];\n\n");
                updateFunctions.append("     // clear the list\n");
                updateFunctions.append("     f.utilityList.selectedIndex = -1;\n");
                updateFunctions.append("     document.forms[0].utilityList.length = 0;\n");
                updateFunctions.append("     updateSearchString();\n\n");
                
                // Lets the first branch open with "if" and every later one with "else if".
                boolean isFirst = true;

                Iterator it = hm.iterator();
                while (it.hasNext()) {
		              String altValue = null; 
                    String value = (String)it.next();
		    String nodot=null;
                    // "directorynumber" is rewritten to the numplan column, but altValue keeps the
                    // original name so that the generated condition matches either searchField
                    // value.
                    if (value.equalsIgnoreCase("directorynumber")) {
                    	value = "numplan.dnorpattern";
                    	altValue = "directorynumber";
                    }  
		    // Strips the ".name" or ".dnorpattern" suffix to form the array prefix; for example
		    // "TypeProduct.name" gives TypeProductList, and "directorynumber" (now
		    // "numplan.dnorpattern") gives numplanList. The suffix must be past index 0 to be
		    // stripped.
		    if (value.indexOf(".name")>0)
			    nodot=	value.substring(0,value.indexOf(".name"));
		    else if (value.indexOf(".dnorpattern")>0)
		        nodot=	value.substring(0,value.indexOf(".dnorpattern"));
		    else
			    nodot=	value;
                    // Declaring the array before any entries lets each entry be appended at
                    // arr.length, so the entries keep the row order of the query.
                    sb.append("var ").append(nodot).append("List").append(" = new Array();\n\n");

                    if (isFirst) {
                        updateFunctions.append("     if (getValue(f.searchField) == \"");
                        isFirst = false;
                    } else {
                        updateFunctions.append("     else if (getValue(f.searchField) == \"");
                    }

                    updateFunctions.append(value);

                    // Produces, for example, getValue(f.searchField) == "numplan.dnorpattern" ||
                    // getValue(f.searchField) == "directorynumber".
                    if (altValue != null) {
                    	updateFunctions.append("\"").append("   ||  getValue(f.searchField) == \"").append(altValue);
                    }

                    updateFunctions.append("\") {\n");
                    // Option 0 is always the localized "select or enter" prompt, so array entry i
                    // goes into option i+1.
                    updateFunctions.append("          f.utilityList.options[0] = new Option(\"").append(CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessage(pageContext.getRequest().getLocale(), "gatewayMain.option.select.or.enter.text")).append("\", \'\');\n");
                    updateFunctions.append("          for (var i=0; i < ").append(nodot).append("List").append(".length; i++) {\n");
                    updateFunctions.append("               f.utilityList.options[i+1] = new Option(").append(nodot).append("List").append("[i].text, ").append(nodot).append("List").append("[i].value);\n");
                    updateFunctions.append("          }\n");
                    updateFunctions.append("     }\n");

                    // Each field gets a new FastAccessLocal to run its query and step through the
                    // rows with isEOF, getCurrentItem and moveNext.
                    FastAccessLocal list = new FastAccessLocal();
                    StringBuffer sql = new StringBuffer(BUFFER_LENGTH);

                    // Product lists show each product name as both the text and the value of an
                    // option.
                    if (value.equalsIgnoreCase("devicetype") || value.equalsIgnoreCase("TypeProduct.name")) {
                        if (this.getWhClause() != null) {
                            sql.append("SELECT name FROM typeproduct ")
                            .append(" WHERE enum in ")
                            .append(this.getWhClause());
                        }
                        else {
                        	// Without a whClause, products are filtered by the model's class,
                        	// using tkclass.
                        	sql.append("SELECT p.name FROM typeproduct AS p ")
                            .append("INNER JOIN typemodel AS m ON p.tkmodel = m.enum ")
                            .append("WHERE m.tkclass = ")
                            .append(getTkclass());

                            // Gateways exclude product enum 4; every other class keeps only
                            // products flagged showindropdown = 't'.
                            if (!getTkclass().equalsIgnoreCase(String.valueOf(TypeClass.CLASS_GATEWAY))) {
                            	sql.append(" AND showindropdown = 't' ");
                            } else if (getTkclass().equalsIgnoreCase(String.valueOf(TypeClass.CLASS_GATEWAY))) {
                                sql.append(" AND p.enum <> 4");
                            }
                        	// tkclass 1 also lists products 65 and 68
                        	if (getTkclass().equalsIgnoreCase(String.valueOf(TypeClass.CLASS_PHONE))) {
                        		// Because SQL AND binds tighter than OR, these two products match
                        		// independently of the tkclass and showindropdown conditions
                        		// before them.
                        		sql.append(" OR p.enum = ").append(String.valueOf(65L));
                        		sql.append(" OR p.enum = ").append(String.valueOf(68L));
                            } 
                        	sql.append(" ORDER BY p.name");
                        }                        

						list.selectCustom(sql.toString());
						while (!list.isEOF()) {
						    GenericItemObj item = list.getCurrentItem();
						    // Names pass through jsString because they are placed inside
						    // double-quoted JavaScript literals.
						    sb.append(nodot).append("List").append("[").append(nodot).append("List").append(".length] = ").append("{ text: \"").append(jsString(item.getStringVal("name"))).append("\", value: \"").append(jsString(item.getStringVal("name")))
								    .append("\"};\n");
						    list.moveNext();
						}
                    } else if (value.equalsIgnoreCase("status") || value.equalsIgnoreCase("TypeBatJobStatus.name")) {
                        CMUIMessageResources
                                .getCMUIMessageResources("resource.BulkAdministration");

                        sql.append("SELECT enum,name from typebatjobstatus ORDER BY enum");

                        list.selectCustom(sql.toString());
                        while (!list.isEOF()) {
                            GenericItemObj item = list
                                    .getCurrentItem();
                            sb.append(nodot).append("List").append("[").append(nodot).append("List").append(".length] = ")
                                    .append("{ text: \"").append(jsString(item.getStringVal("name")))
                                    .append("\", value: \"").append(item.getLongVal("enum")).append(
                                            "\"};\n");
                            list.moveNext();
                        }

                    } else if (value.equalsIgnoreCase("type")) {
                        CMUIMessageResources
                                .getCMUIMessageResources("resource.BulkAdministration");
                        // Batch file types also use enum as the value; the row with enum 0 is
                        // excluded.
                        sql.append("SELECT enum,name from typebatfile ").append(" where enum <> 0 ").append("ORDER BY enum");

                        list.selectCustom(sql.toString());
                        while (!list.isEOF()) {
                            GenericItemObj item = list
                                    .getCurrentItem();
                            sb.append(nodot).append("List").append("[").append(nodot).append("List").append(".length] = ")
                                    .append("{ text: \"").append(jsString(item.getStringVal("name")))
                                    .append("\", value: \"").append(item.getLongVal("enum")).append(
                                            "\"};\n");
                            list.moveNext();
                        }
                    } else if (value.equalsIgnoreCase("scheduleddatetime")) {
                        CMUIMessageResources res = CMUIMessageResources
                                .getCMUIMessageResources("resource.BulkAdministration");
                        String value1 = value;
                        // With loopcount 1, one fixed entry is emitted, taken from message key
                        // bulkjob.scheduleddatetimesearchlist.value1 and used as both text and
                        // value.
                        int loopcount = 1;
                        for (int i = 0; i < loopcount; i++) {
                            sb
                                    .append(value1).append("List").append("[").append(
                                            value1).append("List").append(".length] = ")
                                    .append("{ text: \"").append(res
                                            .getMessageNoEscape("bulkjob.scheduleddatetimesearchlist.value" + (i + 1)))
                                    .append("\", value: \"").append(res
                                            .getMessageNoEscape("bulkjob.scheduleddatetimesearchlist.value" + (i + 1)))
                                    .append("\"};\n");
                        }

                    } else if (value.equalsIgnoreCase("numplan.dnorpattern")) {
                    	// The index hint and FIRST maxListItems limit the query to that many
                    	// patterns, sorted by dnorpattern.
                    	sql.append("SELECT {+INDEX(numplan x_numplan_dnorpattern)} FIRST ")
                      .append(maxListItems)
                      .append(" dnorpattern FROM numplan ").append("WHERE tkpatternusage = ");
                    	
                    	sql.append(getDnpatternusage());
                      sql.append(" ORDER BY dnorpattern");
                      
                      list.selectCustom(sql.toString());
                      
                      LOG.debug(sql.toString());
                      
                      while (!list.isEOF()) {
                          GenericItemObj item = list
                                  .getCurrentItem();
                          sb
                                  .append(nodot)
                            		  .append("List").append("[").append(nodot).append("List").append(
                                          ".length] = ")
                                  .append("{ text: \"").append(jsString(item
                                          .getStringVal("dnorpattern")))
                                  .append("\", value: \"").append(jsString(item
                                          .getStringVal("dnorpattern")))
                                  .append("\"};\n");
                          list.moveNext();
                      }
                    } else if (value.equalsIgnoreCase("TypeDeviceProtocol.name")) {
                        // Lists only the protocols with enum 0, 2 or 11, sorted by name.
                        sql.append("select * from typedeviceprotocol where enum=2 or enum=0 or enum=11 order by name");
          
                        list.selectCustom(sql.toString());
                        while (!list.isEOF()) {
                            GenericItemObj item = list
                                    .getCurrentItem();
                            sb
                                    .append(nodot)
                                            .append("List").append("[").append(
                                                    nodot).append("List").append(
                                                    ".length] = ")
                                    .append("{ text: \"").append(
                                            jsString(item.getStringVal("name")))
                                    .append("\", value: \"").append(
                                            jsString(item.getStringVal("name"))).append(
                                            "\"};\n");
                            list.moveNext();
                        }

                        
                    } else {
                        // Fallback: the field prefix is used as the table name, and the first
                        // maxListItems names are selected in order. For example, "devicepool.name"
                        // queries table devicepool.
                        sql.append("SELECT FIRST ").append(maxListItems)
                                .append(" name FROM ").append(nodot).append(
                                        " ORDER BY name");

                        list.selectCustom(sql.toString());
                        int counter = 0;
                        while (!list.isEOF()) {
                            GenericItemObj item = list
                                    .getCurrentItem();
                            // Once counter reaches the limit, a localized "too many" entry with an
                            // empty value is added in place of further rows and the loop stops.
                            if (counter == maxListItems.intValue()) {
                                sb
                                        .append(nodot)
                                                .append("List").append("[")
                                        .append(nodot).append("List").append(
                                                ".length] = ")
                                        .append("{ text: \"").append(
                                                CMUIMessageResources
                                                        .getCMUIMessageResources(
                                                                "resource.Device")
                                                        .getMessage(
                                                                pageContext
                                                                        .getRequest()
                                                                        .getLocale(),
                                                                "gatewayMain.option.too.many"))
                                        .append("\", value: \"")
                                        .append("\"};\n");
                                break;
                            }
                            sb
                                    .append(nodot)
                                            .append("List").append("[").append(
                                                    nodot).append("List").append(
                                                    ".length] = ")
                                    .append("{ text: \"").append(
                                            jsString(item.getStringVal("name")))
                                    .append("\", value: \"").append(
                                            jsString(item.getStringVal("name"))).append(
                                            "\"};\n");
                            counter++;
                            list.moveNext();
                        }
                    }
                }
            }

            // Runs even when the utility list was null, closing the generated chain with a final
            // else.
            sb.append("\n");

            // If no field matched, the list holds only the prompt option.
            updateFunctions.append("     else {\n");
            updateFunctions.append("          f.utilityList.options[0] = new Option(\"").append(CMUIMessageResources.getCMUIMessageResources("resource.Device").getMessage(pageContext.getRequest().getLocale(), "gatewayMain.option.select.or.enter.text")).append("\", '');\n");
            updateFunctions.append("     }\n\n");
            // Makes sure an option is selected after the list is rebuilt, defaulting to the prompt
            // at index 0.
            updateFunctions.append("     if (f.utilityList.selectedIndex == -1) {\n");
            updateFunctions.append("          f.utilityList.selectedIndex = 0;\n");
            updateFunctions.append("     }\n");
            updateFunctions.append("}");

            // Appends the functions after all the arrays and then closes the script and HTML
            // comment wrappers.
            sb.append("\n").append(updateFunctions.toString()).append("\n").append("//End -->\n").append("</script>\n\n").append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n");
            String script = sb.toString();

            // Output is written only after the whole script is built, so a failure part-way writes
            // nothing from this tag.
            pageContext.getOut().write(script);
        } catch (Exception e) {
            // Exceptions are not rethrown; the page continues and the exception is stored for a
            // global exception handler under GLOBALS_EXCEPTION_KEY in request scope.
            LOG.error("TAGLIB EXCEPTION:", e);
            //store exception for global exception handler
            if (pageContext != null) {
                pageContext.setAttribute(
                        "GLOBALS_EXCEPTION_KEY"
                        , e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            // Closes only what is still open; after the limit lookup, these references are already
            // null.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException sqle) {
                LOG.error("TAGLIB EXCEPTION:", sqle);
                //store exception for global exception handler
                pageContext.setAttribute(
                        "GLOBALS_EXCEPTION_KEY"
                        , sqle, PageContext.REQUEST_SCOPE);
            }
        }
    }

    private static String jsString(String s) {
        if (s == null) {
            return s;
        }
        // Sixteen extra characters leave room for a few escapes before the builder has to grow.
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\u003C"); break;
                case '>': out.append("\\u003E"); break;
                case '&': out.append("\\u0026"); break;
                // U+2028 and U+2029 are escaped because older JavaScript engines treat them as
                // line terminators inside string literals.
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04X", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    public final String getFormClass() {
        return formClass;
    }

    /**
     * Must name a class on the classpath with a public no-argument getUtilityList returning a
     * LinkedList of strings.
     */
    public final void setFormClass(String _input) {
        formClass = _input;
    }

    public final String getForm() {
        return form;
    }

    public final String getScope() {
        return scope;
    }

    public final void setForm(String _input) {
        form = _input;
    }

    public final void setScope(String _input) {
        scope = _input;
    }

    /**
     * Must be set when a product field is listed without a whClause, because its value is compared
     * with equalsIgnoreCase.
     */
    public final String getTkclass() {
        return tkclass;
    }

    public final void setTkclass(String _input) {
        tkclass = _input;
    }

    public final String getCallpickuppatternusage() {
        return callpickuppatternusage;
    }

    /**
     * Stored and returned only; doTag never reads this value.
     */
    public final void setCallpickuppatternusage(String _input) {
        callpickuppatternusage = _input;
    }

    /**
     * Appended as text into the directory-number query.
     */
    public final String getDnpatternusage() {
        return dnpatternusage;
    }

    public final void setDnpatternusage(String _input) {
        dnpatternusage = _input;
    }

	/**
	 * @return Returns the whClause.
	 */
	public String getWhClause() {
		return this.whClause;
	}

	/**
	 * @param whClause The whClause to set.
	 */
	public void setWhClause(String whClause) {
		// Holds the parenthesised list text for the product query's "enum in" clause.
		this.whClause = whClause;
	}
}
