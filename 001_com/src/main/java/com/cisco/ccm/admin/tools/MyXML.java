/*
 * Wraps the ECS XML element with chained attribute setting and the same text helpers as MyJSP, and
 * MyTB builds on it. Both constructors enable pretty printing, and the two-argument form also sets
 * the tag text.
 */
package com.cisco.ccm.admin.tools;

import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.ecs.xml.XML;

public class MyXML extends XML
{
    MyXML(String _header) throws IOException
    {
        super(_header);
        setPrettyPrint(true);
    }
    
    MyXML(String _header, String _footer) throws IOException
    {
        super(_header);
        setTagText(_footer);
        setPrettyPrint(true);
    }
    
    public MyXML addTag(String _key, String _value)
    {
        addAttribute(_key,_value);
        return this;
    }
    
    
    /**
     * _search is a set of delimiter characters, so stripAndReplace("x--y", "-", "+") yields "x+y".
     * Leading and trailing delimiters vanish, and an empty or all-delimiter input throws
     * NoSuchElementException.
     */
    public String stripAndReplace(String _orig, String _search, String _replace)
    {
        StringTokenizer st = new StringTokenizer(_orig,_search);
        String tok1 = st.nextToken();
        while (st.hasMoreTokens())
        {
            String tok2 = st.nextToken();
            tok1+=_replace+tok2;
        }
        return tok1;
    }
    /**
     * Applies text rewrites to the toString output, each only at the first match. For example,
     * <div valign='top'> becomes <div valign='top' nowrap>.
     */
    public String toStr()
    {
        String orig = toString();
        int index = 0;
        String valign = "valign='top'";
        String selected = "selected='selected'";
        if (orig.startsWith("<%@") && orig.endsWith("/>"))
        {
            String notOrig = orig.substring(0,orig.length()-2);
            orig = notOrig+"%>";
        }
        if ((index=orig.indexOf(valign)) >= 0)
        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ valign +" nowrap"+notOrig.substring(index + valign.length());
        }
        if ((index=orig.indexOf(selected)) >= 0)
        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ valign +" selected"+notOrig.substring(index + selected.length());
        }
        if ((index=orig.indexOf("<cusac:pagecontrol")) >= 0)
        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ "&nbsp;&nbsp<cusac:pagecontrol" + notOrig.substring(index + "<cusac:pagecontrol".length());
        }
        return orig;
        
    }
}
