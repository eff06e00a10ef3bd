package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.w3c.dom.Node;

/**
 * Dialog for selecting the options of a trace object. It holds one or more
 * content panes and navigates through them.
 */
public class TraceObjectSelectionDialog extends JDialog implements ActionListener {
    /**
     * Trace object being configured. The panes copy its _name into combo box names and write the
     * chosen node, service and log type back into it.
     */
    TraceObject _traceObject;
    JPanel _contentPane;
    ViewRTDFirstPane _vrtdfPane;
    UserEventFirstPane _uefPane;
    UserEventSecondPane _uesPane;
    String previousNode;
    /**
     * Static, so reachability results survive across dialog instances. TCTConnection gets these
     * tables and the node name is the key looked up after a failed request.
     */
    static Hashtable nodesReached = new Hashtable<>();
    // host name -> IP address
    Hashtable hostip = new Hashtable<>();
    /**
     * Static and keyed by IP address. It is read together with nodesReached, and the error dialog
     * appears only when neither marks the host as up.
     */
    static Hashtable ipReached = new Hashtable<>();
    /**
     * Static. Keyed by node name or by IP address, whichever the cluster reply matched. Nodes not
     * found there are stored under their name as FALSE.
     */
    static Hashtable tzInfoAvailable = new Hashtable<>();
    JButton _nextButton;
    JButton _finishButton;

    /**
     * Pane for choosing category, service and trace file type of the selected node.
     */
    class ViewRTDSecondPane extends JPanel implements ActionListener {
        JPanel optionDataPanel;
        JLabel SrvLabel;
        JLabel TypeLabel;
        JLabel productLabel;
        JComboBox productCombo;
        ArrayList productNames;
        HashMap productToServicesListMap;
        HashMap serviceToLogTypesListMap = new HashMap<>();
        private static final String PRODUCT_DEFAULT_SELECTION = "-- Select a Category";
        private static final String SERVICE_DEFAULT_SELECTION = "-- Select a Service";
        private static final String TRACE_TYPE_DEFAULT_SELECTION = "-- Select a Trace File Type";
        JComboBox SrvCombo;
        JComboBox TypeCombo;
        Hashtable serviceTypeHash;

        ViewRTDSecondPane() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            //Option Data Panel
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());

            //Category
            productLabel = new JLabel("Category");
            productLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(productLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            productCombo = new JComboBox();
            productCombo.setFont(Env.FONT_PLAIN);
            // The combo box names derive from the trace object's name. For example, a trace object
            // named "RTD" gives the name "RTD.DropDownList.Products".
            productCombo.setName(_traceObject._name + ".DropDownList.Products");
            optionDataPanel.add(productCombo,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));
            // The placeholder must stay at index 0. actionPerformed treats "nothing selected" as
            // the selected text equalling this string.
            productCombo.insertItemAt(PRODUCT_DEFAULT_SELECTION, 0);
            productCombo.setSelectedIndex(0);
            productCombo.addActionListener(this);

            //Services
            SrvLabel = new JLabel("Services");
            SrvLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(SrvLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            SrvCombo = new JComboBox();
            SrvCombo.setFont(Env.FONT_PLAIN);
            SrvCombo.setName(_traceObject._name + ".DropDownList.Services");
            optionDataPanel.add(SrvCombo,
                    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));
            SrvCombo.insertItemAt(SERVICE_DEFAULT_SELECTION, 0);
            SrvCombo.setSelectedIndex(0);
            SrvCombo.addActionListener(this);

            //Trace File Type
            TypeLabel = new JLabel("Trace File Type");
            TypeLabel.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(TypeLabel,
                    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 10), 0, 0));
            TypeCombo = new JComboBox();
            // The listener is added before the name and font are set. This is harmless because no
            // selection event fires here after setSelectedIndex.
            TypeCombo.insertItemAt(TRACE_TYPE_DEFAULT_SELECTION, 0);
            TypeCombo.setSelectedIndex(0);
            TypeCombo.addActionListener(this);
            TypeCombo.setName(_traceObject._name + ".DropDownList.Trace File Type");
            TypeCombo.setFont(Env.FONT_PLAIN);
            optionDataPanel.add(TypeCombo,
                    new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH,
                            new Insets(0, 0, 20, 0), 0, 0));

            setBorder(new CompoundBorder(new TitledBorder("Real Time Trace Option"), new EmptyBorder(2,2,2,2)));
            add(optionDataPanel);

            //warning shown only for real time data viewing
            if (_traceObject.getClass().getName().indexOf("TraceViewRealTimeDataObject") != -1) {
                JPanel warningPanel = new JPanel();
                JLabel warningLabel = new JLabel();
                warningLabel.setFont(Env.FONT_PLAIN);
                warningLabel.setForeground(Color.red);
                warningLabel.setText("<html>If trace compression is enabled, the data seen<br>in this window can be bursty due to buffering of data.</html>");
                warningPanel.add(warningLabel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.NORTH,
                                GridBagConstraints.BOTH,
                                new Insets(0, 0, 0, 0), 0, 0));
                add(warningPanel);
            }
            setMinimumSize(new Dimension(500, 400));
            setPreferredSize(new Dimension(500, 400));
            setSize(500, 400);
        }

        /**
         * Fills the dependent combo boxes and enables the NEXT or FINISH button
         * once category, service and trace file type are all selected.
         */
        public void actionPerformed(ActionEvent evt) {
            // All three flags are read before any box is reset. A product change therefore still
            // sees the old service and type, but the later enable check uses these values.
            boolean productSelected = !productCombo.getSelectedItem().toString().equals(PRODUCT_DEFAULT_SELECTION);
            boolean serviceSelected = !SrvCombo.getSelectedItem().toString().equals(SERVICE_DEFAULT_SELECTION);
            boolean typeSelected = !TypeCombo.getSelectedItem().toString().equals(TRACE_TYPE_DEFAULT_SELECTION);
            if (evt.getSource().equals(productCombo)) {
                // The listener is removed while the box is refilled. Otherwise every addItem could
                // fire this handler again, re-entrantly.
                resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, false);
                if (productSelected) {
                    String productName = productCombo.getSelectedItem().toString();
                    // The product must have an entry in productToServicesListMap.
                    // updateRunningServicesList adds a product to the combo only together with its
                    // map entry.
                    Iterator services = ((ArrayList) productToServicesListMap.get(productName)).iterator();
                    while (services.hasNext()) {
                        SrvCombo.addItem((String) services.next());
                    }
                }
                // The listener is re-attached only after filling, so the refilled items cause no
                // events.
                SrvCombo.addActionListener(this);
                resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
            } else if (evt.getSource().equals(SrvCombo)) {
                resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, false);
                if (serviceSelected) {
                    String serviceName = SrvCombo.getSelectedItem().toString();
                    // The service name is the only key here, so two products offering a service of
                    // the same name share one log type list, and the last one parsed wins.
                    Iterator logTypes = ((ArrayList) serviceToLogTypesListMap.get(serviceName)).iterator();
                    while (logTypes.hasNext()) {
                        TypeCombo.addItem((String) logTypes.next());
                    }
                }
                TypeCombo.addActionListener(this);
            }
            // When the dialog has no user event first pane, this is the final step and FINISH is
            // enabled. Otherwise NEXT is enabled.
            if (productSelected && serviceSelected && typeSelected) {
                if (typeSelected && serviceSelected && typeSelected) {
                    if (_uefPane == null) {
                        _finishButton.setEnabled(true);
                    } else {
                        _nextButton.setEnabled(true);
                    }
                }
            } else if (_uefPane == null) {
                _finishButton.setEnabled(false);
            } else {
                _nextButton.setEnabled(false);
            }
        }

        /**
         * Requests the service list of the selected node and fills the category list.
         */
        public void getServiceNames() {
            try {
                // Node entries may carry a "--role" suffix added by getNodeNames. For example,
                // "node1--Publisher" becomes "node1".
                String nodeName = _vrtdfPane.NodeCombo.getSelectedItem().toString();
                if (nodeName.lastIndexOf("--") != -1) {
                    nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
                }
                _traceObject.setNodeName(nodeName);
                // The lists are cleared only when the node actually changed, so returning to the
                // same node keeps the user's earlier choices.
                if (!nodeName.equals(previousNode)) {
                    resetComboBox(productCombo, PRODUCT_DEFAULT_SELECTION, true);
                    resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, true);
                    resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
                    if (_traceObject instanceof TraceCreateUserEventObject) {
                        _uesPane = new UserEventSecondPane();
                        // A fresh user event pane is registered under card name "3" each time the
                        // node changes.
                        _contentPane.add(String.valueOf(3), _uesPane);
                    }
                }
                if (!_vrtdfPane.NodeCombo.getSelectedItem().toString().equals("-- Select a Node")) {
                    String hostName = nodeName;
                    // This may be null when the node is not in hostip. TCTConnection then receives
                    // a null IP.
                    String hostIP = (String) hostip.get(hostName);
                    StringBuffer response = new TCTConnection(hostIP, hostName, "ServiceList", null,
                            ipReached, nodesReached).buildconnection();
                    // An empty response means the connection failed. A non-empty response can
                    // still carry an ErrorMsg element, which is shown instead of the lists.
                    if (response.length() != 0) {
                        XMLParser parser = new XMLParser(response.toString());
                        if (parser.getChildNodeCount("ErrorMsg") > 0) {
                            JOptionPane.showMessageDialog(null, parser.getNodeText("ErrorMsg", 0), "Error",
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            updateRunningServicesList(parser);
                        }
                    } else {
                        Boolean ipUp = (Boolean) ipReached.get(hostIP);
                        Boolean nodeUp = (Boolean) nodesReached.get(hostName);
                        // The error appears only if neither the IP nor the host name was ever
                        // recorded as reached. A null entry counts as not reached.
                        if ((ipUp == null || !ipUp) && (nodeUp == null || !nodeUp)) {
                            JOptionPane.showMessageDialog(null,
                                    "Could not connect to 'Server : " + nodeName
                                    + "'.\nPlease check and correct the following:\na. If IPAddress is used in CCMAdministration page, check that the server is reachable. \n    If NAT is configured, change IPAddress to hostname in CCMAdministration page. \nb. If HostName is used in CCMAdministration page, check that the server is reachable.\nc. If the web service is running on the server. \nd.If Cisco Trace Collection Servlet is down, make sure it is running, close this window and try again.",
                                    "ERROR", JOptionPane.ERROR_MESSAGE);
                            resetComboBox(productCombo, PRODUCT_DEFAULT_SELECTION, true);
                            resetComboBox(SrvCombo, SERVICE_DEFAULT_SELECTION, true);
                            resetComboBox(TypeCombo, TRACE_TYPE_DEFAULT_SELECTION, true);
                        }
                    }
                }
            } catch (Exception ex) {
                // Errors are only printed, so the panes stay in their current state.
                ex.printStackTrace();
            }
        }

        /**
         * Empties the box, leaves only the default item and optionally listens to it again.
         */
        private void resetComboBox(JComboBox box, String defaultItem, boolean addListener) {
            // The listener is removed only when there are items to clear. An empty box gets the
            // placeholder added without losing its listener.
            if (box.getItemCount() > 0) {
                box.removeActionListener(this);
                box.removeAllItems();
            }
            // The box always ends with exactly one item, the placeholder, selected.
            box.addItem(defaultItem);
            box.setSelectedItem(defaultItem);
            if (addListener) {
                box.addActionListener(this);
            }
        }

        /**
         * Builds the category, service and log type lists from the service list response.
         */
        private void updateRunningServicesList(XMLParser parser) {
            int productCount = parser.getChildNodeCount("ProductList", "Product", 0);
            productNames = new ArrayList<>(productCount);
            productToServicesListMap = new HashMap<>(productCount);
            for (int i = 0; i < productCount; i++) {
                String productName = parser.getNodeAttribute("Product", "name", i);
                // Products without a name, and the "ELM" product (ignoring case and surrounding
                // spaces), are skipped.
                if (productName != null && !productName.trim().equalsIgnoreCase("ELM")) {
                    Node productNode = parser.getNode("Product", i);
                    int serviceCount = parser.getChildNodeCount(productNode, "Service");
                    // Products with no services are left out of both the combo and the maps.
                    if (serviceCount != 0) {
                        productNames.add(productName);
                        // This guard limits how many items are appended. Items already in the
                        // combo from a previous fill are not removed here, because getServiceNames
                        // resets the combo only when the node changed.
                        if (productCombo.getItemCount() <= productCount) {
                            productCombo.addItem(productName);
                        }
                        ArrayList services = new ArrayList<>(serviceCount);
                        productToServicesListMap.put(productName, services);
                        for (int j = 0; j < serviceCount; j++) {
                            Node serviceNode = parser.getChildNode(productNode, "Service", j);
                            String serviceName = parser.getNodeAttribute(serviceNode, "name");
                            if (serviceName != null) {
                                int logTypeCount = parser.getChildNodeCount(serviceNode, "LogType");
                                // Services without log types are dropped, so every listed service
                                // has a non-empty log type list.
                                if (logTypeCount != 0) {
                                    services.add(serviceName);
                                    ArrayList logTypes = new ArrayList<>(logTypeCount);
                                    for (int k = 0; k < logTypeCount; k++) {
                                        logTypes.add(parser.getNodeAttribute(
                                                parser.getChildNode(serviceNode, "LogType", k), "name"));
                                    }
                                    // Both lists are sorted in natural String order, which is
                                    // case-sensitive. The combo boxes show them in that order.
                                    Collections.sort(logTypes);
                                    serviceToLogTypesListMap.put(serviceName, logTypes);
                                }
                            }
                        }
                        Collections.sort(services);
                    }
                }
            }
        }

        /**
         * This copies the current service and type selections into the trace object without
         * checking for the placeholders. Callers rely on the buttons being enabled only after a
         * full selection.
         */
        public void getParameters() {
            _traceObject.setServiceName(SrvCombo.getSelectedItem().toString());
            _traceObject.setLogType(TypeCombo.getSelectedItem().toString());
        }
    }

    class ViewRTDFirstPane extends  JPanel implements ActionListener {
    	
    	//controls to choose nodes/services
    	JPanel optionDataPanel;
        JLabel NodeLabel, SrvLabel, TypeLabel;
        JComboBox NodeCombo, SrvCombo, TypeCombo;	
    		
    	ViewRTDFirstPane() {
	    		
    		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    		
    		//Option Data Panel
            optionDataPanel = new JPanel();
            optionDataPanel.setLayout(new GridBagLayout());
                     
			//Node 
			NodeLabel = new JLabel("Nodes");
			NodeLabel.setFont(Env.FONT_PLAIN);
			optionDataPanel.add(NodeLabel,
						new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH,
								new Insets(0, 0, 20, 10), 0, 0));

				NodeCombo = new JComboBox();
				NodeCombo.setFont(Env.FONT_PLAIN);
				optionDataPanel.add(NodeCombo,
						new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.BOTH,
								new Insets(0, 0, 20, 0), 0, 0));
							
                // The nodes are added before the placeholder, which is then inserted at index 0 so
                // it stays first and selected.
                getNodeNames();
                NodeCombo.insertItemAt("-- Select a Node",0);                      
                NodeCombo.setSelectedIndex(0);                     
                NodeCombo.addActionListener(this);
                NodeCombo.setName(_traceObject._name+".DropDownList.Nodes");
                
                // Time zone information is requested only when there is at least one host to
                // query. The loop below then treats every host absent from tzInfoAvailable as
                // down.
                if (hostip != null && !hostip.isEmpty()) {
        			//get the Timezone Information from the cluster
        			getTimeZoneInfo();                    					
        		}
        			
        		for(Enumeration enumeration = hostip.keys(); enumeration.hasMoreElements(); ) {
    					String nodeName = enumeration.nextElement().toString();										
    					String hostIP = (String)hostip.get(nodeName);
    					Boolean nodeUp = Boolean.FALSE;
    					// The node name is tried first, then its IP. The reply may identify a node
    					// either way.
    					if(tzInfoAvailable.containsKey(nodeName)) {
    						nodeUp = (Boolean)tzInfoAvailable.get(nodeName);
    						Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with hostname " + nodeName + " is " + nodeUp);
    					}else if(tzInfoAvailable.containsKey(hostIP)){
    						nodeUp = (Boolean)tzInfoAvailable.get(hostIP);
    						Debug.trace(this, DebugPriority.DP_INFO, "Soap response for Node with ipAddress " + hostIP + " is " + nodeUp);
    					}else{
    						//node missing from the soap response
    						tzInfoAvailable.put(nodeName, Boolean.FALSE);
    						Debug.trace(this, DebugPriority.DP_INFO, "Unidentified Node " + nodeName + " in soap response.");    						
    					}
    					if(nodeUp != null && nodeUp) {
    						initNodeReached(hostIP, nodeName);
    					}else{
    						// Unreachable nodes are removed by their plain name. Entries shown
    						// with a "--role" suffix do not match this name, so they stay in the
    						// list.
    						NodeCombo.removeItem(nodeName);
    						Debug.trace(this, DebugPriority.DP_INFO, "Node with hostname " + nodeName + " is not reachable");
    					}
                        
    				}
			setBorder(new CompoundBorder(new TitledBorder("Real Time Trace Option"), new EmptyBorder(2,2,2,2)));
			add(optionDataPanel);
			setSize(200,400);
    	}

    	/**
         * This method enables and disables NEXT button of the first pane.
         * **/

    	public void actionPerformed(ActionEvent evt) {
           if(evt.getSource().equals(NodeCombo)) {
                // The placeholder leaves both buttons disabled. Any real node enables only NEXT,
                // because the service selection pane still follows.
                if(NodeCombo.getSelectedItem().equals("-- Select a Node")) {
                    _nextButton.setEnabled(false);
                    _finishButton.setEnabled(false);
                }
                else{
                    _nextButton.setEnabled(true);
                    _finishButton.setEnabled(false);
                }
            }
        }
        
        
        @SuppressWarnings("unchecked")
		public void getNodeNames() {
			//add only if not added already
			if (NodeCombo.getItemCount() == 0) {
				try {
					//get hostname/ip
					hostip = RtmtUtils.getHostIPs();					
					Vector nodes = RtmtUtils.getSavedNodeNames();
					GetClusterInfoHandler clusterInfo = new GetClusterInfoHandler();
					//remove dead nodes
					nodes.removeAll(clusterInfo.getDeadTCTNodesinFQDN());						
					boolean CucmCupExist = false;

					// A role suffix is shown only when the cluster has both node kinds, which lets
					// the user tell the two apart.
					if ((clusterInfo.isCupNodeInCluster()) && (clusterInfo.isCucmNodeInCluster())) {
						CucmCupExist = true;
					}
				
					//Restore node names into node drop down box
					Object servernames = null;
					for (int i = 0; i < nodes.size(); i++) {
						
						// For example, if roleOfHostName returns "CUP" for "node1", the entry
						// becomes "node1--CUP". getParameters and getServiceNames strip everything
						// from the last "--" onward.
						String s = "--" + clusterInfo.roleOfHostName(nodes
								.elementAt(i).toString());
						
						if ((clusterInfo.isFQDNCUPNode(nodes.elementAt(i)
								.toString()))
								&& (CucmCupExist == true)) {
							
							NodeCombo.addItem(nodes.elementAt(i).toString()
									.concat(s));
							
						} else if ((clusterInfo.isFQDNCUCMNode(nodes
								.elementAt(i).toString()))
								&& (CucmCupExist == true)) {							
							NodeCombo.addItem(nodes.elementAt(i).toString().concat(s));
						} else {						
							NodeCombo.addItem((String) nodes.elementAt(i));
						 }
						

					}//end for		
					
				} catch (Exception ex) {
					DisplayMessage.displayGeneral(ex);
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames",DebugPriority.DP_FATAL, ex.toString());
					Debug.trace("TraceObjectSelectionDialog:UserEventFirstPane:getNodeNames",DebugPriority.DP_FATAL, ex.getStackTrace());
				}//end of catch
			}
		}
        
    	public void getParameters() {
    		String nodeName = NodeCombo.getSelectedItem().toString();
            // Names that themselves contain "--" lose the text after their last "--" when no role
            // suffix was added.
            if (nodeName.lastIndexOf("--") !=-1){
            	nodeName = nodeName.substring(0, nodeName.lastIndexOf("--"));
            }
    		_traceObject.setNodeName(nodeName);
    	}
    	

    }    
       
}
