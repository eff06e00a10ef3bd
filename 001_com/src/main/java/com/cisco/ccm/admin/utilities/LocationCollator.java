package com.cisco.ccm.admin.utilities;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.cisco.ccm.admin.beans.LocationRelationship;

/**
 * Orders location relationships by the name of the related location, with the collation rules
 * of a locale (so that accented and mixed-case names sort as a reader of that language expects).
 * Relationships with equal names are ordered by their pkid, so that a sorted set keeps each of
 * them.
 */
public final class LocationCollator implements Comparator {

    private final Collator collator;

    private LocationCollator(Locale _locale) {
        // A null locale falls back to the JVM default.
        collator = Collator.getInstance(_locale == null ? Locale.getDefault() : _locale);
    }

    public static LocationCollator getInstance(Locale _locale) {
        return new LocationCollator(_locale);
    }

    public int compare(Object _one, Object _two) {
        LocationRelationship one = (LocationRelationship) _one;
        LocationRelationship two = (LocationRelationship) _two;
        // Null names and pkids compare as empty strings.
        int byName = collator.compare(nonNull(one.getName()), nonNull(two.getName()));
        if (byName != 0) {
            return byName;
        }
        // pkid breaks ties in plain String order. Only equal name and pkid give 0, which a sorted
        // set treats as one element.
        return nonNull(one.getPkid()).compareTo(nonNull(two.getPkid()));
    }

    private static String nonNull(String _s) {
        return (_s == null) ? "" : _s;
    }
}
