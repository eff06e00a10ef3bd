/*
 * Reads, inserts, updates and deletes a devicemobilityinfo record together with its
 * devicepooldevicemobilityinfomap rows, which link the record to device pools. select fills the
 * form from the request key. insert, update and delete gather SQL statements and pass them to
 * executeUpdate in one call. Membership changes compare the form's semicolon-separated member list
 * with the stored map rows: insertMembers adds inserts for pools not yet linked, and deleteMembers
 * builds one delete for linked pools no longer listed. Keys and lists written directly into SQL
 * strings here have single quotes doubled first.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceMobilityInfoForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *   Form Handler class to assist in inserting, updating, and deleting devicemobilityinfo data.
 */

public class DeviceMobilityInfoFormHandler extends BaseFormHandler
{
    // Initialize log object
    private static final Log LOG = LogFactory.getLog(DeviceMobilityInfoFormHandler.class);
    private final String SORT_ORDER = "sortorder";

    public DeviceMobilityInfoFormHandler (DeviceMobilityInfoForm _form)
    {
        super(_form);
    }

    /**
     * Select an devicemobility record.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // Stays false only when an exception occurs; that exception is logged, not rethrown. A
        // null key, or a key that matches no row, still yields true and leaves the form untouched.
        boolean retVal = false;

        DeviceMobilityInfoForm form = (DeviceMobilityInfoForm) baseForm;
        String key = request.getParameter("key");

        CCMConnector con = null;
        ResultSet rs;

        try
        {
            if (key != null)
            {
                // key is embedded in SQL literals below, so escape single quotes
                String keySql = key.replace("'", "''");
                String sql1 = "select * from devicemobilityinfo where pkid = '" + keySql + "'";
                con = new CCMConnector();
                rs = con.executeQuery(sql1);

                if (rs.next())
                {
                    // The form keeps the raw key, not the quote-escaped copy used in the SQL.
                    form.setPkid(key);
                    form.setName(rs.getString("name"));
                    form.setSubnet(rs.getString("subnet"));
                    // getInt returns 0 for SQL NULL, so a missing mask is shown as "0".
                    form.setSubnetmasksz("" + rs.getInt("subnetmasksz"));

                    ArrayList al = new ArrayList();
                    // Collects the pools linked to this record as SelectOption pairs of pool pkid
                    // and pool name. It runs on the same connection as the first query.
                    String sql2 = "select MAP.fkdevicepool AS fkdp, DP.name AS dpname "
                                     + "from devicemobilityinfo AS DMI "
                                     + "INNER JOIN devicepooldevicemobilityinfomap AS MAP ON MAP.fkdevicemobilityinfo = DMI.pkid "
                                     + "INNER JOIN devicepool AS DP ON DP.pkid = MAP.fkdevicepool "
                                     + "where DMI.pkid='" + keySql + "'";

                    ResultSet rs2 = con.executeQuery(sql2);

                    while (rs2.next())
                    {
                        al.add(new SelectOption(rs2.getString("fkdp"), rs2.getString("dpname")));
                    }

                    // The selected-pool list is set only when the record row was found.
                    form.setSeldplist(al);
                }
            }

            retVal = true;
        }
        catch (Exception e)
        {
            LOG.error("SQL Failed ::", e);
            // The finally block still closes the connection on this early return.
            return retVal;
        }
        finally
        {
            if (con != null) {
                con.close();
            }
        }

        return retVal;
    }


    /**
     * Perform an insert.
     */
    @Override
    public void insert() throws Exception
    {
        DeviceMobilityInfoForm form = (DeviceMobilityInfoForm) m_form;
        // The new pkid is set before insertMembers runs, because insertMembers reads it for each
        // map row's fkdevicemobilityinfo.
        form.setPkid(new RandomGUID(false).toString());

        HashMap input = getInput(form);
        LOG.debug("input:" + input);

        LinkedList insertList = new LinkedList();
        vf.setTable(form.getPrimaryTable());
        // The main row's insert goes first in the list, and the member rows that reference its
        // pkid are appended after it.
        insertList.addLast(vf.buildInsertString(input));
        insertMembers(insertList);

        executeUpdate(insertList);
    }


    /**
     * Perform an update.
     */
    @Override
    public void update() throws Exception
    {
        DeviceMobilityInfoForm form = (DeviceMobilityInfoForm) m_form;

        // Statement order is: update the main row, then delete dropped links if any, then insert
        // new links. insertMembers checks the stored rows while the list is being built, before
        // any of these statements run.
        LinkedList insertList = new LinkedList();
        vf.setTable(form.getPrimaryTable());
        insertList.addLast(vf.buildUpdateString(getInput((DeviceMobilityInfoForm) m_form)));

        String deleteSQL = deleteMembers();
        // null means no linked pool was removed, so no delete is added.
        if (deleteSQL != null)
        {
            insertList.addLast(deleteSQL);
        }

        insertMembers(insertList);

        executeUpdate(insertList);
    }


    /**
     * Perform a delete.
     */
    @Override
    public int delete() throws Exception
    {
        // Map rows that reference the record are deleted before the record itself.
        String pkidSql = escapeQuotes(m_form.getPkid());
        String[] sql = { "delete from devicepooldevicemobilityinfomap where fkdevicemobilityinfo='" + pkidSql + "'",
                         "delete from " + m_form.getPrimaryTable() + " where pkid ='" + pkidSql + "'"
                       };

        return executeUpdate(sql);
    }

    /**
     * Inserts records into DevicePoolDeviceMobilityInfoMap table
     * @param _insertList List of SQL statements.
     * @exception SQLException Thrown if a database access error occurs.
     */
    public void insertMembers(LinkedList _insertList) throws SQLException
    {
        // Appends one insert per member pool that is not already linked to this record. It reads
        // the current links with its own connection and executes nothing itself.
        DeviceMobilityInfoForm form = (DeviceMobilityInfoForm) m_form;
        HashMap input = new HashMap();
        vf.setTable("devicepooldevicemobilityinfomap");
        String memberList = form.getMemberList();
        // A member list of "a;b" becomes ["a","b"]; an empty list becomes one empty member.
        String[] members = memberList.split(";");
        String sql = "select fkdevicepool from devicepooldevicemobilityinfomap where fkdevicemobilityinfo='" + escapeQuotes(form.getPkid()) + "'";
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;

        try
        {
            rs = con.executeQuery(sql);
            String existingDevicePools = "";

            while (rs.next())
            {
                // Stored pools are joined as "p1;p2;" for the substring check below.
                existingDevicePools = existingDevicePools + rs.getString("fkdevicepool") + ";";
            }

            for (int i = 0; i < members.length; i++)
            {
                // This is a substring test. With "a;" stored, member b is inserted and a is
                // skipped. An empty member is never inserted, because indexOf("") returns 0.
                if (existingDevicePools.indexOf(members[i]) < 0)
                {
                    input.clear();
                    // The map is cleared and reused, and each new link row gets a fresh GUID as
                    // its pkid.
                    input.put("pkid", new RandomGUID(false).toString());
                    input.put("fkdevicemobilityinfo", form.getPkid());
                    input.put("fkdevicepool", members[i]);
                    _insertList.addLast(vf.buildInsertString(input));
                }
            }
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }

            if (rs != null)
            {
                rs.close();
            }
        }
    }


    /**
     * Return a SQL statement that handles any deletions for devicepooldevicemobilityinfomap.
     * @return SQL statement that handles any deletions, otherwise null.
     * @exception SQLException Thrown if a database access error occurs.
     */
    public String deleteMembers() throws SQLException
    {
        // Finds map rows of this record whose pool is missing from the member list, and returns a
        // single delete by their pkids, or null when there are none.
        DeviceMobilityInfoForm form = (DeviceMobilityInfoForm) m_form;
        String memberList = form.getMemberList();
        // Turns "a;b" into 'a','b' so it can serve as an IN list.
        memberList = "'" + escapeQuotes(memberList).replace(";", "','") + "'";
        String pkidSql = escapeQuotes(form.getPkid());
        String selectedList = "select fkdevicepool from devicepooldevicemobilityinfomap where fkdevicemobilityinfo='" + pkidSql + "'";

        // Pools not currently linked to this record, used to narrow the delete query further.
        String availableList = "select pkid from devicepool where pkid NOT IN "
            + "(SELECT fkdevicepool from devicepooldevicemobilityinfomap where fkdevicemobilityinfo ='"
            + pkidSql
            + "') order by devicepool.name";


        CCMConnector con = new CCMConnector();
        ResultSet rs = null;

        try
        {
            rs = con.executeQuery(availableList);
            String availableDevicePools = "";

            while (rs.next())
            {
                if (availableDevicePools.length() > 0)
                {
                    availableDevicePools = availableDevicePools + ",'" + escapeQuotes(rs.getString("pkid")) + "'";
                }
                else
                {
                    availableDevicePools = availableDevicePools + "'" + escapeQuotes(rs.getString("pkid")) + "'";
                }
            }

            // Selects this record's link rows whose pool is not in the submitted member list.
            String sql = "select pkid from devicepooldevicemobilityinfomap where fkdevicemobilityinfo='" + escapeQuotes(m_form.getPkid()) + "' AND "
                + " fkdevicepool IN (" + selectedList + ")"
                + " AND fkdevicepool NOT IN (" + memberList + ")";

            if (availableDevicePools.length() > 0)
            {
                sql = sql + "AND fkdevicepool NOT IN (" + availableDevicePools + ")";
            }

            rs = con.executeQuery(sql);
            String deletePKID = "";

            while (rs.next())
            {
                if (deletePKID.length() > 0)
                {
                    deletePKID = deletePKID + ",'" + escapeQuotes(rs.getString("pkid")) + "'";
                }
                else
                {
                    deletePKID = deletePKID + "'" + escapeQuotes(rs.getString("pkid")) + "'";
                }

            }
            LOG.debug("pkid's for deleting devicepooldevicemobilityinfomap: " + deletePKID);
            // For example, with a, b and c linked and a member list of "a;b", only c's link pkid
            // is collected and deleted.
            if (deletePKID.length() > 0)
            {

                return "delete from devicepooldevicemobilityinfomap where pkid IN (" + deletePKID + ")";
            }
            else
            {
                return null;
            }
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }

            if (rs != null)
            {
                rs.close();
            }
        }
    }

    /**
     * Doubles single quotes so the value can be embedded in a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        // Turns O'Neil into O''Neil; null passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
