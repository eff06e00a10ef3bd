package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TimePeriodForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for time period forms; select also flags whether the period is in use and fills in the
 * owner's user id.
 */
public class TimePeriodFormHandler extends BaseFormHandler  
{
    public TimePeriodFormHandler(TimePeriodForm form) 
    {
          super(form);
    }
    
    /**
	 * Return the form bean of type <code>com.cisco.ccm.dbl.ItemObj</code> for editing. It is expected to be called
	 * when Edit button of selection page is pressed. Concrete subclass could override this method and lookup additional
	 * tables to populate the form bean.
	 * @param request - current request.
	 * @param baseForm - the form bean.
	 * @param mappingParam - the mapping parameter for the forwarding.
	 * @return true if it is OK. False otherwise.
	 * @throws Exception
	 */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
        TimePeriodForm form = (TimePeriodForm)baseForm;
        String pkid = request.getParameter("key");
		Log LOG = LogFactory.getLog(TimePeriodForm.class);
        // determine current use of time period, set isdirty to true if used
        CCMConnector con = new CCMConnector();
        ResultSet rs = null;
        try
        {
            // quotes in the request parameter are doubled so it stays inside the SQL literal
            String sql_num_fktimeperiod_used = "select count(*) as numUsed from " 
                                                + "timescheduletimeperiodmap where fktimeperiod ='"
                                                + (pkid == null ? null : pkid.replace("'", "''")) + "'";
            rs = con.executeQuery(sql_num_fktimeperiod_used);
            // Any row in timescheduletimeperiodmap counts as in use. With zero rows the flag is
            // cleared to null rather than set to "false".
            if (rs.next() && rs.getInt("numUsed") > 0)
                form.setIsdirty("true");
            else
                form.setIsdirty(null);
            
            rs.close();
        }
        catch(Exception e)
        {
            // A failed usage lookup is only logged, so the edit page still loads and isdirty keeps
            // its previous value.
            LOG.error("Exception while determining use state of time period: "+e.getMessage());
        }
        finally
        {
            con.close();
        }
       
        // call superclass select method
        boolean stat = super.select(request, form, mappingParam);
        
        // The owner lookup needs the fkenduser that super.select fills in, so it runs only after a
        // successful select.
        if (stat)
        {
            FastAccessLocal fa = new FastAccessLocal();
            GenericItemObj item = null;

            // populate ownerid from enduser table 
            try
            {
                String sql = "select userid from enduser where pkid ='" +
    		      	     (form.getFkenduser() == null ? null : form.getFkenduser().replace("'", "''")) + "'";
	            fa.selectCustom(sql);
	            // With no matching enduser row, ownerid keeps its previous value.
	            if (!fa.isEOF()) 
	            {
	        		item = fa.getCurrentItem();
	        		if (item != null)
	        			form.setOwnerid(item.getStringVal("userid"));
	          }
            }
            catch (Exception e)
            {
                LOG.error("Exception while retrieving owner id: "+e.getMessage());
                // Unlike the usage lookup, a failed owner lookup is passed on to the caller.
                throw (e);
            }
       }
       return stat;
	}
}
