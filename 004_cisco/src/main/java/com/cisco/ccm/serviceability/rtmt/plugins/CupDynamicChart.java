/*
 * Abstract Swing panel that wraps one JClass chart and styles its data view, header, axes and
 * legend; a subclass supplies only the chart type. The constructor builds the chart, and
 * setDataSource later binds the data and colors each series. Colors come from a fixed palette
 * indexed by where a series label sits in the CmSystem host list. initColors fills a queue with
 * one color per series label, and allocateUniqueColor takes them from the front, so the series are
 * colored in label order.
 */
package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.precanned.CmSystem;
import com.cisco.ccm.serviceability.rtmt.widgets.ColorUtil;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class CupDynamicChart extends JPanel {

  static final long serialVersionUID = 1L;
  final Font mFont = new Font("Helvetica", Font.PLAIN, 10);
  final Font mSmallFont = new Font("Helvetica", Font.PLAIN, 9);
  protected JCChart mChart;
  protected JCChartSwingDataSource mStore;
  private String mYAxisText;
  private static Logger Log = RTMTPluginUtils.getLogger("CupPlugin");
  
  /**
   * Queue of colors waiting to be handed to series, filled by initColors and drained from the
   * front by allocateUniqueColor.
   */
  private Vector<Color> availableColors = new Vector<Color>();
  
  private static final Color totalColors[] =
  {
    ColorUtil.BLUE, 
    ColorUtil.RED,
    ColorUtil.YELLOW,
    ColorUtil.ORANGE,
    ColorUtil.MAGENTA,
    ColorUtil.GREEN,
    ColorUtil.CYAN,
    ColorUtil.PINK,
    ColorUtil.AQUAMARINE,
    ColorUtil.BEIGE,
    ColorUtil.DARK_TURQUOISE,
    ColorUtil.ROSY_BROWN,
    ColorUtil.BLANCHED_ALMOND,
    ColorUtil.SANDYBROWN,
    ColorUtil.DARK_GREEN,
    ColorUtil.DARK_ORANGE,
    ColorUtil.MEDIUM_PURPLE,
    ColorUtil.ALICE_BLUE,
    ColorUtil.DODGER_BLUE,
    ColorUtil.DARK_TURQUOISE,
    ColorUtil.THISTLE,
    ColorUtil.PLUM,
    ColorUtil.HOT_PINK,
    ColorUtil.TOMATO,
    ColorUtil.BISQUE,
    ColorUtil.MIDNIGHT_BLUE,
    ColorUtil.DARK_GOLDENROD,
    ColorUtil.SEA_GREEN,
    ColorUtil.BURLYWOOD,
    ColorUtil.VIOLET,
    ColorUtil.PALE_VIOLET_RED,
    ColorUtil.SALMON,
    ColorUtil.PURPLE,
    ColorUtil.OLIVE_GREEN,
    ColorUtil.ALICE_BLUE,
    ColorUtil.CHOCOLATE,
    ColorUtil.LIGHT_YELLOW,
    ColorUtil.LAVENDER_BLUSH
  };

  protected abstract int getChartType();

  public CupDynamicChart(Dimension dim, String shortDesc, String mYAxisText) {
      Log.info("Inside CupDynamicChart constructor");
    setLayout(new GridLayout(1, 1));
    setPreferredSize(dim);
    this.mYAxisText = mYAxisText;

    // getChartType is called from this constructor, so an override runs before the subclass's own
    // field initializers and must not depend on them.
    mChart = new JCChart(getChartType());
    mChart.setTrigger(0, new EventTrigger(MouseEvent.BUTTON1_MASK, 1));
    mChart.getChartArea().getPlotArea().setBackground(Color.black);
    mChart.getChartArea().setOpaque(true);
    setupHeader(mChart.getHeader(), shortDesc);
    // setAxises reads mYAxisText, so the field has to be assigned before this call.
    setAxises();
    mChart.getLegend().setVisible(true);
    mChart.getChartArea().setFastAction(true);
    mChart.setToolTipText("<html>" +
                          "<ul>" +
                          "<li>Drag mouse over plot area to \"Zoom In\" the chart.</li>" +
                          "<li>Press \"r\" key to \"Zoom Out\" the chart" +
                          "</center></li></ul>" +
                          "</html>");
    add(mChart);
  }
  
  private void printStackTrace( Exception e ) {
      StackTraceElement stack[] = e.getStackTrace();
      StringBuffer error = new StringBuffer(200);          
      for (StackTraceElement traceElement : stack) {
          error.append(traceElement.toString());
          error.append("\n");
      }

      Log.severe( error.toString() );
  }

  public void setDataSource(JCChartSwingDataSource dataSource) {
    Log.info("Inside setDataSource...");
    // The store must be set before initColors, which reads the series labels from it.
    mStore = dataSource;
    // The queue is not cleared first, so any colors left from an earlier call are handed out
    // before the new ones.
    initColors();
    mChart.getDataView(0).setDataSource(mStore);
    int numSeries = mStore.getNumSeries();
    Log.info("number of series = " + numSeries);
    for (int i = 0; i < numSeries; ++i) {
      // Returns null once the queue is empty; the style setters then leave that series with its
      // default color.
      Color colorVal = allocateUniqueColor();
      Log.info("Index = " + i + "colorVal selected = " + colorVal); 
      setSeriesLegend(i);
      setSeriesSymbolStyle(i, 3, colorVal);
      setSeriesLineStyle(i, 1, colorVal);
    }
  }
  
  /**
   * A label found in the host list takes the palette entry at its host index; a label not found
   * takes the entry at host count plus one. For example, with 3 hosts, the known hosts get entries
   * 0 to 2 and every unknown label gets entry 4. Any exception is logged, and labels not yet
   * reached get no color.
   */
  private void initColors() {
    try {
        String nodes[];
        nodes = mStore.getSeriesLabels();
        Vector hostNamesVector = CmSystem.getHostNamesVector();
        for (int i = 0; i < nodes.length; i++) {
            int arrIndex = hostNamesVector.indexOf(nodes[i]);
            if(arrIndex == -1) {
                availableColors.addElement(totalColors[hostNamesVector.size()+1]);
            }
            else {
                availableColors.addElement(totalColors[arrIndex]);
            }
        }
    }
    catch (Exception ex) {
    	printStackTrace(ex);
    }
  }
  
  private Color allocateUniqueColor() {
	    Color retColor = null;
	    if(availableColors.size() > 0) {
	        retColor = availableColors.elementAt(0);
	        // This removes the first element equal to the head, which is the head itself, so the
	        // queue advances by one.
	        availableColors.removeElement(retColor);
	        return retColor;
	    }
	    else
	        return retColor;
  }
  
  
  /**
   * The same settings are applied to the one shared legend on each call; setDataSource calls it
   * once per series.
   */
  public void setSeriesLegend(int seriesNumber) {
    JCLegend legend = mChart.getLegend();
    legend.setVisible(true);
    legend.setOpaque(true);
    legend.setFont(mFont);
    legend.setAnchor(32);
    legend.setOrientation(0);
    legend.setForeground(Color.black);

  }

  public void setSeriesSymbolStyle(int seriesNumber, int size, Color colorVal) {
    JCSymbolStyle ss = mChart.getDataView(0).getSeries(seriesNumber).getStyle().getSymbolStyle();
    ss.setShape(2);
    ss.setSize(size);
    // A null color keeps whatever symbol color the series already has.
    if (colorVal != null) {
      ss.setColor(colorVal);
    }
  }

  public void setSeriesLineStyle(int seriesNumber, int width, Color colorVal) {
    JCLineStyle ls = mChart.getDataView(0).getSeries(seriesNumber).getStyle().getLineStyle();
    ls.setPattern(1);
    ls.setWidth(width);
    if (colorVal != null) {
      ls.setColor(colorVal);
    }

  }

  public void setupHeader(JComponent compd, String shortDesc) {
    compd.setVisible(true);
    compd.setForeground(Color.black);
    ((JLabel) compd).setText(shortDesc);

  }

  public JCChart getChart() {
    return mChart;
  }

  protected void setAxises() {
    mChart.getDataView(0).getXAxis().setFont(mSmallFont);
    JCAxis yAxis = mChart.getDataView(0).getYAxis();
    yAxis.setFont(mFont);
    yAxis.setPrecision(0);
    // With no y-axis text, the axis gets no title.
    if (mYAxisText != null) {
      yAxis.setTitle(new JCAxisTitle(mYAxisText));
      yAxis.getTitle().setPlacement(2);
      yAxis.getTitle().setRotation(3);
    }
  }

}
