/*
 * Shows a modal dialog listing the Q931 messages decoded from a trace file, with column filters, a
 * search box and the full decoded text of a clicked row. The constructor builds the layout and
 * then parses the file; the dialog is sized and shown only if at least one message row was found.
 * Three shared row Vectors carry the state: the full parsed list, the base left by the last column
 * filter, and the rows now shown, which the inner table model reads through a sorter. Column
 * filters narrow the shown rows by a selected row's value, and search text narrows them further,
 * restarting from the column-filter base when characters are deleted.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Listens to its own buttons and combo box, to the search field's document, and to the table's row
 * and column selection models; each listener swaps the shared row Vectors and refreshes the table
 * model.
 */
public class JTranslatorDialog extends JDialog implements ActionListener,DocumentListener,ListSelectionListener
{
	TitledBorder 	titledBorder1;
	TitledBorder 	titledBorder2;
	TitledBorder	titledBorder3;
    /**
     * Rows now shown in the table; each row is a Vector of six Strings: timestamp, gateway IP,
     * direction, message type, call reference and a constant "True". Filters replace this
     * reference with a new Vector rather than editing it.
     */
    Vector      	msgRowData = null;
	/**
	 * Base that search filtering restarts from when characters are deleted: the full list, or the
	 * result of the latest column filter.
	 */
	Vector			lastFilMsgRowData = null;
	/**
	 * Full list of parsed rows, the same Vector object filled during parsing; clearing filters
	 * restores it, and a clicked row is looked up in it by value.
	 */
	Vector      	msgRowDataBck = null;

    JPanel               firstPanel;
    JPanel               secondPanel;
	JPanel				thirdPanel;
    JButton              clearAllFilter; 
    JComboBox            filterRule; 
	/**
	 * Combo box index of the last column filter applied (1 to 4), or 0 before any; used to put the
	 * combo box back when filtering is refused.
	 */
	int			 		 prevFilterSelection;
    JLabel               searchStringLbl;    
    JTextField           searchString;
	JButton				 clearBtn;
    JTable               q931MsgTbl;
	JTextArea			 q931Msgs;
	
    GridBagLayout        gridBagLayout;
    GridBagLayout        gridBagLayout1;
    BorderLayout         borderLayout1;
	BorderLayout		 borderLayout2;

    JScrollPane          jScrollPane;
	JScrollPane			 jScrollPane1;

    AbstractTableModel   fileTblModel;
    AbstractTableModel   q931MsgTblModel;
	
	File[]				 fileList;
	/**
	 * Decoded message text, appended in parse order alongside the rows of msgRowDataBck.
	 */
	Vector				q931Messages;
	/**
	 * Stamped on each parsed row; each MMan_Id line replaces it, so a row carries the address from
	 * the most recent such line, or "Unknown" before any.
	 */
	String				gwIP = "Unknown";
	File				filePath;
	JDialog				prevDialog = null;
	JPanel				backPanel;
	JButton				backButton;
	BevelBorder			border1;
	/**
	 * Cleared when parsing finds no rows or fails, meaning the dialog was never shown.
	 */
	boolean isCurrentScreen = true;
    
    public JTranslatorDialog(JDialog calledDialog,File path)
    {
        // Modal, so the setVisible(true) call at the end of init blocks until the dialog is
        // hidden.
        super(Env._frame, "Q931 Translator", true);
		prevDialog = calledDialog;
		filePath =path;
        init();
    }
    
    protected void init()
    {
        Container contentPane = getContentPane();
		
		 titledBorder1 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),"Filter Options");
		 titledBorder2 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),"Q931 Messages");
		titledBorder3 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),"Detailed Message");
		 
        try
        {
            msgRowData = new Vector();
            lastFilMsgRowData = new Vector();
            msgRowDataBck = new Vector();
			q931Messages = new Vector();
            // Initialize variable
            String sEleNames[] = {"All Calls","Filter by Gateway","Filter by Direction","Filter by Message",
									"Filter by CallRef"};
            firstPanel       = new JPanel();
            secondPanel      = new JPanel();   
			thirdPanel		 = new JPanel();
            clearAllFilter = new JButton("Clear All Filters");
            clearAllFilter.addActionListener(this);
            // Starts disabled; valueChanged enables it once a table row or column is selected,
            // since every column filter reads its value from a selected row.
            filterRule         = new JComboBox(sEleNames);
			filterRule.setEnabled(false);
            searchStringLbl  = new JLabel("Filter By Search String");
            searchString     = new JTextField(15);
            // Each edit of the search field calls insertUpdate or removeUpdate, so the table is
            // refiltered on every keystroke.
            searchString.getDocument().addDocumentListener(this);
            clearBtn = new JButton("Clear");
            clearBtn.addActionListener(this);
            filterRule.addActionListener(this);

			q931Msgs = new JTextArea(30,100);
			q931Msgs.setEditable(false);
            q931MsgTblModel = new Q931MsgTableModel();
            // The table shows the model through this sorter, so table row indices are view
            // indices; sorter.modelIndex turns them back into positions in msgRowData.
            JTableSorter sorter = new JTableSorter(q931MsgTblModel);
            q931MsgTbl        = new JTable(sorter);
            sorter.setTableHeader(q931MsgTbl.getTableHeader());
            q931MsgTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
             //Ask to be notified of selection changes.
            ListSelectionModel rowSM = q931MsgTbl.getSelectionModel();
            rowSM.addListSelectionListener(this);
            //Ask for column selection events.
            TableColumnModel colMod = q931MsgTbl.getColumnModel();
            ListSelectionModel cellSM = colMod.getSelectionModel();
            // Column selection changes also reach valueChanged and enable the filter combo box.
            cellSM.addListSelectionListener(this);

			// Displays the full message for the selected row
			q931MsgTbl.addMouseListener(new MouseAdapter()
			{
				// Called upon mouse clicks
				public void mouseClicked (MouseEvent event)
				{
					// The selected row index is a view index. The sorter maps it to its row, which
					// is found by value in the full row list to pick its message in q931Messages.
					int Index 	= q931MsgTbl.getSelectedRow();
					if (Index == -1)
						return;
					// Vector equality compares contents, so two rows with identical values both
					// resolve to the first one's message.
					int msgIndex = msgRowDataBck.indexOf(msgRowData.elementAt(sorter.modelIndex(Index)));
					if (msgIndex != -1)
						q931Msgs.setText((String)q931Messages.elementAt(msgIndex));
				}
		   });
	   
            gridBagLayout    = new GridBagLayout();
            gridBagLayout1  = new GridBagLayout();
            borderLayout1    = new BorderLayout();
            borderLayout2      = new BorderLayout();
            jScrollPane         = new JScrollPane();
			jScrollPane1		= new JScrollPane();
            
            // Content pane rows, top to bottom: filter bar (gridy 2), message table (3), detail
            // text (4), Close button (5); only the table and detail panels carry weight, so they
            // take any extra space on resize.
            contentPane.setLayout(gridBagLayout);
            
        }
        catch (Exception exception)
        {
             Debug.trace(this, DebugPriority.DP_ERROR,"Exception in JTranslatorDialog" + exception);
        }
        firstPanel.setBorder(titledBorder1);
        secondPanel.setBorder(titledBorder2);
		thirdPanel.setBorder(titledBorder3);
        firstPanel.setLayout(gridBagLayout1);
        secondPanel.setLayout(borderLayout1);
		thirdPanel.setLayout(borderLayout2);
		
		jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        firstPanel.add(clearAllFilter,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 5, 2));
        firstPanel.add(filterRule,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 10, 2));
        firstPanel.add(searchStringLbl,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 10, 2));
        firstPanel.add(searchString,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 50, 2));
        firstPanel.add(clearBtn,new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

        contentPane.add(firstPanel,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 15));

        jScrollPane.getViewport().add(q931MsgTbl, null);
        secondPanel.add(jScrollPane,BorderLayout.CENTER);
        contentPane.add(secondPanel,new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), -103, 42));
			 
		thirdPanel.add(jScrollPane1,BorderLayout.CENTER);
		jScrollPane1.getViewport().add(q931Msgs, null);
		contentPane.add(thirdPanel,new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
             ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 202, 50));
		
        backPanel = new JPanel();
        backButton = new JButton("Close");
        border1 =	 (BevelBorder)BorderFactory.createBevelBorder(BevelBorder.RAISED);
        backButton.setBorder(border1);
        backButton.addActionListener(this);
        backPanel.add(backButton);
		
		// Clear All Filters stays disabled until a column filter is applied, and Clear until the
		// search field holds non-blank text.
		clearAllFilter.setEnabled(false);
        clearBtn.setEnabled(false);
        contentPane.add(backPanel,new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 0, 0, 0), 0, 0));
			// Parsing runs after the layout is built because it fills msgRowData through the table
			// model; the dialog is shown only when it returns true.
			boolean success =translateQ931Message(filePath);
			if (success) {
				setSize( 800,600);
				setVisible(true);
				setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
			}
			else {
				isCurrentScreen = false;
			}
       
    }
    
    public void actionPerformed(ActionEvent event)
    {
        String sAction = event.getActionCommand();
        // Buttons are told apart by their labels, which Swing uses as the default action command;
        // the combo box reports "comboBoxChanged".
        if(sAction.equals("Clear All Filters"))       
		{
			msgRowData = msgRowDataBck;
			lastFilMsgRowData = msgRowDataBck;
			q931MsgTblModel.fireTableDataChanged();
			// Putting the combo box back to "All Calls" and emptying the search text reuse the
			// normal reset paths; if the field held text, removeUpdate refilters the restored full
			// list with an empty string, which matches every row.
			filterRule.setSelectedIndex(0);
			searchString.setText("");
			filterRule.setEnabled(false);
		}
        else if(sAction.equals("Close"))
			 setVisible(false);
        else if(sAction.equals("comboBoxChanged"))
        {
            JComboBox comboBoxSrc = (JComboBox)event.getSource();
            String sCurSelection = (String)comboBoxSrc.getSelectedItem();
			if(sCurSelection.equals("All Calls"))    
			{
				clearAllFilter.setEnabled(false);
				msgRowData = msgRowDataBck;
				lastFilMsgRowData = msgRowDataBck;
				q931MsgTblModel.fireTableDataChanged();
				searchString.setText("");
			}
			else if (sCurSelection.equals("Calls With Abnormal Disconnect")) 
			{
				clearAllFilter.setEnabled(false);
			}
			else if(sCurSelection.equals("Calls With Normal Disconnect")) 
			{
				clearAllFilter.setEnabled(false);
			}
			else if (sCurSelection.equals("Filter by Gateway")) 
            {
                clearAllFilter.setEnabled(true);
                filterMsgTable(1);
				prevFilterSelection = 1;
            }
            else if (sCurSelection.equals("Filter by Direction")) 
            {
                clearAllFilter.setEnabled(true);
                filterMsgTable(2);
				prevFilterSelection = 2;
            } 
			else if (sCurSelection.equals("Filter by Message")) 
            {
                clearAllFilter.setEnabled(true);
                filterMsgTable(3);
				prevFilterSelection = 3;
            } 
			else if (sCurSelection.equals("Filter by CallRef")) 
            {
                clearAllFilter.setEnabled(true);
                filterMsgTable(4);
				prevFilterSelection = 4;
            } 
			// Disabled after every choice, so a new table selection, which fires valueChanged, is
			// needed before the next filter.
			filterRule.setEnabled(false);
        }
		else if(sAction.equals("Clear"))
		{
			// Emptying the field fires removeUpdate, which restores lastFilMsgRowData and filters
			// it with an empty string, so every row of that base shows again.
			searchString.setText("");
		}
    }
    
    /**
     * Keeps only rows whose value in whichColumn matches the selected row's value, ignoring case.
     * Filters apply cumulatively to the current view, so gateway, then direction, narrows twice.
     * selRow is a view index, so its value is read through the table's model, which follows sorting.
     */
    private void filterMsgTable(int whichColumn)
    {
        int selRow       = q931MsgTbl.getSelectedRow();
		// With no selected row there is no value to match, so the combo box goes back to the
		// previous filter and nothing is filtered.
		if (selRow == -1) {
			JOptionPane.showMessageDialog(null,"Please select a Q931 Message row before filtering",
										  "Alert",JOptionPane.ERROR_MESSAGE);
			filterRule.setSelectedIndex(prevFilterSelection);
			clearAllFilter.setEnabled(false);
			return;
		}
		String colVal =(String)q931MsgTbl.getModel().getValueAt(selRow, whichColumn);
        Vector tempRowData =  new Vector(); 
		// Filtering starts from the rows now shown, so any search narrowing stays: with search
		// text "setup" in effect, filtering by a gateway keeps only that gateway's rows that also
		// match "setup".
		int rowCount = msgRowData.size();
        for(int i = 0;i < rowCount;i++)
        {
            Vector currentRow = (Vector)msgRowData.elementAt(i);
            if(((String)currentRow.elementAt(whichColumn)).equalsIgnoreCase(colVal))
                tempRowData.addElement(currentRow);
        }       
		msgRowData = tempRowData;
		// The narrowed set becomes the base for later search-text deletions.
		lastFilMsgRowData = tempRowData;
        q931MsgTblModel.fireTableDataChanged();
    }
       
	private boolean translateQ931Message(File selectedFile) 
	{
		// The main frame shows a wait cursor until parsing ends.
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
        Vector rowData =new Vector();
		// Drops rows and messages left from an earlier parse, so both lists start empty together.
		if ((msgRowData.size() > 0) && (msgRowData != null)) {
			msgRowData.removeAllElements();
			q931Messages.removeAllElements();
		}
        try 
		{
	            String scanFileName = selectedFile.getAbsolutePath();
                FileInputStream fstream = new FileInputStream(scanFileName );
                // TraceUtil supplies the lines; a null line marks the end of the file.
                TraceUtil oLS4 = new TraceUtil();
				
                while(true) 
				{
					String sLine = oLS4.readLine( fstream );
					
					// A fresh translator for each line keeps parsed header values from one message
					// out of the next.
					Q931Translator q931Translator =  new Q931Translator();
					if ( sLine == null ) {
						break ;
												
					}

					// Only lines carrying the IsdnMsgData marker after their first character
					// become rows; an exception while translating such a line adds no row, because
					// the empty catch below swallows it.
					if ( sLine.indexOf( "IsdnMsgData" ) > 0 ) 
					{
						try 
						{
							rowData = new Vector();
							
							// The header is parsed first; the getters below then read the time,
							// type, direction and call reference it set.
							q931Translator.fnMessageHeader(sLine);
							String q931Msg = q931Translator.fnTranslateMessage( sLine);
							q931Messages.addElement(q931Msg);
							String msgType =q931Translator.getMessageType();
							String TimeStamp =q931Translator.getTime().trim();
							String direction = q931Translator.getDirection();
							String callRef = q931Translator.getCallReference();
												 
							rowData.addElement( TimeStamp );
							rowData.addElement( gwIP );
							rowData.addElement( direction );
							rowData.addElement( msgType );
							rowData.addElement( callRef );
							// Hidden sixth column, never displayed and never searched.
							rowData.addElement("True");
                            
                            msgRowData.addElement(rowData);
                            // The backup points at the same Vector being filled, so it holds every
                            // parsed row; later filters build new Vectors and leave it intact.
                            msgRowDataBck = msgRowData;
							lastFilMsgRowData = msgRowData;
                            // Fired once per row, so the table grows as lines are parsed.
                            q931MsgTblModel.fireTableDataChanged();

						}
						catch (Exception e2) {
							// IGNORE
						}    
					}
					else {
						if ( sLine.indexOf( "MMan_Id" ) > 0 ) {
							int i = sLine.indexOf("IpAddr=");    
							// Takes the eight characters after "IpAddr=" (seven characters long)
							// and lets parseIP turn them into an address; if parseIP throws, rows
							// up to the next MMan_Id line show "Not Available".
							gwIP = sLine.substring( i+7, i+7+8);
							try {
								gwIP = q931Translator.parseIP(gwIP);
							}
							catch (Exception e) {
								gwIP = "Not Available";
							}
						}
					}		
                }
				// The input file is deleted once it has been read through.
				selectedFile.delete();
				fstream.close();
				Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// A file with no IsdnMsgData rows gets an alert and a false result, so init never
				// shows the dialog.
				if(msgRowData.size() == 0){
					JOptionPane.showMessageDialog(null,"There are no IsdnMessages in the file selected",
												  "Alert",JOptionPane.ERROR_MESSAGE);
					return(false);
				}
				else {
					return(true);
				}
				
        } catch( Exception e ) 
		{
			// An exception while opening or reading the file ends parsing, and the method reports
			// failure.
			Debug.trace(this, DebugPriority.DP_ERROR,"Exception in JTranslatorDialog" + e);
		}
		return(false);
    }  
	
	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e) {
		// Clear is enabled only for non-blank text; the untrimmed text is passed on and trimmed
		// inside filterMsg.
		if(searchString.getText().trim().equals("")){
			clearBtn.setEnabled(false);
		}
		else{
			clearBtn.setEnabled(true);
		}	
		// Filters the rows now shown with the full field text.
		filterMsg(searchString.getText());
		filterRule.setEnabled(false);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e) {
		if(searchString.getText().trim().equals("")){
			clearBtn.setEnabled(false);
		}
		else{
			clearBtn.setEnabled(true);
		}
		// Insertion filters the rows now shown, unlike removeUpdate, which first restores
		// lastFilMsgRowData.
		filterMsg(searchString.getText());
		// Any edit disables the combo box until a table selection enables it again.
		filterRule.setEnabled(false);
		
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e) {
				if(searchString.getText().trim().equals("")){
					clearBtn.setEnabled(false);
				}
				else{
					clearBtn.setEnabled(true);
				}
				// Deleting characters can widen the match, so filtering restarts from the
				// column-filter base: after "conn" narrows the view, deleting back to "con"
				// refilters that base rather than the already narrowed rows.
				msgRowData = lastFilMsgRowData;
				filterMsg(searchString.getText());
				filterRule.setEnabled(false);
	}
	
	/**
	 * Keeps rows where any of the first five columns contains the search text, both trimmed and
	 * lower-cased; an empty search string matches every row because indexOf("") is 0.
	 */
	private void filterMsg(String searchTxt){
		
		//traverse through the msgRowData and populate the tempRowData so as to display 
		// only those rows that contain the search string
		boolean found = false ;
		Vector tempRowData = new Vector();
		int rowCount = msgRowData.size();
		for(int i=0;i<rowCount;i++){
			Vector tempRow = (Vector)msgRowData.elementAt(i);
			for(int j=0;j<5;j++){
				String temp = ((String)tempRow.elementAt(j)).trim().toLowerCase();
				if ( temp.indexOf(searchTxt.trim().toLowerCase()) != -1){
					tempRowData.addElement(tempRow);
					found = true;
					break;
				}
			}
		}
		// When nothing matches, msgRowData stays as it was, so a search such as "zzz" with no hits
		// leaves the previous rows on screen instead of an empty table.
		if(found){
			msgRowData = tempRowData;
			q931MsgTblModel.fireTableDataChanged();
		}
		else{
			q931MsgTblModel.fireTableDataChanged();
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
	    	 // Any change in row or column selection enables the filter combo box again.
	    	 filterRule.setEnabled(true);
	    	
	    }	

	/**
	 * Reads the dialog's current msgRowData directly, so swapping that reference and firing
	 * fireTableDataChanged changes what the table shows.
	 */
	class Q931MsgTableModel extends AbstractTableModel {


        private String[] columnNames = {"Timestamp", "GatewayIP","Direction", "MsgType","Call Reference","Call Disconnect"};
        /**
         * Visibility flags indexed by underlying column; only indices 0 to 4 are counted, and
         * index 5, Call Disconnect, is hidden.
         */
        boolean[]        columnsVisible = new boolean[7];

        Q931MsgTableModel() 
		{
            for (int i = 0; i < 5; i++)
                columnsVisible[i] = true;
            columnsVisible[5] = false;
        }
               
        /**
         * Maps a visible column position to its underlying index by skipping hidden columns. With
         * columns 0 to 4 visible, getNumber(2) walks i up to 2, finds column 2 visible and returns
         * 2; if column 1 were hidden, getNumber(1) would step j from 1 to 2 and return 2.
         */
        protected int getNumber(int columnIndex)
        {
            int i = 0;
            int j = columnIndex;

            while (true)
            {
                int temp = i + 1;
                if (!columnsVisible[i])
                    j++;
				i = temp;
                if (i >= j)
                {
                    do
                    {
                        if (columnsVisible[j])
                            return j;
                         j++;
                    }
                    while(true);
                }
            }
        }
       
		public int getColumnCount()
		{
			int  ncolumns = 0;
			
			// Counts only the first five flags, so the Call Disconnect column is never offered to
			// the table.
			for (int column = 0; column < 5; column++)
				if (columnsVisible[column])
					ncolumns++;
					
			return ncolumns;
		}

		public String getColumnName(int column)
		{
			int i = getNumber(column);
			return columnNames[i];
		}
			
        public int getRowCount() 
		{
        	// A null row list is replaced with an empty one, so the table reports zero rows.
        	if(msgRowData != null)
        		return msgRowData.size();
			else {
                msgRowData = new Vector();
            }
			return 0;
		}
		
		
		public Object getValueAt(int row, int column) 
		{
    			// The column index picks the row Vector element directly; with columns 0 to 4
    			// visible, visible and underlying indices coincide.
    			return ((Vector) msgRowData.elementAt(row)).elementAt(column);
    	}
		
		
	}   
}
