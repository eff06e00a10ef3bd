/*
 * Static helpers that turn admin actions into audit alarms. Every path ends in logAudit, which
 * gets a GenericAlarms instance for an application id and sends one alarm. The wrappers fix the
 * application id, the alarm name (AUDIT_EVENT or AUDIT_SECURITY) and the resource id. logDbChange
 * and writeDetailedAuditLog build their text from a form through reflection. For an update,
 * getOldCALs must run before logCALModeChange, because it records the stored CAL mode and value
 * that logCALModeChange compares with the form's values.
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

/*
 *  Helpers for sending audit log alarms
 */
public class AuditLogUtil{

    private static final Log LOG = LogFactory.getLog(AuditLogUtil.class);
    static  String APP_ID_CUCMADMIN = "Cisco Unified CM IM and Presence Administration";
    static String APP_ID_CUOSADMIN = "Cisco Unified OS Administration";
    public static String AUDIT_EVENT = "AuditEventGenerated";
    static String AUDIT_SECURITY = "Security";

    /**
     * Resource ids passed as resourceAccessed: 1 for the CUCM admin wrappers, 2 for the OS admin
     * wrappers.
     */
    public static final int RES_CUCMADMIN = 1;
    public static final int RES_CUOSADMIN = 2;

    /**
     * The last values read by any thread's getOldCALs call; logCALModeChange reads them only when
     * the current thread has no OLD_CALS entry.
     */
    public static String oldCalMode = null;
    public static String oldCalValue = null;
    /**
     * Per-thread pair {mode, value} set by getOldCALs and read by logCALModeChange.
     */
    private static final ThreadLocal<String[]> OLD_CALS = new ThreadLocal<String[]>();

    public static void logAudit( String appid, String alarmName,
            int resourceAccessed,
            String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        GenericAlarms alarms = null;
        try
        {
            alarms = GenericAlarmWrapper.getAuditInstance( appid );
        }catch ( Exception e ){
            // Initialization failures are logged and rethrown, so the caller sees them; send
            // failures below are only logged.
            LOG.error( "Alarm Initialization throws exception: "+e );
            throw e;
        }

        try
        {
            alarms.sendAuditAlarm( appid, alarmName, audDetails,
                    userIpAddr,
                    userID,
                    severity, //severity
                    eventType,//auditLevel
                    resourceAccessed, //ResAcc
                    status);  //Status
        }catch ( Exception e ){
            LOG.error( "Send alarm threw exception: "+ e );
            // do not throw the error because the data operation already occurred, only the logging failed.
        }
    } // logAudit

    public static void logDetailedAdminAudit( String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        // Before writting a detailed audit log, need to check a parameter saved in system table
        // If this parameter is disabled, then stop writting detailed log, otherwise invoke write admin audit function
    	if(GenericAlarmWrapper.isEnabledDetailedAuditLog())
        logAdminAudit(audDetails,userID,userIpAddr,severity,eventType,status);

    }

    public static void logAdminAudit( String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        logAudit(APP_ID_CUCMADMIN,AUDIT_EVENT,RES_CUCMADMIN,audDetails,userID,userIpAddr,severity,eventType,status);

    } // logAdminAudit

    public static void logPlaformAudit( String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        logAudit(APP_ID_CUOSADMIN,AUDIT_EVENT,RES_CUOSADMIN,audDetails,userID,userIpAddr,severity,eventType,status);

    } // logPlaformAudit

    /**
     * The syslog variants differ from the plain ones only in sending the alarm name AUDIT_SECURITY
     * instead of AUDIT_EVENT.
     */
    public static void logAdminSyslogAudit( String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        logAudit(APP_ID_CUCMADMIN,AUDIT_SECURITY,RES_CUCMADMIN,audDetails,userID,userIpAddr,severity,eventType,status);

    } // logAdminSyslogAudit

    public static void logPlaformSyslogAudit( String audDetails,
            String userID,
            String userIpAddr,
            int severity,
            int eventType,
            int status )throws Exception
    {
        logAudit(APP_ID_CUOSADMIN,AUDIT_SECURITY,RES_CUOSADMIN,audDetails,userID,userIpAddr,severity,eventType,status);

    } // logPlaformSyslogAudit

    /*
     * build audit message
     */
    public static void logDbChange( char           action,
            int            status,
            BaseItemForm   form,
            HttpServletRequest req)throws Exception
    {
        String actionStr = "";
        // Database-change records always use severity 5; the event type comes from the form.
        int severity = 5;
        Class  theClass  = form.getClass();

        LOG.debug("AUDITTING LOGGGGINGGG 0  " + action);

        // A null request throws before anything is logged; this is the only exception that
        // escapes, because later failures are caught below.
        if(req == null)
            throw new Exception("Request object is invalid.");

        switch (action)
        {
        case 'A':
            actionStr = " added ";
        break;
        case 'D':
            actionStr = " deleted ";
        break;
        case 'T':
            actionStr = " downloaded ";
        break;
        case 'U':
            actionStr = " updated ";
        break;
        // An unknown letter is logged as an error, yet the record is still sent with "Unknown"
        // appended directly after the key text.
        default:
            actionStr = "Unknown";
        LOG.error( "invalid action in audit log: " + action + " for class " + theClass.getName() );
        }

        try
        {
            // Forms whose class name contains "cmplatform" produce no audit record at all.
            if (theClass.getName().indexOf("cmplatform") < 0)
            {
        		
        		
                StringBuffer sb = new StringBuffer();

                if( form.getLogged_entity()  == null )
                    sb.append(" record in table ").append(form.getPrimaryTable());
                else
                    sb.append(form.getLogged_entity()).append(" record ");

                // Key field names are colon-separated, and each becomes a getter by capitalizing
                // its first letter; for example "pkid:name" calls getPkid and getName and yields "
                // with key field pkid = 12, name = X". Each getter must return a String, otherwise
                // the cast fails and the record is dropped by the catch below.
                String[] keyFldNames = form.getKeyFldName().split(":");
                for(int i=0; i<keyFldNames.length; i++)
                {
                    String methodString = "get" + keyFldNames[i].substring(0,1).toUpperCase() + keyFldNames[i].substring(1);

                    Method theMethod = theClass.getMethod(methodString,(Class[])null);
                    String keyVal = (String) theMethod.invoke(form,(Object[]) null);
                    if(i==0)
                        sb.append(" with key field ");
                    else
                        sb.append(", ");
                    sb.append(keyFldNames[i]).append(" = ").append(keyVal);
                }
                sb.append(actionStr);

                // add detailed audit logging
                if(GenericAlarmWrapper.isEnabledDetailedAuditLog())
                    writeDetailedAuditLog(status, form, req);

                logAdminAudit(sb.toString(),
                        req.getRemoteUser(),
                        req.getRemoteAddr(), severity, form.getAuditEventType(),status);
            }
        } catch (  Exception e ){
            LOG.error( "error occurred during audit logging for" + theClass.getName() + "audit record not logged."+ e.toString());
        }
    } // logDbChange


    ///////////////////
    // Getting old cal mode and value when Phone/Trunk/DN is modified
    ////////////////////
    public static void getOldCALs(String pkid,String tableName) throws Exception
    {
        CCMConnector con=null;
        try
        {
            LOG.debug("Inside getOldCALs method");
            con=new CCMConnector();
            ResultSet rs =null;
            // quotes in the key are doubled so it stays inside the SQL literal
            String sql="SELECT tkcalmode,calreference FROM "+tableName+" WHERE pkid='"+String.valueOf(pkid).replace("'", "''")+'\'';
            rs=con.executeQuery(sql);
            String calMode = null;
            String calValue = null;
            // Only the first row is read; when there is no row, both values become empty strings.
            if(rs.next())
            {
            	calMode=rs.getString("tkcalmode");
            	calValue=rs.getString("calreference");
            }
            if(calMode == null) calMode="";
            if(calValue == null) calValue = "";
            oldCalMode = calMode;
            oldCalValue = calValue;
            // The values are stored both per thread and in the shared static fields.
            OLD_CALS.set(new String[]{calMode, calValue});
            LOG.debug("Old Cal mode="+calMode+", Old Cal Value="+calValue);
        }
        catch (Exception e)
        {
            LOG.error("Exception: "+e.getMessage());
            throw e;
        }
        finally
        {
            // The connection is closed in finally, so it is released even when the query fails and
            // the exception is rethrown.
            if (con!= null)
                con.close();
        }

        LOG.debug("End of getOldCALs method ");
    }

    public static void logCALModeChange( BaseItemForm baseForm, String formName,boolean isNew, HttpServletRequest request)throws Exception
    {
        LOG.debug("Inside logCALModeChange method");
    	 String audDetails = null;
         String calMode = null;
         String calValue = null;
         String entity = null;
         String name = null;
         String formTkCALMode=null;
         String formCalReference=null;
        // formName chooses the cast; a name matching none of the three leaves entity, name and
        // both form values null, so both show as "< None >".
        if(formName.equals("PhoneForm"))
        {
        	PhoneForm cform=(PhoneForm) baseForm;
        	entity="Phone";
        	name="MAC address=";
        	name+=cform.getName();

        	formTkCALMode=cform.getTkCALMode();
        	formCalReference=cform.getCalreference();
        }
        if(formName.equals("TrunkForm"))
        {
        	TrunkForm cform=(TrunkForm) baseForm;
        	entity="Trunk";
        	name="Name=";
        	name+=cform.getName();
        	formTkCALMode=cform.getTkCALMode();
        	formCalReference=cform.getCalreference();
        }
        if(formName.equals("DirectoryNumberForm"))
        {
        	DirectoryNumberForm cform=(DirectoryNumberForm) baseForm;
        	entity="Directory/Line";
        	name="Number=";
        	name+=cform.getDnorpattern();
        	formTkCALMode=cform.getTkCALMode();
        	formCalReference=cform.getCalreference();
        }

        // null, "" and "-1" all display as "< None >", while the comparison below uses the raw
        // form values.
        if((formTkCALMode == null) || formTkCALMode.equals("") ||formTkCALMode.equals("-1"))
        {
        	calMode="< None >";
        }
        else
        	calMode=formTkCALMode;

        if((formCalReference == null) || formCalReference.equals("") || formCalReference.equals("-1"))
        {
        	calValue="< None >";
        }
        else
        	calValue = formCalReference;

        if(isNew){//For New record
	         audDetails = "New "+entity+" added with "+name+" , CAL mode="+calMode+" and CAL value="+calValue;
        } else {
        	String newCalMode = null;
        	String newCalValue=null;
        	newCalMode=formTkCALMode;
        	newCalValue=formCalReference;
	        // Before the comparison, a null mode becomes "" and an empty or null value becomes
	        // "-1".
	        if(newCalMode == null)
	        	newCalMode = "";
	        if(newCalValue == null || newCalValue.equals(""))
	        	newCalValue = "-1";

	        String[] oldCals = OLD_CALS.get();
	        // When this thread has no stored pair, the shared static values are used; if
	        // getOldCALs never ran, prevCalMode is null and equals() throws. With a stored pair
	        // ("1", "abc") and the same values in the form, the "has not been modified" text is
	        // sent.
	        String prevCalMode = (oldCals != null) ? oldCals[0] : oldCalMode;
	        String prevCalValue = (oldCals != null) ? oldCals[1] : oldCalValue;
	         LOG.debug("Inside logCALModeChange method. New CalMode="+calMode+", New CalValue="+calValue+", Old CalMode="+prevCalMode+" and Old CalValue="+prevCalValue);
	        if(prevCalMode.equals(newCalMode) && prevCalValue.equals(newCalValue)) {
	        	audDetails="CAL mode or CAL value of "+entity+" with "+name+" has not been modified";
	        } else {
	        	audDetails=entity+" with "+name+" is updated with CAL mode="+calMode+" and CAL value="+calValue;
	        }
        }
        // Sent with severity 5, event type 4 and status 0.
        logAdminAudit( audDetails, request.getRemoteUser(), request.getRemoteAddr(), 5, 4, 0);
       }

    ///////////////////
    // Writes the values of all getters of the form into the admin audit log
    ////////////////////
    public static void writeDetailedAuditLog( int status, BaseItemForm form, HttpServletRequest req )
    {
        // getDeclaredMethods returns only the form class's own methods, not inherited ones, in no
        // particular order.
        Class  theClass  = form.getClass();

        try {
            Method[] methods = theClass.getDeclaredMethods();
            String auditDetails = "Record details ";
            int i = 0;

            for (i = 0; i < methods.length; i++) {
                // Matching is case-insensitive on the whole method name, so any name containing
                // "pin", such as getShipping, is skipped as well.
                if(methods[i].getName().toLowerCase().startsWith("get") && !methods[i].getName().toLowerCase().contains("ignorelist")
                		// skip any fields with password or pin in the name
                        && !methods[i].getName().toLowerCase().contains("password") && !methods[i].getName().toLowerCase().contains("pin")){
                    // A matching method that takes parameters still adds "Name = " but gets no
                    // value appended.
                    auditDetails += methods[i].getName().substring(3) + " = ";
                    Class[] params = methods[i].getParameterTypes();
                    // belong to getter method
                    if(	params.length == 0){
                        // String concatenation renders a null result as "null".
                        auditDetails += methods[i].invoke(form) + " | ";
                    }
                }
            }

            logAdminAudit(auditDetails,
                    req.getRemoteUser(),
                    req.getRemoteAddr(), 5, form.getAuditEventType(),status);
        }catch ( Exception e ){
            // Any reflection or send failure is only logged, so the caller is never interrupted.
            LOG.error( "Error occurred during detailed audit logging for " + theClass.getName() + " audit record not logged.", e);
        }

    } // writeDetailedAuditLog

}
