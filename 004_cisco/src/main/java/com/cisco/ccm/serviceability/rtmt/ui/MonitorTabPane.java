/*
 * Keeps a bottom-placed set of tabs, each holding one MonitorPanel, and moves each panel's actions
 * on and off as tabs are added, removed or selected. The add, remove, rename and polling-rate
 * actions are offered through getActions and through a right-click menu on the selected tab.
 * serialize writes the whole tab set to XML. deserialize stops the current panels, loads each
 * stored panel class by reflection and adds it as a tab. Subclasses supply new panels through
 * createMonitorPanel and may replace the add action by overriding getAddTabAction.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tabbed pane holding one MonitorPanel per tab
 * 
 * @see javax.swing.JTabbedPane
 */
public abstract class MonitorTabPane extends JTabbedPane implements ChangeListener, PersistentObject
{
    /**
     * Its name, set to "MonitorPanel" in the constructor, starts the component names given to the
     * popup menu items and to the polling label.
     */
    JInfoBar 	 		_infoBar;		/* The Information bar */
    /**
     * The panel whose actions are currently hooked on; addTab, removeTab and stateChanged keep it
     * in step with the selected tab, so the previous panel can be hooked off before the next one
     * is hooked on.
     */
    MonitorPanel		_monitorPanel = null; /* The Monitor panel */
    
    /**
     * Fallback add action, returned by getAddTabAction unless a subclass overrides that method.
     */
    protected AbstractAction defaultAddTabAction = new DefaultAddTabAction("new_category");
    /**
     * Stays null until getActions runs; popupMenu builds its "New Category" item from this field,
     * so getActions must be called before the first popup opens.
     */
    protected AbstractAction addTabAction = null;
    /**
     * Enabled only while more than one tab exists; addTab and removeTab recompute this after every
     * change.
     */
    protected AbstractAction removeTabAction = new RemoveTabAction("remove_category");
    protected AbstractAction renameTabAction = new RenameTabAction("rename_category");
    /**
     * Public so that callers can reach setDbOnlySearch.
     */
    public    PollingRateAction pollingRateAction = new PollingRateAction("polling_rate");

    /**
     * Places the tabs at the bottom and listens to its own selection changes; infoBar must be
     * non-null because it is renamed here.
     */
    public MonitorTabPane (String name, JInfoBar infoBar)
    {
        super(JTabbedPane.BOTTOM);
        
        addChangeListener(this);
        addMouseListener(new TabMouseListener());
        
        setFont(Env.FONT_BOLD);

        /* Save the Information Bar */
        _infoBar = infoBar;
        // The menu item names built later start with this name, e.g.
        // "MonitorPanel.TabbedPane.RightClick.Polling Rate".
        _infoBar.setName("MonitorPanel");
    }

    /**
     * Get the Information Bar
     */
    public JInfoBar getInfoBar ()
    {
        return _infoBar;
    }
    
    /**
     * Terminate all MonitorPanel associated with different tabs
     */
    public void terminate ()
    {
        // Each tab component is cast to MonitorPanel, so every tab must hold one; the panels are
        // stopped before removeAll drops them.
        for (int i = 0; i < getTabCount(); i++) {
            ((MonitorPanel)getComponentAt(i)).terminate();
        }
        removeAll();
    }

    /**
     * Get list of the Actions associated with this class
     */
    public Action[] getActions ()
    {
        // Refreshes the add action from the overridable getter, so that the returned array and the
        // popup menu share the same instance.
        addTabAction = getAddTabAction();
        return new Action[] { addTabAction, removeTabAction, renameTabAction, pollingRateAction };
    }

    /**
     * Add a monitor panel associated with a tab
     */
    public void addTab (String name, Component c)
    {
        // save the current selection
        MonitorPanel sel = (MonitorPanel)getSelectedComponent();

        // Turn off the current selection
        if (sel != null)
            sel.hookOffActions();

        // Add the panel
        super.addTab(name, c);
        
        // set a new selection
        setSelectedComponent(c);
        // The added component becomes the active panel and must be a MonitorPanel, or the cast
        // throws; the old selection is hooked off before the new one is hooked on, so one panel's
        // actions are hooked at a time.
        _monitorPanel = (MonitorPanel)c;
       
        
        // turn on the actions for the new selection
        _monitorPanel.hookOnActions();
        
        // With a single tab, remove is disabled: adding the first tab leaves it off, and adding a
        // second tab turns it on.
        if(getTabCount() > 1)       
            removeTabAction.setEnabled(true);   
        else 
            removeTabAction.setEnabled(false);
    }

    /**
     * Hooks off and removes the given panel, then makes whichever tab Swing selects next the
     * active panel. That new selection is used without a null check, so at least one tab must
     * remain; RemoveTabAction refuses to remove the last tab.
     */
    public void removeTab (Component c)
    {
        // Turn off the actions
        ((MonitorPanel)c).hookOffActions();

        super.remove(c);
        
        // set the current selection
        _monitorPanel = (MonitorPanel)getSelectedComponent();
        
        // turn on the actions
        _monitorPanel.hookOnActions();
        
        // Same rule as in addTab: going from three tabs to two keeps remove enabled, and going
        // from two to one disables it.
        if(getTabCount() > 1)
            removeTabAction.setEnabled(true);   
        else 
            removeTabAction.setEnabled(false);
    }

    /**
     * Get the default action for adding a tab; subclasses may override
     * 
     * @return Action
     */
    protected AbstractAction getAddTabAction ()
    {
        // A subclass returns a different action here, and getActions picks it up.
        return defaultAddTabAction;
    }

    /**
     * Builds the right-click popup menu for the tabs
     */
    public JPopupMenu popupMenu (MouseEvent me)
    {
        // Builds a fresh menu on every call: New, Remove and Rename, then a separator, then
        // Polling Rate. The event argument is not read.
        JPopupMenu pm = new JPopupMenu();
        JMenuItem mi;

        /* New Tab JMenuItem */
        mi = Utils.constructMenuItem("New Category", Env.FONT_PLAIN, addTabAction);
        // Each item gets a dotted component name built from the information bar's name and the
        // item's label.
        mi.setName(_infoBar.getName()+".TabbedPane.RightClick."+"New Category");
        
        /* Remove Tab JMenuItem */
        JMenuItem mi2 = Utils.constructMenuItem("Remove Category", Env.FONT_PLAIN, removeTabAction);
        mi2.setName(_infoBar.getName()+".TabbedPane.RightClick."+"Remove Category");
        
        /* Rename JMenuItem */
        JMenuItem mi3 = Utils.constructMenuItem("Rename Category", Env.FONT_PLAIN, renameTabAction);
        mi3.setName(_infoBar.getName()+".TabbedPane.RightClick."+"Rename Category");
        
        /* Polling Rate JMenuItem */
        JMenuItem mi4 = Utils.constructMenuItem("Polling Rate", Env.FONT_PLAIN, pollingRateAction);
        mi4.setName(_infoBar.getName()+".TabbedPane.RightClick."+"Polling Rate");

        pm.add(mi);
        pm.add(mi2);
        pm.add(mi3);
        pm.addSeparator();
        pm.add(mi4);

        mi2.setEnabled(pollingRateAction.isEnabled());
        
        /* The remove Tab menu item is disabled if there is only one tab */
        mi2.setEnabled(getTabCount() > 1);

        // A tab must be selected here, because the selected panel is queried without a null check;
        // the mouse listener opens the menu only over the selected tab.
        MonitorPanel selectedComponent = (MonitorPanel) getSelectedComponent();

        boolean isPollingDisabled = selectedComponent.isPollingDisabled();
        // Polling Rate is offered only when the selected panel does not report polling as
        // disabled.
        mi4.setEnabled(!isPollingDisabled);

        return pm;
    }

    /**
     * Serializes all tabs and their monitor panels to XML
     */
    public String serialize ()
    {
        // Builds the XML by string concatenation and uses the runtime class name as the root
        // element, so a subclass's full name becomes both the opening and the closing tag.
        String xml = "<" + getClass().getName() + ">";
        
        for (int i = 0; i < getTabCount(); i++) {
            
            MonitorPanel comp = (MonitorPanel)getComponentAt(i);

            // In tab order, each tab becomes a MonitorPanel element whose Name attribute is the
            // XML-encoded tab title, wrapped around the panel's own serialized text; deserialize
            // reads this Name back as the title.
            xml += "<MonitorPanel Name=\"" + XMLTagParser.XMLencode(getTitleAt(i)) + "\">";
            xml += comp.serialize();
            xml += "</MonitorPanel>";
        }
        
        xml += "</" + getClass().getName() + ">";
        
        return xml;
    }
    
    /**
     * Rebuilds the tabs from the element that serialize wrote. Every child element needs a Name
     * attribute, and each of its PersistentObject children needs a Class attribute; a missing
     * attribute makes getNamedItem return null, and the next call throws. Class loading,
     * constructor lookup and panel errors propagate to the caller. Always returns null.
     */
    public Object deserialize (Node n, String rtmtPath) throws Exception
    {
        // Destroy all current MonitorPanel
        for (int nTabs = 0; nTabs < getTabCount(); ++nTabs) {
            // The current panels are stopped before removeAll, so none keeps running after the
            // reload.
            MonitorPanel tradeWrapper = (MonitorPanel)getComponentAt(nTabs);
            tradeWrapper.terminate();
        }
        removeAll();
        
        NodeList nl1 = n.getChildNodes();
       
        /* For each node of MonitorPanel */
        for (int i = 0; i < nl1.getLength(); i++) {
            Node n1 = nl1.item(i);
            // Text children, such as whitespace between tags, are skipped.
            if (n1.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap map = n1.getAttributes();
                String name = map.getNamedItem("Name").getNodeValue();
                
                /* For Each node of PersistentObject */
                NodeList nl2 = n1.getChildNodes();
                // Every PersistentObject child becomes its own tab, so an element holding two of
                // them yields two tabs with the same title.
                for (int j = 0; j < nl2.getLength(); j++) {
                    Node n2 = nl2.item(j);

                    if (n2.getNodeName().equals("PersistentObject") &&
                        n2.getNodeType() == Node.ELEMENT_NODE)
                    {
                        map = n2.getAttributes();
                        String className = map.getNamedItem("Class").getNodeValue();

                        // Short class names are resolved in this package, e.g.
                        // Class="PerfmonMonitorPanel" becomes
                        // com.cisco.ccm.serviceability.rtmt.ui.PerfmonMonitorPanel; any name
                        // starting with "com" is used as given.
                        if (!className.startsWith("com"))
                            className = "com.cisco.ccm.serviceability.rtmt.ui." + className;

						Class<?> c = Class.forName(className);
                        // The class needs a public constructor that takes a MonitorTabPane, and
                        // this pane is passed as the argument; the instance must also be a
                        // MonitorPanel for the cast at addTab.
                        Constructor<?> mc = c.getConstructor(new Class[]{MonitorTabPane. class});
						if (mc != null) {
                        	PersistentObject po = (PersistentObject)mc.newInstance(new Object[]{this});
                                    
                        	// The object reads its own settings from the PersistentObject node
                        	// before it is added, so addTab hooks on a fully loaded panel.
                        	po.deserialize(n2, rtmtPath);
                        	addTab(name, (MonitorPanel)po);
                        }
                      }
                   }
             }
     }
     
     // Set the background color of all tabs
     for (int nTab = 0; nTab < getTabCount(); ++nTab) {
     // Every loaded tab gets a light gray background.
     setBackgroundAt(nTab, Color.lightGray);
     }
     
     return null;
    }
    
    public void showStatus ()
    {
        /* Show the status of the current MonitorPanel */
        MonitorPanel comp = (MonitorPanel)getSelectedComponent();
        // Does nothing when no tab is selected.
        if (comp != null)
            comp.showStatus();
    }

    /**
     * Moves the actions from the previously selected panel to the newly selected one
     */
    public void stateChanged (ChangeEvent e)
    {
        // Shows the new selection's status, then moves the hooked actions from the previous panel
        // to the new one; either panel may be null, e.g. after removeAll has emptied the pane.
        showStatus();
        if (_monitorPanel != null)
            _monitorPanel.hookOffActions();
        _monitorPanel = (MonitorPanel)getSelectedComponent();
        if (_monitorPanel != null)
            _monitorPanel.hookOnActions();
    }

    /**
     * Supplies the panel for a new tab; DefaultAddTabAction calls it each time the user confirms a
     * name.
     */
    public abstract MonitorPanel createMonitorPanel ();

    /**
     * Opens the popup only when the point falls inside the selected tab's header; both press and
     * release are checked because platforms differ in which one reports the popup trigger.
     */
    class TabMouseListener extends MouseAdapter
    {
        public void mouseReleased (MouseEvent e)
        {
            if (e.isPopupTrigger()) {
                if (getBoundsAt(getSelectedIndex()).contains(e.getPoint())) {
                    // Right Click
                    JPopupMenu pm = popupMenu(e);
                    // The menu is shifted up by its preferred height so it opens above the point,
                    // e.g. a click at y=300 with a 90-pixel menu shows it at y=210.
                    pm.show(MonitorTabPane.this, e.getPoint().x, e.getPoint().y - pm.getPreferredSize().height);
                }
            }
        }

        public void mousePressed (MouseEvent e)
        {
            if (e.isPopupTrigger()) {
                if (getBoundsAt(getSelectedIndex()).contains(e.getPoint())) {
                    // Right Click
                    JPopupMenu pm = popupMenu(e);
                    pm.show(MonitorTabPane.this, e.getPoint().x, e.getPoint().y - pm.getPreferredSize().height);
                }
            }
        }
    }

    /*
     * Default Add Tab Action. To override this Action, subclasses override
     * getAddTabAction to return another AbstractAction.
     */
    protected class DefaultAddTabAction extends AbstractAction
    {
        DefaultAddTabAction (String name)
        {
            super(name);
        }

        public void actionPerformed (ActionEvent ae)
        {

            // Cancelling returns null and adds nothing; an empty entry is accepted and creates a
            // tab with an empty title.
            String name = JOptionPane.showInputDialog(Env._parentFrame, "Enter Name:");

            if (name != null) {
                MonitorPanel mp = createMonitorPanel();
                addTab(name, mp);
                // The tab pane's background is restyled through the shared utility after the new
                // tab is added.
                Utils.setTabPaneBackground(MonitorTabPane.this);
            }
        }
    }

    protected class RemoveTabAction extends AbstractAction
    {
        RemoveTabAction (String name)
        {
            super(name);
        }

        public void actionPerformed (ActionEvent ae)
        {
            // The last remaining tab is never removed; the user sees an error instead.
            if (getTabCount() == 1) 
                JOptionPane.showMessageDialog(Env._parentFrame, "Last Category can not be deleted.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            else {
                MonitorPanel mp = (MonitorPanel)getSelectedComponent();
                if(mp instanceof PerfmonMonitorPanel){
                    PerfmonMonitorPanel pmpanel = (PerfmonMonitorPanel)mp;
                    // A Perfmon panel with any of its three logging flags set needs the user's
                    // confirmation before it is removed.
                    if(pmpanel.isLoggingEnabled() || pmpanel.getIsLoggingEnabled() || pmpanel.isChartLoggingEnabled()){
                        int choice =JOptionPane.showConfirmDialog(Env._parentFrame, "This performance tab category/screen has Counter Logging enabled,\nremoving this category will stop Counter Logging." 
                                + "\nDo you wish to close this screen?", 
                                "Do you want to close screen?", 
                                JOptionPane.YES_NO_OPTION);
                        // JOptionPane's YES_OPTION equals OK_OPTION, so only Yes proceeds; No or
                        // closing the dialog keeps the tab.
                        if(choice != JOptionPane.OK_OPTION)
                            return;
                    }
                    
                }
                    // The panel is terminated first, and then removeTab hooks off its actions and
                    // drops it.
                    mp.terminate();
                    removeTab(mp);               
                
            }
        }
    }

    protected class RenameTabAction extends AbstractAction
    {

        RenameTabAction (String name)
        {
            super(name);
        }

        public void actionPerformed (ActionEvent ae)
        {
            // Cancelling keeps the title unchanged; an empty entry is applied as an empty title.
            String name = JOptionPane.showInputDialog(Env._parentFrame, "Enter Name:");

            if (name != null) {
                setTitleAt(getSelectedIndex(), name);
            }
        }
    }

    /**
     * Polling Rate Action
     */
    protected class PollingRateAction extends AbstractAction
    {
        PollingRateAction (String name)
        {
            super(name);
        }

        public void setDbOnlySearch (boolean isDb)
        {
            // Disables the action for a database-only search and enables it otherwise.
            if (isDb)
                setEnabled(false);
            else 
                setEnabled(true);
        }

        public void actionPerformed (ActionEvent ae)
        {
            MonitorPanel comp = (MonitorPanel)getSelectedComponent();
            JLabel pollingIntervalLabel = new JLabel("Polling Interval:");
            pollingIntervalLabel.setFont(Env.FONT_BOLD);
            pollingIntervalLabel.setName(_infoBar.getName()+".TabbedPane.Label."+"Polling Interval");
            pollingIntervalLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
            IntervalPane ipanel = new IntervalPane();
            // The interval editor starts at the selected panel's current interval.
            ipanel.setInterval(comp.getPollingInterval());
            ipanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            JPanel p = Utils.createYPanel();
            p.add(pollingIntervalLabel);
            p.add(Utils.createYGap());
            p.add(ipanel);
            p.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(4, 4, 4, 4)));

            int option = -1;            
            // After each invalid entry the same panel is shown again, so the typed value stays;
            // the loop ends on Cancel or on a valid value.
            while ((option = JOptionPane.showConfirmDialog(Env._parentFrame, p, "Polling Rate", JOptionPane.OK_CANCEL_OPTION)) == JOptionPane.OK_OPTION) {
                Integer interval = ipanel.getInterval();
                int minRate = comp.getMinPollingRate();
                int maxRate = comp.getMaxPollingRate();
                if (interval == null) {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Invalid interval value!", "Error",
                            JOptionPane.ERROR_MESSAGE);
                } else if ((interval.intValue() < minRate) || (interval.intValue() > maxRate)) {
                    // The upper bound is shown in whole hours by integer division, e.g. a maximum
                    // of 86400 seconds reads as 24 hours, while the lower bound is shown in
                    // seconds.
                    JOptionPane.showMessageDialog(Env._parentFrame,
                            "The polling rate should be between " + minRate + " second(s)" + " and " +
                            (maxRate / 3600) + " hours", "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    // The panel is updated only when the value actually changed.
                    if (interval.intValue() != comp.getPollingInterval())
                        comp.setPollingInterval(interval.intValue());
                    break;
                }
            }            

        }
    }
}
