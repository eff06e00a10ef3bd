/*
 * Gives one lazily created instance that opens connections ready for a POST. Each connection
 * carries the authentication header and has output enabled, so the caller can write a query body
 * straight away. Only the lowercase "http" protocol yields a plain HttpURLConnection. Any other
 * protocol is cast to HttpsURLConnection, which throws ClassCastException for a non-HTTPS
 * connection.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class ConnectionHandler {
    private static ConnectionHandler connHandler = null;
    public static boolean dialogFlag = false;

    private ConnectionHandler() {
    	
    }

    public static ConnectionHandler getInstance() {
        // Creates the instance on the first call and returns that same one afterwards.
        if( null == connHandler ) {
            connHandler = new ConnectionHandler();
        }
        return connHandler;
    }

    public URLConnection getURLConnection(String sURL) throws IOException {
        URL serverURL = new URL(sURL);
        URLConnection con = null;
        if(serverURL.getProtocol().equals("http")) {
            con = (HttpURLConnection)serverURL.openConnection();
            UrlFactory.setAuthenticationHeader(con);
            ((HttpURLConnection)con).setRequestMethod("POST");
            con.setDoOutput(true);
        } else {
            con = (HttpsURLConnection) serverURL.openConnection();
            UrlFactory.setAuthenticationHeader(con);
            ((HttpsURLConnection)con).setRequestMethod("POST");
            con.setDoOutput(true);
        }
        return con;
    }
}
