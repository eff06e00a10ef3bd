package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.cisco.ccm.serviceability.risbean.RisBeanFactory;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RisWrapper{
	
	private static final Log LOG = LogFactory.getLog(RisWrapper.class);
	public RisWrapper(){
		
	}
	
	/**
	 * Queries RIS for the status of the named devices of the given type.
	 * @param deviceType the RIS device type
	 * @param names comma separated device names
	 * @return map of device name to DeviceStatus, or null if RIS returned none
	 */
	public HashMap queryDeviceByName(int deviceType, String names) {
		if(names == null){
			throw new NullPointerException("Name list must not be null.");
		}
		// When use_ris is false RIS is never called, and each name gets a fresh DeviceStatus.
		boolean useRis = useRis();
		HashMap status;
		if(!useRis){
			LOG.debug("\n****useRis was false, about to set default values.\n****");
			status = defaultNodeStatus(names);
			return status;
		}
		status = RisBeanFactory.getRisBean().queryDeviceByName(deviceType, names);
		// A null from RIS is logged and passed back as null.
		if(status == null){
			LOG.error(" RIS Status was unavailable for [" + names + "] of Type [" + deviceType + "]");
		}
		printValues(status);
		return status;
	}
	
	/**
	 * 
	 * @param typesNames a TreeMap that contains a Long (type) that is intValued to get
	 * the int needed to access the risbean
	 * @return returnMap a HashMap that has the names as key and DeviceStatus as value
	 */
	public HashMap queryDeviceByName(TreeMap _typesNames) {
		LinkedList names;
		HashMap concatedList = new HashMap();
		HashMap risReturned = null;
		LOG.debug("RIS # Of Types:" + _typesNames.size());
		Iterator types = _typesNames.keySet().iterator();
		while(types.hasNext()){
			Long type2 = (Long)types.next();
			names = (LinkedList)_typesNames.get(type2);
			// Values must be LinkedLists. Stripping the brackets from toString turns [a, b] into
			// "a, b", and an empty list gives "".
			LOG.debug("RIS type,names:" + type2 + "," + names.toString().substring(1,names.toString().length() - 1));
			risReturned = queryDeviceByName(type2.intValue(),names.toString().substring(1,names.toString().length() - 1));
			// Types are queried in ascending order, so a name returned under a later type
			// overwrites the earlier entry.
			if(risReturned != null){
				concatedList.putAll(risReturned);
			}
		}
		return concatedList;
	}
	
	/**
	 * 
	 * @param ips String of IPs to query ris for CSV separated
	 * @return map hash map of IPs and their ris value
	 */
	
	public HashMap queryDeviceByAddress(int deviceType, String ips){
		if(ips == null){
			throw new NullPointerException("Address list must not be null.");
		}
		HashMap status;
		boolean useRis = useRis();
		if(!useRis){
			LOG.debug("\n****useRis was false, about to set default values.\n****");
			status = defaultNodeStatus(ips);
			return status;
		}
		status = RisBeanFactory.getRisBean().queryDeviceByAddress(deviceType, ips);
		
		// A null result is passed back unlogged; printValues skips null.
		printValues(status);
		return status;
	}
	
	/**
	 * Builds a map of each comma separated node to an empty DeviceStatus.
	 * @param _nodes comma separated node names or addresses
	 * @return map of node to default DeviceStatus
	 */
	private HashMap defaultNodeStatus(String _nodes){
		HashMap defaultStatus = new HashMap();
		if(_nodes != null){
		    // Entries are trimmed, e.g. "a, b" gives keys "a" and "b".
		    String[] nodes = _nodes.split(",");
			for(int i = 0; i < nodes.length; i++){
				defaultStatus.put(nodes[i].trim(), new DeviceStatus());
			}
		}
		return defaultStatus;
	}
	
	/**
	 * Reads the use_ris preference.
	 * @return whether RIS should be queried
	 */
	private boolean useRis(){
		String DEFAULT_USE_RISBEAN = "true";
	
		Preferences prefs = null;
		try {
			prefs = new Preferences(1, "dbl");
			String useRis = prefs.get("use_ris", DEFAULT_USE_RISBEAN);
			LOG.debug("\n****\n" +
				"useRis:<" + useRis + ">\n" +
				"Boolean(useRis).booleanValue():<" + new Boolean(useRis).booleanValue() + ">\n" +
				"****");
			// Only "true", ignoring case, enables RIS; any other stored value disables it.
			return new Boolean(useRis).booleanValue();
		}catch (PreferencesException e) {
			//If preferences cannot be read, assume use_ris is true
			LOG.error("Error reading RIS preferences", e);
		}finally{
			// Runs on both the return and the exception path.
			if(prefs != null) prefs.close();
		} 
		LOG.debug("\n****\n" +
				"useRis:" + DEFAULT_USE_RISBEAN + "\n" +
				"****");
		// If the preference cannot be read, RIS is used.
		return Boolean.parseBoolean(DEFAULT_USE_RISBEAN);
	}
	
	/**
	 * Logs each DeviceStatus in the map.
	 * @param status map of device to DeviceStatus, may be null
	 */
	private void printValues(HashMap status){
		DeviceStatus ds = null;
		if(status == null) return;
		//for debug purposes
		Iterator keys = status.keySet().iterator();
		
		while(keys.hasNext()){
			// Every value is expected to be a DeviceStatus.
			ds = (DeviceStatus)status.get(keys.next());
			LOG.debug("\n****\n" +
				"DeviceStatus name:" + ds.getName() +
				" status:"  + ds.getStatus() +
				" ActiveLoadID:"  + ds.getActiveLoadId() +
				" InactiveLoadID:"  + ds.getInactiveLoadId() +
				" DownloadStatus:"  + ds.getDnldStatus());
		}	
	}
	
}
