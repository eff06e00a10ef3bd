/*
 * Swing panel around one chart whose type a subclass supplies, with a header, styled axes, a
 * legend and interactive highlighting. The constructor builds the chart and adds a right-click
 * handler. That handler picks the nearest data point and restyles every series through
 * createChartStyles, widening the picked one. setDataSource must be called after construction: it
 * binds the source to data view 0, records the series count, and gives each series a color from
 * availableColors. initColors fills that queue by matching each series label's host prefix against
 * the known host list. paintChart adds a 'z' key handler that restores default axis ranges, and it
 * reapplies the fixed percentage range when setYAxisPercentage was used.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import com.cisco.ccm.serviceability.rtmt.precanned.CmSystem;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEvent;
import com.klg.jclass.chart.JCChartListener;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCLabelGenerator;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.legend.JCLegend;
import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public abstract class JDynamicChart extends JPanel implements JCChartListener, KeyListener{
	
    /**
     * The single chart shown by this panel; the styling methods all work on its data view 0.
     */
    JCChart mChart;
    JDynamicChartSource mStore;
    String mYAxisText;
    /**
     * Data view 0, captured on each right-click; createChartStyles reads series styles from it, so
     * it must be set before that method runs with series present.
     */
    ChartDataView shareView;
    /**
     * Series count recorded by setDataSource; while it is 0, createChartStyles returns an empty
     * list.
     */
    int totalserie = 0;
    final Font mFont = new Font("Helvetica", Font.PLAIN, 10);
    final Font mSmallFont = new Font("Helvetica", Font.PLAIN, 9);
    /**
     * Set by setYAxisPercentage and read by the zoom-out key handler and by the data source.
     */
    boolean bIsPercentage = false;
    
    /**
     * Queue of colors, one per series label, appended by initColors and consumed from the front by
     * allocateUniqueColor.
     */
    private Vector availableColors = new Vector();
    
    
    /**
     * Palette indexed by a host's position in the host-name list; a label whose host is not in
     * that list takes the entry at list size plus one.
     */
    private final static Color[] totalColors = {
	    ColorUtil.BLUE,ColorUtil.RED,
	    ColorUtil.YELLOW,ColorUtil.ORANGE,
	    ColorUtil.MAGENTA,ColorUtil.GREEN,
	    ColorUtil.CYAN,    			
	    
	    ColorUtil.PINK,ColorUtil.AQUAMARINE,
	    ColorUtil.BEIGE,ColorUtil.DARK_TURQUOISE,
	    ColorUtil.ROSY_BROWN,ColorUtil.BLANCHED_ALMOND,
	    ColorUtil.SANDYBROWN,ColorUtil.DARK_GREEN,
	    
	    ColorUtil.DARK_ORANGE,ColorUtil.MEDIUM_PURPLE,
	    ColorUtil.ALICE_BLUE,ColorUtil.DODGER_BLUE,
	    ColorUtil.DARK_TURQUOISE,ColorUtil.THISTLE,
	    ColorUtil.PLUM,ColorUtil.HOT_PINK,
	    ColorUtil.TOMATO,ColorUtil.BISQUE,
	    
	    ColorUtil.MIDNIGHT_BLUE,ColorUtil.DARK_GOLDENROD,
	    ColorUtil.SEA_GREEN,ColorUtil.BURLYWOOD,
	    ColorUtil.VIOLET,ColorUtil.PALE_VIOLET_RED,
	    ColorUtil.SALMON,ColorUtil.PURPLE,
	    ColorUtil.OLIVE_GREEN,ColorUtil.ALICE_BLUE,
	    ColorUtil.CHOCOLATE,ColorUtil.LIGHT_YELLOW,
	    ColorUtil.LAVENDER_BLUSH
    };

    /**
     * Orientation choices for setLegendOrientation, which maps them to legend orientations 0 and
     * 1.
     */
    public static final int HORIZONAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Called from this class's constructor, so a subclass implementation runs before that
     * subclass's own field initializers.
     */
    protected abstract int getChartType();
    
    /**
     * mYAxisText is assigned before setAxises runs because setAxises reads it to decide whether
     * the Y axis gets a title.
     */
    public JDynamicChart(Dimension dim, String strHeader, String YAxisText) {
		setLayout(new GridLayout(1,1));
		setPreferredSize(dim);
		mYAxisText = YAxisText;
		mChart = new JCChart(getChartType());
		mChart.setTrigger(0, new EventTrigger(16, 1));
		mChart.getChartArea().getPlotArea().setBackground(Color.black);
		mChart.getChartArea().setOpaque(true);
		setupHeader(mChart.getHeader(), strHeader);
		setAxises();
		mChart.getLegend().setVisible(true);
		mChart.getChartArea().setFastAction(true);
		mChart.setToolTipText("<html><ul><li>Drag mouse over plot area to \"Zoom In\" the chart.</li>" +
								"<li>Press \"r\" to reset the chart for optimum view</li>"+
								"<li>Press \"z\" key to \"Zoom Out\" the chart</center></li>"+
								"<li>Right Click on plot area to \"Highlight\" nearest data series/point on chart</li></ul></html>");
		mChart.addChartListener(this);
		mChart.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only the right button highlights; pick returns null when no point is near, and
				// then the styles stay unchanged.
				if(e.getButton() == MouseEvent.BUTTON3) {
					Point pick_pt = e.getPoint();
					JCDataIndex data_index =  mChart.pick(pick_pt, null);
					if (data_index == null) {
						return;
					}
					// Refreshed on every click so createChartStyles reads the current styles of
					// view 0.
					shareView = mChart.getDataView(0);		
					
					shareView.setChartStyle(createChartStyles(data_index.getSeriesIndex()));
				}
			}
		});
		add(mChart);
	}	

	
	/**
	 * hilite selected series
	 */
	public List createChartStyles(int serie) {
		List chartStyles = new ArrayList();
		if (totalserie == 0)
			return chartStyles;
		for (int i = 0; i < totalserie; i++) {
			ChartDataViewSeries s = shareView.getSeries(i);
			int lw = 1, sz = 2;
			if (i == serie) {
				lw += 2;
				sz += 2;
			}
			Color c = s.getStyle().getLineStyle().getColor();
			int sy = s.getStyle().getSymbolShape();
			JCLineStyle ls = new JCLineStyle(lw, c, 1);
			JCFillStyle fs = new JCFillStyle(c, 1);
			JCSymbolStyle syb = new JCSymbolStyle(sy, c, sz);
			chartStyles.add(new JCChartStyle(ls, fs, syb));
		}
		return chartStyles;
	}
	
	/**
	 * mStore is assigned first because initColors reads its labels. Each series then takes the
	 * next queued color for both its symbol (size 3) and its line (width 1). When the queue is
	 * empty the color is null and the series keeps its existing color.
	 */
	public void setDataSource(JDynamicChartSource store) {
		mStore = store;
		int i;
		Color colorTmp = null;
		
		initColors();	
		
		mChart.getDataView(0).setDataSource(mStore);
		totalserie= mStore.getNumSeries();
		for (i = 0; i < totalserie; i++) {
				colorTmp = allocateUniqueColor();
				setSeriesLegend(i);
				setSeriesSymbolStyle(  i,3,colorTmp);
				setSeriesLineStyle(i,1,colorTmp);
			}
	}

	/**
	 * Takes the text before the first space of each label as a host name and looks it up in
	 * CmSystem's host list. For a label "hostB CPU" where hostB is at index 1, the color is
	 * totalColors[1]; an unlisted host gets totalColors[size+1]. Series from the same host
	 * therefore share a color.
	 */
	private void initColors()
	{
		
		String legends[] = mStore.getSeriesLabels();
		Vector hostv =  CmSystem.getHostNamesVector();
		for ( int i=0; i<legends.length; i++)
		{
			//need to get hostname from legend, split by spaces
			String[] temp = legends[i].split(" ");
			int index = hostv.indexOf(temp[0].trim());
			if (index == -1)//unknown host
				availableColors.addElement(totalColors[hostv.size()+1]);
			else
				availableColors.addElement(totalColors[index]);
		}
	}
	
	/**
	 * Returns and removes the head of the queue, or null when it is empty; removeElement drops the
	 * first equal element, which is the head just read.
	 */
	private Color allocateUniqueColor()
	{
		Color c;
		if ( availableColors.size() > 0 )
		{	
			c = (Color)availableColors.elementAt(0);
			availableColors.removeElement(c);
		}
		else 
			return null;
		return c;
	}
	
	protected void setSecondDataSource(JDynamicChartSource store) {
		// Binds the second view to the given source.
		mChart.addDataView(1).setDataSource(store);
	}

	/**
	 * Applies legend-wide settings: visible, opaque, mFont and black text. None of them depends on
	 * the series index.
	 */
	public void setSeriesLegend(int number) {
		JCLegend legend = mChart.getLegend();
		legend.setVisible(true);
		legend.setOpaque(true);
		legend.setFont(mFont);
		legend.setAnchor(32);
		legend.setOrientation(0);
		legend.setForeground(Color.black);
	}
    
    /**
     * Values other than HORIZONAL and VERTICAL leave the orientation unchanged.
     */
    public void setLegendOrientation(int orientation) {
		if(orientation == HORIZONAL) {
			mChart.getLegend().setOrientation(0);
		}else if(orientation == VERTICAL) {
			mChart.getLegend().setOrientation(1);
		}
	}

    /**
     * Sets a fixed shape and the given size on the symbol of series number in view 0; a null color
     * keeps the current one. The series must already exist in the view.
     */
    public void setSeriesSymbolStyle(int number, int iSymbol, Color c) {
       JCSymbolStyle s = mChart.getDataView(0).getSeries(number).
			getStyle().getSymbolStyle();
		s.setShape(2);
		s.setSize(iSymbol);
		if (c != null) {
		    s.setColor(c);
		}
    }
    
    /**
     * Sets a fixed pattern and the given width; a null color keeps the current line color.
     */
    public void setSeriesLineStyle(int number, int iWidth, Color c) {
		JCLineStyle lineStyle = mChart.getDataView(0).getSeries(number).
		    getStyle().getLineStyle();
		lineStyle.setPattern(1);
		lineStyle.setWidth(iWidth);
		if (c != null) {
		    lineStyle.setColor(c);
		}
    }

    public void setSeriesFillStyle(int number, Color c) {
		JCFillStyle fs = mChart.getDataView(0).getSeries(number).getStyle().getFillStyle();
		if (c != null) {
		    fs.setColor(c);
		}
    }

    /**
     * The header is cast to JLabel, so a header of another type throws ClassCastException.
     */
    public void setupHeader(JComponent headerComp, String sTitle) {
		headerComp.setVisible(true);
		headerComp.setForeground(Color.black);
		((JLabel)headerComp).setText(sTitle);
    }

		
    /**
     * Gives the chart area a depth of 10 and a rotation and elevation of 30.
     */
    public void setup3DEffect(JCChartArea A) {
	A.setDepth(10);
	A.setRotation(30);
	A.setElevation(30);
    }
    
    public JCChart getChart() {
		return mChart;
    }
    
       
    /**
     * Chart listener callback registered in the constructor; it takes no action.
     */
    public void changeChart(JCChartEvent arg0) {		
    }
    
	/**
	 * Configures the axes of view 0: a non-editable X axis, Y labels with no decimal places, and a
	 * rotated Y title only when mYAxisText is non-null. The zoom-out handler calls it again, which
	 * creates a new title object.
	 */
	protected void setAxises()
	{
		JCAxis axisX = mChart.getDataView(0).getXAxis();
		axisX.setEditable(false);
		axisX.setFont(mSmallFont);
		JCAxis axisY = mChart.getDataView(0).getYAxis();
		axisY.setFont(mFont);
		axisY.setPrecision(0);
		
		if(mYAxisText != null)
		{
			axisY.setTitle(new JCAxisTitle(mYAxisText));
			axisY.getTitle().setPlacement(2);
			axisY.getTitle().setRotation(3);
		}
	}
	
	/**
	 * Fixes the Y range at 0..100 and labels ticks as whole percents: the cast truncates, so 37.8
	 * shows as "37%". bIsPercentage lets zoom-out restore this range.
	 */
	public void setYAxisPercentage()
	{				
		JCAxis axisY = mChart.getDataView(0).getYAxis();
		axisY.getTitle().setPlacement(18);
		axisY.setMin(0.0D);
		axisY.setMax(100D);
		axisY.setLabelGenerator(new JCLabelGenerator(){public Object makeLabel(double d, int i){ return (int)d+"%";}});
		bIsPercentage = true;
	}
	
	/**
	 * Moves the legend out of the main chart: it hides mChart's legend and builds a second chart
	 * of the same type on mStore. That chart's plot area, header and footer are hidden, so only
	 * its legend shows. Each series receives the symbol, line and fill style objects of the
	 * matching mChart series so the legend swatches match. setDataSource must have run first
	 * because this method reads mStore.
	 */
	public JPanel getSeriesPanel() {
	    
		mChart.getLegend().setVisible(false);
		JPanel seriesPanel = new JPanel();
		
		JCChart chart = new JCChart(mChart.getDataView(0).getChartType());
		seriesPanel.setLayout(new BorderLayout());
		
		// Only a horizontal scrollbar can appear; the panel's preferred height is fixed at 45.
		seriesPanel.add(new JScrollPane(chart,JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),BorderLayout.CENTER);
		
		chart.getDataView(0).setDataSource(mStore);
		chart.getChartArea().setVisible(false);
		chart.getFooter().setVisible(false);
		chart.getHeader().setVisible(false);
		chart.getLegend().setVisible(true);
		chart.getLegend().setOpaque(true);
		chart.getLegend().setFont(mFont);
		chart.getLegend().setAnchor(16);
		chart.getLegend().setOrientation(0);
		chart.getLegend().setForeground(Color.black);
		int numSeries = mStore.getNumSeries();

		for (int i = 0; i < numSeries; i++) {
		    	chart.getDataView(0).getSeries(i).getStyle().
			  	setSymbolStyle(mChart.getDataView(0).getSeries(i).getStyle().
				getSymbolStyle());

		    	chart.getDataView(0).getSeries(i).getStyle().
			  	setLineStyle(mChart.getDataView(0).getSeries(i).getStyle().
				getLineStyle());

		    	chart.getDataView(0).getSeries(i).getStyle().
			  	setFillStyle(mChart.getDataView(0).getSeries(i).getStyle().
				getFillStyle());
		}
		seriesPanel.setPreferredSize(new Dimension(100,45));
		
		return seriesPanel;
	}
	
	/**
	 * Registers a key handler on chart that undoes zooming when 'z' is pressed; the other two key
	 * callbacks do nothing.
	 */
	public void paintChart(final JCChart chart)
	{
		chart.addKeyListener( new KeyListener()
		{
			public void keyPressed(KeyEvent event)
			{
				if (event.getKeyChar() == 'z')
				{
					JCAxis axisX = chart.getDataView(0).getXAxis();
					JCAxis axisY = chart.getDataView(0).getYAxis();
					chart.setBatched(true);
					// setAxises always acts on this panel's mChart, while the following steps act
					// on the chart parameter.
					setAxises();
					// A percentage chart returns to the fixed 0..100 range with percent labels;
					// otherwise both Y bounds revert to defaults. The X bounds revert in both
					// cases.
					if (bIsPercentage)
					{
						axisY.getTitle().setPlacement(18);
						axisY.setMin(0.0D);
						axisY.setMax(100D);
						axisY.setLabelGenerator(new JCLabelGenerator(){public Object makeLabel(double d, int i){ return (int)d+"%";}});
						axisY.setMaxIsDefault(false);
						axisY.setMinIsDefault(false);
					}
					else
					{
						axisY.setMaxIsDefault(true);					
						axisY.setMinIsDefault(true);
					}					
					axisX.setMinIsDefault(true);
					axisX.setMaxIsDefault(true);
					
					chart.setBatched(false);
				}
			}
			public void keyReleased(KeyEvent event)
			{
				
			}
			public void keyTyped(KeyEvent event)
			{
				
			}
		}
		);
		
	}	
    
}
