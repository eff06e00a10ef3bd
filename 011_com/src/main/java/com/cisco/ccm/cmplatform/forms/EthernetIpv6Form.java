/*
 * Struts form bean carrying one node's IPv6 settings between request and page, with most values
 * kept as strings. Reset clears the address fields, returns the two string flags to "false" and
 * re-derives the Unity-only flag from SoftwareManager; the framework then fills the fields from
 * request parameters through the setters.
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class EthernetIpv6Form extends BaseItemForm {

    private String dhcpv6enabled = null;
    private String ipv6address = null;
    private String ipv6mask = null;
    private String ipv6addresssource = null;
    /**
     * Both flags are held as the strings "true" or "false" instead of booleans, start as "false"
     * and go back to "false" on each reset.
     */
    private String ipv6enabled="false";
    private String updatereboot = "false";
    private boolean unityonlyinstall = false;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        
        this.ipv6address = null;
        this.ipv6mask = null;
        this.ipv6addresssource = null;
        this.ipv6enabled = "false";
        this.updatereboot = "false";
        // Asked anew on every reset, so the flag follows what is installed at request time; a
        // request parameter bound through setUnityonlyinstall can still overwrite it afterward.
        this.unityonlyinstall = SoftwareManager.isProductInstalled(new String[] { "UnityConnection" });

    }
    public EthernetIpv6Form() {
        super();
    }

    /**
     * @param _input the ipv6address to set
     */
    public void setIpv6address(String _input) {
        ipv6address = _input;
     }

    /**
     * @return the ipv6address
     */
    public String getIpv6address() {
        return  (ipv6address);
    }

    public void setIpv6mask(String _input) {
        ipv6mask = _input;
    }

    public String getIpv6mask() {
        return (ipv6mask);
    }

    public void setIpv6addresssource(String _input) {
        ipv6addresssource = _input;
    }

    public String getIpv6addresssource() {
        return (ipv6addresssource);
    }

    //reqd
    @Override
    public String getPrimaryTable() {
        // Constant value returned for the BaseItemForm override.
        return "test";
    }

    @Override
    public List getIgnoreList() {
        return null;
    }

    public String getUpdatereboot() {
        return (updatereboot);
    }

    public void setUpdatereboot(String _input) {
        updatereboot = _input;
    }

   public String getIpv6enabled() {
        return (ipv6enabled);
    }

    public void setIpv6enabled(String _input) {
        ipv6enabled = _input;
    }


   public String getDhcpv6enabled() {
        return (dhcpv6enabled);
    }

    public void setDhcpv6enabled(String _input) {
        dhcpv6enabled = _input;
    }

    public boolean getUnityonlyinstall() {
        return(unityonlyinstall);
    }

    public void setUnityonlyinstall(boolean _input) {
        unityonlyinstall = _input;
    }
}
