package com.cisco.ccm.serviceability.rtmt.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableColumn;

/**
 * Keeps a shared width array updated as a table column is resized, so the widths can be reused
 * later. The array is indexed by model index.
 */
public class TableColPropChangeListener implements PropertyChangeListener
{	
	public static final int COLUMN_WIDTH_DEFAULT = 75;
	TableColumn _tableCol;
	int [] _colWidths;

	public TableColPropChangeListener(TableColumn tableCol, int [] colWidths)
	{
		_tableCol = tableCol;
		_colWidths = colWidths;
	}
	
	public void propertyChange(PropertyChangeEvent e)
	{
		String propName = e.getPropertyName();
		
		if (propName.equals("width"))
		{
			//column is resized
			int colIndex = _tableCol.getModelIndex();
			int oldWidth = Integer.parseInt(e.getOldValue().toString());
			int newWidth = Integer.parseInt(e.getNewValue().toString());			
			int width =  _tableCol.getWidth();
			// At the default width, the value stored is whichever of new or old is not the
			// default. Example: old 120, new 75 gives 120.
			if (width == COLUMN_WIDTH_DEFAULT){
			// Column is at the default width; pick the width to remember
				if ((newWidth != COLUMN_WIDTH_DEFAULT)){
				// Set the _colWidth equal to newWidth 
					_colWidths[colIndex] = newWidth;
				}
				else if ((oldWidth != COLUMN_WIDTH_DEFAULT)){
				// Restore the previous width. 
                // Set the _colWidth equal to oldWidth.
					_colWidths[colIndex] = oldWidth;
				}
				else
				// The _colWidth equal to default column width. 
				_colWidths[colIndex] = COLUMN_WIDTH_DEFAULT;
			}
			else{
				_colWidths[colIndex] = width;
			}
		}
	}
}
