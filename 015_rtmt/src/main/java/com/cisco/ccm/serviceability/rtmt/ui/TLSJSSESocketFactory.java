/*
 * Axis socket factory that builds a TLS SSLContext whose only trust manager is a
 * CiscoSecurityTrustManager, and falls back to the superclass default setup on any exception.
 * Either way, the resulting factory is wrapped in a TLSSocketFactory, which adjusts the enabled
 * protocols on every socket it creates.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.axis.components.net.JSSESocketFactory;

public class TLSJSSESocketFactory extends  JSSESocketFactory {

    private final String PROTOCOL_SSLv2_HELLO = "SSLv2Hello";
    private final String PROTOCOL_SSLv3 = "SSLv3";

    /**
   * Constructor.
   *
   * @param attributes the attributes passed on to the Axis socket factory
   */
  public TLSJSSESocketFactory(Hashtable attributes) {
        super(attributes);
        JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory: key constructor");
  }

    @Override
  public void initFactory() throws IOException {
        JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory: key block executed");

        try {
            CiscoSecurityTrustManager tm = new CiscoSecurityTrustManager();
            JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory: creating SSLContext");

            SSLContext ctx = SSLContext.getInstance("TLS");
            // With null key managers, no client certificate is offered.
            ctx.init(null, new TrustManager[]{tm}, new SecureRandom());

            JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory: created SSLContext");
            JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory : getting socketfactory");

            // Replaces the factory that the Axis superclass uses to create its sockets.
            super.sslFactory = ctx.getSocketFactory();

            JRtmtMainEnv.iMainTrace.log(4, "TLSJSSESocketFactory: got socketfactory");
        } catch(Exception e) {
            JRtmtMainEnv.iMainTrace.log(4, "Gen except, so init with default factory ");
            e.printStackTrace();
            // Any failure, including from the trust manager constructor, falls back to the
            // superclass setup, and the wrapping below then applies to that factory too.
            super.initFactory();
        }

        /* 
         * Wrap the factory so that SSLv2Hello and SSLv3 are disabled on every socket it creates.
         */
        super.sslFactory = new TLSSocketFactory(super.sslFactory);
 
    }
}
