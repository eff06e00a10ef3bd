// Stand-in for the generated (Axis2) client classes of the perfmon SOAP service, package soap2.perfport.
package com.cisco.ccm.serviceability.soap2.perfport;

import com.cisco.ccm.serviceability.soap.perfport.PerfmonBindingStub;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.engine.AxisConfiguration;

/**
 * Client of the perfmon SOAP service (the one of the performance service part). The endpoint and
 * the HTTP headers ("HTTP_HEADERS", a list of Authorization headers: Basic user:password or
 * Bearer token) are taken from the options of the service client at each call; the calls are made
 * with the perfmon SOAP binding, so they reach the perfmon service at that endpoint.
 */
public class PerfmonServiceStub extends Stub {

    public PerfmonServiceStub(String endpoint) throws AxisFault {
        // The service client gets an empty AxisConfiguration and no AxisService, unlike a
        // generated Axis2 stub, which describes its operations; here the client only holds the
        // options that binding() reads.
        _serviceClient = new ServiceClient(new ConfigurationContext(new AxisConfiguration()), null);
        if (endpoint != null && endpoint.length() > 0) {
            Options o = new Options();
            o.setTo(new org.apache.axis2.addressing.EndpointReference(endpoint));
            _serviceClient.setOptions(o);
        }
    }

    /**
     * Each call builds a fresh Axis 1 PerfmonBindingStub from the options' To address and
     * HTTP_HEADERS alone, so other Axis2 options such as timeouts are ignored in this stub. The
     * header objects are read by reflection through getName and getValue. A Basic Authorization
     * header is decoded into username and password, and a pair with no colon gives an empty
     * password. Any other header is passed on as an Axis request header.
     */
    private PerfmonBindingStub binding() throws RemoteException {
        try {
            Options o = _serviceClient.getOptions();
            if (o == null || o.getTo() == null || o.getTo().getAddress() == null) {
                throw new AxisFault("No endpoint set for the perfmon service");
            }
            PerfmonBindingStub b = new PerfmonBindingStub(new URL(o.getTo().getAddress()), null);
            Object headers = o.getProperty("HTTP_HEADERS");
            if (headers instanceof List) {
                Hashtable extra = new Hashtable();
                for (Object h : (List) headers) {
                    String name = String.valueOf(invoke(h, "getName"));
                    String value = String.valueOf(invoke(h, "getValue"));
                    if ("Authorization".equalsIgnoreCase(name) && value.startsWith("Basic ")) {
                        String pair = new String(Base64.getDecoder().decode(value.substring(6).trim()),
                                StandardCharsets.UTF_8);
                        int colon = pair.indexOf(':');
                        b.setUsername(colon < 0 ? pair : pair.substring(0, colon));
                        b.setPassword(colon < 0 ? "" : pair.substring(colon + 1));
                    } else {
                        extra.put(name, value);
                    }
                }
                if (!extra.isEmpty()) {
                    b._setProperty(org.apache.axis.transport.http.HTTPConstants.REQUEST_HEADERS, extra);
                }
            }
            return b;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new AxisFault(e.getMessage(), e);
        }
    }

    /** Reads a property of a header object (name, value) by its getter. */
    private static Object invoke(Object target, String getter) throws Exception {
        return target.getClass().getMethod(getter).invoke(target);
    }

    private static AxisFault fault(RemoteException e) {
        return e instanceof AxisFault ? (AxisFault) e : new AxisFault(e.getMessage(), e);
    }

    public SessionHandleType perfmonOpenSession() throws RemoteException {
        try {
            com.cisco.ccm.serviceability.soap.perfport.SessionHandleType h = binding().perfmonOpenSession();
            SessionHandleType s = new SessionHandleType();
            s.setString(h == null ? null : h.getValue());
            return s;
        } catch (RemoteException e) {
            throw fault(e);
        }
    }

    public void perfmonAddCounter(SessionHandleType session, RequestArrayOfCounterType counters)
            throws RemoteException {
        try {
            binding().perfmonAddCounter(handle(session), convert(counters));
        } catch (RemoteException e) {
            throw fault(e);
        }
    }

    public void perfmonRemoveCounter(SessionHandleType session, RequestArrayOfCounterType counters)
            throws RemoteException {
        try {
            binding().perfmonRemoveCounter(handle(session), convert(counters));
        } catch (RemoteException e) {
            throw fault(e);
        }
    }

    public CounterInfoType[] perfmonCollectSessionData(SessionHandleType session) throws RemoteException {
        try {
            com.cisco.ccm.serviceability.soap.perfport.CounterInfoType[] in =
                    binding().perfmonCollectSessionData(handle(session));
            if (in == null) {
                return new CounterInfoType[0];
            }
            CounterInfoType[] out = new CounterInfoType[in.length];
            for (int i = 0; i < in.length; i++) {
                CounterInfoType c = new CounterInfoType();
                CounterNameType n = new CounterNameType();
                n.setString(in[i].getName() == null ? null : in[i].getName().getValue());
                c.setName(n);
                c.setValue(in[i].getValue());
                if (in[i].getCStatus() != null) {
                    c.setCStatus(in[i].getCStatus().longValue());
                }
                out[i] = c;
            }
            return out;
        } catch (RemoteException e) {
            throw fault(e);
        }
    }

    public void perfmonCloseSession(SessionHandleType session) throws RemoteException {
        try {
            binding().perfmonCloseSession(handle(session));
        } catch (RemoteException e) {
            throw fault(e);
        }
    }

    private static com.cisco.ccm.serviceability.soap.perfport.SessionHandleType handle(SessionHandleType s) {
        return new com.cisco.ccm.serviceability.soap.perfport.SessionHandleType(s == null ? null : s.getString());
    }

    private static com.cisco.ccm.serviceability.soap.perfport.CounterType[] convert(RequestArrayOfCounterType r) {
        CounterType[] in = r == null ? new CounterType[0] : r.getCounter();
        com.cisco.ccm.serviceability.soap.perfport.CounterType[] out =
                new com.cisco.ccm.serviceability.soap.perfport.CounterType[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = new com.cisco.ccm.serviceability.soap.perfport.CounterType(
                    new com.cisco.ccm.serviceability.soap.perfport.CounterNameType(
                            in[i].getName() == null ? null : in[i].getName().getString()));
        }
        return out;
    }
}
