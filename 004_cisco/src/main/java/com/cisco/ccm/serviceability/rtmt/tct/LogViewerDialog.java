/*
 * Shows parsed log rows in a sortable table inside a non-modal dialog, with Find and Close buttons
 * and, for the SDIParser type only, a Q931 translate button. The inner table model reads the
 * dialog's row and column vectors directly, so those fields are shared state between the dialog
 * and the table. Double-clicking a row of a non-csv log opens a message dialog, and Find opens a
 * search dialog. Closing the window goes through the Close button, which disposes those child
 * dialogs, empties the vectors, nulls the fields and disposes the dialog.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LogViewerDialog extends JDialog implements ActionListener{
	BevelBorder border;
  	Vector colNamesVec = null;
  	Vector msgRowData = null;
  	Vector lastFilMsgRowData = null;
  	Vector msgRowDataBck = null;
  	JPanel firstPanel, secondPanel;
	JButton q931TransBut = null, closeButton = null, findButton = null;
	JTable msgTbl;
	TitledBorder titledBorder;
	BorderLayout contentLayout, secondPanelLayout;
	JScrollPane scrollPane;
	AbstractTableModel msgTblModel;
	File filePath;
	JFrame parentFrame = null;
	String parserClassName = null;
	SearchDialog srhDiag = null;
	MessageDialog msgDiag = null;
	String fileName;
	Container contentPanel;


	/**
	 * fn, colNames and pcn must be non-null; rowData is the caller's vector and is used directly
	 * as the table's data.
	 */
	public LogViewerDialog(String fn, File path, Vector colNames, Vector rowData, String pcn){
		super (Env._frame,"",false);
		// The title keeps only the text after the last "/", so "a/b/log.txt" gives "log.txt"; with
		// no slash, lastIndexOf gives -1, the start becomes 0 and the whole name is used.
		String str = fn.substring( fn.lastIndexOf("/") + 1, fn.length());
		setTitle("Log Viewer - " + str);
		parentFrame = parentFrame;
		filePath = path;
		colNamesVec = colNames;
		fileName = fn;
		msgRowData = rowData;
		Vector dummy = null;
		// All three row fields refer to the same vector as rowData.
		msgRowDataBck = msgRowData;
		lastFilMsgRowData = msgRowData;
		parserClassName = pcn;
		init();
	}

	protected void init (){

//		Get the content pane of dialog
		contentPanel = this.getContentPane();
//		get the beveled border 

		border = (BevelBorder)BorderFactory.createBevelBorder(BevelBorder.RAISED);
		titledBorder = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),"Log Messages");

//		create the message table 
		try{
			contentLayout = new BorderLayout();
			secondPanelLayout = new BorderLayout();
			contentPanel.setLayout(contentLayout);
			firstPanel = new JPanel();
			q931TransBut = new JButton("Translate Q931 Messages");
			closeButton = new JButton("Close");
			findButton = new JButton("Find");
			// Only the SDIParser type gets the translate button added and wired; for other types
			// that button is created but never shown.
			if (parserClassName.equals("SDIParser")){
				q931TransBut.addActionListener(this);
				closeButton.addActionListener(this);
				findButton.addActionListener(this);
				firstPanel.add(q931TransBut);
				firstPanel.add(findButton);
				firstPanel.add(closeButton);
			}
			else{
				findButton.addActionListener(this);
				firstPanel.add(findButton);
				closeButton.addActionListener(this);
				firstPanel.add(closeButton);
			}

//			create the second panel
			secondPanel = new JPanel();
			secondPanel.setBorder(titledBorder);
			msgTblModel = new MsgTableModel();
			// The table is built on the sorter wrapping the model, not on the model itself.
			JTableSorter sorter = new JTableSorter(msgTblModel);
			msgTbl = new JTable(sorter);
			sorter.setTableHeader(msgTbl.getTableHeader());
			msgTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			msgTbl.getTableHeader().setReorderingAllowed (true);
			msgTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			msgTbl.addMouseListener(new MouseAdapter(){
					public void mouseClicked(MouseEvent parameter1) {
						// Rows from csv logs never open a message dialog; for other logs a click
						// count of two or more opens one.
						if ((filePath.toString().indexOf("csv") <= 0) && (!fileName.endsWith("csv"))){
							if (parameter1.getClickCount() >= 2){
								// One MessageDialog is created and then reused, being cleared and
								// reinitialised on each later double-click.
								if (msgDiag == null){
									msgDiag = new MessageDialog(msgTbl, fileName);
								}
								else{
									msgDiag.getContentPane().removeAll();
									msgDiag.MsgDialogInit(fileName);
									msgDiag.repaint();
								}
                		}
						}
              		return;
					}
				});

			scrollPane = new JScrollPane();
		}
		catch( Exception e){
			e.printStackTrace();
			Debug.trace(this, DebugPriority.DP_ERROR, "Exception in LogViewerDialog" + e );
		}
		secondPanel.setLayout(secondPanelLayout);
		scrollPane.getViewport().add(msgTbl,null);
		secondPanel.add(scrollPane,BorderLayout.CENTER);
		contentPanel.add(secondPanel,BorderLayout.CENTER);
		contentPanel.add(firstPanel,BorderLayout.SOUTH);

		int numOfCols;
		TableColumnModel colModel = null;
		TableColumn column = null;
		colModel = msgTbl.getColumnModel();
		numOfCols = colModel.getColumnCount();

		// Every column gets width 175 except the last, which gets 300; with four columns the
		// widths are 175, 175, 175, 300.
		for (int i = 0; i < numOfCols; i++){
			column = colModel.getColumn(i);
			if (i < (numOfCols -1))
				column.setPreferredWidth(175);
			else
				column.setPreferredWidth(300);
		}

//		Initialize the table model
		msgTblModel.fireTableDataChanged();
		// Closing the window clicks Close, so it runs the same cleanup as the button.
		addWindowListener(
	         new WindowAdapter()
	         {
	            public void windowClosing(WindowEvent evt) {
	               closeButton.doClick();
	            }
	         }
	    );
	    // Since init runs from the constructor, building the dialog also shows it; the dialog is
	    // non-modal, so the constructor returns at once.
	    setSize(800, 600);
	    setVisible(true);
	    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}


	public void actionPerformed(ActionEvent evt){
		// The action commands are the button labels, so renaming a button means changing these
		// string checks too.
		String str = evt.getActionCommand();
		if (str.equals("Close")){
			// The child dialogs are disposed first, while srhDiag and msgDiag are still set.
			terminate();
			q931TransBut.removeActionListener(this);
			closeButton.removeActionListener(this);
			findButton.removeActionListener(this);
			contentPanel.removeAll();
			firstPanel.removeAll();
			secondPanel.removeAll();
			msgTbl.removeAll();
			scrollPane.removeAll();
			// Because the three row fields share one vector, these calls empty the rowData vector
			// that the caller passed in.
			msgRowData.removeAllElements();
			msgRowDataBck.removeAllElements();
			lastFilMsgRowData.removeAllElements();
			colNamesVec.removeAllElements();
			q931TransBut = null;
			closeButton = null;
			findButton = null;
			contentPanel = null;
			firstPanel = null;
			secondPanel = null;
			msgTbl = null;
			scrollPane = null;
			msgRowData = null;
			msgRowDataBck = null;
			lastFilMsgRowData = null;
			parentFrame = null;
			filePath = null;
			colNamesVec = null;
			fileName = null;
			dispose();
		}
		else if (str.equals("Translate Q931 Messages")){
			// The dialog hides while the translator runs and shows again if the translator reports
			// it is not the current screen once constructed.
			setVisible(false);
			JTranslatorDialog trslDialog = new JTranslatorDialog(this, filePath);
			if (trslDialog.isCurrentScreen == false)
				setVisible(true);
		}
		else if (str.equals("Find")){
			// At most one search dialog is kept: a showing one is brought to the front, and one
			// that is not showing is replaced.
			if (srhDiag == null){
				srhDiag = new SearchDialog(msgTbl);
			}
			else if (srhDiag.isShowing()){
				srhDiag.toFront();
			}
			else{
				srhDiag.dispose();
				srhDiag = new SearchDialog(msgTbl);
			}
		}
	}

	/**
	 * Disposes only those child dialogs that exist and are visible.
	 */
	public void terminate(){
		if ((srhDiag != null) && (srhDiag.isVisible()))
			srhDiag.dispose();
		if ((msgDiag != null) && (msgDiag.isVisible()))
			msgDiag.dispose();
	}
    /**
     * Reads the outer class's fields on each call, so reassigning them changes what the table
     * shows on its next refresh.
     */
    class MsgTableModel extends AbstractTableModel{

    	public MsgTableModel(){
    	}

		public int getColumnCount(){
			return colNamesVec.size();
		}

		public String getColumnName(int columnIndex){
			return ((String)(colNamesVec.elementAt(columnIndex)));
		}

		public int getRowCount(){
			// A null row vector is replaced by an empty one, so the table shows no rows.
			if (msgRowData != null)
				return (msgRowData.size());
			else {
				msgRowData = new Vector();
				return 0;
			}
		}

		public Object getValueAt(int rowIndex, int columnIndex){
			// Each row is a Vector holding one cell per column name.
			return ((Vector)(msgRowData.elementAt(rowIndex))).elementAt(columnIndex);
		}
    }
}
