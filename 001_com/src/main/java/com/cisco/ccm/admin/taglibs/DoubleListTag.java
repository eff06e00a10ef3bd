/*
 * Writes an inline JavaScript function that refills one select box of the page's first form
 * according to the value of another field. sql1 is run once, and the comparisonValue column of
 * each result row is collected. For each collected value, sql2 with that value appended as a
 * literal is run. Its wantedText/wantedValue rows become new Option entries inside an if/else-if
 * branch testing that value. All dependent lists are thus fetched at render time and embedded in
 * the page. Errors are logged and stored in request scope under Globals.EXCEPTION_KEY, and the
 * connector is closed in finally.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class DoubleListTag  extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(AuthenticationModeTag.class);
    private String sql1;
    private String sql2;
    /**
     * Name of the sql1 result column whose values drive the branches and are appended to sql2.
     */
    private String comparisonValue;
    private boolean intValue;
    private String wantedText;
    private String wantedValue;
    private String jsCompare;
    private String jsReplace;
    private PageContext pageContext = null;

    /**
     * Method doTag.
     * 
     * @throws JspException
     */
    public final void doTag() throws JspException {
        CCMConnector con = null;
        this.pageContext = (PageContext) getJspContext();
        // The whole script is built here and written only after every query has succeeded, so a
        // failure emits nothing.
        StringBuffer sb = new StringBuffer();
        try 
        {
            con = new CCMConnector();
            // The same Statement runs every sql2 query; executing a new query on a JDBC Statement
            // closes its current ResultSet, which is why sql1 results are copied into list1 before
            // the loop.
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            LOG.debug("SQL1 :: " + getSql1());
            ResultSet rs = stmt.executeQuery(getSql1());

            sb.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (AuthenticationMode) ******* -->\n");
            sb.append("<script language=\"JavaScript\" type=text/javascript>\n");
            sb.append("<!-- Begin \n");
            sb.append("\n");

            // listCtr ends equal to list1's size and bounds the branch loop.
            int listCtr = 0;
            int i=0;
            LinkedList list1 = new LinkedList();

            while (rs.next())
            {
                String list1Value=null;
                // With intValue set the column is read with getInt and turned into a plain decimal
                // string, e.g. 7 becomes "7".
                if (getIntValue())
                {
                    list1Value = "" + rs.getInt(comparisonValue);
                } else {
                    list1Value = rs.getString(comparisonValue);
                }

                // Store in local linked list
                list1.addLast(list1Value);                
                LOG.debug("list1Value :: " + list1Value + " = " + listCtr);
                listCtr++;
            }

            sb.append("\n");
            // The function name is built by concatenation, e.g. jsCompare "mode" yields
            // onmodeChange(), reading document.forms[0].mode.value.
            sb.append("function on" + getJsCompare() + "Change()\n");
            sb.append("{\n");
            sb.append("   var compareVal = document.forms[0]." + getJsCompare() + ".value;\n");
            sb.append("   var replaceVal = document.forms[0]." + getJsReplace() +";\n");
            sb.append("\n");
            sb.append("   // Reset the box to empty\n");
            // Clearing the options first means a value matching no branch leaves the target list
            // empty.
            sb.append("   replaceVal.options.length = 0;\n");

            for (i=0;i<listCtr;i++)
            {
                // The first value opens "if" and each later one emits "} else if", closing the
                // previous branch; values "A" and "B" yield if (compareVal == "A") {...} else if
                // (compareVal == "B") {...}.
                if (i == 0)
                {
                    sb.append("  if (compareVal == ");
                } else {
                    sb.append("  } else if (compareVal == ");
                }
                // String values are double-quoted in the script and integer values are left bare;
                // both go through jsEscape.
                if (!(getIntValue()))
                {
                    sb.append("\"");
                }
                sb.append(jsEscape(list1.get(i)));
                if (!(getIntValue()))
                {
                    sb.append("\"");
                }
                sb.append(") {\n");

                // sql2 is used as a prefix with the value appended, e.g. "SELECT ... WHERE fk="
                // plus string value O'Neil gives ...fk='O''Neil'.
                String sql = getSql2();
                if (!(getIntValue()))
                {
                    sql += "'";
                }
                // quotes inside a string literal are doubled
                sql += getIntValue() ? list1.get(i) : String.valueOf(list1.get(i)).replace("'", "''");
                if (!(getIntValue()))
                {
                    sql += "'";
                }

                LOG.debug("SQL2 :: " + sql);
                ResultSet rs2 = stmt.executeQuery(sql);
                // Option indexes restart at 0 for each branch.
                int list2Ctr = 0;
                
                while (rs2.next()) 
                {
                     // Text and value are escaped with jsEscape because they are placed inside
                     // double-quoted JavaScript strings.
                     sb.append("      replaceVal.options[" + list2Ctr + "] = new Option(\"" + jsEscape(rs2.getString(wantedText)) + "\",\"" + jsEscape(rs2.getString(wantedValue)) + "\");\n");
                     list2Ctr++;
                } // while loop rs2
            } // for loop list1

            // close the if/else chain only if one was opened
            if (listCtr > 0) {
                sb.append("  }\n");
            }
            sb.append("}\n");
            sb.append("//End -->\n");
            sb.append("</script>\n");
            sb.append("<!-- ******* END  OF GENERATED JAVASCRIPTS (AuthenticationMode) ******* -->\n");
            
            TagUtils.getInstance().write(this.pageContext, sb.toString());
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (this.pageContext != null) {
                this.pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    private static String jsEscape(Object value) {
        String s = String.valueOf(value);
        StringBuffer out = new StringBuffer(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                out.append("\\u").append("0000".substring(hex.length())).append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Returns the sql1.
     * 
     * @return String
     */
    public final String getSql1() {
        return this.sql1;
    }

    /**
     * Sets the sql1.
     * 
     * @param _sql1
     *            The sql1 to set
     */
    public final void setSql1(String _sql1) {
        this.sql1 = _sql1;
    }

    /**
     * Returns the sql2.
     * 
     * @return String
     */
    public final String getSql2() {
        return this.sql2;
    }

    /**
     * Sets the sql2.
     * 
     * @param _sql2
     *            The sql2 to set
     */
    public final void setSql2(String _sql2) {
        this.sql2 = _sql2;
    }

    /**
     * Returns the comparisonValue.
     * 
     * @return String
     */
    public final String getComparisonValue() {
        return this.comparisonValue;
    }

    /**
     * Sets the comparisonValue.
     * 
     * @param _comparisonValue
     *            The comparisonValue to set
     */
    public final void setComparisonValue(String _comparisonValue) {
        this.comparisonValue = _comparisonValue;
    }  
    
    
    
    // Do I get an integer value from the query? 
    // (or do I get a string)
    public final boolean getIntValue() {
        return intValue;
    }
        
    /**
     * True makes doTag read comparisonValue with getInt and emit it unquoted in both the script
     * and sql2.
     */
    public final void setIntValue(boolean _intValue) {
        this.intValue = _intValue;
    }  
    
    



    /**
     * Returns the wantedValue.
     * 
     * @return String
     */
    public final String getWantedValue() {
        return this.wantedValue;
    }

    /**
     * Column of each sql2 row used as the new Option's value.
     */
    public final void setWantedValue(String _wantedValue) {
        this.wantedValue = _wantedValue;
    }  

    /**
     * Returns the wantedText.
     * 
     * @return String
     */
    public final String getWantedText() {
        return this.wantedText;
    }

    /**
     * Column of each sql2 row used as the new Option's display text.
     */
    public final void setWantedText(String _wantedText) {
        this.wantedText = _wantedText;
    }  
    
    
    /**
     * Returns the jsCompare.
     * 
     * @return String
     */
    public final String getJsCompare() {
        return this.jsCompare;
    }

    /**
     * Name of the form field whose value is compared; it is also part of the generated function
     * name.
     */
    public final void setJsCompare(String _jsCompare) {
        this.jsCompare = _jsCompare;
    } 

    /**
     * Returns the jsReplace.
     * 
     * @return String
     */
    public final String getJsReplace() {
        return this.jsReplace;
    }

    /**
     * Name of the select field in the first form whose options are rebuilt.
     */
    public final void setJsReplace(String _jsReplace) {
        this.jsReplace = _jsReplace;
    } 



}
