package com.cisco.ccm.admin.forms;

import com.cisco.ccm.dbl.GenericItemObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**
 * Form for a device pool record mapped to the devicepool table. reset() also sizes
 * routeGroupMatrix from the current request's localLRGCount parameter.
 */
public class DevicePoolForm extends BaseItemForm {

    /**
     * Create an empty <code>DevicePoolForm</code> as well as the associated declared fields. Use <code>reset()</code> to
     * reset all listed fields to their initial value.
     */
    public DevicePoolForm() {
        // reset() reads a parameter from ServletActionContext.getRequest(), so the form is
        // expected to be built while a request is being handled.
        this.reset();
    }

    private static final String PRIMARY_TABLE = "devicepool";
    private String name;
    private String fkcallmanagergroup;
    private String fkdatetimesetting;
    private String fkregion;
    private String fklocation;
    private String fksrst;
    private String fkcallingsearchspace_autoregistration;
    private String fkmediaresourcelist;
    private String tkcountry;
    private String connectionmonitorduration;
    private String fkphysicallocation;
    private String fkdevicemobilitygroup;
    private String fkelingroup;
    private String fkcallingsearchspace_mobility;
    private String fkcallingsearchspace_aar;
    private String fkcallingsearchspace_adjunct;
    private String fkaarneighborhood;
    private String tkRevertPriority;
    private String tkstatus_joinacrosslines;
    private String tkbarge;
    private String fkcallingsearchspace_cgpntransform;
    private String fkcallingsearchspace_cdpntransform;
    private String fkcallingsearchspace_rdntransform;
    private String nationalprefix;
    private String internationalprefix;
    private String unknownprefix;
    private String subscriberprefix;
    private String fkgeolocation;
    private String fkgeolocationfilter_lp;
    private String fkcallingsearchspace_cgpnnational;
    private String fkcallingsearchspace_cgpnintl;
    private String fkcallingsearchspace_cgpnunknown;
    private String fkcallingsearchspace_cgpningressdn;
    private String fkcallingsearchspace_cgpnsubscriber;
    private String nationalstripdigits;
    private String internationalstripdigits;
    private String unknownstripdigits;
    private String subscriberstripdigits;

    private String callednationalprefix;
    private String calledinternationalprefix;
    private String calledunknownprefix;
    private String calledsubscriberprefix;

    private String callednationalstripdigits;
    private String calledinternationalstripdigits;
    private String calledunknownstripdigits;
    private String calledsubscriberstripdigits;

    private String fkcallingsearchspace_callednational;
    private String fkcallingsearchspace_calledintl;
    private String fkcallingsearchspace_calledunknown;
    private String fkcallingsearchspace_calledsubscriber;
    private String fkviprpublisheddidpatterngroup;
    private String fkcallingsearchspace_cntdpntransform;
    /**
     * Set from the request in reset(). It is 0 when the parameter is absent or empty.
     */
    private int localLRGCount = 0;
    /**
     * Stays null until reset() sees a non-empty localLRGCount, then holds one entry per count.
     */
    private List<DevicePoolRouteGroupForm> routeGroupMatrix = null;
    private String fkwirelesslanprofilegroup;
    private boolean isFeatureEnabled = false;
    private static final List IGNORE_LIST;

    static {
        // Getter names, matched exactly, for the count, the matrix and the feature flag. These
        // values come from the request or from code, not from the table fields.
        ArrayList aList = new ArrayList();
        aList.add("getLocalLRGCount");
        aList.add("getRouteGroupMatrix");
        aList.add("getIsFeatureEnabled");
        IGNORE_LIST = Collections.unmodifiableList(aList);
    }

    @Override
    public final void reset() {
        // The request is read each time reset() runs, not only at construction.
        HttpServletRequest request = ServletActionContext.getRequest();
        // pkid is not declared in this class but is cleared here too.
        pkid = null;
        name = null;
        fkcallmanagergroup = null;
        fkdatetimesetting = null;
        fkregion = null;
        fksrst = null;
        fkcallingsearchspace_autoregistration = null;
        fkmediaresourcelist = null;
        tkcountry = null;
        connectionmonitorduration = null;
        fkphysicallocation = null;
        fklocation = null;
        fkdevicemobilitygroup = null;
        fkelingroup = null;
        fkcallingsearchspace_mobility = null;
        fkcallingsearchspace_aar = null;
        fkcallingsearchspace_adjunct = null;
        fkcallingsearchspace_cgpntransform = null;
        fkcallingsearchspace_cgpningressdn = null;
        fkcallingsearchspace_cdpntransform = null;
        fkcallingsearchspace_rdntransform = null;
        fkaarneighborhood = null;
        tkstatus_joinacrosslines = null;
        tkbarge = null;
        nationalprefix = null;
        internationalprefix = null;
        unknownprefix = null;
        subscriberprefix = null;
        fkgeolocation = null;
        fkgeolocationfilter_lp = null;
        calledinternationalprefix = null;
        callednationalprefix = null;
        calledunknownprefix = null;
        calledsubscriberprefix = null;
        callednationalstripdigits = null;
        calledinternationalstripdigits = null;
        calledunknownstripdigits = null;
        calledsubscriberstripdigits = null;
        fkcallingsearchspace_callednational = null;
        fkcallingsearchspace_calledintl = null;
        fkcallingsearchspace_calledunknown = null;
        fkcallingsearchspace_calledsubscriber = null;
        fkviprpublisheddidpatterngroup = null;
        fkcallingsearchspace_cntdpntransform = null;
        // Zeroed before the parameter check, so an absent or empty parameter leaves the count at
        // 0.
        localLRGCount = 0;
        // Both null and "" are rejected before parsing. Any other text goes to parseInt.
        if (null != request.getParameter("localLRGCount") && !request.getParameter("localLRGCount").isEmpty()) {
            // Non-numeric text makes parseInt throw NumberFormatException out of reset(). A
            // negative number is stored as is and adds no entries below.
            this.localLRGCount = Integer.parseInt(request.getParameter("localLRGCount"));
            // A fresh list replaces any earlier one, so entries from a previous request are
            // dropped.
            this.routeGroupMatrix = new ArrayList<DevicePoolRouteGroupForm>();

            // Fills blank entries up to the count. For example, "3" gives entries at indexes 0, 1
            // and 2.
            for (int i = 0; i < localLRGCount; i++) {
                routeGroupMatrix.add(new DevicePoolRouteGroupForm());
            }
        }
        fkwirelesslanprofilegroup = null;
        this.isFeatureEnabled = false;
    }

    @Override
    public final List getIgnoreList() {
        return IGNORE_LIST;
    }

    @Override
    public boolean populate(GenericItemObj item) throws IllegalArgumentException, Exception {
        // The base class fills the fields first. The zero-to-empty step below must follow it, or
        // the base class would overwrite it.
        super.populate(item);

        // Only an exact "0" becomes "". Values such as "00" or " 0" stay as they are. Each
        // strip-digit field must be non-null here, since equals is called on the getter's result.
        if (getNationalstripdigits().equals("0")) {
            setNationalstripdigits("");
        }
        if (getInternationalstripdigits().equals("0")) {
            setInternationalstripdigits("");
        }
        if (getUnknownstripdigits().equals("0")) {
            setUnknownstripdigits("");
        }
        if (getSubscriberstripdigits().equals("0")) {
            setSubscriberstripdigits("");
        }
        // This method itself always returns true. Failures surface only as exceptions from
        // super.populate.
        return true;
    }

    /**
     * Returns null for this form.
     */
    public final String getProcedure() {
        return null;
    }

    @Override
    public final String getPrimaryTable() {
        return PRIMARY_TABLE;
    }

    /**
     * @return the fkcallmanagergroup
     */
    public final String getFkcallmanagergroup() {
        return fkcallmanagergroup;
    }

    /**
     * @return the fkcallingsearchspace_autoregistration
     */
    public final String getFkcallingsearchspace_autoregistration() {
        return fkcallingsearchspace_autoregistration;
    }

    /**
     * @return the fkdatetimesetting
     */
    public final String getFkdatetimesetting() {
        return fkdatetimesetting;
    }

    /**
     * @return the fkmediaresourcelist
     */
    public final String getFkmediaresourcelist() {
        return fkmediaresourcelist;
    }

    /**
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * @return the tkcountry
     */
    public final String getTkcountry() {
        return tkcountry;
    }

    /**
     * @return the fkregion
     */
    public final String getFkregion() {
        return fkregion;
    }

    /**
     * @return the fksrst
     */
    public final String getFksrst() {
        return fksrst;
    }

    /**
     * @param _input the fkcallmanagergroup to set
     */
    public final void setFkcallmanagergroup(String _input) {
        fkcallmanagergroup = _input;
    }

    /**
     * @param _input the fkcallingsearchspace_autoregistration to set
     */
    public final void setFkcallingsearchspace_autoregistration(String _input) {
        fkcallingsearchspace_autoregistration = _input;
    }

    /**
     * @param _input the fkdatetimesetting to set
     */
    public final void setFkdatetimesetting(String _input) {
        fkdatetimesetting = _input;
    }

    /**
     * @param _input the fkmediaresourcelist to set
     */
    public final void setFkmediaresourcelist(String _input) {
        fkmediaresourcelist = _input;
    }

    /**
     * @param _input the name to set
     */
    public final void setName(String _input) {
        name = _input;
    }

    /**
     * @param _input the tkcountry to set
     */
    public final void setTkcountry(String _input) {
        tkcountry = _input;
    }

    /**
     * @param _input the fkregion to set
     */
    public final void setFkregion(String _input) {
        fkregion = _input;
    }

    /**
     * @param _input the fksrst to set
     */
    public final void setFksrst(String _input) {
        fksrst = _input;
    }

    /**
     * @return the connectionmonitorduration
     */
    public String getConnectionmonitorduration() {
        return connectionmonitorduration;
    }

    /**
     * @param _input the connectionmonitorduration to set
     */
    public void setConnectionmonitorduration(String _input) {
        connectionmonitorduration = _input;
    }

    /**
     * A LinkedHashMap keeps insertion order, so entries are read in the order they are put.
     */
    @Override
    public LinkedHashMap getValidationHashMap() {
        // Each value is "table.column", optionally followed by "$$" and "??"-separated key::flag
        // pairs with t or f. For example, "nullallowed::t??isunique::f" means null allowed, not
        // unique.
        LinkedHashMap lhm = new LinkedHashMap();
        // Name has no flags after the column.
        lhm.put("Name", "devicepool.name");
        lhm.put("Fkcallmanagergroup", "devicepool.fkcallmanagergroup$$nullallowed::f??isunique::f");
        lhm.put("Fkdatetimesetting", "devicepool.fkdatetimesetting$$nullallowed::f??isunique::f");
        lhm.put("fkregion", "devicepool.fkregion$$nullallowed::f??isunique::f");
        lhm.put("fksoftkeytemplate", "devicepool.fksoftkeytemplate$$nullallowed::f??isunique::f");
        lhm.put("fksrst", "devicepool.fksrst$$nullallowed::f??isunique::f");
        // This is the only entry here with nullallowed::t.
        lhm.put("Connectionmonitorduration", "devicepool.connectionmonitorduration$$nullallowed::t??isunique::f");
        return lhm;
    }

    /**
     * @return the fklocation
     */
    public String getFklocation() {
        return fklocation;
    }

    /**
     * @param fklocation the fklocation to set
     */
    public void setFklocation(String fklocation) {
        this.fklocation = fklocation;
    }

    /**
     * @return the fkphysicallocation
     */
    public String getFkphysicallocation() {
        return fkphysicallocation;
    }

    /**
     * @param fkphysicallocation the fkphysicallocation to set
     */
    public void setFkphysicallocation(String fkphysicallocation) {
        this.fkphysicallocation = fkphysicallocation;
    }

    /**
     * @return the fkdevicemobilitygroup
     */
    public String getFkdevicemobilitygroup() {
        return fkdevicemobilitygroup;
    }

    /**
     * @param fkdevicemobilitygroup the fkdevicemobilitygroup to set
     */
    public void setFkdevicemobilitygroup(String fkdevicemobilitygroup) {
        this.fkdevicemobilitygroup = fkdevicemobilitygroup;
    }

    /**
     * @return the fkelingroup
     */
    public String getFkelingroup() {
        return fkelingroup;
    }

    /**
     * @param fkelingroup the fkelingroup to set
     */
    public void setFkelingroup(String fkelingroup) {
        this.fkelingroup = fkelingroup;
    }

    /**
     * @return the fkcallingsearchspace_mobility
     */
    public String getFkcallingsearchspace_mobility() {
        return fkcallingsearchspace_mobility;
    }

    /**
     * @param fkcallingsearchspace_mobility the fkcallingsearchspace_mobility to set
     */
    public void setFkcallingsearchspace_mobility(String fkcallingsearchspace_mobility) {
        this.fkcallingsearchspace_mobility = fkcallingsearchspace_mobility;
    }

    /**
     * @return the fkcallingsearchspace_aar
     */
    public String getFkcallingsearchspace_aar() {
        return fkcallingsearchspace_aar;
    }

    /**
     * @param fkcallingsearchspace_aar the fkcallingsearchspace_aar to set
     */
    public void setFkcallingsearchspace_aar(String fkcallingsearchspace_aar) {
        this.fkcallingsearchspace_aar = fkcallingsearchspace_aar;
    }

    /**
     * @return the fkcallingsearchspace_cgpntransform
     */
    public String getFkcallingsearchspace_cgpntransform() {
        return fkcallingsearchspace_cgpntransform;
    }

    /**
     * @param fkcallingsearchspace_cgpntransform the fkcallingsearchspace_cgpntransform to set
     */
    public void setFkcallingsearchspace_cgpntransform(String fkcallingsearchspace_cgpntransform) {
        this.fkcallingsearchspace_cgpntransform = fkcallingsearchspace_cgpntransform;
    }

    /**
     * @return the fkcallingsearchspace_cdpntransform
     */
    public String getFkcallingsearchspace_cdpntransform() {
        return fkcallingsearchspace_cdpntransform;
    }

    /**
     * @param fkcallingsearchspace_cdpntransform the fkcallingsearchspace_cdpntransform to set
     */
    public void setFkcallingsearchspace_cdpntransform(String fkcallingsearchspace_cdpntransform) {
        this.fkcallingsearchspace_cdpntransform = fkcallingsearchspace_cdpntransform;
    }

    /**
     * @return the fkcallingsearchspace_rdntransform
     */
    public String getFkcallingsearchspace_rdntransform() {
        return fkcallingsearchspace_rdntransform;
    }

    /**
     * @param fkcallingsearchspace_rdntransform the fkcallingsearchspace_rdntransform to set
     */
    public void setFkcallingsearchspace_rdntransform(String fkcallingsearchspace_rdntransform) {
        this.fkcallingsearchspace_rdntransform = fkcallingsearchspace_rdntransform;
    }

    /**
     * @return the fkcallingsearchspace_cgpningressdn
     */
    public String getFkcallingsearchspace_cgpningressdn() {
        return fkcallingsearchspace_cgpningressdn;
    }

    /**
     * @param fkcallingsearchspace_cgpningressdn the fkcallingsearchspace_cgpningressdn to set
     */
    public void setFkcallingsearchspace_cgpningressdn(String fkcallingsearchspace_cgpningressdn) {
        this.fkcallingsearchspace_cgpningressdn = fkcallingsearchspace_cgpningressdn;
    }

    /**
     * @return the fkaarneighborhood
     */
    public String getFkaarneighborhood() {
        return fkaarneighborhood;
    }

    /**
     * @param fkaarneighborhood the fkaarneighborhood to set
     */
    public void setFkaarneighborhood(String fkaarneighborhood) {
        this.fkaarneighborhood = fkaarneighborhood;
    }

    /**
     * @return the tkRevertPriority
     */
    public String getTkRevertPriority() {
        return tkRevertPriority;
    }

    /**
     * @param tkRevertPriority the tkRevertPriority to set
     */
    public void setTkRevertPriority(String tkRevertPriority) {
        this.tkRevertPriority = tkRevertPriority;
    }

    /**
     * @return the tkbarge
     */
    public final String getTkbarge() {
        return tkbarge;
    }

    /**
     * @param _input the tkbarge to set
     */
    public final void setTkbarge(String _input) {
        tkbarge = _input;
    }

    /**
     * @return the tkstatus_joinacrosslines
     */
    public final String getTkstatus_joinacrosslines() {
        return tkstatus_joinacrosslines;
    }

    /**
     * @param _input the tkstatus_joinacrosslines to set
     */
    public final void setTkstatus_joinacrosslines(String _input) {
        tkstatus_joinacrosslines = _input;
    }

    /**
     * @return the nationalprefix
     */
    public String getNationalprefix() {
        return nationalprefix;
    }

    /**
     * @param nationalprefix the nationalprefix to set
     */
    public void setNationalprefix(String nationalprefix) {
        this.nationalprefix = nationalprefix;
    }

    /**
     * @return the internationalprefix
     */
    public String getInternationalprefix() {
        return internationalprefix;
    }

    /**
     * @param internationalprefix the internationalprefix to set
     */
    public void setInternationalprefix(String internationalprefix) {
        this.internationalprefix = internationalprefix;
    }

    /**
     * @return the unknownprefix
     */
    public String getUnknownprefix() {
        return unknownprefix;
    }

    /**
     * @param unknownprefix the unknownprefix to set
     */
    public void setUnknownprefix(String unknownprefix) {
        this.unknownprefix = unknownprefix;
    }

    /**
     * @return the subscriberprefix
     */
    public String getSubscriberprefix() {
        return subscriberprefix;
    }

    /**
     * @param subscriberprefix the subscriberprefix to set
     */
    public void setSubscriberprefix(String subscriberprefix) {
        this.subscriberprefix = subscriberprefix;
    }

    /**
     * @return the localLRGCount
     */
    public final int getLocalLRGCount() {
        return localLRGCount;
    }

    /**
     * @param localLRGCount the localLRGCount to set
     */
    public final void setLocalLRGCount(int localLRGCount) {
        this.localLRGCount = localLRGCount;
    }

    /**
     * @return the routeGroupMatrix
     */
    public List<DevicePoolRouteGroupForm> getRouteGroupMatrix() {
        return this.routeGroupMatrix;
    }

    /**
     * @param routeGroupMatrix the routeGroupMatrix to set
     */
    public void setRouteGroupMatrix(List<DevicePoolRouteGroupForm> routeGroupMatrix) {
        this.routeGroupMatrix = routeGroupMatrix;
    }

    /**
     * @return the fkgeolocation
     */
    public String getFkgeolocation() {
        return fkgeolocation;
    }

    /**
     * @param fkgeolocation the fkgeolocation to set
     */
    public void setFkgeolocation(String fkgeolocation) {
        this.fkgeolocation = fkgeolocation;
    }

    /**
     * @return the fkgeolocationfilter_lp
     */
    public String getFkgeolocationfilter_lp() {
        return fkgeolocationfilter_lp;
    }

    /**
     * @param fkgeolocationfilter_lp the fkgeolocationfilter_lp to set
     */
    public void setFkgeolocationfilter_lp(String fkgeolocationfilter_lp) {
        this.fkgeolocationfilter_lp = fkgeolocationfilter_lp;
    }

    /**
     * @return the fkcallingsearchspace_cgpnintl
     */
    public String getFkcallingsearchspace_cgpnintl() {
        return fkcallingsearchspace_cgpnintl;
    }

    /**
     * @param fkcallingsearchspace_cgpnintl the fkcallingsearchspace_cgpnintl to set
     */
    public void setFkcallingsearchspace_cgpnintl(String fkcallingsearchspace_cgpnintl) {
        this.fkcallingsearchspace_cgpnintl = fkcallingsearchspace_cgpnintl;
    }

    /**
     * @return the fkcallingsearchspace_cgpnnational
     */
    public String getFkcallingsearchspace_cgpnnational() {
        return fkcallingsearchspace_cgpnnational;
    }

    /**
     * @param fkcallingsearchspace_cgpnnational the fkcallingsearchspace_cgpnnational to set
     */
    public void setFkcallingsearchspace_cgpnnational(String fkcallingsearchspace_cgpnnational) {
        this.fkcallingsearchspace_cgpnnational = fkcallingsearchspace_cgpnnational;
    }

    /**
     * @return the fkcallingsearchspace_cgpnsubscriber
     */
    public String getFkcallingsearchspace_cgpnsubscriber() {
        return fkcallingsearchspace_cgpnsubscriber;
    }

    /**
     * @param fkcallingsearchspace_cgpnsubscriber the fkcallingsearchspace_cgpnsubscriber to set
     */
    public void setFkcallingsearchspace_cgpnsubscriber(String fkcallingsearchspace_cgpnsubscriber) {
        this.fkcallingsearchspace_cgpnsubscriber = fkcallingsearchspace_cgpnsubscriber;
    }

    /**
     * @return the fkcallingsearchspace_cgpnunknown
     */
    public String getFkcallingsearchspace_cgpnunknown() {
        return fkcallingsearchspace_cgpnunknown;
    }

    /**
     * @param fkcallingsearchspace_cgpnunknown the fkcallingsearchspace_cgpnunknown to set
     */
    public void setFkcallingsearchspace_cgpnunknown(String fkcallingsearchspace_cgpnunknown) {
        this.fkcallingsearchspace_cgpnunknown = fkcallingsearchspace_cgpnunknown;
    }

    /**
     * @return the internationalstripdigits
     */
    public String getInternationalstripdigits() {
        return internationalstripdigits;
    }

    /**
     * @param internationalstripdigits the internationalstripdigits to set
     */
    public void setInternationalstripdigits(String internationalstripdigits) {
        this.internationalstripdigits = internationalstripdigits;
    }

    /**
     * @return the nationalstripdigits
     */
    public String getNationalstripdigits() {
        return nationalstripdigits;
    }

    /**
     * @param nationalstripdigits the nationalstripdigits to set
     */
    public void setNationalstripdigits(String nationalstripdigits) {
        this.nationalstripdigits = nationalstripdigits;
    }

    /**
     * @return the subscriberstripdigits
     */
    public String getSubscriberstripdigits() {
        return subscriberstripdigits;
    }

    /**
     * @param subscriberstripdigits the subscriberstripdigits to set
     */
    public void setSubscriberstripdigits(String subscriberstripdigits) {
        this.subscriberstripdigits = subscriberstripdigits;
    }

    /**
     * @return the unknownstripdigits
     */
    public String getUnknownstripdigits() {
        return unknownstripdigits;
    }

    /**
     * @param unknownstripdigits the unknownstripdigits to set
     */
    public void setUnknownstripdigits(String unknownstripdigits) {
        this.unknownstripdigits = unknownstripdigits;
    }

    /**
     * @return the calledinternationalprefix
     */
    public String getCalledinternationalprefix() {
        return calledinternationalprefix;
    }

    /**
     * @param calledinternationalprefix the calledinternationalprefix to set
     */
    public void setCalledinternationalprefix(String calledinternationalprefix) {
        this.calledinternationalprefix = calledinternationalprefix;
    }

    /**
     * @return the calledinternationalstripdigits
     */
    public String getCalledinternationalstripdigits() {
        return calledinternationalstripdigits;
    }

    /**
     * @param calledinternationalstripdigits the calledinternationalstripdigits to set
     */
    public void setCalledinternationalstripdigits(String calledinternationalstripdigits) {
        this.calledinternationalstripdigits = calledinternationalstripdigits;
    }

    /**
     * @return the callednationalprefix
     */
    public String getCallednationalprefix() {
        return callednationalprefix;
    }

    /**
     * @param callednationalprefix the callednationalprefix to set
     */
    public void setCallednationalprefix(String callednationalprefix) {
        this.callednationalprefix = callednationalprefix;
    }

    /**
     * @return the callednationalstripdigits
     */
    public String getCallednationalstripdigits() {
        return callednationalstripdigits;
    }

    /**
     * @param callednationalstripdigits the callednationalstripdigits to set
     */
    public void setCallednationalstripdigits(String callednationalstripdigits) {
        this.callednationalstripdigits = callednationalstripdigits;
    }

    /**
     * @return the calledsubscriberprefix
     */
    public String getCalledsubscriberprefix() {
        return calledsubscriberprefix;
    }

    /**
     * @param calledsubscriberprefix the calledsubscriberprefix to set
     */
    public void setCalledsubscriberprefix(String calledsubscriberprefix) {
        this.calledsubscriberprefix = calledsubscriberprefix;
    }

    /**
     * @return the calledsubscriberstripdigits
     */
    public String getCalledsubscriberstripdigits() {
        return calledsubscriberstripdigits;
    }

    /**
     * @param calledsubscriberstripdigits the calledsubscriberstripdigits to set
     */
    public void setCalledsubscriberstripdigits(String calledsubscriberstripdigits) {
        this.calledsubscriberstripdigits = calledsubscriberstripdigits;
    }

    /**
     * @return the calledunknownprefix
     */
    public String getCalledunknownprefix() {
        return calledunknownprefix;
    }

    /**
     * @param calledunknownprefix the calledunknownprefix to set
     */
    public void setCalledunknownprefix(String calledunknownprefix) {
        this.calledunknownprefix = calledunknownprefix;
    }

    /**
     * @return the calledunknownstripdigits
     */
    public String getCalledunknownstripdigits() {
        return calledunknownstripdigits;
    }

    /**
     * @param calledunknownstripdigits the calledunknownstripdigits to set
     */
    public void setCalledunknownstripdigits(String calledunknownstripdigits) {
        this.calledunknownstripdigits = calledunknownstripdigits;
    }

    /**
     * @return the fkcallingsearchspace_calledintl
     */
    public String getFkcallingsearchspace_calledintl() {
        return fkcallingsearchspace_calledintl;
    }

    /**
     * @param fkcallingsearchspace_calledintl the fkcallingsearchspace_calledintl to set
     */
    public void setFkcallingsearchspace_calledintl(String fkcallingsearchspace_calledintl) {
        this.fkcallingsearchspace_calledintl = fkcallingsearchspace_calledintl;
    }

    /**
     * @return the fkcallingsearchspace_callednational
     */
    public String getFkcallingsearchspace_callednational() {
        return fkcallingsearchspace_callednational;
    }

    /**
     * @param fkcallingsearchspace_callednational the fkcallingsearchspace_callednational to set
     */
    public void setFkcallingsearchspace_callednational(String fkcallingsearchspace_callednational) {
        this.fkcallingsearchspace_callednational = fkcallingsearchspace_callednational;
    }

    /**
     * @return the fkcallingsearchspace_calledsubscriber
     */
    public String getFkcallingsearchspace_calledsubscriber() {
        return fkcallingsearchspace_calledsubscriber;
    }

    /**
     * @param fkcallingsearchspace_calledsubscriber the fkcallingsearchspace_calledsubscriber to set
     */
    public void setFkcallingsearchspace_calledsubscriber(String fkcallingsearchspace_calledsubscriber) {
        this.fkcallingsearchspace_calledsubscriber = fkcallingsearchspace_calledsubscriber;
    }

    /**
     * @return the fkcallingsearchspace_calledunknown
     */
    public String getFkcallingsearchspace_calledunknown() {
        return fkcallingsearchspace_calledunknown;
    }

    /**
     * @param fkcallingsearchspace_calledunknown the fkcallingsearchspace_calledunknown to set
     */
    public void setFkcallingsearchspace_calledunknown(String fkcallingsearchspace_calledunknown) {
        this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
    }

    /**
     * @return getter for fkviprpublisheddidpatterngroup
     */
    public String getFkviprpublisheddidpatterngroup() {
        return fkviprpublisheddidpatterngroup;
    }

    /**
     * @param fkviprpublisheddidpatterngroup the fkviprpublisheddidpatterngroup to set
     */
    public void setFkviprpublisheddidpatterngroup(String fkviprpublisheddidpatterngroup) {
        this.fkviprpublisheddidpatterngroup = fkviprpublisheddidpatterngroup;
    }

    /**
     * @return the fkcallingsearchspace_adjunct
     */
    public String getFkcallingsearchspace_adjunct() {
        return fkcallingsearchspace_adjunct;
    }

    /**
     * @param fkcallingsearchspace_adjunct the fkcallingsearchspace_adjunct to set
     */
    public void setFkcallingsearchspace_adjunct(String fkcallingsearchspace_adjunct) {
        this.fkcallingsearchspace_adjunct = fkcallingsearchspace_adjunct;
    }

    /**
     * @return the fkcallingsearchspace_cntdpntransform
     */
    public String getFkcallingsearchspace_cntdpntransform() {
        return fkcallingsearchspace_cntdpntransform;
    }

    /**
     * @param fkcallingsearchspace_cntdpntransform the fkcallingsearchspace_cntdpntransform to set
     */
    public void setFkcallingsearchspace_cntdpntransform(String fkcallingsearchspace_cntdpntransform) {
        this.fkcallingsearchspace_cntdpntransform = fkcallingsearchspace_cntdpntransform;
    }

    /**
     * @return the fkwirelesslanprofilegroup
     */
    public String getFkwirelesslanprofilegroup() {
        return fkwirelesslanprofilegroup;
    }

    /**
     * @param fkwirelesslanprofilegroup the fkwirelesslanprofilegroup to set
     */
    public void setFkwirelesslanprofilegroup(String fkwirelesslanprofilegroup) {
        this.fkwirelesslanprofilegroup = fkwirelesslanprofilegroup;
    }

    /**
     * @return isFeatureEnabled
     */
    public boolean getIsFeatureEnabled() {
        return isFeatureEnabled;
    }

    /**
     * @param _input the isFeatureEnabled to set
     */
    public void setIsFeatureEnabled(boolean _input) {
        this.isFeatureEnabled = _input;
    }
}
