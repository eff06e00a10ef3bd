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
              srccmd="D:\\RTMTProject Working folder\\ccm_sw\\Projects\\AST\\Applet\\ASTAppletMain\\Lib\\zip -u "+dirName+File.separator+"TraceCollection.zip " +dirName+File.separator+"*.*";
              System.out.println(srccmd);
              // The single-string exec splits on spaces, so the fixed path with spaces and any
              // dirName with spaces break the command. "*.*" is not expanded by a shell.
              process = Runtime.getRuntime().exec(srccmd);                
              int ch=0;
              input = new BufferedReader (new InputStreamReader(process.getInputStream()));
              while ((srccmd = input.readLine()) != null)
              {
                  System.out.println(srccmd);                
              }
              System.out.println(process.exitValue());
              // exitValue is called without waitFor and throws if the process is still running;
              // the catch then makes the method return 0.
              return process.exitValue();  
          }
      }
      catch(Exception e) 
      {
          e.printStackTrace();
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
