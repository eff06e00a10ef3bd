package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.plugins.RTMTScreen;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.w3c.dom.Node;

/**
 * Base of the panels shown in the right-hand (desktop) part of the main window: a tool bar on
 * top, the panel's own content (laid out by init) in the middle and an info bar at the bottom
 * for status, errors and progress.
 *
 * The no-argument constructor builds everything: initActions, then the info bar and tool bar,
 * sharedPreInitComponents, init(content), sharedPostInitComponents. Subclasses lay out their
 * content in init and may extend the shared steps. The constructor taking a content pane only
 * records it; such subclasses build their components themselves.
 */
public abstract class JRightMonitorPanel extends JPanel {

    /** Status line of this panel; made by sharedInfoBar. */
    protected JInfoBar mInfoBar;

    /** The panel's own content. */
    protected JPanel mContentPane;

    /** Tool bar of this panel; made by sharedToolBar. */
    protected JToolBar mToolBar;

    public JRightMonitorPanel() {
        super();
        // Actions are made before any component, so the tool bar and init can use them.
        initActions();
        initComponents();
    }

    /**
     * A panel that lays itself out (with this layout); the info bar and tool bar are made when
     * first asked for.
     */
    protected JRightMonitorPanel(java.awt.LayoutManager layout) {
        // Nothing is built. The info bar and tool bar stay null until asked for, which is why
        // terminate checks for null.
        super(layout);
    }

    /**
     * Records a content pane made by the caller; nothing is laid out here.
     */
    protected JRightMonitorPanel(JPanel contentPane, RTMTScreen screen) {
        super();
        // Only the content pane is kept; initComponents is not run.
        mContentPane = contentPane;
    }

    /**
     * Builds the info bar, tool bar and content in the documented order.
     */
    protected void initComponents() {
        sharedInfoBar();
        JToolBar tb = sharedToolBar();
        // A content pane set already, for example in initActions, is kept.
        if (mContentPane == null) {
            mContentPane = new JPanel();
        }
        sharedPreInitComponents();
        init(mContentPane);
        sharedPostInitComponents();

        // The layout is set after init, so init fills the content pane and this panel gets only
        // the three parts below.
        setLayout(new BorderLayout());
        // A tool bar with no buttons is left out rather than shown as an empty strip.
        if (tb != null && tb.getComponentCount() > 0) {
            add(tb, BorderLayout.NORTH);
        }
        add(mContentPane, BorderLayout.CENTER);
        add(mInfoBar, BorderLayout.SOUTH);
    }

    /** Makes the actions of the panel before any component; nothing by default. */
    protected void initActions() {
    }

    /** The info bar of this panel, made on first use. */
    public JInfoBar sharedInfoBar() {
        if (mInfoBar == null) {
            mInfoBar = new JInfoBar();
        }
        return mInfoBar;
    }

    /** The tool bar of this panel, made on first use (empty; subclasses add their buttons). */
    public JToolBar sharedToolBar() {
        if (mToolBar == null) {
            mToolBar = new JToolBar();
            mToolBar.setFloatable(false);
        }
        return mToolBar;
    }

    /** Runs before init; nothing by default. */
    protected void sharedPreInitComponents() {
    }

    /** Runs after init; nothing by default. */
    protected void sharedPostInitComponents() {
    }

    /** Lays out the content of the panel; empty by default. */
    protected void init(Container contentPane) {
    }

    /** Starts the work of the panel once it is shown; nothing by default. */
    public void start() {
    }

    /** Stops the work of the panel when it is closed: the info bar stops its animation. */
    public void terminate() {
        // Null when the info bar was never made.
        if (mInfoBar != null) {
            mInfoBar.terminate();
        }
    }

    /** Actions offered for this panel in the tool bar and menus; none by default. */
    public Action[] getActions() {
        return new Action[0];
    }

    /** Actions of the menu bar that need this panel; none by default. */
    public Action[] getReverseActions() {
        return new Action[0];
    }

    /** The saved form of the panel: its class, so the same panel can be opened again. */
    public String serialize() {
        // The full class name is what createPanelByClass matches when the profile is loaded.
        return "<Content Class=\"" + getClass().getName() + "\" ></Content>";
    }

    /** Restores saved settings; the base panel has none. */
    public Object deserialize(Node contentElem, String rtmtVersion) throws Exception {
        return null;
    }
}
