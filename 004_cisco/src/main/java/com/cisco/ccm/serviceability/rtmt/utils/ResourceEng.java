/*
 * Supplies the English texts for the RTMT and Diagnostic Portal screens as a Java resource bundle.
 * One static table pairs string keys with dialog, error, confirmation and validation messages.
 * getContents hands that table to the standard ListResourceBundle machinery, which builds its own
 * key lookup from it on the first request. Callers then read a text with getString or getObject
 * and its key. A few entries take their text from constants of the call-search and SIP
 * call-tracing screens when this class is initialized, instead of being written out here.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTracing;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.CallSearchUtility;

import java.util.ListResourceBundle;

/**
 * By extending ListResourceBundle, this class only has to supply the key/value table, and
 * ListResourceBundle provides handleGetObject and getKeys on top of it. A key that is not found
 * here falls back to any parent bundle that ResourceBundle has linked. If no bundle has the key,
 * getString throws MissingResourceException. Every value in the table is a String, including the
 * rows built with toString(), so getString works for every key without a ClassCastException.
 */
public class ResourceEng extends ListResourceBundle {
	/**
	 * Each row is a {key, value} pair. ListResourceBundle throws NullPointerException while
	 * building its lookup if a key or value is null, and needs each key to be a String. Rows go
	 * into its map in order, so a key listed twice, such as NodeInven_InvalidIPAddr or
	 * EmptyInventoryError, resolves to its last row, and editing only the first copy has no
	 * visible effect. The numeric codes such as "404" are String keys and must be looked up as
	 * strings. Values containing %s, such as NodeInven_DeleteNodeYesNo, are returned with the
	 * placeholders unfilled. The toString() rows are evaluated once, during class initialization.
	 */
	static final Object[][] contents = {
		{"frameTitle", "Cisco RTMT"  },
	    {"err", "Error"},
	    {"tipabc", "foo"},
	    {"cfgMessage", "No configuration name specified!"},
	    {"help", "Help not implemented yet!"},
	    {"exitDlgMsg", "Do you want to exit?"},
		{"msgfoo","Foo"},
		{"400","Invalid Request"},
		{"401","Invalid login credential."},
		{"402","Read-only User Can Not Delete Traces"},
		{"403","Your login credential has expired"},
		{"404","File Does Not Exist"},
		{"409","Operation failed due to file permission issue"},
		{"417","Operation Failed: file is currently opened"},
		{"500","An Error Occurred While Processing Request"},

		/**
		 * Diagnostic Download strings
		 */
		// For all files
		{"HostingUCMNotReachable", "Connectivity to hosting UCM cannot be established, please check connectivity and try again.\n"},
		{"ServerBusy", ": server busy. Please try again later.\n"},
		{"GenericQueryError", ": error encountered while processing request.  Please check Diagnostic Portal logs for further details.\n"},
		{"EmptyInventoryError", "Operation not allowed.  Please check the following:\n- Inventory is empty.\n- Nodes are available but havenot been tested successfully.\n"},
		{"Trace_ErrorDialogTittle" ,"Error Encounterred"},
		{"Trace_ValidationErrorTitle", "Query cannot be processed due to the following reason(s):\n"},
		{"Trace_NoComponentsAffected", "No components selected for this node.\n"},
		{"Trace_RuntimeException", "Could Not Connect to Node.\nThe Node is either down OR Operation is Not Supported for this Product Type (Node or Group contains a IOS device)"},
		{"Trace_DeviceServiceConnectionFailedException","Node is Not Reachable"},
		{"Trace_DeviceServiceConnectionTimeOutException","Encountered read time out. Please retry with higher config value."},
		{"Trace_DeviceServiceServerBusyException","The node is busy or resource limit exceeded. Please retry."},
		{"Trace_DeviceServiceFileNotFoundException","File Does Not Exist"},
		{"Trace_DeviceServiceUnAuthorizedException","Authentication Failed"},
		{"Trace_DeviceServiceDiskFullException","Disk Full"},
		{"Trace_DeviceServiceMissingServiceException","Service Unavailable"},
		{"Trace_DeviceServiceInvalidPortException","Port number is Invalid"},
		{"Trace_DeviceServiceNotSupportedException","Operation Not Supported"},
		{"Trace_DeviceServiceException", "Internal Error.  Please check logs for further details"},
		{"Trace_GenericException","Exception Performing Operation"},
		{"Trace_ServerErrorMsg", "Error occurred while retrieving data from hosting UCM.  Please check Diagnostic Portal logs for further details."},
		{"Trace_OperationNotSupported","No changes have been made OR \nOperation is Not Supported for this Product Type (Node or Group contains a IOS device)\n"},
		{"Trace_QueryNotSupported", "Query cannot be processed due to the following reason(s):\n"},
		{"System_RuntimeException", "Could Not Connect to Node. The Node is unreachable."},
		{"System_DeviceServiceConnectionFailedException","Node is Not Reachable"},
		{"System_DeviceServiceServerBusyException","Node is Busy"},
		{"System_DeviceServiceUnAuthorizedException","Authentication Failed"},
		{"System_DeviceServiceMissingServiceException","Service Unavailable"},
		{"System_DeviceServiceInvalidPortException","Port number is Invalid"},
		{"System_DeviceServiceNotSupportedException","Operation Not Supported"},
		{"System_GenericException","Exception Performing Operation"},
		
		/**
		 * All strings related to DPGroup
		 */
		{"Group_DuplicateGroup" , "Group Already Exists. Please use another Group Name"},
		{"Group_MaximumDevices" ,"The maximum number of Nodes that can be associated with a Group is 20."},
		{"Group_NoGroupName" ,"Please Enter Group Name. "},		
		{"Group_InvalidGroupName" ,"Invalid Group Name. \nGroup Name can contain letters, numbers, special characters like ' _ . - ' and up to 50 characters."},
		{"Group_InvalidGroupDescription" ,"Invalid Group Description. \nDescription can contain up to 128 characters.\nAll characters except \", %, &, :, <, > and \\ are allowed."},
		/**
		 * All strings related to DPTemplate
		 */
		{"Template_DuplicateTemplate" , "Template Already Exists. Please use another Template Name"},
		{"Template_NoTemplate" ,"Please enter Template Name. "},		
		{"Template_InvalidTemplateName" ,"Invalid Template Name. \nTemplate Name can contain letters, numbers, special characters like ' _ . - ' and up to 50 characters."},
		{"Template_InvalidTemplateDescription" ,"Invalid Template Description. \nDescription can contain up to 128 characters.\nAll characters except \", %, &, :, <, > and \\ are allowed."},
		/**
		 * All strings related to DPNodeInventory
		 */

		{"NodeInven_InvalidIPAddr" , "IP Address/Host Name is Invalid \n"},
		{"NodeInven_InvalidAltIPAddr" , "Alternate IP Address/Host Name is Invalid \n"},
		{"NodeInven_IPAltIPNotSame" , "IPAddress/Host Name cannot be same as Alternate IP Address/Host Name \n"},
		{"NodeInven_InvalidCLIUserName" , "CLI UserName is Invalid \n"},
		{"NodeInven_InvalidCLIPassword" , "CLI Password is Invalid \n"},
		{"NodeInven_InvalidCLIPort" , "CLI Port No. is Invalid \n"},
		{"NodeInven_InvalidHttpsUserName" , "Https UserName is Invalid \n"},
		{"NodeInven_InvalidHttpsPassword" , "Https Password is Invalid \n"},
		{"NodeInven_InvalidDescription" , "The description cannot be more than 512 Characters \n"},
		{"NodeInven_InvalidHttpsPort" , "Https Port Number is  Invalid \n"},
		{"NodeInven_DuplicateNode" , "Node Already Exists. Please use another IPAddr/HostName"},
		{"NodeInven_DelNode" , "Deleting a device impacts scheduled jobs. Are you sure you want delete the Device ?"},
		{"NodeInven_ServerErr" , "Server Error Deleting Device. Please look in Log for details"},
		{"EmptyInventoryError", "Operation not allowed.  Please check the following:\n- Inventory is empty.\n- Nodes are available but havenot been tested successfully.\n"},		
		{"NodeInven_DeleteNodeYesNo" , "If %s is included in any scheduled job(s), it will be removed from all the scheduled job(s). \nAre you sure you want to delete %s ?"},		
		{"NodeInven_InvalidIPAddr" , "IP Address/Host Name is Invalid \n"},
		{"NodeInven_InvalidAltIPAddr" , "Alternate IP Address/Host Name is Invalid \n"},
		{"NodeInven_IPAltIPNotSame" , "IPAddress/Host Name cannot be same as Alternate IP Address/Host Name \n"},
		{"NodeInven_InvalidCLIUserName" , "CLI UserName is Invalid \n"},
		{"NodeInven_InvalidCLIPassword" , "CLI Password is Invalid \n"},
		{"NodeInven_InvalidCLIPort" , "CLI Port No. is Invalid \n"},
		{"NodeInven_InvalidUserName" , "User Name is Invalid \n"},
		{"NodeInven_EmptyUserName" , "Please enter User Name \n"},
		{"NodeInven_InvalidHttpsPassword" , "Https Password is Invalid \n"},
		{"NodeInven_InvalidHttpsPasswordLength" , "Https Password length cannot exceed 127 characters \n"},
		{"NodeInven_InvalidDescription" , "The description cannot be more than 512 Characters \n"},
		{"NodeInven_InvalidHttpsPort" , "Https Port Number is  Invalid \n"},
		{"NodeInven_DuplicateNode" , "Node Already Exists. Please use another IPAddr/HostName"},
		{"NodeInven_DelNodeYESNO" , "Deleting a node impacts scheduled jobs. Are you sure you want delete the node ?"},
		{"NodeInven_ServerErr" , "Server Error Deleting node. Please look in Log for details"},
		{"NodeInven_ServerErrRefresh" , "Server Error refreshing list:"},
		{"NodeInven_NodeExist" , "Node Already Exists. Please use another IPAddr/HostName"},
		{"NodeInven_ServerErrAddNode" , "Server Error Adding Device:"},
		{"NodeInven_ServerErrSave" , "Server Error Saving Node data:"},

		/**
		 * All strings related to DPCRSInventory
		 */
		{"CRSInven_DeleteCRSYESNO" , "Are you sure you want to delete %s ?"},
		{"CRSInven_ErrorDeleteNode" , "Server Error Deleting call record server\n"},
		{"CRSInven_TestConnFailed" , "Test Connectivity failed!!!\n"},
		{"CRSInven_TestConnSuccess" , "Successfully communicated with  "},
		{"CRSInven_PrimaryCRSExist" , "Primary Call Record Server Already Exists as Primary or Secondary. Please use another IPAddr/HostName\n"},
		{"CRSInven_SecondaryCRSExist" , "Secondary Call Record Server Already Exists as Primary or Secondary. Please use another IPAddr/HostName\n"},
		{"CRSInven_InvalidIPHostLength" , "The length of IP Address/Host Name can not exceed 255 characters\n"},
		{"CRSInven_PrimaryAlertnateSame" , "Primary IPAddres/Host Name cannot be same as Alternate IP Address/Host Name\n"},
		{"CRSInven_PrmarySecondarySame" , "Primary IPAddres/Host Name cannot be same as Secondary IP Address/Host Name\n"},
		{"CRSInven_InvalidDomainNameLength" , "The length of Domain Name can not exceed 255 characters\n"},
		{"CRSInven_InvalidDomainName" , "Domain Name cannot be empty for a Unified ICM node\n"},
		{"CRSInven_InvalidInstanceLength" , "The length of Instance Name can not exceed 255 characters\nn"},
		{"CRSInven_InvalidInstanceName" , "Instance Name cannot be empty for a Unified ICM node\n"},
		{"CRSInven_InvalidUserName" , "UserName is Invalid\n"},
		{"CRSInven_InvalidUserNameLength" , "The length of User Name can not exceed 255 characters\n"},
		{"CRSInven_InvalidConfirmPSWLength" , "The length of Confirm Password can not exceed 255 characters\n"},
		{"CRSInven_InvalidPasswordCharLength" , "Length of the Password cannot exceed 127 characters\n"},
		{"CRSInven_InvalidDescription" , "Invalid Description: \n       Description can contain up to 128 characters\n       All characters except \", %, &, :, <, > and \\ are allowed"},
		{"CRSInven_InvalidPasswordLength" , "The length of Password can not exceed 255 characters\n"},
		{"CRSInven_InvalidSecIPLength" , "The length of Secondary IP Address/Host Name can not exceed 255 characters\n"},
		{"CRSInven_InvalidSecAlterIPLength" , "The length of Secondary Alternate IP Address/Host Name can not exceed 255 characters\n"},
		{"CRSInven_SecondaryAlertnateSame" , "Secondary IPAddres/Host Name cannot be same as secondary Alternate IP Address/Host Name\n"},
		{"CRSInven_WrongProductType1" , "Test connectivity failed for "},
		{"CRSInven_WrongProductType2" , "Reason: \nProduct Type configured ("},
		{"CRSInven_WrongProductType3" , ") does not match with the \n"},
		{"CRSInven_WrongProductType4" , "Product Type ("},
		{"CRSInven_SecondaryHostNameNeeded" , "Secondary Hostname is needed\n"},
		{"CRSInven_SecIPNotResolved" , "Secondary IP Address/Host Name is Invalid or it can not be resolved\n"},
		{"CRSInven_SecAlterIPNotResolved" , "Secondary Alternate IP Address/Host Name is Invalid or it can not be resolved\n"},
		{"CRSInven_AlterIPNotResolved" , "Alternate IP Address/Host Name is Invalid or it can not be resolved\n"},
		{"CRSInven_InvalidSecAlterPort" , "Secondary Alternate Port Number is Invalid\n"},
		{"CRSInven_InvalidAlterPort" , "Alternate Port Number is Invalid\n"},
		{"CRSInven_EmptySecondIP" , "To associate a primary CRS with a Secondary CRS, valid HostName is required for Secondary CRS.\nIf Hostname field is empty for secondary CRS, then the association will not be created or association (if exists) will be removed.\nDo you want to continue?\n"},		
		{"CRSInven_NoAssoicateNode" , "Warning! No nodes are associated with this Call Record Repository server.\nIt cannot be used to Analyze Call Path, till you associate a node.\nDo you want to continue to save without association?"},		
		/**
		 * All strings for Trace files servers.
		 */
		{"TFSInven_InvalidAlertIPLength" , "The length of Alternate IP Address/Host Name can not exceed 255 characters\n"}, 
		{"TFSInven_IPAlterIPSame" , "IP Addres/Host Name cannot be same as Alternate IP Address/Host Name\n"},
		{"TFSInven_TFSExist" , "Trace File Server Already Exists. Please use another IPAddr/HostName"},
		{"TFSInven_TFSDeleteYESNO" , "Deleting a trace file server impacts scheduled jobs. Are you sure you want delete the server?"},
		/**
		 * All strings related to DPUtil
		 */
		{"DPUtil_InvalidIP" , "IP Address/Host Name is Invalid\n"},
		{"DPUtil_IPNotResolved" , "IP Address/Host Name is Invalid or it can not be resolved\n"},
		{"DPUtil_InvalidPort" , "Port Number is Invalid\n"},
		{"DPUtil_InvalidPassword" , "Please enter Password \n"},
		{"DPUtil_InvalidConfPassword","Please enter Confirm Password\n"},
		{"DPUtil_ConfPswPswNotMatch" , "Password, Confirm Password do not match\n"},
		{"DPUtil_InvalidPasswordLength" , "Length of the Password cannot exceed 127 characters \n"},
		{"DPUtil_InvalidHostName" , "Host Name is Invalid\n"},
		{"DPUtil_HostNameNeeded" , "%s Call Record Repositories use hostname to identify the proper database.\nA valid hostname is needed to retrieve call records from Call Record Repositories \nfor %s. Please enter valid hostname.  If entered hostname is not routable \n(not in DNS, behind the NAT, etc), use Alternate Access to enter routable IP address.\n\n"},
		{"DPUtil_EmptyIP" , "Please enter IP Address/Host Name\n"},
		{"DPUtil_EmptyPort" , "Please enter Port Number \n"},
		{"DPUTIL_INVALID_DOMAINNAME", "Invalid Domain value entered:\n       This field allows only strings up to 255 characters composed\n       of digits, letters, underscores (_), periods (.), and dashes (-)\n"}, 

		/**
		 * All strings for DP Job.
		 */
		{"DPJob_AbortConfirm", "Do you really want to Abort the Job?\n"},
		{"DPJob_RestoreTraceLvl", "Do you want to restore Trace Levels on the Job?\n"},
		
		/**
		 * All strings related to Testconnnectivity
		 */
		{"DPTestCon_Notauthorized" , "Test connectivity failed.\nReason: The user is not authorized to perform this Operation." },
		{"DPTestCon_Missingservice", "Test connectivity failed.\nReason: Service Unavailable for this Product."},
		{"DPTestCon_Serverbusy" , "Test connectivity failed.\nReason: Server busy. Please try again later."},
		{"DPTestCon_Invalidport" , "Test connectivity failed.\nReason: Port Number is Invalid."},
		{"DPTestCon_Connectionfailed" , "Test connectivity failed.\nReason: Node is not reachable."},
		{"DPTestCon_Notsupported_IOS" ,"Test connectivity failed.\nReason: Operation not supported. Unsupported ssh version."},
		{"DPTestCon_Notsupported" ,"Test connectivity failed.\nReason: Operation not supported."},
		{"DPTestCon_CertificateHandlingerror" ,"Test connectivity failed.\nReason: Certificate Handling error."},
		{"DPTestCon_GeneralConnectionerror" ,"Test connectivity failed.\nReason: General Connection error."},
		{"DPTestCon_WrongProduct", "Test connectivity failed.\nReason: Wrong product type entered by user."},
		{"DPTestCon_ErrorTestConnectivity" ,"Error encountered in test connectivity. Please see the log for details."},
		{"DPTestCon_InetError","Test connectivity failed. The node is unreachable."},


        
        /**
         * All strings related to System Call Trace Table
         */
        {"SCT_NoRecords", "There are no records that match the search criteria on Call Record Server "},
        {"SCT_Error", "There was an error while retrieving call records from Call Record Server, please check logs for details."},
        {"SCT_DeviceConMissing", "Could not proceed with search, device connection information is missing for "}, //Continue with node list Device Errors
        {"SCT_CRSConMissing", "Could not proceed with search, call record server connection information is missing for "}, //Continue with list of Call Record Servers
        {"SCT_CRSNoResponse", "No response received from call record server "}, // Continue with CRS list
        {"SCT_Message", CallSearchUtility.SCT_MESSAGE.toString()},
        {"SCT_OverrideConfirm", "Running a new query will abort current and delete all results from previous query, Are you sure you want to run?"},
        {"SCT_AbortConfirm", "Aborting will cancel your query, Are you sure you want to abort the search?"},
        {"SCT_DuplicateFile", " already exists, Do you want to replace this?"},
        {"SCT_SavedSuccessfully", "Successfully saved results."},
        {"SCT_SaveFailed", "Could not save report to "},
        {"SCT_InvalidFilename", CallSearchUtility.SCT_INVALID_FILENAME.toString()},
        {"SCT_InfoHelpLink", "If you are a first time user for \"Analayze Call Path\", please click here for setup information."},
        {"SCT_Info", CallSearchUtility.SCT_INFO.toString()},
        {"SCT_InvalidCallID", CallSearchUtility.SCT_INVALID_CALLID.toString()},
        {"SCT_NoDeviceSelected", "Select devices before running the query"},
        {"SCT_InventoryUpdates", "Refreshing Inventory updates, please wait"},
        {"SCT_EmptyReport", "No call records available to Save"},
        {"SCT_InvalidGroupSelection", "No information available for the selected Group, Please select another Group"},
        {"SCT_InvalidStartTime", "Invalid Start Time value, please enter a valid start time"},
        {"SCT_InvalidDuration", "Invalid value for Duration, Please enter a value between 1 to 60 mins"},
        {"SCT_InvalidQueryCriteria", "Unable to process specified search criteria, please check logs for details"},        
        {"SCT_CRSFailedConnection", "Could not connect to call record server, please check if the server is up and all the required services are running"},
        {"SCT_SOAPError", "There was an error while accessing soap service on call record server, please check logs for details"},
        {"SCT_NoResponse", "No response received from call record server for specified query."},
        {"SCT_CompletedSearch", "Completed search for specified query"},
        {"SCT_SearchInProgress", "Query Execution in Progress for call record server "},
        {"SCT_QueryAborted", "Search query aborted for call record server "}, //Continue with CRS list
        {"SCT_DeviceServiceMissing", "Could not proceed with search, please check if all the required services are up and running"},
        {"SCT_DeviceServiceUnauthorized", "Authorization failed, please verify user credentials from Inventory:Call Record Repositories"},
        {"SCT_CallTrackError", "There was an error while tracking call records, please check logs for details."},
        {"SCT_CallTrackInProgress", "Tracking for call records, please wait."},
        {"SCT_CallTrackingComplete", "Tracking has completed."},
        {"SCT_CallTrackCloseConfirm", "Tracking is still in progress, Are you sure you want to close?"},
        {"SCT_ColumnNote", "* Hostname column will have Peripheral ID data for UCCE/ICM product"},

        {"SIPCALLTRACE_InvalidCallID", CallTracing.SIPCALLTRACE_INVALID_CALLID.toString()},
        
        /**
         * All strings related to Call Search
         */
        
        {"CS_InvalidCallID","Calling/Called Party Number cannot exceed 50 characters.\nFollowing formats are allowed:\n-Numbers (e.g. 19725001212)\n-Numbers with wild card (e.g. *, *1212, 1972*)\n-Numbers with normalization (e.g. +19725001212)\n"},
        {"CS_DownloadCancelled","Call Trace Download Cancelled\n"},
        {"CS_FailedNodeConnection","Could not obtain connection information for " },
        {"CS_DownloadComplete", "Call Trace Download complete \n"},
        {"CS_GenericQueryError", ": Error encountered while processing request. Please check if Trace Collection Service and Trace Collection Servlet are running. Please check RTMT logs for further details.\n" },
        {"CS_DownloadError", "Unable to retrieve call records from the following node(s): %s \nDo you want to view session information based on available call records?"},
        {"CS_NoCallRecordAvailable", "No Call Record available! \n"},
        {"CS_NoRowSelected", "No row selected! Please select a row. \n"},
	};
	
	/**
	 * The constructor is public and takes no arguments, which lets ResourceBundle.getBundle create
	 * the bundle reflectively when it resolves it by class name. A constructor that is not public,
	 * or one that needs arguments, would stop getBundle from instantiating this class.
	 */
	public ResourceEng()
	{
		// Only the default ListResourceBundle setup runs here. The key lookup is not built yet and
		// stays unbuilt until the first getObject, getString or getKeys call on this instance.
		super();

	}
	
	/**
	 * ListResourceBundle calls this method, not ordinary callers. On the first lookup it copies
	 * the returned rows in order into a HashMap and keeps that map for later requests. In normal
	 * use this method therefore runs once per bundle instance, and ListResourceBundle performs
	 * that loading under its own synchronization.
	 */
	@Override
	public Object[][] getContents() {
		 // The shared static array itself is returned, so every instance reads the same rows. A
		 // change to an element made before an instance's first lookup would appear in that
		 // instance's map. A change made after an instance has built its map is not seen by that
		 // instance.
		 return contents;
	}
}
