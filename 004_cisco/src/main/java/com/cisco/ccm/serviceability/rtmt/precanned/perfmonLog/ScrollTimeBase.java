/*
 * Provides an abstract panel that shows a time-based chart with a zoom history, a horizontal
 * scroll bar that pans the visible window and a slider that sets the zoom factor. The constructor
 * builds and styles the chart, creates the actions and controls, then lays out the panels;
 * subclasses supply the chart through createZoomXChart and may override the other setup steps.
 * Every change of visible range, whether from the slider, the scroll bar, a repaint after the user
 * zooms the chart, or the Back and Reset actions, goes through setRange. setRange pushes the
 * previous range onto two parallel stacks, updates the controls and applies the clamped range to
 * the x axis. The first setRange after construction or reset_variables fixes the full range that
 * later ranges are clamped to, and m_programmaticUpdate is raised during setRange so the listener
 * callbacks it causes return at once.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.precanned.JAbstractSubject;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEvent;
import com.klg.jclass.chart.JCChartListener;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.sun.java.util.collections.Iterator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ScrollTimeBase extends JPanel implements JCChartListener,AdjustmentListener,ChangeListener {

	/**
	 * Sixteen colors: six named ones followed by ten hues stepped by 0.1 at equal saturation and
	 * brightness; the array is static, so all instances share it.
	 */
	public static Color[] colors = new Color[] {Color.magenta,
            Color.green,
            Color.blue ,
            Color.red,
            Color.cyan,
            Color.orange,
            Color.getHSBColor(0.f, 0.4f, 0.85f),
            Color.getHSBColor(0.1f, 0.4f, 0.85f),
            Color.getHSBColor(0.2f, 0.4f, 0.85f),
            Color.getHSBColor(0.3f, 0.4f, 0.85f),
            Color.getHSBColor(0.4f, 0.4f, 0.85f),
            Color.getHSBColor(0.5f, 0.4f, 0.85f),
            Color.getHSBColor(0.6f, 0.4f, 0.85f),
            Color.getHSBColor(0.7f, 0.4f, 0.85f),
            Color.getHSBColor(0.8f, 0.4f, 0.85f),
            Color.getHSBColor(0.9f, 0.4f, 0.85f)};
	/**
	 * Data view installed as view 0 of the chart; null until a file is loaded or counters are
	 * selected, and paintChart does nothing while it is null.
	 */
	protected ChartDataView shareView;
	protected JCChart _chart;
	/**
	 * First x axis of the chart, captured by init_chart; every range read and write goes through
	 * it.
	 */
	protected JCAxis xaxis;
	
	protected Action upZoomButtonAction;
	protected Action resetZoomButtonAction;
	protected Action exportImageButtonAction;

	protected Action loadButtonAction;
	protected Action saveButtonAction;
	

	protected JScrollBar scrollBar;
	
	/**
	 * load_file_info_chart returns false while this is null.
	 */
	protected QuoteComDataSourceBase datasource = null;
	
	protected boolean useLargeDataset = false;

	
	/**
	 * Full range of the data, fixed by the first setRange after construction or reset_variables;
	 * the double extremes mean it is not yet set, and they also leave set_x_range's clamping
	 * without effect until then.
	 */
	protected double topZoomMin = -Double.MAX_VALUE;
	protected double topZoomMax = Double.MAX_VALUE;

	/**
	 * Range currently shown; the double extremes are a sentinel for nothing shown yet, which
	 * setRange replaces with the first range it receives.
	 */
	protected double lastZoomMin = -Double.MAX_VALUE;
	protected double lastZoomMax = Double.MAX_VALUE;
	
	/**
	 * Left edge of the visible window, as last taken from the scroll bar or set by setRange.
	 */
	protected double currentScrollValue  = Double.MAX_VALUE;

	/**
	 * Parallel stacks of earlier ranges, one min and one max per entry, pushed by setRange and
	 * popped by BackAction, so they must stay the same length.
	 */
	protected Vector zoomMinList = new Vector();
	protected Vector zoomMaxList = new Vector(); 

	protected static Color bg_gray = new Color(204,204,204);
	protected static Color bg_lightgray = new Color(229,229,229);
	protected static Color share_color   = new Color(73,31,191);
	 
	protected JLabel zoomIn;
	protected JLabel zoomOut; 
	protected JSlider zoomSlider;
	/**
	 * Slider bounds for the zoom factor, which setRange computes as full span over visible span: 1
	 * shows everything, 200 shows a two-hundredth of it.
	 */
	protected int zoomPecentageMin = 1;
	protected int zoomPecentageMax = 200;
	protected int currentZoomPecentage = 1; // 1 correspondent to 100%
	 
	
	protected JAbstractSubject subject = new JAbstractSubject();
	protected JPanel    _chartsPanel;
	
	// flag to indicate whether we are handling an event programmatically 
	// ie. we set an adjustment value which then triggers an adjustment event
	// this flag is used to ensure that we don't do work that we are 
	// about to do "programmatically"
	protected boolean m_programmaticUpdate = false;	
	/**
	 * True until setRange records the top range; reset_variables sets it again.
	 */
	protected boolean m_firstinit = true;
	
	/**
	 * The order of steps matters: create_charts_panel adds the chart made by setup_charts, and
	 * setup_ui wraps the panel made by create_charts_panel.
	 */
	public ScrollTimeBase(QuoteComDataSourceBase ds) {
		this.datasource = ds;
		
		
		
		setLayout(new BorderLayout());
		
		
		setPreferredSize(new Dimension(500,350));
		
		setup_charts();
		
		
		create_control_actions(); 
		create_control_components(); 
		
		create_charts_panel();
		
		setup_ui();
		 
	}
	
	public JAbstractSubject getAbstractSubject() {
		return subject;
	}
	/**
	 * Creates the chart through the overridable factory and styles it; init_chart also captures
	 * xaxis from it.
	 */
	protected void setup_charts() {
		_chart = createZoomXChart();
		init_chart(_chart);
	}
 
	protected void create_charts_panel() {
		_chartsPanel   = new JPanel();
		_chartsPanel.setLayout(new BorderLayout());   
		_chartsPanel.add("Center", _chart);
	} 

 
	protected void setup_ui() { 
		// wrap the charts panel in a bevelled panel
		JPanel newP = new JPanel();

		newP.setLayout(new BorderLayout());		
		newP.add("Center", _chartsPanel);

		newP.setBorder(BorderFactory.createRaisedBevelBorder()); 
		add("Center", newP);

		setBorder(BorderFactory.createEtchedBorder(Color.blue,Color.gray));

	}
		
	protected JCChart createZoomXChart() {
		return new JCChart();
	}		

	/**
	 * Returns the zoom state to its unset form so the next setRange takes its range as the new top
	 * range; the scroll bar, slider and actions are not touched here.
	 */
	protected void reset_variables() {
		m_firstinit = true;
		topZoomMin = -Double.MAX_VALUE;
		topZoomMax = Double.MAX_VALUE;

		lastZoomMin = -Double.MAX_VALUE;
		lastZoomMax = Double.MAX_VALUE;
		
		currentScrollValue  = Double.MAX_VALUE;
	
		zoomMinList.clear(); 
		zoomMaxList.clear();
		
	}
	
	protected void init_chart( JCChart chart) {
		chart.getHeader().setVisible(true);
		chart.getHeader().setForeground(Color.black);
   		((JLabel)chart.getHeader()).setText("Demo"); 

		chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 10));	

		chart.setFont(new Font("Helvetica", Font.PLAIN, 10));	
		
		// set chart color 
		chart.setBackground(bg_gray);  
		chart.setOpaque(true);
		chart.setForeground(Color.black);
		
		chart.getChartArea().setBackground(bg_gray);
		chart.getChartArea().setOpaque(true);
		chart.getChartArea().getPlotArea().setBackground(Color.white);
		
		chart.getChartArea().setAxisBoundingBox(true);
		
		chart.getFooter().setForeground(Color.black);
		chart.getFooter().setVisible(true);
		 
		// get the chart x axis
		if(xaxis == null) {
			// The axis is taken only when unset, so a later call with another chart keeps the
			// first chart's axis.
			xaxis = chart.getChartArea().getXAxis(0);
		}
		// time annotation on the x axis
		xaxis.setAnnotationMethod(2);

		xaxis.setPlacement(1);
		
		// Axis values are counted from the epoch.
		xaxis.setTimeBase(new Date(0)); 
		xaxis.setTimeUnit(1000);	

		// turn on the y grid lines visibility
		JCAxis yaxis = chart.getChartArea().getYAxis(0);   
		yaxis.setGridVisible(true);
		yaxis.getGridStyle().getLineStyle().setColor(java.awt.Color.lightGray);
		  
		JCAxisTitle axisTitle = new JCAxisTitle("Y-Value");
		yaxis.setTitle(axisTitle);
		axisTitle.setPlacement(18);    
 
		xaxis.setMinIsDefault(true);
		xaxis.setMaxIsDefault(true);
		
		useLargeDataset = true;
		
		chart.setTrigger(0, new EventTrigger( 0 , 4 ) );
	 
		chart.setAllowUserChanges(true);
		
		chart.addChartListener(this);
		
	}	

	protected JScrollBar create_scroll_bar() { 
	    // Starts disabled with limits 0 to 2000; setRange replaces the limits once the top range
	    // is known and enables the bar only while the zoom history is non-empty.
	    JScrollBar scrollbar = new JScrollBar(JScrollBar.HORIZONTAL, 100, 100, 0, 2000); 
		scrollbar.addAdjustmentListener(this);
		scrollbar.setEnabled(false);
	    return scrollbar;
	}
	
	protected JSlider  create_zoom_slider() {
		// Ticks every tenth of the maximum, which is every 20 for the default 1 to 200 range.
		JSlider sl = new JSlider(JSlider.HORIZONTAL,
	                                  zoomPecentageMin, zoomPecentageMax, currentZoomPecentage);

	    
	    sl.setMajorTickSpacing(zoomPecentageMax/10);
	    sl.setPaintTicks(true);

	    sl.addChangeListener(this);
	     return sl;
	}

	/**
	 * Back and Reset start disabled because there is no history yet; setRange enables them
	 * together with the scroll bar.
	 */
	protected void create_control_actions() { 
		
	 
	    resetZoomButtonAction = new ResetAction("Reset");
		resetZoomButtonAction.setEnabled(false);   
	    	
	    upZoomButtonAction = new BackAction("Back");  
	    upZoomButtonAction.setEnabled(false); 
 
	    exportImageButtonAction = new ExportAction("Snapshot");
	    exportImageButtonAction.setEnabled(true);

	}	
	
	protected void create_control_components() { 
		 
		scrollBar = create_scroll_bar();
		
		zoomSlider = create_zoom_slider();
	}
  
	/**
	 * Holds only the scroll bar, at the top of a gray panel; callers must add the returned panel
	 * themselves.
	 */
	public JPanel  createControlPanel() { 
	    JPanel newP = new JPanel();
	    newP.setBackground(bg_gray); 
		newP.setOpaque(true);
		
		newP.setLayout(new BorderLayout());
		newP.add("North", scrollBar);

		return newP;
		
	}
	
	
	/**
	 * Returns false when there is no data source or its load_file fails; only a successful load
	 * rebuilds the chart view.
	 */
	public boolean load_file_info_chart(String filename) {
		if(datasource!=null) { 
			if(datasource.load_file(filename)==false) {
				return false;
			}
			fire_new_file_loaded(); 
			return true;
		}
		
		return false;
	} 
	 
 	/**
 	 * Resets the zoom state and installs a fresh view with no data source attached as chart view
 	 * 0.
 	 */
 	public void fire_new_file_loaded() {
 		
 		shareView = null;
 		reset_variables(); 
		shareView = new ChartDataView();
 		shareView.setName("selected counters");
		shareView.setDataSource(null);  
		
		init_chart_series(shareView); 
		 
		_chart.setDataView(0, shareView); 
 	}
    
 	/**
 	 * Unlike fire_new_file_loaded, the new view reads from datasource, so its series are styled by
 	 * init_chart_series and shown.
 	 */
 	public void fire_new_selected_counters() { 
 		// A new counter selection also starts a fresh zoom history. The top range is
 		// recomputed on the next setRange, because reset_variables sets m_firstinit again.
 		reset_variables(); 
		shareView = new ChartDataView();
 		shareView.setName("selected counters");
		shareView.setDataSource(datasource); 
		
		init_chart_series(shareView); 
		
		 
		_chart.setDataView(0, shareView); 
 	}
 	
 	/**
 	 * Makes every series in the view visible and sets its symbol shape to 0.
 	 */
 	protected void init_chart_series(ChartDataView currentView) {
		Iterator it = currentView.getSeries().iterator();
		int counter = 0;
		while(it.hasNext()) { 
			ChartDataViewSeries series = (ChartDataViewSeries)it.next();
			series.setVisible(true);
			series.getStyle().setSymbolShape(0);
			counter ++;
		}
 	}
	/**
	 * Shape and size are set every time; a null color keeps the series' current symbol color.
	 */
	public void   setSeriesSymbolStyle(ChartDataViewSeries series, int size,Color color)
	{
		JCSymbolStyle symbolStyle =  series.getStyle().getSymbolStyle();
		symbolStyle.setShape(2);
		symbolStyle.setSize(size);
		if(color!=null) {
			symbolStyle.setColor(color);
		}
		 
	}
	/**
	 * A null color keeps the current line color; pattern and width are set every time.
	 */
	public void   setSeriesLineStyle(ChartDataViewSeries series,  int width, Color color)
	{
		JCLineStyle lineStyle =  series.getStyle().getLineStyle();
		lineStyle.setPattern(1); 
		lineStyle.setWidth(width);
		if(color!=null) {
			lineStyle.setColor(color);
		}
		 
		
	}
	/**
	 * A null color leaves the fill style unchanged.
	 */
	public void   setSeriesFillStyle(ChartDataViewSeries series,Color color)
	{
		JCFillStyle fillStyle =  series.getStyle().getFillStyle();
		if(color!=null) {
			fillStyle.setColor(color);
		} 
		
	}
	/**
	 * Batching groups the change so the chart updates once, when batching ends.
	 */
	public void set_chart_type( int type){

		_chart.setBatched(true);
		_chart.getDataView(0).setChartType(type);
		 
  		_chart.setBatched(false);
  
	}
	
	// ChangeListener
	// Zoom control
	public void    stateChanged(ChangeEvent e) {

		// A released slider with a new value rescales the window to full span over the slider
		// value. It stays centred on the current view's centre, but is clamped to the top edge
		// nearest that centre and then extended away from that edge.
		if (m_programmaticUpdate)
			return;

		if (!e.getSource().equals(zoomSlider))
			return;
		
		// we don't want events in the middle of drag
		if (!zoomSlider.getValueIsAdjusting()) {   
			if(zoomSlider.getValue()==currentZoomPecentage)
				return;
			System.out.println("zoom slider :" +   zoomSlider.getValue() +" pec :" + currentZoomPecentage);
			currentZoomPecentage = zoomSlider.getValue(); 
			double upZoomMin = xaxis.getMin();
			double upZoomMax = xaxis.getMax();  
			// Centre of the current view and centre of the top range decide which edge clamps
			// first. Example: top 0 to 1000 and value 4 give span 250; view 100 to 300 has centre
			// 200, at or below 500, so the result is 75 to 325.
			double lowBound = upZoomMin + (upZoomMax-upZoomMin)/2;
			double upBound = topZoomMin + (topZoomMax  - topZoomMin)/2;
			double span = (topZoomMax  - topZoomMin)/currentZoomPecentage;
				if(lowBound<=upBound) {
				upZoomMin = lowBound - span/2;
				if(upZoomMin<topZoomMin)
					upZoomMin = topZoomMin;
				upZoomMax = upZoomMin + span; 
				if(upZoomMax>topZoomMax)
					upZoomMax = topZoomMax;
			}
			// With a centre of 900, the max becomes 1025, is clamped to 1000, and the min becomes
			// 750.
			if(lowBound>upBound) {
				upZoomMax = lowBound + span/2;
				if(upZoomMax>topZoomMax)
					upZoomMax = topZoomMax;
				upZoomMin = upZoomMax - span; 
				if(upZoomMin<topZoomMin)
					upZoomMin = topZoomMin;
			} 

			// An unchanged range skips setRange, so it never adds a history entry.
			if ((Double.compare(lastZoomMin,upZoomMin) != 0) || (Double.compare(lastZoomMax,upZoomMax) != 0)) { 
				setRange(upZoomMin, upZoomMax);		
			}
			
		}
				

	}  

	// AdjustmentListener
	// Move control
	public void  adjustmentValueChanged(AdjustmentEvent evt) {
		
		// Pans without changing width: the scroll value becomes the left edge and the shown width
		// is kept, but a window passing topZoomMax is pushed back to end there. Example: top 0 to
		// 1000, shown 200 to 450, scroll to 900 gives 1150, clamped to 750 to 1000.
		if (m_programmaticUpdate)
			return;
		if(!evt.getSource().equals(scrollBar))
			return; 
		
		double value = scrollBar.getValue();
		  
		System.out.println("scrollbar :" + value + " curr :" + currentScrollValue + " topZoomMin :" + topZoomMin);
		 
		currentScrollValue = value; 
		

		double range = lastZoomMax - lastZoomMin;
		
		double upZoomMin = currentScrollValue;
		double upZoomMax = currentScrollValue + range;
		if(upZoomMax>topZoomMax) {
			upZoomMax = topZoomMax;
			upZoomMin = upZoomMax - range;
		}
		// This clamp affects only the stored value; the window was already computed above.
		if(currentScrollValue>topZoomMax)
			currentScrollValue = topZoomMax;
		
		
		if ((Double.compare(lastZoomMin,upZoomMin) != 0) || (Double.compare(lastZoomMax,upZoomMax) != 0)) { 
			setRange(upZoomMin, upZoomMax);		
		}
		
	} 
 
	// JCChartListener
	public void changeChart(JCChartEvent evt) { 


	}

	/**
	 * If the axis bounds differ from the last shown range, for example after the user zooms the
	 * chart directly, they go through setRange so they enter the history and the controls follow.
	 */
	public void paintChart(JCChart chart) { 
		
		if(shareView==null)
			return;
		// Paints that happen while setRange is running are ignored here.
		if (m_programmaticUpdate)
			return;
		
		double upZoomMin = xaxis.getMin();
		double upZoomMax = xaxis.getMax();
		
		if ((Double.compare(lastZoomMin,upZoomMin) != 0) || (Double.compare(lastZoomMax,upZoomMax) != 0)) {
			 
			System.out.println(" paint ");
			setRange(upZoomMin, upZoomMax);		
		}
 
	}
 

	/**
	 * update the x axis so it zooms between the specified upZoomMin
	 * and upZoomMax.
	 * @param upZoomMin
	 * @param upZoomMax
	 */ 
	public void setRange(double upZoomMin,double upZoomMax) {
		
		System.out.println(
				"setRange  min:" + upZoomMin + " max :" + upZoomMax + " last min:" + lastZoomMin + " last max :" + lastZoomMax    );
    	
		// Kept raised until the end of the call, so changes made below to the scroll bar, slider
		// and axis do not re-enter the listeners.
		m_programmaticUpdate = true;
		
		
		// Exactly 0 to 100 resets the chart and then uses the axis' own bounds as the range.
		if((Double.compare(upZoomMin,0)==0)&&
		   (Double.compare(upZoomMax,100)==0)) {
			_chart.reset(); 
			upZoomMin = xaxis.getMin();
			upZoomMax = xaxis.getMax();
		} 

		double range = upZoomMax - upZoomMin;
		
		// On the first call after construction, the incoming range becomes the top (full) zoom
		// range and the scroll bar's limits. reset_variables sets the flag again, so each new file
		// or counter selection takes a new top range.
		if(m_firstinit) {
			topZoomMin = upZoomMin;
			topZoomMax = upZoomMax;  
			scrollBar.setMinimum((int)topZoomMin);
			scrollBar.setMaximum((int)topZoomMax);
			
			m_firstinit = false;
		} 
		
		// Replaces the unset sentinel, so the first range shown never pushes the sentinel into the
		// history.
		if((Double.compare(lastZoomMin,-Double.MAX_VALUE)==0)||
		   (Double.compare(lastZoomMax,Double.MAX_VALUE)==0)) 
		{
			lastZoomMin = upZoomMin;
			lastZoomMax = upZoomMax;
		} 
				
		// Showing the full range clears the history, moves the scroll bar to its start and sets
		// the slider back to its minimum.
		if((Double.compare(upZoomMin,topZoomMin)==0)&&
		   (Double.compare(upZoomMax,topZoomMax)==0)) { 
    		if(zoomMinList==null) {
    			zoomMinList = new Vector();
    		}else {
    			zoomMinList.clear();
    		}
    		if(zoomMaxList==null) {
    			zoomMaxList = new Vector();
    		}else {
    			zoomMaxList.clear();
    		}
    		currentScrollValue = topZoomMin;
	    	scrollBar.setValue((int)topZoomMin);
	    	
	    	currentZoomPecentage = zoomPecentageMin;
	    	zoomSlider.setValue(currentZoomPecentage);
    	
			lastZoomMin = upZoomMin;
			lastZoomMax = upZoomMax;
	    	 
		} else {

	    	// Only a range that differs from the one shown pushes that shown range, so repeated
	    	// calls add no duplicate entries.
	    	if((Double.compare(upZoomMin,lastZoomMin)!=0)||
	    	   (Double.compare(upZoomMax,lastZoomMax)!=0)) {
				zoomMinList.addElement(new Double(lastZoomMin));
				zoomMaxList.addElement(new Double(lastZoomMax));

				lastZoomMin = upZoomMin;
				lastZoomMax = upZoomMax;
	    	}
	    	
	    	if(scrollBar!=null) { 
	    		if((currentScrollValue<upZoomMin) ||(currentScrollValue>upZoomMax)) {
	    			currentScrollValue = upZoomMin;
	    			scrollBar.setValue((int)currentScrollValue);
	    		}  
	    		// The maximum is the last allowed left edge, so the visible width fits in the top
	    		// range; top 0 to 1000 with width 250 gives 750.
	    		scrollBar.setMaximum((int)(topZoomMax-range));
	    	} 
			if(zoomSlider!=null) { 
			    if ((Double.compare( topZoomMin , -Integer.MAX_VALUE) != 0) &&
				        (Double.compare( topZoomMin , Integer.MAX_VALUE) != 0) ) {
					 
					 // Rounded up: a full span of 1000 over a width of 300 is 3.33, shown as 4.
					 currentZoomPecentage = (int)java.lang.Math.ceil((topZoomMax-topZoomMin)/range);
					 zoomSlider.setValue(currentZoomPecentage);
				}
			}
		}

		// With nothing to go back to, Back, Reset and the scroll bar are disabled.
		if(zoomMinList.size()==0) { 
			upZoomButtonAction.setEnabled(false);
			resetZoomButtonAction.setEnabled(false);
			scrollBar.setEnabled(false);
		} else   { 
			upZoomButtonAction.setEnabled(true);
			resetZoomButtonAction.setEnabled(true);
			scrollBar.setEnabled(true);
		}

		set_x_range(upZoomMin,upZoomMax); 
		
		m_programmaticUpdate = false;
	}
 
	/**
	 * Set the minimum and maximum values of the x axis,
	 * clamped to the top zoom range.
	 * @param minVal
	 * @param maxVal
	 */
	protected void set_x_range(double minVal, double maxVal) {
		
		// Clamps both ends into the top range before applying them.
		if (minVal < topZoomMin){
			minVal = topZoomMin;
		}
		
		if ( maxVal > topZoomMax ) {
			maxVal = topZoomMax;
		}
		
		// we check that the max is greater than min here and execute
		// precautionary measures if it is not (hopefully we don't
		// need this check but worth doing just in case). 
		if (minVal >= maxVal){
			// An empty or inverted range is widened to one axis unit, kept at the edge it touches,
			// otherwise extended right. Example: top 0 to 1000 with min and max both 1000 gives
			// 999 to 1000.
			System.out.println("should never happen!!!");
			if (Double.compare( maxVal , topZoomMin) == 0){
				maxVal = minVal + 1;
			} else if ( Double.compare( minVal , topZoomMax) == 0){
				minVal =  maxVal - 1;
			} else {
				maxVal = minVal + 1.0;
			}
		}
		
		// Batching makes the new min and max take effect together.
		_chart.setBatched(true); 
		
		xaxis.setMin( minVal );
		xaxis.setMax( maxVal );
		
		_chart.setBatched(false);

	}
	
	
	public JCChart getJCChart() {
		return _chart;
	}
  
	/**
	 * Applies one color to the line, fill and symbol of the series.
	 */
	public void setSerialColor(ChartDataViewSeries serial, Color color) {
		serial.getStyle().getLineStyle().setColor(color);
		serial.getStyle().getFillStyle().setColor(color);
		serial.getStyle().getSymbolStyle().setColor(color);
	
		
	}
	 
	/**
	 * Steps back one entry in the zoom history.
	 */
	protected class BackAction extends AbstractAction { 
		
		BackAction(String title) {
			super(title);	
		}
		 
		/**
		 * Pops the newest entry and shows it; it needs a non-empty history, which setRange keeps
		 * true whenever it enables this action. lastZoom is set to the popped range first, so
		 * setRange sees no change and does not push it again.
		 */
		public void actionPerformed(ActionEvent e) { 
			System.out.println("back "); 
				 
			double upZoomMin = ((Double)zoomMinList.elementAt(zoomMinList.size()-1)).doubleValue();
			double upZoomMax = ((Double)zoomMaxList.elementAt(zoomMaxList.size()-1)).doubleValue();

			zoomMinList.removeElementAt(zoomMinList.size()-1);
			zoomMaxList.removeElementAt(zoomMaxList.size()-1);
			
			lastZoomMin = upZoomMin;
			lastZoomMax = upZoomMax; 
			setRange(upZoomMin, upZoomMax);

		}
	}

	protected class ResetAction extends AbstractAction { 
		
		ResetAction(String title) {
			super(title);	
		}

		/**
		 * Clearing the history and the last range before the call makes setRange take its
		 * top-range branch, so all controls return to their start.
		 */
		public void actionPerformed(ActionEvent e) {
			
			System.out.println("reset "); 
			
			lastZoomMin = -Double.MAX_VALUE;
			lastZoomMax = Double.MAX_VALUE;
			
			currentScrollValue = topZoomMin;
			currentZoomPecentage = zoomPecentageMin;
			
			 
			if(zoomMinList==null) {
				zoomMinList = new Vector();
			}else {
				zoomMinList.clear();
			}
			if(zoomMaxList==null) {
				zoomMaxList = new Vector();
			}else {
				zoomMaxList.clear();
			}  
			
			setRange(topZoomMin, topZoomMax);
		   
		}
		
	} 

	/**
	 * Saves a snapshot of the chart as a PNG file chosen by the user.
	 */
	protected class ExportAction extends AbstractAction {

		/**
		 * The chooser is built on first use and reused; currentDirectory remembers the folder of
		 * the last approved save.
		 */
		JFileChooser fc = null;
		File currentDirectory = null;
		
		ExportAction(String title) {
			super(title);
		}

		public void actionPerformed(ActionEvent e) {  
		
			if(_chart!=null) { 
				if(fc==null) {
					String defaultdir = File.separator+"tmp";
					fc = new JFileChooser(new File(defaultdir));
					fc.addChoosableFileFilter(new SpecialFileFilter(new String[] {"png"},
					"Portable Network Graphics(PNG)"));
	
					fc.setAcceptAllFileFilterUsed(false);
				}
				if(currentDirectory!=null)
					fc.setCurrentDirectory(currentDirectory);

				int returnVal = fc.showSaveDialog(Env._frame); 
				
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					currentDirectory =  fc.getCurrentDirectory();
					
					File file = fc.getSelectedFile();
					
					String laststr  =SpecialFileFilter.getExtension(file);
					// A name without a png extension gets .png appended: "chart" becomes
					// "chart.png", while "chart.PNG" is kept.
					if (laststr==null || !laststr.equalsIgnoreCase("png")) { 
						file = new File(file.getPath()+".png");
					}

					Image img = _chart.snapshot();
					
					try {
						// A write error is printed to standard error and the dialog reports
						// nothing.
						ImageIO.write((RenderedImage) img, "png", file);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				} 
			 
			}
			
		}
	}	
 
}
