/*
 * Loads VQA call-quality CSV data through a VQACSVFileHandler, then turns the selected attributes
 * into chart series: the handler's timestamps become xvalues, and the MosAvg column is split into
 * an above-threshold and a below-threshold series in yvalues. In the same pass it collects caller
 * and callee location names, counts per rounded MOS level, a running MOS sum and per-day
 * statistics keyed by day of year. load_file or load_stream must succeed before
 * load_selected_attributes, and that must run before getValueLabels, getStartTime or getStopTime,
 * which read the handler's timestamps and data table directly. load_selected_attributes adds to
 * mosAvg, daysAvg and _locations without clearing them first.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class QuoteComDataSourceVQA extends QuoteComDataSourceBase {
	VQACSVFileHandler _handler;
	Hashtable _locations = new Hashtable();
	/**
	 * A MosAvg strictly below this value goes to the below-threshold series: 3.2 is plotted below,
	 * while 3.6 itself is plotted above.
	 */
	public static double nMosAvgThreshhold = 3.6;
	/**
	 * Slot k counts rows whose MosAvg rounds to k, for k from 0 to 5.
	 */
	public int[] mosAvg = {0, 0, 0, 0, 0, 0};
	public double mosSum = 0.0;
	public String[][] _valueLabels;
	public Hashtable daysAvg = new Hashtable();
	int mosAvgIndex;
	int srcLocIndex;
	int desLocIndex;
		
	int codecIndex;
	int callerDNIndex;
	int calleeDNIndex;
	int jitterAvgIndex;
	int pktLostIndex;
	
	/**
	 * Per-day totals: daymosAvg holds the running sum of MosAvg until load_selected_attributes
	 * divides it by dayPoints after the row loop.
	 */
	public class DayItem{
		int[] dayMosStat = {0, 0, 0, 0, 0, 0};
		int dayPoints=0;
		double daymosAvg=0.0;
		long timestamp=0;
	}
	public QuoteComDataSourceVQA()  {
		_handler = new VQACSVFileHandler();
	}
	/**
	 * Set data input stream.
	 * @param inputStream
	 * @return true if the data was loaded
	 */
	@Override
	public boolean load_stream(InputStream inputStream) {
		boolean result = false;
		try {
			_handler.load_data(inputStream);
			_handler.initAttributesMap();
			result = true;
		} catch (Exception ex) {
			Debug.trace("QuoteComDataSourceVQA:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
			result = false;
		}
		return result;
	}
	/**
	 * Set data input file.
	 * @param filename
	 * @return true if the data was loaded
	 */
	@Override
	public boolean load_file(String filename) {
		boolean result = false;
		try {
			_handler.load_data(filename);
			_handler.initAttributesMap();
			result = true;
		} catch (Exception ex) {
			Debug.trace("QuoteComDataSourceVQA:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
			result = false;
		}
		return result;
	}
	/**
	 * Save current data into a file.
	 * @param filename
	 * @return the result of the save
	 */
	@Override
	public boolean save_file(String filename) {
		boolean result = false;
		result = _handler.save_data(filename);
		return result;
	}
	/**
	 * Load selected VQA Attributes for charting later on. 
	 * @param selectedAttributes
	 */
	public void load_selected_attributes(String[] selectedAttributes) {
		if (selectedAttributes == null || selectedAttributes.length == 0 )
			return; 
		try{
		   
		   _handler.selectAttributes(selectedAttributes);
		   _handler.parseSelectedAttributes();
		   xvalues = _handler._timestamps;
		   // allocate space for y values.		
		   int mcol = 1;
		   int mrow = xvalues[0].length;
		   // Row 0 holds the above-threshold series and row 1 the below-threshold series; each
		   // sample lands in one row and the other row gets 0.0 at that position.
		   yvalues = new double[mcol+1][mrow];// in this case,mcol should = 1;
		   _valueLabels = new String[mcol][mrow];
		   
		   mosAvgIndex = _handler.getSelectedColumnIndexInDatatableByName("MosAvg");
		   srcLocIndex = _handler.getSelectedColumnIndexInDatatableByName("CallerLoc");
		   desLocIndex = _handler.getSelectedColumnIndexInDatatableByName("CalleeLoc");
		   
		   codecIndex = _handler.getSelectedColumnIndexInDatatableByName("MosAvg");
		   callerDNIndex = _handler.getSelectedColumnIndexInDatatableByName("CallerDN");
		   calleeDNIndex = _handler.getSelectedColumnIndexInDatatableByName("CalleeDN");
		   jitterAvgIndex = _handler.getSelectedColumnIndexInDatatableByName("JitterAvg");
		   pktLostIndex = _handler.getSelectedColumnIndexInDatatableByName("PktLost");
		   
		   
		   
		   for (int j = 0; j < mcol; j++) {
			   	
			   double[] ysAboveThreashold = new double[mrow];
			   double[] ysBellowThreashold = new double[mrow]; 
			   String[] yLabels = new String[mrow];
			   
			   
			   String sDataLocation = null;
			   String dDataLocation = null;
			   
			   for(int i=0; i < mrow; i++){
				   
				   // Location names are only collected as keys, so a location repeated across rows
				   // appears once in _locations.
				   sDataLocation = (String)_handler._dataTable[srcLocIndex][i];
				   dDataLocation = (String)_handler._dataTable[desLocIndex][i];
				   if(sDataLocation != null)
					   _locations.put(sDataLocation, "");
				   if(dDataLocation != null)
					   _locations.put(dDataLocation, "");
					   
				   double data = ((Double)_handler._dataTable[mosAvgIndex][i]).doubleValue();
				   if( data < nMosAvgThreshhold){
					   ysAboveThreashold[i] = 0.0;
					   ysBellowThreashold[i] = data;
				   }
				   else
				   {
					   ysAboveThreashold[i] = data;
					   ysBellowThreashold[i] = 0.0;
					   yLabels[i] = "" ;
				   }
				   // Math.round puts 3.4 in level 3 and 3.5 in level 4; a value outside 0 to 5 is
				   // left out of mosAvg but still added to mosSum.
				   int nIndex = (int) Math.round(data);
				   if (nIndex >= 0 && nIndex <= 5)
				   {
					   mosAvg[nIndex] = mosAvg[nIndex] + 1;
				   }
				   mosSum = mosSum + data;
				   
				   
				   // Timestamps are seconds; the double is cast to long before multiplying by
				   // 1000, so any fractional second is dropped.
				   Date date = new Date((long)_handler._timestamps[0][i] * 1000);
				    // Day statistics.
				   Calendar calendar = new GregorianCalendar();
				   calendar.setTime(date);
				   // Day of year comes from the default time zone of the GregorianCalendar, so the
				   // time zone decides which day a sample near midnight falls on.
				   int dayOfYear =  calendar.get(Calendar.DAY_OF_YEAR);
				    
				   Object obj = daysAvg.get(new Integer(dayOfYear));
				   DayItem dayItem = null;
				   // The first row seen for a day creates its DayItem and fixes its timestamp;
				   // later rows of that day only add to the counts.
				   if(obj == null){
				   	 dayItem = new DayItem();
				     daysAvg.put(new Integer(dayOfYear), dayItem);
				     dayItem.timestamp = (long)_handler._timestamps[0][i];
				   }else{
					 dayItem = (DayItem)obj;
				   }
				   dayItem.dayMosStat[nIndex] = dayItem.dayMosStat[nIndex] + 1;
				   dayItem.dayPoints ++;
				   dayItem.daymosAvg += data;
					
			   }
			   // Turns each day's MosAvg sum into an average; the dayPoints check keeps an empty
			   // item from dividing by zero.
			   Enumeration enums = daysAvg.elements();
			   while(enums.hasMoreElements()){
				   DayItem dayItem = (DayItem)enums.nextElement();
				   if(dayItem.dayPoints > 0){
					   dayItem.daymosAvg = dayItem.daymosAvg / (double)(dayItem.dayPoints);
				   }
			   }
			   
			   // Divides by every row, so with 120 rows summing to 432.0 the average is 3.6.
			   mosSum = mosSum / mrow;
			   yvalues[j] = ysAboveThreashold;
			   yvalues[j+1] = ysBellowThreashold;
			   _valueLabels[j] = yLabels;
			   
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		// The printed share is a fraction, not a percent: 30 of 120 rows prints 0.25.
		for(int i = 0; i < mosAvg.length; i++){
			System.out.println("MOS level " + i + " has number "+ mosAvg[i]+ ", % is :" + (((double)mosAvg[i])/xvalues[0].length));
		}
		return;
	}
	
	/**
	 * Builds an HTML tooltip for one sample from the handler's data table, so it needs
	 * load_selected_attributes to have set the column indexes first; CallerDN and CalleeDN are
	 * stored as Double and shown as whole numbers.
	 */
	public String getValueLabels(int index, int valueIndex) {
		Date date = new Date((long)_handler._timestamps[0][valueIndex] * 1000);
		
		   String sDataLocation = null;
		   String dDataLocation = null;
		   
		   sDataLocation = (String)_handler._dataTable[srcLocIndex][valueIndex];
		   dDataLocation = (String)_handler._dataTable[desLocIndex][valueIndex];
		   double data = ((Double)_handler._dataTable[mosAvgIndex][valueIndex]).doubleValue();
		
		
		String dataText = "<html><center><font size=-2>"
							+ "<p><b><u>" + date.toString() + "</u></b></p>"
							+ "<p>CallerDN : " +  ((Double)_handler._dataTable[callerDNIndex][valueIndex]).longValue() 
							+ " CalleeDN : " + ((Double)_handler._dataTable[calleeDNIndex][valueIndex]).longValue() + "</p>"
							+ "<p>CallerLoc : " + sDataLocation + " CalleeLoc : " + dDataLocation + "</p>"
							+ "<p>Codec : " + ((Double)_handler._dataTable[codecIndex][valueIndex]).longValue() + " JitterAvg : " + _handler._dataTable[jitterAvgIndex][valueIndex] + "</p>"
							+ "<p>PktLost : " + _handler._dataTable[pktLostIndex][valueIndex] + " MosAvg : " + data + "</p>" 
							+ "</font></center></html>";
		
		return dataText;
	}
	
	/**
	 * Get previous selected VQA Attributes.
	 * @return the selected attributes
	 */
	public String[] getSelectedAttributes(){
		if(_handler != null)
			return _handler._selectedColumns;
		return null;
	}
	
	public String[] getAllAttributes() {
		if(_handler != null)
			return _handler.getAllAttributes();
			return null;
	}
	/**
	 * Get selected Attribute index by name.
	 * @param attributeName
	 * @return the column index, or -1 without a handler
	 */
	public int getAttributeIndexByName(String attributeName){
		if(_handler != null)
			return _handler.getColumnIndexByColumnName(attributeName);
		return -1;
	}
	/**
	 * Get all locations
	 * @return Hashtable of locations, key is the location name.
	 */
	public Hashtable getLocations()
	{
		return _locations;
		
	}
	
	/**
	 * @return the mosAvg
	 */
	public int[] getMosAvg() {
		// Returns the live array, so later loads change what a caller already holds.
		return mosAvg;
	}
	@Override
	public String getStartTime(){
		// Start and stop times are the first and last entries of the timestamp row, converted from
		// seconds to a formatted date.
		double startTime = _handler._timestamps[0][0];
		return dateFormater.format(new Date((long)startTime * 1000));
	}
	
	@Override
	public String getStopTime(){
		double stopTime = _handler._timestamps[0][_handler._timestamps[0].length -1];
		return dateFormater.format(new Date((long)stopTime * 1000));
	}
	
	public VQACSVFileHandler getDataHandler()
	{
		return _handler;
	}
}
