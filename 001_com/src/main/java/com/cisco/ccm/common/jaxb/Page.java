package com.cisco.ccm.common.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}formproperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="pagename" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="title" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="bundle" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="topicmarker" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="findlisttopicmarker" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="description" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="formname" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="webapp" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "formproperty"
})
@XmlRootElement(name="page")
public class Page {

    // This field has no annotation. With FIELD access it maps to the repeated formproperty child
    // elements in document order, as named in propOrder. It stays null until getFormproperty is
    // first called or a child element is read.
    protected List<Formproperty> formproperty;
    // pagename is the page's XML ID, so it must be unique within one document, and other elements
    // can reference it by IDREF.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    protected String pagename;
    // NormalizedStringAdapter only turns tabs, carriage returns and line feeds into spaces.
    // Leading, trailing and repeated spaces are kept.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String title;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String bundle;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String topicmarker;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String findlisttopicmarker;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String description;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String formname;
    // index is kept as text and is never parsed here.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String index;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String webapp;

    /**
     * Gets the value of the formproperty property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the formproperty property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFormproperty().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Formproperty }
     *
     *
     */
    public List<Formproperty> getFormproperty() {
        // Created lazily so callers never get null. A page with no formproperty children returns
        // an empty list that callers can add to. The returned list is the field itself, so changes
        // to it are marshalled with the page.
        if (formproperty == null) {
            formproperty = new ArrayList<Formproperty>();
        }
        return this.formproperty;
    }

    /**
     * Gets the value of the pagename property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPagename() {
        return pagename;
    }

    /**
     * Sets the value of the pagename property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPagename(String value) {
        // Changing pagename changes the page's ID. It is not trimmed or collapsed here, only when
        // read from XML.
        this.pagename = value;
    }

    /**
     * Gets the value of the title property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the bundle property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * Sets the value of the bundle property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBundle(String value) {
        this.bundle = value;
    }

    /**
     * Gets the value of the topicmarker property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTopicmarker() {
        return topicmarker;
    }

    /**
     * Sets the value of the topicmarker property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTopicmarker(String value) {
        this.topicmarker = value;
    }

    /**
     * Gets the value of the findlisttopicmarker property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFindlisttopicmarker() {
        return findlisttopicmarker;
    }

    /**
     * Sets the value of the findlisttopicmarker property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFindlisttopicmarker(String value) {
        this.findlisttopicmarker = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the formname property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFormname() {
        return formname;
    }

    /**
     * Sets the value of the formname property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFormname(String value) {
        this.formname = value;
    }

    /**
     * Gets the value of the index property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIndex(String value) {
        this.index = value;
    }

    /**
     * Gets the value of the webapp property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getWebapp() {
        return webapp;
    }

    /**
     * Sets the value of the webapp property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setWebapp(String value) {
        this.webapp = value;
    }

}
