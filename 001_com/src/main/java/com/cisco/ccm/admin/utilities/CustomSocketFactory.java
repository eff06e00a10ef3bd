package com.cisco.ccm.admin.utilities;

import com.cisco.tlsUtil.TLSUtility;
import com.rsa.jsafe.crypto.CryptoJ;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Custom SSL socket factory that restricts the enabled protocols and cipher
 * suites of the sockets it creates.
 */
public class CustomSocketFactory extends SSLSocketFactory {
    /**
     * LOG: for logger output
     */
    private static final Log LOG = LogFactory.getLog(CustomSocketFactory.class);

    /**
     * String: to hold the value of protocols
     */
    private final String PROTOCOL_SSLv2_HELLO = "SSLv2Hello";
    private final String PROTOCOL_SSLv3 = "SSLv3";
    private final String PROTOCOL_TLSv1 = "TLSv1";
    private final String PROTOCOL_TLSv1_1 = "TLSv1.1";
    private final String PROTOCOL_TLSv1_2 = "TLSv1.2";

    /**
     * boolean: to hold the value of fallback
     */
    private static boolean myManualFallBack = false;

    /**
     * Instantiates a new custom socket factory.
     * 
     * @param inManualFallback
     *            the in manual fallback
     */
    public CustomSocketFactory(boolean inManualFallback) {
        // The flag is static, so constructing any instance changes it for every instance and for
        // later getDefault calls.
        CustomSocketFactory.myManualFallBack = inManualFallback;
    }

    /**
     * Gets the default.
     * 
     * @return the default
     */
    public static SSLSocketFactory getDefault() {
        LOG.debug("acquiring the default SSL socket factory");
        // Each call returns a new factory that carries forward the current static fallback flag;
        // no instance is cached.
        return new CustomSocketFactory(myManualFallBack);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.SocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public SSLSocket createSocket(final String host, final int port) {
        //Dummy implementation.
        LOG.debug("Creating a custom socket with host and port");
        // Callers of this overload always get null back, so they must not rely on it to open a
        // connection.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.SocketFactory#createSocket(java.lang.String, int,
     * java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final String host, final int port,
            final InetAddress localHost, final int localPort) {
        //Dummy implementation.
        LOG.debug("Creating a custom socket with host, port , [InetAddress]host and localport");
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.SocketFactory#createSocket(java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final InetAddress host, final int port) {
        //Dummy implementation.
        LOG.debug("Creating a custom socket with [InetAddress]host and port");
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.SocketFactory#createSocket(java.net.InetAddress, int,
     * java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(final InetAddress address, final int port,
            final InetAddress localAddress, final int localPort) {
        //Dummy implementation.
        LOG.debug("Creating a custom socket with [InetAddress]address, port , [InetAddress]localAddress and localport");
        return null;
    }

    /**
     * Creates and returns the socket, with supported protocols set on it
     * 
     * @return Socket: the socket that is created
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    @Override
    public Socket createSocket() throws IOException {
        LOG.debug("Creating DirSync Customized SSL Socket");
        // The platform default factory creates the underlying socket; this class only narrows its
        // protocols and ciphers afterwards.
        final SSLSocketFactory ssf = (SSLSocketFactory) SSLSocketFactory
                .getDefault();
        final SSLSocket socket = (SSLSocket) ssf.createSocket();
        // The shared fallback flag is reset to false before the socket is customized, so every
        // socket made here asks TLSUtility for protocols without manual fallback, whatever value
        // the constructor was given.
        myManualFallBack = false;
        //Customize the Socket with TLS support
        customizeSocket(socket);

        // In FIPS mode the cipher suites are left as the default factory set them; only non-FIPS
        // mode replaces them with the fixed list below.
        if (CryptoJ.isInFIPS140Mode()) {
            LOG.debug("FIPS mode is enabled");
        } else {
            LOG.debug("NON-FIPS mode is enabled");
            restrictNONFIPsCiphers(socket);
        }

        return socket;
    }

    /**
     * Creates and returns the socket, with supported protocols set on it
     * 
     * @return Socket: the socket that is created
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    @Override
    public Socket createSocket(final Socket s, final String host,
            final int port, boolean autoClose) throws IOException {

        LOG.debug("Creating custom SSLSocket");
        LOG.debug("autoClose before setting as true :" + autoClose);

        // autoClose is always forced to true, whatever the caller passed
        autoClose = true;
        LOG.debug("autoClose after setting as true :" + autoClose);

        SSLSocket socket = null;
        try {
            final SSLSocketFactory ssf = (SSLSocketFactory) SSLSocketFactory
                    .getDefault();
            socket = (SSLSocket) ssf.createSocket(s, host, port, autoClose);

            //Customize the Socket with TLS support
            customizeSocket(socket);

            if (CryptoJ.isInFIPS140Mode()) {
                LOG.debug("FIPS mode is enabled");
            } else {
                LOG.debug("NON-FIPS mode is enabled");
                restrictNONFIPsCiphers(socket);
            }

        } catch (SocketException e) {
            LOG.debug("SocketException while creating socket" + e);
            throw e;
        } catch (UnknownHostException e) {
            LOG.debug("UnknownHostException while creating socket" + e);
            throw e;
        } catch (IOException e) {
            LOG.debug("IOException while creating socket" + e);
            throw e;
        } catch (Exception e) {
            LOG.debug("Other Exceptions" + e);
            throw new IOException(e);
        }

        LOG.debug("Returning SSLSocket");
        return socket;

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    @Override
    public String[] getDefaultCipherSuites() {
        //Dummy implementation.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
     */
    @Override
    public String[] getSupportedCipherSuites() {
        //Dummy implementation.
        return null;
    }

    /**
     * Sets the protocols returned by TLSUtility as the enabled protocols of
     * the socket
     * 
     * @param SSLSocket
     *            socket: the ssl socket
     */
    private void customizeSocket(final SSLSocket socket) {
        // A null socket is ignored here, so the caller's null result passes through without an
        // exception.
        if (null == socket) {
            return;
        }

        final Set<String> protocols = new HashSet<String>();

        // The protocol list comes entirely from TLSUtility; the protocol constants declared on
        // this class are not consulted here.
        final String[] enabledProtocols = TLSUtility.getMyEnabledProtocols(
                myManualFallBack, false);
        socket.setEnabledProtocols(enabledProtocols);

    }

    /**
     * Restrict ciphers if it is in fips mode
     * 
     * @param SSLSocket
     *            socket: the socket that is created
     */
    @SuppressWarnings("unused")
    private void restrictFIPsCiphers(final SSLSocket socket) {
        if (null == socket) {
            return;
        }

        // This list is not called from the shown methods, so it does not affect sockets created by
        // this factory.
        final String[] supportedFIPsCiphers = {
                "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
                "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
                "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384",
                "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_DHE_DSS_WITH_AES_256_CBC_SHA",
                "TLS_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_RSA_WITH_AES_256_CBC_SHA",
                "TLS_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_RSA_WITH_AES_128_CBC_SHA",
                "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256",
                "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
                "TLS_DHE_DSS_WITH_AES_128_CBC_SHA", };
        socket.setEnabledCipherSuites(supportedFIPsCiphers);
    }

    /**
     * Restrict ciphers if it is not in fips mode
     * 
     * @param SSLSocket
     *            socket: the socket that is created
     */
    private void restrictNONFIPsCiphers(final SSLSocket socket) {
        if (null == socket) {
            return;
        }

        // The array order becomes the socket's cipher preference order; suites the provider
        // doesn't support make setEnabledCipherSuites throw IllegalArgumentException, which the
        // layered createSocket passes on to its caller as an IOException.
        final String[] supportedNONFIPsCiphers = {
                "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
                "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",

                "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384",
                "TLS_DHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_DHE_DSS_WITH_AES_256_CBC_SHA",
                "TLS_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_RSA_WITH_AES_256_CBC_SHA",
                "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256",
                "TLS_DHE_RSA_WITH_AES_128_CBC_SHA",
                "TLS_DHE_DSS_WITH_AES_128_CBC_SHA",
                "TLS_RSA_WITH_AES_128_GCM_SHA256",
                "TLS_RSA_WITH_AES_128_CBC_SHA",
                "TLS_EMPTY_RENEGOTIATION_INFO_SCSV" };
        socket.setEnabledCipherSuites(supportedNONFIPsCiphers);
    }
}
