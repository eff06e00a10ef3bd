/*
 * Shows the cells of one selected row of a log table in a dialog, with buttons to step to the
 * previous or next row, copy the row as text, and close it. MsgDialogInit builds the log tab from
 * the selected row. When the file name contains either application name, it also parses an alarm
 * category and name from the fifth column and shows matching help text beside the tab in a split
 * pane. That help comes from catHash, a static map that dlHelpFile fills by downloading a catalog
 * list and then each listed catalog file, parsing their alarm definitions. The up and down
 * handlers repeat the same row reading and help lookup for the new row, so rowLabel, rowValue,
 * alarmcat and alarmname describe the row on show.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.w3c.dom.Node;

/**
 * Acts as its own listener for the toolbar buttons and for divider moves of the split pane; the
 * constructor builds and shows the whole dialog in one call.
 */
public class MessageDialog
    extends JDialog
    implements ActionListener, PropertyChangeListener
{
  JTabbedPane tabPane = null;
  JTable msglogData;
  String fileName;
  int selectedRow;
  Clipboard clipboard = null;
  /**
   * Parallel lists for the current row: index i holds the header of column i in rowLabel and that
   * column's cell in rowValue; the detail panel and the copy button both read them.
   */
  Vector rowLabel = new Vector();
  Vector rowValue = new Vector();
  JButton up;
  JButton down;
  JLayeredPane layeredPane;
  HelpPanel helpPanel;
  JButton explain;
  JButton hide;
  JSplitPane splitPane;
  /**
   * Shared by every dialog and by both download loops in dlHelpFile; each read fills at most 10000
   * bytes and only the first isz are kept.
   */
  static byte[] readBuffer = new byte[10000];
  String catHelpString = "";
  /**
   * Static cache of alarm help keyed as upper-case category, a dash and alarm name, for example
   * SUB-NAME; each value is a Vector of five strings: description, explanation, recommended
   * action, parameter text and enum text. Being static, it is filled once and reused by later
   * dialogs.
   */
  static Hashtable catHash = new Hashtable();
  JPanel basePanel;
  final String applicationName = "CiscoSyslog";
  final String applicationName2 = "AlternateSyslog";
  /**
   * Set as a side effect of getalarmcatname and read right after that call to build the catHash
   * key.
   */
  String alarmcat = "";
  String alarmname = "";

  public MessageDialog (JTable msglogData, String fileName)
  {
    this.msglogData = msglogData;
    this.fileName = fileName;
    setLocation (300, 300);
    setTitle ("Show Detail");
    setName ("Show Detail");
    setResizable (false);
    // Builds the content and makes the dialog visible, so a constructed dialog is already on
    // screen.
    MsgDialogInit (fileName);
  }

  /**
   * Builds the whole dialog for the table's current selection and ends by showing it; fileName
   * decides both whether help is downloaded and which layout is used.
   */
  public void MsgDialogInit (String fileName)
  {
    this.fileName = fileName;
    // Downloads help only while the static cache is empty and the file is one of the two named
    // applications; if a download leaves the cache empty, the next dialog tries again.
    if ( ( (catHash.size() == 0)) && ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0))){
      dlHelpFile();
    }

    tabPane = new JTabbedPane();
    tabPane.setPreferredSize (new Dimension (440, 290));
    tabPane.setMinimumSize (new Dimension (440, 290));
    tabPane.setName ("Show Detail.TabbedPane");
    tabPane.setFont (new java.awt.Font ("Arial", 0, 12));
    tabPane.setBorder (new javax.swing.border.EmptyBorder (0, 5, 0, 5));

    // Expects the table to have a selected row, since the loop below reads every column of it;
    // selectedRow is also the cursor the up and down buttons move.
    selectedRow = msglogData.getSelectedRow();
    Object value;
    rowValue.removeAllElements();
    rowLabel.removeAllElements();
    for (int i = 0; i <= msglogData.getColumnCount() - 1; i++)
    {
      value = msglogData.getValueAt (selectedRow, i);
      rowValue.add (value);
      rowLabel.add (msglogData.getColumnModel().getColumn (i).getHeaderValue());
    }
    tabPane.addTab ("Log", new DetailPanel (rowLabel, rowValue, fileName));

    if ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0))
    {

      // Column 4 must hold the message text as a String; getalarmcatname fills alarmcat and
      // alarmname from it.
      getalarmcatname ( (String) rowValue.get (4));

      String lookupkey = alarmcat + "-" + alarmname;
      Vector titles = null;
      // Both parts empty give the key "-", meaning no tag was found, so the help panel gets null
      // titles and shows only its headings.
      if (! (lookupkey.equals ("-"))){
        if (catHash.containsKey (lookupkey)){
          titles = (Vector) catHash.get (lookupkey);
        }
      }
      helpPanel = new HelpPanel (alarmname, titles);
      basePanel = new JPanel();
      GridBagLayout baseGBL = new GridBagLayout();
      basePanel.setLayout (baseGBL);
      basePanel.add (helpPanel,
                     new GridBagConstraints (0, 0,
                                             1,
                                             1,
                                             1.0, 1.0,
                                             GridBagConstraints.NORTHEAST,
                                             GridBagConstraints.HORIZONTAL,
                                             new java.awt.Insets (0, 0, 0,
                                                                  0),
                                             0, 0)
          );

      // Log tabs on the left and help on the right; the divider listener resizes the dialog when
      // the user drags the divider or clicks the one-touch arrows.
      splitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,
                                  true,
                                  tabPane,
                                  basePanel);
      splitPane.setOneTouchExpandable (true);
      splitPane.addPropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
    }

    JPanel buttonPanel = new JPanel();

    up = new JButton (Utils.loadImage ("uparrow.gif"));
    up.setActionCommand ("up");
    up.addActionListener (this);
    up.setName ("Show Detail.Button.up");
    buttonPanel.add (up);
    // Up is disabled on the first row and down on the last, matching the limits the handlers keep.
    if (selectedRow == 0)
      up.setEnabled (false);

    down = new JButton (Utils.loadImage ("downarrow.gif"));
    down.setActionCommand ("down");
    down.addActionListener (this);
    down.setName ("Show Detail.Button.down");
    buttonPanel.add (down);
    if (selectedRow == msglogData.getRowCount() - 1)
      down.setEnabled (false);

    JButton copy = new JButton (Utils.loadImage ("copy.gif"));
    copy.setActionCommand ("copy");
    copy.addActionListener (this);
    copy.setName ("Show Detail.Button.copy");
    buttonPanel.add (copy);
    Toolkit toolKit = copy.getToolkit();
    // The copy handler writes the current row to this system clipboard.
    clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    JButton closeButton = new JButton ("Close");
    closeButton.addActionListener (this);
    closeButton.setName ("Show Detail.Button.Close");
    buttonPanel.add (closeButton);

    // Only the application files get a split pane and pack; other files get the tabs alone and a
    // fixed 450 by 365 size.
    if ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0)){
      getContentPane().add (splitPane, BorderLayout.NORTH);
    }
    else{
      getContentPane().add (tabPane, BorderLayout.NORTH);
    }
    tabPane.setVisible (true);
    getContentPane().add (buttonPanel, BorderLayout.SOUTH);
    buttonPanel.setVisible (true);
    if ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0)){
      this.pack();
    }
    else{
      setSize (450, 365);
    }
    this.setVisible (true);
  }

  /**
   * User has moved the splitpane bar so lets handle the view accordingly.
   * @param evt PropertyChangeEvent
   */
  public void propertyChange (PropertyChangeEvent evt){
    if (JSplitPane.DIVIDER_LOCATION_PROPERTY.equals (evt.getPropertyName()))
    {
      // Three outcomes: dragged below 150, the dialog shrinks to 451 wide and the divider parks at
      // 1 so the help panel fills it; dragged past 600, it shrinks and the divider sits at 433 so
      // the log tab fills it; anything else widens it to 890 with the divider at 423 to show both.
      if (splitPane.getDividerLocation() < 150)  {
        // The listener is removed while the divider is moved in code, because each
        // setDividerLocation fires this same property change and would re-enter this method; it is
        // added back afterward.
        splitPane.removePropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        setPreferredSize (new Dimension (451, 365));
        pack();
        repaint();

        splitPane.setDividerLocation (1);
        splitPane.addPropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
      } else if (splitPane.getDividerLocation() > 600) {
        splitPane.removePropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        setPreferredSize (new Dimension (451, 365));
        pack();
        splitPane.setDividerLocation (433);
        repaint();
        splitPane.addPropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);

      } else {
        splitPane.removePropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
        setPreferredSize (new Dimension (890, 365));
        pack();
        splitPane.setDividerLocation (423);
        repaint();
        splitPane.addPropertyChangeListener (JSplitPane.DIVIDER_LOCATION_PROPERTY, this);
      }
      System.out.println ("    The splitter divider location is: " +
                          splitPane.getDividerLocation());
    }
  }

  public void actionPerformed (ActionEvent e)
  {
    // Sending WINDOW_CLOSING first lets any window listeners run before the dialog is disposed.
    if (e.getActionCommand().equals ("Close"))
    {
      dispatchEvent (new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
      this.dispose();
    }
    else if (e.getActionCommand().equals ("up"))
    {
      Object value;
      // Forces whole-row selection so changeSelection below highlights the row the dialog now
      // shows.
      msglogData.setCellSelectionEnabled (false);
      msglogData.setRowSelectionAllowed (true);
      // With no rows there is nothing to show, so the tabs are cleared and the cursor is left
      // unchanged.
      if (msglogData.getRowCount() != 0)
      {
        down.setEnabled (true);
        // Stepping stops at row 0, and the clamp below pulls the cursor back inside the table if
        // rows were removed since it was set.
        if (selectedRow > 0)
          selectedRow--;
        if (selectedRow == 0)
          up.setEnabled (false);
        if (selectedRow > msglogData.getRowCount() - 1)
          selectedRow = msglogData.getRowCount() - 1;
        // Keeps the table's selection in step with the row the dialog shows.
        msglogData.changeSelection (selectedRow, 0, false, false);
        rowValue.removeAllElements();
        rowLabel.removeAllElements();
        for (int i = 0; i <= msglogData.getColumnCount() - 1; i++)
        {
          value = msglogData.getValueAt (selectedRow, i);
          rowValue.add (value);
          rowLabel.add (msglogData.getColumnModel().getColumn (i).
                        getHeaderValue());
        }
        // The log tab is rebuilt from scratch for the new row rather than updated in place.
        tabPane.removeAll();
        tabPane.addTab ("Log", new DetailPanel (rowLabel, rowValue, fileName));

        if ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0))
        {

          // Same help lookup as in MsgDialogInit, using the new row's message column.
          getalarmcatname ( (String) rowValue.get (4));

          String lookupkey = alarmcat + "-" + alarmname;
          Vector titles = null;
          if (! (lookupkey.equals ("-"))){
            if (catHash.containsKey (lookupkey)){
              titles = (Vector) catHash.get (lookupkey);
            }
          }
          // Only the help panel inside basePanel is replaced; the split pane and its divider
          // position stay as they are.
          basePanel.removeAll();
          helpPanel = new HelpPanel (alarmname, titles);
          basePanel.add (helpPanel,
                         new GridBagConstraints (0, 0,
                                                 1,
                                                 1,
                                                 1.0, 1.0,
                                                 GridBagConstraints.NORTHEAST,
                                                 GridBagConstraints
                                                 .HORIZONTAL,
                                                 new java.awt.Insets (0, 0,
                                                     0,
                                                     0),
                                                 0, 0)
              );
          basePanel.repaint();
        }
        repaint();
      }
      else
        tabPane.removeAll();
    }
    else if (e.getActionCommand().equals ("down"))
    {
      Object value;
      msglogData.setCellSelectionEnabled (false);
      msglogData.setRowSelectionAllowed (true);
      if (msglogData.getRowCount() != 0)
      {
        up.setEnabled (true);
        // Example: with 10 rows and the cursor at 8, it moves to 9, which equals rowCount - 1, so
        // down is disabled; the clamp covers a table that has shrunk.
        selectedRow++;
        if (selectedRow > msglogData.getRowCount() - 1)
          selectedRow = msglogData.getRowCount() - 1;
        if (selectedRow == msglogData.getRowCount() - 1)
          down.setEnabled (false);
        msglogData.changeSelection (selectedRow, 0, false, false);
        rowValue.removeAllElements();
        rowLabel.removeAllElements();
        for (int i = 0; i <= msglogData.getColumnCount() - 1; i++)
        {
          value = msglogData.getValueAt (selectedRow, i);
          rowValue.add (value);
          rowLabel.add (msglogData.getColumnModel().getColumn (i).
                        getHeaderValue());
        }
        tabPane.removeAll();
        tabPane.addTab ("Log", new DetailPanel (rowLabel, rowValue, fileName));
        if ( (fileName.indexOf (applicationName) >= 0) || (fileName.indexOf (applicationName2) >= 0))
        {
          getalarmcatname ( (String) rowValue.get (4));

          String lookupkey = alarmcat + "-" + alarmname;
          Vector titles = null;
          if (! (lookupkey.equals ("-"))){
            if (catHash.containsKey (lookupkey)){
              titles = (Vector) catHash.get (lookupkey);
            }
          }
          basePanel.removeAll();
          helpPanel = new HelpPanel (alarmname, titles);
          basePanel.add (helpPanel,
                         new GridBagConstraints (0, 0,
                                                 1,
                                                 1,
                                                 1.0, 1.0,
                                                 GridBagConstraints.NORTHEAST,
                                                 GridBagConstraints
                                                 .HORIZONTAL,
                                                 new java.awt.Insets (0, 0,
                                                     0,
                                                     0),
                                                 0, 0)
              );
        }
        repaint();
      }
      else
        tabPane.removeAll();
    }
    else if (e.getActionCommand().equals ("copy"))
    {
      // Builds one "label: value" line per column in column order, for example "Date: x\nMessage:
      // y\n" for two columns; it reads the vectors, so it copies whichever row was last loaded.
      String clip = "";
      for (int i = 0; i < rowLabel.size(); i++)
      {
        clip = clip + rowLabel.get (i) + ": " + rowValue.get (i) + "\n";
      }
      StringSelection sel = new StringSelection (clip);
      // No clipboard owner is passed, so nothing is notified when other contents replace this
      // text.
      clipboard.setContents (sel, null);
    }
  }

  /**
   * Runs on the calling thread, so the dialog opens only after the list and every catalog have
   * been fetched and parsed.
   */
  public void dlHelpFile()
  {

      try {
       // The first request returns the catalog list; its whole body is appended to catHelpString,
       // which starts empty for each new dialog.
       URL url = UrlFactory.GetAlarmCatalogsListControllerURL(JRtmtMainEnv.ipAddress.toString());
       URLConnection conn = ConnectionHandler.getInstance().getURLConnection(url.toString());
       UrlFactory.setAuthenticationHeader(conn);
       InputStream is = TraceUtil.handleCookie4URLConnection(conn);
       int isz = 0;
       // read returns -1 at end of stream; only the first isz characters of the decoded buffer are
       // kept, since anything past isz is left from earlier reads.
       while ( ( (isz = is.read (readBuffer)) != -1)) {
         catHelpString += new String (readBuffer).substring (0, isz);
     }
   } catch (Exception ex) {      DisplayMessage.displayGeneral(ex); Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getMessage()); Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getStackTrace());}
   // A failure in the list request is reported but does not stop this second step, which then
   // parses whatever text was collected.
   try {
     XMLParser xmlParser = new XMLParser (catHelpString.trim());
     // Each FileName node names one catalog file; catHelpString is then reused as that file's
     // buffer, which works because the list was already parsed into xmlParser.
     int xsz = xmlParser.getChildNodeCount ("FileName");
     for (int j = 0; j < xsz; j++){
        catHelpString = "";
        String filename =xmlParser.getNodeAttribute (xmlParser.getParentNode ("FileName", j),"name");

        // The catalog file name goes into the query string of the download request as it stands.
        URL url = UrlFactory.GetRemoteServerURI("MainServlet.class?htxtFunctionName=FileDownloadController&filePath=" +
                                      filename + "&cmd=" +
                                      "rtDownload",  JRtmtMainEnv.ipAddress.toString());

        URLConnection conn = ConnectionHandler.getInstance().getURLConnection(url.toString());
        UrlFactory.setAuthenticationHeader(conn);
        InputStream is = TraceUtil.handleCookie4URLConnection(conn);
        int isz = 0;
        int ibcount = 0;
        // After every 100 reads the next one resets the count and sleeps 50 ms, so a large file is
        // read in bursts of 101 reads, up to 1,010,000 bytes between pauses.
        while ( ( (isz = is.read (readBuffer)) != -1)) {
          catHelpString += new String (readBuffer).substring (0, isz);
          if (ibcount<100) ibcount++;
          else {
            ibcount=0;
            try{Thread.sleep(50L);} catch (InterruptedException ipex){}
          }
        }
        XMLParser childParser = new XMLParser (catHelpString.trim());
        int csz = childParser.getChildNodeCount ("AlarmDefinition");
        // The category is the upper-cased SubFacility attribute of the first CatalogList element
        // and is shared by every alarm in the file, so keys match the upper-cased category taken
        // from messages.
        String catname = childParser.getNodeAttribute ("CatalogList", "SubFacility",0).toUpperCase();
        for (int k=0;k<csz;k++){
          Vector alarmDefnString = new Vector();
          Node amdef = childParser.getNode("AlarmDefinition",k);
          // This local alarmname shadows the field of the same name; the field is not changed
          // here.
          String alarmname = childParser.getNodeAttribute (amdef,"Name");
          String desc = childParser.getChildNodeText (amdef,"Description",0);
          Node expl = childParser.getChildNode (amdef,"Explanation",0);
          String explanation="";
          // A missing element, or one with no text child, leaves the value empty instead of
          // failing; only the first text child is read.
          if (expl!=null){
            if (expl.getFirstChild()!=null){
              explanation = expl.getFirstChild().getNodeValue();
            }
          }
          Node act = childParser.getChildNode (amdef,"RecommendedAction",0);
          String recaction="";
          if (act!=null){
            if (act.getFirstChild()!=null){
              recaction = act.getFirstChild().getNodeValue();
            }
          }
          Node param = childParser.getChildNode(amdef,"ParameterList",0);
          String params="";
          String enums="";
          if (param!=null){
            Vector prms = childParser.getChildNodes(param);
            for (int i=0;i<prms.size();i++){
             String pname = childParser.getNodeAttribute( (Node)prms.get (i),"ParamName");
             Node phelpnode = childParser.getChildNode ((Node)prms.get (i),"ParamHelpText",0);
             String phelp="";
             if (phelpnode!=null){
               if (phelpnode.getFirstChild()!=null){
                 phelp = phelpnode.getFirstChild().getNodeValue();
               }
             }
              // Each parameter adds a block that starts with two newlines, for example "\n\nreason
              // - why it failed", so HelpPanel inserts the parameter text without adding its own
              // spacing.
              params += "\n\n" + pname + " - " + phelp;
            }
            int sz = childParser.getChildNodeCount (param,"Enum");
            for (int n = 0 ;n<sz;n++){
              Node e = childParser.getChildNode (param,"Enum",n);
              if (e!=null){
                Vector childlist = childParser.getChildNodes(e);
                for (int i =0; i<childlist.size();i++){
                  String pname = "";
                  Node childnode = (Node)childlist.get(i);
                  if (childnode!=null){
                    // An Enum child gives a heading when it is a ParamNameText with text, and a
                    // value line when it has both value and definition children.
                    if ( (childnode.getNodeName().equals("ParamNameText")) &&
                         (childnode.getFirstChild()!=null) ){
                          pname = childnode.getFirstChild().getNodeValue();
                    }
                  }
                  Node tempval = childParser.getChildNode ( (Node)childlist.get (i),"value",0);
                  String ev="";
                  if (tempval!=null){
                    if (tempval.getFirstChild()!=null){
                       ev = tempval.getFirstChild().getNodeValue();
                    }
                  }
                  Node tempdef =  childParser.getChildNode ( (Node)childlist.get (i),"definition",0);
                  String d ="";
                  if (tempdef!=null){
                    if (tempdef.getFirstChild()!=null){
                      d= tempdef.getFirstChild().getNodeValue();
                    }
                  }
                  // Headings end with a colon, which HelpPanel later splits on to find and bold
                  // each heading.
                  if (! (pname.equals ("") )){
                    enums += "\n\n" + "Enum Definitions - " + pname + ":";
                  }
                  // A value line is kept only when both the value and the definition are
                  // non-empty.
                  if (! (ev.equals ("")) && (! (d.equals ("")))){
                    enums += "\n\n" + ev + " - " + d;
                  }
                }
              }
            }
          }
          // Order matters: HelpPanel reads indexes 0 to 4 as description, explanation, action,
          // parameters and enums.
          alarmDefnString.add (desc);
          alarmDefnString.add (explanation);
          alarmDefnString.add (recaction);
          alarmDefnString.add (params);
          alarmDefnString.add (enums);
          // A repeated category and name replaces the earlier entry.
          catHash.put (catname + "-" + alarmname, alarmDefnString);
        }
     }
    } catch (Exception ex) {        DisplayMessage.displayGeneral(ex);
      Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getMessage());
      Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getStackTrace());
    }

  }

  /**
   * Example: "%APP-SUB-3-NAME: text" gives the fragment "%APP-SUB-3-NAME"; splitting on dash,
   * digits, dash yields "%APP-SUB" and "NAME"; the last dash gives category SUB, so the lookup key
   * is SUB-NAME.
   */
  public void getalarmcatname (String message)
    {
  // The message is expected to contain a tag such as
  // %LOCAL4-1-TEST_SDLLOGGER_EVENTLOGCATEGORY: ...
        alarmcat = "";
        alarmname = "";
        int startindex = message.indexOf ("%");
        if (startindex >= 0){
          int endindex = message.indexOf (":", startindex);
          if (endindex >= 0){
            String fragment = message.substring (startindex, endindex);
            // Should now have    %LOCAL4-1-TEST_SDLLOGGER_EVENTLOGCATEGORY
            String[] s = fragment.split("-[0-9]+-");
            String cat_app = s[0];
            // With no dash before the severity, the category is what follows the first underscore,
            // or the whole head including the percent sign when there is no underscore, for
            // example %A_B gives B.
            int start = cat_app.lastIndexOf("-");
            if (start > 0)
              alarmcat = cat_app.substring(start+1, cat_app.length()).toUpperCase();
            else
              alarmcat = cat_app.substring(cat_app.indexOf("_")+1, cat_app.length()).toUpperCase();

            if (s.length > 1 && s[1]!=null){
              // Only the category is upper-cased; the name has to match the catalog's Name
              // attribute exactly for the lookup to hit.
              alarmname = s[1];
            } else {
              alarmname = "";
            }
          }
        }
    }

  /**
   * Shows the alarm name as a bold heading over a read-only styled text pane of the five help
   * fields from a catHash entry, or bare headings when there is no entry.
   */
  class HelpPanel
      extends JPanel
  {
    HelpPanel (String title, Vector titles){
      setLayout (new GridBagLayout());
      JPanel titlepanel = new JPanel();
      titlepanel.setLayout (new BoxLayout (titlepanel,BoxLayout.Y_AXIS));
      JPanel titlep = new JPanel();
      titlep.setBorder (new javax.swing.border.EmptyBorder (0, 5, 0, 0));
      titlep.setLayout (new GridBagLayout());
      JLabel logLabel = new JLabel ("Name: " + title);
      logLabel.setFont (new java.awt.Font ("Arial", 1, 12));
      logLabel.setAutoscrolls (true);
      titlep.add (logLabel,
                     new GridBagConstraints (0, 0,
                                             1,
                                                         1,
                                                         1.0, 1.0,
                                                         GridBagConstraints.NORTHEAST,
                                                         GridBagConstraints
                                                         .HORIZONTAL,
                                                         new java.awt.Insets (0, 0,
                                                             15,
                                                             0),
                                                             0, 0)
                                                             );

      JTextPane descexplpane = null;
      try{
        SimpleAttributeSet boldAS = new SimpleAttributeSet();
        boldAS.addAttribute (StyleConstants.Bold,true);
        boldAS.addAttribute (StyleConstants.Foreground, Color.black);

        SimpleAttributeSet normalAS = new SimpleAttributeSet();
        normalAS.addAttribute (StyleConstants.Italic,false);

        descexplpane = new JTextPane();
        Document doc = descexplpane.getDocument();
        // titles, when present, is expected to hold all five entries; null or empty means no
        // cached help.
        if ( (titles!=null) && (titles.size()>0)){
        doc.insertString (doc.getLength(),"Description: ", boldAS);
        doc.insertString (doc.getLength(),titles.get (0) + "\n\n", normalAS);
        doc.insertString (doc.getLength(),"Explanation: ", boldAS);
        if (titles.get (1)!=null){
         doc.insertString (doc.getLength(),  titles.get (1) + "\n\n", normalAS);
        } else {
         doc.insertString (doc.getLength(),  "\n\n", normalAS);
       }
       doc.insertString (doc.getLength(),"Recommended Action: ", boldAS);
       if (titles.get (2)!=null){
        doc.insertString (doc.getLength(),titles.get (2) + "\n\n", normalAS);
       } else {
        doc.insertString (doc.getLength(),"\n\n", normalAS);
       }
       doc.insertString (doc.getLength(),"Parameters: ", boldAS);
       if (titles.get (3)!=null){
        // Parameter text already begins each entry with blank lines, so no trailing break is added
        // here.
        doc.insertString (doc.getLength(),(String) titles.get (3), normalAS);
       } else {
        doc.insertString (doc.getLength(),"\n\n", normalAS);
       }
       // Enum text is cut at every colon. A piece starting with the heading text is bold, and a
       // piece with the heading further in is split into a plain lead and a bold heading; the
       // colon removed by the split is put back after each heading. Example: "\n\nEnum Definitions
       // - Reason:\n\n1 - Timeout" gives plain "\n\n", bold "Enum Definitions - Reason:", then
       // plain "\n\n1 - Timeout".
       if (! (titles.get (4).equals (""))){
        StringTokenizer st = new StringTokenizer ( (String) titles.get (4),":");
        while (st.hasMoreElements()){
          String fragment = st.nextToken();
          int index = fragment.indexOf ("Enum Definitions - ");
          if (index==0){
           doc.insertString (doc.getLength(),fragment + ":", boldAS);
          } else if (index>0){
           doc.insertString (doc.getLength(),fragment.substring (0, index), normalAS);
           doc.insertString (doc.getLength(),fragment.substring (index, fragment.length()) + ":", boldAS);
          } else {
           doc.insertString (doc.getLength(),fragment, normalAS);
          }
        }
       } else {
        // With no enum text, only a bold heading is shown.
        doc.insertString (doc.getLength(), "\n\nEnum Definitions:",boldAS);
       }
       // Moves the caret back to the start after all inserts so the pane opens at the top.
       descexplpane.setCaretPosition (0);
     } else {
       doc.insertString (doc.getLength(),"Description: \n\n", boldAS);
       doc.insertString (doc.getLength(),"Explanation: \n\n", boldAS);
       doc.insertString (doc.getLength(),"Recommended Action: \n\n", boldAS);
       doc.insertString (doc.getLength(),"Parameters: \n\n", boldAS);
       doc.insertString (doc.getLength(),"Enum Definitions: ", boldAS);
     }
     descexplpane.setEditable (false);
   } catch (Exception e){}

   JScrollPane descexplscroll= new JScrollPane(descexplpane,
   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
   descexplscroll.setBorder (new CompoundBorder(new EtchedBorder(),
                                                new EmptyBorder(2, 2, 2, 2)));
   // Equal minimum, preferred and maximum sizes keep the text area fixed at 441 by 237, scrolling
   // vertically only.
   descexplscroll.setMaximumSize (new Dimension (441, 237));
   descexplscroll.setMinimumSize (new Dimension (441, 237));
   descexplscroll.setPreferredSize (new Dimension (441, 237));

   titlepanel.add (titlep);
   titlepanel.add (descexplscroll);
   titlepanel.setBorder (BorderFactory.createEtchedBorder (EtchedBorder.RAISED));
   this.add (titlepanel,
                new GridBagConstraints (0, 0,
                                        1,
                                        1,
                                        1.0, 1.0,
                                        GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.HORIZONTAL,
                                        new java.awt.Insets (20, 0, 0, 0),
                                        0, 0)
                                        );
    }
  }

  /**
   * Lays out one row as label and value pairs, with the Message, Info Line and Function columns
   * shown instead in wrapping text areas below the pairs.
   */
  class DetailPanel
      extends JPanel
  {

    DetailPanel (Vector rowLabel, Vector rowValue, String filename)
    {
      this.setLayout (new BoxLayout (DetailPanel.this, BoxLayout.Y_AXIS));
      JPanel labelPanel = new JPanel();
      labelPanel.setBorder (new javax.swing.border.EmptyBorder (0, 12, 0, 0));
      GridBagLayout gridBagLayout1 = new GridBagLayout();
      labelPanel.setLayout (gridBagLayout1);
      JTextArea messageText = null;
      JTextArea functionText = null;
      int massageIndex = -1;
      int functionIndex = -1;
      int infoLineIndex = -1;
      //
      //LabelPanel,MessageTextArea,FunctionTextArea
      //
      for (int j = 0; j < rowLabel.size(); j++)
      {
        // Every other column becomes a bold label in grid column 0 and its value in column 1, on
        // grid row j.
        if (!rowLabel.get (j).equals ("Message") && !rowLabel.get (j).equals ("Function") && !rowLabel.get (j).equals ("Info Line")){
         JLabel Key = new JLabel (rowLabel.get (j) + ":");
         Key.setFont (new java.awt.Font ("Arial", 1, 12));
         labelPanel.add (Key,
                          new GridBagConstraints (0, j,
                                                  1,
                                                  1,
                                                  1.0, 1.0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.
                                                  HORIZONTAL,
                                                  new java.awt.Insets (0, 0, 0, 0),
                                                  0, 0)
                                                  );
         StringBuffer sb;
         // Values longer than 60 characters are cut to their first 60; a 75-character value shows
         // characters 0 to 59.
         if (rowValue.get (j).toString().length() > 60)
          sb = new StringBuffer (rowValue.get (j).toString().substring (0, 60));
         else
          sb = new StringBuffer (rowValue.get (j).toString());

         JLabel Value = new JLabel (sb.toString());
         Value.setFont (new java.awt.Font ("Arial", 0, 12));
         Value.setAutoscrolls (true);
         labelPanel.add (Value,
                          new GridBagConstraints (1, j,
                                                  1,
                                                  1,
                                                  1.0, 1.0,
                                                  GridBagConstraints.NORTHEAST,
                                                  GridBagConstraints.
                                                  HORIZONTAL,
                                                  new java.awt.Insets (0, 0, 0, 0),
                                                  0, 0)
                                                  );
       }
       else if(rowLabel.get (j).equals("Message"))
         massageIndex = j;
       else if(rowLabel.get (j).equals("Function"))
         functionIndex = j;
       else if(rowLabel.get (j).equals("Info Line"))
         infoLineIndex = j;
     }

     this.add (labelPanel);
     // The Function area appears only for files whose name contains log4j, and it is placed above
     // the message area.
     if (functionIndex != -1 && filename.indexOf ("log4j") >= 0){
       functionText = new JTextArea (rowValue.get (functionIndex).toString());
       functionText.setEditable (false);
       functionText.setLineWrap (true);
       functionText.setWrapStyleWord (true);
       functionText.setName ("Show Detail.Log.MessageText");
       JScrollPane functionScrollPane = new JScrollPane(functionText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
       functionScrollPane.setMaximumSize (new Dimension (421, 177));
       functionScrollPane.setPreferredSize (new Dimension (421, 177));
       functionScrollPane.setBorder (new TitledBorder (new EtchedBorder (),"Function:",TitledBorder.LEFT,TitledBorder.ABOVE_TOP));
       this.add (functionScrollPane);
     }

    // When both columns exist, the Info Line text and border replace the Message ones because they
    // are set later.
    if (massageIndex != -1 || infoLineIndex != -1){
     if (massageIndex != -1) {
      messageText = new JTextArea (rowValue.get (massageIndex).toString());
     }
     if (infoLineIndex != -1) {
      messageText = new JTextArea (rowValue.get (infoLineIndex).toString());
     }
     messageText.setEditable (false);
     messageText.setLineWrap (true);
     messageText.setName ("Show Detail.Log.Message");
     messageText.setWrapStyleWord (true);

     JScrollPane messageScrollPane = new JScrollPane(messageText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
     messageScrollPane.setMaximumSize (new Dimension (421, 235));
     messageScrollPane.setPreferredSize (new Dimension (421, 235));
     if (massageIndex != -1) {
      messageScrollPane.setBorder (new TitledBorder(new EtchedBorder(),"Message:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));
     }

     if (infoLineIndex != -1) {
       messageScrollPane.setBorder (new TitledBorder (new EtchedBorder (),"Info Line:",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.ABOVE_TOP));
     }
     this.add (messageScrollPane);
    }
   }
  }
}
