/*
 * Polls an XML reply holding SIP stack counters, condenses each CallManager node's raw counters
 * into six figures, and keeps a running cluster total. During a parse, the SAX trackers fill
 * storeNew: the reply start clears it and seeds a fresh cluster item, and each CmNode element adds
 * or updates one node item and adds that node's figures to the cluster item. publishContent then
 * moves storeNew into store and rebuilds storeVec and the panel if the node set changed. Finally
 * it sends one double array per counter, in storeVec order, followed by an "ALL" notification that
 * refreshes the panel's table.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JSIPPhoneActivityThread extends JDataPollingThread {

    /**
     * The published snapshot, keyed by node name or cluster ID. The panel's table reads it
     * directly.
     */
    public Hashtable store;
    /**
     * Scratch map filled during a parse; it is emptied both at the reply start and after each
     * publish.
     */
    public Hashtable storeNew;
    /**
     * Gives the ordered names that decide array positions and table rows; the cluster ID sits last
     * after init.
     */
    public Vector storeVec;

    /**
     * Six condensed counters for one node or for the cluster. A nodeStatus of 0 means the counters
     * are valid; any other value is the node's error code.
     */
    class PhoneDataItem {
        String cmName;
        Long summaryRequests;
        Long summaryResponses;
        Long statsFailureInResponses;
        Long statsFailureOutResponses;
        Long retryRequest;
        Long retryResponse;
        int nodeStatus = 0;

        public PhoneDataItem(String name) {
            cmName = name;
            resetActivities();
        }

        /**
         * Sets all six counters back to zero, so an item reused from storeNew never carries values
         * from an earlier element.
         */
        public void resetActivities() {
            summaryRequests = new Long(0);
            summaryResponses = new Long(0);
            statsFailureInResponses = new Long(0);
            statsFailureOutResponses = new Long(0);
            retryRequest = new Long(0);
            retryResponse = new Long(0);
        }
    }

    JSIPPhoneActivityThread(int interval, JAbstractSubject subject) {
        super(interval, subject);
    }

    /**
     * item and clusterItem are shared between the two trackers. The reply tracker must run first
     * to create clusterItem, which SAX ensures because CmNode elements are nested inside the reply
     * element.
     */
    class SaxMapperAction extends PreCannedSaxMapper {
        PhoneDataItem item;
        PhoneDataItem clusterItem;
        public SaxMapperAction(JInfoBar loggerBar) {
            super(loggerBar);
        }

        protected void inCreateTagTrackerNetwork() {
            PreCannedReplyTagTracker replyTagTracker = new PreCannedReplyTagTracker() {
                public int onStart(String ns, String n1, String n2, Attributes attr) {
                    super.onStart(ns,n1,n2,attr);

                    // The reply's timestamp becomes the polling timestamp attached to every
                    // notification sent in publishContent.
                    pollTimeStamp = timeStamp;
                    // Starting a new reply drops whatever the previous parse left, so cluster
                    // totals are summed only over this reply's nodes.
                    storeNew.clear();
                    clusterItem = new PhoneDataItem(CmSystem.gClusterID);

                    storeNew.put(CmSystem.gClusterID, clusterItem);

                    return replyErrorCode;
                }
            };
            root.track("/PreCannedReplies/getSIPStackInfoReply", replyTagTracker);

            replyTagTracker.track("CmNode", new PreCannedCmNodeTagTracker() {
                public int onStart(String uri, String localName, String qName, Attributes attributes) {
                    super.onStart(uri, localName, qName, attributes);

                    // The same node name appearing twice within one reply reuses its item. The
                    // second element overwrites the first element's figures, yet both elements are
                    // still added to the cluster totals.
                    item = (PhoneDataItem)storeNew.get(cmName);
                    if (item != null)
                        item.resetActivities();
                    else {
                        item = new PhoneDataItem(cmName);
                        storeNew.put(cmName, item);
                    }
                    // A node with a nonzero error code keeps zeroed counters, so it adds nothing
                    // to the cluster totals below.
                    item.nodeStatus = nodeErrorCode;
                    if (item.nodeStatus == 0) {
                        // Each figure is the sum of the inbound and outbound raw counters; for
                        // example, 5 inbound plus 3 outbound requests gives summaryRequests 8.
                        item.summaryRequests = new Long(LongValueHelper(attributes, "sipSummaryInRequests").longValue() + LongValueHelper(attributes, "sipSummaryOutRequests"));
                        item.summaryResponses = new Long(LongValueHelper(attributes, "sipSummaryInResponses").longValue() + LongValueHelper(attributes, "sipSummaryOutResponses"));
                        // Failure responses add three failure classes together; for example, 2
                        // request-class, 1 server-class and 0 global-class give 3.
                        item.statsFailureInResponses = new Long(LongValueHelper(attributes, "sipStatsReqFailClassIns").longValue() + 
                            LongValueHelper(attributes, "sipStatsServerFailClassIns") + LongValueHelper(attributes, "sipStatsGlobalFailClassIns"));
                        item.statsFailureOutResponses = new Long(LongValueHelper(attributes, "sipStatsReqFailClassOuts").longValue() + 
                            LongValueHelper(attributes, "sipStatsServerFailClassOuts") + LongValueHelper(attributes, "sipStatsGlobalFailClassOuts"));
                        item.retryRequest = new Long(LongValueHelper(attributes, "sipStatsRetryRequestsOut"));
                        item.retryResponse = new Long(LongValueHelper(attributes, "sipStatsRetryFinalResponses").longValue() + LongValueHelper(attributes, "sipStatsRetryNonFinalResponses"));
                    }
                    // The cluster item accumulates every CmNode's figures, including zeros from
                    // failed nodes; its own nodeStatus stays 0, so it is always charted.
                    clusterItem.summaryRequests = opLongAdd(clusterItem.summaryRequests, item.summaryRequests);
                    clusterItem.summaryResponses = opLongAdd(clusterItem.summaryResponses, item.summaryResponses);
                    clusterItem.statsFailureInResponses = opLongAdd(clusterItem.statsFailureInResponses, item.statsFailureInResponses);
                    clusterItem.statsFailureOutResponses = opLongAdd(clusterItem.statsFailureOutResponses, item.statsFailureOutResponses);
                    clusterItem.retryRequest = opLongAdd(clusterItem.retryRequest, item.retryRequest);
                    clusterItem.retryResponse = opLongAdd(clusterItem.retryResponse, item.retryResponse);
                    // Returning the node's error code passes the node's status back to the tracker
                    // framework.
                    return nodeErrorCode;
               }
            });
        }
    }

    /**
     * Seeds store and storeVec from the configured node names, skipping null names, before any
     * poll runs. This is why the panel's chart order exists at construction time.
     */
    protected void init() {
        storeNew = new Hashtable();
        store = new Hashtable();
        storeVec = new Vector();

        String[] cmNames = CmSystem.getCmNames();
        PhoneDataItem item;
        for (int i = 0; i < cmNames.length; i++) {
            item = new PhoneDataItem(cmNames[i]);
            if ((cmNames[i] != null) && (item != null)) {
                store.put(cmNames[i], item);
                storeVec.addElement(cmNames[i]);
            }
        }

        // The cluster item is put into both maps so that a publish before any reply is parsed
        // still has a cluster entry.
        item = new PhoneDataItem(CmSystem.gClusterID);
        store.put(CmSystem.gClusterID, item);
        storeNew.put(CmSystem.gClusterID, item);
        storeVec.addElement(CmSystem.gClusterID);
    }

    protected void createXmlParser() {
        mXmlParser = new SaxMapperAction(mInfoBar);
    }

    protected URL getXmlReplyUrl() {
        return PreCannedUrlFactory.sipPhoneActivityURL();
    }

    /**
     * Makes the parsed snapshot live and then fans the numbers out to the subscribers.
     */
    protected void publishContent() {
        CmSystem.cloneHashtable(storeNew, store);
        storeNew.clear();

        // If the node set in store no longer matches storeVec, storeVec is rebuilt from store and
        // the panel is re-initialised, so that chart series follow the new order.
        if (CmSystem.isThereDiscrepcy(storeVec, store)) {
            CmSystem.copyValues(store, storeVec); 
            mRightPanel.reInit();
        }

        // The arrays are sized from store but filled by storeVec position; slot i belongs to the
        // i-th name in storeVec.
        double[] summaryRequests = new double[store.size()];
        double[] summaryResponses = new double[store.size()];
        double[] statsFailureInResponses = new double[store.size()];
        double[] statsFailureOutResponses = new double[store.size()];
        double[] retryRequest = new double[store.size()];
        double[] retryResponse = new double[store.size()];

        for (int i = 0; i < storeVec.size(); i++) {
            String name = (String) storeVec.elementAt(i);
            PhoneDataItem item = (PhoneDataItem) store.get(name);
            if (item.nodeStatus == 0) {
                summaryRequests[i] = item.summaryRequests.longValue();
                summaryResponses[i] = item.summaryResponses.longValue();
                statsFailureInResponses[i] = item.statsFailureInResponses.longValue();
                statsFailureOutResponses[i] = item.statsFailureOutResponses.longValue();
                retryRequest[i] = item.retryRequest.longValue();
                retryResponse[i] = item.retryResponse.longValue();
            } else { //discard the entries
                // Double.MAX_VALUE marks a node in error, so that its zeroed counters are not sent
                // as real zero readings.
                summaryRequests[i] = Double.MAX_VALUE;
                summaryResponses[i] = Double.MAX_VALUE;
                statsFailureInResponses[i] = Double.MAX_VALUE;
                statsFailureOutResponses[i] = Double.MAX_VALUE;
                retryRequest[i] = Double.MAX_VALUE;
                retryResponse[i] = Double.MAX_VALUE;
            }
        }
        // One timestamp is shared by all seven notifications, which keeps the six chart samples
        // aligned with each other.
        long tm = getPollingTimeStamp();
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "SIP_SUMMARY_REQUESTS", summaryRequests, tm));
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "SIP_SUMMARY_RESPONSES", summaryResponses, tm));
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "SIP_STATS_FAILURE_IN_RESPONSES", statsFailureInResponses, tm));
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "SIP_STATS_FAILURE_OUT_RESPONSES", statsFailureOutResponses, tm));
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "RETRY_REQUEST", retryRequest, tm));
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "RETRY_RESPONSE", retryResponse, tm));
        // Sent last with no values; the panel's table listens on this key and refreshes only after
        // every chart has been updated.
        subject.setValueArray(new JNotify("PHONE_SIP_USAGE", "ALL", new double[0], tm));
    }
}
