/*
 * Polls one combined reply holding registered-device, call-activity and gateway-activity sections,
 * and turns it into three per-node series plus a cluster total. SaxMapperAction fills cmStoreNew
 * while parsing and reuses one CmDataItem per node name across all three sections. A failure
 * recorded for a node in one section therefore stops later sections from counting that node.
 * publishContent copies cmStoreNew into cmStore, rewrites the ordered name list cmVec if it no
 * longer matches, and publishes one SUMMARY_USAGE array per counter, indexed by cmVec.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JCmSummaryThread extends JDataPollingThread{

	//store for every CM
	public Hashtable cmStore, cmStoreNew;
	public Vector cmVec;

	class CmDataItem {
		String cmName;
		long numOfRegisteredPhone;
		long numOfCallsInProgress;
		long numOfActivePorts;
		// status of the CM node query, 0 means success
		int nodeStatus = 0;

		public CmDataItem(String name) {
			cmName = name;
			resetCmDataItem();
		}

		public void resetCmDataItem () {
			numOfRegisteredPhone=0;
			numOfCallsInProgress=0;
			numOfActivePorts=0;
		}
	}

	class SaxMapperAction extends PreCannedSaxMapper {
		/**
		 * cmItem is the entry of the most recent CmNode in any section and is what the
		 * child-element trackers update; cmClusterItem is the running total for the current reply.
		 */
		CmDataItem cmItem, cmClusterItem;

		public SaxMapperAction(JInfoBar infoBar) {
			super(infoBar);
		}

		protected void inCreateTagTrackerNetwork () {
			// for the /PreCannedReplies element, only a successful reply resets the data
			PreCannedRepliesTagTracker repliesTracker = new PreCannedRepliesTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);

					// A failed reply leaves cmStoreNew and cmClusterItem as they were instead of
					// starting a new total.
					if (replyErrorCode == 0) {
						cmStoreNew.clear();
						// cluster/CM summary
						cmClusterItem = new CmDataItem(CmSystem.gClusterID);
						cmStoreNew.put(CmSystem.gClusterID, cmClusterItem);
					}

					return replyErrorCode;
				}
			};
			root.track ("/PreCannedReplies", repliesTracker);
			preCannedRepliesTT = repliesTracker;

			// CmNode of the registered device reply
			PreCannedCmNodeTagTracker registeredCmNodeTracker = new PreCannedCmNodeTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);

					// Looking up before creating lets the three sections share one item per node:
					// the first section that names a node creates its entry, and later sections
					// update that same entry.
					cmItem = (CmDataItem) cmStoreNew.get(cmName);
					if(cmItem == null) {
						cmItem = new CmDataItem(cmName);
						cmStoreNew.put(cmName, cmItem);
					}
					// This section assigns nodeStatus outright, including 0, whereas the call and
					// gateway sections below write it only on failure.
					cmItem.nodeStatus = nodeErrorCode;

					return nodeErrorCode;
				}
			};
			root.track ("/PreCannedReplies/getRegisteredDeviceReply/CmNode", registeredCmNodeTracker);
			PreCannedTagTracker registeredPhoneTracker = new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					// For example, Total values of 40 and 25 from two healthy nodes leave 40 and
					// 25 on the nodes and 65 on the cluster item.
					if(cmItem != null && cmItem.nodeStatus == 0) {
						cmItem.numOfRegisteredPhone = longValueHelper (attributes, "Total");
						cmClusterItem.numOfRegisteredPhone += cmItem.numOfRegisteredPhone;
					}
			   		return 0;
			   	}
			};
			root.track ("/PreCannedReplies/getRegisteredDeviceReply/CmNode/RegisteredPhone", registeredPhoneTracker);

			PreCannedCmNodeTagTracker callActivityCmNodeTracker = new PreCannedCmNodeTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);

					cmItem = (CmDataItem) cmStoreNew.get(cmName);
					if(cmItem == null) {
						cmItem = new CmDataItem(cmName);
						cmStoreNew.put(cmName, cmItem);
					}
					// In this section the call count is an attribute of the CmNode element itself,
					// so it is read here rather than by a child tracker.
					if (nodeErrorCode == 0) {
						cmItem.numOfCallsInProgress = longValueHelper (attributes, "CallsInProgress");
						cmClusterItem.numOfCallsInProgress += cmItem.numOfCallsInProgress;
					}
					// Only failures are written here, so a node already marked failed by an
					// earlier section stays failed.
					if (nodeErrorCode != 0) { cmItem.nodeStatus = nodeErrorCode; }

					return nodeErrorCode;
				}
			};
			root.track ("/PreCannedReplies/getCallActivityReply/CmNode", callActivityCmNodeTracker);

			PreCannedCmNodeTagTracker gatewayActivityCmNodeTracker = new PreCannedCmNodeTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);

					cmItem = (CmDataItem) cmStoreNew.get(cmName);
					if(cmItem == null) {
						cmItem = new CmDataItem(cmName);
						cmStoreNew.put(cmName, cmItem);
					}
					if (nodeErrorCode != 0) { cmItem.nodeStatus = nodeErrorCode; }
					// The child trackers below add to this count with +=, so it is zeroed before
					// they run.
					cmItem.numOfActivePorts = 0;

					return nodeErrorCode;
				}
			};
			root.track ("/PreCannedReplies/getGatewayActivityReply/CmNode", gatewayActivityCmNodeTracker);

			PreCannedTagTracker fxoTracker = new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(cmItem != null && cmItem.nodeStatus == 0) {
						// FXO and FXS report PortsActive while T1CAS and PRI report
						// ChannelsActive, and all four add into one numOfActivePorts; for example,
						// FXO 2 plus PRI 23 gives the node 25 and adds 25 to the cluster.
						cmItem.numOfActivePorts += longValueHelper (attributes, "PortsActive");
						cmClusterItem.numOfActivePorts += longValueHelper (attributes, "PortsActive");
					}
			   		return 0;
			   	}
			};
			root.track ("/PreCannedReplies/getGatewayActivityReply/CmNode/FXO", fxoTracker);

			PreCannedTagTracker fxsTracker = new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(cmItem != null && cmItem.nodeStatus == 0) {
						cmItem.numOfActivePorts += longValueHelper (attributes, "PortsActive");
						cmClusterItem.numOfActivePorts += longValueHelper (attributes, "PortsActive");
					}
			   		return 0;
			   	}
			};
			root.track ("/PreCannedReplies/getGatewayActivityReply/CmNode/FXS", fxsTracker);

			PreCannedTagTracker t1casTracker = new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(cmItem != null && cmItem.nodeStatus == 0) {
						cmItem.numOfActivePorts += longValueHelper (attributes, "ChannelsActive");
						cmClusterItem.numOfActivePorts += longValueHelper (attributes, "ChannelsActive");
					}
			   		return 0;
			   	}
			};
			root.track ("/PreCannedReplies/getGatewayActivityReply/CmNode/T1CAS", t1casTracker);

			PreCannedTagTracker priTracker = new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(cmItem != null && cmItem.nodeStatus == 0) {
						cmItem.numOfActivePorts += longValueHelper (attributes, "ChannelsActive");
						cmClusterItem.numOfActivePorts += longValueHelper (attributes, "ChannelsActive");
					}
			   		return 0;
			   	}
			};
			root.track ("/PreCannedReplies/getGatewayActivityReply/CmNode/PRI", priTracker);
		}
	}

 	JCmSummaryThread (int sec, JAbstractSubject s) {
 		super(sec, s);
	}

 	// We create our data fields for CM info polling
 	protected void init() {
 		cmStoreNew = new Hashtable();
	    cmStore = new Hashtable();
	    cmVec = new Vector();
		String cms[] = CmSystem.getCmNames();
		for(int i =0; i < cms.length; i++) {
			CmDataItem item = new CmDataItem(cms[i]);
			if(cms[i] != null && item != null) {
				cmStore.put(cms[i], item);
				cmVec.addElement(cms[i]);
			}
		}

		// cluster set up
		cmStore.put(CmSystem.gClusterID, new CmDataItem(CmSystem.gClusterID));
		cmVec.addElement(CmSystem.gClusterID);
 	}

 	// We create an instance of the XML query parser/mapper
 	protected void createXmlParser () {
 		mXmlParser = new SaxMapperAction(mInfoBar);
 	}
	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.CMSummaryURL();
	}

	/* move new data to store, and publish the content
	 */
	protected void publishContent() {
		CmSystem.cloneHashtable(cmStoreNew, cmStore);
		// clear the storeNew for the next query
		cmStoreNew.clear();

		boolean isThereDiscrepcy = CmSystem.isThereDiscrepcy(cmVec, cmStore);

		if(isThereDiscrepcy) {
			// overwrite with the new server list
			CmSystem.copyValues(cmStore, cmVec);
			// ask its parent to recreate its right panel
			mRightPanel.reInit();
		}
// publishing polling report
		long pollTimeStamp = getPollingTimeStamp();
		double numOfRegisteredPhone [] = new double[cmStore.size()];
		double numOfCallsInProgress[] = new double[cmStore.size()];
		double numOfActivePorts[] = new double[cmStore.size()];

		// Slot i of each array belongs to cmVec's i-th name, the same order JCmSummaryPanel uses
		// for its chart categories.
		for(int i = 0; i < cmVec.size(); i++) {
			String nodeName = (String) cmVec.elementAt(i);
			CmDataItem cmDataItem = (CmDataItem) cmStore.get(nodeName);

			// publishing polling report
			if(cmDataItem.nodeStatus == 0) {
			 numOfRegisteredPhone[i]	=	cmDataItem.numOfRegisteredPhone;
			 numOfCallsInProgress[i] = cmDataItem.numOfCallsInProgress;
			 numOfActivePorts[i] = cmDataItem.numOfActivePorts;
			} else {
			 // A failed node gets Double.MAX_VALUE in every series rather than a count, which
			 // keeps it apart from a real zero.
			 numOfRegisteredPhone[i]	=	Double.MAX_VALUE;
			 numOfCallsInProgress[i] = Double.MAX_VALUE;
			 numOfActivePorts[i] = Double.MAX_VALUE;
			}

		}
		// These series names are the keys JCmSummaryPanel subscribes its three chart sources to.
		JNotify notifyMsg = new JNotify("SUMMARY_USAGE",
				"numOfRegisteredPhone",
				numOfRegisteredPhone, pollTimeStamp);
		subject.setValueArray(notifyMsg);

		notifyMsg = new JNotify("SUMMARY_USAGE",
				"numOfCallsInProgress",
				numOfCallsInProgress, pollTimeStamp);
		subject.setValueArray(notifyMsg);

		notifyMsg = new JNotify("SUMMARY_USAGE",
				"numOfActivePorts",
				numOfActivePorts, pollTimeStamp);
		subject.setValueArray(notifyMsg);
	}
}
