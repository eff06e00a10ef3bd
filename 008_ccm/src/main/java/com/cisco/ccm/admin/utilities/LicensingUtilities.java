/*
 * Builds the licensing data shown in the administration pages from the licenseinfo,
 * licensedistributionused, licenseserver and type tables, with each query method opening its own
 * CCMConnector. getLicensingWarning combines four private checks into one localized splash
 * warning. populateLicenseServerBeans and populateLicenseUnitBeans first run
 * recalculateLicenseCounts so the stored counts are current, then turn rows into LicenseServerBean
 * or LicenseUnitBean lists; the unit list also writes calculator totals into the given form.
 * isPhoneInsertPossible compares a phone model's unit cost with the phone units distributed but
 * not yet used. All methods are static and share only the logger and two message bundles.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.LicenseServerBean;
import com.cisco.ccm.admin.beans.LicenseUnitBean;
import com.cisco.ccm.admin.forms.LicensingCalculatorForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProfile;
import com.cisco.ccm.dbl.TypeTables.TypeLicenseFeature;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;
import com.cisco.ccm.dbl.TypeTables.TypeUserAssociation;
import com.cisco.ccm.dbl.TypeTables.TypeUserProfile;
import com.cisco.ccm.licensing.LicenseCalculator;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static methods with no instance state, so its public methods can be called in any
 * order.
 */
public class LicensingUtilities 
{
    private static final Log LOG = LogFactory.getLog(LicensingUtilities.class);
    
    // Resource bundles.
    private static final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * The splash warning texts come from this bundle, while the license type labels used in
     * populateLicenseServerBeans come from resources above.
     */
    private static final CMUIMessageResources appResources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

     /**
     * Uses helper functions to see if there is a demo, exceeded, missing software feature or invalid
     * license warning to be shown and returns a message if there is.
     * @return language specific licensing warning or ""
     * @throws Exception
     */
    public static String getLicensingWarning() throws Exception
    {    
        LOG.debug("Inside getLicensingWarning");
        boolean isDemo = false;
    	boolean isExceeded = false;
    	boolean isSWMissing = false;
        boolean isInvalid = false;
        String licWarning = "";
        // The four checks run one after another, each on its own connection; an exception from any
        // of them propagates, and no partial warning is returned.
        isDemo = LicensingUtilities.getDemoLicenseWarn();
        isExceeded = LicensingUtilities.getLicenseExceededWarn();
        isSWMissing = LicensingUtilities.getSWFeatureMissingWarn();
        isInvalid = LicensingUtilities.getInvalidLicenseWarn();
        // The header is added only if at least one check fired, so with no warnings the method
        // returns the empty string set above.
        if (isDemo || isExceeded || isSWMissing || isInvalid) {
            licWarning = appResources.getMessage("splash.licWarningHeader");
        }
        if (isDemo) {
            licWarning += appResources.getMessage("splash.licDemoWarning");
        }
        if (isExceeded) {
        	licWarning += appResources.getMessage("splash.licExceededWarning");	
        }
        if (isSWMissing) {
        	licWarning += appResources.getMessage("splash.licSWFeatureWarning");
        }
        if (isInvalid) {
            // The grace days go between the begin and end texts. For example, with only an invalid
            // license and 12 days left the result is header + begin + "12" + end + footer;
            // getInvalidLicenseDays is queried only in this case.
            licWarning += appResources.getMessage("splash.licInvalidWarningBegin");
            licWarning += getInvalidLicenseDays();
            licWarning += appResources.getMessage("splash.licInvalidWarningEnd");
        }
        if (isDemo || isExceeded || isSWMissing || isInvalid) {
            licWarning += appResources.getMessage("splash.licWarningFooter");
        }
        LOG.debug("After Licensing Warning String is ");
        LOG.debug(licWarning);
        return licWarning;
    }
    
    /**
     * Helper function to query the licenseinfo table to determine if a demo warning needs to
     * be shown. isdemo = true then show warning.
     * @return isDemo value
     * @throws Exception
     */
    private static boolean getDemoLicenseWarn() throws Exception
    {
    	LOG.debug("Inside getDemoLicenseWarn");
        CCMConnector con = null;
        boolean isDemo = false;
        try {
        	con = new CCMConnector();

        	Statement stmt = con.createStatement();
            ResultSet rs = null;
            
            // Any single demo row among all licenseinfo rows triggers the warning; a count of zero
            // leaves isDemo false.
            String sql = "SELECT count(*) as count FROM licenseinfo WHERE isdemo = 't'";
            LOG.debug(sql);
           
            rs = stmt.executeQuery(sql);
            if (rs != null)
            {
            	if (rs.next())
            	{
                    LOG.debug("Inside Result Set in getDemoLicenseWarn");
                    int count = rs.getInt("count");
                	if (count > 0)
                	{
                		LOG.debug("Count for demo is > 0");
                		isDemo = true;
                	}
            	}
                if (rs != null )
                {
                	rs.close();
                	rs = null;
            	}
            }

        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            // Closing in finally releases the connection whether the query succeeds or the
            // rethrown exception propagates.
            if (con != null) {
                con.close();
            }
        }
        
        return isDemo;
    }
    
    /**
     * Helper function to see how many license units are used and pending per feature
     * (licensedistributionused) and how many are available (licenseunits plus overdraftunits
     * in licenseinfo). If used + pending is more than available, then show the warning.
     * @return isExceeded value
     * @throws Exception
     */
    private static boolean getLicenseExceededWarn() throws Exception
    {
    	LOG.debug("Inside getLicenseExceededWarn");
        CCMConnector con = null;
        boolean isExceeded = false;
        try {
        	con = new CCMConnector();

        	Statement stmt = con.createStatement();
            ResultSet rs = null;
            
            // The highest feature enum in use decides the size of the per-feature arrays
            String licenseMaxSql = "SELECT max(tklicensefeature) FROM licensedistributionused";
            LOG.debug(licenseMaxSql);
 
            rs = stmt.executeQuery(licenseMaxSql);
            // max() over an empty table yields SQL NULL, which getInt reads as 0, so both arrays
            // are empty, no rows follow, and the method returns false.
            int maxFt = 0;
            if (rs.next())
            {

                maxFt = rs.getInt(1);
            }
            if (rs != null)
            {
            	rs.close();
            	rs = null;
            }
 
            String licenseusedSql = "SELECT tklicensefeature, usedlicenseunits, pendinglicenseunits FROM licensedistributionused";
            LOG.debug(licenseusedSql);
            rs = stmt.executeQuery(licenseusedSql);
 
            // Only index 0 (feature 1, CCM node) and index 1 (feature 2, phone units) are written
            // below; any higher slots keep 0 and never compare as exceeded.
            int[] sumUsed = new int[maxFt];
            int[] sumDist = new int[maxFt];
            
    		// Initialize the arrays. 
            for (int i = 0; i < maxFt; i++)
            {
            	sumUsed[i] = 0;
            	sumDist[i] = 0;
            }
 
            // Now go through the result set and add up the used and pending values
            while (rs.next())
            {
                LOG.debug("Inside ResultSet for LDU getLicenseExceededWarn");
                int ft = rs.getInt("tklicensefeature");
                switch(ft)
                {
                case 1: // CCM node
                	// Used plus pending is stored by assignment, so a later row for the same
                	// feature replaces the earlier value; feature 3 rows leave the arrays
                	// untouched.
                	sumUsed[0] = rs.getInt(2) + rs.getInt(3); 
                	break;
                case 2: // phone units
                	sumUsed[1] = rs.getInt(2) + rs.getInt(3); 
                	break;
                case 3: // software feature
                	break;
                default: 
                	LOG.error("Unknown tklicensefeature"); 
                	break;
                }
            }
            if (rs != null)
            {
            	rs.close();
            	rs = null;
            }
 
            //Now get the distributed amounts from LicenseInfo
            String licensedistSql = "SELECT tklicensefeature, sum(licenseunits), sum(overdraftunits) FROM licenseinfo GROUP BY tklicensefeature";
            LOG.debug(licensedistSql);
            rs = stmt.executeQuery(licensedistSql);
 
            while (rs.next())
            {
                LOG.debug("Inside ResultSet for LI getLicenseExceededWarn");
                int ft = rs.getInt("tklicensefeature");
                switch(ft)
                {
                // Available units are licensed plus overdraft units, summed per feature over all
                // licenseinfo rows by the GROUP BY.
                case 1: sumDist[0] = rs.getInt(2) + rs.getInt(3); break;
                case 2: sumDist[1] = rs.getInt(2) + rs.getInt(3); break;
                case 3: break;
                default: LOG.error("Unknown tklicensefeature"); break;
                }
            }
            if (rs != null)
            {
            	rs.close();
            	rs = null;
            }
 
            // A feature counts as exceeded when used plus pending is above licensed plus
            // overdraft. For example, phone units with 100 licensed and 10 overdraft (110) against
            // 100 used and 15 pending (115) set the flag, while 110 against 110 does not; the loop
            // stops at the first exceeded feature.
            for (int i = 0; i < maxFt; i++)
            {
            	if (sumDist[i] < sumUsed[i])
            	{
            		LOG.debug("There are Exceeded counts in CCMNODE");
            		isExceeded = true;
            		break;
            	}           	
            }
        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            if (con != null) {
                con.close();
            }
        }
       
        return isExceeded;
    }
    
    /**
     * Helper function to query the licenseinfo table to see if a software feature license
     * (tklicensefeature = 3) is present. If not then we need to show the software feature missing warning.
     * @return isSWMissing value
     * @throws Exception
     */
    private static boolean getSWFeatureMissingWarn() throws Exception
    {
    	LOG.debug("Inside getSWFeatureMissingWarn");
        CCMConnector con = null;
        boolean isSWMissing = false;
 
        try {
        	con = new CCMConnector();

        	Statement stmt = con.createStatement();
            ResultSet rs = null;
 
            // Absence is the trigger here: zero rows for feature 3 sets isSWMissing, and one or
            // more rows leave it false.
            String sql = "SELECT count(*) as count FROM licenseinfo WHERE tklicensefeature = 3";
            LOG.debug(sql);
            rs = stmt.executeQuery(sql);
 
            if (rs != null)
            {
            	if (rs.next())
            	{
                    LOG.debug("Inside ResultSet getSWFeatureMissingWarn");
                    int count = rs.getInt("count");
                	if (count == 0)
                	{
                		LOG.debug("SW Feature is missing");
                		isSWMissing = true;
                	}
            	}
            	if (rs != null)
            	{
            		rs.close();
            		rs = null;
            	}
            }
        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return isSWMissing;
    }
    
    /**
     * Helper function to query the licenseinfo table to find out if any of the licenses
     * are invalid (isvalid = false).
     * @return getInvalidLicenseWarn value
     * @throws Exception
     */
    private static boolean getInvalidLicenseWarn() throws Exception
    {
        LOG.debug("Inside getInvalidLicenseWarn");
        CCMConnector con = null;
        boolean isInvalid = false;
        try {
        	con = new CCMConnector();

        	Statement stmt = con.createStatement();
            ResultSet rs = null;
            
            // One row with isvalid false is enough to raise the invalid warning, independent of
            // the demo and exceeded checks.
            String sql = "SELECT count(*) as count FROM licenseinfo WHERE isvalid = 'f'";
            LOG.debug(sql);
           
            rs = stmt.executeQuery(sql);
            if (rs != null)
            {
            	if (rs.next())
            	{
                    LOG.debug("Inside Result Set in getInvalidLicenseWarn");
                    int count = rs.getInt("count");
                	if (count > 0)
                	{
                		LOG.debug("Count for invalid licenses is > 0");
                		isInvalid = true;
                	}
            	}
                if (rs != null )
                {
                	rs.close();
                	rs = null;
            	}
            }

        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            if (con != null) {
                con.close();
            }
        }
        
        return isInvalid;
    }
    
    /**
     * Helper function to see how many gracedays (from LicenseServer table) are left.
     * @return getInvalidLicenseDays value
     * @throws Exception
     */
    private static int getInvalidLicenseDays() throws Exception
    {
        LOG.debug("Inside getInvalidLicenseDays");
        CCMConnector con = null;
        int graceDays = 0;
        try {
        	con = new CCMConnector();

        	Statement stmt = con.createStatement();
            ResultSet rs = null;
            
            // Only the first row returned is read; with no licenseserver rows the method returns
            // 0, which then appears as 0 in the warning text.
            String sql = "SELECT graceleftdays as leftdays FROM licenseserver";
            LOG.debug(sql);
           
            rs = stmt.executeQuery(sql);
            if (rs != null)
            {
            	if (rs.next())
            	{
                    LOG.debug("Inside Result Set in getInvalidLicenseDays");
                    graceDays = rs.getInt("leftdays");
            	}
                if (rs != null )
                {
                	rs.close();
                	rs = null;
            	}
            }

        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            if (con != null) {
                con.close();
            }
        }
        
        return graceDays;
    }
    
    /**
     * Retrieves license server name and number of used/pending and total license units.
     * @return licenseServerBeans
     * @throws Exception
     */
    public static ArrayList populateLicenseServerBeans() throws Exception
    {
        ArrayList licServerBeans = new ArrayList();
        CCMConnector con = null;
        
        // Must recalculate each time the list is generated!
        LicensingUtilities.recalculateLicenseCounts();
        
        try {
            // Recalculation runs before this connection opens and its failures are only logged, so
            // the beans may reflect previously stored counts.
            con = new CCMConnector();
            Statement stmt = con.createStatement();
            ResultSet rs = null;
            
            // Grab priority = 1 license servers only and put data in LicenseServerBeans
            String sql = "SELECT * FROM licenseserver WHERE priority = 1";
            LOG.debug(sql);
           
            rs = stmt.executeQuery(sql);
            // Each bean gets only its pkid and name here; the two loops below fill unit counts and
            // license types from rows whose fklicenseserver equals that pkid.
            while (rs.next())
            {
                LicenseServerBean lsBean = new LicenseServerBean();
                lsBean.setPkid(rs.getString("pkid"));
                lsBean.setServerName(rs.getString("name"));
                licServerBeans.add(lsBean);
            }
           
            if (rs != null )
            {
                rs.close();
                rs = null;
            }

           //Now populate the CCM, Phone and SW license units from the LicenseDistributionUsed table for each of the servers. 
           String licserverSql = "SELECT description from licenseserver";
           LOG.info(licserverSql);
           for ( int i = 0; i < licServerBeans.size(); i++ )
           {
               // Get a LicenseServerBean and then search for a LicenseDistributionUsed row where the LicenseServer PKID = this servers pkid
               LicenseServerBean lsBean = (LicenseServerBean)licServerBeans.get(i);
               // The one Statement is reused for each server's query; under JDBC a new query on a
               // Statement closes its previous ResultSet, so only the last one is closed
               // explicitly after the loop.
               String licensedisusedSql = "SELECT tklicensefeature, distributedlicenseunits, usedlicenseunits, pendinglicenseunits " + 
                                          "FROM licensedistributionused WHERE fklicenseserver = " + "'" + lsBean.getPkid() + "'";
               LOG.debug(licensedisusedSql);

               //Get the result
               rs = stmt.executeQuery(licensedisusedSql);

               // Then update the LicenseServerBean for this license server bean in the ArrayList.
               while (rs.next())
               {
                   // For CCM node only the used count is copied, and for phone units both used and
                   // pending; feature 3 rows add nothing here, because the software feature's
                   // version comes from licenseinfo below.
                   int tklicensefeature = rs.getInt("tklicensefeature");
                   switch(tklicensefeature)
                   {
                   case 1: // CCM node
                	   lsBean.setCcmnode_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                	   break;
                   case 2: // phone units
                	   lsBean.setPhone_licenseunits_used(String.valueOf(rs.getInt("usedlicenseunits")));
                	   lsBean.setPhone_licenseunits_pending(String.valueOf(rs.getInt("pendinglicenseunits")));
                	   break;
                   case 3: break;
                   default: LOG.error("Unknown tklicensefeature"); break;
                   }
               }

            } //end for licenseserver beans in ArrayList

            if (rs != null )
            {
                rs.close();
                rs = null;
            }

           //-- Now populate the CCM, Phone and SW license units from the LicenseInfo table for each of the servers. --//
           for ( int i = 0; i < licServerBeans.size(); i++ )
           {
               // Get a LicenseServerBean and then search for a license row where the LicenseServer PKID = this servers pkid
               LicenseServerBean lsBean = (LicenseServerBean)licServerBeans.get(i);
               // Every type label starts as the missing label, so a server with no licenseinfo row
               // for a feature still shows a type; a matching row then overwrites it.
               String licensetype = resources.getMessage("licensingdist.lictypeMissing");
               lsBean.setCcmnode_licensetype(licensetype);
               lsBean.setPhone_licensetype(licensetype);
               lsBean.setVersion_licensetype(licensetype);
               
               int tklicensefeature;
               boolean isdemo, isvalid;
               String licinfoSql = "SELECT tklicensefeature, licenseunits, overdraftunits, version, isdemo, isvalid " +
                       "FROM licenseinfo WHERE fklicenseserver = " + "'" + lsBean.getPkid() + "'";
               LOG.debug(licinfoSql);

               //Get the result
               rs = stmt.executeQuery(licinfoSql);

               // Now update the LicenseServer Bean for this server in the ArrayList
               while (rs.next())
               {
                   tklicensefeature = rs.getInt("tklicensefeature");
                   isdemo = rs.getBoolean("isdemo");
                   isvalid = rs.getBoolean("isvalid");
                   // Precedence is demo, then invalid, then uploaded, so a row that is both demo
                   // and invalid is labeled demo. For each feature the label of the last row seen
                   // is the one kept.
                   if (isdemo)
                	   licensetype = resources.getMessage("licensingdist.lictypeDemo");
                   else if (!isvalid)
                	   licensetype = resources.getMessage("licensingdist.lictypeInvalid");
                   else
                	   licensetype = resources.getMessage("licensingdist.lictypeUploaded");

                   // Update specific total fields depending on tklicensefeature
                   switch(tklicensefeature)
                   {
                   case 1: // CCM node
                	   // we care about just the total units
                       // need to _add_ totals of all feature rows in LicenseInfo for this server
                       int ccmnode_licenseunits_total = Integer.parseInt(lsBean.getCcmnode_licenseunits_total());
				       lsBean.setCcmnode_licenseunits_total(String.valueOf(rs.getInt("licenseunits") + ccmnode_licenseunits_total));
				       lsBean.setCcmnode_licensetype(licensetype);
                	   break;
                   case 2: // phone units
                	   // we care just about the total units
                       // need to _add_ totals of all feature rows in LicenseInfo for this server
                	   int phone_licenseunits_total = Integer.parseInt(lsBean.getPhone_licenseunits_total());
				       lsBean.setPhone_licenseunits_total(String.valueOf(rs.getInt("licenseunits") + phone_licenseunits_total));
				       lsBean.setPhone_licensetype(licensetype);
                	   break;
                   case 3: // software feature
                	   // we care just about the version
                	   lsBean.setVersion(rs.getString("version"));
                	   lsBean.setVersion_licensetype(licensetype);
                	   break;
                   default: LOG.error("Unknown tklicensefeature"); break;
                   }

               }// while rs.next() (licinfobeans)
           } // for i (LicenseServerBeans)

            if (rs != null )
            {
                rs.close();
                rs = null;
            }

        } catch (Exception e) {
            LOG.error(e);
            throw e;
            
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return licServerBeans;
    }
    
    /**
     * Queries the license units and their current device counts for the licensing calculator. 
     * @param tklicensefeature - a CCM node, phone, or UCSW license feature enum
     * @param form - the form for the current licensing calculator request
     * @return the license unit beans
     * @throws Exception
     */
    public static ArrayList populateLicenseUnitBeans(String tklicensefeature, LicensingCalculatorForm form) throws Exception
    {
        ArrayList licenseUnitBeans = new ArrayList();
        CCMConnector con = null;
        // These running totals are shared by every branch of the loop below; the CCM node total
        // goes to the form at once, and the phone totals only after OTHER_PHONE is counted.
        int totalUsedLicenseUnitCountCalc = 0;
        int totalPendingLicenseUnitCountCalc = 0;
        // This holds the list position of the OTHER_PHONE bean, recorded during the loop so it can
        // be counted afterwards.
        int otherPhoneIndex = 0;
        // Grows during the loop as each listed product appends a tkproduct exclusion, so when it
        // finally runs it counts only dropdown-visible real phones whose product has no bean of
        // its own.
        StringBuffer otherPhoneSql = new StringBuffer();
        // Set once any CCM_NODE unit is processed; when true, the OTHER_PHONE step and the phone
        // totals on the form are skipped.
        boolean ccmNode = false;
        ArrayList noShowProducts = new ArrayList();
        
        // Must recalculate each time the list is generated!
        LicensingUtilities.recalculateLicenseCounts();
        
        // Base query for counting the OTHER_PHONE devices
        otherPhoneSql.append("SELECT count(*) AS count FROM device")
                .append(" INNER JOIN typeproduct ON device.tkproduct = typeproduct.enum WHERE tkdeviceprofile = ")
                .append(TypeDeviceProfile.DEVICE_PROFILE_REAL_DEVICE)
                .append(" AND tkclass = ").append(TypeClass.CLASS_PHONE)
                .append(" AND typeproduct.showindropdown = 't' ");
        try {
            con = new CCMConnector();
        
            ResultSet rs = null;
            StringBuilder typeProductSql = new StringBuilder();
            // Collects monikers of products hidden from the dropdown that cannot attach to a
            // gateway; their license units are dropped from the list below.
            typeProductSql.append("SELECT moniker FROM typeproduct WHERE showindropdown='f'")
                    .append(" AND enum NOT IN ")
                    .append("(SELECT tkproduct FROM productsupportsfeature WHERE tksupportsfeature = ")
                    .append(TypeSupportsFeature.SUPPORTS_FEATURE_PHONE_ATTACHED_TO_GATEWAY).append(")");
            rs = con.executeQuery(typeProductSql.toString());
            while (rs.next())
            {
                noShowProducts.add(rs.getString("moniker"));
            }
            if (rs != null) {
                rs.close();
            }
            
            // The feature enum goes into the SQL text, so only a plain number is accepted
            String featureEnum = tklicensefeature == null ? null : String.valueOf(Integer.parseInt(tklicensefeature.trim()));

            // First step, populate license units for the chosen tklicensefeature
            String sql = "SELECT TLU.enum, TLU.name, TLU.moniker, TLU.tklicensefeature, TLF.name AS tklicensefeature_name, TLU.units, TLU.adjunctunits FROM typelicenseunit AS TLU INNER JOIN typelicensefeature AS TLF ON TLF.enum = TLU.tklicensefeature WHERE tklicensefeature = " + featureEnum +
                     " ORDER BY TLU.name";
           LOG.debug(sql);
           
           rs = con.executeQuery(sql);
           while (rs.next())
           {
                // substring(9) drops the nine-character "LIC_UNIT_" prefix (the same prefix
                // isPhoneInsertPossible builds), so "LIC_UNIT_X" is compared as "X" against the
                // hidden product monikers.
                if (noShowProducts.contains(rs.getString("moniker").substring(9)))
                {
                    continue;
                }
                LicenseUnitBean licUnitBean = new LicenseUnitBean();
                licUnitBean.setEnum(String.valueOf(rs.getInt("enum")));
                licUnitBean.setName(rs.getString("name"));
                licUnitBean.setMoniker(rs.getString("moniker"));
                licUnitBean.setTklicensefeature(String.valueOf(rs.getInt("tklicensefeature")));
                licUnitBean.setTklicensefeature_name(rs.getString("tklicensefeature_name"));
                licUnitBean.setUnits(String.valueOf(rs.getInt("units")));
                licUnitBean.setAdjunctunits(String.valueOf(rs.getInt("adjunctunits")));
                licenseUnitBeans.add(licUnitBean);
                
                // If adjunct units, then add another bean with data for just the adjunct units
                if (rs.getInt("adjunctunits") > 0)
                {
                    // The adjunct bean shares enum and moniker with its base bean but uses
                    // adjunctunits as its units and sets the adjunct flag. The loop below then
                    // counts secondary devices or mobility primary devices for it.
                    LicenseUnitBean licUnitBeanAdjunct = new LicenseUnitBean();
                    licUnitBeanAdjunct.setEnum(String.valueOf(rs.getInt("enum")));
                    licUnitBeanAdjunct.setName(rs.getString("name") + " (Adjunct)");
                    licUnitBeanAdjunct.setMoniker(rs.getString("moniker"));
                    licUnitBeanAdjunct.setTklicensefeature(String.valueOf(rs.getInt("tklicensefeature")));
                    licUnitBeanAdjunct.setTklicensefeature_name(rs.getString("tklicensefeature_name"));
                    licUnitBeanAdjunct.setUnits(String.valueOf(rs.getInt("adjunctunits")));
                    licUnitBeanAdjunct.setAdjunctunits(String.valueOf(rs.getInt("adjunctunits")));
                    licUnitBeanAdjunct.setAdjunct(true);
                    licenseUnitBeans.add(licUnitBeanAdjunct);
                }
            }
           if (rs != null)
           {
               rs.close();
               rs = null;
           }
           
           // Map product monikers to their typeproduct enums
           HashMap typeproductMap = new HashMap();
           String tpSql = "SELECT enum, moniker FROM typeproduct";
           rs = con.executeQuery(tpSql);
           while (rs.next()) {
               // Keys are typeproduct monikers, which match productMoniker once the LIC_UNIT_
               // prefix is removed; the values are enums as strings that go straight into the
               // count queries.
               typeproductMap.put(rs.getString("moniker"), rs.getString("enum"));
           }           
            
           // Second step, populate the actual values into the license unit beans
            for ( int i = 0; i < licenseUnitBeans.size(); i++ )
            {
                LicenseUnitBean licUnitBean = (LicenseUnitBean)licenseUnitBeans.get(i);
                
                int mobileUsers = 0, effMobileUsers = 0, units = 0;
                // units is this bean's cost per device or user, and each count below is multiplied
                // by it; for example, 3 units and 4 devices give a used total of 12.
                units = Integer.parseInt(licUnitBean.getUnits());
                
                // Step 2A: CCM node, CUPS, CUPC and MOBILITY_ENABLED_ENDUSERS units are counted from their own tables
                String typelicenseunitMoniker = licUnitBean.getMoniker();
                if (typelicenseunitMoniker.endsWith("CCM_NODE"))
                {
                	// The flag applies to the whole call, not just this bean: one CCM_NODE bean
                	// anywhere in the list suppresses the OTHER_PHONE step after the loop.
                	ccmNode = true;
                    // CCM node usage is the number of active CallManager services on process
                    // nodes; the running total is pushed to the form as soon as it changes.
                    String sqlCount = "SELECT count(*) AS count from processnodeservice WHERE isactive = 't'" +
                            " AND tkservice = " + TypeService.SERVICE_CALLMANAGER;
                    LOG.debug(sqlCount);
                    
                    rs = con.executeQuery(sqlCount);
                    if (rs.next())
                    {
                        licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                        totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }
                    form.setUsedCCMNodeLicenseTotalCalc(String.valueOf(totalUsedLicenseUnitCountCalc));
                } else if (typelicenseunitMoniker.endsWith("CUPS")) {
                	// CUPS and CUPC usage is counted from end users with the matching flag in
                	// enduserlicense, not from devices.
                	String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecups = 't'";
                	LOG.debug(sqlCount);
                	
                	rs = con.executeQuery(sqlCount);
                	if (rs.next())
                	{
                		licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                		licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                		totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                	}
            	} else if (typelicenseunitMoniker.endsWith("CUPC")) {
                	String sqlCount = "SELECT count(*) AS count from enduserlicense WHERE enablecupc = 't'";
                	LOG.debug(sqlCount);
                	
                	rs = con.executeQuery(sqlCount);
                	if (rs.next())
                	{
                		licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                		licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                		totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                	}
                } else if (typelicenseunitMoniker.endsWith("MOBILITY_ENABLED_ENDUSERS")) {
                    // The UNION ALL returns two rows tagged by tablename: the count of
                    // mobility-enabled real users, and the count of mobility primary device
                    // mappings for those same users.
                    String sqlCount = "SELECT 'enduser' AS tablename, count(*) AS count from enduser WHERE enablemobility = 't' AND tkuserprofile = " + TypeUserProfile.PROFILE_REAL_USER +
                            " UNION ALL SELECT 'enduserdevicemap' AS tablename, count(*) AS count FROM enduserdevicemap WHERE tkuserassociation = " + TypeUserAssociation.USER_ASSOC_MOBILITY_PRIMARY_DEVICE +
                            " AND fkenduser IN (SELECT pkid FROM enduser WHERE enablemobility = 't' AND tkuserprofile = " + TypeUserProfile.PROFILE_REAL_USER + ")";
                    LOG.debug(sqlCount);
                    
                    rs = con.executeQuery(sqlCount);
                    while (rs.next())
                    {
                        // trim() allows for padding on the literal column; any row not tagged
                        // enduser is taken as the mapping count.
                        if (rs.getString("tablename").trim().equals("enduser"))
                        {
                        	mobileUsers = rs.getInt("count");
                        } else {
                        	effMobileUsers = rs.getInt("count");
                        }
                    }
                    // Users with a primary device are billed on the adjunct bean and the rest on
                    // the base bean. With 10 mobility users and 4 mapped, the base bean counts 6
                    // and the adjunct bean 4, each multiplied by its own units.
                    if (licUnitBean.isAdjunct())
                    {
                        licUnitBean.setDeviceCount(String.valueOf(effMobileUsers));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * effMobileUsers));
                        totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    } else {
                        licUnitBean.setDeviceCount(String.valueOf(mobileUsers - effMobileUsers));
                        licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * (mobileUsers - effMobileUsers)));
                        totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                    }
                    
                // Step 2B:  For all other phone products, get the number of phones for that model
                } else {
                    // Removes the LIC_UNIT_ prefix to get the typeproduct moniker. OTHER_PHONE is
                    // only remembered by index here and counted after the loop, once every
                    // exclusion has been appended.
                    String productMoniker = typelicenseunitMoniker.substring(9);
                    if (!productMoniker.equalsIgnoreCase("OTHER_PHONE")) {
                       if (typeproductMap.containsKey(productMoniker)) 
                       {   
                           // This exclusion is appended before the product's own count so that the
                           // later OTHER_PHONE query leaves this model out; a base and an adjunct
                           // bean for the same product both append it.
                           otherPhoneSql.append(" AND tkproduct <> ").append(typeproductMap.get(productMoniker));
                           StringBuilder sqlCount = new StringBuilder();
                           sqlCount.append("SELECT count(*) AS count, isactive FROM device WHERE tkproduct = ")
                                   .append(typeproductMap.get(productMoniker)).append(" AND tkdeviceprofile = ")
                                   .append(TypeDeviceProfile.DEVICE_PROFILE_REAL_DEVICE)
                                   .append(" AND ikdevice_primaryphone ");
                           // Adjunct beans count devices that point to a primary phone, and base
                           // beans count standalone devices.
                           if (licUnitBean.isAdjunct()) 
                           {
                               sqlCount.append("IS NOT NULL");
                           } else {
                               sqlCount.append("IS NULL");
                           }
                           // Grouping by isactive gives at most two rows: active devices add to
                           // used and inactive ones to pending. For example, 3 units with 5 active
                           // and 2 inactive devices give used 15, pending 6 and a device count of
                           // 7.
                           sqlCount.append(" GROUP BY isactive");
                           rs = con.executeQuery(sqlCount.toString());
                           int deviceCount = 0;
                           while (rs.next()) 
                           {
                               boolean isActive = rs.getBoolean("isactive");
                               if (isActive) 
                               {
                                   licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                                   totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                               } else {
                                   licUnitBean.setUnitsPendingDeviceTotal(String.valueOf(units * rs.getInt("count")));
                                   totalPendingLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsPendingDeviceTotal());
                               }
                               deviceCount += rs.getInt("count");
                           }
                           licUnitBean.setDeviceCount(String.valueOf(deviceCount));
                       } // end if product exists in hashmap
                       else {
                           // A product missing from typeproduct is only logged; its bean gets no
                           // counts, and its model is not excluded from OTHER_PHONE.
                           LOG.warn(productMoniker + " not found in product hash map or typeproduct table in db!");
                       } // end else product does not exist
                    } // end if not OTHER_PHONE
                    else {
                        otherPhoneIndex = i;
                    }
                    
                }// end else other phone products
                
                // Store the updated bean back in the list
                licenseUnitBeans.set(i, licUnitBean);

                if (rs != null)
                {
                	rs.close();
                	rs = null;
                }
                
            }// end for loop over licenseUnitBeans
            
            // Still need to do OTHER_PHONES
            // Count all phone devices that are not a product already listed in the license unit beans.
            if (!ccmNode)
            {
            	// The OTHER_PHONE bean recorded during the loop is updated at otherPhoneIndex
            	// using its own per-device units.
            	LicenseUnitBean licUnitBean = (LicenseUnitBean)licenseUnitBeans.get(otherPhoneIndex);
            	int units = 0;
            	units = Integer.parseInt(licUnitBean.getUnits());

            	// otherPhoneSql is a StringBuffer that already excludes the listed products.
            	// Just need to append the legacy device exclusion.
                otherPhoneSql.append(" AND device.tkproduct NOT IN (SELECT tkproduct FROM productsupportsfeature")
                        .append(" WHERE tksupportsfeature =").append(TypeSupportsFeature.SUPPORTS_FEATURE_LEGACY_DEVICE)
                        .append(")");
                LOG.debug(otherPhoneSql);
                rs = con.executeQuery(otherPhoneSql.toString());
                // The count covers real, dropdown-visible phone devices that are neither listed
                // products nor legacy devices; all of it is added to used and none to pending.
                if (rs.next())
                {
                    licUnitBean.setDeviceCount(String.valueOf(rs.getInt("count")));
                    licUnitBean.setUnitsUsedDeviceTotal(String.valueOf(units * rs.getInt("count")));
                    totalUsedLicenseUnitCountCalc += Integer.parseInt(licUnitBean.getUnitsUsedDeviceTotal());
                }
                // Update the list and set the totals to display at bottom of table
                licenseUnitBeans.set(otherPhoneIndex, licUnitBean);
                // Phone totals reach the form only on this path, so a CCM node request sets only
                // the CCM node total.
                form.setUsedPhoneLicenseTotalCalc(String.valueOf(totalUsedLicenseUnitCountCalc));
                form.setPendingPhoneLicenseTotalCalc(String.valueOf(totalPendingLicenseUnitCountCalc));
            }
            
            if (rs != null)
            {
            	rs.close();
            	rs = null;
            }
            
        } catch (Exception e) {
            LOG.error(e);
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
        

        return licenseUnitBeans;
    }
   
    /**
     * Runs the LicenseCalculator so that the license counts are current before they are read.
     * Failures are only logged.
     */
    private static void recalculateLicenseCounts()
    {
        StringBuilder licCalcXml = new StringBuilder();
        StringBuilder licLoaderLog4jXml = new StringBuilder();
        // INSTALLBASEDIR is read as a JVM system property; when it is unset or empty the base
        // falls back to /usr/local, giving for example /usr/local/cm/conf/LicenseCalculator.xml
        // with a / separator.
        String installBaseDir = System.getProperty("INSTALLBASEDIR");
        LOG.debug("installBaseDir = " + installBaseDir);
        if ( installBaseDir != null && installBaseDir.length() > 0 )
        {
            LOG.debug("INSTALLBASEDIR env var found, using...");
        } else {
            installBaseDir = "/usr/local";
            LOG.debug("INSTALLBASEDIR env var NOT found. Setting installBaseDir to " + installBaseDir);
        }
        
        licCalcXml.append(installBaseDir).append(File.separator)
                   .append("cm").append(File.separator)
                   .append("conf").append(File.separator)
                   .append("LicenseCalculator.xml");
        LOG.debug("licCalcXml = " + licCalcXml.toString());
        
        licLoaderLog4jXml.append(installBaseDir).append(File.separator)
            .append("cm").append(File.separator)
            .append("conf").append(File.separator)
            .append("LicLoaderLog4j.xml");
        LOG.debug("licLoaderLog4jXml = " + licLoaderLog4jXml.toString());
        
        try {
            LOG.debug("Calling LicenseCalculator.calculateLicensesNeeded...");
            // The calculator takes the logging config path first and the calculator config path
            // second; any failure is only logged as a warning, so callers continue with whatever
            // counts are already stored.
            LicenseCalculator licCalc = new LicenseCalculator(licLoaderLog4jXml.toString(), licCalcXml.toString());
            licCalc.calculateLicensesNeeded();

        } catch (Exception e) {
            LOG.warn("Call to LicenseCalculator.calculateLicensesNeeded() failed", e);
        }
    }
    
    /**
     * Decides whether one more phone of the given model fits within the phone-unit licenses. It
     * reads the model's unit cost and the phone feature's distributed minus used units, and allows
     * the insert when the remainder covers the cost; any exception, including a non-numeric
     * tkmodel, is logged at debug level and yields false.
     */
    public static boolean isPhoneInsertPossible(String tkmodel)
    {
        CCMConnector con = null;
        boolean canInsertPhone = false;
        try
        {
            int featureUnits = 0;
            int remainingUnits = 0;
            con = new CCMConnector();
            ResultSet rs = null;
            // The model enum goes into the SQL text, so only a plain number is accepted
            String modelEnum = tkmodel == null ? null : String.valueOf(Integer.parseInt(tkmodel.trim()));
            // The model's cost is found by prefixing its typeproduct moniker with LIC_UNIT_ to
            // form the license unit moniker; if no row matches, featureUnits stays 0.
            String unitsSql = "SELECT units FROM TypeLicenseUnit WHERE moniker = 'LIC_UNIT_' || (SELECT moniker FROM TypeProduct WHERE tkmodel = " + modelEnum + ")";
            String remainingUnitsSql = "SELECT usedlicenseunits, distributedlicenseunits FROM licensedistributionused where tklicensefeature = " + TypeLicenseFeature.LIC_FEAT_PHONE_UNIT;
            rs = con.executeQuery(unitsSql);
            while (rs != null && rs.next())
            {
                featureUnits = rs.getInt("units");
            }
            rs = con.executeQuery(remainingUnitsSql);
            // With several phone feature rows, only the last row's remainder is kept.
            while (rs != null && rs.next())
            {
                remainingUnits = (rs.getInt("distributedlicenseunits") - rs.getInt("usedlicenseunits"));
            }
            // Equal values pass: 5 remaining units with a model costing 5 allow the insert, while
            // a cost of 6 returns false.
            if (remainingUnits < featureUnits)
            {
                return canInsertPhone;
            } else {
                canInsertPhone = true;
            }
        } catch (Exception e) {
            LOG.debug("Exception encountered when determining if phone can be inserted based on used license units: " + e.getMessage());
        }
        return canInsertPhone;
    }
}
