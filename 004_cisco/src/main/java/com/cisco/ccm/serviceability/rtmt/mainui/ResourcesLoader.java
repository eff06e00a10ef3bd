/*
 * Builds the application's Swing menu bars, toolbars and context-help lookup from resource.xml,
 * which the singleton's constructor parses once. The constructor also gathers cluster, product and
 * install-type information. The menu builders use that information, together with
 * AstApplet.rtmtDPServicePermission, to drop, hide or disable entries. createMenuBar walks a
 * MenuBar element through createMenu and createMenuItem, registers each item by Name for
 * getMenuItem and wires it to an action, then loads the ContextHelp element with the same Name.
 * getInstance must run first so the document exists before any builder is called.
 */
package com.cisco.ccm.serviceability.rtmt.mainui;

import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetCTIIDInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetCUPInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetProductInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.GetSerivceToProductIDMappingInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.SoapServiceInterface;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ResourcesLoader 
{
	/**
	 * Menu items keyed by their Name attribute and filled by createMenuItem; a later item with the
	 * same Name replaces the earlier one.
	 */
	private Hashtable totalMenuItems = new Hashtable();
	private static ResourcesLoader resourceLoader;
	SoapServiceInterface soapClient = null;
	GetProductInfoHandler getProductInfo = null;
	GetClusterInfoHandler getClusterInfo = null;
	GetCUPInfoHandler getCUPInfo = null;
	GetSerivceToProductIDMappingInfoHandler getMixedSrvPrdMapInfo = null;
	GetCTIIDInfoHandler getCTIInfo = null;

	/**
	 * The parsed resource.xml; it stays null if loading fails in the constructor, and every
	 * builder reads it through locateFirstLevelNode.
	 */
	Document mDoc;
	/**
	 * Maps HelpPage Name to Page; the two strings below keep these defaults until a ContextHelp
	 * element supplies UrlBase or PostFix.
	 */
	Hashtable contextHelpTable = new Hashtable();
	String contextHelpUrlBase = "/";
	String pagePostFixStr = "";
	
	private ResourcesLoader()
	{

		getClusterInfo = new GetClusterInfoHandler();
		getClusterInfo.initialiseClusterInfo();
		getCUPInfo = new GetCUPInfoHandler();
		getCUPInfo.initialiseCUPInfo();
		getMixedSrvPrdMapInfo = new GetSerivceToProductIDMappingInfoHandler();
		getMixedSrvPrdMapInfo.initialiseClusterSrvProdIDMapInfo();
		getCTIInfo = new GetCTIIDInfoHandler();
		getCTIInfo.initialiseCTIInfo();
		
		// When the cluster reports itself as mixed, the static AstApplet.isMixedCUPUCMCluster flag
		// is set for the rest of the UI.
		if(getClusterInfo.isMixedCluster()) {
		   Debug.trace("AstApplet::ResourcesLoader()" , DebugPriority.DP_FATAL, "This Cluster is of mixed-node-type containing both CUCM and IM & P nodes.");
		   System.out.println("\nRTMT in Mixed-node-type Cluster Mode == Cluster information URL retrieved.");
		   AstApplet.isMixedCUPUCMCluster =true;
		}

		// Exactly one of soapClient and getProductInfo is created here, and every later
		// install-type check branches on the same isSSOMode flag so that it reads from the one
		// that exists.
		if( !JRtmtMainEnv.isSSOMode){
		   System.out.println("RTMT SSO Mode === creating soap interface");
		   soapClient = SoapServiceInterface.getInstance();
		} else {
		   System.out.println("RTMT SSO Mode === creating producthandler");
		   getProductInfo = new GetProductInfoHandler();
		} 
		    
		try {
		    DOMParser parser = new DOMParser();
		    if(JRtmtMainEnv.isSSOMode)
		       getProductInfo.initialiseProductInfo();
		    
			System.out.println("*********The Resource Loader constructor**************");
		    // Finds resource.xml through the class loader and collapses every "//" to "/" before
		    // reopening it as a URL, e.g. "file:/opt//rtmt/resource.xml" becomes
		    // "file:/opt/rtmt/resource.xml".
		    String resourceUrl =  ResourcesLoader.class.getClassLoader().getResource("resource.xml").toString().replaceAll("//","/");
		    URL url = new URL(resourceUrl);
		   	if( url == null) {
		   		Debug.trace("ResourcesLoader::init", DebugPriority.DP_FATAL, "Exceptions in loading resources!!!"); 
		    	
		   	}else {
				System.out.println("The Resource url is :"+ url);
				Debug.trace("AstApplet::ResourcesLoader()" , DebugPriority.DP_INFO, "The Resource url is :"+ url);
			}
		    
		       URLConnection urlConnection = url.openConnection();
		       System.out.println("--------------The urlConnection is "+urlConnection);
		       InputStream inStream = urlConnection.getInputStream();
		       parser.parse(new InputSource(inStream));
		       mDoc = parser.getDocument();
			   System.out.println("**************** AST.jar currently accessed from : " + JRtmtMainEnv.absPathOfLoadedAST);
		} catch( Exception ex) {
			System.out.println("*********Exception in Opening / Parsing the XML **************");
			ex.printStackTrace();
			System.out.println("*********Exception in Opening / Parsing the XML **************");
		    Debug.trace("ResourcesLoader::init", DebugPriority.DP_FATAL, "Exceptions in loading resources!!!" + ex);     
		}
	}
	
	/**
	 * Lazily creates the single shared loader under the class lock; the first call pays for the
	 * cluster queries and the XML parse.
	 */
	public synchronized static ResourcesLoader getInstance()
	{
		if( resourceLoader == null)
			resourceLoader = new ResourcesLoader();
		return resourceLoader;
	}

	/**
	 * Drops the shared instance so the next getInstance rebuilds it, which re-queries cluster
	 * information and reparses resource.xml.
	 */
	public synchronized static void destroyInstance() {
		resourceLoader = null;
	}

	/**
	 * Scans only the direct children of the document's root element for one whose tag matches
	 * rootName and whose Name attribute matches thisName, both ignoring case; returns null when
	 * none matches.
	 */
	private Node locateFirstLevelNode(String rootName, String thisName)
	{
		int i=0;
		
		NodeList nodeList = mDoc.getChildNodes().item(0).getChildNodes();

		Node retNode = null;
		for( i=0; i<nodeList.getLength(); i++) {
			retNode = nodeList.item(i);
			// Text and comment nodes have names such as "#text", so the tag test fails first and
			// their missing attributes are never read.
			if( retNode.getNodeName().equalsIgnoreCase(rootName) &&
				retNode.getAttributes().getNamedItem("Name").getNodeValue().equalsIgnoreCase(thisName) )
				break;
		}       	
		// i reaches the length only when the loop ended without a break, which is the not-found
		// case.
		if( i >= nodeList.getLength() || retNode == null)
			return null;
		
		return retNode;
	}

	public JMenuItem getMenuItem(String menuName)
	{
		return (JMenuItem)totalMenuItems.get(menuName);
	}
	
	/**
	 * Returns null when no MenuBar element has this Name; otherwise each Menu child becomes a
	 * top-level menu, and any menu that createMenu rejects is left out.
	 */
	public JMenuBar createMenuBar(String menuBarName)
	{
		Node menuBarNode = locateFirstLevelNode("MenuBar", menuBarName);
		if( menuBarNode == null)
			return null;
		
		JMenuBar bar = new JMenuBar();
		NodeList nodeList = menuBarNode.getChildNodes();
		int i = 0;
		
		int length = 0;
		JMenu menu = null;
		
		if( nodeList != null)
			length = nodeList.getLength();
		Node tempNode = null;
		
		for( i=0; i<length; i++) {
			tempNode = nodeList.item(i);
			if( tempNode.getNodeType() == Node.ELEMENT_NODE)
				if( tempNode.getNodeName().equalsIgnoreCase("Menu")) {
					menu = createMenu(tempNode);
					if( menu != null) 
						bar.add(menu);
				}
		}
		// Context help is loaded under the menu bar's own Name, so a ContextHelp element sharing
		// that Name fills the help table as a side effect.
		createContextHelp(menuBarName);
		return bar;
	}
	
	/**
	 * Returns null when Label or type is missing, when type is not "Menu", or when the rules below
	 * exclude the menu; otherwise it fills the menu from MenuItem and nested Menu children.
	 */
	private JMenu createMenu(Node menuNode)
	{
		JMenu menu = null;
		int i = 0;
		int length = 0;
		Node tempNode = null;
		NamedNodeMap attrs = null;
		
		attrs = menuNode.getAttributes();
		Node nitem = attrs.getNamedItem("Label");
		Node node = attrs.getNamedItem("type");
		
		// The menu's Name drives the permission rules below; helpStr is reused later for child
		// item names.
		String helpStr = attrs.getNamedItem("Name").getNodeValue();
       
		if( !(nitem !=null && node != null))
		    return null;

		// On a Windows server the SysLog Viewer and AuditLog Viewer menus are omitted entirely.
		if( OSUtils.isServerOSWindows() && nitem.getNodeValue().equals("SysLog Viewer")) {
		    return null;
		}
		
		if( OSUtils.isServerOSWindows() && nitem.getNodeValue().equals("AuditLog Viewer")) {
		    return null;
		}
		    
		if( node.getNodeValue().equalsIgnoreCase("Menu")) {
		    String temp = nitem.getNodeValue();

			// With install type UC_STANDALONE the "Voice/Video" menu stays null and is dropped;
			// any other install type creates the menu.
			if(JRtmtMainEnv.isSSOMode)
			{
				if (getProductInfo.getInstallType().equals("UC_STANDALONE"))
				{
					if(!(temp.equals("Voice/Video"))){
					    menu = new JMenu(temp);
					}   
				} 
				else 
				{
					menu = new JMenu(temp);
				}		   

			} else {
			  
			    if (soapClient.getInstallType().equals("UC_STANDALONE"))
		            {
				        if(!(temp.equals("Voice/Video"))){
				   		    menu = new JMenu(temp);
				        }   
		            } else {
				        menu = new JMenu(temp);
			        }
			 }
			     
            // For CORES, CCM_STANDALONE or a mixed cluster, "diagnosticportal" is disabled only
            // when the permission is "NONE", and "inventoryDP" is disabled unless the permission
            // is "READ_WRITE". For other install types "diagnosticportal" is always disabled.
            if(JRtmtMainEnv.isSSOMode)
            {	
                if (getProductInfo.getInstallType().equals("CORES") || getProductInfo.getInstallType().equals("CCM_STANDALONE") || getClusterInfo.isMixedCluster())	
                {
                    if(helpStr.equalsIgnoreCase("diagnosticportal")){	
                       if (AstApplet.rtmtDPServicePermission.equals("NONE")) 
                       {
   	                      menu.setEnabled(false);
                       }
                     } else if(helpStr.equalsIgnoreCase("inventoryDP")){
                            if (!AstApplet.rtmtDPServicePermission.equals("READ_WRITE")) {
                                menu.setEnabled(false); 
                            }
                     }
                } else {
                     if(helpStr.equalsIgnoreCase("diagnosticportal")){	
                        menu.setEnabled(false);
                     }
   	             }
             }
            else
            {  
                if (soapClient.getInstallType().equals("CORES") || soapClient.getInstallType().equals("CCM_STANDALONE") || getClusterInfo.isMixedCluster())
                {
                     if(helpStr.equalsIgnoreCase("diagnosticportal")){	
                        if (AstApplet.rtmtDPServicePermission.equals("NONE")) 
                        {
                            menu.setEnabled(false); 
                        }
                     } else if(helpStr.equalsIgnoreCase("inventoryDP")){
                            if (!AstApplet.rtmtDPServicePermission.equals("READ_WRITE")) {
                                menu.setEnabled(false); 
                            }
                     }
                } else {	
                    if(helpStr.equalsIgnoreCase("diagnosticportal")){	
   	                    menu.setEnabled(false);
                    }
                }
            }

		} 
	       	
		if( menu == null)
			return null;
			
		// The component name is "Menu." plus the label, e.g. "Menu.File" for Label "File".
		menu.setName("Menu." + menu.getText());
		
		// An Enabled value of "false", in any case, disables the menu; any other value, or no
		// attribute, keeps the state set above.
		nitem= attrs.getNamedItem("Enabled");
		boolean enabled = true;
		if( nitem != null)
			enabled = (!nitem.getNodeValue().equalsIgnoreCase("false"));
		if( !enabled)
			menu.setEnabled(false);
		setOtherAttributes(menu, attrs);
		NodeList nodeList = menuNode.getChildNodes();
		
		if( nodeList != null)
			length = nodeList.getLength();
		for( i=0; i<length; i++) {
			tempNode = nodeList.item(i);
	    	if( tempNode.getNodeType() == Node.ELEMENT_NODE) {
	    		if( tempNode.getNodeName().equalsIgnoreCase("MenuItem")) {
					attrs = tempNode.getAttributes();
					node = attrs.getNamedItem("type");
					if( node != null) 
						if( node.getNodeValue().equalsIgnoreCase("RadioGroup")) {
							ButtonGroup group = new ButtonGroup();
							NodeList rbItems = tempNode.getChildNodes();
							int rbItemsLength = (rbItems == null? 0: rbItems.getLength());
							JRadioButtonMenuItem rbItem = null;
														
							for( int j = 0; j < rbItemsLength; j++) {	
								rbItem = (JRadioButtonMenuItem) createMenuItem(rbItems.item(j));
								if( rbItem != null) {
									menu.add(rbItem);
									group.add(rbItem);									
								}
							}
						}
						
						else if( node.getNodeValue().equalsIgnoreCase("Separator")) {
							menu.addSeparator();
						}
						else {
							// Items named trace_set, system_import, trace_stsc, preferences,
							// system_job_status or trace_ststsc are added only with "READ_WRITE"
							// permission; all other built items are always added.
							helpStr = attrs.getNamedItem("Name").getNodeValue(); 
							JMenuItem item = createMenuItem(tempNode);
                                                        if( item != null) {
                                                          if(helpStr.equalsIgnoreCase("trace_set") || helpStr.equalsIgnoreCase("system_import") || helpStr.equalsIgnoreCase("trace_stsc") || helpStr.equalsIgnoreCase("preferences") || helpStr.equalsIgnoreCase("system_job_status") || helpStr.equalsIgnoreCase("trace_ststsc") ){
							    if ( AstApplet.rtmtDPServicePermission.equals("READ_WRITE"))
								menu.add(item);
							  }else{
							    menu.add(item);
							  }
						        } 
						}
 	    		}
	    		else
	    			if( tempNode.getNodeName().equalsIgnoreCase("Menu")) {
						JMenu menu1 = createMenu(tempNode);
		    			if( menu1 != null) 
						{
						  // A nested menu is added unless helpStr equals "inventoryDP" and the
						  // permission is not "READ_WRITE". helpStr starts as this menu's Name but
						  // is reassigned for each plain item above, so it holds the most recent
						  // such Name.
						  if(!helpStr.equalsIgnoreCase("inventoryDP"))
						    menu.add(menu1);
						  else if ( AstApplet.rtmtDPServicePermission.equals("READ_WRITE"))
						      menu.add(menu1);
		    			}
	    			}
	    	}
	    }

		return menu;
	}
	
	/**
	 * Builds a plain, checkbox or radio item according to its type attribute, registers it by Name
	 * and wires its action. Returns null for a node without attributes, Label or type, or with an
	 * unrecognised type.
	 */
	private JMenuItem createMenuItem(Node menuItemNode)
	{
		JMenuItem item = null;
		Node node = null;
		boolean enabled = true;
		NamedNodeMap attrs = menuItemNode.getAttributes();
		if( attrs == null)
			return null;
		Node nitem = attrs.getNamedItem("Label");
		node = attrs.getNamedItem("type");
		
		if( nitem == null || node == null)
			return null;
		
		Node nameNode = attrs.getNamedItem("Name");
		// A missing Name becomes the empty string, which then serves as both the table key and the
		// action name.
		String menuName = nameNode == null? "" : nameNode.getNodeValue();		
		if( node.getNodeValue().equalsIgnoreCase("MenuItem")) {
			item = new JMenuItem(nitem.getNodeValue());
			item.setName("MenuItem." + item.getText());
			
			// With install type CCM_STANDALONE, the goto_ucadmin and goto_ucserviceability items
			// are built but hidden; with UC_STANDALONE, reports and goto_ccmadmin are hidden.
			if(JRtmtMainEnv.isSSOMode){
			   if (getProductInfo.getInstallType().equals("CCM_STANDALONE")){
			       if(menuName.equals("goto_ucadmin") || menuName.equals("goto_ucserviceability"))  {
			          item.setVisible(false);
			       } 		
			   }
			}
			else
			{
			   if (soapClient.getInstallType().equals("CCM_STANDALONE")){
			       if(menuName.equals("goto_ucadmin") || menuName.equals("goto_ucserviceability"))  {
			          item.setVisible(false);
			       } 		
			   }
			}  
			if(JRtmtMainEnv.isSSOMode)
			{		
			  if (getProductInfo.getInstallType().equals("UC_STANDALONE")){
			    if(menuName.equals("reports") || menuName.equals("goto_ccmadmin"))  {
			       item.setVisible(false);
			    }
			  }
			} else {
				if (soapClient.getInstallType().equals("UC_STANDALONE")){
				    if(menuName.equals("reports") || menuName.equals("goto_ccmadmin"))  {
				       item.setVisible(false);
				    }
				 }	
			} 	
		}
		else if( node.getNodeValue().equalsIgnoreCase("CheckBox")) {
			// The checkbox starts selected only when its Value attribute is "true", ignoring case.
			node = attrs.getNamedItem("Value");
			String value = node.getNodeValue();
			item = new JCheckBoxMenuItem(nitem.getNodeValue(), value.equalsIgnoreCase("true"));
		}
		else if( node.getNodeValue().equalsIgnoreCase("RadioButton")) {
			// A radio item starts selected when its own Name equals the enclosing RadioGroup's
			// Value, e.g. Value "hourly" selects the item named "hourly". The group's Enabled
			// attribute sets a default that the item's own Enabled attribute can override.
			NamedNodeMap parentAttrs = menuItemNode.getParentNode().getAttributes();
			node = parentAttrs.getNamedItem("Value");
			String value = node.getNodeValue();
			item = new JRadioButtonMenuItem(nitem.getNodeValue(), menuName.equalsIgnoreCase(value));
			node = parentAttrs.getNamedItem("Enabled");
			if( node != null)
				enabled = !node.getNodeValue().equalsIgnoreCase("false");
		}

		if( item == null)
			return null;
		
		item.putClientProperty("MENU-NAME", menuName);
		totalMenuItems.put(menuName, item);
		// setAction first makes the item follow its action's enabled state; the Enabled attribute
		// applied afterwards can still turn the item off.
		setAction(item, menuName);
		
		nitem= attrs.getNamedItem("Enabled");
		if( nitem != null)
			enabled = (!nitem.getNodeValue().equalsIgnoreCase("false"));
		if( !enabled)
			item.setEnabled(false);
		setOtherAttributes(item, attrs);
		
		return item;
	}
	
	/**
	 * Returns false when no ContextHelp element has this Name. Otherwise UrlBase and PostFix
	 * replace the current values only if present, and each HelpPage adds a Name-to-Page entry,
	 * with a missing attribute stored as "" and a repeated Name overwriting the earlier entry.
	 */
	public boolean createContextHelp( String helpName)
	{
		Node menuBarNode = locateFirstLevelNode("ContextHelp", helpName);
		if( menuBarNode == null)
			return false;
		
		NamedNodeMap attr = menuBarNode.getAttributes();
		Node nitem = attr.getNamedItem("UrlBase");
		if(null != nitem)
			contextHelpUrlBase = nitem.getNodeValue();
		nitem = attr.getNamedItem("PostFix");
		if(null != nitem)
			pagePostFixStr = nitem.getNodeValue();

		NodeList nodeList = menuBarNode.getChildNodes();
		int i = 0;
		
		int length = 0;
		
		if( nodeList != null)
			length = nodeList.getLength();
		Node tempNode = null;
		NamedNodeMap attrs = null;
		
		for( i=0; i<length; i++) {
			tempNode = nodeList.item(i);
			if( tempNode.getNodeType() == Node.ELEMENT_NODE)
				if( tempNode.getNodeName().equalsIgnoreCase("HelpPage")) {
				    attrs = tempNode.getAttributes();
				    if( attrs != null) {
					Node nameNode = attrs.getNamedItem("Name");
					String name = nameNode == null? "" : nameNode.getNodeValue();
					nameNode = attrs.getNamedItem("Page");
					String page = nameNode == null? "" : nameNode.getNodeValue();
					if(name != null && page != null)
					    contextHelpTable.put(name, page);
				    }
 		    	}
	    }	
		return true;
	}
	
	/**
	 * Returns null for a null name or for a name with no HelpPage entry.
	 */
	public String getContextHelpPageByObject(String compoName)
	{
		if( compoName == null)
			return null;
		String helpPage = (String)(contextHelpTable.get(compoName));
		return helpPage;
	}

	public String getContextHelpUrlBase()
	{
		return contextHelpUrlBase;
	}

	public String getPagePostFixStr()
	{
		return pagePostFixStr;
	}
	
	/**
	 * The action command becomes the item's Name. A globally registered action with that name is
	 * reused, otherwise ActionFactory supplies a proxy, and a listener from
	 * createActionChangeListener is registered for that action's property changes.
	 */
	protected void setAction(JMenuItem item, String menuName)
	{
		item.setActionCommand(menuName);
		
		ActionManager actionManager = ActionManager.getInstance();
		Action action = actionManager.getGlobalAction(menuName);
		if ( action == null ) {
		    ActionFactory factory = ActionFactory.getInstance();
		    action = factory.creatActionProxy(menuName);
		}

		action.addPropertyChangeListener(createActionChangeListener(item));
		item.addActionListener(action);
		item.setEnabled(action.isEnabled());
	}

	/**
	 * An overridable hook that supplies the listener setAction attaches to each action.
	 */
	protected PropertyChangeListener createActionChangeListener(AbstractButton b) {
		return new ActionChangeListener(b);
	}
	
	/**
	 * Mnemonic and Image apply to menus and items alike; Accel is skipped for JMenu because Swing
	 * menus do not support accelerators.
	 */
	private void setOtherAttributes(JMenuItem item, NamedNodeMap attrs)
	{
		Node node = attrs.getNamedItem("Mnemonic");
		
		if( node != null)
			setMnemonic(item, node.getNodeValue());

		if( !(item instanceof JMenu)) {
			node = attrs.getNamedItem("Accel");
			if( node != null)
				setAccel(item, node.getNodeValue());
		}
		
		node = attrs.getNamedItem("Image");
		if( node != null)
			setImage(item, node.getNodeValue());
		
	}
	
	private void setMnemonic(JMenuItem item, String mnem)
	{
		// Only the first character is used, so "File" and "F" both give mnemonic 'F'.
		if( mnem != null && mnem.length() > 0 )
			item.setMnemonic(mnem.toCharArray()[0]);
	}
	
	/**
	 * Recognises the prefixes only in the order CTRL, SHIFT, ALT, each followed by one separator
	 * character, then looks up the rest as a KeyEvent VK_ constant by reflection. For example,
	 * "CTRL+SHIFT+S" gives CTRL_MASK plus SHIFT_MASK with VK_S. An unknown key name throws, is
	 * logged, and leaves the item without an accelerator.
	 */
	private void setAccel(JMenuItem item, String accel)
	{
		try {
			int mod = 0;
			if( accel.startsWith("CTRL")) {
				mod += InputEvent.CTRL_MASK;
				accel = accel.substring(5);
			}
			
			if( accel.startsWith("SHIFT")) {
				mod += InputEvent.SHIFT_MASK;
				accel = accel.substring(6);
			}
			
			if( accel.startsWith("ALT")) {
				mod += InputEvent.ALT_MASK;
				accel = accel.substring(4);
			}

			Field f = KeyEvent.class.getField("VK_" + accel);
			int code = f.getInt(null);
			item.setAccelerator(KeyStroke.getKeyStroke(code, mod));
			
		}
		catch( Exception ex) {
		    Debug.trace("ResourcesLoader", DebugPriority.DP_ERROR, "Exception!!!" + ex.getMessage());
		}
	}
	
	private void setImage(JMenuItem item, String image)
	{
		// The icon is placed to the left of the label, which sits to its right.
		ImageIcon icon = getImageIcon(image);
		if( icon != null) {
			item.setHorizontalTextPosition(AbstractButton.RIGHT);
			item.setIcon(icon);
	    }
	}
	
	/**
	 * Resolves the name through the class loader and collapses "//" to "/"; if rebuilding the URL
	 * fails, the original URL is kept. Returns null for a null name or a missing resource.
	 */
	public static ImageIcon getImageIcon(String imageURL)
	{
		if( imageURL != null) {
		    URL imageLocation = getResourceURL(imageURL);
		    if( imageLocation == null)
				return null;
		    String tmpImageLocStr = imageLocation.toString().replaceAll("//","/");
	   	    try {
			imageLocation = new URL(tmpImageLocStr);
		    }
		    catch( Exception ex) {
			Debug.trace("ResourcesLoader", DebugPriority.DP_ERROR, "Exception!!!" + ex.getMessage());		      
		    }
		    if( imageLocation != null)
				return new ImageIcon(imageLocation);
		}
    	return null;
   }

	/**
	 * The class loader resolves every name from the classpath root.
	 */
	public static URL getResourceURL(String toFetch)
	{
	    URL resourceUrl = null;
	    if( toFetch != null) 
	    {
		resourceUrl = ResourcesLoader.class.getClassLoader().getResource(toFetch);
		
	    }
	    return resourceUrl;
	}
	/**
	 * Class.getResourceAsStream resolves a name without a leading "/" relative to this class's
	 * package, unlike getResourceURL; a null name returns null.
	 */
	public static InputStream getResourceAsStream(String toFetch)
	{
		InputStream in = null;
		if( toFetch != null) 
		{
			System.out.println("getResourceAsStream is called with "+toFetch );
			in = ResourcesLoader.class.getResourceAsStream( toFetch );
			
		}
		return in;
	}
	/**
	 * creates toolbar
	 */
	public JToolBar createToolBar(String toolBarName)
	{
		// Returns null when no ToolBar element has this Name; otherwise builds a rollover,
		// non-floatable toolbar from its ToolItem children and skips any that createToolItem
		// rejects.
		Node toolBarNode = locateFirstLevelNode("ToolBar", toolBarName);
		if( toolBarNode == null)
			return null;
		
		JToolBar bar = new JToolBar();
		bar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		bar.setFloatable(false);
		NodeList nodeList = toolBarNode.getChildNodes();
		int i = 0;
		
		int length = 0;
		Component item = null;
		
		if( nodeList != null)
			length = nodeList.getLength();
		Node tempNode = null;
		
		for( i=0; i<length; i++) {
			tempNode = nodeList.item(i);
			if( tempNode.getNodeType() == Node.ELEMENT_NODE)
				if( tempNode.getNodeName().equalsIgnoreCase("ToolItem")) {
					item = createToolItem(tempNode);
					if( item != null) 
						bar.add(item);
				}	
		}
		return bar;
	}
	
	/** creates ToolBar Item
	 */
	protected Component createToolItem(Node toolItemNode)
	{
		Component item = null;
		
		NamedNodeMap attrs = toolItemNode.getAttributes();
		
		if( attrs == null)
			return null;
		
		Node node = attrs.getNamedItem("Name"); 
		Node typeNode = attrs.getNamedItem("type");
		
		if( node == null || typeNode == null)
			return null;
		
		// ClickButton makes an icon-only button; alignmentY 0.5 centres it vertically among the
		// toolbar items, and it does not take focus when clicked. Separator becomes a 5-pixel
		// horizontal strut, any other type yields null, and Tooltip is applied only to buttons.
		if( typeNode.getNodeValue().equalsIgnoreCase("ClickButton")) {
			node = attrs.getNamedItem("Image"); 
			ImageIcon icon = getImageIcon(node.getNodeValue());
			item = new JButton(icon) {
				public float getAlignmentY(){
					return 0.5f;
				}
			};
 			
 			((JButton)item).setMargin(new Insets(1, 1, 1, 1));
			((JButton)item).setRequestFocusEnabled(false);
		}
		else if( typeNode.getNodeValue().equalsIgnoreCase("Separator"))
			item = Box.createHorizontalStrut(5);

		node = attrs.getNamedItem("Tooltip");
		if( node != null && item instanceof JButton)
			((JButton)item).setToolTipText(node.getNodeValue());
		
		return item;
	}
}
