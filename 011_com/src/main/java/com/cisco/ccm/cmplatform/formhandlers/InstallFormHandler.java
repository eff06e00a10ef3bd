/*
 * Runs a multi-step software install wizard whose state moves from SOURCE_STATE through
 * OPTION_STATE, DOWNLOAD_STATE and CONFIRM_STATE to INSTALL_STATE, with a cancel that returns to
 * INIT_STATE. Each step reads or writes one shared InstallForm and calls the SoftwareManager
 * singleton, whose upgrade state (valid and invalid files, directory, chosen file) carries data
 * from one step to the next. Every manager use follows one pattern: getInstance, do the work,
 * check hasErrors, releaseInstance, then throw. The slow steps, preparing the chosen file and
 * starting the upgrade, run in background threads so the HTTP request can return while they
 * continue.
 */
package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.InstallForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.vos.platform.api.element.UpgradeFile;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.NetworkManager;
import com.cisco.vos.platform.api.manager.SoftwareManager;
import com.cisco.vos.platform.api.manager.UpgradeState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for the install pages; each public step method returns true and signals failure by
 * throwing.
 */
public class InstallFormHandler extends BaseFormHandler {


    private static final Log LOG = LogFactory.getLog(InstallFormHandler.class);

    public InstallFormHandler(InstallForm form) {
        super(form);
        
    }

    /**
     * Opens the wizard at the source step. Next and Cancel are shown, and the hardware write-cache
     * setting is copied to the form as the text "true" or "false".
     */
    public boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        // A repeated run keeps the user's earlier source and protocol; any other entry resets them
        // to local source over sftp.
        if(installForm.getState() != InstallForm.REPEAT_STATE)
        {
            installForm.setSource("local");
            installForm.setProtocol("sftp");
        }
        installForm.setState(InstallForm.SOURCE_STATE);
        installForm.setShowCancel(true);
        installForm.setShowNext(true);
        // The Windows flag is only ever set to "true" here and never cleared, so it keeps any
        // value the form already had.
        String osName = System.getProperty("os.name").toLowerCase();
        if(osName.indexOf("windows") > -1) {
            installForm.setWindowsCucmFlag("true");         
        }
        installForm.setWriteCacheDisabled(Boolean.toString(HardwareManager.getInstance().getHardwareSettings().isWriteCacheDisabled()));
        
        return retVal;
    }

    /**
     * Lists the upgrade files found at the chosen source and moves the form to OPTION_STATE;
     * throws if the manager reports errors or nothing is found.
     */
    public boolean populateOptions(HttpServletRequest request, BaseItemForm form)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        installForm.setShowNext(true);

        SoftwareManager manager = SoftwareManager.getInstance();

        //--------------------------------------------------------------------
        // make sure that notification information is set
        NetworkManager network_manager = NetworkManager.getInstance();
        // The SMTP server and email address from the form are passed to the network manager before
        // the search starts.
        network_manager.setEmailNotifier(installForm.getSmtp(),
                                         installForm.getEmail());
        network_manager.releaseInstance();
                
        //--------------------------------------------------------------------

        String source = installForm.getSource();
        // Directory, username, password and server are trimmed, so " /upgrades " becomes
        // "/upgrades"; null values stay null and are passed on as they are.
        String directory = installForm.getDirectory();
        if(directory != null)
            directory = directory.trim();

        String username = installForm.getUsername();
        if(username != null)
            username = username.trim();

        String password = installForm.getPassword();
        if(password != null)
            password = password.trim();

        String server = installForm.getServer();
        if(server != null)
            server = server.trim();
        ArrayList upgradeList;
        // A local source searches only the directory; any other source also passes the
        // credentials, server and protocol. Both calls pass the session id and true.
        if(source.equalsIgnoreCase("local")) {
            upgradeList = manager.getValidUpgrades(directory, request.getSession().getId(), true);
        } else {
            LOG.info("getting upgrade files: <" + directory + "><" + server + ">");
            upgradeList = manager.getValidUpgrades(username, password, directory, server, installForm.getProtocol(),request.getSession().getId(), true);
        }
        // The rejected files are published on the request even if the search then fails below.
        populateInvalidOptions(request);
        installForm.setTakeover(false);
        // The exception is built while the manager is still held and thrown only after
        // releaseInstance, so the instance is released on the error path too.
        PlatformException platformException = null;
        if(manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        manager.releaseInstance();
        if(platformException != null) {
            throw platformException;
        }
        // An empty list is an error; the message passed is the key "install.no.options.found".
        if(upgradeList.size() == 0) {
            throw new Exception("install.no.options.found");
        }
        // Each file becomes one select option whose text and value are both the file name.
        ArrayList optionsList = new ArrayList();
        for(int optionCtr = 0 ; optionCtr < upgradeList.size() ; optionCtr++) 
        {
            SelectOption so = new SelectOption();
            UpgradeFile file = (UpgradeFile) upgradeList.get(optionCtr);
            so.setText(file.getName());
            so.setVal(file.getName());
            optionsList.add(so);
        }
        installForm.setOptionsList(optionsList);
        installForm.setState(InstallForm.OPTION_STATE);
        return retVal;
    }
   /**
    * Builds the same option list as populateOptions, but from the valid upgrades already held in
    * the shared upgrade state, without searching again, and marks the form as a takeover.
    */
   public boolean rePopulateOptions(HttpServletRequest request, BaseItemForm form)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        installForm.setShowNext(true);

        SoftwareManager manager = SoftwareManager.getInstance();

       
       Collection<UpgradeFile> validUpgsCol = SoftwareManager.getUpgradeState().getValidUpgrades().values();
       ArrayList<UpgradeFile> upgradeList = new ArrayList<UpgradeFile>(validUpgsCol);

       populateInvalidOptions(request);
        // Takeover is true only on this path; every other step that sets it sets it to false.
        installForm.setTakeover(true);
        PlatformException platformException = null;
        if(manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        manager.releaseInstance();
        if(platformException != null) {
            throw platformException;
        }
        if(upgradeList.size() == 0) {
            throw new Exception("install.no.options.found");
        }
        ArrayList optionsList = new ArrayList();
        for(int optionCtr = 0 ; optionCtr < upgradeList.size() ; optionCtr++) 
        {
            SelectOption so = new SelectOption();
            UpgradeFile file = upgradeList.get(optionCtr);
            so.setText(file.getName());
            so.setVal(file.getName());
            optionsList.add(so);
        }
        installForm.setOptionsList(optionsList);
        installForm.setState(InstallForm.OPTION_STATE);
        return retVal;
    }

    /**
     * Maps each rejected upgrade file name to a readable reason and stores the map on the request
     * as "invalidOptions" for the page to show. When there is no upgrade state, the attribute is
     * not set at all.
     */
    public void populateInvalidOptions(HttpServletRequest request)
    {
        CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        UpgradeState upgrageState = SoftwareManager.getUpgradeState();
        if( null != upgrageState )
        {
            HashMap<String,UpgradeFile> invalidUpgrades = upgrageState.getInvalidUpgrades();
            HashMap invalidOptions = new HashMap();

            //for each invalid upgrade file, get its reject string
            UpgradeFile temp;
            String myKey;
            String rejectString;

            // Keys are file names; each reject code is looked up in the
            // "resource.platform-api-messages" bundle to get the text shown next to that name.
            Iterator it = invalidUpgrades.keySet().iterator();
            while(it.hasNext())
            {
                myKey = (String) it.next();
                temp  = invalidUpgrades.get(myKey);
                rejectString = messages.getMessage(temp.getRejectCode());
                LOG.info("Option Name:"+myKey+", Reject Code:"+rejectString);
                invalidOptions.put(myKey,rejectString);
            }

            //Attach the invalid options to the http servlet request
            //in order to be able to display them
            request.setAttribute("invalidOptions",invalidOptions);
            LOG.info("set attribute invalidUpgrades");
        }
    }

    /**
     * Validates the chosen file, then starts a background thread that prepares it, and returns at
     * once with Next hidden and the form in DOWNLOAD_STATE. Validation errors are thrown here,
     * before any thread starts.
     */
    public boolean downloadFile(HttpServletRequest request, BaseItemForm form)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        
        // Validate the selected upgrade file
        SoftwareManager manager = SoftwareManager.getInstance();

        // Source "local" (any case) takes the local check; any other value takes the remote one.
        if(installForm.getSource().equalsIgnoreCase("local")) {
            manager.validateLocalUpgrade(installForm.getOption(),request.getSession().getId(), true);
        } else {
            manager.validateRemoteUpgrade(installForm.getOption(),request.getSession().getId(), true);
        }

        installForm.setTakeover(false);
 
        PlatformException platformException = null;
        if(manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        manager.releaseInstance();
        if(platformException != null) {
            throw platformException;
        }
        // Do Remaining work in another thread
        installForm.setDirectory(SoftwareManager.getUpgradeState().getDirectory());
        // Runs the file preparation off the request thread, using its own SoftwareManager instance
        // that it releases when done. Errors are only logged, never passed back to the page.
        final class FileDownloadThread extends Thread {
            private String sessionId;
            private InstallForm form;
            private HttpServletRequest httpRequest;
            private SoftwareManager sm = null;
            
            /**
             * Must run after setHttpRequest. It gets the manager that run uses and stores it in
             * the session as "SOFTWARE_MANAGER"; without a request it logs and returns with no
             * manager set.
             */
            public void init() {
                if(httpRequest == null) {
                    LOG.error("init called before request or httpRequest set");
                    return;
                }
                sm = SoftwareManager.getInstance();
                httpRequest.getSession().setAttribute("SOFTWARE_MANAGER", sm);
            }

            /**
             * Chooses local or remote preparation by the form's source, as the validation step
             * did.
             */
            public synchronized void run() {
                try {
                    if(form.getSource().equalsIgnoreCase("local")) {
                        sm.prepareLocalUpgrade(form.getOption(), sessionId, true);
                    } else {
                        sm.prepareRemoteUpgrade(form.getOption(), sessionId, true);
                    }
           
                } catch(Throwable t) {
                    // This has to be logged to a log file.
                    LOG.error(this,t);
                    return;
                } finally {
                    sm.releaseInstance();
                }
            }
            public void setForm(InstallForm form) {
                this.form = form;
            }
            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }
            public void setHttpRequest(HttpServletRequest httpRequest) {
                this.httpRequest = httpRequest;
            }
        }
        // Order matters: the session id, form and request are set before init, and init before
        // start, so run finds its manager and inputs in place.
        FileDownloadThread downloadThread = new FileDownloadThread();
        downloadThread.setSessionId(request.getSession().getId());
        downloadThread.setForm(installForm);
        downloadThread.setHttpRequest(request);
        downloadThread.init();
        downloadThread.start();
        // Next stays hidden while the download runs in the background.
        installForm.setShowNext(false);
        installForm.setState(InstallForm.DOWNLOAD_STATE);
        return retVal;
    }
    
    /**
     * Copies the chosen file name, remote user, server and directory from the shared upgrade state
     * back into the form and sets DOWNLOAD_STATE.
     */
    public boolean populateFileInfo(InstallForm installForm)
        throws Exception {
        boolean retVal = true;
        UpgradeState upgradeState = SoftwareManager.getUpgradeState();
        installForm.setOption(upgradeState.getFilename());
        installForm.setUsername(upgradeState.getRemoteUserName());
        installForm.setServer(upgradeState.getRemoteServer());
        installForm.setDirectory(upgradeState.getDirectory());
        installForm.setState(InstallForm.DOWNLOAD_STATE);
        return retVal;
        }
    
    /**
     * Fills the confirm page from the chosen upgrade file: its name, checksum, the active version
     * and the file's version, then sets CONFIRM_STATE.
     */
    public boolean populateChecksum(BaseItemForm form)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        UpgradeFile file = SoftwareManager.getUpgradeFile();
        HardwareManager hardwareManager = HardwareManager.getInstance();
        installForm.setOption(file.getName());
        installForm.setChecksum(file.getChecksum());
        installForm.setPreviousVersion(SoftwareManager.getActiveVersion());
        installForm.setNextVersion(file.getVersion());
        installForm.setShowNext(true);
        installForm.setUpgrade(file.isUpgradeFile());

        // hide the reboot field for non-upgrade files, and for local files
        // on hardware with a motorized drive tray
        if (  ( !file.isUpgradeFile() ) || ( hardwareManager.hasMotorizedDriveTray() && ( file.isLocalFile() ) )   )
            installForm.setShowReboot(false);
        // showReboot is only ever set to false here and never to true, so a remote upgrade file
        // keeps whatever value the form already had.
        installForm.setState(InstallForm.CONFIRM_STATE);
        hardwareManager.releaseInstance();
        return retVal;
    }

    /**
     * Records the start time as Date.toString text, starts the upgrade in a background thread and
     * moves the form to INSTALL_STATE; errors from the thread itself are only logged.
     */
    public boolean executeInstall(HttpServletRequest request,
                                  BaseItemForm form)
        throws Exception {
        boolean retVal = true;
        InstallForm installForm = (InstallForm) form;
        SoftwareManager manager = SoftwareManager.getInstance();
        installForm.setStarttime(Calendar.getInstance().getTime().toString());
        installForm.setShowNext(false);
        installForm.setUpgrade(SoftwareManager.getUpgradeFile().isUpgradeFile());

        // Runs the upgrade off the request thread with its own manager instance, passing the
        // form's reboot choice to startUpgrade.
        final class InstallThread extends Thread {
            private String sessionId;
            private InstallForm form;
            private HttpServletRequest httpRequest;
            private SoftwareManager sm = null;

            public void init()
            {
                if(httpRequest == null) {
                    LOG.error("init called before request or httpRequest set");
                    return;
                }
                sm = SoftwareManager.getInstance();
                httpRequest.getSession().setAttribute("SOFTWARE_MANAGER", sm);
            }
            public synchronized void run() {
                try {
                    sm.startUpgrade(sessionId, true, form.isReboot());
                } catch(Throwable t) {
                    // This has to be logged to a log file.
                    LOG.error(this,t);
                    return;
                } finally {
                    sm.releaseInstance();
                }
            }
            public void setForm(InstallForm form) {
                this.form = form;
            }
            public void setSessionId(String sessionId) {
                this.sessionId = sessionId;
            }
            public void setHttpRequest(HttpServletRequest httpRequest) {
                this.httpRequest = httpRequest;
            }
        }

        InstallThread installThread = new InstallThread();
        installThread.setSessionId(request.getSession().getId());
        installThread.setHttpRequest(request);
        // init needs the request, so setHttpRequest comes first; setForm only has to happen before
        // start, because run is the first code to read the form.
        installThread.init();
        installThread.setForm(installForm);
        
        installThread.start();
       
        installForm.setTakeover(false);

        PlatformException platformException = null;

        // This checks the handler's own manager instance after the thread has started, and throws
        // only after releasing it.
        if(manager.hasErrors()) {
            platformException = new PlatformException(manager);
        }
        manager.releaseInstance();
        if(platformException != null) {
            throw platformException;
        }
        installForm.setState(InstallForm.INSTALL_STATE);
        return retVal;
    }

    /**
     * Asks the manager to cancel the running upgrade. Returns true on success; on failure it logs
     * the error, returns false and leaves the form state unchanged, without throwing.
     */
    public boolean cancelInstall(BaseItemForm form, String sessionId)
        throws Exception {
        boolean retVal = true;
        try{
            LOG.debug( "SI :: " + sessionId + " :: FORM :: " + form);
            retVal =  SoftwareManager.getInstance().cancelUpgrade();
            if(!retVal) {
                LOG.warn("Cancel upgrade failed");
                // The manager's status text becomes the exception message, which the catch below
                // logs.
                throw new Exception(SoftwareManager.getInstance().getStatus());
            }
            // the upgrade has ended: the page starts again at its first step
            ((InstallForm) form).setState(InstallForm.INIT_STATE);
        } catch(Exception e){
                // Every failure, including a refused cancel, ends here.
                LOG.error(this,e);
                retVal = false;
        } finally{
            SoftwareManager.getInstance().releaseInstance();
        }
        return retVal;
    }

    public void initDefaults() throws Exception {
        // nothing to do here...
    }
}
