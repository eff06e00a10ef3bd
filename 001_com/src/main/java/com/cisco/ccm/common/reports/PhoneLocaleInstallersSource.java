/*
 * Reports, for each installed server, the phone models, protocols and firmware versions declared
 * in its locale installer XML files. generateReport sends getXMLFileList to each server through
 * grtTransporter to get semicolon-joined file names from a fixed directory. For each file it
 * requests getLocaleInstallerXML, with a classparameter that names setCurrentXMLFile and carries
 * the path, and parses the returned text with a SAX parser. InstallerHandler writes into instance
 * fields shared with generateReport: each phoneLocalePackage element starts a new tableDiv,
 * comment and headed table, and each PhoneDefinition adds a row to the current table. After each
 * file, generateReport attaches the current table to the server's Div.
 */
package com.cisco.ccm.common.reports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
 Class:	PhoneLocaleInstallersSource
 Description:	Reports the phone firmware supported by the installed phone locale installer packages.
 
 */	
public class PhoneLocaleInstallersSource extends GRTSourceBase {
        private String className = getClass().getName();
	//Directory holding the phone locale installer XML files
        private final String INSTALLER_FILE_LOC = "/usr/local/cm/application_locale/ccmadmin/phoneInfo" ;
  
    private static final Log LOG = LogFactory.getLog( PhoneLocaleInstallersSource.class );
	
	public PhoneLocaleInstallersSource() {
            GRTLogger.writeInfoLog(className, "", 5);
	}
	
	/**
	 * Filled through setCurrentXMLFile, the setter named in the request's classparameter, before
	 * getLocaleInstallerXML reads it.
	 */
	String currentXMLFile = "";
	/**
	 * Never reset, so a second generateReport call on the same instance appends to the earlier
	 * output.
	 */
	GRTSource rootNode = new GRTSource();
	Comment comment = new Comment();
	/**
	 * These fields are written by InstallerHandler during parsing and read by generateReport after
	 * each file.
	 */
	Div serverDiv = null;
	Div tableDiv = null;
	Table table = null;
	Row row = null;
	/**
	 * Make Div ids unique within one report; both start at 1 and only ever increase.
	 */
	int serverCounter = 1;
	int tableCounter = 1;
	
    @Override
    public StringBuffer generateReport(Object obj) throws Exception {
         GRTLogger.writeDebugLog(className, "generateReport()", 1);
         // Collect the installed servers
         LinkedHashMap installedServers = this.grtUtils.getInstalledServers();
  
        Iterator it = installedServers.keySet().iterator();
        it = installedServers.keySet().iterator();
    	while(it.hasNext()) {
    		String key = (String)it.next();
    		Title title = new Title();
    		Comment serverComment = new Comment();
    		title.addElement("Phone Locale Installers");                                                                                                       
    		String serverNameText = "Server Name = " + key;
    		GRTUtils grtUtils = this.grtUtils;
    		// The server whose name equals the publisher name gets " (Publisher)" added to its
    		// heading.
    		if (grtUtils.getPublisherName().equals(key)) {
    		    serverNameText += " (Publisher)";
    		}
    		serverComment.addElement(serverNameText);
    		rootNode.addElement(title).addElement(serverComment);
    		serverDiv = new Div("serverDiv"+serverCounter+ this.toString());
    		serverDiv.setStyle("detail");
    		serverCounter++;
    		
    		//For each installed server, get a list of xml files to parse (on another server)
    		StringBuffer fileNameBuf = getXMLFileList(key);
    		
    		//Check if the server has any firmware package ;
    		if(fileNameBuf == null || fileNameBuf.length() <= 0){
    			Comment warnComment = new Comment();
    			warnComment.setStyle("warning");
    			warnComment.addElement("Server " + key + " does not have any phone locale installer package installed.");
    			rootNode.addElement(warnComment);		        	
    		}else{
    			// String.split drops trailing empty strings, so the separator after the last name
    			// adds no entry. Example: "a.xml;b.xml;" gives ["a.xml", "b.xml"].
    			String[] fileNames = fileNameBuf.toString().split(";");
    			for(int j=0;j < fileNames.length;j++) {    			
    				//For each xml file, get the xml information
    				processOneXMLFile(key,(INSTALLER_FILE_LOC + "/"+fileNames[j].trim()));	
    				// table stays null until a phoneLocalePackage element has been parsed on this
    				// instance, so nothing is attached for files before that.
    				if(table != null) {
    					tableDiv.addElement(table);
    					serverDiv.addElement(tableDiv);
    				}
    			}
    			rootNode.addElement(serverDiv);
    		}
    	}//end outer while
         
         GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer (rootNode.toString());
    }//end of generateReport
           
    /**
     * On an Error reply it adds an error comment and returns an empty buffer, which generateReport
     * treats as no packages, so a warning comment follows the error.
     */
    private StringBuffer getXMLFileList(String key) throws Exception {
    	StringBuffer xmlFileList = new StringBuffer();
    	String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.PhoneLocaleInstallersSource\" classroutine=\"getXMLFileList\"></reportroutine>";
    	try {
	        StringBuffer[] xmlLocal = grtTransporter(rootNode,invokeXml,key);
	        if(xmlLocal[0].toString().equals("Error")) {
	            Comment errorComment = new Comment();
	            errorComment.setStyle("error");
	            errorComment.addElement(xmlLocal[1].toString());
	            rootNode.addElement(errorComment);
	        } else {
	            xmlFileList.append(xmlLocal[1].toString());
	        }
    	} catch (ParserConfigurationException e) {
            return GRTLogger.throwError(e, className, "generateReport()", "");
        } catch (SAXException e) {
            return GRTLogger.throwError(e, className, "generateReport()", "");
        } catch (Exception ex) {
            return GRTLogger.throwError(ex, className, "generateReport()", "");
        }
    	return xmlFileList;
    }
    
    /**
     * Results reach the report only through the shared fields and rootNode; the returned value is
     * null or throwError's result, and generateReport ignores it.
     */
    private StringBuffer processOneXMLFile(String key, String fileName) throws Exception {
        DefaultHandler handler = new InstallerHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();  
        SAXParser parser = null;
        String xmlFile = null;
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.PhoneLocaleInstallersSource\" classroutine=\"getLocaleInstallerXML\">" +
							"<classparameter name=\"setCurrentXMLFile\" value=\""+fileName+"\"></classparameter>"+
        					"</reportroutine>";
        try {	        
	        StringBuffer[] xmlLocal = grtTransporter(rootNode,invokeXml,key);
	        if(xmlLocal[0].toString().equals("Error")) {
	            Comment errorComment = new Comment();
	            errorComment.setStyle("error");
	            errorComment.addElement(xmlLocal[1].toString());
	            rootNode.addElement(errorComment);
	        } 
	        else {
	        	xmlFile = xmlLocal[1].toString();
				// Do not resolve external entities in the received XML
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// A new parser is made for each file, with the entity features already set on the
				// factory.
				parser = factory.newSAXParser();
				parser.parse(new InputSource(new StringReader(xmlFile)), handler);
	        }
    	} catch (ParserConfigurationException e) {
            return GRTLogger.throwError(e, className, "generateReport()", "");
        } catch (SAXException e) {
            return GRTLogger.throwError(e, className, "generateReport()", "");
        } catch (Exception ex) {
            return GRTLogger.throwError(ex, className, "generateReport()", "");
        }
    	return null;
    }
    
    /**
     * An inner class, so every field it assigns belongs to the enclosing report instance.
     */
    public class InstallerHandler extends DefaultHandler{
        @Override
        public void startElement(String namespaceUri, String localName, String qualifiedName, 
                Attributes attributes) throws SAXException {
		      
        	if (qualifiedName.equals("phoneLocalePackage")) {
        		// this here is the handler, so the id suffix comes from the handler's toString.
        		tableDiv = new Div("tableDiv"+tableCounter+this.toString());
        		tableDiv.setStyle("detail");
        		tableCounter++;
        		comment = new Comment();
        		// A missing packageVersion attribute gives null, which string concatenation
        		// renders as "null".
        		comment.addElement("Phone firmware supported in Phone Locale Installer "+attributes.getValue("packageVersion")+"\n");
        		// The package comment goes into serverDiv now, ahead of its table, which
        		// generateReport adds after the file is parsed.
        		serverDiv.addElement(comment);
        		table = new Table("Locale Installer Information");
        		createColumnHeaders();
        	} else if (qualifiedName.equals("PhoneDefinition")) {	   	    	
	    		Row row1 = new Row();
	            Cell cell_1 = new Cell();
	            Cell cell_2 = new Cell();
	            Cell cell_3 = new Cell();
	            cell_1.addElement(attributes.getValue("model"));
	            cell_2.addElement(attributes.getValue("protocol"));
	            cell_3.addElement(attributes.getValue("version"));      
		        row1.addElement(cell_1)
		        	.addElement(cell_2)
		        	.addElement(cell_3);
		        table.addElement(row1);
        	}
        }
    }
    
    /**
     * Must run after table is assigned, because it adds the header row to the current table.
     */
    private void createColumnHeaders() {
    	row = new Row();
        Cell cell_1 = new Cell();
        Cell cell_2 = new Cell();
        Cell cell_3 = new Cell();
        cell_1.setStyle("header");
        cell_1.addElement("Phone Model");
        cell_2.setStyle("header");
        cell_2.addElement("Protocol");
        cell_3.setStyle("header");
        cell_3.addElement("Firmware Version");
        row.addElement(cell_1)
        	.addElement(cell_2)
        	.addElement(cell_3);
        table.addElement(row);
    }
     
    /**
     * Lists the entries of INSTALLER_FILE_LOC, each followed by ";". File.list returns bare names,
     * so the caller adds the directory prefix. If the directory cannot be listed, File.list
     * returns null and the resulting exception goes to throwError.
     */
    public StringBuffer getXMLFileList(Object obj) throws Exception {        
        StringBuffer result = new StringBuffer();
        BufferedReader inBuffer1 = null;
        File theFile = null;
        try
        {      	
        	theFile = new File(INSTALLER_FILE_LOC);
        	String[] fileList = theFile.list();
        	for(int i=0; i<fileList.length;i++)
        	{
        		result.append(fileList[i]).append(";");	
        	}
        }
        catch(Exception e)
        {
        	GRTLogger.throwError(e, this.getClass().getName(), "getXMLFileList()", "Error in PhoneLocaleInstallerSource");
        }
        return result;
    }
    
    /**
     * Reads the file named by currentXMLFile and returns its content as one string; any failure,
     * including a path outside the installer directory, goes to throwError.
     */
    public StringBuffer getLocaleInstallerXML(Object obj) throws Exception{
      StringBuffer xml = new StringBuffer();		
      BufferedReader inBuffer1 = null;
      File theFile = null;
      try
      {      	
        theFile = new File(getCurrentXMLFile());
        String basePath = new File(INSTALLER_FILE_LOC).getCanonicalPath();
        String filePath = theFile.getCanonicalPath();
        // Both paths are canonical, and the prefix must include the separator, so ".." segments
        // that leave the directory are rejected, and so are sibling names such as "phoneInfoX".
        // Example: ".../phoneInfo/../x" resolves outside phoneInfo and fails the check.
        if (!filePath.startsWith(basePath + File.separator)) {
          throw new Exception("File " + getCurrentXMLFile() + " is not located in " + INSTALLER_FILE_LOC);
        }
        inBuffer1 = new BufferedReader(new FileReader(theFile));
        String myLine = "";
        // readLine strips line breaks, so the lines are joined with no separator between them.
        while( (myLine = inBuffer1.readLine()) != null) {
          xml.append(myLine);  
        }
      }
     catch(Exception e)
     {
        GRTLogger.throwError(e, this.getClass().getName(), "getLocaleInstallerXML()", "Error in PhoneLocaleInstallerSource");
      } finally {
        // The reader is closed after both success and failure, once it has been opened.
        if (inBuffer1 != null) {
         inBuffer1.close();
        }
	}  
      return xml;
    }
    
    /**
     * Calls init on a new GRTUtils and passes it in before generateReport, which reads grtUtils
     * for the server list and publisher name.
     */
    public static void main(String[] args) {
       try {
         PhoneLocaleInstallersSource actServ = new PhoneLocaleInstallersSource();
         GRTUtils gut = new GRTUtils();
          gut.init();
         actServ.setGRTUtils(gut);
         System.out.println("<------------------------------- Source ----------------------------------------->");
         System.out.println(actServ.generateReport(null).toString());
         System.out.println("<------------------------------- Source ----------------------------------------->");
       } catch (Exception e)
       {
                 LOG.error( "Exception ", e );
                 GRTLogger.writeDebugLog("PhoneLocaleInstallersSource", e.getMessage(), 4);
                 System.out.println("Main program failed!" + e.toString());
      }
    }
       

	public String getCurrentXMLFile() {
		return currentXMLFile;
	}
	
	public void setCurrentXMLFile(String currentXMLFile) {
		this.currentXMLFile = currentXMLFile;
	}
}
