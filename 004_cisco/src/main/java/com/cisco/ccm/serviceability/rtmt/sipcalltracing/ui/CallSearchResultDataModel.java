/*
 * Table model that copies a SIPCallUtil's rows into a fixed Object array. It adds one trailing
 * column holding each row's index and hides that column from JTable by reporting one column fewer.
 * Cells are read-only for the table, and setSipCalls rebuilds the arrays from a new SIPCallUtil.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallUtil;
import com.cisco.serviceability.diagportal.common.DPLogger;

import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

public class CallSearchResultDataModel extends AbstractTableModel
{
   private String[] columnNames = null;
   private Object[][] data = null;
   private Logger log = null;
   
   public CallSearchResultDataModel (SIPCallUtil  sipcalls)
   {
      log = DPLogger.getLogger();
      if (sipcalls != null)
         initializeDataObject(sipcalls);
   }

   /**
    * Replaces both arrays but fires no table-change event itself.
    */
   public void initializeDataObject(SIPCallUtil  sipcalls)
   {
      int rows = sipcalls.getRowNum();
      // Adds one column for the hidden row index. For example, 5 UI columns gives 6, and
      // data[i][5] holds i.
      int columns = sipcalls.getColumnNumForUI() +1 ;
      
      this.columnNames = new String[columns];
      log.info("CallTrackResultDataModel:intializeDataObject with " + "rows " + rows + " " + "columns " + columns);
      int columnNum = 0;
      for (int i=0; i<columns; i++)
         this.columnNames[i] = sipcalls.getColumnName(i);
      
      this.data = new Object[rows][columns];
      int gid = 0;
      for ( int i = 0; i < rows; i++)
         for (int j = 0; j < columns; j++)
         {
             // The last column stores the row number as an Integer instead of a field value.
             if (j == columns - 1)
               this.data[i][j] = i;
            else
            {
                String cellValue = sipcalls.getFieldValue(i , j);
                if (cellValue != null)
                  this.data[i][j] = cellValue;
                else
                  this.data[i][j] = new String("");
            }

         }
   }

   public int getColumnCount()
   {
      // Hides the trailing row-index column from the table.
      return columnNames.length - 1;
   }

   public int getRowCount()
   {
      return data.length;
   }

   public String getColumnName(int col)
   {
      return columnNames[col];
   }

   public Object getValueAt(int row, int col)
   {
      return data[row][col];
   }

   /*
    * JTable uses this method to determine the default renderer/editor for each cell.
    */
   public Class getColumnClass(int c)
   {
      // Takes the class from row 0, so it needs at least one row; with an empty model the array
      // access throws.
      return getValueAt(0, c).getClass();
   }

   public boolean isCellEditable(int row, int col)
   {
      return false;
   }

   public void setValueAt(Object value, int row, int col)
   {
      int r = row;
      int c = col;
      // A null value is stored as an empty string, and the changed cell is then announced to
      // listeners.
      this.data[r][c] = value == null?"":value;
      this.fireTableCellUpdated(r,c);
   }

   public void setSipCalls (  SIPCallUtil sipcalls)
   {
      if (sipcalls != null)
         initializeDataObject(sipcalls);
      
   }
}
