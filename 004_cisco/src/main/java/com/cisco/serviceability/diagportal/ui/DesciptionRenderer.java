/*
 * Renders table cells with default text and gives every cell a tooltip. The tooltip holds the
 * row's text from the first column whose header ends with "Description", wrapped in HTML at about
 * 80 characters per line.
 */
package com.cisco.serviceability.diagportal.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class DesciptionRenderer extends DefaultTableCellRenderer {
    int MAX_COLUMN_CHARACTER_LIMIT = 80; //numbers of characters for each line

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int actual_column = -1;

        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
                        if (((String) (table.getColumnModel().getColumn(i).getHeaderValue())).endsWith("Description")){
                actual_column = i;  
                break;
            }

        }
        // enable tooltip only for description column
        if (actual_column >= 0) {
            String a = (String) (table.getValueAt(row, actual_column));

            String ttText = "<html><body>";
            int indexSpace;
            for (int i = 0; i < a.length(); i = i + MAX_COLUMN_CHARACTER_LIMIT) {
                if (i + MAX_COLUMN_CHARACTER_LIMIT < a.length()) {
                    indexSpace = a.indexOf(" ", i + MAX_COLUMN_CHARACTER_LIMIT);
                    if (indexSpace != -1) {
                        ttText += a.substring(i, indexSpace) + "<br>"; //new line character
                        i = indexSpace - MAX_COLUMN_CHARACTER_LIMIT;
                    } else {
                        ttText += a.substring(i, i + MAX_COLUMN_CHARACTER_LIMIT) + "<br>";
                    }
                } else {
                    ttText += a.substring(i, a.length());
                }
            }
            ttText += "</body></html>";
            setToolTipText(ttText);
        }

        return this;
    }
}
