package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * GeolocationFilterForm represents form field for Geo Location Filter.
 */
public final class GeolocationFilterForm extends BaseItemForm {

    /**
     * The constructor calls reset() so a new form starts with the same defaults that reset() sets.
     */
    public GeolocationFilterForm () {
        super();
        reset();
    }

    private String name = null;
    private String description = null;
    /**
     * Each use* flag is kept as the text "true" or "false", not as a boolean. Code that reads
     * these flags must compare strings. The initial value matches what reset() sets.
     */
    private String usecountry = "false";
    private String usea1 = "false";
    private String usea2 = "false";
    private String usea3 = "false";
    private String usea4 = "false";
    private String usea5 = "false";
    private String usea6 = "false";
    private String useprd = "false";
    private String usepod = "false";
    private String usests = "false";
    private String usehno = "false";
    private String usehns = "false";
    private String uselmk = "false";
    private String useloc = "false";
    private String useflr = "false";
    private String usenam = "false";
    private String usepc = "false";

    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        // reset() puts every field back to its declared default: name and description become null,
        // and every use* flag becomes "false". A field added to this form must be cleared here as
        // well, or its value will survive a reset.
        name = null;
        description = null;
        usecountry = "false";
        usea1 = "false";
        usea2 = "false";
        usea3 = "false";
        usea4 = "false";
        usea5 = "false";
        usea6 = "false";
        useprd = "false";
        usepod = "false";
        usests = "false";
        usehno = "false";
        usehns = "false";
        uselmk = "false";
        useloc = "false";
        useflr = "false";
        usenam = "false";
        usepc = "false";
    }

    /**
     * Returns the name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     *
     * @param name The name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the description
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     *
     * @param description The description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the usecountry
     *
     * @return String
     */
    public String getUsecountry() {
        // This returns whatever text was last set. The setters do not check the value, so it may
        // be something other than "true" or "false", or it may be null.
        return usecountry;
    }

    /**
     * Sets the usecountry
     *
     * @param usecountry The usecountry to set
     */
    public void setUsecountry(String usecountry) {
        this.usecountry = usecountry;
    }

    /**
     * Returns the usea1
     *
     * @return String
     */
    public String getUsea1() {
        return usea1;
    }

    /**
     * Sets the usea1
     *
     * @param usea1 The usea1 to set
     */
    public void setUsea1(String usea1) {
        this.usea1 = usea1;
    }

    /**
     * Returns the usea2
     *
     * @return String
     */
    public String getUsea2() {
        return usea2;
    }

    /**
     * Sets the usea2
     *
     * @param usea2 The usea2 to set
     */
    public void setUsea2(String usea2) {
        this.usea2 = usea2;
    }

    /**
     * Returns the usea3
     *
     * @return String
     */
    public String getUsea3() {
        return usea3;
    }

    /**
     * Sets the usea3
     *
     * @param usea3 The usea3 to set
     */
    public void setUsea3(String usea3) {
        this.usea3 = usea3;
    }

    /**
     * Returns the usea4
     *
     * @return String
     */
    public String getUsea4() {
        return usea4;
    }

    /**
     * Sets the usea4
     *
     * @param usea4 The usea4 to set
     */
    public void setUsea4(String usea4) {
        this.usea4 = usea4;
    }

    /**
     * Returns the usea5
     *
     * @return String
     */
    public String getUsea5() {
        return usea5;
    }

    /**
     * Sets the usea5
     *
     * @param usea5 The usea5 to set
     */
    public void setUsea5(String usea5) {
        this.usea5 = usea5;
    }

    /**
     * Returns the usea6
     *
     * @return String
     */
    public String getUsea6() {
        return usea6;
    }

    /**
     * Sets the usea6
     *
     * @param usea6 The usea6 to set
     */
    public void setUsea6(String usea6) {
        this.usea6 = usea6;
    }

    /**
     * Returns the useprd
     *
     * @return String
     */
    public String getUseprd() {
        return useprd;
    }

    /**
     * Sets the useprd
     *
     * @param useprd The useprd to set
     */
    public void setUseprd(String useprd) {
        this.useprd = useprd;
    }

    /**
     * Returns the usepod
     *
     * @return String
     */
    public String getUsepod() {
        return usepod;
    }

    /**
     * Sets the usepod
     *
     * @param usepod The usepod to set
     */
    public void setUsepod(String usepod) {
        this.usepod = usepod;
    }

    /**
     * Returns the usests
     *
     * @return String
     */
    public String getUsests() {
        return usests;
    }

    /**
     * Sets the usests
     *
     * @param usests The usests to set
     */
    public void setUsests(String usests) {
        this.usests = usests;
    }

    /**
     * Returns the usehno
     *
     * @return String
     */
    public String getUsehno() {
        return usehno;
    }

    /**
     * Sets the usehno
     *
     * @param usehno The usehno to set
     */
    public void setUsehno(String usehno) {
        this.usehno = usehno;
    }

    /**
     * Returns the usehns
     *
     * @return String
     */
    public String getUsehns() {
        return usehns;
    }

    /**
     * Sets the usehns
     *
     * @param usehns The usehns to set
     */
    public void setUsehns(String usehns) {
        this.usehns = usehns;
    }

    /**
     * Returns the uselmk
     *
     * @return String
     */
    public String getUselmk() {
        return uselmk;
    }

    /**
     * Sets the uselmk
     *
     * @param uselmk The uselmk to set
     */
    public void setUselmk(String uselmk) {
        this.uselmk = uselmk;
    }

    /**
     * Returns the useloc
     *
     * @return String
     */
    public String getUseloc() {
        return useloc;
    }

    /**
     * Sets the useloc
     *
     * @param useloc The useloc to set
     */
    public void setUseloc(String useloc) {
        this.useloc = useloc;
    }

    /**
     * Returns the useflr
     *
     * @return String
     */
    public String getUseflr() {
        return useflr;
    }

    /**
     * Sets the useflr
     *
     * @param useflr The useflr to set
     */
    public void setUseflr(String useflr) {
        this.useflr = useflr;
    }

    /**
     * Returns the usenam
     *
     * @return String
     */
    public String getUsenam() {
        return usenam;
    }

    /**
     * Sets the usenam
     *
     * @param usenam The usenam to set
     */
    public void setUsenam(String usenam) {
        this.usenam = usenam;
    }

    /**
     * Returns the usepc
     *
     * @return String
     */
    public String getUsepc() {
        return usepc;
    }

    /**
     * Sets the usepc
     *
     * @param usepc The usepc to set
     */
    public void setUsepc(String usepc) {
        this.usepc = usepc;
    }

    /**
     * The table this form maps to is a fixed name. Renaming the table means changing this string.
     */
    public String getPrimaryTable() {
         return "geolocationfilter";
    }

    public List getIgnoreList(){
        // A null ignore list means this form names no getters to skip.
        return null;
    }
}
