/*
 * Supplies a Swing table with one row per group held in DPObjectCache, showing its name, its
 * description and a semicolon-joined list of device names looked up in a map keyed by group name.
 * init installs that map and copies the cache's group array into grouplist. The remove and refresh
 * methods re-read the map from the cache and call init, keeping the old map when the fetch fails
 * or returns null. getValueAt copies the cache array again on every call, so the rows shown follow
 * the cache rather than the list built in init. getRowData finds a group by name, ignoring case,
 * and stores it as the group being edited.
 */
package com.cisco.serviceability.diagportal.ui.group;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpgroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the node groups.
 */
@SuppressWarnings("serial")
public class GroupTableModel extends AbstractTableModel
{    
    /**
     * Cell text for the name, description and node-list columns when a row's group is null.
     */
    private String strError = "Error Retrieving from Server";
       
    private String [] columnNames = 
                        new String [] { "Name", "Description", "Node List" };
    /**
     * Maps a group name to an ArrayList of Dpdevice. It stays null after the no-arg constructor,
     * so init must run before getValueAt or getRowData, or they throw NullPointerException.
     */
    private HashMap groupMap;
    /**
     * Scratch reference that init, getRowData and getValueAt overwrite. It holds only the device
     * list read last.
     */
    ArrayList arrListDpDevice = null;
    private  ArrayList<Dpgroup> grouplist;
    /**
     * Group chosen by the latest getRowData call, read back through getDPGroupValue.
     */
    private Dpgroup dpGroupForUpdate = null;
    
    /**
     *constructor
     */
    public GroupTableModel() { }
    
    /**
     *constructor
     */
    public GroupTableModel(HashMap grpMap)
    {                
        groupMap = grpMap;
        init(groupMap);
    }
                          
    // Replaces the group map and reloads the group list from the cache.
    public void init(HashMap grpMap)
    {
        groupMap = grpMap;
        
        Set key = groupMap.keySet();
        Iterator itr = key.iterator();
        while(itr.hasNext())
        {
            String element = (String)itr.next();
            arrListDpDevice = (ArrayList)groupMap.get(element);
                            	    
        }

        // Create a single list containing all elements:
        List tempList = Arrays.asList(DPObjectCache.getDpGroupList());
        // The list is copied into an ArrayList because Arrays.asList returns a fixed-size list,
        // and the removeRowAt methods call remove on grouplist.
        grouplist = new ArrayList<Dpgroup>(tempList);
        fireTableDataChanged();
    }
    
    /**
     * Removes the row at the given index and updates the cached group list.
     */  
    public void removeRowAt(int row)
    {
        HashMap grpmap = null;
        // row indexes grouplist in model order. An index outside 0..size-1 throws
        // IndexOutOfBoundsException before the cache is touched.
        grouplist.remove(row);
        grouplist.trimToSize();
        Dpgroup arrDplist[] = new Dpgroup[grouplist.size()];
        for(int i=0 ; i< grouplist.size();i++)
        {            
            arrDplist[i] = grouplist.get(i);
            
        }
        // The remaining groups are written back to the cache because getValueAt rebuilds grouplist
        // from the cache, which would otherwise bring the removed row back.
        DPObjectCache.setDpGroupList(arrDplist);
        
        
        // If fetching the groups fails, grpmap stays null and init() below is skipped, so the
        // previous map is kept.
        try{            
            grpmap = (HashMap) DPObjectCache.getGroups();
        }catch(Exception value)
        {
            DPLogger.getLogger().severe("GroupTableModel: removeRowAt(): Exception seen:: "+ value.getMessage());
        }
                       
        if (grpmap != null)
        init(grpmap);
        fireTableDataChanged();
    }
    
    /**
     * This function accepts delete group name and removes row from the table
     * @return  void
     * @param   - String
     */  
    public void removeRowAt(String groupName)
    {
    	
        HashMap grpmap = null;
        // Unlike the index version, this method does not write grouplist back to the cache. The
        // row disappears on screen only if the cache no longer holds the group, since getValueAt
        // reads from the cache.
        Dpgroup dpGroup = getDpGroup(groupName);        
        grouplist.remove(dpGroup);
        grouplist.trimToSize();
        
        
        try{            
            grpmap = (HashMap) DPObjectCache.getGroups();
        }catch(Exception value)
        {
            DPLogger.getLogger().severe("GroupTableModel: removeRowAt(): Exception seen:: "+ value.getMessage());
        }
                       
        if (grpmap != null)
        init(grpmap);
        fireTableDataChanged();
    }
    
    /** 
     *   Refresh the table
     */    
    public void refresh()
    {
        
        HashMap grpmap = null;        
        // grouplist is null only when init has never run, as after the no-arg constructor.
        if(grouplist != null)
        grouplist.clear();
        
        try{            
            grpmap = (HashMap) DPObjectCache.getGroups();
        }catch(Exception value)
        {
            DPLogger.getLogger().severe("GroupTableModel: refresh(): Exception seen:: "+ value.getMessage());
        }        
        if (grpmap != null)               
        init(grpmap);    
        
        fireTableDataChanged();
    }  
    
    
    /**
     * Scans grouplist in order and returns the first group whose name matches, ignoring case, so
     * "LAB" finds "Lab". When no name matches it returns a new empty Dpgroup, never null.
     */
    public Dpgroup getDpGroup(String groupName)
    {
    	Dpgroup dpGroup = null;
    	Dpgroup dpTemp = new Dpgroup();
    	
    	for(int j=0;j<grouplist.size();j++)
    	{
    		Dpgroup dpGroupTemp = grouplist.get(j);
    		if (dpGroupTemp.getName().equalsIgnoreCase(groupName))
    		{
    			dpTemp = dpGroupTemp;
    			break;
    		}
    	}
    	dpGroup = dpTemp;
    	return dpGroup;
    }
        
    /**
     * Returns "Group" mapped to the matched group and "DeviceList" mapped to its device list from
     * groupMap. The list is null when the map has no entry for that name.
     */
    public HashMap<String,Object> getRowData(String groupName)
    {
    	HashMap<String,Object> grpDevMap = new HashMap<String,Object>();
    	Dpgroup dpgroup = getDpGroup(groupName);       
        setDPGroupValue(dpgroup);
        
        System.out.println(" ###dpDevice.getName() in getRowData is ###"+dpgroup.getName());
    	arrListDpDevice = (ArrayList)groupMap.get(dpgroup.getName());
    	grpDevMap.put("Group", dpgroup);
    	grpDevMap.put("DeviceList", arrListDpDevice);
    	
    	return grpDevMap;
    }
    
    /** 
     *  Return the number of rows into table
     */
    @Override
    public int getRowCount()
    {
    	return grouplist.size();
    }
    
    /** 
     *  Return Table column names
     */
    @Override
    public String getColumnName(int column)
    {
        return columnNames [column];
    }
    
    /** 
     * Return Table columns count
     */
    @Override
    public int getColumnCount()
    {        
        return columnNames.length;
    }

    /** 
     *  Return a row from table depending on identifier
     */
    @Override
    public Object getValueAt(int row, int column)
    {

    	// Each cell read replaces grouplist with a fresh copy of the cache, so getRowCount
    	// reflects the cache once any cell has been drawn.
    	List tempList = Arrays.asList(DPObjectCache.getDpGroupList());
    	grouplist = new ArrayList<Dpgroup>(tempList);    	

        Dpgroup group = null;
        StringBuilder sbNodeList = new StringBuilder();
        
        group = grouplist.get(row);

        // The node list is built for every column, although only column 2 returns it.
        arrListDpDevice = (ArrayList)groupMap.get(group.getName());
        
        if (arrListDpDevice != null)
        {
        	// Each name is followed by ";", so devices A and B give "A;B;", and a group with no
        	// map entry gives an empty string.
        	for(int i=0; i< arrListDpDevice.size(); i++)
        	{
        		sbNodeList.append(((Dpdevice)arrListDpDevice.get(i)).getName());
        		sbNodeList.append(";");

        	}
        }
        else
        {
        	sbNodeList.append("");
        }
       
        switch (column)
        {
            case 0:
            {   
                String strGroupName = this.strError; 
                // group comes straight from the list, so it is null only when the cache array
                // holds a null entry.
                if (group != null)
                    strGroupName = group.getName();
                return strGroupName;
            }

            case 1:
            {   
                String strGroupDescription = this.strError;
                if (group!= null)
                	strGroupDescription = group.getDescription();                
                return strGroupDescription;
            }
            
            case 2:
            {   
                StringBuilder strGroupNodeList = sbNodeList;  
                if (group == null)
                	strGroupNodeList = new StringBuilder(this.strError);            	                
                return strGroupNodeList;
            }
            
            default:
                return null;
        }
    }      
    
    public void setDPGroupValue(Dpgroup dpgGroup)
    {
    	dpGroupForUpdate = dpgGroup;
    }
    
    public Dpgroup getDPGroupValue()
    {
    	return dpGroupForUpdate;
    }

	/**
	 * Returns true when some row's name equals the candidate, ignoring case, and differs from
	 * currentGroupName, so an edited group may keep its own name. With rows "Lab" and "Core",
	 * ("core","Lab") gives true and ("lab","Lab") gives false.
	 */
	public boolean isDuplicateGroup(String groupNameTobeChecked, String currentGroupName) 
	{		
		boolean duplicateEntryFound = false;

		// Start from first row in the table till last row

		for (int j = 0; j < getRowCount(); j++) 
		{
			// get value of column 0: for group names
			String existingGroupName = (String) this.getValueAt(j, 0);

			// Check if values already present in table
			// Irrespective of case if another group has the same name it is a duplicate

			if ((groupNameTobeChecked.equalsIgnoreCase(existingGroupName))&& (!(currentGroupName.equalsIgnoreCase(existingGroupName)))) 
			{
				duplicateEntryFound = true;
				break;
			}
		}

		return duplicateEntryFound;
	}	
}
