/*
 * Renders the device configuration display as HTML. It turns nested hash maps stored as request
 * attributes into an XML document, then runs that document through the XSL stylesheet under
 * WEB-INF. When remote is set, doStartTag first renders "remotedisplayHashMap" and, if present,
 * "roamingdevicepoolHashMap". It then renders "displayHashMap" and writes the joined HTML to the
 * page in one call. Failures are stored in request scope under "GLOBALS_EXCEPTION_KEY" rather than
 * rethrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.Doctype;
import org.apache.ecs.xml.XML;
import org.apache.ecs.xml.XMLDocument;

public class CCMDeviceConfigurationTag extends CMUIBaseTag 
{
	private static final Log LOG = LogFactory.getLog(CCMDeviceConfigurationTag.class);
	/**
	 * Any non-empty value turns on the remote and roaming sections; the value itself is not
	 * otherwise read.
	 */
	private String remote = null;


	/**
	 * Returns EVAL_BODY_INCLUDE on both success and failure. The finally block removes only
	 * "displayHashMap" from the request, whether or not rendering worked; the remote and roaming
	 * maps stay.
	 */
	public int doStartTag() throws JspException {
		// This tag will dump out the HTML for the display of all the device configuration tag.
		try {
			initTag();

			StringBuffer sb = new StringBuffer();
			sb.append("\n");

			// Use the request hashmaps for display.
			request = (HttpServletRequest) pageContext.getRequest();
			if (getRemote() != null && getRemote().length() > 0) {
				// Remote destinations
				HashMap displayHashMap = (HashMap)request.getAttribute("remotedisplayHashMap");
				// If the attribute is absent, getDeviceConfigInfoXML returns null.
				// transformXMLtoHTML then fails on doc.toString(), and the catch below handles it,
				// so nothing is written.
				XMLDocument doc = getDeviceConfigInfoXML(displayHashMap);

				// Path to xsl file
				String osType = System.getProperty("os.name").toLowerCase();
				String xslLocation = "/WEB-INF/DeviceConfiguration.xsl";

				// getRealPath receives backslash separators when the JVM reports a Windows OS
				// name.
				if (osType.indexOf("windows") >= 0){
					xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
				}

				// Each transform opens and compiles the stylesheet from disk again; nothing is
				// cached between sections.
				sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));

				// Roaming device pools, if present
				displayHashMap = (HashMap)request.getAttribute("roamingdevicepoolHashMap");
				if (displayHashMap != null) {
					doc = getDeviceConfigInfoXML(displayHashMap);

					// Path to xsl file
					osType = System.getProperty("os.name").toLowerCase();
					xslLocation = "/WEB-INF/DeviceConfiguration.xsl";

					if (osType.indexOf("windows") >= 0){
						xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
					}

					sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));
				}
			}

			HashMap displayHashMap = (HashMap)request.getAttribute("displayHashMap");
			XMLDocument doc = getDeviceConfigInfoXML(displayHashMap);

			// Path to xsl file
			String osType = System.getProperty("os.name").toLowerCase();
			String xslLocation = "/WEB-INF/DeviceConfiguration.xsl";

			if (osType.indexOf("windows") >= 0){
				xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
			}

			sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));

			JspWriter out = pageContext.getOut();
			// Output is written only after every section has transformed, so any exception means
			// this tag writes no HTML at all.
			out.write(sb.toString());

		} catch (Exception e) {
			LOG.debug("There was an exception while generation the CCMDeviceConfigurationTag: " + e.getMessage());
			pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
	    	return Tag.EVAL_BODY_INCLUDE;
	    } finally {
			// Clean up request.
			request.removeAttribute("displayHashMap");
	    }
	    
	
		return Tag.EVAL_BODY_INCLUDE;
	}
	
	
	/**
	 * Throws before transforming if the stylesheet file is missing. The XML string is encoded with
	 * the platform default charset via getBytes(), and the result is decoded the same way by
	 * toString().
	 */
	private String transformXMLtoHTML(XMLDocument doc, File _xslFile) throws Exception {
		LOG.debug("Transforming XML to HTML.");
		if (( _xslFile == null) || ( !_xslFile.exists()) ) {
			throw new Exception("XSL file does not exist at specified path.");
		}

		// Get string 
		String xmlStr = doc.toString();
		
		ByteArrayInputStream xmlInStream = null;
		ByteArrayOutputStream xmlOutStream = null;

		xmlInStream = new ByteArrayInputStream(xmlStr.getBytes());
		xmlOutStream = new ByteArrayOutputStream();

		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer(new StreamSource(_xslFile));   
		transformer.transform(new StreamSource(xmlInStream),new StreamResult(xmlOutStream));

		return xmlOutStream.toString();
	}
	
	
	private XMLDocument getDeviceConfigInfoXML(HashMap displayHashMap) {
		LOG.debug("Building XML for device configuration.");
		try {
			XMLDocument doc = new XMLDocument(1.0,true);

			// Path to dtd file
			String osType = System.getProperty("os.name").toLowerCase();
			String dtdLocation = "/WEB-INF/DeviceConfiguration.dtd";

			if (osType.indexOf("windows") >= 0){
				dtdLocation = "\\WEB-INF\\DeviceConfiguration.dtd";
			}

			// The real path is wrapped in double quotes because Doctype takes the system
			// identifier as raw text.
			dtdLocation = "\"" + pageContext.getServletContext().getRealPath(dtdLocation) + "\"";
			Doctype doctype = new Doctype("DeviceConfigDisplay", "SYSTEM", "", dtdLocation);
			doc.addToProlog(doctype);

			XML root = new XML("DeviceConfigDisplay");
			root.setPrettyPrint(true);

			// One DeviceConfigTable per key, emitted in HashMap iteration order, which is neither
			// sorted nor insertion order.
			Iterator groupIter = displayHashMap.keySet().iterator();
			while(groupIter.hasNext()) {
				XML tableNode = new XML("DeviceConfigTable");
				tableNode.setPrettyPrint(true);

				String key = (String)groupIter.next();
				HashMap groupHashMap = (HashMap)displayHashMap.get(key);

				Iterator iter = groupHashMap.values().iterator();
				LOG.debug("Adding group " + key + " to XML.\n");

				// Group name with the first letter capitalized
				tableNode.addXMLAttribute("name", key.toUpperCase().charAt(0) + key.toLowerCase().substring(1, key.length()));

				// Create row per item in group
				while (iter.hasNext()) {
					// Each group value must be a HashMap holding String "Label" and "Value"
					// entries; a missing entry is shown as "None".
					HashMap dItemMap = (HashMap)iter.next();

					XML infoNode = new XML("DeviceConfigInfo");
					infoNode.setPrettyPrint(true);

					String label_str = (String)dItemMap.get("Label");
					String value_str = (String)dItemMap.get("Value");

					if (label_str == null) {

						label_str = "None";
					}

					if (value_str == null) {

						value_str = "None";
					}

					infoNode.addXMLAttribute("label", label_str);

					infoNode.addXMLAttribute("value", value_str);

					tableNode.addElement(infoNode);
				}

				// Append to root element
				root.addElement(tableNode);                  
			}

			doc.addElement(root);
			return doc;

		} catch (Exception e) {
			LOG.error("An exception occured while building XML document: " + e.getMessage(), e);
			// A null return here makes the caller's transform fail.
			return null;
		}
	}


	//************************************ GETTERS and SETTERS ***********************************************/
	public final String getRemote() { return remote; }
	
	public final void setRemote(String _remote) { remote = _remote; }


}
