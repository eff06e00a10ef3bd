/*
 * Holds one directory sync configuration as a form bean: its LDAP hosts, attribute mapping rules,
 * number ranges, routing and cache options, and a sync schedule. The attribute and schedule-unit
 * type lists are static and read from their type tables when the class is initialized. The
 * constructor sizes one rule slot per attribute type and fills the slots whose attribute has
 * values. populate(pkid) lets the base class load the main row, then reads the hosts, rules,
 * number ranges, routing row and schedule row keyed by that pkid. Because populate only rewrites
 * existing slots, the rules must be built first.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.DnPool;
import com.cisco.ccm.admin.beans.LdapHost;
import com.cisco.ccm.admin.formhandlers.DirectoryFormHandler;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * hosts, pkid and the LDAP bind and search-base setters used below are inherited from
 * BaseLdapForm.
 */
public final class DirectoryForm extends BaseLdapForm {
    private static final Log LOG = LogFactory.getLog( DirectoryForm.class );
    
    private static final String HOST_TABLE_NAME = "DirectoryPluginHost";
    private static final String RULES_TABLE_NAME = "DirectoryPluginAttribute";
    private static final String SCHEDULE_TABLE_NAME = "DirectoryPluginSchedule";
    private static final String ATTR_TYPE_TABLE_NAME = "TypeLdapServerAttr";
    private static final String SCHED_TYPE_TABLE_NAME = "TypeScheduleUnit";
    private static final String DIRECTORY_TABLE_NAME = "DirectoryPluginConfig";
    private static final String ROUTING_TABLE_NAME = "DirectoryPluginRoutingDatabase";
    private static final String DNRANGE_TABLE_NAME = "DirectoryPluginPoolList";
    public static final int MAX_COUNT_DN_RANGE = 3;
    private String nextDNDisplay= "";
    
    /**
     * loadTypes catches its own errors, so a failed query leaves this empty and every form then
     * gets a zero-length rules array.
     */
    private static final Vector ATTR_TYPES = loadAttrTypes();
    private static final Vector SCHED_TYPES = loadScheduleUnitTypes();
    
    private String name = null;
    
    // default sync rule map
    private HashMap attrValues = new HashMap();
    /**
     * Index i matches ATTR_TYPES entry i: the option value is that type's enum and the text is the
     * directory attribute mapped to it.
     */
    private SelectOption[] rules;
    
    // default sync schedule
    private boolean repeatable = true;
    /**
     * Default schedule values; populate overwrites interval and unit from the schedule row, and
     * unit holds an enum from the schedule-unit type table.
     */
    private int interval = 7;
    private String syncNow = "0";
    private long unit = 2;
    
    /**
     * SimpleDateFormat is not thread-safe and this one is shared by all instances, so initRunDate
     * formats inside a lock on it.
     */
    private static final SimpleDateFormat FMT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private String nextRunDate = initRunDate();
    private int dnAlias = 0;
    private String server="";
    private String ldapkeepalivesearchdn = "";
    private String tkldapdirectoryfunction = "0";
    private String dnaliasURL =  "directoryFindList";
    private String directoryfunction="1";
    private long tkkeepalivetimeinterval=1;
    private int incSyncStatus = 0;
    private int fullSyncStatus = 0;
    private Boolean groupsync = false;
    private Boolean radioButtonGroupsync = false;
    private Boolean isADLdap = false;
    private Boolean isOpenLdap = false;
    private String groupsyncronize = "1";
    private String fkFeatureGroupTemplate = null;
    private int userRank = 11;
    private String fkDirGroup = null;
    private String usergroupList = null;
    private long cachesize = 3000;
    private long cacheage=0;
    private boolean cacheenable = true;
    private String sipaliassuffix = null;
    /**
     * Static, so setServerValue on any instance changes the value every other instance reads.
     */
    protected static String serverValue = null;
    private Vector<DnPool>dnPool=new Vector<DnPool>();
    private ArrayList featureGrpULTMap = new ArrayList();

    
    
    
    /**
     * Getter names returned by getIgnoreList.
     */
    private static final List IGNORE_LIST;
    
    static
    {
        LinkedList ignore = new LinkedList();
        ignore.add("getHosts");
        ignore.add("getRule");
        ignore.add("getScheduler");
        ignore.add("getRules");
        ignore.add("getAttrValues");
        ignore.add("getAttrTypes");
        ignore.add("getDirectoryFunction");
        ignore.add("getEncPassword");
        ignore.add("getUsergroupList");
        ignore.add("getDnPool");
        ignore.add("getFeatureGrpULTMap");
        ignore.add("getNextDN");
        ignore.add("getRadioButtonGroupsync");
        ignore.add("getGroupsyncronize");
        // The unmodifiable wrapper keeps callers from altering the one shared static list.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    }
    
	/**
	 * Order matters: reset runs first, then the rules array is sized, then initialize fills it.
	 * Any failure is logged and rethrown, so no half-built form is returned.
	 */
	public DirectoryForm()throws Exception
	{
		super();
		
		// reset sets cacheenable to false, overriding the field's initial true.
		reset();
        // Slots for attributes with no values in the directory are left null by initialize;
        // toString, resetRules and setRule(long, String) skip such slots.
        rules = new SelectOption[ATTR_TYPES.size()];

        // re-recreate the rules list with the valid values
        try{	
	        initialize();
        }catch(Exception e){
        	LOG.error("failed to initialize",e );
        	throw e;
        }
	}
	
	/**
	 * Fills attrValues and rules from the directory. Each type entry is {enum, name, displayname,
	 * displayed}. UserId gets a single option built from the configured user id attribute name;
	 * other types get their distinct directory values. When type i yields options [a, b],
	 * attrValues maps its name to [a, b] and rules[i] becomes (enum, a's text). The first option
	 * is the default mapping.
	 */
	private void initialize() throws Exception
	{
       
		LdapSystemConfigForm sysForm = new  LdapSystemConfigForm();
        sysForm.populate("");
        // Each pass constructs a new Vector, so the maps never share option lists.
        for (int i = 0; i < ATTR_TYPES.size(); i++) {
            Object[] array = (Object[]) ATTR_TYPES.get(i);
            String aName = (String) array[1];
            //load the list of distinct values for the attribute
            Vector v = new Vector();
            
            //TODO: Add a constant to represent UserId
            if(aName.equalsIgnoreCase("UserId"))
            {//add UserId Sync Option as first menu Item
            	v.add(new SelectOption(sysForm.getUserIdAttributeName(),sysForm.getUserIdAttributeName()));
            }
           else
           {
        	   v = sysForm.loadAttrValues(aName);
           }
            
            //only display it on the list if if exists in the directory
            if (v.size() != 0) {
                this.attrValues.put(aName, v);
                rules[i] =new SelectOption( ((Integer) array[0]).intValue(),((SelectOption)v.get(0)).getText() );
            }
        }
	}
	public String getNextDNDisplay() 
	{
		return this.nextDNDisplay;
	}
	public void setNextDNDisplay(String nextDN) 
	{
		this.nextDNDisplay=nextDN;
	}
	 public Vector<DnPool> getDnPool() 
	    {
	    	return dnPool;
	    }

	    public void setDnPool(Vector<DnPool> dnPool) 
	    {
	    	this.dnPool=dnPool;
	    }
	   
	    /**
	     * Reloads and returns the pkids of the feature group templates mapped to UC user profiles.
	     * @return list of feature group template pkids
	     */
	    public ArrayList getFeatureGrpULTMap() {
	    	// Each call queries again and replaces the list, even when the query fails part way,
	    	// because the replacement happens in setFgtUltMap's finally block.
	    	setFgtUltMap();
	        return featureGrpULTMap;
	    }
	    /**
	     * @param featureGrpULTMap list of feature group template pkids
	     */
	    public void setFeatureGrpULTMap(ArrayList featureGrpULTMap) {
	        this.featureGrpULTMap = featureGrpULTMap;
	    }
	    
	    // ServerName getter/setter
	    public String getServerValue() {                    
	        return serverValue;
	    }
	    
	    public void setServerValue(String value) {  
	        // Writes the static field shared by all forms.
	        serverValue= value;
	    }
	    public String getNextRunDate()
	    {
	    	return this.nextRunDate;
	    }
	    public void setNextRunDate(String value)
	    {
	    	nextRunDate= value;
		
	    }
	    public String getDnaliasURL(){
	    	return this.dnaliasURL;
	    }
	    
	    public void setSipaliassuffix(String value){
	    	this.sipaliassuffix = value;
	    }
	    
	    public String getSipaliassuffix(){
	    	return this.sipaliassuffix;
	    }
	    
	    public boolean getCacheenable(){
	    	return this.cacheenable;
	    }
	    
	    public void setCacheenable(boolean _input){
	    	cacheenable = _input;
	    }
	    
	    public long getCachesize(){
	    	return this.cachesize;
	    }
	    
	    public void setCachesize(long _input){
	    	cachesize =_input;
	    }
	    
	    public long getCacheage(){
	    	return this.cacheage;
	    }
	    
	    public void setCacheage(long _input){
	    	cacheage =_input;
	    }
	    public String getDirectoryfunction(){
	    	return this.directoryfunction;
	    }
	    
	    public void setDirectoryfunction(String _input){
	    	directoryfunction =_input;
	    }
	    
	    public String getTkldapdirectoryfunction(){
	    	return this.tkldapdirectoryfunction;
	    }
	    
	    public void setTkldapdirectoryfunction(String _input){
	    	tkldapdirectoryfunction =_input;
	    }
	    
	    public String getLdapkeepalivesearchdn() {
	    	return this.ldapkeepalivesearchdn;
	    }
	    public void setLdapkeepalivesearchdn(String value) {
	    	ldapkeepalivesearchdn = value;
	    }	    
	    public String getServer() {
	    	return this.server;
	    }
	    public void setServer(String value) {
	    	this.server = value;
	    }	    
	    public int getDnAlias() {
	        return dnAlias;
	    }
	    
	    public void setDnAlias(int value) {
	        dnAlias = value;
	    }
        
		public long getTkkeepalivetimeinterval() {
	    	return this.tkkeepalivetimeinterval;
	    }
	    public void setTkkeepalivetimeinterval(long value) {
	    	this.tkkeepalivetimeinterval = value;
	    }
	
	    /**
		 * @return the unit
		 */
		public long getUnit() {
			return unit;
		}

		/**
		 * @param value the unit to set
		 */
		public void setUnit(long value) {
			unit = value;
		}
        
	    public String getGroupsyncronize() {
	        return groupsyncronize;
	    }
	    public void setGroupsyncronize(String groupsyncronize) {
	    	this.groupsyncronize = groupsyncronize;
	    	// "0" sets groupsync to true, and any other string sets it to false. A null argument
	    	// throws NullPointerException here, after the field has already been assigned.
	    	if(groupsyncronize.equals("0"))
	    		this.setGroupsync(true);
	    	else
	    		this.setGroupsync(false);
	    }
	    public void setGroupsync(Boolean groupsync)
	    {
	    	this.groupsync = groupsync;
	    }
	    public Boolean getGroupsync() {
	        return groupsync;
	    }
	    public Boolean getRadioButtonGroupsync() {
	        return radioButtonGroupsync;
	    }
	    public void setRadioButtonGroupsync(Boolean radioButtonGroupsync) {
	        this.radioButtonGroupsync=radioButtonGroupsync;
	    }
	    public Boolean getIsADLdap() {
	        return isADLdap;
	    }
	    public void setIsADLdap(Boolean isADLdap) {
	        this.isADLdap=isADLdap;
	    }
	    public Boolean getIsOpenLdap() {
	        return isOpenLdap;
	    }
	    public void setIsOpenLdap(Boolean isOpenLdap) {
	        this.isOpenLdap=isOpenLdap;
	    }
		/**
		 * @return the interval
		 */
		public int getInterval() {
			return interval;
		}

		/**
		 * @param i the interval to set
		 */
		public void setInterval(int i) {
			interval = i;
		}

	    /**
		 * @return the repeatable
		 */
		public boolean isRepeatable() {
			return repeatable;
		}

		/**
		 * @param b the repeatable to set
		 */
		public void setRepeatable(boolean b) {
			repeatable = b;
		}
        public String getFkFeatureGroupTemplate() {
            return fkFeatureGroupTemplate;
        }
        public void setFkFeatureGroupTemplate(String value) {
            fkFeatureGroupTemplate= value;
        }
        public int getUserrank() {
            return userRank;
        }
        public void setUserrank(int userRank) {
            this.userRank=userRank;
        }
        public String getFkDirGroup() {                        
            return fkDirGroup;
        }
        
        public void setFkDirGroup(String value) {                        
            fkDirGroup = value;
        }
        public String getUsergroupList() {
            return usergroupList;
        }
        public void setUsergroupList(String usergroupList) {
            this.usergroupList=usergroupList;
        }
        
        public void reset()
		{
        	// Only cacheenable is reset here; the other fields keep their initial values.
        	cacheenable = false;
		}
        public String getPrimaryTable()	
		{
			return DIRECTORY_TABLE_NAME;
		}
		public List getIgnoreList() 
		{
			return IGNORE_LIST;
		}
		public SelectOption[] getRules()
		{
			return rules;
		}
		public SelectOption getRule(int index)
		{
			return rules[index];
		}
		public Vector getAttrValues(Object aName)
		{
			// Unknown names get a fresh empty Vector, which is not stored in attrValues.
			Vector v = (Vector) attrValues.get(aName);
			if( v == null)
				v = new Vector();
			return  v;
				
		}
		/**
		 * Selects template pkids whose profile matches a mapped profile, plus templates with a
		 * null profile when a mapping uses the default profile. The join has no DISTINCT, so one
		 * pkid can appear more than once.
		 */
		private void setFgtUltMap() {
		    
		     LOG.debug("Inside function setFgtUltMap");
		     ArrayList arrList = new ArrayList();
		     String fgtID = null;
		     String ultQuery = "select f.pkid from featuregrouptemplate f, ucuserprofilenumplanmap u where (u.fkucuserprofile=f.fkucuserprofile) or (f.fkucuserprofile is NULL and u.fkucuserprofile=(select fkucuserprofile from defaultucuserprofile))";
		     ResultSet rset = null;
		     CCMConnector connector = null;
		     
		     try {
		         connector = new CCMConnector();
		         connector.beginTransaction();
		         Statement statement = connector.createStatement();
		         rset = statement.executeQuery(ultQuery);
		         LOG.debug("Query :" + ultQuery);
		         while(rset.next()){
		             fgtID = rset.getString("pkid");
		             arrList.add(fgtID);
		             LOG.debug("fgtID " + fgtID);
		         }
		     }
		     catch (Exception e) {
		            LOG.error(e.getMessage(), e);
		            // The finally block still runs after this return, so featureGrpULTMap becomes
		            // whatever rows were read before the error.
		            return;
		     }
		     finally {
		    	setFeatureGrpULTMap(arrList); 
		         if (connector != null) {
		             // The connection is closed on both the success path and the failure path.
		             connector.close();
		         }
		     }
		    }
		
		// doubles single quotes so the value can sit inside a quoted SQL literal
		private static String escapeSqlLiteral(String value)
		{
			// Doubles each single quote, so a value with one quote in it comes out with two in the
			// same place. null is returned unchanged.
			return value == null ? null : value.replace("'", "''");
		}
		
		 public final boolean populate(String pkid) throws Exception {
		        // setFgtUltMap runs whether or not the base load succeeded.
		        boolean r = super.populate(pkid);
		        setFgtUltMap();
		        // When the base load fails, nothing below runs and false is returned. The bind and
		        // base fields are cleared only when no pkid was given.
		        if (!r) {
		            if (pkid == null || pkid.length() == 0) {
		                //on a new entry, clear the bind credentials and search base
		                setLdapDn("");
		                setLdapPassword("");
		                setLdapSynchronizationBase("");
		            }
		            return r;
		        }
		        // The hand-built selects below embed this escaped value, while the
		        // ItemObj.retrieve calls further down take pkid as given.
		        String safePkid = escapeSqlLiteral(pkid);
		                
		        // hosts
		        FastAccess fa = new FastAccess();
		        String selectStr = "select * from " + HOST_TABLE_NAME +" where fkdirectorypluginconfig = '"+ safePkid + "'";
		        
		        // Ascending priority fixes the order in which hosts are added to the list.
		        selectStr = selectStr + " order by priority ASC";
			                        

		        // Cleared first so that repeated populate calls don't append duplicate hosts.
		        hosts.clear();;
	          	fa.selectCustom(selectStr);
			    while(!fa.isEOF()) {
					GenericItemObj obj = fa.getCurrentItem();
					LdapHost host = new LdapHost();
					host.setHostname(obj.getStringVal("hostname"));
					host.setUseSsl(obj.isBoolVal("sslenabled"));
					host.setPort(obj.getLongVal("ldapportnumber"));
					hosts.add(host);

					fa.moveNext();			
				}
		
		
				// read attributes
				 fa = new FastAccess();
		        fa.selectCustom("select * from " + RULES_TABLE_NAME + 
                                 " where fkDirectoryPluginConfig = '"+ safePkid + "'");

		        // Blanks every built slot, so a type with no row in the rules table ends up with
		        // empty text instead of initialize's default.
		        resetRules();
		        
          		while(!fa.isEOF()) {
					GenericItemObj obj = fa.getCurrentItem();
					long en = obj.getLongVal("tkldapserverattr");
					String ruleValue = obj.getStringVal("dirobjectclassattrname");

					// Passing a long selects the enum-matching overload. A row whose enum has no
					// built slot is ignored.
					setRule(en, ruleValue);
					
					fa.moveNext();			
				}
			                // read dnrange
				         fa = new FastAccess();
				         String selectDnRangeStr = "select * from " + DNRANGE_TABLE_NAME +" where fkdirectorypluginconfig = '"+ safePkid + "'";
				         
				         selectDnRangeStr = selectDnRangeStr + " order by priority ASC";
				         // dnPool and nextDNDisplay are reset so a reload starts from an empty
				         // pool.
				         dnPool.clear();
				         fa.selectCustom(selectDnRangeStr);
				         nextDNDisplay="";
				         
					    while(!fa.isEOF()) {
							GenericItemObj obj = fa.getCurrentItem();
							DnPool dnpoolRange = new DnPool();
							String startDN=obj.getStringVal("StartDN");
							String endDN= obj.getStringVal("EndDN");
							String nextDN = obj.getStringVal("NextDN");
							String prefix =obj.getStringVal("dnprefix");
							new DirectoryForm();
							LOG.debug("Value for startdn in form is "+startDN);
							LOG.debug("Value for endDN in form is "+endDN);
							LOG.debug("Value for nextDN in form is "+nextDN);
							LOG.debug("Value for prefix in form is "+prefix);
							// A NextDN of -1 is never padded or prefixed. With a non-empty prefix
							// other than "\\+", nextDN is zero-padded to 7 characters, so "42"
							// becomes "0000042". A null prefix pads to startDN's length instead:
							// with startDN "1000", nextDN "5" becomes "0005". An empty prefix
							// leaves nextDN as read.
							if(null!=prefix && prefix.length()>0)
							{
							  if(!prefix.equals("\\+"))  //pad to 7 digits unless the prefix is the escaped +
							   {
								 while( !"-1".equalsIgnoreCase(nextDN) && nextDN.length() < 7)
								 {
									 nextDN = "0"+nextDN;
								 }
							   }
							}
							else if(prefix == null)
							{
								while( !"-1".equalsIgnoreCase(nextDN) && nextDN.length() < startDN.length())
								 {
									 nextDN = "0"+nextDN;
								 }
							}
							
							if(null!=prefix && !"".equalsIgnoreCase(prefix))
							{
							    // The prefix goes onto startDN and endDN unconditionally, and onto
							    // nextDN only when it is not -1.
							    startDN = prefix+startDN;
							    LOG.debug("Value for startdn1 is "+startDN);
							    endDN=prefix+endDN;
							    LOG.debug("Value for endDN1 is "+endDN);
							    
							    if(!"-1".equalsIgnoreCase(nextDN))
									{
										nextDN=prefix+nextDN;
										LOG.debug("value of next dn after appending prefix "+nextDN);
									}
								// This runs only when the handler's static e164check flag is set.
								// nextDN is stripped too, unless it is -1, which was never
								// prefixed.
								if(DirectoryFormHandler.e164check && startDN.charAt(0)=='\\') //strip the leading escape character
								{
									// With prefix "\\+" (a backslash then a plus), startDN "1000"
									// became "\\+1000" above and is cut to "+1000" here.
									startDN=startDN.substring(1);
									endDN=endDN.substring(1);
									if(!"-1".equalsIgnoreCase(nextDN))
										nextDN=nextDN.substring(1);
									LOG.debug("inside e164check");
									LOG.debug("value of startdn after check"+ startDN);
									LOG.debug("value of enddn after check"+ endDN);
									LOG.debug("value of nextdn after check"+ nextDN);
								}
							}
							
							
							dnpoolRange.setStartDN(startDN);
							dnpoolRange.setEndDN(endDN);
							dnpoolRange.setNextDN(nextDN);
							// The check reads the stored NextDN, not the padded copy, but it
							// displays the padded and prefixed value. The first range in priority
							// order whose NextDN is not -1 wins.
							if(nextDNDisplay.equals("") && !obj.getStringVal("NextDN").equals("-1") )
							{
							 this.setNextDNDisplay(dnpoolRange.getNextDN());
							}
							dnPool.add(dnpoolRange);

							fa.moveNext();			
						}
				
				        
				         ItemObj routingObj = new ItemObj(ROUTING_TABLE_NAME);
				         // Routing and cache options come from the single routing row tied to this
				         // configuration.
				         routingObj.retrieve("fkDirectoryPluginConfig", pkid);
				         this.setLdapkeepalivesearchdn(routingObj.getStringVal("ldapkeepalivesearchdn"));
				         this.setTkkeepalivetimeinterval(routingObj.getLongVal("tkkeepalivetimeinterval"));
				         Long.valueOf(routingObj.getLongVal("tkkeepalivetimeinterval"));
				         
				         this.setCacheenable(routingObj.isBoolVal("cacheenable"));
				         this.setCacheage(routingObj.getLongVal("cacheage"));
				         this.setCachesize(routingObj.getLongVal("cachesize"));
				         this.setSipaliassuffix(routingObj.getStringVal("sipaliassuffix"));
				         
				         // read schedule
				         ItemObj obj = new ItemObj(SCHEDULE_TABLE_NAME);
				         obj.retrieve("fkDirectoryPluginConfig", pkid);
				         this.setRepeatable(obj.isBoolVal("repeatable"));
				         // unit and interval are set directly rather than through their setters.
				         // The stored long is cast to int for interval.
				         this.unit = obj.getLongVal("tkScheduleUnit");
				         this.interval = (int) obj.getLongVal("intervalValue");
				         this.setNextRunDate(obj.getStringVal("nextexectime"));
				         
				         
				        
			            LOG.debug("Loaded form: " + this.toString());
		        return true;
				
		 }
		/**
		 * Indexes the array directly, unlike the private setRule(long, String), which matches by
		 * enum. A slot left null by initialize throws NullPointerException here.
		 */
		public void setRule(int index, String value)
		{
			LOG.debug("set rule " + index + " to " + value);
			rules[index].setText( value );
			
		}
	
		public String toString() {

			String ret = "\n\tpkid: " + pkid;
			ret += "\n\tname: " + name;
			ret +=  super.toString();
			ret += "\n\tSync Fields: ";
			// Null slots are skipped, so only mapped attributes are listed.
			for(int i = 0; i < rules.length; i++)
				if(rules[i] != null)
					ret += rules[i].getVal() + " = " + rules[i].getText() + ", "; 
			ret += "\n\tschedules: ";
			ret += "\n\trepeatable = " + repeatable;
			ret += "\n\tinterval = " + interval + " every " + unit;
			ret += "\n\tsync now = " + syncNow;
			ret += "\n\tnext sync date = " + nextRunDate;
			
			return ret;
		}
		/**
		 * @return the once
		 */
		public boolean isOnce() {
			// Shares its backing field with isRepeatable, so setOnce and setRepeatable overwrite
			// each other and the last call wins.
			return !repeatable;
		}

		/**
		 * @param once the once to set
		 */
		public void setOnce(boolean once) {
			repeatable = !once;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param value the name to set
		 */
		public void setName(String value) {
			name = value;
		}
		
	    /**
	     * Returns one Object[4] per row of {Integer enum, name, displayname, Boolean displayed},
	     * taking only rows whose tkCustomUserAttribute is null, ordered by enum. displayed is
	     * false when extra is false. Errors are logged and whatever rows were read so far are
	     * returned.
	     */
	    private static final Vector loadTypes(String tableName, boolean extra) {                        
			Vector v = new Vector();
	    	
	    	try {
	            FastAccess fa = new FastAccess();
				String select = "select enum, name, displayname ";
				if (extra) {
					select = select + ", displayed"; 
				}
				select = select + " from " + tableName 
						+ " where tkCustomUserAttribute is null ";
				select = select	+ " order by enum ASC";
			    fa.selectCustom(select);
				while(!fa.isEOF()) {
					GenericItemObj obj = fa.getCurrentItem();
					// The stored enum is narrowed from long to int.
					Integer en = Integer.valueOf( (int) obj.getLongVal(0) );
					String tName = obj.getStringVal(1);
					String dispName= obj.getStringVal(2);
					boolean displayed= false;
					if (extra) {
						displayed= obj.isBoolVal(3);
					}
					Object[] stype= new Object[] { en, tName,dispName,Boolean.valueOf(displayed)};
                    v.add(stype);
					fa.moveNext();
				}
	    	}
	    	catch (Exception t) {
	    		LOG.error("Failed to load table " + tableName, t);
	    	}
	    	
	    	LOG.debug("loaded " + v.size() + " server types");
	    	
			return v;
	    }
		
		private static Vector loadAttrTypes()
		{
			return loadTypes(ATTR_TYPE_TABLE_NAME, true);
		}
		private static Vector loadScheduleUnitTypes()
		{
			return LdapSystemConfigForm.loadTypes(SCHED_TYPE_TABLE_NAME);
		}
		
		public final Vector getAttrTypes() {
			return DirectoryForm.ATTR_TYPES;
		}
		public final Vector getScheduleUnitTypes() {
			return DirectoryForm.SCHED_TYPES;
		}
		
		private void resetRules()
		{
		
			// Null slots are types with no directory values and stay null.
			for(int i = 0; i < rules.length; i++)
				if(rules[i] != null)
					rules[i].setText("") ;
		}
		
		/**
		 * Sets the first slot whose enum equals en and stops. When no slot matches, nothing
		 * changes.
		 */
		private void setRule(long en, String value)
		{
			for(int i = 0; i < rules.length; i++)
			{
				if(rules[i] != null && rules[i].getLval() == en) 
				{
					rules[i].setText( value );
					return;
				}
			}
			
		}
		
		/**
		 * @return midnight eight days from today, formatted with FMT
		 */
		private String initRunDate()
		{
			// A Calendar is lenient by default, and being lenient lets d+8 roll into the next
			// month. On the 28th of a 30-day month, DATE 36 becomes the 6th of the following
			// month. With hour and minute zeroed, FMT prints the time as 00:00.
			Calendar cal = Calendar.getInstance();
			cal.setLenient(true);
			int d = cal.get(Calendar.DATE);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.DATE, d+8);
			Date date = cal.getTime();
			
			synchronized (FMT) {
				return FMT.format(date);
			}
		}
		
		public void setSyncNow(String value)
		{
			syncNow = value;
		}
		
		public void setIncSyncStatus(String value)
		{
			// A non-numeric value throws NumberFormatException. The same holds for
			// setFullSyncStatus.
			incSyncStatus = Integer.parseInt(value);
		}
		
		public void setFullSyncStatus(String value)
		{
			fullSyncStatus = Integer.parseInt(value);
		}
		
		public boolean isSyncInProgress()
		{
			// syncNow is parsed on every call, so a non-numeric syncNow throws
			// NumberFormatException here.
			return (Integer.parseInt(syncNow) > 0 || fullSyncStatus > 0);
		}
		
		public String getSyncNow()
		{
			return syncNow;
		}
		
		public void resetOnCopy() {
			// reset sufficient information for caller to fill in the 
			// info for new insert into the table.
			
			// reset the name to prompt them to save with another unique name
			setName("");
			
			// The name and the search base are cleared and a fresh run date is computed before the
			// base class resets its own part.
			super.setLdapSynchronizationBase("");
			
			// reset schedule 
			nextRunDate = initRunDate();
			
			super.resetOnCopy();
			
		}
		
		 /**
	     * Checking if the Inputted Field next sync scheduler 
	     * is Previous Date Time 
	     */
		public int validate()
		{
			int status = 0;
			// Reads the static value on DirectoryFormHandler, not this form's nextRunDate. A null
			// value throws NullPointerException, and fewer than five parts throws
			// ArrayIndexOutOfBoundsException.
			String inputtedDate = DirectoryFormHandler.inputDate;
			// Input shaped like FMT's pattern, yyyy-MM-dd HH:mm, splits on '-', ':' and space into
			// five numbers.
			String[] digits = inputtedDate.split("[-: ]");
			int year = Integer.parseInt(digits[0]);
			// Calendar months start at zero, so an MM of 01 becomes 0.
			int month = Integer.parseInt(digits[1]) - 1;
			int day = Integer.parseInt(digits[2]);
	        int hour = Integer.parseInt(digits[3]);
	        int minute = Integer.parseInt(digits[4]);
			
			Date curDate = new Date();
			Calendar nextDate = Calendar.getInstance();
			nextDate.set(year, month, day, hour, minute, 0);
			// Returns 1 when the entered time is already past, otherwise 0.
			if(nextDate.getTime().before(curDate))
			{
				status = 1;
				
			}
			return status;
		}
}
