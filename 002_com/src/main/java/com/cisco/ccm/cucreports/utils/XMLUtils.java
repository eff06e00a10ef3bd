package com.cisco.ccm.cucreports.utils;

import java.io.File;
import java.io.IOException;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Checks of report names and report files.
 */
public class XMLUtils {

    /** A report name is a plain file name: no folder separators, no "..", no NUL. */
    public static boolean isPathValid(String name) {
        // Any "..", even inside a name such as "a..b", is refused. An empty name passes.
        return name != null && !name.contains("..") && !name.contains("/") && !name.contains("\\")
                && name.indexOf('\0') < 0;
    }

    /**
     * Validates an XML file against a schema. The first problem ends the check as a
     * SAXParseException whose message starts with its severity: "warning", "error" or "fatal".
     * A file with a DOCTYPE is refused (no external entities are read). The JDK's own schema
     * factory is used: another one on the class path may not know the JAXP access properties.
     */
    public void validate(String xmlFile, String schemaFile) throws SAXException, IOException {
        SchemaFactory factory = SchemaFactory.newDefaultInstance();
        // The schema may load no DTD, and its imports and includes may only be local files.
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "file");
        Schema schema = factory.newSchema(new File(schemaFile));
        Validator validator = schema.newValidator();
        // The validator reads no DTD or schema named by the document, so the file is checked only
        // against schemaFile.
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        // Every handler throws, so even a warning stops validation, and validate() rethrows it.
        validator.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) throws SAXException {
                throw severity("warning", e);
            }

            public void error(SAXParseException e) throws SAXException {
                throw severity("error", e);
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw severity("fatal", e);
            }
        });
        validator.validate(new StreamSource(new File(xmlFile)));
    }

    private static SAXParseException severity(String severity, SAXParseException e) {
        return new SAXParseException(severity + " (line " + e.getLineNumber() + "): " + e.getMessage(), e.getPublicId(),
                e.getSystemId(), e.getLineNumber(), e.getColumnNumber(), e);
    }
}
