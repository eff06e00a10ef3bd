/*
 * Base for loading a CSV log whose first column is a timestamp; subclasses supply the signature
 * check, field unquoting and timestamp parsing. Data is read through a memory-mapped
 * HugeDataHandler. load_data maps the file, initColumnMap reads the header and then every row's
 * timestamp, selectColumns picks columns by name, and parseSelectedColumns rescans the rows to
 * fill _dataTable. The steps must run in that order, since each relies on fields the one before
 * filled.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class GenCSVFileHandler {
	
	//column map
	Hashtable _columnMap = new Hashtable();
	
	//selected columns
	Vector _selectedColumnIndexes = new Vector();
	Vector _selectedColumnNames = new Vector();
	
	/**
	 * A single row of timestamps in seconds, one entry per data line that contains a comma.
	 */
	public double[][] _timestamps;
	/**
	 * Indexed [selected column][data line], in the order the names were passed to selectColumns.
	 */
	public Object[][] _dataTable;
	public String[] _columnNames;
	public String[] _selectedColumns;
	
	//reader
	HugeDataHandler _reader = new HugeDataHandler();
	
	public GenCSVFileHandler() {
  	reset_variables();
  }
	
	protected void reset_variables() {
		_selectedColumnIndexes.clear();
		_selectedColumnNames.clear();
		_columnMap.clear();
		_timestamps = null;
		_dataTable = null;
	}
	
	/**
	 * Subclass hooks: checkSignature gets the processed first header cell, gettimestamp must
	 * return milliseconds, and the two process methods get a raw field plus its column position in
	 * the file.
	 */
	abstract protected boolean checkSignature(String sig);
	abstract protected long   gettimestamp(String time_string);
	abstract protected Object processDataString(String ds, int index);
	abstract protected String processColumnString(String cs, int index);
	
	public boolean load_data(String filename){
  	return _reader.load_data(filename);
  }
	
	public boolean load_data(InputStream in){
  	return _reader.load_data(in);
  }	
	
	public boolean save_data(String filename){
  	return _reader.save_data(filename);
  }
	
	public void initColumnMap() throws Exception {
		_reader.resetReader();
		
		// Fields are split on every comma, so a comma inside a quoted name starts a new field.
		String line = _reader.readLine();
		String[] columnnames = line.split(",");
		
		if( columnnames.length == 0 ) 
			throw new InvalidCsvFileFormat("Column header mismatch.");
		
		//signature is at columnnames[0]
		String signature = processColumnString(columnnames[0], 0);
		if( checkSignature(signature) == false )
			throw new InvalidCsvFileFormat("Signature mismatch.");
		
		_columnNames = new String[columnnames.length];
		// Position 0 is relabelled, not mapped, because the first header cell holds the file
		// signature rather than a column name.
		_columnNames[0] = "Timestamp";
		Object obj = null;
		for( int i=1; i < columnnames.length; ++i ) {
			String column = columnnames[i];
			column = processColumnString(column, i);
			
			Integer tmp_i = new Integer(i);
			// Maps each processed name to its file position, starting at 1; a repeated name keeps
			// the later position.
			_columnMap.put(column , tmp_i);
			
			_columnNames[i] = column;
		}
		
		// Continues from the reader's current position, just after the header line.
		initTimestamps();
	}
	
	protected void initTimestamps() throws Exception {
		Vector times = new Vector();
		
		// Only the first field of each line is read here; a line with no comma is skipped and
		// gives no timestamp.
		while(true){
			String dataline = _reader.readLine();
			if( dataline == null ) break;
			int i = dataline.indexOf(',');
			if(i  != -1) {
				String time_sIn = dataline.substring(0, i);
				String time_sOut = (String)processDataString(time_sIn, 0);
				
				long t = gettimestamp(time_sOut);
				
				times.addElement(new Long(t));
			} else {
				//no comma found, skip the line
			}
		}
		
		if( times.size() == 0 ) 
			throw new InvalidCsvFileFormat("No Time Stamp information.");
		
		int i = 0;
		_timestamps = new double[1][times.size()];
		Enumeration enumeration = times.elements();
		while(enumeration.hasMoreElements()) {
			Long t = (Long)enumeration.nextElement();
			// Milliseconds become seconds, so 1500 ms is stored as 1.5.
			_timestamps[0][i++] = t.doubleValue()/1000.0;
		}
	}
	
	public String[] getColumnNames(){
		return _columnNames;
	}
	
	public int getNumOfTimestamps(){
		return _timestamps[0].length;
	}
	
	protected void selectColumns(String[] names) throws Exception {
		_selectedColumnIndexes.clear();
		_selectedColumnNames.clear();
		
		_selectedColumns = new String[names.length];
		
		for( int i=0; i<names.length; ++i ) {
			int ind = getColumnIndexByColumnName( names[i] );
			if ( ind == -1 )
				throw new InvalidCsvFileFormat("No such column - "+ names[i]);
			_selectedColumnIndexes.addElement(new Integer(ind));
			_selectedColumnNames.addElement(names[i]);
			_selectedColumns[i] = names[i];
		}
	}
	
	protected void parseSelectedColumns() throws Exception {
		_reader.resetReader();
		
		// Skips the header so the loop starts on the first data line.
		_reader.readLine();
		
		int[] selected_columns = new int[_selectedColumnIndexes.size()];
		for( int i = 0; i < selected_columns.length; ++i ) {
			selected_columns[i] = ((Integer)_selectedColumnIndexes.elementAt(i)).intValue(); 
		}
		
		// Rows are sized from the timestamp count, so this scan must see the same data lines
		// initTimestamps counted.
		_dataTable = new Object[_selectedColumnIndexes.size()][_timestamps[0].length];
		
		int line_no = 0;
		while(true) {
			String dataline = _reader.readLine();
			
			// The first null or blank line ends parsing; anything after it is ignored.
			if( dataline == null || dataline.trim().length() == 0 ) {
				break;
			}
			
			String[] columndata = dataline.split(",");
			
			for( int i = 0; i < selected_columns.length; ++i ){
				// A field that is just two double quotes, or that lies past the end of a short
				// line, is stored as Double.MAX_VALUE rather than parsed; a line of three fields
				// with selected column 5 gets that marker.
				if( columndata.length > selected_columns[i] )
					if( columndata[selected_columns[i]].equals("\"\"") ) {
						_dataTable[i][line_no] = new Double(Double.MAX_VALUE);
						continue;
					} else {
						_dataTable[i][line_no] = processDataString(columndata[selected_columns[i]], selected_columns[i]);						
					}
				else {
					_dataTable[i][line_no] = new Double(Double.MAX_VALUE);
				}
			}
			
			line_no++;
		}
		
		if( _dataTable[0].length == 0 ) {
			throw new InvalidCsvFileFormat("No Data selected.");
		}
	}
	
	/**
	 * Exact, case-sensitive lookup returning the file position; "Timestamp" gives -1 because
	 * column 0 is never put in the map.
	 */
	public int getColumnIndexByColumnName(String columnName) {
		Integer ind = (Integer)_columnMap.get(columnName);
		if( ind == null ) return -1;
		else return ind.intValue();
	}
	
	/**
	 * Unlike the lookup above, this ignores case and returns the row in _dataTable, i.e. the
	 * position in the last selectColumns call, such as 0 for the first name passed.
	 */
	public int getSelectedColumnIndexInDatatableByName(String columnName){
		if( _selectedColumns == null ) {
			return -1;
		}
		
		for( int i=0; i < _selectedColumns.length; ++i ) {
			if( _selectedColumns[i].compareToIgnoreCase(columnName) == 0 )
				return i;
		}
		
		return -1;
	}
	
	public Object[] getSelectedColumnData(String columnName){
		int ind = getSelectedColumnIndexInDatatableByName( columnName );
		if( ind == -1 )
			return null;
		if( _dataTable == null ) {
			return null;
		}
		else {
			return _dataTable[ind];
		}
	}
	
	/**
	 * Drops the parsed values while keeping the column map and timestamps.
	 */
	public void setDatatableToNull() {
		_dataTable = null;
	}
}
