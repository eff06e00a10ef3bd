/*
 * Builds one two-cell form row for a text box: a label cell, then a form cell holding a text box
 * made from the name, value and default, with debug logging on entry and exit.
 */
package com.cisco.ccm.common.reports.forms;

import com.cisco.ccm.common.reports.Cell;
import com.cisco.ccm.common.reports.FormCell;
import com.cisco.ccm.common.reports.GRTLogger;
import com.cisco.ccm.common.reports.Row;
import com.cisco.ccm.common.reports.TextBox;

import java.util.List;

public class TextBoxFormElement implements IFormElement
{
  private final static String thisClassName=
    "com.cisco.ccm.common.reports.forms.TextBoxFormElement";
  
    public Row buildElement(String name, String label, 
          String value, String defaultVal, List<String> args)
    {
       GRTLogger.writeDebugLog(thisClassName,
               "buildElement("+name+")",1);
    
       // The label cell must be added before the form cell so that the label comes before the
       // input in the row.
       Row elementRow = new Row();
       Cell labelCell = new Cell();
       labelCell.addElement(label);
       elementRow.addElement(labelCell);
    
       FormCell c = new FormCell();
       TextBox tb = new TextBox(name, value, defaultVal);
       c.addElement(tb);
       elementRow.addElement(c);

       GRTLogger.writeDebugLog(thisClassName,"buildElement()",4);
       return elementRow;
    }
}
