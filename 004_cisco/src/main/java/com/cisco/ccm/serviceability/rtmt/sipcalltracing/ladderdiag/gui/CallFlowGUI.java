/*
 * Swing window that parses chosen log and capture files with XML templates and draws the result as
 * a ladder diagram. Parsing is handed to a CallFlowProcessor, and the window then shows its
 * images, automata results, per-field filter lists, unparsed data and a log-file view. main builds
 * the instance and builds the window on the Swing event thread. The window is a left tabbed pane
 * (search, automata, filter, status bar) and a right tabbed pane (diagram, other data, log file,
 * navigation). Generate, filter, back and next all reach displayResults, which rebuilds images,
 * popups, navigation and filter lists. Between these runs the instance keeps the current message
 * lists, the checked filter values and maps from generated buttons to their data.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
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
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.commons.scxml.model.Transition;


/**
 * One instance is registered as the action, mouse, hyperlink, item and adjustment listener on most
 * widgets it builds. The callbacks work out what was used by comparing the event source with
 * stored fields or map keys, so any new widget needs both a listener registration and a branch.
 */
public class CallFlowGUI implements ActionListener, MouseMotionListener, MouseListener, 
														HyperlinkListener, ItemListener,	AdjustmentListener {
	/****************************************** STRINGS ********************************************/
	//debug stuff
	public static final boolean DEBUG = false;
	
	private static final String TOOL_NAME = "Call Flow Tool";
	
	//initial display size setting

	private static final double WIDTH_MULTI = 0.75;

	/**
	 * With WIDTH_MULTI, this is the share of the screen the frame asks for in sizeFrame. A 1920 by
	 * 1080 screen gives a 1440 by 810 frame.
	 */
	private static final double HEIGHT_MULTI = 0.75;
	
	//time conversion stuff
	private static final long MILLIS_VAL = 1000;
	/**
	 * Durations in milliseconds, built up from one second. A minute is 60,000, an hour 3,600,000,
	 * a day 86,400,000 and a week 604,800,000. getLastModified multiplies the chosen number by one
	 * of these.
	 */
	private static final long MIN_VAL = 60*MILLIS_VAL;
	private static final long HOUR_VAL = 60*MIN_VAL;
	private static final long DAY_VAL = 24*HOUR_VAL;
	private static final long WEEK_VAL = 7*DAY_VAL;
	
	//default behavior
	private static final Integer DFLT_NUM = 5;
	/**
	 * Must equal one of the TIME names placed in timeBox, or setSelectedItem in getModifiedPanel
	 * finds no match.
	 */
	private static final String DFLT_TIME = TIME.MINS.name();
	
	//stuff for drawing and formatting
	private Font title_font = null;
	/**
	 * Pixel width of the divider between the left and right halves of the frame.
	 */
	private static final int DIVIDER_SIZE = 6;	
	/**
	 * HTML font size attribute used in the status bar text and in the popup text through font1.
	 */
	private static final int STATUS_FONT_SIZE = 3;
	private static final String ERROR_COLOR = "red";
	private static final String NORMAL_COLOR = "black";
	
	/**
	 * Vertical pixel offset added in displayMessageInfo, which lifts a popup 25 pixels above the
	 * pointer position.
	 */
	private static final int MOUSE_Y_CORRECTION = -25;
	
	//html stuff
	private static final String font1 = "<font size=\"" + STATUS_FONT_SIZE + "\">";
	/**
	 * font1 and font2 wrap the property part of each popup text built in fillDetailLists.
	 */
	private static final String font2 = "</font>";
	
	/**
	 * Passed as the first argument to processor.process on every generate.
	 */
	private final String title = "Call Flow";
		
	/***************************************** REFERENCES *******************************************/
	//these data structures are to map mouse movements on the msgImg to display info boxes
	private List <Rectangle> arrows = null;
	/**
	 * Index i holds the popup HTML for the arrow whose rectangle is arrows.get(i). mouseMoved
	 * relies on the two lists having the same order.
	 */
	private List <String> msgDetails = null;
	/**
	 * Popup HTML for unparsed entries. It is read through the index stored in labelMsgMap for each
	 * label.
	 */
	private List <String> nonMsgDetails = null;
	
	//the main data structure returned from all processing
	private CallFlowProcessor processor = null;
	
	//templates
	private Map <String, Template> templates = null;
	
	//search panel related structures
	private Map <String, JPanel> searchPanels = null;
	/**
	 * Template name to search-field name to text field. It is filled by getTemplatePanel and read
	 * by getSearchParams to build the parser's search parameters.
	 */
	private Map <String, Map <String, JTextField>> searchFields = null;
	
	//filter panel structures
	private Map <JButton, CheckListManager > managerMap = null;
	/**
	 * Message type to field name to the check list of that field's values. fillFilterLists
	 * rebuilds it, and getSelectedFields and the filter links in hyperlinkUpdate read it.
	 */
	private Map <String, Map <String, CheckListManager> > managers = null;
	
	//keep track of the time
	private long lastModified = 0;
		
	/**
	 * Text that replaces the extension of a capture file to name its text dump. fillExtString sets
	 * it before getFiles calls dumpPcap.
	 */
	private String dumpExt = null;
	
	//these stuff deal with rectangle tracking to show info boxes
	private Rectangle rect = null;
	/**
	 * True while the pointer is inside the message popup. mouseMoved then returns early, so moving
	 * onto the popup does not hide it.
	 */
	private boolean overMsgInfo = false;
	private boolean overNonMsgInfo = false;
	
	//related components to the currently displayed image
	private Map <String, RenderingComponent> components = null;
	/**
	 * Messages of the current result page as returned by the processor. Filtering reads from this
	 * list and does not change it.
	 */
	private List<GenericMessage> messages = null;
	/**
	 * The subset currently drawn. After generate, back or next it is the same list object as
	 * messages.
	 */
	private List<GenericMessage> filteredMessages = null;
	
	/**
	 * Parsed entries that were not drawn as arrows, listed on the "Other parsed data" tab.
	 */
	private List <GenericMessage> nonMessages = null;
	/**
	 * Label on the unparsed-data tab mapped to its index in nonMsgDetails. It uses insertion order
	 * so entries keep their display order.
	 */
	private Map <JLabel, Integer> labelMsgMap = null;
	
	/**
	 * Maps from the buttons created in fillAutomataOutput and fillStatePanel to the data they act
	 * on. castButton looks up the pressed button in them.
	 */
	private Map <JButton, JSplitPane> panelMap = null;
	private Map <JButton, JSplitPane> pathPanelMap = null;
	private Map <JButton, String> pathIdMap = null;
	/**
	 * A "See" button in the automata grid mapped to the end state whose groups fillStatePanel
	 * lists.
	 */
	private Map <JButton, FinalState> stateMap = null;
	private Map <JButton, List <GenericMessage> > messageMap = null;
	/**
	 * A "Path" button mapped to the transitions of its group, which showPath lays out in a grid.
	 */
	private Map <JButton, List <Transition> > transitionMap = null;
	
	//keep track of the user's selected components and search fields
	private List <String> selectedComponents = null;
	/**
	 * Message type to field name to the values checked at the last filter run. null means no
	 * filter has been applied since the last generate, back or next, and the rebuilt lists then
	 * check every value.
	 */
	private Map <String, Map <String, List<String> > > selected = null;
	
	//directories for loading stuff quickly
	private File templateDir = null;
	/**
	 * Starting folder for the file chooser and the export chooser, or null when the constructor
	 * rejected it.
	 */
	private File logDir = null;
	/**
	 * Default folder for the detailed parsing logs, or null when the constructor rejected it.
	 */
	private File parseLogsDir = null;
	
	//references to the most recently created renderer
	private GenericRenderer renderer = null;
	
	//filter links for the search fields of each template
	private Map <String, Map <String, String> > linkMap = null;
	
    //things that will be used many times
    private static final String XML_EXT = XML_EXTENSIONS.xml.name();
    

	//SOME MORE HTML <a> STUFF
    private static final String linkSeparator = "?";
	/**
	 * Opening of each generated link. It carries linkSeparator so hyperlinkUpdate can find the
	 * field name after the first "?" in the link.
	 */
	private static final String linkStart = " (<a href=\"http://www.a.com/" + 
											linkSeparator;
	
	/**
	 * Marks a filter link. The text after it is the message type, and the text before it, after
	 * "field=", is the value to select.
	 */
	private static final String filterLinkMiddle = "&" + MSG_REQ_FIELDS.MSG_TYPE.name() + "=";
	
	/**
	 * Closes a filter link's anchor and gives it the visible text "Filter".
	 */
	private static final String filterLinkEnd = "\">Filter</a>)";
	
	/**
	 * Marks a log link. hyperlinkUpdate parses the text after it as the index of the message.
	 */
	private static final String logLinkMiddle = "&msgId=";
	private static final String msgLogFile = "See message in log file";
	/**
	 * Closes a log link with the text that getLogFilePanel also quotes in its hint.
	 */
	private static final String logLinkEnd = "\">" + msgLogFile + "</a>)";
	
	//some strings for displaying messages
	private static final String NO_TEMPLATES = "No templates are loaded.";
	
	//scrolling constants
	private static final int SCROLL_INCREMENT = 15;	
	
	//max number of lines to display in the log file when it's loaded
	private static final int MAX_LOG_LINES = 1000;
	
	//border styling
	private Border titledBorder = null;
	private Color bgColor = null;
	private Color rightPanelColor = null;
	
	//just for fine tuning
	private static final int BOTTOM_HEIGHT = 25;
	
	private static final String TETHEREAL = "tethereal -V -r ";
	
	/**
	 * Extra arguments for the dump command. fillArgString leaves it empty or starting with a
	 * space, so dumpAscii can append it directly after the quoted file name.
	 */
	private String tethereal_args = null;
	
	private static final String ABOUT = "<html><b>" + TOOL_NAME + "</b><br><br>Author: Sam Placeholder<br>" +
										"Contact: sam@mail.example<br>";
										
	private static final String INSTRUCTIONS = "<html><b>Instructions</b><br><br>Please visit the Wiki page " +
										"for instructions:<br>" +
										"<a href=\"\">http://wiki.example/display/Call+Flow+Tool</a><br>";
	
	private static final String DFLT_STATUS = "Info and Error messages will appear here.";
	/**
	 * The plain strings label the View menu item. The _LINK variants show the same words as a link
	 * in advancedLabel, and showHideAdvanced switches both together.
	 */
	private static final String SHOW_ADVANCED = "Show Advanced Search Options"; 
	private static final String HIDE_ADVANCED = "Hide Advanced Search Options"; 
	private static final String SHOW_ADVANCED_LINK = "<html><a href=\"\">" + SHOW_ADVANCED + "</a>"; 
	private static final String HIDE_ADVANCED_LINK = "<html><a href=\"\">" + HIDE_ADVANCED + "</a>"; 
	private static final String SHOW_TIMESTAMPS = "Show timestamps";
	private static final String HIDE_TIMESTAMPS = "Hide timestamps";
	private static final String SHOW_LEGEND = "Show legend";
	private static final String HIDE_LEGEND = "Hide legend";
	private static final String ENABLE_LOGS = "Enable detailed parsing logs"; 
	private static final String DISABLE_LOGS = "Disable detailed parsing logs"; 
	
	private static final String MESSAGES_IN_LOG = "Message in the log file:"; 
	private static final String NON_MESSAGE_DATA = "Non message data (mouse over the data for more info):";
	
	/**
	 * Default suffix shown in parseLogDirExt, which process passes on as the parsing-log file name
	 * suffix.
	 */
	private static final String LOG_EXT_ADDON = "_parsing.txt";
	private static final String PCAP_EXT_ADDON = "_dump.txt";
	
	/******************************************* FILTERS *********************************************/
	private ExtensionFilter imageFilter = null;
	/**
	 * Extension filters filled from the enums in getMenuBar. The export methods call accept to
	 * decide whether to add an extension, and dumpPcap calls it to find capture files.
	 */
	private ExtensionFilter htmlFilter = null;
	private ExtensionFilter xmlFilter = null;
	private ExtensionFilter logFilter = null;
	private ExtensionFilter pcapFilter = null;
	
	/****************************************** COMPONENTS ******************************************/
	//generic values for automata members and margin values
	private static final String HTML_START = "<html><b>";
	private static final String HTML_END = "</b>";
	/**
	 * Formats a ratio as a percentage with at most two decimals, so 0.25 gives "25%" and 1/3 gives
	 * "33.33%".
	 */
	private static final DecimalFormat PERCENT_FORMATTER = new DecimalFormat("###.##%");
	
	//String arrays for validating templates
	private List <String> msgRequiredFields = null;
	/**
	 * Lists of enum names, filled by fillFields and handed to TemplateParser to check each
	 * template.
	 */
	private List <String> userRequiredFields = null;
	private List <String> optionalFields = null;
	
	//GUI components
	private JFrame frame = null;
	
	private JTabbedPane leftPanel = null;
	private JTabbedPane rightPanel = null;
	
	//new search
	private JPanel searchPanel = null;
	/**
	 * The list model holds File objects added by addFiles. removeFiles and getFiles read them back
	 * as files.
	 */
	private JList fileList = null;
	private DefaultListModel fileListModel = null;
	private JButton addFilesButton = null;
	private JButton removeFilesButton = null;
	private JButton allFilesButton = null;
	private JButton noneFilesButton = null;
	private JFileChooser fileChooser = null;
	private JCheckBox enableLastModified = null;
	private JComboBox numBox = null;
	private JComboBox timeBox = null;
	/**
	 * Maps the "Enabled" box on each template tab to its template. process reads the checked ones,
	 * and itemStateChanged uses it to enable or disable that tab's fields. fillSearchParamPanel
	 * replaces the map on each rebuild.
	 */
	private Map <JCheckBox, Template> msgTypeChecks = null;
	private JButton generateButton = null;
	private JTabbedPane searchParamsPane = null;
	/**
	 * Hidden at start. advancedLabel and the View menu item toggle it through showHideAdvanced.
	 */
	private JPanel advancedPanel = null;
	private JLabel advancedLabel = null;
	
	//detailed parsing logs stuff
	private JCheckBox saveParseLogsCheck = null;
	private JTextField parseLogDirText = null;
	private JTextField parseLogDirExt = null;
	private JButton parseLogBrowseButton = null;
	private JFileChooser parseLogFileChooser = null;
	
	//tethereal args
	private JCheckBox dumpPcap = null;
	private JTextField tetherealArgs = null;
	private JTextField tetherealExt = null;
	
	//results
	private JLabel resultsLabel = null;
	private JButton backButton = null;
	private JButton nextButton = null;
	
	//automata
	private JPanel automataPanel = null;
	private JTabbedPane autoPane = null;
	private JScrollPane automataScroller = null;
	
	//filter
	private JPanel filterPanel = null;
	private CheckListManager componentListManager = null;
	private JButton componentAllButton = null;
	private JButton componentNoneButton = null;
	private JButton filterButton = null;
		
	private JTabbedPane filterPane = null;
	private JLabel filterLabel = null;
	/**
	 * Message type to the label inside its filter tab that shows how many messages of that type
	 * are drawn.
	 */
	private Map <String, JLabel> msgNumMap = null;
	
	//images
	private JPanel imagePanel = null;
	private JScrollPane compScrollPane = null;
	private JScrollPane msgScrollPane = null;
	private JScrollPane timeScrollPane = null;
	private JScrollPane legendScrollPane = null;
	
	private ImageIcon compImg = null;
	private JLabel compImgLabel = null;
	
	private ImageIcon msgImg = null;
	private JLabel msgImgLabel = null;
	
	private ImageIcon keyImg = null;
	private JLabel keyImgLabel = null;
	
	
	private ImageIcon timeImg = null;
	private JLabel timeImgLabel = null;

	//non-msg info
	private JPanel nonMsgPanel = null;
	private JScrollPane nonMsgScroller = null;
	
	//status bar
	private JPanel statusPanel = null;
	/**
	 * HTML status line. displayStatus writes to System.err while this is still null.
	 */
	private JEditorPane status = null;
	
	//display information about messages onmouseover the msgImg
	private JEditorPane msgInfo = null;
	/**
	 * Popup for unparsed entries, shown from mouseEntered on their labels. Like msgInfo, it sits
	 * on the frame's popup layer.
	 */
	private JEditorPane nonMsgInfo = null;
	
	//menu components and actions
	private JFileChooser exportChooser = null;
	private JFileChooser templateChooser = null;

	private JMenuItem saveImage = null;
	private JMenuItem saveWebpage = null;
	private JMenuItem exit = null;
	private JMenuItem viewAdvanced = null;
	private JMenuItem viewTime = null;
	private JMenuItem viewKey = null;
	private JMenuItem loadTemplate = null;
	private JMenuItem enableLogs = null;
	private JMenuItem instructions = null;
	private JMenuItem about = null;
	
	/**
	 * Built on first use in about() and reused after that. instructionsPane is handled the same
	 * way.
	 */
	private JEditorPane aboutPane = null;
	private JEditorPane instructionsPane = null;
	
	//log file display
	private JPanel logPanel = null;
	/**
	 * Shows a window of a message's source file, filled and highlighted by showMessageInLogFile.
	 */
	private JTextArea logFileText = null;
	private JScrollPane logFileScroller = null;

	//field names used to validate templates
	public enum OPT_FIELDS { }
	
	/**
	 * The property whose value labels an unparsed entry. Entries without it are left out of the
	 * list.
	 */
	public enum USER_REQ_FIELDS { MSG_LABEL }
	
	//these are fields that must be in the template's config file
	//you can add some if you like
	public enum MSG_REQ_FIELDS { SENDER, RECEIVER, TIMESTAMP,
								 /**
								  * Properties every parsed message must carry. The GUI reads
								  * SENDER, RECEIVER and MSG_TYPE to filter, and TemplateParser
								  * gets the full list to check templates.
								  */
								 MSG_TYPE, CORRELATIONID, MSGTAG }
	
	//file extension filters
	public enum PCAP_EXTENSIONS { CAP, cap }
	/**
	 * Enum names are used as the extension strings, in both letter cases, when the filters are
	 * filled.
	 */
	public enum LOG_EXTENSIONS { LOG, log, TXT, txt }
	
	/**
	 * XML_EXT takes the lower-case name, so parseTemplates picks up files ending exactly in ".xml"
	 * when it scans the template folder.
	 */
	public enum XML_EXTENSIONS { XML, xml }
	
	public enum HTML_EXTENSIONS {  HTML, html, HTM, htm }

	public enum IMAGE_EXTENSIONS { PNG, png }
	
	//enum for the lengths of times
	private enum TIME { MINS, HOURS, DAYS, WEEKS }
	
	/*************************************** MAIN FUNCTION *****************************************/
	//main function just creates instance of this and calls the method that displays GUI
	public static void main(String[] args) {
		// Positional arguments: template folder, log folder, parsing-log folder. Any argument not
		// given becomes a File built from an empty path and goes through the same checks in the
		// constructor.
		String templateDirPath = "";
		String logDirPath = "";
		String parseLogsDirPath = "";
		
		if (args.length > 0)
			templateDirPath = args[0];
		
		if (args.length > 1)
			logDirPath = args[1];
		
		if (args.length > 2)
			parseLogsDirPath = args[2];
		

		// The constructor only stores the folders, so it can run off the event thread. All widgets
		// are created later in displayGUI inside invokeLater.
		final CallFlowGUI myGUI = new CallFlowGUI(new File(templateDirPath), new File(logDirPath), 
											new File(parseLogsDirPath));

		//this is how you create the GUI using a swing thread (thread safety)
		SwingUtilities.invokeLater(new Runnable() {
			// An IOException from building the window is only printed, and no frame is shown in
			// that case.
			public void run() {
				try { 
					myGUI.displayGUI();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
								 
	/**************************************** CONSTRUCTOR ******************************************/
	public CallFlowGUI(File templateDir, File logDir, File parseLogsDir) {
		// Each folder is kept only if it exists and is a directory, otherwise null. The choosers
		// then keep their default folder, and loadDefaultTemplates skips loading with no status
		// message.
		if (templateDir != null && templateDir.exists() && templateDir.isDirectory())
			this.templateDir = templateDir;
		else
			this.templateDir = null;
		
		if (logDir != null && logDir.exists() && logDir.isDirectory())
			this.logDir = logDir;
		else
			this.logDir = null;
		
		if (parseLogsDir != null && parseLogsDir.exists() && parseLogsDir.isDirectory())
			this.parseLogsDir = parseLogsDir;
		else
			this.parseLogsDir = null;
	}

								 
	/************************************** MAIN GUI METHOD ****************************************/
	//this method displays the GUI
  	public void displayGUI() throws IOException {
  		//it just makes the GUI look more native
  		try {
  			// Set before any component is created so the whole window uses the system look. If
  			// that fails, frames fall back to decorations drawn by Swing.
  			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
  		} catch (Exception ex) {
  			//if we can't set the look and feel, at least decorate the frames as windows even on mac
  			JFrame.setDefaultLookAndFeelDecorated(true);
  		}
  		
  		//create, format the title font
  		title_font = (Font) UIManager.get("TitledBorder.font");
  		
  		//get the titled border for formatting purposes
  		titledBorder = new TitledBorder("").getBorder();
  		
  		//get the default background color (used the whole GUI)
  		bgColor = new JPanel().getBackground();
  		
  		//set the right panel color
  		rightPanelColor = Color.WHITE;
  		
  		//create frame and set location
  		frame = new JFrame(TOOL_NAME);
  		
  		// Sets the preferred size and position before pack(), which then sizes the frame to it.
  		sizeFrame(frame);
  		
  		//create other components
  		Container leftPanel = getLeftPanel();
  		// Left panel first: it loads the default templates and creates the status pane that later
  		// steps write to. The right panel and menu bar follow, and they only need the folders and
  		// colours set above.
  		Container rightPanel = getRightPanel();
  		// getMenuBar also creates the extension filters and choosers used by export, template
  		// loading and dumpPcap.
  		JMenuBar menuBar = getMenuBar();
  		
  		// Must run after the frame exists because it adds the popups to the frame's layered pane.
  		makeToolTipPane();
  		
  		//create the split pane (divides it into two panes, one for configuration, one for display)
  		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
  		
  		//get the divider from the pane and make it unobstrusive
  		BasicSplitPaneDivider divider = ((BasicSplitPaneUI)splitPane.getUI()).getDivider();
  		
  		// The divider takes the window's background colour so it blends in, and its black
  		// foreground draws the one-touch arrows.
  		divider.setBackground(bgColor);
  		divider.setForeground(Color.BLACK);
  		
  		splitPane.setOpaque(false);
  		
  		// Adds the small arrows that collapse one side fully with a single click.
  		splitPane.setOneTouchExpandable(true);
  		splitPane.setDividerSize(DIVIDER_SIZE);
  		
  		JPanel contentPanel = new JPanel(new BorderLayout());
  		contentPanel.setBackground(bgColor);
  		contentPanel.add(splitPane, BorderLayout.CENTER);
  		
  		frame.setContentPane(contentPanel);
  		
  		//add the frame, menu bar to the frame
  		frame.setJMenuBar(menuBar);
  		
  		//let the magic happen and show the display
  		frame.pack();
  		frame.setVisible(true);
  	}
  		  	
  	private void makeToolTipPane() {
  		// The two popups are HTML panes on the frame's POPUP_LAYER, so setLocation in
  		// displayMessageInfo places them over the other content. They listen to themselves so that
  		// entering them sets the "over popup" flags and their links reach hyperlinkUpdate.
  		msgInfo = new JEditorPane();
  		msgInfo.setEditable(false);
  		msgInfo.setEditorKit(new HTMLEditorKit());
  		msgInfo.setBorder(new CompoundBorder(new LineBorder(Color.BLACK, 1), new EmptyBorder(5, 5, 5, 5)));
  		msgInfo.setBackground(Color.WHITE);
  		msgInfo.setVisible(false);
  		
  		msgInfo.addMouseMotionListener(this);
  		msgInfo.addMouseListener(this);
  		msgInfo.addHyperlinkListener(this);
  		
  		// Placeholder text. displayMessageInfo replaces it before a popup is first shown.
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
  		
  		// No arrow is under the pointer yet. mouseMoved sets this field when it finds one.
  		rect = null;

  		overMsgInfo = false;
  		
  		// Both popups start hidden and are sized in displayMessageInfo.
  		frame.getLayeredPane().add(msgInfo, JLayeredPane.POPUP_LAYER);
  		frame.getLayeredPane().add(nonMsgInfo, JLayeredPane.POPUP_LAYER);
  	}
  	
  	private Container getStatusPanel() {
  		// Creating the pane turns displayStatus from printing to System.err into writing HTML
  		// here. Messages raised earlier, such as template load errors in makeSearchPanel, go only
  		// to the console.
  		status = new JEditorPane();
  		status.setEditable(false);
  		status.setEditorKit(new HTMLEditorKit());
  		status.setOpaque(false);
  		
  		displayStatus(DFLT_STATUS, false);
  		
  		statusPanel = new JPanel(new BorderLayout());
  		statusPanel.setBackground(bgColor);
  		statusPanel.add(status, BorderLayout.WEST);
  		
  		// Keeps the computed width but fixes the height at BOTTOM_HEIGHT, so the status bar
  		// matches the navigation bar on the right.
  		statusPanel.setPreferredSize(new Dimension(statusPanel.getPreferredSize().width, BOTTOM_HEIGHT));
  		
  		return statusPanel;
  	}
  	
  	/*************************************** MENU METHODS *******************************************/
  	
  	private JMenuBar getMenuBar() {
  		//create the file menu
  		saveImage = new JMenuItem("Save Image");
  		// Each menu item registers this instance. handleAction tells them apart by comparing the
  		// source with these fields.
  		saveImage.addActionListener(this);
  		
  		saveWebpage = new JMenuItem("Save As Webpage");
  		saveWebpage.addActionListener(this);
  		
  		exit = new JMenuItem("Exit");
  		exit.addActionListener(this);
  		
  		JMenu fileMenu = new JMenu("File");
  		fileMenu.add(saveImage);
  		fileMenu.add(saveWebpage);
  		fileMenu.add(exit);
  		
  		//view menu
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
  		
  		//help menu
  		instructions = new JMenuItem("Instructions");
  		instructions.addActionListener(this);
  		
  		about = new JMenuItem("About");
  		about.addActionListener(this);
  		
  		//templates
  		loadTemplate = new JMenuItem("Load template(s)...");
  		loadTemplate.addActionListener(this);
  		
  		// Its text switches between enable and disable in parseLogsCheck, so it always matches
  		// saveParseLogsCheck.
  		enableLogs = new JMenuItem(ENABLE_LOGS);
  		enableLogs.addActionListener(this);
  		
  		JMenu templatesMenu = new JMenu("Templates");
  		templatesMenu.add(loadTemplate);
  		templatesMenu.add(enableLogs);
  		
  		JMenu helpMenu = new JMenu("Help");
  		helpMenu.add(instructions);
  		helpMenu.add(about);
  		
  		//create main bar
  		JMenuBar bar = new JMenuBar();
  		bar.add(fileMenu);
  		bar.add(viewMenu);
  		bar.add(templatesMenu);
  		bar.add(helpMenu);
  		
  		//create file choosers for loading templates and saving images
  		templateChooser = new JFileChooser();
  		// Allows several template files to be picked in one dialog. loadTemplates passes them all
  		// to parseTemplates.
  		templateChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  		templateChooser.setMultiSelectionEnabled(true);
  		
  		//only set the current directory if it is not null
  		if (templateDir != null)
  			templateChooser.setCurrentDirectory(templateDir);
  		
  		// Shared by image and webpage export. Each export sets its own filter before showing the
  		// dialog.
  		exportChooser = new JFileChooser();
  		exportChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  		exportChooser.setMultiSelectionEnabled(false);
  		
  		//only set the current directory if it is not null
  		if (logDir != null)
  			exportChooser.setCurrentDirectory(logDir);
  		
  		//create filters for image files, html files
  		imageFilter = new ExtensionFilter();
  		// The five filters start empty and get their extensions from the enum loops below.
  		htmlFilter = new ExtensionFilter();
  		xmlFilter = new ExtensionFilter();
  		logFilter = new ExtensionFilter();
  		pcapFilter = new ExtensionFilter();
  		
  		// The filters are filled from enum names, so the accepted extensions change when the enums
  		// change.
  		for (IMAGE_EXTENSIONS ext : IMAGE_EXTENSIONS.values())
  			imageFilter.addExtension(ext.name());
  		
  		for (HTML_EXTENSIONS ext : HTML_EXTENSIONS.values())
  			htmlFilter.addExtension(ext.name());
  		
  		for (XML_EXTENSIONS ext : XML_EXTENSIONS.values())
  			xmlFilter.addExtension(ext.name());
  		
  		for (LOG_EXTENSIONS ext : LOG_EXTENSIONS.values())
  			logFilter.addExtension(ext.name());
  		
  		for (PCAP_EXTENSIONS ext : PCAP_EXTENSIONS.values())
  			pcapFilter.addExtension(ext.name());
  		
  		return bar;
  	}
  	
  	/********************************** STARTUP PANEL METHODS **************************************/
  	private void makeSearchPanel() throws IOException {
  		// Builds the "New Search" tab: file list with its buttons, template search tabs, the
  		// generate button, and the hidden advanced options under a show/hide link. The result goes
  		// to searchPanel.
  		addFilesButton = new JButton("Add File(s)...");
  		addFilesButton.setOpaque(false);
  		
  		removeFilesButton = new JButton("Remove File(s)");
  		removeFilesButton.setOpaque(false);
  		
  		allFilesButton = new JButton("All");
  		allFilesButton.setOpaque(false);
  		
  		noneFilesButton = new JButton("None");
  		noneFilesButton.setOpaque(false);
  		
  		addFilesButton.addActionListener(this);
  		removeFilesButton.addActionListener(this);
  		allFilesButton.addActionListener(this);
  		noneFilesButton.addActionListener(this);
  		
  		fileChooser = new JFileChooser();
  		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  		fileChooser.setMultiSelectionEnabled(true);
  		
  		if (logDir != null)
  			fileChooser.setCurrentDirectory(logDir);
  		
  		fileListModel = new DefaultListModel();
  		fileList = new JList(fileListModel);
  		JScrollPane fileListPane = new JScrollPane(fileList, 
  												JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
  												JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

  		JPanel fileButtonsPanel = new JPanel();
  		fileButtonsPanel.setOpaque(false);
  		fileButtonsPanel.add(addFilesButton);
  		fileButtonsPanel.add(removeFilesButton);
  		fileButtonsPanel.add(allFilesButton);
  		fileButtonsPanel.add(noneFilesButton);
  		
  		JPanel filesPanel = new JPanel(new BorderLayout(0, 5));
  		filesPanel.setOpaque(false);
  		filesPanel.setBorder(new TitledBorder(new EmptyBorder(0, 0, 0, 0), "Files to parse:"));
  		filesPanel.add(fileListPane, BorderLayout.CENTER);
  		filesPanel.add(fileButtonsPanel, BorderLayout.SOUTH);
  		
  		//to prevent it from resizing too much
  		filesPanel.setPreferredSize(fileListPane.getPreferredSize());
  		
  		//now create the advanced options stuff
  		makeAdvancedPanel();
  		
  		//now create the search parameters
  		makeSearchParamPanel();
  		
  		//create btn
  		generateButton = new JButton("Generate Call Flow");
  		generateButton.setOpaque(false);
  		generateButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
  		generateButton.addActionListener(this);
  		
  		// Vertical space in pixels between the file list, the search tabs and the generate button.
  		int gap = 16;
  		
  		JPanel optionsPanel = new JPanel();
  		optionsPanel.setOpaque(false);
  		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
  		optionsPanel.setBorder(new CompoundBorder(titledBorder, new EmptyBorder(10, 0, 10, 0)));
  		optionsPanel.add(filesPanel);
  		optionsPanel.add(Box.createVerticalStrut(gap));
  		optionsPanel.add(searchParamsPane);
  		optionsPanel.add(Box.createVerticalStrut(gap));
  		optionsPanel.add(generateButton);
  		
  		// Looks like a link but is a label. mouseClicked toggles the advanced panel, and
  		// mouseEntered and mouseExited switch the cursor.
  		advancedLabel = new JLabel(SHOW_ADVANCED_LINK);
  		advancedLabel.addMouseListener(this);
  		
  		JPanel centerPanel = new JPanel(new BorderLayout(5, 10));
  		centerPanel.add(optionsPanel, BorderLayout.CENTER);
  		centerPanel.add(advancedLabel, BorderLayout.SOUTH);
  		
  		JPanel northPanel = new JPanel(new BorderLayout());
  		northPanel.setOpaque(false);
  		northPanel.add(centerPanel, BorderLayout.CENTER);
  		// Placed under the link, so showing advancedPanel pushes nothing above it out of view.
  		northPanel.add(advancedPanel, BorderLayout.SOUTH);
  		
  		JPanel wrapperPanel = new JPanel(new BorderLayout());
  		wrapperPanel.setOpaque(false);
  		wrapperPanel.add(northPanel, BorderLayout.NORTH);
  		
  		// Everything in the tab scrolls together, so the advanced options stay reachable when they
  		// make the tab taller than the window.
  		JScrollPane searchScroller = new JScrollPane(wrapperPanel, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		searchScroller.setOpaque(false);
		searchScroller.getViewport().setOpaque(false);
		searchScroller.setBorder(BorderFactory.createEmptyBorder());
  		
  		searchPanel = new JPanel(new BorderLayout());
  		searchPanel.setBackground(bgColor);
  		searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
  		searchPanel.add(searchScroller, BorderLayout.CENTER);
  	}
  	
  	/**
  	 * Builds the advanced options: the "newer than" time limit, the detailed parsing-log folder
  	 * and suffix, and the capture dump options. They are stacked in advancedPanel, which starts
  	 * hidden.
  	 */
  	private void makeAdvancedPanel() throws IOException {
  		JPanel modifiedPanel = getModifiedPanel();
  		
  		JPanel timestampPanel = new JPanel(new BorderLayout());
  		timestampPanel.setOpaque(false);
  		timestampPanel.setBorder(new TitledBorder(new EmptyBorder(0, 0, 0, 0), "Timestamps from the last:"));
  		timestampPanel.add(modifiedPanel, BorderLayout.CENTER);
  		
  		//this panel allows you to choose where the parsing logs get saved (for debugging)
  		saveParseLogsCheck = new JCheckBox("Enable (recommended only for debugging templates)", false);
  		saveParseLogsCheck.setOpaque(false);
  		saveParseLogsCheck.addActionListener(this);
  		
  		parseLogDirText = new JTextField(10);
  		// getCanonicalPath can throw IOException, which is why this method and its callers declare
  		// it.
  		if (parseLogsDir != null)
  			parseLogDirText.setText(parseLogsDir.getCanonicalPath());
  		
  		parseLogDirExt = new JTextField(10);
  		// Starts with the default suffix. process rejects an empty suffix when parsing logs are
  		// enabled.
  		parseLogDirExt.setText(LOG_EXT_ADDON);
  		
  		parseLogBrowseButton = new JButton("Browse...");
  		parseLogBrowseButton.setOpaque(false);
  		parseLogBrowseButton.addActionListener(this);
  		
  		//disable parse logs field at first
  		parseLogDirExt.setEnabled(false);
  		// The folder field, suffix and browse button stay disabled until saveParseLogsCheck is
  		// ticked. parseLogsCheck handles that.
  		parseLogDirText.setEnabled(false);
  		parseLogBrowseButton.setEnabled(false);
  		
  		parseLogFileChooser = new JFileChooser();
  		// Directories only, because the chosen path becomes the folder that parsing logs are
  		// written into.
  		parseLogFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  		parseLogFileChooser.setMultiSelectionEnabled(false);
  		
  		if (parseLogsDir != null)
  			parseLogFileChooser.setCurrentDirectory(parseLogsDir);
  		
  		JPanel dirPanel = new JPanel(new BorderLayout(5,0));
  		dirPanel.setOpaque(false);
  		dirPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Directory"));
  		dirPanel.add(parseLogDirText, BorderLayout.CENTER);
  		dirPanel.add(parseLogBrowseButton, BorderLayout.EAST);
  		
  		JPanel extPanel = new JPanel(new BorderLayout(5,0));
  		extPanel.setOpaque(false);
  		extPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), 
  											"Append to the filename:"));
  		extPanel.add(parseLogDirExt, BorderLayout.CENTER);
  		
  		JPanel fieldsPanel = new JPanel();
  		fieldsPanel.setOpaque(false);
  		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
  		fieldsPanel.add(dirPanel);
  		fieldsPanel.add(extPanel);
  		
  		JPanel logsPanel = new JPanel(new BorderLayout(5, 10));
  		logsPanel.setOpaque(false);
  		logsPanel.setBorder(new TitledBorder(titledBorder, "Create detailed parsing logs", 
  											TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
  		logsPanel.add(saveParseLogsCheck, BorderLayout.NORTH);
  		logsPanel.add(fieldsPanel, BorderLayout.CENTER);

  	  	//this panel allows you to choose what args to run on the pcap 
  		JPanel tetherealPanel = getTetherealPanel();
  		
  		int gap = 8;
  		// Holds the three option groups separated by 8-pixel gaps. It is placed in makeSearchPanel
  		// and toggled by showHideAdvanced.
  		advancedPanel = new JPanel();
  		advancedPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
  		advancedPanel.setLayout(new BoxLayout(advancedPanel, BoxLayout.Y_AXIS));
  		advancedPanel.setOpaque(false);
  		advancedPanel.add(modifiedPanel);
  		advancedPanel.add(Box.createVerticalStrut(gap));
  		advancedPanel.add(logsPanel);
  		advancedPanel.add(Box.createVerticalStrut(gap));
  		advancedPanel.add(tetherealPanel);
  		
  		// Hidden until the user asks for advanced options.
  		advancedPanel.setVisible(false);
  	}
  	
  	/**
  	 * Builds the capture options: a box that turns on converting capture files to text, extra
  	 * command arguments, and the suffix for the text files.
  	 */
  	private JPanel getTetherealPanel() {
  		// Ticked by default, so getFiles converts files the capture filter accepts before parsing
  		// unless the user unticks it. Its action toggles the two text fields.
  		dumpPcap = new JCheckBox("Dump .cap files to ASCII", true);
  		dumpPcap.addActionListener(this);
  		
  		JLabel argsLabel = new JLabel("Tethereal arguments:");
  		tetherealArgs = new JTextField(10);
  		
  		JLabel extLabel = new JLabel("Append to filename:");
  		tetherealExt = new JTextField(10);
  		// Default dump suffix. fillExtString rejects an empty value with an IOException.
  		tetherealExt.setText("_dump.txt");
  		
  		//to make stuff line up pretty
  		extLabel.setPreferredSize(argsLabel.getPreferredSize());
  		
		JPanel argsPanel = new JPanel(new BorderLayout(5,5));
		argsPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		argsPanel.add(argsLabel, BorderLayout.WEST);
		argsPanel.add(tetherealArgs, BorderLayout.CENTER);
  		
		JPanel extPanel = new JPanel(new BorderLayout(5,5));
		extPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		extPanel.add(extLabel, BorderLayout.WEST);
		extPanel.add(tetherealExt, BorderLayout.CENTER);
		
		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
		fieldsPanel.add(argsPanel);
		fieldsPanel.add(extPanel);
		
		JPanel pcapPanel = new JPanel(new BorderLayout());
		pcapPanel.setBorder(new TitledBorder(titledBorder, "PCAP file options", 
											TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		pcapPanel.add(dumpPcap, BorderLayout.NORTH);
		pcapPanel.add(fieldsPanel, BorderLayout.CENTER);
		
  		return pcapPanel;		
  	}
  	
  	private void makeSearchParamPanel() {
  		// Must run first: it fills templates, which fillSearchParamPanel reads right after.
  		loadDefaultTemplates();
  		
  		searchParamsPane = new JTabbedPane();
  		searchParamsPane.setOpaque(false);
  		
  		searchParamsPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), 
  				"Search parameters (separate with commas):"));
		
		// Created once here. fillSearchParamPanel clears and refills them on every template load.
		searchPanels = new HashMap<String, JPanel>(16);
		searchFields = new HashMap<String, Map<String, JTextField>>(16);

		fillSearchParamPanel();
  	}
  	
  	private void fillSearchParamPanel() {
  		// Replaced on each rebuild. Boxes from the previous tabs are no longer keys, so process
  		// and itemStateChanged ignore them.
  		msgTypeChecks = new HashMap<JCheckBox, Template>(16);
  		
  		// Clears the tabs and both maps so templates that were reloaded do not leave stale fields
  		// behind.
  		searchParamsPane.removeAll();
  		searchPanels.clear();
  		searchFields.clear();
  		
  		// With no templates, one "Search" tab shows a notice. process refuses to run in that
  		// state.
  		if (templates.isEmpty()) {
  			JLabel label = new JLabel(NO_TEMPLATES);
  			
  			JPanel panel = new JPanel();
  			panel.add(label);
  			
  			searchParamsPane.addTab("Search", panel);
  		} else {
			// One tab per template in HashMap order, so the tab order is not the order the
			// templates were loaded.
			for (String name : templates.keySet()) {
				JPanel panel = getTemplatePanel(templates.get(name), name);

				searchParamsPane.addTab(name, panel);
			}
  		}  		
  	}
  	
  	/**
  	 * Lays out a template tab: an "Enabled" box above a two-column grid of field name and text
  	 * field for each search field. It registers the fields in searchFields, the field grid in
  	 * searchPanels and the box in msgTypeChecks.
  	 */
  	private JPanel getTemplatePanel(Template t, String name) {
		//create fields for fields for parsing
		JPanel fieldsPanel = new JPanel(new GridBagLayout());
		fieldsPanel.setOpaque(false);
		fieldsPanel.setBorder(BorderFactory.createEmptyBorder());

		GridBagConstraints labelConst = new GridBagConstraints();
		labelConst.gridx = 0;
		labelConst.anchor = GridBagConstraints.WEST;
		labelConst.weightx = 0;
		labelConst.insets = new Insets(0, 5, 2, 5);

		GridBagConstraints fieldConst = new GridBagConstraints();
		fieldConst.fill = GridBagConstraints.HORIZONTAL;
		fieldConst.anchor = GridBagConstraints.CENTER;
		fieldConst.gridx = 1;
		fieldConst.weightx = 1;
		fieldConst.insets = new Insets(0, 5, 2, 5);

		Map<String, JTextField> fieldMap = new HashMap<String, JTextField>(16);

		// Grid row counter. Label and field share a row, with the label column fixed and the field
		// column taking spare width.
		int row = 0;
		for (String searchField : t.getSearchFields()) {
			JLabel fieldLabel = new JLabel(searchField);
			fieldLabel.setOpaque(false);
			JTextField fieldText = new JTextField(10);
			fieldText.setOpaque(false);

			labelConst.gridy = row;
			fieldConst.gridy = row;
			fieldsPanel.add(fieldLabel, labelConst);
			fieldsPanel.add(fieldText, fieldConst);
			fieldMap.put(searchField, fieldText);

			row++;
		}

		// Keyed by tab name, the same key getSearchParams uses with the template names from
		// process.
		searchFields.put(name, fieldMap);
		
		// Ticked at start, so every template takes part in parsing until the user unticks it.
		JCheckBox enabledBox = new JCheckBox("Enabled", true);
		enabledBox.setOpaque(false);
		enabledBox.addItemListener(this);
		msgTypeChecks.put(enabledBox, t);

		// Stores the field grid rather than resultPanel, so itemStateChanged disables the labels
		// and text fields but not the box itself.
		searchPanels.put(name, fieldsPanel);
		
		JPanel checkPanel = new JPanel(new BorderLayout());
		checkPanel.setOpaque(false);
		checkPanel.add(enabledBox, BorderLayout.CENTER);
		
		JPanel resultPanel = new JPanel(new BorderLayout());
		resultPanel.setOpaque(false);
		resultPanel.add(checkPanel, BorderLayout.NORTH);
		resultPanel.add(fieldsPanel, BorderLayout.CENTER);
		
		return resultPanel;
	}
  	
  	/************************************ AUTOMATA PANEL *************************************/
  	private void makeAutomataPanel() {  		
  		// Starts with one placeholder tab holding no component. fillAutomataOutput clears it and
  		// adds real tabs after each run.
  		autoPane = new JTabbedPane();
  		autoPane.setOpaque(false);
  		// Replaced by fillAutomataOutput's tabs after a run.
  		autoPane.addTab("Automata Results", null);
  		autoPane.setBorder(new EmptyBorder(5, 5, 5, 5));
  		
  		automataPanel = new JPanel(new BorderLayout());
  		automataPanel.setBackground(bgColor);
  		automataPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
  		automataPanel.add(autoPane, BorderLayout.CENTER);
  		
  		automataScroller = new JScrollPane(automataPanel, 
  				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		automataScroller.setOpaque(false);
  		automataScroller.getViewport().setOpaque(false);
  		
  		automataScroller.setBorder(BorderFactory.createEmptyBorder());
  	}

  	
  	/************************************ FILTER PANEL ***************************************/  	
  	private void makeFilterPanel() {  		
  		// Disabled until fillFilterLists has built lists to filter on after the first results.
  		filterButton = new JButton("Filter Results");
  		filterButton.setOpaque(false);
  		filterButton.addActionListener(this);
  		// Enabled again at the end of fillFilterLists.
  		filterButton.setEnabled(false);
  		filterButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
  		
  		filterLabel = new JLabel("Displaying 0 messages.", JLabel.CENTER);
  		filterLabel.setOpaque(false);
  		filterLabel.setBorder(titledBorder);
  		
  		filterPane = new JTabbedPane();
  		filterPane.setOpaque(false);
  		filterPane.setBorder(new EmptyBorder(5, 5, 5, 5));
  		
  		// Empty placeholder tabs, one per loaded template. fillFilterLists removes them and adds
  		// tabs for the types actually found.
  		for (String messageType : templates.keySet()) {
  			JPanel panel = new JPanel();
  			panel.setOpaque(false);
  			
  			filterPane.addTab(messageType, panel);
  		}
  		
  		//make component panel
  		getComponentPanel();
  		
  		//everything else goes in the bottom panel
  		JPanel buttonPanel = new JPanel();
  		buttonPanel.setOpaque(false);
  		buttonPanel.add(filterButton);
  		
  		JPanel contentPanel = new JPanel(new BorderLayout(5,5));
  		contentPanel.setOpaque(false);
  		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
  		contentPanel.add(filterLabel, BorderLayout.NORTH);
  		contentPanel.add(filterPane, BorderLayout.CENTER);
  		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
  		
  		JScrollPane scroller = new JScrollPane(contentPanel, 
  				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		scroller.setOpaque(false);
  		scroller.getViewport().setOpaque(false);
  		
  		scroller.setBorder(BorderFactory.createEmptyBorder());
  		
  		filterPanel = new JPanel(new BorderLayout());
  		filterPanel.setBackground(bgColor);
  		filterPanel.add(scroller, BorderLayout.CENTER);
  	}
  	  	
  	//fills the search panel (master panel for everything)
  	private Container getLeftPanel() throws IOException {
  		//make all the panels in it (also sets other default values, like templates semi-loaded)
  		makeSearchPanel();
  		// Order matters inside getLeftPanel. makeSearchPanel loads the templates, and
  		// makeFilterPanel loops over them afterwards. The status panel is created last, so status
  		// messages before that go to System.err.
  		makeAutomataPanel();
  		makeFilterPanel();
  		
  		//create the tabbed pane that holds all of the above
  		leftPanel = new JTabbedPane();
  		leftPanel.setOpaque(false);
  		leftPanel.setBorder(new EmptyBorder(2, 4, 0, 2));
  		// These exact component instances are later passed to setSelectedComponent to switch tabs
  		// in code.
  		leftPanel.addTab("New Search", searchPanel);
  		
  		leftPanel.addTab("Automata", automataScroller);
  		leftPanel.addTab("Filter", filterPanel);
  		
  		//create the status bar
  		Container statusContainer = getStatusPanel();
  		
  		// The status bar sits under the left tabs only, so it stays in view whatever tab is open.
  		JPanel panel = new JPanel(new BorderLayout());
  		panel.add(leftPanel, BorderLayout.CENTER);
  		panel.add(statusContainer, BorderLayout.SOUTH);
  		panel.setOpaque(false);
  		
  		return panel;
  	}
  		  	
  	private void getComponentPanel() {
  		// Creates a fresh component list and replaces componentListManager. It runs once at
  		// start-up and again from each fillFilterLists, which then fills the list.
  		DefaultListModel listModel = new DefaultListModel();
  		JList list = new JList(listModel);
  		list.setOpaque(false);
  		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  		list.setLayoutOrientation(JList.VERTICAL);
  		// A visible row count of -1 lets the list fill as many rows as its scroll pane can show.
  		list.setVisibleRowCount(-1);
  		
  		// The manager's selection model holds the checked state. filterResults reads it and the
  		// All and None buttons set it.
  		componentListManager = new CheckListManager(list);

  		JScrollPane listPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
  													JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		listPane.setOpaque(false);
  		listPane.getViewport().setOpaque(false);
  		
  		componentAllButton = new JButton("All");
		componentAllButton.setOpaque(false);
  		
		componentNoneButton = new JButton("None");
		componentNoneButton.setOpaque(false);
  		
  		componentAllButton.addActionListener(this);
  		componentNoneButton.addActionListener(this);

		componentAllButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		componentAllButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
		
		componentNoneButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		componentNoneButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
		buttonPanel.add(Box.createVerticalGlue());
		buttonPanel.add(componentAllButton);
		buttonPanel.add(componentNoneButton);
		buttonPanel.add(Box.createVerticalGlue());
		
		JPanel componentPanel = new JPanel(new BorderLayout());
		componentPanel.setOpaque(false);
		componentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		componentPanel.add(listPane, BorderLayout.CENTER);
		componentPanel.add(buttonPanel, BorderLayout.EAST);
		
		filterPane.addTab("Components", componentPanel);
  	}
  	
	private JPanel getFilterPanel(String messageType) {
		// Returns a panel of per-field check lists for one message type. It returns null when the
		// type has no template or the template has no search fields, and fillFilterLists then puts
		// a notice in that tab.
		Template template = templates.get(messageType);
		
		if (template != null) {
			List <String> searchFieldNames = template.getSearchFields();
			
			// A template with no search fields gets no lists and no count label.
			if (searchFieldNames != null && searchFieldNames.size() > 0) {
				//now that we have the labels, fill the panel
				JPanel panel = new JPanel();
				panel.setOpaque(false);
				panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
				
				//fill this map with the filter window for each field
				Map <String, CheckListManager> fieldMap = new HashMap<String, CheckListManager>(16);
							
				//the previously selected values for each field, if any
				Map <String, List <String> > selectedValues = null;
				
				//if the persistent map is filled, then we are creating the masterController
				//based on previous filter actions, rather than on statr up
				if (selected != null)
					selectedValues = selected.get(messageType);
				
				//gets all of the messages of a certain type (easy filtering)
				List <GenericMessage> theseMessages = new ArrayList<GenericMessage>(16);
				
				// Gathers this type's messages from the full page list rather than
				// filteredMessages. Values hidden by an earlier filter still show up as unticked
				// choices.
				for (GenericMessage msg : messages)
					if (msg.getProperty(MSG_REQ_FIELDS.MSG_TYPE.name()).equals(messageType))
						theseMessages.add(msg);
				
				//label for how many messages of this type we found
				JLabel msgNumLabel = new JLabel();
				// The count text is filled after the lists are built, by displayMsgNum against
				// filteredMessages.
				msgNumLabel.setOpaque(false);
				panel.add(Box.createVerticalStrut(5));
				panel.add(msgNumLabel);
			
				// One check list per search field, in the template's field order.
				for (String field : searchFieldNames) {				
					//create list to contain all of the unique value for this field
					DefaultListModel listModel = new DefaultListModel();
					JList list = new JList(listModel);
					list.setOpaque(false);
					list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					list.setLayoutOrientation(JList.VERTICAL);
					list.setVisibleRowCount(-1);
					
					// Registered under the field name, so getSelectedFields and the filter links
					// find it again.
					CheckListManager manager = new CheckListManager(list);
					fieldMap.put(field, manager);
					
					JScrollPane listScroller = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
																		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					listScroller.setOpaque(false);
					listScroller.getViewport().setOpaque(false);
					
					//index of the last value added to the list
					int selectTo = -1;
					
					//here you fill the panel with all the unique values for this field
					for (GenericMessage msg : theseMessages) {
						// Empty and missing values get no entry, and a value shared by several
						// messages is listed once. contains scans the model, so this costs time
						// proportional to the number of distinct values.
						String value = msg.getProperty(field);
												
						if (value != null && value.length() > 0 && !listModel.contains(value)) {
							listModel.addElement(value);
							selectTo++;
							
							//if there are previous filtering actions, then do this stuff
							if (selectedValues != null) {
						
								// When an earlier filter exists, a value is ticked again if its
								// field had no saved list or the value was in that list. Example:
								// saved ["INVITE"] with values INVITE and BYE ticks INVITE only.
								// Without a saved filter every value is ticked.
								List <String> selectedFieldValues = selectedValues.get(field);
								
								/*
								 * only select the values that were previously selected. Some of their
								 * selections may be filtered out of this element because there were no remaining
								 * messages in a previous iteration, but i kind of like it this way
								 */
								if (selectedFieldValues == null || selectedFieldValues.contains(value))
									manager.getSelectionModel().addSelectionInterval(selectTo, selectTo);
							} else {
								//select everything
								manager.getSelectionModel().addSelectionInterval(selectTo, selectTo);
							}
						}
					}
					
					// All and None buttons for this field. managerMap links them to the field's
					// manager, and filterAllNone tells them apart by their text.
					JButton allButton = new JButton("All");
					allButton.setOpaque(false);
					
					JButton noneButton = new JButton("None");
					noneButton.setOpaque(false);
					
					allButton.addActionListener(this);
					noneButton.addActionListener(this);
					
					//keep track of which field the buttons belong to
					managerMap.put(allButton, manager);
					managerMap.put(noneButton, manager);
		
					allButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
					allButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
					
					noneButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
					noneButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
					
					JPanel buttonPanel = new JPanel();
					buttonPanel.setOpaque(false);
					buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
					buttonPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
					buttonPanel.add(Box.createVerticalGlue());
					buttonPanel.add(allButton);
					buttonPanel.add(noneButton);
					buttonPanel.add(Box.createVerticalGlue());
					
					//put the filter panel itself in a panel with a one line titled border
					JPanel fieldPanel = new JPanel(new BorderLayout());
					fieldPanel.setOpaque(false);
					fieldPanel.setBorder(new TitledBorder(new EmptyBorder(0, 0, 5, 0), field,
															TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
															title_font, Color.BLACK));
					fieldPanel.add(listScroller, BorderLayout.CENTER);
					fieldPanel.add(buttonPanel, BorderLayout.EAST);
					
					//now add the field panel to the main panel
					panel.add(fieldPanel);
				}
				
				//fill in the label that displays how many messages of this type remain
				displayMsgNum(messageType, msgNumLabel, filteredMessages);
				
				// Kept so diagramKey can recount each type's label against another message list.
				msgNumMap.put(messageType, msgNumLabel);
				
				//remember the managers for this message type
				managers.put(messageType, fieldMap);
							
				return panel;
			}
		}
		
		return null;
	}
	
	private Container getRightPanel() {
		// Builds the three right-hand tabs and puts the Previous/Next bar below them.
		Container imageContainer = getImagePanel();
		Container nonMsgContainer = getNonMsgPanel();
		Container logFileContainer = getLogFilePanel();
		
		rightPanel = new JTabbedPane();
		rightPanel.setOpaque(false);
		rightPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 0, 4));
		rightPanel.addTab("Call Flow Diagram", imageContainer);
		rightPanel.addTab("Other parsed data", nonMsgContainer);
		rightPanel.addTab("Log File", logFileContainer);
		
		Container navigationPanel = getNavigationPanel();
		
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(rightPanel, BorderLayout.CENTER);
		panel.add(navigationPanel, BorderLayout.SOUTH);
		panel.setOpaque(false);
		
		return panel;
	}
	
  	private Container getNavigationPanel() {
		// Previous/Next page through results held in the processor. They start disabled and
		// fillNavigation enables them.
		backButton = new JButton("Previous Results");
		backButton.setOpaque(false);
		
		nextButton = new JButton("Next Results");
		nextButton.setOpaque(false);
		
		backButton.addActionListener(this);
		nextButton.addActionListener(this);
		
		// Both stay disabled until a run reports more pages.
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		
		resultsLabel = new JLabel("Displaying 0 messages");
		resultsLabel.setOpaque(false);
		
		int gap = 20;
		
		JPanel panel = new JPanel();
		panel.setBackground(bgColor);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(Box.createHorizontalGlue());
		panel.add(backButton);
		panel.add(Box.createHorizontalStrut(gap));
		panel.add(resultsLabel);
		panel.add(Box.createHorizontalStrut(gap));
		panel.add(nextButton);
		panel.add(Box.createHorizontalGlue());

		// Fixed height, matching the status bar on the left.
		panel.setPreferredSize(new Dimension(panel.getPreferredSize().width, BOTTOM_HEIGHT));
		
		return panel;
  	}
  	
  	private Container getLogFilePanel() {
  		logFileText = new JTextArea(5, 5);
  		logFileText.setBackground(rightPanelColor);
  		logFileText.setEditable(false);
  		// Hint text until a message's log link is clicked.
  		logFileText.setText("Click on \"" + msgLogFile + "\" for any message.");
  		
  		logFileScroller = new JScrollPane(logFileText, 
  				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 	
  				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		// Fifteen pixels per arrow click instead of the default of one.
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
		  		
  		return logPanel;
  	}
  	
  	private Container getNonMsgPanel() {
  		nonMsgPanel = new JPanel();
  		nonMsgPanel.setBackground(rightPanelColor);
  		nonMsgPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
  		// Vertical stack of one label per unparsed entry, rebuilt by displayNonMessages.
  		nonMsgPanel.setLayout(new BoxLayout(nonMsgPanel, BoxLayout.Y_AXIS));
  		
  		nonMsgScroller = new JScrollPane(nonMsgPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
  				                                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		nonMsgScroller.setBackground(rightPanelColor);
  		nonMsgScroller.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
  		nonMsgScroller.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
  		
  		nonMsgScroller.setBorder(new CompoundBorder(new EmptyBorder(7, 7, 7, 7),
  				new TitledBorder(titledBorder, NON_MESSAGE_DATA, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP)));
  		
  		return nonMsgScroller;
  	}

  	private void makeLegendPanel() {
  		// Empty icon until displayImages sets the renderer's key image.
  		keyImg = new ImageIcon();
  		keyImgLabel = new JLabel(keyImg);
  		keyImgLabel.setOpaque(false);
  		keyImgLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
  		keyImgLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
  		
  		legendScrollPane = new JScrollPane(keyImgLabel, 
  				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		legendScrollPane.setOpaque(false);
  		legendScrollPane.getViewport().setOpaque(false);
		legendScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		legendScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
  		
  		legendScrollPane.setBorder(BorderFactory.createEmptyBorder());

  		
  		// Hidden until the View menu's legend item is used.
  		legendScrollPane.setVisible(false);
  	}
	
	private Container getImagePanel() {  		
		// The icons start empty. displayImages replaces all four with images from the renderer.
		compImg = new ImageIcon();
		msgImg = new ImageIcon();
		
		timeImg = new ImageIcon();
		
		// The component header (top), message diagram (centre) and time column (left) are separate
		// images, so the header and time column can stay in place while the diagram scrolls.
		compImgLabel = new JLabel(compImg, JLabel.LEFT);
		compImgLabel.setOpaque(false);
		msgImgLabel = new JLabel(msgImg, JLabel.LEFT);
		msgImgLabel.setOpaque(false);
		timeImgLabel = new JLabel(timeImg, JLabel.LEFT);
		timeImgLabel.setOpaque(false);
		
		// Only the message image tracks the pointer. mouseMoved maps pointer positions in label
		// coordinates to the arrow rectangles.
		msgImgLabel.addMouseMotionListener(this);
		msgImgLabel.addMouseListener(this);
				
		// No scroll bars, so the header does not scroll by itself. adjustmentValueChanged sets its
		// horizontal scroll to follow the diagram.
		compScrollPane = new JScrollPane(compImgLabel, 
				JScrollPane.VERTICAL_SCROLLBAR_NEVER,	JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		compScrollPane.setOpaque(false);
		compScrollPane.getViewport().setOpaque(false);
		
  		compScrollPane.setBorder(BorderFactory.createEmptyBorder());
  		
  		//put the image in a panel so it stays at the top
  		JPanel msgPanel = new JPanel(new BorderLayout());
  		msgPanel.setOpaque(false);
  		// In NORTH the image keeps its natural height at the top instead of being stretched or
  		// centred.
  		msgPanel.add(msgImgLabel, BorderLayout.NORTH);

  		// The only pane with visible scroll bars. Its two bars drive the header and the time
  		// column through adjustmentValueChanged.
  		msgScrollPane = new JScrollPane(msgPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
  				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		msgScrollPane.setOpaque(false);
  		msgScrollPane.getViewport().setOpaque(false);
  		
  		msgScrollPane.setBorder(BorderFactory.createEmptyBorder());
  				
  		msgScrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
  		msgScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
  		
		msgScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		msgScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		
  		//same deal, put the image in a panel
  		JPanel timePanel = new JPanel(new BorderLayout());
  		timePanel.setOpaque(false);
  		timePanel.add(timeImgLabel, BorderLayout.NORTH);
  		
		// No visible bars either. It follows the diagram's vertical scroll, so timestamps stay
		// level with their arrows.
		timeScrollPane = new JScrollPane(timePanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, 
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		timeScrollPane.setOpaque(false);
		timeScrollPane.getViewport().setOpaque(false);

		// A one-pixel line on the right separates the time column from the diagram.
		timeScrollPane.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		
		timeScrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		timeScrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
		
		timeScrollPane.setVisible(false);

		// The header sits above the diagram inside the centre area, so both share the same left
		// edge.
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setOpaque(false);
		centerPanel.add(compScrollPane, BorderLayout.NORTH);
		centerPanel.add(msgScrollPane, BorderLayout.CENTER);
		
		// Creates legendScrollPane, which is added below the centre next.
		makeLegendPanel();
		
		//assembly everything
		imagePanel = new JPanel(new BorderLayout());
  		imagePanel.setBackground(rightPanelColor);
  		
  		// Opaque, so the white rightPanelColor shows behind the transparent scroll panes.
  		imagePanel.setOpaque(true);
  		imagePanel.add(centerPanel, BorderLayout.CENTER);
  		// The legend runs across the bottom and the time column down the left edge.
  		imagePanel.add(legendScrollPane, BorderLayout.SOUTH);
  		imagePanel.add(timeScrollPane, BorderLayout.WEST);

  		//set up the arrows data structure used to check when mouse is over an arrow
		arrows = new ArrayList<Rectangle>(16);
		
  		//return the panel containing the images
		return imagePanel;
	}
	
	/**
	 * Builds the "only newer than" control: a number from 1 to 60, a unit from TIME, and an Enable
	 * box. Both lists are disabled until the box is ticked, and getLastModified turns them into a
	 * millisecond span.
	 */
	private JPanel getModifiedPanel() {
		//these hold the values for the number and type of timestamp
		Vector <Integer> numbers = new Vector<Integer>(16);
		Vector <String> times = new Vector<String>(16);
		
		for (int i = 1; i <= 60; i++)
			numbers.add(i);

		for (TIME t : TIME.values())
			times.add(t.name());
		
		numBox = new JComboBox(numbers);
		numBox.setOpaque(false);
		// DFLT_NUM is an Integer equal to element 5 of the list, so it matches and becomes the
		// selection.
		numBox.setSelectedItem(DFLT_NUM);
		numBox.setEditable(false);
		
		timeBox = new JComboBox(times);
		timeBox.setOpaque(false);
		timeBox.setSelectedItem(DFLT_TIME);
		timeBox.setEditable(false);
		
		// The number list takes the unit list's size so the two-column grid looks even.
		numBox.setPreferredSize(timeBox.getPreferredSize());

		// itemStateChanged enables both lists when enableLastModified is ticked.
		numBox.setEnabled(false);
		timeBox.setEnabled(false);
		
		enableLastModified = new JCheckBox("Enable", false);
		enableLastModified.setOpaque(false);
		enableLastModified.addItemListener(this);
		
		JPanel comboPanel = new JPanel(new GridLayout(1, 2, 10, 0));
		comboPanel.setOpaque(false);
		comboPanel.setBorder(BorderFactory.createEmptyBorder(5, 30, 5, 30));
		comboPanel.add(numBox);
		comboPanel.add(timeBox);
		
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBorder(new TitledBorder(titledBorder, "Only parse timestamps newer than:",
												TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		panel.add(enableLastModified);
		panel.add(comboPanel);
		
		return panel;
	}

						
	/*************************************** DEFAULT VALUES ***************************************/
	private void loadDefaultTemplates() {
		// The field lists must exist before parseTemplates builds its TemplateParser from them.
		fillFields();
		
		// Replaces any earlier map. Only templates parsed from the folder below end up in it here.
		templates = new HashMap<String, Template>(16);
		
		String status = null;
		
		// With no folder given, no templates are loaded and no message is shown. A folder that
		// fails a check produces a status message instead.
		if (templateDir != null) {
			if (templateDir.exists()) {
				if (templateDir.isDirectory()) {
					File[] templateFiles = templateDir.listFiles();
					
					try {
						parseTemplates(templateFiles);
					} catch (TemplateException ex) {
						// The first template that fails stops the scan of the remaining files.
						// Templates parsed before it stay in the map.
						status = ex.toString();
					}
					
					// Runs after the catch, so if no template loaded this message replaces the
					// exception text.
					if (templates.isEmpty())
						status = "Did not find any templates in " + templateDir + ".";
				} else
					status = templateDir + " is not a directory.";
			} else
				status = templateDir + " does not exist.";
		}
		
		// At start-up the status pane does not exist yet, so these messages go to System.err, and
		// no error dialog is shown either.
		if (status != null)
			displayStatus(status, true);
	}
	
	/**
	 * Fills the three name lists from the enums. OPT_FIELDS has no constants, so optionalFields
	 * stays empty.
	 */
	private void fillFields() {
		msgRequiredFields = new ArrayList<String>(16);
		userRequiredFields = new ArrayList<String>(16);
		optionalFields = new ArrayList<String>(16);
		
		for (MSG_REQ_FIELDS f : MSG_REQ_FIELDS.values())
			msgRequiredFields.add(f.name());
		
		for (USER_REQ_FIELDS f : USER_REQ_FIELDS.values())
			userRequiredFields.add(f.name());
		
		for (OPT_FIELDS f : OPT_FIELDS.values())
			optionalFields.add(f.name());
	}
	
	/**
	 * Parses template files with one shared parser. Folders are skipped, and only names whose text
	 * after the last dot is exactly "xml" are parsed. Example: "sip.xml" is parsed, while
	 * "sip.XML" and "notes" are skipped.
	 */
	private void parseTemplates(File[] templateFiles) throws TemplateException {
		TemplateParser parser = new TemplateParser(msgRequiredFields, userRequiredFields, optionalFields);
		
		for (File f : templateFiles) {
			if (f.isFile()) {
				String fileName = f.getName();
				int period = fileName.lastIndexOf(".");
				
				if (period != -1 && fileName.substring(period + 1).equals(XML_EXT)) {
					// A null result is skipped. A template whose name is already in the map
					// replaces the earlier one.
					Template template = parser.parse(f);

					if (template != null)
						templates.put(template.getName(), template);					
				}
			}
		}
	}
  	
	/**
	 * Sizes the frame to 75% of the screen in each direction and centres it. Example: 1920 by 1080
	 * gives 1440 by 810 at (240, 135).
	 */
	private void sizeFrame(JFrame frame) {
		// Closing the window ends the JVM, like the Exit menu item.
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		Toolkit toolkit = frame.getToolkit();
  		Dimension screenSize = toolkit.getScreenSize();
  		
  		//calculate the width and height accordingly
  		int frameWidth = (int) Math.round(screenSize.width * WIDTH_MULTI);
  		// Rounded to whole pixels, so odd screen sizes lose at most half a pixel.
  		int frameHeight = (int) Math.round(screenSize.height * HEIGHT_MULTI);
  		
  		frame.setPreferredSize(new Dimension(frameWidth, frameHeight));
  		// Half the unused width and height on each side centres the frame on the screen.
  		frame.setLocation((screenSize.width - frameWidth) / 2, (screenSize.height - frameHeight) / 2);
	}

	/***************************************** SEARCH METHODS **********************************************/
	public void actionPerformed(ActionEvent e) {
		// All action events go through handleAction, which hyperlinkUpdate also calls directly
		// with filterButton as the source.
		handleAction(e.getSource());
	}
	
	/**
	 * Compares the source with each fixed widget in turn and calls the first match. Anything else,
	 * such as generated automata and filter buttons, goes to castButton. Checked errors from any
	 * branch become an error in the status bar plus an error dialog.
	 */
	private void handleAction(Object source) {
		try {
			if (source.equals(generateButton))
				process();
			else if (source.equals(backButton))
				back();
			else if (source.equals(nextButton))
				next();
			else if (source.equals(saveImage))
				exportImage();
			else if (source.equals(saveWebpage))
				exportWebpage();
			else if (source.equals(exit))
				exit();
			else if (source.equals(viewAdvanced))
				showHideAdvanced();
			else if (source.equals(viewTime))
				showHideTimestamps();
			else if (source.equals(viewKey))
				showHideLegend();
			else if (source.equals(loadTemplate))
				loadTemplates();
			else if (source.equals(instructions))
				instructions();
			else if (source.equals(about))
				about();
			else if (source.equals(componentAllButton))
				selectAll(componentListManager);
			else if (source.equals(componentNoneButton))
				selectNone(componentListManager);
			else if (source.equals(filterButton))
				filterResults();
			else if (source.equals(addFilesButton))
				addFiles();
			else if (source.equals(removeFilesButton))
				removeFiles();
			else if (source.equals(allFilesButton))
				selectAllFiles();
			else if (source.equals(noneFilesButton))
				selectNoneFiles();
			else if (source.equals(parseLogBrowseButton))
				browseParseLogs();
			else if (source.equals(saveParseLogsCheck))
				parseLogsCheck();
			else if (source.equals(enableLogs))
				enableDisableDetailedLogs();
			else if (source.equals(dumpPcap))
				enableDisableTetherealArgs();
			else
				castButton(source);
		} catch (IOException ex) {
			// Each checked exception type is reported the same way: its message in red plus a
			// modal error dialog.
			displayStatus(ex.getMessage(), true);
		} catch (NoMessagesException ex) {
			displayStatus(ex.getMessage(), true);
		} catch (TooManyMessagesException ex) {
			displayStatus(ex.getMessage(), true);
		} catch (ImageTooLargeException ex) {
			displayStatus(ex.getMessage(), true);
		} catch (ParseException ex) {
			displayStatus(ex.getMessage(), true);
		} catch (TemplateException ex) {
			displayStatus(ex.getMessage(), true);
		}
	}
	
	/**
	 * Keeps the menu item text and the link text in step with the panel's visibility, then
	 * repaints the frame.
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
		frame.repaint();
	}
	
	/**
	 * Greys out the argument and suffix fields when capture dumping is off. getFiles reads them
	 * only when it is on.
	 */
	private void enableDisableTetherealArgs() {
		boolean enabled = dumpPcap.isSelected();
		tetherealArgs.setEnabled(enabled);
		tetherealExt.setEnabled(enabled);
	}
	
	/**
	 * Toggles the time column and the menu text. The column stays vertically in step with the
	 * diagram through adjustmentValueChanged.
	 */
	private void showHideTimestamps() {
		if (timeScrollPane.isVisible()) {
			viewTime.setText(SHOW_TIMESTAMPS);
			timeScrollPane.setVisible(false);			
		} else {
			viewTime.setText(HIDE_TIMESTAMPS);
			timeScrollPane.setVisible(true);			
		}
		frame.repaint();
	}
	
	/**
	 * Toggles the legend strip below the diagram and the menu text.
	 */
	private void showHideLegend() {
		if (legendScrollPane.isVisible()) {
			viewKey.setText(SHOW_LEGEND);
			legendScrollPane.setVisible(false);			
		} else {
			viewKey.setText(HIDE_LEGEND);
			legendScrollPane.setVisible(true);			
		}
		frame.repaint();
	}
	
	/**
	 * Puts the chosen folder's absolute path into the text field. process reads the field when
	 * generating.
	 */
	private void browseParseLogs() {
		int response = parseLogFileChooser.showDialog(frame, "Select Folder");
		
		if (response == JFileChooser.APPROVE_OPTION)
			parseLogDirText.setText(parseLogFileChooser.getSelectedFile().getAbsolutePath());
	}
	
	/**
	 * setSelected on a check box fires no action event, so parseLogsCheck is called directly to
	 * update the fields and menu text.
	 */
	private void enableDisableDetailedLogs() {
		//toggle the checkbox and update the related fields
		saveParseLogsCheck.setSelected(!saveParseLogsCheck.isSelected());
		parseLogsCheck();
	}
	
	/**
	 * Keeps the menu text and the three parsing-log controls in step with saveParseLogsCheck.
	 */
	private void parseLogsCheck() {
		boolean enableField = false;
		
		if (saveParseLogsCheck.isSelected()) {
			enableLogs.setText(DISABLE_LOGS);
			enableField = true;
		} else
			enableLogs.setText(ENABLE_LOGS);
		
		parseLogBrowseButton.setEnabled(enableField);
		parseLogDirText.setEnabled(enableField);
		parseLogDirExt.setEnabled(enableField);
	}
	
	/**
	 * Loads extra templates from files the user picks and rebuilds the search tabs. The filter
	 * tabs keep their old set until the next results arrive.
	 */
	private void loadTemplates() throws TemplateException {
		int dflt = templates.size();
		
		//set the default filter to xml files (config files)
		templateChooser.setFileFilter(xmlFilter);
		
		int responseTemplate = templateChooser.showDialog(frame, "Load template(s)");
		
		if (responseTemplate == JFileChooser.APPROVE_OPTION) {
			// A template error stops at the first bad file. handleAction reports it, and the
			// templates parsed before it are kept without rebuilding the tabs.
			parseTemplates(templateChooser.getSelectedFiles());
			
			//refill the search params pane for all the elements
			fillSearchParamPanel();
			
			// Net growth of the map, so a file whose template name already exists counts as zero.
			// Example: 3 loaded plus 2 files, one reusing a name, reports 1.
			int diff = templates.size() - dflt;
			
			leftPanel.setSelectedComponent(searchPanel);
			displayStatus("Loaded " + diff + " templates.", false);
		}
	}
	
	//this figures our which button was pressed, on occasion.
	private void castButton(Object source) {
		// Handles generated buttons. It checks the automata "See" map, then the "Diagram" and
		// "Path" maps from fillStatePanel, then the filter All/None map. A source that is not a
		// JButton throws ClassCastException, which is ignored.
		try {
			JButton button = (JButton) source;
			
			// The maps are null until the panels that create them have run, hence the null checks
			// before each lookup.
			if (stateMap != null && stateMap.containsKey(button))
				fillStatePanel(stateMap.get(button), panelMap.get(button));
			else if (messageMap != null && messageMap.containsKey(button))
				diagramKey(messageMap.get(button));
			else if (transitionMap != null && transitionMap.containsKey(button))
				showPath(transitionMap.get(button), pathPanelMap.get(button), pathIdMap.get(button));
			else if (managerMap != null && managerMap.containsKey(button))
				filterAllNone(button);
		} catch (ClassCastException ex) {
			//not a button, nothing to do
		}
	}
	
	private void showPath(List <Transition> transList, JSplitPane pane, String id) {
		if (transList != null && transList.size() > 0) {
			// One header row plus one row per transition, three columns: source state id, target
			// state id, and the event that fired. Example: two transitions give a 3 by 3 grid.
			JPanel gridPanel = new JPanel(new GridLayout(transList.size() + 1, 3));
			gridPanel.setOpaque(false);

			gridPanel.add(new JLabel(HTML_START + "From" + HTML_END));
			gridPanel.add(new JLabel(HTML_START + "To" + HTML_END));
			gridPanel.add(new JLabel(HTML_START + "Event" + HTML_END));
			
			for (Transition t : transList) {
				JLabel labelFrom = new JLabel(t.getParent().getId());
				labelFrom.setOpaque(false);
				JLabel labelTo = new JLabel(t.getTarget().getId());
				labelTo.setOpaque(false);
				JLabel labelEvent = new JLabel(t.getEvent());
				labelEvent.setOpaque(false);

				gridPanel.add(labelFrom);
				gridPanel.add(labelTo);
				gridPanel.add(labelEvent);
			}
			
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			panel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), 
					new TitledBorder("Transitions: " + id)));
			panel.add(gridPanel, BorderLayout.NORTH);
			
			// Fills the lower "Transitions" half of the split pane created in fillAutomataOutput.
			pane.setRightComponent(panel);
			frame.repaint();
		} else {
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			
			JLabel label = new JLabel("No transitions were found.", JLabel.CENTER);
			label.setOpaque(false);
			
			panel.add(label);
			
			pane.setRightComponent(panel);
		}
	}
	
	/**
	 * Redraws the diagram from one group's messages through processor.filter, then recounts every
	 * filter tab's label against that group. The filter lists are rebuilt inside displayResults.
	 */
	@SuppressWarnings("unchecked")
	private void diagramKey(List <GenericMessage> messages) {
		try {
			// The returned enum tells fillNavigation which of Previous/Next to enable.
			Enum dir = processor.filter(messages);
			
			displayResults(dir);
			
			//now we need to update the filter label that displays total # of messages
			for (String key : msgNumMap.keySet())
				displayMsgNum(key, msgNumMap.get(key), messages);
			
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
	 * Counts messages whose MSG_TYPE equals key and writes "Displaying N key messages." Example: 4
	 * SIP among 10 gives "Displaying 4 SIP messages.".
	 */
	private void displayMsgNum(String key, JLabel label, List <GenericMessage> messages) {
		int count = 0;
		
		for (GenericMessage msg : messages)
			if (msg.getProperty(MSG_REQ_FIELDS.MSG_TYPE.name()).equals(key))
				count++;
		
		label.setText("Displaying " + count + " " + key + " messages.");
	}
	
	//called on button press
	//this method fills the panel with the info relevant to the button pressed in the key panel
	//it is the method that creates all the contents of the panel
	private void fillStatePanel(FinalState s, JSplitPane pane) {
		//create left panels
		int rowCount = s.getKeyCount() + 1;
		
		// One title row plus one row per key of the state. Each key row gets a label on the left
		// and Diagram/Path buttons on the right, and the result fills the upper "State" half of
		// pane.
		JPanel keyPanel = new JPanel(new GridLayout(rowCount, 1));
		keyPanel.setOpaque(false);
		
		JPanel buttonPanel = new JPanel(new GridLayout(rowCount, 1));
		buttonPanel.setOpaque(false);
		
		String label = s.getKeyName();
		
		JLabel title = new JLabel(HTML_START + label + HTML_END);
		
		keyPanel.add(title);
		buttonPanel.add(new JLabel(HTML_START + "Actions" + HTML_END, JLabel.CENTER));
		
		//make a mapping for each button and the corresponding messages
		messageMap = new HashMap<JButton, List<GenericMessage>>(16);
		// The button maps are replaced on every call, so the buttons of a previously shown state
		// stop matching in castButton.
		transitionMap = new HashMap<JButton, List <Transition> >(16);
		
		//functionality for transitions
		pathPanelMap = new HashMap <JButton, JSplitPane> (16);
		pathIdMap = new HashMap <JButton, String> (16);
		
		// Rows are built per group key. The same key selects the group's messages and its
		// transition list.
		Map <String, List <GenericMessage> > groupedMessages = s.getGroupedMessages();
		
		for (String key : groupedMessages.keySet()) {
			JButton diagramButton = new JButton("Diagram");
			diagramButton.setOpaque(false);
			diagramButton.addActionListener(this);
			
			JButton pathButton = new JButton("Path");
			pathButton.setOpaque(false);
			pathButton.addActionListener(this);
			
			JLabel keyLabel = new JLabel(key);
			keyLabel.setOpaque(false);
			
			keyPanel.add(keyLabel);
			
            JPanel actionPanel = new JPanel();
            actionPanel.setOpaque(false);
            actionPanel.add(diagramButton);
            actionPanel.add(pathButton);
            actionPanel.setPreferredSize(new Dimension(actionPanel.getPreferredSize().width, 
            		diagramButton.getPreferredSize().height+4));
			
			buttonPanel.add(actionPanel);
			
			messageMap.put(diagramButton, groupedMessages.get(key));
			// The path list may be missing for a key. showPath then shows "No transitions were
			// found.".
			transitionMap.put(pathButton, s.getPaths().get(key));

			// The Path button remembers which split pane and key it belongs to, so showPath fills
			// the right pane with the right title.
			pathPanelMap.put(pathButton, pane);
			pathIdMap.put(pathButton, key);
		}
		
		//add both panels, buttons and keys to the content panel
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.setOpaque(false);
		contentPanel.add(keyPanel, BorderLayout.CENTER);
		contentPanel.add(buttonPanel, BorderLayout.EAST);
		
		//create bordered panel
		JPanel statePanel = new JPanel(new BorderLayout());
		statePanel.setOpaque(false);
		statePanel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), 
												new TitledBorder("State: " + s.getStateName())));
		statePanel.add(contentPanel, BorderLayout.NORTH);
		
		//display panel		
		pane.setLeftComponent(statePanel);
		frame.repaint();
	}
	
	private void filterAllNone(JButton button) {
		CheckListManager manager = managerMap.get(button);
		
		if (manager != null) {
			// Generated filter buttons are told apart by their text, so renaming "All" here
			// changes the behaviour.
			if (button.getText().equals("All"))
				selectAll(manager);
			else
				selectNone(manager);
		}
	}
	
	/**
	 * Selects rows 0 to size-1 of the file list. Selection marks rows for removeFiles, while
	 * getFiles parses every listed file.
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
	 * Appends the chosen files to the list. The same file can be added twice, and getFiles drops
	 * the duplicates.
	 */
	private void addFiles() throws IOException {
		int resp = fileChooser.showDialog(frame, "Add file(s)");
		
		if (resp == JFileChooser.APPROVE_OPTION) {
			File[] selectedFiles = fileChooser.getSelectedFiles();
			
			// Adds the File objects themselves, not their names.
			if (selectedFiles != null && selectedFiles.length > 0)
				for (File f : selectedFiles)
					fileListModel.addElement(f);
		}
	}
	
	private void removeFiles() throws IOException {
		//they are stored as files
    	Object[] objs = fileList.getSelectedValues();
    	
    	// With nothing selected the IOException reaches handleAction, which shows its text as an
    	// error.
    	if (objs != null && objs.length != 0) {

        	for (Object o : objs)
        		fileListModel.removeElement(o);
    	} else
    		throw new IOException("No file(s) selected.");
	}
	
	/**
	 * Collects the ticked components, snapshots the ticked field values into selected, and keeps
	 * the messages that pass both. It then redraws through processor.filter and displayResults,
	 * which rebuilds the filter tabs with the saved choices still ticked.
	 */
	@SuppressWarnings("unchecked")
	private void filterResults() throws NoMessagesException, 
										TooManyMessagesException, ImageTooLargeException {
		selectedComponents = new ArrayList<String>(16);
    	ListModel model = componentListManager.getList().getModel();

    	for (int i = 0; i < model.getSize(); i++) {
    		if (componentListManager.getSelectionModel().isSelectedIndex(i)) {
    			Object c = model.getElementAt(i);
    			selectedComponents.add(c.toString());
    		}
    	}
    	
    	// At least two components are needed, since a message is kept only when both its sender
    	// and its receiver are ticked.
    	if (selectedComponents.size() >= 2) {
    		getSelectedFields();
    		fillFilteredMessages();
    		
    		// Thrown before the processor is touched, so the current diagram stays on screen.
    		if (filteredMessages.isEmpty())
    			throw new NoMessagesException("Zero messages match the selected filter(s).");

    		displayStatus("Processing...", false);
    		// The processor redraws from the kept messages. Its return value drives the navigation
    		// buttons.
    		Enum dir = processor.filter(filteredMessages);
    		displayResults(dir);
    		
    		displayStatus("Call Flow Created.", false);
    		leftPanel.setSelectedComponent(filterPanel);
    		rightPanel.setSelectedComponent(imagePanel);
    	} else
    		displayStatus("You must select at least 2 Components", true);
	}
	
	/**
	 * Builds filteredMessages from messages. A message is kept when its sender and receiver are
	 * both ticked and, for each field saved for its type, its value is missing, empty or ticked.
	 * Example: with only INVITE ticked for a field, BYE is dropped and a message lacking the field
	 * is kept.
	 */
	private void fillFilteredMessages() {
		filteredMessages = new ArrayList<GenericMessage>(16);

		//now go through every message and see if it matches the filter
		for (GenericMessage msg : messages) {
			String sender = msg.getProperty(MSG_REQ_FIELDS.SENDER.name());
			String receiver = msg.getProperty(MSG_REQ_FIELDS.RECEIVER.name());
			
			//first check that the message includes only selected components
			if (selectedComponents.contains(sender) && selectedComponents.contains(receiver)) {
				// Starts true and turns false at the first field whose value is not ticked.
				boolean goodToGo = true;
				
				String msgType = msg.getProperty(MSG_REQ_FIELDS.MSG_TYPE.name());
				// A type with no saved field map has no filter tab, so its messages are filtered
				// on components alone.
				Map <String, List <String> > msgTypemap = selected.get(msgType);
				
				if (msgTypemap != null) {
					//now go through all the selected field values & compare them to the msg value
					for (String field : msgTypemap.keySet()) {
						String value = msg.getProperty(field);
						
						// Missing or empty values never exclude a message.
						if (value != null && value.length() > 0) {
							List <String> selectedValues = msgTypemap.get(field);
							
							// A field with no ticked values excludes every message that has a
							// value for it.
							if (!selectedValues.contains(value)) {
								goodToGo = false;
								break;
							}
						}
					}
				}
				
				//only add it if i want it to be added
				if (goodToGo)
					filteredMessages.add(msg);
			}
		}
	}
	
	/**
	 * Copies the ticked values of every field list into a new selected map, keyed by type and
	 * field, in list order.
	 */
	private void getSelectedFields() {
		selected = new HashMap <String, Map <String, List <String> > > (16);
		
		for (String msgType : managers.keySet()) {
			Map <String, CheckListManager> fieldMap = managers.get(msgType);
			Map <String, List<String> > selectedValueMap= new HashMap <String, List<String>> (16);
			
			for (String field : fieldMap.keySet()) {
				CheckListManager manager = fieldMap.get(field);
				
				ListSelectionModel model = manager.getSelectionModel();
				ListModel theModel = manager.getList().getModel();
				
				List <String> selectedValues = new ArrayList<String>(16);
				
				// Walks the list model and keeps the entries whose index is ticked in the
				// manager's selection model.
				for (int i = 0; i < theModel.getSize(); i++)
					if (model.isSelectedIndex(i))
						selectedValues.add(theModel.getElementAt(i).toString());
				
				selectedValueMap.put(field, selectedValues);
			}
			
			selected.put(msgType, selectedValueMap);
		}
	}
	
	//selects only the given value in the manager's list
	@SuppressWarnings("unchecked")
	private void selectObject(CheckListManager manager, Object value) {
		// Ticks exactly one value in a filter list, clearing the others. hyperlinkUpdate uses it
		// for "Filter" links. The cast holds because every filter list here is built on a
		// DefaultListModel.
		JList list = manager.getList();
		
		DefaultListModel model = (DefaultListModel) list.getModel();
		
		int index = model.indexOf(value);
		
		if (index != -1) {
			// setSelectionInterval replaces the selection, so only this value stays ticked.
			manager.getSelectionModel().setSelectionInterval(index, index);
		
			list.repaint();
		}
	}
	
	private void selectAll(CheckListManager manager) {
		JList list = manager.getList();
		
		// Ticks indices 0 to size-1 of the manager's list.
		manager.getSelectionModel().setSelectionInterval(0, list.getModel().getSize() - 1);
	
		list.repaint();
	}
	
	private void selectNone(CheckListManager manager) {
		manager.getSelectionModel().clearSelection();
		
		manager.getList().repaint();
	}
	
	/**
	 * Builds the help pane once, then shows it in a modal dialog each time.
	 */
	private void instructions() {
		if (instructionsPane == null) {
			instructionsPane = new JEditorPane();
			instructionsPane.setEditable(false);
			instructionsPane.setOpaque(false);
			instructionsPane.setEditorKit(new HTMLEditorKit());
	        
	        instructionsPane.setText(INSTRUCTIONS);
		}

        JOptionPane.showMessageDialog(frame, instructionsPane, "Instructions", JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Same lazy build and modal dialog as instructions().
	 */
	private void about() {
		if (aboutPane == null) {
			aboutPane = new JEditorPane();
			aboutPane.setEditable(false);
			aboutPane.setOpaque(false);
			aboutPane.setEditorKit(new HTMLEditorKit());
			
			aboutPane.setText(ABOUT);
		}
		
		JOptionPane.showMessageDialog(frame, aboutPane, "About", JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Saves the combined diagram as PNG. A name the image filter rejects gets ".png" appended. For
	 * an existing file, Yes writes, No reopens the dialog, and Cancel or closing aborts.
	 * Cancelling the save dialog ends the loop.
	 */
	private void exportImage() throws IOException {
		if (renderer != null && (msgImg.getImage() != null)) {
			// The images are combined once, before the dialog, and the same picture is written
			// whichever name is chosen. The write goes through processor.getRenderer().
			BufferedImage combinedImage = renderer.combineImages();
			
			exportChooser.setFileFilter(imageFilter);
			File chosen = null;
			
			boolean another = true;
			
			while (another) {
				int response = exportChooser.showSaveDialog(frame);
				
				if (response == JFileChooser.APPROVE_OPTION) {
					chosen = exportChooser.getSelectedFile();
					
					// Example: "flow" becomes "<canonical path>/flow.png", while "flow.png" is
					// kept as typed.
					if (!imageFilter.accept(chosen))
						chosen = new File(chosen.getCanonicalPath() + "." + IMAGE_EXTENSIONS.png);
					
					// The check runs after the extension is added, so it looks at the file that
					// will really be written.
					if (chosen.exists()) {
						int del = JOptionPane.showConfirmDialog(frame, "Are you sure you want to overwrite " + 
								chosen.getName() +"?");
						
						// Answering No skips the write and reopens the save dialog through the
						// loop.
						if (del == JOptionPane.YES_OPTION)
							another = false;
						else if (del == JOptionPane.CANCEL_OPTION || del == JOptionPane.CLOSED_OPTION)
							return;
						else if (del == JOptionPane.NO_OPTION)
							continue;
					} else
						another = false;
					
					//save image
					processor.getRenderer().writeImageToFile(combinedImage, chosen.getAbsolutePath());
							
					displayStatus("Image saved to " + chosen.getAbsolutePath(), false);
				} else
					another = false;
			}
		} else
			displayStatus("There is no image to export.", true);
	}

	/**
	 * Same save loop as exportImage, with ".html" appended when needed. HTMLGenerator writes the
	 * page from the processor's current state.
	 */
	private void exportWebpage() throws IOException {
		if (renderer != null && (msgImg.getImage() != null)) {
			exportChooser.setFileFilter(htmlFilter);
			File chosen = null;
			
			boolean another = true;
			
			while (another) {
				int response = exportChooser.showSaveDialog(frame);
				
				if (response == JFileChooser.APPROVE_OPTION) {
					chosen = exportChooser.getSelectedFile();
					
					// Example: "report" becomes "<canonical path>/report.html".
					if (!htmlFilter.accept(chosen))
						chosen = new File(chosen.getCanonicalPath() + "." + HTML_EXTENSIONS.html);
					
					if (chosen.exists()) {
						int del = JOptionPane.showConfirmDialog(frame, "Are you sure you want to overwrite " + 
								chosen.getName() +"?");
						
						if (del == JOptionPane.YES_OPTION)
							another = false;
						else if (del == JOptionPane.CANCEL_OPTION || del == JOptionPane.CLOSED_OPTION)
							return;
						else if (del == JOptionPane.NO_OPTION)
							continue;
					} else
						another = false;
					
					//save webpage
					new HTMLGenerator().generatePage(processor, chosen.getAbsolutePath(), null);
							
					displayStatus("Webpage saved to " + chosen.getAbsolutePath(), false);
				} else
					another = false;
			}
		} else
			displayStatus("There is no image to export.", true);
	}
	
	/**
	 * Ends the JVM immediately, as does closing the window.
	 */
	private void exit() {
		System.exit(0);
	}
	
	/**
	 * Full run. It checks templates, gathers the files (dumping captures if enabled), the time
	 * limit, the enabled templates, the parsing-log settings and the search values. A new
	 * processor then parses everything and the results are displayed. The checks come in this
	 * order, so capture dumps run before the template and parsing-log checks that may still stop
	 * the run.
	 */
	@SuppressWarnings("unchecked")
	private void process() throws IOException, ParseException, 
									ImageTooLargeException, TemplateException {
		// Start time for the DEBUG timing printed at the end.
		long t1 = System.currentTimeMillis();
		
		//make sure templates are loaded
		if (templates.size() == 0)
			throw new IOException("You must load at least one template.");
		
		//get the files parsed. also, it needs to dump the pcaps to ascii if we have to
		List<File> fileList = getFiles();
		
		//gets totla amount of time for modified 
		lastModified = getLastModified();
		
		//get the user's selection for the message types, create new list, etc
		List<Template> selectedTemplates = new ArrayList<Template>(16);
		// Names in the same order as selectedTemplates, used to look up each tab's text fields.
		List<String> selectedTemplateNames = new ArrayList<String>(16);
		
		// Only the "Enabled" boxes currently in msgTypeChecks count, which means boxes from the
		// latest rebuild of the search tabs.
		for (JCheckBox check : msgTypeChecks.keySet()) {
			if (check.isSelected()) {
				Template t = msgTypeChecks.get(check);
				
				selectedTemplates.add(t);
				selectedTemplateNames.add(t.getName());
			}
		}

		// A status message and early return here, rather than an exception, so no error dialog
		// appears.
		if (selectedTemplates.isEmpty()) {
			displayStatus("You must select at least one message type.", true);
			return;
		}
		
		String parseLogDir = null;
		String parseLogExt = null;
		// When this box is off, the folder and suffix stay null and are passed that way to the
		// processor.
		boolean saveParseLogs = saveParseLogsCheck.isSelected();
		
		// Example: "C:\logs" becomes "C:\logs\" on Windows. The separator is appended whenever it
		// is missing.
		if (saveParseLogs) {
			parseLogDir = parseLogDirText.getText();
			
			// An empty folder or suffix stops the run with an error before any parsing.
			if (parseLogDir == null || parseLogDir.length() == 0) {
				displayStatus("You must enter a valid directory for the parsing logs.", true);
				return;
			} else if (!parseLogDir.endsWith(File.separator))
				parseLogDir += File.separator;
			
			parseLogExt = parseLogDirExt.getText();
			
			if (parseLogExt == null || parseLogExt.length() == 0) {
				displayStatus("You must enter a valid extension to add to detailed parsing log filenames.", true);
				return;
			}
		}
		
		//get the search parameters (aka filtered stuff)
		Map<String, Map<String,List<String>>> searchParams = getSearchParams(selectedTemplateNames);
		
		// A fresh processor per generate. Back, next, filter and export then work on this run's
		// results.
		processor = new CallFlowProcessor();
		
		// Processing runs on the event thread, so the window does not respond until process
		// returns.
		displayStatus("Processing...", false);
		
		Enum dir = null;
		
		// No messages found returns before any display field is updated, leaving the previous
		// diagram in view.
		try {
			dir = processor.process(title, fileList, lastModified, 
					searchParams, selectedTemplates, saveParseLogs, parseLogDir, parseLogExt);
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}

		//reserve the messages, components because they may be filtered later
		messages = processor.getMessages();
		// The processor's renderer components become the entries of the Components filter list.
		components = processor.getRenderer().getComponents();

		//reset the filter list to nil, thus selecting all messages
		filteredMessages = messages;
		// Forgets the earlier filter choices, so fillFilterLists ticks every value and component.
		clearSelected();
		
		//i guess this is where i need to fill the images
		displayResults(dir);
		// The automata tabs are rebuilt after the diagram, from the same processor.
		fillAutomataOutput();

		displayStatus("Call Flow Created.", false);
		leftPanel.setSelectedComponent(filterPanel);
		rightPanel.setSelectedComponent(imagePanel);
		
		long t2 = System.currentTimeMillis();
		
		// Printed only when DEBUG is set to true.
		if (DEBUG) System.err.println("Total time: " + (t2 - t1));
	}
	
	/**
	 * Builds template name to field to list of values from the non-empty text fields of the chosen
	 * templates. Example: "a, b" in field X of template T gives T -> {X -> [a, b]}. Templates with
	 * every field empty are left out.
	 */
	private Map<String, Map <String, List <String> > > getSearchParams(List <String> selectedNames) {
		Map<String, Map<String, List<String> > > searchParams = 
			new HashMap<String, Map<String, List<String> > >(16);
		
		for (String name : selectedNames) {
			Map<String, JTextField> searchFieldsMap = searchFields.get(name);
			
			if (searchFieldsMap != null)
				for (String field : searchFieldsMap.keySet()) {
					JTextField textField = searchFieldsMap.get(field);
					String value = textField.getText();
					
					// Empty fields add nothing, so they place no limit on parsing.
					if (value != null && value.length() > 0) {
						Map <String, List <String> > params = searchParams.get(name);
						
						// The inner map is created on the first non-empty field and put back after
						// each field, so later fields add to it.
						if (params == null)
							params = new HashMap<String, List<String>>(16);
						
						// getIds splits on commas and trims each piece.
						List<String> values = getIds(value);
						
						if (values != null && values.size() > 0)
							params.put(field, values);
						
						searchParams.put(name, params);
					}
				}
		}
	
		return searchParams;
	}

	/**
	 * Returns the files to parse in list order, with duplicates removed. When dumping is on, files
	 * the capture filter accepts are replaced by their text dumps. An empty list throws
	 * IOException, shown as an error by handleAction.
	 */
	private List<File> getFiles() throws IOException {
		List<File> fileList = new ArrayList<File>(16);
		
		// Checked before any dumping, so an empty list runs no external command.
		if (fileListModel.getSize() == 0)
			throw new IOException("You must select some files to parse.");
		
		//if necessary, gets the string that stores the arguments to tethereal
		if (dumpPcap.isSelected()) {
			// Both strings are read once before the loop, because dumpPcap and dumpAscii read them
			// through fields.
			fillArgString();
			fillExtString();
		}
		
		//stores all the filenames. enumeration goodness
		@SuppressWarnings("unchecked")
		Enumeration <File> files = fileListModel.elements();
		
		//add all files to the file list
		while (files.hasMoreElements()) {
			// A file the capture filter rejects passes through dumpPcap unchanged.
			File f = files.nextElement();
			
			//if necessary, dump the pcap
			if (dumpPcap.isSelected())
				f = dumpPcap(f);
			
			// Duplicates are compared with File.equals, so the same path added twice is parsed
			// once.
			if (!fileList.contains(f))
				fileList.add(f);
		}
		
		return fileList;
	}
	
	/**
	 * Prefixes a space to non-empty arguments so dumpAscii can append them straight after the
	 * quoted file name. Empty input gives an empty string.
	 */
	private void fillArgString() {
		tethereal_args = tetherealArgs.getText();
		
		if (tethereal_args == null || tethereal_args.length() == 0)
			tethereal_args = "";
		else
			tethereal_args = " " + tethereal_args;
	}
	
	/**
	 * The suffix must not be empty, or dumpPcap would create a text file that differs from the
	 * capture only by losing its extension.
	 */
	private void fillExtString() throws IOException {
		dumpExt = tetherealExt.getText();
		
		if (dumpExt == null || dumpExt.length() == 0)
			throw new IOException("Invalid extension for dumped files");
	}
	
	private File dumpPcap(File f) throws IOException {
		//only do it to the pcap files, not the parsing logs
		if (pcapFilter.accept(f)) {
			// Replaces everything from the last dot of the full path with dumpExt. Example:
			// "/tmp/call.cap" with "_dump.txt" gives "/tmp/call_dump.txt". A path with no dot is
			// returned unchanged.
			String path = f.getAbsolutePath();
		
			int period = path.lastIndexOf('.');
			
			if (period != -1) {
				//get rid of the extension and create new path
				String newPath = path.substring(0, period) + dumpExt;
				// Any existing file at this path is overwritten by dumpAscii's FileWriter.
				File newF = new File(newPath);
				
				dumpAscii(f,newF);
				
				f = newF;
			}
		}
		
		return f;
	}
	
	private void dumpAscii(File original, File newF) throws IOException {
		// Runs the external dump command with verbose output on the quoted capture path plus the
		// user's extra arguments. Its standard output becomes the text file.
		String tethereal = "tethereal -V -r \"" + original + "\"" + tethereal_args;
		// Runtime.exec with one string splits it on whitespace, so the quotes reach the command as
		// part of the arguments rather than grouping them.
		Process proc = Runtime.getRuntime().exec(tethereal);
		
		InputStream in = proc.getInputStream();
        BufferedReader bin = new BufferedReader(new InputStreamReader(in));
        BufferedWriter bout = new BufferedWriter(new FileWriter(newF));
        
        String line;
        
        // The output is read to its end before waitFor, so the child cannot block on a full output
        // pipe while this thread waits for it.
        while ((line = bin.readLine()) != null)
          bout.write(line + "\n");
        
        // An interrupt only prints a note, and the file written so far is kept.
        try {
        	proc.waitFor();
        } catch (InterruptedException e) {
        	System.err.println("Process was interrupted");
        }
        
        bin.close();
        bout.close();
	}
	
	/**
	 * Refreshes everything that depends on the processor's current result. Images and popup text
	 * come first, then the unparsed-data list, the Previous/Next buttons, and the filter tabs
	 * built from the latest messages.
	 */
	@SuppressWarnings("unchecked")
	private void displayResults(Enum dir) {
		//renders the images that are returned
		displayImages();
		
  		//these messages weren't parsed by this tool but may wellbe related to the messages diagrammed
  		displayNonMessages();
  		
  		fillNavigation(dir);
  		
  		fillFilterLists();
	}
	
	private void displayNonMessages() {
		//reset the panel
		nonMsgPanel.removeAll();
		
		//sets the non messages
		nonMessages = processor.getNonMessages();

		// count numbers only the entries that get a label. It also becomes the label's key into
		// nonMsgDetails.
		int count = 0;
		// Replaced on each refresh, so labels from the previous result no longer map to popup
		// text.
		labelMsgMap = new LinkedHashMap<JLabel, Integer>(16);
		
  		for (GenericMessage msg : nonMessages) {
  			StringBuffer sb = new StringBuffer(16);
  			
  			// Entries without a display label get no line in the list.
  			String displayMsg = msg.getProperty(USER_REQ_FIELDS.MSG_LABEL.name());
  			
  			// The line reads "n. label (k1 = v1, k2 = v2)". Example: label REGISTER with one other
  			// property host=a gives "1. REGISTER ( host = a)".
  			if (displayMsg != null && displayMsg.length() > 0) {
	  			sb.append("<html>");
	  			sb.append(count+1);
	  			sb.append(". ");
	  			sb.append(displayMsg);

	  			// With MSG_LABEL as the only property, no parenthesised list is added.
	  			Set <String> props = msg.getPropertyNames();
	  			
	  			if (props.size() > 1) {
	  				sb.append(" (");
	  				
		  			for (String key : props)
		  				if (!key.equals(USER_REQ_FIELDS.MSG_LABEL.name())) {
		  					sb.append(" ");
		  					sb.append(key);
		  					sb.append(" = ");
		  					sb.append(msg.getProperty(key));
		  					sb.append(",");				
		  				}
		  			
		  			// Removes the comma written after the last property before closing the
		  			// bracket.
		  			sb.deleteCharAt(sb.length() - 1);
		  			sb.append(")</html>");
	  			}
	  			
	  			JLabel msgLabel = new JLabel(sb.toString());
	  			msgLabel.setHorizontalTextPosition(JLabel.LEFT);
	  			msgLabel.addMouseListener(this);
	  			msgLabel.setOpaque(false);
	  			
	  			nonMsgPanel.add(msgLabel);

  			
	  			// The stored index selects this entry's popup from nonMsgDetails in mouseEntered.
	  			labelMsgMap.put(msgLabel, count);
	  			
	  			count++;
  			}
  		}
  		
  		// The title counts every unparsed entry, including those without a label and so not
  		// listed.
  		nonMsgScroller.setBorder(new CompoundBorder(new EmptyBorder(7, 7, 7, 7),
				new TitledBorder(titledBorder, NON_MESSAGE_DATA + " " + nonMessages.size() + 
						" non-message(s)", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP)));
  	}
	
	private void displayImages() {
		//re-render, just in case someone filtered results
		this.renderer = processor.getRenderer();

		// New icons are built from the renderer's current images, so the labels show the latest
		// drawing after a filter or page change.
		compImg = new ImageIcon(renderer.getComponentImage());
		msgImg = new ImageIcon(renderer.getMessageImage());
		keyImg = new ImageIcon(renderer.getKeyImage());
		timeImg = new ImageIcon(renderer.getTimeImage());

		compImgLabel.setIcon(compImg);
		msgImgLabel.setIcon(msgImg);
		keyImgLabel.setIcon(keyImg);
		timeImgLabel.setIcon(timeImg);
		
		//just increase the height so that it shows up a little better
		legendScrollPane.setPreferredSize(new Dimension(legendScrollPane.getPreferredSize().width, 
														200));
		
  		// Arrow rectangles in diagram coordinates, checked by mouseMoved in the same order as
  		// msgDetails.
  		arrows = renderer.getMessageCoords();
  		
  		// Rebuilds the popup texts from the processor's messages, keeping them in the same index
  		// order as arrows.
  		getDetails(processor);
	}
	
	/**
	 * For each template with search fields, maps each field name to the link prefix ending in
	 * "field=". It is built once, on first use, from the templates loaded at that moment.
	 */
	private void makeLinkMap() {
		linkMap = new HashMap<String, Map<String, String> >(16);
	
		//fill the hash
		for (String name : templates.keySet()) {
			Template template = templates.get(name);
			List <String> params = template.getSearchFields();
			
			if (params != null && !params.isEmpty()) {
				Map<String, String> paramsMap = new HashMap<String, String>(16);
				
				for (String param : params) {
					// The value, filterLinkMiddle, the message type and filterLinkEnd are appended
					// in addLinks.
					String fullLink = linkStart + param + "=";
					paramsMap.put(param, fullLink);
				}
				
				linkMap.put(name, paramsMap);
			}
		}
	}
	
	private String addLinks(GenericMessage msg) {
		if (linkMap == null)
			makeLinkMap();
		
		// The message's own text is the fallback when it has no type or its type has no search
		// fields.
		String genMsg = msg.toString();
		
		String msgType = msg.getProperty(MSG_REQ_FIELDS.MSG_TYPE.name());
		
		if (msgType != null) {
			// No entry means no filterable fields for this type, so the plain text is used.
			Map<String, String> paramsMap = linkMap.get(msgType);
			
			if (paramsMap != null && !paramsMap.isEmpty()) {
				StringBuffer strBuf = new StringBuffer(16);
				
				Set <String> msgProps = msg.getPropertyNames();
				
				// Lists every property as "name: value", one per HTML line.
				for (String p : msgProps) {
					String value = msg.getProperty(p);
					
					strBuf.append("<b>" + p + "</b>: " + value);
					
					// Only search fields get a link. Example: a field callId with value 42 and
					// type T adds a link ending "callId=42&MSG_TYPE=T".
					String fullLink = paramsMap.get(p);
					
					if (fullLink != null && fullLink.length() > 0)
						strBuf.append(fullLink + value + filterLinkMiddle + 
									  msgType + filterLinkEnd);
					
					strBuf.append("<br>\n");
				}
				
				genMsg = strBuf.toString();
			}
		}
		
		return genMsg;
	}
	
	@SuppressWarnings("unchecked")
	private void fillAutomataOutput() {
		// Clears the placeholder or the earlier run's tabs before adding new ones.
		autoPane.removeAll();
		
		// One tab per AutomataResults. Each tab has a top list of grids, one per automaton, and
		// below it a split with "State:" and "Transitions:" areas.
		List <AutomataResults> results = processor.getAutomataResults();
		
		if (results != null && !results.isEmpty()) {
			// New button maps for this run's "See" buttons. They are created only when there are
			// results.
			this.stateMap = new HashMap<JButton, FinalState>(16);
			panelMap = new HashMap<JButton, JSplitPane>(16);

			for (AutomataResults r : results) {
	  			JPanel listPanel = new JPanel();
	  			listPanel.setOpaque(false);
	  			listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
	  			listPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

	  			JPanel topPanel = new JPanel(new BorderLayout());
	  			topPanel.setOpaque(false);
	  			topPanel.add(listPanel, BorderLayout.NORTH);
	  			
		  		JPanel statePanel = new JPanel(new BorderLayout());
		  		statePanel.setOpaque(false);
		  		statePanel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), 
		  												new TitledBorder("State:")));
		  		
		  		JPanel pathPanel = new JPanel(new BorderLayout());
		  		pathPanel.setOpaque(false);
		  		pathPanel.setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), 
		  				new TitledBorder("Transitions:")));
		  		
		  		// The lower split starts evenly sized. fillStatePanel fills its upper half and
		  		// showPath its lower half.
		  		JSplitPane southPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, statePanel, pathPanel);
		  		southPanel.setOpaque(false);
				southPanel.setBorder(BorderFactory.createEmptyBorder());
				southPanel.setResizeWeight(.5d);
				
				// The grids sit above the state and transition details in the same tab.
				JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, southPanel);
				splitPane.setOpaque(false);
				splitPane.setBorder(BorderFactory.createEmptyBorder());

				// Each FinalStates becomes one titled grid, with one row per end state under a
				// three-column header.
				for (FinalStates fStates : r.getFinalStates()) {
					Map <String, FinalState> states = fStates.getStateMap();
					
					// A header row plus one row per end state in the map.
					int rowCount = states.size() + 1;
					
			  		JPanel gridPanel = new JPanel(new GridLayout(rowCount, 3));
			  		gridPanel.setOpaque(false);
			  		gridPanel.setBorder(new TitledBorder("Automata: " + fStates.getAutomata().getName()));
					
					gridPanel.add(new JLabel(HTML_START + "End State" + HTML_END));
					gridPanel.add(new JLabel(HTML_START + fStates.getAutomata().getGroupBy() + 
														   "(s)" + HTML_END));
					gridPanel.add(new JLabel(HTML_START + "Actions" + HTML_END));
				
					for (String key : states.keySet()) {
						FinalState state = states.get(key);
						
						// Share of the automaton's keys that ended in this state. Example: 3 of 12
						// gives "3/12 (25%)".
						double percent = ((double)state.getKeyCount() / (double)fStates.getKeyCount());
						
						String totals = state.getKeyCount() + "/" + fStates.getKeyCount() + 
									" (" + PERCENT_FORMATTER.format(percent) + ")";
						
						JButton button = new JButton("See " + fStates.getAutomata().getGroupBy() + "(s)");
						button.setOpaque(false);
						button.addActionListener(this);
						
						JLabel keyName = new JLabel(key);
						keyName.setOpaque(false);
						
						JLabel keyTotals = new JLabel(totals);
						keyTotals.setOpaque(false);
						
						gridPanel.add(keyName);
						gridPanel.add(keyTotals);
						gridPanel.add(button);
						
						// The button opens this state's groups in this tab's split pane through
						// castButton and fillStatePanel.
						stateMap.put(button, state);
						panelMap.put(button, southPanel);
					}
					
					listPanel.add(gridPanel);
				}
				
				// Tab title taken from the name of the object returned by getT().
				String title = r.getT().getName();
				autoPane.addTab(title, splitPane);
			}
		}
		else {
			JPanel panel = new JPanel(new BorderLayout());
			panel.setOpaque(false);
			
			JLabel label = new JLabel("No results to display.", JLabel.CENTER);
			label.setOpaque(false);
			
			panel.add(label);
			
			// With no results, a single untitled tab shows the notice.
			autoPane.addTab("", panel);
		}
	}
	
	private void fillNavigation(Enum dir) {
		//add the message count to the results label
		int messageCount = processor.getMessageCount();
		
		resultsLabel.setText("Displaying " + messageCount + " messages.");

		// DONE or null disables both buttons, NEXT enables Next only, BACK enables Previous only,
		// and BOTH enables both. Any other value leaves them as they were.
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
	
	@SuppressWarnings("unchecked")
	private void fillFilterLists() {
		//display total messages stuff
		filterLabel.setText("Displaying " + processor.getMessageCount() + " messages.");
		
		//remove the tabs
		filterPane.removeAll();
		
		//message types of the current results
		List <String> messageTypes = processor.getMessageTypes();
		
		//create it and display total messages
		managerMap = new HashMap<JButton, CheckListManager>(16);
		// Filter state is rebuilt from scratch on each refresh, so old managers and their buttons
		// drop out.
		managers = new HashMap<String, Map <String, CheckListManager>> (16);
		
		// Filled by getFilterPanel for each type that gets field lists.
		msgNumMap = new HashMap<String, JLabel>(16);
		
		// Tabs follow the message types the processor reports for this result, not the loaded
		// templates.
		for (String msgType : messageTypes) {
			JPanel fieldPanel = getFilterPanel(msgType);
			
			//it's possible that there are no fields for that message type, but you want
			//to display it with zero results
			if (fieldPanel == null) {
				// Types with no template or no search fields still get a tab, holding this notice.
				JLabel label = new JLabel("No filterable fields found for this message type.", JLabel.CENTER);
				
				fieldPanel = new JPanel(new BorderLayout());
				fieldPanel.setOpaque(false);
				
				fieldPanel.add(label, BorderLayout.CENTER);
			}
			
			// getFilterPanel runs before this line and registers the type's managers and count
			// label.
			filterPane.addTab(msgType, fieldPanel);
		}
		
		//now add component panel
		getComponentPanel();
		
		// Index of the component row just added, used to tick that row.
		int selectTo = -1;
		
		@SuppressWarnings("unchecked")
		DefaultListModel model = (DefaultListModel) componentListManager.getList().getModel();
		
		model.removeAllElements();
		
		//fill the component list with prev values if previous values have been selected
		for (String component : components.keySet()) {
			// Components come from the renderer's map keys, in that map's order.
			selectTo++;
			
			model.addElement(component);
			
			// With no earlier filter every component is ticked. Otherwise only the previously
			// ticked ones are.
			if (selectedComponents == null || selectedComponents.contains(component))
				componentListManager.getSelectionModel().addSelectionInterval(selectTo, selectTo);
		}

		// Filtering becomes possible once lists exist.
		filterButton.setEnabled(true);
	}
	
	@SuppressWarnings("unchecked")
	private void back() throws IOException, ImageTooLargeException, ParseException {
		displayStatus("Processing...", false);
		
		Enum dir = null;
		
		try {
			// The processor moves to the previous page. No messages returns before anything on
			// screen changes.
			dir = processor.back();
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}
		
		// A new page starts unfiltered, with every value and component ticked when the lists are
		// rebuilt.
		clearSelected();

		//reserve the messages, components because they may be filtered later
		messages = processor.getMessages();
		components = processor.getRenderer().getComponents();
		
		//reset the filter list to nil, thus selecting all messages
		filteredMessages = messages;
		
		//i guess this is where i need to fill the images
		displayResults(dir);
		fillAutomataOutput();

		displayStatus("Call Flow Created.", false);
		rightPanel.setSelectedComponent(imagePanel);
	}
	
	@SuppressWarnings("unchecked")
	private void next() throws IOException, ImageTooLargeException, ParseException {
		displayStatus("Processing...", false);
		
		Enum dir = null;
		
		try {
			// Mirror of back(): the processor moves to the next page, then the page's messages,
			// components, diagram, lists and automata tabs are refreshed.
			dir = processor.next();
		} catch (NoMessagesException e) {
			displayStatus(e.getMessage(), true);
			return;
		}

		// Clears the old filter choices, as back() does.
		clearSelected();
		
		//reserve the messages, components because they may be filtered later
		messages = processor.getMessages();
		components = processor.getRenderer().getComponents();

		//reset the filter list to nil, thus selecting all messages
		filteredMessages = messages;
		
		//i guess this is where i need to fill the images
		displayResults(dir);
		fillAutomataOutput();

		displayStatus("Call Flow Created.", false);
		rightPanel.setSelectedComponent(imagePanel);
	}
	
	private long getLastModified() {
		long lastModified = -1;
		
		if (enableLastModified.isSelected()) {
			try {
				// Returns -1 when the limit is off. Otherwise it returns number times unit in
				// milliseconds. Example: 5 and MINS give 300,000.
				String numText = numBox.getSelectedItem().toString();
				
				// If parsing fails, the value stays -1, the same as having the limit switched off.
				lastModified = Long.parseLong(numText);
				
				String timeText = timeBox.getSelectedItem().toString();
				
				// The unit is matched by enum name, so the text in timeBox must stay the TIME
				// names.
				if (timeText.equals(TIME.MINS.name()))
					lastModified *= MIN_VAL;
				else if (timeText.equals(TIME.HOURS.name()))
					lastModified *= HOUR_VAL;
				else if (timeText.equals(TIME.DAYS.name()))
					lastModified *= DAY_VAL;
				else if (timeText.equals(TIME.WEEKS.name()))
					lastModified *= WEEK_VAL;
			} catch (NumberFormatException ex) { }
		}
		
		return lastModified;
	}
	
	private void clearSelected() {
		// null, unlike an empty list, tells fillFilterLists and getFilterPanel to tick everything.
		this.selectedComponents = null;
		this.selected = null;
	}
	
	/**
	 * Shows a message in the status line, in red with an extra modal dialog for errors, or in
	 * black for information. Nothing is shown while RtmtLadderDlg.cancel is set. Before the status
	 * pane exists, the text goes to System.err.
	 */
	@SuppressWarnings("unchecked")
	private void displayStatus(String msg, boolean error) {
		//ignore this if it was cancelled
		if (!RtmtLadderDlg.cancel) {
			// At start-up the status pane may not exist yet, so this falls back to the console.
			if (status != null) {
				if (error) {
					status.setText("<font size=\"" + STATUS_FONT_SIZE + "\" color=\"" + ERROR_COLOR + "\"><b>Error:</b> " + msg + font2);
					// Every error call also opens a modal dialog, so a run that reports errors
					// waits for the user to dismiss each one.
					JOptionPane.showMessageDialog(frame, msg, "Error", JOptionPane.ERROR_MESSAGE);
				} else
					status.setText("<font size=\"" + STATUS_FONT_SIZE + "\" color=\"" + NORMAL_COLOR + "\"><b>Info:</b> " + msg + font2);
					
			} else
				System.err.println(msg);
		}
	}
	
	/**************************************** EVENT HANDLING *******************************************/
	public void mouseDragged(MouseEvent e) {
		// Dragging over the diagram shows arrow popups the same way as plain movement.
		mouseMoved(e);
	}
	
	//this checks if the mouse is over one of the rectangles from the arrows array which indicates
	//that we need to display the popup with the contents of that message
	public void mouseMoved(MouseEvent e) {
		// Shows the popup of the arrow under the pointer on the message image. While the pointer
		// stays inside the current arrow's rectangle, or is over the popup, nothing changes, which
		// keeps the popup from being reset and flickering.
		if (e.getSource().equals(msgImgLabel)) {
			//if the mouse is over the popup, leave it as it is
			if (overMsgInfo) 
				return;
			
			boolean found = false;

			//coords of the mouse
			int x = e.getX();
			// Coordinates are relative to msgImgLabel, the same space the renderer's rectangles
			// are compared in.
			int y = e.getY();
			
			//if the mouse is inside the current rect, do nothing (else you'll flicker)
			if (rect != null && rect.contains(x, y))
				return;
				
			// Linear scan. The first rectangle containing the point wins, and its index picks the
			// popup text.
			for (int i = 0; i < arrows.size(); i++) {
				// This local rect hides the field. The field is set explicitly below when a match
				// is found.
				Rectangle rect = arrows.get(i);
				
				if (rect.contains(x, y)) {
					found = true;
				
					//sets the rectangle to the one that we are mousing over
					this.rect = rect;
					
					// Uses the same index i as arrows, which relies on msgDetails and arrows
					// having the same order.
					displayMessageInfo(msgDetails.get(i), msgInfo);
					
					break;
				}
			}
			
			//if it's not over any of the rectangles, set boolean to false and hide
			if (!found) {
				// Off every arrow: clear the tracked rectangle and hide the popup.
				rect = null;
				
				if (msgInfo.isVisible())
					msgInfo.setVisible(false);
			}
		}
	}
	
	//finds the location of where to put the info bubble and then displays it
	private void displayMessageInfo(String msgDetails, JEditorPane pane) {
		// Positions the popup from the pointer's screen position minus the frame's screen
		// position, then lifts it by MOUSE_Y_CORRECTION. Example: pointer (900, 500) and frame
		// (240, 135) place it at (660, 340).
		Point mouseLocation = MouseInfo.getPointerInfo().getLocation();
			
		Point frameLocation = frame.getLocation();
		
		pane.setText(msgDetails);

		// Puts the caret at the start of the new text.
		pane.setCaretPosition(0);
		
		pane.setLocation(mouseLocation.x - frameLocation.x, 
					     mouseLocation.y - frameLocation.y + MOUSE_Y_CORRECTION);
		
		// The popup has no layout manager, so it is sized to its preferred size to fit the new
		// HTML.
		pane.setSize(pane.getPreferredSize());
		
		if (!pane.isVisible())
			pane.setVisible(true);
	}
	
	//make the strings about the details of each message, use lists so you get indexing trick
	private void getDetails(CallFlowProcessor processor) {
		// Rebuilds both popup-text lists from the processor's current messages and unparsed
		// entries.
		List<GenericMessage> messages = processor.getMessages();
		List <GenericMessage> nonMessages = processor.getNonMessages();
		
		msgDetails = new ArrayList<String>(16);
		nonMsgDetails = new ArrayList<String>(16);
		
		fillDetailLists(messages, msgDetails);
		fillDetailLists(nonMessages, nonMsgDetails);
	}
	
	//here is where you putt the log file link and add the links to filter
	private void fillDetailLists(List <GenericMessage> msgList, List <String> msgDetails) {
		// Adds one entry per message in order: the linked properties wrapped in font1 and font2,
		// then a centred log link carrying the message's index i.
		for (int i = 0; i < msgList.size(); i++) {
			GenericMessage msg = msgList.get(i);
			
			msgDetails.add(i, font1 + addLinks(msg) + font2 + addLogFileLink(i));
		}
	}
	
	/**
	 * Builds the centred "See message in log file" link. Its href ends with "&msgId=" and the
	 * index, which hyperlinkUpdate parses back.
	 */
	private String addLogFileLink(int msgId) {
		StringBuffer strBuf = new StringBuffer(16);
		
		strBuf.append("<p align=\"center\">");
		strBuf.append(linkStart);
		strBuf.append(logLinkMiddle);
		strBuf.append(msgId);
		strBuf.append(logLinkEnd);
		strBuf.append("</p>");
		
		return strBuf.toString();
	}
	
	/**
	 * Only the advanced-options link reacts to clicks. Other registered labels use enter and exit.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource().equals(advancedLabel))
			showHideAdvanced();
	}
	
	//these are functions to display that the links can be clicked
	public void mouseEntered(MouseEvent e) {
		// Entering a popup sets its flag so it stays visible. The advanced link gets a hand
		// cursor. Entering a label of an unparsed entry shows that entry's popup near the pointer.
		Object source = e.getSource();
		
		if (source.equals(msgInfo))
			overMsgInfo = true;
		else if (source.equals(nonMsgInfo)) {
			overNonMsgInfo = true;
			
			if (!nonMsgInfo.isVisible())
				nonMsgInfo.setVisible(true);
		}
		else if (source.equals(advancedLabel))
			advancedLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		else if (source instanceof JLabel) {
			// Other labels reach here too, so the labelMsgMap lookup filters out the ones that are
			// not unparsed-entry labels.
			JLabel label = (JLabel)source;
			
			if (labelMsgMap != null && labelMsgMap.containsKey(label))
				displayMessageInfo(nonMsgDetails.get(labelMsgMap.get(label)), nonMsgInfo);
		}
	}
	
	/**
	 * Undoes mouseEntered: clears the popup flags, hides the unparsed-entry popup, and restores
	 * the default cursor on the advanced link. Leaving an entry's label does not hide its popup
	 * while overNonMsgInfo is set.
	 */
	public void mouseExited(MouseEvent e) {
		Object source = e.getSource();
		
		if (source.equals(msgInfo))
			overMsgInfo = false;
		else if (source.equals(nonMsgInfo)) {
			overNonMsgInfo = false;
			
			if (nonMsgInfo.isVisible())
				nonMsgInfo.setVisible(false);
		} else if (source.equals(advancedLabel))
			advancedLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		else if (source instanceof JLabel) {
			JLabel label = (JLabel)source;
			
			if (labelMsgMap != null && labelMsgMap.containsKey(label)) {
				// Leaves the popup up when the pointer is already on it.
				if (overNonMsgInfo)
					return;
				
				if (nonMsgInfo.isVisible())
					nonMsgInfo.setVisible(false);
			}
		}
	}
	
	public void mousePressed(MouseEvent e) { }
	
	public void mouseReleased(MouseEvent e) { }

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only clicks count. Hover and exit events on links are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			//if any of the links are clicked, we need to get rid of the display stuff
			msgInfo.setVisible(false);
			nonMsgInfo.setVisible(false);
			
			// A link that cannot be turned into a URL gives null and is ignored.
			URL url = e.getURL();
			
			if (url != null) {
				String path = url.toString();
				
				// A filter link ticks only its value in that field's list and reruns the filter.
				// Example: "...?callId=42&MSG_TYPE=T" gives type T, field callId, value 42. Any
				// other link is treated as a log link.
				int filterStart = path.indexOf(filterLinkMiddle);
				
				if (filterStart != -1) {
					//if this is a message filter link
					String msgType = path.substring(filterStart + filterLinkMiddle.length());
					// The type must have a filter tab with field lists, or the link does nothing.
					Map <String, CheckListManager> manager = managers.get(msgType);
				
					if (manager != null && manager.size() > 0) {
						// The field name starts after the first "?", which linkStart places just
						// before it.
						int fieldStart = path.indexOf(linkSeparator);
						
						if (fieldStart != -1) {
							//get the field name, then the value after it
							String msgSearch = path.substring(fieldStart + linkSeparator.length());
							
							int equals = msgSearch.indexOf("=");
							
							if (equals != -1) {
								String fieldName = msgSearch.substring(0, equals);
								CheckListManager thisManager = manager.get(fieldName);
								
								if (thisManager != null) {
									String fieldValue = msgSearch.substring(equals + 1);
									
									// The value ends where "&MSG_TYPE=" begins. Without that
									// marker nothing is selected.
									int end = fieldValue.indexOf(filterLinkMiddle);
									
									if (end != -1) {
										selectObject(thisManager, fieldValue.substring(0, end));
										
										// Runs the same path as pressing "Filter Results", so its
										// checks and error reporting apply.
										handleAction(filterButton);
									}
								}
							}
						}
					}
				} else {
					int msgIdStart = path.indexOf(logLinkMiddle);
					
					if (msgIdStart != -1) {
						// Everything after "&msgId=" must parse as an int. Otherwise the click is
						// ignored.
						String msgId = path.substring(msgIdStart + logLinkMiddle.length());
						
						try {
							int id = Integer.parseInt(msgId);
							
							// A link in the message popup indexes filteredMessages, and one in the
							// unparsed-entry popup indexes nonMessages.
							GenericMessage msg = null; 
							
							//get message from this id
							if (e.getSource().equals(msgInfo))
								msg = filteredMessages.get(id);
							else
								msg = nonMessages.get(id);

							//if it's not null, we have the message
							if (msg != null)
								showMessageInLogFile(msg);
						} catch (NumberFormatException ex) { }
					}
				}
			}
		} 
	}
	
	private void showMessageInLogFile(GenericMessage msg) {
		// Loads up to MAX_LOG_LINES lines of the message's file into the log tab, switches to that
		// tab, highlights lines lineNumber to maxLine, and scrolls so up to 15 lines from the
		// highlight show.
		File logFile = msg.getFile();
		
		//don't read every line, it's gonna suck
		int minLine = 1;
		
		//this is actually where the log file sets it
		int lineNumber = 1;
		
		//last line to highlight
		int maxLine = 1;
		
		// Declared outside the try so the finally block can close it.
		LineNumberReader reader = null;
		
		try {
			reader = new LineNumberReader(new FileReader(logFile));
			String line;

			StringBuffer buffer = new StringBuffer(16);

			if (lineNumber > MAX_LOG_LINES / 2)
				minLine = lineNumber - MAX_LOG_LINES / 2;

			int count = 0;

			while ((line = reader.readLine()) != null) {
				// LineNumberReader counts from 1 after each read, so lines before minLine are read
				// but not kept.
				if (reader.getLineNumber() >= minLine) {
					buffer.append(line + "\n");
					count++;
					
					// Stops reading once the window is full, so a large file is not read to its
					// end.
					if (count >= MAX_LOG_LINES)
						break;
				}
			}
			
			// The border title reports how many lines of which file are shown.
			logFileText.setText(buffer.toString());
			logFileScroller.setBorder(new TitledBorder(titledBorder, 
					MESSAGES_IN_LOG + " (Displaying " + count + " lines of " + logFile.getName() + ")",
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
		} catch (IOException e) {
			logFileText.setText("The following error ocurred: " + e.toString());
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) { }
		}
		
		// Switches tabs before the focus and caret calls below.
		rightPanel.setSelectedComponent(logPanel);

		try {
			// The highlight positions are relative to the first kept line. With lineNumber,
			// maxLine and minLine all at 1, both are 0, so the first line is highlighted.
			int start = lineNumber - minLine;
			int end = maxLine - minLine;
			
			//get rid of tooltip
			msgInfo.setVisible(false);
			
			// Focus goes to the text area so the caret move scrolls it.
			logFileText.requestFocus();
			int startOffset = logFileText.getLineStartOffset(start); 
			int endOffset = logFileText.getLineEndOffset(end); 
			
			// Clears the previous message's highlight before adding the new one.
			logFileText.getHighlighter().removeAllHighlights();
			logFileText.getHighlighter().addHighlight(startOffset, endOffset, 
					   DefaultHighlighter.DefaultPainter);
			
			//select the first line by default, but if there are enough lines below, get the text
			//15 lines down the page.
			int lastLine = startOffset;
			
			int additionalLines = logFileText.getLineCount() - start;
			
			if (additionalLines > 0) {
				int maxSize = 15;
				
				additionalLines = Math.min(maxSize - 1, additionalLines);
				
				lastLine = logFileText.getLineStartOffset(start + additionalLines);
			}
			
			// Caret placement scrolls the text area to that line. Bad offsets are ignored, so the
			// highlight still stays.
			logFileText.setCaretPosition(lastLine);			
		} catch (BadLocationException e) { }
	}

	/********************************** SEARCH STRING METHODS ***************************************/
	
	//search for all the words in the string separated by ","
	public static List<String> getIds(String searchWords) {
		// Splits on commas and trims each piece. Example: "a, b ,c" gives [a, b, c]. null or empty
		// input gives an empty list. split drops trailing empty pieces, so "a," gives [a], but
		// "a,,b" keeps an empty middle item.
		List <String> searchFor = new ArrayList<String>(16);
		
		if (searchWords != null && searchWords.length() > 0) {
			searchWords.trim();
			
			String[] words = searchWords.split(",");
			
			for (String word : words)
				searchFor.add(word.trim());
		}
		
		return searchFor;
	}

	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		
		// The time-limit box enables or disables both lists.
		if (source == enableLastModified) {
			boolean enabled = false;
			
			if (enableLastModified.isSelected())
				enabled = true;
			
			numBox.setEnabled(enabled);
			timeBox.setEnabled(enabled);
		} else if (msgTypeChecks.containsKey(source)) {
			// A template's "Enabled" box enables or disables the label and text fields in that
			// template's field grid.
			JCheckBox thisBox = (JCheckBox) source;
			Template thisTemplate = msgTypeChecks.get(thisBox);
			
			if (thisTemplate != null) {
				// searchPanels holds the field grid, so these components are the labels and text
				// fields from getTemplatePanel.
				JPanel searchParams = searchPanels.get(thisTemplate.getName());
				
				Component[] components = searchParams.getComponents();
				
				boolean select = false;
				
				if (thisBox.isSelected())
					select = true;
				
				for (Component component : components)
					if (!component.equals(thisBox))
						component.setEnabled(select);
			}
		}
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Keeps the header and time column aligned with the diagram. Their scroll bars are hidden
		// by the NEVER policy but still exist, and setting their value moves those viewports.
		Object source = e.getSource();
		
		//make sure the horizontal bar on top of the image lines up with the regular image
		if (source.equals(msgScrollPane.getHorizontalScrollBar()))
			compScrollPane.getHorizontalScrollBar().setValue(e.getValue());
		else if (source.equals(msgScrollPane.getVerticalScrollBar()))
			timeScrollPane.getVerticalScrollBar().setValue(e.getValue());
	}

	public void componentHidden(ComponentEvent e) { }

	public void componentMoved(ComponentEvent e) { }

	public void componentShown(ComponentEvent e) { }
}
