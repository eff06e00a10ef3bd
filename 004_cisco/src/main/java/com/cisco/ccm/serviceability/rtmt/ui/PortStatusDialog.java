/*
 * Shows a non-modal dialog listing the ports or channels of one gateway device in a read-only
 * table of number, type and status. The constructor builds the table, starts a PortQueryThread for
 * the device and counter list, and registers the dialog with PortStatusDialogMgr. Each row is one
 * Object array held both in _portStatusTable, which sets row order, and in _portToTableEntryMap,
 * keyed by port, so a change made through the map is what the row shows. Changes appear only after
 * populateData refreshes the table; closing unregisters the dialog and stops the thread.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class PortStatusDialog extends JDialog
{
	public final int   POLLING_INTERVAL = 30; 

	/**
	 * While no entries exist the model reports this many rows of empty strings, so the table opens
	 * as a blank grid.
	 */
	private final int   INITIAL_ROWS      = 24; // initial number of rows in service table
	private final int   MIN_INTERVAL      = 10; // minimum query interval	
	/**
	 * Upper bound for the Refresh Rate prompt, with MIN_INTERVAL as lower bound, both inclusive;
	 * the error text divides it by 3600 and so states 24 hours.
	 */
	private final int   MAX_INTERVAL      = 86400; // 1 day

	JTable             _table;
	PortTableModel     _tableModel;
	PortQueryThread    _queryThread;

	SortableTable       _portStatusTable = new SortableTable();
	/**
	 * Maps an Integer port to the same array stored in _portStatusTable; adding the same port
	 * again replaces the mapping to the earlier array.
	 */
	Hashtable           _portToTableEntryMap = new Hashtable();
	
	DeviceAttribute    _devAttr;
	boolean _isPopulated = false;

	PortStatusDialog(DeviceAttribute devAttr, String countersList)
	{
		super(Env._frame);
		_devAttr = devAttr;

		String title = devAttr.getAttrValue("Name") +
					" status on " + devAttr.getAttrValue("Node");
		setTitle(title);
		setModal(false);

		setResizable(true);

		// Table
		_tableModel = new PortTableModel();
		
		_table = new JTable(_tableModel);
		_table.setFont(Env.FONT_PLAIN);
		_table.setName("Port/Channel Status.Table.Port/Channel Status");
		
		_table.setRowSelectionAllowed(true);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		_table.setPreferredScrollableViewportSize(new Dimension(350, 250));

		// Paints the status red when it equals the out-of-service text and blue for anything else,
		// including the empty placeholder; the String cast holds because getValueAt always returns
		// a String.
		DefaultTableCellRenderer statusRenderer = new DefaultTableCellRenderer(){
			public void setValue(Object value) {	
				String status = (String) value;
				if(status.equals(GatewayPerfmonCounter.STATUS[GatewayPerfmonCounter.STATUS_OUT_OF_SERVICE]))
					this.setForeground(Color.red);
				else
					this.setForeground(Color.blue);
				
				setText(value.toString()); 
			}
		};
		_table.getColumnModel().getColumn(2).setCellRenderer(statusRenderer);
		
		DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer();
		leftRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		_table.getColumnModel().getColumn(0).setCellRenderer(leftRenderer);
		_table.getColumnModel().getColumn(1).setCellRenderer(leftRenderer);

		JScrollPane scrollPane =  new JScrollPane(_table);		
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
				 
		
		// laying it all
		JPanel panel = Utils.createYPanel();	
		panel.add(scrollPane);
		panel.add(Utils.createYGap());
		panel.add(buttonPane());		
		panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

		// Creates the native peer so getInsets returns the real decoration sizes used in the size
		// computation below, instead of zero.
		addNotify();
		Insets insets = getInsets();

		getContentPane().add(panel, BorderLayout.CENTER);

		pack();

		setSize(panel.getPreferredSize().width + insets.right + insets.left,
				   panel.getPreferredSize().height + insets.top + insets.bottom);

		// Closing removes the dialog from the manager and stops its query thread;
		// launchPortStatusDialog adds a separate listener that hides and disposes it.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				PortStatusDialogMgr.removeDialog((PortStatusDialog) e.getSource());
				terminate();
			}
		});

		_queryThread = new PortQueryThread(PortStatusDialog.this, devAttr, countersList);
		_queryThread.start();

		// Add dialog to manager
		PortStatusDialogMgr.addDialog(this);
	}

	private JPanel buttonPane() {
		JPanel        buttonPane = Utils.createXPanel();
		JButton      qrybtn, cancelbtn;

		cancelbtn= new JButton("Cancel");
		cancelbtn.setFont(Env.FONT_BOLD);
		cancelbtn.setName("Port/Channel Status.Button.Cancel");
		cancelbtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Posts WINDOW_CLOSING rather than disposing directly, so Cancel runs the same
				// listeners as the close box: unregister, stop the thread, dispose.
				dispatchEvent(new WindowEvent(PortStatusDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});

		qrybtn = new JButton("Refresh Rate...");
		qrybtn.setFont(Env.FONT_BOLD);
		qrybtn.setName("Port/Channel Status.Button.Refresh Rate...");
		qrybtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JLabel phoneListQuery = new JLabel("Polling Interval:");
				phoneListQuery.setFont(Env.FONT_BOLD);
				phoneListQuery.setAlignmentX(Component.LEFT_ALIGNMENT);

				IntervalPane intervalPane = new IntervalPane();
				intervalPane.setInterval(_queryThread.getPollingInterval());
				intervalPane.setAlignmentX(Component.LEFT_ALIGNMENT);

				JPanel panel = Utils.createYPanel();
				panel.add(phoneListQuery);
				panel.add(Utils.createYGap());
				panel.add(intervalPane);
				panel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(4, 4, 4, 4)));

				// Only OK applies anything; Cancel or closing the prompt leaves the interval
				// unchanged.
				if ( JOptionPane.showConfirmDialog(Env._parentFrame, panel, "Polling Rate", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
				{
					Integer interval = intervalPane.getInterval();
					if (interval != null)
					{
						// Both ends inclusive: 9 is refused with the error below, 10 and 86400 are
						// accepted, 86401 is refused.
						if ((interval.intValue() >= MIN_INTERVAL) && (interval.intValue() <= MAX_INTERVAL))
						{
							if (interval.intValue() != _queryThread.getPollingInterval())
								_queryThread.setPollingInterval(interval);
						}
						else
						{
							JOptionPane.showMessageDialog(Env._parentFrame,
									"The polling rate should be between " + MIN_INTERVAL + " second(s)" +
											" and " + MAX_INTERVAL / 3600 + " hours", "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
					else
					{
						JOptionPane.showMessageDialog(Env._parentFrame, "Invalid interval value!", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});


		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(qrybtn);
		buttonPane.add(Utils.createXGap());
		buttonPane.add(cancelbtn);
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.setAlignmentX(Component.LEFT_ALIGNMENT);

		return buttonPane;
	}

	/**
	 * Adds a row without refreshing the view; populateData, and sortStatusTable if port order
	 * matters, must follow. The port is boxed as Integer in the row and as the map key.
	 */
	public void addStatusTableEntry(int port, String type, String status)
	{
		Object[] entry = new Object[3];
		
		entry[0] = new Integer(port);
		entry[1] = type;
		entry[2] = status;
		_portStatusTable.addElement(entry);
		_portToTableEntryMap.put(new Integer(port), entry);
	}
	
	/**
	 * Writes into the shared array, so the row shows the new text after the next populateData; the
	 * port must already have been added.
	 */
	public void updateStatusTableEntry(int port, String status)
	{
		Object[] entry = (Object[])_portToTableEntryMap.get(new Integer(port));
		if(((Integer)entry[0]).intValue() == port)
			entry[2] = status;
	}
	
	/**
	 * Sets the port column and ascending order before sorting, so afterwards row 0 holds the
	 * lowest port.
	 */
	public void sortStatusTable()
	{
		_portStatusTable._sortColumn = 0;
		_portStatusTable._isAscending = true;
		_portStatusTable.sort();
	}
	
	/**
	 * Makes the JTable re-read the row count and every cell, which is how additions and status
	 * changes reach the screen.
	 */
	public void populateData()
	{
		_tableModel.fireTableDataChanged();
	}
	
	/**
	 * Stops only the query thread; removal from the manager happens in the window-closing
	 * listener.
	 */
	public void terminate()
	{
		_queryThread.terminate();
	}
	
	/**
	 * Maps a row index to its port through the order in _portStatusTable, so the result depends on
	 * the last sort.
	 */
	public int portNumber(int row)
	{
		Object[] selectedEntry = (Object[])_portStatusTable.elementAt(row);
		return ((Integer)selectedEntry[0]).intValue();
	}
	
	public String portType(int port)
	{
		Object[] entry = (Object[])_portToTableEntryMap.get(new Integer(port));
		return entry[1].toString();
	}
	
	public String portStatus(int port)
	{
		Object[] entry = (Object[])_portToTableEntryMap.get(new Integer(port));
		if(entry == null)
			return null;
		else
			return entry[2].toString();
	}
	
	/**
	 * Sets every known entry to the out-of-service text and refreshes, so the renderer shows all
	 * rows red.
	 */
	public void showOutOfService()
	{
		for (Enumeration e = _portToTableEntryMap.elements(); e.hasMoreElements();) 
		{
			Object[] entry = (Object[])e.nextElement();
			entry[2] = GatewayPerfmonCounter.STATUS[GatewayPerfmonCounter.STATUS_OUT_OF_SERVICE];
		}
		populateData();
	}
	
	/*********************************************************************/
	/* Table model                                                       */
	/*********************************************************************/
	class PortTableModel extends AbstractTableModel
	{
		public PortTableModel()
		{
		}

		public int getColumnCount()
		{
			return 3;
		}

		public int getRowCount ()
		{
			// An empty store gives INITIAL_ROWS placeholders: 0 entries report 24 rows, 5 entries
			// report 5.
			return _portStatusTable.size() != 0? _portStatusTable.size(): INITIAL_ROWS;
		}

		public Class  getColumnClass  (int columnIndex)
		{
			return String.class;
		}

		public boolean isCellEditable (int rowIndex, int columnIndex)
		{
			return false;
		}

		public String getColumnName (int column)
		{
			switch (column)
			{
				// The first header reads Port for an analog gateway and Channel otherwise.
				case 0: return _devAttr.isAnalogGateway()? "Port" : "Channel";
				case 1: return "Type";
				case 2: return "Status";
				default: return null;
			}
		}


		public Object getValueAt(int rowIndex, int columnIndex)
		{
			Object retVal;

			// Placeholder rows exist only while the store is empty, so each returns an empty
			// string instead of reading an entry.
			if (_portStatusTable.size() == 0)
			{
				retVal = "";
			}
			else
			{
				Object[] entry = (Object[])_portStatusTable.elementAt(rowIndex);
				retVal = entry[columnIndex].toString();
			}

			return retVal;
		}

	}
}
