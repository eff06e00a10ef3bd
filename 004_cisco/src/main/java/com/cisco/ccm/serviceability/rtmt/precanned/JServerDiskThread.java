/*
 * Polls the server for per-host disk partition data, turns each XML reply into per-host items and
 * publishes common, swap and spare partition usage to the subject. init seeds store and storeVec
 * with an empty item for each host name from CmSystem. During a poll the SAX trackers (reply, then
 * Host, then Partition) fill storeNew, and a host's usage figures are computed when its Host
 * element closes. publishContent then hands storeNew to CmSystem.cloneHashtable with store,
 * reconciles the host list if needed, and sends one value array per partition kind in storeVec
 * order.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.io.CharArrayWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServerDiskThread extends JDataPollingThread {
    /**
     * Published results keyed by host name, each value a DiskDataItem; publishContent builds its
     * arrays from this table, not from storeNew.
     */
    public Hashtable store;

    /**
     * Items parsed from the current reply; emptied when a reply starts and again after
     * publishContent passes it to cloneHashtable.
     */
    public Hashtable storeNew;

    /**
     * Host names in display order; position i here is position i in every value array
     * publishContent sends.
     */
    public Vector storeVec;

    /**
     * Keeps one host's partitions as two parallel vectors: the name at an index in names labels
     * the Long[] at the same index in disks.
     */
    class DiskDataItem {

        String hostName;

        Vector disks;

        Vector names;

        long activePartitionUsage;

        long commonUsage;

        long swapUsage;

        /**
         * Starts at -1 and stays there when a non-Windows host reports no Spare partition, so a
         * missing spare is not shown as 0.
         */
        long spareUsage = -1;

        String largestDiskName;

        /**
         * Node error code copied from the Host element; any non-zero value makes publishContent
         * send Double.MAX_VALUE for this host.
         */
        int nodeStatus = 0;

        public DiskDataItem(String hostName) {
            disks = new Vector();
            names = new Vector();
            this.hostName = hostName;

            resetDisks();
        }

        /**
         * Partition info package
         * 
         * parm list = 0 PercentageUsed; 1 TotalMbytes; 2 UsedMbytes;
         */
        public void setPartitionInfo(String partitionName, Long[] parmList) {
            // No duplicate check; if a name repeats, getPartitionInfo finds the first entry
            // because indexOf searches from the start.
            disks.addElement(parmList);
            names.addElement(partitionName);
        }

        public Long[] getPartitionInfo(String partitionName) {
            int index = names.indexOf(partitionName);

            // if specified Spare partition not found, return -1
            if (index >= 0) {
                return (Long[])disks.elementAt(index);
            } else if ((index == -1) & (partitionName.equals("Spare"))) {
                // Example: with names Active, Common and Swap, looking up Spare returns {-1},
                // while looking up C: returns an empty array.
                return new Long[] { -1L };
            } else {
                return new Long[0];
            }
        }

        public String getDiskNameOfIndex(int index) {
            String result = null;
            try {
                // An index outside names throws, which is logged here so the method returns null
                // instead.
                result = (String)names.elementAt(index);
            } catch (Exception e) {
                Debug.trace("JServerDiskThread:", DebugPriority.DP_ERROR,
                        "Ex:" + e.getMessage());
            }
            return result;
        }

        /**
         * Stores PercentageUsed, the first Long, of the Active partition, or 0 when that partition
         * is absent.
         */
        public void activePartitionUsed() {
            String name = "Active";
            Long[] diskInfo = getPartitionInfo(name);

            if (diskInfo == null || diskInfo.length == 0) {
                activePartitionUsage = 0;
            } else {
                activePartitionUsage = diskInfo[0].longValue();
            }
        }

        public void commonPartitionUsed() {
            String name;
            // On Windows the partition is looked up by drive letter, C: instead of Common; either
            // way the value kept is its PercentageUsed.
            if (OSUtils.isServerOSWindows()) {
                name = "C:";
            } else {
                name = "Common";
            }
            Long[] diskInfo = getPartitionInfo(name);

            if (diskInfo == null || diskInfo.length == 0) {
                commonUsage = 0;
            } else {
                commonUsage = diskInfo[0].longValue();
            }
        }

        public void swapPartitionUsed() {
            String name;
            if (OSUtils.isServerOSWindows()) {
                name = "F:";
            } else {
                name = "Swap";
            }
            Long[] diskInfo = getPartitionInfo(name);

            if (diskInfo == null || diskInfo.length == 0) {
                swapUsage = 0;
            } else {
                swapUsage = diskInfo[0].longValue();
            }
        }

        public void sparePartitionUsed() {
            String name;
            if (OSUtils.isServerOSWindows()) {
                name = "D:";
            } else {
                name = "Spare";
            }
            Long[] diskInfo = getPartitionInfo(name);

            // Only a missing Spare can give {-1}, since getPartitionInfo returns it for that name
            // alone; a missing D: on Windows gives an empty array and so spareUsage 0.
            if (diskInfo != null && diskInfo.length != 0 && diskInfo[0] == -1) {
                // no spare partition present, do nothing
                return;
            } else if (diskInfo == null || diskInfo.length == 0) {
                spareUsage = 0;
            } else {
                spareUsage = diskInfo[0].longValue();
            }
        }

        public void resetDisks() {
            // Both vectors are cleared together so names and disks stay the same length; the usage
            // fields keep their last values.
            disks.removeAllElements();
            names.removeAllElements();
        }

        public int getSize() {
            return names.size();
        }
    }

    JServerDiskThread(int interval, JAbstractSubject subject) {
        super(interval, subject);
    }

    protected void init() {
        storeNew = new Hashtable();
        store = new Hashtable();
        storeVec = new Vector();

        String[] hosts = CmSystem.getHostNames();
        for (int i = 0; i < hosts.length; i++) {
            DiskDataItem ditem = new DiskDataItem(hosts[i]);

            // put an empty DiskDataItem in results
            if (hosts[i] != null && ditem != null) {
                store.put(hosts[i], ditem);
                storeVec.addElement(hosts[i]);
            }
        }
    }

    protected void createXmlParser() {
        mXmlParser = new SaxMapperAction(mInfoBar);
    }

    protected URL getXmlReplyUrl() {
        return PreCannedUrlFactory.serverDiskURL();
    }

    protected void publishContent() {
        // storeNew is cleared only after cloneHashtable has been given it, so the next reply's
        // parse begins with an empty map.
        CmSystem.cloneHashtable(storeNew, store);
        storeNew.clear();

        if (CmSystem.isThereDiscrepcy(storeVec, store)) {
            CmSystem.copyValues(store, storeVec);
            mRightPanel.reInit();
        }

        double[] commons = new double[store.size()];
        double[] swaps = new double[store.size()];
        double[] spares = new double[store.size()];

        long ts = getPollingTimeStamp();
        for (int i = 0; i < storeVec.size(); i++) {
            String name = (String)storeVec.elementAt(i);
            DiskDataItem dd = (DiskDataItem)store.get(name);
            // Example: nodeStatus 0 with commonUsage 42 gives commons[i] = 42.0; nodeStatus 3
            // gives Double.MAX_VALUE in all three arrays.
            if (dd.nodeStatus == 0) {
                commons[i] = dd.commonUsage;
                swaps[i] = dd.swapUsage;
                spares[i] = dd.spareUsage;
            } else {
                commons[i] = Double.MAX_VALUE;
                swaps[i] = Double.MAX_VALUE;
                spares[i] = Double.MAX_VALUE;
            }
        }

        subject.setValueArray(new JNotify(
                "DISK_USAGE",
                "COMMON", commons, ts));
        subject.setValueArray(new JNotify(
                "DISK_USAGE",
                "SWAP", swaps, ts));
        subject.setValueArray(new JNotify(
                "DISK_USAGE",
                "SPARE", spares, ts));

        // notification under the ALL key carries an empty value array
        subject.setValueArray(new JNotify(
                "DISK_USAGE",
                "ALL", new double[0], ts));
    }

    /**
     * Parser for the partition-info reply; item is the Host being parsed and is shared by the host
     * and partition trackers.
     */
    class SaxMapperAction extends PreCannedSaxMapper {
        DiskDataItem item;

        public SaxMapperAction(JInfoBar infoBar) {
            super(infoBar);
        }

        protected void inCreateTagTrackerNetwork() {
            TagTracker rootTracker = new PreCannedReplyTagTracker() {
                public int onStart(String namespaceURI, String localName,
                        String rawName, Attributes atts) {
                    super.onStart(namespaceURI, localName, rawName, atts);
                    pollTimeStamp = timeStamp; // timestamp of the reply
                    // Clearing here means a host absent from this reply has no entry in storeNew.
                    storeNew.clear();
                    return replyErrorCode;
                }
            };

            root
                    .track("/PreCannedReplies/getPartitionInfoReply",
                            rootTracker);
            // track host
            TagTracker hostTracker = new PreCannedHostTagTracker() {
                public int onStart(String namespaceURI, String localName,
                        String rawName, Attributes atts) {
                    super.onStart(namespaceURI, localName, rawName, atts);

                    // retrieve last host
                    item = (DiskDataItem)storeNew.get(hostName);
                    // If a host appears twice in one reply, its earlier partitions are discarded
                    // and the later element's partitions replace them.
                    if (item == null) {
                        item = new DiskDataItem(hostName);
                        storeNew.put(hostName, item);
                    } else {
                        item.resetDisks();
                    }
                    item.nodeStatus = nodeErrorCode;
                    return nodeErrorCode;
                }

                public int onEnd(String namespaceURI, String localName,
                        String rawName, CharArrayWriter charWriter) {
                    // Usage is computed only when the Host element ends, once all its Partition
                    // entries are in the vectors.
                    item.commonPartitionUsed();
                    item.swapPartitionUsed();
                    item.sparePartitionUsed();
                    return 0;
                }
            };
            rootTracker.track("Host", hostTracker);

            // track partition
            TagTracker diskTracker = new PreCannedTagTracker() {
                public int onStart(String namespaceURI, String localName,
                        String rawName, Attributes atts) {
                    // item stays null until the first Host element has started; the check keeps a
                    // Partition seen before then from throwing.
                    if (item != null) {
                        // Order must match setPartitionInfo's parm list: index 0, PercentageUsed,
                        // is the value every partitionUsed method reads.
                        Long[] parms = new Long[] {
                                LongValueHelper(
                                        atts,
                                        "PercentageUsed"),
                                LongValueHelper(atts,
                                        "TotalMbytes"),
                                LongValueHelper(atts,
                                        "UsedMbytes") };

                        item.setPartitionInfo(stringValueHelper(atts,
                                "Name"), parms);
                    }
                    return 0;
                }
            };
            hostTracker.track("Partition", diskTracker);

        }
    }
}
