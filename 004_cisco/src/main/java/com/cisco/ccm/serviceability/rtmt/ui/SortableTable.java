package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

/**
 * A class representing the content of a sortable JTable
 * Inherits from Vector and adds the sort functionality
 * using a sort column.
 */
public class SortableTable extends SortableVector {
    // The column to sort the table by
    public int _sortColumn = -1;
    
    // The sort order.  Set true for alphabetical ordering or increasing
    // numeric ordering.  Set false for reverse alphabetical or decreasing
    // numeric.
    public boolean _isAscending = false;


    /**
     * Overriden sort method.
     */
    public void sort() {
	// -1 means no column was chosen, and the rows are left in their current order.
	if (_sortColumn < 0) {
	    return;
	}
	super.sort();
    }

    protected boolean compare(String a, String b) {
	// Strict comparisons throughout: equal values return false in both directions.
	return _isAscending ? ((a.toLowerCase().compareTo(b.toLowerCase()) < 0) ? true : false) : ((a.toLowerCase().compareTo(b.toLowerCase()) > 0) ? true : false);
    }

    protected boolean compare(int a, int b) {
	return _isAscending ? (a < b ? true   : false)   : (a > b ? true : false);
    }

    protected boolean compare(long a, long b) {
	return _isAscending ? (a < b ?  true : false)    : (a > b ?  true : false);
    }

    protected boolean compare(double a, double b) {
	return _isAscending ? (a < b ?  true : false)    : (a > b ?  true : false);
    }

    protected boolean compare(boolean a, boolean b) {
	return _isAscending ? ((a && !b)  ?  true : false)   :((!a && b)  ?  true : false);
    }
    /**
     * Compares two rows of the table by the sort column
     * and sort order.
     * @param first One of the elements to compare.
     * @param second The other element to compare.
     * @return true if the first element sorts before the second
     *         element, otherwise false.
     */
    protected boolean isLess(Object first, Object second) {
	Object firstElement = ((Object[]) first)[_sortColumn];
	Object secondElement = ((Object[])second)[_sortColumn];

	// Integer cells compare numerically before the null check. A null mixed with an Integer falls
	// through to return false.
	if(firstElement instanceof Integer &&
	   secondElement instanceof Integer){
	    
	    return _isAscending ?  
		( ((Integer) firstElement).intValue() < ((Integer) secondElement).intValue()) :
		( ((Integer) firstElement).intValue() > ((Integer) secondElement).intValue());
	}

	// Null cells never sort before anything, so their position depends on the partition order.
	if (firstElement == null || secondElement == null) {
	    return false;
	}	

	String a = firstElement.toString();
	String b= secondElement.toString();
	
	
	try {
	    // Numeric strings compare as longs, so "9" sorts before "10". If either value fails to
	    // parse, both fall back to case-insensitive text order.
	    long c = Long.parseLong(a);
	    long d = Long.parseLong(b);
	    return _isAscending ?  ( c < d) : (c > d);
	}catch(Exception e){
	    Debug.trace("SortableTable:", DebugPriority.DP_INFO, e.getStackTrace());
	    
	    return _isAscending ? (a.toLowerCase().compareTo(b.toLowerCase()) < 0)
		: (a.toLowerCase().compareTo(b.toLowerCase()) > 0);
	}
    }
    
    
}
