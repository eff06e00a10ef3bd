/*
 * Renders a grid of SQL results for a device summary page. doTag loads two message bundles: msgR
 * from the bundle attribute, used for the column headers, and msgRMain from
 * altapplicationresources when that is non-empty (otherwise the same bundle), used for the table
 * summary and the empty-result prompt. getResult runs each ';'-separated statement in sql through
 * one CCMConnector and turns every row into a FindListDisplayCols of string values. doTag then
 * writes a table with one header per ':'-separated key in dispCols and, for each row, one cell per
 * key, formatted by the matching ';'-separated entry of displayPattern. When no rows come back it
 * writes a div with the "prompt.noactive" text instead. Exceptions in doTag are logged and stored
 * in request scope under GLOBALS_EXCEPTION_KEY.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
* Shared class for device pages to view summary result info
*/
public class HeadsetSummaryTableTag extends SimpleTagSupport
{
	private static final Log LOG = LogFactory.getLog(HeadsetSummaryTableTag.class);
		
	private PageContext pageContext = null;
	private CMUIMessageResources msgR = null;
	private CMUIMessageResources msgRMain = null;
	
	private String form;
	private String classname;
	private String bundle;
	private String sql;
	private String dispCols;
    private String pagename;
	private boolean nopagelink = false;	
	private String otherwebapp = "ccmadmin";
	private String startIndex = "0";
	private String displayPattern;
	private String altapplicationresources = null;
    String webappsHome = null;
        
	/**
	 * @exception JspException
	 *
	 * Render out the HTML */

     @SuppressWarnings({ "rawtypes", "unchecked" })
	public final void doTag() throws JspException 
    {
         // Bundle names get this prefix, so a bundle attribute of "phone" loads "resource.phone".
         String resource = "resource.";
         pageContext = (PageContext)getJspContext();
         
     	 try
        {
            table mytable = null;
            if(getAltapplicationresources() != null && getAltapplicationresources().length() > 0){
            	msgRMain = CMUIMessageResources.getCMUIMessageResources(resource+getAltapplicationresources());
            }else{
            	msgRMain = CMUIMessageResources.getCMUIMessageResources(resource+getBundle());
            }
            msgR = CMUIMessageResources.getCMUIMessageResources(resource+getBundle());
            
            // getResult catches its own errors, so a failed query shows up here as fewer rows or
            // an empty list rather than as an exception.
            ArrayList<FindListDisplayCols> al = getResult();
            
            if (al != null)
            {
                if (al.size() > 0)
                {	
					mytable = new table();
					mytable.setClass("content-grid");
					mytable.setSummary(msgRMain.getMessageNoEscape( pageContext.getRequest().getLocale(), "table.summary.findListResult" ));
					mytable.setWidth("100%");
					
					tr headtr = new tr();
					// Each key plays three roles: header text, header id and, through dc[k], the
					// id of every cell in that column; the number of cells in a row also comes
					// from dc.length.
					String[] dc = getDispCols().split(":");
															
					for (int i = 0; i < dc.length; i++)
					{
                        String token = dc[i];
                        th newth = new th();
                        newth.setID(msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), token ));
                        newth.setTagText(msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), token ));
                        headtr.addElement(newth);
					}
					
			        mytable.addElement(headtr);

					for (int j = 0; j < al.size(); j++)
					{
                        FindListDisplayCols cols = al.get(j);

                        tr datatr = new tr();

                        // Zero-based row index: rows 0, 2 and 4 get the light stripe, and rows 1
                        // and 3 the dark one.
                        if ((j % 2) > 0) datatr.setClass("content-grid-stripe-dark");
                        else datatr.setClass("content-grid-stripe-light");
                            
                        // displayPattern needs at least as many ';'-separated entries as dispCols
                        // has keys, or cellList[k] throws. Example: dispCols "a:b" pairs with a
                        // pattern such as "buildDataText;buildDataTextLink,x,0,edit.do?key=".
                        String[] cellList = getDisplayPattern().split(";");
                        
						for (int k = 0; k < dc.length; k++)
						{ 
							td newtd = new td(); 
							String dPattern[] = cellList[k].split(",");
                                
                            // The value comes from column k of the row, escaped. The trailing
                            // &nbsp; keeps an empty cell from collapsing.
                            if (dPattern[0].equals("buildDataText"))
                               newtd.setTagText( (escapeHtml(getColValue(k, cols)) + "&nbsp;"));
                            else if (dPattern[0].equals("buildDataTextLink"))
                            {
                            	// pattern: type,?,key column index,link action
                            	String hyperLinkText[] = cellList[k].split(",");
                            	// Example: the entry "buildDataTextLink,x,0,edit.do?key=" shows
                            	// column k's value as the link text and takes the key from column
                            	// 0, so a key of "ab cd" yields the href "edit.do?key=ab%20cd".
                            	// The second field is not read.
                            	newtd.setTagText( (getHyperLink(hyperLinkText[3], getColValue(k, cols),getColValue(Integer.parseInt(hyperLinkText[2]), cols)) + "&nbsp;"));
                            }
        					newtd.setNoWrap(true);
        						
        					newtd.setID(msgR.getMessageNoEscape( pageContext.getRequest().getLocale(), dc[k] ));
        					datatr.addElement(newtd);
  						}
						mytable.addElement(datatr);
					}
               	 }
                else
                {
               		 LOG.debug("RESULT was EMPTY!!!");
                }
            }

            // mytable stays null whenever no rows came back, including when every query failed, so
            // the prompt takes the table's place.
            if( mytable == null ) {
                pageContext.getOut().write("<div>" +
                		msgRMain.getMessageNoEscape( pageContext.getRequest().getLocale(), "prompt.noactive" ) +
                		"</div>");
            } else {
                pageContext.getOut().write(mytable.toString());
            }
        }   
        catch (Exception e)
        {
        	 LOG.error("TAGLIB EXCEPTION:", e); 
             if (pageContext != null) {
                 pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
             }
        }
    }

	/**
	 * getResult : runs each ';'-separated query and collects the rows
	 * 
	 * @return list of FindListDisplayCols, one per row
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	protected final ArrayList getResult() throws Exception
	{
    	// A single connector serves every statement and is closed in the finally block, even when
    	// a query fails.
    	ArrayList<FindListDisplayCols> result = new ArrayList<FindListDisplayCols>();
		CCMConnector con = new CCMConnector();

		try
		{
			LOG.info("----------------------------> This SQL value from UI : " + sql);
            // Splitting on ';' means no statement can itself contain a semicolon; a null sql
            // throws here, and because the catch below handles it, the result is an empty list.
            String[] sqlList = getSql().split(";");
			 
			for(int i=0; i<sqlList.length; i++)
			{
	            ResultSet rs = null;
	            String execSql = sqlList[i];
                        
                LOG.info("SQL for building result table: " + execSql);
                rs = con.executeQuery(execSql);
                LOG.info("SQL Complete");

                ResultSetMetaData rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();

                while (rs.next())
                {
                    FindListDisplayCols cols = new FindListDisplayCols();

                    // JDBC columns are numbered from 1; each converted column is passed to setCol
                    // in select order, and doTag later reads columns back by display position
                    // through getColValue.
                    for (int j = 1; j <= columnCount; j++)
                    {
                        ColumnDef col = new ColumnDef();
                        col.setColName(rsmd.getColumnLabel(j));
                                
                        switch (rsmd.getColumnType(j))
                        {
                            case java.sql.Types.BIT :
                            // Boolean-like types become "true" or "false"; a SQL NULL reads as
                            // false through getBoolean.
                            case java.sql.Types.BOOLEAN :
                            case java.sql.Types.OTHER :
                                col.setStringVal(Boolean.toString(rs.getBoolean(col.getColName())));
                                break;

                            case java.sql.Types.BIGINT:
                            {
                                // This first getLong is there only so that wasNull can be checked;
                                // a NULL BIGINT leaves the string value unset, which getColValue
                                // shows as "".
                                rs.getLong(col.getColName());
                                if( !rs.wasNull() )
                                    col.setStringVal(Long.toString(rs.getLong(col.getColName())));
                                break;
                            }

                            case java.sql.Types.DECIMAL :
                            case java.sql.Types.INTEGER :
                            case java.sql.Types.SMALLINT :
                                // getInt returns 0 for a SQL NULL, so a NULL in these types
                                // displays as "0"; DECIMAL is also read as an int.
                                col.setStringVal(Integer.toString(rs.getInt(col.getColName())));
                                break;
                                        
                            case java.sql.Types.LONGVARCHAR :
                            case java.sql.Types.VARCHAR :
                            case java.sql.Types.CHAR :
                                // Text types are read by position, while the other types are read
                                // by column label.
                                col.setStringVal(rs.getString(j));
                                break;

                            default :
                                LOG.error("Error during the retrieval of column to display");
                                // Any other SQL type aborts this statement and all the remaining
                                // ones; rows already collected are kept, because the catch below
                                // only logs.
                                throw new Exception("Unexpected datatype "+ rsmd.getColumnType(j) + " in display column list " + rsmd.getColumnLabel(j));
                        }

                        cols.setCol(col);
                    }
                    result.add(cols);
                }
			}
		}
		catch (Exception e)
		{
			LOG.error("EXCEPTION CAUGHT WHILE EXECUTING SQL :", e);
		}
		finally
		{
			if (con != null) {con.close();}
		}
		LOG.info("------------> The getResult size is : " + result.size());
		return result;
	}
	
	/**
	 * @param index
	 * @param cols
	 * @return the column value, or an empty string if there is none
	 * @throws Exception
	 */
	protected final String getColValue(int index, FindListDisplayCols cols) throws Exception
	{
		if (cols == null)
		{
			throw new Exception("Invlaid parameter value, cols is null.");
		}

		String value = null;
		
		// index is the display position passed from doTag; a missing column and a null string
		// value both come back as "".
		ColumnDef cd = cols.getCol(index);
        
		if (cd != null)
        {
            value = cd.getStringVal();
        }
        
        if (value == null)
        {
            value = "";
        }
            	
        return value;
	}		
	
	public final String getForm() {
		return form;
	}

	public final void setForm(String form) {
		this.form = form;
	}

	public final String getClassname() {
		return classname;
	}

	public final void setClassname(String classname) {
		this.classname = classname;
	}

	public final String getBundle() {
		return bundle;
	}

	public final void setBundle(String bundle) {
		this.bundle = bundle;
	}

    public final String getSql() {
		return sql;
	}

	public final void setSql(String sql) {
		this.sql = sql;
	}

	public final String getPagename() {
		return pagename;
	}

	public final void setPagename(String pagename) {
		this.pagename = pagename;
	}
	
	public boolean getNopagelink()
    {
		return this.nopagelink;
	}

	public void setNopagelink(boolean nopagelink)
    {
		this.nopagelink = nopagelink;
	}
	
	public final String getOtherwebapp() {
		return otherwebapp;
	}

	public final void setOtherwebapp(String otherwebapp) {
		this.otherwebapp = otherwebapp;
	}
	
	private final String getWebappsHome()
    {
        if (System.getProperty("catalina.home") == null)
        {
            return "/localview/sample-view/vob/ccm/Projects";
        }
        else
        {
            return System.getProperty("catalina.home") + "/webapps";
        }
    }
	
    public String getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}
	
	public String getDisplayPattern() {
		return displayPattern;
	}

	public void setDisplayPattern(String displayPattern) {
		this.displayPattern = displayPattern;
	}

	public String getAltapplicationresources() {
		return altapplicationresources;
	}
	
	public void setAltapplicationresources(String val) {
		altapplicationresources=val;
	}
	
	public String getDispCols() {
		return dispCols;
	}
	
	public void setDispCols(String dispCols) {
		this.dispCols = dispCols;
	}

    public static String getHyperLink(String action, String value, String key){
        		// action is used as given, so it must already be valid inside a double-quoted
        		// attribute; spaces in key become %20 before escaping, and value is escaped for
        		// the link text.
        		String anchor = "<a href=\"" + action + escapeHtml(key.replaceAll(" ", "%20")) + "\" class=\"cuesTextLink\">" + escapeHtml(value) + "</a>";
            return anchor;
         }

    /**
     * Replaces &, <, >, " and ' with entities in a single pass and returns null for null; for
     * example, Tom's <b> becomes Tom&#39;s &lt;b&gt;.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


}
