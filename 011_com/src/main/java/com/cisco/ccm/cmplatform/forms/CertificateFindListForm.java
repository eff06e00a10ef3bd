/*
 * Form bean for a certificate list page carrying two flags, both false until a setter changes
 * them; the getters hand them back as the strings "true" or "false" rather than as booleans.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.GenericFindListForm;

public final class CertificateFindListForm extends GenericFindListForm {

    private boolean showDownloadCtl = false;
    private boolean showDownloadCsr = false;

    public CertificateFindListForm() {
        super();
    }

    public String getShowDownloadCtl() {
        return Boolean.toString(showDownloadCtl);
    }

    public String getShowDownloadCsr() {
        return Boolean.toString(showDownloadCsr);
    }
    public void setShowDownloadCsr(boolean showDownloadCsr) {
        this.showDownloadCsr = showDownloadCsr;
    }

    public void setShowDownloadCtl(boolean showDownloadCtl) {
        this.showDownloadCtl = showDownloadCtl;
    }

}
