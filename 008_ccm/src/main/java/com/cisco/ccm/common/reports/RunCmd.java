/*
 * Runs one command line through a shell (bash, or cmd on Windows) and keeps what it printed. The
 * constructor does all the work synchronously: it starts the shell, writes the command and then
 * exit to its standard input, and drains stdout and stderr on two StreamGobbler threads. It then
 * waits for the shell and both threads before storing the output, which getOutput returns
 * afterwards. Failures are only printed and leave the output empty.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;

public class RunCmd {
    /**
     * Filled once near the end of the constructor; it stays empty if anything failed before then.
     */
    private StringBuffer cmdOutput = new StringBuffer();

    /**
    * main program to test functionaty
    */
    public static void main (String args[]){
        RunCmd r = new RunCmd("cc_setview -exec \"/users/sampleuser/syncstatusccm.sh\" sampleuser-unison_core.CCM_FREEZE_6_0_0_9901_264_CCT.27662.ccm.sync");
        System.out.println(r.getOutput());
    }

    /**
    * Constructor, with the cmd to run
    */ 
    public RunCmd(String cmd){
        BufferedWriter out = null;
        Process proc = null;
        String osName;
        try {
            osName = System.getProperty("os.name" ).toLowerCase();
            Runtime rt = Runtime.getRuntime();
            // With bash - and cmd /K the shell reads further commands from its standard input,
            // which is how both the command and the later exit are fed in.
            String runEnv = "bash -";
            if ( osName.indexOf( "windows" ) > -1 ){
                runEnv = "cmd /K";
            }
            proc = rt.exec(runEnv);
            out = new BufferedWriter(new OutputStreamWriter(proc.getOutputStream()));
            System.out.println("Running .... "+cmd);
            out.write(cmd+"\n");
            out.flush();

            // any output?
            StreamGobbler stdOutGobbler = new StreamGobbler(proc.getInputStream());

            // any error message?
            StreamGobbler errGobbler = new StreamGobbler(proc.getErrorStream());

            // kick them off
            stdOutGobbler.start();
            // Both streams are drained on their own threads before waitFor, so a process that
            // writes a lot cannot stall on a full pipe.
            errGobbler.start();

            if ( osName.indexOf( "windows" ) > -1 ) { //windows behaves differently to unix
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Sending exit ends the shell; without it waitFor would not return.
            out.write("exit\n");
            out.flush();

            proc.waitFor();
            // Joining the gobblers ensures they have read everything before their output is
            // collected.
            stdOutGobbler.join();
            errGobbler.join();
            // Windows keeps both stdout and stderr; elsewhere stderr is read but dropped.
            if ( osName.indexOf( "windows" ) > -1 ) {
                // collect what the gobblers have read
                cmdOutput.append(stdOutGobbler.getOutput());
                cmdOutput.append(errGobbler.getOutput());
            } else { //unix behaves differently from windows
                // collect the standard output
                cmdOutput.append(stdOutGobbler.getOutput());
            }
            
        } catch ( Throwable t ) {
            // Errors, including interruption, are only printed; the output then stays empty, since
            // it is appended only after both joins.
            t.printStackTrace();
        }finally{
            // Closes all three pipes and ends the process whatever happened above.
            if(proc != null){
                try{
                    proc.getInputStream().close();
                    proc.getOutputStream().close();
                    proc.getErrorStream().close();
                    proc.destroy();
                }catch(Exception io){
                    GRTLogger.writeErrorLog(getClass().getName(),"Could not close buffer\n"+ io.toString(), 2);
                }
            }
            if(out != null){
                try{
                    out.close();
                }catch(Exception io){
                    GRTLogger.writeErrorLog(getClass().getName(),"Could not close buffer\n"+ io.toString(), 2);
                }
            }
        }        
    }

    /**
    * Return the value returned from runnning the command
    */ 
    public String getOutput(){
        return cmdOutput.toString();
    }

}
