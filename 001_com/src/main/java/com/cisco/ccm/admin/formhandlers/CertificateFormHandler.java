package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CertificateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.dbl.ItemObj;

import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for editing a certificate row, its process node address map and its selected trust
 * roles and services.
 */
public class CertificateFormHandler extends BaseFormHandler 
{
    private static final Log LOG = LogFactory.getLog(CertificateFormHandler.class);
    public static final String TABLE_NAME = "certificate";
    /**
     * One row per certificate is expected here; only the first match from retrieve is shown.
     */
    private String MAP_TABLE_NAME = "certificateprocessnodemap";
    /**
     * Constructor
     * @param form
     */
    public CertificateFormHandler(CertificateForm form) 
    {
        super(form);
    }

    /**
     * Retrieve certificate record from the database.
     * @param request
     * @param baseForm
     * @param mappingParam
     * @throws Exception 
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception 
    {
        boolean retVal = false;
        CertificateForm form = (CertificateForm) baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");

        //always run edit mode
        retVal = this.show(pkid, form);
        // The role and service lists are loaded even when show returns false for an unknown pkid.
        form.setSelectedrolelist(this.getSelectedRoleList(baseForm,pkid));
        form.setSelectedservicelist(this.getSelectedServiceList(baseForm,pkid));
        return retVal;
    }

    /**
     * Description: Retrieve certificate (for update)
     *
     * @return Boolean true if pkid exists.
     * @throws Exception
     */
    private boolean show(String pkid, CertificateForm form) throws Exception 
    {
        try 
        {
            ItemObj rp = new ItemObj(form.getPrimaryTable());

            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }
            if (!rp.retrieve("pkid", pkid))
            {
                return false;
            }
            form.setPkid(rp.getStringVal("pkid"));
            form.setSubjectname(rp.getStringVal("subjectname"));
            form.setIssuername(rp.getStringVal("issuername"));
            form.setSerialnumber(CertificateFormHandler.formatTextField(rp.getStringVal("serialnumber"))); //colon separated value for DISPLAY only
            if (!rp.isNumericNull("timetolive")) 
            {
                // The stored time to live is in minutes and shown in whole hours with the
                // remainder dropped, for example 150 becomes 2.
                Long ttlInHr = Long.valueOf(rp.getLongVal("timetolive")) / 60;                     
                form.setTimetolive(ttlInHr.toString());
            } 
            else 
            {
                form.setTimetolive("");
            }
            //get certificate to process node name table
            //this table should have only one row with fkcertificate being this certificate id
            rp = new ItemObj(MAP_TABLE_NAME);
            if (rp.retrieve("fkcertificate", pkid) ) 
            {
                form.setIpv4address(rp.getStringVal("ipv4address"));
                form.setIpv6address(rp.getStringVal("ipv6address"));
            }
        }
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("Error occurred while reading " + form.getPrimaryTable() + " from database. ", e);
            }
            throw e;
        }

        return true;
    }

    /**
     * Description: Retrieve selected rolelist from certificatetrustrolemap
     *
     * @return list of the selected trust roles
     * @throws Exception
     */
    private ArrayList getSelectedRoleList(BaseItemForm baseForm, String pkid) throws Exception 
    {
        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null;
        // Selects trust role types mapped to this certificate; the subquery means duplicate map
        // rows yield one option each.
        sql.append("select enum, name ").append(" from typetrustrole  ").append(" where enum in (SELECT tktrustrole FROM certificatetrustrolemap ").append(" where fkcertificate = '").append(quoteLiteral(pkid)).append("')");
        String sqlstr = sql.toString();

        try 
        {
            selectedList = DropDownListDBCollection.getOptList(sqlstr, "enum", "name");
            return selectedList;
        }
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("Error occurred while reading selected roles. " + e);
            }
            throw e;
        }
    }

    /**
     * Description: Retrieve selected servicelist from certificateservicecertificatemap
     *
     * @return list of the selected certificate services
     * @throws Exception
     */
    private ArrayList getSelectedServiceList(BaseItemForm baseForm, String pkid) throws Exception 
    {
        StringBuffer sql = new StringBuffer(256);
        ArrayList selectedList = null;
        // distinct removes duplicate service entries when the map holds the same service more than
        // once.
        sql.append("select distinct s.enum, s.name ").
        append(" from typecertificateservice s, certificateservicecertificatemap m ").
        append(" where s.enum = m.tkCertificateService ").
        append(" and m.fkcertificate = '").append(quoteLiteral(pkid)).append("'");

        String sqlstr = sql.toString();

        try 
        {
            selectedList = DropDownListDBCollection.getOptList(sqlstr, "enum", "name");
            return selectedList;
        }
        catch (Exception e) 
        {
            if (LOG.isDebugEnabled()) 
            {
                LOG.debug("Error occurred while reading selected roles. " + e);
            }
            throw e;
        }
    }

    /**
     * Doubles single quotes so the value can be placed inside an SQL string literal.
     */
    private static String quoteLiteral(String value)
    {
        return (value == null) ? null : value.replace("'", "''");
    }

    /** takes the serial (fingerprint) value and
        * formats it as a colon separated value string (ab:cd:e0:...)
        */
    private static String formatTextField(String serialNumber) 
    {
        StringBuffer serialStr = new StringBuffer();
        int i, j = 0;
        // The loop runs length+1 times; on the last pass j already equals length, so
        // substring(length, length) appends nothing. Example: "abcde" gives "ab:cd:e".
        for (i = 0; i <= serialNumber.length(); i++) 
        {
            // A null serial number throws a NullPointerException at the loop test.
            if (j < serialNumber.length()) 
            {
                j = i + 1;
            }
            serialStr.append(serialNumber.substring(i, j));
            //after every second character, unless it is the last one, add ":"
            if ((i + 1) % 2 == 0 && i + 1 < serialNumber.length()) 
            {
                serialStr.append(":");
            }
        }
        return serialStr.toString();
    }

    /**
     * Update a certificate record to the database
     * @throws Exception
     */
    public void update() throws Exception 
    {
        this.doUpdate(false);
    }

    /**
     * Update certificate 
     * @param isNew
     * @throws Exception
     */
    protected void doUpdate(boolean isNew) throws Exception 
    {
        String sqlCertificate = "";

        if (!isNew) 
        {
            sqlCertificate = buildSQLForUpdateCertificate();
        }

        CCMConnector con = new CCMConnector();
        Statement st = null;

        try 
        {
            con.beginTransaction();
            LOG.debug("creating statement");
            st = con.createStatement();
            int rows = st.executeUpdate(sqlCertificate);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } 
        catch (Exception e) 
        {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            //Rethrow the exception
            throw e;
        }
        finally 
        {
            con.close();
        }
    }   

    private String buildSQLForUpdateCertificate() 
    {
        CertificateForm form = (CertificateForm) m_form;
        String sql = "";
        // Convert ttl to minutes
        StringBuffer sb = new StringBuffer(512);
        // The 1L initial value is never written; it is replaced before use or unused when the
        // field is null.
        Long ttlInMin = 1L;
        sb.append("UPDATE ");
        sb.append(CertificateFormHandler.TABLE_NAME);
        sb.append(" SET ");

        if (form.getTimetolive() != null && form.getTimetolive().length() > 0) 
        {
            // Hours from the form become minutes, for example "2" is stored as 120; a non-numeric
            // value throws NumberFormatException.
            ttlInMin = Long.parseLong(form.getTimetolive()) * 60L;
            sb.append("timetolive=");
            sb.append(ttlInMin);
        } 
        else 
        {
            sb.append("timetolive=null");
        }

        sb.append(" WHERE pkid='");

        // form was already dereferenced above, so this check never skips the pkid.
        if (form != null) 
        {
            sb.append(quoteLiteral(form.getPkid()));
        }

        sb.append("'");
        sql = sb.toString();
        LOG.debug("SQL statement: " + sql);

        return sql;
    }
}
