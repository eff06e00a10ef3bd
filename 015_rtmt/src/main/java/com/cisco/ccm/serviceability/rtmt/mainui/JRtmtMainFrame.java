/*
 * Main application window that places a JContentFrame in its content pane and reports 800 by 600
 * as both its minimum and its preferred size, so pack opens it at that size.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;

public class JRtmtMainFrame extends JFrame {
   JContentFrame contentFrame;
   Container mContainer;
    String mTitle;
    private Dimension minSize = new Dimension(800, 600);

    public JRtmtMainFrame(String title) {
        super(title);
        mTitle = title;
        mContainer=getContentPane();
        contentFrame = new JContentFrame(title);
        mContainer.add(contentFrame);
    }
    /**
     * Callers get their container from the JContentFrame's containerPrepare, not from the frame's
     * own content pane.
     */
    public Container getContentContainer() {
        return contentFrame.containerPrepare();
    }
    public Dimension getMinimumSize() {
        return minSize;
    }

    public Dimension getPreferredSize() {
    	return minSize;	
    }

}
