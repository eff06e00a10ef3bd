/*
 * Builds the Extension Mobility summary report. It adds one comment for the count of logged-in
 * phones and one for the count of phones enabled for Extension Mobility, both labelled from the
 * "ExtensionMobility" bundle. This is the same summary that opens the logged-in users report,
 * without the per-user table.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class EMSummarySource extends GRTSourceBase
{

   private final String className = this.getClass().getName();
   protected GRTSource rootNode = null;

   /**
    * Constructor
    */
   public EMSummarySource()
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
      
      ResourceBundle bundle = grtUtils.getBundle("resource.reports", "ExtensionMobility");

      CCMConnector con = null;
      ResultSet rs; 

      try
      {
         con = new CCMConnector();         
         rootNode = grtUtils.getGRTSourceWithHeader(className, bundle);
         
         // Prepare and create overall summary
         String sql = "select count(*) as count from ExtensionMobilityDynamic as emd, device as d, enduser as eu where (eu.pkid = emd.fkenduser) and (d.pkid = emd.fkdevice) and not(fkdevice_currentloginprofile ='') UNION ALL select count(*)  from Device where allowhotelingflag='t' and tkclass NOT IN (248,249,250,251,252,253);";         
         // The UNION ALL returns exactly two single-count rows: logged-in phones, then enabled
         // phones.
         rs = con.executeQuery(sql);
         
         String[] attributes = {bundle.getString("logged.in.phones"), bundle.getString("em.enabled.phones")};
         
         int i = 0;
         // i indexes attributes in row order, so the two returned rows line up with the two
         // labels.
         while(rs.next())
         {
            Comment aComment = new Comment();          
            aComment.addElement(attributes[i] + ": " +rs.getString("count"));
            rootNode.addElement(aComment);
            i++;
         }      
      }
      catch (Exception e)
      {
         // On a failed connection or query, throwError's result replaces the report. The finally
         // block still closes any open connection.
         return ( GRTLogger.throwError( e, className, "generateReport()", "Could not access the database for Report" ) );
      }
      finally
      { 
         if (con != null)
         {
            con.close();
         }
      }
      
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
         EMSummarySource emds = new EMSummarySource();
         //Init GRTUtils
         GRTUtils gut = new GRTUtils();
         gut.init();
         emds.setGRTUtils(gut);
         System.out.println("<------------------------------- Source ----------------------------------------->");
         System.out.println(emds.generateReport(null).toString());
         System.out.println("<------------------------------- Source ----------------------------------------->");
      }
      catch (Exception e)
      {
         // The failure is logged through LOG with its stack trace, then echoed to standard output.
         LOG.error( "Main program failed!", e );
         System.out.println("Main program failed!" + e.toString());

      }
   }
}
