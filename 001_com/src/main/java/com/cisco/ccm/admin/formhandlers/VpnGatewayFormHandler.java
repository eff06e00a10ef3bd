/*
 * Loads and saves a VPN gateway row in vpngateway and the certificates assigned to it in
 * vpngatewaycertificatemap. select reads the row through show and then builds two option lists,
 * each labelled by formatTextField. One lists Phone-VPN-trust certificates not yet mapped to the
 * gateway or to the clone source; the other lists certificates already mapped. insert and update
 * share doUpdate, which writes the gateway row, deletes all map rows on update and re-inserts the
 * form's semicolon list, all in one transaction. delete removes the map rows in its own committed
 * transaction before the inherited delete runs.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.VpnGatewayForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VpnGatewayFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(VpnGatewayFormHandler.class);

    /**
     * Table named in the hand-built INSERT and UPDATE statements and in DELETE_CCM_WHERE.
     */
    public static final String TABLE_NAME = "vpngateway";
    public static final String VPN_GATEWAY_CERTIFICATE_MAP_TABLE_NAME = "vpngatewaycertificatemap";

    protected static final String DELETE_CCM_WHERE = "DELETE FROM " + TABLE_NAME + " WHERE ";
    protected static final String DELETE_CCM_MEMBERS_WHERE = "DELETE FROM " + VPN_GATEWAY_CERTIFICATE_MAP_TABLE_NAME + " WHERE ";

    public VpnGatewayFormHandler(VpnGatewayForm form) {
        super(form);
    }

    /**
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select()
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {

        
        boolean retVal = false;

        VpnGatewayForm form = (VpnGatewayForm)baseForm;

        // read the request parameters.
        String pkid = request.getParameter("key");
        // Only the presence of clone is checked; its value is never compared.
        String clone = request.getParameter("clone");
        new FastAccessLocal();
        
        // retVal only tells whether the gateway row was found; the certificate lists are built
        // either way.
        retVal = show(pkid, form);

        // set copy pkid if duplicate.
        if (clone != null) {
            // With any clone parameter the source key is kept as copyPkid.
            // getAvailableCertificateList falls back to copyPkid when it is called with a null
            // key.
            form.setCopyPkid(pkid);
        }

        // get all possible certificates.
        form.setAvailablecertificatelist(getAvailableCertificateList(baseForm, pkid));

        // get active certificates members.
        getCertificateLists(form, pkid);

        return retVal;
    }

    /**
     * Read the existing VPN gateway record into the form.
     * 
     * @throws Exception
     */
    private boolean show(String pkid, VpnGatewayForm form) throws Exception {
        // Returns false and leaves the form unchanged when no row has that pkid. Otherwise it
        // copies pkid, name, description and url into the form. Read errors are logged at debug
        // level and rethrown.
        ItemObj rp;

        try {

            rp = new ItemObj(form.getPrimaryTable());
            if (LOG.isDebugEnabled()) {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            if (!rp.retrieve("pkid", pkid)) {
                return false;
            } else {
                form.setPkid(rp.getStringVal("pkid"));
                form.setName(rp.getStringVal("name"));
                form.setDescription(rp.getStringVal("description"));
                form.setUrl(rp.getStringVal("url"));
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }
        return true;
    }

    /**
     * Get active certificate list.
     */
    private void getCertificateLists(VpnGatewayForm form, String pkid) throws Exception {
        ArrayList selectedList;

        // get active certificates members.
        if (pkid != null && pkid.length() > 0) {
            selectedList = getSelectedCertificateList(pkid);
            form.setTotalSelectedCertificates(selectedList.size());

            form.setSelectedcertificatelist(selectedList);
        }
    }

    /**
     * get the selected certificate list.
     */
    private ArrayList getSelectedCertificateList(String pkid) throws Exception {

        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null;

        // Certificates whose pkid appears in the map under this gateway, with the four columns
        // getOptList reads.
        sql.append("select subjectname, issuername, SerialNumber, pkid ").append(" from certificate  ").append(
            " where pkid in (SELECT fkcertificate FROM vpngatewaycertificatemap").append(" where fkvpngateway ='").append(escapeSql(pkid)).append("')");

        String sqlstr = sql.toString();

        try {
            selectedList = getOptList(sqlstr);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading selected certificates. " + e);
            }
            throw e;
        }

        return selectedList;
    }

    /**
     * create all possible certificate list.
     */
    private ArrayList getAvailableCertificateList(BaseItemForm baseForm, String pkid) throws Exception {
        StringBuffer sql = new StringBuffer(256);
        ArrayList availableList = null;

        VpnGatewayForm form = (VpnGatewayForm)baseForm;

        // A null key falls back to the clone source kept by select, so a copy offers the same
        // available certificates as its source.
        if (pkid == null) {
            pkid = form.getCopyPkid();
        }

        // Limits the list to certificates linked to the certificate service named Phone-VPN-trust
        // and excludes those already mapped to the gateway. For the same key, a certificate
        // therefore appears in at most one of the two lists.
        sql.append("SELECT A.SUBJECTNAME, A.ISSUERNAME, A.SERIALNUMBER, A.PKID ")
            .append(" FROM CERTIFICATE A, CERTIFICATESERVICECERTIFICATEMAP B, TYPECERTIFICATESERVICE C ").append(
                " WHERE A.PKID=B.FKCERTIFICATE AND B.TKCERTIFICATESERVICE=C.ENUM AND C.NAME='Phone-VPN-trust' AND ").append(
                " A.PKID NOT IN (SELECT FKCERTIFICATE FROM VPNGATEWAYCERTIFICATEMAP ").append(" WHERE FKVPNGATEWAY = '").append(escapeSql(pkid)).append(
                "')");

        String sqlstr = sql.toString();

        LOG.debug("sqlstr - " + sqlstr);

        try {
            availableList = getOptList(sqlstr);

        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading available certificates. " + e);
            }
            throw e;
        }

        return availableList;
    }

    /**
     * Build select options for the certificates returned by the query.
     * 
     * @return List
     * @throws Exception
     */
    public static final ArrayList getOptList(String sql) throws Exception {

        // Each result row becomes one option, in query order. The value is the certificate pkid
        // and the text comes from formatTextField.
        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();

        try {
            rpList.selectCustom(sql.toString());

            GenericItemObj item = null;
            SelectOption rp = null;

            while (!rpList.isEOF()) {
                item = rpList.getCurrentItem();

                rp = new SelectOption();
                rp.setText(
                    formatTextField(
                        DbRelatedUtil.getColumnValueAsString(item, "subjectname"),
                        DbRelatedUtil.getColumnValueAsString(item, "issuername"),
                        DbRelatedUtil.getColumnValueAsString(item, "serialnumber")));
                rp.setVal(DbRelatedUtil.getColumnValueAsString(item, "pkid"));
                ls.add(rp);

                rpList.moveNext();
            }

        } catch (Exception e) {
            LOG.debug("Caught exception: " + e);
            throw e;
        }

        return ls;
    }

    /**
     * create a formatted text fields.
     */
    private static String formatTextField(String subjectName, String issuerName, String serialNumber) {
        StringBuffer outStr = new StringBuffer();
        StringBuffer serialStr = new StringBuffer();
        int j = 0;
        // Walks the serial one character at a time and appends a colon after every second
        // character unless it is the last. The loop runs once more with i equal to the length.
        // Example: A1B2C3 gives A1:B2:C3, ABC gives AB:C, and an empty serial gives an empty
        // string.
        for (int i = 0; i <= serialNumber.length();) {

            // Once j reaches the length it stays there, so the extra pass takes substring(length,
            // length), which is empty rather than out of range.
            if (j < serialNumber.length()) {
                j = i + 1;
            }
            serialStr.append(serialNumber.substring(i, j));
            if ((i + 1) % 2 == 0 && (i + 1) < serialNumber.length()) {
                serialStr.append(":");
            }
            i++;
        }
        // Produces text such as "SUBJECT: cn ISSUER: ca S/N: A1:B2:C3".
        outStr.append("SUBJECT: ").append(subjectName).append(" ISSUER: ").append(issuerName).append(" S/N: ").append(serialStr);

        return outStr.toString();
    }

    /**
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
     */
    @Override
    public void insert() throws Exception {
        // The GUID is set before doUpdate, so the gateway row and its map rows inserted in the
        // same transaction share this id.
        m_form.setPkid(new RandomGUID(false).toString());

        doUpdate(true);
    }

    /**
     * 
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
     */
    @Override
    public void update() throws Exception {
        doUpdate(false);
    }

    /**
     * perform an update or an insert
     * 
     * @param isNew
     * @throws Exception
     */
    protected void doUpdate(boolean isNew) throws Exception {
        VpnGatewayForm form = (VpnGatewayForm)m_form;
        String sqlVPNGw = "";
        // Built up front for both paths but executed only on update.
        String sqlDeleteMembers = "DELETE FROM " + VpnGatewayFormHandler.VPN_GATEWAY_CERTIFICATE_MAP_TABLE_NAME;
        sqlDeleteMembers = sqlDeleteMembers + " WHERE fkvpngateway ='" + escapeSql(form.getPkid()) + "'";

        LOG.debug("sqlDeleteMembers - " + sqlDeleteMembers);

        if (isNew) {
            sqlVPNGw = buildSQLForInsertVPNGateway();
        } else {
            sqlVPNGw = buildSQLForUpdateVPNGateway();
        }

        CCMConnector con = new CCMConnector();
        Statement st = null;
        PreparedStatement pstmt = null;

        try {
            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.createStatement();

            // One Statement runs both the gateway write and the bulk member delete.
            int rows = st.executeUpdate(sqlVPNGw);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // update members by first deleting all from map table.
            if (!isNew) {
                LOG.debug("Delete existing gateways: " + sqlDeleteMembers);
                rows = st.executeUpdate(sqlDeleteMembers);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");
            }

            String certificateList = form.getMemberList();

            // With a null member list an update ends with no map rows for the gateway, since the
            // delete above has already run.
            if (certificateList != null) {
                pstmt =
                    con
                        .prepareStatement("INSERT INTO vpngatewaycertificatemap (pkid, fkvpngateway, fkcertificate) "
                            + " VALUES (?,?,?)");

                // The gateway id is bound once. A PreparedStatement keeps parameter values between
                // executions, so only the row id and the certificate id change for each insert.
                pstmt.setString(2, form.getPkid());

                String[] members = certificateList.split(";");
                for (int i = 0; i < members.length; i++) {
                    pstmt.setString(1, new RandomGUID(false).toString());
                    pstmt.setString(3, members[i]);

                    LOG.debug("Insert new vpngatewaycertificatemap");
                    rows = pstmt.executeUpdate();
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                }
            }

            LOG.debug("commit transaction.");
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // After rollback both option lists on the form are rebuilt from the database, so they
            // show the stored state rather than the rejected edit. The exception is then rethrown.
            con.rollbackTransaction();
            con.close();

            // reload the certificate lists.
            form.setAvailablecertificatelist(getAvailableCertificateList(m_form, form.getPkid()));
            getCertificateLists(form, form.getPkid());

            throw e;
        } finally {
            con.close();
        }
    }

    /**
     * Build the insert statement for the VPN gateway.
     * 
     * @return the SQL statement
     */
    private String buildSQLForInsertVPNGateway() {
        VpnGatewayForm form = (VpnGatewayForm)m_form;
        String sql = "";

        StringBuffer sb = new StringBuffer(512);

        sb.append("INSERT INTO ");
        sb.append(TABLE_NAME);
        // The column order here must match the order in which the values are appended below.
        sb.append(" (pkid,name,description,url");

        sb.append(") VALUES ('");
        // Each value is escaped and then wrapped in single quotes.
        sb.append(escapeSql(form.getPkid()));
        sb.append("','");
        sb.append(escapeSql(form.getName()));
        sb.append("','");
        sb.append(escapeSql(form.getDescription()));
        sb.append("','");
        sb.append(escapeSql(form.getUrl()));
        sb.append("')");

        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }

    /**
     * Build the update statement for the VPN gateway.
     * 
     * @return the SQL statement
     */
    private String buildSQLForUpdateVPNGateway() {
        VpnGatewayForm form = (VpnGatewayForm)m_form;

        String sql = "";

        StringBuffer sb = new StringBuffer(512);

        sb.append("UPDATE ");
        sb.append(TABLE_NAME);
        sb.append(" SET ");
        sb.append("name='");
        sb.append(escapeSql(form.getName()));
        sb.append("', ");
        sb.append("description='");
        sb.append(escapeSql(form.getDescription()));
        sb.append("', ");
        sb.append("url='");
        sb.append(escapeSql(form.getUrl()));
        sb.append("'");
        // Only the row whose pkid matches the form is changed; pkid itself is never rewritten.
        sb.append(" WHERE pkid='");
        sb.append(escapeSql(form.getPkid()));
        sb.append("'");

        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);
        return sql;
    }

    /**
     * Delete the information from Table vpnGateway.
     * 
     * @throws Exception
     * @return the number of affected rows
     */
    @Override
    public int delete() throws Exception {
        int rows = 0;
        VpnGatewayForm form = (VpnGatewayForm)m_form;

        boolean exceptionOccurred = false;
        // Map rows that reference the gateway are removed in this method's own transaction and
        // committed before the inherited delete runs.
        String sqlDeleteMembers = "DELETE FROM " + VpnGatewayFormHandler.VPN_GATEWAY_CERTIFICATE_MAP_TABLE_NAME;

        sqlDeleteMembers = sqlDeleteMembers + " WHERE fkvpngateway ='" + escapeSql(form.getPkid()) + "'";

        LOG.debug("sqlDeleteMembers - " + sqlDeleteMembers);

        CCMConnector con = new CCMConnector();

        Statement st = null;

        try {
            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.createStatement();

            // delete all members from the map table.
            LOG.debug("Delete existing certificates: " + sqlDeleteMembers);
            rows = st.executeUpdate(sqlDeleteMembers);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            LOG.debug("commit transaction.");
            con.commitTransaction();

        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            exceptionOccurred = true;

            throw e;
        } finally {
            con.close();
        }

        // The flag is set only in the catch block, which rethrows, so reaching here means the map
        // deletion committed. The inherited delete's count then replaces the map-row count as the
        // return value.
        if (!exceptionOccurred) {
            rows = super.delete();
        }

        return rows;
    }

    /**
     * Double single quotes so the value can be used inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Null passes through as null. Otherwise each single quote is doubled, so O'Brien becomes
        // O''Brien inside the quoted literals built in this class.
        return value == null ? null : value.replace("'", "''");
    }
}
