/*
 * Carries one phone security profile record, stored in the securityprofile table, between its edit
 * page and the parent's save logic. Authentication mode, key size and security policy default to
 * type-table constants turned into strings, and the flag fields use the strings "true" and
 * "false". The constructor and reset apply the same defaults. getIgnoreList names getters to skip,
 * while getUpdateIgnoreList names properties left out of updates. resetOnCopy turns a loaded
 * profile into an unsaved, non-standard copy.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypeAuthenticationMode;
import com.cisco.ccm.dbl.TypeTables.TypeKeySize;
import com.cisco.ccm.dbl.TypeTables.TypeSecurityPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class PhoneSecurityProfileForm extends BaseItemForm
{

    /**
     * Getter names for the model list and product. All instances share this list, and it is
     * unmodifiable after the static block.
     */
    private static final List IGNORE_LIST;
    private String tkmodel;
    private String tkproduct;
    private String tkDeviceProtocol;
    private String name = null;
    private String description = null;
    private String noncepolicytime = null;
    private String tkdevicesecuritymode = null;
    private String tktransport = null;
    private String tktransport_out = null;
    /**
     * The flag fields hold the strings "true" or "false" rather than booleans, and each starts as
     * "false".
     */
    private String digestauthall = "false";
    /**
     * These three hold enum values as strings so they can seed the String fields directly. They
     * are computed once in the static block.
     */
    static final String AUTH_BY_NULL_STR;
    private String tkauthenticationmode;
    static final String KEY_SIZE_1024;
    private String tkkeysize;
    private String isStandard;
    static final String SECURITY_POLICY_SIP_PHONE;
    private String tksecuritypolicy;
    private String incomingport;
    private String tftpencryptedflag;
    private String excludedigestcredflag;
    private ArrayList tkmodellist;

    static 
    {
        ArrayList aList = new ArrayList();
        aList.add("getTkmodellist");
        aList.add("getTkproduct");
        IGNORE_LIST = Collections.unmodifiableList(aList);
        AUTH_BY_NULL_STR = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
        KEY_SIZE_1024 = String.valueOf(TypeKeySize.KEY_SIZE_1024);
        SECURITY_POLICY_SIP_PHONE = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);
    }

    /**
     * Sets the same defaults that reset restores, so a new form and a reset form start alike.
     */
    public PhoneSecurityProfileForm()
    {
        tkauthenticationmode = AUTH_BY_NULL_STR;
        tkkeysize = KEY_SIZE_1024;
        isStandard = "false";
        tksecuritypolicy = SECURITY_POLICY_SIP_PHONE;
        incomingport = null;
        tftpencryptedflag = "false";
        excludedigestcredflag = "false";
    }

    /**
     * Restores the constructor's defaults and clears every other field, including the model list.
     * pkid is not touched here.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        tkmodel = null;
        tkproduct = null;
        tkDeviceProtocol = null;
        name = null;
        description = null;
        noncepolicytime = null;
        tkdevicesecuritymode = null;
        tktransport = null;
        tktransport_out = null;
        digestauthall = "false";
        // Recomputed from the type constants, which gives the same strings as the static fields
        // the constructor uses.
        tkauthenticationmode = String.valueOf(TypeAuthenticationMode.AUTH_BY_NULL_STR);
        tkkeysize = String.valueOf(TypeKeySize.KEY_SIZE_1024);
        tksecuritypolicy = String.valueOf(TypeSecurityPolicy.SECURITY_POLICY_PHONE);
        incomingport = null;
        isStandard = "false";
        tftpencryptedflag = "false";
        excludedigestcredflag = "false";
        tkmodellist = null;
    }

    public final String getTkmodel()
    {
        return tkmodel;
    }

    public final void setTkmodel(String _input)
    {
        tkmodel = _input;
    }

    public final String getTkproduct()
    {
        return tkproduct;
    }

    public final void setTkproduct(String _input)
    {
        tkproduct = _input;
    }

    public final String getTkDeviceProtocol()
    {
        return tkDeviceProtocol;
    }

    public final void setTkDeviceProtocol(String _input)
    {
        tkDeviceProtocol = _input;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String _input)
    {
        name = _input;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String _input)
    {
        description = _input;
    }

    public String getNoncepolicytime()
    {
        return noncepolicytime;
    }

    public void setNoncepolicytime(String _input)
    {
        noncepolicytime = _input;
    }

    public String getTkdevicesecuritymode()
    {
        return tkdevicesecuritymode;
    }

    public void setTkdevicesecuritymode(String _input)
    {
        tkdevicesecuritymode = _input;
    }

    public String getTktransport()
    {
        return tktransport;
    }

    public void setTktransport(String _input)
    {
        tktransport = _input;
    }

    public String getTktransport_out()
    {
        return tktransport_out;
    }

    public void setTktransport_out(String _input)
    {
        tktransport_out = _input;
    }

    public String getDigestauthall()
    {
        return digestauthall;
    }

    public void setDigestauthall(String _input)
    {
        digestauthall = _input;
    }

    public String getTkauthenticationmode()
    {
        return tkauthenticationmode;
    }

    public void setTkauthenticationmode(String _input)
    {
        tkauthenticationmode = _input;
    }

    public String getTkkeysize()
    {
        return tkkeysize;
    }

    public void setTkkeysize(String _input)
    {
        tkkeysize = _input;
    }

    public String getTksecuritypolicy()
    {
        return tksecuritypolicy;
    }

    public void setTksecuritypolicy(String _input)
    {
        tksecuritypolicy = _input;
    }

    public String getPrimaryTable()
    {
        return "securityprofile";
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    public String getProcedure()
    {
        return null;
    }

    /**
     * Dropping pkid detaches the form from the loaded record, and isStandard returns to "false",
     * so a copy of a standard profile is not marked standard. Every other field keeps the copied
     * value.
     */
    public void resetOnCopy()
    {
        setPkid(null);
        setIsStandard("false");
    }

    public String getIncomingport()
    {
        return incomingport;
    }

    public void setIncomingport(String _input)
    {
        incomingport = _input;
    }

    public String getExcludedigestcredflag()
    {
        return excludedigestcredflag;
    }

    public void setExcludedigestcredflag(String _input)
    {
        excludedigestcredflag = _input;
    }

    public String getTftpencryptedflag()
    {
        return tftpencryptedflag;
    }

    public void setTftpencryptedflag(String _input)
    {
        tftpencryptedflag = _input;
    }

    public String getIsStandard()
    {
        return isStandard;
    }

    public void setIsStandard(String value)
    {
        isStandard = value;
    }

    /**
     * The model list is page data only: its getter is in IGNORE_LIST and tkmodellist is in the
     * update ignore list.
     */
    public final ArrayList getTkmodellist()
    {
        return tkmodellist;
    }

    public final void setTkmodellist(ArrayList _input)
    {
        tkmodellist = _input;
    }

    /**
     * The inherited updateIgnoreList is cleared first so repeated calls don't pile up duplicates.
     * The same list object is returned each time, so a later call changes what an earlier caller
     * holds.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("IsStandard");
        updateIgnoreList.add("tkmodellist");
        updateIgnoreList.add("tkmodel");
        updateIgnoreList.add("tkDeviceProtocol");
        return updateIgnoreList;
    }

}
