// Stand-in for the platform API of the appliance operating system: a group (folder) of the certificate store.
package com.cisco.vos.platform.api.element;

public class CertificateGroup implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String groupName;
    private String groupType;

    public CertificateGroup() {
    }

    public CertificateGroup(String groupName, String groupType) {
        this.groupName = groupName;
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /** The group of the machine's own certificates ("certs"). */
    public boolean isCertGroup() {
        return "certs".equals(groupName);
    }

    /** A group of trusted certificates ("trust-certs"). */
    public boolean isTrustCertGroup() {
        return groupName != null && groupName.endsWith("trust-certs");
    }
}
