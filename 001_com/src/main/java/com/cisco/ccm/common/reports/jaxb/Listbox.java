package com.cisco.ccm.common.reports.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "listitem"
})
@XmlRootElement(name = "listbox")
public class Listbox
{

  // The schema asks for at least one listitem, but an empty list is not rejected here.
  @XmlElement(required = true)
  protected List<Listitem> listitem;
  @XmlAttribute(required = true)
  protected String name;
  // The size is kept as a String and passed through as written, with no numeric check.
  @XmlAttribute
  protected String size;

  /**
   * Gets the value of the listitem property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the listitem property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getListitem().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Listitem }
   * 
   * 
   */
  public List<Listitem> getListitem() {
    // Lazily created, so the list is never null and items can be added directly through the
    // getter.
    if (listitem == null) {
      listitem = new ArrayList<Listitem>();
    }
    return this.listitem;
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

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value) {
    this.name = value;
  }

  /**
   * Gets the value of the size property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getSize() {
    return size;
  }

  /**
   * Sets the value of the size property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setSize(String value) {
    this.size = value;
  }

}
