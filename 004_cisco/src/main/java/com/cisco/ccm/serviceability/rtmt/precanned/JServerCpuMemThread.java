/*
 * Polls a server for CPU and memory usage per host and turns each XML reply into chart values.
 * init seeds store and storeVec with the configured host names. The SAX trackers in
 * SaxMapperAction fill storeNew while a reply is parsed, with one HostDataItem per Host element.
 * Processor and Memory children reach that host through the shared item field. publishContent
 * passes storeNew and store to CmSystem.cloneHashtable, then clears storeNew and brings storeVec
 * in line with store. It then sends MEMORY, CPU and ALL notifications to the subject, with the
 * values ordered as in storeVec.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServerCpuMemThread extends JDataPollingThread {
	
	/**
	 * Hosts built from the reply being parsed; emptied when a reply starts and again right after
	 * publishContent hands it to CmSystem.cloneHashtable.
	 */
	public Hashtable storeNew; 
	/**
	 * Host name to HostDataItem table that publishContent reads the published values from.
	 */
	public Hashtable store;
	/**
	 * Host names in publishing order: element i of each published array belongs to the host at
	 * index i here.
	 */
	public Vector    storeVec;

	JServerCpuMemThread(int pollingInterval, JAbstractSubject petOwner) {
		super(pollingInterval, petOwner);
	}

	/**
	 * Seeds store and storeVec from CmSystem.getHostNames so both list the same hosts before any
	 * reply arrives; a null name gets an entry in neither.
	 */
	protected void init() {
 		storeNew  = new Hashtable();
		store     = new Hashtable();
		storeVec  = new Vector();

		String [] nodeNames = CmSystem.getHostNames();	
		HostDataItem newItem;

		for(int i=0; i<nodeNames.length; i++)
		{
			newItem =  new HostDataItem(nodeNames[i]);
			if(nodeNames[i] != null && newItem != null)
			{	
				store.put(nodeNames[i], newItem);
				storeVec.addElement(nodeNames[i]);
			}
		}	
	}

	/**
	 * The parser writes into this thread's storeNew, so the parser and publishContent work on the
	 * same table.
	 */
	protected void createXmlParser() {
		mXmlParser = new SaxMapperAction(mInfoBar);
	}

	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.serverProcessURL();
	}

	// copy values for all the hosts in a table, if there are discrepcies, copy 
	// them from the members in a  vector, re-init the right panel 
	protected void publishContent() {
		CmSystem.cloneHashtable(storeNew, store);
		storeNew.clear();

		// check for discrepcies between the vector and the Hashtable,
		// if there is any re-init the right hand side...

		if(CmSystem.isThereDiscrepcy(storeVec, store)) 
		{
			CmSystem.copyValues(store,storeVec);
			mRightPanel.reInit();
		}

		// Arrays are sized by store but indexed by position in storeVec, so both must list the
		// same hosts.
		double [] valueMem  = new double[store.size()];
		double [] valueCpu  = new double[store.size()];

		// Get values one by one in order stored in a vector
		for(int i=0; i<storeVec.size();i++)
		{
			String hostName = (String)storeVec.elementAt(i);
			HostDataItem item = (HostDataItem) store.get(hostName);
			// A host whose reply carried a nonzero error code gets Double.MAX_VALUE in both arrays
			// instead of a reading. Example: host A with status 0, memory 40 and CPU 15, then host
			// B with status 3, gives valueMem {40, MAX_VALUE} and valueCpu {15, MAX_VALUE}.
			if(item.nodeStatus == 0)
			{
				valueMem[i] = item.memoryPercentage;
				valueCpu[i] = item.cpuPercentage;
			}
			else
			{
	      valueMem[i] = Double.MAX_VALUE;
				valueCpu[i] = Double.MAX_VALUE;
			}
            

		}	

		// All three notifications carry the same poll timestamp; the ALL notification carries an
		// empty value array.
		long ts = getPollingTimeStamp(); 
		JNotify value = new JNotify("PROCESS_USAGE", "MEMORY", valueMem, ts);
		subject.setValueArray(value);
		value = new JNotify("PROCESS_USAGE", "CPU", valueCpu, ts);
		subject.setValueArray(value);
		double []dummyArray = new double[0];
		value = new JNotify("PROCESS_USAGE", "ALL", dummyArray, ts);
		subject.setValueArray(value);
	}

	/**
	 * Readings from one Processor element. The Linux setter fills the first group of fields and
	 * the Windows setter the second; fields of the group that was not set stay null.
	 */
	class ProcessorDataItem 
	{
		// Items related to Linux....
		public String 	name;
		public Long  		percentageUsed;
		public Long  		percentageNice;
		public Long  		percentageSystem;
		public Long  		percentageIdle;
		public Long  		PercentageIrq;
		public Long  		PercentageSoftIrq;
		public Long  		PercentageIOWait;
		public Long   	percentageCPU;

		// Items related to wIndows....
		public Long   	percentageProcessorTime;
		public Long   	percentageUserTime;
		public Long   	percentagePrivilegedTime;
		public Long   	percentageInterruptTime;
		
		public ProcessorDataItem() {
		};

		/**
		 * Used for non-Windows servers; percentageUsed receives the PercentageUser attribute, and
		 * percentageCPU holds the same value the tracker takes as the host CPU figure.
		 */
		public void setProcessorUsage(String name,
		long percentageUsed,
		long percentageNice,
		long percentageSystem,
		long percentageIdle,
		long percentageIrq,
		long percentageSoftIrq,
		long percentageIOWait,
		long percentageCPU) 
		{
      this.name                         = name;
			this.percentageUsed               = new Long(percentageUsed);
			this.percentageNice               = new Long(percentageNice);
			this.percentageSystem             = new Long(percentageSystem);
			this.percentageIdle               = new Long(percentageIdle);
			this.PercentageIrq                = new Long(percentageIrq);
			this.PercentageSoftIrq            = new Long(percentageSoftIrq);
			this.PercentageIOWait             = new Long(percentageIOWait);
			this.percentageCPU                = new Long(percentageCPU);
		};

		public void setProcessorUsageWin(String name, 
		long percentageProcessorTime,
		long percentageUserTime,
		long percentagePrivilegedTime,
		long percentageInterruptTime) 
		{
      this.name  = name;
			this.percentageProcessorTime      = new Long(percentageProcessorTime);
			this.percentageUserTime           = new Long(percentageUserTime);
			this.percentagePrivilegedTime    	= new Long(percentagePrivilegedTime);
			this.percentageInterruptTime      = new Long(percentageInterruptTime);
		};
	}

	/**
	 * Readings from one Memory element, with a Linux field group and a Windows field group; only
	 * the group whose setter was called is non-null.
	 */
	class  MemoryDataItem 
	{	
  	// Items related to Linux....
		public Long   usedKbytes;
		public Long   freeKbytes;
		public Long   availKbytes;
		public Long   sharedKbytes;
		public Long   buffersKbytes;
		public Long   cachedKbytes;
		public Long   availSwapKbytes;
		public Long   usedSwapKbytes;
		public Long   freeSwapKbytes;
		public Long   VmPercentageUsed;
		
		// Items related to wIndows....
		public Long   usedKbytesWin;
		public Long   totalKbytes;
		public Long   percentageUsed;
		public Long   committedBytesPercentageUsed;

		public MemoryDataItem() {
		};

		public void setMemoryUsage(long usedKbytes,
		long freeKbytes,
		long availKbytes,
		long sharedKbytes,
		long buffersKbytes,
		long cachedKbytes,
		long availSwapKbytes,
		long usedSwapKbytes,
		long freeSwapKbytes,
		long VmPercentageUsed) 
		{
			this.usedKbytes         = new Long(usedKbytes);
			this.freeKbytes         = new Long(freeKbytes);
			this.availKbytes        = new Long(availKbytes);
			this.sharedKbytes       = new Long(sharedKbytes);
			this.buffersKbytes      = new Long(buffersKbytes);
			this.cachedKbytes       = new Long(cachedKbytes);
			this.availSwapKbytes    = new Long(availSwapKbytes);
			this.usedSwapKbytes     = new Long(usedSwapKbytes);
			this.freeSwapKbytes     = new Long(freeSwapKbytes);
			this.VmPercentageUsed   = new Long(VmPercentageUsed);
		};


		public void setMemoryUsageWin(long usedKbytesWin,
		long totalKbytes,
		long percentageUsed,
		long committedBytesPercentageUsed)
		{
			this.usedKbytesWin                 = new Long(usedKbytesWin);
			this.totalKbytes                   = new Long(totalKbytes);
			this.percentageUsed                = new Long(percentageUsed);
			this.committedBytesPercentageUsed  = new Long(committedBytesPercentageUsed);
		};

	}

	/**
	 * Per-host state from one Host element: headline memory and CPU percentages, processors keyed
	 * by their Name attribute, memory entries in arrival order, and nodeStatus, where 0 means the
	 * host reported no error.
	 */
	class HostDataItem 
	{
		String     		hostName;
		long          memoryPercentage;
		long          cpuPercentage;

		HashMap    		processorMap;
		Vector     		memoryVector;
		int             nodeStatus;

		public          HostDataItem(String hostName) 
		{
			processorMap = new HashMap();
			memoryVector = new Vector();
			this.hostName = hostName;
  		nodeStatus = 0;
		}

		public void addProcessorUsage(String key, ProcessorDataItem item) {
			processorMap.put(key, item);
		};

		public void resetProcessors()
		{
			processorMap.clear();
		}

		public ProcessorDataItem getProcessorUsage(String key)
		{
			if(key != null) {
				return (ProcessorDataItem)processorMap.get(key);	
			}	
			return null;
		}	

		/**
		 * Maps a position to a processor key: the last position is always "_Total" and every other
		 * is its decimal index. Example: with keys "0", "1" and "_Total", i=2 gives "_Total" and
		 * i=1 gives "1". An absent key yields null; any exception is traced and null returned.
		 */
		public ProcessorDataItem getProcessorAtIndex(int i) 
		{
			ProcessorDataItem item = null; 
			try 
			{
				String key;

				if (i == (processorMap.size() - 1) )
					key = "_Total";
				else 
					key = new Integer(i).toString(); 	
				item = (ProcessorDataItem)processorMap.get(key);
			}
			catch(Exception ex) 
			{
				Debug.trace("JServerCpuMemThread:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
			}
			return item;
		}

		public void addMemoryUsage(MemoryDataItem item) {
			memoryVector.addElement(item);
		};

		/**
		 * An index outside the vector makes elementAt throw; the exception is traced and null is
		 * returned instead.
		 */
		public MemoryDataItem getMemoryAtIndex(int i)
		{
			MemoryDataItem item = null; 
			try 
			{
				item = (MemoryDataItem) memoryVector.elementAt(i);
			}
			catch(Exception ex) 
			{
				Debug.trace("JServerCpuMemThread:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
			}
			return item;
		}

		public void resetMemory()
		{
			memoryVector.removeAllElements();
		}
	}

	/**
	 * SAX handler that fills storeNew; the Host tracker is nested under the reply tracker, and the
	 * Processor and Memory trackers under Host, so those elements are handled only inside a Host.
	 */
	class SaxMapperAction extends PreCannedSaxMapper {

		/**
		 * Host currently being parsed: the host tracker sets it and the processor and memory
		 * trackers attach their data to it, tying each element to the most recent Host start.
		 */
		HostDataItem   item;

		public SaxMapperAction(JInfoBar errList) {
			super(errList);
		}

		protected void inCreateTagTrackerNetwork() {

			TagTracker replyTracker = new PreCannedReplyTagTracker() {
				public int onStart(String namespaceURI, String localName, String qName, Attributes attributes) {
					super.onStart(namespaceURI, localName, qName, attributes); // pickup timestamp and error code
					// Clearing storeNew here starts each reply from no hosts, so a host missing
					// from this reply is not carried over from the last one.
					pollTimeStamp = timeStamp;
					storeNew.clear();
					return replyErrorCode; // send it up so clients can look at it.
				}
			};

			root.track("/PreCannedReplies/getCpuAndMemoryReply", replyTracker);

			TagTracker hostTracker = new PreCannedHostTagTracker() {
				public int onStart(String namespaceURI, String localName, String qName, Attributes attributes) {
					super.onStart(namespaceURI, localName, qName, attributes); // pickup Hostname
					// lets add this host to the store if not there already....
					item = (HostDataItem)  storeNew.get(hostName);
					if (item == null)
					{
						item = new HostDataItem(hostName);
						storeNew.put(hostName, item);
					}
					else
					{
						item.resetProcessors();
						item.resetMemory();
					}

					// The node error code is kept in nodeStatus for publishContent and returned, 0
					// when the host reported no error.
					item.nodeStatus = nodeErrorCode;
					if (nodeErrorCode != 0) 
						return nodeErrorCode;
					return 0; 
				}
			}; 
			replyTracker.track("Host", hostTracker);
			

			TagTracker processorTracker = new PreCannedTagTracker() {
				public int onStart(String namespaceURI, String localName, String qName, Attributes attributes) {
					
					String name = stringValueHelper(attributes,"Name");
					// Move these to a single ProcessorDataItem instance later
					ProcessorDataItem 	pItem = new ProcessorDataItem();
					long cpuUsage;

					// The server OS picks which attributes are read and which one gives the host
					// CPU figure: PercentageProcessorTime on Windows, PercentageCPU otherwise.
					if( OSUtils.isServerOSWindows() == true)
					{
						cpuUsage =  longValueHelper(attributes, "PercentageProcessorTime");
						pItem.setProcessorUsageWin(
							name,	
							longValueHelper( attributes, "PercentageProcessorTime"),
							longValueHelper( attributes, "PercentageUserTime"),
							longValueHelper( attributes, "PercentagePrivilegedTime"),
							longValueHelper( attributes, "PercentageInterruptTime")
						);
					}
					else
					{
						cpuUsage =  longValueHelper(attributes, "PercentageCPU");
						pItem.setProcessorUsage( 
							name,	
							longValueHelper( attributes, "PercentageUser"),
							longValueHelper( attributes, "PercentageNice"),
							longValueHelper( attributes, "PercentageSystem"),
							longValueHelper( attributes, "PercentageIdle"),
							longValueHelper( attributes, "PercentageIrq"),
							longValueHelper( attributes, "PercentageSoftIrq"),
							longValueHelper( attributes, "PercentageIOWait"),
							longValueHelper( attributes, "PercentageCPU")
						);
					}

					if(item != null) 
					{
						item.addProcessorUsage(name, pItem);
						// check if name is "_Total", if so add this to the item.cpuPercentage.. 
						if(name.compareTo("_Total") == 0) 
						{
							item.cpuPercentage =  cpuUsage;
						}	
					}

					return 0; 
				}
			};
			hostTracker.track("Processor", processorTracker);				

			TagTracker memoryTracker = new PreCannedTagTracker() {
				public int onStart(String namespaceURI, String localName, String qName, Attributes attributes) {
 
					MemoryDataItem 	mItem = new MemoryDataItem();
					long memoryUsage;

					// The host memory figure is CommittedBytesPercentageUsed on Windows and
					// VmPercentageUsed otherwise.
					if( OSUtils.isServerOSWindows() == true)
					{
						memoryUsage =  longValueHelper(attributes, "CommittedBytesPercentageUsed");
						mItem.setMemoryUsageWin(
							longValueHelper( attributes, "UsedKbytes"),
							longValueHelper( attributes, "TotalKbytes"),
							longValueHelper( attributes, "PercentageUsed"),
							longValueHelper( attributes, "CommittedBytesPercentageUsed")
					);
					}
					else
					{
						memoryUsage =  longValueHelper(attributes, "VmPercentageUsed");
						long totalKbytes    = longValueHelper( attributes, "TotalKbytes");
						long freeKbytes     = longValueHelper( attributes, "FreeKbytes");
						long cachedKbytes     = longValueHelper( attributes, "CachedKbytes");
						long buffersKbytes     = longValueHelper( attributes, "BuffersKbytes");

						// Arguments are positional: the TotalKbytes value lands in availKbytes and
						// TotalSwapKbytes in availSwapKbytes.
						mItem.setMemoryUsage(	
							longValueHelper( attributes, "UsedKbytes"),
							freeKbytes,
							totalKbytes,
							longValueHelper( attributes, "SharedKbytes"),
							buffersKbytes,
							cachedKbytes,
							longValueHelper( attributes, "TotalSwapKbytes"),
							longValueHelper( attributes, "UsedSwapKbytes"),
							longValueHelper( attributes, "FreeSwapKbytes"),
							longValueHelper( attributes, "VmPercentageUsed")
												);
					}

					if(item != null) 
					{
						item.addMemoryUsage(mItem);
						// Each Memory element overwrites memoryPercentage, so when a Host has
						// several, the last one read is published.
						item.memoryPercentage =  memoryUsage;
					}

					return 0; 
				}
			};
			hostTracker.track("Memory", memoryTracker);				
		};
	}
}
