package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.IntercomRoutePartitionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Inserts and updates IntercomRoutePartition table.
 */
public class IntercomRoutePartitionFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(IntercomRoutePartitionFormHandler.class);

    /**
     * Create a new IntercomRoutePartition form handler.
     * 
     * @param form form
     */
    public IntercomRoutePartitionFormHandler(IntercomRoutePartitionForm form) {
        super(form);
    }
    
    /**
     * Execute an insert statement. The superclass' insert method
     * does not handle TkPartitionUsage value, so this overrides insert
     * to explicitly insert the value into the DB.
     * @throws Exception
     */    
    public void insert() throws Exception {
        IntercomRoutePartitionForm form = (IntercomRoutePartitionForm)m_form;

        // DB connection
        CCMConnector con = new CCMConnector();
        // PreparedStatement for inserting into the RoutePartition
        PreparedStatement pstmt = null;
        String insertSql;

        try {
            con.beginTransaction();

            insertSql = "INSERT INTO " + form.getPrimaryTable()
            + " (pkid, name, description, tkpartitionusage) VALUES (?,?,?,?)";
            pstmt = con.prepareStatement(insertSql);

            String[] rpArray = null;

            /* Adding multiple Partitions/CSS */
            if (form.getNameList() != null) {
                // Each line of the name list becomes one partition, so the split uses the platform
                // line separator; input with other line endings ends up as a single entry.
                rpArray = form.getNameList().split(System.getProperty("line.separator"));
                LOG.debug("Adding list of partitions: " + rpArray);
                for (int partCnt = 0; partCnt < rpArray.length; partCnt++) {
                    // Each line is "name[,description...]"; the first field is the name and the
                    // remaining fields form the description.
                    String oneRp[] = rpArray[partCnt].split(",");
                    // Throw exception if partition name is empty.
                    if (oneRp.length == 0 || oneRp[0].trim().length() == 0) {
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
                    }

                    String rpPkid = (new RandomGUID(false)).toString();
                    pstmt.setString(1, rpPkid);

                    // Column 2: name
                    // Trim surrounding spaces from partition name
                    // name, description
                    pstmt.setString(2, oneRp[0].trim());
                    // With only a name, the name doubles as the description.
                    if (oneRp.length == 1) {
                        pstmt.setString(3, oneRp[0].trim());
                    } else if (oneRp.length == 2) {
                        pstmt.setString(3, oneRp[1].trim());
                    } else if (oneRp.length >= 3) {

                    // Join the remaining items into the Description
                        String Description = oneRp[1].trim();
                        // Extra commas are taken as part of the description, so "p1,a,b" is stored
                        // with description "a, b".
                        for (int RpLength = 2; RpLength < oneRp.length; RpLength++) {
                            String separator = ", ";
                            Description += separator + oneRp[RpLength].trim();
                        }
                        pstmt.setString(3, Description);
                    }

                    // The usage column is written as the string form of the intercom usage
                    // constant, which the superclass insert leaves out.
                    pstmt.setString(4, "" + TypePartitionUsage.PARTITION_USAGE_INTERCOM);
                    pstmt.executeUpdate();

                    // GETTing the pkid of the CSS which has partition's name _GEN
                    String cssPkid = null;
                    String cssQuery =
                        "select pkid,name from CallingSearchSpace where name=?";

                    long sortOrder = 1;

                    PreparedStatement cssStmt = con.prepareStatement(cssQuery);
                    // Every partition is paired with a calling search space whose name is the
                    // partition name plus "_GEN"; an existing one is reused.
                    cssStmt.setString(1, oneRp[0].trim() + "_GEN");
                    ResultSet rs = cssStmt.executeQuery();
                    if (rs.next()) {
                        cssPkid = rs.getString("pkid");
                        // The highest current sortorder comes first, so the new member goes after
                        // it; for example, members at 1 and 2 give sortOrder 3.
                        ResultSet rs2 = con
                            .executeQuery(
                                "select sortorder from CallingSearchSpaceMember where fkcallingsearchspace='" + cssPkid + "' order by sortorder DESC;");

                        // A reused space with no members keeps the default sortOrder of 1.
                        if (rs2.next()) {
                            sortOrder = rs2.getLong("sortorder") + 1;
                        }
                    }

                    // Create a default calling search space
                    else {
                        cssPkid = (new RandomGUID(false)).toString();
                        String cssSQL =
                            " INSERT INTO CallingSearchSpace (pkid,name,description,tkpartitionusage) VALUES (?,?,?,?)";
                        String desc = null;
                        // The generated space takes only the first description field; for example,
                        // "p1,a,b" gives "a_GEN", not "a, b_GEN".
                        if (oneRp.length == 1) {
                            desc = oneRp[0].trim();
                        } else {
                            desc = oneRp[1].trim();
                        }
                        LOG.debug("CSS GENERATOR :: " + cssSQL);
                        PreparedStatement cssInsert = con.prepareStatement(cssSQL);
                        cssInsert.setString(1, cssPkid);
                        cssInsert.setString(2, oneRp[0].trim() + "_GEN");
                        cssInsert.setString(3, desc + "_GEN");
                        cssInsert.setString(4, "" + TypePartitionUsage.PARTITION_USAGE_INTERCOM);
                        cssInsert.executeUpdate();
                    }

                    // Adds the new partition as a member of the reused or generated space, so the
                    // partition and its space are created together in one transaction.
                    String cssmSQL =
                        "INSERT INTO CallingSearchSpaceMember (pkid,fkroutepartition,fkcallingsearchspace,sortorder) VALUES ('"
                            + (new RandomGUID(false)).toString() + "','" + rpPkid + "','" + cssPkid + "'," + sortOrder
                            + ")";
                    LOG.debug("CSS Member GENERATOR :: " + cssmSQL);
                    con.executeUpdate(cssmSQL);

                }
            }

            // Commits only after every line has been handled; any failure rolls back all
            // partitions and spaces from this request.
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(),e);
            try {
                con.rollbackTransaction();
            } catch (Exception e2) {
                LOG.error(this, e2);
                }
            // The original exception is rethrown after the rollback, even when the rollback fails
            // itself.
            throw e;
        } finally {
            try {
                if (pstmt != null) pstmt.close();
                con.close();
            } catch (Exception e2) {
                LOG.error(this, e2);
            }

        }

    } // end of method insert

    /**
     * Execute an update statement. The superclass' update method
     * does not handle TkPartitionUsage value, so this overrides update
     * to leave the value out of the update.
     * @throws Exception
     */
    public void update() throws Exception {
        LOG.debug("Update IntercomRoutePartition");
        inputMap = getInput(m_form);

        vf.setTable(table_name);
        // Removing the usage key keeps the update from changing the partition's intercom usage.
        inputMap.remove("Tkpartitionusage");
        String updateSql = vf.buildUpdateString(inputMap);

        // To Handle Listbox Time Zone in a generic way.

        IntercomRoutePartitionForm form = (IntercomRoutePartitionForm)m_form;
        // When the originating device time zone is used, the null time-zone assignment is taken
        // out so the column is left as it is.
        if ("true".equals(form.getUseOriginatingDeviceTimeZone())) {
            updateSql = updateSql.replaceAll(", TkTimeZone=null", " ");
        }

        executeUpdate(updateSql);

    } // end of method update

} // end of class IntercomRoutePartitionFormHandler
