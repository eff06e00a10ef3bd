package com.cisco.ccm.common.jaxb.pageinfo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory JAXB looks up when a context is made for this package (pages.xml).
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	/**
	 * Each create method registers its class with a JAXB context made from this package.
	 */
	public Pages createPages() {
		return new Pages();
	}

	public PageDefinition createPageDefinition() {
		return new PageDefinition();
	}

}
