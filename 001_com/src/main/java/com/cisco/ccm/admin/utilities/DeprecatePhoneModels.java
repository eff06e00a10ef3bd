/*
 * Builds a localized warning for the admin UI that lists the phone models marked past end of
 * support which still have devices configured. One static method opens a database connection, runs
 * a grouped query, and turns each model name into a link. It then joins the links into one
 * comma-separated string and passes it as the single argument of a message resource.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeprecatePhoneModels {

    /**
     * Private constructor, so the class is only used through its static members.
     */
    private DeprecatePhoneModels()
    {
    }
    private static final Log LOG = LogFactory.getLog(DeprecatePhoneModels.class);

    private static final CMUIMessageResources COMMON_APP_RESOURCES = 
        CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");

    /**
     * Returns an empty string when no model matches or when the query throws, since that exception
     * is caught and logged; an exception thrown while closing the result set, statement or
     * connection still reaches the caller.
     */
    public static String getDeprecatePhoneModelsWarning(HttpServletRequest _request) throws Exception {
        LOG.debug("Inside getDeprecatePhoneModelsWarning");

        CCMConnector con = null;
        Statement  stmt = null;
        ResultSet rs = null;
        String deprecatePhoneWarning = "";
        Locale myLocale = _request.getLocale();
        
        try {

            con = new CCMConnector();
            stmt = con.createStatement();
            // Counts devices with tkclass 1 per product whose product supports the
            // past-end-of-support feature; HAVING count > 0 keeps only models that have at least
            // one such device.
            String sql = "select p.name, d.tkproduct, count(*) as device_count from device d inner join typeproduct p on p.enum = d.tkproduct"
            + " where d.tkclass = 1 and p.enum in (select psf.tkproduct from productsupportsfeature psf where psf.tksupportsfeature = " +
                    "(select enum from typesupportsfeature where moniker = 'SUPPORTS_FEATURE_PAST_END_OF_SUPPORT'))" +
            " group by p.name, d.tkproduct having count(*) > 0";
            
            LOG.debug(sql);
            
            rs = stmt.executeQuery(sql);
            if (rs != null) {
                LOG.debug("Inside Result Set in getDeprecatePhoneModelsWarning");
                Object[] args = new Object[1];
                
                String newStr = "";
                while (rs.next())
                {
                    String model = rs.getString("name").trim(); 
                    // Each trimmed name is wrapped in a link that calls the page's doFind function
                    // with that model.
                    model = "<a href=\"javascript:doFind('"+model+"')\">"+model+"</a>";
                    if(!newStr.equals(""))
                        newStr = newStr +", "+ model;
                    else
                        newStr = model;
                } 
                if (!newStr.equals("")) {
                    // The joined list fills the message's one placeholder.
                    args[0] = newStr;
                    deprecatePhoneWarning =
                        COMMON_APP_RESOURCES.getMessage(myLocale, "deprecatePhoneModels.warn", args);
                }
            }
        }catch(Exception e) {
            LOG.error("Error while getting deprecate phone models warning message", e);
        }finally {
            if(rs!=null){
                rs.close();
                rs = null;
            }
            if(stmt!=null) {
                stmt.close();
            }
            if(con!=null) {
                con.close();
              }
         }
        LOG.debug("After Deprecate phone models warning string is - " + deprecatePhoneWarning);    
        return deprecatePhoneWarning;
    }
}
