/*
 * Polls a heartbeat reply and publishes one heartbeat value per CM, TFTP and TCD node to the
 * shared subject. init seeds three published stores and three name vectors from CmSystem. While a
 * reply is parsed, the SaxMapperAction trackers fill the matching "New" stores, keyed by NodeName.
 * publishContent then copies each New store into its published store and empties the New stores.
 * It resyncs the vectors and the right panel when CmSystem reports a discrepancy, and sends three
 * JNotify arrays ordered like the vectors; since it clears the New stores, a reply has to be fully
 * parsed before it runs.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServiceHeartbeatThread    extends JDataPollingThread {

    /**
     * Holds the latest heartbeat for one CM node and is keyed in cmStore and cmStoreNew by the
     * name it carries; nodeStatus starts at 0 and nothing in this class changes it.
     */
    class CmDataItem {

        String cmName;
        double heartbeat;
        int nodeStatus=0;

        public CmDataItem( String name ) {
            cmName = name;
        }
    }

    /**
     * Same shape as CmDataItem for a TFTP node, stored in tftpStore and tftpStoreNew.
     */
    class TftpDataItem {

        String tftpName;
        double heartbeat;
        int nodeStatus=0;

        public TftpDataItem( String name ) {
            tftpName = name;
        }
    }

    /**
     * Same shape as CmDataItem for a TCD node, stored in tcdStore and tcdStoreNew.
     */
    class TcdDataItem {

        String tcdName;
        double heartbeat;
        int nodeStatus=0;

        public TcdDataItem( String name ) {
            tcdName = name;
        }
    }

    /**
     * Maps the heartbeat reply XML onto the New stores by registering one tracker for the reply
     * element and one for each of the three node lists.
     */
    class SaxMapperAction extends PreCannedSaxMapper {

        /**
         * Each field holds the item most recently created or updated by its node tracker, so it is
         * overwritten on every matching Node element.
         */
        CmDataItem cmItem;
        TftpDataItem tftpItem;
        TcdDataItem tcdItem;
        
        public SaxMapperAction( JInfoBar infobar ) {
                    super(infobar);
        }

        protected void inCreateTagTrackerNetwork() {

                    // Tracker for the whole file
            PreCannedReplyTagTracker replyTracker =
                    new PreCannedReplyTagTracker( ) {
                        // Runs when the reply element opens. It takes the reply time stamp as the
                        // poll time and empties all three New stores, so nodes absent from this
                        // reply do not carry over from the last one, then returns the reply error
                        // code.
                        public int onStart(String uri, String localName, String qName, Attributes attributes) {

                            super.onStart(uri, localName, qName, attributes);
                            
                            pollTimeStamp = timeStamp;
                            
                            cmStoreNew.clear();
                            tftpStoreNew.clear();
                            tcdStoreNew.clear();
                            
                            return  replyErrorCode;            
                        }
            };
            root.track("/PreCannedReplies/getHeartbeatInfoReply", replyTracker);

                    // cm nodes
            PreCannedTagTracker cmNodeTracker =
                    new PreCannedTagTracker() {
                        // For each CMs/Node element, the node is looked up by NodeName and created
                        // only if missing, so a NodeName repeated in one reply reuses the item and
                        // the later HeartbeatRate wins.
                        public int onStart(String uri, String localName, String qName, Attributes attributes) {
                            super.onStart(uri, localName, qName, attributes);
                            

                            String nodeName = stringValueHelper(attributes, "NodeName");
                            cmItem = (CmDataItem)cmStoreNew.get(nodeName);
                            if( cmItem == null )  {
                                cmItem = new CmDataItem(nodeName);
                                cmStoreNew.put(nodeName, cmItem);
                            }
                            
                            cmItem.heartbeat = longValueHelper(attributes, "HeartbeatRate");
                            return  0;
                        }
                    };
            root.track("/PreCannedReplies/getHeartbeatInfoReply/CMs/Node", cmNodeTracker);

                            // tftp nodes
            PreCannedTagTracker tftpNodeTracker =
                    new PreCannedTagTracker() {
                        // Same lookup-or-create as the CM tracker, applied to TFTPs/Node elements
                        // and tftpStoreNew.
                        public int onStart(String uri, String localName, String qName, Attributes attributes) {

                            super.onStart(uri, localName, qName, attributes);

                            String nodeName = stringValueHelper(attributes, "NodeName");
                            tftpItem = (TftpDataItem)tftpStoreNew.get(nodeName);
                            if( tftpItem == null ) {
                                tftpItem = new TftpDataItem(nodeName);
                                tftpStoreNew.put(nodeName, tftpItem);
                            }
                            
                            tftpItem.heartbeat = longValueHelper(attributes, "HeartbeatRate");
                            return  0;
                        }
                    };
            root.track("/PreCannedReplies/getHeartbeatInfoReply/TFTPs/Node", tftpNodeTracker);

                            // tcd nodes
            PreCannedTagTracker tcdNodeTracker =
                    new PreCannedTagTracker() {
                        // Same lookup-or-create as the CM tracker, applied to TCDs/Node elements
                        // and tcdStoreNew.
                        public int onStart(String uri, String localName, String qName, Attributes attributes) {

                            super.onStart(uri, localName, qName, attributes);
                            
                            String nodeName = stringValueHelper(attributes, "NodeName");
                            tcdItem = (TcdDataItem)tcdStoreNew.get(nodeName);
                            if( tcdItem == null ) {
                                tcdItem = new TcdDataItem(nodeName);
                                tcdStoreNew.put(nodeName, tcdItem);
                            }
                            
                            tcdItem.heartbeat = longValueHelper(attributes, "HeartbeatRate");
                            
                            return  0;
                        }
                    };
            root.track("/PreCannedReplies/getHeartbeatInfoReply/TCDs/Node", tcdNodeTracker);
        }
        
    }

    /**
     * Published stores, read by publishContent after each poll; keys are node names and values are
     * the matching DataItem type.
     */
    public Hashtable   cmStore , tftpStore , tcdStore;
    /**
     * Filled by the parser during a poll and emptied both when a reply starts and after
     * publishContent copies them.
     */
    public Hashtable   cmStoreNew , tftpStoreNew , tcdStoreNew;
    /**
     * Node-name order for each kind; index i of each published heartbeat array belongs to the name
     * at index i here.
     */
    public Vector      cmVec , tftpVec , tcdVec;

    JServiceHeartbeatThread( int pollingInterval, JAbstractSubject subject ) {
        super( pollingInterval, subject );
    }

    /**
     * Builds empty New stores and seeds each published store and vector with one item per
     * configured name, so the arrays have a slot for every known node before the first reply.
     */
    protected void init() {
        cmStoreNew = new Hashtable();
        cmStore = new Hashtable();
        cmVec = new Vector();
        String[] cms = CmSystem.getCmNames();
        for( int i=0; i < cms.length; i++ ) {
            CmDataItem item = new CmDataItem( cms[i] );
            // A null name is skipped, which keeps null keys out of the Hashtable, whose put throws
            // NullPointerException on them.
            if ( cms[i] == null || item == null )   continue;
                cmStore.put( cms[i], item );
                cmVec.addElement( cms[i] );
        }

        tftpStoreNew = new Hashtable();
        tftpStore = new Hashtable();
        tftpVec = new Vector();
        String[] tftps = CmSystem.getTftpNames();
        for( int i=0; i < tftps.length; i++ ) {
            TftpDataItem item = new TftpDataItem( tftps[i] );
            if ( tftps[i] == null || item == null ) continue;
                tftpStore.put( tftps[i], item );
                tftpVec.addElement( tftps[i] );
        }

        tcdStoreNew = new Hashtable();
        tcdStore = new Hashtable();
        tcdVec = new Vector();
        String[] tcds = CmSystem.getTcdNames();
        for( int i=0; i < tcds.length; i++ ) {
            TcdDataItem item = new TcdDataItem( tcds[i] );
            if ( tcds[i] == null || item == null ) continue;
                tcdStore.put( tcds[i], item );
                tcdVec.addElement( tcds[i] );
        }
    }

    protected  void createXmlParser() {
        mXmlParser = new SaxMapperAction( mInfoBar );
    }

    protected URL getXmlReplyUrl() {
        return PreCannedUrlFactory.serviceHeartbeatURL();
    }

    /**
     * Turns the parsed reply into notifications in a fixed order: copy, clear, validate the node
     * lists, then send one array per node kind stamped with the poll time.
     */
    protected void publishContent() {
                
                // Copy the received data into the published stores
        CmSystem.cloneHashtable(cmStoreNew, cmStore);
        CmSystem.cloneHashtable(tftpStoreNew, tftpStore);
        CmSystem.cloneHashtable(tcdStoreNew, tcdStore);
        // Clearing here leaves the New stores empty between polls; the reply tracker clears them
        // again when the next reply starts.
        cmStoreNew.clear();
        tftpStoreNew.clear();
        tcdStoreNew.clear();

                // node validation
        if( CmSystem.isThereDiscrepcy( cmVec, cmStore ) ||
                CmSystem.isThereDiscrepcy( tftpVec, tftpStore ) ||
                CmSystem.isThereDiscrepcy( tcdVec, tcdStore ) )
        {
            // Reached when any vector disagrees with its store: all three vectors are passed with
            // their stores to CmSystem.copyValues, then the right panel is rebuilt so its charts
            // follow the new node list.
            CmSystem.copyValues( cmStore, cmVec );
            CmSystem.copyValues( tftpStore, tftpVec );
            CmSystem.copyValues( tcdStore, tcdVec );
            mRightPanel.reInit();
        }

        // One time stamp is shared by all three notifications of this poll.
        long pollingTime = getPollingTimeStamp();
        // notification of cm item instantaneous data
        double[] cmHeartbeats= new double[cmStore.size()];
        double[] tftpHeartbeats = new double[tftpStore.size()];
        double[] tcdHeartbeats = new double[tcdStore.size()];
                
        // Fills the array in cmVec order; for example, cmVec [A, B] with heartbeats 5 and 7 gives
        // {5, 7}, so a chart whose series follow the same name list stays aligned by index.
        for( int i=0; i < cmVec.size(); ++ i ) {
            String key = (String)cmVec.elementAt(i);
           CmDataItem item = (CmDataItem)cmStore.get(key);
           cmHeartbeats[i] = item.heartbeat;
        }

        // Subscribers registered for CM_HEARTBEAT receive the CM array; TFTP and TCD follow the
        // same pattern below.
        subject.setValueArray( new JNotify( "HEARTBEAT_USAGE", "CM_HEARTBEAT", cmHeartbeats, pollingTime ));

        // notification of tftp item instantaneous data
        for( int i=0; i < tftpVec.size(); ++ i ) {
            String key = (String)tftpVec.elementAt(i);
            TftpDataItem item = (TftpDataItem)tftpStore.get(key);
            tftpHeartbeats[i] = item.heartbeat;
        }
        subject.setValueArray( new JNotify( "HEARTBEAT_USAGE", "TFTP_HEARTBEAT", tftpHeartbeats, pollingTime ));

                // notification of tcd item instantaneous data
        for( int i=0; i < tcdVec.size(); ++ i ) {
            String key = (String)tcdVec.elementAt(i);
            TcdDataItem item = (TcdDataItem)tcdStore.get(key);
            tcdHeartbeats[i] = item.heartbeat;
        }
        subject.setValueArray( new JNotify( "HEARTBEAT_USAGE", "TCD_HEARTBEAT", tcdHeartbeats, pollingTime ));
    }
}
