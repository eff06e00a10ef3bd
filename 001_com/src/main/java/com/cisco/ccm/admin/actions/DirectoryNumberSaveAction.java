/*
 * Handles the save of a directory number form along one of two paths. If the number or its
 * partition was changed, it looks for an existing row with the same pattern, usage and partition.
 * It then either adopts that row's pkid or clears the key fields, and returns a forward query
 * string without writing anything. Otherwise it checks the CSRF token, then inserts or updates
 * through the form handler, writes an audit entry and posts a banner message. The forward key
 * depends on whether the calling device is being removed. The model form is created once per
 * action instance and exposed to the view as a request attribute after execution.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.DirectoryNumberFormHandler;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.DirectoryNumberURIForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.opensymphony.xwork2.ModelDriven;

import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class DirectoryNumberSaveAction
extends BaseAction
implements ModelDriven<DirectoryNumberForm>
{
	/**
	 * Read and written only through the getter and setter below; no logic in this class uses it.
	 */
	private String packageName = "com.cisco.ccm.admin.formhandlers";
	private final static Log LOG = LogFactory.getLog(DirectoryNumberSaveAction.class);
	
	
	private DirectoryNumberForm directoryNumberForm;
	
	public DirectoryNumberSaveAction() {
		directoryNumberForm = new DirectoryNumberForm();	
	}
	
	@Override
	public String execute() throws Exception 
	{
		// Runs the save on the model form, which the framework has filled from request parameters
		// through ModelDriven.
		String result = execute( getModel() );
		
		// Set after the save so the result page sees the form as it was changed during execution,
		// such as an adopted pkid or a refilled URI matrix.
		getServletRequest().setAttribute("directoryNumberForm", this.directoryNumberForm);
		
		return result;
	}

	public String execute(DirectoryNumberForm directoryNumberForm) throws Exception
	{
		// A missing or empty pkid marks a new record, which later selects the insert path rather
		// than update, both on success and in the audit letter on failure.
		boolean isInsert = directoryNumberForm.getPkid() == null || directoryNumberForm.getPkid().length() == 0;

		HttpServletRequest request = getServletRequest();
		
		// Any action name containing bulklinetemplate saves a device template pattern; every other
		// name saves a device pattern. The chosen usage also filters the duplicate lookup below.
		boolean blte = getActionContext().getName().indexOf("bulklinetemplate") >= 0;
		if( blte )
		{
			directoryNumberForm.setIsBulkLineTemplate(true);
			directoryNumberForm.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_TEMPLATE));
			
		}
		else
		{
			directoryNumberForm.setIsBulkLineTemplate(false);
			directoryNumberForm.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE));
		}
		// Either flag equal to true sends the request down a lookup-only path that returns before
		// the token check and without any database write.
		if (directoryNumberForm.getDnchanged().equals("true") || directoryNumberForm.getFkroutepartitionchanged().equals("true")  )		
		{
			//Below code checks for the enterprise parameter "AutoSelectDNOnAnyPartition"; if it is 
			//set to "1", the duplicate lookup for the directory number is not limited to the given partition.
			FastAccessLocal fa = new FastAccessLocal();		
			String autoSelectFirstPartition = DbRead.getEnterpriseParameter("AutoSelectDNOnAnyPartition"); 
			// Only the exact string 1 turns the setting on; null or any other value leaves it off.
			boolean autoSelectFP = autoSelectFirstPartition!=null && autoSelectFirstPartition.equals("1")?true:false;

			// Records that no save happened, in contrast to the addOk and updateOk values set
			// after a successful write.
			request.getSession().setAttribute("saveStatus", "saveVoid");
			// The partition filter is skipped only when the setting is on and the partition was
			// not changed, so the number can match in any partition. Otherwise an empty partition
			// becomes IS NULL and a non-empty one an equality test. Example: setting off and empty
			// partition gives IS NULL; setting on, rpchanged false and partition P gives no
			// filter.
			String partition = ( directoryNumberForm.getFkroutepartition() == null || directoryNumberForm.getFkroutepartition().length() == 0 ) && (!autoSelectFP || directoryNumberForm.getFkroutepartitionchanged().equals("true"))?" AND fkroutepartition IS NULL":((directoryNumberForm.getFkroutepartition() != null) && (!autoSelectFP || directoryNumberForm.getFkroutepartitionchanged().equals("true")))?" AND fkroutepartition='"+escapeSql(directoryNumberForm.getFkroutepartition())+"'":"";
			// Form text goes through escapeSql before it is placed inside quotes; the usage is the
			// number set just above.
			String query = "select pkid from "+directoryNumberForm.getPrimaryTable()+" where dnorpattern='"+escapeSql(directoryNumberForm.getDnorpattern())+"' AND tkpatternusage="+directoryNumberForm.getTkPatternUsage()+partition;
			LOG.debug("query:" +  query);
			fa.selectCustom( query );
			GenericItemObj item;
			// A match means the number already exists, so its pkid is adopted and carried in the
			// forward key.
			if(!fa.isEOF())			
			{	
				item = fa.getCurrentItem();
				directoryNumberForm.setPkid(item.getStringVal("pkid"));			
				String result = "success";				
				setKey( getModifiedAction(result, directoryNumberForm) );
				return result;							
			}

			// No row was found; with a null or blank lapkid all three keys are dropped, so
			// getModifiedAction sees a record without pkid and adds the newdn parameter when isLA
			// is true.
			if(directoryNumberForm.getLapkid()==null || directoryNumberForm.getLapkid().trim().length()==0 )
			{
				directoryNumberForm.setPkid(null);				
				directoryNumberForm.setAssociatedDevices(null);
				directoryNumberForm.setLapkid(null);
			}
			if( directoryNumberForm.getFkroutepartition() == null || directoryNumberForm.getFkroutepartition().length()>=0)
			{
				directoryNumberForm.setPkid(null);
				directoryNumberForm.setAssociatedDevices(null);
			}
			String result = "success";
			setKey( getModifiedAction(result, directoryNumberForm) );
			return result;
			// CSRF (cross site request forgery) token check
		} else {
			// TokenHelper.validToken compares the Struts session token with the one posted by the
			// form; a mismatch stops before any database write.
			if(!TokenHelper.validToken())
			{
				handleCSRF(request);			
				return "failure";
			}
			
			DirectoryNumberFormHandler fh = new DirectoryNumberFormHandler(directoryNumberForm);
			try 
			{
				// Each successful write is followed by a banner message and an audit entry with
				// status 0; the catch block logs the same letter with status 1.
				if(isInsert){//...ADD	
					fh.insert(request);
					this.addActionMessages("pagebanner-information", new ActionMessage("info.add.successful") );
					AuditLogUtil.logDbChange('A', 0, directoryNumberForm, request);
				}
				else 
				{//***  UPDATE
					fh.update(request);
					addActionMessages("pagebanner-information", new ActionMessage("info.update.successful") );
					AuditLogUtil.logDbChange('U', 0, directoryNumberForm, request);
				}
				this.saveActionMessages("pagebanner-information",true);
			}
			catch (Exception e) {

				LOG.debug("INSIDE DNSA catch:" + e.getMessage());

				String errorStr = null;
				// re-fill the enduserURIMatrix elements so the value is not lost
				List<DirectoryNumberURIForm> _list = fh.getEndUserURIs(directoryNumberForm);
				directoryNumberForm.setNumPlanEndUserUriMatrix(_list);				
				directoryNumberForm.setNumPlanEndUserUriMatrixSize(_list.size());
								
				if( isInsert )
				{
					errorStr = "error.add";
					// An empty pkid keeps the next submit of this form on the insert path, since
					// isInsert tests for a missing or empty pkid.
					directoryNumberForm.setPkid("");
					AuditLogUtil.logDbChange('A', 1, directoryNumberForm, request);
				}
				else
				{
					errorStr = "error.update";
					AuditLogUtil.logDbChange('U', 1, directoryNumberForm, request);
				}
				String result =  "failure";
				
				//*** Display the failure message on current page
				handleException( e, request, errorStr );
				return result;
			}
			
			String result = "success";
			
			//*** Check if any device is to be removed from the list
			// and it is a calling Device
			if( dissociatingCallingDevice(directoryNumberForm) )
			{
				// When the calling device's mapping is among those being removed, the forward key
				// is just the device key instead of the usual query string.
				setKey( directoryNumberForm.getFkdevice() );
			}
			else
			{
				// *** Save status for the device association page
				if( isInsert )
					request.getSession().setAttribute("saveStatus", "addOk");
				else
					request.getSession().setAttribute("saveStatus", "updateOk");
				
				setKey( getModifiedAction(result, directoryNumberForm) );
			}
			
			return result;
		}
	} 
	
	//*** Checks whether parent device is removed from the list or not
	//*** while saving after removing device
	private boolean dissociatingCallingDevice(DirectoryNumberForm _form)
	{
		/* let us remove the calling device (if any) from removeList 
	            by comparing its devicenumplanmappkid with calling device number plan map pkid, we have set */
	         String callingDeviceNumPlanMapPkid        = _form.getLapkid();
	         // Entries are separated by semicolons, and each is compared on the part after its
	         // first comma.
	         String[] removeList                       = _form.getRemovememberlist().split(";");
	         
	         LOG.debug("removeList.length:"+removeList.length);
	         
	 		// A null or blank lapkid leaves nothing to match, so the answer is false.
	 		if((removeList==null) || (removeList.length<1)|| (callingDeviceNumPlanMapPkid==null) || (callingDeviceNumPlanMapPkid.trim().length()==0)){
	 			return false;
	 		}
	 		else{
	    	for(int i=0;i<removeList.length;i++){
	             // Example: entry dev1,map9 with lapkid map9 returns true. An entry without a
	             // comma gives indexOf -1 plus 1, so the whole entry is compared.
	             String numPlanMapPkid = removeList[i].substring(removeList[i].indexOf(",")+1);	        	 
	             if(numPlanMapPkid.trim().equals(callingDeviceNumPlanMapPkid.trim()))
	                return true;  
	    	}
	     }
	 		return false;
	}

	// Doubles single quotes so a value can be placed inside a SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public final String getPackageName()
	{
		return  packageName;
	}
	public final void setPackageName(String _packageName)
	{
		 packageName = _packageName;
	}
	/**
	 * Builds the forward key as a query-string fragment. When isLA is not true, only dnkey (the
	 * pkid or an empty string) is returned. Otherwise it appends these parameters: mapkey if
	 * lapkid is set, devicekey in every case, index, routepartitionkey if a partition is set,
	 * newdn URL-encoded only for a record without pkid, and rpchanged.
	 */
	private String getModifiedAction(String result, DirectoryNumberForm _form )
	{
		String dnkey = _form.getPkid()==null?"":(_form.getPkid().length()>0?_form.getPkid():"");
		
		String prepend = dnkey==null || dnkey.length()==0 ? "&" : "&";
		String mapkey = ((_form.getLapkid()!=null&&_form.getLapkid().length()>0)?prepend+"mapkey="+_form.getLapkid():"");
		String routepartitionkey = ((_form.getFkroutepartition()!=null && _form.getFkroutepartition().length()>0)?"&routepartitionkey="+_form.getFkroutepartition():"");
		
		String dnorpattern = ((_form.getDnorpattern()!=null) && (_form.getPkid()==null || _form.getPkid().trim().length()==0))?"&newdn="+URLEncoder.encode(_form.getDnorpattern()):"";

	    String devicekey = _form.getPkid()==null || _form.getPkid().length()==0 ? (_form.getLapkid()==null || _form.getLapkid().length()==0 ?"&devicekey="+_form.getFkdevice():"&devicekey="+_form.getFkdevice()):"&devicekey="+_form.getFkdevice();

		String rpChanged = "&rpchanged="+_form.getFkroutepartitionchanged();
		// Example: empty pkid, lapkid L, device D, index 2, partition P, number 1000 and isLA true
		// give &mapkey=L&devicekey=D&index=2&routepartitionkey=P&newdn=1000&rpchanged= followed by
		// the flag.
		String newForwardPath = _form.getIsLA().equals("true")? dnkey+mapkey+devicekey+"&index="+_form.getNumplanindex()+routepartitionkey+dnorpattern+rpChanged:dnkey;
		
		LOG.debug("\n\nDNSA _form.getIsLA():"+_form.getIsLA()+"\nforwardPath:"+newForwardPath+"\n\n");
		
		return newForwardPath;
	}
	/**
	 * Obtains additional error text for the given error code
	 * @param pkid
	 * @param errorCode
	 * @return
	 */
	private String getMoreErrorText(String pkid, int errorCode) throws Exception
	{
		String errorMsg = "";
		// Only code 120 produces extra text; every other code yields an empty string.
		switch( errorCode )
		{
			case 120:
				errorMsg = getAutoAnswerError(pkid);
				break;
			default:
				break;
		}
		LOG.debug("errorMsg");
		return errorMsg;
	}
	/**
	 * Lists the devices on the line whose product does not support auto answer
	 * @param pkid
	 * @return
	 * @throws Exception
	 */
	private String getAutoAnswerError( String pkid ) throws Exception
	{
		FastAccessLocal fa = new FastAccessLocal();
		String errorMsg = "";
		// Selects names of devices mapped to this line whose product is absent from
		// productsupportsfeature rows with feature 7.
		String sql = "Select D.name as name from device as D join devicenumplanmap as M on D.pkid = M.fkDevice where M.fknumplan = '" + pkid + "' and " +
		"D.tkproduct not in  (select tkproduct from productsupportsfeature  where tksupportsfeature = "+7L+")";
		
		fa.selectCustom( sql );
		// Builds a colon followed by comma-separated names. Example: devices A and B give :A, B,
		// and no rows leave the text empty.
		boolean first = true;
		while ( !fa.isEOF() )
		{
			GenericItemObj item = fa.getCurrentItem();
			
			if( first )
			{
				errorMsg = ":";
				first = false;
			}
			else
			{
				errorMsg += ", ";
				
			}
			errorMsg += item.getStringVal("name");
				
			// Advancing the cursor is what ends the loop at EOF.
			fa.moveNext();
		}
		return errorMsg;
		
	}
	
	/**
	 * The framework fills and reads this same instance, which execute() passes on to the save
	 * logic.
	 */
	public DirectoryNumberForm getModel() {
		return directoryNumberForm;
	}
	public DirectoryNumberForm getDirectoryNumberForm() {
		return directoryNumberForm;
	}
	public void setDirectoryNumberForm(
			DirectoryNumberForm directoryNumberForm) {
		this.directoryNumberForm = directoryNumberForm;
	}
}
