/*
 * MonitorObject subclass that only passes the cluster name to its parent constructor.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

public class ClusterCtiObject extends MonitorObject
{
	public ClusterCtiObject(String clusterName)
	{
		super(clusterName);
	}

}
