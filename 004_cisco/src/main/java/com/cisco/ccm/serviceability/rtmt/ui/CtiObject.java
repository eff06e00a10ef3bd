/*
 * Base class for the CTI search tree entries. Each object owns a list of application search
 * patterns, built in a fixed order at construction, plus device-name and directory-number search
 * lists. Its action, its popup menu and defaultAction all open a selection dialog. ctiObjectQuery
 * turns the first selected entry of each list into a CtiObjectQuery, and validatePattern checks
 * the selected application pattern. The restore methods work the other way, clicking the matching
 * entries and refilling their input when a saved monitor is loaded. The entries are shared state,
 * so a restore changes what the next query builds.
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
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public abstract class CtiObject extends MonitorObject
{
    /**
     * Attribute keys: they name the columns a monitor can show and are the keys
     * CtiObjectAttribute.getAttrValue looks up, decoding the status, reason and timestamp keys and
     * special-casing CtiMgr.
     */
    public static String APP_ID   = "AppId";
    public static String APP_IP   = "AppIpAddr";
    public static String APP_STATUS = "AppStatus";
    public static String APP_STATUSREASON = "AppStatusReason";
    public static String APP_TIMESTAMP = "AppTimeStamp";
    public static String USER_ID    = "UserId";

    public static String CTI_MGR    = "CtiMgr";

    public static String PROVIDER_NAME    = "ProviderName";

    public static String DIR_NUMBER    = "DirNumber";

    public static String DEVICE_NAME      = "DeviceName";
    public static String DEVICE_STATUS    = "DeviceStatus";
    public static String DEVICE_STATUSREASON    = "DeviceStatusReason";
    public static String DEVICE_TIMESTAMP    = "DeviceTimeStamp";

    public static String LINE_STATUS    = "LineStatus";
    public static String LINE_STATUSREASON    = "LineStatusReason";
    public static String LINE_TIMESTAMP    = "LineTimeStamp";

    public static String APP_IPv6   = "AppIpv6Addr";
    public static String[] _STATUS = {"Any Status", "Opened", "Closed", "Open Failed"};

    /**
     * Supplies the query type string that both ctiObjectQuery overloads pass to CtiObjectQuery.
     */
    public abstract String ctiObjectQueryType();
    public Vector appSearchPatternList() { return _appSearchPatternList; }
    public Vector attributes() { return _attributeList; }
    Vector _attributeList = new Vector();
    /**
     * These two lists start empty and are only read in this class; restoreSearchName and
     * ctiObjectQuery walk them, so with nothing added both loops do nothing.
     */
    Vector _devSearchNameList = new Vector();
    Vector _dirSearchNameList = new Vector();
    /**
     * Order matters here: restoreAppSearchPattern clicks the first entry with a matching search
     * type, and ctiObjectQuery and validatePattern use the first selected entry.
     */
    Vector _appSearchPatternList = new Vector();
    static CtiObjectActionListener _actionListener = null;
    protected AbstractAction ctiSearchAction;
    protected String actionPrefix = "cti_";

    /**
     * Field initializers run after super(name) returns, so actionPrefix and the lists are ready by
     * the time the body uses them.
     */
    CtiObject(String name)
    {
        super(name);
        //add search patterns for Apps
        _appSearchPatternList.addElement(new SearchAnyName());
        _appSearchPatternList.addElement(new SearchByAppId());
        _appSearchPatternList.addElement(new SearchByAppIpAddress());
        _appSearchPatternList.addElement(new SearchByAppIpSubnet());
        _appSearchPatternList.addElement(new SearchByAppIpv6Address());
        _appSearchPatternList.addElement(new SearchByUserId());
        // The action name carries the prefix, so a name of "Provider" gives "cti_Provider".
        ctiSearchAction = new CtiSearchAction(actionPrefix + name);
    }

    /**
     * Shows the selection dialog for this object under a wait cursor that covers building the
     * dialog; the old cursor comes back once setVisible returns, which for a modal dialog is only
     * after it closes.
     */
    public void defaultAction()
    {
        Cursor old = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CtiObjectSelectionDialog dlg = new CtiObjectSelectionDialog(this);
        // Closing the window hides and disposes the dialog, so each call builds a fresh one rather
        // than reusing it.
        dlg.addWindowListener( new WindowAdapter() {
                               public void windowClosing(WindowEvent e) {
                                    JDialog dlg = (JDialog)(e.getSource());
                                    dlg.setVisible(false);
                                    dlg.dispose();
                               }
                               });

        // Open the dialog on center of the parent frame
        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible(true);
        Utils.setCursor(Env._frame, old);
    }

    /**
     * Swing action whose only effect is defaultAction.
     */
    protected class CtiSearchAction extends AbstractAction
    {
        String _name;
        CtiSearchAction(String name) {
            super (name);
            _name = name;
        }
        public void actionPerformed(ActionEvent e) {
            defaultAction();
        }
    }

    /**
     * Returns the one action built in the constructor, the same instance on every call.
     */
    public Action[] getActions() {
        return new Action[] { ctiSearchAction };
    }

    /**
     * Builds a new popup on each call: Monitor... opens the selection dialog and CCMAdmin opens
     * the /ccmadmin path on the host that UrlFactory.getHost returns. The setName values give the
     * items fixed component names.
     */
    public JPopupMenu popupMenu()
    {
        JMenuItem monitorItem = Utils.constructMenuItem("Monitor...", Env.FONT_PLAIN,
                                                        new ActionListener() {
                                                        public void actionPerformed(ActionEvent e) {
                                                            defaultAction();
                                                        }});
        monitorItem.setName("CTI Search.Tree.RightClick.Monitor...");
        JMenuItem browseItem = Utils.constructMenuItem("CCMAdmin", Env.FONT_PLAIN,
                                                       new ActionListener() {
                                                           public void actionPerformed(ActionEvent e) {
                                                               UrlFactory.openURL(UrlFactory.getHost(), "/ccmadmin");

                                                           }});


        browseItem.setName("CTI Search.Tree.RightClick.CCMAdmin");
        JPopupMenu popup = new JPopupMenu();
        popup.add(monitorItem);
        popup.addSeparator();
        popup.add(browseItem);
        return popup;
    }

    /**
     * Re-selects the device and line search entries for a saved query. An empty value picks the
     * entry whose searchType is "", while a non-empty one picks the "Name" device entry or the
     * "DirNumber" line entry. Only the first match in each list is clicked and given the value;
     * with no match that list is left as it is. Both arguments must be non-null, since equals is
     * called on them.
     */
    public void restoreSearchName(String deviceName, String dirNumber)
    {
        Enumeration e = _devSearchNameList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (deviceName.equals("")) {
                if (searchName.searchType().equals("")) {
                    // The click selects the entry the same way a user would, and only then is its
                    // text filled in.
                    searchName.button().doClick();
                    searchName.setUserInput(deviceName);
                    break;
                }
            } else {
                if (searchName.searchType().equals("Name")) {
                    searchName.button().doClick();
                    searchName.setUserInput(deviceName);
                    break;
                }
            }
        }

        e = _dirSearchNameList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (dirNumber.equals("")) {
                if (searchName.searchType().equals("")) {
                    searchName.button().doClick();
                    searchName.setUserInput(dirNumber);
                    break;
                }
            } else {
                if (searchName.searchType().equals("DirNumber")) {
                    searchName.button().doClick();
                    searchName.setUserInput(dirNumber);
                    break;
                }
            }
        }
    }

    /**
     * Selects the application search entry for a saved type and fills in its pattern. A saved type
     * of AppIpAddress whose pattern contains '(' is matched as IpSubnet instead; any other type is
     * matched as it stands. With no match nothing is clicked. searchType must be non-null.
     */
    public void restoreAppSearchPattern(String searchType, String searchPattern)
    {
        String type = searchType;
        if (searchType.equals("AppIpAddress") &&
            (searchPattern.indexOf('(') != -1)) {
            type = "IpSubnet";
        }

        Enumeration e = _appSearchPatternList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (searchName.searchType().equals(type)) {
                searchName.button().doClick();
                searchName.setUserInput(searchPattern);
                break;
            }
        }
    }

    /**
     * Query with only the type set and no search choices.
     */
    public CtiObjectQuery ctiObjectQuery()
    {
        return new CtiObjectQuery(ctiObjectQueryType());
    }

    /**
     * Builds a query from the current selections: the pattern of the first selected device entry,
     * the first selected line entry, and the type and pattern of the first selected application
     * entry. A list with nothing selected leaves its values null; with only an application entry
     * selected, dynamicName and dynamicNum are both null.
     */
    public CtiObjectQuery ctiObjectQuery(String userDefinedName,
                                         String polling)
    {
        String searchType = null;
        String searchPattern = null;
        String dynamicName = null;
        String dynamicNum = null;

        // Device
        Enumeration e = _devSearchNameList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (searchName.isSelected()) {
                dynamicName = searchName.searchPattern();
                break;
            }
        }

        // Line
        e = _dirSearchNameList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (searchName.isSelected()) {
                dynamicNum = searchName.searchPattern();
                break;
            }
        }

        // Provider
        e = _appSearchPatternList.elements();
        while( e.hasMoreElements()) {
            SearchByName searchPat = (SearchByName)e.nextElement();
            if (searchPat.isSelected()) {
                searchType = searchPat.searchType();
                searchPattern = searchPat.searchPattern();
                break;
            }
        }

        return new CtiObjectQuery(ctiObjectQueryType(),
                                  userDefinedName, polling,
                                  dynamicName, dynamicNum,
                                  searchType, searchPattern);
    }

    /**
     * Checks the first selected application entry. A null pattern shows that entry's usage text in
     * an error dialog and returns false, and any other pattern returns true. With no entry
     * selected it returns false without a message.
     */
    public boolean validatePattern()
    {
        Enumeration e = _appSearchPatternList.elements();

        while( e.hasMoreElements()) {
            SearchByName searchName = (SearchByName)e.nextElement();
            if (searchName.isSelected()) {
                if (searchName.searchPattern() == null) {
                    JOptionPane.showMessageDialog(Env._parentFrame,
                                                  searchName.usage(), "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                return true;
            }
        }

        return false;
    }
}
