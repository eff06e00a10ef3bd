package com.cisco.ccm.serviceability.rtmt.tct;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads a CSV file into rows of strings, each padded to the header width; malformed files give an
 * empty result.
 */
public class CSVParser extends TraceLogParser
{
  byte[] buf = null;

  /** Creates a new instance of CSVParser */
  public CSVParser()
  {
  }

  /**
   * Parser for CSV file
   * 
   * @param inFile the file to be parsered
   * @return Vector contains each line parsers
   * @throws Exception
   */
  public Vector parse(File inFile) throws Exception
  {
    FileInputStream inStream = new FileInputStream(inFile);

    BufferedReader br = new BufferedReader(new InputStreamReader(inStream)); // wrap with a reader
    Vector lines = new Vector(); // each element is items of a line
    Vector items = new Vector(); // items of the header line
    String line = null;
    int recEndLoc = -1;
    // An empty file makes line null and this throws.
    line = br.readLine();
    // A header ending in ",," marks the end of the record; only trailing commas may follow it.
    recEndLoc = line.indexOf(",,");

    if (recEndLoc != -1)
    {
      for (int i = recEndLoc; i < line.length() - 1; i++)
      {
        if (!line.substring(i, i + 1).equals(","))
        {
          return lines; // skip if anything but ',' follows ",,"
        }
      }
    }
    else
    {
      recEndLoc = line.length();
    }

    // E.g. "a,b,,,," gives header "a,b".
    String header = line.substring(0, recEndLoc);

    // StringTokenizer drops empty fields, so "a,,b" gives two tokens and the empty check below
    // never matches.
    StringTokenizer token = new StringTokenizer(header, ",");
    if (token.countTokens() > 1)
    {
      while (token.hasMoreElements())
      {
        String tmp = token.nextToken();
        if (tmp.equals(""))
          return lines; // skip if find empty header element
        items.add(tmp);
      }
    }
    else
    {
      return lines; // skip if only one header element
    }

    while ((line = br.readLine()) != null)
    {
      String[] fields = line.split(",");
      // each items of a line, if number of tokens are less than header, token filled with empty string
      Vector rowItems = new Vector();
      int tokenCount = fields.length;
      if (tokenCount > items.size())
      {
        // One overlong row discards every row read so far.
        lines.clear(); // skip whole file if a line has more elements than the header
        return lines;
      }
      for (int f = 0; f < fields.length; f++)
      {
        rowItems.add(fields[f]);
      }
      // Short rows are padded with empty strings to the header width, e.g. "x" under "a,b,c"
      // becomes x,"","".
      for (int i = 0; i < items.size() - tokenCount; i++)
      {
        rowItems.add("");
      }
      lines.add(rowItems);
    }
    // Streams stay open when an early return or exception leaves the method.
    inStream.close();
    inStream = null;
    br.close();
    br = null;

    return lines;
  }
}
