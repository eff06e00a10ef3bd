/*
 * JAXB binding of a comment element whose whole text content maps to the one content field.
 */
package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

// Text element "comment" of a report: its content is plain text.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "content"
})
@XmlRootElement(name = "comment")
public class Comment
{

  // Because of @XmlValue the element's text becomes content, and JAXB then lets the class bind no
  // child elements, only attributes.
  @XmlValue
  protected String content;

  public String getContent() {
    return content;
  }

  public void setContent(String value) {
    this.content = value;
  }

}
