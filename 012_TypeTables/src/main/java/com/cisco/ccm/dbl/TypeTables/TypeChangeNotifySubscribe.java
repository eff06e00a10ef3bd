package com.cisco.ccm.dbl.TypeTables;

public final class TypeChangeNotifySubscribe
{
/**
 * User is 0, which matches a zero-initialised field.
 */
public static final long CHANGE_NOTIFY_SUBSCRIBE_USER               =0;
public static final long CHANGE_NOTIFY_SUBSCRIBE_LINE               =1;
public static final long CHANGE_NOTIFY_SUBSCRIBE_PHONE              =2;
}
