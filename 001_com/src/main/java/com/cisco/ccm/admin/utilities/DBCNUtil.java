/*
 * Watches database change notifications on the scratch table through the NcsClient base and tracks
 * whether the system is in upgrade mode. initialize starts the client,
 * subscribeForDBChangeNotification registers the table, and process then receives each change as
 * XML. An insert whose name matches the marker from checkDeployment sets upgradeState and
 * FormPostCharacterEncodingFilter.DB_CN, then calls stopBATProcessing; a matching delete clears
 * both flags. getUpgradeState sets the same flags from the table's current rows, so the state is
 * known before any notification arrives.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.servlets.FormPostCharacterEncodingFilter;
import com.cisco.ccm.util.ncs.JDBString;
import com.cisco.ccm.util.ncs.NcsClient;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.platform.install.iproduct.Product;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This class is used to detect the database change notification during upgrade.
 */
public class DBCNUtil extends NcsClient {

    /**
     * SERVICE_NAME: to hold the "Bulk Provisioning Service"
     */
    public static final String SERVICE_NAME = "Bulk Provisioning Service";

    
    /* Table Name */
    public static final String SCRATCH_TABLE     = "scratch";
    /**
     * Static and public, so it is shared by every instance; each change made in this class is
     * copied into FormPostCharacterEncodingFilter.DB_CN straight after.
     */
    public static boolean upgradeState=false;

    private static final Log LOG = LogFactory.getLog(DBCNUtil.class);
    
    /**
     * Static cache written by checkDeployment; if the product lookup throws, the previous value is
     * returned unchanged.
     */
    private static String db_upgrade_status = "";

    public DBCNUtil()
    {
        super(SERVICE_NAME);   
    }
    
    /** Description: register for the table on which we want to subscribe for notification
    *
    */
   public void subscribeForDBChangeNotification() {
       subscribe(SCRATCH_TABLE);
   }

    /** Description: calling start with this object
    *
    */
    public synchronized void initialize() {
        start(this);
    }

    

   
	@Override
	public synchronized void shutdown(int applicationID) {
		try {
			// Exceptions from stop are logged and dropped, so they do not leave shutdown.
			this.stop();
		}
		catch (Exception ex) {
			LOG.error("DBCNUtil,Error while shutting down the Thread : ", ex);
		}
		
	}

	/** Description: This function will process the new request to parse the database name and action as well
   * and accordingly set the value of upgradeState variable. 
   */
    @Override
    public void process(String xml) {
        JDBString jdbString = new JDBString(xml);
            LOG.debug("The table that is modified is : " + jdbString.getTable() + " and the action is : "+jdbString.getAction());
            String value = jdbString.getNewValue("name");
               // The table name is compared ignoring case. Only the actions "i" and "d" are
               // handled; any other action is ignored.
               if ((SCRATCH_TABLE).equalsIgnoreCase(jdbString.getTable())) {
                
                if (jdbString.getAction().equalsIgnoreCase("i")) {
                    LOG.debug("The table that is modified is : " + jdbString.getTable()
                            + " and the action is : " + jdbString.getAction() + " and the name is : "+jdbString.getNewValue("name"));
                    
                    // The row name must equal this deployment's marker. For example, when
                    // checkDeployment returns "inUpgradeIMP", inserting a row named "inUpgradeIMP"
                    // enters upgrade mode, while a row named "inUpgrade" changes nothing.
                    if(value.equalsIgnoreCase(checkDeployment())){
                    upgradeState=true;
                    FormPostCharacterEncodingFilter.DB_CN = upgradeState;
                    // Runs after both flags are already true. Its database errors are logged
                    // inside it and not thrown, so upgrade mode stays set even if the job updates
                    // fail.
                    stopBATProcessing();
                    LOG.info("System goes into upgrade mode.The value of upgradeState is: " + upgradeState);
                }
                }
                else if (jdbString.getAction().equalsIgnoreCase("d")) {
                    LOG.debug("The table that is modified is : " + jdbString.getTable()
                        + " and the action is : " + jdbString.getAction() + " and the name is : "+jdbString.getNewValue("name"));
                    if(value.equalsIgnoreCase(checkDeployment())){
                    upgradeState=false;
                    FormPostCharacterEncodingFilter.DB_CN = upgradeState;
                    LOG.info("System comes out of upgrade mode.The value of upgradeState is: " + upgradeState);
                }
            }
        }
    }
    
    /**
    * Stop job processing
    */
      public void stopBATProcessing() {
        Statement st = null;
        final String sql1 = "UPDATE batjob SET tkbatjobstatus=2 WHERE tkbatjobstatus=3";
        final String sql2 = "UPDATE processconfig SET paramvalue='T' where paramname='StopBPSJobProcessing'";
    
        CCMConnector conn = new CCMConnector("database");
        
        try {
            
            // Only the node that checkIfPub reports as publisher runs the updates; on any other
            // node this method does nothing.
            if (checkIfPub()) {
                LOG.debug("New Version");
                // Both updates share one transaction and are committed together: batjob rows move
                // from status 3 to 2, and the StopBPSJobProcessing parameter is set to 'T'.
                conn.beginTransaction();
                st = conn.createStatement();
                st.executeUpdate(sql1);
                st.executeUpdate(sql2);
                conn.commitTransaction();
                LOG.debug("Permission Denied : Upgrade in progress.Job processing is not allowed and any currently running job is aborted.");
            }
    
        } catch (Exception e) {
            LOG.debug("Exception occured : " + e.getMessage());
            LOG.error("Exception caught", e);
        }  finally {
            try {
                if (st != null) {
                    st.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                LOG.debug("SQLException : " + ex.getMessage());
                LOG.error("Exception caught", ex);
            }
        }
    }
    
    /** Description: This function reads the upgrade flag from the scratch table
    *
    */
      public void getUpgradeState() {
        Statement st = null;
        ResultSet rs = null;
    
        // Either marker name counts, whatever the deployment, and the content column is never
        // examined.
        final String sql = "select content from scratch where name in ('inUpgrade','inUpgradeIMP')";
        
        CCMConnector conn = new CCMConnector();
        try {
            st = conn.createStatement();
            rs = st.executeQuery(sql);
    
            if (rs != null) {
                // A single matching row is enough to enter upgrade mode. With no rows, neither
                // flag is changed here.
                if (rs.next()) {
                    upgradeState = true;
                    FormPostCharacterEncodingFilter.DB_CN = upgradeState;
                    LOG.info("Service startup..The value of upgradeState is: " + upgradeState);
                }
            }
        } catch (Exception e) {
            LOG.debug("Unable to fetch value from DB because of the exception : ", e);
            // On a query error only DB_CN is forced to false; upgradeState keeps whatever value it
            // already had.
            FormPostCharacterEncodingFilter.DB_CN = false;
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                LOG.debug("SQLException : ", ex);
            }
        }
    }
    
    /** Description: This function is used to check whether the deployment is IM&P or CUCM
    *
    */
      public static String checkDeployment() {
        LOG.debug("Inside checkDeployment..");
        try {
            Product productInfo = new Product();
    
            // A deployment ID equal, ignoring case, to the literal checked here selects the
            // "inUpgradeIMP" marker; any other ID selects "inUpgrade".
            if (productInfo.getDeploymentID().equalsIgnoreCase("Cups")) {
                db_upgrade_status = "inUpgradeIMP";
                LOG.debug("IM & P");
            }
            else
            {
                db_upgrade_status ="inUpgrade";
                LOG.debug("CUCM");
            }
        } catch (Exception e) {
            LOG.error("Some error occured ", e);
        }
        return db_upgrade_status;
    }
    
    /** Description: This function will detemine if this is publisher server or not
    * 
    */
    private boolean checkIfPub() {
        // Stays false unless the preference value exactly equals "IS_PUB_NODE"; any exception
        // while reading preferences also yields false, so stopBATProcessing skips its updates.
        boolean isPub = false;
        try {
            Preferences prefs = new Preferences(1, "dbl");
            String publisher = prefs.get("publisher", "IS_PUB_NODE");
            LOG.debug("publisher :: " + publisher);
    
            if ("IS_PUB_NODE".equals(publisher)) {
                isPub = true;
            }
        } catch (PreferencesException pfe) {
            LOG.error(pfe.getMessage(), pfe);
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
        }
        return isPub;
    }

}
