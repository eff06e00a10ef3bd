package com.cisco.ccm.serviceability.rtmt.utils;

import org.apache.log4j.PatternLayout;

/**
 * A log4j pattern layout with a header: the appender writes the header at the top of every file
 * it starts (for example the column names of a CSV log).
 */
public class ExtendedPatternLayout extends PatternLayout {

    /**
     * Null until setHeader runs; getHeader then returns null and there is no header.
     */
    private String header;

    public ExtendedPatternLayout(String pattern) {
        super(pattern);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
