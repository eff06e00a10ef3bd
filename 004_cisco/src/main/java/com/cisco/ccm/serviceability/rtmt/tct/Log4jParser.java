package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Turns a log4j-style log into rows of timestamp, level, thread, logger and message. Lines without
 * a bracket or level marker are treated as continuations of the previous row's message.
 */
public class Log4jParser extends TraceLogParser {
	
	// A row of five empty columns
	private static Vector emptyRow()
	{
		Vector row = new Vector();
		for (int i = 0; i < 5; i++)
			row.add("");
		return row;
	}

    public Vector parse(File logFile) throws Exception 
	{
		Vector tempRowData = new Vector();
		String ignore1[] = {"DEBUG","FATAL","INFO","WARN","ERROR"};
		Vector v1 = null;
		// Level of the last parsed entry, kept across lines
		String level =new String();
		
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String scanFileName = logFile.getAbsolutePath();
		FileInputStream fileStream = new FileInputStream( scanFileName );
		BufferedReader obufferReader = new BufferedReader(new InputStreamReader(fileStream));
		while(true) {
			boolean ignore5 = true;
			String sLine1 = obufferReader.readLine();
			if (sLine1 == null)
				break;

			// A blank line becomes an empty five-column row, so a continuation line that follows
			// it has a row to attach to.
			if (sLine1.equals("")) { 
				tempRowData.add(emptyRow());
				}
			else {
			StringTokenizer thisTok = new StringTokenizer(sLine1,"]");
			int j1 = thisTok.countTokens();
			for(int k = 0;k <= 4 ;k++)  {
				if(sLine1.indexOf(ignore1[k] + " ["  ) != -1)  {
					StringTokenizer tk = new StringTokenizer(sLine1,ignore1[k] + " [");
					if ( tk.countTokens() > 0 )
						ignore5 = false;
				   }
				} 
			// A line with no "]" and no level followed by " [" is a continuation of the previous
			// entry, as is a line whose first "]" comes before any "[". If no row exists yet, an
			// empty row is started for it.
			int firstClose = sLine1.indexOf("]");
			int firstOpen = sLine1.indexOf("[");
			if ((j1 == 1 && ignore5 == true) || (firstClose != -1 && (firstOpen == -1 || firstClose < firstOpen)))   {
				if (tempRowData.isEmpty()) {
					tempRowData.add(emptyRow());
				}
				int size = tempRowData.size();  
				//The Select Vector is the Vector representing the Row whose value in the 5th column -Message is being changed
				Vector selectVector = (Vector) tempRowData.lastElement();
				String theFifthMessageElement = (String) selectVector.get(4);
				selectVector.setElementAt((theFifthMessageElement + sLine1),4);
				//The Vector at Location "size-1" from tempRowData is the last element in the tempRowData.
				tempRowData.setElementAt(selectVector, size-1);
			} else {

				v1 =new Vector();
				String s_2 = thisTok.nextToken();
				StringTokenizer t2 = new StringTokenizer(s_2,"[");
				
				// The text before the first "[" holds the timestamp and level, and the text after
				// it is the thread name.
				String s_3 = t2.nextToken();
				String s_4 = t2.nextToken();
				int k3 = 0;
				// Re-attach any further bracketed parts to the thread name
				while(t2.hasMoreElements())	
				{
					s_4 += "[" + t2.nextToken();
					k3++;
				} 
				// The closing brackets consumed by tokenizing on "]" are added back, one for each
				// extra "[" found in the thread name.
				for(int l3=0;l3<k3;l3++)
				{ 
					s_4 += "]";
				}
				for(int l = 0; l <= 4; l++) {
					if(s_3.indexOf(ignore1[l]) > 0)
						level = s_3.substring(s_3.indexOf(ignore1[l]) );
				}
				// The tokenizer treats each character of the level as a delimiter, not the whole
				// word. Any leading part of the timestamp that uses none of those letters survives
				// as msgLt.
				StringTokenizer t3 = new StringTokenizer(s_3,level.trim());
				String msgLt = t3.nextToken(); 
				String clsNm = thisTok.nextToken();
				while(thisTok.hasMoreElements())  {
					clsNm=clsNm + "]" +  thisTok.nextToken();
				} 
				if (sLine1.lastIndexOf("]") == (sLine1.length()-1))
				{
						clsNm = clsNm + "]";
				}
				// The logger name and the message are split at the first "-". If a line has no
				// "-", the logger name is empty and the whole text is the message.
				int pos = clsNm.indexOf("-");
				String loggerName = (pos == -1) ? "" : clsNm.substring(0,pos);
		       
				String text = clsNm.substring(pos+1,clsNm.length());
				v1.add( msgLt );
				v1.add( level );
				v1.add( s_4 );
				v1.add( loggerName );
				v1.add( text );
				tempRowData.add(v1);
			}
		}
	}
    fileStream.close();
	obufferReader.close();
	Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	return tempRowData;

}
}
