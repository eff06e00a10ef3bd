package com.cisco.ccm.dbl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * <p>Title: TimedSocket</p>
 * <p>Description: Opens a TCP connection that gives up after a time limit,
 * used by Connector to ping the primary database host.</p>
 */
public class TimedSocket {

    /**
     * @param host the host to connect to
     * @param port the TCP port
     * @param timeoutMillis how long to wait for the connection, in milliseconds
     * @return a connected Socket; the caller closes it
     * @throws IOException when the host can not be reached within the time limit
     */
    public static Socket getSocket(String host, int port, int timeoutMillis) throws IOException {
        Socket socket = new Socket();
        try {
            // A timeout of 0 waits without limit. An unresolvable host also fails here with an
            // IOException.
            socket.connect(new InetSocketAddress(host, port), timeoutMillis);
        } catch (IOException e) {
            // The socket is closed so a failed connect leaves no open socket. The connect
            // exception is what the caller sees.
            try {
                socket.close();
            } catch (IOException ignored) {
                // the connect failure is what is reported
            }
            throw e;
        }
        return socket;
    }
}
