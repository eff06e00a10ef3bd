/*
 * JAXB binding of the pages.xml root element: unmarshalling fills pageDefinition with one
 * PageDefinition per page, in file order.
 */
package com.cisco.ccm.common.jaxb.pageinfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of pages.xml: the page definitions whose help topics are written to helpTopics.js.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "pageDefinition" })
@XmlRootElement(name = "pages")
public class Pages {

	protected List<PageDefinition> pageDefinition;

	// The list is created on first use, so it is never null; callers get the live list, and adding
	// to it changes this object.
	public List<PageDefinition> getPageDefinition() {
		if (pageDefinition == null) {
			pageDefinition = new ArrayList<PageDefinition>();
		}
		return this.pageDefinition;
	}

}
