/*
 * Saves a system call track report to a text file on a SwingWorker background thread while a
 * ProgressDialog shows progress. doInBackground picks one of three writers by report type; each
 * writes a "ReportType" line and the SCT_VERSION line, then comma-separated header and data lines
 * read from CallRecordUtils. The writers return success into _successFlag and put failure text in
 * _message. done reads both on the event dispatch thread to update and release the dialog. The
 * call-track writer also fills three maps keyed by prodtype while writing its main table, then
 * emits them as grouped raw-data sections after it.
 */
package com.cisco.serviceability.diagportal.ui.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;
import javax.swing.SwingWorker;

/**
 * Both type parameters are Void, so nothing is returned or published; the only channel back to the
 * UI during the work is setProgress plus the fields read in done.
 */
public class SaveReportHandler extends SwingWorker<Void,Void>  {
	
	/**
	 * Format constants shared by all three writers; raw-data values are wrapped in double quotes,
	 * other field values are written as returned.
	 */
	public static String NEW_LINE = "\n";
	public static String SCT_VERSION = "SCTVersion:1.0";
	public static String FIELD_SEPARATOR = ","; 
	
	ProgressDialog _progressDialog;
	/**
	 * Its runtime type depends on _reportType: a Vector of CallRecordUtils for CALLTRACK, a
	 * HashMap with keys "CallRecordUtils" and "CallRecordIndex" for RAWCALLDETAIL, and a
	 * JTabbedPane of CallSearchReportPanel tabs for CALLSEARCH.
	 */
	Object _dataObject;
	String _fileNamePath;
	Constants.ReportType _reportType;
	public static Logger log = DPLogger.getLogger();
	
	/**
	 * Set only by the writers on failure or an empty search; when non-null, done shows it in
	 * preference to the success text.
	 */
	String _message;
	boolean _successFlag;
	/**
	 * Running counter fed to setProgress; SwingWorker.setProgress accepts only 0 to 100, which is
	 * why the per-row updates in writeCallTrackDataToFile clamp it with Math.min.
	 */
	int _progress = 0;

	// For each prodtype store the corresponding Raw data
	Map<String, ArrayList<String>> mapProdtypeRawData = new HashMap<String, ArrayList<String>>();
	// For each prodtype, store the column name. To identify which column name corresponds to the
	// specific raw data. Assuming each raw data will have the same column name
	Map<String, String> mapProdtypeRawDataColName = new HashMap<String, String>();
	// For each prodtype, store the row index
	Map<String, ArrayList<Integer>> mapProdtypeIndex = new HashMap<String, ArrayList<Integer>>();
	
	/**
	 * Constructor
	 * @param fileNamePath path name of the file where the data will be written
	 * @param reportType as CALLTRACK, CALLSEARCH or RAWCALLDETAIL 
	 */
	public SaveReportHandler (String fileNamePath, Constants.ReportType reportType, Object dataObject, ProgressDialog progressDialog) {
		super();
		_progressDialog = progressDialog;
		_fileNamePath = fileNamePath;
		_dataObject = dataObject;
		_reportType = reportType;
		// Starting false means done shows no success text unless a writer actually returns true.
		_successFlag = false;
	}
	
	/**
	 * This method does the actual work.
	 * The progress dialog increments the progress while writing data to the file
	 * On the completion of this method the done method is invoked and the UI is updated
	 */
	@Override
	public Void doInBackground() 	{
		 Random random = new Random();
		 System.out.println("Inside doInBackground .");
		 try {
			 // The Close button stays disabled for the whole save; done is what turns it back on.
			 _progressDialog.getCloseButton().setEnabled(false);
		     _progressDialog.setAutoProgressIncrement(false);		     
		     _progressDialog.starttimer();
		     setProgress(++_progress);
		     
		     // A report type other than these three writes nothing and leaves _successFlag false.
		     if (_reportType == Constants.ReportType.CALLSEARCH) {
		    	 _successFlag = writeCSRDataToFile();
		     } else if (_reportType == Constants.ReportType.CALLTRACK){
		    	 _successFlag = writeCallTrackDataToFile();
		     } else if (_reportType == Constants.ReportType.RAWCALLDETAIL) {
		    	 System.out.println("Inside RAWCALLDETAIL ");
		    	 
		    	 _successFlag = writeRawCallDetailToFile();
		     }

		 } catch ( Exception e) {
			 // Reached only by exceptions that escape a writer. For example, a _dataObject of the
			 // wrong type fails the writer's cast before its own try. _message stays null, so done
			 // shows neither success nor failure text.
			 _successFlag = false;
			 	 System.out.println("Exceptions while saving call records " +e.toString());
			 e.printStackTrace();
         }
         return null;
	}
	
	/**
	 * Executed in event dispatching thread
	 */
     public void done() {
    	 // Runs after doInBackground returns; the bar is filled to its maximum whatever the
    	 // outcome.
    	 _progressDialog.setProgress(_progressDialog.getMaximumProgress());
    	 if (_message != null) {
    		 _progressDialog.setProgressMessage(_message);
    	 } else if (_successFlag) {   	
    		 _progressDialog.setProgressMessage(UiUtils.getResourceBundle().getString("SCT_SavedSuccessfully"));
    	 }
    	 // Clearing the string and turning off painting removes any percentage text before the
    	 // timer is stopped.
    	 _progressDialog.getHandleToProgressBar().setString("");
    	 _progressDialog.getHandleToProgressBar().setStringPainted(false);
    	 _progressDialog.stop();
    	 _progressDialog.getCloseButton().setEnabled(true);
    	 
     }
     
     /**
      * Writes one table per CallRecordUtils in the vector: an "Index,col..." header, then one line
      * per row prefixed by its row index. After that come raw-data sections grouped by prodtype.
      * Example: a record whose rows 0, 1, 2 have prodtypes A, B, A yields an A section with lines
      * starting 0 and 2 and a B section starting 1.
      */
     public boolean writeCallTrackDataToFile() {
    	 log.entering("SaveReportHandler", "writeCallTrackDataToFile");
    	 boolean success = true;
    	 FileWriter fileWriter = null;
    	 
    	 Vector crdVector = (Vector) _dataObject;
    	 
    	 try {
    		 File file = new File(_fileNamePath);
    		 if (!file.exists()) {
    			 file.createNewFile();
    		 }
    		 // FileWriter replaces any existing contents of the file rather than appending.
    		 fileWriter = new FileWriter(file);
    		 fileWriter.write("ReportType:" + Constants.ReportType.CALLTRACK.toString());
    		 fileWriter.write(NEW_LINE);
    		 fileWriter.write(SCT_VERSION);
    		 fileWriter.write(NEW_LINE);
    		 setProgress(++_progress);

    		 // Row indexes restart at 0 for every record in the vector, so an index in a raw
    		 // section refers to a row within its own record.
    		 for (int crdIndex = 0 ; crdIndex < crdVector.size(); crdIndex++) {
    			 CallRecordUtils utils = (CallRecordUtils)crdVector.elementAt(crdIndex);
    			 int columnNum = utils.getColumnNum();
    			 
    			 if (utils == null ) {
    				 continue;
    			 }
    			 // For each call record, store the Prod type, Rawdata and RawData column name
    			 createProdTypeRawDataMap(utils);
    					    				 
    			 // Header line: the literal "Index" followed by each column name, all
    			 // comma-separated.
    			 StringBuffer  strBuffer    =  new  StringBuffer();
    			 strBuffer.append("Index");
    			 for (int col = 0; col < columnNum; col++) {
    				 strBuffer.append(FIELD_SEPARATOR);
    				 strBuffer.append(utils.getColumnName(col));
    			 }
    			 fileWriter.write(strBuffer.toString());
    			 fileWriter.write(NEW_LINE);
    			 int rowNum = utils.getRowNum();
    			 ArrayList<Integer> rowIndexList = new ArrayList<Integer>();
    			 for (int row = 0; row < rowNum; row++) {
    				 // For each prodtype store the corresponding row index
    				 String prodType = utils.getFieldValueProdType(row);
    				 // The n-th index stored here for a prodtype pairs with the n-th raw entry in
    				 // mapProdtypeRawData. Both lists grow in the same row order, because
    				 // createProdTypeRawDataMap already walked these rows.
    				 if (mapProdtypeIndex.get(prodType) == null) {
    					 ArrayList<Integer> intList = new ArrayList<Integer>();
    					 intList.add(new Integer(row));
    					 mapProdtypeIndex.put(prodType, intList);
    				 } else {
    					 mapProdtypeIndex.get(prodType).add(new Integer(row));
    				 }
    				 strBuffer = new  StringBuffer();
    				 // Progress advances twice per row and is clamped at 100, so long reports sit
    				 // at 100 until done fills the bar.
    				 setProgress(Math.min(++_progress, 100));
    				 strBuffer.append(row);
    				 for (int col = 0; col < columnNum; col++) {
    					 strBuffer.append(FIELD_SEPARATOR);
    					 strBuffer.append(utils.getFieldValue(row, col));   					
    				 }
    				 fileWriter.write(strBuffer.toString());
    				 fileWriter.write(NEW_LINE);
    				 setProgress(Math.min(++_progress, 100));
    			 } //end of row loop
    		 } // end of crdVector loop
    		 
    		 // Write Prod type, corresponding Raw data column names and raw data
    		 fileWriter.write(NEW_LINE);
			 // Two blank lines separate the main tables from the raw-data sections.
			 fileWriter.write(NEW_LINE);
    		 StringBuilder  rawBuffer;
    		 // Keys come from a HashMap, so the order of prodtype sections in the file is not
    		 // fixed.
    		 Iterator<String> it = mapProdtypeRawData.keySet().iterator();
    		 while (it.hasNext()) {
    			 rawBuffer = new StringBuilder();

    			 String prodType = it.next().toString();
    			 // The prodtype key is converted to its numeric form and then to the official
    			 // product name used as the section heading.
    			 fileWriter.write(DPUtil.getOfficialProdName(DPUtil.convertToProdInt(prodType)));
				 fileWriter.write(NEW_LINE);
				 
				 // Write Raw Data Column Name        				 
				 String colName =  mapProdtypeRawDataColName.get(prodType);
				 // Names were stored joined by ';' with a trailing ';'; split drops the trailing
				 // empty piece, so "a;b;" yields two columns.
				 String[] colNameArr = colName.split(";");
				 rawBuffer.append("Index");
				 for (int col = 0; col < colNameArr.length; col++) {
					 rawBuffer.append(FIELD_SEPARATOR);
        				 rawBuffer.append(colNameArr[col]);
				 }
				 fileWriter.write(rawBuffer.toString());
				 fileWriter.write(NEW_LINE);

				 // Write corresponding Raw data
				 ArrayList<String> rawList = mapProdtypeRawData.get(prodType);
				 for (int row = 0; row < rawList.size(); row++) {
					 rawBuffer = new StringBuilder();
					 // For each row, add row index
					 rawBuffer.append(mapProdtypeIndex.get(prodType).get(row)); 

					 // An entry such as "x";"y"; splits into the two quoted values, which are
					 // re-joined here with FIELD_SEPARATOR.
					 String rawDataArr[] = rawList.get(row).split(";");
					 for (int col = 0; col < rawDataArr.length; col++) {
						 rawBuffer.append(FIELD_SEPARATOR);
						 rawBuffer.append(rawDataArr[col]);
					 }
					 fileWriter.write(rawBuffer.toString());
					 fileWriter.write(NEW_LINE);
				 }

				 // A blank line closes each prodtype section.
				 fileWriter.write(NEW_LINE);

    		 } // end of prodtypeRawData loop
    		 
    	 } catch (Exception e) {
    		 log.severe("Exceptions ... writing call track data to file at " 
    				 + _fileNamePath + " : " + e.toString());
    		 // The file may already hold part of the report when this path is taken; the message
    		 // names the target path.
    		 _message = UiUtils.getResourceBundle().getString("SCT_SaveFailed") + _fileNamePath;
    		 success = false;
    	 } finally {
    		 // Closing happens in finally so the writer is released on both paths; a failure to
    		 // close also reports failure but leaves _message unset.
    		 try {
       		    if (fileWriter != null) {
       		    	fileWriter.close();
       		    }
       		 } catch (Exception ee) {
       			 log.severe("Exceptions while closing file " + ee.toString());
       			 success = false;
       		 }
    	 }
    	 log.exiting("SaveReportHandler", "writeCallTrackDataToFile");
    	 return success;
     }
     
     /**
      * Writes a single call record chosen by index: one header line of column names followed by
      * raw-data names, and one data line of field values followed by double-quoted raw-data
      * values.
      */
     public boolean writeRawCallDetailToFile() {
    	 boolean success = true;
    	 FileWriter writer = null;
    	 
    	 log.entering("SaveReportHandler", "writeRawCallDetailToFile");
    	 System.out.println("SavedReportHandler ...writeRawCallDetailToFile ");
    	 HashMap dataMap = (HashMap)_dataObject;
    	 CallRecordUtils crdUtils = (CallRecordUtils) dataMap.get("CallRecordUtils");
    	 // The integer selects the row in crdUtils used for both the field values and the raw data
    	 // below.
    	 int crdIndex = ((Integer) dataMap .get("CallRecordIndex")).intValue();


    	 setProgress(++_progress);

    	 try {
    		 File file = new File(_fileNamePath);
    		 System.out.println ( " Saving RawCallDetailPanel File NAME is " + _fileNamePath);
    		 if (!file.exists()) {
    			 file.createNewFile();
    		 }
    		 writer = new FileWriter(file);
    		 writer.write("ReportType:Raw");
    		 writer.write(NEW_LINE);
    		 writer.write(SCT_VERSION);
    		 writer.write(NEW_LINE);
    		 //start writing to file

    		 int columnNum = crdUtils.getColumnNum();       	 
    		 if (crdUtils != null ) {
    			 StringBuffer  csvStrBuffer    =  new  StringBuffer();
    			 for (int col = 0; col < columnNum; col++) {
    				 if (col == 0) {
    					 csvStrBuffer.append(crdUtils.getColumnName(col));
    				 } else {
    					 csvStrBuffer.append(FIELD_SEPARATOR);
    					 csvStrBuffer.append(crdUtils.getColumnName(col));
    				 }
    			 }
    			 // The number of raw-data entries belongs to the selected row, so the header and
    			 // the data line have the same number of raw fields.
    			 int rawdataRowNum = crdUtils.getRawdataRowNum(crdIndex);
    			 for (int col = 0; col < rawdataRowNum; col++) {
    				 csvStrBuffer.append(FIELD_SEPARATOR);
    				 csvStrBuffer.append(crdUtils.getRawDataName(crdIndex, col));
    			 }
    			 writer.write(csvStrBuffer.toString());
    			 writer.write(NEW_LINE);
    			 setProgress(++_progress);

    			 csvStrBuffer = new  StringBuffer();
    			 for (int col = 0; col < columnNum; col++) {
    				 if (col == 0) {
    					 csvStrBuffer.append(crdUtils.getFieldValue(crdIndex, col));    					
    				 } else {
    					 csvStrBuffer.append(FIELD_SEPARATOR);
    					 csvStrBuffer.append(crdUtils.getFieldValue(crdIndex, col));
    				 }
    			 }
    			 for (int col = 0; col < crdUtils.getRawdataRowNum(crdIndex); col++) {
    				 csvStrBuffer.append(FIELD_SEPARATOR);
    				 // Raw values are double-quoted; the ordinary field values above are not.
    				 csvStrBuffer.append("\"" + crdUtils.getRawDataValue(crdIndex, col) + "\"");
    			 }
    			 writer.write(csvStrBuffer.toString());
    			 writer.write(NEW_LINE);

    		 } // end if
    		 setProgress(++_progress);

    	 } catch (Exception e) {
    		 System.out.println("Exceptions ... writing raw call data to file at " 
    				 + _fileNamePath + " : " + e.toString());
    		 log.severe("Exceptions ... writing raw call data to file at " 
    				 + _fileNamePath + " : " + e.toString());
    		 _message = UiUtils.getResourceBundle().getString("SCT_SaveFailed") + _fileNamePath;
    		 e.printStackTrace();
    		 success = false;
    	 } finally {
    		 try {
    			 if (writer != null) {
    				 writer.close();
    			 }
    		 } catch (Exception ee) {
    			 log.severe("Exceptions while closing file " + ee.toString());
    			 success = false;
    		 }
    	 }        	  

    	 log.exiting("SaveReportHandler", "writeRawCallDetailToFile");
    	 return success;
     }


     
     /**
      * Builds the whole call search report in memory, one section per tab, and opens the file only
      * afterwards. A search with no rows therefore creates no file and reports the empty-report
      * message instead.
      */
     public boolean writeCSRDataToFile() {
    	 log.entering("SaveReportHandler", "writeCRSDataToFile");
    	 JTabbedPane tabbedPane = null;
    	 boolean success = true;

    	 try {
    		 // A _dataObject that is not a JTabbedPane is logged and marks the result as failed
    		 // here.
    		 tabbedPane = (JTabbedPane) _dataObject;
    	 } catch (Exception e) {
    		 log.exiting("SaveReportHandler", "dataObject required for saving Call Search Report is missing");
    		 success = false;
    	 }

    	 StringBuffer  str  =  new  StringBuffer();
    	 BufferedWriter writer = null;
    	 FileWriter fw = null;
    	 int totalrecords = 0;
    	 int progress = 0;
    	 int tabCount = tabbedPane.getTabCount();
    	 setProgress(++_progress);

    	 try {            
    		 str.append("ReportType:" + Constants.ReportType.CALLSEARCH.toString());
    		 str.append(NEW_LINE);
    		 str.append(SCT_VERSION);
    		 str.append(NEW_LINE);


    		 for (int i = 0 ; i < tabCount; i++) {                   
    			 // Each tab has its own try, so an exception in one tab is printed and the
    			 // remaining tabs are still processed.
    			 try  {
    				 CallSearchReportPanel crdPanel = (CallSearchReportPanel) tabbedPane.getComponentAt(i);
    				 setProgress(++_progress);             

    				 // Only tabs that obtained results and hold at least one row contribute a
    				 // section, headed by "CallRecordServer:" and the server name.
    				 if (crdPanel.hasObtainedResults()) {
    					 String crs = crdPanel._crsName;                    
    					 CallRecordUtils crdUtils = crdPanel.getSavedCallRecordUtils();
    					 if (crdUtils != null && crdUtils.getRowNum() > 0) {
    						 int columnNum = crdUtils.getColumnNum();
    						 str.append("CallRecordServer: " + crs);
    						 str.append(NEW_LINE);
    						 for (int col = 0; col < columnNum; col++) {
    							 String name = crdUtils.getColumnName(col);
    							 if (name == null) {
    								 // A null column name is written as an empty field, so column
    								 // positions stay aligned.
    								 name = new String("");
    							 }
    							 if (col == 0) {
    								 str.append(name);
    							 } else {
    								 str.append(FIELD_SEPARATOR);
    								 str.append(name);
    							 }
    						 }

    						 // Raw-data column names for the header are taken from row 0, while
    						 // each data line below writes the raw values of its own row.
    						 int rawdataRowNum = crdUtils.getRawdataRowNum(0);
    						 for (int col = 0; col < rawdataRowNum; col++) {
    							 str.append(FIELD_SEPARATOR);
    							 str.append(crdUtils.getRawDataName(0, col));
    						 }
    						 str.append(NEW_LINE);
    						 setProgress(++_progress);           	


    						 int rowNum = crdUtils.getRowNum();            		 
    						 // Summed across all tabs; it decides below whether anything is
    						 // written at all.
    						 totalrecords += rowNum;
    						 for (int row = 0; row < rowNum; row++) {
    							 for (int col = 0; col < columnNum; col++) {
    								 if (col == 0) {
    									 str.append(crdUtils.getFieldValue(row, col));    					
    								 } else {
    									 str.append(FIELD_SEPARATOR);
    									 str.append(crdUtils.getFieldValue(row, col));
    								 }
    							 }
    							 for (int col = 0; col < crdUtils.getRawdataRowNum(row); col++) {
    								 str.append(FIELD_SEPARATOR);
    								 str.append("\"" + crdUtils.getRawDataValue(row, col) +"\"");	
    							 }
    							 str.append(NEW_LINE);
    						 }      		
    					 }
    				 }
    				 setProgress(++_progress);             

    			 }catch(Exception e){
    				 System.out.println("SAVED REPORT Index- " + i+": Exception e "+e.toString());
    			 }


    		 }      	     	 


    		 // Zero rows across every tab leaves the file untouched and sets the empty-report
    		 // message.
    		 if (totalrecords == 0) {
    			 _message = UiUtils.getResourceBundle().getString("SCT_EmptyReport");
    			 success = false;
    		 } else {
    			 File file = new File(_fileNamePath);
    			 if (!file.exists()) {
    				 file.createNewFile();
    			 }
    			 fw = new FileWriter(file);
    			 writer = new BufferedWriter(fw);
    			 if (str.length() > 0) {
    				 writer.write(str.toString());
    			 }
    		 }
    	 } catch (Exception e) {
    		 System.out.println("Exceptions ... writing date to file at " 
    				 + _fileNamePath + " : " + e.toString());
    		 log.severe("Exceptions ... writing call search data to file at " 
    				 + _fileNamePath + " : " + e.toString());
    		 _message = UiUtils.getResourceBundle().getString("SCT_SaveFailed") + _fileNamePath;
    		 e.printStackTrace();
    		 success = false;
    	 } finally {
    		 try {
    			 // The BufferedWriter is closed first so its buffered text is flushed to the
    			 // FileWriter, which is then closed.
    			 if (writer != null) {
    				 writer.close();
    			 }
    			 if (fw != null) {
    				 fw.close();
    			 }         
    		 } catch (Exception ee) {
    			 log.severe("Exceptions while closing file " + ee.toString());
    			 System.out.println("Exceptions while closing file " + ee.toString());
    			 ee.printStackTrace();
    			 success = false;
    		 }
    		 // Progress is bumped once more whether or not the write succeeded.
    		 setProgress(++_progress);             

    	 }

    	 log.exiting("SaveReportHandler", "writeCRSDataToFile");
    	 return success;
     }

     /**
      * For each row, appends that row's raw values to the list for its prodtype, each value
      * double-quoted and followed by ';'. Column names are recorded once per prodtype, from the
      * first row seen with it. Example: raw values v1 and v2 are stored as "v1";"v2";.
      */
     private void createProdTypeRawDataMap(CallRecordUtils utils) {

    	 int rowNum = utils.getRowNum();
    	 ArrayList<Integer> rowIndexList = new ArrayList<Integer>();
    	 for (int row = 0; row < rowNum; row++) {
    		 // For each prodtype store the corresponding raw data
    		 String prodType = utils.getFieldValueProdType(row);
    		 // A prodtype seen for the first time gets a new list holding this row's entry, and
    		 // also gets its column-name string.
    		 if (mapProdtypeRawData.get(prodType) == null) {
    			 ArrayList<String> rawList = new ArrayList<String>();
    			 StringBuilder rawBuffer = new StringBuilder();
    			 for (int col = 0; col < utils.getRawdataRowNum(row); col++) {
    				 rawBuffer.append("\"" + utils.getRawDataValue(row, col) + "\"");
    				 rawBuffer.append(";");
    			 }
    			 rawList.add(rawBuffer.toString());
    			 mapProdtypeRawData.put(prodType, rawList);
    			 // Fill Column names for the Raw data for this prodtype
    			 if (mapProdtypeRawDataColName.get(prodType) == null) {
    				 StringBuilder rawColNameBuffer = new StringBuilder();
    				 for (int col = 0; col < utils.getRawdataRowNum(row); col++) {
    					 rawColNameBuffer.append(utils.getRawDataName(row, col));
    					 rawColNameBuffer.append(";");
    				 }
    				 mapProdtypeRawDataColName.put(prodType, rawColNameBuffer.toString());
    			 }
    		 } else {
    			 // prodtype exists in the Map, get the corresponding Raw data list and store new Raw data
    			 ArrayList<String> rawList = mapProdtypeRawData.get(prodType);
    			 StringBuilder rawBuffer = new StringBuilder();
    			 for (int col = 0; col < utils.getRawdataRowNum(row); col++) {
    				 rawBuffer.append("\"" + utils.getRawDataValue(row, col) + "\"");
    				 rawBuffer.append(";");
    			 }
    			 rawList.add(rawBuffer.toString());
    		 }

    	 }  //end of row

     }    

     
}
