/*
 * Writes an HTML option list of free gateway ports for one device as the body of a JSP tag. It
 * reads the product enum and the primary table name from a "gatewayPortForm" bean (session first,
 * then request), queries typeproduct for the port count, then queries that table for the ports
 * already used by the request's deviceId. It emits a "not selected" option, an all-ports option,
 * then one option per unused port. Failures are logged and stored as a request-scope attribute
 * instead of being thrown, and the connector opened in doTag is closed in the finally block.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.option;

public class GatewayPortNumberOptionsTag extends SimpleTagSupport {
    final static Log LOG = LogFactory.getLog(GatewayPortNumberOptionsTag.class);

    /**
     * PageContext
     */
    private PageContext pageContext = null;

    /**
     * CCMConnector
     */
    private CCMConnector con = null;
    
    /**
     * Resource Bundle Name
     */
    private String bundle;

    /**
     * "true" to give the all-ports option the value 1 instead of the port count
     */
    private String beginPort;

    /**
     * Used only for the "not selected" label; the port labels go through message(), which honours
     * the bundle attribute.
     */
    private final CMUIMessageResources messages = CMUIMessageResources
	    .getCMUIMessageResources("resource.ApplicationResources");

    public void doTag() throws JspException {

	pageContext = (PageContext) getJspContext();

	String deviceId = pageContext.getRequest().getParameter(
		"deviceId");
	
	StringBuffer sb = new StringBuffer();
        ElementContainer optionsContainer = new ElementContainer();
        // Stays 0 when no typeproduct row matches; the all-ports option then gets value "0" unless
        // beginPort is "true", and the port loop adds nothing.
        long maxPorts = 0;
	try {
        // An empty product value (getPropertyValue turns null into "") makes parseLong throw,
        // which skips both queries and lands in the catch. Parsing to long also means only a
        // number reaches the SQL text.
        String productSql = "SELECT maxports FROM typeproduct WHERE enum = "+ Long.parseLong(getPropertyValue(pageContext, "product"));
	// Assigned before any query so the finally block can close it even when a query or the write
	// fails.
	con = new CCMConnector();
	ResultSet rs = con.executeQuery(productSql);
	if (rs.next()) {
	    maxPorts = rs.getLong("maxports");
	}
	if (rs != null) {
	    rs.close();
	}

	// quotes in the request parameter are doubled so it stays a single SQL literal
	String portSql = "SELECT portnum FROM " + tableName(getPropertyValue( pageContext,"primaryTable")) + " WHERE fkdevice = '" + (deviceId == null ? null : deviceId.replace("'", "''")) +"'";
	rs = con.executeQuery(portSql);
	// Port numbers are kept as decimal strings so the loop below can match them with
	// Integer.toString(i); for example, portnum 3 is stored as "3" and port 3 is left out.
	ArrayList configPorts = new ArrayList();
	while(rs.next()){
	    configPorts.add(Long.toString(rs.getLong("portnum")));
	}
	if (rs != null) {
	    rs.close();
	}
	option optionPort = null;
	option optSelected = new option("-1");
        optSelected.setPrettyPrint(true);
        optSelected.addElement(messages.getMessage(pageContext.getRequest().getLocale(),"dropdown.notSelected"));
        optionsContainer.addElement(optSelected);
        // Any case of "true" gives the all-ports option the value 1; otherwise its value is the
        // port count, for example "24" when maxPorts is 24.
        if (beginPort != null && beginPort.equalsIgnoreCase("true")) {
            optionPort = new option("1");
            optionPort.setPrettyPrint(true);
            optionPort
                    .addElement(message(null,
                            "gatewayPort.allports"));
            optionsContainer.addElement(optionPort);
        }else{
        	optionPort = new option(String.valueOf(maxPorts));
                optionPort.setPrettyPrint(true);
                optionPort
                        .addElement(message(null, "gatewayPort.allports"));
                optionsContainer.addElement(optionPort);
        }
        // Counts from 1 to maxPorts inclusive and skips ports already in use; with maxPorts 4 and
        // port 2 configured, options 1, 3 and 4 are added.
        for (int i=1 ; i <=maxPorts ; i++){
            if(!configPorts.contains(Integer.toString(i))){
                optionPort = new option(String.valueOf(i));
                optionPort.setPrettyPrint(true);
                optionPort
                .addElement(message(null, "gatewayPort.port")+ " " +i);
                optionsContainer.addElement(optionPort);
            }
        }	        
        sb.append(optionsContainer.toString());
	// Nothing is written until every option is built, so a failure earlier in the try leaves the
	// tag output empty.
	pageContext.getOut().write(sb.toString());
	}catch (Exception e) {

	    LOG.error("TAGLIB EXCEPTION:", e);
	    if (pageContext != null) {
		pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
		        PageContext.REQUEST_SCOPE);
	    }
	} finally {
	    if (con != null) {
		con.close();
	    }
	}
    }
    
    /**
     * The name is joined straight into the SQL text, so only an identifier (a letter or
     * underscore, then letters, digits or underscores) is accepted. A null or any other value
     * throws IllegalArgumentException, which doTag catches.
     */
    private static String tableName(String name) {
	if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
	    throw new IllegalArgumentException("Invalid table name: " + name);
	}
	return name;
    }

    /**
     * Reads the named bean property through its getter and casts it to String. The session form
     * takes precedence over the request attribute, and a null value comes back as "".
     */
    private String getPropertyValue(PageContext pageContext, String property)
	   throws Exception {

   String propvalue = null;

   if (pageContext.getSession().getAttribute("gatewayPortForm") != null) {

       propvalue = (String) PropertyUtils.getProperty(pageContext.getSession().getAttribute("gatewayPortForm"), property);
   } else {

       propvalue = (String) PropertyUtils.getProperty(pageContext.getRequest().getAttribute("gatewayPortForm"), property);
   }

   if (propvalue == null)
       propvalue = "";

   return (propvalue);
}
    
    
    /**
     * Looks up the specified message key in the configured bundle, falling back
     * to the default bundle, for the request locale.
     * 
     * @return the String to be displayed.
     * 
     * @param literal
     *            attribute
     * @param key
     *            name of message
     * @exception JspException
     *                thrown if invalid bean
     */
    protected String message(String literal, String key) throws JspException {
	return message(literal, key, null);

    }

    /**
     * Looks up the specified message key in the configured bundle, falling back
     * to the default bundle, for the request locale and using the specified arguments.
     * 
     * @return the String to be displayed.
     * 
     * @param literal
     *            attribute
     * @param key
     *            name of message
     * @param params
     *            objects to be used in compound messages
     * @exception JspException
     *                thrown if invalid bean
     */
    protected String message(String literal, String key, Object[] params) throws JspException {
	// Uses the pageContext field, so it only works after doTag has assigned it. A null params
	// array selects the overloads without arguments in both lookups.
	CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
	CMUIMessageResources defaultResources = retrieveCMUIMessageResources(pageContext, null, false);
	Locale userLocale = ((HttpServletRequest) pageContext.getRequest()).getLocale();

	String message = null;
	if (params == null) {
	    message = resources.getMessage(userLocale, key);
	} else {
		message = resources.getMessage(userLocale, key, params);
	}
	
	if (message == null) {
	    if (params == null) {
		message = defaultResources.getMessage(userLocale, key);
	    } else {
		message = defaultResources.getMessage(userLocale, key, params);
	    }
	}

	return message;
    }
    
    private CMUIMessageResources retrieveCMUIMessageResources(PageContext pageContext, String _bundle, boolean checkPageScope)
	    throws JspException {

	CMUIMessageResources resources = null;

	// The boolean argument plays no part in the lookup; the result depends only on the bundle
	// name, and null is the default bundle used as the fallback in message().
	resources = CMUIMessageResources.getCMUIMessageResources(_bundle);

	return (resources);

    }

	public String getBundle() {
		return bundle;
	}

	public void setBundle(String bundle) {
		this.bundle = bundle;
	}

	public String getBeginPort() {
	    return beginPort;
	}

	public void setBeginPort(String beginPort) {
	    this.beginPort = beginPort;
	}   
    

}
