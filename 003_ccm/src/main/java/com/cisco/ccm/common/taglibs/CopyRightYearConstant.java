package com.cisco.ccm.common.taglibs;

/**
 * The year is held as a string constant so all pages share one value; change it here.
 */
public class CopyRightYearConstant {

    /**
     * Store the year here.
     */
    public static final String _copyright_year = "2019";
}
