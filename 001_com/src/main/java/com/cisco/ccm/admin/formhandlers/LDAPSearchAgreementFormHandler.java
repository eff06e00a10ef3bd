/*
 * Reads and saves the directory search agreement and its attribute mappings. select runs the base
 * select and copies the agreement table's rows into the form, where the last row read wins. It
 * then masks a non-empty password and calls showServerDetails, which puts the host, port and
 * protocol of up to three referenced services into a request attribute. update, which insert
 * simply calls, writes either the full configuration or just the enable flag, with no WHERE
 * clause, and then updateAttrs inserts or updates each non-empty attribute rule, all in one
 * transaction. To choose which form value becomes the stored password, update compares the
 * submitted password with the hidden copy set in select.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LDAPSearchAgreementForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LDAPSearchAgreementFormHandler extends BaseFormHandler
{

    /**
     * Has no WHERE clause, so it sets the flag on every row of the table.
     */
    private static final String UPDATE_CONFIG_ENABLEDIR = "UPDATE ldapsearchagreement set enabledirectorysearch=?";
    /**
     * Its twelve placeholders are bound in this order in update, with the password last; there is
     * no WHERE clause, so every row is rewritten.
     */
    private static final String UPDATE_CONFIG_PSW = "UPDATE ldapsearchagreement set distinguishedname=?, usersearchbase1=?, usersearchbase2=?, usersearchbase3=?, fkldapfilter_user=?, fkldapfilter_group=?, fkucservice_primary=?, fkucservice_secondary=?, fkucservice_tertiary=?, enabledirectorysearch=?, enablerecursivesearch=?, password=?";
    /**
     * Reads every row of the agreement table without a filter; select copies each one into the
     * form in turn.
     */
    protected String SELECT_QUERY = "SELECT pkid,distinguishedname,password,usersearchbase1,usersearchbase2,usersearchbase3,fkldapfilter_user,fkldapfilter_group,fkucservice_primary,fkucservice_secondary,fkucservice_tertiary,enabledirectorysearch,enablerecursivesearch" +
    " FROM ldapsearchagreement";

    /**
     * Joins a service to the name of its connect protocol through the enum column; the single "?"
     * is the service's pkid.
     */
    protected String SELECT_SERVER_QUERY = "SELECT u.hostnameorip, u.port, p.name "
        + "FROM UCService u, TypeConnectProtocol p "
        + "WHERE u.tkconnectprotocol = p.enum "
        + "AND u.pkid = ?";

    private static final Log LOG = LogFactory.getLog(LDAPSearchAgreementFormHandler.class);
    private static final String TABLE_NAME = "LDAPSearchAgreement";

    /**
     * Finds the existing mapping for an agreement and an attribute type; updateAttrs uses the
     * result to choose between UPDATE_ATTRIBUTE and INSERT_ATTR.
     */
    private static final String SELECT_ATTRIBUTE = "SELECT pkid FROM ldapsearchattribute WHERE fkldapsearchagreement = ? AND tkldapserverattr = ?";
    private static final String UPDATE_ATTRIBUTE = "update ldapsearchattribute set dirobjectclassattrname= ? where fkldapsearchagreement = ? and  tkldapserverattr = ?";
    private static final String INSERT_ATTR =
        "INSERT INTO LdapSearchAttribute (pkid, fkldapsearchagreement, tkldapserverattr, dirobjectclassattrname) values (?, ?, ?, ?)";

    public LDAPSearchAgreementFormHandler(LDAPSearchAgreementForm form) {
        super(form);
    }

    /*
     * selects ldapsearch agreement and shows it on gui
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {

        boolean retVal = false;
        // The base result is ignored: once no exception occurs, select returns true even when the
        // table is empty.
        super.select(_request, _baseForm, mappingParam);
        LDAPSearchAgreementForm ldapSearchAgreementForm = (LDAPSearchAgreementForm) _baseForm;
        CCMConnector con = new CCMConnector();
        try {
        PreparedStatement selectProcess = con.prepareStatement(SELECT_QUERY);
        ResultSet rs = selectProcess.executeQuery();
            // Each row overwrites the form fields, so with several rows the last one read is
            // shown; with no rows the form keeps whatever the base select set.
            while (rs.next()) {
                ldapSearchAgreementForm.setPkid(rs.getString("pkid"));
                ldapSearchAgreementForm.setDistinguishedName(rs.getString("distinguishedname"));
                ldapSearchAgreementForm.setPassword(rs.getString("password"));
                ldapSearchAgreementForm.setUserSearchBase1(rs.getString("usersearchbase1"));
                ldapSearchAgreementForm.setUserSearchBase2(rs.getString("usersearchbase2"));
                ldapSearchAgreementForm.setUserSearchBase3(rs.getString("usersearchbase3"));
                ldapSearchAgreementForm.setFkLDAPFilter_User(rs.getString("fkldapfilter_user"));
                ldapSearchAgreementForm.setFkLDAPFilter_Group(rs.getString("fkldapfilter_group"));
                ldapSearchAgreementForm.setFkUCService_Primary(rs.getString("fkucservice_primary"));
                ldapSearchAgreementForm.setFkUCService_Secondary(rs.getString("fkucservice_secondary"));
                ldapSearchAgreementForm.setFkUCService_Tertiary(rs.getString("fkucservice_tertiary"));
                ldapSearchAgreementForm.setEnableDirectorySearch(rs.getBoolean("enabledirectorysearch"));
                ldapSearchAgreementForm.setEnableRecursiveSearch(rs.getBoolean("enablerecursivesearch"));
            }
        } finally {
            con.close();
        }
            // A non-empty stored password is replaced by a fixed run of asterisks, which is copied
            // to the confirm field; the hidden field then gets the mask, or the null or empty
            // value as it was.
            if((ldapSearchAgreementForm.getPassword()!=null)&&(ldapSearchAgreementForm.getPassword().length()>0))
               {
                   ldapSearchAgreementForm.setPassword("****************************************");
                   ldapSearchAgreementForm.setConfirmPassword(ldapSearchAgreementForm.getPassword());
               }
                // Because the hidden copy holds the mask, update can tell an untouched password
                // field from a newly typed one.
                ldapSearchAgreementForm.setPasswordHidden(ldapSearchAgreementForm.getPassword());
                showServerDetails(_request, ldapSearchAgreementForm);
                retVal = true;
                return retVal;
   }

    /*
     * gets all the server details from table UCService and places the details in HashMap
     * which is eventually shown on JSP
     *
     */
    public void showServerDetails(HttpServletRequest _request, LDAPSearchAgreementForm ldapSearchAgreementForm) throws Exception{
        CCMConnector con = new CCMConnector();
        HashMap<String, String> dirDetails= new HashMap<String, String>();
        HashMap<String, String> dirInfo = new HashMap<String, String>();

        // Each set service reference is stored under "Primary", "Secondary" or "Tertiary"; these
        // keys become the prefixes of the names in the result map.
        if(ldapSearchAgreementForm.getFkUCService_Primary()!=null && ldapSearchAgreementForm.getFkUCService_Primary()!=""){
            dirInfo.put("Primary", ldapSearchAgreementForm.getFkUCService_Primary());
        }
        if(ldapSearchAgreementForm.getFkUCService_Secondary()!=null && ldapSearchAgreementForm.getFkUCService_Secondary()!=""){
            dirInfo.put("Secondary", ldapSearchAgreementForm.getFkUCService_Secondary());
        }
        if(ldapSearchAgreementForm.getFkUCService_Tertiary()!=null && ldapSearchAgreementForm.getFkUCService_Tertiary()!=""){
            dirInfo.put("Tertiary", ldapSearchAgreementForm.getFkUCService_Tertiary());
        }

        try {
        // One query is run per tier; HashMap order is unspecified, but each result goes under its
        // own tier key, so the order does not affect the map.
        for(Map.Entry<String, String> value : dirInfo.entrySet()) {
            PreparedStatement selectServer = con.prepareStatement(SELECT_SERVER_QUERY);
            selectServer.setString(1, value.getValue());
            ResultSet rs1 = selectServer.executeQuery();

            // Only the first matching row is used, and a reference with no matching service adds
            // nothing; for example, a primary match yields "PrimaryHost", "Primaryportnumber" and
            // "Primaryprotocol".
            if(rs1.next())
            {
                dirDetails.put(value.getKey()+"Host", rs1.getString("hostnameorip"));
                dirDetails.put(value.getKey()+"portnumber", rs1.getString("port"));
                dirDetails.put(value.getKey()+"protocol", rs1.getString("name"));
            }
        }
        } finally {
            con.close();
        }
        // The map is set as a request attribute even when it is empty.
        _request.setAttribute("dirDetailsMap", dirDetails);
    }

    /*
     * Generic update method, which updates ldapsearch agreement details
     */
    public void update() throws Exception
    {
        LDAPSearchAgreementForm f = (LDAPSearchAgreementForm)m_form;

            LOG.debug("in update()");

            CCMConnector con = new CCMConnector();

            try
            {
                con.beginTransaction();
                // A password that differs from the hidden mask counts as newly entered, and the
                // value from getEncPassword is stored; otherwise the confirm field's value is
                // kept. getPassword must not be null here.
                if(!f.getPassword().equals(f.getPasswordHidden()))
                {
                    f.setPassword(f.getEncPassword());
                }
                else
                {
                    f.setPassword(f.getConfirmPassword());
                }

                // Empty strings in the five reference fields become null, so those columns are
                // written as SQL NULL rather than "".
                if(f.getFkLDAPFilter_User()==null || f.getFkLDAPFilter_User().equals(""))
                    f.setFkLDAPFilter_User(null);
                if(f.getFkLDAPFilter_Group()==null || f.getFkLDAPFilter_Group().equals(""))
                    f.setFkLDAPFilter_Group(null);
                if(f.getFkUCService_Primary()==null || f.getFkUCService_Primary().equals(""))
                    f.setFkUCService_Primary(null);
                if(f.getFkUCService_Secondary()==null || f.getFkUCService_Secondary().equals(""))
                    f.setFkUCService_Secondary(null);
                if(f.getFkUCService_Tertiary()==null || f.getFkUCService_Tertiary().equals(""))
                    f.setFkUCService_Tertiary(null);

                //LDAP Search, and other fields should only be stored if enableldapdirectorysearch has been checked
                PreparedStatement pConfStmt;

                // When search is disabled, only the flag is written, and the other stored columns
                // keep their values.
                if( f.isEnableDirectorySearch())
                {
                pConfStmt = con.prepareStatement(UPDATE_CONFIG_PSW);
                pConfStmt.setString(1, f.getDistinguishedName());
                pConfStmt.setString(2, f.getUserSearchBase1());
                pConfStmt.setString(3, f.getUserSearchBase2());
                pConfStmt.setString(4, f.getUserSearchBase3());
                pConfStmt.setString(5, f.getFkLDAPFilter_User());
                pConfStmt.setString(6, f.getFkLDAPFilter_Group());
                pConfStmt.setString(7, f.getFkUCService_Primary());
                pConfStmt.setString(8, f.getFkUCService_Secondary());
                pConfStmt.setString(9, f.getFkUCService_Tertiary());
                // Bound from the flag tested above, so this branch always stores true.
                pConfStmt.setBoolean(10, f.isEnableDirectorySearch());
                pConfStmt.setBoolean(11, f.isEnableRecursiveSearch());
                pConfStmt.setString(12, f.getPassword());
                LOG.debug("update config " + pConfStmt.toString());

                } else
                {
                pConfStmt = con.prepareStatement(UPDATE_CONFIG_ENABLEDIR);
                pConfStmt.setBoolean(1, f.isEnableDirectorySearch());
                }
                pConfStmt.executeUpdate();

                // Attribute mappings are written even when search is disabled, in the same
                // transaction, so a failure there also undoes the configuration update.
                updateAttrs(con);

                con.commitTransaction();

            }
            catch(Exception e)
            {
                LOG.error("failed in update", e);
                // The rollback undoes both the configuration and the attribute writes before the
                // exception is passed on.
                con.rollbackTransaction();
                throw e;
            }
            finally
            {
                con.close();
            }
    }

    /**
     * Insert reuses update; the agreement statements there change only rows that already exist.
     */
    public void insert() throws Exception
    {
        update();
    }

    /*
     * This method updates ldapsearchattribute table in database to store dir attributes
     */

    private void updateAttrs(CCMConnector con) throws Exception
    {
        LDAPSearchAgreementForm f = (LDAPSearchAgreementForm)m_form;

        // All three statements are prepared once, reused for every rule with clearParameters, and
        // closed in the finally block.
        PreparedStatement selectAttrStmt = con.prepareStatement(SELECT_ATTRIBUTE);
        PreparedStatement updateAttrStmt = con.prepareStatement(UPDATE_ATTRIBUTE);
        PreparedStatement insertAttrStmt = con.prepareStatement(INSERT_ATTR);
        ResultSet rs = null;
        try
        {
            String pkid = f.getPkid();
            // Each rule supplies an attribute type (lval) and an attribute name (text); rules with
            // null or empty text are skipped, so their stored mapping is left unchanged.
            for(int i = 0; i < f.getRules().length; i++)
            {
                long key = f.getRules()[i].getLval();
                String value = f.getRules()[i].getText();

                if(value != null && value.length() > 0)
                {
                    selectAttrStmt.clearParameters();
                    selectAttrStmt.setString(1, pkid);
                    selectAttrStmt.setLong(2, key);

                    rs = selectAttrStmt.executeQuery();

                    // Inserts or updates by (agreement pkid, type): an existing row gets the new
                    // name, otherwise a row with a fresh GUID is inserted. For example, type 3
                    // with name "mail" and no existing row inserts (guid, pkid, 3, "mail").
                    if(rs.next())
                    {
                        updateAttrStmt.clearParameters();
                        updateAttrStmt.setString(1, value);
                        updateAttrStmt.setString(2, pkid);
                        updateAttrStmt.setLong(3, key);
                        LOG.debug("update attr for tkldapserverattr=" + key + ", fkdirectorypluginconfig=" + pkid + ", dirobjectclassattrname=" + value);
                        updateAttrStmt.executeUpdate();
                    }
                    else
                    {
                        insertAttrStmt.clearParameters();
                        insertAttrStmt.setString(1, new RandomGUID().toString());
                        insertAttrStmt.setString(2, pkid);
                        insertAttrStmt.setLong(3, key);
                        insertAttrStmt.setString(4, value);
                        LOG.debug("insert attr for tkldapserverattr=" + key + ", fkdirectorypluginconfig=" + pkid + ", dirobjectclassattrname=" + value);
                        insertAttrStmt.executeUpdate();
                    }
                    // The result set is closed on each pass, since the next rule reruns the
                    // select.
                    rs.close();
                }
            }
        }
        finally
        {
            if(updateAttrStmt != null) updateAttrStmt.close();
            if(insertAttrStmt != null) insertAttrStmt.close();
            if(selectAttrStmt != null) selectAttrStmt.close();
        }
    }
}
