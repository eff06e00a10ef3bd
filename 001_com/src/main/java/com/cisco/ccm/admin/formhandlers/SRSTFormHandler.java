/*
 * Loads, creates and saves SRST records, and fetches a certificate from the SRST host when a
 * record is marked secure. select fills the form for editing or cloning. insert and update both
 * pass through doUpdate, which builds the SQL from the form and runs it.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SRSTForm;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.security.SRSTCTLClient.SRSTCTLClient;
import com.cisco.ccm.security.SRSTCTLClient.SRSTCertificate;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SRSTFormHandler extends BaseFormHandler {
    private static final Log       LOG                = LogFactory.getLog(SRSTFormHandler.class);

    public SRSTFormHandler(SRSTForm form) { 
        super(form); 
    }

    public boolean select(HttpServletRequest request, BaseItemForm baseForm,
            String mappingParam) throws Exception 
    {
        boolean retVal = false;
        SRSTForm form = (SRSTForm)baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");
        retVal = form.populate(pkid);
        fillDefaultsForSecureFields(request);
        // IssecureOrg keeps the secure flag as loaded, as "1" or "0", and is set only when
        // populate succeeds.
        if(retVal)
        {
            if(form.getIssecure())
            {
                form.setIssecureOrg("1");
            }
            else
            {
                form.setIssecureOrg("0");
            }
        }
        // This runs after IssecureOrg is set, so the loaded value stays recorded while a clone
        // starts out non-secure.
        if(clone != null)
        {
            form.setIssecure(false);
        }
        return retVal;
    } 

    public final void update() throws Exception
    {
        doUpdate(false);
    }

    public void insert() throws Exception
    {
        // The new GUID is set before doUpdate so that the insert string built from the form
        // carries the key.
        m_form.setPkid(new RandomGUID(false).toString());
        doUpdate(true);
    }

    protected void doUpdate(boolean isNew) throws AdminException, Exception {
        SRSTForm form = (SRSTForm)m_form;
        boolean certStatus = true;
        vf.setTable(form.getPrimaryTable());
        inputMap = getInput(form);
        if(form.getIssecure())
        {
            // Any failure here, including a non-numeric provider port rejected by parseInt, marks
            // the record non-secure with an empty certificate instead of aborting the save.
            try
            {
                SRSTCTLClient srstctlclient = SRSTCTLClient.getInstance();            
                SRSTCertificate srstcert = srstctlclient.getSRSTCertificate(form.getIpaddr1(), Integer.parseInt(form.getCertificateproviderport()));
                inputMap.put("certificate", srstcert.base64Certificate());
            }
            catch(Exception e)
            {
                certStatus = false;
                inputMap.put("Issecure", 0);
                form.setIssecure(Boolean.FALSE);
                inputMap.put("certificate", "");
                LOG.error(e.getMessage(), e);
                LOG.error("retrieval of certificate failed, set the is secured flag to false");
            }
        }
        else
        {
            inputMap.put("certificate", "");
        }
        String sql = null;
        if (isNew){
            sql = vf.buildInsertString(inputMap);
        }
        else{
            sql = vf.buildUpdateString(inputMap);
        }
        super.executeUpdate(sql);
        // The error is raised only after the row is written, so the record is saved as non-secure
        // and the user still learns that the certificate fetch failed.
        if(!certStatus)
        {
            throw new AdminException(TypeAdminError.ADMIN_ERROR_NO_SRST_CERT); 
        }
    }
}
