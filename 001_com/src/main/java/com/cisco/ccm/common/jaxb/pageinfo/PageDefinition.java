package com.cisco.ccm.common.jaxb.pageinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One page of pages.xml: its name, the index its help topic is filed under and the help topic
 * marker.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "topicIndex", "topicMarker" })
@XmlRootElement(name = "pageDefinition")
public class PageDefinition {

	// required only marks the generated schema; unmarshalling without validation can leave any of
	// these fields null. FIELD access fills them directly, without setters.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String topicIndex;
	@XmlElement(required = true)
	protected String topicMarker;

	public String getName() {
		return name;
	}

	public String getTopicIndex() {
		return topicIndex;
	}

	public String getTopicMarker() {
		return topicMarker;
	}

}
