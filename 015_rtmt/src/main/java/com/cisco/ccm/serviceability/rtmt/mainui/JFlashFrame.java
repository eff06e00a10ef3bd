/*
 * Splash panel that fills itself with a stretched image through JBackgroundPanel. It keeps a flag
 * that startFlash sets, stopFlash clears and isInFlash reports; the flag itself changes nothing on
 * screen.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Frame class with a splash image as content display area.
 */
public class JFlashFrame extends JPanel {
	
	JBackgroundPanel background = new JBackgroundPanel ("splash_rtmt.gif");
	
	Container container;
	
	/**
	 * False until startFlash is called.
	 */
	private boolean bInFlash = false;
	
	public JFlashFrame(String flash){
		container = this;
		container.setLayout( new BorderLayout() );
		container.add(background, BorderLayout.CENTER);
        setVisible(true);
        setBorder(null);
	}

	public void startFlash() {
		bInFlash = true;
	}

	public synchronized void suspendFlash() {
	}
	
	public synchronized void resumeFlash() {
	}

	public boolean isInFlash() {
		return bInFlash;
	}
	
	public void stopFlash() {
		bInFlash = false;
	}
	
}
