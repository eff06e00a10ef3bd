/*
 * Polls one combined summary reply on a fixed interval and parses it with SAX into per-host and
 * per-CallManager data items. It then turns those items into value arrays pushed to subscribers.
 * init seeds hostStore and cmStore with the configured names plus a cluster-wide entry, and
 * hostVec and cmVec fix the order of the array slots. During each parse the tag trackers in
 * SaxMapperAction fill hostStoreNew and cmStoreNew, passing the current host or CallManager item
 * between trackers through mapper fields. publishContent moves the parsed data into the main
 * stores, reinitializes the right panel if the name lists changed, and sends one JNotify per
 * metric.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/** Polling thread that reads the summary XML reply and 'publishes' JNotify
 *  objects to JAbstractSubject to notify subscribers such as
 *  JDynamicStripChartSource.  */
public class JSummaryThread extends JDataPollingThread {

    /**
     * Maps host name to HostDataItem; publishContent reads it when building the memory and CPU
     * arrays.
     */
    public Hashtable hostStore;
    public Hashtable cmStore;
    /**
     * Scratch table the parser fills during a poll; it is emptied after publishContent copies it,
     * and again when a reply starts without error.
     */
    public Hashtable hostStoreNew;
    public Hashtable cmStoreNew;
    /**
     * Host names in slot order: memoryValues[i] and cpuValues[i] belong to element i of this
     * vector.
     */
    public Vector hostVec;
    /**
     * Same role for CallManager names; init appends the cluster ID after the real names.
     */
    public Vector cmVec;

    /** Construct a JSummaryThread  */
    JSummaryThread(int pollingInterval, JAbstractSubject subject) {
        super(pollingInterval, subject);
    }

    /** Initializes JSummaryThread */
    protected void init() {
        hostStoreNew = new Hashtable();
        hostStore = new Hashtable();
    	hostVec = new Vector();
        String[] hostNames = CmSystem.getHostNames();
        // Each non-null name gets a store entry and a slot in hostVec, in the order CmSystem
        // returns the names.
        for (int i = 0; i < hostNames.length; i++) {
            HostDataItem item = new HostDataItem(hostNames[i]);
            if ((hostNames[i] != null) && (item!=null)) {
                hostStore.put(hostNames[i], item);
                hostVec.addElement(hostNames[i]);
            }
        }
        
        cmStoreNew = new Hashtable();
        cmStore = new Hashtable();
    	cmVec = new Vector();
        String[] cmNames = CmSystem.getCmNames();
        for (int i = 0; i < cmNames.length; i++) {
            CmDataItem item = new CmDataItem(cmNames[i]);
            if ((cmNames[i] != null) && (item!=null)) {
                cmStore.put(cmNames[i], item);
                cmVec.addElement(cmNames[i]);
            }
        }
        //A special case - gClusterID is used as a specific cm to store the
        //cluster-wide Cisco CallManager data.
        cmStore.put( CmSystem.gClusterID, new CmDataItem(CmSystem.gClusterID));
        // Appended after the real CallManagers, so right after init the cluster totals occupy the
        // last slot of each CallManager array.
        cmVec.addElement( CmSystem.gClusterID );
    }

    /** Creates the SAX2 XML parser associated with this thread. */
    protected void createXmlParser() {
        // The mapper is an inner class, so its trackers write directly into this thread's
        // hostStoreNew and cmStoreNew.
        mXmlParser = new SaxMapperAction(mInfoBar);
    }

    /** Gets the XML Reply URL used by this polling thread. */
    protected URL getXmlReplyUrl() {
        // The reply is read for four sections, getCpuAndMemoryReply, getRegisteredDeviceReply,
        // getCallActivityReply and getGatewayActivityReply, matching the paths the mapper tracks.
        return PreCannedUrlFactory.allSummaryURL();
    }

    /** The polling thread sends 'published' JNotifies to the JAbstractSubject,
     *  becoming a 'publisher' used to update subscribers such as 
     *  JDynamicStripChartSource.   */
    protected void publishContent() {
    	// Refresh the stores from the newly parsed items and clear the new tables
    	CmSystem.cloneHashtable(hostStoreNew, hostStore);
    	CmSystem.cloneHashtable(cmStoreNew, cmStore);
    	// The root tracker clears these tables only when a reply has no error, so emptying them
    	// here keeps one poll's data from carrying into the next.
    	hostStoreNew.clear();
    	cmStoreNew.clear();
    	
    	//Re-initialize the mRightPanel when the host or cm lists have changed.
        //Note that this piece is blocking: this polling thread does not poll
        //while the mRightPanel is being refreshed.
        if (CmSystem.isThereDiscrepcy( hostVec, hostStore) ||
                CmSystem.isThereDiscrepcy( cmVec, cmStore))  {
            //We need to 're-init' the mRightPanel when there is difference
            CmSystem.copyValues(hostStore, hostVec);
            CmSystem.copyValues(cmStore, cmVec);
            // Reached only when a name list changed; unchanged lists keep the existing panel as it
            // is.
            mRightPanel.reInit();
        }

        // One timestamp is shared by all five notifications, so subscribers can line up the series
        // from one poll.
        long pollingTimeStamp = getPollingTimeStamp();
        // Arrays are sized from the store but filled by hostVec position, which ties each slot to
        // a host name.
        double[] memoryValues = new double[hostStore.size()];
        double[] cpuValues    = new double[hostStore.size()];
        // Iterate the host Vector, extract each data item and populate the
        // value arrays sent out to the subscribers
        for(int ii=0; ii<hostVec.size(); ++ii) {
	        String hostname = (String) hostVec.elementAt(ii);
	        HostDataItem item = (HostDataItem) hostStore.get( hostname );
	        // nodeStatus holds the node error code from the last parse, and zero means the node
	        // reported normally. For example, a host with nodeStatus 3 publishes Double.MAX_VALUE
	        // in both arrays instead of its old percentages.
	        if( item.nodeStatus == 0 ) {
	            memoryValues[ii] = item.memoryPercentage;
	            cpuValues[ii]    = item.cpuPercentage;
	        } else {
	            //Note: Double.MAX_VALUE is an 'arbitrary' choice used to
	        	// 'blank' data items of a node in error.
	            memoryValues[ii] = Double.MAX_VALUE;
	            cpuValues[ii]    = Double.MAX_VALUE;
	        }
        }
        // Every notification here carries SUMMARY_USAGE first; the second argument is the key, and
        // the summary panel subscribes its chart sources under keys such as MEMORY and CPU.
        subject.setValueArray(new JNotify("SUMMARY_USAGE","MEMORY", memoryValues, 
        		pollingTimeStamp));
        subject.setValueArray(new JNotify("SUMMARY_USAGE","CPU", cpuValues, 
        		pollingTimeStamp));
        
        // CallManager Summary Data
        double[] numOfPhones           = new double[cmStore.size()];
        double[] numOfCallsInProgress  = new double[cmStore.size()];
        double[] numOfActivePorts      = new double[cmStore.size()];
        // Each long counter is widened to double. Slot order follows cmVec, so the cluster entry's
        // slot carries the summed values.
        for(int ii=0; ii<cmVec.size(); ++ii) {
	        String hostname = (String) cmVec.elementAt(ii);
	        CmDataItem item = (CmDataItem) cmStore.get( hostname );
	        // Same rule as for hosts: a non-zero nodeStatus blanks all three counters of that node
	        // with Double.MAX_VALUE.
	        if( item.nodeStatus == 0 ) {
	        	numOfPhones[ii] = item.numOfRegisteredPhone;
	        	numOfCallsInProgress[ii] = item.numOfCallsInProgress;
	        	numOfActivePorts[ii] = item.numOfActivePorts;
	        } else {
	            numOfPhones[ii] = Double.MAX_VALUE;
	            numOfCallsInProgress[ii] = Double.MAX_VALUE;
	            numOfActivePorts[ii] = Double.MAX_VALUE;
	        }
        }
        // Three notifications, each keyed by the name of the CmDataItem field it carries.
        subject.setValueArray(new JNotify("SUMMARY_USAGE","numOfRegisteredPhone", 
        		numOfPhones, pollingTimeStamp));
        subject.setValueArray(new JNotify("SUMMARY_USAGE","numOfCallsInProgress", 
        		numOfCallsInProgress, pollingTimeStamp));
        subject.setValueArray(new JNotify("SUMMARY_USAGE","numOfActivePorts", 
        		numOfActivePorts, pollingTimeStamp));
    }

    /** A dumb data store for Cisco CallManager */
    class CmDataItem {
        String cmName;
        /**
         * Counters copied or summed from reply attributes; publishContent converts them to double.
         */
        long numOfRegisteredPhone;
        long numOfCallsInProgress;
        long numOfActivePorts;
        /**
         * The CmNode trackers copy the node error code into this field; zero means the counters
         * are usable.
         */
        int nodeStatus = 0;

        public CmDataItem( String name ) {
            this.cmName = name;
            resetCmDataItem();
        }

        /**
         * Zeroes the three counters only; nodeStatus keeps its value.
         */
        public void resetCmDataItem() {
            numOfRegisteredPhone = 0L;
            numOfCallsInProgress = 0L;
            numOfActivePorts = 0L;
        }
        
    }
    
    /** A dumb data store for memory information */
    class MemoryDataItem {
        /**
         * Boxed Long fields, so a figure that was never set stays null rather than reading as
         * zero.
         */
        public Long usedKbytes;
        public Long freeKbytes;
        public Long availKbytes;
        public Long sharedKbytes;
        public Long buffersKbytes;
        public Long cachedKbytes;
        public Long availSwapKbytes;
        public Long usedSwapKbytes;
        public Long freeSwapKbytes;

        public MemoryDataItem() {}
    }

    /**
     * Per-processor figures in boxed Longs, stored in a HostDataItem under a string id.
     */
    class ProcessorDataItem {
        public String name;
        public Long percentageUsed;
        public Long percentageNice;
        public Long percentageSystem;
        public Long percentageIdle;

        public ProcessorDataItem() {}
    }  

    class HostDataItem {
        String hostName;
        /**
         * Percent values taken from the _Total Processor element and from the Memory element's
         * VmPercentageUsed.
         */
        long memoryPercentage;
        long cpuPercentage;
        /**
         * processorVector and uniqueIds are parallel: element i of one pairs with element i of the
         * other.
         */
        Vector processorVector = new Vector();
        Vector memoryVector = new Vector();
        Vector uniqueIds = new Vector();
        int nodeStatus = 0;

        public HostDataItem(String hostName ) {
            this.hostName = hostName;
        }

        public void resetHostDataItem() {
            memoryPercentage = 0L;
            cpuPercentage = 0L;
        }

        public void addProcessorUsage(String id, ProcessorDataItem item) {
            // Both vectors grow together to keep that pairing. A repeated id adds a second entry,
            // but lookups by id find only the first.
            processorVector.addElement(item);
            uniqueIds.addElement(id);
        }

        public ProcessorDataItem getProcessorUsage(String id) {
            // indexOf compares with equals, so ids match by content; an unknown id gives null.
            int index = uniqueIds.indexOf(id);
            if (index >= 0) 
            	return (ProcessorDataItem) processorVector.elementAt(index);
            else 
            	return null;
        }
        
        public ProcessorDataItem getProcessorAtIndex(int index) {
        	ProcessorDataItem item = null;
        	// An out-of-range index is logged and the method returns null instead of throwing.
        	try{
        		item = (ProcessorDataItem) processorVector.elementAt(index);
        	} catch(Exception ex) {
        		Debug.trace( "JSummaryThread:", DebugPriority.DP_ERROR, 
	                    "Ex:" + ex.getMessage() );
        	}
        	return item;
        }
        
        public void resetProcessors() {
            // Clears both vectors together so the id-to-item pairing stays aligned.
            processorVector.removeAllElements();
            uniqueIds.removeAllElements();
        }

        public void addMemoryUsage(MemoryDataItem item) {
            memoryVector.addElement(item);
        }

        public MemoryDataItem getMemoryAtIndex(int index) {
        	MemoryDataItem item = null;
        	// Same log-and-return-null handling as getProcessorAtIndex for a bad index.
        	try{
        		item = (MemoryDataItem) memoryVector.elementAt(index);
        	} catch(Exception ex) {
        		Debug.trace( "JSummaryThread:", DebugPriority.DP_ERROR, 
	                    "Ex:" + ex.getMessage() );
        	}
            return item;
        }
        
        public void resetMemory() {
        	memoryVector.removeAllElements();
        }
    }    

    /** A SAX2 Parser associated with JSummaryThread 'owns' this class */
    class SaxMapperAction extends PreCannedSaxMapper {

        /**
         * Current Host item: the Host tracker sets it, and its Processor and Memory child trackers
         * read it. It is null until the first Host element is seen.
         */
        HostDataItem hostItem;
        /**
         * Current CallManager item: each CmNode tracker replaces it, and the counter trackers
         * under that node read it.
         */
        CmDataItem cmItem;
        /**
         * Cluster-wide totals for the current reply; counters from every CmNode are added here as
         * well as to cmItem.
         */
        CmDataItem cmClusterItem;

        /** Constructs the SAX mapper reporting to the given info bar.  */
        public SaxMapperAction( JInfoBar infoBar ) {
            super(infoBar);
        }

        /** Creates the SAX2 parser's TagTracker network.
         *  The individual TagTrackers do the important work of building
         *  data items such as the CmDataItem from inside the those TagTrackers.
         */
        protected void inCreateTagTrackerNetwork() {
            // The root element is seen first, so resetting here gives each error-free reply empty
            // tables and a fresh cluster item with zeroed counters.
            PreCannedRepliesTagTracker preCannedRepliesTagTracker = 
                new PreCannedRepliesTagTracker() {

                /** Reset the new stores when the reply succeeded  */
                public int onStart(String uri, String localName, String qName,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, qName, attributes );
                    if (replyErrorCode == 0) {
                        hostStoreNew.clear();
                        cmStoreNew.clear();
                        
                        // Initialize the gClusterID
                        cmClusterItem = new CmDataItem( CmSystem.gClusterID );
                        // A new cluster item per reply keeps the += sums below from building up
                        // across polls.
                        cmStoreNew.put( CmSystem.gClusterID, cmClusterItem );
                    }
                    // With a non-zero reply error the reset is skipped, and the tables and cluster
                    // item stay as they were.
                    return replyErrorCode;
                }
            };
            root.track( "/PreCannedReplies",
                    preCannedRepliesTagTracker);
            preCannedRepliesTT = preCannedRepliesTagTracker;

            PreCannedReplyTagTracker preCannedReplyTagTracker = 
                new PreCannedReplyTagTracker() {

                /** Extract the polling timeStamp from a SAX Reply */
                public int onStart(String uri, String localName, String qName,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, qName, attributes );
                    // Copies the parsed reply timestamp into pollTimeStamp; this tracker is
                    // registered only for the CPU and memory reply.
                    pollTimeStamp =  timeStamp;
                    return replyErrorCode;
                }
            };
            root.track( "/PreCannedReplies/getCpuAndMemoryReply", preCannedReplyTagTracker);

            TagTracker nameTT = new PreCannedHostTagTracker() {
                public int onStart(String uri, String localName, String qName,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, qName, attributes);
                    // Looking up first means repeated Host elements with one name update a single
                    // item instead of replacing it.
                    hostItem = (HostDataItem) hostStoreNew.get(hostName);
                    if (hostItem == null) {
                        hostItem = new HostDataItem(hostName);
                        hostStoreNew.put( hostName, hostItem );
                    }

                    // Overwritten on every Host element, so the last one for a name decides
                    // whether publishContent blanks that host.
                    hostItem.nodeStatus = nodeErrorCode;
                    return nodeErrorCode;
                }
            };

            root.track( "/PreCannedReplies/getCpuAndMemoryReply/Host", nameTT);

            PreCannedTagTracker processTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String qName,
                        org.xml.sax.Attributes attributes) {
                    // The value is read for every Processor element but kept only for the one
                    // named _Total. For example, Name=0 with 40 is ignored, while Name=_Total with
                    // 25 sets cpuPercentage to 25.
                    long lv = longValueHelper(attributes,
                            "PercentageCPU");
                    if ( (hostItem != null) && (stringValueHelper(
                            attributes,"Name").compareTo(
                                "_Total")==0)) {
                        hostItem.cpuPercentage=lv;
                    }
                    return 0;
                }
            };

            // Registered under nameTT, so processTT and memTT match Processor and Memory children
            // of a Host element.
            nameTT.track( "Processor", processTT);

            PreCannedTagTracker memTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String qName,
                        org.xml.sax.Attributes attributes) {
                    if (hostItem != null) {
                        hostItem.memoryPercentage = longValueHelper(
                                    attributes,"VmPercentageUsed");
                    }
                    return 0;
                }
            };

            nameTT.track( "Memory", memTT);

            // getRegisteredDeviceReply - Number of Registered Devices
            PreCannedCmNodeTagTracker cmNodeTT = new PreCannedCmNodeTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, name, attributes);
                    // Lookup-or-create by name, as for hosts; the item then becomes cmItem for the
                    // RegisteredPhone child.
                    cmItem = (CmDataItem) cmStoreNew.get( cmName );
                    if (cmItem==null){
                    	cmItem = new CmDataItem( cmName );
                    	cmStoreNew.put(cmName, cmItem);
                    }
                    // Set unconditionally, so this tracker can also reset to zero an error code
                    // that an earlier element set for the same node.
                    cmItem.nodeStatus = nodeErrorCode;
                    return nodeErrorCode;
                }
            };
            root.track("/PreCannedReplies/getRegisteredDeviceReply/CmNode",cmNodeTT);
            
            PreCannedTagTracker registeredPhoneTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    
                    if (cmItem!=null){
                    	// Total replaces the node's count but is added to the cluster item, so the
                    	// cluster figure is the sum over CmNode elements. For example, nodes
                    	// reporting 30 and 12 give a cluster value of 42.
                    	cmItem.numOfRegisteredPhone = longValueHelper(attributes, 
                                "Total" );
    					cmClusterItem.numOfRegisteredPhone += cmItem.numOfRegisteredPhone;
                    }
                    return 0;
                }
            };
            root.track(
                    "/PreCannedReplies/getRegisteredDeviceReply/CmNode/RegisteredPhone",
                    registeredPhoneTT);
            
            // getCallActivityReply - Number of Calls in Progress
            PreCannedCmNodeTagTracker callActivityCmNodeTT = new PreCannedCmNodeTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, name, attributes);
                    cmItem = (CmDataItem) cmStoreNew.get( cmName );
                    if (cmItem==null){
                    	cmItem = new CmDataItem( cmName );
                    	cmStoreNew.put(cmName, cmItem);
                    }
                    // Counts are taken only from nodes without an error; a failed node keeps its
                    // old count, and publishContent blanks it because of the status set below.
                    if (nodeErrorCode==0){
                    	 cmItem.numOfCallsInProgress = longValueHelper(attributes, 
                         		"CallsInProgress" );
						 cmClusterItem.numOfCallsInProgress += cmItem.numOfCallsInProgress;
                    }
                    // Only a non-zero code is written, so an error-free entry here never clears an
                    // error recorded by another reply section for the same node.
                    if (nodeErrorCode != 0) { cmItem.nodeStatus = nodeErrorCode; }
                    return nodeErrorCode;
                }
            };
            root.track("/PreCannedReplies/getCallActivityReply/CmNode", callActivityCmNodeTT);

            // getGatewayActivityReply - Number of Active Ports
            PreCannedCmNodeTagTracker portsActiveCmNodeTT = new PreCannedCmNodeTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    super.onStart(uri, localName, name, attributes);
                    cmItem = (CmDataItem) cmStoreNew.get( cmName );
                    if (cmItem==null){
                    	cmItem = new CmDataItem( cmName );
                    	cmStoreNew.put(cmName, cmItem);
                    }
                    if (nodeErrorCode != 0) { cmItem.nodeStatus = nodeErrorCode; }
                    // The node total restarts at zero because the port trackers below add to it
                    // rather than assign.
                    cmItem.numOfActivePorts = 0;
                    return nodeErrorCode;
                }
            };
            root.track("/PreCannedReplies/getGatewayActivityReply/CmNode", portsActiveCmNodeTT);
            
            PreCannedTagTracker fxoTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    
                    if (cmItem!=null){
                    	// FXO and FXS add PortsActive, while T1CAS and PRI add ChannelsActive, to
                    	// both the node and the cluster. For example, FXO 2, FXS 3 and PRI 5 give
                    	// numOfActivePorts 10 and add 10 to the cluster.
                    	cmItem.numOfActivePorts += longValueHelper(attributes, 
                                "PortsActive" );
                    	// The attribute is read a second time rather than reusing the node
                    	// increment; both reads give the same value.
                    	cmClusterItem.numOfActivePorts += longValueHelper(attributes,
								"PortsActive" );
                    }                    
                    return 0;
                }
            };
            root.track("/PreCannedReplies/getGatewayActivityReply/CmNode/FXO",fxoTT);

            PreCannedTagTracker fxsTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    
                    if (cmItem!=null){
                    	cmItem.numOfActivePorts += longValueHelper(attributes, 
                                "PortsActive" );
                    	cmClusterItem.numOfActivePorts += longValueHelper(attributes,
								"PortsActive" );
                    }
                    
                    return 0;
                }
            };
            root.track("/PreCannedReplies/getGatewayActivityReply/CmNode/FXS",fxsTT);
            
            PreCannedTagTracker t1casTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {

                    if (cmItem!=null){
                        // Digital trunk types report ChannelsActive instead of PortsActive, and
                        // each active channel counts as one port.
                        cmItem.numOfActivePorts += longValueHelper(attributes, 
                                "ChannelsActive" );
						cmClusterItem.numOfActivePorts += longValueHelper(attributes,
								"ChannelsActive" );
                    }
                    
                    return 0;
                }
            };
            root.track("/PreCannedReplies/getGatewayActivityReply/CmNode/T1CAS",t1casTT);
            
            PreCannedTagTracker priTT = new PreCannedTagTracker() {
                public int onStart(String uri, String localName, String name,
                        org.xml.sax.Attributes attributes) {
                    
                    if (cmItem!=null){
                        cmItem.numOfActivePorts += longValueHelper(attributes, 
                                "ChannelsActive" );
						cmClusterItem.numOfActivePorts += longValueHelper(attributes,
								"ChannelsActive" );
                    }
                    
                    return 0;
                }
            };
            root.track("/PreCannedReplies/getGatewayActivityReply/CmNode/PRI",priTT);
            
        }

    }

}
