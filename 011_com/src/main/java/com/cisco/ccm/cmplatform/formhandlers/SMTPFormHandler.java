/*
 * Reads and sets the SMTP server through the platform NetworkManager. On display it fills an
 * SMTPForm with the host, a localized status text, whether the machine is virtual and whether this
 * node is the cluster's primary. select holds both a NetworkManager and a HardwareManager instance
 * and releases both before throwing any error they recorded. insert and update both go through
 * setSmtpServer, which sends only the form's hostname.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.SMTPForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.element.SmtpServer;
import com.cisco.vos.platform.api.manager.ClusterManager;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.NetworkManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SMTPFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( SMTPFormHandler.class );

    public SMTPFormHandler( SMTPForm form )
    {
        super( form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = true;

        SMTPForm smtpForm = (SMTPForm) form;

        PlatformException platformErr = null;
        PlatformException hwErr = null;

        // Status codes from the platform are used as message keys in the platform-api-elements
        // bundle to get display text.
        CMUIMessageResources ccmResources = CMUIMessageResources.getCMUIMessageResources( "resource.platform-api-elements" );

        NetworkManager networkMgr = NetworkManager.getInstance();
        HardwareManager hwManager = HardwareManager.getInstance();
        SmtpServer smtpServer = networkMgr.getSmtpServer();

        // A failure to read the SMTP server is thrown at once, after both managers are released,
        // because the rest of the method reads from the returned server object.
        if ( networkMgr.hasErrors() )
        {
            platformErr = new PlatformException( networkMgr );
            networkMgr.releaseInstance();
            hwManager.releaseInstance();
            if ( platformErr != null )
            {
                throw platformErr;
            }
        }

        // Falls back to the server's address when it has no hostname.
        if ( smtpServer.getHostname() != null )
        {
            smtpForm.setHostname( smtpServer.getHostname() );
        }
        else
        {
            smtpForm.setHostname( networkMgr.getSmtpServer().getAddress() );
        }
        smtpForm.setStatus( ccmResources.getMessage( smtpServer.getStatus() ) );
        
        smtpForm.setIsvirtualmachine( hwManager.getHardwareModel().isVirtualMachine() );

        //
        // Check if it is the publisher.
        //
        if ( ClusterManager.isPrimaryNode() )
        {
            smtpForm.setIspublisher( true );
        }

        // Errors recorded during the reads above are checked again. A network error is thrown in
        // preference to a hardware error when both exist.
        if ( networkMgr.hasErrors() )
        {
            platformErr = new PlatformException( networkMgr );
        }
        if ( hwManager.hasErrors() )
        {
            hwErr = new PlatformException( hwManager );
        }

        networkMgr.releaseInstance();
        hwManager.releaseInstance();

        if ( platformErr != null )
        {
            throw platformErr;
        }

        if ( hwErr != null )
        {
            throw hwErr;
        }

        // Returns true whenever no error was thrown.
        return retVal;
    }

    public void insert( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        setSmtpServer( request, form );
    }

    public void update( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        setSmtpServer( request, form );
    }

    /**
     * Applies the form's hostname as the SMTP server. If the call records an error, the manager is
     * released first and a PlatformException is then thrown.
     */
    private void setSmtpServer( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        SMTPForm smtpForm = (SMTPForm) form;

        PlatformException platformError = null;

        NetworkManager networkManager = NetworkManager.getInstance();

        networkManager.setSmtpServer( smtpForm.getHostname() );

        if ( networkManager.hasErrors() )
        {
            platformError = new PlatformException( networkManager );
        }

        networkManager.releaseInstance();

        if ( platformError != null )
        {
            throw platformError;
        }
    }

    public void initDefaults()
        throws Exception
    {
    }
}
