/*
 * Compares the client's controller version with the one the server publishes in an XML document
 * under the code base, and reports equal, compatible or incompatible. setLocalControllerVerStr
 * must run first: while the local version is null, isControllerOk answers compatible without
 * contacting the server. Versions look like 1.0(000); the part before the parenthesis is compared
 * as a number, and a failed fetch falls back to the default string.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class takes care of checking controller version
 * 
 * 
 */
public class ControllerVersionChecker
{
    public static String gLocalControllerVerStr = null;
    private static String defaultControllerVerStr = "1.0(000)";
    public static String gRequiredControllerVerStr = null;

    public static int V_EQUAL = 0;
    public static int V_UNCOMPATIBLE = -1;
    public static int V_COMPATIBLE = 1;

    /**
     * Example: local 2.1(3) against required 2.0(5) differ as strings (ignoring case), and 2.1 >=
     * 2.0 gives V_COMPATIBLE; 1.5(1) against 2.0(5) gives V_UNCOMPATIBLE. A version without '('
     * throws from substring, and a non-numeric major part throws from parseDouble.
     */
    public static int isControllerOk()
    {
        if (gLocalControllerVerStr != null)
        {
            // Each call fetches again and overwrites gRequiredControllerVerStr.
            gRequiredControllerVerStr = fetchVersion();
            if (gLocalControllerVerStr.equalsIgnoreCase(gRequiredControllerVerStr))
            {
                return V_EQUAL;
            } else
            {
                if (Double.parseDouble(getMajorVersionStr(gLocalControllerVerStr)) >= Double
                        .parseDouble(getMajorVersionStr(gRequiredControllerVerStr)))
                {
                    return V_COMPATIBLE;
                } else
                {
                    return V_UNCOMPATIBLE;
                }
            }
        }
        return V_COMPATIBLE;
    }

    public static void setLocalControllerVerStr(String controllerVerStr)
    {
        // null selects the default, so the comparison in isControllerOk always works on a non-null
        // string.
        if (controllerVerStr == null)
        {
            gLocalControllerVerStr = defaultControllerVerStr;
        } else
        {
            gLocalControllerVerStr = controllerVerStr;
        }
    }

    private static String fetchVersion()
    {
        URL url = null;

        try
        {
            url =
                    new URL(JRtmtMainUrlFactory._codeBase, SystemUtil
                            .getString("tagControllerVersion"));
        } catch (MalformedURLException e)
        {
            JRtmtMainEnv.iMainTrace.log(0, "ControllerVersionChecker: MalformedURLException: " + e);
        }

        if (url != null)
        {
            try
            {
                HttpsURLConnection httpsUrlConnection = null;
                URLConnection urlConnection = null;
                // In secure mode the connection uses the shared host name verifier, which also
                // passes certificates the user accepted into the trust store.
                if (JRtmtMainEnv.isSecureEnabled)
                {
                    httpsUrlConnection = (HttpsURLConnection) url.openConnection();
                    httpsUrlConnection.setHostnameVerifier(HttpsConnectionHandler.HOSTNAME_VERIFIER);
                    JRtmtMainUrlFactory.setAuthenticationHeader(httpsUrlConnection);
                } else
                {
                    urlConnection = url.openConnection();
                    JRtmtMainUrlFactory.setAuthenticationHeader(urlConnection);
                }

                XmlConfig xtemp =
                        new XmlConfig(JRtmtMainEnv.isSecureEnabled ? httpsUrlConnection
                                : urlConnection);
                String value = xtemp.getValue("/system/controller/version");
                // A missing version element falls through to the default, so an unreachable server
                // or empty document compares as 1.0.
                if (value != null)
                    return value;

            } catch (Exception ex)
            {
                JRtmtMainEnv.iMainTrace.log(0, "ControllerVersionChecker: Exception: " + ex);
            }
        }

        return defaultControllerVerStr;

    }

    private static String getMajorVersionStr(String strIn)
    {
        return strIn.substring(0, strIn.indexOf('('));
    }

}
