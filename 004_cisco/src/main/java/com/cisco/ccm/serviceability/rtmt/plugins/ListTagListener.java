/*
 * Builds two lookup tables from SAX-style callbacks while a plugin list document is parsed. A
 * plugin tag sets the current plugin key, and file tags that follow add jar URLs under that key in
 * filenames. ClassList tags name a group, and each class tag inside one adds its text to that
 * group in classcache. The current plugin, class list, text buffer and in-element flags are shared
 * between callbacks, so tags must arrive in document order.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Listener for parsing a jar and file XML file.
 */
public class ListTagListener implements EnhancedXMLTagListener {

    /**
     * Keys are two-element Vectors of plugin name and version; Vector equality compares contents,
     * so the same name and version always find the same entry.
     */
    public Map filenames;
    /**
     * Maps each ClassList name to a List of class-name strings, in document order.
     */
    public Map classcache;
    private String curplug;
    private String curclist;
    private Vector curkey;
    private StringBuffer tmpbname;
    private boolean inclass = false;
    private boolean infile  = false;
    
    /** Create a new listener */
    public ListTagListener() {
        filenames = new HashMap();
        classcache = new HashMap();
    }
    
    public void processTag(String tagName, Attributes a)
                          throws SAXException {
        if(tagName.equals("plugin")) {
            curplug = a.getValue("name");
            curkey = new Vector(2);
            curkey.add(0, curplug);
            curkey.add(1, a.getValue("version"));
            curclist = null;
            // On a duplicate name and version the existing list is kept, so the later plugin's
            // file URLs are appended to it.
            if(filenames.containsKey(curkey))
                Debug.trace("PluginDownloader.FileTagListener", DebugPriority.DP_FATAL, "Plugin name collision: " + curplug);
            else filenames.put(curkey, new LinkedList());
        }
        
        if(tagName.equals("ClassList")) {
            curplug = null;
            curclist = a.getValue("name");
        }
        
        if(tagName.equals("class")) {
            tmpbname = new StringBuffer();
            inclass = true;
        }
        
        if(tagName.equals("file")) {
            tmpbname = new StringBuffer();
            infile = true;
        }
    }

    public void characters(char[] ch, int start, int length)
                          throws SAXException {
        // Text of one element may come in several calls, so it is collected in the buffer until
        // endTag.
        if(inclass || infile)
            tmpbname.append(ch, start, length);
    }
    
    public void endTag(String tagName)
                      throws SAXException {
        if(tagName.equals("ClassList")) curclist = null;
        
        if(tagName.equals("class")) {
            inclass = false;
            // A class tag outside a ClassList is logged and dropped.
            if(curclist != null) {
                List l = (List) classcache.get(curclist);
                if(l == null) {
                    l = new LinkedList();
                    classcache.put(curclist, l);
                }
                l.add(tmpbname.toString());
            } else Debug.trace("ListTagListener.endTag()", DebugPriority.DP_ERROR, "<class> found outside of <ClassList>");
        }
        
        if(tagName.equals("file")) {
            infile = false;
            // For plugin "a" and file text "x.jar", this asks for the URL of "a/x.jar".
            URL u = UrlFactory.getPluginURL(curplug+"/"+tmpbname.toString());
            List l = (List) filenames.get(curkey);
            // A list is created here when no entry exists for the current key yet.
            if(l == null) {
                l = new LinkedList();
                filenames.put(curkey, l);
            }
            l.add(u);
        }
    }
}
