package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.RegionRelationShip;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator ordering RegionRelationShip objects by name using a locale Collator.
 */
public class RegionCollator implements Comparator {

	/**
	 * Both fields are static, so all users share one Collator.
	 */
	private static RegionCollator rc = null;
	private static Collator col = null;

/**
 * compare method for Comparator.
 * @param o1 java.lang.Object
 * @param o2 java.lang.Object
 * @return int
 */
@Override
public int compare(Object o1, Object o2) throws ClassCastException{
	if (o1 == null)
		throw new ClassCastException("Can't Compare null o1 in RegionCollator.");
	
	if (o2 == null)
		throw new ClassCastException("Can't Compare null o2 in RegionCollator.");

	RegionRelationShip r1 = (RegionRelationShip)o1;
	RegionRelationShip r2 = (RegionRelationShip)o2;

	if (r1.getName() == null)
		throw new ClassCastException("Can't Compare null r1.getName() in RegionCollator.");

	if (r2.getName() == null)
		throw new ClassCastException("Can't Compare null r2.getName() in RegionCollator.");

	// The Collator used here comes from the most recent getInstance call, even for a comparator
	// obtained earlier with a different locale.
	return col.compare(r1.getName(), r2.getName());
}

/**
 * This is a singleton.  Use getInstance for an instance.
 * Each call replaces the shared Collator with one for the given locale.
 */
public static RegionCollator getInstance(Locale locale ) {
	// This lazy creation is not synchronized.
	if (rc == null) 
		rc = new RegionCollator();

	// Every call replaces the shared Collator, so a sort already running with another locale can
	// change order part-way through.
	col = Collator.getInstance(locale);

	return rc;
}}
