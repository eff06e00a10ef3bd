/*
 * Runs one command line through a shell and keeps what it printed. The constructor starts bash, or
 * cmd /K on Windows, and writes the command and then exit to the shell's input. It drains both
 * output streams on StreamGobbler threads, waits for the process and both threads, and stores the
 * result for getOutput.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

public class RunCmd
{
	/**
	 * Stays empty when anything fails, since every Throwable is only printed.
	 */
	private String cmdOutput = "";

	public static void main(String args[])
	{
		String cmd = "cc_setview -exec \"/users/exampleuser/syncstatusccm.sh\" exampleuser-unison_core.CCM_FREEZE_6_0_0_9901_264_CCT.27662.ccm.sync";
		RunCmd r = new RunCmd(cmd);
		System.out.println(r.getOutput());
	}
	public RunCmd(String cmd)
	{
		Process proc = null;
		Runtime rt = null;
		BufferedWriter out = null;
		try 
		{
			String osName = System.getProperty("os.name").toLowerCase();
			rt = Runtime.getRuntime();
			String runEnv = "bash -";
			if (osName.indexOf("windows") > -1) runEnv = "cmd /K"; 
		    proc = rt.exec(runEnv);
		    out = new BufferedWriter(new OutputStreamWriter(proc.getOutputStream()));
    
    		System.out.println("Running .... "+cmd);
    		out.write(cmd+"\n");
    		out.flush();
    		// Draining both streams at once keeps the shell from stalling on a full pipe before it
    		// reaches exit.
    		StreamGobbler sgo = new StreamGobbler(proc.getInputStream());
    		StreamGobbler sge = new StreamGobbler(proc.getErrorStream());
    		sgo.start();
    		sge.start();
    
    		if (osName.indexOf("windows") > -1)
    		{	
    			try
    			{
    				Thread.sleep(500);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    
    		out.write("exit\n");
    		out.flush();
    		proc.waitFor();
    		// Joining after waitFor makes sure each reader has finished before its output is read.
    		sgo.join();
    		sge.join();
    
    		// On Windows both streams are kept, read once the command has ended.
    		if (osName.indexOf("windows") > -1)
    		{
    			cmdOutput += sgo.getOutput();
    			cmdOutput += sge.getOutput();
    		}
    
    		if (osName.indexOf("linux") > -1)
    		{	
    			// On Linux only standard output is kept.
    			cmdOutput = sgo.getOutput();
    		}
		} catch (Throwable t) {
		    t.printStackTrace();
		} finally {
			if (proc != null)
			{
				try {
					proc.getInputStream().close();
					proc.getOutputStream().close();
					proc.getErrorStream().close();
				} catch (Exception io)
				{
					GRTLogger.writeErrorLog(this.getClass().getName(),"Could not close buffer\n"+io.toString(),2);
				}
			}
			if (out != null)
			{
				try {
					out.close();
				} catch (Exception io)
				{
					GRTLogger.writeErrorLog(this.getClass().getName(),"Could not close buffer\n"+io.toString(),2);
				}
			}
		}
		
	}

	public String getOutput()
	{
		return cmdOutput;
	}
}
