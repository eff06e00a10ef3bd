/*
 * JAXB binding of a button element: its three XML attributes map directly onto the fields, which
 * are read and written through plain getters and setters with no checks.
 */
package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// Input element "button" of a report form cell: name, value and disabled attributes.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "button")
public class Button
{

  @XmlAttribute(required = true)
  protected String name;
  @XmlAttribute
  protected String value;
  /**
   * Kept as a String, not a boolean: whatever text the attribute holds is returned unchanged, and
   * null when the attribute is absent.
   */
  @XmlAttribute(name = "disabled")
  protected String disabled;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getDisabled() {
    return disabled;
  }

  public void setDisabled(String value) {
    this.disabled = value;
  }

}
