/*
 * Holds the values of one directory-number edit form as Strings (plus a few lists, a boolean, an
 * int and a sorted set), each exposed through a getter and setter pair so a Struts-style form
 * population can read and write them. It names "numplan" as its primary table and supplies two
 * lists that the BaseItemForm side can consult. One is a fixed list of getter names shared by
 * every instance; the other is a one-entry update list rebuilt on each call. In a request cycle
 * reset runs first and puts every field it touches back to a known default, then the setters copy
 * request values in. Each usable pkid passed to setPkid in that cycle is also added to a sorted
 * set, which reset empties again.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class	DirectoryNumberForm extends		BaseItemForm
{
	/**
	 * One list shared by all instances, filled once when the class loads and handed out by
	 * getIgnoreList. Each entry is a full getter name with its "get" prefix and exact
	 * capitalisation, for example "getTkProduct", not a bare property name.
	 */
	private	static final List	IGNORE_LIST;

	static
	{
		// Built as a plain raw ArrayList and only exposed after the unmodifiable wrap at the end
		// of this block, so nothing outside this initializer ever holds the writable list.
		ArrayList	aList = new ArrayList( );

		aList.add( "getTkProduct" );
		aList.add( "getAssociatedDevices" );
		aList.add( "getAssociatedLineGroups" );
		aList.add( "getEndpattern" );
		aList.add( "getSelectedDeviceAssociation" );
		aList.add( "getSelectedLGAssociation" );

		aList.add( "getFkpickupgroup" );
		aList.add( "getFkcss_scfaList" );
		
		aList.add( "getUnityIntegrated" );
		aList.add( "getCucmbeUnityInstalled" );
		
		aList.add( "getFkappserver" );
		aList.add( "getFkappserver_name" );
		aList.add( "getObjectid" );
		aList.add( "getLinetemplatename" );

		aList.add( "getIsLA" );
		
        aList.add( "getFkdevice" );
        aList.add( "getFknumplan" );
        aList.add( "getNumplanindex" );
		aList.add( "getLabel" );
		aList.add( "getDisplay" );
		aList.add( "getLabelascii" );
		aList.add( "getDisplayascii" );
		aList.add( "getTkringsetting" );
		aList.add( "getE164mask" );
		aList.add( "getTkmwlpolicy" );
		aList.add( "getTkringsetting_consecutive" );
		        
		aList.add( "getMaxnumcalls" );
		aList.add( "getBusytrigger" );
		aList.add( "getCallinfodisplaymask" );
		aList.add( "getTkClass" );
		aList.add( "getDeviceName" );
		aList.add( "getCallername" );
		aList.add( "getCallernumber" );
		aList.add( "getRedirectnumber" );
		aList.add( "getDialednumber" );
		aList.add( "getRoutePartitionName" );

		aList.add( "getPropagateDisplay" );
		aList.add( "getPropagateDisplayASCII" );
		aList.add( "getPropagateLabel" );
		aList.add( "getPropagateLabelASCII" );
		aList.add( "getPropagateE164mask" );
		aList.add( "getPropagateMWLPolicy" );
		aList.add( "getPropagateRingSettingIdle" );
		aList.add( "getPropagateRingSettingCon" );
		aList.add( "getPropagateButton" );
		aList.add( "getShared" );
        aList.add( "getLapkid" );
        aList.add( "getUseprovisionedvals" );
        // Entries cover getters of any return type: getIsBulkLineTemplate returns boolean,
        // getTotalUserCnt returns int and getPkidrange returns a TreeSet, yet all are listed the
        // same way as the String getters.
        aList.add("getIsBulkLineTemplate");
        aList.add("getDnchanged");
        aList.add("getFkroutepartitionchanged");
        aList.add("getSaveClicked");
        aList.add("getRemoveDeviceAssociation");
        aList.add("getRemovelist");
		aList.add("getRemovememberlist");
        
        aList.add( "getNewdn");
        aList.add( "getAddNewDN");
        aList.add ("getMaxnumcallsrange");
        
        aList.add("getTkRingSetting_ActivePickupAlert");
        aList.add("getTkRingSetting_IdlePickupAlert");
        aList.add("getTkstatus_audiblemwi");
        aList.add("getPropagateAudibleMWIPolicy");
        
        aList.add("getTkrecordingflag");
        aList.add("getFkrecordingprofile");
        aList.add("getFkcallingsearchspace_monitoring");
        aList.add("getNewUserList");
        aList.add("getTotalUserCnt");
        aList.add("getLogmissedcalls");
        aList.add("getPropagateLogMissedCalls");
		aList.add("getCfadestination");
	 	aList.add("getCfavoicemailenabled");
	 	
		aList.add("getFkcallingsearchspace_cfa");
        aList.add("getFkcallingsearchspace_scfa");
        // The entries are plain strings that the compiler does not check against the methods, so
        // renaming a getter in this class means renaming its entry here by hand as well.
        aList.add("getPkidrange");
				
        // Wrapping with Collections.unmodifiableList makes add or remove on the returned list
        // throw UnsupportedOperationException. Because the list is static, one form could
        // otherwise change what every other instance reports.
        IGNORE_LIST = Collections.unmodifiableList(	aList );
	}

	/**
	 * Always returns the same table name, "numplan"; nothing on the form changes it.
	 */
	public	String	getPrimaryTable( )
	{
		return( "numplan" );
	}

	/**
	 * Returns the shared unmodifiable list itself, so every caller and every instance gets the
	 * same object, not a copy.
	 */
	public	List	getIgnoreList( )
	{
		return( IGNORE_LIST );
	}

	/**
	 * Returns null on every call, so a caller asking this form for a procedure name gets none.
	 */
	public	String	getProcedure( )
	{
		return	null;
	}
	/**
	 * Puts the form back to defaults before request values are copied in. Flags go to the String
	 * "false" instead of null. An HTML checkbox that is left unchecked sends no parameter, so its
	 * setter never runs, and without this step a flag that was "true" on an earlier request would
	 * stay "true". Only the fields named here are touched. Others, such as maxnumcallsrange,
	 * tkPatternUsage, labelascii, displayascii, deviceName, the cfur and hrduration fields and
	 * totalUserCnt, keep whatever value they already held.
	 */
	public	void	reset( ActionMapping mapping, HttpServletRequest request )
	{				
		// The primitive boolean goes back to false, matching its initializer, so a bulk line
		// template flag from an earlier request does not carry over.
		isBulkLineTemplate=false;
		dnorpattern = null;
		linetemplatename = null;
		description = null;
		endpattern = null;
		fkroutepartition = null;
		fkvoicemessagingprofile = null;
		fkcallingsearchspace_sharedlineappear = null;
		fkaarneighborhood = null;
		userholdmohaudiosourceid = null;
		networkholdmohaudiosourceid = null;
		tkautoanswer = null;
		// The voicemail-enabled flags for the forward settings all go back to "false", matching
		// their initializers. Later request values can then switch each one on individually.
		cfavoicemailenabled = "false";
		cfadestination = null;
		fkcallingsearchspace_cfa = null;
		cfbvoicemailenabled = "false";
		cfbdestination = null;
		fkcallingsearchspace_cfb = null;
		cfnavoicemailenabled = "false";
		cfnadestination = null;
		fkcallingsearchspace_cfna = null;
		cfdfvoicemailenabled = "false";
		devicefailuredn = null;
		fkcallingsearchspace_devicefailure = null;
		cfnaduration = null;
		fkpickupgroup = null;
		cfaptdestination = null;
		fkcallingsearchspace_cfapt = null;
		cfaptduration = null;
		// clear() empties the list object in place. setAssociatedDevices stores the caller's list
		// without copying it, so this also empties any list a caller handed in earlier.
		associatedDevices.clear( );
		associatedLineGroups.clear( );
		// The field initializer is "true" but reset sets "false". A freshly built form reports
		// "true", while the same form after reset reports "false" until a request value arrives.
		isCallable = "false";
		// Only the device selection is cleared here; selectedLGAssociation is not in reset and
		// keeps its previous value.
		selectedDeviceAssociation = null;
		allowcticontrolflag = "false";
		fkMatrix_Presence = null;
		alertingname				= null;
    	alertingnameascii			= null;
    	cfbintvoicemailenabled = "false";
		cfbintdestination = null;
		fkcallingsearchspace_cfbint = null;
		cfnaintvoicemailenabled = "false";
		cfnaintdestination = null;
		fkcallingsearchspace_cfnaint = null;
		pffintvoicemailenabled = "false";
		pffintdestination = null;
		fkcallingsearchspace_pffint = null;
		pffvoicemailenabled = "false";
		pffdestination = null;
		fkcallingsearchspace_pff = null;
		newdn = null;
		addNewDN = "false";
		// Also starts as "true" in its declaration but becomes "false" here, so the default
		// depends on whether reset has run.
		aarkeepcallhistory="false";
		// Sets the inherited key field name to "dnorpattern", the same field read by
		// getDnorpattern and, as it happens, by getLinetemplatename.
		keyFldName = "dnorpattern";

		fkdevice = null;
		numplanindex = null;
		label = null;
		fknumplan = null;
		display = null;
		tkringsetting = null;
		e164mask = null;
		tkmwlpolicy = null;
		tkringsetting_consecutive = null;
		maxnumcalls = null;
		busytrigger = null;
		callinfodisplaymask = null;
		tkProduct = null;
		tkClass = null;
		// callername and dialednumber are declared with "true" but reset to "false", while
		// callernumber and redirectnumber are "false" both ways. After reset all four read
		// "false".
		callername = "false";
		callernumber = "false";
		redirectnumber = "false";
		dialednumber = "false";
		routePartitionName = null;
		propagateDisplay = "false";
		propagateDisplayASCII = "false";
		propagateLabel = "false";
		propagateLabelASCII = "false";
		propagateE164mask = "false";
		propagateMWLPolicy = "false";
		propagateRingSettingIdle = "false";
		propagateRingSettingCon = "false";
		// propagateButton is not a "true"/"false" flag like its neighbours; it goes back to null.
		propagateButton = null;
		shared = "false";
		isLA = "false";
    	useprovisionedvals = "false";
		lapkid = null;
    	dnchanged = "false";
    	fkroutepartitionchanged = "false";
    	saveClicked = "false";
    	// Recording and monitoring settings go back to null, so a form without these request
    	// values reports no recording choice at all.
    	tkrecordingflag = null;		
    	fkrecordingprofile = null;
    	fkcallingsearchspace_monitoring = null;
    	removeDeviceAssociation = null;
		tkRingSetting_ActivePickupAlert = null;
		tkRingSetting_IdlePickupAlert = null;
		tkcfacssactivationpolicy = null;
		tkstatus_audiblemwi = null;
		propagateAudibleMWIPolicy = "false";
		propagateLogMissedCalls = "false";
		newUserList = null;
		
		// Declared as "true", reset to "false"; the same declaration-versus-reset split as
		// callername.
		logmissedcalls = "false";
		parkmonforwardnoretrievedn = null;
		parkmonforwardnoretrieveintdn = null;
		parkmonforwardnoretrieveintvmenabled = "false";
		parkmonforwardnoretrievevmenabled = "false";
		fkcallingsearchspace_pkmonfwdnoret = null;
		fkcallingsearchspace_pkmonfwdnoretint = null;
		parkmonreversiontimer = null;
		// Empties the set that setPkid fills, so pkidrange only holds ids set since the last
		// reset. Calling reset after the setters would lose them.
		pkidrange.clear( );
	}

	private	String	dnorpattern = null;
	/**
	 * Written only through setTkPatternUsage and not touched by reset. Its update-time handling is
	 * named in getUpdateIgnoreList as "Tkpatternusage".
	 */
	private		String	tkPatternUsage = null;

	/**
	 * Not cleared by reset, so a range set on one request stays until setMaxnumcallsrange is
	 * called again.
	 */
	private	String	maxnumcallsrange = null;

	private	String	endpattern = null;
	
	/**
	 * Written by setLinetemplatename and by reset, but getLinetemplatename reads dnorpattern
	 * instead of this field.
	 */
	private String linetemplatename = null;

	private	String	description = null;
	private	String	fkroutepartition = null;
	private	String	fkvoicemessagingprofile = null;
	private	String	fkcallingsearchspace_sharedlineappear = null;
	private	String	fkaarneighborhood = null;
	private	String	userholdmohaudiosourceid = null;
	private	String	networkholdmohaudiosourceid = null;
	private	String	tkautoanswer = null;
	private	String	cfavoicemailenabled = "false";
	private	String	cfadestination = null;
	private	String	fkcallingsearchspace_cfa = null;
	private	String	cfbvoicemailenabled = "false";
	private	String	cfbdestination = null;
	private	String	fkcallingsearchspace_cfb = null;
	private	String	cfnavoicemailenabled = "false";
	private	String	cfnadestination = null;
	private	String	fkcallingsearchspace_cfna = null;
	private	String	cfdfvoicemailenabled = "false";
	private	String	devicefailuredn		 = null;
	private	String	fkcallingsearchspace_devicefailure		 =	null;

	private	String	cfnaduration = null;

	private	String	fkpickupgroup = null;
	private	String	cfaptdestination = null;
	private	String	fkcallingsearchspace_cfapt = null;
	private	String	cfaptduration = null;

	/**
	 * Starts as "true" while reset writes "false"; see reset.
	 */
	private	String	isCallable = "true";

	private	String	selectedDeviceAssociation = null;
	private	String	selectedLGAssociation = null;
	/**
	 * Raw ArrayList with no fixed element type. It must stay non-null, because reset calls clear()
	 * on it.
	 */
	private ArrayList 	associatedDevices =  new ArrayList( );
	private ArrayList 	associatedLineGroups =  new ArrayList( );

	private	String	allowcticontrolflag = "false";

	private	String  fkMatrix_Presence = null;
    private	String		alertingname				= null;
    private	String		alertingnameascii			= null;
    private	String	cfbintvoicemailenabled = "false";
	private	String	cfbintdestination = null;
	private	String	fkcallingsearchspace_cfbint = null;
	private	String	cfnaintvoicemailenabled = "false";
	private	String	cfnaintdestination = null;
	private	String	fkcallingsearchspace_cfnaint = null;
	private	String	pffintvoicemailenabled = "false";
	private	String	pffintdestination = null;
	private	String	fkcallingsearchspace_pffint = null;
	private	String	pffvoicemailenabled = "false";
	private	String	pffdestination = null;
	private	String	fkcallingsearchspace_pff = null;
	private	String	fkcallingsearchspace_scfa = null;

	/**
	 * Holds whatever list setFkcss_scfaList was given. reset never clears or replaces it, so its
	 * contents persist across requests.
	 */
	private ArrayList	fkcss_scfaList =  new ArrayList( );
	private String isLA="false";
	
	/**
	 * The only primitive boolean flag on the form; the other flags are Strings holding "true" or
	 * "false".
	 */
	private	boolean	isBulkLineTemplate = false;
	
	private String unityIntegrated="false";
	private String cucmbeUnityInstalled="false";
	
	private String fkappserver=null;
	private String fkappserver_name=null;
	private String objectid=null;
	private String newdn=null;
	
	private String tkRingSetting_ActivePickupAlert = null;
	private String tkRingSetting_IdlePickupAlert = null;

	/**
	 * hrduration and hrinterval are not in reset and keep their last set values.
	 */
	private	String	hrduration = null;
	private	String	hrinterval = null;
	
	/**
	 * aarvoicemailenabled and aardestinationmask are left alone by reset, while aarkeepcallhistory
	 * next to them is reset to "false".
	 */
	private	String	aarvoicemailenabled = "false";
    private	String	aardestinationmask = null;
    private	String	aarkeepcallhistory="true";
    /**
     * None of the cfur fields is in reset, so these unreachable-forward settings carry over
     * between requests on the same form.
     */
    private String 	cfurintvoicemailenabled = "false";
	private String 	cfurintdestination = null;
	private	String	fkcallingsearchspace_cfurint = null;
	private String 	cfurvoicemailenabled = "false";
	private String 	cfurdestination = null;
	private	String	fkcallingsearchspace_cfur = null;
	private String 	tkcfacssactivationpolicy = null;
	private String tkstatus_partyentrancetone = null;
	
	public String getDnorpattern( )
	{
		return( dnorpattern );
	}
	
	public String getMaxnumcallsrange( )
	{
		return( maxnumcallsrange );
	}

	public void setMaxnumcallsrange( String value )
	{
		maxnumcallsrange = value;
	}

	public void	setDnorpattern( String _input )
	{
		dnorpattern = _input;
	}
	public String getFkroutepartition( )
	{
		return( fkroutepartition );
	}
	public void	setFkroutepartition( String _input )
	{
		fkroutepartition = _input;
	}
	public String getFkvoicemessagingprofile( )
	{
		return( fkvoicemessagingprofile );
	}
	public void	setFkvoicemessagingprofile( String _input )
	{
		fkvoicemessagingprofile = _input;
	}
	public String getFkcallingsearchspace_sharedlineappear( )
	{
		return( fkcallingsearchspace_sharedlineappear );
	}
	public void	setFkcallingsearchspace_sharedlineappear( String _input )
	{
		fkcallingsearchspace_sharedlineappear = _input;
	}
	public String getFkaarneighborhood( )
	{
		return( fkaarneighborhood );
	}
	public void	setFkaarneighborhood( String _input )
	{
		fkaarneighborhood = _input;
	}
	public String getUserholdmohaudiosourceid( )
	{
		return( userholdmohaudiosourceid );
	}
	public void	setUserholdmohaudiosourceid( String _input )
	{
		userholdmohaudiosourceid = _input;
	}
	public String getNetworkholdmohaudiosourceid( )
	{
		return( networkholdmohaudiosourceid );
	}
	public void	setNetworkholdmohaudiosourceid( String _input )
	{
		networkholdmohaudiosourceid = _input;
	}
	public String getTkautoanswer( )
	{
		return( tkautoanswer );
	}
	public void	setTkautoanswer( String _input )
	{
		tkautoanswer = _input;
	}
	public String getCfavoicemailenabled( )
	{
		return( cfavoicemailenabled );
	}
	public void	setCfavoicemailenabled( String _input )
	{
		cfavoicemailenabled = _input;
	}
	public String getCfadestination( )
	{
		return( cfadestination );
	}
	public void	setCfadestination( String _input )
	{
		cfadestination = _input;
	}
	public String getFkcallingsearchspace_cfa( )
	{
		return( fkcallingsearchspace_cfa );
	}
	public void	setFkcallingsearchspace_cfa( String _input )
	{
		fkcallingsearchspace_cfa = _input;
	}
	public String getCfbvoicemailenabled( )
	{
		return( cfbvoicemailenabled );
	}
	public void	setCfbvoicemailenabled( String _input )
	{
		cfbvoicemailenabled = _input;
	}
	public String getCfbdestination( )
	{
		return( cfbdestination );
	}
	public void	setCfbdestination( String _input )
	{
		cfbdestination = _input;
	}
	public String getFkcallingsearchspace_cfb( )
	{
		return( fkcallingsearchspace_cfb );
	}
	public void	setFkcallingsearchspace_cfb( String _input )
	{
		fkcallingsearchspace_cfb = _input;
	}
	public String getCfnavoicemailenabled( )
	{
		return( cfnavoicemailenabled );
	}
	public void	setCfnavoicemailenabled( String _input )
	{
		cfnavoicemailenabled = _input;
	}
	public String getCfnadestination( )
	{
		return( cfnadestination );
	}
	public void	setCfnadestination( String _input )
	{
		cfnadestination = _input;
	}
	public String getFkcallingsearchspace_cfna( )
	{
		return( fkcallingsearchspace_cfna );
	}
	public void	setFkcallingsearchspace_cfna( String _input )
	{
		fkcallingsearchspace_cfna = _input;
	}
	public String getCfdfvoicemailenabled( )
	{
		return( cfdfvoicemailenabled );
	}
	public void	setCfdfvoicemailenabled( String _input )
	{
		cfdfvoicemailenabled = _input;
	}
	public String getDevicefailuredn( )
	{
		return( devicefailuredn );
	}
	public void	setDevicefailuredn( String _input )
	{
		devicefailuredn = _input;
	}
	public String getFkcallingsearchspace_devicefailure( )
	{
		return( fkcallingsearchspace_devicefailure );
	}
	public void	setFkcallingsearchspace_devicefailure( String _input )
	{
		fkcallingsearchspace_devicefailure = _input;
	}
	public String getCfnaduration( )
	{
		return( cfnaduration );
	}
	public void	setCfnaduration( String _input )
	{
		cfnaduration = _input;
	}
	public String getFkpickupgroup( )
	{
		return( fkpickupgroup );
	}
	public void	setFkpickupgroup( String _input )
	{
		fkpickupgroup = _input;
	}
	public String getCfaptdestination( )
	{
		return( cfaptdestination );
	}
	public void	setCfaptdestination( String _input )
	{
		cfaptdestination = _input;
	}
	public String getFkcallingsearchspace_cfapt( )
	{
		return( fkcallingsearchspace_cfapt );
	}
	public void	setFkcallingsearchspace_cfapt( String _input )
	{
		fkcallingsearchspace_cfapt = _input;
	}
	public String getCfaptduration( )
	{
		return( cfaptduration );
	}
	public void	setCfaptduration( String _input )
	{
		cfaptduration = _input;
	}

	public String getTkPatternUsage( )
	{
		return( tkPatternUsage );
	}

	/**
	 * Returns the live list, so changes a caller makes to it show up in the form and are emptied
	 * by the next reset.
	 */
	public ArrayList getAssociatedDevices( )
	{
		return( associatedDevices );
	}

	/**
	 * Stores the given list itself, not a copy. It must be non-null, because reset calls clear()
	 * on this field.
	 */
	public void setAssociatedDevices( ArrayList list )
	{
		associatedDevices = list;
	}

	public ArrayList getAssociatedLineGroups( )
	{
		return( associatedLineGroups );
	}

	/**
	 * Same sharing and non-null rule as setAssociatedDevices, because reset clears this list too.
	 */
	public void setAssociatedLineGroups( ArrayList list )
	{
		associatedLineGroups = list;
	}

	public String getEndpattern( )
	{
		return( endpattern );
	}

	public void	setEndpattern( String value )
	{
		endpattern = value;
	}

	public String getDescription( )
	{
		return( description );
	}
	public void	setDescription( String value )
	{
		description = value;
	}

	public String getIsCallable( )
	{
		return( isCallable );
	}
	public void	setIsCallable( String value )
	{
		isCallable = value;
	}

	public String getSelectedDeviceAssociation( )
	{
		return( selectedDeviceAssociation );
	}

	public void setSelectedDeviceAssociation( String value )
	{
		selectedDeviceAssociation = value;
	}

	public String getSelectedLGAssociation( )
	{
		return( selectedLGAssociation );
	}

	public void setSelectedLGAssociation( String value )
	{
		selectedLGAssociation = value;
	}

	public String getAllowcticontrolflag( )
	{
		return( allowcticontrolflag );
	}
	public void setAllowcticontrolflag( String _allowcticontrolflag )
	{
		allowcticontrolflag = _allowcticontrolflag;
	}

	public String getFkMatrix_Presence( )
	{
		return( fkMatrix_Presence );
	}
	public void setFkMatrix_Presence( String fkMatrix )
	{
		fkMatrix_Presence = fkMatrix;
	}
    public String getAlertingname( )
	{
		return( alertingname );
	}
	public void setAlertingname( String _input )
	{
		alertingname = _input;
	}
	public String getAlertingnameascii( )
	{
		return( alertingnameascii );
	}
	public void setAlertingnameascii( String _input )
	{
		alertingnameascii = _input;
	}
	public String getCfbintvoicemailenabled( )
	{
		return( cfbintvoicemailenabled );
	}
	public void	setCfbintvoicemailenabled( String _input )
	{
		cfbintvoicemailenabled = _input;
	}
	public String getCfbintdestination( )
	{
		return( cfbintdestination );
	}
	public void	setCfbintdestination( String _input )
	{
		cfbintdestination = _input;
	}
	public String getFkcallingsearchspace_cfbint( )
	{
		return( fkcallingsearchspace_cfbint );
	}
	public void	setFkcallingsearchspace_cfbint( String _input )
	{
		fkcallingsearchspace_cfbint = _input;
	}
	public String getCfnaintvoicemailenabled( )
	{
		return( cfnaintvoicemailenabled );
	}
	public void	setCfnaintvoicemailenabled( String _input )
	{
		cfnaintvoicemailenabled = _input;
	}
	public String getCfnaintdestination( )
	{
		return( cfnaintdestination );
	}
	public void	setCfnaintdestination( String _input )
	{
		cfnaintdestination = _input;
	}
	public String getFkcallingsearchspace_cfnaint( )
	{
		return( fkcallingsearchspace_cfnaint );
	}
	public void	setFkcallingsearchspace_cfnaint( String _input )
	{
		fkcallingsearchspace_cfnaint = _input;
	}
	public String getPffintvoicemailenabled( )
	{
		return( pffintvoicemailenabled );
	}
	public void	setPffintvoicemailenabled( String _input )
	{
		pffintvoicemailenabled = _input;
	}
	public String getPffintdestination( )
	{
		return( pffintdestination );
	}
	public void	setPffintdestination( String _input )
	{
		pffintdestination = _input;
	}
	public String getFkcallingsearchspace_pffint( )
	{
		return( fkcallingsearchspace_pffint );
	}
	public void	setFkcallingsearchspace_pffint( String _input )
	{
		fkcallingsearchspace_pffint = _input;
	}
	public String getPffvoicemailenabled( )
	{
		return( pffvoicemailenabled );
	}
	public void	setPffvoicemailenabled( String _input )
	{
		pffvoicemailenabled = _input;
	}
	public String getPffdestination( )
	{
		return( pffdestination );
	}
	public void	setPffdestination( String _input )
	{
		pffdestination = _input;
	}
	public String getFkcallingsearchspace_pff( )
	{
		return( fkcallingsearchspace_pff );
	}
	public void	setFkcallingsearchspace_pff( String _input )
	{
		fkcallingsearchspace_pff = _input;
	}

	/**
	 * A list of the DN's properties which are just a simple strings and are grouped together
	 */

	private String fkdevice = null;
	private String fknumplan = null;
	private String numplanindex = null;
	private String label = null;
	private String display = null;
	/**
	 * labelascii and displayascii are not in reset, unlike label and display, so they keep
	 * previous values.
	 */
	private String labelascii = null;
	private String displayascii = null;
	private String tkringsetting = null;
	private String e164mask = null;
	private String tkmwlpolicy = null;
	private String tkringsetting_consecutive = null;
	private String maxnumcalls = null;
	private String busytrigger = null;
	private String callinfodisplaymask = null;
	private String tkProduct = null;
	private String tkClass = null;
	/**
	 * deviceName is not reset and persists until setDeviceName runs again.
	 */
	private String deviceName = null;
	/**
	 * callername and dialednumber start as "true" here, but reset sets both to "false".
	 */
	private String callername = "true";
	private String callernumber = "false";
	private String redirectnumber = "false";
	private String dialednumber = "true";
	private String routePartitionName = null;
	private String propagateDisplay = "false";
	private String propagateDisplayASCII = "false";
	private String propagateLabel = "false";
	private String propagateLabelASCII = "false";
	private String propagateE164mask = "false";
	private String propagateMWLPolicy = "false";
	private String propagateRingSettingIdle = "false";
	private String propagateRingSettingCon = "false";
	/**
	 * Unlike the propagate flags above, which default to "false", this field defaults to null.
	 */
	private String propagateButton = null;
	private String shared = "false";
	private String lapkid = null;
	
	private String tkrecordingflag = null;	
	private String fkrecordingprofile = null;
	private String fkcallingsearchspace_monitoring = null;
	
	private String parkmonforwardnoretrievedn = null;
	private String parkmonforwardnoretrieveintdn = null;
	private String parkmonforwardnoretrieveintvmenabled = "false";
	private String parkmonforwardnoretrievevmenabled = "false";
	private String fkcallingsearchspace_pkmonfwdnoret = null;
	private String fkcallingsearchspace_pkmonfwdnoretint = null;
	private String parkmonreversiontimer = null;
	/**
	 * Returns the stored list reference itself. A caller that modifies it changes the form's list
	 * directly.
	 */
	public ArrayList getFkcss_scfaList( )
	{
		return( fkcss_scfaList );
	}

	private	String	useprovisionedvals = "false";

	public String getBusytrigger( )
	{
		return( busytrigger );
	}

	public String getCallinfodisplaymask( )
	{
		return( callinfodisplaymask );
	}

	public String getDisplay( )
	{
		return( display );
	}

	public String getE164mask( )
	{
		return( e164mask );
	}

	public String getFkdevice( )
	{
		return( fkdevice );
	}

	public String getFknumplan( )
	{
		return( fknumplan );
	}

	public String getLabel( )
	{
		return( label );
	}

	public String getMaxnumcalls( )
	{
		return( maxnumcalls );
	}

	public String getNumplanindex( )
	{
		return( numplanindex );
	}

	public String getTkmwlpolicy( )
	{
		return( tkmwlpolicy );
	}

	public String getTkringsetting( )
	{
		return( tkringsetting );
	}

	public String getTkringsetting_consecutive( )
	{
		return( tkringsetting_consecutive );
	}

	public void setBusytrigger( String value )
	{
		busytrigger = value;
	}

	public void setCallinfodisplaymask( String value )
	{
		callinfodisplaymask = value;
	}

	public void setDisplay( String value )
	{
		display = value;
	}

	public void setE164mask( String value )
	{
		e164mask = value;
	}

	public void setFkdevice( String value )
	{
		fkdevice = value;
	}

	public void setFknumplan( String value )
	{
		fknumplan = value;
	}

	public void setLabel( String value )
	{
		label = value;
	}

	public void setMaxnumcalls( String value )
	{
		maxnumcalls = value;
	}

	public void setNumplanindex( String value )
	{
		numplanindex = value;
	}

	public void setTkmwlpolicy( String value )
	{
		tkmwlpolicy = value;
	}

	public void setTkringsetting( String value )
	{
		tkringsetting = value;
	}

	public void setTkringsetting_consecutive( String value )
	{
		tkringsetting_consecutive = value;
	}

	public String getTkProduct( )
	{
		return( tkProduct );
	}

	public void setTkProduct( String value )
	{
		tkProduct = value;
	}

	public String getCallername( )
	{
		return callername;
	}

	public String getCallernumber( )
	{
		return callernumber;
	}

	public String getDialednumber( )
	{
		return dialednumber;
	}

	public String getRedirectnumber( )
	{
		return redirectnumber;
	}

	public void setCallername( String value )
	{
		callername = value;
	}

	public void setCallernumber( String value )
	{
		callernumber = value;
	}

	public void setDialednumber( String value )
	{
		dialednumber = value;
	}

	public void setRedirectnumber( String value )
	{
		redirectnumber = value;
	}

	public String getDeviceName( )
	{
		return deviceName;
	}

	public void setDeviceName( String value )
	{
		deviceName = value;
	}

	public String getTkClass( )
	{
		return tkClass;
	}

	public void setTkClass( String value )
	{
		tkClass = value;
	}

	public String getRoutePartitionName( )
	{
		return routePartitionName;
	}

	public void setRoutePartitionName( String value )
	{
		routePartitionName = value;
	}

	public String getDisplayascii( )
	{
		return displayascii;
	}

	public String getLabelascii( )
	{
		return labelascii;
	}

	public void setDisplayascii( String value )
	{
		displayascii = value;
	}

	public void setLabelascii( String value )
	{
		labelascii = value;
	}

	public String getPropagateDisplay( )
	{
		return propagateDisplay;
	}

	public String getPropagateDisplayASCII( )
	{
		return propagateDisplayASCII;
	}

	public String getPropagateE164mask( )
	{
		return propagateE164mask;
	}

	public String getPropagateLabel( )
	{
		return propagateLabel;
	}

	public String getPropagateLabelASCII( )
	{
		return propagateLabelASCII;
	}

	public String getPropagateMWLPolicy( )
	{
		return propagateMWLPolicy;
	}

	public String getPropagateRingSettingCon( )
	{
		return propagateRingSettingCon;
	}

	public String getPropagateRingSettingIdle( )
	{
		return propagateRingSettingIdle;
	}

	public void setPropagateDisplay( String value )
	{
		propagateDisplay = value;
	}

	public void setPropagateDisplayASCII( String value )
	{
		propagateDisplayASCII = value;
	}

	public void setPropagateE164mask( String value )
	{
		propagateE164mask = value;
	}

	public void setPropagateLabel( String value )
	{
		propagateLabel = value;
	}

	public void setPropagateLabelASCII( String value )
	{
		propagateLabelASCII = value;
	}

	public void setPropagateMWLPolicy( String value )
	{
		propagateMWLPolicy = value;
	}

	public void setPropagateRingSettingCon( String value )
	{
		propagateRingSettingCon = value;
	}

	public void setPropagateRingSettingIdle( String value )
	{
		propagateRingSettingIdle = value;
	}

	public String getShared( )
	{
		return( shared );
	}

	public void setShared( String value )
	{
		shared = value;
	}

	public String getPropagateButton( )
	{
		return propagateButton;
	}

	public void setPropagateButton( String value )
	{
		propagateButton = value;
	}


    public String getIsLA( )
	{
		return( isLA );
	}

	public void	setIsLA( String _isLA )
	{
		isLA = _isLA;
	}

	public String getLapkid( )
	{
		return( lapkid );
	}

	public void	setLapkid( String _input )
	{
		lapkid = _input;
	}

	public String getUseprovisionedvals( )
	{
		return( useprovisionedvals );
	}

	public void	setUseprovisionedvals( String _input )
	{
		useprovisionedvals = _input;
	}

	public void setTkPatternUsage( String value )
	{
		tkPatternUsage = value;
	}
	/**
	 * A boolean getter with a "get" prefix. Together with the setter below, this gives a bean
	 * property named isBulkLineTemplate.
	 */
	public boolean	getIsBulkLineTemplate( )
	{
		return( isBulkLineTemplate);
	}
	
	
	
	/**
	  * Setter for isBulkLineTemplate
	  *
	  **/
	 public void setIsBulkLineTemplate( boolean isBulkLineTemplate1)
	 {
	  isBulkLineTemplate = isBulkLineTemplate1;
	 }
	

	public String getFkcallingsearchspace_scfa( )
	{
		return( fkcallingsearchspace_scfa );
	}

	public void	setFkcallingsearchspace_scfa( String _fkcallingsearchspace_scfa )
	{
		fkcallingsearchspace_scfa = _fkcallingsearchspace_scfa;
	}
	
	/**
	 * Stores the reference as given, with no copy. reset does not clear it, so the list persists
	 * across requests.
	 */
	public void	setFkcss_scfaList( ArrayList _fkcss_scfaList )
	{
		fkcss_scfaList = _fkcss_scfaList;
	}

	private String dnchanged = "false";
	/**
	 * Public field, so code can set it directly and bypass the setter; the value is a
	 * "true"/"false" String.
	 */
	public String fkroutepartitionchanged = "false";

	private String saveClicked = "false";
	
	private String removeDeviceAssociation = null;
	
	/**
	 * Starts null and is not touched by reset. Callers of getRemovelist must handle null until
	 * setRemovelist has run.
	 */
	private ArrayList removelist = null;
	/**
	 * No initializer and not reset, so it is null until setRemovememberlist is called.
	 */
	private String removememberlist;

	public String getDnchanged( )
	{
		return( dnchanged );
	}

	public void	setDnchanged( String _input )
	{
		dnchanged = _input;
	}

	public String getFkroutepartitionchanged( )
	{
		return( fkroutepartitionchanged );
	}

	public void	setFkroutepartitionchanged( String _input )
	{
		fkroutepartitionchanged = _input;
	}

	public String getSaveClicked( )
	{
		return( saveClicked );
	}

	public void	setSaveClicked( String _input )
	{
		saveClicked = _input;
	}

	public String getRemoveDeviceAssociation( )
	{
		return( removeDeviceAssociation );
	}

	public void	setRemoveDeviceAssociation( String _input )
	{
		removeDeviceAssociation = _input;
	}

	public ArrayList getRemovelist( )
	{
		return( removelist );
	}

	public void	setRemovelist( ArrayList _input )
	{
		removelist = _input;
	}
	
	public void	setRemovememberlist( String _input )
	{
		removememberlist = _input;
	}

	public String getRemovememberlist( )
	{
		return( removememberlist );
	}

	/**
	 * Decimal string form of TypePatternUsage.PATTERN_DEVICE, built once when the class loads via
	 * String.valueOf.
	 */
	protected	static	final	String	TK_PATTERN_USAGE = String.valueOf( TypePatternUsage.PATTERN_DEVICE );

	public String getFkappserver() {
		return fkappserver;
	}

	public void setFkappserver(String fkappserver) {
		this.fkappserver = fkappserver;
	}

	public String getUnityIntegrated() {
		return unityIntegrated;
	}

	public void setUnityIntegrated(String unityIntegrated) {
		this.unityIntegrated = unityIntegrated;
	}

	public String getCucmbeUnityInstalled() {
		return cucmbeUnityInstalled;
	}

	public void setCucmbeUnityInstalled(String cucmbeUnityInstalled) {
		this.cucmbeUnityInstalled = cucmbeUnityInstalled;
	}
	/**
	 * Clears the inherited updateIgnoreList and adds one entry, so every call returns exactly one
	 * element no matter how often it is called. The list object returned is the shared field, so
	 * an edit a caller makes lasts only until the next call.
	 */
	public List getUpdateIgnoreList() {
		updateIgnoreList.clear( );
		// Unlike the getter names in IGNORE_LIST, this entry is a property name with only its
		// first letter capitalised and no "get" prefix.
		updateIgnoreList.add( "Tkpatternusage" );
		return updateIgnoreList;
	}

	public String getFkappserver_name() {
		return fkappserver_name;
	}

	public void setFkappserver_name(String fkappserver_name) {
		this.fkappserver_name = fkappserver_name;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getNewdn()
	{
		return( newdn );
	}

	public void	setNewdn( String value )
	{
		newdn = value;
	}

	/**
	 * Public field next to its getter and setter. Direct writes bypass setAddNewDN, and reset puts
	 * it back to "false".
	 */
	public String addNewDN = "false";

	public String getAddNewDN()
	{
		return addNewDN;
	}

	public void setAddNewDN( String value )
	{
		addNewDN = value;
	}

	/**
	 * Reads dnorpattern, not the linetemplatename field. After setDnorpattern("5000"), this getter
	 * returns "5000" even if no template name was ever set.
	 */
	public String getLinetemplatename() {
		return dnorpattern;
	}

	/**
	 * Writes the same value into both fields, so it also replaces the DN pattern. If
	 * setDnorpattern("5000") runs and then setLinetemplatename("T1"), getDnorpattern returns "T1";
	 * in the reverse order it returns "5000".
	 */
	public void setLinetemplatename(String _input) {
		linetemplatename = _input;
		dnorpattern = _input;
	}
	public String getAardestinationmask() {
		return aardestinationmask;
	}

	public void setAardestinationmask(String aardestinationmask) {
		this.aardestinationmask = aardestinationmask;
	}

	public String getAarvoicemailenabled() {
		return aarvoicemailenabled;
	}

	public void setAarvoicemailenabled(String aarvoicemailenabled) {
		this.aarvoicemailenabled = aarvoicemailenabled;
	}
	public String getCfurdestination() {
		return cfurdestination;
	}

	/**
	 * Stores into cfurdestination; the parameter name ends in "mask" but the field it sets is the
	 * destination.
	 */
	public void setCfurdestination(String cfurdestinationmask) {
		this.cfurdestination = cfurdestinationmask;
	}
	public String getCfurintdestination() {
		return cfurintdestination;
	}

	public void setCfurintdestination(String cfurintdestinationmask) {
		this.cfurintdestination = cfurintdestinationmask;
	}
	public String getCfurintvoicemailenabled() {
		return cfurintvoicemailenabled;
	}

	public void setCfurintvoicemailenabled(String cfurintvoicemailenabled) {
		this.cfurintvoicemailenabled = cfurintvoicemailenabled;
	}
	public String getCfurvoicemailenabled() {
		return cfurvoicemailenabled;
	}

	public void setCfurvoicemailenabled(String cfurvoicemailenabled) {
		this.cfurvoicemailenabled = cfurvoicemailenabled;
	}
	
	public String getHrduration() {
		return hrduration;
	}

	public void setHrduration(String hrduration) {
		this.hrduration = hrduration;
	}

	public String getHrinterval() {
		return hrinterval;
	}

	public void setHrinterval(String hrinterval) {
		this.hrinterval = hrinterval;
	}

	public String getTkRingSetting_ActivePickupAlert() {
		return tkRingSetting_ActivePickupAlert;
	}

	public void setTkRingSetting_ActivePickupAlert(String pickupalertcon) {
		tkRingSetting_ActivePickupAlert = pickupalertcon;
	}

	public String getTkRingSetting_IdlePickupAlert() {
		return tkRingSetting_IdlePickupAlert;
	}

	public void setTkRingSetting_IdlePickupAlert(String pickupalertidle) {
		tkRingSetting_IdlePickupAlert = pickupalertidle;
	}

	
	public String getFkcallingsearchspace_cfur() {
		return fkcallingsearchspace_cfur;
	}

	public void setFkcallingsearchspace_cfur(String fkcallingsearchspace_cfur) {
		this.fkcallingsearchspace_cfur = fkcallingsearchspace_cfur;
	}

	public String getFkcallingsearchspace_cfurint() {
		return fkcallingsearchspace_cfurint;
	}

	public void setFkcallingsearchspace_cfurint(String fkcallingsearchspace_cfurint) {
		this.fkcallingsearchspace_cfurint = fkcallingsearchspace_cfurint;
	}
	public String getAarkeepcallhistory() {
		return aarkeepcallhistory;
	}

	public void setAarkeepcallhistory(String aarkeepcallhistory) {
		this.aarkeepcallhistory = aarkeepcallhistory;
	}
	
	public String getTkstatus_audiblemwi()
	{
		return( tkstatus_audiblemwi );
	}

	public void	setTkstatus_audiblemwi( String _input )
	{
		tkstatus_audiblemwi = _input;
	}
	
	public String getPropagateAudibleMWIPolicy() {
		return propagateAudibleMWIPolicy;
	}

	public void setPropagateAudibleMWIPolicy(String value) {
		propagateAudibleMWIPolicy = value;
	}
	
	public String getTkrecordingflag() {
		return tkrecordingflag;
	}

	public void setTkrecordingflag(String value) {
		tkrecordingflag = value;
	}
	
	public String getFkrecordingprofile() {
		return fkrecordingprofile;
	}

	public void setFkrecordingprofile(String value) {
		fkrecordingprofile = value;
	}
	
	public void setFkcallingsearchspace_monitoring(String value) {
		fkcallingsearchspace_monitoring = value;
	}

	public String getFkcallingsearchspace_monitoring() {
		return fkcallingsearchspace_monitoring;
	}
	
	/**
	 * Kept as a single String, not a list. reset sets it back to null.
	 */
	private String newUserList = null;
	public String getNewUserList() {
		return newUserList;
	}
	public void setNewUserList(String value) {
		newUserList = value;
	}
	
	/**
	 * Primitive int starting at 0. reset does not touch it, so a count from one request stays
	 * until setTotalUserCnt runs.
	 */
	private int totalUserCnt = 0;
	public int getTotalUserCnt() {
		return totalUserCnt;
	}
	public void setTotalUserCnt(int count) {
		totalUserCnt = count;
	}
	
	public String getTkcfacssactivationpolicy() {
		return tkcfacssactivationpolicy;
	}

	public void setTkcfacssactivationpolicy(String value) {
		tkcfacssactivationpolicy = value;
	}
	public String getTkstatus_partyentrancetone() {
		return tkstatus_partyentrancetone;
	}

	public void setTkstatus_partyentrancetone(String value) {
		this.tkstatus_partyentrancetone = value;
	}
	
	/**
	 * Declared as "true" but reset writes "false". Only a fresh form that has not been reset
	 * reports "true".
	 */
	private	String	logmissedcalls = "true";
	private String propagateLogMissedCalls = "false";
	
	public String getLogmissedcalls() {
		return logmissedcalls;
	}
	public void setLogmissedcalls(String logmissedcalls) {
		this.logmissedcalls = logmissedcalls;
	}
	public String getPropagateLogMissedCalls() {
		return propagateLogMissedCalls;
	}

	public void setPropagateLogMissedCalls(String value) {
		propagateLogMissedCalls = value;
	}
	public String getParkmonforwardnoretrievedn() {
		return parkmonforwardnoretrievedn;
	}
	public void setParkmonforwardnoretrievedn(String value) {
		parkmonforwardnoretrievedn = value;
	}
	
	public String getParkmonforwardnoretrieveintdn() {
		return parkmonforwardnoretrieveintdn;
	}
	public void setParkmonforwardnoretrieveintdn(String value) {
		parkmonforwardnoretrieveintdn = value;
	}
	
	public String getParkmonforwardnoretrievevmenabled() {
		return parkmonforwardnoretrievevmenabled;
	}
	public void setParkmonforwardnoretrievevmenabled(String value) {
		parkmonforwardnoretrievevmenabled = value;
	}
	public String getParkmonforwardnoretrieveintvmenabled() {
		return parkmonforwardnoretrieveintvmenabled;
	}
	public void setParkmonforwardnoretrieveintvmenabled(String value) {
		parkmonforwardnoretrieveintvmenabled = value;
	}
	public String getFkcallingsearchspace_pkmonfwdnoret() {
		return fkcallingsearchspace_pkmonfwdnoret;
	}
	public void setFkcallingsearchspace_pkmonfwdnoret(String value) {
		fkcallingsearchspace_pkmonfwdnoret = value;
	}
	public String getFkcallingsearchspace_pkmonfwdnoretint() {
		return fkcallingsearchspace_pkmonfwdnoretint;
	}
	public void setFkcallingsearchspace_pkmonfwdnoretint(String value) {
		fkcallingsearchspace_pkmonfwdnoretint = value;
	}
	public String getParkmonreversiontimer() {
		return parkmonreversiontimer;
	}
	public void setParkmonreversiontimer(String value) {
		this.parkmonreversiontimer = value;
	}
	
	/**
	 * Returns a String, not a boolean, so JavaBeans introspection does not treat this "is" method
	 * as a property reader. The get-prefixed getter above stays the bean accessor.
	 */
	public String isParkmonforwardnoretrievevmenabled() {
		return parkmonforwardnoretrievevmenabled;
	}
	/**
	 * Same String-returning "is" form as the method above, mirroring
	 * getParkmonforwardnoretrieveintvmenabled.
	 */
	public String isParkmonforwardnoretrieveintvmenabled() {
		return parkmonforwardnoretrieveintvmenabled;
	}
	/**
	 * TreeSet keeps the collected pkids in natural String order and drops duplicates. After
	 * setPkid("b"), setPkid("a") and setPkid("a"), it holds ["a", "b"].
	 */
	private TreeSet pkidrange=new TreeSet();
	
	/**
	 * Returns the live set, so callers see later additions from setPkid and lose its contents when
	 * reset clears it.
	 */
	public TreeSet getPkidrange() {
		return pkidrange;
	}
	// Every non-empty pkid set on the form is also collected into pkidrange
	public void setPkid(String _pkid){
		// The superclass setter runs first, and the check below then reads the inherited pkid
		// field rather than the argument.
		super.setPkid(_pkid);
		// A value is skipped when it is null, empty, or reads "null" after trimming, for example "
		// null ". The length test uses the untrimmed value, so "  " has length 2, trims to "", and
		// is added. Surrounding spaces stay part of the stored id.
		if(pkid!=null&&!"null".equals(pkid.trim())&&pkid.length()>0)
			pkidrange.add(pkid);
	}
}
