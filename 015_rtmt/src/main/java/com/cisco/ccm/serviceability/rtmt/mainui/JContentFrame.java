package com.cisco.ccm.serviceability.rtmt.mainui;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * Frame class with JPanel as content display area.
 * <p> In this frame class, the frame contents can be added into the 'jPanel'.
 */
public class JContentFrame extends JPanel {
	
	Container container = this;

	/**
	 * The title argument is never used.
	 */
	public JContentFrame(String Title){
		container.setLayout( new BorderLayout() );
        setVisible(true);
        setBorder(null);
	}	
	
	/**
	 * Clears all earlier content and returns this panel, so callers add fresh children and then
	 * call containerRefresh.
	 */
	public Container containerPrepare(){
		container.removeAll();
		return container; 
	}
	
	public void containerRefresh(){
		// validate must run before repaint so the new children are laid out before they are drawn.
		container.validate();
		container.repaint();
	}
}
