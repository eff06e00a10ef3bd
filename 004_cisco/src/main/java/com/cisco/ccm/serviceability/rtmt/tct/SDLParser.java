/*
 * Reads a text file line by line and returns a Vector holding, for each line, a Vector of its
 * '|'-separated fields, showing the wait cursor on the shared frame while reading.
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
 * This class parses the SDL text file and returns a data structure as a Vector.
 * 
 */
public class SDLParser extends TraceLogParser
   {

      public Vector parse(File obj) throws Exception
        {
     
            //waiting
            Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            Vector retVec = new Vector();
            String aFile = obj.getAbsolutePath();
            FileInputStream fc     = new  FileInputStream(aFile);
            BufferedReader bf      = new  BufferedReader  (new InputStreamReader(fc));
            String T="";
            StringTokenizer aToken = null;

            while ((T = bf.readLine()) != null) 
            {
     
                 // StringTokenizer drops empty fields, so "a||b" gives two fields and records can
                 // differ in length. An empty line still adds an empty Vector.
                 aToken = new StringTokenizer(T, "|");
                 int counter = aToken.countTokens();
                 Vector aRec = new Vector();
     
                 for(int x=0; x<counter; x++)
                  {
                     aRec.add(aToken.nextToken());
                  }
                  retVec.add(aRec);
                  T = null;
                  aToken = null;
              }

              bf.close();
              bf = null;
              fc.close();
              fc = null;
  
              // The cursor is reset only after both streams are closed.
              Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
              return retVec;
       }
   }
