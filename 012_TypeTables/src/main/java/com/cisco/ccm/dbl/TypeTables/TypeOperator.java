/*
 * Long codes for an operator choice, from zero for none selected up to three for equals.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeOperator {
    public static final long OPERATOR_NOT_SELECTED = 0x0L;
    public static final long OPERATOR_EXISTS = 0x1L;
    public static final long OPERATOR_DOES_NOT_EXIST = 0x2L;
    public static final long OPERATOR_EQUALS = 0x3L;
}
