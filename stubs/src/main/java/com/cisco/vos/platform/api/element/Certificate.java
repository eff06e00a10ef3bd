// Stand-in for the platform API of the appliance operating system: a certificate (or one file of it) in the certificate store.
package com.cisco.vos.platform.api.element;

public class Certificate implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String certificateName;
    private CertificateGroup certificateGroup;
    private String name;
    private String path;
    private String completePath;
    private String description;
    private String rootCertificate;
    private String storeType;
    private String storeLocation;
    private String storePassword;

    public Certificate() {
    }

    public Certificate(String certificateName, CertificateGroup certificateGroup) {
        this.certificateName = certificateName;
        this.certificateGroup = certificateGroup;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public CertificateGroup getCertificateGroup() {
        return certificateGroup;
    }

    public void setCertificateGroup(CertificateGroup certificateGroup) {
        this.certificateGroup = certificateGroup;
    }

    /** The file name, e.g. "tomcat.pem". */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The file's path inside the store, e.g. "product/certs/tomcat/tomcat.pem". */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file's full path on this machine. */
    public String getCompletePath() {
        return completePath;
    }

    public void setCompletePath(String completePath) {
        this.completePath = completePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRootCertificate() {
        return rootCertificate;
    }

    public void setRootCertificate(String rootCertificate) {
        this.rootCertificate = rootCertificate;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getStoreLocation() {
        return storeLocation;
    }

    public void setStoreLocation(String storeLocation) {
        this.storeLocation = storeLocation;
    }

    public String getStorePassword() {
        return storePassword;
    }

    public void setStorePassword(String storePassword) {
        this.storePassword = storePassword;
    }
}
