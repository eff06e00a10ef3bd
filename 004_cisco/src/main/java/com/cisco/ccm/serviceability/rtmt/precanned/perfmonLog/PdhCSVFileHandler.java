/*
 * Reads PDH-format CSV logs. The header's first cell must unquote to "(PDH-CSV)" and every cell is
 * wrapped in quotes. The first column holds MM/dd/yyyy hh:mm:ss timestamps and the rest hold
 * numeric counters. Counter-named methods wrap the base class steps, and callers run load_data,
 * initCounterMap, selectCounters, then parseSelectedCounters, as main shows.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//tokenize csv file
public class PdhCSVFileHandler extends GenCSVFileHandler {
	
	//file signature
	private final static String PDH_CSV_SIGNATURE = "(PDH-CSV)";
	private final static String TIMESTAMP_FORMAT = "MM/dd/yyyy hh:mm:ss";
	
	protected String[] _all_counters;
	
	public PdhCSVFileHandler(){
	}

	public void initCounterMap() throws Exception {
		
		super.initColumnMap();
		
		// Counters are the column names minus the leading "Timestamp" entry, so a header of n
		// cells gives n - 1 counters.
		_all_counters = new String[_columnNames.length - 1];
		
		for( int i = 1; i < _columnNames.length; ++i ) {
			_all_counters[i-1] = _columnNames[i];
		}
	}
	
	public String[] getAllCounters() {
		return _all_counters;
	}
	
	public int getNumofTotalCounters() {
		return _all_counters.length;
	}
	
	public void selectCounters(String[] counters) throws Exception{
		super.selectColumns(counters);
	}
	
	public void parseSelectedCounters() throws Exception{
		super.parseSelectedColumns();
	}
	
	//--------------------------------------------------
	//utilities
	//--------------------------------------------------
	protected String deQuote(String s) {
    	// Strips the first and last characters without checking they are quotes, so "\"12.5\""
    	// becomes 12.5; fewer than two characters after trimming makes substring throw.
    	String t = s.trim(); 
    	return t.substring(1, t.length() - 1);
	}
	
	protected Double str2double(String in) {
		try {
			// An unparseable value, such as an empty string, is logged and read as 0.
			return new Double(in);
		}catch(NumberFormatException ex) {
			Debug.trace("PdhCSVFileHandler:" , DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
			return new Double(0);
		}
	}
	
	//----------------------------------------------------------------------
	// abstract functions
	//----------------------------------------------------------------------
	//check if file signature
	protected boolean checkSignature(String sig){
		if( PDH_CSV_SIGNATURE.equals(sig) )
			return true;
		return false;
	}
	
	//convert string to timestamp
	protected long gettimestamp(String time_sOut) {
		// After the ten-character date and a space, characters 11 and 12 hold the hour.
		String hr_s = time_sOut.substring(11, 13);
					
		SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_FORMAT);
		Date d = sdf.parse(time_sOut, new ParsePosition(0));
		Calendar cal=Calendar.getInstance();
		cal.setTime(d);
		
		//"hh" parses hour 12 as midnight; treat it as noon
		if(hr_s.equals("12")) {
			cal.set(Calendar.HOUR_OF_DAY, 12);
		}
		
		return cal.getTimeInMillis();
	}
	
	//process data string
	//for columns 1 - n, covert to double
	//for column 0, leave it as string
	protected Object processDataString(String ds, int ind) {
		// Column 0 stays a string so gettimestamp can parse it; every other column becomes a
		// Double.
		if( ind == 0 ) return deQuote(ds);
		else {
			return str2double(deQuote(ds) );
		}
	}
	
	//process column name strings
	protected String processColumnString(String cs, int ind) {
		return deQuote(cs);
	}
	
	public static void main(String args[]) {
		try {
			PdhCSVFileHandler handler = new PdhCSVFileHandler();
			String filename = "C:\\working\\VQA\\Applet\\Applet\\data\\xyz3.csv";
			
			long start = System.currentTimeMillis();			
			
			handler.load_data(filename);
			handler.initCounterMap();
			
			String[] counters = handler.getAllCounters();
			handler.selectCounters(counters);
			handler.parseSelectedCounters();
			
			long end = System.currentTimeMillis();
			
			System.out.println("elapsed time is :" + (end - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
