/*
 * Builds the table cell holding the search-field control of a route-pattern find-list form from
 * the inherited search-list string. The string is split on ':' or, if it has no ':', on ';'.
 * Several entries become a dropdown, and a single entry becomes a fixed label with a hidden input.
 * Dropdown options come from "key&value" tokens, plus one bare token that maps to a fixed value.
 * Each option also receives the request's searchFieldArray value at this index.
 */
package com.cisco.ccm.common.taglibs;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class CMUIRoutePattern2FindListTag extends CMUIFindListTag {
	@Override
	protected td createSearchList(int index) throws Exception {
		td searchListTd = new td();
		ElementContainer searchList = new ElementContainer();
		
		String delimiter = ":"; 

		// Example: "a&x;b&y" contains no ':', so ';' becomes the delimiter.
		if( getSearchlist().indexOf(delimiter) == -1)
			delimiter = ";";

		// Trimming is written back through setSearchlist, so later calls see the shortened list;
		// "a&x:b&y:" becomes "a&x:b&y".
		if (getSearchlist().endsWith(delimiter)) {
			setSearchlist(getSearchlist().substring(0, getSearchlist().length() - 1));
		}		
		
		// Needs a delimiter after the first character; a list without one, or starting with one,
		// takes the single-entry branch.
		if (getSearchlist().indexOf(delimiter) > 0) {		
			String[] slt = getSearchlist().split(delimiter);
			// Name and id carry the index so each search row submits its own field; size 1 renders
			// a dropdown.
			select sf = new select("searchField" + index, 1);
			sf.setID("searchField" + index);

			if (getIssearchlimitlist()) {
				sf.setOnChange("getUtilityListValues(this, \"" + getClassname() + "\", " 
						+ "updateUtilityList);updateSearchLimitList();disableOnChange(" + index + ")");
			} else if (getIsutilitylist()) {
				sf.setOnChange("getUtilityListValues(this, \"" + getClassname() + "\", " 
						+ "updateUtilityList);disableOnChange(" + index + ")");
			} else {
				sf.setOnChange("disableOnChange(" + index + ")");
			}
			
			// Every branch above ends the select's onChange with disableOnChange for this index,
			// whatever the flags set.
			
			for (int i = 0; i < slt.length; i++) {
				String token = slt[i];
				
				// For "key&value", tl[0] is the label key and the trimmed tl[1] the option value;
				// unrecognized tokens without '&' add nothing.
				if (token.contains("&")) {
					String[] tl = token.split("&");
					sf.addElement(getOpt(tl[0], tl[1].trim(), msgRSpecific, getProperyValueFromArray(pageContext, "searchFieldArray", index)));
				} else if ("routePattern2.isnotesnroute".equals(token)) {
					sf.addElement(getOpt(token, "isNotEsnRoute", msgRSpecific, getProperyValueFromArray(pageContext, "searchFieldArray", index)));
				} 
			}
			
			sf.setPrettyPrint(true);
			searchList.addElement(sf);
		} else {
			// The lone entry must still be "key&value": tl[0] is looked up as the visible label
			// text, and tl[1] is submitted through the hidden field, so no choice is offered.
			String[] tl = getSearchlist().split("&");
			String bmStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0].trim());
			input sf = new input("hidden", "searchField" + index, tl[1].trim());
			sf.setID("searchField" + index);
			sf.setPrettyPrint(true);
			
			searchList.addElement(bmStr);
			searchList.addElement(sf);
			searchList.addElement("&nbsp;");
		}
		
		searchListTd.addElement(searchList);
		return searchListTd;
	}	
}
