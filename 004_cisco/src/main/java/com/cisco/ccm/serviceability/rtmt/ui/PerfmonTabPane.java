/*
 * Holds perfmon monitor tabs, each a chart or table panel, and routes counters, drops and menu
 * commands to whichever tab is selected. The constructor opens with one chart tab, registers the
 * pane with ConfigManager and installs it as the static counter action listener on PerfmonCounter,
 * so the most recently built pane receives counter actions. addCounter sends comma-separated
 * instance lists on to addCounters, which enforces the chart limit of one counter and one
 * instance. The per-counter actions start disabled and become enabled through
 * setPerfmonMonitorPanel, and the right-click menu adds a "New Category" item and a logging toggle
 * whose label follows the selected tab's logging state.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.mainui.JInfoBar;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.TextAction;

public class PerfmonTabPane
extends MonitorTabPane
       implements CounterActionListener {
    /**
     * Upper bound on the tab count, checked by AddTabAction before it shows its dialog; it is not
     * final, so other code can change it at run time.
     */
    static int MAX_PERFMON_TAB = 15;
    /**
     * Set from the checkbox in the new-tab dialog and read by createMonitorPanel; the value stays
     * set, so any later createMonitorPanel call builds the type chosen last.
     */
    boolean _isTableView;

    public PerfmonTabPane(String name, JInfoBar infoBar) 
    {
        super(name, infoBar);

        // The first tab is built directly as a chart panel, whatever _isTableView holds.
        addTab(name, new PerfmonMonitorChartPanel(this));
        setSelectedIndex(0);

        ConfigManager.addPersistObject(getClass().getName(), this);

        //associate CounterActionListener with PerfCounters
        PerfmonCounter._actionListener = this;
        
    }//end of construct

    public void addCounter(PerfmonCounter counter, String instance) 
    {
        // Casts the selected tab, so every tab must be a PerfmonMonitorPanel or this throws
        // ClassCastException.
        PerfmonMonitorPanel panel = (PerfmonMonitorPanel)getSelectedComponent();
        if(instance == null) {
            panel.addCounter(counter.queryName(null));
        }
        else {
            // A comma means a list of instances: "a,b" is wrapped as a one-counter collection and
            // sent to addCounters, so the chart panel's single-instance check applies to it as
            // well.
            int comma = instance.indexOf(",");
            //one instance
            if(comma == -1) {
                panel.addCounter(counter.queryName(instance));
            }
            else {
                //several instances
                Collection counters = new ArrayList();
                counters.add(counter);
                addCounters(counters, instance);
            }
        }
    }//end of addCounter

    /**
     * Adds every counter for every instance to the selected tab; a null instance adds each counter
     * without an instance name.
     */
    public void addCounters(Collection counters, String instance)
    {
        PerfmonMonitorPanel panel = (PerfmonMonitorPanel)getSelectedComponent();
        if(instance != null) {
	       // String.split drops trailing empty strings, so "a," yields one instance, while "a,b"
	       // yields two.
	       String[] instances = instance.split(",");

            if (panel instanceof PerfmonMonitorChartPanel)
            {
                // A chart panel takes exactly one counter and one instance; breaking either limit
                // shows an error and adds nothing.
                if(counters.size()>1)
                {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Please select Single Counter to display in Chart Panel !", "ERROR", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (instances.length>1)
                {
                    JOptionPane.showMessageDialog(Env._parentFrame, "Please select Single Instance to display in Chart Panel !", "ERROR", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }

            // Outer loop over instances, inner loop over counters: on a table panel, 2 instances
            // and 3 counters give six addCounter calls, each passed the totals 3 and 2.
            for(int i = 0; i < instances.length ; i++) {
                String instanceName = instances[i];

            	   Iterator iter = counters.iterator();
         	      while(iter.hasNext()) {
                    PerfmonCounter counter = (PerfmonCounter)iter.next();
        			if (panel instanceof PerfmonMonitorChartPanel)
        				panel.addCounter(counter.queryName(instanceName));
        			else
        				panel.addCounter(counter.queryName(instanceName), counters.size(), instances.length);
        		}
            }
            
        }
        else {
            // Passes null to queryName, matching the no-instance branch in addCounter.
            String instanceName = null;
			// Only the counter count is checked here, since there is no instance list to limit.
			if (panel instanceof PerfmonMonitorChartPanel && counters.size()>1)
			{
				JOptionPane.showMessageDialog(Env._parentFrame, "Please select Single Counter to display in Chart Panel !", "ERROR", JOptionPane.ERROR_MESSAGE);
				return;
			}

			Iterator iter = counters.iterator();
			while (iter.hasNext()) {
				PerfmonCounter counter = (PerfmonCounter) iter.next();
				if (panel instanceof PerfmonMonitorChartPanel)
					panel.addCounter(counter.queryName(instanceName));
				else
					panel.addCounter(counter.queryName(instanceName), counters.size());

			}

        }

    }//end of addCounters
    
    /**
     * Hands the drop to the selected tab together with the view flag and the drop point.
     */
    public void dropCounters(Collection counters, boolean isTableView, Point pt)
    {
        PerfmonMonitorPanel panel = (PerfmonMonitorPanel)getSelectedComponent();
        panel.onDropCounters(counters, isTableView, pt);
    }
    
    /**
     * TextAction.augmentList merges the lists by Action.NAME, and entries in the second list
     * replace same-named entries from the base class.
     */
    public Action[] getActions() 
    {
        return TextAction.augmentList(super.getActions(),
			                          new Action[] {
                                       removePerfCounterAction,
                                       propertyPerfCounterAction,
                                       alertPerfCounterAction,
                                       unalertPerfCounterAction,
                                       showZoomedPerfChartAction,
                                       startCounterLoggingAction,
                                       stopCounterLoggingAction,
            		                   });
    }
    
    /**
     * Acts on the panel last given to setPerfmonMonitorPanel; if none is set, it does nothing.
     */
    public class RemovePerfCounterAction extends BasePerfCounterAction {
        RemovePerfCounterAction(String name) {
    	   
    	   super(name);
        }
    
    	public void actionPerformed(ActionEvent e) 
        {
            if(monitorPanel!=null)
    	    	monitorPanel.removeSelectedCounter();
    	}
    }
    public class PropertyPerfCounterAction extends BasePerfCounterAction {
    	PropertyPerfCounterAction(String name) {
    		super(name);
    	}

    	public void actionPerformed(ActionEvent e) 
        {
    		if(monitorPanel!=null)
    			monitorPanel.propertySelectedCounter();
    	}
    }
    public class AlertPerfCounterAction extends BasePerfCounterAction {
    	AlertPerfCounterAction(String name) {
    		super(name);
    	}
    
    	public void actionPerformed(ActionEvent e) 
        {
            if(monitorPanel!=null)
    		    monitorPanel.alertSelectedCounter();
    	}
    }
    public class UnAlertPerfCounterAction extends BasePerfCounterAction {
        UnAlertPerfCounterAction(String name) {
            super(name);
        }
    
        public void actionPerformed(ActionEvent e) 
        {
            if(monitorPanel!=null)
                monitorPanel.unalertSelectedCounter();
        }
    }
    /**
     * Only chart panels can show a zoomed chart; with a table panel the action does nothing.
     */
    public class ShowZoomedPerfChartAction extends BasePerfCounterAction {
    	ShowZoomedPerfChartAction(String name) {
    		super(name);
    	}
    
    	public void actionPerformed(ActionEvent e) 
        {
    		if(monitorPanel !=null && monitorPanel instanceof PerfmonMonitorChartPanel)
                ((PerfmonMonitorChartPanel)monitorPanel).showZoomedPerfChart();
            
    	}
    }
    /**
     * On a chart panel only the selected chart starts logging, then hookOnLoggingAction is called
     * with that same chart; a table panel starts through its own StartCounterLogging.
     */
    public class StartCounterLoggingAction extends BasePerfCounterAction {
    	StartCounterLoggingAction(String name) {
    		super(name);
    	}
    
    	public void actionPerformed(ActionEvent e) 
        {
			if (monitorPanel != null && monitorPanel instanceof PerfmonMonitorChartPanel) 
            {
				((PerfmonMonitorChartPanel) monitorPanel)
						.startLogging(((PerfmonMonitorChartPanel) monitorPanel)
								.getSelectedChart());

                ((PerfmonMonitorChartPanel)monitorPanel).hookOnLoggingAction(((PerfmonMonitorChartPanel)monitorPanel).getSelectedChart());
			}
            if(monitorPanel!=null && monitorPanel instanceof PerfmonMonitorTablePanel)
            {
                ((PerfmonMonitorTablePanel)monitorPanel).StartCounterLogging();
            }

    	}
    }
    /**
     * Mirrors StartCounterLoggingAction: it stops the selected chart or the table panel, then
     * calls the same hook for charts.
     */
    public class StopCounterLoggingAction extends BasePerfCounterAction {
    	StopCounterLoggingAction(String name) {
    		super(name);
    	}
    
    	public void actionPerformed(ActionEvent e) 
        {
			if (monitorPanel != null && monitorPanel instanceof PerfmonMonitorChartPanel) 
            {
				((PerfmonMonitorChartPanel) monitorPanel)
						.stopLogging(((PerfmonMonitorChartPanel) monitorPanel)
								.getSelectedChart());

                ((PerfmonMonitorChartPanel)monitorPanel).hookOnLoggingAction(((PerfmonMonitorChartPanel)monitorPanel).getSelectedChart());
			}

            if(monitorPanel!=null && monitorPanel instanceof PerfmonMonitorTablePanel)
            {
                ((PerfmonMonitorTablePanel)monitorPanel).StopCounterLogging();
            }
    	}
    }

    /**
     * Shared base for the per-counter actions: it holds the target panel and starts disabled until
     * a panel with a selected counter is set.
     */
    public abstract class BasePerfCounterAction extends AbstractAction {
    	String _name;
    	PerfmonMonitorPanel monitorPanel = null;

        BasePerfCounterAction(String name) {
    		super(name);
    		_name = name;
    		setEnabled(false);
    	}
    
    	/**
    	 * The enabled state is taken from hasSelectedCounter at call time and does not follow
    	 * later selection changes; a null panel clears the target and disables the action.
    	 */
    	public void setPerfmonMonitorPanel(PerfmonMonitorPanel panel) 
        {
    		if(panel != null) {
    			monitorPanel = panel;
    			if(panel.hasSelectedCounter())
    				setEnabled(true);
    			else
    				setEnabled(false);
    		}
    		else {
    			monitorPanel = null;
    			setEnabled(false);
    		}
    	}
    }

    /**
     * Toggles logging for all counters on the tab that is selected when the action fires.
     */
    protected class LogAllCountersAction extends AbstractAction {
    	PerfmonMonitorPanel monitorPanel = null;
    
        LogAllCountersAction(String name) {
    	   super(name);
        }

        /**
         * A null panel is ignored and the previous one is kept.
         */
        public void setPerfmonMonitorPanel(PerfmonMonitorPanel panel) 
        {
    		if(panel != null) {
    			monitorPanel = panel;
    		}

    	}

        public void actionPerformed(ActionEvent e) 
        {
            PerfmonMonitorPanel panel = (PerfmonMonitorPanel)getSelectedComponent();
            // An empty tab is left alone, matching the popup item being disabled for empty panels.
            if (panel != null && !panel.isEmpty()) {
                if (!panel.isLoggingEnabled()) {
                    panel.startLogging();
                } else {
                    panel.stopLogging();
                }
            }
    	}

    }
    
    /**
     * Rebuilt on each popupMenu call so its label matches the current logging state.
     */
    JMenuItem logAllCounters = null;
    public LogAllCountersAction logAllCountersAction = new LogAllCountersAction("log_all_counters");
    /**
     * Asks for a tab name and a table-view choice, then adds a new chart or table tab.
     */
    protected class AddTabAction extends AbstractAction {
        AddTabAction(String name) {
            super(name);
        }
    
        public void actionPerformed(ActionEvent e) 
        {
            // The count is checked before the dialog opens, so at the limit the user sees the
            // error and no dialog.
            if (getTabCount() < MAX_PERFMON_TAB) {
                JTextField input = new JTextField();
                input.setFont(Env.FONT_PLAIN);
                input.setAlignmentX(0);
                input.setName("Input.TextField.Enter Name");
                // An unbounded width with the preferred height lets the Y-axis panel stretch the
                // field horizontally only.
                input.setMaximumSize(new Dimension(Integer.MAX_VALUE, input.getPreferredSize().height));

                JLabel label = new JLabel("Enter Name:");
                label.setFont(Env.FONT_BOLD);
                label.setAlignmentX(0);

                JCheckBox chxTableView = new JCheckBox("Present Data in Table View");
                chxTableView.setFont(Env.FONT_PLAIN);
                chxTableView.setName("Input.CheckBox.Present Data in Table View");
                chxTableView.setSelected(false);

                JPanel panel = Utils.createYPanel();
                panel.add(label);
                panel.add(input);
                panel.add(chxTableView);

                if (JOptionPane.showConfirmDialog(Env._parentFrame, panel,
                        "Input", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                    // Stored before createMonitorPanel runs, because that method reads the field
                    // rather than taking a parameter.
                    _isTableView = chxTableView.isSelected();
                    String tabTitle = input.getText();
                    if (tabTitle != null) {
                        MonitorPanel monitorPanel = createMonitorPanel();
                        addTab(tabTitle, monitorPanel);
                        Utils.setTabPaneBackground(PerfmonTabPane.this);
                    }
                }

            } else {
                JOptionPane.showMessageDialog(Env._parentFrame, "No more than "+MAX_PERFMON_TAB+" performance tabs can be displayed in a window!" , "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    public RemovePerfCounterAction removePerfCounterAction = new RemovePerfCounterAction("remove_perfcounter");
    public PropertyPerfCounterAction propertyPerfCounterAction = new PropertyPerfCounterAction("perfcounter_datasample");
    public AlertPerfCounterAction alertPerfCounterAction = new AlertPerfCounterAction("set_alertthreshhold");
    public UnAlertPerfCounterAction unalertPerfCounterAction= new UnAlertPerfCounterAction("remove_alertthreshhold");
    public ShowZoomedPerfChartAction showZoomedPerfChartAction = new ShowZoomedPerfChartAction("show_zoomedperfchart");
    public StartCounterLoggingAction startCounterLoggingAction = new StartCounterLoggingAction("start_perfcounter");
    public StopCounterLoggingAction stopCounterLoggingAction = new StopCounterLoggingAction("stop_perfcounter");
    protected AddTabAction myAddTabAction = new AddTabAction("new_category");
    
    /**
     * Returns the dialog-driven AddTabAction defined in this class.
     */
    protected AbstractAction getAddTabAction()
    {
        return myAddTabAction;
    }
    
    //Get the PopupMenu for PerfmonTabPane
	public JPopupMenu popupMenu(MouseEvent e) 
    {
        // The base menu's first item is removed and replaced by "New Category" further down, so
        // the base menu must have at least one item.
        JPopupMenu popup = super.popupMenu(e);

        JMenuItem menuItem = Utils.constructMenuItem("New Category", Env.FONT_PLAIN, addTabAction);
        menuItem.setName(_infoBar.getName()+".TabbedPane.RightClick.New Category");

        PerfmonMonitorPanel panel = (PerfmonMonitorPanel)getSelectedComponent();
        // With logging on, the item reads "Stop Counter(s) Logging"; both labels run the same
        // toggling action.
        if (!panel.isLoggingEnabled()) {
            logAllCounters = Utils.constructMenuItem("Start Counter(s) Logging", Env.FONT_PLAIN, logAllCountersAction);
            logAllCounters.setName(_infoBar.getName()+".TabbedPane.RightClick.Start Counter(s) Logging");
        } else {
            logAllCounters = Utils.constructMenuItem("Stop Counter(s) Logging", Env.FONT_PLAIN, logAllCountersAction);
            logAllCounters.setName(_infoBar.getName()+".TabbedPane.RightClick.Stop Counter(s) Logging");
        }
        popup.remove(0);
        popup.insert(menuItem, 0);
        popup.add(logAllCounters);
        // Disabled for an empty tab, the same case LogAllCountersAction skips.
        logAllCounters.setEnabled(!panel.isEmpty());
        return popup;
    }
    
    /**
     * Chooses the panel type from _isTableView: true gives a table panel, false gives a chart
     * panel.
     */
    public MonitorPanel createMonitorPanel() 
    {
        MonitorPanel mp = null;
        if ( _isTableView) {
            mp = new PerfmonMonitorTablePanel(this);
        } else {
            mp = new PerfmonMonitorChartPanel(this);
        }

        return mp;
    }
}
