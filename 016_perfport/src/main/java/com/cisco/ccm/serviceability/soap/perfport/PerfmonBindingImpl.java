/*
 * Serves the performance-monitoring SOAP operations by handing each one to a single PerfmonQuery
 * that every instance and request shares. The query is built lazily over a RisBean connected to
 * the local host's address. Each public operation first calls setRisBean, which creates the bean
 * and query once and reports whether they exist; if not, the operation throws an AxisFault.
 * Session operations work on the integer handle returned by openQuery: open, add or remove
 * counters, collect, then close. Query results arrive as Vectors and are copied element by element
 * into the SOAP array types; a null Vector is treated as failure, and the query's error code and
 * message go into the fault.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import com.cisco.ccm.serviceability.perfmon.PerfmonCounter;
import com.cisco.ccm.serviceability.perfmon.PerfmonObject;
import com.cisco.ccm.serviceability.perfmon.PerfmonQuery;
import com.cisco.ccm.serviceability.risbean.RisBean;
import com.cisco.ccm.serviceability.risbean.RisBeanFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.axis.AxisFault;
import org.apache.axis.components.logger.LogFactory;
import org.apache.axis.types.UnsignedInt;
import org.apache.commons.logging.Log;

public class PerfmonBindingImpl implements PerfmonPortType  {
	/**
	 * Static, so every instance and request uses the same query object; it is only assigned inside
	 * setRisBean under the class lock, and the operations read it afterwards without the lock.
	 */
	private static PerfmonQuery perfmonQuery;
	
	/**
	 * Null means either no attempt has been made yet or the last attempt threw; either way the
	 * next setRisBean call tries to create it again.
	 */
	private static RisBean risBean = null;
	
    /**
     * Returns true when the bean already exists or was just created together with its query, and
     * false when creation threw. After a false result the bean is null again, so a later request
     * retries instead of failing permanently.
     */
    private boolean setRisBean() {
      synchronized (PerfmonBindingImpl.class) {

    	boolean success = false;
    	// The null check and the assignments below run under the class lock, so two first calls
    	// arriving at the same time build one bean and query between them.
    	if (risBean == null) {
    		String localhost = "";
    		try {
				// Uses the local host's textual IP address rather than its host name.
				localhost = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e) {
				// the host stays empty if the local address cannot be resolved
			}
    	    try {    	    
        		// The port number is fixed. Any exception from the factory or from the
        		// PerfmonQuery constructor is caught below.
        		risBean = RisBeanFactory.getRisBean(localhost, 2556);
    	    	perfmonQuery = new PerfmonQuery(risBean);
    			success = true;
    		} catch (Exception e) {
    			// Resetting the bean means a failure in either step leaves nothing that the next
    			// call would mistake for a ready bean.
    			risBean = null;
    			e.printStackTrace();
    		}
    	}
    	else {
    		success = true;
    	}

    	return success;
      }
    }
	
    
	/**
     * Open a session to query counter data
     */
    public SessionHandleType perfmonOpenSession() throws RemoteException {
        log.debug("Enter perfmonOpenSession");
        
        // Every public operation starts with this same guard, so none of them touches perfmonQuery
        // before it has been built.
        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        
        SessionHandleType sessionHandleToReturn = new SessionHandleType();

        // The value from openQuery is the handle that clients pass back to add, remove, collect
        // and close.
        sessionHandleToReturn.setValue(perfmonQuery.openQuery());
        return sessionHandleToReturn;
    }

    /**
     * Modify an open session by adding counters
     */
    public void perfmonAddCounter(SessionHandleType sessionHandle, CounterType[] counterType) throws RemoteException {
        log.debug("Enter perfmonAddCounter");
    	String counterNames = new String();
        
        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        
        
        
        // Names are appended in array order to one string, and the whole string goes to
        // addCounters in a single call. An empty array sends an empty string, and a null array or
        // name throws NullPointerException.
        for (int count=0; count<counterType.length; count++) {

            counterNames+=counterType[count].getName().getValue();
    	}
        
        // The error code and message are read from the shared query right after the failing call,
        // so they describe that failure.
        if (perfmonQuery.addCounters(sessionHandle.getValue(), counterNames) != true) {
        	log.error("Error found in Adding counters: Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        	throw new AxisFault("Error found in Adding counters: Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        }
    }

    /**
     * Modify an open session by removing the specified counter
     */
    public void perfmonRemoveCounter(SessionHandleType sessionHandle, CounterType[] counterType) throws RemoteException {
        log.debug("Enter perfmonRemoveCounter");
        boolean retVal;
    	String failString = new String();
        
        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        
        // Each counter is removed with its own call, and a failure does not stop the loop. If the
        // second and fourth of four counters fail, both names and codes end up in failString, and
        // one fault reports them together.
        for (int count=0; count<counterType.length; count++) {
        	retVal = perfmonQuery.removeCounter(sessionHandle.getValue(),counterType[count].getName().getValue());
        		if (retVal != true) {
        			log.error("Error found in Removing counters "+perfmonQuery.getError()+perfmonQuery.getErrMsg());
        			failString+=counterType[count].getName().getValue()+" failed with error "+perfmonQuery.getError();
        		}
    	}
    	// An empty failString means every removal succeeded or the array was empty; only then does
    	// the method return normally.
    	if (failString.length() != 0) {
    		log.error("Error found in Removing these counters "+failString);
    	   	throw new AxisFault("Error found in Removing counters"+failString);
    	}
    }
    
    /*
     * Query all counter data for a session handle
     */
    private static final long INVALID_COUNTER = 2;
    
    public CounterInfoType[] perfmonCollectSessionData(SessionHandleType sessionHandle) 
    	throws AxisFault {
        log.debug("Enter perfmonCollectSessionData");
        Vector v;
        long uiStatus;

        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        
        // A null Vector signals a failed query; an empty Vector is not an error and yields an
        // empty array.
        v = perfmonQuery.query(sessionHandle.getValue());
        if (v == null) {
        	log.error("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
    	   	throw new AxisFault("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        }
        
        String queryName;
        // The array is sized to the Vector and filled with empty objects first, so the loop below
        // only sets fields on existing elements.
        CounterInfoType[] perfmonCounterInfo = new CounterInfoType[v.size()];

        for (int count = 0 ; count<v.size(); count ++) {
            perfmonCounterInfo[count] = new CounterInfoType();
        }

        int count = 0;

        // count follows the Vector's enumeration order, so result positions match the order the
        // query returned.
        for (Enumeration eEle = v.elements(); eEle.hasMoreElements(); ) {
            uiStatus = 0;
            PerfmonCounter perfmonCounter = (PerfmonCounter)eEle.nextElement();

            queryName = perfmonCounter.toQueryName();
            CounterNameType counterTypeName = new CounterNameType(queryName);
            
            perfmonCounterInfo[count].setName(counterTypeName);
            perfmonCounterInfo[count].setValue(perfmonCounter._value);
            // A valid counter reports status 0 here and an invalid one reports 2.
            if (perfmonCounter._isValid == false) {
            	uiStatus = INVALID_COUNTER;
            }         
            perfmonCounterInfo[count].setCStatus(new UnsignedInt(uiStatus));

            count++; 
        }
        return perfmonCounterInfo; 
    }

    /**
     * Close a session
     */
    public void perfmonCloseSession(SessionHandleType sessionHandle) throws RemoteException {
        log.debug("Enter perfmonCloseSession");
        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }

    	// A false result becomes a fault that carries no error code from the query.
    	if (perfmonQuery.closeQuery(sessionHandle.getValue()) != true) {
    		throw new AxisFault("Invalid session handle.");
    	}
    }
    


    /**
     * List instance(s) of an object.
     */
    public InstanceType[] perfmonListInstance(String host, ObjectNameType object) 
    	throws AxisFault {
        log.debug("Enter perfmonListInstance");

        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }

        // The host is passed as received, whereas perfmonListCounter first turns a null host into
        // an empty string.
        Vector v = perfmonQuery.listInstance(host, object.getValue());
        
        if (v == null) {
        	log.error("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
    	   	throw new AxisFault("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        }
        
        InstanceType[] instanceType = new InstanceType[v.size()];
        for (int i = 0 ; i<v.size(); i ++) {
            instanceType[i] = new InstanceType();
        }

        int i = 0;

        // Each instance name is wrapped in an InstanceNameType and set on the element at index i
        // that was created above.
        for (Enumeration eEle = v.elements(); eEle.hasMoreElements(); ) {
            String instance = (String)eEle.nextElement();

            InstanceType instanceTypeToReturn = new InstanceType();
            InstanceNameType instanceNameType = new InstanceNameType();
            
            instanceNameType.setValue(instance);
            
            instanceType[i].setName(instanceNameType);
            i++;
        }

        return instanceType;
    }

    public String perfmonQueryCounterDescription(CounterNameType counterType) 
    	throws RemoteException {
        log.debug("Enter perfmonQueryCounterDescription");

        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        // The description string is returned exactly as the query gives it, without any failure
        // check.
        return perfmonQuery.counterDescription(counterType.getValue());
    }
    
    /**
     * List all objects for the specified host.
     */
    public ObjectInfoType[] perfmonListCounter(String host) 
    	throws AxisFault {
        log.debug("Enter perfmonListCounter");

    	// A null host is replaced by an empty string before it reaches the query.
    	if (host==null) {
    		host = "";
    	}

        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        Vector v = perfmonQuery.listHostCounter(host);
        
        if (v == null) {
        	log.error("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
    	   	throw new AxisFault("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        }
        
        ObjectInfoType[] objectInfoType = new ObjectInfoType[v.size()];
        for (int i = 0 ; i<v.size(); i ++) {
            objectInfoType[i] = new ObjectInfoType();
        }

        int i = 0;

    // each PerfmonObject carries its name, whether it has instances and a Vector of counter name Strings
    for (Enumeration eEle = v.elements(); eEle.hasMoreElements(); ) {
        PerfmonObject perfmonObject = (PerfmonObject)eEle.nextElement();
        // i is incremented within this statement, so i-1 refers to the current object for the rest
        // of the pass.
        objectInfoType[i++].setName(new ObjectNameType(perfmonObject._name));
        objectInfoType[i-1].setMultiInstance(perfmonObject._hasInstances);

        Vector countVector = perfmonObject._counterList;

        // An object with no counters fails the whole call, including any objects already
        // converted.
        if (countVector.size() == 0) {
        	log.error("perfmonCounter._counterList is Empty");
    	   	throw new AxisFault("perfmonCounter._counterList is Empty");
        }
        
        // Counter names are copied in Vector order into fresh CounterType elements, using l as the
        // running index.
        CounterType counterTypes[] = new CounterType[countVector.size()];
        for (int l = 0;l < countVector.size(); l++ ) {
            counterTypes[l] = new CounterType();
        }
        int l = 0;

        for (Enumeration eEle1 = countVector.elements();eEle1.hasMoreElements(); ) {
        	String str = (String)eEle1.nextElement();
            CounterNameType cName = new CounterNameType(str);
            counterTypes[l++].setName(cName);
        }
        objectInfoType[i-1].setArrayOfCounter(counterTypes);
    }
    return objectInfoType;
    }

    /**
     * Query all counters associated with an object
     */
    public CounterInfoType[] perfmonCollectCounterData(String host, ObjectNameType object) 
    	throws AxisFault {
        log.debug("Enter perfmonCollectCounterData");
        CounterInfoType[] perfmonCounterInfo;
        long uiStatus;

        if (setRisBean() == false) {
        	log.error("RISBEAN COULD NOT BE INSTANCIATED");
        	throw new AxisFault("RISBEAN COULD NOT BE INSTANCIATED");
        }
        Vector v = perfmonQuery.queryAllCounter(host, object.toString());
        if (v==null) {
        	log.error("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
    	   	throw new AxisFault("Query counter failed. Error="+perfmonQuery.getError()+" ErrorMsg="+perfmonQuery.getErrMsg());
        }
        // One result element is created per counter the query returned.
        perfmonCounterInfo = new CounterInfoType[v.size()];
        
        String queryName;

        for (int count = 0 ; count<v.size(); count ++) {
            perfmonCounterInfo[count] = new CounterInfoType();
        }

        int count = 0;

        // uiStatus is reset on each pass, so only valid counters report 1.
        for (Enumeration eEle = v.elements(); eEle.hasMoreElements(); ) {
            uiStatus = 0;

            PerfmonCounter perfmonCounter = (PerfmonCounter)eEle.nextElement();

            queryName = perfmonCounter.toQueryName();
            CounterNameType counterTypeName = new CounterNameType(queryName);
            
            perfmonCounterInfo[count].setName(counterTypeName);
            perfmonCounterInfo[count].setValue(perfmonCounter._value);
            if (perfmonCounter._isValid == true) {
            	uiStatus = 1;
            }         
            perfmonCounterInfo[count].setCStatus(new UnsignedInt(uiStatus));

            count++; 
        }
        return perfmonCounterInfo;
    }

	/**
	 * Shared logger, named after this class.
	 */
	protected static Log log =
	    LogFactory.getLog(PerfmonBindingImpl.class.getName());

}
