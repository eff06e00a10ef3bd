/*
 * Names three syslog message categories with the codes 0, 1 and 2.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeSyslogMessage {

    public static   long SYSLOG_MESSAGE_SECURITY = 0;
    public static   long SYSLOG_MESSAGE_SYSTEM = 1;
    public static   long SYSLOG_MESSAGE_APPLICATION = 2;
    }
