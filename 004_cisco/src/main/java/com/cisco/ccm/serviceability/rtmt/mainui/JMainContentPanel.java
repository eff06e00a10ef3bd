package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The centre of the main window: the navigation bar on the left (tab "View" with the groups
 * System, Voice/Video and AnalysisManager), a toggle strip that hides or shows it, and the desktop
 * on the right where each opened monitor has its window.
 *
 * It listens to the control center: an OPEN event with a path {tab, group, label} brings the
 * monitor's window to the front, opening it first (its panel comes from
 * JRightMonitorPanelFactory); a CLOSE event closes it. Closing a window sends a CLOSE event, so the
 * task bar and the navigation bar follow.
 *
 * Saved profiles hold one element per open window:
 * {@code <MonitorFrame Path="\\View\\System\\CPU and Memory"><Content Class="...">...</Content></MonitorFrame>},
 * the Content element being written and read by the monitor panel.
 */
public class JMainContentPanel extends JPanel implements SelectionListener {

    public static final String VIEW_TAB = "View";

    /** Separator of the path elements in saved profiles: two backslashes. */
    private static final String PATH_SEPARATOR = "\\\\";

    /** Strip with the arrow that hides or shows the navigation bar. */
    public JTogglePane mTogglePane;

    protected JTabbedPane mBarPane;
    protected JOutLookBar mViewBar;
    protected JPanel mLeftPanel;
    protected JRightDesktop mDesktop;

    private final List<JRightInternalFrame> frames = new ArrayList<JRightInternalFrame>();

    public JMainContentPanel() {
        mViewBar = new JOutLookBar(VIEW_TAB);
        mViewBar.addGroup(new JOutLookGroup(VIEW_TAB, JRightMonitorPanelFactory.GROUP_SYSTEM,
                JRightMonitorPanelFactory.getLabels(JRightMonitorPanelFactory.GROUP_SYSTEM)), true);
        mViewBar.addGroup(new JOutLookGroup(VIEW_TAB, JRightMonitorPanelFactory.GROUP_VOICE_VIDEO,
                JRightMonitorPanelFactory.getLabels(JRightMonitorPanelFactory.GROUP_VOICE_VIDEO)));
        mViewBar.addGroup(new JOutLookGroup(VIEW_TAB, JRightMonitorPanelFactory.GROUP_ANALYSIS,
                JRightMonitorPanelFactory.getLabels(JRightMonitorPanelFactory.GROUP_ANALYSIS)));

        mBarPane = new JTabbedPane(SwingConstants.TOP);
        mBarPane.addTab(VIEW_TAB, mViewBar);
        mBarPane.setPreferredSize(new java.awt.Dimension(180, 400));

        mTogglePane = new JTogglePane(JSplitPane.HORIZONTAL_SPLIT);

        mLeftPanel = new JPanel(new BorderLayout());
        mLeftPanel.add(mBarPane, BorderLayout.CENTER);
        mLeftPanel.add(mTogglePane, BorderLayout.EAST);

        mDesktop = new JRightDesktop();

        setLayout(new BorderLayout());
        add(mLeftPanel, BorderLayout.WEST);
        add(mDesktop, BorderLayout.CENTER);
    }

    public void selectionChanged(SelectionEvent event) {
        String[] path = event.getSelectedPath();
        if (path == null) {
            return;
        }
        // The bar follows any event of its own tab that names at least a group; the tab name is
        // compared ignoring case.
        if (path.length >= 2 && mViewBar.getName().equalsIgnoreCase(path[0])) {
            mViewBar.selectionChanged(event);
        }
        // Only {tab, group, label} names a monitor window. Shorter paths and windows opened with
        // their own title are left alone.
        if (path.length != 3) {
            return;
        }
        if (event.getEventType() == SelectionEvent.EventType.OPEN_EVENT) {
            openFrame(path);
        } else if (event.getEventType() == SelectionEvent.EventType.CLOSE_EVENT) {
            JRightInternalFrame f = findFrame(path);
            if (f != null) {
                // false: this CLOSE already came through the control center, so sending another
                // would loop back here.
                closeFrame(f, false);
            }
        }
    }

    /** Shows the window of a path, opening it when there is none; null when no monitor is known. */
    protected JRightInternalFrame openFrame(String[] path) {
        JRightInternalFrame f = findFrame(path);
        if (f != null) {
            // The factory is not asked here, so the flag the task bar reads is set directly.
            JRightMonitorPanelFactory.panelExists = true;
            selectFrame(f);
            return f;
        }
        JRightMonitorPanel panel = JRightMonitorPanelFactory.createPanel(path);
        if (panel == null) {
            return null;
        }
        return addFrame(path, panel);
    }

    private JRightInternalFrame addFrame(String[] path, JRightMonitorPanel panel) {
        final JRightInternalFrame f = new JRightInternalFrame(path, panel);
        f.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameActivated(InternalFrameEvent e) {
                // the menus and tool bar act on the window in front
                ActionManager.getInstance().updateActions(f.getActions());
            }

            public void internalFrameClosed(InternalFrameEvent e) {
                // closeFrame removes the window from the list before disposing it. This event then
                // finds nothing to do, and no second CLOSE is sent.
                if (frames.contains(f)) {
                    closeFrame(f, true);
                }
            }
        });
        frames.add(f);
        // Cascade: each window is offset 20 px from the last, wrapping after ten. The eleventh
        // window (n = 10) opens at 0,0, and the twelfth at 20,20. Windows are the desktop's size
        // less 40 px, but at least 400 x 300; a desktop not yet laid out (size 0) gives 400 x 300.
        int n = frames.size() - 1;
        f.setBounds(20 * (n % 10), 20 * (n % 10), Math.max(400, mDesktop.getWidth() - 40),
                Math.max(300, mDesktop.getHeight() - 40));
        mDesktop.add(f);
        f.setVisible(true);
        selectFrame(f);
        // The panel starts only once it is shown and in front.
        panel.start();
        return f;
    }

    private void selectFrame(JRightInternalFrame f) {
        try {
            if (f.isIcon()) {
                f.setIcon(false);
            }
            f.setSelected(true);
        } catch (PropertyVetoException e) {
            Debug.trace(this, DebugPriority.DP_DEBUG, "frame selection vetoed: " + e.getMessage());
        }
        f.toFront();
    }

    /**
     * Stops the window's panel and removes the window; when the user closed it, the others are
     * told with a CLOSE event.
     */
    private void closeFrame(JRightInternalFrame f, boolean tellOthers) {
        // Must come before dispose, so that the internalFrameClosed listener no longer finds the
        // window and does not close it again.
        frames.remove(f);
        try {
            // A failing panel is logged so the window is still removed and the others still told.
            f.getPanel().terminate();
        } catch (RuntimeException e) {
            Debug.trace(this, DebugPriority.DP_ERROR, "terminate failed: " + e);
        }
        // When the user closed the window it is closed already; only windows closed by event or
        // terminate are disposed here.
        if (!f.isClosed()) {
            f.dispose();
        }
        mDesktop.remove(f);
        mDesktop.repaint();
        if (tellOthers && Env._controlCenter != null) {
            Env._controlCenter.notifySelectionValueChanged(new SelectionEvent(this,
                    SelectionEvent.EventType.CLOSE_EVENT, f.getPath()));
        }
    }

    private JRightInternalFrame findFrame(String[] path) {
        for (JRightInternalFrame f : frames) {
            if (f.hasPath(path)) {
                return f;
            }
        }
        return null;
    }

    /** The desktop holding the windows. */
    public JRightDesktop getDesktop() {
        return mDesktop;
    }

    /** The open window of a path, or null. */
    public JRightInternalFrame getFrameOfDesktop(String tab, String group, String label) {
        return findFrame(new String[] { tab, group, label });
    }

    /** The window in front, when it belongs to this tab and group; else null. */
    public JRightInternalFrame getSelectedFrameOfDesktop(String tab, String group) {
        javax.swing.JInternalFrame sel = mDesktop.getSelectedFrame();
        if (sel instanceof JRightInternalFrame) {
            String[] p = ((JRightInternalFrame) sel).getPath();
            if (p.length >= 2 && p[0].equalsIgnoreCase(tab) && p[1].equalsIgnoreCase(group)) {
                return (JRightInternalFrame) sel;
            }
        }
        return null;
    }

    public void showBar() {
        mBarPane.setVisible(true);
        revalidate();
        repaint();
    }

    public void hideBar() {
        mBarPane.setVisible(false);
        revalidate();
        repaint();
    }

    /** Closes every window, stopping its panel. */
    public void terminate() {
        // A copy is iterated because closeFrame removes from frames.
        for (JRightInternalFrame f : new ArrayList<JRightInternalFrame>(frames)) {
            // true, so the task bar and navigation bar drop each window as well.
            closeFrame(f, true);
        }
    }

    /** The open windows, as saved in a profile. */
    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (JRightInternalFrame f : frames) {
            StringBuilder path = new StringBuilder();
            for (String p : f.getPath()) {
                // Each element gets a leading separator: {"View", "System", "CPU and Memory"}
                // gives \\View\\System\\CPU and Memory.
                path.append(PATH_SEPARATOR).append(p);
            }
            // The path is XML-encoded for the attribute; the panel writes its own Content element.
            sb.append("<MonitorFrame Path=\"").append(XMLTagParser.XMLencode(path.toString())).append("\">");
            sb.append(f.getPanel().serialize());
            sb.append("</MonitorFrame>");
        }
        return sb.toString();
    }

    /**
     * Restores one saved window (a MonitorFrame element), or the windows in a MainContent element
     * (as ConfigManager's default profile holds them); other elements are skipped.
     */
    public void deserialize(Node node, String version) throws Exception {
        if (node.getNodeType() == Node.ELEMENT_NODE && "MonitorFrame".equals(node.getNodeName())) {
            createFrameFromNode(node, version);
        } else if (node.getNodeType() == Node.ELEMENT_NODE && "MainContent".equals(node.getNodeName())) {
            for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
                // Text and other non-element children fall through both tests and are skipped.
                deserialize(c, version);
            }
        }
    }

    /**
     * Opens the window saved in a MonitorFrame element: the panel named by its Content element
     * (for the monitor of the path) reads its saved settings from that element.
     */
    public void createFrameFromNode(Node node, String version) throws Exception {
        Element frame = (Element) node;
        String[] path = splitPath(frame.getAttribute("Path"));
        // splitPath drops empty pieces, so the leading separator gives no empty first element.
        if (path.length != 3) {
            throw new Exception("Invalid monitor path: " + frame.getAttribute("Path"));
        }
        Element content = null;
        NodeList children = frame.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node c = children.item(i);
            if (c.getNodeType() == Node.ELEMENT_NODE && "Content".equals(c.getNodeName())) {
                content = (Element) c;
                // Only the first Content element is used. With none, the panel is made from the
                // label alone.
                break;
            }
        }
        JRightInternalFrame existing = findFrame(path);
        if (existing != null) {
            // A window already open for the path is replaced, not duplicated; the others get a
            // CLOSE now and an OPEN below.
            closeFrame(existing, true);
        }
        JRightMonitorPanel panel = content == null ? JRightMonitorPanelFactory.createPanel(path)
                : JRightMonitorPanelFactory.createPanelByClass(content.getAttribute("Class"), path);
        if (panel == null) {
            throw new Exception("No monitor for " + frame.getAttribute("Path"));
        }
        if (content != null) {
            // Settings are read before addFrame, so they are in place when the panel starts.
            panel.deserialize(content, version);
        }
        addFrame(path, panel);
        // This panel gets the event too: openFrame finds the window just added and only selects
        // it, which sets panelExists for the task bar.
        if (Env._controlCenter != null) {
            Env._controlCenter.notifySelectionValueChanged(new SelectionEvent(this,
                    SelectionEvent.EventType.OPEN_EVENT, path));
        }
    }

    private static String[] splitPath(String s) {
        List<String> out = new ArrayList<String>();
        // Pattern.quote makes the two backslashes match literally instead of as a regex escape.
        for (String p : s.split(java.util.regex.Pattern.quote(PATH_SEPARATOR))) {
            // Empty pieces from the leading separator, or from separators next to each other, are
            // dropped.
            if (p.length() > 0) {
                out.add(p);
            }
        }
        return out.toArray(new String[out.size()]);
    }
}
