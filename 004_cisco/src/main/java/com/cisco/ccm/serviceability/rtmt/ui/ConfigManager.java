/*
 * Lists, saves, opens, checks and deletes named configuration profiles kept on a server,
 * exchanging XML with URLs and streams built by UrlFactory. The single lazily created instance
 * registers the port status dialog manager as a global persistent object. Saving joins that
 * table's serialized objects and the main panel's output into one Config element. Opening first
 * runs validateNode, then downloads the profile again and hands each child element either to the
 * table entry with the same tag or to the main panel. Profiles older than 4.0 that hold an
 * AlertList go through a one-time conversion instead.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ConfigManager
{
	/**
	 * Read and written only inside the synchronized getInstance and destroyInstance, so both go
	 * through the class lock.
	 */
	private static ConfigManager instance = null;

	/**
	 * The constructor, and so the dialog manager's registration, runs only when no instance
	 * exists: on the first call, or on the first call after destroyInstance.
	 */
	public static synchronized ConfigManager getInstance()
	{
		if (instance == null)
			instance = new ConfigManager();
		return instance;
	}
	
	/**
	 * Both static tables are emptied along with the instance, so objects added through
	 * addPersistObject must be added again; the next getInstance registers the dialog manager
	 * anew.
	 */
	public static synchronized void destroyInstance() 
	{
		instance = null;
		 _persistentTagToObjectTable.clear();
	     _persistentGlobalTagToObjectTable.clear();
	}
	
	/**
	 * Filled by the static addPersistObject, which needs no instance; a repeated tag replaces the
	 * earlier object.
	 */
	private static Hashtable _persistentTagToObjectTable = new Hashtable();
	/**
	 * Keys are compared with element names of a loaded profile in openConfig and openOldConfig,
	 * and values are serialized in saveConfig.
	 */
	private static Hashtable _persistentGlobalTagToObjectTable = new Hashtable();
	PortStatusDialogMgr _thePortStatusDialogMgr;
	private ConfigManager() 
	{
		// The manager is taken from its own theObject accessor rather than constructed here, and
		// stored under its runtime class name.
		_thePortStatusDialogMgr = PortStatusDialogMgr.theObject();

		addGlobalPersistObject(_thePortStatusDialogMgr.getClass().getName(), _thePortStatusDialogMgr);
	}
	
	private void addGlobalPersistObject(String tag, PersistentObject object)
	{
		_persistentGlobalTagToObjectTable.put(tag, object);
	}

	public static void addPersistObject(String tag, PersistentObject object)
	{
		_persistentTagToObjectTable.put(tag, object);
	}
	
	/**
	 * Collects the Name of every Config element in the reply, then sorts them. Return codes 0 and
	 * 1 both count as success; any other code shows an error dialog, but whatever names were
	 * gathered are still returned.
	 */
	public Vector listConfig()
	{
		// Declared final so the anonymous listener below can add to it.
		final SortableVector configList = new SortableVector();
		configList.removeAllElements();

		XMLTagParser parser = new XMLTagParser();

		parser.setTagListener(new XMLTagListener()
		{
			public void processTag(String tag, org.xml.sax.Attributes attributes)
			{
				if (tag.equals("Config"))
				{
					configList.addElement(attributes.getValue("Name"));
				}
				else if (tag.equals("ListConfigReply"))
				{
					// Integer.parseInt throws NumberFormatException when ReturnCode is absent or
					// not numeric.
					int n = Integer.parseInt(attributes.getValue("ReturnCode"));

					if (n != 0 && n != 1)
					{
						JOptionPane.showMessageDialog(Env._parentFrame, "List configuration failed. Error=" + attributes.getValue("ErrorStr"), "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		parser.readDocument(UrlFactory.listConfigURL());
		configList.sort();
		return configList;
	}

	public void saveConfig(final String configName, final String desc)
	{
        // Version is always written as 4.0, so a profile saved here never takes the old-profile
        // path in openConfig. Name and description are encoded because they sit inside quoted
        // attributes.
        String content =
			"<Config " + 
				"Version=\"" + "4.0" + "\" " +  
				"Name=\"" + XMLTagParser.XMLencode(configName) + "\" " + 
				"Desc=\"" + XMLTagParser.XMLencode(desc) + "\"" + ">";

		// Hashtable enumeration order is unspecified, so global objects may be written in any
		// order. Reading does not depend on it, because openConfig looks each element up by its
		// tag.
		Enumeration e = _persistentGlobalTagToObjectTable.keys();
		
		while(e.hasMoreElements())
		{
			String tag = (String) e.nextElement();
			PersistentObject obj = (PersistentObject) _persistentGlobalTagToObjectTable.get(tag);
			if (obj == null)
				continue;
			content += obj.serialize();
		}

		// Written after the global objects; on reading, any tag missing from the global table is
		// handed to the main panel.
		content += Env._mainPanel.serialize();
        content += "</Config>";

		XMLTagParser parser = new XMLTagParser();

		parser.setTagListener(new XMLTagListener()
		{
			public void processTag(String tag, org.xml.sax.Attributes attributes)
			{
				if (tag.equals("SaveConfigReply"))
				{
					int n = Integer.parseInt(attributes.getValue("ReturnCode"));

					// Codes of 100 and above show the server's ErrorStr. Lower nonzero codes index
					// the AST_ERROR_STR table, so n=3 shows AST_ERROR_STR[3].
					if (n != 0)
						JOptionPane.showMessageDialog(Env._parentFrame, "Save configuration failed. Error=" + (n>=100? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[n]),  "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		parser.readDocument(UrlFactory.saveConfigInputStream(configName, content));
	}

	/**
	 * An instance field, because the anonymous listener cannot assign a local variable of
	 * validateNode.
	 */
	boolean _isHostValid;
	
	/**
	 * Sets the flag to false for any referenced host that isClusterDomTree reports as outside the
	 * cluster, and throws only after the whole reply is parsed. Three places are checked: a Series
	 * query, a PersistentObject Node attribute, and the monitors' Hosts list.
	 */
	public void validateNode(final String configName) throws Exception
	{
		_isHostValid = true;
		
		XMLTagParser parser = new XMLTagParser();

		parser.setTagListener(new XMLTagListener()
		{
			public void processTag(String tag, org.xml.sax.Attributes attributes)
			{
				if (tag.equals("Series"))
				{ 
					String name = attributes.getValue("Name");
					// A Series Name is a query string, so the host part is extracted before it is
					// checked.
					name = PerfmonCounter.getHostNameFromQuery(name);
					
					if(AstApplet._gClusterDomTree.isHostInCluster(name) == false)
					{
						_isHostValid = false;
					}
				}
				else if(tag.equals("PersistentObject"))
				{
					String name = attributes.getValue("Node");
					// An absent or empty Node attribute is skipped rather than counted as invalid.
					if(name != null && name.length() != 0 )
					{
						if(AstApplet._gClusterDomTree.isHostInCluster(name) == false)
						{
							_isHostValid = false;
						}
					}
					
				}
				else if(tag.equals("CmHeartbeatMonitor") || tag.equals("DirectoryMonitor"))
				{
					String name = attributes.getValue("Hosts");
                    
                    // StringTokenizer drops empty tokens, so "a,,b" checks only "a" and "b", and
                    // each token is trimmed so "a, b" checks "b" without the space.
                    StringTokenizer st = new StringTokenizer(name.trim(), ",", false);
					while (st.hasMoreTokens()) 
					{
					   String token = st.nextToken().trim();
					   token = token.toString();
					   
					   if(AstApplet._gClusterDomTree.isHostInCluster(token) == false)
					    {
							_isHostValid = false;
					    }
                    }					
					
				}
				
			}
		});

		// The same profile URL is read again by openConfig after this check passes.
		parser.readDocument(UrlFactory.openConfigURL(configName));
		
		if(_isHostValid == false)
		{
			throw new Exception("Host name in the configuration is not defined in DB!");
		}
	}
	
    // Converts the tab panes of a pre-4.0 profile into monitor frames of the main panel.
    private boolean openOldConfig(final Document document, Node node)
    {
    	// Stays true only if every conversion and deserialize call succeeds; a failure is logged
    	// and the loop goes on with the remaining children.
    	boolean b = true;
    	
    	// Called before the loop, so the panel is terminated even when no child can be converted.
    	Env._mainPanel.terminate();
    	
        NodeList nodeList = node.getChildNodes();
        int len = nodeList.getLength();
        for (int i = 0;  i < len;  ++i)
        {
            Node node1 = nodeList.item(i);
            
        	String newPath = null;
        	String contentClass = null;
        	
			short type = node1.getNodeType();
            String tag = node1.getNodeName();
            
            if (type == Node.ELEMENT_NODE && tag.equals("PerfmonTabPane"))
            {
            	// Each Java "\\\\" is two backslashes, giving the same path form that defaultCfg
            	// writes.
            	newPath = "\\\\View\\\\Perfmon\\\\Perfmon Monitoring";
            	contentClass = "JPerfSearch";
            }
            else if (type == Node.ELEMENT_NODE && tag.equals("CtiObjectMonitorTabPane"))
            {
            	newPath = "\\\\View\\\\CTI\\\\CTI Search";
            	contentClass = "JCtiSearch";
            }
            else if (type == Node.ELEMENT_NODE && tag.equals("DeviceMonitorTabPane"))
            {
            	newPath = "\\\\View\\\\Device\\\\Device Search";
            	contentClass = "JDeviceSearch";
            }
            
            if (newPath != null && contentClass != null)
            {
        		// For a PerfmonTabPane this builds MonitorFrame(Path) >
        		// Content(Class="JPerfSearch") > copy of the tab pane, then asks the main panel to
        		// build it as a 4.0 frame.
        		Element monitorFrameNode = document.createElement("MonitorFrame");
        		monitorFrameNode.setAttribute("Path", newPath);
        		Element contentNode = document.createElement("Content");
        		contentNode.setAttribute("Class", contentClass);
        		// A deep copy leaves node1 in place. Appending node1 itself would move it out of
        		// the live child NodeList and shift the indexes of this loop.
        		Node newNode = node1.cloneNode(true);
        		contentNode.appendChild(newNode);
        		monitorFrameNode.appendChild(contentNode);
                try
				{
					Env._mainPanel.createFrameFromNode(monitorFrameNode, "4.0");
				}
				catch (Exception e)
				{
		            Debug.trace(this, DebugPriority.DP_FATAL, e);
		            b = false;
				}
            }
            else
            {		
				// Text nodes, an AlertList and any other tag without a table entry are skipped.
				PersistentObject persistObject = (PersistentObject) _persistentGlobalTagToObjectTable.get(node1.getNodeName());
	            if (persistObject != null)
	            {
	              try
					{
						persistObject.deserialize(node1, "4.0");
					}
	              catch (Exception e)
					{
			            Debug.trace(this, DebugPriority.DP_FATAL, e);
			            b = false;
					}
	            }
            }
        }
        
        return b;
    }
	    
	/**
	 * Throws if validation fails, or if the reply is not a QueryConfigReply with ReturnCode 0
	 * whose first child is a Config with the requested Name.
	 */
	public void openConfig(final String configName) throws Exception
	{
		validateNode(configName);
		
        DOMParser parser = new DOMParser();
        // Do not resolve external entities or DTDs from the downloaded document
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        URL url = UrlFactory.openConfigURL(configName);

		URLConnection urlc = null;
    	
		// In secure mode the connection comes from HttpsConnectionHandler using the URL string;
		// either way the authentication header is added afterwards.
		if (UrlFactory._bIsSecureEnabled) {
			String hostName = url.toString();
			HttpsConnectionHandler httpsConnectionHandler1 = HttpsConnectionHandler.getInstance();  
			urlc = httpsConnectionHandler1.getHttpsURLConnection(hostName);
		}
		else
		{
			urlc = url.openConnection();
		}

        UrlFactory.setAuthenticationHeader(urlc);
        
        if(JRtmtMainEnv.isSSOMode) {
       	 // addRequestProperty appends instead of replacing, so both session values are sent as
       	 // Cookie headers.
       	 urlc.addRequestProperty("Cookie",JRtmtMainEnv.jSessionID);
       	 urlc.addRequestProperty("Cookie",JRtmtMainEnv.jSessionSSOID);
        }

        InputStream in = urlc.getInputStream();
        in = Debug.traceInputStream("the content of config file " + configName, DebugPriority.DP_INFO, in);
		parser.parse(new InputSource(in));
        Document document = parser.getDocument();

        // Takes the document's first child, so a leading comment or processing instruction leads
        // to "Invalid format.".
        Node node = document.getFirstChild();
        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("QueryConfigReply") && node.getAttributes().getNamedItem("ReturnCode").getNodeValue().equals("0"))
        {
            // Config must be the reply's first child; whitespace text before it also fails the
            // check below.
            node = node.getFirstChild();
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("Config"))
            {
                if (node.getAttributes().getNamedItem("Name").getNodeValue().equals(configName))
                {
                    String version = node.getAttributes().getNamedItem("Version").getNodeValue();
                    
                    if (isOldConfigFile(node, version))
                    {
                    	// Both YES_OPTION and OK_OPTION equal 0, so answering Yes continues the
                    	// restore.
                    	if (JOptionPane.showConfirmDialog(Env._frame,
                    			"Alert Settings in this profile will not be restored since Alert is \n" +
                    			"now centralized in the server. \n" +
                    			"\n" +
                    			"Would you like to continue the profile restore?",
                    			"Warning", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
                    	{
                    	
	                    	// The converted profile is saved under the same name with version 4.0
	                    	// only if the conversion reported no failure. Either path returns
	                    	// without throwing.
	                    	if (openOldConfig(document, node))
	                    	{
		                    	String desc = node.getAttributes().getNamedItem("Desc").getNodeValue();
		                        saveConfig(configName, desc);
	                    	}
                    	}
                    	
                    	return;
                    }

                	// Non-element children are skipped. Each element goes to the global object
                	// registered for its tag, or else to the main panel.
                	NodeList nodeList = node.getChildNodes();
                    for (int i = 0;  i < nodeList.getLength();  ++i)
                    {
                        node = nodeList.item(i);
                        if (node.getNodeType() != Node.ELEMENT_NODE) continue;
                        PersistentObject persistObject = (PersistentObject) _persistentGlobalTagToObjectTable.get(node.getNodeName());
                        if (persistObject != null)
                        {
                            persistObject.deserialize(node, version);
                        }
                        else
                        {
                            Env._mainPanel.deserialize(node, version);
                        }
                    }
                    
                    return;
                }
            }
        }
        
        throw new Exception("Invalid format.");
	}
	
	/**
	 * Counts a profile as old only if its version is below 4.0 and it has an AlertList child,
	 * matched ignoring case. For example, "3.1" with an alertlist child gives true, while "3.1"
	 * without one loads normally. A non-numeric version throws NumberFormatException.
	 */
	private boolean isOldConfigFile(Node node, String version)
	{
		boolean b = false;
		double ver = Double.valueOf(version).doubleValue();
		if (ver < 4.0)
		{
            NodeList nodeList = node.getChildNodes();
            for (int i = 0;  i < nodeList.getLength();  ++i)
            {
                Node node1 = nodeList.item(i);
                if (node1.getNodeType() != Node.ELEMENT_NODE) continue;
                if (node1.getNodeName().equalsIgnoreCase("AlertList"))
                {
                	b = true;
                	break;
                }
            }			
		}
		
		return b;
	}
	
	/**
	 * Returns null for anything other than a PersistentObject element. A class name that does not
	 * start with "com" is prefixed with this class's package. The class needs a public no-argument
	 * constructor for newInstance.
	 */
	public static Object createObjectFromNode(Node node, String version) throws Exception
	{
	       Object object = null;

	        if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("PersistentObject"))
	        {
	            String className = node.getAttributes().getNamedItem("Class").getNodeValue();
	            if (!className.startsWith("com"))
	                className = "com.cisco.ccm.serviceability.rtmt.ui." + className;
	            PersistentObject persistObject = (PersistentObject) Class.forName(className).newInstance();
	            persistObject.deserialize(node, version);
	            object = persistObject;
	        }
	        
	        return object;
	}
		
	public void deleteConfig(String configName)
	{
		XMLTagParser parser = new XMLTagParser();

		parser.setTagListener(new XMLTagListener()
		{
			public void processTag(String tag, org.xml.sax.Attributes attributes)
			{
				if (tag.equals("DeleteConfigReply"))
				{
					int n = Integer.parseInt(attributes.getValue("ReturnCode"));
					// Code 0 means the profile was removed; other codes map to messages the same
					// way as in saveConfig.
					if (n != 0)
						JOptionPane.showMessageDialog(Env._parentFrame, "Failed to delete configuration. Error=" + (n>=100? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[n]),  "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		parser.readDocument(UrlFactory.removeConfigURL(configName));
	}

	/**
	 * Written by the listener in getConfigDesc, which cannot assign a local variable.
	 */
	String _desc;

	/**
	 * Returns "" when the reply has no Config element, or null when Config lacks a Desc attribute,
	 * because Attributes.getValue returns null for a missing name.
	 */
	public String getConfigDesc(String configName)
	{
		_desc = "";

		XMLTagParser parser = new XMLTagParser();

		parser.setTagListener(new XMLTagListener()
		{
			public void processTag(String tag, org.xml.sax.Attributes attributes)
			{
				if (tag.equals("Config"))
				{
					_desc = attributes.getValue("Desc");
				}
				else if (tag.equals("QueryConfigReply"))
				{
					int n = Integer.parseInt(attributes.getValue("ReturnCode"));
					if (n != 0)
						JOptionPane.showMessageDialog(Env._parentFrame, "Failed to open configuration. Error=" + (n>=100? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[n]),  "Error", JOptionPane.ERROR_MESSAGE);
				}
			}   
		});

		parser.readDocument(UrlFactory.openConfigURL(configName));

		return _desc;
	}
	
	public static String defaultCfg()
	{
		// The default profile holds an empty PortStatusDialogMgr element and one System Summary
		// frame, polling every 30 with status RUN, at version 4.0.
		StringBuffer sb = new StringBuffer();
		
		sb.append("<Config Version=\"4.0\" Name=\"Default\" Desc=\"\">");
		sb.append("<PortStatusDialogMgr />");
		sb.append("<MainContent>");
		sb.append("<MonitorFrame Path=\"\\\\View\\\\System\\\\System Summary\">");
		sb.append("<Content Class=\"JSystemSummaryPanel\">");
		sb.append("<Attributes>");
		sb.append("<PollingInterval Value=\"30\" />");
		sb.append("<Status Value=\"RUN\" />");
		sb.append("</Attributes>");
		sb.append("</Content>");
		sb.append("</MonitorFrame>");
		sb.append("</MainContent>");
        sb.append("</Config>");
        
        return sb.toString();
	}
}
