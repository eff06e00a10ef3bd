package com.cisco.ccm.serviceability.rtmt.ui;

/**
 * Criteria that send a search property name and a pattern.
 */
abstract public class SearchByName implements SearchCriteria {
	/**
	 * Name of search property.
	 */
	abstract public String searchType();

	/**
	 * Pattern for search.
	 */
	abstract public String searchPattern();

	/**
	 * Message shown when searchPattern rejects the input.
	 */
	abstract public String usage();
}
