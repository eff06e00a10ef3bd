/*
 * Picks a time-seeded random non-negative ID, then steps upward by one until DbRead finds no row
 * whose given column holds that ID.
 */
package com.cisco.ccm.admin.utilities;

import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * See comments on the getRandomID method.
 *
 */
public class IDGenerator
{
    private static final Log LOG = LogFactory.getLog(IDGenerator.class);

    public static final long getRandomID(String tableName, String columnName)
        throws Exception
    {
        /* To create a unique ID
         * It returns either an non-existing random int
         * or the next non-existing random int.
         */
        Random generator = new Random(System.currentTimeMillis());
        // Casting to long before Math.abs keeps the result non-negative: Integer.MIN_VALUE becomes
        // 2147483648.
        long id = Math.abs((long)generator.nextInt());
        boolean first = true;

        // The first pass tests the random value itself; each further pass increments it, so 7
        // taken and 8 free returns 8.
        do
        {
            if(first == false)
                id ++;
            first = false;
        }
        while(DbRead.getFirstRow(tableName, "pkid", columnName, id) != null);
        LOG.debug("getRandomID() return:  " + id);
        return id;
    }

    //----------------------------------------------------------
    public static void main(String[] args)
    {
        testGetRandomID();
    }

    public static void testGetRandomID()
    {
        try
            {
            getRandomID("device", "ctiid");
            }
        catch (Exception e)
            {
            LOG.debug("*** CAUGHT EXCEPTION" + e);
            }
        return;
    }

}
