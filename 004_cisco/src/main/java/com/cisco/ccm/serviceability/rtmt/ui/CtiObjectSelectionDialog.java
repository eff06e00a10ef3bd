/*
 * A modal three-step wizard for choosing which CTI objects to monitor, built from one CtiObject's
 * search options and attribute list. The steps are cards in a CardLayout: CTI Manager and status
 * filters with device and line search choices, then the application search pattern, then the
 * attribute checkboxes. Back and Next move _index between the cards, and the inner panes read the
 * outer _ctiObject and _ctiObjectMonitorPanel, so both must be set before init() runs. Finish
 * checks the attribute and pattern choices, asks CtiObject._actionListener for a new monitor
 * panel, runs a query built from the chosen node and status, and closes the dialog. When an
 * existing monitor panel is passed in, each pane restores that panel's earlier query values, and
 * the dialog opens on the last card.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class CtiObjectSelectionDialog extends JDialog implements ActionListener {
    /**
     * Shared with every inner pane; its lists and name drive the labels, options and attributes
     * each pane builds.
     */
    CtiObject _ctiObject;
    /**
     * Null for a new selection; otherwise the panel whose saved query and attributes the panes
     * restore.
     */
    CtiObjectMonitorPanel _ctiObjectMonitorPanel;

    JPanel _contentPane;
    ButtonPane _buttonPane;
    StatusPane _statusPane;
    AppSearchPatternPane _appSearchPatternPane;
    AttributePane _attributePane;
    JButton _backButton;
    JButton _nextButton;
    JButton _finishButton;
    JButton _cancelButton;
    /**
     * Index of the card on show, used as the card key and kept between 0 and the card count minus
     * one.
     */
    int _index = 0;

    /**
     * Starts a new selection. The null monitor panel must be set before init() so each pane picks
     * its default choices instead of restoring old ones.
     */
    CtiObjectSelectionDialog(CtiObject ctiObject) {
        super(Env._frame);
        setResizable(true);
        _ctiObjectMonitorPanel = null;
        _ctiObject = ctiObject;
        init();
    }

    /**
     * Reopens the wizard for an existing monitor panel, taking its CtiObject so the panes can
     * restore the saved query.
     */
    CtiObjectSelectionDialog(CtiObjectMonitorPanel ctiObjectMonitorPanel) {
        super(Env._frame);
        _ctiObjectMonitorPanel = ctiObjectMonitorPanel;
        _ctiObject = ctiObjectMonitorPanel._ctiObject;

        init();
        // Jumps to the last card (index 2 with three cards). Back is enabled and Next disabled
        // there, as actionPerformed would set them.
        _index = _contentPane.getComponentCount() - 1;
        ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
        _backButton.setEnabled(true);
        _nextButton.setEnabled(false);
    }

    /**
     * Builds the cards and buttons and sizes the window. The card keys "0" to "2" equal the values
     * _index takes, so card order is the wizard order.
     */
    private void init() {
        setModal(true);
        setResizable(false);
        setTitle("Select " + _ctiObject._name + " to monitor");
        setName("Select " + _ctiObject._name + " to monitor");
        _contentPane = new JPanel();
        _contentPane.setLayout(new CardLayout());
        _statusPane = new StatusPane();
        _appSearchPatternPane = new AppSearchPatternPane();
        _attributePane = new AttributePane();
        // Keys are String.valueOf of the index so show(..., String.valueOf(_index)) finds the
        // card.
        _contentPane.add(String.valueOf(0), _statusPane);
        _contentPane.add(String.valueOf(1), _appSearchPatternPane);
        _contentPane.add(String.valueOf(2), _attributePane);
        _contentPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Constructing ButtonPane assigns the four outer button fields that actionPerformed and
        // the second constructor use.
        _buttonPane = new ButtonPane();
        _buttonPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel body = Utils.createYPanel();
        body.add(_contentPane);
        body.add(Utils.createYGap());
        body.add(_buttonPane);
        body.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(2, 2, 2, 2)));

        // Creating the native peer first lets getInsets return the real window decoration sizes
        // rather than zeros.
        addNotify();
        Insets frameInsets = getInsets();
        getContentPane().add(body, BorderLayout.CENTER);
        pack();
        // Window size is the body's preferred size plus the frame insets. For example, a 400x300
        // body with insets of 30 top and 4 on the other sides gives 408x338.
        setSize(body.getPreferredSize().width + frameInsets.right + frameInsets.left,
            body.getPreferredSize().height + frameInsets.top + frameInsets.bottom);
    }

    /**
     * Handles all four wizard buttons. Any branch that does not return falls through to show card
     * _index and reset Back and Next: Back is off only on card 0 and Next only on the last card,
     * so with _index 1 of 3 both are on.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(_finishButton)) {
            // Finish needs at least one checked attribute. On failure it returns before the card
            // refresh, so the attribute card stays shown.
            if (!_attributePane.validateAttributeChecks()) {
                JOptionPane.showMessageDialog(Env._parentFrame, "At least one attribute must be selected.", "CTI Search", JOptionPane.ERROR_MESSAGE);
                return;
            }

            if (_ctiObject.validatePattern()) {
                // Registers a new monitor panel for this object with the names of the checked
                // attributes.
                CtiObjectMonitorPanel ctiObjectMonitorPanel = CtiObject._actionListener.addCtiObjectMonitorPanel(_ctiObject, _attributePane.attributes());
                // An empty string from either getter means no filter, as when "All CtiManagers" or
                // status index 0 is chosen.
                String node = _statusPane.searchCtiNode();
                String status = _statusPane.searchStatus();
                ctiObjectMonitorPanel.doQuery(_ctiObject.ctiObjectQuery(node, status));
                // Closing is sent as a WINDOW_CLOSING event so the dialog's normal close handling
                // and any window listeners run.
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            } else {
                // A failed pattern check sends the user back to the first card.
                _index = 0;
                ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
                _backButton.setEnabled(_index != 0);
                _nextButton.setEnabled(_index != _contentPane.getComponentCount() - 1);
            }
        } else if (e.getSource().equals(_cancelButton)) {
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        } else if (e.getSource().equals(_backButton)) {
            // No bounds check here; Back and Next are disabled at the ends, which keeps _index
            // inside the card range.
            _index--;
        } else if (e.getSource().equals(_nextButton)) {
            _index++;
        }

        ((CardLayout) _contentPane.getLayout()).show(_contentPane, String.valueOf(_index));
        _backButton.setEnabled(_index != 0);
        _nextButton.setEnabled(_index != _contentPane.getComponentCount() - 1);
    }

    /**
     * First card. It holds the CTI Manager and status filters and, when the CtiObject has them,
     * exclusive device and line search choices, each with an optional input component.
     */
    class StatusPane extends JPanel implements ActionListener {
        JComboBox _ctiMgrCombo;
        JComboBox _statusCombo;
        Vector _devSearchNameList = _ctiObject._devSearchNameList;
        Vector _dirSearchNameList = _ctiObject._dirSearchNameList;

        StatusPane() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            JLabel nodeLabel = new JLabel("CTI Manager:");
            nodeLabel.setFont(Env.FONT_PLAIN);
            nodeLabel.setForeground(Color.black);
            _ctiMgrCombo = new JComboBox();
            // Entry 0 stands for all managers; searchCtiNode turns index 0 into an empty node
            // string.
            _ctiMgrCombo.addItem("All CtiManagers");
            _ctiMgrCombo.setName("Select " + _ctiObject._name + " to monitor." + "CTI Manager & Status:."
                    + "DropDownList." + "CTI Manager:");
            Vector hosts = AstApplet._gClusterDomTree.getHosts();
            Enumeration enumerate = hosts.elements();
            while (enumerate.hasMoreElements()) {
                HostObject host = (HostObject) enumerate.nextElement();
                // Only hosts reporting isCTI() become selectable managers after the "All" entry.
                if (host.isCTI()) {
                    _ctiMgrCombo.addItem(host.toString());
                }
            }
            _ctiMgrCombo.setFont(Env.FONT_PLAIN);

            JLabel statusLabel = new JLabel(_ctiObject._name + " Status:");
            statusLabel.setFont(Env.FONT_PLAIN);
            statusLabel.setForeground(Color.black);
            _statusCombo = new JComboBox(CtiObject._STATUS);
            _statusCombo.setFont(Env.FONT_PLAIN);
            _statusCombo.setName("Select " + _ctiObject._name + " to monitor." + "CTI Manager & Status:."
                    + "DropDownList." + _ctiObject._name + " Status:");

            // Both labels get a fixed width of 120 and both combos 150, with heights from the
            // status label and status combo, so the two rows line up.
            Dimension dim = statusLabel.getPreferredSize();
            dim.width = 120;
            nodeLabel.setPreferredSize(dim);
            nodeLabel.setMaximumSize(dim);
            nodeLabel.setMinimumSize(dim);
            statusLabel.setPreferredSize(dim);
            statusLabel.setMaximumSize(dim);
            statusLabel.setMinimumSize(dim);
            dim = _statusCombo.getPreferredSize();
            dim.width = 150;
            _ctiMgrCombo.setPreferredSize(dim);
            _ctiMgrCombo.setMaximumSize(dim);
            _ctiMgrCombo.setMinimumSize(dim);
            _statusCombo.setPreferredSize(dim);
            _statusCombo.setMaximumSize(dim);
            _statusCombo.setMinimumSize(dim);

            JPanel nodeBox = Utils.createXPanel();
            nodeBox.add(Utils.createXGap());
            nodeBox.add(nodeLabel);
            nodeBox.add(_ctiMgrCombo);
            // Capping each row at its preferred size stops the vertical BoxLayout from stretching
            // it.
            nodeBox.setMaximumSize(nodeBox.getPreferredSize());
            nodeBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel statusBox = Utils.createXPanel();
            statusBox.add(Utils.createXGap());
            statusBox.add(statusLabel);
            statusBox.add(_statusCombo);
            statusBox.setMaximumSize(statusBox.getPreferredSize());
            statusBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            add(Box.createVerticalGlue());
            add(nodeBox);
            add(Utils.createYGap());
            add(statusBox);
            // The device section appears only when the list is non-empty. Each SearchByName adds
            // its button to one ButtonGroup, so only one device choice can be on, with its input
            // component beside it in a 1x2 grid.
            if (!_devSearchNameList.isEmpty()) {
                JPanel deviceBox = Utils.createYPanel();
                enumerate = _devSearchNameList.elements();
                ButtonGroup group = new ButtonGroup();
                while (enumerate.hasMoreElements()) {
                    SearchByName name = (SearchByName) enumerate.nextElement();
                    AbstractButton button = name.button();
                    button.setName("Select " + _ctiObject._name + " to monitor" + "." + "Devices."
                            + button.getName());
                    button.setFont(Env.FONT_PLAIN);
                    group.add(button);
                    // The pane listens to every choice so that picking one enables only that
                    // choice's input.
                    button.addActionListener(this);
                    JPanel box = new JPanel();
                    box.setLayout(new GridLayout(1, 2));
                    box.add(button);
                    Component comp = name.userInput();
                    if (comp != null) {
                        comp.setFont(Env.FONT_PLAIN);
                        box.add(comp);
                    }
                    box.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                    box.setAlignmentX(Component.LEFT_ALIGNMENT);
                    deviceBox.add(box);
                }
                deviceBox.setBorder(new CompoundBorder(new TitledBorder("Devices"), new EmptyBorder(2, 2, 2, 2)));
                add(Utils.createYGap());
                add(deviceBox);
            }
            // Same layout as the device section, for line searches, in a separate ButtonGroup.
            if (!_dirSearchNameList.isEmpty()) {
                JPanel lineBox = Utils.createYPanel();
                enumerate = _dirSearchNameList.elements();
                ButtonGroup group = new ButtonGroup();
                while (enumerate.hasMoreElements()) {
                    SearchByName name = (SearchByName) enumerate.nextElement();
                    AbstractButton button = name.button();
                    button.setName("Select " + _ctiObject._name + " to monitor" + "." + "Lines."
                            + button.getName());
                    button.setFont(Env.FONT_PLAIN);
                    group.add(button);
                    button.addActionListener(this);
                    JPanel box = new JPanel();
                    box.setLayout(new GridLayout(1, 2));
                    box.add(button);
                    Component comp = name.userInput();
                    if (comp != null) {
                        comp.setFont(Env.FONT_PLAIN);
                        box.add(comp);
                    }
                    box.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                    box.setAlignmentX(Component.LEFT_ALIGNMENT);
                    lineBox.add(box);
                }
                lineBox.setBorder(new CompoundBorder(new TitledBorder("Lines"), new EmptyBorder(2, 2, 2, 2)));
                add(Utils.createYGap());
                add(lineBox);
            }
            add(Box.createVerticalGlue());
            setBorder(new CompoundBorder(new TitledBorder("CTI Manager & Status:"), new EmptyBorder(2, 2, 2, 2)));

            // For a new selection, clicking the first choice in each non-empty list selects it and
            // fires actionPerformed, which disables and clears the inputs of the other choices.
            if (_ctiObjectMonitorPanel == null) {
                if (!_devSearchNameList.isEmpty())
                    ((SearchByName) _devSearchNameList.firstElement()).button().doClick();
                if (!_dirSearchNameList.isEmpty())
                    ((SearchByName) _dirSearchNameList.firstElement()).button().doClick();
            } else {
                // Editing restores the saved query. Empty saved status or node strings mean no
                // filter and leave the combo defaults in place.
                Utils.setComponentEnabled(this, true);
                String status = _ctiObjectMonitorPanel._ctiObjectQuery._status;
                String node = _ctiObjectMonitorPanel._ctiObjectQuery._node;
                if (!status.equals(""))
                    _statusCombo.setSelectedIndex(new Integer(status).intValue());
                if (!node.equals(""))
                    _ctiMgrCombo.setSelectedItem(node);
                _ctiObject.restoreSearchName(_ctiObjectMonitorPanel._ctiObjectQuery._devName,
                    _ctiObjectMonitorPanel._ctiObjectQuery._dirNumber);
            }
        }

        /**
         * Runs on any device or line choice. It walks both lists, enables each input only while
         * its button is selected, and clears the input of each SearchByName that reports itself
         * unselected.
         */
        public void actionPerformed(ActionEvent e) {
            Enumeration enumerate = _devSearchNameList.elements();
            while (enumerate.hasMoreElements()) {
                SearchByName name = (SearchByName) enumerate.nextElement();
                Component comp = name.userInput();
                if (comp != null) {
                    Utils.setComponentEnabled(comp, name.button().isSelected());
                    if (!name.isSelected()) {
                        name.setUserInput("");
                    }
                }
            }
            enumerate = _dirSearchNameList.elements();
            while (enumerate.hasMoreElements()) {
                SearchByName name = (SearchByName) enumerate.nextElement();
                Component comp = name.userInput();
                if (comp != null) {
                    Utils.setComponentEnabled(comp, name.button().isSelected());
                    if (!name.isSelected()) {
                        name.setUserInput("");
                    }
                }
            }
        }

        /**
         * Returns "" for "All CtiManagers" (index 0); otherwise the host string shown.
         */
        public String searchCtiNode() {
            return _ctiMgrCombo.getSelectedIndex() == 0 ? "" : _ctiMgrCombo.getSelectedItem().toString();
        }

        /**
         * Encodes status as its index in the combo: the third entry gives "2" and index 0 gives
         * "".
         */
        public String searchStatus() {
            return _statusCombo.getSelectedIndex() == 0 ? "" :  new Integer(_statusCombo.getSelectedIndex()).toString();
        }
    }

    /**
     * Second card. It lists the CtiObject's application search patterns as one exclusive button
     * group, each with an optional input component.
     */
    class AppSearchPatternPane extends JPanel implements ActionListener {
        Vector _appSearchPatternList = _ctiObject.appSearchPatternList();

        AppSearchPatternPane() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(Utils.createYGap());
            add(Utils.createYGap());

            Enumeration enumerate = _appSearchPatternList.elements();
            ButtonGroup group = new ButtonGroup();
            while (enumerate.hasMoreElements()) {
                SearchByName name = (SearchByName) enumerate.nextElement();
                AbstractButton button = name.button();
                button.setName("Select " + _ctiObject._name + " to monitor" +
                        "." + "Application Pattern." + button.getName());
                button.setFont(Env.FONT_PLAIN);
                group.add(button);
                button.addActionListener(this);
                JPanel box = new JPanel();
                box.setLayout(new GridLayout(1, 2));
                box.add(button);
                Component comp = name.userInput();
                if (comp != null) {
                    // Input components get a "Search with Name" name prefix, and buttons an
                    // "Application Pattern" prefix.
                    comp.setName("Select " + _ctiObject._name + " to monitor" +
                            "." + "Search with Name." + comp.getName());
                    comp.setFont(Env.FONT_PLAIN);
                    box.add(comp);
                }
                // Each row may widen freely but is capped at 300 pixels high.
                box.setMaximumSize(new Dimension(Integer.MAX_VALUE, 300));
                box.setAlignmentX(Component.LEFT_ALIGNMENT);
                add(box);
            }

            add(Box.createVerticalGlue());
            setBorder(new CompoundBorder(new TitledBorder("Application Pattern:"), new EmptyBorder(2, 2, 2, 2)));

            // A new selection clicks the first pattern, so appSearchPatternList() must not be
            // empty; firstElement throws NoSuchElementException on an empty Vector.
            if (_ctiObjectMonitorPanel == null) {
                ((SearchByName) _appSearchPatternList.firstElement()).button().doClick();
            } else {
                Utils.setComponentEnabled(this, true);
                // Editing restores the saved search type and pattern through the CtiObject rather
                // than through this pane's buttons.
                _ctiObject.restoreAppSearchPattern(_ctiObjectMonitorPanel._ctiObjectQuery._searchType,
                    _ctiObjectMonitorPanel._ctiObjectQuery._searchPattern);
            }
        }

        /**
         * Enables only the selected pattern's input and clears the inputs of the unselected ones.
         */
        public void actionPerformed(ActionEvent e) {
            Enumeration enumerate = _appSearchPatternList.elements();
            while (enumerate.hasMoreElements()) {
                SearchByName name = (SearchByName) enumerate.nextElement();
                Component comp = name.userInput();
                if (comp != null) {
                    Utils.setComponentEnabled(comp, name.button().isSelected());
                    if (!name.isSelected()) {
                        name.setUserInput("");
                    }
                }
            }
        }

        /**
         * Returns the search type of the first selected pattern in list order, or null when none
         * is selected.
         */
        public String getSearchType() {
            String st = null;
            Enumeration enumerate = _appSearchPatternList.elements();
            while (enumerate.hasMoreElements()) {
                SearchByName name = (SearchByName) enumerate.nextElement();
                if (name.isSelected()) {
                    st = name.searchType();
                    break;
                }
            }
            return st;
        }
    }

    /**
     * Last card. It shows one checkbox per attribute: all checked for a new selection, or checked
     * to match the monitor panel's _selectedAttrs when editing.
     */
    class AttributePane extends JPanel {
        AttributePane() {
            // Zero rows with two columns lets the grid add rows as needed; five attributes give
            // three rows.
            setLayout(new GridLayout(0, 2, 0, 0));
            for (int i = 0; i < _ctiObject.attributes().size(); i++) {
                String attribute = (String) _ctiObject.attributes().elementAt(i);
                JCheckBox checkBox = new JCheckBox(attribute);
                if (_ctiObjectMonitorPanel != null)
                    checkBox.setSelected(_ctiObjectMonitorPanel._selectedAttrs.contains(attribute));
                else
                    checkBox.setSelected(true);
                checkBox.setName("Select " + _ctiObject._name + " to monitor." +
                        "Monitor following attributes." + "CheckBox." + attribute);
                checkBox.setFont(Env.FONT_PLAIN);
                checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
                add(checkBox);
            }
            setBorder(new CompoundBorder(new TitledBorder("Monitor following attributes:"),
                new EmptyBorder(2, 2, 2, 2)));
            // The card may widen freely but is capped at 200 pixels high.
            setMaximumSize(new Dimension(Integer.MAX_VALUE, 200));
        }

        /**
         * Each child is cast to JCheckBox, so the pane must hold only checkboxes. Returns the
         * labels of the checked ones in grid order.
         */
        public Vector attributes() {
            Vector attributes = new Vector();
            int numberOfComponents = getComponentCount();
            JCheckBox checkBox = null;
            for (int i = 0; i < numberOfComponents; i++) {
                checkBox = (JCheckBox) getComponent(i);
                if (checkBox.isSelected()) {
                    attributes.addElement(checkBox.getText());
                }
            }
            return attributes;
        }

        /**
         * Stops at the first checked box. Returns false when none is checked or when there are no
         * attributes.
         */
        public boolean validateAttributeChecks() {
            boolean flag = false;
            int numberOfComponents = getComponentCount();
            JCheckBox checkBox = null;
            for (int i = 0; i < numberOfComponents; i++) {
                checkBox = (JCheckBox) getComponent(i);
                if (checkBox.isSelected()) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }

    /**
     * Creates the four outer wizard buttons and registers the dialog as their listener. Back
     * starts disabled because the wizard opens on card 0, and glue on both sides centers the row.
     */
    class ButtonPane extends JPanel {
        ButtonPane() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            _backButton = new JButton("< Back");
            _backButton.setFont(Env.FONT_BOLD);
            _backButton.addActionListener(CtiObjectSelectionDialog.this);
            _backButton.setName("Select " + _ctiObject._name + " to monitor." + "Button." + "< Back");
            _nextButton = new JButton("Next >");
            _nextButton.setFont(Env.FONT_BOLD);
            _nextButton.addActionListener(CtiObjectSelectionDialog.this);
            _nextButton.setName("Select " + _ctiObject._name + " to monitor." + "Button." + "Next >");
            _finishButton = new JButton("Finish");
            _finishButton.setFont(Env.FONT_BOLD);
            _finishButton.addActionListener(CtiObjectSelectionDialog.this);
            _finishButton.setName("Select " + _ctiObject._name + " to monitor." + "Button." + "Finish");
            _cancelButton = new JButton("Cancel");
            _cancelButton.setFont(Env.FONT_BOLD);
            _cancelButton.addActionListener(CtiObjectSelectionDialog.this);
            _cancelButton.setName("Select " + _ctiObject._name + " to monitor." + "Button." + "Cancel");

            _backButton.setEnabled(false);
            add(Box.createHorizontalGlue());
            add(_backButton);
            add(_nextButton);
            add(Utils.createXGap());
            add(Utils.createXGap());
            add(_finishButton);
            add(Utils.createXGap());
            add(_cancelButton);
            add(Box.createHorizontalGlue());
        }
    }
}
