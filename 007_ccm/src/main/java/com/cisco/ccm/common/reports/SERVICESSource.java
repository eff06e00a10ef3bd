/*
 * Builds an XHTML report with one table row per installed server, each row holding the services
 * file section returned for that server or an error. generateReport walks the servers from
 * grtUtils and sends each one a reportroutine request naming getServletXML. It then puts the
 * returned cell, or an error cell, into that server's row. readServiceFile scans /etc/services and
 * wraps the lines between the IDS BEGIN and IDS END markers in a CDATA cell. grtUtils must be set
 * before generateReport runs, as main does with setGRTUtils.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.LinkedHashMap;

//===[SERVICESSource Class]======================================[BEGIN]=======================================
	public class SERVICESSource extends GRTSourceBase {

		//-----------------------------------------------------------------------
		//        				 - constants -
		//-----------------------------------------------------------------------

		private static final String IDS_BEGIN = new String("IDS BEGIN");
		/**
		 * Both markers are matched as substrings anywhere in a line, so a line such as "# IDS
		 * BEGIN" counts as a marker.
		 */
		private static final String IDS_END = new String("IDS END");

		//-----------------------------------------------------------------------
		//        				Class members
		//-----------------------------------------------------------------------
		private String  className = this.getClass().getName();

		//-----------------------------------------------------------------------
		//        				Class constructors
		//-----------------------------------------------------------------------

		//--------------------------[ default constructor ]----------------------
		public SERVICESSource() {
			GRTLogger.writeInfoLog(className, "", 5);
		}

		//-----------------------------------------------------------------------
		//        			  Public GRT instance methods
		//-----------------------------------------------------------------------

		@Override
		public StringBuffer generateReport(Object obj0) throws Exception {
			GRTLogger.writeDebugLog(className, "generateReport()", 1);
			//-----------------[ local variables ]---------------------
			StringBuffer xml5[] = null;
			String hosts = null;
			// The keys of this map are taken as host names, and a LinkedHashMap yields them in the
			// order the map was filled, so rows follow that order.
			LinkedHashMap ihm = grtUtils.getInstalledServers();
			//---------------------[ build the Document ]-----------------------
			GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());
			//---------------------[ add the "detail" element ]-----------------------
			Div div1 = new Div("div1"+toString());
			div1.setStyle("detail");
			//------------------[ add the table element ]--------------------------
			Table table1 = new Table("services");
			//.............[ table header ].........................
		    Row row1 = new Row();
		    //..................[ header for server name col  ].............
		    Cell cell11 = new Cell();
		    cell11.setStyle("header");
		    cell11.addElement( "Server");
		    row1.addElement(cell11);

		    Cell cell12 = new Cell();
		    cell12.setStyle("header");
		    cell12.addElement("services File");
		    row1.addElement(cell12);
			
		    table1.addElement(row1.addElement(cell11).addElement(cell12));
			//-----------------[ get cluster entries ]-----------------------------
			try { 
			
				for (Iterator it = ihm.keySet().iterator(); it.hasNext();) {
					String host = (String)it.next();
					Row rowd = new Row();
					Cell cellh = new Cell();
					cellh.setStyle("header");
					cellh.addElement(host);
					StringBuffer  pullservicesCmd = new StringBuffer(); 
					// The request names this class and its getServletXML routine as the routine to
					// run for the given host.
					String invokeXml =pullservicesCmd.append("<reportroutine classname=\"com.cisco.ccm.common.reports.SERVICESSource\" classroutine=\"getServletXML\"></reportroutine>").toString();
					xml5 = grtTransporter(rootNode, invokeXml,host);
					String myHosts ="";
					// A first element equal to "Error" marks a failed call and the second element
					// carries the message. That message goes both into a document-level error
					// comment and into the host's row. Otherwise the second element is the
					// returned cell, passed through formatFile before use.
					if (xml5[0].toString().equals("Error")) {
						Comment errorComment = new Comment();
						errorComment.setStyle("error");
						errorComment.addElement(xml5[1].toString());
						rootNode.addElement(errorComment);
						Cell errorCell = new Cell();
						errorCell.addElement(xml5[1].toString());
						myHosts = errorCell.toString();
					} else {
						xml5[1] = formatFile(xml5[1]);						

						myHosts = xml5[1].toString();					    
						if(hosts == null){						
							hosts = myHosts;
						}else if(!hosts.equalsIgnoreCase(myHosts)){
						    Comment c1 = new Comment();
						    c1.setStyle("error");
						}		    
					}
					
					// The row is the host name in a header-styled cell followed by the cell text,
					// so each server gets exactly one row even when its call fails.
					rowd.addElement(cellh).addElement(myHosts);
					table1.addElement(rowd);
				}
				// The table is attached only after every host is processed. An exception for any
				// host aborts the whole report, and the result then comes from
				// GRTLogger.throwError.
				rootNode.addElement(div1.addElement(table1));
			} catch (Exception e) {
				return GRTLogger.throwError(e, className, "generateReport()","");
			}
			GRTLogger.writeDebugLog(className, "generateReport()", 4);
			return new StringBuffer(rootNode.toString());
		}

		/**
		 * The argument is ignored, and the file path is fixed.
		 */
		public StringBuffer getServletXML(Object obj0) throws Exception {
			return readServiceFile("/etc/services");
		}

		
		//..............[ public utility method  ]..................
		public StringBuffer readServiceFile(String fileName) throws Exception {
			// Output turns on at a line containing IDS BEGIN, and that line is kept because the
			// check at the end of the loop then sees output true. Output turns off at a line
			// containing IDS END, which is kept by its own branch. For example, lines "a", "# IDS
			// BEGIN", "x", "# IDS END", "b" yield "# IDS BEGIN", "x" and "# IDS END", each
			// followed by <filebr/>. An IDS END line outside a block is still kept.
			GRTLogger.writeDebugLog(className, "readServiceFile()", 1);
			StringBuffer xml = new StringBuffer();

			// The lines go inside CDATA, so the <filebr/> separators are literal text within the
			// cell rather than child elements.
			xml.append("<cell style='fixedFormat'>");
			xml.append("<![CDATA[");
			BufferedReader inBuffer = null;
			File theFile = null;
			String myLine = "";
			try {
				boolean output = false;
				theFile = new File(fileName);
				inBuffer = new BufferedReader( new FileReader(theFile) );

				while( (myLine = inBuffer.readLine()) != null){
					if (myLine.indexOf(IDS_BEGIN) != -1) {
						output = true;
					} else if (myLine.indexOf(IDS_END) != -1) {
						xml.append(myLine);
						xml.append("<filebr/>");
						output = false;
					}
					
					if (output) {
						xml.append(myLine);
						xml.append("<filebr/>");
					}
				}
				
			} catch( Exception e ) {
				return GRTLogger.throwError (e, className, "readServiceFile()","");
			} finally {
				// A failure to close is only logged, so the lines already read are still returned.
				try {
					if (inBuffer != null) {
						inBuffer.close();
					}
				} catch( Exception e ) {
					GRTLogger.writeInfoLog(className, "SERVICESource:readServiceFile: "+e.getMessage(), 2);
					GRTLogger.writeDebugLog(className, "SERVICESource:readServiceFile: "+e.toString(), 2);
				}
			}
			xml.append("]]>");
			xml.append("</cell>");
			GRTLogger.writeDebugLog(className,"readServiceFile()", 4);
			return xml;
		}

		/**
		 * Standalone run: grtUtils must be initialised and set before generateReport, which reads
		 * the installed servers from it.
		 */
		public static void main( String [] args) {
			GRTUtils gut;
			try {
				SERVICESSource sw = new SERVICESSource();
				gut = new GRTUtils();
				gut.init();
				sw.setGRTUtils(gut);
				System.out.println("<------------------------------- Source ----------------------------------------->");
				System.out.println(sw.generateReport(null).toString());
				System.out.println("<------------------------------- Source ----------------------------------------->");				
			} catch( Exception e ){
				System.out.println("Main program failed!"+e.toString());
			}
		}
		//===[SERVICESSource Class]=======================================[END]========================================

	}
