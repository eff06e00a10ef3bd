/*
 * Coordinates trace-level reads and writes across several nodes. It hands one task per node to the
 * system thread pool and then blocks on each result. The constructor turns the caller's per-node
 * DPTraceComponent selections into ComponentTraceLevel lists. getCurrentTraceLevelsFromDevice uses
 * only the node names of that stored map to launch GetTraceLevelsTask instances, while
 * setTraceLevels takes its own map and launches SetTraceLevelsTask instances. The job methods read
 * a scheduled job's saved selections from DPObjectCache and write job configs back to it.
 */
package com.cisco.serviceability.diagportal.controller.trace;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.common.threadpool.ThreadManagerFactory;
import com.cisco.serviceability.diagportal.deviceservices.ComponentTraceLevel;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.job.JobConfig;
import com.cisco.serviceability.diagportal.ui.job.JobManager;
import com.cisco.serviceability.diagportal.ui.job.SchedTraceSetAndColJobConfig;
import com.cisco.serviceability.diagportal.ui.trace.DPTraceComponent;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.soap.DPService.Dpjob;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public class TraceLevelsController implements CancellableTask {

  private Logger log = null;
  private List<SetTraceLevelsTask> setTraceLevelsTaskList = null;
  private Map<String, List<ComponentTraceLevel>> devNameToCompTraceLvlListMap; // used by get current trace levels 
  private JDPResultsPanel statusPanel = null;
  private List<FutureTask<Boolean>> dlThreadTodlFutureTaskList;

  
  private int numberOfDevices = 0;
  private Dpjob dpjob = null;

  /**
   * getCurrentLvl decides whether the stored lists hold each component's existing trace level or a
   * copy carrying the newly chosen level, as done in toComponentTraceLevelList.
   */
  public TraceLevelsController (Map<String, List<DPTraceComponent>> nodeToSelectedTraceLVLsMap, boolean getCurrentLvl) throws DataValidationException {
    this.log = DPLogger.getLogger();

    // Convert the node map into type Map<String, List<ComponentTraceLevel>>
    devNameToCompTraceLvlListMap = toComponentTraceLevelType(nodeToSelectedTraceLVLsMap, getCurrentLvl);
    // The task list is created empty and filled by setTraceLevels, which also hands each new task
    // the status panel, so numberOfDevices is 0 here.
    setTraceLevelsTaskList = new ArrayList<SetTraceLevelsTask>(0);

    numberOfDevices = setTraceLevelsTaskList.size();
    dlThreadTodlFutureTaskList = new ArrayList<FutureTask<Boolean>>(numberOfDevices);

  }

  /**
   * Each call appends its tasks to setTraceLevelsTaskList, so tasks from earlier calls stay there
   * and also receive any panel passed to setStatusPanel later.
   */
  public void setTraceLevels(Map<String, List<ComponentTraceLevel>> devNameToCompTraceLvlListMap )throws Exception {

    // create one task per device, submit it and keep its FutureTask
    Iterator<String> keySet = devNameToCompTraceLvlListMap.keySet().iterator();
    //Get reference to Thread Pool so that we can use it to invoke the threads   
    ThreadPoolExecutor tpe = ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool();
    FutureTask<Boolean> stlFutureTask = null;
    Map<String, FutureTask<Boolean>> nodeToTaskMap = new HashMap<String, FutureTask<Boolean>>(0);

    while(keySet.hasNext()) {
      String devName = keySet.next().toString();
      List<ComponentTraceLevel> compTraceLevelsList = devNameToCompTraceLvlListMap.get(devName);
      
       SetTraceLevelsTask setTraceLvlTask = new SetTraceLevelsTask(this, devName, compTraceLevelsList);

       setTraceLevelsTaskList.add(setTraceLvlTask);
       if (statusPanel != null) {
         setTraceLvlTask.setStatusPanel(statusPanel);
       }
       stlFutureTask = new FutureTask<Boolean>(setTraceLvlTask);
       nodeToTaskMap.put(devName,stlFutureTask);
       // All tasks are submitted before any get is called, so nodes are handled concurrently;
       // calling get inside this loop would make the nodes run one after another.
       tpe.submit(stlFutureTask);

    }  // end while
    
    // Waits on the nodes in HashMap order. The first get that throws stops the wait and its
    // exception is rethrown; an ExecutionException carries the task's own exception as its cause.
    // Tasks already submitted keep running in the pool.
    for (Object devNm: nodeToTaskMap.keySet()) {
      FutureTask<Boolean> ft = nodeToTaskMap.get(devNm.toString());
      try {
        ft.get();
      } catch (InterruptedException e) {
        log.severe("InterruptedException getting Task results" + e.toString());
        throw e;
      } catch (ExecutionException ee ){
        log.severe("ExecutionException getting Task results" + ee.toString());
        throw ee;
      }
    }
  }  // end setTraceLevels 

  /**
   * Only the keys of the constructor's map are read, so the result has one entry per node given at
   * construction. A node whose task returned null is mapped to null. The first task failure
   * surfaces from get and aborts the collection.
   */
  public Map<String, List<ComponentTraceLevel>> getCurrentTraceLevelsFromDevice() throws Exception {
    Iterator<String> keySet = devNameToCompTraceLvlListMap.keySet().iterator();
    Map<String, List<ComponentTraceLevel>> devCL = new HashMap<String, List<ComponentTraceLevel>>();

    // Create instance of GetTraceLevels to fetch current trace levels from device

    ThreadPoolExecutor tpe = ThreadManagerFactory.getThreadPoolManager().getSystemThreadPool();

    FutureTask<List<ComponentTraceLevel>> fTask = null;  // returns List<ComponentTraceLevel>

    List<GetTraceLevelsTask> gtlTaskList = new ArrayList<GetTraceLevelsTask>(0);
    Map<String, FutureTask<List<ComponentTraceLevel>>> nodeToTaskMap = new HashMap<String, FutureTask<List<ComponentTraceLevel>>>(0);

    while (keySet.hasNext()) {

      String devName = keySet.next().toString();

      GetTraceLevelsTask gtl = new GetTraceLevelsTask(this, devName);

      gtlTaskList.add(gtl); // add tasks to a list
      fTask = new FutureTask<List<ComponentTraceLevel>>(gtl);
      nodeToTaskMap.put(devName,fTask); // Map corresponding Task to Device name
      tpe.submit(fTask);
    }  // each Task of type callable returns a list of traceLevels for a given device 

for (Object devName: nodeToTaskMap.keySet()) {
      // Create Map of devName and its corresponding List of trace Levels 
      FutureTask<List<ComponentTraceLevel>> ff = nodeToTaskMap.get(devName.toString());
      // get blocks per node, but since every task was submitted first, the total wait is set by
      // the slowest node rather than the sum of all nodes.
      devCL.put(devName.toString(),ff.get()); 
    }

   return devCL;
  
}
  
@Override
public void cancel() {
  
}

@Override
public boolean isCancelled() {
  return false;
}

/**
 * The panel is stored for tasks that setTraceLevels creates later, and it is also attached to
 * every task already created, which may already be running.
 */
public void setStatusPanel(JDPResultsPanel statusPanel) {
    if (setTraceLevelsTaskList == null) {
        return ;
    }
    this.statusPanel = statusPanel;
    // loop through the task list and attach the results panel to each set trace levels task
    for (SetTraceLevelsTask task : setTraceLevelsTaskList) {
        task.setStatusPanel(statusPanel);
    }  
}

/**
 * Finds the first locally stored job whose name equals the argument's name, not the dpjob field,
 * and converts that job's saved node map with getCurrentLvls true. The result therefore carries
 * the stored trace levels; it is null when no job matches.
 */
public Map<String, List<ComponentTraceLevel>> getJobsCurrentTraceLevels(Dpjob dpjob) throws Exception {
  Map<String, List<ComponentTraceLevel>> jobCurTraceLvls = null;
  List<JobConfig> schedTrLvlJobConfigs = null;
  try {
    schedTrLvlJobConfigs = DPObjectCache.getLocalJobs(JobManager.STR_LOCAL_MACADDR);
  } catch (Exception e) {
    log.severe("Error retrieving Local Jobs" + e.toString());
    throw e;
  }
  
  System.out.println("##### getJobsCurrentTraceLevels:jobList is: ####" + schedTrLvlJobConfigs);
  SchedTraceSetAndColJobConfig trLvlJob = null;
  
  for (int i = 0; i < schedTrLvlJobConfigs.size(); i++) {

      // get all jobs for local node and get the jobs that has the
      // same jobName
    Dpjob dj = schedTrLvlJobConfigs.get(i).getDpJob();
    System.out.println("########getJobsCurrentTraceLevels():Job Name is:" + dpjob.getName());
    log.info("########getJobsCurrentTraceLevels():Job Name is:" + dpjob.getName());
    if (dj.getName().equals(dpjob.getName())) {
        log.info("getJobsCurrentTraceLevels():Match found in db:" + dpjob.getName());
        // A matching job must be a SchedTraceSetAndColJobConfig, otherwise this cast throws
        // ClassCastException.
        trLvlJob = ((SchedTraceSetAndColJobConfig)schedTrLvlJobConfigs.get(i));
        break; // break out of the loop
    }
  }
  
  if (trLvlJob != null) {
      jobCurTraceLvls = toComponentTraceLevelType(trLvlJob.getNodeDPTraceCompMap(), true);
  } else {
    log.info("getJobsCurrentTraceLevels(): No match in db found for job name:" + dpjob.getName());
  }
  
  return jobCurTraceLvls;
  }

/**
 * Null or empty input gives an empty map, never null. Nodes whose list is null are left out rather
 * than mapped to null; for example, {A: list, B: null} becomes {A: converted list}.
 */
public Map<String, List<ComponentTraceLevel>> toComponentTraceLevelType(Map<String, List<DPTraceComponent>> dpTraceCompMap, boolean getCurrentLvls) {
  
  Map<String, List<ComponentTraceLevel>> retMap = new HashMap<String, List<ComponentTraceLevel>>(0);
  
  if ((dpTraceCompMap == null) || (dpTraceCompMap.size() ==0)) {
    return retMap;
  }

  Set<String> keys = dpTraceCompMap.keySet();
  if ( keys != null && keys.size() != 0) {
    // iterate through keyset to get 
    // List<DPTraceComponent>
    String node;

    for (Iterator<String> it = keys.iterator();it.hasNext();) {
      node = it.next();
      List<ComponentTraceLevel> compLvlList = toComponentTraceLevelList(dpTraceCompMap.get(node), getCurrentLvls);
      if (compLvlList != null) {
        retMap.put(node, compLvlList);
      }
    }
  }
  return retMap;
}

/**
 * Skips components that are not settable, that have no current ComponentTraceLevel, or whose new
 * level prints as "No Change". For example, three settable components with current levels, one of
 * them marked "No Change", yield a two-element list. A null input list returns null, which
 * toComponentTraceLevelType uses to drop the node.
 */
public List<ComponentTraceLevel> toComponentTraceLevelList(List<DPTraceComponent>dpTraceCompList, boolean getCurrentLvl) {
  
  if (dpTraceCompList == null) {
    return null;
  }
  
  List<ComponentTraceLevel> compTraceLevelList = new ArrayList<ComponentTraceLevel>(dpTraceCompList.size()); 
  Constants.TraceLevels newTrLevel = null;
  for (DPTraceComponent dpTraceComp : dpTraceCompList) {
    if (dpTraceComp.getDeviceComponent().isSettable()) {
      newTrLevel = dpTraceComp.getNewTraceLevel();
      // The null check comes first, so for a component without a current level the new level's
      // toString is never evaluated.
      if (dpTraceComp.getComponentTraceLevel()  == null || newTrLevel.toString().trim().equals("No Change")) {
        continue;
      }
      // True adds the component's existing ComponentTraceLevel object itself. False builds a new
      // one that keeps its path, cookie, description and web protocol but carries the newly
      // selected level.
      if (getCurrentLvl == true) {
        compTraceLevelList.add(dpTraceComp.getComponentTraceLevel());
      } else {
        ComponentTraceLevel tmp = dpTraceComp.getComponentTraceLevel();
        
        compTraceLevelList.add(ComponentTraceLevel.Factory.newInstance(tmp.getPath(),
            dpTraceComp.getNewTraceLevel(),
            tmp.getCookie(),
            tmp.getTraceLevelDescription(),
            tmp.getWebProtocol()));
      }
    } 
  }
  
  return compTraceLevelList;
  }

public void setDpjob(Dpjob dpjob) {
  this.dpjob = dpjob;
  
}

/**
 * Writes the given job config back through DPObjectCache. In this class it is the only method that
 * stores job configs.
 */
public void saveJobsCurrentTraceLevels(JobConfig jobConfig) throws Exception {
  
  DPObjectCache.updateJobConfig(jobConfig);
}

}
