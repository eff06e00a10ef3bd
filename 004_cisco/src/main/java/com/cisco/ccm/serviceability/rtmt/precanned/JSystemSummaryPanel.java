/*
 * Builds the system summary view: three strip charts for memory, CPU and partition usage above an
 * alert history table. init creates one chart source per chart, with one series per host role, and
 * subscribes each to the subject under MEMORY, CPU or COMMON. The series names come from the
 * polling thread's hostVec, so init depends on that thread already existing as a
 * JSystemSummaryThread.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.alert.AlertLogTable;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.OSUtils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This panel presents the system summary - charts and list of alerts.
 */
public class JSystemSummaryPanel extends JRightMonitorThreadPanel {

	String[] hostRoles;
	AlertHistoryPane         _historyPane;
	/**
	 * Role-qualified host names, converted into the series name array that all three charts share.
	 */
	Vector hostRolesVec = new Vector();

	protected JDataPollingThread createPollingThread() {
		// Must return a JSystemSummaryThread, because init casts mPollingThread to that type to
		// read hostVec.
		return new JSystemSummaryThread(pollingInterval,
				mSubject);
	}

	protected void init(Container container) {
		// Runs first; the code below reads mPollingThread, so it must be set by the time this
		// returns.
		super.init(container);
		// Each chart source keeps at most this many points per series.
		int maxDataPointsPerRole = 10;
		
		// Windows and Unix servers display different chart titles
		String memoryTitle = "Virtual Memory Usage";
		String partitionTitle = "Common Partition Usage";
		// On a Windows server only the titles change; the subscription keys below stay the same.
		if(OSUtils.isServerOSWindows()) {
			memoryTitle = "% Committed Bytes";
			partitionTitle = "C:drive";
		} 
		
		
		// Build the host role names used as the chart series.
        CmSystem.convertToStringArray(
        		((JSystemSummaryThread)mPollingThread).hostVec);
		// Maps the thread's host names to role-qualified names used as chart series.
		hostRolesVec = CmSystem.getRoleHostNamesVector(
				((JSystemSummaryThread) mPollingThread).hostVec);
		String[] hostNameRoles = CmSystem.convertToStringArray(hostRolesVec);
		
		// Create chart - Memory Usage
		JDynamicStripChart commonMemoryChart = new JDynamicStripChart(new Dimension(
				600, 300), memoryTitle);
		// The series count equals hostNameRoles.length, so each chart has one line per host role.
		JDynamicStripChartSource commonMemoryChartDataSource = new JDynamicStripChartSource(
				commonMemoryChart, hostNameRoles.length, hostNameRoles, maxDataPointsPerRole,
				"Hosts", pollingInterval);
		commonMemoryChart.setDataSource(commonMemoryChartDataSource);
		commonMemoryChart.setName("System Summary.Chart." + memoryTitle);		
		commonMemoryChart.setYAxisPercentage();
		

		// The subscription key must match the key of the notifications that carry this chart's
		// values.
		mSubject.subscribe(commonMemoryChartDataSource,
				"MEMORY");

		JDynamicStripChart cpuChart = new JDynamicStripChart(new Dimension(
				600, 300), "CPU Usage");
		JDynamicStripChartSource cpuDataSrc = new JDynamicStripChartSource(
				cpuChart, hostNameRoles.length, hostNameRoles, maxDataPointsPerRole, "Hosts",
				pollingInterval);
		cpuChart.setDataSource(cpuDataSrc);
		cpuChart.setYAxisPercentage();
		cpuChart.setName("System Summary.Chart.CPU Usage");		

		mSubject.subscribe(cpuDataSrc, "CPU");

		JDynamicStripChart diskUsageChart = new JDynamicStripChart(new Dimension(
				600, 300), partitionTitle);
		JDynamicStripChartSource diskUsageDataSrc = new JDynamicStripChartSource(
				diskUsageChart, hostNameRoles.length, hostNameRoles, maxDataPointsPerRole,
				"Hosts", pollingInterval);
		diskUsageChart.setDataSource(diskUsageDataSrc);
		diskUsageChart.setYAxisPercentage();
		diskUsageChart.setName("System Summary.Chart." + partitionTitle);				

		mSubject.subscribe(diskUsageDataSrc, "COMMON");

		// Packs the three charts into one panel, which fills the top half of perfPanel.
		JPanel chartGrid = UiUtils.createWatchPanel(new JDynamicStripChart[] {
				commonMemoryChart, cpuChart, diskUsageChart });

		_historyPane = new AlertHistoryPane();

		JPanel perfPanel = new JPanel();
		// Two rows of equal height: charts on top, alert history below.
		perfPanel.setLayout(new GridLayout(2, 1));
		perfPanel.add(chartGrid);
		perfPanel.add(_historyPane);

		JLabel infoLabel = new JLabel("<< Summary information >>");
		infoLabel.setFont(new Font("Helvetica", Font.BOLD, 16));
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		container.setLayout(new BorderLayout());
		container.add(perfPanel, BorderLayout.CENTER);
		
		
	}

	/**
	 * Helper class to show alert history.
	 */
	class AlertHistoryPane extends JPanel {
		AlertLogTable _logTable;

		AlertHistoryPane() {
			_logTable = new AlertLogTable();
			// Horizontal scrolling is turned off, so the table is fitted to the pane's width.
			final JScrollPane historyScrollPane = new JScrollPane(_logTable,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			JLabel historyLabel = new JLabel("Alert History");
			historyLabel.setFont(Env.FONT_BOLD);
			historyLabel.setForeground(Color.black);
			historyLabel.setName("System Summary.Label.Alert History");
			_logTable.setName("System Summary.Table.Alert History");

			JPanel historyPane = new JPanel();
			historyPane.setLayout(new BoxLayout(historyPane, BoxLayout.Y_AXIS));
			// Both children get the same X alignment; BoxLayout lines up children by alignment,
			// and mixed values would offset them.
			historyLabel.setAlignmentX(LEFT_ALIGNMENT);
			historyScrollPane.setAlignmentX(LEFT_ALIGNMENT);

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Utils.createYGap());
			add(historyLabel);
			add(historyScrollPane);
			add(Utils.createYGap());
			
			// set the scrollbar to the bottom of the panel, so that newest
			// entries are shown at bottom of the alert log
			final JScrollBar bar = historyScrollPane.getVerticalScrollBar();
			// JScrollBar limits the value to its maximum minus the visible extent, so
			// Integer.MAX_VALUE scrolls fully down whatever the content height.
			bar.setValue(Integer.MAX_VALUE);
			
		} // end method
		
	} // end class AlertHistoryPane

}
