/*
 * Watches database change notifications on the scratch table and switches an upgrade mode that
 * pauses and resumes bulk job processing. After initialize starts the client and
 * subscribeForDBChangeNotification registers the table, process receives each notification as XML.
 * An insert or delete whose name matches this deployment's upgrade marker sets the static
 * upgradeState and copies it into FormPostCharacterEncodingFilter.DB_CN. Entering upgrade aborts
 * running jobs and sets the stop flag in processconfig, and leaving it clears the flag.
 * getUpgradeState loads the same two flags from the scratch table, and the database writes run
 * only when checkIfPub reports the publisher node.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.admin.servlets.SessionListener;
import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.platform.install.iproduct.Product;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBCNUtil extends NcsClient {

    public static final String SERVICE_NAME="Bulk Provisioning Service";
    private static final Log LOG = LogFactory.getLog(DBCNUtil.class);
    public static final String SCRATCH_TABLE = "scratch";
    /**
     * Holds the marker from checkDeployment. It stays empty until the first product lookup
     * succeeds, and it keeps its earlier value if a later lookup throws.
     */
    private static String db_upgrade_status = "";
    // variable to track value of DB_CN
    public static boolean upgradeState = false;
    
    /**
     * Registers with the notification client base class under SERVICE_NAME.
     */
    public DBCNUtil() 
    {
        super(SERVICE_NAME);
    }
    
    /**
     * Subscribes by table name to the scratch table, which is the only table process acts on.
     */
    public void subscribeForDBChangeNotification() {
        subscribe(SCRATCH_TABLE);
    }
    
    /**
     * Passes this instance to start. It is synchronized with shutdown, so the two cannot overlap
     * on one instance.
     */
    public synchronized void initialize() {
        start(this);
    }
    
    /**
     * Any exception from stop is logged and dropped, so a caller never sees a shutdown failure.
     */
    public synchronized void shutdown(int applicationID) {
        
        try {
            stop();
        }
        catch (Exception ex) {
            LOG.error("DBCNUtil,Error while shutting down the Thread : ",ex);
        }
        
    }
    
    /**
     * Only scratch-table changes are acted on. For example, an insert whose name equals
     * checkDeployment's marker enters upgrade mode: upgradeState and DB_CN become true and jobs
     * are stopped. A delete with that same name leaves upgrade mode. Other names change no state,
     * but they still reach the final check.
     */
    public void process(String xml) {
        
        JDBString jdbString = new JDBString(xml);
        LOG.debug("The table that is modified is : "+jdbString.getTable()+" and the action is : "+jdbString.getAction());
        // The name is read before the table test, so it is taken from every notification.
        String value=jdbString.getNewValue("name");
        if(SCRATCH_TABLE.equalsIgnoreCase(jdbString.getTable()))
        {
            // The action match ignores case, and actions other than i and d skip both branches.
            if(jdbString.getAction().equalsIgnoreCase("i"))
            {
            LOG.debug("The table that is modified is : "+jdbString.getTable()+" and the action is : "+jdbString.getAction()+" and the name is : "+jdbString.getNewValue("name"));
            // The name is compared against the marker for this deployment type only, ignoring
            // case, so the other type's marker has no effect.
            if(value.equalsIgnoreCase(checkDeployment())){
                upgradeState=true;
               FormPostCharacterEncodingFilter.DB_CN=upgradeState;
               stopBATProcessing();
               LOG.info("System goes into upgrade mode.The value of upgradeState is: "+upgradeState);
            }
            
        }
            else if(jdbString.getAction().equalsIgnoreCase("d"))
            {
                LOG.debug("The table that is modified is : "+jdbString.getTable()+" and the action is : "+jdbString.getAction()+" and the name is : "+jdbString.getNewValue("name"));
                if(value.equalsIgnoreCase(checkDeployment())){
                    upgradeState=false;
                   FormPostCharacterEncodingFilter.DB_CN=upgradeState;
                   startBATProcessingAfterUpgrade();
                   LOG.info("System comes out of upgrade mode.The value of upgradeState is: "+upgradeState);
                }
                
            }
            
            LOG.debug("System comes out of upgrade mode.The value of upgradeState is: "+upgradeState);
            // This runs for every scratch-table change while not in upgrade, including unrelated
            // rows. After a matching delete it follows the earlier call, and once the
            // SessionListener flag is set it does nothing.
            if(upgradeState == false) {
                 startBATProcessingAfterUpgrade();
            }
    }

    }
    

    /**
     * On the publisher, in one transaction, moves every batjob row with status 3 to status 2 and
     * sets StopBPSJobProcessing to T. Failures are logged and not thrown.
     */
    public void stopBATProcessing (){
        String sql2="";
        Statement st =null;
        String sql1 = "UPDATE batjob " +
                "SET tkbatjobstatus=2 " +
                "WHERE tkbatjobstatus=3" ;
        sql2 = "UPDATE processconfig SET paramvalue='T' "+
                "where paramname='StopBPSJobProcessing'";
        // The connection is created before the publisher check, so the finally block closes it
        // even when no update runs.
        CCMConnector conn = new CCMConnector("database");
        try
        {
            if(checkIfPub())
            {
                LOG.debug("New Version");
                // Both updates share one commit; if either throws, the commit is skipped.
                conn.beginTransaction();
                st = conn.createStatement();
                st.executeUpdate(sql1);
                st.executeUpdate(sql2);
                conn.commitTransaction();
                LOG.debug("Permission Denied : Upgrade in progress.Job processing is not allowed and any currently running job is aborted.");
            }
        }
        catch(Exception e){
              LOG.debug("Exception occured : "+ e.getMessage());
            LOG.error("Exception caught",e);
        }
        finally{
                      try{
                          if (st != null) st.close();
                          if (conn != null) conn.close();
                      }
                      catch(SQLException ex){
                    	  LOG.debug("SQLException : "+ ex.getMessage());
    	                  LOG.error("Exception caught",ex);
                      }
         }
}
    
    
    
    /*
     * The method is to fetch the value at application server(tomcat) startup
     */
    
    public void getUpgradeState(){
        Statement st=null;    
        ResultSet rs=null;
        // A row for either marker counts as in upgrade, whatever the deployment type or content.
        // When no row is found, both flags keep their current values.
        String sql="select content from scratch where name in ('inUpgrade','inUpgradeIMP')";
        CCMConnector conn = new CCMConnector();
        try{
            st=conn.createStatement();
            rs=st.executeQuery(sql);
            if(rs!=null && rs.next()){
                upgradeState=true;
                FormPostCharacterEncodingFilter.DB_CN=upgradeState;
                LOG.info("Service startup..The value of upgradeState is: "+upgradeState);
            }
          } catch(Exception e) {
              LOG.debug("Unable to fetch value from DB because of the exception : ",e);
              // Only DB_CN is reset here; upgradeState keeps its previous value.
              FormPostCharacterEncodingFilter.DB_CN=false;
          }finally {
                try{
                     if (rs != null) rs.close();
                     if (st != null) st.close();
                     if (conn != null) conn.close();
                 }catch(SQLException ex){
                	 LOG.debug("SQLException : ",ex);
                }
         }
  }
    
    /**
     * This method is called to check the deployment is IM&P or Cucm
     */
    
    public static String checkDeployment(){
        LOG.debug("Inside checkDeployment..");
            // Product API.
            Product productInfo = null;
            try{
            productInfo = new Product();
            // The ID is compared ignoring case, and every other deployment ID selects the
            // inUpgrade marker.
            if (productInfo.getDeploymentID().equalsIgnoreCase("Cups")) {
                // IM&P
                db_upgrade_status = "inUpgradeIMP";
                LOG.debug("IM & P");
            } else {
                // Cucm
                db_upgrade_status = "inUpgrade";
                LOG.debug("CUCM");
            }
        }catch(Exception e){
            LOG.error("Some error occured ",e);
        }
            // Returns the field, so after a failed lookup the caller gets the last successful
            // marker, or the initial empty string.
            return db_upgrade_status;
    }
    
    /**
     * This method is called to check if it is publisher node or not.
     */
    
    private boolean checkIfPub() {
        Preferences prefs;
        boolean isPub = false;
        try{
            // Only an exact, case-sensitive IS_PUB_NODE counts as publisher. Any exception while
            // reading leaves the result false.
            prefs = new Preferences(1,"dbl");
            String publisher =prefs.get("publisher", "IS_PUB_NODE");
            LOG.debug("publisher :: " + publisher);
            if("IS_PUB_NODE".equals(publisher)){
                isPub=true;
            }
        }catch(PreferencesException pfe)
        {
            LOG.error(pfe.getMessage(),pfe);
        }
        catch(Exception e)
        {
            LOG.error(e.getMessage(),e);
        }
        return isPub;
    }
    
   
    //Re-enables job processing in DB after upgrade and marks startProcessAfterUpgrade as done
    
    public void startBATProcessingAfterUpgrade(){
        // Runs until the update succeeds: the SessionListener flag then blocks repeats, while a
        // failed update leaves it unset, so the next call tries again.
        if(checkIfPub() && SessionListener.startProcessAfterUpgrade!=true){
        String sql3="";
        sql3 = "UPDATE processconfig SET paramvalue = ? "+
            "where paramname = ?" ;
        LOG.debug("sql3 after upgrade "+sql3);
        // Try-with-resources closes the statement first and then the connection.
        try (CCMConnector conn = new CCMConnector();
                PreparedStatement pstmt = conn.prepareStatement(sql3)) {
             pstmt.setString(1, "F");
             pstmt.setString(2,"StopBPSJobProcessing");
             pstmt.executeUpdate();      
             SessionListener.startProcessAfterUpgrade=true;
    
        }  
        catch(Exception e){
            LOG.error("Exception caught",e);
        }
        }  
  }
}
