/*
 * Polls gateway activity counters, parses each XML reply into per-node items plus a cluster total,
 * and publishes them as value arrays to the subject. init seeds store and storeVec with one item
 * per node name and puts the cluster item last. During a parse the SAX trackers fill storeNew.
 * publishContent then hands storeNew to store and turns it into fourteen series, one slot per
 * storeVec entry. The trackers share the mapper's item and clusterItem fields: the reply tracker
 * opens a fresh cluster item, each CmNode tracker selects a node item, and the FXO, FXS, T1CAS,
 * PRI and H323 trackers write into that item and add healthy nodes to the cluster total.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JActivityGwThread extends JDataPollingThread {

	JActivityGwThread(int pollingInterval,JAbstractSubject subject) {
		super(pollingInterval,subject);
	}

	protected void init() {
		// storeVec fixes the display order used by publishContent and the tables. store maps each
		// name in it to its GwDataItem, and storeNew receives items while a reply is being parsed.
		storeNew = new Hashtable();
		store = new Hashtable();
		storeVec = new Vector();
		String[] cmNames=CmSystem.getCmNames();
		for(int i=0; i<cmNames.length; i++) {
			GwDataItem item = new GwDataItem(cmNames[i]);
			// item is always non-null right after new, so only a null node name is skipped; such a
			// name gets neither a store entry nor a storeVec slot.
			if(cmNames[i]!=null && item !=null) {
				store.put(cmNames[i], item);
				storeVec.addElement(cmNames[i]);
			}
		}
		// The cluster item is added after every node, so it is always the last storeVec entry; it
		// is placed in storeNew as well.
		GwDataItem item = new GwDataItem(CmSystem.gClusterID);
		store.put(CmSystem.gClusterID, item);
		storeNew.put(CmSystem.gClusterID, item);
		storeVec.addElement(CmSystem.gClusterID);	
	}

	public Hashtable store,storeNew;
	public Vector storeVec;

	/**
	 * Holds one node's counters, or the cluster totals when cmName is the cluster ID. nodeStatus 0
	 * marks usable data, and any other value is the node's error code taken from the reply.
	 */
	class GwDataItem {
		String cmName;
		Long FXSPortsActive;
		Long FXSPortsInService;
		Long FXSCallsCompleted;
		Long FXOPortsActive;
		Long FXOPortsInService;
		Long FXOCallsCompleted;
		Long T1ChannelActive;
		Long T1SpansInService;
		Long T1CallsCompleted;
		Long PRIChannelActive;
		Long PRISpansInService;
		Long PRICallsCompleted;
		Long H323CallsInProgress;
		Long H323CallsCompleted;
		int nodeStatus; 
		public GwDataItem(String cmNodeName) {
			nodeStatus = 0;
			this.cmName = cmNodeName;
			this.resetActivities();
		}

		/**
		 * All fourteen counters end up referring to one Long zero. Sharing it is harmless because
		 * Long is immutable and the fields are only ever reassigned.
		 */
		public void resetActivities() {
			FXSCallsCompleted = new Long(0);
			FXSPortsInService = FXSCallsCompleted;
			FXSPortsActive = FXSPortsInService;
			FXOCallsCompleted = FXSPortsActive;
			FXOPortsInService = FXOCallsCompleted;
			FXOPortsActive = FXOPortsInService;
			T1CallsCompleted = FXOPortsActive;
			T1SpansInService = T1CallsCompleted;
			T1ChannelActive = T1SpansInService;
			PRICallsCompleted = T1ChannelActive;
			PRISpansInService = PRICallsCompleted;
			PRIChannelActive = PRISpansInService;
			H323CallsInProgress = PRIChannelActive;
			H323CallsCompleted = H323CallsInProgress;
		}
	};
	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.activityGatewayURL();
	}
	protected void createXmlParser() {
		mXmlParser = new SaxMapperAction(mInfoBar);
	}
	class SaxMapperAction extends PreCannedSaxMapper {
		public SaxMapperAction(JInfoBar ib) {
			super(ib);
		}
		protected void inCreateTagTrackerNetwork() {
			// Tracks the reply root. Its onStart runs once per reply and prepares the per-reply
			// state before any CmNode is seen.
			TagTracker ttTop = new PreCannedReplyTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					super.onStart(namespaceURI,localName,qName,attributes);
					pollTimeStamp = timeStamp;

					// Clearing storeNew and building a new cluster item here makes the totals
					// start from zero on each poll, rather than adding onto the previous reply's
					// sums.
					storeNew.clear();
					// the cluster-wide item accumulates the totals of all nodes
					clusterItem = new GwDataItem(CmSystem.gClusterID);
					storeNew.put(CmSystem.gClusterID, clusterItem);

					return replyErrorCode;
				}

			};
			// root tracks the reply element, ttTop tracks its CmNode children, and ttNode tracks
			// each counter element inside a node. Counter trackers therefore fire only after the
			// node tracker has set item.
			root.track("/PreCannedReplies/getGatewayActivityReply", ttTop);
			TagTracker ttNode = new PreCannedCmNodeTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					super.onStart(namespaceURI,localName,qName,attributes);

					// cmName and nodeErrorCode come from the superclass onStart, so it must run
					// first. Because storeNew was cleared at reply start, a lookup hit means the
					// same name already appeared in this reply, and that item is zeroed rather
					// than duplicated.
					item = (GwDataItem) storeNew.get(cmName);
					if(item == null) { 
						item = new GwDataItem(cmName);
						storeNew.put(cmName, item);
					}
					else {
						item.resetActivities();
					}
					// The status is recorded before the counter elements are parsed, so each
					// counter tracker can decide whether this node feeds the cluster totals.
					item.nodeStatus = nodeErrorCode; 
					return nodeErrorCode;
				}
			};
			ttTop.track("CmNode", ttNode);
			TagTracker ttFXO = new PreCannedTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					// The null check skips counters when no node item has been selected yet.
					if(item != null) {
						item.FXOPortsActive=LongValueHelper(attributes,"PortsActive");	
						item.FXOPortsInService=LongValueHelper(attributes,"PortsInService");
						item.FXOCallsCompleted=LongValueHelper(attributes,"CallsCompleted");
						// Only nodes with status 0 add to the cluster. For example, an FXO
						// PortsActive of 3 on one healthy node and 5 on another gives a cluster
						// FXOPortsActive of 8; a failed node's values are stored but not summed.
						if(item.nodeStatus == 0) {
							clusterItem.FXOPortsActive = opLongAdd(clusterItem.FXOPortsActive,item.FXOPortsActive);
							clusterItem.FXOPortsInService = opLongAdd(clusterItem.FXOPortsInService,item.FXOPortsInService);
							clusterItem.FXOCallsCompleted = opLongAdd(clusterItem.FXOCallsCompleted,item.FXOCallsCompleted);
						}
					}
					return 0;
				}
			};
			ttNode.track("FXO", ttFXO);
			TagTracker ttFXS = new PreCannedTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					if(item != null) {
						item.FXSPortsActive=LongValueHelper(attributes,"PortsActive");
						item.FXSPortsInService=LongValueHelper(attributes,"PortsInService");
						item.FXSCallsCompleted=LongValueHelper(attributes,"CallsCompleted");
						if(item.nodeStatus == 0) {
							clusterItem.FXSPortsActive = opLongAdd(clusterItem.FXSPortsActive,item.FXSPortsActive);
							clusterItem.FXSPortsInService = opLongAdd(clusterItem.FXSPortsInService,item.FXSPortsInService);
							clusterItem.FXSCallsCompleted = opLongAdd(clusterItem.FXSCallsCompleted,item.FXSCallsCompleted);
						}
					}
					return 0;
				}
			};
			ttNode.track("FXS", ttFXS);
			TagTracker ttT1CAS = new PreCannedTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					if(item != null) {
						// T1CAS and PRI elements report channels and spans, so they read
						// ChannelsActive and SpansInService instead of the port attributes used
						// for FXO and FXS.
						item.T1ChannelActive=LongValueHelper(attributes,"ChannelsActive");
						item.T1SpansInService=LongValueHelper(attributes,"SpansInService");
						item.T1CallsCompleted=LongValueHelper(attributes,"CallsCompleted");
						if(item.nodeStatus == 0) {
							clusterItem.T1ChannelActive = opLongAdd(clusterItem.T1ChannelActive,item.T1ChannelActive);
							clusterItem.T1SpansInService = opLongAdd(clusterItem.T1SpansInService,item.T1SpansInService);
							clusterItem.T1CallsCompleted = opLongAdd(clusterItem.T1CallsCompleted,item.T1CallsCompleted);
						}
					}
					return 0;
				}
			};
			ttNode.track("T1CAS", ttT1CAS);
			TagTracker ttPRI = new PreCannedTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					if(item != null) {
						item.PRIChannelActive=LongValueHelper(attributes,"ChannelsActive");
						item.PRISpansInService=LongValueHelper(attributes,"SpansInService");
						item.PRICallsCompleted=LongValueHelper(attributes,"CallsCompleted");
						if(item.nodeStatus == 0) {
							clusterItem.PRIChannelActive = opLongAdd(clusterItem.PRIChannelActive,item.PRIChannelActive);
							clusterItem.PRISpansInService = opLongAdd(clusterItem.PRISpansInService,item.PRISpansInService);
							clusterItem.PRICallsCompleted = opLongAdd(clusterItem.PRICallsCompleted,item.PRICallsCompleted);
						}
					}
					return 0;
				}
			};
			ttNode.track("PRI", ttPRI);
			TagTracker ttH323 = new PreCannedTagTracker() {
				public int onStart(String namespaceURI,String localName, 
						String qName, 
						Attributes attributes) {
					if(item != null) {
						// H323 carries only two counters, so only those two are summed into the
						// cluster item.
						item.H323CallsCompleted=LongValueHelper(attributes,"CallsCompleted");
						item.H323CallsInProgress=LongValueHelper(attributes,"CallsInProgress");
						if(item.nodeStatus == 0) {
							clusterItem.H323CallsCompleted =  opLongAdd(
									clusterItem.H323CallsCompleted,item.H323CallsCompleted);
							clusterItem.H323CallsInProgress = opLongAdd(
									clusterItem.H323CallsInProgress, item.H323CallsInProgress);
						}
					}
					return 0;
				}
			};
			ttNode.track("H323", ttH323);
		}
		/**
		 * Shared by every tracker in this mapper: item is the node currently being parsed, and
		 * clusterItem holds the running totals for the current reply.
		 */
		GwDataItem item;
		GwDataItem clusterItem;
	};
	protected void publishContent() {
		// copy content over
		CmSystem.cloneHashtable(storeNew, store); storeNew.clear();
		// When store and storeVec disagree, CmSystem.copyValues brings them in line, and the right
		// panel is rebuilt to match the new node list.
		if( CmSystem.isThereDiscrepcy(storeVec,store) ) {
			CmSystem.copyValues(store, storeVec);
			mRightPanel.reInit();
		}

		// Arrays are sized by store.size() but indexed by storeVec position. Slot i therefore
		// belongs to the i-th name in storeVec, and every name there needs an item in store.
		double[] FXSPortsActive_v=new double[store.size()];
		double[] FXSPortsInService_v=new double[store.size()];
		double[] FXSCallsCompleted_v=new double[store.size()];
		double[] FXOPortsActive_v=new double[store.size()];
		double[] FXOPortsInService_v=new double[store.size()];
		double[] FXOCallsCompleted_v=new double[store.size()];
		double[] T1ChannelActive_v=new double[store.size()];
		double[] T1SpansInService_v=new double[store.size()];
		double[] T1CallsCompleted_v=new double[store.size()];
		double[] PRIChannelActive_v=new double[store.size()];
		double[] PRISpansInService_v=new double[store.size()];
		double[] PRICallsCompleted_v=new double[store.size()];
		double[] H323CallsInProgress_v=new double[store.size()];
		double[] H323CallsCompleted_v=new double[store.size()];
		for(int i=0; i < storeVec.size(); i++) {
			String key = (String) storeVec.elementAt(i);
			GwDataItem item = (GwDataItem) store.get(key); 
			// A healthy node contributes its own counters, and the cluster item, last in storeVec,
			// contributes the summed totals.
			if(item.nodeStatus == 0) {
				FXSPortsActive_v[i] = item.FXSPortsActive.longValue();
				FXOPortsActive_v[i] = item.FXOPortsActive.longValue();
				T1ChannelActive_v[i] = item.T1ChannelActive.longValue();
				PRIChannelActive_v[i] = item.PRIChannelActive.longValue();

				FXSPortsInService_v[i] = item.FXSPortsInService.longValue();
				FXOPortsInService_v[i] = item.FXOPortsInService.longValue();
				T1SpansInService_v[i] = item.T1SpansInService.longValue();
				PRISpansInService_v[i] = item.PRISpansInService.longValue();

				FXSCallsCompleted_v[i] = item.FXSCallsCompleted.longValue();
				FXOCallsCompleted_v[i] = item.FXOCallsCompleted.longValue();
				T1CallsCompleted_v[i] = item.T1CallsCompleted.longValue();
				PRICallsCompleted_v[i] = item.PRICallsCompleted.longValue();
				H323CallsInProgress_v[i] = item.H323CallsInProgress.longValue();
				H323CallsCompleted_v[i] = item.H323CallsCompleted.longValue();
			}
			else {
				// A node reporting an error gets Double.MAX_VALUE in every series as a marker, in
				// place of a count.
				FXSPortsActive_v[i] = Double.MAX_VALUE;
				FXOPortsActive_v[i] = Double.MAX_VALUE;
				T1ChannelActive_v[i] = Double.MAX_VALUE;
				PRIChannelActive_v[i] = Double.MAX_VALUE;

				FXSPortsInService_v[i] = Double.MAX_VALUE;
				FXOPortsInService_v[i] = Double.MAX_VALUE;
				T1SpansInService_v[i] = Double.MAX_VALUE;
				PRISpansInService_v[i] = Double.MAX_VALUE;

				FXSCallsCompleted_v[i] = Double.MAX_VALUE;
				FXOCallsCompleted_v[i] = Double.MAX_VALUE;
				T1CallsCompleted_v[i] = Double.MAX_VALUE;
				PRICallsCompleted_v[i] = Double.MAX_VALUE;
				H323CallsInProgress_v[i] = Double.MAX_VALUE;
				H323CallsCompleted_v[i] = Double.MAX_VALUE;

			}
		}
		// All notifications of this poll share one time stamp, so every series lines up on the
		// same sample time.
		long timeStamp = getPollingTimeStamp();

		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXS : Ports Active",FXSPortsActive_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXO : Ports Active",FXOPortsActive_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP T1 : Channel Active",T1ChannelActive_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP PRI : Channel Active",PRIChannelActive_v, timeStamp));

		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXS : Ports InService",FXSPortsInService_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXO : Ports InService",FXOPortsInService_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP T1 : Spans InService",T1SpansInService_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP PRI : Spans InService",PRISpansInService_v, timeStamp));

		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXS : Calls Completed",FXSCallsCompleted_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP FXO : Calls Completed",FXOCallsCompleted_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP T1 : Calls Completed",T1CallsCompleted_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","MGCP PRI : Calls Completed",PRICallsCompleted_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","H323 : Calls InProgress",H323CallsInProgress_v, timeStamp));
		subject.setValueArray(new JNotify("GATEWAY_USAGE","H323 : Calls Completed",H323CallsCompleted_v, timeStamp));

		// A notification labelled ALL with an empty array is sent last, after all fourteen series
		// have been set.
		subject.setValueArray(new JNotify("GATEWAY_USAGE","ALL", new double[0] , timeStamp));
	}
}
