package com.cisco.ccm.common.jaxb.widgetinfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 *  	&lt;complexType>
 *  		&lt;complexContent>
 *  			&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *  				&lt;sequence>
 *  					&lt;element ref="{}name"/>
 *   					&lt;element ref="{}title"/>
 *   					&lt;element ref="{}nlsDir" minOccurs="0"/>
 *   					&lt;element ref="{}fieldAttributeDir" minOccurs="0"/>
 *   					&lt;element ref="{}elements"/>
 *   				&lt;/sequence>
 *   			&lt;/restriction>
 *   		&lt;/complexContent>
 *   	&lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "title", "nlsDir",
		"fieldAttributeDir", "elements" })
@XmlRootElement(name = "widget")
public class Widget {

	// With FIELD access JAXB reads and writes these fields directly and does not use the getters
	// or setters. propOrder fixes the marshalled element order to name, title, nlsDir,
	// fieldAttributeDir, elements, as in the schema sequence, so a renamed field must also be
	// renamed there.
	@XmlElement(required = true)
	protected String name;
	@XmlElement(required = true)
	protected String title;
	// nlsDir and fieldAttributeDir have no annotation but are still mapped as elements of the same
	// name because of FIELD access. Both are optional (minOccurs="0") and stay null when absent.
	protected String nlsDir;
	protected String fieldAttributeDir;
	@XmlElement(required = true)
	protected Elements elements;
	// Maps to the widget attribute isAmd, named after the field. Being a primitive boolean, it is
	// false when the attribute is missing.
	@XmlAttribute(required = false)
	protected boolean isAmd;
	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the title property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * Gets the value of the nlsDir property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNlsDir() {
		return nlsDir;
	}

	/**
	 * Sets the value of the nlsDir property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNlsDir(String value) {
		this.nlsDir = value;
	}

	/**
	 * Gets the value of the fieldAttributeDir property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFieldAttributeDir() {
		return fieldAttributeDir;
	}

	/**
	 * Sets the value of the fieldAttributeDir property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFieldAttributeDir(String value) {
		this.fieldAttributeDir = value;
	}

	/**
	 * Gets the value of the elements property.
	 * 
	 * @return possible object is {@link Elements }
	 * 
	 */
	public Elements getElements() {
		return elements;
	}

	/**
	 * Sets the value of the elements property.
	 * 
	 * @param value
	 *            allowed object is {@link Elements }
	 * 
	 */
	public void setElements(Elements value) {
		this.elements = value;
	}

	// JAXB ignores this isAmd/setAmd pair under FIELD access, so renaming the methods does not
	// change the XML.
	public boolean isAmd() {
		return isAmd;
	}

	public void setAmd(boolean isAmd) {
		this.isAmd = isAmd;
	}

}
