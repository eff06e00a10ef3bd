/*
 * Unbounded first-in-first-out handoff between threads: push appends and wakes all waiters, and
 * pop blocks until an item exists.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.util.LinkedList;

public class BlockingQueue {
    private final LinkedList queue = new LinkedList();

    public BlockingQueue() {
    }

    public void push(Object object) {
        synchronized (queue) {
            queue.add(object);
            queue.notifyAll();
        }
    }

    public Object pop() throws InterruptedException {
        synchronized (queue) {
            // Re-checks after each wake, since notifyAll may wake several poppers for a single
            // item.
            while (queue.isEmpty()) {
                queue.wait();
            }

            return queue.removeFirst();
        }
    }
    
    public int size() {
        return queue.size();
    }

}
