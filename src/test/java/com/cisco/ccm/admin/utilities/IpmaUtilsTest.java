package com.cisco.ccm.admin.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The IPMA wizard's line update: a line whose calling search space (or partition) is none, and
 * stays none, needs no update of that column.
 */
public class IpmaUtilsTest {

    @Test
    public void lineWithNoCssKeepingNoneQueuesNoUpdate() {
        assertEquals("", IpmaUtils.buildNumplanUpdateSql("np1", null, "rp1", 0, null, "rp1", 0));
    }

    @Test
    public void lineWithNoCssAndNoPartitionKeepingNoneQueuesNoUpdate() {
        assertEquals("", IpmaUtils.buildNumplanUpdateSql("np1", null, null, 0, null, null, 0));
    }
}
