/*
 * Keeps one XML document in memory as a DOM tree and reads and writes values in it by path. Each
 * constructor builds a parser with external entities and external DTD loading switched off. It
 * then either starts an empty document or parses a class-path resource, URL or open connection
 * through load, which also strips whitespace text nodes. setValue walks the path through
 * makeElement, which creates missing elements, while getValue and getChildrenList use findElement,
 * which only looks. Both match names case-insensitively and take the first matching child at each
 * level. save writes the current tree to a file.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * A helper class for xml access
 */

public class XmlConfig {
    /**
     * The DOM tree that every accessor reads and setValue changes; each load replaces it.
     */
    protected Document doc;

    /**
     * Set only by the URLConnection constructor.
     */
    protected URL url;

    protected DOMParser parser;

    /**
     * Class-path resource name, set only by the String constructor.
     */
    protected String filename;

    public XmlConfig() throws Exception {
        parser = createParser();
        try {
            // The empty document has no root element. Path lookups start at the document element,
            // so one must exist before setValue or getValue is used.
            doc = new DocumentImpl();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public XmlConfig(String file) throws Exception {
        parser = createParser();
        try {
            filename = file;
            System.out.println("##########this.filename" + filename);

            // The name is resolved through the class loader. When no such resource exists,
            // getResource returns null, and the resulting NullPointerException is printed and
            // rethrown here.
            URLConnection c = XmlConfig.class.getClassLoader().getResource(filename)
            .openConnection();
            load(c);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public XmlConfig(URL url) throws Exception {
        parser = createParser();
        try {
            URLConnection c = url.openConnection();
            load(c);
        } catch (Exception ex) {
            throw ex;
        }
    }

    public XmlConfig(URLConnection c) throws Exception {
        parser = createParser();
        try {
            this.url = c.getURL();
            load(c);

        } catch (Exception ex) {
            throw ex;
        }
    }

    private static DOMParser createParser() throws Exception {
        DOMParser p = new DOMParser();
        // With these features off, the parser does not fetch external entities or an external DTD
        // named in the document.
        p.setFeature("http://xml.org/sax/features/external-general-entities", false);
        p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        p.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return p;
    }

    private void load(URLConnection c) throws Exception {
        try {
            InputStream in = c.getInputStream();
            InputSource is = new InputSource(in);
            parser.parse(is);
            doc = parser.getDocument();
            // Whitespace is removed right after parsing, so indentation text nodes do not become
            // the first child that getValue reads.
            removeWhiteSpaceNodes(doc.getDocumentElement());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void save(File file) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            OutputFormat format = null;
            // Output is indented XML in ISO-8859-1, and only the document element's subtree is
            // passed to the serializer.
            format = new OutputFormat("XML", "ISO-8859-1", true);            
            format.setIndent(1);
            format.setIndenting(true);

            XMLSerializer serializer = new XMLSerializer(out, format);
            DOMSerializer domSerializer = serializer.asDOMSerializer();
            domSerializer.serialize(doc.getDocumentElement());
        } finally {
            // The stream is closed in finally, so a serializer failure does not leave the file
            // open.
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * make the element defined by the path. missing elements along the path are created
     * @param path
     * @return
     */
    protected Element makeElement(XmlConfigPath path) {
        Element element = doc.getDocumentElement();
        Node node;
        String name = path.getNameAt(0);
        // The first path name must equal the root element's name, ignoring case; otherwise null is
        // returned and nothing is created.
        if (!element.getNodeName().equalsIgnoreCase(name)) {
            // root element does not match the path
            return (null);
        }
        int dep = path.getDepth();
        for (int i = 1; i < dep; i++) {
            name = path.getNameAt(i);
            Element parent = element;
            node = parent.getFirstChild();
            element = null;
            // Takes the first child element whose name matches, so later siblings with the same
            // name are never reached by any path.
            while (node != null) {
                if (node.getNodeType() == Node.ELEMENT_NODE
                        && node.getNodeName().equalsIgnoreCase(name)) {
                    element = (Element) node;
                    break;
                }
                node = node.getNextSibling();
            }
            // A missing level is appended as the parent's last child. A three-name path on a
            // document holding only the root therefore adds the second element, then the third
            // under it.
            if (element == null) {
                element = doc.createElement(name);
                parent.appendChild(element);
            }
        }
        return (element);
    }
    /**
     * find the element defined by the path.
     * @param path
     * @return
     */
    protected Element findElement(XmlConfigPath path) {
        Element element = doc.getDocumentElement();
        Node node;
        String name = path.getNameAt(0);
        if (!element.getNodeName().equalsIgnoreCase(name)) {
            // root element does not match the path
            return (null);
        }
        int dep = path.getDepth();
        for (int i = 1; i < dep; i++) {
            name = path.getNameAt(i);
            node = element.getFirstChild();
            element = null;
            while (node != null) {
                if (node.getNodeType() == Node.ELEMENT_NODE
                        && node.getNodeName().equalsIgnoreCase(name)) {
                    element = (Element) node;
                    break;
                }
                node = node.getNextSibling();
            }
            // Stops at the first missing level and creates nothing.
            if (element == null) {
                return (element);
            }
        }
        return (element);
    }
    /**
     * set a value to the element defined by the path.
     * @param path
     * @param value
     */
    public void setValue(String path, String value) {
        XmlConfigPath con_path = new XmlConfigPath(path);
        // The path's first name must match the root element, otherwise makeElement returns null.
        Element element = makeElement(con_path);
        if (con_path.hasAttribute()) {
            String attrkey = con_path.getAttrName();
            if (element.getAttribute(attrkey) != null) {
                element.removeAttribute(attrkey);
            }
            element.setAttribute(attrkey, value);
        } else {
            // Text goes into the first child: an empty element gets a new text node, and otherwise
            // the first child's value is replaced.
            if (element.getFirstChild() == null) {
                element.appendChild(doc.createTextNode(value));
            } else {
                element.getFirstChild().setNodeValue(value);
            }
        }
    }
    /**
     * get a value of the element defined by the path
     * @param path
     * @return
     */
    public String getValue(String path) {
        String value = null;
        XmlConfigPath con_path = new XmlConfigPath(path);
        Element element = findElement(con_path);
        // Returns null when the path does not resolve to an element.
        if (element == null) {
            return (value);
        }
        if (con_path.hasAttribute()) {
            Attr attr = element.getAttributeNode(con_path.getAttrName());
            value = attr.getNodeValue();
        } else {
            // Reads the element's first child, which is the text node kept after whitespace
            // removal.
            Node node = element.getFirstChild();
            value = node.getNodeValue();
        }
        return (value);
    }
    /**
     * get the value list of children of the element defined by the path.
     * @param path
     * @return
     */
    public NodeList getChildrenList(String path) {
        XmlConfigPath con_path = new XmlConfigPath(path);
        Element element = findElement(con_path);
        if (element == null) {
            return (null);
        }
        Node node = element;
        NodeList list = null;
        // The returned DOM list is live, so later changes under the element show up in it. It
        // holds every child node, not only elements.
        list = node.getChildNodes();
        return (list);
    }

    /**
     * remove all white spaces and newline characters between xml elements.
     * @param parent
     */
    private void removeWhiteSpaceNodes(Element parent) {
        Node node = parent.getFirstChild();
        Node parentNode = parent.getFirstChild();
        String value;
        // The next sibling is fetched before any removal, because once removeChild detaches node2
        // its sibling link no longer leads to the rest of the list.
        while (node != null) {
            Node node2 = node;
            node = node2.getNextSibling();
            if (node2.getNodeType() == Node.TEXT_NODE) {
                value = (node2.getNodeValue()).trim();
                // A text node is dropped when it is blank after trimming or still contains a
                // newline: "\n  " and "a\nb" are removed, while " v " is kept.
                if (value.indexOf("\n") >= 0 || value.length() == 0) {
                    parent.removeChild(node2);
                }
            } else if (node2.getNodeType() == Node.ELEMENT_NODE) {
                // Recurses so whitespace is stripped at every depth below the root.
                removeWhiteSpaceNodes((Element) node2);
            }
        }
    }
}
