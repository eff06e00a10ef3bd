/*
 * Long codes 1 and 2 for the pattern and prefix kinds of a remote object pattern block.
 */
package com.cisco.ccm.dbl.TypeTables;

@SuppressWarnings("unchecked")
public final class TypeRemoteObjectPatternBlock
{
    public final static long REMOTE_OBJECT_PATTERN_BLOCK_PATTERN = 1;
    public final static long REMOTE_OBJECT_PATTERN_BLOCK_PREFIX = 2;

}
