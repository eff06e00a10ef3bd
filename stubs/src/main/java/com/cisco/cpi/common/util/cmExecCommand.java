// Stand-in for the platform library's command runner: runs a host command and keeps its output
// and exit value.
package com.cisco.cpi.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs one command on this host (split on blanks when given as one string), waits for it at most
 * {@link #TIMEOUT_SECONDS} seconds, and keeps what it printed and its exit value. A command that
 * cannot be started gives exit value -1; one that runs too long is destroyed.
 */
public class cmExecCommand {

    /** How long a command may run before it is destroyed. */
    public static final long TIMEOUT_SECONDS = 60;

    private String output = "";
    private int returnValue = -1;
    private boolean destroyed;

    /** Runs the command line, split on blanks. */
    public void exec(String command) {
        List<String> parts = new ArrayList<String>();
        for (String p : String.valueOf(command).trim().split("\\s+")) {
            if (!p.isEmpty()) {
                parts.add(p);
            }
        }
        exec(parts.toArray(new String[0]));
    }

    /** Runs the command given as program and arguments. */
    public void exec(String[] command) {
        output = "";
        returnValue = -1;
        destroyed = false;
        if (command == null || command.length == 0) {
            return;
        }
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            p.getOutputStream().close();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            Thread reader = new Thread(() -> copy(p.getInputStream(), buf));
            reader.setDaemon(true);
            reader.start();
            if (p.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                reader.join(TimeUnit.SECONDS.toMillis(5));
                returnValue = p.exitValue();
            } else {
                p.destroyForcibly();
                destroyed = true;
            }
            synchronized (buf) {
                output = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            output = String.valueOf(e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream buf) {
        byte[] b = new byte[4096];
        int n;
        try {
            while ((n = in.read(b)) > 0) {
                synchronized (buf) {
                    buf.write(b, 0, n);
                }
            }
        } catch (IOException e) {
            // the process went away: what was read so far is kept
        }
    }

    /** What the last command printed (standard output and error), trimmed. */
    public String getOutput() {
        return output;
    }

    /** The exit value of the last command, -1 when it could not be run or was destroyed. */
    public int getReturnValue() {
        return returnValue;
    }

    /** Whether the last command was destroyed for running too long. */
    public boolean IsDestroyed() {
        return destroyed;
    }
}
