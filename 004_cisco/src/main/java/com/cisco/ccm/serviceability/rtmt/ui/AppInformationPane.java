/*
 * Shows the CTI applications that hold one device open. A request naming the device is read by an
 * XML tag parser, and each reply element reaches AppQuerier.processTag, which collects entries in
 * _appList, the list behind the combo box. After the reply is read the list is sorted by device
 * timestamp and one entry is selected; that fires actionPerformed, which copies the entry's
 * decoded attributes into the labels. CTIDeviceAttribute keeps the raw attributes of one entry and
 * turns codes and epoch seconds into display text. The querier reads and writes this pane's combo
 * box, list and labels, so it runs only after they are built.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.xml.sax.Attributes;

public class AppInformationPane extends JPanel implements ActionListener
{
    /**
     * Lists entries by their display name; every selection change, whether by the user or by
     * update, refills the labels through actionPerformed.
     */
    JComboBox           _appComboBox;
    JLabel              _managerNameLabel;
    JLabel              _appIdLabel;
    JLabel              _userIDLabel;
    JLabel              _ipLabel;
    JLabel              _appStatusLabel;
    JLabel              _appTimestampLabel;
    JLabel				_deviceLabel;
    JLabel              _deviceStatusLabel;
    JLabel              _deviceTimestampLabel;
    JLabel              _mediaLabel;
    JLabel              _ipv6Label;
    /**
     * Sends the query and receives the parse callbacks; its first update runs as the constructor's
     * last step, after every label it writes exists.
     */
    AppQuerier          _querier;
    /**
     * Holds the entries from the latest reply, sorted newest device timestamp first; it is also
     * the item list of _appComboBox.
     */
    AppTable            _appList;
    /**
     * Cleared when a reply carries a nonzero ReturnCode.
     */
    boolean             _isQueryOK;
    /**
     * The device being inspected; it is sent, escaped, as DevName in each request and shown
     * unchanged in the device name label.
     */
    String              _deviceName;

    AppInformationPane(String deviceName)
    {
        _deviceName     = deviceName;
        _querier        = new AppQuerier();
        _appList        = new AppTable();

        JPanel  allAppPanel = Utils.createYPanel();

        // Built over _appList, so the entries the querier adds and sorts are the items the user
        // picks from.
        _appComboBox = new JComboBox(_appList);
        _appComboBox.setFont(Env.FONT_PLAIN);

        // Keeps the preferred height but caps the width at 220 pixels, so a long application ID
        // cannot widen the box beyond that.
        Dimension dim = _appComboBox.getPreferredSize();
        dim.width     = 220;
        _appComboBox.setMaximumSize(dim);
        // Registered after sizing; from here on any selection change calls actionPerformed.
        _appComboBox.addActionListener(this);
        _appComboBox.setAlignmentX(Component.CENTER_ALIGNMENT);

        /*********************************************
         *        Application Panel
         *********************************************/
        JPanel appPanel = Utils.createYPanel();
        JPanel managerPanel;
        JPanel appIdPanel;
        JPanel userIdPanel;
        JPanel ipPanel;
        JPanel appStatusPanel;
        JPanel appTimestampPanel;
        JPanel ipv6Panel;

        {
            JLabel   label;
            managerPanel = Utils.createXPanel();
            label = new JLabel("CTI manager node name:");
            label.setFont(Env.FONT_BOLD);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _managerNameLabel = new JLabel();
            _managerNameLabel.setFont(Env.FONT_PLAIN);
            _managerNameLabel.setForeground(Color.black);
            _managerNameLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            managerPanel.add(label);
            managerPanel.add(Utils.createXGap());
            managerPanel.add(_managerNameLabel);
            managerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            // all following labels share the width of the first one
            dim = label.getPreferredSize();

            appIdPanel = Utils.createXPanel();
            label = new JLabel("App ID:");
            label.setFont(Env.FONT_BOLD);
            // Fixing the preferred, minimum and maximum size to one value gives every caption the
            // same width, so the value labels line up in one column; a caption wider than that is
            // cut short.
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            _appIdLabel = new JLabel();
            _appIdLabel.setFont(Env.FONT_PLAIN);
            _appIdLabel.setForeground(Color.black);
            appIdPanel.add(label);
            appIdPanel.add(Utils.createXGap());
            appIdPanel.add(_appIdLabel);
            appIdPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            userIdPanel = Utils.createXPanel();
            label = new JLabel("User ID:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _userIDLabel = new JLabel();
            _userIDLabel.setFont(Env.FONT_PLAIN);
            _userIDLabel.setForeground(Color.black);
            _userIDLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            userIdPanel.add(label);
            userIdPanel.add(Utils.createXGap());
            userIdPanel.add(_userIDLabel);
            userIdPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            ipPanel = Utils.createXPanel();
            label = new JLabel("Application IP address:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _ipLabel = new JLabel();
            _ipLabel.setFont(Env.FONT_PLAIN);
            _ipLabel.setForeground(Color.black);
            _ipLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            ipPanel.add(label);
            ipPanel.add(Utils.createXGap());
            ipPanel.add(_ipLabel);
            ipPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            appStatusPanel = Utils.createXPanel();
            label = new JLabel("Application status:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _appStatusLabel = new JLabel();
            _appStatusLabel.setFont(Env.FONT_PLAIN);
            _appStatusLabel.setForeground(Color.black);
            _appStatusLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            appStatusPanel.add(label);
            appStatusPanel.add(Utils.createXGap());
            appStatusPanel.add(_appStatusLabel);
            appStatusPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            appTimestampPanel = Utils.createXPanel();
            label = new JLabel("Time stamp:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _appTimestampLabel = new JLabel();
            _appTimestampLabel.setFont(Env.FONT_PLAIN);
            _appTimestampLabel.setForeground(Color.black);
            _appTimestampLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            appTimestampPanel.add(label);
            appTimestampPanel.add(Utils.createXGap());
            appTimestampPanel.add(_appTimestampLabel);
            appTimestampPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            ipv6Panel = Utils.createXPanel();
            label = new JLabel("Application IPv6 address:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _ipv6Label = new JLabel();
            _ipv6Label.setFont(Env.FONT_PLAIN);
            _ipv6Label.setForeground(Color.black);
            _ipv6Label.setAlignmentY(Component.CENTER_ALIGNMENT);
            ipv6Panel.add(label);
            ipv6Panel.add(Utils.createXGap());
            ipv6Panel.add(_ipv6Label);
            ipv6Panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        }

        // Rows are stacked with the IPv6 row after the IPv4 row and ahead of status, which is not
        // the order they were built in.
        appPanel.add(managerPanel);
        appPanel.add(Utils.createYGap());
        appPanel.add(appIdPanel);
        appPanel.add(Utils.createYGap());
        appPanel.add(userIdPanel);
        appPanel.add(Utils.createYGap());
        appPanel.add(ipPanel);
        appPanel.add(Utils.createYGap());
        appPanel.add(ipv6Panel);
        appPanel.add(Utils.createYGap());
        appPanel.add(appStatusPanel);
        appPanel.add(Utils.createYGap());
        appPanel.add(appTimestampPanel);
        appPanel.add(Utils.createYGap());

        appPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        // Etched outline with a 2-pixel inner margin; the device group and the outer group use the
        // same border.
        appPanel.setBorder(new CompoundBorder(new EtchedBorder(),new EmptyBorder(2, 2, 2, 2)));

        /*********************************************
         *        Device Panel
         *********************************************/
        JPanel devicePanel  = Utils.createYPanel();
        JPanel deviceNamePanel;
        JPanel deviceStatusPanel;
        JPanel deviceTimestampPanel;
        {
            JLabel   label;
            deviceNamePanel = Utils.createXPanel();
            label = new JLabel("Device Name:");
            label.setFont(Env.FONT_BOLD);
            // Device captions reuse the width measured from the manager caption, so both groups
            // align.
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _deviceLabel = new JLabel();
            _deviceLabel.setFont(Env.FONT_PLAIN);
            _deviceLabel.setForeground(Color.black);
            _deviceLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            deviceNamePanel.add(label);
            deviceNamePanel.add(Utils.createXGap());
            deviceNamePanel.add(_deviceLabel);
            deviceNamePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            deviceStatusPanel = Utils.createXPanel();
            label = new JLabel("CTI device open status:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _deviceStatusLabel = new JLabel();
            _deviceStatusLabel.setFont(Env.FONT_PLAIN);
            _deviceStatusLabel.setForeground(Color.black);
            _deviceStatusLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            deviceStatusPanel.add(label);
            deviceStatusPanel.add(Utils.createXGap());
            deviceStatusPanel.add(_deviceStatusLabel);
            deviceStatusPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            deviceTimestampPanel = Utils.createXPanel();
            label = new JLabel("Time stamp:");
            label.setFont(Env.FONT_BOLD);
            label.setPreferredSize(dim);
            label.setMinimumSize(dim);
            label.setMaximumSize(dim);
            label.setAlignmentY(Component.CENTER_ALIGNMENT);
            _deviceTimestampLabel = new JLabel();
            _deviceTimestampLabel.setFont(Env.FONT_PLAIN);
            _deviceTimestampLabel.setForeground(Color.black);
            _deviceTimestampLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
            deviceTimestampPanel.add(label);
            deviceTimestampPanel.add(Utils.createXGap());
            deviceTimestampPanel.add(_deviceTimestampLabel);
            deviceTimestampPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        }

        devicePanel.add(deviceNamePanel);
        devicePanel.add(Utils.createYGap());
        devicePanel.add(deviceStatusPanel);
        devicePanel.add(Utils.createYGap());
        devicePanel.add(deviceTimestampPanel);
        devicePanel.add(Utils.createYGap());

        devicePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        devicePanel.setBorder(new CompoundBorder(new EtchedBorder(),new EmptyBorder(2, 2, 2, 2)));

        // Legend for the '*' that CTIDeviceAttribute puts before an application ID; populate hides
        // it unless the selected entry controls media.
        _mediaLabel = new JLabel("* : App currently control media stream");
        _mediaLabel.setFont(Env.FONT_PLAIN);
        _mediaLabel.setForeground(Color.black);
        _mediaLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        allAppPanel.add(appPanel);
        allAppPanel.add(devicePanel);
        allAppPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        allAppPanel.setBorder(new CompoundBorder(new EtchedBorder(),new EmptyBorder(2, 2, 2, 2)));

        // Top to bottom: picker, legend, then the application and device groups.
        JPanel contentPanel = Utils.createYPanel();
        contentPanel.add(_appComboBox);
        contentPanel.add(Utils.createYGap());
        contentPanel.add(_mediaLabel);
        contentPanel.add(Utils.createYGap());
        contentPanel.add(allAppPanel);
        add(contentPanel);

        // Runs the first query during construction, so the pane opens already filled; the
        // selection update makes fires actionPerformed and fills the labels.
        _querier.update();
    }

    public void actionPerformed(ActionEvent event)
    {
        // The selection is null when the list is empty; populate then leaves the labels unchanged.
        CTIDeviceAttribute  selectedApp = (CTIDeviceAttribute)_appComboBox.getSelectedItem();

        _querier.populate(selectedApp);
    }

    public void update()
    {
        // Re-queries and keeps the current choice if an entry with the same device timestamp comes
        // back; otherwise the newest entry is selected.
        _querier.update();
    }

    // escapes characters that would otherwise break the request document
    static String escapeXml(String text)
    {
        // String.valueOf turns a null name into the text "null". Ampersands are replaced first so
        // the '&' of the entities added for '<', '>' and '"' is not escaped again, e.g. a<b&c
        // becomes a&lt;b&amp;c.
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    class AppTable extends SortableVector
    {
        /**
         * Ranks an entry as less when its DeviceTimeStamp is larger, so newer device timestamps
         * rank first, e.g. 200 before 100. Both entries need a numeric raw DeviceTimeStamp, or
         * Long.valueOf throws NumberFormatException.
         */
        protected boolean isLess(Object first, Object second)
        {
            long time1 = Long.valueOf(((CTIDeviceAttribute)first).getAttrRawValue("DeviceTimeStamp")).longValue();
            long time2 = Long.valueOf(((CTIDeviceAttribute)second).getAttrRawValue("DeviceTimeStamp")).longValue();

            return (time1 > time2);
        }
    }

    /**
     * One application entry from the reply: the raw attributes keyed by qualified name, the node
     * it was reported under, and the display name shown in the combo box.
     */
    class CTIDeviceAttribute
    {
        String    _appName;
        String    _node;
        Hashtable _attrTable;

        CTIDeviceAttribute(String nodeName, Attributes attrs)
        {
            // The node name is kept apart from the attribute table because it comes from the
            // enclosing reply node, not from this element.
            _node = nodeName;
            _attrTable = new Hashtable();

            // Copies every attribute of the element as raw text; conversions happen later, in
            // getAttrValue.
            for ( int i = 0; i < attrs.getLength(); i++ )
            {
                _attrTable.put(attrs.getQName(i),attrs.getValue(i));
            }

            // Uses decoded values, so a missing AppControlsMedia or AppStatus counts as true and
            // Open. For example, AppControlsMedia=1, AppStatus=1 and AppId=App1 give the name
            // *App1, while AppStatus=2 gives App1.
            boolean appControlsMedia = ((new Boolean(getAttrValue("AppControlsMedia"))).booleanValue());
            boolean appIsOpen = getAttrValue("AppStatus").equals("Open");
            String  appId     = getAttrValue("AppId");

            if ( appControlsMedia && appIsOpen )
            {
                _appName = "*" + appId;
            }
            else
            {
                _appName = appId;
            }
        }

        public String toString()
        {
            return _appName;
        }

        /**
         * Returns the attribute exactly as received, or null when it is absent; the sort and the
         * reselection in update compare these raw DeviceTimeStamp strings as numbers.
         */
        public String getAttrRawValue(String key)
        {
            return (String)_attrTable.get(key);
        }

        /**
         * Node comes from the constructor rather than the attribute table, falling back to N/A
         * when it is null.
         */
        public String getAttrValue(String key)
        {
            String value;

            if ( key.equals("Node") )
            {
                value = _node != null ? _node : "N/A";
                return value;
            }

            value = (String)_attrTable.get(key);

            if ( value != null )
            {
                // Any value other than "0" counts as media control, so "1" and "2" both give
                // "true".
                if ( key.equals("AppControlsMedia") )
                {
                    value = value.equals("0") ? "false" : "true";
                }
                else if ( key.equals("AppTimeStamp") )
                {
                    // Timestamps arrive as seconds since the epoch and Date needs milliseconds, so
                    // 60 becomes 60000 ms. The text is Date.toString in the local time zone, and a
                    // non-numeric value throws NumberFormatException.
                    long msTime = Long.valueOf(value).longValue() * 1000;

                    value = (new Date(msTime)).toString();
                }
                else if ( key.equals("DeviceTimeStamp") )
                {
                    long msTime = Long.valueOf(value).longValue() * 1000;

                    value = (new Date(msTime)).toString();
                }
                else if ( key.equals("AppStatus") || key.equals("DeviceStatus") )
                {
                    // Both status attributes share one code table: 1 is Open, 2 Closed, 3 Open
                    // Failed, 4 N/A, and any other code Unknown.
                    if ( value.equals("1") )
                        value = "Open";
                    else if ( value.equals("2") )
                        value = "Closed";
                    else if ( value.equals("3") )
                        value = "Open Failed";
                    else if ( value.equals("4") )
                        value = "N/A";
                    else
                        value = "Unknown";
                }
            }
            else
            {
                // Missing media or status attributes default to true and Open; any other missing
                // key shows N/A.
                if ( key.equals("AppControlsMedia") )
                    value = "true";
                else if ( key.equals("AppStatus") )
                    value = "Open";
                else if ( key.equals("DeviceStatus") )
                    value = "Open";
                else
                    value = "N/A";
            }

            return value;
        }
    }

    /**
     * Builds and sends the device query and turns the parser's tag callbacks into entries of
     * _appList. _node carries the current reply node from its CtiReplyNode tag to the CtiDevice
     * tags that follow it.
     */
    class AppQuerier implements XMLTagListener
    {
        XMLTagParser _parser;
        String       _queryHandle;
        String       _node;

        AppQuerier()
        {
            _parser = new XMLTagParser();
            // Registers this object as the listener, so readDocument reports each element to
            // processTag.
            _parser.setTagListener(this);
        }

        public void update()
        {
            Long timeStamp = null;

            // Remembers the raw DeviceTimeStamp of the current choice before the parse replaces
            // the list, so the same entry can be found again afterwards.
            CTIDeviceAttribute  selectedApp = (CTIDeviceAttribute)_appComboBox.getSelectedItem();

            if ( selectedApp != null )
            {
                timeStamp = Long.valueOf(selectedApp.getAttrRawValue("DeviceTimeStamp"));
            }

            // Only the device name varies in the request; it is escaped because it sits inside the
            // DevName element text.
            String xml = "<?xml version=\"1.0\"?><CtiRequest Type=\"2\"><CtiRequestNode><DevName>" +
                         escapeXml(_deviceName) + "</DevName>" +
                         "</CtiRequestNode>" +
                         "</CtiRequest>";

            // The parse drives processTag, which clears and refills _appList; the list is read
            // only after this call returns.
            _parser.readDocument(UrlFactory.QueryRisInputStream(xml));

            if ( !_appList.isEmpty() )
            {
                // Sorting first makes index 0 the newest entry for the fallback below.
                _appList.sort();

                if ( timeStamp != null )
                {
                    Enumeration appEnum = _appList.elements();

                    while ( appEnum.hasMoreElements() )
                    {
                        CTIDeviceAttribute    element = (CTIDeviceAttribute)appEnum.nextElement();

                        // Entries are matched by device timestamp rather than by object, because
                        // the parse builds new objects. The first match in sorted order wins and
                        // returns early, so index 0 is not forced.
                        if ( timeStamp.equals(Long.valueOf(element.getAttrRawValue("DeviceTimeStamp"))) )
                        {
                            _appComboBox.setSelectedItem(element);
                            return;
                        }
                    }
                }
            }

            // Falls back to the newest entry when there was no earlier choice or it did not come
            // back. With an empty list nothing is selected and the labels keep their old text.
            if ( !_appList.isEmpty() )
                _appComboBox.setSelectedIndex(0);
        }

        public void terminate()
        {
        }

        public void populate(CTIDeviceAttribute deviceApp)
        {
            // A null entry, as from an empty combo box, leaves every label as it was.
            if ( deviceApp != null )
            {
                String value;

                value = deviceApp.getAttrValue("AppControlsMedia");
                // getAttrValue yields "true" or "false" here, so the media legend shows only for
                // entries that control media.
                boolean appControlsMedia = (new Boolean(value)).booleanValue();
                _mediaLabel.setVisible(appControlsMedia);

                value = deviceApp.getAttrValue("Node");
                _managerNameLabel.setText(value);

                value = deviceApp.getAttrValue("AppId");
                _appIdLabel.setText(value);

                value = deviceApp.getAttrValue("UserId");
                _userIDLabel.setText(value);

                value = deviceApp.getAttrValue("AppIpAddr");
                _ipLabel.setText(value);

                value = deviceApp.getAttrValue("AppStatus");
                _appStatusLabel.setText(value);

                value = deviceApp.getAttrValue("AppIpv6Addr");
                _ipv6Label.setText(value);

                value = deviceApp.getAttrValue("AppTimeStamp");
                _appTimestampLabel.setText(value);

                // The device label shows the name this pane was opened for, not a reply attribute.
                _deviceLabel.setText(_deviceName);

                value = deviceApp.getAttrValue("DeviceStatus");
                _deviceStatusLabel.setText(value);

                value = deviceApp.getAttrValue("DeviceTimeStamp");
                _deviceTimestampLabel.setText(value);
            }
        }

        public void processTag(String tag, org.xml.sax.Attributes attributes)
        {
            if ( tag.equals("CtiDevice") )
            {

                // Devices are dropped while _node is null, which happens before any node is named
                // or under a node whose ActiveServices is 0.
                if ( _node == null )
                    return;

                // Each kept device becomes an entry tagged with the current node and is appended
                // in reply order until update sorts the list.
                CTIDeviceAttribute ctiDeviceAttr = new CTIDeviceAttribute(_node, attributes);

                _appList.addElement(ctiDeviceAttr);
            }
            else if ( tag.equals("CtiReply") )
            {
                // Each reply starts by clearing the previous entries. ReturnCode must be present
                // and numeric, or parseInt throws NumberFormatException.
                _appList.removeAllElements();

                String  value = attributes.getValue("ReturnCode");
                int  ret   = Integer.parseInt(value);

                if ( ret != 0 )
                {
                    _isQueryOK = false;
                }
            }
            else if ( tag.equals("CtiReplyNode") )
            {
                // Sets the node for later CtiDevice tags; an ActiveServices of 0 clears it, while
                // a missing ActiveServices keeps it.
                _node = attributes.getValue("Name");

                String str = attributes.getValue("ActiveServices");
                if ((str != null) && (Integer.parseInt(str) == 0))
                {
                    _node = null;
                }
            }
        }
    }
}
