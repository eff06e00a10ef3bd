// Stand-in for the platform API of the appliance operating system: a command run on this machine whose output is read while it runs.
package com.cisco.vos.platform.api.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class LocalProcessManager extends PlatformManager {

    private final StringBuffer cmdOutputBuffer = new StringBuffer();
    private final StringBuffer cmdErrorBuffer = new StringBuffer();
    private volatile boolean complete = false;

    /** Work that writes into the two buffers instead of a command. */
    interface Work {
        void run(StringBuffer out, StringBuffer err) throws Exception;
    }

    public LocalProcessManager() {
    }

    /** Starts the command; when it cannot be started, the fallback work runs instead (if given). */
    static LocalProcessManager start(final List<String> command, final Work fallback) {
        return run(new Work() {
            public void run(StringBuffer out, StringBuffer err) throws Exception {
                Process p;
                try {
                    p = new ProcessBuilder(command).start();
                } catch (IOException e) {
                    if (fallback == null) {
                        err.append(e.getMessage()).append('\n');
                        return;
                    }
                    fallback.run(out, err);
                    return;
                }
                p.getOutputStream().close();
                Thread errPump = pump(p.getErrorStream(), err);
                Thread outPump = pump(p.getInputStream(), out);
                p.waitFor();
                errPump.join();
                outPump.join();
            }
        });
    }

    static LocalProcessManager run(final Work work) {
        final LocalProcessManager m = new LocalProcessManager();
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    work.run(m.cmdOutputBuffer, m.cmdErrorBuffer);
                } catch (Exception e) {
                    m.cmdErrorBuffer.append(String.valueOf(e.getMessage())).append('\n');
                } finally {
                    m.complete = true;
                }
            }
        }, "local-process");
        t.setDaemon(true);
        t.start();
        return m;
    }

    private static Thread pump(final InputStream in, final StringBuffer to) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try (Reader r = new InputStreamReader(in)) {
                    char[] buf = new char[1024];
                    int n;
                    while ((n = r.read(buf)) > 0) {
                        to.append(buf, 0, n);
                    }
                } catch (IOException e) {
                    // stream closed
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    public StringBuffer getCmdOutputBuffer() {
        return cmdOutputBuffer;
    }

    public StringBuffer getCmdErrorBuffer() {
        return cmdErrorBuffer;
    }

    public boolean isComplete() {
        return complete;
    }
}
