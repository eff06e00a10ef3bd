/*
 * Shows an SRST entry together with the certificate fetched from its address and certificate
 * provider port. select populates the form and reads the stored address, port and saved
 * certificate for the pkid. It then fetches the certificate through the shared SRSTCTLClient
 * instance and copies its issuer, subject, fingerprint and base64 text onto the form. Insert and
 * update both hand off to the base class update.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SRSTCertificateForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.security.SRSTCTLClient.SRSTCTLClient;
import com.cisco.ccm.security.SRSTCTLClient.SRSTCertificate;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SRSTCertificateFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(SRSTCertificateFormHandler.class);


    public SRSTCertificateFormHandler(SRSTCertificateForm form) {
        super(form);
    }


    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
            throws Exception {

        boolean retVal = false;
        SRSTCertificateForm form = (SRSTCertificateForm) baseForm;

        String pkid = request.getParameter("key");

        retVal = form.populate(pkid);
        CCMConnector con = null;
        // The pkid is placed in the query with single quotes doubled, so a quote inside the key
        // stays part of the string literal.
        String sql = "SELECT ipaddr1, certificateproviderport, certificate FROM srst WHERE pkid = '"
                + (pkid == null ? null : pkid.replace("'", "''")) + "'";
        try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sql);
            // Only the first row is used; with no row the certificate fields keep what populate
            // set, and only an info line is logged.
            if (rs.next()) {
                SRSTCTLClient srstctlclient = SRSTCTLClient.getInstance();
                SRSTCertificate srstcert = srstctlclient.getSRSTCertificate(rs.getString("ipaddr1"),
                        rs.getInt("certificateproviderport"));
                form.setIssuername(srstcert.issuerName());
                form.setSubjectname(srstcert.subjectName());
                form.setFingerprint(srstcert.fingerPrint());
                form.setCertificate(srstcert.base64Certificate());
                // Trusted becomes "true" only when a non-empty saved certificate equals the
                // fetched one, ignoring case; otherwise the value set by populate stays.
                if (rs.getString("certificate") != null && rs.getString("certificate").length() > 0) {
                    if (rs.getString("certificate").equalsIgnoreCase(form.getCertificate())) {
                        form.setTrusted("true");
                    }
                }
            } else {
                 LOG.info("no SRST record found for pkid " + pkid);
            }
        } catch (Exception e) {
            // The error is logged and rethrown, so select fails instead of returning the form; the
            // connection is still closed in finally.
            LOG.error(e.getMessage());
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return retVal;
    }


    @Override
    public final void insert() throws Exception {
        super.update();
    }

    @Override
    public final void update() throws Exception {
        super.update();
    }

}
