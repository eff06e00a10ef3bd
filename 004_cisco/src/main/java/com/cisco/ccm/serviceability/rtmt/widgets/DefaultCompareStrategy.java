/*
 * Orders two arbitrary values with nulls first. Non-null values are ordered by the first value's
 * type: numbers, case-insensitive strings, dates and booleans, or else by toString.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import java.util.Date;

public class DefaultCompareStrategy implements ICompareStrategy {

	public int compare(Object first, Object second) {
		if (first == null && second == null)
			return 0;
		if (first == null)
			return -1;
		if (second == null)
			return 1;
		return compareNonNullObjs(first, second);
	}

	/**
	 * The second value is cast to the first one's type, so both must be of the same kind;
	 * comparing a Number with a String throws ClassCastException.
	 */
	protected int compareNonNullObjs(Object o1, Object o2) {
		if (o1 instanceof Number)
			return compare((Number) o1, (Number) o2);
		else if (o1 instanceof String)
			return ((String) o1).compareToIgnoreCase((String) o2);
		else if (o1 instanceof Date)
			return compare((Date) o1, (Date) o2);
		else if (o1 instanceof Boolean)
			return compare((Boolean) o1, (Boolean) o2);
		else
			return o1.toString().compareTo(o2.toString());
	}

	/**
	 * Compared as doubles, so 2 and 2.0 are equal, and a NaN compares equal to everything.
	 */
	private int compare(Number n1, Number n2) {
		double dn1 = n1.doubleValue();
		double dn2 = n2.doubleValue();
		if (dn1 < dn2)
			return -1;
		else if (dn1 > dn2)
			return 1;
		else
			return 0;
	}

	private int compare(Date d1, Date d2) {
		long dn1 = d1.getTime();
		long dn2 = d2.getTime();
		if (dn1 < dn2)
			return -1;
		else if (dn1 > dn2)
			return 1;
		else
			return 0;
	}

	/**
	 * false sorts before true.
	 */
	private int compare(Boolean b1, Boolean b2) {
		boolean bn1 = b1.booleanValue();
		boolean bn2 = b2.booleanValue();
		if (bn1 == bn2)
			return 0;
		else if (bn1)
			return 1;
		else
			return -1;
	}
}
