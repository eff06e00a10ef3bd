package com.cisco.ccm.common.reports.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "row"
})
@XmlRootElement(name = "table")

// Represents <TABLE> with its <TR> rows. The id and summary attributes are mandatory.

public class Table
{

  // This field has no annotation, so with FIELD access it is written as repeated row elements.
  protected List<Row> row;
  @XmlAttribute(required = true)
  protected String id;
  @XmlAttribute(required = true)
  protected String summary;
    // Height and width are optional free strings, left out of the output when null.
    @XmlAttribute(required = false)
    protected String height;
    @XmlAttribute(required = false)
    protected String width;



    /**
   * 
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * 
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getRow().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Row }
   * 
   * 
   */
  public List<Row> getRow() {
    // Lazily created, so callers can always add to it through the getter.
    if (row == null) {
      row = new ArrayList<Row>();
    }
    return this.row;
  }

  /**
   * Gets the value of the id property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getId() {
    return id;
  }

  /**
   * Sets the value of the id property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setId(String value) {
    this.id = value;
  }

  /**
   * Gets the value of the summary property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getSummary() {
    return summary;
  }

  /**
   * Sets the value of the summary property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setSummary(String value) {
    this.summary = value;
  }
    public void setHeight (String value)       {  this.height = value; }
    public String getHeight ()                 {  return this.height; }
    public void setWidth (String value)        {  this.width = value; }
    public String getWidth ()                  {  return this.width; }

}
