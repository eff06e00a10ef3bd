/*
 * Sorts a caller's Vector in place by case-insensitive toString order and returns the same Vector.
 * sort keeps the vector in a field, and the recursive quicksort then partitions it around a middle
 * pivot. No elements are ever stored in this object itself.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Vector;

public class SortedVector extends Vector {
    Vector vector;

    public Vector sort(Vector v) {
	vector = v;
	int n = vector.size();
	// An empty or one-element vector is returned unchanged.
	if (n > 1){
	    quicksort(0, n - 1);    
	}
	return vector;

    }

    
    /**
     * Equal strings ignoring case are not less, so they stay on the right side of the pivot.
     */
    protected boolean isLess(Object a, Object b) {
	
	return a.toString().toLowerCase().compareTo(b.toString().toLowerCase()) < 0;
    }

    /* A classical quicksort algorithm. */
    private void quicksort(int p, int r) {
	if (p >= r) {
		return;
	}

	int q;
        /* partition */
        int x = (p + r) / 2;
        // The middle element is swapped into position p to serve as the pivot; for p=0 and r=4,
        // element 2 is used.
        Object tmpObject = vector.elementAt(p);
        vector.setElementAt(vector.elementAt(x), p);
        vector.setElementAt(tmpObject, x);
        
        /* element p is the pivot value.  Begin the partition */
        int i = p;
        // i marks the last slot holding a value less than the pivot; each smaller element found at
        // j is swapped into slot ++i.
        for (int j = p + 1; j <= r; j++) {
		if (isLess(vector.elementAt(j), vector.elementAt( p))) {
			tmpObject =  vector.elementAt(++i);
			vector.setElementAt(vector.elementAt(j), i);
			vector.setElementAt(tmpObject, j);
		}
        }
        
        /* Move the pivot value to the partition point */
        tmpObject =  vector.elementAt(p);
        // Moving the pivot to i leaves smaller values to its left and the rest to its right.
        vector.setElementAt(vector.elementAt(i), p);
        vector.setElementAt(tmpObject, i);
        q = i;

        // The pivot at q is already in its final place, so both recursive calls leave it out.
        quicksort(p, q - 1);
        quicksort(q + 1, r);
    }
}
