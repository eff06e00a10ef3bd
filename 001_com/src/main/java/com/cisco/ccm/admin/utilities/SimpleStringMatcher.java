package com.cisco.ccm.admin.utilities;

/**
 * Simple String pattern matcher. Filter is like the one in Find bar.
 * It always does case-sensitive match.
 * Unlike Java Pattern, it doesn't do Java Regular Expression compilation
 * as internal representation, thus will have much less overhead when
 * constructing an instance.
 *
 */
public class SimpleStringMatcher
{
    // filter as in UI component
    public enum Filter
    {
        EQUAL, BEGINS_WITH, ENDS_WITH, CONTAINS, EMPTY, NOT_EMPTY
    };

    private Filter _filter = Filter.EQUAL;
    // pattern as how it's specified
    private String _pattern = null;

    /**
     * Initialize Pattern Matcher instance with filter and pattern.
     * <p>
     * Pattern will be case-sensitive matching to "subject", if "filter" other
     * than EMPTY or NOT_EMPTY.
     * 
     * @param filter
     *            filter
     * @param pattern
     *            pattern used. Null pattern is considered as empty string
     */
    public SimpleStringMatcher(Filter filter, String pattern)
    {
        _filter = filter;
        _pattern = pattern;
        if(_pattern == null) {
            _pattern = "";
        }
    }

    /**
     * Get filter used by matcher.
     * 
     * @return filter
     */
    public Filter getFilter()
    {
        return _filter;
    }

    /**
     * Get pattern used by matcher. Returned pattern is an empty string if
     * null was specified in Constructor.
     * 
     * @return pattern
     */
    public String getPattern()
    {
        return _pattern;
    }

    /**
     * Return if "subject" matches the "pattern" using "filter".
     * 
     * @param subject
     *            subject string. Can be null
     * @return true if matched
     */
    public boolean matches(String subject) throws Exception
    {
        if(subject == null) {
            subject = "";
        }

        // EMPTY and NOT_EMPTY ignore the pattern; a null subject counts as empty.
        if(Filter.EMPTY == _filter) {
            return subject.length() == 0;
        }
        if(Filter.NOT_EMPTY == _filter) {
            return subject.length() > 0;
        }
        if(Filter.EQUAL == _filter) {
            // An empty pattern with EQUAL matches every subject, including empty ones.
            if(_pattern.length() == 0) {
                return true;
            }
            return subject.compareTo(_pattern) == 0;
        }
        if(Filter.BEGINS_WITH == _filter) {
            return subject.startsWith(_pattern);
        }
        if(Filter.ENDS_WITH == _filter) {
            return subject.endsWith(_pattern);
        }
        if(Filter.CONTAINS == _filter) {
            return subject.indexOf(_pattern) >= 0;
        }

        // Reached only for a filter added to the enum but not handled above, or a null filter.
        throw new Exception(String.format("unhandled filter=%s", _filter
                .toString()));
    }
}
