/*
 * Shows a modal dialog where the user picks a local folder and options (zip, uncompress, delete on
 * server) for downloading the trace files selected in the owning panel, then hands those choices
 * to the panel's trace object and starts the download work. The constructor stores the caller's
 * file table and flags, then init builds a card panel holding one OptionPane plus a ButtonPane;
 * both inner classes write into the outer dialog's fields. Finish reads OptionPane's controls and
 * checks write access. When server deletion is requested, it also runs the audit-folder permission
 * test in isLogDeletable, then configures _traceObject and starts the result and file download
 * workers. Each close path sends WINDOW_CLOSING, whose listener re-enables the panel's download
 * button, and the static lastPath carries the last chosen folder into later dialogs.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog is its own ActionListener: ButtonPane registers it on every button it creates, so
 * actionPerformed tells buttons apart only by event source.
 */
public class TraceDownloadDialog 
extends JDialog implements ActionListener {
	
	
	/**
	 * Owning query panel; the dialog reads its _traceObject and xmlResultString and toggles its
	 * downloadButton and cancelButton.
	 */
	TraceQueryMonitorPanel traceQueryMonitoPanel ;
    JPanel _contentPane;
    ButtonPane _buttonPane;
    OptionPane _optionPane;
    /**
     * Maps each key to a Vector of ServiceFile entries, as isLogDeletable casts them; the same
     * table is passed to TraceDownloadFileThread.
     */
    Hashtable fileHash;
    /**
     * Passed unchanged to _traceObject.setrbcrashdump when Finish starts a download.
     */
    boolean rbcrashdump;
      
    JButton _backButton;
    JButton _nextButton;
    JButton _finishButton;
    JButton _cancelButton;
    /**
     * Name of the card to show; it stays 0 in the shown code, matching the single OptionPane card
     * added under the name "0" in init.
     */
    int _index = 0;    
    /**
     * Static, so the folder last picked with the files Browse button is shared by every later
     * dialog in the same JVM and becomes its default download folder; empty means fall back to
     * user.home.
     */
    static String lastPath = "";
    /**
     * Decides whether OptionPane enables its uncompress check box; it is read while OptionPane is
     * being built.
     */
    boolean enableuncompressioncheck = false;
  
    
    
    /**
     * All four fields are assigned before init runs, because OptionPane's constructor, called from
     * init, reads enableuncompressioncheck; calling init first would leave uncompression disabled
     * whatever flagcheck is. The card is then shown by the name built from _index.
     */
    TraceDownloadDialog(TraceQueryMonitorPanel traceQueryMonitoPanel,Hashtable fileHash,boolean rbcrashdump,boolean flagcheck )
    {
    	super(Env._frame);    	
        this.fileHash = fileHash;
        this.traceQueryMonitoPanel = traceQueryMonitoPanel;
        this.rbcrashdump = rbcrashdump;
        this.enableuncompressioncheck = flagcheck;

    	init();
        
        /* replace to the panel container */
        ((CardLayout)_contentPane.getLayout()).show(_contentPane,
                                               String.valueOf(_index));
    	
    }
    
    
    private void init()
    {
        // Modal, so showing the dialog blocks its caller until a close event hides it.
        setModal(true);
        setResizable(false);

        /* title */
        setTitle("Select Download Options");
        setName("Select Download Options"); // Setting RTMT_XML_Tag Name

        _contentPane = new JPanel();
        _contentPane.setLayout(new CardLayout());
       
        _optionPane = new OptionPane();
        _contentPane.add(String.valueOf(0), _optionPane);
        _contentPane.setAlignmentX(0);
        // ButtonPane's constructor fills the outer _finishButton and _cancelButton fields, so
        // actionPerformed can match them only once this line has run.
        _buttonPane = new ButtonPane();
        _buttonPane.setAlignmentX(0);
       
        /* main panel */
        JPanel oTmpPane = Utils.createYPanel();
        oTmpPane.add(_contentPane);
        oTmpPane.add(_buttonPane);

        /* look & feel */
        oTmpPane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

        /* align */
        addNotify();
        // addNotify creates the native peer first, since getInsets reports the window decoration
        // sizes only once a peer exists.
        Insets oInsets = getInsets();
        /* container */
        getContentPane().add(oTmpPane, BorderLayout.CENTER);

        
        pack();
        // Size is the panel's preferred size plus the window insets, overriding what pack chose;
        // e.g. a 400x200 panel with insets of 30 top and 4 on the other sides gives 408x234.
        setSize(oTmpPane.getPreferredSize().width + oInsets.right + oInsets.left,
                oTmpPane.getPreferredSize().height + oInsets.top + oInsets.bottom);
        
        // Runs for the Finish and Cancel paths too, since both dispatch WINDOW_CLOSING; the
        // panel's download button is re-enabled on every close, and JDialog's default close
        // operation then hides the dialog after the listener.
        addWindowListener(new WindowAdapter() {
        	public void windowClosing (WindowEvent e) {
        		System.out.println(e.getSource());
        		traceQueryMonitoPanel.downloadButton.setEnabled(true);          		
        	}      	
        });
        
        
    }
    
    

    
/**
 * Only Finish and Cancel have branches; any other source just re-shows the current card at the
 * end.
 */
public void actionPerformed(ActionEvent e) {
        
        if(e.getSource().equals(_finishButton)){
        	
        	
        	// Only the download-files choice starts work; with the result radio selected, Finish
        	// falls through to the card refresh and the dialog stays open.
        	if(_optionPane.downloadFileRadio.isSelected()==true) {
        		
        		// These panel changes happen before the write check, so they stay in place even
        		// when a check below returns early.
        		this.traceQueryMonitoPanel.cancelButton.setEnabled(true);
        		this.traceQueryMonitoPanel.fileDownload = true;
        		
                // To check for a Client Machine, whether RTMT has write permission in Download directory  
                if (TraceUtil.checkForWritePermission(_optionPane.downloadFileTxt.getText())) {
                	
                	// Deletion path: the audit-folder permission test comes first, then a
                	// confirmation, and the trace object is configured only after both pass.
                	if (_optionPane.purgeCheck.isSelected()){
                		
                		boolean bolIsLogDeletable = isLogDeletable(fileHash);
                		
                			if (bolIsLogDeletable) {
                				Object []options = {"Ok", "Cancel"};
                                // Option index 0 is "Ok"; Cancel returns 1 and closing the box
                                // returns CLOSED_OPTION, and both leave the dialog open with
                                // nothing started.
                                int n = JOptionPane.showOptionDialog(TraceDownloadDialog.this,
                        				"You have selected to delete files on the server,click OK to continue", //Message
                        				"Warning",                                 //Title
                                        JOptionPane.DEFAULT_OPTION,                 //Option Type
                                        JOptionPane.WARNING_MESSAGE,                //Message Type
                                        null,                                       //Icon
                                        options,                                    //Option 
                                        options[0]);                                //Initial Value
                				if (n == 0){
                
                        		// Every setting must be on _traceObject before either worker is
                        		// built, since both receive that same object.
                        		traceQueryMonitoPanel._traceObject.setuncompressionFlag(_optionPane.uncompressionCheck.isSelected());                	
                                traceQueryMonitoPanel._traceObject.setDownloadDir(_optionPane.downloadFileTxt.getText());
                               
                                if(_optionPane.zipCheck.isSelected()==true){
                                	traceQueryMonitoPanel._traceObject.setZipInfo(true);
                                }else{
                                	traceQueryMonitoPanel._traceObject.setZipInfo(false);
                                }
                                
                                // Inside this branch purgeCheck is already known to be selected,
                                // so delete info is set true here.
                                if(_optionPane.purgeCheck.isSelected()==true)
                                	traceQueryMonitoPanel._traceObject.setDeleteInfo(true);
                                else
                                	traceQueryMonitoPanel._traceObject.setDeleteInfo(false);
                                traceQueryMonitoPanel._traceObject.setrbcrashdump(rbcrashdump);
                                if(traceQueryMonitoPanel._traceObject!= null )
                                {
                                	try{
                                		// If building or starting the result worker throws, the
                                		// error is logged and the method returns, so the file
                                		// download thread is not started and the dialog stays
                                		// open.
                                		TraceDownloadResultThread traceDowndload = new TraceDownloadResultThread(traceQueryMonitoPanel,traceQueryMonitoPanel.xmlResultString, traceQueryMonitoPanel._traceObject);
                                		traceDowndload.execute();
                                	}	
                                	catch (Exception ex){
                                		Debug.trace(this, DebugPriority.DP_ERROR, "Exception Occured in TraceDownloadResultThread"+ ex);
                                		return;
                                	}
                                }         

                                // The file download runs on its own thread; the closing event then
                                // hides the dialog and restores the download button through the
                                // window listener.
                                TraceDownloadFileThread traceDownloadFileThread = new TraceDownloadFileThread(traceQueryMonitoPanel,traceQueryMonitoPanel._traceObject,fileHash);
                                traceDownloadFileThread.start();
                				dispatchEvent ( new WindowEvent(this,WindowEvent.WINDOW_CLOSING) );
                			}//n==0
                			}else{//end of -  bolIsLogDeletable
                				// Reached when isLogDeletable returns false; the dialog stays open
                				// so the user can clear the delete option and press Finish again.
                				JOptionPane.showMessageDialog(TraceDownloadDialog.this,
                						"You do not have sufficient privilages to delete Audit Logs, Please uncheck 'Delete Files on server' and try again",
                						"Download Error Message",
                                		JOptionPane.ERROR_MESSAGE);
                				return;
                			}	
                	}else{//end of --purgeCheck.isSelected()

                     		// No-deletion path: same setup as above but without a confirmation.
                     		// purgeCheck is unselected here, so delete info is always false. The
                     		// result worker call has no try block, so an exception from it
                     		// propagates out of this handler.
                     		traceQueryMonitoPanel._traceObject.setuncompressionFlag(_optionPane.uncompressionCheck.isSelected());
                                traceQueryMonitoPanel._traceObject.setDownloadDir(_optionPane.downloadFileTxt.getText());
                                
                                if(_optionPane.zipCheck.isSelected()==true){
                                	traceQueryMonitoPanel._traceObject.setZipInfo(true);
                                }else{
                                	traceQueryMonitoPanel._traceObject.setZipInfo(false);
                                }
                                
                                if(_optionPane.purgeCheck.isSelected()==true)
                                	traceQueryMonitoPanel._traceObject.setDeleteInfo(true);
                                else
                                	traceQueryMonitoPanel._traceObject.setDeleteInfo(false);
                                traceQueryMonitoPanel._traceObject.setrbcrashdump(rbcrashdump);
                                if(traceQueryMonitoPanel._traceObject != null )
                                {
                                	TraceDownloadResultThread d= new TraceDownloadResultThread(traceQueryMonitoPanel,traceQueryMonitoPanel.xmlResultString, traceQueryMonitoPanel._traceObject);
                            	      d.execute();	
                                }

                                TraceDownloadFileThread traceDownloadFileThread = new TraceDownloadFileThread(traceQueryMonitoPanel,traceQueryMonitoPanel._traceObject,fileHash);
                                traceDownloadFileThread.start();
                				dispatchEvent ( new WindowEvent(this,WindowEvent.WINDOW_CLOSING) );
                	
                		}
                	
                }else{
                	// checkForWritePermission returned false for the folder text; nothing is
                	// started and the dialog stays open.
                	JOptionPane.showMessageDialog(TraceDownloadDialog.this,
                			"Not able to write into download folder, check RTMT logs(under RTMT install folder) for details",
                			"Download Error Message",
                    		JOptionPane.ERROR_MESSAGE);
                	return;
                }	
        	        		
        	 }
        
        }else if(e.getSource().equals(_cancelButton)){  
        	
        	// Closing through the event rather than dispose lets the window listener restore the
        	// download button.
        	dispatchEvent ( new WindowEvent(this,WindowEvent.WINDOW_CLOSING) );
        	
        }
        
        /* refresh panel */
        ((CardLayout)_contentPane.getLayout()).show(_contentPane,
                                                    String.valueOf(_index));
        

    }

/*
 * Returns false if a selected file lies under the audit log folder and the
 * user's permission level is below 3, or if nothing is selected.
 */
public boolean isLogDeletable (Hashtable fileHash) {
	

	boolean bolDelFlag = false;
	
	Debug.trace(this, DebugPriority.DP_DEBUG, "TraceDownloadDialog:isLogDeletable::Entering isLogDeletable");
	
	Enumeration strKeys = fileHash.keys();
	// The final value comes from the last key checked: each non-audit key sets true, and the first
	// audit key under level 3 sets false and stops. Example: keys A -> [/x/a.log] and B -> [an
	// audit-folder file] at level 2 give false whichever key the Hashtable yields first; at level
	// 3 both set true. So the result does not depend on key order.
	while (strKeys.hasMoreElements())
	{
		ServiceFile servicefile = null;

  		String str = (String) strKeys.nextElement();
  		Vector vecsavedata = (Vector) fileHash.get(str);
  		servicefile = null;
  		
  		String filenamename = null;

  		// filenamename keeps the first audit log file in each key's vector, or the last
  		// ServiceFile if none of them is an audit log.
  		for (int i=0;i < vecsavedata.size(); i++)
  		{
  			servicefile = (ServiceFile) vecsavedata.elementAt(i);
  			
  			filenamename = servicefile.getAbsName();
  			// Stopping at the first audit path means a key is flagged if any file in its vector
  			// lies in the audit folder.
  			if (filenamename.contains("/var/log/active/audit/")) break;

  		}
  		
  		Debug.trace(this, DebugPriority.DP_DEBUG, "TraceDownloadDialog:isLogDeletable::File selected For deletion:" + filenamename);
  		
  		// Levels 3 and above may delete audit files; JRtmtMainEnv.iPermissionLevel is read at call
  		// time, not cached.
  		if(filenamename.contains("/var/log/active/audit/") && (JRtmtMainEnv.iPermissionLevel < 3)){
  			Debug.trace(this, DebugPriority.DP_INFO, "TraceDownloadDialog:isLogDeletable::Oops!! no permission to delete file:" + filenamename);
  			bolDelFlag = false;
  			break;
  		}else{
  			bolDelFlag = true;
	  		Debug.trace(this, DebugPriority.DP_INFO, "TraceDownloadDialog:isLogDeletable::Yep!! you have permission to delete file:" + filenamename);
  		}
	} //end of -   	while (strKeys.hasMoreElements()) 
	
	Debug.trace(this, DebugPriority.DP_DEBUG, "TraceDownloadDialog:isLogDeletable::returning bolDelFlag:" + bolDelFlag);
	return bolDelFlag;
	
}
    
    
    
/*
 * Option Page 
 */

class OptionPane
extends JPanel
implements ActionListener {
    /* container */
    JPanel optionDataPanel;
    
    /* action radio button */
    JRadioButton downloadFileRadio;
    JTextField downloadFileTxt;
    JTextField downloadResultTxt;
    JButton downloadFileBrowse;
    JButton downloadResultBrowse;
    JRadioButton downloadResultRadio;
    ButtonGroup downloadRadioGroup;
    JCheckBox zipCheck;
    JCheckBox purgeCheck;
    
    /* RTMT uncompression */
    JCheckBox uncompressionCheck;
    
    /**
     * Builds the controls with the download-files radio selected and its folder text disabled, so
     * that text changes only through Browse. Both radios join downloadRadioGroup, so selecting one
     * clears the other.
     */
    OptionPane () {

        /* main panel */
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      
        downloadRadioGroup = new ButtonGroup();
               
        
       
        optionDataPanel = new JPanel();
        optionDataPanel.setLayout(new GridBagLayout());
        
        downloadFileRadio = new JRadioButton();
        downloadFileRadio.setFont(Env.FONT_PLAIN);
        downloadFileRadio.addActionListener(this);
        downloadFileRadio.setText("Download Selected Files");
        downloadFileRadio.setSelected(true);
        downloadFileRadio.setName("Select Download Options.Download Options.RadioButton.Download Selected Files"); // setting RTMT_XML_Tag
        
        
        downloadFileTxt = new JTextField();
        downloadFileTxt.setColumns(20);
        downloadFileTxt.setFont(Env.FONT_PLAIN);
        downloadFileTxt.setName("Select Download Options.Download Options.TextField.Browse"); // setting RTMT_XML_Tag
        
        
        // Default folder: lastPath if an earlier dialog chose one, otherwise the user's home
        // directory.
        String path = "";
        if (lastPath.equals("")) {
        	path = System.getProperty("user.home");
        }
        else {
        	path = lastPath;
        }
        // The default result file sits in that same folder; e.g. a home of /home/u gives /home/u,
        // then the separator, then the fixed XML file name.
        String resultPath = path + File.separator + "CiscoCallManagerTraceCollection.xml";
        downloadFileTxt.setText(path);
        downloadFileTxt.setEnabled(false);
        
        downloadFileBrowse = new JButton();
        downloadFileBrowse.setFont(Env.FONT_PLAIN);
        downloadFileBrowse.setText("Browse");
        downloadFileBrowse.addActionListener(this);
        downloadFileBrowse.setName("Select Download Options.Download Options.Button.Browse"); // setting RTMT_XML_Tag
    	
                     	
    

        downloadResultRadio = new JRadioButton();
        downloadResultRadio.addActionListener(this);
        downloadResultRadio.setFont(Env.FONT_PLAIN);
        downloadResultRadio.setText("Download Result");
        
        
        downloadRadioGroup.add(downloadFileRadio);
        downloadRadioGroup.add(downloadResultRadio);
        
        downloadResultTxt = new JTextField();
        downloadResultTxt.setColumns(20);
        downloadResultTxt.setFont(Env.FONT_PLAIN);
        downloadResultTxt.setEnabled(false);
        downloadResultTxt.setText(resultPath);
        downloadResultTxt.setEnabled(false);
        
        downloadResultBrowse = new JButton();
        downloadResultBrowse.setEnabled(false);
        downloadResultBrowse.setFont(Env.FONT_PLAIN);
        downloadResultBrowse.setText("Browse");
        downloadResultBrowse.addActionListener(this);
        
        zipCheck = new JCheckBox();
        zipCheck.setFont(Env.FONT_PLAIN);
        zipCheck.setText("Zip all Files");
        zipCheck.setName("Select Download Options.Download Options.CheckBox.Zip all Files");  // setting RTMT_XML_Tag
        
        
        /*
         * RTMT uncompression
         */
        
        uncompressionCheck = new JCheckBox();
        uncompressionCheck.setFont(Env.FONT_PLAIN);
        uncompressionCheck.setText("Uncompress Log Files");
        uncompressionCheck.setName("Select Download Options.Download Options.CheckBox.Uncompress Log Files"); // setting RTMT_XML_Tag
        
        uncompressionCheck.addActionListener(this);
        
        
        // Always starts unchecked; enableuncompressioncheck only controls whether the user can
        // tick it.
        uncompressionCheck.setSelected(false);
        
        if(enableuncompressioncheck){
        	uncompressionCheck.setEnabled(true);
        	
        }else{
        	uncompressionCheck.setEnabled(false);
        	
        }
        
        purgeCheck = new JCheckBox();
        purgeCheck.setFont(Env.FONT_PLAIN);
        purgeCheck.setText("Delete Files on Server");
        purgeCheck.setName("Select Download Options.Download Options.CheckBox.Delete Files on Server"); // setting RTMT_XML_Tag
        
        // Rows 0, 2, 3 and 4 are used; GridBagLayout gives the empty row 1 no height, so the
        // controls stack without a gap.
        optionDataPanel.add( downloadFileRadio, new GridBagConstraints(0, 0, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        optionDataPanel.add(downloadFileTxt, new GridBagConstraints(1, 0, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        optionDataPanel.add(downloadFileBrowse, new GridBagConstraints(2, 0, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        
        optionDataPanel.add(zipCheck, new GridBagConstraints(0, 2, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        optionDataPanel.add(uncompressionCheck, new GridBagConstraints(0, 3, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        
        
        
        // The delete check box is placed only when OSUtils reports a Linux server; otherwise it
        // stays unselected and Finish always takes the no-deletion path.
        if (OSUtils.isServerOSLinux()) {
        	optionDataPanel.add(purgeCheck, new GridBagConstraints(0, 4, 1, 1, 0	,0
        		,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 2));
        }
        
        setBorder(new CompoundBorder(new TitledBorder("Download Options"), new EmptyBorder(2, 2, 2, 2)));
        add(optionDataPanel);


    }

    
    
    /**
     * Each branch is a separate if keyed on a different event source, so a single event runs at
     * most one of them.
     */
    public void actionPerformed(ActionEvent e) { 
    	if(e.getSource().equals(uncompressionCheck)){
    		// The warning appears only when the box becomes selected, not when it is cleared.
    		if(uncompressionCheck.isSelected()){
    			JOptionPane.showMessageDialog(this,
    					"You have chosen to uncompress the *.gz files while downloading. This will increase the download time.");
    		}
    		
    	}
    
    	// Switching to results disables the folder, zip and delete controls and enables the
    	// result-file controls; the file radio branch below reverses each of them.
    	if(e.getSource().equals(downloadResultRadio)){
	    	downloadFileTxt.setEnabled(false);
	    	downloadFileBrowse.setEnabled(false);
	    	downloadResultTxt.setEnabled(true);
	    	downloadResultBrowse.setEnabled(true);
	    	zipCheck.setEnabled(false);
	        purgeCheck.setEnabled(false);
	    	
    	}
    	if(e.getSource().equals(downloadFileRadio)){
    		downloadResultTxt.setEnabled(false);
        	downloadResultBrowse.setEnabled(false);
        	downloadFileTxt.setEnabled(true);
        	downloadFileBrowse.setEnabled(true);
        	zipCheck.setEnabled(true);
            purgeCheck.setEnabled(true);
	       	
	    }
    	if(e.getSource().equals(downloadResultBrowse)){
    		String path = downloadResultTxt.getText().toString();
    		openDialog(path);
    	}
    	if(e.getSource().equals(downloadFileBrowse)){            	       		 

    		String path = "";
    		if (lastPath.equals("")) {
            	path = System.getProperty("user.home");
            }
            else {
            	path = lastPath;
            }
            
        	// Opens at lastPath or home, as the constructor does, rather than at the folder text's
        	// current value.
        	JFileChooser fc = new JFileChooser(new File(path));
        	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        	fc.setName("Open");
        	fc.setFileHidingEnabled(true);
        	int ret = fc.showOpenDialog(OptionPane.this);
        	if (ret == JFileChooser.APPROVE_OPTION) {
        		File file = fc.getSelectedFile();   
        		String dirname = file.getAbsolutePath();
        		downloadFileTxt.setText(dirname);
        		// Storing lastPath here is what makes later dialogs default to this folder.
        		lastPath = dirname;
        	}
	       	
	    }
    }
    
    /**
     * Lets the user pick a result file, requiring an .xml name and asking before overwriting; each
     * rejection reopens the chooser by calling itself again.
     */
    private void openDialog (String path) {
    	
    	XmlExtensionFilter xmlFilter = new XmlExtensionFilter();
    	
    	// path must contain File.separator; the chooser opens in its parent folder, e.g.
    	// /home/u/out.xml opens /home/u.
    	String targetFilePath = path.substring(0, path.lastIndexOf(File.separator));
    	
    	JFileChooser fc = new JFileChooser(new File(targetFilePath));
    	// Removing the accept-all filter leaves XmlExtensionFilter as the only filter offered.
    	fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter());
    	fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	fc.setFileHidingEnabled(true);    	
    	fc.addChoosableFileFilter(xmlFilter);    	
    	int ret = fc.showOpenDialog(OptionPane.this);
    	if (ret == JFileChooser.APPROVE_OPTION) {
    		File file = fc.getSelectedFile();
    		String fileName = file.getName();
    		// indexOf finds the first dot, so all text after it must equal xml: trace.xml passes,
    		// trace.v2.xml yields v2.xml and is rejected, and a name with no dot passes and gets
    		// .xml appended.
    		int index = fileName.indexOf(".");
    		if ((fileName.substring(index+1, fileName.length()).equals("xml")) || (index == -1)) {
    			
    			String absPath ="";
    			if (index == -1) {
    				absPath = file.getAbsolutePath() + ".xml";
    			}
    			else {
    	    		absPath = file.getAbsolutePath();
    			}
        		File newFile = new File(absPath);
        		if (newFile.exists()) {
        			int n = JOptionPane.showConfirmDialog(OptionPane.this,
        					"Do you want to overwrite this file", //Message
        					"File Exists Message",    //Title
        	                JOptionPane.YES_NO_OPTION);            //Option Type  
        			// 0 is YES_OPTION; answering No reopens the chooser starting from the result
        			// text's current path.
        			if (n == 0) {
        				downloadResultTxt.setText(absPath);
        			}
        			else {
        				String resultPath = downloadResultTxt.getText().toString();
                		openDialog(resultPath);
        			}
        		}
        		else {
        			downloadResultTxt.setText(absPath);
        		}
    		}
    		else {
    			JOptionPane.showMessageDialog(OptionPane.this,
    					"File Ext must be .xml",
        				"Save Error Message",
                    		JOptionPane.ERROR_MESSAGE);
    			// After the error, the result text is reset to the fixed file name in the working
    			// directory (user.dir) and the chooser reopens there.
    			String path1 = System.getProperty("user.dir");
            	String resultPath = path1 + File.separator + "CiscoCallManagerTraceCollection.xml";
            	downloadResultTxt.setText(resultPath);
            	String path2 = downloadResultTxt.getText().toString();
        		openDialog(path2);
    		}
    	}
    }

}










/*
 * Buttons for Wizard
 */
class ButtonPane
    extends JPanel {
    /**
     * Creates all four wizard buttons into the outer dialog's fields and registers the dialog as
     * listener on each; only Finish and Cancel are placed in the row, centred between horizontal
     * glue.
     */
    ButtonPane() {

    	/* container */
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        /* button: back | next | finish | cancel */
        _backButton = new JButton("< Back");
        _backButton.setFont(Env.FONT_BOLD);
        _backButton.addActionListener(TraceDownloadDialog.this);
        
        _nextButton = new JButton("Next >");
        _nextButton.setFont(Env.FONT_BOLD);
        _nextButton.addActionListener(TraceDownloadDialog.this);

        _finishButton = new JButton("Finish");
        _finishButton.setName("Select Download Options.Button.Finish"); // setting RTMT_XML_Tag
        _finishButton.setFont(Env.FONT_BOLD);
        _finishButton.addActionListener(TraceDownloadDialog.this);

        _cancelButton = new JButton("Cancel");
        _cancelButton.setName("Select Download Options.Button.Cancel"); // setting RTMT_XML_Tag
        _cancelButton.setFont(Env.FONT_BOLD);
        _cancelButton.addActionListener(TraceDownloadDialog.this);

        /* init panel */
        _backButton.setEnabled(false);

        add(Box.createHorizontalGlue());
        add(Utils.createXGap());

        add(Utils.createXGap());
        add(_finishButton);
        add(Utils.createXGap());
        add(_cancelButton);
        add(Box.createHorizontalGlue());
    }

    

    }
}
