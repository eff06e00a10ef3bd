package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.DOMXmlParser;
import com.cisco.ccm.admin.utilities.GenericNodeFilter;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Tag that writes MOH source file options read from the report XML in the given directory, plus a
 * none or not-selected option.
 */
public class MOHFileOptionsTag extends BaseCCMTag {
    private final static Log LOG = LogFactory.getLog(MOHFileOptionsTag.class);

    private static final String XML_FILE = "CiscoMOHSourceReport.xml";
    /**
     * The JSP 'class' attribute for the combo box element.
     */
    private String styleClass;

    /**
     * The JSP 'style' attribute for the combo box element.
     */
    private String style;

    /**
     * Pass the desired select statement to return the proper results given the
     * table and page status
     */
    private String selectStmt;

    /**
     * directory location
     */
    private String directory;

    /**
     * Whether a selection is required
     */
    private boolean isRequired;

    /**
     * locale from request object
     */
    private Locale locale = null;

    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    public final int doStartTag() throws JspException {

        try {
            // Store the selected MOH file (if any) in a string
            String searchString = buildSearchString();
            boolean isFound = false;
            locale = pageContext.getRequest().getLocale();

            // Create a String buffer to hold the markup for each option
            StringBuffer sb = new StringBuffer();

            // With no directory, only the none or not-selected option is written.
            if (directory != null) {
                // Use DOM 2 to extract data from file
                File xmlFile = new File(directory, XML_FILE);
                DOMXmlParser dxp = new DOMXmlParser();
                dxp.init(xmlFile);

                Document xmlDoc = dxp.getDocument();
                NodeFilter sourceNodeFilter = new GenericNodeFilter("Source");
                NodeIterator sourceNodeIterator = ((DocumentTraversal)xmlDoc).createNodeIterator(
                                                                                                 xmlDoc.getDocumentElement(),
                                                                                                 1, sourceNodeFilter, true);
                Node currentSourceNode = null;
                while ((currentSourceNode = sourceNodeIterator.nextNode()) != null) {
                    // Extract name and error code from the XML
                    String fileName = getXMLString(xmlDoc, currentSourceNode, "InputFileName") + ".xml";
                    String errorCode = getXMLString(xmlDoc, currentSourceNode, "ErrorCode");

                    // Create HTML markup for each MOH file only if it has no
                    // errors; the currently selected file is always listed
                    // and marked as selected
                    if (searchString != null) {
                        // The selected file is listed even if its ErrorCode is not "0", so a
                        // current choice stays visible. A missing ErrorCode makes equals throw and
                        // ends the tag in the catch block.
                        if (searchString.equalsIgnoreCase(fileName)) {
                            addOption(sb, fileName.substring(0, fileName.length() - 4), fileName, true);
                            isFound = true;
                        } else if (errorCode.equals("0")) {
                            addOption(sb, fileName.substring(0, fileName.length() - 4), fileName, false);
                        }
                    } else if (errorCode.equals("0")) {
                        addOption(sb, fileName.substring(0, fileName.length() - 4), fileName, false);
                    }
                }
            } else {
                LOG.warn("Directory Path does not exist :: " + directory);
            }

            String optLabel = null;
            if (isRequired()) {
                optLabel = messages.getMessage(locale, "dropdown.notSelected");
            } else {
                optLabel = messages.getMessage(locale, "dropdown.none");
            }

            // The empty-value option is selected only when no listed file matched the current
            // selection, so exactly one option is marked selected.
            if (!isFound) {
                addOption(sb, optLabel, "", true);
            } else {
                addOption(sb, optLabel, "", false);
            }

            String html = sb.toString();
            LOG.debug("Generated JSP code :: " + html);
            pageContext.getOut().write(html);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        }
        return (SKIP_BODY);
    }

    /**
     * Add an option to the StringBuffer parameter
     */
    protected final void addOption(StringBuffer sb, String text, String value, boolean matched) {
        // If any argument is null, nothing is appended. Value and text are inserted without
        // escaping.
        if ((sb != null) && (value != null) && (text != null)) {

            sb.append("<OPTION VALUE=\"");
            sb.append(value);
            sb.append("\"");

            if (matched) {
                sb.append(" SELECTED=\"selected\"");
            }

            if (style != null) {
                sb.append(" style=\"");
                sb.append(style);
                sb.append("\"");
            }

            if (styleClass != null) {
                sb.append(" class=\"");
                sb.append(styleClass);
                sb.append("\"");
            }

            sb.append(">");
            sb.append(text);
            sb.append("</OPTION>\r\n");
        }
    }

    /**
     * Returns the trimmed text of the first element with the given name under sourceNode, or null
     * if there is none. If that element has no child, getFirstChild() returns null and the call
     * throws.
     */
    protected String getXMLString(Document xmlDoc, Node sourceNode, String filterString) {
        String xmlString = null;

        NodeFilter fileNodeFilter = new GenericNodeFilter(filterString);
        NodeIterator fileNodeIterator = ((DocumentTraversal) xmlDoc).createNodeIterator(sourceNode, 1, fileNodeFilter, true);
        Node myNode = fileNodeIterator.nextNode();
        if (myNode != null) {
            xmlString = myNode.getFirstChild().getNodeValue().trim();
            LOG.debug(filterString + " value is [" + xmlString + "]");
        } else {
            LOG.info(filterString + " was null");
        }

        return xmlString;
    }

    // Accessors
    // ----------------------------------------------------------------------
    public final String getDirectory() {
        return directory;
    }

    public final void setDirectory(String _directory) {
        directory = _directory;
    }

    /**
     * Get the select statement
     * 
     * @return String the complete select statement
     */
    public final String getSelectStmt() {
        return selectStmt;
    }

    /**
     * Get the class property.
     * 
     * @return String Current value of the class attribute.
     */
    public final String getStyleClass() {

        return (this.styleClass);

    }

    /**
     * Set the select statement
     * 
     * @param _stmt
     *            - the select statement
     */
    public final void setSelectStmt(String _stmt) {
        selectStmt = _stmt;
    }

    /**
     * Set the class property.
     * 
     * @param styleClass
     *            New value of the class attribute.
     */
    public final void setStyleClass(String styleClass) {

        this.styleClass = styleClass;

    }

    /**
     * Get the style property.
     * 
     * @return String Current value of the style attribute.
     */
    public final String getStyle() {

        return (this.style);

    }

    /**
     * Set the style property.
     * 
     * @param style
     *            New value of the style attribute.
     */
    public final void setStyle(String style) {

        this.style = style;

    }

    /**
     * Get the required flag
     * 
     * @return boolean value of required attribute.
     */
    public final boolean isRequired() {

        return (this.isRequired);

    }

    /**
     * Set the required flag
     * 
     * @param required
     *            New value of the required attribute.
     */
    public final void setIsRequired(boolean required) {

        isRequired = required;

    }

}
