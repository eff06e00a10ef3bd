package com.cisco.ccm.serviceability.soap.perfport;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The operations of the perfmon SOAP port. */
public interface PerfmonPortType extends Remote {

    /**
     * Returns the handle taken by the add, remove, collect-session and close calls below; the
     * calls without a handle take a host instead.
     */
    SessionHandleType perfmonOpenSession() throws RemoteException;

    void perfmonAddCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter) throws RemoteException;

    void perfmonRemoveCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter) throws RemoteException;

    CounterInfoType[] perfmonCollectSessionData(SessionHandleType sessionHandle) throws RemoteException;

    void perfmonCloseSession(SessionHandleType sessionHandle) throws RemoteException;

    InstanceType[] perfmonListInstance(String host, ObjectNameType object) throws RemoteException;

    String perfmonQueryCounterDescription(CounterNameType counter) throws RemoteException;

    ObjectInfoType[] perfmonListCounter(String host) throws RemoteException;

    /**
     * Takes a host and an object directly, and no session handle.
     */
    CounterInfoType[] perfmonCollectCounterData(String host, ObjectNameType object) throws RemoteException;
}
