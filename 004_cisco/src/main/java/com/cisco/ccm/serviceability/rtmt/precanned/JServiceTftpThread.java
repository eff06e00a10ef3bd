/*
 * Polls the TFTP reply and publishes three request counters per TFTP node. init seeds store and
 * storeVec from the configured TFTP names. During parsing, the reply tracker clears storeNew and
 * each TftpNode tracker fills one item, keeping counters only when the node error code is 0.
 * publishContent copies storeNew into store, resyncs storeVec and the panel on a discrepancy, then
 * sends one array per counter in storeVec order plus an empty "ALL" notice that
 * JServiceTftpPanel's table listens for.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServiceTftpThread  extends JDataPollingThread {

    /**
     * Counters for one TFTP node; nodeStatus keeps the node error code from the last reply, and 0
     * means the counters were read.
     */
    class TftpDataItem {

        String tftpName;
        Long totalTftpRequests;
        Long totalTftpRequestsNotFound;
        Long   totalTftpRequestsAborted;
        int nodeStatus=0;

        public TftpDataItem( String name ) {
            tftpName = name;
            resetActivities();
        }

        /**
         * Sets all three counters to 0; sharing one Long is harmless because Long values cannot
         * change and each field is reassigned, never mutated.
         */
        public void resetActivities() {
            totalTftpRequestsNotFound = totalTftpRequestsAborted = totalTftpRequests = new Long(0);
        }

    }

    class SaxMapperAction extends PreCannedSaxMapper {

        TftpDataItem item;

        public SaxMapperAction( JInfoBar infobar ) {
            super(infobar);
        }

        protected void inCreateTagTrackerNetwork() {

            // Tracker for the whole file
            TagTracker replyTracker = new PreCannedReplyTagTracker() {
                // Called when the reply element opens: records the reply time stamp as the poll
                // time and empties storeNew, so only nodes in this reply are published.
                public int onStart(String uri, String localName, String qName, Attributes attributes) {
                    super.onStart(uri, localName, qName, attributes);
                    
                    pollTimeStamp = timeStamp;

                    storeNew.clear();

                    return  replyErrorCode;
                }
            };
            root.track("/PreCannedReplies/getTftpInfoReply", replyTracker);

                    // Tracker for each node
            replyTracker.track(
                "TftpNode",
                new PreCannedTftpNodeTagTracker() {
                    // tftpName and nodeErrorCode are read after super.onStart has handled the
                    // element; an item already present for the name is reset to zeros first, so a
                    // repeated or failed node never shows older counts.
                    public int onStart(String uri, String localName, String qName, Attributes attributes)  {
                        super.onStart( uri, localName, qName, attributes );

                        item = (TftpDataItem)storeNew.get( tftpName );
                        if( item == null  )  {
                            item = new TftpDataItem( tftpName );
                            storeNew.put( tftpName, item );
                        }
                        else    {
                            item.resetActivities();
                        }

                        // only the valid status needs to get processed
                        if ( nodeErrorCode == 0 ) {
                            // Parsed only for a node with error code 0; otherwise the counters
                            // stay at 0.
                            item.totalTftpRequests = LongValueHelper(attributes, "TotalTftpRequests");
                            item.totalTftpRequestsNotFound= LongValueHelper(attributes, "TotalTftpRequestsNotFound");
                            item.totalTftpRequestsAborted= LongValueHelper(attributes, "TotalTftpRequestsAborted");
 	                      }

                        // nodeStatus keeps the error code for publishContent and the panel table,
                        // and the same code is returned to the tracker.
                        item.nodeStatus = nodeErrorCode;

                        return  nodeErrorCode;
                    }
                }
            );
        }        
    }


    /**
     * store is what the panel table reads, storeNew is filled by the parser, and storeVec fixes
     * row and series order.
     */
    public Hashtable store;
    public Hashtable storeNew;
    public Vector    storeVec;

    JServiceTftpThread( int pollingInterval, JAbstractSubject subject ) {
        super( pollingInterval, subject );
    }

    /**
     * Seeds one zeroed item per configured TFTP name, so every known node has a row and a chart
     * slot before the first reply; null names are skipped to keep null keys out of the Hashtable.
     */
    protected void init() {
        storeNew = new Hashtable();
        store = new Hashtable();
        storeVec = new Vector();
        String[] tftpnodes = CmSystem.getTftpNames();
        for( int i=0; i < tftpnodes.length; i++ ) {
           TftpDataItem item = new TftpDataItem( tftpnodes[i] );
           if ( tftpnodes[i] == null || item == null ) continue;
              store.put( tftpnodes[i], item );
              storeVec.addElement( tftpnodes[i] );
        }
    }

    protected  void createXmlParser() {
        mXmlParser = new SaxMapperAction( mInfoBar );        
    }

    protected URL getXmlReplyUrl() {
        return PreCannedUrlFactory.serviceTftpURL();
    }

    /**
     * The arrays are sized from store and filled in storeVec order, so index i belongs to the name
     * at storeVec[i].
     */
    protected void publishContent() {

                // Copy the received data into the published store
        CmSystem.cloneHashtable(storeNew,store);
        storeNew.clear();

        // When the name list and store disagree, both go to CmSystem.copyValues and the right
        // panel is rebuilt.
        if( CmSystem.isThereDiscrepcy( storeVec, store ) ) {
           CmSystem.copyValues( store, storeVec );
           mRightPanel.reInit();
        }

        double[] totalTftpRequests = new double[store.size()];
        double[] totalTftpRequestsNotFound= new double[store.size()];
        double[] totalTftpRequestsAborted= new double[store.size()];

        for( int i=0; i < storeVec.size(); ++ i ) {
            String key = (String)storeVec.elementAt(i);
            TftpDataItem item = (TftpDataItem)store.get(key);
            if( item.nodeStatus == 0 ) {
                totalTftpRequests[i] = item.totalTftpRequests.longValue();
                totalTftpRequestsNotFound[i] = item.totalTftpRequestsNotFound.longValue();
                totalTftpRequestsAborted[i] = item.totalTftpRequestsAborted.longValue();
            }
            else    {
                // A node with a nonzero status gets Double.MAX_VALUE in all three arrays instead
                // of counts.
                totalTftpRequests[i] = Double.MAX_VALUE;
                totalTftpRequestsNotFound[i] = Double.MAX_VALUE;
                totalTftpRequestsAborted[i] = Double.MAX_VALUE;
            }
        }

        long pollingTime = getPollingTimeStamp();

        // notification of tftp item instantaneous data
        subject.setValueArray( new JNotify( "TFTP_USAGE", "TOTAL_TFTP_REQUESTS", totalTftpRequests, pollingTime ));
        subject.setValueArray( new JNotify( "TFTP_USAGE", "TOTAL_TFTP_REQUESTSNOTFOUND", totalTftpRequestsNotFound, pollingTime ));
        subject.setValueArray( new JNotify( "TFTP_USAGE", "TOTAL_TFTP_REQUESTSABORTED", totalTftpRequestsAborted, pollingTime ));
        // Sent last with an empty array; since JServiceTftpPanel's table refreshes on any JNotify,
        // it rereads store only after all counter arrays for this poll are out.
        subject.setValueArray( new JNotify( "TFTP_USAGE", "ALL", new double[]{}, pollingTime ));

    }
}
