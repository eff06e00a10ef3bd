/*
 * Shows, creates and removes the remote support account through the platform AccountManager,
 * copying it to and from a RemoteAccessForm. Each method gets the manager instance, makes its
 * calls and turns any error the manager recorded into a PlatformException. It then releases the
 * instance and only after that throws, so the release happens before the error leaves the method.
 * insert and update share one path that adds the account from the form's name and duration.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.RemoteAccessForm;
import com.cisco.vos.platform.api.manager.AccountManager;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteAccessFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog( RemoteAccessFormHandler.class );

    public RemoteAccessFormHandler( RemoteAccessForm form )
    {
        super( form );
    }

    /**
     * Fills the form from the current remote support account, or resets it when that account has
     * no name. It returns false whenever it does not throw.
     */
    public boolean select( HttpServletRequest request, BaseItemForm form, String rowselectKey ) throws Exception
    {
        boolean retVal = false;

        RemoteAccessForm remoteForm = (RemoteAccessForm) form;

        AccountManager accountMgr = AccountManager.getInstance();

        //
        // Only display info if there really is an account.
        //
        String acctName = accountMgr.getRemoteSupportAccount().getName();
        // An account whose name is null or empty counts as absent, and the form is reset instead
        // of filled.
        if ( acctName != null && acctName.length() > 0 )
        {
            remoteForm.setAcctduration( String.valueOf( accountMgr.getRemoteSupportAccount().getDuration()) );
            remoteForm.setAcctname( accountMgr.getRemoteSupportAccount().getName() );
            remoteForm.setExpires( accountMgr.getRemoteSupportAccount().getExpiration().toString() );
            remoteForm.setPassphrase(accountMgr.getRemoteSupportAccount().getPassphrase());
            // The account name also serves as the form's key, because the manager exposes a single
            // remote support account rather than a list.
            remoteForm.setPkid( accountMgr.getRemoteSupportAccount().getName() );
            remoteForm.setDecodeversion( accountMgr.getRemoteSupportAccount().getDecodeVersion() );
        }
        else
        {
            remoteForm.reset();
        }

        // The error is captured before the release so the instance is released first and the
        // exception is thrown after it.
        PlatformException platformErr = null;
        if ( accountMgr.hasErrors() )
        {
            platformErr = new PlatformException( accountMgr );
        }

        accountMgr.releaseInstance();

        if ( platformErr != null )
        {
            throw platformErr;
        }

        return retVal;
    }

    /**
     * Removes the remote support account. It returns 1 when the manager records no error and
     * throws a PlatformException after releasing the instance otherwise.
     */
    public final int delete( HttpServletRequest request, BaseItemForm form ) throws Exception
    {
        AccountManager accountMgr = AccountManager.getInstance();
        accountMgr.deleteRemoteSupportAccount();

        PlatformException platformErr = null;
        if ( accountMgr.hasErrors() )
        {
            platformErr = new PlatformException( accountMgr );
        }

        accountMgr.releaseInstance();

        if ( platformErr != null )
        {
            throw platformErr;
        }

        return 1;
    }

    public final void insert( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        RemoteAccessForm remoteForm = (RemoteAccessForm) form;

        doUpdate( true, remoteForm );
    }

    public final void update( HttpServletRequest request, BaseItemForm form )
        throws Exception
    {
        RemoteAccessForm remoteForm = (RemoteAccessForm) form;

        doUpdate( false, remoteForm );
    }

    /**
     * Both insert and update call addRemoteSupportAccount with the form's name and duration. The
     * duration text must parse as an int, otherwise Integer.parseInt throws NumberFormatException
     * before the manager is called.
     */
    private void doUpdate( boolean addNew, RemoteAccessForm remoteForm )
        throws Exception
    {
        AccountManager accountMgr = AccountManager.getInstance();
        accountMgr.addRemoteSupportAccount(
            remoteForm.getAcctname(),
            Integer.parseInt( remoteForm.getAcctduration() )
        );

        PlatformException platformErr = null;

        if ( accountMgr.hasErrors() )
        {
            platformErr = new PlatformException( accountMgr );
            // On a recorded error the form is reset before the exception is thrown.
            remoteForm.reset();
        }

        accountMgr.releaseInstance();

        if ( platformErr != null )
        {
            throw platformErr;
        }
    }
}
