/*
 * Saves the CAPF settings of an application user through the base form handler and adds three
 * steps around it. Before an insert or update, it sets the certificate status on the form from the
 * chosen certificate operation. The update statement leaves out the instance id and the
 * application user key. After a select, it looks up the application user's name by that key for
 * display.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AppUserCAPFForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppUserCAPFFormHandler extends BaseFormHandler {
    private static final Log LOG = LogFactory.getLog(AppUserCAPFFormHandler.class);

    public AppUserCAPFFormHandler(AppUserCAPFForm _form) {
        super(_form);
    }

    public final void insert() throws Exception {
        // Runs before super.insert so that the form already holds the matching status when the
        // base class saves it.
        handleCertificateStatus();
        super.insert();
    }
    
    public final void update() throws Exception {
        handleCertificateStatus();
        super.update();
    }
    
    /**
     * Builds the update statement without the instance id and application user key.
     *
     * @exception   Exception
     */
    public String buildUpdateStatement() throws Exception {
        inputMap = getInput(m_form);
        //remove the values from input that's not part of the update process
        inputMap.remove("InstanceId");
        // Dropped from inputMap so that neither key column appears in the update string built
        // below.
        inputMap.remove("FkApplicationUser");
        vf.setTable(table_name);
        return vf.buildUpdateString(inputMap, m_form.getUpdateIgnoreList());
    }
    
    private final void handleCertificateStatus()
    throws Exception
    {
        AppUserCAPFForm form = (AppUserCAPFForm) m_form;
        
        // A null operation or "1" gives CERT_STATUS_NONE; any other operation, e.g. "2", gives
        // CERT_STATUS_SCHEDULE.
        if ((form.getTkCertificateOperation() != null) && (!"1".equals(form.getTkCertificateOperation())))
        {
            LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_SCHEDULE]");
            form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_SCHEDULE));
        }
        else
        {
            LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_NONE]");
            form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
        }     
    }

    public final boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam) throws Exception {
        AppUserCAPFForm myForm = (AppUserCAPFForm) form;
        boolean stat = super.select(request, form, mappingParam);

        // look up the application user's name
        FastAccess list = new FastAccess();
        StringBuffer sb = new StringBuffer();
        // Single quotes in the key are doubled so that the value stays inside the SQL string
        // literal; a null key becomes the text null.
        sb.append("select name from applicationuser where pkid ='")
            .append(String.valueOf(myForm.getFkApplicationUser()).replace("'", "''"))
            .append("'");
        
        list.selectCustom(sb.toString());
        // If no row matches, the name is left as it was, and select still returns the base result.
        if (!list.isEOF()){
            myForm.setApplicationUserName(DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(), "name"));
        }
        return stat;
    }

}
