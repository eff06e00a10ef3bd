/*
 * Reads a report XML file with a StAX event reader into a list of header names and a list of data
 * rows. A row element starts a new cell Vector, each cell element adds its text, and a row whose
 * cell carries an attribute valued "header" feeds headerData instead of rowData. Failures are
 * logged, shown in an error dialog and reported by returning false.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import com.cisco.ccm.serviceability.rtmt.tct.TCTMessageDialog;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Implement CCMReportParser. Generic report parser.
 */
public class ReportParser extends CCMReportParser
{
  static final String ROW = "row";
  static final String CELL = "cell";
  static final String HEADER = "header";
    
  public boolean parse(File filePath, Vector rowData, Vector headerData) throws Exception  
  {
    XMLEvent event;
    XMLEventReader staxXmlEventReader = null;
    FileInputStream in = null;
    boolean rtn = true;
    Vector tempData = null;
    int headerInd = 0;
    try
    {
    Debug.trace(this, DebugPriority.DP_INFO, "filePath =" + filePath);
    XMLInputFactory staxXmlInputFactory = XMLInputFactory.newInstance();
    // External entities are off, and coalescing joins a cell's text into one Characters event, so
    // reading just the next event after a cell start gets its whole text.
    staxXmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    staxXmlInputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
    in = new FileInputStream(filePath);
    staxXmlEventReader = staxXmlInputFactory.createXMLEventReader(in);
    int rowNumber = 0;
    Debug.trace(this, DebugPriority.DP_INFO, "STAXParser starts parsing the huge XML file"); 
    while (staxXmlEventReader.hasNext()) {
      event = staxXmlEventReader.nextEvent();
      if(event.isStartElement()) {
        StartElement startEl = event.asStartElement();
        if(startEl.getName().getLocalPart().equals(ROW)) {
          headerInd = 0;
          // No Vector is made for the first row, so the first row must be a header row; its cells
          // go only to headerData.
          if(rowNumber > 0) {  
            tempData = new Vector();
          }
        } 
        if(event.asStartElement().getName().getLocalPart().equals(CELL)) {
          event = staxXmlEventReader.nextEvent();
          Iterator attr = startEl.getAttributes();
          while(attr.hasNext()) {
            // Any attribute whose value is "header" marks the cell, and headerInd then stays 1 for
            // the rest of the row; header text is kept untrimmed, data text is trimmed, and an
            // empty cell gives "".
            if(((Attribute)attr.next()).getValue().toString().equals(HEADER)) {
              headerInd = 1;
              headerData.add(event.isCharacters() ? event.asCharacters().getData() : "");          
            }
          }
          if(headerInd == 0) {
            if(event.isCharacters()) {
              tempData.add(event.asCharacters().getData().trim());
            } else {
              tempData.add("");
            }
          }       
        }
      }
      if (event.isEndElement()) {
        if(event.asEndElement().getName().getLocalPart() == (ROW)) {
          // Only a row that had no header cell is added; rowNumber counts header and data rows
          // alike.
          if(headerInd == 0) {
            rowData.add(tempData);
          }
          ++rowNumber;
        }
      }       
    }      
    Debug.trace(this, DebugPriority.DP_INFO, "STAXParser completed parsing the lptemp XML file"); 
    } catch (Exception e) {
      Debug.trace("ReportParser.parse():", DebugPriority.DP_ERROR, e.getMessage() + " " + e.toString());
      rtn = false;
      new TCTMessageDialog(Env._frame, "Error", "There is an error during parsing the file!").show();
    } finally {
    if(staxXmlEventReader !=null) { 
      staxXmlEventReader.close();
      }
    if(in != null) {
      in.close();
      }
    }
    return rtn;
  }
}
