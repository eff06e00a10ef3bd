/*
 * Holds a device record for an admin form: name, description, product and type keys, device pool,
 * process node, a trusted-relay-point flag kept as "true"/"false" text, and a chosen host server
 * with the list it is picked from. The constructor calls reset, which nulls these fields, clears
 * the inherited pkid, sets the flag to "false" and gives hostServerList a new empty list.
 * getValidationHashMap maps properties to columns, and getUpdateIgnoreList names the one column
 * left out of updates. getIgnoreList and getProcedure both return null.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MTPForm extends BaseItemForm
{
    public MTPForm()
    {
        this.reset();
    }
    private static final String PRIMARY_TABLE = "device";
    private String              name              = null;
    private String              description       = null;
    private String              tkproduct         = null;
    private String              fkdevicepool      = null;
    private String              fkprocessnode     = null;
    private String              istrustedrelaypoint = "false";
    private String              type              = null;
    private String                    hostServer        = null;
    private ArrayList                 hostServerList = null;

    public void reset()
    {
        this.pkid = null;
        this.name = null;
        this.description = null;
        this.tkproduct = null;
        this.fkdevicepool = null;
        this.fkprocessnode = null;
        this.istrustedrelaypoint = "false";
        this.type = null;
        this.hostServer = null;
        // A new list on every reset, so after construction the getter returns an empty list, not
        // null, unless setHostServerList is later given null.
        this.hostServerList = new ArrayList();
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

    public String getType()
    {
        return this.type;
    }
    public void setType(String _input)
    {
        this.type = _input;
    }

    public String getTkproduct()
    {
        return this.tkproduct;
    }
    public void setTkproduct(String _input)
    {
        this.tkproduct = _input;
    }
    
    public String getFkprocessnode()
    {
        return fkprocessnode;
    }    
    public void setFkprocessnode(String _input)
    {
        fkprocessnode = _input;
    }
    public String getHostServer()
    {
        return this.hostServer;
    }

    public void setHostServer(String _input)
    {
        this.hostServer = _input;
    }

    public ArrayList getHostServerList()
    {
        return hostServerList;
    }

    public void setHostServerList(ArrayList _input)
    {
        this.hostServerList = _input;
    }

    public String getPrimaryTable()
    {
        return MTPForm.PRIMARY_TABLE;
    }
    /**
     * Returns null rather than an empty list.
     */
    public List getIgnoreList()
    {
        return null;
    }
    public String getProcedure()
    {
        return null;
    }
    
    public String getIstrustedrelaypoint()
    {
        return this.istrustedrelaypoint;
    }

    public void setIstrustedrelaypoint(String b)
    {
        this.istrustedrelaypoint = b;
    }

    /**
     * Add referenced values for field validations
     */
    public java.util.LinkedHashMap getValidationHashMap()
    {
        // Rebuilt on every call and kept in insertion order. The keys here start with capitals,
        // unlike the property names behind this class's getters. The values follow the
        // Table.Column pattern with optional "$$" options joined by "??".
        java.util.LinkedHashMap lhm = new java.util.LinkedHashMap();
        lhm.put("Name", "Device.Name");
        lhm.put("Description", "Device.Description");
        lhm.put("Fkdevicepool", "Device.fkDevicePool$$nullallowed::f??isunique::f");
        lhm.put("Fkprocessnode", "Device.fkProcessNode$$nullallowed::f??tkproduct::30");
        return lhm;
    }

    @Override
    public List getUpdateIgnoreList()
    {
        // tkmodel is left out of updates
        updateIgnoreList.clear();
        updateIgnoreList.add("tkmodel");
        return updateIgnoreList;
    }
}
