/*
 * Gathers a snapshot of the host for a SystemForm: hostname, date, time zone, locale, versions,
 * license MAC, uptime, user count, load averages, CPU percentages, memory figures and disk usage
 * per partition. For Windows-like os.name values, fixed literals are set for a few fields and no
 * platform manager is used. Otherwise SoftwareManager and HardwareManager instances are taken
 * first and a ClusterManager instance near the end. All three are released together before any
 * recorded error is thrown. Any exception on this path is logged and rethrown.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.SystemForm;
import com.cisco.vos.platform.api.element.MemoryStatistics;
import com.cisco.vos.platform.api.element.OperatingSystem;
import com.cisco.vos.platform.api.element.OperatingSystemStatistics;
import com.cisco.vos.platform.api.element.Partition;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.ClusterManager;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.NetworkManager;
import com.cisco.vos.platform.api.manager.SoftwareManager;
import com.cisco.vos.platform.api.manager.TimeManager;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( SystemFormHandler.class );

    public SystemFormHandler( SystemForm form )
    {
        super( form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = false;

        SystemForm systemForm = (SystemForm) form;

        // Each of these accumulates the sum of one statistic across all processors. Nothing
        // divides by the processor count, so the form receives totals.
        double cpuIdleAvg = 0;
        double cputilizationAvg = 0;
        double cpuUserUtilizationAvg = 0;
        double cpuioWaitUtilizationAvg = 0;
        double cpuIrgutilizationAvg = 0;
        double cpuSoftIrgUtilizationAvg = 0;
        double cpuIRPSec = 0;
        String uptimeHours = null;
        String uptimeMinutes = null;

        String os_name = System.getProperty( "os.name" ).toLowerCase();
        // Windows-like hosts get fixed literals for six fields, and every statistics field is left
        // unset.
        if ( os_name.indexOf ( "nt" ) > -1 || os_name.indexOf ( "windows 2000" ) > -1 || os_name.indexOf ( "windows xp" ) > -1 )
        {
            systemForm.setHostname( "testhost.example" );
            systemForm.setDate( "Thu Apr 20, 2006 09:32:15" );
            systemForm.setTimezone( "CDT" );
            systemForm.setLocale( "en_US.UTF-8" );
            systemForm.setProductversion( "5.0.27.9901-3" );
            systemForm.setPlatformversion( "2.0.0.1-1" );
        }
        else
        {
            try
            {
                SoftwareManager softwareManager = SoftwareManager.getInstance();
                HardwareManager hardwareManager = HardwareManager.getInstance();

                OperatingSystem operatingSystem = softwareManager.getOperatingSystem();

                // Hostname, date and time zone come from static manager methods. The locale and
                // the platform version come from the OperatingSystem object fetched once above.
                systemForm.setHostname( NetworkManager.getHostname() );

                systemForm.setDate( com.cisco.vos.platform.api.manager.TimeManager.getDate() );
                systemForm.setTimezone( com.cisco.vos.platform.api.manager.TimeManager.getTimeZone() );
                systemForm.setLocale( operatingSystem.getLocale() );
                systemForm.setProductversion( SoftwareManager.getActiveVersion() );
                systemForm.setLicensemac( hardwareManager.getLicenseMac() );

                systemForm.setIsvirtualmachine( hardwareManager.getHardwareModel().isVirtualMachine() );

                // The time is formatted in 24-hour HH:mm:ss form with an English locale, for
                // example 14:05:09, whatever the server's default locale is.
                DateFormat dateFormat = new SimpleDateFormat( "HH:mm:ss", new Locale("en") ); //$NON-NLS-1$
                systemForm.setSystemTime( dateFormat.format( new Date() ) );

                OperatingSystemStatistics operatingSystemStatistics = operatingSystem.getStatistics();
                uptimeHours = Integer.toString( operatingSystemStatistics.getHoursUp() );
                uptimeMinutes = Integer.toString( operatingSystemStatistics.getMinutesUp() );

                // Hours and minutes are padded to two digits, so 3 hours 7 minutes shows as 03:07.
                // Values of two or more digits are left as they are.
                if ( uptimeHours.length() == 1 )
                {
                    uptimeHours = "0" + uptimeHours;
                }

                if ( uptimeMinutes.length() == 1 )
                {
                    uptimeMinutes = "0" + uptimeMinutes;
                }

                systemForm.setUptime( uptimeHours + ":" + uptimeMinutes );
                systemForm.setDaysUp( Integer.toString( operatingSystemStatistics.getDaysUp() ) );
                systemForm.setNumberUsers( Integer.toString( operatingSystemStatistics.getNumberOfUsers() ) );

                // The pattern 00.00 gives at least two integer digits and exactly two fraction
                // digits: 0.5 becomes 00.50, 1.234 becomes 01.23 and 123.4 becomes 123.40.
                DecimalFormat decimalFormat = new DecimalFormat( "00.00" );
                String loadAverage = decimalFormat.format( operatingSystemStatistics.getLoadAverageOne() );
                // The one-, five- and fifteen-minute averages are joined with a comma and two
                // spaces, for example 00.15,  00.10,  00.05.
                loadAverage += ",  ";
                loadAverage += decimalFormat.format( operatingSystemStatistics.getLoadAverageFive() );
                loadAverage += ",  ";
                loadAverage += decimalFormat.format( operatingSystemStatistics.getLoadAverageFifteen() );
                systemForm.setLoadAverage( loadAverage );

                ArrayList processorList = hardwareManager.getProcessors();

                for ( int index = 0; index < processorList.size(); index++ )
                {
                    Processor processor = (Processor) processorList.get( index );
                    // Null entries in the processor list are skipped and add nothing to the sums.
                    if ( processor != null )
                    {
                        cpuIdleAvg += processor.getStatistics().getPercentIdle();
                        cputilizationAvg += processor.getStatistics().getPercentSystem();
                        cpuUserUtilizationAvg += processor.getStatistics().getPercentUser();
                        cpuioWaitUtilizationAvg += processor.getStatistics().getPercentIoWait();
                        cpuIrgutilizationAvg += processor.getStatistics().getPercentInterrupts();
                        cpuSoftIrgUtilizationAvg += processor.getStatistics().getPercentSoftInterrupts();
                        cpuIRPSec += processor.getStatistics().getInterruptsPerSecond();
                    }
                }

                // The summed percentages use the same 00.00 pattern, so a total over several
                // processors can exceed 100, as in 150.00.
                systemForm.setPercentCpuIdle( decimalFormat.format( cpuIdleAvg ) );
                systemForm.setPercentSystemUsage( decimalFormat.format( cputilizationAvg ) );

                systemForm.setPercentUserUsage( decimalFormat.format( cpuUserUtilizationAvg ) );
                systemForm.setPercentIoWait( decimalFormat.format( cpuioWaitUtilizationAvg ) );

                systemForm.setPercentIrg( decimalFormat.format( cpuIrgutilizationAvg ) );
                systemForm.setPercentSoftIrg( decimalFormat.format( cpuSoftIrgUtilizationAvg ) );

                // Interrupts per second get three integer digits, so 45.5 becomes 045.50.
                decimalFormat = new DecimalFormat( "000.00" );
                systemForm.setInterruptsPerSec( decimalFormat.format( cpuIRPSec ) );

                MemoryStatistics memoryStatistics = hardwareManager.getMemory().getStatistics();
                // Memory figures are passed through as integer text in the unit the platform
                // reports.
                systemForm.setMemoryTotalUsable( Integer.toString( memoryStatistics.getTotalUsable() ) );
                systemForm.setMemoryAvailable( Integer.toString( memoryStatistics.getAvailable() ) );
                systemForm.setMemoryUsed( Integer.toString( memoryStatistics.getUsed() ) );
                systemForm.setmemoryCached( Integer.toString( memoryStatistics.getCached() ) );
                systemForm.setmemoryShared( Integer.toString( memoryStatistics.getShared() ) );
                systemForm.setMemoryBuffers( Integer.toString( memoryStatistics.getBuffers() ) );

                ArrayList partitionList = hardwareManager.getPartitions();

                for ( int index = 0; index < partitionList.size(); index++ )
                {
                    Partition partition = (Partition) partitionList.get( index );

                    if ( partition != null )
                    {
                        int total = partition.getTotal();
                        int used = partition.getUsed();
                        int free = partition.getAvailable();

                        // Partitions are routed by name, ignoring case. "/" fills the active
                        // fields, "/partB" fills the inactive fields and any other partition fills
                        // the logging fields. When several other partitions exist, the last one in
                        // the list sets the logging values.
                        if ( partition.getName().equalsIgnoreCase( "/" ) )
                        {
                            systemForm.setActiveTotal( Integer.toString( total ) );
                            systemForm.setActiveFree( Integer.toString( free ) );
                            systemForm.setActiveUsed( Integer.toString( used ) );

                            // The percentage is computed in float and truncated toward zero by the
                            // int cast. With used 750 and total 1000 it is 75; with used 333 and
                            // total 1000 it is 33, because 33.3 is truncated.
                            systemForm.setPercentActiveUsed( Integer.toString( (int) ( (float) used / (float) total * 100 ) ) );
                        }
                        else
                        {
                            if ( partition.getName().equalsIgnoreCase( "/partB" ) )
                            {
                                systemForm.setInactiveTotal( Integer.toString( total ) );
                                systemForm.setInactiveFree( Integer.toString( free ) );
                                systemForm.setInactiveUsed( Integer.toString( used ) );

                                systemForm.setPercentInactiveUsed( Integer.toString( (int) ( (float) used / (float) total * 100 ) ) );
                            }
                            else
                            {
                                systemForm.setLoggingTotal( Integer.toString( total ) );
                                systemForm.setLoggingFree( Integer.toString( free ) );
                                systemForm.setLoggingUsed( Integer.toString( used ) );

                                systemForm.setPercentLoggingUsed( Integer.toString( (int) ( (float) used / (float) total * 100 ) ) );
                            }
                        }
                    }
                }

                systemForm.setPlatformversion( operatingSystem.getVersion() );

                PlatformException platformErr = null;
                ClusterManager clusterManager = ClusterManager.getInstance();
                // Only one error is reported. A SoftwareManager error takes precedence, and the
                // ClusterManager is checked only when there is none.
                if ( softwareManager.hasErrors() )
                {
                    platformErr = new PlatformException( softwareManager );
                }
                else if ( clusterManager.hasErrors() )
                {
                    platformErr = new PlatformException( clusterManager );
                }

                // All three instances are released before the exception is thrown.
                softwareManager.releaseInstance();
                hardwareManager.releaseInstance();
                clusterManager.releaseInstance();

                if ( platformErr != null )
                {
                    throw platformErr;
                }
            }
            catch ( Exception ex )
            {
                // Logs with the handler object as the message and rethrows the same exception, so
                // callers still receive the original error, including a PlatformException thrown
                // above.
                LOG.error( this, ex );
                throw ex;
            }
        }

        return retVal;
    }

    public void initDefaults() throws Exception
    {
    }
}
