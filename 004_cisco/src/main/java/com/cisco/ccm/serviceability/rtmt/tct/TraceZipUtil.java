package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class TraceZipUtil 
{
  /**
   * Only runs on Windows, using a fixed absolute tool path; other systems return 0 with nothing
   * done.
   */
  public int createZipFile(String dirName)
  {       
      BufferedReader input =null;
      try 
      {
          Process process = null; 
          String srccmd = null;
          System.out.println(System.getProperty("os.name"));
          if(System.getProperty("os.name").startsWith("Windows"))
          {
              String zipTool = "D:\\RTMTProject Working folder\\ccm_sw\\Projects\\AST\\Applet\\ASTAppletMain\\Lib\\zip";
              srccmd=zipTool+" -u "+dirName+File.separator+"TraceCollection.zip " +dirName+File.separator+"*.*";
              System.out.println(srccmd);
              // The command is passed as an argument array, so spaces in the fixed path or in
              // dirName do not split it. "*.*" is not expanded by a shell.
              process = Runtime.getRuntime().exec(new String[] {zipTool, "-u", dirName+File.separator+"TraceCollection.zip", dirName+File.separator+"*.*"});                
              int ch=0;
              input = new BufferedReader (new InputStreamReader(process.getInputStream()));
              while ((srccmd = input.readLine()) != null)
              {
                  System.out.println(srccmd);                
              }
              process.waitFor();
              System.out.println(process.exitValue());
              // waitFor ensures the process has terminated before its exit value is read.
              return process.exitValue();  
          }
      }
      catch(Exception e) 
      {
          e.printStackTrace();
          return -1;
      }
      finally
      {
          try 
          {
              if(input!=null)
                  input.close();
          }
          catch(IOException e1) 
          {
              Debug.trace("TraceZipUtil:", DebugPriority.DP_INFO,e1.getStackTrace());
          }
      }
      return 0;           
  }
}
