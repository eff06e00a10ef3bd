/*
 * Base for the per-class device monitor objects: it holds the search options offered for a device
 * class and turns the selected ones into a DeviceQuery. The constructor builds fixed
 * download-status and registration-status options, while name, model and protocol criteria are
 * added from outside through the add methods. defaultAction, reached through the search action or
 * the popup's Monitor item, opens a DeviceSelectionDialog on this object; the query methods then
 * read whichever entries are selected, and the restore methods reselect options from an earlier
 * search. Subclasses supply the query type and the admin page path.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public abstract class DeviceMonitorObject extends MonitorObject {
    /**
     * Attribute names; DEV_IP and DEV_MODEL are matched against criteria search types in the
     * restore methods, and TIME_STAMP and USER_ID are checked in isDefaultAttribute.
     */
    public static String DEV_NAME = "Name";
    public static String DEV_IP = "IpAddress";
    public static String DEV_IPV6 = "Ipv6Address";
    public static String DEV_TYPE = "Type";
    public static String DEV_MODEL = "Model";
    public static String DEV_STATUS = "Status";
    public static String DEV_NODE = "Node";
    public static String STATUS_CAUSE = "StatusReason";
    public static String PER_SERVICE = "% Of Service";
    public static String TIME_STAMP = "TimeStamp";
    public static String DURATION = "Duration";
    public static String DEV_DN = "DirNumber";
    public static String USER_ID = "LoginUserId";
    public static String DEV_POOL = "DevicePool";
    public static String DEV_DESC = "Description";
    public static String DEV_PROTOCOL = "Protocol";
    public static String DEV_ACTIVELOADID = "ActiveLoadId";
    public static String DEV_INACTIVELOADID = "InactiveLoadId";
    public static String DEV_DOWNLOADSTATUS = "DownloadStatus";
    public static String DEV_DOWNLOADFAILUREREASON = "DownloadFailureReason";
    public static String DEV_REQUESTEDLOADID = "RequestedLoadId";
    public static String DEV_DOWNLOADSERVER = "DownloadServer";

    /**
     * Fixed download-status options built in the constructor; deviceQuery takes the last selected
     * one.
     */
    Vector _searchByDownloadStatusList;
    /**
     * Fixed registration-status options; the first selected one decides deviceQuery, isDbOnly and
     * isRegisterStatus.
     */
    Vector _searchByStatusList;
    /**
     * Name criteria added through addSearchByNameCriteria, in that order; the first selected one
     * is used.
     */
    Vector _searchByNameList;
    Vector  _deviceAttributes;    // a list of device attributes.  Default attributes
      // are not in the list
    Vector _deviceModelList;
    Vector _deviceProtocolList;

    /**
     * Passed as the first argument of every DeviceQuery this object builds.
     */
    public abstract String devQueryType();

    /**
     * Path opened on UrlFactory.getHost() by the popup's CCMAdmin item.
     */
    public abstract String ccmadminURL();

    DeviceMonitorObject (String name)
      {
        super(name);

        _searchByDownloadStatusList = new Vector();
        _searchByStatusList = new Vector();
        _deviceModelList = new Vector();
        _deviceProtocolList = new Vector();

        _searchByDownloadStatusList.addElement( new SearchAllDownloadStatus());
        _searchByDownloadStatusList.addElement( new SearchBySuccessfulStatus());
        _searchByDownloadStatusList.addElement( new SearchByUpgradingStatus());
        _searchByDownloadStatusList.addElement( new SearchByFailedStatus());

       _searchByStatusList.addElement(new SearchByRegisteredStatus());
        _searchByStatusList.addElement(new SearchByUnRegisteredStatus());
        // The partial-registration option is offered only for an object named "Phone", ignoring
        // case, which DeviceDomTree creates for class Id "1".
        if (name.equalsIgnoreCase("Phone")) {
         _searchByStatusList.addElement(new SearchByPartialRegStatus());
        }
        _searchByStatusList.addElement(new SearchByRejectedStatus());
        _searchByStatusList.addElement(new SearchAllStatus());
        // SearchDbOnly is appended last; when it is selected, deviceQuery sends only the query
        // type and status.
        _searchByStatusList.addElement(new SearchDbOnly());

        _searchByNameList = new Vector();
        _deviceAttributes = new Vector();
        // actionPrefix is initialised before this body runs, so an object named "Phone" gets an
        // action named "device_Phone".
        deviceSearchAction = new DeviceSearchAction (actionPrefix+name);
      }

    public Vector searchByStatusList()
      {
        return _searchByStatusList;
      }

    public Vector searchByNameList()
      {
        return _searchByNameList;
      }

    public Vector attributes()
      {
        return _deviceAttributes;
      }

    public void addSearchByNameCriteria (SearchCriteria criteria)
      {
        _searchByNameList.addElement (criteria);
      }

    public void addModelCriteria(SearchCriteria criteria)
      {
        _deviceModelList.addElement (criteria);
      }

    public void addProtocolCriteria(SearchCriteria criteria)
      {
        _deviceProtocolList.addElement (criteria);
      }

    /**
     * True once at least one model criterion has been added.
     */
    public boolean isDeviceModelAdded()
      {
        return !_deviceModelList.isEmpty();
      }

    /**
     * Appends to the existing list, so calling it twice duplicates the attributes.
     */
    public void setSearchAttribute (String[] allListAttribute)
      {
        for (int i=0; i < allListAttribute.length; i++)
            _deviceAttributes.addElement(allListAttribute[i]);
      }

    /**
     * The wait cursor covers building the dialog, and the saved cursor is restored once setVisible
     * returns.
     */
    public void defaultAction()
      {
        Cursor temp = Env._frame.getCursor();
        Utils.setCursor (Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DeviceSelectionDialog deviceDialog = new DeviceSelectionDialog(this);

        // the cluster-wide search names the cluster in the title
        if (this instanceof ClusterDeviceObject) {
            deviceDialog.setTitle("Find devices in " + _name);
        }

        // clean up
        deviceDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                JDialog d = (JDialog) e.getSource();
                d.setVisible(false);
                d.dispose();
            }
        });

        deviceDialog.setLocationRelativeTo(Env._parentFrame);
        deviceDialog.setVisible(true);
        Utils.setCursor (Env._frame, temp);
      }

    /**
     * Exactly one action, the search action built in the constructor; DeviceDomTree merges these
     * arrays across all device classes.
     */
    public Action[] getActions()
      {
        Action[] actions = new Action[1];
        actions[0] = deviceSearchAction;
        return actions;
      }

    public JPopupMenu popupMenu()
      {
        JPopupMenu menu = new JPopupMenu();
        // menu items
        JMenuItem itemMonitor = Utils.constructMenuItem("Monitor...", Env.FONT_PLAIN, new  ActionListener() {
            public void actionPerformed (ActionEvent e) {

              	// Routes the Monitor item through the same action as getActions, which ends in
              	// defaultAction.
              	if (deviceSearchAction!=null)
                	deviceSearchAction.actionPerformed(e);

            }
        });
        itemMonitor.setName("Device Search.Tree.RightClick.Monitor...");

        JMenuItem itemCCMAdmin = Utils.constructMenuItem("CCMAdmin",Env.FONT_PLAIN,  new ActionListener() {
           public void actionPerformed (ActionEvent e) {
               UrlFactory.openURL (UrlFactory.getHost(), ccmadminURL());
           }
        });
        itemCCMAdmin.setName("Device Search.Tree.RightClick.CCMAdmin");


        // add menu items
        menu.add(itemMonitor);
        menu.addSeparator();
        menu.add(itemCCMAdmin);

        return menu;

      }

    /**
        restoreSearchByNameCriteria(): To restore the list used in previous search
    */

    public void restoreSearchByNameCriteria(String type, String  searchPattern )
        {
            Enumeration e = _searchByNameList.elements();
            // An IP pattern containing '(' is treated as a subnet, so it is matched to the
            // criterion whose search type is IpSubnet rather than IpAddress.
            type = type.equals(  DEV_IP  ) && ( searchPattern.indexOf('(')!= -1 )
                            ? "IpSubnet" : type ;

            while (e.hasMoreElements())
                {
                    // Only the first criterion with a matching type is restored: its button is
                    // clicked to select it before the pattern is written.
                    SearchByName temp = (SearchByName)e.nextElement();
                    if (temp.searchType().equals( type ))
                        {
                            temp.button().doClick();
                            temp.setUserInput( searchPattern );
                            break;
                        }
                }
       }

        /**
        restoreSearchByModel: To restore the selected model in the combobox
    */
        public void restoreSearchByModel(String   searchPattern )
        {
            // An empty pattern selects the criterion whose search type is also empty; any other
            // pattern is taken as a model Id and selects the DEV_MODEL criterion.
            Enumeration e = _deviceModelList.elements();
            while (e.hasMoreElements())
                {
                    SearchByName temp = (SearchByName)e.nextElement();
                    if (searchPattern.equals("") && temp.searchType().equals(""))
                        {
                            temp.button().doClick();
                            temp.setUserInput( searchPattern );
                            break;
                        }
                    else if(!searchPattern.equals("") &&
                            temp.searchType().equals( DEV_MODEL ))
                        {
                            temp.button().doClick();
                            // The Id is turned into a model name through the application's device
                            // tree; an Id it does not know leaves the input empty.
                            String modelName=(String)AstApplet._gDeviceDomTree._deviceModelTable.get(searchPattern);
                            if(modelName!=null)
                                 temp.setUserInput( modelName );
                            else
                                 temp.setUserInput("");
                            break;
                        }
                 }
        }

     /**
        restoreSearchByProtocol: To restore the selected protocol in the combobox
    */
        public void restoreSearchByProtocol(String   searchPattern )
        {
            // Every protocol criterion receives the pattern, and no button is clicked, so the
            // current selection is left unchanged.
            Enumeration e = _deviceProtocolList.elements();
            while (e.hasMoreElements())
                {
                    SearchByName temp = (SearchByName)e.nextElement();
                    temp.setUserInput( searchPattern );
                 }
        }

    public void resetComboBox (JComboBox combo)
      {
        // An empty combo box is left untouched; otherwise the first item is selected.
        if (combo.getItemCount() > 0)
            combo.setSelectedIndex(0);
      }



    /**
     * Each list is scanned for its selected entry, and any field whose list has no selection stays
     * null.
     */
    public DeviceQuery deviceQuery()
      {
        Enumeration e;
        String regStatus = null;
        String status = null;
        String downloadStatus = null;
        String node = null;
        String searchField = null;
        String searchCriteria = null;
        String model = null;
        String protocol = null;

        e = _searchByNameList.elements();
        while (e.hasMoreElements()) {
            SearchByName temp = (SearchByName)e.nextElement();
            if (temp.isSelected()) {
                searchField = temp.searchType();
                searchCriteria = temp.searchPattern();
                // The first selected entry wins here and in the status, protocol and model scans
                // below.
                break;
            }
        }

        e = _searchByStatusList.elements();
        while (e.hasMoreElements()) {
            SearchByStatus temp = (SearchByStatus)e.nextElement();
            if (temp.isSelected()) {
                status = temp.searchSubSystem();
                regStatus = temp.registrationStatus();
                node = temp.searchCmNode();
                break;
                }
           }

         e = _deviceProtocolList.elements();
        while (e.hasMoreElements()) {
            SearchByName temp = (SearchByName)e.nextElement();
            if (temp.isSelected()) {
                protocol = temp.searchPattern();
                break;
                }
           }

        e = _deviceModelList.elements();
        while (e.hasMoreElements()) {
            SearchByName temp = (SearchByName)e.nextElement();
            if (temp.isSelected()) {
                model = temp.searchPattern();
                break;
                }
           }

        e = _searchByDownloadStatusList.elements();
        while (e.hasMoreElements()) {
           // This loop has no break, so if several download-status entries are selected, the last
           // one wins.
           SearchByDownloadStatus temp = (SearchByDownloadStatus)e.nextElement();
           if (temp.isSelected()) {
                downloadStatus = temp.registrationStatus();
            }

        }


        // status is dereferenced here, so a registration-status option must be selected; for
        // db-only, node, search and model fields are empty strings and the protocol is "Any".
        if (status.equalsIgnoreCase("dbonly"))
            return new DeviceQuery (devQueryType(), "", status, "", "", "", "", "", "Any");
        else
            return new DeviceQuery (devQueryType(), node, status, downloadStatus, regStatus, searchField, searchCriteria, model, protocol);
      }

    /**
     * Only the first selected name criterion is checked; a null pattern shows that criterion's
     * usage text and fails, and having no selected criterion also returns false.
     */
    public boolean validatePattern()
      {
        String searhCriteria ;
        Enumeration e = _searchByNameList.elements();
        while (e.hasMoreElements()) {
            SearchByName temp = (SearchByName)e.nextElement();
            if (temp.isSelected()) {
                searhCriteria = temp.searchPattern();
               if (searhCriteria == null) {
                    JOptionPane.showMessageDialog (Env._parentFrame, temp.usage(), "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
               } else
                    return true;
             } // if

           }  //while
          return false;

      }

    /**
     * The first selected status option decides; with nothing selected the answer is false.
     */
    public boolean isDbOnly()
      {
        Enumeration e = _searchByStatusList.elements();
        while (e.hasMoreElements()) {
            SearchByStatus temp = (SearchByStatus)e.nextElement();
            if (temp.isSelected()) {
                 return (temp instanceof SearchDbOnly);
            }
        }

        return false;
     }

    /**
     * True only when the first selected status option is SearchByRegisteredStatus.
     */
    public boolean isRegisterStatus()
    {
        Enumeration e = _searchByStatusList.elements();
        while (e.hasMoreElements()) {
            SearchByStatus temp = (SearchByStatus)e.nextElement();
            if (temp.isSelected()) {
                 return (temp instanceof SearchByRegisteredStatus) ;
            }
        }
        return false;
     }


    /**
     * Every attribute except TIME_STAMP and USER_ID counts as default.
     */
    public boolean isDefaultAttribute( String attribute )
      {
        if( attribute.equals( TIME_STAMP ))
            return false;

        if( attribute.equals( USER_ID ))
            return false;

        return true;
      }


  // -- action

    protected class DeviceSearchAction  extends AbstractAction {
        String _name;

        DeviceSearchAction (String name)
          {
            super (name);
            _name = name;

          }
        public void actionPerformed (ActionEvent e)
          {
            defaultAction();
          }
    }

    static DeviceActionListener _actionListener;

    /**
     * Created in the constructor and shared by getActions and the popup's Monitor item.
     */
    protected AbstractAction deviceSearchAction;
    protected String actionPrefix = "device_";

}
