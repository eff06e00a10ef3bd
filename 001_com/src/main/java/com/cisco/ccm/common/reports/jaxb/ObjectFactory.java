/*
 * Registry that JAXB uses to create the report binding types. Each create method returns a new,
 * empty instance, and createTitle wraps a string as a title element.
 */
package com.cisco.ccm.common.reports.jaxb;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

  /**
   * Element name title in the empty namespace, shared by every createTitle call.
   */
  private final static QName _Title_QNAME = new QName("", "title");

  /**
   * Default constructor
   * 
   */
  public ObjectFactory() {
  }

  public GRTSource createGRTSource() {
    return new GRTSource();
  }

  public Row createRow() {
    return new Row();
  }

  public Form createForm() {
    return new Form();
  }

  public Formcell createFormcell() {
    return new Formcell();
  }

  public Button createButton() {
    return new Button();
  }

  public Cell createCell() {
    return new Cell();
  }

  public Listitem createListitem() {
    return new Listitem();
  }

  public GRTReport createGRTReport() {
    return new GRTReport();
  }

  public Table createTable() {
    return new Table();
  }

  public Listbox createListbox()  {
    return new Listbox();
  }

  public Div createDiv() {
    return new Div();
  }

  public Comment createComment() {
    return new Comment();
  }

  public Textbox createTextbox() {
    return new Textbox();
  }

  public Checkbox createCheckbox() {
    return new Checkbox();
  }

  /**
   * Global declaration for title. The null scope makes it usable as a top-level element, and the
   * string is wrapped without being changed.
   */
  @XmlElementDecl(namespace = "", name = "title")
  public JAXBElement<String> createTitle(String value) {
    return new JAXBElement<String>(_Title_QNAME, String.class, null, value);
  }

}
