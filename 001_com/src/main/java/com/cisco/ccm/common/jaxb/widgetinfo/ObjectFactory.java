package com.cisco.ccm.common.jaxb.widgetinfo;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory JAXB looks up when a context is made for this package (widgets.xml).
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	/**
	 * Registers Widgets, Widget, Elements and Element with a JAXB context made from this package.
	 */
	public Widgets createWidgets() {
		return new Widgets();
	}

	public Widget createWidget() {
		return new Widget();
	}

	public Elements createElements() {
		return new Elements();
	}

	public Element createElement() {
		return new Element();
	}

}
