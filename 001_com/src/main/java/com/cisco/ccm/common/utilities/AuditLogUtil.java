/*
 * Sends audit records to an alarm service through a GenericAlarms audit instance, and builds their
 * text from form objects and request data. The small wrappers fix the application id, alarm name
 * and resource code, then pass everything to logAudit. logDbChange and writeDetailedAuditLog read
 * a form's fields by reflection and turn them into summary or detailed text. getOldCALs reads a
 * record's stored CAL mode and value into a thread-local and two shared statics before an update.
 * logCALModeChange on the same thread then consumes them to decide whether anything changed, so
 * getOldCALs must run first.
 */
package com.cisco.ccm.common.utilities;

import com.cisco.alarmutil.GenericAlarmWrapper;
import com.cisco.alarmutil.GenericAlarms;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.PhoneForm;
import com.cisco.ccm.admin.forms.TrunkForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.lang.reflect.Method;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuditLogUtil {
    private static final Log LOG = LogFactory.getLog(AuditLogUtil.class);
	
	static String APP_ID_CUCMADMIN = "Cisco CUCM Administration";
	static String APP_ID_CUOSADMIN = "Cisco Unified OS Administration";
	public static String AUDIT_EVENT = "AuditEventGenerated";
	static String AUDIT_SECURITY = "Security";
	
	/**
	 * Codes for the resourceAccessed argument of logAudit; the wrappers below pass the literals 1
	 * and 2, which match these values.
	 */
	public static final int RES_CUCMADMIN= 1;
	public static final int RES_CUOSADMIN= 2;
	
	/**
	 * Shared by every thread and overwritten on each getOldCALs call; logCALModeChange reads these
	 * only when the current thread has no thread-local values.
	 */
	public static  String oldCalMode = null;
	public static  String oldCalValue = null;
	// old CAL values read by getOldCALs for the current request thread
	private static final ThreadLocal<String[]> OLD_CALS = new ThreadLocal<String[]>();
	
	/**
	 * If the audit instance cannot be obtained, the error is logged and rethrown. If sending
	 * fails, the error is only logged, so the caller carries on as if the record had been written.
	 */
	public static void logAudit(String appid, String alarmName, int resourceAccessed,
			String audDetails, String userID, String userIpAddr, int severity, 
			int eventType, int status) throws Exception{
		GenericAlarms alarms = null;
		try{
			alarms = GenericAlarmWrapper.getAuditInstance(appid);
		}catch (Exception e){
            LOG.error("Alarm Initialization throws exception: "+e);
			throw e;
		}
		try{
			alarms.sendAuditAlarm(appid, 
					alarmName, 
					audDetails, 
					userIpAddr, 
					userID, 
					severity, 
					eventType, 
					resourceAccessed, 
					status);		
		}catch (Exception e){
			LOG.error("Send alarm threw exception: "+e);
		}
		
	}

	/**
	 * Forwards to logAdminAudit only when the detailed audit log setting is on; otherwise the call
	 * does nothing.
	 */
	public static void logDetailedAdminAudit(String audDetails, String userID, String userIpAddr,
			int severity, int eventType, int status) throws Exception {
		if (GenericAlarmWrapper.isEnabledDetailedAuditLog()) {
			logAdminAudit(audDetails, userID, userIpAddr, severity, eventType, status);
		}
	}

	/**
	 * Admin application, alarm name AUDIT_EVENT, resource code 1.
	 */
	public static void logAdminAudit(String audDetails, String userID, String userIpAddr,
			int severity, int eventType, int status) throws Exception {
			logAudit(APP_ID_CUCMADMIN, AUDIT_EVENT, 1, audDetails, userID,
					 userIpAddr, severity, eventType, status);		
	}	
	
	public static void logPlaformAudit(String audDetails, String userID, String userIpAddr, 
			int severity, int eventType, int status) throws Exception{
			logAudit(APP_ID_CUOSADMIN, AUDIT_EVENT, 2, audDetails, userID,
					 userIpAddr, severity, eventType, status);
		
	}
	
	/**
	 * Same as logAdminAudit, but with the alarm name "Security" instead of AUDIT_EVENT.
	 */
	public static void logAdminSyslogAudit(String audDetails, String userID, String userIpAddr,
			int severity, int eventType, int status) throws Exception {
			logAudit(APP_ID_CUCMADMIN, AUDIT_SECURITY, 1, audDetails, userID,
					 userIpAddr, severity, eventType, status);		
	}	
	
	public static void logPlaformSyslogAudit(String audDetails, String userID, String userIpAddr, 
			int severity, int eventType, int status) throws Exception{
			logAudit(APP_ID_CUOSADMIN, AUDIT_SECURITY, 2, audDetails, userID,
					 userIpAddr, severity, eventType, status);
		
	}
	
	/**
	 * Builds a one-line summary from the entity, its key fields and the action. For example,
	 * entity "Phone", key "name" = X and action 'U' give "Phone record  with key field name = X
	 * updated ". Severity is always 5.
	 */
	public static void logDbChange(char action, int status,
            BaseItemForm form, HttpServletRequest req)
            throws Exception
	{
		String actionStr = "";
		int severity = 5;
		// form is dereferenced here, before the request check, so a null form throws
		// NullPointerException instead of the request exception.
		Class theClass = form.getClass();
		LOG.debug("AUDITTING LOGGGGINGGG 0  " + action);
        // A null request aborts with an exception before anything is logged.
        if (req == null) {
            throw new Exception("Request object is invalid.");
        }
		
		switch (action)
		{
			case 'A':
				actionStr = " added ";
				break;
			case 'D':
				actionStr = " deleted ";
				break;
			case 'T'://download
				actionStr = " downloaded ";
				break;
			case 'U':
				actionStr = " updated ";
				break;
			// An unknown action code is not rejected: the text "Unknown" is still logged as the
			// action.
			default:
				actionStr = "Unknown";
				LOG.error("invalid action in audit log: "
	                    + action + " for class " + theClass.getName());
				break;
			
		}
		try{
			//don't write audit logs for platform objects on CMadmin
			if (theClass.getName().indexOf("cmplatform") < 0){
				StringBuffer sb = new StringBuffer();
				if (form.getLogged_entity() == null){
	                //edge case:
	                if (req.getRequestURI() != null && req.getRequestURI().equals("/ccmadmin/appUserSave.do")) {
	                    sb.append(" record in table applicationuserdevicemap");
	                } else
	                   sb.append(" record in table ").append(form.getPrimaryTable());
				}
				else
					sb.append(form.getLogged_entity()).append(" record ");
					
				
				// get the "key" field name(s)
				String[] keyFldNames = form.getKeyFldName().split(":");
				// Each colon-separated key name is turned into a getter name, such as "name"
				// becoming "getName". The getter must be a public no-argument method returning a
				// String. Otherwise the reflection call or the cast throws, and the catch below
				// drops the whole record.
				for (int i = 0; i < keyFldNames.length; i++) {
					String methodString = "get"
							+ keyFldNames[i].substring(0, 1).toUpperCase() 
							+ keyFldNames[i].substring(1);
					Method theMethod = theClass
							.getMethod(methodString, (Class[]) null);
					// Invoke the method to retrieve the item's unique ID
					String keyVal = (String) theMethod
							.invoke(form, (Object[]) null);
					// The first key is introduced with " with key field "; later keys are
					// separated by commas.
					if (i == 0) {
						sb.append(" with key field ");
					} else {
						sb.append(", ");
					}
					sb.append(keyFldNames[i]).append(" = ").append(keyVal);

				}
				sb.append(actionStr);
				// When enabled, the detailed record is sent as its own audit entry, before the
				// summary entry.
				if (GenericAlarmWrapper.isEnabledDetailedAuditLog()) {
					writeDetailedAuditLog(status, form ,req);
				}
				logAdminAudit(sb.toString(), req.getRemoteUser(),req.getRemoteAddr(),
				        severity, form.getAuditEventType(), status);
			}
		}catch (Exception e)
		{
            // Any error while building or sending is only logged here, so the caller's database
            // change is not affected.
            LOG.error("error occurred during audit logging for"
                    + theClass.getName()
                    + "audit record not logged."
                    + e.toString());
		}
	}
	
	/**
	 * tableName goes into the SQL as given, while pkid has its quotes doubled. If no row matches,
	 * or a column is null, the stored value is an empty string. The connection is closed in
	 * finally, and errors are logged and rethrown.
	 */
	public static void getOldCALs(String pkid, String tableName) throws Exception{	
		CCMConnector con = null;
		
		    try {
		    	LOG.debug("Inside getOldCALs method");
		     con = new CCMConnector();
		     ResultSet rs = null;
				// quotes in the key are doubled so it stays inside the SQL literal
				String sql = "SELECT tkcalmode,calreference FROM " + tableName  + " WHERE pkid='" + String.valueOf(pkid).replace("'", "''") + '\'';
				rs = con.executeQuery(sql);
				String calMode = null;
				String calValue = null;
				if (rs.next()){
					calMode = rs.getString("tkcalmode");
					calValue =  rs.getString("calreference");
				}
				
				if (calMode == null)
					calMode = "";
				if (calValue == null)
					calValue = "";
				oldCalMode = calMode;
				oldCalValue = calValue;
				// A per-thread copy, so that logCALModeChange later on the same thread reads its
				// own values even if another thread has since overwritten the statics.
				OLD_CALS.set(new String[] {calMode, calValue});

				LOG.debug("Old Cal mode=" + calMode + ", Old Cal Value=" +calValue);
				
		    } catch (Exception e) {
		        LOG.error("Exception: "+e.getMessage());
		        throw e;
		    } finally {
		        if (con != null)
					con.close();
		    }
		    LOG.debug("End of getOldCALs method ");
		
	}
	
	// Logs CAL mode and CAL Value for Phone, Directory and trunk.
        public static void logCALModeChange(BaseItemForm baseForm, String formName, boolean isNew, HttpServletRequest request) throws Exception{

            // formName chooses which form type baseForm is cast to, so the two must match or a
            // ClassCastException follows. For any other name, entity and name stay null and both
            // CAL values show as "< None >". The audit record is always sent with severity 5,
            // event type 4 and status 0.
            LOG.debug("Inside logCALModeChange method");
            String audDetails = null;
            String calMode = null;
            String calValue = null;
            String entity = null;
            String name = null;
            String formTkCALMode = null;
            String formCalReference = null;

            if(formName.equals("PhoneForm")){
                PhoneForm cform = (PhoneForm)baseForm;
                entity = "Phone";
                name = "MAC address=";
                name = name + cform.getName();
                formTkCALMode = cform.getTkCALMode();
                formCalReference = cform.getCalreference();
            }
            if(formName.equals("TrunkForm")){
                TrunkForm cform = (TrunkForm)baseForm;
                entity = "Trunk";
                name = "Name=";
                name = name + cform.getName();
                formTkCALMode = cform.getTkCALMode();
                formCalReference = cform.getCalreference();
            }
            if(formName.equals("DirectoryNumberForm")){
                DirectoryNumberForm cform = (DirectoryNumberForm)baseForm;
                entity = "Directory/Line";
                name = "Number=";
                name = name + cform.getDnorpattern();
                formTkCALMode = cform.getTkCALMode();
                formCalReference = cform.getCalreference();
            }
            // An empty value or "-1" means no CAL mode is set, and it is shown as "< None >" in
            // the audit text.
            if (formTkCALMode != null && !formTkCALMode.equals("") && !formTkCALMode.equals("-1")){
                calMode = formTkCALMode;
            }else{
                calMode = "< None >";
            }
            if(formCalReference != null && !formCalReference.equals("") && !formCalReference.equals("-1")){
                calValue = formCalReference;
            }else{
                calValue = "< None >";
            }
            // A new record has no previous values, so no comparison is made.
            if(isNew){
                audDetails = "New "+entity+ " added with "+name+" , CAL mode="+calMode+" and CAL value="+calValue;
            }else{

                //If the current cal mode and cal value is not changed compared to its old value, then log that nothing was modified

                //first lets see what is current cal mode and cal value
                String newCalMode=  null;
                String newCalValue= null;

                newCalMode= formTkCALMode;
                newCalValue = formCalReference;

                // The raw form values are normalised for comparison: a null mode becomes "", and a
                // null or empty value becomes "-1". The "< None >" display strings are not used in
                // the comparison.
                if (newCalMode == null) 
                    newCalMode = "";
                if (newCalValue == null || newCalValue.equals(""))  
                    newCalValue = "-1";
                // The thread-local is cleared right after reading, so a later request on a reused
                // thread cannot see stale values. If it was never set, the shared statics are used
                // instead, so getOldCALs must have run at least once before this point.
                String[] oldCals = OLD_CALS.get();
                OLD_CALS.remove();
                String prevCalMode = oldCals != null ? oldCals[0] : oldCalMode;
                String prevCalValue = oldCals != null ? oldCals[1] : oldCalValue;
                LOG.debug("Inside logCALModeChange method. New CalMode=" + calMode + ", New CalValue=" +calValue +", Old CalMode="+prevCalMode +" and Old CalValue="+prevCalValue );

                // For example, stored "1"/"5" and form "1"/"5" produce the "has not been modified"
                // text. Any difference in either value produces the "is updated" text.
                if (prevCalMode.equals(newCalMode) && prevCalValue.equals(newCalValue)){
                   audDetails = "CAL mode or CAL value of "+ entity+ " with "+name+" has not been modified"; 
                }else{
                    audDetails = entity+ " with "+name+" is updated with CAL mode="+calMode+" and CAL value="+calValue;
                    

                }

            }
            logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5 ,4, 0);
			
	}		
        
    /**
     * Lists only the methods declared on the form's own class, not inherited ones, and their order
     * from getDeclaredMethods is not fixed. Names starting with "get" are included unless they
     * contain "ignorelist", "password" or "pin", compared case-insensitively. Errors are logged
     * and not rethrown.
     */
    public static void writeDetailedAuditLog(int status, BaseItemForm form, HttpServletRequest req) {
        Class theClass = form.getClass();
        try {
            Method methods[] = theClass.getDeclaredMethods();
            String auditDetails = "Record details ";
            int i = 0;
            for (i = 0; i < methods.length; i++) {
            	if (methods[i].getName().toLowerCase().startsWith("get")
               		 && !methods[i].getName().toLowerCase().contains("ignorelist")
               		 && !methods[i].getName().toLowerCase().contains("password")
						&& !methods[i].getName().toLowerCase().contains("pin")) {
            		// The property name is appended even for getters that take parameters. Only
            		// no-argument getters also get a value, so a getter with parameters shows as a
            		// name with no value.
            		auditDetails += methods[i].getName().substring(3)+" = ";
            		Class params[] = methods[i].getParameterTypes();
            		if (params.length == 0) {
                        // A null result is appended as the text "null".
                        auditDetails += methods[i].invoke((Object) form) + " | ";
            		}
            	}
            }              
            logAdminAudit(auditDetails, req.getRemoteUser(), req.getRemoteAddr(), 5, 
            			form.getAuditEventType(), status);               
        } catch (Exception e) {
            LOG.error("Error occurred during detailed audit logging for " + theClass.getName()
                    + " audit record not logged.", e);
        }
    }
}
