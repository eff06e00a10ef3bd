/*
 * Rolling-window data source for a dynamic chart. It keeps one shared X array of timestamps and
 * one Y array per series, each numberOfPoints long, with Double.MAX_VALUE in slots that hold no
 * value. As an Observer, update takes JNotify notifications and writes their values at the next
 * index. When the window is full, update shifts every array left by scrollBackPoints, refills the
 * tail with timestamps spaced pollingInterval apart, and moves the X-axis bounds. setNumPoints
 * only flags a resize, and reset rebuilds the arrays at the start of the next update. Series can
 * be added, removed or renamed at run time, each change firing a chart data event.
 */
package com.cisco.ccm.serviceability.rtmt.widgets;

import com.cisco.ccm.serviceability.rtmt.precanned.JNotify;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public abstract class JDynamicChartSource extends JCDefaultDataSource implements Observer {
	
	/**
	 * Gap between X values, in JNotify timestamp units; used to back-fill the window before the
	 * first point and to project slots after a shift.
	 */
	protected int pollingInterval = 5;

	protected int scrollBackPoints = 1;  //num of points to scroll after chart is full
	protected int pointsPerUpdate = 1;  //num of points received per update; for some perfmons, we may receive multiple values per perfmon update	
	/**
	 * Window length; each X and Y array has this many slots.
	 */
	protected int numberOfPoints = 10;
	/**
	 * Fixed at construction; reset, update and addNewPoints loop over this count rather than
	 * yData's size.
	 */
	protected int nSeries = 1;
	protected double currentMax;
	/**
	 * Timestamp of the last point written; reset sets it to -1, which makes the next update
	 * back-fill the X array.
	 */
	protected double currentLastPoint;
	/**
	 * Running extremes of real values seen, leaving out MAX_VALUE placeholders; reset does not
	 * clear them.
	 */
	private  double max = 0;
	private  double min = Double.MAX_VALUE;
	/**
	 * Index of the last filled slot; reset sets it to numberOfPoints-2 so the first point lands in
	 * the final slot.
	 */
	protected int currentLastIndex = 0;
	/**
	 * Set by setNumPoints; update checks it and calls reset before using the arrays.
	 */
	private boolean valUpdated = false;
	
	JCChart mJChart;
	JDynamicChart mDynamicChart;
	private Vector ySeries = new Vector();
	private Vector yData = new Vector();
	
	
	public void setValUpdate(boolean b)
	{
		valUpdated = b;
	}

	/**
	 * Clears yData and appends fresh arrays of the current length for each series.
	 */
	private void reset() {
		//initialize YData
		yData.removeAllElements();
		for (int i = 0 ; i < nSeries; i++) {
			yData.addElement(new double[numberOfPoints]);
		}		
		// xvalues and pointLabels are inherited fields, replaced here at the current length.
		xvalues = new double[1][numberOfPoints];
		pointLabels = new String[numberOfPoints];
		for(int j=0; j< numberOfPoints; j++) {
			xvalues[0][j] = 0.0d;
			for (int i = 0; i < nSeries; i++) {
				((double[])yData.elementAt(i))[j] = Double.MAX_VALUE;
			}
		}
		
		// With 10 points, currentMax starts at 0 and currentLastIndex at 8. numberOfPoints must be
		// at least 1 or this index throws.
		currentMax = xvalues[0][numberOfPoints - 1];
		currentLastPoint = -1;
		currentLastIndex = numberOfPoints -2;
		
        // mJChart must already be set; the constructor assigns it before calling reset.
        mJChart.setBatched(true);
        JCAxis axisX = mJChart.getDataView(0).getXAxis();
		axisX.setMin(xvalues[0][0]);  //don't use minIsDefault
		axisX.setMax(0.5);
		axisX.setMaxIsDefault(true);
		// Integer division: 25 points give spacing 2, and fewer than 10 give 0.
		axisX.setNumSpacing(numberOfPoints/10);	
        mJChart.setBatched(false);
		
	}

	
	/**
	 * Records the new length and flags valUpdated only when it differs; the arrays keep their old
	 * size, and all stored points are lost when the next update calls reset.
	 */
	public synchronized void setNumPoints(int iNumPoints) {
		
		int n = numberOfPoints;
		
		if (n != iNumPoints) {
			numberOfPoints = iNumPoints;
			setValUpdate(true);			
		}
	}
	
	/**
	 * Constructor.
	 * @param mDynamicChart : chart showing this data
	 * @param nSeries : number of chart series
	 * @param sSeries : String[] series label.
	 * @param numberOfPoints
	 * @param title
	 * @param pollingInterval
	 */
	
	public JDynamicChartSource(	JDynamicChart mDynamicChart, int nSeries , String[] sSeries, int numberOfPoints,  String title, int pollingInterval) {
	    // The superclass gets the title with four trailing spaces. The labels are also copied into
	    // ySeries so delSerials and renameSerials can find them by name. reset runs last because
	    // it needs mJChart, numberOfPoints and nSeries.
	    super((double[][])null, (double[][])null, (String[])null, sSeries,title+"    ");
		this.mDynamicChart = mDynamicChart;
		mJChart = this.mDynamicChart.getChart();
		this.numberOfPoints = numberOfPoints;
		this.nSeries = nSeries;
		this.pollingInterval = pollingInterval;   		
		for (int i = 0; i < sSeries.length; i++) {
			ySeries.addElement(sSeries[i]);
		}
	    reset();	    
	}
	
	public void update(Observable event, Object arg) {
		
		if(arg instanceof JNotify) {
		
			int iPointsPerUpdate = pointsPerUpdate;
			// setNumPoints changes numberOfPoints at once, so this copy already matches the arrays
			// reset is about to build.
			int iNumberOfPoints = numberOfPoints;
			int iScrollBackPoints = scrollBackPoints;
			
			if (valUpdated){
				reset();
				valUpdated = false;
			}

			boolean bVisible = isVisiableChart();

			// First point after reset: fill X backwards from the notification time, e.g. time
			// 1000, interval 5 and 10 points give 955, 960, ..., 1000.
			if (Double.compare(currentLastPoint,-1) == 0) {
				long timeStamp = ((JNotify)arg).getTimeStamp();
				for (int i=0;i<numberOfPoints;i++) {
					xvalues[0][numberOfPoints-1-i] = timeStamp-i*pollingInterval;
				}
			}
			int incomingIndex = currentLastIndex+iPointsPerUpdate;
			
			double[] data = ((JNotify)arg).getValueArray();
			addNewPoints(((JNotify)arg).getTimeStamp(), data, incomingIndex, iNumberOfPoints);
			// Example with 10 points and scrollBackPoints 1: once slot 9 is filled, the next
			// incomingIndex is 10. Every array shifts left by one, the indexes drop to 8 and 9,
			// and addNewPoints2 writes the new point at slot 9. Any slots past currentLastIndex
			// get projected timestamps and MAX_VALUE.
			while (incomingIndex >= iNumberOfPoints) {
				System.arraycopy(xvalues[0],iScrollBackPoints,xvalues[0],0, iNumberOfPoints-iScrollBackPoints);

				double[] y;
				for (int k=0; k<nSeries; k++) {
					y = (double[])yData.elementAt(k);
					System.arraycopy(y,iScrollBackPoints,y,0, iNumberOfPoints-iScrollBackPoints);
				}
				currentLastIndex = currentLastIndex-iScrollBackPoints;
				incomingIndex = incomingIndex-iScrollBackPoints;
				addNewPoints2(((JNotify)arg).getTimeStamp(), data, incomingIndex, iNumberOfPoints);
				
				// currentMax becomes the timestamp of the newest point.
				currentMax = xvalues[0][currentLastIndex];
				for (int i=currentLastIndex+1; i<iNumberOfPoints; i++) {
					xvalues[0][i] = xvalues[0][i-1] + pollingInterval;					
					for (int j=0; j<nSeries; j++) {
						((double[])yData.elementAt(j))[i] = Double.MAX_VALUE;
					}
				}	
			}
			// Axis changes are skipped when the notification carries no values.
			if (mJChart != null && data.length > 0) {
				mJChart.setBatched(true);

				JCAxis axisX = mJChart.getDataView(0).getXAxis();
				axisX.setMin(xvalues[0][0]);  //don't use minIsDefault
									
				// Keeps the X range non-empty: with pollingInterval 0 all timestamps are equal,
				// and the max becomes the first timestamp plus 0.5.
				if(xvalues[0][iNumberOfPoints-1]<=xvalues[0][0])
					axisX.setMax(xvalues[0][0]+0.5);		
				else
					axisX.setMax(xvalues[0][iNumberOfPoints-1]);
				axisX.setMaxIsDefault(true);
				
			
				JCAxis axisY = mJChart.getDataView(0).getYAxis();
				if (mDynamicChart.bIsPercentage) {
					if (Double.compare(axisY.getMin(), 0.0) == 0 && Double.compare(axisY.getMax(), 100.0) == 0) {
														
					}					
				}
				// Data events fire only when isVisiableChart reports the chart is on screen;
				// hidden charts still store the new points.
				if (bVisible)
					updateChartView();
				
				mJChart.setBatched(false);
			} // if (mJChart != null && data.length > 0) {
		} // if(arg instanceof JNotify) {
	}
	
	/**
	 * Fills each slot after currentLastIndex up to incomingIndex with this timestamp and the same
	 * values, advancing currentLastIndex once per slot. data needs at least nSeries values.
	 * MAX_VALUE values are stored but left out of max and min.
	 */
	protected void addNewPoints(long timeStamp, double[] data, int incomingIndex, int numberOfPoints) {
		
		int nPointsRead = 0;	
		for (int i=currentLastIndex+1; i<numberOfPoints; i++) {
			if (i <= incomingIndex) {
				currentLastPoint = timeStamp;
				xvalues[0][i] = currentLastPoint;
				
				for (int j=0; j<nSeries; j++) {
				    if  (Double.compare(data[j],Double.MAX_VALUE) != 0 ) {
					max = (max >= data[j]) ? max: data[j];
					min = (min <= data[j]) ? min: data[j];
				    }
					((double[])yData.elementAt(j))[i] = data[j];
				}
				currentLastIndex++;
				nPointsRead++;
			}
		}
	}
	
	/**
	 * Same steps as addNewPoints, called after the window has been shifted.
	 */
	protected void addNewPoints2(long timeStamp, double[] data, int incomingIndex, int numberOfPoints) {
		
		int nPointsRead = 0;	
		for (int i=currentLastIndex+1; i<numberOfPoints; i++) {
			if (i <= incomingIndex) {
				currentLastPoint = timeStamp;
				xvalues[0][i] = currentLastPoint;
				
				for (int j=0; j<nSeries; j++) {
				    if  (Double.compare(data[j],Double.MAX_VALUE) != 0 ) {
					max = (max >= data[j]) ? max: data[j];
					min = (min <= data[j]) ? min: data[j];
				    }
					((double[])yData.elementAt(j))[i] = data[j];
				}
				currentLastIndex++;
				nPointsRead++;
			}
		}
	}

	
	/**
	 * Appends a label and an all-MAX_VALUE array of the current length, so getNumSeries grows by
	 * one.
	 */
	public void addSerials(String sSeries) {
		ySeries.addElement(sSeries);
		double nData[] = new double[numberOfPoints];
		for (int i=0; i<numberOfPoints; i++) {
			nData[i] = Double.MAX_VALUE;
		}
		yData.addElement(nData);
		fireChartDataEvent(2, 0, 0);
	}


	/**
	 * Removes the first series whose label matches ignoring case, keeping ySeries and yData
	 * aligned by index; nothing fires when no label matches.
	 */
	public void delSerials(String sSeries) {
		int iSeries = -1;
		for (int i = 0; i < ySeries.size(); i++){
			if( ((String)ySeries.elementAt(i)).equalsIgnoreCase(sSeries) ){
				iSeries = i;
				break;
			}
		}
		if (iSeries != -1) {
			ySeries.removeElementAt(iSeries);
			yData.removeElementAt(iSeries);
			fireChartDataEvent(12,0,0);
		}
	}
	
	/**
	 * Replaces the label in place, so its index and its Y array stay the same.
	 */
	public void renameSerials(String sOldSeries, String sNewSeries) {
		int iSeries = -1;
		for (int i = 0; i < ySeries.size(); i++){
			if( ((String)ySeries.elementAt(i)).equalsIgnoreCase(sOldSeries) ){
				iSeries = i;
				break;
			}
		}
		if (iSeries != -1) {
			ySeries.removeElementAt(iSeries);
			ySeries.insertElementAt(sNewSeries, iSeries);
			fireChartDataEvent(12,0,0);
		}
	}

    /**
     * All series share the one X array, so the series index is not used.
     */
    public double[] getXSeries(int series) {
		return xvalues[0];
    }

    public double[] getYSeries(int series) {
		return (double[])yData.elementAt(series);
    }    

	/**
	 * Counted from yData, so it follows addSerials and delSerials.
	 */
	public int getNumSeries() {
	    return yData.size();
	}

	
	public void updateChartView() {
		fireChartDataEvent(12, 0, 0);
	}
	/**
	 * Walks up the ancestors of the chart and reports hidden in four cases: a JPanel ancestor is
	 * invisible; a CardLayout panel has the child on the path invisible; an enclosing
	 * JInternalFrame is not selected; or a JTabbedPane's selected tab is not the child on the
	 * path. The chart variable tracks that child at each step.
	 */
	protected boolean isVisiableChart()
	{
		// for checking card layout
		Container component = null;
		Container chart = mJChart;
		component = chart.getParent();
		while(component!=null)	{
			if(JPanel.class.isInstance(component)){
				JPanel panelI = ((JPanel)component);
				if(!panelI.isVisible()){
					return false;
				}
				if(panelI.getLayout() instanceof CardLayout){
					int componentCount = panelI.getComponentCount();
					for(int i=0; i<componentCount; i++){
						Component componentI = panelI.getComponent(i);
						if((componentI.equals(chart))&&(!componentI.isVisible())){
							return false;
						}
					}
				}
			}else if(JInternalFrame.class.isInstance(component)){
				JInternalFrame frame = ((JInternalFrame)component);
				if(frame!=null) {
					if(!frame.isSelected()) {
						return false;
					}
				}
			}else if(JTabbedPane.class.isInstance(component)){
				JTabbedPane panelT = ((JTabbedPane)component);
				if(!panelT.getSelectedComponent().equals(chart)){
					return false;
				}
			}
			chart = component;
			component = component.getParent();
		}	
		return true;
	}

}
