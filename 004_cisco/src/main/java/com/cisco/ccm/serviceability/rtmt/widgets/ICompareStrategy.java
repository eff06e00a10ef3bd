/*
 * Orders two arbitrary objects as a signed int, as DefaultCompareStrategy does.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

public interface ICompareStrategy {
	public int compare(Object o1, Object o2);
}
