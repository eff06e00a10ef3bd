package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Struts form bean for viewing, uploading and managing a single certificate.
 */
public final class CertificateForm extends BaseItemForm {

    private String name = null;
    private String type = null;
    private String group = null;
    private String filename = null;
    private String rootCertificate = null;
    private FormFile file = null;
    private String data = null;
    private ArrayList nameList = null;
    private boolean csrPresent = false;
    private String description = null;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // Only name, type, group and filename are cleared here. The file, data, rootCertificate,
        // nameList, csrPresent and description fields keep their values across reset.
        this.name = null;
        this.type = null;
        this.group = null;
        this.filename = null;

    }

    public CertificateForm() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //reqd
    @Override
    public String getPrimaryTable() {
        // The base class requires a table name; this value is a fixed placeholder.
        return "test";
    }

    @Override
    public List getIgnoreList() {
        return null;
    }


    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }


    /**
     * @param group the group to set
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

       /**
     * @param filename the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @return the file
     */
    public FormFile getFile() {
        return file;
    }

    /**
     * @param file the file to set
     */
    public void setFile(FormFile file) {
        this.file = file;
    }

    /**
     * @return the rootCertificate
     */
    public String getRootCertificate() {
        return rootCertificate;
    }

    /**
     * @param rootCertificate the rootCertificate to set
     */
    public void setRootCertificate(String rootCertificate) {
        this.rootCertificate = rootCertificate;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    public String getShowDelete() {
        // Throws NullPointerException if type was never set, including right after reset. A type
        // of "certs" hides delete; any other type shows it.
        if(this.type.equals("certs")) {
            return Boolean.toString(false);
        } else {
            return Boolean.toString(true);
        }
    }

    public String getShowRegenerate() {
        // The inverse of getShowDelete: only type "certs" shows regenerate. This also throws
        // NullPointerException when type is null.
        if(this.type.equals("certs")) {
            return Boolean.toString(true);
        } else {
            return Boolean.toString(false);
        }
    }

    public void setNameList(ArrayList neList) {
        this.nameList = neList;
    }

    public ArrayList getNameList() {
        return nameList;
    }

    public boolean isCsrPresent() {
        return csrPresent;
    }

    public void setCsrPresent(boolean csrPresent) {
        this.csrPresent = csrPresent;
    }

    /**
     * Exposes csrPresent as "true" or "false" for the view.
     */
    public String getShowDownloadCsr() {
        return Boolean.toString(this.isCsrPresent());
    }

     public String getDescription() {
        return description;
     }

     public void setDescription(String description) {
        this.description = description;
     }
}
