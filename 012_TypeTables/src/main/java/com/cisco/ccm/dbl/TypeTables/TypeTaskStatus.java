/*
 * Codes four task states from 1 to 4; zero matches no state.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeTaskStatus {

    public static   long TASK_STATUS_NOT_RUNNING = 1;
    public static   long TASK_STATUS_IDLE = 2;
    public static   long TASK_STATUS_IN_PROGRESS = 3;
    public static   long TASK_STATUS_COMPLETED = 4;
    }
