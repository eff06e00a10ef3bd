/*
 * Holds process-wide UI state: three 12-point Helvetica fonts and static references to the frames,
 * status bar, task bar, content panel, control center and home directory. The references stay null
 * until other code assigns them.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JControlCenter;
import com.cisco.ccm.serviceability.rtmt.mainui.JMainContentPanel;
import com.cisco.ccm.serviceability.rtmt.mainui.JTaskBar;

import java.awt.Font;
import java.awt.Frame;
import java.io.File;

public class Env {
	public final static Font FONT_PLAIN = new Font("Helvetica", Font.PLAIN, 12);
	public final static Font FONT_BOLD = new Font("Helvetica", Font.BOLD, 12);
	public final static Font FONT_ITALIC = new Font("Helvetica", Font.ITALIC, 12);
	
	public static Frame _frame;
	public static StatusBar _statusBar;
	public static JTaskBar _taskBar;
	public static Frame _parentFrame;
	public static File _homeDir;
	public static JMainContentPanel _mainPanel;
	public static JControlCenter _controlCenter;
}
