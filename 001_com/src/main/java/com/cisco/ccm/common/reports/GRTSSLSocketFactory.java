/*
 * Supplies SSL sockets with a read timeout on every socket and, for the host-and-port overloads, a
 * connect timeout, both read from processconfig rows and defaulting to 10 and 300 seconds. The
 * constructor first loads the timeouts through setSocketTimeouts, then builds an SSL context with
 * the inner trust manager and keeps that context's socket factory. Each createSocket overload
 * delegates to the kept factory and then applies readTimeout. getDefault builds a new instance on
 * every call and returns null if construction throws.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * This class is used in the custom handler for the SSL connection. It extends
 * the javax.net.ssl.SSLSocketFactory class to enable the functionality to set
 * socket timeouts from the database and to over-ride the certificate trust
 * checks
 */

public class GRTSSLSocketFactory extends SSLSocketFactory {
  /**
   * Defaults in milliseconds; they stay in effect when processconfig has no matching row or the
   * query fails.
   */
  public static final int CONNECTION_TIMEOUT_VALUE = 10000; //10 secs
  public static final int READ_TIMEOUT_VALUE = 300000; //300 secs 5mins
  
  private SSLSocketFactory originalFactory;
  private int connectTimeout = CONNECTION_TIMEOUT_VALUE;
  private int readTimeout = READ_TIMEOUT_VALUE;
  private String className = this.getClass().getName();
  
	public GRTSSLSocketFactory () throws Exception {
    // Runs before the debug line so that line logs the timeouts actually in effect. A non-numeric
    // value in processconfig raises a NumberFormatException that setSocketTimeouts does not catch,
    // so it leaves this constructor.
    setSocketTimeouts(); //Get the read/connect timeouts from the DB
    GRTLogger.writeDebugLog(className, "GRTSSLSocketFactory () : connect timeout="+connectTimeout+", read timeout="+readTimeout, 2);
    try {
      // A fresh SecureRandom is passed in rather than null.
      SSLContext sslcontext = SSLContext.getInstance("SSL");
      sslcontext.init(null, 
                      new TrustManager[] { new GRTSourceBaseTrustManager() }, 
                      new SecureRandom());
      
			originalFactory = sslcontext.getSocketFactory();
		}
    catch(Exception ex) {
      GRTLogger.throwError(ex, className, "GRTSSLSocketFactory()", "GRTSSLSocketFactory: Exception: " + ex.getMessage());
      GRTLogger.writeDebugLog(className, "GRTSSLSocketFactory () : "+ ex.toString(), 2);
    } 
 }
 
	public String[] getDefaultCipherSuites() {
		return originalFactory.getDefaultCipherSuites();
	}
	
	public String[] getSupportedCipherSuites() {
		return originalFactory.getSupportedCipherSuites();
	}
	
	public Socket createSocket(Socket s, java.lang.String host, int port, boolean autoClose) throws IOException {
      GRTLogger.writeDebugLog(className,"GRTSSLSocketFactory: createSocket(0): host="+host+", port="+port, 2);
    	// Layers SSL over the already-connected socket s, so only the read timeout can still be
    	// applied.
    	Socket socket = originalFactory.createSocket(s, host, port, autoClose);
    	socket.setSoTimeout(readTimeout);
			return socket;		
  }
	public Socket createSocket() throws IOException {
    GRTLogger.writeDebugLog(className,"createSocket(0)", 2);
		// The socket is returned unconnected and the caller connects it, so connectTimeout is not
		// applied here.
		Socket socket = originalFactory.createSocket();
		socket.setSoTimeout(readTimeout); 
		return socket;
	}
	
	public Socket createSocket(String host, int port) throws IOException {
    GRTLogger.writeDebugLog(className,"GRTSSLSocketFactory: createSocket(1): host="+host+", port="+port, 2);
		// The socket is created unconnected and connected here so that connectTimeout bounds the
		// connect. A stored value of 0 seconds gives 0 ms, which Socket treats as no limit for
		// both connect and read.
		Socket socket = originalFactory.createSocket();
		socket.setSoTimeout(readTimeout);
		socket.connect(new InetSocketAddress(host, port), connectTimeout);
		return socket;  
  }

	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    GRTLogger.writeDebugLog(className,"GRTSSLSocketFactory: createSocket(2): host="+host+", port="+port, 2);
		// This overload connects inside the delegate, so connectTimeout cannot be applied and only
		// readTimeout is set afterwards.
		Socket socket = originalFactory.createSocket(host, port, localHost, localPort);
		socket.setSoTimeout(readTimeout);
		return socket;
	}

	public Socket createSocket(InetAddress host, int port) throws IOException {
    GRTLogger.writeDebugLog(className,"GRTSSLSocketFactory: createSocket(3): host="+host+", port="+port, 2);
		Socket socket = originalFactory.createSocket();
		socket.setSoTimeout(readTimeout);
		socket.connect(new InetSocketAddress(host, port), connectTimeout);
		return socket;
	}

	public Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
    GRTLogger.writeDebugLog(className,"GRTSSLSocketFactory(): createSocket(4): host="+host+", port="+port, 2);
		Socket socket = originalFactory.createSocket(host, port, localAddress, localPort);
		socket.setSoTimeout(readTimeout);
		return socket;
	}

  private void setSocketTimeouts() {
    CCMConnector con = null;
    try {
      con = new CCMConnector();
      ResultSet rs = null;
      String value, name;
      // Both settings come from one query. A missing row leaves that field at its default.
      String sql = "SELECT paramvalue, paramname FROM processconfig WHERE paramname='GRTSocketConnectTimeout' OR paramname='GRTSocketReadTimeout'";
      rs = con.executeQuery(sql);

      while(rs.next()) {
        value = rs.getString("paramvalue");
        name = rs.getString("paramname");
        // Rows with a null name are skipped.
        if (name != null) {
          if (name.equals("GRTSocketConnectTimeout")) {
            GRTLogger.writeDebugLog(className, "GRTSSLSocketFactory: GRTSocketConnectTimeout="+value+" secs", 2);
            // The stored value is in seconds: "15" becomes 15000 ms. The continue skips the
            // read-timeout check for this row.
            this.connectTimeout = Integer.valueOf(value).intValue() * 1000;
          	continue;
          }
          if (name.equals("GRTSocketReadTimeout")) {
            GRTLogger.writeDebugLog(className, "GRTSSLSocketFactory: GRTSocketReadTimeout="+value+" secs", 2);
          	this.readTimeout = Integer.valueOf(value).intValue() * 1000;
          }
        }
      }
      rs.close();
    }

    catch (SQLException sqle) {
      // A value already applied before the failure is kept, and the log line shows which values
      // remain.
      GRTLogger.writeErrorLog(className, "GRTSSLSocketFactory: SQL ERROR occured:"+sqle.getMessage(), 3);
      GRTLogger.writeErrorLog(className, "GRTSSLSocketFactory: Timeout values are: connect timeout="+this.connectTimeout+", read timeout="+this.readTimeout, 3);
    }
    finally{
    	// The connection is closed on every path, including after a SQLException.
    	if(con!=null) con.close();
    }

  }
  
  /**
   * Returns the SocketFactory associated with this class
   * 
   * @return SocketFactory the SocketFactory associated with this class
   */
  public synchronized static SocketFactory getDefault() {
    // No instance is cached, so each call repeats the database query and the SSL context setup.
    // Synchronization makes concurrent calls run these steps one at a time.
    GRTSSLSocketFactory socketFactory = null;
    try {
      socketFactory = new GRTSSLSocketFactory();
    }
    catch (Exception e) {
      GRTLogger.writeErrorLog("com.cisco.ccm.common.reports.GRTSSLSocketFactory", "Could not create Socket Factory. Exception: " + e.getMessage(), 3);
    }
    GRTLogger.writeDebugLog("com.cisco.ccm.common.reports.GRTSSLSocketFactory", "GRTSSLSocketFactory: getDefault()", 1);
    return socketFactory;
  }
  
  /**
   * A trust manager to over-ride the default trust manager for remote devices.
   */

  public class GRTSourceBaseTrustManager implements X509TrustManager {
  	public boolean isClientTrusted(X509Certificate[] cert) {
      return true;
    }

    public boolean isServerTrusted(X509Certificate[] cert) {
      return true;
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public void checkClientTrusted( X509Certificate[] chain, String authType )
        throws CertificateException {
    }

    public void checkServerTrusted( X509Certificate[] chain, String authType )
        throws CertificateException {
    }

  }
}
