/*
 * Builds the summary view from three strip charts (registered phones, calls in progress, and
 * active MGCP ports and channels), with one category per node, fed by the JCmSummaryThread that
 * createPollingThread supplies.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JCmSummaryPanel extends JRightMonitorThreadPanel{


	protected JDataPollingThread createPollingThread() {
		return new JCmSummaryThread (pollingInterval, mSubject);
	}

	protected void init(Container cp) {
		super.init(cp);
	    int historyLength = 10;
		// Categories are taken from the thread's cmVec in order, the same index order
		// JCmSummaryThread uses to fill its published arrays, so chart category i shows the node
		// in cmVec slot i.
		String[] categoryNames = CmSystem.convertToStringArray(((JCmSummaryThread) mPollingThread).cmVec);

		JDynamicStripChart sc1 = new JDynamicStripChart (new Dimension(600, 300), "Registered Phones");
		JDynamicStripChartSource dataSource1 = new JDynamicStripChartSource (sc1, categoryNames.length,
																			 categoryNames, historyLength,
																			 "CM Nodes", pollingInterval);
		sc1.setDataSource (dataSource1);
		{
			sc1.setName("Voice and Video Summary.Chart.Registered Phones");
		}
		// This subscription key must equal the second JNotify argument in
		// JCmSummaryThread.publishContent; the three keys used here are the three series it
		// publishes.
		mSubject.subscribe (dataSource1, "numOfRegisteredPhone");

		JDynamicStripChart sc2 = new JDynamicStripChart (new Dimension(600, 300), "Calls InProgress");
		JDynamicStripChartSource dataSource2 = new JDynamicStripChartSource (sc2, categoryNames.length, categoryNames, historyLength,
																			 "CM Nodes", pollingInterval);
		sc2.setDataSource (dataSource2);
		{
			sc2.setName("Voice and Video Summary.Chart.Calls InProgress");
		}
		mSubject.subscribe (dataSource2, "numOfCallsInProgress");

		JDynamicStripChart sc3 = new JDynamicStripChart (new Dimension(600, 300), "Active MGCP Ports and Channels");
		JDynamicStripChartSource dataSource3 = new JDynamicStripChartSource (sc3, categoryNames.length,
																			 categoryNames, historyLength,
																			 "CM Nodes", pollingInterval);
		sc3.setDataSource (dataSource3);
		{
			sc3.setName("Voice and Video Summary.Chart.Active MGCP Ports and Channels");
		}
		mSubject.subscribe (dataSource3, "numOfActivePorts");


		JPanel chartPanel = UiUtils.createWatchPanel(new JDynamicStripChart[] {sc1, sc2, sc3});
		// Add a little bit spacing.
		JPanel topPanel = new JPanel();
		// With a single child in a two-row grid, the charts fill the top row and the bottom row
		// stays empty.
		topPanel.setLayout(new GridLayout(2, 1));
		topPanel.add(chartPanel);

		JLabel staticLabel = new JLabel ("<< Summary information >>");
		staticLabel.setFont(new Font("Helvetica",Font.BOLD,16));
		{
			staticLabel.setName("Voice and Video Summary.Label.Summary information");
		}
		staticLabel.setHorizontalAlignment (SwingConstants.CENTER);

		cp.setLayout(new BorderLayout());
		cp.add (topPanel, BorderLayout.CENTER);
	}
}
