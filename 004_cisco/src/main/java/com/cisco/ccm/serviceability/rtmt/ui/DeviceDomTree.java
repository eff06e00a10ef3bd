/*
 * Loads the device info reply from UrlFactory.deviceInfoURL() into a tree and, as each element is
 * converted to a tree node, fills lookup tables of device classes, models and products. The inner
 * listener accepts the reply only when its ReturnCode is 0, returns the root's children from
 * getObjectNodeList, and turns DeviceClass and Cluster elements into tree nodes holding monitor
 * objects; DeviceModel and Product elements only fill tables and yield no node. getActions later
 * merges the actions of every monitor object recorded during that conversion.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.text.TextAction;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeviceDomTree extends DomTree {
    /**
     * Model Id to model Name, filled from DeviceModel elements; the reverse mapping is
     * _deviceModelIdTable.
     */
    public  Hashtable _deviceModelTable  = new Hashtable();
    /**
     * DeviceClass Id to the display name chosen in domNode2TreeNode, e.g. "3" to "H323 Devices".
     */
    public  Hashtable _deviceClassTable  = new Hashtable();
    /**
     * Product Id to product Name.
     */
    public  Hashtable _deviceProductTable  = new Hashtable();
    /**
     * Display name (or cluster Name) to its monitor object; getActions walks this table.
     */
    public  Hashtable _monitorObjectTable  = new Hashtable();
    /**
     * Model Name to model Id; a later model with the same Name overwrites the earlier Id.
     */
    public  Hashtable _deviceModelIdTable = new Hashtable();
    /**
     * RisClass to a Vector of model names; the "" entry gathers every model whatever its RisClass.
     */
    public  Hashtable _risDeviceModelTable = new Hashtable();

    /**
     * Set when a Cluster element is converted; stays null until then, and a later Cluster element
     * replaces it.
     */
    private ClusterDeviceObject _cdObject;

    public DeviceDomTree ()
      {
        _deviceModelTable.clear();
        _deviceClassTable.clear();
        _deviceProductTable.clear();
        _monitorObjectTable.clear();
        _deviceModelIdTable.clear();
        _risDeviceModelTable.clear();
        // Vectors exist only for these RisClass keys; a DeviceModel with any other RisClass is
        // recorded only under "".
        _risDeviceModelTable.put ("5", new Vector());
        _risDeviceModelTable.put ("", new Vector());  // collect all model
        _risDeviceModelTable.put ("1", new Vector());
        _risDeviceModelTable.put ("2", new Vector());
        _risDeviceModelTable.put ("6", new Vector());
        _risDeviceModelTable.put ("3", new Vector());
        _risDeviceModelTable.put ("4", new Vector());
        _risDeviceModelTable.put ("5", new Vector());
        _risDeviceModelTable.put ("7", new Vector());
        _risDeviceModelTable.put ("8", new Vector());

        // Registered before setDocument so that the document loaded next is validated and
        // converted by this listener, which fills the tables above.
        setDomNodeListener (new DeviceMonitorNodeListener());
        setDocument(UrlFactory.deviceInfoURL(), false);
      }

    public ClusterDeviceObject getClusterDeviceObject()
      {
        return _cdObject;
      }

    /**
     * Starts from an empty array and folds in each monitor object's actions; every value in
     * _monitorObjectTable is cast to DeviceMonitorObject.
     */
    public Action[] getActions()
      {
        Action[] retActions = new Action[0];
        String key;
        DeviceMonitorObject monitorObject;
        Object defaultAction = null;
        Object clusterDefaultAction = null;

        Enumeration keyEnum = _monitorObjectTable.keys();
        while (keyEnum.hasMoreElements()) {
            key = (String) keyEnum.nextElement();
            monitorObject = (DeviceMonitorObject) _monitorObjectTable.get(key);

            // augmentList gives the second list precedence, so when two objects offer an action
            // with the same name, the one already collected is kept; which one comes first depends
            // on the Hashtable's unspecified key order.
            retActions = TextAction.augmentList(monitorObject.getActions(),
                    retActions);
        }
        return retActions;
      }

    // listen for updates
    class DeviceMonitorNodeListener implements DomNodeListener {

        public boolean validateContent (Document dom)
          {
            // The document's first child is taken as the reply root.
            Node rootNode = dom.getChildNodes().item(0);

            // Returns true only for a ListDeviceInfoReply root with ReturnCode 0; a nonzero code
            // is shown in an error dialog, using the code as an index into AstError.AST_ERROR_STR,
            // and any other root name is rejected silently.
            if (rootNode.getNodeName().equals("ListDeviceInfoReply")) {
                NamedNodeMap  attributes = rootNode.getAttributes();
                int attr = Integer.parseInt(
                        attributes.getNamedItem("ReturnCode")
                            .getNodeValue());

                if (attr == 0) {
                    return true;
                } else {
                    JOptionPane.showMessageDialog (Env._parentFrame,
                            "Unable to retrieve device info. Error=" + AstError.AST_ERROR_STR[attr],
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
            return false;
          }

        /**
         * list of nodes containing object info
        */
        public NodeList getObjectNodeList (Document dom)
          {
            // Every child node of the reply root is returned, whatever its element name.
            Node rootNode = dom.getChildNodes().item(0);
            return rootNode.getChildNodes();
          }

        /**
         * this function will be called when the specified node (including all
         * of it children) will be converted to a UI Node, in other words, it
         * will be inserted to the DomTreeModel.
         */
        public MutableTreeNode domNode2TreeNode (Node node)
          {
            MonitorObject obj = null;
            NamedNodeMap  attributes = node.getAttributes();
            // Every converted element must carry a Name attribute, because its value is read here
            // before the element type is checked.
            Node attr = attributes.getNamedItem("Name");
            String tmp = node.getNodeName();
            String nodeValue = attr.getNodeValue();

            // Each known class Id creates its own monitor object and records its display name in
            // both tables; the Name attribute is not used for the label, and an unlisted Id leaves
            // obj null, so no tree node is made.
            if (tmp.equals ("DeviceClass")) {
                tmp = attributes.getNamedItem("Id").getNodeValue();
                if (tmp.equals ("1")) {
                    obj = new PhoneMonitorObject ("Phone");
                    _deviceClassTable.put ("1", "Phone");
                    _monitorObjectTable.put ("Phone", obj);
                }
                else if (tmp.equals ("2")) {
                    obj = new GatewayMonitorObject ("Gateway Devices");
                    _deviceClassTable.put ("2", "Gateway Devices");
                    _monitorObjectTable.put ("Gateway Devices", obj);
                }
                else if (tmp.equals ("6")) {
                    obj = new MediaResourceObject ("Media Resources");
                    _deviceClassTable.put ("6", "Media Resources");
                    _monitorObjectTable.put ("Media Resources", obj);
                }
                else if (tmp.equals ("3")) {
                    obj = new H323DeviceMonitorObject ("H323 Devices");
                    _deviceClassTable.put ("3", "H323 Devices");
                    _monitorObjectTable.put ("H323 Devices", obj);
                }
                else if (tmp.equals ("4")) {
                    obj = new CTIDeviceMonitorObject ("CTI Devices");
                    _deviceClassTable.put ("4", "CTI Devices");
                    _monitorObjectTable.put ("CTI Devices", obj);
                }
                else if (tmp.equals ("5")) {
                    obj = new VoiceMailMonitorObject ("Voice Mail Devices");
                    _deviceClassTable.put ("5", "Voice Mail Devices");
                    _monitorObjectTable.put ("Voice Mail Devices", obj);
                }
                else if (tmp.equals ("7")) {
                    obj = new HuntListObject ("Hunt List");
                    _deviceClassTable.put ("7", "Hunt List");
                    _monitorObjectTable.put ("Hunt List", obj);
                }
                else if (tmp.equals ("8")) {
                    obj = new SipTrunkMonitorObject ("SIP Trunk");
                    _deviceClassTable.put ("8", "SIP Trunk");
                    _monitorObjectTable.put ("SIP Trunk", obj);
                }
            }
            else if (tmp.equals ("DeviceModel")) {
                // A model with Id "7", Name "M" and RisClass "1" gives _deviceModelTable "7" to
                // "M", _deviceModelIdTable "M" to "7", and "M" appended to both the "1" and ""
                // vectors.
                String risClass = attributes.getNamedItem("RisClass").getNodeValue();
                _deviceModelTable.put (attributes.getNamedItem("Id").getNodeValue(), nodeValue);
                _deviceModelIdTable.put (nodeValue,
                                        attributes.getNamedItem("Id").getNodeValue());
                Vector v = (Vector)_risDeviceModelTable.get (risClass);
                if (v != null)
                    v.addElement(nodeValue);
                Vector vv = (Vector)_risDeviceModelTable.get ("");
                if (vv != null)
                    vv.addElement(nodeValue);
            }
            else if (tmp.equals ("Product"))
                _deviceProductTable.put (attributes.getNamedItem("Id").getNodeValue(), nodeValue);
            else if (tmp.equals ("Cluster")) {
                // The cluster object is keyed by its Name and also kept in _cdObject for
                // getClusterDeviceObject.
                obj = new ClusterDeviceObject (nodeValue);
                _cdObject = (ClusterDeviceObject)obj;
                _monitorObjectTable.put (nodeValue, obj);
            }

            // Only DeviceClass elements with a known Id and Cluster elements get a tree node;
            // every other element returns null.
            return (obj != null) ? new DefaultMutableTreeNode (obj) : null;
          }
    }

}
