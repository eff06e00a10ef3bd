/*
 * Handles the phone service form. Before the base select it can refresh a service's subscriptions
 * through the updatesubscriptions stored procedure, and delete removes a service through the
 * DeleteTelecasterService procedure rather than the base delete.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneServicesForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.ConnectorPub;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneServicesFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(PhoneServicesFormHandler.class);

    public PhoneServicesFormHandler(PhoneServicesForm form)
    {
        super(form);
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal.
    private static String quoteSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /*
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm, java.lang.String)
     */
    @Override
    public final boolean select(HttpServletRequest request,
            BaseItemForm baseForm,String mappingParam) throws Exception
    {
        boolean retVal = false;
        String pkid = request.getParameter("key");
        String update = request.getParameter("update");

        LOG.debug("PKID is " + pkid + " and update is " + update);

        // The refresh runs only when both key and update are non-empty; the base select loads the
        // form in every case, and its result is returned as is.
        if(pkid != null && pkid.length() > 0 &&
           update != null && update.length() > 0)
            updateServiceURL(pkid);

        retVal = super.select(request, baseForm,mappingParam);

        return retVal;
    }
    
    public final void updateServiceURL(String pkid) throws Exception    
    {
        long maxTime = 5400;
        // Connects through ConnectorPub as dbuser, passing 5400 as its maximum time; errors from
        // the procedure call are logged and rethrown.
        ConnectorPub con = new ConnectorPub("dbuser", maxTime);
        try
        {
            con.execute("execute procedure updatesubscriptions('" + quoteSql(pkid) + "')");
        }
        catch(Exception e )
        {
            LOG.error("Exception: " + e.getMessage());
            con.close();
            throw e; // re-throw to caller
        }
        finally
        {
            con.close();
        }        
    }    

    @Override
    public int delete() throws Exception
    {
        CCMConnector con = new CCMConnector();

        try
        {
            con.execute("execute procedure DeleteTelecasterService('" +
            			quoteSql(m_form.getPkid()) + "')");
            LOG.debug("execute procedure DeleteTelecasterService for pkid = " +
            		  m_form.getPkid());
        }
        catch(Exception e )
        {
            LOG.error("Exception: " + e.getMessage());
            throw e; // re-throw to caller
        }
        finally
        {
            con.close();
        }

        // Returns 0 whatever the procedure did, so callers get no affected-row count.
        return 0;
    }
}
