package com.cisco.ccm.common.reports.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The title is written first, then comments and sources in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "title",
    "commentOrGRTSource"
})
@XmlRootElement(name = "GRTReport")

// Root element of a report

public class GRTReport
{

  @XmlElement(required = true)
  protected String title;
  // Comments and sources may be mixed freely, and their order in the list is kept in the output.
  @XmlElements({
      @XmlElement(name = "comment", type = Comment.class),
      @XmlElement(name = "GRTSource", type = GRTSource.class)
  })
  protected List<Object> commentOrGRTSource;

  /**
   * Gets the value of the title property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getTitle()
  {
    return title;
  }

  public void setTitle(String value)
  {
    this.title = value;
  }

  /**
   * Gets the value of the commentOrGRTSource property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the commentOrGRTSource property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getCommentOrGRTSource().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Comment }
   * {@link GRTSource }
   * 
   * 
   */
  public List<Object> getCommentOrGRTSource()
  {
    // The list is created lazily, so the getter never returns null.
    if (commentOrGRTSource == null)
    {
      commentOrGRTSource = new ArrayList<Object>();
    }
    return this.commentOrGRTSource;
  }

}
