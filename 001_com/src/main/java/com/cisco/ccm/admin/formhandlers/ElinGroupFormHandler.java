/*
 * Loads and saves an ELIN group. The group is a row in elingroup, and its numbers are stored in
 * numplan with pattern usage 105 and linked to the group through elingroupmember rows. select
 * records the group key from the request, counts the usage-105 numbers and builds the editable row
 * list through getEGroupMatrix, which reads that stored key, so select must run before the matrix
 * is built. insert and update both go through doUpdate, which writes the group and its numbers in
 * one transaction and rolls everything back when a row check fails.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.ElinGroupForm;
import com.cisco.ccm.admin.forms.ElinGroupNumberForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backed the Elin group model
 */
public class ElinGroupFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(ElinGroupFormHandler.class);
    /**
     * Message bundle for the localized error texts that doUpdate throws, looked up in the
     * request's locale.
     */
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    public ElinGroupFormHandler(ElinGroupForm form)
    {
        super(form);
    }

    /**
     * Group key taken from the request in select and read by getEGroupMatrix; it stays null until
     * select has run.
     */
    private String pkid = null;

    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        LOG.debug("Elin group formhandler in  select ");
        boolean retVal = false;
        retVal = super.select(request, baseForm, mappingParam);
        pkid = request.getParameter("key");
        ElinGroupForm form = (ElinGroupForm) baseForm;
        // Fallback when the count query returns no row: with 100, getEGroupMatrix adds no blank
        // rows, since it adds 100 minus this value.
        int configuredElin = 100;

        CCMConnector con = new CCMConnector();
        // Counts usage-105 numbers across all groups, not just this one; the total limits how many
        // blank rows the page offers.
        String sql = "SELECT count(*) as counter from numplan where tkpatternusage = ?";
        PreparedStatement stm = con.prepareStatement(sql);
        stm.setLong(1, 105L);
        ResultSet rs = stm.executeQuery();
        if (rs.next())
        {
            configuredElin = rs.getInt("counter");
        }
        rs.close();
        LOG.debug("Elin group formhandler, Configured ELINs: " + configuredElin);
        List<ElinGroupNumberForm> matrix = getEGroupMatrix(configuredElin);
        LOG.debug("Elin group formhandler, value of matrix size is " + matrix.size());
        // Only when the base select found the entry are the built rows copied onto the form; for a
        // new entry the form keeps the rows it already held, though the count and matrix are still
        // built.
        if (retVal)
        {
            LOG.debug("Elin group formhandler, it is existing entry ");
            form.setNumPlanMatrix(matrix);
            form.setNumPlanMatrixSize(matrix.size());
        }
        // the page's number rows (numPlanMatrix[i].elinNumber, fkroutepartition), which the save reads back
        request.setAttribute("numPlanMatrix", form.getNumPlanMatrix());
        if (con != null)
        {
            con.close();
        }

        return retVal;
    }

    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Insert new Elin Group");
        doUpdate(true, request);
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Update ElinGroup");
        doUpdate(false, request);
    }

    /**
     * isNew chooses between creating a group and editing the group whose key is on the form. Both
     * branches work on the posted row list. The closing steps at the end are reached only on
     * success, since each catch closes and rethrows itself.
     */
    public void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        Locale locale = request.getLocale();
        ElinGroupForm elngForm = ((ElinGroupForm) m_form);
        // the number rows as posted, which the page shows again where the save is refused
        request.setAttribute("numPlanMatrix", elngForm.getNumPlanMatrix());
        CCMConnector con = null;
        PreparedStatement pstmt = null;
        // Stays true until commit succeeds, so the catch rolls back only uncommitted work.
        Boolean rollBack = true;
        // True while no row has yet carried an ELIN number; if it is still true after the loop,
        // the new group is refused.
        Boolean isEmptyGroupName = true;
        if (isNew)
        {
            LOG.debug("ElinGroup formhandler in d0_Update, it's new entry ");
            try
            {
                con = new CCMConnector();
                con.beginTransaction();
                String InsertQuery_numplan = "INSERT INTO numplan(pkid,dnorpattern,fkroutepartition,tkpatternusage) VALUES(?, ?, ?, 105)";
                String Group_Name = "";
                String Group_Description = "";
                String query = "";

                Group_Name = elngForm.getName();
                Group_Description = elngForm.getDescription();
                String InsertQuery_elingroup = "INSERT INTO elingroup(pkid, name, description) VALUES(?, ?, ?)";
                // The group key is generated here and reused as the group reference of every
                // member row; it is stored on the form only after commit.
                String actual_pkid_elin = new RandomGUID(false).toString();
                pstmt = con.prepareStatement(InsertQuery_elingroup);
                pstmt.setString(1, actual_pkid_elin);
                pstmt.setString(2, Group_Name);
                pstmt.setString(3, Group_Description);
                // The group row is written before any number, so the member rows inserted below
                // can refer to it.
                pstmt.executeUpdate();
                for (ElinGroupNumberForm f : elngForm.getNumPlanMatrix())
                {
                    LOG.debug("value of elin number : " + f.getElinNumber());
                    LOG.debug("value of Fkroutepartition : " + f.getFkroutepartition());
                    // Rows with a null or empty number are skipped entirely, even when a partition
                    // was picked.
                    if (f.getElinNumber() != null && f.getElinNumber().length() > 0)
                    {
                        isEmptyGroupName = false;
                        // A blank partition is passed on as null so the column is not given an
                        // empty string.
                        if (f.getFkroutepartition() == null || f.getFkroutepartition().length() == 0)
                        {
                            f.setFkroutepartition(null);
                        }
                        String actual_pkid_numplan = new RandomGUID(false).toString();
                        pstmt = con.prepareStatement(InsertQuery_numplan);
                        pstmt.setString(1, actual_pkid_numplan);
                        pstmt.setString(2, f.getElinNumber());
                        pstmt.setString(3, f.getFkroutepartition());
                        pstmt.executeUpdate();
                        // Each number gets its own numplan row and one member row linking it to
                        // the new group; for example, two filled rows give one elingroup row, two
                        // numplan rows and two elingroupmember rows.
                        String InsertQuery_elinGroupMember = "INSERT INTO elingroupmember(pkid,fkelingroup,fknumplan_elin) VALUES(?, ?, ?)";
                        pstmt = con.prepareStatement(InsertQuery_elinGroupMember);
                        pstmt.setString(1, new RandomGUID(false).toString());
                        pstmt.setString(2, actual_pkid_elin);
                        pstmt.setString(3, actual_pkid_numplan);
                        pstmt.executeUpdate();
                    }
                }
                // Thrown after the inserts so the catch rolls back the group row as well.
                if (isEmptyGroupName)
                {
                    LOG.debug("User has entered the empty elin number while creating new elin group");
                    throw new SQLException(messages.getMessage(locale, "elinGroup.save.error"));
                }
                con.commitTransaction();
                // Set only after commit, so a failed save leaves the form without a key.
                elngForm.setPkid(actual_pkid_elin);
                rollBack = false;
            }
            catch (SQLException e)
            {
                LOG.error("Error occured in insertion:  ", e);
                if (rollBack)
                {
                    con.rollbackTransaction();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
                if (con != null)
                {
                    con.close();
                }
                throw e;
            }
        }
        else
        {
            LOG.debug("ElinGroup formhandler in do_Update, Updating the tables for pkid :" + elngForm.getPkid());
            try
            {
                con = new CCMConnector();
                con.beginTransaction();
                // Set by any row that cannot be saved and checked once after the loop, so every
                // row's statements run first and are then rolled back together.
                boolean isElinNumberEmpty = false;
                String update_elingroup = "UPDATE elingroup set name = ? , description = ? WHERE pkid = ?";
                pstmt = con.prepareStatement(update_elingroup);
                pstmt.setString(1, elngForm.getName());
                pstmt.setString(2, elngForm.getDescription());
                pstmt.setString(3, elngForm.getPkid());
                pstmt.executeUpdate();
                for (ElinGroupNumberForm f : elngForm.getNumPlanMatrix())
                {
                    LOG.debug("value of Elin Number to update : " + f.getElinNumber());
                    LOG.debug("value of getPkid() to update : " + f.getPkid());
                    LOG.debug("value of getFkroutepartition to update : " + f.getFkroutepartition());
                    if (f.getFkroutepartition() == null || f.getFkroutepartition().length() == 0)
                    {
                        f.setFkroutepartition(null);
                    }
                    // A row carrying a removed key loses its member link first and then its
                    // numplan row, so no member row is left pointing at a deleted number.
                    if (f.getRemovedpkid() != null && f.getRemovedpkid().length() > 0)
                    {
                        LOG.debug("Elin number is about to delete ");
                        pstmt = con.prepareStatement("DELETE FROM elingroupmember where fknumplan_elin = ?");
                        pstmt.setString(1, f.getRemovedpkid());
                        pstmt.executeUpdate();
                        pstmt = con.prepareStatement("DELETE FROM numplan where pkid = ?");
                        pstmt.setString(1, f.getRemovedpkid());
                        pstmt.executeUpdate();
                    }
                    // A row with its own key is an existing number. Clearing its number does not
                    // delete it but flags an error; deletion happens only through the removed key.
                    if (f.getPkid() != null && f.getPkid().length() > 0)
                    {
                        LOG.debug("Elin number updatation  ");
                        if (f.getElinNumber() != null && f.getElinNumber().length() > 0)
                        {
                            LOG.debug("Elin number and partition final updatation  ");
                            String update_numplan = "UPDATE numplan set dnorpattern = ? , fkroutepartition = ? WHERE pkid = ?";
                            pstmt = con.prepareStatement(update_numplan);
                            pstmt.setString(1, f.getElinNumber());
                            pstmt.setString(2, f.getFkroutepartition());
                            pstmt.setString(3, f.getPkid());
                            pstmt.executeUpdate();
                        }
                        else
                        {
                            LOG.debug("User has entered the empty elin number while updating the current elin number");
                            isElinNumberEmpty = true;
                        }
                    }
                    else if (f.getPkid() == null || f.getPkid().length() == 0)
                    {
                        LOG.debug("new elin numbr  ");
                        if (f.getElinNumber() != null && f.getElinNumber().length() > 0)
                        {
                            LOG.debug("new elin numbr will be add is : " + f.getElinNumber());
                            String add_into_numplan = "INSERT INTO numplan(pkid,dnorpattern,fkroutepartition,tkpatternusage) VALUES(?, ?, ?,105)";
                            String actual_pkid_numplan = new RandomGUID(false).toString();
                            pstmt = con.prepareStatement(add_into_numplan);
                            pstmt.setString(1, actual_pkid_numplan);
                            pstmt.setString(2, f.getElinNumber());
                            pstmt.setString(3, f.getFkroutepartition());
                            pstmt.executeUpdate();
                            String InsertQuery_elinGroupMember = "INSERT INTO elingroupmember(pkid,fkelingroup,fknumplan_elin) VALUES(?, ?, ?)";
                            pstmt = con.prepareStatement(InsertQuery_elinGroupMember);
                            pstmt.setString(1, new RandomGUID(false).toString());
                            pstmt.setString(2, elngForm.getPkid());
                            pstmt.setString(3, actual_pkid_numplan);
                            pstmt.executeUpdate();
                        }
                        else
                        {
                            LOG.debug("User has entered the empty elin number after choosing fkroutepartition");
                            if (f.getFkroutepartition() != null && f.getFkroutepartition().length() > 0)
                            {
                                isElinNumberEmpty = true;
                            }
                        }
                    }
                }
                // Throwing passes control to the catch, which rolls back the name change and every
                // row change made above.
                if (isElinNumberEmpty)
                {
                    throw new SQLException(messages.getMessage(locale, "elinGroup.elinNumberEmpty.error"));
                }
                con.commitTransaction();
                rollBack = false;
            }
            catch (SQLException e)
            {
                LOG.error("Error occured in updatation:", e);
                if (rollBack)
                {
                    con.rollbackTransaction();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
                if (con != null)
                {
                    con.close();
                }
                throw e;
            }
        }

        if (pstmt != null)
        {
            pstmt.close();
        }
        if (con != null)
        {
            con.close();
        }
    }

    /**
     * Builds the page rows: one for each number linked to the group in pkid, followed by 100 minus
     * configuredElin blank rows.
     */
    private List<ElinGroupNumberForm> getEGroupMatrix(int configuredElin) throws Exception
    {

        LOG.debug("Eling group formhandler in getEGroupMatrix ");
        List<ElinGroupNumberForm> matrixElinGroup = new ArrayList<ElinGroupNumberForm>();
        ElinGroupForm elngForm = (ElinGroupForm) m_form;
        CCMConnector con = new CCMConnector();
        // Member ids are collected and their result set closed before the per-number lookups,
        // which reuse one prepared statement.
        PreparedStatement memberStm = con.prepareStatement("SELECT fknumplan_elin FROM elingroupmember WHERE fkelingroup = ?");
        memberStm.setString(1, pkid);
        ResultSet members = memberStm.executeQuery();
        List<String> numplanIds = new ArrayList<String>();
        while (members.next())
        {
            numplanIds.add(members.getString("fknumplan_elin"));
        }
        members.close();
        memberStm.close();
        PreparedStatement stm = con.prepareStatement("SELECT dnorpattern, fkroutepartition from numplan WHERE pkid = ?");
        int unusedIndex = 0;
        for (String numplanId : numplanIds)
        {
            unusedIndex ++;
            con.beginTransaction();
            ElinGroupNumberForm f = new ElinGroupNumberForm();
            f.setPkid(numplanId);
            stm.setString(1, numplanId);
            ResultSet rs = stm.executeQuery();
            // A member whose numplan row is missing still yields a row, carrying only its key.
            if (rs.next())
            {
                f.setElinNumber(rs.getString("dnorpattern"));
                f.setFkroutepartition(rs.getString("fkroutepartition"));
            }
            // An empty removed key marks the row as kept; doUpdate deletes only rows whose removed
            // key is filled.
            f.setRemovedpkid("");
            rs.close();
            matrixElinGroup.add(f);
        }
        stm.close();
        // The loop starts at the member count and runs 100 minus configuredElin steps. For
        // example, 3 members and 10 configured ELINs give 90 blank rows and 93 rows in all, while
        // 100 or more configured ELINs give none.
        for(int i = unusedIndex; i < 100- configuredElin + unusedIndex; i++)
        {
            ElinGroupNumberForm f = new ElinGroupNumberForm();
            // Blank rows hold empty strings rather than null, and doUpdate reads them as having no
            // number and no key.
            f.setElinNumber("");
            f.setPkid("");
            f.setFkroutepartition("");
            f.setRemovedpkid("");
            matrixElinGroup.add(f);
        }

        if (con != null)
        {
            con.close();
        }
        return matrixElinGroup;

    }
}
