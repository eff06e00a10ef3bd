/*
 * Struts form bean for one IPsec policy, all held as strings: its names, peer and authentication
 * settings, traffic selectors (addresses, ports, protocol, mode) and the phase one and phase two
 * negotiation parameters. Some fields start with defaults in their initializers, but reset
 * replaces nearly all of them with null before the framework binds request parameters through the
 * setters. The getters and setters use camel-case names, so the bean property names differ from
 * the lowercase field names.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class IPSECForm extends BaseItemForm {
    private String policyname = null;
    private String associationname = null;
    private String authenticationmethod = null;
    private String presharedkey = null;
    private String certificateName = null;
    private String enabled = null;
    private String peertype = null;
    /**
     * Source and destination ports start as the string "ANY" rather than a number, so a port value
     * here is not always numeric.
     */
    private String destport = "ANY";;
    private String destaddress = null;
    private String srcaddress = null;
    private String srcport = "ANY";;
    private String mode = null;
    /**
     * Remote port and both lifetimes start as decimal strings, "500" and "3600"; nothing in this
     * class parses or range-checks them.
     */
    private String remoteport ="500";
    private String protocol = null;
    private String phaseonelifetime = "3600";
    private String encryptionalgorithm = null;
    private String hashalgorithm = null;
    private String phaseonedh = null;
    private String phasetwolifetime ="3600";
    private String espalgorithm = null;
    private String ahalgorithm = null;
    private String phasetwodh = null;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        this.policyname = null;
        this.associationname = null;
        this.authenticationmethod = null;
        // The enabled flag is the only field reset to a non-null value, so a request that omits it
        // leaves "false" rather than null.
        this.enabled = "false";
        this.peertype = null;
        this.presharedkey = null;
        // Resetting the ports, remote port and lifetimes to null discards the initializer
        // defaults, so after a reset these fields hold only what the request supplies, or null.
        this.destport = null;
        this.destaddress = null;
        this.srcaddress = null;
        this.srcport = null;
        this.mode = null;
        this.remoteport = null;
        this.protocol = null;
        this.phaseonelifetime = null;
        this.encryptionalgorithm = null;
        this.hashalgorithm =null;
        this.phaseonedh = null;
        this.phasetwolifetime = null;
        this.espalgorithm = null;
        this.ahalgorithm = null;
        this.phasetwodh = null;
    }

     public IPSECForm() {
        super();
    }

    /**
     * @return the policyname
     */
    public String getPolicyName() {
        return (policyname);
    }

    /**
     * @param policyname the policyname to set
     */
    public void setPolicyName(String policyname) {
        this.policyname = policyname;

     }

    /**
     *
     * @return the associationname
     */
    public String getAssociationName() {
        return  associationname;
    }

    public void setAssociationName(String associationname) {
        this.associationname = associationname;
    }


    /**
     * Stored as a free string; this class does not check it against presharedkey or
     * certificateName, so any pairing of method and credential is accepted here.
     */
    public String getAuthenticationMethod() {
        return (authenticationmethod);
    }

    public void setAuthenticationMethod(String authenticationmethod) {
        this.authenticationmethod = authenticationmethod;
    }


    public String getEnabled() {
        return (enabled);
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }



    public String getPeerType() {
        return (peertype);
    }

    public void setPeerType(String peertype) {
        this.peertype = peertype;
    }

    /**
     * @return the destport
     */
    public String getDestPort() {
        return (destport);
    }

    /**
     * @param destport the destport to set
     */
    public void setDestPort(String destport) {
        this.destport = destport;
    }

    /**
     * @return the destaddress
     */
    public String getDestAddress() {
        return (destaddress);
    }

    /**
     * @param destaddress the destaddress to set
     */
    public void setDestAddress(String destaddress) {
        this.destaddress = destaddress;
    }

    /**
     * Unlike its neighbours, this pair is spelled in lowercase, so the property is presharedkey
     * rather than a camel-case form.
     */
    public String getPresharedkey() {
        return(presharedkey);
    }
    public void setPresharedkey(String presharedkey) {
        this.presharedkey = presharedkey;
    }
    /**
     * @return the srcaddress
     */
    public String getSrcAddress() {
        return (srcaddress);
    }

    /**
     * @param srcaddress the srcaddress to set
     */
    public void setSrcAddress(String srcaddress) {
        this.srcaddress = srcaddress;
    }

        /**
     * @return the srcport
     */
    public String getSrcPort() {
        return (srcport);
    }

    /**
     * @param srcport the srcport to set
     */
    public void setSrcPort(String srcport) {
        this.srcport = srcport;
    }

    public String getMode() {
        return (this.mode);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getRemotePort() {
        return (remoteport);
    }

    public void setRemotePort(String remoteport) {
        this.remoteport = remoteport;
    }

    public String getProtocol() {
        return (protocol);
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Lifetimes are strings, so values such as "3600" reach callers unparsed, and an empty or
     * non-numeric string is accepted as is.
     */
    public String getPhaseOneLifeTime() {
        return (phaseonelifetime);
    }

    public void setPhaseOneLifeTime(String phaseonelifetime) {
        this.phaseonelifetime = phaseonelifetime;
    }

    public String getEncryptionAlgorithm() {
        return (encryptionalgorithm);
    }

    public void setEncryptionAlgorithm(String encryptionalgorithm) {
        this.encryptionalgorithm = encryptionalgorithm;
    }

    public String getHashAlgorithm() {
        return (hashalgorithm);
    }

    public void setHashAlgorithm(String hashalgorithm) {
        this.hashalgorithm = hashalgorithm;
    }

    /**
     * Bean naming turns getPhaseOneDH into the property phaseOneDH, keeping the trailing capitals;
     * the same holds for phaseTwoDH.
     */
    public String getPhaseOneDH(){
        return (phaseonedh);
    }

    public void setPhaseOneDH(String phaseonedh) {
        this.phaseonedh = phaseonedh;
    }

    public String getPhaseTwoLifeTime(){
        return (phasetwolifetime);
    }

    public void setPhaseTwoLifeTime(String phasetwolifetime){
        this.phasetwolifetime = phasetwolifetime;
    }

    public String getEspAlgorithm() {
        return (espalgorithm);
    }

    public void setEspAlgorithm(String espalgorithm) {
        this.espalgorithm = espalgorithm;
    }

    public String getAhAlgorithm() {
          return  (ahalgorithm);
      }

      public void setAhAlgorithm(String ahalgorithm){
        this.ahalgorithm = ahalgorithm;
    }

    public String getPhaseTwoDH(){
        return (phasetwodh);
    }

    public void setPhaseTwoDH(String phasetwodh){
        this.phasetwodh = phasetwodh;
    }


     //reqd
    @Override
    public String getPrimaryTable() {
        // Constant value returned for the BaseItemForm override; nothing in this class reads it.
        return "testdevice";
    }

    @Override
    public List getIgnoreList() {
        return null;
    }

    /**
     * @return the certificateName
     */
    public String getCertificateName() {
        return certificateName;
    }

    /**
     * @param certificateName the certificateName to set
     */
    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }
}
