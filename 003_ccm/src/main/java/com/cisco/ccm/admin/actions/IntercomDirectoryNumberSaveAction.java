/*
 * Saves an intercom directory number form, either inserting it or updating it. execute delegates
 * to executeSave and then publishes the same model form instance on the request. executeSave sets
 * the pattern usage from the action name. When the number or its partition changed, it looks up a
 * matching row through selectPkid; unless save was clicked, it returns "success" with a forward
 * key without writing. Otherwise it checks the Struts token, inserts or updates through the form
 * handler, and writes an audit entry. It forwards to "deviceEdit" when the line's own mapping was
 * removed.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.IntercomDirectoryNumberFormHandler;
import com.cisco.ccm.admin.forms.IntercomDirectoryNumberForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class IntercomDirectoryNumberSaveAction extends BaseAction implements ModelDriven<IntercomDirectoryNumberForm> {
    private String packageName = "com.cisco.ccm.admin.formhandlers";
	private static final Log LOG = LogFactory.getLog(IntercomDirectoryNumberSaveAction.class);

	private IntercomDirectoryNumberForm intercomDirectoryNumberForm = new IntercomDirectoryNumberForm();

	/**
	 * The form is stored as a request attribute whenever executeSave returns normally, including
	 * "failure", so the page re-renders with the submitted values.
	 */
	public String execute() throws Exception {
		String result;
			result = executeSave();
			getServletRequest().setAttribute("intercomDirectoryNumberForm",
					intercomDirectoryNumberForm);
		return result;
	}

	// Looks up the pkid of a pattern; returns null when no row matches
	private String selectPkid(String primaryTable, String dnorpattern, String tkPatternUsage,
			String partitionClause, String partitionValue) throws Exception {
		// The table name is concatenated into the SQL, so only identifier-shaped names pass. For
		// example "numplan" is accepted while "numplan;x" throws before any query runs.
		if (primaryTable == null || !primaryTable.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("Invalid table name: " + primaryTable);
		}
		// partitionClause is appended verbatim. When it contains the " AND fkroutepartition=?"
		// placeholder, partitionValue must be non-null so parameter 3 gets bound; the "IS NULL"
		// and empty clauses need no value.
		String query = "select pkid from " + primaryTable
				+ " where dnorpattern=? AND tkpatternusage=?" + partitionClause;
		LOG.debug("query:" + query);
		CCMConnector con = new CCMConnector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(query);
			pstmt.setString(1, dnorpattern);
			// tkPatternUsage must be numeric, or parseLong throws; executeSave always sets it
			// before calling here.
			pstmt.setLong(2, Long.parseLong(tkPatternUsage));
			if (partitionValue != null) {
				pstmt.setString(3, partitionValue);
			}
			rs = pstmt.executeQuery();
			// Only the first matching row's pkid is used.
			return rs.next() ? rs.getString("pkid") : null;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			con.close();
		}
	}

	private String executeSave() throws Exception {
		IntercomDirectoryNumberForm form = getModel();
    	// isInsert is fixed from the submitted pkid before any lookup, so a pkid found later by
    	// selectPkid does not turn an insert into an update.
    	boolean isInsert = form.getPkid()==null||form.getPkid().length()==0;
		HttpServletRequest request = getServletRequest();
		// Pattern usage: 19 for bulk line templates, 13 for device intercom
		if (this.getActionContext().getName().indexOf("bulkintercomdirectorynumber")>=0) {
			form.setIsBulkLineTemplate(true);
			form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE));
		} else {
			form.setIsBulkLineTemplate(false);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM));
		}
		// Both flags are compared as the string "true"; a null flag would throw here.
		if (form.getDnchanged().equals("true") || form.getFkroutepartitionchanged().equals("true")) {
			String partition = "";
			String partitionValue = null;
			// Partition filter choice: a non-empty partition binds "?"; an empty partition that
			// was not changed adds no filter; a null partition, or an empty one that was changed,
			// uses IS NULL. Example: "" with changed "true" gives " AND fkroutepartition IS NULL".
			if (form.getFkroutepartition() != null && (form.getFkroutepartition().length() != 0 || !form.getFkroutepartitionchanged().equals("true"))) {
				if (form.getFkroutepartition() != null && form.getFkroutepartition().length() != 0) {
					partition = " AND fkroutepartition=?";
					partitionValue = form.getFkroutepartition();
				}
			} else {
				partition = " AND fkroutepartition IS NULL";
			}

			String pkid = selectPkid(form.getPrimaryTable(), form.getDnorpattern(),
					form.getTkPatternUsage(), partition, partitionValue);
			// A match was found: adopt its pkid, and if the user only tabbed out rather than
			// saved, reload the edit page for that number without writing.
			if (pkid != null) {
				form.setPkid(pkid);
				if (form.getSaveClicked().equals("false")) {
					setKey(form.getPkid() + "&mapkey=" + form.getLapkid()
							+ "&devicekey=" + form.getFkdevice() + "&index=" + form.getNumplanindex());
					return "success";
				}
			} else {
				// No match after a partition change means a new number: the pkid and associated
				// devices are cleared, and the line-appearance key is cleared only when it was
				// already empty.
				if (form.getFkroutepartitionchanged().equals("true")) {
					if (form.getLapkid() == null || form.getLapkid().trim().length() == 0) {
						form.setPkid(null);
						form.setAssociatedDevices(new ArrayList());
						form.setLapkid(null);
					}
				     int partlen = form.getFkroutepartition().length();
				     if (partlen >=0) {
						form.setPkid(null);
						form.setAssociatedDevices(new ArrayList());

				     }
					// The key carries newdn and routepartitionkey so the reloaded page shows the
					// unsaved number in the new partition.
					if (form.getSaveClicked().equals("false")) {
						if (form.getLapkid() != null && form.getLapkid().trim().length() != 0) {
							setKey("&devicekey=" + form.getFkdevice() + 
									"&index=" + form.getNumplanindex() + "&mapkey=" + 
									form.getLapkid() + "&newdn=" + 
									form.getDnorpattern() + 
									"&routepartitionkey=" + 
									form.getFkroutepartition());
						} else {
							setKey("&devicekey=" + form.getFkdevice() + 
									"&index=" + form.getNumplanindex() + 
									"&routepartitionkey=" + 
									form.getFkroutepartition() + "&newdn=" + 
									form.getDnorpattern());
						}
						return "success";
					}
				} else {
					// The partition was not changed, so the lookup is retried without any
					// partition filter.
					String existingPkid = selectPkid(form.getPrimaryTable(),
							form.getDnorpattern(), form.getTkPatternUsage(), "", null);

					if (existingPkid != null) {
						form.setPkid(existingPkid);
						if (form.getSaveClicked().equals("false")) {
							setKey(getModifiedAction(form));
							return "success";
						}
					} else if (form.getSaveClicked().equals("false")) {
						setKey("&devicekey=" + form.getFkdevice() + 
								"&index=" + form.getNumplanindex() + "&mapkey=" + 
								form.getLapkid() + "&newdn=" + 
								form.getDnorpattern());
						return "success";
					}
				}
			}
		}
		// Only reached on an actual save; an invalid token fails before any database write.
		if (!TokenHelper.validToken()) {
			handleCSRF(request);
			return "failure";
		}
		try{
			IntercomDirectoryNumberFormHandler fh = new IntercomDirectoryNumberFormHandler(form);
			
			if (isInsert) {
				fh.insert(request);
				addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
				AuditLogUtil.logDbChange('A', 0, form, request);
			} else {
				fh.update(request);
				addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
				AuditLogUtil.logDbChange('U', 0, form, request);
			}
			saveActionMessages("pagebanner-information", true);
			
		}catch(Exception e){
			LOG.debug("INSIDE DNSA catch:"+e.getMessage());
			String errorStr = null;

			if (isInsert) {
				errorStr = "error.add";
				AuditLogUtil.logDbChange('A', 1, form, request);
				// Resetting pkid to "" after a failed insert keeps the form in insert mode for the
				// retry.
				form.setPkid("");
			} else {
				errorStr = "error.update";
				AuditLogUtil.logDbChange('U', 1, form, request);
			}
			handleException(e, request, errorStr);

			return "failure";
		}
		// After a successful save, removing the line's own mapping sends the user to the device
		// edit page keyed by fkdevice.
		if (dissociatingCallingDevice(form)) {
			LOG.debug("Forward the action to deviceEDIT");
			
			setKey(form.getFkdevice());
			return "deviceEdit";
		} else {

			setKey(form.getPkid() + "&mapkey=" + form.getLapkid() + "&devicekey=" + form.getFkdevice() + "&index=" + form.getNumplanindex());

			return "success";
		}
	}

	/**
	 * Remove-list entries are split on ";" and compared by the text after the first comma.
	 * Example: "a,123;b,456" with lapkid "456" returns true. An entry without a comma gives
	 * indexOf -1, so the whole entry is compared.
	 */
	private boolean dissociatingCallingDevice(IntercomDirectoryNumberForm _form) {
	    String callingDeviceNumPlanMapPKID = _form.getLapkid();
	    String[] removeList = _form.getRemovememberlist().split(";");
		LOG.debug("removeList.length:" + removeList.length);
	    if (removeList == null || removeList.length < 1 || 
	      callingDeviceNumPlanMapPKID == null || 
	      (callingDeviceNumPlanMapPKID != null && 
	      callingDeviceNumPlanMapPKID.trim().length() == 0)) {
	      return false;
	    }
	    for (int i = 0; i < removeList.length; i++) {
	      String numPlanMapPkid = removeList[i].substring(removeList[i].indexOf(",") + 1);
	      if (numPlanMapPkid.trim().equals(callingDeviceNumPlanMapPKID.trim())) {
	        return true;
	      }
	    }
	    return false;
	}
	

	
	
	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		packageName = _packageName;
	}
	
	
	
	/**
	 * Builds the forward query string for an existing number. Non-line-appearance forms get only
	 * the pkid. Example: pkid "p1", lapkid "m1", fkdevice "d1", index 2, partition unchanged gives
	 * "p1&mapkey=m1&devicekey=d1&index=2". newdn is omitted because the caller has already set a
	 * pkid.
	 */
	private String getModifiedAction(IntercomDirectoryNumberForm _form) {
		
		
		String dnkey = (_form.getPkid() !=null && 
				_form.getPkid().length()>0)?_form.getPkid():"";
		String prepend = (dnkey.length() == 0)?"":"&";
		String mapkey = (_form.getLapkid() !=null && 
				_form.getLapkid().length()>0)? prepend + "mapkey="+
				_form.getLapkid():"";
		// Pass the partition key only when the partition was changed
		String routepartitionkey = (_form.getFkroutepartition() !=null && _form.getFkroutepartition().length()>0 &&
				_form.fkroutepartitionchanged.equals("true"))?"&routepartitionkey="+_form.
				getFkroutepartition():"";
		// Pass newdn only when there is no existing pkid
		String dnorpattern = (_form.getDnorpattern() !=null && (_form.getPkid()==null || _form.getPkid().trim().length()==0))?"&newdn="+_form.
		getDnorpattern():"";
		String devicekey = (_form.getPkid() ==null || _form.getPkid().length()==0)&&
		(_form.getLapkid()==null||_form.getLapkid().length()==0)?"&devicekey="+_form.getFkdevice():
			"&devicekey="+_form.getFkdevice();
		
		// Line appearance forwards carry the map, device, index, partition and dn keys
		String newForwardPath = (_form.getIsLA().equals("true")) ? (dnkey + mapkey + devicekey + "&index=" + _form.getNumplanindex() + routepartitionkey + dnorpattern) : dnkey;
		LOG.debug("\n\nDNSA"+" _form.getIsLA():"+_form.getIsLA()+"\nforwardPath:"+newForwardPath+"\n\n");
		return newForwardPath;
	}
	
	public IntercomDirectoryNumberForm getIntercomDirectoryNumberForm() {
		return intercomDirectoryNumberForm;
	}

	public void setIntercomDirectoryNumberForm(IntercomDirectoryNumberForm intercomDirectoryNumberForm) {
		this.intercomDirectoryNumberForm = intercomDirectoryNumberForm;
	}	

	/**
	 * Struts populates this same instance, which execute also stores on the request.
	 */
	public IntercomDirectoryNumberForm getModel() {
		return this.intercomDirectoryNumberForm;
	}
	
}
