/*
 * Shows a text log in a non-modal dialog with search highlighting, loaded either once from a local
 * file or streamed from a server node as a real-time job. The file constructor sets fileName, and
 * init reads that file with OpenFile; the TraceObject constructor sets nodeName, serviceName and
 * serviceType, and init starts a thread that runs DisplayRealTimeData. That method posts an XML
 * query to get a job id, asks once for the job status, then polls for new output every 5 seconds
 * and keeps the text area capped at 5242880 characters. The Close branch of actionPerformed, also
 * reached from window closing and terminate, clears the loop flag, interrupts the thread, cancels
 * the server job by jobID and tears down the components.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Listens both for actions and for mouse presses; the Search button is registered for both, so one
 * click can run the search twice, with the same result, because highlight first clears its own
 * highlights.
 */
public class GenericViewerDialog extends JDialog implements ActionListener,MouseListener{
    boolean browseFlag;

    JSplitPane viewPane;

    JScrollPane fileScrollPane;

    JScrollPane docScrollPane;

    JSplitPane docPanel;

    JComboBox cmbDirectory;

    JComboBox cmbServer;

    JTextArea txtArea;

    JList fileList;

    JLabel browseLabel;

    JLabel serverLabel;

    JPanel browsePanel;

    TitledBorder FrameBorder;

    Border LoweredBorder;

    JPanel searchPanel;

    JTextField txtSearch;

    JLabel searchLabel;

    JButton searchButton;

    JPanel fileChooserPane;

    JPanel fileNamePane;

    JLabel fileLabel;

    JButton getButton;

    String directory;

    String[] logicalDirNames;

    String[] dirList;

    String DEFAULT;

    String dirName;

    String[] logicalName;

    String[] pathName;

    JFileChooser fileChooser;

    JButton browseButton;

    JTextField txtBrowse;

    File fileName;

    JPanel closePanel;

    JButton closeButton;

    BevelBorder border1;

    /**
     * Null in file mode; init creates the auto-scroll checkbox and the Clear button only when this
     * is set, and DisplayRealTimeData reads that checkbox, so real-time mode relies on it being
     * non-null.
     */
    String nodeName = null;

    String serviceName = null;

    String serviceType = null;

    /**
     * Runs DisplayRealTimeData in real-time mode; the Close branch interrupts it and treats a
     * non-null value together with a non-null jobID as the sign that a server job must be
     * cancelled.
     */
    Thread rtfThread = null;

    String jobID;// This id is used while closing the dialog to terminate on server

    /**
     * Polling condition for the result loop in DisplayRealTimeData; the Close branch sets it to
     * false so the loop stops after its current pass.
     */
    boolean loop =true; 

    Container contentPanel;

    JPanel dummyPanel;

    JCheckBox freeze;

    JButton clearButton;

    JCheckBox caseCheckBox;

    /**
     * Opening and closing tags that bound a server error message inside a result reply; the text
     * between them is shown to the user.
     */
    static final String ERRSTART = "<ErrorMsg>";

    static final String ERREND = "</ErrorMsg>";

    /**
     * Chunk buffer for OpenFile, filled up to 10000 characters per read.
     */
    char[] readBuffer = new char[10000];

    /**
     * Red painter used for search matches; its own subclass lets removeHighlights tell these
     * highlights apart from any others.
     */
    Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(Color.red);

    /**
     * File mode: the server file name only feeds the title, and the local File is stored before
     * init so that init loads it instead of starting the real-time thread.
     */
    public GenericViewerDialog(String serverFileName, File fileName) {
        super(Env._frame, "", false);
        String fileName1=TraceUtil.truncateServerFileName(serverFileName);
        this.setTitle("Generic Log Viewer- "+fileName1);
        this.setName("Generic Log Viewer- "+fileName1);
        this.fileName = fileName;
        this.init();
    }

    /**
     * Real-time mode; all three fields must be set before init, because init builds the extra
     * controls and starts the polling thread from them.
     */
    public GenericViewerDialog(TraceObject traceObject) {
        this.setTitle("Generic Log Viewer for service \"" + traceObject.getServiceName() + "\" and trace type \"" + traceObject.getLogType() + "\"");
        this.nodeName = traceObject.nodeName;
        Hashtable gethostip = traceObject.gethostip();
        Hashtable getiphash = traceObject.getiphash();
        String hostIp = (String)gethostip.get(nodeName);
        // When the node's IP maps to Boolean true in the second table, the IP replaces the node
        // name as the target used for every server URL; a missing or false entry keeps the name.
        Boolean local = (Boolean)getiphash.get(hostIp);
        if(local != null && local.booleanValue())
            nodeName = hostIp;
        this.serviceName = traceObject.serviceName;
        this.serviceType = traceObject.logType;
        this.init();
    }

    /**
     * Builds the search bar, the read-only text area and the button row, then either loads the
     * file or starts the real-time thread. In file mode the dialog is shown here only if loading
     * worked, and disposed otherwise; in real-time mode the thread shows the dialog itself once
     * the job status arrives.
     */
    protected void init() {
        try {
            contentPanel = this.getContentPane();
            contentPanel.setLayout(new BorderLayout());
            searchPanel = new JPanel();
            searchLabel = new JLabel("Enter a Search String");
            searchLabel.setName("Generic Log Viewer.Label.Enter a Search String");
            txtSearch = new JTextField(10);
            txtSearch.setName("Generic Log Viewer.TextField.Enter a Search String");
            searchButton = new JButton("Search");
            searchButton.setName("Generic Log Viewer.Button.Search");
            caseCheckBox = new JCheckBox("Match case");
            caseCheckBox.setName("Generic Log Viewer.CheckBox.Match case");
            // Both listeners are wired to the button; mousePressed and actionPerformed each run
            // the same search.
            searchButton.addMouseListener(this);
            searchButton.addActionListener(this);
            // The action command of each control is its label text, which is how actionPerformed
            // tells Search, Match case, Clear and Close apart; renaming a label breaks that
            // dispatch.
            caseCheckBox.addActionListener(this);
            searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));
            searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.X_AXIS));
            searchPanel.add(Box.createHorizontalStrut(10));
            searchPanel.add(searchLabel);
            searchPanel.add(Box.createHorizontalStrut(10));
            searchPanel.add(txtSearch);
            searchPanel.add(Box.createHorizontalStrut(10));
            searchPanel.add(searchButton);
            searchPanel.add(Box.createHorizontalStrut(40));
            searchPanel.add(caseCheckBox);
            // The lowered bevel border given here is the field declared above, which init does not
            // assign before this call.
            FrameBorder = BorderFactory.createTitledBorder(LoweredBorder, "File Content");
            txtArea = new JTextArea();
            txtArea.setEditable(false);
            txtArea.setName("Generic Log Viewer.TextArea.File Content");
            docScrollPane = new JScrollPane(txtArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            FrameBorder.setTitlePosition(TitledBorder.ABOVE_TOP);
            docScrollPane.setBorder(FrameBorder);
            dummyPanel = new JPanel();
            dummyPanel.setLayout(new BoxLayout(dummyPanel, BoxLayout.Y_AXIS));
            dummyPanel.add(Box.createVerticalStrut(10));
            dummyPanel.add(searchPanel);
            // A zero-size divider keeps the search bar and the text area in fixed positions, with
            // no user-draggable split.
            docPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            docPanel.setDividerSize(0);
            docPanel.setTopComponent(dummyPanel);
            docPanel.setBottomComponent(docScrollPane);
            viewPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            viewPane.setOneTouchExpandable(true);
            viewPane.setDividerLocation(180);
            viewPane.setDividerSize(12);
            contentPanel.add(docPanel);
            closePanel = new JPanel();
            closePanel.setLayout(new GridBagLayout());
            closeButton = new JButton("Close");
            closeButton.setName("Generic Log Viewer.Button.Close");
            // Auto-scroll and Clear only make sense for streamed output, so they exist only in
            // real-time mode.
            if(nodeName != null) {
                freeze = new JCheckBox("Enable Auto-Scrolling");
                freeze.setName("Generic Log Viewer.CheckBox.Enable Auto-Scrolling");
                clearButton = new JButton("Clear");
                clearButton.setName("Generic Log Viewer.Button.Clear");
                clearButton.addActionListener(this);
            }
            closeButton.addActionListener(this);
            // Grid columns 0, 1 and 2 keep the button row in order; in file mode columns 0 and 1
            // stay empty and only Close is added.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.insets = new Insets(0, 20, 0, 20);
            if(nodeName != null)
                closePanel.add(freeze, constraints);
            constraints.gridx = 1;
            if(nodeName != null)
                closePanel.add(clearButton, constraints);
            constraints.gridx = 2;
            closePanel.add(closeButton, constraints);
            contentPanel.add(closePanel, BorderLayout.SOUTH);
            // Starts true so that real-time mode, which loads nothing here, passes the check below
            // and gets its size.
            boolean isFileLoaded = true;
            if(fileName != null)
                isFileLoaded = OpenFile(fileName);
            else {
                // Network polling runs off the event thread so the dialog stays responsive; any
                // exception that escapes DisplayRealTimeData is shown as an error dialog.
                rtfThread = new Thread(new Runnable() {

                    public void run() {
                        try {
                            DisplayRealTimeData();
                        } catch(Exception ex) {
                            new TCTMessageDialog(Env._frame,"Error", ex.toString()).show();
                        }
                    }
                });
                rtfThread.start();
            }
            // Closing the window goes through the Close button so the job cancel and teardown in
            // actionPerformed always run.
            addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent _ev) {
                    closeButton.doClick();
                }
            });
            if(isFileLoaded) {
                setSize(800, 600);
                if(fileName != null)
                    setVisible(true);
            } else {
                dispose();
            }
        } catch(Exception e) {
            Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog"+e);
            new TCTMessageDialog(Env._frame,"Error", e.toString()).show();;
        }
    }

    /**
     * Runs the search on a press of an enabled button whose text is Search; the cast assumes the
     * source is a JButton, which holds because only searchButton registers this listener.
     */
    public void mousePressed(MouseEvent _ev) {
        JButton _button = ((JButton)_ev.getSource());
        if(!_button.isEnabled())
            return;
        if("Search".equals(_button.getText())) {
            String search = "";
            // Old matches are cleared first, so an empty search box simply removes all search
            // highlights.
            removeHighlights(txtArea);
            try {
                search = txtSearch.getText();
                String trimmedSearch = search.trim();
                // A box holding only spaces trims to empty and is reported as invalid, while a
                // truly empty box is silently ignored.
                if(trimmedSearch == null || trimmedSearch.equals("")) {
                    if(search.length() > 0) {
                        String errorMsg = "This search string \"" + search + "\" is invalid.";
                        new TCTMessageDialog(Env._frame, "Error", errorMsg).show();
                    }
                } else
                    highlight(txtArea, trimmedSearch);
            }
            catch(NullPointerException e) {
                Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog"+e);
            }
        }
    }

    public void mouseClicked(MouseEvent _ev) {
    }

    public void mouseEntered(MouseEvent _ev) {
    }

    public void mouseExited(MouseEvent _ev) {
    }

    public void mouseReleased(MouseEvent _ev) {
    }

    /**
     * Reads the whole file into the text area and returns true, or shows the error and returns
     * false so init disposes the dialog. The wait cursor is set on the main frame for the load and
     * restored on every path shown.
     */
    public boolean OpenFile(File fileName) {
        txtArea.setLineWrap(true);
        txtArea.setText("");
        String strLine = "";
        try {
            Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            String truncFileName = fileName.getAbsolutePath();
            FileInputStream ssin	=	new FileInputStream(truncFileName);	
            // InputStreamReader without a charset decodes the file with the platform default
            // encoding.
            BufferedReader in = new BufferedReader(new InputStreamReader(ssin));
            strLine = "";
            // Each pass reads up to 10000 characters; text is collected in strLine and appended in
            // large blocks. Example: after 105 full chunks strLine holds 1,050,000 characters, so
            // the 106th pass first appends those and then starts over with the new chunk.
            for (int i = 0; (i = in.read(readBuffer)) > 0;) {
                // flush the accumulated text to the text area once it exceeds 1 MB
                if (strLine.length() >= 1048576) {
                    txtArea.append(strLine);
                    strLine ="";
                } 
                // Only the first i characters are taken, because the rest of the buffer still
                // holds data from an earlier, longer read.
                strLine += (new String(readBuffer)).substring(0, i);
            }
            // Appends whatever remains below the threshold; an empty file leaves the text area
            // empty and still returns true.
            if (!strLine.equals(""))
                txtArea.append(strLine);
            // Dropping the buffer frees it once loading is done; OpenFile therefore relies on
            // being called at most once per dialog, as init does.
            readBuffer = null;
            strLine = null;
            ssin.close();
            ssin = null;
            in.close();
            in = null;
            Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return true;
        } catch(OutOfMemoryError e) {
        	new TCTMessageDialog(Env._frame,"Error", e.toString()).show();
            Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog "+e);
            return false;
        }catch(Exception e) {
        	new TCTMessageDialog(Env._frame,"Error", e.getMessage()).show();
            Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog"+e);
            return false;
        }
    }

    /**
     * Drives the real-time view in three server exchanges: a RealTimeFileMon query that returns a
     * job id, one status request, then a loop of result requests every 5 seconds until Close
     * clears loop. Each exit path restores the frame cursor or disposes the dialog, and the catch
     * blocks send a cancel for jobID before disposing.
     */
    public void DisplayRealTimeData() throws IOException{
        StringBuffer xmlBuffer = new StringBuffer(); // buffer for storing the xml response from server.
        StringBuffer xmlErrBuffer;
        URL onDemandURL = null;
        URLConnection urlCon = null;
        String urlQuery = null;
        InputStream fileInputStream;
        OutputStream outputStream;
        int readByte = 0; 
        BufferedReader reader = null;
        boolean firstTime = true;
        try {
            // A short pause before the work starts; an interruption here is ignored.
            Thread.sleep(50);
        } catch (Exception ex){}
        // The frame's cursor is saved so every exit path can put back the same cursor rather than
        // a fixed default.
        Cursor origCursor = Env._frame.getCursor();
        System.out.print("Cursor at beginnig ======"+origCursor.toString());
        Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // The dialog stays hidden until the job status has been received, and is made visible
            // further down.
            setVisible(false);
            onDemandURL = UrlFactory.GetOnDemandURL(nodeName, "Browse");
            urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
            UrlFactory.setAuthenticationHeader(urlCon);
            // The service and trace type are placed in the XML query as they are, and the whole
            // query is sent as the xmlQuery form field.
            String query = "<?xml version=\"1.0\"?><Query>\n" +
                                "<JobType>RealTimeFileMon</JobType>";
            query += "<svcName>" + this.serviceName + "</svcName>";
            query += "<TraceType>" + this.serviceType + "</TraceType>";
            query += "</Query>" + "\n";
            
            System.out.println(query);
            urlQuery = "xmlQuery="+query;
            // Cookies are attached to the outgoing connection and stored again from each reply, so
            // the session carries across the separate requests.
            outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
            outputStream.write(urlQuery.getBytes());
            outputStream.flush();
            int readChar = 0; // stores the int value of the character read from the stream
            fileInputStream = urlCon.getInputStream();
            TraceUtil.storeCookies(urlCon);
            // Reads the reply one byte at a time, each byte becoming one char with no charset
            // decoding, until end of stream; only then is the collected XML parsed.
            while (true) {
                Env._statusBar.showStatus("Please wait for getting the job id");
                if ((readChar = fileInputStream.read()) != -1){
                    xmlBuffer.append((char)readChar);
                } else {
                    XMLParser parser = new XMLParser(xmlBuffer.toString());
                    // The server reported an error...
                    if (parser.getChildNodeCount("ErrorMsg") > 0) {
                        String errMsg = parser.getNodeText("ErrorMsg",0);
                        new TCTMessageDialog(Env._frame,  "Error", errMsg).show();
                        Utils.setCursor(Env._frame,origCursor);
                        dispose();
                        return;
                    }

                    // The job id is kept in the field so that Close and the error paths can cancel
                    // this job on the server.
                    jobID = parser.getNodeText("ID", 0);
                    // now query the urlCon to get a status...
                    onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for getting the status
                    urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
                    UrlFactory.setAuthenticationHeader(urlCon);
                    urlQuery = "cmd=status&schId="+jobID+"&";
                    System.out.println(urlQuery);
                    outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
                    outputStream.write(urlQuery.getBytes());
                    outputStream.flush();
                    fileInputStream = urlCon.getInputStream();
                    TraceUtil.storeCookies(urlCon);
                    // The shared buffer is emptied before reading the next reply; otherwise the
                    // status XML would be parsed together with the job reply.
                    xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
                    while (true) {
                        Env._statusBar.showStatus("Please wait for getting the status");
                        if ((readChar = fileInputStream.read()) != -1) {
                            xmlBuffer.append((char)readChar);
                        } else{
                            String statusMsg = "";
                            parser = new XMLParser(xmlBuffer.toString());
                            // The status is read once here and is not updated inside the polling
                            // loop below, so that loop ends only when Close clears loop, when a
                            // reply carries an error message, or when an exception or interrupt
                            // leaves the method.
                            statusMsg = parser.getNodeText("JobStatus",0);
                            Utils.setCursor(Env._frame,origCursor);
                            setVisible(true);
                            this.toFront();
                            txtArea.setText("Please wait... waiting for the file to update.");
                            
                            // Each pass opens a new connection and asks for the latest output of
                            // the job with cmd=result.
                            while (!statusMsg.equals("ERROR") && loop) {
                                onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for getting the status
                                urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
                                UrlFactory.setAuthenticationHeader(urlCon);
                                urlQuery = "cmd=result&schId="+jobID+"&";
                                System.out.println(urlQuery);
                                outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
                                outputStream.write(urlQuery.getBytes());
                                outputStream.flush();
                                reader = new BufferedReader( new InputStreamReader (urlCon.getInputStream()));
                                String inputLine;
                                xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
                                // The result reply is read line by line and newlines are put back,
                                // so the text keeps its line breaks.
                                while ((inputLine = reader.readLine()) != null) {
                                    xmlBuffer.append(inputLine);
                                    xmlBuffer.append("\n");
                                }
                                
                                // An error message in a result reply is shown, the dialog is
                                // disposed and polling stops.
                                if (xmlBuffer.indexOf(ERRSTART) >= 0) {
                                    xmlErrBuffer = new StringBuffer(xmlBuffer.substring(xmlBuffer.indexOf(ERRSTART)+ERRSTART.length(), xmlBuffer.indexOf(ERREND)));
                                    new TCTMessageDialog(Env._frame,"Error", xmlErrBuffer.toString()).show(); 
                                    this.dispose();
                                    break;
                                }
                                String fileContent;
                                // 14 is the length of the opening RTFileOutput tag, so from points
                                // at the first character of the new output.
                                int from = xmlBuffer.indexOf("<RTFileOutput>")+14; 
                                int to = xmlBuffer.indexOf("</RTFileOutput>");
                                // keep at most 5 MB of text in the text area
                                if (!xmlBuffer.substring(from,to).equals("")){
                                    if (firstTime){
                                        // The first time, a reply longer than 5242880 characters
                                        // starts at its length minus that amount. Example: a
                                        // 6,000,000 character reply starts at index 757,120.
                                        if (xmlBuffer.length()>5242880){	
                                            fileContent = xmlBuffer.substring(xmlBuffer.length()-5242880,to);
                                        } else {
                                            fileContent = xmlBuffer.substring(from,to);
                                        }
                                        txtArea.setText(fileContent);
                                        firstTime = false;
                                    } else if (txtArea.getText().length()+(to-from)>5242880) {
                                        // Example: 5,000,000 characters shown plus a 300,000
                                        // character chunk gives 5,300,000, so txtFrom is 57,120
                                        // and txtTo is 5,300,000, which drops the oldest 57,120
                                        // characters.
                                        int txtFrom = txtArea.getText().toString().length()+(to-from)-5242880;
                                        int txtTo = txtArea.getText().toString().length()+(to-from);
                                        fileContent = (txtArea.getText().toString()+xmlBuffer.substring(from,to)).substring(txtFrom, txtTo);
                                        txtArea.setText(fileContent);
                                    } else {
                                        txtArea.append(xmlBuffer.substring(from,to));
                                    }
                                    fileContent = null;
                                }
                                xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
                                // With the checkbox labelled Enable Auto-Scrolling selected, the
                                // caret moves to the end of the document, which scrolls the view
                                // to the newest output.
                                if(freeze.isSelected())
                                    txtArea.setCaretPosition(txtArea.getDocument().getLength());
                                // The Close branch interrupts this sleep, which raises
                                // InterruptedException and leaves the method through its catch.
                                Thread.sleep(5000);
                            }
                            // On a backend error status the user is told, and a started job is
                            // cancelled before the dialog goes away.
                            if (statusMsg != null && statusMsg.equals("ERROR")){
                                new TCTMessageDialog(Env._frame, "Error", "The backend service error!").show();

                                if (jobID != null){
                                    onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for cancelling job on server
                                    urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
                                    UrlFactory.setAuthenticationHeader(urlCon);	
                                    urlQuery = "cmd=cancel&schId="+jobID+"&";
                                    outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
                                    outputStream.write(urlQuery.getBytes());
                                    outputStream.flush();
                                    readChar = 0;
                                    fileInputStream = urlCon.getInputStream();
                                    TraceUtil.storeCookies(urlCon);
                                    xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
                                    while (true) {
                                        Env._statusBar.showStatus("Please wait for getting the status");
                                        if ((readChar = fileInputStream.read()) != -1) {
                                            xmlBuffer.append((char)readChar);
                                        } else{
                                            break;
                                        }
                                    }
                                    String errMsg = "";
                                    String jobStatus = "";
                                    parser = new XMLParser(xmlBuffer.toString());
                                    // A missing ErrorMsg node gives null here, which skips the
                                    // dialog.
                                    errMsg = parser.getNodeText("ErrorMsg",0);
                                    if (errMsg != null)
                                        new TCTMessageDialog(Env._frame, "Error", errMsg).show();
                                    jobStatus = parser.getNodeText("JobStatus",0);
                                    errMsg = null;
                                    System.out.print("RealTimeView: "+urlQuery);
                                    // A job still reported as pending or running after the cancel
                                    // request means the cancel did not take effect, and the user
                                    // is warned.
                                    if (jobStatus != null && (jobStatus.equals("PENDING") || jobStatus.equals("RUNNING")))
                                        new TCTMessageDialog(Env._frame,"Error", "Error encountered while terminating the job on the server.").show();
                                    jobStatus = null;
                                }
                            }
                            this.dispose();
                            return;
                        }
                    }
                }
            }
        } catch (InterruptedException ex) {
        	// Reached when Close interrupts the polling sleep; only a trace is written, since the
        	// Close branch disposes the dialog itself.
        	Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,ex.getMessage());
        	Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,ex.getStackTrace());
        	
        } catch (OutOfMemoryError e) {
        	try {
				onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for cancelling job on server
				urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
				UrlFactory.setAuthenticationHeader(urlCon);	
				urlQuery = "cmd=cancel&schId="+jobID+"&";
				outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
				outputStream.write(urlQuery.getBytes());
				outputStream.flush();
				int readChar = 0;
				fileInputStream = urlCon.getInputStream();
				TraceUtil.storeCookies(urlCon);
				xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
				while (true) {
					Env._statusBar.showStatus("Please wait for getting the status");
					if ((readChar = fileInputStream.read()) != -1) {
						xmlBuffer.append((char)readChar);
					} else{
						break;
					}
				}
				String errMsg = "";
				String jobStatus = "";
				XMLParser parser = new XMLParser(xmlBuffer.toString());
				errMsg = parser.getNodeText("ErrorMsg",0);
				if (errMsg != null)
					new TCTMessageDialog(Env._frame, "Error", errMsg).show();
				jobStatus = parser.getNodeText("JobStatus",0);
				errMsg = null;
				if (jobStatus != null && (jobStatus.equals("PENDING") || jobStatus.equals("RUNNING")))
					new TCTMessageDialog(Env._frame,"Error", "Error encountered while terminating the job on the server.").show();
				jobStatus = null;
				Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog "+e);
			} catch (Exception ex) { 
			}
            new TCTMessageDialog(Env._frame,"Error", "<html>RTMT Client has run out of Heap Space, please close some RTMT/TLC windows and retry.<br>If that does not resolve the issue, close RTMT application and restart RTMT.</html>").show();
            Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog "+e);
            dispose();
        } catch(IOException e) {
        	DisplayMessage.displayIO(urlCon,e,nodeName);
        	Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,e.getMessage());
        	Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,e.getStackTrace());
            Utils.setCursor(Env._frame,origCursor);
            dispose();
        } catch (Exception e) {
            try {           
            	onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for cancelling job on server
				urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
				UrlFactory.setAuthenticationHeader(urlCon);	
				urlQuery = "cmd=cancel&schId="+jobID+"&";
				outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
				outputStream.write(urlQuery.getBytes());
				outputStream.flush();
				int readChar = 0;
				fileInputStream = urlCon.getInputStream();
				TraceUtil.storeCookies(urlCon);
				xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
				while (true) {
					Env._statusBar.showStatus("Please wait for getting the status");
					if ((readChar = fileInputStream.read()) != -1) {
						xmlBuffer.append((char)readChar);
					} else{
						break;
					}
				}
				String errMsg = "";
				String jobStatus = "";
				XMLParser parser = new XMLParser(xmlBuffer.toString());
				errMsg = parser.getNodeText("ErrorMsg",0);
				if (errMsg != null)
					new TCTMessageDialog(Env._frame, "Error", errMsg).show();
				jobStatus = parser.getNodeText("JobStatus",0);
				if (jobStatus != null && (jobStatus.equals("PENDING") || jobStatus.equals("RUNNING")))
					new TCTMessageDialog(Env._frame,"Error", "Error encountered while terminating the job on the server.").show();
            } catch (Exception ex) {
            	
            }
            DisplayMessage.displayGeneral(e);
            Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,e.getMessage());
            Debug.trace("GenericViewerDialog:DisplayRealTimeData",DebugPriority.DP_FATAL,e.getStackTrace());
            Utils.setCursor(Env._frame,origCursor);
            dispose();
        }
    }
    
    /**
     * doClick fires the Close button's action listeners, so an outside caller gets the same cancel
     * and teardown as the user pressing Close.
     */
    public void terminate() {
    	closeButton.doClick();
    }

    /**
     * Dispatches on the action command, which is the control's label: Close, Search, Match case or
     * Clear.
     */
    public void actionPerformed(ActionEvent _ev) {
        StringBuffer xmlBuffer = new StringBuffer(); //stores the XML response from the server
        URL onDemandURL = null;
        URLConnection urlCon = null;
        String urlQuery = null;
        InputStream fileInputStream;
        OutputStream outputStream;
        int readByte = 0; 
        if(_ev.getActionCommand().equals("Close")) {
        	// Clearing loop and interrupting the thread together stop polling, whether the thread
        	// is mid-request or asleep between passes.
        	loop = false;
            if(rtfThread != null)
                rtfThread.interrupt();
            // A cancel is sent only for a real-time dialog whose job id has arrived; file mode and
            // a job that never started skip the server call.
            if(rtfThread != null && jobID != null) {
                try {
                    // Cleared before the request so this branch is not entered again for the same
                    // job.
                    rtfThread = null;
                    onDemandURL = UrlFactory.GetOnDemandStatusURL(nodeName); //URL for cancelling job on server
                    urlCon = ConnectionHandler.getInstance().getURLConnection(onDemandURL.toString());
                    UrlFactory.setAuthenticationHeader(urlCon);	
                    urlQuery = "cmd=cancel&schId="+jobID+"&";
                    System.out.print(urlQuery+"\n");
                    outputStream = TraceUtil.handleCookie4URLOutputConnection(urlCon);
                    outputStream.write(urlQuery.getBytes());
                    outputStream.flush();
                    readByte = 0;
                    fileInputStream = urlCon.getInputStream();
                    TraceUtil.storeCookies(urlCon);
                    xmlBuffer.delete(0, xmlBuffer.length());// clear the stringbuffer
                    while (true){
                        Env._statusBar.showStatus("Please wait for getting the status");
                        if ((readByte = fileInputStream.read()) != -1){
                            xmlBuffer.append((char)readByte);
                        } else{
                            break;
                        }
                    }
                    String errMsg = "";
                    String jobStatus = "";
                    XMLParser parser = new XMLParser(xmlBuffer.toString());
                    errMsg = parser.getNodeText("ErrorMsg",0);
                    if (errMsg != null)
                        new TCTMessageDialog(Env._frame, "Error", errMsg).show();
                    jobStatus = parser.getNodeText("JobStatus",0);
                    errMsg = null;
                    System.out.print("RealTimeView: "+urlQuery);
                    // A job still pending or running after the cancel is reported as a failure to
                    // terminate it.
                    if (jobStatus != null && (jobStatus.equals("PENDING") || jobStatus.equals("RUNNING"))){
                        new TCTMessageDialog(Env._frame,"Error", "Error encountered while terminating the job on the server.").show();

                    }
                    jobStatus = null;
                }catch (IOException e) {
                	DisplayMessage.displayIO(urlCon,e,nodeName);
                	Debug.trace("GenericViewerDialog:actionPerformed",DebugPriority.DP_FATAL,e.getMessage());
                	Debug.trace("GenericViewerDialog:actionPerformed",DebugPriority.DP_FATAL,e.getStackTrace());
                }catch (Exception e) {
                    DisplayMessage.displayGeneral(e);
                	Debug.trace("GenericViewerDialog:actionPerformed",DebugPriority.DP_FATAL,e.getMessage());
                	Debug.trace("GenericViewerDialog:actionPerformed",DebugPriority.DP_FATAL,e.getStackTrace());
                }
            }
            // Listeners are removed and containers emptied before the references are dropped, so
            // the dialog releases the large text content once disposed.
            searchButton.removeActionListener(this);
            searchPanel.removeAll();
            txtArea.setText(null);
            docScrollPane.removeAll();
            dummyPanel.removeAll();
            viewPane.removeAll();
            docPanel.removeAll();
            closeButton.removeActionListener(this);
            closePanel.removeAll();
            contentPanel.removeAll();
            searchPanel = null;
            contentPanel = null;
            closePanel = null;
            closeButton = null;
            docPanel = null;
            viewPane = null;
            dummyPanel = null;
            docScrollPane = null;
            txtArea = null;
            fileInputStream= null;
            System.gc();
            this.dispose();
        } else if(_ev.getActionCommand().equals("Search")) {
            String search = "";
            removeHighlights(txtArea);
            try{
                search = txtSearch.getText();
                String trimmedSearch = search.trim();
                if(trimmedSearch == null || trimmedSearch.equals("")) {
                    if(search.length() > 0) {
                        String errorMsg = "This search string \"" + search + "\" is invalid.";
             	       new TCTMessageDialog(Env._frame, "Error", errorMsg).show();
                    }
                } else
                    highlight(txtArea, trimmedSearch);
            } 
            catch(NullPointerException e) {
            	Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog"+e);
            }
        } else if(_ev.getActionCommand().equals("Match case"))
            removeHighlights(txtArea);
        else if(_ev.getActionCommand().equals("Clear"))
            txtArea.setText("");
    }

    /**
     * Finds every non-overlapping match of the pattern in the whole document and paints it. Unless
     * Match case is ticked, text and pattern are both lowercased first. Example: text aaaa with
     * pattern aa highlights positions 0 and 2, two matches, because the search resumes after the
     * end of each match.
     */
    public void highlight(JTextComponent _component, String _pattern) {
        removeHighlights(_component);
        try {
            Highlighter hilite = _component.getHighlighter();
            Document doc = _component.getDocument();
            String text = doc.getText(0, doc.getLength());
            if(!caseCheckBox.isSelected()) {
                text = text.toLowerCase();
                _pattern = _pattern.toLowerCase();
            }
            int pos = 0;
            // indexOf returns -1 once no match remains, which ends the loop.
            while((pos = text.indexOf(_pattern, pos)) >= 0) {
                hilite.addHighlight(pos, pos + _pattern.length(), myHighlightPainter);
                pos += _pattern.length();
            }
        } catch(BadLocationException ex) {
        	Debug.trace(this,DebugPriority.DP_ERROR,"Exception in GenericViewerDialog"+ex);
        }
    }

    /**
     * Removes only highlights drawn by MyHighlightPainter, leaving highlights from any other
     * painter in place.
     */
    public void removeHighlights(JTextComponent _component) {
        Highlighter hilite = _component.getHighlighter();
        Highlighter.Highlight hilites[] = hilite.getHighlights();
        for(int i = 0; i < hilites.length; i++)
            if(hilites[i].getPainter() instanceof MyHighlightPainter)
                hilite.removeHighlight(hilites[i]);

    }

    /**
     * Adds no behaviour; the subclass serves as a marker type that removeHighlights checks with
     * instanceof.
     */
    class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

        public MyHighlightPainter(Color _color) {
            super(_color);
        }
    }

}
