package com.cisco.ccm.cucreports.utils;

import java.io.File;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Turns a report file into the page text with a style sheet.
 */
public final class XSLTransformationUtil {

    private XSLTransformationUtil() {
    }

    /** The output of the style sheet applied to the XML file; no external DTD or entity is read. */
    public static String transformXML(File xmlFile, File xslFile) throws Exception {
        TransformerFactory factory = TransformerFactory.newInstance();
        // Secure processing turns off extension functions and limits the resources the transform
        // may use.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        // xsl:import, xsl:include and document() may reach local files only.
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "file");
        Transformer transformer = factory.newTransformer(new StreamSource(xslFile));
        StringWriter out = new StringWriter();
        // The whole output is built in memory and returned as one string.
        transformer.transform(new StreamSource(xmlFile), new StreamResult(out));
        return out.toString();
    }
}
