/*
 * Formats epoch milliseconds as text and parses text back to epoch values, in either the JVM
 * default zone or the zone the OS reports. computeTimezone runs timedatectl and takes the zone ID
 * from its Time zone line. FormatTimeZone, FormatTimeWithTimeZone, getTimeInSecondsFromString and
 * the day-bound helpers use it. computeStartTime and computeEndTime build today's date in that
 * zone and parse it back, which gives the epoch-second bounds of the current day. Every method
 * creates its own formatter, so no formatter state is shared between calls.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cpi.common.util.cmExecCommand;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateTimeUtils {
    private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String DATE_ONLY_FORMAT = "MMM dd, yyyy";
    /**
     * With eight M letters, SimpleDateFormat prints the full month name.
     */
    private static final String DATE_FORMAT_WITH_TZ = "MMMMMMMM dd, yyyy HH:mm:ss z";
    private static final String START_TIME = "00:00:00";
    private static final String END_TIME = "23:59:59";
    private static final String SPACER = " ";
    private static final String COMMAND_TIME_ZONE = "timedatectl";
    private static final String TRIM_ZONE = "ZONE=";
    private static final String TRIM_DOUBLE_QUOTE = "\"";
    private static final Log LOG = LogFactory.getLog(DateTimeUtils.class);
    /**
     * Divisor that turns milliseconds into seconds.
     */
    private static final int ONE_THOUSAND = 1000;
    
    public static long getCurrentTimeInMillis()
    {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }
    
    /**
     * No zone is set, so the JVM default applies; for example, time 0 in a UTC JVM with an English
     * locale gives Jan 01, 1970.
     */
    public static String FormatDateNoTime(long time, Locale locale)
    {
        String formattedTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.DATE_ONLY_FORMAT,locale);
        Date d = new Date(time);
        formattedTime = sdf.format(d);
        return formattedTime;
    }
    public static String FormatTime(long time, Locale locale)
    {
        String formattedTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT,locale);
        Date d = new Date(time);
        formattedTime = sdf.format(d);
        return formattedTime;
    }
    
    /**
     * Uses the same pattern as FormatTime, but the text is shown in the OS zone from
     * computeTimezone.
     */
    public static String FormatTimeZone(long time, Locale locale)
    {
        String formattedTime = null;
        TimeZone tz=computeTimezone();
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT,locale);
        sdf.setTimeZone(tz);
        Date d = new Date(time);
        formattedTime = sdf.format(d);
        LOG.debug("Formatted Time"+formattedTime);
        return formattedTime;
    }
    /**
     * Formats the time according to the locale and current timezone at the OS level
     * @param time
     * @param locale
     * @return String formatted time
     */
    public static String FormatTimeWithTimeZone(long time, Locale locale)
    {
        TimeZone tz = null;
        // The output of this run is only logged; computeTimezone runs the command again to find
        // the zone.
        cmExecCommand m_Exec = new cmExecCommand();
        m_Exec.exec(COMMAND_TIME_ZONE);
        String commandOutput = m_Exec.getOutput();
        LOG.debug("Shell command output ....  "+commandOutput);
        
        try{
            // Compute the time zone as configured at the OS
            tz = computeTimezone();
            LOG.debug("TimeZone::"+tz.toString());
        }
        catch(Exception e){
            LOG.error("Exception occurred while reading time zone ",e);
        }
        
        // Uses the locale's LONG date and time styles; when tz is null, the formatter keeps the
        // JVM default zone.
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.LONG,locale);
        if(tz!=null)
        {
            formatter.setTimeZone(tz);
        }
        
        String formattedTime = formatter.format(new Date(time));
        LOG.debug("formattedTime" +formattedTime);
        return formattedTime;
    }
    
    
    
    /**
     * Parses MM/dd/yyyy HH:mm:ss in the JVM default zone, and an unparsable start throws
     * ParseException to the caller. The formatter is lenient, so 02/30/2024 rolls over to March 1.
     */
    public static long getTimeInMillisFromString(String _string, Locale locale)throws Exception
    {
        long time=0;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT,locale);
        Date d = sdf.parse(_string);
        
        time = d.getTime();
        return time;
    }
    
    public static long getTimeInSecondsFromString(String _string, Locale locale)throws Exception
    {
        long time=0;
        SimpleDateFormat sdf = new SimpleDateFormat(DateTimeUtils.DATE_FORMAT,locale);
        TimeZone tz=computeTimezone();
        sdf.setTimeZone(tz);
        LOG.debug("Formatted Start Time: string"+_string);
        Date d = sdf.parse(_string);
        // Integer division drops the milliseconds; for example, 1700000000999 becomes 1700000000.
        time = d.getTime()/(long)ONE_THOUSAND;
        LOG.debug("Formatted Start Time: "+time);
        return time;
    }
    
    /**
     * Builds "MM/dd/yyyy" with zero padding, e.g. 5 March 2024 becomes "03/05/2024"; the date
     * comes from the calendar's zone.
     */
    private static String computeTodaysDateAsString(Calendar cal)
    {
        String str_mm = null;
        String str_dd = null;
        // month 0 - 11, day of month 1-31
        // 0 is January and 11 is December
        
        int dd = cal.get(Calendar.DAY_OF_MONTH);
        if(dd < 10)
            str_dd = "0"+Integer.toString(dd);
        else
            str_dd = Integer.toString(dd);
        
        int mm = cal.get(Calendar.MONTH)+1;
        if(mm < 10)
            str_mm = "0"+Integer.toString(mm);
        else
            str_mm = Integer.toString(mm);
        int yyyy = cal.get(Calendar.YEAR);
        
        
        
        //Calendar expects month to be 0-11, need to compensate for that in the string version
        String dateTime = str_mm+"/"+str_dd+"/"+yyyy;
        return dateTime;
    }
    /**
     * Epoch seconds of today's 00:00:00; the date is taken in the OS zone, the same zone it is
     * parsed in, so both give the same day.
     */
    public static long computeStartTime(Locale locale)throws Exception
    {
        Calendar cal = Calendar.getInstance(computeTimezone());


        String dateTime = computeTodaysDateAsString(cal) + SPACER +START_TIME;
        LOG.debug("Formatted Start Time:"+dateTime);

        return getTimeInSecondsFromString(dateTime, locale);
    }
    /**
     * Epoch seconds of today's 23:59:59, in the same zone as computeStartTime.
     */
    public static long computeEndTime(Locale locale)throws Exception
    {
        Calendar cal = Calendar.getInstance(computeTimezone());
        
        String dateTime = computeTodaysDateAsString(cal) + SPACER +END_TIME;
        LOG.debug("Formatted End Time:"+dateTime);
        return getTimeInSecondsFromString(dateTime, locale);
    }
    /**
     * Splits the command output into lines and takes the first line whose text before its first
     * colon contains Time zone. From that line it takes the second space-separated token after the
     * colon. For example, "Time zone: America/New_York (EST, -0500)" splits into "Time zone" and "
     * America/New_York (EST, -0500)", and index 1 of the second part split on spaces is
     * America/New_York. Java maps an ID it does not recognise to GMT, and any exception is logged
     * and leaves the result null.
     */
    public static TimeZone computeTimezone()
    {
        TimeZone tz = null;
        String[] timezone = null;
        String timeZone = null;
        try {
            cmExecCommand m_Exec = new cmExecCommand();
            m_Exec.exec(COMMAND_TIME_ZONE);
            String outputOftimedatectl = m_Exec.getOutput();
            String[] timeZoneArray = outputOftimedatectl.split("\n");
            for(int i=0;i<=timeZoneArray.length;i++)
            {
                String[] timezoneLine = timeZoneArray[i].split(":");
                if(timezoneLine[0].contains("Time zone")){
                    timezone = timezoneLine[1].split(" ");
                    timeZone = timezone[1];
                    break;
                }
            }
            tz = TimeZone.getTimeZone(timeZone);
        }catch(Exception e)
        {
            LOG.error("Exception occurred while reading time zone.Timezone might be displayed in UTC format. ",e);
        }
        return tz;
    }
    
    
    
}
