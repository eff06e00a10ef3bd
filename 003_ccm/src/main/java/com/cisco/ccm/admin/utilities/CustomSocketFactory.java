/*
 * Builds TLS client sockets by asking the platform's default SSLSocketFactory for a socket and
 * then narrowing that socket's enabled protocols and cipher suites. The constructor reads the
 * configured cipher list from TLSUtility once per instance. The no-argument and layered
 * createSocket methods then run the same two steps in order: customizeSocket sets protocols from
 * the static fallback flag, and settingEnabledCiphers picks the cipher list. That flag is shared
 * by every instance, so the constructor, getDefault and the no-argument createSocket all read or
 * overwrite the same value.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.tlsUtil.TLSUtility;
import com.rsa.jsafe.crypto.CryptoJ;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomSocketFactory extends SSLSocketFactory{

	/**
	 * Logger for this class.
	 */
	private static final Log LOG = LogFactory.getLog(CustomSocketFactory.class);

	private final String PROTOCOL_SSLv2_HELLO = "SSLv2Hello";
	private final String PROTOCOL_SSLv3 = "SSLv3";
	private final String PROTOCOL_TLSv1 = "TLSv1";
	private final String PROTOCOL_TLSv1_1 = "TLSv1.1";
	private final String PROTOCOL_TLSv1_2 = "TLSv1.2";
	
	/**
	 * Static, so one value is shared by all instances; setting it in any constructor or in
	 * createSocket() changes the protocols every later socket gets from
	 * TLSUtility.getMyEnabledProtocols.
	 */
	private static boolean myManualFallBack;
	/**
	 * Stays null when TLSUtility has no configured list, which sends settingEnabledCiphers into
	 * its FIPS-mode check instead.
	 */
	private String[] configuredAllInterfaceCiphers = null;
	private TLSUtility tlsutility = null;
	
	
	public CustomSocketFactory(boolean inManualFallback) {
		myManualFallBack = inManualFallback;
		tlsutility = new TLSUtility();
		// Interface id 0 with standard-format names asks for the cipher list configured for all
		// interfaces.
		int allInterfaceId = 0;
		boolean ciphersInStandardFormat = true;
		configuredAllInterfaceCiphers = tlsutility.getArrayOfConfiguredCiphers(allInterfaceId,ciphersInStandardFormat);
	}
	
	/**
	 * Hides the inherited static getDefault for calls made through this class. Each call builds a
	 * fresh instance, which rereads the configured ciphers and passes the current shared flag back
	 * into the constructor.
	 */
	public static SSLSocketFactory getDefault() {
		LOG.debug("acquiring the default SSL socket factory");
		return new CustomSocketFactory(myManualFallBack);		
	}
	
	@Override
	public SSLSocket createSocket(String host, int port){
		LOG.debug("Creating a custom socket with host and port");
		return null;
	}
	
	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort){
		LOG.debug("Creating a custom socket with host, port , [InetAddress]host and localport");
		return null;
	}
	
	@Override
	public Socket createSocket(InetAddress host, int port){
		LOG.debug("Creating a custom socket with [InetAddress]host and port");
		return null;
	}
	
	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort){
		LOG.debug("Creating a custom socket with [InetAddress]address, port , [InetAddress]localAddress and localport");
		return null;
	}
	
	@Override
	public Socket createSocket() throws IOException {
	    if(LOG.isDebugEnabled()){
            LOG.debug("Creating DirSync Customized SSL Socket");
        }     
            // This call resolves to the platform's SSLSocketFactory.getDefault, not the static
            // method of this class, so the platform factory supplies the underlying socket.
            SSLSocketFactory ssf = (SSLSocketFactory) SSLSocketFactory.getDefault();
            SSLSocket socket = (SSLSocket) ssf.createSocket();
            // Clearing the shared flag before customizeSocket means this socket gets the
            // non-fallback protocol list. Every later socket from any instance also sees false
            // until a constructor sets the flag again.
            myManualFallBack = false;
            // Protocols and ciphers are both applied here, before the caller connects, because
            // they only take effect at the next handshake.
            customizeSocket(socket);
            settingEnabledCiphers(socket);
		return socket;
	}
	@Override
    public Socket createSocket(Socket  s, String host, int port, boolean autoClose)throws IOException {
        LOG.debug("Creating custom SSLSocket");
        LOG.debug("autoClose before setting as true :"+autoClose);
        // The caller's value is ignored: closing the returned SSL socket always closes the wrapped
        // socket s as well.
        autoClose =true;
        LOG.debug("autoClose after setting as true :"+autoClose);
        SSLSocket socket = null;         
            try{
                SSLSocketFactory ssf = 
                            (SSLSocketFactory) SSLSocketFactory.getDefault();
            socket = (SSLSocket)ssf.createSocket(s,host,port, autoClose);
                
            customizeSocket(socket);
            settingEnabledCiphers(socket);
            }
            catch(SocketException s1)
            {
                LOG.debug("SocketException while creating socket"+s1 );
                throw s1;
            } 
            catch (UnknownHostException u) {
                LOG.debug("UnknownHostException while creating socket"+u );
                throw u;
            } 
            catch (IOException e) {
                LOG.debug("IOException while creating socket"+e );
                throw e;
            } 
            catch (Exception e) {
                LOG.debug("Other Exceptions"+e );
                throw new IOException(e);
            } 
            LOG.debug("Returning SSLSocket");
        return socket;
    }
	@Override
	public String[] getDefaultCipherSuites(){
		return null;
	}
	@Override
	public String[] getSupportedCipherSuites(){
		return null;
	}
	
	/**
	 * This function is to customize the new socket with user preferences
	 *  
	 * @param socket
	 */
	private void customizeSocket(SSLSocket socket){
		if(socket==null){
			return;
		}
		
		Set<String> myEnabledProtocols = new HashSet<String>();
		// The list depends on the static flag, so its value at the time of the call decides the
		// protocols.
		String[] enabledProtocols = TLSUtility.getMyEnabledProtocols(myManualFallBack,false);

		socket.setEnabledProtocols(enabledProtocols);
	}
	
	/**
     * Restricts the socket to the list of non-FIPS ciphers
     * @param socket
     */ 
    private void restrictNONFIPsCiphers(SSLSocket socket)
    {
        if(socket == null){
            return;
        }
        // Only applied when no configured list exists and the crypto module is not in FIPS 140
        // mode.
        String[] supportedNONFIPsCiphers = {  
        "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_DHE_RSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_DHE_DSS_WITH_3DES_EDE_CBC_SHA",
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
        "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
        "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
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
        "TLS_EMPTY_RENEGOTIATION_INFO_SCSV"
        };
        
        socket.setEnabledCipherSuites(supportedNONFIPsCiphers);
    }
    // Uses the ciphers configured for all interfaces, else the non-FIPS list when not in FIPS mode
    private void settingEnabledCiphers(SSLSocket socket)
    {
        // Three outcomes: a configured list replaces the suites; with no list in FIPS mode the
        // suites from the platform factory are left unchanged; with no list outside FIPS mode the
        // fixed list is applied.
        if(configuredAllInterfaceCiphers != null){
            LOG.debug("Ciphers configured in ALL Interface:"+ Arrays.toString(configuredAllInterfaceCiphers));
            socket.setEnabledCipherSuites(configuredAllInterfaceCiphers);
        }else{
            if(!CryptoJ.isInFIPS140Mode()){
                LOG.debug("NON-FIPS mode is enabled");
                restrictNONFIPsCiphers(socket);
            }
        }
    }
    
}
