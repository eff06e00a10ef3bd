package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for IPv4 network settings on a node.
 */
public final class EthernetForm extends BaseItemForm {

    private String dhcp = null;
    private String ipaddress = null;
    private String mask = null;
    private String defaultgateway = null;
    private boolean isvirtualmachine = false;
    private boolean ispublisher = false;
    private String hostname = null;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Every field is cleared, including both booleans, so unchecked checkboxes read as false
        // after the request is bound.
        this.dhcp = null;
        this.ipaddress = null;
        this.mask = null;
        this.defaultgateway = null;
        this.hostname = null;
        this.isvirtualmachine = false;
        this.ispublisher = false;

    }
    
     public EthernetForm() {
        super();
    }

    /**
     * @param _input the dhcp setting to set
     */
    public void setDhcp(String _input) {
        // dhcp is kept as raw request text; this class does not check it.
        dhcp = _input;
    }

    /**
     * @return the dhcp setting
     */
    public String getDhcp() {
        return (dhcp);
    }

    /**
     * @param _input the ipaddress to set
     */
    public void setIpaddress(String _input) {
        ipaddress = _input;
     }

    /**
     * @return the ipaddress
     */
    public String getIpaddress() {
        return  (ipaddress);
    }

    public void setMask(String _input) {
        mask = _input;
    }

    public String getMask() {
        return (mask);
    }

    public void setDefaultgateway(String _input) {
        defaultgateway = _input;
    }

    public String getDefaultgateway() {
        return (defaultgateway);
    }

    //reqd
    @Override
    public String getPrimaryTable() {
        // Fixed placeholder required by the base class.
        return "test";
    }

    @Override
    public List getIgnoreList() {
        return null;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Uses the get prefix on a boolean, so the bean property name is "isvirtualmachine".
     */
    public boolean getIsvirtualmachine() {
        return isvirtualmachine;
    }

    public void setIsvirtualmachine(boolean isvirtualmachine) {
        this.isvirtualmachine = isvirtualmachine;
    }

    /**
     * @return true if this node is a publisher
     *         false otherwise
     */
    public boolean getIspublisher() {
        return ispublisher;
    }

    /**
     * @param ispublisher whether this node is a publisher
     */
    public void setIspublisher(boolean ispublisher) {
        this.ispublisher = ispublisher;
    }
}
