/*
 * Holds the form state for a redundancy group of two presence servers, backed by the
 * "enterprisesubcluster" table. It carries the group's name, description and HA flag, a choice and
 * option list for each server, and per-server user counts, state, reason and status. It also keeps
 * "original" copies of the name, the HA flag and both server choices. Setting a server's state
 * also derives that server's status through getNodeStatus, so state and status change together.
 * Every server and action field is named in one read-only ignore list, which is returned for both
 * the general and the update ignore list.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.utilities.SelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class PresenceRedundancyGroupForm extends BaseItemForm 
{
    private String name=null;
    private String originalname=null;
    private String description=null;
    /**
     * The HA flag is held as a string; it and its original copy start at "false".
     */
    private String haenabled="false";
    private String originalhaenabled = "false";
    /**
     * The option lists start empty and non-null, and reset does not touch them, so options set
     * before a reset remain.
     */
    private List<SelectOption> server1options =new ArrayList<SelectOption>();
    private List<SelectOption> server2options =new ArrayList<SelectOption>();

    /**
     * server1 and originalserver1 default to null.
     */
    private String server1 =null;
    private String server1_name = null;
    private String originalserver1 = null;
    private String server1numassignedusers =null;
    private String server1numactiveusers = null;
    private String server1state = null;
    private String server1reason =null;
    private String server1status =null;


    /**
     * Unlike server1, server2 and originalserver2 default to "0", and reset restores that value.
     */
    private String server2 ="0";
    private String server2_name = null;
    private String originalserver2 ="0";
    private String server2numassignedusers =null;
    private String server2numactiveusers = null;
    private String server2state = null;
    private String server2reason =null;
    private String server2status =null;

    /**
     * The action target and the requested action start as empty strings, not null.
     */
    private String actionserver = "";
    private String serveraction = "";

    /**
     * The entries are lowercase property names such as "server1", not getter names.
     */
    private static final List<String> IGNORE_LIST;


    static
    {
	    //add to ignore list fields present in item but not in the database and have to be manually processed with explicit selopts.

        LinkedList<String> ignore= new LinkedList<String>();
        // name, description and haenabled are the only scalar fields left off this list.
        ignore.add("originalname");
        ignore.add("originalhaenabled");
        ignore.add("server1");
        ignore.add("server1_name");
        ignore.add("originalserver1");
        ignore.add("server1numassignedusers");
        ignore.add("server1numactiveusers");
        ignore.add("server1state");
        ignore.add("server1reason");
        ignore.add("server1status");
        ignore.add("server2");
        ignore.add("server2_name");
        ignore.add("originalserver2");
        ignore.add("server2numassignedusers");
        ignore.add("server2numactiveusers");
        ignore.add("server2state");
        ignore.add("server2reason");
        ignore.add("server2status");
        ignore.add("actionserver");
        ignore.add("serveraction");
        // Wrapping the list makes it read-only, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }

    /**
    * Override this function to clear all properties set for this class.
    */
    public void reset()
    {
        // Restores each scalar field to the value given in its declaration. The option lists are
        // left as they are, and the class has no constructor of its own that calls this method.
        name=null;
        originalname=null;
        description=null;
        haenabled="false";
        originalhaenabled = "false";
        server1 =null;
        server1_name = null;
        originalserver1 = null;
        server1numassignedusers =null;
        server1numactiveusers = null;
        server1state = null;
        server1reason =null;
        server1status =null;
        server2 ="0";
        server2_name = null;
        originalserver2 ="0";
        server2numassignedusers =null;
        server2numactiveusers = null;
        server2state = null;
        server2reason =null;
        server2status =null;
        actionserver = "";
        serveraction = "";
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getOriginalname()
    {
        return originalname;
    }

    public void setOriginalname(String originalname)
    {
        this.originalname = originalname;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getHaenabled()
    {
        return haenabled;
    }

    public void setHaenabled(String haenabled)
    {
        this.haenabled = haenabled;
    }

    public String getOriginalhaenabled()
    {
        return originalhaenabled;
    }

    public void setOriginalhaenabled(String originalhaenabled)
    {
        this.originalhaenabled = originalhaenabled;
    }

    public List<SelectOption> getServer1options()
    {
        return server1options;
    }

    public void setServer1options(List<SelectOption> server1options)
    {
        this.server1options = server1options;
    }

    public List<SelectOption> getServer2options()
    {
        return server2options;
    }

    public void setServer2options(List<SelectOption> server2options)
    {
        this.server2options = server2options;
    }

    public String getServer1()
    {
        return server1;
    }

    public void setServer1(String server1)
    {
        this.server1 = server1;
    }

    public String getServer1_name()
    {
        return server1_name;
    }

    public void setServer1_name(String server1_name)
    {
        this.server1_name = server1_name;
    }

    public String getOriginalserver1()
    {
        return originalserver1;
    }

    public void setOriginalserver1(String originalserver1)
    {
        this.originalserver1 = originalserver1;
    }

    public String getServer1numassignedusers()
    {
        return server1numassignedusers;
    }

    public void setServer1numassignedusers(String server1numassignedusers)
    {
        this.server1numassignedusers = server1numassignedusers;
    }

    public String getServer1numactiveusers()
    {
        return server1numactiveusers;
    }

    public void setServer1numactiveusers(String server1numactiveusers)
    {
        this.server1numactiveusers = server1numactiveusers;
    }

    public String getServer1state()
    {
        return server1state;
    }

    public void setServer1state(String server1state)
    {
        this.server1state = server1state;
        // The status is recomputed on every state change, so it is overwritten by any earlier
        // setServer1status call. A null state throws NullPointerException inside getNodeStatus.
        setServer1status(getNodeStatus(server1state));
    }

    public String getServer1reason()
    {
        return server1reason;
    }

    public void setServer1reason(String server1reason)
    {
        this.server1reason = server1reason;
    }

    public String getServer1status()
    {
        return server1status;
    }

    public void setServer1status(String server1status)
    {
        this.server1status = server1status;
    }

    public String getServer2()
    {
        return server2;
    }

    public void setServer2(String server2)
    {
        this.server2 = server2;
    }

    public String getServer2_name()
    {
        return server2_name;
    }

    public void setServer2_name(String server2_name)
    {
        this.server2_name = server2_name;
    }

    public String getOriginalserver2()
    {
        return originalserver2;
    }

    public void setOriginalserver2(String originalserver2)
    {
        this.originalserver2 = originalserver2;
    }

    public String getServer2numassignedusers()
    {
        return server2numassignedusers;
    }

    public void setServer2numassignedusers(String server2numassignedusers)
    {
        this.server2numassignedusers = server2numassignedusers;
    }

    public String getServer2numactiveusers()
    {
        return server2numactiveusers;
    }

    public void setServer2numactiveusers(String server2numactiveusers)
    {
        this.server2numactiveusers = server2numactiveusers;
    }

    public String getServer2state()
    {
        return server2state;
    }

    public void setServer2state(String server2state)
    {
        this.server2state = server2state;
        // Same coupling as for server1: setting the state replaces server2status with the mapped
        // status.
        setServer2status(getNodeStatus(server2state));
    }

    public String getServer2reason()
    {
        return server2reason;
    }

    public void setServer2reason(String server2reason)
    {
        this.server2reason = server2reason;
    }

    public String getServer2status()
    {
        return server2status;
    }

   public void setServer2status(String server2status)
   {
        this.server2status = server2status;
   }

   public String getActionserver()
   {
       return actionserver;
   }

   public void setActionserver(String actionserver)
   {
       this.actionserver = actionserver;
   }


   public String getServeraction()
   {
       return serveraction;
   }

   public void setServeraction(String serveraction)
   {
       this.serveraction = serveraction;
   }


   public String getPrimaryTable()
   {
        // The group is stored as a row of "enterprisesubcluster".
        return "enterprisesubcluster";
   }

   /**
    * com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
    */
   public List<String> getIgnoreList()
   {
        return IGNORE_LIST;
   }

   public List<String> getUpdateIgnoreList()
   {
        // Updates use the same list as getIgnoreList, so the same fields are excluded on both
        // paths.
        return IGNORE_LIST;
   }

   /**
    * Maps a node state to the action the UI can offer. "Idle" and "Failed Over" give "Fallback".
    * The five transitional states give "No Action". "Normal" gives "Failover", and "Failed" gives
    * "Failed". Matching is case-sensitive, so "normal" or any unknown text gives "None".
    */
   private String getNodeStatus(String state) 
   {
        // if fallback is needed
        if(state.equals("Idle")||state.equals("Failed Over")
          )
        {
                return "Fallback"; // node in idle is also asked to perform fallback
        }
        else if(state.equals("Failing Over")||state.equals("Falling Back")
                ||state.equals("Initializing")||state.equals("Taking Over")
                ||state.equals("Taking Back"))
        {
                return "No Action"; //failover cannot be requested when node is performing any of these actions.
        }
        else if(state.equals("Normal"))
        {
                return "Failover";
        }
        else if(state.equals("Failed"))
        {
                return "Failed";
        }
        else{
                return "None";
        }
    }
}
