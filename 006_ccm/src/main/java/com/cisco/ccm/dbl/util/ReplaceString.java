/*
 * Edits a text parameter file in place, changing the first line that contains the -key text, or
 * appending "key<TAB>value" when no line has it. main parses the -key=, -file= and
 * -replace=src,dest flags into fields, then calls replace once. A line starting with "#
 * DBSPACETEMP" is stepped over, so the search never matches that line. When the key is
 * DBSPACETEMP, the whole line is rewritten; otherwise the first match of src within the line
 * becomes dest.
 */
package com.cisco.ccm.dbl.util;

import java.io.RandomAccessFile;

public class ReplaceString
{
   /**
    * Filled by parseArgs; a flag that is not given leaves its field null.
    */
   private String srcKey = null;
   private String srcFile = null;
   private String srcValue = null;
   private String destValue = null;
   
   public ReplaceString()
   {
   }
   
   public static void main(String args[]) 
   {
      ReplaceString repStr = new ReplaceString();
      
      // Parse the command-line args
      repStr.parseArgs(args);
      
      repStr.replace();
   }
   
   private void replace()
   {
      try
      {
         RandomAccessFile file = new RandomAccessFile(srcFile, "rw");
         
         String currentString = file.readLine();
         // Byte offset where currentString begins, needed to seek back and overwrite that line.
         long previousPlace = 0;
         boolean stringFound = false;
         
         while (currentString != null && !stringFound)
         {
            if ( currentString.startsWith("# DBSPACETEMP") ) 
            {  
               // Moving the offset with the extra read keeps previousPlace at the start of the
               // line now being tested.
               previousPlace = file.getFilePointer();
               currentString = file.readLine();
            }
            if (currentString != null && currentString.indexOf(srcKey) >= 0)
            {
               System.out.println("Found: " + currentString);
               
               String newString = "";
               if ( srcKey.compareTo("DBSPACETEMP") == 0 )
               {
                  // Overwrite the whole DBSPACETEMP line with the new value
                  newString = "DBSPACETEMP\t" + destValue + "\t # ";
               }
               else
               {
                  // srcValue is used as a regular expression and destValue as a replacement
                  // string, so characters such as '.' or '$' are interpreted.
                  newString = currentString.replaceFirst(srcValue, destValue);
               }
               
               // The new text replaces the old line's text; its line ending and the following
               // lines are kept after it.
               byte[] rest = new byte[(int) (file.length() - previousPlace - currentString.length())];
               // Example: a 100-byte file with the line at offset 40 and 10 characters of text
               // gives a 50-byte tail read from offset 50, then the new text is written at 40
               // followed by that tail.
               file.seek(previousPlace + currentString.length());
               file.readFully(rest);
               file.seek(previousPlace);
               file.writeBytes(newString);
               file.write(rest);
               // If the new text is shorter, this cuts off the leftover bytes the old, longer
               // content left at the end.
               file.setLength(file.getFilePointer());
               System.out.println("Replaced with: " + newString);
               stringFound = true;
            }  
            // Recorded before each readLine so that it marks the start of the next line.
            previousPlace = file.getFilePointer();
            currentString = file.readLine();
         }
         
         if (!stringFound)
         {
            // The leading CRLF keeps the new parameter off the end of a last line that has no line
            // break.
            String newString = "\r\n" + srcKey + "\t" + destValue + "\r\n";
            file.seek(file.length());
            file.writeBytes(newString);
            System.out.println("Wrote new param: " + newString);
         }
      }
      catch (Exception e)
      {
         // Any failure, including a missing file, is only printed, and main still returns
         // normally.
         e.printStackTrace();
      }
   }
   
   private void parseArgs(String[] args)
   {
      for (int i = 0; i < args.length; i++)
      {
         if (args[i].startsWith("-key"))
         {
            // The value is everything after the first '='; with no '=' the whole argument is
            // taken, since indexOf gives -1 and +1 gives 0.
            srcKey = args[i].substring((args[i].indexOf("=")+1), 
                                       args[i].length());
         }
         else if (args[i].startsWith("-file"))
         {
            srcFile = args[i].substring((args[i].indexOf("=")+1), 
                                         args[i].length());
         }
         else if (args[i].startsWith("-replace"))
         {
            String replacePattern = args[i].substring((args[i].indexOf("=")+1), 
                                                      args[i].length());
                                                      
            // First find a comma in replacePattern
            if (replacePattern.indexOf(",") < 0)
            {
               // If we can't, it's probably not a replace string, so
               // print usage
               usage();
            }
            else
            {
               srcValue = replacePattern.substring(0, replacePattern.indexOf(","));
               // The split is at the first comma, so "a,b,c" gives source "a" and destination
               // "b,c".
               destValue = replacePattern.substring(replacePattern.indexOf(",")+1, 
                                                    replacePattern.length());
            }
         }
         else
         {
            // An unknown flag exits with -1. A -replace value without a comma only prints usage,
            // and parsing continues.
            usage();
            System.exit(-1);
         }
      }
   }
   
   private void usage()
   {
      System.out.println("ReplaceString (Java)");
      System.out.println("  -key=<keyname>");
      System.out.println("  -file=<filename>");
      System.out.println("  -replace=<source>,<destination>");      
   }
}
