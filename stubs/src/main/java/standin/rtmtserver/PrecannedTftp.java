// Stand-in for the TFTP service of the server the desktop monitoring client watches: a read-only TFTP server (RFC 1350) whose request counts the TFTP panel shows.
package standin.rtmtserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the files of the folder named by rtmt.standin.tftp.dir over TFTP (read requests, octet
 * and netascii mode, 512-byte blocks; options are not taken up, so a client goes on without
 * them), on UDP port rtmt.standin.tftp.port (default 69) of rtmt.standin.host (default
 * 127.0.0.1). Write requests are refused (access violation). It counts the requests it gets,
 * those for a file the folder does not have (or names outside it), and transfers that were
 * abandoned: the client sent an error, or did not acknowledge a block within 2 seconds after
 * 5 tries. Started by PrecannedStandIn when the folder setting is given.
 */
final class PrecannedTftp implements Runnable {

    private static final int BLOCK = 512;

    private static long requests;

    private static long notFound;

    private static long aborted;

    private static PrecannedTftp server;

    private final DatagramSocket socket;

    private final File folder;

    private PrecannedTftp(DatagramSocket socket, File folder) {
        this.socket = socket;
        this.folder = folder;
    }

    /** Starts the server once, when rtmt.standin.tftp.dir names a folder; false when it does not run. */
    static synchronized boolean start() {
        if (server != null) {
            return true;
        }
        String dir = System.getProperty("rtmt.standin.tftp.dir");
        if (dir == null || !new File(dir).isDirectory()) {
            return false;
        }
        try {
            DatagramSocket s = new DatagramSocket(new InetSocketAddress(System.getProperty("rtmt.standin.host", "127.0.0.1"),
                    Integer.getInteger("rtmt.standin.tftp.port", 69).intValue()));
            server = new PrecannedTftp(s, new File(dir).getCanonicalFile());
            Thread t = new Thread(server, "tftp stand-in");
            t.setDaemon(true);
            t.start();
            System.out.println("[rtmt stand-in] TFTP on udp " + s.getLocalSocketAddress() + " serving " + dir);
            return true;
        } catch (IOException e) {
            System.out.println("[rtmt stand-in] TFTP not started: " + e);
            return false;
        }
    }

    /** {requests, not found, aborted} so far. */
    static synchronized long[] counts() {
        return new long[] { requests, notFound, aborted };
    }

    private static synchronized void count(int which) {
        if (which == 0) {
            requests++;
        } else if (which == 1) {
            notFound++;
        } else {
            aborted++;
        }
    }

    public void run() {
        byte[] buf = new byte[BLOCK + 4];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(p);
            } catch (IOException e) {
                return;
            }
            final byte[] data = java.util.Arrays.copyOf(p.getData(), p.getLength());
            final SocketAddress client = p.getSocketAddress();
            int opcode = data.length >= 2 ? ((data[0] & 0xff) << 8) | (data[1] & 0xff) : 0;
            if (opcode != 1 && opcode != 2) {
                continue; // not a request: ignored on the request port
            }
            count(0);
            Thread t = new Thread(new Runnable() {
                public void run() {
                    transfer(data, client);
                }
            }, "tftp transfer");
            t.setDaemon(true);
            t.start();
        }
    }

    /** Answers one request from its own port (the transfer's id, as RFC 1350 has it). */
    private void transfer(byte[] request, SocketAddress client) {
        DatagramSocket s;
        try {
            s = new DatagramSocket(new InetSocketAddress(socket.getLocalAddress(), 0));
        } catch (IOException e) {
            count(2);
            return;
        }
        try {
            String[] f = new String(request, 2, request.length - 2, StandardCharsets.US_ASCII).split("\0");
            String name = f.length > 0 ? f[0] : "";
            String mode = f.length > 1 ? f[1].toLowerCase() : "octet";
            int opcode = request[1] & 0xff;
            if (opcode == 2) {
                error(s, client, 2, "Access violation: this server only sends files");
                return;
            }
            File file = new File(folder, name.replace('\\', '/')).getCanonicalFile();
            if (!file.getPath().startsWith(folder.getPath() + File.separator) || !file.isFile()) {
                count(1);
                error(s, client, 1, "File not found");
                return;
            }
            byte[] content = Files.readAllBytes(file.toPath());
            if (mode.equals("netascii")) {
                content = netascii(content);
            }
            s.setSoTimeout(2000);
            int block = 1;
            for (int off = 0; ; off += BLOCK, block++) {
                int n = Math.max(0, Math.min(BLOCK, content.length - off));
                byte[] out = new byte[n + 4];
                out[1] = 3;
                out[2] = (byte) (block >> 8);
                out[3] = (byte) block;
                System.arraycopy(content, off, out, 4, n);
                if (!sendAndAwaitAck(s, client, out, block)) {
                    count(2);
                    return;
                }
                if (n < BLOCK) {
                    return;
                }
            }
        } catch (IOException e) {
            count(2);
        } finally {
            s.close();
        }
    }

    /** Sends a block until its acknowledgement comes (true), the client gives up, or 5 tries time out. */
    private static boolean sendAndAwaitAck(DatagramSocket s, SocketAddress client, byte[] out, int block) throws IOException {
        byte[] in = new byte[BLOCK + 4];
        for (int tries = 0; tries < 5; tries++) {
            s.send(new DatagramPacket(out, out.length, client));
            long until = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < until) {
                DatagramPacket p = new DatagramPacket(in, in.length);
                try {
                    s.receive(p);
                } catch (SocketTimeoutException e) {
                    break;
                }
                if (!p.getSocketAddress().equals(client) || p.getLength() < 4) {
                    continue;
                }
                int opcode = ((in[0] & 0xff) << 8) | (in[1] & 0xff);
                int acked = (((in[2] & 0xff) << 8) | (in[3] & 0xff));
                if (opcode == 5) {
                    return false;
                }
                if (opcode == 4 && acked == (block & 0xffff)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void error(DatagramSocket s, SocketAddress client, int code, String message) throws IOException {
        byte[] text = message.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[text.length + 5];
        out[1] = 5;
        out[3] = (byte) code;
        System.arraycopy(text, 0, out, 4, text.length);
        s.send(new DatagramPacket(out, out.length, client));
    }

    /** Line ends as netascii has them: LF or CR LF as CR LF, a lone CR as CR NUL. */
    private static byte[] netascii(byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(content.length + content.length / 16);
        for (int i = 0; i < content.length; i++) {
            byte b = content[i];
            if (b == '\n') {
                out.write('\r');
                out.write('\n');
            } else if (b == '\r' && i + 1 < content.length && content[i + 1] == '\n') {
                out.write('\r');
                out.write('\n');
                i++;
            } else if (b == '\r') {
                out.write('\r');
                out.write(0);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
