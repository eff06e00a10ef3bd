/*
 * Polls trunk activity for every CM node and for the cluster as a whole, then publishes four
 * per-node series. init seeds store and the ordered name list storeVec. SaxMapperAction parses
 * each reply into storeNew, creating a fresh cluster item per reply and adding each healthy node's
 * H323 and SIP counts into it. publishContent copies storeNew into store, rewrites the name list
 * if it no longer matches, and emits one array per counter whose indexes follow storeVec.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JActivityTrunkThread extends JDataPollingThread{

	//store for every trunk CM
	public Hashtable store, storeNew;
	/**
	 * Gives the order in which values are placed in the published arrays; init appends the cluster
	 * ID after all CM names, so the cluster total takes the last slot until copyValues rewrites
	 * the list.
	 */
	public Vector storeVec;

	/**
	 * Holds one node's counters for one poll; nodeStatus is the node's error code from the reply,
	 * and 0 is the only value publishContent treats as usable data.
	 */
	class TrunkDataItem {
		String cmName;
		Long h323TrunkCallsInProgress;
		Long h323TrunkCallsCompleted;
		Long sipTrunkCallsInProgress;
		Long sipTrunkCallsCompleted;
		int nodeStatus = 0;
		public TrunkDataItem(String name) {
			cmName = name;
			resetActivities();
		}

		public void resetActivities () {
			// Each pair of fields points at one Long(0), which is harmless because Long is
			// immutable and the trackers replace the references rather than change them.
			h323TrunkCallsInProgress=h323TrunkCallsCompleted=new Long(0);
			sipTrunkCallsInProgress=sipTrunkCallsCompleted=new Long(0);
		}
	}

	class SaxMapperAction extends PreCannedSaxMapper {
		/**
		 * item is the entry of the CmNode being parsed and is read by the H323-Trunk and SIP-Trunk
		 * trackers nested under it; clusterItem is the per-reply total those trackers add into.
		 */
		TrunkDataItem item, clusterItem;

		public SaxMapperAction(JInfoBar infoBar) {
			super(infoBar);
		}

		protected void inCreateTagTrackerNetwork () {
			TagTracker repliesTracker = new PreCannedReplyTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					// super.onStart runs first so anything it records from this element is in
					// place before timeStamp and replyErrorCode are read.
					super.onStart(uri, localName, qName, attributes);

					// record report/poll timestamp in mapper;
					pollTimeStamp = timeStamp;

					// storeNew is cleared and the cluster item recreated whatever replyErrorCode
					// is, so cluster totals start from zero for every reply.
					storeNew.clear();
					// cluster/CM summary
					clusterItem = new TrunkDataItem(CmSystem.gClusterID);
					storeNew.put(CmSystem.gClusterID, clusterItem);

					return replyErrorCode;
				}
			};
			root.track ("/PreCannedReplies/getTrunkActivityReply", repliesTracker);

			TagTracker cmNodeTracker = new PreCannedCmNodeTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);

					// storeNew was emptied when the reply began, so an existing entry means this
					// node name already appeared in the reply; its counters are zeroed so this
					// element's values do not mix with the earlier ones.
					item = (TrunkDataItem) storeNew.get(cmName);
					if(item == null) {
						item = new TrunkDataItem(cmName);
						storeNew.put(cmName, item);
					} else {
						item.resetActivities();
					}
					// The status is stored before the child trunk elements are parsed, because
					// their trackers read it to decide whether this node counts towards the
					// cluster.
					item.nodeStatus = nodeErrorCode;

					return nodeErrorCode;
				}
			};
			repliesTracker.track ("CmNode", cmNodeTracker);

			// sub-elements of CmNode
			cmNodeTracker.track ("H323-Trunk", new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(item != null) {
						item.h323TrunkCallsCompleted = LongValueHelper (attributes, "CallsCompleted");
						item.h323TrunkCallsInProgress = LongValueHelper (attributes, "CallsInProgress");

						// Only successful nodes feed the cluster; for example, nodes with
						// CallsInProgress 3 and 5 give the cluster 8, but if the second node's
						// status is nonzero the cluster shows 3.
						if(item.nodeStatus == 0) {
							clusterItem.h323TrunkCallsCompleted = opLongAdd (clusterItem.h323TrunkCallsCompleted, item.h323TrunkCallsCompleted);
							clusterItem.h323TrunkCallsInProgress = opLongAdd (clusterItem.h323TrunkCallsInProgress, item.h323TrunkCallsInProgress);
						}
					}
					return 0;
				}
			});
			cmNodeTracker.track ("SIP-Trunk", new PreCannedTagTracker () {
				public int onStart(String uri, String localName, String qName, Attributes attributes) {
					if(item != null) {
						item.sipTrunkCallsCompleted = LongValueHelper (attributes, "CallsCompleted");
						item.sipTrunkCallsInProgress = LongValueHelper (attributes, "CallsInProgress");

						if(item.nodeStatus == 0) {
							clusterItem.sipTrunkCallsCompleted = opLongAdd (clusterItem.sipTrunkCallsCompleted, item.sipTrunkCallsCompleted);
							clusterItem.sipTrunkCallsInProgress = opLongAdd (clusterItem.sipTrunkCallsInProgress, item.sipTrunkCallsInProgress);
						}
					}
			   		return 0;
			   	}
			});
		}
	}

	JActivityTrunkThread (int sec, JAbstractSubject subject) {
 		super(sec, subject);
	}

 	protected void init() {
 		storeNew = new Hashtable();
	    store = new Hashtable();
	    storeVec = new Vector();
		String cms[] = CmSystem.getCmNames();
		for(int i =0; i < cms.length; i++) {
			TrunkDataItem item = new TrunkDataItem(cms[i]);
			if(cms[i] != null && item != null) {
				store.put(cms[i], item);
				storeVec.addElement(cms[i]);
			}
		}

		// cluster set up
		TrunkDataItem item = new TrunkDataItem(CmSystem.gClusterID);
		store.put(CmSystem.gClusterID, item);
		// The same cluster object is placed in both tables until the first reply replaces it in
		// storeNew.
		storeNew.put(CmSystem.gClusterID, item);
		storeVec.addElement(CmSystem.gClusterID);
 	}

 	// We create an instance of the XML query parser/mapper
	protected void createXmlParser () {
		mXmlParser = new SaxMapperAction(mInfoBar);
 	}
	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.activityTrunkURL();
	}

	/* move new data to store, and publish the content
	 */
	protected void publishContent() {
		CmSystem.cloneHashtable(storeNew, store);
		// clear the storeNew for the next query
		storeNew.clear();

		// When CmSystem reports that storeVec and store disagree, storeVec is rewritten before the
		// arrays are filled, so the indexes below follow the new order.
		boolean isThereDiscrepcy = CmSystem.isThereDiscrepcy(storeVec, store);

		if(isThereDiscrepcy) {
			// overwrite with the new server list
			CmSystem.copyValues(store, storeVec);
			// ask its parent to recreate its right panel
			mRightPanel.reInit();
		}
// publishing polling report
		double h323CallsCompleted[] = new double[store.size()];
		double h323CallsInProgress[] = new double[store.size()];
		double sipCallsCompleted[] = new double[store.size()];
		double sipCallsInProgress[] = new double[store.size()];

		for(int i = 0; i < storeVec.size(); i++) {
			String nodeName = (String) storeVec.elementAt(i);
			TrunkDataItem tdit = (TrunkDataItem) store.get(nodeName);

			// publishing polling report
			if(tdit.nodeStatus == 0) {
				h323CallsCompleted[i] = tdit.h323TrunkCallsCompleted.longValue();
				h323CallsInProgress[i] = tdit.h323TrunkCallsInProgress.longValue();
				sipCallsCompleted[i] = tdit.sipTrunkCallsCompleted.longValue();
				sipCallsInProgress[i] = tdit.sipTrunkCallsInProgress.longValue();
			} else {
				// A node whose query failed gets Double.MAX_VALUE in all four series instead of a
				// count, so it is not mistaken for a node with zero calls.
				h323CallsCompleted[i] = Double.MAX_VALUE;
				h323CallsInProgress[i] = Double.MAX_VALUE;
				sipCallsCompleted[i] = Double.MAX_VALUE;
				sipCallsInProgress[i] = Double.MAX_VALUE;
			}
		}
		long pollTimeStamp = getPollingTimeStamp();
		JNotify notifyMsg = new JNotify("GATEWAY_USAGE", "H323 Trunk: Calls InProgress",
				h323CallsInProgress, pollTimeStamp);
		subject.setValueArray(notifyMsg);
		notifyMsg = new JNotify("GATEWAY_USAGE", "H323 Trunk: Calls Completed",
				h323CallsCompleted, pollTimeStamp);
		subject.setValueArray(notifyMsg);
		notifyMsg = new JNotify("GATEWAY_USAGE", "SIP Trunk: Calls InProgress",
				sipCallsInProgress, pollTimeStamp);
		subject.setValueArray(notifyMsg);
		notifyMsg = new JNotify("GATEWAY_USAGE", "SIP Trunk: Calls Completed",
				sipCallsCompleted, pollTimeStamp);
		subject.setValueArray(notifyMsg);
		// empty array under the ALL tag
		subject.setValueArray(new JNotify("GATEWAY_USAGE", "ALL", new double[0], pollTimeStamp));
	}
}
