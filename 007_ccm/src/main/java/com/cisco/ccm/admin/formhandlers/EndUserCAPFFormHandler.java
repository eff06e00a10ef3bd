package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.EndUserCAPFForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles end user CAPF forms, setting the certificate status from the requested operation before
 * each save.
 */
public class EndUserCAPFFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(EndUserCAPFFormHandler.class);

    /**
     * Constructs a Form Handler
     */
    public EndUserCAPFFormHandler(EndUserCAPFForm _form) {
        super(_form);
    }
    
    /*
     *  (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#insert()
     */
    public final void insert() throws Exception {
        // The status must be set before the base insert, which writes the form's values.
        handleCertificateStatus();
        super.insert();
    }

    /*
     *  (non-Javadoc)
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update()
     */
    public final void update() throws Exception {
        // Same ordering as insert: the status is computed first, then the base update saves it.
        handleCertificateStatus();
        super.update();
    }

    /**
     * Sets the certificate status of the form according to the requested certificate operation.
     * @throws Exception
     */
    private final void handleCertificateStatus() throws Exception {
    	EndUserCAPFForm form = (EndUserCAPFForm)m_form;

        // Only an operation other than "1" gets scheduled
        if (form.getTkCertificateOperation() == null || "1".equals(form.getTkCertificateOperation())) {
            LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_NONE]");
    		form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
        }
        else {
    		LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_SCHEDULE]");
        	form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_SCHEDULE));
        }
    }
    
    /**
     * Does a database lookup and populates myForm with the info fetched from the DB
     */
    public final boolean select(HttpServletRequest request, BaseItemForm form, String systemVersion) throws Exception {
        EndUserCAPFForm myForm = (EndUserCAPFForm)form;
        // The base select fills the form first, so fkEndUser is available for the lookup below.
        boolean stat = super.select(request, form, systemVersion);
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer();
        // Quotes are doubled so the value stays inside the SQL literal
        sb.append("select userid from enduser where pkid ='").append(String.valueOf(myForm.getFkEndUser()).replace("'", "''")).append("'");
        list.selectCustom(sb.toString());
        // If no row matches, userid stays unchanged and the base select's result is still
        // returned.
        if(!list.isEOF()) {
           myForm.setUserid(DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(),"userid"));
        }
        return stat;
    }
}
