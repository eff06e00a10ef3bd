/*
 * Holds the settings of a server device for an admin form: process node, device pool, location,
 * unicast and multicast stream limits, a fixed audio source, a run flag, an enable switch, a
 * multicast base address, port and increment option, and a host server list. Counts and ports are
 * kept as strings with "0" defaults. The constructor calls reset, so where reset and the field
 * initializers differ, reset wins. getPrimaryTable, getValidationHashMap and getUpdateIgnoreList
 * give the base form the "device" table, a property-to-column map and the one name to leave out of
 * updates.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MOHServerForm extends BaseItemForm
{

    public MOHServerForm()
    {
        this.reset();
    }

    private static final ArrayList m_ignoreList = new ArrayList();
    private static final String                   PRIMARY_TABLE  = "device";

    private String                                fkprocessnode            = null;
    private List                                  hostserverList           = new ArrayList();
    private String                                name                     = null;
    private String                                description              = null;
    /**
     * No setter exists and both this initializer and reset write "51", so getTkproduct always
     * returns "51".
     */
    private String                                tkproduct                = "51";
    private String                                fkdevicepool             = null;
    private String                                fklocation               = null;
    private String                                maxunicaststreams        = "0";
    private String                                maxmulticaststreams      = "0";
    private String                                fixedaudiosourceid       = null;
    private String                                runflag                  = "1";                               // default
    // is
    // to
    // run
    private boolean                               enable                   = false;
    private String                                multicastbaseipaddress   = "0.0.0.0";
    private String                                multicastbaseport        = "0";
    private String                                multicastincrementonip   = null;
    private String                                multicastAudioSourceCount =  "0";
    /**
     * Neither numMulticastPoints nor hostserverList is touched by reset, so both keep whatever was
     * last set.
     */
    private long                                        numMulticastPoints;
    private String                                note = null;
    private String      tkstatus_usetrustedrelaypoint = null;

    static
    {
        if (m_ignoreList != null)
        {
            // ignore the list of fields returned by the proc and
            // put them here
            m_ignoreList.add("getMulticastAudioSourceCount");
        }
    }

    /**
     * Also clears the inherited pkid. Here runflag goes back to "1", enable to false, and both
     * stream limits and the port go back to "0".
     */
    public void reset()
    {
        this.pkid = null;
        this.fkprocessnode = null;
        this.name = null;
        this.description = null;
        this.tkproduct = "51";
        this.fkdevicepool = null;
        this.fklocation = null;
        this.maxunicaststreams = "0";
        this.maxmulticaststreams = "0";
        this.fixedaudiosourceid = null;
        this.runflag = "1";
        this.enable = false;
        this.multicastbaseipaddress = null;
        this.multicastbaseport = "0";
        this.multicastincrementonip = "false";
        this.note = null;
        multicastAudioSourceCount = "0";
        this.tkstatus_usetrustedrelaypoint = null;
    }

    public String getFkprocessnode()
    {
        return this.fkprocessnode;
    }

    public void setFkprocessnode(String _input)
    {
        this.fkprocessnode = _input;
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

    public String getFkdevicepool()
    {
        return this.fkdevicepool;
    }

    public void setFkdevicepool(String _input)
    {
        this.fkdevicepool = _input;
    }

    public String getFklocation()
    {
        return this.fklocation;
    }

    public void setFklocation(String _input)
    {
        this.fklocation = _input;
    }

    public String getMaxunicaststreams()
    {
        return this.maxunicaststreams;
    }

    public void setMaxunicaststreams(String _input)
    {
        this.maxunicaststreams = _input;
    }

    public String getMaxmulticaststreams()
    {
        return this.maxmulticaststreams;
    }

    public void setMaxmulticaststreams(String _input)
    {
        this.maxmulticaststreams = _input;
    }

    public String getFixedaudiosourceid()
    {
        return this.fixedaudiosourceid;
    }

    public void setFixedaudiosourceid(String _input)
    {
        this.fixedaudiosourceid = _input;
    }

    public String getRunflag()
    {
        return this.runflag;
    }

    public void setRunflag(String _input)
    {
        this.runflag = _input;
    }

    public boolean isEnable()
    {
        return this.enable;
    }

    public void setEnable(boolean _input)
    {
        this.enable = _input;
    }

    public String getMulticastbaseipaddress()
    {
        return this.multicastbaseipaddress;
    }

    public void setMulticastbaseipaddress(String _input)
    {
        this.multicastbaseipaddress = _input;
    }

    public String getMulticastbaseport()
    {
        return this.multicastbaseport;
    }

    public void setMulticastbaseport(String _input)
    {
        this.multicastbaseport = _input;
    }

    public String getMulticastincrementonip()
    {
        return this.multicastincrementonip;
    }

    public void setMulticastincrementonip(String _input)
    {
        this.multicastincrementonip = _input;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String _input)
    {
        note = _input;
    }

    /**
     * Returns the constant "device", the same table the first four validation entries point at.
     */
    public String getPrimaryTable()
    {
        return MOHServerForm.PRIMARY_TABLE;
    }

    public List getIgnoreList()
    {
        return null;
    }

    public String getProcedure()
    {
        return null;
    }

    /**
     * @return Returns the hostserverList.
     */
    public List getHostserverList()
    {
        return hostserverList;
    }
    /**
     * @param list The hostserverList to set.
     */
    public void setHostserverList(List list)
    {
        hostserverList = list;
    }

   /**
     * @return the numMulticastPoints
     */
    public long getNumMulticastPoints()
    {
        return numMulticastPoints;
    }

    /**
     * @param l the numMulticastPoints to set
     */
    public void setNumMulticastPoints(long l)
    {
        this.numMulticastPoints = l;
    }

    public String getTkproduct()
    {
        return tkproduct;
    }
    /**
     * Builds a new LinkedHashMap on each call, so entries come out in the order they were put, and
     * a caller may change the result without touching later calls. Keys are form property names.
     * Values are table.column, optionally followed by "$$" and key::value options joined by "??".
     * The first four entries use the device table and the rest use the mohserver table.
     */
    public java.util.LinkedHashMap getValidationHashMap()
    {
        java.util.LinkedHashMap lhm = new java.util.LinkedHashMap();
        lhm.put("name", "device.name");
        // The only entry with a third option, propnull::pkid, after the two shared with
        // fkdevicepool.
        lhm.put("fkprocessnode", "device.fkprocessnode$$nullallowed::f??isunique::f??propnull::pkid");
        lhm.put("description", "device.description");
        lhm.put("fkdevicepool", "device.fkdevicepool$$nullallowed::f??isunique::f");
        lhm.put("fklocation", "device.fklocation");
        lhm.put("maxunicaststreams", "mohserver.maxunicaststreams");
        lhm.put("maxmulticaststreams", "mohserver.maxmulticaststreams");
        lhm.put("fixedaudiosourceid", "mohserver.fixedaudiosourceid");
        lhm.put("multicastbaseipaddress", "mohserver.multicastbaseipaddress");
        lhm.put("multicastbaseport", "mohserver.multicastbaseport");
        lhm.put("multicastincrementonip", "mohserver.multicastincrementonip");
        return lhm;
    }

    /**
     * Clearing before adding leaves the inherited list holding only "fkDevice" after each call.
     */
    public List getUpdateIgnoreList()
    {
        updateIgnoreList.clear();
        updateIgnoreList.add("fkDevice");
        return updateIgnoreList;
    }

    /**
     * Kept as a string, starting at "0" and set back to "0" by reset.
     */
    public String getMulticastAudioSourceCount() {
        return multicastAudioSourceCount;
    }

    public void setMulticastAudioSourceCount(String multicastAudioSourceCount) {
        this.multicastAudioSourceCount = multicastAudioSourceCount;
    }

    public String getTkstatus_usetrustedrelaypoint()
    {
        return tkstatus_usetrustedrelaypoint;
    }

    /**
     * Starts as null and reset puts it back to null.
     */
    public void setTkstatus_usetrustedrelaypoint(String _input)
    {
        tkstatus_usetrustedrelaypoint = _input;
    }
}
