/*
 * Shows the devices of a Deviceconfig in a two-column Swing table: each device's name, and its
 * product name as resolved by DPUtil. init copies the device array into a list and builds two
 * maps, keyed by the device object, that link each device to its access record and its product
 * component by matching the device pkid to the record's fkdpdevice. Row removal and refresh keep
 * the list and both maps in step, then notify listeners. getRowData hands the three related
 * objects for one device back to callers as a single map.
 */
package com.cisco.serviceability.diagportal.ui;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.soap.DPService.BaseDiagObject;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpdeviceaccess;
import com.cisco.serviceability.soap.DPService.Dpdeviceproductcomponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DeviceTableModel extends AbstractTableModel {

	private String strError = "Error Retrieving from Server";

	private String[] columnNames = { "Name", "Node Type" };

	private java.util.ArrayList<Dpdevice> devicelist;

	private Deviceconfig deviceconfig;
	
	private HashMap deviceDeviceAccessMap = new HashMap();
	
	private HashMap deviceProductCompMap = new HashMap();

	public DeviceTableModel(Deviceconfig devConfig) {
		deviceconfig = devConfig;
		init(devConfig);
	}

	/**
	 * Called by the constructor and by refresh(Deviceconfig). It does not clear the maps itself,
	 * which is why refresh clears them first. A null device array yields an empty table, and a
	 * null access or component array leaves that map empty.
	 */
	public void init(Deviceconfig devConfig) {
		deviceconfig = devConfig;
		Dpdevice[] dpdeviceList = deviceconfig.getDpdeviceList() ;
		Dpdeviceproductcomponent[] dpdeviceproductcomponents = deviceconfig.getDpdeviceproductcomponentList();
		Dpdeviceaccess[] dpDeviceAccess = deviceconfig.getDeviceaccessList();
		
		if ( dpdeviceList == null){
			devicelist = new java.util.ArrayList<Dpdevice>();
		}
		else{
			List list = Arrays.asList(dpdeviceList);
			devicelist = new java.util.ArrayList<Dpdevice>(list);	
		}
		if ( dpDeviceAccess !=null)
			createDevAndDevAccessMap(devicelist,dpDeviceAccess);
		if ( dpdeviceproductcomponents!= null)
			createDevProdCompMap(devicelist,dpdeviceproductcomponents);
	}

	/**
	 * For each device, this scans every access record. When several records match one device, the
	 * last one put wins. A null device ends the whole scan, so later devices get no entry. A null
	 * record ends the inner scan for that device only.
	 */
	private void createDevAndDevAccessMap(java.util.ArrayList<Dpdevice> list, Dpdeviceaccess[] dpDeviceAccess) {
		Dpdevice dpdevice = null;
		Dpdeviceaccess dpdeviceaccess = null;
	
		for ( int i=0; i<list.size();i++){
			dpdevice = list.get(i);
			if ( dpdevice == null)
				break;
			for ( int j=0; j<dpDeviceAccess.length;j++){
				dpdeviceaccess = dpDeviceAccess[j];
				if ( dpdeviceaccess == null )
					break;
				if ( dpdevice.getPkid().equals(dpdeviceaccess.getFkdpdevice())){
					deviceDeviceAccessMap.put(dpdevice,dpdeviceaccess);
				}
			}
		}
	
	}
	
	/**
	 * Same matching and null handling as createDevAndDevAccessMap, but a null element is also
	 * logged as severe before the loop stops.
	 */
	private void createDevProdCompMap(java.util.ArrayList<Dpdevice> list, Dpdeviceproductcomponent[] productComp) {
		Dpdevice dpdevice = null;
		Dpdeviceproductcomponent dpProdComp= null;
	
		for ( int i=0; i<list.size();i++){
			dpdevice = list.get(i);
			if ( dpdevice == null){
				DPLogger.getLogger().severe("-->DpDevice is null");
				break;
			}	
			for ( int j=0; j<productComp.length;j++){
				dpProdComp= productComp[j];
				if ( dpProdComp == null ){
					DPLogger.getLogger().severe("-->ProductComponent is null");
					break;
				}	
				if ( dpdevice.getPkid().equals(dpProdComp.getFkdpdevice())){
					deviceProductCompMap.put(dpdevice,dpProdComp);
				}
			}
		}
	
	}	

	public Dpdevice getDeviceAt(int index){
		
		return devicelist.get(index);
	}

	public void removeRowAt(int index) {
		// The device is fetched before the list removal because it is the key for the map entries.
		Dpdevice dp = devicelist.get(index);
		deviceDeviceAccessMap.remove(dp);
		deviceProductCompMap.remove(dp);
		devicelist.remove(index);
		devicelist.trimToSize();
		fireTableDataChanged();
	}

	public void removeRowAt(String dpdeviceName) {
		// Looks the device up by name, so the first device with that name is the one removed.
		Dpdevice dp = getDpDevice(dpdeviceName);
		deviceDeviceAccessMap.remove(dp);
		deviceProductCompMap.remove(dp);
		devicelist.remove(dp);
		devicelist.trimToSize();
		fireTableDataChanged();
	}

	/**
	 * The list and maps are cleared before init because init only adds to them.
	 */
	public void refresh(Deviceconfig devConfig) {
		devicelist.clear();
		deviceDeviceAccessMap.clear();
		deviceProductCompMap.clear();
		init(devConfig);
		fireTableDataChanged();
	}

	
	/**
	 * Any exception from the cache fetch is logged and the method returns, leaving the table
	 * contents unchanged.
	 */
	public void refresh() {

		Deviceconfig devConfig = null;
        try {
        	System.out.println("### Calling getDeviceConfig ###");
        	// take the device config from the object cache
        	devConfig = DPObjectCache.getDeviceConfig();
        	System.out.println("### Done Calling getDeviceConfig ###");
        }
        catch (Exception e) {
        	DPLogger.getLogger().severe("Device Refresh Failed"+e.toString());
        	return;
        }
        System.out.println("### Before calling refresh ###");
		refresh(devConfig);
		System.out.println("##### After calling refresh ##");
	}
	
	/**
	 * Linear search in row order that returns the first device whose name equals devName, or null
	 * when none does.
	 */
	public Dpdevice getDpDevice(String devName){
		Dpdevice dpdevice = null;
		for ( int i=0; i<devicelist.size();i++){
			dpdevice = devicelist.get(i) ;
			if ( dpdevice.getName().equals(devName))
				return dpdevice;
		}	
		return null;
	}
	
	
	/**
	 * The map keys are "ProdComp", "DeviceAccess" and "Device". The first two values are null when
	 * the device had no matching record in init.
	 */
	public HashMap<String, com.cisco.serviceability.soap.DPService.BaseDiagObject> getRowData(String devName){
		Dpdevice dpdevice = getDpDevice(devName);
		System.out.println(" ###dpDevice.getName() in getRowData is ###"+dpdevice.getName());
		Dpdeviceaccess devAccess = (Dpdeviceaccess) deviceDeviceAccessMap.get(dpdevice);
		Dpdeviceproductcomponent prodComp = (Dpdeviceproductcomponent) deviceProductCompMap.get(dpdevice);
		HashMap devObjects = new HashMap();
		devObjects.put("ProdComp",prodComp);
		devObjects.put("DeviceAccess",devAccess);
		devObjects.put("Device",dpdevice);

		return devObjects ;
	}
	
	/**
	 * A name counts as a duplicate only when a row other than the one being renamed holds it. With
	 * rows A and B, ("B","A") returns true, while ("A","A") returns false, so keeping a name
	 * unchanged is allowed.
	 */
	public boolean isDuplicateDevice(String devName,String oldDevName){
		String tempDevName = null;
		boolean found=false;
		for (int i=0;i<getRowCount();i++ ){
			tempDevName=(String) getValueAt(i,0);
			if ( devName.equals(tempDevName) && !oldDevName.equals(tempDevName)){
					found = true;
					break;}
		}
		return found ;
	}

	
	public int getRowCount() {
		return devicelist.size();
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * A null device in the list shows strError in both columns instead of failing.
	 */
	public Object getValueAt(int row, int col) {

		Dpdevice dev = devicelist.get(row);

		switch (col) {
		case 0:
			return (dev == null) ? strError : dev.getName();
		case 1:
			return (dev == null) ? strError : DPUtil.getOfficialProdName(dev.getTkdpproduct());
		default:
			return null;
        } //end switch
    } //end getValueAt
			
	/**
	 * Returns the live map, so changes made by callers affect this model.
	 */
	public HashMap<Dpdevice,Dpdeviceaccess> getDeviceDeviceAccessMap(){
		return deviceDeviceAccessMap;
	}
}
