/*
 * Builds the search-field cell of a user find list from the inherited delimited search-list
 * string. With more than one entry it renders a dropdown; with one, a localized label and a hidden
 * input. Options come either from "key&value" tokens or from a fixed set of bare user tokens. Each
 * bare token maps to a fixed submitted value: the four local-user tokens give isLocalUser0 to
 * isLocalUser3, the device-profile pair gives enduserdevicemap0 and 1, and the presence token
 * gives enablecups. Each option receives the searchFieldArray value for this index.
 */
package com.cisco.ccm.common.taglibs;

import org.apache.ecs.ElementContainer;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class CMUIUserFindListTag extends CMUIFindListTag {
	@Override
	protected td createSearchList(int index) throws Exception{
		td searchListTd = new td();
		ElementContainer searchList = new ElementContainer();
		
		String delimiter = ":";
		
		// Example: "a&1;b&2" has no ':', so it is split on ';'.
		if(getSearchlist().indexOf(delimiter) == -1)
			delimiter = ";";
		
		// The trimmed list replaces the stored one, so the removal persists for later calls on
		// this tag.
		if(getSearchlist().endsWith(delimiter)) {
			setSearchlist(getSearchlist().substring(0, getSearchlist().length()-1));
		}	
		
		
		// A delimiter at position 0 or none at all falls through to the single-entry branch.
		if(getSearchlist().indexOf(delimiter) > 0) {
		
			String [] slt = getSearchlist().split(delimiter);
			  
			// Index-suffixed name and id keep multiple search rows apart; size 1 makes a dropdown.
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
			
			for(int i =0; i<slt.length; i++){
				String token = slt[i];
				// Tokens with '&' are handled first, so a bare-token name below is only matched
				// when written without a value.
				if(token.contains("&")) {
					String[] tl = token.split("&");
					sf.addElement(getOpt(tl[0], tl[1].trim(), msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}
				else if ("user.isLocalUserFL".equals(token)) {
					sf.addElement(getOpt(token, "isLocalUser0", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				} 
				else if ("user.isNotLocalUserFL".equals(token)) {
					sf.addElement(getOpt(token, "isLocalUser1", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				} 
				else if("user.isActiveLocalUserFL".equals(token)) {
					sf.addElement(getOpt(token, "isLocalUser2", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				} 
				else if("user.isInactiveLocalUserFL".equals(token)) {
					sf.addElement(getOpt(token, "isLocalUser3", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}
				else if("user.hasDeviceProfile".equals(token)) {
					// Device-profile tokens map to enduserdevicemap0 (has profile) and
					// enduserdevicemap1 (has none).
					sf.addElement(getOpt(token, "enduserdevicemap0", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}
				else if("user.hasNoDeviceProfile".equals(token)) {
					sf.addElement(getOpt(token, "enduserdevicemap1", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}	  
				else if("user.hasPresenceEnabled".equals(token)) {
					sf.addElement(getOpt(token, "enablecups", msgRSpecific, getProperyValueFromArray(pageContext,"searchFieldArray",index)));
				}  
			}
			sf.setPrettyPrint(true);
			searchList.addElement(sf);
		} else {
			// The single entry must contain '&': tl[0] is the message key for the label, and the
			// trimmed tl[1] is the hidden field's value.
			String[] tl = getSearchlist().split("&");
			  
			String bmStr = msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), tl[0].trim());
			input sf = new input("hidden","searchField"+index , tl[1].trim());
			sf.setID("searchField" + index);
			sf.setPrettyPrint(true);
			  
			searchList.addElement(bmStr);
			searchList.addElement(sf);
			// Non-breaking space follows the label and hidden field inside the cell.
			searchList.addElement("&nbsp;");
		}
		
		searchListTd.addElement(searchList);

		return searchListTd;
	}
}
