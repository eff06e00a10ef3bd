/*
 * Rewrites the priority column of applicationdialrule rows, reading the rows with string-built
 * SELECTs and writing changes as ValueFormatter UPDATE strings inside a transaction.
 * reorderDialRulePriority packs the priorities of all rows sharing one tkapplicationdialrule into
 * 1..n while keeping their order. swap exchanges the priorities of two rows picked by pkid. Each
 * method opens its own CCMConnector, logs and rethrows any exception, and closes the connection in
 * finally.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.DialRuleBean;
import com.cisco.ccm.dbl.ValueFormatter;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReorderDialRules {
    private static final Log LOG = LogFactory.getLog(ReorderDialRules.class);

/**
Renumbers the priorities of the application dial rules in priority order, starting at 1.

**/
public static void reorderDialRulePriority(long tkapplicationdialrule) throws Exception{
    ArrayList drBeans = new ArrayList();
    CCMConnector con = null;
    ValueFormatter vf = new ValueFormatter();

    try {
        con = new CCMConnector();
        Statement stmt = con.createStatement();
        ResultSet rs = null;
        String sql = "SELECT * FROM applicationdialrule WHERE tkapplicationdialrule = " +
                tkapplicationdialrule + " ORDER BY priority";

        LOG.debug(sql);
        rs = stmt.executeQuery(sql);
        while (rs.next()) {
            DialRuleBean drBean = new DialRuleBean(rs.getString("pkid"),rs.getString("name"),rs.getString("description"),rs.getString("numbeginwith"),
            rs.getString("numofdigits"),rs.getString("digitsremoved"),rs.getString("prefix"),String.valueOf(rs.getInt("priority")),String.valueOf(rs.getInt("tkapplicationdialrule")));
            drBeans.add(drBean);
        }

        rs.close();
        rs = null;

        // Only the list position sets the new priority, so gaps are closed: rows read with
        // priorities 2, 5, 9 become 1, 2, 3.
        for(int i=0;i < drBeans.size();i++){
            DialRuleBean drb = (DialRuleBean)drBeans.get(i);
            drb.setPriority(String.valueOf(i+1));
            drBeans.set(i,drb);
        }
        // The reads above run outside the transaction; every UPDATE below is committed together at
        // commitTransaction.
        con.beginTransaction();
        vf.setTable("applicationdialrule");
        for(int i=0;i < drBeans.size();i++){
            DialRuleBean drb = (DialRuleBean)drBeans.get(i);
            // Each bean's whole field map, not just the priority, becomes one UPDATE statement.
            String updateSql = vf.buildUpdateString(drb.toHashMap());
            LOG.debug(updateSql);
            stmt.executeUpdate(updateSql);
        }
        con.commitTransaction();
    }
    catch (Exception e) {
        LOG.error(e);
        throw e;
    }
    finally {
        if (con != null)
            con.close();
    }

}


/**
Swaps the priorities of two dial rules. The lower-priority rule is first moved
past the current highest priority, then both rules receive each other's priority.

**/
public static void swap(String pkid1,String pkid2,long tkapplicationdialrule) throws Exception{

    CCMConnector con = null;
    HashMap hm1 = new HashMap();
    HashMap hm2 = new HashMap();
    HashMap hm3 = new HashMap();
    int count = 0;

    try {
        con = new CCMConnector();
        Statement stmt = con.createStatement();
        ResultSet rs = null;
        String sqlCount = "SELECT priority FROM applicationdialrule WHERE tkapplicationdialrule = " +
                tkapplicationdialrule + " order by priority desc";

        LOG.debug(sqlCount);
        // Sorted descending, so the first row holds the highest priority in the group; with no
        // rows count stays 0.
        rs = stmt.executeQuery(sqlCount);
        if(rs.next())
            count = rs.getInt("priority");
        rs.close();
        rs = null;

        // Ordering by priority makes the first row the one with the lower priority value,
        // whichever of pkid1 or pkid2 it is.
        String sql = "SELECT pkid, priority FROM applicationdialrule WHERE " +
            "pkid = '" + escapeSqlLiteral(pkid1) + "' " +
            "OR pkid = '" + escapeSqlLiteral(pkid2) + "' order by priority";
        LOG.debug(sql);
        rs = stmt.executeQuery(sql);
        // The first row gets two maps: hm3 parks it at one past the highest priority, and hm1
        // later gives it the second row's priority.
        if(rs.next()){
            hm1.put("pkid",rs.getString("pkid"));
            hm2.put("priority",rs.getString("priority"));
            hm3.put("pkid",rs.getString("pkid"));
            count++;
            hm3.put("priority",String.valueOf(count));
        }
        if(rs.next()){
            hm2.put("pkid",rs.getString("pkid"));
            hm1.put("priority",rs.getString("priority"));
        }
        rs.close();
        rs = null;
        String updateSql = null;
        ValueFormatter vf = new ValueFormatter();
        vf.setTable("applicationdialrule");
        LOG.debug("Entering swap transaction..");
        // Updates run in the order hm3, hm2, hm1, so at no step do the two rows share a priority.
        // Example: priorities 3 and 7 with highest 10 give first row to 11, second row to 3, then
        // first row to 7.
        con.beginTransaction();
        updateSql = vf.buildUpdateString(hm3);
        LOG.debug(updateSql);
        stmt.executeUpdate(updateSql);

        updateSql = vf.buildUpdateString(hm2);
        LOG.debug(updateSql);
        stmt.executeUpdate(updateSql);

        updateSql = vf.buildUpdateString(hm1);
        LOG.debug(updateSql);
        stmt.executeUpdate(updateSql);
        con.commitTransaction();
        stmt.close();
    }
    catch (Exception e) {
        LOG.error(e);
        throw e;
    }
    finally {
        if (con != null)
            con.close();
    }
}

// Doubles single quotes so the value is safe inside a quoted SQL literal.
private static String escapeSqlLiteral(String value) {
    // A null value passes through as null; otherwise each quote is doubled, so a'b becomes a''b.
    return value == null ? null : value.replace("'", "''");
}
}
