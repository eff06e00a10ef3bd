package com.cisco.ccm.serviceability.rtmt.tct;

/**
 * An element QuickSort can order: compare gives 1 when this one goes after the other, -1 when
 * before, 0 when they are equal.
 */
public interface Sortable {
    /**
     * The result must be 1, -1 or 0, as described above.
     */
    int compare(Sortable other);
}
