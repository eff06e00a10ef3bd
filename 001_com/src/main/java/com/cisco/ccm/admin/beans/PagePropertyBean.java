package com.cisco.ccm.admin.beans;

import java.lang.reflect.Method;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: PagePropertyBean
 * </p>
 * <p>
 * Description: Javabean holding information for a FormRow row.
 * </p>
 */
public final class PagePropertyBean {

    /**
     * Log object.
     */
    static Log log = LogFactory.getLog(PagePropertyBean.class);

    /**
     * <code>property</code> JavaBean property property.
     */
    private String property = null;

    /**
     * <code>length</code> JavaBean property length.
     */
    private String length = null;

    /**
     * <code>isclustered</code> JavaBean property isclustered.
     */
    private String isclustered = null;

    /**
     * <code>tkrelatedfieldinfo</code> JavaBean property tkrelatedfieldinfo.
     */
    private String tkrelatedfieldinfo = null;

    /**
     * <code>nullallowed</code> JavaBean property nullallowed.
     */
    private String nullallowed = null;

    /**
     * <code>iscascadedelete</code> JavaBean property iscascadedelete.
     */
    private String iscascadedelete = null;

    /**
     * <code>defaultvalue</code> JavaBean property defaultvalue.
     */
    private String defaultvalue = null;

    /**
     * <code>migrationsource</code> JavaBean property migrationsource.
     */
    private String migrationsource = null;

    /**
     * <code>tablename</code> JavaBean property tablename.
     */
    private String tablename = null;

    /**
     * <code>maxlength</code> JavaBean property maxlength.
     */
    private String maxlength = null;

    /**
     * <code>tktableinfo</code> JavaBean property tktableinfo.
     */
    private String tktableinfo = null;

    /**
     * <code>isunique</code> JavaBean property isunique.
     */
    private String isunique = null;

    /**
     * <code>index</code> JavaBean property index.
     */
    private String index = null;

    /**
     * <code>tkwebpageinfo</code> JavaBean property tkwebpageinfo.
     */
    private String tkwebpageinfo = null;

    /**
     * <code>dntype</code> JavaBean property dntype.
     */
    private String dntype = null;

    /**
     * <code>checkconstraint</code> JavaBean property checkconstraint.
     */
    private String checkconstraint = null;

    /**
     * <code>fieldname</code> JavaBean property fieldname.
     */
    private String fieldname = null;

    /**
     * <code>fieldtype</code> JavaBean property fieldtype.
     */
    private String fieldtype = null;

    /**
     * <code>validation</code> JavaBean property validation.
     */
    private String validation = null;

    /**
     * <code>notmodifiable</code> JavaBean property notmodifiable.
     */
    private String notmodifiable = null;

    /**
     * <code>tkfieldinfo</code> JavaBean property tkfieldinfo.
     */
    private String tkfieldinfo = null;

    /**
     * <code>isindexed</code> JavaBean property isindexed.
     */
    private String isindexed = null;

    /**
     * <code>tkadminfieldinfo</code> JavaBean property tkadminfieldinfo.
     */
    private String tkadminfieldinfo = null;

    /**
     * <code>propnotnull</code> JavaBean property propnotnull.
     */
    private String propnotnull = null;

    /**
     * <code>propnull</code> JavaBean property propnull.
     */
    private String propnull = null;

    /**
     * <code>overunique</code> JavaBean property overunique.
     */
    private String overunique = null;

    /**
     * <code>label</code> JavaBean property label.
     */
    private String label = null;

    /**
     * <code>PagePropertyBean</code> Default constructor.
     */
    public PagePropertyBean() {
        // Every property starts null. Flag-like fields such as nullallowed and isunique are plain
        // strings, and no value format is enforced in this class.
        super();
    }

    /**
     * <code>getCheckconstraint</code> Return the value of property
     * checkconstraint.
     * 
     * @return String value of property checkconstraint
     */
    public String getCheckconstraint() {
        return this.checkconstraint;
    }

    /**
     * <code>setCheckconstraint</code>
     * 
     * @param checkconstraint
     *            New value of checkconstraint
     */
    public void setCheckconstraint(final String checkconstraint) {
        this.checkconstraint = checkconstraint;
    }

    /**
     * <code>getDefaultvalue</code> Return the value of property defaultvalue.
     * 
     * @return String value of property defaultvalue
     */
    public String getDefaultvalue() {
        return this.defaultvalue;
    }

    /**
     * <code>setDefaultvalue</code>
     * 
     * @param defaultvalue
     *            New value of defaultvalue
     */
    public void setDefaultvalue(final String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    /**
     * <code>getDntype</code> Return the value of property dntype.
     * 
     * @return String value of property dntype
     */
    public String getDntype() {
        return this.dntype;
    }

    /**
     * <code>setDntype</code>
     * 
     * @param dntype
     *            New value of dntype
     */
    public void setDntype(String dntype) {
        this.dntype = dntype;
    }

    /**
     * <code>getFieldname</code> Return the value of property fieldname.
     * 
     * @return String value of property fieldname
     */
    public String getFieldname() {
        return this.fieldname;
    }

    /**
     * <code>setFieldname</code>
     * 
     * @param fieldname
     *            New value of fieldname
     */
    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    /**
     * <code>getFieldtype</code> Return the value of property fieldtype.
     * 
     * @return String value of property fieldtype
     */
    public String getFieldtype() {
        return this.fieldtype;
    }

    /**
     * <code>setFieldtype</code>
     * 
     * @param fieldtype
     *            New value of fieldtype
     */
    public void setFieldtype(String fieldtype) {
        this.fieldtype = fieldtype;
    }

    /**
     * <code>getProperty</code> Return the value of property property.
     * 
     * @return String value of property property
     */
    public String getProperty() {
        return this.property;
    }

    /**
     * <code>setProperty</code> Set the value of property property.
     * 
     * @param _property
     *            New value of property
     */
    public void setProperty(final String _property) {
        this.property = _property;
    }

    /**
     * <code>getIndex</code> Return the value of property index.
     * 
     * @return String value of property index
     */
    public String getIndex() {
        return this.index;
    }

    /**
     * <code>setIndex</code> Set the value of property index.
     * 
     * @param _index
     *            New value of index
     */
    public void setIndex(final String _index) {
        this.index = _index;
    }

    /**
     * <code>getIscascadedelete</code> Return the value of property
     * iscascadedelete.
     * 
     * @return String value of property iscascadedelete
     */
    public String getIscascadedelete() {
        return this.iscascadedelete;
    }

    /**
     * <code>setIscascadedelete</code> Set the value of property
     * iscascadedelete.
     * 
     * @param _iscascadedelete
     *            New value of iscascadedelete
     */
    public void setIscascadedelete(final String _iscascadedelete) {
        this.iscascadedelete = _iscascadedelete;
    }

    /**
     * <code>getIsclustered</code> Return the value of property isclustered.
     * 
     * @return String value of property isclustered
     */
    public String getIsclustered() {
        return this.isclustered;
    }

    /**
     * <code>setIsclustered</code> Set the value of property isclustered.
     * 
     * @param _isclustered
     *            New value of isclustered
     */
    public void setIsclustered(final String _isclustered) {
        this.isclustered = _isclustered;
    }

    /**
     * <code>getIsindexed</code> Return the value of property isindexed.
     * 
     * @return String value of property isindexed
     */
    public String getIsindexed() {
        return this.isindexed;
    }

    /**
     * <code>setIsindexed</code> Set the value of property isindexed.
     * 
     * @param _isindexed
     *            New value of isindexed
     */
    public void setIsindexed(final String _isindexed) {
        this.isindexed = _isindexed;
    }

    /**
     * <code>getIsunique</code> Return the value of property isunique.
     * 
     * @return String value of property isunique
     */
    public String getIsunique() {
        return this.isunique;
    }

    /**
     * <code>setIsunique</code> Set the value of property isunique.
     * 
     * @param _isunique
     *            New value of isunique
     */
    public void setIsunique(final String _isunique) {
        this.isunique = _isunique;
    }

    /**
     * <code>getLength</code> Return the value of property length.
     * 
     * @return String value of property length
     */
    public String getLength() {
        return this.length;
    }

    /**
     * <code>setLength</code> Set the value of property length.
     * 
     * @param _length
     *            New value of length
     */
    public void setLength(final String _length) {
        this.length = _length;
    }

    /**
     * <code>getMaxlength</code> Return the value of property maxlength.
     * 
     * @return String value of property maxlength
     */
    public String getMaxlength() {
        return this.maxlength;
    }

    /**
     * <code>setMaxlength</code> Set the value of property maxlength.
     * 
     * @param _maxlength
     *            New value of maxlength
     */
    public void setMaxlength(final String _maxlength) {
        this.maxlength = _maxlength;
    }

    /**
     * <code>getMigrationsource</code> Return the value of property
     * migrationsource.
     * 
     * @return String value of property migrationsource
     */
    public String getMigrationsource() {
        return this.migrationsource;
    }

    /**
     * <code>setMigrationsource</code> Set the value of property migrationsource.
     * 
     * @param _migrationsource
     *            New value of migrationsource
     */
    public void setMigrationsource(final String _migrationsource) {
        this.migrationsource = _migrationsource;
    }

    /**
     * <code>getNotmodifiable</code> Return the value of property notmodifiable.
     * 
     * @return String value of property notmodifiable
     */
    public String getNotmodifiable() {
        return this.notmodifiable;
    }

    /**
     * <code>setNotmodifiable</code> Set the value of property notmodifiable.
     * 
     * @param _notmodifiable
     *            New value of notmodifiable
     */
    public void setNotmodifiable(final String _notmodifiable) {
        this.notmodifiable = _notmodifiable;
    }

    /**
     * <code>getNullallowed</code> Return the value of property nullallowed.
     * 
     * @return String value of property nullallowed
     */
    public String getNullallowed() {
        return this.nullallowed;
    }

    /**
     * <code>setNullallowed</code> Set the value of property nullallowed.
     * 
     * @param _nullallowed
     *            New value of nullallowed
     */
    public void setNullallowed(final String _nullallowed) {
        this.nullallowed = _nullallowed;
    }

    /**
     * <code>getTablename</code> Return the value of property tablename.
     * 
     * @return String value of property tablename
     */
    public String getTablename() {
        return this.tablename;
    }

    /**
     * <code>setTablename</code> Set the value of property tablename.
     * 
     * @param _tablename
     *            New value of tablename
     */
    public void setTablename(final String _tablename) {
        this.tablename = _tablename;
    }

    /**
     * <code>getTkadminfieldinfo</code> Return the value of property
     * tkadminfieldinfo.
     * 
     * @return String value of property tkadminfieldinfo
     */
    public String getTkadminfieldinfo() {
        return this.tkadminfieldinfo;
    }

    /**
     * <code>setTkadminfieldinfo</code> Set the value of property
     * tkadminfieldinfo.
     * 
     * @param _tkadminfieldinfo
     *            New value of tkadminfieldinfo
     */
    public void setTkadminfieldinfo(final String _tkadminfieldinfo) {
        this.tkadminfieldinfo = _tkadminfieldinfo;
    }

    /**
     * <code>getTkfieldinfo</code> Return the value of property tkfieldinfo.
     * 
     * @return String value of property tkfieldinfo
     */
    public String getTkfieldinfo() {
        return this.tkfieldinfo;
    }

    /**
     * <code>setTkfieldinfo</code> Set the value of property tkfieldinfo.
     * 
     * @param _tkfieldinfo
     *            New value of tkfieldinfo
     */
    public void setTkfieldinfo(final String _tkfieldinfo) {
        this.tkfieldinfo = _tkfieldinfo;
    }

    /**
     * <code>getTkrelatedfieldinfo</code> Return the value of property
     * tkrelatedfieldinfo.
     * 
     * @return String value of property tkrelatedfieldinfo
     */
    public String getTkrelatedfieldinfo() {
        return this.tkrelatedfieldinfo;
    }

    /**
     * <code>setTkrelatedfieldinfo</code> Set the value of property
     * tkrelatedfieldinfo.
     * 
     * @param _tkrelatedfieldinfo
     *            New value of tkrelatedfieldinfo
     */
    public void setTkrelatedfieldinfo(final String _tkrelatedfieldinfo) {
        this.tkrelatedfieldinfo = _tkrelatedfieldinfo;
    }

    /**
     * <code>getTktableinfo</code> Return the value of property tktableinfo.
     * 
     * @return String value of property tktableinfo
     */
    public String getTktableinfo() {
        return this.tktableinfo;
    }

    /**
     * <code>setTktableinfo</code> Set the value of property tktableinfo.
     * 
     * @param _tktableinfo
     *            New value of tktableinfo
     */
    public void setTktableinfo(final String _tktableinfo) {
        this.tktableinfo = _tktableinfo;
    }

    /**
     * <code>getTkwebpageinfo</code> Return the value of property tkwebpageinfo.
     * 
     * @return String value of property tkwebpageinfo
     */
    public String getTkwebpageinfo() {
        return this.tkwebpageinfo;
    }

    /**
     * <code>setTkwebpageinfo</code> Set the value of property tkwebpageinfo.
     * 
     * @param _tkwebpageinfo
     *            New value of tkwebpageinfo
     */
    public void setTkwebpageinfo(final String _tkwebpageinfo) {
        this.tkwebpageinfo = _tkwebpageinfo;
    }

    /**
     * <code>getValidation</code> Return the value of property validation.
     * 
     * @return String value of property validation
     */
    public String getValidation() {
        return this.validation;
    }

    /**
     * <code>setValidation</code> Set the value of property validation.
     * 
     * @param _validation
     *            New value of validation
     */
    public void setValidation(final String _validation) {
        this.validation = _validation;
    }

    /**
     * <code>getPropnotnull</code> Return the value of property propnotnull.
     * 
     * @return String value of property propnotnull
     */
    public String getPropnotnull() {
        return this.propnotnull;
    }

    /**
     * <code>setPropnotnull</code> Set the value of property propnotnull.
     * 
     * @param _propnotnull
     *            New value of propnotnull
     */
    public void setPropnotnull(final String _propnotnull) {
        this.propnotnull = _propnotnull;
    }

    /**
     * <code>getPropnull</code> Return the value of property propnull.
     * 
     * @return String value of property propnull
     */
    public String getPropnull() {
        return this.propnull;
    }

    /**
     * <code>setPropnull</code> Set the value of property propnull.
     * 
     * @param _propnull
     *            New value of propnull
     */
    public void setPropnull(final String _propnull) {
        this.propnull = _propnull;
    }

    /**
     * <code>getOverunique</code> Return the value of property overunique.
     * 
     * @return String value of property overunique
     */
    public String getOverunique() {
        return this.overunique;
    }

    /**
     * <code>setOverunique</code> Set the value of property overunique.
     * 
     * @param _overunique
     *            New value of overunique
     */
    public void setOverunique(final String _overunique) {
        this.overunique = _overunique;
    }

    /**
     * <code>getLabel</code> Return the value of property label.
     * 
     * @return String value of property label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * <code>setLabel</code>
     * 
     * @param label
     *            New value of label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * <code>toString</code> Dumps input values for debug.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("PagePropertyBean: ");
        try {
            // Reflection picks up every getter declared here, so a new property appears in this
            // dump with no change to this method. The output order of the methods is not fixed.
            final Method[] methods=this.getClass().getDeclaredMethods();
            for (int x=0; x < methods.length; x++) {
                // The "get" prefix selects all the no-argument property getters. A getter with
                // parameters would make invoke fail, and that exception stops the loop.
                if (methods[x].getName().startsWith("get")){
                    // A null value prints as "null". Each entry has the form name()=value; for
                    // example "getLabel()=null;".
                    sb.append(methods[x].getName()+"()="+methods[x].invoke(this, new Object[0])+";");
                }
            }
        }
        catch (Exception e) {
            // On failure the text built up to that point is still returned, so the dump may be cut
            // short without any error reaching the caller.
            log.error("Calling PagePropertyBean method. ",e);
        }
        return sb.toString();
    }

}
