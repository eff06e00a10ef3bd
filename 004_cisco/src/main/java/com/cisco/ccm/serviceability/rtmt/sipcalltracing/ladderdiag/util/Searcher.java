/*
 * Cuts a string down in steps. Each Searcher pairs a marker with a side, and search applies them
 * in turn, keeping the trimmed text before or after the first case-insensitive match. A marker
 * that is not found makes the whole search return null.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.util;

public class Searcher {
    /**
     * Any value other than BEFORE is handled as AFTER by search.
     */
    public static final int BEFORE = 0;
    public static final int AFTER = 1;
    private String parameter;
    private int beforeOrAfter;

    
    public Searcher(String parameter, int beforeOrAfter) {
        this.parameter = parameter;
        this.beforeOrAfter = beforeOrAfter;
    }
    
    public int getBeforeOrAfter() {
        return beforeOrAfter;
    }

    public void setBeforeOrAfter(int beforeOrAfter) {
        this.beforeOrAfter = beforeOrAfter;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
    
    /**
     * Example: "From: alice Tag: x" with ("from:", AFTER) then ("TAG:", BEFORE) gives "alice Tag:
     * x", then "alice". Later searchers work on what earlier ones left.
     */
    public static String search(String str, Searcher...searchers) {
        String sub = str;
        int index;
        // A null or empty input, or no searchers, returns the input unchanged.
        if (str != null && str.length() > 0 && searchers != null && searchers.length > 0) {
            for (Searcher searcher : searchers) {
                // Upper-casing both sides makes the match case-insensitive; the index found is
                // then used to cut the original-case text.
                index = sub.toUpperCase().indexOf(searcher.getParameter().toUpperCase());
                if(index == -1) {
                    return null;
                }
                if (searcher.getBeforeOrAfter() == Searcher.BEFORE) {
                    sub = sub.substring(0, index).trim();
                }
                else {
                    // Skips past the marker itself, so the kept text starts after it.
                    sub = sub.substring(index + searcher.getParameter().length()).trim();
                }
            }
        }
        return sub;
    }
}
