package com.cisco.ccm.serviceability.rtmt.ui;

import org.w3c.dom.Node;

/**
 * Objects saved to and restored from the configuration file; VERSION is the file version written
 * out.
 */
public interface PersistentObject {
	public String VERSION = "4.0";

	public String  serialize();

	/**
	 * The object should be not populated if IOException or Exception is thrown
	 * 
	 * @param element
	 *            The node to read the object from.
	 * @param version
	 *            The configuration file version.
	 */
	public Object deserialize(Node element, String version) 
    throws Exception;
}
