package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Viewer of a Quality Report Tool (QRT) log: each report of the file becomes a QRTReport and a row
 * of the table, with a column for each report property found in the file. A report is an XML
 * element whose attributes or child elements are named like the QRTReport properties (case does
 * not matter). A file that is not such XML is shown as text.
 */
public class QRTViewerDialog extends JDialog {

    /** Property name (lower case) -> setter of QRTReport. */
    private static final Map<String, Method> SETTERS = new LinkedHashMap<String, Method>();
    /** Property name (lower case) -> getter of QRTReport. */
    private static final Map<String, Method> GETTERS = new LinkedHashMap<String, Method>();

    static {
        // getMethods gives public methods, including inherited ones. Only setters taking one
        // String and getters with no argument returning String count. The key is the rest of the
        // name in lower case: setFooBar gives "foobar".
        for (Method m : QRTReport.class.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                SETTERS.put(n.substring(3).toLowerCase(), m);
            } else if (n.startsWith("get") && m.getParameterTypes().length == 0 && m.getReturnType() == String.class) {
                GETTERS.put(n.substring(3).toLowerCase(), m);
            }
        }
    }

    private final List<QRTReport> reports = new ArrayList<QRTReport>();
    private final List<String> columns = new ArrayList<String>();

    public QRTViewerDialog(String title, File file) {
        super(Env._frame, "Cisco QRT Viewer - " + title, false);
        setName("Cisco QRT Viewer");
        // Stays empty if reading fails, and an empty text area is then shown.
        String text = "";
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            readReports(text);
        } catch (Exception e) {
            Debug.trace("QRTViewerDialog", DebugPriority.DP_INFO, file + " is not a QRT report document: " + e);
            // A failure partway through may already have added reports. Clearing them shows the
            // text instead of a partial table.
            reports.clear();
        }
        getContentPane().setLayout(new BorderLayout());
        if (reports.isEmpty()) {
            JTextArea area = new JTextArea(text);
            area.setEditable(false);
            getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
        } else {
            JTable table = new JTable(new ReportModel());
            // The table sorts through its own row sorter; ReportModel keeps file order.
            table.setAutoCreateRowSorter(true);
            // There is one column per property found, so columns keep their width and the pane
            // scrolls sideways.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setName("Cisco QRT Viewer.Table");
            getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        }
        setSize(new Dimension(800, 500));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                terminate();
            }
        });
        setLocationRelativeTo(Env._parentFrame);
        setVisible(true);
    }

    private void readReports(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // A document with a DOCTYPE throws here and is shown as text.
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        collect(doc.getDocumentElement());
    }

    /** A report element has two or more known properties; others are searched inside. */
    private void collect(Element e) throws Exception {
        // Insertion order is kept, so columns appear in the order the properties are first met in
        // the file.
        Map<String, String> values = new LinkedHashMap<String, String>();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            // Attribute names match property names ignoring case.
            if (SETTERS.containsKey(a.getNodeName().toLowerCase())) {
                values.put(a.getNodeName().toLowerCase(), a.getNodeValue());
            }
        }
        NodeList children = e.getChildNodes();
        List<Element> sub = new ArrayList<Element>();
        for (int i = 0; i < children.getLength(); i++) {
            Node c = children.item(i);
            if (c.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String key = c.getNodeName().toLowerCase();
            // A child counts as a property only when it has no child elements. Any other child is
            // searched as a possible holder of reports.
            if (SETTERS.containsKey(key) && ((Element) c).getElementsByTagName("*").getLength() == 0) {
                // Child text is trimmed, attribute values are not. A child with the same name as
                // an attribute overrides it, and a later duplicate child wins.
                values.put(key, c.getTextContent().trim());
            } else {
                sub.add((Element) c);
            }
        }
        // At least two properties are needed, so an element with a single matching attribute does
        // not become a row.
        if (values.size() >= 2) {
            QRTReport r = new QRTReport();
            for (Map.Entry<String, String> v : values.entrySet()) {
                SETTERS.get(v.getKey()).invoke(r, v.getValue());
                // Only properties that also have a getter become columns; setter-only ones are set
                // but not shown.
                if (!columns.contains(v.getKey()) && GETTERS.containsKey(v.getKey())) {
                    columns.add(v.getKey());
                }
            }
            reports.add(r);
        }
        // Nested elements are searched even under a report, so reports inside reports become their
        // own rows.
        for (Element s : sub) {
            collect(s);
        }
    }

    /** Closes the viewer. */
    public void terminate() {
        setVisible(false);
        dispose();
    }

    private class ReportModel extends AbstractTableModel {
        public int getRowCount() {
            return reports.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        public String getColumnName(int c) {
            // The title is the getter name without "get", in its own case.
            return GETTERS.get(columns.get(c)).getName().substring(3);
        }

        public Object getValueAt(int row, int col) {
            try {
                // An exception from the getter shows as an empty cell.
                return GETTERS.get(columns.get(col)).invoke(reports.get(row));
            } catch (Exception e) {
                return null;
            }
        }
    }
}
