/*
 * Runs one command line in a fresh shell and captures its output, all inside the constructor. The
 * constructor starts bash reading commands from stdin, or cmd /K on Windows. It writes the command
 * followed by exit, drains stdout and stderr on two StreamGobbler threads, and waits for both the
 * process and the threads before storing the text. getOutput then returns what was captured.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class RunCmd {
   private StringBuffer cmdOutput = new StringBuffer();

   public RunCmd(String cmd) {
      Process proc = null;
      BufferedWriter out = null;
      
      try {
          // OS Specific Shell
        String osName = System.getProperty("os.name").toLowerCase();
        Runtime rt = Runtime.getRuntime();
        
        String runEnv = "bash -";
        
        if(osName.indexOf("windows") > -1) {
           runEnv = "cmd /K";
        }       
         
         // Create Process and set up streams        
         proc = rt.exec(runEnv);    
         // The command is fed through the shell's stdin rather than passed as arguments, so the
         // shell interprets it as if it were typed.
         out = new BufferedWriter(new OutputStreamWriter(proc.getOutputStream()));
         
         // Send command
         out.write(cmd+'\n');
         out.flush();
         
         // Create Filters for input and error stream
         StreamGobbler sgo = new StreamGobbler(proc.getInputStream());
         StreamGobbler sge = new StreamGobbler(proc.getErrorStream());
         sgo.start();     // Gobble Input Stream
         sge.start();     // Gobble Error Stream

         // Pause Thread until Output has been captured
         if(osName.indexOf("windows") > -1) {
            // On Windows only, the thread waits 500 ms before sending exit.
            try { Thread.sleep(500); } catch (Exception e) { e.printStackTrace();}
         }

         // Leave the shell
         out.write("exit\n");
         out.flush();
         
         // waitFor alone does not guarantee the gobbler threads have finished reading; the joins
         // do, so getOutput sees the complete text.
         proc.waitFor();     // Wait for process to complete
         sgo.join();
         sge.join();
         
         // stdout is always kept, read after the process ends; on Windows stderr follows it.
         cmdOutput.append(sgo.getOutput());
         if(osName.indexOf("windows") > -1) {
            cmdOutput.append(sge.getOutput());
         }
      }catch(FileNotFoundException t) {
        GRTLogger.writeErrorLog(this.getClass().getName(),"FileNotFound Exception\n"+t.toString(),2);
         t.printStackTrace();
      }catch(IOException t) {
        GRTLogger.writeErrorLog(this.getClass().getName(),"IO Exception\n"+t.toString(),2);
         t.printStackTrace();
      }catch(Exception t) {
         t.printStackTrace();
      }finally {     // Close Buffers
        // Streams are closed and the process destroyed even after a failure, and any error while
        // closing is only logged.
        if(proc != null) {
           try {
              proc.getInputStream().close();
              proc.getOutputStream().close();
              proc.getErrorStream().close();
              proc.destroy();
           }catch (Exception io) {
              GRTLogger.writeErrorLog(this.getClass().getName(),"Could not close buffer\n"+io.toString(),2);
           }
       }
   
       if(out != null) {
         try {
           out.close();
         }catch (Exception io) {
           GRTLogger.writeErrorLog(this.getClass().getName(),"Could not close buffer\n"+io.toString(),2);
         }
      }
    }
   }

   public String getOutput() {
      return cmdOutput.toString();
   }

   /**
    * Sample run that prints the captured buffer directly.
    */
   public static void main(String args[]) {
      RunCmd r = new RunCmd("cc_setview -exec \"/users/jsmith/syncstatusccm.sh\" jsmith-unison_core.CCM_FREEZE_6_0_0_9901_264_CCT.27662.ccm.sync");
      System.out.println(r.cmdOutput);
   }
}
