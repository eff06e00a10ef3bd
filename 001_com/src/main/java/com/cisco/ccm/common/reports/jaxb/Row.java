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
    "cellOrFormcell"
})
@XmlRootElement(name = "row")
public class Row
{

  // Cells and form cells may be mixed, and the list order is the column order.
  @XmlElements({
      @XmlElement(name = "formcell", type = Formcell.class),
      @XmlElement(name = "cell", type = Cell.class)
          })
          protected List<Object> cellOrFormcell;

  /**
   * Gets the value of the cellOrFormcell property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the cellOrFormcell property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getCellOrFormcell().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Formcell }
   * {@link Cell }
   * 
   * 
   */
  public List<Object> getCellOrFormcell() {
    // Lazily created, so callers can add to the list without a null check.
    if (cellOrFormcell == null) {
      cellOrFormcell = new ArrayList<Object>();
    }
    return this.cellOrFormcell;
  }

}
