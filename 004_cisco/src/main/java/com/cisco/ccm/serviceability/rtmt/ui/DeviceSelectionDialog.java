/*
 * A modal wizard dialog that collects device search criteria and opens a monitoring panel for the
 * matching devices. Its pages sit in a CardLayout keyed "0", "1", and so on, and _index tracks
 * which one is shown. Phones get five pages: registration status, download status, model, name and
 * attributes. Other devices get four, without download status. Back and Next move one page at a
 * time, and each page re-applies the database-only rule when it is reached. Finish checks the
 * attribute and pattern choices, hands the query to a new DeviceMonitorPanel and closes the
 * dialog. Every page reads and writes the shared _deviceMonitorObject, and the pages that restore
 * an earlier search read _deviceMonitorPanel.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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

// Devices Selection window from monitoring menu
// to search for devices

public class DeviceSelectionDialog extends JDialog
                        implements ActionListener
{
    /**
     * The monitor object whose criteria lists the pages display and edit; both constructors set it
     * before init() builds any page, since every page constructor reads it.
     */
    DeviceMonitorObject             _deviceMonitorObject;
    /**
     * Null when the dialog creates a new panel, and set when it edits an existing one; each page
     * checks it to choose between default selections and restoring the earlier query.
     */
    DeviceMonitorPanel              _deviceMonitorPanel = null;

    JPanel                          _contentPane;

    SearchModelPane                 _searchModelPane;
    SearchNamePane                  _searchNamePane;
    SearchCmStatusPane              _searchCmStatusPane;
    SearchDownloadStatusPane        _searchDownloadStatusPane;
    AttributePane                   _attributePane;

    JButton                         _backButton, _nextButton,
                                    _finishButton, _cancelButton;
    /**
     * Index of the visible card; card names are String.valueOf of this value, so it must stay
     * between 0 and the card count minus one.
     */
    int                             _index = 0;
    private SearchByDeviceModel     searchDevModel;
    private SearchByProtocol        searchByProtocol;
    private SearchAnyModel          searchAnyModel;

    // following constructor is used to add new Devices Panel
    DeviceSelectionDialog(DeviceMonitorObject	deviceMonitorObject)
    {
        // Env._frame becomes the dialog's owner.
        super(Env._frame);
        _deviceMonitorObject = deviceMonitorObject;
        // The model and protocol criteria are added only once
        if (!_deviceMonitorObject.isDeviceModelAdded()) {
            // Adding searchByAnyDevice
            searchAnyModel = new SearchAnyModel();
            // The model criteria are skipped when the object reports them already added, so
            // opening the dialog again for the same object does not append duplicate entries to
            // its lists.
            _deviceMonitorObject.addModelCriteria(searchAnyModel);
            String queryType = _deviceMonitorObject.devQueryType();
            // The model table is looked up by the object's query type, and the value is cast to a
            // Vector of models for that kind of device.
            searchDevModel = new SearchByDeviceModel(
                    (Vector) AstApplet._gDeviceDomTree._risDeviceModelTable
                            .get(queryType));
            _deviceMonitorObject.addModelCriteria(searchDevModel);
            // Only phone monitor objects get a protocol criterion, offered as Any, SCCP and SIP.
            if (deviceMonitorObject instanceof PhoneMonitorObject) {
                Vector protocols = new Vector();
                protocols.addElement("Any");
                protocols.addElement("SCCP");
                protocols.addElement("SIP");
                searchByProtocol = new SearchByProtocol(protocols);
                _deviceMonitorObject.addProtocolCriteria(searchByProtocol);
            }
        }
        // init() must run after the criteria are added, because the page constructors read the
        // criteria lists from the monitor object.
        init();
    }

    // following constructor is used to modify existing Devices Panel
    DeviceSelectionDialog(DeviceMonitorPanel	deviceMonitorPanel)
    {
        super(Env._frame);
        _deviceMonitorPanel = deviceMonitorPanel;
        // The edit path takes its monitor object from the existing panel, so it works on the same
        // criteria the panel was built with.
        _deviceMonitorObject = deviceMonitorPanel._deviceMonitorObject;
        // The model and protocol criteria are added only once
        if (!_deviceMonitorObject.isDeviceModelAdded()) {
            // Adding searchByAnyDevice
            searchAnyModel = new SearchAnyModel();
            _deviceMonitorObject.addModelCriteria(searchAnyModel);
            String queryType = _deviceMonitorObject.devQueryType();
            searchDevModel = new SearchByDeviceModel(
                    (Vector) AstApplet._gDeviceDomTree._risDeviceModelTable
                            .get(queryType));
            _deviceMonitorObject.addModelCriteria(searchDevModel);
            // Adding Protocol Criteria for Phones
            if (_deviceMonitorObject instanceof PhoneMonitorObject) {
                Vector protocols = new Vector();
                /*
                 * Only 2 types of possibilities + Any Not leaving this for
                 * translation
                 */
                protocols.addElement("SCCP");
                protocols.addElement("SIP");
                protocols.addElement("Any");
                searchByProtocol = new SearchByProtocol(protocols);
                _deviceMonitorObject.addProtocolCriteria(searchByProtocol);
            }
        }
        init();
        // The edit path opens on the last card, which is the attribute page. For a phone there are
        // five cards, so _index = 5 - 1 = 4. Back is enabled and Next disabled to match that
        // position.
        _index = _contentPane.getComponentCount() - 1;
        CardLayout layout = (CardLayout) _contentPane.getLayout();
        layout.show(_contentPane, String.valueOf(_index));
        _backButton.setEnabled(true);
        _nextButton.setEnabled(false);
    }

    private void init()
    {
        // The dialog is modal, so showing it blocks the caller until the dialog closes.
        setModal(true);
        setResizable(false);
        setTitle("Select " + _deviceMonitorObject._name + " to monitor");
        setName("Select " + _deviceMonitorObject._name + " to monitor");
        _contentPane = new JPanel();
        CardLayout	cardLayout = new CardLayout();
        _contentPane.setLayout(cardLayout);

        _searchModelPane = new SearchModelPane();
        _searchNamePane = new SearchNamePane();
        _searchCmStatusPane = new SearchCmStatusPane();
        _attributePane = new AttributePane();

        // This branch tests the object's name rather than its class, and the card order chosen
        // here must match the index checks in actionPerformed.
        if (_deviceMonitorObject._name.equals("Phone"))
        {
            // phones can also be searched by download status

            _searchDownloadStatusPane = new SearchDownloadStatusPane();

            _contentPane.add(String.valueOf(0), _searchCmStatusPane);
            _contentPane.add(String.valueOf(1), _searchDownloadStatusPane);
            _contentPane.add(String.valueOf(2), _searchModelPane);
            _contentPane.add(String.valueOf(3), _searchNamePane);
            _contentPane.add(String.valueOf(4), _attributePane);
        }
        else
        {
            _contentPane.add(String.valueOf(0), _searchCmStatusPane);
            _contentPane.add(String.valueOf(1), _searchModelPane);
            _contentPane.add(String.valueOf(2), _searchNamePane);
            _contentPane.add(String.valueOf(3), _attributePane);
        }

        // Left alignment lets the card panel and the button row line up inside the vertical box
        // panel.
        _contentPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        JPanel	bottomPane = buttonPane();
        bottomPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        JPanel	p = Utils.createYPanel();
        p.add(_contentPane);
        p.add(Utils.createYGap());
        p.add(bottomPane);
        p.setBorder( new CompoundBorder(new EtchedBorder(),
										new EmptyBorder(2, 2, 2, 2)));

        // addNotify creates the native peer so that getInsets returns the real window decoration
        // sizes. Without a peer the insets would be zero and the size set below would be too
        // small.
        addNotify();
        Insets	insets = getInsets();
        getContentPane().add(p, BorderLayout.CENTER);
        pack();
        // The width and height are the content's preferred size plus the frame insets, so the
        // content fits exactly inside the window edges.
        setSize(p.getPreferredSize().width+insets.right+insets.left,
                p.getPreferredSize().height+insets.top+insets.bottom);
    }

    /**
     * Handles all four wizard buttons. Finish validates and launches the query, Cancel closes the
     * dialog, and Back or Next moves _index by one card.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource().equals(_finishButton))
        {
            // Finish is refused while no attribute check box is ticked, and the user stays on the
            // current page.
            if (!_attributePane.validateAttributeChecks())
            {
                JOptionPane.showMessageDialog(Env._parentFrame,
                        "At least one attribute must be selected.",
                        "Device Search", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // When the search pattern is invalid, the user is returned to the first page instead
            // of the dialog closing.
            if (_deviceMonitorObject.validatePattern())
            {
                // A database-only search only warns the user that regular polling is disabled; it
                // does not stop the search.
                if (_deviceMonitorObject.isDbOnly())
                {
                    JOptionPane.showMessageDialog(Env._parentFrame,
                            "Database only search for devices can be time consuming.\n Regular polling is disabled.",
                            "Device Search", JOptionPane.INFORMATION_MESSAGE);
                }
                // A monitoring panel is built from the monitor object and the attribute list, then
                // queried with the object's current device query. The order matters, because the
                // panel must exist before doQuery is called on it.
                DeviceMonitorPanel	deviceMonitorPanel =
                    DeviceMonitorObject._actionListener.addDeviceMonitorPanel(
                        _deviceMonitorObject, _attributePane.attributes());

                deviceMonitorPanel.doQuery(_deviceMonitorObject.deviceQuery());
                // Posting WINDOW_CLOSING runs the dialog's normal close handling, as if the user
                // had closed the window.
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            }
            else // show the first search panel again
            {
                _index = 0;
                CardLayout layout = (CardLayout) _contentPane.getLayout();
                layout.show(_contentPane, String.valueOf(_index));
                _backButton.setEnabled(_index == 0 ? false : true);
                _nextButton.setEnabled(
                    _index == (_contentPane.getComponentCount() - 1)
                        ? false : true);
            }
        }
        else if (ae.getSource().equals(_cancelButton))
            dispatchEvent(
                new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        else
        {
            // Back and Next are the only other sources. The enable rules below keep _index inside
            // the card range, because Back is disabled at 0 and Next at the last card.
            if (ae.getSource().equals(_backButton))
                _index--;
            else if (ae.getSource().equals(_nextButton))
                _index++;

            CardLayout	layout = (CardLayout) _contentPane.getLayout();
            layout.show(_contentPane, String.valueOf(_index));
            _backButton.setEnabled(_index == 0 ? false : true);
            _nextButton.setEnabled(
                _index == (_contentPane.getComponentCount() - 1)
                    ? false : true);

            // When a page is reached, its controls are re-enabled or disabled for database-only
            // mode, because an earlier page may have changed that mode. Index 0, the registration
            // status page, has no such step. For a phone, index 2 is the model page. For other
            // devices, the same index is the name page, since there is no download status card.
            if (_deviceMonitorObject._name.equals("Phone"))
            {
                if (_index == 2)
                    _searchModelPane.setDbOnlyEnabled();

                if (_index == 3)
                    _searchNamePane.setDbOnlyEnabled();

                if(_index == 4)
                    _attributePane.setDbOnlyEnabled();

                if (_index == 1)
                    _searchDownloadStatusPane.setDbOnlyEnabled();
            }
            else
            {
                if (_index == 1)
                    _searchModelPane.setDbOnlyEnabled();

                if (_index == 2)
                    _searchNamePane.setDbOnlyEnabled();

                if(_index == 3)
                    _attributePane.setDbOnlyEnabled();
            }
        }
    }
    /**
     * Builds the row of Back, Next, Finish and Cancel buttons. The dialog listens to all four, and
     * each is named in the form "Select <name> to monitor.Button.<label>".
     */
    private JPanel buttonPane()
    {
        JPanel 		p = Utils.createXPanel();

        _backButton = new JButton("< Back");
        _backButton.setFont(Env.FONT_BOLD);
        _backButton.addActionListener(this);
        _backButton.setName(
            "Select " + _deviceMonitorObject._name
                + " to monitor.Button.< Back");

        _nextButton = new JButton("Next >");
        _nextButton.setFont(Env.FONT_BOLD);
        _nextButton.addActionListener(this);
        _nextButton.setName(
            "Select " + _deviceMonitorObject._name
                + " to monitor.Button.Next >");

        _finishButton = new JButton("Finish");
        _finishButton.setFont(Env.FONT_BOLD);
        _finishButton.addActionListener(this);
        _finishButton.setName(
            "Select " + _deviceMonitorObject._name
                + " to monitor.Button.Finish");

        _cancelButton = new JButton("Cancel");
        _cancelButton.setFont(Env.FONT_BOLD);
        _cancelButton.addActionListener(this);
        _cancelButton.setName(
            "Select " + _deviceMonitorObject._name
                + " to monitor.Button.Cancel");

        // The wizard starts on card 0, so Back starts disabled; Next and Finish stay enabled.
        _backButton.setEnabled(false);

        // Glue on both ends centres the buttons in the row.
        p.add(Box.createHorizontalGlue());
        p.add(_backButton);
        p.add(_nextButton);
        p.add(Utils.createXGap());
        p.add(Utils.createXGap());
        p.add(_finishButton);
        p.add(Utils.createXGap());
        p.add(_cancelButton);
        p.add(Box.createHorizontalGlue());

        return p;
    }

    /**
     * Attribute page: one check box per attribute of the monitor object, laid out in two columns
     * with as many rows as needed.
     */
    class AttributePane extends JPanel
    {
        AttributePane()
        {
            setLayout(new GridLayout(0, 2, 0, 0));
            for (int i = 0; i < _deviceMonitorObject.attributes().size(); i++)
            {
                String	attribute = (String)_deviceMonitorObject.attributes().
                                                    elementAt(i);
                JCheckBox	c = new JCheckBox(attribute);
		// When editing, each box reflects the attributes the existing panel already shows. For a
		// new panel, every attribute starts ticked except RequestedLoadId and DownloadServer.
		if (_deviceMonitorPanel != null)
            	    c.setSelected(
                	_deviceMonitorPanel._selectedAttrs.
                	contains(attribute));
		else if (attribute.equals ("RequestedLoadId") ||
			attribute.equals ("DownloadServer"))
		    c.setSelected(false);
		else
		    c.setSelected(true);

                c.setName(
                    "Select " + _deviceMonitorObject._name
                        + " to monitor" + "."
                        + "Monitor following attributes."
                        + "CheckBox." + attribute);

                c.setFont(Env.FONT_PLAIN);
                c.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                add(c);
            }

            setBorder( new CompoundBorder(
                            new TitledBorder(
                                "Monitor following attributes:"),
                            new EmptyBorder(2, 2, 2, 2)));
            setMaximumSize( new Dimension( Integer.MAX_VALUE,
                                           Integer.MAX_VALUE ) );
            // Only the edit path applies the database-only rule here; a new dialog applies it when
            // the user navigates to this page.
            if (_deviceMonitorPanel != null)
            	setDbOnlyEnabled();
        }
        /**
         * Builds the attribute list for the new panel. In database-only mode it returns just the
         * name and model attributes, whatever boxes are ticked. Otherwise it returns the ticked
         * labels in display order, plus the description attribute when the name page searches by
         * description.
         */
        public Vector attributes()
        {
            Vector	attributes = new Vector();

            if (_deviceMonitorObject.isDbOnly())
            {
                attributes.addElement(DeviceMonitorObject.DEV_NAME);
                attributes.addElement(DeviceMonitorObject.DEV_MODEL);
            }
            else
            {
                for (int i = 0; i < this.getComponentCount(); i++)
                {
                    // The cast relies on the pane's children being only the check boxes added in
                    // the constructor.
                    JCheckBox	c = (JCheckBox) getComponent(i);
                    if (c.isSelected())
                        attributes.addElement(c.getText());
                }

                // Description is added when searching by description
                if(_searchNamePane.getSearchType().equals(DeviceMonitorObject.DEV_DESC))
                {
                    attributes.addElement(DeviceMonitorObject.DEV_DESC);
                }
            }
            return attributes;
        }

        /**
         * Disables every control on the page in database-only mode and enables them otherwise.
         */
        public void setDbOnlyEnabled()
        {
            Utils.setComponentEnabled(this,
                !_deviceMonitorObject.isDbOnly());
        }

        /**
         * Returns true as soon as one ticked box is found. It reads the boxes even while they are
         * disabled, so ticks left from before database-only mode still count.
         */
        public boolean validateAttributeChecks()
        {
            boolean	flag = false;
            for (int i = 0; i < this.getComponentCount(); i++)
            {
                JCheckBox	c = (JCheckBox) getComponent(i);
                if (c.isSelected())
                {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }

    /**
     * Model page: protocol rows (a label and its input) come first, then one radio-style button
     * per model, with its optional input beside it. The model buttons share one ButtonGroup, so
     * only one model can be selected.
     */
    class SearchModelPane extends JPanel implements ActionListener
    {
        Vector	_deviceModelList, _deviceProtocolList;

        SearchModelPane()
        {
            _deviceModelList = _deviceMonitorObject._deviceModelList;
            _deviceProtocolList = _deviceMonitorObject._deviceProtocolList;

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            // Three vertical gaps push the rows down from the page's top border.
            add(Utils.createYGap());
            add(Utils.createYGap());
            add(Utils.createYGap());

            Enumeration	e = _deviceModelList.elements();

            ButtonGroup	group = new ButtonGroup();

            JPanel	p;
            Component	c;


            Enumeration itr = _deviceProtocolList.elements();
            while (itr.hasMoreElements())
            {
            	// Each protocol entry is stored in the dialog's searchByProtocol field as it is
            	// laid out, so after the loop the field holds the last entry in the list.
            	searchByProtocol = (SearchByProtocol) itr.nextElement();
            	JLabel label = (JLabel) searchByProtocol.getLabel();
            	// The protocol combo box also triggers this page's actionPerformed, which re-runs
            	// the enable and clear sweep over the model inputs.
            	searchByProtocol._cmbDeviceProtocol.addActionListener(this);
            	label.setFont(Env.FONT_PLAIN);

            	p = new JPanel();
            	p.setLayout(new GridLayout(1, 2));
            	p.add(label);

            	c = searchByProtocol.userInput();
            	if(c != null)
            	{
            		c.setFont(Env.FONT_PLAIN);
            		if (c instanceof JComboBox)
            		{
            			JComboBox cb = (JComboBox) c;
            			// Each combo box is passed to the monitor object's resetComboBox before it
            			// is added to the row.
            			_deviceMonitorObject.resetComboBox (cb);
            		}
            		p.add(c);
            	}

            	// Each row is capped at its preferred size, so the BoxLayout does not stretch it
            	// across the page.
            	p.setMaximumSize(p.getPreferredSize());
            	p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            	add(p);

            }

            while (e.hasMoreElements())
            {
                SearchByName	name = (SearchByName) e.nextElement();
                AbstractButton	button = name.button();

                button.setName("Select " + _deviceMonitorObject._name
                    + " to monitor" + "." + "Search By Device Model."
                    + button.getName());

                button.setFont(Env.FONT_PLAIN);
                // Grouping the buttons makes selecting one model deselect the rest.
                group.add(button);
                button.addActionListener(this);

                p = new JPanel();
                p.setLayout(new GridLayout(1, 2));
                p.add(button);

                c = name.userInput();
                if (c != null)
                {
                    c.setFont(Env.FONT_PLAIN);
                    if (c instanceof JComboBox) {
						JComboBox cb = (JComboBox) c;
						_deviceMonitorObject.resetComboBox(cb);
					}
                    p.add(c);
                }

                p.setMaximumSize(p.getPreferredSize());
                p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                add(p);
            }

            setBorder(
                new CompoundBorder(
                    new TitledBorder("Search By Device Model"),
                    new EmptyBorder(2, 2, 2, 2)));

            add(Box.createVerticalGlue());
            // A new dialog clicks the first model button, which selects it and fires
            // actionPerformed to enable its input. The model list must not be empty, because
            // firstElement throws on an empty Vector. The edit path enables the page and restores
            // the previous query's model and protocol instead.
            if (_deviceMonitorPanel == null)
                ((SearchByName) _deviceModelList.firstElement()).
                    button().doClick();
            else
            {
                Utils.setComponentEnabled(this, true);

				// Restore the model and protocol of the existing query.

				_deviceMonitorObject.restoreSearchByModel (
				_deviceMonitorPanel._deviceQuery._model);
				_deviceMonitorObject.restoreSearchByProtocol(
					_deviceMonitorPanel._deviceQuery._protocol);
            }
        }

        /**
         * For each model entry that has an input, the input is enabled only while its button is
         * selected, and unselected entries have their input text cleared. As a result, only the
         * chosen model's value stays filled in.
         */
        public void actionPerformed(ActionEvent ae)
        {
            Enumeration	e = _deviceModelList.elements();
            while (e.hasMoreElements())
            {
                SearchByName	name = (SearchByName) e.nextElement();
                Component	c = name.userInput();

                if (c != null)
                {
                    Utils.setComponentEnabled(c, name.button().isSelected());
                    if (!name.isSelected())
                        name.setUserInput("");
                }
            }
        }

        /**
         * In database-only mode the whole page is disabled. Otherwise the page is enabled first,
         * and then the inputs of unselected entries are disabled again and cleared. Without that
         * second pass, the blanket enable would leave every input editable.
         */
        public void setDbOnlyEnabled()
        {
            if (_deviceMonitorObject.isDbOnly())
                Utils.setComponentEnabled(this, false);
            else
            {
                Utils.setComponentEnabled(this, true);
                Enumeration	e = _deviceModelList.elements();
                while (e.hasMoreElements())
                {
                    SearchByName	name = (SearchByName) e.nextElement();
                    Component	c = name.userInput();

                    if (c != null)
                    {
                        Utils.setComponentEnabled(c, name.button().isSelected());
                        if (!name.isSelected())
                            name.setUserInput("");
                    }
                }
            }
        }

    }

    /**
     * Name page: one button per name-search type, in a single ButtonGroup, each with an optional
     * input. The button and input names are prefixed with the page path.
     */
    class SearchNamePane extends JPanel implements ActionListener
    {
        Vector	_searchByNameList;

        SearchNamePane()
        {
            _searchByNameList = _deviceMonitorObject.searchByNameList();

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            Enumeration		e = _searchByNameList.elements();
            ButtonGroup	group = new ButtonGroup();

            while (e.hasMoreElements())
            {
                SearchByName	name = (SearchByName) e.nextElement();
                AbstractButton	button = name.button();

                button.setName(
                    "Select " + _deviceMonitorObject._name
                        + " to monitor" + "." + "Search with Name."
                        + button.getName());

                button.setFont(Env.FONT_PLAIN);
                group.add(button);
                button.addActionListener(this);

                JPanel	p = new JPanel();
                p.setLayout(new GridLayout(1, 2));
                p.add(button);

                Component	c = name.userInput();
                if (c != null)
                {
                    c.setName(
                        "Select " + _deviceMonitorObject._name
                            + " to monitor" + "." + "Search with Name."
                            + c.getName());
                    c.setFont(Env.FONT_PLAIN);
                    p.add(c);
                }
                // Unlike the model rows, name rows have no size cap, so they stretch to fill the
                // page width.
                p.setMaximumSize( new Dimension( Integer.MAX_VALUE, Integer.MAX_VALUE ) );
                p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                add(p);
            }
            add(Box.createVerticalGlue());

            setBorder(
                new CompoundBorder(
                    new TitledBorder("Search with Name:"),
                    new EmptyBorder(2, 2, 2, 2)));

            // A new dialog clicks the first search type, and the list must not be empty for
            // firstElement to succeed. The edit path restores the previous search type and pattern
            // into the monitor object.
            if (_deviceMonitorPanel == null)
                ((SearchByName) _searchByNameList.firstElement()).button().
                    doClick();
            else
            {
                Utils.setComponentEnabled(this, true);
                _deviceMonitorObject.
                    restoreSearchByNameCriteria(
                        _deviceMonitorPanel._deviceQuery._searchType,
                        _deviceMonitorPanel._deviceQuery._searchPattern);
            }
        }

        /**
         * Keeps only the selected search type's input enabled and clears the text of the others,
         * in the same way as the model page.
         */
        public void actionPerformed(ActionEvent ae)
        {
            Enumeration	e = _searchByNameList.elements();
            while (e.hasMoreElements())
            {
                SearchByName	name = (SearchByName) e.nextElement();
                Component	c = name.userInput();

                if (c != null)
                {
                    Utils.setComponentEnabled(c, name.button().isSelected());
                    if (!name.isSelected())
                        name.setUserInput("");
                }
            }
        }

        /**
         * Same rule as the model page: everything is disabled in database-only mode; otherwise the
         * page is enabled and unselected inputs are disabled and cleared.
         */
        public void setDbOnlyEnabled()
        {
            if (_deviceMonitorObject.isDbOnly())
                Utils.setComponentEnabled(this, false);
            else
            {
                Utils.setComponentEnabled(this, true);
                Enumeration	e = _searchByNameList.elements();
                while (e.hasMoreElements())
                {
                    SearchByName	name = (SearchByName) e.nextElement();
                    Component	c = name.userInput();

                    if (c != null)
                    {
                        Utils.setComponentEnabled(c, name.button().isSelected());
                        if (!name.isSelected())
                            name.setUserInput("");
                    }
                }
            }
        }
        /**
         * Returns the search type of the first selected entry, or null when none is selected.
         * AttributePane.attributes() compares this value with the description type.
         */
        public String getSearchType()
        {
            String	s = null;
            Enumeration	e = _searchByNameList.elements();
            while (e.hasMoreElements())
            {
                SearchByName	name = (SearchByName) e.nextElement();
                if(name.isSelected())
                {
                    s = name.searchType();
					break;
                }
            }
            return s;
        }
    }

    /**
     * Registration status page: one button per status choice, in a single ButtonGroup, each with
     * an optional input. Its actionPerformed never clears inputs, so text typed into a deselected
     * choice is kept.
     */
    class	SearchCmStatusPane extends JPanel implements ActionListener
    {
        Vector		_searchByStatusList;

        SearchCmStatusPane()
        {

            _searchByStatusList = _deviceMonitorObject._searchByStatusList;

            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            Enumeration		e = _searchByStatusList.elements();
            ButtonGroup	group = new ButtonGroup();

            while (e.hasMoreElements())
            {
                SearchByStatus	status = (SearchByStatus) e.nextElement();
                AbstractButton	button = status.button();

                button.setName(
                    "Select " + _deviceMonitorObject._name
                        + " to monitor" + "." + "Select Device with Status."
                        + button.getName());

                button.setFont(Env.FONT_PLAIN);
                group.add(button);
                button.addActionListener(this);

                JPanel	p = new JPanel();
                p.setLayout(new GridLayout(1, 2));
                p.add(button);

                Component	c = status.userInput();
                if (c != null)
                {
                    c.setFont(Env.FONT_PLAIN);
                    if (c instanceof JComboBox) {
                        JComboBox cb = (JComboBox) c;
                        _deviceMonitorObject.resetComboBox(cb);
                    }
                    p.add(c);
                }

                p.setMaximumSize(p.getPreferredSize());
                p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                add(p);
            }
            add(Box.createVerticalGlue());

            setBorder(
                new CompoundBorder(
                    new TitledBorder("Select Device with Status:"),
                    new EmptyBorder(2, 2, 2, 2)));

            // When editing, the loop finds the first entry whose subsystem matches the old query.
            // An entry without an input is clicked at once. An entry with an input is clicked only
            // when its registration status also matches, and the old query's node is written into
            // the input before the click, so the restored value is shown as the input is enabled.
            if(_deviceMonitorPanel == null)
            	((SearchByStatus) _searchByStatusList.firstElement()).
                    	button().doClick();
            else
            {
            	Enumeration itr = _searchByStatusList.elements();
            	while(itr.hasMoreElements())
            	{
            		SearchByStatus sbs = (SearchByStatus) itr.nextElement();
            		if(_deviceMonitorPanel._deviceQuery._subSystem.
            		        equals(sbs.searchSubSystem()))
            		{
            			if(sbs.userInput() == null)
            			{
            				sbs.button().doClick();
            				break;
            			}
            			else if(_deviceMonitorPanel._deviceQuery._status.equals(
            			        sbs.registrationStatus()))
            			{
            				sbs.setUserInput(_deviceMonitorPanel._deviceQuery._node);
            				sbs.button().doClick();
            				break;
            			}
            		}

            	}
            }
        }


        /**
         * Enables each status input only while its own button is selected.
         */
        public void actionPerformed(ActionEvent ae)
        {

            Enumeration	e = _searchByStatusList.elements();
            while (e.hasMoreElements())
            {
                SearchByStatus	status = (SearchByStatus) e.nextElement();
                Component	c = status.userInput();

                if (c != null)
                    Utils.setComponentEnabled(c, status.button().isSelected());

            }
        }
    }
    /**
     * Download status page, shown only for phones. It holds one button per download status, in a
     * single ButtonGroup, with no input fields.
     */
    class SearchDownloadStatusPane extends JPanel implements ActionListener
    {
        Vector _searchByDownloadStatusList;
        SearchDownloadStatusPane()
        {
            // The download status list is read from the monitor object's
            // _searchByDownloadStatusList field.
            _searchByDownloadStatusList = _deviceMonitorObject._searchByDownloadStatusList;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            Enumeration    e = _searchByDownloadStatusList.elements();
            ButtonGroup    group = new ButtonGroup();
            while (e.hasMoreElements())
            {
                SearchByDownloadStatus    dnldStatus = (SearchByDownloadStatus) e.nextElement();
                AbstractButton    button = dnldStatus.button();

                button.setName(
                "Select " + _deviceMonitorObject._name
                    + " to monitor" + "." + "Select Device with Download Status."
                    + button.getName());

                button.setFont(Env.FONT_PLAIN);
                group.add(button);
                button.addActionListener(this);

                JPanel    p = new JPanel();
                p.setLayout(new GridLayout(1, 2));
                p.add(button);
                p.setMaximumSize(p.getPreferredSize());
                p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                add(p);

            }

            add(Box.createVerticalGlue());

            setBorder(
                 new CompoundBorder(
                 new TitledBorder("Select Device with Download Status:"),
                 new EmptyBorder(2, 2, 2, 2)));

            // A new dialog selects the first download status. When editing, every entry matching
            // both the subsystem and the download status is clicked; the ButtonGroup leaves only
            // the last one clicked selected.
            if(_deviceMonitorPanel == null)
                ((SearchByDownloadStatus) _searchByDownloadStatusList.firstElement()).
                    button().doClick();
            else
            {
                Enumeration itr = _searchByDownloadStatusList.elements();
                while(itr.hasMoreElements())
                {
                    SearchByDownloadStatus sdnldStatus = (SearchByDownloadStatus) itr.nextElement();
                    if(_deviceMonitorPanel._deviceQuery._subSystem.equals(sdnldStatus.searchSubSystem()))
                    {
                        if(_deviceMonitorPanel._deviceQuery._dnldStatus.equals(sdnldStatus.registrationStatus()))
                        {
                            sdnldStatus.button().doClick();
                        }
                    }
                }
            }

        }

        public void actionPerformed(ActionEvent ae)
        {
            Enumeration	e = _searchByDownloadStatusList.elements();
            while (e.hasMoreElements())
            {
                e.nextElement();
            }
        }

        /**
         * Disables the page in database-only mode and enables it otherwise. actionPerformed in
         * AstApplet calls this when the user reaches card 1 on a phone.
         */
        public void setDbOnlyEnabled()
        {
            if (_deviceMonitorObject.isDbOnly())
                Utils.setComponentEnabled(this, false);
            else
            {
                Utils.setComponentEnabled(this, true);
                Enumeration	e = _searchByDownloadStatusList.elements();

                while (e.hasMoreElements())
                {
                    e.nextElement();
                }
            }
        }

    }
}
