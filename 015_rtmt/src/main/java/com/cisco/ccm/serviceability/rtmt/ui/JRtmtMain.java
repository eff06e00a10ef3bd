/*
 * Drives a desktop Swing monitoring client: it configures log4j and reads conf/rtmt.xml, asks for
 * a server and credentials, checks the server's module and controller versions over HTTP or HTTPS,
 * then picks a cached monitoring module or downloads one and builds it into the main frame. main
 * runs initTrace, then initConfig, then runRtmtMain, which builds the frame and enters the doStart
 * loop. Each pass of doStart runs startApp for login, shows a splash whose background thread runs
 * doMeat, and then blocks on mainQueue until a "Logout" or "ExitSystem" ActionEvent arrives from
 * the module, the window listener or startApp. Session state is shared through static fields of
 * JRtmtMainEnv, ServerVersionChecker and JRtmtMainUrlFactory rather than passed between methods.
 * initTrace must run before initConfig, because configuration errors are logged through
 * JRtmtMainEnv.iMainTrace.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtBannerDialog;
import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtCredentialsDialog;
import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtMainAuthenticationDialog;
import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtMainFrame;
import com.cisco.ccm.serviceability.rtmt.module.IControl;
import com.cisco.ccm.serviceability.rtmt.module.IModule;
import com.cisco.ccm.serviceability.rtmt.module.ModuleDownloadDialog;
import com.cisco.ccm.serviceability.rtmt.module.ModuleInfo;
import com.cisco.ccm.serviceability.rtmt.module.ModuleManager;
import com.cisco.ccm.serviceability.rtmt.utils.BlockingQueue;
import com.cisco.ccm.serviceability.rtmt.utils.ITraceImpl;
import com.cisco.ccm.serviceability.rtmt.utils.JRtmtMainUtils;
import com.cisco.ccm.serviceability.rtmt.utils.SwingWorker;
import com.cisco.ccm.serviceability.rtmt.utils.TzDataManager;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Serves as the IControl given to ModuleManager and to IModule.notifyProxy, so module actions come
 * back through moduleActionPerformed and are queued for doStart.
 */
public class JRtmtMain implements IControl
{
    JButton yesButton, noButton;
    JOptionPane optionPane;
    JDialog dialog;

    static String[] _args;
    /**
     * Frame title read from rtmt.xml, with a built-in default when it is missing or empty;
     * popupAuthenticationDlg appends the connected host to it.
     */
    static String _title;

    /**
     * Both timeouts are given in whole seconds in rtmt.xml and scaled by 1000 in initConfig, so a
     * value of 30 becomes 30000; they stay 0 when the entry is absent or cannot be parsed.
     */
    private static int _connectTimeout; // timeout in milliseconds
    private static int _readTimeout; // timeout in milliseconds

    /**
     * Becomes true only after doMeat has launched a module; the window-closing handler reads it to
     * decide between exiting at once and queuing "ExitSystem".
     */
    private boolean bLaunched = false;
    /**
     * Single instance created in main; the splash thread and the error paths reach doMeat, doStart
     * and exitRtmtMain through it.
     */
    private static JRtmtMain jRtmtMain;
    /**
     * Static so that doStart can see whether a splash from an earlier pass is still showing;
     * stopSplash sets it back to null.
     */
    private static SplashWindow splash;
    private JRtmtMainPrefs prefs;
    private ModuleManager moduleManager;
    /**
     * Loop flag for doStart: true ends the session loop, false sends the user back to the login
     * dialog.
     */
    private boolean bExit = false;
    /**
     * Holds the result of the credentials dialog in startApp; false leads to an "ExitSystem" event
     * being queued.
     */
    private boolean bcExit = false;
    /**
     * Hand-off point between threads: the module, the window listener and startApp push
     * ActionEvents, and doStart blocks in pop until one arrives.
     */
    private BlockingQueue mainQueue = new BlockingQueue();

    public static boolean bDPJar = false;
    public static String strDirPath = null;

    /**
     * exitRtmtMain waits briefly for this to clear and then interrupts it; logoutModuleInstance
     * sets it to null.
     */
    SwingWorker logoutWorker = null;

    /**
     * Trace level of the applet logger captured in initTrace; launchModule applies it again on
     * each launch before the logger is handed to the module.
     */
    private static int gDefaultTraceLevelForModule = 0;

    /**
     * Startup order matters: logging first, then configuration, then the socket timeout
     * properties, which must be set before any URL connection is opened; only after that is the
     * instance built and the UI run.
     */
    public static void main(String[] args) throws IOException
    {
        _args = args;

        // First of all, load the main logger to log messages. // 
        JRtmtMain.initTrace();

        JRtmtMain.initConfig();

        // The values are in milliseconds; with no usable config entry they are the string "0".
        System.setProperty("sun.net.client.defaultConnectTimeout", _connectTimeout + "");
        System.setProperty("sun.net.client.defaultReadTimeout", _readTimeout + "");

        // Present login screen as a swing application // 
        jRtmtMain = new JRtmtMain();
        // Publishes the instance through JRtmtMainEnv so other classes can reach the running
        // controller.
        JRtmtMainEnv._mainApp = jRtmtMain;

        JRtmtMainEnv.iMainTrace.log(3, "======>Enter System  " );

        // Does not return until the doStart loop ends or the process exits.
        jRtmtMain.runRtmtMain();
    }

    /**
     * Reads each parameter from conf/rtmt.xml inside its own try block, so a missing or malformed
     * entry only logs an error and leaves that one JRtmtMainEnv field as it was, while the
     * remaining entries are still read.
     */
    private static void initConfig()
    {
        try
        {
            JRtmtMainEnv.mXmlConfig = new XmlConfig("conf/rtmt.xml");
        }
        catch (Exception e)
        {
            // If the file cannot be loaded, the stack trace goes to stderr and every parameter
            // below is skipped, including the default-title step in the last finally block.
            e.printStackTrace();
            return;
        }

        try
        {
            String nMaxCacheLimit;

            nMaxCacheLimit = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/nMaxCacheLimit");
            // Integer.parseInt throws NumberFormatException for both a null and a non-numeric
            // value; the catch below logs it and keeps the earlier cache size.
            JRtmtMainEnv.nMaxCacheSize = Integer.parseInt(nMaxCacheLimit);
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        } 

       try
        {
            String bForcedDownload;

            bForcedDownload = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/bForcedDownload");
            // new Boolean(String) yields true only for "true" in any letter case, so any other
            // text means false; a null value fails on trim and is logged.
            JRtmtMainEnv.bForcedDownload = new Boolean(bForcedDownload.trim()).booleanValue();
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }

        try
        {
            // The local controller version set here is what
            // ControllerVersionChecker.isControllerOk later compares, and launchModule passes it
            // to the module as RTMT_CONTROL_VER.
            ControllerVersionChecker.setLocalControllerVerStr(JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/sControllerVersion").trim());
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }

        try
        {
            String bStrict;

            bStrict = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/bStrictMatch");
            JRtmtMainEnv.bStrictMatch = new Boolean(bStrict.trim()).booleanValue();
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }

        try
        {
            String bLooseMatchWarningDlg;

            bLooseMatchWarningDlg = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/bLooseMatchWarningDlg");
            JRtmtMainEnv.bLooseMatchWarningDlg = new Boolean(bLooseMatchWarningDlg.trim()).booleanValue();
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }


        try
        {
            _title = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/sFrameTitle");
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }
        try
        {
            String timeoutStr;

            timeoutStr = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/connectTimeout");
            // A missing entry leaves the timeout at 0; for example "20" becomes 20 * 1000 = 20000
            // ms.
            if(timeoutStr!=null)
            {
                _connectTimeout = Integer.parseInt(timeoutStr);
                _connectTimeout = _connectTimeout*1000; //convert to milliseconds
            }
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }
        try
        {
            String timeoutStr;

            timeoutStr = JRtmtMainEnv.mXmlConfig.getValue("/rtmt/global/parameters/readTimeout");
            if(timeoutStr!=null)
            {
                _readTimeout = Integer.parseInt(timeoutStr);
                _readTimeout = _readTimeout*1000; //convert to milliseconds
            }
        }
        catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] parsing rtmt.xml" + e);
        }
        finally
        {
            // Runs whether or not the readTimeout block succeeded, so the title falls back to the
            // built-in text whenever sFrameTitle was absent or empty.
            if(_title==null || _title.length()==0)
                    _title = "Cisco Unified Communications Manager Real Time Monitoring Tool";
        }

    }

    /**
     * Configures log4j and creates the two named loggers: the control logger for this class and
     * the applet logger that is later handed to modules.
     */
    static void initTrace()
    {
        String logTarget = "conf/log4j.xml";
        // 1000 * 60 * 60 = 3,600,000 ms, one hour, used only as the reload interval of the
        // properties-file branch.
        int period = 1000 * 60 * 60;

        if (logTarget.endsWith("xml"))
        {
            // A path returned by SystemUtil.getLog4jConf replaces the built-in relative path; when
            // it returns null the relative path is kept after warning the user.
            String logDir = SystemUtil.getLog4jConf();
            if (logDir != null)
            {
                logTarget = logDir;
            }
            else
            {
                // When JRtmtMainEnv._frame has not been assigned yet, as before runRtmtMain sets
                // it, JOptionPane places the dialog on its default frame.
                JOptionPane.showMessageDialog(JRtmtMainEnv._frame, "Could not configure log directory, using default.", "Error", JOptionPane.ERROR_MESSAGE);
            }

            DOMConfigurator.configure(logTarget);
        }
        else
        {
            PropertyConfigurator.configureAndWatch(logTarget, period);
        }

        JRtmtMainEnv.iMainTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.control");
    
        JRtmtMainEnv.iAppletTrace = new ITraceImpl("com.cisco.cm.serviceability.rtmt.applet");

        // Remembered so that every module launch starts from the level that was configured at
        // startup.
        gDefaultTraceLevelForModule = JRtmtMainEnv.iAppletTrace.getTraceLevel();

        JRtmtMainEnv.iMainTrace.log(3, "Control:: Started with Control TraceLevelStr:" + JRtmtMainEnv.iMainTrace.getTraceLevelStr() + " Applet TraceLevelStr: " + JRtmtMainEnv.iAppletTrace.getTraceLevelStr());

    }

    public ModuleManager getModuleManager()
    {
        return moduleManager;
    }

    /**
     * Requires runRtmtMain to have created moduleManager first; calling it earlier throws
     * NullPointerException.
     */
    public File getWorkingDir()
    {
        return moduleManager.getCurrentWorkingDir();
    }

    /**
     * Only queues the event, so Logout and ExitSystem are handled one at a time by the thread that
     * is blocked in doStart, not by the caller's thread.
     */
    @Override
    public void moduleActionPerformed(ActionEvent ae)
    {
        mainQueue.push(ae);
    }

    @Override
    public void setProperty(String prop, String value)
    {
    }

    /**
     * Runs login sessions in a loop. startApp returns true both after a login and after a failed
     * address check, in which case it has already queued "ExitSystem". On true a splash is shown,
     * whose thread runs doMeat, and this thread blocks on mainQueue. "Logout" disposes the frame,
     * stops the module and loops back to login; "ExitSystem" ends the process. When startApp
     * returns false, the login dialog is shown again straight away.
     */
    public void doStart()
    {
        // Records the absolute form of the current working directory, resolved from ".".
        JRtmtMainEnv.absPathOfRTMTInstallation = new File(".").getAbsolutePath();
        do
        {
            JRtmtMainEnv.iMainTrace.log(3, "In method doStart()");
            Object obj;

            bLaunched = false;
            bExit = false;
            bcExit = false;

            bExit = startApp();

            if (bExit)
            {
                JRtmtMainEnv.iMainTrace.log(3, "In method doStart(): Calling startsplash()");
                // A non-null splash means one is still on screen from an earlier step, so a second
                // one is not created.
                if(splash==null)
                    startSplash();
                obj = null;

                try
                {
                    // Blocks until an event arrives. If the wait is interrupted, obj stays null,
                    // neither branch below runs and, with bExit still true, the loop ends and
                    // doStart returns.
                    obj = mainQueue.pop();
                }
                catch (InterruptedException e)
                {
                    JRtmtMainEnv.iMainTrace.log(1, "[ERROR] popping from mainQueue" + e);
                }

                if (obj instanceof ActionEvent)
                {
                    ActionEvent ae = (ActionEvent) obj;
                    // Any command other than Logout or ExitSystem leaves bExit true, which also
                    // ends the loop.
                    if (ae.getActionCommand().equalsIgnoreCase("Logout"))
                    {
                        // Setting bExit to false keeps the loop running, so the next pass shows
                        // the login dialog again.
                        bExit = false;
                        JRtmtMainEnv._frame.dispose();
                        logoutModuleInstance();
                    }
                    else if (ae.getActionCommand().equalsIgnoreCase("ExitSystem"))
                    {
                        bExit = true;
                        // exitRtmtMain ends with System.exit, so control does not come back here.
                        exitRtmtMain();
                    }
                }
            }

        }
        while (!bExit); // while action is not exit System keep doing doStart
    }

    /**
     * Sets up the whole UI once: the Metal look and feel is installed before any component is
     * built so that the frame and dialogs use it. It then loads preferences, scans modules,
     * creates the main frame, checks the scan results and enters doStart. Any exception is logged
     * and the method simply returns to main.
     */
    private void runRtmtMain()
    {
        try
        {
            MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

            prefs = loadPrefs();
            // The ModuleManager gets this object as its IControl, which is how module actions
            // reach moduleActionPerformed.
            moduleManager = new ModuleManager(this);

            moduleManager.scanModules();

            JRtmtMainFrame jrmf = new JRtmtMainFrame("");
            JRtmtMainEnv.iMainTrace.log(3, "After initialising MainFrame in runRtmtMain()");

            JRtmtMainEnv._frame = jrmf;
            // Closing the window before a module is launched exits at once. After launch the close
            // is queued as "ExitSystem", so doStart performs the unload and exit on its own
            // thread.
            jrmf.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent we)
                {
                    if (!bLaunched)
                    {
                        exitRtmtMain();
                    }
                    else
                    {
                        mainQueue.push(new ActionEvent(JRtmtMain.this, ActionEvent.ACTION_PERFORMED, "ExitSystem"));
                    }
                }
            });

            // A saved frame size is restored. Without one the frame gets 800x600 as its normal
            // size and is then maximized.
            if (prefs.frameSize != null)
            {
                jrmf.setSize(prefs.frameSize);
            }

            jrmf.setIconImage(Toolkit.getDefaultToolkit().getImage(JRtmtMainUtils.getResourceURL("jrtmt.gif")));

            if (prefs.frameSize == null)
            {
                jrmf.setSize(new Dimension(800, 600));
                jrmf.setExtendedState(Frame.MAXIMIZED_BOTH);
            }

            // A failed check of the scanned cache ends the process with status 0 before any login
            // is attempted.
            if (!moduleManager.processScanResults())
            {
                JRtmtMainEnv.iMainTrace.log(0, "Main: Scanning monitoring modules in chache failed, System Exit!!!");
                System.exit(0);
                return;
            }

            // Registers this object with the module notification proxy before the first module can
            // be launched.
            IModule.notifyProxy.setControl(this);

            doStart();
        }
        catch (Exception ex)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] In runRtmt " + ex);
        }
    }

    /**
     * Shows the login dialog and, when the SAML SSO probe fails, goes on with basic
     * authentication: an optional banner, then the credentials dialog. Its return value is only
     * the address result; a failed address check or a cancelled credentials dialog is reported by
     * queuing "ExitSystem".
     */
    public boolean startApp()
    {
        boolean bValid;

        JRtmtMainEnv.iMainTrace.log(3, "In startApp, calling popupAuthenticationDlg");
        bValid = popupAuthenticationDlg();

        if (!bValid)
        {
            mainQueue.push(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ExitSystem"));
            // Returning true makes doStart wait on mainQueue, where the "ExitSystem" event just
            // pushed is waiting.
            return true;
        }
        // A failed or disabled SAML SSO check clears both SSO flags, so the basic-authentication
        // path below always runs in that case.
        if( !testSAMLSSO() )
        {
            JRtmtMainEnv.isSSOMode = false;
            JRtmtMainEnv.isSAMLSSOMode = false;
        }
        if (!JRtmtMainEnv.isSSOMode)
        {
            // The banner dialog is shown only when acknowledgement is required and the message is
            // non-empty; the credentials dialog receives the message either way, even when it is
            // null.
            BannerDetails banner = BannerDetails.getBannerDetails();
            if(banner.isUserAckReqd() && banner.getBannerMessage()!=null && banner.getBannerMessage().length()>0)
                popupBannerDlg(banner.getBannerMessage());

            // A false result means the name or password is still null, which queues "ExitSystem"
            // even though startApp returns true.
            bcExit = popupCredentialsDlg(banner.getBannerMessage());
            if (!bcExit)
            {
                mainQueue.push(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ExitSystem"));
            }
        }
        return bValid;
    }

    /**
     * Runs on the splash thread after login. It clears the session cookie, fetches the server's
     * module version, checks controller compatibility, validates the login, locks the local module
     * directory, checks timezone data, and then selects a cached module or downloads one before
     * launching and starting it. It returns true only when a module was launched and started.
     * Every false path has already told the user or exited, and the splash thread then calls
     * doStart again.
     */
    public boolean doMeat()
    {
        String remoteVerStr = null;
        int nCheckController;

        // Starts with no session cookie, so the version check and login below open a fresh server
        // session.
        JRtmtMainUrlFactory.clearSessionCookie();

        ModuleInfo selected;

        JRtmtMainEnv.iMainTrace.log(3, "In doMeat():before calling checkremoteVersion");

        /* Check Version Info from backend */

        // never true; this version-mismatch check is disabled
        if (1 == 0)
        {
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                "RTMT plugin client version does not work with the backend system, \n" +
                "please un-install current RTMT first, download the plugin from this\n" +
                "particular server, then install it and try again!",
                "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The first array element is the module version; a null array leaves remoteVerStr null,
        // which leads to the error branches at the end of the method.
        String[] strServerVer = ServerVersionChecker.checkRemoteVersion();
        if (strServerVer != null)
        {
            remoteVerStr = strServerVer[0];
        }
        // Stored globally because launchModule later passes it to the module as RTMT_MODULE_VER.
        ServerVersionChecker.gModuleVerStr = remoteVerStr;
        JRtmtMainEnv.iMainTrace.log(3, "In doMeat():versionString=" + remoteVerStr);

        if ((remoteVerStr != null) && (remoteVerStr.length() != 0))
        {
            nCheckController = ControllerVersionChecker.isControllerOk();
            JRtmtMainEnv.iMainTrace.log(3, "In doMeat() nCheckController=" + nCheckController + " (V_EQUAL=0;V_UNCOMPATIBLE=-1;V_COMPATIBLE=1)");

            // Incompatible (-1) is always rejected, compatible-but-different (1) is rejected only
            // when bStrictMatch is set, and equal (0) passes. For example, a result of 1 with
            // bStrictMatch true shows this dialog and returns false.
            if ( (nCheckController == ControllerVersionChecker.V_UNCOMPATIBLE) ||
                ((nCheckController == ControllerVersionChecker.V_COMPATIBLE) &&
                (JRtmtMainEnv.bStrictMatch)))
            {
                JRtmtMainEnv.iMainTrace.log(0, "ControllerVersionCheck:: LocalControllerVersion :{" + ControllerVersionChecker.gLocalControllerVerStr + "}RemoteRequiredControllerVersion :{" + ControllerVersionChecker.gRequiredControllerVerStr + "} " +
                 "doesn't work at all, need re-installation of client! ");
                JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "RTMT plugin client version does not work with the backend system, \n" +
                    "please un-install current RTMT first, download the plugin from this\n" +
                    "particular node/cluster, then install it and try again!",
                    "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else if (nCheckController == ControllerVersionChecker.V_COMPATIBLE)
            {
                JRtmtMainEnv.iMainTrace.log(0, "ControllerVersionCheck:: LocalControllerVersion :{" + ControllerVersionChecker.gLocalControllerVerStr + "} " + "doesn't match with RemoteRequiredControllerVersion :{" + ControllerVersionChecker.gRequiredControllerVerStr + "} ,but is compatible, use with caution! ");
                // This flag only adds a log line here; no dialog is shown.
                if (JRtmtMainEnv.bLooseMatchWarningDlg)
                {
                    JRtmtMainEnv.iMainTrace.log(3, "\n"+"RTMT Client operating in BACKWARD COMPATIBLE MODE.");
                }
            }

            // Validate if user has necessary permissions to access this server
            if (!JRtmtMainEnv.isSSOMode)
            {
                JRtmtMainEnv.iMainTrace.log(3, "In doMeat():before validMLALogin() call");

                // validMLALogin records the HTTP status in ServerVersionChecker.gStatusCode. On
                // failure, loginValidated reports that status and may retry over HTTPS, and only a
                // successful retry lets the method continue.
                boolean bValidLogin = ServerVersionChecker.validMLALogin();
            
                JRtmtMainEnv.iMainTrace.log(3, "doMeat(): after ServerVersionChecker.validMLALogin(): ServerVersionChecker.gStatusCode=" + ServerVersionChecker.gStatusCode + ", bValidLogin=" + bValidLogin);
                if (!bValidLogin && !loginValidated())
                {
                    return false;
                }
            }

            // Waits, with a limit of 120 as passed to SystemUtil.waitForLock, for the local module
            // directory lock. The branches below release it with releaseDirectoryLock before
            // selecting a module or reporting a failure.
            File dmp = new File(SystemUtil.getLocalModuleDirPath());

            SystemUtil.waitForLock(dmp, 120);
            
            /**
             * Check the tztable version; on a mismatch the user may choose
             * to update the tables with the TZ updater, else continue.
             */

            TzDataManager tzDataManager = new TzDataManager();
            JRtmtMainEnv.iMainTrace.log(3, "[INFO]Timezone ServerVersion:" + tzDataManager.getStrServerTzVersion());
            JRtmtMainEnv.iMainTrace.log(3, "[INFO]Timezone ClientVersion:" + tzDataManager.getStrClientTzVersion());
            JRtmtMainEnv.iMainTrace.log(3, "[INFO]Timezone isUpdateRequired:" + tzDataManager.isBolTzupdateRequired());

            if (tzDataManager.isBolTzupdateRequired())
            {
                // A true result means tzupdater.jar was downloaded and the client must restart, so
                // the process exits here.
                boolean needRestartRtmt = tzDataManager.handleTzVersionMismatch();
                if (needRestartRtmt == true)
                {
                    JRtmtMainEnv.iMainTrace.log(3, "[INFO] tzupdater.jar downloaded need restart, shutting down.");
                    exitRtmtMain();
                }
                else
                {
                    JRtmtMainEnv.iMainTrace.log(3, "[INFO] update happened correctly, or user chose not to update tztables.");
                }
            }

            // Looks up a cached module built for the server's version; null leads to the download
            // dialog below.
            ModuleInfo mod = moduleManager.getModuleWithVersion(remoteVerStr);
            // With forced download the cached copy is removed so that it is downloaded again. If
            // removal fails, for example because the module is active, mod stays non-null and the
            // cached copy is used.
            if (JRtmtMainEnv.bForcedDownload)
            {
                if (moduleManager.removeModule(mod))
                {
                    JRtmtMainEnv.iMainTrace.log(3, "Main: bForcedDwonload, remove existing one " + remoteVerStr + " successed.");
                    mod = null;
                }
                else
                {
                    JRtmtMainEnv.iMainTrace.log(0, "Main: bForcedDownload, the existing one " + remoteVerStr + " can not be removed, it is either an active one in the memory or error occurred.");
                }
            }

            if (mod != null)
            {
                SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                moduleManager.selectModuleInfo(mod);

                selected = moduleManager.getSelectedModuleInfo();
                // A module counts as ready only when selection reported success and its IModule
                // instance was loaded. launchModule supplies codebase, credentials, logger,
                // properties and session and builds the UI before startModule runs, and bLaunched
                // is set so that a window close goes through the queue.
                if (moduleManager.isSelectionSuccess() && (selected != null) && (selected._module != null))
                {
                    JRtmtMainEnv.iMainTrace.log(3, "======>Log On Module :" + selected._versionString);

                    JRtmtMainEnv.iMainTrace.log(3, "======>Launch Module begin");
                    launchModule(selected);
                    JRtmtMainEnv.iMainTrace.log(3, "======>Launch Module end");
                    bLaunched = true;

                    JRtmtMainEnv.iMainTrace.log(3, "======>Start Module begin");
                    moduleManager.startModule(selected);
                    JRtmtMainEnv.iMainTrace.log(3, "======>Start Module end");
                    JRtmtMainEnv.iMainTrace.log(3, "doMeat(): returning true");
                    return true;
                }
                else
                {
                    SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                    JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                        "Loading of RTMT monitoring module failed.\n" +
                        "Possible causes --\n" +
                        " 1. Jar file may be corrupted, Try again.  or\n" +
                        " 2. You are trying to monitor 4.x Version product which is NOT supported.\n" +
                        "With this version of RTMT, Cisco only supports monitoring nodes whose Version is 5.x and above.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                // The dialog is modal, so this thread waits here until the download finishes or is
                // cancelled; "AST" is passed as given.
                ModuleDownloadDialog downloadDialog = new ModuleDownloadDialog(moduleManager, remoteVerStr, "AST");
                downloadDialog.setLocationRelativeTo(JRtmtMainEnv._frame);
                downloadDialog.setModal(true);
                downloadDialog.setVisible(true);

                // -1 means a module was downloaded and selected, 1 means the user cancelled, and 2
                // only releases the lock; in each case the method ends by returning false unless
                // the module launched.
                int nDownloadStatus = downloadDialog.getActionStatus();
                if (nDownloadStatus == -1)
                {
                    SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                    selected = moduleManager.getSelectedModuleInfo();
                    if (moduleManager.isSelectionSuccess() && (selected != null) && (selected._module != null))
                    {
                        JRtmtMainEnv.iMainTrace.log(3, "======>Log On Module :" + selected._versionString);

                        JRtmtMainEnv.iMainTrace.log(3, "======>Launch Module begin");
                        launchModule(selected);
                        JRtmtMainEnv.iMainTrace.log(3, "======>Launch Module end");
                        bLaunched = true;

                        JRtmtMainEnv.iMainTrace.log(3, "======>Start Module begin");
                        moduleManager.startModule(selected);
                        JRtmtMainEnv.iMainTrace.log(3, "======>Start Module end");
                        JRtmtMainEnv.iMainTrace.log(3, "doMeat(): returning true");
                        return true;
                    }
                    else
                    {
                        SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                        JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                            "Loading of RTMT monitoring module failed.\n" +
                            "Possible causes --\n" +
                            " 1. Jar file may be corrupted, Try again.  or\n" +
                            " 2. You are trying to monitor Version 4.x product which is NOT supported.\n" +
                            "With this version of RTMT, Cisco only supports monitoring nodes whose Version is 5.x and above",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                else if (nDownloadStatus == 1)
                {
                    SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                    JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                        "Unable to deploy module for this server as download is cancelled!",
                        "Error", JOptionPane.ERROR_MESSAGE);
                }
                else if (nDownloadStatus == 2)
                {
                    SystemUtil.releaseDirectoryLock(new File(SystemUtil.getLocalModuleDirPath()));
                }
            }
        }
        else if (!ServerVersionChecker.gConnectionException)
        {
            loginValidated();
        }
        else
        {
            // A connection exception was already shown to the user during the version check, so
            // the process exits without a further dialog.
            JRtmtMainEnv.iMainTrace.log(3, "SSLHandshake Exception was caught before, so NO Error message is thrown to user here.");
            exitRtmtMain();
        }

        return false;
    }

    /**
     * Stops the selected module but keeps it selected, so that a later exitRtmtMain can still
     * unload it, and drops the logout worker reference.
     */
    public void logoutModuleInstance()
    {
        ModuleInfo selected;

        selected = moduleManager.getSelectedModuleInfo();
        if (selected != null)
        {
            moduleManager.stopModule(selected);
            JRtmtMainEnv.iMainTrace.log(3, "======>Log Off Module :" + selected._versionString);
        }
        logoutWorker = null;
    }

    /**
     * Shuts down the process: it gives a pending logout worker up to three 20 ms waits (60 ms in
     * all) and then interrupts it, unloads the selected module, and saves preferences. Any
     * exception is logged, and System.exit(0) runs either way.
     */
    public void exitRtmtMain()
    {
        try
        {
            if(logoutWorker != null)
            {
                int i = 0;
                while(logoutWorker!=null && i<3)
                {
                    Thread.sleep(20);
                    i++;
                }
                
                logoutWorker.interruptWork();
                logoutWorker = null;
            }
            ModuleInfo selected;

            selected = moduleManager.getSelectedModuleInfo();
            if (selected != null)
            {
                // _bStarted only changes the log line; the module is unloaded whether or not it
                // was started.
                if (selected._bStarted)
                {
                    JRtmtMainEnv.iMainTrace.log(3, "======>Log off Module(Delayed) :" + selected._versionString);
                }
                moduleManager.unloadModule(selected);
            }

            JRtmtMainEnv.iMainTrace.log(3, "======>Exit System  " );
            savePrefs();
        }
        catch (Exception ex)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] In exitRtmtMain : " + ex);
        }
        System.exit(0);
    }

    /**
     * Prepares a selected module in a fixed order: codebase and credentials, logger and trace
     * level, home directory, version properties and session, and last constructModule, which
     * builds the module's UI into the main frame's content container.
     */
    private void launchModule(ModuleInfo info)
    {
        IModule module = info._module;
        module.setCodeBase(JRtmtMainUrlFactory._codeBase, JRtmtMainEnv.name, JRtmtMainEnv.passWord);
        JRtmtMainEnv.iMainTrace.log(4, "In launchModule, JRtmtMainEnv.name=" + JRtmtMainEnv.name + " tracelevel=" + gDefaultTraceLevelForModule);

        // Restores the startup trace level on the shared applet logger before handing it over, so
        // each launch begins at the configured level.
        JRtmtMainEnv.iAppletTrace.setTraceLevel(gDefaultTraceLevelForModule);
        module.setITraceImpl(JRtmtMainEnv.iAppletTrace);

        JRtmtMainEnv.iMainTrace.log(3, "Control:: initial trace State for Module is " + JRtmtMainEnv.iAppletTrace.getTraceLevelStr());


        module.setModuleHomeDir(info._workingDir);
        module.setProperty("RTMT_MODULE_VER", ServerVersionChecker.gModuleVerStr);
        module.setProperty("RTMT_CONTROL_VER", ControllerVersionChecker.gLocalControllerVerStr);

        JRtmtMainEnv.iMainTrace.log(3, "In launchModule, gModuleVerStr=" + ServerVersionChecker.gModuleVerStr + ", gLocalControllerVerStr=" + ControllerVersionChecker.gLocalControllerVerStr);

        // Basic-authentication sessions pass the cookie kept by JRtmtMainUrlFactory; SSO sessions
        // pass the session ids stored in JRtmtMainEnv.
        if(!JRtmtMainEnv.isSSOMode)
        {      
           module.setSessionStr(JRtmtMainUrlFactory.getSessionCookie());
        }
        else
        {
           module.setSessionStr(JRtmtMainEnv.jSessionID);
           module.setSessionStr(JRtmtMainEnv.jSessionSSOID);
        }

        Container cContainer = JRtmtMainEnv._frame.getContentContainer();
        module.constructModule(JRtmtMainEnv._frame, cContainer);
    }

    /**
     * The preferences file path is the saved directory, the platform file separator and a file
     * name read from the tagSavedPrefsFileName resource string.
     */
    public JRtmtMainPrefs loadPrefs()
    {
        String filename = SystemUtil.getSavedDir() + SystemUtil.getFileSeparator() + SystemUtil.getString("tagSavedPrefsFileName");
        return JRtmtMainPrefs.loadPrefs(filename);
    }

    /**
     * Records the current frame size so that the next runRtmtMain restores it; prefs and
     * JRtmtMainEnv._frame must both be set.
     */
    public void savePrefs()
    {
        prefs.frameSize = JRtmtMainEnv._frame.getSize();
        String filename = SystemUtil.getSavedDir() + SystemUtil.getFileSeparator() + SystemUtil.getString("tagSavedPrefsFileName");
        JRtmtMainPrefs.savePrefs(prefs, filename);
    }

    public JRtmtMainPrefs getPrefs()
    {
        return prefs;
    }

    /**
     * Shows the login dialog, then resolves the entered host to an IP address and, for a numeric
     * address, back to its canonical host name. It copies host, user name, port and secure flag
     * into prefs, and builds the codebase URL and frame title. It returns false when no address is
     * left or when the port or URL cannot be built.
     */
    public boolean popupAuthenticationDlg()
    {
        JRtmtMainAuthenticationDialog authDlg = new JRtmtMainAuthenticationDialog(this);
        if( JRtmtMainEnv._frame != null )
            authDlg.setLocationRelativeTo(JRtmtMainEnv._frame);
        authDlg.setVisible(true);

        JRtmtMainEnv.ipAddress = authDlg.getIpaddress();
        try
        {
            // Turns a host name into its textual IP address; an unknown host shows an error and
            // calls doStart again from within this method, so the retry runs nested on the current
            // call stack.
            JRtmtMainEnv.ipAddress = (InetAddress.getByName(JRtmtMainEnv.ipAddress)).getHostAddress();
        }
        catch(UnknownHostException ex)
        {
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "RTMT application cannot communicate with specified node/cluster. Please verify the \n" +
                    "host IP address is correct and the network connection is up, and try again.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            jRtmtMain.doStart();
        }
        // The pattern [\d\.]* matches dotted IPv4 text and the empty string but not IPv6 text with
        // colons, so only IPv4 results are reverse-resolved to a canonical host name.
        if (JRtmtMainEnv.ipAddress.matches("[\\d\\.]*"))
        {
            try
            {
                String canonicalHostName = (InetAddress.getByName(JRtmtMainEnv.ipAddress)).getCanonicalHostName();
                JRtmtMainEnv.iMainTrace.log(3, "Resolved IP address " + JRtmtMainEnv.ipAddress + " to " + canonicalHostName);
                JRtmtMainEnv.ipAddress = canonicalHostName;
            }
            catch(UnknownHostException ex)
            {
                JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                        "RTMT application cannot communicate with specified node/cluster. Please verify the \n" +
                        "host IP address is correct and the network connection is up, and try again.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                jRtmtMain.doStart();
            }
        }

        JRtmtMainEnv.port = authDlg.getPort();

        JRtmtMainEnv.isSecureEnabled = authDlg.getIsSecureConnection();

        // Only non-empty values are copied, so an empty field does not overwrite the saved
        // preference.
        if (JRtmtMainEnv.ipAddress != null && JRtmtMainEnv.ipAddress.length() != 0)
        {
            prefs.httpNodeServer = JRtmtMainEnv.ipAddress;
        }

        if (JRtmtMainEnv.name != null && JRtmtMainEnv.name.length() != 0)
        {
            prefs.httpNodeUserame = JRtmtMainEnv.name;
        }
        
        if (JRtmtMainEnv.port != null && JRtmtMainEnv.port.length() != 0)
        {
            prefs.httpNodePort = JRtmtMainEnv.port;
        }

        if (JRtmtMainEnv.isSecureEnabled)
        {
            prefs.isSecureConn = true;
        }
        else
        {
            prefs.isSecureConn = false;
        }

        if (JRtmtMainEnv.ipAddress == null)
        {
            return false;
        }

        String schem = "http";
        if (JRtmtMainEnv.isSecureEnabled)
        {
            schem = "https";
        }

        try
        {
            JRtmtMainUrlFactory.setBase64Authentication(JRtmtMainEnv.name, JRtmtMainEnv.passWord);
            int nPort = Integer.parseInt(JRtmtMainEnv.port);
            if (nPort == 80)
            {
                JRtmtMainUrlFactory._codeBase = new URL(schem, JRtmtMainEnv.ipAddress, "/ast/");
            }
            else
            {
                JRtmtMainUrlFactory._codeBase = new URL(schem, JRtmtMainEnv.ipAddress, nPort, "/ast/");
            }
            JRtmtMainEnv.iMainTrace.log(4, "In popupAuthenticationDlg, created new URL=" + JRtmtMainUrlFactory._codeBase.toString());

            String title = _title + "  (Currently Logged into: " + JRtmtMainEnv.ipAddress + ")";
            JRtmtMainEnv._frame.setTitle(title);
            JRtmtMainEnv._frame.setName("Real Time Monitoring Tool");
            return true;
        }
        catch (Exception ex)
        {
            JRtmtMainEnv.iMainTrace.log(1, "[ERROR] popupAuthenticationDlg : " + ex);
            return false;
        }
    }

    /**
     * The banner dialog is shown at most once while JRtmtBannerDialog.isAlreadyDisplayed reports
     * it as shown.
     */
    public void popupBannerDlg(String str)
    {
        if( JRtmtBannerDialog.isAlreadyDisplayed())
            return;
        JRtmtBannerDialog bannerDlg= new JRtmtBannerDialog(JRtmtMainEnv._frame, str);
        if( JRtmtMainEnv._frame != null )
            bannerDlg.setLocationRelativeTo(JRtmtMainEnv._frame);
        bannerDlg.setVisible(true);
    }
    /**
     * Returns true only when JRtmtMainEnv.name and passWord are both non-null after the dialog
     * closes, and in that case refreshes the basic-authentication credentials used by
     * JRtmtMainUrlFactory.
     */
    public boolean popupCredentialsDlg(String str)
    {
        JRtmtCredentialsDialog credentialDlg = new JRtmtCredentialsDialog(JRtmtMainEnv.ipAddress,
                JRtmtMainEnv._frame, str);
        if( JRtmtMainEnv._frame != null )
            credentialDlg.setLocationRelativeTo(JRtmtMainEnv._frame);
        credentialDlg.setVisible(true);

        if( (JRtmtMainEnv.name != null) && (JRtmtMainEnv.passWord != null))
        {
            JRtmtMainUrlFactory.setBase64Authentication(JRtmtMainEnv.name, JRtmtMainEnv.passWord);
            return true;
        }
        return false;
    }
    // Reports the last login failure to the user.
    // Returns true only when a redirected login retried over https succeeds.
    public boolean loginValidated()
    {
        boolean result = true;
        JRtmtMainEnv.iMainTrace.log(3, "Error code returned during login : " + ServerVersionChecker.gStatusCode);
        // Each recognised status code gets its own dialog; only the redirect branch can set result
        // back to true.
        if (ServerVersionChecker.gStatusCode == ServerVersionChecker.SC_UNAUTHORIZED)
        {
            // Failed authentication
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "Access is denied, please make sure user name\n" + "password and IP Address are correct!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        else if (ServerVersionChecker.gStatusCode == ServerVersionChecker.SC_NOTFOUND)
        {
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                 "Please check and correct the following: \n" +
                 "a. 'Cisco CallManager Serviceability RTMT' service"+
                 " is running from 'Cisco Unified Serviceability' web page.\n" +
                 "b.  RTMT plugin client version does not work with the backend system, " +
                 "please un-install current RTMT first, \n" +
                 "download the plugin from this particular node/cluster, " +
                 "then install it and try again!",
                 "Error", JOptionPane.ERROR_MESSAGE);
            result =  false;
        }
        else if (ServerVersionChecker.gStatusCode == ServerVersionChecker.SC_FORBIDDEN)
        {
            // mla user does not have priveledges
            String errMsg = null;

            // The server's status text is shown when present, with a fixed privilege message used
            // otherwise.
            if (ServerVersionChecker.gStatusString == null)
            {
                errMsg = "The given user does not have sufficient priveleges\n" + "to use RTMT.";
            }
            else
            {
                errMsg = ServerVersionChecker.gStatusString;
            }
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "Access forbidden. \n" + errMsg,
                    "Error", JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        else if (ServerVersionChecker.gStatusCode == HttpURLConnection.HTTP_MOVED_TEMP && ServerVersionChecker.gStatusString.equalsIgnoreCase("Moved Temporarily"))
        {
            // Redirected: retry the login over https on port 8443.
            JRtmtMainEnv.iMainTrace.log(3, "Automatically switching user to https " + JRtmtMainEnv.iAppletTrace.getTraceLevelStr());
            // Moves the session to HTTPS on port 8443 by changing the shared port, secure flag and
            // codebase, so later requests, including the module's codebase, use the new address.
            JRtmtMainEnv.port = "8443";
            JRtmtMainEnv.isSecureEnabled = true;
            int nPort = Integer.parseInt(JRtmtMainEnv.port);
            try
            {
                JRtmtMainUrlFactory._codeBase = new URL("https", JRtmtMainEnv.ipAddress, nPort, "/ast/");
            }
            catch (Exception e)
            {
            	JRtmtMainEnv.iMainTrace.log(0, "JRtmtMain: Exception: " + e);
                return false;
            }
            // Repeats the version check against the new codebase and then starts a fresh session
            // with the same credentials before retrying the login.
            String[] strServerVer = ServerVersionChecker.checkRemoteVersion();
            // A null result from the version check leaves the module version empty.
            ServerVersionChecker.gModuleVerStr = (strServerVer != null) ? strServerVer[0] : null;
            JRtmtMainUrlFactory.clearSessionCookie();
            JRtmtMainUrlFactory.setBase64Authentication(JRtmtMainEnv.name, JRtmtMainEnv.passWord);
            boolean bValidLogin = ServerVersionChecker.validMLALogin();
            if (!bValidLogin)
            {
                JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                        "Access is denied, please make sure user name\n" + "password and IP Address are correct!",
                        "Error", JOptionPane.ERROR_MESSAGE);
                result = false;
            }
            else
            {
                result =  true;
            }
        }
        else
        {
            // Any other status, including one left by a failed connection, gets the generic
            // communication error.
            JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "RTMT application cannot communicate with specified node/cluster. Please verify the \n" +
                    "host IP address is correct and the network connection is up, and try again.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        return result;

   }

    /**
     * The controller version text comes from the tagControllerFileVersion resource string.
     */
    public String getVersion()
    {
        return SystemUtil.getString("tagControllerFileVersion");
    }

    /**
     * Creating the SplashWindow both shows it and starts the thread that runs doMeat, so this call
     * starts the rest of the login.
     */
    public void startSplash()
    {
        splash = new SplashWindow("splash_rtmt.gif");
    }

    /**
     * Resetting splash to null lets doStart create a new splash on its next pass.
     */
    public void stopSplash()
    {
        if (splash != null)
        {
            JRtmtMainEnv.iMainTrace.log(3, "In stopSplash : disposing splashWindow");
            splash.dispose();
            splash = null;
        }
    }

    /**
     * Undecorated, non-modal, centered splash whose constructor starts "SplashThread". That thread
     * waits 2000 ms and runs doMeat. On success it shows the main frame and closes the splash on
     * the event thread. On failure it closes the splash and calls doStart again on this thread,
     * while the main thread's doStart stays blocked in mainQueue.pop. An exception shows an error
     * dialog and exits.
     */
    class SplashWindow extends JDialog implements MouseListener
    {
        public SplashWindow(String splashImageName)
        {
            JLabel c;
            setName("Real Time Monitoring Tool");        
            Runnable closerRunner;

            c = new JLabel();
            Image image = Toolkit.getDefaultToolkit().getImage(JRtmtMainUtils.getResourceURL(splashImageName));
            ImageIcon splashImage = new ImageIcon(image);
            c.setIcon(splashImage);
            getContentPane().setLayout(new BorderLayout(0, 0));
            // pack below resizes the window from the label's preferred size, which is the image
            // size.
            getContentPane().setSize(splashImage.getIconWidth(), splashImage.getIconHeight());
            getContentPane().setBackground(Color.white);
            getContentPane().add("Center", c);
            setModal(false);
            setUndecorated(true);

            pack();

            addMouseListener(this);

            // Run through invokeAndWait, so the splash is disposed on the event dispatch thread
            // while the splash thread waits for it to finish.
            closerRunner = new Runnable()
            {
                @Override
                public void run()
                {
                    JRtmtMainEnv.iMainTrace.log(3, "In CloseRunner Thread: Calling stopSplash");
                    JRtmtMain.this.stopSplash();
                    JRtmtMainEnv.iMainTrace.log(3, "In CloseRunner Thread: After Calling stopSplash");
                }
            };
            Runnable waitRunner = new Runnable()
            {
                StringWriter strw;
                @Override
                public void run()
                {
                    try
                    {
                        // The 2000 ms pause keeps the splash on screen before the server checks
                        // start.
                        Thread.sleep(2000);
                        JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread: Before doMeat()");
                        if (jRtmtMain.doMeat())
                        {
                            if (JRtmtMainEnv._frame != null)
                            {
                                JRtmtMainEnv._frame.setVisible(true);
                                JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread: Setting frame to visible");

                                JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread:  Before Calling closeRunner");
                                SwingUtilities.invokeAndWait(closerRunner);
                                JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread:  Done Calling closeRunner");
                            }
                            else
                            {
                                JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread:  JRtmtMainEnv._frame = null");
                                // Thrown so that the catch below reports the failure and exits the
                                // process.
                                throw new Exception("Not able to initialise RTMT frame");
                            }
                        }
                        else
                        {
                            JRtmtMainEnv.iMainTrace.log(3, "In WaitRunner Thread: doMeat() returned false.Calling closeRunner Thread");
                            SwingUtilities.invokeAndWait(closerRunner);
                            // Starts a new login loop on this splash thread, because doMeat failed
                            // and the frame was not shown.
                            jRtmtMain.doStart();
                        }
                      
                    }
                    catch (Exception ex)
                    {
                        strw = new StringWriter();
                        JRtmtMainEnv.iMainTrace.log(1, "[ERROR] In run thread SplashWindow: " + ex);
                        ex.printStackTrace(new PrintWriter(strw));
                        JRtmtMainEnv.iMainTrace.log(1, "[ERROR] In run thread SplashWindow: " + strw);
                        JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                                "RTMT failed to initialize. Exiting ...",
                                "Error", JOptionPane.ERROR_MESSAGE);
                        jRtmtMain.exitRtmtMain();
                    }
                }
            };

            Toolkit tk = Toolkit.getDefaultToolkit();
            int xSize = (int) tk.getScreenSize().getWidth();
            int ySize = (int) tk.getScreenSize().getHeight();
            // Centers the splash; for example, a 400x300 splash on a 1920x1080 screen is placed at
            // (760, 390).
            int x = (int) (xSize / 2.0 - getSize().getWidth() / 2.0);
            int y = (int) (ySize / 2.0 - getSize().getHeight() / 2.0);
            setLocation(new Point(x, y));

            setVisible(true);

            new Thread(waitRunner, "SplashThread").start();

        }
        /**
         * The listener methods are empty, so mouse clicks do not close the splash.
         */
        @Override
        public void mouseClicked(MouseEvent event)
        {
        }

        @Override
        public void mouseEntered(MouseEvent event)
        {
        }

        @Override
        public void mousePressed(MouseEvent event)
        {
        }

        @Override
        public void mouseReleased(MouseEvent event)
        {
        }

        @Override
        public void mouseExited(MouseEvent event)
        {
        }

	}
	
    /**
     * Probes the server to decide whether it uses SSO: a 302 response for ServerVersion.xml with
     * redirects turned off means SSO, and any other code clears JRtmtMainEnv.isSSOMode. Over HTTPS
     * the authentication realm comes from the /tracecollection response. Over HTTP a non-SSO
     * server has its realm read from an HTTPS request on port 8443, while an SSO server gets an
     * error and a new login through doStart.
     */
    public void testSSO()
	{
        int responseCode = 0;
        URLConnection con = null;
        URLConnection conInitial = null;
        // setFollowRedirects is JVM-wide, so turning it off affects every HttpURLConnection opened
        // until it is turned back on; it is off here so that a 302 can be seen instead of
        // followed.
        HttpURLConnection.setFollowRedirects(false);
        if (JRtmtMainEnv.isSecureEnabled)
        {
        	String urlString = "https://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/ast/ServerVersion.xml";
        	String urlInitialString = "https://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/tracecollection";
        	try
        	{
        		HttpsConnectionHandler httpsConnectionHandler = HttpsConnectionHandler.getInstance();
        		con = httpsConnectionHandler.getHttpsURLConnection(urlString);
        		HttpURLConnection connection = (HttpURLConnection) con;
        		responseCode = connection.getResponseCode();
        		System.out.println("Response code is " + connection.getResponseCode());
        		// Redirects are turned on again before the realm request so that it may follow
        		// them.
        		HttpURLConnection.setFollowRedirects(true);
        		conInitial = httpsConnectionHandler.getHttpsURLConnection(urlInitialString);
                String realm = conInitial.getHeaderField("WWW-Authenticate");
                // A missing WWW-Authenticate header makes substring throw NullPointerException,
                // which the catch below turns into an error dialog and a new login.
                JRtmtMainEnv.serverAuthRealm = realm.substring(12);
        	}
        	catch (Exception e)
        	{
        		JRtmtMainEnv.iMainTrace.log(1, e.toString());
        		JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                    "RTMT application cannot communicate with specified node/cluster. Please verify the \n" +
                    "host IP address is correct and the network connection is up, and try again.",
                    "Error", JOptionPane.ERROR_MESSAGE);
        		jRtmtMain.doStart();
        	}
        	// After an exception responseCode stays 0, so that case is treated as non-SSO.
        	if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP)
        	{
        		System.out.println("MODE : NON SSO ");
                JRtmtMainEnv.iMainTrace.log(3, "[INFO] RTMT Client operating in Non-SingleSignOn mode. ****** MODE : NON-SSO ******");
                JRtmtMainEnv.isSSOMode = false;
                HttpURLConnection.setFollowRedirects(true);
        	}
            else
            {
                System.out.println("MODE :  SSO ");
                JRtmtMainEnv.iMainTrace.log(3, "[INFO] RTMT Client operating in SingleSignOn mode. ****** MODE : SSO ******");
        	}
            ((HttpURLConnection) con).disconnect();
            ((HttpURLConnection) conInitial).disconnect();
        }
        else
        {        
        	HttpURLConnection httpCon = null;
        	HttpURLConnection.setFollowRedirects(true);
        	HttpURLConnection.setFollowRedirects(true);
        	String urlString = "http://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/ast/ServerVersion.xml";
        	try 
        	{
        		httpCon = (HttpURLConnection) new URL(urlString).openConnection();
        		System.out.println("the header fields in http are " + httpCon.getHeaderFields());
        		int res = httpCon.getResponseCode ();
        		System.out.println("the response code is" + res);
        		responseCode = res;
        	}
        	catch (Exception e)
        	{
        		JRtmtMainEnv.iMainTrace.log(1, "Exception when trying to test SSO/Non SSO Mode over http: " + e.getMessage());
        		JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                   "RTMT application cannot communicate with specified node/cluster. Please verify the \n" +
                   "host IP address is correct and the network connection is up, and try again.",
                   "Error", JOptionPane.ERROR_MESSAGE);
        		jRtmtMain.doStart();
        	}
            if (responseCode != HttpURLConnection.HTTP_MOVED_TEMP)
        	{
        		System.out.println("MODE : NON SSO ");
        		JRtmtMainEnv.isSSOMode = false;
        		// The realm is always fetched over HTTPS on port 8443, whatever port the user
        		// entered; if that fails the realm is set to a single space.
        		urlString = "https://"+JRtmtMainEnv.ipAddress+":8443/ast/ASTisapi.dll?GetProductDeployed";
        		try
        		{
                    HttpsConnectionHandler httpsConnectionHandler = HttpsConnectionHandler.getInstance();
        			URLConnection conect = httpsConnectionHandler.getHttpsURLConnection(urlString);
        			System.out.println("the header fields are " + conect.getHeaderFields());
        			String realm = conect.getHeaderField("WWW-Authenticate");
        			JRtmtMainEnv.serverAuthRealm = realm.substring(12); // strips the leading "Basic realm=" from the header value
        			System.out.println("the auth realm is " + JRtmtMainEnv.serverAuthRealm);
        		}
        		catch (Exception e)
        		{
        			JRtmtMainEnv.iMainTrace.log(1, "Exception when trying to obtain authentication realm: " + e.getMessage());
        			JRtmtMainEnv.serverAuthRealm=" ";
        		}
        	}
            else
        	{
        		JOptionPane.showMessageDialog(JRtmtMainEnv._frame,
                        "RTMT application cannot communicate to SSO enabled server over HTTP connection.\n Please enable Secure Connection and try again.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                jRtmtMain.doStart();
            }
            		
            HttpURLConnection.setFollowRedirects(true);
        }
    }
    
    /**
     * Checks whether SAML SSO is enabled on the cluster and for RTMT.
     * @return true if both are enabled.
     *         false otherwise.
     */
    public boolean testSAMLSSO()
	{
        boolean isSAMLSSOEnabled = false;
        boolean ssoEnabledFromEntParameters = false;
        String urlString = null;
        URLConnection con = null;
        BufferedReader inpStream = null;
        // Redirects stay off for every request in this method and are left off when it returns, so
        // that the authorize request's 302 and its Location header can be read directly.
        HttpURLConnection.setFollowRedirects(false);
        if (JRtmtMainEnv.isSecureEnabled)
        {
        	urlString = "https://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/ssosp/ws/public/singleSignOn";
            String urlConfigStatus = null;        	
        	try
        	{
        		HttpsConnectionHandler httpsConnectionHandler = HttpsConnectionHandler.getInstance();
                System.out.println("Before initiating the handshake for CUCM");
        		con = httpsConnectionHandler.getHttpsURLConnection(urlString);
                inpStream = new BufferedReader(new InputStreamReader(con.getInputStream()));                
                // Only the first line of the reply is read, and it is split on "><" into tag
                // fragments. For example, a fragment Status="true"/ splits on "=" into Status and
                // "true"/, and substring from 1 to the last quote gives true.
                String xmlStream = inpStream.readLine();               

                String[] xmlTags = xmlStream.split("><");
                for(String xmlTag : xmlTags)
                {
                    if(xmlTag.contains("Status"))
                    {
                        String tagTemp = xmlTag.split("=")[0];
                        String statusValue = xmlTag.split("=")[1];
                        statusValue = statusValue.substring(1, statusValue.lastIndexOf("\""));
                        JRtmtMainEnv.iMainTrace.log(3, "[INFO] CUCM Server in SAML SSO "+tagTemp+" is : "+statusValue+ "**********");
                        if(statusValue.equalsIgnoreCase("true"))
                        {
                            isSAMLSSOEnabled = true;
                        }
                        // Only the first fragment that contains "Status" is used.
                        break;
                    }
                }
                urlConfigStatus = "https://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/ast/public?GetRTMTSSOConfigStatus";
                try
                {
                    httpsConnectionHandler = HttpsConnectionHandler.getInstance();
                    con = httpsConnectionHandler.getHttpsURLConnection(urlConfigStatus);
                    xmlStream = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();  
                    xmlTags = xmlStream.split("><");
                    for(String xmlTag : xmlTags)
                    {
                        if(xmlTag.contains("OAuth-Expiry-Time"))
                        {
                            // Reads the element text: a fragment
                            // OAuth-Expiry-Time>3600</OAuth-Expiry-Time gives 3600 after splitting
                            // on ">" and then on "<"; a non-numeric value throws and is logged
                            // below.
                            String tagTemp = (xmlTag.split(">"))[1].split("<")[0];
                            JRtmtMainEnv.access_token_expiry_time = Integer.parseInt(tagTemp);
                        }
                        if((xmlTag.contains("RTMTSSO-Config-Status")))
                        {
                            // Only the text "enabled", in any letter case, turns SSO on for this
                            // client.
                            ssoEnabledFromEntParameters = ((xmlTag.split(">"))[1].split("<")[0].equalsIgnoreCase("enabled"))?true:false;                            
                        }
                    }
                    if(ssoEnabledFromEntParameters)
                    {
                        JRtmtMainEnv.iMainTrace.log(3, "[INFO] Use SSO for RTMT Enterprise parameter is : "+ssoEnabledFromEntParameters);
                        JRtmtMainEnv.iMainTrace.log(3, "[INFO] Will proceed with IDP page redirection. ");
                    }
                    else
                    {
                        JRtmtMainEnv.iMainTrace.log(3, "[INFO] Use SSO for RTMT Enterprise parameter is : "+ssoEnabledFromEntParameters);
                        JRtmtMainEnv.iMainTrace.log(3, "[INFO] RTMT Client will fallback to BASIC Auth mode.");                        
                    }
                }
                catch(Exception e)
                {
                    // If this second request fails, ssoEnabledFromEntParameters stays false, so
                    // the method returns false and basic authentication is used.
                    JRtmtMainEnv.iMainTrace.log(1, "Exception reading enterprise parameters for RTMT SSO : "+e.getMessage());
                }
                inpStream.close();                              
                
                JRtmtMainEnv.iMainTrace.log(4, "[DEBUG] ssoEnabled is :"+isSAMLSSOEnabled);
                JRtmtMainEnv.iMainTrace.log(4, "[DEBUG] ssoEnabledFromEntParameters is :"+ssoEnabledFromEntParameters);
                // Both the server-wide SSO status and the enterprise parameter must be enabled
                // before the OAuth handshake is started.
                if(isSAMLSSOEnabled && ssoEnabledFromEntParameters)
                {
                    String clientId = "YOUR_CLIENT_ID";  
                    String ieUrl =   "https://"+JRtmtMainEnv.ipAddress+":"+JRtmtMainEnv.port+"/ssosp/oauth/authorize?client_id="+clientId+"&response_type=token";
                    try                         
                    {
                        con = httpsConnectionHandler.getHttpsURLConnection(ieUrl);
                        HttpURLConnection newConnect = (HttpURLConnection)con;
                        int responseCode = newConnect.getResponseCode();
                        System.out.println("Response code is " + newConnect.getResponseCode());
                        // The authorize request is expected to answer with a 302 that points at
                        // the identity provider.
                        if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP)
                        {
                            // find the Location header of the redirect
                            int locationIndex;
                            // Header index 0 holds the status line, which has no key, so the
                            // search for the Location header starts at 1.
                            for(locationIndex = 1; locationIndex < con.getHeaderFields().size(); locationIndex++)
                            {
                                if(con.getHeaderFieldKey(locationIndex)!=null && con.getHeaderFieldKey(locationIndex).equalsIgnoreCase("Location"))
                                {
                                    break;
                                }
                            }  
                            String test_url = con.getHeaderField(locationIndex);
                            System.out.println("test url is : "+test_url+"initiating the handshake");
                            // Opens the redirect target only to start the handshake; the response
                            // is not read further.
                            httpsConnectionHandler.getHttpsURLConnection(test_url).getInputStream();
                        }
                    }
                    catch(Exception e)
                    {
                        JRtmtMainEnv.iMainTrace.log(1, "Exception while initiating the handshake : "+e.getMessage());
                    }
                }
        	}
        	catch (Exception e)        	
        	{
        		// A failure in the first request leaves isSAMLSSOEnabled false, so the method
        		// returns false.
        		JRtmtMainEnv.iMainTrace.log(1, "Exception while initiating the handshake : "+e.getMessage());
        	}            
        }

        // true only when both the server SSO status and the enterprise parameter were enabled;
        // startApp clears the SSO flags when this is false.
        return isSAMLSSOEnabled && ssoEnabledFromEntParameters;
	}

    
}
