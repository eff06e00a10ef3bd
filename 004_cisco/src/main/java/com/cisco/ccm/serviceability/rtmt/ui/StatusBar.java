/*
 * Builds the main window's bottom bar: a task bar in the centre, a small button panel on the right
 * and a read-only status line underneath. The alarm button appears in the button panel only while
 * alerts are enabled through setAlarmEnabled. The constructor registers this instance in the
 * static Env fields and with the alert monitor, so other classes reach it through Env._statusBar.
 * Each user command is an AbstractAction inner class that opens a web page or a dialog, and
 * getActions hands most of them to other UI code.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.alert.AlertNotificationListener;
import com.cisco.ccm.serviceability.rtmt.alert.AlertSummary;
import com.cisco.ccm.serviceability.rtmt.mainui.JTaskBar;
import com.cisco.ccm.serviceability.rtmt.widgets.JThreeDBorder;
import com.cisco.ccm.serviceability.rtmt.widgets.VmMonitorDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class StatusBar extends JPanel implements AlertNotificationListener
{
	private final int statusBarHeight = 25;

	JPanel _btnPanel;
	JButton _preferencesButton, _aboutButton, _vmMonitorButton;
	JButton _helpButton, _alarmButton,_reportsButton,_reportArchiveButton;
	JTaskBar mTaskBar;
	JTextField _text;
	/**
	 * Holds whether the alarm button is in _btnPanel; setAlarmEnabled compares against it so that
	 * repeated calls with the same value do not rebuild the panel.
	 */
	boolean _isAlarmEnabled = false;

	/**
	 * Field initialisers run before the constructor body, so these actions already exist when
	 * statusButton attaches them to buttons.
	 */
	protected AbstractAction aboutAction = new AboutAction("about");
	protected AbstractAction helpAction = new HelpAction("help");
	protected AbstractAction clusterInfoAction = new ClusterInfoAction("clusterinfo");
	protected AbstractAction preferenceAction = new PreferenceAction("profile");
	protected AbstractAction reportsAction = new ReportsAction("reports");
	protected AbstractAction reportArchiveAction = new ReportArchiveAction("reportarchive");
	protected AbstractAction vmAction = new VmAction("jvm");
	protected AbstractAction alarmAction = new AlarmAction("alarm");
	
	public StatusBar()
	{
		mTaskBar = new JTaskBar();

		// The first image is the rollover and selected icon, and the grey one is the normal icon.
		_preferencesButton = statusButton("user_preferences.gif", "user_preferences-grey.gif", "Preferences", preferenceAction);
		_preferencesButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
		
		_reportsButton = statusButton("viewArch.gif", "viewArch-grey.gif", "Cisco Unified Reporting", reportsAction);
		_reportsButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
						
		_reportArchiveButton = statusButton("viewArch.gif", "viewArch-grey.gif", "Report Archive", reportArchiveAction);
		_reportArchiveButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
		
		_vmMonitorButton = statusButton("cpuUsage.gif", "cpuUsage-grey.gif", "Java Heap Memory Usage", vmAction);
		_vmMonitorButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);

		_aboutButton = statusButton("informational16.gif", "informational16-grey.gif", "About", aboutAction);
		_aboutButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
		
		_helpButton = statusButton("help16.gif", "help16-grey.gif", "Help", helpAction);
		_helpButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
		
		
		// The same image is passed twice, so the alarm button does not change when the pointer
		// moves over it.
		_alarmButton = statusButton("alarm.gif", "alarm.gif", "Alarm", alarmAction );
		_alarmButton.setAlignmentY(JToolBar.CENTER_ALIGNMENT);
				
		_btnPanel = Utils.createXPanel();
		// Starts with the alarm off, so the panel holds only the two gaps until an alert
		// notification calls setAlarmEnabled(true).
		layoutButtons(_isAlarmEnabled);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(mTaskBar, BorderLayout.CENTER);
		topPanel.add(_btnPanel, BorderLayout.EAST);
		topPanel.setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 1));

		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.CENTER);
		topPanel.add(_btnPanel, BorderLayout.EAST);
		
		_text = new JTextField();
		_text.setFont(new Font("Helvetica", Font.PLAIN, 11));
		_text.setEditable(false);
		_text.setBackground(UIManager.getColor("control"));
		_text.setName("TextField.Status");
		_text.setPreferredSize(new Dimension(200,15));
		_text.setBorder(new CompoundBorder(new JThreeDBorder(1),new EmptyBorder(0,1,1,1)));
		add(_text, BorderLayout.SOUTH);

		// Other classes call into this bar through these static fields, so they must not be used
		// before this constructor has run.
		Env._statusBar = this;
		Env._taskBar = mTaskBar;		
		
		//Registers this status bar for alert notifications
		AlertMonitor.theObject().addAlertNotificationListener(this);
	}

	/**
	 * Builds a new array on each call and leaves out alarmAction, whose button is shown and hidden
	 * by alert notifications.
	 */
	public Action[] getActions() {
		Action[] actions = {aboutAction, helpAction, 
				clusterInfoAction,preferenceAction,reportsAction, 
				reportArchiveAction, vmAction};
		return actions;
	}
	
	/**
	 * Loads both images through Utils.loadImage and passes them to the ImageIcon overload.
	 */
	private JButton statusButton(String iconName, String iconName2, String tip, ActionListener a)
	{
		return statusButton(Utils.loadImage(iconName), Utils.loadImage(iconName2), tip, a);	
	}
		
	/**
	 * icon2 is the normal image and icon is used for rollover and selected states. With no border
	 * and zero margins, the button is drawn as the bare icon.
	 */
	private JButton statusButton(ImageIcon icon, ImageIcon icon2, String tip, ActionListener a){
		JButton jb = new JButton(icon2);
		jb.setRolloverIcon(icon);
		jb.setRolloverSelectedIcon(icon);
		jb.setSelectedIcon(icon);
				
		jb.setBorderPainted(false);
		jb.setAlignmentX(JToolBar.LEFT_ALIGNMENT);
		jb.setAlignmentY(JToolBar.TOP_ALIGNMENT);
		jb.setMargin(new Insets(0, 0, 0, 0));
		jb.setRolloverEnabled(true);
		jb.setToolTipText(tip);
		jb.addActionListener(a);
		return jb;
	}
	
	/**
	 * Only appends to _btnPanel, so callers must start from an empty panel. The constructor calls
	 * it on a new panel, and setAlarmEnabled calls removeAll first. With alarm true the panel
	 * becomes gap, alarm button, gap.
	 */
	private void layoutButtons(boolean alarm){
		_btnPanel.add(Utils.createXGap());
		if (alarm) {
			_btnPanel.add(_alarmButton);
		}
		_btnPanel.add(Utils.createXGap());
	}
	
	/**
	 * Rebuilds the button panel only when the value changes and then calls validate so the layout
	 * is recomputed. Example: with the alarm off, setAlarmEnabled(true) empties the panel and adds
	 * gap, alarm button, gap, while a second setAlarmEnabled(true) returns at once.
	 */
	@Override
	public synchronized void setAlarmEnabled(boolean enable) {
		if (_isAlarmEnabled == enable) {
			return;
		}
		_isAlarmEnabled = enable;
		_btnPanel.removeAll();
		layoutButtons(enable);
		this.validate();
	}
	
	/**
	 * Black text marks an ordinary message, and showError and showException use red.
	 */
	public void showStatus(String s)
	{
		_text.setText(s);
		_text.setForeground(Color.black);
	}

	public void showError(String s)
	{
		_text.setText(s);
		_text.setForeground(Color.red);
	}

	/**
	 * Prints the stack trace to standard error and shows the message with the exception's toString
	 * appended after one space.
	 */
	public void showException(String s, Exception e)
	{
		e.printStackTrace();
		_text.setText(s + " " + e.toString());
		_text.setForeground(Color.red);
	}

	/**
	 * Leaves the current colour unchanged, and the next show call sets it again.
	 */
	public void clearStatus()
	{
		_text.setText("");
	}

	public JTaskBar getTaskBar(){
		return mTaskBar; 
	}

	protected class ReportsAction extends AbstractAction
	{
		/**
		 * A path on the host given by UrlFactory.getHost, which UrlFactory.openURL combines with
		 * it.
		 */
		private String REPORTS_URI = "/cucreports";
		ReportsAction(String text)
		{
		    super(text);
		}
		
		public void actionPerformed(ActionEvent e) {
			UrlFactory.openURL(UrlFactory.getHost(),REPORTS_URI);
		}
	}
	
	protected class ReportArchiveAction extends AbstractAction
	{
		private String REPORT_ARCHIVE_URI = "/ccmservice/RTMTReport.jsp";
		ReportArchiveAction(String text)
		{
			super(text);
		}
		
		public void actionPerformed(ActionEvent e) {
			UrlFactory.openURL(UrlFactory.getHost(),REPORT_ARCHIVE_URI);
		}
	}
	
	protected class AboutAction extends AbstractAction
	{
		AboutAction(String text)
		{
			super(text);
		}
		/**
		 * Creates a new About dialog on each click, and the closing handler hides and disposes it.
		 */
		public void actionPerformed(ActionEvent e)
		{
			AboutDialog dlg = new AboutDialog();
			dlg.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent ae) {
					JDialog source = (JDialog)ae.getSource();
					source.setVisible(false);
					source.dispose();
				}
			});
			dlg.setLocationRelativeTo(Env._parentFrame);
			dlg.setVisible(true);
		}
	}

	protected class HelpAction extends AbstractAction
	{
		private String HELP_URI = "/Help/en_US/rtmt/index.html";
		HelpAction(String text)
		{
			super(text);
		}
		
		public void actionPerformed(ActionEvent e) {
			// Matches a deployment name starting with HCS in any letter case. The field is
			// overwritten, so later clicks on this action keep the HCS path.
			if(AstApplet.ProductDeployed.toUpperCase().startsWith("HCS")){
				HELP_URI = "/hcsadmin/rtmt/help/en_US/";
			}
			UrlFactory.openURL(UrlFactory.getHost(), HELP_URI);
		}
	}

	protected class ClusterInfoAction extends AbstractAction
	{
		CmInfoDialog _cmInfoDlg;

		ClusterInfoAction(String text)
		{
			super(text);
		}

		/**
		 * Reuses one dialog while it is open. The closing handler disposes it and clears the
		 * field, so the next click builds and positions a new one.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (_cmInfoDlg == null)
			{
				_cmInfoDlg = new CmInfoDialog();
				_cmInfoDlg.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent ae) {
						_cmInfoDlg.setVisible(false);
						_cmInfoDlg.dispose();
						_cmInfoDlg = null;
					}
				});
				_cmInfoDlg.setLocationRelativeTo(Env._parentFrame);
			}
			_cmInfoDlg.setVisible(true);
		}
	}

	protected class PreferenceAction extends AbstractAction
	{
		PreferenceAction(String text)
		{
			super(text);
		}

		public void actionPerformed(ActionEvent e)
		{
			// The dialog is shared through getInstance, and its configuration list is reloaded
			// from ConfigManager on every click so it shows the current entries.
			PreferencesDialog dlg = PreferencesDialog.getInstance();
						
			dlg._configTab._configList.setListData(ConfigManager.getInstance().listConfig());
			Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			dlg.setVisible(true);
			
			dlg.setLocationRelativeTo(Env._parentFrame);
		}

	}
	protected class VmAction extends AbstractAction
	{
		VmMonitorDialog _vmMonitorDlg;

		VmAction(String text)
		{
			super(text);
		}

		/**
		 * Follows the same pattern as ClusterInfoAction: one VM monitor dialog is reused until it
		 * is closed, and a new one is created after that.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (_vmMonitorDlg == null)
			{
				_vmMonitorDlg = new VmMonitorDialog();
				_vmMonitorDlg.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent ae) {
						_vmMonitorDlg.setVisible(false);
						_vmMonitorDlg.dispose();
						_vmMonitorDlg = null;
					}
				});
				_vmMonitorDlg.setLocationRelativeTo(Env._parentFrame);
			}
			_vmMonitorDlg.show();
		}
	}

	protected class AlarmAction extends AbstractAction
	{
		AlarmAction(String text)
		{
			super(text);
		}

		/**
		 * Shows the wait cursor while a modal confirm dialog describes the alert most recently
		 * triggered in AlertMonitor. OK opens that alert's details by its ID, and Cancel does not.
		 * Either way the alarm button is then removed and the saved cursor is put back.
		 */
		public void actionPerformed(ActionEvent e)
		{
			int ret;

			// Change cursor to hour glass
			Cursor  cursor = Env._frame.getCursor();
			Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					
			String msg = "Alert \"" + AlertMonitor.theObject().getTriggeredAlert()._name +
				        "\" was triggered at " + AlertMonitor.theObject().getTriggeredAlert().timeStamp() + 
				        "\nGo to Alert->AlertCentral or click OK for details.";

			ret = JOptionPane.showConfirmDialog(
				Env._parentFrame, msg,"Alert", JOptionPane.OK_CANCEL_OPTION);
			if (ret == JOptionPane.OK_OPTION)
			{
				AlertSummary.showDetail(AlertMonitor.theObject().getTriggeredAlert()._alertID);
			}
			// Runs after both OK and Cancel, so the alarm button disappears once the user has seen
			// the alert.
			setAlarmEnabled(false);
			Utils.setCursor(Env._frame, cursor);
			Utils.setCursor(_alarmButton, cursor);
		}
	}
	
}
