// Stand-in for the platform API of the appliance operating system: an IPsec policy (group and association) of this machine.
package com.cisco.vos.platform.api.element;

public class IPSecPolicy implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private String policyGroupName;
    private String policyName;
    private String source;
    private String sourcePort;
    private String destination;
    private String destinationPort;
    private String protocol;
    private String mode;
    private String peerType;
    private String encryptionAlgorithm;
    private String hashAlgorithm;
    private String encapsulatingSecurityPayloadAlgorithm;
    private String phase1DiffieHillmanGroup;
    private Integer phase1Lifetime;
    private String phase2DiffieHillmanGroup;
    private Integer phase2Lifetime;
    private Integer destinationAdminPort;
    private String authenticationMethod;
    private String presharedKey;
    private String certificateName;
    private String status;

    public IPSecPolicy() {
    }

    public String getPolicyGroupName() {
        return policyGroupName;
    }

    public void setPolicyGroupName(String policyGroupName) {
        this.policyGroupName = policyGroupName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationPort() {
        return destinationPort;
    }

    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPeerType() {
        return peerType;
    }

    public void setPeerType(String peerType) {
        this.peerType = peerType;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public void setHashAlgorithm(String hashAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
    }

    public String getEncapsulatingSecurityPayloadAlgorithm() {
        return encapsulatingSecurityPayloadAlgorithm;
    }

    public void setEncapsulatingSecurityPayloadAlgorithm(String encapsulatingSecurityPayloadAlgorithm) {
        this.encapsulatingSecurityPayloadAlgorithm = encapsulatingSecurityPayloadAlgorithm;
    }

    public String getPhase1DiffieHillmanGroup() {
        return phase1DiffieHillmanGroup;
    }

    public void setPhase1DiffieHillmanGroup(String phase1DiffieHillmanGroup) {
        this.phase1DiffieHillmanGroup = phase1DiffieHillmanGroup;
    }

    public Integer getPhase1Lifetime() {
        return phase1Lifetime;
    }

    public void setPhase1Lifetime(Integer phase1Lifetime) {
        this.phase1Lifetime = phase1Lifetime;
    }

    public String getPhase2DiffieHillmanGroup() {
        return phase2DiffieHillmanGroup;
    }

    public void setPhase2DiffieHillmanGroup(String phase2DiffieHillmanGroup) {
        this.phase2DiffieHillmanGroup = phase2DiffieHillmanGroup;
    }

    public Integer getPhase2Lifetime() {
        return phase2Lifetime;
    }

    public void setPhase2Lifetime(Integer phase2Lifetime) {
        this.phase2Lifetime = phase2Lifetime;
    }

    public Integer getDestinationAdminPort() {
        return destinationAdminPort;
    }

    public void setDestinationAdminPort(Integer destinationAdminPort) {
        this.destinationAdminPort = destinationAdminPort;
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public String getPresharedKey() {
        return presharedKey;
    }

    public void setPresharedKey(String presharedKey) {
        this.presharedKey = presharedKey;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
