// Stand-in for the database change notification library's change record parser.
package com.cisco.ccm.util.ncs;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One database change, read from its XML text:
 * {@code <change table="t" action="i|u|d"><column name="c" old="..." new="..."/>...</change>}
 * (the database gives an inserted or deleted row's values as both old and new). Text that cannot be
 * read gives a change of no table, no action and no columns.
 */
public class JDBString {

    private String table;
    private String action;
    private final Map<String, String> oldValues = new HashMap<String, String>();
    private final Map<String, String> newValues = new HashMap<String, String>();

    public JDBString(String xml) {
        if (xml == null) {
            return;
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            table = attr(root, "table");
            action = attr(root, "action");
            NodeList cols = root.getChildNodes();
            for (int i = 0; i < cols.getLength(); i++) {
                Node n = cols.item(i);
                if (n instanceof Element) {
                    Element c = (Element) n;
                    String name = attr(c, "name");
                    if (name == null) {
                        continue;
                    }
                    name = name.toLowerCase();
                    if (c.hasAttribute("old")) {
                        oldValues.put(name, c.getAttribute("old"));
                    }
                    if (c.hasAttribute("new")) {
                        newValues.put(name, c.getAttribute("new"));
                    }
                }
            }
        } catch (Exception e) {
            table = null;
            action = null;
            oldValues.clear();
            newValues.clear();
        }
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    /** The table changed. */
    public String getTable() {
        return table;
    }

    /** "i" insert, "u" update or "d" delete. */
    public String getAction() {
        return action;
    }

    /** The column's value before the change, or null. */
    public String getOldValue(String column) {
        return column == null ? null : oldValues.get(column.toLowerCase());
    }

    /** The column's value after the change, or null. */
    public String getNewValue(String column) {
        return column == null ? null : newValues.get(column.toLowerCase());
    }

    /** Whether the column's value differs before and after the change. */
    public boolean isChanged(String column) {
        if (column == null) {
            return false;
        }
        String c = column.toLowerCase();
        if (!oldValues.containsKey(c) && !newValues.containsKey(c)) {
            return false;
        }
        String o = oldValues.get(c);
        String n = newValues.get(c);
        return o == null ? n != null : !o.equals(n);
    }
}
