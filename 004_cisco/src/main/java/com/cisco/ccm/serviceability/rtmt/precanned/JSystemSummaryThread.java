/*
 * Polls one summary reply holding per-host CPU and memory data and per-host partition usage, and
 * turns it into plot updates for observers. The SAX tag trackers in SaxMapperAction fill the
 * temporary tables hostStoreNew and storeNew as elements arrive. publishContent then hands them to
 * the live tables hostStore and store and clears them, rebuilding the right panel when the host
 * set has changed. It then emits memory, CPU and disk arrays indexed by the order in hostVec and
 * storeVec. publishContent relies on init having created all six tables and vectors first.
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

/**
 * Supplies the JDataPollingThread hooks: initial table setup, the parser to use, the reply URL,
 * and the step that publishes parsed data.
 */
public class JSystemSummaryThread extends JDataPollingThread
{     
  // TITLE: JSystemSummary Thread
  //
  // This class launches a thread to get host cpu, memory and disk information
  // and save them to local data structure, then it will notify all the
  // observers to plot the latest value.
  //
  public Hashtable hostStoreNew; // temp hashtable to store new host data item
  /**
   * Keyed by host name. publishContent reads memoryPercentage, cpuPercentage and nodeStatus from
   * each item here.
   */
  public Hashtable hostStore;  // hashtable of host data item
  /**
   * Position i in this vector is the index of that host in the memory and CPU arrays sent to
   * observers.
   */
  public Vector hostVec;       // vector to remember order of nodes

  /**
   * Filled by the partition trackers while a reply is parsed, keyed by host name.
   */
  public Hashtable storeNew;   // temp hashtable to store new disk data item
  public Hashtable store;    // hashtable of disk data item
  /**
   * Position i in this vector is the index of that host in the disk array sent to observers.
   */
  public Vector storeVec;    // vector to remember order of nodes

  JSystemSummaryThread(int timeout, JAbstractSubject sub)
  {
    super(timeout, sub);
  }

  protected void init()
  {
      hostStoreNew = new Hashtable();
      hostStore = new Hashtable();
      hostVec = new Vector();

      // Every known host is seeded into both the host table and the disk table, so both plots
      // start with the same host order.
      String[] hostNameList = CmSystem.getHostNames();

      for(int i = 0; i < hostNameList.length; ++i)
      {
          HostDataItem item = new HostDataItem(hostNameList[i]);

          // A null name is skipped because Hashtable rejects null keys. The put and the addElement
          // happen together, so the vector and table stay in step.
          if(hostNameList[i] != null && item != null)
          {
              hostStore.put(hostNameList[i], item);
              hostVec.addElement(hostNameList[i]);
          }
      }

      storeNew = new Hashtable();
      store = new Hashtable();
      storeVec = new Vector();

      // This second pass repeats the same ordering for disk items, so storeVec matches hostVec at
      // start-up.
      for(int i = 0; i < hostNameList.length; ++i)
      {
          DiskDataItem item = new DiskDataItem(hostNameList[i]);

          if(hostNameList[i] != null && item != null)
          {
              store.put(hostNameList[i], item);
              storeVec.addElement(hostNameList[i]);
          }
      }
  }

  protected void createXmlParser()
  {
      // The parser is bound to the info bar; its trackers write into this thread's temporary
      // tables.
      mXmlParser = new SaxMapperAction(mInfoBar);
  }

  protected URL getXmlReplyUrl()
  {
    return PreCannedUrlFactory.allSummaryURL();
  }

  protected void publishContent() {
    /////////////////////////////////////////
    //
    // Memory & CPU Plotting Routine
    //
    /////////////////////////////////////////

    // 0a. clone the newly parsed items, then reset the temp tables
    CmSystem.cloneHashtable(hostStoreNew, hostStore);
    // The temporary tables are cleared only after the clone, so the next reply's trackers start
    // from empty tables.
    CmSystem.cloneHashtable(storeNew, store);
    hostStoreNew.clear();
    storeNew.clear();

    // 0b. update rightpanel structures if number of nodes are different
    if(CmSystem.isThereDiscrepcy(hostVec, hostStore))
    {
        CmSystem.copyValues(hostStore, hostVec);
        mRightPanel.reInit();
    }

    // The disk vector is checked on its own, so the panel can be re-initialised twice in one pass
    // if both sets changed.
    if(CmSystem.isThereDiscrepcy(storeVec, store))
    {
        CmSystem.copyValues(store, storeVec);
        mRightPanel.reInit();
    }

    // The same timestamp goes on all three notifications, so memory, CPU and disk points line up.
    long timestamp = getPollingTimeStamp();

    // 1. get the memory and cpu usage from each host and plot them
    double[] memArray = new double[hostStore.size()];
    double[] cpuArray = new double[hostStore.size()];
    // Array slot i is the host at hostVec position i. For example, with hosts [A, B] where B has
    // nodeStatus 3, memArray becomes {A.memoryPercentage, Double.MAX_VALUE}.
    for(int i = 0; i < hostVec.size(); ++i) 
    {
        String hostName = (String)hostVec.elementAt(i);
        HostDataItem item = (HostDataItem)hostStore.get(hostName);
        if(item.nodeStatus == 0) //OK
        {
            memArray[i] = item.memoryPercentage;
            cpuArray[i] = item.cpuPercentage;
        }
        else
        {
            // A failed node is marked with Double.MAX_VALUE rather than 0, so observers can tell a
            // down node from an idle one.
            memArray[i] = Double.MAX_VALUE;
            cpuArray[i] = Double.MAX_VALUE;
        }
    }
    // Memory and CPU share the "SUMMARY_USAGE" type and differ only by their second argument.
    JNotify notifyMem = new JNotify("SUMMARY_USAGE", "MEMORY", memArray, timestamp);
    subject.setValueArray(notifyMem);
    JNotify notifyCPU = new JNotify("SUMMARY_USAGE", "CPU", cpuArray, timestamp);
    subject.setValueArray(notifyCPU);

    double[] diskArray = new double[store.size()];
    for(int i = 0; i < storeVec.size(); ++i)
    {
        String hostName = (String)storeVec.elementAt(i);
        DiskDataItem item = (DiskDataItem)store.get(hostName);
        // commonUsage is element 0 of the Common (or C:) partition's value array, which is its
        // PercentageUsed.
        if(item.nodeStatus == 0) //OK
            diskArray[i] = item.commonUsage;
        else
            diskArray[i] = Double.MAX_VALUE;
    }
    JNotify notifyDisk = new JNotify("DISK_USAGE", "COMMON", diskArray, timestamp);
    subject.setValueArray(notifyDisk);

  }

  /**
   * Holds the partitions reported for one host as two parallel vectors: names.elementAt(i) labels
   * disks.elementAt(i). Each value is a Long[] of {PercentageUsed, TotalMbytes, UsedMbytes}, as
   * built by the Partition tracker.
   */
  class DiskDataItem{
      String hostName;
      Vector disks;
      Vector names;
      int nodeStatus;
      long activePartitionUsage;
      long swapUsage;
      long commonUsage;
      String largestDiskName;

      public DiskDataItem(String name)
      {
          hostName = name;
          disks = new Vector();
          names = new Vector();
          nodeStatus = 0;
          resetDisks();
      }
  
      /**
       * Entries are appended without a duplicate check. A repeated diskName adds a second entry,
       * and lookups see only the first.
       */
      public void setPartitionInfo(String diskName, Long[] value){
          disks.addElement(value);
          names.addElement(diskName);
      }
  
      /**
       * Returns an empty array rather than null when the name is absent, so the usage methods fall
       * back to 0.
       */
      public Long[] getPartitionInfo(String diskName){
          int idx = names.indexOf(diskName);
          if(idx >= 0)
          {
              return (Long[])disks.elementAt(idx);
          }
          else
              return new Long[0];
      }

      /**
       * An out-of-range index is logged and yields null instead of throwing.
       */
      public String getDiskNameOfIndex(int index)
      {
          String name = null;
          try
          {
              name = (String)names.elementAt(index);
          }
          catch(Exception e)
          {
              Debug.trace("JSystemSummaryThread:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
          }
          return name;
      }

      /**
       * Takes element 0, the percentage used. For example, an "Active" entry of {37, 8000, 2960}
       * gives activePartitionUsage 37.
       */
      public void activePartitionUsed()
      {
          Long value[] = getPartitionInfo("Active");
          if(value == null || value.length == 0)
              activePartitionUsage = 0;
          else
              activePartitionUsage = value[0].longValue();
      }

      /**
       * The partition name depends on the server OS: "C:" on Windows, otherwise "Common". A
       * missing entry leaves commonUsage at 0.
       */
      public void commonPartitionUsed()
      {
          Long value[];
          if(OSUtils.isServerOSWindows())
              value = getPartitionInfo("C:");
          else
              value = getPartitionInfo("Common");
          if(value == null || value.length == 0)
              commonUsage = 0;
          else
              commonUsage = value[0].longValue();
      }

      public void swapPartitionUsed()
      {
          Long value[] = getPartitionInfo("Swap");
          if(value == null || value.length == 0)
              swapUsage = 0;
          else
              swapUsage = value[0].longValue();
      }

      /**
       * Clears both vectors together so names and values stay paired.
       */
      public void resetDisks()
      {
          disks.removeAllElements();
          names.removeAllElements();
      }

      public int getSize()
      {
          return names.size();
      }
  }

  /**
   * Holds two independent field sets, one for each OS. Only the set matching the server OS is
   * filled by the Memory tracker; the other stays null.
   */
  class MemoryDataItem {
      public Long usedKbytes;
      public Long freeKbytes;
      public Long availKbytes;
      public Long sharedKbytes;
      public Long buffersKbytes;
      public Long cachedKbytes;
      public Long availSwapKbytes;
      public Long usedSwapKbytes;
      public Long freeSwapKbytes;
      public Long VmPercentageUsed;

      public Long usedKbytesWin;
      public Long totalKbytes;
      public Long percentageUsed;
      public Long committedBytesPercentageUsed;

      public MemoryDataItem()
      {
      }

      /**
       * Each argument is boxed into the field of the matching position, so callers must pass
       * values in this exact order.
       */
      public void setMemoryUsage(long UsedKbytes, long FreeKbytes,long AvailKbytes, long SharedKbytes,long BuffersKbytes,long CachedKbytes, long AvailSwapKbytes, long UsedSwapKbytes, long FreeSwapKbytes, long VmPercentUsed)
      {
          usedKbytes = new Long(UsedKbytes);
          freeKbytes = new Long(FreeKbytes);
          availKbytes = new Long(AvailKbytes);
          sharedKbytes = new Long(SharedKbytes);
          buffersKbytes = new Long(BuffersKbytes);
          cachedKbytes = new Long(CachedKbytes);
          availSwapKbytes = new Long(AvailSwapKbytes);
          usedSwapKbytes = new Long(UsedSwapKbytes);
          freeSwapKbytes = new Long(FreeSwapKbytes);
          VmPercentageUsed = new Long(VmPercentUsed);
      }

      public void setMemoryUsageWin(long UsedKbytes, long TotalKbytes,long percentageUsed, long CommitedBytesPercentageUsed)
      {
          usedKbytesWin = new Long(UsedKbytes);
          totalKbytes = new Long(TotalKbytes);
          this.percentageUsed = new Long(percentageUsed);
          committedBytesPercentageUsed = new Long(CommitedBytesPercentageUsed);
      }
  }
     
  /**
   * Like MemoryDataItem, the fields are split into a non-Windows set and a Windows set; only one
   * is filled for a given item.
   */
  class ProcessorDataItem {
      public String name;
      public Long percentageUsed;
      public Long percentageNice;
      public Long percentageSystem;
      public Long percentageIdle;
      public Long PercentageIrq;
      public Long PercentageSoftIrq;
      public Long PercentageIOWait;
      public Long percentageCPU;

      public Long percentageProcessorTime;
      public Long percentageUserTime;
      public Long percentagePrivilegedTime;
      public Long percentageInterruptTime;

      public ProcessorDataItem()
      {
      }

      public void setProcessorUsage(String name, long percentageUsed, long percentageNice, long percentageSystem, long percentageIdle, long percentageIrq, long percentageSoftIrq, long percentageIOWait, long percentageCPU)
      {
          this.name = name;
          this.percentageUsed = new Long(percentageUsed);
          this.percentageNice = new Long(percentageNice);
          this.percentageSystem = new Long(percentageSystem);
          this.percentageIdle = new Long(percentageIdle);
          this.PercentageIrq = new Long(percentageIrq);
          this.PercentageSoftIrq = new Long(percentageSoftIrq);
          this.PercentageIOWait = new Long(percentageIOWait);
          this.percentageCPU = new Long(percentageCPU);
      }

      public void setProcessorUsageWin(String name, long percentageProcessorTime, long percentageUserTime, long percentagePrivilegedTime, long percentageInterruptTime)
      {
          this.name = name;
          this.percentageProcessorTime = new Long(percentageProcessorTime); 
          this.percentageUserTime = new Long(percentageUserTime);
          this.percentagePrivilegedTime = new Long(percentagePrivilegedTime);
          this.percentageInterruptTime = new Long(percentageInterruptTime);
      }
  }

  /**
   * Holds one host's plotted percentages and its status, plus processor entries in two parallel
   * vectors where uniqueIds.elementAt(i) keys processorVector.elementAt(i).
   */
  class HostDataItem{
    String hostName;
    long memoryPercentage;
    long cpuPercentage;
    int nodeStatus;
    Vector processorVector;
    Vector memoryVector;
    Vector uniqueIds;

    public HostDataItem(String name) {
       hostName = name;
       processorVector = new Vector();
       memoryVector = new Vector();
       uniqueIds = new Vector();
       nodeStatus = 0;
    }

    /**
     * Only the two percentages are zeroed; the processor and memory vectors keep their contents.
     */
    public void resetHostDataItem() {
        memoryPercentage = 0;
        cpuPercentage = 0;
    }

    public void addProcessorUsage(String coreId, ProcessorDataItem usageItem) {
        processorVector.addElement(usageItem);
        uniqueIds.addElement(coreId);
    }

    /**
     * Looks up the first entry with a matching core id and returns null when there is none.
     */
    public ProcessorDataItem getProcessorUsage(String coreId) {
        int idx = uniqueIds.indexOf(coreId);
        if(idx >= 0)
            return (ProcessorDataItem)processorVector.elementAt(idx);
        else
            return null;
    }

    /**
     * An invalid index is logged and returns null.
     */
    public ProcessorDataItem getProcessorAtIndex(int index)
    {
       ProcessorDataItem item = null;
       try
       {
           item = (ProcessorDataItem)processorVector.elementAt(index);
       }
       catch(Exception e)
       {
           Debug.trace("JSystemSummaryThread:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
       }
       return item;
    }

    public void resetProcessors() {
       processorVector.removeAllElements();
       uniqueIds.removeAllElements();
    }

    public void addMemoryUsage(MemoryDataItem usageItem) {
        memoryVector.addElement(usageItem);
    }

    /**
     * An invalid index is logged and returns null.
     */
    public MemoryDataItem getMemoryAtIndex(int index) {
        MemoryDataItem item = null;
        try 
        {
            item = (MemoryDataItem)memoryVector.elementAt(index);
        }
        catch(Exception e)
        {
           Debug.trace("JSystemSummaryThread:", DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
        }
        return item;
    }

    public void resetMemory() {
        memoryVector.removeAllElements();
    }    
  }

  /**
   * hostItem and diskItem hold the host currently being parsed. The Host trackers set them, and
   * the nested Processor, Memory and Partition trackers write into them, so those child elements
   * depend on their enclosing Host element having been seen.
   */
  class SaxMapperAction extends PreCannedSaxMapper {

      HostDataItem hostItem;
      DiskDataItem diskItem;
      
      public SaxMapperAction(JInfoBar info)
      {
        super(info);
      }

      protected void inCreateTagTrackerNetwork() {
      	  // register standard tag trackers
      	  final PreCannedRepliesTagTracker preCannedRepliesTT = new PreCannedRepliesTagTracker() {
      		  
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  super.onStart(uri, localName, qName, attribs);
                  
                  // The temporary tables are cleared only for an error-free reply. On an error
                  // they keep whatever they held.
                  if (replyErrorCode == 0)
                  {
                      hostStoreNew.clear();
                      storeNew.clear();
                  }
                  return replyErrorCode;
              }
          };
          
          root.track("/PreCannedReplies", preCannedRepliesTT); // for request id
          this.preCannedRepliesTT = preCannedRepliesTT;

          // register standard tag trackers
          final PreCannedReplyTagTracker   preCannedReplyTT = new PreCannedReplyTagTracker() {
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  super.onStart(uri, localName, qName, attribs);
                  // Copies the reply's timestamp into pollTimeStamp when the CPU and memory reply
                  // starts.
                  pollTimeStamp = timeStamp;
                  return (replyErrorCode);
              }
          };
          root.track("/PreCannedReplies/getCpuAndMemoryReply", preCannedReplyTT);

          final PreCannedHostTagTracker hostTT = new PreCannedHostTagTracker() {
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  super.onStart(uri, localName, qName, attribs);
                  // An existing entry is reused, so a repeated Host element updates the same item.
                  // nodeErrorCode becomes nodeStatus, which publishContent treats as failed when
                  // nonzero.
                  hostItem = (HostDataItem)hostStoreNew.get(hostName);
                  if( hostItem == null)
                  {
                      hostItem = new HostDataItem(hostName);
                      hostStoreNew.put(hostName, hostItem);
                  }
                  hostItem.nodeStatus = nodeErrorCode;
                  return (nodeErrorCode);
              }
          };
          root.track("/PreCannedReplies/getCpuAndMemoryReply/Host", hostTT); // for host Name

          hostTT.track("Processor", new PreCannedTagTracker(){
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  String name = stringValueHelper(attribs, "Name");
                  long cpuPercent;
                  ProcessorDataItem usageItem = new ProcessorDataItem();
                  // The CPU figure comes from PercentageProcessorTime on Windows and from
                  // PercentageCPU elsewhere.
                  if(OSUtils.isServerOSWindows())
                  {
                      cpuPercent = longValueHelper(attribs, "PercentageProcessorTime");
                      usageItem.setProcessorUsageWin(name, longValueHelper(attribs, "PercentageProcessorTime"),
                               longValueHelper(attribs, "PercentageUserTime"), longValueHelper(attribs, "PercentagePrivilegedTime"),
                               longValueHelper(attribs, "PercentageInterruptTime"));
                  }
                  else
                  {
                      cpuPercent = longValueHelper(attribs, "PercentageCPU");
                      // The attribute PercentageUser fills the percentageUsed slot of the item.
                      usageItem.setProcessorUsage(name, longValueHelper(attribs, "PercentageUser"),
                               longValueHelper(attribs, "PercentageNice"), longValueHelper(attribs, "PercentageSystem"),
                               longValueHelper(attribs, "PercentageIdle"), longValueHelper(attribs, "PercentageIrq"),
                               longValueHelper(attribs, "PercentageSoftIrq"), longValueHelper(attribs, "PercentageIOWait"),
                               longValueHelper(attribs, "PercentageCPU"));
                  }
                  // Only the processor element named "_Total" sets the host's CPU percentage. For
                  // example, elements "0", "1" and "_Total" with 10, 30 and 20 give cpuPercentage
                  // 20.
                  if(hostItem != null && stringValueHelper(attribs, "Name").compareTo("_Total") == 0)
                      hostItem.cpuPercentage = cpuPercent;
          
                  return (0);
              }
          });

          hostTT.track("Memory", new PreCannedTagTracker(){
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  JSystemSummaryThread.MemoryDataItem usageItem = new JSystemSummaryThread.MemoryDataItem();
                  long percentageUsed;
                  // The plotted memory figure is CommittedBytesPercentageUsed on Windows and
                  // VmPercentageUsed elsewhere. Each Memory element overwrites it, so the last one
                  // in a Host wins.
                  if(OSUtils.isServerOSWindows())
                  {
                      percentageUsed = longValueHelper(attribs, "CommittedBytesPercentageUsed"); 
                      usageItem.setMemoryUsageWin(longValueHelper(attribs, "UsedKbytes"),
                           longValueHelper(attribs, "TotalKbytes"), longValueHelper(attribs, "PercentageUsed"),
                           longValueHelper(attribs, "CommittedBytesPercentageUsed"));
                  }
                  else
                  {
                      percentageUsed = longValueHelper(attribs, "VmPercentageUsed"); 
                      long totalKbytes = longValueHelper(attribs, "TotalKbytes");
                      long freeKbytes = longValueHelper(attribs, "FreeKbytes");
                      long cachedKbytes = longValueHelper(attribs, "CachedKbytes");
                      long buffersKbytes = longValueHelper(attribs, "BuffersKbytes");
                      // TotalKbytes is passed in the AvailKbytes position and TotalSwapKbytes in
                      // the AvailSwapKbytes position, so the item's avail fields carry those
                      // totals.
                      usageItem.setMemoryUsage(longValueHelper(attribs, "UsedKbytes"), freeKbytes, totalKbytes, longValueHelper(attribs, "SharedKbytes"),
                           buffersKbytes, cachedKbytes, longValueHelper(attribs, "TotalSwapKbytes"),
                           longValueHelper(attribs, "UsedSwapKbytes"), longValueHelper(attribs, "FreeSwapKbytes"),
                           longValueHelper(attribs, "VmPercentageUsed"));

                  }
                  // Memory data is dropped when no Host element has set hostItem yet.
                  if(hostItem != null)
                  {
                      hostItem.addMemoryUsage(usageItem);
                      hostItem.memoryPercentage = percentageUsed;
                  }

                  return (0);
              }
          });

          // Partition usage
          final TagTracker preCannedPartitionUsageTT = new PreCannedReplyTagTracker() {
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  super.onStart(uri, localName, qName, attribs);
                  pollTimeStamp = timeStamp;

                  // storeNew is also cleared when the partition reply starts, so disk data comes
                  // only from this reply section.
                  storeNew.clear();

                  return replyErrorCode;
              }
          };
          root.track("/PreCannedReplies/getPartitionInfoReply", preCannedPartitionUsageTT);

          final TagTracker peerInfoTT = new PreCannedHostTagTracker() {
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {
                  super.onStart(uri, localName, qName, attribs);
                  // A repeated Host element reuses its item, and resetDisks keeps partitions from
                  // piling up across repeats.
                  diskItem = (DiskDataItem)storeNew.get(hostName);
                  if(diskItem == null)
                  {
                      diskItem = new DiskDataItem(hostName);
                      storeNew.put(hostName, diskItem);
                  }
                  else
                      diskItem.resetDisks();

                  // nodeErrorCode becomes nodeStatus, which publishContent uses to mark a disk
                  // value as failed.
                  diskItem.nodeStatus = nodeErrorCode;

                  return (nodeErrorCode);
              }

              public int onEnd(String uri, String localName, String qName, CharArrayWriter chars)
              {
                  // When the Host element ends, all its partitions are known, so common and swap
                  // usage are derived here. activePartitionUsage is not computed by this tracker.
                  diskItem.commonPartitionUsed();
                  diskItem.swapPartitionUsed();
                  return (0);
              }
          };
          preCannedPartitionUsageTT.track("Host", peerInfoTT);

          peerInfoTT.track("Partition", new PreCannedTagTracker()
          {
              public int onStart(String uri, String localName, String qName, Attributes attribs)
              {

                  // Partition data is ignored until a Host element has set diskItem.
                  if(diskItem != null)
                  {
                      String diskName = stringValueHelper(attribs, "Name");
                      // The order {PercentageUsed, TotalMbytes, UsedMbytes} matters: the usage
                      // methods read element 0 as the percentage.
                      Long valueArray[] = {LongValueHelper(attribs, "PercentageUsed"),
                                           LongValueHelper(attribs, "TotalMbytes"),
                                           LongValueHelper(attribs, "UsedMbytes")};
                      diskItem.setPartitionInfo(diskName, valueArray);
                  }

                  return (0);
              }
          });
      }
  }
}
