/*
 * Polls a reply of per-node call activity, keeps the latest and previous counters for each node
 * and for the whole cluster, and turns them into four value arrays published to the subject. init
 * seeds store and storeVec with one zeroed item per node name plus a cluster item. The SAX mapper
 * rebuilds storeNew on every reply and folds each node's counters into the cluster item.
 * publishContent then moves storeNew into store, keeping the prior snapshot in storeTmp so it can
 * compute per-poll deltas. Nodes reporting a non-zero status are published as Double.MAX_VALUE
 * instead of counts.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

///
/// The activity panels (strip and table) share one design: a separate
/// polling thread fetches all the table data, and the model classes simply
/// index this polling thread to get data.
///
public class JActivityPhoneThread extends JDataPollingThread
{
   JActivityPhoneThread (int pollingIntervalMillis,
                         JAbstractSubject subject)
   {
      super(pollingIntervalMillis, subject);
   }

   public Hashtable store;
   public Hashtable storeNew;
   public Vector storeVec;
   public Hashtable storeTmp;

   /**
    * Builds the starting state. Every item starts zeroed with bFirst set, and storeVec fixes the
    * order in which publishContent fills the value arrays: node names first, cluster ID last.
    */
   protected void init()
   {
   	  storeNew = new Hashtable();
   	  storeTmp = new Hashtable();
   	  store = new Hashtable();
   	  storeVec = new Vector();
   	  String[] cmNames = CmSystem.getCmNames();
   	  for(int i = 0; i < cmNames.length; i++)
   	  {
   	  	PhoneDataItem item = new PhoneDataItem(cmNames[i]);
   	  	item.bFirst = true;
   	  	if(cmNames[i] != null && item != null)
   	  	{
   	  		store.put(cmNames[i], item);
   	  		storeVec.addElement(cmNames[i]);
   	  	}
   	  }
   	  
   	  PhoneDataItem item = new PhoneDataItem(CmSystem.gClusterID);
   	  item.bFirst = true;
   	  store.put(CmSystem.gClusterID, item);
   	  storeNew.put(CmSystem.gClusterID, item);
   	  storeVec.addElement(CmSystem.gClusterID);
   }

   /**
    * Snapshot of one node, or of the cluster, for one poll: the cumulative counters from the
    * reply, the per-poll deltas derived in publishContent, the node's reply error code in
    * nodeStatus, and bFirst marking an item created by init.
    */
   class PhoneDataItem
   {
   	  public PhoneDataItem(String cmName)
   	  {
   	  	this.cmName = cmName;
   	  	resetActivities();
   	  }
      
      /**
       * Replaces every counter with a new zero Long so a reused item never keeps values from an
       * earlier reply; nodeStatus and bFirst are left untouched.
       */
      public void resetActivities()
      {        
         callsInProgress = new Long(0);
         callsAttempted = new Long(0);
         callsCompleted = new Long(0);
         callsCompletedDelta = new Long(0);
         callsAttemptedDelta = new Long(0);
         logicalPartitionFailuresTotal = new Long(0);
      }

      String cmName;
      Long callsInProgress;
      Long callsAttempted;
      Long callsAttemptedDelta;
      Long callsCompleted;
      Long callsCompletedDelta;
      Long logicalPartitionFailuresTotal;
      boolean bFirst = false;
      int  nodeStatus = 0;
   }
   
   
   protected void createXmlParser()
   {
      mXmlParser = new SaxMapperAction(mInfoBar);
   }
  
   protected URL getXmlReplyUrl()
   {
      return PreCannedUrlFactory.activityPhoneURL();
   }
   /**
    * Expects storeNew to hold the latest parsed reply. After the swap storeNew is emptied, and
    * storeTmp holds the previous snapshot only until the end of this method.
    */
   protected void publishContent()
   {
   	  //Remember old values, then take the new ones
   	  CmSystem.cloneHashtable(store, storeTmp);    	  
   	 CmSystem.cloneHashtable(storeNew, store);
   	  storeNew.clear();
   	  // When the node set in store no longer matches storeVec, storeVec is rebuilt from store and
   	  // the right panel is re-initialised before any array is filled.
   	  if(CmSystem.isThereDiscrepcy(storeVec, store))
   	  {
   	  	CmSystem.copyValues(store, storeVec);
   	  	mRightPanel.reInit();
   	  }
      double[] ad_values = new double[store.size()];
      double[] ad_values2 = new double[store.size()];
      double[] ad_values3 = new double[store.size()];
      double[] ad_values4 = new double[store.size()];
      
      for(int i = 0; i < storeVec.size(); i++)
      {
      	String cmName = (String)storeVec.elementAt(i);
      	PhoneDataItem item = (PhoneDataItem)store.get(cmName);
      	PhoneDataItem oldItem = (PhoneDataItem)storeTmp.get(cmName);
      
      	// Deltas are differences of cumulative counters between two polls, e.g. 120 completed now
      	// against 100 before gives 20. A counter that went down, such as 5 against 100, would give
      	// -95 and is clamped to 0. A node with no previous entry gets zero deltas.
      	if(oldItem != null)
      	{
      		item.callsCompletedDelta = new Long(item.callsCompleted.longValue() - oldItem.callsCompleted.longValue());
      		item.callsAttemptedDelta = new Long(item.callsAttempted.longValue() - oldItem.callsAttempted.longValue());
      		if(item.callsCompletedDelta < 0)
      			item.callsCompletedDelta = new Long(0);
      		if(item.callsAttemptedDelta < 0)
      		   item.callsAttemptedDelta = new Long(0);
      	}
      	else
      	{
      		item.callsCompletedDelta = new Long(0);
      		item.callsAttemptedDelta = new Long(0);
      	}
      	
      	// When the previous item is one seeded by init, its zero counters are not a real baseline,
      	// so the first delta is forced to 0 instead of reporting the whole cumulative count.
      	if(oldItem != null && oldItem.bFirst)
      	{
      		item.callsAttemptedDelta = new Long(0);
      		item.callsCompletedDelta = new Long(0);
      		oldItem.bFirst = false;
      	}      	    
      	// Slot i follows storeVec order, so each array position lines up with the node name at the
      	// same position in storeVec.
      	if(item.nodeStatus == 0)
      	{
      	   //CallsAttempted, CallsCompleted, CallsInProgress, LogicalPartitionFailuresTotal
      	   ad_values[i] = (double)item.callsAttemptedDelta.longValue();
      	   ad_values2[i] = (double)item.callsCompletedDelta.longValue();
      	   ad_values3[i] = (double)item.callsInProgress.longValue();
      	   ad_values4[i] = (double)item.logicalPartitionFailuresTotal.longValue();
      	}
      	else
      	{
      	   ad_values[i] = Double.MAX_VALUE;
      	   ad_values2[i] = Double.MAX_VALUE;
      	   ad_values3[i] = Double.MAX_VALUE;
      	   ad_values4[i] = Double.MAX_VALUE;
      	}
      }
      
      // All five notifications share the one poll timestamp, so the four metric arrays stay
      // aligned in time.
      long l_Timestamp = getPollingTimeStamp();


      subject.setValueArray(new JNotify("PHONE_USAGE", "CALLS_ATTEMPTED" , ad_values, l_Timestamp));
      subject.setValueArray(new JNotify("PHONE_USAGE", "CALLS_COMPLETED", ad_values2 , l_Timestamp));
      subject.setValueArray(new JNotify("PHONE_USAGE", "CALLS_INPROGRESS", ad_values3 , l_Timestamp)); 
      subject.setValueArray(new JNotify("PHONE_USAGE", "LOGICALPARTITIONFAILURESTOTAL", ad_values4 , l_Timestamp));
      
     // The ALL notification carries an empty array and is sent after the four metric arrays;
     // subscribers on ALL use it as a single signal for the whole poll.
     subject.setValueArray(new JNotify("PHONE_USAGE", "ALL", new double[0], l_Timestamp));
      
      storeTmp.clear();
   }
   
   /**
    * Maps the reply XML onto storeNew. item and clusterItem hold the node entry and the cluster
    * entry being filled while the current reply is parsed.
    */
   class SaxMapperAction extends PreCannedSaxMapper
   {
   	  public SaxMapperAction(JInfoBar infoBar)
   	  {
   	  	super(infoBar);
   	  }
      
      PhoneDataItem item;
      PhoneDataItem clusterItem;
      
      protected void inCreateTagTrackerNetwork()
      {
         TagTracker replyTracker = new PreCannedReplyTagTracker()
         {
         	public int onStart(String uri, String localName, String qName,
                                    Attributes attributes)
            {
         	   // Each reply starts from an empty storeNew with a fresh zeroed cluster item, so
         	   // cluster totals are summed from scratch on every poll rather than carried over.
         	   super.onStart(uri, localName, qName, attributes);
         	   pollTimeStamp = timeStamp;
         	   storeNew.clear();
         	   
         	   clusterItem = new PhoneDataItem(CmSystem.gClusterID);
         	   storeNew.put(CmSystem.gClusterID, clusterItem);
         	   
         	   return replyErrorCode;
            }
         };

         root.track("/PreCannedReplies/getCallActivityReply", replyTracker);

         replyTracker.track("CmNode", new PreCannedCmNodeTagTracker()
         {
            public int onStart(String uri, String localName, String qName,
                               Attributes attributes)
            {
               super.onStart(uri, localName, qName, attributes);
               
               // A node name repeated within one reply reuses its item but resets it, so the later
               // element's values replace the earlier ones in storeNew.
               item = (PhoneDataItem)storeNew.get(cmName);
               if(item == null)
               {
               	  item = new PhoneDataItem(cmName);
               	  storeNew.put(cmName, item);
               }
               else
                   item.resetActivities();
               // When the node reports an error its attempted and completed counts carry over from
               // the previous poll so deltas stay continuous; its other counters stay at 0.
               item.nodeStatus = nodeErrorCode;
               
               //do work with attributes
               if(nodeErrorCode == 0)
               {
               	//CallsAttempted, CallsCompleted, CallsInProgress, LogicalPartitionFailuresTotal
                  item.callsAttempted = LongValueHelper(attributes, "CallsAttempted");
                  item.callsCompleted = LongValueHelper(attributes, "CallsCompleted");
                  item.callsInProgress = LongValueHelper(attributes, "CallsInProgress");
                  item.logicalPartitionFailuresTotal = LongValueHelper(attributes, "LogicalPartitionFailuresTotal");
               }
               else
               {
                  // Previous values come from store, the last published snapshot, because storeNew
                  // is the map being rebuilt for this reply.
                  PhoneDataItem prevItem = (PhoneDataItem)store.get(cmName);
                  if(prevItem != null)
                  {
                     item.callsAttempted = prevItem.callsAttempted;
                     item.callsCompleted = prevItem.callsCompleted;
                  }
               }
               // The cluster row is built by combining each node's counters through opLongAdd,
               // including nodes that reported an error.
               clusterItem.callsAttempted = opLongAdd(clusterItem.callsAttempted, item.callsAttempted); 
               clusterItem.callsCompleted = opLongAdd(clusterItem.callsCompleted, item.callsCompleted);
               clusterItem.callsInProgress = opLongAdd(clusterItem.callsInProgress, item.callsInProgress);
               clusterItem.logicalPartitionFailuresTotal = opLongAdd(clusterItem.logicalPartitionFailuresTotal, item.logicalPartitionFailuresTotal);
               
               return nodeErrorCode;
            }
         });
      }
   }
}
