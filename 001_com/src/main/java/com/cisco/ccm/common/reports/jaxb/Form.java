package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The name attribute and table element are both required by the schema, but nothing here checks
 * them before marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "table"
})
@XmlRootElement(name = "form")

// Named form holding a table of input elements

public class Form
{

  // A single table holds every input row of the form.
  @XmlElement(required = true)
  protected Table table;
  @XmlAttribute(required = true)
  protected String name;

  /**
   * Gets the value of the table property.
   * 
   * @return
   *     possible object is
   *     {@link Table }
   *     
   */
  public Table getTable() {
    return table;
  }

  /**
   * Sets the value of the table property.
   * 
   * @param value
   *     allowed object is
   *     {@link Table }
   *     
   */
  public void setTable(Table value) {
    this.table = value;
  }

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getName() {
    return name;
  }

  public void setName(String value) {
    this.name = value;
  }
}
