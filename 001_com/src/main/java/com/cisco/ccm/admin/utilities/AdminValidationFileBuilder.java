/*
 * Generates PageProperty.xml in the working directory from an HSQLDB data dictionary, then checks
 * the result against a CSV source, retrying up to ten times. main calls buildValidationHelp, which
 * checks key uniqueness and cross-references across the dictionary tables, then writes one page
 * element per TypeWebPageInfo row with formproperty children merged from the field, admin-field
 * and related-field tables. verifyValidationHelp then rereads that file and typewebpageinfo.csv
 * and compares page-name counts. The static lists are shared state: buildValidationHelp must run
 * first in each attempt so dbList is filled, and sendMail reports from all four lists after a
 * failed attempt.
 */
package com.cisco.ccm.admin.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ecs.Doctype;
import org.apache.ecs.xml.XML;
import org.apache.ecs.xml.XMLDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class creates data validation file from
 * the information stored in the HSQL data dictionary. This
 * is all done with the aid of the ECS libraries.<p>
 * 
 *
 */
public final class AdminValidationFileBuilder {
    
    /**
     * Name of the HSQLDB database inside the dictionary directory, so the JDBC URL becomes
     * jdbc:hsqldb:<dir>/dd.
     */
    private static final String DD_FILE = "dd";
    /**
     * Output file name, resolved against the working directory; buildValidationHelp writes it and
     * verifyValidationHelp parses the same relative path, so both must run from the same working
     * directory.
     */
    private static final String PAGE_PROPERTY = "PageProperty.xml";
    /**
     * CSV file read from the dictionary directory by verifyValidationHelp; its sixth column
     * supplies the expected page names.
     */
    private static final String TYPE_WEB_PAGE_INFO = "typewebpageinfo.csv";
    
    /**
     * Page names in the order buildValidationHelp emitted them (sorted by pagename);
     * verifyValidationHelp and sendMail compare against it.
     */
    private static ArrayList<String> dbList;
    /**
     * Page names taken from the CSV, filled by verifyValidationHelp.
     */
    private static ArrayList<String> csvList;
    /**
     * pagename attributes parsed back from the written XML, filled by verifyValidationHelp.
     */
    private static ArrayList<String> xmlList;
    /**
     * Readable mismatch messages built by verifyValidationHelp and included in the failure mail.
     */
    private static ArrayList<String> missingList;
    
    /**
     * Entrance point of the program.
     * @param args
     */
    public static void main( String [] args )
    {
        // Only args[0], the dictionary directory, is used; any extra arguments are ignored.
        if (args == null || args.length == 0) {
            System.err.println("USAGE ERROR: The directory containing the data dictionary file must be specified as command line parameter.");
            return;
        }
        // Success breaks out and returns normally. Each failed attempt mails a report and
        // rebuilds, and after the tenth failure the process exits with status 1.
        final int maxAttempts = 10;
        for (int i = 1; i <= maxAttempts; i++) {
            
            try {
                // Fresh lists on every attempt: verify and sendMail read these, so records left
                // over from a failed attempt would otherwise be counted twice in the next
                // comparison.
                dbList = new ArrayList<String>();
                csvList = new ArrayList<String>();
                xmlList = new ArrayList<String>();
                missingList = new ArrayList<String>();
                // The build must come before verify, because verify compares against dbList, which
                // only the build fills.
                AdminValidationFileBuilder.buildValidationHelp( args[0] );
                AdminValidationFileBuilder.verifyValidationHelp( args[0] );                
                // If execution did not throw any exceptions so far, then we
                // will assume that all is good and break before going
                // any further.
                System.out.println("PageProperty.xml built successfully");
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
                // The mail goes out before the retry decision, so every failed attempt, including
                // the last, is reported with its attempt number.
                sendMail(e.getMessage(), i);
                if (i == maxAttempts) {
                    e.printStackTrace();
                    System.exit(1);
                } else {
                    System.err.println("Rebuilding PageProperty.xml");
                }
            }
        }
    }
    
    /**
     * No instances are needed: every member is static.
     */
    private AdminValidationFileBuilder() {

    }
    
    /**
     * Mails a failure report only when CONFIGBRANCH is set and USER is builduser, so other runs
     * stay silent. The HTML body holds the exception message, each missingList entry, and a table
     * with one row per CSV page name showing whether the database and XML lists also hold it.
     * Names found only in the database or XML get no row. Any exception here is printed and
     * swallowed, so a mail problem never stops the retry loop.
     */
    private static void sendMail(String exception, int attempt) {
        try {
            String branch = System.getenv("CONFIGBRANCH");
            String user = System.getenv("USER");
            if (branch != null && "builduser".equals(user)) {
                Properties props = new Properties();
                // Mail is handed to an SMTP server on the local host at the default port.
                props.put("mail.smtp.host", "127.0.0.1");
                // getDefaultInstance returns the shared JVM-wide session, and these properties
                // take effect only when that session is first created.
                Session session = Session.getDefaultInstance(props, null);
                MimeMessage message = new MimeMessage(session);
                message.setSubject(
                        "AdminValidationFileBuilder FAILED on "
                                + branch + " build attempt " + attempt);
                message.setFrom(new InternetAddress("build-team@mail.example"));
                message.addRecipient(Message.RecipientType.TO, new InternetAddress("build-team@mail.example"));
                StringBuffer sb = new StringBuffer();
                sb.append("<html>");
                sb.append(exception);
                sb.append("<br><br>");
                for (String errMsg : missingList) {
                    sb.append(errMsg);
                    sb.append("<br>");
                }
                
                // table diff of source database and xml results
                sb.append("<br>");
                sb.append("<table border='1'>");
                sb.append("<tr>");
                sb.append("<th><b>CSV Source</b></th>");
                sb.append("<th><b>Database Source</b></th>");
                sb.append("<th><b>XML Source</b></th>");
                sb.append("</tr>");
                // Example: the CSV holds A and B, the database holds A and B, and the XML holds
                // only A. Row A is plain with all three cells filled; row B is red with an empty
                // XML cell.
                for (String record : csvList) {
                    if (dbList.contains(record) && xmlList.contains(record)) {
                        sb.append("<tr>");
                    } else {
                        sb.append("<tr style='background-color:red;'>");
                    }
                    sb.append("<td>").append(record).append("</td>");
                    sb.append("<td>");
                    if (dbList.contains(record)) {
                        sb.append(record);
                    }
                    sb.append("</td>");
                    sb.append("<td>");
                    if (xmlList.contains(record)) {
                        sb.append(record);
                    }
                    sb.append("</td>");
                    sb.append("</tr>");
                }
                sb.append("</table>");
                sb.append("</html>");
                message.setContent(sb.toString(), "text/html");
                Transport.send(message);
            }
        } catch (Exception e) {
            System.err.println("Problem sending mail");
            e.printStackTrace();
        }
    }
    
    /**
     * Parses the generated file and the CSV, then compares the number of page names; equal counts
     * pass even if the names differ. On a mismatch it prints all three lists, fills missingList
     * and throws. It lists CSV/database differences if the database count also differs from the
     * CSV, and database/XML differences otherwise. It needs dbList from the same attempt's build
     * and throws on a missing file or a parse error.
     */
    public static void verifyValidationHelp(String ddLocation) throws Exception {
        
        
        // make sure the xml reflects the same number of records as the csv source
        DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
        // With external general and parameter entities disabled, the parser does not pull in
        // external entity content while reading the file.
        fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
        fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docB = fact.newDocumentBuilder();

        // using an entity resolver to redirect system identifiers
        docB.setEntityResolver(new EntityResolver()
        {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                // The DOCTYPE written by buildValidationHelp names PageProperty.dtd; this
                // redirects it to WEB-INF/PageProperty.dtd under the working directory. Returning
                // null for any other identifier leaves the parser's default resolution in place.
                if (systemId.contains("PageProperty.dtd"))
                    return new InputSource(new FileReader("WEB-INF/PageProperty.dtd"));
                else
                    return null;
            }       
        });
        
        Document doc = docB.parse(new File(PAGE_PROPERTY));
        // getElementsByTagName returns every page element in document order, at any depth.
        NodeList pages = doc.getElementsByTagName("page");
        for (int i=0; i< pages.getLength(); i++) {
            Node page = pages.item(i);            
            // A page with no pagename attribute adds an empty string, which still counts toward
            // the size comparison.
            xmlList.add(((Element) page).getAttribute("pagename"));
        }
        
        BufferedReader br = null;
        String line = null;
        try {
            br = new BufferedReader(new FileReader(new File(ddLocation + "/" + TYPE_WEB_PAGE_INFO)));
            while ((line = br.readLine()) != null) {
                // Skips the header line starting with Enum, comment lines starting with #, and
                // lines with no comma, such as blank lines.
                if (!line.startsWith("Enum") && !line.startsWith("#") && line.contains(",")) {
                    String[] typewebpageinfo = line.split(",");
                    // split drops trailing empty fields, so a row qualifies only if some column
                    // from the sixth onward is non-empty. Example: "7,a,b,c,d,UserPage" adds
                    // UserPage, while "7,a,b,c,d," splits into five parts and is skipped.
                    if (typewebpageinfo.length > 5) {
                        csvList.add(typewebpageinfo[5]);
                    }
                }
            }
        } finally {
            // Closes the reader even when reading throws.
            if (br != null)
                br.close();
        }
        // Only the counts decide pass or fail; the per-name differences below serve the error
        // report.
        if (xmlList.size() != csvList.size()) {
            System.err.println("XML Records: " + xmlList.toString());
            System.err.println("Database Records: " + dbList.toString());
            System.err.println("CSV Records: " + csvList.toString());
            // A database/CSV count mismatch means the dictionary tables disagree with the CSV, so
            // the report lists those differences instead of the XML ones.
            if (dbList.size() != csvList.size()) {
                for (String dbRecord : dbList) {
                    if (!csvList.contains(dbRecord)) {
                        missingList.add(TYPE_WEB_PAGE_INFO + " did not contain " + dbRecord);
                    }
                }
                for (String csvRecord : csvList) {
                    if (!dbList.contains(csvRecord)) {
                        missingList.add("PageProperty.xml database did not contain " + csvRecord);
                    }
                }
                for (String errMsg : missingList) {
                    System.err.println(errMsg);
                }
                throw new Exception("Generated PageProperty.xml does not match same number of page elements as source " + TYPE_WEB_PAGE_INFO );
            }
            // Reached when the database and CSV counts agree but the XML count differs, so the
            // report compares the database with the parsed XML.
            for (String dbRecord : dbList) {
                if (!xmlList.contains(dbRecord)) {
                    missingList.add(PAGE_PROPERTY + " did not contain " + dbRecord + " that was in the database");
                }
            }
            for (String xmlRecord : xmlList) {
                if (!dbList.contains(xmlRecord)) {
                    missingList.add("Database did not contain " + xmlRecord + " that was present in " + PAGE_PROPERTY);
                }
            }
            for (String errMsg : missingList) {
                System.err.println(errMsg);
            }
            // Both branches throw, which main treats as a failed attempt.
            throw new Exception(PAGE_PROPERTY + " records do not match the number of records from database");
        }
    }

    
    /**
     * This is the method builds PageProperty.xml.
     * @throws Exception
     */
    public static final File buildValidationHelp( String ddLocation ) throws Exception
    {
        // Connects to the dictionary, checks keys and references, builds the whole XML in memory
        // and writes it to PAGE_PROPERTY, replacing any existing file. It returns that File. It
        // also appends each page name to dbList, so callers must clear the list first. Any check
        // failure throws an Exception naming the table and index.
        Connection con = null;
        Statement stmtTI = null;
        Statement stmtTAFIM = null;
        Statement stmtTFI = null;
        PreparedStatement pstmtTAFI = null;
        PreparedStatement pstmtTRFI = null;
        ResultSet rsTWPI = null;
        ResultSet rsTAFIM = null;
        ResultSet rsTAFI = null;
        ResultSet rsTRFI =null;//to store the values from TypeRelatedFieldInfo table
        ResultSet rsTFI = null;
        File theFile = new File( PAGE_PROPERTY );
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;
        // Holds the enum of the TypeAdminFieldInfoMap row being processed so a failure can be
        // located; it stays null if the failure happens before the first map row.
        String mapIndex = null;
        try
        {
            // getting connection
            Class.forName("org.hsqldb.jdbcDriver");
            // Connects as user sa with an empty password. HSQLDB's file mode creates an empty
            // database when none exists at this path, so a wrong directory shows up as a
            // missing-table error on the first query rather than as a connection error.
            con = DriverManager.getConnection("jdbc:hsqldb:"+ ddLocation +
                     File.separator + DD_FILE,"sa","");  
                     
            String sqlInteg = "SELECT * FROM TypeWebPageInfo ORDER BY pagename";
            Statement stmtInteg = con.createStatement();
            ResultSet rsInteg = stmtInteg.executeQuery(sqlInteg);
            // Maps each page enum, as a string, to its pagename; later checks use the keys to
            // confirm that map rows point at real pages.
            HashMap<String,String> twpiHM = new HashMap<String,String>();
            while(rsInteg.next())
            {                   
                String key = String.valueOf(rsInteg.getInt("enum"));
                String value = rsInteg.getString("pagename");
              // Rejects a repeated enum and also a pagename already used by another enum;
              // containsValue scans every stored value, so this check is linear per row.
              if( twpiHM.containsKey(key) || twpiHM.containsValue(value))
              {
                   throw new Exception("There is a duplicate entry in TypeWebPageInfo.csv at index ["+key+"]");
              }
            twpiHM.put(key,value);
            }
            
            sqlInteg = "Select * from TypeAdminFieldInfo order by enum";
            rsInteg = stmtInteg.executeQuery(sqlInteg);
            // Only the key set matters here; it backs the tkadminfieldinfo reference check below.
            HashMap<String,String> tafiHM = new HashMap<String,String>();
            while(rsInteg.next())
            {
            String key = String.valueOf(rsInteg.getInt("enum"));
            String value = String.valueOf(rsInteg.getInt("enum"));
            if(tafiHM.containsKey(key) || tafiHM.containsValue(value))
            {
                throw new Exception("There is a duplicate entry in TypeAdminFieldInfo.csv at index ["+key+"]");
            }
            tafiHM.put(key,value);   
           }
            
            sqlInteg = "Select * from TypeFieldInfo order by enum";
            rsInteg = stmtInteg.executeQuery(sqlInteg);
            // Maps each field enum to its fieldname; only the keys are used, for the tkfieldinfo
            // reference check.
            HashMap<String,String> tfiHM = new HashMap<String,String>();
            while(rsInteg.next())
            {
            String key = String.valueOf(rsInteg.getInt("enum"));
            String value = rsInteg.getString("fieldname");
            if(tfiHM.containsKey(key))
            {
                throw new Exception("There is a duplicate entry in TypeAdminFieldInfo.csv at index ["+key+"]");
            }
            tfiHM.put(key,value);   
           }

             sqlInteg = "Select * from TypeAdminFieldInfoMap order by enum";
             rsInteg = stmtInteg.executeQuery(sqlInteg);
             HashMap<String,String> tafimHM = new HashMap<String,String>();
             while(rsInteg.next())
             {
                    String key = String.valueOf(rsInteg.getInt("enum"));
                    String value = rsInteg.getString("property");
                    // getInt yields 0 for SQL NULL, so a NULL reference becomes "0" and is
                    // accepted by the zero exemption below.
                    String tkwpi = String.valueOf(rsInteg.getInt("tkwebpageinfo"));
                    String tkfi = String.valueOf(rsInteg.getInt("tkfieldinfo"));
                    String tkafi = String.valueOf(rsInteg.getInt("tkadminfieldinfo"));
                    if(tafimHM.containsKey(key))//Duplicate check
                    {
                        throw new Exception ("There is a duplicate entry in TypeAdminFieldInfoMap.csv at index ["+key+"]");
                    }
                    // A reference of 0 means no link and is allowed; any other value must be a key
                    // loaded above. Example: tkwebpageinfo 12 with no page enum 12 aborts, naming
                    // 12 and the map row's enum.
                    if(!(twpiHM.containsKey(tkwpi)) && !(tkwpi.equalsIgnoreCase("0")))
                    {
                        throw new Exception ("TypeAdminFieldInfoMap.csv is referring to a TypeWebPageInfo.csv index that does not exist ["+tkwpi+"]" +
                                " at index " + key);      
                    }
                    if(!(tfiHM.containsKey(tkfi)) &&  !(tkfi.equalsIgnoreCase("0")))
                    {                        
                        throw new Exception ("TypeAdminFieldInfoMap.csv is referring to a TypeFieldInfo.csv index that does not exist ["+tkfi+"]" +
                                " at index " + key);      
                    }
                    if(tkafi!=null)
                    {
                        if(!(tafiHM.containsKey(tkafi)) && !(tkafi.equalsIgnoreCase("0")))
                        {
                            throw new Exception ("TypeAdminFieldInfoMap.csv is referring to a TypeAdminFieldInfo.csv index that does not exist ["+tkafi+"]" +
                                    " at index " + key);      
                        }
                    }
                    tafimHM.put(key, value);
             }
             
             
             //Get values from the WebPageInfo table            
            XMLDocument doc = new XMLDocument();
            // The DOCTYPE names webpageinfo as the root and PageProperty.dtd as the system
            // identifier, which verifyValidationHelp resolves under WEB-INF.
            Doctype doctype = new Doctype("webpageinfo", "SYSTEM", "", "\"PageProperty.dtd\"");
            doctype.setPrettyPrint(true);
            doc.addToProlog(doctype);
            // Pages are emitted in pagename order, which also sets the order of dbList.
            String sqlAllTWPI = "SELECT * FROM TypeWebPageInfo ORDER BY pagename";
            stmtTI = con.createStatement();
            rsTWPI = stmtTI.executeQuery(sqlAllTWPI);   
            XML rootNode = new XML("webpageinfo");
            while ( rsTWPI.next() )
            {
                XML twpiXML = new XML("page");
                String pagename = getStringFromRS(rsTWPI, "pagename");
                twpiXML.addXMLAttribute("index", String.valueOf(rsTWPI.getInt("enum")));
                twpiXML.addXMLAttribute("formname", getStringFromRS(rsTWPI, "formname"));
                twpiXML.addXMLAttribute("title",  getStringFromRS(rsTWPI, "title"));
                twpiXML.addXMLAttribute("description",  getStringFromRS(rsTWPI, "description"));
                twpiXML.addXMLAttribute("bundle",  getStringFromRS(rsTWPI, "bundle"));
                twpiXML.addXMLAttribute("pagename", pagename);
                twpiXML.addXMLAttribute("findlisttopicmarker",  getStringFromRS(rsTWPI, "findlisttopicmarker"));
                twpiXML.addXMLAttribute("topicmarker", getStringFromRS(rsTWPI, "topicmarker"));
                twpiXML.addXMLAttribute("webapp",  getStringFromRS(rsTWPI, "webapp"));
                // Every page row is added, including pages with no map rows, so dbList's size
                // equals the TypeWebPageInfo row count.
                dbList.add(pagename);
                //Get corresponding values from TypeAdminFieldInfoMap table
                String sqlTAFIM = "SELECT * FROM TypeAdminFieldInfoMap WHERE tkWebPageInfo = "+rsTWPI.getInt("enum");
                stmtTAFIM = con.createStatement();
                rsTAFIM = stmtTAFIM.executeQuery(sqlTAFIM);
                XML tafimXML = null;
                while ( rsTAFIM.next() )
                {
                    tafimXML = new XML("formproperty");
                    // getIntFromRS writes an empty value for NULL columns instead of 0, so a
                    // missing maxlength appears as maxlength="".
                    tafimXML.addXMLAttribute("index", getIntFromRS(rsTAFIM, "enum"));
                    tafimXML.addXMLAttribute("tkwebpageinfo", getIntFromRS(rsTAFIM, "tkwebpageinfo"));
                    tafimXML.addXMLAttribute("property", getStringFromRS(rsTAFIM, "property"));     
                    tafimXML.addXMLAttribute("tkadminfieldinfo", getIntFromRS(rsTAFIM, "tkadminfieldinfo"));     
                    tafimXML.addXMLAttribute("tkfieldinfo", getIntFromRS(rsTAFIM, "tkfieldinfo"));
                    tafimXML.addXMLAttribute("tkrelatedfieldinfo", getIntFromRS(rsTAFIM, "tkrelatedfieldinfo"));
                    tafimXML.addXMLAttribute("maxlength", getIntFromRS(rsTAFIM, "maxlength"));
                    tafimXML.addXMLAttribute("label", getStringFromRS(rsTAFIM, "label"));
                    mapIndex = getIntFromRS(rsTAFIM, "enum");
                    // These six values are gathered from up to three tables and written only after
                    // all overrides below, so later sources win. TypeFieldInfo is the base,
                    // TypeAdminFieldInfo overrides it, and TypeRelatedFieldInfo overrides
                    // validation last. Null means no source supplied a value, and the attribute is
                    // then left out.
                    String nullallowed = null;
                    String isunique = null;
                    String validation = null;
                    String checkconstraint = null;
                    String errorMsg = null;
                    String defaultvalue = null;
                    //Get corresponding values from TypeFieldInfo table
                    
                    String sqlTFI = "SELECT TFI.enum,TFI.tktableinfo,TFI.fieldname,TFI.fieldtype,TFI.length,TFI.validation,TFI.nullallowed," +
                    				"TFI.defaultvalue,TFI.isunique,TFI.isindexed,TFI.migrationsource,TFI.isclustered,TFI.iscascadedelete," +
                    				"TFI.notmodifiable,TFI.checkconstraint,TFI.dntype,TTI.tablename,TFI.errorMsg" +
                    				" FROM TypeFieldInfo AS TFI INNER JOIN TypeTableInfo AS TTI ON TTI.enum = TFI.tktableinfo" +
                    				" WHERE TFI.enum = "+rsTAFIM.getInt("tkfieldinfo");
                    stmtTFI = con.createStatement();
                    rsTFI = stmtTFI.executeQuery(sqlTFI);

                    if(rsTFI.next())
                    {
                        tafimXML.addXMLAttribute("tktableinfo", getIntFromRS(rsTFI, "tktableinfo"));
                        tafimXML.addXMLAttribute("tablename", getStringFromRS(rsTFI, "tablename"));
                        tafimXML.addXMLAttribute("fieldname", getStringFromRS(rsTFI, "fieldname"));
                        tafimXML.addXMLAttribute("fieldtype", getStringFromRS(rsTFI, "fieldtype"));
                        tafimXML.addXMLAttribute("length", getIntFromRS(rsTFI, "length"));
                        validation = getStringFromRS(rsTFI, "validation");
                        checkconstraint = getStringFromRS(rsTFI, "checkconstraint");
                        errorMsg = getStringFromRS(rsTFI, "errorMsg");
                        nullallowed = getBooleanFromRS(rsTFI, "nullallowed");
                        isunique = getBooleanFromRS(rsTFI, "isunique");  
                        defaultvalue = getStringFromRS(rsTFI, "defaultvalue");
                        tafimXML.addXMLAttribute("isindexed", getBooleanFromRS(rsTFI, "isindexed"));  
                        tafimXML.addXMLAttribute("migrationsource", getStringFromRS(rsTFI, "migrationsource"));
                        tafimXML.addXMLAttribute("isclustered", getBooleanFromRS(rsTFI, "isclustered"));
                        tafimXML.addXMLAttribute("iscascadedelete", getBooleanFromRS(rsTFI, "iscascadedelete"));
                        tafimXML.addXMLAttribute("notmodifiable", getBooleanFromRS(rsTFI, "notmodifiable"));  
                        tafimXML.addXMLAttribute("dntype", getIntFromRS(rsTFI, "dntype"));
                        //By Default values are populated with the ones in TypeFieldInfo                      
                        if( (checkconstraint != null && !checkconstraint.equals("EMPTY") && checkconstraint.length()>0 
                                || (validation != null && !validation.equals("EMPTY") && validation.length()>0))
                                    && (errorMsg == null || errorMsg.equals("EMPTY") || errorMsg.length()==0))
                        {
                            System.err.println("No errorMsg is provided in TypeFieldInfo for " + getStringFromRS(rsTFI, "tablename") 
                                    + "." + getStringFromRS(rsTFI, "fieldname"));
                            throw new Exception("No errorMsg is provided in TypeFieldInfo for " + getStringFromRS(rsTFI, "tablename") 
                                    + "." + getStringFromRS(rsTFI, "fieldname"));
                        }
                    }
                    // Closed here and the variables nulled, so the finally block doesn't close
                    // them a second time.
                    rsTFI.close();
                    rsTFI = null;
                    stmtTFI.close();
                    stmtTFI = null;
                                              
                    //If TypeAdminFieldInfo value is NOTNULL then get the corresponding values from TypeAdminFieldInfo table
                    int tKAFI = rsTAFIM.getInt("tkAdminFieldInfo");
                    if(!rsTAFIM.wasNull())
                    {
                        String sqlTAFI = "Select * from TypeAdminFieldInfo where enum = ?";
                        pstmtTAFI = con.prepareStatement(sqlTAFI);
                        pstmtTAFI.setInt(1,tKAFI);
                        rsTAFI = pstmtTAFI.executeQuery();
                    
                        if(rsTAFI.next())
                        {
                            //Override the default values and constraint errMsg with most relevant information
                            int na = rsTAFI.getInt("tkAdminBoolean_nullallowed");
                            int iu = rsTAFI.getInt("tkAdminBoolean_isunique");
                            String newvalidation = rsTAFI.getString("validation");
                            String newcheckconstraint = rsTAFI.getString("checkconstraint");
                            
                            // 0 forces nullallowed to false and turns a default of EMPTY (any
                            // case) into NOTEMPTY. 1 forces true, and any other value keeps the
                            // TypeFieldInfo setting; isunique follows the same 0/1 rule.
                            if(na==0){
                                nullallowed = "false";
                                if("EMPTY".equalsIgnoreCase(defaultvalue)){
                                	defaultvalue="NOTEMPTY";
                                }
                            }
                            else if(na==1){
                            	nullallowed = "true";
                            }
                            if(iu==0){
                            	isunique = "false";
                            }
                            else if(iu==1){
                            	isunique = "true";
                            }
                            
                            // A non-empty admin validation or check constraint replaces the
                            // TypeFieldInfo one; null or empty keeps the earlier value.
                            if(newvalidation!=null && newvalidation.length()>0){
                            	validation = newvalidation;
                            }   
                            
                            if(newcheckconstraint!=null && newcheckconstraint.length()>0){
                            	checkconstraint = newcheckconstraint;
                            }
                            
                            tafimXML.addXMLAttribute("propnull", getBooleanFromRS(rsTAFI, "propnull"));
                            tafimXML.addXMLAttribute("propnotnull", getBooleanFromRS(rsTAFI, "propnotnull"));      
                            // overunique is written only when non-empty, so the attribute is
                            // absent rather than blank.
                            if(rsTAFI.getString("overunique")!=null && rsTAFI.getString("overunique").length()>0){
                                tafimXML.addXMLAttribute("overunique", rsTAFI.getString("overunique"));
                            }
                            
                        }   
                        rsTAFI.close();
                        rsTAFI = null;
                        pstmtTAFI.close();
                        pstmtTAFI = null;
                    
                    }
                    
                  //If TypeRelatedFieldInfo value is NOTNULL then get the corresponding values from TypeRelatedFieldInfo table
                    int relatedEnum = rsTAFIM.getInt("tkRelatedFieldInfo");
                    if(!rsTAFIM.wasNull())
                    {
                    	String sqlTRFI = "Select * from TypeRelatedFieldInfo where enum = ?";
                    	pstmtTRFI = con.prepareStatement(sqlTRFI);
                        pstmtTRFI.setInt(1,relatedEnum);
                        rsTRFI = pstmtTRFI.executeQuery();
                        
                        if(rsTRFI.next())
                        {                        	
                        	// A non-empty related validation replaces whatever the admin or field
                        	// tables supplied, so this source has the final say on validation.
                        	String relatedValidation = rsTRFI.getString("validation");
                        	if(relatedValidation!=null && relatedValidation.length()>0){
                            	validation = relatedValidation;
                            }
                        } 
                        rsTRFI.close();
                        rsTRFI = null;
                        pstmtTRFI.close();
                        pstmtTRFI = null;
                    }
                    
                    // Written after all overrides, so these attributes hold the final merged
                    // values.
                    if (nullallowed != null)
                        tafimXML.addXMLAttribute("nullallowed", nullallowed);
                    if (isunique != null)
                        tafimXML.addXMLAttribute("isunique", isunique);   
                    //XML Escape
                    int ctr = 0;
                    while(validation != null && validation.indexOf("<",ctr)>=0)
                    {
                        ctr = validation.indexOf("<",ctr);
                        validation = validation.substring(0,ctr) + "&lt;" +
                                    validation.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(validation != null && validation.indexOf(">",ctr)>=0)
                    {                   
                        ctr = validation.indexOf(">",ctr);
                        validation = validation.substring(0,ctr) + "&gt;"+
                                    validation.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(validation != null && validation.indexOf("&",ctr)>=0)
                    {                   
                        ctr = validation.indexOf("&",ctr);
                        validation = validation.substring(0,ctr) + "&amp;amp;"+
                        validation.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(validation != null && validation.indexOf("\"",ctr)>=0)
                    {                   
                        ctr = validation.indexOf("\"",ctr);
                        validation = validation.substring(0,ctr) + "&quot;"+
                        validation.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(validation != null && validation.indexOf("'",ctr)>=0)
                    {                   
                        ctr = validation.indexOf("'",ctr);
                        validation = validation.substring(0,ctr) + "&apos;"+
                        validation.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(checkconstraint != null && checkconstraint.indexOf("<",ctr)>=0)
                    {                   
                        ctr = checkconstraint.indexOf("<",ctr);
                        checkconstraint = checkconstraint.substring(0,ctr) + "&lt;"+
                        checkconstraint.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(checkconstraint != null && checkconstraint.indexOf(">",ctr)>=0)
                    {                   
                        ctr = checkconstraint.indexOf(">",ctr);
                        checkconstraint = checkconstraint.substring(0,ctr) + "&gt;"+
                        checkconstraint.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(checkconstraint != null && checkconstraint.indexOf("&",ctr)>=0)
                    {                   
                        ctr = checkconstraint.indexOf("&",ctr);
                        checkconstraint = checkconstraint.substring(0,ctr) + "&amp;amp;"+
                        checkconstraint.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(checkconstraint != null && checkconstraint.indexOf("\"",ctr)>=0)
                    {                   
                        ctr = checkconstraint.indexOf("\"",ctr);
                        checkconstraint = checkconstraint.substring(0,ctr) + "&quot;"+
                        checkconstraint.substring(ctr+1);
                        ctr++;
                    }
                    ctr = 0;
                    while(checkconstraint != null && checkconstraint.indexOf("'",ctr)>=0)
                    {                   
                        ctr = checkconstraint.indexOf("'",ctr);
                        checkconstraint = checkconstraint.substring(0,ctr) + "&apos;"+
                        checkconstraint.substring(ctr+1);
                        ctr++;
                    }
                    // Attributes are omitted, not blank, when no source set them.
                    if (validation != null)
                        tafimXML.addXMLAttribute("validation", validation);
                    if (checkconstraint != null)
                        tafimXML.addXMLAttribute("checkconstraint", checkconstraint);
                    if (defaultvalue != null)
                        tafimXML.addXMLAttribute("defaultvalue", defaultvalue);
                    
                    
                   
                    tafimXML.setPrettyPrint(true);
                    // Each formproperty is appended under its page in result-set order.
                    twpiXML.addElement(tafimXML);
                }//while (rsTAFIM.next) ends here
                
                twpiXML.setPrettyPrint(true);
                rootNode.addElement(twpiXML);            
                // Closed and nulled per page, so the next page opens a fresh statement and the
                // finally block sees only what is still open.
                rsTAFIM.close();
                rsTAFIM = null;
                stmtTAFIM.close();
                stmtTAFIM = null;
            }//while rsTWPI loop ends here
           

            
         
            rootNode.setPrettyPrint(true);   
            doc.addElement(rootNode);            
            String strxml = doc.toString();
            // Removes the first standalone="yes" in the serialized text, if any, so the
            // declaration no longer claims standalone while the DOCTYPE points to an external DTD.
            strxml = strxml.replaceFirst("standalone=\"yes\"","");
            
            rsTWPI.close();
            rsTWPI = null;
            stmtTI.close();
            stmtTI = null;

            // createNewFile does nothing when the file exists; the FileWriter below truncates it
            // either way, so the old content is always replaced.
            theFile.createNewFile();

            // Create the file to store the XML
            theFileWriter = new FileWriter( theFile );
            fileHandle = new PrintWriter (theFileWriter);
            // The whole document is written in one print, so a failure earlier in the build leaves
            // any previous file untouched.
            fileHandle.print(strxml);
            fileHandle.flush();
            
            fileHandle.close();
            theFileWriter.close(); 
            
               
        }catch (Exception e) {
            // Logs which map row was being processed, then rethrows so main counts the attempt as
            // failed.
            System.out.println("Stop Processing at TypeAdminFieldInfoIndex :: " + mapIndex);
            throw e;
        }finally{
           
            // Closes whatever the loops left open when an exception interrupted them; variables
            // already nulled are skipped.
            if(rsTWPI!=null)
                rsTWPI.close();
            if(rsTAFIM!=null)
                rsTAFIM.close();
            if(rsTAFI!=null)
                rsTAFI.close();
            if(rsTFI!=null)
                rsTFI.close();
            if(stmtTI!=null)
                stmtTI.close();
            if(stmtTAFIM!=null)
                stmtTAFIM.close();
            if(stmtTFI!=null)
                stmtTFI.close();
            if(pstmtTAFI!=null)
                pstmtTAFI.close();
            if(con!=null)
                con.close();            
            if(fileHandle!=null)
                fileHandle.close();
            if(theFileWriter!=null)
                theFileWriter.close(); 
        }
        // Returns the relative PAGE_PROPERTY path; main does not use the returned value.
        return theFile;
    } 
    
    /**
     * Reads an integer column as text, returning "" instead of "0" for SQL NULL, so attributes can
     * tell a missing value from zero. Example: 255 gives "255" and NULL gives "". A null result
     * set or column name throws IllegalArgumentException.
     */
    private static String getIntFromRS(ResultSet rs, String colName) throws SQLException{
        if (rs == null || colName == null) {
            throw new IllegalArgumentException("ResultSet or Column name can not be null.");
        } else {
            String colval = String.valueOf(rs.getInt(colName));
            if (rs.wasNull())
                colval = "";
            return colval;
        }
    }
    /**
     * Same pattern for booleans: the result is "true" or "false", or "" when the column is NULL.
     */
    private static String getBooleanFromRS(ResultSet rs, String colName) throws SQLException{
        if (rs == null || colName == null) {
            throw new IllegalArgumentException("ResultSet or Column name can not be null.");
        } else {
            String colval = String.valueOf(rs.getBoolean(colName));
            if (rs.wasNull())
                colval = "";
            return colval;
        }
    }
    /**
     * Returns the column text with NULL mapped to "", so callers can concatenate and compare
     * without null checks; a stored empty string also comes back as "".
     */
    private static String getStringFromRS(ResultSet rs, String colName) throws SQLException {
        if (rs == null || colName == null) {
            throw new IllegalArgumentException("ResultSet or Column name can not be null.");
        } else {
            String colval = rs.getString(colName);
            if (rs.wasNull())
                colval = "";
            return colval;
        }
    }
}
