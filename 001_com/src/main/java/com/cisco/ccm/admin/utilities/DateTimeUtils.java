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

/**
 * 
 * Helper methods to format and parse dates and times, using the system
 * time zone where needed.
 * 
 * 
 */
public class DateTimeUtils {
    /**
     * These are used to format timestamps.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String DATE_ONLY_FORMAT = "MMM dd, yyyy";
    private static final String DATE_FORMAT_WITH_TZ = "MMMMMMMM dd, yyyy HH:mm:ss z";
    /**
     * These are used to set the start and end time of the day
     */
    private static final String START_TIME = "00:00:00";
    private static final String END_TIME = "23:59:59";
    private static final String SPACER = " ";

    /* Shell Command for UNIX time zone */
    private static final String COMMAND_TIME_ZONE = "grep ZONE /etc/sysconfig/clock ";
    /**
     * The clock file line looks like ZONE="America/New_York"; removing ZONE= and the quotes, then
     * trimming, leaves America/New_York.
     */
    private static final String TRIM_ZONE = "ZONE=";
    private static final String TRIM_DOUBLE_QUOTE = "\"";

    private static final Log LOG = LogFactory.getLog(DateTimeUtils.class);
    private static final int ONE_THOUSAND = 1000;

    public static long getCurrentTimeInMillis() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * 
     * @param time
     * @param locale
     * @return formatted time with no time
     */
    public static String FormatDateNoTime(long time, Locale locale) {
        String formattedTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_ONLY_FORMAT,locale);
        Date d = new Date(time);
        formattedTime = sdf.format(d);
        return formattedTime;
    }

    /**
     * 
     * @param time
     * @param locale
     * @return the time formatted as MM/dd/yyyy HH:mm:ss
     */
    public static String FormatTime(long time, Locale locale) {
        String formattedTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT,locale);
        Date d = new Date(time);
        formattedTime = sdf.format(d);
        return formattedTime;
    }
    /**
     * 
     * @param time
     * @param locale
     * @return the time formatted as MM/dd/yyyy HH:mm:ss in the system time zone
     */
    public static String FormatTimeZone(long time, Locale locale) {
        String formattedTime = null;

        TimeZone tz = computeTimezone();

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, locale);
        if (tz != null) {
            sdf.setTimeZone(tz);
        }

        Date d = new Date(time);
        formattedTime = sdf.format(d);
        LOG.debug("Formatted Time"+formattedTime);
        return formattedTime;
        
    }

    /**
     * 
     * @param time
     * @param locale
     * @return the date and time in long locale format, in the system time zone
     */
    public static String FormatTimeWithTimeZone(long time, Locale locale) {
    	TimeZone tz=null;
        cmExecCommand m_Exec = new cmExecCommand();
        m_Exec.exec(COMMAND_TIME_ZONE);   
        String commandOutput = m_Exec.getOutput();
        LOG.debug("Shell command output ....  " + commandOutput);   
        try {
        	// A null command output throws here and is caught, leaving tz null so the formatter
        	// keeps the JVM default zone.
        	String commandOutputAfterTrim  = commandOutput.replace(TRIM_ZONE, SPACER).replaceAll(TRIM_DOUBLE_QUOTE, SPACER).trim();
        	LOG.debug("Shell command output after trim ....  "+commandOutputAfterTrim);
            // TimeZone.getTimeZone returns GMT for an unknown ID rather than null, so a bad value
            // formats as GMT.
            tz = TimeZone.getTimeZone(commandOutputAfterTrim);
        
        } catch (Exception e) {
            LOG.error("Exception occurred while reading time zone ", e);
        }
        
        DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG,locale);
        if(tz!=null) {
            formatter.setTimeZone(tz);
        }
        String formattedTime = formatter.format(new Date(time));
        LOG.debug("formattedTime" +formattedTime);
        return formattedTime;
    }
    /**
     * 
     * @param _string
     * @param locale
     * @return long time in milliseconds since January 1, 1970, 00:00:00 GMT
     *         represented by this String
     * @throws Exception
     */
    public static long getTimeInMillisFromString(String _string, Locale locale) throws Exception {
        long time = 0l;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, locale);

        Date d = sdf.parse(_string);
        time = d.getTime();
        return time;
    }

    /**
     * 
     * @param _string
     * @param locale
     * @return long time in seconds since the standard base time since
     *         January 1, 1970, 00:00:00
     * @throws Exception
     */
    public static long getTimeInSecondsFromString(String _string,Locale locale)throws Exception {
        
        long time=0l;
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT,locale);

        TimeZone tz = computeTimezone();
        if (tz != null) {
            sdf.setTimeZone(tz);
        }
        
        LOG.debug("Formatted Start Time: string"+_string);
        Date d = sdf.parse(_string);
        // Integer division drops the milliseconds, for example 1700000000999 ms becomes 1700000000
        // s.
        time=(d.getTime()/ONE_THOUSAND);
        LOG.debug("Formatted Start Time: "+time);
        return time;
    }

    
    /**
     * 
     * @param cal
     * @return a string of todays date formatted as MM/dd/yyyy
     */
    private static String computeTodaysDateAsString(Calendar cal) {

        String dateTime ;
        // Compute month
        String str_mm = null;
        //Append zero is the dd is less then 10
        String str_dd = null;
        int dd = cal.get(Calendar.DAY_OF_MONTH);
        // Zero-padding keeps the MM/dd/yyyy layout, so 7 March becomes 03/07, which DATE_FORMAT
        // can parse back.
        if (dd < 10) {
        
            str_dd = "0" + dd;
        }
        else{
            str_dd = Integer.toString(dd);
        }
        // NOTE: month must be incremented by 1, default is 0-based (jan=0)
        int mm = cal.get(Calendar.MONTH) + 1;
        if (mm < 10) {
                 str_mm = "0" + mm;
        }
        else{
            str_mm = Integer.toString(mm);
        }
        
        int yyyy = cal.get(Calendar.YEAR);
        dateTime = str_mm + "/" + str_dd + "/" + yyyy;
        return dateTime;
    }

    /**
     * 
     * @param locale
     * @return todays midnight (00:00:00) in seconds
     * @throws Exception
     */
    public static long computeStartTime(Locale locale) throws Exception {
        TimeZone tz = computeTimezone();
        Calendar cal = (tz != null) ? Calendar.getInstance(tz) : Calendar.getInstance();
         // The date is taken in the system clock zone, the same zone it is parsed in, so both
         // name the same day.
         String dateTime = computeTodaysDateAsString(cal) + SPACER + START_TIME;
        LOG.debug("Formatted Start Time:"+dateTime);
        return (getTimeInSecondsFromString(dateTime, locale));
    }

    /**
     * 
     * @param locale
     * @return todays 23:59:59 in seconds
     * @throws Exception
     */
    public static long computeEndTime(Locale locale) throws Exception {
        TimeZone tz = computeTimezone();
        Calendar cal = (tz != null) ? Calendar.getInstance(tz) : Calendar.getInstance();
         String dateTime = computeTodaysDateAsString(cal) + SPACER + END_TIME;
        LOG.debug("Formatted End Time:"+dateTime);
        return (getTimeInSecondsFromString(dateTime, locale));
    }

    /**
     * 
     * @return time zone
     */
    public static TimeZone computeTimezone() {
        TimeZone tz = null;

        try { 
            cmExecCommand m_Exec = new cmExecCommand();
            m_Exec.exec(COMMAND_TIME_ZONE);   
            String commandOutput = m_Exec.getOutput();
            // Only non-null output is parsed; on null output or an exception, null is returned and
            // callers fall back to the JVM default zone.
            if (commandOutput!=null){   
                LOG.debug("Shell command output ....  " + commandOutput);   
                String commandOutputAfterTrim  = commandOutput.replace(TRIM_ZONE, SPACER).replaceAll(TRIM_DOUBLE_QUOTE, SPACER).trim();
                LOG.debug("Shell command output after trim ....  "+commandOutputAfterTrim);
                tz = TimeZone.getTimeZone(commandOutputAfterTrim);
            }
        } catch (Exception e) {
            LOG.error("Exception occurred while reading time zone.Timezone might be displayed in UTC format. ", e);
        }
        return tz;
    }
}
