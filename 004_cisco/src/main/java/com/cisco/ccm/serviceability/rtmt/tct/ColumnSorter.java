/*
 * Compares table cell values for column sorting. Nulls and empty strings always sort last, in
 * either direction. Comparable values use compareTo, and other values compare by toString, with
 * the operands swapped when descending. Ascending "b", "", "a" gives a, b, "".
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Comparator;

class ColumnSorter implements Comparator 
  {
    boolean ascending;
    
    ColumnSorter(boolean ascending) 
    {
      this.ascending = ascending; 
    }
    
    public int compare(Object a, Object b) 
    {
      if(a instanceof String && ((String)a).length() == 0)
        a = null;
      if(b instanceof String && ((String)b).length() == 0)
        b = null;
      // The null checks run before the direction is applied, so blanks are never reversed to the
      // top.
      if(a == null && b == null)
        return 0;
      if(a == null)
        return 1;
      if(b == null)
        return -1;
      if (a instanceof Comparable)
      {
        if (ascending)
          return ((Comparable)a).compareTo(b);
        return ((Comparable)b).compareTo(a);
      }
      else
      {
        if (ascending)
          return a.toString().compareTo(b.toString());
        return b.toString().compareTo(a.toString());
      }
    }
  }
