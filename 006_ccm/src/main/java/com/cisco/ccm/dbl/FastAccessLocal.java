package com.cisco.ccm.dbl;

/**
 * <p>Title: FastAccessLocal</p>
 * <p>Description: The name under which the administration code uses the
 * FastAccess data access object: a list of rows loaded by selectCustom and
 * walked with isEOF, getCurrentItem and moveNext.</p>
 */
public class FastAccessLocal extends FastAccess {
}
