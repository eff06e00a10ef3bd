/*
 * Describes the port's nine SOAP operations to Axis and forwards every call to a PerfmonPortType
 * implementation. A static block runs once at class load and builds one OperationDesc per
 * operation. Each description holds the parameters, the return element and type, the request
 * element name and the SOAP action. Each description is stored in a flat list and in a map from
 * Java method name to a list of descriptions, and the two static accessors expose them. The
 * constructor decides the target: the default one builds a PerfmonBindingImpl, the other takes the
 * given one. Each interface method passes its arguments through unchanged and returns or throws
 * whatever the target does.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.wsdl.Skeleton;

public class PerfmonBindingSkeleton implements PerfmonPortType, Skeleton {
    /**
     * The object every call is forwarded to; it is set only by the constructors.
     */
    private PerfmonPortType impl;
    /**
     * Keys are Java method names and values are Lists, because one name can carry several
     * descriptions. Hashtable synchronizes each access.
     */
    private static Map _myOperations = new Hashtable();
    /**
     * Holds every description in the order the static block registered them.
     */
    private static Collection _myOperationsList = new ArrayList();

    /**
    * Returns List of OperationDesc objects with this name
    */
    public static List getOperationDescByName(String methodName) {
        // Returns null for a name that was never registered. The stored List itself is returned,
        // so changes made by a caller are seen by later callers.
        return (List)_myOperations.get(methodName);
    }

    /**
    * Returns Collection of OperationDescs
    */
    public static Collection getOperationDescs() {
        // Returns the live collection, not a copy.
        return _myOperationsList;
    }

    static {
        // One variable is reused for each operation; every description is added to both containers
        // before the next assignment replaces it.
        OperationDesc oper = null;
        // Opening a session takes no parameters and answers with a SessionHandle element.
        ParameterDesc[] _params0 = new ParameterDesc[0];
        oper = new OperationDesc("perfmonOpenSession", _params0, new javax.xml.namespace.QName("", "SessionHandle"));
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonOpenSession"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonOpenSession");
        _myOperationsList.add(oper);
        // The list for a name is created on first use. Each name is registered once in this block,
        // so each list ends up with a single entry.
        if (_myOperations.get("perfmonOpenSession") == null) {
            _myOperations.put("perfmonOpenSession", new ArrayList());
        }
        ((List)_myOperations.get("perfmonOpenSession")).add(oper);
        // Mode 1 is ParameterDesc.IN, and the two false flags say the parameter is not carried in
        // a SOAP header in either direction. The same pattern holds for every parameter below.
        ParameterDesc[] _params1 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "SessionHandle"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"), SessionHandleType.class, false, false),
            new ParameterDesc(new javax.xml.namespace.QName("", "ArrayOfCounter"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfCounterType"), CounterType[].class, false, false),
        };
        // A null return QName describes an operation that returns nothing, matching the void Java
        // method.
        oper = new OperationDesc("perfmonAddCounter", _params1, null);
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonAddCounter"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonAddCounter");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonAddCounter") == null) {
            _myOperations.put("perfmonAddCounter", new ArrayList());
        }
        ((List)_myOperations.get("perfmonAddCounter")).add(oper);
        ParameterDesc[] _params2 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "SessionHandle"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"), SessionHandleType.class, false, false),
            new ParameterDesc(new javax.xml.namespace.QName("", "ArrayOfCounter"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfCounterType"), CounterType[].class, false, false),
        };
        // Removal takes the same two parameters as perfmonAddCounter and likewise returns nothing.
        oper = new OperationDesc("perfmonRemoveCounter", _params2, null);
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonRemoveCounter"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonRemoveCounter");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonRemoveCounter") == null) {
            _myOperations.put("perfmonRemoveCounter", new ArrayList());
        }
        ((List)_myOperations.get("perfmonRemoveCounter")).add(oper);
        ParameterDesc[] _params3 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "SessionHandle"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"), SessionHandleType.class, false, false),
        };
        // Returns an ArrayOfCounterInfo element typed as ArrayOfCounterInfoType;
        // perfmonCollectCounterData below uses the same return.
        oper = new OperationDesc("perfmonCollectSessionData", _params3, new javax.xml.namespace.QName("", "ArrayOfCounterInfo"));
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfCounterInfoType"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonCollectSessionData"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonCollectSessionData");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonCollectSessionData") == null) {
            _myOperations.put("perfmonCollectSessionData", new ArrayList());
        }
        ((List)_myOperations.get("perfmonCollectSessionData")).add(oper);
        ParameterDesc[] _params4 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "SessionHandle"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "SessionHandleType"), SessionHandleType.class, false, false),
        };
        // Closing takes only the handle and returns nothing.
        oper = new OperationDesc("perfmonCloseSession", _params4, null);
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonCloseSession"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonCloseSession");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonCloseSession") == null) {
            _myOperations.put("perfmonCloseSession", new ArrayList());
        }
        ((List)_myOperations.get("perfmonCloseSession")).add(oper);
        // Host is a plain XML Schema string, and Object is the schema's ObjectNameType.
        ParameterDesc[] _params5 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "Host"), (byte) 1, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false),
            new ParameterDesc(new javax.xml.namespace.QName("", "Object"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ObjectNameType"), ObjectNameType.class, false, false),
        };
        oper = new OperationDesc("perfmonListInstance", _params5, new javax.xml.namespace.QName("", "ArrayOfInstance"));
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfInstanceType"));
        // The instances are the items of one ArrayOfInstance element, so an object without instances answers an empty list.
        oper.getReturnParamDesc().setItemQName(new javax.xml.namespace.QName("", "item"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonListInstance"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonListInstance");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonListInstance") == null) {
            _myOperations.put("perfmonListInstance", new ArrayList());
        }
        ((List)_myOperations.get("perfmonListInstance")).add(oper);
        ParameterDesc[] _params6 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "Counter"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "CounterNameType"), CounterNameType.class, false, false),
        };
        // The description comes back as a HelpText element holding an XML Schema string.
        oper = new OperationDesc("perfmonQueryCounterDescription", _params6, new javax.xml.namespace.QName("", "HelpText"));
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonQueryCounterDescription"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonQueryCounterDescription");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonQueryCounterDescription") == null) {
            _myOperations.put("perfmonQueryCounterDescription", new ArrayList());
        }
        ((List)_myOperations.get("perfmonQueryCounterDescription")).add(oper);
        ParameterDesc[] _params7 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "Host"), (byte) 1, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false),
        };
        // Takes only the host and answers with an ArrayOfObjectInfo element.
        oper = new OperationDesc("perfmonListCounter", _params7, new javax.xml.namespace.QName("", "ArrayOfObjectInfo"));
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfObjectInfoType"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonListCounter"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonListCounter");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonListCounter") == null) {
            _myOperations.put("perfmonListCounter", new ArrayList());
        }
        ((List)_myOperations.get("perfmonListCounter")).add(oper);
        ParameterDesc[] _params8 = new ParameterDesc[] {
            new ParameterDesc(new javax.xml.namespace.QName("", "Host"), (byte) 1, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false),
            new ParameterDesc(new javax.xml.namespace.QName("", "Object"), (byte) 1, new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ObjectNameType"), ObjectNameType.class, false, false),
        };
        // Takes a host and an object name, like perfmonListInstance, but returns counter values
        // instead of instance names.
        oper = new OperationDesc("perfmonCollectCounterData", _params8, new javax.xml.namespace.QName("", "ArrayOfCounterInfo"));
        oper.setReturnType(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "ArrayOfCounterInfoType"));
        oper.setElementQName(new javax.xml.namespace.QName("http://schemas.cisco.com/ast/soap/", "PerfmonCollectCounterData"));
        oper.setSoapAction("http://schemas.cisco.com/ast/soap/action/#PerfmonPort#PerfmonCollectCounterData");
        _myOperationsList.add(oper);
        if (_myOperations.get("perfmonCollectCounterData") == null) {
            _myOperations.put("perfmonCollectCounterData", new ArrayList());
        }
        ((List)_myOperations.get("perfmonCollectCounterData")).add(oper);
    }

    /**
     * Every skeleton built this way gets its own PerfmonBindingImpl. That class keeps its bean and
     * query in static fields, so all such skeletons still share one query.
     */
    public PerfmonBindingSkeleton() {
        this.impl = new com.cisco.ccm.serviceability.soap.perfport.PerfmonBindingImpl();
    }

    /**
     * Lets any PerfmonPortType implementation receive the calls in place of PerfmonBindingImpl.
     */
    public PerfmonBindingSkeleton(PerfmonPortType impl) {
        this.impl = impl;
    }
    /**
     * This method and the eight that follow only delegate; arguments, results and RemoteExceptions
     * pass through unchanged.
     */
    public SessionHandleType perfmonOpenSession() throws java.rmi.RemoteException
    {
        return impl.perfmonOpenSession();
    }

    public void perfmonAddCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter) throws java.rmi.RemoteException
    {
        impl.perfmonAddCounter(sessionHandle, arrayOfCounter);
    }

    public void perfmonRemoveCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter) throws java.rmi.RemoteException
    {
        impl.perfmonRemoveCounter(sessionHandle, arrayOfCounter);
    }

    public CounterInfoType[] perfmonCollectSessionData(SessionHandleType sessionHandle) throws java.rmi.RemoteException
    {
        return impl.perfmonCollectSessionData(sessionHandle);
    }

    public void perfmonCloseSession(SessionHandleType sessionHandle) throws java.rmi.RemoteException
    {
        impl.perfmonCloseSession(sessionHandle);
    }

    /**
     * The target declares AxisFault in its signature; because AxisFault extends RemoteException,
     * it still satisfies this method's throws clause.
     */
    public InstanceType[] perfmonListInstance(java.lang.String host, ObjectNameType object) throws java.rmi.RemoteException
    {
        return impl.perfmonListInstance(host, object);
    }

    public java.lang.String perfmonQueryCounterDescription(CounterNameType counter) throws java.rmi.RemoteException
    {
        return impl.perfmonQueryCounterDescription(counter);
    }

    public ObjectInfoType[] perfmonListCounter(java.lang.String host) throws java.rmi.RemoteException
    {
        return impl.perfmonListCounter(host);
    }

    public CounterInfoType[] perfmonCollectCounterData(java.lang.String host, ObjectNameType object) throws java.rmi.RemoteException
    {
        return impl.perfmonCollectCounterData(host, object);
    }

}
