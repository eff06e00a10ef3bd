package com.cisco.ccm.serviceability.rtmt.login.utils;

import org.apache.http.auth.AuthScheme;
import org.apache.http.impl.auth.NegotiateScheme;
import org.apache.http.impl.auth.NegotiateSchemeFactory;
import org.apache.http.impl.auth.SpnegoTokenGenerator;
import org.apache.http.params.HttpParams;

/**
 * Factory of the SPNEGO ("negotiate") authentication scheme that RtmtHttpClient registers for
 * single sign-on. The token generator may be null, in which case the scheme uses the GSS
 * mechanism of the JAAS credentials of the calling thread; stripPort leaves the port out of the
 * service principal name of the target host.
 */
@SuppressWarnings("deprecation")
public class RtmtNegotiateSchemeFactory extends NegotiateSchemeFactory {

    private final SpnegoTokenGenerator tokenGenerator;

    private final boolean stripPort;

    public RtmtNegotiateSchemeFactory(SpnegoTokenGenerator tokenGenerator, boolean stripPort) {
        super(tokenGenerator, stripPort);
        this.tokenGenerator = tokenGenerator;
        this.stripPort = stripPort;
    }

    public RtmtNegotiateSchemeFactory() {
        // These defaults are no token generator, with the port kept in the service principal name.
        this(null, false);
    }

    public AuthScheme newInstance(HttpParams params) {
        // A new scheme is made for each call, because a scheme keeps the state of its own
        // challenge exchange.
        return new NegotiateScheme(tokenGenerator, stripPort);
    }
}
