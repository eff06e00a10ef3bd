package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.soap2.perfport.CounterInfoType;
import com.cisco.ccm.serviceability.soap2.perfport.CounterNameType;
import com.cisco.ccm.serviceability.soap2.perfport.CounterType;
import com.cisco.ccm.serviceability.soap2.perfport.PerfmonServiceStub;
import com.cisco.ccm.serviceability.soap2.perfport.RequestArrayOfCounterType;
import com.cisco.ccm.serviceability.soap2.perfport.SessionHandleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

/**
 * CupSumPoller contains a list of CUP servers and their respective
 * query handles, and polls each of them for counter data.
 * Acts as the subject for the CupObserver charts
 */
public class CupSumPoller extends CounterPoller implements CupSubject {
    /**
     * The log name is shared with the other IM and Presence plugin classes, so all their output
     * goes to one log.
     */
    private static Logger Log = RTMTPluginUtils.getLogger(CupUtils.CUP_LOG_NAME);

    // Static consts
    private static final int pollingRate = CupUtils.POLLING_RATE;
    
    //List of Observers(CupSumDynamicCharts) to notify when we get a
    //reply from server
    private List<CupObserver> observers = new ArrayList<CupObserver>();
    
    //Hashtable maps our "group\counter" name to the observer
    //that displays the returned data for that counter
    private Map<String, CupObserver> m = 
        new HashMap<String, CupObserver>();
    
    /**
     * Cons sets up the poller with the CUP polling rate
     */
    public CupSumPoller() {
        super(CupUtils.POLLING_RATE);
        Log.info("CupSumPoller const");
    }
    
    @Override
    public void start() {
        beginServerComm();
    }
    
    /**
     * Log stack trace into string buffer for output to plugin log
     * @param e - exception thrown
     */
    private void printStackTrace(Exception e) {
        StackTraceElement[] st = e.getStackTrace();
        StringBuffer strb = new StringBuffer(200);
        for (StackTraceElement ste : st) {
            strb.append(ste.toString());
            strb.append("\n");
        }
        Log.severe(strb.toString());
    }
    
    public boolean addCounter(CupSumPollerServer server) {
        Log.info("Entering CupSumPoller:addCounter");
        RequestArrayOfCounterType arr = new RequestArrayOfCounterType();
        
        try {
            PerfmonServiceStub serverBinding =
                server.getBindingStub();
            SessionHandleType queryHandle =
                server.getQueryHandle();
            
            // An inactive server is skipped and still counts as success, so the caller does not
            // treat it as a failure.
            if (!server.isServerActive()) {
                return true;
            }

            // Add one counter per observer
            for (CupObserver obs : observers) {
            	CupCounter cnt = obs.getCounter();
            
            	CounterNameType counterName = new CounterNameType();
            	counterName.setString(
            			cnt.buildCntQuery(server.getHostName()));
            	CounterType counter = new CounterType();
            	counter.setName(counterName);
                Log.info("Setup Counter=" + counter.getName());
                arr.addCounter(counter);
            }
                
             Log.info("The QueryHandle Value is " + queryHandle.getString());
             try {
                 serverBinding.perfmonAddCounter(queryHandle, arr);
             } catch (AxisFault afe) {
                 Log.severe("CupSumPoller:addCounter Axis2 Exception:" 
                    + afe.toString());
                 Log.severe("Could not add counters to server=" 
                    + server.getHostName());
                 // A server whose counters could not be added is marked inactive, and poll then
                 // fills its column with dummy values.
                 server.setServerActive(false);
                 return false;
             }
             return true;
        } catch (Exception e) {
            Log.severe("CupSumPoller:addCounter Exception:" + e.toString());
            printStackTrace(e);
            return false;
        }
    }
    
    /**
     * Poll loops through list of servers, collects their session data
     * and hands each counter's values to the matching observer
     */
    @Override
    public void poll() {
        Log.info("Inside CupSumPoller:poll()");
        // A server that fails is not dropped. Its column still gets a value every poll, so rows
        // keep one entry per server.
        connectServers();
        
        if (servers.isEmpty()) {
            Log.warning("No active servers");
            return;
        }
        
        try {
            Log.info("Reading Cup Summary data...");
            
            ArrayList<CounterInfoType[]> names = new ArrayList<CounterInfoType[]>();
            //TODO: Should we check for only ACTIVE_CUP nodes?    
            for (CupSumPollerServer server : servers) {
                if (server.isServerActive()) {
                    PerfmonServiceStub serverBinding = 
                        server.getBindingStub();
                    SessionHandleType queryHandle = 
                        server.getQueryHandle();
                    CounterInfoType[] counterData = null;

                    try {
                        counterData = 
                            serverBinding.perfmonCollectSessionData(queryHandle);
                        names.add(counterData);
                    }
                    catch (AxisFault rem) {
                        Log.severe("RemoteException occurred in poller thread: " + rem);
                        printStackTrace(rem);
                        server.setServerActive(false);
                    }
                }
                else {
                    Log.warning("adding dummy CounterInfoType[]"); 
                    // The filler keeps the column count steady. It has only six entries, so this
                    // works only while there are six observers or fewer.
                    names.add(dummyArray());
                    
                }
            }
            if (names.isEmpty()) {
                Log.warning("collect session data returned null");
            }
            else {
                /* Outer loop is pulling out each counter from all 
                 * the servers.  For each iteration of this loop, we 
                 * build up a vector containing each servers update for this
                 * particular counter
                 */
                for (int i = 0; i < observers.size(); i++) {
                    Vector<Long> cData = new Vector<Long>(); 
                    String cntName = null;
                    //Inner loop is stepping thru server array getting the counter from each
                    //server
                    for (CounterInfoType[] ct : names) {
                        Log.info("checking data");

                        /* for this X'th counter, store all the servers data 
                         * into our 'cData' array 
                         */
                        cData.addElement(ct[i].getValue());
                        Log.info("adding data= " + ct[i].getValue());

                        // Remember the name of a real (non-dummy) counter
                        String curName = ct[i].getName().toString();
                        // Dummy entries carry no path, so the name used for the lookup is taken
                        // from a real server's entry.
                        if (!curName.equalsIgnoreCase("Dummy")) {
                            cntName = curName;
                            Log.info("counterName = " + cntName);
                        }
                    }

                    //Figure out which observer this maps to
                    Log.info("Update the CupCounter with retrieved data");
                    Log.info("Hash Match to:" + cntName); 
                    
                    if (cntName == null) {
                        Log.warning("No real counter name found for this counter");
                        continue;
                    }
                    // The regex "\\\\" splits on a single backslash. For example, "\\host\Cisco
                    // XCP JSM\JsmTotalMessagePackets" gives ["", "", "host", "Cisco XCP JSM",
                    // "JsmTotalMessagePackets"]. Parts 3 and 4 make the same group\counter key
                    // that attachObserver builds.
                    String[] nameParts = cntName.split("\\\\");
                    String checkName = nameParts[3] + "\\" + nameParts[4];
                    Log.info("checkName=" + checkName);
                    if ( m.containsKey(checkName)) {
                            CupObserver obs = 
                                m.get(checkName);
                            Log.info("observer=" + obs);
                            if ( obs != null) {
                                //Now go update the observer
                                obs.update(cData);
                            }
                            else {
                                Log.severe("Uh Oh...no match");
                            }
                        }
                        else {
                        	Log.info("Could not find a match...print keys");
                        	Set<String> keys = m.keySet();
                        	for (String name : keys) {
                        		Log.info("key=" + name);
                        	}
                        }
                    }
                }
        }
        catch (Exception e) {
            //If we get here the timer is not reset
            Log.severe("Exception occurred in poller thread: " + e);
            printStackTrace(e);
            return;
        }
        
        Log.severe("Reset Timer...go again");
        // The timer is restarted only after a full poll with no exception, which is why the return
        // in the catch block above leaves polling stopped.
        if ( !_timer.isRunning()) {
            _timer.start();
        }
    }

    @Override
    public void cleanup() {
        Log.info("Inside CupSumPoller:cleanup()");

        // Only sessions on servers still marked active are closed. If one close throws, the rest
        // of the loop is skipped.
        if (servers.isEmpty()) {
            Log.warning("Cleanup: Failed no servers available");
            return;
        }

        try {
            for (CupSumPollerServer server: servers) {
                if (server.isServerActive()) {
                    PerfmonServiceStub serverBinding = 
                        server.getBindingStub();
                    SessionHandleType queryHandle = 
                        server.getQueryHandle();
                    serverBinding.perfmonCloseSession(queryHandle);
                }
            }
        }
        catch (AxisFault rem) {
            Log.severe("Cleanup:AxisFault : " + rem);
            printStackTrace(rem);
        }
        catch (Exception e) {
            Log.severe("Cleanup:Exception : " + e);
            printStackTrace(e);
        }
    }
    
    /**
     * Create an array of six "throw away" 
     * CounterInfoType entries named "Dummy" with value 0,
     * used as filler for inactive servers.
     * @return CounterInfoType[]
     */
    private CounterInfoType[] dummyArray() {
        CounterInfoType[] data = new CounterInfoType[6];
        
        CounterNameType cName = new CounterNameType();
        cName.setString("Dummy");
        //Filler data objects to pass into UI
        for (int i = 0; i < data.length; i++) {
            CounterInfoType d = new CounterInfoType();
            d.setName(cName);
            d.setValue(0L);
            data[i] = d;
        }
        return data;
    }
    
    /**
     * Attach observer to our main polling functionality...now
     * we can iterate through list notifying each observer of
     * new data availability after our polling request to server
     */
    public void attachObserver( CupObserver obs) {
        Log.info("Inside attachObserver");
        // Observers are added to the list even when their key is already in the map. Such a
        // duplicate still gets a counter in addCounter, but it never receives updates.
        observers.add(obs);
        
        // Set up a hash table mapping our counter name to it's
        // respective observer.  This will make it painless to
        // lookup an entry to update within TableModel after
        // data has been returned from server
        CupCounter cnt = obs.getCounter();
        String key = cnt.getGroup() + "\\" + cnt.getCounter();
        if ( !m.containsKey( key)) {
            m.put(key, obs);
            Log.info("Update Hash with Name:" + key);
            Log.info("  update hash with Observer:" + obs); 
        }
    }
    
    /**
     * Remove the given observer and its hash entry
     */
    public void detachObserver( CupObserver obs) {
        Log.info("Inside detachObserver");
        // Removes only the first matching entry in the list, together with its key. The key is
        // removed even if it was mapped to a different observer with the same counter.
        if ( observers.contains(obs) ) {
            int location = observers.indexOf(obs);
            observers.remove(location);

            // Remove hash reference to observer
            CupCounter cnt = obs.getCounter();
            String key = cnt.getGroup() + "\\" + cnt.getCounter();
            if ( m.containsKey(key) ) {
                m.remove(key);
                Log.info("Remove Hash Key:" + key);
            }
        }
        else {
            Log.warning("Failed to remove Observers.  Not found");
        }
    }
}
