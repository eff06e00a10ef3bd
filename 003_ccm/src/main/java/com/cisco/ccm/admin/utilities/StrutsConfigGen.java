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
 * Generates a Struts config file from a source Struts config file.
 * In unrestricted mode, every element holding a param named "secure" is left out.
 * 
 * Usage:
 *  	StrutsConfigGen <true|other> [source target]
 *  A first argument of "true" selects the unrestricted mode.
 *  	
 *  WEB-INF/classes/struts.xml is the default target and src/struts.xml the default source.
 *  A second and third parameter can be passed in to override source and target.
 * 
 */

public class StrutsConfigGen {

    /**
     * The default paths are relative to the working directory.
     */
    public static final String ORIGINAL_STRUTS_CONFIG = "src/struts.xml";
    public static final String GENRTD_STRUTS_CONFIG = "WEB-INF/classes/struts.xml";

    private boolean unrestricted = false;
    private Document doc;

    public void setUnrestricted(boolean _Unrestricted) {
        this.unrestricted = _Unrestricted;
    }

    public boolean isUnrestricted() {
        return unrestricted;
    }

    /** Remove the parent of each of the given nodes */
    private void removeNodes(ArrayList nodes) {
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            Node node = (Node) it.next();
            Node parentNode = node.getParentNode();
            Node superParentNode = parentNode.getParentNode();
            superParentNode.removeChild(parentNode);
        }
    }

    /** Remove The Attribute from a number of nodes */
    private void removeAttributes(String nodeName, String attributeName) {
        Element docElement = doc.getDocumentElement();
        NodeList nodeList = docElement.getElementsByTagName(nodeName);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element element = (Element) nodeList.item(i);
            boolean hasAttribute = element.hasAttribute(attributeName);
            if (hasAttribute) {
                element.removeAttribute(attributeName);
            }
        }
    }

    /** List of nodes of a particular node type with specific attribute values */
    private ArrayList prepareNodeList(String nodeName, String attrName, HashSet possibleAttrValues) {
        ArrayList retVal = new ArrayList();
        NodeList allNodes = doc.getElementsByTagName(nodeName);
        /* Only worry about those nodes which have attribute named attrName and its value is present in
         * possibleAttrValues
         */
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

    /** Entry function to create struts configuration file dynamically */
    public void createStrutsConfig(String sourceOfStrutsConfig, String sourceOfStrutsConfigGen) throws Exception {
        DocumentBuilderFactory dbFact = DocumentBuilderFactory.newInstance();
        dbFact.setValidating(false);
        DocumentBuilder db = dbFact.newDocumentBuilder();
        // Every external entity, including a DTD referenced by the DOCTYPE, resolves to empty
        // input. Parsing therefore never fetches or needs the DTD.
        EntityResolver resolver = new EntityResolver() {

            public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
                //do nothing ignore schema validation/parsing
                String empty = "";
                ByteArrayInputStream bais = new ByteArrayInputStream(empty.getBytes());
                return new org.xml.sax.InputSource(bais);
            }

        };
        db.setEntityResolver(resolver);
        File strutconfigfile = new File(sourceOfStrutsConfig);
        // A missing or malformed source throws here, before the target is touched.
        doc = db.parse(strutconfigfile);
        
        if (isUnrestricted()) {
            /* Remove every element which holds a param tag with attribute name="secure",
                   e.g. <param name="secure">false</param>
             */

            HashSet secureAttrValues = new HashSet();
            secureAttrValues.add("secure");
            HashSet secureForms = new HashSet();
            // Each match is a param whose name attribute is "secure". Its enclosing element is
            // what gets removed.
            ArrayList secureFormBeans = prepareNodeList("param", "name", secureAttrValues);

            //=======prepare secureForms===================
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

            // Removal happens only after all matches are collected, because the NodeList from
            // getElementsByTagName is live and would shift while nodes are removed.
            removeNodes(secureFormBeans);
        }

        // An existing target is deleted first. If serialization returned null, an empty file is
        // left behind.
        File fl = new File(sourceOfStrutsConfigGen);
        if (fl.exists()) {
            fl.delete();
        }
        String docString = this.serializeDoc(doc.getDocumentElement());
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(fl));
            if (docString != null)
                bw.write(docString);
            if (bw != null) {
                bw.close();
            }
        } 
        catch (Exception e) {
                throw e;
        }
        finally {
            if (bw != null) {
                bw.close();
            }
        }

    }

    private String serializeDoc(Element doc) {
        String xmlString = new String();
        StringWriter stringOut = new StringWriter();
        if (doc != null) {
            // The output is indented UTF-8 with a line width of 500. An IOException makes the
            // method return null instead of throwing.
            OutputFormat opfrmt = new OutputFormat(doc.getOwnerDocument(), "UTF-8", true);
            opfrmt.setIndenting(true);
            opfrmt.setPreserveSpace(false);
            opfrmt.setLineWidth(500);
            XMLSerializer serial = new XMLSerializer(stringOut, opfrmt);
            try {
                serial.asDOMSerializer();
                serial.serialize(doc);
                xmlString = stringOut.toString();
            } catch (java.io.IOException e) {
                xmlString = null;
            }
        } else {
            xmlString = null;
        }
        return xmlString;
    }

    /**
     * main entry to create the strutsconfig file dynamically.
     * requires at least one parameter; source and target are taken from the
     * second and third only when exactly three are given.
     */
    public static void main(String[] args) throws Exception {
        StrutsConfigGen scg = new StrutsConfigGen();
        // With no arguments only the usage text is printed. A first argument other than "true",
        // compared case-insensitively, keeps the restricted mode.
        if (args.length < 1) {
            System.out.println("Usage: BuildHandler <buildtype 0|1>");
            return;
        } else if ("true".equalsIgnoreCase(args[0])) {
            scg.setUnrestricted(true);
        }
        String sourceOfStrutsConfig = StrutsConfigGen.ORIGINAL_STRUTS_CONFIG;
        String sourceOfStrutsConfigGen = StrutsConfigGen.GENRTD_STRUTS_CONFIG;
        // Source and target are overridden only when exactly three arguments are given; two, or
        // four or more, fall back to the defaults.
        if (args.length == 3) {
            sourceOfStrutsConfig = args[1];
            sourceOfStrutsConfigGen = args[2];
        }
        scg.createStrutsConfig(sourceOfStrutsConfig, sourceOfStrutsConfigGen);
    }

}
