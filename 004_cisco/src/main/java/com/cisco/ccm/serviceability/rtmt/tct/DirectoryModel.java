/*
 * Table model that shows one ServiceFile directory's children as Name, Size and Modified columns,
 * reading each cell through the directory's getChildAt. setDirectory shares the directory's
 * children Vector and caches its size. Later additions to that Vector show no new rows until
 * setDirectory is called again. A null directory, or deleteAllRows, yields zero rows and zero
 * columns, and getValueAt then returns null.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class DirectoryModel extends AbstractTableModel {
    protected ServiceFile directory;
    protected Vector children;
    protected int rowCount;

    DirectoryModel() {} 

    DirectoryModel(ServiceFile directory) {
        this.directory = directory;
        // The same Vector object as directory.children, not a copy.
        children = directory.children;
        // Row count is fixed at this point, as noted for the model as a whole.
        rowCount = children.size();
    };

    public void setDirectory(ServiceFile directory) {
        if (directory != null) {
            this.directory = directory;
            children = directory.children;
            rowCount = children.size();
        } else {
            this.directory = null;
            this.children = null;
            rowCount = 0;
        }
        // Notifies attached tables in both branches, including when the model is emptied.
        fireTableDataChanged();
    };

    public int getRowCount() {
        if (children != null)
            return rowCount;
        else
            return 0;
    }

    /**
     * An emptied model reports no columns as well as no rows.
     */
    public int getColumnCount() {
        if (children != null)
            return 3;
        else
            return 0;
    }

    /**
     * Keeps the directory but drops the children, which is enough for getValueAt to return null.
     */
    public void deleteAllRows() {
        this.children = null;
        rowCount = 0;
        fireTableDataChanged();
    }

    public Object getValueAt(int row, int column) {
        if (directory == null || children == null)
            return null;
        Object temp = null;
        // Row indexes map straight onto the directory's child order.
        ServiceFile serviceFile = directory.getChildAt(row);

        switch( column ) {
            case 0:
                temp = serviceFile.getName();
                break;

            case 1:
                temp = serviceFile.getFileSize();
                break;
                    
            case 2:
                temp = serviceFile.getFileModifiedTime();
                break;
                    
            default:
                temp = "";
                break;
        }
        return temp;
    }

    public String getColumnName(int column) {
        switch( column ) {
            case 0:
                return "Name";

            case 1:
                return "Size";

            case 2:
                return "Modified";
        }
        return "unknown";
    }

    /**
     * Size and Modified are declared Long. Column 0 takes its class from row 0, and other columns
     * use the superclass default.
     */
    public Class  getColumnClass(int column) {
        // Reads row 0 for the class; an empty model falls back to the default class.
        if (column == 0 && getRowCount() > 0)
            return getValueAt(0,column).getClass();
        else if (column == 1)
            return Long.class;
        else if (column == 2)
            return Long.class;
        else
            return super.getColumnClass(column);
    }
}
