/*
 * Builds the Extension Mobility logged-in users report. First it adds two summary comments: the
 * count of logged-in phones and the count of phones enabled for Extension Mobility. Then it adds a
 * table with one row per logged-in user, showing name, user ID, phone name, phone description and
 * login time. Titles and labels come from the "ExtensionMobility" bundle. All database reads share
 * one connection, which is closed whether the report succeeds or fails.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class EMLoggedInUsersSource extends GRTSourceBase
{

   private final String className = this.getClass().getName();
   protected GRTSource rootNode = null;

   /**
    * Constructor
    */
   public EMLoggedInUsersSource()
   {
      GRTLogger.writeInfoLog( className, "", 5 );
   }

   /**
    * Overridden generateReport Methods
    */

   @Override
   public StringBuffer generateReport( Object obj ) throws Exception
   {
      GRTLogger.writeDebugLog( className, "generateReport()", 1 );
      
     // Supplies every title and label used below. A missing key makes getString throw before the
     // try block starts.
     ResourceBundle bundle = grtUtils.getBundle("resource.reports", "ExtensionMobility");
     
      CCMConnector con = null;
      ResultSet rs;   
      
      //Create Table for logged in user information
      Table table1 = new Table(bundle.getString("table.details.title"));
      table1.setID("emDataDetail");      
      Row row1 = new Row();
      
      //Setup Table headers
      Cell cell11 = new Cell();
      cell11.setID("firstName");
      cell11.setStyle("header");
      cell11.addElement(bundle.getString("first.name.label"));
      
      Cell cell12 = new Cell();
      cell12.setID("lastName");
      cell12.setStyle("header");
      cell12.addElement(bundle.getString("last.name.label"));
      
      Cell cell13 = new Cell();
      cell13.setID("userId");
      cell13.setStyle("header");
      cell13.addElement(bundle.getString("user.id.label"));
      
      Cell cell14 = new Cell();
      cell14.setID("phoneName");
      cell14.setStyle("header");
      cell14.addElement(bundle.getString("phone.name.label"));
      
      Cell cell15 = new Cell();
      cell15.setID("phoneDescription");
      cell15.setStyle("header");
      cell15.addElement(bundle.getString("phone.description.label"));
      
      Cell cell16 = new Cell();
      cell16.setID("loginTime");
      cell16.setStyle("header");
      cell16.addElement(bundle.getString("login.time.label"));
      
      //Add headers to the table      
      table1.addElement(row1.addElement(cell11).addElement(cell12).addElement(cell13).addElement(cell14).addElement(cell15).addElement(cell16));
      
      try
      {
         con = new CCMConnector();         
         rootNode = grtUtils.getGRTSourceWithHeader(className, bundle);

         // Replaces the description attribute set by getGRTSourceWithHeader with an empty value.
         rootNode.removeAttribute("description");
         rootNode.addAttribute("description", "");
       
         // Prepare and create overall summary
         String summarySql = "select count(*) as count from ExtensionMobilityDynamic as emd, device as d, enduser as eu where (eu.pkid = emd.fkenduser) and (d.pkid = emd.fkdevice) and not(fkdevice_currentloginprofile ='') UNION ALL select count(*)  from Device where allowhotelingflag='t' and tkclass NOT IN (248,249,250,251,252,253);";         
         // Each count(*) branch of the UNION ALL yields exactly one row. The result is therefore
         // two rows, in the order of the attribute labels below: logged-in phones first, then
         // enabled phones.
         ResultSet rs1 = con.executeQuery(summarySql);

         String[] attributes = {bundle.getString("logged.in.phones"), bundle.getString("em.enabled.phones")};     
         int i = 0;
         while(rs1.next())
         {
            Comment aComment = new Comment();           
            // The second branch's count has no alias. It is still read as "count" because a UNION
            // takes its column names from the first select.
            aComment.addElement(attributes[i] + ": " + rs1.getString("count"));
            rootNode.addElement(aComment);
            i++;
         }
         
         // The aliases set the column names that the row loop reads back.
         String sql = "select eu.firstname as First, eu.lastname as Last, eu.userid as Userid, d.description as Device_Description, d.name as Device_Name, emd.logintime as Timestamp FROM ExtensionMobilityDynamic as emd JOIN enduser as eu ON eu.pkid=emd.fkenduser JOIN device as d ON d.pkid=emd.fkdevice";         
         rs = con.executeQuery(sql);            

         // One Date object is reused and reset for each row.
         Date timeStamp = new Date();
         while (rs.next())
         {
            Row row = new Row();
           
            Cell cell1 = new Cell();
            Cell cell2 = new Cell();
            Cell cell3 = new Cell();
            Cell cell4 = new Cell();
            Cell cell5 = new Cell();
            Cell cell6 = new Cell();
           
            // Login time is stored in seconds
            timeStamp.setTime(Long.parseLong(rs.getString("TimeStamp")) * 1000);
           
            cell1.addElement(rs.getString("First"));
            cell2.addElement(rs.getString("Last"));
            cell3.addElement(rs.getString("Userid"));
            cell4.addElement(rs.getString("Device_Name"));
            cell5.addElement(rs.getString("Device_Description"));
            // Formatted with the JVM's default locale and time zone.
            cell6.addElement(DateFormat.getDateTimeInstance().format(timeStamp));
           
            // The cell order matches the header: phone name (cell4) comes before description
            // (cell5), even though the SQL selects them the other way round.
            table1.addElement(row.addElement(cell1).addElement(cell2).addElement(cell3).addElement(cell4).addElement(cell5).addElement(cell6));            
         }       
      }
      catch (Exception e)
      {       
         // Returns throwError's result in place of the report. rootNode may still be null at this
         // point, so it is never touched.
         return ( GRTLogger.throwError( e, className, "generateReport()", "Could not access the database for Report" ) );
      }
      finally
      { 
         if (con != null)
         {
            con.close();
         }
      }
      
      // Reached only after both queries succeed, so the table follows the two summary comments.
      rootNode.addElement(table1);

      // Return the In-memory document and stylesheet for viewing
      return new StringBuffer(rootNode.toString());
   }
   
   /**
    * Main Method for testing this class
    */
   public static void main(String[] args)
   {
      try
      {
         // Test the routines within this class
         EMLoggedInUsersSource emds = new EMLoggedInUsersSource();
         //Init GRTUtils
         GRTUtils gut = new GRTUtils();
         // GRTUtils must be initialised and set before generateReport, which uses grtUtils on its
         // first line.
         gut.init();
         emds.setGRTUtils(gut);
         System.out.println("<------------------------------- Source ----------------------------------------->");
         System.out.println(emds.generateReport(null).toString());
         System.out.println("<------------------------------- Source ----------------------------------------->");
      }
      catch (Exception e)
      {
         System.out.println("Main program failed!" + e.toString());
      }
   }
}
