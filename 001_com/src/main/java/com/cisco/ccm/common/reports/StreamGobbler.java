package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Class for consuming output of a runCommand call and storing it in a string
 *
 */
public class StreamGobbler extends Thread
{
    InputStream is;
    /**
     * The output is built up by repeated String concatenation, so long output costs time that
     * grows with the square of its length.
     */
    String output = "";

   /**
    * Constructor
    *
    * @param  is   InputStream
    */
    StreamGobbler(InputStream is)
    {
        // The same fixed thread name is used for every gobbler.
        super("StreamGobbler");
        this.is = is;
    }

   /**
    * Reads command from buffer stream and cumulates line by line
    *
    */
    @Override
    public void run()
    {
        BufferedReader br = null;
        try
        {
            InputStreamReader isr = new InputStreamReader(is);
            br=new BufferedReader(isr);
            String line=null;
            // Every line gets a trailing newline, including the last one, and readLine strips the
            // original line terminators.
            while ( (line = br.readLine()) != null) {
            	output += line + "\n";
            }
        } catch (FileNotFoundException e)
          {
            GRTLogger.writeErrorLog(getClass().getName(),	"FileNotFound Exception\n" + e.toString(),2);
            e.printStackTrace();
        } catch (IOException e){
            GRTLogger.writeErrorLog(getClass().getName(),	"IO Exception\n" + e.toString(),2);
            e.printStackTrace();
        } catch (Exception e){
            // Any other exception is only printed. It is not logged, so the output collected so
            // far is kept and no error is shown in the report.
            e.printStackTrace();
        } finally {
        	if (br != null) {
        		try {
        			br.close();
        		} catch (Exception e) {
        			GRTLogger.writeErrorLog(getClass().getName(),	"Could not close buffer\n" + e.toString(),2);
        		}
        	}
        }
    }

   /**
    * Method to return the output of StreamGobbler
    *
    * @return  String
    */
    public String getOutput() {
        // This is read without any synchronization. The caller must join the thread first, or it
        // may get partial or stale output.
        return output;
    }
}
