/*
 * Polls a server for per-host CPU, memory and process data, parses the XML reply into HostDataItem
 * entries, and publishes per-host usage arrays to subscribers. The SAX trackers fill storeNew
 * during a parse, and publishContent then hands it to CmSystem with store and clears it. store and
 * storeVec are seeded with every known host name in init, and storeVec order fixes the position of
 * each host in the published arrays. Within one reply, Host elements must open before their
 * Process children, because the shared item field links each process to its host.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServerProcessThread extends JDataPollingThread {
	public Hashtable store, storeNew;
	public Vector storeVec;

	JServerProcessThread(int pollingInterval, JAbstractSubject s) {
		super(pollingInterval, s);
	}

	/**
	 * Seeds store with an empty item per host (nodeStatus 0) so publishContent finds an entry for
	 * every name in storeVec before the first reply arrives; null host names are skipped.
	 */
	protected void init() {
		storeNew = new Hashtable();
		store = new Hashtable();
		storeVec = new Vector();
		String nodeNames[] = CmSystem.getHostNames();
		for (int i = 0; i < nodeNames.length; i++) {
			HostDataItem ni = new HostDataItem(nodeNames[i]);
			if ((nodeNames[i] != null) && (ni != null)) {
				store.put(nodeNames[i], ni);
				storeVec.addElement(nodeNames[i]);
			}
		}
	}

	protected void createXmlParser() {
		mXmlParser = new SaxMapperAction(mInfoBar);
	}

	protected URL getXmlReplyUrl() {
		return PreCannedUrlFactory.serverProcessURL();
	}

	/**
	 * storeNew is cleared after being handed over so the next parse starts from an empty table; a
	 * discrepancy between storeVec and store triggers a copy and a panel reInit so views match the
	 * new host list.
	 */
	protected void publishContent() {
		CmSystem.cloneHashtable(storeNew, store);
		storeNew.clear();
		if (CmSystem.isThereDiscrepcy(storeVec, store)) {
			CmSystem.copyValues(store, storeVec);
			mRightPanel.reInit();
		}
		double[] dMem = new double[store.size()];
		double[] dCpu = new double[store.size()];
		// Array slot i belongs to the host at position i of storeVec, so chart series follow
		// storeVec order.
		for (int i = 0; i < storeVec.size(); i++) {
			String nodeName = (String) storeVec.elementAt(i);
			HostDataItem ni = (HostDataItem) store.get(nodeName);
			if (ni.nodeStatus == 0) {
				dMem[i] = ni.memoryPercentage;
				dCpu[i] = ni.cpuPercentage;
			} else {
				// node reported an error: mark its values as unavailable
				dMem[i] = Double.MAX_VALUE;
				dCpu[i] = Double.MAX_VALUE;
			}
		}

		// All three notifications share one timestamp so subscribers can line up the MEMORY, CPU
		// and ALL updates from the same poll.
		long rawTime = getPollingTimeStamp();
		subject.setValueArray(new JNotify("PROCESS_USAGE", "MEMORY", dMem,
				rawTime));
		subject.setValueArray(new JNotify("PROCESS_USAGE", "CPU", dCpu,
				rawTime));
		// The "ALL" notice carries no values and only signals that a new poll result is ready.
		subject.setValueArray(new JNotify("PROCESS_USAGE", "ALL",
				new double[0], rawTime));
	}

	/**
	 * Holds one process sample; only the fields for the server's OS are filled, and the rest stay
	 * null.
	 */
	class ProcessDataItem {
		public String name;
		public Long pid;
		public Long cpuPercentage, memPercentage, status, elapsedTime,
				residentMem, sharedMem, nice, vmSize, vmData, threads,
				stackSize, pageFaults, percentageProcessorTime, handleCount,
				threadCount, privateKBytes, virtualKBytes, workingSet,
				pageFaultsPerSec;

		/**
		 * The pid is boxed here, while every other field stays null until one of the two setters
		 * runs.
		 */
		public ProcessDataItem(long pid) {
			this.pid = new Long(pid);
		}

		public void setProcessorUsage(String name, long cpuPercentage,
				long memPercentage, long status, long elapsedTime,
				long residentMem, long sharedMem, long nice, long vmSize,
				long vmData, long threads, long stackSize, long pageFaults) {
			this.name = name;
			this.cpuPercentage = new Long(cpuPercentage);
			this.memPercentage = new Long(memPercentage);
			this.status = new Long(status);
			this.elapsedTime = new Long(elapsedTime);
			this.residentMem = new Long(residentMem);
			this.sharedMem = new Long(sharedMem);
			this.nice = new Long(nice);
			this.vmSize = new Long(vmSize);
			this.vmData = new Long(vmData);
			this.threads = new Long(threads);
			this.stackSize = new Long(stackSize);
			this.pageFaults = new Long(pageFaults);

		}

		/**
		 * Windows counterpart of setProcessorUsage, filling a separate set of fields.
		 */
		public void setProcessUsageWin(String name,
				long percentageProcessorTime, long handleCount,
				long nrOfThreads, long privateKBytes, long virtualKBytes,
				long workingSet, long pageFaultsPerSec) {
			this.name = name;
			this.percentageProcessorTime = new Long(percentageProcessorTime);
			this.handleCount = new Long(handleCount);
			this.threadCount = new Long(nrOfThreads);
			this.privateKBytes = new Long(privateKBytes);
			this.virtualKBytes = new Long(virtualKBytes);
			this.workingSet = new Long(workingSet);
			this.pageFaultsPerSec = new Long(pageFaultsPerSec);
		}
	}

	/**
	 * Per-host result: overall CPU and memory percentages plus parallel vectors where
	 * processors[i] is the sample whose key is uniqueIds[i].
	 */
	class HostDataItem {
		String hostName;
		long memoryPercentage;
		long cpuPercentage;
		Vector processors;
		Vector uniqueIds;
		/**
		 * Zero means the host reported no error; publishContent treats any other value as missing
		 * data.
		 */
		int nodeStatus;

		public HostDataItem(String hostName) {
			processors = new Vector();
			uniqueIds = new Vector();
			nodeStatus = 0;
			this.hostName = hostName;
		}

		/**
		 * Both vectors are appended together to keep the same index for a key and its sample.
		 */
		public void addProcessorUsage(String uniqueId, ProcessDataItem pdi) {
			processors.addElement(pdi);
			uniqueIds.addElement(uniqueId);
		}

		/**
		 * Linear search on the key; the first match wins if a key was added twice.
		 */
		public ProcessDataItem getProcessorUsage(String id) {
			int index = uniqueIds.indexOf(id);
			if (index >= 0) {
				return (ProcessDataItem) processors.elementAt(index);
			}
			return null;
		}

		/**
		 * An out-of-range index is logged and yields null instead of an exception.
		 */
		public ProcessDataItem getProcessorOfIndex(int index) {
			ProcessDataItem pdi = null;
			try {
				pdi = (ProcessDataItem) processors.elementAt(index);
			} catch (Exception e) {
				Debug.trace("JServerProcessThread:", DebugPriority.DP_ERROR,
						"Ex:" + e.getMessage());
			}
			return pdi;
		}

		/**
		 * Clears both vectors together so their indexes stay paired.
		 */
		public void resetProcessors() {
			processors.removeAllElements();
			uniqueIds.removeAllElements();
		}
	}

	class SaxMapperAction extends PreCannedSaxMapper {
		/**
		 * The host currently being parsed, set by the Host tracker and read by the Process
		 * tracker.
		 */
		JServerProcessThread.HostDataItem item;

		public SaxMapperAction(JInfoBar infoBar) {
			super(infoBar);
		}

		/**
		 * Builds the tracker chain reply -> Host -> Process, so each handler runs only for
		 * elements nested at that level.
		 */
		protected void inCreateTagTrackerNetwork() {
			TagTracker tgReply = new PreCannedReplyTagTracker() {
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);
					SaxMapperAction.this.pollTimeStamp = timeStamp;
					// Clearing at reply start drops any hosts left from an earlier parse that was
					// not published.
					storeNew.clear();
					return this.replyErrorCode;
				}
			};

			root.track("/PreCannedReplies/getCpuAndMemoryReply", tgReply);

			PreCannedHostTagTracker tgHost = new PreCannedHostTagTracker() {
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);
					// A Host element seen again in the same reply reuses its item and drops its
					// earlier processes.
					item = (HostDataItem) storeNew.get(hostName);
					if (item == null) {
						item = new HostDataItem(hostName);
						storeNew.put(hostName, item);
					} else {
						item.resetProcessors();
					}
					item.nodeStatus = nodeErrorCode;
					item.cpuPercentage = nTotalCpuUsuagePercentage;
					// The reply gives available memory, so used memory is its complement: 35
					// available gives 65.
					item.memoryPercentage = 100L - nTotalAvailableMemoryPercentage;
					return this.nodeErrorCode;
				}
			};
			tgReply.track("Host", tgHost);

			PreCannedTagTracker tgProcess = new PreCannedTagTracker() {
				String sPid;
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					// Process values come from attributes whose names differ between Windows and
					// other servers.
					long lPid = longValueHelper(attributes, "Pid");
					String name = stringValueHelper(attributes, "Name");
					JServerProcessThread.ProcessDataItem pdi = new JServerProcessThread.ProcessDataItem(
							lPid);

					if (OSUtils.isServerOSWindows()) {
						pdi.setProcessUsageWin(name, longValueHelper(
								attributes, "PercentageProcessorTime"),
								longValueHelper(attributes, "HandleCount"),
								longValueHelper(attributes, "ThreadCount"),
								longValueHelper(attributes, "PrivateKBytes"),
								longValueHelper(attributes, "VirtualKBytes"),
								longValueHelper(attributes, "WorkingSet"),
								longValueHelper(attributes, "PageFaultsPerSec"));
					} else {
						pdi.setProcessorUsage(name, longValueHelper(attributes,
								"CpuUsuagePercentage"), longValueHelper(
								attributes, "MemoryUsuagePercentage"),
								longValueHelper(attributes, "Status"),
								longValueHelper(attributes, "ElapsedTime"),
								longValueHelper(attributes, "VmRSS"),
								longValueHelper(attributes, "SharedMemorySize"),
								longValueHelper(attributes, "Nice"),
								longValueHelper(attributes, "VmSize"),
								longValueHelper(attributes, "VmData"),
								longValueHelper(attributes, "NumOfThreads"),
								longValueHelper(attributes, "StackSize"),
								longValueHelper(attributes, "PageFaults"));

					}
					if (item != null) {
						// The key joins pid and name, e.g. pid 412 with name "java" gives
						// "412java"; with no enclosing host the sample is dropped.
						item.addProcessorUsage(lPid + name, pdi);
					}
					return 0;
				}
			};
			tgHost.track("Process", tgProcess);
		}
	}
}
