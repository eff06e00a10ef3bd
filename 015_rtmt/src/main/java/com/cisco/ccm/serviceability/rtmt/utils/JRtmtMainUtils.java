/*
 * Stateless static helpers for the Swing client: recursive enable and cursor propagation over
 * component trees, window centering, seconds-to-duration and timestamp formatting, classpath icon
 * loading, and small BoxLayout panel and gap factories.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JRtmtMainUtils {

	//Set enable status for a component and all its direct/indirect children
	public static void setComponentEnabled(Component component, boolean enable){
		component.setEnabled(enable);
		
		// Non-containers are leaves; otherwise recursion descends through every nested child.
		if(component instanceof Container == false)
			return;
		
		Container c = (Container)component;
		int numOfChildren = c.getComponentCount();
		
		for(int i = 0; i < numOfChildren; i++){
			setComponentEnabled(c.getComponent(i), enable);
		}
	}
	
	public static void centerWindow(Window window){
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();   
		// Uses the window's current size, so size or pack it first; a window larger than the
		// screen gets a negative origin.
		window.setLocation((dim.width - window.getSize().width)/2, (dim.height - window.getSize().height)/2);
	}
		
	public static void setCursor(Container container, Cursor cursor){
		container.setCursor(cursor);
		
		for(int i = 0; i < container.getComponentCount(); i++){
			Component component = container.getComponent(i);
			// Each child is set directly and then recursed into, so nested containers receive the
			// cursor twice.
			component.setCursor(cursor);
			
			if(component instanceof Container)
				setCursor((Container)component, cursor);
		}
	}	
	
	/*
	 * input: the elapse time in seconds 
	 * return the time in days, hours, minutes, and seconds, eg Days Hours:Mins:Secs  
	 */
	public static String elapseTime(long elapseTime){
		// Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, printed as "1 Days
		// 01:01:01".
		long secs = elapseTime % 60;
		long mins = (elapseTime / 60) % 60;
		long hours = (elapseTime  / 3600) % 24;
		long days = elapseTime / 86400;

		// Values up to 9 get a leading zero; days are never padded.
		return days + " Days " + (hours > 9 ? "" : "0") + hours + ":"
				+ (mins > 9 ? "" : "0") + mins + ":" 
				+ (secs > 9 ? "" : "0")+ secs;
	} 		

	/**
	 * getImageIcon
	 * get icon by image (gif/jpg) file name
	 */
	public static ImageIcon getImageIcon(String fileName) {
		ImageIcon imageIcon = null;		
	        if(fileName != null){
			URL imgURL = getResourceURL(fileName);
        	        if (imgURL != null)
				imageIcon = new ImageIcon(imgURL);    
		}
		return imageIcon;
	}
	 
	public static URL getResourceURL(String fileName){
		URL url = null;
		if(fileName != null)
			url = JRtmtMainUtils.class.getResource(fileName);
		return url;
	}
	 
	public static JPanel createXPanel() {
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.X_AXIS));
		return jp;
	}

	public static JPanel createYPanel() {
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		return jp;
	}

     	public static Component createXGap(){
		return Box.createRigidArea(new Dimension(4,1));
	}
	
	public static Component createYGap(){
        	return Box.createRigidArea(new Dimension(1,4));
	}
	 
	public static void setTabPaneBackground(JTabbedPane tp){
		for(int index=0; index < tp.getTabCount(); ++index)
			tp.setBackgroundAt(index, Color.lightGray);
	}	 

	// pattern: hh:mm a MM/dd/yy 
	public static String timeStamp(long time){
		// hh is the 12-hour clock paired with the a marker and yy a two-digit year, formatted in
		// the default time zone and locale.
		SimpleDateFormat df = new SimpleDateFormat("hh:mm a MM/dd/yy");
		return df.format(new Date(time));
	}	 
}
