/*
 * Holds the editable values of one devicepool record as strings, plus a list of route group row
 * forms whose size comes from the current request. The constructor runs reset, which clears the
 * fields and, when the request carries a localLRGCount parameter, builds that many empty
 * DevicePoolRouteGroupForm rows. populate fills the fields through the inherited logic, then turns
 * any calling-side strip-digit value of "0" into an empty string. Overrides supply the table name
 * devicepool, the getter names listed in IGNORE_LIST, and a map of field keys to column rules.
 * Everything else is plain getters and setters.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * Every field declared here is a String except localLRGCount, routeGroupMatrix and
 * isFeatureEnabled, and those three are exactly the ones whose getters IGNORE_LIST names.
 */
public class DevicePoolForm extends BaseItemForm
{
    /**
     * Built once in the static block and wrapped unmodifiable, so getIgnoreList can hand the same
     * instance to every caller without any caller changing it for all forms. Entries are exact
     * getter names, so renaming one of those getters must be mirrored here.
     */
    private static final List IGNORE_LIST;
    /**
     * Matches the devicepool. prefix on every value in getValidationHashMap; change both together.
     */
    private static final String PRIMARY_TABLE = "devicepool";

    /**
     * The String fields start as null and are set to null by reset, filled by populate through the
     * inherited logic, or set one by one through their setters.
     */
    private String	name;
    private String	fkcallmanagergroup;
    private String	fkdatetimesetting;
    private String	fkregion;
    private String	fklocation;
    private String	fksrst;
    private String	fkcallingsearchspace_autoregistration;
    private String	fkmediaresourcelist;
    private String	tkcountry;
    private String  connectionmonitorduration;
    private String	fkphysicallocation;
    private String	fkdevicemobilitygroup;
    private String	fkelingroup;
    private String	fkcallingsearchspace_mobility;
    private String	fkcallingsearchspace_aar;
    private String  fkcallingsearchspace_adjunct;
    private String	fkaarneighborhood;

    /**
     * Not cleared by reset, so a value set before a reset call survives it.
     */
    private String	tkRevertPriority;
    private String	tkstatus_joinacrosslines;
    private String	tkbarge;
    private String	fkcallingsearchspace_cgpntransform;
    private String	fkcallingsearchspace_cdpntransform;
    private String	fkcallingsearchspace_rdntransform;

	private String	nationalprefix;
	private String	internationalprefix;
	private String	unknownprefix;
	private String	subscriberprefix;
	/**
	 * Of the calling-party search space fields below, only fkcallingsearchspace_cgpningressdn is
	 * cleared by reset; the national, intl, unknown and subscriber ones keep their values across a
	 * reset.
	 */
	private String	fkgeolocation;
	private String	fkgeolocationfilter_lp;
	private String	fkcallingsearchspace_cgpnnational;
	private String	fkcallingsearchspace_cgpnintl;
	private String	fkcallingsearchspace_cgpnunknown;
	private String	fkcallingsearchspace_cgpningressdn;
	private String	fkcallingsearchspace_cgpnsubscriber;
	
	/**
	 * These four calling-side values are rewritten by populate, where "0" becomes "". reset does
	 * not clear them.
	 */
	private String	nationalstripdigits;
	private String	internationalstripdigits;
	private String	unknownstripdigits;
	private String	subscriberstripdigits;
	
	/**
	 * The called-side prefixes and strip digits are cleared by reset but, unlike the calling-side
	 * strip digits, get no "0" handling in populate.
	 */
	private String	callednationalprefix;
	private String	calledinternationalprefix;
	private String	calledunknownprefix;
	private String	calledsubscriberprefix;
	private String	callednationalstripdigits;
	private String	calledinternationalstripdigits;
	private String	calledunknownstripdigits;
	private String	calledsubscriberstripdigits;
	private String	fkcallingsearchspace_callednational;
	private String	fkcallingsearchspace_calledintl;
	private String	fkcallingsearchspace_calledunknown;
	private String	fkcallingsearchspace_calledsubscriber;
	private String	fkviprpublisheddidpatterngroup;
	private String  fkcallingsearchspace_cntdpntransform;
    /**
     * Row count read from the localLRGCount request parameter; 0 when the parameter is absent or
     * empty.
     */
    private int localLRGCount = 0;
    /**
     * Null until reset sees a non-empty localLRGCount parameter; it then holds that many fresh
     * DevicePoolRouteGroupForm objects, at indexes 0 to count minus 1.
     */
    private List<DevicePoolRouteGroupForm> routeGroupMatrix = null;

    private String fkwirelesslanprofilegroup;
    /**
     * Starts false and reset sets it back to false; only setIsFeatureEnabled changes it otherwise.
     */
    private boolean isFeatureEnabled = false;
    private String fkMraServiceDomain;


    /**
     * Runs once when the class loads, before any constructor, so IGNORE_LIST is filled before
     * getIgnoreList can be called.
     */
    static
    {
        final ArrayList aList = new ArrayList();
        aList.add("getLocalLRGCount");
        aList.add("getRouteGroupMatrix");
        aList.add("getIsFeatureEnabled");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    /**
     * Field initializers run before this call, so reset starts from a count of 0 and a null
     * routeGroupMatrix.
     */
    public DevicePoolForm()
    {
        this.reset();
    }

    @Override
	public final void reset()
    {	    
        HttpServletRequest request = ServletActionContext.getRequest();

    	// pkid is inherited and is cleared along with this class's own fields.
    	this.pkid = null;
        this.name = null;
        this.fkcallmanagergroup = null;
        this.fkdatetimesetting = null;
        this.fkregion = null;
        this.fksrst = null;
        this.fkcallingsearchspace_autoregistration = null;
        this.fkmediaresourcelist = null;
        this.tkcountry = null;
        this.connectionmonitorduration = null;
        this.fkphysicallocation = null;
        this.fklocation = null;
        this.fkdevicemobilitygroup = null;
        this.fkelingroup = null;
        this.fkcallingsearchspace_mobility = null;
        this.fkcallingsearchspace_aar = null;
        this.fkcallingsearchspace_adjunct = null;
        this.fkcallingsearchspace_cgpntransform = null;
        this.fkcallingsearchspace_cgpningressdn = null;
        this.fkcallingsearchspace_cdpntransform = null;
        this.fkcallingsearchspace_rdntransform = null;
        this.fkaarneighborhood = null;
        this.tkstatus_joinacrosslines = null;
        this.tkbarge = null;
        this.nationalprefix = null;
        this.internationalprefix = null;
        this.unknownprefix = null;
        this.subscriberprefix = null;
        this.fkgeolocation = null;
        this.fkgeolocationfilter_lp=null;
        this.calledinternationalprefix = null;
        this.callednationalprefix= null;
        this.calledunknownprefix= null;
        this.calledsubscriberprefix= null;
        this.callednationalstripdigits= null;
        this.calledinternationalstripdigits= null;
        this.calledunknownstripdigits= null;
        this.calledsubscriberstripdigits= null;
        this.fkcallingsearchspace_callednational= null;
        this.fkcallingsearchspace_calledintl= null;
        this.fkcallingsearchspace_calledunknown= null;
        this.fkcallingsearchspace_calledsubscriber= null;
        this.fkviprpublisheddidpatterngroup= null;
        this.fkcallingsearchspace_cntdpntransform = null;

        // Set to 0 first, so a missing or empty parameter leaves the count at 0.
        this.localLRGCount = 0;

        // The parameter is checked for null before isEmpty, since getParameter returns null when
        // it is missing. Example: localLRGCount=3 gives a count of 3 and three empty rows; a value
        // such as abc makes parseInt throw NumberFormatException, and a negative value gives an
        // empty list.
        if (request.getParameter("localLRGCount") !=null && !request.getParameter("localLRGCount").isEmpty()) {
            this.localLRGCount = Integer.parseInt(request.getParameter("localLRGCount"));
            // A new list replaces any earlier one, so rows from a previous reset are dropped. When
            // the parameter is absent the earlier list is kept, even though the count is now 0.
            this.routeGroupMatrix = new ArrayList<>();
            for (int i=0; i < localLRGCount; i++) {
                routeGroupMatrix.add(new DevicePoolRouteGroupForm());
            }
        }
        // These three are cleared whether or not the parameter was present.
        this.fkwirelesslanprofilegroup = null;
        this.isFeatureEnabled = false;
        this.fkMraServiceDomain = null;
    }

    @Override
	public final List getIgnoreList()
    {
        return IGNORE_LIST;
    }

    @Override
	public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception
    {
        super.populate(item);
        
        // Only an exact "0" is replaced; the comparison is on the string, not on a parsed number.
        if (getNationalstripdigits().equals("0"))
        	setNationalstripdigits("");
        if (getInternationalstripdigits().equals("0"))
        	setInternationalstripdigits("");
        if (getUnknownstripdigits().equals("0"))
        	setUnknownstripdigits("");
        if (getSubscriberstripdigits().equals("0"))
        	setSubscriberstripdigits("");
        return true;
    }

	/**
	 * Returns null on every call.
	 */
	public final String getProcedure()
    {
        return null;
    }

    @Override
    public final String getPrimaryTable()
    {
        return PRIMARY_TABLE;
    }

    /**
     *
     * @return the fkcallmanagergroup
     */
    public final String getFkcallmanagergroup(){
        return this.fkcallmanagergroup;
    }

    /**
     *
     * @return the fkcallingsearchspace_autoregistration
     */
    public final String getFkcallingsearchspace_autoregistration(){
        return this.fkcallingsearchspace_autoregistration;
    }

    /**
     *
     * @return the fkdatetimesetting
     */
    public final String getFkdatetimesetting(){
        return this.fkdatetimesetting;
    }

    /**
     *
     * @return the fkmediaresourcelist
     */
    public final String getFkmediaresourcelist(){
        return this.fkmediaresourcelist;
    }

    /**
     *
     * @return the name
     */
    public final String getName(){
        return this.name;
    }

    /**
     *
     * @return the tkcountry
     */
    public final String getTkcountry(){
        return this.tkcountry;
    }
    
    /**
    *
    * @return the fkregion
    */
   public final String getFkregion(){
       return this.fkregion;
   }
   
   /**
   *
   * @return the fksrst
   */
  public final String getFksrst(){
      return this.fksrst;
  }

    /**
     *
     * @param _input the fkcallmanagergroup
     */
    public final void setFkcallmanagergroup(String _input){

        this.fkcallmanagergroup = _input;
    }

    /**
     *
     * @param _input the fkcallingsearchspace_autoregistration
     */
    public final void setFkcallingsearchspace_autoregistration(String _input){

        this.fkcallingsearchspace_autoregistration = _input;
    }

    /**
     *
     * @param _input the fkdatetimesetting
     */
    public final void setFkdatetimesetting(String _input){

        this.fkdatetimesetting = _input;
    }

    /**
     *
     * @param _input the fkmediaresourcelist
     */
    public final void setFkmediaresourcelist(String _input){

        this.fkmediaresourcelist = _input;
    }

    /**
     *
     * @param _input the name
     */
    public final void setName(String _input){

        this.name = _input;
    }

    /**
     *
     * @param _input the tkcountry
     */
    public final void setTkcountry(String _input){

        this.tkcountry = _input;
    }

    /**
    *
    * @param _input the fkregion
    */
   public final void setFkregion(String _input){

       this.fkregion = _input;
   }
   
   /**
   *
   * @param _input the fksrst
   */
  public final void setFksrst(String _input){

      this.fksrst = _input;
  }

    /**
     *
     * @return the connectionmonitorduration
     */
    public String getConnectionmonitorduration()
    {
        return connectionmonitorduration;
    }

    /**
     *
     * @param _input the connectionmonitorduration
     */
    public void setConnectionmonitorduration(String _input)
    {
        this.connectionmonitorduration = _input;
    }

    /**
     *
     * @return hash map of validation rules
     */
    @Override
    public LinkedHashMap getValidationHashMap()
    {
        LinkedHashMap lhm = new LinkedHashMap();
        lhm.put("Name", "devicepool.name");
        // Five lookup entries carry nullallowed::f and isunique::f, Name carries no flags, and
        // only the last entry, Connectionmonitorduration, carries nullallowed::t.
        lhm.put("Fkcallmanagergroup", "devicepool.fkcallmanagergroup" + "$$nullallowed::f??isunique::f");
        lhm.put("Fkdatetimesetting", "devicepool.fkdatetimesetting" + "$$nullallowed::f??isunique::f");
        lhm.put("fkregion","devicepool.fkregion" + "$$nullallowed::f??isunique::f");
        lhm.put("fksoftkeytemplate","devicepool.fksoftkeytemplate" + "$$nullallowed::f??isunique::f");
        lhm.put("fksrst","devicepool.fksrst" + "$$nullallowed::f??isunique::f");

        lhm.put("Connectionmonitorduration", "devicepool.connectionmonitorduration" + "$$nullallowed::t??isunique::f");
        return lhm;
    }


    /**
     * The accessors from here down are plain field reads and writes with no checks; null and empty
     * strings are stored as given.
     */
    public String getFklocation() {
        return fklocation;
    }

    public void setFklocation(String fklocation) {
        this.fklocation = fklocation;
    }

    public String getFkphysicallocation() {
        return fkphysicallocation;
    }

    public void setFkphysicallocation(String fkphysicallocation) {
        this.fkphysicallocation = fkphysicallocation;
    }

    public String getFkdevicemobilitygroup() {
        return fkdevicemobilitygroup;
    }

    public void setFkdevicemobilitygroup(String fkdevicemobilitygroup) {
        this.fkdevicemobilitygroup = fkdevicemobilitygroup;
    }

    public String getFkelingroup() {
        return fkelingroup;
    }

    public void setFkelingroup(String fkelingroup) {
        this.fkelingroup = fkelingroup;
    }

    public String getFkcallingsearchspace_mobility() {
        return fkcallingsearchspace_mobility;
    }

    public void setFkcallingsearchspace_mobility(String fkcallingsearchspace_mobility) {
        this.fkcallingsearchspace_mobility = fkcallingsearchspace_mobility;
    }

    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    public void setFkcallingsearchspace_aar(String fkcallingsearchspace_aar) {
        this.fkcallingsearchspace_aar = fkcallingsearchspace_aar;
    }

    public String getFkcallingsearchspace_cgpntransform() {
        return fkcallingsearchspace_cgpntransform;
    }

    public void setFkcallingsearchspace_cgpntransform(String fkcallingsearchspace_cgpntransform) {
        this.fkcallingsearchspace_cgpntransform = fkcallingsearchspace_cgpntransform;
    }

    public String getFkcallingsearchspace_cdpntransform() {
        return fkcallingsearchspace_cdpntransform;
    }

    public void setFkcallingsearchspace_cdpntransform(String fkcallingsearchspace_cdpntransform) {
        this.fkcallingsearchspace_cdpntransform = fkcallingsearchspace_cdpntransform;
    }

    public String getFkcallingsearchspace_rdntransform() {
        return fkcallingsearchspace_rdntransform;
    }

    public void setFkcallingsearchspace_rdntransform(String fkcallingsearchspace_rdntransform) {
        this.fkcallingsearchspace_rdntransform = fkcallingsearchspace_rdntransform;
    }

    public String getFkcallingsearchspace_cgpningressdn() {
        return fkcallingsearchspace_cgpningressdn;
    }

    public void setFkcallingsearchspace_cgpningressdn(String fkcallingsearchspace_cgpningressdn) {
        this.fkcallingsearchspace_cgpningressdn = fkcallingsearchspace_cgpningressdn;
    }

    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }

    public void setFkaarneighborhood(String fkaarneighborhood) {
        this.fkaarneighborhood = fkaarneighborhood;
    }

    /**
     * Reads the field that reset leaves untouched, so it can return a value from before the last
     * reset.
     */
    public String getTkRevertPriority() {
        return tkRevertPriority;
    }

    public void setTkRevertPriority(String tkRevertPriority) {
        this.tkRevertPriority = tkRevertPriority;
    }

    /**
     * Final like the accessors near the top of the class, so subclasses cannot change how barge
     * and join-across-lines values are read or written.
     */
    public final String getTkbarge() {
        return tkbarge;
    }

    public final void setTkbarge(String _input) {
        this.tkbarge = _input;
    }

    public final String getTkstatus_joinacrosslines() {
        return tkstatus_joinacrosslines;
    }

    public final void setTkstatus_joinacrosslines(String _input) {
        this.tkstatus_joinacrosslines = _input;
    }

    public String getNationalprefix() {
        return nationalprefix;
    }

    public void setNationalprefix(String nationalprefix) {
        this.nationalprefix = nationalprefix;
    }

    public String getInternationalprefix() {
        return internationalprefix;
    }

    public void setInternationalprefix(String internationalprefix) {
        this.internationalprefix = internationalprefix;
    }

    public String getUnknownprefix() {
        return unknownprefix;
    }

    public void setUnknownprefix(String unknownprefix) {
        this.unknownprefix = unknownprefix;
    }

    public String getSubscriberprefix() {
        return subscriberprefix;
    }

    public void setSubscriberprefix(String subscriberprefix) {
        this.subscriberprefix = subscriberprefix;
    }

	/**
	 * Its name is listed in IGNORE_LIST; renaming it needs the matching string changed there.
	 */
	public final int getLocalLRGCount() {
		return localLRGCount;
	}

	/**
	 * Only stores the number; routeGroupMatrix is not resized, so the count and the list length
	 * can differ after this call.
	 */
	public final void setLocalLRGCount(int localLRGCount) {
		this.localLRGCount = localLRGCount;
	}

	/**
	 * Returns null when reset never saw a non-empty localLRGCount parameter, so callers must check
	 * before iterating. Its name is listed in IGNORE_LIST.
	 */
	public List<DevicePoolRouteGroupForm> getRouteGroupMatrix() {
		return routeGroupMatrix;
	}

	/**
	 * Replaces the list reference without changing localLRGCount.
	 */
	public void setRouteGroupMatrix(List<DevicePoolRouteGroupForm> routeGroupMatrix) {
		this.routeGroupMatrix = routeGroupMatrix;
	}

    public String getFkgeolocation() {
		return fkgeolocation;
	}

	public void setFkgeolocation(String fkgeolocation) {
		this.fkgeolocation = fkgeolocation;
	}

	public String getFkgeolocationfilter_lp() {
		return fkgeolocationfilter_lp;
	}

	public void setFkgeolocationfilter_lp(String fkgeolocationfilter_lp) {
		this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
	}

    public String getFkcallingsearchspace_cgpnintl() {
		return fkcallingsearchspace_cgpnintl;
	}

	public void setFkcallingsearchspace_cgpnintl(String fkcallingsearchspace_cgpnintl) {
		this.fkcallingsearchspace_cgpnintl = fkcallingsearchspace_cgpnintl;
	}

	public String getFkcallingsearchspace_cgpnnational() {
		return fkcallingsearchspace_cgpnnational;
	}

	public void setFkcallingsearchspace_cgpnnational(String fkcallingsearchspace_cgpnnational) {
		this.fkcallingsearchspace_cgpnnational = fkcallingsearchspace_cgpnnational;
	}

	public String getFkcallingsearchspace_cgpnsubscriber() {
		return fkcallingsearchspace_cgpnsubscriber;
	}

	public void setFkcallingsearchspace_cgpnsubscriber(String fkcallingsearchspace_cgpnsubscriber) {
		this.fkcallingsearchspace_cgpnsubscriber = fkcallingsearchspace_cgpnsubscriber;
	}

	public String getFkcallingsearchspace_cgpnunknown() {
		return fkcallingsearchspace_cgpnunknown;
	}

	public void setFkcallingsearchspace_cgpnunknown(String fkcallingsearchspace_cgpnunknown) {
		this.fkcallingsearchspace_cgpnunknown = fkcallingsearchspace_cgpnunknown;
	}

	/**
	 * populate reads this value and writes "" back through the setter below when it equals "0".
	 */
	public String getInternationalstripdigits() {
		return internationalstripdigits;
	}

	public void setInternationalstripdigits(String internationalstripdigits) {
		this.internationalstripdigits = internationalstripdigits;
	}

	public String getNationalstripdigits() {
		return nationalstripdigits;
	}

	/**
	 * populate calls this with "" when the stored value is exactly "0"; the same holds for the
	 * international, unknown and subscriber setters.
	 */
	public void setNationalstripdigits(String nationalstripdigits) {
		this.nationalstripdigits = nationalstripdigits;
	}

	public String getSubscriberstripdigits() {
		return subscriberstripdigits;
	}

	public void setSubscriberstripdigits(String subscriberstripdigits) {
		this.subscriberstripdigits = subscriberstripdigits;
	}

	public String getUnknownstripdigits() {
		return unknownstripdigits;
	}

	public void setUnknownstripdigits(String unknownstripdigits) {
		this.unknownstripdigits = unknownstripdigits;
	}

	/**
	 * The called-side accessors from here to the called-party search spaces are plain; nothing in
	 * this class rewrites their values after populate.
	 */
	public String getCalledinternationalprefix() {
		return calledinternationalprefix;
	}

	public void setCalledinternationalprefix(String calledinternationalprefix) {
		this.calledinternationalprefix = calledinternationalprefix;
	}

	public String getCalledinternationalstripdigits() {
		return calledinternationalstripdigits;
	}

	public void setCalledinternationalstripdigits(
			String calledinternationalstripdigits) {
		this.calledinternationalstripdigits = calledinternationalstripdigits;
	}

	public String getCallednationalprefix() {
		return callednationalprefix;
	}

	public void setCallednationalprefix(String callednationalprefix) {
		this.callednationalprefix = callednationalprefix;
	}

	public String getCallednationalstripdigits() {
		return callednationalstripdigits;
	}

	public void setCallednationalstripdigits(String callednationalstripdigits) {
		this.callednationalstripdigits = callednationalstripdigits;
	}

	public String getCalledsubscriberprefix() {
		return calledsubscriberprefix;
	}

	public void setCalledsubscriberprefix(String calledsubscriberprefix) {
		this.calledsubscriberprefix = calledsubscriberprefix;
	}

	public String getCalledsubscriberstripdigits() {
		return calledsubscriberstripdigits;
	}

	public void setCalledsubscriberstripdigits(String calledsubscriberstripdigits) {
		this.calledsubscriberstripdigits = calledsubscriberstripdigits;
	}

	public String getCalledunknownprefix() {
		return calledunknownprefix;
	}

	public void setCalledunknownprefix(String calledunknownprefix) {
		this.calledunknownprefix = calledunknownprefix;
	}

	public String getCalledunknownstripdigits() {
		return calledunknownstripdigits;
	}

	public void setCalledunknownstripdigits(String calledunknownstripdigits) {
		this.calledunknownstripdigits = calledunknownstripdigits;
	}

	public String getFkcallingsearchspace_calledintl() {
		return fkcallingsearchspace_calledintl;
	}

	public void setFkcallingsearchspace_calledintl(
			String fkcallingsearchspace_calledintl) {
		this.fkcallingsearchspace_calledintl = fkcallingsearchspace_calledintl;
	}

	public String getFkcallingsearchspace_callednational() {
		return fkcallingsearchspace_callednational;
	}

	public void setFkcallingsearchspace_callednational(
			String fkcallingsearchspace_callednational) {
		this.fkcallingsearchspace_callednational = fkcallingsearchspace_callednational;
	}

	public String getFkcallingsearchspace_calledsubscriber() {
		return fkcallingsearchspace_calledsubscriber;
	}

	public void setFkcallingsearchspace_calledsubscriber(
			String fkcallingsearchspace_calledsubscriber) {
		this.fkcallingsearchspace_calledsubscriber = fkcallingsearchspace_calledsubscriber;
	}

	public String getFkcallingsearchspace_calledunknown() {
		return fkcallingsearchspace_calledunknown;
	}

	public void setFkcallingsearchspace_calledunknown(
			String fkcallingsearchspace_calledunknown) {
		this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
	}

	public String getFkviprpublisheddidpatterngroup() {
		return fkviprpublisheddidpatterngroup;
	}

	public void setFkviprpublisheddidpatterngroup(String fkviprpublisheddidpatterngroup) {
		this.fkviprpublisheddidpatterngroup = fkviprpublisheddidpatterngroup;
	}

	/**
	 * Cleared by reset along with the other calling search space keys reset lists.
	 */
	public String getFkcallingsearchspace_adjunct() {
		return fkcallingsearchspace_adjunct;
	}

	public void setFkcallingsearchspace_adjunct(String fkcallingsearchspace_adjunct) {
		this.fkcallingsearchspace_adjunct = fkcallingsearchspace_adjunct;
	}

	public String getFkcallingsearchspace_cntdpntransform() {
		return fkcallingsearchspace_cntdpntransform;
	}

	public void setFkcallingsearchspace_cntdpntransform(
			String fkcallingsearchspace_cntdpntransform) {
		this.fkcallingsearchspace_cntdpntransform = fkcallingsearchspace_cntdpntransform;
	}


    public String getFkwirelesslanprofilegroup() {
        return fkwirelesslanprofilegroup;
    }

    public void setFkwirelesslanprofilegroup(String fkwirelesslanprofilegroup) {
        this.fkwirelesslanprofilegroup = fkwirelesslanprofilegroup;
    }

    /**
     * Its name is the third entry in IGNORE_LIST; it follows the get prefix rather than is, so the
     * string there must keep the getIsFeatureEnabled spelling.
     */
    public boolean getIsFeatureEnabled() {
        return isFeatureEnabled;
    }

    /**
     * The only way to turn the flag on; reset always sets it back to false.
     */
    public void setIsFeatureEnabled(boolean _input) {
        this.isFeatureEnabled = _input;
    }

    /**
     * Cleared by reset; the capitalised field name means its accessors are getFkMraServiceDomain
     * and setFkMraServiceDomain, spelled as they are.
     */
    public String getFkMraServiceDomain() {
        return fkMraServiceDomain;
    }

    public void setFkMraServiceDomain(String fkMraServiceDomain) {
        this.fkMraServiceDomain = fkMraServiceDomain;
    }
}
