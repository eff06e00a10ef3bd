/*
 * Base JTable that sorts its row data when a column header is clicked. setModel installs one
 * shared SortButtonRenderer on each column header and adds a header mouse listener. A single click
 * picks the column under the pointer, reads the direction from the renderer, stops any cell edit,
 * sorts the SortableTable that the subclass returns from getSortableTable, and then tells the
 * table model its data changed.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.widgets.SortButtonRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class SortableJTable extends JTable {

	SortButtonRenderer _renderer = new SortButtonRenderer();

	public void setModel(AbstractTableModel model) {
		super.setModel(model);
		// Only the columns present in the column model when setModel runs receive the sort
		// renderer.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			columnModel.getColumn(i).setHeaderRenderer(_renderer);
		}
		getTableHeader().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						SortableTable model = getSortableTable();
						int colModelIndex = getColumnModel().getColumnIndexAtX(	e.getX());
						// A click outside every column gives -1, and the check below then skips
						// sorting.
						model._sortColumn = convertColumnIndexToModel(colModelIndex);

						if (e.getClickCount() == 1 && model._sortColumn != -1) {
							// The direction comes from the renderer's state for that column before
							// setPressedColumn is called, so the renderer and the sort order stay
							// linked.
							model._isAscending = (SortButtonRenderer.DOWN == _renderer.getState(model._sortColumn));
							_renderer.setPressedColumn(model._sortColumn);
							getTableHeader().repaint();

							if (isEditing()) {
								getCellEditor().stopCellEditing();
							}

							// The sort and the change notification run while holding the
							// SortableTable's lock, so other code that locks the same object is
							// kept out until both are done.
							synchronized (model) {
								model.sort();


								((AbstractTableModel) getModel()).fireTableDataChanged();
							}
						}
					}
				});



	}

	public abstract SortableTable getSortableTable();

}
