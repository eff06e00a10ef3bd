/*
 * Configures a line-style performance chart on top of ScrollTimeBase, with a black plot area, a
 * light-gray x grid, two event triggers and styling for each series. The color, visibility and
 * highlight of a series are changed through shareView, and each of these methods returns without
 * effect while shareView is null. Selected counters are passed to a QuoteComDataSourcePerf and
 * then announced with fire_new_selected_counters. The static previousColor holds the unbrightened
 * color of the focused series, so the next focusSerial call can restore it.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.sun.java.util.collections.Iterator;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ScrollTimePerf extends ScrollTimeBase
{
    Color[] inUseColors = null;
    /**
     * Static, so one remembered color is shared by every ScrollTimePerf instance; it stays null
     * until the first focusSerial call.
     */
    static Color previousColor = null;

    public ScrollTimePerf(QuoteComDataSourceBase source)
    {
        super(source);

        //  set general properties of plotarea, and chart
        _chart.getChartArea().getPlotArea().setBackground(Color.black);
        setHeaderText("Blank");

        //  X grid
        xaxis.setGridVisible(true);
        xaxis.getGridStyle().getLineStyle().setColor(Color.lightGray);

        _chart.getChartArea().setAxisBoundingBox(true);
        int triggerIndex=0;
        _chart.setTrigger(triggerIndex++, new EventTrigger(0, 1));
        _chart.setTrigger(triggerIndex++, new EventTrigger(4, 6));
    }

    protected JCChart createZoomXChart()
    {
        return new ZoomXChartPerf();
    }

    public void resetChart()
    {
        _chart.reset();
    }

    public void setHeaderText(String s)
    { ((JLabel)(_chart.getHeader())).setText("<html><center><font color=black><p><b>Performance Chart ( " + s + " )</b><p><b><FONT COLOR=black SIZE=-2>drag mouse over plot area to zoom</FONT></center></html>");}

	public void setSerialColor(int index, Color c)
	{
		if (shareView == null) return;
		ChartDataViewSeries series = shareView.getSeries(index);
		series.getStyle().getLineStyle().setColor(c);
		series.getStyle().getFillStyle().setColor(c);
		series.getStyle().getSymbolStyle().setColor(c);
	}

	public void setSerialVisible(int index, boolean bvisible)
	{
		if (shareView == null) return;
		ChartDataViewSeries series = shareView.getSeries(index);
		series.setVisible(bvisible);
	}

	public Color getSerialColor(int index)
	{
		if (shareView == null) return null;
		ChartDataViewSeries series = shareView.getSeries(index);
		return series.getStyle().getLineColor();
	}

	/**
	 * First finds any of the first nseries series drawn at the highlight width of 6 and restores
	 * it to previousColor, with symbol size 2 and width 1. It then saves the target's own color
	 * and brightens and widens the target. Example: with series 3 focused, focusSerial(5, n)
	 * returns series 3 to its saved color before saving the color of series 5. Refocusing the same
	 * index restores that series first, so its brightened color is never saved as the original.
	 */
	public void focusSerial(int index, int nseries)
	{
		if (shareView == null) return;

		ChartDataViewSeries series = shareView.getSeries(index);
		for (int n = 0; n < nseries; n++)
		{
			ChartDataViewSeries pre_series = shareView.getSeries(n);
			if (pre_series.getStyle().getLineStyle().getWidth() == 6 &&
				previousColor != null)
			{
				setSerialColor(n, previousColor);
				pre_series.getStyle().getSymbolStyle().setSize(2);
				pre_series.getStyle().getLineStyle().setWidth(1);
			}
		}
		previousColor = series.getStyle().getLineStyle().getColor();

		series.getStyle().getLineStyle().setColor(previousColor.brighter());
		series.getStyle().getFillStyle().setColor(previousColor.brighter());
		series.getStyle().getSymbolStyle().setColor(previousColor.brighter());

		series.getStyle().getLineStyle().setWidth(6);
		series.getStyle().getSymbolStyle().setSize(3);
	}

    public JPanel createZoomPanel() {return null;}

    public void addSelectedCounters(String[] cnts)
    {
        // The cast requires the datasource given to the constructor to be a
        // QuoteComDataSourcePerf; any other type throws ClassCastException here.
        QuoteComDataSourcePerf ds = (QuoteComDataSourcePerf)datasource;
        ds.load_selected_counters(cnts);
        fire_new_selected_counters();
    }

    protected void init_chart_series(ChartDataView cview)
    {
        super.init_chart_series(cview);

        //  symbols
        cview.setChartType(0);
        int n = 0;
        for(Iterator i = cview.getSeries().iterator(); i.hasNext(); )
        {
            ChartDataViewSeries sssss = (ChartDataViewSeries) i.next();
            // Colors cycle by series position: with four colors, the fifth series (n = 4) reuses
            // colors[0].
            this.setSeriesSymbolStyle(sssss, 2, colors[n%colors.length]);
            this.setSeriesLineStyle(sssss, 1, colors[n%colors.length]);
            n ++;
        }
    }
}
