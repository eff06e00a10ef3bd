package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import org.w3c.dom.Node;

public class JRightPluginPanel extends JRightMonitorPanel {

    protected RTMTScreen mRtmtScreen;

    public DefaultContextHelpAction dchaHelpForThisWindow = new DefaultContextHelpAction("help_thiswindow");

    /**
     * Calls initActions before initComponents, so the toolbar actions exist before the panel is
     * laid out. mContentPane is set again after super, so initComponents uses the pane passed in
     * here.
     */
    public JRightPluginPanel(JPanel contentPane,RTMTScreen rtmtScreen) {
        super(contentPane,rtmtScreen);
        mContentPane = contentPane;
        mRtmtScreen = rtmtScreen;
        initActions();
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    protected void initComponents() {

        // These must run first: bottomPanel below adds mInfoBar, which sharedInfoBar is expected
        // to set up.
        sharedInfoBar();
        sharedToolBar();

        //create infobar panel
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new java.awt.BorderLayout());
        bottomPanel.add(mInfoBar, java.awt.BorderLayout.CENTER);

        // The shared pre and post steps wrap init, so subclasses that override init still get the
        // common setup around their own layout.
        sharedPreInitComponents();

        //layout the complex GUI inside of the mContentPane as needed by this
        //particular type of panel.
        init(mContentPane);

        sharedPostInitComponents();

        setLayout(new java.awt.BorderLayout());

        // The info bar sits at the bottom and the plugin content fills the rest of the panel.
        add(bottomPanel, java.awt.BorderLayout.SOUTH);
        add(mContentPane, java.awt.BorderLayout.CENTER);
    }

    //ENTRYPOINT FOR LAYING OUT CONTENT OF MCONTENTPANE!
    protected void init(Container c) {
        super.init(c);
    }

    /**
     * The info bar is terminated before the plugin screen. Any Throwable from the screen's destroy
     * is logged and not rethrown, so a failing plugin cannot stop the shutdown.
     */
    public void terminate() {
        if (mInfoBar != null) mInfoBar.terminate();
        try {
            if (mRtmtScreen != null) {
                mRtmtScreen.destroy();
            }
        } catch (Throwable ex) {
            Debug.trace("JRightPluginPanel.terminate()", DebugPriority.DP_FATAL, ex.getMessage());
            Debug.trace("JRightPluginPanel.terminate()", DebugPriority.DP_FATAL, ex.getStackTrace());
        }
    }

    //we need to provide list of actions for the toolbar
    public javax.swing.Action[] getActions() {
        // The toolbar gets only the context help action.
        return new javax.swing.Action[] {dchaHelpForThisWindow};
    }

    //we need to provide list of actions for the menubar so we can grab
    //information that is available only from a component on this panel or such.
    public javax.swing.Action[] getReverseActions() {
        return new javax.swing.Action[]{};
    }

    /**
     * Returns the plugin's help URL, or null when there is no screen or the lookup throws. A null
     * result makes the help action do nothing.
     */
    private String getHelpClassName() {
        String html = null;
        if (mRtmtScreen != null) {
            try {
                html = mRtmtScreen.getHelpURL();
            } catch (Throwable ex) {
                Debug.trace("JRightPluginPanel:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                Debug.trace(this, DebugPriority.DP_FATAL, "::getHelpURL failed");
                return null;
            }
        }
        return html;
    }

    /**
     * Action that opens the help URL provided by the plugin screen, if any.
     */
    public class DefaultContextHelpAction extends AbstractAction {

        DefaultContextHelpAction(String name) {
            super(name);
        }

        public void actionPerformed(java.awt.event.ActionEvent ae) {
            String helpClassName = getHelpClassName();
            if (helpClassName != null) {
                UrlFactory.openURL(helpClassName);
            }
        }
    }

    /**
     * Wraps the plugin's profile XML in a CDATA section inside a Content element. If the plugin
     * throws, the text "Error !!!" is returned in place of the XML.
     */
    public String serialize() {

        String moduleXML = null;

        try {
            moduleXML = mRtmtScreen.getXmlforProfile();
        } catch (Throwable ex) {
            Debug.trace("JRightPluginPanel:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
            Debug.trace(this, DebugPriority.DP_FATAL, "::getXmlforProfile failed");
            return "Error !!!";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("<Content Class=\"");
        buffer.append(mRtmtScreen.getClass());
        buffer.append("\" >");
        buffer.append("<![CDATA[");
        buffer.append(moduleXML);
        buffer.append(" ]]>");
        buffer.append("</Content>");
        return buffer.toString();
    } //.serialize()

    /**
     * The first child of node is read as the CDATA section written by serialize, and its text is
     * trimmed. On a plugin failure this returns the String "Error !!" rather than a Component, so
     * callers must check the type.
     */
    public Object deserialize(Node node,
            String appVersion) throws Exception {

        //get Xdata, typecast into proper subobject as needed
        Node cdNode = node.getFirstChild();
        /* Note: if XML CDATA, we have to export directly using cdNode.
        if not, we could instead use node.getTextContent() to get the xml value.
         */
        String tagValue = cdNode != null ? cdNode.getNodeValue().trim() : null;
        Debug.trace(this, DebugPriority.DP_INFO, "::node.NodeValue() is " + tagValue);

        //if the content node exists, perform import via recreating the profile...
        if (cdNode != null) {
            try {
                mRtmtScreen.createGuiFromXml(tagValue);
            } catch (Throwable ex) {
                Debug.trace("JRightPluginPanel:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                Debug.trace(this, DebugPriority.DP_FATAL, "::CreateGUIFromXml failed");
                return "Error !!";
            }
        }

        // The thread's context class loader is switched to the plugin's own loader while the
        // screen is built, so lookups through the context loader can find plugin classes. The
        // original loader is put back afterwards.
        ClassLoader orig = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(mRtmtScreen.getClass().getClassLoader());

        // This runs even when there was no content node, which gives a screen without restored
        // profile data.
        Component screenComp = mRtmtScreen.createScreen();

        //Restore the class loader
        Thread.currentThread().setContextClassLoader(orig);

        return screenComp;

    } // .deserialize()
}
