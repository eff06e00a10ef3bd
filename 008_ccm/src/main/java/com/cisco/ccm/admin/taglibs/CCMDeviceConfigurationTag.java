/*
 * Renders device configuration data held in request attributes as HTML. Each map is keyed by group
 * name, and its values hold per-item Label and Value maps. getDeviceConfigInfoXML turns each map
 * into an XML document with a DeviceConfigDisplay doctype, and transformXMLtoHTML applies the
 * DeviceConfiguration XSL. When remote is set, doStartTag first renders the remote display map and
 * the optional roaming device pool map, then the main displayHashMap, and writes the joined HTML
 * in one write.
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
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.Doctype;
import org.apache.ecs.xml.XML;
import org.apache.ecs.xml.XMLDocument;
import org.apache.struts.Globals;

/**
 * This class renders the device configuration HashMaps as HTML.
 */
public class CCMDeviceConfigurationTag extends CMUIBaseTag
{

    private static final Log LOG = LogFactory.getLog(CCMDeviceConfigurationTag.class);

    /**
     * Any non-empty value turns on rendering of the remote and roaming device pool maps ahead of
     * the main map.
     */
    private String remote = null;

    public CCMDeviceConfigurationTag(){}

    /**
     * This method gets the HashMap attribute labelled "displayHashMap" (and, for remote
     * devices, "remotedisplayHashMap" and "roamingdevicepoolHashMap"), builds an XML
     * document from each and transforms it to HTML with the DeviceConfiguration XSL.
     */
    @Override
    public int doStartTag() throws JspException
    {

      // initTag runs before the request field is set and before any rendering; output is written
      // only after every map has been transformed, so a failure writes nothing.
      try {
        this.initTag();

        StringBuffer sb = new StringBuffer();
        sb.append("\n");

        this.request = (HttpServletRequest)pageContext.getRequest();

        if(getRemote() != null && getRemote().length() > 0)
        {
            // This map is rendered whenever remote is set, while the roaming device pool map below
            // is rendered only when present.
            HashMap displayHashMap = (HashMap) request.getAttribute("remotedisplayHashMap");
            // transform displayHashMap HashMap into XML document.
            XMLDocument doc = this.getDeviceConfigInfoXML(displayHashMap);

            // use XML document and file to create html code.
            String osType = (System.getProperty("os.name")).toLowerCase();
            String xslLocation = "/WEB-INF/DeviceConfiguration.xsl";
            // On Windows, the resource path uses backslashes before being resolved with
            // getRealPath; the same choice is repeated for each map and for the DTD.
            if (osType.indexOf("windows") >= 0) {
                xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
            }
            sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));

            displayHashMap = (HashMap) request.getAttribute("roamingdevicepoolHashMap");
            if(displayHashMap != null)
            {
                doc = this.getDeviceConfigInfoXML(displayHashMap);

                // use XML document and file to create html code.
                osType = (System.getProperty("os.name")).toLowerCase();
                xslLocation = "/WEB-INF/DeviceConfiguration.xsl";
                if (osType.indexOf("windows") >= 0) {
                    xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
                }
                sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));
            }
        }        
        
        HashMap displayHashMap = (HashMap) request.getAttribute("displayHashMap");
        
        // transform displayHashMap HashMap into XML document.
        XMLDocument doc = this.getDeviceConfigInfoXML(displayHashMap);

        // use XML document and file to create html code.
        String osType = (System.getProperty("os.name")).toLowerCase();
        String xslLocation = "/WEB-INF/DeviceConfiguration.xsl";
        if (osType.indexOf("windows") >= 0) {
            xslLocation = "\\WEB-INF\\DeviceConfiguration.xsl";
        }
        sb.append(transformXMLtoHTML(doc, new File(pageContext.getServletContext().getRealPath(xslLocation))));

        // render html code.
        JspWriter out = pageContext.getOut();
        out.write(sb.toString());
        } catch (Exception e)
        {
          // Errors are logged at debug level and stored in request scope under the Struts
          // exception key; the tag still returns EVAL_BODY_INCLUDE, so the body is rendered.
          LOG.debug("There was an exception while generation the CCMDeviceConfigurationTag: " + e.getMessage());

          pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);

          return EVAL_BODY_INCLUDE;
        } finally {
            // Only the main displayHashMap is removed from the request, whether or not rendering
            // succeeded; the remote and roaming maps stay as set.
            this.request.removeAttribute("displayHashMap");
        }

        return EVAL_BODY_INCLUDE;
    }

    /**
     * This method uses JAXP to transform the input XML document with the supplied XSL stylesheet
     * formatted file, and returns the result as a String only if the file exists.
     *
     */
    private String transformXMLtoHTML(XMLDocument doc, File _xslFile) throws Exception
    {
        LOG.debug("Transforming XML to HTML.");
        // A new Transformer is compiled from the stylesheet on every call; a missing file raises
        // an exception, which doStartTag catches.
        if (_xslFile != null && _xslFile.exists())
        {
            String xmlStr = doc.toString();
            // The XML text is encoded, and the HTML result decoded, with the platform default
            // charset.
            ByteArrayInputStream xmlInStream = new ByteArrayInputStream(xmlStr.getBytes());
            ByteArrayOutputStream xmlOutStream = new ByteArrayOutputStream();

            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer(new StreamSource(_xslFile));
            transformer.transform(new StreamSource(xmlInStream), new StreamResult(xmlOutStream));

            return xmlOutStream.toString();
        }
        else
        {
            throw (new Exception("XSL file does not exist at specified path."));
        }
    }

    /**
     * This method creates an XML document object from the incoming displayHashMap.
     *
     */
    private XMLDocument getDeviceConfigInfoXML(HashMap displayHashMap)
    {
        // Returns null instead of throwing on any failure, such as a null map, a group value that
        // is not a map, or an empty group key.
        LOG.debug("Building XML for device configuration.");
        try
        {
            XMLDocument doc = new XMLDocument(1.0, true);

            String osType = (System.getProperty("os.name")).toLowerCase();
            String dtdLocation = "/WEB-INF/DeviceConfiguration.dtd";
            if (osType.indexOf("windows") >= 0) {
                dtdLocation = "\\WEB-INF\\DeviceConfiguration.dtd";
            }

            // quote the absolute path for the SYSTEM identifier
            dtdLocation = "\"" + pageContext.getServletContext().getRealPath(dtdLocation) + "\"";

            // The quoted absolute DTD path is the SYSTEM identifier of a DeviceConfigDisplay
            // doctype added to the prolog.
            Doctype doctype = new Doctype("DeviceConfigDisplay", "SYSTEM", "", dtdLocation);
            doc.addToProlog(doctype);

            XML root = new XML("DeviceConfigDisplay");
            root.setPrettyPrint(true);

            // iterate through each group, build group display XML.
            Iterator groupIter =  displayHashMap.keySet().iterator();
            // Groups appear in HashMap iteration order, not sorted, and the items within a group
            // follow their own map's value order.
            while (groupIter.hasNext())
            {
                XML tableNode = new XML("DeviceConfigTable");
                tableNode.setPrettyPrint(true);

                // The key becomes the table's name attribute with its first letter upper-cased and
                // the rest lower-cased, so "network" and "NETWORK" both become "Network".
                String key = (String)groupIter.next();
                HashMap groupHashMap = (HashMap)displayHashMap.get(key);
                Iterator iter = groupHashMap.values().iterator();

                LOG.debug("Adding group " + key + " to XML.\n");

                // capitalize first letter only
                tableNode.addXMLAttribute("name", ((key.toUpperCase()).charAt(0) + (key.toLowerCase()).substring(1, key.length())) );

                while (iter.hasNext())
                {
                    HashMap dItemMap = (HashMap)iter.next();

                    XML infoNode = new XML("DeviceConfigInfo");
                    infoNode.setPrettyPrint(true);

                    String label_str = (String)dItemMap.get("Label");
                    String value_str = (String)dItemMap.get("Value");

                    // A missing Label or Value is shown as the text None rather than omitted.
                    if (label_str == null)
                    {
                        label_str = "None";
                    }
                    if (value_str == null)
                    {
                        value_str = "None";
                    }

                    infoNode.addXMLAttribute("label", label_str);
                    infoNode.addXMLAttribute("value", value_str);

                    tableNode.addElement(infoNode);
                }

                root.addElement(tableNode);
            }

            doc.addElement(root);

            return doc;
        }
        catch (Exception e)
        {
            LOG.debug("An exception occured while building XML document: " + e.getMessage());
            return null;
        }
    }

    public final String getRemote() {
		return remote;
	}

	public final void setRemote(String _remote) {
		this.remote = _remote;
	}
}
