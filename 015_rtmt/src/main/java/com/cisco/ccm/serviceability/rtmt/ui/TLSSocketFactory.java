package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashSet;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Delegates every socket creation to the wrapped factory and then restricts the protocols of the
 * result; cipher suite queries pass straight through.
 */
public class TLSSocketFactory extends SSLSocketFactory{

    private final String PROTOCOL_SSLv2_HELLO = "SSLv2Hello";
    private final String PROTOCOL_SSLv3 = "SSLv3";
    private final String PROTOCOL_TLSv1_1 = "TLSv1.1";
    private final String PROTOCOL_TLSv1_2 = "TLSv1.2";

    private SSLSocketFactory tlsSocketFactory = null;


    public TLSSocketFactory(SSLSocketFactory factory) {
        this.tlsSocketFactory = factory;
    }

    /**
     * Creates a socket layered over an existing socket connection.
     **/
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
    throws IOException {

        // The cast assumes the wrapped factory always returns SSLSocket; any other type throws
        // ClassCastException.
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket(s, host, port, autoClose);
        customizeSocket(sock);
        return sock;
    }

    /**
     * Creates a socket and connect it to the specified endpoint.
     **/
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket(host, port);
        customizeSocket(sock);
        return sock;
    }

    /**
     * Creates a socket and connect it to the specified endpoint.
     **/
    public Socket createSocket(InetAddress address, int port) throws IOException {
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket(address, port);
        customizeSocket(sock);
        return sock;
    }

    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
    throws IOException {
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket(host, port, clientHost, clientPort);
        customizeSocket(sock);
        return sock;
    }

    /**
     * Creates a socket connected to the specified address.
     **/
    public Socket createSocket(InetAddress address, int port,
    InetAddress clientAddress, int clientPort) throws IOException {
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket(address, port, clientAddress, clientPort);
        customizeSocket(sock);
        return sock;
    }

    /**
     * Creates an unconnected socket.
     **/
    public Socket createSocket() throws IOException {
        SSLSocket sock = (SSLSocket) tlsSocketFactory.createSocket();
        customizeSocket(sock);
        return sock;
    }

    /**
     * Returns a default SocketFactory suitable for SSL.
     **/
    public static SocketFactory getDefault() {
        // Static and not overridden per instance: it returns the platform default factory, not a
        // wrapped one, so its sockets keep their default protocols.
        return SSLSocketFactory.getDefault();
    }

    /**
     * Returns the names of the default cipher suites for this socket factory.
     **/
    public String[] getDefaultCipherSuites() {
        return tlsSocketFactory.getDefaultCipherSuites();
    }

    /**
     * Returns the names of the supported cipher suites for this socket factory.
     **/
    public String[] getSupportedCipherSuites() {
        return tlsSocketFactory.getSupportedCipherSuites();
    }

    /*
     * Removes SSLv2Hello and SSLv3 from the enabled protocols and makes sure
     * TLSv1.1 and TLSv1.2 are enabled.
     */
    private void customizeSocket(SSLSocket sslSock) {
    
        if(sslSock == null) {
            return ;
        }
        //Collect the protocols that stay enabled
        HashSet enabledProtocolSet = new HashSet();

        String[] supportedProtocols = sslSock.getEnabledProtocols();
        String protocol = null;
        for (int iProtocol=0; iProtocol < supportedProtocols.length; iProtocol++) {

            protocol = supportedProtocols[iProtocol];
            if (!PROTOCOL_SSLv2_HELLO.equals(protocol) && !PROTOCOL_SSLv3.equals(protocol)) {
                enabledProtocolSet.add(protocol);
            }

        }
        // TLSv1.1 and TLSv1.2 are added even if they were not enabled; setEnabledProtocols throws
        // IllegalArgumentException if the provider does not support one of them.
        if(!enabledProtocolSet.contains(PROTOCOL_TLSv1_1)) {
            enabledProtocolSet.add(PROTOCOL_TLSv1_1);
        }
        if(!enabledProtocolSet.contains(PROTOCOL_TLSv1_2)) {
            enabledProtocolSet.add(PROTOCOL_TLSv1_2);
        }
        sslSock.setEnabledProtocols((String[]) enabledProtocolSet.toArray(new String[enabledProtocolSet.size()]));
        return ;
    }
}
