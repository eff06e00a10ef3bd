/*
 * Shows voice-quality data as a bar chart on a black plot area, with MOS on the y axis and a
 * footer giving the loaded data's start and stop times. A control strip under the chart holds the
 * zoom buttons and slider, a combo box that shows all series or only one of the first two, a
 * snapshot button, and Load and Save buttons. Load and Save run CSV file choosers and call
 * datasource.load_file and datasource.save_file. Points on series 1 can pop up a text label taken
 * from a QuoteComDataSourceVQA, and _pt and mouse_cl track the last point checked and the last
 * label added. The actions must exist before the buttons that use them, and the buttons before
 * createZoomPanel places them.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.precanned.JNotify;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.JCDataIndex;
import com.sun.java.util.collections.Iterator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ScrollTimeVQA extends ScrollTimeBase implements ItemListener
{
    /**
     * Entry order matters: itemStateChanged maps the selected index 0, 1 or 2 to showing all
     * series, only series 0, or only series 1.
     */
    static String[] serie_strings=
	{
        "All Series", 
        "Good Quality Serie", 
        "Bad Quality Serie", 
    };
    
    JComboBox serieCombo;
    
    // panel
    JButton upZoomButton;
    JButton resetZoomButton;
    JButton exportImageButton;
    JButton loadButton;
    JButton saveButton;
    
    // for popup
    int     _pt = -1;
    /**
     * Most recently added popup label; each popup creates a new label and adds it to the chart's
     * label manager.
     */
    JCChartLabel mouse_cl = null;
    
    public ScrollTimeVQA(QuoteComDataSourceBase source)
    {
        super(source);

        setPreferredSize(new Dimension(500, 350));
    }
    protected JCChart createZoomXChart()
    {
        return new ZoomXChart();
    }
    /**
     * Runs the base setup first and then overrides its look. The final cast requires the chart to
     * be the ZoomXChart returned by createZoomXChart, otherwise it throws ClassCastException.
     */
    protected void init_chart(JCChart chart)
    {
        super.init_chart(chart);
        chart.getChartArea().getPlotArea().setBackground(Color.black);
        ((JLabel)(chart.getHeader())).setText("<html><center><font color=black><p><b>Voice Quality Assessment Summary</b><p><b><FONT COLOR=black SIZE=-2>drag mouse over plot area along xaxis to zoom</FONT></center></html>");
        
        chart.getFooter().setForeground(Color.black);
        chart.getFooter().setVisible(true);

        // set the fonts
        chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 10));
        chart.setFont(new Font("Helvetica", Font.PLAIN, 10));

        // set x axis properties
        JCAxis x_axis = chart.getChartArea().getXAxis(0);
        x_axis.setGridVisible(false);
        x_axis.setTimeBase(new Date(0));
        x_axis.setTimeUnit(1000);
        
        // Y axis
        JCAxis y_axis = chart.getChartArea().getYAxis(0);
        y_axis.setGridVisible(true);
        y_axis.getGridStyle().getLineStyle().setColor(Color.lightGray);
        y_axis.getGridStyle().getLineStyle().setPattern(3);
        y_axis.setTitle(new JCAxisTitle("MOS"));
        
        chart.getChartArea().setAxisBoundingBox(true);
        
        //  bar chart
        ChartDataView cview =  chart.getDataView(0);
        // The same bar format settings are applied again in init_chart_series, so they also hold
        // whenever the series are initialised again.
        JCBarChartFormat chrt_format = (JCBarChartFormat) cview.getChartFormat(9);
        chrt_format.setClusterWidth(100);
        chrt_format.setClusterOverlap(0);

        chart.setAllowUserChanges(true);
        
        // set parent
        ((ZoomXChart)chart).setParentApp(this);
    }    

    protected void setup_ui()
    {
        super.setup_ui();
        // createZoomPanel reads the buttons and the combo box, so create_control_components must
        // already have run; otherwise JPanel.add receives null and throws NullPointerException.
        add("South", createZoomPanel());
    }
    
    public void resetChart()
    {
        _chart.reset();
    }
    protected JComboBox create_serie_combobox()
	{
		JComboBox jc = new JComboBox(serie_strings);
		// Showing every row lets all three choices appear without scrolling.
		jc.setMaximumRowCount(serie_strings.length);
		jc.setSelectedItem(serie_strings[0]);
		jc.addItemListener(this);
		jc.setOpaque(true);
		return jc;
	}
    protected void create_control_actions()
    {
        super.create_control_actions();
        // create_control_components hands these actions to loadButton and saveButton, so they must
        // be created before those buttons.
        loadButtonAction = new LoadAction("Load");
        saveButtonAction = new SaveAction("Save");
    }
    protected void create_control_components()
    {
        super.create_control_components();
        
        // combo box
        serieCombo = create_serie_combobox();
        
        //  buttons
        upZoomButton = new JButton("Back");
        // setAction replaces the text given to the constructor with the action's own name, so the
        // visible label comes from upZoomButtonAction; the same holds for the other buttons.
        upZoomButton.setAction(upZoomButtonAction);
        upZoomButton.setBorder(new BevelBorder(BevelBorder.RAISED) );
        resetZoomButton = new JButton("Reset");
        resetZoomButton.setAction(resetZoomButtonAction);
        resetZoomButton.setBorder(new BevelBorder(BevelBorder.RAISED) );
        
        exportImageButton = new JButton("Snapshot");
        exportImageButton.setAction(exportImageButtonAction);
        exportImageButton.setBorder(new BevelBorder(BevelBorder.RAISED) );
            
        loadButton = new JButton("Load");
        loadButton.setAction(loadButtonAction);
    
        saveButton = new JButton("Save");
        saveButton.setAction(saveButtonAction);
    }   
    public JPanel createZoomPanel()
    {
        JPanel main_panel = new JPanel();
        main_panel.setBackground(bg_gray);
        main_panel.setOpaque(true);
        main_panel.setLayout(new FlowLayout());
        
        JPanel pp = new JPanel();
        pp.setBackground(bg_gray);
        pp.setOpaque(true);
        pp.add(upZoomButton);
        pp.add(resetZoomButton);
        
        JPanel bp = new JPanel();
        bp.setLayout(new BorderLayout());
        zoomIn = new JLabel(Utils.loadImage("ZoomIn24.gif"));
        bp.add(zoomIn, BorderLayout.EAST);
        bp.add(zoomSlider, BorderLayout.CENTER);
        zoomOut = new JLabel(Utils.loadImage("ZoomOut24.gif"));
        bp.add(zoomOut, BorderLayout.WEST);
        
        main_panel.add(bp);
        main_panel.add(pp);
        main_panel.add(serieCombo);
        main_panel.add(exportImageButton);
        main_panel.add(loadButton);
        main_panel.add(saveButton);
        
        main_panel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
        return main_panel;
    }
    protected void setSerialVisible(int index, boolean bvisible)
	{
		// Unlike ScrollTimePerf, this reads data view 0 of _chart directly with no null check, so
		// index must be a valid series index.
		ChartDataView cview =  _chart.getDataView(0);
		ChartDataViewSeries series = cview.getSeries(index);
		series.setVisible(bvisible);
	}
    public void itemStateChanged(ItemEvent e) 
    { 
        if (e.getSource().equals(serieCombo)) 
        {
            // A combo change fires a DESELECTED event for the old item and a SELECTED event for
            // the new one; skipping the first applies each choice once.
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            
            int n = serieCombo.getSelectedIndex();
            ChartDataView cview =  _chart.getDataView(0);
            int nno = cview.getNumSeries();
            // With no series there is nothing to toggle. Choices 1 and 2 touch only series 0 and
            // 1, so any further series keep whatever visibility they had.
            if (nno <= 0) return;
            
            if (n == 0) // all visible
            {
                for(int i = 0 ; i < nno; i ++)
                    setSerialVisible(i, true);
            }
            else if ( n == 1) // first visible
            {
                setSerialVisible(0, true);
                setSerialVisible(1, false);
            }
            else if ( n == 2) // second visible
            {
                setSerialVisible(1, true);
                setSerialVisible(0, false);
            }
        } 
    }  
    public void addSelectedAttributes(String cnts[])
    {
        QuoteComDataSourceVQA ds = (QuoteComDataSourceVQA)datasource;
        ds.load_selected_attributes(cnts);
        fire_new_selected_attributes();
    }
    
    public void fire_new_file_loaded()
    {
        super.fire_new_file_loaded();
        
        ((JLabel)(_chart.getFooter())).setText( datasource.getStartTime() + "  ---  " + datasource.getStopTime() );
    }
    public void fire_new_selected_attributes()
    {
        super.fire_new_selected_counters();
    }
    /**
     * A label is added only when the point differs from the previous call, the data view is
     * present and the series index is 1. A null index leaves _pt unchanged and shows nothing.
     * Example: a first call on point 7 of series 1 sets _pt to 7 and may add a label. A second
     * call on point 7 does nothing, and so does a following call on point 7 of series 0.
     */
    public void popupLabel(JCDataIndex ix)
	{
        boolean fira = false;
        int     serie_index = 0;
		if (ix != null)
		{
	    	ChartDataView chart = ix.getDataView();
	    	serie_index = ix.getSeriesIndex();
	    	int pt = ix.getPoint();
            
            if (_pt == pt)// same
            {
                fira = false;
            }
    	    else// diff
    	    {
                _pt  = pt;
    	        if (chart == null || serie_index == -1 )
                    fira = false;
                else
                {
                    if (serie_index == 1) // only mark the second series <-- bad quality
                        fira = true;
                }
            }
        }
        
        if (fira)
        {
            QuoteComDataSourceVQA cds = (QuoteComDataSourceVQA)datasource;
            // The value at _pt must be positive; the test !(v > 0) also turns away NaN, not just
            // zero or negative readings.
            double[] vv = cds.getYSeries(serie_index);
            
            // 0 value
            if (!(vv[_pt] > 0)) return;
            
            // Label text of 10 characters or fewer counts as no value and shows nothing; text of
            // 11 or more characters becomes the popup text.
            String serie_name = cds.getValueLabels(serie_index, _pt);
            // no value
            if (serie_name.length() <= 10) return;

            // update batched
            _chart.setBatched(true);
			
    		// Batching is switched on just before the label is added and off right after, so the
    		// label change is applied when batching ends.
    		JCChartLabelManager clm = _chart.getChartLabelManager();
			
			mouse_cl = new JCChartLabel();
			mouse_cl.setAttachMethod(3);
    		mouse_cl.setAnchor(10);
    		mouse_cl.setDwellLabel(true);
            // Ties the label to point _pt of the hovered series in data view 0.
            mouse_cl.setDataIndex(new JCDataIndex(_pt, _chart.getDataView(0).getSeries(serie_index)));
			mouse_cl.setText(serie_name);
            clm.addChartLabel(mouse_cl);
			
            // update batched
            _chart.setBatched(false);
		}
	}
    
    protected void init_chart_series(ChartDataView cview)
    {
        super.init_chart_series(cview);

        //  symbols
        cview.setChartType(9);
        int n = 0;
        for(Iterator i = cview.getSeries().iterator(); i.hasNext(); )
        {
            ChartDataViewSeries sssss = (ChartDataViewSeries) i.next();
            // After the cycled color, series 0 gets its own fixed fill and series 1 a red fill, so
            // the two single-series combo choices stay visually distinct. Any further series keep
            // the cycled color.
            this.setSerialColor(sssss, colors[n%colors.length]);
            
            if (n == 0)
                sssss.getStyle().setFillColor(new Color(0x00, 0x80, 0x80));
            else if (n == 1)
                sssss.getStyle().setFillColor(Color.red);
            sssss.getStyle().setSymbolShape(0);
            n ++;
        }
        cview.setOutlineColor(Color.gray.darker());
        
        //  bar chart
        JCBarChartFormat chrt_format = (JCBarChartFormat) cview.getChartFormat(9);
        // Repeats the bar format from init_chart each time the series are initialised.
        chrt_format.setClusterWidth(100);
        chrt_format.setClusterOverlap(0);
    }    
    
    
    /**
	    ACTIONS
    */
	protected class LoadAction extends AbstractAction 
	{
		File currentDirectory = null;
        javax.swing.JFileChooser fc = null;

		LoadAction(String label)
		{
			super(label);
		}
		public void actionPerformed(ActionEvent e)
		{
			if (_chart == null) return;
			
			// The chooser is built once and reused, so later dialogs reopen where the user last
			// browsed.
			if (fc == null)
			{
				// Add a custom file filter and disable the default
				// (Accept All) file filter.
				fc = new javax.swing.JFileChooser( new File("*.csv") );
				fc.addChoosableFileFilter(new javax.swing.filechooser.FileFilter()
				{
					// Directories pass so the user can move into folders; file names must end in
					// lower-case .csv, because endsWith is case-sensitive.
					public boolean accept( File f ) { return f.isDirectory() || f.getName().endsWith( ".csv" ); }
					public String getDescription() { return "*.csv"; }
                });
				fc.setAcceptAllFileFilterUsed(false);
			}

			if (currentDirectory != null)
				fc.setCurrentDirectory( currentDirectory );

			// show file chooser
			int returnVal = fc.showOpenDialog(Env._frame);
			File selectedFile = null;
			if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION)
			{
				selectedFile = fc.getSelectedFile();
				// After loading, observers of subject are sent a JNotify with an empty value array
				// and the current time in whole seconds, which is milliseconds divided by 1000.
				datasource.load_file(selectedFile.getPath());
                
                // new
                subject.setValueArray(new JNotify("date-source", "load_file", new double[0], System.currentTimeMillis() / 1000L));
			}
		}
	}
	protected class SaveAction extends AbstractAction 
	{
		File currentDirectory = null;
        javax.swing.JFileChooser fc = null;

		SaveAction(String label)
		{
			super(label);
		}
		public void actionPerformed(ActionEvent e)
		{
			if (_chart == null) return;
			if (fc == null)
			{
				// Add a custom file filter and disable the default
				// (Accept All) file filter.
                String strfn = File.separator + "csv";
				fc = new javax.swing.JFileChooser( new File(strfn) );
				fc.addChoosableFileFilter(new javax.swing.filechooser.FileFilter()
				{
					public boolean accept( File f ) { return f.isDirectory() || f.getName().endsWith( ".csv" ); }
					public String getDescription() { return "*.csv"; }
                });
				fc.setAcceptAllFileFilterUsed(false);

			}

			if (currentDirectory != null)
				fc.setCurrentDirectory( currentDirectory );

			// show file chooser
			int returnVal = fc.showSaveDialog(Env._frame);
			File selectedFile = null;
			if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION)
			{
				// Remembering the directory lets the next save dialog start there.
				currentDirectory = fc.getCurrentDirectory();
				selectedFile = fc.getSelectedFile();
				// getExtension lower-cases the part after the last dot. So "REPORT.CSV" is kept,
				// "report" becomes "report.csv", and "report.txt" becomes "report.txt.csv".
				String suffix = SpecialFileFilter.getExtension(selectedFile);
				if( suffix == null || !suffix.equalsIgnoreCase("csv") )
					selectedFile = new File( selectedFile.getPath()+".csv" );
				datasource.save_file(selectedFile.getPath());
			}
		}
	}
}
