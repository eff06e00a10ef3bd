/*
 * Two-column Swing table model listing group names and descriptions. The no-arg constructor loads
 * the group-to-device map and the group array from DPObjectCache and indexes the groups by name.
 * The list constructor only copies the given groups, so getDPGroup and getDpdeviceList then return
 * null for every name.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpgroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class GroupTableModel extends AbstractTableModel {

	/**
	 * Column order must match the cases in getValueAt: 0 is name and 1 is description.
	 */
	private static final String[] COLUMNS = new String[]{"Name", "Description"};
	private List<Dpgroup> dpGroupList = new ArrayList<Dpgroup>(0);
	/**
	 * Null unless initGroupsData loaded it; it stays null under the list constructor.
	 */
	private Map<String, List<Dpdevice>> groupNameToDpDeviceListMap = null;
	/**
	 * Keyed by group name, so with duplicate names a later array entry replaces the earlier one in
	 * this map while the list keeps both.
	 */
	private Map<String, Dpgroup> groupNameToDpgroupMap = new HashMap<String, Dpgroup>(0);
	private Logger log = null;
	
	public GroupTableModel() throws Exception {
		log =  DPLogger.getLogger();
		initGroupsData();
	}

	public GroupTableModel(List<Dpgroup> dpGroupList) {
		log =  DPLogger.getLogger();
		// The groups are copied into this model's own list; a null argument makes addAll throw.
		this.dpGroupList.addAll(dpGroupList);
	}
	
	public int getRowCount() {		
		return dpGroupList.size();
	}

	public int getColumnCount() {		
		return COLUMNS.length;
	}

	/**
	 * An out-of-range rowIndex throws from List.get, and any column other than 0 or 1 yields null.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object obj = null;
		Dpgroup dpgroup = dpGroupList.get(rowIndex);
		switch (columnIndex) {
		case 0:
			obj = dpgroup.getName();
			break;
		case 1:
			obj = dpgroup.getDescription();
			break;
		}

		return obj;
	}
	
    public String getColumnName(int column) {
        return COLUMNS[column];
    }
	
    public Dpgroup getDPGroup(String groupName) {
    	return groupNameToDpgroupMap.get(groupName);
    }
    
    public List<Dpdevice> getDpdeviceList(String groupName) {
    	List<Dpdevice> dpdeviceList = null;
    	// Returns null when the map was never loaded or the name has no entry.
    	if(groupNameToDpDeviceListMap != null) {
    		dpdeviceList = groupNameToDpDeviceListMap.get(groupName);
    	}
		return dpdeviceList;
    }    
    
	private void initGroupsData() throws Exception {
		try {		
			groupNameToDpDeviceListMap = DPObjectCache.getGroups();
		} catch(Exception e) {
			log.throwing(this.getClass().getName(), "initGroupsData()", e);
			// The exception is logged and rethrown, so the no-arg constructor fails instead of
			// building an empty model.
			throw e;
		}
		
        Dpgroup[] dpGroupListArray = null;

        // The group array is read only when the cache returned a map; otherwise the model stays
        // empty with zero rows.
        if(groupNameToDpDeviceListMap!= null) {
        	dpGroupListArray = DPObjectCache.getDpGroupList();
        	    	
            if(dpGroupListArray != null) {
                for(int i=0;i<dpGroupListArray.length; i++) {
                	dpGroupList.add(dpGroupListArray[i]);   
                	groupNameToDpgroupMap.put(dpGroupListArray[i].getName(), dpGroupListArray[i] );
                }
            }
        } 
	}	
}
