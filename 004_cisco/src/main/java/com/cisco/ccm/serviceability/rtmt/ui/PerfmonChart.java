/*
 * Wraps a JClass chart in a panel and holds its display settings: series legends, symbol and line
 * styles, header and footer text, and flags for delta, percentage, history view and logging.
 * _queryToSeriesMap maps each query name to a series index. queryNames returns those names in
 * index order, and updateAlertStatus uses them to look up an alert name. Here, update, addCounter,
 * zoom, the alert methods and terminate have empty bodies, while serialize and deserialize return
 * null.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.legend.JCLegend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Node;

/**
 * A panel wrapping a JClass chart for displaying Perfmon data
 */
public class PerfmonChart extends JPanel implements PersistentObject, PerfmonDataSource
{
    static final int MAX_SERIES = 3;
    /**
     * Default sample and point counts; setSamples replaces both.
     */
    static final int NUM_OF_SAMPLES = 100;
    static final int NUM_OF_POINTS = 20;
    static final Font _font = new Font("Helvetica", Font.PLAIN, 10); 
    static final Font _smallFont = new Font("Helvetica", Font.PLAIN, 9);
    /**
     * A palette of eight colors available for series.
     */
    final Color[] seriesColors = {Color.green, Color.cyan, Color.magenta, Color.orange, Color.pink, Color.yellow, Color.red, Color.black};
    JCChart _jChart;
    JCDefaultDataSource _dataSource;
    /**
     * Maps each query name to an Integer series index; queryNames needs the indices to run from 0
     * to size-1 with no gaps or repeats.
     */
    Hashtable _queryToSeriesMap = new Hashtable();
    String _alertName;

    int _nSeries = 0;
    int _nSamples = NUM_OF_SAMPLES;
    int _nPoints = NUM_OF_POINTS;
    /**
     * Polling interval in the units given to setPollingInterval; starts at 10.
     */
    int _pollingInterval = 10;
    
    boolean _isViewHistory = false;
    boolean _isDelta = false;
    boolean _isPercentage = false;
    boolean _isLoggingEnabled = false;
    
    /**
     * The chart type is passed straight to JCChart; the plot area is painted black, and the chart
     * fills the panel.
     */
    PerfmonChart(int type)
    {
        setLayout(new BorderLayout());
        _jChart = new JCChart(type);

        _jChart.getChartArea().getPlotArea().setBackground(Color.black);
        _jChart.getChartArea().setOpaque(true);
        
        add(_jChart, BorderLayout.CENTER);
    }
    /**
     * Updates the Alert status of the Queries that are registered under this chart
     */
      
    public void updateAlertStatus(){
        // Joins all query names in series order with no separator, e.g. queries A and B give "AB",
        // and looks up the alert for that combined string; the result, which may be null, replaces
        // _alertName.
        String _queryName = "";
        Enumeration e = queryNames();
        while(e.hasMoreElements())
        {
            _queryName += (String)e.nextElement();
        }
        
        // alert may be present based on one (of several) counters defined within query
        String alertName = AlertMonitor.theObject().getAlertNameOfCounterName(_queryName);
        _alertName = alertName;
        
    }
    
    @Override
    public void addMouseListener(MouseListener ml)
    {
        // Listeners are attached to the inner chart, which fills the panel, so they receive the
        // chart's mouse events rather than the panel's.
        _jChart.addMouseListener(ml);
    }

    public void setSeriesLegend (int seriesIdx, String legend)
    {
        // Each call makes the legend visible and restyles it before labelling the series; every
        // series method here works on data view 0, so seriesIdx must exist there.
        JCLegend jl = _jChart.getLegend();
        jl.setVisible(true);
        jl.setFont(_font);
        jl.setAnchor(32);
        jl.setForeground(Color.black);

        _jChart.getDataView(0).getSeries(seriesIdx).setLabel(legend);
    }

    public void setSeriesLegendVisible (int seriesIdx, boolean visible)
    {
        _jChart.getDataView(0).getSeries(seriesIdx).setVisibleInLegend(visible);
    }

    /**
     * Set the color and the style of the data symbols
     */
    public void setSeriesSymbolStyle (int seriesIdx, int style, int size, Color color)
    {
        JCSymbolStyle ss = _jChart.getDataView(0).getSeries(seriesIdx).getStyle().getSymbolStyle();
        ss.setShape(style);
        ss.setSize(size);
        ss.setColor(color);
    }

    public void setSeriesLineStyle (int seriesIdx, int style, int width, Color color)
    {
        JCLineStyle s = _jChart.getDataView(0).getSeries(seriesIdx).getStyle().getLineStyle();
        s.setPattern(style);
        s.setWidth(width);
        s.setColor(color);
    }

    public String getSeriesLegend(int seriesIdx)
    {
        return _jChart.getDataView(0).getSeries(seriesIdx).getLabel();
    }
    
    public void setHeader (String header)
    {
        // Appends the header to the component name on every call, e.g. a chart named chart1 given
        // the header CPU becomes chart1.CPU.
        setName(getName()+"."+header);
        JLabel l = (JLabel)_jChart.getHeader();
        // Headers longer than 25 characters are broken into HTML lines at the first space from
        // index 25, and again at the first space from index 50 if one exists. E.g. a 40-character
        // header with a space at 30 shows two centered lines split there; with no space from index
        // 25 onward, it is shown unchanged.
        if(header.length()>25){
            try{
                
                int endIdx = header.indexOf(" ", 25);
                int secondEndIdx = header.indexOf(" ",50);
                
                if(endIdx>0 && secondEndIdx<0)
                    l.setText("<html> <CENTER>"+header.substring(0, endIdx) +"<br>" +header.substring(endIdx)+"</CENTER></html>");
                else if(secondEndIdx>0)
                    l.setText("<html> <CENTER>"+header.substring(0, endIdx) +"<br>" +header.substring(endIdx,secondEndIdx)+"<br>"+header.substring(secondEndIdx)+"</CENTER></html>");
                else
                    l.setText(header);
                    
            }catch(Exception e)
            {
                // On any failure, the plain header text is shown instead.
                Debug.trace("PerfmonChart: Exception encountered: ",
                        DebugPriority.DP_FATAL, e.getStackTrace());
                l.setText(header);
            }
        }else
            l.setText(header);
        l.setFont(_font);
        l.setForeground(Color.black);
        l.setVisible(true);
    }
    
    public String getHeader(){
        return  ((JLabel)_jChart.getHeader()).getText();
    }

    public void setFooter (String footer)
    {
        // Like setHeader, appends the footer text to the component name on every call.
        setName(getName()+"."+footer);
        JLabel l = (JLabel)_jChart.getFooter();
        l.setText(footer);
        l.setFont(_font);
        l.setForeground(Color.black);
        l.setVisible(true);
    }

    public void setDelta (boolean delta)
    {
        _isDelta = delta;
    }

    public void setPercentage (boolean percentage)
    {
        _isPercentage = percentage;
    }

    public boolean isDelta()
    {
        return _isDelta;
    }

    public boolean isPercentage()
    {
        return _isPercentage;
    }

    public int numberOfSamples ()
    {
        return _nSamples;
    }

    public int numberOfPoints ()
    {
        return _nPoints;
    }

    public Enumeration queryNames ()
    {
        // Puts each query name at its mapped series index, so the result follows series order
        // rather than hashtable order, e.g. {B=1, A=0} yields A, then B.
        String[] names = new String[_queryToSeriesMap.size()];
        Enumeration le = _queryToSeriesMap.keys();
        while (le.hasMoreElements()) {
            Object lo = le.nextElement();
            Integer lv = (Integer)_queryToSeriesMap.get(lo);
            names[lv.intValue()] = lo.toString();
        }
        Vector l = new Vector();
        for (int i = 0; i < names.length; i++) 
            l.addElement(names[i]);
        return l.elements();
    }

    public void setIsLoggingEnabled(boolean enabled) 
    {
        this._isLoggingEnabled = enabled;
    }

    
    public boolean getIsLoggingEnabled() 
    {
    	return _isLoggingEnabled;
    }
    
    /**
     * Update this chart with a counter value; does nothing here
     */
    public void update (String query, Long counter, long pollingInterval)
    {}

    public boolean canAddCounter (String query)
    {
        // Always true here, so any query is accepted.
        return true;
    }

    /**
     * Add a counter to the chart; does nothing here
     */
    public void addCounter (String name)
    {}

    
    
    public void setPollingInterval (int interval)
    {
        _pollingInterval = interval;
    }

    public void setSamples (int samples, int points)
    {
        _nSamples = samples;
        _nPoints = points;
    }

    public boolean canViewHistory ()
    {
        // Always false here, independent of the flag stored by setViewHistory.
        return false;
    }

    /**
     * Set whether history Perfmon data is viewed
     */
    public void setViewHistory (boolean view)
    {
        _isViewHistory = view;
    }

    public boolean isViewHistory ()
    {
        return _isViewHistory;
    }

    /**
     * Zoom the plot panel; does nothing here
     */
    public void zoom ()
    {}

    public boolean isZoomed ()
    {
        return false;
    }

    /**
     * Set an alert; does nothing here
     */
    public void setAlert (long alertTime, long alertValue, String alertType)
    {}

    public void removeAlert ()
    {}
    
    public void terminate()
    {}

    @Override
    public String serialize()
    {
    	// Returns null; nothing is written here.
    	return null;
    }

    @Override
    public Object deserialize(Node e, String strictVersion) throws Exception
    {
    	// Returns null without reading the node.
    	return null;
    }
}
