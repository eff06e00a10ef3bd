/*
 * Maps a formcell XML element to one field for each input kind (button, textbox, checkbox and
 * listbox), written in that order. Field access means JAXB reads and writes the fields directly,
 * so the getters and setters serve only Java code.
 */
package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

//class represents input elements

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "button",
    "textbox",
    "checkbox",
    "listbox"
})
@XmlRootElement(name = "formcell")
public class Formcell
{

  // Each field binds to a child element named after it. A null field is left out of the XML, and
  // nothing here stops several fields from being set at once.
  protected Button button;
  protected Textbox textbox;
  protected Checkbox checkbox;
  protected Listbox listbox;

  /**
   * Gets the value of the button property.
   * 
   * @return
   *     possible object is
   *     {@link Button }
   *     
   */
  public Button getButton() {
    return button;
  }

  public void setButton(Button value) {
    this.button = value;
  }

  public Textbox getTextbox() {
    return textbox;
  }

  public void setTextbox(Textbox value) {
    this.textbox = value;
  }

  public Checkbox getCheckbox() {
    return checkbox;
  }

  public void setCheckbox(Checkbox value) {
    this.checkbox = value;
  }

  public Listbox getListbox() {
    return listbox;
  }

  public void setListbox(Listbox value) {
    this.listbox = value;
  }

}
