package com.cisco.ccm.serviceability.rtmt.utils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnResizer {
	
	/*
	 *  Sets the preferred column widths based on the data contents
	 *  Takes table and w/column headers into account 
	 */
	public static void adjustColumnPreferredWidths(JTable table, boolean fromTableHeaderMouseAdapter){
		// Column 0's header must be a String or the cast throws.
		TableColumnModel tableColumnModel = table.getColumnModel();
		if(((String) table.getColumnModel().getColumn(0).getHeaderValue()).equalsIgnoreCase("Type")){
			// only the first four columns are kept for this table
			int removedColumnCount = 0;
			// Removing a column from the view shifts the next one into index 4, so the loop always
			// removes at 4.
			while(table.getColumnCount() > 4){
				table.removeColumn(table.getColumnModel().getColumn(4));
	    		removedColumnCount++;
			}
		    // strategy - get max width for cells in column and make that the preferred width
		    for (int columnIndex=0; columnIndex < table.getColumnCount(); columnIndex++) {
		      int maxColumnWidth = 0;
		      
		      TableCellRenderer renderer;
		      Component rendererComponent;

		      for (int rowIndex=0; rowIndex < table.getRowCount(); rowIndex++) {
		        renderer = table.getCellRenderer(rowIndex, columnIndex);

		        rendererComponent = renderer.getTableCellRendererComponent(table, table.getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);
		        maxColumnWidth = Math.max(rendererComponent.getPreferredSize().width, maxColumnWidth);
		      } 
		      
		      
		      
		      // include header width when calculating new preferred width
		      TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
		      TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
	
		      if (headerRenderer == null) {
		        headerRenderer = table.getTableHeader().getDefaultRenderer();
		      } 
		      
		      rendererComponent = headerRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, 0, columnIndex);
		      maxColumnWidth = Math.max(maxColumnWidth, rendererComponent.getPreferredSize().width);
		      
		      if(fromTableHeaderMouseAdapter){
		    	  // The extra 20 pixels leave room when resizing is triggered from the header, for
		    	  // example a 100 px maximum becomes 120.
		    	  tableColumn.setPreferredWidth(maxColumnWidth + 20);
    		  }else{
    			  tableColumn.setPreferredWidth(maxColumnWidth);
    		  }
		      
		    } 
		}else{
			// strategy - get max width for cells in column and make that the preferred width
		    for (int columnIndex=0; columnIndex < table.getColumnCount(); columnIndex++) {
		      int maxColumnWidth = 0;
		      
		      TableCellRenderer renderer;
		      Component rendererComponent;

		      for (int rowIndex=0; rowIndex < table.getRowCount(); rowIndex++) {
		        renderer = table.getCellRenderer(rowIndex, columnIndex);

		        rendererComponent = renderer.getTableCellRendererComponent(table, table.getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);
		        maxColumnWidth = Math.max(rendererComponent.getPreferredSize().width, maxColumnWidth);
		      } 
		      
		      
		      
		      // include header width when calculating new preferred width
		      TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
		      TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
	
		      if (headerRenderer == null) {
		        headerRenderer = table.getTableHeader().getDefaultRenderer();
		      } 
		      
		      rendererComponent = headerRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, 0, columnIndex);
		      maxColumnWidth = Math.max(maxColumnWidth, rendererComponent.getPreferredSize().width);
		      
		      if(fromTableHeaderMouseAdapter){
		    	  tableColumn.setPreferredWidth(maxColumnWidth + 20);
    		  }else{
    			  tableColumn.setPreferredWidth(maxColumnWidth);
    		  }
		      
		    } 
		}
	}
}
