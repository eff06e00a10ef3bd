/*
 * Polls the device summary XML and turns it into per-node device counts and cluster totals. During
 * a parse, SaxMapperAction fills storeNew: each device reply starts an empty storeNew with a fresh
 * cluster item, each CmNode gets an item, and child tags set that node's counts and add them into
 * the cluster item when the node's status is 0. publishContent then refreshes store from storeNew,
 * resyncs storeVec with the panel when they disagree, and publishes one array per device kind in
 * storeVec order, followed by an empty "ALL" notice. store and storeVec are public and are read
 * directly by the panel's table.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JDeviceSumThread extends JDataPollingThread {
    /**
     * Node name to DeviceDataItem, read by publishContent and the panel's table.
     */
    public Hashtable store;
    /**
     * Filled by the parser during a poll before publishContent moves it into store.
     */
    public Hashtable storeNew;
    /**
     * Ordered node names that fix the chart series order and table row order.
     */
    public Vector storeVec;

    JDeviceSumThread(int interval, JAbstractSubject subject) {
        super(interval, subject);
    }

    /**
     * storeVec gets the names from getCmNames in order, skipping null names, then the cluster id
     * last. The same cluster item object goes into both store and storeNew.
     */
    protected void init() {
        // create the data stores, one item per node plus the cluster item
        storeNew = new Hashtable();
        store = new Hashtable();
        storeVec = new Vector();
        String[] arTmp = CmSystem.getCmNames();
        for (int i = 0; i < arTmp.length; i++) {
            DeviceDataItem nxtItem = new DeviceDataItem(arTmp[i]);
            // Add it to the ht
            if ((arTmp[i] != null) && (nxtItem != null)) {
                store.put(arTmp[i], nxtItem);
                storeVec.addElement(arTmp[i]);
            }
        }
        DeviceDataItem nxtItem = new DeviceDataItem(CmSystem.gClusterID);
        // Add it to the ht
        store.put(CmSystem.gClusterID, nxtItem);
        storeNew.put(CmSystem.gClusterID, nxtItem);
        storeVec.addElement(CmSystem.gClusterID);
    }

    protected void createXmlParser() {
        mXmlParser = new SaxMapperAction(mInfoBar);
    }

    protected URL getXmlReplyUrl() {
        return PreCannedUrlFactory.deviceSummaryURL();
    }

    protected void publishContent() {
        // refesh data store
        CmSystem.cloneHashtable(storeNew, store);
        storeNew.clear();

        // When storeVec and store disagree, CmSystem.copyValues is run on them and the right panel
        // is reinitialized.
        if (CmSystem.isThereDiscrepcy(storeVec, store)) {
            CmSystem.copyValues(store, storeVec);
            mRightPanel.reInit();
        } // table discrepancies

        // publish data store
        double[] data_GW = new double[store.size()];
        double[] data_MR = new double[store.size()];
        double[] data_Phone = new double[store.size()];
        double[] data_RegisteredOtherStationDevices = new double[store.size()];

        for (int i = 0; i < storeVec.size(); i++) {
            String cmName = (String) storeVec.elementAt(i);
            DeviceDataItem ddItem = (DeviceDataItem) store.get(cmName);
            // result is valid
            if (ddItem.nodeStatus == 0) {
                data_GW[i] = ddItem.gwTotal.longValue();
                data_MR[i] = ddItem.mdTotal.longValue();
                data_Phone[i] = ddItem.phone.longValue();
                data_RegisteredOtherStationDevices[i] = ddItem.regOtherStationDevices.longValue();
            }
            // result is NOT valid
            else {
                data_GW[i] = Double.MAX_VALUE;
                data_MR[i] = Double.MAX_VALUE;
                data_Phone[i] = Double.MAX_VALUE;
                data_RegisteredOtherStationDevices[i] = Double.MAX_VALUE;
            }
        }

        // All five notifications carry the same poll timestamp.
        long poll_timestamp = getPollingTimeStamp();
        //publish values
        subject.setValueArray(new JNotify("DEVICE_USAGE", "PHONE", data_Phone, poll_timestamp));
        subject.setValueArray(new JNotify("DEVICE_USAGE", "GATEWAY", data_GW, poll_timestamp));
        subject.setValueArray(new JNotify("DEVICE_USAGE", "MEDIARESOURCE", data_MR, poll_timestamp));
        subject.setValueArray(
            new JNotify(
                "DEVICE_USAGE",
                "REGISTEREDOTHERSTATIONDEVICES",
                data_RegisteredOtherStationDevices,
                poll_timestamp));
        // dont have to pass the vector. the table pane is shared with the poller
        subject.setValueArray(new JNotify("DEVICE_USAGE", "ALL", new double[0], poll_timestamp));
    }

    /**
     * Holds one node's counts, or the cluster sums for the cluster id. A nodeStatus of 0 means the
     * counts are valid.
     */
    class DeviceDataItem {
        String cmName;

        Long FXS; // gateway
        Long FXO; // gateway
        Long T1CAS; // gateway
        Long PRI; // gateway
        Long gwTotal; // gateway
        Long MOH; // media/conf
        Long MTP; // media/conf
        Long CFB; // media
        Long XCODE; // media
        Long mdTotal;
        Long H323; // gateway
        // Phone Device
        Long phone;
        //RegisteredOtherStationDevices
        Long regOtherStationDevices;
        // status if this item is valid
        int nodeStatus = 0;

        public DeviceDataItem(String cmName) {
            this.cmName = cmName;
            resetActivities();
        }

        /**
         * Every counter is pointed at one shared Long zero. Long is immutable and the fields are
         * only reassigned, so updating one counter never changes another. nodeStatus and cmName
         * are left as they are.
         */
        public void resetActivities() {
            gwTotal = new Long(0);
            mdTotal = PRI = T1CAS = FXO = FXS = XCODE = CFB = MTP = MOH = phone = H323 = regOtherStationDevices = gwTotal;
        }
    }

    /**
     * item is the node currently being parsed, and clusterItem collects sums across nodes; both
     * persist between tag callbacks.
     */
    class SaxMapperAction extends PreCannedSaxMapper {
        DeviceDataItem item;
        DeviceDataItem clusterItem;

        public SaxMapperAction(JInfoBar infoBar) {
            super(infoBar);
        }

        /**
         * Routes two reply kinds: device replies under getRegisteredDeviceReply and other-station
         * replies under getRegisteredOtherStationDeviceReply, each with CmNode children.
         */
        protected void inCreateTagTrackerNetwork() {
            TagTracker getRegisteredDeviceReply = new PreCannedReplyTagTracker() {

                public int onStart(String uri, String name, String qName, Attributes atts) {

                    super.onStart(uri, name, qName, atts);
                    /** Logic to know the start of every call**/
                    pollTimeStamp = timeStamp;
                    // Every device reply discards earlier parsed items and starts a zeroed cluster
                    // item. An other-station reply therefore has to come after the device reply in
                    // the same poll, or its counts are lost and there is no cluster item to add
                    // to.
                    storeNew.clear();
                    clusterItem = new DeviceDataItem(CmSystem.gClusterID);
                    // predefined Cluster item
                    storeNew.put(CmSystem.gClusterID, clusterItem);

                    return replyErrorCode;
                }

            };
            root.track("/PreCannedReplies/getRegisteredDeviceReply", getRegisteredDeviceReply);
            TagTracker cmNode = new PreCannedCmNodeTagTracker() {

                public int onStart(String uri, String name, String qName, Attributes atts) {
                    super.onStart(uri, name, qName, atts);

                    // Items are keyed by cmName, used after super.onStart.
                    item = (DeviceDataItem) storeNew.get(cmName);
                    // this is 1st time this Item is retrieved
                    if (item == null) {
                        item = new DeviceDataItem(cmName);
                        storeNew.put(cmName, item);
                    }
                    // reuse the existing item
                    else {
                        // An item already present for this name, such as a node listed twice in
                        // one reply, is zeroed before being refilled.
                        item.resetActivities();
                    }

                    // A nonzero status makes the child trackers skip the cluster sums, and it
                    // blanks the node in the table and charts.
                    item.nodeStatus = nodeErrorCode;
                    return nodeErrorCode;
                }
            };
            getRegisteredDeviceReply.track("CmNode", cmNode);

            cmNode.track("RegisteredPhone", new PreCannedTagTracker() {
                public int onStart(String uri, String name, String qName, Attributes atts) {
                    if (item != null) {
                        // The node's own count is stored whatever its status, but only valid nodes
                        // are summed. For example, node A with 10 phones and status 0 plus node B
                        // with 4 phones and status 2 give a cluster phone count of 10.
                        item.phone = LongValueHelper(atts, "Total");
                        if (item.nodeStatus == 0) {
                            clusterItem.phone = opLongAdd(clusterItem.phone, item.phone);
                        }
                    }
                    return 0;
                }
            });

            cmNode.track("RegisteredGateway", new PreCannedTagTracker() {
                public int onStart(String uri, String name, String qName, Attributes atts) {
                    if (item != null) {
                        item.FXS = LongValueHelper(atts, "FXS");
                        item.FXO = LongValueHelper(atts, "FXO");
                        item.T1CAS = LongValueHelper(atts, "T1CAS");
                        item.PRI = LongValueHelper(atts, "PRI");

                        // The Total attribute becomes gwTotal, the value charted as gateways.
                        item.gwTotal = LongValueHelper(atts, "Total");

                        if (item.nodeStatus == 0) {
                            clusterItem.FXS = opLongAdd(clusterItem.FXS, item.FXS);
                            clusterItem.FXO = opLongAdd(clusterItem.FXO, item.FXO);
                            clusterItem.T1CAS = opLongAdd(clusterItem.T1CAS, item.T1CAS);
                            clusterItem.PRI = opLongAdd(clusterItem.PRI, item.PRI);
                            clusterItem.gwTotal = opLongAdd(clusterItem.gwTotal, item.gwTotal);
                        }
                    }
                    return 0;
                }
            });

            cmNode.track("RegisteredMediaResource", new PreCannedTagTracker() {
                public int onStart(String uri, String name, String qName, Attributes atts) {
                    if (item != null) {
                        item.MOH = LongValueHelper(atts, "MOH");
                        item.MTP = LongValueHelper(atts, "MTP");
                        item.XCODE = LongValueHelper(atts, "XCODE");
                        item.CFB = LongValueHelper(atts, "CFB");
                        item.mdTotal = LongValueHelper(atts, "Total");

                        if (item.nodeStatus == 0) {
                            clusterItem.MOH = opLongAdd(clusterItem.MOH, item.MOH);
                            clusterItem.MTP = opLongAdd(clusterItem.MTP, item.MTP);
                            clusterItem.XCODE = opLongAdd(clusterItem.XCODE, item.XCODE);
                            clusterItem.CFB = opLongAdd(clusterItem.CFB, item.CFB);
                            clusterItem.mdTotal = opLongAdd(clusterItem.mdTotal, item.mdTotal);
                        }
                    }
                    return 0;
                }
            });

            cmNode.track("H323", new PreCannedTagTracker() {
                public int onStart(String uri, String name, String qName, Attributes atts) {
                    // Unlike the tags above, the H323 count is read at all only when the node's
                    // status is 0.
                    if (item != null && (item.nodeStatus == 0)) {
                        item.H323 = LongValueHelper(atts, "Total");
                        clusterItem.H323 = opLongAdd(clusterItem.H323, item.H323);
                    }
                    return 0;
                }
            });

            // This reply neither clears storeNew nor creates a cluster item, so its counts join
            // the items and cluster totals built by the device reply.
            TagTracker getRegisteredOtherStationDeviceReply = new PreCannedReplyTagTracker() {

                public int onStart(String uri, String name, String qName, Attributes atts) {

                    super.onStart(uri, name, qName, atts);
                    /** Logic to know the start of every call**/
                    pollTimeStamp = timeStamp;
                    return replyErrorCode;
                }

            };
            root.track("/PreCannedReplies/getRegisteredOtherStationDeviceReply", getRegisteredOtherStationDeviceReply);
            TagTracker cmNode2 = new PreCannedCmNodeTagTracker() {

                public int onStart(String uri, String name, String qName, Attributes atts) {
                    super.onStart(uri, name, qName, atts);

                    // Unlike the first reply, an existing item is not reset here, so the counts
                    // and an error status from the device reply are kept.
                    item = (DeviceDataItem) storeNew.get(cmName);
                    // this is 1st time this Item is retrieved
                    if (item == null) {
                        // A node missing from the device reply gets a new item, with zero for
                        // every device count.
                        item = new DeviceDataItem(cmName);
                        storeNew.put(cmName, item);
                    }

                    // A zero code leaves the status from the device reply in place. A nonzero code
                    // marks the node as failed, so its other-station count is skipped below and
                    // publishContent treats all of its series as invalid.
                    if (nodeErrorCode != 0) {
                        item.nodeStatus = nodeErrorCode;
                    }
                    return nodeErrorCode;
                }
            };
            getRegisteredOtherStationDeviceReply.track("CmNode", cmNode2);

            cmNode2.track("RegisteredOtherStationDevices", new PreCannedTagTracker() {
                public int onStart(String uri, String name, String qName, Attributes atts) {
                    // For example, valid nodes with 3 and 5 other station devices give the cluster
                    // 8, while a failed node's count stays 0 and is not added.
                    if (item != null && (item.nodeStatus == 0)) {
                        item.regOtherStationDevices = LongValueHelper(atts, "Total");
                        clusterItem.regOtherStationDevices =
                            opLongAdd(clusterItem.regOtherStationDevices, item.regOtherStationDevices);
                    }
                    return 0;
                }
            });

        }
    }

}
