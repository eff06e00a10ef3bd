/*
 * Shows the active software version and, when there is one, the inactive version on a
 * SoftwareForm. When the JVM's os.name looks like Windows, a fixed version string is set and the
 * platform is not queried. Otherwise the versions come from SoftwareManager's static getters. The
 * instance is then checked for errors and released, and any error is thrown after the release.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.SoftwareForm;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoftwareFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( SoftwareFormHandler.class );

    public SoftwareFormHandler( SoftwareForm Form )
    {
        super( Form );
    }

    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = false;

        SoftwareForm softwareForm = (SoftwareForm) form;

        String os_name = System.getProperty( "os.name" ).toLowerCase();
        // These are substring checks on the lowercased os.name, so "nt" matches any name that
        // contains those two letters.
        if ( os_name.indexOf ( "nt" ) > -1 || os_name.indexOf ( "windows 2000" ) > -1 || os_name.indexOf ( "windows xp" ) > -1 )
        {
            softwareForm.setActiveversion( "5.0.27.9901-3" );
        }
        else
        {
            // The instance is held only for the error check and release below; the versions
            // themselves come from static getters.
            SoftwareManager softwareManager = SoftwareManager.getInstance();

            softwareForm.setActiveversion( SoftwareManager.getActiveVersion() );

            // The inactive version is copied only when it is non-empty, so the setter is not
            // called when no inactive version exists.
            if( SoftwareManager.getInactiveVersion() != null && SoftwareManager.getInactiveVersion().length() > 0 )
            {
                softwareForm.setInactiveversion( SoftwareManager.getInactiveVersion() );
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

    public void initDefaults() throws Exception
    {
    }
}
