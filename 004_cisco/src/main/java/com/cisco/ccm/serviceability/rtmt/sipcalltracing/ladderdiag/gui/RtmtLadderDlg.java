/*
 * Builds a Swing dialog that parses trace log files into a call-flow ladder diagram, then lets the
 * user filter, page through and inspect the drawn messages. The constructor only stores
 * directories and tracing context; displayGUI builds the search and filter tabs, the diagram and
 * message-detail tabs, the menu items and two popup panes, then lists the log directory's txt
 * files and runs process straight away. process hands the files, ticked templates and search text
 * to a new CallFlowProcessor, and displayResults copies its images, arrow rectangles, message
 * lists and paging direction into fields that the mouse, hyperlink, filter and export handlers
 * read later. Buttons, menu items and check boxes register this object and are told apart by event
 * source in handleAction and itemStateChanged. SIP message lookups go through the SIPCallTracker,
 * using server file lists for call tracing and local files for dynamic tracing.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SDIQueryCriteria;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallTracker;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.AutomataResults;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.FinalState;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.automata.FinalStates;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.CallFlowProcessor;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.NoMessagesException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.TooManyMessagesException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.GenericRenderer;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.ImageTooLargeException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.rendering.RenderingComponent;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.Template;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.TemplateException;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates.TemplateParser;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util.HTMLGenerator;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.BaseTracing;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTracing;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.DynamicTracing;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.scxml.model.Transition;

public class RtmtLadderDlg implements ActionListener, MouseMotionListener, MouseListener,
		HyperlinkListener, ItemListener, AdjustmentListener {

	public static final boolean DEBUG = false;

	// label for tool
	private static final String TOOL_NAME = "Call Flow Tool";

	// constants
	private static final double WIDTH_MULTI = 0.75, HEIGHT_MULTI = 0.75;
	/**
	 * Millisecond sizes of each TIME unit, each built from the one before: MIN_VAL is 60,000,
	 * HOUR_VAL 3,600,000, DAY_VAL 86,400,000 and WEEK_VAL 604,800,000. getLastModified multiplies
	 * the chosen count by one of these, so 5 MINS becomes 300,000.
	 */
	private static final long MILLIS_VAL = 1000,
            MIN_VAL = MILLIS_VAL * 60,
            HOUR_VAL = MIN_VAL * 60,
            DAY_VAL = HOUR_VAL * 24,
            WEEK_VAL = DAY_VAL * 7;
	/**
	 * Preselected values of the two age combo boxes; setSelectedItem matches by equals, so the
	 * Integer 5 selects that entry of the 1 to 60 list and the enum name selects MINS in the unit
	 * list.
	 */
	private static final Integer DFLT_NUM = new Integer(5);
	private static final String DFLT_TIME = TIME.MINS.name();
	/**
	 * Font of titled borders under the current look and feel; it stays null until displayGUI reads
	 * it, and getFilterPanel uses it for each field's title.
	 */
	private Font title_font = null;
        private static final int DIVIDER_SIZE = 6;

	// message constants
	private static final int STATUS_FONT_SIZE = 3;

	/**
	 * Colour names written into the status pane's HTML font tag by displayStatus, red for errors
	 * and black for information.
	 */
	private static final String ERROR_COLOR = "red", NORMAL_COLOR = "black";
	/**
	 * Vertical offset added by displayMessageInfo, so a popup opens 25 pixels above the pointer's
	 * position.
	 */
	private static final int MOUSE_Y_CORRECTION = -25;
	/**
	 * Opening and closing font tags around each detail string from fillDetailLists; displayStatus
	 * writes its own opening tag with a colour but closes it with font2.
	 */
	private static final String font1 = "<font size=\"" + STATUS_FONT_SIZE + "\">", font2 = "</font>";

	// title
        private final String title = "Analyze Call Diagram";

	// message manipulation objects
	private List<Rectangle> arrows = null;
	/**
	 * HTML detail strings, one per entry of the processor's messages and non-messages, at the same
	 * index; getDetails rebuilds both lists on every display.
	 */
	private List<String> msgDetails = null, nonMsgDetails = null;
	/**
	 * Replaced by a new instance on each process call; paging, filtering, detail lookup and both
	 * exports all read this one processor, so they assume a search has already run.
	 */
	private CallFlowProcessor processor = null;
	private Map<String, Template> templates = null;
	/**
	 * Message type to the grid holding that template's search fields; itemStateChanged enables or
	 * disables the grid's children when the type's Enabled box changes.
	 */
	private Map<String, JPanel> searchPanels = null;
	/**
	 * Message type to field name to the text field the user types search values into;
	 * getSearchParams reads it for every ticked type.
	 */
	private Map<String, Map<String, JTextField>> searchFields = null;
	/**
	 * Each All or None button of a filter field list, mapped to the manager of that list;
	 * fillFilterLists replaces the map, so buttons from an earlier result no longer match.
	 */
	private Map<JButton, CheckListManager> managerMap = null;
	/**
	 * Message type to field name to the checklist manager of that field; getSelectedFields reads
	 * every list from here, and hyperlinkUpdate finds a field's list here.
	 */
	private Map<String, Map<String, CheckListManager>> managers = null;
	/**
	 * Age window in milliseconds handed to the processor; getLastModified returns -1 when the time
	 * filter is off.
	 */
	private long lastModified = 0;
	/**
	 * Suffix that replaces a capture file's extension when it is dumped to text; fillExtString
	 * copies it from its text field before any dump.
	 */
	private String dumpExt = null;
	/**
	 * Arrow rectangle the pointer was last found over; while the pointer stays inside it,
	 * mouseMoved skips the search over all arrows.
	 */
	private Rectangle rect = null;
	/**
	 * Each flag is true while the pointer is inside the matching popup pane, so leaving an arrow
	 * or a label does not hide a pane the user has moved into.
	 */
	private boolean overMsgInfo = false, overNonMsgInfo = false;
	/**
	 * Components drawn by the renderer, keyed by name; fillFilterLists lists the keys in the
	 * Components filter tab.
	 */
	private Map<String, RenderingComponent> components = null;
	/**
	 * messages is the processor's current page; filteredMessages starts as the same list and is
	 * replaced by fillFilteredMessages; nonMessages holds the processor's non-message entries
	 * shown in the non-message panel.
	 */
	private List<GenericMessage> messages = null, filteredMessages = null, nonMessages = null;
	/**
	 * Each non-message label mapped to the index mouseEntered uses to pick its text from
	 * nonMsgDetails; the linked map keeps labels in insertion order.
	 */
	private Map<JLabel, Integer> labelMsgMap = null;
	/**
	 * panelMap links each automata See button to the split pane whose upper half shows that state;
	 * pathPanelMap links each Path button to the same kind of split pane, whose lower half shows
	 * transitions.
	 */
	private Map<JButton, JSplitPane> panelMap = null, pathPanelMap = null;
	/**
	 * Path button to the group name used in the title of its transitions panel.
	 */
	private Map<JButton, String> pathIdMap = null;
	/**
	 * Automata See button to the FinalState whose groups fillStatePanel lists.
	 */
	private Map<JButton, FinalState> stateMap = null;
	/**
	 * Diagram button to the messages of one group; diagramKey redraws the call flow from just
	 * those.
	 */
	private Map<JButton, List<GenericMessage>> messageMap = null;
	/**
	 * Path button to the transitions recorded for that group, shown by showPath.
	 */
	private Map<JButton, List<Transition>> transitionMap = null;
	/**
	 * Component names ticked at the last filter; null means every component starts ticked when the
	 * lists are rebuilt.
	 */
	private List<String> selectedComponents = null;
	/**
	 * Message type to field name to the values ticked at the last filter; clearSelected sets it to
	 * null after each new search or page, so all values start ticked again.
	 */
	private Map<String, Map<String, List<String>>> selected = null;
	/**
	 * templateDir falls back to a clavConfig folder under the base directory; logDir and
	 * parseLogsDir are null unless the constructor was given existing directories.
	 */
	private File templateDir = null, logDir = null, parseLogsDir = null;
	/**
	 * Taken from the processor by displayImages; both exports treat null as nothing drawn yet.
	 */
	private GenericRenderer renderer = null;
	/**
	 * Message type to field name to link prefix, built once on the first addLinks call from the
	 * templates loaded at that time.
	 */
	private Map<String, Map<String, String>> linkMap = null;
	/**
	 * These server and local file lists and the node name map are held as given and only passed to
	 * SIPCallTracker during call-tracing lookups.
	 */
	private HashMap<String, List<CollectableFile>> alreadyDownloadedFiles = null;
	private HashMap<String, List<CollectableFile>> matchingFileListFromServer = null;
	private List<String> filesDownloadedToClient = null;
    private HashMap<String, String> nodeNameMap = null;

	// constants
	private static final String XML_EXT = "xml";
	/**
	 * Pieces of the pseudo-URLs placed in popup HTML: linkStart, then a field or marker and a
	 * value, then a closing tag. For message 3, addLogFileLink gives linkStart + "&msgId=3" +
	 * logLinkEnd. hyperlinkUpdate looks for filterLinkMiddle, logLinkMiddle or sipMsgMiddle in the
	 * activated URL and reads only the text around them.
	 */
	private static final String linkSeparator = "?", linkStart = " (<a href=\"" + "http://www.a.com/" + linkSeparator,
			filterLinkMiddle = "&" + CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name() + "=", filterLinkEnd = "\">Filter</a>)",
			logLinkMiddle = "&msgId=", msgLogFile = "See message in log file", logLinkEnd = "\">" + msgLogFile + "</a>)",
			sipMsgMiddle = "&sipId=", sipMsg = "See SIP message", sipLinkEnd = "\">" + sipMsg + "</a>)";
	private static final String NO_TEMPLATES = "No templates are loaded.";
	/**
	 * SCROLL_INCREMENT is the pixel step of each scroll bar arrow; MAX_LOG_LINES caps the lines
	 * showMessageInLogFile copies.
	 */
	private static final int SCROLL_INCREMENT = 15, MAX_LOG_LINES = 1000;
	/**
	 * Default border of a TitledBorder, reused as a plain frame around many panels and titled
	 * sections.
	 */
	private Border titledBorder = null;
	/**
	 * bgColor is the default panel background; rightPanelColor whitens the diagram, detail and
	 * non-message panes.
	 */
	private Color bgColor = null, rightPanelColor = null;
        private static final int BOTTOM_HEIGHT = 25;
	private static final String TETHEREAL = "tethereal -V -r ";
	/**
	 * Extra user arguments for the capture dump, kept with a leading space or as an empty string;
	 * fillArgString sets it before any dump.
	 */
	private String tethereal_args = null;
	private static final String ABOUT = "<html><b>Call Flow Tool</b><br><br>Author: Jordan Sample<br>Contact: jordan.sample@example.com<br>";
	private static final String INSTRUCTIONS = "<html><b>Instructions</b><br><br>Please visit the Wiki page for instructions:<br><a href=\"\">http://wiki.example/display/Call+Flow+Tool</a><br>";
	private static final String DFLT_STATUS = "Info and Error messages will appear here.";
	private static final String SHOW_ADVANCED = "Show Advanced Search Options", HIDE_ADVANCED = "Hide Advanced Search Options";
	/**
	 * Link-styled label text for the toggle under the search panel; showHideAdvanced swaps between
	 * the two.
	 */
	private static final String SHOW_ADVANCED_LINK = "<html><a href=\"\">" + SHOW_ADVANCED + "</a>",
			HIDE_ADVANCED_LINK = "<html><a href=\"\">" + HIDE_ADVANCED + "</a>";
	private static final String SHOW_TIMESTAMPS = "Show timestamps", HIDE_TIMESTAMPS = "Hide timestamps";
	private static final String SHOW_LEGEND = "Show legend", HIDE_LEGEND = "Hide legend";
	private static final String ENABLE_LOGS = "Enable detailed parsing logs", DISABLE_LOGS = "Disable detailed parsing logs";
	private static final String MESSAGES_IN_LOG = "Message in the log file:";
	private static final String SIP_MESSAGES = "SIP Message:";
	private static final String NON_MESSAGE_DATA = "Non message data (mouse over the data for more info):";
	/**
	 * Default suffixes for detailed parsing logs and for dumped capture files; both appear in
	 * editable text fields.
	 */
	private static final String LOG_EXT_ADDON = "_parsing.txt", PCAP_EXT_ADDON = "_dump.txt";
	private static final String PRE_NORMALIZED_HEADING = "Pre Normalized Message:\n",
			POST_NORMALIZED_HEADING = "Post Normalized Message:\n";
	/**
	 * Extension filters filled by getMenuBar from the extension enums; imageFilter, htmlFilter and
	 * xmlFilter guide the choosers, and pcapFilter picks which listed files dumpPcap converts.
	 */
	private ExtensionFilter imageFilter = null, htmlFilter = null, xmlFilter = null, logFilter = null, pcapFilter = null;
	private static final String HTML_START = "<html><b>", HTML_END = "</b>";
	/**
	 * Formats a ratio as a percentage with at most two decimals: 0.75 prints as 75%, 1/3 as
	 * 33.33%.
	 */
	private static final DecimalFormat PERCENT_FORMATTER = new DecimalFormat("###.##%");
	/**
	 * Field-name lists handed to TemplateParser; fillFields fills them from the three field enums.
	 */
	private List<String> msgRequiredFields = null, userRequiredFields = null, optionalFields = null;

	// display objects
	private JDialog dlg = null;
	/**
	 * leftPanel holds the New Search and Filter tabs; rightPanel holds the diagram and message
	 * details tabs.
	 */
	private JTabbedPane leftPanel = null, rightPanel = null;
	private JPanel searchPanel = null;
	private JList fileList = null;
	private DefaultListModel fileListModel = null;
	private JButton addFilesButton = null, removeFilesButton = null, allFilesButton = null, noneFilesButton = null;
	private JFileChooser fileChooser = null;
	private JCheckBox enableLastModified = null;
	private JComboBox numBox = null, timeBox = null;
	/**
	 * Each template tab's Enabled check box mapped to its template; process only uses templates
	 * whose box is ticked, and fillSearchParamPanel replaces the map.
	 */
	private Map<JCheckBox, Template> msgTypeChecks = null;
	private JButton generateButton = null;
	private JTabbedPane searchParamsPane = null;
	private JPanel advancedPanel = null;
	private JLabel advancedLabel = null;
	private JCheckBox saveParseLogsCheck = null;
	private JTextField parseLogDirText = null, parseLogDirExt = null;
	private JButton parseLogBrowseButton = null;
	private JFileChooser parseLogFileChooser = null;
	private JCheckBox dumpPcap = null;
	private JTextField tetherealArgs = null, tetherealExt = null;
	private JLabel resultsLabel = null;
	private JButton backButton = null, nextButton = null;
	private JPanel automataPanel = null;
	private JTabbedPane autoPane = null;
	private JScrollPane automataScroller = null;
	private JPanel filterPanel = null;
	private CheckListManager componentListManager = null;
	private JButton componentAllButton = null, componentNoneButton = null;
	private JButton filterButton = null;
	private JTabbedPane filterPane = null;
	private JLabel filterLabel = null;
	/**
	 * Message type to the count label on that type's filter tab; diagramKey rewrites every label
	 * for the group it draws.
	 */
	private Map<String, JLabel> msgNumMap = null;
	private JPanel imagePanel = null;
	private JScrollPane compScrollPane = null, msgScrollPane = null, timeScrollPane = null, legendScrollPane = null;
	/**
	 * New icons are created on each display; the labels keep their places and only receive the new
	 * icons.
	 */
	private ImageIcon compImg = null, msgImg = null, keyImg = null, timeImg = null;
	private JLabel compImgLabel = null, msgImgLabel = null, keyImgLabel = null, timeImgLabel = null;
	private JPanel nonMsgPanel = null;
	private JScrollPane nonMsgScroller = null;
	private JPanel statusPanel = null;
	private JEditorPane status = null;
	private JEditorPane msgInfo = null, nonMsgInfo = null;
	private JFileChooser exportChooser = null, templateChooser = null;
	private JMenuItem saveImage = null, saveWebpage = null, exit = null,
			viewAdvanced = null, viewTime = null, viewKey = null,
			loadTemplate = null, enableLogs = null,
			instructions = null, about = null;
	private JEditorPane aboutPane = null, instructionsPane = null;
	private JPanel logPanel = null;
	private JTextArea logFileText = null;
	private JScrollPane logFileScroller = null;
	/**
	 * The upper pane holds the anchor links and the lower one the detail HTML written by
	 * mouseClicked; clicking a link scrolls the lower pane.
	 */
	private JEditorPane sipMsgPanel1 = null;
	private JEditorPane sipMsgPanel2 = null;
	private JTextArea sipMsgText = null;
	private JSplitPane sipMsgPanel = null;
	private JScrollPane sipMsgScroller = null;
    /**
     * Save runs the same webpage export as the menu item; Close disposes only this dialog.
     */
    JButton jbSave;
    JButton jbClose;

    /**
     * Static flag shared by every dialog and writable from outside. displayGUI clears it first; if
     * it is true after the automatic run, the dialog is disposed instead of shown; while it is
     * true displayStatus shows nothing.
     */
    public static boolean cancel = false;
    private final String strLadderDlgTitle = "Analyze Call Diagram";
	/**
	 * When true, detail pages, detail strings and the webpage export include SIP message sections
	 * and links.
	 */
	private boolean sipmsgincluded = false;
	private String timezoneName;
    /**
     * Chooses the SIP lookup path: CallTracing searches the server and downloaded file lists,
     * DynamicTracing searches its local file location, and any other type leaves the time window
     * at zero and skips the lookup.
     */
    private BaseTracing _collectTrace = null;
    private SIPCallTracker sipCallTracker;

	/**
	 * SIP message text for each searched message, filled by exportSIPMessages at indices counting
	 * from 0 and handed to HTMLGenerator.
	 */
	private ArrayList<String> searchSDIListFinal = new ArrayList<String>();

	public static void main(String[] args) {
	}

	/**
	 * Stores the directories and the tracing context used by the dialog.
	 */
	public RtmtLadderDlg(File templateDir, File logDir, File parseLogsDir, boolean flag, String timezoneName,
                			HashMap<String, List<CollectableFile>> matchingFileList, HashMap<String, List<CollectableFile>> localFileList,
                			List<String> archivedPath, HashMap<String, String> nodeNameMap, BaseTracing collectTrace,
                			SIPCallTracker sipCallTracker) {
		// A missing or non-directory template folder is replaced by clavConfig under the base
		// directory, so default templates can still load.
		if (templateDir == null || !templateDir.exists() || !templateDir.isDirectory()) {
                    	this.templateDir = new File(SystemUtil.getBaseDir() + File.separator + "clavConfig");
		} else {
			this.templateDir = templateDir;
		}
		// A null log directory makes automaticallyAddFiles return at once, so the first diagram
		// run finds no files.
		if (logDir == null || !logDir.exists() || !logDir.isDirectory()) {
			this.logDir = null;
		} else {
			this.logDir = logDir;
		}
		// With no directory here, the parsing-log directory field starts empty and the user must
		// type or browse one.
		if (parseLogsDir == null || !parseLogsDir.exists() || !parseLogsDir.isDirectory()) {
			this.parseLogsDir = null;
		} else {
			this.parseLogsDir = parseLogsDir;
		}

		// Stored before displayGUI runs, because getSipMsgPanel reads it to decide whether to
		// offer the SIP anchor link.
		this.sipmsgincluded = flag;
		this.timezoneName = timezoneName;
		this.matchingFileListFromServer = matchingFileList;
		this.alreadyDownloadedFiles = localFileList;
		this.filesDownloadedToClient = archivedPath;
		this.nodeNameMap = nodeNameMap;
        this._collectTrace = collectTrace;
		this.sipCallTracker = sipCallTracker;

	}

	/**
	 * Builds the whole dialog, draws a first diagram from the log directory and shows the result.
	 * The order matters: getLeftPanel creates the file list model, templates and filter widgets;
	 * getMenuBar creates the choosers and the capture filter; makeToolTipPane needs dlg; the
	 * automatic run needs all of them.
	 */
	public void displayGUI() throws IOException {
        // Cleared so a flag left over from an earlier dialog does not suppress status messages or
        // disposal here.
        cancel = false;

		// set look and feel
		try {
			// Reapplies the current look and feel; if that throws, frames are told to draw their
			// own decorations instead.
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getLookAndFeel());
		} catch (Exception ex) {
			javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
		}

		// Read after the look and feel is applied so the filter titles match it.
		title_font = (Font)UIManager.get("TitledBorder.font");

		// GUI objects
		titledBorder = (new TitledBorder("")).getBorder();
		// A fresh panel supplies the look and feel's default background colour.
		bgColor = (new JPanel()).getBackground();
		rightPanelColor = Color.WHITE;

		// menu items and action listeners
		dlg = new JDialog(Env._frame);
		dlg.setTitle(title);
		// Closing the window disposes only this dialog, unlike the Exit menu item, which ends the
		// whole program.
		dlg.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				dlg.dispose();
			}
		});

		jbSave = new JButton("Save");
		jbSave.addActionListener(this);

		jbClose = new JButton("Close");
		jbClose.addActionListener(this);

		// Called for the fields it fills; the returned container is not kept here.
		getLeftPanel();
		// Holds the diagram and details tabs with the paging bar, and becomes the centre of the
		// content pane.
		Container rightPanel = getRightPanel();
		getMenuBar();
		// Adds the popups to dlg's layered pane, so it must run after dlg is created.
		makeToolTipPane();

		JPanel mainPanel = new JPanel(new BorderLayout());
		JPanel subPanel = new JPanel(new FlowLayout());

		subPanel.add(jbSave);
		subPanel.add(jbClose);

		mainPanel.setBackground(bgColor);
		mainPanel.add(rightPanel, BorderLayout.CENTER);
		mainPanel.add(subPanel, BorderLayout.SOUTH);

		// Lists the log directory's txt files and runs process before the dialog is shown;
		// failures from process are logged rather than shown.
		automaticallyCreateLadderDiagram(logDir, new String[]{"txt"});

		// cancel may have been set during the automatic run; only an unset flag lets the dialog
		// appear.
		if (cancel == false) {
			dlg.setContentPane(mainPanel);

			// The dialog always opens at a preferred 900 by 700 pixels.
			Dimension ddSize = new Dimension(900, 700);
			dlg.setPreferredSize(ddSize);

			dlg.pack();
			dlg.setVisible(true);
		} else {
			dlg.setVisible(false);
			dlg.dispose();
			cancel = false;

			//cancelled the drawing or closed the frame
		}
      	// These names give the dialog and its two buttons stable identifiers built from the title.
      	dlg.setName(strLadderDlgTitle);
	    jbSave.setName(strLadderDlgTitle + ".Button.Save") ;
	    jbClose.setName(strLadderDlgTitle + ".Button.Close");

	}

	/**
	 * Adds the matching files, then runs process; the four checked exceptions are logged at SEVERE
	 * and nothing more, so the dialog can still open with an empty diagram.
	 */
	private void automaticallyCreateLadderDiagram(File logDir, String[] stringExtensions){
		automaticallyAddFiles(logDir, stringExtensions);
		try{
			process();
		}catch(IOException ioException){
			 Logger.getLogger(RtmtLadderDlg.class.getName()).log(Level.SEVERE, null, ioException);
		}catch(ParseException parseException){
			Logger.getLogger(RtmtLadderDlg.class.getName()).log(Level.SEVERE, null, parseException);
		}catch(ImageTooLargeException imageException){
			Logger.getLogger(RtmtLadderDlg.class.getName()).log(Level.SEVERE, null, imageException);
		}catch(TemplateException templateException){
			Logger.getLogger(RtmtLadderDlg.class.getName()).log(Level.SEVERE, null, templateException);
		}
	}

	/**
	 * Builds the two HTML popup panes for message and non-message details. Mouse listeners let the
	 * enter and exit handlers set overMsgInfo and overNonMsgInfo, and the hyperlink listener lets
	 * hyperlinkUpdate act on links inside them. Both start hidden and float above the dialog on
	 * the popup layer.
	 */
	private void makeToolTipPane() {
		msgInfo = new JEditorPane();
		msgInfo.setEditable(false);
		msgInfo.setEditorKit(new HTMLEditorKit());
		msgInfo.setBorder(new CompoundBorder(new LineBorder(Color.BLACK, 1), new EmptyBorder(5, 5, 5, 5)));
		msgInfo.setBackground(Color.WHITE);
		msgInfo.setVisible(false);
		msgInfo.addMouseMotionListener(this);
		msgInfo.addMouseListener(this);
		msgInfo.addHyperlinkListener(this);
		// Placeholder text; displayMessageInfo replaces it before a pane is shown.
		msgInfo.setText("TEST");

		nonMsgInfo = new JEditorPane();
		nonMsgInfo.setEditable(false);
		nonMsgInfo.setEditorKit(new HTMLEditorKit());
		nonMsgInfo.setBorder(new CompoundBorder(new LineBorder(Color.BLACK, 1), new EmptyBorder(5, 5, 5, 5)));
		nonMsgInfo.setBackground(Color.WHITE);
		nonMsgInfo.setVisible(false);
		nonMsgInfo.addMouseMotionListener(this);
		nonMsgInfo.addMouseListener(this);
		nonMsgInfo.addHyperlinkListener(this);
		nonMsgInfo.setText("TEST");

		// detecting whether the mouse is over the arrow
		rect = null;
		// No arrow is under the pointer and the pointer is not over a popup when the panes are
		// first made.
		overMsgInfo = false;

		// The popup layer draws above the diagram, so a pane placed at the pointer covers the
		// image instead of being laid out with it.
		dlg.getLayeredPane().add(msgInfo, JLayeredPane.POPUP_LAYER);
		dlg.getLayeredPane().add(nonMsgInfo, JLayeredPane.POPUP_LAYER);

		// add names for msgInfo and nonMsgInfo
		msgInfo.setName(strLadderDlgTitle+".LayeredPane.MsgInfo");
		nonMsgInfo.setName(strLadderDlgTitle+".LayeredPane.NonMsgInfo");
	}

	/**
	 * Builds the status line. Until status exists, displayStatus prints to standard error instead,
	 * so messages raised earlier, such as template loading errors, do not appear here.
	 */
	private Container getStatusPanel() {
		status = new JEditorPane();
		status.setEditable(false);
		status.setEditorKit(new HTMLEditorKit());
		status.setOpaque(false);
		// Goes through displayStatus so the default text gets the same font and colour markup as
		// later messages.
		displayStatus(DFLT_STATUS, false);

		statusPanel = new JPanel(new BorderLayout());
		statusPanel.setBackground(bgColor);
		statusPanel.add(status, BorderLayout.WEST);
		// Only the height is fixed, to BOTTOM_HEIGHT, so the line matches the paging bar on the
		// right.
		statusPanel.setPreferredSize(
		new Dimension(statusPanel.getPreferredSize().width, BOTTOM_HEIGHT));

		return statusPanel;
	}

	/**
	 * Creates the menu items, the export and template choosers and the five extension filters;
	 * exports, template loading and capture dumping all depend on objects made here.
	 */
	private JMenuBar getMenuBar() {
		// file menu items
		saveImage = new JMenuItem("Save Image");
		// Each item reports to actionPerformed, which tells them apart by source in handleAction.
		saveImage.addActionListener(this);

		saveWebpage = new JMenuItem("Save As Webpage");
		saveWebpage.addActionListener(this);

		exit = new JMenuItem("Exit");
		exit.addActionListener(this);

		JMenu fileMenu = new JMenu("File");
		fileMenu.add(saveImage);
		fileMenu.add(saveWebpage);
		fileMenu.add(exit);


		// view menu items
		viewAdvanced = new JMenuItem(SHOW_ADVANCED);
		viewAdvanced.addActionListener(this);

		viewTime = new JMenuItem(SHOW_TIMESTAMPS);
		viewTime.addActionListener(this);

		viewKey = new JMenuItem(SHOW_LEGEND);
		viewKey.addActionListener(this);

		JMenu viewMenu = new JMenu("View");
		viewMenu.add(viewAdvanced);
		viewMenu.add(viewTime);
		viewMenu.add(viewKey);

		// help and template menu items
		instructions = new JMenuItem("Instructions");
		instructions.addActionListener(this);

		about = new JMenuItem("About");
		about.addActionListener(this);

		loadTemplate = new JMenuItem("Load template(s)...");
		loadTemplate.addActionListener(this);

		enableLogs = new JMenuItem(ENABLE_LOGS);
		enableLogs.addActionListener(this);

		JMenu templateMenu = new JMenu("Templates");
		templateMenu.add(loadTemplate);
		templateMenu.add(enableLogs);

		JMenu helpMenu = new JMenu("Help");
		helpMenu.add(instructions);
		helpMenu.add(about);


		// whole menu bar
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(viewMenu);
		menuBar.add(templateMenu);
		menuBar.add(helpMenu);

		// configure file choosers
		templateChooser = new JFileChooser();
		// Several template files can be chosen at once; parseTemplates still skips any whose
		// extension is not lowercase xml.
		templateChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		templateChooser.setMultiSelectionEnabled(true);
		// Always true after the constructor, which substitutes a default directory for a missing
		// one.
		if (templateDir != null) {
			templateChooser.setCurrentDirectory(templateDir);
		}

		exportChooser = new JFileChooser();
		exportChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		exportChooser.setMultiSelectionEnabled(false);
		// Exports start in the user's home directory.
		exportChooser.setCurrentDirectory(new File(System.getProperty("user.home")));

		imageFilter = new ExtensionFilter();
		htmlFilter = new ExtensionFilter();
		xmlFilter = new ExtensionFilter();
		logFilter = new ExtensionFilter();
		pcapFilter = new ExtensionFilter();

		// The enums spell each extension in upper and lower case separately, so both spellings are
		// added.
		for (IMAGE_EXTENSIONS ext : IMAGE_EXTENSIONS.values()) {
			imageFilter.addExtension(ext.name());
		}
		for (HTML_EXTENSIONS ext : HTML_EXTENSIONS.values()) {
			htmlFilter.addExtension(ext.name());
		}
		for (XML_EXTENSIONS ext : XML_EXTENSIONS.values()) {
			xmlFilter.addExtension(ext.name());
		}
		for (LOG_EXTENSIONS ext : LOG_EXTENSIONS.values()) {
			logFilter.addExtension(ext.name());
		}
		for (PCAP_EXTENSIONS ext : PCAP_EXTENSIONS.values()) {
			pcapFilter.addExtension(ext.name());
		}

		return menuBar;
	}

	private void makeSearchPanel() throws IOException {
		// objects
		addFilesButton = new JButton("Add File(s)...");
		// Unpainted buttons let the panel background show through, as for most widgets in this
		// dialog.
		addFilesButton.setOpaque(false);
		removeFilesButton = new JButton("Remove File(s)");
		removeFilesButton.setOpaque(false);
		allFilesButton = new JButton("All");
		allFilesButton.setOpaque(false);
		noneFilesButton = new JButton("None");
		noneFilesButton.setOpaque(false);

		// action listeners
		addFilesButton.addActionListener(this);
		removeFilesButton.addActionListener(this);
		allFilesButton.addActionListener(this);
		noneFilesButton.addActionListener(this);

		// file chooser
		fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		// Without a log directory the chooser opens in its own default folder.
		if (logDir != null) {
			fileChooser.setCurrentDirectory(logDir);
		}

		// list of files
		fileListModel = new DefaultListModel();
		// The model holds File objects; automaticallyAddFiles and addFiles append to it and
		// getFiles reads it in order.
		fileList = new JList(fileListModel);
		JScrollPane fileScrollPane = new JScrollPane(fileList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// panel for buttons
		JPanel filesButtonPanel = new JPanel();
		filesButtonPanel.setOpaque(false);
		filesButtonPanel.add(addFilesButton);
		filesButtonPanel.add(removeFilesButton);
		filesButtonPanel.add(allFilesButton);
		filesButtonPanel.add(noneFilesButton);

		// panel to display file list with name
		JPanel fileListPanel = new JPanel(new BorderLayout(0, 5));
		fileListPanel.setOpaque(false);
		fileListPanel.setBorder(new TitledBorder(new EmptyBorder(0, 0, 0, 0), "Files to parse:"));
		fileListPanel.add(fileScrollPane, BorderLayout.CENTER);
		fileListPanel.add(filesButtonPanel, BorderLayout.SOUTH);
		// Ties the file panel's preferred size to the scroll pane's, so the list does not grow
		// with its contents.
		fileListPanel.setPreferredSize(fileScrollPane.getPreferredSize());


		// advanced panel
		makeAdvancedPanel();

		// search parameters panel
		makeSearchParamPanel();

		// generate button
		generateButton = new JButton("Generate Call Flow");
		generateButton.setOpaque(false);
		generateButton.setAlignmentX(0.5f);
		generateButton.addActionListener(this);

		// set up central panel

		int sep = 16;

		JPanel centerPanel = new JPanel();
		centerPanel.setOpaque(false);
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));
		centerPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 0, 10, 0)));
		centerPanel.add(fileListPanel);
		centerPanel.add(Box.createVerticalStrut(sep));
		centerPanel.add(searchParamsPane);
		centerPanel.add(Box.createVerticalStrut(sep));
		centerPanel.add(generateButton);

		// show advanced label
		advancedLabel = new JLabel(SHOW_ADVANCED_LINK);
		// Clicking the link-styled label toggles the advanced panel through mouseClicked; entering
		// and leaving it switch the cursor.
		advancedLabel.addMouseListener(this);

		JPanel centralWrapper = new JPanel(new BorderLayout(5, 10));
		centralWrapper.add(centerPanel, BorderLayout.CENTER);
		centralWrapper.add(advancedLabel, BorderLayout.SOUTH);

		JPanel advancedWrapper = new JPanel(new BorderLayout());
		advancedWrapper.setOpaque(false);
		advancedWrapper.add(centralWrapper, BorderLayout.CENTER);
		advancedWrapper.add(advancedPanel, BorderLayout.SOUTH);

		JPanel wrapperPanel = new JPanel(new BorderLayout());
		wrapperPanel.setOpaque(false);
		wrapperPanel.add(advancedWrapper, BorderLayout.NORTH);

		JScrollPane scrollPane = new JScrollPane(wrapperPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		// create the search panel
		searchPanel = new JPanel(new BorderLayout());
		searchPanel.setBackground(bgColor);
		searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		searchPanel.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Builds the hidden advanced options: the age filter, the detailed parsing-log settings and
	 * the capture dump options. getCanonicalPath can throw IOException, which propagates to
	 * displayGUI.
	 */
	private void makeAdvancedPanel() throws IOException {
		// modified objects
		JPanel modifiedPanel = getModifiedPanel();

		// Also adds the age panel to a titled wrapper here; advancedPanel adds it again further
		// down.
		JPanel wrapperPanel1 = new JPanel(new BorderLayout());
		wrapperPanel1.setOpaque(false);
		wrapperPanel1.setBorder(new TitledBorder(new EmptyBorder(0, 0, 0, 0), "Timestamps from the last:"));
		wrapperPanel1.add(modifiedPanel, BorderLayout.CENTER);

		// parsing log objects
		saveParseLogsCheck = new JCheckBox("Enable (recommended only for debugging templates)", false);
		saveParseLogsCheck.setOpaque(false);
		saveParseLogsCheck.addActionListener(this);

		parseLogDirText = new JTextField(10);
		// The directory passed to the constructor, if any, fills the field as a canonical path.
		if (parseLogsDir != null) {
			parseLogDirText.setText(parseLogsDir.getCanonicalPath());
		}

		parseLogDirExt = new JTextField(10);
		parseLogDirExt.setText(LOG_EXT_ADDON);

		parseLogBrowseButton = new JButton("Browse...");
		parseLogBrowseButton.setOpaque(false);
		parseLogBrowseButton.addActionListener(this);

		// Disabled until the Enable box is ticked; parseLogsCheck switches all three together.
		parseLogDirExt.setEnabled(false);
		parseLogDirText.setEnabled(false);
		parseLogBrowseButton.setEnabled(false);

		// log dir chooser
		parseLogFileChooser = new JFileChooser();
		parseLogFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		parseLogFileChooser.setMultiSelectionEnabled(false);
		if (parseLogsDir != null) {
			parseLogFileChooser.setCurrentDirectory(parseLogsDir);
		}

		// log dir/ext panels
		JPanel parseLogsDirPanel = new JPanel(new BorderLayout(5, 0));
		parseLogsDirPanel.setOpaque(false);
		parseLogsDirPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Directory"));
		parseLogsDirPanel.add(parseLogDirText, BorderLayout.CENTER);
		parseLogsDirPanel.add(parseLogBrowseButton, BorderLayout.EAST);

		JPanel parseLogsExtPanel = new JPanel(new BorderLayout(5, 0));
		parseLogsExtPanel.setOpaque(false);
		parseLogsExtPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Append to the filename:"));
		parseLogsExtPanel.add(parseLogDirExt, BorderLayout.CENTER);

		JPanel logDirPanel = new JPanel();
		logDirPanel.setOpaque(false);
		logDirPanel.setLayout(new BoxLayout(logDirPanel, BoxLayout.Y_AXIS));
		logDirPanel.add(parseLogsDirPanel);
		logDirPanel.add(parseLogsExtPanel);

		// parsing log panel
		JPanel logsPanel = new JPanel(new BorderLayout(5, 10));
		logsPanel.setOpaque(false);
		logsPanel.setBorder(new TitledBorder(titledBorder, "Create detailed parsing logs",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		logsPanel.add(saveParseLogsCheck, BorderLayout.NORTH);
		logsPanel.add(logDirPanel, BorderLayout.CENTER);

		// pcap panel
		JPanel pcapPanel = getTetherealPanel();

		int sep = 8;

		// Stacks the three option groups vertically with 8-pixel gaps.
		advancedPanel = new JPanel();
		advancedPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		advancedPanel.setLayout(new BoxLayout(advancedPanel, BoxLayout.Y_AXIS));
		advancedPanel.setOpaque(false);
		advancedPanel.add(modifiedPanel);
		advancedPanel.add(Box.createVerticalStrut(sep));
		advancedPanel.add(logsPanel);
		advancedPanel.add(Box.createVerticalStrut(sep));
		advancedPanel.add(pcapPanel);

		// Hidden at start; the View menu item and the label under the search panel both call
		// showHideAdvanced to switch it.
		advancedPanel.setVisible(false);
	}

	/**
	 * Builds the capture-file options. The dump box starts ticked, so getFiles converts every
	 * listed capture file to text unless the user clears it; the argument and suffix fields are
	 * read only at that time.
	 */
	private JPanel getTetherealPanel() {
		dumpPcap = new JCheckBox("Dump .cap files to ASCII", true);
		dumpPcap.addActionListener(this);

		JLabel argsLabel = new JLabel("Tethereal arguments:");
		tetherealArgs = new JTextField(10);

		JLabel extLabel = new JLabel("Append to filename:");
		tetherealExt = new JTextField(10);
		tetherealExt.setText(PCAP_EXT_ADDON);

		extLabel.setPreferredSize(argsLabel.getPreferredSize());

		JPanel argsPanel = new JPanel(new BorderLayout(5, 5));
		argsPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		argsPanel.add(argsLabel, BorderLayout.WEST);
		argsPanel.add(tetherealArgs, BorderLayout.CENTER);

		JPanel extPanel = new JPanel(new BorderLayout(5, 5));
		extPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		extPanel.add(extLabel, BorderLayout.WEST);
		extPanel.add(tetherealExt, BorderLayout.CENTER);

		JPanel wrapperPanel = new JPanel();
		wrapperPanel.setLayout(new BoxLayout(wrapperPanel, BoxLayout.Y_AXIS));
		wrapperPanel.add(argsPanel);
		wrapperPanel.add(extPanel);

		JPanel pcapPanel = new JPanel(new BorderLayout());
		pcapPanel.setBorder(new TitledBorder(titledBorder, "PCAP file options",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		pcapPanel.add(dumpPcap, BorderLayout.NORTH);
		pcapPanel.add(wrapperPanel, BorderLayout.CENTER);

		return pcapPanel;
	}

	/**
	 * Loads the templates from templateDir first, because the tabs built next come from the
	 * templates map.
	 */
	private void makeSearchParamPanel() {
		// load templates
		loadDefaultTemplates();

		// panel to display search params
		searchParamsPane = new JTabbedPane();
		searchParamsPane.setOpaque(false);
		searchParamsPane.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEmptyBorder(), "Search parameters (separate with commas):"));

		searchPanels = new HashMap<String, JPanel>(16);
		searchFields = new HashMap<String, Map<String, JTextField>>(16);
		fillSearchParamPanel();
	}

	/**
	 * Rebuilds every search tab from the current templates and replaces msgTypeChecks, so text
	 * typed earlier and cleared Enabled boxes do not survive a template load. With no templates,
	 * one Search tab shows the notice, and process then refuses to run.
	 */
	private void fillSearchParamPanel() {
		msgTypeChecks = new HashMap<JCheckBox, Template>(16);

		searchParamsPane.removeAll();
		searchPanels.clear();
		searchFields.clear();
		if (templates.isEmpty()) {
			JLabel noTemplate = new JLabel(NO_TEMPLATES);
			JPanel tabPanel = new JPanel();
			tabPanel.add(noTemplate);
			searchParamsPane.addTab("Search", tabPanel);
		} else {
			for (String msgType : templates.keySet()) {
				Template template = templates.get(msgType);
				JPanel templatePanel = getTemplatePanel(template, msgType);
				searchParamsPane.addTab(msgType, templatePanel);
			}
		}
	}

	/**
	 * Builds one template's search tab: a two-column grid of field labels and text fields, plus an
	 * Enabled check box above it. The text fields are registered under the type in searchFields,
	 * the box in msgTypeChecks, and the grid in searchPanels.
	 */
	private JPanel getTemplatePanel(Template template, String msgType) {
		JPanel tabPanel = new JPanel(new GridBagLayout());
		tabPanel.setOpaque(false);
		tabPanel.setBorder(BorderFactory.createEmptyBorder());

		// The label column takes no spare width, so labels stay as narrow as their text.
		GridBagConstraints leftColumn = new GridBagConstraints();
		leftColumn.gridx = 0;
		leftColumn.anchor = GridBagConstraints.WEST;
		leftColumn.weightx = 0.0;
		leftColumn.insets = new Insets(0, 5, 2, 5);

		// The text field column fills all spare width, because weightx is 1.0 and fill is
		// horizontal.
		GridBagConstraints rightColumn = new GridBagConstraints();
		rightColumn.fill = GridBagConstraints.HORIZONTAL;
		rightColumn.anchor = GridBagConstraints.CENTER;
		rightColumn.gridx = 1;
		rightColumn.weightx = 1.0;
		rightColumn.insets = new Insets(0, 5, 2, 5);

		Map<String, JTextField> fieldsMap = new HashMap<String, JTextField>(16);

		// add search fields
		List<String> searchFields = template.getSearchFields();
		// Each field gets its own row: gridy starts at 0 and rises by one per field for both
		// columns.
		int gridy = 0;
		for (String field : searchFields) {
			JLabel fieldLabel = new JLabel(field);
			fieldLabel.setOpaque(false);

			JTextField fieldText = new JTextField(10);
			fieldText.setOpaque(false);

			leftColumn.gridy = gridy;
			rightColumn.gridy = gridy;

			tabPanel.add(fieldLabel, leftColumn);
			tabPanel.add(fieldText, rightColumn);

			fieldsMap.put(field, fieldText);
			gridy++;
		}
		// this is needed because the local list named searchFields hides the field of the same
		// name.
		this.searchFields.put(msgType, fieldsMap);

		// The box sits outside the grid, so itemStateChanged can disable the grid's fields while
		// the box stays usable.
		JCheckBox include = new JCheckBox("Enabled", true);
		include.setOpaque(false);
		include.addItemListener(this);
		msgTypeChecks.put(include, template);

		searchPanels.put(msgType, tabPanel);

		JPanel includePanel = new JPanel(new BorderLayout());
		includePanel.setOpaque(false);
		includePanel.add(include, BorderLayout.CENTER);

		JPanel wrapperPanel = new JPanel(new BorderLayout());
		wrapperPanel.setOpaque(false);
		wrapperPanel.add(includePanel, BorderLayout.NORTH);
		wrapperPanel.add(tabPanel, BorderLayout.CENTER);

		return wrapperPanel;
	}

	/**
	 * Builds the tabbed pane for automata results inside a scroll pane; fillAutomataOutput clears
	 * the pane and adds one tab per result.
	 */
	private void makeAutomataPanel() {
		autoPane = new JTabbedPane();
		autoPane.setOpaque(false);
		autoPane.addTab("Automata Results", null);
		autoPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		automataPanel = new JPanel(new BorderLayout());
		automataPanel.setBackground(bgColor);
		automataPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		automataPanel.add(autoPane, BorderLayout.CENTER);

		automataScroller = new JScrollPane(automataPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		automataScroller.setOpaque(false);
		automataScroller.getViewport().setOpaque(false);
		automataScroller.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Builds the Filter tab: a count label, one tab per template type, the Components tab and a
	 * Filter Results button. The per-type tabs made here are empty until fillFilterLists replaces
	 * them after a search.
	 */
	private void makeFilterPanel() {
		filterButton = new JButton("Filter Results");
		filterButton.setOpaque(false);
		filterButton.addActionListener(this);
		// Stays disabled until fillFilterLists runs, since filtering needs a parsed result.
		filterButton.setEnabled(false);
		filterButton.setAlignmentX(0.5f);

		filterLabel = new JLabel("Displaying 0 messages.", SwingConstants.CENTER);
		filterLabel.setOpaque(false);
		filterLabel.setBorder(titledBorder);

		filterPane = new JTabbedPane();
		filterPane.setOpaque(false);
		filterPane.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Reads templates, so this must run after makeSearchPanel has loaded them.
		for (String msgType : templates.keySet()) {
			JPanel tabPanel = new JPanel();
			tabPanel.setOpaque(false);
			filterPane.addTab(msgType, tabPanel);
		}


		// Adds the Components tab last and sets componentListManager, which filterResults reads.
		getComponentPanel();

		// put together button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.add(filterButton);

		// place all objects
		JPanel centerPanel = new JPanel(new BorderLayout(5, 5));
		centerPanel.setOpaque(false);
		centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		centerPanel.add(filterLabel, BorderLayout.NORTH);
		centerPanel.add(filterPane, BorderLayout.CENTER);
		centerPanel.add(buttonPanel, BorderLayout.SOUTH);

		// wrap panel in scrollpane
		JScrollPane scrollPane = new JScrollPane(centerPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setOpaque(false);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());

		filterPanel = new JPanel(new BorderLayout());
		filterPanel.setBackground(bgColor);
		filterPanel.add(scrollPane, BorderLayout.CENTER);
	}

	private Container getLeftPanel() throws IOException {
		// The search panel must come first: it loads the templates that makeFilterPanel reads.
		makeSearchPanel();
		makeFilterPanel();

		leftPanel = new JTabbedPane();
		leftPanel.setOpaque(false);
		leftPanel.setBorder(new EmptyBorder(2, 4, 0, 2));
		leftPanel.addTab("New Search", searchPanel);
		leftPanel.addTab("Filter", filterPanel);

		// Also creates the status pane, so displayStatus stops printing to standard error from
		// here on.
		Container statusPanel = getStatusPanel();

		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(leftPanel, BorderLayout.CENTER);
		centerPanel.add(statusPanel, BorderLayout.SOUTH);
		centerPanel.setOpaque(false);

		return centerPanel;
	}

	private void getComponentPanel() {
		// Builds a fresh component checklist, replaces componentListManager and adds the list as a
		// Components tab at the end of filterPane. fillFilterLists calls it again after clearing
		// the tabs, which keeps Components last.
		DefaultListModel compListModel = new DefaultListModel();
		JList compList = new JList(compListModel);
		compList.setOpaque(false);
		compList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		compList.setLayoutOrientation(JList.VERTICAL);
		// A visible row count of -1 lets the list show as many rows as the space allows.
		compList.setVisibleRowCount(-1);

		componentListManager = new CheckListManager(compList);

		JScrollPane compScrollPane = new JScrollPane(compList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		compScrollPane.setOpaque(false);
		compScrollPane.getViewport().setOpaque(false);

		// selection buttons
		componentAllButton = new JButton("All");
		componentAllButton.setOpaque(false);
		componentNoneButton = new JButton("None");
		componentNoneButton.setOpaque(false);
		componentAllButton.addActionListener(this);
		componentNoneButton.addActionListener(this);
		componentAllButton.setAlignmentX(0.5f);
		componentAllButton.setAlignmentY(0.5f);
		componentNoneButton.setAlignmentX(0.5f);
		componentNoneButton.setAlignmentY(0.5f);

		// set up filter panel
		JPanel filterPanel = new JPanel();
		filterPanel.setOpaque(false);
		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.Y_AXIS));
		filterPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		filterPanel.add(Box.createVerticalGlue());
		filterPanel.add(componentAllButton);
		filterPanel.add(componentNoneButton);
		filterPanel.add(Box.createVerticalGlue());

		JPanel componentPanel = new JPanel(new BorderLayout());
		componentPanel.setOpaque(false);
		componentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		componentPanel.add(compScrollPane, BorderLayout.CENTER);
		componentPanel.add(filterPanel, BorderLayout.EAST);

		// add to filter tabs
		this.filterPane.addTab("Components", componentPanel);
	}

	/**
	 * Builds one type's filter tab: a count label and, per search field, a checklist of the
	 * distinct non-empty values among this type's messages in the current page. Returns null when
	 * the template is gone or has no search fields, and the caller shows a notice instead. It
	 * registers buttons in managerMap and lists in managers and msgNumMap, so fillFilterLists must
	 * create those maps first.
	 */
	private JPanel getFilterPanel(String msgType) {
		Template template = templates.get(msgType);
		if (template != null) {
			List<String> searchFields = template.getSearchFields();
			if (searchFields != null && searchFields.size() > 0) {
				JPanel filterPanel = new JPanel();
				filterPanel.setOpaque(false);
				filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.Y_AXIS));

				Map<String, CheckListManager> searchMap = new HashMap<String, CheckListManager>(16);

				// Earlier ticks for this type, or null after a new search or page, when every
				// value is ticked.
				Map<String, List<String>> currSelected = null;
				if (selected != null) {
					currSelected = selected.get(msgType);
				}

				// get list of messages that match the current tab message type
				List<GenericMessage> msgSubset = new ArrayList<GenericMessage>(16);
				for (GenericMessage msg : messages) {
					// Every message is expected to carry a type property, because equals is called
					// on the value read.
					if (msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name()).equals(msgType)) {
						msgSubset.add(msg);
					}
				}

				// create label to display number of messages for this type
				JLabel msgNumLabel = new JLabel();
				msgNumLabel.setOpaque(false);
				filterPanel.add(Box.createVerticalStrut(5));
				filterPanel.add(msgNumLabel);

				for (String field : searchFields) {
					DefaultListModel optionsModel = new DefaultListModel();
					JList options = new JList(optionsModel);
					options.setOpaque(false);
					options.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					options.setLayoutOrientation(JList.VERTICAL);
					options.setVisibleRowCount(-1);

					// The manager wraps the list's ticks; both managers and the All and None
					// buttons refer to it.
					CheckListManager listManager = new CheckListManager(options);
					searchMap.put(field, listManager);
					JScrollPane scrollPane = new JScrollPane(options,
							JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					scrollPane.setOpaque(false);
					scrollPane.getViewport().setOpaque(false);

					// iterate over list of messages to find unique values
					int numOptions = -1;
					// numOptions starts at -1 and rises with each new value, so it always equals
					// the index the value was just added at. With values A, B, A and earlier ticks
					// [B], the list shows A and B with only index 1 ticked.
					for (GenericMessage msg : msgSubset) {
						// add message field value if not already added
						String msgField = msg.getProperty(field);
						if (msgField != null && msgField.length() > 0) {
							if (!optionsModel.contains(msgField)) {
								optionsModel.addElement(msgField);
								numOptions++;

								boolean include = true;
								// A field with no earlier tick list, as after a new search, gets
								// every value ticked.
								if (currSelected != null) {
									List<String> currValues = currSelected.get(field);
									if (currValues != null && !currValues.contains(msgField)) {
										include = false;
									}
								}
								if (include) {
									// add index to selected list
									listManager.getSelectionModel().addSelectionInterval(numOptions, numOptions);
								}
							}
						}
					}

					// These buttons are told apart in castButton through managerMap and in
					// filterAllNone by their text.
					JButton allButton = new JButton("All");
					allButton.setOpaque(false);
					JButton noneButton = new JButton("None");
					noneButton.setOpaque(false);
					allButton.addActionListener(this);
					noneButton.addActionListener(this);
					managerMap.put(allButton, listManager);
					managerMap.put(noneButton, listManager);
					allButton.setAlignmentX(0.5f);
					allButton.setAlignmentY(0.5f);
					noneButton.setAlignmentX(0.5f);
					noneButton.setAlignmentY(0.5f);

					// set up panel with buttons
					JPanel buttonPanel = new JPanel();
					buttonPanel.setOpaque(false);
					buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
					buttonPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
					buttonPanel.add(Box.createVerticalGlue());
					buttonPanel.add(allButton);
					buttonPanel.add(noneButton);
					buttonPanel.add(Box.createVerticalGlue());

					JPanel panel = new JPanel(new BorderLayout());
					panel.setOpaque(false);
					panel.setBorder(new TitledBorder(new EmptyBorder(
								0, 0, 5, 0), field, TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_POSITION, title_font, Color.BLACK));
					panel.add(scrollPane, BorderLayout.CENTER);
					panel.add(buttonPanel, BorderLayout.EAST);

					filterPanel.add(panel);
				}

				// display the number of messages for this type
				displayMsgNum(msgType, msgNumLabel, filteredMessages);
				// The count set just above uses filteredMessages, so after filtering it shows how
				// many of this type are still drawn.
				msgNumMap.put(msgType, msgNumLabel);

				this.managers.put(msgType, searchMap);

				return filterPanel;
			}
		}
		return null;
	}

	/**
	 * Builds the diagram tab, the message details tab and the paging bar. Any exception while
	 * building is printed and the method still returns the main panel, possibly without the tabs.
	 */
	private Container getRightPanel() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        try{
                Container panel = getImagePanel();
                // Creates the non-message panel and its scroller, which displayNonMessages fills
                // later.
                getNonMsgPanel();
                Container sipPanel = getSipMsgPanel();

                rightPanel = new JTabbedPane();
                rightPanel.setOpaque(false);
                rightPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 0, 4));

                rightPanel.addTab("Call Flow Diagram", panel);
                rightPanel.addTab("Message Details", sipPanel);

                Container navigationPanel = getNavigationPanel();

                mainPanel.add(rightPanel, BorderLayout.CENTER);
                mainPanel.add(navigationPanel, BorderLayout.SOUTH);
                mainPanel.setOpaque(false);

                //add names
                rightPanel.setName(strLadderDlgTitle+".TabbedPane");
                panel.setName(strLadderDlgTitle+".TabbedPane.Call Flow Diagram");
                sipPanel.setName(strLadderDlgTitle+".TabbedPane.Message Details");
       }catch(Exception e){
            System.out.println("encountered exception "+e.toString());
            e.printStackTrace();
        }
		return mainPanel;
	}

    /**
     * The paging buttons start disabled; fillNavigation enables them according to the direction
     * the processor returns.
     */
    private Container getNavigationPanel() {
        backButton = new JButton("Previous Messages");
        backButton.setOpaque(false);
        nextButton = new JButton("Next Messages");
        nextButton.setOpaque(false);
        backButton.addActionListener(this);
        nextButton.addActionListener(this);
        backButton.setEnabled(false);
        nextButton.setEnabled(false);

        nextButton.setName(strLadderDlgTitle+".Button.Next Messages");
        backButton.setName(strLadderDlgTitle+".Button.Previous Messages");

        resultsLabel = new JLabel("Displaying 0 messages");
        resultsLabel.setOpaque(false);

        int sep = 20;

        JPanel navigationPanel = new JPanel();
        navigationPanel.setBackground(bgColor);
        navigationPanel.setLayout(new BoxLayout(navigationPanel, BoxLayout.X_AXIS));
        navigationPanel.add(Box.createHorizontalGlue());
        navigationPanel.add(backButton);
        navigationPanel.add(Box.createHorizontalStrut(sep));
        navigationPanel.add(resultsLabel);
        navigationPanel.add(Box.createHorizontalStrut(sep));
        navigationPanel.add(nextButton);
        navigationPanel.add(Box.createHorizontalGlue());
        navigationPanel.setPreferredSize(
                new Dimension(navigationPanel.getPreferredSize().width, BOTTOM_HEIGHT));
        return navigationPanel;
    }

	private Container getSipMsgPanel() {
          //get the separate pane to show message details and sip message
          sipMsgText = new JTextArea();
          // The upper pane lists anchor links; mouseClicked writes anchors named details, sipmsg
          // and log into the lower pane to match them.
          sipMsgPanel2 = new JEditorPane();
          sipMsgPanel2.setEditorKit(new HTMLEditorKit());
          sipMsgPanel2.setBorder(new EmptyBorder(5, 5, 5, 5));
          sipMsgPanel2.setBackground(rightPanelColor);

          String strA = "<a href=\"#details\">View Message Details</a><br>";
          // The SIP anchor link appears only when SIP messages are included, matching
          // mouseClicked, which writes that anchor only in the same case.
          if(sipmsgincluded) {
                  strA = strA + "<a href=\"#sipmsg\">View Detailed SIP Message</a><br>";
          }
          strA = strA + "<a href=\"#log\">View Message in Log File</a><br>";
          String toShow = "</div>";

          sipMsgPanel2.setText(strA +toShow);

          sipMsgPanel1 = new JEditorPane();
          sipMsgPanel1.setEditorKit(new HTMLEditorKit());
          sipMsgPanel1.setBorder(new EmptyBorder(5, 5, 5, 5));
          sipMsgPanel1.setBackground(rightPanelColor);
          sipMsgPanel1.setText("Click on the message hyperlink to view the details for any message");

          // Clicking a link scrolls the lower pane to the anchor named after the '#'.
          sipMsgPanel2.addHyperlinkListener(new javax.swing.event.HyperlinkListener(){
                    public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent he) {
                            if (he.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
                                  String str = he.getDescription();
                                  // The text after the '#' is the anchor name, so "#sipmsg"
                                  // scrolls to sipmsg.
                                  String strTemp = str.substring(he.getDescription().indexOf("#")+1);
                                  sipMsgPanel1.scrollToReference(strTemp);
                            }
                    }
          });

          JScrollPane xsipMsgScroller =  new JScrollPane(sipMsgPanel1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
          sipMsgPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sipMsgPanel2, xsipMsgScroller);
          // Disabling the split pane stops the user from dragging its divider.
          sipMsgPanel.setEnabled(false);

          return sipMsgPanel;
    }

	/**
	 * Wraps logFileText in a scroll pane titled for log file lines and places it in a white panel.
	 */
	private Container getLogFilePanel() {
		logFileScroller = new JScrollPane(logFileText,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		logFileScroller.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		logFileScroller.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);

		logFileScroller.setOpaque(false);
		logFileScroller.getViewport().setOpaque(false);
		logFileScroller.setBorder(new TitledBorder(titledBorder, MESSAGES_IN_LOG,
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));

		logPanel = new JPanel(new BorderLayout());
		logPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		logPanel.add(logFileScroller, BorderLayout.CENTER);
		logPanel.setBackground(rightPanelColor);

		//add name
		logPanel.setName(strLadderDlgTitle+".TabbedPane.Log File");


		return logPanel;
	}

	/**
	 * The non-message labels are stacked vertically in this panel; displayNonMessages replaces
	 * them and the title count after each result.
	 */
	private Container getNonMsgPanel() {
		nonMsgPanel = new JPanel();
		nonMsgPanel.setBackground(rightPanelColor);
		nonMsgPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		nonMsgPanel.setLayout(new BoxLayout(nonMsgPanel, BoxLayout.Y_AXIS));

		nonMsgScroller = new JScrollPane(nonMsgPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		nonMsgScroller.setBackground(rightPanelColor);
		nonMsgScroller.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		nonMsgScroller.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		nonMsgScroller.setBorder(new CompoundBorder(new EmptyBorder(7, 7, 7, 7),
			new TitledBorder(titledBorder, NON_MESSAGE_DATA,
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP)));

		return nonMsgScroller;
	}

	/**
	 * The legend image pane starts hidden; showHideLegend switches it and the View menu text
	 * together.
	 */
	private void makeLegendPanel() {
		keyImg = new ImageIcon();
		keyImgLabel = new JLabel(keyImg);
		keyImgLabel.setOpaque(false);
		keyImgLabel.setAlignmentX(0.5f);
		keyImgLabel.setAlignmentY(0.5f);

		legendScrollPane = new JScrollPane(keyImgLabel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		legendScrollPane.setOpaque(false);
		legendScrollPane.getViewport().setOpaque(false);
		legendScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		legendScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);

		legendScrollPane.setBorder(BorderFactory.createEmptyBorder());
		legendScrollPane.setVisible(false);
	}

	/**
	 * Lays out the three diagram images: the component header above and the time column to the
	 * left of the message image, which alone has scroll bars. The header and time panes never show
	 * scroll bars; adjustmentValueChanged moves them along with the message image.
	 */
	private Container getImagePanel() {
		compImg = new ImageIcon();
		msgImg = new ImageIcon();
		timeImg = new ImageIcon();

		compImgLabel = new JLabel(compImg, SwingConstants.LEFT);
		compImgLabel.setOpaque(false);

		msgImgLabel = new JLabel(msgImg, SwingConstants.LEFT);
		msgImgLabel.setOpaque(false);

		timeImgLabel = new JLabel(timeImg, SwingConstants.LEFT);
		timeImgLabel.setOpaque(false);

		// Only the message image gets mouse listeners, so arrow hover and arrow clicks are
		// detected on it alone.
		msgImgLabel.addMouseMotionListener(this);
		msgImgLabel.addMouseListener(this);

		// The header pane has no scroll bars of its own; adjustmentValueChanged copies the message
		// pane's horizontal position to it.
		compScrollPane = new JScrollPane(compImgLabel,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		compScrollPane.setOpaque(false);
		compScrollPane.getViewport().setOpaque(false);
		compScrollPane.setBorder(BorderFactory.createEmptyBorder());

		JPanel msgWrapperPanel = new JPanel(new BorderLayout());
		msgWrapperPanel.setOpaque(false);
		msgWrapperPanel.add(msgImgLabel, BorderLayout.NORTH);

		msgScrollPane = new JScrollPane(msgWrapperPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		msgScrollPane.setOpaque(false);
		msgScrollPane.getViewport().setOpaque(false);
		msgScrollPane.setBorder(BorderFactory.createEmptyBorder());
		// Both scroll bars report to adjustmentValueChanged so the header and time column follow
		// the diagram.
		msgScrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
		msgScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
		msgScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		msgScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);

		JPanel timePanel = new JPanel(new BorderLayout());
		timePanel.setOpaque(false);
		timePanel.add(timeImgLabel, BorderLayout.NORTH);

		timeScrollPane = new JScrollPane(timePanel,
				JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		timeScrollPane.setOpaque(false);
		timeScrollPane.getViewport().setOpaque(false);
		timeScrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		timeScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		timeScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);

		// The time column starts hidden; showHideTimestamps switches it.
		timeScrollPane.setVisible(false);

		JPanel scrollWrapperPanel = new JPanel(new BorderLayout());
		scrollWrapperPanel.setOpaque(false);
		scrollWrapperPanel.add(compScrollPane, BorderLayout.NORTH);
		scrollWrapperPanel.add(msgScrollPane, BorderLayout.CENTER);

		makeLegendPanel();

		imagePanel = new JPanel(new BorderLayout());
		imagePanel.setBackground(rightPanelColor);
		imagePanel.setOpaque(true);
		imagePanel.add(scrollWrapperPanel, BorderLayout.CENTER);
		imagePanel.add(legendScrollPane, BorderLayout.SOUTH);
		imagePanel.add(timeScrollPane, BorderLayout.WEST);

		// Empty until displayImages sets the renderer's coordinates, so the mouse handlers find no
		// arrows before a result exists.
		arrows = new ArrayList<Rectangle>(16);

		// add name
		imagePanel.setName(strLadderDlgTitle+".TabbedPane.Call Flow Diagram");

		return imagePanel;
	}

	private JPanel getModifiedPanel() {
		// Fills the count list with 1 to 60 and the unit list with the TIME names in declaration
		// order.
		Vector<Integer> modVals = new Vector<Integer>(16);
		Vector<String> timeVals = new Vector<String>(16);

		for (int i = 1; i <= 60; i++) {
			modVals.add(Integer.valueOf(i));
		}
		TIME[] times = TIME.values();
		for (TIME time : times) {
			timeVals.add(time.name());
		}
		numBox = new JComboBox(modVals);
		numBox.setOpaque(false);
		numBox.setSelectedItem(DFLT_NUM);
		numBox.setEditable(false);
		timeBox = new JComboBox(timeVals);
		timeBox.setOpaque(false);
		timeBox.setSelectedItem(DFLT_TIME);
		timeBox.setEditable(false);
		numBox.setPreferredSize(timeBox.getPreferredSize());
		// Both combo boxes start disabled; itemStateChanged enables them with the Enable box.
		numBox.setEnabled(false);
		timeBox.setEnabled(false);

		enableLastModified = new JCheckBox("Enable", false);
		enableLastModified.setOpaque(false);
		enableLastModified.addItemListener(this);

		JPanel boxPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		boxPanel.setOpaque(false);
		boxPanel.setBorder(BorderFactory.createEmptyBorder(5, 30, 5, 30));
		boxPanel.add(numBox);
		boxPanel.add(timeBox);

		JPanel modifiedPanel = new JPanel();
		modifiedPanel.setOpaque(false);
		modifiedPanel.setBorder(new TitledBorder(titledBorder, "Only parse timestamps newer than:",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		modifiedPanel.add(enableLastModified);
		modifiedPanel.add(boxPanel);

		return modifiedPanel;
	}

	// FUNCTIONALITY

	private void loadDefaultTemplates() {
		// Rebuilds the templates map from the XML files in templateDir and reports problems as
		// errors. The map is created even when the directory is missing, so later isEmpty checks
		// work. A parse failure stops at the failing file and keeps those loaded before it; if
		// nothing loaded, the empty-directory message replaces the parse error.
		fillFields();
		templates = new HashMap<String, Template>(16);
        String msg = null;
		if (templateDir != null) {
			if (templateDir.exists()) {
				if (templateDir.isDirectory()) {
					File[] templateFiles = templateDir.listFiles();
					try {
						parseTemplates(templateFiles);
					} catch (TemplateException e) {
						msg = e.toString();
					}
                    			// Checked after any parse failure, so this message wins whenever
                    			// no template loaded at all.
                    			if (templates.isEmpty()) {
						msg = "Did not find any templates in " + templateDir + ".";
                   			}
				} else {
					msg = templateDir + " is not a directory.";
				}
			} else {
				msg = templateDir + " does not exist.";
			}
		}
		if (msg != null) {
			displayStatus(msg, true);
		}
	}

	/**
	 * Turns each field enum into a list of constant names; TemplateParser receives the three
	 * lists.
	 */
	private void fillFields() {
		msgRequiredFields = new ArrayList<String>(16);
		userRequiredFields = new ArrayList<String>(16);
		optionalFields = new ArrayList<String>(16);

		for (MSG_REQ_FIELDS field : MSG_REQ_FIELDS.values()) {
			msgRequiredFields.add(field.name());
		}
		for (USER_REQ_FIELDS field : USER_REQ_FIELDS.values()) {
			userRequiredFields.add(field.name());
		}
		for (OPT_FIELDS field : OPT_FIELDS.values()) {
			optionalFields.add(field.name());
		}
	}

	private void parseTemplates(File[] templateFiles) throws TemplateException {
		// The parser is given the required and optional field names collected by fillFields.
		TemplateParser parser = new TemplateParser(msgRequiredFields, userRequiredFields, optionalFields);

		for (File file : templateFiles) {
			// Folders are skipped; only regular files are considered.
			if (file.isFile()) {
				String filename = file.getName();
				// The extension is the text after the last dot and must equal "xml" exactly:
				// a.b.xml is read, while a.XML and files with no dot are skipped.
				int idx = filename.lastIndexOf(".");
				if (idx != -1) {
					String ext = filename.substring(idx + 1);
					if (ext.equals(XML_EXT)) {
						Template template = parser.parse(file);
						if (template != null) {
							// Keyed by the template's own name, so a later file with the same name
							// replaces the earlier template.
							templates.put(template.getName(), template);
						}
					}
				}
			}
		}
	}

	/**
	 * Sizes a frame to 75 percent of the screen and centres it, and makes closing it end the
	 * program. On a 1920 by 1080 screen it becomes 1440 by 810 at (240, 135).
	 */
	private void sizeFrame(JFrame frame) {
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Dimension screenSize = frame.getToolkit().getScreenSize();
		int frameWidth = (int) Math.round(screenSize.width * WIDTH_MULTI);
		int frameHeight = (int) Math.round(screenSize.height * HEIGHT_MULTI);
		frame.setPreferredSize(new Dimension(frameWidth, frameHeight));
		frame.setLocation((screenSize.width - frameWidth) / 2, (screenSize.height - frameHeight) / 2);
	}


	// ACTIONS

	public void actionPerformed(ActionEvent ae) {
		// Every listener registration in this class funnels here; the work happens in handleAction
		// so hyperlinkUpdate can call it too.
		Object source = ae.getSource();
		handleAction(source);
	}

	/**
	 * Dispatches an action by comparing its source with each stored button, menu item and check
	 * box; the first match wins. Buttons made per result are not fields and fall through to
	 * castButton. The listed checked exceptions become an error in the status line and a dialog,
	 * so no handler needs its own catch for them.
	 */
	private void handleAction(Object source) {
	   try {
		if (source.equals(generateButton)) {
			// process search parameters
			process();
		} else if (source.equals(backButton)) {
			back();
		} else if (source.equals(nextButton)) {
			next();
		} else if (source.equals(saveImage)) {
			exportImage();
		} else if (source.equals(saveWebpage)) {
			exportWebpage();
		} else if (source.equals(exit)) {
			exit();
		} else if (source.equals(viewAdvanced)) {
			showHideAdvanced();
		} else if (source.equals(viewTime)) {
			showHideTimestamps();
		} else if (source.equals(viewKey)) {
			showHideLegend();
		} else if (source.equals(loadTemplate)) {
			loadTemplates();
		}  else if (source.equals(instructions)) {
			instructions();
		} else if (source.equals(about)) {
			about();
		} else if (source.equals(componentAllButton)) {
			selectAll(componentListManager);
		} else if (source.equals(componentNoneButton)) {
			selectNone(componentListManager);
		} else if (source.equals(filterButton)) {
			filterResults();
		} else if (source.equals(addFilesButton)) {
			addFiles();
		} else if (source.equals(removeFilesButton)) {
			removeFiles();
		} else if (source.equals(allFilesButton)) {
			selectAllFiles();
		} else if (source.equals(noneFilesButton)) {
			selectNoneFiles();
		} else if (source.equals(parseLogBrowseButton)) {
			browseParseLogs();
		} else if (source.equals(saveParseLogsCheck)) {
			parseLogsCheck();
		} else if (source.equals(enableLogs)) {
			enableDisableDetailedLogs();
		} else if (source.equals(dumpPcap)) {
			enableDisableTetherealArgs();
		}else if(source.equals(jbSave)){
                    exportWebpage();
		}else if(source.equals(jbClose)){
                    dlg.dispose();
		} else {
			castButton(source);
		}}
	   catch(IOException e){
                displayStatus(e.getMessage(), true);
           } catch(NoMessagesException e){
                displayStatus(e.getMessage(), true);
           } catch(TooManyMessagesException e){
                displayStatus(e.getMessage(), true);
           } catch(ImageTooLargeException e){
                displayStatus(e.getMessage(), true);
           } catch(ParseException e){
                displayStatus(e.getMessage(), true);
           } catch(TemplateException e){
                displayStatus(e.getMessage(), true);
           }
	}

	/**
	 * Keeps the View menu text and the link label in step with the panel's visibility, then
	 * repaints the dialog.
	 */
	private void showHideAdvanced() {
		if (advancedPanel.isVisible()) {
			viewAdvanced.setText(SHOW_ADVANCED);
			advancedLabel.setText(SHOW_ADVANCED_LINK);
			advancedPanel.setVisible(false);
		} else {
			viewAdvanced.setText(HIDE_ADVANCED);
			advancedLabel.setText(HIDE_ADVANCED_LINK);
			advancedPanel.setVisible(true);
		}
		dlg.repaint();
	}

	/**
	 * The argument and suffix fields follow the dump box.
	 */
	private void enableDisableTetherealArgs() {
		boolean enable = dumpPcap.isSelected();
		tetherealArgs.setEnabled(enable);
		tetherealExt.setEnabled(enable);
	}

	/**
	 * Shows or hides the time column and flips the View menu text to match.
	 */
	private void showHideTimestamps() {
		if (timeScrollPane.isVisible()) {
			viewTime.setText(SHOW_TIMESTAMPS);
			timeScrollPane.setVisible(false);
		} else {
			viewTime.setText(HIDE_TIMESTAMPS);
			timeScrollPane.setVisible(true);
		}
		dlg.repaint();
	}

	/**
	 * Shows or hides the legend and flips the View menu text to match.
	 */
	private void showHideLegend() {
		if (legendScrollPane.isVisible()) {
			viewKey.setText(SHOW_LEGEND);
			legendScrollPane.setVisible(false);
		} else {
			viewKey.setText(HIDE_LEGEND);
			legendScrollPane.setVisible(true);
		}
		dlg.repaint();
	}

	/**
	 * Only folders can be chosen; the chosen path replaces the directory field's text, and a
	 * cancelled chooser leaves it as it was.
	 */
	private void browseParseLogs() {
		int option = parseLogFileChooser.showDialog(dlg, "Select Folder");
		if (option == JFileChooser.APPROVE_OPTION) {
			parseLogDirText.setText(parseLogFileChooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * The menu item flips the check box and then runs the same update as clicking it, because
	 * setSelected does not fire an action event.
	 */
	private void enableDisableDetailedLogs() {
		saveParseLogsCheck.setSelected(!saveParseLogsCheck.isSelected());
		parseLogsCheck();
	}

	/**
	 * Keeps the menu item's text and the enabled state of the directory, suffix and browse
	 * controls in step with the check box.
	 */
	private void parseLogsCheck() {
		boolean enable = false;
		if (saveParseLogsCheck.isSelected()) {
			enableLogs.setText(DISABLE_LOGS);
			enable = true;
		} else {
			enableLogs.setText(ENABLE_LOGS);
		}
		parseLogBrowseButton.setEnabled(enable);
		parseLogDirText.setEnabled(enable);
		parseLogDirExt.setEnabled(enable);
	}

	/**
	 * Parses the chosen files into the same templates map and rebuilds the search tabs. The count
	 * shown is the growth of the map, so a file whose template name is already loaded replaces it
	 * without adding: three files with one repeated name report 2.
	 */
	private void loadTemplates() throws TemplateException {
		int currNum = templates.size();
		templateChooser.setFileFilter(xmlFilter);
		int option = templateChooser.showDialog(dlg, "Load template(s)");
		if (option == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = templateChooser.getSelectedFiles();
			parseTemplates(selectedFiles);
			fillSearchParamPanel();
			int templateNum = templates.size() - currNum;
			leftPanel.setSelectedComponent(searchPanel);
			displayStatus("Loaded " + templateNum + " templates.", false);
		}
	}

	/**
	 * Handles buttons built per result by looking them up in turn: automata See buttons, group
	 * Diagram buttons, group Path buttons, then filter All and None buttons. A source that is not
	 * a JButton fails the cast and is ignored.
	 */
	private void castButton(Object source) {
		try {
			JButton button = (JButton) source;
			if (stateMap != null && stateMap.containsKey(button)) {
				FinalState state = stateMap.get(button);
				JSplitPane pathSplitPane = panelMap.get(button);
				fillStatePanel(state, pathSplitPane);
			} else if (messageMap != null && messageMap.containsKey(button)) {
				List<GenericMessage> msgs = messageMap.get(button);
				diagramKey(msgs);
			} else if (transitionMap != null && transitionMap.containsKey(button)) {
				List<Transition> paths = transitionMap.get(button);
				JSplitPane pathSplitPane = pathPanelMap.get(button);
				String pathId = pathIdMap.get(button);
				showPath(paths, pathSplitPane, pathId);
			} else if (managerMap != null && managerMap.containsKey(button)) {
				filterAllNone(button);
			}
		} catch (ClassCastException e) {
			// do nothing
		}
	}

	/**
	 * Shows a group's transitions in the lower half of the split pane: a header row, then one row
	 * per transition with parent id, target id and event. With no transitions, a centred notice
	 * takes that place instead.
	 */
	private void showPath(List<Transition> paths, JSplitPane pathSplitPane, String pathId) {
		if (paths != null && paths.size() > 0) {
			JPanel pathPanel = new JPanel(new GridLayout(paths.size() + 1, 3));
			pathPanel.setOpaque(false);
			pathPanel.add(new JLabel("<html><b>From</b>"));
			pathPanel.add(new JLabel("<html><b>To</b>"));
			pathPanel.add(new JLabel("<html><b>Event</b>"));
			for (Transition path : paths) {
				JLabel parent = new JLabel(path.getParent().getId());
				parent.setOpaque(false);
				JLabel target = new JLabel(path.getTarget().getId());
				target.setOpaque(false);
				JLabel event = new JLabel(path.getEvent());
				event.setOpaque(false);
				pathPanel.add(parent);
				pathPanel.add(target);
				pathPanel.add(event);
			}
			JPanel wrapperPanel = new JPanel(new BorderLayout());
			wrapperPanel.setOpaque(false);
			wrapperPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
					new TitledBorder("Transitions: " + pathId)));
			wrapperPanel.add(pathPanel, BorderLayout.NORTH);
			pathSplitPane.setRightComponent(wrapperPanel);
			dlg.repaint();
		} else {
			JPanel pathPanel = new JPanel(new BorderLayout());
			pathPanel.setOpaque(false);
			JLabel label = new JLabel("No transitions were found.", SwingConstants.CENTER);
			label.setOpaque(false);
			pathPanel.add(label);
			pathSplitPane.setRightComponent(pathPanel);
		}
	}

	/**
	 * Redraws the diagram from one group's messages only and recounts each type's label against
	 * that group. The three processor exceptions are shown here, so they never reach handleAction.
	 */
	private void diagramKey(List<GenericMessage> msgs) {
		try {
			Enum dir = processor.filter(msgs);
			displayResults(dir);

			// add number of each message type
			for (String msgType : this.msgNumMap.keySet()) {
				JLabel msgNumLabel = msgNumMap.get(msgType);
				displayMsgNum(msgType, msgNumLabel, msgs);
			}

			displayStatus("Call Flow Created.", false);
			rightPanel.setSelectedComponent(imagePanel);
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
		} catch (TooManyMessagesException e) {
			displayStatus(e.getMessage(), true);
		} catch (ImageTooLargeException e) {
			displayStatus(e.getMessage(), true);
		}
	}

	/**
	 * Counts the messages whose type equals msgType; a type T with 3 of 5 messages shows
	 * "Displaying 3 T messages."
	 */
	private void displayMsgNum(String msgType, JLabel msgNumLabel, List<GenericMessage> msgs) {
		int i = 0;
		for (GenericMessage msg : msgs) {
			if (msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name()).equals(msgType)) {
				i++;
			}
		}
		msgNumLabel.setText("Displaying " + i + " " + msgType + " messages.");
	}

	/**
	 * Fills the upper half of the split pane with one state's groups, each with Diagram and Path
	 * buttons. The grid has key count plus one rows, one for the header. The four button maps are
	 * replaced, so only the buttons of the state shown last respond.
	 */
	private void fillStatePanel(FinalState finalState, JSplitPane stateSplitPane) {
		int numStates = finalState.getKeyCount();
		int numButtons = numStates + 1;
		JPanel mainPanel = new JPanel(new GridLayout(numButtons, 1));
		mainPanel.setOpaque(false);
		JPanel buttonPanel = new JPanel(new GridLayout(numButtons, 1));
		buttonPanel.setOpaque(false);
		mainPanel.add(new JLabel("<html><b>" + finalState.getKeyName() + "</b>"));
		buttonPanel.add(new JLabel("<html><b>Actions</b>", SwingConstants.CENTER));

		messageMap = new HashMap<JButton, List<GenericMessage>>(16);
		transitionMap = new HashMap<JButton, List<Transition>>(16);
		pathPanelMap = new HashMap<JButton, JSplitPane>(16);
		pathIdMap = new HashMap<JButton, String>(16);

		// The grouped-message map is raw, so its keys are cast to strings and its values stored
		// through a raw map.
		Map groups = finalState.getGroupedMessages();
		for (String groupName : (Set<String>) groups.keySet()) {
			JButton diagramButton = new JButton("Diagram");
			diagramButton.setOpaque(false);
			diagramButton.addActionListener(this);
			JButton pathButton = new JButton("Path");
			pathButton.setOpaque(false);
			pathButton.addActionListener(this);
			JLabel label = new JLabel(groupName);
			label.setOpaque(false);

			mainPanel.add(label);
			JPanel subPanel = new JPanel();
			subPanel.setOpaque(false);
			subPanel.add(diagramButton);
			subPanel.add(pathButton);
			Dimension prefSize = new Dimension(subPanel.getPreferredSize().width,
					diagramButton.getPreferredSize().height + 4);
			subPanel.setPreferredSize(prefSize);

			buttonPanel.add(subPanel);

			((Map) messageMap).put(diagramButton, groups.get(groupName));
			transitionMap.put(pathButton, finalState.getPaths().get(groupName));
			pathPanelMap.put(pathButton, stateSplitPane);
			pathIdMap.put(pathButton, groupName);
		}
		JPanel tempPanel = new JPanel(new BorderLayout());
		tempPanel.setOpaque(false);
		tempPanel.add(mainPanel, BorderLayout.CENTER);
		tempPanel.add(buttonPanel, BorderLayout.EAST);

		JPanel wrapperPanel = new JPanel(new BorderLayout());
		wrapperPanel.setOpaque(false);
		String id = "State: " + finalState.getStateName();
		wrapperPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
			new TitledBorder(id)));
		wrapperPanel.add(tempPanel, BorderLayout.NORTH);
		stateSplitPane.setLeftComponent(wrapperPanel);
		dlg.repaint();
	}

	/**
	 * The button's text decides the action: "All" ticks every value in its list and anything else
	 * clears them.
	 */
	private void filterAllNone(JButton source) {
		CheckListManager manager = managerMap.get(source);
		if (manager != null) {
			if (source.getText().equals("All")) {
				selectAll(manager);
			} else { // none
				selectNone(manager);
			}
		}
	}

	/**
	 * Selects from the first to the last entry of the file list.
	 */
	private void selectAllFiles() {
		fileList.setSelectionInterval(0, fileListModel.getSize() - 1);
		fileList.repaint();
	}

	private void selectNoneFiles() {
		fileList.clearSelection();
		fileList.repaint();
	}

	/**
	 * Appends the chosen files without checking for duplicates; getFiles drops repeats before
	 * parsing.
	 */
	private void addFiles() throws IOException {
		int option = fileChooser.showDialog(dlg, "Add file(s)");
		if (option == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = fileChooser.getSelectedFiles();
			if (selectedFiles != null && selectedFiles.length > 0) {
				for (File file : selectedFiles) {
					fileListModel.addElement(file);
				}
			}
		}
	}

	/**
	 * Lists only the directory's direct children whose names end in a dot and one of the
	 * extensions, so "txt" matches a.txt but not a.TXT or files in subfolders. A null directory
	 * adds nothing; an empty result prints a note to standard output.
	 */
	private void automaticallyAddFiles(File directory, String[] extensions) {
		if (directory == null) {
			return;
		}
		Collection<File> files = FileUtils.listFiles(directory, extensions, false);

		if(files.size() > 0){
			for(File file : files){
				fileListModel.addElement(file);
			}
		}else{
			System.out.println("Ah!!! the directory contains no log files... Please specify one with proper logs");
		}
	}

	/**
	 * Removing with nothing selected throws IOException, which handleAction shows as an error.
	 */
	private void removeFiles() throws IOException {
		Object[] selected = fileList.getSelectedValues();
		if (selected == null || selected.length == 0) {
			throw new IOException("No file(s) selected.");
		}
		for (Object val : selected) {
			fileListModel.removeElement(val);
		}
	}

	/**
	 * Applies the Filter tab: collects ticked components, snapshots every field's ticks, keeps the
	 * matching messages and redraws from them. selectedComponents and selected stay set, so the
	 * lists rebuilt during the redraw keep the same ticks.
	 */
	private void filterResults() throws NoMessagesException, TooManyMessagesException, ImageTooLargeException {
		// create list of selected elements from component filter
		selectedComponents = new ArrayList<String>(16);

		ListModel compModel = componentListManager.getList().getModel();
		for (int i = 0; i < compModel.getSize(); i++) {
			if (componentListManager.getSelectionModel().isSelectedIndex(i)) {
				selectedComponents.add(compModel.getElementAt(i).toString());
			}
		}

		// At least two components must be ticked; with fewer the method shows an error and returns
		// before filtering.
		if (selectedComponents.size() < 2) {
			displayStatus("You must select at least 2 Components", true);
			return;
		}


		// fill map of selected fields
		getSelectedFields();

		fillFilteredMessages();

		if (filteredMessages.isEmpty()) {
			throw new NoMessagesException("Zero messages match the selected filter(s).");
		}

		displayStatus("Processing...", false);
		Enum dir = processor.filter(filteredMessages);
		displayResults(dir);
		displayStatus("Call Flow Created.", false);
		leftPanel.setSelectedComponent(filterPanel);
		rightPanel.setSelectedComponent(imagePanel);
	}

	/**
	 * Keeps a message only when both its sender and receiver are ticked components and, for each
	 * field of its type, an empty or missing value or a ticked one. Types without a filter entry
	 * pass on components alone. A message from A to B with field F equal to x is dropped when A
	 * and B are ticked but F's ticks are [y].
	 */
	private void fillFilteredMessages() {
		filteredMessages = new ArrayList<GenericMessage>(16);

		for (GenericMessage msg : messages) {
			String sender = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.SENDER.name());
			String receiver = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.RECEIVER.name());

			boolean include = true;
			if (!selectedComponents.contains(sender) || !selectedComponents.contains(receiver)) {
				include = false;
			} else {
				String msgType = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name());

				Map<String, List<String>> fields = selected.get(msgType);
				if (fields != null) {
					for (String fieldName : fields.keySet()) {
						String fieldValue = msg.getProperty(fieldName);
						if (fieldValue != null && fieldValue.length() > 0) {
							List<String> selectedValues = fields.get(fieldName);

							if (!selectedValues.contains(fieldValue)) {
								include = false;
								break;
							}
						}
					}
				}
			}

			if (include) {
				filteredMessages.add(msg);
			}
		}
	}

	/**
	 * Snapshots every checklist's ticked values into selected, keyed by type and field, for
	 * fillFilteredMessages and for re-ticking after the redraw.
	 */
	private void getSelectedFields() {
		selected = new HashMap<String, Map<String, List<String>>>(16);

		for (String msgType : managers.keySet()) {
			Map<String, CheckListManager> tabfields = managers.get(msgType);
			Map<String, List<String>> fieldValues = new HashMap<String, List<String>>(16);

			for (String fieldName : tabfields.keySet()) {
				CheckListManager manager = tabfields.get(fieldName);
				ListSelectionModel selectionModel = manager.getSelectionModel();
				ListModel optionsModel = manager.getList().getModel();

				List<String> selectedValues = new ArrayList<String>(16);
				for (int i = 0; i < optionsModel.getSize(); i++) {
					if (selectionModel.isSelectedIndex(i)) {
						selectedValues.add(optionsModel.getElementAt(i).toString());
					}
				}
				fieldValues.put(fieldName, selectedValues);
			}

			selected.put(msgType, fieldValues);
		}
	}

	/**
	 * Replaces the list's selection with just the given value, if present, so following a filter
	 * link narrows that field to one value.
	 */
	private void selectObject(CheckListManager manager, Object o) {
		JList list = manager.getList();
		DefaultListModel model = (DefaultListModel) list.getModel();
		int i = model.indexOf(o);
		if (i != -1) {
			manager.getSelectionModel().setSelectionInterval(i, i);
			list.repaint();
		}
	}

	/**
	 * Ticks every entry from index 0 to the last.
	 */
	private void selectAll(CheckListManager manager) {
		JList optionsList = manager.getList();
		manager.getSelectionModel().setSelectionInterval(0, optionsList.getModel().getSize() - 1);
		optionsList.repaint();
	}

	/**
	 * Clears every tick in the list.
	 */
	private void selectNone(CheckListManager manager) {
		manager.getSelectionModel().clearSelection();
		manager.getList().repaint();
	}

	/**
	 * The pane is built once on first use and reused by later calls.
	 */
	private void instructions() {
		if (instructionsPane == null) {
			instructionsPane = new JEditorPane();
			instructionsPane.setEditable(false);
			instructionsPane.setOpaque(false);
			instructionsPane.setEditorKit(new HTMLEditorKit());
			instructionsPane.setText(INSTRUCTIONS);
		}
		JOptionPane.showMessageDialog(dlg, instructionsPane, "Instructions", JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Built once on first use, like the instructions pane.
	 */
	private void about() {
		if (aboutPane == null) {
			aboutPane = new JEditorPane();
			aboutPane.setEditable(false);
			aboutPane.setOpaque(false);
			aboutPane.setEditorKit(new HTMLEditorKit());
			aboutPane.setText(ABOUT);
		}
		JOptionPane.showMessageDialog(dlg, aboutPane, "About", JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Saves the combined diagram as PNG. Cancelling the chooser ends the loop; an approved name
	 * without an accepted extension gets ".png", so "flow" becomes flow.png. For an existing file,
	 * Yes writes it, No asks again and Cancel or closing stops without writing.
	 */
	private void exportImage() throws IOException {
		if (renderer == null || msgImg.getImage() == null) {
			displayStatus("There is no image to export.", true);
		} else {
			// The combined image is built before the chooser opens.
			BufferedImage image = renderer.combineImages();

			// Switched back to file mode because exportWebpage leaves the shared chooser in
			// directory mode.
			exportChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			exportChooser.setFileFilter(imageFilter);
			boolean keepAsking = true;
			while (keepAsking) {
				int response = exportChooser.showSaveDialog(dlg);
				if (response == JFileChooser.APPROVE_OPTION) {
					File exportFile = exportChooser.getSelectedFile();

					// add ext if none
					if (!imageFilter.accept(exportFile)) {
						// The canonical path is used so the suffix is added to the full path.
						exportFile = new File(exportFile.getCanonicalPath() + "." + IMAGE_EXTENSIONS.png);
					}

					// ask before overwriting existing files
					if (exportFile.exists()) {
						// The file is written after this block only when the loop is leaving:
						// after Yes or when the file is new.
						int overwrite = JOptionPane.showConfirmDialog(dlg,
								"Are you sure you want to overwrite " + exportFile.getName() + "?");
						if (overwrite == JOptionPane.YES_OPTION) {
							keepAsking = false;
						} else if (overwrite == JOptionPane.CANCEL_OPTION || overwrite == JOptionPane.CLOSED_OPTION) {
							break;
						} else if (overwrite == JOptionPane.NO_OPTION) {
							continue;
						}
					} else {
						keepAsking = false;
					}

					// Written through the processor's renderer, using the image combined before
					// the chooser opened.
					processor.getRenderer().writeImageToFile(image, exportFile.getAbsolutePath());
					displayStatus("Image saved to " + exportFile.getAbsolutePath(), false);
				} else {
					keepAsking = false;
				}
			}
		}
	}

	/**
	 * The chooser is switched to directory mode here; a later image export switches it back to
	 * file mode.
	 */
	private void exportWebpage() throws IOException {
		// The exported folder is created if it does not exist yet.
		if (renderer == null || msgImg.getImage() == null) {
			displayStatus("There is no image to export.", true);
		} else {
			// Only folders can be picked, since the generator writes several files into one.
			exportChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int response = exportChooser.showSaveDialog(dlg);
			if (response == JFileChooser.APPROVE_OPTION) {
				File exportFile = exportChooser.getSelectedFile();

				if (!exportFile.exists()) {
					exportFile.mkdirs();
				}

                HTMLGenerator generator = new HTMLGenerator();
                // With SIP messages included, the SIP export is started first and the generator
                // receives the SIP text list that export fills.
                if(sipmsgincluded){
					exportSIPMessages(exportFile.getAbsolutePath());
					generator.generatePage(processor, exportFile.getAbsolutePath(), searchSDIListFinal);
                }else
                	generator.generatePage(processor, exportFile.getAbsolutePath(), null);

				displayStatus("Webpage saved to " + exportFile.getAbsolutePath(), false);
			} else {
		Debug.trace(RtmtLadderDlg.class,
				 DebugPriority.DP_INFO, "User choose to cancel, option:"+response);

			}
		}
	}

	/**
	 * Exports the SIP messages of the filtered messages into a background worker, shown with a
	 * progress dialog. The worker builds a lookup key from each message's tag and correlation id,
	 * asks the SIPCallTracker for them, writes each found message's text to _sipmessages.txt in
	 * the folder and copies the tracker's SIP files into SDL or SDI subfolders. done then closes
	 * the dialog and the writer.
	 */
	private void exportSIPMessages(final String exportFile) {
		ProgressDialog pDlg = new ProgressDialog(0, 60, "Saving SIP Messages", "Saving SIP Messages", "Saving SIP Messages");
        pDlg.setCloseButtonName("Cancel");
        final ProgressDialog pDlgPointer = pDlg;
        // The path ends in a separator, so the text file and subfolders are created inside the
        // chosen folder.
        final String _filepath = exportFile + File.separator;
        new SwingWorker<Object, Object>() {
        BufferedWriter out = null;
            public String doInBackground() {
				pDlgPointer.setAutoProgressIncrement(true);
				pDlgPointer.setProgressMessage("Saving SIP Messages");
				pDlgPointer.starttimer();
				pDlgPointer.setVisible(true);
				pDlgPointer.setCloseButtonVisible(true);
				try {
					out = new BufferedWriter(new FileWriter(new File(_filepath + "_sipmessages.txt")));
				} catch(IOException e) {
					e.printStackTrace();
				}
				ArrayList<SIPMessage> searchSDIList= new ArrayList<SIPMessage>();
				String timestamp = null;
				SIPMessage sipMsg;

				String correlationID = "";
				String messageTag = "";
				// Pressing Cancel stops only the collection of keys; keys gathered so far are
				// still searched and written.
				for(GenericMessage msg : filteredMessages) {
					if(pDlgPointer.getCancel()) {
						break;
					}

                   	timestamp = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());
				   	correlationID = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.CORRELATIONID.name());
                   	messageTag = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSGTAG.name());
                   	sipMsg = new SIPMessage(messageTag, correlationID);
                   	searchSDIList.add(sipMsg);
				}
				// timestamp holds the last message's value; the parse result is unused and only
				// decides, by throwing, whether the window is read from the tracing object.
				// Otherwise start and end stay 0.
				long startTime = 0, endTime = 0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH);
				try {
					sdf.parse(timestamp);

						try {
							//Here the user specified collection/dynamic time is in UTC time stamp
							if(_collectTrace instanceof CallTracing){
								startTime = ((CallTracing)_collectTrace).getUTCStartTime();
								endTime = ((CallTracing)_collectTrace).getUTCStartTime();
							}else if(_collectTrace instanceof DynamicTracing) {
								startTime = ((DynamicTracing)_collectTrace).getUTCStartTime();
								endTime = ((DynamicTracing)_collectTrace).getUTCEndTime();
							}
						} catch(Exception e) {
							e.printStackTrace();
						}

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// One query covers all keys collected, using the window read above.
				SDIQueryCriteria query = new SDIQueryCriteria(startTime, endTime, searchSDIList);

				// Call tracing searches the server and downloaded lists; dynamic tracing searches
				// the local file location; other types keep the unsearched key list.
				if(_collectTrace instanceof CallTracing){
					searchSDIList = sipCallTracker.handleSDIInfo(query, matchingFileListFromServer, alreadyDownloadedFiles, filesDownloadedToClient, nodeNameMap);
				}else if(_collectTrace instanceof DynamicTracing) {
					// dynamic SIP parsing searches the files present locally
					searchSDIList = sipCallTracker.handleSDIInfo(query, ((DynamicTracing)_collectTrace).getFileLocation());
				}
				SIPMessage sipMessage = null;
				String normalizedMsg = "";
				int msgIndex = 0;
				// Each result's text is its pre-normalized message; when it occurs more than once,
				// pre- and post-normalized text are joined under their headings.
				for(Iterator<SIPMessage> iterSDIList=searchSDIList.iterator(); iterSDIList.hasNext();) {
					sipMessage = iterSDIList.next();
					if(sipMessage.getStrPreNormalizedMsg() != null) {
						normalizedMsg = sipMessage.getStrPreNormalizedMsg();
					}
					if(sipMessage.getNoOfOccurances() > 1) {
                       normalizedMsg = "Pre Normalized Message:\n\n" + normalizedMsg + "Post Normalized Message:\n" + "\n" + sipMessage.getStrPostNormalizedMsg();

					}
                   	// Stored at its index even when empty, so entries line up with the search
                   	// results; only non-empty text is written to the file.
                   	searchSDIListFinal.add(msgIndex, normalizedMsg);
					try {
						if(!normalizedMsg.equals("")) {
							out.write(normalizedMsg);
							out.write("\n\n");
						}
					} catch (IOException e) { Debug.trace(HTMLGenerator.class,
							 DebugPriority.DP_INFO, e.getMessage());
					}
					normalizedMsg = "";
					msgIndex ++;
				}

				ArrayList<String> sipFileList = sipCallTracker.getSipFileList();

				// With interleave on, the SIP files go to an SDL folder; otherwise they go to SDI
				// and the validated SDL list goes to SDL. Each copy keeps the file name after the
				// last separator.
				if (sipCallTracker.isInterleaveOn())
		        {

					new File(_filepath+"SDL").mkdir();
                    String sdlDirPath = _filepath + "SDL" + File.separator;
        		    for (String filepath: sipFileList) {
        				try {
            				copyFile(new File(filepath), new File(sdlDirPath+filepath.substring(filepath.lastIndexOf(File.separator)+1)));
            			} catch(Exception e) {
            				Debug.trace("RtmtLadderDlg.exportSipMessages",DebugPriority.DP_ERROR, e.toString());
            			}
        		    }

		        }
				else{
					new File(_filepath+"SDI").mkdir();
                    String sdiDirPath = _filepath + "SDI" + File.separator;
        		    for (String filepath: sipFileList) {
        				try {
            				copyFile(new File(filepath), new File(sdiDirPath+filepath.substring(filepath.lastIndexOf(File.separator)+1)));
            			} catch(Exception e) {
            				Debug.trace("RtmtLadderDlg.exportSipMessages",DebugPriority.DP_ERROR, e.toString());
            			}
        		    }

		        	new File(_filepath+"SDL").mkdir();
                    String sdlDirPath = _filepath + "SDL" + File.separator;
        		    for (String filepath: sipCallTracker.validate(sipCallTracker.getSdlFileList(), true)) {
        				try {
            				copyFile(new File(filepath), new File(sdlDirPath+filepath.substring(filepath.lastIndexOf(File.separator)+1)));
            			} catch(Exception e) {
            				Debug.trace("RtmtLadderDlg.exportSipMessages",DebugPriority.DP_ERROR, e.toString());
            			}
        		    }

		        }
				return "";
			}
			// Runs after doInBackground returns; it stops and closes the progress dialog and
			// closes the writer.
			protected void done() {
				try {
					pDlgPointer.stoptimer();
					pDlgPointer.setVisible(false);
					pDlgPointer.dispose();
					try {
						out.close();
					} catch (IOException e) {
						Debug.trace(HTMLGenerator.class,
								 DebugPriority.DP_INFO, e.getMessage());
					}
				} catch (Exception e) {
					Debug.trace("CallTracing.SwingWorker.done:",DebugPriority.DP_ERROR, e.getMessage());
				}
			}
        }.execute();
        // The progress dialog is shown after the worker has started.
        pDlg.showDialog();
	}



	/**
	 * Ends the whole virtual machine, not just this dialog.
	 */
	private void exit() {
		System.exit(0);
	}

	/**
	 * Runs a full search and draws its first page. It needs templates, listed files (dumping
	 * capture files first) and at least one ticked type; the parsing-log directory and suffix are
	 * checked when logs are on. A NoMessagesException from the processor is shown and returns
	 * before messages, images or filters change.
	 */
	private void process() throws IOException, ParseException,
			ImageTooLargeException, TemplateException {
		long start = System.currentTimeMillis();
		// With no templates loaded this throws IOException, which handleAction shows as an error
		// and the automatic run logs.
		if (templates.size() == 0) {
			throw new IOException("You must load at least one template.");
		}
		List<File> files = getFiles();
		// -1 when the age filter is off, otherwise a window in milliseconds.
		lastModified = getLastModified();


		List<Template> filterTemplates = new ArrayList<Template>(16);
		List<String> msgTypes = new ArrayList<String>(16);
		// Only ticked types contribute templates and type names.
		for (JCheckBox check : msgTypeChecks.keySet()) {
			if (check.isSelected()) {
				Template template = msgTypeChecks.get(check);
				filterTemplates.add(template);
				msgTypes.add(template.getName());
			}
		}
		if (filterTemplates.isEmpty()) {
			displayStatus("You must select at least one message type.", true);
			return;
		}

		String parseLogDir = null, parseLogExt = null;
		boolean parseLogs = saveParseLogsCheck.isSelected();
		if (parseLogs) {
			parseLogDir = parseLogDirText.getText();
			if (parseLogDir == null || parseLogDir.length() == 0) {
				displayStatus("You must enter a valid directory for the parsing logs.", true);
				return;
			} else {
				// A separator is appended when missing, so "/tmp/logs" becomes "/tmp/logs/" on
				// Unix before file names are added.
				if (!parseLogDir.endsWith(File.separator)) {
					parseLogDir += File.separator;
				}
			}
			parseLogExt = parseLogDirExt.getText();
			if (parseLogExt == null || parseLogExt.length() == 0) {
				displayStatus("You must enter a valid extension to add to detailed parsing log filenames.", true);
				return;
			}
		}

		// Only ticked types are searched, using text typed into their fields.
		Map<String, Map<String, List<String>>> searchParams = getSearchParams(msgTypes);

		// The new processor replaces the old one before parsing.
		processor = new CallFlowProcessor();

		displayStatus("Processing...", false);
		Enum dir = null;
		try {
			dir = processor.process(title, files, lastModified, searchParams,
						filterTemplates, parseLogs, parseLogDir, parseLogExt);
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}

		// obtain the parsed messages from the CallFlowProcessor
		messages = processor.getMessages();
		// Taken from the renderer so the component filter lists what was drawn.
		components = processor.getRenderer().getComponents();
		// Filtering starts from the full page; both names refer to the same list until
		// filterResults runs.
		filteredMessages = messages;
		// Cleared before display, so every filter value and component starts ticked for the new
		// result.
		clearSelected();

		displayResults(dir);

		displayStatus("Call Flow Created.", false);
		leftPanel.setSelectedComponent(filterPanel);
		rightPanel.setSelectedComponent(imagePanel);

		// The start and end times are measured but not displayed.
		long end = System.currentTimeMillis();
	}

	/**
	 * Collects each ticked type's non-empty search fields as comma-separated value lists: "a, b,c"
	 * becomes [a, b, c]. A type is entered as soon as one field has text, so a field of only
	 * commas, which getIds turns into no values, leaves the type mapped to an empty field map.
	 */
	private Map<String, Map<String, List<String>>> getSearchParams(List<String> msgTypes) {
		Map<String, Map<String, List<String>>> searchParams = new HashMap<String, Map<String, List<String>>>(16);

		for (String msgType : msgTypes) {
			Map<String, JTextField> myTextFields = searchFields.get(msgType);
			if (myTextFields != null) {
				Map<String, List<String>> search1 = new HashMap<String, List<String>>(16);
				for (String key : myTextFields.keySet()) {
					JTextField field = myTextFields.get(key);
					String text = field.getText();

					if (text != null && text.length() > 0) {
						List<String> searchFor = getIds(text);
						if (searchFor != null && searchFor.size() > 0) {
							search1.put(key, searchFor);
						}
						searchParams.put(msgType, search1);
					}
				}
			}
		}

		return searchParams;
	}

	/**
	 * Returns the listed files in order with repeats dropped, since contains compares paths. With
	 * the dump box ticked, the argument and suffix are read first (an empty suffix throws
	 * IOException) and each capture file is replaced by its text dump.
	 */
	private List<File> getFiles() throws IOException {
		List<File> files = new ArrayList<File>(16);
		// An empty list throws IOException, which handleAction shows as an error.
		if (fileListModel.getSize() == 0) {
			throw new IOException("You must select some files to parse.");
		}

		// Read once before the loop, so every dump uses the same arguments and suffix.
		if (dumpPcap.isSelected()) {
			fillArgString();
			fillExtString();
		}

		Enumeration<File> filesEnum = fileListModel.elements();
		while (filesEnum.hasMoreElements()) {
			File file = filesEnum.nextElement();
			if (dumpPcap.isSelected()) {
				file = dumpPcap(file);
			}
			// Comparing after the dump means two capture files dumped to the same name count once.
			if (!files.contains(file)) {
				files.add(file);
			}
		}

		return files;
	}

	/**
	 * A non-empty argument string gets a leading space, and a missing one becomes empty; dumpAscii
	 * trims it before splitting.
	 */
	private void fillArgString() {
		tethereal_args = tetherealArgs.getText();
		if (tethereal_args != null && tethereal_args.length() != 0) {
			tethereal_args = " " + tethereal_args;
		} else {
			tethereal_args = "";
		}
	}

	/**
	 * An empty suffix throws IOException, stopping getFiles before any dump.
	 */
	private void fillExtString() throws IOException {
		dumpExt = tetherealExt.getText();
		if (dumpExt == null || dumpExt.length() == 0) {
			throw new IOException("Invalid extension for dumped files");
		}
	}

	/**
	 * Dumps a file only when the capture filter accepts it; the suffix replaces the extension and
	 * its dot, so /x/trace.cap with "_dump.txt" becomes /x/trace_dump.txt. Other files are
	 * returned unchanged.
	 */
	private File dumpPcap(File file) throws IOException {
		if (pcapFilter.accept(file)) {
			String filename = file.getAbsolutePath();
			int idx = filename.lastIndexOf('.');
			if (idx != -1) {
				String newFile = filename.substring(0, idx) + dumpExt;
				File dumpedFile = new File(newFile);
				dumpAscii(file, dumpedFile);
				file = dumpedFile;
			}
		}
		return file;
	}

	/**
	 * Runs the external dump tool with -V and -r on the input, then the user's arguments, and
	 * copies its standard output line by line into the output file. The whole output is read
	 * before waitFor, so the child cannot stall on a full pipe.
	 */
	private void dumpAscii(File input, File output) throws IOException {
		// the file name and the user arguments are passed as separate arguments
		List<String> command = new ArrayList<String>();
		// The command is passed as separate arguments, so a file name containing spaces stays one
		// argument.
		command.add("tethereal");
		command.add("-V");
		command.add("-r");
		command.add(input.getPath());
		// Trimming drops the leading space fillArgString adds; " -n -x" adds "-n" and "-x", and
		// empty pieces are skipped.
		for (String arg : tethereal_args.trim().split("\\s+")) {
			if (arg.length() > 0) {
				command.add(arg);
			}
		}
		Process process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
		InputStream input_stream = process.getInputStream();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input_stream));
		BufferedWriter writer = new BufferedWriter(new FileWriter(output));
		String line = null;
		while((line = reader.readLine()) != null) {
			writer.write(line + "\n");
		}
		// An interrupt only prints a note; the output already copied is kept.
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			System.err.println("Process was interrupted");
		}

		reader.close();
		writer.close();
	}

	/**
	 * Order matters: displayImages sets the renderer, arrows and detail strings first; the
	 * non-message panel, paging buttons and filter lists are then rebuilt from the same processor.
	 */
	private void displayResults(Enum dir) {
		displayImages();
		displayNonMessages();
		fillNavigation(dir);
		fillFilterLists();
	}

	/**
	 * Lists each non-message that has a label as a numbered line with its other fields, for
	 * example "1. Reset ( CODE = 5)". Numbering counts only labelled entries, and each label's
	 * number minus one is stored in labelMsgMap.
	 */
	private void displayNonMessages() {
		nonMsgPanel.removeAll();
		nonMessages = processor.getNonMessages();
		int i = 0;
		labelMsgMap = new LinkedHashMap<JLabel, Integer>(16);

		for (GenericMessage msg : nonMessages) {
			StringBuffer displayBuffer = new StringBuffer(16);
			String msgLabel = msg.getProperty(USER_REQ_FIELDS.MSG_LABEL.name());

			// Entries without a label are skipped and do not advance the count.
			if (msgLabel != null && msgLabel.length() > 0) {
				displayBuffer.append("<html>");
				displayBuffer.append((i + 1) + ". ");
				displayBuffer.append(msgLabel);
				Set<String> fields = msg.getPropertyNames();
				// Only the label field present means no parenthesised list is added.
				if (fields.size() > 1) {
					displayBuffer.append(" (");
					for (String field : fields) {
						if (!field.equals(USER_REQ_FIELDS.MSG_LABEL.name())) {
							displayBuffer.append(" ");
							displayBuffer.append(field);
							displayBuffer.append(" = ");
							displayBuffer.append(msg.getProperty(field));
							displayBuffer.append(",");
						}
					}
					// Removes the comma after the last field before closing the parenthesis.
					displayBuffer.deleteCharAt(displayBuffer.length() - 1);
					displayBuffer.append(")</html>");
				}
				JLabel label = new JLabel(displayBuffer.toString());
				label.setHorizontalTextPosition(SwingConstants.LEFT);

				label.addMouseListener(this);

				label.setOpaque(false);
				nonMsgPanel.add(label);
				labelMsgMap.put(label, i);
				i++;
			}
		}
		// The count in the title is the size of the whole non-message list, labelled or not.
		nonMsgScroller.setBorder(new CompoundBorder(new EmptyBorder(7, 7, 7, 7),
			new TitledBorder(titledBorder,
			NON_MESSAGE_DATA + " " + nonMessages.size() + " non-message(s)",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP)));
	}

	/**
	 * Copies the renderer's four images into the labels, takes the arrow rectangles in message
	 * order so arrow i belongs to message i, and rebuilds the detail strings.
	 */
	private void displayImages() {
		renderer = processor.getRenderer();
		compImg = new ImageIcon(renderer.getComponentImage());
		msgImg = new ImageIcon(renderer.getMessageImage());
		keyImg = new ImageIcon(renderer.getKeyImage());
		timeImg = new ImageIcon(renderer.getTimeImage());

		compImgLabel.setIcon(compImg);
		msgImgLabel.setIcon(msgImg);
		keyImgLabel.setIcon(keyImg);
		timeImgLabel.setIcon(timeImg);

		legendScrollPane.setPreferredSize(new Dimension(
			legendScrollPane.getPreferredSize().width, 200));

		arrows = renderer.getMessageCoords();
		getDetails(processor);
	}

	/**
	 * Builds, for each template type with search fields, a map from field name to linkStart
	 * followed by the field and '='.
	 */
	private void makeLinkMap() {
		linkMap = new HashMap<String, Map<String, String>>(16);
		for (String msgType : templates.keySet()) {
			Template template = templates.get(msgType);
			List<String> fields = template.getSearchFields();
			if (fields != null && !fields.isEmpty()) {
				Map<String, String> fieldLinks = new HashMap<String, String>(16);
				for (String field : fields) {
					String link = linkStart + field + "=";
					fieldLinks.put(field, link);
				}
				linkMap.put(msgType, fieldLinks);
			}
		}
	}

	/**
	 * Renders a message for the detail views. When its type has searchable fields, every field
	 * appears on its own line as bold name and value, such as "<b>SENDER</b>: A<br>"; a message
	 * with no type, or a type with no entry, uses the message's own text instead. The prefixes in
	 * linkMap are not inserted into the text.
	 */
	private String addLinks(GenericMessage msg) {
		if (linkMap == null) {
			makeLinkMap();
		}
		String result = msg.toString();
		String msgType = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSG_TYPE.name());
		if (msgType != null) {
			Map<String, String> linkData = linkMap.get(msgType);
			if (linkData == null || linkData.isEmpty()) {
				return result;
			}

			Set<String> fields = msg.getPropertyNames();
			StringBuffer newMsg = new StringBuffer(16);

			for (String field : fields) {
				String fieldVal = msg.getProperty(field);
				newMsg.append("<b>" + field + "</b>: " + fieldVal);
				newMsg.append("<br>\n");
			}
			result = newMsg.toString();
		}
		return result;
	}

	/**
	 * Rebuilds the automata tabs from the processor's results. Each tab lists every end state of
	 * each automaton with its share of keys and a See button; below it, a split pane shows the
	 * chosen state's groups above and a group's transitions below. With no results, one tab shows
	 * a notice.
	 */
	private void fillAutomataOutput() {
		autoPane.removeAll();
		List<AutomataResults> results = processor.getAutomataResults();
		if (results != null && !results.isEmpty()) {
			stateMap = new HashMap<JButton, FinalState>(16);
			panelMap = new HashMap<JButton, JSplitPane>(16);

			for (AutomataResults result : results) {
				JPanel scrollPanel = new JPanel();
				scrollPanel.setOpaque(false);
				scrollPanel.setLayout(new BoxLayout(scrollPanel, BoxLayout.Y_AXIS));
				scrollPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

				JPanel scrollWrapperPanel = new JPanel(new BorderLayout());
				scrollWrapperPanel.setOpaque(false);
				scrollWrapperPanel.add(scrollPanel, BorderLayout.NORTH);

				JPanel statePanel = new JPanel(new BorderLayout());
				statePanel.setOpaque(false);
				statePanel.setBorder(new CompoundBorder(
					new EmptyBorder(5, 5, 5, 5),
					new TitledBorder("State:")));

				JPanel pathPanel = new JPanel(new BorderLayout());
				pathPanel.setOpaque(false);
				pathPanel.setBorder(new CompoundBorder(
					new EmptyBorder(5, 5, 5, 5),
					new TitledBorder("Transitions:")));

				// The inner split holds the state panel above and the transitions panel below;
				// fillStatePanel and showPath replace its two halves.
				JSplitPane splitPanel = new JSplitPane(
					JSplitPane.VERTICAL_SPLIT, statePanel, pathPanel);
				splitPanel.setOpaque(false);
				splitPanel.setBorder(BorderFactory.createEmptyBorder());
				splitPanel.setResizeWeight(0.5);

				JSplitPane splitPane = new JSplitPane(
					JSplitPane.VERTICAL_SPLIT, scrollWrapperPanel, splitPanel);
				splitPane.setOpaque(false);
				splitPane.setBorder(BorderFactory.createEmptyBorder());

				// The local stateMap hides the field, which is why the buttons are stored through
				// this.stateMap.
				for (FinalStates states : result.getFinalStates()) {
					Map<String, FinalState> stateMap = states.getStateMap();
					int sep = stateMap.size() + 1;
					JPanel panel = new JPanel(new GridLayout(sep, 3));
					panel.setOpaque(false);
					panel.setBorder(new TitledBorder(
						"Automata: " + states.getAutomata().getName()));
					panel.add(new JLabel("<html><b>End State</b>"));
					panel.add(new JLabel("<html><b>" + states.getAutomata().getGroupBy() + "(s)" + "</b>"));
					panel.add(new JLabel("<html><b>Actions</b>"));

					Set<String> states1 = stateMap.keySet();
					for (String state : states1) {
						FinalState current = stateMap.get(state);
						// The share is this state's key count over the automaton's total: 3 of 4
						// shows "3/4 (75%)".
						double ratio = ((double) current.getKeyCount()) / ((double) states.getKeyCount());
						String key = current.getKeyCount() + "/" + states.getKeyCount() + " (" + PERCENT_FORMATTER.format(ratio) + ")";

						JButton button = new JButton("See " + states.getAutomata().getGroupBy() + "(s)");
						button.setOpaque(false);
						button.addActionListener(this);

						JLabel label1 = new JLabel(state);
						label1.setOpaque(false);

						JLabel label2 = new JLabel(key);
						label2.setOpaque(false);

						panel.add(label1);
						panel.add(label2);
						panel.add(button);

						// The button's state and split pane are recorded so castButton can call
						// fillStatePanel for it.
						this.stateMap.put(button, current);
						panelMap.put(button, splitPanel);
					}
					scrollPanel.add(panel);
				}
				autoPane.addTab(result.getT().getName(), splitPane);
			}
		} else {
			JPanel tabPanel = new JPanel(new BorderLayout());
			tabPanel.setOpaque(false);
			JLabel label = new JLabel("No results to display.", SwingConstants.CENTER);
			label.setOpaque(false);
			tabPanel.add(label);
			autoPane.addTab("", tabPanel);
		}
	}

	/**
	 * Maps the processor's direction onto the paging buttons: DONE or null disables both, NEXT
	 * enables only Next, BACK only Previous, BOTH both. Any other value leaves them as they were.
	 */
	private void fillNavigation(Enum dir) {
		int numMessages = processor.getMessageCount();
		resultsLabel.setText("Displaying " + numMessages + " messages.");

		if (dir == null || dir.equals(CallFlowProcessor.DIR.DONE)) {
			nextButton.setEnabled(false);
			backButton.setEnabled(false);
		} else if (dir.equals(CallFlowProcessor.DIR.NEXT)) {
			nextButton.setEnabled(true);
			backButton.setEnabled(false);
		} else if (dir.equals(CallFlowProcessor.DIR.BACK)) {
			nextButton.setEnabled(false);
			backButton.setEnabled(true);
		} else if (dir.equals(CallFlowProcessor.DIR.BOTH)) {
			nextButton.setEnabled(true);
			backButton.setEnabled(true);
		}
	}

	/**
	 * Rebuilds the Filter tab for the current page. The three maps are replaced first because
	 * getFilterPanel registers into them; the Components tab is re-added last and components are
	 * ticked when there is no earlier choice or they were chosen before.
	 */
	private void fillFilterLists() {
		filterLabel.setText("Displaying " + processor.getMessageCount() + " messages.");
		filterPane.removeAll();
		List<String> msgTypes = processor.getMessageTypes();
		managerMap = new HashMap<JButton, CheckListManager>(16);
		managers = new HashMap<String, Map<String, CheckListManager>>(16);
		msgNumMap = new HashMap<String, JLabel>(16);

		// add a tab for each message type
		for (String msgType: msgTypes) {
			// A null panel means the type has no template or no search fields, so a notice fills
			// its tab.
			JPanel filterPanel = getFilterPanel(msgType);
			if (filterPanel == null) {
				JLabel label = new JLabel("No filterable fields found for this message type.", SwingConstants.CENTER);
				filterPanel = new JPanel(new BorderLayout());
				filterPanel.setOpaque(false);
				filterPanel.add(label, BorderLayout.CENTER);
			}
			filterPane.addTab(msgType, filterPanel);
		}

		// now add the component panel last
		getComponentPanel();

		// select the previously selected components, or all of them
		int numComp = 0;
		// The list belongs to the new Components tab just built, so it starts empty; clearing it
		// is harmless.
		DefaultListModel compModel = (DefaultListModel) componentListManager.getList().getModel();
		compModel.removeAllElements();
		for (String comp : components.keySet()) {
			compModel.addElement(comp);

			// With no earlier filter every component is ticked; otherwise only those chosen
			// before.
			if (selectedComponents == null || selectedComponents.contains(comp)) {
				componentListManager.getSelectionModel().addSelectionInterval(numComp, numComp);
			}

			numComp++;
		}

		// Filtering becomes possible once lists exist for a result.
		filterButton.setEnabled(true);
	}


	/**
	 * Asks the processor for the previous page and displays it with automata results.
	 * NoMessagesException is shown and the current display stays. Earlier ticks are cleared, so
	 * the new page's lists start fully ticked.
	 */
	private void back() throws IOException, ImageTooLargeException, ParseException {
		displayStatus("Processing...", false);
		Enum dir = null;
		try {
			dir = processor.back();
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}

		// Cleared before displayResults, so the rebuilt filter lists tick every value.
		clearSelected();
		// obtain the parsed messages from the CallFlowProcessor
		messages = processor.getMessages();
		components = processor.getRenderer().getComponents();
		filteredMessages = messages;

		displayResults(dir);
		// Paging also rebuilds the automata tabs.
		fillAutomataOutput();
		displayStatus("Call Flow Created.", false);
		rightPanel.setSelectedComponent(imagePanel);
	}

	/**
	 * Same steps as back, moving to the next page of messages instead.
	 */
	private void next() throws IOException, ImageTooLargeException, ParseException {
		displayStatus("Processing...", false);
		Enum dir = null;
		try {
			dir = processor.next();
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}

		clearSelected();
		// obtain the parsed messages from the CallFlowProcessor
		messages = processor.getMessages();
		components = processor.getRenderer().getComponents();
		filteredMessages = messages;

		displayResults(dir);
		fillAutomataOutput();
		displayStatus("Call Flow Created.", false);
		rightPanel.setSelectedComponent(imagePanel);
	}

	/**
	 * Returns the age window in milliseconds, or -1 when the filter is off: 3 HOURS gives 3 ×
	 * 3,600,000 = 10,800,000. A count that does not parse leaves -1.
	 */
	private long getLastModified() {
		long lastModified = -1;
		if (enableLastModified.isSelected()) {
			try {
				lastModified = Long.parseLong(numBox.getSelectedItem().toString());
				String selectedTime = timeBox.getSelectedItem().toString();

				if (selectedTime.equals(TIME.MINS.name())) {
					lastModified *= MIN_VAL;
				} else if (selectedTime.equals(TIME.HOURS.name())) {
					lastModified *= HOUR_VAL;
				} else if (selectedTime.equals(TIME.DAYS.name())) {
					lastModified *= DAY_VAL;
				} else if (selectedTime.equals(TIME.WEEKS.name())) {
					lastModified *= WEEK_VAL;
				}
			} catch (NumberFormatException e) {
				// do nothing
			}
		}
		return lastModified;
	}

	/**
	 * Forgets the filter choices so the next list rebuild ticks everything.
	 */
	private void clearSelected() {
		selectedComponents = null;
		selected = null;
	}

	/**
	 * Shows a message in the status line, in red with "Error:" for errors, together with a modal
	 * dialog, or in black with "Info:" otherwise. Nothing is shown while cancel is set, and before
	 * the status pane exists the message goes to standard error. The message text is placed into
	 * the HTML as it is.
	 */
	private void displayStatus(String message, boolean error) {
        	if(!cancel) {
				if (status != null) {
		            if (error) {
		                status.setText("<font size=\"" + STATUS_FONT_SIZE + "\" color=\"" + ERROR_COLOR + "\">" + "<b>Error:</b>" + " " + message + font2);
		                JOptionPane.showMessageDialog(dlg, message, "Error", JOptionPane.ERROR_MESSAGE);

		            } else {
		                status.setText("<font size=\"" + STATUS_FONT_SIZE + "\" color=\"" + NORMAL_COLOR + "\">" + "<b>Info:</b>" + " " + message + font2);
		            }
		        } else {
		            System.err.println(message);
		        }
            }
	}

	// MOUSE CALLBACKS

	public void mouseDragged(MouseEvent me) {
		// A drag is treated as a move, so hover tracking goes on while a mouse button is held.
		mouseMoved(me);
	}

	/**
	 * Tracks the pointer over the message image: a hand cursor over an arrow, the default cursor
	 * elsewhere. Nothing is done while the pointer is over the message popup or still inside the
	 * arrow found last.
	 */
	public void mouseMoved(MouseEvent me) {
		Object source = me.getSource();
		if (source.equals(msgImgLabel)) {
			if (overMsgInfo) {
				return;
			}

			int xVal = me.getX();
			int yVal = me.getY();

			if (rect != null && rect.contains(xVal, yVal)) {
				return;
			}

			int i = 0;
			// Each miss resets the cursor to default until a hit sets the hand and stops the loop,
			// so the cursor ends showing the result of the search.
			for (; i < arrows.size(); i++) {
				Rectangle r = arrows.get(i);
				if (r.contains(xVal, yVal)) {
					rect = r;
					Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					break;
				} else {
					Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			// i reaches the end only when no arrow contains the pointer, including when there are
			// no arrows; then the remembered arrow is dropped and the popup hidden.
			if (i >= arrows.size()) {
				rect = null;
				if (msgInfo.isVisible()) {
					msgInfo.setVisible(false);
				}
			}
		}
	}

	/**
	 * Places a popup at the pointer: the screen position minus the dialog's screen position,
	 * lifted by 25 pixels. With the pointer at (500, 400) and the dialog at (100, 50), the pane
	 * goes to (400, 325). The caret is reset so the pane shows its top, and it is sized to its
	 * preferred size.
	 */
	private void displayMessageInfo(String text, JEditorPane infoPane) {
		Point p = MouseInfo.getPointerInfo().getLocation();
		Point ladderLoc = dlg.getLocation();
		infoPane.setText(text);
		infoPane.setCaretPosition(0);
		infoPane.setLocation(p.x - ladderLoc.x, p.y - ladderLoc.y
					+ MOUSE_Y_CORRECTION);
		infoPane.setSize(infoPane.getPreferredSize());
		if (!infoPane.isVisible()) {
			infoPane.setVisible(true);
		}
	}

	/**
	 * Rebuilds both detail lists from the processor's messages and non-messages, index for index.
	 */
	private void getDetails(CallFlowProcessor p) {
		List<GenericMessage> msgs = p.getMessages();
		List<GenericMessage> nonMsgs = p.getNonMessages();

		msgDetails = new ArrayList<String>(16);
		nonMsgDetails = new ArrayList<String>(16);

		fillDetailLists(msgs, msgDetails);
		fillDetailLists(nonMsgs, nonMsgDetails);
	}

	/**
	 * Builds each entry's detail HTML from its field listing, a log file link and, when SIP is
	 * included, a SIP link; the index is embedded in the links so hyperlinkUpdate can find the
	 * entry again.
	 */
	private void fillDetailLists(List<GenericMessage> msgs, List<String> details) {
		for (int i = 0; i < msgs.size(); i++) {
			GenericMessage msg = msgs.get(i);
			String detail;
			if (sipmsgincluded) {
				detail = font1 + addLinks(msg) + font2 + addLogFileLink(i) + addSipMessageLink(i);
			} else {
				detail = font1 + addLinks(msg) + font2 + addLogFileLink(i);
	        }
			details.add(i, detail);
		}
	}

	/**
	 * Builds a centred log link for entry i; for 4 it is linkStart + "&msgId=4" + logLinkEnd
	 * inside a paragraph.
	 */
	private String addLogFileLink(int mouseCoord) {
		StringBuffer result = new StringBuffer(16);
		result.append("<p align=\"center\">");
		result.append(linkStart);
		result.append(logLinkMiddle);
		result.append(mouseCoord);
		result.append(logLinkEnd);
		result.append("</p>");
		return result.toString();
	}

	/**
	 * Same form as the log link, with the "&sipId=" marker so hyperlinkUpdate routes it to the SIP
	 * lookup.
	 */
	private String addSipMessageLink(int mouseCoord) {
		StringBuffer result = new StringBuffer(16);
		result.append("<p align=\"center\">");
		result.append(linkStart);
		result.append(sipMsgMiddle);
		result.append(mouseCoord);
		result.append(sipLinkEnd);
		result.append("</p>");
		return result.toString();
	}

	//For message details
	public void mouseClicked(MouseEvent me) {
		// Handles clicks on the advanced label and on arrows. For an arrow it writes an HTML page
		// with the anchors details, sipmsg and log that the upper pane's links point to, and shows
		// it in the Message Details tab. A wait cursor is set before the work starts.
		try{
        	int mouseCoord = -1;
			String strMsgDetails = " ";
			Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Object source = me.getSource();
			if (source.equals(advancedLabel)) {
				showHideAdvanced();
				Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				return;
			}
			int xVal = me.getX();
			int yVal = me.getY();
	 		// The loop does not stop at a hit, so when rectangles overlap the last one containing
	 		// the click wins.
	 		for (int i = 0; i < arrows.size(); i++) {
				Rectangle r = arrows.get(i);
				if (r.contains(xVal, yVal)) {
					rect = r;
					mouseCoord = i;
				}
			}
			if (mouseCoord == -1) {
				return;
			}

		        // The clicked arrow's index selects the message from the filtered list.
		        GenericMessage message = filteredMessages.get(mouseCoord);

				  strMsgDetails = strMsgDetails + "<a name=\"details\">" +
							             "<br>" +  "<br>" +
							           "<b>Message Details</b>" +
                                                           "<br>" +  "<br>" +  "<br>" +
							           "</a>";

				  // The field listing is taken from the processor's messages at the same index.
				  String strDetails1 = addLinks(processor.getMessages().get(mouseCoord));

                              	  strMsgDetails = strMsgDetails +   strDetails1;

			        // The SIP section is added only when SIP messages are included.
			        if(sipmsgincluded) {
					  strMsgDetails = strMsgDetails + "<a name=\"sipmsg\">" +
					  "<br>" +  "<br>" +
					   "<b>Detailed Sip Message</b>" +
					   "<br>" +  "<br>" +  "<br>" +
					   "</a>";


					String timestamp = message.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());
			        String correlationID = message.getProperty(CallFlowGUI.MSG_REQ_FIELDS.CORRELATIONID.name());
			        String messageTag = message.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSGTAG.name());
				    long startTime=0,endTime=0;

			        // The parse result is unused; a ParseException only skips reading the time
			        // window, which then stays at 0.
			        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH);
			        try {
						sdf.parse(timestamp);
							try {
								//Here the user specified collection/dynamic time is in UTC time stamp
								if(_collectTrace instanceof CallTracing){
									startTime = ((CallTracing)_collectTrace).getUTCStartTime();
									endTime = ((CallTracing)_collectTrace).getUTCStartTime();
								}else if(_collectTrace instanceof DynamicTracing) {
									startTime = ((DynamicTracing)_collectTrace).getUTCStartTime();
									endTime = ((DynamicTracing)_collectTrace).getUTCEndTime();
								}
							} catch(Exception e) {
								e.printStackTrace();
							}

				    } catch (ParseException e) {
						e.printStackTrace();
					}

					// A single key from this message's tag and correlation id; the first result is
					// used, and any exception during the lookup leaves sipMessage null.
					ArrayList<SIPMessage> searchSDIList = new ArrayList<SIPMessage>();
					String normalizedMsg = "";
					SIPMessage sipMessage = null;
					try {
						searchSDIList.add(new SIPMessage(messageTag, correlationID));
					    SDIQueryCriteria query = new SDIQueryCriteria(startTime, endTime, searchSDIList);
					    if(_collectTrace instanceof CallTracing){
							sipMessage = sipCallTracker.handleSDIInfo(query, matchingFileListFromServer, alreadyDownloadedFiles, filesDownloadedToClient, nodeNameMap).get(0);
						}else if(_collectTrace instanceof DynamicTracing) {
							System.out.println("the files to be searched are "+((DynamicTracing)_collectTrace).getFileLocation());
							// dynamic SIP parsing searches the files present locally
							sipMessage = sipCallTracker.handleSDIInfo(query, ((DynamicTracing)_collectTrace).getFileLocation()).get(0);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}

				    // A null result and an empty text both produce guidance chosen by tracing type
				    // instead of a message.
				    if(sipMessage != null) {
						if(sipMessage.getStrPreNormalizedMsg() != null) {
							normalizedMsg = sipMessage.getStrPreNormalizedMsg();
						}
						if(sipMessage.getNoOfOccurances() > 1) {
	                       normalizedMsg = "Pre Normalized Message:\n\n" + normalizedMsg + "Post Normalized Message:\n" + "\n" + sipMessage.getStrPostNormalizedMsg();
						}


						if(normalizedMsg.equals("")){
							if(_collectTrace instanceof CallTracing){
								strMsgDetails = strMsgDetails + "There is no SIP message to display! \n Please verify the following: \n 1.Check if the \"Enable SIP Call Processing Trace\" check box in \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\" is enabled\n 2.Check if the trace level is set to State Transition, Significant, Arbitrary or Detailed";
							} else if(_collectTrace instanceof DynamicTracing){
								String strTraceMessage = "There is no sip message to display! \n Please verify the following : \n 1.Check if the ";
								if(sipCallTracker.isInterleaveOn())
									strTraceMessage = strTraceMessage + "SDL files for the time duration of the call are present in the parent directory of the call logs";
								else
									strTraceMessage = strTraceMessage + "SDI files for the time duration of the call are present in the parent directory of the call logs";
								strTraceMessage = strTraceMessage + "\n 2.The logs have been collected with log level set to State Transition, Significant, Arbitrary or Detailed in \n \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\" ";
								strMsgDetails = strMsgDetails + strTraceMessage;
							}
						} else {
							// Quotes and angle brackets are replaced by entity names followed by a
							// space, so the SIP text is not taken as tags in the HTML pane.
							Pattern pattern1 = Pattern.compile("\"");
							normalizedMsg = pattern1.matcher(normalizedMsg).replaceAll("&quot ");

							Pattern pattern2 = Pattern.compile("<");
							normalizedMsg = pattern2.matcher(normalizedMsg).replaceAll("&lt ");

							Pattern pattern3 = Pattern.compile(">");
							normalizedMsg = pattern3.matcher(normalizedMsg).replaceAll("&gt ");

							strMsgDetails = strMsgDetails + normalizedMsg;
						}
			    } else {
			    	if(_collectTrace instanceof CallTracing){
						strMsgDetails = strMsgDetails + "There is no SIP message to display! \n Please verify the following: \n 1.Check if the \"Enable SIP Call Processing Trace\" check box in \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\" is enabled\n 2.Check if the trace level is set to State Transition, Significant, Arbitrary or Detailed\n";
					} else if(_collectTrace instanceof DynamicTracing){
						String strTraceMessage = "There is no sip message to display! \n Please verify the following : \n 1.Check if the ";
						if(sipCallTracker.isInterleaveOn())
							strTraceMessage = strTraceMessage + "SDL files for the time duration of the call are present in the parent directory of the call logs";
						else
							strTraceMessage = strTraceMessage + "SDI files for the time duration of the call are present in the parent directory of the call logs";
						strTraceMessage = strTraceMessage + "\n 2.The logs have been collected with log level set to State Transition, Significant, Arbitrary or Detailed in \n \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\"\n";
						strMsgDetails = strMsgDetails + strTraceMessage;
					}
				}

			}

			int sipMsgCount = strMsgDetails.split("<br>").length;

			strMsgDetails = strMsgDetails + "<a name=\"log\">" +
							             "<br>" +  "<br>" +
							           "<b>Message In Log File</b>" +
                                                        "<br>" +  "<br>" +  "<br>" +
							           "</a>";
			// Appends the log file lines returned by showMessageInLogFile.
			String msgInFile = showMessageInLogFile(message);

		    strMsgDetails = strMsgDetails + msgInFile;

		    // Newlines become <br> so the plain-text parts break lines in the HTML pane.
		    String str1 = "\n";
		    Pattern pattern = Pattern.compile(str1);
			Matcher matcher = pattern.matcher(strMsgDetails);
		    String str2 = "<br>";
			strMsgDetails= matcher.replaceAll(str2);
			// One pass joins pairs of breaks: four in a row become two, three become two.
			String str3 = "<br><br>";
			String str4 = "<br>";
			strMsgDetails = strMsgDetails.replaceAll(str3, str4);

			// Written to the lower pane, then the details tab is selected and the view starts at
			// the top.
			sipMsgPanel1.setText(strMsgDetails);
			rightPanel.setSelectedComponent(sipMsgPanel);
			sipMsgPanel1.setEditable(false);
            sipMsgPanel2.setEditable(false);
            sipMsgPanel1.setCaretPosition(0);
            Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    }catch(Exception e){
			System.out.println("encountered exception while fetching the message details"+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * For non-message labels, the value in labelMsgMap indexes nonMsgDetails.
	 */
	public void mouseEntered(MouseEvent me) {
		// Entering a popup marks the pointer as inside it; entering a non-message label shows that
		// entry's details in the non-message popup.
		Object source = me.getSource();
		if (source.equals(msgInfo)) {
			overMsgInfo = true;
		} else if (source.equals(nonMsgInfo)) {
			overNonMsgInfo = true;
			if (!nonMsgInfo.isVisible()) {
				nonMsgInfo.setVisible(true);
			}
		} else if (source.equals(advancedLabel)) {
			advancedLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if (source instanceof JLabel) {
			JLabel label = (JLabel) source;
			// Only labels made by displayNonMessages are in the map; other labels are ignored
			// here.
			if (labelMsgMap != null && labelMsgMap.containsKey(label)) {
				String details = nonMsgDetails.get(labelMsgMap.get(label));
				displayMessageInfo(details, nonMsgInfo);
			}
		}
	}

	/**
	 * Leaving a popup clears its flag and hides the non-message popup. Leaving a non-message label
	 * hides the popup unless the pointer is marked as inside it.
	 */
	public void mouseExited(MouseEvent me) {
		Object source = me.getSource();
		if (source.equals(msgInfo)) {
			overMsgInfo = false;
		} else if (source.equals(nonMsgInfo)) {
			overNonMsgInfo = false;
			if (nonMsgInfo.isVisible()) {
				nonMsgInfo.setVisible(false);
			}
		} else if (source.equals(advancedLabel)) {
			advancedLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else if (source instanceof JLabel) {
			JLabel label = (JLabel) source;
			if (labelMsgMap != null && labelMsgMap.containsKey(label)) {
				if (overNonMsgInfo) {
					return;
				}
				if (nonMsgInfo.isVisible()) {
					nonMsgInfo.setVisible(false);
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		// not used
	}

	public void mouseReleased(MouseEvent e) {
		// not used
	}

	/**
	 * Handles links activated in the popups; both popups are hidden first. A filter link ticks
	 * just its value and reruns the filter; a log link finds the entry by index and reads its log
	 * lines; a SIP link looks up the SIP message and shows its text.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			msgInfo.setVisible(false);
			nonMsgInfo.setVisible(false);
			URL url = event.getURL();
			if (url != null) {
				String link = url.toString();
				// The filter marker carries the message type after it, so its presence marks a
				// filter link.
				int idx = link.indexOf(filterLinkMiddle);
				if (idx != -1) {
					// The type is everything after the marker.
					String msgType = link.substring(idx + filterLinkMiddle.length());
					Map<String, CheckListManager> mLists = managers.get(msgType);
					if (mLists != null && mLists.size() > 0) {
						// The field name lies between '?' and the first '='; for text
						// "...?F=42&MSG_TYPE=T" the field is F, the value 42 and the type T.
						idx = link.indexOf(linkSeparator);
						if (idx != -1) {
							link = link.substring(idx + linkSeparator.length());
							idx = link.indexOf("=");
							if (idx != -1) {
								String fieldId = link.substring(0, idx);
								CheckListManager fieldManager = mLists.get(fieldId);
								if (fieldManager != null) {
									link = link.substring(idx + 1);
									idx = link.indexOf(filterLinkMiddle);
									if (idx != -1) {
										String fieldVal = link.substring(0, idx);
										// Ticks only this value, then runs the same path as the
										// Filter Results button.
										selectObject(fieldManager, fieldVal);
										handleAction(filterButton);
									}
								}
							}
						}
					}
				} else if ((idx = link.indexOf(logLinkMiddle)) != -1) {
					// The index after "&msgId=" picks from the filtered messages when the message
					// popup sent the link, otherwise from the non-messages.
					String msgIdx = link.substring(idx + logLinkMiddle.length());
					try {
						int mouseCoord = Integer.parseInt(msgIdx);
						GenericMessage msg = null;
						if (event.getSource().equals(msgInfo)) {
							msg = filteredMessages.get(mouseCoord);
						} else {
							msg = nonMessages.get(mouseCoord);
						}
						if (msg != null) {
							showMessageInLogFile(msg);
						}
					} catch (NumberFormatException e1) {
						// do nothing
					}
				} else if ((idx = link.indexOf(sipMsgMiddle)) != -1) {
					// Both markers are seven characters long, so the index starts right after
					// "&sipId=".
					String msgIdx = link.substring(idx + logLinkMiddle.length());
					try {
						Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						int mouseCoord = Integer.parseInt(msgIdx);
						GenericMessage msg = null;
						if (event.getSource().equals(msgInfo)) {
							msg = filteredMessages.get(mouseCoord);
						} else {
							msg = nonMessages.get(mouseCoord);
						}
						// Builds one lookup key from the entry's tag and correlation id, with the
						// time window read as in mouseClicked.
						String timestamp = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.TIMESTAMP.name());
						String correlationID = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.CORRELATIONID.name());
						String messageTag = msg.getProperty(CallFlowGUI.MSG_REQ_FIELDS.MSGTAG.name());
						long startTime=0,endTime=0;
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.ENGLISH);
						try {
							sdf.parse(timestamp);
							System.out.println("the time zone name is" + timezoneName);
								try {
									//Here the user specified collection/dynamic time is in UTC time stamp
									if(_collectTrace instanceof CallTracing){
										startTime = ((CallTracing)_collectTrace).getUTCStartTime();
										endTime = ((CallTracing)_collectTrace).getUTCStartTime();
									}else if(_collectTrace instanceof DynamicTracing) {
										startTime = ((DynamicTracing)_collectTrace).getUTCStartTime();
										endTime = ((DynamicTracing)_collectTrace).getUTCEndTime();
										System.out.println("the starttime in RTMTLadderDLg is "+startTime+"...the endtime is"+endTime);
									}
								} catch(Exception e2) {
									e2.printStackTrace();
								}
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						ArrayList<SIPMessage> searchSDIList = new ArrayList<SIPMessage>();
						searchSDIList.add(new SIPMessage(messageTag, correlationID));
						SDIQueryCriteria query = new SDIQueryCriteria(startTime, endTime, searchSDIList);

						if(_collectTrace instanceof CallTracing){
							searchSDIList = sipCallTracker.handleSDIInfo(query, matchingFileListFromServer, alreadyDownloadedFiles, filesDownloadedToClient, nodeNameMap);
						}else if(_collectTrace instanceof DynamicTracing) {
							System.out.println("the files to be searched are "+((DynamicTracing)_collectTrace).getFileLocation());
							// dynamic SIP parsing searches the files present locally
							searchSDIList = sipCallTracker.handleSDIInfo(query, ((DynamicTracing)_collectTrace).getFileLocation());
						}

						String normalizedMsg = "";
						// Only the first search result is used.
						SIPMessage sipMessage = searchSDIList.get(0);
						if(sipMessage != null) {
							if(sipMessage.getStrPreNormalizedMsg() != null)
							    normalizedMsg = sipMessage.getStrPreNormalizedMsg();
							if(sipMessage.getNoOfOccurances() > 1)
							    normalizedMsg = "Pre Normalized Message:\n\n" + normalizedMsg + "Post Normalized Message:\n" + "\n" + sipMessage.getStrPostNormalizedMsg();

							// Empty text gets the tracing-type guidance instead of a message.
							if(normalizedMsg.equals("")){
								if(_collectTrace instanceof CallTracing){
									sipMsgText.setText("There is no SIP message to display! \n Please verify the following: \n 1.Check if the \"Enable SIP Call Processing Trace\" check box in \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\" is enabled\n 2.Check if the trace level is set to State Transition, Significant, Arbitrary or Detailed");
								} else if(_collectTrace instanceof DynamicTracing){
									String strTraceMessage = "There is no sip message to display! \n Please verify the following : \n 1.Check if the ";
									if(sipCallTracker.isInterleaveOn())
										strTraceMessage = strTraceMessage + "SDL files for the time duration of the call are present in the parent directory of the call logs";
									else
										strTraceMessage = strTraceMessage + "SDI files for the time duration of the call are present in the parent directory of the call logs";
									strTraceMessage = strTraceMessage + "\n 2.The logs have been collected with log level set to State Transition, Significant, Arbitrary or Detailed in \n \"Unified Serviceability Webpage --> Trace --> Configuration --> CM Services --> Cisco CallManager\" ";
									sipMsgText.setText(strTraceMessage);
								}
							} else
							    sipMsgText.setText(normalizedMsg);
						}
						rightPanel.setSelectedComponent(sipMsgPanel);
						Utils.setCursor(dlg, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					} catch (NumberFormatException e1) {
						// do nothing
					}
			   }
			}
		}
	}

	private String showMessageInLogFile(GenericMessage msg) {
		String ret = "";
		File file = msg.getFile();
		int first = 1, last = 1;
		LineNumberReader reader = null;
		try {
			reader = new LineNumberReader(new FileReader(file));
			StringBuffer buffer = new StringBuffer(16);
			int start = first;
			if (last > MAX_LOG_LINES / 2) {
				start = last - MAX_LOG_LINES / 2;
			}
			String line = null;
			int linesRead = 0;
			while ((line = reader.readLine()) != null) {
				int currline = reader.getLineNumber();
				if (currline >= start) {
					buffer.append(line + "\n");
					linesRead++;
					if (linesRead >= MAX_LOG_LINES) {
						break;
					}
				}
			}
			ret = buffer.toString();
		} catch (IOException e) {
			ret = "The following error ocurred: " + e.toString();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				// do nothing
			}
		}
		return ret;
	}

	/**
	 * Splits on commas and trims each piece: " a , b" gives [a, b], "a,,b" keeps the empty middle
	 * entry, and null or empty input gives an empty list. Trailing commas add nothing because
	 * split drops trailing empty pieces.
	 */
	public static List<String> getIds(String listOfIds) {
		List<String> ids = new ArrayList<String>(16);
		if (listOfIds != null && listOfIds.length() > 0) {
			listOfIds.trim();
			String[] idAr = listOfIds.split(",");
			for (String id : idAr) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	// STATE CHANGE METHODS

	public void itemStateChanged(ItemEvent ie) {
		// The age-filter box enables both combo boxes; a template's Enabled box enables or
		// disables every component in that template's search grid.
		Object source = ie.getSource();
		if (source == enableLastModified) {
			boolean enable = false;
			if (enableLastModified.isSelected()) {
				enable = true;
			} else {
				enable = false;
			}
			numBox.setEnabled(enable);
			timeBox.setEnabled(enable);
		} else if (msgTypeChecks.containsKey(source)) {
			JCheckBox check = (JCheckBox) source;
			Template template = msgTypeChecks.get(check);
			if (template != null) {
				JPanel tab = searchPanels.get(template.getName());
				Component[] components = tab.getComponents();

				boolean enabled = false;
				if (check.isSelected()) {
					enabled = true;
				}

				for (Component comp : components) {
					// leave the check box enabled at all times
					if (!comp.equals(check)) {
						comp.setEnabled(enabled);
					}
				}
			}
		}
	}

	// ADJUSTMENT METHODS

	public void adjustmentValueChanged(AdjustmentEvent ae) {
		// Copies the message image's scroll positions to the panes beside it: scrolling 300 pixels
		// right moves the component header 300 pixels, and vertical scrolling moves the time
		// column.
		Object source = ae.getSource();
		if (source.equals(msgScrollPane.getHorizontalScrollBar())) {
			compScrollPane.getHorizontalScrollBar().setValue(ae.getValue());
		} else if (source.equals(msgScrollPane.getVerticalScrollBar())) {
			timeScrollPane.getVerticalScrollBar().setValue(ae.getValue());
		}
	}

	public void componentHidden(ComponentEvent e) {
		// not used currently
	}

	public void componentMoved(ComponentEvent e) {
		// not used currently
	}

	public void componentShown(ComponentEvent e) {
		// not used currently
	}


	/**
	 * No constants, so TemplateParser is given an empty optional-field list.
	 */
	public enum OPT_FIELDS {
	}

	/**
	 * The label field of non-messages; displayNonMessages shows entries only when it is present.
	 */
	public enum USER_REQ_FIELDS {
		MSG_LABEL;
	};

	/**
	 * These names are what TemplateParser receives as required message fields; property lookups in
	 * this class use CallFlowGUI.MSG_REQ_FIELDS instead.
	 */
	public enum MSG_REQ_FIELDS {
		SENDER,
		RECEIVER,
		TIMESTAMP,
		MSG_TYPE;
	};

	/**
	 * Extensions are listed in both cases, and each constant's name is added to the matching
	 * filter.
	 */
	public enum PCAP_EXTENSIONS {

		CAP, cap;
	}

	public enum LOG_EXTENSIONS {

		LOG, log, TXT, txt;
	}

	public enum XML_EXTENSIONS {
		XML, xml;
	}

	public enum HTML_EXTENSIONS {
		HTML, html, HTM, htm;
	}

	public enum IMAGE_EXTENSIONS {
		PNG, png;
	}

	/**
	 * Declaration order is the order shown in the unit combo box; getLastModified compares the
	 * chosen name with each.
	 */
	private enum TIME {
		MINS,
		HOURS,
		DAYS,
		WEEKS;
	}

	/**
	 * Copies the whole source file over the target through file channels, starting at position 0
	 * for the source's full size. A missing source copies nothing; a missing target is created
	 * first, and an existing one is truncated when its output stream opens.
	 */
	private static void copyFile(File sourceFile, File targetFile) throws IOException {
	  	if(!sourceFile.exists()){
	   		return;
	  	}
	  	if(!targetFile.exists()){
	   		targetFile.createNewFile();
	  	}
	    FileChannel source = null;
	    FileChannel destination = null;
	    source = new FileInputStream(sourceFile).getChannel();
	    destination = new FileOutputStream(targetFile).getChannel();
	    if (destination != null && source != null) {
	        destination.transferFrom(source, 0, source.size());
	    }
	    if (source != null) {
	        source.close();
	    }
	    if (destination != null) {
	        destination.close();
	    }
	}
}
