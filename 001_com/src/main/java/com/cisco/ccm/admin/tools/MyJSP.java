/*
 * Wraps the ECS jsp_element so JSP tags can be built with chained calls, and toStr then
 * post-processes the rendered text. Both constructors turn on pretty printing, and the
 * two-argument form also sets the tag text.
 */
package com.cisco.ccm.admin.tools;

import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.ecs.jsp.jsp_element;

public class MyJSP extends jsp_element
{
    MyJSP(String _header) throws IOException    {
        super(_header);
        setPrettyPrint(true);
    }

    MyJSP(String _header, String _footer) throws IOException    {
        super(_header);
        setTagText(_footer);
        setPrettyPrint(true);
    }

    public MyJSP addTag(String _key, String _value)    {
        addAttribute(_key,_value);
        return this;
    }

    public MyJSP clearTail()    {
        removeBeginEndModifier();
        setBeginEndModifier('@');
        return this;
    }

    public MyJSP closeMe()    {
        setNeedClosingTag(false);
        return this;
    }

    /**
     * StringTokenizer treats _search as a set of single delimiter characters rather than a
     * substring, and it collapses runs of them. For example, stripAndReplace("a,,b", ",", ";")
     * gives "a;b". An input made only of delimiters makes nextToken throw NoSuchElementException.
     */
    public String stripAndReplace(String _orig, String _search, String _replace)    {
        StringTokenizer st = new StringTokenizer(_orig,_search);
        String tok1 = st.nextToken();
        while (st.hasMoreTokens())        {
            String tok2 = st.nextToken();
            tok1+=_replace+tok2;
        }
        return tok1;
    }

    /**
     * Each rewrite below touches only the first match. A tag rendered as <%@ ... /> ends up closed
     * with %>, and the first valign='top' gains a trailing nowrap.
     */
    public String toStr()    {
        String orig = toString();
        int index = 0;
        String valign = "valign='top'";
        String selected = "selected='selected'";
        if (orig.startsWith("<%@") && orig.endsWith("/>"))        {
            String notOrig = orig.substring(0,orig.length()-2);
            orig = notOrig+"%>";
        }
        if ((index=orig.indexOf(valign)) >= 0)        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ valign +" nowrap"+notOrig.substring(index + valign.length());
        }
        if ((index=orig.indexOf(selected)) >= 0)        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ valign +" selected"+notOrig.substring(index + selected.length());
        }
        if ((index=orig.indexOf("<cusac:pagecontrol")) >= 0)        {
            String notOrig = orig;
            orig = notOrig.substring(0,index)+ "&nbsp;&nbsp<cusac:pagecontrol" + notOrig.substring(index + "<cusac:pagecontrol".length());
        }
        return orig;

    }
}
