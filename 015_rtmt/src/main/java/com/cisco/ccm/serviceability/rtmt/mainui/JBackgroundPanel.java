/*
 * Shows one image, found by name through JRtmtMainUtils.getResourceURL, on a white panel. The
 * constructor waits until the image has loaded, and painting stretches the image to fill the
 * panel.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.JRtmtMainUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class JBackgroundPanel extends JPanel {
    Image img;

    public JBackgroundPanel(String strImageName) {
        this.setBackground(Color.WHITE);
        MediaTracker mt = new MediaTracker(this);
        img = Toolkit.getDefaultToolkit().getImage(JRtmtMainUtils.getResourceURL(strImageName));
        
        mt.addImage(img, 0);
        
        try {
            // Blocks the building thread until loading ends; an interruption is only logged and
            // construction goes on with whatever has loaded.
            mt.waitForAll();
        }
        catch (InterruptedException ex) {
            JRtmtMainEnv.iMainTrace.log(0, "JBackgroundPanel: InterruptedException: " + ex);
        }
    }

    public	void paintComponent(Graphics g) {
    	super.paintComponent(g);
        
    	int iHeight = this.getHeight();
        int iWidth = this.getWidth();
        // The image is scaled to the current size on every repaint, so its aspect ratio is not
        // kept: a 400x300 image in an 800x300 panel is drawn twice as wide.
        g.drawImage(img, 0, 0, iWidth, iHeight, this);
    }
    
}
