/*
 * Starts the real-time monitoring client either as a browser applet through init or as a
 * standalone program through main, and both paths end in constructModule. constructModule stores
 * the frame in Env, reads parameters and local plugin descriptors, asks the server for deployment
 * type and version, builds the menu-driven window and starts alert monitoring. Server replies
 * arrive as XML tags handled by anonymous listeners that write static fields such as the
 * permission strings, ProductDeployed and CCMVersion. Most state is static or lives in Env and
 * UrlFactory, so UrlFactory's codebase, port and credentials must be set before constructModule
 * runs, and stopModule tears the shared singletons down again.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.mainui.ActionFactory;
import com.cisco.ccm.serviceability.rtmt.mainui.ActionManager;
import com.cisco.ccm.serviceability.rtmt.mainui.DefaultBanner;
import com.cisco.ccm.serviceability.rtmt.mainui.JControlCenter;
import com.cisco.ccm.serviceability.rtmt.mainui.JMainContentPanel;
import com.cisco.ccm.serviceability.rtmt.mainui.ResourcesLoader;
import com.cisco.ccm.serviceability.rtmt.mainui.ReverseAction;
import com.cisco.ccm.serviceability.rtmt.mainui.SelectionEvent;
import com.cisco.ccm.serviceability.rtmt.module.IModule;
import com.cisco.ccm.serviceability.rtmt.plugins.PluginDownloader;
import com.cisco.ccm.serviceability.rtmt.plugins.PluginManager;
import com.cisco.ccm.serviceability.rtmt.plugins.RTMTPlugin;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.ITrace;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.ProgressIndicator;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;
import com.jidesoft.utils.Lm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.xml.sax.Attributes;

/**
 * Implements IModule so a host can drive it through setCodeBase, setSessionStr, setProperty,
 * constructModule and stopModule, besides running as an applet or through main.
 */
public class AstApplet extends JApplet implements IModule
{
	/**
	 * Size given to the standalone frame in main, applied after constructModule has filled it.
	 */
	public static final Dimension FRAMESIZE = new Dimension(800, 600);
	/**
	 * Set true only after init has built the module; destroy skips teardown while it is false, for
	 * example when init refused a second window.
	 */
	public boolean _isInitOK;
	/**
	 * Command-line arguments saved by main; initParameters uses a single argument as the parameter
	 * string when the "parameters" system property is absent.
	 */
	public static String[] _args;
	/**
	 * Maps a plugin display name to the descriptor map built by loadPlugins; a later descriptor
	 * with the same display name replaces the earlier one, and enablePluginMenuItems walks its
	 * keys.
	 */
	public static final HashMap pluginMap = new HashMap();
	/**
	 * Keys used inside each descriptor map returned by loadPlugins.
	 */
	public final static String strPlugin_InstallLocation = "RTMT_INSTALLLOC";
	public final static String strPlugin_FileLocation = "RTMTPLUGIN_JAR";
	public final static String strPlugin_Version = "RTMTPLUGIN_VERSION";
	public final static String strPlugin_Class = "RTMTPLUGIN_MAINCLASS";
	public final static String strPlugin_HelpUrl = "RTMTPLUGIN_HELPURL";
	public final static String strPlugin_DestructMeth = "RTMTPLUGIN_DESTRUCTMETH";
	public final static String strPlugin_DisplayName = "RTMTPLUGIN_DISPLAYNAME";
	public final static String strPlugin_ImgIconLoc = "RTMTPLUGIN_IMAGEICONLOC";
	public final static String strPlugin_ThirdPartyJarLoc = "RTMTPLUGIN_THIRDPARTYJAR";
	
	
	/**
	 * Permission levels assigned by the MLA permission listener in getMLAPermission.
	 */
	public final static String PERM_NONE = "NONE";
	public final static String PERM_RO = "READ_ONLY";
	public final static String PERM_RW = "READ_WRITE";

	/**
	 * DP service permission stays NONE until a dpservice tag arrives, while alert config and
	 * profile saving default to READ_WRITE.
	 */
	public static String rtmtDPServicePermission = PERM_NONE;
	public static String rtmtAlertConfigPermission = "READ_WRITE";
        public static String rtmtProfileSavingPermission = "READ_WRITE";

	/**
	 * Filled by getProductDeployed only when the reply carries ErrorCode 0; stays null otherwise.
	 */
	public static String ProductDeployed = null;
        public static String CCMVersion = null;
	public static final String CORES="CORES";
	public static final String CCM_STANDALONE = "CCM_STANDALONE";
	public static final String UC_STANDALONE = "UC_STANDALONE";
	public static final String ViPR = "ViPR";
	public static final String HCS = "HCS";
	public static final String CUBA = "CUBA";

	public static String ProductNameUI = null;
        /**
         * Splash progress window created afresh on each stopModule call.
         */
        public static ProgressIndicator sps = null;
        /**
         * Progress counters for shutdown: stopModule sets the bar maximum to maxThreadCount+1,
         * advances liveThreadCount by one itself, then resets both to zero.
         */
        public static int liveThreadCount= 0;
	public static int maxThreadCount = 0;
	/**
	 * Credentials recorded by setUserNamePasswd from either setCodeBase or main.
	 */
	public static String USERID = null;
	public static String PASSWORD = null;
        static public boolean isMixedCUPUCMCluster = false;

   /**
    * Applet entry point, which refuses to build a second window in the same JVM because
    * Env._frame, set by constructModule, is shared static state.
    */
   public void init()
   {
      // The applet may have no Frame ancestor, in which case the dialog and Env get null as
      // parent.
      Frame frame = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
      if ( Env._frame != null )
      {
         JOptionPane.showMessageDialog(frame,
             "Can not create multiple AST windows from same browser instance (e.g. File->New)\n" +
             "Create a new browser instance from desktop icon or Start Program menu.",
             "Error",
             JOptionPane.ERROR_MESSAGE);
         _isInitOK = false;
         return;
      }
      // Marks applet mode, so initParameters takes its parameter string from the query part of the
      // document base URL.
      UrlFactory.setApplet(this, true);
      constructModule(frame,  getContentPane());

	  // Set parent frame to null if NN parameter is true.
      Env._parentFrame = ( new Boolean(getParameter("NN").toLowerCase()) ).booleanValue() ?
                         null : frame;
      // Only reached after constructModule returned; destroy relies on this flag.
      _isInitOK =  true;
   }
   
   	// Init the map with the names of the plugins
	public static void initPlugins(){
		// Looks for descriptor files in RTMT-Plugin under the windir folder on Windows or under
		// /etc elsewhere, so on Linux the folder is /etc/RTMT-Plugin.
		final String strWin = "Windows";
		String strOS = System.getProperty("os.name");
		Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "OS:"+strOS);
		// Without an os.name property no plugins are loaded and pluginMap stays as it is.
		if ( strOS == null )
			return;
		// Fetch the installation folder from the env. variable
		String strWinVar = null;
		if ( strOS.startsWith(strWin) ){
			Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "System.getenv(windir):"+System.getenv("windir"));
			strWinVar = System.getenv("windir");
		} else {
			strWinVar = "/etc";
		}
		// Now fetch the entries in the Plugin Folder
		String strRtmtPluginsDir = strWinVar+"/RTMT-Plugin";
		Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "strRtmtPluginsDir:"+strRtmtPluginsDir);
		File f = new File (strRtmtPluginsDir);
		Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "file:"+f);
		
		// A missing plugin folder is not an error; the method just returns.
		if ( ! f.exists() )
			return;
		
		// File.list returns null on an I/O error, which the next check turns into no plugins.
		String [] strPlugins = f.list();
		Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "strPlugins:"+strPlugins);
		if ( strPlugins != null ){
			
			for ( int i=0; i < strPlugins.length; i++)
			{
				Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "strPlugins[i]:"+strPlugins[i]);
				String fileName = strRtmtPluginsDir+"/"+strPlugins[i];
				Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "fileName:"+fileName);
				// Every folder entry is tried as a descriptor; entries that fail to parse come
				// back null and are skipped.
				HashMap mapPlugin = loadPlugins(fileName);
				if ( mapPlugin != null ){
					String strKey = (String) mapPlugin.get(strPlugin_DisplayName);
					Debug.trace("AstApplet::initPlugins", DebugPriority.DP_INFO, "strKey:"+strKey);
					pluginMap.put(strKey, mapPlugin);
				}
			}
		}
		
	}
	
	// Method to load a plugin descriptor through XmlConfig. 
	private static HashMap loadPlugins(String strFileName){
		
		// Parses one descriptor through XmlConfig, reading each element in its own try block; any
		// exception returns null, so a partly read descriptor never reaches pluginMap.
		java.net.URL url = null;
		XmlConfig xmlCon = null;
		HashMap map = new HashMap();
		try {
			url = new java.net.URL("file:///"+strFileName);
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "url:"+url);
		} catch (Exception e) {
			Debug.trace("AstApplet::loadPlugins()", DebugPriority.DP_FATAL, "Error loading URL"+e.getStackTrace());
			
			return null;
		}

		// A descriptor that XmlConfig cannot open is dropped by returning null.
		try { xmlCon = new XmlConfig(url); 
		} catch (Exception e) { Debug.trace("AstApplet::loadPlugins()", DebugPriority.DP_FATAL, "Error instantiating XmlConfig"+e.getStackTrace()); return null;}
		Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "xmlCon:"+xmlCon);
		
		// Get the installfolder attribute
		try {
			String attrInstallFolder = xmlCon.getValue("/plugin-root/InstallFolder");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrInstallFolder:"+attrInstallFolder);
			
			// Get the pluginJar 
			String attrPluginJar = xmlCon.getValue("/plugin-root/Plugin");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrPluginJar:"+attrPluginJar);
			
			// The jar path joins the install folder and the jar name, e.g. InstallFolder C:/p and
			// Plugin x.jar give C:/p/x.jar.
			String jarFile = attrInstallFolder+"/"+attrPluginJar;
			map.put(strPlugin_InstallLocation, attrInstallFolder);
			map.put(strPlugin_FileLocation, jarFile);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting installFolder/pluginroot using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the version attribute
		try {
			String attrVersion = xmlCon.getValue("/plugin-root/Version");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrVersion:"+attrVersion);
			map.put(strPlugin_Version, attrVersion);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting Version using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the ClassName 
		try {
			String attrClassName = xmlCon.getValue("/plugin-root/className");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrClassName);
			map.put(strPlugin_Class, attrClassName);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting ClassName using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the HelpUrl 
		try {
			String attrHelpURL = xmlCon.getValue("/plugin-root/HelpURL");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrHelpURL);
			map.put(strPlugin_HelpUrl, attrHelpURL);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting HelpUrl using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the DestructMethod
		try {
			String attrDestructMeth = xmlCon.getValue("/plugin-root/DestructMethod");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrDestructMeth);
			map.put(strPlugin_DestructMeth, attrDestructMeth);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting DestructMethod using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the DisplayName
		try {
			String attrDisplayName = xmlCon.getValue("/plugin-root/DisplayName");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrDisplayName);
			map.put(strPlugin_DisplayName, attrDisplayName);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting DisplayName using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the ImgIconLoc
		try {
			String attrImgIcon = xmlCon.getValue("/plugin-root/ImgIconLoc");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrImgIcon);
			map.put(strPlugin_ImgIconLoc, attrImgIcon);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting ImgIconLoc using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		
		// Get the ThirdPartyJarLoc
		try {
			String attrTPJ = xmlCon.getValue("/plugin-root/ThirdPartyJarLoc");
			Debug.trace("AstApplet::loadPlugins", DebugPriority.DP_INFO, "attrClassName:"+attrTPJ);
			map.put(strPlugin_ThirdPartyJarLoc, attrTPJ);
			
		} catch (Exception e) {Debug.trace("AstApplet::loadPlugins()", 
				DebugPriority.DP_FATAL, "Error getting ThirdPartyJarLoc using XmlConfig from:"+
				strFileName+e.getStackTrace()); return null;}
		// When reached, the map holds all nine descriptor keys, though a value may be whatever
		// getValue returned, including null.
		return map;
	}

   /**
    * Applet lifecycle hook that only logs; the real work happens in init and destroy.
    */
   public void start()
   {
      System.out.println("APPLET START");
   }

   public void stop()
   {
      System.out.println("APPLET STOP");
   }

   /**
    * Tears down only after a successful init, and clearing Env._frame lets a later init in the
    * same JVM pass its duplicate-window check.
    */
   public void destroy()
   {
      System.out.println("APPLET DESTROY");
      if ( !_isInitOK )
         return;

      stopModule();
      Env._frame = null;
      
   }

   /**
    * Host-supplied version strings shown in the About dialog; names are matched case-insensitively
    * and any other name is ignored.
    */
   public void setProperty( String propName, String prop )
   {
      Debug.trace("AstApplet::setProperty", DebugPriority.DP_INFO,
          "key=" + propName + " value=" + prop);
      if ( propName != null )
      {
         if ( propName.equalsIgnoreCase("RTMT_MODULE_VER") )
            AboutDialog._moduleVersion = prop;
         else if ( propName.equalsIgnoreCase("RTMT_CONTROL_VER") )
            AboutDialog._controlVersion = prop;
      }
   }

   /**
    * Hosted-mode setup: marks the module as not an applet, so initParameters reads the host's
    * trace level or system properties instead of a document URL.
    */
   public void setCodeBase( URL codeBase, String userName, String password)
   {
      UrlFactory.setApplet(this, false);

	  // URL.getPort returns -1 when the codebase has no explicit port.
	  UrlFactory._port = codeBase.getPort();

      // Secure mode follows the codebase protocol, compared case-insensitively, so "HTTPS" also
      // counts.
      if ( codeBase.getProtocol().equalsIgnoreCase("Https") )
		  UrlFactory._bIsSecureEnabled = true;
      else
		  UrlFactory._bIsSecureEnabled = false;


      UrlFactory._codeBase = codeBase;
      String ipaddr = JRtmtMainEnv.ipAddress;
      // The trace collection URL always uses https on port 8443 at JRtmtMainEnv.ipAddress,
      // whatever the codebase protocol and port are.
      String tctCodeBase = "https://"+ipaddr+":8443/tracecollection/";

      try
      {
         UrlFactory._tctCodeBase = new URL(tctCodeBase);
      }
      catch(Exception e)
      {
         // A malformed address is only logged, and the previous _tctCodeBase stays in place.
         Debug.trace("AstApplet::setCodeBase", DebugPriority.DP_FATAL,
             "Error in setting TCT Code base"+e.getStackTrace());
      }

      UrlFactory.setBase64Authentication(userName, password);
      setUserNamePasswd(userName, password);
   }

   /**
    * Stores the credentials in the static USERID and PASSWORD fields.
    */
   private static void setUserNamePasswd(String userName, String password)
   {
	   USERID = userName;
	   PASSWORD = password;
   }

   /**
    * Routes Debug output to the host; in hosted mode initParameters also reads its trace level
    * string as the parameter string.
    */
   public void setITraceImpl(ITrace iTrace)
   {
      Debug.iTrace = iTrace;

   }

   public void setModuleHomeDir( File home )
   {
      Env._homeDir = home;
   }

   /**
    * A null session string clears the cookie; initParameters fetches the server version document
    * only while no cookie is set.
    */
   public void setSessionStr( String sessionStr )
   {
      Debug.trace("AstApplet::setSessionStr", DebugPriority.DP_INFO,
          "cookie=" + sessionStr);
      if ( sessionStr == null )
         UrlFactory.clearSessionCookie();
      else
         UrlFactory.setSessionCookie(sessionStr);
   }
	/**
	 * Enables the menu item whose name matches each plugin display name; names with no menu item
	 * are skipped. It must run after createContent, which builds the menus through
	 * ResourcesLoader.
	 */
	private void enablePluginMenuItems(){
		Object [] keys = pluginMap.keySet().toArray();
		int iSize = keys.length;
		for ( int i = 0; i < iSize; i++){
			String strKey = (String)keys[i];
			JMenuItem jmI = ResourcesLoader.getInstance().getMenuItem(strKey);
			if ( jmI != null ){
				jmI.setEnabled(true);
			}
		}
	}
   /**
    * Builds the whole module in a fixed order: frame into Env, license check, parameters and
    * plugins, plugin deployment, server queries, content, then alert monitoring.
    */
   public void constructModule(Frame frame, Container cont)
   {
      //Initialize Jide licensing
	   Env._frame = frame;
       Env._parentFrame = frame;
       
       // A failed library license check is only logged, and construction continues.
       try {
    	   	Lm.verifyLicense( "ExampleVendor", "RTMT", "YOUR_JIDE_LICENSE_KEY");
      	} catch (Exception e) {
         
      	Debug.trace("AstApplet::main", DebugPriority.DP_FATAL,
          		"Exception verifying JideSoft License"+e);
      	}
      	
      // Must run first: it loads the plugin descriptors into pluginMap, the trace download path
      // and the debug level used by everything after it.
      initParameters();
      PluginDownloader pd = new PluginDownloader();
      pd.deployPlugins();
      // Both server queries run before createContent, so Env._statusBar is not yet set and their
      // error replies go to the trace log instead of the status bar.
      getProductDeployed();
       getCCMVersion();
      try
      {
    	  // Any failure while building content is logged with its full stack trace and ends the
    	  // JVM with status 0.
    	  createContent(cont);
    	  enablePluginMenuItems();
      }
      catch (Exception e)
      {
         Debug.trace("AstApplet::constructModule ::", DebugPriority.DP_FATAL,
             "Failed to createContent ::" + e);
        StringWriter sw= new StringWriter();
        e.printStackTrace(new PrintWriter(sw));	
        Debug.trace("AstApplet::constructModule ::", DebugPriority.DP_FATAL,
                "Failed to createContent ::" + sw);
        System.exit(0);
      }
      // Alert monitoring starts only once the content exists.
      AlertMonitor.theObject().start();

	  ServerVersionCheckThread svt = new ServerVersionCheckThread();
   }

   public void startModule()
   {
	   
   }

   /**
    * Shows a splash with progress while shutting down plugins, services, the alert monitor and the
    * main panel, then removes listeners before destroying the singletons they belong to.
    */
   public void stopModule()
   {
	  sps = new ProgressIndicator(Utils.loadImage("splash.gif"));
	  sps.setMessage("Stopping Polling Threads...Please wait");
	  sps.setScreenVisible(true);
	  // For example, maxThreadCount 4 gives a maximum of 5; the extra step is the one this method
	  // adds after restoring the environment.
	  sps.setProgressMax(maxThreadCount+1);
	  
	  PluginManager.getPluginManager().destroyPlugins();
      // The SOAP interface is destroyed only when not in SSO mode.
      if(JRtmtMainEnv.isSSOMode==false)
				SoapServiceInterface.getInstance().destroy();
      
      JRtmtMainEnv.restoreDefault();
      
      liveThreadCount++;
      sps.setProgress(liveThreadCount);
      if (AlertMonitor.theObject() != null)
         AlertMonitor.theObject().stop();
      if(Env._mainPanel != null)
         Env._mainPanel.terminate();
      
      // Drops the static tree references created in createContent.
      _gDeviceDomTree = null;
      _gClusterDomTree = null;
      PortStatusDialogMgr.destroyObject();
      // Listeners added in createContent are removed here before JControlCenter.destroyInstance
      // discards the control center.
      if (Env._controlCenter != null )
      {
         if (Env._statusBar.getTaskBar() != null )
      	 {
        	 
             Env._controlCenter.removeSelectionListener(Env._statusBar.getTaskBar() );
      	 }
      	 if(Env._mainPanel != null)
              Env._controlCenter.removeSelectionListener(Env._mainPanel);
      }
      JControlCenter.destroyInstance();
      ActionFactory.destroyInstance();
      ActionManager.destroyInstance();
      ResourcesLoader.destroyInstance();
      ConfigManager.destroyInstance();
	  sps.setScreenVisible(false);
	  // Counters go back to zero so the next shutdown starts its progress from scratch.
	  liveThreadCount = 0;
	  maxThreadCount = 0;    
	 try 
	  { 
		// Pauses for 10 ms before returning; an interrupt is only logged.
		Thread.currentThread().sleep(10);
	  } catch(Exception e){
		  Debug.trace("AstApplet::stopModule :: ", DebugPriority.DP_FATAL,
				  "exception when calling sleep" + e);
	  }
	  
   }
   
   /**
    * Standalone entry point: collects the server address, port, protocol and credentials from an
    * authentication dialog, sets UrlFactory, and hosts the module in its own JFrame.
    */
   public static void main(String arg[])
   {
	  try {
	   _args = arg;
      UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
      

      // Initilize parameters
      // Get user name, password, and server name from an authentication dialog.

          AuthenticationDialog ad = new AuthenticationDialog();
	ad.setLocationRelativeTo(Env._parentFrame);
          ad.setVisible(true);

          String ipaddr = ad.getIpaddress();
          String userName = ad.getUsername();
          String password = ad.getPassword();
	  
	  setUserNamePasswd(userName, password);
	  
          String port = ad.getPort();
          boolean b = ad.getIsSecureConnection();

          UrlFactory.setBase64Authentication(userName, password);

      // A null address from the dialog ends the program.
      if ( ipaddr == null )
         System.exit(0);

      String protocol;

	  if ( b )
		  protocol = "https";
      else
		  protocol = "http";

	  UrlFactory._bIsSecureEnabled = b;
	  // A non-numeric port makes parseInt throw, and the outer catch logs it and exits.
	  int iPort = Integer.parseInt(port);
      UrlFactory._port = iPort;

      // Initialize module using Applet. In this case, the Applet is a
      // stand alone program

      if ( iPort == 80 )
	  {
		     UrlFactory._codeBase = new URL(protocol, ipaddr, "/ast/");
             UrlFactory._tctCodeBase = new URL(protocol, ipaddr, iPort,
                                         "/tracecollection/");
	  }
      else
	  {
		     UrlFactory._codeBase = new URL(protocol, ipaddr, iPort, "/ast/");
             UrlFactory._tctCodeBase = new URL(protocol, ipaddr, iPort,
                                         "/tracecollection/");
	  }

      Debug.trace("AstApplet::main", DebugPriority.DP_INFO,
          "UrlFactory._codeBase=" + UrlFactory._codeBase.toString());
      // The applet object is used only as a module here and is never started by a browser.
      AstApplet applet = new AstApplet();

      // Applet is a stand alone program
      UrlFactory.setApplet(applet, false);

      final JFrame frame = new JFrame("Real-Time Monitoring Tool");
      // Closing the window runs the full module shutdown before the JVM exits.
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing( WindowEvent e )
         {
            applet.stopModule();
            System.exit(0);
         }
      });
      // Content is built into the frame first; size and visibility are set afterwards.
      applet.constructModule(frame,  frame.getContentPane());
      frame.setSize(AstApplet.FRAMESIZE);
      frame.setVisible(true);
	  }
	  catch (Exception e){
		  // Any setup failure in standalone mode is logged and ends the program with status 0.
		  Debug.trace("AstApplet::stopModule :: ", DebugPriority.DP_FATAL,
				  "exception is" + e);
		  System.exit(0);
	  }
   }

   /**
    * Fetches permissions, creates the trees, control center, status bar and main panel, builds the
    * menu bar with one menu per plugin, then defers profile selection.
    */
   public void createContent(Container cont)
   {
      //
      // Get permisson
      //
	   getMLAPermission();
      //
      // Create toplevel containers for device and cluster views.
      //
      
      _gClusterDomTree = new ClusterDomTree();
      _gDeviceDomTree = new DeviceDomTree();
      UiUtils.setScrollBarSize(12);

      Env._controlCenter = JControlCenter.getInstance();

      //
      // Create main status bar
      //
      StatusBar bar = new StatusBar();
      // The status bar and main panel go into Env before the listeners that use them are connected
      // at the end.
      Env._statusBar = bar;

      //
      // Create main panel
      //
      ResourcesLoader rl = ResourcesLoader.getInstance();
      JMainContentPanel panel = new JMainContentPanel();
      panel.setBorder(BorderFactory.createEtchedBorder());
      Env._mainPanel = panel;

      //
      // Arrange all GUI
      //
      cont.setLayout(new BorderLayout());
      cont.add("Center", panel);
      cont.add("South" , bar);
       // Stays -1 when the menu bar has no Edit menu.
       int insertIndex = -1;

      //
      // Create Menu
      //
      JMenuBar menubar = rl.createMenuBar("Main");
      int cnt = menubar.getMenuCount();
      JMenu helpMenu = null;
      // Finds the Edit position and the Help menu by case-insensitive text; if a title repeats,
      // the last match wins.
      for (int j = 0; j < cnt; ++j)
      {
          JMenu menu = (JMenu)menubar.getComponentAtIndex(j);
          String menuTxt = menu.getText();
          if (menuTxt.equalsIgnoreCase("Edit"))
          {
              insertIndex = j;
          }
          if (menuTxt.equalsIgnoreCase("Help"))
          {
              helpMenu = menubar.getMenu(j);
          }
      }


      //Enumerating and getting the plugin objects
      Iterator it = PluginManager.getPluginManager().getRTMTPlugins().iterator();
      JMenu pluginMenu = new JMenu("Plugins");
      JMenuItem pJmIHelp = null;
      while (it.hasNext())
        {
        	try{
        	RTMTPlugin plugin = (RTMTPlugin) it.next();
        	String menuName = plugin.getGroupDisplayName();
        	
        	Iterator it1 = plugin.getScreens().iterator();
	        
	        JMenu menu = new JMenu(menuName);
	        // The "IM and Presence" group menu is disabled unless the cluster is mixed; a new
	        // GetClusterInfoHandler is created for every plugin.
	        if (new GetClusterInfoHandler().isMixedCluster() == false && "IM and Presence".equals(menu.getText()))
	    	{
	    		menu.setEnabled(false);
	    	}
	        while (it1.hasNext())
        	{
        		DefaultTreeModel dtModel = (DefaultTreeModel)it1.next();
        		Object root = dtModel.getRoot();
        		int cCnt = dtModel.getChildCount(root);
        		for ( int i = 0;  i < cCnt; i++){
        			DefaultMutableTreeNode dNode = (DefaultMutableTreeNode) dtModel.getChild(root, i);
        			String mName = dNode.toString();
        			JMenuItem mI = new JMenuItem(mName);
                	// The item opens the path View, group name, item name through the control
                	// center.
                	mI.addActionListener(new PluginMenuAction(new String[] { "View",  plugin.getGroupDisplayName(), mName}, mName));
                    menu.add(mI);
				}
	        	
        	}
	        
	        // Plugin menus go in just before Edit in plugin order: with Edit at 1, the first goes
	        // to 1 and the second to 2. With no Edit menu the first is not added and the index
	        // becomes 0 for the next one.
	        if(insertIndex != -1){
	            menubar.add(menu, insertIndex);
	            
	        }
            insertIndex++;
            Collection coll = plugin.getHelpURLs();
            // A help item is made only for plugins with help URLs, so a non-null pJmIHelp means at
            // least one plugin gave help.
            if(coll!= null && coll.size() > 0){
            	pJmIHelp = new JMenuItem(menuName);
            	pJmIHelp.addActionListener(new URLAction(coll));
            	pluginMenu.add(pJmIHelp);
            }
        	}
        	catch(Throwable ex){
        		if(Env._frame != null){
        			JOptionPane.showMessageDialog( Env._frame,
			                   "Error loading the Plugins",
			                   "Error",
			                   JOptionPane.ERROR_MESSAGE );
        		}
        		Debug.trace("AstApplet.createContent",DebugPriority.DP_FATAL,ex);
        		Debug.trace("AstApplet.createContent()",DebugPriority.DP_FATAL,ex.getStackTrace());
        		
        	}
        }
        
        // The Plugins help submenu, after a separator, appears only when some plugin gave help
        // URLs.
        if(pJmIHelp != null){
        	helpMenu.addSeparator();
        	helpMenu.add(pluginMenu);
	}
        ActionFactory.getInstance().synDebugLevel();

      DefaultBanner banner = new DefaultBanner();
      JPanel toppanel = new JPanel();
      toppanel.setLayout(new BorderLayout());
      // Menu bar and banner are stacked in one panel placed at the container's North.
      toppanel.add(menubar, BorderLayout.NORTH);
      toppanel.add(banner, BorderLayout.CENTER);
      cont.add("North", toppanel);

      // Connect selection listeners
      Env._controlCenter.addSelectionListener(bar.getTaskBar());
      Env._controlCenter.addSelectionListener(panel);
      Env._statusBar.clearStatus();

      // Profile selection runs on the Swing event thread after createContent has returned and the
      // window is assembled.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            selectProfile();
         }
      });
   }

   /**
    * Shows the profile selection dialog; closing it through the window button hides and disposes
    * it.
    */
   private void selectProfile()
   {
    {
      CfgSelectionDialog dialog = new CfgSelectionDialog();
      dialog.addWindowListener( new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            JDialog d = (JDialog)e.getSource();
            d.setVisible(false);
            d.dispose();
         }
      });
	  dialog.setLocationRelativeTo(Env._parentFrame);
      dialog.setVisible(true);
    }
   }

   /**
    * Loads plugins and the trace path, then picks the parameter string: the document base query
    * after '?' for an applet, the host trace level string when a host control exists, or else the
    * "parameters" property or the single command-line argument.
    */
   private void initParameters()
   {
	  initPlugins();
      initRTMTParams();
      String paras = null;
      if ( UrlFactory.isApplet() )
      {
         String docbase = getDocumentBase().toString();
         int pos = docbase.indexOf("?");
         if ( pos > -1 )
            paras = docbase.substring(pos+1);
      }
      else
      {
         if ( notifyProxy.getControl() != null )
         {
            // Switch AST we should use these parameters
            paras = Debug.iTrace.getTraceLevelStr();
         }
         else
         {
            // It is a stand alone mode
            paras = System.getProperty("parameters");
            if ( paras == null && _args != null)
            {
               if ( _args.length == 1)
                  paras = _args[0];
            }
         }
      }

      // With no source, the default is "DebugLevel=FATAL".
      if ( paras == null)
          paras = "DebugLevel=FATAL";

      Hashtable dic =  new Hashtable();
      // E.g. "DebugLevel=INFO&DummyData=1" sets the debug level to INFO and, since any DummyData
      // value counts, turns on dummy data.
      getParameters(paras, dic);
      String debugLevel = (String)dic.get("DebugLevel");
      Debug.InitParameters( debugLevel );
      String dummyData = (String)dic.get("DummyData");

      if ( dummyData != null )
         UiUtils.DUMMY_DATA = true;
      
      Debug.trace("AstApplet::initParameters", DebugPriority.DP_INFO,
              "---------------RUN-------------------->");
      
	  // Waits one second, then reads the server version document only when no session cookie is
	  // set; only InterruptedException is caught.
	  try {
		   Thread.currentThread().sleep(1000);
		   String mark1 = UrlFactory.getSessionCookie();
		   if(mark1 == null) {
			   XMLTagParser parser = new XMLTagParser();
			   parser.readDocument(UrlFactory.serverVersionURL());
		   }
	      }catch (InterruptedException e) {
	    	  Debug.trace("AstApplet::initParameters(): initial sleep for 1 sec to fetch ServerVersion", DebugPriority.DP_ERROR, e);
	      }
	  
   }

   /**
    * Splits on '&' into pairs and each pair on '='; only the first two parts are used, so "a=b=c"
    * stores a as b. A pair without '=' makes the second nextToken throw NoSuchElementException.
    */
   private void getParameters(String paras, Hashtable dic)
   {
      StringTokenizer token = new StringTokenizer(paras, "&");
      StringTokenizer p;
      while ( token.hasMoreTokens() )
      {
         p = new StringTokenizer(token.nextToken(), "=");
         dic.put(p.nextToken(), p.nextToken());
      }
   }

   // Get the permissions from MLA for the features used in AST
   
   private void getMLAPermission(){
	// Reads the permission reply tag by tag and maps each feature's permission attribute onto a
	// static level or JRtmtMainEnv field.
	XMLTagListener listener = new XMLTagListener()
	{
		public void processTag( String tag, Attributes atts )
		{

	System.out.println("tag name is:"+tag);
		  long mlaPermission = 1;
		  if (tag.equals("MLAPermissionReply"))
		  {
			  
		     int errCode = Integer.parseInt(atts.getValue("ErrorCode"));
		     if ( errCode != 0 )
		     {
		     }

		  }
		  else if (tag.equals("rtmtAlertConfig"))
		  {
			  	// For alert config and profile saving, permission 1 means READ_ONLY and any other
			  	// value, including 0, means READ_WRITE.
			  	mlaPermission = new Integer(atts.getValue("permission")).intValue();
				if(mlaPermission == 1)
					rtmtAlertConfigPermission = PERM_RO;
				else
					rtmtAlertConfigPermission = PERM_RW;
		  }
                  else if (tag.equals("rtmtProfileSaving"))
		  {
                          System.out.println("inside profile");
			  	mlaPermission = new Integer(atts.getValue("permission")).intValue();
				if(mlaPermission == 1)
					rtmtProfileSavingPermission = PERM_RO;
				else
					rtmtProfileSavingPermission = PERM_RW;
		  }

		  else if (tag.equals("audittrace"))
		  {
		    // Audit trace and directory number tracing keep the raw Integer value instead of a
		    // level string.
		    JRtmtMainEnv.iPermissionLevel = new Integer(atts.getValue("permission"));
		  }
		  else if(tag.equalsIgnoreCase("dpservice")){
		    
		    int permission = new Integer(atts.getValue("permission")).intValue();

			// The DP service uses three levels: below 1 NONE, exactly 1 READ_ONLY, above 1
			// READ_WRITE, e.g. 2 gives READ_WRITE.
			if(permission < 1) 
			  rtmtDPServicePermission=PERM_NONE;
		    else if (permission==1) 
			  rtmtDPServicePermission=PERM_RO;
			else if(permission>1)
			  rtmtDPServicePermission=PERM_RW;
			
			Debug.trace("AstApplet:getMLAPermission()", DebugPriority.DP_INFO,
			":rtmtDPServicePermission: "+rtmtDPServicePermission);
		 }
		 
		 else if (tag.equalsIgnoreCase("directorynumbertracing"))
		 {
		   JRtmtMainEnv.directoryNumberTracingPermissionLevel = new Integer(atts.getValue("permission"));	
		 }
		}
	};

	XMLTagParser tagParser = new XMLTagParser();
	tagParser.setTagListener(listener);
	// The parser calls processTag for each tag read from the MLA permission URL.
	tagParser.readDocument(UrlFactory.getMLAPermissionURL());
   }

   /**
    * Records deployment ID and product name when ErrorCode is 0; otherwise the message indexed by
    * the code goes to the status bar if one exists, else to the trace log.
    */
   private void getProductDeployed()
   {
	   XMLTagListener listener = new XMLTagListener()
	   {
		   public void processTag( String tag, Attributes atts ) {
			   if (tag.equals("ProductDeployedReply")) {
				   
				   int errCode = Integer.parseInt(atts.getValue("ErrorCode"));
				   
				   if(errCode == 0) {
					   AstApplet.ProductDeployed = new String(atts.getValue("DeploymentID"));
					   AstApplet.ProductNameUI = new String(atts.getValue("ProductName"));
					   String ver = new String(atts.getValue("ProductVersion"));
				   }else if (Env._statusBar != null) {
					   Env._statusBar.showError("Error retrieving Product Deployment Type - "+ (AstError.AST_ERROR_STR[errCode]));
					   }else{
					   Debug.trace("AstApplet::getProductDeployed", DebugPriority.DP_ERROR,
					       "Error retrieving Product Deployment Type - "+ (AstError.AST_ERROR_STR[errCode]));
					   }
			   		}
		   		}
	   	};

	   XMLTagParser tagParser = new XMLTagParser();
	   tagParser.setTagListener(listener);
	   tagParser.readDocument(UrlFactory.getProductDeployedURL());
	   	   
   }
   
  /**
    * This method retrieves the Version of CCM Server
    */
   private void getCCMVersion()
   {
	   XMLTagListener listener = new XMLTagListener()
      {
         public void processTag( String tag, Attributes atts )
         {
            if ( tag.equals("CCMVersionReply") )
            {
				   int errCode = Integer.parseInt(atts.getValue("ErrorCode"));
				   if(errCode == 0) {
					   AstApplet.CCMVersion = new String(atts.getValue("version"));
		                                    OSUtils.setServerOSName(new String(atts.getValue("OSName")));
                                                    OSUtils.setServerOSVersion(new String(atts.getValue("OSVersion")));
				   }else if (Env._statusBar != null) {
					   Env._statusBar.showError("Error retrieving CCM Version - "+ (AstError.AST_ERROR_STR[errCode]));
				   	}else{
					   Debug.trace("AstApplet::getCCMVersion", DebugPriority.DP_ERROR,
					       "Error retrieving CCM Version - "+ (AstError.AST_ERROR_STR[errCode]));
				   	}
            	}
         	}
		 };

        XMLTagParser tagParser = new XMLTagParser();
		tagParser.setTagListener(listener);
		tagParser.readDocument(UrlFactory.getCCMVersionURL());
	}

   /**
    * Reads conf/rtmt.xml under the base directory; when the trace download path is null, empty or
    * the not-set marker, a default path under user.home is written, saved, read back and created
    * as a directory if missing.
    */
   private void initRTMTParams()
   {
      String rtmtXml = SystemUtil.getBaseDir() + File.separator + "conf" + File.separator + "rtmt.xml";
      String tracePathKey = "/rtmt/global/parameters/TraceDnldPath";
      try
      {
         URL url = new URL("file:///" + rtmtXml);
         XmlConfig xmlCon = new XmlConfig(url);
         String userHome = System.getProperty("user.home");
         String defaultSubDir = "ExampleVendor" + File.separator + "RTMT" + File.separator + "TraceCollection";
         String defaultPath = userHome + File.separator + defaultSubDir;
         String tracePath = xmlCon.getValue(tracePathKey);
         // Store a default trace download path when none is configured
         if ( tracePath == null || tracePath.equalsIgnoreCase("") || tracePath.equalsIgnoreCase("/this/path/is/not/set") )
         {
            // The save happens before the read-back, so the directory is made from the value
            // XmlConfig reports after saving.
            xmlCon.setValue(tracePathKey, defaultPath);
            xmlCon.save(new File(rtmtXml));
            String savedPath = xmlCon.getValue(tracePathKey);
            if ( savedPath != null )
            {
               File dir = new File(savedPath);
               if ( !dir.exists() )
                  dir.mkdirs();
            }
            else
            {
               Debug.trace("AstApplet:initRTMTParams()", DebugPriority.DP_ERROR,
                   "TraceCollection Deafult Path is set to null. Trace collection might not work properly");
            }
         }
      }
      catch (IOException e)
      {
         // Read or save failures are only logged and leave the trace path as it was.
         Debug.trace("AstApplet:initRTMTParams()", DebugPriority.DP_ERROR, e);
      }
      catch (Exception e)
      {
         Debug.trace("AstApplet:Error in initRTMTParams()", DebugPriority.DP_ERROR, e);
      }
   }

	/**
	 * Created in createContent and set to null in stopModule.
	 */
	public static ClusterDomTree _gClusterDomTree;
	public static DeviceDomTree _gDeviceDomTree;


  /**
   * Menu action for a plugin screen item; selPath holds the three-element path View, group name,
   * item name.
   */
  public class PluginMenuAction extends ReverseAction
  {
    String [] selPath;
    
    PluginMenuAction(String [] sP, String title)
    {
        super(title);
        selPath = sP;
        
    }       
    
    public void actionPerformed(ActionEvent e)
    {
      
      // Raises an open selection event for the stored path, as if that node had been chosen
      // through the control center.
      JControlCenter.getInstance().fakeSelectionValueChanged(SelectionEvent.EventType.OPEN_EVENT,
  		selPath);
      
    }
  }

  /**
   * Help menu action that hands every URL in the plugin's collection, as its toString value and in
   * iteration order, to UrlFactory.openURL.
   */
  private class URLAction extends AbstractAction
  {
	  private Collection URLs;

	  URLAction( Collection coll){
		  URLs = coll;
	  }

	  public void actionPerformed(ActionEvent e){
		  for(Object url : URLs){
			  String surl = (url).toString();
			  UrlFactory.openURL(surl);
			  Debug.trace("AstApplet.URLAction",DebugPriority.DP_INFO,"Sent url "+surl+" to UrlFactory.");
		  }
	  }
  }
}
