/*
 * Lays out a summary view of two rows of strip charts fed by the JSummaryThread this panel
 * creates. The upper row plots virtual memory and CPU use per host from the thread's hostVec. The
 * lower row plots registered phones, calls in progress and active ports per CM node from its
 * cmVec. Each chart source subscribes to one key on the shared subject, so data arrives only
 * through notifications published under those keys.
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

public class JSummaryPanel extends JRightMonitorThreadPanel {
    
    
    protected JDataPollingThread createPollingThread() {
         return new JSummaryThread( pollingInterval, mSubject );
    }

    /**
     * Must run after super.init because it reads hostVec and cmVec from the polling thread; each
     * chart gets one series per name, and samplerDepth 10 goes to every source.
     */
    protected void init( Container c ) {        
        super.init( c );
        // host names for the dynamic strip charts
        int samplerDepth = 10;
        String[] hostNames = CmSystem.convertToStringArray(((JSummaryThread)mPollingThread).hostVec);
        JDynamicStripChart virtualMemoryChart = new JDynamicStripChart(new Dimension(600, 300), "Virtual Memory Usage");
        JDynamicStripChartSource virtualMemorySource = new JDynamicStripChartSource(virtualMemoryChart, hostNames.length, hostNames, samplerDepth, "Hosts", pollingInterval);
        virtualMemoryChart.setDataSource(virtualMemorySource);
        // The memory and CPU charts use a percentage y-axis; the three CM charts keep the default
        // axis.
        virtualMemoryChart.setYAxisPercentage();
        mSubject.subscribe(virtualMemorySource, "MEMORY");

        JDynamicStripChart cpuUsageChart = new JDynamicStripChart(new Dimension(600, 300), "CPU Usage");
        JDynamicStripChartSource cpuUsageSource = new JDynamicStripChartSource(cpuUsageChart, hostNames.length, hostNames, samplerDepth, "Hosts", pollingInterval);
        cpuUsageChart.setDataSource(cpuUsageSource);
        cpuUsageChart.setYAxisPercentage();
        mSubject.subscribe(cpuUsageSource, "CPU");
        JPanel pnlLeft = UiUtils.createWatchPanel(new JDynamicStripChart[] { virtualMemoryChart, cpuUsageChart } );
        JPanel pnlRight = null;
        
        // The CM charts index their series in cmVec order, so the arrays published for them must
        // follow that same order.
        String[] cmNames = CmSystem.convertToStringArray(((JSummaryThread)mPollingThread).cmVec);
        JDynamicStripChart registeredPhonesChart = new JDynamicStripChart(new Dimension(600, 300), "Registered Phones");
        JDynamicStripChartSource registeredPhonesSource = new JDynamicStripChartSource(
            registeredPhonesChart, cmNames.length, cmNames, samplerDepth, "CM Nodes", pollingInterval
        );
        registeredPhonesChart.setDataSource(registeredPhonesSource);        
        // Each CM chart listens on its own key: numOfRegisteredPhone here, then
        // numOfCallsInProgress and numOfActivePorts below.
        mSubject.subscribe(registeredPhonesSource, "numOfRegisteredPhone");
        
        JDynamicStripChart callsInProgressChart = new JDynamicStripChart(new Dimension(600, 300), "Calls InProgress");
        JDynamicStripChartSource callsInProgressSource = new JDynamicStripChartSource(
            callsInProgressChart, cmNames.length, cmNames, samplerDepth, "CM Nodes", pollingInterval
        );
        callsInProgressChart.setDataSource(callsInProgressSource);        
        mSubject.subscribe(callsInProgressSource, "numOfCallsInProgress");
        
        JDynamicStripChart activePortsChart = new JDynamicStripChart(new Dimension(600, 300), "Active Gateway, Ports & Channels");
        JDynamicStripChartSource activePortsSource = new JDynamicStripChartSource(
            activePortsChart, cmNames.length, cmNames, samplerDepth, "CM Nodes", pollingInterval
        );
        activePortsChart.setDataSource(activePortsSource);        
        mSubject.subscribe(activePortsSource, "numOfActivePorts");
            
        pnlRight = UiUtils.createWatchPanel(new JDynamicStripChart[] { registeredPhonesChart, callsInProgressChart, activePortsChart } );
        
        
        // A 2-by-1 grid gives the host charts and the CM charts equal halves of the center area.
        JPanel middleGroup = new JPanel();
        middleGroup.setLayout( new GridLayout( 2, 1 ) );
        middleGroup.add( pnlLeft );
        middleGroup.add( pnlRight );


        JLabel title = new JLabel( "<< Summary information >>" );
		      title.setFont( new Font("Helvetica", Font.BOLD, 16 ));
		      title.setHorizontalAlignment( SwingConstants.CENTER );
		      
		      // Only middleGroup is placed in the container, where it fills the center.
		      c.setLayout( new BorderLayout() );
        c.add( middleGroup, BorderLayout.CENTER );
    }
    
}
