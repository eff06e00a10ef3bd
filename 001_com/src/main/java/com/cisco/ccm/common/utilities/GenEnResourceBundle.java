/*
 * Generates JavaScript resource files, each an object literal wrapped in "({" and "})", from
 * JAXB-read XML definitions. main takes four positional arguments: a webapp name, a label
 * directory, a field-attribute directory and the directory holding PageProperty.xml and
 * PageProperty.xsd; genEnLocaleFiles always runs first from these. handleArgs then scans every
 * argument for the -xmlDir, -pageGen and -widgetGen flags, which set the fields that gate
 * genPageXML and genWidgetXML, so it must run before those two. genWidgetXML also reads field
 * rules from an HSQLDB table, while genPageXML and the help pass of genEnLocaleFiles both write
 * js/helpTopics.js.
 */
package com.cisco.ccm.common.utilities;

import com.cisco.ccm.common.jaxb.Formproperty;
import com.cisco.ccm.common.jaxb.Page;
import com.cisco.ccm.common.jaxb.Webpageinfo;
import com.cisco.ccm.common.jaxb.pageinfo.PageDefinition;
import com.cisco.ccm.common.jaxb.pageinfo.Pages;
import com.cisco.ccm.common.jaxb.widgetinfo.Element;
import com.cisco.ccm.common.jaxb.widgetinfo.Elements;
import com.cisco.ccm.common.jaxb.widgetinfo.Widget;
import com.cisco.ccm.common.jaxb.widgetinfo.Widgets;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class GenEnResourceBundle {
    
    /**
     * Directory holding pages.xml, widgets.xml and their schemas; set only by the value after
     * -xmlDir, and both gated generators skip their work while it is null.
     */
    private String xmlDir=null;
    /**
     * Only null versus non-null matters: handleArgs sets it to "true" on -pageGen, and genPageXML
     * runs only when it is non-null.
     */
    private String pageGen=null;
    /**
     * Same null check as pageGen, set by -widgetGen and read only by genWidgetXML.
     */
    private String widgetGen=null;

    /**
     * Writes, for every page of the given webapp, a label file under nlsLocation and a field-rule
     * file under formElemLocation, both named after the page, then in a second pass the help topic
     * map. Schema and unmarshal errors are rethrown to main; I/O errors are printed and the method
     * returns normally, so main still goes on to the flag-driven stages.
     */
    private void genEnLocaleFiles(String webapp, String nlsLocation, String formElemLocation, String pagePropertyLocation) throws JAXBException, SAXException 
    {
    
        final JAXBContext ctx =
        JAXBContext.newInstance("com.cisco.ccm.common.jaxb");
        final Unmarshaller um = ctx.createUnmarshaller();
 
        // Setting the schema on the unmarshaller makes unmarshal reject a PageProperty.xml that
        // does not validate against PageProperty.xsd, rather than reading it loosely.
        SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        try {
            Schema schema = sf.newSchema(new File(pagePropertyLocation + "/" +"PageProperty.xsd"));          
            um.setSchema(schema);
        } catch (SAXException e1) {
            throw (e1);
        }
        
        
        final Webpageinfo theWebpage;
        try {
            theWebpage = (Webpageinfo) um.unmarshal(new File(pagePropertyLocation + "/" + "PageProperty.xml"));

        } catch (JAXBException e1) {
            throw (e1);
        }
        
        
        // Declared outside the loop so the finally block can reach the writers of whichever page
        // was being written when an I/O error struck.
        FileWriter attrFileWriter = null;
        FileWriter displayFileWriter = null;
        FileWriter helpWriter = null;
        File helpFile = null;

        try {
            for (Page aPage : theWebpage.getPage()) {
                
                // Matching is exact and case-sensitive; pages belonging to other webapps produce
                // no files.
                if (webapp.equals(aPage.getWebapp())) {
                    
                    new File(formElemLocation).mkdirs();
                    new File(nlsLocation).mkdirs();
                    
                    // size and count decide where separators go: with three properties, commas
                    // follow the entries at count 0 and 1 but not at count 2.
                    int size = aPage.getFormproperty().size();
                    int count = 0;
                    
                    String validationRegEx="";
                    

                    
                    // createNewFile returns false when the file exists, and the FileWriter below
                    // truncates it either way, so each run replaces earlier output.
                    File displayFile = new File(nlsLocation + "/" +aPage.getPagename()+".js");
                    File attrFile = new File (formElemLocation + "/" + aPage.getPagename()+".js");
                    displayFile.createNewFile();
                    attrFile.createNewFile();
                    
                    displayFileWriter = new FileWriter(displayFile);
                    attrFileWriter = new FileWriter(attrFile);
        
                    displayFileWriter.write("({");
                    attrFileWriter.write("({");
                    // The title entry always ends with a comma, since property entries follow it
                    // in the same object literal.
                    displayFileWriter.write("\n    "+aPage.getPagename() +"_title" + ":\""+aPage.getTitle()+"\"," );
                
                    for(Formproperty aFormproperty: aPage.getFormproperty()) {
                        
                        displayFileWriter.write("\n");
                        attrFileWriter.write("\n");
                        displayFileWriter.write( "    " + aPage.getPagename() +"_"+ aFormproperty.getProperty() +":\""+aFormproperty.getLabel()+"\""); 
                        
                        validationRegEx = aFormproperty.getValidation();    
                        // Order matters: "&" is escaped first so the "&" inside "&lt;", "&gt;" and
                        // "&quot;" is not escaped again. Each backslash becomes four in the
                        // written text, which the generated script literal reads back as two.
                        validationRegEx = validationRegEx.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\\","\\\\\\\\");
                      
                        // Each property yields five keys built as page_property_suffix; for a page
                        // "userEdit" and property "name" the first is userEdit_name_validation.
                        // The first four end with ",\n" and only maxlength relies on the count
                        // check below for its comma.
                        attrFileWriter.write( "    " + aPage.getPagename()+"_"+ aFormproperty.getProperty() +"_"+ "validation" + ":\"" + validationRegEx +"\",\n");   
                        // The isrequired key carries the nullallowed value exactly as read from
                        // the XML.
                        attrFileWriter.write( "    " + aPage.getPagename() +"_"+ aFormproperty.getProperty()+ "_" + "isrequired" + ":\"" +aFormproperty.getNullallowed()+"\",\n"); 
                        attrFileWriter.write( "    " + aPage.getPagename() +"_"+aFormproperty.getProperty()+ "_" + "isunique" + ":\"" +aFormproperty.getIsunique()+"\",\n"); 
                        attrFileWriter.write( "    " + aPage.getPagename() +"_"+aFormproperty.getProperty()+ "_" + "length" + ":\"" +aFormproperty.getLength()+"\",\n"); 
                        attrFileWriter.write( "    " + aPage.getPagename() +"_"+aFormproperty.getProperty()+ "_" + "maxlength" + ":\"" +aFormproperty.getMaxlength()+"\""); 
                        

                        
                        if (count < size-1) {
                            displayFileWriter.write(",");
                            attrFileWriter.write(",");
                        }
                        
                        count++;
                    }
                    displayFileWriter.write("\n");
                    attrFileWriter.write("\n");
                    displayFileWriter.write("})");
                    attrFileWriter.write("})");

                    // Closing here flushes this page's files before the next matching page
                    // reassigns the writer variables; the finally block may close the last pair
                    // again, which has no effect on an already closed FileWriter.
                    try {
                        displayFileWriter.close();   
                    } catch (IOException dEx) {
                        System.out.println("Error closing displayFileWriter : " + dEx.getMessage());
                    }
                    
                    try{
                        attrFileWriter.close();
                    } catch (IOException aEx) {
                        System.out.println("Error closing attrFileWriter : " + aEx.getMessage());
                    }
                }
            }

            // Second pass over the same pages: webapps named ccmadmin in any letter case get no
            // help map. The file is created lazily on the first matching page, so with no match
            // js/helpTopics.js is left untouched.
            for (Page aPage : theWebpage.getPage()) {
                if (!webapp.equalsIgnoreCase("ccmadmin") && webapp.equals(aPage.getWebapp())) {
                    if (helpFile == null) {
                        // Relative path, resolved against the working directory rather than any of
                        // the argument directories.
                        helpFile = new File("js/helpTopics.js");
                        helpWriter = new FileWriter(helpFile);
                        
                        Date now = new Date();
                        helpWriter.write ("// Generated : " + now.toString() + "\n//\n");
                    }
                    // Each line maps a page name to its topic marker, e.g. helpPageMap["userEdit"]
                    // = "marker";.
                    helpWriter.write("helpPageMap[\""+aPage.getPagename() +"\"] = \"" + aPage.getTopicmarker() + "\";\n");
                }
            }
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both writers are closed only when both are non-null, which is the case once any page
            // has been opened.
            if (displayFileWriter!=null && attrFileWriter != null) {
                try {
                    displayFileWriter.close();
                } catch (IOException dfwEx) {
                    System.out.println("displayFileWriter close error: " + dfwEx.getMessage());
                }                     

                try {
                    attrFileWriter.close();     
                } catch (IOException afwEx) {
                    System.out.println("attrFileWriter close error: " + afwEx.getMessage());
                }
            }                

            if (helpWriter!=null) {
                try {
                    helpWriter.close();
                } catch (IOException hwEx) {
                    System.out.println("helpWriter close error: " + hwEx.getMessage());
                }                     
            }            

        }

    }
    
    /**
     * Runs only when -xmlDir and -pageGen were both given. Reads pages.xml validated against
     * pages.xsd and rewrites js/helpTopics.js from scratch, so any map written by genEnLocaleFiles
     * in the same run is replaced; keys here come from topicIndex rather than the page name.
     */
    private void genPageXML() throws JAXBException, SAXException {
        if (xmlDir != null && pageGen != null) {
            final JAXBContext ctx = JAXBContext.newInstance("com.cisco.ccm.common.jaxb.pageinfo");
            Unmarshaller um = null;
            Pages pages = null;
            
            um = ctx.createUnmarshaller();
            final SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            Schema schema = null;
            try {
                schema = sf.newSchema(new File(xmlDir + "/" +"pages.xsd"));
                um.setSchema(schema);
                // A JAXBException from unmarshal is not caught here; it reaches main, which prints
                // it and never calls genWidgetXML.
                pages = (Pages)um.unmarshal(new File(xmlDir + "/" + "pages.xml"));
            } catch (SAXException e1) {
                throw(e1);
            }
            
            File helpFile = null;
            FileWriter helpWriter = null;
            
            try {
                helpFile = new File("js/helpTopics.js");
                helpWriter = new FileWriter(helpFile);
                
                Date now = new Date();
                helpWriter.write ("// Generated : " + now.toString() + "\n//\n");
                
                System.out.println("\nPages     : ");
                for (PageDefinition pageDefinition : pages.getPageDefinition()) {
                    System.out.println("          : " + pageDefinition.getName());
                    
                    helpWriter.write("helpPageMap[\""+pageDefinition.getTopicIndex() +"\"] = \"" + pageDefinition.getTopicMarker() + "\";\n");
                }
                System.out.println("\n");

                
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (helpWriter!=null) {
                        helpWriter.close();
                    }
                } catch (IOException ex) {
                    System.out.println("Close error: " + ex.getMessage());
                }
            }
        }
    }
    
    
    /**
     * Runs only when -xmlDir and -widgetGen were both given. For each widget in widgets.xml it
     * writes a label file and a field-rule file, drawing the rules from the typefieldinfo table
     * row matching each element's tkFieldInfo. Every exception is caught and printed, ending the
     * loop at the failing widget while earlier widgets keep their files.
     */
    private void genWidgetXML() {
        if (xmlDir != null && widgetGen != null) {
            Unmarshaller um = null;
            Connection con=null;
            PreparedStatement stmt=null;
            ResultSet rs;
            
            File displayFile=null, attrFile=null ;
            FileWriter displayFileWriter=null, attrFileWriter=null;
            
            try {
                // Loads the HSQLDB JDBC driver class so DriverManager can resolve the jdbc:hsqldb
                // URL on the next line.
                Class.forName("org.hsqldb.jdbcDriver");
                con=DriverManager.getConnection("jdbc:hsqldb:../DBL2/makedb/datadict/dd","sa","");
                // One prepared statement serves every element; its single parameter is rebound
                // before each query.
                stmt=con.prepareStatement("SELECT * FROM typefieldinfo WHERE enum=?");
                
                final JAXBContext ctx = JAXBContext.newInstance("com.cisco.ccm.common.jaxb.widgetinfo");
                um = ctx.createUnmarshaller();
                final SchemaFactory sf = SchemaFactory. newInstance("http://www.w3.org/2001/XMLSchema");
                Schema schema = null;
                Widgets widgets = null;
                
                try {
                    schema = sf.newSchema(new File(xmlDir + "/" +"widgets.xsd"));
                    um.setSchema(schema);
                    widgets = (Widgets)um.unmarshal(new File(xmlDir + "/" + "widgets.xml"));
                } catch (SAXException e1) {
                    throw(e1);
                }
                
                // Widget-level directories override these defaults only when they are non-null and
                // non-empty, as the two lines below test.
                String origNlsDir = widgets.getNlsDir();
                String origAttribDir = widgets.getFieldAttributeDir();
                
                Elements elements = null;
                
                for (Widget widget : widgets.getWidget()) {
                    Date now = new Date();
                    
                    int nCnt = 0;
                    int fCnt = 0;
                    
                    String widgetName = widget.getName();
                    String nlsDir = (widget.getNlsDir()!=null && widget.getNlsDir().length()>0 ? widget.getNlsDir() : origNlsDir);
                    String attribDir = (widget.getFieldAttributeDir() !=null && widget.getFieldAttributeDir().length()>0 ? widget.getFieldAttributeDir() : origAttribDir);
                    
                    elements = widget.getElements();
                    
                    System.out.println("Widget    : " + widgetName);
                    
                    // The element check comes before the name check, so a nameless widget with no
                    // elements is skipped rather than ending the run.
                    if (elements == null) {
                        System.out.println(">>> Potential issue : No elments for this Widget. Continuing to next widget. <<<");
                        continue;
                    }

                    if (widgetName == null || widgetName.length() <= 0) {
                        System.out.println(">>> Shamelessly quitting! Not widget name. Fix it! <<<");
                        // System.exit stops the JVM at once, so the finally block that closes the
                        // connection and writers does not run on this path.
                        System.exit(1);
                    }
                    
                    new File(nlsDir).mkdirs();
                    new File(attribDir).mkdirs();
                    
                    displayFile = new File(nlsDir + "/" + widgetName + ".js");
                    attrFile = new File(attribDir + "/" + widgetName + ".js");                    
                    
                    displayFile.createNewFile();
                    attrFile.createNewFile();

                    displayFileWriter = new FileWriter(displayFile);
                    attrFileWriter = new FileWriter(attrFile);  
                    
                    // Both files begin with a generation timestamp comment, and both use the same
                    // timestamp taken at the start of this widget.
                    displayFileWriter.write("// Generated : "+now.toString()+"\n//\n");
                    displayFileWriter.write("({\n    ");
                    attrFileWriter.write("// Generated : "+now.toString()+"\n//\n");
                    attrFileWriter.write("({\n    ");

                    
                    displayFileWriter.write("\n    " + widgetName + "_title" + ":\"" + widget.getTitle() + "\"\n" );
                    // Counting the title as the first entry makes every element entry below start
                    // with the "  , " separator, e.g. the first element sees nCnt 1 and is
                    // prefixed.
                    nCnt++;
                    for (Element element: elements.getElement()) {
                        System.out.println("  Element : " + element.getName());
                        String elementName = element.getName();
                        
                        if (nCnt++ > 0) {
                            displayFileWriter.write("  , ");
                        }
                        displayFileWriter.write(widgetName +"_"+ elementName +":\""+element.getLabel()+"\"\n");
                        
                        // The errorStr entry is written only for a non-empty string and always
                        // follows its element's label entry.
                        if (element.getErrorStr() != null && element.getErrorStr().length() > 0) {
                            displayFileWriter.write("  , " + widgetName + "_" + elementName + "_errorStr"+ ":\"" + element.getErrorStr() + "\"\n");
                        }
                        
                        if(element.getTkFieldInfo() != null) {
                            
                            // The enum column is matched against the string form of tkFieldInfo;
                            // elements without one get no entries in the field-rule file.
                            stmt.setString(1, String.valueOf(element.getTkFieldInfo()));
                            rs = stmt.executeQuery();
                            while(rs.next()) {
                                
                                String validationRegEx = rs.getString("validation");
                                String nullAllowed = String.valueOf(rs.getBoolean("nullallowed"));
                                String isUnique = String.valueOf(rs.getBoolean("isunique"));
                                String length = String.valueOf(rs.getInt("length"));
                                // maxlength comes from the widget XML, while the other rules come
                                // from the database row.
                                String maxLength = element.getMaxLength();
                                
                                // fCnt spans all elements of one widget, so only the first rule
                                // block in the file lacks a leading separator; with two elements
                                // of one row each, the second block starts with "  , ".
                                if (fCnt++ > 0) {
                                    attrFileWriter.write ("  , ");                                                
                                }
                                attrFileWriter.write(widgetName+"_"+elementName+"_"+"isrequired"+":"+"\""+nullAllowed+"\"\n");
                                attrFileWriter.write("  , " + widgetName + "_" + elementName  + "_" + "isunique" + ":\"" + isUnique + "\"\n");
                                attrFileWriter.write("  , " + widgetName + "_" + elementName  + "_" + "length" + ":\"" + length + "\"\n");
                                if (maxLength != null) {
                                    attrFileWriter.write("  , " + widgetName + "_" + elementName + "_" + "maxlength" + ":\"" + maxLength + "\"\n");
                                }                                
                                if (validationRegEx != null){
                                    // Same escaping and ordering as in genEnLocaleFiles, applied
                                    // only when the column is not SQL NULL.
                                    validationRegEx = validationRegEx.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\\","\\\\\\\\");
                                    attrFileWriter.write("  , " + widgetName + "_" + elementName  + "_" + "validation"+":\"" +validationRegEx+ "\"\n");                                                   
                                }
                            }
                        }
                    }
                    

                    displayFileWriter.write("\n");
                    attrFileWriter.write("\n");
                    displayFileWriter.write("})");
                    attrFileWriter.write("})");

                    // Closed per widget so each widget's output is complete before the next one
                    // reassigns the writer variables; the finally block may close the last pair a
                    // second time.
                    displayFileWriter.close();
                    attrFileWriter.close();

                }
            } catch (Exception theException) {
                System.out.println(theException.toString());
            } finally {
                // There is a potential for SQLExceptions on close of these
                // database, connections.
                if (stmt != null) {
                    try {
                        // Closing the statement before the connection follows the usual JDBC
                        // order, and each close has its own try so a failure on one still lets the
                        // other run.
                        stmt.close();
                    } catch (SQLException stmtEx) {
                        System.out.println("Error closing stmt: " + stmtEx.getMessage());
                    }   
                    stmt = null;
                }
                if (con != null) {
                    try {
                        con.close();
                    } catch (SQLException conEx) {
                        System.out.println("Error closing con: " + conEx.getMessage());
                    }          
                    con = null;
                }                
                
                if (displayFileWriter != null) {
                    try {
                        displayFileWriter.close();
                    } catch (IOException dfwEx) {
                        System.out.println("Error closing displayFileWriter: " + dfwEx.getMessage());
                    }                   
                }
                
                if (attrFileWriter != null) {
                    try {
                        attrFileWriter.close();
                    } catch (IOException afwEx) {
                        System.out.println("Error closing attrFileWriter: " + afwEx.getMessage());
                    }                     
                }
            }
        }
    }
    
    /**
     * Scans every argument, including the four positional ones; -xmlDir takes the following
     * argument as its value, the two gen flags take none, unknown tokens are ignored and a
     * repeated -xmlDir keeps the last value.
     */
    private void handleArgs(String args[]) {
        for (int cnt=0; cnt<args.length; cnt++) {
            String token = args[cnt];
            if ("-xmlDir".equals(token)) {
                this.xmlDir = args[cnt+1];
                System.out.println("handleArgs () : xmlDir set to: " + this.xmlDir);
            }
            else if ("-pageGen".equals(token)) {
                this.pageGen = "true";
                System.out.println("handleArgs () : gen pages == true");
            }
            else if ("-widgetGen".equals(token)) {
                this.widgetGen = "true";
                System.out.println("handleArgs () : gen widgets == true");
            }
            
        }
    }
  
    public static void main(String[] args)
    {
        // Fewer than four arguments prints the usage message and exits with status 0 before
        // anything is generated.
        if (args.length < 4) {
            System.out.println("Did not specify required arguments - webapp, nlsPackage, formElemPackage, and pagePropertyLocation");
            System.exit(0);
        }
        
        try {
            String webapp = args[0];
            String nlsLocation = args[1];
            String formElemLocation = args[2];
            String pagePropertyLocation = args[3];
            
            GenEnResourceBundle genObject = new GenEnResourceBundle();
        
            // genEnLocaleFiles runs before handleArgs, so the flags never affect it; the flags
            // only gate the two later stages.
            genObject.genEnLocaleFiles(webapp, nlsLocation, formElemLocation, pagePropertyLocation);
            genObject.handleArgs(args);
            genObject.genPageXML();
            genObject.genWidgetXML();
        }
        catch (JAXBException e) {
            e.printStackTrace();
        } 
        catch (SAXException e) {
            e.printStackTrace();
        }

    }   
}
