package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.DPDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.DeviceComponent;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceNotSupportedException;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DPTemplateComponent;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;
import com.cisco.serviceability.diagportal.ui.common.UIException;
import com.cisco.serviceability.diagportal.ui.trace.BaseTraceModel;
import com.cisco.serviceability.diagportal.ui.trace.DPDialog;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.trace.NodeGroupSelectionPanel;
import com.cisco.serviceability.diagportal.ui.trace.NodeGroupSelectionPanel.QUERY_LEVEL;
import com.cisco.serviceability.diagportal.ui.trace.TemplateSelectionPanel;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.cisco.serviceability.soap.DPService.Dpgroup;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

/**
 * Trace controller logic.
 * 
 * 
 */

public class TraceController {

	private Map<String, List<DPTraceComponent>> commonDataStore = new HashMap<String, List<DPTraceComponent>>(0); // structure to
	// store common trace related info of nodes. This data is shared by trace modification flows (trace setting, trace
	// collection.)

	private Map<String, List<DPTraceComponent>> customTemplateDataStore = new HashMap<String, List<DPTraceComponent>>(
			0); // data structure to store custom template info. This is applicable only to trace collection flows.
	private Map<String, List<DPTraceComponent>> baselineData = new HashMap<String, List<DPTraceComponent>>(0); // data
	// structure
	// to
	// store
	// baseline
	// component
	// information.

	private DPDialog.Feature currentFeature;

	private QUERY_LEVEL currentQueryLevel;
	private Dpdevice currDpdevice = null;
	private Dpgroup currDpgroup = null;
	private String currTemplate = null;

	private NodeGroupSelectionPanel nodeGroupSelectionPanel = null;
	private TemplateSelectionPanel templateSelectionPanel = null;
	private Map<String, BaseTraceModel> nodeToTableModelMap = new HashMap<String, BaseTraceModel>();;
	private Map<String, ProductType> nodeToProductTypeMap = new HashMap<String, ProductType>(0);

	private Logger log = null;

	private Map<String, Exception> exceptionMap = new HashMap<String, Exception>(0);
	private Map<String, List<DPTraceComponent>> templatePopulatedData = new HashMap<String, List<DPTraceComponent>>(0);
	private List<String> nodeNameList;

	// Cloned jobs components selections.
	private Map<String, List<DPTraceComponent>> clonedJobsCompSelections = null;

	private JDialog mainDialog;

	private JDialog parentOfCustomizeProgressBar;

	public TraceController(DPDialog dialog) {

		this.log = DPLogger.getLogger();
		this.currentFeature = dialog.getFeature();
		this.nodeGroupSelectionPanel = dialog.getNodeGroupSelectionPanel();
		this.templateSelectionPanel = dialog.getTemplateSelectionPanel();

		mainDialog = dialog;
		parentOfCustomizeProgressBar = mainDialog;

	}

	/**
	 * Method provides the interface to check if there are any Dpdevices in the inventory.
	 * 
	 * @returns boolean true if there are devices
	 */

	public boolean checkDpdeviceInventory() throws Exception {

		boolean status = false;
		try {

			Deviceconfig config = DPObjectCache.getDeviceConfig();

			if (config != null) {
				Dpdevice[] deviceList = config.getDpdeviceList();

				if (deviceList != null && deviceList.length > 0)
					status = true;

			}
		} catch (Exception e) {
			log.severe("checkDpdeviceInventory(): error encountered while getting list of devices:" + e);
			log.throwing(this.getClass().getName(), "checkDpdeviceInventory()", e);
			throw e;
		}

		return status;

	}

	/**
	 * Method to get list of selected Nodes
	 * 
	 */

	public List<String> getNodeNameList() {

		if (isDataStoreObsolete())
			initialize();

		if (currentQueryLevel == QUERY_LEVEL.GROUP) {
			Dpgroup group = nodeGroupSelectionPanel.getSelectedGroup();

			if (group != null) {
				nodeNameList = getNodeNameList(group.getName());
			}

		} else {
			Dpdevice device = nodeGroupSelectionPanel.getSelectedNode();

			if (device != null) {
				nodeNameList = new ArrayList<String>(0);
				nodeNameList.add(device.getName());
			}
		}

		return nodeNameList;

	}

	/**
	 * Method is used to get list of node names belonging to given group name.
	 * 
	 * @groupname
	 * 
	 * @List<String>
	 */
	private List<String> getNodeNameList(String groupName) {
		List<Dpdevice> nodeList = nodeGroupSelectionPanel.getDpdeviceList(groupName);
		List<String> nodeNameList = new ArrayList<String>(0);
		if (nodeList == null || nodeList.size() == 0)
			return nodeNameList;
		for (Dpdevice node : nodeList) {
			nodeNameList.add(node.getName());
		}
		return nodeNameList;

	}

	/**
	 * This API is used in the context of trace collection . This method gets the device components from the UCCX/UCM
	 * and template customization info and constructs the component list.
	 * 
	 * @param dpdeviceName
	 *            -- device name
	 * @List
	 *            <DecPTraceComponent> -- List of device components
	 */

	public List<DPTraceComponent> getCustomTemplateTraceComponents(String dpdeviceName) throws Exception {
		return getCustomTemplateTraceComponents(dpdeviceName, parentOfCustomizeProgressBar);

	}

	/**
	 * This API is used in the context of trace collection . This method gets the device components from the UCCX/UCM
	 * and template customization info and constructs the component list.
	 * 
	 * @param dpdeviceName
	 *            -- device name
	 * @List
	 *            <DecPTraceComponent> -- List of device components
	 */
	public List<DPTraceComponent> getCustomTemplateTraceComponents(String dpdeviceName, JDialog dialog)
			throws Exception {

		List<DPTraceComponent> componentList = null;

		componentList = customTemplateDataStore.get(dpdeviceName);
		if (componentList == null) {
			List<DPTraceComponent> compList = baselineData.get(dpdeviceName);

			if (compList != null) {
				// Baseline entries are never handed out directly; callers get clones, so template
				// edits do not change the baseline.
				componentList = cloneList(compList);
			} else {
				try {
					if (dialog == null) {
						componentList = getCompListFromDev(dpdeviceName);
					} else {
						componentList = getCompListFromDevWithProgressBar(dpdeviceName, dialog);
					}
				} catch (Exception e) {
					// Only the first failure per node is kept, so a retry does not replace the
					// original cause.
					if (!exceptionMap.containsKey(dpdeviceName)) {
						exceptionMap.put(dpdeviceName, e);
					}
					throw e;
				}

				// an empty component list is stored as null
				if (componentList.size() == 0) {
					componentList = null;
				} else {
					baselineData.put(dpdeviceName, componentList);
					// The original list is kept as the baseline and a clone is handed on. Template
					// or cloned-job selections are then applied to the clone only.
					componentList = cloneList(componentList);
				}

			}

			ProductType productType = nodeToProductTypeMap.get(dpdeviceName);
			// Cloned-job selections, when present, take the place of the template; the two are
			// never applied together.
			if (clonedJobsCompSelections == null || clonedJobsCompSelections.size() == 0) {
				applyTemplate(componentList, productType);
			} else {
				List<DPTraceComponent> clonedCompList = clonedJobsCompSelections.get(dpdeviceName);
				if (clonedCompList != null && clonedCompList.size() > 0)
					matchCompSelections(componentList, clonedCompList);

			}

			// A null list is cached here as well. Later calls skip the device fetch, and also skip
			// the template or clone step, for this node.
			customTemplateDataStore.put(dpdeviceName, componentList);

			// The stored error is cleared only when a later fetch for the node succeeds. Until
			// then it keeps counting toward allNodesFailed and the UIException.
			if (exceptionMap.containsKey(dpdeviceName)) {
				exceptionMap.remove(dpdeviceName);
			}

		}

		// The list is sorted in place on every call, cached ones included, so the stored list
		// stays in path order.
		if (componentList != null)
			Collections.sort(componentList, new ComponentNameComparator());

		return componentList;

	}

	/**
	 * Method displays progress bar and calls the corresponding workhorse method to get device component information
	 * 
	 */

	private List<DPTraceComponent> getCompListFromDevWithProgressBar(final String nodeName, JDialog dialog)
			throws Exception {

		// The progress range is 0 to 60 and the bar advances on its own timer, because a single
		// node gives no count to step through.
		final ProgressDialog pDlg = new ProgressDialog(dialog, 0, 60,
				"Validating node", "Validating node", "Validating Node");

		javax.swing.SwingWorker<List<DPTraceComponent>, Object> worker = new SwingWorker<List<DPTraceComponent>, Object>() {

			@Override
			public List<DPTraceComponent> doInBackground() throws Exception {

				// This runs on the worker thread, not the Swing event thread, and the bar is shown
				// before the device call so the user sees activity.
				pDlg.setVisible(true);
				pDlg.setCloseButtonVisible(false);
				pDlg.setAutoProgressIncrement(true);
				pDlg.setProgressMessage("Node 1 of 1 - " + nodeName);
				pDlg.starttimer();

				List<DPTraceComponent> compList = getCompListFromDev(nodeName);

				return compList;

			}

			@Override
			protected void done() {

				try {
					pDlg.stoptimer();
					pDlg.setVisible(false);
					pDlg.dispose();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		worker.execute();
		// showDialog is expected to block until done() disposes the dialog, so that worker.get()
		// below only waits for a result that is already there.
		pDlg.showDialog();

		// A close button that is still visible means the dialog was not closed the normal way, so
		// it is hidden and disposed here.
		if (pDlg.getCloseButton().isVisible()) {
			pDlg.setVisible(false);
			pDlg.dispose();
		}

		// worker.get wraps any error from the device fetch in an ExecutionException. That
		// exception, not the original cause, is what reaches getCustomTemplateTraceComponents.
		List<DPTraceComponent> compList = worker.get();
		return compList;

	}

	/**
	 * A workhorse method which calls device service layer to get device component information for a given device name.
	 * If feature is trace level setting then trace level information is also obtained.
	 * 
	 * @param nodeName
	 * @return
	 */
	private List<DPTraceComponent> getCompListFromDev(String nodeName) throws Exception {

		List<DPTraceComponent> dpTraceCompList = new ArrayList<DPTraceComponent>(0);
		Map<String, DPTraceComponent> dpTraceCompMap = new HashMap<String, DPTraceComponent>(0);

		boolean queryCollectableTrue = false;

		boolean traceLevelNeeded = false;

		System.out.println(" getCompListFromDev .. method ...");
		// The feature chooses what is queried. Collection features query collectable components.
		// Trace setting needs the current trace levels. Modifying a scheduled collection needs
		// both. Any other feature asks for neither.
		if (currentFeature == DPDialog.Feature.TRACE_COLLECTION
				|| currentFeature == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION) {
			queryCollectableTrue = true;
		} else if (currentFeature == DPDialog.Feature.TRACE_SETTING) {
			traceLevelNeeded = true;
		} else if (currentFeature == DPDialog.Feature.SCHEDULE_TRACE_COLLECTION_MODIFICATION) {
			traceLevelNeeded = true;
			queryCollectableTrue = true;
		}

		DeviceConInfo devCon = null;
		List<DeviceComponent> baseDevCompList = null;

		try {
			System.out.println(" Get devConfInfo ....");
			devCon = DPObjectCache.getCompleteDeviceCon(nodeName);
			// The product type is recorded before the component query, so applyTemplate can choose
			// template entries even when the query later fails.
			nodeToProductTypeMap.put(nodeName, devCon.getProductType());
		} catch (Exception e) {
			log.severe("getCompListFromDev(): error encountered while calling DPObjectCache.getCompleteDeviceCon() :"
					+ e);
			log.throwing(this.getClass().getName(), "getCompListFromDev()", e);
			throw e;
		}

		System.out.println(" Get list of device components ....");
		baseDevCompList = listDeviceComponents(devCon, nodeName, traceLevelNeeded, queryCollectableTrue);

		// A null result from the service, for example when no service instance could be created,
		// becomes an empty list. The caller then stores it as null.
		if (baseDevCompList == null)
			return dpTraceCompList;

		List<DeviceComponent> setTraceLevelDevCompList = new ArrayList<DeviceComponent>(0);

		System.out.println(" devComp list " + baseDevCompList.size());

		for (DeviceComponent baseDevComp : baseDevCompList) {

			// Only settable components are asked for trace levels; every component still appears
			// in the result.
			if (baseDevComp.isSettable())
				setTraceLevelDevCompList.add(baseDevComp);

			DPTraceComponent comp = new DPTraceComponent(baseDevComp);
			dpTraceCompList.add(comp);
			// Components are keyed by path so returned trace levels can be merged back. If two
			// components share a path, the later one wins.
			dpTraceCompMap.put(baseDevComp.getPath(), comp);
		}

		if (traceLevelNeeded) {

			try {
				List<ComponentTraceLevel> traceLevelList = getTraceLevels(devCon, setTraceLevelDevCompList);

				// Rebuild the device component trace hierarchy by
				// merging trace level information into device component list.

				for (ComponentTraceLevel traceLevel : traceLevelList) {
					DPTraceComponent dpComp = dpTraceCompMap.get(traceLevel.getPath());
					if (dpComp != null) {
						dpComp.setComponentTraceLevel(traceLevel);
					}
				}
			} catch (DeviceServiceNotSupportedException de) {
				log.warning("getCompListFromDev(): set trace level not supported for node " + nodeName);
				// Only for trace level, we need to propagate the exception to
				// the caller.
				if (currentFeature == DPDialog.Feature.TRACE_SETTING)
					throw de;
			}

		}

		return dpTraceCompList;
	}

	/**
	 * Method gets current trace levels for the list of device components.
	 * 
	 * @param devCon
	 *            -- DeviceConInfo object.
	 * @param compList
	 *            -- List of <DeviceComponent> objects.
	 */
	private List<ComponentTraceLevel> getTraceLevels(DeviceConInfo devCon, List<DeviceComponent> compList)
			throws DeviceServiceException {

		List<ComponentTraceLevel> list = null;
		DPDeviceService service = null;
		try {
			service = DeviceServiceFactory.getDPDeviceServiceInstance(devCon.getProductType(), devCon.getDci());

			if (service != null)
				list = service.getTraceLevels(compList);
		} catch (DeviceServiceConnectionFailedException dfe) {
			log.severe("getTraceLevels(): error encountered while getting current trace levels() :" + dfe);

			// If the connection fails and there is an alternate DCI, the call is retried once on
			// it. A failure there propagates to the caller. Without an alternate DCI, the original
			// error is rethrown.
			if (devCon.getAlternateDci() != null) {

				if (service != null) {
					service.close();
					service = null;
				}

				service = DeviceServiceFactory.getDPDeviceServiceInstance(devCon.getProductType(),
						devCon.getAlternateDci());
				if (service != null) {
					log.severe("getTraceLevels(): trying alternate dci");
					list = service.getTraceLevels(compList);
				}

			} else {
				throw dfe;
			}
		} finally {
			// The service is closed on every path. It was already set to null before the retry, so
			// it is never closed twice.
			if (service != null) {
				service.close();
				service = null;
			}
		}

		return list;

	}

	/**
	 * Method gets device component list.
	 * 
	 * @param nodeName
	 *            -- device name.
	 */
	private List<DeviceComponent> listDeviceComponents(DeviceConInfo devCon, String nodeName, boolean queryTraceAtts,
			boolean queryCollectable) throws DeviceServiceException {
		List<DeviceComponent> compList = null;
		DPDeviceService service = null;
		try {
			service = DeviceServiceFactory.getDPDeviceServiceInstance(devCon.getProductType(), devCon.getDci());
			if (service != null)
				compList = service.listComponents(queryTraceAtts, queryCollectable);
		} catch (DeviceServiceConnectionFailedException dc) {
			log.throwing(this.getClass().getName(), "listDeviceComponents()", dc);

			// This uses the same one-retry fallback to the alternate DCI as getTraceLevels.
			if (devCon.getAlternateDci() != null) {

				if (service != null) {
					service.close();
					service = null;
				}

				service = DeviceServiceFactory.getDPDeviceServiceInstance(devCon.getProductType(),
						devCon.getAlternateDci());
				if (service != null)
					compList = service.listComponents(queryTraceAtts, queryCollectable);
			} else {
				throw dc;
			}

		} finally {
			if (service != null) {
				service.close();
				service = null;
			}
		}
		return compList;
	}

	/**
	 * Method is used to get custom template info for given list of devices. This info is applicable only for trace
	 * collection feature.
	 * 
	 * It calls getCustomTemplateTraceComponents(String, JDialog) for retrieving each node data.
	 * 
	 * @param nodeNameList
	 * @return
	 */
	public Map<String, List<DPTraceComponent>> getCustomTemplateTraceComponents(final List<String> nodeNameList)
			throws UIException {
		ProgressDialog pDlg = null;

		if (nodeNameList == null)
			return new HashMap<String, List<DPTraceComponent>>(0);

		// With several nodes the bar counts nodes (0..n); with one node it runs on a 60-step timer
		// like the single-node path.
		if (nodeNameList.size() > 1) {
			pDlg = new ProgressDialog(mainDialog, 0, nodeNameList.size(),
					"Validating nodes", "Validating nodes", "Validating Nodes");
		} else {

			pDlg = new ProgressDialog(mainDialog, 0, 60, "Validating node",
					"Validating node", "Validating Node");
		}

		final ProgressDialog pDlg1 = pDlg;

		final List<String> nodeNameList1 = nodeNameList;

		// Results are collected here and returned only after the dialog closes. Nodes that failed
		// are left out of this map.
		final Map<String, List<DPTraceComponent>> retVal = new HashMap<String, List<DPTraceComponent>>(nodeNameList1
				.size());

		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {

			@Override
			public Map<String, List<DPTraceComponent>> doInBackground() {

				pDlg1.setVisible(true);
				pDlg1.setCloseButtonVisible(false);

				boolean singleNode = false;
				int counter = 1;
				if (nodeNameList1.size() > 1) {
					pDlg1.setAutoProgressIncrement(false);

				} else {
					pDlg1.setAutoProgressIncrement(true);
					pDlg1.setProgressMessage("Node 1 of 1 - " + nodeNameList1.get(0));
					pDlg1.starttimer();
					singleNode = true;
				}

				for (String nodeName : nodeNameList1) {
					if (!singleNode) {
						// The bar shows how many nodes are complete before this one: node 1 of 3
						// shows 0, node 3 shows 2.
						pDlg1.setProgress(counter - 1);
						pDlg1.setProgressMessage("Node " + counter + " of " + nodeNameList1.size() + " - " + nodeName);
					}

					try {
						// A null dialog makes the per-node fetch run without opening its own
						// nested progress dialog.
						List<DPTraceComponent> modifiedTraceComponents = getCustomTemplateTraceComponents(nodeName,
								null);
						retVal.put(nodeName, modifiedTraceComponents);
						// A copy of the successful results is also kept here, so a caller that
						// catches the UIException can still use them.
						templatePopulatedData.put(nodeName, modifiedTraceComponents);
						counter++;

					} catch (Exception e) {
						log.severe("getCustomTemplateTraceComponents(): " + e);
						counter++;

					}
				}

				return retVal;
			}

			@Override
			protected void done() {
				try {
					pDlg1.stoptimer();
					pDlg1.setVisible(false);
					pDlg1.dispose();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		worker.execute();
		pDlg.showDialog();

		if (pDlg.getCloseButton().isVisible()) {
			pDlg.setVisible(false);
			pDlg.dispose();
		}

		// Any recorded failure raises UIException after the whole batch. That includes failures
		// left from earlier calls that were never cleared, and the partial results are then not
		// returned.
		if (exceptionMap.size() > 0) {
			throw new UIException(exceptionMap);

		}

		return retVal;
	}

	/**
	 * Method is used to apply predefined template to default list of device components.
	 * 
	 * @param componentList
	 *            --- List<DPTraceComponent> -- default list of device components.
	 * @param productType
	 */
	private void applyTemplate(List<DPTraceComponent> componentList, ProductType productType) throws Exception {

		if (componentList == null || componentList.size() == 0)
			return;

		Map<ProductType, List<DPTemplateComponent>> templateData = templateSelectionPanel.getSelectedTemplateData();

		if (templateData == null || templateData.size() == 0)
			return;

		List<DPTemplateComponent> templComponentList = templateData.get(productType);

		if (templComponentList == null || templComponentList.size() == 0)
			return;

		// Components are matched to template entries by device component type. If two components
		// share a type, only the last one is updated.
		Map<String, DPTraceComponent> traceComponentMap = new HashMap<String, DPTraceComponent>(componentList.size());

		for (DPTraceComponent traceComp : componentList) {
			traceComponentMap.put(traceComp.getDeviceComponent().getType(), traceComp);

		}

		DPTraceComponent traceCompFromMap = null;
		for (DPTemplateComponent templComp : templComponentList) {
			// The template's component path is looked up against component types, not paths.
			// Template entries with no matching type are ignored.
			traceCompFromMap = traceComponentMap.get(templComp.getComponentPath());
			if (traceCompFromMap != null) {
				traceCompFromMap.setTraceCollectionSelected(templComp.isCollectable());
				traceCompFromMap.setNewTraceLevel(templComp.getTraceLevel());

			}
		}

	}

	/**
	 * Copies the collection selection and new trace level of the cloned component selections onto the components of
	 * the same type.
	 */

	private void matchCompSelections(List<DPTraceComponent> componentList, List<DPTraceComponent> clonedCompSelections) {

		if (componentList == null || componentList.size() == 0)
			return;

		if (clonedCompSelections == null || clonedCompSelections.size() == 0)
			return;

		// As in applyTemplate, matching is by type, and a later component of the same type hides
		// an earlier one.
		Map<String, DPTraceComponent> traceComponentMap = new HashMap<String, DPTraceComponent>(componentList.size());

		for (DPTraceComponent traceComp : componentList) {
			traceComponentMap.put(traceComp.getDeviceComponent().getType(), traceComp);

		}

		DPTraceComponent traceCompFromMap = null;
		for (DPTraceComponent supersetComp : clonedCompSelections) {
			traceCompFromMap = traceComponentMap.get(supersetComp.getDeviceComponent().getType());

			if (traceCompFromMap != null) {
				traceCompFromMap.setTraceCollectionSelected(supersetComp.isTraceCollectionSelected());
				traceCompFromMap.setNewTraceLevel(supersetComp.getNewTraceLevel());

			}
		}

	}

	/**
	 * framework to store data changes made via UI (trace setting &amp trace collection.
	 * 
	 * @param modifiedData
	 */
	public void updateCommonDataStore(Map<String, List<DPTraceComponent>> modifiedData) {

		if (modifiedData == null || modifiedData.size() == 0)
			return;

		for (String nodeName : modifiedData.keySet()) {

			// The incoming lists are cloned, so later UI edits do not reach the store.
			List<DPTraceComponent> replaceValue = cloneList(modifiedData.get(nodeName));
			List<DPTraceComponent> removedValue = commonDataStore.get(nodeName);
			if (removedValue != null) {
				// The old list is cleared before it is replaced. Anyone still holding a reference
				// to it will see it empty.
				removedValue.clear();
				removedValue = null;
			}
			commonDataStore.put(nodeName, replaceValue);

		}
	}

	/**
	 * Method is used access to the common data store component. Method takes care of updating the data store so that
	 * all the nodes in the selection are in the store.
	 * 
	 * @return
	 */
	public Map<String, List<DPTraceComponent>> getCommonDataStore() throws UIException {

		// A selected template takes priority. Nodes with no stored data are then filled from the
		// template. The obsolete-selection check and the cloned selections are not consulted on
		// this path.
		if (templateSelectionPanel.getSelectedTemplateName() != null)
			updateDataStoreForUnmodifiedNode();
		else if (isDataStoreObsolete())
			initialize();
		else if (clonedJobsCompSelections != null && clonedJobsCompSelections.size() > 0)
			saveClonedSelections();
		return commonDataStore;

	}

	/**
	 * method saves cloned selections to commondatastore. Used in the case when component selections are cloned .
	 */
	private void saveClonedSelections() {

		if (clonedJobsCompSelections == null || clonedJobsCompSelections.size() == 0)
			return;
		for (String nodeName : clonedJobsCompSelections.keySet()) {
			// Cloned selections only fill in nodes that have no entry yet; UI changes already
			// stored are kept. The cloned lists are stored by reference, without copying.
			if (!commonDataStore.containsKey(nodeName))
				commonDataStore.put(nodeName, clonedJobsCompSelections.get(nodeName));
		}

	}

	/**
	 * This API is used by trace collection to get data for modifying nodes in a scheduler (mod trace).
	 * 
	 * @return
	 */
	public Map<String, List<DPTraceComponent>> getCommonDataStoreForModNodes() {
		return commonDataStore;
	}

	public Map<String, Exception> getExceptionMap() {
		return exceptionMap;
	}

	/**
	 * Method encapsulates logic to return true, all selected nodes failed to lookup template.
	 * 
	 * @return true, if unmodified node count is same as nodeCount.
	 */
	public boolean allNodesFailed() {
		// get node count.
		int nodeCount = 0;
		List<String> tNodeNameList = getNodeNameList();
		if (tNodeNameList != null) {
			nodeCount = tNodeNameList.size();
		}
		// get unmodified count.
		int unModNodeCount = exceptionMap.keySet().size();

		// Returns false when there are no selected nodes, even if errors were recorded. Errors
		// recorded for nodes outside the selection still count, so the total can match by
		// coincidence.
		return (nodeCount != 0 && nodeCount == unModNodeCount);
	}

	/**
	 * This method convinently tests, if there are no trace components affected by trace set/collect operation. Typically
	 * this situation requires a user alert.
	 * 
	 * @return
	 */
	public boolean noComponentsAffected() {
		boolean tStatus = true;
		if (isDataStoreObsolete())
			initialize();

		if (commonDataStore != null) {
			for (String nodeName : commonDataStore.keySet()) {

				List<DPTraceComponent> componentList = commonDataStore.get(nodeName);
				if ((componentList != null && componentList.size() > 0)) {
					tStatus = false;
					break;
				}
			}
		}

		// Pending cloned-job selections count as affected components even when the store is empty.
		if (tStatus && clonedJobsCompSelections != null && clonedJobsCompSelections.size() > 0)
			tStatus = false;
		return tStatus;

	}

	/**
	 * Utility method to convert a map<String,List<DPTraceComponent>> to Map<String,List<DeviceComponent>>.
	 * 
	 * @param nodeComponentMap
	 * @return
	 */
	public static Map<String, List<DeviceComponent>> toDeviceComponentType(
			Map<String, List<DPTraceComponent>> nodeComponentMap) {

		Map<String, List<DeviceComponent>> newMap = new HashMap<String, List<DeviceComponent>>(0);

		// Nodes whose list is null or empty are left out of the result map.
		if (nodeComponentMap == null || nodeComponentMap.size() == 0)
			return newMap;
		Set<String> nodeSet = nodeComponentMap.keySet();
		if (nodeSet == null || nodeSet.size() == 0)
			return newMap;

		for (String nodeName : nodeSet) {
			List<DeviceComponent> compList = toDeviceComponentList(nodeComponentMap.get(nodeName));
			if (compList != null && compList.size() > 0)
				newMap.put(nodeName, compList);
		}

		return newMap;

	}

	/**
	 * Utility method to convert a map<String,List<DPTraceComponent>> to Map<String,List<ComponentTraceLevel>>.
	 * 
	 * @param nodeComponentMap
	 * @return
	 */
	public static Map<String, List<ComponentTraceLevel>> toComponentTraceLevelType(
			Map<String, List<DPTraceComponent>> nodeComponentMap) {

		Map<String, List<ComponentTraceLevel>> newMap = new HashMap<String, List<ComponentTraceLevel>>(0);

		if (nodeComponentMap == null || nodeComponentMap.size() == 0)
			return newMap;
		Set<String> nodeSet = nodeComponentMap.keySet();
		if (nodeSet == null || nodeSet.size() == 0)
			return newMap;

		for (String nodeName : nodeSet) {
			List<ComponentTraceLevel> componentTraceLevelList = toComponentTraceLevelList(nodeComponentMap
					.get(nodeName));
			if (componentTraceLevelList != null && componentTraceLevelList.size() > 0)
				newMap.put(nodeName, componentTraceLevelList);
		}

		return newMap;

	}

	/**
	 * Utility method to convert List<DPTraceComponent> to List<DeviceComponent>.
	 * 
	 * @param uiComponentList
	 * @return
	 */
	public static List<DeviceComponent> toDeviceComponentList(List<DPTraceComponent> uiComponentList) {
		if (uiComponentList == null)
			return null;
		List<DeviceComponent> deviceComponentList = new ArrayList<DeviceComponent>(uiComponentList.size());
		for (DPTraceComponent uiComp : uiComponentList) {
			deviceComponentList.add(uiComp.getDeviceComponent());
		}
		return deviceComponentList;

	}

	/**
	 * Utility method to convert List<DPTraceComponent> to List<ComponentTraceLevel>.
	 * 
	 * @param uiComponentList
	 * @return
	 */
	public static List<ComponentTraceLevel> toComponentTraceLevelList(List<DPTraceComponent> uiComponentList) {
		if (uiComponentList == null)
			return null;
		List<ComponentTraceLevel> componentTraceLevelList = new ArrayList<ComponentTraceLevel>(uiComponentList.size());
		for (DPTraceComponent uiComp : uiComponentList) {
			// Components that were never given a trace level add a null entry to the list.
			componentTraceLevelList.add(uiComp.getComponentTraceLevel());
		}
		return componentTraceLevelList;

	}

	/**
	 * API to get the current DPDialog.Feature.
	 * 
	 * @return
	 */
	public DPDialog.Feature getCurrentFeature() {
		return currentFeature;
	}

	/**
	 * This method is used to check the data store for any unmodified nodes (nodes that have no trace customization
	 * info. In case there are any such nodes, they will be added to data store.
	 * 
	 * In addition to this, the method will call getModifiedTraceComponents to remove any non-modified components.
	 * 
	 */

	private void updateDataStoreForUnmodifiedNode() throws UIException {
		// get list of selected nodes.
		List<String> modifiedNodes = getNodeNameList();
		// get list of unmodifiednodes.
		List<String> unModifiedNodes = new ArrayList<String>(0);

		// Nodes that already have stored data are not fetched again; only the missing ones are
		// sent to the template fetch.
		for (String nodeName : modifiedNodes) {
			if (commonDataStore.get(nodeName) == null)
				unModifiedNodes.add(nodeName);
		}

		Map<String, List<DPTraceComponent>> modifiedTraceMap = null;
		try {
			modifiedTraceMap = getCustomTemplateTraceComponents(unModifiedNodes);
		} catch (UIException ui) {
			ui.getMessage();
			modifiedTraceMap = this.templatePopulatedData;
		}

		// Only components that are selected for collection or have a new level are stored. A node
		// with none of these gets no entry, so it is looked up again next time.
		modifiedTraceMap = getModifiedTraceComponents(modifiedTraceMap);

		commonDataStore.putAll(modifiedTraceMap);

	}

	/**
	 * removes any components that are neither selected for collection nor have a new trace level.
	 * 
	 * @param origMap
	 * @return
	 */
	public Map<String, List<DPTraceComponent>> getModifiedTraceComponents(Map<String, List<DPTraceComponent>> origMap) {

		// Components are copied by reference, not cloned, so the result shares objects with
		// origMap. A null origMap throws NullPointerException.
		Map<String, List<DPTraceComponent>> modifiedTraceMap = new HashMap<String, List<DPTraceComponent>>(0);
		List<DPTraceComponent> compList = null;
		List<DPTraceComponent> newList = null;
		Set<String> keySet = origMap.keySet();

		if (keySet == null || keySet.size() == 0)
			return modifiedTraceMap;

		for (String nodeName : keySet) {
			newList = new ArrayList<DPTraceComponent>(0);
			compList = origMap.get(nodeName);

			if (compList == null)
				continue;

			for (DPTraceComponent comp : compList) {
				if (comp.isTraceCollectionSelected() || comp.getNewTraceLevel() != null) {
					newList.add(comp);
				}
			}

			if (newList.size() > 0)
				modifiedTraceMap.put(nodeName, newList);

		}

		return modifiedTraceMap;
	}

	/**
	 * deep clone a list of DPTraceComponent objects.
	 * 
	 * @param origList
	 * @return
	 */
	private List<DPTraceComponent> cloneList(List<DPTraceComponent> origList) {

		List<DPTraceComponent> newList = null;
		try {
			if (origList != null) {
				newList = new ArrayList<DPTraceComponent>(origList.size());

				for (DPTraceComponent origComp : origList) {
					newList.add(origComp.clone());
				}

			}
		} catch (CloneNotSupportedException ce) {
			log.throwing(this.getClass().getName(), "cloneList()", ce);
			if (newList != null)
				newList.clear();
		}

		return newList;

	}

	/**
	 * method to clear exising data store information.
	 * 
	 */
	private void initialize() {

		// Clears every per-selection cache except baselineData and nodeToProductTypeMap. Those
		// hold device data that does not depend on the selection. It then records the current
		// selection so that isDataStoreObsolete returns false afterwards.
		if (commonDataStore != null)
			commonDataStore.clear();
		if (customTemplateDataStore != null)
			customTemplateDataStore.clear();
		if (nodeToTableModelMap != null)
			nodeToTableModelMap.clear();
		if (exceptionMap != null)
			exceptionMap.clear();
		if (templatePopulatedData != null)
			templatePopulatedData.clear();
		// The list is cleared, and not just dropped, so callers that passed in the map also see it
		// empty.
		if (clonedJobsCompSelections != null) {
			clonedJobsCompSelections.clear();
			clonedJobsCompSelections = null;
		}
		updateSelections();

	}

	/**
	 * method to update current set of node group and template selection .
	 */
	private void updateSelections() {

		currentQueryLevel = nodeGroupSelectionPanel.getQueryLevel();
		// Only the field for the current query level is updated; the other keeps its last value
		// until that level is used again.
		if (currentQueryLevel == QUERY_LEVEL.GROUP)
			currDpgroup = nodeGroupSelectionPanel.getSelectedGroup();
		else
			currDpdevice = nodeGroupSelectionPanel.getSelectedNode();

		currTemplate = templateSelectionPanel.getSelectedTemplateName();

	}

	/**
	 * Method returns true if data store is obsolete because of user changing selection in nodegroup or template panel.
	 * 
	 * @return
	 */
	private boolean isDataStoreObsolete() {

		boolean isObsolete = false;

		Dpgroup tDpGroup = nodeGroupSelectionPanel.getSelectedGroup();
		String tTemplate = templateSelectionPanel.getSelectedTemplateName();
		Dpdevice tDpDevice = nodeGroupSelectionPanel.getSelectedNode();

		// The store is obsolete when the query level changes, when the group or node at the
		// current level changes, or when the template changes. Device and group objects are
		// compared with equals, and null counts as a selection of its own.
		if (currentQueryLevel != nodeGroupSelectionPanel.getQueryLevel())
			isObsolete = true;
		else if (currentQueryLevel == QUERY_LEVEL.GROUP
				&& ((currDpgroup == null && tDpGroup != null) || (currDpgroup != null && !currDpgroup.equals(tDpGroup))))
			isObsolete = true;
		else if (currentQueryLevel == QUERY_LEVEL.NODE
				&& ((currDpdevice == null && tDpDevice != null)
						|| (currDpdevice != null && !currDpdevice.equals(tDpDevice))))
			isObsolete = true;
		else if ((currTemplate == null && tTemplate != null) || (currTemplate != null && !currTemplate
				.equals(tTemplate)))
			isObsolete = true;

		return isObsolete;
	}

	/**
	 * get TableModel from cache.
	 * 
	 * @param deviceName
	 * @return
	 */
	public BaseTraceModel getTableModelFromCache(String deviceName) {

		if (isDataStoreObsolete())
			initialize();
		return nodeToTableModelMap.get(deviceName);

	}

	/**
	 * put tablemodel in the cache.
	 * 
	 * @param deviceName
	 * @param tableModel
	 */
	public void putTableModelInCache(String deviceName, BaseTraceModel tableModel) {
		nodeToTableModelMap.put(deviceName, tableModel);
	}

	/**
	 * clean trace controller cache.
	 * 
	 */
	public void clearCache() {
		nodeToTableModelMap.clear();
		customTemplateDataStore.clear();
		commonDataStore.clear();

	}

	/**
	 * A comparator class to facilitate the sorting of DPTraceComponents based on component name.
	 * 
	 */
	public class ComponentNameComparator implements Comparator<DPTraceComponent> {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(DPTraceComponent comp1, DPTraceComponent comp2) {

			// Paths are lower-cased and then compared with a Collator for the default locale, so
			// the order ignores case. A new Collator is fetched on every compare, and a null path
			// throws NullPointerException in the middle of the sort.
			return Collator.getInstance().compare(comp1.getDeviceComponent().getPath().toLowerCase(),
					comp2.getDeviceComponent().getPath().toLowerCase());

		}

	}

	/**
	 * sets the clonedJobsCompSelections . This is typically done in case of the trace collection mode , when the system
	 * gets the component selection information from the json file (from the get job).
	 * 
	 * @param clonedJobsCompSelections
	 */
	public void setClonedJobsCompSelections(Map<String, List<DPTraceComponent>> clonedJobsCompSelections) {
		// updateSelections is called so that these selections are not lost. Without it, the next
		// obsolete check could call initialize, which would wipe them.
		this.clonedJobsCompSelections = clonedJobsCompSelections;
		updateSelections();
	}

	/**
	 * This dialog becomes the default owner of the single-node progress dialog that the
	 * one-argument getCustomTemplateTraceComponents opens.
	 */
	public void setParentOfCustomizeProgressBar(JDialog parentOfCustomizeProgressBar) {
		this.parentOfCustomizeProgressBar = parentOfCustomizeProgressBar;
	}

}
