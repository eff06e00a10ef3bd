package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.InputStream;

/**
 * Chart data source for PDH CSV counters; yvalues holds one row per selected counter and
 * statistics holds sum/avg, min, max and a constant 1.0 per counter.
 */
public class QuoteComDataSourcePerf extends QuoteComDataSourceBase {
	PdhCSVFileHandler _handler;
	
	public double[][] statistics;
	public QuoteComDataSourcePerf()  {
		_handler = new PdhCSVFileHandler();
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
			// The counter map is built only after the data loads; any exception here returns false
			// with the handler partly filled.
			_handler.load_data(inputStream);
			_handler.initCounterMap();
			result = true;
		} catch (Exception ex) {
			Debug.trace("QuoteComDataSourcePerf:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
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
			_handler.initCounterMap();
			result = true;
		} catch (Exception ex) {
			Debug.trace("QuoteComDataSourcePerf:", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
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
	 * Load selected counters for charting later on. 
	 * @param selectedCounters
	 */
	public void load_selected_counters(String[] selectedCounters) {
		if (selectedCounters == null || selectedCounters.length == 0 )
			return; 
		try{
		   _handler.selectCounters(selectedCounters);
		   _handler.parseSelectedCounters();
		   xvalues = _handler._timestamps;
		   // allocate space for y values.		
		   int mcol = _handler._selectedColumns.length;
		   // Row count comes from the first timestamp row, so every data column is read with that
		   // length.
		   int mrow = xvalues[0].length;
	       int counter = 0;
		   yvalues = new double[mcol][mrow];
		   // Each row is {average, min, max, 1.0}; a column whose samples are all missing keeps
		   // min at Double.MAX_VALUE and max at 0.0.
		   statistics = new double[mcol][4];
		   for (int j = 0; j < mcol; j++) {
			   double[] sub_ys = new double[mrow]; 
			   for(int i=0; i < mrow; i++){
				   if(i==0){
					   statistics[j][0]=0.0; // sum, turned into the average after the last row
					   statistics[j][1]=Double.MAX_VALUE; // min
					   statistics[j][2]=0.0; // max
					   statistics[j][3]=1.0;

				   }
				   double data = ((Double)_handler._dataTable[j][i]).doubleValue();
				   sub_ys[i]= data; 
				   // Double.MAX_VALUE marks a missing sample
				   if (Double.compare(data, Double.MAX_VALUE) != 0) {
					   statistics[j][0] += data;
					   if(statistics[j][1]>data)
						   statistics[j][1] = data;
					   if(statistics[j][2]<data)
						   statistics[j][2] = data;
					   counter++;
				   }
				   if(i == mrow-1) {
					   // Only non-missing samples are counted, e.g. samples 2, MAX_VALUE, 4 give
					   // 6/2 = 3; with no valid samples this is 0/0 and yields NaN.
					   statistics[j][0] = statistics[j][0]/counter;
					   counter = 0;
				   }
			   }
			   yvalues[j] = sub_ys;
		   }
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			// The parsed table is dropped even on failure, so the counters must be selected again
			// before the data can be reread.
			_handler.setDatatableToNull();
		}
		return;
	}
	/**
	 * Get previous selected counters.
	 * @return the selected counters
	 */
	public String[] getSelectedCounters(){
		if(_handler != null) {
			return _handler._selectedColumns;
		}
		return null;
	}
	
	public String[] getAllCounters() {
		if(_handler != null) {
			return _handler.getAllCounters();
		}
		return null;
	}
	/**
	 * Get selected counter index by name.
	 * @param counterName
	 * @return the column index, or -1 without a handler
	 */
	public int getSelectedCounterIndexByName(String counterName) {
		if(_handler != null) {
			return _handler.getColumnIndexByColumnName(counterName);
		}
		return -1;
	}
}
