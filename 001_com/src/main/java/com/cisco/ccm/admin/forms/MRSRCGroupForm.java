/*
 * Holds a media resource group for an admin form: its name, description and multicast flag, plus
 * the available and selected resource lists, the single selections in each, a member list string
 * and the two totals. Every getter for those lists, selections, the member list and the totals is
 * on IGNORE_LIST, which getIgnoreList returns to the base form. The multicast flag is exposed both
 * as a boolean and as the text "true" or "false". resetOnCopy keeps the old key aside and blanks
 * the current one.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class MRSRCGroupForm extends BaseItemForm
{
    public MRSRCGroupForm()
    {
        this.reset();
    }

    private String               name           = null;
    private String               description    = null;
    private String               availmrsrc     = null;
    private String               selmrsrc       = null;
    private boolean              multicast;

    private List                 availmrsrcList = new ArrayList();
    private List                 selmrsrcList   = new ArrayList();
    private String         memberList;
    private int          totalAvailableMediaResources;
    private int          totalSelectedMediaResources;
    /**
     * Wrapped as unmodifiable in the static block, so adding to it throws
     * UnsupportedOperationException.
     */
    private static final List    IGNORE_LIST;
    static
    {
        LinkedList ignore = new LinkedList();
        ignore.addLast("getAvailmrsrc");
        ignore.addLast("getSelmrsrc");
        ignore.addLast("getAvailmrsrcList");
        ignore.addLast("getMemberList");
        ignore.addLast("getSelmrsrcList");
        ignore.addLast("getTotalAvailableMediaResources");
        ignore.addLast("getTotalSelectedMediaResources");
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
     * Order matters: pkid is copied into originalPkid before it is blanked, and swapping the two
     * lines would store the empty string instead. The key becomes "" here, not null.
     */
    public void resetOnCopy()
    {
        // name and description are kept; only the pkid is cleared
        this.originalPkid = this.pkid;
        this.pkid = "";
    }

    /**
     * Only the scalar fields are cleared; the two lists, memberList and both totals keep their
     * values. Unlike the other forms, the inherited pkid is not touched.
     */
    public void reset()
    {
        this.name = null;
        this.description = null;
        this.availmrsrc = null;
        this.selmrsrc = null;
        this.multicast = false;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String _input)
    {
        this.name = _input;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String _input)
    {
        this.description = _input;
    }

    public String getAvailmrsrc()
    {
        return this.availmrsrc;
    }

    public void setAvailmrsrc(String _input)
    {
        this.availmrsrc = _input;
    }

    public String getSelmrsrc()
    {
        return this.selmrsrc;
    }

    public void setSelmrsrc(String _input)
    {
        this.selmrsrc = _input;
    }

    public String getPrimaryTable()
    {
        return "mediaresourcegroup";
    }

    public List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    /**
     * No procedure name is supplied; the method always returns null.
     */
    public String getProcedure()
    {
        return null;
    }

    /**
     * @return Returns the availmrsrcList.
     */
    public List getAvailmrsrcList()
    {
        return availmrsrcList;
    }
    /**
     * @return Returns the memberList.
     */
    public String getMemberList()
    {
        return memberList;
    }
    /**
     * @return Returns the selmrsrcList.
     */
    public List getSelmrsrcList()
    {
        return selmrsrcList;
    }
    /**
     * @param list The availmrsrcList to set.
     */
    public void setAvailmrsrcList(List list)
    {
        availmrsrcList = list;
    }
    /**
     * @param string The memberList to set.
     */
    public void setMemberList(String string)
    {
        memberList = string;
    }
    /**
     * @param list The selmrsrcList to set.
     */
    public void setSelmrsrcList(List list)
    {
        selmrsrcList = list;
    }
    /**
     * @return Returns the totalAvailableMediaResources.
     */
    public int getTotalAvailableMediaResources()
    {
        return totalAvailableMediaResources;
    }
    /**
     * @return Returns the totalSelectedMediaResources.
     */
    public int getTotalSelectedMediaResources()
    {
        return totalSelectedMediaResources;
    }
    /**
     * @param i The totalAvailableMediaResources to set.
     */
    public void setTotalAvailableMediaResources(int i)
    {
        totalAvailableMediaResources = i;
    }
    /**
     * @param i The totalSelectedMediaResources to
     * set.
     */
    public void setTotalSelectedMediaResources(int i)
    {
        totalSelectedMediaResources = i;
    }

    /**
     * @return Returns the multicast.
     */
    public boolean isMulticast()
    {
        return multicast;
    }
    /**
     * @param b The multicast to set.
     */
    public void setMulticast(boolean b)
    {
        this.multicast = b;
    }
    /**
     * Return multicast setting to UI
     * @return "true" or "false"
     */
    public String getMulticast() 
    {   
        return isMulticast() ? "true" : "false";
    }

}
