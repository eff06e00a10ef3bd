/*
 * Mouse handler for the performance chart panel: a double left click zooms the chart under the
 * pointer, a left release makes that chart the panel's selected chart, and a popup trigger over
 * the already selected chart opens a context menu. The menu is rebuilt on every trigger from the
 * chart's current zoom, history, alert and logging state. Each menu item calls back into the
 * shared panel and acts on its selected chart. The popup check runs on both press and release
 * because Swing platforms differ on which event reports the popup trigger.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.alert.AlertProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PerfmonChartAction extends MouseAdapter {
    PerfmonMonitorChartPanel _perfmonMonitorPanel;

    PerfmonChartAction(PerfmonMonitorChartPanel monitorPanel) {
        _perfmonMonitorPanel = monitorPanel;
    }

    public void mousePressed(MouseEvent ev) {
        // Only a second left press zooms; the release of that click still reaches mouseReleased
        // and selects the chart.
        if (ev.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(ev)) {
            defaultAction(ev);
        } else {
            // The menu opens only over the chart that is already selected, so when popup runs, the
            // chart under the pointer and the panel's selected chart are the same one.
            if (ev.isPopupTrigger() && ((PerfmonChart) SwingUtilities
                    .getAncestorOfClass(PerfmonChart.class, (Component) ev.getSource()))
                    .equals(_perfmonMonitorPanel.getSelectedChart())) {
                popup(ev);
            }
        }
    }

    public void mouseReleased(MouseEvent ev) {
        // Selection happens on left-button release; a click outside any chart finds no
        // PerfmonChart ancestor and is ignored.
        if (SwingUtilities.isLeftMouseButton(ev)) {
            PerfmonChart selected = (PerfmonChart) SwingUtilities.getAncestorOfClass(PerfmonChart.class,
                    (Component) ev.getSource());
            if (selected == null) {
                return;
            }
            _perfmonMonitorPanel.selectChart(selected);
        } else {
            if (ev.isPopupTrigger() && ((PerfmonChart) SwingUtilities
                    .getAncestorOfClass(PerfmonChart.class, (Component) ev.getSource()))
                    .equals(_perfmonMonitorPanel.getSelectedChart())) {
                popup(ev);
            }
        }
    }

    private void popup(MouseEvent ev) {
        // The chart is the nearest PerfmonChart ancestor of the clicked component, because the
        // event source may be a child inside the chart.
        final PerfmonChart chart = (PerfmonChart) SwingUtilities
                .getAncestorOfClass(PerfmonChart.class, (Component) ev.getSource());
        if (chart == null) {
            return;
        }
        // Runs before any item is built, ahead of the point where the remove-alert item reads the
        // chart's alert name.
        chart.updateAlertStatus();
        String alertViewProperties = "";
        String zoomChart = "";
        String removeAlert = "";
        String removeCounter = "";
        // The history toggle reads "View Current" while the chart shows history and "View All
        // Data" otherwise, and a click flips that state; its component name follows the same
        // label.
        String viewAllData = "View All Data";
        String viewCurrent = "View Current";
        JMenuItem item;
        JPopupMenu popup = new JPopupMenu();

        item = Utils.constructMenuItem(zoomChart = "Zoom Chart", Env.FONT_BOLD, new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                _perfmonMonitorPanel.showZoomedPerfChart();
            }
        });
        item.setName("Performance.Chart.RightClick." + zoomChart);
        JMenuItem viewAllDataitem = Utils.constructMenuItem(chart.isViewHistory() ? viewCurrent : viewAllData,
                Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        chart.setViewHistory(!chart.isViewHistory());
                    }
                });
        viewAllDataitem.setName(
                "Performance.Chart.RightClick." + ((chart.isViewHistory()) ? viewCurrent : viewAllData));

        // Read-only alert permission changes only the label; the component name set below stays
        // "Set Alert/Properties..." in both cases.
        if (AstApplet.rtmtAlertConfigPermission.equals("READ_ONLY")) {
            alertViewProperties = "View Alert Properties";
        } else {
            alertViewProperties = "Set Alert/Properties...";
        }

        JMenuItem setAlertPropertyItem = Utils.constructMenuItem(alertViewProperties, Env.FONT_PLAIN,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        _perfmonMonitorPanel.alertSelectedCounter();
                        AlertMonitor.theObject().updateSummary();
                    }
                });
        setAlertPropertyItem.setName("Performance.Chart.RightClick.Set Alert/Properties...");
        JMenuItem removeAlertitem = Utils.constructMenuItem(removeAlert = "Remove Alert", Env.FONT_PLAIN,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        _perfmonMonitorPanel.unalertSelectedCounter();
                        AlertMonitor.theObject().updateSummary();
                    }
                });
        removeAlertitem.setName("Performance.Chart.RightClick." + removeAlert);
        JMenuItem removeCounterItem = Utils.constructMenuItem(removeCounter = "Remove", Env.FONT_PLAIN,
                new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        _perfmonMonitorPanel.removeSelectedCounter();
                    }
                });
        removeCounterItem.setName("Performance.Chart.RightClick." + removeCounter);
        JMenuItem monitoringProperties = Utils.constructMenuItem(
                "Monitoring Properties", Env.FONT_PLAIN, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        _perfmonMonitorPanel.propertySelectedCounter();
                    }
                });
        monitoringProperties
                .setName("Performance.Chart.RightClick.Monitoring Properties");
        // The logging item is stored in logCounters and offers Start or Stop according to the
        // chart's logging flag; both actions call hookOnLoggingAction on the panel's selected
        // chart after changing logging.
        if (!chart.getIsLoggingEnabled()) {
            logCounters = Utils.constructMenuItem("Start Counter(s) Logging", Env.FONT_PLAIN,
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            _perfmonMonitorPanel.startLogging(_perfmonMonitorPanel.getSelectedChart());
                            _perfmonMonitorPanel.hookOnLoggingAction(_perfmonMonitorPanel.getSelectedChart());
                        }
                    });
            logCounters.setName(
                    "Performance.Chart.RightClick.Start Counter(s) Logging");
        } else {
            logCounters = Utils.constructMenuItem("Stop Counter(s) Logging", Env.FONT_PLAIN,
                    new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            _perfmonMonitorPanel.stopLogging(_perfmonMonitorPanel.getSelectedChart());
                            _perfmonMonitorPanel.hookOnLoggingAction(_perfmonMonitorPanel.getSelectedChart());
                        }
                    });
            logCounters
                    .setName("Performance.Chart.RightClick.Stop Counter(s) Logging");
        }
        popup.add(setAlertPropertyItem);
        // The selected chart's query names are collected only to count them: with two or more
        // counters on the chart, the alert item is disabled.
        AlertProperty ap = new AlertProperty();
        Enumeration e = _perfmonMonitorPanel.getSelectedChart().queryNames();
        while (e.hasMoreElements()) {
            ap._perfmonCounters.addElement(e.nextElement().toString());
        }
        if (ap._perfmonCounters.size() > 1) {
            setAlertPropertyItem.setEnabled(false);
        }
        // Remove Alert is enabled only when the chart has an alert name.
        removeAlertitem.setEnabled(chart._alertName != null);
        popup.add(removeAlertitem);
        popup.addSeparator();
        // Zoom is disabled on a chart that is already zoomed, and the history toggle is enabled
        // according to canViewHistory.
        item.setEnabled(!chart.isZoomed());
        popup.add(item);
        viewAllDataitem.setEnabled(chart.canViewHistory());
        popup.add(viewAllDataitem);
        popup.add(removeCounterItem);
        popup.addSeparator();
        popup.add(monitoringProperties);
        popup.add(logCounters);
        // The menu appears at the event's coordinates, relative to the component that received the
        // event.
        popup.show(ev.getComponent(), ev.getX(), ev.getY());
    }

    /**
     * Zooms the nearest PerfmonChart ancestor of the double-clicked component.
     */
    private void defaultAction(MouseEvent ev) {
        PerfmonChart selected = (PerfmonChart) SwingUtilities.getAncestorOfClass(PerfmonChart.class,
                (Component) ev.getSource());
        selected.zoom();
    }

    /**
     * Overwritten on each popup with the logging item of the menu being built.
     */
    JMenuItem logCounters = null;
}
