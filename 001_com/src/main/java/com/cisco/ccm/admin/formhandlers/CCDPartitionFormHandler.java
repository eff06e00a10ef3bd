/*
 * Handles route partitions used for learned patterns, meaning routepartition rows whose
 * tkpartitionusage is the learned-usage constant. select reads such a partition into the form
 * without using any pkid, insert writes a new row with the usage fixed to that constant, and
 * update reuses the base class's generated update string with a timezone adjustment.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CCDPartitionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCDPartitionFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(CCDPartitionFormHandler.class);

    public CCDPartitionFormHandler(CCDPartitionForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        CCDPartitionForm form = (CCDPartitionForm) baseForm;
        CCMConnector con = new CCMConnector();
        try {
            String sql = "SELECT * from routepartition where tkpartitionusage=" + TypePartitionUsage.PARTITION_USAGE_LEARNED;
            PreparedStatement pstmt = con.prepareStatement(sql);
            ResultSet rs = pstmt.executeQuery();

            while (rs.next()) {
                form.setPkid(rs.getString("pkid"));
                form.setName(rs.getString("name"));
                form.setDescription(rs.getString("description"));
                form.setFktimeschedule(rs.getString("fktimeschedule"));
                form.setTkTimeZone(rs.getString("tktimezone"));
                form.setUseOriginatingDeviceTimeZone(Boolean.toString(rs.getBoolean("useoriginatingdevicetimezone")));
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            throw e;
        } finally {
            con.close();
        }
        return true;
    }

    @Override
    public void insert() throws Exception {
        CCDPartitionForm form = (CCDPartitionForm) m_form;
        CCMConnector con = new CCMConnector();
        PreparedStatement stmt = null;
        try {
            // Columns and values grow in step: the usage constant and the flag are literals in
            // positions five and six, and tktimezone with its placeholder is added only when a
            // timezone was entered. For example, with a timezone and the flag true the tail reads
            // VALUES (?,?,?,?,<usage>,'t',?) and parameter 5 is the timezone; otherwise there are
            // four parameters.
            StringBuffer sql = new StringBuffer("INSERT INTO ").append(form.getPrimaryTable());
            sql.append(" (pkid, name, description, fktimeschedule, tkpartitionusage, useoriginatingdevicetimezone");

            if (form.getTkTimeZone() != null && form.getTkTimeZone().length() > 0) {
                sql.append(", tktimezone");
            }

            sql.append(") VALUES (?,?,?,?,");
            sql.append(Long.toString(TypePartitionUsage.PARTITION_USAGE_LEARNED));
            sql.append(",'");
            // Any casing of true gives 't'; every other value, null included, gives 'f'.
            sql.append("true".equalsIgnoreCase(form.getUseOriginatingDeviceTimeZone()) ? "t" : "f");
            sql.append("'");


            if (form.getTkTimeZone() != null && form.getTkTimeZone().length() > 0) {
                sql.append(",?");
            }
            sql.append(")");

            stmt = con.prepareStatement(sql.toString());
            stmt.setString(1, new RandomGUID(false).toString());
            // User-entered text is passed as statement parameters
            stmt.setString(2, form.getName().trim());
            // A blank description is replaced by the untrimmed name, and a blank time schedule is
            // stored as NULL; name and time schedule must be non-null because trim() is called on
            // them.
            if(form.getDescription() == null ||form.getDescription().trim().length() == 0)
                stmt.setString(3, form.getName());
            else
                stmt.setString(3, form.getDescription());
            stmt.setString(4, form.getFktimeschedule().trim().length()==0? null : form.getFktimeschedule());
            if (form.getTkTimeZone() != null && form.getTkTimeZone().length() > 0) {
                stmt.setString(5, form.getTkTimeZone());
            }

            stmt.executeUpdate();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            throw e;
        } finally {

            // Close failures are only logged, so they cannot replace an exception already thrown
            // from the try block.
            try {
                if (stmt != null) {
                    stmt.close();
                }
                con.close();
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }
    }

    @Override
    public void update() throws Exception {
        LOG.debug("Update CCDPartition");
        inputMap = getInput(m_form);
        vf.setTable(table_name);
        String sql = vf.buildUpdateString(inputMap);

        CCDPartitionForm form = (CCDPartitionForm) m_form;
        // Only when the flag is exactly the string true (case-sensitive, unlike insert) is any ',
        // TkTimeZone=null' fragment replaced by a space, leaving the stored timezone unchanged
        // instead of cleared.
        if ("true".equals(form.getUseOriginatingDeviceTimeZone())) {
            sql = sql.replaceAll(", TkTimeZone=null"," ");
        }
        executeUpdate(sql);
    }
}
