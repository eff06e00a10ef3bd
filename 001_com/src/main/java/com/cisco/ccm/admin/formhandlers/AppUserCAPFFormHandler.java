package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.AppUserCAPFForm;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.TypeTables.TypeCertificateStatus;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AppUserCAPFFormHandler holds select/update/insert/delete handling for AppUserCAPF Form
 */
public class AppUserCAPFFormHandler extends BaseFormHandler

{
	/** Logger */
	private static final Log LOG = LogFactory.getLog(AppUserCAPFFormHandler.class);

	/**
	 * Constructor
	 * @param _form
	 */
	public AppUserCAPFFormHandler(AppUserCAPFForm _form)
	{
		super(_form);
	}

	/**
	 * inserts the record
	 *@throws Exception if the row insertion fails
	 */
	@Override
    public final void insert()
		throws Exception
	{
		// The status is set before the base insert so the written row includes it.
		handleCertificateStatus();
		super.insert();
	}

	/**
	 * update the data for the row
	 *@throws Exception if the row updation fails
	 */
	@Override
    public final void update()
		throws Exception
	{
		// The status is set before the base update so the written row includes it.
		handleCertificateStatus();
		super.update();
	}

    /**
     * Build the update statement for the capf record
     * @return the built statement
     * @throws Exception
     */
    @Override
	public String buildUpdateStatement()
    throws Exception
    {
        inputMap = getInput(m_form);
        // InstanceId and FkApplicationUser are dropped from the map, so an update never changes
        // them.
        inputMap.remove("InstanceId");
        inputMap.remove("FkApplicationUser");
        this.vf.setTable(this.table_name);
        return this.vf.buildUpdateString(this.inputMap, m_form.getUpdateIgnoreList());
    }

    private final void handleCertificateStatus()
		throws Exception
	{
		AppUserCAPFForm form = (AppUserCAPFForm)m_form;
		//No operation or operation "1" sets the status to NONE,
		//any other operation sets it to SCHEDULE
		if (form.getTkCertificateOperation() == null  || ("1").equals(form.getTkCertificateOperation()))
	    {
	    	//set the certificate status to NONE
			LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_NONE]");
			form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_NONE));
	    }
	    else
	    {
//	    	set the certificate status to SCHEDULE
			LOG.debug("update: Setting Certificate status to [TypeCertificateStatus.CERT_STATUS_SCHEDULE]");
			// Any value other than null or "1", including an empty string, schedules an operation.
			form.setTkCertificateStatus(String.valueOf(TypeCertificateStatus.CERT_STATUS_SCHEDULE));
	    }

	}

	/**
	 * Retrieves the data for the current or the specified row.
	 * @param request http request object
	 * @param form the base form
	 * @return true if able to retrieve the data from database else false
	 * @throws Exception in case of errors
	 */
	@Override
	public final boolean select(HttpServletRequest request, BaseItemForm form, String mappingParam)
		throws Exception
	{
		AppUserCAPFForm myForm = (AppUserCAPFForm)form;
		// The base select runs first so the form holds FkApplicationUser before the name lookup.
		boolean stat = super.select(request, form, mappingParam);
		FastAccessLocal list = new FastAccessLocal();
		//sets application user name
		StringBuffer sb = new StringBuffer();
		sb.append("select name from applicationuser where pkid ='");
		String fkApplicationUser = myForm.getFkApplicationUser();
		// Single quotes are doubled. A null key is appended as the text null inside the quotes.
		sb.append(fkApplicationUser == null ? null : fkApplicationUser.replace("'", "''")).append("'");
		list.selectCustom(sb.toString());
		// The name is set only when a row is found; otherwise it is left unchanged.
		if(!list.isEOF())
			myForm.setApplicationUserName(DbRelatedUtil.getColumnValueAsString(list.getCurrentItem(),"name"));
		return stat;
	}


}
