package com.cisco.ccm.common.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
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
 *       &lt;attribute name="property" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="length" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="isclustered" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tkrelatedfieldinfo" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="nullallowed" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="iscascadedelete" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="defaultvalue" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="migrationsource" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tablename" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="maxlength" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tktableinfo" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="isunique" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tkwebpageinfo" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="dntype" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="checkconstraint" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="fieldname" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="fieldtype" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="validation" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="notmodifiable" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tkfieldinfo" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="isindexed" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="tkadminfieldinfo" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="propnotnull" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="propnull" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *       &lt;attribute name="overunique" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name="formproperty")
public class Formproperty {

    /**
     * With FIELD access, every field binds to the XML attribute of the same name, and JAXB never
     * calls the getters or setters. All values are strings, so nothing that looks numeric or
     * yes/no is parsed or checked here. required=true is carried into a generated schema. Without
     * schema validation on the unmarshaller, a missing attribute is not rejected and the field
     * simply stays null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String property;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String label;
    /**
     * length is plain text. Compare it as a number only after parsing, because as strings "10"
     * sorts before "9".
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String length;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String isclustered;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tkrelatedfieldinfo;
    /**
     * Flag-like attributes such as this one hold the raw text from the document. Callers see
     * whatever spelling the file uses, and no boolean conversion happens here.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String nullallowed;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String iscascadedelete;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String defaultvalue;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String migrationsource;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tablename;
    /**
     * maxlength is text like length. The two are separate attributes, and nothing here relates one
     * to the other.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String maxlength;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tktableinfo;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String isunique;
    /**
     * This index belongs to the field entry. It is unrelated to the index attribute of the
     * enclosing Page.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String index;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tkwebpageinfo;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String dntype;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String checkconstraint;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String fieldname;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String fieldtype;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String validation;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String notmodifiable;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tkfieldinfo;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String isindexed;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String tkadminfieldinfo;
    /**
     * The last three attributes are optional in the schema. They are null whenever the document
     * omits them, so read them with a null check.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String propnotnull;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String propnull;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String overunique;

    /**
     * Gets the value of the property property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProperty() {
        // Returns the unmarshalled or last set value, or null when the attribute was absent and
        // never set.
        return property;
    }

    /**
     * Sets the value of the property property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProperty(String value) {
        // Setters store the value as given and do not apply the adapter. A value set here keeps
        // any tabs or line breaks until it is written out and read back.
        this.property = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the value of the length property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLength(String value) {
        this.length = value;
    }

    /**
     * Gets the value of the isclustered property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIsclustered() {
        // Returns the raw attribute text, or null if absent. The same holds for every getter in
        // this class.
        return isclustered;
    }

    /**
     * Sets the value of the isclustered property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIsclustered(String value) {
        this.isclustered = value;
    }

    /**
     * Gets the value of the tkrelatedfieldinfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTkrelatedfieldinfo() {
        return tkrelatedfieldinfo;
    }

    /**
     * Sets the value of the tkrelatedfieldinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTkrelatedfieldinfo(String value) {
        this.tkrelatedfieldinfo = value;
    }

    /**
     * Gets the value of the nullallowed property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNullallowed() {
        // Returns the flag text as written, which may be null when unvalidated input omits it.
        return nullallowed;
    }

    /**
     * Sets the value of the nullallowed property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNullallowed(String value) {
        this.nullallowed = value;
    }

    /**
     * Gets the value of the iscascadedelete property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIscascadedelete() {
        return iscascadedelete;
    }

    /**
     * Sets the value of the iscascadedelete property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIscascadedelete(String value) {
        this.iscascadedelete = value;
    }

    /**
     * Gets the value of the defaultvalue property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDefaultvalue() {
        return defaultvalue;
    }

    /**
     * Sets the value of the defaultvalue property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDefaultvalue(String value) {
        this.defaultvalue = value;
    }

    /**
     * Gets the value of the migrationsource property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMigrationsource() {
        return migrationsource;
    }

    /**
     * Sets the value of the migrationsource property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMigrationsource(String value) {
        this.migrationsource = value;
    }

    /**
     * Gets the value of the tablename property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTablename() {
        return tablename;
    }

    /**
     * Sets the value of the tablename property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTablename(String value) {
        this.tablename = value;
    }

    /**
     * Gets the value of the maxlength property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMaxlength() {
        return maxlength;
    }

    /**
     * Sets the value of the maxlength property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMaxlength(String value) {
        this.maxlength = value;
    }

    /**
     * Gets the value of the tktableinfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTktableinfo() {
        return tktableinfo;
    }

    /**
     * Sets the value of the tktableinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTktableinfo(String value) {
        this.tktableinfo = value;
    }

    /**
     * Gets the value of the isunique property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIsunique() {
        return isunique;
    }

    /**
     * Sets the value of the isunique property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIsunique(String value) {
        this.isunique = value;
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
        // Returns text; parse it before using it as a position or sort key.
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
     * Gets the value of the tkwebpageinfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTkwebpageinfo() {
        return tkwebpageinfo;
    }

    /**
     * Sets the value of the tkwebpageinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTkwebpageinfo(String value) {
        this.tkwebpageinfo = value;
    }

    /**
     * Gets the value of the dntype property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDntype() {
        return dntype;
    }

    /**
     * Sets the value of the dntype property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDntype(String value) {
        this.dntype = value;
    }

    /**
     * Gets the value of the checkconstraint property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCheckconstraint() {
        return checkconstraint;
    }

    /**
     * Sets the value of the checkconstraint property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCheckconstraint(String value) {
        this.checkconstraint = value;
    }

    /**
     * Gets the value of the fieldname property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFieldname() {
        // fieldname may be null when unvalidated input omits it, so check before using it as a
        // lookup key.
        return fieldname;
    }

    /**
     * Sets the value of the fieldname property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFieldname(String value) {
        this.fieldname = value;
    }

    /**
     * Gets the value of the fieldtype property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFieldtype() {
        return fieldtype;
    }

    /**
     * Sets the value of the fieldtype property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFieldtype(String value) {
        this.fieldtype = value;
    }

    /**
     * Gets the value of the validation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValidation() {
        return validation;
    }

    /**
     * Sets the value of the validation property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValidation(String value) {
        this.validation = value;
    }

    /**
     * Gets the value of the notmodifiable property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNotmodifiable() {
        return notmodifiable;
    }

    /**
     * Sets the value of the notmodifiable property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNotmodifiable(String value) {
        this.notmodifiable = value;
    }

    /**
     * Gets the value of the tkfieldinfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTkfieldinfo() {
        return tkfieldinfo;
    }

    /**
     * Sets the value of the tkfieldinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTkfieldinfo(String value) {
        this.tkfieldinfo = value;
    }

    /**
     * Gets the value of the isindexed property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getIsindexed() {
        return isindexed;
    }

    /**
     * Sets the value of the isindexed property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setIsindexed(String value) {
        this.isindexed = value;
    }

    /**
     * Gets the value of the tkadminfieldinfo property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTkadminfieldinfo() {
        return tkadminfieldinfo;
    }

    /**
     * Sets the value of the tkadminfieldinfo property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTkadminfieldinfo(String value) {
        this.tkadminfieldinfo = value;
    }

    /**
     * Gets the value of the propnotnull property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPropnotnull() {
        // null means the attribute was not present in the document.
        return propnotnull;
    }

    /**
     * Sets the value of the propnotnull property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPropnotnull(String value) {
        this.propnotnull = value;
    }

    /**
     * Gets the value of the propnull property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPropnull() {
        return propnull;
    }

    /**
     * Sets the value of the propnull property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPropnull(String value) {
        this.propnull = value;
    }

    /**
     * Gets the value of the overunique property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOverunique() {
        return overunique;
    }

    /**
     * Sets the value of the overunique property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOverunique(String value) {
        this.overunique = value;
    }

}
