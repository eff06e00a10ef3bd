package com.cisco.ccm.common.reports.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// Page division element holding comments, tables and nested divs.

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "commentOrTableOrDiv"
})
@XmlRootElement(name = "div")
public class Div
{

  // The list keeps child divs, tables and comments in document order, and JAXB picks the element
  // name from each object's class.
  @XmlElements({
      @XmlElement(name = "div", type = Div.class),
      @XmlElement(name = "table", type = Table.class),
      @XmlElement(name = "comment", type = Comment.class)
          })
          protected List<Object> commentOrTableOrDiv;
  @XmlAttribute
  protected String id;
  @XmlAttribute
  protected String style;
  @XmlAttribute
  protected String summary;

  /**
   * Gets the value of the commentOrTableOrDiv property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the commentOrTableOrDiv property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getCommentOrTableOrDiv().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Div }
   * {@link Table }
   * {@link Comment }
   * 
   * 
   */
  public List<Object> getCommentOrTableOrDiv() {
    // The list is created on first access, so callers can always add to it and never get null.
    if (commentOrTableOrDiv == null) {
      commentOrTableOrDiv = new ArrayList<Object>();
    }
    return this.commentOrTableOrDiv;
  }

  public String getId() {
    return id;
  }

  public void setId(String value) {
    this.id = value;
  }

  /**
   * Gets the value of the style property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getStyle() {
    // A missing style attribute reads back as "detail", so getStyle never returns null, even
    // though the field stays null and the attribute is still left out when written.
    if (style == null) {
      return "detail";
    } else {
      return style;
    }
  }

  /**
   * Sets the value of the style property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setStyle(String value) {
    this.style = value;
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
}
