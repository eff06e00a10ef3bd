/*
 * Declares a public class in the dbl package with no fields or methods.
 */
package com.cisco.ccm.dbl;

public class PostgresCP
{
}
