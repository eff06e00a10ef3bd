package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Vector;

public class SortableVector extends Vector {

    /* Public sort method: quicksort the whole vector */
    public void sort() {
        // Sorts the elements in place with isLess. Subclasses change the ordering by overriding
        // isLess.
        int n = size();
        if (n > 1){
		quicksort(0, n - 1);
	}
    }

    /* Returns true if a is less than b.
     * Default comparison is based on alphabetical order.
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
        Object tmpObject = elementAt(p);
        setElementAt(elementAt(x), p);
        setElementAt(tmpObject, x);
        
        /* element p is the pivot value.  Begin the partition */
        int i = p;
        for (int j = p + 1; j <= r; j++) {
		// Elements strictly less than the pivot move left of i. Equal elements stay on the right.
		if (isLess(elementAt(j), elementAt(p))) {
			tmpObject = elementAt(++i);
			setElementAt(elementAt(j), i);
			setElementAt(tmpObject, j);
		}
        }
        
        /* Move the pivot value to the partition point */
        tmpObject = elementAt(p);
        setElementAt(elementAt(i), p);
        setElementAt(tmpObject, i);
        q = i;

        // Recursion depth can approach n on unbalanced partitions, for example when many elements
        // are equal.
        quicksort(p, q - 1);
        quicksort(q + 1, r);
    }
}
