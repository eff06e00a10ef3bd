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

public class SRSTFormHandler extends BaseFormHandler
{
	private static final Log LOG = LogFactory.getLog(SRSTFormHandler.class);

	public SRSTFormHandler(SRSTForm form)
    {
        super(form);
    }

	/**
     * Select and populate the form with the data
     * from the database.  This is where SRST table is loaded from DB to the form instance.
     * @param request The HttpServletRequest objcet
     * @param baseForm The BaseForm object
     * @param mappingParam The mapping parameter of the form for redirecting to different forward
     * @return boolean [true|false] true: select suceeded; false: select failed
     * @exception Exception 
     */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		boolean retVal = false;
        SRSTForm form = (SRSTForm) baseForm;
        String pkid = request.getParameter("key");
        String clone = request.getParameter("clone");
		retVal = form.populate (pkid);
		if (retVal) {
			// IssecureOrg records the secure flag as loaded, "1" or "0", before any edit.
			if (form.getIssecure()) {
				form.setIssecureOrg("1");
			}
			else {
				form.setIssecureOrg("0");
			}
		}
		// A clone starts as non-secure, since the certificate belongs to the source record.
		if (clone != null) { // reset isSecure = False
			form.setIssecure(false);
		}
        return retVal;
	}

	@Override
	public final void update() throws Exception
	{
        doUpdate (false);
	}

	@Override
	public void insert() throws Exception
	{
        m_form.setPkid(new RandomGUID(false).toString());
		doUpdate (true);
	}

    protected void doUpdate (boolean isNew) throws AdminException, Exception
    {
		SRSTForm form = (SRSTForm) m_form;
		boolean certStatus = true;
		vf.setTable(form.getPrimaryTable());
		inputMap = getInput(form);
		// A secure SRST needs its certificate fetched from the first IP address on the provider
		// port. A non-numeric port throws NumberFormatException, which the catch handles like any
		// other fetch failure.
		if (form.getIssecure()) {
			try {
				SRSTCTLClient srstctlclient = SRSTCTLClient.getInstance();
				SRSTCertificate srstcert = srstctlclient.getSRSTCertificate (form.getIpaddr1(), Integer.parseInt(form.getCertificateproviderport()));
				inputMap.put("certificate", srstcert.base64Certificate());
			}
			catch(Exception e) {
		    	// The record is still saved as non-secure with no certificate, and the error is
		    	// raised only after the write, so the user sees it while the data is kept.
		    	certStatus = false;
				inputMap.put("Issecure", new Integer(0)); //reset the isSecure flag to false
				form.setIssecure(Boolean.FALSE);
				inputMap.put("certificate", "");
				LOG.error(e.getMessage());
        		LOG.error ("retrieval of certificate failed, set the is secured flag to false");
			}
		}
		else {
			inputMap.put("certificate", "");
		}

		String sql = null;

		if (isNew) {
			sql = vf.buildInsertString(inputMap);
		}
		else {
			sql = vf.buildUpdateString(inputMap);
		}

		super.executeUpdate (sql);

		if (!certStatus) {
			throw new AdminException((int) TypeAdminError.ADMIN_ERROR_NO_SRST_CERT);
		}
	}
}
