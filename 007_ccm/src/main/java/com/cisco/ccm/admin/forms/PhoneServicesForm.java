/*
 * Carries one phone service record of the telecasterservice table between its edit page and the
 * parent's save logic. Enabled and enterprisesubscription are "true" or "false" strings that
 * default to "false". The constructor and reset set the same defaults, and reset also clears pkid.
 * isstandard has no field of its own and is derived from priority on each read. getIgnoreList
 * skips the paramPkid and isstandard getters, and getUpdateIgnoreList keeps enterprisesubscription
 * and priority out of updates.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class PhoneServicesForm extends BaseItemForm
{

    private static final String PRIMARY_TABLE = "telecasterservice";
    private String name;
    private String nameascii;
    private String description;
    private String urltemplate;
    private String paramPkid;
    private String tkphoneservicecategory;
    private String tkphoneservice;
    private String vendor;
    private String version;
    private String enabled;
    private String enterprisesubscription;
    private String priority;
    /**
     * Getter names treated as ignored. The list is built in the static block, unmodifiable, and
     * shared by all instances.
     */
    private static final List IGNORE_LIST;

    static 
    {
        ArrayList aList = new ArrayList();
        aList.add("getParamPkid");
        aList.add("getIsstandard");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    public PhoneServicesForm()
    {
        name = null;
        nameascii = null;
        description = null;
        urltemplate = null;
        paramPkid = null;
        tkphoneservicecategory = null;
        tkphoneservice = null;
        vendor = null;
        version = null;
        enabled = "false";
        enterprisesubscription = "false";
        priority = null;
    }

    public String getPrimaryTable()
    {
        return "telecasterservice";
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public String getProcedure()
    {
        return null;
    }

    public String getDescription()
    {
        return description;
    }

    public String getUrltemplate()
    {
        return urltemplate;
    }

    public String getName()
    {
        return name;
    }

    public String getNameascii()
    {
        return nameascii;
    }

    public String getParamPkid()
    {
        return paramPkid;
    }

    public void setParamPkid(String _input)
    {
        paramPkid = _input;
    }

    public void setDescription(String _input)
    {
        description = _input;
    }

    public void setUrltemplate(String _input)
    {
        urltemplate = _input;
    }

    public void setName(String _input)
    {
        name = _input;
    }

    public void setNameascii(String _input)
    {
        nameascii = _input;
    }

    public String getTkphoneservicecategory()
    {
        return tkphoneservicecategory;
    }

    public void setTkphoneservicecategory(String tkphoneservicecategory)
    {
        this.tkphoneservicecategory = tkphoneservicecategory;
    }

    public String getTkphoneservice()
    {
        return tkphoneservice;
    }

    public void setTkphoneservice(String tkphoneservice)
    {
        this.tkphoneservice = tkphoneservice;
    }

    public String getVendor()
    {
        return vendor;
    }

    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getEnabled()
    {
        return enabled;
    }

    public void setEnabled(String enabled)
    {
        this.enabled = enabled;
    }

    public String getEnterprisesubscription()
    {
        return enterprisesubscription;
    }

    /**
     * Derived from priority, where a value below 50 counts as standard: "49" gives "true", "50"
     * gives "false", and null gives "false". A non-numeric priority throws NumberFormatException.
     */
    public String getIsstandard()
    {
        if(priority == null)
        {
            return "false";
        } else
        {
            return Integer.valueOf(priority).intValue() < 50 ? "true" : "false";
        }
    }

    public void setEnterprisesubscription(String enterprisesubscription)
    {
        this.enterprisesubscription = enterprisesubscription;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    /**
     * Unlike the constructor, also clears pkid, so a reused form carries no record key.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        name = null;
        nameascii = null;
        description = null;
        urltemplate = null;
        pkid = null;
        paramPkid = null;
        tkphoneservicecategory = null;
        tkphoneservice = null;
        vendor = null;
        version = null;
        enabled = "false";
        enterprisesubscription = "false";
        priority = null;
    }

    /**
     * Clears the inherited list before refilling it, so every call returns exactly these two names
     * in the same list object.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("enterprisesubscription");
        updateIgnoreList.add("priority");
        return updateIgnoreList;
    }

}
