/*
 * Renders an XML file as HTML OPTION lines for a select list. print parses the file and hands the
 * root element to printElement, which walks the tree depth first in document order. For each
 * element it builds the shown text from ownText, hasChildElements and attributes, and addLine
 * wraps that text in an OPTION whose value is the element name, indented once per level. The three
 * name sets are fixed at construction and only read while printing.
 */
package com.cisco.ccm.admin.utilities;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes the content of an XML document as a list of select options, one line per element, indented
 * by depth: "Name: text" for an element holding text, "Name attr=value ..." for one holding other
 * elements.
 * <ul>
 * <li>exclusions: elements whose own line is left out (their children are still written);</li>
 * <li>suppressedNames: elements written by their text only, without the "Name:" prefix;</li>
 * <li>startTagOnly: elements written as their start line only, none of their content.</li>
 * </ul>
 */
public class Xml2Text {

    /**
     * One indentation level is three non-breaking spaces, because plain spaces would collapse in
     * an OPTION label; a line at depth 2 gets six.
     */
    private static final String INDENT = "&nbsp;&nbsp;&nbsp;";

    /**
     * Entries are matched with Vector.contains against getNodeName(), so they must be Strings
     * equal to the element names as written, prefix included.
     */
    private final Vector exclusions;
    private final Vector suppressedNames;
    private final Vector startTagOnly;

    /**
     * A null set becomes an empty Vector, so the contains checks never meet null; a given Vector
     * is kept as is, so later changes to it affect printing.
     */
    public Xml2Text(Vector _exclusions, Vector _suppressedNames, Vector _startTagOnly) {
        exclusions = (_exclusions == null) ? new Vector() : _exclusions;
        suppressedNames = (_suppressedNames == null) ? new Vector() : _suppressedNames;
        startTagOnly = (_startTagOnly == null) ? new Vector() : _startTagOnly;
    }

    /**
     * The options for the document in the given file.
     */
    public String print(String _fileName) throws Exception {
        DOMXmlParser dxp = new DOMXmlParser();
        dxp.init(new File(_fileName));
        Document doc = dxp.getDocument();
        StringBuffer sb = new StringBuffer();
        // A null document or root element gives the empty string.
        if (doc != null && doc.getDocumentElement() != null) {
            printElement(sb, doc.getDocumentElement(), 0);
        }
        return sb.toString();
    }

    /**
     * An excluded element writes no line, and its children take its depth, so they move up one
     * level; with the root excluded, its children print at depth 0.
     */
    private void printElement(StringBuffer sb, Node _element, int _depth) {
        String name = _element.getNodeName();
        boolean excluded = exclusions.contains(name);
        int childDepth = excluded ? _depth : _depth + 1;
        String text = ownText(_element);
        boolean hasChildElements = hasChildElements(_element);

        if (!excluded) {
            StringBuffer line = new StringBuffer();
            // A suppressed name takes precedence over the other forms: the line is the text alone,
            // even when it is empty or the element has children.
            if (suppressedNames.contains(name)) {
                line.append(escape(text));
            } else if (!hasChildElements && text.length() > 0) {
                line.append(escape(name)).append(": ").append(escape(text));
            } else {
                line.append(escape(name)).append(attributes(_element));
            }
            addLine(sb, line.toString(), name, _depth);
        }
        // This is checked after the line is written, so an element that is both excluded and
        // start-tag-only writes nothing, not even its children.
        if (startTagOnly.contains(name)) {
            return;
        }
        NodeList children = _element.getChildNodes();
        // Only element children recurse, since text was already gathered by ownText; comments and
        // processing instructions are dropped.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                printElement(sb, child, childDepth);
            }
        }
    }

    /**
     * _value is the element name and is escaped into VALUE; the caller has already escaped _text,
     * so it is appended unchanged after the indentation.
     */
    private static void addLine(StringBuffer sb, String _text, String _value, int _depth) {
        sb.append("<OPTION VALUE=\"").append(escape(_value)).append("\">");
        for (int i = 0; i < _depth; i++) {
            sb.append(INDENT);
        }
        sb.append(_text).append("</OPTION>\n");
    }

    /**
     * Joins the direct text and CDATA children and trims the result, so whitespace between child
     * elements counts as no text; text of nested elements is not included.
     */
    private static String ownText(Node _element) {
        StringBuffer sb = new StringBuffer();
        NodeList children = _element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(child.getNodeValue());
            }
        }
        return sb.toString().trim();
    }

    /**
     * Stops at the first element child; an element holding only text, or nothing, gives false.
     */
    private static boolean hasChildElements(Node _element) {
        NodeList children = _element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each attribute becomes " name=value", with a leading space and no quotes, in the order the
     * NamedNodeMap gives.
     */
    private static String attributes(Node _element) {
        StringBuffer sb = new StringBuffer();
        NamedNodeMap attrs = _element.getAttributes();
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                Node a = attrs.item(i);
                sb.append(' ').append(escape(a.getNodeName())).append('=').append(escape(a.getNodeValue()));
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the characters that could end the tag or the VALUE attribute, and null gives "". For
     * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
     */
    private static String escape(String _s) {
        if (_s == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(_s.length());
        for (int i = 0; i < _s.length(); i++) {
            char c = _s.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
