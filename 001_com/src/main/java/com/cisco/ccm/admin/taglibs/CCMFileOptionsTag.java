/*
 * Generates the option tags of a drop-down list from the files in a configured directory whose
 * names end with a given suffix, and writes them to the JSP output. doStartTag lists the directory
 * and preselects the file whose name matches the string from buildSearchString. It then appends a
 * placeholder option with an empty value, whose message-resource label depends on isRequired.
 * addOption renders every option with the shared style and styleClass attributes. getDatabaseValue
 * separately builds a query from selectStmt plus the result of a reflectively called form method
 * and returns the first column of the first row.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * public class CCMFileOptionsTag
 * This object will generates a DropDown list of available options
 */
public class CCMFileOptionsTag extends BaseCCMTag {
    private static final Log LOG = LogFactory.getLog(CCMFileOptionsTag.class);
	// Specific identifiers
    private String styleClass;
    private String style;
    private String selectStmt;
	private String  form;
    private String  method;
    private boolean isRequired;
	private String  directory;
   	private String  suffix;
	private Locale  locale = null;

	/** The message resources for this package. */
	private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * Generate the required input tag.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public final int doStartTag() throws JspException {

        try {
       		// file name to preselect
       	    String searchString = buildSearchString();
    		boolean isFound = false;
       	    
            // The placeholder messages below are looked up with this request locale, so it must be
            // set before them.
            this.locale = pageContext.getRequest().getLocale();
    
        	StringBuffer sb = new StringBuffer();
        
        	// Without a directory attribute, or when the directory does not exist, only the
        	// placeholder option is written.
        	if (directory != null) {
                LOG.debug("Seaching DIRECTORY  :: " + directory);
                LOG.debug("Seaching for Suffix :: " + this.suffix);

                File upDir = new File(directory);
                
                // verify if the directory exists
                if (upDir.exists()) {
            	    // list the files in the directory
            	    File[] files = upDir.listFiles();
            	 
            	    // listFiles returns null when the path is not a directory or an I/O error
            	    // occurs; the exception skips the write step, so the page gets no options at
            	    // all.
            	    if (files == null) {
            	        LOG.error("upDir.listFiles returned null");
                        throw new FileNotFoundException();
            	    } else {
                	    // Options follow the order File.listFiles returns, which the platform does
                	    // not guarantee to be sorted.
                	    for (int ctr=0; ctr<files.length; ctr++) {
                	        String fileName = files[ctr].getName();
                	        
                	        if (fileName.endsWith(this.suffix)) {
                	            // One fixed report file is left out even when it carries the
                	            // suffix.
                	            if (!fileName.equals("CiscoMOHSourceReport.xml")) {
                	                LOG.debug("File Found ["+ctr+"] :: " + fileName);

                	                // The label drops the suffix and the value keeps it, both
                	                // HTML-escaped: with suffix ".wav", "Hold.wav" gives label
                	                // "Hold" and value "Hold.wav".
                	                String fileLabel = ResponseUtils.filter(fileName.substring(0, fileName.length()-this.suffix.length()));
                	                String fileValue = ResponseUtils.filter(fileName);

                	                if (searchString != null) {
                                        // Matching ignores case and compares the full file name
                                        // including suffix, so search "hold.WAV" selects
                                        // "Hold.wav"; every matching name gets marked selected.
                                        if (searchString.equalsIgnoreCase(fileName)) {
                                        	addOption(sb, fileLabel, fileValue, true);
                                            isFound = true;
                                        } else {
                                        	addOption(sb, fileLabel, fileValue, false);
                                        }
                                } else {
                            	        addOption(sb, fileLabel, fileValue, false);
                                }
                	            }
                	        }
                	    }
            	    }
                } else {
                    LOG.warn("Directory Path does not exist :: " + this.directory);
                }
        	}

        	String optLabel = null;
        	
        	if (isRequired()) {         		
        		optLabel = messages.getMessage(locale, "dropdown.notSelected");
        	} else {
        		optLabel = messages.getMessage(locale, "dropdown.none");
        	}

        	// The placeholder is appended last and is selected only when no file matched, so the
        	// list always has a selected entry.
        	if (!isFound) {
            	addOption(sb, optLabel, "", true);
        	} else {
            	addOption(sb, optLabel, "", false);
        	}

            String html = sb.toString();

            LOG.debug("Generated JSP code :: " + html);
 
            TagUtils.getInstance().write(pageContext, html);

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
        	
            // handle exception
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        } 

        // continue processing this page
        return SKIP_BODY;
    }
    
    /**
     * Method: addOption: inserts options to string buffer
     * 
     * @param sb      StringBuffer - Initial SB being used to store all the resule
     * @param text    String  - Text for the selection item
     * @param value   String  - Value of the selection item
     * @param matched boolean - If property is to be SELECTED or not 
     */
    protected final void addOption(StringBuffer sb, String text, String value, boolean matched) {        
        // Writes nothing if any argument is null. Text and value are inserted without escaping,
        // which is why doStartTag filters the file names first; style and styleClass are copied in
        // as set, and each option ends with CRLF.
        if ( (sb != null) && (value != null) && (text != null) ) {
            sb.append("<OPTION VALUE=\"");
            sb.append(value);
            sb.append("\"");

            if (matched) {
                sb.append(" SELECTED=\"selected\"");
            }
            if (this.style != null) {
                sb.append(" style=\"");
                sb.append(this.style);
                sb.append("\"");
            }

            if (this.styleClass != null) {
                sb.append(" class=\"");
                sb.append(this.styleClass);
                sb.append("\"");
            }
            sb.append(">");
            sb.append(text);
            sb.append("</OPTION>\r\n");
        }
    }

    /**
     * Opens its own connection and statement and closes both in finally. The form class needs a
     * public no-argument constructor. The method result is appended as text, so selectStmt ending
     * "WHERE id=" and a method returning 42 give a query ending "WHERE id=42". Returns null when
     * the query yields no row.
     */
    public final String getDatabaseValue() throws JspException {
        String result = null;
        CCMConnector con = null;
        Statement stmt = null;
        String sqlStmt = null;
        
        try {
            con = new CCMConnector();
            stmt = con.createStatement();
            ResultSet rs = null;
            
            String mySelectStmt = getSelectStmt();

            // call the Form
            Class theClass = Class.forName(getForm());
            Object theInstance = theClass.newInstance();            
            Method theMethod = theClass.getMethod(getMethod(), (Class[])null);
            
            // A null return from the form method makes toString throw, which is reported like any
            // query failure.
            String value = theMethod.invoke(theInstance, (Object[]) null).toString();

            sqlStmt = mySelectStmt + value;
            rs = stmt.executeQuery(sqlStmt);
 
            if (rs.next()) {
                result = rs.getString(1);
            }
            
            rs.close();
            stmt.close();
        } catch (Exception e) {
            // Every failure is rethrown as a JspException carrying the SQL text, which is null if
            // the failure came before the query was built.
            String msg = "Error while processing data form SQL :: " + sqlStmt + " :: " + e.getMessage();
            LOG.error(msg);
            throw new JspException(msg);
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException sqle) {
                    LOG.error("Error while closing SQL Statment :: " + sqlStmt + " :: " + sqle.getMessage());    
                }
            }

            if (con != null) {
                con.close();
            }
        }
        
        return result;
    }
    
    // methods
    public final String getDirectory() {
    	return this.directory;
    }
    
    public final void setDirectory(String directory) {
    	this.directory = directory;
    }
    
	/**
	 * @return the form
	 */
	public final String getForm() {
		return form;
	}

	/**
	 * @param form the form to set
	 */
	public final void setForm(String form) {
		this.form = form;
	}

	/**
	 * @return the method
	 */
	public final String getMethod() {
		return method;
	}

	/**
	 * @param method the method to set
	 */
	public final void setMethod(String method) {
		this.method = method;
	}
	
	/**
	 * @return the suffix 
	 */
	public final String getSuffix() {
		return suffix;
	}

	/**
	 * @param suffix the suffix to set 
	 */
	public final void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	
	/**
	 * @return the selectStmt
	 */
	public final String getSelectStmt() {
		return selectStmt;
	}

	/**
	 * @return the styleClass
	 */
	public final String getStyleClass() {
		return styleClass;
	}

	/**
	 * @param selectStmt the selectStmt
	 */
	public final void setSelectStmt(String selectStmt) {
		this.selectStmt = selectStmt;
	}
	
	/**
	 * @param styleClass the styleClass to set
	 */
	public final void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * @return the style
	 */
	public final String getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public final void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @return the isRequired
	 */
	public final boolean isRequired() {
		return isRequired;
	}

	/**
	 * @param isRequired the isRequired to set
	 */
	public final void setIsRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}
}
