/*
 * Represents one performance counter in the counter tree and converts between its parts and
 * backslash-separated query strings of the form \\host\object(instance)\counter. The instance part
 * appears only for objects that have instances. Actions from the tree popup or from a drop go to
 * one static CounterActionListener shared by every counter, so it must be assigned before any
 * action runs. For objects with instances, an instance dialog opens first and passes the chosen
 * instance on. Instance names can be listed by parsing an XML document fetched for the host and
 * object.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.xml.sax.Attributes;

public class PerfmonCounter extends MonitorObject {
    String _object;

    String _host;

    boolean _hasInstances;

    static CounterActionListener _actionListener;

    PerfmonCounter(String name, String object, String host, boolean hasInstances) {
        super(name);
        _object = object;
        _host = host;
        _hasInstances = hasInstances;
    }

    /**
     * Builds the counter from a full query string, and it has instances whenever the query
     * contains a parenthesised part: "\\h\Proc(*)\CPU" gives name "CPU", object "Proc", host "h"
     * and instances true.
     */
    PerfmonCounter(String name) {
        super(getCounterNameFromQuery(name));
        _object = getObjectNameFromQuery(name);
        _host = getHostNameFromQuery(name);
        _hasInstances = (getInstanceNameFromQuery(name) != null);
    }

    /**
     * Always writes the wildcard (*) for objects with instances, so a counter parsed from a query
     * with a named instance returns (*) here, not that name.
     */
    public String queryName() {
        return "\\\\" + _host + (_hasInstances ? ("\\" + _object + "(*)" + "\\" + _name) : ("\\" + _object + "\\" + _name));
    }

    /**
     * The instance argument is used only when the counter has instances; otherwise the result is
     * the plain object and counter form.
     */
    public String queryName(String instance) {
        return "\\\\" + _host + (_hasInstances ? ("\\" + _object + "(" + instance + ")" + "\\" + _name) : ("\\" + _object + "\\" + _name));
    }

    /**
     * Adds only the two leading backslashes and puts name directly after the host, so any
     * separator must already be part of name.
     */
    public static String queryName(String hostName, String name) {
        return "\\\\" + hostName + name;
    }

    /**
     * Here a null instance, not a flag, decides whether the object gets a parenthesised part.
     */
    public static String queryName(String host, String object, String instance, String counter) {
        return "\\\\" + host + ((instance != null) ? ("\\" + object + "(" + instance + ")" + "\\" + counter) : ("\\" + object + "\\" + counter));
    }

    public boolean isDraggable() {
        return true;
    }

    public void onDropCounters(Collection counterObjects, Point pt) {
        _actionListener.dropCounters(counterObjects, _hasInstances, pt);
    }

    /**
     * Objects with instances go through the instance dialog first; others are added at once with a
     * null instance.
     */
    public void defaultAction() {
        if (_hasInstances) {
            instanceAction();
        } else {
            monitorAction();
        }
    }

    public boolean hasInstance() {
        return _hasInstances;
    }

    public void instanceAction() {
        PerfmonInstanceDialog.popup(this, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                String instance = ev.getActionCommand();
                _actionListener.addCounter(PerfmonCounter.this, instance);
            }
        });
    }

    public void countersInstanceAction(final Collection selectedCounters) {
        PerfmonInstanceDialog.popup(this, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                String instance = ev.getActionCommand();
                _actionListener.addCounters(selectedCounters, instance);
            }
        });
    }

    public void monitorAction() {
        _actionListener.addCounter(this, null);
    }

    public void countersMonitorAction(final Collection selectedCounters) {
        _actionListener.addCounters(selectedCounters, null);
    }

    public void propertyAction() {
        final JDialog dialog;
        Cursor current = Env._frame.getCursor();
        // The wait cursor covers only the dialog's construction and is restored before the dialog
        // is shown.
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        dialog = new PerfmonPropertyDialog(this);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                JDialog source = (JDialog) evt.getSource();
                source.setVisible(false);
                source.dispose();
            }
        });
        Utils.setCursor(Env._frame, current);
        dialog.setLocationRelativeTo(Env._parentFrame);
        dialog.setVisible(true);
    }

    public JPopupMenu popupMenu(final Collection selectedCounters) {
        JPopupMenu popup;
        JMenuItem item;

        popup = new JPopupMenu();

        item = Utils.constructMenuItem("Counter Monitoring", Env.FONT_BOLD,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        countersMonitorAction(selectedCounters);
                    }
                });
        item.setName("Performance.Tree.RightClick.Counter Monitoring");
        JMenuItem instance = Utils.constructMenuItem("Counter Instances",
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        countersInstanceAction(selectedCounters);
                    }
                });
        instance.setName("Performance.Tree.RightClick.Counter Instances");
        JMenuItem property = Utils.constructMenuItem("Counter Description",
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        propertyAction();
                    }
                });
        property.setName("Performance.Tree.RightClick.Counter Description");
        // Enablement follows this counter's own _hasInstances, not that of the other selected
        // counters; the description item needs exactly one selected counter.
        item.setEnabled(!_hasInstances);
        popup.add(item);
        instance.setEnabled(_hasInstances);
        popup.add(instance);
        popup.addSeparator();
        property.setEnabled(selectedCounters.size() == 1);
        popup.add(property);
        return popup;
    }

    public Vector getObjectInstances() {
        final SortableVector instances;
        XMLTagParser parser;

        instances = new SortableVector();
        parser = new XMLTagParser();

        parser.setTagListener(new XMLTagListener() {
            public void processTag(String name, Attributes attrib) {
                String inst = attrib.getValue("Name");
                // Tags with no Name attribute, or whose name equals the object name, are skipped.
                // Repeated names get "#n" suffixes: three tags named "a" become "a", "a#1" and
                // "a#2", and the list is sorted after reading.
                if (inst == null || inst.equals(_object)) {
                    return;
                }
                int i = 1;
                while (instances.contains(inst)) {
                    inst = attrib.getValue("Name") + "#" + i++;
                }
                instances.addElement(inst);
            }
        });
        parser.readDocument(UrlFactory.instanceURL(_host, _object));
        instances.sort();
        return instances;
    }

    /**
     * The host is the text between the two leading backslashes and the next backslash found from
     * index 2: "\\h\Proc\CPU" gives "h". If either is missing, the result is null.
     */
    public static String getHostNameFromQuery(String query) {
        int start = query.indexOf("\\\\");
        int end = query.indexOf('\\', 2);
        return ((start != -1) && (end != -1)) ? query.substring(start + 2, end) : null;
    }

    /**
     * The object starts after the first backslash at or past index 2 and ends at the first '('
     * after it, or else at the next backslash, so "\\h\Proc(*)\CPU" and "\\h\Proc\CPU" both give
     * "Proc".
     */
    public static String getObjectNameFromQuery(String query) {
        int objectStart = query.indexOf('\\', 2);
        int instanceStart = query.indexOf('(', objectStart + 1);
        if (instanceStart != -1) {
            return query.substring(objectStart + 1, instanceStart);
        }
        int objectEnd = query.indexOf('\\', objectStart + 1);
        return ((objectStart != -1) && (objectEnd != -1)) ? query.substring(objectStart + 1, objectEnd) : null;
    }

    /**
     * Takes the text between the first '(' and the first ')' of the whole string, giving "*" for
     * "\\h\Proc(*)\CPU".
     */
    public static String getInstanceNameFromQuery(String query) {
        int nameStart = query.indexOf('(');
        int nameEnd = query.indexOf(')');
        return ((nameStart != -1) && (nameEnd != -1)) ? query.substring(nameStart + 1, nameEnd) : null;
    }

    /**
     * Returns everything after the last backslash, so a counter name that contains a backslash
     * comes back cut.
     */
    public static String getCounterNameFromQuery(String query) {
        int counterStart = query.lastIndexOf('\\');
        return (counterStart == -1) ? null : query.substring(counterStart + 1);
    }
}
