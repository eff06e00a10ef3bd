package com.cisco.serviceability.diagportal.common.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds the system thread pool that the panels run their background work in (downloads,
 * trace level tasks, searches, progress dialogs). The pool keeps up to
 * diagportal.threads (default 10) daemon threads, lets idle ones end after a minute, and
 * queues the tasks that arrive while all are busy.
 */
public class ThreadPoolManager {

    private final ThreadPoolExecutor systemThreadPool;

    /**
     * Package-private, so other code gets the manager through ThreadManagerFactory.
     */
    ThreadPoolManager() {
        // An unset or non-numeric property gives 10, and values below 1 become 1.
        int size = Integer.getInteger("diagportal.threads", 10).intValue();
        if (size < 1) {
            size = 1;
        }
        final AtomicInteger count = new AtomicInteger();
        // Core equals maximum and the queue is unbounded, so the pool never grows past size; extra
        // tasks wait in the queue.
        systemThreadPool = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "DiagPortal-" + count.incrementAndGet());
                        // Daemon threads do not keep the VM alive at exit.
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Core threads also end after 60 s idle, so an idle pool holds no threads.
        systemThreadPool.allowCoreThreadTimeOut(true);
    }

    public ThreadPoolExecutor getSystemThreadPool() {
        return systemThreadPool;
    }

    /** Stops taking new tasks and lets the queued ones finish. */
    public void shutdown() {
        systemThreadPool.shutdown();
    }
}
