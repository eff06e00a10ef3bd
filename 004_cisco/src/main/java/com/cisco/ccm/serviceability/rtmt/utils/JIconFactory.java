/*
 * Loads a fixed set of toolbar and status icons through Utils.loadImage once, when the class is
 * first initialised, and shares them as public static fields. getImageIcon loads any other named
 * image each time it is called.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import javax.swing.ImageIcon;

public class JIconFactory {
	public static ImageIcon clusterIcon = Utils.loadImage("Cluster.gif");
	public static ImageIcon pollIcon = Utils.loadImage("poll.gif");
	public static ImageIcon pauseIcon = Utils.loadImage("pause.gif");
	public static ImageIcon restartIcon = Utils.loadImage("restart.gif");
	
	public static ImageIcon alertIcon = Utils.loadImage("CannedAlert.gif");
	
	public static ImageIcon upIcon = Utils.loadImage("up.gif");
	public static ImageIcon downIcon = Utils.loadImage("down.gif");
	public static ImageIcon uninstalledIcon = Utils.loadImage("uninstalled.gif");
	public static ImageIcon unknownIcon = Utils.loadImage("unknown.gif");
	/**
	 * Uses the same image file as restartIcon, so both fields show the same picture.
	 */
	public static ImageIcon startingIcon = Utils.loadImage("restart.gif");
	public static ImageIcon stoppingIcon = Utils.loadImage("alarm.gif");
	public static ImageIcon downByAdminIcon = Utils.loadImage("Alert.gif");
	
	
	
	public static ImageIcon getImageIcon(String fileName) {
		return Utils.loadImage(fileName);
	}

}
