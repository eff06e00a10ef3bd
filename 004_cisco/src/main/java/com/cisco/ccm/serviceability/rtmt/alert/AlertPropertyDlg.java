/*
 * A modal wizard dialog for viewing and editing one alert's settings, built as a stack of
 * CardLayout pages: general, threshold and duration, frequency and schedule, then a trace download
 * or syslog page where one applies, and email notification. Both constructors fill the shared
 * _alertProperty and call initDlg, which builds each inner page panel from that object and adds
 * the pages as cards keyed by their index. actionPerformed moves _index with Back and Next, and on
 * the last card runs validateEntry, where each panel checks its widgets and writes their values
 * back into _alertProperty before addConfig or setConfig is called. Many stored values are
 * "(label)value" strings that StringtoInt splits so a page can show the label and edit the number,
 * then rejoins with the new number. When the read-only permission is set, most inputs are disabled
 * and Save is unavailable.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.tct.SFTParametersDialog;
import com.cisco.ccm.serviceability.rtmt.tct.TraceObjectSelectionDialog;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.DigitDocument;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JTimeSpinner;
import com.cisco.ccm.serviceability.rtmt.ui.PerfmonDataSource;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * The dialog listens to its own Back, Next and Cancel buttons, while the inner page panels
 * register separate listeners on their own widgets; all of them read and write the single
 * _alertProperty held here.
 */
public class AlertPropertyDlg extends JDialog implements ActionListener {

	// for new user-defined alert
	public AlertPropertyDlg(PerfmonDataSource datasource) {
		// Constructor for a new alert built on counters chosen in the data source. The property
		// starts empty and _isNewAlert is set, so Save later registers the range with the data
		// source and calls addConfig. Every counter name is copied in before initDlg runs, because
		// GeneralPanel builds the display name from that list.
		super(Env._frame);
		_perfmonDataSource = datasource;
		_isNewAlert = true;

		_alertProperty = new AlertProperty();
		// add counter to property
		for (Enumeration e = datasource.queryNames(); e.hasMoreElements();) {
			// Counter names are stored in their toString form in enumeration order, and that order
			// decides both the order of the name labels and the order of the pieces joined into
			// the display name.
			_alertProperty._perfmonCounters.addElement(e.nextElement().toString());
		}

		initDlg();
	}

	// for existing alert
	public AlertPropertyDlg(String alertName) {
		// Constructor for an existing alert: the property is looked up by name and _isNewAlert
		// keeps its default of false, so Save goes through setConfig. _perfmonDataSource stays
		// null, and only the new-alert save path reads it.
		super(Env._frame);
		_alertProperty = new AlertProperty(alertName);
		initDlg();
	}

	private void initDlg() {

		// dialog properties
		setTitle("Alert Properties: General");
		// The dialog name mirrors the title; actionPerformed rewrites both, together with the
		// button names, whenever a different card is shown.
		setName("Alert Properties: General");
		// Being modal, the dialog blocks the code that makes it visible until the dialog is
		// closed.
		setModal(true);
		setResizable(false);

		// main content pane
		_contentPane = new JPanel();
		// Cards are keyed by String.valueOf of their page index, so actionPerformed can show a
		// page with String.valueOf(_index); the keys added below must stay in step with the PANEL_
		// constants.
		_contentPane.setLayout(new CardLayout());

		// create panels
		_generalPanel = new GeneralPanel();
		// If the property failed to load, only the GeneralPanel above is constructed, nothing is
		// added to the dialog's content pane and no size is set; _hasError at the end records the
		// failure.
		if (_alertProperty._isQuerySuccess) {
			// continue initialize remaining panels
			_thresholdPanel = new ThresholdPanel();
			// All seven panels are built here even though at most five become cards, because the
			// outer validateEntry calls validateEntry on each of them. The syslog and download
			// panels either return early or write back their initial values when they do not apply
			// to this alert.
			_schedulePanel = new SchedulePanel();
			_emailPanel = new EmailPanel();
			_tctDownloadPanel = new TCTDownloadPanel();
			_sysLogAlertPanel = new SysLogAlertPanel();
			_sysLogSeverityPanel = new SysLogSeverityPanel();

			// General, threshold and schedule are cards 0 to 2 for every alert; what sits under
			// key 3, and whether key 4 exists, depends on the branch below.
			_contentPane.add(String.valueOf(PANEL_GENERAL), _generalPanel);
			_contentPane.add(String.valueOf(PANEL_THRESHOLD), _thresholdPanel);
			_contentPane.add(String.valueOf(PANEL_SCHEDULE), _schedulePanel);
			// Three layouts result. Download-capable alerts get the download page at 3 and email
			// at 4; the two syslog alerts get their syslog page at 3 and email at 4; any other
			// alert has email at 3 and only four cards. Code that compares _index with
			// getComponentCount relies on the email page being last in each case.
			if (_alertProperty._actionDownload._isApplicable) {
				_contentPane.add(String.valueOf(PANEL_TCT_DOWNLOAD), _tctDownloadPanel);
				_contentPane.add(String.valueOf(PANEL_EMAIL), _emailPanel); 
			} else {
				if(_alertProperty._general._display_Name.equals("SyslogStringMatchFound")) {
					_contentPane.add(String.valueOf(PANEL_TCT_DOWNLOAD), _sysLogAlertPanel);
					_contentPane.add(String.valueOf(PANEL_EMAIL), _emailPanel);
				} else if (_alertProperty._general._display_Name.equals("SyslogSeverityMatchFound")) {
					_contentPane.add(String.valueOf(PANEL_TCT_DOWNLOAD), _sysLogSeverityPanel);
					_contentPane.add(String.valueOf(PANEL_EMAIL), _emailPanel);
				} else {
					_contentPane.add(String.valueOf(PANEL_TCT_DOWNLOAD), _emailPanel);  
				}
			}
			_contentPane.setAlignmentX((float) 0.0);
			_contentPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

			JPanel buttonPanel = buttonPane();
			buttonPanel.setAlignmentX((float) 0.0);
			JPanel regionPane = Utils.createYPanel();
			regionPane.add(_contentPane);
			regionPane.add(Utils.createYGap());
			regionPane.add(buttonPanel);
			regionPane.add(Utils.createYGap());
			regionPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

			// addNotify creates the native peer so that getInsets returns the real window
			// decorations; before that the insets are all zero. The window is then sized to the
			// packed region plus those insets, so a 410 by 520 region with insets of 30 on top and
			// 4 elsewhere gives 418 by 554.
			addNotify();
			Insets insets = getInsets();
			getContentPane().add(regionPane, BorderLayout.CENTER);

			pack();
			setSize(
					regionPane.getSize().width + insets.right + insets.left,
					regionPane.getSize().height + insets.top + insets.bottom);
		}
		// _hasError is true when the property failed to load. It is also true when the
		// alert-action list query failed, even though the property itself loaded.
		_hasError = (_alertProperty._isQuerySuccess == false) || (AlertAction._isListQuerySuccess == false);
	}

	// overriden virtual function
	public void actionPerformed(ActionEvent ae) {
		// Cancel posts a WINDOW_CLOSING event rather than disposing directly, so closing runs
		// through the same window listeners as the title-bar close button. It returns before the
		// card switch below.
		if (ae.getSource().equals(_cancelButton)) {
			// dispose current dialog
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			return;
		} else if (ae.getSource().equals(_backButton)) {
			// move to previous panel
			_index--;
		} else if (ae.getSource().equals(_nextButton)) {
			//Call validate only from Trace Download Panel if Enable TCT Download
			//Checkbox is selected
			if ((_alertProperty._actionDownload._isApplicable) && (_index == (_contentPane.getComponentCount() - 2))
					&& (!_tctDownloadPanel.validateNextEntry())) {
				// Leaving the download page, the second to last of five cards, with invalid
				// transfer settings steps _index back by one. Because that page is not the last,
				// the increment in the else branch below restores it and the dialog stays put:
				// with 5 cards, _index 3 becomes 2 and then 3 again.
				_index--;
			}

			// On the last card the Next button acts as Save. Validation runs first, and only on
			// success is the property saved and the dialog closed; on failure the page stays shown
			// behind the failing panel's error dialog.
			if (_index == _contentPane.getComponentCount() - 1) {
				// validate entry on last panel
				Cursor old = Env._frame.getCursor();
				// Both the dialog and the main frame show a wait cursor while validation and
				// saving run. Afterwards both are set back to the frame's earlier cursor, whether
				// or not the save went ahead.
				Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				if (validateEntry()) {
					// save alert property
					if (_isNewAlert) {
						// For a new alert the data source is told the range held in
						// _threshold._rangeMin and _rangeMax and the display name, which
						// GeneralPanel set from the counters during construction; only then is the
						// property added.
						_perfmonDataSource.setAlert(
								_alertProperty._threshold._rangeMin,
								_alertProperty._threshold._rangeMax,
								_alertProperty._general._display_Name);
						// Which constructor built the dialog decides the save call: addConfig for
						// a new alert, setConfig for an existing one.
						_alertProperty.addConfig();
					} else
						_alertProperty.setConfig();

					// continue Save process, dispose current dialog
					dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
				}
				Utils.setCursor(this, old);
				Utils.setCursor(Env._frame, old);
			} else
				// move to next panel
				_index++;
		}

		((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));

		// Once the card has changed, the dialog title, its name and the three button names are
		// reset to match the page now shown. Every component name follows the pattern page title,
		// a type word, then the visible label.
		switch (_index) {
		case PANEL_GENERAL:
			setTitle("Alert Properties: General");
			setName("Alert Properties: General");
			_backButton.setName("Alert Properties: General" + ".Button." + "< Back");
			_nextButton.setName("Alert Properties: General" + ".Button." + "Next >");
			_cancelButton.setName("Alert Properties: General" + ".Button." + "Cancel");
			break;
		case PANEL_THRESHOLD:
			// The threshold page is titled with or without Duration depending on whether the
			// stored duration is -1, the same test that hides durationPane. A stored "(n)-1", for
			// example, yields "-1" from StringtoInt and the shorter title.
			if (Integer.parseInt(StringtoInt(_alertProperty._threshold._user_Duration)[1]) == -1) {
				setTitle("Alert Properties: Threshold");
				setName("Alert Properties: Threshold");
				_backButton.setName("Alert Properties: Threshold" + ".Button." + "< Back");
				_nextButton.setName("Alert Properties: Threshold" + ".Button." + "Next >");
				_cancelButton.setName("Alert Properties: Threshold" + ".Button." + "Cancel");
			} else {
				setTitle("Alert Properties: Threshold & Duration");
				setName("Alert Properties: Threshold & Duration");
				_backButton.setName("Alert Properties: Threshold & Duration" + ".Button." + "< Back");
				_nextButton.setName("Alert Properties: Threshold & Duration" + ".Button." + "Next >");
				_cancelButton.setName("Alert Properties: Threshold & Duration" + ".Button." + "Cancel");
			}
			break;
		case PANEL_SCHEDULE:
			setTitle("Alert Properties: Frequency & Schedule");
			setName("Alert Properties: Frequency & Schedule");
			_backButton.setName("Alert Properties: Frequency & Schedule" + ".Button." + "< Back");
			_nextButton.setName("Alert Properties: Frequency & Schedule" + ".Button." + "Next >");
			_cancelButton.setName("Alert Properties: Frequency & Schedule" + ".Button." + "Cancel");
			break;
		case PANEL_TCT_DOWNLOAD:
			// Card 3 holds a different page depending on the alert, so its title is chosen with
			// the same tests, in the same order, that initDlg used to choose the panel.
			if (_alertProperty._actionDownload._isApplicable) {
				setTitle("Alert Properties: Trace Download");
				setName("Alert Properties: Trace Download");
				_backButton.setName("Alert Properties: Trace Download" + ".Button." + "< Back");
				_nextButton.setName("Alert Properties: Trace Download" + ".Button." + "Next >");
				_cancelButton.setName("Alert Properties: Trace Download" + ".Button." + "Cancel");
			} else if (_alertProperty._general._display_Name.equals("SyslogStringMatchFound")) {
				setTitle("Alert Properties: Syslog Alert");
				setName("Alert Properties: Syslog Alert");
				_backButton.setName("Alert Properties: Syslog Alert" + ".Button." + "< Back");
				_nextButton.setName("Alert Properties: Syslog Alert" + ".Button." + "Next >");
				_cancelButton.setName("Alert Properties: Syslog Alert" + ".Button." + "Cancel");
				
			} else if (_alertProperty._general._display_Name.equals("SyslogSeverityMatchFound")) {
				setTitle("Alert Properties: Syslog Severity");
				setName("Alert Properties: Syslog Severity");
				_backButton.setName("Alert Properties: Syslog Severity" + ".Button." + "< Back");
				_nextButton.setName("Alert Properties: Syslog Severity" + ".Button." + "Next >");
				_cancelButton.setName("Alert Properties: Syslog Severity" + ".Button." + "Cancel");
				
			} else {
				setTitle("Alert Properties: Email Notification");
				setName("Alert Properties: Email Notification");
				_backButton.setName("Alert Properties: Email Notification" + ".Button." + "< Back");
				// In the four-card layout the email page is card 3 and already the last card, so
				// its Next button is named for Save here.
				_nextButton.setName("Alert Properties: Email Notification" + ".Button." + "Save");
				_cancelButton.setName("Alert Properties: Email Notification" + ".Button." + "Cancel");
			}
			break;
			
                        
		case PANEL_EMAIL:
			setTitle("Alert Properties: Email Notification");
			setName("Alert Properties: Email Notification");
			_backButton.setName("Alert Properties: Email Notification" + ".Button." + "< Back");
			_nextButton.setName("Alert Properties: Email Notification" + ".Button." + "Save");
			_cancelButton.setName("Alert Properties: Email Notification" + ".Button." + "Cancel");
			break;
		}
		// Back is disabled only on the first card, and the Next label becomes Save on whichever
		// card is last, which covers both the four-card and the five-card layouts.
		_backButton.setEnabled(_index != PANEL_GENERAL);
		_nextButton.setText(_index == _contentPane.getComponentCount() - 1 ? "Save" : "Next >");

		// Read-only users can page through the settings, but the Next button, which acts as Save,
		// is disabled when the last card is reached.
		if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
			if (_index == _contentPane.getComponentCount() - 1)
				_nextButton.setEnabled(false);
		}

	}

	// validate property input
	private boolean validateEntry() {
		// Panels are checked in a fixed order, and the first failure stops the rest. Each panel's
		// validateEntry writes its values into _alertProperty as it passes, so earlier pages may
		// already be updated when a later one fails. Any unexpected exception, such as a stored
		// value that StringtoInt cannot split, becomes one error dialog and a false result.
		try {
			if (!_generalPanel.validateEntry())
				return false;
			if (!_thresholdPanel.validateEntry())
				return false;
			if (!_schedulePanel.validateEntry())
				return false;
			if (!_emailPanel.validateEntry())
				return false;
			if (!_tctDownloadPanel.validateEntry())
				return false;
			if (!_sysLogAlertPanel.validateEntry())
				return false;
			if (!_sysLogSeverityPanel.validateEntry())
				return false;

		} catch (Exception e) {
			JOptionPane.showMessageDialog(Env._parentFrame, "Failed to validate entries. Error=" + e, "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	// button panel
	private JPanel buttonPane() {
		// Builds the row of wizard buttons and stores them in the outer fields that
		// actionPerformed compares event sources against. Back starts disabled because the wizard
		// opens on the General page.
		JPanel panel = Utils.createXPanel();
		_backButton = new JButton("< Back");
		_backButton.setFont(Env.FONT_BOLD);
		_backButton.addActionListener(this);
		_backButton.setName("Alert Properties: General" + ".Button." + "< Back");

		_nextButton = new JButton("Next >");
		_nextButton.setFont(Env.FONT_BOLD);
		_nextButton.addActionListener(this);
		_nextButton.setName("Alert Properties: General" + ".Button." + "Next >");

		_cancelButton = new JButton("Cancel");
		_cancelButton.setFont(Env.FONT_BOLD);
		_cancelButton.addActionListener(this);
		_cancelButton.setName("Alert Properties: General" + ".Button." + "Cancel");

		// Glue on both ends centres the buttons, and the gap separates Cancel from the Back and
		// Next pair.
		panel.add(Box.createHorizontalGlue());
		panel.add(_backButton);
		panel.add(_nextButton);
		panel.add(Utils.createXGap());
		panel.add(_cancelButton);
		panel.add(Box.createHorizontalGlue());

		_backButton.setEnabled(false);
		return panel;
	}

	// elements
	public AlertProperty _alertProperty;
	/**
	 * Set only by the new-alert constructor and read only when a new alert is saved.
	 */
	public PerfmonDataSource _perfmonDataSource;
	public GeneralPanel _generalPanel;
	public ThresholdPanel _thresholdPanel;
	public SchedulePanel _schedulePanel;
	public EmailPanel _emailPanel;
	public TCTDownloadPanel _tctDownloadPanel;
	public SysLogAlertPanel _sysLogAlertPanel;
	public SysLogSeverityPanel _sysLogSeverityPanel;

	public JPanel _contentPane;
	public JButton _backButton, _nextButton, _cancelButton;
	/**
	 * These outer fields belong to the syslog pages: SysLogAlertPanel assigns the three buttons,
	 * the list, the list model and the case checkbox, and SysLogSeverityPanel assigns _sevCombo.
	 */
	public JButton _addActionBtn;
	public JButton _delActionBtn;
	public JButton _editActionBtn;
	public JComboBox _sevCombo;
	public JList _searchList;
	public DefaultListModel listModel;

	/**
	 * Index of the card being shown. Back and Next move it by one, and it serves both as the
	 * CardLayout key and as the switch value in actionPerformed.
	 */
	public int _index = PANEL_GENERAL;
	public boolean _isNewAlert;
	public boolean _hasError;
	public JCheckBox _isCaseSensitiveChk;
	/**
	 * Maps each search string, upper-cased, to how many extra times it appears in the list. It is
	 * shared with the search-string dialog and kept in step by the add and delete helpers in
	 * SysLogAlertPanel.
	 */
	Hashtable _caseChkTable;
	boolean _caseChkFlag;
	static String _windowName = "0";

	// constants
	public static final String _sparePartitionHigh = "SparePartitionHighWaterMarkExceeded";
	/**
	 * These are the display names of the four partition watermark alerts. They are used to choose
	 * slider tick spacing and to pair each high mark with its low mark; _preAlertService is
	 * prefixed to a name to load the partner alert's property.
	 */
	public static final String _sparePartitionLow = "SparePartitionLowWaterMarkExceeded";
	public static final String _logPartitionHigh = "LogPartitionHighWaterMarkExceeded";
	public static final String _logPartitionLow = "LogPartitionLowWaterMarkExceeded";
	public static final String _preAlertService = "Cisco Log Partition Monitoring Tool:LPMTCT:";

	/**
	 * Page indices, which are also the card keys and card positions. initDlg must add cards in
	 * this order so that showing String.valueOf(_index) and the switch in actionPerformed agree.
	 */
	private static final int PANEL_THRESHOLD = 1;
	private static final int PANEL_GENERAL = 0;
	private static final int PANEL_SCHEDULE = 2;
	private static final int PANEL_EMAIL = 4;
	private static final int PANEL_TCT_DOWNLOAD = 3;
	

	// GeneralPanel
	class GeneralPanel extends JPanel {
		/**
		 * General page: the name, the enable flag and severity, a per-server enable table for
		 * predefined alerts, then description and recommended action. It reads _general,
		 * _perfmonCounters and _serverList, and writes back in validateEntry.
		 */
		GeneralPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Utils.createYGap());
			add(namePane());
			add(Utils.createYGap());
			add(Utils.createYGap()); 
			// The per-server table is offered for predefined alerts only, and serverPane returns
			// null for cluster-wide ones, in which case nothing is added.
			if (!_alertProperty.isUserDefined() ) {
				JPanel serverPanel = serverPane();
				if (serverPanel != null)
					add(serverPane());
			}
			add(Utils.createYGap());
			add(descPane());
			add(recoActionPane());
		}

		JPanel namePane() {
			JLabel nameLabel = new JLabel("Name: ");
			nameLabel.setFont(Env.FONT_PLAIN);
			_isEnabledCheck = new JCheckBox("Enable Alert", _alertProperty._general._userOnly_isEnabled);
			_isEnabledCheck.setFont(Env.FONT_PLAIN);
			_isEnabledCheck.setName("Alert Properties: General" + ".CheckBox." + "Enable Alert");
			JLabel severityLabel = new JLabel("Severity: ");
			severityLabel.setFont(Env.FONT_PLAIN);
			_severityCombo = new JComboBox(AlertProperty.SEVERITY);
			_severityCombo.setName("Alert Properties: General" + ".DropDownList." + "Severity");
			// The severity combo is positioned by the number stored in _user_Severity, so "(n)2"
			// selects the third entry; JComboBox throws IllegalArgumentException if that number
			// falls outside the SEVERITY list.
			int severity = Integer.parseInt(StringtoInt(_alertProperty._general._user_Severity)[1]);
			_severityCombo.setSelectedIndex(severity);
			_severityCombo.setFont(Env.FONT_PLAIN);
			// The combo is pinned to 100 pixels wide at its natural height by setting minimum,
			// maximum and preferred sizes alike, since BoxLayout honours all three.
			Dimension size = new Dimension(100, _severityCombo.getPreferredSize().height);
			_severityCombo.setMinimumSize(size);
			_severityCombo.setMaximumSize(size);
			_severityCombo.setPreferredSize(size);

			JPanel namePanel = Utils.createXPanel();
			JPanel valuePane = Utils.createYPanel();
			// format name
			if (_alertProperty.isUserDefined()) {
				// For user-defined alerts each counter gets its own label. A new alert's display
				// name is the counters joined with no separator, so counters "A" and "B" give
				// "AB"; an existing alert shows its stored display name beneath the counter labels
				// instead of recomputing it.
				String name = "";
				for (Enumeration e = _alertProperty._perfmonCounters.elements(); e.hasMoreElements();) {
					String value = e.nextElement().toString();
					name += value;
					JLabel label = new JLabel(value);
					label.setFont(Env.FONT_PLAIN);
					label.setForeground(Color.black);
					valuePane.add(label);
				}
				if (_isNewAlert)
					_alertProperty._general._display_Name = name;
				else {
					JLabel label = new JLabel(_alertProperty._general._display_Name);
					label.setFont(Env.FONT_PLAIN);
					label.setForeground(Color.black);
					valuePane.add(label);
				}
			} else {
				JLabel label = new JLabel(_alertProperty._general._display_Name);
				label.setFont(Env.FONT_PLAIN);
				label.setForeground(Color.black);
				valuePane.add(label);
			}
			valuePane.setAlignmentX((float) 0.0);
			nameLabel.setAlignmentX((float) 0.0);
			namePanel.add(nameLabel);
			namePanel.add(valuePane);
			namePanel.setAlignmentX((float) 0.0);

			// severity panel
			JPanel severityPanel = Utils.createXPanel();
			// Read-only mode disables the enable checkbox and the severity combo but still shows
			// their values.
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_isEnabledCheck.setEnabled(false);
				_severityCombo.setEnabled(false);
			}
			severityPanel.add(_isEnabledCheck);
			severityPanel.add(Box.createHorizontalGlue());
			severityPanel.add(severityLabel);
			severityPanel.add(_severityCombo);
			severityPanel.setAlignmentX((float) 0.0);

			// combine
			JPanel namePanePanel = new JPanel();
			namePanePanel.setLayout(new BoxLayout(namePanePanel, BoxLayout.Y_AXIS));
			namePanePanel.add(namePanel);
			namePanePanel.add(Utils.createYGap());
			namePanePanel.add(severityPanel);
			namePanePanel.setAlignmentX((float) 0.0);

			return namePanePanel;
		}

		JPanel serverPane() {
			// no server to config for cluster wide alert
			boolean clusterWide = false;

			// Linear search for the display name in PrecannedAlert._clusterWideAlerts. A match, or
			// the property's own _isClusterWide flag, means the alert is not configured per server
			// and no table is built.
			for (int i = 0; i < PrecannedAlert._clusterWideAlerts.length; i++) {
				if (_alertProperty._general._display_Name.equals(PrecannedAlert._clusterWideAlerts[i])) {
					clusterWide = true;
					break;
				} else
					clusterWide = false;
			}
			if (clusterWide || _alertProperty._general._isClusterWide)
				return null;

			JLabel serverLabel = new JLabel("Enable/Disable this alert on following server(s):");
			serverLabel.setFont(Env.FONT_PLAIN);
			// The table model reads and writes _alertProperty._serverList directly, so ticking a
			// box changes the shared ServerAlertStatus at once rather than in validateEntry.
			// Column 0 is the server and column 1 its enable flag.
			AbstractTableModel tableModel = new AbstractTableModel() {
				public int getColumnCount() {
					return 2;
				}

				public int getRowCount() {
					return _alertProperty._serverList.size();
				}

				public String getColumnName(int column) {
					return column == 0 ? "Server" : "Enable";
				}

				public Class getColumnClass(int column) {
					return column == 0 ? String.class : Boolean.class;
				}

				// Only the Enable column is editable, and in read-only mode no column is.
				public boolean isCellEditable(int row, int column) {
					if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
						return false;
					} else {
						return column == 1;
					}
				}

				// Returning a Boolean for column 1, together with getColumnClass giving
				// Boolean.class, makes JTable draw and edit that column as a checkbox.
				public Object getValueAt(int row, int column) {
					ServerAlertStatus status = (ServerAlertStatus) _alertProperty._serverList.elementAt(row);
					return column == 0 ? (Object) status._server : (Object) new Boolean(status._isEnabled);
				}

				public void setValueAt(Object obj, int row, int column) {
					ServerAlertStatus status = (ServerAlertStatus) _alertProperty._serverList.elementAt(row);
					// JTable hands the checkbox value back as a Boolean, which is unboxed into the
					// status flag.
					status._isEnabled = (Boolean) obj;
				}
			};
			_nodeTable = new JTable(tableModel);
			_nodeTable.setName("Alert Properties: General" + ".Table." + "Enable/Disable this alert on following server(s)");
			// Preferred widths for the Server and Enable columns, indexed by column.
			int[] width = new int[] { 220, 75 };
			for (int i = 0; i < _nodeTable.getColumnCount(); i++)
				_nodeTable.getColumnModel().getColumn(i).setPreferredWidth(width[i]);
			JScrollPane scrollPane = new JScrollPane(_nodeTable);
			Dimension size = new Dimension(370, 100);
			scrollPane.setMinimumSize(size);
			scrollPane.setMaximumSize(size);
			scrollPane.setPreferredSize(size);

			JPanel serverPanel = new JPanel();
			serverPanel.setLayout(new BoxLayout(serverPanel, BoxLayout.Y_AXIS));
			serverLabel.setAlignmentX((float) 0.0);
			scrollPane.setAlignmentX((float) 0.0);
			serverPanel.add(serverLabel);
			serverPanel.add(scrollPane);
			serverPanel.setAlignmentX((float) 0.0);
			return serverPanel;
		}

		JPanel descPane() {
			JLabel descLabel = new JLabel("Description:");
			descLabel.setFont(Env.FONT_PLAIN);
			_descText = new JTextArea(_alertProperty._general._display_Description);
			_descText.setFont(Env.FONT_PLAIN);
			_descText.setLineWrap(true);
			_descText.setWrapStyleWord(true);
			// Description and recommended action are editable for user-defined alerts only, and
			// for no alert in read-only mode; predefined alerts just display their stored text.
			_descText.setEditable(_alertProperty.isUserDefined());
			_descText.setName("Alert Properties: General" + ".TextArea." + "Description");
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
				_descText.setEditable(false);

			JScrollPane scrollPane = new JScrollPane(_descText);
			Dimension size = new Dimension(370, 60);
			scrollPane.setMinimumSize(size);
			scrollPane.setMaximumSize(size);
			scrollPane.setPreferredSize(size);

			JPanel descPanel = new JPanel();
			descPanel.setLayout(new BoxLayout(descPanel, BoxLayout.Y_AXIS));
			descLabel.setAlignmentX((float) 0.0);
			scrollPane.setAlignmentX((float) 0.0);
			descPanel.add(descLabel);
			descPanel.add(scrollPane);
			descPanel.setAlignmentX((float) 0.0);
			return descPanel;
		}

		JPanel recoActionPane() {
			JLabel recoActionLabel = new JLabel("Recommended Action:");
			recoActionLabel.setFont(Env.FONT_PLAIN);
			_recoActionText = new JTextArea(_alertProperty._general._display_RecommendedAction);
			_recoActionText.setFont(Env.FONT_PLAIN);
			_recoActionText.setName("Alert Properties: General" + ".TextArea." + "Recommended Action");
			_recoActionText.setLineWrap(true);
			_recoActionText.setWrapStyleWord(true);
			_recoActionText.setEditable(_alertProperty.isUserDefined());
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
				_recoActionText.setEditable(false);

			JScrollPane scrollPane = new JScrollPane(_recoActionText);
			Dimension size = new Dimension(370, 60);
			scrollPane.setMinimumSize(size);
			scrollPane.setMaximumSize(size);
			scrollPane.setPreferredSize(size);

			JPanel recoActionPanel = new JPanel();
			recoActionPanel.setLayout(new BoxLayout(recoActionPanel, BoxLayout.Y_AXIS));
			recoActionLabel.setAlignmentX((float) 0.0);
			scrollPane.setAlignmentX((float) 0.0);
			recoActionPanel.add(recoActionLabel);
			recoActionPanel.add(scrollPane);
			recoActionPanel.setAlignmentX((float) 0.0);
			return recoActionPanel;
		}

		private boolean validateEntry() {
			// General
			int MAX = 64;
			// The texts are checked and copied back only for user-defined alerts, the only case in
			// which they are editable; text longer than 64 characters is refused with an error
			// dialog.
			if (_alertProperty.isUserDefined()) {
				// validate description
				if (_descText.getText().length() > MAX) {
					JOptionPane.showMessageDialog(Env._parentFrame, "Description length must be < " + MAX, "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				if (_recoActionText.getText().length() > MAX) {
					JOptionPane.showMessageDialog(Env._parentFrame, "Recommended Action length must be < " + MAX, "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				_alertProperty._general._display_Description = _descText.getText();
				_alertProperty._general._display_RecommendedAction = _recoActionText.getText();
			}
			// Severity is saved as the stored label part followed by the new combo index, so
			// "(n)2" with the fifth entry chosen becomes "(n)4". The enable flag is copied for
			// every alert.
			String[] sev = StringtoInt(_alertProperty._general._user_Severity);

			_alertProperty._general._userOnly_isEnabled = _isEnabledCheck.isSelected();
			_alertProperty._general._user_Severity = sev[0] + new Integer(_severityCombo.getSelectedIndex()).toString();
			return true;
		}

		// elements
		JCheckBox _isEnabledCheck;
		JComboBox _severityCombo;
		JTable _nodeTable;
		JTextArea _descText, _recoActionText;
	}

	// ThresholdPanel
	class ThresholdPanel extends JPanel implements ActionListener {
		/**
		 * Threshold page: the threshold box, the Value Calculated As radios for user-defined
		 * alerts only, and the duration box. The over and under checkboxes and the duration radios
		 * call this panel's actionPerformed, which enables or greys their fields.
		 */
		ThresholdPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Utils.createYGap());
			add(thresholdPane());
			if (_alertProperty.isUserDefined()) {
				add(Utils.createYGap());
				add(evaluatioinMethodPane());
			}
			add(Utils.createYGap());
			add(durationPane());
			add(Utils.createYGap());
		}

		// implementation of actionPerformed
		public void actionPerformed(ActionEvent event) {
			// enable text fields
			_highThresholdText.setEnabled(_overCheckBox == null ? true : _overCheckBox.isSelected());
			// The over and under checkboxes exist only for user-defined alerts, so for other
			// alerts both threshold fields are simply enabled. The duration field follows the
			// duration radio and greys out once immediate triggering is chosen.
			_lowThresholdText.setEnabled(_underCheckBox == null ? true : _underCheckBox.isSelected());
			_durationText.setEnabled(_durationRadio.isSelected());
		}

		/**
		 * Wraps text by inserting insertString at breaks so that each piece is at most breakIndex
		 * characters long. With "aaaa bbbb cccc", 6, " " and "<br>" the result is
		 * "aaaa<br>bbbb<br>cccc". breakIndex must be positive, because each pass has to consume
		 * characters.
		 */
		public String fnBreakLabel(String hugeStr, int breakIndex, String searchChar, String insertString) {
			StringBuffer labelStr = new StringBuffer();
			int actBreak;
			String sub1, sub2 = hugeStr;
			while (sub2.length() > breakIndex) {
				sub1 = sub2.substring(0, breakIndex);
				// When the window has no separator, or only one at position 0, the cut falls at
				// breakIndex and no character is skipped; otherwise the separator is skipped.
				if ((actBreak = sub1.lastIndexOf(searchChar)) <= 0)
					actBreak = breakIndex;
				labelStr.append(sub2.substring(0, actBreak));
				labelStr.append(insertString);
				// lastIndexOf over a window of breakIndex characters can never return breakIndex
				// itself, so actBreak equal to breakIndex marks a hard cut with every character
				// kept. Otherwise one extra character, the separator, is skipped.
				sub2 = sub2.substring(actBreak == breakIndex ? actBreak : actBreak + 1);
				actBreak = 0;

			}
			labelStr.append(sub2);
			return labelStr.toString();
		}

		/**
		 * Builds the Threshold box. Its middle part, _valuePane, depends on the alert:
		 * user-defined alerts get Over and Under checkboxes with fields, while predefined alerts
		 * get a wrapped label when no threshold exists, a read-only list of states, a label with
		 * one numeric field, or a slider when a display range exists. displayLabel sits above
		 * _valuePane in every case but is given text only in the slider case.
		 */
		JPanel thresholdPane() {
			StringBuffer state = new StringBuffer();
			_highThresholdText = new JTextField();
			_highThresholdText.setDocument(new DigitDocument());
			_highThresholdText.setFont(Env.FONT_PLAIN);
			_lowThresholdText = new JTextField();
			_lowThresholdText.setDocument(new DigitDocument());
			_lowThresholdText.setFont(Env.FONT_PLAIN);
			_nEventsText = new JTextField();
			_nEventsText.setDocument(new DigitDocument());
			_nEventsText.setFont(Env.FONT_PLAIN);
			_eventIntervalText = new JTextField();
			_eventIntervalText.setDocument(new DigitDocument());
			_eventIntervalText.setFont(Env.FONT_PLAIN);
			_alertOver = new JTextField();
			_alertOver.setDocument(new DigitDocument());
			_alertOver.setFont(Env.FONT_PLAIN);
			_alertUnder = new JTextField();
			_alertUnder.setDocument(new DigitDocument());
			_alertUnder.setFont(Env.FONT_PLAIN);
			// Every numeric field shares one size, 40 pixels wide at the first field's natural
			// height, so that the fields line up.
			Dimension size = new Dimension(40, _highThresholdText.getPreferredSize().height);
			_highThresholdText.setPreferredSize(size);
			_highThresholdText.setMinimumSize(size);
			_highThresholdText.setMaximumSize(size);

			_lowThresholdText.setPreferredSize(size);
			_lowThresholdText.setMinimumSize(size);
			_lowThresholdText.setMaximumSize(size);

			_nEventsText.setPreferredSize(size);
			_nEventsText.setMinimumSize(size);
			_nEventsText.setMaximumSize(size);

			_eventIntervalText.setPreferredSize(size);
			_eventIntervalText.setMinimumSize(size);
			_eventIntervalText.setMaximumSize(size);

			_alertOver.setPreferredSize(size);
			_alertOver.setMinimumSize(size);
			_alertOver.setMaximumSize(size);

			_alertUnder.setPreferredSize(size);
			_alertUnder.setMinimumSize(size);
			_alertUnder.setMaximumSize(size);

			if (_alertProperty.isUserDefined() == false) {
				// parse threshold settings
				String[] event_interval = StringtoInt(_alertProperty._threshold._user_EventInterval);
				// Predefined alerts keep event interval, event count, over and under thresholds as
				// "(label)value" strings, with -1 marking a setting that does not apply. Each
				// string must contain a parenthesised part, or StringtoInt throws.
				String[] n_events = StringtoInt(_alertProperty._threshold._user_NumOfEvents);
				String[] alert_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
				String[] alert_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);
				// event count and interval
				if (Integer.parseInt(event_interval[1]) != -1) {
					_eventIntervalText.setText(event_interval[1]);
					_nEventsText.setText(n_events[1]);
				}
				
				//AlertOver
				if (Integer.parseInt(alert_over[1]) != -1)
					_alertOver.setText(alert_over[1]);
				
				//AlertUnder
				else if (Integer.parseInt(alert_under[1]) != -1)
					_alertUnder.setText(alert_under[1]);

				// With no threshold the box only shows the label, broken every 60 characters at
				// spaces with <br> and wrapped in html so that JLabel renders the breaks; there is
				// nothing to edit.
				if (_alertProperty._threshold._hasThreshold == false) {
					// no threshold defined
					JLabel label = new JLabel();
					String str = fnBreakLabel(_alertProperty._threshold._display_Label, 60, " ", "<br>");
					str = "<html>" + str + "</html>";
					label.setText(str);
					label.setForeground(Color.black);
					label.setFont(Env.FONT_PLAIN);
					label.setAlignmentX((float) 0.0);

					_valuePane = Utils.createYPanel();
					_valuePane.add(label);

				} else {
					// _hasHighThreshold is false only when _rangeMax is -1. It is read once below,
					// to pick the high or the low field when no event interval applies.
					_hasHighThreshold = _alertProperty._threshold._rangeMax == -1 ? false : true;
					// threshold defined by a list of states
					if (!"".equals(_alertProperty._threshold._state)) {

						// A non-empty _state means the threshold is a set of states, shown as the
						// label followed by one parenthesised state per line in a read-only text
						// area.
						state.append(_alertProperty._threshold._display_Label);
						state.append(" in states");

						// The text is split on ';' only when a separator appears after the first
						// character: "A;B" gives lines "(A)" and "(B)", while "A", or a string
						// starting with ';', stays one entry.
						if (_alertProperty._threshold._state.indexOf(";") > 0)
							stateInfo = _alertProperty._threshold._state.split(";");
						else {
							stateInfo = new String[1];
							stateInfo[0] = _alertProperty._threshold._state;
						}

						for (int i = 0; i < stateInfo.length; i++) {
							state.append("\n");
							state.append("(");
							state.append(stateInfo[i]);
							state.append(")");
						}
						
						JTextArea displaytext = new JTextArea(state.toString());

						displaytext.setForeground(Color.black);
						displaytext.setEditable(false);
						displaytext.setFont(Env.FONT_PLAIN);
						displaytext.setAlignmentX((float) 0.0);

						JScrollPane scrollPane = new JScrollPane(displaytext);
						
						_valuePane = Utils.createYPanel();
						_valuePane.add(scrollPane);
					} else {
						// Without a display range the value is typed into text fields; with one,
						// the else branch further down builds a slider instead.
						if (!_alertProperty._threshold._hasDisplayRange) {
							JLabel label = new JLabel();
							String str = fnBreakLabel(_alertProperty._threshold._display_Label, 60, " ", "<br>");
							str = "<html>" + str + "</html>";
							label.setText(str);
							label.setForeground(Color.black);
							label.setFont(Env.FONT_PLAIN);
							label.setAlignmentX((float) 0.0);
							// A stored event count other than "-1" means the alert counts events
							// or uses a single numeric threshold; otherwise it is shown through
							// the over or under value.
							if (!n_events[1].equals("-1")) {
								JLabel unitLabel = new JLabel();
								JLabel eventLabel = new JLabel();

								// When _general._isUserDefined is set the label shows only the
								// unit; otherwise the stored label part, parentheses included,
								// comes before the unit.
								if (_alertProperty._general._isUserDefined)
									unitLabel = new JLabel(" " + _alertProperty._threshold._display_Unit);
								else
									unitLabel = new JLabel(" " + event_interval[0] + " " + _alertProperty._threshold._display_Unit);

								unitLabel.setForeground(Color.black);
								unitLabel.setFont(Env.FONT_PLAIN);

								JPanel thresholdPanel = Utils.createXPanel();

								// With an event interval the row reads count field, "times within
								// the last", interval field, then the unit. Without one a single
								// field is shown: the high field when a range maximum exists, else
								// the low field.
								if (Integer.parseInt(event_interval[1]) != -1) {
									if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
										_nEventsText.setEnabled(false);
									}
									thresholdPanel.add(_nEventsText);
									if (_alertProperty._general._isUserDefined) {
										eventLabel = new JLabel(" times within the last ");
									} else
										eventLabel = new JLabel(" " + n_events[0] + " times within the last ");

									eventLabel.setForeground(Color.black);
									eventLabel.setFont(Env.FONT_PLAIN);
									eventLabel.setAlignmentX((float) 0.0);

									thresholdPanel.add(eventLabel);

									if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
										_eventIntervalText.setEnabled(false);
									}
									thresholdPanel.add(_eventIntervalText);
								} else {
									if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
										_highThresholdText.setEnabled(false);
										_lowThresholdText.setEnabled(false);
									}
									thresholdPanel.add(_hasHighThreshold ? _highThresholdText : _lowThresholdText);
								}
								thresholdPanel.add(Utils.createXGap());
								thresholdPanel.add(unitLabel);
								thresholdPanel.setAlignmentX((float) 0.0);

								// combine
								_valuePane = Utils.createYPanel();
								_valuePane.add(label);
								_valuePane.add(thresholdPanel);
							} else {
								// For over/under alerts the over field is shown when the over
								// value applies, otherwise the under field; if neither applies the
								// row holds only a gap and an empty label.
								JPanel thresholdPanel = Utils.createXPanel();
								JLabel alertLabel = new JLabel();
								if (Integer.parseInt(alert_over[1]) != -1) {
									if (_alertProperty._general._isUserDefined)
										alertLabel = new JLabel(" " + _alertProperty._threshold._display_Unit);
									else
										alertLabel = new JLabel(" " + alert_over[0] + " " + _alertProperty._threshold._display_Unit);
									alertLabel.setForeground(Color.black);
									alertLabel.setFont(Env.FONT_PLAIN);
									if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
										_alertOver.setEnabled(false);
									}
									thresholdPanel.add(_alertOver);
								} else if (Integer.parseInt(alert_under[1]) != -1) {
									if (_alertProperty._general._isUserDefined)
										alertLabel = new JLabel(" " + _alertProperty._threshold._display_Unit);
									else
										alertLabel = new JLabel(" " + alert_under[0] + " " + _alertProperty._threshold._display_Unit);
									alertLabel.setForeground(Color.black);
									alertLabel.setFont(Env.FONT_PLAIN);
									if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
										_alertUnder.setEnabled(false);
									}
									thresholdPanel.add(_alertUnder);
								}

								thresholdPanel.add(Utils.createXGap());
								thresholdPanel.add(alertLabel);
								thresholdPanel.setAlignmentX((float) 0.0);

								// combine
								_valuePane = Utils.createYPanel();
								_valuePane.add(label);
								_valuePane.add(thresholdPanel);
							}
						} else {
							//getting threshold values from alertproperty
							String[] slider_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
							// The slider starts at the over value when it applies, else at the
							// under value. JSlider's constructor throws IllegalArgumentException
							// unless that value lies between _rangeMin and _rangeMax.
							String[] slider_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);
							
							// highThreshold or lowThreshold
							int threshold = (!slider_over[1].equals("-1")) ? Integer.parseInt(slider_over[1]) : Integer.parseInt(slider_under[1]);
							// Tick spacing is fixed for three groups of known alert names, 14 and
							// 7, then 10 and 5, then 9 with no minor ticks, and is otherwise
							// derived from the range.
							if (_alertProperty._general._display_Name.equals("CpuPegging") || _alertProperty._general._display_Name.equals("LowActivePartitionAvailableDiskSpace")
									|| _alertProperty._general._display_Name.equals("LowAvailableVirtualMemory")
									|| _alertProperty._general._display_Name.equals("LowInactivePartitionAvailableDiskSpace")
									|| _alertProperty._general._display_Name.equals("LowSwapPartitionAvailableDiskSpace")
									|| _alertProperty._general._display_Name.equals("CallProcessingNodeCpuPegging") ) {
								_thresholdSlider = new JSlider(_alertProperty._threshold._rangeMin, _alertProperty._threshold._rangeMax, threshold);
								_thresholdSlider.setMajorTickSpacing(14);
								_thresholdSlider.setMinorTickSpacing(7);
							} else if (_alertProperty._general._display_Name.equals(_logPartitionHigh)
									|| _alertProperty._general._display_Name.equals(_logPartitionLow)
									|| _alertProperty._general._display_Name.equals(_sparePartitionHigh)
									|| _alertProperty._general._display_Name.equals(_sparePartitionLow)) {
								_thresholdSlider = new JSlider(_alertProperty._threshold._rangeMin, _alertProperty._threshold._rangeMax, threshold);
								_thresholdSlider.setMajorTickSpacing(10);
								_thresholdSlider.setMinorTickSpacing(5);
							} else if (_alertProperty._general._display_Name.equals("LowAttendantConsoleServerHeartbeatRate")
									|| _alertProperty._general._display_Name.equals("LowTFTPServerHeartbeatRate")
									|| _alertProperty._general._display_Name.equals("LowCallManagerHeartbeatRate")) {
								_thresholdSlider = new JSlider(_alertProperty._threshold._rangeMin, _alertProperty._threshold._rangeMax, threshold);
								_thresholdSlider.setMajorTickSpacing(9);
							} else {
								_thresholdSlider = new JSlider(_alertProperty._threshold._rangeMin, _alertProperty._threshold._rangeMax, threshold);
								// Major ticks fall at a fifth and minor ticks at a tenth of the
								// range, by integer division: a range of 0 to 100 gives 20 and 10,
								// while a range of 8 gives 1 and 0, and a spacing of 0 draws no
								// ticks of that kind.
								_thresholdSlider.setMajorTickSpacing((_alertProperty._threshold._rangeMax - _alertProperty._threshold._rangeMin) / 5);
								_thresholdSlider.setMinorTickSpacing((_alertProperty._threshold._rangeMax - _alertProperty._threshold._rangeMin) / 10);
							}
							_thresholdSlider.setPaintLabels(true);
							_thresholdSlider.setPaintTicks(true);
							_thresholdSlider.setForeground(Color.black);
							_thresholdSlider.setFont(Env.FONT_PLAIN);
							_thresholdSlider.setName("Alert Properties: Threshold & Duration" + ".Threshold.Slider");
							// Each slider move rewrites displayLabel with the label, the current
							// value and the unit, wrapped at 65 characters. The value reaches
							// _alertProperty only when validateEntry reads the slider.
							_thresholdSlider.addChangeListener(new ChangeListener() {
								public void stateChanged(ChangeEvent e) {

									String thresholdVal = _alertProperty._threshold._display_Label + " (" + _thresholdSlider.getValue() + " "
											+ _alertProperty._threshold._display_Unit + ")";
									String displayThreshold = fnBreakLabel(thresholdVal, 65, " ", "<br>");
									displayLabel.setText("<html>" + displayThreshold + "</html>");
									_valuePane.setBorder(new EmptyBorder(0, 0, 0, 0));
								}
							});

							// _valuePane is assigned after the listener is attached; this works
							// because the listener reads the field when an event fires, not when
							// the listener is created.
							_valuePane = Utils.createYPanel();

							if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
								_thresholdSlider.setEnabled(false);
							}
							// The initial caption is built the same way as in the listener, from
							// the starting threshold.
							String str = fnBreakLabel(_alertProperty._threshold._display_Label + " (" + threshold + " " + _alertProperty._threshold._display_Unit
									+ ")", 65, " ", "<br>");
							displayLabel.setText("<html>" + str + "</html>");
							_valuePane.add(_thresholdSlider);
							_valuePane.setBorder(new EmptyBorder(0, 0, 0, 0));
						}
					}
				}
			} else {
				// User-defined alerts choose Over, Under or both. Each checkbox starts selected
				// when its stored value is not -1, and this panel's listener toggles the matching
				// field.
				_overCheckBox = new JCheckBox("Over");
				_overCheckBox.setName("Alert Properties: Threshold & Duration" + ".Threshold.CheckBox." + "Over");
				_overCheckBox.setFont(Env.FONT_PLAIN);
				_overCheckBox.addActionListener(this);
				JLabel orLabel = new JLabel("OR");
				orLabel.setFont(Env.FONT_PLAIN);
				_underCheckBox = new JCheckBox("Under");
				_underCheckBox.setFont(Env.FONT_PLAIN);
				_underCheckBox.addActionListener(this);
				_underCheckBox.setName("Alert Properties: Threshold & Duration" + ".Threshold.CheckBox." + "Under");
				_overCheckBox.setAlignmentY((float) 0.5);
				_highThresholdText.setAlignmentY((float) 0.5);
				_highThresholdText.setName("Alert Properties: Threshold & Duration" + ".Threshold.TextField." + "Over");

				_underCheckBox.setAlignmentY((float) 0.5);
				_lowThresholdText.setAlignmentY((float) 0.5);
				_lowThresholdText.setName("Alert Properties: Threshold & Duration" + ".Threshold.TextField." + "Under");

				// parse threshold
				String[] alert_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
				String[] alert_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);

				_overCheckBox.setSelected(Integer.parseInt(alert_over[1]) != -1);
				_underCheckBox.setSelected(Integer.parseInt(alert_under[1]) != -1);

				// The fields receive the stored numbers through setText, -1 included for an unset
				// side; what the DigitDocument accepts decides what is actually shown.
				_highThresholdText.setText(alert_over[1]);
				_lowThresholdText.setText(alert_under[1]);

				JPanel leftPanel = Utils.createXPanel();
				if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
					_overCheckBox.setEnabled(false);
					_highThresholdText.setEnabled(false);
					_underCheckBox.setEnabled(false);
					_lowThresholdText.setEnabled(false);
				}
				leftPanel.add(_overCheckBox);
				leftPanel.add(_highThresholdText);
				leftPanel.setAlignmentY((float) 0.5);

				JPanel rightPanel = Utils.createXPanel();
				rightPanel.add(_underCheckBox);
				rightPanel.add(_lowThresholdText);
				rightPanel.setAlignmentY((float) 0.5);

				JLabel valuePaneLabel = new JLabel("Value: ");
				valuePaneLabel.setFont(Env.FONT_PLAIN);
				valuePaneLabel.setAlignmentY((float) 0.5);

				_valuePane = Utils.createXPanel();
				_valuePane.add(valuePaneLabel);
				_valuePane.add(leftPanel);
				_valuePane.add(Utils.createXGap());
				_valuePane.add(Utils.createXGap());
				_valuePane.add(orLabel);
				_valuePane.add(Utils.createXGap());
				_valuePane.add(Utils.createXGap());
				_valuePane.add(rightPanel);
			}

			// valuePane
			JPanel valuePanel = Utils.createYPanel();
			// Every variant shares this layout: the caption, displayLabel and _valuePane stacked
			// in a titled box, fixed at 400 pixels wide and 15 pixels taller than its preferred
			// height.
			JLabel triggerAlert = new JLabel("Trigger alert when following condition is met:");
			triggerAlert.setFont(Env.FONT_PLAIN);
			triggerAlert.setAlignmentX((float) 0.0);
			triggerAlert.setName("Alert Properties: Threshold & Duration" + ".Threshold.Label." + "Trigger alert when following condition meet");
			_valuePane.setAlignmentX((float) 0.0);
			valuePanel.add(triggerAlert);
			valuePanel.add(displayLabel);
			valuePanel.add(_valuePane);
			valuePanel.setBorder(new CompoundBorder(new TitledBorder("Threshold:"), new EmptyBorder(0, 0, 0, 0)));
			valuePanel.setAlignmentX((float) 0.0);
			size = new Dimension(400, valuePanel.getPreferredSize().height + 15);
			valuePanel.setMinimumSize(size);
			valuePanel.setMaximumSize(size);
			valuePanel.setPreferredSize(size);

			return valuePanel;
		}

		/**
		 * Three grouped radios choose how a user-defined counter value is evaluated, with the one
		 * matching _evaluation._method preselected. They are built only for user-defined alerts,
		 * the only case in which validateEntry reads them.
		 */
		JPanel evaluatioinMethodPane() {
			_absoluteRadio = new JRadioButton("Absolute", _alertProperty._evaluation._method == AlertProperty.EVALUATE_ABSOLUTE);
			_absoluteRadio.setFont(Env.FONT_PLAIN);
			_absoluteRadio.setName("Alert Properties: Threshold & Duration" + ".Value Calculated As." + "RadioButton." + "Absolute");
			_deltaRadio = new JRadioButton("Delta (curr - prev)", _alertProperty._evaluation._method == AlertProperty.EVALUATE_DELTA);
			_deltaRadio.setFont(Env.FONT_PLAIN);
			_deltaRadio.setName("Alert Properties: Threshold & Duration" + ".Value Calculated As." + "RadioButton." + "Delta (curr - prev)");
			_deltaPercentRadio = new JRadioButton("Delta Percentage ((curr - prev)/prev)", _alertProperty._evaluation._method == AlertProperty.EVALUATE_DELTAPERCENT);
			_deltaPercentRadio.setFont(Env.FONT_PLAIN);
			_deltaPercentRadio.setName("Alert Properties: Threshold & Duration" + ".Value Calculated As." + "RadioButton." + "Delta Percentage ((curr - prev)/prev)");
			ButtonGroup group = new ButtonGroup();
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_absoluteRadio.setEnabled(false);
				_deltaRadio.setEnabled(false);
				_deltaPercentRadio.setEnabled(false);
			}
			group.add(_absoluteRadio);
			group.add(_deltaRadio);
			group.add(_deltaPercentRadio);

			// combine
			JPanel panel = new JPanel();
			panel.setBorder(new CompoundBorder(new TitledBorder("Value Calculated As:"), new EmptyBorder(0, 0, 0, 0)));
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			panel.add(_absoluteRadio);
			panel.add(_deltaRadio);
			panel.add(_deltaPercentRadio);
			panel.setAlignmentX((float) 0.0);
			Dimension size = new Dimension(370, panel.getPreferredSize().height);
			panel.setMinimumSize(size);
			panel.setMaximumSize(size);
			panel.setPreferredSize(size);
			return panel;
		}

		JPanel durationPane() {
			String[] duration = StringtoInt(_alertProperty._threshold._user_Duration);
			// The stored duration sets the initial state: above 0 selects the duration radio,
			// exactly 0 selects the immediate radio, and -1 hides the whole box. durLabel
			// continues the duration radio's text on the next line.
			_durationRadio = new JRadioButton("Trigger alert only when value constantly below", Integer.parseInt(duration[1]) > 0);
			_durationRadio.addActionListener(this);
			_durationRadio.setName("Alert Properties: Threshold & Duration" + ".Duration." + "RadioButton." + "Trigger alert only when value constantly below or over threshold for");
			_immediateRadio = new JRadioButton("Trigger alert immediately", Integer.parseInt(duration[1]) == 0);
			_immediateRadio.addActionListener(this);
			_immediateRadio.setName("Alert Properties: Threshold & Duration" + ".Duration." + "RadioButton." + "Trigger alert immediately");
			ButtonGroup group = new ButtonGroup();
			group.add(_durationRadio);
			group.add(_immediateRadio);

			JLabel durLabel = new JLabel("      or over threshold for ");
			JLabel secondsLabel = new JLabel();

			if (_alertProperty._general._isUserDefined)
				secondsLabel = new JLabel(" seconds");
			else
				secondsLabel = new JLabel(" " + duration[0] + " seconds");
			_durationRadio.setFont(Env.FONT_PLAIN);
			_immediateRadio.setFont(Env.FONT_PLAIN);
			durLabel.setFont(Env.FONT_PLAIN);
			durLabel.setForeground(Color.black);
			secondsLabel.setFont(Env.FONT_PLAIN);
			secondsLabel.setForeground(Color.black);

			_durationText = new JTextField();
			// The field is enabled unless the duration is -1, even when immediate is selected;
			// actionPerformed sets it from the duration radio once either radio is clicked.
			_durationText.setEnabled(Integer.parseInt(duration[1]) != -1);
			_durationText.setDocument(new DigitDocument());
			_durationText.setFont(Env.FONT_PLAIN);
			_durationText.setName("Alert Properties: Threshold & Duration" + ".Duration." + "TextField." + "seconds");
			Dimension size = new Dimension(40, _durationText.getPreferredSize().height);
			_durationText.setPreferredSize(size);
			_durationText.setMinimumSize(size);
			_durationText.setMaximumSize(size);
			_durationText.setText(duration[1]);

			// combine
			JPanel durationPanel = Utils.createXPanel();
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_durationText.setEnabled(false);
				_durationRadio.setEnabled(false);
				_immediateRadio.setEnabled(false);
			}
			durationPanel.add(durLabel);
			durationPanel.add(_durationText);
			durationPanel.add(secondsLabel);

			JPanel durationPanePanel = Utils.createYPanel();
			_durationRadio.setAlignmentX((float) 0.0);
			durationPanel.setAlignmentX((float) 0.0);
			_immediateRadio.setAlignmentX((float) 0.0);
			durationPanePanel.add(_durationRadio);
			durationPanePanel.add(durationPanel);
			durationPanePanel.add(_immediateRadio);
			durationPanePanel.setAlignmentX((float) 0.0);
			durationPanePanel.setBorder(new CompoundBorder(new TitledBorder("Duration:"), new EmptyBorder(0, 0, 0, 0)));

			size = new Dimension(370, durationPanePanel.getPreferredSize().height);
			durationPanePanel.setMinimumSize(size);
			durationPanePanel.setMaximumSize(size);
			durationPanePanel.setPreferredSize(size);
			// Alerts without a duration still build the box so that its fields exist, but it is
			// hidden, and validateEntry skips the duration when the stored value is -1.
			durationPanePanel.setVisible(Integer.parseInt(duration[1]) != -1);
			return durationPanePanel;
		}

		private boolean validateEntry() {
			// validate threshold
			if (_alertProperty.isUserDefined()) {
				// A user-defined alert needs at least one side of the threshold. With both sides,
				// the high value must exceed the low value; the high value may not be negative,
				// and the low value must be above 0.
				if (!_overCheckBox.isSelected() && !_underCheckBox.isSelected()) {
					JOptionPane.showMessageDialog(Env._parentFrame, "No threshold specified!", "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				try {
					// User-defined thresholds are typed rather than set with a slider, so the
					// display-range flag is cleared before saving.
					_alertProperty._threshold._hasDisplayRange = false;
					String[] alert_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
					String[] alert_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);
					if ((_overCheckBox.isSelected()) && (_underCheckBox.isSelected())) {
						if (Integer.parseInt(_highThresholdText.getText()) <= Integer.parseInt(_lowThresholdText.getText())) {
							JOptionPane.showMessageDialog(Env._parentFrame, "High Threshold value has to be greater than the Low Threshold value.", "Error",
									JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}

					// Each checked side is stored as its label part plus the typed text, and each
					// unchecked side as "(-1)", which StringtoInt later splits into "(-1)" and
					// "-1". Over 80 with a stored "(n)50" becomes "(n)80". A field that is empty
					// or not a number throws NumberFormatException and lands in the catch below.
					if ((_overCheckBox.isSelected() && Integer.parseInt(_highThresholdText.getText()) < 0)) {
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid High Threshold values!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					} else if ((_underCheckBox.isSelected() && Integer.parseInt(_lowThresholdText.getText()) <= 0)) {
						JOptionPane.showMessageDialog(Env._parentFrame, "Low Threshold cannot be 0!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}
					//  parse high_threshold             
					_alertProperty._threshold._user_AlertOver = _overCheckBox.isSelected() ? alert_over[0] + _highThresholdText.getText() : "(-1)";
					// parse low_threshold          
					_alertProperty._threshold._user_AlertUnder = _underCheckBox.isSelected() ? alert_under[0] + _lowThresholdText.getText() : "(-1)";

				} catch (Exception e) {
					Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
					JOptionPane.showMessageDialog(Env._parentFrame, "Invalid threshold value(s)!", "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}

				// The evaluation method follows the selected radio and falls back to delta
				// percentage when neither of the first two radios is selected.
				_alertProperty._evaluation._method = _absoluteRadio.isSelected() ? AlertProperty.EVALUATE_ABSOLUTE : (_deltaRadio.isSelected() ? AlertProperty.EVALUATE_DELTA : AlertProperty.EVALUATE_DELTAPERCENT);
			} else {
				// Predefined alerts without a threshold have nothing to check here. For the rest,
				// the checks depend on whether a slider or text fields were built.
				if (_alertProperty._threshold._hasThreshold) {
					try {
						//if user entered thresholds through slider, validate these values
						if (_alertProperty._threshold._hasDisplayRange) {
							String[] alert_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
							String[] alert_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);

							// These range checks use the stored values before the slider value is
							// copied: a stored over value must not be below _rangeMin, and a
							// stored under value must not be above _rangeMax.
							if (Integer.parseInt(alert_over[1]) != -1) {
								if (Integer.parseInt(alert_over[1]) < _alertProperty._threshold._rangeMin) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Threshold values entered!", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
							}
							if (Integer.parseInt(alert_under[1]) != -1) {
								if (Integer.parseInt(alert_under[1]) > _alertProperty._threshold._rangeMax) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Threshold values entered!", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}

							}
							//get value from slider and register with the AlertProperty Class
							if (Integer.parseInt(alert_over[1]) != -1)
								_alertProperty._threshold._user_AlertOver = alert_over[0] + _thresholdSlider.getValue();
							else if (Integer.parseInt(alert_under[1]) != -1)
								_alertProperty._threshold._user_AlertUnder = alert_under[0] + _thresholdSlider.getValue();

							//validate SparePartitionHighWaterMarkExceeded, SparePartitionLowWaterMarkExceeded, LogPartitionHighWaterMarkExceeded, LogPartitionLowWaterMarkExceeded.
							if (_alertProperty._general._display_Name.equals(_logPartitionHigh)) {
								// Paired watermark check: the partner alert is loaded by name with
								// _preAlertService in front, and the high mark must end up above
								// the low mark, comparing both alerts' over values. With a stored
								// low mark of 80, a new high mark of 75 is refused, and the
								// message quotes the 80.
								AlertProperty lowWatermark = new AlertProperty(_preAlertService + _logPartitionLow);
								String[] lowValues = StringtoInt(lowWatermark._threshold._user_AlertOver);
								String[] highValues = StringtoInt(_alertProperty._threshold._user_AlertOver);
								if (Integer.parseInt(highValues[1]) <= Integer.parseInt(lowValues[1])) {
									JOptionPane.showMessageDialog(Env._parentFrame, _logPartitionHigh + " should be greater than "
											+ _logPartitionLow + " (" + lowValues[1] + " %)", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
							} else if (_alertProperty._general._display_Name.equals(_logPartitionLow)) {
								AlertProperty highWatermark = new AlertProperty(_preAlertService + _logPartitionHigh);
								String[] highValues = StringtoInt(highWatermark._threshold._user_AlertOver);
								String[] lowValues = StringtoInt(_alertProperty._threshold._user_AlertOver);
								if (Integer.parseInt(lowValues[1]) >= Integer.parseInt(highValues[1])) {
									JOptionPane.showMessageDialog(Env._parentFrame, _logPartitionLow + " should be less than "
											+ _logPartitionHigh + " (" + highValues[1] + " %)", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
							}
							// The same rule applies to the spare partition pair. These are
							// separate if chains, but a display name can match at most one of the
							// four names.
							if (_alertProperty._general._display_Name.equals(_sparePartitionHigh)) {
								AlertProperty lowWatermark = new AlertProperty(_preAlertService + _sparePartitionLow);
								String[] lowValues = StringtoInt(lowWatermark._threshold._user_AlertOver);
								String[] highValues = StringtoInt(_alertProperty._threshold._user_AlertOver);
								if (Integer.parseInt(highValues[1]) <= Integer.parseInt(lowValues[1])) {
									JOptionPane.showMessageDialog(Env._parentFrame, _sparePartitionHigh + " should be greater than "
											+ _sparePartitionLow + " (" + lowValues[1] + " %)", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
							} else if (_alertProperty._general._display_Name.equals(_sparePartitionLow)) {
								AlertProperty highWatermark = new AlertProperty(_preAlertService + _sparePartitionHigh);
								String[] highValues = StringtoInt(highWatermark._threshold._user_AlertOver);
								String[] lowValues = StringtoInt(_alertProperty._threshold._user_AlertOver);
								if (Integer.parseInt(lowValues[1]) >= Integer.parseInt(highValues[1])) {
									JOptionPane.showMessageDialog(Env._parentFrame, _sparePartitionLow + " should be less than "
											+ _sparePartitionHigh + " (" + highValues[1] + " %)", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
							}
						} else {
							// values entered through text fields
							String[] event_interval = StringtoInt(_alertProperty._threshold._user_EventInterval);
							// Text-field path: only the field matching the stored kind is read, in
							// the order event interval and count, then over, then under. The
							// interval must be above 0 and the count not negative; an over value
							// whose unit is percent must be below 100; an under value must not be
							// 0.
							String[] n_events = StringtoInt(_alertProperty._threshold._user_NumOfEvents);

							String[] alert_over = StringtoInt(_alertProperty._threshold._user_AlertOver);
							String[] alert_under = StringtoInt(_alertProperty._threshold._user_AlertUnder);
							if (Integer.parseInt(event_interval[1]) != -1) {
								if (Integer.parseInt(_eventIntervalText.getText()) <= 0 || Integer.parseInt(_nEventsText.getText()) < 0) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Threshold values entered!", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
								_alertProperty._threshold._user_EventInterval = event_interval[0] + _eventIntervalText.getText();
								_alertProperty._threshold._user_NumOfEvents = n_events[0] + _nEventsText.getText();
							} else if (Integer.parseInt(alert_over[1]) != -1) {
								if ((Integer.parseInt(_alertOver.getText()) >= 100) && (_alertProperty._threshold._display_Unit.equalsIgnoreCase("%"))) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Threshold values entered!", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
								_alertProperty._threshold._user_AlertOver = alert_over[0] + _alertOver.getText();
							} else if (Integer.parseInt(alert_under[1]) != -1) {
								if (Integer.parseInt(_alertUnder.getText()) == 0) {
									JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Threshold values entered!", "Error", JOptionPane.ERROR_MESSAGE);
									return false;
								}
								_alertProperty._threshold._user_AlertUnder = alert_under[0] + _alertUnder.getText();

							}
						}

					} catch (Exception e) {
						Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid threshold value!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			} 
			
			// Every alert's duration is handled unless its stored value is -1: immediate stores
			// the label part plus 0, and otherwise the typed value must be a whole number above 0.
			String[] duration = StringtoInt(_alertProperty._threshold._user_Duration);
			if (Integer.parseInt(duration[1]) != -1) {
				if (!_immediateRadio.isSelected()) {
					try {
						_alertProperty._threshold._user_Duration = duration[0] + _durationText.getText();
						if (Integer.parseInt(_durationText.getText()) <= 0) {
							JOptionPane.showMessageDialog(Env._parentFrame, "Invalid duration entered!", "Error", JOptionPane.ERROR_MESSAGE);
							return false;
						}
					} catch (Exception e) {
						Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid duration entered!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}
				} else {
					_alertProperty._threshold._user_Duration = duration[0] + "0";
				}
			}
			return true;
		}

		// elements
		JCheckBox _overCheckBox, _underCheckBox;
		JTextField _highThresholdText, _lowThresholdText, _nEventsText, _eventIntervalText;
		JSlider _thresholdSlider;
		JRadioButton _durationRadio, _immediateRadio;
		JRadioButton _absoluteRadio, _deltaRadio, _deltaPercentRadio;
		JTextField _durationText;
		JPanel _valuePane;
		boolean _hasHighThreshold;
		String stateInfo[];
		JTextField _alertOver;
		JTextField _alertUnder;
		public JLabel displayLabel = new JLabel();

	}

	class SchedulePanel extends JPanel implements ActionListener {
		/**
		 * Frequency and Schedule page: how often a met condition raises the alert, and during
		 * which hours monitoring applies. Its radios share this panel's listener.
		 */
		SchedulePanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(frequencyPane());
			add(schedulePane());
		}

		// override virtual function
		public void actionPerformed(ActionEvent e) {
			// In read-only mode the frequency controls are forced off whenever a radio fires.
			// Otherwise each text field follows its radio: the count and interval fields follow
			// Trigger up to, and the two time spinners follow the scheduled radio.
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_everyPollRadio.setEnabled(false);
				_intervalRadio.setEnabled(false);
				_intervalText.setEnabled(false);
				_nTimesText.setEnabled(false);
			} else {
				_nTimesText.setEnabled(_intervalRadio.isSelected());
				_intervalText.setEnabled(_intervalRadio.isSelected());
				_startTime.setEnabled(_timeRadio.isSelected());
				_stopTime.setEnabled(_timeRadio.isSelected());
			}
		}

		JPanel frequencyPane() {
			// Frequency settings are "(label)value" strings. A trigger-per-poll value of 1 means
			// every poll, and the count and interval belong to the Trigger up to option.
			String[] interval = StringtoInt(_alertProperty._notifyFrequency._user_Interval);
			String[] ntimes = StringtoInt(_alertProperty._notifyFrequency._user_NumOfTimes);
			String[] trigperpoll = StringtoInt(_alertProperty._notifyFrequency._user_TriggerPerPoll);
			// describes text
			JLabel describeLabel = new JLabel("When value exceed/below configured threshold:");
			describeLabel.setFont(Env.FONT_PLAIN);
			describeLabel.setAlignmentX((float) 0.0);

			// first option
			_everyPollRadio = new JRadioButton("Trigger alert on every poll", Integer.parseInt(trigperpoll[1]) == 1);
			_everyPollRadio.addActionListener(this);
			_everyPollRadio.setName("Alert Properties: Frequency & Schedule" + ".Frequency." + "RadioButton." + "Trigger alert on every poll");
			_everyPollRadio.setFont(Env.FONT_PLAIN);
			_everyPollRadio.setAlignmentX((float) 0.0);

			// second option
			_intervalRadio = new JRadioButton("Trigger up to", Integer.parseInt(trigperpoll[1]) != 1);
			_intervalRadio.setFont(Env.FONT_PLAIN);
			_intervalRadio.addActionListener(this);
			_intervalRadio.setName("Alert Properties: Frequency & Schedule" + ".Frequency." + "RadioButton." + "Trigger up to");
			// Trigger up to is chosen when the per-poll value is not 1 and any of the three values
			// is non-zero; with per-poll, interval and count all 0, Every poll is selected
			// instead. Per-poll 0, interval 0 and count 3, for example, select Trigger up to.
			if ((Integer.parseInt(trigperpoll[1]) != 1) && ((Integer.parseInt(trigperpoll[1]) != 0) || (Integer.parseInt(interval[1]) != 0) || (Integer.parseInt(ntimes[1]) != 0)))
				_intervalRadio.setSelected(true);
			else
				_everyPollRadio.setSelected(true);
			_nTimesText = new JTextField(ntimes[1]);
			_nTimesText.setFont(Env.FONT_PLAIN);
			_nTimesText.setName("Alert Properties: Frequency & Schedule" + ".Frequency." + "TextField." + "alerts");
			_nTimesText.setEnabled(_intervalRadio.isSelected());
			_intervalText = new JTextField(interval[1]);
			_intervalText.setFont(Env.FONT_PLAIN);
			_intervalText.setName("Alert Properties: Frequency & Schedule" + ".Frequency." + "TextField." + "minutes");
			_intervalText.setEnabled(_intervalRadio.isSelected());

			// set text field size
			Dimension size = new Dimension(25, _nTimesText.getPreferredSize().height);
			// Both fields are fixed at 25 pixels wide at the count field's natural height.
			_nTimesText.setPreferredSize(size);
			_nTimesText.setMinimumSize(size);
			_nTimesText.setMaximumSize(size);
			_intervalText.setPreferredSize(size);
			_intervalText.setMinimumSize(size);
			_intervalText.setMaximumSize(size);

			// combine panel
			JLabel timesLabel = new JLabel();
			JLabel minLabel = new JLabel();

			// For predefined alerts the labels carry the stored label parts of the count and
			// interval; user-defined alerts show only the plain words.
			if (_alertProperty._general._isUserDefined)
				timesLabel = new JLabel(" alerts within ");
			else
				timesLabel = new JLabel(" " + ntimes[0] + " alerts within ");

			timesLabel.setFont(Env.FONT_PLAIN);
			timesLabel.setForeground(Color.black);

			if (_alertProperty._general._isUserDefined)
				minLabel = new JLabel(" minutes");
			else
				minLabel = new JLabel(" " + interval[0] + " minutes");

			minLabel.setFont(Env.FONT_PLAIN);
			minLabel.setForeground(Color.black);

			ButtonGroup group = new ButtonGroup();

			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_everyPollRadio.setEnabled(false);
				_intervalRadio.setEnabled(false);
				_intervalText.setEnabled(false);
				_nTimesText.setEnabled(false);
			}

			group.add(_everyPollRadio);
			group.add(_intervalRadio);

			// combine
			JPanel intervalPanel = Utils.createXPanel();
			intervalPanel.add(_intervalRadio);
			intervalPanel.add(_nTimesText);
			intervalPanel.add(timesLabel);
			intervalPanel.add(_intervalText);
			intervalPanel.add(minLabel);
			intervalPanel.setAlignmentX((float) 0.0);

			// combine all
			JPanel freqPanel = Utils.createYPanel();
			freqPanel.add(describeLabel);
			freqPanel.add(Utils.createYGap());
			freqPanel.add(_everyPollRadio);
			// The Trigger up to row is added only when both the count and the interval are not -1;
			// for other alerts only Every poll is offered.
			if ((Integer.parseInt(ntimes[1]) != -1) && (Integer.parseInt(interval[1]) != -1))
				freqPanel.add(intervalPanel);
			freqPanel.setBorder(new CompoundBorder(new TitledBorder("Frequency"), new EmptyBorder(0, 0, 0, 0)));
			freqPanel.setAlignmentX((float) 0.0);

			// set panel size
			size = new Dimension(370, freqPanel.getPreferredSize().height);
			freqPanel.setMinimumSize(size);
			freqPanel.setMaximumSize(size);
			freqPanel.setPreferredSize(size);
			return freqPanel;
		}

		private JPanel schedulePane() {
			// describes text
			JLabel describeLabel = new JLabel("Alert will be triggered in following period:");
			describeLabel.setFont(Env.FONT_PLAIN);
			describeLabel.setAlignmentX((float) 0.0);

			// first option
			_24HoursRadio = new JRadioButton("Trigger Alert when it occurs. (Non-Stop Monitoring)", _alertProperty._period._userOnly_Is24Hours);
			_24HoursRadio.setFont(Env.FONT_PLAIN);
			_24HoursRadio.setName("Alert Properties: Frequency & Schedule" + ".Schedule." + "RadioButton." + "Trigger Alert when it occurs. (Non-Stop Monitoring)");
			_24HoursRadio.addActionListener(this);

			// second option
			_timeRadio = new JRadioButton("Trigger Alert everyday (Scheduled Monitoring) between:  ", !_alertProperty._period._userOnly_Is24Hours);
			_timeRadio.setFont(Env.FONT_PLAIN);
			_timeRadio.addActionListener(this);
			_timeRadio.setName("Alert Properties: Frequency & Schedule" + ".Schedule." + "RadioButton."
					+ "Trigger Alert everyday (Scheduled Monitoring) between");
			JLabel fromLabel = new JLabel("Start Time: ");
			fromLabel.setFont(Env.FONT_PLAIN);
			fromLabel.setForeground(Color.black);

			JLabel toLabel = new JLabel(" and End Time: ");
			toLabel.setFont(Env.FONT_PLAIN);
			toLabel.setForeground(Color.black);

			// The spinners show the stored start and stop times, kept as millisecond timestamps,
			// only for scheduled alerts. For non-stop alerts they start at the current time and
			// stay disabled until the scheduled radio is picked.
			_startTime = new JTimeSpinner(_alertProperty._period._userOnly_Is24Hours ? new Date() : new Date(_alertProperty._period._userOnly_StartTime));
			_startTime.setEnabled(!_alertProperty._period._userOnly_Is24Hours);
			_startTime.setName("Alert Properties: Frequency & Schedule" + ".Schedule." + "TextField." + "Start Time");
			_stopTime = new JTimeSpinner(_alertProperty._period._userOnly_Is24Hours ? new Date() : new Date(_alertProperty._period._userOnly_StopTime));
			_stopTime.setEnabled(!_alertProperty._period._userOnly_Is24Hours);
			_stopTime.setName("Alert Properties: Frequency & Schedule" + ".Schedule." + "TextField." + "End Time");

			// time panel
			ButtonGroup group = new ButtonGroup();
			group.add(_24HoursRadio);
			group.add(_timeRadio);

			// combine panel
			JPanel timePanel = Utils.createXPanel();
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_timeRadio.setEnabled(false);
				_startTime.setEnabled(false);
				_stopTime.setEnabled(false);
				_24HoursRadio.setEnabled(false);
			}

			JPanel fromPanel = Utils.createXPanel();
			fromPanel.add(fromLabel);
			fromPanel.add(_startTime);
			fromPanel.add(toLabel);
			fromPanel.add(_stopTime);

			timePanel.add(_timeRadio);

			// combine all
			_24HoursRadio.setAlignmentX((float) 0.0);
			timePanel.setAlignmentX((float) 0.0);

			fromPanel.setAlignmentX((float) 0.0);

			JPanel schedulePanel = Utils.createYPanel();
			schedulePanel.add(describeLabel);
			schedulePanel.add(Utils.createYGap());
			schedulePanel.add(_24HoursRadio);
			schedulePanel.add(timePanel);
			schedulePanel.add(fromPanel);
			schedulePanel.setBorder(new CompoundBorder(new TitledBorder("Schedule"), new EmptyBorder(0, 0, 0, 0)));
			schedulePanel.setAlignmentX((float) 0.0);

			// set panel size
			Dimension size = new Dimension(370, schedulePanel.getPreferredSize().height);
			schedulePanel.setMinimumSize(size);
			schedulePanel.setMaximumSize(size);
			schedulePanel.setPreferredSize(size);
			return schedulePanel;
		}

		/**
		 * Writes the selected options back into _notifyFrequency and _period. The Trigger up to
		 * values must both be whole numbers above 0, and the scheduled times must both be present.
		 */
		private boolean validateEntry() {
			String[] ntimes = StringtoInt(_alertProperty._notifyFrequency._user_NumOfTimes);
			String[] interval = StringtoInt(_alertProperty._notifyFrequency._user_Interval);
			String[] trigperpoll = StringtoInt(_alertProperty._notifyFrequency._user_TriggerPerPoll);

			if (_intervalRadio.isSelected()) {
				// The split arrays are local, so changing element 1 only builds the new string
				// with the label part first; "(n)1" becomes "(n)0".
				trigperpoll[1] = "0"; // trigger up to option
				_alertProperty._notifyFrequency._user_TriggerPerPoll = trigperpoll[0] + trigperpoll[1];
				try {
					if (Integer.parseInt(_nTimesText.getText()) <= 0 || Integer.parseInt(_intervalText.getText()) <= 0) {
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid frequency specified!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						_alertProperty._notifyFrequency._user_NumOfTimes = ntimes[0] + _nTimesText.getText();
						_alertProperty._notifyFrequency._user_Interval = interval[0] + _intervalText.getText();
					}
				} catch (Exception e) {
					Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
					JOptionPane.showMessageDialog(Env._parentFrame, "Invalid frequency specified!", "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			if (_timeRadio.isSelected()) {
				Date startTime, stopTime;
				startTime = _startTime.getDate();
				stopTime = _stopTime.getDate();
				if (startTime == null || stopTime == null) {
					JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Start/Stop time specified!", "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
				// Choosing scheduled monitoring stores false for the 24-hour flag and both times
				// as millisecond timestamps. Choosing non-stop stores true below and leaves the
				// old times in place.
				_alertProperty._period._userOnly_Is24Hours = _24HoursRadio.isSelected();
				_alertProperty._period._userOnly_StartTime = startTime.getTime();
				_alertProperty._period._userOnly_StopTime = stopTime.getTime();
			}
			// Every poll stores 1 as the per-poll value. The two frequency radios are grouped, so
			// at most one of this branch and the Trigger up to branch runs.
			if (_everyPollRadio.isSelected()) {
				trigperpoll[1] = "1";
				_alertProperty._notifyFrequency._user_TriggerPerPoll = trigperpoll[0] + trigperpoll[1];
			}
			if (_24HoursRadio.isSelected())
				_alertProperty._period._userOnly_Is24Hours = _24HoursRadio.isSelected();
			return true;
		}

		// elements
		JRadioButton _intervalRadio;
		JRadioButton _everyPollRadio;
		JTextField _nTimesText;
		JTextField _intervalText;
		JRadioButton _24HoursRadio;
		JRadioButton _timeRadio;
		JTimeSpinner _startTime;
		JTimeSpinner _stopTime;
	}

	// EmailPanel
	class EmailPanel extends JPanel {
		/**
		 * Email page: an enable checkbox, the action profile to trigger together with a button
		 * that opens the action editor, and free text added to the email.
		 */
		EmailPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Utils.createYGap());
			add(emailEnablePane());
			add(Utils.createYGap());
			add(emailActionPane());
			add(Utils.createYGap());
			add(userTextPane());
			add(Utils.createYGap());
		}

		JPanel emailEnablePane() {
			_emailEnableCheckBox = new JCheckBox("Enable Email", _alertProperty._actionEmail._userOnly_IsEnabled);
			_emailEnableCheckBox.setFont(Env.FONT_PLAIN);
			_emailEnableCheckBox.setName("Alert Properties: Email Notification" + ".CheckBox." + "Enable Email");
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY"))
				_emailEnableCheckBox.setEnabled(false);
			panel.add(_emailEnableCheckBox);
			panel.setAlignmentX((float) 0.0);
			return panel;
		}

		JPanel emailActionPane() {
			JLabel actionLabel = new JLabel("Trigger Alert Action:");
			actionLabel.setFont(Env.FONT_PLAIN);

			// action combo box
			Vector actionVector = AlertAction.getActionList();
			// AlertAction.getActionList may return null, which gives an empty combo; validateEntry
			// then refuses to save because nothing is selected.
			_actionCombo = actionVector == null ? new JComboBox() : new JComboBox(actionVector);
			// If the stored profile is not in the list, a non-editable JComboBox keeps its current
			// selection, which for a model built from a non-empty Vector is the first entry.
			_actionCombo.setSelectedItem(_alertProperty._actionEmail._userOnly_ActionProfile);
			_actionCombo.setFont(Env.FONT_PLAIN);
			_actionCombo.setName("Alert Properties: Email Notification" + ".DropDownList." + "Trigger Alert Action");
			// config button
			JButton configButton = new JButton("Configure...");
			configButton.setFont(Env.FONT_BOLD);
			configButton.setName("Alert Properties: Email Notification" + ".Button." + "Configure...");
			// Configure opens AlertActionDlg bound to this combo through setActionCombo. If the
			// action list query has failed, the new dialog is disposed without being shown.
			configButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					AlertActionDlg editActionDlg = new AlertActionDlg();
					editActionDlg.setActionCombo(_actionCombo);

					if (AlertAction._isListQuerySuccess == false) {
						editActionDlg.setVisible(false);
						editActionDlg.dispose();
						return;
					}

					editActionDlg.addWindowListener(new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
							((JDialog) e.getSource()).setVisible(false);
							((JDialog) e.getSource()).dispose();
						}
					});
					editActionDlg.setLocationRelativeTo(Env._parentFrame);
					editActionDlg.setVisible(true);
				}
			});

			// combine panel
			JPanel emailActionPanel = Utils.createXPanel();
			_actionCombo.setAlignmentY((float) 0.5);
			configButton.setAlignmentY((float) 0.5);
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_actionCombo.setEnabled(false);
				configButton.setEnabled(false);
			}

			emailActionPanel.add(_actionCombo);
			emailActionPanel.add(configButton);
			Dimension size = new Dimension(370, emailActionPanel.getPreferredSize().height + 10);
			emailActionPanel.setMinimumSize(size);
			emailActionPanel.setMaximumSize(size);
			emailActionPanel.setPreferredSize(size);

			JPanel actionPanelPanel = Utils.createYPanel();
			actionLabel.setAlignmentX((float) 0.0);
			emailActionPanel.setAlignmentX((float) 0.0);
			actionPanelPanel.add(actionLabel);
			actionPanelPanel.add(emailActionPanel);
			actionPanelPanel.setAlignmentX((float) 0.0);
			return actionPanelPanel;
		}

		JPanel userTextPane() {
			JLabel userTextLabel = new JLabel("User-defined email text:");
			userTextLabel.setFont(Env.FONT_PLAIN);
			_userText = new JTextArea(_alertProperty._actionEmail._userOnly_CustomMessage);
			_userText.setFont(Env.FONT_PLAIN);
			_userText.setName("Alert Properties: Email Notification" + ".TextArea." + "User-defined email text");
			_userText.setLineWrap(true);
			_userText.setWrapStyleWord(true);
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_userText.setEnabled(false);
			}
			JScrollPane scrollPane = new JScrollPane(_userText);
			Dimension size = new Dimension(370, 200);
			scrollPane.setMinimumSize(size);
			scrollPane.setMaximumSize(size);
			scrollPane.setPreferredSize(size);

			JPanel userTextPanel = new JPanel();
			userTextPanel.setLayout(new BoxLayout(userTextPanel, BoxLayout.Y_AXIS));
			userTextLabel.setAlignmentX((float) 0.0);
			scrollPane.setAlignmentX((float) 0.0);

			userTextPanel.add(userTextLabel);
			userTextPanel.add(scrollPane);
			userTextPanel.setAlignmentX((float) 0.0);
			return userTextPanel;
		}

		private boolean validateEntry() {
			int MAX = 512;
			// An action profile must be selected. The custom text may be up to 512 characters
			// long, and a newline is appended to it on each save.
			if (_actionCombo.getSelectedIndex() == -1) {
				JOptionPane.showMessageDialog(Env._parentFrame, "No action specified!", "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if (_userText != null && _userText.getText().length() > MAX) {
				JOptionPane.showMessageDialog(Env._parentFrame, "Email text length must be < " + MAX, "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			_alertProperty._actionEmail._userOnly_IsEnabled = _emailEnableCheckBox.isSelected();
			_alertProperty._actionEmail._userOnly_ActionProfile = _actionCombo.getSelectedItem().toString();
			_alertProperty._actionEmail._userOnly_CustomMessage = _userText.getText() + '\n';
			return true;
		}

		// elements
		JCheckBox _emailEnableCheckBox;
		JComboBox _actionCombo;
		JTextArea _userText;
	}

	public class TCTDownloadPanel extends JPanel {  

		/**
		 * Trace download page for alerts that support it. The panel keeps a reference to itself in
		 * _tctPanel so that the inner button listener can pass the panel to SFTParametersDialog.
		 */
		public TCTDownloadPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(tctDownloadActionPane());  
			setBorder(new CompoundBorder(new TitledBorder("Trace Download Parameters"), new EmptyBorder(0, 0, 0, 0)));
			setAlignmentX((float) 0.0);
			_tctPanel = this;
		}

		/**
		 * Sets the enable checkbox without running its action listener, because setSelected does
		 * not generate an action event. It is public for code outside the class that holds this
		 * panel.
		 */
		public void updateCheckBoxStatus(boolean enableStatus) {
			_tctDownloadEnableCheckBox.setSelected(enableStatus);
		}

		JPanel tctDownloadActionPane() {
			// The count and interval fields start disabled even for an alert whose download is
			// already enabled; only ticking the checkbox enables them.
			_tctDownloadEnableCheckBox = new JCheckBox("Enable Trace Download", _alertProperty._actionDownload._userOnly_IsEnabled);
			_tctDownloadEnableCheckBox.setName("Alert Properties: Trace Download" + ".Trace Download Parameters" + ".CheckBox" + "." + "Enable Trace Download");
			_noOfDownloads = new JTextField("0", 3);
			_interval = new JTextField("0", 3);
			_sftpConfig = new JButton("Config SFTP Parameters");
			_noOfDownloads.setEnabled(false);
			_interval.setEnabled(false);
			_sftpConfig.setEnabled(false);

			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
				_tctDownloadEnableCheckBox.setEnabled(false);
				_noOfDownloads.setEnabled(false);
				_interval.setEnabled(false);
			}
			_tctDownloadEnableCheckBox.setFont(Env.FONT_PLAIN);
			// Ticking the checkbox enables the fields and opens a new transfer-settings dialog
			// prefilled from the stored download settings; the dialog is kept in dlg so validation
			// can read what the user entered. Unticking only disables the fields, and the stored
			// settings stay.
			_tctDownloadEnableCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (_tctDownloadEnableCheckBox.isSelected()) {
						_noOfDownloads.setEnabled(true);
						_noOfDownloads.setName("Alert Properties: Trace Download" + ".Trace Download Parameters" + ".TextField" + "." + "Downloads every");
						_interval.setEnabled(true);
						_interval.setName("Alert Properties: Trace Download" + ".Trace Download Parameters" + ".TextField" + "." + "Minutes");

						dlg = new SFTParametersDialog(RtmtUtils.getNodeNames(), RtmtUtils.getHostIPs(), 
								TraceObjectSelectionDialog.getNodesReachedInfo(), TraceObjectSelectionDialog.getIpReachedInfo());

						dlg.setIpaddress(_alertProperty._actionDownload._userOnly_SftpIp);
						dlg.setUsername(_alertProperty._actionDownload._userOnly_SftpUserName);
						dlg.setPassword(new String(_alertProperty._actionDownload._userOnly_SftpPassword));
						dlg.setPort(_alertProperty._actionDownload._userOnly_SftpPort);
						dlg.setFingerprint(_alertProperty._actionDownload._fingerPrint);
						dlg.setDir(_alertProperty._actionDownload._userOnly_DownloadPath);
						// The protocol is stored as "(label)value"; only the value goes to the
						// dialog, and validation later rebuilds the string with the same label
						// part.
						String[] downloadType = StringtoInt(_alertProperty._actionDownload._user_DownloadProtocol);
						dlg.setdownloadProtocol(downloadType[1]);
						dlg.setLocationRelativeTo( Env._parentFrame);
						dlg.setVisible(true);
					} else {
						_noOfDownloads.setEnabled(false);
						_interval.setEnabled(false);
						_sftpConfig.setEnabled(false);
					}
				}
			});




			// enable checkbox panel
			JPanel sftpDownloadPanel = new JPanel();
			sftpDownloadPanel.setLayout(new BoxLayout(sftpDownloadPanel, BoxLayout.X_AXIS));
			sftpDownloadPanel.add(_tctDownloadEnableCheckBox);
			sftpDownloadPanel.setAlignmentX((float) 0.0);

			// The field texts and labels come from the stored count and interval strings, and
			// predefined alerts show the label parts in front of the words.
			String[] numofDown = StringtoInt(_alertProperty._actionDownload._user_NumOfDownloads);
			String[] intervalMin = StringtoInt(_alertProperty._actionDownload._user_Interval);
			// labels, text fields and configure button
			JLabel downloadLabel = new JLabel();
			JLabel minsLabel = new JLabel();

			if (_alertProperty._general._isUserDefined) {
				downloadLabel = new JLabel(" Downloads every ");
				minsLabel = new JLabel(" Minutes");
			} else {
				downloadLabel = new JLabel(" " + numofDown[0] + " Downloads every ");
				minsLabel = new JLabel(" " + intervalMin[0] + " Minutes");
			}


			downloadLabel.setFont(Env.FONT_PLAIN);
			minsLabel.setFont(Env.FONT_PLAIN);
			downloadLabel.setAlignmentX((float) 0.0);
			minsLabel.setAlignmentX((float) 0.0);

			Dimension size = new Dimension(25, _noOfDownloads.getPreferredSize().height);
			_noOfDownloads.setPreferredSize(size);
			_noOfDownloads.setMinimumSize(size);
			_noOfDownloads.setMaximumSize(size);
			_noOfDownloads.setText("" + numofDown[1]);

			_interval.setPreferredSize(size);
			_interval.setMinimumSize(size);
			_interval.setMaximumSize(size);
			_interval.setText("" + intervalMin[1]);


			// "downloads every n minutes" panel
			JPanel downloadEveryPanel = new JPanel();
			downloadEveryPanel.setLayout(new BoxLayout(downloadEveryPanel, BoxLayout.X_AXIS));
			downloadEveryPanel.setAlignmentX((float) 0.0);
			downloadEveryPanel.add(Utils.createXGap());
			downloadEveryPanel.add(_noOfDownloads);
			downloadEveryPanel.add(Utils.createXGap());
			downloadEveryPanel.add(downloadLabel);
			downloadEveryPanel.add(_interval);
			downloadEveryPanel.add(Utils.createXGap());
			downloadEveryPanel.add(minsLabel);


			// The configure button opens a settings dialog for the single current host address and
			// passes this panel as _tctPanel.
			_sftpConfig.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Vector ip = new Vector();
					ip.addElement(JRtmtMainEnv.ipAddress);                 
					dlg = new SFTParametersDialog(ip, _tctPanel);
					dlg.setLocationRelativeTo( Env._parentFrame);
					dlg.setVisible(true);                                           
				}
			});   

			// combine panels
			JPanel tctDownloadPanel = Utils.createYPanel();
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(sftpDownloadPanel);
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(downloadEveryPanel);
			tctDownloadPanel.add(Utils.createYGap()); 
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());
			tctDownloadPanel.add(Utils.createYGap());  
			tctDownloadPanel.setAlignmentX((float) 0.0);
			return tctDownloadPanel;
		}

		/**
		 * Runs only when download applies and is enabled. The count and interval must be whole
		 * numbers above 0 and are then stored as label part plus text. The rest depends on the
		 * settings dialog: for the SFTPFTP server every field must be filled and all are copied
		 * back; LOCALHOST only updates the protocol; with no dialog opened, a stored host address
		 * must already exist.
		 */
		private boolean validateEntry() {
			String[] numofDown = StringtoInt(_alertProperty._actionDownload._user_NumOfDownloads);
			String[] intervalMin = StringtoInt(_alertProperty._actionDownload._user_Interval);

			if (_alertProperty._actionDownload._isApplicable) {
				_alertProperty._actionDownload._userOnly_IsEnabled = _tctDownloadEnableCheckBox.isSelected();
				if (_alertProperty._actionDownload._userOnly_IsEnabled) {  

					try {  
						numofDown[1] = _noOfDownloads.getText();
						if(Integer.parseInt(numofDown[1]) <= 0) {
							JOptionPane.showMessageDialog(Env._parentFrame, "Invalid No Of Downloads specified!", "Error", JOptionPane.ERROR_MESSAGE);
							return false;
						}
					} catch (Exception e) {
						Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid No Of Downloads specified!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}

					try {   
						intervalMin[1] = _interval.getText();
						if( Integer.parseInt(intervalMin[1]) <= 0) {
							JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Interval specified!", "Error", JOptionPane.ERROR_MESSAGE);
							return false;
						}
					} catch (Exception e) {  
						Debug.trace("AlertPropertyDlg", DebugPriority.DP_ERROR, "Exception!!!" + e.getMessage());
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid Interval specified!", "Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}

					_alertProperty._actionDownload._user_NumOfDownloads = numofDown[0] + _noOfDownloads.getText();
					_alertProperty._actionDownload._user_Interval = intervalMin[0] + _interval.getText();
					// dlg is non-null only after the checkbox was ticked or the configure button
					// pressed while this dialog was open.
					if (dlg!=null && (dlg.getdownloadServer().equals("SFTPFTP"))) {
						if(dlg.getIpaddress() == null || dlg.getIpaddress().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter the host IP address!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						if(dlg.getUsername() == null || dlg.getUsername().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter user name!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}    
						if(dlg.getPassword() == null || dlg.getPassword().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter password!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						// The port may be left empty only when AstApplet.ProductDeployed matches
						// one particular value, ignoring case, and the protocol is FTP.
						if ((dlg.getPort() == null || dlg.getPort().length() == 0) && !(AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && dlg.getdownloadProtocol().equals("FTP"))) {
							JOptionPane.showMessageDialog(null, "Please enter port number!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						if(dlg.getDir()==null || dlg.getDir().length()==0) {
							JOptionPane.showMessageDialog(null, "Please enter Download Path!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}    
						if(dlg.getdownloadProtocol()==null || dlg.getdownloadProtocol().length()==0) { 
							JOptionPane.showMessageDialog(null, "Please specify Download Protocol!", "Error", JOptionPane.QUESTION_MESSAGE);
							return false;
						}
						String[] downloadType = StringtoInt(_alertProperty._actionDownload._user_DownloadProtocol);
						_alertProperty._actionDownload._userOnly_SftpIp = dlg.getIpaddress();
						_alertProperty._actionDownload._userOnly_SftpUserName = dlg.getUsername();
						// The dialog's password is passed through the decrypt helper before it is
						// stored in the property.
						_alertProperty._actionDownload._userOnly_SftpPassword = RTMTEncryption.decrypt(dlg.getPassword());
						_alertProperty._actionDownload._userOnly_SftpPort = dlg.getPort();
						_alertProperty._actionDownload._fingerPrint = dlg.getFingerPrint();
						_alertProperty._actionDownload._userOnly_DownloadPath = dlg.getDir();
						_alertProperty._actionDownload._user_DownloadProtocol = downloadType[0] + dlg.getdownloadProtocol();
						return true;
					} else if(dlg != null && (dlg.getdownloadServer().equals("LOCALHOST"))){
						String[] downloadType = StringtoInt(_alertProperty._actionDownload._user_DownloadProtocol);
						_alertProperty._actionDownload._user_DownloadProtocol = downloadType[0] + dlg.getdownloadProtocol();
						return true;
					} else {
						if(_alertProperty._actionDownload._userOnly_SftpIp==null || _alertProperty._actionDownload._userOnly_SftpIp.length()==0) {
							JOptionPane.showMessageDialog(null, "Please Configure SFTP Parameters!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						} else {
							return true;
						}
					}
				} else 
					return true;	
			}	else  
				return true;
		}

		/**
		 * Lighter check run when leaving the download page with Next. It applies the same SFTPFTP
		 * field checks but copies nothing back apart from the enable flag. It has no LOCALHOST
		 * case, so any other server choice, or no dialog, needs a stored host address.
		 */
		private boolean validateNextEntry() {
			if (_alertProperty._actionDownload._isApplicable) {
				_alertProperty._actionDownload._userOnly_IsEnabled = _tctDownloadEnableCheckBox.isSelected();
				if (_alertProperty._actionDownload._userOnly_IsEnabled) { 
					if (dlg!=null && (dlg.getdownloadServer().equals("SFTPFTP"))) {
						if(dlg.getIpaddress() == null || dlg.getIpaddress().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter the host IP address!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						if(dlg.getUsername() == null || dlg.getUsername().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter user name!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}    
						if(dlg.getPassword() == null || dlg.getPassword().length() == 0) {
							JOptionPane.showMessageDialog(null, "Please enter password!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						if ((dlg.getPort() == null || dlg.getPort().length() == 0) && !(AstApplet.ProductDeployed.equalsIgnoreCase("VIPR") && dlg.getdownloadProtocol().equals("FTP"))) {
							JOptionPane.showMessageDialog(null, "Please enter port number!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}
						if(dlg.getDir()==null || dlg.getDir().length()==0) {
							JOptionPane.showMessageDialog(null, "Please enter Download Path!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						}    
						if(dlg.getdownloadProtocol()==null || dlg.getdownloadProtocol().length()==0) { 
							JOptionPane.showMessageDialog(null, "Please specify Download Protocol!", "Error", JOptionPane.QUESTION_MESSAGE);
							return false;
						}
						return true;
					} else {
						if(_alertProperty._actionDownload._userOnly_SftpIp==null || _alertProperty._actionDownload._userOnly_SftpIp.length()==0) {
							JOptionPane.showMessageDialog(null, "Please Configure SFTP Parameters!", "Error", JOptionPane.QUESTION_MESSAGE);  
							return false;
						} else {
							return true;
						}
					}
				} else 
					return true;	
			}	else  
				return true;
		} 

		JCheckBox _tctDownloadEnableCheckBox;
		JTextField _noOfDownloads;
		JTextField _interval;
		JButton _sftpConfig;
		/**
		 * The most recent settings dialog opened from this panel; both validation methods read the
		 * user's transfer choices from it.
		 */
		SFTParametersDialog dlg;
		TCTDownloadPanel _tctPanel;
	}
	
	class SysLogAlertPanel extends JPanel {

		/**
		 * Syslog string page: a list of search strings with Add, Edit and Delete buttons and a
		 * case-sensitivity checkbox. The outer _caseChkTable counts strings that differ only in
		 * case, so that case-insensitive matching can be refused while such duplicates exist.
		 */
		SysLogAlertPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); 
			add(sysLogActionPane());
			setBorder(new CompoundBorder(new TitledBorder("SysLog Alert Parameters"), new EmptyBorder(0, 0, 0, 0)));
			setAlignmentX((float) 0.5);
        }

		JPanel sysLogActionPane() {
			JPanel actionPane = actionPane();
			JPanel searchActionPane = searchActionPane();
			// Both sub-panes must be built first, because they assign the list and the buttons
			// that read-only mode disables here.
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {			
				_searchList.setEnabled(false);
				_addActionBtn.setEnabled(false);
				_delActionBtn.setEnabled(false);
				_editActionBtn.setEnabled(false);
			}
			actionPane.setAlignmentY((float)1.0);
			JPanel alertPane = new JPanel();
			alertPane.setLayout(new BoxLayout(alertPane, BoxLayout.X_AXIS));
	        alertPane.add(searchActionPane);
			alertPane.add(Utils.createXGap());
			alertPane.add(actionPane);
			Dimension size = new Dimension(370, 200);
			alertPane.setMinimumSize(size);
			alertPane.setMaximumSize(size);
			alertPane.setPreferredSize(size);        		
			return alertPane;
		}

		/**
		 * Creates a fresh table and list model, fills both from the stored strings through
		 * updateSearchList, and only then attaches the case checkbox listener that consults the
		 * table.
		 */
		JPanel searchActionPane() {
			_isCaseSensitiveChk = new JCheckBox("Case Sensitive", _alertProperty._syslogParams._userOnly_IsCaseSensitive);
			_isCaseSensitiveChk.setFont(Env.FONT_PLAIN);
			_caseChkTable = new Hashtable();
			JLabel searchLabel = new JLabel("Search String: "); 
			searchLabel.setFont(Env.FONT_PLAIN); 
			listModel = new DefaultListModel();         	
			listModel.clear();
			_searchList = new JList(listModel);
			_searchList.setFont(Env.FONT_PLAIN);
			JScrollPane scrollPane = new JScrollPane(
					 _searchList,
					 ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			_searchList.setName("Alert Properties: Syslog Alert" + ".List." + "Search String");
			Dimension size = new Dimension(240, 150);
			scrollPane.setMinimumSize(size);
			scrollPane.setMaximumSize(size);
			scrollPane.setPreferredSize(size);
			searchLabel.setAlignmentX((float)0.0);
			scrollPane.setAlignmentX((float)0.0);
			JPanel searchPanel = Utils.createYPanel();
			searchPanel.add(_isCaseSensitiveChk);
			searchPanel.add(Utils.createYGap());
			searchPanel.add(searchLabel);
			searchPanel.add(scrollPane);
			updateSearchList();
			_isCaseSensitiveChk.addActionListener(actionListener);
			_isCaseSensitiveChk.setName("Alert Properties: Syslog Alert" + ".CheckBox." + "Case Sensitive");			
			return searchPanel;
			
		}        	
		
		/**
		 * Add refuses once the list already holds 45 strings.
		 */
		private int MAX_NO_OF_STRINGS = 45;
 
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AbstractButton checkBox = (AbstractButton) e.getSource();
				// Unticking Case Sensitive is refused, and the box re-ticked, if any upper-cased
				// string occurs more than once; "Error" and "ERROR" together leave "ERROR" mapped
				// to 1. Ticking the box is never checked.
				if (!(checkBox.getModel().isSelected()) && !_caseChkTable.isEmpty()){
					Enumeration e1 = _caseChkTable.elements();
					while(e1.hasMoreElements()){
						int value = ((Integer)e1.nextElement()).intValue();
						if(value >=1){
							JOptionPane.showMessageDialog(Env._parentFrame, "To disable case sensitive checkbox there should be no duplicate strings in list. \nDelete all duplicate strings from list and try again.","Error", JOptionPane.ERROR_MESSAGE);
							checkBox.setSelected(true);
							break;
						}
					}
				}				
			}
		};

		private void updateSearchList() {
			Vector _searchVector = _alertProperty._syslogParams.getSearchVector();
			if (_searchVector != null) {
				for (Enumeration e = _searchVector.elements(); e.hasMoreElements();) {
					String newSearch = e.nextElement().toString();
					// Each stored string is trimmed before it is listed and counted, so the list
					// and the table both hold the trimmed form.
					newSearch = newSearch.trim();
					listModel.addElement(newSearch);
					_caseChkTable = caseChkCounterOnadd(_caseChkTable, newSearch);
				}
			}
		}
		
		// counts extra occurrences of each upper-cased string (0 = single occurrence)
		private Hashtable caseChkCounterOnadd(Hashtable chkTable, String str){
			// The first occurrence of an upper-cased string is stored as 0, and each further one
			// adds 1; adding "abc", "ABC" and "Abc" leaves "ABC" at 2. The empty-table and
			// missing-key branches both store 0. The passed table is also assigned to the outer
			// field.
			int count = 0;	
			_caseChkTable = chkTable;
			str = str.toUpperCase();
			if(!(_caseChkTable.isEmpty())){
				if(_caseChkTable.containsKey(str)){
					count = ((Integer)_caseChkTable.get(str)).intValue();
					count++;
					_caseChkTable.put(str,new Integer(count));
				}else{
					_caseChkTable.put(str,new Integer(00));
				}
			}else{
				_caseChkTable.put(str,00);
			}
			return _caseChkTable;
		}
		
		private Hashtable caseChkCounterOnDel(Hashtable chkTable, String str){
			int count = 0;	
			_caseChkTable = chkTable;
			str = str.toUpperCase();
		    // The string must already be counted: get returns null for an unknown key, and
		    // unboxing that throws. A count above 0 is lowered by one, and a count of 0 removes
		    // the key, undoing caseChkCounterOnadd.
		    count = ((Integer)_caseChkTable.get(str)).intValue();
			if (count>0 ){
				count--;
				_caseChkTable.put(str,new Integer(count));
			}else{
				_caseChkTable.remove(str);
			}
			return _caseChkTable;
		}

		JPanel actionPane() {
			_addActionBtn = new JButton("Add...");
			_addActionBtn.setFont(Env.FONT_BOLD);
			// A maximum width of Short.MAX_VALUE lets BoxLayout stretch the three buttons to the
			// same column width.
			_addActionBtn.setMaximumSize(new Dimension(Short.MAX_VALUE, _addActionBtn.getPreferredSize().height));

			_addActionBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {										
					if(listModel.getSize() < MAX_NO_OF_STRINGS){
					// Add hands the case flag, the count table and the list model to
					// SyslogSearchStringDlg, takes back the table the dialog reports, and then
					// shows the dialog.
					SyslogSearchStringDlg newSearchStringDlg = new SyslogSearchStringDlg(_isCaseSensitiveChk.isSelected(), _caseChkTable);
					newSearchStringDlg.setListModel(listModel);
					_caseChkTable = newSearchStringDlg.getUpdatedCaseChkTable();
					newSearchStringDlg.setVisible(false);
					newSearchStringDlg.dispose();
					newSearchStringDlg.addWindowListener(new java.awt.event.WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								((JDialog)e.getSource()).setVisible(false);
								((JDialog)e.getSource()).dispose();
							}                
						}
					);
					newSearchStringDlg.setLocationRelativeTo( Env._parentFrame);
					newSearchStringDlg.setVisible(true);
					}else{
					 	
					 	JOptionPane.showMessageDialog(Env._parentFrame,"Maximum no of strings allowed is " + MAX_NO_OF_STRINGS + "." + "\n" + "To add new strings, delete some strings and try again.","Error", JOptionPane.ERROR_MESSAGE);					 						 	
					
					}					
					
				}
			});
			_addActionBtn.setName("Alert Properties: Syslog Alert" + ".Button." + "Add");

			_delActionBtn = new JButton("Delete");
			_delActionBtn.setFont(Env.FONT_BOLD);
			_delActionBtn.setMaximumSize(new Dimension(Short.MAX_VALUE, _delActionBtn.getPreferredSize().height));
			_delActionBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (_searchList.getSelectedIndex() == -1) {
						JOptionPane.showMessageDialog(Env._parentFrame, "No selected string!", "Error", JOptionPane.ERROR_MESSAGE);
					} else {						
						// Delete removes the selected entry and lowers the count for its
						// upper-cased form.
						int selectedIndex = _searchList.getSelectedIndex();
						String str = (String) listModel.remove(selectedIndex);
						_caseChkTable = caseChkCounterOnDel(_caseChkTable,str);												
					}
				}
			});
			_delActionBtn.setName("Alert Properties: Syslog Alert" + ".Button." + "Delete");

			_editActionBtn = new JButton("Edit");
			_editActionBtn.setFont(Env.FONT_BOLD);
			_editActionBtn.setMaximumSize(new Dimension(Short.MAX_VALUE, _editActionBtn.getPreferredSize().height));
			_editActionBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (_searchList.getSelectedIndex() == -1) {
						JOptionPane.showMessageDialog(Env._parentFrame, "No selected string!", "Error", JOptionPane.ERROR_MESSAGE);
					} else {						
						String str = _searchList.getSelectedValue().toString();
						// Edit compares the list size before and after the dialog, which assumes
						// setVisible returns only once the dialog closes, as a modal dialog does.
						// If the list grew, the edited text was added as a new entry and the first
						// entry equal to the original is removed, so editing "a" in ["a", "b"] to
						// "c" ends with ["b", "c"].
						int listBeforeEdit = listModel.getSize();
						SyslogSearchStringDlg newSearchStringDlg = new SyslogSearchStringDlg(_isCaseSensitiveChk.isSelected(), _caseChkTable, str);
						newSearchStringDlg.setListModel(listModel);
						_caseChkTable = newSearchStringDlg.getUpdatedCaseChkTable();
						newSearchStringDlg.setVisible(false);
						newSearchStringDlg.dispose();
						newSearchStringDlg.addWindowListener(new java.awt.event.WindowAdapter() {
								public void windowClosing(WindowEvent e) {
									((JDialog)e.getSource()).setVisible(false);
									((JDialog)e.getSource()).dispose();
								}                
							}
						);
						_editActionBtn.setName("Alert Properties: Syslog Alert" + ".Button." + "Edit");
						newSearchStringDlg.setLocationRelativeTo(Env._parentFrame);
						newSearchStringDlg.setVisible(true);
						int listAfterEdit = listModel.getSize(); 
						int index =	listModel.indexOf(str);
						if (listAfterEdit > listBeforeEdit){
							 listModel.remove(index);															
						}
					}  
				}
			});

			JPanel actPanel = Utils.createYPanel();
			// The button column is fixed at 105 by 100 pixels.
			Dimension actionSize = new Dimension(105, 100);
			actPanel.setMinimumSize(actionSize);
			actPanel.setMaximumSize(actionSize);
			actPanel.setPreferredSize(actionSize);
			actPanel.add(_addActionBtn);
			actPanel.add(Utils.createYGap());
			actPanel.add(_editActionBtn);
			actPanel.add(Utils.createYGap());
			actPanel.add(_delActionBtn);
			return actPanel;
		}		
		
		/**
		 * Only the string-match alert saves the list. An empty list clears the stored strings;
		 * otherwise they are replaced by a copy of the list entries in order, together with the
		 * case flag.
		 */
		private boolean validateEntry() {
			if ("SyslogStringMatchFound".equals(_alertProperty._general._display_Name)) {
				if (listModel.isEmpty()){
					_alertProperty._syslogParams._userOnly_SearchStringText.clear();
					return true;
				}	
				Vector searchText = new Vector();
				Enumeration searchList = listModel.elements();				
				while (searchList.hasMoreElements()){
					searchText.addElement(searchList.nextElement().toString());
				}	
				_alertProperty._syslogParams._userOnly_SearchStringText.clear();
				_alertProperty._syslogParams._userOnly_SearchStringText = searchText;
				_alertProperty._syslogParams._userOnly_IsCaseSensitive = _isCaseSensitiveChk.isSelected();									
			}			
			return true;
		}		
    }
	
	class SysLogSeverityPanel extends JPanel {
		
		/**
		 * Syslog severity page: a severity combo with an explanatory label. The renderer greys the
		 * four named low levels, and ComboListener rejects any choice past the fourth entry.
		 */
		SysLogSeverityPanel() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); 
			add(sysLogSeverityPane());
			setBorder(new CompoundBorder(new TitledBorder("SysLog Severity Parameters"), new EmptyBorder(0, 0, 0, 0)));
			setAlignmentX((float) 0.0);
        }
		
		JPanel sysLogSeverityPane() {
			JPanel severityPane = sevActionPane();
			JPanel panelCombo = new JPanel(new BorderLayout());
			if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {	
				_sevCombo.setEnabled(false);
			}
			panelCombo.add(severityPane, BorderLayout.NORTH);
			return panelCombo;
		}
		/**
		 * Field initialisers run before the constructor body, so the stored search severity is
		 * parsed when the panel is built. Because initDlg builds this panel for every alert,
		 * _user_SearchSeverity must be splittable by StringtoInt and hold an integer for every
		 * alert.
		 */
		String[] searchSeverityParts = StringtoInt(_alertProperty._syslogParams._user_SearchSeverity);
		int searchSeverity = Integer.parseInt(searchSeverityParts[1]);
		
		JPanel sevActionPane() {
			_sevCombo = new JComboBox(AlertProperty.SEVERITY);
			// The combo starts at the stored severity index, which must lie inside SEVERITY or
			// setSelectedIndex throws. The ComboListener added next records this starting item as
			// its fallback.
			_sevCombo.setSelectedIndex(searchSeverity);
			_sevCombo.setFont(Env.FONT_PLAIN);
            _sevCombo.setRenderer(new ComboRenderer());          
            _sevCombo.addActionListener(new ComboListener(_sevCombo));            
            Dimension size = new Dimension( 175, 25 );
            _sevCombo.setSize(size);
			_sevCombo.setMinimumSize(size);
			_sevCombo.setMaximumSize(size);
			_sevCombo.setPreferredSize(size);  
			// The html info label reports a fixed 285 by 70 size for all three size queries, so
			// BoxLayout neither stretches nor shrinks it.
			JLabel infoLabel = new JLabel(
				"<html>\n"+
					"<nobr>RTMT sends alert notification for syslog messages</nobr>\n"+
					"<nobr>with a severity level equal to or higher than the</nobr>\n"+
					"selected syslog severity level. \n"+
				"</ul>\n"
						)
			{
							 
				public Dimension getPreferredSize() {
									 
					return new Dimension(285, 70); 
							} 
				public Dimension getMinimumSize() { 
					return new Dimension(285, 70); 
									 
				} 
								 
				public Dimension getMaximumSize() { 
					return new Dimension(285, 70); 
				}
							 
			}; 
			infoLabel.setFont(Env.FONT_PLAIN);
			infoLabel.setAlignmentX((float) 0.5);
			JLabel sevLabel = new JLabel("Syslog Severity");
			sevLabel.setFont(Env.FONT_PLAIN); 
			sevLabel.setAlignmentX((float) 0.5);
			_sevCombo.setAlignmentY((float) 1.0);
			_sevCombo.setName("Alert Properties: Syslog Severity" + ".DropDownList." + "Syslog Severity");
					
			JPanel sevPanel = Utils.createYPanel();	
			sevPanel.add(infoLabel);
			sevPanel.add(sevLabel);
			sevPanel.add(Utils.createYGap());
			sevPanel.add(_sevCombo);
			return sevPanel;
		}     
		     	   
		private boolean validateEntry() {
			String[] severity = StringtoInt(_alertProperty._syslogParams._user_SearchSeverity);
			// Saved as the label part plus the combo index, the same scheme the General page uses
			// for alert severity.
			_alertProperty._syslogParams._user_SearchSeverity = severity[0] + new Integer(_sevCombo.getSelectedIndex()).toString();							
			return true;
		}
	}
	
	class ComboListener implements ActionListener
	{
		JComboBox combo;
		Object currentItem;

		ComboListener(JComboBox combo) {
			this.combo = combo;
			// The selection at construction time becomes the last accepted item.
			currentItem = combo.getSelectedItem();
		}
			
		public void actionPerformed(ActionEvent event) {				
			Object newItem = combo.getSelectedItem();				
			int selectedIndex = combo.getSelectedIndex();
			// Indices above 3, the fifth entry onward, are refused: the previous item is
			// reselected before the error dialog appears. That reselection fires this listener
			// again with an allowed index, which simply records the same item.
			if(selectedIndex >3){			
				combo.setSelectedItem(currentItem);
				JOptionPane.showMessageDialog(Env._parentFrame, "This severity can not be configured.","Error", JOptionPane.ERROR_MESSAGE);
			}else{
				currentItem = newItem;							
			}
		}
	}

	class ComboRenderer extends JLabel implements ListCellRenderer {
	    /**
	     * Renders combo entries as opaque labels with a 1-pixel margin in the list's selection
	     * colours. The four listed low levels are drawn in the disabled text colour on the plain
	     * background, even when selected.
	     */
	    public ComboRenderer() {
	        setOpaque(true);
	        setBorder(new EmptyBorder(1, 1, 1, 1));
	    }

	 	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
	        if (isSelected) {
	            setBackground(list.getSelectionBackground());
	            setForeground(list.getSelectionForeground());
	        } else {
	            setBackground(list.getBackground());
	            setForeground(list.getForeground());
	        }
			
	       String severity = (String)value;
	       if(severity.equals("Warning")||severity.equals("Notice")||severity.equals("Informational")||severity.equals("Debug")){
	       		setBackground(list.getBackground());
	            setForeground(UIManager.getColor("Label.disabledForeground"));
	       }

	        setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
	        return this;
		}					
	} 
	
	// splits "(label)value" into { "(label)", "value" }, or "(value)" into { "(value)", "value" }
	public String[] StringtoInt(String input){   	
		 // The first ')' decides the split, so a label cannot itself contain ')'. Input with no
		 // ')', or with no '(' before the first ')', such as "" or "5", makes substring throw
		 // StringIndexOutOfBoundsException, and null throws NullPointerException; "(-1)" yields
		 // "(-1)" and "-1".
		 String result[] = new String[2];         
		 int length = input.length();         
		 if(input.indexOf(")")+1 == length) {
		 	result[0] = input;             
			result[1] = input.substring(input.indexOf("(")+1,input.indexOf(")"));         
		 }else{  
			result[0] = input.substring(input.indexOf("("),input.indexOf(")")+1);
			result[1] = input.substring(input.indexOf(")")+1);             
		 }         
		 return result;
    }
}
