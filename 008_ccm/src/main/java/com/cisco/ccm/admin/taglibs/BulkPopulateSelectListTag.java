/*
 * Writes a JavaScript block that refills a secondary HTML select list whenever a value is picked
 * in a primary one. doTag loads the form bean's class, calls its getSecondaryList through
 * reflection, and for each returned entry emits a client-side array of text/value pairs plus one
 * branch in a generated updateSecondaryList function. Entries "1" to "24" get localized names from
 * a type table, while any other entry is read as a table whose name column supplies the options. A
 * row cap read from the database is cached as a page attribute, so later tags on the same page
 * skip that query. Failures inside doTag are logged and stored in request scope rather than
 * thrown.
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

/**
 * The JSP container sets the attributes before doTag runs; formClass, form, scope, propertyname
 * and primarypropname are the ones doTag reads.
 */
public class BulkPopulateSelectListTag extends SimpleTagSupport {

    /**
     * Starting capacity for the StringBuffers, which grow past it as needed.
     */
    private static final int BUFFER_LENGTH = 128;
    private static final Log LOG = LogFactory.getLog(BulkPopulateSelectListTag.class);
	//Fields
	private String formClass = null;
	/**
	 * Attribute name under which the form bean is stored, looked up in the session or the request
	 * depending on scope.
	 */
	private String form;
	/**
	 * Only "session", in any letter case, selects the session; any other value, null included,
	 * makes doTag read the bean from the request.
	 */
	private String scope;
	
	// Select list attributes
	private String tkclass;
	private String callpickuppatternusage;
	private String dnpatternusage;
	/**
	 * Name of the secondary select in the page's first form; it is pasted verbatim into the
	 * generated JavaScript as f.<name>.
	 */
	private String propertyname;
        /**
         * Name of the primary select in the first form; its current value picks which generated
         * branch fills the secondary list.
         */
        private String primarypropname;
        /**
         * Package prefix joined with a type-table class name to load that class by reflection.
         */
        private static final String TYPETABLE_PACKAGE = "com.cisco.ccm.dbl.TypeTables";

        /**
         * Builds the whole script in memory and writes it once at the end, so output appears only
         * if every step before the write succeeds.
         */
        @Override
	public final void doTag() throws JspException {
		//Declarations
		StringBuffer sb = new StringBuffer(BUFFER_LENGTH);
		// Keeps the two generated functions apart so that all array declarations come first in the
		// output, followed by the functions.
		StringBuffer updateFunctions = new StringBuffer(BUFFER_LENGTH);
		// Entries returned by the form's getSecondaryList; each must be a String, since the loop
		// casts it.
		LinkedList hm = null;
		CCMConnector con = null;
		Statement stmt = null;
		ResultSet rs = null;
                String appendpropname ="";
                String appendprimpropname = "";

		//Additional Declarations
		PageContext pageContext = (PageContext) getJspContext();

		try {
			Class theClass = null;
		
		
			// Try to get the form object class
			try {
				// A null formClass makes forName throw as well; this JspException and every other
				// failure in the try end up in the catch below, so doTag does not pass them on.
				theClass = Class.forName(formClass);
			} catch (ClassNotFoundException e) {
				throw new JspException(e.getMessage());
			}
	
			// Open DB connection
		  con = new CCMConnector();
          // The statement is used only for the single ProcessConfig lookup below.
          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
           	
		  // Get the max items we can return in a list.
		  // It is stored in the DB in the ProcessConfig table.
          // This is done only once per page, so we just get the int and stick it in a page attribute.
          Integer maxListItems = (Integer)pageContext.getAttribute("CCMAdminMaxItemsInList");
          // When an earlier tag on the page already cached the value, the query is skipped and the
          // connection stays open until the finally block closes it.
          if (maxListItems == null) {
               LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
               rs = stmt.executeQuery("SELECT paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' AND tkService=11");
               if (rs.next()) {
                    maxListItems = Integer.valueOf(rs.getInt("paramValue"));
               } else {
                    // With no configured row the cap is Integer.MAX_VALUE, so table lists are in
                    // effect uncapped.
                    maxListItems = Integer.valueOf(Integer.MAX_VALUE);
               }
               // Resources are closed and nulled here so the finally block does not close them a
               // second time.
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
               con.close();
               con = null;

               // Page scope keeps the cap only for the current page, so each new page reads it
               // again.
               pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
          }

	 
		  // The method is looked up with no parameter types and invoked with no arguments on the
		  // bean named by form; a missing method or bean raises an exception that the outer catch
		  // handles.
		  Method theMethod = theClass.getMethod("getSecondaryList", (Class[])null);
		  if (theMethod != null) {
			  if ("session".equalsIgnoreCase(getScope()) == true) {
			        hm = (LinkedList) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
			  } else {
                      hm = (LinkedList) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
			  }
		  }
          	
                 appendpropname = getPropertyname();
                 appendprimpropname = getPrimarypropname();
                 // When the list is null, sb stays empty and an empty string is written.
                 if (hm != null) {
                             // The first generated function, updatePrimaryList, copies the text of
                             // the selected secondary option into the searchString field when that
                             // option's value is not empty.
                             sb.append("<!-- ******* BEGIN OF GENERATED SECONDARY SELECT LISTS ******* -->\n\n")
                                .append("<script language=\"JavaScript\" type=text/javascript>\n")
                                .append("<!-- Begin \n");

 // Build a method that will update the search string each time the primary select list changes
	 				updateFunctions.append("function updatePrimaryList() {\n")
	 				    .append("     f = document.forms[0];\n")
	 				    .append("     if (f." + appendpropname + ".selectedIndex != -1) {\n")
                                            .append("          if (getValue(f." + appendpropname + ") != \"\")\n")
                    .append("             f.searchString.value = f."+appendpropname+"[f."+appendpropname+".selectedIndex].text;\n")
                                            .append("     }\n")
	 				    .append("}\n\n");

 // Start the second and subsequent updateFunctions
 				updateFunctions.append("function updateSecondaryList() {\n")
     .append("     var f = document.forms[0];\n\n")
     .append("     // clear the list\n")
     .append("     f." + appendpropname + ".selectedIndex = -1;\n")
     .append("     document.forms[0]." + appendpropname + ".length = 0;\n")
     .append("     updatePrimaryList();\n\n");

 // Build the sublists and the updateSecondaryList method
 				 	       boolean isFirst = true;
				             // updateSecondaryList first clears the secondary list and calls
				             // updatePrimaryList, then each entry adds one array declaration to sb
				             // and one branch to the function.
				             for (Iterator it = hm.iterator(); it.hasNext();) {
								 String value = (String)it.next();
                                                                 // realvalue keeps the unprefixed entry for the
                                                                 // comparison against the primary value and for the
                                                                 // SQL.
                                                                 String realvalue = value;
								 // The underscore prefix keeps numeric entries usable as
								 // JavaScript names: entry "3" becomes the array _3List, and entry
								 // "DevicePool" becomes _DevicePoolList.
								 value = "_" + value;
								 sb.append("var ").append(value).append("List").append(" = new Array();\n\n");
								 if (isFirst) {
				    				 // The first branch opens the if chain and later entries
				    				 // extend it with else if. The trailing else appended after
				    				 // the loop closes the chain. When the list is empty, a plain
				    				 // block is emitted in place of that else.
				    				 updateFunctions.append("     if (getValue(f.").append(appendprimpropname).append(") == \"");
								     isFirst = false;
								 } else {
				    				 updateFunctions.append("     else if (getValue(f.").append(appendprimpropname).append(") == \"");
								 }
								
								 // Each branch puts the localized "not selected" text at option 0
								 // with an empty value, then copies the array so that array item i
								 // lands at option i+1.
								 updateFunctions.append(realvalue).append("\") {\n")
                 .append("          f." + appendpropname + ".options[0] = new Option(\"").append(TagUtils.getInstance().message(pageContext, "bulkadministration", "org.apache.struts.action.LOCALE", "bulkfileupload.transaction.notselected")).append("\", '');\n")
								 .append("          for (var i=0; i < ").append(value).append("List").append(".length; i++) {\n")
								           .append("               f." + appendpropname + ".options[i+1] = new Option(").append(value).append("List").append("[i].text, ").append(value).append("List").append("[i].value);\n")
				    			   .append("          }\n")
								 .append("     }\n");

				                 FastAccess list = new FastAccess();
				
								 StringBuffer sql = new StringBuffer(BUFFER_LENGTH);
                                 // Only the exact strings "1" to "24" take this branch;
                                 // case-insensitive matching changes nothing for digits, so "03"
                                 // or " 3" are treated as table names.
                                 if("1".equalsIgnoreCase(realvalue) || "2".equalsIgnoreCase(realvalue) || "3".equalsIgnoreCase(realvalue) || "4".equalsIgnoreCase(realvalue) || "5".equalsIgnoreCase(realvalue) ||
                                    "6".equalsIgnoreCase(realvalue) || "7".equalsIgnoreCase(realvalue) || "8".equalsIgnoreCase(realvalue) || "9".equalsIgnoreCase(realvalue) || "10".equalsIgnoreCase(realvalue) ||
                                    "11".equalsIgnoreCase(realvalue) || "12".equalsIgnoreCase(realvalue) || "13".equalsIgnoreCase(realvalue) || "14".equalsIgnoreCase(realvalue) || "15".equalsIgnoreCase(realvalue) ||
                                    "16".equalsIgnoreCase(realvalue) || "17".equalsIgnoreCase(realvalue) || "18".equalsIgnoreCase(realvalue) || "19".equalsIgnoreCase(realvalue) || "20".equalsIgnoreCase(realvalue) ||
                                    "21".equalsIgnoreCase(realvalue) || "22".equalsIgnoreCase(realvalue) || "23".equalsIgnoreCase(realvalue) || "24".equalsIgnoreCase(realvalue)) 
                                 {
                                      sql.append("SELECT enum,name from typebatfunction where allowsuploading='t' and tkbattarget=" + realvalue + " ORDER BY enum");
                                      list.selectCustom(sql.toString());                                    
                                      String className = "TypeBATFunction";
                                      // Options come from EnumUtil in the request's locale, with
                                      // the same filter and ordering as the query above.
                                      Locale locale = pageContext.getRequest().getLocale();
                                      // A missing type-table class throws ClassNotFoundException
                                      // into the outer catch.
                                      Class tableClass = Class.forName(TYPETABLE_PACKAGE + "." + className);
                                      List optList = null;
                                      String whereClause = "allowsuploading='t' and tkbattarget=" + realvalue;
                                      String orderBy = "enum";
                                      String optLabel = null;
                                      String optValue = null;
                                      optList = EnumUtil.getLocalizedStrings(tableClass,locale, whereClause, orderBy);
                                      SelectOption selOpt = null;
                                      // The maxListItems cap is not applied in this branch; every
                                      // option returned is written.
                                      for(int i = 0; i < optList.size(); i++)
                                      {
                                             selOpt = (SelectOption) optList.get(i);
                                             optLabel = selOpt.getText();
                                             optValue = selOpt.getVal();
                                             sb.append(value).append("List").append("[").append(value).append("List").append(".length] = ").append("{ text: \"").append(optLabel).append("\", value: \"").append(optValue).append("\"};\n");
                                         }
                                    }
                                    else
                                    {                                    
									 
									         // The entry itself is the table name here, so a list
									         // entry "Foo" reads from table "Foo".
									         sql.append("SELECT name FROM ").append(realvalue).append(" ORDER BY name");
									         list.selectCustom(sql.toString());
            
									         // Counts the rows written so far; the cap is compared
									         // against it.
									         int counter = 0;
                                             for (; list.isEOF() == false; list.moveNext()) {
									             GenericItemObj item = list.getCurrentItem();
									             // Once counter reaches the cap, continue skips both
									             // the append and the increment, so the remaining
									             // rows are read but not written; with a cap of 3,
									             // rows 1 to 3 are written and row 4 onward is
									             // dropped, and a cap of 0 writes none.
									             if (counter == maxListItems.intValue()) {
									                continue;
									             }
									
									             // The name column serves as both the displayed text
									             // and the option value.
									             sb.append(value).append("List").append("[").append(value).append("List").append(".length] = ")
									                .append("{ text: \"").append(item.getStringVal("name")).append("\", value: \"").append(item.getStringVal("name")).append("\"};\n");
                
                                    counter++;
                                }
                    }                  
            }

            sb.append("\n");
			 // The closing default branch, taken when the primary value matches no entry, shows
			 // only the "not selected" option; the check after it selects index 0 whenever no
			 // option is selected.
			 updateFunctions.append(isFirst ? "     {\n" : "     else {\n")
			     .append("          f." + appendpropname + ".options[0] = new Option(\"").append(TagUtils.getInstance().message(pageContext, "bulkadministration", "org.apache.struts.action.LOCALE", "bulkfileupload.transaction.notselected")).append("\", '');\n")
				     .append("     }\n\n")
                                     .append("     if (f." + appendpropname + ".selectedIndex == -1) {\n")
                                     .append("          f." + appendpropname + ".selectedIndex = 0;\n")
                                     .append("     }\n")
				     .append("}");
                        // The functions follow all the array declarations, and then the script
                        // element and its HTML comment are closed.
                        sb.append("\n")
			    .append(updateFunctions.toString()).append("\n")
				.append("//End -->\n").append("</script>\n\n")
                                .append("<!-- ******* END  OF GENERATED UTILITY LISTS ******* -->\n");
                  }

			String script = sb.toString();
			
			// Writes through the Struts TagUtils helper to the page's current output.
			TagUtils.getInstance().write(pageContext, script);

		 } catch (Exception e) {
			 // The exception is stored under the Struts Globals.EXCEPTION_KEY request attribute
			 // and the page goes on rendering without this script.
			 LOG.error("TAGLIB EXCEPTION:",e);
			if (pageContext != null) {
				pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
			}
		 } finally {
			 // Closes whatever the cap lookup left open, nulling each reference after closing it.
			 try {
			     if (rs != null) {
					rs.close();	
					rs = null;			
			     }
			     if (stmt != null) {
				    stmt.close();	
					stmt = null;			
			     }
			     if (con != null) {
				    con.close();
					con = null;
			     }
             } catch (SQLException sqle) {
            	 // A failure while closing is logged and stored under the same request attribute,
            	 // replacing any exception the catch above stored there.
            	 LOG.error("TAGLIB EXCEPTION:",sqle);
            	 pageContext.setAttribute(Globals.EXCEPTION_KEY, sqle, PageContext.REQUEST_SCOPE);
		     }
		}
	 
	}

	//Getter and setter methods
	public final String getFormClass() {
		return formClass;
	}

	/**
	 * An unknown or null class name leads to an exception in doTag that is logged rather than
	 * thrown.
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

	public final String getTkclass() {
		return tkclass;
	}

	public final void setTkclass(String _input) {
		tkclass = _input;
	}

	public final String getCallpickuppatternusage() {
		return callpickuppatternusage;
	}

	public final void setCallpickuppatternusage(String _input) {
		callpickuppatternusage = _input;
	}

	public final String getDnpatternusage() {
		return dnpatternusage;
	}

	public final void setDnpatternusage(String _input) {
		dnpatternusage = _input;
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
        this.primarypropname = string;
    }
}
