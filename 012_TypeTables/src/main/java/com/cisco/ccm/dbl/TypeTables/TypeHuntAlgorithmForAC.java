package com.cisco.ccm.dbl.TypeTables;

import com.cisco.ccm.dbl.Connector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 *
 * Class defining the list of values for HuntAlgorithmForAC (the hunt
 * algorithms of an attendant console pilot). The values are the enum column
 * of the typehuntalgorithmforac table, read by moniker when the class loads;
 * a moniker the table lacks reads as -1, which matches no pilot.
 *
 */
public final class TypeHuntAlgorithmForAC
{
    /**
     * This is read once, when the class loads. A lookup that fails then keeps -1 for as long as
     * the class stays loaded.
     */
    public static final long HUNT_ALGORITHM_BROADCAST_HUNT = enumOf("HUNT_ALGORITHM_BROADCAST_HUNT");

    private TypeHuntAlgorithmForAC()
    {
    }

    private static long enumOf(String moniker)
    {
        long value = -1;
        Connector con = new Connector();
        try {
            PreparedStatement ps = con.prepareStatement("select enum from typehuntalgorithmforac where moniker = ?");
            ps.setString(1, moniker);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                value = rs.getLong(1);
            }
        } catch (Exception e) {
            // Any failure, including no connection, gives -1, the same as a missing moniker.
            value = -1;
        } finally {
            // The connection is closed on every path, including after an exception.
            con.close();
        }
        return value;
    }
}
