/*
 * Polls an XML reply URL for per-node ViPR activity and turns it into per-host chart values
 * published on subject. SaxMapperAction's tag trackers fill storeNew with one item per Node
 * element during a poll. publishContent then moves the previous store into storeTmp, copies
 * storeNew into store, and derives per-host deltas from the cumulative call counters. It publishes
 * one JNotify per metric, indexed by storeVec position, followed by "ALL". store and storeVec are
 * public and read directly by the panel's table, so their contents are shared between the polling
 * and display sides. DataCache and DeltaDataBean form a fixed-size ring buffer that reports the
 * value fed a set number of samples earlier.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JUCMViPRActivityThread extends JDataPollingThread {
	/**
	 * Host name to item for the most recently published poll; the panel table reads it.
	 */
	public Hashtable store;

	/**
	 * Filled by the parser during the current poll, and cleared when a reply starts and again
	 * after publishing.
	 */
	public Hashtable storeNew;

	/**
	 * Ordered host names; position i is the series index in every published array and the table
	 * row.
	 */
	public Vector storeVec;

	/**
	 * Holds the previous poll's items only while publishContent runs.
	 */
	public Hashtable storeTmp;

	JUCMViPRActivityThread(int pollingRate, JAbstractSubject subject) {
		super(pollingRate, subject);
	}

	protected void createXmlParser() {
		mXmlParser = new SaxMapperAction(mInfoBar);
	}

	protected java.net.URL getXmlReplyUrl() {
		return PreCannedUrlFactory.getViprClientInfoURL();
	}

	/**
	 * Seeds store and storeVec with one zeroed item per configured host, skipping null names.
	 */
	protected void init() {
		storeNew = new Hashtable();
		store = new Hashtable();
		storeVec = new Vector();
		storeTmp = new Hashtable();
		String[] hostsToMonitor = ViPRSystem.getHostNames();
		for (int i = 0; i < hostsToMonitor.length; i++) {
			UCMViPRActivityDataItem item = new UCMViPRActivityDataItem(hostsToMonitor[i]);
			// Marks seed items so the first comparison against them in publishContent yields zero
			// deltas.
			item.bFirst = true;
			if (hostsToMonitor[i] != null && item != null) {
				store.put(hostsToMonitor[i], item);
				storeVec.addElement(hostsToMonitor[i]);
			}
		}
	}

	/**
	 * Moves the freshly parsed data into the store, computes the per-host
	 * deltas against the previous poll and publishes the values to the
	 * subject.
	 */

	protected void publishContent() {
		// Saving the old store before overwriting it is what makes the delta comparison below
		// possible; reversing these two lines would compare the new data with itself.
		ViPRSystem.cloneHashtable(store, storeTmp);
		ViPRSystem.cloneHashtable(storeNew, store);
		storeNew.clear();
		// When the parsed host set no longer matches storeVec, storeVec is refreshed and the panel
		// rebuilt so chart series counts match.
		if (ViPRSystem.isThereDiscrepcy(storeVec, store)) {
			ViPRSystem.copyValues(store, storeVec);
			mRightPanel.reInit();
		}
		long lClock = getPollingTimeStamp();
		// Arrays are sized by store and indexed by storeVec position; unset entries stay 0.
		double dSuccessFullCallBacks[] = new double[store.size()];
		double dFailedFallBackCalls[] = new double[store.size()];
		double dNumberOfLearnedRoutes[] = new double[store.size()];
		double dNumOfUniqueDomains[] = new double[store.size()];
		double dNoOfPublishedRoutes[] = new double[store.size()];
		double dNoOfViPRCallsAttempted[] = new double[store.size()];
		double dNoOfViPRCallsAccepted[] = new double[store.size()];
		double dNoOfViPRCallsReceived[] = new double[store.size()];
		double dNoOfViPRCallsSetup[] = new double[store.size()];
		double dNoOfRejectedRoutes[] = new double[store.size()];

		for (int i = 0; i < storeVec.size(); i++) {
			String serverName = (String) storeVec.elementAt(i);

			UCMViPRActivityDataItem newItem = (UCMViPRActivityDataItem) store.get(serverName);
			UCMViPRActivityDataItem oldItem = (UCMViPRActivityDataItem) storeTmp.get(serverName);
			// calculate deltas only if the oldItem exists
			if (oldItem == null) {
				System.out.println("Inside null All 0");
				// A host absent from the previous poll has nothing to compare against, so all its
				// call deltas start at zero.
				newItem.lNumOfFailedFallBackCallsDelta = new Long(0);
				newItem.lNumOfSuccessfulFallBackCallsDelta = new Long(0);
				newItem.lNumOfViPRCallsAcceptedDelta = new Long(0);
				newItem.lNumOfViPRCallsAttemptedDelta = new Long(0);
				newItem.lNumOfViPRCallsReceivedDelta = new Long(0);
				newItem.lNumOfViPRCallsSetupDelta = new Long(0);
			} else {
				Long tmp = new Long(0);
				// Delta is the current cumulative count minus the previous one, clamped at zero:
				// old 120 and new 135 gives 15, while old 135 and new 10 gives -125, which becomes
				// 0.
				tmp = new Long(newItem.lNumOfFailedFallBackCalls.longValue()
						- oldItem.lNumOfFailedFallBackCalls.longValue());
				newItem.lNumOfFailedFallBackCallsDelta = tmp.longValue() < 0 ? new Long(0) : tmp;

				tmp = new Long(newItem.lNumOfSuccessfulFallBackCalls.longValue()
						- oldItem.lNumOfSuccessfulFallBackCalls.longValue());
				newItem.lNumOfSuccessfulFallBackCallsDelta = (tmp.longValue() < 0) ? new Long(0) : tmp;

				tmp = new Long(newItem.lNumOfViPRCallsAccepted.longValue() - oldItem.lNumOfViPRCallsAccepted.longValue());
				newItem.lNumOfViPRCallsAcceptedDelta = tmp.longValue() < 0 ? new Long(0) : tmp;

				tmp = new Long(newItem.lNumOfViPRCallsAttempted.longValue()
						- oldItem.lNumOfViPRCallsAttempted.longValue());
				newItem.lNumOfViPRCallsAttemptedDelta = tmp.longValue() < 0 ? new Long(0) : tmp;

				tmp = new Long(newItem.lNumOfViPRCallsReceived.longValue() - oldItem.lNumOfViPRCallsReceived.longValue());
				newItem.lNumOfViPRCallsReceivedDelta = tmp.longValue() < 0 ? new Long(0) : tmp;

				tmp = new Long(newItem.lNumOfViPRCallsSetup.longValue() - oldItem.lNumOfViPRCallsSetup.longValue());
				newItem.lNumOfViPRCallsSetupDelta = tmp.longValue() < 0 ? new Long(0) : tmp;
			}
			if (oldItem != null) {
				// The first comparison is against a seed item holding zeros, so without this step
				// the first delta would be the whole running total (seed 0, first poll 5000, delta
				// 5000).
				if (oldItem.bFirst) {
					newItem.lNumOfFailedFallBackCallsDelta = new Long(0);
					newItem.lNumOfSuccessfulFallBackCallsDelta = new Long(0);
					newItem.lNumOfViPRCallsAcceptedDelta = new Long(0);
					newItem.lNumOfViPRCallsAttemptedDelta = new Long(0);
					newItem.lNumOfViPRCallsReceivedDelta = new Long(0);
					newItem.lNumOfViPRCallsSetupDelta = new Long(0);
					oldItem.bFirst = false;
				}
			}

			// Route figures are published as absolute values, while call figures are published as
			// per-poll deltas.
			if (newItem.nodeStatus == 0) {
				dSuccessFullCallBacks[i] = newItem.lNumOfSuccessfulFallBackCallsDelta.longValue();
				dFailedFallBackCalls[i] = newItem.lNumOfFailedFallBackCallsDelta.longValue();
				dNumberOfLearnedRoutes[i] = newItem.lNumOfLearnedRoutes.longValue();
				dNumOfUniqueDomains[i] = newItem.lNumOfUniqueDomains.longValue();
				dNoOfPublishedRoutes[i] = newItem.lNumOfPublishedRoutes.longValue();
				dNoOfRejectedRoutes[i] = newItem.lNumOfRejectedRoutes.longValue();
				dNoOfViPRCallsAttempted[i] = newItem.lNumOfViPRCallsAttemptedDelta.longValue();
				dNoOfViPRCallsAccepted[i] = newItem.lNumOfViPRCallsAcceptedDelta.longValue();
				dNoOfViPRCallsReceived[i] = newItem.lNumOfViPRCallsReceivedDelta.longValue();
				dNoOfViPRCallsSetup[i] = newItem.lNumOfViPRCallsSetupDelta.longValue();
			} else {
				// A node in error gets Double.MAX_VALUE in these five arrays; the other five keep
				// the default 0 for that host.
				dSuccessFullCallBacks[i] = Double.MAX_VALUE;
				dFailedFallBackCalls[i] = Double.MAX_VALUE;
				dNumberOfLearnedRoutes[i] = Double.MAX_VALUE;
				dNumOfUniqueDomains[i] = Double.MAX_VALUE;
				dNoOfRejectedRoutes[i] = Double.MAX_VALUE;
			}
		}
		// All metrics share one timestamp; each topic name must match what subscribers pass to
		// subscribe.
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFSUCCESSFULFALLBACKCALLS", dSuccessFullCallBacks, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFFAILEDFALLBACKCALLS", dFailedFallBackCalls, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMBEROFLEARNEDROUTES", dNumberOfLearnedRoutes, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFUNIQUEDOMAINS", dNumOfUniqueDomains, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFPUBLISHEDROUTES", dNoOfPublishedRoutes, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFREJECTEDROUTES", dNoOfRejectedRoutes, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFVIPRCALLSATTEMPTED", dNoOfViPRCallsAttempted, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFVIPRCALLSACCEPTED", dNoOfViPRCallsAccepted, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFVIPRCALLSRECEIVED", dNoOfViPRCallsReceived, lClock));
		subject.setValueArray(new JNotify("VIPR_NETWORK", "NUMOFVIPRCALLSSETUP", dNoOfViPRCallsSetup, lClock));
		// An empty array published under "ALL" only tells listeners such as the table to refresh.
		subject.setValueArray(new JNotify("VIPR_NETWORK", "ALL", new double[0], lClock));
		// Clearing storeTmp drops the previous poll's items until the next publish.
		storeTmp.clear();
	}

	/**
	 * Ring buffer of iCacheSize = 3600 / 30 = 120 samples; once full, each feed reports the new
	 * value together with the value fed 120 feeds earlier.
	 */
	class DataCache {
		int iSlidingInterval = 30;
		int iComparisionInterval = 60 * 60;
		int iCacheSize = iComparisionInterval / iSlidingInterval;
		Long[] lCache = new Long[iCacheSize];

		Long lCurrCacheValue;

		private boolean bolCacheFull = false;

		int iPtr = 0;

		DeltaDataBean dbDeltaData;

		public DataCache() {
			lCurrCacheValue = new Long(0);
			bolCacheFull = false;
			dbDeltaData = new DeltaDataBean();
		}

		public DeltaDataBean fetchCache() {
			return dbDeltaData;
		}

		public void feedCache(Long lNewValue) {
			if (isBolCacheFull()) {
				// When the buffer is full, slot iPtr holds the oldest sample, which is about to be
				// overwritten.
				lCurrCacheValue = lCache[iPtr];
				dbDeltaData.setDeltaData(lNewValue, lCurrCacheValue, isBolCacheFull());
			} else {
				// Until the buffer fills, the reported pair is zeros and flagged not valid.
				lCurrCacheValue = new Long(0);
				dbDeltaData.setDeltaData(new Long(0), new Long(0), isBolCacheFull());
			}
			// Example: the 120th feed writes slot 119, sets the full flag and wraps iPtr to 0, so
			// the 121st feed reports slot 0, the first value fed.
			if (iPtr == iCacheSize - 1) {
				lCache[iPtr] = lNewValue;
				bolCacheFull = true;
				iPtr = 0;
			} else {
				lCache[iPtr] = lNewValue;
				iPtr++;
			}

		}

		public boolean isBolCacheFull() {
			return bolCacheFull;
		}
	}

	/**
	 * Current and previous values plus a validity flag; updated in place, so fetchCache always
	 * hands back the same object.
	 */
	class DeltaDataBean {
		private Long lCurrentValue = new Long(0);

		private Long lPreviousValue = new Long(0);

		private boolean bolDeltaValid;

		public Long getLCurrentValue() {
			return lCurrentValue;
		}

		public void setLCurrentValue(Long currentValue) {
			lCurrentValue = currentValue;
		}

		public Long getLPreviousValue() {
			return lPreviousValue;
		}

		public void setLPreviousValue(Long previousValue) {
			lPreviousValue = previousValue;
		}

		public void setDeltaData(Long currendValue, Long previousValue, boolean bolDeltaValid) {
			this.setLCurrentValue(currendValue);
			this.setLPreviousValue(previousValue);
			this.setBolDeltaValid(bolDeltaValid);
		}

		public boolean isBolDeltaValid() {
			return bolDeltaValid;
		}

		public void setBolDeltaValid(boolean bolDeltaValid) {
			this.bolDeltaValid = bolDeltaValid;
		}
	}

	/**
	 * Holds the ViPR activity data of one host.
	 */

	class UCMViPRActivityDataItem {
		String hostName;

		/**
		 * 0 means the node reported no error; any other value blanks the host's table row and sets
		 * error markers in publishContent.
		 */
		int nodeStatus = 0;

		/**
		 * Set only on seed items from init; publishContent zeroes deltas when comparing against
		 * such an item.
		 */
		boolean bFirst = false;

		Long lNumOfLearnedRoutes;

		/**
		 * Each counter has a cumulative value from the reply and a per-poll Delta filled by
		 * publishContent.
		 */
		Long lNumOfViPRCallsAttemptedDelta;

		Long lNumOfViPRCallsAttempted;

		Long lNumOfViPRCallsReceivedDelta;

		Long lNumOfViPRCallsReceived;

		Long lNumOfUniqueDomains;

		Long lNumOfPublishedRoutes;

		Long lNumOfSuccessfulFallBackCallsDelta;

		Long lNumOfSuccessfulFallBackCalls;

		Long lNumOfFailedFallBackCallsDelta;

		Long lNumOfFailedFallBackCalls;

		Long lNumOfViPRCallsAcceptedDelta;

		Long lNumOfViPRCallsAccepted;

		Long lNumOfViPRCallsSetupDelta;

		Long lNumOfViPRCallsSetup;

		Long lNumOfRejectedRoutes;

		DataCache dcSuccessfulFallbackCalls;

		DataCache dcFailedFallbackCalls;

		DataCache dcViPRCallsSetup;

		DataCache dcViPRCallsAccepted;

		DataCache dcViPRCallsAttempted;

		DataCache dcViPRCallsReceived;

		public UCMViPRActivityDataItem(String host) {
			this.hostName = host;
			resetUCMViPRActivity();
		}

		/**
		 * Counts all monitored hosts in the enclosing thread, not anything specific to this item.
		 */
		int getSize() {
			return storeVec.size();
		}

		public void resetUCMViPRActivity() {
			// Every count and delta field is set to a zero Long, and the caches are replaced,
			// which discards any buffered history.
			lNumOfLearnedRoutes = lNumOfViPRCallsAttemptedDelta = lNumOfViPRCallsAttempted = lNumOfViPRCallsReceivedDelta = lNumOfViPRCallsReceived = lNumOfUniqueDomains = lNumOfPublishedRoutes = lNumOfSuccessfulFallBackCallsDelta = lNumOfSuccessfulFallBackCalls = lNumOfFailedFallBackCallsDelta = lNumOfFailedFallBackCalls = lNumOfViPRCallsAcceptedDelta = lNumOfViPRCallsAccepted = lNumOfViPRCallsSetupDelta = lNumOfViPRCallsSetup = lNumOfRejectedRoutes = new Long(
					0);
			dcSuccessfulFallbackCalls = new DataCache();
			dcFailedFallbackCalls = new DataCache();
			dcViPRCallsSetup = new DataCache();
			dcViPRCallsAccepted = new DataCache();
			dcViPRCallsAttempted = new DataCache();
			dcViPRCallsReceived = new DataCache();
		}

		/**
		 * Sets only the cumulative values from the reply; delta fields are left for publishContent
		 * to compute.
		 */
		private void setUCMViPRActivityInfo(Long lNumOfLearnedRoutes, Long lNumOfViPRCallsAttempted,
				Long lNumOfViPRCallsReceived, Long lNumOfUniqueDomains, Long lNumOfPublishedRoutes,
				Long lNumOfSuccessfulFallBackCalls, Long lNumOfFailedFallBackCalls, Long lNumOfViPRCallsAccepted,
				Long lNumOfViPRCallsSetup, Long lNumOfRejectedRoutes) {
			this.lNumOfLearnedRoutes = lNumOfLearnedRoutes;
			this.lNumOfViPRCallsAttempted = lNumOfViPRCallsAttempted;
			this.lNumOfViPRCallsReceived = lNumOfViPRCallsReceived;
			this.lNumOfUniqueDomains = lNumOfUniqueDomains;
			this.lNumOfPublishedRoutes = lNumOfPublishedRoutes;
			this.lNumOfSuccessfulFallBackCalls = lNumOfSuccessfulFallBackCalls;
			this.lNumOfFailedFallBackCalls = lNumOfFailedFallBackCalls;
			this.lNumOfViPRCallsAccepted = lNumOfViPRCallsAccepted;
			this.lNumOfViPRCallsSetup = lNumOfViPRCallsSetup;
			this.lNumOfRejectedRoutes = lNumOfRejectedRoutes;
		}
	}

	class SaxMapperAction extends PreCannedSaxMapper {

		/**
		 * The item for the Node element being parsed, set by the Node tracker and filled by the
		 * nested ViprActivity tracker.
		 */
		UCMViPRActivityDataItem item;

		public SaxMapperAction(JInfoBar inJInfoBar) {
			super(inJInfoBar);
		}

		protected void inCreateTagTrackerNetwork() {
			// Root.
			TagTracker replyTagTracker = new PreCannedReplyTagTracker() {
				public int onStart(String localName, String namespace, String qName, Attributes attrs) {
					super.onStart(localName, namespace, qName, attrs);
					// Keeps the reply's timestamp and empties storeNew so each reply builds its
					// host set from scratch.
					SaxMapperAction.this.pollTimeStamp = timeStamp;
					storeNew.clear();
					return replyErrorCode;
				}
			};
			root.track("/PreCannedReplies/getViprClientInfoReply", replyTagTracker);
			TagTracker hostTagTracker = new PreCannedHostTagTracker() {
				public int onStart(String localName, String namespace, String qName, Attributes attrs) {
					super.onStart(localName, namespace, qName, attrs);
					// Retrieve the Host Object here
					item = (UCMViPRActivityDataItem) storeNew.get(hostName);
					// A repeated Node for the same host in one reply reuses that host's item after
					// zeroing it.
					if (item == null) {
						item = new UCMViPRActivityDataItem(hostName);
						storeNew.put(hostName, item);
					} else {
						item.resetUCMViPRActivity();
					}
					item.nodeStatus = nodeErrorCode;
					// A node in error keeps its previous call counts, so the next poll's deltas do
					// not take its whole running total.
					UCMViPRActivityDataItem prevItem = (UCMViPRActivityDataItem) store.get(hostName);
					// Route counts are not carried over, so they stay zero from the reset unless a
					// ViprActivity element sets them.
					if (nodeErrorCode != 0 && prevItem != null) {
						item.lNumOfViPRCallsAttempted = prevItem.lNumOfViPRCallsAttempted;
						item.lNumOfViPRCallsReceived = prevItem.lNumOfViPRCallsReceived;
						item.lNumOfSuccessfulFallBackCalls = prevItem.lNumOfSuccessfulFallBackCalls;
						item.lNumOfFailedFallBackCalls = prevItem.lNumOfFailedFallBackCalls;
						item.lNumOfViPRCallsAccepted = prevItem.lNumOfViPRCallsAccepted;
						item.lNumOfViPRCallsSetup = prevItem.lNumOfViPRCallsSetup;
					}
					return nodeErrorCode;
				}
			};
			// Node trackers fire only for Node elements directly under the reply root.
			replyTagTracker.track("Node", hostTagTracker);
			hostTagTracker.track("ViprActivity", new PreCannedTagTracker() {
				public int onStart(String localName, String namespace, String qName, Attributes attrs) {
					// map the attributes into the current host's data fields
					if (item != null) {
						Long lNumOfLearnedRoutes = LongValueHelper(attrs, "LearnedRoutes");
						Long lNumOfViPRCallsAttempted = LongValueHelper(attrs, "ViPRCallsAttempted");
						Long lNumOfViPRCallsReceived = LongValueHelper(attrs, "ViPRCallsReceived");
						Long lNumOfUniqueDomains = LongValueHelper(attrs, "UniqueDomains");
						Long lNumOfPublishedRoutes = LongValueHelper(attrs, "PublishedRoutes");
						Long lNumOfSuccesfulFallBackCalls = LongValueHelper(attrs, "SuccessfulFallbackCalls");
						Long lNumOfFailedFallBackCalls = LongValueHelper(attrs, "FailedFallbackCalls");
						Long lNumOfViPRCallsAccepted = LongValueHelper(attrs, "ViPRCallsAccepted");
						Long lNumOfViPRCallsSetup = LongValueHelper(attrs, "ViPRCallsSetup");
						Long lNumOfRejectedRoutes = LongValueHelper(attrs, "RejectedRoutes");
						// All ten cumulative values are replaced together from one ViprActivity
						// element.
						item.setUCMViPRActivityInfo(lNumOfLearnedRoutes, lNumOfViPRCallsAttempted,
								lNumOfViPRCallsReceived, lNumOfUniqueDomains, lNumOfPublishedRoutes,
								lNumOfSuccesfulFallBackCalls, lNumOfFailedFallBackCalls, lNumOfViPRCallsAccepted,
								lNumOfViPRCallsSetup, lNumOfRejectedRoutes);
					}
					return 0;
				}
			});
		}
	}
}
