/*
 * Shows service heartbeats as three strip charts, for CM, TFTP and attendant console nodes.
 * createPollingThread supplies a JServiceHeartbeatThread, and init reads that thread's cmVec,
 * tftpVec and tcdVec for each chart's series names, so it depends on mPollingThread being that
 * type with its vectors filled. Each chart's data source subscribes to the subject under its own
 * heartbeat topic, and the three charts are stacked in a one-column grid that fills the container.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChart;
import com.cisco.ccm.serviceability.rtmt.widgets.JDynamicStripChartSource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class JServiceHeartbeatPanel extends JRightMonitorThreadPanel
{
  protected JDataPollingThread createPollingThread()
  {
    return new JServiceHeartbeatThread(this.pollingInterval, this.mSubject);
  }

  /**
   * super.init runs first, and the casts of mPollingThread below rely on it having the type
   * returned by createPollingThread.
   */
  protected void init(Container cont) {
    super.init(cont);

    // Passed as the point count to every chart source, so all three charts are built with the same
    // setting.
    int numPoints = 10;

    String[] keysCM = CmSystem.convertToStringArray(((JServiceHeartbeatThread)this.mPollingThread).cmVec);

    JDynamicStripChart cmsHeartbeatWatch = new JDynamicStripChart(new Dimension(600, 300), "CMs Heartbeat");

    // One series per CM node name, with the polling interval passed to the source along with the
    // names.
    JDynamicStripChartSource cmsHeartbeatData = new JDynamicStripChartSource(cmsHeartbeatWatch, keysCM.length, keysCM, numPoints, "CM Nodes", this.pollingInterval);
    cmsHeartbeatWatch.setDataSource(cmsHeartbeatData);
    cmsHeartbeatWatch.setName("Heartbeat.Chart.CMs Heartbeat");

    cmsHeartbeatWatch.setBorder(BorderFactory.createRaisedBevelBorder());

    // The source receives notifications the subject posts under CM_HEARTBEAT; the TFTP and TCD
    // charts below use their own topics.
    this.mSubject.subscribe(cmsHeartbeatData, "CM_HEARTBEAT");

    String[] keysTFTP = CmSystem.convertToStringArray(((JServiceHeartbeatThread)this.mPollingThread).tftpVec);

    JDynamicStripChart tftpsHeartbeatWatch = new JDynamicStripChart(new Dimension(600, 200), "TFTPs Heartbeat");

    JDynamicStripChartSource tftpsHeartbeatData = new JDynamicStripChartSource(tftpsHeartbeatWatch, keysTFTP.length, keysTFTP, numPoints, "TFTP Nodes", this.pollingInterval);
    tftpsHeartbeatWatch.setDataSource(tftpsHeartbeatData);
    tftpsHeartbeatWatch.setName("Heartbeat.Chart.TFTPs Heartbeat");

    tftpsHeartbeatWatch.setBorder(BorderFactory.createRaisedBevelBorder());

    this.mSubject.subscribe(tftpsHeartbeatData, "TFTP_HEARTBEAT");

    String[] keysTCD = CmSystem.convertToStringArray(((JServiceHeartbeatThread)this.mPollingThread).tcdVec);

    JDynamicStripChart tcdsHeartbeatWatch = new JDynamicStripChart(new Dimension(600, 200), "Attendant Console Heartbeat");

    JDynamicStripChartSource tcdsHeartbeatData = new JDynamicStripChartSource(tcdsHeartbeatWatch, keysTCD.length, keysTCD, numPoints, "Attendant Console Nodes", this.pollingInterval);
    tcdsHeartbeatWatch.setDataSource(tcdsHeartbeatData);
    tcdsHeartbeatWatch.setName("Heartbeat.Chart.Attendant Console Heartbeat");

    tcdsHeartbeatWatch.setBorder(BorderFactory.createRaisedBevelBorder());

    this.mSubject.subscribe(tcdsHeartbeatData, "TCD_HEARTBEAT");

    JPanel mainPanel = new JPanel();
    // GridLayout gives all three rows the same height, so the charts share the space equally even
    // though their preferred heights differ (300 versus 200).
    mainPanel.setLayout(new GridLayout(3, 1));

    JPanel charOneUi = UiUtils.createWatchPanel(new JDynamicStripChart[] { cmsHeartbeatWatch });

    JPanel charTwoUi = UiUtils.createWatchPanel(new JDynamicStripChart[] { tftpsHeartbeatWatch });

    JPanel charThreeUi = UiUtils.createWatchPanel(new JDynamicStripChart[] { tcdsHeartbeatWatch });

    mainPanel.add(charOneUi);
    mainPanel.add(charTwoUi);
    mainPanel.add(charThreeUi);

    // "Center" is the BorderLayout centre constraint, so the grid takes all of the container's
    // space.
    cont.setLayout(new BorderLayout());
    cont.add(mainPanel, "Center");
  }
}
