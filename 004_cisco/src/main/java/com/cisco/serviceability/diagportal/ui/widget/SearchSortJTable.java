/*
 * Sortable JIDE table that allows one whole row to be selected at a time, with type-to-search
 * installed; a main index of -1 makes search look in every column.
 */
package com.cisco.serviceability.diagportal.ui.widget;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.swing.SearchableUtils;

import javax.swing.ListSelectionModel;

public class SearchSortJTable extends SortableTable
{
    public SearchSortJTable()
    {
	super();
	this.setColumnSelectionAllowed(false);
	this.setRowSelectionAllowed(true);
	SearchableUtils.installSearchable(this).setMainIndex(-1);
	this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }


}
