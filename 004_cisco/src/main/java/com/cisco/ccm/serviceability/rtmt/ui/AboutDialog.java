package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.module.IModule;
import com.cisco.ccm.serviceability.rtmt.plugins.PluginManager;
import com.cisco.ccm.serviceability.rtmt.plugins.RTMTPlugin;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.TzDataManager;
import com.cisco.ccm.serviceability.rtmt.utils.XmlConfig;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class AboutDialog extends JDialog
{
    /**
     * Also serves as the cache for getVersionString: once it is non-null, that method returns it
     * without any network access.
     */
    public static String _moduleVersion; // version of the module.
    /**
     * Read only by the constructor, for the plugin version line shown when a control is present
     * outside an applet.
     */
    public static String _controlVersion; // version of the control.
    /**
     * Builds and sizes every component but does not show the dialog; because it is modal, the
     * caller's thread blocks once it is made visible.
     */
    public AboutDialog()
    {
        // Env._frame is the owner, so the modal dialog stays tied to that frame.
        super(Env._frame);

        // setup
        setName("About");
        setTitle("About");
        setModal(true);
        setResizable(true);

        // show components

        //   product
        JLabel productLabel = new JLabel(Version._productName);
        productLabel.setFont(Env.FONT_BOLD);
        productLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        productLabel.setForeground(Color.black);

        //   copyright
        JLabel copyrightLabel = new JLabel(Version._copyright);
        copyrightLabel.setFont(Env.FONT_PLAIN);
        copyrightLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        copyrightLabel.setForeground(Color.black);

        //application version
        JLabel versionLabel = null;
        JLabel clientVersion = null;
        // The same applet and control test also gates the log4j, third-party suite and notice
        // labels below. When it is true, clientVersion is non-null and is added above versionLabel
        // in the west panel.
        if(!UrlFactory.isApplet() && IModule.notifyProxy.getControl() != null){
            versionLabel = new JLabel("RTMT Plugin Version: " + _controlVersion);
            versionLabel.setFont(Env.FONT_PLAIN);
            versionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            versionLabel.setForeground(Color.black);

            clientVersion = new JLabel("RTMT Module Version: " + _moduleVersion);
            clientVersion.setFont(Env.FONT_PLAIN);
            clientVersion.setAlignmentX(Component.LEFT_ALIGNMENT);
            clientVersion.setForeground(Color.black);

        }
        else{
            // This branch may open a network connection on the constructing thread, because
            // getVersionString fetches the version when nothing is cached.
            versionLabel = new JLabel("RTMT Client Version: " + getVersionString());
            versionLabel.setFont(Env.FONT_PLAIN);
            versionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            versionLabel.setForeground(Color.black);
        }
        // build version
        JLabel buildVersion = new JLabel("Node Version: " + AstApplet.CCMVersion);
        buildVersion.setFont(Env.FONT_PLAIN);
        buildVersion.setAlignmentX(Component.LEFT_ALIGNMENT);
        buildVersion.setForeground(Color.black);

        // log path
        JLabel logPath = new JLabel("Log Path: " + SystemUtil.getLocalLogPath());
        logPath.setFont(Env.FONT_PLAIN);
        logPath.setAlignmentX(Component.LEFT_ALIGNMENT);
        logPath.setForeground(Color.black);
        //   plugin names
        Object keys[] = AstApplet.pluginMap.keySet().toArray();        
        JPanel pluginPanelWest = Utils.createYPanel();
        for(int i = 0; i < keys.length; i++){
            String pluginKey = (String) keys[i];
            HashMap infoMap = (HashMap) AstApplet.pluginMap.get(pluginKey);
            String pluginVersion = (String) infoMap.get("RTMTPLUGIN_VERSION");
            String displayName =  (String) infoMap.get("RTMTPLUGIN_DISPLAYNAME");
            JLabel pluginLabel = new JLabel( displayName + " Plugin Version: " + pluginVersion);
            pluginLabel.setFont(Env.FONT_PLAIN);
            pluginLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            pluginLabel.setForeground(Color.black);
            pluginPanelWest.add(pluginLabel);
            pluginPanelWest.add(Utils.createYGap());
        }

        // Any Throwable from a plugin's getters is logged, and that plugin is skipped, so one
        // faulty plugin cannot stop the dialog from being built.
        for(RTMTPlugin plugin : (Collection<RTMTPlugin>) PluginManager.getPluginManager().getRTMTPlugins())
        {
        	String groupDisplayName;
        	String pluginVersion;
        	try
        	{
        		groupDisplayName = plugin.getGroupDisplayName();
        		pluginVersion = plugin.getVersion();
        	} catch (Throwable bt)
        	{
        		Debug.trace("AboutDialog()", DebugPriority.DP_FATAL, "Base Throwable caught when collecting plugin name in: " 
        				+ plugin + ": " + bt);
        		continue;
        	}
        	JLabel pluginLabel = new JLabel( groupDisplayName + " plugin version: " + pluginVersion);
            pluginLabel.setFont(Env.FONT_PLAIN);
            pluginLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            pluginLabel.setForeground(Color.black);
            pluginPanelWest.add(pluginLabel);
            pluginPanelWest.add(Utils.createYGap());
        }
        
        
        //   3rd party
        JLabel thirdPartyLabel = new JLabel("3rd party libraries:");
        thirdPartyLabel.setFont(Env.FONT_BOLD);
        thirdPartyLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        thirdPartyLabel.setForeground(Color.black);

        //   3rd party details
        JLabel jvmLabel;
        // Only the prefix differs: "JVM:" when running as an applet and "JRE:" otherwise. Both
        // read the running VM's version and vendor properties.
        if(UrlFactory.isApplet())
            jvmLabel = new JLabel("JVM: " + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
        else
            jvmLabel = new JLabel("JRE: " + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
        jvmLabel.setFont(Env.FONT_PLAIN);
        jvmLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        jvmLabel.setForeground(Color.black);
        JLabel jfcLabel = new JLabel("JFC: v 1.1.1 Sun Microsystem");
        jfcLabel.setFont(Env.FONT_PLAIN);
        jfcLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        jfcLabel.setForeground(Color.black);

        JLabel jclassLabel = new JLabel("JCLASS: v 4.50 K&L Group");
        jclassLabel.setFont(Env.FONT_PLAIN);
        jclassLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        jclassLabel.setForeground(Color.black);

        JLabel xercesLabel = new JLabel("Xerces: v 1.1.1 Apache");
        xercesLabel.setFont(Env.FONT_PLAIN);
        xercesLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        xercesLabel.setForeground(Color.black);
        
        String tzLabelS = "Time Zone Version: ";
        JLabel tzLabel = new JLabel();
        tzLabel.setFont(Env.FONT_PLAIN);
        tzLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        tzLabel.setForeground(Color.black);
        // The time zone line shows the client-side time zone data version reported by a fresh
        // TzDataManager.
        TzDataManager tzManager = new TzDataManager();
        String strClientTzVersion = tzManager.getStrClientTzVersion();
        tzLabel.setText(tzLabelS + strClientTzVersion);
        
        JLabel log4jLabel = null;
        if(!UrlFactory.isApplet() && IModule.notifyProxy.getControl() != null){
            log4jLabel = new JLabel("Log4j: v 1.2.8 Apache");
            log4jLabel.setFont(Env.FONT_PLAIN);
            log4jLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            log4jLabel.setForeground(Color.black);
        }
        
        JLabel jideLabel = null;
        if(!UrlFactory.isApplet() && IModule.notifyProxy.getControl() != null){
          jideLabel = new JLabel("Jidesoft: JIDE Ultimate Suite Version 2.5.7");
          jideLabel.setFont(Env.FONT_PLAIN);
          jideLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
          jideLabel.setForeground(Color.black);
        }
        
        JLabel noticeLabel = null;
        if(!UrlFactory.isApplet() && IModule.notifyProxy.getControl() != null){
            noticeLabel = new JLabel("<html>JRE notice: This product includes code licensed from RSA Security, Inc. Some<br> portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/ </html>");
            noticeLabel.setFont(Env.FONT_PLAIN);
            noticeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
            noticeLabel.setForeground(Color.black);
          }
        
        // panel - west
        JPanel westPanel = Utils.createYPanel();
        westPanel.add(Utils.createYGap());
        westPanel.add(Utils.createYGap());
        westPanel.add(productLabel);
        westPanel.add(Utils.createYGap());
        westPanel.add(copyrightLabel);
        if(clientVersion != null)
            westPanel.add(clientVersion);
        westPanel.add(versionLabel);
        westPanel.add(logPath);
        westPanel.add(buildVersion);
        // The plugin sub-panel is added only when at least one of the two plugin sources has
        // entries. Otherwise the column goes straight from the build line to the gaps before the
        // third-party section.
        if(AstApplet.pluginMap.size() > 0 || PluginManager.getPluginManager().getRTMTPlugins().size() > 0){
            westPanel.add(pluginPanelWest);
        }
        westPanel.add(Utils.createYGap());
        westPanel.add(Utils.createYGap());
        westPanel.add(thirdPartyLabel);
        westPanel.add(Utils.createYGap());
        westPanel.add(jvmLabel);
        // The JFC line is listed only in applet mode. The other library lines, apart from the
        // null-checked optional ones, are always shown.
        if(UrlFactory.isApplet())
            westPanel.add(jfcLabel);
        westPanel.add(jclassLabel);
        westPanel.add(xercesLabel);
        westPanel.add(tzLabel);
        if(log4jLabel != null)
            westPanel.add(log4jLabel);
        if(jideLabel != null)
            westPanel.add(jideLabel);
        if(noticeLabel != null)
            westPanel.add(noticeLabel);
        westPanel.add(Utils.createYGap());
        westPanel.add(Utils.createYGap());

        westPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        JLabel logo = new JLabel(Utils.loadImage("logo.gif"));
        
        //    east panel
        JPanel eastPanel = Utils.createYPanel();
        logo.setAlignmentX(Component.CENTER_ALIGNMENT);
        eastPanel.add(Utils.createYGap());
        eastPanel.add(logo);
        eastPanel.add(Utils.createYGap());
        eastPanel.add(Utils.createYGap());
        eastPanel.add(Utils.createYGap());
        eastPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        // panel - body
        JPanel bodyPanel = Utils.createXPanel();
        bodyPanel.add(Utils.createXGap());
        bodyPanel.add(westPanel);
        bodyPanel.add(Utils.createXGap());
        bodyPanel.add(Utils.createXGap());
        bodyPanel.add(eastPanel);

        bodyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

        // action buttons
        JPanel actionButtonPanel = Utils.createXPanel();

        //    ok
        JButton okButton = new JButton("OK");
        okButton.setFont(Env.FONT_BOLD);
        okButton.setName("About.Button.OK");
        // Dispatching WINDOW_CLOSING, rather than disposing directly, makes OK behave like closing
        // the window: the dialog's default close operation and any window listeners run.
        okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                dispatchEvent(new WindowEvent(AboutDialog.this, WindowEvent.WINDOW_CLOSING));
            }
        });

        actionButtonPanel.add(Box.createHorizontalGlue());
        actionButtonPanel.add(okButton);
        actionButtonPanel.add(Box.createHorizontalGlue());

        // panel - main
        JPanel mainPanel = Utils.createYPanel();
        mainPanel.add(Utils.createYGap());
        mainPanel.add(bodyPanel);
        mainPanel.add(Utils.createXGap());
        mainPanel.add(Utils.createXGap());
        mainPanel.add(actionButtonPanel);

        mainPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2,2,2,2)));

        // layout
        addNotify();
        Insets insets = this.getInsets();

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // ok
        pack();
        setSize(mainPanel.getPreferredSize().width + insets.right + insets.left,
                mainPanel.getPreferredSize().height + insets.top + insets.bottom);

    }
    /** get the version of the module
     *
     * @return a string of the version
     */
    public static String getVersionString(){
        // The cached value is returned directly, so the fetch happens at most once per run after a
        // success.
        if(_moduleVersion == null){
            URL url = null;
            try{
                // The XML name is tried here only when building the text URL throws
                // MalformedURLException. The XML file is otherwise reached through the
                // FileNotFoundException path below.
                url = new URL(UrlFactory._codeBase, "ServerVersion.txt");
            }
            catch(MalformedURLException e){
                System.out.println("AboutDialog:getVersionString:Exception caught: " + e.getMessage());
                try{
                    url = new URL(UrlFactory._codeBase, "ServerVersion.xml");
                }
                catch(MalformedURLException ex){
                    System.out.println("AboutDialog:getVersionString:Exception caught: " + ex.getMessage());
                    url = null;
                }
            }
            // With no usable URL, "N/A" is returned without caching.
            if(url == null){
                return "N/A";
            }
            // A single read fills at most 32 bytes and may return fewer. A longer version text is
            // cut off, and unfilled positions stay as zero bytes that become characters in the
            // string below.
            byte[] buf = new byte[32];
            try{
                URLConnection urlc = null;
                // When secure mode is on, the connection comes from the HTTPS handler, built from
                // the URL text. Otherwise a plain connection is opened from the URL.
                if(UrlFactory._bIsSecureEnabled){
                    String sstrTmp = url.toString();
                    HttpsConnectionHandler hsHandler = HttpsConnectionHandler.getInstance();
                    urlc = hsHandler.getHttpsURLConnection(sstrTmp);
                }
                else{
                    urlc = url.openConnection();
                }
                // The authentication header must be set before getInputStream, because opening the
                // stream sends the request.
                UrlFactory.setAuthenticationHeader(urlc);
                DataInputStream dis = new DataInputStream(urlc.getInputStream());
                dis.read(buf);
            }
            catch(FileNotFoundException e){
                System.out.println("AboutDialog:getVersionString:Exception caught: " + e.getMessage());
                try{
                    URLConnection urlc = new URL(UrlFactory._codeBase, "ServerVersion.xml").openConnection();
                    XmlConfig xmlConfig = new XmlConfig(urlc);
                    String applet_version = xmlConfig.getValue("/rtmtproperties/client/version/applet");
                    String control_version = xmlConfig.getValue("/rtmtproperties/client/version/control");
                    _moduleVersion = control_version + "(" + applet_version + ")";
                    return _moduleVersion;
                }
                catch(MalformedURLException ex){
                    System.out.println("AboutDialog:getVersionString:Exception caught: " + ex.getMessage());
                    return "N/A";
                }
                catch(IOException ex){
                    Logger.getLogger(AboutDialog.class.getName()).log(Level.SEVERE, null, ex);
                    return "N/A";
                } catch (Exception ex) {
                    Logger.getLogger(AboutDialog.class.getName()).log(Level.SEVERE, null, ex);
                    return "N/A";
                }

            }
            catch(Exception e){
                System.out.println("AboutDialog:getVersionString:Exception caught: " + e.getMessage());
                return "N/A";
            }
            // The whole 32-byte buffer becomes a string, with trailing zero bytes included. The
            // string is cut just after the first ')' when that parenthesis is neither the first
            // nor the last character. For example, "9.1(2)" followed by zeros has ')' at index 5,
            // so substring(0, 6) gives "9.1(2)". If there is no ')', the padding characters
            // remain.
            String returnString = new String(buf);
            int matchIndex = returnString.indexOf(')');
            if(matchIndex > 0 && matchIndex < returnString.length() - 1){
                returnString = returnString.substring(0, matchIndex + 1);
            }
            // Stored even when the text came out truncated or padded, so later calls return the
            // same string without fetching again.
            _moduleVersion = returnString;
         }
        return _moduleVersion;
    }
}
