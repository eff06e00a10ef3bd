package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Frame class with JPanel as content display area.
 * <p> In this frame class, the frame contents can be added into the 'jPanel'.
 */
public class JBackgroundFrame extends JPanel {

	JBackgroundPanel background = new JBackgroundPanel ( "cisco.jpg" );
	Container container = this;

	/**
	 * The name argument is never used; the frame only shows the shared background panel stretched
	 * over its whole area.
	 */
	public JBackgroundFrame(String name){
		container.setLayout( new BorderLayout() );
		container.add(background, BorderLayout.CENTER);
        setVisible(true);
        setBorder(null);
	}
}
