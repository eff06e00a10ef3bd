/*
 * Shows every counter the data source offers as a sortable two-column table, with a checkbox for
 * each, inside a modal dialog. Each checkbox edit changes the parallel _flag array and the
 * _selected_counters list right away and logs the row in recentSelection. Cancel replays that log
 * to undo the edits, and Ok keeps them. Either button then closes the dialog and records which one
 * was pressed in actionPerformed. Afterwards getSeletecCounters hands the checked names back in
 * the order they were checked.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
* A modal dialog for selecting the counters to display.
*/
class ConfigCountersDialog extends JDialog
{
	JTable _table;
	ScrollTimePerf _scrollTimePerf;
    QuoteComDataSourcePerf _datasource;

	/**
	 * _flag runs parallel to _all_counters: _flag[i] is 1 while _all_counters[i] is checked and 0
	 * otherwise, and the constructor sizes it to the counter count.
	 */
	String[] _all_counters;
	int[] _flag;

    /**
     * Holds the name of the button that last closed the dialog. It starts as "Ok" and is set to
     * "Cancel" only by the Cancel button.
     */
    public String actionPerformed = "Ok";

	/**
	 * Names of the checked counters in the order they were checked; setValueAt adds a name only
	 * when it is not already present.
	 */
	Vector _selected_counters = new Vector();
	/**
	 * Model row indexes edited since the last Ok or Cancel, one Integer per checkbox edit, so a
	 * row edited twice appears twice.
	 */
	Vector recentSelection = new Vector();

	/**
	 * Model index of the highlighted row, or -1 when the selection lies past the last row;
	 * SelectionListener keeps it up to date.
	 */
	int currentSelectedModelIndex = -1;
	AbstractTableModel _tableModel;

	private JPanel buttonPane()
	{
		JPanel bp = Utils.createXPanel();

		JButton btnApply = new JButton("Ok");
		JButton btnCanel = new JButton("Cancel");
		btnCanel.setFont(Env.FONT_BOLD);
		btnApply.setFont(Env.FONT_BOLD);
		btnApply.setName("Select Counters.Button.Ok");
		btnCanel.setName("Select Counters.Button.Cancel");
		btnCanel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				System.out.println("The SelectedCounters length is "+_selected_counters.size());
				actionPerformed = "Cancel";
				// Cancel undoes the edits by toggling each logged row once, and every edit also
				// toggled it once, so each flag returns to its earlier state. For example, if row
				// 3 was unchecked and was checked then unchecked, the log holds [3, 3]; the loop
				// sets the flag to 1 and then back to 0, as before.
				int index = 0;
                for (int i = 0; i < recentSelection.size(); i++)
				{
					index = ((Integer)recentSelection.elementAt(i)).intValue();
					if (_flag[index] == 1)
                    {
                        //already selected before, but unselected now
						_flag[index] = 0;
						_selected_counters.removeElement(_all_counters[index]);
					}
					else
                    {
                        //already unselected before, but selected now
						_flag[index] = 1;
						System.out.println("Adding back to selectedCounters");
						_selected_counters.addElement(_all_counters[index]);
					}
					System.out.println("_flag["+index+"] "+_flag[index]);
					System.out.println("The SelectedCounters length is "+_selected_counters.size());
				}
				// Emptying the log means the next Cancel only undoes edits made after this point.
				recentSelection.clear();
				// The WINDOW_CLOSING event starts the dialog's default close handling, the same as
				// closing it from the title bar; the listener added in the constructor does
				// nothing with it.
				dispatchEvent(new WindowEvent(ConfigCountersDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});

		btnApply.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				actionPerformed = "Ok";
				// Ok keeps the current flags and selected list and only forgets the undo log.
				recentSelection.clear();
				dispatchEvent(new WindowEvent(ConfigCountersDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});


		// Glue before, between and after the buttons spreads them evenly across the panel.
		bp.add(Box.createHorizontalGlue());
        bp.add(btnApply);
        bp.add(Box.createHorizontalGlue());
        bp.add(btnCanel);
        bp.add(Box.createHorizontalGlue());

		return bp;
	}
	String[] _colNames = {"Counter", "Select"};

	/**
	* ConfigCountersDialog constructor
	* @param scrollTimePerf the chart the counters belong to
	* @param datasource datasource to use
	*/
	ConfigCountersDialog(ScrollTimePerf scrollTimePerf, QuoteComDataSourcePerf datasource)
	{
		super(Env._frame);
		// With a null datasource the constructor returns before the table and layout are built,
		// which leaves the dialog empty.
		if (datasource == null)
		{
			System.err.println("Called ConfigCountersDialog with null datasource!");
			return;
		}
		_scrollTimePerf = scrollTimePerf;
		_datasource = datasource;

		// The counter list fixes the table rows, and the new _flag array starts at all 0, so no
		// counter is checked when the dialog is built.
		_all_counters = _datasource.getAllCounters();
		_flag = new int[_all_counters.length];

		_tableModel = new AbstractTableModel() {
			public int getColumnCount()     { return _colNames.length; }
			public int getRowCount()
			{
				if (_all_counters == null)
					return 0;
				return _all_counters.length;
			}

			public String getColumnName(int col) { return _colNames[col]; }
			public Class getColumnClass(int col)
			{
				if (col == 0)
				{
					return String.class;
				}
				else if (col == 1)
				{
					return Boolean.class;
				}
				else
				{
					return String.class;
				}
			}
			public boolean isCellEditable(int row, int col)
			{
				return (col == 1)? true : false;
			}

			public void setValueAt(Object obj, int row, int col)
			{
				// JTable passes the model row here even when the view is sorted, so row indexes
				// _all_counters and _flag directly; column 1 is the only editable column.
				if (col == 1)
				{
					if (obj instanceof Boolean)
					{
						if ((Boolean)obj == Boolean.TRUE)
						{
							//for the non-contiguous selected
							if (!_selected_counters.contains(getValueAt(row, 0)))
								_selected_counters.addElement(getValueAt(row,0));
							_flag[row] = 1;
						}
						else
						{
							_selected_counters.removeElement(getValueAt(row,0));
							_flag[row] = 0;
						}
						// The row is logged on every edit, whether or not the value actually
						// changed.
						recentSelection.add(new Integer(row));
					}
				}
			}
			public Object getValueAt(int row, int col)
			{
				try
				{
					if (_datasource == null)
						return null;
					if (_all_counters == null)
						return null;

					if (col == 0)
					{
						return _all_counters[row];
					}
					else if (col == 1)
					{
						if (_all_counters == null)
							return null;
						// Column 1 shows TRUE when the flag is 1 and otherwise falls through to
						// the FALSE below.
						if (_flag[row] == 1)
						{
							return Boolean.TRUE;
						}
					}
					else
					{
						return new String("");
					}
					return Boolean.FALSE;
				}
				catch(Exception e)
				{
					// Any exception, such as a row past the end of the arrays, is logged and the
					// cell shows null.
					Debug.trace("JServerProcessPanel Table", DebugPriority.DP_ERROR, e);
					return null;
				}
			}
		};
		_table = new JTable(_tableModel);

		/////////////////////////////////////////////////////////////////
        // sort the table counters
        /////////////////////////////////////////////////////////////////
        TableRowSorter trs = new TableRowSorter(_tableModel);
        _table.setRowSorter(trs);
        /////////////////////////////////////////////////////////////////

		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.setShowGrid(false);

        _table.setName("Select Counters.Table.Select Counters" );

		// There is one preferred width per column, so this array needs as many entries as
		// _colNames.
		int[] colW = {100, 10};
		for (int i=0; i < _table.getColumnCount(); i++)
			_table.getColumnModel().getColumn(i).setPreferredWidth(colW[i]);
		SelectionListener listener = new SelectionListener();
		_table.getSelectionModel().addListSelectionListener(listener);
		JPanel tablePanel = UiUtils.createScrollTablePanel(_table, new Dimension(450,80));
		tablePanel.setBorder(BorderFactory.createEmptyBorder());

		setTitle("Select Counters");
		setName("Select Counters");
		setModal(true);
		setResizable(true);

		JPanel boxPanel = Utils.createYPanel();
        boxPanel.add(tablePanel);
        boxPanel.add(Utils.createYGap());
        boxPanel.add(buttonPane());
        boxPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

        // addNotify creates the native peer, so getInsets returns the real border sizes before the
        // dialog is shown.
        addNotify();
        Insets insets = getInsets();
        getContentPane().add(boxPanel,BorderLayout.CENTER);
        pack();
        // The window size is the panel's preferred size plus the insets on each side.
        setSize(boxPanel.getPreferredSize().width
				+insets.right+insets.left,
				boxPanel.getPreferredSize().height
				+insets.top+insets.bottom);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event)
			{
			}
		});
	}

	/*
	* Get selected counters
	* @return the selected counters, or null if none is selected
	*/
	public String[] getSeletecCounters()
	{
        // Returns null rather than an empty array when nothing is checked.
        if (_selected_counters.size() == 0)
        {
            return null;
        }

		// The copy follows the order in which counters were checked, not the table's row order.
		String[] tmp = new String[_selected_counters.size()];
		for (int i=0; i<_selected_counters.size();i++)
		{
			tmp[i] = (String)_selected_counters.elementAt(i);
		}
		return tmp;
	}

	/**
	* A selection listener (for rows)
	*/
	public class SelectionListener implements ListSelectionListener
	{
		SelectionListener()
		{
		}

		/**
		 * Single-selection mode means the loop finds at most one selected index. It converts that
		 * view row to a model row, or stores -1 if it lies past the last row. An empty selection
		 * leaves the field as it was.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getSource() == _table.getSelectionModel()
					&& _table.getRowSelectionAllowed() )
			{
				// row selection
				ListSelectionModel lsm =
					(ListSelectionModel)e.getSource();
				int firstIndex = lsm.getMinSelectionIndex();
				int lastIndex = lsm.getMaxSelectionIndex();
				if (firstIndex >= 0)
				{
					// Find out which indexes are selected.
					for (int i=firstIndex; i <= lastIndex; i++)
					{
						if (lsm.isSelectedIndex(i))
						{
							if (i > _table.getRowCount()-1)
							{
								currentSelectedModelIndex = -1;
							}
							else
							{
								currentSelectedModelIndex = _table.convertRowIndexToModel(i);
							}
						}
					}
				}
			}
		}

	}
}
