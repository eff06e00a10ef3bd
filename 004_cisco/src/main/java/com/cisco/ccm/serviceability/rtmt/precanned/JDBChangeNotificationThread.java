/*
 * Polls a database summary XML reply and turns it into per-host change-notification and
 * replication counters for the panel. While a reply is parsed, SAX callbacks refill storeNew with
 * one item per node and add each healthy node's counters into a fresh cluster item. publishContent
 * runs later on the event thread. It hands storeNew to store, clears storeNew, resyncs storeVec if
 * hosts changed, and publishes five per-host arrays plus an "ALL" notice. The panel reads store
 * and storeVec directly, and storeVec order decides which array slot belongs to which host.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JDBChangeNotificationThread extends JDataPollingThread 
{
	/**
	 * Holds counters for one host or for the cluster. All counters start at zero, and nodeStatus 0
	 * marks a node whose reply had no error.
	 */
	class DBDataItem 
	{
		String	hostName;

		Long		QueuedInDB;
		Long 		QueuedInMemory;
		Long 		TotalNumberOfClients;
		Long 		ReplicatesCreated;
		Long 		ReplicationStatus;

		int nodeStatus = 0;
		
		
		
		public DBDataItem(String hostheName)
		{
			this.hostName = hostheName;
			resetActivities();
		}
		
		/**
		 * Replaces the five counters with zeros but leaves nodeStatus alone, because the node
		 * tracker sets it right after calling this.
		 */
		public void resetActivities()
		{
			QueuedInDB = new Long(0);
			QueuedInMemory = new Long(0);
			TotalNumberOfClients = new Long(0);
			ReplicatesCreated=new Long(0);
			ReplicationStatus = new Long(0);
					
		}

	}

	public Hashtable store;  //hashtable of the last read of values per node. key = nodename
	public Hashtable storeNew; //hashtable of the new values read for the nodes (read one at time)
	public Vector storeVec;  //vector of hostnames- bared against the strore. if discrepancy found the counters
							// need to be reRead. cm was added or removed.

    JDBChangeNotificationThread(int pollingInterval, JAbstractSubject subject)
	{
		super(pollingInterval, subject);
	}

	/**
	 * Called from the superclass constructor before this class's constructor body runs. These
	 * fields must not get initializers in their declarations, since those would run afterwards and
	 * overwrite what is set here.
	 */
	protected void init()
	{
		storeNew = new Hashtable();
		store = new Hashtable();
		storeVec = new Vector();
		String cmNames[] = CmSystem.getCmNames();
		for (int jj = 0; jj < cmNames.length; jj++)
		{
			DBDataItem item = new DBDataItem(cmNames[jj]);
			// Null host names are skipped, so they get neither a store entry nor a storeVec slot.
			if (cmNames[jj] != null && item != null)
			{
				store.put(cmNames[jj], item);
				storeVec.addElement(cmNames[jj]);
			}
		}
		// The cluster entry goes last in storeVec, and the same object is put in both tables.
		DBDataItem item = new DBDataItem(CmSystem.gClusterID);
		store.put(CmSystem.gClusterID, item );
		storeNew.put(CmSystem.gClusterID, item);
		storeVec.addElement(CmSystem.gClusterID);
	}
	protected void createXmlParser()
	{
		mXmlParser = new SaxMapperAction(mInfoBar);
	}

	protected URL getXmlReplyUrl()
	{
		return PreCannedUrlFactory.dbChangeNotifyURL();
	}

	protected void publishContent()
	{
		CmSystem.cloneHashtable(storeNew, store);
		storeNew.clear();
		// When storeVec and store disagree, storeVec is refilled from store and mRightPanel.reInit
		// is called.
		if (CmSystem.isThereDiscrepcy(storeVec, store))//if any cm was added or
														// removed repopulate the list
		{
			CmSystem.copyValues(store, storeVec);
			mRightPanel.reInit();
			 
		}
		{
			// The arrays are sized by store but indexed by storeVec position. Slot l belongs to
			// the l-th host in storeVec, the same order the panel built its chart sources with.
			double queuedInDB[] = new double[store.size()];
			double queuedInMemory[] = new double[store.size()];
			double totalNumberOfClients[] = new double[store.size()];
			double replicatesCreated[] = new double[store.size()];
			double replicationStatus[] = new double[store.size()];
			
			for (int l = 0; l < storeVec.size(); l++){
				
				String nodeName = (String) storeVec.elementAt(l);
				DBDataItem item = (DBDataItem) store.get(nodeName);
				System.out.println("######## item.nodeStatus is ###"+item.nodeStatus);
				if (item.nodeStatus == 0) {
				    queuedInDB[l] = item.QueuedInDB.longValue();
				    queuedInMemory[l] = item.QueuedInMemory.longValue();
				    totalNumberOfClients[l] = item.TotalNumberOfClients.longValue();
				     replicatesCreated[l] = item.ReplicatesCreated.longValue();
				     replicationStatus[l] = item.ReplicationStatus.longValue();
				  
				}
				else
				{
				    // A node with non-zero status gets Double.MAX_VALUE in all five arrays instead
				    // of its counters.
				    queuedInDB[l] = Double.MAX_VALUE;
				    queuedInMemory[l] = Double.MAX_VALUE;
				    totalNumberOfClients[l] = Double.MAX_VALUE;
				    replicatesCreated[l] = Double.MAX_VALUE;
				    replicationStatus[l] = Double.MAX_VALUE;
				}
				
			}
			// The value is in seconds since the epoch and is shared by all six notifications of
			// this poll.
			long ts = getPollingTimeStamp();
			subject.setValueArray( new JNotify("DB_CHANGE_NOTIFICATION","CN_REQUESTS_QUEUED_IN_DB",queuedInDB, ts));
			subject.setValueArray( new JNotify("DB_CHANGE_NOTIFICATION","CN_REQUESTS_QUEUED_IN_MEMORY",queuedInMemory, ts));
			subject.setValueArray( new JNotify("DB_CHANGE_NOTIFICATION","CN_TOTAL_CLIENTS",totalNumberOfClients, ts));
			subject.setValueArray( new JNotify("DB_CHANGE_NOTIFICATION","REPLICATESCREATED",replicatesCreated, ts));
			subject.setValueArray( new JNotify("DB_CHANGE_NOTIFICATION","REPLICATIONSTATUS",replicationStatus, ts));
			
			
			// Sent last with an empty array, and the panel's table refreshes on this key.
			subject.setValueArray(new JNotify("DB_CHANGE_NOTIFICATION", "ALL", new double[0], ts));	//fire the whole set		
		}

	}

	class SaxMapperAction extends  PreCannedSaxMapper
	{
		public SaxMapperAction(JInfoBar infoBar)
		{
			super(infoBar);
		}

		/**
		 * Parser state shared across callbacks: item is the node being parsed, and clusterItem
		 * holds the totals for the current reply.
		 */
		DBDataItem item;
		DBDataItem clusterItem;
		
		
		protected void inCreateTagTrackerNetwork()
		{
			PreCannedReplyTagTracker replyReply = new PreCannedReplyTagTracker()
			{
				public int onStart(String uri, String localName, String rawName,
						Attributes attributes)
				{
					super.onStart(uri, localName, rawName, attributes);
					pollTimeStamp = timeStamp;
					storeNew.clear(); //clear local storage. recreate it during the parsing 
									 // ad at the end clone it to common storage
					clusterItem = new DBDataItem(CmSystem.gClusterID);
					storeNew.put(CmSystem.gClusterID, clusterItem);
					return replyErrorCode;
				}
			};
			root.track(
					"/PreCannedReplies/getDbSummaryReply", replyReply);

			PreCannedCmNodeTagTracker nodeTracker = new PreCannedCmNodeTagTracker()
			{
				public int onStart(String uri, String localName, String rawName,
						Attributes attributes)
				{
					super.onStart(uri, localName, rawName, attributes);
					// If this reply already created an item for the node, that item is reused with
					// its counters reset, so only the node's last block of values remains.
					item = (DBDataItem) storeNew.get(cmName );
					if (item == null)
					{
						item = new DBDataItem(cmName) ;
						storeNew.put(cmName , item);
					}
					else
						item.resetActivities();
					item.nodeStatus = nodeErrorCode;
					return nodeErrorCode;
				}
			};
			// Tags are matched as a nest: the reply element holds Node elements, and each Node
			// holds CN and Replication elements.
			replyReply.track("Node", nodeTracker);

			PreCannedTagTracker sessionTracker = new PreCannedTagTracker()
			{
				public int onStart(String uri, String localName, String rawName,
						Attributes attributes)
				{
					if (item != null)
					{
						item.QueuedInDB = LongValueHelper(attributes, "QueuedInDB");
						item.QueuedInMemory = LongValueHelper(attributes, "QueuedInMemory");
						item.TotalNumberOfClients = LongValueHelper(attributes, "TotalNumberOfClients");
					}
					// Only nodes with status 0 are combined into the cluster totals through
					// opLongAdd.
					if ( item.nodeStatus == 0)
					{
						clusterItem.QueuedInDB = opLongAdd(clusterItem.QueuedInDB, item.QueuedInDB);
						clusterItem.QueuedInMemory = opLongAdd(clusterItem.QueuedInMemory, item.QueuedInMemory);
						clusterItem.TotalNumberOfClients = opLongAdd(clusterItem.TotalNumberOfClients, item.TotalNumberOfClients);
					}
					return 0;
				}
			};
			nodeTracker.track("CN", sessionTracker);
			// The first tracker stays registered under CN, and the variable now holds the
			// Replication tracker.
			sessionTracker = new PreCannedTagTracker()
			{
				public int onStart(String uri, String localName, String rawName,
						Attributes attributes)
				{
					if (item != null)
					{
						item.ReplicatesCreated = LongValueHelper(attributes, "ReplicatesCreated");
						item.ReplicationStatus = LongValueHelper(attributes, "ReplicationStatus");
					}
					if ( item.nodeStatus == 0)
					{
						clusterItem.ReplicatesCreated = opLongAdd(clusterItem.ReplicatesCreated, item.ReplicatesCreated);
						clusterItem.ReplicationStatus = opLongAdd(clusterItem.ReplicationStatus, item.ReplicationStatus);
					}
					return 0;
				}
			};
			nodeTracker.track("Replication", sessionTracker);
		}
	}


}
