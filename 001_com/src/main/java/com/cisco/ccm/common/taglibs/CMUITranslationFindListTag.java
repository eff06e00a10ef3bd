/*
 * Builds the search-field cell of a translation-pattern find list, following the same steps as the
 * route-pattern variant. A delimited list (':' first, otherwise ';') becomes a dropdown of
 * "key&value" options. The single bare translation token that is recognized maps to a fixed value.
 * A list with a single entry becomes a localized label plus a hidden input carrying its value.
 */
package com.cisco.ccm.common.taglibs;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class CMUITranslationFindListTag extends CMUIFindListTag{
	@Override
	protected td createSearchList(int index) throws Exception {
		
		td searchListTd = new td();
		ElementContainer searchList = new ElementContainer();
		
		String delimiter = ":";
		
		// Falls back to ';' only when no ':' appears anywhere in the list.
		if(getSearchlist().indexOf(delimiter) == -1)
			delimiter = ";";
		
		// One trailing delimiter is removed and stored back, so split produces no empty last
		// token.
		if(getSearchlist().endsWith(delimiter)) {
			setSearchlist(getSearchlist().substring(0, getSearchlist().length()-1));
		}	
		
		// Position 0 counts as "no delimiter", sending lists that start with it to the
		// hidden-field branch.
		if(getSearchlist().indexOf(delimiter) > 0) {
		
			String [] slt = getSearchlist().split(delimiter);
			  
			select sf = new select("searchField"+index , 1);
			sf.setID("searchField" + index);
			if(getIssearchlimitlist()){
				sf.setOnChange("getUtilityListValues(this, \"" +getClassname()+"\", "
					+ "updateUtilityList);updateSearchLimitList();disableOnChange(" + index + ")" );
			}
			else if(getIsutilitylist()){
				sf.setOnChange("getUtilityListValues(this, \"" +getClassname()+"\", "
					+ "updateUtilityList);disableOnChange(" + index + ")" );
			}
			
			// Used alone when neither utility-list flag is set; otherwise appended to the
			// utility-list handlers above.
			else {
				sf.setOnChange("disableOnChange(" + index + ")");
			}
			
			for (int i = 0; i < slt.length; i++) {
				String token = slt[i];
				if(token.contains("&")) {
					// Left of '&' is the message key for the label, right of it, trimmed, is the
					// submitted value.
					String[] tl = token.split("&");
					sf.addElement(getOpt(tl[0], tl[1].trim(), msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}
				else if ("translation.isnotemergencysservicenumber".equals(token)) {
					sf.addElement(getOpt(token, "isNotEsn", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));

				}
			}
			sf.setPrettyPrint(true);
			searchList.addElement(sf);
		} else {
			// A single entry without '&' makes tl[1] throw ArrayIndexOutOfBoundsException.
			String[] tl = getSearchlist().split("&");
			  
			String bmStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0].trim());
			input sf = new input("hidden","searchField"+index , tl[1].trim());
			sf.setID("searchField" + index);
			sf.setPrettyPrint(true);
			  
			searchList.addElement(bmStr);
			searchList.addElement(sf);
			// Non-breaking space separates the label and hidden field from what follows in the
			// row.
			searchList.addElement("&nbsp;");
		}
		  
		searchListTd.addElement(searchList);

		return searchListTd;
	}
}
