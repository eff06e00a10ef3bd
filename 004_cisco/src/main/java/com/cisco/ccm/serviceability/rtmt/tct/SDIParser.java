/*
 * Reads a '|'-delimited trace file into a Vector of records, each record a Vector of ten strings.
 * The file-level parse reads line by line and joins lines that have fewer than three fields until
 * exactly three are buffered. It then splits the first field at a fixed offset and hands the third
 * field to the tag parser, which fills seven preset slots from '<TAG::value' items. The wait
 * cursor on the shared frame is shown while the file is read.
 */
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
 *
 * This class parses the SDI file and returns data as a vector
 * 
 */
public class SDIParser extends TraceLogParser
{

    /**
     * Each record holds the first 23 characters of field one, the rest of field one from character
     * 24, field two, then slots 3 to 9 for tag values. A line with three or more fields becomes a
     * record directly, and tokens past the third are ignored.
     */
    public Vector parse(File obj) throws Exception {

         //waiting
         Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         Vector retVec = new Vector();
         String aFile = obj.getAbsolutePath();
         FileInputStream fc     = new  FileInputStream(aFile);
         BufferedReader bf      = new  BufferedReader  (new InputStreamReader(fc));
         String T="";
         // Holds partial lines until together they split into exactly three fields.
         StringBuffer aBuffer = new StringBuffer();
         StringTokenizer aToken = null;

         while ((T = bf.readLine()) != null) 
         {
     
            aToken = new StringTokenizer(T, "|");
            // StringTokenizer skips empty fields, so "a||b" counts as two tokens and takes the
            // buffered path.
            if(aToken.countTokens() < 3) 
            {
                // Collect continuation lines until a complete record is buffered
                aBuffer.append(T+"\n");

                // Re-splits the whole buffer, and the appended "\n" keeps the joined lines apart
                // inside a field.
                aToken = new StringTokenizer(aBuffer.toString(), "|");
                int size = aToken.countTokens();

                // Example: "ts|A" and then "B|C" buffer to "ts|A\nB|C\n", which splits into "ts",
                // "A\nB" and "C\n", giving one record.
                if(size == 3)
                {
                   Vector aRec = new Vector();
                   String retT=""; 
                   for(int i=0; i<3; i++)
                   {
                         retT =aToken.nextToken();

                         if(i==0)
                         {
                             // The first field must be at least 24 characters long, and character
                             // 23 is dropped between the two parts.
                             aRec.add(retT.substring(0,23));
                             aRec.add(retT.substring(24,retT.length()));
                         }
                         else if (i==1)
                         {
                             aRec.add(retT);
                         }
                         else
                         {
                             // Seven placeholders let parse(String, Vector) call setElementAt on
                             // indices 3 through 9 without going out of range.
                             for(int l=0; l<7; l++)
                               aRec.add("");
                             parse(retT, aRec); 
                         }       
                    }        
                    retVec.add(aRec);
                    aBuffer.delete(0, aBuffer.length());    
                 }
                 // A buffer that overshoots three fields is discarded without producing a record.
                 if(size > 3)
                 {
                   aBuffer.delete(0, aBuffer.length());    
                 }
            }
            else
            {
                // Same record layout as the buffered branch, built from this single line.
                Vector aRec = new Vector();
                String retT=""; 
                for(int i=0; i<3; i++)
                {
                      retT =(String)aToken.nextElement();

                      if(i==0)
                      {
                          aRec.add(retT.substring(0,23));
                          aRec.add(retT.substring(24,retT.length()));
                      }
                      else if (i==1)
                      {
                           aRec.add(retT);
                      }
                      else
                      {
                         for(int l=0; l<7; l++)
                            aRec.add("");
                          parse(retT, aRec);
                      }          
                 }        
                 retVec.add(aRec);

            }             

      
            T = null;     
         }

         bf.close();
         bf = null;
         fc.close();
         aToken = null;
         fc = null;
     
         // The cursor is reset only after both streams are closed.
         Utils.setCursor(Env._frame,Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         return retVec;
     }

     /**
      * Splits on '>' and stores the text after each known tag in its slot: CLID 3, NID 4, CT 5,
      * LVL 6, MASK 7, IP 8, DEV 9. Unknown items are skipped, and a repeated tag overwrites the
      * earlier value.
      */
     public void parse(String retT, Vector aRec)
     {
          StringTokenizer aToken1 = new StringTokenizer(retT, ">");
          String T;
          StringTokenizer tk ;

          int counter = aToken1.countTokens();

          for(int x=0; x<counter; x++)
          {
                T =aToken1.nextToken(); 
                // StringTokenizer treats each ':' as a delimiter, so "<IP::10:1" yields "<IP",
                // "10" and "1" and info becomes "10".
                tk = new StringTokenizer(T,"::");

                String info = null;
                // An item with no second token leaves info null, and null is then stored in that
                // tag's slot.
                if(tk.countTokens() > 1)
                {
                   tk.nextToken();
                   info = tk.nextToken();
                }

                if(T.startsWith("<CLID::"))
                {
                    aRec.setElementAt(info,3);  
                }
                else if (T.startsWith("<NID::"))
                {
                     aRec.setElementAt(info,4);  
                }
                else if (T.startsWith("<CT::"))
                {
                    aRec.setElementAt(info,5);  
                }
                else if (T.startsWith("<LVL::"))
                {
                    aRec.setElementAt(info,6);  
                }
                else if (T.startsWith("<MASK::"))
                {
                    aRec.setElementAt(info,7);  
                }
                else if (T.startsWith("<IP::"))
                {
                    aRec.setElementAt(info,8);  
                }
                else if (T.startsWith("<DEV::"))
                {
                    aRec.setElementAt(info,9);  
                }
          }      
      }
}
