package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * JActivitySdlThread Activity thread class.
 * <p>
 * Polls the SDL queue statistics of each node.
 */

public class JActivitySdlThread extends JDataPollingThread {
  public Hashtable storeNew;
  public Hashtable store;
  // the data store in a sorted vector form
  public Vector storeVec;
    

  JActivitySdlThread(int threadDelay, JAbstractSubject subject) {

    super(threadDelay, subject);
		
  }

  /**
   * init
   */
  protected void init() {
    storeNew = new Hashtable();
    store = new Hashtable();
    storeVec = new Vector();

    // build the cm only data structure
    String [] names = CmSystem.getCmNames();
    for (int ii=0; ii<names.length; ii++) {
      SdlDataItem item = new SdlDataItem(names[ii]);
      // item can never be null after new, so only a null name skips the entry.
      if (names[ii] == null || item == null)
        continue;
      store.put(names[ii], item);
      storeVec.addElement(names[ii]);
    }
    // For ViPR there is no cluster row; the parser checks the same condition, so the two must stay
    // in step or clusterItem is null when a queue tag is summed.
    if(!AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
    // add in the cluster node data structure
    SdlDataItem item = new SdlDataItem(CmSystem.gClusterID);
    // The cluster item goes in both stores so a publish before the first reply still finds a row
    // for it.
    store.put(CmSystem.gClusterID, item);
    storeNew.put(CmSystem.gClusterID, item);
    storeVec.addElement(CmSystem.gClusterID);
    }
  }
  
  /**
   * Create the xmlParser
   */
  protected void createXmlParser() {
    mXmlParser = new SaxMapperAction(mInfoBar);
  }

  protected java.net.URL getXmlReplyUrl() {
    return PreCannedUrlFactory.activitySdlURL();
  }

  /** Check for discrepencies between published data and the new data this
      thread has retrieved. If there is a discrepency invoke a publish.
  */
  protected void publishContent() {
    // copy the new content into the master hash table
    CmSystem.cloneHashtable(storeNew, store);
    // Clearing here keeps a node's last values in store when the next reply omits it, since the
    // copy above only overwrites the keys it finds.
    storeNew.clear();

    if (CmSystem.isThereDiscrepcy(storeVec, store)) { // update gui & notify handler
      // copy the data to the master data store
      CmSystem.copyValues(store, storeVec);
        
      // re-initialize graph data
      mRightPanel.reInit();
    }

    // one value per node, in the order of storeVec, to update the charts in the right panel
    double [] h1 = new double[store.size()];
    double [] h2 = new double[store.size()];
    double [] m1 = new double[store.size()];
    double [] m2 = new double[store.size()];
    double [] l1 = new double[store.size()];
    double [] l2 = new double[store.size()];
    double [] lowest1 = new double[store.size()];
    double [] lowest2 = new double[store.size()];
    
    for (int ii=0; ii<storeVec.size(); ii++) {
      String name = (String) storeVec.elementAt(ii);
      // Every name in storeVec must have an entry in store; a missing one throws
      // NullPointerException here and drops this whole publish.
      SdlDataItem item = (SdlDataItem) store.get(name);
      // h1: HighQueNumOfSignalsInQueue, h2: HighQueNumOfProcessedSignals
      if (item.nodeStatus == 0) {
        // Counters are Long, so a value above 2^53 loses precision when widened to double.
        h1[ii] = item.HighQueNumOfSignalsInQueue.longValue();
        h2[ii] = item.HighQueNumOfProcessedSignals.longValue();
        m1[ii] = item.MidQueNumOfSignalsInQueue.longValue();
        m2[ii] = item.MidQueNumOfProcessedSignals.longValue();
        l1[ii] = item.LowQueNumOfSignalsInQueue.longValue();
        l2[ii] = item.LowQueNumOfProcessedSignals.longValue();
        lowest1[ii] = item.LowestQueNumOfSignalsInQueue.longValue();
        lowest2[ii] = item.LowestQueNumOfProcessedSignals.longValue();
      }
      else {
        // A node whose status is not 0 gets Double.MAX_VALUE in every series instead of a count,
        // so a failed node stays apart from a node that reports zero.
        h1[ii] = Double.MAX_VALUE;
        h2[ii] = Double.MAX_VALUE;
        m1[ii] = Double.MAX_VALUE;
        m2[ii] = Double.MAX_VALUE;
        l1[ii] = Double.MAX_VALUE;
        l2[ii] = Double.MAX_VALUE;                

        lowest1[ii] = Double.MAX_VALUE;
        lowest2[ii] = Double.MAX_VALUE;  
      }
    }
        
    // All eight series share one timestamp so the charts line up on the same poll.
    long nTime = getPollingTimeStamp(); // get the time stamp for the data

    subject.setValueArray(new JNotify("SDL_USAGE", "High Que Num Of Signals In Queue",h1, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "High Que Num Of Processed Signals",h2, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Mid Que Num Of Signals In Queue",m1, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Mid Que Num Of Processed Signals",m2, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Low Que Num Of Signals In Queue",l1, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Low Que Num Of Processed Signals",l2, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Lowest Que Num Of Signals In Queue",lowest1, nTime));
    subject.setValueArray(new JNotify("SDL_USAGE", "Lowest Que Num Of Processed Signals",lowest2, nTime));
    // The "ALL" notice has no values; it only signals that a full update has been sent, and the
    // table pane subscribes to it.
    subject.setValueArray(new JNotify("SDL_USAGE", "ALL", new double[0], nTime));
  }



  /**
   * SDL info in one node
   */
  class SdlDataItem {       
    String cmName;

    Long  HighQueNumOfSignalsInQueue;
    Long  HighQueNumOfProcessedSignals;
    Long  MidQueNumOfSignalsInQueue;
    Long  MidQueNumOfProcessedSignals;
    Long  LowQueNumOfSignalsInQueue;
    Long  LowQueNumOfProcessedSignals;
    Long  LowestQueNumOfSignalsInQueue;
    Long  LowestQueNumOfProcessedSignals;
    /**
     * Any value other than 0 marks the node as failed, both for charts and for cluster sums.
     */
    int nodeStatus = 0; // 0 is ok
                            
    public SdlDataItem(String cmName) {
      this.cmName = cmName;
      resetActivities();
    }

    public void resetActivities() {
      // All eight fields share one Long instance; that is fine only because Long is immutable and
      // each field is replaced rather than changed.
      HighQueNumOfSignalsInQueue = HighQueNumOfProcessedSignals = MidQueNumOfSignalsInQueue=MidQueNumOfProcessedSignals=LowQueNumOfSignalsInQueue=LowQueNumOfProcessedSignals=LowestQueNumOfSignalsInQueue=LowestQueNumOfProcessedSignals=new Long(0);
    }
  }

  /**
   * This class parses the xml in the given document and updates
   * the <code>JInfoBar</code> and also creates <code>JNotify</code>
   * to notify about various messages encountered in the xml document.
   */
  class SaxMapperAction extends PreCannedSaxMapper {
    SdlDataItem item;
    SdlDataItem clusterItem;

      
    public SaxMapperAction(JInfoBar infoBar) {
      super(infoBar);
    }

    protected void inCreateTagTrackerNetwork() {
      PreCannedReplyTagTracker replyTracker = new PreCannedReplyTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {
            super.onStart(uri, name, qName, atts);
            // The reply's timestamp is kept for publishContent to attach to every series.
            pollTimeStamp = timeStamp;

            // clear the new data store
            storeNew.clear();
            // A fresh cluster item is made per reply so the sums start from 0 each poll rather
            // than adding onto the last one.
            if(!AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
            // clear the cluster node data store
            clusterItem = new SdlDataItem(CmSystem.gClusterID);
            storeNew.put(CmSystem.gClusterID, clusterItem);
            }
            return replyErrorCode;
          }
        };
      root.track("/PreCannedReplies/getSdlqueueInfoReply", replyTracker);

      TagTracker tagTracker = new PreCannedCmNodeTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {
            super.onStart(uri, name, qName, atts);
            // get or create item
            item = (SdlDataItem) storeNew.get(cmName); // from the new store
            // A node seen again in the same reply reuses its item with the counters reset to 0, so
            // the queue tags overwrite rather than add.
            if (item == null) {
              item = new SdlDataItem(cmName);
              storeNew.put(cmName, item);
            }
            else
              item.resetActivities();

            // Status is set before the queue tags are read, because each one checks it to decide
            // whether to add into the cluster sums.
            item.nodeStatus = nodeErrorCode;
            return nodeErrorCode;
          }
        }; // tagTracker
      replyTracker.track("CmNode", tagTracker);

      tagTracker.track("QueueHigh", new PreCannedTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {               
            // item stays set from the last CmNode, so a queue tag outside a CmNode would write
            // into the previous node.
            if (item != null) {
              item.HighQueNumOfSignalsInQueue = LongValueHelper(atts, "NumOfSignalsInQueue"); 
              item.HighQueNumOfProcessedSignals = LongValueHelper(atts, "NumOfProcessedSignals"); 

              // cm node ok, then acculate to cluster node
              if (item.nodeStatus == 0 && !AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
                // accumulte the CM's statistics to the cluster item
                clusterItem.HighQueNumOfSignalsInQueue = opLongAdd(clusterItem.HighQueNumOfSignalsInQueue, item.HighQueNumOfSignalsInQueue);
                clusterItem.HighQueNumOfProcessedSignals = opLongAdd(clusterItem.HighQueNumOfProcessedSignals, item.HighQueNumOfProcessedSignals);
              }
            }
            return 0;
          }
        });

      tagTracker.track("QueueNormal", new PreCannedTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {               
            if (item != null) {
              item.MidQueNumOfSignalsInQueue = LongValueHelper(atts, "NumOfSignalsInQueue"); 
              item.MidQueNumOfProcessedSignals = LongValueHelper(atts, "NumOfProcessedSignals"); 

              // cm node ok, then acculate to cluster node
              if (item.nodeStatus == 0 && !AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
                // accumulte the CM's statistics to the cluster item
                clusterItem.MidQueNumOfSignalsInQueue = opLongAdd(clusterItem.MidQueNumOfSignalsInQueue, item.MidQueNumOfSignalsInQueue);
                clusterItem.MidQueNumOfProcessedSignals = opLongAdd(clusterItem.MidQueNumOfProcessedSignals, item.MidQueNumOfProcessedSignals);
              }
            }
            return 0;
          }
        });

      tagTracker.track("QueueLow", new PreCannedTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {               
            if (item != null) {
              item.LowQueNumOfSignalsInQueue = LongValueHelper(atts, "NumOfSignalsInQueue"); 
              item.LowQueNumOfProcessedSignals = LongValueHelper(atts, "NumOfProcessedSignals"); 

              // cm node ok, then acculate to cluster node
              if (item.nodeStatus == 0 && !AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
                // accumulte the CM's statistics to the cluster item
                clusterItem.LowQueNumOfSignalsInQueue = opLongAdd(clusterItem.LowQueNumOfSignalsInQueue, item.LowQueNumOfSignalsInQueue);
                clusterItem.LowQueNumOfProcessedSignals = opLongAdd(clusterItem.LowQueNumOfProcessedSignals, item.LowQueNumOfProcessedSignals);
              }
            }
            return 0;
          }
        });

      tagTracker.track("QueueLowest", new PreCannedTagTracker() {
          public int onStart(String uri, String name, String qName, Attributes atts) {               
            if (item != null) {
              item.LowestQueNumOfSignalsInQueue = LongValueHelper(atts, "NumOfSignalsInQueue"); 
              item.LowestQueNumOfProcessedSignals = LongValueHelper(atts, "NumOfProcessedSignals"); 

              // cm node ok, then acculate to cluster node
              if (item.nodeStatus == 0 && !AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")) {
                // accumulte the CM's statistics to the cluster item
                clusterItem.LowestQueNumOfSignalsInQueue = opLongAdd(clusterItem.LowestQueNumOfSignalsInQueue, item.LowestQueNumOfSignalsInQueue);
                clusterItem.LowestQueNumOfProcessedSignals = opLongAdd(clusterItem.LowestQueNumOfProcessedSignals, item.LowestQueNumOfProcessedSignals);
              }
            }
            return 0;
          }
        });
    }
  }
}
