/*
 * Shows the active and inactive software versions and whether a version switch is offered. It also
 * starts a restart, shutdown or version switch on a background thread. update, to which insert
 * delegates, refuses to start while an upgrade is in progress. It then hands the form's request
 * string and the HTTP request to a SystemThread. The thread's init must run after both setters: it
 * picks HardwareManager or SoftwareManager by request type and stores it, with the request type,
 * on the HTTP session before start runs the matching platform call.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.VersionForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( VersionFormHandler.class );

    public VersionFormHandler( VersionForm Form )
    {
        super( Form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = false;

        VersionForm versionForm = (VersionForm) form;

        String os_name = System.getProperty( "os.name" ).toLowerCase();
        // Windows-like hosts get fixed active and inactive version literals, and the switch option
        // is shown.
        if ( os_name.indexOf ( "nt" ) > -1 || os_name.indexOf ( "windows 2000" ) > -1 || os_name.indexOf ( "windows xp" ) > -1 )
        {
            versionForm.setActiveVersion( "5.0.2.9901-25" );
            versionForm.setInactiveVersion( "5.0.2.9901-24" );
            versionForm.setShowSwitch( "true" );
        }
        else
        {
            SoftwareManager softwareManager = SoftwareManager.getInstance();

            versionForm.setActiveVersion( SoftwareManager.getActiveVersion() );
            versionForm.setInactiveVersion( SoftwareManager.getInactiveVersion() );

            // The switch option is offered only when an inactive version exists, meaning a
            // non-null, non-empty string. The flag is passed as the text "true" or "false".
            if( SoftwareManager.getInactiveVersion() != null && SoftwareManager.getInactiveVersion().length() > 0 )
            {
                versionForm.setShowSwitch( "true" );
            }
            else
            {
                versionForm.setShowSwitch( "false" );
            }

            PlatformException platformErr = null;
            if ( softwareManager.hasErrors() )
            {
                platformErr = new PlatformException( softwareManager );
            }

            softwareManager.releaseInstance();

            if ( platformErr != null )
            {
                throw platformErr;
            }
        }

        return retVal;
    }


    public final void insert( HttpServletRequest request, BaseItemForm form ) throws Exception
    {
        update( request, form );
    }


    public final void update( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        try
        {
            VersionForm versionForm = (VersionForm) form;

            String reqStr = versionForm.getRequest();

            LOG.info("Request is <" + reqStr  + ">");

            // An upgrade in progress aborts the request with a localized message from the Settings
            // bundle. It is thrown as a plain Exception and logged by the catch below.
            if ( SoftwareManager.isUpgradeInProgress() )
            {
                CMUIMessageResources ccmResources = CMUIMessageResources.getCMUIMessageResources( "resource.Settings" );
                throw new Exception( ccmResources.getMessage( "version.install.inprogress.error" ) );
            }

            SystemThread systemThread = new SystemThread();

            systemThread.setRequest( reqStr );
            systemThread.setHttpRequest( request );
            systemThread.init();

            // start returns at once, so update does not wait for the platform call. Failures
            // inside the thread are only logged and never reach the caller.
            systemThread.start();
        }
        catch ( Exception ex )
        {
            LOG.error( this, ex );
            throw ex;
        }
    }

    /**
     * Runs one platform action off the request thread. The two setters must be called before init,
     * and init before start, because run uses the manager fields that init assigns.
     */
    private final class SystemThread extends Thread
    {
        private String request;
        private HttpServletRequest httpRequest;
        private HardwareManager hm = null;
        private SoftwareManager sm = null;

        public SystemThread()
        {
        }

        public void init()
        {
            // If either value is missing, init only logs, leaves both managers null and stores
            // nothing on the session.
            if ( request == null || httpRequest == null )
            {
                LOG.error( "init called before request or httpRequest set" );

                return;
            }
            // The platform manager and the request type are stored on the session
            // so they can be retrieved later.
            if( request.equals( "restart" ) || request.equals( "shutdown" ) )
        {
        // restart and shutdown take the HardwareManager. Any other request value, including
        // switch, takes a SoftwareManager.
        hm = HardwareManager.getInstance();
            httpRequest.getSession().setAttribute( "HARDWARE_MANAGER", hm );
        }
            else
        {
        sm = SoftwareManager.getInstance();
            httpRequest.getSession().setAttribute( "SOFTWARE_MANAGER", sm );
        }

            // The request type is stored even for values that run does not act on.
            httpRequest.getSession().setAttribute("REQUEST_TYPE", request);
        }

        /**
         * Dispatches on the exact request string, and a value other than restart, shutdown or
         * switch does nothing. Throwable is caught so that any failure, including an Error, ends
         * the thread with a log entry instead of propagating.
         */
        public synchronized void run()
        {
            try
            {
                if ( request.equals( "restart" ) )
                {
                    LOG.debug( "Trying to restart via platform API" );
                    hm.restartSystem();
                }
                else if ( request.equals( "shutdown" ) )
                {
                    LOG.debug( "Trying to shutdown via platform API" );
                    hm.shutdownSystem();
                }
                else if ( request.equals( "switch" ) )
                {
                    LOG.debug( "Trying to switch versions via platform API" );
                    sm.switchVersions();
                }
            }
            catch ( Throwable ex )
            {
                LOG.error( this, ex );
            }
        }

        public void setRequest( String request )
        {
            this.request = request;
        }

        public void setHttpRequest( HttpServletRequest httpRequest)
        {
            this.httpRequest = httpRequest;
        }
    }

    public void initDefaults() throws Exception
    {
    }
}
