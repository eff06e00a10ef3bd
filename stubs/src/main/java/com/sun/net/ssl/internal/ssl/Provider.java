// Stand-in for com.sun.net.ssl.internal.ssl.Provider, the old JDK name of the SunJSSE security
// provider (gone from current JDKs): a provider under the same name that offers the services of
// the running JDK's SunJSSE provider.
package com.sun.net.ssl.internal.ssl;

import java.security.Security;

public final class Provider extends java.security.Provider {

    private static final long serialVersionUID = 1L;

    private static final String NAME = "SunJSSE";

    public Provider() {
        super(NAME, System.getProperty("java.specification.version"), "SunJSSE provider (old class name)");
        java.security.Provider jdk = Security.getProvider(NAME);
        // Where no SunJSSE provider is registered, this one offers no services, unlike the old JDK
        // class, which carried its own.
        if (jdk != null) {
            putAll(jdk);
        }
    }
}
