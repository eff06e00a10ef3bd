/*
 * Polls a server for the status of each service on every host and stores it per host. The XML is
 * parsed into HostDataItem entries keyed by host name in storeNew, and publishContent hands them
 * to CmSystem with store, clears storeNew, and sends one timestamped "ALL" notice. HostDataItem
 * also maps a service name to a product id by checking fixed names, a cluster mapping, a service
 * list, and then a remote lookup.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetCUPInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetProductInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetSerivceToProductIDMappingInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;
import com.cisco.ccm.serviceability.rtmt.utils.TagTracker;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class JServerServiceThread extends JDataPollingThread {
	public Hashtable store, storeNew;
	public Vector storeVec;

	JServerServiceThread(int pollingInterval, JAbstractSubject s) {
		super(pollingInterval, s);
	}

	/**
	 * Gives every known host an empty entry so views can list nodes before the first reply.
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
		return PreCannedUrlFactory.serverServiceURL();
	}

	/**
	 * Only a timestamped "ALL" signal is sent; subscribers read per-service details from store
	 * themselves.
	 */
	protected void publishContent() {
		CmSystem.cloneHashtable(storeNew, store);
		storeNew.clear();
		if (CmSystem.isThereDiscrepcy(storeVec, store)) {
			CmSystem.copyValues(store, storeVec);
			mRightPanel.reInit();
		}
		long rawTime = getPollingTimeStamp();
		subject.setValueArray(new JNotify("SERVICE_INFO", "ALL",
				new double[0], rawTime));
	}

	/**
	 * lapsedTime stays null and status zero until the Service tracker sets them from the reply.
	 */
	class ServiceDataItem {
		public String serviceName;
		public int status;
		public Long lapsedTime;

		public ServiceDataItem(String serviceName) {
			this.serviceName = serviceName;
		}
	}

	/**
	 * Per-host service table: services[i] pairs with names[i], and both are cleared together in
	 * resetServices.
	 */
	class HostDataItem {
		String hostName;
		Vector services;
		Vector names;
		GetClusterInfoHandler clusterinfoobj;
		GetSerivceToProductIDMappingInfoHandler srvtoprdidmapobj;
		int nodeStatus;
		public Vector<String> cupOnlyServicesList;

		/**
		 * The helper objects are created per item, and the service list is fetched once here and
		 * kept for getProductIdOfService.
		 */
		public HostDataItem(String hostName) {
			services = new Vector();
			names = new Vector();
			clusterinfoobj = new GetClusterInfoHandler();
			srvtoprdidmapobj = new GetSerivceToProductIDMappingInfoHandler();
			nodeStatus = 0;
			this.hostName = hostName;
			resetServices();
			GetCUPInfoHandler cupinfobj = new GetCUPInfoHandler();
			cupOnlyServicesList = cupinfobj.getCUPServicesNames();
		}

		/**
		 * The name stored comes from pdi.serviceName, not the serviceName argument, so lookups
		 * match the item's own name.
		 */
		public void addServiceItem(String serviceName, ServiceDataItem pdi) {
			services.addElement(pdi);
			names.addElement(pdi.serviceName);
		}

		public ServiceDataItem getServiceItem(String serviceName) {
			int index = names.indexOf(serviceName);
			if (index >= 0) {
				return (ServiceDataItem) services.elementAt(index);
			}
			return null;
		}

		/**
		 * An out-of-range index is logged and returns null.
		 */
		public String getServiceNameOfIndex(int index) {
			String temp = null;
			try {
				temp = (String) names.elementAt(index);
			} catch (Exception e) {
				Debug.trace("JServerServiceThread:", DebugPriority.DP_ERROR,
						"Ex:" + e.getMessage());
			}
			return temp;
		}

		@SuppressWarnings("unchecked")
		public String getProductIdOfService(String service) {
			GetProductInfoHandler pih;
			String result = null;
            
			if (service.contains("Native Agent Adapter")){
				result = "Common";
				return result;
			}
			
			if (service.contains("Cisco AXL Web Service")){
				result = "Common";
				return result;
			}
			
			if (clusterinfoobj.isMixedCluster()) {
				String mappedProductId = srvtoprdidmapobj.getSrv2ProductIDMap().get(service);
				if (mappedProductId != null) {
					result = mappedProductId;
					return result;
				}
			}
			if (cupOnlyServicesList.contains(service)) {
				result = "Cups";
				return result;
			}

			// SSO mode asks GetProductInfoHandler; otherwise the shared SoapServiceInterface
			// answers.
			if (JRtmtMainEnv.isSSOMode) {

				pih = new GetProductInfoHandler();
				if (pih == null) {
					return null;
				}
				try {

					result = pih.getProductName(service);

				} catch (Exception e) {
					Debug.trace("JServerServiceThread:",
							DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
					Debug
							.trace(
									"JServerServiceThread:getProductIdOfService():",
									DebugPriority.DP_ERROR,
									"Exception in getting ServiceInfo. Returning Common to preventRTMT from crashing");
					result = "Common";
				}
			} else {
				SoapServiceInterface ssi = SoapServiceInterface.getInstance();
				if (ssi == null) {
					return null;
				}
				try {
					result = ssi.getProductName(service);
				} catch (Exception e) {
					Debug.trace("JServerServiceThread:",
							DebugPriority.DP_ERROR, "Ex:" + e.getMessage());
					Debug
							.trace(
									"JServerServiceThread:getProductIdOfService():",
									DebugPriority.DP_ERROR,
									"Exception in getting ServiceInfo. Returning Common to preventRTMT from crashing");
					result = "Common";
				}
			}

			return result;
		}

		public synchronized void resetServices() {
			services.removeAllElements();
			names.removeAllElements();
		}

		public int getSize() {
			return names.size();
		}
	}

	class SaxMapperAction extends PreCannedSaxMapper {
		HostDataItem item;

		public SaxMapperAction(JInfoBar infoBar) {
			super(infoBar);
		}

		protected void inCreateTagTrackerNetwork() {
			// The reply tracker stores the poll time and empties storeNew before any Host is read.
			TagTracker tgReply = new PreCannedReplyTagTracker() {
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);
					SaxMapperAction.this.pollTimeStamp = timeStamp;
					storeNew.clear();
					return this.replyErrorCode;
				}
			};

			root.track("/PreCannedReplies/getServiceInfoReply", tgReply);

			PreCannedHostTagTracker tgHost = new PreCannedHostTagTracker() {
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					super.onStart(uri, localName, qName, attributes);
					// A repeated Host element in one reply reuses its item and clears its
					// services.
					item = (HostDataItem) storeNew.get(hostName);
					if (item == null) {
						item = new HostDataItem(hostName);
						storeNew.put(hostName, item);
					} else {
						item.resetServices();
					}
					item.nodeStatus = nodeErrorCode;
					return this.nodeErrorCode;
				}
			};
			tgReply.track("Host", tgHost);

			PreCannedTagTracker tgProcess = new PreCannedTagTracker() {
				public int onStart(String uri, String localName, String qName,
						Attributes attributes) {
					// Services outside any Host are ignored; a service name repeated under one
					// host updates the same entry, so the last values win.
					if (item != null) {

						String name = stringValueHelper(attributes,
								"ServiceName");
						JServerServiceThread.ServiceDataItem sdi = item
								.getServiceItem(name);
						if (sdi == null) {
							sdi = new JServerServiceThread.ServiceDataItem(
									name);
							item.addServiceItem(name, sdi);
						}
						sdi.status = intValueHelper(attributes, "ServiceStatus");
						sdi.lapsedTime = LongValueHelper(attributes,
								"ElapsedTime");
					}
					return 0;
				}
			};
			tgHost.track("Service", tgProcess);
		}
	}
}
