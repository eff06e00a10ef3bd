package com.cisco.ccm.admin.utilities;

import org.apache.axis.client.Service;

/**
 * Stuff in here to ensure we only have 1 instance per classloader.
 */
public class AxisClientService extends Service {
	/**
	 * This instance is shared by every caller in the same classloader.
	 */
	private static Service service = null;

	/**
	 * Synchronization keeps concurrent first calls from creating two instances.
	 */
	public static synchronized Service getService() {
		if (service == null) {
			service = new Service();
		}
		return service;
	}
}
