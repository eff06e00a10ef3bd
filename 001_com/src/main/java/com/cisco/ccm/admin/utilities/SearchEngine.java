/*
 * Filters a collection of Option entries stored in the HTTP session under a given attribute name,
 * matching each option's text against a search string. search looks up the collection and either
 * returns it whole or passes it to doSearch. doSearch builds a new list using the match mode
 * chosen by the integer criteria, and uses the prefix and suffix helpers for modes 0 to 2. Options
 * with blank text are never part of a filtered result.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.cusac.taglibs.ComboBoxSearchEngine;
import com.cisco.cusac.taglibs.beans.Option;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchEngine implements ComboBoxSearchEngine  {
		
	Log LOG = LogFactory.getLog(SearchEngine.class);	

	/* (non-Javadoc)
	 * @see com.cisco.cusac.taglibs.ComboBoxSearchEngine#search(javax.servlet.ServletContext, javax.servlet.http.HttpServletRequest, int, java.lang.String, java.lang.String)
	 */
	public Collection search(ServletContext servletContext, HttpServletRequest request, int searchCriteria, String searchString, String colName) {

		// The session attribute named by colName must hold Option objects, because doSearch casts
		// each element.
		Collection col = (Collection) request.getSession().getAttribute(colName);
		
		if (col == null) {
			LOG.error("search: could not find collection returning null");
			return null;
		}			
		
		// Filtering is skipped only for criteria 0 with a null string; criteria 0 with any string
		// still filters by prefix.
		if ( (searchCriteria == 0) && (searchString == null) ) {
			LOG.info("search: no search criteria and empty search string - returning whole collection");
			return col;
		}
		else {
			return doSearch(col, searchString, searchCriteria);
		}
	}
	
	
	private Collection doSearch(Collection col, String searchString, int searchCriteria) {
		
		// Matches go into a fresh list, so the collection in the session is left unchanged.
		ArrayList list = new ArrayList();
		Option opt;
		Iterator it = col.iterator();
		
		while (it.hasNext()) {
			opt = (Option) it.next();
			String optionText = opt.getText();
			if (optionText == null || optionText.trim().length() < 1) {
				LOG.info("doSearch: option with null or empty text string passed - continuing");
				continue;
			}
			// Modes 0 and 1 match by prefix, 2 by suffix, 3 by case-sensitive containment and 4 by
			// case-insensitive equality; any other value only logs, which yields an empty list.
			switch (searchCriteria) {
			case 0:
			case 1:
				if (isStartSubstring(optionText, searchString))
					list.add(opt);
				break;
			case 2:
				if (isEndSubstring(optionText, searchString))
					list.add(opt);
				break;
			case 3:
				if (optionText.indexOf(searchString) > -1)
					list.add(opt);
				break;
			case 4:
				if (optionText.equalsIgnoreCase(searchString))
					list.add(opt);
				break;
			default:
				LOG.debug("invalid search criteria " + searchCriteria);
			}
		}
				
		return list;
	}

	/**
	 * isStartSubstring
	 * 
	 * @param base
	 * @param subString
	 * @return true if subString is a substring of base starting at the beginning of base, false otherwise
	 */
	private boolean isStartSubstring(String base, String subString) {

		// A case-insensitive full match counts; otherwise the prefix test is case-sensitive, so
		// "abc" matches "ABC" but not "ABCd".
		if (base.equalsIgnoreCase(subString)) return true;		
		int baseLength = base.length();
		int subLength = subString.length();
		
		if (baseLength < subLength) {
			 LOG.info("isStartSubstring: substring is longer than base returning false");
			 return false;
		 }
		
		int subPosition = base.indexOf(subString);
		return (subPosition == 0);
	}
	
	/**
	 * isEndSubstring
	 * 
	 * @param base
	 * @param subString
	 * @return true if subString is a substring of base starting at the end of base, false otherwise
	 */
	private boolean isEndSubstring(String base, String subString) {
		
		if (base.equalsIgnoreCase(subString)) return true;

		int baseLength = base.length();
		int subLength = subString.length();
		
		if (baseLength < subLength) {
			LOG.info("isEndSubstring: substring is longer than base returning false");
			 return false;
		}
		// lastIndexOf finds the rightmost occurrence; e.g. base "Phone10" and sub "10" give 5,
		// which equals 7 - 2, so the result is true.
		int subPosition = base.lastIndexOf(subString);
		return subPosition == (baseLength - subLength);
	}
	
}
