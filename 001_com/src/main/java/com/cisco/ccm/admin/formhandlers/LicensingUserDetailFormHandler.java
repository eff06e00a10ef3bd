/*
 * Fills the license detail form for one end user, chosen by the request's "key" parameter. select
 * first gets per-user beans from LicensingUtilities, copies a user name from them into the form
 * and drops those beans from the list. It then runs one SQL query that derives device counts and a
 * license type from the stored usage counts. The telepresence row sets the telepresence totals;
 * other rows set the license count, devices, feature flags and a localized license name. The
 * remaining bean list is stored on the form last, and the method returns true.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.LicenseUserBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingUserDetailForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LicensingUtilities;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * selects license user details.
 * 
 */

public class LicensingUserDetailFormHandler extends BaseFormHandler
{
    /**
     * Logs the generated SQL and every swallowed exception, all at debug level.
     */
    private static final Log LOG = LogFactory.getLog(LicensingUserDetailFormHandler.class);

    /**
     * Message bundle used to turn each derived license type into a display name for the request
     * locale.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");
    
    protected HttpServletRequest m_request;
    
    /**
     * Passes the form to the base handler; select later receives it again as baseForm and casts it
     * back.
     */
    public LicensingUserDetailFormHandler(LicensingUserDetailForm form)
    {
        super(form);
    }
    
    /**
     * Returns true whenever the query step fails, because errors inside the try are swallowed. An
     * exception thrown while the bean list is built, before the try, propagates to the caller.
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        LicensingUserDetailForm form = (LicensingUserDetailForm)baseForm;
        LicenseUserBean lsBean;
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;
        // The raw key is used both for the bean lookup and, with quotes doubled, in the SQL filter
        // on pkid.
        String pkid = request.getParameter("key");
        ArrayList licBeanList=  LicensingUtilities.populateLicenseUserBeans(request, pkid); //For User Detail

        // Any bean with a non-null user name sets the form's user name and is removed, so the list
        // stored at the end holds only the other beans. If several beans carry a name, the last
        // one visited wins.
        for (int i =0 ;i<licBeanList.size();i++)
        {
            lsBean = (LicenseUserBean)licBeanList.get(i);
            if (lsBean.getUserName() != null) 
            {
                form.setUserName(lsBean.getUserName());
                licBeanList.remove(lsBean);
            }
        }
        
        //the license type is derived from the usage counts in the
        //licensing resource usage table.  the table doesn't actually
        //store the name of the license.
        
        //quotes in the key are doubled so it stays inside the SQL literal
        String safePkid = (pkid == null) ? null : pkid.replace("'", "''");
        
        // An inner UNION ALL builds rows per usage record and end user, and the outer WHERE keeps
        // only the requested pkid. The first branch counts devices as tin + copper + silver + gold
        // + unknown, plus bronze beyond telepresence and adjunct beyond max(bronze, telepresence)
        // + silver + gold. Example: bronze 3, telepresence 1, silver 1, gold 0, adjunct 5 gives 2
        // extra bronze and 5 - 4 = 1 extra adjunct. Nested CASEs pick Standard, Enhanced Plus,
        // Enhanced, Basic or Essential, or null when none matches. The second branch adds a
        // telepresence row only when telepresence > 0.
        String sql = "SELECT * FROM " +
                     "(" +
                        "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, " +
                        "LRU.snr snrenabled, " +
                        "LRU.em emenabled, " +
                        "(LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)" +
                        "+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) " +
                        "THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)" +
                        "+LRU.silver+LRU.gold+LRU.unknowndevice) \tdevicecount, " +
                        "(CASE WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice" +
                        ")+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0 " +
                        "ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)" +
                        "\t- (LRU.tin + LRU.copper),0)) > 2) OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)" +
                        "+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0\t" +
                        "ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) >= 1)\t" +
                        "AND (LRU.silver >= 1) AND (LRU.gold=0)))  THEN 'CUWL Standard' " +
                        "ELSE\t" +
                        "(CASE WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)" +
                        "\t\t+(GREATEST((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) THEN 0" +
                        " ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) - (LRU.tin + LRU.copper),0)) = 2)" +
                        " AND (LRU.silver = 0) AND (LRU.gold=0))  THEN 'Enhanced Plus' " +
                        "ELSE " +
                        "(CASE WHEN ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND (((CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)" + //1 bronze
                        "=1) OR (LRU.unknowndevice=1)) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0))" +
                        " OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)" +
                        "+LRU.silver+LRU.gold+LRU.unknowndevice)=1) AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1) AND (LRU.tin+LRU.copper=1))" +
                        " OR (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0)" +
                        " AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 1))) " +
                        "THEN 'Enhanced' ELSE " +
                        "(CASE WHEN ((((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1)" +
                        " AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0)" +
                        " AND ((LRU.copper= 1) OR ((LRU.tin=1) AND (LRU.snr='t')))) OR" +
                        "\t(((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice) = 0)" +
                        " AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0)" +
                        " AND (LRU.snr='t')))THEN 'Basic' ELSE" +
                        " (CASE WHEN (((LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)+LRU.silver+LRU.gold+LRU.unknowndevice)=1)" +
                        " AND ((CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold)" +
                        " THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END) = 0)" +
                        " AND (LRU.tin= 1) AND (LRU.snr='f')) THEN 'Essential' END) END) END) END) END) licensetype, " +
                        "(LRU.tin+LRU.copper+(CASE WHEN LRU.Telepresence>LRU.Bronze THEN 0 ELSE LRU.Bronze-LRU.Telepresence END)" +
                        "\t+(CASE  WHEN  LRU.adjunct <= (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) " +
                        "THEN 0 ELSE LRU.adjunct - (GREATEST(LRU.bronze, LRU.telepresence) + LRU.silver + LRU.gold) END)" +
                        "+LRU.silver+LRU.gold+LRU.unknowndevice) licenses " +
                        "FROM LicensingResourceUsage LRU, EndUser EU " +
                        "WHERE LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser " +
                        "UNION ALL " +
                        "SELECT EU.pkid, EU.userid userid, EU.firstname firstname, EU.lastname lastname, " +
                        "LRU.snr snrenabled, " +
                        "LRU.em emenabled\t" +
                        ", ((CASE WHEN LRU.Telepresence>=LRU.Bronze THEN LRU.Bronze ELSE LRU.Telepresence END) +" +
                        " LRU.telepresence) devicecount, (CASE WHEN (LRU.telepresence>0) THEN 'TelePresence Room' END) licensetype, (LRU.telepresence) licenses " +
                        "FROM LicensingResourceUsage LRU, EndUser EU WHERE LRU.telepresence > 0 and LRU.fkenduser IS NOT NULL and EU.pkid=LRU.fkenduser" +
                      ") " +
                     "WHERE pkid='" + safePkid + "'";
        
         //get devices and licenses and license name
        try 
        {
            con = new CCMConnector();
            stmt = con.createStatement();
            rs = null;
            String licenseNameProp = "";
            
            // Writes the full statement, including the key, to the debug log.
            LOG.debug(sql);
            
            rs = stmt.executeQuery(sql);
            
            // Defaults for a user with no telepresence row. The type label stays unlocalized
            // unless a non-telepresence row replaces it.
            form.setTelePresence(0);
            form.setLicenseType("TelePresence Room");
            
            String licenseType = null;
            
            Locale locale = request.getLocale();
            
            // A user can have several rows, one per branch and usage record, and each row
            // overwrites the form fields it sets.
            while(rs.next())
            {
                licenseType = rs.getString("licensetype");
                // Rows whose nested CASE matched no branch carry a null type and leave the form
                // unchanged.
                if (licenseType != null && licenseType != "")
                {
                    if (licenseType.equalsIgnoreCase("TelePresence Room"))
                    {
                        // The telepresence branch reports the telepresence count as licenses, and
                        // min(bronze, telepresence) + telepresence as devices.
                        form.setTelePresence(rs.getInt("licenses"));
                        form.setTelePresenceDevices(rs.getInt("devicecount"));
                    }
                    else //non-telepresence license type
                    {
                        //divided by 10, rounded up
                        int licenses = rs.getInt("licenses");
                        // Integer ceiling of licenses / 10: 10 gives 9 / 10 + 1 = 1, 11 gives 10 /
                        // 10 + 1 = 2, and 0 gives (-1) / 10 + 1 = 1, since Java truncates toward
                        // zero.
                        licenses = (licenses - 1) / 10 + 1;
                        // Forces a minimum of one license whenever the arithmetic above yields
                        // zero.
                        if(licenses == 0) licenses = 1;
                        form.setLicenses(licenses);
                        
                        form.setDevices(rs.getInt("devicecount"));
                        // The snr and em columns are read as booleans; the SQL compares snr with
                        // 't' and 'f' when choosing Basic or Essential.
                        form.setEm(rs.getBoolean("emenabled"));
                        form.setSnr(rs.getBoolean("snrenabled"));
                        
                        //map the license type to its localized name
                                if (licenseType.indexOf("Essential") != -1)
                                    licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.essential");
                                else if (licenseType.indexOf("Basic") != -1)
                                    licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.basic");
                                else if (licenseType.indexOf("Enhanced") != -1)
                                {
                                    // The Plus test must sit inside the Enhanced branch, because
                                    // "Enhanced Plus" also contains "Enhanced".
                                    if (licenseType.indexOf("Plus") != -1)
                                        licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.enhancedplus");
                                    else
                                        licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.enhanced");
                                }
                                else if (licenseType.indexOf("Standard") != -1)
                                    licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.standard");
                                else if (licenseType.indexOf("TelePresence Room") != -1)
                                    licenseNameProp = RESOURCES.getMessage(locale, "licensingdist.section.telepresence");

                        // If no branch matched the type text, the name from the previous row, or
                        // the initial empty string, is stored.
                        form.setLicenseType(licenseNameProp);
                    }
                }
            }
            // Closing here and nulling the reference keeps the finally block from closing the
            // result set a second time.
            if (rs != null) 
            {
                rs.close();
                rs = null;
            }
        } 
        catch (Exception e) 
        {
            // A failing query or read is only logged. The form keeps whatever fields were set
            // before the failure, and the user name and bean list are still applied.
            LOG.debug("Exception caught ", e);
        }
        finally
        {
            // Each resource is closed in its own try, so a failing close does not stop the later
            // ones from being closed.
            if (rs != null)
            {
                try { rs.close(); } catch (Exception e) { LOG.debug("Exception caught ", e); }
            }
            if (stmt != null)
            {
                try { stmt.close(); } catch (Exception e) { LOG.debug("Exception caught ", e); }
            }
            if (con != null)
            {
                try { con.close(); } catch (Exception e) { LOG.debug("Exception caught ", e); }
            }
        }
        
        
        // Stores the list after the named beans were removed by the loop above.
        form.setLicenseUserBeanList(licBeanList); //For User Detail
    
        // Success is reported regardless of whether the query produced any row.
        return true;
    }
}
