/*
 * Polls an XML phone summary reply, parses it into per-node items, and publishes the figures as
 * notifications. init fills store and storeVec from the configured node names and adds the cluster
 * entry last. While parsing, the reply tracker clears storeNew and adds a fresh cluster item, each
 * CmNode element picks or creates that node's item, and each RegisteredPhone element fills the
 * current item and adds error-free figures into the cluster item. publishContent copies storeNew
 * into store, reconciles storeVec, builds one array per figure in storeVec order, and sends five
 * value notifications followed by "ALL".
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JPhoneSummaryThread extends JDataPollingThread {

	public Hashtable store; // this store is for GUI, this one can not be updated during UI

	// updating.
	public Hashtable storeNew; // all the cm data in a single poll

	// stored in this table, then copied into store on publish

	public Vector storeVec;

	/**
	 * Period and parent subject are handed straight to the superclass.
	 */
	JPhoneSummaryThread(int period, JAbstractSubject parent) {
		super(period, parent);
	}

	protected void init() {
		storeNew = new Hashtable();
		store = new Hashtable();
		storeVec = new Vector();

		// Null names are skipped because Hashtable rejects null keys.
		String[] cmStrArray = CmSystem.getCmNames();
		for (int i = 0; i < cmStrArray.length; i++) {
			PhoneDataItem gi = new PhoneDataItem(cmStrArray[i]);

			if (cmStrArray[i] == null || gi == null)
				continue;

			store.put(cmStrArray[i], gi);
			storeVec.addElement(cmStrArray[i]);
		}

		{
			// add the cluster wide item
			PhoneDataItem gi = new PhoneDataItem(CmSystem.gClusterID);
			// The cluster entry goes into both tables and is appended after every node, so it is
			// the last chart series and table row.
			store.put(CmSystem.gClusterID, gi);
			storeNew.put(CmSystem.gClusterID, gi);
			storeVec.addElement(CmSystem.gClusterID);
		}
	}

	protected void createXmlParser() {
		mXmlParser = new SaxMapperAction(mInfoBar);
	}

	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.phoneSummaryURL();
	}

	/**
	 * Runs after a poll has been parsed; the UI only reads store, never storeNew.
	 */
	protected void publishContent() {
		//copy the new list
		CmSystem.cloneHashtable(storeNew, store);
		// Clearing after the copy means a node missing from the next reply does not carry over in
		// storeNew.
		storeNew.clear();

		// When the set of nodes changes, storeVec is rebuilt and the panel is re-initialised so
		// its charts get the new series count.
		if (CmSystem.isThereDiscrepcy(storeVec, store)) {
			// rebuild the vecstore to append to the global list
			CmSystem.copyValues(store, storeVec);
			// update the ui
			mRightPanel.reInit();

		}

		
		// Sized from store but filled in storeVec order, so slot i is the node at storeVec index
		// i.
		double[] total = new double[store.size()];
		double[] totalsip = new double[store.size()];
		double[] totalsccp = new double[store.size()];
		double[] partialreg = new double[store.size()];
		double[] failattempt = new double[store.size()];
		
		for (int i = 0; i < storeVec.size(); i++) {
			PhoneDataItem pItem = (PhoneDataItem) store.get((String) storeVec
					.elementAt(i));

			// A zero status means the node reported no error, so its Long counts are copied as
			// doubles.
			if (pItem.nodeStatus == 0) {
				total[i] = pItem.total.longValue();
				System.out.println("###### total ###" + total[i]);
				totalsip[i] = pItem.totalSip.longValue();
				System.out.println("###### totalSip ###" + totalsip[i]);
				totalsccp[i] = pItem.totalSccp.longValue();
				partialreg[i] = pItem.totalPartialReg.longValue();
				failattempt[i] = pItem.totalFailed.longValue();
			} else {
				// marks the node as having no valid data
				total[i] = Double.MAX_VALUE;
				totalsip[i] = Double.MAX_VALUE;
				totalsccp[i] = Double.MAX_VALUE;
				partialreg[i] = Double.MAX_VALUE;
				failattempt[i] = Double.MAX_VALUE;
			}
		}

		// One timestamp is shared by all six notifications of this poll.
		long pollTimeStamp = getPollingTimeStamp();

		// These sub type strings are the keys the panel's charts subscribe under.
		subject.setValueArray(new JNotify("PHONE_SUMMARY",
				"PHONE_SUMMARY_TOTAL", total, pollTimeStamp));
		subject.setValueArray(new JNotify("PHONE_SUMMARY",
				"PHONE_SUMMARY_SIP", totalsip, pollTimeStamp));
		subject.setValueArray(new JNotify("PHONE_SUMMARY",
				"PHONE_SUMMARY_SCCP", totalsccp, pollTimeStamp));
		subject.setValueArray(new JNotify("PHONE_SUMMARY",
				"PHONE_SUMMARY_PARTIALLYREG", partialreg, pollTimeStamp));
		subject.setValueArray(new JNotify("PHONE_SUMMARY",
				"PHONE_SUMMARY_FAILURES", failattempt, pollTimeStamp));
		// Sent last with an empty array only to signal that the poll is complete; the panel's
		// table redraws on it.
		subject.setValueArray(new JNotify("PHONE_SUMMARY", "ALL", new double[0],
				pollTimeStamp));

	}

	/**
	 * Counts for one node or for the cluster; nodeStatus starts at 0 and holds the node's reply
	 * error code.
	 */
	class PhoneDataItem {
		Long total;
		Long totalSip;
		Long totalSccp;
		Long totalPartialReg;
		Long totalFailed;

		String cmName;

		int nodeStatus = 0;

		public PhoneDataItem(String cm) {
			cmName = cm;
			resetActivities();
		}

		/**
		 * Zeros only the counts; cmName and nodeStatus are left as they are.
		 */
		public void resetActivities() {
			total = new Long(0);
			totalSip = new Long(0);
			totalSccp = new Long(0);
			totalPartialReg = new Long(0);
			totalFailed = new Long(0);
		}

	}

	/**
	 * item is the entry of the CmNode element being parsed and is shared with the RegisteredPhone
	 * tracker; clusterItem is new for each reply.
	 */
	class SaxMapperAction extends PreCannedSaxMapper {
		PhoneDataItem item;

		// capture cluster wide summation
		PhoneDataItem clusterItem;

		public SaxMapperAction(JInfoBar infoBar) {
			super(infoBar);
		}

		protected void inCreateTagTrackerNetwork() {
			TagTracker root1 = new PreCannedReplyTagTracker() {
				public int onStart(String namespaceURI, String localName,
						String qName, Attributes attrs) {
					super.onStart(namespaceURI, localName, qName, attrs);

					// Keeps the reply's timestamp as the time of this poll.
					pollTimeStamp = timeStamp;

					// Starting each reply with an empty table and a new cluster item means the
					// cluster sums begin at zero every poll.
					storeNew.clear();
					// add the cluster wide item
					clusterItem = new PhoneDataItem(CmSystem.gClusterID);
					storeNew.put(CmSystem.gClusterID, clusterItem);

					return replyErrorCode;
				}
			};
			root.track(
					"/PreCannedReplies/getRegisteredDeviceReply",
					root1);

			TagTracker nodeTagTracker = new PreCannedCmNodeTagTracker() {
				public int onStart(String namespaceURI, String localName,
						String qName, Attributes attrs) {
					super.onStart(namespaceURI, localName, qName, attrs);

					// A node already seen in this reply is reused with its counts zeroed;
					// otherwise a new item is added.
					item = (PhoneDataItem) storeNew.get(cmName);
					if (item == null) {
						item = new PhoneDataItem(cmName);
						storeNew.put(cmName, item); // an new node item
					} else
						item.resetActivities();// clear the old data.
					// The error code is stored so that the cluster sum and publishContent can skip
					// this node's figures.
					item.nodeStatus = nodeErrorCode;

					if (nodeErrorCode == 0) {
					}

					return nodeErrorCode;
				}
			};
			root1.track("CmNode", nodeTagTracker);

			TagTracker cmDevTracker = new PreCannedTagTracker() {
				public int onStart(String namespaceURI, String localName,
						String qName, Attributes attrs) {

					// here carries on the common operation like add total value
					// etc
					if (item != null)
					{

						// Each count is read from the named attribute of the RegisteredPhone
						// element.
						item.total = LongValueHelper(attrs, "Total");
						item.totalSip = LongValueHelper(attrs, "TotalSIP");
						item.totalSccp = LongValueHelper(attrs, "TotalSCCP");
						item.totalPartialReg = LongValueHelper(attrs,
								"TotalPartiallyRegistered");
						item.totalFailed = LongValueHelper(attrs,
								"TotalFailedAttempts");
					}

					// Only nodes without an error add into the cluster totals.
					if (item.nodeStatus == 0) {
						clusterItem.total = opLongAdd(clusterItem.total,
								item.total);
						clusterItem.totalSip = opLongAdd(clusterItem.totalSip,
								item.totalSip);
						clusterItem.totalSccp = opLongAdd(clusterItem.totalSccp,
								item.totalSccp);
						clusterItem.totalPartialReg = opLongAdd(
								clusterItem.totalPartialReg,
								item.totalPartialReg);
						clusterItem.totalFailed = opLongAdd(
								clusterItem.totalFailed, item.totalFailed);
					}

					return 0;
				}
			};
			// RegisteredPhone elements are tracked only inside CmNode, so item has been set by the
			// node tracker first.
			nodeTagTracker.track("RegisteredPhone", cmDevTracker);
		}
	}

}
