/*
 * Wraps another SSLSocketFactory so that every socket it creates has SSLv2Hello and SSLv3 removed
 * from its enabled protocols. Each createSocket overload delegates to the wrapped factory, then
 * passes the new socket through customizeSocket before returning it. Cipher suite queries pass
 * straight through. The static getDefault returns the platform default factory, not a wrapped one.
 */
package com.cisco.ccm.admin.utilities;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashSet;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 *         <p>
 *         TLSSocketFactory class is for creating SSLSocket with TLS handshake
 *         protocol.
 *         </p>
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * These are compared case-sensitively against the protocol names the socket reports.
     */
    private final String PROTOCOL_SSLv2_HELLO = "SSLv2Hello";
    private final String PROTOCOL_SSLv3 = "SSLv3";

    /**
     * This is the wrapped factory, set once by the constructor. Passing null here makes the first
     * socket or cipher call throw a NullPointerException.
     */
    private SSLSocketFactory tlsSocketFactory = null;

    /**
     * Constructor.
     * 
     * @param sslSocketFactory
     *            [in] SSLSocketFactory
     */
    public TLSSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.tlsSocketFactory = sslSocketFactory;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket()
     */
    public Socket createSocket() throws IOException {
        // The wrapped factory must return an SSLSocket, or the cast throws a ClassCastException.
        // Filtering happens before the socket is returned, so the first handshake already uses the
        // reduced protocol set.
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory.createSocket();
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int)
     */
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory
                .createSocket(host, port);
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory
                .createSocket(host, port);
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
     */
    public Socket createSocket(String host, int port, InetAddress localHost,
            int localPort) throws IOException {
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory.createSocket(host,
                port, localHost, localPort);
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
     */
    public Socket createSocket(InetAddress host, int port,
            InetAddress localHost, int localPort) throws IOException {
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory.createSocket(host,
                port, localHost, localPort);
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    public Socket createSocket(Socket s, String host, int port,
            boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose is passed through unchanged, so it
        // decides whether closing the TLS socket also closes s.
        SSLSocket tlsSocket = (SSLSocket) tlsSocketFactory.createSocket(s,
                host, port, autoClose);
        customizeSocket(tlsSocket);
        return tlsSocket;
    }

    /* (non-Javadoc)
     * @see javax.net.SocketFactory#getDefault()
     */
    public static SocketFactory getDefault() {
        // This static method hides SocketFactory.getDefault and returns the JSSE default factory,
        // whose sockets are not filtered.
        return SSLSocketFactory.getDefault();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered; only the protocol list is changed.
        return tlsSocketFactory.getDefaultCipherSuites();
    }

    /* (non-Javadoc)
     * @see javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
     */
    public String[] getSupportedCipherSuites() {
        return tlsSocketFactory.getSupportedCipherSuites();
    }

    /**
     * To customize Socket and allow only TLS, dropping SSLv2Hello and SSLv3
     * from the enabled protocols.
     * 
     * @param tlsSocket
     *            [in,out]
     */
    private void customizeSocket(SSLSocket tlsSocket) {
        // A null socket is returned unchanged, because there is nothing to configure.
        if (null == tlsSocket) {
            return;
        }
        
        HashSet<String> tlsProtocols = new HashSet<String> ();
        String enabledProtocols[] = null;
        // Filtering starts from the currently enabled protocols, so only the two named ones are
        // removed. For example, {SSLv3, TLSv1, TLSv1.2} becomes {TLSv1, TLSv1.2}. If only SSLv3
        // was enabled, no protocol remains enabled.
        enabledProtocols = tlsSocket.getEnabledProtocols();
        for (String protocol : enabledProtocols) {
            if (!PROTOCOL_SSLv2_HELLO.equals(protocol) &&
                    !PROTOCOL_SSLv3.equals(protocol)) {
                // This is TLS protocol, get it.
                tlsProtocols.add(protocol);
            }
        }
        // The HashSet does not keep the socket's original protocol order.
        tlsSocket.setEnabledProtocols(tlsProtocols.toArray(new String[] {}));
    }
}
