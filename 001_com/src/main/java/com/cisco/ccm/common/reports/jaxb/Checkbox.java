/*
 * JAXB binding of a checkbox element: its three XML attributes map directly onto the fields, which
 * are read and written through plain getters and setters with no checks.
 */
package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// Input element "checkbox" of a report form cell: name, value and default attributes.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "checkbox")
public class Checkbox
{

  @XmlAttribute(required = true)
  protected String name;
  @XmlAttribute
  protected String value;
  /**
   * Named _default because default is a Java keyword; the annotation maps it to the XML attribute
   * default, and getDefault/setDefault expose it.
   */
  @XmlAttribute(name = "default")
  protected String _default;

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

  public String getDefault() {
    return _default;
  }

  public void setDefault(String value) {
    this._default = value;
  }

}
