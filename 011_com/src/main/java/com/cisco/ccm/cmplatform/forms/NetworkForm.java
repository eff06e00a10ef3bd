package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form class for Network info
 * 
 */
public final class NetworkForm extends BaseItemForm {

    private String dhcp = null;

    private String status = null;

    private String ipaddress = null;

    private String ipmask = null;

    private String linkdetected = null;

    private String queuelength = null;

    private String mtu = null;

    private String macaddress = null;

    private String rxstats = null;

    private String rxbytes = null;

    private String rxpackets = null;

    private String rxerrors = null;

    private String rxdropped = null;

    private String rxoverrun = null;

    private String rxmulticast = null;

    private String txstats = null;

    private String txbytes = null;

    private String txpackets = null;

    private String txerrors = null;

    private String txdropped = null;

    private String txcarrier = null;

    private String txcollisions = null;

    private String primary = null;

    private String secondary = null;

    private String options = null;

    private String domain = null;

    private String gateway = null;

    private String licensemac = null;

    /**
     * The only non-text field in this form. reset() restores it to false.
     */
    private boolean isvirtualmachine = false;

    /**
     * Clears every property back to null and isvirtualmachine back to false, so values from an
     * earlier request do not carry over. rxstats and txstats are assigned twice, with the same
     * null each time.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        dhcp = null;
        status = null;
        ipaddress = null;
        ipmask = null;
        linkdetected = null;
        queuelength = null;
        mtu = null;
        macaddress = null;
        rxstats = null;
        txstats = null;
        primary = null;
        secondary = null;
        options = null;
        domain = null;
        gateway = null;
        rxstats = null;
        rxbytes = null;
        rxpackets = null;
        rxerrors = null;
        rxdropped = null;
        rxoverrun = null;
        rxmulticast = null;
        txstats = null;
        txbytes = null;
        txpackets = null;
        txerrors = null;
        txdropped = null;
        txcarrier = null;
        txcollisions = null;
        licensemac = null;
        isvirtualmachine = false;
    }

    /**
     * Getter for property dhcp.
     * 
     * @return Value of property dhcp.
     */
    public String getDhcp() {
        return dhcp;
    }

    /**
     * Setter for property dhcp.
     * 
     * @param dhcp
     *            New value of property dhcp.
     */
    public void setDhcp(String dhcp) {
        this.dhcp = dhcp;
    }

    /**
     * Getter for property status.
     * 
     * @return Value of property status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Setter for property status.
     * 
     * @param status
     *            New value of property status.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Getter for property ipaddress.
     * 
     * @return Value of property ipaddress.
     */
    public String getIpaddress() {
        return ipaddress;
    }

    /**
     * Setter for property ipaddress.
     * 
     * @param ipaddress
     *            New value of property ipaddress.
     */
    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * Getter for property ipmask.
     * 
     * @return Value of property ipmask.
     */
    public String getIpmask() {
        return ipmask;
    }

    /**
     * Setter for property ipmask.
     * 
     * @param ipmask
     *            New value of property ipmask.
     */
    public void setIpmask(String ipmask) {
        this.ipmask = ipmask;
    }

    /**
     * Getter for property linkdetected.
     * 
     * @return Value of property linkdetected.
     */
    public String getLinkdetected() {
        return linkdetected;
    }

    /**
     * Setter for property linkdetected.
     * 
     * @param linkdetected
     *            New value of property linkdetected.
     */
    public void setLinkdetected(String linkdetected) {
        this.linkdetected = linkdetected;
    }

    /**
     * Getter for property queuelength.
     * 
     * @return Value of property queuelength.
     */
    public String getQueuelength() {
        return queuelength;
    }

    /**
     * Setter for property queuelength.
     * 
     * @param queuelength
     *            New value of property queuelength.
     */
    public void setQueuelength(String queuelength) {
        this.queuelength = queuelength;
    }

    /**
     * Getter for property mtu.
     * 
     * @return Value of property mtu.
     */
    public String getMtu() {
        return mtu;
    }

    /**
     * Setter for property mtu.
     * 
     * @param mtu
     *            New value of property mtu.
     */
    public void setMtu(String mtu) {
        this.mtu = mtu;
    }

    /**
     * Getter for property macaddress.
     * 
     * @return Value of property macaddress.
     */
    public String getMacaddress() {
        return macaddress;
    }

    /**
     * Setter for property macaddress.
     * 
     * @param macaddress
     *            New value of property macaddress.
     */
    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    /**
     * Getter for property rxstats.
     * 
     * @return Value of property rxstats.
     */
    public String getRxstats() {
        return rxstats;
    }

    /**
     * Setter for property rxstats.
     * 
     * @param rxstats
     *            New value of property rxstats.
     */
    public void setRxstats(String rxstats) {
        this.rxstats = rxstats;
    }

    /**
     * Getter for property txstats.
     * 
     * @return Value of property txstats.
     */
    public String getTxstats() {
        return txstats;
    }

    /**
     * Setter for property txstats.
     * 
     * @param txstats
     *            New value of property txstats.
     */
    public void setTxstats(String txstats) {
        this.txstats = txstats;
    }

    /**
     * Getter for property primary.
     * 
     * @return Value of property primary.
     */
    public String getPrimary() {
        return primary;
    }

    /**
     * Setter for property primary.
     * 
     * @param primary
     *            New value of property primary.
     */
    public void setPrimary(String primary) {
        this.primary = primary;
    }

    /**
     * Getter for property secondary.
     * 
     * @return Value of property secondary.
     */
    public String getSecondary() {
        return secondary;
    }

    /**
     * Setter for property secondary.
     * 
     * @param secondary
     *            New value of property secondary.
     */
    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    /**
     * Getter for property options.
     * 
     * @return Value of property options.
     */
    public String getOptions() {
        return options;
    }

    /**
     * Setter for property options.
     * 
     * @param options
     *            New value of property options.
     */
    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * Getter for property domain.
     * 
     * @return Value of property domain.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Setter for property domain.
     * 
     * @param domain
     *            New value of property domain.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Getter for property gateway.
     * 
     * @return Value of property gateway.
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * Setter for property gateway.
     * 
     * @param gateway
     *            New value of property gateway.
     */
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    /**
     * Returns a fixed table name; nothing in this form reads or writes that table.
     */
    public String getPrimaryTable() {
        return "test";
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    public List getIgnoreList() {
        return null;
    }

    /**
     * Getter for property rxbytes.
     * 
     * @return Value of property rxbytes.
     */
    public String getRxbytes() {
        return rxbytes;
    }

    /**
     * Setter for property rxbytes.
     * 
     * @param rxbytes
     *            New value of property rxbytes.
     */
    public void setRxbytes(String rxbytes) {
        this.rxbytes = rxbytes;
    }

    /**
     * Getter for property rxpackets.
     * 
     * @return Value of property rxpackets.
     */
    public String getRxpackets() {
        return rxpackets;
    }

    /**
     * Setter for property rxpackets.
     * 
     * @param rxpackets
     *            New value of property rxpackets.
     */
    public void setRxpackets(String rxpackets) {
        this.rxpackets = rxpackets;
    }

    /**
     * Getter for property rxerrors.
     * 
     * @return Value of property rxerrors.
     */
    public String getRxerrors() {
        return rxerrors;
    }

    /**
     * Setter for property rxerrors.
     * 
     * @param rxerrors
     *            New value of property rxerrors.
     */
    public void setRxerrors(String rxerrors) {
        this.rxerrors = rxerrors;
    }

    /**
     * Getter for property rxdropped.
     * 
     * @return Value of property rxdropped.
     */
    public String getRxdropped() {
        return rxdropped;
    }

    /**
     * Setter for property rxdropped.
     * 
     * @param rxdropped
     *            New value of property rxdropped.
     */
    public void setRxdropped(String rxdropped) {
        this.rxdropped = rxdropped;
    }

    /**
     * Getter for property rxoverrun.
     * 
     * @return Value of property rxoverrun.
     */
    public String getRxoverrun() {
        return rxoverrun;
    }

    /**
     * Setter for property rxoverrun.
     * 
     * @param rxoverrun
     *            New value of property rxoverrun.
     */
    public void setRxoverrun(String rxoverrun) {
        this.rxoverrun = rxoverrun;
    }

    /**
     * Getter for property rxmulticast.
     * 
     * @return Value of property rxmulticast.
     */
    public String getRxmulticast() {
        return rxmulticast;
    }

    /**
     * Setter for property rxmulticast.
     * 
     * @param rxmulticast
     *            New value of property rxmulticast.
     */
    public void setRxmulticast(String rxmulticast) {
        this.rxmulticast = rxmulticast;
    }

    /**
     * Getter for property txbytes.
     * 
     * @return Value of property txbytes.
     */
    public String getTxbytes() {
        return txbytes;
    }

    /**
     * Setter for property txbytes.
     * 
     * @param txbytes
     *            New value of property txbytes.
     */
    public void setTxbytes(String txbytes) {
        this.txbytes = txbytes;
    }

    /**
     * Getter for property txpackets.
     * 
     * @return Value of property txpackets.
     */
    public String getTxpackets() {
        return txpackets;
    }

    /**
     * Setter for property txpackets.
     * 
     * @param txpackets
     *            New value of property txpackets.
     */
    public void setTxpackets(String txpackets) {
        this.txpackets = txpackets;
    }

    /**
     * Getter for property txerrors.
     * 
     * @return Value of property txerrors.
     */
    public String getTxerrors() {
        return txerrors;
    }

    /**
     * Setter for property txerrors.
     * 
     * @param txerrors
     *            New value of property txerrors.
     */
    public void setTxerrors(String txerrors) {
        this.txerrors = txerrors;
    }

    /**
     * Getter for property txdropped.
     * 
     * @return Value of property txdropped.
     */
    public String getTxdropped() {
        return txdropped;
    }

    /**
     * Setter for property txdropped.
     * 
     * @param txdropped
     *            New value of property txdropped.
     */
    public void setTxdropped(String txdropped) {
        this.txdropped = txdropped;
    }

    /**
     * Getter for property txcarrier.
     * 
     * @return Value of property txcarrier.
     */
    public String getTxcarrier() {
        return txcarrier;
    }

    /**
     * Setter for property txcarrier.
     * 
     * @param txcarrier
     *            New value of property txcarrier.
     */
    public void setTxcarrier(String txcarrier) {
        this.txcarrier = txcarrier;
    }

    /**
     * Getter for property txcollisions.
     * 
     * @return Value of property txcollisions.
     */
    public String getTxcollisions() {
        return txcollisions;
    }

    /**
     * Setter for property txcollisions.
     * 
     * @param txcollisions
     *            New value of property txcollisions.
     */
    public void setTxcollisions(String txcollisions) {
        this.txcollisions = txcollisions;
    }

    /**
     * Setter for property licensemac
     * 
     * @param licensemac
     *            New value of property licensemac
     */
    public void setLicensemac(String licensemac) {
        this.licensemac = licensemac;
    }

    /**
     * Getter for property licensemac
     * 
     * @return Value of property licensemac
     */
    public String getLicensemac() {
        return licensemac;
    }

    /**
     * Uses the get prefix rather than is for a boolean, so the bean property name is
     * isvirtualmachine.
     */
    public boolean getIsvirtualmachine() {
        return isvirtualmachine;
    }

    /**
     * Setter for property isvirtualmachine
     * 
     * @param isvirtualmachine
     *            New value of property isvirtualmachine
     */
    public void setIsvirtualmachine(boolean isvirtualmachine) {
        this.isvirtualmachine = isvirtualmachine;
    }

}
