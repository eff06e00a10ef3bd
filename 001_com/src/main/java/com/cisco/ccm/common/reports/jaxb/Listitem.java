package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "listitem")
public class Listitem {

  /**
   * The field name carries an underscore because default is a Java keyword, while the XML
   * attribute is still called default.
   */
  @XmlAttribute(name = "default")
  protected String _default;
  /**
   * Both selected and default are free strings and are not checked against each other.
   */
  @XmlAttribute(required = false)
  protected String selected;
  @XmlAttribute(required = true)
  protected String value;

  /**
   * Gets the value of the default property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  
   
  
  public String getDefault() {
    return _default;
  }

  /**
   * Sets the value of the default property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDefault(String value) {
    this._default = value;
  }

  /**
   * Gets the value of the selected property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  
   
  
  public String getSelected() {
    return selected;
  }

  /**
   * Sets the value of the selected property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setSelected(String value) {
    this.selected = value;
  }

  /**
   * Gets the value of the value property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setValue(String value) {
    this.value = value;
  }

}
