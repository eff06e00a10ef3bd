/*
 * Holds the gateway number-transformation settings edited on an admin form, all as plain strings
 * that callers read and write through getter/setter pairs. The settings come in two mirrored
 * groups, calling party (cgpn) and called party (cdpn/called). Each group has a search-space
 * reference per number type (national, international, unknown, subscriber) and a "use device pool"
 * flag stored as the text "true" or "false". The calling and called groups also carry a prefix and
 * strip-digits value per number type. The constructor calls reset(), which restores defaults;
 * after that the object only stores what the setters are given, with no parsing or validation.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public class GatewayCommonForm extends BaseItemForm {

    /**
     * Field initializers run before this body, so reset() here assigns the same defaults again; a
     * subclass that overrides reset() has its version run instead at construction.
     */
    public GatewayCommonForm() {
    	
        reset();
    }

    /**
     * Returns null no matter what the form holds, so any caller must handle null here.
     */
    public String getPrimaryTable() {

        return null;
    }

    /**
     * Returns null rather than an empty list; code that iterates the result must check for null
     * first.
     */
    public List getIgnoreList() {

        return null;
    }

    /**
     * Puts the form back to defaults: search-space references, prefixes and strip-digit values
     * become null, and each use-device-pool flag becomes the string "false". Keep this in step
     * with the field initializers below, because the constructor relies on reset() to produce the
     * starting state.
     */
    public void reset() {
        // Each search-space reference is cleared together with its matching use-device-pool flag,
        // so the pair starts as "no search space, not inherited".
        fkcallingsearchspace_cdpntransform = null;
        this.usedevicepoolcdpntransformcss = "false";
        fkcallingsearchspace_cgpntransform = null;
        this.usedevicepoolcgpntransformcss = "false";
        fkcallingsearchspace_rdntransform = null;
        this.usedevicepoolrdntransformcss = "false";
        nationalprefix = null;
        internationalprefix = null;
        unknownprefix = null;
        subscriberprefix = null;
        // Per-number-type calling-party flags are reset in the same order as their fields are
        // declared: national, international, unknown, subscriber.
        this.usedevicepoolcgpntransformcssnatl = "false";
        this.usedevicepoolcgpntransformcssintl = "false";
        this.usedevicepoolcgpntransformcssunkn = "false";
        this.usedevicepoolcgpntransformcsssubs = "false";
        // Strip-digit values are kept as strings, so null means "not set", which is distinct from
        // "0".
        nationalstripdigits = null;
        internationalstripdigits = null;
        unknownstripdigits = null;
        subscriberstripdigits = null;
        // Called-party prefixes and strip digits mirror the calling-party ones above; the same
        // four number types apply.
        calledinternationalprefix = null;
        callednationalprefix = null;
        calledunknownprefix = null;
        calledsubscriberprefix = null;
        callednationalstripdigits = null;
        calledinternationalstripdigits = null;
        calledunknownstripdigits = null;
        calledsubscriberstripdigits = null;
        // Called-party search spaces per number type, then their matching flags; every flag ends
        // as "false", never null.
        fkcallingsearchspace_callednational = null;
        fkcallingsearchspace_calledintl = null;
        fkcallingsearchspace_calledunknown = null;
        fkcallingsearchspace_calledsubscriber = null;
        this.usedevicepoolcalledcssnatl = "false";
        this.usedevicepoolcalledcssintl = "false";
        this.usedevicepoolcalledcssunkn = "false";
        this.usedevicepoolcalledcsssubs = "false";
    }

	/**
	 * Called-party transformation search-space reference; null when none has been chosen.
	 */
	private String fkcallingsearchspace_cdpntransform = null;

    /**
     * Returns the fkcallingsearchspace_cdpntransform.
     * @return String
     */
    public final String getFkcallingsearchspace_cdpntransform() {
        return fkcallingsearchspace_cdpntransform;
    }

    public void setFkcallingsearchspace_cdpntransform(
    		String cdpnTransformCss) {
        this.fkcallingsearchspace_cdpntransform = cdpnTransformCss;
    }
    
	/**
	 * Flag stored as text, not boolean; the setter accepts any string, including null, so readers
	 * should compare against "true" rather than assume only two values.
	 */
	private String usedevicepoolcdpntransformcss = "false";

	public final String getUsedevicepoolcdpntransformcss() {
		return usedevicepoolcdpntransformcss;
	}
	
	public void setUsedevicepoolcdpntransformcss( String useDevicePool ) {
		usedevicepoolcdpntransformcss = useDevicePool;
	}
	
	/**
	 * Calling-party transformation search-space reference, the counterpart of the called-party one
	 * above.
	 */
	private String fkcallingsearchspace_cgpntransform = null;

    public String getFkcallingsearchspace_cgpntransform() {
        return fkcallingsearchspace_cgpntransform;
    }

    public final void setFkcallingsearchspace_cgpntransform(
        String string) {
        fkcallingsearchspace_cgpntransform = string;
    }

	/**
	 * Whether the calling-party search space is taken from the device pool; defaults to "false".
	 */
	private String usedevicepoolcgpntransformcss = "false";

	public final String getUsedevicepoolcgpntransformcss() {
		return usedevicepoolcgpntransformcss;
	}
	
	public final void setUsedevicepoolcgpntransformcss( String useDevicePool ) {
		usedevicepoolcgpntransformcss = useDevicePool;
	}
	
    /**
     * Redirecting-number transformation search-space reference; reset() clears it alongside its
     * flag.
     */
    private String fkcallingsearchspace_rdntransform = null;

    /**
     * Returns the fkcallingsearchspace_rdntransform.
     * @return String
     */
    public final String getFkcallingsearchspace_rdntransform() {
        return fkcallingsearchspace_rdntransform;
    }

    /**
     * Sets the fkcallingsearchspace_rdntransform.
     * @param fkcallingsearchspace_rdntransform The fkcallingsearchspace_rdntransform to set
     */
    public void setFkcallingsearchspace_rdntransform(
        String fkcallingsearchspace_rdntransform) {
        this.fkcallingsearchspace_rdntransform = fkcallingsearchspace_rdntransform;
    }

	/**
	 * Same text-flag convention as the other use-device-pool fields; defaults to "false".
	 */
	private String usedevicepoolrdntransformcss = "false";

	public final String getUsedevicepoolrdntransformcss() {
		return usedevicepoolrdntransformcss;
	}
	
	public void setUsedevicepoolrdntransformcss( String useDevicePool ) {
		usedevicepoolrdntransformcss = useDevicePool;
	}
	
	
	
	/**
	 * Calling-party prefixes, one per number type; each starts as null.
	 */
	private String nationalprefix = null;
	private String internationalprefix = null;
	private String unknownprefix = null;
	private String subscriberprefix = null;

	/**
	 * No initializer, so these default to null, the same value reset() assigns.
	 */
	private String nationalstripdigits;
	private String internationalstripdigits;
	private String unknownstripdigits;
	private String subscriberstripdigits;
	
	/**
	 * Per-number-type calling-party search spaces; each pairs with the flag of the same type
	 * declared next.
	 */
	private String fkcallingsearchspace_cgpnnational;
    private String fkcallingsearchspace_cgpnintl;
    private String fkcallingsearchspace_cgpnunknown;
    private String fkcallingsearchspace_cgpnsubscriber;
    
    /**
     * Flags matching the four search-space fields above, in the same order.
     */
    private String usedevicepoolcgpntransformcssnatl = "false";
	private String usedevicepoolcgpntransformcssintl = "false";
	private String usedevicepoolcgpntransformcssunkn = "false";
	private String usedevicepoolcgpntransformcsssubs = "false";
	
	/**
	 * Called-party prefixes; start as null and reset() sets them to null again.
	 */
	private String callednationalprefix;
	private String calledinternationalprefix;
	private String calledunknownprefix;
	private String calledsubscriberprefix;
	
	/**
	 * Called-party strip-digit values, kept as strings like their calling-party counterparts.
	 */
	private String callednationalstripdigits;
	private String calledinternationalstripdigits;
	private String calledunknownstripdigits;
	private String calledsubscriberstripdigits;
	
	/**
	 * Per-number-type called-party search spaces; each pairs with a flag declared below.
	 */
	private String fkcallingsearchspace_callednational;
    private String fkcallingsearchspace_calledintl;
    private String fkcallingsearchspace_calledunknown;
    private String fkcallingsearchspace_calledsubscriber;
    
    /**
     * Called-party use-device-pool flags, initialized to "false" to match reset().
     */
    private String usedevicepoolcalledcssnatl = "false";
	private String usedevicepoolcalledcssintl = "false";
	private String usedevicepoolcalledcssunkn = "false";
	private String usedevicepoolcalledcsssubs = "false";

    /**
     * The prefix accessors are final, so a subclass cannot change how these values are read or
     * written.
     */
    public final String getInternationalprefix() {
        return internationalprefix;
    }

    public final void setInternationalprefix(String string) {
        internationalprefix = string;
    }

    public final String getNationalprefix() {
        return nationalprefix;
    }

    public final void setNationalprefix(String string) {
        nationalprefix = string;
    }

    public final String getSubscriberprefix() {
        return subscriberprefix;
    }

    public final void setSubscriberprefix(String string) {
        subscriberprefix = string;
    }

    public final String getUnknownprefix() {
        return unknownprefix;
    }

    public final void setUnknownprefix(String string) {
        unknownprefix = string;
    }

	/**
	 * From here the accessors are not final, so subclasses may override them; the field itself is
	 * only reached through these methods.
	 */
	public String getFkcallingsearchspace_cgpnintl()
	{
		return fkcallingsearchspace_cgpnintl;
	}
	public void setFkcallingsearchspace_cgpnintl(String fkcallingsearchspace_cgpnintl)
	{
		this.fkcallingsearchspace_cgpnintl = fkcallingsearchspace_cgpnintl;
	}

	public String getFkcallingsearchspace_cgpnnational()
	{
		return fkcallingsearchspace_cgpnnational;
	}
	public void setFkcallingsearchspace_cgpnnational(String fkcallingsearchspace_cgpnnational)
	{
		this.fkcallingsearchspace_cgpnnational = fkcallingsearchspace_cgpnnational;
	}

	public String getFkcallingsearchspace_cgpnsubscriber()
	{
		return fkcallingsearchspace_cgpnsubscriber;
	}
	public void setFkcallingsearchspace_cgpnsubscriber(
			String fkcallingsearchspace_cgpnsubscriber)
	{
		this.fkcallingsearchspace_cgpnsubscriber = fkcallingsearchspace_cgpnsubscriber;
	}

	public String getFkcallingsearchspace_cgpnunknown()
	{
		return fkcallingsearchspace_cgpnunknown;
	}
	public void setFkcallingsearchspace_cgpnunknown(String fkcallingsearchspace_cgpnunknown)
	{
		this.fkcallingsearchspace_cgpnunknown = fkcallingsearchspace_cgpnunknown;
	}

	/**
	 * Returns the stored text unchanged; turning it into a digit count is left to the caller.
	 */
	public String getInternationalstripdigits()
	{
		return internationalstripdigits;
	}
	public void setInternationalstripdigits(String internationalstripdigits)
	{
		this.internationalstripdigits = internationalstripdigits;
	}

	public String getNationalstripdigits()
	{
		return nationalstripdigits;
	}
	public void setNationalstripdigits(String nationalstripdigits)
	{
		this.nationalstripdigits = nationalstripdigits;
	}

	public String getSubscriberstripdigits()
	{
		return subscriberstripdigits;
	}
	public void setSubscriberstripdigits(String subscriberstripdigits)
	{
		this.subscriberstripdigits = subscriberstripdigits;
	}

	public String getUnknownstripdigits()
	{
		return unknownstripdigits;
	}
	public void setUnknownstripdigits(String unknownstripdigits)
	{
		this.unknownstripdigits = unknownstripdigits;
	}

	/**
	 * Called-party accessors store and return values as given, with no trimming or check that they
	 * contain digits.
	 */
	public String getCalledinternationalprefix()
	{
		return calledinternationalprefix;
	}
	public void setCalledinternationalprefix(String calledinternationalprefix)
	{
		this.calledinternationalprefix = calledinternationalprefix;
	}

	public String getCalledinternationalstripdigits()
	{
		return calledinternationalstripdigits;
	}
	public void setCalledinternationalstripdigits(String calledinternationalstripdigits)
	{
		this.calledinternationalstripdigits = calledinternationalstripdigits;
	}

	public String getCallednationalprefix()
	{
		return callednationalprefix;
	}
	public void setCallednationalprefix(String callednationalprefix)
	{
		this.callednationalprefix = callednationalprefix;
	}

	public String getCallednationalstripdigits()
	{
		return callednationalstripdigits;
	}
	public void setCallednationalstripdigits(String callednationalstripdigits)
	{
		this.callednationalstripdigits = callednationalstripdigits;
	}

	public String getCalledsubscriberprefix()
	{
		return calledsubscriberprefix;
	}
	public void setCalledsubscriberprefix(String calledsubscriberprefix)
	{
		this.calledsubscriberprefix = calledsubscriberprefix;
	}

	public String getCalledsubscriberstripdigits()
	{
		return calledsubscriberstripdigits;
	}
	public void setCalledsubscriberstripdigits(String calledsubscriberstripdigits)
	{
		this.calledsubscriberstripdigits = calledsubscriberstripdigits;
	}

	public String getCalledunknownprefix()
	{
		return calledunknownprefix;
	}
	public void setCalledunknownprefix(String calledunknownprefix)
	{
		this.calledunknownprefix = calledunknownprefix;
	}

	public String getCalledunknownstripdigits()
	{
		return calledunknownstripdigits;
	}
	public void setCalledunknownstripdigits(String calledunknownstripdigits)
	{
		this.calledunknownstripdigits = calledunknownstripdigits;
	}

	/**
	 * Setting any of these leaves the matching use-device-pool flag alone; callers keep the two
	 * consistent themselves.
	 */
	public String getFkcallingsearchspace_calledintl()
	{
		return fkcallingsearchspace_calledintl;
	}
	public void setFkcallingsearchspace_calledintl(String fkcallingsearchspace_calledintl)
	{
		this.fkcallingsearchspace_calledintl = fkcallingsearchspace_calledintl;
	}

	public String getFkcallingsearchspace_callednational()
	{
		return fkcallingsearchspace_callednational;
	}
	public void setFkcallingsearchspace_callednational(String fkcallingsearchspace_callednational)
	{
		this.fkcallingsearchspace_callednational = fkcallingsearchspace_callednational;
	}

	public String getFkcallingsearchspace_calledsubscriber()
	{
		return fkcallingsearchspace_calledsubscriber;
	}
	public void setFkcallingsearchspace_calledsubscriber(
			String fkcallingsearchspace_calledsubscriber)
	{
		this.fkcallingsearchspace_calledsubscriber = fkcallingsearchspace_calledsubscriber;
	}

	public String getFkcallingsearchspace_calledunknown()
	{
		return fkcallingsearchspace_calledunknown;
	}
	public void setFkcallingsearchspace_calledunknown(String fkcallingsearchspace_calledunknown)
	{
		this.fkcallingsearchspace_calledunknown = fkcallingsearchspace_calledunknown;
	}

	/**
	 * These flag getters return whatever string was last set, which may be null if a caller passed
	 * null.
	 */
	public String getUsedevicepoolcgpntransformcssintl()
	{
		return usedevicepoolcgpntransformcssintl;
	}
	public void setUsedevicepoolcgpntransformcssintl(String usedevicepoolcgpntransformcssintl)
	{
		this.usedevicepoolcgpntransformcssintl = usedevicepoolcgpntransformcssintl;
	}

	public String getUsedevicepoolcgpntransformcssnatl()
	{
		return usedevicepoolcgpntransformcssnatl;
	}
	public void setUsedevicepoolcgpntransformcssnatl(String usedevicepoolcgpntransformcssnatl)
	{
		this.usedevicepoolcgpntransformcssnatl = usedevicepoolcgpntransformcssnatl;
	}

	public String getUsedevicepoolcgpntransformcsssubs()
	{
		return usedevicepoolcgpntransformcsssubs;
	}
	public void setUsedevicepoolcgpntransformcsssubs(String usedevicepoolcgpntransformcsssubs)
	{
		this.usedevicepoolcgpntransformcsssubs = usedevicepoolcgpntransformcsssubs;
	}

	public String getUsedevicepoolcgpntransformcssunkn()
	{
		return usedevicepoolcgpntransformcssunkn;
	}
	public void setUsedevicepoolcgpntransformcssunkn(String usedevicepoolcgpntransformcssunkn)
	{
		this.usedevicepoolcgpntransformcssunkn = usedevicepoolcgpntransformcssunkn;
	}

	/**
	 * Called-party flag accessors, one per number type, following the same text convention as the
	 * calling-party ones.
	 */
	public String getUsedevicepoolcalledcssnatl()
	{
		return usedevicepoolcalledcssnatl;
	}
	public void setUsedevicepoolcalledcssnatl(String usedevicepoolcalledcssnatl)
	{
		this.usedevicepoolcalledcssnatl = usedevicepoolcalledcssnatl;
	}

	public String getUsedevicepoolcalledcssintl()
	{
		return usedevicepoolcalledcssintl;
	}
	public void setUsedevicepoolcalledcssintl(String usedevicepoolcalledcssintl)
	{
		this.usedevicepoolcalledcssintl = usedevicepoolcalledcssintl;
	}

	public String getUsedevicepoolcalledcssunkn()
	{
		return usedevicepoolcalledcssunkn;
	}
	public void setUsedevicepoolcalledcssunkn(String usedevicepoolcalledcssunkn)
	{
		this.usedevicepoolcalledcssunkn = usedevicepoolcalledcssunkn;
	}

	public String getUsedevicepoolcalledcsssubs()
	{
		return usedevicepoolcalledcsssubs;
	}
	/**
	 * Stores the value as given; reset() puts it back to "false".
	 */
	public void setUsedevicepoolcalledcsssubs(String usedevicepoolcalledcsssubs)
	{
		this.usedevicepoolcalledcsssubs = usedevicepoolcalledcsssubs;
	}

}
