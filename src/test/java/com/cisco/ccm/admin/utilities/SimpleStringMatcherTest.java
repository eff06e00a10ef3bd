package com.cisco.ccm.admin.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cisco.ccm.admin.utilities.SimpleStringMatcher.Filter;

/**
 * The Find bar filters: each filter's case-sensitive rule, and the empty/null conventions.
 */
public class SimpleStringMatcherTest {

    private static boolean m(Filter f, String pattern, String subject) throws Exception {
        return new SimpleStringMatcher(f, pattern).matches(subject);
    }

    @Test
    public void equalIsExactAndCaseSensitiveButEmptyPatternMatchesAll() throws Exception {
        assertTrue(m(Filter.EQUAL, "SEP1", "SEP1"));
        assertFalse(m(Filter.EQUAL, "SEP1", "sep1"));
        assertTrue(m(Filter.EQUAL, null, "anything"));
    }

    @Test
    public void beginsEndsAndContainsLookAtTheirPartOfTheSubject() throws Exception {
        assertTrue(m(Filter.BEGINS_WITH, "SEP", "SEP001"));
        assertFalse(m(Filter.BEGINS_WITH, "001", "SEP001"));
        assertTrue(m(Filter.ENDS_WITH, "001", "SEP001"));
        assertFalse(m(Filter.ENDS_WITH, "SEP", "SEP001"));
        assertTrue(m(Filter.CONTAINS, "P00", "SEP001"));
        assertFalse(m(Filter.CONTAINS, "p00", "SEP001"));
    }

    @Test
    public void emptyFiltersIgnorePatternAndTreatNullSubjectAsEmpty() throws Exception {
        assertTrue(m(Filter.EMPTY, "x", null));
        assertFalse(m(Filter.EMPTY, "", "x"));
        assertTrue(m(Filter.NOT_EMPTY, "", "x"));
        assertFalse(m(Filter.NOT_EMPTY, "x", ""));
    }
}
