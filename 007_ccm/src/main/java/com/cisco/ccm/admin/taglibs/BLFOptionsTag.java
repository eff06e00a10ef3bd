/*
 * Renders HTML option elements for one row of a matrix list held in the request. It picks the row
 * by matrixIndex and preselects the option whose value equals that row's getFknumplan value. The
 * form bean is named by the form attribute, and its class by classname; both are used through
 * reflection. The bean caches the built option list and a row count, so the database query runs
 * only when the bean holds no list yet. doStartTag calls createTagHTML, which calls
 * buildOptionList when the bean has no list and then createHTML; doStartTag then writes the result
 * and always calls cleanup. The list is cut at a configured maximum, and a page attribute tells
 * the page whether to show a find button.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

/**
 * <p>Renders a set of &lt;option&gt; elements for a BLF select tag.
 * 
 *
 */

public class BLFOptionsTag extends CCMTableOptionsTag {
    
    private static final Log LOG = LogFactory.getLog(BLFOptionsTag.class);
    
    /**
     * Either a fully qualified class name, or a simple name that gets the forms package prefix;
     * see doStartTag.
     */
    private String classname;

    /**
     * Set again on each doStartTag and createTagHTML call, so it always matches the current
     * classname.
     */
    private Class theClass = null;

    /**
     * Index into the request's "defaultmatrix" list. It is stored as an int but exposed as a
     * String.
     */
    private int matrixIndex;
    private String form;
    /**
     * Total rows read by the last buildOptionList call, counting rows past the list limit;
     * createTagHTML stores it on the form as the DN count.
     */
    private int dnCnt;
    /**
     * One option element, created in createTagHTML and reused by addOption for every option, so
     * style and class set once carry over to all of them.
     */
    private org.apache.ecs.xhtml.option opt;
    /**
     * Opened in the constructor and released by cleanup; stmt is the statement getMaxListSize uses
     * during createTagHTML.
     */
    CCMConnector		            con = null;
    Statement stmt = null;

    /**
     * Construct an empty <code>BLFOptionsTag</code> object.
     */
    public BLFOptionsTag() {   
        /** Connect to the database */
        try{
          // A failure here is only logged, which leaves con and stmt null.
          con = new CCMConnector();
          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
        } catch (Exception ex) {
          LOG.error("BLFOptionsTag: Error constructing class.");
	      LOG.error(ex.toString());
        }
        
    }
    
    /**
     * Free resources allocated to this tag instance
     */
     public void cleanup() {
            // Sets both fields to null after closing so a second cleanup call does nothing.
            if (stmt != null) {
                try {
                    stmt.close();
                    stmt=null;
                } catch (SQLException sqlEx) {
                  LOG.error("BLFOptionsTag: Error closing statement.");
                }
            }
            if(con!=null){
                con.close();
                con=null;
            }
    }
    
    /**
     * Render the tag.
     * 
     * @exception JspException if a JSP exception has occurred
     * 
     */
    public int doStartTag() throws JspException {

        try {

            String html = null;
            StringBuffer strBuffer = new StringBuffer();
            
            // A dot anywhere past the first character marks a fully qualified name; "MyForm"
            // becomes the forms package plus ".MyForm", while "a.b.MyForm" is used as given.
            if (getClassname().indexOf(".")>0) {
                theClass = Class.forName(getClassname());
            } else {
                theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());
            }
        
            LOG.debug("DD BLFOT matrixIndex:"+getMatrixIndex());
            
            // This call and the matrix lookup below only feed debug logging, but a missing form
            // attribute or a bad index throws here and ends in the catch block.
            Method theMatrixSizeMethod = theClass.getMethod("getDefaultmatrixsize",(Class []) null);

            Object matrixSize = theMatrixSizeMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object []) null);
            
            Object temp = pageContext.getRequest();
            
            LOG.debug("DD matrix size:"+matrixSize.toString());
                        
            ArrayList matrixList = (ArrayList)pageContext.getRequest().getAttribute("defaultmatrix");
            
            // matrixIndex is parsed back from its String form; an index outside the list throws
            // IndexOutOfBoundsException.
            BLFMatrix matrix = (BLFMatrix)matrixList.get(Integer.parseInt(getMatrixIndex()));
            
            LOG.debug("DD matrix.getFknumplan(),matrix.getDnorpattern():"+matrix.getFknumplan()+","+matrix.getDnorpattern());
            
            /** Build out the options from the database */
            html = createTagHTML(pageContext);

            LOG.debug("DD getMatchecOption:"+getMatchedOption());
            
            // setNumOfDNs takes an Integer, so the lookup needs the exact parameter type.
            Class IntegerClass[] = new Class[1];
            IntegerClass[0] = (Class.forName("java.lang.Integer"));
            
            Method theMethod3 = theClass.getMethod("setNumOfDNs",IntegerClass);
            
            Object[] obj3 = new Object[1];
            // Replaces the count that createTagHTML may have just stored with the inherited
            // getNumOfEntries value.
            obj3[0] = getNumOfEntries();
            
            // The form bean is the request attribute named by form; a null there makes invoke
            // throw.
            theMethod3.invoke(pageContext.getRequest().getAttribute(getForm()),obj3);
            
            StringBuffer bif = new StringBuffer();
            
            bif.append(html);

            /** Make sure we have some html */
            if (html == null) {
                LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed");
                return -1;
            }
          
            /** Write out the html */
            ResponseUtils.write(pageContext, bif.toString());
                
        } catch (Exception e) {

            // Every failure above, including reflection and casting errors, is logged and stored
            // under the Struts exception key in request scope instead of being thrown.
            LOG.error("TAGLIB EXCEPTION:", e);
            // Expose error as an exception
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                                          PageContext.REQUEST_SCOPE);
            }
            return SKIP_BODY;
            
        } finally {
            // Runs on success, error and early return alike, so the constructor's connection is
            // closed after each render.
            this.cleanup();
        }
        
        return SKIP_BODY;
        
    }
    
    public final String getClassname() {
        return classname;
    }
    
    public final void setClassname(String _classname) {
        this.classname = _classname;
    }
    
    public final void setMatrixIndex(String _matrixIndex) {
        // A non-numeric value throws NumberFormatException when the page sets the attribute.
        this.matrixIndex = Integer.parseInt(_matrixIndex);
    }
    
    public final String getMatrixIndex() {
        return ""+matrixIndex;
    }
    
    public final Integer getMaxListSize(PageContext _pageContext, Statement _stmt)
      throws Exception {

        // The limit is cached as a page attribute, so the database is read at most once per page.
        Integer maxListItems = (Integer)_pageContext.getAttribute("CCMAdminMaxItemsInList");
        
        if (maxListItems == null) {
            
            LOG.debug("CCMAdminMaxItemsInList page attribute not found. Creating now.");
            
            // Reads the configured maximum from the process configuration table using the given
            // statement; the caller owns and closes that statement.
            ResultSet rs = _stmt.executeQuery("SELECT " +
                "paramValue FROM ProcessConfig WHERE paramName='CCMAdminMaxItemsInList' " +
                "AND tkService=11");
            
            if (rs.next()) {                
                maxListItems = new Integer(rs.getInt("paramValue"));                
            } else {      
                // With no configured row the list is unlimited.
                maxListItems = new Integer(Integer.MAX_VALUE);
            }
            
            rs.close();
            // Caching before returning means later calls on the same page skip the query even when
            // the value came from the fallback.
            _pageContext.setAttribute("CCMAdminMaxItemsInList", maxListItems);
            
        }
        
        return maxListItems;
       
    }

    /**
     * Produces the query based on tag parms if the Query field is null.
     * It also stores the whereClause in the PageContext as "popupWhereClause".
     */
    public final String getQuery(PageContext _pageContext) {

        // An explicit query from the tag wins; otherwise one is built from text, value, table,
        // where clause and orderBy.
        String sql = super.getQuery();
        if (sql == null || sql.length() <=0) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("SELECT ").append(getText());
            // When text and value name the same column it is selected once; for text "name" and
            // value "pkid" on table "T" with no clause or orderBy the result is "SELECT name, pkid
            // FROM T ORDER BY name".
            if (! getText().equalsIgnoreCase(getValue())) {
                sb.append(", ").append(getValue());
            }
            sb.append(" FROM ").append(getTable());
            String clause = getWhereClause();
            if ((clause != null) && (clause.length() > 0)) {
               // Saves the where clause in page scope as "popupWhereClause" so other parts of the
               // page can reuse it.
               _pageContext.setAttribute("popupWhereClause", clause);
               sb.append(" WHERE ").append(getWhereClause());
            }
            sb.append(" ORDER BY ");
            if((getOrderBy() != null) && (getOrderBy().length() > 0)) {
               sb.append(getOrderBy());
            } else {
               sb.append(getText());
            }
            sql = sb.toString();
        }
        return sql;
    }
    
    /** 
     * Creates string list of HTML <option> elements
     * 
     * @param _pageContext the PageContext
     * @return the HTML string, or null on error
     */
     public String createTagHTML( PageContext _pageContext ) throws JspException {
    
       try{
           StringBuffer strBuffer = new StringBuffer();
           // Must be created before createHTML, because addOption writes into this shared element.
           opt = new org.apache.ecs.xhtml.option();
           
           if( getStyle()!=null )
               opt.setStyle(getStyle());
           if( getStyleClass()!=null )
               opt.setClass(getStyleClass());
         
           if (getClassname().indexOf(".")>0) {
               theClass = Class.forName(getClassname());
           } else {
               theClass = Class.forName("com.cisco.ccm.admin.forms."+getClassname());
           }

           LOG.debug("DD BLFOT matrixIndex:"+getMatrixIndex());
           
           Method theMatrixSizeMethod = theClass.getMethod("getDefaultmatrixsize",(Class []) null);

           Object matrixSize = theMatrixSizeMethod.invoke(_pageContext.getRequest().getAttribute(getForm()),(Object []) null);
           
           Object temp = _pageContext.getRequest();
           
           LOG.debug("DD matrix size:"+matrixSize.toString());
                       
           ArrayList matrixList = (ArrayList)_pageContext.getRequest().getAttribute("defaultmatrix");
           
           BLFMatrix matrix = (BLFMatrix)matrixList.get(Integer.parseInt(getMatrixIndex()));
           
           LOG.debug("DD matrix.getFknumplan(),matrix.getDnorpattern():"+matrix.getFknumplan()+","+matrix.getDnorpattern());
           
           // The row's label and value are used to preselect an option and, when it is absent from
           // the list, to add it as a matched option.
           String optLab   = matrix.getDnorpattern();
           
           String optPkid  = matrix.getFknumplan();
           
           Method theDNMethod = theClass.getMethod("getNumOfDNs",(Class []) null);
           
           // May be null if the bean holds no count yet; a null count later turns the find button
           // on.
           Integer numOfDNs = (Integer)theDNMethod.invoke(_pageContext.getRequest().getAttribute(getForm()),(Object []) null);
           
           //this part is for check the HTMLOPTION is set in previouse display
           Method theMethod = theClass.getMethod("getHtmlOptions",(Class []) null);
           
           // A non-null list from an earlier display is reused as is, and the query is skipped.
           ArrayList htmlOptions = (ArrayList)theMethod.invoke(_pageContext.getRequest().getAttribute(getForm()),(Object []) null);
           //the htmloptions = null means previous site not set the options of DNorPatterns
           if ( htmlOptions == null ) {
              //need to create the form 
              htmlOptions = buildOptionList(_pageContext);
              
              Class holderClass[] = new Class[1];
              holderClass[0] = (Class.forName("java.util.ArrayList"));
              
              Method theMethod2 = theClass.getMethod("setHtmlOptions",holderClass);
              
              Object[] obj = new Object[1];
              obj[0] = htmlOptions;
              
              // Stores the new list and, below, the full row count on the bean so later displays
              // reuse them.
              theMethod2.invoke(_pageContext.getRequest().getAttribute(getForm()),obj);
              
              Class IntegerClass[] = new Class[1];
              IntegerClass[0] = (Class.forName("java.lang.Integer"));
              
              Method theMethod3 = theClass.getMethod("setNumOfDNs",IntegerClass);
              
              // dnCnt counts every row, including rows cut off by the limit; with a limit of 3 and
              // 5 rows, the list has 3 entries and numOfDNs is 5.
              numOfDNs = new Integer(dnCnt);
              
              Object[] obj3 = new Object[1];
              obj3[0] = numOfDNs;
              
              theMethod3.invoke(_pageContext.getRequest().getAttribute(getForm()),obj3);    
              
           }
           
           String html = createHTML(_pageContext, htmlOptions, optPkid);
           
           int i = 0;
           for (i = 0; i < htmlOptions.size(); i++) {
               SelectOption one = (SelectOption)htmlOptions.get(i);
               // equalsIgnoreCase on a null optPkid returns false, so the loop runs to the end and
               // the null check below then skips adding.
               if (one.getVal().equalsIgnoreCase(optPkid)) {
                   break;
               }
           }
           
           // If the loop runs to the end, the row's value is not among the listed options, for
           // example when it falls past the list limit; it is then passed on as a matched option.
           if (optPkid != null && i >= htmlOptions.size()) {
               addMatchedOption(optLab, optPkid);
           }
           
           // The find button is hidden only when all rows fit in the list; a count of 5 with a
           // limit of 3 sets "showFindButton" to "true".
           if ( numOfDNs != null && numOfDNs.intValue() <= getMaxListSize(_pageContext, stmt).intValue() ) {
               _pageContext.setAttribute("showFindButton","false");
           } else {
               LOG.debug ("too many items in result, setting showFindButton");
               _pageContext.setAttribute("showFindButton","true");
           }
           
           StringBuffer bif = new StringBuffer();

           // Output order is the matched option, then the none option, then the list options.
           bif.append(getMatchedOption());
           bif.append(getNoneNotSelectedOption());
           bif.append(html);
           
           /** Make sure we have some html */          
           if (html == null) {
             LOG.error("TypeTableOptionsTag: ERROR: Tag html creation failed"); 
             return "TypeTableOptionsTag: ERROR: Tag html creation failed"; 
           }
          
           /** Return the html */  
          return bif.toString();
   
       }catch ( Exception e ) {

           LOG.error("TAGLIB EXCEPTION:", e);
           // Expose error as an exception
           if ( _pageContext != null ) {
               _pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                       PageContext.REQUEST_SCOPE);
           }
           
           // A null return makes doStartTag log an error instead of writing output.
           return null ;            
       }
    
    }
     
     /**
      * 
      * @return the form
      */
     public String getForm() {
         return form;
     }
     
    /**
     * 
     * @param form the form to set
     */
    public void setForm(String form) {
         this.form = form;
     }

    /**
     * Uses its own connector, closed in the finally block, apart from the instance connection used
     * for getMaxListSize elsewhere.
     */
    private ArrayList buildOptionList(PageContext _pageContext)
    throws Exception {

        CCMConnector con = null;
        ArrayList optionList = new ArrayList();
        Integer maxListItems = null;
        
        try {
            
            con = new CCMConnector();
            Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
            ResultSet rs = null;
            
            maxListItems = getMaxListSize(_pageContext, stmt);
            // Reset before reading rows so the count reflects only this query.
            dnCnt = 0;
            
            String sql = getQuery();
            if (sql == null || sql.length() <=0) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("SELECT ").append(getText());
                if (! getText().equalsIgnoreCase(getValue())) {
                    sb.append(", ").append(getValue());
                }
                sb.append(" FROM ").append(getTable());
                String clause = getWhereClause();
                if ((clause != null) && (clause.length() > 0)) {
                   _pageContext.setAttribute("popupWhereClause", clause);
                   sb.append(" WHERE ").append(getWhereClause());
                }
                sb.append(" ORDER BY ");
                if((getOrderBy() != null) && (getOrderBy().length() > 0)) {
                   sb.append(getOrderBy());
                } else {
                   sb.append(getText());
                }
                sql = sb.toString();
            }

            LOG.debug("SQL STRING :: " + sql);

            rs = stmt.executeQuery(sql);
            
            String optLabel = null;
            String optValue = null;
            
            while(rs.next()) {
                
                optLabel = null;
                optValue = null;

                // With intvalues, the first column serves as both label and value, read as an int.
                if(getIntvalues()) {
                    optLabel = "" + rs.getInt(1);
                    optValue = "" + rs.getInt(1);
                } else {
                    optLabel = rs.getString(1);
                    // When text and value are the same column the query selects one column, so the
                    // value is read from column 1.
                    if (getText() != null && getValue() != null && getText().equalsIgnoreCase(getValue())) {
                        optValue = rs.getString(1);
                    } else {
                        optValue = rs.getString(2);
                    }
                }

                // Rows past the limit are counted but not added as options.
                if ( dnCnt < maxListItems.intValue()) {
                    SelectOption oneOpt = new SelectOption(optValue , optLabel);
                    optionList.add(oneOpt);
                }
                
                dnCnt++;
                                
            }
            
            rs.close();
            stmt.close();
            
            return optionList;

        } catch ( Exception e ) {

            LOG.error("TAGLIB EXCEPTION:", e);
            // Expose error as an exception
            if ( _pageContext != null ) {
                _pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
                        PageContext.REQUEST_SCOPE);
            }
            
            // Errors are logged and stored in request scope, and the caller gets null.
            return null ;            
        } finally {
          if (con != null) {
            con.close();
          }
        }

    }

    private String createHTML(PageContext _pageContext, ArrayList optionList, String matchedItem) {
        
        StringBuilder sb = new StringBuilder();
         
        for (int i = 0; i < optionList.size(); i++) {
            SelectOption oneOpt = (SelectOption)optionList.get(i);
            // The comparison ignores case, so value "ABC" and matchedItem "abc" still select the
            // option.
            if (oneOpt.getVal().equalsIgnoreCase(matchedItem)) {
                addOption(sb, oneOpt.getText(), oneOpt.getVal(), true);
            } else {
                addOption(sb, oneOpt.getText(), oneOpt.getVal(), false);
            }
        }
        
        return sb.toString();
            
    }
    /**
     * Add an "option" element
     * @param sb The builder to append to
     * @param txt The option's label
     * @param val The option's value
     * @param matched Whether the option is selected
     */
    protected void addOption(StringBuilder sb,
                          String txt,
                          String val,
                          boolean matched)
    throws java.lang.IllegalArgumentException {

        if (sb == null) {
            throw new IllegalArgumentException("StringBuilder argument can not be null.");
        }
        // All three settings are rewritten on every call, so nothing selected for an earlier
        // option carries over to this one.
        opt.setValue(val);
        opt.setSelected(matched);
        opt.setTagText(txt);
        sb.append(opt.toString());
    }    
}
