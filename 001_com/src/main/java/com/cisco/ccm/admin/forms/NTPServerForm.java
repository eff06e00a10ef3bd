/*
 * Holds an ntpserver record: name, description, mode and IPv6 address. The constructor calls
 * reset, which clears those four fields but leaves pkid and the key field name alone. No update
 * ignore list is overridden, and getIgnoreList and getProcedure both return null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

/** 
 *  Ntp Server Form 
 *  
 *
 */
public final class NTPServerForm extends BaseItemForm {
    
    public NTPServerForm()
    {
        reset();
    }

    // DISPLAY FIELDS
    private String name = null;
    private String description = null;

    private String tkzzntpmode = null;
    private String ipv6address = null;
    
      
    @Override
    public void reset()
    {
        name = null;
        description = null;
        tkzzntpmode = null;
        // The mode and IPv6 address are cleared like the text fields, so a reset form has no
        // default mode.
        ipv6address = null;
    }
    
    // ------------------------------------------
    // -------- START: ACCESSORS & MITTORS ------
    // ------------------------------------------
    
    // DISPLAY FIELDS
    public String getName() { return name;}
    public void setName(String _input) { this.name = _input;}
    
    public String getDescription() { return description;}
    public void setDescription(String _input) { this.description = _input;}

    public String getTkzzntpmode() { return tkzzntpmode;}
    public void setTkzzntpmode(String _input) { this.tkzzntpmode = _input;}

    
    @Override
    public String getPrimaryTable() {return "ntpserver";}
    
    @Override
    public List getIgnoreList()
    {
        return null;
    }
    
    public String getProcedure()
    {
        return null;
    }
    
    /**
     * Get the IPv6 Address
     * @return ipv6address.
     */    
    public String getIpv6address() 
    {
        return ipv6address;
    }

    /**
     * Set the ipv6address.
     * @param string ipv6address
     */
    public void setIpv6address(String string)
    {
        // Stores the string as given; no address format check happens here.
        ipv6address = string;
    }

}
