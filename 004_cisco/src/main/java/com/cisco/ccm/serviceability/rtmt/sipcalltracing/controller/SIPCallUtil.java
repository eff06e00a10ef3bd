/*
 * Presents a list of SIP calls as a table whose rows are list entries and whose columns come from
 * a fixed array of table fields. Each cell value is read from the matching SIPCall getter. The
 * display column count depends on the log type, while getColumnNum() reports the full array
 * length.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import java.util.List;

public class SIPCallUtil {
	List<SIPCall> callRecords;
	int columnNum;
	int columnNumForUI;
	int rowNum;
	
	/**
	 * Column order for the table, where index i is column i. A UI count of 6 stops at
	 * CALLEDDEVICENAME, and 7 also includes ERRORCODE.
	 */
	private static Constants.SIPCallTableField[] sipCallTableField = {
		       																Constants.SIPCallTableField.STARTTIME,
		       																Constants.SIPCallTableField.CALLINGDN,
		       																Constants.SIPCallTableField.ORIGCALLEDDN,
		        															Constants.SIPCallTableField.FINALCALLEDDN,
		        															Constants.SIPCallTableField.CALLINGDEVICENAME,
		        															Constants.SIPCallTableField.CALLEDDEVICENAME,
		        															Constants.SIPCallTableField.ERRORCODE,
		        															Constants.SIPCallTableField.CALLINGCI,
		        															Constants.SIPCallTableField.CALLEDCI,
		        															Constants.SIPCallTableField.ERRORCODE,
		        															Constants.SIPCallTableField.CALLINGCI,
		        															Constants.SIPCallTableField.CALLEDCI
		    
		       
		    													};
	
	public SIPCallUtil (List<SIPCall> callRecords, Constants.LogType type) throws NullPointerException
	{
		this.callRecords = callRecords;
		this.columnNum = sipCallTableField.length;
		if (type == Constants.LogType.CALLEDPARTYTRACING)
		{
			this.columnNumForUI = 6;
		}
		else
			this.columnNumForUI = 7;
		
		// The row count is fixed here, so later changes to the list are not reflected; a null list
		// gives zero rows.
		if (callRecords != null)
			this.rowNum = callRecords.size();
		else
			this.rowNum = 0;
	}
	
	public int getColumnNum()
	{
		return columnNum;
	}
	
	public int getRowNum()
	{
		return rowNum;
	}
	
	public String getColumnName(int columnIndex)
	{
		return sipCallTableField[columnIndex].toString();
		
	}

	public int getColumnNumForUI() {
		return columnNumForUI;
	}

	/**
	 * Returns an empty string when there is no list; a row or column index outside range throws.
	 */
	public String getFieldValue(int index, int columnIndex) {
		String returnVal="";
		if (callRecords != null){
			returnVal = getCommonValueforDisplay(columnIndex, callRecords.get(index));
		}
		
		return returnVal;
	}
	
	public String getCommonValueforDisplay(int columnIndex, SIPCall sipCall)
	{

		switch (sipCallTableField[columnIndex]) {

		case STARTTIME:
		{
			return sipCall.getStartTimeAsString();
		}

		case CALLINGDN:
		{
			return sipCall.getCallingDN();
		}
		
		case ORIGCALLEDDN:
		{
			return sipCall.getOrigCalledDN();
		}
		case FINALCALLEDDN:
		{
			return sipCall.getFinalCalledDN();
		}
		case CALLINGDEVICENAME:
		{
			return sipCall.getCallingDeviceName();
		}
	
		case CALLEDDEVICENAME:
		{
			return sipCall.getCalledDeviceName();
			
		}
		case CALLINGCI:
		{
			return sipCall.getCallingCI();
			
		}
		case CALLEDCI:
		{
			return sipCall.getCalledCI();
			
		}
	
		case ERRORCODE:
		{
			return sipCall.getErrorCode();
		}
	
	    
		}
		// Reached only for a field that has no case above.
		return "<Unknown column>";
		
	}
	
	
}
