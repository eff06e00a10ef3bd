package com.cisco.ccm.serviceability.rtmt.module;

import org.apache.http.client.CookieStore;

/**
 * Module that accepts a cookie store for its communication
 *
 */
public interface IMBModule extends IModule
{
    /**
     * Sets the cookie store used by the module.
     * Implementors that do not need cookies may do nothing here.
     * @param cookieStore
     */
    public void setCookieStore(CookieStore cookieStore);
}
