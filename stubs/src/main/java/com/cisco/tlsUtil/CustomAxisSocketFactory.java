// Stand-in for the platform TLS library's secure socket factory for Axis 1 (named by class name
// in the axis.socketSecureFactory setting): the JSSE factory of Axis, using the trust store named
// by the javax.net.ssl system properties.
package com.cisco.tlsUtil;

import java.util.Hashtable;

import org.apache.axis.components.net.JSSESocketFactory;

/**
 * Secure sockets for Axis calls.
 */
public class CustomAxisSocketFactory extends JSSESocketFactory {

    public CustomAxisSocketFactory(Hashtable attributes) {
        super(attributes);
    }
}
