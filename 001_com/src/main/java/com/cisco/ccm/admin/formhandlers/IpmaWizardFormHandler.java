/*
 * Writes a pkid/name/content row of the scratch table through a prepared statement. doUpdate
 * chooses either the INSERT builder or the UPDATE builder, and bindIpmaWizardParameters then fills
 * the placeholders. The INSERT builder and the binder test name and content with the same
 * conditions, so the number and order of "?" always match the values bound. The statement runs in
 * one transaction: a zero or negative row count only logs a warning and still commits, while an
 * exception rolls back and is rethrown. The statement and the connection are closed in the finally
 * block.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.IpmaWizardForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IpmaWizardFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(IpmaWizardFormHandler.class);

    /**
     * Concatenated into both generated statements as the target table.
     */
    public static final String TABLE_NAME = "scratch";

    protected static final String ERROR_IPMAWIZARD_NOT_FOUND = "Ipma Invoke Status not found: ";

    // constructor
    public IpmaWizardFormHandler(IpmaWizardForm form)
    {
        super(form);
    }


    /**
     * With isNew true, an INSERT is built whose name and content columns are optional; with isNew
     * false, an UPDATE of both columns is built, keyed by pkid.
     */
    protected void doUpdate(boolean isNew) throws Exception
    {
        String sqlIpmaWizard = "";
        int rows            = 0;

        if (isNew)
        {
            sqlIpmaWizard = buildSQLForInsertIpmaWizard();
        }
        else
        {
            sqlIpmaWizard = buildSQLForUpdateIpmaWizard();
        }

        CCMConnector con = new CCMConnector();
        PreparedStatement st = null;
        try
        {
            con.beginTransaction();

            LOG.debug("creating statement");

            st = con.prepareStatement(sqlIpmaWizard);
            bindIpmaWizardParameters(st, isNew);
            rows = st.executeUpdate();
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // For an update, zero rows means no row had the form's pkid; the transaction still
            // commits because nothing was changed.
            if ( rows == 0 )
            {
                LOG.warn("update retuned zero. Item not found.");
            }
            else if ( rows < 0 )
            {
                LOG.warn("update retuned negative number, possible error occurred during update.");
            }

            LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Exception: " + e.getMessage());

            con.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (st != null)
            {
                st.close();
            }

            if (con != null)
            {
                con.close();
            }
        }
    }

    // binds the form values in the order of the placeholders built below
    private void bindIpmaWizardParameters(PreparedStatement st, boolean isNew) throws SQLException
    {
        IpmaWizardForm form = (IpmaWizardForm)m_form;
        int index = 1;

        // Insert binding must follow the same tests as buildSQLForInsertIpmaWizard: pkid always,
        // name only when non-null and non-empty, content only when non-null. For example, name "a"
        // with null content gives "(pkid, name) VALUES (?,?)" and two bound values.
        if (isNew)
        {
            st.setString(index++, form.getPkid());
            if ((form.get_name() != null) && (form.get_name().length() != 0))
            {
                st.setString(index++, form.get_name());
            }
            if (form.get_content() != null)
            {
                st.setString(index++, form.get_content());
            }
        }
        else
        {
            // The order name, content, pkid matches "SET name=?, content=? WHERE pkid=?"; null or
            // empty values are bound as they are.
            st.setString(index++, form.get_name());
            st.setString(index++, form.get_content());
            st.setString(index++, form.getPkid());
        }
    }

    private String buildSQLForInsertIpmaWizard()
    {
        IpmaWizardForm form = (IpmaWizardForm)m_form;

        String sql = "";
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO ");

        sb.append(TABLE_NAME);      // table name

        sb.append(" (pkid");        // primary key

            // A column left out of the list here gets whatever the table assigns to omitted
            // columns.
            if ((form.get_name() !=null) && (form.get_name().length() != 0))
            {
                sb.append(", name");
            }

           if (form.get_content() != null)
           {
                sb.append(", content");
            }

        sb.append(") VALUES (");

        // The placeholder for the primary key is always present, so every insert binds at least
        // one value.
        sb.append("?");  // primary key

        if ((form.get_name() != null) && (form.get_name().length() != 0))
        {
            sb.append(",?");
        }

        if (form.get_content() != null)
        {
            sb.append(",?");
        }

        sb.append(")");

        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }

    private String buildSQLForUpdateIpmaWizard()
    {
        IpmaWizardForm form = (IpmaWizardForm)m_form;
        String sql = "";

        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE ");

        sb.append(TABLE_NAME);      // table name

        sb.append(" SET ");

        // Unlike the insert, the update always sets both columns.
        sb.append("name=?");

        sb.append(", content=?");

        sb.append(" WHERE pkid=?");

        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }
}
