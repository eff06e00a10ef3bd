/*
 * Displays alert log entries in a seven-column, read-only, single-selection table backed by an
 * AlertLogList. The constructor registers the table with the AlertMonitor singleton and starts log
 * monitoring. Each update call then adds the delivered entries, trims and re-sorts the list, and
 * tells the model its data changed. terminate removes the registration, and the owner calls it
 * when the table is discarded. Double-clicking a row opens a modal dialog with that entry's
 * description.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableJTable;
import com.cisco.ccm.serviceability.rtmt.ui.SortableTable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class AlertLogTable extends SortableJTable
	implements AlertLogUpdateListener
{
	AlertLogList _logList;

	public AlertLogTable ()
	{
		super ();
		_logList = new AlertLogList();

		AlertMonitor.theObject ().addAlertLogUpdateListener (this);
		AlertMonitor.theObject ().startLogMonitoring ();

		setModel (new LogTableModel());
		setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		setShowGrid (false);
		// Holds one width per model column. The loop indexes it by column number, so its length
		// must match getColumnCount.
		int[] colWidth = { 105, 60, 145, 60, 60, 220, 60};
		for (int i=0; i<getColumnCount(); i++)
			getColumnModel().getColumn(i).setPreferredWidth(colWidth[i]);

		addMouseListener (new MouseAdapter()
		{
			public void mouseClicked (MouseEvent ev)
			{
				if (ev.getClickCount() == 2)
				{
					int row = rowAtPoint (ev.getPoint ());
					// double-click outside any row
					if (row < 0)
						return;
					// The row index is used directly as the list index because the model reads
					// rows straight from _logList in order.
					AlertLog l = (AlertLog) _logList.elementAt(row);
					String alertDesc = l._desc;

					final AlertDescDlg descDlg = new AlertDescDlg (alertDesc);
					descDlg.addWindowListener (new WindowAdapter()
					{
						public void windowClosing(WindowEvent ev)
						{
							JDialog d = (JDialog)ev.getSource();
							d.setVisible (false);
							d.dispose ();
						}
					});
					descDlg.setLocationRelativeTo (Env._parentFrame);
					descDlg.setVisible (true);
				}
			}
		});
	}

	public SortableTable getSortableTable ()
	{
		return _logList;
	}

	/**
	 * Each entry is inserted at index 0, so a batch [a, b] first lands as b, a ahead of the older
	 * entries. purge then caps the list size, and sort restores the current column order before
	 * the table is refreshed.
	 */
	public void update (Vector logs)
	{
		Enumeration it = logs.elements ();
		while (it.hasMoreElements ())
			_logList.insertElementAt (it.nextElement (), 0);

		_logList.purge ();
		_logList.sort ();

		((AbstractTableModel)getModel()).fireTableDataChanged ();
	}

	public void terminate ()
	{
		AlertMonitor.theObject ().removeAlertLogUpdateListener (this);
	}

	class LogTableModel extends AbstractTableModel
	{
		String _colNames[] = {"Time Stamp", "Node", "Alert Name", "Severity",
							  "Sent to", "Description", "Group"};

		public int getColumnCount ()
		{
			return _colNames.length;
		}

		public int getRowCount ()
		{
			return _logList.size ();
		}

		public String getColumnName (int column)
		{
			return _colNames[column];
		}

		public Class getColumnClass (int column)
		{
			return String.class;
		}

		public boolean isCellEditable (int row, int column)
		{
			return false;
		}

		public Object getValueAt(int row, int column)
		{
			AlertLog l = (AlertLog) _logList.elementAt(row);

			switch (column)
			{
				case 0: //time stamp
					return l._sTimeStamp;
				case 1: //node
					return l._node;
				case 2: //alert name
				 	return l._name;
				case 3: //severity
					// The stored severity number is used as an index into AlertProperty.SEVERITY,
					// so it must lie within that array.
					return AlertProperty.SEVERITY[l._severity];
				case 4: //Sent to
					return l._sentTo;
				case 5: // Description
					return l._desc;
				case 6:
					return l._groupId;
		     }

		     return null;
		}
	}
}
