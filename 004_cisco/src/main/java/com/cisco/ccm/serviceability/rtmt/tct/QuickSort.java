package com.cisco.ccm.serviceability.rtmt.tct;

import java.util.Vector;

/**
 *
 * Utility class providing a quick sort algorithm
 * 
 */
public class QuickSort
{

    /**
     * Sorts the whole Vector in place. An empty Vector gives end index -1, and the range guard in
     * the overload makes that a no-op.
     */
    public static void sort(Vector v)
    {
        sort(v, 0, v.size() - 1);
    }
    
    public static void sort(Vector v, int startIndex, int endIndex)
    {
        // Ranges of zero or one element are already sorted, which ends the recursion.
        if (endIndex > startIndex)
            {
                int x = partition(v, startIndex, endIndex);
                // The pivot at index x is already in its final place, so both sub-ranges leave it
                // out.
                sort(v, startIndex, x - 1);
                sort(v, x + 1, endIndex);
            }
    }
    
    /**
     * Every element in the range must implement Sortable, or the casts fail. The partition only
     * tests for results of exactly 1 and -1.
     */
    protected static int compare(Sortable s1, Sortable s2)
    {
      return s1.compare(s2);
    }

    protected static int partition(Vector v, int startIndex, int endIndex)
    {
        int i;
        int j;
        
        // Uses the last element of the range as the pivot.
        Sortable big = (Sortable)v.elementAt(endIndex);
        i = startIndex - 1;
        j = endIndex;
        do {
            // Move right until an element not smaller than the pivot is found
            do {
                i = i + 1;
            } while (compare(big,(Sortable)v.elementAt(i)) == 1 && i != endIndex);
            
            // Move left until an element not bigger than the pivot is found
            do {
                j = j - 1;
            } while (compare(big, (Sortable)v.elementAt(j)) == -1 && j != startIndex);
            
            if (i >= j)
                {
                    break;
                }
            else
                {
                    // Swap the big element found from the left and
                    // the small element found from the right
                    swap(v, i, j);
                }
        } while (true);

        // Move the pivot to its final position
        swap(v, i, endIndex);        
        // After the final swap, i holds the pivot's final position.
        return i;
    }

    protected static void swap(Vector v, int index1, int index2)
    {
        // Swap two elements of a Vector
        Object swap_var;
        swap_var = v.elementAt(index1);
        v.setElementAt(v.elementAt(index2), index1);
        v.setElementAt(swap_var, index2);
    }

}
