/*
 * Maps the path of an incoming request to a context help page name and stores it in the session,
 * along with the locale the help should be shown in. The static table of URI prefixes is read by
 * getContextHelpPage, which updateContextHelpAttribute calls with the request URI before it picks
 * the locale.
 */
package com.cisco.ccm.cmplatform.util;

import com.cisco.ccm.admin.utilities.OnlineHelpLocale;

import java.util.HashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Updates the embedded Help with current request specific info
 * Session attribute - session["ctxHelpPage"]
 * Also sets the session attributes for the help locale
 */
public class OnlineHelp {

    private static Log log = LogFactory.getLog(OnlineHelp.class);

    /**
     * URI prefix to help page name, filled once in the static block below and only read
     * afterwards.
     */
    private static HashMap contextMappings = new HashMap();

    static {
        contextMappings.put("/cmplatform/cluster", "showCluster");

        contextMappings.put("/cmplatform/hardware", "showHardware");
        contextMappings.put("/cmplatform/network", "showNetwork");
        contextMappings.put("/cmplatform/software", "showSoftware");
        contextMappings.put("/cmplatform/system", "showPlatform");

        contextMappings.put("/cmplatform/ethernet", "listEthernet");

        contextMappings.put("/cmplatform/publisher", "listPublisher");
        contextMappings.put("/cmplatform/ntpServer", "listNTPServers");
        contextMappings.put("/cmplatform/smtp", "listSMTP");
        contextMappings.put("/cmplatform/time", "time");

        contextMappings.put("/cmplatform/version", "switchVersions");
        contextMappings.put("/cmplatform/install", "softwareInstall");

        contextMappings.put("/cmplatform/tftp", "listUploadedFiles");
        contextMappings.put("/cmplatform/ping", "ping");
        contextMappings.put("/cmplatform/remoteAccess", "remoteAccount");

        contextMappings.put("/cmplatform/showHome", "showHome");

        contextMappings.put("/cmplatform/certificateMonitor", "certshow");
        contextMappings.put("/cmplatform/certificate", "certmanage");
        contextMappings.put("/cmplatform/ipsec", "ipsecmanage");

        contextMappings.put("/cmplatform/ipprefs", "ipprefsFindList");

        contextMappings.put("/cmplatform/clmFileUpload", "clmFileUpload");

        // "/cmplatform/ethernet" is also a prefix of this key, so a request for this page matches
        // both entries.
        contextMappings.put("/cmplatform/ethernetIpv6Edit", "ethernetIpv6Edit");
    }

    public static final String CTX_HELP_PAGE = "ctxHelpPage";

    public static final String HELP_LOCALE_STR = "helpLocaleString";

    /**
     * Public and not final, so callers can change the page returned for a null or unmatched
     * action.
     */
    public static String DEFAULT_CONTEXT_HELP_PAGE = "";

    /**
     * Returns the page of a key that the action starts with, or the default when the action is
     * null or no key matches.
     */
    public static String getContextHelpPage(String action) {
        String contextHelpPage = DEFAULT_CONTEXT_HELP_PAGE;

        log.debug("Ctx help page requested for ["+action+"]");

        if(action != null) {
            Object[] keys = contextMappings.keySet().toArray();

            // There is no break, so every key is tested; when several match, the one seen last in
            // HashMap iteration order wins, and that order is not defined.
            for(int keyCtr=0; keyCtr < keys.length; keyCtr++) {
                if (action.startsWith(keys[keyCtr].toString())) {
                    contextHelpPage = contextMappings.get(keys[keyCtr]).toString();
                }
            }
        }

        // fall back to the default page when nothing is set
        contextHelpPage = contextHelpPage == null ? DEFAULT_CONTEXT_HELP_PAGE : contextHelpPage;

        return contextHelpPage;
    }

    public static void updateContextHelpAttribute(HttpServletRequest request) {
        // For example, a URI of "/cmplatform/ping.do" starts with "/cmplatform/ping" and yields
        // "ping".
        String ctxPage = getContextHelpPage(request.getRequestURI());

        log.debug("Updating ctx help page to ["+ctxPage+"]");
        request.getSession().setAttribute(CTX_HELP_PAGE, ctxPage);

        Locale requestLocale = request.getLocale();

        final OnlineHelpLocale helpLocale = OnlineHelpLocale.getInstance();

        // Falls back to US English when no help directory exists for the browser's locale.
        if (helpLocale.helpDirExists(requestLocale) == false) {
            log.debug("locale ["+requestLocale+"] not found, defaulting to ["+Locale.US.toString()+"]");

            requestLocale = Locale.US;
        }

        log.debug("Updating session locale string to ["+requestLocale.toString()+"]");
        // Stores the Locale object and its string form, such as "en_US" for Locale.US.
        request.getSession().setAttribute("locale", requestLocale);
        request.getSession().setAttribute(HELP_LOCALE_STR, requestLocale.toString());
    }
}
