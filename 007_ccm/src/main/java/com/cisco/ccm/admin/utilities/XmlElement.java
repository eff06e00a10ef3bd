package com.cisco.ccm.admin.utilities;

import java.util.ArrayList;

/**
 * XML manipulator class 
 *
 */
public class XmlElement {

    private String m_Name; // the element name
    private String m_Value; // the value between the open and close tags

    private String m_Attributes;

    private ArrayList m_Children; // the listing of the children

    private String m_XML;

    /** Creates a new instance of XmlElement
     */
    public XmlElement() {
        // Fields start empty rather than null because print and the setters call length() on them.
        m_Children = new ArrayList();
        m_Name = new String();
        m_Value = new String();
        m_Attributes = new String();
        m_XML = new String();
    }

    /** Creates a new instance of XmlElement
     * @param name To be inserted in XML
     */
    public XmlElement(String name) {
        m_Name = name;
        m_Children = new ArrayList();
        m_Value = new String();
        m_Attributes = new String();
        m_XML = new String();
    }

    /** Creates a new instance of XmlElement
     * @param name To be inserted in XML
     * @param value To be inserted in XML
     */
    public XmlElement(String name, String value) {
        m_Name = name;
        m_Value = value;
        m_Children = new ArrayList();
        m_Attributes = new String();
        m_XML = new String();
    }

    /** Creates a deep copy of an XmlElement
     * @param e The element to copy
     */
    public XmlElement(XmlElement e) {
        // Strings are immutable, so only the child list needs copying; each child is copied in
        // turn, recursively.
        m_Name = e.m_Name;
        m_Value = e.m_Value;
        m_Attributes = e.m_Attributes;
        m_XML = e.m_XML;
        m_Children = new ArrayList();
        
        for (int i=0; i<e.m_Children.size(); i++)
        {
            XmlElement p = new XmlElement((XmlElement)e.m_Children.get(i));
            m_Children.add(p);
        }
    }

    /** Method to get the name of XML tag
     * @return  Name of XML tag
     */
    public String GetName() {
        return m_Name;
    }

    /** Method to get the Value of XML tag
     * @return  Value of XML tag
     */
    public String GetValue() {
        return m_Value;
    }

    /** Method to get the Attributes of XML tag
     * @return  Attributes of XML tag
     */
    public String GetAttribute() {
        return m_Attributes;
    }

    /** Method to set the Name of XML node
     * @param name Value of tag
     */
    public void setName(String name) {
        m_Name = name;
    }

    /** Method to set the value of XML tag
     * @param value value to added as XML tag value
     */
    public void setValue(String value) {
        // An empty value leaves the previous value; a null value throws. The stored value is
        // escaped, unlike values given to the constructor or PutChild(String, String).
        if (value.length() != 0)
            m_Value = xmlEscape(value);
    }

    /** Method to set the Attributes of XML tag
     * @param name Name of tag
     * @param value value to be inserted in XML
     */
    public void setAttribute(String name, String value) {
        // Each call appends, so setting the same name twice writes the attribute twice; the name
        // is not escaped.
        m_Attributes += " " + name + "=" + "\"" + xmlEscape(value) + "\"" ;
    }

    /** Method to set XML 
     * @param xml_ XML to be set
     */
    public void setXML(String xml_) {
        m_XML = xml_;
    }
    
    /** Add a new empty child to the element's children list and return it
     * so that it can be filled in by the caller.
     * @return      the child
     */
    public XmlElement NewChild() {
        XmlElement p = new XmlElement();
        // Returns the child held in the list itself, so the caller's edits show up in print.
        m_Children.add(p);
        return p;
    }

    /** Add a copy of the child element to this element's children list.
     * @param child The child element
     */
    public void PutChild(XmlElement child) {
        // Takes a deep copy, so later changes to the child passed in are not seen here.
        XmlElement p = new XmlElement(child);
        m_Children.add(p);
    }

    /** Convenience method used to create and add a child element to this element's children list.
     * @param name           the name of the new child element
     * @param value          the value of the new child element
     */
    public void PutChild(String name, String value) {
        XmlElement p = new XmlElement(name, value);
        m_Children.add(p);
    }

    /** Print the XML for this element and its children / descendants.
     * If the m_XML value has a length > 0, just use it as the XML.
     */
    public String print() {
        StringBuffer s = new StringBuffer();

        // A non-empty m_XML replaces the whole output, including name, attributes and children.
        if (m_XML.length() != 0)
            return new String(m_XML);

        // With no name, only the children are printed, with no surrounding tag.
        if (m_Name.length() != 0) {
            s.append("<").append(m_Name);
            
            if (m_Attributes.length() != 0) {
                // m_Attributes already starts with a space, so the tag gets two spaces before its
                // first attribute.
                s.append(" ").append(m_Attributes);
            }

            if (m_Name.length() != 0) 
                s.append(">");

            if (m_Value.length() != 0) 
                s.append(m_Value);
        }


        for (int i=0; i<m_Children.size(); i++) {
            XmlElement x = (XmlElement)m_Children.get(i);
            s.append(x.print());
        }


        if (m_Name.length() != 0) 
            s.append("</").append(m_Name).append(">");

        return s.toString();
    }

    /** Convenience method used to append the XML rep of an element
     * and its descendants to an outgoing StringBuffer object.
     * @param buf The buffer to append to
     * @param e  The element to print
     */
    public void FillBuffer(StringBuffer buf, XmlElement e) {
        buf.append(e.print());
    }


    /** A general XML escape method. It escapes the ampersand, angle brackets,
     * and single and double quotes.
     * @param s A string to escape as a method argument.
     * @return String A string with any special XML characters properly escaped
     */
    public static String xmlEscape(String s) {
        StringBuffer ret = new StringBuffer();

        // A null argument throws NullPointerException.
        for (int i=0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case '&':  
                    ret.append("&amp;"); 
                    break;
                case '>':  
                    ret.append("&gt;");
                    break;
                case '<':  
                    ret.append("&lt;");
                    break;
                case '"':  
                    ret.append("&quot;");
                    break;
                case '\'':  
                    ret.append("&apos;");
                    break;
                default:  
                    ret.append(s.charAt(i));
                    break;
            }
        }

        return ret.toString();
    }
}
