/*
 * Thread that drains an input stream to its end, appending each line plus "\n" to output, which
 * getOutput returns. output grows only while run executes, so the full text is available once the
 * thread has finished, for example after join(). A read error prints a stack trace and keeps the
 * lines read so far.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

		public class StreamGobbler extends Thread
		{
			InputStream is ;
			String output = "";
			
		    StreamGobbler(InputStream is) {
		        this.is = is;
		    }
		    
		    public void run() {
		    	BufferedReader br = null;
		        try {
		        	InputStreamReader isr = new InputStreamReader(is);
		        	br = new BufferedReader(isr);
		            String line=null;
		            while ( (line = br.readLine()) != null){
		            		output = output+line +"\n";
		            }
		        } catch (Throwable ioe) {
		            ioe.printStackTrace();
		        } finally {
		        	if ( br != null ) {
		        		try {
		        			br.close();
		        		} catch (Exception io) {
		        			GRTLogger.writeErrorLog(this.getClass().getName(), "Could not close buffer\n" +io.toString(), 2);
		        		}
		        	}
		        }
		    }
		
		    public String getOutput() {
		        return output;
		  } 
	}
