package com.cisco.ccm.common.utilities;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Maps a telepresence device's xAPI configuration (xAPI parameter name to value, as stored in
 * devicejson) to and from its product specific device XML. The mapping of a product is the
 * properties file Product_&lt;tkproduct&gt;.map.info of the product XML folder (the file that
 * TPXMLInstanceParser.getMappedList reads): each key is a device XML element name, each value
 * the xAPI parameter name it stands for.
 */
public class XAPIConfigMapperUtil {

    private static final Log LOG = LogFactory.getLog(XAPIConfigMapperUtil.class);

    private static final String FILE_PATH = "/usr/local/cm/db/xml/xml/Product_";

    private static final String MAP_FILE_SUFFIX = ".map.info";

    /**
     * Device XML element name to xAPI parameter name for the product, ordered by element name;
     * empty when the product has no map file or it cannot be read.
     */
    public LinkedHashMap<String, String> getMappings(int tkProduct) {
        LinkedHashMap<String, String> mappings = new LinkedHashMap<String, String>();
        // For example, product 123 reads /usr/local/cm/db/xml/xml/Product_123.map.info.
        String mapFileLocation = FILE_PATH + tkProduct + MAP_FILE_SUFFIX;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(mapFileLocation)) {
            properties.load(in);
        } catch (Exception e) {
            LOG.error("XAPIConfigMapperUtil: cannot read " + mapFileLocation + ": " + e);
            return mappings;
        }
        List<String> elements = new ArrayList<String>(properties.stringPropertyNames());
        // Sorted by element name because Properties keeps no order, so the generated XML always
        // comes out in the same order.
        Collections.sort(elements);
        for (String element : elements) {
            // Properties.load drops the blanks before a value but keeps those after it; trim
            // removes them.
            mappings.put(element, properties.getProperty(element).trim());
        }
        return mappings;
    }

    /**
     * Builds the device XML of the product from its xAPI configuration: one element per mapped
     * parameter that has a value, &lt;element&gt;value&lt;/element&gt;, in the form the product
     * specific XML is stored in (no enclosing element).
     */
    public String generateXML(int tkProduct, HashMap<String, String> xapiConfig) {
        StringBuilder sb = new StringBuilder();
        // With no config, the map file is not read at all.
        if (xapiConfig == null || xapiConfig.isEmpty()) {
            return sb.toString();
        }
        for (Map.Entry<String, String> mapping : getMappings(tkProduct).entrySet()) {
            // Looked up by xAPI name. A parameter that is absent or null gets no element, while an
            // empty string gives an empty one, e.g. <A></A>.
            String value = xapiConfig.get(mapping.getValue());
            if (value == null) {
                continue;
            }
            sb.append('<').append(mapping.getKey()).append('>')
              .append(escape(value))
              .append("</").append(mapping.getKey()).append('>');
        }
        LOG.debug("XAPIConfigMapperUtil.generateXML for product " + tkProduct + ": " + sb);
        return sb.toString();
    }

    /**
     * Reads the mapped parameters out of the product's device XML: xAPI parameter name to the
     * element's text, in the order the elements stand in the XML. Null or empty XML gives an
     * empty map; XML that does not parse throws.
     */
    public LinkedHashMap<String, String> getxPrivateJSONdata(int tkProduct, String deviceXml) throws Exception {
        LinkedHashMap<String, String> xapiConfig = new LinkedHashMap<String, String>();
        if (deviceXml == null || deviceXml.trim().length() == 0) {
            return xapiConfig;
        }
        LinkedHashMap<String, String> mappings = getMappings(tkProduct);
        // Without mappings nothing can match, so the XML is not parsed, and XML that would not
        // parse does not throw in this case.
        if (mappings.isEmpty()) {
            return xapiConfig;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded, and a DOCTYPE makes parse throw. Without a DTD, only
        // the predefined entities exist.
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        String text = deviceXml.trim();
        if (text.startsWith("<?xml")) {
            // The declaration is removed because inside the wrapper it would no longer stand at
            // the start, and the parse would fail.
            text = text.substring(text.indexOf("?>") + 2);
        }
        // The stored XML has no single root (see generateXML), e.g. "<a>1</a><b>2</b>", so it is
        // wrapped in one element to form a document.
        Document document = builder.parse(new InputSource(new StringReader("<deviceXML>" + text + "</deviceXML>")));
        collect(document.getDocumentElement(), mappings, xapiConfig);
        return xapiConfig;
    }

    private static void collect(Element parent, Map<String, String> mappings, Map<String, String> xapiConfig) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) node;
            // A mapped element contributes its whole text, nested text included, and its children
            // are not searched. An unmapped element is searched for mapped descendants.
            String xapiName = mappings.get(element.getTagName());
            if (xapiName != null) {
                // A name that occurs twice keeps the last text but the position of the first,
                // since a LinkedHashMap keeps an existing key's place.
                xapiConfig.put(xapiName, element.getTextContent().trim());
            } else {
                collect(element, mappings, xapiConfig);
            }
        }
    }

    private static String escape(String value) {
        // Covers the five characters XML gives a meaning to; each is handled once, so nothing is
        // escaped twice in one call.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                // &apos; is fine here because the output is read back as XML.
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
