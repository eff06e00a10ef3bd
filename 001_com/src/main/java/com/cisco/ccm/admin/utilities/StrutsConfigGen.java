/*
 * Generates a deployable struts.xml by parsing src/struts.xml and writing it, reformatted, to
 * WEB-INF/classes/struts.xml; both paths are relative to the working directory. main reads the
 * unrestricted flag from its first argument. createStrutsConfig parses the source into the doc
 * field. In unrestricted mode it then uses prepareNodeList and removeNodes to delete each element
 * that holds a param named secure. Finally it writes the result through serializeDoc. doc is
 * shared state set by createStrutsConfig, so prepareNodeList only works after that parse.
 */
package com.cisco.ccm.admin.utilities;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * This class process the struts.xml from src directory and
 * then stores the processed version in the WEB-INF/classes directory
 *
 */
public class StrutsConfigGen {
    public static final String ORIGINAL_STRUTS_CONFIG = "src/struts.xml";
    public static final String GENRTD_STRUTS_CONFIG = "WEB-INF/classes/struts.xml";
    /**
     * When true, elements containing a secure param are left out of the output.
     */
    private boolean unrestricted = false;
    private Document doc;

    public void setUnrestricted(boolean _Unrestricted) {
        this.unrestricted = _Unrestricted;
    }

    public boolean isUnrestricted() {
        return this.unrestricted;
    }

    /**
     * Removes the parent of each node rather than the node itself, so a matched param takes its
     * enclosing element with it. Each node is expected to have a grandparent and a parent distinct
     * from those of the other nodes.
     */
    private void removeNodes(ArrayList nodes) {
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            Node node = (Node) it.next();
            Node parentNode = node.getParentNode();
            Node superParentNode = parentNode.getParentNode();
            //Remove the parent of the matched node from its own parent
            superParentNode.removeChild(parentNode);
        }
    }

    /**
     * Collects, in document order, the elements named nodeName whose attrName attribute value is
     * in possibleAttrValues; elements lacking the attribute are skipped. For example, nodeName
     * param, attrName name and a set holding secure select every param element whose name is
     * secure.
     */
    private ArrayList prepareNodeList(String nodeName, String attrName, HashSet possibleAttrValues) {
        ArrayList retVal = new ArrayList();
        NodeList allNodes = doc.getElementsByTagName(nodeName);
        for (int i = 0; i < allNodes.getLength(); i++) {
            Node node = allNodes.item(i);
            NamedNodeMap nnm = node.getAttributes();
            Node attrNode = null;
            if (nnm != null) {
                attrNode = nnm.getNamedItem(attrName);
            }
            if (attrNode != null && possibleAttrValues.contains(attrNode.getNodeValue())) {
                retVal.add(node);
            }
        }
        return retVal;
    }

    public void createStrutsConfig() throws Exception {

        //Create the Document BuilderFactory
        DocumentBuilderFactory dbFact = DocumentBuilderFactory.newInstance();
        // Validation is off, and the resolver below supplies empty content for every external
        // entity. As a result, a DOCTYPE reference is not fetched, and parsing does not depend on
        // the DTD being reachable.
        dbFact.setValidating(false);
        //Create the Document Builder
        DocumentBuilder db = dbFact.newDocumentBuilder();
        // Resolve every external entity to empty content
        EntityResolver resolver = new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                String empty = "";
                ByteArrayInputStream bais = new ByteArrayInputStream(empty.getBytes());
                return new InputSource(bais);
            }
        };

        db.setEntityResolver(resolver);
        //The original config file
        File strutconfigfile = new File(ORIGINAL_STRUTS_CONFIG);
        //Parse the file and prepare a document out of it.
        doc = db.parse(strutconfigfile);
        if (isUnrestricted()) {
            //Collect the param nodes named "secure"; their parent elements
            //are removed from the generated config file.
            HashSet secureAttrValues = new HashSet();
            secureAttrValues.add("secure");
            HashSet secureForms = new HashSet();
            ArrayList secureFormBeans = prepareNodeList("param", "name" , secureAttrValues);

            Iterator it = secureFormBeans.iterator();
            while (it.hasNext()) {
                Node node = (Node) it.next();
                NamedNodeMap nnm = node.getAttributes();
                Node formBeanNameNode = null;
                if (nnm != null) {
                    formBeanNameNode = nnm.getNamedItem("name");
                }
                if (formBeanNameNode != null) {
                    secureForms.add(formBeanNameNode.getNodeValue());
                }
            }
            //Remove All Secure form beans.
            removeNodes(secureFormBeans);

        }

        // Any previous output is deleted first. The writer then creates the file even when
        // serialization returned null, leaving it empty.
        File fl = new File(GENRTD_STRUTS_CONFIG);
        if (fl.exists()) {
            fl.delete();
        }
        String docString = serializeDoc(doc.getDocumentElement());
        //Save the Altered document as File.
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fl));
            // The writer is closed here and again in finally; the second close of a BufferedWriter
            // has no effect.
            if (docString != null) bw.write (docString);
            if (bw != null) bw.close();
        } catch (Exception e) {
            throw e;
        } finally {
            if (bw != null) bw.close();
        }
    }

    /**
     * Serializes the element's owning document as indented UTF-8 with a 500-column line width. It
     * returns null for a null element or when the serializer throws an IOException.
     */
    private String serializeDoc (Element doc) {
            String xmlString = new String();
            StringWriter stringOut = new StringWriter();
            XMLSerializer serial;
            OutputFormat opfrmt;

            if (doc != null) {
                // initialize serializer for String output
                opfrmt = new OutputFormat(doc.getOwnerDocument(),"UTF-8",true);
                opfrmt.setIndenting(true);
                opfrmt.setPreserveSpace(false);
                opfrmt.setLineWidth(500);   // line width to avoid wrap

                serial = new XMLSerializer(stringOut, opfrmt);
                // serialize the document
                try {
                    serial.asDOMSerializer();
                    serial.serialize(doc);

                    xmlString = stringOut.toString();
                } catch (IOException e) {
                    xmlString = null;
                }
            } else {
                xmlString = null;
            }

            return xmlString;

    }

    /**
     * Expects one argument. Only a case-insensitive true enables unrestricted mode; any other
     * value keeps the secure elements in the output.
     */
    public static void main(String[] args) throws Exception
	{
    	StrutsConfigGen scg = new StrutsConfigGen();
    	if (args.length < 1) {
    		System.out.println("Usage: BuildHandler <buildtype 0|1>");
    		return;
    	}
    	if ("true".equalsIgnoreCase(args[0])) scg.setUnrestricted(true);
    	scg.createStrutsConfig();
	}
}
