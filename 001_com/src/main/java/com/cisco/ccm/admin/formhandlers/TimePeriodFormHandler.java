package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.TimePeriodForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for <CODE>TimePeriodForm</CODE> to populate the form's property.<br>
 * 
 */

public class TimePeriodFormHandler extends BaseFormHandler
{
	/**Constructor
	 * <p>
	 * 
	 * 
	 * @param form
	 */
	public TimePeriodFormHandler(TimePeriodForm form)
	{
		super(form);

	}

	/**
	 * Selects a TimePeriod from the database.<br>
	 * 
	 * Populates the attributes in the
	 * <CODE>TimePeriodForm</CODE> from values returned by the query.
	 * 
	 * 
	 * @param request - HttpServletRequest
	 * @param baseForm - BaseItemForm
	 * @param mappingParam - String - mapping parameter for screen routing
	 * @return true or false depending on success
	 * @throws Exception - DatabaseException or Unknown exceptions
	 * 
	 * 
	 */
	@Override
	public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
	{
		// Before the base select, flags the period as dirty when any time schedule references it.
		TimePeriodForm form = (TimePeriodForm)baseForm;
		String pkid = request.getParameter("key");

		Log log = LogFactory.getLog(TimePeriodForm.class);
		
		CCMConnector con = new CCMConnector();
		
		ResultSet rs = null;
		PreparedStatement pst = null;
		try {
			// count number of usage of this fktimeperiod
			
			String sql_num_fktimeperiod_used = "select count(*) as numUsed from timescheduletimeperiodmap where fktimeperiod = ?";
			pst = con.prepareStatement(sql_num_fktimeperiod_used);
			pst.setString(1, pkid);
			rs = pst.executeQuery();
			if (rs.next() && rs.getInt("numUsed")>0) {
				
				// A count above zero marks the form dirty. Otherwise isdirty is cleared to null.
				form.setIsdirty("true");
			} else {
				form.setIsdirty(null);
			}
			rs.close();
		}
		catch (Exception e)
		{
			// A failure here is only logged, and loading the form still goes ahead.
			log.error("Exception while determining use state of time period: " + e.getMessage(), e);
			
		} finally {
			if (pst != null) {
				try { pst.close(); } catch (Exception e) { log.error("Error closing JDBC :: ", e); }
			}
			// This connection is closed before the base select runs.
			con.close();
		}
				
		boolean stat = super.select(request, form, mappingParam);
		
		// The owner lookup runs only when the base select succeeded. If enduser has no matching
		// row, ownerid stays unset.
		if (stat)
		{
			FastAccessLocal fa = new FastAccessLocal();
			GenericItemObj item = null;
			try
			{
				String sql = "select userid from enduser where pkid ='" + form.getFkenduser() + "'";
				fa.selectCustom(sql);
				if (!fa.isEOF())
				{
					item = fa.getCurrentItem();
					if (item != null)
					{
						form.setOwnerid(item.getStringVal("userid"));
					}
				}
			}
			catch (Exception e)
			{
				log.error("Exception while retrieving owner id: " + e.getMessage());
				throw e;
			}
		}
		
		return stat;
	}

}
