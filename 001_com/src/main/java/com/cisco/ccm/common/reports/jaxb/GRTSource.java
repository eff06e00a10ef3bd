package com.cisco.ccm.common.reports.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "titleOrCommentOrTable"
})
@XmlRootElement(name = "GRTSource")
public class GRTSource {

  // Titles are plain Strings in this list, so readers must check each item's type, which may be
  // String, Comment, Form, Div or Table.
  @XmlElements({
      @XmlElement(name = "comment", type = Comment.class),
      @XmlElement(name = "form", type = Form.class),
      @XmlElement(name = "title", type = String.class),
      @XmlElement(name = "div", type = Div.class),
      @XmlElement(name = "table", type = Table.class)
          })
          protected List<Object> titleOrCommentOrTable;

  /**
   * Gets the value of the titleOrCommentOrTable property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the titleOrCommentOrTable property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getTitleOrCommentOrTable().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Comment }
   * {@link Form }
   * {@link String }
   * {@link Div }
   * {@link Table }
   * 
   * 
   */
  public List<Object> getTitleOrCommentOrTable()
  {
    // Lazily created, so adding through the getter always works.
    if (titleOrCommentOrTable == null)
    {
      titleOrCommentOrTable = new ArrayList<Object>();
    }
    return this.titleOrCommentOrTable;
  }

}
