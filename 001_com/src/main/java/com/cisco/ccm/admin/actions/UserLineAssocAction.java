/*
 * Lists the lines (device and directory-number mappings) that an end user has or could be given,
 * and marks which ones are already associated with that user. execute copies the user key and the
 * save flag from the request into the model form, then runs the inherited search, which calls
 * buildSELECTStatement for the rows and getResultSetCount for the total. The row query keeps only
 * the ORDER BY tail of the inherited statement and replaces the rest with a UNION of two selects
 * filtered by the form's fkEndUser. getResultSetCount cuts that same text down to its pkid column
 * and uses it as a subquery to count rows.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.GenericFindListForm;
import com.cisco.ccm.admin.forms.UserLineAssocForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** This action class is used to search the list of user-line associations.
 */
public class UserLineAssocAction extends GenericFindListAction3 implements
        ModelDriven<UserLineAssocForm>
{
    /** Log Handler.*/
    protected static final Log LOG = LogFactory.getLog(UserLineAssocAction.class);

    /**
     * Returned by getModel, so the framework binds request values into this instance before
     * execute runs.
     */
    private UserLineAssocForm userLineAssocForm = new UserLineAssocForm();

    @Override
    public String execute() throws Exception
    {
        userLineAssocForm = getModel();

        final HttpServletRequest _request = getServletRequest();
        final String fkEndUser = _request.getParameter("key");
        // The key parameter fills fkEndUser only when binding left it null, so a value already on
        // the form wins; the search below filters on it.
        if (null != fkEndUser && null == userLineAssocForm.getFkEndUser())
        {
            userLineAssocForm.setFkEndUser(fkEndUser);
        }

        final String saveSuccess = _request.getParameter("saveSuccess");
        // Copied only when present, so an absent parameter leaves the form's earlier value
        // unchanged.
        if (null != saveSuccess)
        {
            userLineAssocForm.setSaveSuccess(saveSuccess);
        }

        return super.execute();
    }

    @Override
    protected String buildSELECTStatement(String _pattern, GenericFindListForm _form,
            String _srchKey, String whereAndClause, String sortColumn, boolean sortAscend,
            String orderKey)
    {

        UserLineAssocForm myForm = (UserLineAssocForm) _form;
        String sql = super.buildSELECTStatement(_pattern, _form, _srchKey, whereAndClause,
                sortColumn, sortAscend, orderKey);
        // Matched in lower case so any casing of ORDER BY is found; -1 means the base statement
        // has no ordering.
        int orderBy = sql.toLowerCase().lastIndexOf("order by");

        StringBuffer sb = new StringBuffer();
        // The first branch takes lines on devices mapped to the user, with the association table
        // outer-joined so associate is null for lines not yet associated. The second branch takes
        // lines already associated with the user, whatever the device mapping, and UNION drops
        // rows that are identical in both. OUTER routepartition keeps lines without a partition,
        // and _pattern closes both WHERE clauses.
        sb.append("SELECT ").append("dnpm.pkid AS pkid,").append("dnpmeum.pkid AS associate,").append(
                "tp.name AS productType,").append("d.name AS deviceName,").append(
                "n.dnorpattern AS directory,").append("rp.name AS partition,").append(
                "d.description AS description ").append("FROM ").append("devicenumplanmap dnpm,")
                .append("device d,").append("numplan n,").append("typeproduct tp,").append(
                        "enduserdevicemap eudm,").append("OUTER routepartition rp,").append(
                        "OUTER devicenumplanmapendusermap dnpmeum ").append("WHERE ").append(
                        "dnpm.fkdevice=d.pkid AND ").append("dnpm.fknumplan=n.pkid AND ").append(
                        "d.tkproduct=tp.enum AND ").append("n.fkroutepartition=rp.pkid AND ")
                .append("dnpm.fkdevice=eudm.fkdevice AND ")
                .append("dnpmeum.fkdevicenumplanmap=dnpm.pkid AND ").append(
                        "dnpmeum.fkenduser=eudm.fkenduser AND ").append("eudm.fkenduser='").append(
                        escapeQuotes(myForm.getFkEndUser())).append("' AND ").append(_pattern).append(" UNION ")
                .append("SELECT ").append("dnpm.pkid AS pkid,").append(
                        "dnpmeum.pkid AS associate,").append("tp.name AS productType,").append(
                        "d.name AS deviceName,").append("n.dnorpattern AS directory,").append(
                        "rp.name AS partition,").append("d.description AS description ").append(
                        "FROM ").append("devicenumplanmap dnpm,").append("device d,").append(
                        "numplan n,").append("typeproduct tp,").append(
                        "devicenumplanmapendusermap dnpmeum,").append("OUTER routepartition rp ")
                .append("WHERE ").append("dnpm.fkdevice=d.pkid AND ").append(
                        "dnpm.fknumplan=n.pkid AND ").append("d.tkproduct=tp.enum AND ").append(
                        "n.fkroutepartition=rp.pkid AND ").append(
                        "dnpmeum.fkdevicenumplanmap=dnpm.pkid AND ").append(
                        "dnpmeum.fkenduser='").append(escapeQuotes(myForm.getFkEndUser())).append("' AND ").append(
                        _pattern);

		if (orderBy > 0)
		{
			// The tail from order by onward, e.g. "order by d.name desc", is placed after the
			// second branch, so it sorts the whole union.
			sb.append(" ").append(sql.substring(orderBy));
		}

        // reset the variables because we cant afford to leave them over for the
        // next call to buildSelectStatement()
        this.genericPattern = "";
        this.genericWhereClause = "";
        this.genericOrderbyClause = "";
        LOG.debug("sql in UserLineAssocaction:" + sb);
        return sb.toString();
    }

    /** Doubles single quotes so the value can be placed inside an SQL string literal. */
    private static String escapeQuotes(String value)
    {
        // For example O'Brien becomes O''Brien; a null key passes through and is appended as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected int getResultSetCount(String _sql) throws Exception
    {
        int count = 0;
        // Strips the exact column list after dnpm.pkid AS pkid from both branches, so the
        // statement yields one column for the IN test; it must match buildSELECTStatement's text
        // character for character or nothing is removed.
        String whereInSql = _sql
                .replaceAll(
                        ",dnpmeum.pkid AS associate,tp.name AS productType,d.name AS deviceName,n.dnorpattern AS directory,rp.name AS partition,d.description AS description",
                        "");

		int orderByIdx = whereInSql.toLowerCase().lastIndexOf("order by");
		if (orderByIdx > -1)
		{
			// The ordering is cut so the subquery ends at its last WHERE condition; order has no
			// bearing on a count.
			whereInSql = whereInSql.substring(0,orderByIdx);
		}

        // Counts devicenumplanmap rows whose pkid appears in the union, so each line mapping
        // counts once even when both branches return it.
        final String sql = "SELECT count(pkid) AS count FROM devicenumplanmap WHERE pkid IN ("
                + whereInSql + ")";
        // A new connection is opened for each count and closed in finally, whether the query
        // succeeds or throws.
        final CCMConnector conn = new CCMConnector();
        ResultSet rs = null;
        try
        {
            rs = conn.executeQuery(sql);
            if (rs.next())
            {
                count = rs.getInt("count");
            }
        } catch (SQLException sqle)
        {
            // Logged and rethrown so the caller still sees the failure.
            LOG.error("Error querying result set count", sqle);
            throw sqle;
        } finally
        {
            if (conn != null)
            {
                conn.close();
            }
        }

        return count;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UserLineAssocForm getModel()
    {
        return this.userLineAssocForm;
    }

    /**
     * @return the userLineAssocForm
     */
    public final UserLineAssocForm getUserLineAssocForm()
    {
        return this.userLineAssocForm;
    }

    /**
     * @param userLineAssocForm
     *            the userLineAssocForm to set
     */
    public final void setUserLineAssocForm(UserLineAssocForm userLineAssocForm)
    {
        this.userLineAssocForm = userLineAssocForm;
    }
}
