/*
 * Builds SOAP calls for the nine perfmon operations from a static table of operation descriptions.
 * The constructor fills four parallel lists of type mappings, and createCall registers them on the
 * stub's first call only. invoke copies the stub's settings into a new Call, fills in the
 * operation, the SOAPAction and the wire options, and sends the call. Each public method passes
 * its fixed table index and converts the result to the declared return type. The session
 * operations take the SessionHandleType that perfmonOpenSession returns.
 */
package com.cisco.ccm.serviceability.soap.perfport;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.SimpleDeserializerFactory;
import org.apache.axis.encoding.ser.SimpleSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Client stub of the perfmon SOAP port (document/literal, wrapped): each operation sends one
 * call to the endpoint given at construction or by the ENDPOINT_ADDRESS_PROPERTY, with the user
 * name and password set as stub properties.
 */
public class PerfmonBindingStub extends Stub implements PerfmonPortType {

    private static final String NS = "http://schemas.cisco.com/ast/soap/";

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * The SOAPAction of each call is this prefix followed by the operation name with a capital
     * first letter, so the open-session call ends in PerfmonOpenSession.
     */
    private static final String ACTION = "http://schemas.cisco.com/ast/soap/action/#PerfmonPort#";

    /**
     * Four parallel lists: entry i of each describes the same XML type, and createCall registers
     * them by shared index, so entries must only be added through addSimple, addBean or addArray,
     * which append to all four together.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Each public method addresses its operation by a fixed index, 0 for open session through 8
     * for collect counter data, so reordering these entries sends calls to the wrong operation.
     */
    static OperationDesc[] _operations;

    static {
        _operations = new OperationDesc[9];
        _operations[0] = oper("PerfmonOpenSession", new ParameterDesc[0],
                new QName(NS, "SessionHandleType"), SessionHandleType.class, new QName("", "SessionHandle"));
        _operations[1] = oper("PerfmonAddCounter", new ParameterDesc[] {sessionParam(), counterArrayParam()},
                null, void.class, null);
        _operations[2] = oper("PerfmonRemoveCounter", new ParameterDesc[] {sessionParam(), counterArrayParam()},
                null, void.class, null);
        _operations[3] = oper("PerfmonCollectSessionData", new ParameterDesc[] {sessionParam()},
                new QName(NS, "ArrayOfCounterInfoType"), CounterInfoType[].class, new QName("", "ArrayOfCounterInfo"));
        _operations[4] = oper("PerfmonCloseSession", new ParameterDesc[] {sessionParam()}, null, void.class, null);
        _operations[5] = oper("PerfmonListInstance", new ParameterDesc[] {hostParam(), objectParam()},
                new QName(NS, "ArrayOfInstanceType"), InstanceType[].class, new QName("", "ArrayOfInstance"));
        _operations[6] = oper("PerfmonQueryCounterDescription", new ParameterDesc[] {
                new ParameterDesc(new QName("", "Counter"), ParameterDesc.IN, new QName(NS, "CounterNameType"),
                        CounterNameType.class, false, false)},
                new QName(XSD, "string"), String.class, new QName("", "HelpText"));
        _operations[7] = oper("PerfmonListCounter", new ParameterDesc[] {hostParam()},
                new QName(NS, "ArrayOfObjectInfoType"), ObjectInfoType[].class, new QName("", "ArrayOfObjectInfo"));
        _operations[8] = oper("PerfmonCollectCounterData", new ParameterDesc[] {hostParam(), objectParam()},
                new QName(NS, "ArrayOfCounterInfoType"), CounterInfoType[].class, new QName("", "ArrayOfCounterInfo"));
    }

    /**
     * Stores the name with a lowercase first letter, so PerfmonListCounter becomes
     * perfmonListCounter; invoke restores the capital for the SOAPAction and operation QName. A
     * null returnType marks a void operation: the return is set to AXIS_VOID and no return class
     * or element name is given. Every operation is wrapped and literal.
     */
    private static OperationDesc oper(String name, ParameterDesc[] params, QName returnType, Class returnClass,
            QName returnQName) {
        OperationDesc oper = new OperationDesc();
        oper.setName(Character.toLowerCase(name.charAt(0)) + name.substring(1));
        for (int i = 0; i < params.length; i++) {
            oper.addParameter(params[i]);
        }
        if (returnType == null) {
            oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        } else {
            oper.setReturnType(returnType);
            oper.setReturnClass(returnClass);
            oper.setReturnQName(returnQName);
        }
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        return oper;
    }

    /**
     * Each helper returns a new ParameterDesc on every call, so no description object is shared
     * between operations; every parameter is an input with an unqualified element name.
     */
    private static ParameterDesc sessionParam() {
        return new ParameterDesc(new QName("", "SessionHandle"), ParameterDesc.IN, new QName(NS, "SessionHandleType"),
                SessionHandleType.class, false, false);
    }

    /**
     * The ArrayOfCounter argument is typed as ArrayOfCounterType, which the constructor maps to
     * CounterType[].
     */
    private static ParameterDesc counterArrayParam() {
        return new ParameterDesc(new QName("", "ArrayOfCounter"), ParameterDesc.IN, new QName(NS, "ArrayOfCounterType"),
                CounterType[].class, false, false);
    }

    private static ParameterDesc hostParam() {
        return new ParameterDesc(new QName("", "Host"), ParameterDesc.IN, new QName(XSD, "string"), String.class,
                false, false);
    }

    private static ParameterDesc objectParam() {
        return new ParameterDesc(new QName("", "Object"), ParameterDesc.IN, new QName(NS, "ObjectNameType"),
                ObjectNameType.class, false, false);
    }

    /**
     * With no service, the chained constructor creates its own Axis client Service; no endpoint is
     * set, so calls fail until one is provided.
     */
    public PerfmonBindingStub() throws AxisFault {
        this(null);
    }

    /**
     * The endpoint is stored after the chained constructor has registered the type mappings.
     */
    public PerfmonBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * A service that is not an Axis client Service fails here with a ClassCastException at the
     * cast that sets the type mapping version.
     */
    public PerfmonBindingStub(javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        // Registers the four simple name types, then the four beans, then the four arrays, twelve
        // mappings in all; each call appends one entry to every cached list.
        addSimple("SessionHandleType", SessionHandleType.class);
        addSimple("CounterNameType", CounterNameType.class);
        addSimple("ObjectNameType", ObjectNameType.class);
        addSimple("InstanceNameType", InstanceNameType.class);
        addBean("CounterType", CounterType.class);
        addBean("CounterInfoType", CounterInfoType.class);
        addBean("InstanceType", InstanceType.class);
        addBean("ObjectInfoType", ObjectInfoType.class);
        addArray("ArrayOfCounterType", CounterType[].class, "CounterType");
        addArray("ArrayOfCounterInfoType", CounterInfoType[].class, "CounterInfoType");
        addArray("ArrayOfInstanceType", InstanceType[].class, "InstanceType");
        addArray("ArrayOfObjectInfoType", ObjectInfoType[].class, "ObjectInfoType");
    }

    private void addSimple(String xmlName, Class cls) {
        QName qName = new QName(NS, xmlName);
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(new SimpleSerializerFactory(cls, qName));
        cachedDeserFactories.add(new SimpleDeserializerFactory(cls, qName));
    }

    private void addBean(String xmlName, Class cls) {
        QName qName = new QName(NS, xmlName);
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(new BeanSerializerFactory(cls, qName));
        cachedDeserFactories.add(new BeanDeserializerFactory(cls, qName));
    }

    /**
     * Arrays are written with each element as an item element typed by the component QName, so
     * ArrayOfCounterType holds item elements of CounterType; the deserializer factory needs no
     * type arguments.
     */
    private void addArray(String xmlName, Class cls, String componentName) {
        QName qName = new QName(NS, xmlName);
        QName componentQName = new QName(NS, componentName);
        cachedSerQNames.add(qName);
        cachedSerClasses.add(cls);
        cachedSerFactories.add(new ArraySerializerFactory(componentQName, new QName("", "item")));
        cachedDeserFactories.add(new ArrayDeserializerFactory());
    }

    /**
     * Creates a fresh Call for each operation, copying only the stub settings that have been set,
     * so an unset username or timeout leaves the Call's default in place.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every stub property, including ENDPOINT_ADDRESS_PROPERTY when it is set, onto
            // the new Call.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // firstCall() is true only the first time it is asked, so the twelve mappings are
            // registered once per stub and later calls skip this block; the lock makes a
            // concurrent caller wait until registration has finished.
            synchronized (this) {
                if (firstCall()) {
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        _call.registerTypeMapping(cls, qName,
                                (org.apache.axis.encoding.SerializerFactory) cachedSerFactories.get(i),
                                (org.apache.axis.encoding.DeserializerFactory) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        } catch (Throwable t) {
            // Any failure while building the Call, including a RuntimeException, is wrapped in an
            // AxisFault that keeps the cause.
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Builds and sends one call for the operation at index, passing args in the order of that
     * operation's parameter descriptions.
     */
    private Object invoke(int index, Object[] args) throws RemoteException {
        // Fails before any network work when neither the constructor nor a property has supplied
        // an endpoint.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        OperationDesc oper = _operations[index];
        // Restores the capital first letter that oper removed, giving the name used for both the
        // SOAPAction and the operation QName.
        String name = Character.toUpperCase(oper.getName().charAt(0)) + oper.getName().substring(1);
        _call.setOperation(oper);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI(ACTION + name);
        _call.setEncodingStyle(null);
        // Literal use: no xsi:type attributes and no multi-reference encoding, and the message is
        // sent as SOAP 1.1.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(NS, name));
        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(args);
        // A fault can come back as a returned RemoteException rather than a thrown one, so it is
        // thrown here before attachments are read.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        extractAttachments(_call);
        return _resp;
    }

    /**
     * Returns null or a value already of the wanted class unchanged; anything else goes to
     * JavaUtils.convert, which coerces it, for example a deserialized collection into the
     * requested typed array.
     */
    private static Object convert(Object value, Class cls) {
        if (value == null || cls.isInstance(value)) {
            return value;
        }
        return JavaUtils.convert(value, cls);
    }

    /**
     * Takes no arguments; the handle it returns is the SessionHandle argument of the add, remove,
     * collect and close session calls.
     */
    public SessionHandleType perfmonOpenSession() throws RemoteException {
        return (SessionHandleType) convert(invoke(0, new Object[] {}), SessionHandleType.class);
    }

    /**
     * Returns nothing; a fault from the server surfaces as a RemoteException thrown by invoke.
     */
    public void perfmonAddCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter)
            throws RemoteException {
        invoke(1, new Object[] {sessionHandle, arrayOfCounter});
    }

    public void perfmonRemoveCounter(SessionHandleType sessionHandle, CounterType[] arrayOfCounter)
            throws RemoteException {
        invoke(2, new Object[] {sessionHandle, arrayOfCounter});
    }

    /**
     * Gives one CounterInfoType for each counter in the session identified by the handle.
     */
    public CounterInfoType[] perfmonCollectSessionData(SessionHandleType sessionHandle) throws RemoteException {
        return (CounterInfoType[]) convert(invoke(3, new Object[] {sessionHandle}), CounterInfoType[].class);
    }

    public void perfmonCloseSession(SessionHandleType sessionHandle) throws RemoteException {
        invoke(4, new Object[] {sessionHandle});
    }

    public InstanceType[] perfmonListInstance(String host, ObjectNameType object) throws RemoteException {
        return (InstanceType[]) convert(invoke(5, new Object[] {host, object}), InstanceType[].class);
    }

    /**
     * Returns the server's HelpText string for the named counter.
     */
    public String perfmonQueryCounterDescription(CounterNameType counter) throws RemoteException {
        return (String) convert(invoke(6, new Object[] {counter}), String.class);
    }

    public ObjectInfoType[] perfmonListCounter(String host) throws RemoteException {
        return (ObjectInfoType[]) convert(invoke(7, new Object[] {host}), ObjectInfoType[].class);
    }

    /**
     * Collects the counters of one object on one host directly, without opening a session.
     */
    public CounterInfoType[] perfmonCollectCounterData(String host, ObjectNameType object) throws RemoteException {
        return (CounterInfoType[]) convert(invoke(8, new Object[] {host, object}), CounterInfoType[].class);
    }
}
