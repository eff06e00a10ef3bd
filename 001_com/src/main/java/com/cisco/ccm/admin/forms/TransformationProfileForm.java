/*
 * Holds the editable values of one record whose primary table is incomingtransformationprofile: a
 * name, a description, and, for each of the national, international, unknown and subscriber cases,
 * a strip-digits string, a prefix string and a fkcallingsearchspace value. Each value is kept as a
 * String with no parsing or checks, and null means not set. The constructor calls reset, so a new
 * form starts with all fourteen fields null; callers fill it through the setters and read it back
 * through the getters.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class TransformationProfileForm extends BaseItemForm {
	
	public TransformationProfileForm() {
		this.reset();
	}	
	
	private String name = null;
	
	private String description = null;
	
	/**
	 * The strip-digits, prefix and fkcallingsearchspace fields run in parallel, one of each per
	 * case (national, international or intl, unknown, subscriber). Adding a case means adding a
	 * field to each group, its getter and setter, and a line in reset.
	 */
	private String nationalstripdigits = null;
	
	private String internationalstripdigits = null;
	
	private String unknownstripdigits = null;

	private String subscriberstripdigits = null;

	private String nationalprefix = null;

	private String internationalprefix = null;

	private String unknownprefix = null;

	private String subscriberprefix = null;

	/**
	 * The getter and setter names keep the underscore suffix (for example
	 * getFkcallingsearchspace_intl), unlike the other fields' accessors.
	 */
	private String fkcallingsearchspace_national = null;
	
	private String fkcallingsearchspace_intl = null;
	
	private String fkcallingsearchspace_unknown = null;
	
	private String fkcallingsearchspace_subscriber = null;
		

	/**
	 * Nulls all fourteen fields declared in this class and leaves the inherited pkid as it was.
	 */
	@Override
	public void reset() {
		name = null;
		description = null;
		nationalstripdigits = null;
		internationalstripdigits = null;
		unknownstripdigits = null;
		subscriberstripdigits = null;
		nationalprefix = null;
		internationalprefix = null;
		unknownprefix = null;
		subscriberprefix = null;
		fkcallingsearchspace_national = null;
		fkcallingsearchspace_intl = null;
		fkcallingsearchspace_unknown = null;
		fkcallingsearchspace_subscriber = null;
	}

	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNationalstripdigits() {
		return nationalstripdigits;
	}
	
	public void setNationalstripdigits(String nationalstripdigits) {
		this.nationalstripdigits = nationalstripdigits;
	}
	
	public String getInternationalstripdigits() {
		return internationalstripdigits;
	}
	
	public void setInternationalstripdigits(String internationalstripdigits) {
		this.internationalstripdigits = internationalstripdigits;
	}

	public String getUnknownstripdigits() {
		return unknownstripdigits;
	}
	
	public void setUnknownstripdigits(String unknownstripdigits) {
		this.unknownstripdigits = unknownstripdigits;
	}

	public String getSubscriberstripdigits() {
		return subscriberstripdigits;
	}
	
	public void setSubscriberstripdigits(String subscriberstripdigits) {
		this.subscriberstripdigits = subscriberstripdigits;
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
	
	public String getFkcallingsearchspace_national() {
		return fkcallingsearchspace_national;
	}
	
	public void setFkcallingsearchspace_national(String fkcss_national) {
		this.fkcallingsearchspace_national = fkcss_national;
	}
	
	public String getFkcallingsearchspace_intl() {
		return fkcallingsearchspace_intl;
	}
	
	public void setFkcallingsearchspace_intl(String fkcss_intl) {
		this.fkcallingsearchspace_intl = fkcss_intl;
	}	
	
	public String getFkcallingsearchspace_unknown() {
		return fkcallingsearchspace_unknown;
	}
	
	public void setFkcallingsearchspace_unknown(String fkcss_unknown) {
		this.fkcallingsearchspace_unknown = fkcss_unknown;
	}

	public String getFkcallingsearchspace_subscriber() {
		return fkcallingsearchspace_subscriber;
	}
	
	public void setFkcallingsearchspace_subscriber(String fkcss_subscriber) {
		this.fkcallingsearchspace_subscriber = fkcss_subscriber;
	}
	
	/**
	 * Names the table this form maps to; the string has to match the table name exactly.
	 */
	@Override
	public String getPrimaryTable() {
		return "incomingtransformationprofile";
	}

	/**
	 * Returns null rather than an empty list, so any code that iterates the result has to check
	 * for null first.
	 */
	@Override
	public List getIgnoreList() {
		return null;
	}
}
