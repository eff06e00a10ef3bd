/*
 * Turns time zones into GMT-offset display strings and converts times between a zone chosen by
 * such a string and the JVM's default zone. The display list and the name-to-zone map are both
 * built once during static initialisation. The conversions look names up in that map, so an
 * unknown name leaves the time unchanged.
 */
package com.cisco.serviceability.diagportal.ui.util;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class TimeZoneUtil
{
  private static Map<String, TimeZone> tzMap = null;
  /**
   * Must stay after tzMap's declaration, because initTimezoneDisplayNames assigns tzMap and a
   * later null initializer would erase the map.
   */
  private static Vector<String> timezoneDisplayNames = initTimezoneDisplayNames();

  public static String getTimeZoneDisplayName(TimeZone zone) {
    String zoneDisplayName = zone.getDisplayName(zone.inDaylightTime(new Date()), 1);

    int offset = zone.getRawOffset();
    String zoneId = zone.getID();

    // Only the raw offset is used, so daylight saving never changes the label. For -12600000 ms
    // the hours are -3 and the minutes are abs(-210) % 60 = 30, giving "(GMT-3:30)"; minutes are
    // not zero-padded, so one hour gives "(GMT+1:0)".
    int hoursLeft = offset / 3600000;
    String hours = String.valueOf(hoursLeft);
    int minutesLeft = Math.abs(offset / 60000) % 60;
    if (!hours.startsWith("-")) {
      hours = "+" + hoursLeft;
    }

    return "(GMT" + hours + ":" + minutesLeft + ")" + zoneDisplayName + "-" + zoneId;
  }

  public static String getLocalTimeZoneDisplayName() {
    return getTimeZoneDisplayName(TimeZone.getDefault());
  }

  public static Vector<String> getTimezoneDisplayNames() {
    return timezoneDisplayNames;
  }

  private static Vector<String> initTimezoneDisplayNames() {
    Vector v = new Vector();

    String[] zoneIds = TimeZone.getAvailableIDs();
    tzMap = new HashMap(zoneIds.length);
    for (int i = 0; i < zoneIds.length; i++) {
      TimeZone zone = TimeZone.getTimeZone(zoneIds[i]);
      String zoneDisplayName = getTimeZoneDisplayName(zone);
      v.add(zoneDisplayName);
      // A repeated display string keeps only the later zone in the map, while the list keeps both
      // entries.
      tzMap.put(zoneDisplayName, zone);
    }

    return v;
  }

  public static long getUTCValue(Date date, String timezone)
  {
    long dateInMillis = -1L;
    TimeZone tzLocal = TimeZone.getDefault();

    TimeZone dlog = tzMap.get(timezone.trim());
    // For a zone 7200000 ms ahead of a local zone at UTC offset 0, the result is the date's time
    // minus 7200000.
    if ((dlog != null) && (!dlog.equals(tzLocal))) {
      long timeZoneOffset = dlog.getOffset(date.getTime());

      long offsetFromUTC = tzLocal.getOffset(date.getTime());

      dateInMillis = date.getTime() - (timeZoneOffset - offsetFromUTC);
    } else {
      dateInMillis = date.getTime();
    }

    return dateInMillis;
  }

  public static long toUTCInLocalTZ(long timeInMillis, String timezone) {
    if (timezone == null) {
      return timeInMillis;
    }
    TimeZone tzLocal = TimeZone.getDefault();

    TimeZone dlog = tzMap.get(timezone.trim());
    if ((dlog != null) && (!tzLocal.getDisplayName().equals(dlog.getDisplayName())))
    {
      // Fields read from the calendar in the chosen zone are copied into a calendar in the default
      // zone; the milliseconds come from the current time, because newCal starts at now.
      Calendar calDev = Calendar.getInstance(dlog);
      calDev.setTimeInMillis(timeInMillis);
      Calendar newCal = Calendar.getInstance();

      newCal.set(11, calDev.get(11));

      newCal.set(12, calDev.get(12));
      newCal.set(13, calDev.get(13));

      newCal.set(5, calDev.get(5));
      newCal.set(2, calDev.get(2));
      newCal.set(1, calDev.get(1));

      return newCal.getTimeInMillis();
    }

    return timeInMillis;
  }
}
