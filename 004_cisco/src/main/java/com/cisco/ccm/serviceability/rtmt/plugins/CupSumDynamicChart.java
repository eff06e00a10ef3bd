package com.cisco.ccm.serviceability.rtmt.plugins;

import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.data.JCChartSwingDataSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dynamic chart with external data model.
 * Charts poll CUCM, subsequently making multiple requests to CUPS for counter data
 */
@SuppressWarnings("unchecked")
public class CupSumDynamicChart extends CupDynamicChart
    implements TableModelListener, CupObserver {
    /**
     * Only this class's own fields are declared here; the chart state lives in the model and data
     * source built at construction.
     */
    static final long serialVersionUID = 1L;

    // Logger
    private static Logger Log = RTMTPluginUtils.getLogger(CupUtils.CUP_LOG_NAME);

    /**
     * Every summary chart shares this one 600x300 preferred size, passed to the superclass.
     */
    private static final Dimension panelSize = new Dimension(600, 300);
    private DefaultTableModel _tModel = null;
    private JCChartSwingDataSource _cSource = null;
    private CupCounter _cnt = null;
    
    /**
     * CupSumDynamicChart cons.
     * Set up separate data model for each chart
     * @param subject poller this chart registers with as an observer
     * @param title chart title
     * @param counter counter label
     * @param group counter group name
     * @param obj counter name
     */
    public CupSumDynamicChart(CupSubject subject, String title, String counter,
        String group, String obj) {
        // setupTableModel must run after super() so the base chart exists before setDataSource is
        // called on it.
        super(panelSize, title, counter);

        /* =================================================================
         * Step 1: Setup our custom TableModel and instance of
         * JCChartSwingDataSource.
         * Iterate through servers list, adding nodes to column headers
         * of DefaultTableModel */
        setupTableModel();

        /* =================================================================
         * Step 2: Set the Borders on the chart */
        setBorder(new EtchedBorder());

        //Step3: Build a CupCounter for this instance of chart
        _cnt = new CupCounter(group, obj);
       
       //Step4: Setup observer between CupSubject and CupObservers
        subject.attachObserver(this);
        
    }
    
    // Accessors
    public CupCounter getCounter() { return _cnt; }
    public JCChartSwingDataSource get_cSource() { return _cSource; }
    public DefaultTableModel get_tModel() { return _tModel; }
    
    /** 
     * Return type of Chart to instantiate
     * @return int chart type constant
     **/
    protected int getChartType() { return 0; }
    
    /** 
     * Implement abstract method of DynamicChart to set up 
     * axises of chart.
     */
    protected void setAxises() {
        super.setAxises();

        // Time labels on the x axis start from the moment the axes are set up, not from the first
        // sample.
        JCAxis xAxis = mChart.getDataView(0).getXAxis();
        xAxis.setAnnotationMethod(2);
        xAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        xAxis.setGridVisible(true);
        xAxis.setTimeUnit(60000L);
        xAxis.setTimeFormat("hh:mm:ss");
        xAxis.setTimeBase(new Date()); //for NON-strip chart

        //Set up y-axis
        JCAxis yAxis = mChart.getDataView(0).getYAxis();
        yAxis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        yAxis.setGridVisible(true);

        //Set up chart-area - both horiz and vert lines are now visible
        JCChartArea cArea = mChart.getChartArea();
        cArea.setAxisBoundingBox(true);
    }
    
    /**
     * Implement tableChanged callback; only logs the event */
    public void tableChanged(TableModelEvent evt) {
        // Model changes redraw through the chart data source, so nothing more is done here.
        Log.info("Inside tableChanged");
        return;
    }

    /**
     * Build a table model based upon the current list of servers
     * for this polling plugin
     */
    private void setupTableModel() {
        Log.info("Inside setupTableModel");
        try {
            // This guard keeps a second call from replacing a model the data source already wraps.
            if (_tModel == null) {
            	GetClusterInfoHandler row = new GetClusterInfoHandler();
            	
                String[] colHdr = new String[row.listHostNamesOfCUP().length];
                
                 String[] nodeList = row.listHostNamesOfCUP();
                 Vector<String> list= new Vector<String>();
                
                 // Iterate through server list building col headers
                 for (int i = 0; i < nodeList.length; i++) {
                     String server = nodeList[i];
                     Log.info("column Hostname = "  + server);
                     list.addElement(server); 
                 }
                 
                 // Build new table model
                 _tModel = 
                     new DefaultTableModel(list, 0);

                 //Build data source based upon our custom table model
                 _cSource = new JCChartSwingDataSource(_tModel);
                 
                 //Set the chart's data source
                 _cSource.setDataSourceName("IM and Presence Nodes    ");
                 setDataSource(_cSource);

                 // Register model as listener 
                 _tModel.addTableModelListener(this);
            }
            else {
            	Log.warning("_tModel[index] already allocated.");
            }
            
        } 
        catch (Exception e) {
            Log.severe("setupTableModel:Exception occurred: " 
                    + e.toString());
            printStackTrace(e);
        }
    }

    /**
     * Log stack trace into string buffer for output to plugin log
     * @param e - exception thrown
     */
    private void printStackTrace(Exception e) {
        StackTraceElement[] st = e.getStackTrace();
        StringBuffer strb = new StringBuffer(100);
        for (StackTraceElement ste : st) {
            strb.append(ste.toString());
            strb.append("\n");
        }
        Log.severe(strb.toString());
    }
    
    /**
     * Implement the CupObserver 'update' method
     * This is where the chart model is updated with newly
     * retrieved data from the CUPS server
     */
    public void update(Vector<Long> cntVal) {
    	Log.info("Update counter data into data model");
    	if (_tModel == null) {
    		Log.warning("update: table model not available, counter data dropped");
    		return;
    	}
    	_tModel.addRow(cntVal);
    	_tModel.fireTableDataChanged();
    }

    /**
     * Want to hide the extra legend that is displayed
     * by in-the-box series chart.  So use layout container
     * to mold them and extract/re-build the series panel. 
     */
    public JPanel getSeriesPanel() {
        // Hiding the legend on the main chart leaves this panel as the only legend shown.
        mChart.getLegend().setVisible(false);

        JPanel seriesPanel = new JPanel();
        JCChart seriesChart = 
            new JCChart(mChart.getDataView(0).getChartType());
        seriesPanel.setLayout(new BorderLayout());
        // The scrollpane makes the chart resize when its on the left side
        JScrollPane scrollPane = new JScrollPane(seriesChart,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        seriesPanel.add(scrollPane, BorderLayout.CENTER);
        seriesChart.getDataView(0).setDataSource(mStore);
        seriesChart.getChartArea().setVisible(false);
        seriesChart.getFooter().setVisible(false);
        seriesChart.getHeader().setVisible(false);

        seriesChart.getLegend().setVisible(true);
        seriesChart.getLegend().setOpaque(true);
        seriesChart.getLegend().setFont(mFont);
        seriesChart.getLegend().setAnchor(16);
        seriesChart.getLegend().setOrientation(0);
        
        seriesChart.getLegend().setForeground(Color.black);

        // Replicate the line styles
        int noOfSeries = mStore.getNumSeries();
        // Series are matched by index, so this assumes mStore gives both charts the same series
        // order.
        for (int i = 0; i < noOfSeries; ++i) {
            seriesChart.getDataView(0).getSeries(i).getStyle().
                setSymbolStyle(mChart.getDataView(0).getSeries(i).getStyle().
                getSymbolStyle());
            seriesChart.getDataView(0).getSeries(i).getStyle().
                setLineStyle(mChart.getDataView(0).getSeries(i).getStyle().
                getLineStyle());
            seriesChart.getDataView(0).getSeries(i).getStyle().
                setFillStyle(mChart.getDataView(0).getSeries(i).getStyle().
                getFillStyle());
        }

        seriesPanel.setPreferredSize(new Dimension(100, 45));

        return seriesPanel;
    }

}
