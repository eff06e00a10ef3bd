/*
 * Collects a case ID, one FTP or SFTP server from the cached server list, notes, notification
 * recipients and a set of files or folders, then packs them into one zip archive for upload. Add
 * and Remove edit the path list in jList1 and arrlistFiles. Ok runs validateData and then
 * handleOkByThread. That method finds the chosen server's protocol and destination directory,
 * builds the zip through createZipFile, checks the size limit for that protocol and then hands the
 * archive to an UploadThread. A ResultsPanelUpdater relays that thread's progress to the result
 * panel. createZipFile refills sbOutput and sbDetailedStatus, which are then passed to the thread,
 * so it must run before the thread is built. handleOk is a separate path that zips, uploads and
 * sends mail in one call on the calling thread.
 */
package com.cisco.serviceability.diagportal.ui.uploadfiles;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.FileTransferDeviceService;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.common.TestAutomation;
import com.cisco.serviceability.diagportal.ui.trace.DPDialog;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.util.ResultsPanelUpdater;
import com.cisco.serviceability.diagportal.ui.util.SendEmailNotification;
import com.cisco.serviceability.soap.DPService.Dpftpserver;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.io.FileUtils;

public class UploadFilesDialog extends DPDialog implements TestAutomation {
    /**
     * Category and name given to the constructor; cancel uses them to find the navigation group
     * whose tree selection is cleared.
     */
    private String strCategory = "";
    private String strName = "";
    /**
     * Path strings of the listed files and folders, each kept once by a contains check on its
     * string form; after Add merges, the list model is rebuilt from this list.
     */
    private List arrlistFiles = new ArrayList();
    /**
     * Parent directory of the first file chosen in the last approved chooser; the next chooser
     * opens there, and it stays null until the first approval.
     */
    private String lastPath = null;
    /**
     * Result of the most recent chooser; saveFile returns it on approval.
     */
    private File[] selectedFiles;
    /**
     * String form of the list entry selected last, set by the selection listener and removed by
     * handleRemove.
     */
    private String strSelected = "";
    /**
     * Server records loaded in initComponents, or an empty array if loading failed; the combo box
     * names come from it in the same order.
     */
    Dpftpserver[] dpFTPServer = null;
    /**
     * README text for the archive, rebuilt by each createZipFile call and passed to UploadThread.
     */
    private StringBuilder sbOutput = null;
    /**
     * One success or failure line per archived file, appended while zipping and then passed to
     * UploadThread.
     */
    private StringBuffer sbDetailedStatus = null;    

    // Variables declaration - do not modify
    private JButton addButton;
    private JButton removeButton;
    private JButton uploadButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JList jList1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextArea jTextArea2;
    private JScrollPane jScrollPane3;
    private JLabel requiredjLabel;
    // End of variables declaration

    /** Creates new form UploadFilesDialog */
    public UploadFilesDialog(java.awt.Frame parent, boolean modal, String strCategory, String strName) {
        // The superclass is built first; initComponents then loads the server list, so the combo
        // box shows the servers cached when the dialog is created.
        super(parent, modal, Feature.UPLOAD_FILES, strCategory, strName);
        this.setName(strName);

        this.strCategory = strCategory;
        this.strName = strName;
        initComponents();

    }

    /**
     * Shows the chooser through saveFile and merges what it returns into the list, without
     * duplicates; a null return (cancel, missing files, error) adds nothing.
     */
    private void handleAdd() {
        File[] files = saveFile("Upload");
        int size = jList1.getModel().getSize();

        // This enables Remove from the list size read before the merge; the selection listener
        // updates the button again once the user clicks an entry.
        if (size > 0) {
            removeButton.setEnabled(true);
        } else {
            removeButton.setEnabled(false);
        }

        // On an empty list the chooser's File array becomes the list data directly, and
        // arrlistFiles receives their path strings with any repeats skipped.
        if (size == 0) {
            if (files != null) {
                jList1.setListData(files);
                for (int i = 0; i < files.length; i++) {
                    if (!arrlistFiles.contains(files[i].toString())) {
                        arrlistFiles.add(files[i].toString());
                    }
                }
            }
        } else if (size > 0) {
            // On a non-empty list the current entries are folded into arrlistFiles first, then the
            // new picks. For example, a list holding [a] and a pick of [a, b] gives arrlistFiles
            // [a, b], and the list shows two entries.
            for (int j = 0; j < size; j++) {
                String element = jList1.getModel().getElementAt(j).toString();
                if (!arrlistFiles.contains(element)) {
                    arrlistFiles.add(element);
                }
            }

            if (files != null) {
                for (int i = 0; i < files.length; i++) {

                    if (!arrlistFiles.contains(files[i].toString())) {
                        arrlistFiles.add(files[i].toString());
                    }

                }
            }

            jList1.setListData(arrlistFiles.toArray());
        }

    }

    /**
     * Opens a multi-select chooser for files and directories with hidden files hidden, labelled
     * with buttonName. It returns the chosen array on approval, or null on cancel, on a chosen
     * path that does not exist, or on an error.
     */
    private File[] saveFile(String buttonName) {
        String strPathInstallDir = SystemUtil.getBaseDir();
        String strAbsoPathInstallDir = new File(strPathInstallDir).getAbsolutePath();
        
        JFileChooser fc;
        // The first chooser starts in the absolute install base directory; later ones reopen in
        // lastPath.
        if(lastPath==null)
            fc = new JFileChooser(strAbsoPathInstallDir);
        else
            fc = new JFileChooser(lastPath);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

        fc.setMultiSelectionEnabled(true);
        fc.setAcceptAllFileFilterUsed(true);
        fc.setFileHidingEnabled(true);
        fc.setName("Upload.FileChooser");
        

        int result = fc.showDialog(Env._frame, buttonName);
        
        try {
        	selectedFiles = fc.getSelectedFiles();
        	boolean fileDoesNotExist = false;
            // One missing path rejects the whole selection, so the user has to choose again
            // instead of getting a partial list.
            for (int i = 0; i < selectedFiles.length; i++) {
        		if(!selectedFiles[i].exists()) {
        			fileDoesNotExist = true;
        			break;
        		}
        	}
        	
        	if (fileDoesNotExist) {
        		JOptionPane.showMessageDialog(Env._frame, 
        	    		"Some of the files/folders selected for upload do not exist. \nPlease select again.", 
        	    		"Error", JOptionPane.ERROR_MESSAGE);
        		return null;
        	}
        	try {
                // The existence check above runs before the approval check, so a dialog closed
                // without approval still passes through it.
                if(result != JFileChooser.APPROVE_OPTION)
                    return null;
                // Only the first selected item decides where the next chooser opens.
                lastPath=selectedFiles[0].getParent();
            } catch (Exception es) {
                // After an error the chooser is shown again with a Save label, and this call then
                // returns null.
                Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, es.getMessage());
                javax.swing.JOptionPane.showMessageDialog(Env._frame, "Error occured while save.Please try again.", "Error", JOptionPane.ERROR_MESSAGE);
                saveFile("Save");
                return null;
            }
        } catch (Exception s) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, s.getMessage());
            javax.swing.JOptionPane.showMessageDialog(Env._frame, "Error occured while save.Please try again.", "Error", JOptionPane.ERROR_MESSAGE);
            saveFile("Save");
            return null;
        }
        return selectedFiles;
    }
    
    /**
     * Removes the first entry equal to strSelected and redraws the list from arrlistFiles; if
     * nothing matches, the list is redrawn unchanged.
     */
    private void handleRemove() {
        arrlistFiles.remove(strSelected);
        jList1.setListData(arrlistFiles.toArray());
    }

    private void initComponents() {
        // Preference binding
        try {
            // Loads the configured transfer servers; the outcome also fixes whether validateData
            // later reports a missing server.
            dpFTPServer = DPObjectCache.listFTPServers();
        } catch (Exception e) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
            dpFTPServer = new Dpftpserver[0];
        }
        // If listing the servers failed, dpFTPServer is empty, so the dialog opens with no
        // servers and validation reports the missing server.
        String[] name = new String[dpFTPServer.length];
        // name[i] holds the name of dpFTPServer[i], so a combo index maps to the same record.
        for (int i = 0; i < dpFTPServer.length; i++) {
            name[i] = dpFTPServer[i].getName();
        }
        // Preference binding

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jComboBox1 = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel4 = new javax.swing.JLabel();
        jTextArea2 = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        uploadButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();
        requiredjLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Feature.UPLOAD_FILES.toString());
        setResizable(false);


        jLabel1.setText("Case ID:* ");
        jLabel2.setText("Send to FTP/SFTP Server:*");


        // The combo lists server names only; handleOkByThread finds the record again by matching
        // the selected name.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(name));

        // Each component name is built from the dialog title, the component kind and the label
        // text.
        jTextField1.setName("Upload Files.TextField.Case ID:*");
        jComboBox1.setName("Upload Files.DropDownList.Send to FTP/SFTP Server:*");
        jTextArea1.setName("Upload Files.TextArea.Notes:");

        jLabel3.setText("Notes: ");

        jTextArea1.setColumns(25);
        jTextArea1.setRows(2);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jScrollPane1.setViewportView(jTextArea1);

        jLabel4.setText("Send Email Notification:");
        requiredjLabel.setText("* Required Fields");

        jTextArea2.setColumns(25);
        jTextArea2.setRows(2);
        jTextArea2.setLineWrap(true);
        jTextArea2.setWrapStyleWord(true);
        jScrollPane3.setViewportView(jTextArea2);
        jTextArea2.setName("Upload Files.TextArea.Send Email Notification:");

        jLabel5.setText("Files / Folders to Upload:* ");

        // Single selection keeps strSelected to one entry, which is all handleRemove can delete.
        jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jList1.setName("Upload Files.List.Files / Folders to Upload:*");
        jList1.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Remove is enabled only while the list holds entries.
                if (jList1.getModel().getSize() <= 0) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
                try {
                    // With no selection getSelectedValue gives null; the exception from toString
                    // is caught, and strSelected keeps its previous value.
                    strSelected = jList1.getSelectedValue().toString();
                } catch (Exception ea) {
                    ea.getMessage();
                }
            }
        });
        jScrollPane2.setViewportView(jList1);

        addButton.setText("Add");
        addButton.setName("Upload Files.Button.Add");
        addButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });



        removeButton.setText("Remove");
        removeButton.setName("Upload Files.Button.Remove");
        // The list is empty when the dialog is built, so Remove starts disabled.
        removeButton.setEnabled(jList1.getModel().getSize() > 0);
        removeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        uploadButton.setText("Ok");
        uploadButton.setName("Upload Files.Button.Ok");
        uploadButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only input that passes validation reaches the upload; on failure the dialog
                // stays open with its values kept.
                if (validateData()) {
                    okButtonActionPerformed(evt);
                }
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.setName("Upload Files.Button.Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        helpButton.setText("Help");
        helpButton.setName("Upload Files.Button.Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        // Two columns: labels on the left with a 25-pixel gap; on the right, the case ID and
        // server fields 200 wide, the notes, recipients and file list 300 wide and 70 tall, and
        // Add and Remove beside the list.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabel5).addComponent(requiredjLabel)).addGap(25, 25, 25))).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGap(20, 20, 20).addComponent(uploadButton).addGap(18, 18, 18).addComponent(cancelButton).addGap(18, 18, 18).addComponent(helpButton)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(addButton).addComponent(removeButton)).addGap(25, 25, 25)))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(25, 25, 25).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel1)).addGap(20, 20, 20).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel2)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addComponent(jLabel3))).addGap(25, 25, 25).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jLabel4)).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(20, 20, 20).addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 25, Short.MAX_VALUE).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(uploadButton).addComponent(cancelButton).addComponent(helpButton))).addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addComponent(addButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(removeButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)).addGroup(layout.createSequentialGroup().addGap(30, 30, 30).addComponent(jLabel5).addGap(50, 50, 50).addComponent(requiredjLabel))).addContainerGap()));

        // The dialog cannot be resized, so pack fixes its size to the layout's preferred size.
        pack();
    }


    private void handleOkByThread(ActionEvent evt) {
    	// The frame cursor is saved here so it can be restored after the wait cursor.
    	Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      
    	String selectedServerName = jComboBox1.getSelectedItem().toString();
        // Archive name is a fixed prefix, the trimmed case ID, a timestamp from generateTimeStamp
        // and .zip, so repeated uploads for one case get different names.
        String fileName = "RTMT_" + jTextField1.getText().toString().trim() + "_" + generateTimeStamp() + ".zip";
        String sendNotificationMail = jTextArea2.getText().toString();
        String caseID = jTextField1.getText().toString();
        String notes = jTextArea1.getText().toString();
        String destinationDirectory="";
        int protocol = 0;
        
        
        try {
			// The server list is read again here and the selected name is matched against it; with
			// no match, protocol stays 0 and the destination directory stays empty, and if names
			// repeat the last match wins.
			Dpftpserver[] dpFTPServer = DPObjectCache.listFTPServers();
			String[] name = new String[dpFTPServer.length];
			
			for (int i = 0; i < dpFTPServer.length; i++) {
		            name[i] = dpFTPServer[i].getName();
		            if(selectedServerName.equals(name[i])){
		            	protocol = dpFTPServer[i].getTkdpdeviceprotocol();
		            	destinationDirectory=dpFTPServer[i].getDestinationdirectory().toString();
		            }
		            	
		       } 
		} catch (Exception e) {
		
			JOptionPane.showMessageDialog(Env._frame, 
	    		"Error in getting the FTP / SFTP server details.", 
	    		"Error", JOptionPane.ERROR_MESSAGE);
			Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
			return;
		}
        
        
        

        File zipFile = null;
        try {
        	// createZipFile also resets sbOutput and sbDetailedStatus, which UploadThread receives
        	// below.
        	zipFile = createZipFile(fileName, caseID, selectedServerName, notes);
         } catch (Exception e) {
        	 
        	 JOptionPane.showMessageDialog(Env._frame, 
        	    		"Error in creating the zip file.", 
        	    		"Error", JOptionPane.ERROR_MESSAGE);
     			Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
     			return;
		}
        
    	// Converts bytes to binary gigabytes and floors to two decimals. For example,
    	// 1,500,000,000 bytes gives 1.39698…, then 139.698 floored to 139, so 1.39.
    	double fileSize = zipFile.length()/(1024.0*1024.0*1024.0);
    	fileSize = Math.floor(fileSize*100)/100;
    	
        boolean errorOnSize= false;
        // SFTP archives over 1.2 and FTP archives over 2 are rejected; any other protocol name has
        // no limit. Because of the flooring, 1.209 becomes 1.20 and passes the SFTP check.
        if(DPUtil.convertToProtocolName(protocol).equalsIgnoreCase("SFTP")) {
       	 if(fileSize>1.2 ) {
       		 errorOnSize=true;
       	 }
        }else if(DPUtil.convertToProtocolName(protocol).equalsIgnoreCase("FTP")) {
       	 if(fileSize>2 ) {
       		 errorOnSize = true;
       	 }         }
        
        
    	// On rejection the user is told the limit and the measured size, the local archive is
    	// deleted, and the dialog stays open so the selection can be reduced.
    	if(errorOnSize) {
    		Utils.setCursor(Env._frame, cursor);
    			try {
	    		JOptionPane.showMessageDialog(Env._frame, 
	    				"The maximum file size allowed while uploading is "+(DPUtil.convertToProtocolName(protocol).equalsIgnoreCase("SFTP")? "1.2GB.":"2GB.") +"\n"
	            			+ "The file being uploaded is of size: "+fileSize+"GB.\n"
	            			+ "Please reduce the file size and retry.");
	    		}finally {
	    			Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    			try {
		    			if( zipFile.exists()) {
		    				zipFile.delete();
		    			}
	        		} catch (Exception e) {
	        			Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
	        		}
	    		}
    		
    	}else {
	    	// All field values were read above; the dialog is disposed before the upload starts,
	    	// and jList1 itself is still handed to the thread.
	    	dispose();

	        UploadThread uploadThread = new UploadThread(selectedServerName, fileName, jList1, sendNotificationMail, caseID,notes, zipFile, sbDetailedStatus, sbOutput, destinationDirectory, protocol);
	        Utils.setCursor(Env._frame, cursor);
	        // start a thread to update text in output panel
	        ResultsPanelUpdater resultsPanelUpdater = new ResultsPanelUpdater(this.resultPanel);
	        uploadThread.addObserver(resultsPanelUpdater);
	
	        (new Thread(uploadThread)).start();
	        // start updating thread
	        (new Thread(resultsPanelUpdater)).start();
    	}
        // Puts back the frame cursor saved at entry.
        Utils.setCursor(Env._frame, cursor);
    }
    
    
    /**
     * Runs the whole job on the calling thread: it resolves connection details for the selected
     * server, zips the list to a fixed-name file, uploads it, deletes it, and sends an optional
     * notification mail.
     */
    private void handleOk() {
        dispose();
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String serverName = jComboBox1.getSelectedItem().toString();
        boolean status = false;
        DeviceConInfo ftpdci = null;
        try {
            // If either lookup fails the error is printed, and dci stays null when the transfer
            // service is requested.
            ftpdci = DPObjectCache.getFTPDCI(serverName);
        } catch (Exception ex) {
            Utils.setCursor(Env._frame, cursor);
            System.out.println("Exception: " + ex);
        }
        DeviceConnectionInfo dci = null;
        try {
            dci = ftpdci.getDci();
        } catch (Exception ex) {
            Utils.setCursor(Env._frame, cursor);
            System.out.println("Exception: " + ex);
        }
        FileTransferDeviceService fFileTransferDeviceService = DeviceServiceFactory.getFileTransferDeviceServiceInstance(dci);

        // creating the output stream
        ZipOutputStream zipOutputStream = null;

        // This path names the archive from the trimmed case ID plus a fixed suffix, with no
        // timestamp, so a second run for the same case reuses the name.
        String zipFileName = jTextField1.getText().toString().trim() + "_uploadedfile.zip";

        File file;
        // On Windows the archive goes to the root of drive C; elsewhere it goes to the process
        // working directory.
        if (System.getProperty("os.name").startsWith("Windows")) {
            file = new File("C:" + File.separator + zipFileName);
        } else {
            String dir = System.getProperty("user.dir");
            file = new File(dir + File.separator + zipFileName);
        }

        String destinationDirectory="";
         int protocol = 0;
        
        try {
			// If listing fails, the field keeps the array loaded in initComponents, and the loop
			// below matches against that.
			dpFTPServer = DPObjectCache.listFTPServers();
		} catch (Exception e) {
			Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
		}
		String[] name = new String[dpFTPServer.length];
		
		for (int i = 0; i < dpFTPServer.length; i++) {
	            name[i] = dpFTPServer[i].getName();
	            if(serverName.equals(name[i])){
	            	protocol = dpFTPServer[i].getTkdpdeviceprotocol();
	            	destinationDirectory=dpFTPServer[i].getDestinationdirectory().toString();
	            }
	         } 
        
        
       // The summary line names SFTP only for that protocol; every other value is reported as FTP.
       if(DPUtil.convertToProtocolName(protocol).equalsIgnoreCase("SFTP")) {
			resultPanel.attachSummaryData("SFTP Server selected : " + serverName + "\n");
	    } else {
			resultPanel.attachSummaryData("FTP Server selected : " + serverName + "\n");
	    }
        resultPanel.attachSummaryData("Uploaded File Name : " + zipFileName + "\n");

        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException ex) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        // A plain file becomes a top-level entry under its own name; anything else is walked
        // recursively.
        for (int i = 0; i < jList1.getModel().getSize(); i++) {
            String each = jList1.getModel().getElementAt(i).toString();
            File uploadfile = new File(each);
            if (uploadfile.isFile()) {
                try {
                    resultPanel.attachDetailData("Started: " + each + "\n");

                    ZipEntry zipEntry = new ZipEntry(uploadfile.getName());
                    zipOutputStream.putNextEntry(zipEntry);
                    FileInputStream fIn = new FileInputStream(uploadfile);
                    byte buffer[] = new byte[1024];
                    int s;
                    while ((s = fIn.read(buffer)) != -1) {

                        zipOutputStream.write(buffer, 0, s);
                        buffer = new byte[1024];
                    }

                    fIn.close();
                    zipOutputStream.closeEntry();
                    resultPanel.attachDetailData("Completed: " + each + "\n");
                    // status is overwritten by each processed entry, so it reflects the last one
                    // handled, not all of them.
                    status = true;
                } catch (IOException ioe) {
                    resultPanel.attachDetailData("Failed: " + each + "\n");
                    Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ioe);
                    status = false;
                }
            } else {
                //Get all files within directory and its sub directories
                Collection files = FileUtils.listFiles(uploadfile, null, true);

                // Keeps the folder path up to and including its last separator, so entries keep
                // the folder's own name. For example, folder /home/u/logs with file
                // /home/u/logs/a/b.txt gives the entry logs/a/b.txt.
                String index = uploadfile.getAbsolutePath().substring(0, uploadfile.getAbsolutePath().lastIndexOf(File.separator) + 1);
                Iterator iterator = files.iterator();
                while (iterator.hasNext()) {
                    File fs = (File) iterator.next();
                    if (!fs.isDirectory()) {
                        try {
                            zipOutputStream.putNextEntry(new ZipEntry(fs.getAbsolutePath().substring(index.length())));
                            FileInputStream fIn = new FileInputStream(fs);
                            byte buffer[] = new byte[1024];
                            int s;

                            while ((s = fIn.read(buffer)) != -1) {

                                zipOutputStream.write(buffer, 0, s);
                                buffer = new byte[1024];
                            }
                            fIn.close();
                            zipOutputStream.closeEntry();

                        } catch (IOException ioe) {
                            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ioe);
                        }
                    }

                    // Started and Completed lines are written for every walked item, directories
                    // included, after its zip step.
                    resultPanel.attachDetailData("Started: " + fs.getPath() + "\n");
                    try {
                        String entryName = fs.getAbsolutePath().substring(uploadfile.getParent().length() + 1);
                        resultPanel.attachDetailData("Completed: " + fs.getPath() + "\n");

                        status = true;
                    } catch (Exception ie) {
                        resultPanel.attachDetailData("Failed: " + each + "\n");
                        Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ie);
                        status = false;
                    }
                }
            }

        }

        try {
            zipOutputStream.close();
        } catch (IOException ex) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        try {
           String remotePath;
            // SFTP joins the destination directory and file name with a forward slash; other
            // protocols use a backslash.
            if(DPUtil.convertToProtocolName(protocol).equalsIgnoreCase("SFTP")) {
            	  remotePath=destinationDirectory+"/"+file.getName().toString();
            }else {
            	  remotePath=destinationDirectory+"\\"+file.getName().toString();
            }
            
            fFileTransferDeviceService.uploadFile(file, remotePath);
            
            // The local archive is deleted only when uploadFile returns without an exception; on
            // failure it stays on disk.
            if (file.exists()) {
                file.delete();
            }
         } catch (DeviceServiceException ex) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ex);
        }

        // sending notification mail
        String recepientAddress = jTextArea2.getText().toString();
        String caseID = jTextField1.getText().toString();
        String notes = jTextArea1.getText().toString();

        // Recipients are split on commas without trimming, so two entries separated by a comma and
        // a space keep the space at the start of the second.
        String[] dataStored = recepientAddress.split(",");

        List<String> recepientList = new ArrayList<String>();
        for (int i = 0; i < dataStored.length; i++) {
            recepientList.add(dataStored[i]);
        }
        String subject = "";
        // The mail subject reports success or failure from status, which reflects only the last
        // entry processed.
        if (status) {
            subject = "Upload Successful for Case ID - " + caseID;
        } else {
            subject = "Upload Failed for Case ID - " + caseID;
        }
        // Mail is attempted only when the recipient text is non-empty; a false result is shown to
        // the user as an unconfigured mail server.
        if(!recepientAddress.equals("")){
        	
        boolean sendMail = SendEmailNotification.sendNotificationMail(caseID, recepientList, subject, notes, status, serverName, zipFileName, protocol);
      
         if (!sendMail) {
             JOptionPane.showMessageDialog(Env._frame, "The E-mail Notification is not sent as the Mail Server is not configured.");
        }
        }
        
        
        Utils.setCursor(this, cursor);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        handleOkByThread(evt);
    }

    /**
     * Closes the dialog, clears the tree selection in the navigation group found by strCategory,
     * and records the cancellation in the result summary.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
        JOutLookBar jOutLookBar = new JOutLookBar(strName);
        JOutLookGroup outlookGroup = jOutLookBar.getGroupFromButtonName(strCategory);

        if (outlookGroup != null) {
            outlookGroup.tree.clearSelection();
        } else {
            System.out.println("outlookGroup is null here");
        }

        resultPanel.attachSummaryData("User cancelled the operation");
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The help page is looked up by this object's runtime class name.
        UrlFactory.showContextHelpPage(ResourcesLoader.getInstance().
                getContextHelpPageByObject(helperGetClassName()));
    }

    private String helperGetClassName() {
        return this.getClass().getName();
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        handleRemove();
    }

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        handleAdd();
    }

    /**
     * Runs every check and gathers all failures into one message, so the user sees every problem
     * at once; it returns false if any check failed.
     */
    protected boolean validateData() {
        boolean status = true;
        StringBuffer strError = new StringBuffer();
        Cursor cursor = Env._frame.getCursor();
        // The wait cursor is set and at once replaced by the frame's saved cursor, so the dialog
        // ends with that cursor.
        Utils.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Utils.setCursor(this, cursor);
        if (jTextField1.getText().toString().equals("")) {
            status = false;
            strError.append("CaseID is Invalid \n");
        }

        // The case ID must be one or more ASCII letters or digits with no surrounding spaces.
        // "AB12" passes; "AB 12" and "" fail, and an empty field gets both messages.
        if (!jTextField1.getText().matches("^[a-zA-Z0-9]+$")) {
            status = false;
            strError.append("CaseID can have only Alphanumeric characters.\n");
        }
        // The server list is empty when none are configured or when loading failed in
        // initComponents.
        if (jComboBox1.getItemCount() == 0) {
            status = false;
            strError.append("FTP/SFTP Server Invalid.Add a FTP Server from Preferences to Upload files \n");
        }
        if (jList1.getModel().getSize() <= 0) {
            status = false;
            strError.append("Files to Upload List is Invalid \n");
        }

        if (strError.length() > 0) {
            JOptionPane.showMessageDialog(this, "Query cannot be processed due to the following reason(s):\n" + strError.toString());
            status = false;
        }
        return status;
    }

    public void modenaAutomation() {
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog modally over a new frame with empty category and name.
        UploadFilesDialog uploadFilesDialog = new UploadFilesDialog(new javax.swing.JFrame(), true, "", "");
        uploadFilesDialog.launchDialog();
    }
    
    
    /**
     * Builds the upload archive. A README entry comes first, listing the case, server, notes and
     * selected paths, then every listed file is added, with folders added recursively. Failures
     * outside the per-file steps are logged and rethrown as an IllegalStateException.
     */
    public File createZipFile(String fileName, String caseID, String serverName, String notes) {
        File uploadfile = null;
        File fileMetaData=null;
        
        // Both buffers are replaced on every call, so the status of one archive never carries into
        // the next.
        sbOutput = new StringBuilder();
        sbDetailedStatus = new StringBuffer();
        try {
        // On Windows the archive is written to the temporary directory; elsewhere it goes to the
        // process working directory.
        if (System.getProperty("os.name").startsWith("Windows")) {
            // The README is created in the same directory as the archive and is named after the
            // case ID.
            uploadfile = new File(System.getProperty("java.io.tmpdir"), fileName);
        } else {
            String dir = System.getProperty("user.dir");
            uploadfile = new File(dir + File.separator + fileName);
        }

        
        if (System.getProperty("os.name").startsWith("Windows")) {
            fileMetaData = new File(System.getProperty("java.io.tmpdir"), caseID + "_README.txt");
        } else {
            String dir = System.getProperty("user.dir");
            fileMetaData = new File(dir + File.separator + caseID + "_README.txt");
        }
        
        		sbOutput = new StringBuilder();

        		// README layout: case ID, timestamp, server, archive name, notes, then one listed
        		// path per line.
        		sbOutput.append("CASE ID: ");
        		sbOutput.append(caseID);
        		sbOutput.append("\n");
        		sbOutput.append("Date: ");
        		sbOutput.append(generateTimeStamp());
        		sbOutput.append("\n");
        		sbOutput.append("\n");
        		sbOutput.append("FTP / SFTP Server: ");
        		sbOutput.append(serverName);
        		sbOutput.append("\n");
        		
                
            	sbOutput.append("Uploaded File Name: ");
                sbOutput.append(fileName);
                sbOutput.append("\n");
                sbOutput.append("\n");
                sbOutput.append("Note: ");
                sbOutput.append(notes);
                sbOutput.append("\n");       	                             
                sbOutput.append("\n");
                sbOutput.append("Files Uploaded: ");
                sbOutput.append("\n");
       	                  
                
                // Adding list to string builder
	            for (int i = 0; i < jList1.getModel().getSize(); i++) {
	                String each = jList1.getModel().getElementAt(i).toString();
	                sbOutput.append(each);
	                sbOutput.append("\n");
	            }	            
	            
	            
	            // The README is written as ISO-8859-1 text before the zip is opened, because it is
	            // copied in as the archive's first entry.
	            FileUtils.writeStringToFile(fileMetaData, sbOutput.toString(), "ISO-8859-1");
                
	            
	            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(uploadfile));
	            
	            ZipEntry zipEntry = new ZipEntry(fileMetaData.getName());
                zipOutputStream.putNextEntry(zipEntry);
                FileInputStream fIn = new FileInputStream(fileMetaData);
                byte buffer[] = new byte[1024];
                int s;
                while ((s = fIn.read(buffer)) != -1) {

                    zipOutputStream.write(buffer, 0, s);
                    buffer = new byte[1024];
                }

                fIn.close();
                zipOutputStream.closeEntry();
                
        for (int i = 0; i < jList1.getModel().getSize(); i++) {
            String each = jList1.getModel().getElementAt(i).toString();
            File zipFileEntry = new File(each);
            // Each listed file is stored under its bare name at the top of the archive; anything
            // that is not a file is walked recursively.
            if (zipFileEntry.isFile()) {
                try {
                    zipEntry = new ZipEntry(zipFileEntry.getName());
                    zipOutputStream.putNextEntry(zipEntry);
                    FileInputStream fIn1 = new FileInputStream(zipFileEntry);
                    buffer = new byte[1024];
                    while ((s = fIn1.read(buffer)) != -1) {

                        zipOutputStream.write(buffer, 0, s);
                        buffer = new byte[1024];
                    }

                    fIn1.close();
                    zipOutputStream.closeEntry();
                    // A failed read of one file is logged and recorded in sbDetailedStatus, and
                    // zipping carries on with the next entry.
                    sbDetailedStatus.append("Succesfully uploaded " + zipFileEntry.getName() + "\r\n");
                                       
                } catch (IOException ioe) {
                    sbDetailedStatus.append("Failed to upload " + zipFileEntry.getName()  + "\r\n");
                    Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ioe);
                    
                }
            } else {
                //Get all files within directory and its sub directories
                Collection files = FileUtils.listFiles(zipFileEntry, null, true);

                // Entry names start at the listed folder's own name. For example, folder /tmp/x
                // with file /tmp/x/y/z.log gives x/y/z.log.
                String index = zipFileEntry.getAbsolutePath().substring(0, zipFileEntry.getAbsolutePath().lastIndexOf(File.separator) + 1);
                Iterator iterator = files.iterator();
                while (iterator.hasNext()) {
                    File fs = (File)iterator.next();
                    if (!fs.isDirectory()) {
                        try {
                            zipOutputStream.putNextEntry(new ZipEntry(fs.getAbsolutePath().substring(index.length())));
                            FileInputStream fIn1 = new FileInputStream(fs);
                            buffer = new byte[1024];

                            while ((s = fIn1.read(buffer)) != -1) {

                                zipOutputStream.write(buffer, 0, s);
                                buffer = new byte[1024];
                            }
                            fIn1.close();
                            zipOutputStream.closeEntry();
                            sbDetailedStatus.append("Succesfully uploaded " + fs.getName() + "\r\n");

                        } catch (IOException ioe) {
                            // For a file inside a folder, the failure line names the listed
                            // folder, not the file that failed.
                            sbDetailedStatus.append("Failed to upload " + zipFileEntry.getName()  + "\r\n");
                            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, ioe);
                        }
                    }
                    
                }
            }

		}// end of for loop

		
        try {
            if(zipOutputStream!=null) {
            	// Closing writes the zip's central directory; an error here is logged but not
            	// rethrown, so the file is still returned.
            	zipOutputStream.close();
            }      
        }  catch (IOException ex) {
            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

      
        }catch (Exception e) {
             // Failures outside the per-file steps are wrapped and thrown; handleOkByThread
             // catches them, reports that the zip could not be created and stops.
             Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
             throw new IllegalStateException(e);
        }finally {	
        	// The README is deleted whether or not zipping succeeded; afterwards it exists only as
        	// an entry inside the archive.
        	try {
				if(fileMetaData.exists()) {
					fileMetaData.delete();
				}
			} catch (Exception e) {
				 Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);  
			}
		}
        
        return uploadfile;
    }

    private static String generateTimeStamp() {
        // Pattern yyyy-MM-dd_HH-mm-ss in the US locale gives a timestamp with no colons or spaces,
        // so it can go into a file name; a new formatter is made for each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

   
}
