/*
 * Builds a tag string from a header, attribute pairs and a footer, and either the header or the
 * footer can be turned off. toString joins the header, then key="value" plus a space for each
 * attribute, then the footer. HashMap iteration order decides the attribute order, so that order
 * is not fixed. Setters return this for chaining.
 */
package com.cisco.ccm.admin.tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public class GenericJSPElem
{
    private String header = "INVALID";
    private String footer = "INVALID";
    private HashMap hm;
    private boolean isHeader = true;
    private boolean isFooter = true;
    
    GenericJSPElem(String _header, String _footer) throws IOException
    {
        header=_header;
        footer=_footer;
        hm = new HashMap();
    }
    
    public GenericJSPElem addTag(String _key, String _value)
    {
        // Wraps the value in double quotes without escaping, and a repeated key replaces the
        // earlier value.
        hm.put(_key,"\""+_value+"\"");
        return this;
    }
    
    public String toString()
    {
        String text = "";
        if (isHeader)
            text = header;
        if (!hm.isEmpty())
        {
            Iterator i = hm.keySet().iterator();
            while (i.hasNext())
            {
                String key = i.next().toString();
                String value = hm.get(key).toString();
                text+=key+"="+value+" ";
            }
        }
        if (isFooter)
            text+=footer;
        return text;
    }
    
    public GenericJSPElem displayHeader(boolean _bool)
    {
        isHeader = _bool;
        return this;
    }
    
    public GenericJSPElem displayFooter(boolean _bool)
    {
        isFooter = _bool;
        return this;
    }
    
    /**
     * Removes only the first occurrence of _stripper. If it is absent, the literal string INVALID
     * is returned.
     */
    public String toString(String _stripper)
    {
    	String text = toString();
        int ptr = text.indexOf(_stripper);
        String newStr = "INVALID";
        if (ptr == 0)
        	newStr = text.substring(ptr+_stripper.length());
        else if (ptr > 0)
        	newStr = text.substring(0, ptr) + text.substring(ptr+_stripper.length());
        return newStr;
    }
}
