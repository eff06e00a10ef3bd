/*
 * Before passing each request on, this filter checks every configured message bundle against the
 * request's locale through a Struts text provider. A bundle that is not found has its cached miss
 * cleared and is added back. If a known key still does not resolve, every bundle is added again.
 * On destroy, the shared resource map of CMUIMessageResourceManager is cleared.
 */
package com.cisco.ccm.admin.servlets;

import com.cisco.ccm.common.utilities.CMUIMessageResourceManager;
import com.opensymphony.xwork2.util.GlobalLocalizedTextProvider;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Filter that re-registers resource bundles which are not found for the request locale,
 * and re-adds all configured bundles when a known test key cannot be resolved.
 * The bundles are taken from the "resourceBundles" init parameter (comma separated).
 */
public class EmptyResourceBundleRemoverFilter implements Filter {

    /**
     * This array is static, so all filter instances share it. It stays null until init() finds the
     * parameter. While it is null, doFilter just passes the request along.
     */
    private static String[] resourcefiles=null;
    /**
     * This key is probed after the per-bundle pass. A lookup that returns null, or returns the key
     * text itself, counts as unresolved.
     */
    private static String defaultTestStr = "vmPort.title.findList";

    private GlobalLocalizedTextProvider provider = new GlobalLocalizedTextProvider();



    public EmptyResourceBundleRemoverFilter() {
    }


    @Override
    public void destroy() {
        if(CMUIMessageResourceManager.getResourcesHashMap()!=null) {
			CMUIMessageResourceManager.getResourcesHashMap().clear();
        }
        System.gc();
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if(resourcefiles!=null) {
            for (int i=0;i < resourcefiles.length; i++ ) {
                if(provider.findResourceBundle(resourcefiles[i],request.getLocale())==null) {
                    // The provider's miss entry is dropped before the bundle is re-added, so the
                    // next lookup for this locale tries the bundle again instead of reusing the
                    // cached miss.
                    provider.clearBundle(createMissesKey(resourcefiles[i],request.getLocale()));
                    provider.addDefaultResourceBundle(resourcefiles[i]);
                }
            }

            String testResult = provider.findDefaultText(defaultTestStr,request.getLocale());
            if(testResult == null || testResult.equals(defaultTestStr)) {
                // Test key not resolved: re-add all configured bundles.
                for (int i=0;i < resourcefiles.length; i++ ) {
                    provider.addDefaultResourceBundle(resourcefiles[i]);
                }
            }
        }
        chain.doFilter(request, response);
    }


    private static String createMissesKey(String aBundleName, Locale locale) {
        // The key is the bundle name, an underscore, then Locale.toString(). For example, bundle
        // "msgs" with Locale.FRANCE gives "msgs_fr_FR".
        return aBundleName + '_' + locale.toString();
    }


    /**
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    @Override
    public void init(FilterConfig fConfig) throws ServletException {
        if(fConfig.getInitParameter("resourceBundles")!=null) {
            // split(",") does not trim the pieces. A value written as "a, b" gives the name " b"
            // with a leading space.
            resourcefiles=fConfig.getInitParameter("resourceBundles").split(",");
        }
    }
}
