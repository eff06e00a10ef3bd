/*
 * Saves an edited hosted route pattern with one parameterized UPDATE keyed by pkid, covering its
 * pattern, PSTN failover digits, description, global number and PSTN rule.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AdvertisedRoutePatternForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.TypeTables.TypeHostedRoutePatternPSTNRule;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvertisedRoutePatternFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(AdvertisedRoutePatternFormHandler .class);

    public AdvertisedRoutePatternFormHandler(AdvertisedRoutePatternForm _form)
    {
        super(_form);
    }

    public void update(HttpServletRequest request, BaseItemForm _form) throws Exception
    {
        AdvertisedRoutePatternForm form = (AdvertisedRoutePatternForm) _form;
        CCMConnector con = null;
        PreparedStatement pstmt = null;

        try
        {
            con = new CCMConnector();
            pstmt = con.prepareStatement("UPDATE hostedRoutePattern set pattern = ?, pstnFailoverStripDigits = ?, pstnFailoverPrependDigits = ?, description = ?, tkGlobalNumber = ?, tkHostedRoutePatternPstnRule = ? WHERE pkid = ?");
            pstmt.setString(1,form.getPattern());
            // Unless the PSTN rule is the specify option, the form's failover digits are ignored,
            // and a strip of "0" and an empty prepend are stored instead.
            if(!form.getTkHostedRoutePatternPstnRule().equals(String.valueOf(TypeHostedRoutePatternPSTNRule.HOSTED_ROUTE_PATTERN_PSTN_RULE_SPECIFY)))
            {
                pstmt.setString(2,"0");
                pstmt.setString(3,"");
            }
            else
            {
                pstmt.setString(2,form.getPstnfailoverstripdigits());
                pstmt.setString(3,form.getPstnfailoverprependdigits());
            }
            pstmt.setString(4,form.getDescription());
            // Both type keys are parsed as ints. A non-numeric value throws NumberFormatException,
            // which the catch logs and rethrows like any SQL error.
            pstmt.setInt(5,Integer.parseInt(form.getTkglobalnumber()));
            pstmt.setInt(6,Integer.parseInt(form.getTkHostedRoutePatternPstnRule()));
            pstmt.setString(7,form.getPkid());
            pstmt.executeUpdate();
        }
        catch (Exception e)
        {
            LOG.error("Error updating hostedRoutePattern", e);
            throw e;
        }
        finally
        {
            // The connector is closed on success and failure alike.
            if(con != null)
                con.close();
        }

    }
}
