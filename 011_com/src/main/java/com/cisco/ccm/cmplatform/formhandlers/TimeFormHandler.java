/*
 * Shows the current date and time and whether NTP is configured on a TimeForm, and sets the system
 * clock from the form's fields through TimeManager. select reads the JVM's local clock field by
 * field. It marks NTP as enabled when TimeManager lists at least one NTP server. insert and update
 * both call doUpdate, which parses the six text fields, builds a date and passes it to
 * TimeManager.setDate. Errors the manager records are thrown only after releaseInstance.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.TimeForm;
import com.cisco.vos.platform.api.manager.TimeManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TimeFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( TimeFormHandler.class );

    public TimeFormHandler( TimeForm form )
    {
        super( form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = false;
        TimeForm tf = (TimeForm)form;

        tf.setDay( Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) );
        // Calendar.MONTH is 0-based, so 1 is added and January is stored as 1. doUpdate subtracts
        // it again.
        tf.setMonth( Integer.toString(Calendar.getInstance().get(Calendar.MONTH) + 1));
        tf.setYear(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
        // HOUR_OF_DAY gives the 24-hour value, 0 to 23, so no AM/PM field is needed.
        tf.setHour(Integer.toString(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        tf.setMinute(Integer.toString(Calendar.getInstance().get(Calendar.MINUTE)));
        tf.setSecond(Integer.toString(Calendar.getInstance().get(Calendar.SECOND)));

        // NTP counts as enabled when the server list is non-null and non-empty. The flag is set
        // explicitly in both branches.
        if(TimeManager.getInstance().getNtpServers()!=null && TimeManager.getInstance().getNtpServers().size() != 0)
        {
            tf.setNtpenabled(true);
        }
        else
        {
            tf.setNtpenabled(false);
        }

        PlatformException platformErr = null;

        if ( TimeManager.getInstance().hasErrors() )
        {
            platformErr = new PlatformException( TimeManager.getInstance() );
        }

        TimeManager.getInstance().releaseInstance();

        if ( platformErr != null )
        {
            throw platformErr;
        }

        return retVal;
    }

    public final void insert( HttpServletRequest request, BaseItemForm form ) throws Exception
    {
        TimeForm TimeForm = (TimeForm) form;

        doUpdate( TimeForm );
    }


    public final void update( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        TimeForm TimeForm = (TimeForm) form;

        doUpdate( TimeForm );
    }

    private void doUpdate( TimeForm TimeForm )
        throws Exception
    {
        try
        {

            TimeManager tm = TimeManager.getInstance();
            // Each field must hold a decimal integer. Otherwise Integer.valueOf throws
            // NumberFormatException, which the catch below logs and rethrows.
            int year = Integer.valueOf(TimeForm.getYear()).intValue();
            int month = Integer.valueOf(TimeForm.getMonth()).intValue();
            int day = Integer.valueOf(TimeForm.getDay()).intValue();
            int hours = Integer.valueOf(TimeForm.getHour()).intValue();
            int minutes = Integer.valueOf(TimeForm.getMinute()).intValue();
            int seconds = Integer.valueOf(TimeForm.getSecond()).intValue();

            LOG.debug("Day is <" + day + "> and month is <" + month + ">");

            // The form holds a 1-based month; GregorianCalendar expects a 0-based one
            GregorianCalendar timeset = new GregorianCalendar( year, month - 1, day, hours, minutes, seconds );

            // The calendar uses the JVM default time zone and is lenient, so out-of-range parts
            // roll over: month 1, day 32 becomes day 1 of month 2.
            tm.setDate( timeset.getTime() );

            PlatformException platformErr = null;

            if ( tm.hasErrors() )
            {
                platformErr = new PlatformException( tm );
            }

            tm.releaseInstance();

            if ( platformErr != null )
            {
                throw platformErr;
            }
        }
        catch ( Exception ex )
        {
            // Logs and rethrows the same exception, so both parse failures and platform errors
            // reach the caller unchanged.
            LOG.error( this, ex );
             throw ex;
        }
    }

    public void initDefaults() throws Exception
    {
    }
}
