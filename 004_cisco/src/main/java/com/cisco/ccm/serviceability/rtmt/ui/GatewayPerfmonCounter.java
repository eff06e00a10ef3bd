/*
 * Builds perfmon counter paths for gateway devices and converts status codes and names back into
 * labels and numbers. objectCounters maps a device's Name to a perfmon instance name and fetches
 * the object's live instance list through a PerfmonCounter. It then concatenates one path of the
 * form \\host\Object(instance)\Counter for each matching port or channel. The smaller helpers turn
 * status codes into labels and parse channel and port numbers out of counter and instance names.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Vector;

public class GatewayPerfmonCounter {
	public static String PERFMON_FXS_OBJECT = "Cisco MGCP FXS Device";
	public static String PERFMON_FXO_OBJECT = "Cisco MGCP FXO Device";
	public static String PERFMON_T1CAS_OBJECT = "Cisco MGCP T1CAS Device";
	public static String PERFMON_PRI_OBJECT = "Cisco MGCP PRI Device";
	
	public static final int CCM_MGCPFXS_OBJ = 8;
	public static final int CCM_MGCPFXO_OBJ = 9;
	public static final int CCM_MGCPT1CAS_OBJ = 10;
	public static final int CCM_MGCPPRI_OBJ = 11;

	public static String D_CHANNEL_STATUS_COUNTER = "DataLinkInService";
	public static String PORT_STATUS_COUNTER = "PortStatus";
	
	public static int STATUS_UNKNOWN = 0;
	public static int STATUS_OUT_OF_SERVICE = 1;
	public static int STATUS_IDLE = 2;
	public static int STATUS_IN_USE = 3;
	public static int STATUS_RESERVED = 4;
	
	/**
	 * Indexed by the STATUS_ constants, so index 3 (STATUS_IN_USE) reads "Busy".
	 */
	public static String[] STATUS = { "Unknown", "Out-Of-Service", "Idle", "Busy", "Reserved" };
	public static String[] DCHANNEL_STATUS = { "Out-Of-Service", "In-Service" };

	public static int D_CHANNEL_DOWN = 0;
	public static int D_CHANNEL_UP = 1;
	
	/**
	 * Length of "Channel ", the prefix that counterName2Channel skips.
	 */
	public static int CHANNEL_NUM_OFFSET = 8;
	
	/**
	 * Returns the paths concatenated with no separator, each starting with two backslashes. The
	 * result is empty when the device name has no '@' or no instance matches. The "Channel 1
	 * Status" counter is built only to fetch the instance list.
	 */
	public static String objectCounters(DeviceAttribute attr) {
		String result = "";
		String host = attr.getAttrValue("Node");
		String instanceName;
		PerfmonCounter counter;
		Vector instances;
		
		instanceName = deviceName2InstanceName(attr.getAttrValue("Name"));
		if (instanceName != null) {		
			switch (attr.perfmonObjectType()) {
			case CCM_MGCPFXS_OBJ:
				counter = new PerfmonCounter(PORT_STATUS_COUNTER, PERFMON_FXS_OBJECT, host, true);
				instances = counter.getObjectInstances();
				result += analogGatewayPortCounters(PERFMON_FXS_OBJECT, host, instanceName, instances);
				break;
				
			case CCM_MGCPFXO_OBJ:
				counter = new PerfmonCounter(PORT_STATUS_COUNTER, PERFMON_FXO_OBJECT, host, true);
				instances = counter.getObjectInstances(); 
				result += analogGatewayPortCounters(PERFMON_FXO_OBJECT, host, instanceName, instances);
				break;
	
			case CCM_MGCPT1CAS_OBJ:
				counter = new PerfmonCounter("Channel 1 Status", PERFMON_T1CAS_OBJECT, host, true);
				instances = counter.getObjectInstances(); 
				for (Enumeration e = instances.elements(); e.hasMoreElements(); ) {
					String inst = (String) e.nextElement();
					if (instanceName.equalsIgnoreCase(inst)) {
						// T1 CAS gets 24 channel paths, and numbers below 10 get an extra space:
						// j=5 gives "Channel  5 Status" while j=12 gives "Channel 12 Status".
						for (int j = 1; j <= 24; j++)
							result += "\\\\" + host + "\\" + PERFMON_T1CAS_OBJECT + "(" + inst +  ")" + "\\" + "Channel " +
									(((j < 10) ? " " : "") + j) + " Status";
						break;
					}
				}
				break;
	
			case CCM_MGCPPRI_OBJ:
				counter = new PerfmonCounter("Channel 1 Status", PERFMON_PRI_OBJECT, host, true);
				instances = counter.getObjectInstances(); 
				for (Enumeration e = instances.elements(); e.hasMoreElements(); ) {
					String inst = (String) e.nextElement();
					if (instanceName.equalsIgnoreCase(inst)) {
						// PRI adds the D-channel path first, then channels 1 to 31 minus the
						// device's D channel, so dChannel() of 16 yields 30 channel paths.
						result += "\\\\" + host + "\\" + PERFMON_PRI_OBJECT + "(" + inst +  ")" + "\\" + D_CHANNEL_STATUS_COUNTER;
						for (int j = 1; j <= 31; j++) {
							if (j == attr.dChannel()) continue;
							
							result += "\\\\" + host + "\\" + PERFMON_PRI_OBJECT + "(" + inst +  ")" + "\\" + "Channel " +
									(((j < 10) ? " " : "") + j) + " Status";
						}
						break;
					}
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Adds one PortStatus path for each instance that starts with instanceName, ignoring case, and
	 * continues with '_'. An instance of exactly the same length is added and ends the scan. For
	 * "gw::a", both "gw::a_0" and "gw::a_1" match but "gw::ab" does not.
	 */
	private static String analogGatewayPortCounters(String object, String host, String instanceName, Vector instances) {
		String result = "";
		for (Enumeration e = instances.elements(); e.hasMoreElements(); ) {
			String instance = (String) e.nextElement();
			if (instance.toLowerCase().indexOf(instanceName.toLowerCase()) == 0) {
				if (instance.length() > instanceName.length()) {
					if (instance.charAt(instanceName.length()) == '_') {
						result += "\\\\" + host + "\\" + object +  "(" + instance +  ")" + "\\" + PORT_STATUS_COUNTER;
					}
				} else if (instance.length() == instanceName.length()) {
					result += "\\\\" + host + "\\" + object +  "(" + instance +  ")" + "\\" + PORT_STATUS_COUNTER;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Moves the part after the first '@' to the front with "::" and turns '/' into '_', so
	 * "a/b@gw" becomes "gw::a_b". A name with no '@' gives null.
	 */
	private static String deviceName2InstanceName(String deviceName) {
		int atSign = deviceName.indexOf('@');
		if (atSign != -1) {
			String node = deviceName.substring(atSign + 1);
			String deviceName2 = deviceName.substring(0, atSign).replace('/', '_');
			return (node + "::" + deviceName2); 
		}
		return null;
	}
	
	/**
	 * Returns the text after the first '@', or null when there is none.
	 */
	public static String devName(String deviceName) {
		int atSign = deviceName.indexOf('@');
		if (atSign != -1) {
			return deviceName.substring(atSign + 1); 
		}
		return null;
	}
	
	/**
	 * For "Channel  5 Status", substring(8) is " 5 Status", trimming gives "5 Status", and the
	 * text before " Status" parses to 5. Names without the prefix give -1.
	 */
	public static int counterName2Channel(String counterName) {
		if (counterName.startsWith("Channel ")) {
			String ch = counterName.substring(CHANNEL_NUM_OFFSET).trim();
			return Integer.parseInt(ch.substring(0, ch.indexOf(" Status")));
		}
		
		return -1;
	}

	/**
	 * Parses the text after the last '_', so "gw::a_3" gives 3, and a name with no '_' gives -1. A
	 * non-numeric suffix makes Integer.parseInt throw NumberFormatException.
	 */
	public static int instanceName2Port(String instanceName) {
		int port = instanceName.lastIndexOf('_');
		if (port != -1) {
			return Integer.parseInt(instanceName.substring(port + 1));
		}
		
		return -1;
	}

	public static boolean isValidStatus(int status) {
		return status != STATUS_UNKNOWN && status != STATUS_RESERVED;
	}
	
	/**
	 * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	public static String status(int i) {
		return STATUS[i];
	}

	public static String dChannelStatus(int i) {
		return DCHANNEL_STATUS[i];
	}

	/**
	 * Compares against the "Out-Of-Service" label exactly, so the D-channel label for a down
	 * channel matches too. Null gives false.
	 */
	public static boolean isOutOfService(String status) {
		if (status == null) return false;
		return status.equals(STATUS[STATUS_OUT_OF_SERVICE]);		
	}
}
