package com.cisco.ccm.admin.utilities;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Parses an XML file into a DOM document. Warnings and recoverable errors the parser reports do
 * not stop the parse; they are logged and counted, and hasParseIssues() tells whether there were
 * any. A fatal error makes init throw.
 */
public class DOMXmlParser {

    private static final Log LOG = LogFactory.getLog(DOMXmlParser.class);

    private Document document;
    private int parseIssues;

    public void init(File _xmlFile) throws Exception {
        // Reset so a reused parser never keeps the document or the issue count of an earlier file.
        // After a fatal error the document stays null.
        parseIssues = 0;
        document = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(false);
        dbf.setValidating(false);
        dbf.setExpandEntityReferences(false);
        // Any DOCTYPE makes the parse fail fatally, so no DTD or external entity is loaded. If the
        // parser does not know this feature, setFeature throws and init fails.
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        db.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
                parseIssues++;
                LOG.warn("XML warning in " + _xmlFile + ": " + e.getMessage());
            }

            public void error(SAXParseException e) {
                parseIssues++;
                LOG.error("XML error in " + _xmlFile + ": " + e.getMessage());
            }

            public void fatalError(SAXParseException e) throws SAXParseException {
                parseIssues++;
                // The error is counted and then rethrown, so db.parse throws it out of init.
                throw e;
            }
        });
        document = db.parse(_xmlFile);
    }

    public boolean hasParseIssues() {
        return parseIssues > 0;
    }

    public Document getDocument() {
        return document;
    }
}
