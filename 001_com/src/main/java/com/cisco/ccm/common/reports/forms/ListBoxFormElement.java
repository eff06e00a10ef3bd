/*
 * Builds one two-cell form row for a list box: a label cell, then a form cell holding a list box
 * whose options come from the string list, with debug logging on entry and exit.
 */
package com.cisco.ccm.common.reports.forms;

import com.cisco.ccm.common.reports.Cell;
import com.cisco.ccm.common.reports.FormCell;
import com.cisco.ccm.common.reports.GRTLogger;
import com.cisco.ccm.common.reports.ListBox;
import com.cisco.ccm.common.reports.ListItem;
import com.cisco.ccm.common.reports.Row;

import java.util.List;

public class ListBoxFormElement implements IFormElement
{
   private final static String thisClassName=
      "com.cisco.ccm.common.reports.forms.ListBoxFormElement";
   
   public Row buildElement(String name, String label,
         String value, String defaultVal, List<String> listitems)
   {
      GRTLogger.writeDebugLog(thisClassName,
            "buildElement("+name+")",1);
     
      Row elementRow = new Row();
      Cell labelCell = new Cell();
      labelCell.addElement(label);
      elementRow.addElement(labelCell);
     
      FormCell c = new FormCell();
      // The option array matches the list size, so an empty list gives a list box with no options,
      // and the options keep the list's order.
      ListItem[] lboptions = new ListItem[listitems.size()];
      for(int i=0;i<listitems.size();i++)
      {
         ListItem opt = new ListItem(listitems.get(i));
         lboptions[i]=opt;
      }
    
      // value and defaultVal go to the list box without being checked against the options.
      ListBox lb = new ListBox(name,value,defaultVal,lboptions);
      c.addElement(lb);
      elementRow.addElement(c);

      GRTLogger.writeDebugLog(thisClassName,"buildElement()",4);
      return elementRow;
    }
}
