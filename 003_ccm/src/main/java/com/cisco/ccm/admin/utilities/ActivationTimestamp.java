package com.cisco.ccm.admin.utilities;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date timestamp utility class to use for the activation code.
 *
 */
public class ActivationTimestamp {
    static final String ISO_8601 = "MM/dd/YYYY HH:mm";

    /**
     * Adds a time offset in seconds to the current system epoch seconds.
     * @param offsetInSeconds the time offset from system time to be added
     * @return current system epoch seconds plus offsetInSeconds
     */
    public long getOffsetEpochInSeconds(long offsetInSeconds) {
        Date date = new Date();
        // Milliseconds are truncated to whole seconds before the offset is added: 1500 ms with an
        // offset of 60 gives 61.
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime()) + offsetInSeconds;
    }

    /**
     * Converts system seconds since epoch to a localized timestamp.
     * @param epoch system seconds since epoch
     * @param locale the locale to pull the date/time settings from
     * @return the string format of a converted date
     */
    public String epochToTimestamp(long epoch, Locale locale) {
        Date date = new Date(TimeUnit.SECONDS.toMillis(epoch));
        // Medium date and time styles depend on locale, so a value written here must be parsed
        // back with the same locale.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        return df.format(date);
    }

    /**
     * Converts a Date string in a specific locale format to epoch seconds.
     * @param timestamp the string representation of the date to be converted
     * @param locale the locale to pull the date/time settings from
     * @return system seconds since epoch representation of the parsed data, or 0 if it cannot be parsed
     */
    public long timestampToEpoch(String timestamp, Locale locale){
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

        // Parsing is lenient and stops at the first character it cannot use; trailing text is
        // ignored.
        Date dt = df.parse(timestamp, new ParsePosition(0));
        if (dt != null) {
            // Zero signals failure, which cannot be told apart from the epoch instant itself.
            return TimeUnit.MILLISECONDS.toSeconds(dt.getTime());
        } else
            return 0;
    }
}
