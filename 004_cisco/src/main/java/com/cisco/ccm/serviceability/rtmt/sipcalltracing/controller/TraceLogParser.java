/*
 * Reads a log line by line and hands each line to a listener until end of input, cancellation or
 * an error.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import java.io.BufferedReader;

public class TraceLogParser 
{
	BufferedReader logReader;
	LogParserListener listener;
	private boolean cancelled = false;

	public TraceLogParser(BufferedReader logReader, LogParserListener listener)
	{
		this.logReader = logReader;
		this.listener = listener;
		cancelled = false;
	}
    public synchronized void cancel()
    {
    	cancelled = true;
    }
    
    public void parse() throws TraceLogException
    {
    	String line = null;
    	
    	if(this.logReader == null)
    	{
    		// A missing reader fails before the try, so in that case neither stopAnalysis() nor
    		// close() runs.
    		throw new TraceLogException("File not found ");
    	}
    	
		try 
		{
			do
			{
				// Checked before each read, so cancel() takes effect once the current line's
				// analysis finishes.
				if(cancelled)
				{
					break;
				}
				line = this.logReader.readLine();			
				if(line == null)
				{
					break;
				}
				if(this.listener != null)
				{
					this.listener.analyzeLogLine(line);
				}
			}
			while(true);
		} 
		catch (Exception e) 
		{
			// Read or analysis errors are printed and swallowed, and parse() then returns normally
			// as if the input had ended.
			System.out.println(" Exceptions .. e " + e.toString());
		}
		finally
		{
			// the listener is responsible for releasing the reader once analysis stops
			if(this.listener != null)
			{
				this.listener.stopAnalysis();
			}
			else
			{
				try 
				{
					this.logReader.close();
				} 
				catch (Exception e) 
				{
					System.out.println(" Exceptions .. while closing Reader  "+ e.toString());
				}
			}
		}
    }
}
