/*
 * Checks the Utils lookups on the TypeForward constants. A constant's name and its value map to
 * each other both ways. A value with no constant, such as 99, gets an empty moniker, while an
 * unknown name throws NoSuchFieldException. A display text miss returns -1, while asking for the
 * display text of a value with no constant throws MissingResourceException.
 */
package com.cisco.ccm.dbl.TypeTables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.MissingResourceException;

import org.junit.Test;

/**
 * Lookups between the constants of a Type table class, their names (monikers) and display text.
 */
public class TypeTableLookupTest {

    @Test
    public void monikerAndValueMapBothWays() throws Exception {
        assertEquals("FORWARD_BUSY", Utils.getMoniker(TypeForward.class, TypeForward.FORWARD_BUSY));
        assertEquals(TypeForward.FORWARD_NO_ANSWER, Utils.getEnumValFromMoniker(TypeForward.class, "FORWARD_NO_ANSWER"));
    }

    @Test
    public void unknownValueHasEmptyMonikerAndUnknownNameIsAnError() throws Exception {
        // A miss here returns empty text and does not throw, unlike the name-to-value lookup
        // below.
        assertEquals("", Utils.getMoniker(TypeForward.class, 99));
        try {
            Utils.getEnumValFromMoniker(TypeForward.class, "FORWARD_NOWHERE");
            fail("unknown moniker accepted");
        } catch (NoSuchFieldException expected) {
        }
    }

    @Test
    public void displayTextLookupMissesGiveMinusOneOrMissingResource() throws Exception {
        assertEquals(-1, Utils.getEnumVal(TypeForward.class, "No such display text"));
        try {
            Utils.getName(TypeForward.class, 99);
            fail("a value without a constant has no display text");
        } catch (MissingResourceException expected) {
        }
    }
}
