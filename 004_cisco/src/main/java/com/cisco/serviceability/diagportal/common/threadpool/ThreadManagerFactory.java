/*
 * Creates the shared ThreadPoolManager on first request and returns that same instance on every
 * later call.
 */
package com.cisco.serviceability.diagportal.common.threadpool;

/**
 * Gives the one ThreadPoolManager of the diagnostic portal.
 */
public class ThreadManagerFactory {

    private static ThreadPoolManager manager;

    private ThreadManagerFactory() {
    }

    /**
     * Synchronized, so concurrent first calls build only one manager.
     */
    public static synchronized ThreadPoolManager getThreadPoolManager() {
        if (manager == null) {
            manager = new ThreadPoolManager();
        }
        return manager;
    }
}
