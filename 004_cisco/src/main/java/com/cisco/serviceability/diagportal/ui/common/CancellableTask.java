package com.cisco.serviceability.diagportal.ui.common;

/**
 * A task that a user can cancel while it runs (a trace download, a scheduled job, …).
 */
public interface CancellableTask {

    /**
     * How a run of a task ended. The ordinal is what a job keeps as the status of its last run,
     * so the order stays fixed: a job that has not run yet holds 0, NOTAPPLICABLE.
     */
    public static enum TASK_RESULT {
        /**
         * New results go after CANCELLED, so stored ordinals keep their meaning.
         */
        NOTAPPLICABLE, SUCCESSFUL, FAILED, CANCELLED
    }

    /** Asks the task to stop; it ends as soon as it sees the request. */
    void cancel();

    /** @return true once cancel has been called */
    boolean isCancelled();
}
