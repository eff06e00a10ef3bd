/*
 * Polls a CTI manager info XML reply on an interval and turns it into per-node counters for the
 * right panel. init seeds store with a zeroed CtiDataItem for each CTI name from CmSystem and
 * records those names, in order, in storeVec. During each parse the SaxMapperAction fills storeNew
 * with one item per CtiNode element. publishContent then passes storeNew and store to CmSystem and
 * empties storeNew. It rebuilds the panel if the node list changed, and sends four per-node metric
 * arrays plus an "ALL" notice to the subject.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServiceCtiThread extends JDataPollingThread
{
    public Hashtable storeNew; // store for the latest results
    public Hashtable store;    // store for current data, with addition of nodata found nodes.
    public Vector storeVec;

    JServiceCtiThread(int interval, JAbstractSubject subject)
    {
        super(interval, subject);
    }

    /**
     * A null name is skipped, so it enters neither store nor storeVec. storeVec's order fixes the
     * index each node gets in the arrays built by publishContent.
     */
    protected void init()
    {
        storeNew = new Hashtable();
        store = new Hashtable();
        storeVec = new Vector();
        String[] ctiNames = CmSystem.getCtiNames();
        for (int i = 0; i < ctiNames.length; i++) {
            CtiDataItem item = new CtiDataItem(ctiNames[i]);
            if (ctiNames[i] != null && item != null) {
                store.put(ctiNames[i], item);
                storeVec.addElement(ctiNames[i]);
            }
        }
    }

    protected void createXmlParser()
    {
        mXmlParser = new SaxMapperAction(mInfoBar);
    }

    protected URL getXmlReplyUrl()
    {
        return PreCannedUrlFactory.serviceCtiURL();
    }

    protected void publishContent()
    {
        CmSystem.cloneHashtable(storeNew, store);
        // Emptying storeNew here means the next parse starts with no items left over from this
        // one.
        storeNew.clear();

        // When CmSystem reports that storeVec and store disagree, storeVec is refreshed from store
        // and the panel is rebuilt, so its layout follows the new node set.
        if (CmSystem.isThereDiscrepcy(storeVec, store) == true) {
            CmSystem.copyValues(store, storeVec);
            // re-create the ui pane
            mRightPanel.reInit();
        }

        // The arrays are sized from store but filled by storeVec position, so the loop below
        // relies on storeVec having no more entries than store.
        double[] dataOpenDevice = new double[store.size()];
        double[] dataOpenLine = new double[store.size()];
        double[] dataCtiConn = new double[store.size()];
        double[] dataCmLink = new double[store.size()];

        for (int i = 0; i < storeVec.size(); i++) {
                String key = (String) storeVec.elementAt(i);
                CtiDataItem item = (CtiDataItem) store.get(key);
                // A node whose status is not 0 gets Double.MAX_VALUE in all four arrays instead of
                // its counts. For example, node A is fine with 5 open devices and node B has
                // status 1, so dataOpenDevice becomes {5, Double.MAX_VALUE}.
                if (item.nodeStatus == 0) {
                    dataOpenDevice[i] = item.numOfOpenDevices.longValue();
                    dataOpenLine[i] = item.numOfOpenLines.longValue();
                    dataCtiConn[i] = item.numOfCtiConnections.longValue();
                    dataCmLink[i] = item.numOfActiveCmLinks.longValue();
                } else {
                    dataOpenDevice[i] = Double.MAX_VALUE;
                    dataOpenLine[i] = Double.MAX_VALUE;
                    dataCtiConn[i] = Double.MAX_VALUE;
                    dataCmLink[i] = Double.MAX_VALUE;
                }
        }
        // One timestamp is shared by all five notices, so they describe the same poll.
        long timeStamp = getPollingTimeStamp();
        subject.setValueArray(
            new JNotify("CTI_USAGE", "NUM_OPENDEVICES", dataOpenDevice, timeStamp));
        subject.setValueArray(
            new JNotify("CTI_USAGE", "NUM_OPENLINES", dataOpenLine, timeStamp));
        subject.setValueArray(
            new JNotify("CTI_USAGE", "NUM_CTICONNECTIONS", dataCtiConn, timeStamp));
        subject.setValueArray(
            new JNotify("CTI_USAGE", "NUM_CMLINKS", dataCmLink, timeStamp));
        // The "ALL" notice carries no values and is sent after the four metric notices, so any
        // subscriber to it sees the updated data.
        subject.setValueArray(new JNotify("CTI_USAGE", "ALL", new double[0], timeStamp));
    }

    /**
     * Holds one CTI node's four counters and its status. A status of 0 means the counters are
     * valid.
     */
    class CtiDataItem
    {
        String ctiName;
        Long numOfOpenDevices;
        Long numOfOpenLines;
        Long numOfCtiConnections;
        Long numOfActiveCmLinks;
        int nodeStatus = 0;

        public CtiDataItem(String name)
        {
            ctiName = name;
            resetActivities();
        }

        /**
         * Zeroes only the counters and leaves nodeStatus untouched; the tracker sets the status
         * separately after calling this.
         */
        public void resetActivities()
        {
        	numOfOpenDevices = new Long(0);
        	numOfOpenLines = new Long(0);
            numOfCtiConnections = new Long(0);
            numOfActiveCmLinks = new Long(0);
        }
    }

    /**
     * item holds the entry for the CtiNode element currently being parsed.
     */
    class SaxMapperAction extends PreCannedSaxMapper
    {
        CtiDataItem item;

        public SaxMapperAction(JInfoBar infoBar)
        {
            super(infoBar);
        }

        protected void inCreateTagTrackerNetwork()
        {
            TagTracker generalTracker;

            // At the start of each getCtiManagerInfoReply it records the reply's timestamp as the
            // poll time and empties storeNew, so storeNew only holds nodes listed in this reply.
            generalTracker = new PreCannedReplyTagTracker() {
                public int onStart(String uri, String tag, String sName, Attributes attrs)
                {
                    super.onStart(uri, tag, sName, attrs);
                    pollTimeStamp = timeStamp;
                    storeNew.clear();
                    return replyErrorCode;
                }
            };
            root.track("/PreCannedReplies/getCtiManagerInfoReply", generalTracker);

            generalTracker.track("CtiNode",
                                 new PreCannedCtiNodeTagTracker() {
                public int onStart(String uri, String tag, String sName, Attributes attrs)
                {
                    super.onStart(uri, tag, sName, attrs);
                    // If the same node name appears twice in one reply, the existing item is
                    // reused with its counters reset, so the last occurrence wins.
                    item = (CtiDataItem)storeNew.get(ctiName);
                    if (item == null) {
                        item = new CtiDataItem(ctiName);
                        storeNew.put(ctiName, item);
                    } else {
                        item.resetActivities();
                    }

                    item.nodeStatus = nodeErrorCode;

                    // Counters are read from attributes only for status 0; otherwise they stay at
                    // the zeros set by the reset above.
                    if (item.nodeStatus == 0) {
                        item.numOfOpenDevices = LongValueHelper(attrs, "NumOfOpenDevices");
                        item.numOfOpenLines = LongValueHelper(attrs, "NumOfOpenLines");
                        item.numOfActiveCmLinks = LongValueHelper(attrs, "NumOfActiveCmLinks");
                        item.numOfCtiConnections = LongValueHelper(attrs, "NumOfCtiConnections");
                    }

                    return nodeErrorCode;
                }
            });
        }
    }
}
