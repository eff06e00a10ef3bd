/*
 * Builds one two-cell form row for a checkbox: a label cell followed by a form cell that holds the
 * checkbox, with a debug log line on entry (including the field name) and another on exit.
 */
package com.cisco.ccm.common.reports.forms;

import com.cisco.ccm.common.reports.Cell;
import com.cisco.ccm.common.reports.CheckBox;
import com.cisco.ccm.common.reports.FormCell;
import com.cisco.ccm.common.reports.GRTLogger;
import com.cisco.ccm.common.reports.Row;

import java.util.List;

public class CheckBoxFormElement implements IFormElement
{
   private final static String thisClassName=
      "com.cisco.ccm.common.reports.forms.CheckBoxFormElement";
   
   public Row buildElement(String name, String label, 
         String value, String defaultVal, List<String> args)
   {
     GRTLogger.writeDebugLog(thisClassName,
             "buildElement("+name+")",1);
     
     // The label cell is added first, so it comes before the input in the row.
     Row elementRow = new Row();
     Cell labelCell = new Cell();
     labelCell.addElement(label);
     elementRow.addElement(labelCell);
     
     FormCell c = new FormCell();
     CheckBox cb = new CheckBox(name,value,defaultVal);
     c.addElement(cb);
     elementRow.addElement(c);
     
     GRTLogger.writeDebugLog(thisClassName,"buildElement()",4);
     return elementRow;
   }
}
