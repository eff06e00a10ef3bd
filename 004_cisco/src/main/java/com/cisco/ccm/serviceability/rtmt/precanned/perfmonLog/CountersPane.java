/*
 * Lists the counters shown in a performance chart, each with its series colour, a Display checkbox
 * and its mean, min and max. Row i of the table is counter i, row i of _datasource.statistics and
 * series i of the ScrollTimePerf chart. Unchecking Display hides the series. Right-clicking the
 * colour cell opens a menu that recolours or highlights the series by writing a Color or null into
 * column 0. The pane fills only after fire_table_reset loads the counters, and it repaints when an
 * Observable reports a JNotify.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.precanned.JNotify;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
* A class that implements the table pane.
*/
class CountersPane extends JPanel implements Observer
{
	JTable _table;
	ScrollTimePerf _scrollTimePerf;
    QuoteComDataSourcePerf _datasource;

	JPopupMenu popupMenu = null;
	/**
	 * Row names for the table; null means the table has no rows.
	 */
	String[] counters;

	/**
	 * View row of the selected row as stored by SelectionListener, or -1 when there is none.
	 */
	int currentSelectedModelIndex = -1;

	AbstractTableModel _tableModel;
	String[] _colNames = {"Color", "Counter", "Display", "Mean", "Min", "Max"};

	CountersPane(ScrollTimePerf scrollTimePerf, QuoteComDataSourcePerf datasource)
	{
		_scrollTimePerf = scrollTimePerf;

		_datasource = datasource;

		// The table starts empty until fire_table_reset loads the counters.
		counters =  null;

	    _tableModel = new TableModelExt();
		_table = new JTable(_tableModel);

		/////////////////////////////////////////////////////////////////
        // sort the table counters
        /////////////////////////////////////////////////////////////////
        TableRowSorter trs = new TableRowSorter(_tableModel);
        _table.setRowSorter(trs);
        /////////////////////////////////////////////////////////////////

		_table.setName("Performance Log Viewer.Table.Performance Log Viewer" );

		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.setShowGrid(false);

		// One width per column, matching the six entries in _colNames.
		int[] colW = {50, 200,10, 40, 40, 40};
		for (int i=0; i < _table.getColumnCount(); i++)
			_table.getColumnModel().getColumn(i).setPreferredWidth(colW[i]);
		// Column 0 reports Color.class, so this renderer paints it as a colour swatch.
		_table.setDefaultRenderer(Color.class, new ColorRenderer(true));
		// Only a right-button release on an existing row in the colour column opens the menu.
		_table.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e)
			{
				if (_table.rowAtPoint(e.getPoint()) == -1)
					return;

				if (_table.columnAtPoint(e.getPoint()) != 0)
					return;

				if (e.getButton() == MouseEvent.BUTTON3)
				{
					JPopupMenu popup = contextMenu(_table.rowAtPoint(e.getPoint()));
					if (popup != null)
						popup.show(_table, e.getPoint().x, e.getPoint().y);
				}
			}
		});
		SelectionListener listener = new SelectionListener();
		_table.getSelectionModel().addListSelectionListener(listener);
		JPanel tablePanel = UiUtils.createScrollTablePanel(_table, new Dimension(450,80));
		tablePanel.setBorder(BorderFactory.createEmptyBorder());

		setLayout(new BorderLayout());
		add(tablePanel, BorderLayout.CENTER);
	}

	public void fire_table_reset()
	{
		// Reloads the counter names from the datasource and installs a new model over them.
		counters = _datasource.getSelectedCounters();
		  _tableModel = new TableModelExt();
		  _table.setModel(_tableModel);
		  ((AbstractTableModel) _table.getModel()).fireTableDataChanged();
		return;
	}

	public void fire_table_clear()
	{
		// Setting counters to null makes getRowCount return 0, which empties the table while
		// keeping the same model.
		counters = null;
		((AbstractTableModel) _table.getModel()).fireTableDataChanged();
		return;
	}

	/**
	 * row is a view row taken from rowAtPoint; rows past the end return null.
	 */
	public JPopupMenu contextMenu(int row)
	{
		//check range
		if (row > _table.getRowCount()-1)
			return null;
		// Selecting the row calls SelectionListener at once, which sets currentSelectedModelIndex
		// before the check below.
		_table.setRowSelectionInterval(row, row);

		if (currentSelectedModelIndex == -1)
			return null;
		// The menu is built once and reused. Its actions read currentSelectedModelIndex when
		// clicked, so they always act on the latest selected row.
		if (popupMenu != null)
			return popupMenu;

		popupMenu = new JPopupMenu();
		JMenuItem changeColorItem
			= Utils.constructMenuItem("Change Color...",
									  Env.FONT_PLAIN,
									  new ActionListener(){
										  public void actionPerformed(ActionEvent te)
										  {
											  changeSerieColor();
										  }
									  });

		JMenuItem focusItem
			= Utils.constructMenuItem("Highlight",
									  Env.FONT_PLAIN,
									  new ActionListener(){
										  public void actionPerformed(ActionEvent te)
										  {
											  focusSerie();
										  }
									  });

		popupMenu.add(changeColorItem);
		popupMenu.add(focusItem);
		return popupMenu;
	}

	protected void changeSerieColor()
	{
		// The chooser opens with red preselected and returns null if it is cancelled.
		Color newColor = JColorChooser.showDialog(this, "Choose serie color", Color.red);
		// a null color would highlight the serie instead, so skip it when the chooser was cancelled
		if (newColor != null)
			_table.setValueAt(newColor, currentSelectedModelIndex, 0);
	}

	protected void focusSerie()
	{
		// A null value is what TableModelExt.setValueAt treats as a highlight request.
		// JTable.setValueAt maps the view row to the model row before passing it on.
		_table.setValueAt(null, currentSelectedModelIndex, 0);
	}

	/*
	* The method called to indicate to the observers that
	* something has changed in a viewed object
	* @param observable The observable that has been changed.
	* @param notification Reason for notifying the observable has changed. The table
	*                     is refreshed only for a JNotify object.
	*/
	public void update(Observable observable, Object notification)
	{
		// Other notifications are ignored; a JNotify makes every cell be read again, including the
		// statistics.
		if (notification instanceof JNotify)
		{
			((AbstractTableModel) _table.getModel()).fireTableDataChanged();
		}
		return;
	}

	class TableModelExt extends AbstractTableModel {
		public int getColumnCount()
		{
			return _colNames.length;
		}
			public int getRowCount()
			{
				if (counters == null)
					return 0;
				return counters.length;
			}

			public String getColumnName(int col) { return _colNames[col]; }
			public Class getColumnClass(int col)
			{
				if (col == 0)
				{
					return Color.class;
				}
				else if (col == 1)
				{
					return String.class;
				}
				else if (col==2)
				{
					return Boolean.class;
				}
				else
				{
					return Long.class;
				}
			}
			/**
			 * Only Display is editable; column 0 changes arrive only from the popup actions
			 * through setValueAt.
			 */
			public boolean isCellEditable(int row, int col)
			{
				return (col == 2)? true : false;
			}

			public void setValueAt(Object obj, int row, int col)
			{
				if (col==2)
				{
					if (obj instanceof Boolean)
					{
						if ((Boolean)obj == Boolean.TRUE)
						{
							// statistics[row][3] holds the display flag as 1 or 0, and getValueAt
							// reads it back for column 2.
							_datasource.statistics[row][3] = 1;
						}
						else
						{
							_datasource.statistics[row][3] = 0;
						}
						_scrollTimePerf.setSerialVisible(row, ((Boolean)obj).booleanValue());
					}
				}
				else if (col==0)
				{
					// null requests a highlight: focusSerial gets the row and the total row count.
					if (obj == null) // focused
					{
						_scrollTimePerf.focusSerial(row, _table.getRowCount());
					}
					else if (obj instanceof Color) // color changes
					{
						_scrollTimePerf.setSerialColor(row, (Color)obj);
					}
				}
			}
			public Object getValueAt(int row, int col)
			{
				try
				{
					if (_datasource == null)
						return null;
					if (counters == null)
						return null;

					if (col == 0)
					{
						return _scrollTimePerf.getSerialColor(row);
					}
					else if (col == 1)
					{
						if (counters == null)
							return null;
						return counters[row];
					}
					else if (col == 2)
					{
						// Any nonzero flag shows as checked, so both 1 and 2 read as TRUE.
						if( Double.compare(_datasource.statistics[row][3],Double.parseDouble("0")) == 0)
						{
							return Boolean.FALSE;
						}
						else
						{
							return Boolean.TRUE;
						}
					}
					else if (col==3 || col==4 || col==5 )
					{
						// Columns 3, 4 and 5 map to statistics[row][0..2]; for example, the Min
						// column (4) reads statistics[row][1].
						return new Double(_datasource.statistics[row][col-3]);
					}

					return new Long(0);
				}
				catch(Exception e)
				{
					// Any exception, such as a row outside statistics, is logged and the cell
					// shows null.
					Debug.trace("JServerProcessPanel Table", DebugPriority.DP_ERROR, e);
					return null;
				}
			}
	}
	/**
	* A class that implements a color renderer.
	*/
	class ColorRenderer extends JLabel implements TableCellRenderer
	{
		/**
		 * Each border is made the first time it is needed and then reused, with colours taken from
		 * the table being rendered at that moment.
		 */
		Border unselectedBorder = null;
		Border selectedBorder = null;
		boolean isBordered = true;

		public ColorRenderer(boolean isBordered) {
			this.isBordered = isBordered;
			setOpaque(true); //MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(
								JTable table, Object color,
								boolean isSelected, boolean hasFocus,
								int row, int column)
		{
			// The cell value becomes the background, so the cell shows the series colour.
			setBackground((Color)color);
			if (isBordered) {
				if (isSelected) {
					if (selectedBorder == null) {
						selectedBorder = BorderFactory.createMatteBorder(2,5,2,5,
								                    table.getSelectionBackground());
					}
					setBorder(selectedBorder);
				} else {
					if (unselectedBorder == null) {
						unselectedBorder = BorderFactory.createMatteBorder(2,5,2,5,
											  table.getBackground());
					}
					setBorder(unselectedBorder);
				}
			}
			return this;
		}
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
		 * Stores the selected view row without converting it, which suits its use through
		 * JTable.setValueAt in the popup actions; an empty selection resets the field to -1.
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
								currentSelectedModelIndex = i;
							}
						}
					}
				}
				else
				{
					currentSelectedModelIndex = -1;
				}
			}
		}
	}
}
