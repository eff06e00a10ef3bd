/*
 * Shows a modal chooser for the program that will open one trace file, then opens the file with
 * it. The list merges names from viewers.xml in the working directory with the plugin keys of
 * TraceQueryMonitorPanel.ucViewerInst. Other adds a program picked from disk and rewrites
 * viewers.xml. Ok can store an extension-to-program choice in
 * TraceQueryMonitorPanel.extensiontoViewerHash and extensiontoviewer.xml, then starts a
 * ProcessFile thread. That thread gets the file, downloading it when a node name is given, and
 * opens it in a built-in dialog, an external process or a plugin. Both XML rewrites run between
 * SystemUtil.waitFileForLock and releaseFileLock.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.plugins.TraceViewer;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableVector;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Node;

/**
 * Listens to its own three buttons. Construction returns only after the dialog closes, because
 * ttvcDialogInit shows this modal dialog as its last step.
 */
public class OpenWithDialog extends JDialog implements ActionListener
{
	JTabbedPane tabPane = null;
	JTable msglogData;
	Vector rowLabel = new Vector();
	Vector rowValue = new Vector();
	String viewerStr[] =
		{ "" };
	JList viewerList;
	DefaultListModel listModel;
	JButton okButton;
	JButton cancelButton;
	JButton otherButton;
	JLabel viewersLabel;
	JLabel msgLabel;
	JCheckBox alwaysckbox;

	/**
	 * A null nodeName means fileName is a local path. Otherwise ProcessFile downloads fileName
	 * from that node and later deletes the copy.
	 */
	String nodeName;
	String fileName;
	/**
	 * Folder of the last program picked with Other, where the next chooser opens. While null, the
	 * user's home directory is used.
	 */
	String lastPath = null;
    /**
     * Names from viewers.xml plus any plugin names not already present, sorted before they fill
     * listModel.
     */
    SortableVector viewers = new SortableVector();
	JLabel msggz;
	/**
	 * When true, the compressed-file note appears whatever the suffix. A local file (nodeName
	 * null) is then deleted with its parent directory on Cancel or after opening.
	 */
	boolean gz = false;

	public OpenWithDialog(String nodeName, String fileName)
	{
		super(Env._frame, "Open With", true);
		setLocation(300, 300);
		setTitle("Open With");
		setName("Open With");
		setResizable(false);
		this.nodeName = nodeName;
		this.fileName = fileName;
		ttvcDialogInit();
	}
	
	/**
	 * Sets gz before ttvcDialogInit runs, because that method reads gz to decide on the note and
	 * then blocks while showing the dialog.
	 */
	public OpenWithDialog(String nodeName, String fileName, boolean gz)
	{
		super(Env._frame, "Open With", true);
		setLocation(300, 300);
		setTitle("Open With");
		setName("Open With");
		setResizable(false);
		this.nodeName = nodeName;
		this.fileName = fileName;
		this.gz = gz;		
		ttvcDialogInit();
	}	

	/**
	 * Builds one tab with the instructions, viewer list and checkbox panel in GridBag rows 1 to 3,
	 * plus a row of Ok, Cancel and Other buttons. It then sizes and shows the dialog, and
	 * setVisible returns only after dispose.
	 */
	public void ttvcDialogInit()
	{
		tabPane = new JTabbedPane();
		tabPane.setPreferredSize(new Dimension(440, 325));
		tabPane.setMinimumSize(new Dimension(440, 325));
		tabPane.setFont(new Font("Arial", Font.PLAIN, 12));
		tabPane.setBorder(new EmptyBorder(0, 5, 0, 5));
		tabPane.setName("Open With.TabbedPane");

		// Create the panel for Select File Viewer
		JPanel openwithPanel = new JPanel();
		openwithPanel.setBorder(new EmptyBorder(0, 12, 0, 0));
		openwithPanel.setLayout(new GridBagLayout());

		// create a panel
		JPanel selectPanel = new JPanel();
		selectPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		selectPanel.setLayout(new GridBagLayout());

		// create instruction message label
		msgLabel = new JLabel(
			"<html>Click the program you want to use to open these files, if the program is not on the list, you can use other button to select any program. "
				+ "<br><br>Choose the program you want to use:</html>");
		selectPanel
			.add(
				msgLabel,
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					1,
					1,
					GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0),
					0,
					0));
					msgLabel.setName("Open With.Label.Click the program you want to use to open these files, if the program is not on the list, you can use other button to select any program. "
				+ "<br><br>Choose the program you want to use");

		// Read viewers.xml file of user.dir
		String dir = System.getProperty("user.dir");
		File fileHandle = new File(dir + File.separator + "viewers.xml");
		// Without viewers.xml, the list holds only the plugin names.
		if (fileHandle.exists())
		{
			XMLParser xmlp = new XMLParser(fileHandle);
			int count = xmlp.getChildNodeCount("ViewerName");

			// Locate the Viewers node
			Node parentNode = xmlp.getParentNode("Viewers", 0);

			// count is the number of ViewerName nodes, which are read by index under the first
			// Viewers node. Duplicates inside the file are kept.
			for (int i = 0; i < count; i++)
			{
				String cnodeValue =
					xmlp.getChildNodeText(
						parentNode,
						"ViewerName",
						i);
				viewers.add(cnodeValue);
			}
		}

		// Add the UcViewer instances that are not listed yet
        Enumeration enumeration = TraceQueryMonitorPanel.ucViewerInst.keys();

        // A plugin key is added only if no name read from the file equals it, so a plugin that is
        // also listed in the file appears once.
        while(enumeration.hasMoreElements())
        {
           String viewer = enumeration.nextElement().toString();
           boolean found = false;

           for (int i=0; i < viewers.size(); i++) {
              if (viewers.get(i).equals(viewer)) {
                 found = true;
                 break;
              }
           }
           if (!found) viewers.add(viewer);
        }

        viewers.sort();
        listModel = new DefaultListModel();
        for (int i=0; i < viewers.size(); i++)
		   listModel.addElement(viewers.get(i));

		viewerList = new JList(listModel);
		viewerList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		viewerList.setName(
			"Open With.Open With.List.Choose the program you want to use");

		JScrollPane spv =
			new JScrollPane(
				viewerList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		spv.setBorder(new EmptyBorder(0, 12, 0, 0));
		spv.setMinimumSize(new Dimension(350, 160));
		spv.setPreferredSize(new Dimension(350, 160));

		JPanel checkPanel = new JPanel();
		checkPanel.setBorder(new EmptyBorder(0, 12, 0, 0));
		checkPanel.setLayout(new GridBagLayout());

		alwaysckbox =
			new JCheckBox("Always use this program to open these files.");
		checkPanel
			.add(
				alwaysckbox,
				new GridBagConstraints(
					0,
					0,
					1,
					1,
					1,
					1,
					GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0),
					0,
					0));
		alwaysckbox.setName(
			"Open With.Open With.CheckBox.Always Use this program to open these files");

		// For a compressed name, the note shows the key that Ok will store. The key is derived
		// exactly as in actionPerformed.
		if (fileName.endsWith(".gz") || fileName.endsWith(".gzo") || gz)
		{
			// The directory is stripped: text after the last '/' if there is one, else after the
			// last '\\', else the whole string.
			int slashint = fileName.lastIndexOf("/");
			int bslashint = fileName.lastIndexOf("\\");

			int ind2 = 0;
			if (slashint != -1)
				ind2 = slashint + 1;
			else if (bslashint != -1)
				ind2 = bslashint + 1;

			String fname = fileName.substring(ind2, fileName.length());
			String extstr = null;

			// The key runs from the first dot, minus any .gz or .gzo suffix. For sdl001.txt.gz,
			// ind is 6 and substring(6, 13 - 3) gives .txt. A name with no dot is used whole.
			int ind = fname.indexOf(".");
			if (ind != -1)
			{
				if (fname.endsWith(".gz"))
				{
					extstr = fname.substring(ind, (fname.length() - 3)); 

					// The key is empty when the only dot starts the compressed suffix. For
					// trace.gz, substring(5, 5) is empty, so the base name trace becomes the key.
					if(extstr.equals(""))
					    extstr = fname.substring(0, (fname.length() - 3));
				}
				else if(fname.endsWith(".gzo"))
				{
					extstr = fname.substring(ind, (fname.length() - 4));

					if(extstr.equals(""))
					    extstr = fname.substring(0, (fname.length() - 4));
				}
				else
				{
					extstr = fname.substring(ind, fname.length());
				}
			}
			else
				extstr = fname;

			msggz =
				new JLabel(
					"<html>This file is compressed file. The extension of this file " + extstr + " will be associated with the selected program if above box is checked.</html>");
			checkPanel.add(
				msggz,
				new GridBagConstraints(
					0,
					1,
					1,
					1,
					1,
					1,
					GridBagConstraints.NORTHEAST,
					GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0),
					0,
					0));
		}

		openwithPanel.add(
			selectPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1,
				1,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				0));

		openwithPanel.add(
			spv,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				1,
				1,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				0));

		openwithPanel.add(
			checkPanel,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				1,
				1,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				0));
		tabPane.addTab("Open With", null, openwithPanel, null);
		tabPane.setName("Open With.TabbedPane");

		JPanel buttonPanel = new JPanel();

		okButton = new JButton("Ok");
		okButton.addActionListener(this);
		okButton.setName("Open With.Button.Ok");
		buttonPanel.add(okButton);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		cancelButton.setName("Open With.Button.Cancel");
		buttonPanel.add(cancelButton);

		// Other button lets the user pick any program as viewer
		otherButton = new JButton("Other");
		otherButton.addActionListener(this);
		otherButton.setName("Open With.Button.Other");
		buttonPanel.add(otherButton);

		getContentPane().add(tabPane, BorderLayout.NORTH);
		tabPane.setVisible(true);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setVisible(true);

		this.setSize(new Dimension(450, 385));
		this.setVisible(true);
	}

	/**
	 * JButton action commands default to the label text, so this branches on Ok, Cancel or Other.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().equals("Ok"))
		{
			// With nothing selected, an error is shown and the dialog stays open.
			if (viewerList.getSelectedValue() == null)
			{
				TCTMessageDialog msgDlg =
					new TCTMessageDialog(
						Env._frame,
						"Error",
						"Please select a viewer.");
				msgDlg.setName("Please select a viewer");
				msgDlg.show();
			}
			else
			{
				// The dialog closes before any file work. The steps below and ProcessFile then run
				// after dispose, reading only this object's fields.
				WindowEvent windowClosing =
					new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
				dispatchEvent(windowClosing);
				dispose();

				// The association is recorded only when the box is checked; the file is opened
				// either way.
				if (alwaysckbox.isSelected())
				{
					String userdir = System.getProperty("user.dir");
					File fileHandle =
						new File(
							userdir
								+ File.separator
								+ "extensiontoviewer.xml");

					try
					{
						// Same key rule as in ttvcDialogInit. For C:\\logs\\cm.log, fname is
						// cm.log, ind is 2 and the key is .log.
						int slashint = fileName.lastIndexOf("/");
						int bslashint = fileName.lastIndexOf("\\");

						int ind2 = 0;
						if (slashint != -1)
							ind2 = slashint + 1;
						else if (bslashint != -1)
							ind2 = bslashint + 1;

						String fname =
							fileName.substring(ind2, fileName.length());

                        String extstr = null;

						int ind = fname.indexOf(".");
						if (ind != -1)
						{
                            if (fname.endsWith(".gz"))
                            {
                                extstr = fname.substring(ind, (fname.length() - 3));

                                if (extstr.equals(""))
                                    extstr = fname.substring(0, (fname.length() - 3));
                            }
                            else if (fname.endsWith(".gzo"))
                            {
                                extstr = fname.substring(ind, (fname.length() - 4));

                                if (extstr.equals(""))
                                    extstr = fname.substring(0, (fname.length() - 4));
                            }
                            else
                                extstr = fname.substring(ind, fname.length());
                        }
						else
						   extstr = fname;

						// createexttoviewerhash runs before the table is used. A put on an
						// existing extension replaces its program.
						TraceQueryMonitorPanel.createexttoviewerhash();
						TraceQueryMonitorPanel.extensiontoViewerHash.put(
							extstr,
							viewerList.getSelectedValue());

                        // The whole table, not just the new pair, is written as one ExtensionName
                        // element per key with a nested ViewerName. Without the lock, an error
                        // dialog appears and the file is left as it was; the finally block still
                        // releases the lock.
                        if (SystemUtil.waitFileForLock(fileHandle, 120))
                           {
                           FileOutputStream fos = new FileOutputStream(fileHandle);
						   String receive = "<?xml version=\"1.0\"?>\n<FileViewerList>\n";

						   Enumeration enumeration =
							TraceQueryMonitorPanel.extensiontoViewerHash.keys();
						   while (enumeration.hasMoreElements())
						   {
							 String enavp = (String)enumeration.nextElement();
							 receive =
							     receive
								 + "<ExtensionName name=\""
								 + enavp
								 + "\">\n";
							 String env =
								(String)TraceQueryMonitorPanel.extensiontoViewerHash.get(
									enavp);
							 receive =
								receive
								+ "<ViewerName name=\"" +	env + "\">\n";
							 receive = receive + "</ViewerName>\n</ExtensionName>\n";
						   }

						   receive = receive + "</FileViewerList>";
						   fos.write(receive.getBytes());
						   fos.close();
                           }
                        else JOptionPane.showMessageDialog(this, "The file extensiontoviewer.xml is used by other RTMT client!", "ERROR", JOptionPane.ERROR_MESSAGE);
					}
					catch (Exception e) { }
                    finally
                    {
                       SystemUtil.releaseFileLock(fileHandle);
                    }

				}

				// Opening runs on its own thread, off the event thread that called
				// actionPerformed.
				ProcessFile problemDialog = new ProcessFile();
				problemDialog.start();
			}
		}
		else if (ae.getActionCommand().equals("Cancel"))
		{
			// Only a local file with gz set is removed, together with its parent directory, which
			// File.delete removes only if it is then empty. A download happens only after Ok, so
			// there is nothing downloaded to remove here.
			if(gz == true && nodeName  == null)
			{
				File fn = new File(fileName);
				fn.delete();
				fn.getParentFile().delete();
			}

			dispose();
		}
		else if (ae.getActionCommand().equals("Other"))
		{
          // Read viewers.xml file of user.dir
   		  String dir = System.getProperty("user.dir");
   		  File fileHandle = new File(dir + File.separator + "viewers.xml");
          try
             {
		     JFileChooser cervicalchooser;

		     // The chooser shows hidden files and opens in the last program's folder, or the home
		     // directory the first time.
		     if (lastPath == null)
		     {
		         String dn = System.getProperty("user.home");
		         cervicalchooser = new JFileChooser(dn);
		     }
		     else
		     {
		        cervicalchooser = new JFileChooser(lastPath);
		     }

		     cervicalchooser.setFileHidingEnabled(false);
		     int returnVal = cervicalchooser.showOpenDialog(this);

		     if (returnVal == JFileChooser.APPROVE_OPTION)
		     {
		        File fn = cervicalchooser.getSelectedFile();
		        lastPath = fn.getParent();

		        // A path that is already listed changes neither the list nor viewers.xml.
		        if(!listModel.contains(fn.getPath()))
		        {
				   // Find the right location of alphabet order and insert in viewerlist
                   boolean inserted = false;
				   // Inserts before the first entry that String.compareTo ranks greater, a
				   // case-sensitive order, or appends if none does. This keeps the list sorted.
				   for(int i = 0; i < listModel.getSize(); i++)
                   {
					  if(listModel.get(i).toString().compareTo(fn.getPath()) > 0)
					  {
						 listModel.insertElementAt(fn.getPath(), i);
						 inserted = true;
                         break;
					  }
                   }
                   if (!inserted) listModel.insertElementAt(fn.getPath(), listModel.getSize());

                   // Save to viewers.xml file
                   SortableVector tmp_vec = new SortableVector();
                   String tmp_Node = "";
                   // Existing file entries are copied verbatim into tmp_Node and noted in tmp_vec,
                   // so the loop below does not write them twice.
                   if (fileHandle.exists())
                   {
     		         XMLParser xmlp = new XMLParser(fileHandle);
     		         int count = xmlp.getChildNodeCount("ViewerName");
     				 Node parentNode = xmlp.getParentNode("Viewers", 0);

     		         for (int i = 0; i < count; i++)
     		         {
     				    String cnodeValue = xmlp.getChildNodeText(parentNode, "ViewerName", i);
                        tmp_vec.add(cnodeValue);
     				    tmp_Node += "<ViewerName>" + cnodeValue + "</ViewerName>\n";
     		         }
                   }

                   tmp_vec.sort();

                    // Without the lock, an error dialog appears and the new path stays only in
                    // this dialog's list.
                    if (SystemUtil.waitFileForLock(fileHandle, 120))
                       {
                       FileOutputStream fos = new FileOutputStream(fileHandle);
         		       String receive = "<?xml version=\"1.0\"?>\n<Viewers>\n" + tmp_Node;
         			   // Appends each list item that is neither a plugin name nor already in the
         			   // file. That includes the new path and any earlier pick whose save failed.
         			   for(int i=0;i<listModel.getSize();i++)
         			   {
         				  String value = listModel.get(i).toString();
         				  boolean is_inUcVec = false, is_inFile = false;
                          if (TraceQueryMonitorPanel.ucViewerInst.containsKey(value)) is_inUcVec = true;
                          if (tmp_vec.contains(value)) is_inFile = true;

                          if (is_inUcVec == false && is_inFile == false)
                          {
                             receive = receive + "<ViewerName>" + value + "</ViewerName>\n";
         				  }
         			   }

                       receive = receive + "</Viewers>";
    			       fos.write(receive.getBytes());
    			       fos.close();
                       }
                    else JOptionPane.showMessageDialog(this, "The file viewers.xml is used by other RTMT client!", "ERROR", JOptionPane.ERROR_MESSAGE);
		        }
		     }
         }
         catch(Exception e)
         {
            // Chooser, parser and write errors are traced, and the finally block releases the
            // viewers.xml lock on every path.
            Debug.trace("OpenWithDialog:actionPerformed", DebugPriority.DP_FATAL, e.getMessage());
            Debug.trace("OpenWithDialog:actionPerformed", DebugPriority.DP_FATAL, e.getStackTrace());
         }
         finally { SystemUtil.releaseFileLock(fileHandle); }
		}
	}

	/**
	 * Worker that opens the selected entry. It reads the outer nodeName, fileName, gz and
	 * viewerList, so a selection must already exist.
	 */
	public class ProcessFile extends Thread
	{
		ProcessFile() { }
		public void run()
		{
			File fn = null;

			try
			{
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// A null result from downloadSelectedFile is reported as a failed download. A
				// local path is wrapped without checking that it exists.
				if (nodeName != null)
					fn = TraceQueryMonitorPanel.downloadSelectedFile(nodeName,	fileName);
				else
					fn = new File(fileName);

				if (fn == null)
				{
					TCTMessageDialog messageDialog =
						new TCTMessageDialog(
							Env._frame,
							"Error",
							"Fail to download the file from server!");
					messageDialog.show();
					return;
				}

				// Names are matched in order: two fixed built-in names open in-process dialogs
				// kept in dialogVec, an entry containing File.separator is an external program,
				// and anything else is looked up as a plugin.
				if (viewerList
					.getSelectedValue()
					.toString()
					.equals("Cisco Generic Viewer"))
				{
					GenericViewerDialog traceDialog =
						new GenericViewerDialog(fn.getName(), fn);
					TraceQueryMonitorPanel.dialogVec.add(traceDialog);
					Utils.setCursor(
						Env._frame,
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}

				else if (
					viewerList.getSelectedValue().toString().equals(
						"Cisco QRT Viewer"))
				{
					QRTViewerDialog qrtDialog =
						new QRTViewerDialog(fn.getName(), fn);
					TraceQueryMonitorPanel.dialogVec.add(qrtDialog);
					Utils.setCursor(
						Env._frame,
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}

				// If selected viewer is user specified program
				else if (
					viewerList.getSelectedValue().toString().indexOf(
						File.separator)
						>= 0)
				{
					String command =
						viewerList.getSelectedValue().toString();

					Process p = null;
					System.out.print(
						"\nfn.getAbsolutePath() is "
							+ fn.getAbsolutePath()
							+ "\n");
					String[] cmdArray;
					// On Windows, the program gets the absolute file path as its argument.
					// Elsewhere it runs as xterm -e program path.
					if (System.getProperties().getProperty("os.name").indexOf(
						"Windows")
						>= 0)
					{
						cmdArray = new String[] { command, fn.getAbsolutePath() };
					}
					else
					{
						// Run the program inside a terminal on non-Windows systems
						cmdArray = new String[] { "xterm", "-e", command, fn.getAbsolutePath() };
					}

					p = Runtime.getRuntime().exec(cmdArray);
					TraceQueryMonitorPanel.userViewer.add(p);
					Utils.setCursor(
						Env._frame,
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// waitFor blocks this worker until the program exits, so the finally block
					// deletes a temporary file only after that viewer has closed.
					p.waitFor();
				}

				// Otherwise the selected viewer is a registered UcViewer plugin
				else
				{
					// ucViewerInst maps the name to a Class, whose new instance is cast to
					// TraceViewer. A missing key throws a NullPointerException that the handler
					// below catches.
					TraceViewer traceViewer =
						(TraceViewer) ((Class) TraceQueryMonitorPanel.ucViewerInst.get(
							viewerList.getSelectedValue().toString())).newInstance();
					traceViewer.displayViewer(fn);
					TraceQueryMonitorPanel.ucViewer.add(traceViewer);
					Utils.setCursor(
						Env._frame,
						Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			} catch (Throwable ex) {
				// Any Throwable, including one from plugin code, resets the cursor, reports the
				// viewer name and traces the message and stack.
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				new TCTMessageDialog(
				Env._frame,
					"Error",
					"Fail to open the file in selected viewer " + viewerList.getSelectedValue().toString()
								).show();

				Debug.trace("OpenWithDialog:ProcessFile", DebugPriority.DP_FATAL, ex.getMessage());
				Debug.trace("OpenWithDialog:ProcessFile", DebugPriority.DP_FATAL, ex.getStackTrace());
			} finally {
				// A non-null downloaded copy is deleted with its parent directory. A local file is
				// deleted only when gz is set. fn stays null if the download failed or an error
				// came before assignment.
				if (nodeName != null && fn != null) {
					fn.delete();
					fn.getParentFile().delete();
				} else {
					if(gz == true && nodeName  == null && fn != null)
					{
						fn.delete();
						fn.getParentFile().delete();
					}
				}
			}
		}
	}
}
