/*
 * Shows an HTML page from a fixed URL in a read-only editor pane that fills the panel. It also
 * handles that page's hyperlinks: the frame cursor becomes a hand over a link and returns to the
 * default when the pointer leaves. Clicking a link opens it through UrlFactory.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JLoggingArchives extends JRightMonitorPanel
        implements HyperlinkListener{
    JEditorPane _htmlPane;

    /**
     * If loading the page throws IOException, the stack trace is printed and the container is left
     * empty with no layout or scroll pane.
     */
    @Override
    protected void init(Container c) {
        try{
            _htmlPane = new JEditorPane(new URL("http://172.21.12.17/archive/"));
            _htmlPane.setEditable(false);
            _htmlPane.addHyperlinkListener(this);
            JScrollPane scrollPane = new JScrollPane(_htmlPane);
            c.setLayout(new BorderLayout());
            c.add(scrollPane, BorderLayout.CENTER);
        } catch(IOException e) {
           e.printStackTrace();
        }
    }

    /**
     * Only the host and file part of the clicked link reach UrlFactory.openURL; its protocol and
     * port are not passed.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        javax.swing.event.HyperlinkEvent.EventType evt = e.getEventType();
        if (evt ==javax.swing.event.HyperlinkEvent.EventType.ENTERED)
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        else if (evt == javax.swing.event.HyperlinkEvent.EventType.EXITED)
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        else if (evt ==javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
            UrlFactory.openURL(e.getURL().getHost(), e.getURL().getFile());
    }
}
