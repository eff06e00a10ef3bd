/*
 * Loads and saves the manager side of an end user's IPMA setup: setForm fills a UserIpmaMgrForm
 * from the enduser, ipmamanagerassistant, ipmastaticdata, ipmalineinfo, device and numplan tables,
 * and doUpdate writes the form back. Writes never run one by one; doUpdate queues delete, insert
 * and update strings in a LinkedList and hands the whole list to executeUpdate once, at its end.
 * When the form asks for auto-configuration, autoConfig runs first and calls
 * setManagerDeviceLineProperties, which calls getServiceParameter and then setDevice, and these
 * append device-update SQL to that same list. Results pass between these helpers as IpmaOpResult
 * objects whose integer codes autoConfig turns into localized messages, while the instance field
 * error gathers message text across calls.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.IpmaDeviceLineInfo;
import com.cisco.ccm.admin.beans.IpmaOpResult;
import com.cisco.ccm.admin.beans.IpmaServiceParameters;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UserIpmaMgrForm;
import com.cisco.ccm.admin.utilities.IpmaUtils;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDNDOption;
import com.cisco.ccm.dbl.TypeTables.TypeIPMALineMode;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.cisco.ccm.dbl.TypeTables.TypeService;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance works on the form given to its constructor; doUpdate, delete and autoConfig read
 * it back through m_form and cast it to UserIpmaMgrForm.
 */
public class UserIpmaMgrFormHandler extends BaseFormHandler  {

    
    /**
     * Result codes stored with IpmaOpResult.setNumber: zero means success, every failure is
     * negative, and autoConfig's switch picks the user message for each code.
     */
    private static final int IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR    = -5;
    private static final int IPMA_OTHER_ERROR                               = -6;
    private static final int IPMA_DB_ERROR                                  = -3;
   
    private static final int IPMA_SERVICE_PARAM_ERROR                       = -1;
    private static final int IPMA_DATA_SUCCESS                              =  0;
    private static final int IPMA_DEV_INFO_NOT_FOUND                        = -2;
    private static final int IPMA_PHONE_TEMPLATE_NOT_FOUND                  = -4;

    /**
     * autoConfig maps this code to the same device-and-line failure text as IPMA_OTHER_ERROR.
     */
    private static final int IPMA_UNKNOWN_ERROR                             = -100;

    private static final Log LOG = LogFactory.getLog ( UserIpmaMgrFormHandler.class );
    /**
     * Of these table names, autoConfig passes DEVICE_TABLE to vf.setTable and buildAsstPoolList
     * reads PROCONF_TABLE, while the other methods spell their table names inline in the SQL.
     */
    private static final String DEVICE_TABLE = "device";
    private static final String PROCONF_TABLE = "processconfig";
    private static final String NUMPLAN_TABLE = "numplan";
    private static final String DEV_NUMPLAN_MAP = "devicenumplanmap";
    private static final String IPMA_STATIC_DATA = "ipmastaticdata";
    private static final String IPMA_LINE_INFO = "ipmalineinfo";
    private static final String END_USER = "enduser";
    private static final String END_USER_NUMPLAN = "endusernumplanmap";
    private static final String END_USER_DEVICE = "enduserdevicemap";

    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    /**
     * Each of these SQL prefixes stops inside an opened single quote, so a caller must append a
     * value passed through quoteLiteral and then the closing quote.
     */
    private static final String SQL_ASSOCIATEDASST = "select e.firstname,e.lastname,e.userid,i.fkenduser_assistant as pkid from enduser as e  left outer join ipmamanagerassistant" + " as i  on i.fkenduser_assistant = e.pkid where i.fkenduser_manager ='";
    private static final String SQL_FK_DEVICE = "select fkdevice from enduserdevicemap where fkenduser ='";


    /**
     * Message text shared by the whole handler instance: getServiceParameter, setDevice and
     * setManagerDeviceLineProperties append exception messages to it, and autoConfig appends
     * localized text, so text from an earlier failed call on the same instance stays in front of
     * later text.
     */
    public String           error        = "";
    /**
     * Line-mode values narrowed to int so they compare directly with lineModeforAuto and with the
     * tkipmalinemode column read in setForm.
     */
    public int              SHARED_MODE  = (int) TypeIPMALineMode.IPMA_LINE_MODE_SHARED;
    public int              PROXY_MODE   = (int) TypeIPMALineMode.IPMA_LINE_MODE_PROXY;

    /**
     * Like the prefixes above, this query prefix and the delete prefix below end inside an open
     * quote and need the value and closing quote appended.
     */
    private static final String SQL_FK_NUMPLAN_INDEX = "select d.fknumplan,d.numplanindex,n.tkdnusage from devicenumplanmap as d left " + "outer join numplan  as m on m.pkid=fknumplan left outer join endusernumplanmap as n on n.fknumplan=m.pkid where n.fkenduser='";
    private static final String SQL_DEL_LINE_INFO = "delete from ipmalineinfo where fkenduser ='";

    public UserIpmaMgrFormHandler (UserIpmaMgrForm form) 
    {
        super(form);
    }

    /**
     * Doubles every single quote so the value can sit between quotes in a SQL literal, for example
     * O'Brien becomes O''Brien; a null input comes back as null, which string concatenation then
     * writes as the text null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Returns one more than the highest numplanindex already mapped to the device, for example 5
     * when the device uses indexes 1, 2 and 4, so gaps between indexes are not reused.
     */
    public int getNextAvailIndex(LinkedList list, int phoneLines, String deviceID) {
    
        // Starts below any real index so the first row read always replaces it.
        int  index      = -1;
        int  temp       = 0;
        int  labelCount = list.size();
        String sql      = "select numplanindex from devicenumplanmap where fkdevice='" +quoteLiteral(deviceID)+"'";
        FastAccess fa   = new FastAccess();


        try  {

           fa.selectCustom(sql);
           // A device with no line mappings starts at index 1.
           if (fa.isEOF() ) {
               index=1;
           }
           else {
               while (!fa.isEOF()) {
                   temp = (int) fa.getCurrentItem().getLongVal("numplanindex");
                   if (temp > index) {index = temp;}
                   fa.moveNext();
               }
               index++;
           }
        }
        catch (Exception e) {
            // A failed query also yields 1, the same answer as an empty device, and is logged only
            // at debug level.
            index=1;
            LOG.debug("IPMA-USER:: IPMA::exception " +e.getMessage());
        }

        return index;
    }

  /**
   * Reads the service parameters for the given line mode through IpmaUtils and checks that the IDs
   * that mode needs are present. On success the result carries IPMA_DATA_SUCCESS and the
   * IpmaServiceParameters; a missing ID gives IPMA_SERVICE_PARAM_ERROR with no data, and an
   * exception gives IPMA_DB_ERROR or IPMA_OTHER_ERROR with the accumulated error text as data.
   */
  public IpmaOpResult getServiceParameter(int lineModeforAuto) throws Exception{
   
   IpmaOpResult oR                         = new IpmaOpResult();
   oR.setDescription("");

   String sql                              = null;
   IpmaServiceParameters data              = null;

        try  {

            data = IpmaUtils.getServiceParameter(lineModeforAuto);
            // Shared mode needs only the manager shared softkey template ID.
            if (lineModeforAuto == SHARED_MODE) {
		if (data.getMgrSharedSoftkeyID()  == null) {
		   oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
		   return oR;
		}
	    }
            else if (data.getMgrProxySoftkeyID() == null ||
		     (data.getIpPhoneService1ID() == null &&  
		      data.getIpPhoneService2ID() == null)) {
		   // Any mode other than shared needs the proxy softkey template ID plus at least one of
		   // the two phone service IDs; for example service 1 set and service 2 null passes.
		   oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
		   return oR;
	    }
        } 
        catch (Exception e) {
	    LOG.debug("IPMA-USER:: user ipma asst fail sql "+ sql);
	    error += e.getMessage();
	    // Database and SQL exceptions are reported as IPMA_DB_ERROR, anything else as
	    // IPMA_OTHER_ERROR.
	    if (e instanceof DatabaseException || e instanceof SQLException)
	      oR.setNumber(IPMA_DB_ERROR);
            else
	      oR.setNumber(IPMA_OTHER_ERROR);
 	    // The data is the whole error field, so it also holds text left by earlier calls on this
 	    // handler.
 	    oR.setData(error);
	    return oR;
	}

      oR.setNumber(IPMA_DATA_SUCCESS);
      oR.setData(data);
      return oR;
   }


    /**
     * Decides whether the directory number numplanID counts as shared on device deviceID by
     * counting the rows the join returns for that device and number.
     */
    public boolean getIsSharedDN( String numplanID, String deviceID) throws Exception{

     final int DEVICE_PROFILE_REAL_DEVICE = 0;
     final int DEVICE_PROFILE_AUTOGENERATED_PROFILE = 2;
     GenericItemObj deviceItem                      = null;
     String profileID                               = null;
     boolean retVal                                 = true; // treated as a shared dn unless shown otherwise
     FastAccess deviceList                          = new FastAccess ();

     // The query filters on both the number and the device pkid, so it only returns rows where
     // that device maps that number.
     String sql = "select d.pkid as pkid, d.name as name, " +
                                "d.tkdeviceprofile as tkdeviceprofile, " +
                                "d.ikdevice_defaultprofile as ikdevice_defaultprofile " +
                    "from device as d LEFT OUTER JOIN devicenumplanmap as m on " +
                    "m.fkdevice=d.pkid where m.fknumplan ='" + quoteLiteral(numplanID) +
                    "' and d.pkid ='" + quoteLiteral(deviceID) + "'";

        try  {

         deviceList.selectCustom( sql );

         // Exactly one row means not shared; zero rows or more than two keep the default of true.
         if ( deviceList.count() == 1 )  
         {
            // Use case: single line appearence which is either
            // real device or non-autogenerated device profile
            retVal = false; // not a shared dn
         }
         else if ( deviceList.count() == 2 )
         {
            // Use case: multiple call appearance where one
            // is a real device and the other a device profile
            // and the device profile is not auto-generated
            deviceItem = deviceList.getCurrentItem();

            // The default profile ID is read only when the first row is a real device
            // (tkdeviceprofile 0); otherwise profileID stays null and the number counts as shared.
            if( deviceItem.getLongVal("tkdeviceprofile") == DEVICE_PROFILE_REAL_DEVICE)
                profileID = deviceList.getCurrentItem().getStringVal("ikdevice_defaultprofile");

            if (profileID == null || profileID.length() == 0 )
                retVal = true; // real device, therefore shared dn
            else
                retVal = (deviceList.getCurrentItem().getLongVal("tkdeviceprofile")!= DEVICE_PROFILE_AUTOGENERATED_PROFILE);
         }
        }
        catch (Exception e) {
	    // The exception is rethrown unchanged, so callers receive the database error itself.
	    throw e;
        }

        return retVal;
    }
   

    /**
     * Builds, without running them, the SQL statements that put a manager's settings onto the
     * device or device profile named selectedDeviceORDeviceProfile, appending each one to
     * updateList. Phones and device profiles get line updates and phone services in proxy mode, a
     * softkey template change when it differs, and a DND ringer-off update when the product
     * supports DND; other device classes get nothing. On success the data is an IpmaDeviceLineInfo
     * with the device ID, class, CSS and partition. Statements appended before an early failure
     * stay in updateList; autoConfig then throws, so doUpdate never executes them.
     */
    public IpmaOpResult setDevice(String selectedDeviceORDeviceProfile, String mgrSoftkeyTemplateVal,
                            String cssVal, String partitionVal, String selectedLinesJoined,
                            String ipPhoneService1ID, String ipPhoneService2ID, String intercomLine,
                            String cssIEforIntercom, String partitionEveryoneforIntercom, 
                            int lineModeforAuto, LinkedList updateList ){

     IpmaOpResult oR                         = new IpmaOpResult();
     IpmaDeviceLineInfo ddata                = new IpmaDeviceLineInfo();

     int deviceClass                         = 0;
     String deviceID                         = "";
     String sql                              = null;
     FastAccess deviceList                   = new FastAccess();
     GenericItemObj deviceItem               = null;

     LOG.debug("IPMA-USER:: setDevice enter error: " + error);

       try {

           // The device is matched by its exact name.
           sql  = " SELECT * FROM device WHERE NAME ='" + quoteLiteral(selectedDeviceORDeviceProfile) + "'";
           deviceList.selectCustom(sql);

           // An unknown name, or an empty current row, is reported as IPMA_SERVICE_PARAM_ERROR
           // rather than IPMA_DEV_INFO_NOT_FOUND.
           if (deviceList.count() == 0) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                return oR;
           }
           else {
              deviceItem = deviceList.getCurrentItem();
              if (deviceItem == null) {
                 oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                 return oR;
              }
           } 

           deviceID       = deviceItem.getStringVal("pkid");
           deviceClass    = (int) deviceItem.getLongVal("tkclass");

           // Any other class falls through to the success result with no statements added, but
           // still reports its pkid and class.
           if (deviceClass != (int) TypeClass.CLASS_PHONE && deviceClass != (int) TypeClass.CLASS_DEVICE_PROFILE)
              {
                // for now, only care about real phones, return ok otherwise
              }
           else {

                LOG.debug("IPMA-USER:: device is phone");
                // In proxy mode IpmaUtils builds the statements that set the chosen lines' CSS and
                // partition and configure the intercom line with its own CSS and partition.
                if (lineModeforAuto == PROXY_MODE) {

                  try {
		        IpmaUtils.buildUpdateLinesSql(deviceID, selectedLinesJoined, intercomLine,
                                cssVal, partitionVal, cssIEforIntercom, partitionEveryoneforIntercom, updateList);
	           }
	           catch (Exception e) {
	             error += e.getMessage();
	             oR.setNumber(IPMA_DB_ERROR);
	             oR.setData(error);
	             return oR;
	           }
                }

		// When reached through setManagerDeviceLineProperties in shared or proxy mode,
		// getServiceParameter has already checked this template ID for null. No statement is
		// queued when the device already uses that template or the value is empty.
		if (!mgrSoftkeyTemplateVal.equals(deviceItem.getStringVal("fksoftkeytemplate")) && mgrSoftkeyTemplateVal.length()!=0) {

		    try {
		       IpmaUtils.buildUpdateSoftkeyTemplateSql(deviceID, mgrSoftkeyTemplateVal, updateList);
		    }
	            catch (Exception e) {
	                 error += e.getMessage();
	                 oR.setNumber(IPMA_DB_ERROR);
	                 oR.setData(error);
	                 return oR;
	            }
	        }

                if (lineModeforAuto == PROXY_MODE) {

  	           try {
			// A false return means the device cannot take phone services, reported as
			// IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR with no data.
			if(!IpmaUtils.buildUpdatePhoneServicesSql(deviceID, ipPhoneService1ID, ipPhoneService2ID,updateList)) {
			  oR.setNumber(IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR);
		 	  return oR;
			}
		    }
	            catch (Exception e) {
	                  error += e.getMessage();
	                  oR.setNumber(IPMA_DB_ERROR);
	                  oR.setData(error);
	                  return oR;
	            }

                   // Only proxy mode passes ddata to IpmaUtils.getAssignedLineCount; in shared
                   // mode the caller clears the available lines anyway.
                   IpmaUtils.getAssignedLineCount(deviceID, ddata);
                }

                // DND support is looked up for the device's product with devSupportsFeature,
                // whatever the line mode.
                boolean bSupportsDND = devSupportsFeature(deviceID,TypeSupportsFeature.SUPPORTS_FEATURE_DND);
                if (bSupportsDND)
                  {
		    sql  = "update Device set tkDNDOption = " + TypeDNDOption.DND_OPTION_RINGER_OFF + " where pkid = '" + deviceID + "'";
		    LOG.debug("IPMA-USER:: update DND: "+ sql );
		    updateList.addLast(sql);
		    };
           }
       } catch (Exception e) {
        // Exceptions from the device query, the feature check or getAssignedLineCount end here and
        // are classed the same way as in getServiceParameter.
        error += e.getMessage();
        LOG.debug("IPMA-USER:: setDevice failed. ");
        if  (e instanceof DatabaseException || e instanceof SQLException)
             oR.setNumber(IPMA_DB_ERROR);
        else
             oR.setNumber(IPMA_OTHER_ERROR);
        oR.setData(error);
        LOG.debug("IPMA-USER:: Error set device " + error);
        return oR;
       }


        // CSS and partition are echoed back as given; setManagerDeviceLineProperties overwrites
        // them afterwards in both modes.
        oR.setNumber(IPMA_DATA_SUCCESS);
        ddata.setDeviceID(deviceID);
        ddata.setDeviceClass(deviceClass);
        ddata.setCssVal(cssVal);
        ddata.setPartitionVal(partitionVal);

        oR.setData(ddata);
        return oR;
    }

    /**
     * Drives auto-configuration for one manager device: fetches service parameters for the mode,
     * resolves the CSS and partition names in them to IDs, and passes everything to setDevice,
     * which queues the SQL on updateList. Any failure code from getServiceParameter is reported as
     * IPMA_SERVICE_PARAM_ERROR, so a database error there (-3) reaches autoConfig as -1 and shows
     * the service-parameter message; failure codes from setDevice pass through unchanged. Failures
     * carry description OK and empty data.
     */
    public IpmaOpResult setManagerDeviceLineProperties(String selectedDeviceORDeviceProfile,
                				       String selectedLinesJoined, String intercomLine, int lineModeforAuto,
                                      		       LinkedList updateList ){


   	String mgrSoftkeyTemplateVal 		    = "";
   	String cssIEVal 			    = "";
   	String mgrPartitionVal 			    = "";
   	String ipPhoneServiceVal1 		    = "";
   	String ipPhoneServiceVal2 		    = "";
   	String allPartitionVal 	                    = "";

        IpmaOpResult oR = new IpmaOpResult();
        IpmaServiceParameters rdata = null;
        IpmaDeviceLineInfo ddata = null;
        IpmaOpResult rv;
        IpmaOpResult rv1;

        try {

            rv = getServiceParameter(lineModeforAuto);

            if (rv.getNumber() != IPMA_DATA_SUCCESS ) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                oR.setDescription("OK");
                oR.setData("");
            return oR;
            }

            rdata = (IpmaServiceParameters) rv.getData();
            // Shared mode uses only the shared softkey template; the CSS, partition and phone
            // service values stay empty strings.
            mgrSoftkeyTemplateVal = rdata.getMgrSharedSoftkeyID();

            if (lineModeforAuto == PROXY_MODE) {
              
              mgrSoftkeyTemplateVal 		    = rdata.getMgrProxySoftkeyID();
              ipPhoneServiceVal1 		    = rdata.getIpPhoneService1ID();
              ipPhoneServiceVal2 		    = rdata.getIpPhoneService2ID();
              // In proxy mode the CSS comes from the configured CSS name, the manager partition
              // from the manager partition name and allPartitionVal from the general partition
              // name; if any name does not resolve, nothing is queued and IPMA_SERVICE_PARAM_ERROR
              // is returned.
              cssIEVal 			            = IpmaUtils.getCSSID(rdata.getCssName());
              mgrPartitionVal 			    = IpmaUtils.getPartitionID(rdata.getMgrPartitionName());
              allPartitionVal 	                    = IpmaUtils.getPartitionID(rdata.getPartitionName());
            
              if(cssIEVal == null || mgrPartitionVal == null || allPartitionVal == null) {
                oR.setNumber(IPMA_SERVICE_PARAM_ERROR);
                oR.setDescription("OK");
                oR.setData("");
                return oR;
              } 
   	    }

            // The intercom CSS and partition are looked up again from the same names in either
            // mode, so in shared mode they are resolved even though the line and service values
            // are empty.
            rv1 = setDevice(selectedDeviceORDeviceProfile, mgrSoftkeyTemplateVal, cssIEVal, mgrPartitionVal, selectedLinesJoined, ipPhoneServiceVal1, ipPhoneServiceVal2,
				 intercomLine,IpmaUtils.getCSSID(rdata.getCssName()),
				 IpmaUtils.getPartitionID(rdata.getPartitionName()), lineModeforAuto, updateList);

            if (rv1.getNumber() == IPMA_DATA_SUCCESS) {
                ddata = (IpmaDeviceLineInfo) rv1.getData();

                // Proxy mode returns the CSS and manager partition for the user device page;
                // shared mode returns empty strings and no available lines.
                if (lineModeforAuto == PROXY_MODE) {
                    // need to return the css and partition selected for user device page update
                   ddata.setCssVal(cssIEVal);
                   ddata.setPartitionVal(mgrPartitionVal);
                }
                else {
                  ddata.setCssVal("");
                  ddata.setPartitionVal("");
                  ddata.setAvailLines(null);
                }

                oR.setNumber(IPMA_DATA_SUCCESS);
                oR.setData(ddata);
            } 
            else 
	    {
                oR.setNumber(rv1.getNumber());
                oR.setData("");
                oR.setDescription("OK");
                return oR;
            }
        } 
        catch (Exception e) {
	  // Exceptions, such as those from the IpmaUtils lookups, are classed as database or other
	  // errors with the error text as data.
	  error += e.getMessage();
	  
          if (e instanceof DatabaseException || e instanceof SQLException)
            oR.setNumber(IPMA_DB_ERROR);
	  else
	    oR.setNumber(IPMA_OTHER_ERROR);

	  oR.setData(error );
        }

        return oR;
    }


    public String escapeBracket(String str) {

        String newstr = null;
        if (str.matches("/\\[/g")) {
		newstr = str.replaceAll("/\\[/g","\\[").toString();
	}
        newstr = str;

        return newstr;
    }

    /**
     * Fills the form for end user pkid in a fixed order: name fields, assigned assistants, the
     * ipmastaticdata row, the selected and available lines on the manager's device, then the
     * assistant pool options and the user's pool. Returns true only when every step finishes; on
     * an exception it logs the last SQL and returns false, leaving whatever fields were already
     * set.
     */
    public boolean setForm (String pkid, BaseItemForm baseForm, HttpServletRequest request)
    {
            boolean retVal = false;
            UserIpmaMgrForm form = (UserIpmaMgrForm)baseForm;
            String sql = null;
            FastAccess fa = new FastAccess();
            GenericItemObj item = null;
            String searchPattern = form.getSearchpattern();
            int count = 0;
            Collator coll = Collator.getInstance();
            
            // Set first because the pool lookup at the end reads the user ID back from the form.
            form.setFkenduser(pkid);
        
        try
        {
        	ArrayList ls_asst = new ArrayList();
        	ArrayList ls_line = new ArrayList();
        	ArrayList ls_aline= new ArrayList();
        	ArrayList ls_temp = new ArrayList();
        	sql = "select e.firstname,e.lastname, e.userid from enduser as e where pkid='"+quoteLiteral(pkid)+"'";
        	
        	fa.selectCustom(sql);
        	// When the user row is not found, the name fields keep their previous values.
        	if(!fa.isEOF())
        	{
        		item = fa.getCurrentItem();
        		form.setFirstname(item.getStringVal("firstname"));
        		form.setLastname(item.getStringVal("lastname"));
        		form.setUserid(item.getStringVal("userid"));
        	}
        	    
        	
               // Each assistant option has the assistant pkid as value and a label of the form
               // "firstname lastname, userid".
               sql = "select i.fkenduser_assistant as ppkid, e.firstname ||' '|| e.lastname ||', '|| e.userid as newname from enduser as e  left outer join ipmamanagerassistant as i on i.fkenduser_assistant = e.pkid where  i.fkenduser_manager = '"+quoteLiteral(pkid)+"'";

           	fa.selectCustom(sql);
           	SelectOption rp_asst = null;
           	 if(!fa.isEOF())
           	 {
     		    count=0;
                    while ((!fa.isEOF()) && (count <= 250))
                    {
                    	item = fa.getCurrentItem();
                    	rp_asst = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));
                    	ls_asst.add(rp_asst);
                    	count++;
                    	fa.moveNext();
                    }
                LOG.debug("IPMA-USER:: user ipma mgr: this is a manager");
             }

             LOG.debug("IPMA-USER:: find selected assistant sql: "+ sql);
             form.setSelectedasstlist(ls_asst);
             
             sql = "select pkid,fkdevice, fknumplan_intercomdn, tkipmalinemode, mobilemanager from  ipmastaticdata where fkenduser = '"+quoteLiteral(pkid)+"'";
        
             fa.selectCustom(sql);
             if(!fa.isEOF())
             {
        	  item=fa.getCurrentItem();

                  // A mode value that is neither shared nor proxy leaves mgrsharedlines as it was.
                  if (item.getLongVal("tkipmalinemode") == SHARED_MODE)
                    form.setMgrsharedlines("true");
                  else if (item.getLongVal("tkipmalinemode") == PROXY_MODE)
                    form.setMgrsharedlines("false");

             
        	  form.setFkdevice(item.getStringVal("fkdevice"));
        	  form.setFknumplan_intercomdn(item.getStringVal("fknumplan_intercomdn"));
        	  form.setPkid(item.getStringVal("pkid"));
        	  
        	  // The boolean column becomes the string true or false that the form holds.
        	  if(item.isBoolVal("mobilemanager"))
        		  form.setMobilemanager("true");
        	  else
        		  form.setMobilemanager("false");
             }
             
             String fkd = form.getFkdevice();
     	     form.setFkdevice(fkd);
             
             
             // Subquery of the numplan IDs already chosen for this manager: fknumplan, or the
             // row's own pkid where fknumplan is null.
             String sql_line  = "select case when fknumplan is not null then fknumplan when fknumplan is null then pkid end as pkid from ipmalineinfo where fkenduser='" + quoteLiteral(pkid)+"'";
               
               sql = "select CASE WHEN rp.name is NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern  WHEN rp.name is NOT NULL then 'line '|| map.numplanindex || ' - ' || np.dnorpattern || '  - ' || rp.name END as newname, np.pkid as ppkid  from device as d inner join devicenumplanmap as map on map.fkdevice=d.pkid inner join numplan as np on map.fknumplan = np.pkid left outer join routepartition as rp on rp.pkid=np.fkroutepartition  where d.pkid ='"+quoteLiteral(form.getFkdevice())+"' and np.pkid in ("+sql_line+")";
               fa.selectCustom(sql);
        
                while (!fa.isEOF())
                {
                	item = fa.getCurrentItem();
                	SelectOption rp_line = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));
                	ls_line.add(rp_line);
                	fa.moveNext();

                }
                
                form.setSelectedlinelist(ls_line);
                
               // Available lines are the device's remaining numbers, limited to device pattern
               // usage so other pattern types are not offered.
               sql = "select CASE WHEN rp.name is NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern  WHEN rp.name is NOT NULL then 'line '|| map.numplanindex || ' - ' || np.dnorpattern || '  - ' || rp.name END as newname, np.pkid as ppkid  from device as d inner join devicenumplanmap as map on map.fkdevice=d.pkid inner join numplan as np on map.fknumplan = np.pkid left outer join routepartition as rp on rp.pkid=np.fkroutepartition  where d.pkid ='"+quoteLiteral(form.getFkdevice())+"' and np.pkid not in ("+sql_line+") and tkpatternusage = "+TypePatternUsage.PATTERN_DEVICE;
                fa.selectCustom(sql);
                SelectOption rp_aline = null;
                while (!fa.isEOF())
                {
                	item = fa.getCurrentItem();
                	rp_aline = new SelectOption(item.getStringVal("ppkid"), item.getStringVal("newname"));
                	ls_aline.add(rp_aline);
                	fa.moveNext();
                }
                
                form.setAvaillinelist(ls_aline);
               // Pool options depend on the service configuration; the selected pool defaults to
               // "1" when the user has no ipmauser row.
               form.setAsstpoollist(buildAsstPoolList());
               form.setAsstpool(getAsstPool(form.getFkenduser()));
                retVal = true;
                
        }catch (Exception e)
        {
              LOG.error ( "Cannot populate ipma user page: error " + e.getMessage() + " for sql: " + sql );
        }
        
        return retVal;

    }

   
    /**
     * Treats null, the empty string and the exact strings "null", "undefined" and "NONE" as no
     * value; the check is case-sensitive, so "none" counts as a value.
     */
    public boolean hasValue(String value) {
            
            boolean out = true;
            if(value == null)
            {
                out = false;
            }
            else if(value.length() == 0)
            {
                out = false;
            }
            else if(value.equals("null") )
            {
                out = false;
            }
            else if(value.equals("undefined"))
            {
                out = false;
            }
            else if(value.equals("NONE"))
            {
                out = false;
            }
            return out;
        }
        
        /**
         * Must override method form the super class. This method is called when an
         * object is selected.
         * 
         * @param request
         *            The object that retrieved the form.
         * @param baseForm
         *            The form that is going to be used to display the information.
         * @param mappingParam
         *            Unused
         * 
         * @return True When the object was retrieved
         */
        public boolean select(HttpServletRequest request , BaseItemForm baseForm , String mappingParam) throws Exception
        {
            boolean retVal = false;
            UserIpmaMgrForm form = (UserIpmaMgrForm) baseForm;
            String fkenduser = request.getParameter("fkenduser");
            String selectKey = request.getParameter("key");//need to get active view in request
            // The result is setForm's: false when loading failed, with the form partly filled.
            retVal = setForm(fkenduser, form, request);
            return retVal;
        }

    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // Insert and update both run doUpdate, which chooses between insert and update for each
        // table by querying for existing rows.
        doUpdate(true,request);
    }

    /**
    * Update or replace an existing configuration
    * 
    * @param request
    *            The object that constructed this handler.
    * @param form
    *            Unused; the handler's own form is used.
    * @exception Exception
    *          When there is an error updating or replacing a configuration.
    */
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        doUpdate(false,request);
    }

    /**
     * Saves the manager form. Every write is queued on insertList and run together by
     * executeUpdate at the end, so an exception before that point leaves no queued statement run;
     * the order is auto-configured device changes, assistant links with their pool rows,
     * ipmastaticdata, ipmalineinfo rows, then the manager's pool row. On failure the form is
     * reloaded from the database with setForm and the exception is rethrown.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception{
           
           UserIpmaMgrForm form = (UserIpmaMgrForm) m_form;
           HashMap input = new HashMap();
           String pkid = form.getPkid();
           String sql  = null;
           FastAccess sList = new FastAccess();
           LinkedList insertList = new LinkedList();
           String fkenduser = form.getFkenduser();
           String fkdevice = form.getFkdevice();
           String fknumplan_primarydn = null;
           GenericItemObj item = null;

           int lineindex = 0;
           String selectedList = null;
           boolean replaceStaticData = false;
           List pkidLineSelected = new ArrayList();
           List pkidLineExist = new ArrayList();
           String[] selectedVal=null;
           String[] selectedText=null;
                
           try {
                   // A form without a pkid gets a fresh GUID, but the ipmastaticdata lookup below
                   // replaces the local pkid before it is written.
                   if(pkid== null || pkid.length() == 0){
                           pkid = new RandomGUID(false).toString();
                           form.setPkid(pkid);
                   }
                   // Check to see if autoconfig was checked in the UI, if so run it
                   if (form.getAutoconfig().equalsIgnoreCase("true")) {
                      autoConfig(insertList, request);
                   }

                   lineindex = 0; 
                   selectedList = form.getSelectedassttext();
                   // All assistant links for the manager are deleted and then re-inserted from the
                   // form, so links removed in the page disappear and kept ones are not
                   // duplicated.
                   sql = "delete from ipmamanagerassistant where fkenduser_manager='" + quoteLiteral(fkenduser)+ "'";
                   LOG.debug("IPMA-USER:: User Ipma Mgr delete ipmamanagerassistant complete: sql "+ sql );
                   insertList.addLast ( sql );
                   
                   
                   if (selectedList != null && ! "".equals(selectedList.trim())) {
                           // Text and value lists are parallel ";"-separated strings read by the
                           // same index, for example text "A;B" with values "p1;p2" gives two
                           // links; the value list sets the count, so the text list needs at least
                           // as many entries.
                           selectedText =form.getSelectedassttext().split(";");
                           selectedVal = form.getSelectedasstval().split(";");
                           
                           
                           for(int count = 0; count < selectedVal.length;count++)
                           {
                           	
                           	 // Entries with empty text are skipped, and so is the manager chosen
                           	 // as their own assistant.
                           	 if (selectedText[count].length() == 0)
                           	 {
                           	 }
                           	else if(!selectedVal[count].equals(fkenduser))
                           	{

                           	 
                           	 //Risk of Insert
                           	
                           		vf.setTable("ipmamanagerassistant");
                                input.clear();
                           	
                           	 	input.put("pkid",new RandomGUID(false).toString());
                           	 	input.put("fkenduser_manager",fkenduser);
                           	 	input.put("fkenduser_assistant", selectedVal[count]);
                           	 	sql = vf.buildInsertString(input);
                           	 	
                           	 	LOG.debug("IPMA-USER:: User Ipma Mgr insert ipmamanagerassistant complete: sql "+ sql );
                           	    insertList.addLast ( sql );
                                // Each linked assistant's ipmauser row gets the manager's pool
                                // from the form.
                                updateAsstPool(insertList, selectedVal[count], form.getAsstpool());
                           }
                          }  
                    }

            	   // The primary DN is the first row with tkdnusage 1 for the user; when there is
            	   // none, fknumplan_primarydn stays null and is left out of the static data.
            	   sql = " select fknumplan from endusernumplanmap where tkdnusage=1 and fkenduser='" + quoteLiteral(fkenduser) +"'";
            	   sList.selectCustom(sql);
                   if (!sList.isEOF() ) {
            	       fknumplan_primarydn = sList.getCurrentItem().getStringVal("fknumplan");
                       form.setFknumplan_primarydn(fknumplan_primarydn);
                   }

                   // Check to see if this is new with ipmastaticdata table
                   sql = "select pkid from ipmastaticdata where  fkenduser='"+quoteLiteral(fkenduser)+"'";
                   sList.selectCustom(sql);

                   // An existing row keeps its pkid and is updated; otherwise a new pkid is
                   // inserted.
                   if (!sList.isEOF()) {
                      replaceStaticData = true;
                      pkid = sList.getCurrentItem().getStringVal("pkid");
                   }
                   else
                      pkid = new RandomGUID(false).toString();  

                   vf.setTable("ipmastaticdata");
                   input.clear();

                   input.put("pkid",pkid);
                   input.put("fkdevice",fkdevice );
                   input.put("fkenduser",fkenduser );
                   // Only "true" in any case selects shared mode; every other value, including
                   // empty, stores proxy mode.
                   if (form.getMgrsharedlines().equalsIgnoreCase("true"))
                      input.put("tkipmalinemode",Long.valueOf(SHARED_MODE).toString());
                   else
                      input.put("tkipmalinemode",Long.valueOf(PROXY_MODE).toString());

                   // An empty intercom selection is stored as null; a non-empty value is stored as
                   // given.
                   if (form.getFknumplan_intercomdn() != null && form.getFknumplan_intercomdn().length() == 0) {
                           input.put("fknumplan_intercomdn",null);
                           LOG.debug("IPMA-USER:: MGR intercom set to null");
                   } else {
                           input.put("fknumplan_intercomdn", form.getFknumplan_intercomdn());
                           LOG.debug("IPMA-USER:: MGR intercom set to " +form.getFknumplan_intercomdn());
                   }
                   // Boolean.valueOf gives "true" only for "true" in any case, so null or other
                   // text stores "false".
                   input.put("mobilemanager",Boolean.valueOf(form.getMobilemanager()).toString());
                   if (fknumplan_primarydn != null && fknumplan_primarydn.length() != 0)
                      input.put("fknumplan_primarydn",fknumplan_primarydn);

                   if (!replaceStaticData)
                      sql = vf.buildInsertString(input);
                   else
                      sql = vf.buildUpdateString(input);

                   replaceStaticData = false;
                   LOG.debug("IPMA-USER:: User Ipma Mgr insert/update ipmastatic data complete: sql "+ sql );
                   insertList.addLast ( sql );
                   selectedList = form.getSelectedlinetext();

                   // Line values are ";"-separated numplan IDs and empty entries are dropped; the
                   // presence test reads the text field while the IDs come from the value field.
                   if (selectedList != null && ! "".equals(selectedList.trim())) {
                            selectedVal = form.getSelectedlineval().split(";");

                            for (int count = 0; count < selectedVal.length;count++) {
                                if (selectedVal[count].length() != 0)
                                // Risk of Insert
                                   pkidLineSelected.add(selectedVal[count]);
                            }
                   }

                   // Numbers already stored for the user, reconciled with the selection below.
                   sql = "select fknumplan from ipmalineinfo where fkenduser='" + quoteLiteral(fkenduser) + "'";

                   sList.selectCustom(sql);

                   while (!sList.isEOF())
                   {
                           item = sList.getCurrentItem();
                           pkidLineExist.add(item.getStringVal("fknumplan"));
                           sList.moveNext();
                   }

                   Iterator it_exist = pkidLineExist.iterator();
                   Iterator it_new = pkidLineSelected.iterator();
                   String p1 = null;
                   String p2 = null;

                   // Each selected number becomes an ipmalineinfo row, marked primary when it
                   // equals the primary DN.
                   for(int i=0; it_new.hasNext();i++)
                   {

                   	p1 = it_new.next().toString();

                    vf.setTable("ipmalineinfo");
                    input.clear();

                    input.put("lineindex",Integer.valueOf(lineindex).toString());
                    input.put("fkenduser",fkenduser);
                    input.put("ikipmalineinfo","null");
                    input.put("fknumplan",p1);

                    if (p1 != null && p1.equals(fknumplan_primarydn))
                       input.put("isprimary","true");
                    else
                       input.put("isprimary","false");

                   	// Numbers already stored are updated in place and removed from pkidLineExist,
                   	// so after the loop that list holds only deselected numbers; for example
                   	// stored {A, B} with selected {B, C} updates B, inserts C and leaves A for
                   	// deletion.
                   	if (pkidLineExist.contains(p1))
                   	{
                   	 sql = "select pkid from ipmalineinfo where fknumplan='"+quoteLiteral(p1) +"' and fkenduser='" + quoteLiteral(fkenduser) + "'";

                   	 sList.selectCustom(sql);
                   	 if(!sList.isEOF())
                   	 	p2 = sList.getCurrentItem().getStringVal("pkid");

                   	 input.put("pkid",p2);
                   	 sql = vf.buildUpdateString(input);
                   	 insertList.addLast ( sql );
                   	    pkidLineExist.remove(p1);
                   	}
                    else {    
                        input.put("pkid",new RandomGUID(false).toString());
                   		sql = vf.buildInsertString(input);
                   		insertList.addLast ( sql );
                    }

                   	LOG.debug("IPMA-USER:: User Ipma Mgr insert/update ipmaline info data complete: sql "+ sql );
                    }
                             
                   // Each deselected row is deleted together with any rows whose ikipmalineinfo
                   // points at its pkid.
                   it_exist = pkidLineExist.iterator();
                   for(int i=0; it_exist.hasNext();i++)
                   {
                   	p1 = it_exist.next().toString();
                   	sql = "select pkid from ipmalineinfo where fknumplan='"+quoteLiteral(p1) +"' and fkenduser='" + quoteLiteral(fkenduser) + "'";
                   	sList.selectCustom(sql);
                   	if(!sList.isEOF())
                   	 p2 = sList.getCurrentItem().getStringVal("pkid");

                   	input.put("pkid",p2);
                   	sql= "delete from ipmalineinfo where pkid='" +p2 +"'";
                   	insertList.addLast ( sql );
                   	LOG.debug("IPMA-USER:: User Ipma Mgr delete ipmaline info data complete: sql "+ sql );
                   	sql= "delete from ipmalineinfo where ikipmalineinfo='" +p2 +"'" ;
                   	insertList.addLast ( sql );
                   	LOG.debug("IPMA-USER:: User Ipma Mgr delete (related) ipmaline info data complete: sql "+ sql );
                   }
                   // The manager's own pool row is queued last, after the assistants' pool rows.
                   updateAsstPool(insertList, fkenduser, form.getAsstpool());
                   // Only here do the queued statements run, in the order they were added.
                   executeUpdate(insertList);
               }       
               catch (Exception e) {
                       // Reloads the form from the database so the page shows stored values, then
                       // rethrows.
                       LOG.error ( "Exception: " + e.getMessage()+ " sql( "+ sql + " )" );
                       setForm ( fkenduser, form, request );
                       throw e;
               }

    }

    // if user is deleted, should remove related assistants associated in this mgr page as well as delete from ipmamgr table (delete mgr)

    public int delete() throws Exception {

           // Removes the manager's data for the form's user: line info, the static data row for
           // that user and device, assistant links and the user's pool row. All four deletes run
           // in one executeUpdate call, and the return value is 3 whatever number of rows the
           // deletes touch; afterwards the form pkid is set to the end user ID.
           UserIpmaMgrForm form = (UserIpmaMgrForm) m_form;
           LinkedList insertList = new LinkedList();
           int        rows = 3;
           String sql = "delete from ipmalineinfo where fkenduser='"+ quoteLiteral(form.getFkenduser()) + "'";

           LOG.debug("IPMA-USER:: user ipma mgr ipmalineinfo delete sql "+ sql );
           insertList.addLast(sql);

           sql = "delete from ipmastaticdata where fkenduser='"+ quoteLiteral(form.getFkenduser()) + "' and fkdevice='"+ quoteLiteral(form.getFkdevice())+ "'";

           LOG.debug("IPMA-USER:: user ipma mgr ipmastaticdata delete sql "+ sql );
           insertList.addLast(sql);

           sql = "delete from ipmamanagerassistant where fkenduser_manager='"+ quoteLiteral(form.getFkenduser()) + "'";
           insertList.addLast(sql);
           sql = "delete from ipmauser where fkenduser='"+ quoteLiteral(form.getFkenduser()) + "'";
           insertList.addLast(sql);
           
           executeUpdate(insertList);
           form.setPkid(form.getFkenduser());

           LOG.debug("IPMA-USER:: user ipma mgr ipmamanagerassistant delete sql "+ sql );

           return rows;
    }


    /**
     * Reads the manager's device name and intercom number pattern from the IDs on the form, picks
     * the line mode from mgrsharedlines, and calls setManagerDeviceLineProperties so device SQL is
     * appended to updateList. Each failure code becomes a localized message appended to error and
     * thrown; success returns true and may add a note to error. The catch also wraps exceptions
     * from the lookups, replacing error with just the exception message before rethrowing.
     */
    public boolean autoConfig(LinkedList updateList, HttpServletRequest request) throws Exception{


                    UserIpmaMgrForm form   = (UserIpmaMgrForm) m_form;
                    HashMap          input = new HashMap();
                    CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
                    String pkid = form.getPkid();
                    String sql  = null;
                    FastAccess fa = new FastAccess();

                    input.clear();

                    try {

                    	    vf.setTable(DEVICE_TABLE);
                    	    int lineModeforAuto = PROXY_MODE;
                    	    // Same rule as doUpdate: only "true" in any case means shared mode.
                    	    if(form.getMgrsharedlines().equalsIgnoreCase("true"))
                    	    lineModeforAuto = SHARED_MODE;
                    	    String selectedDeviceORDeviceProfile = null;
                    	    sql = "select name from device where pkid='"+quoteLiteral(form.getFkdevice())+"'";
                    	    fa.selectCustom(sql);
                    	    
                    	    // When the device or intercom number is not found, the name or pattern
                    	    // passed on stays null.
                    	    if(!fa.isEOF())
                    	    	selectedDeviceORDeviceProfile = fa.getCurrentItem().getStringVal("name");
                    	    
                    	    String intercomLine = null;
                    	    String selectedLinesJoined = form.getSelectedlineval();
                    	    sql = "select dnorpattern from numplan where pkid='"+quoteLiteral(form.getFknumplan_intercomdn())+"'";
                    	    fa.selectCustom(sql);
                    	    if(!fa.isEOF())
                    	    	intercomLine = fa.getCurrentItem().getStringVal("dnorpattern");
                    	    
                    	    IpmaOpResult result = setManagerDeviceLineProperties(selectedDeviceORDeviceProfile, selectedLinesJoined, intercomLine, lineModeforAuto, updateList);
                    	    int number = result.getNumber();
                    	    // Each failure code selects a prefix and detail message from
                    	    // resource.User in the request's locale, and the exception carries the
                    	    // whole accumulated error text.
                    	    switch (number) {

                    	        case IPMA_OTHER_ERROR:
                    	          error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.Unknown");
                    	          throw new Exception(error);

                    	        case IPMA_UNKNOWN_ERROR:
                    	           error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.Unknown");
                    	           throw new Exception(error);
                    	      
                    	        case IPMA_DB_ERROR:
                    	          error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.DBLXError");
                    	          throw new Exception(error);

               	                case IPMA_DEV_INFO_NOT_FOUND:
                	          error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceNotFoundError");
                	          throw new Exception(error);

                	        case IPMA_DEVICE_NOT_SUPPORT_PHONE_SERVICE_ERROR:
                	          error += msgR.getMessage(request.getLocale(), "userIpmaMgr.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOK") + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceDoesNotSupportPhoneService");
                	          throw new Exception(error);
                	        
                	        case IPMA_PHONE_TEMPLATE_NOT_FOUND:
                	          error += msgR.getMessage(request.getLocale(), "userIpmaMgr.Error") + "-" + msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceOKLineOK") + msgR.getMessage(request.getLocale(), "userIpmaMgr.PhoneTemplateNotFoundError");
                	          throw new Exception(error);
                	        
                	        case IPMA_SERVICE_PARAM_ERROR:
                	          // Service parameter failures name the shared or the proxy parameters
                	          // depending on the mode.
                	          if (lineModeforAuto == SHARED_MODE)
                	            error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ServiceParameterSharedError");
                	          else
                	            error += msgR.getMessage(request.getLocale(), "userIpmaMgr.DeviceFailLineFail") + msgR.getMessage(request.getLocale(), "userIpmaMgr.ServiceParameterError");

                	          throw new Exception(error);

                	        case IPMA_DATA_SUCCESS:
                	           IpmaDeviceLineInfo   info = (IpmaDeviceLineInfo) result.getData();
                                   // The reset note is added only when the device class equals
                                   // device profile; the method still returns true and the note
                                   // stays in error.
                                   if(info.getDeviceClass() == TypeClass.CLASS_PHONE || info.getDeviceClass() !=  TypeClass.CLASS_DEVICE_PROFILE)
                                    {
                                       // for now, only care about real phones and device profiles
                                    }
                                    else {
                                       error += msgR.getMessage(request.getLocale(), "userIpmaMgr.ResetDeviceProfileMsg");
                                    }
                        }
                            
                   } catch ( Exception e) {
                       LOG.error ( "error setup auto config for manager" + e.getMessage() + " error msg: "+ error);
                       error = e.getMessage();
                       throw new Exception ( error);
                   }
                  return true;
    }

    /**
     * Builds the pool choices from the IPMA service's processconfig parameters. With
     * multipleInstancesIPMA set to T in any case and at least one pool B or C server set, the list
     * holds "1", then "2" when a pool B server is set and "3" when a pool C server is set;
     * otherwise it is empty. For example, T with only poolCIPMABackupServer set gives 1 and 3.
     */
    private ArrayList buildAsstPoolList() throws Exception {
    	
        ArrayList ls = new ArrayList();
        String sql = null;
        HashMap params = new HashMap();
        String multInstances = null;
        
        sql = "SELECT paramname, paramvalue FROM " + PROCONF_TABLE + " WHERE tkservice = " + TypeService.SERVICE_IPMA;
        FastAccess fa = new FastAccess();
        fa.selectCustom(sql);
        while (!fa.isEOF()) {
        	GenericItemObj item=fa.getCurrentItem();
        	// A parameter counts as set only when its value is non-null; for a repeated name the
        	// last row read wins.
        	params.put(item.getStringVal("paramName"), item.getStringVal("paramValue"));
        	fa.moveNext();
        }   
        multInstances = (String)params.get("multipleInstancesIPMA");
    	
    	if (multInstances != null && multInstances.equalsIgnoreCase("T")) {    
    		if (params.get("poolBIPMAPrimaryServer") != null ||
    			params.get("poolBIPMABackupServer") != null ||
    			params.get("poolCIPMAPrimaryServer") != null ||
    			params.get("poolCIPMABackupServer") != null ) {
                
                SelectOption item = new SelectOption("1", "1");
                ls.add(item);
                		
                if (params.get("poolBIPMAPrimaryServer") != null ||
                	params.get("poolBIPMABackupServer") != null) {
                	
                    item = new SelectOption("2", "2");
                    ls.add(item);
                }
        
                if (params.get("poolCIPMAPrimaryServer") != null ||
                	params.get("poolCIPMABackupServer") != null) {
                        	
                    item = new SelectOption("3", "3");
                    ls.add(item);
                }
            }
        }
        
        return ls;
    }
    
    /**
     * Queues an insert or update storing pool for userid in ipmauser. Whether the row exists is
     * checked against the database at call time, not against statements still waiting in
     * insertList. Failures are logged and rethrown.
     */
    private void updateAsstPool(LinkedList insertList, String userid, String pool) throws Exception {
    	
        HashMap input = new HashMap();
        String sql  = null, pkid;
        FastAccess sList = new FastAccess();
        boolean isNew=false;
        
        try {
        	
        	sql = "select pkid from ipmauser where  fkenduser='"+quoteLiteral(userid)+"'";
            sList.selectCustom(sql);
            if (!sList.isEOF()) {    
        	   pkid = sList.getCurrentItem().getStringVal("pkid");
            }
            else {
        	   pkid = new RandomGUID(false).toString();
               isNew = true;
            }
        	
           vf.setTable("ipmauser");
           input.clear();

           input.put("pkid",pkid);
           input.put("fkenduser",userid );
           input.put("pool",pool);

           if (isNew)
              sql = vf.buildInsertString(input);
           else
              sql = vf.buildUpdateString(input);

           LOG.debug("IPMA-USER:: User Ipma Mgr insert/update ipmastatic data complete: sql "+ sql );
           insertList.addLast ( sql );
        }
        catch (Exception e) {
         LOG.debug ( "Update pool information failed" );
         throw e;
        }
        
        return;
    }
    
    /**
     * Returns the user's pool as a string made from the numeric pool column, or "1" when the user
     * has no ipmauser row.
     */
    private String getAsstPool(String userId) throws Exception {
    	
        String asstPool = "1";
        String sql = "select pool from ipmauser where fkenduser = '" + quoteLiteral(userId) + "'";
        FastAccess fa = new FastAccess();
        fa.selectCustom(sql);
        if (!fa.isEOF())
        	asstPool = String.valueOf(fa.getCurrentItem().getLongVal("pool"));
        
        return asstPool;
    }
    
    /**
     * True when the device's product has a productsupportsfeature row for the given feature. The
     * WHERE test on p.tksupportsfeature drops the null rows the outer join would keep, so a
     * product without that feature yields no row and false.
     */
    private boolean devSupportsFeature (String devId, long tkSupportsFeature)throws Exception {
    	
        FastAccess     fa = new FastAccess();
        boolean      supports = false;

        String sql = " select d.tkproduct from device as d left outer join " +
                     "productsupportsfeature as p on " + 
                     " p.tkproduct = d.tkproduct and tksupportsfeature=" + tkSupportsFeature + 
                     " where d.pkid='" + devId + "' and p.tksupportsfeature = " +
                     tkSupportsFeature;
                
        fa.selectCustom(sql);
        if(!fa.isEOF()) 
        {
          supports = true;
        }
        
        return supports;
    }
}
