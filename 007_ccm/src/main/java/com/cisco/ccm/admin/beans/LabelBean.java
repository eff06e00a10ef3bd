/*
 * Builds XHTML table cells that label one property of an admin page, along with the constraints
 * that go with that property. The constructor reads the page and property definitions from
 * PageProperty.xml and keeps them in a static map. It resolves the page's own resource bundle and
 * a default bundle, then copies the property's null rule, validation regexp, check constraint and
 * default value, and works out a maximum input length. buildLabel, buildCheckboxLabel and
 * buildHref later turn that state into a label cell, a checkbox plus label cell, or a
 * label-and-link row. Each builder marks a field as required when nulls are not allowed and the
 * default is not "EMPTY".
 */
package com.cisco.ccm.admin.beans;

import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public final class LabelBean {

    private static final Log LOG = LogFactory.getLog(LabelBean.class);
    /**
     * Fallback maxlength, used when neither the field info nor the validation regexp gives an
     * upper bound.
     */
    private static final int MAX_LENGTH_TEXT_BOX = 50;
    private boolean nullallowed;
    private String validation;
    private String checkconstraint;
    private String defaultvalue;
    private int maxlength;
    private String bundle;
    private String pagename;
    private String property;
    private String emulateProperty;
    private CMUIMessageResources msgR = null;
    private CMUIMessageResources msgRMain = null;
    private String labeloverride;
    private String defaultBundle = "ApplicationResources";
    private String webapp = "ccmadmin";
    private String asterisks = null;
    private Locale locale = null;
    /**
     * Static cache shared by every instance and filled by the first constructor call. Its file
     * path comes from that first instance's webapp, so later instances reuse it whatever webapp
     * they were given.
     */
    private static HashMap pages;

    /**
     * Each shorter constructor forwards to the full one with nulls, and nulls leave the field
     * defaults in place.
     */
    public LabelBean(String _pagename, String _property) {
        this(_pagename, _property, null, null, null, null, null, null);
    }

    public LabelBean(String _pagename, String _property, String _emulateProperty) {
        this(_pagename, _property, _emulateProperty, null, null, null, null, null);
    }

    public LabelBean(String _pagename, String _property, String _emulateProperty, String _labeloverride) {
        this(_pagename, _property, _emulateProperty, _labeloverride, null, null, null, null);
    }

    public LabelBean(String _pagename,
                     String _property,
                     String _emulateProperty,
                     String _labeloverride,
                     String _defaultBundle) {
        this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, null, null, null);
    }

    public LabelBean(String _pagename,
                     String _property,
                     String _emulateProperty,
                     String _labeloverride,
                     String _defaultBundle,
                     String _webapp) {
        this(_pagename, _property, _emulateProperty, _labeloverride, _defaultBundle, _webapp, null, null);
    }

    /**
     * Every failure in the lookup is caught and logged, not thrown. The bean then keeps its
     * defaults (nullallowed false, maxlength 0, msgR null), and the builders still run on those
     * defaults.
     */
    public LabelBean(String _pagename,
                     String _property,
                     String _emulateProperty,
                     String _labeloverride,
                     String _defaultBundle,
                     String _webapp,
                     String _asterisks,
                     java.util.Locale _locale) {
        pagename = _pagename;
        property = _property;
        emulateProperty = _emulateProperty;
        labeloverride = _labeloverride;
        if (_defaultBundle != null) {
            defaultBundle = _defaultBundle;
        }
        if (_webapp != null) {
            webapp = _webapp;
        }
        if (_asterisks != null) {
            asterisks = _asterisks;
        }
        if (_locale != null) {
            locale = _locale;
        }
        try {
            if (pages == null) {
                PagePropertyMap ppm = new PagePropertyMap();
                // If catalina.home is unset, string concatenation turns it into the text "null",
                // so the file is looked for under a path starting with "null/webapps/".
                String dir = System.getProperty("catalina.home") + "/webapps/" + webapp + "/WEB-INF";
                String theXml = "PageProperty.xml";
                pages = ppm.getMap(new File(dir, theXml));
            }

            // An unknown page name gives null here. The next line then throws
            // NullPointerException, which the outer catch logs.
            PageBean pb = (PageBean)pages.get(pagename);
            HashMap props = pb.getPropertyMap();
            PagePropertyBean ppb = null;

            // A non-empty emulateProperty takes its constraints from another property's
            // definition, while the label key and ids built later still use property.
            if (emulateProperty != null && emulateProperty.length() > 0) {
                ppb = (PagePropertyBean)props.get(getCaseFreeProperty(props, emulateProperty));
            } else {
                ppb = (PagePropertyBean)props.get(getCaseFreeProperty(props, property));
            }

            if (ppb != null) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("<----------------------------------------------------->");
                    LOG.debug("PROP [" + property + "] :: " + ppb.toString());
                    LOG.debug("<----------------------------------------------------->");
                }
                // page-specific resource bundle from the page definition
                bundle = pb.getBundle();
                // Bundle names are looked up with the "resource." prefix. msgR holds the page's
                // bundle for label text, and msgRMain holds the default bundle for the
                // required-image alt text.
                msgR = CMUIMessageResources.getCMUIMessageResources("resource." + bundle);
                msgRMain = CMUIMessageResources.getCMUIMessageResources("resource." + defaultBundle);
                if (LOG.isDebugEnabled()) {
                    LOG.debug("RES: page=[" + bundle + "], default=[" + defaultBundle + "]");
                }
                if (msgR != null) {
                    int afimMaxLength = 0;
                    if (ppb.getMaxlength() != null && ppb.getMaxlength().length() > 0) {
                        // A non-numeric maxlength or length throws NumberFormatException here. The
                        // outer catch then skips the rest, leaving maxlength at 0.
                        afimMaxLength = new Integer(ppb.getMaxlength()).intValue();
                    }
                    int length = 0;
                    if (ppb.getLength() != null && ppb.getLength().length() > 0) {
                        length = new Integer(ppb.getLength()).intValue();
                    }
                    // Boolean parsing gives true only for "true" in any letter case; null or any
                    // other text gives false, which marks the field as required.
                    nullallowed = new Boolean(ppb.getNullallowed()).booleanValue();
                    validation = ppb.getValidation();
                    checkconstraint = ppb.getCheckconstraint();
                    defaultvalue = ppb.getDefaultvalue();

                    // Looks for the last quantifier that follows a character class. A null
                    // validation throws here and ends in the outer catch.
                    int ptr = validation.lastIndexOf("]{");
                    int mymin = 0, mymax = 0;
                    if (ptr > 0) {
                        // These IPv4 patterns contain "]{" quantifiers that count address octets
                        // and digits rather than field length, so the generic parse below is
                        // bypassed for them.
                        if ("^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$"
                            .equalsIgnoreCase(validation)
                            || "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$"
                            .equalsIgnoreCase(validation)
                            || "^(22[0-3]|2[01][0-9]|1[0-9]{2}|[1-9]?[0-9])(\\.(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])){3}$"
                            .equalsIgnoreCase(validation)) {
                            mymin = 7;// shortest and longest dotted IPv4 address
                            mymax = 15;
                        } else {
                            try {
                                // The parse expects the pattern to end with "}" plus one more
                                // character. For "^[a-z]{1,30}$", ptr+2 up to the comma gives 1,
                                // and from after the comma up to length-2 gives 30. For
                                // "^[0-9]{4}$" both bounds become 4.
                                int commaPtr = validation.indexOf(",", ptr);
                                if (commaPtr > 0) {
                                    mymin = new Integer(validation.substring(ptr + 2, commaPtr)).intValue();
                                    mymax =
                                            new Integer(validation.substring(commaPtr + 1, validation.length() - 2))
                                                    .intValue();
                                } else {
                                    mymin = new Integer(validation.substring(ptr + 2, validation.length() - 2)).intValue();
                                    mymax = mymin;
                                }
                            } catch (Exception e) {
                                // On a parse failure, any bound already parsed stays and the other
                                // remains 0.
                                LOG.error("Parse Length Error :: ", e);
                            }
                        }
                    }
                    // Precedence is the field-info maxlength, then the regexp upper bound, then
                    // the column length, then 50. For example, an empty field-info maxlength,
                    // validation "^[a-z]{1,30}$" and length 64 give 30; no maxlength, no
                    // quantifier and length 0 give 50.
                    if (afimMaxLength > 0) {// use afim if valid
                        mymax = afimMaxLength;
                    }//else use the regexp
                    maxlength = 0;
                    if (mymax == 0) {
                        if (length == 0) {
                            maxlength = MAX_LENGTH_TEXT_BOX;
                        } else {
                            maxlength = length;
                        }
                    } else {
                        maxlength = mymax;
                    }
                } else {
                    // Reached when the page bundle did not resolve, so all constraint fields keep
                    // their defaults.
                    LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property +
                                      "] is a valid property on the " + _pagename + " page");
                }
            } else {
                LOG.error("Please double check typeadminfieldinfomap.csv to insure [" + property +
                                  "] is a valid property on the " + _pagename + " page");
            }
        } catch (Exception e) {
            LOG.error("LABEL EXCEPTION:", e);
        }
    }

    /**
     * Label key is the page name, a dot and the property with its first letter lowercased: page
     * "phone" and property "Description" give "phone.description". An empty property throws
     * StringIndexOutOfBoundsException. With no page bundle, the raw key is shown as the label
     * text.
     */
    public td buildLabel() throws Exception {

        String labelLookup = null;

        if (getLabeloverride() == null) {
            labelLookup = pagename + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
        } else {
            labelLookup = getLabeloverride();
        }
        String labelStr = labelLookup;

        if (msgR != null) {
            labelStr = msgR.getMessageNoEscape(getLocale(), labelLookup);
        } else {
            LOG.error("MessageResource was null.  Defaulted to key.");
        }

        td td1 = new td();
        label mylabel = new label();

        mylabel.setFor(property.toUpperCase());
        mylabel.setTagText(labelStr);
        labelStr = mylabel.toString();

        // A failed constructor leaves nullallowed false and defaultvalue null, so such a field is
        // still shown as required.
        if (!nullallowed && !"EMPTY".equalsIgnoreCase(defaultvalue)) {
            img reqImg = new img("/" + webapp + "/themes/VtgBlaf/required.gif");

            reqImg.setID(property + "_img");
            if (msgRMain != null) {
                reqImg.setAlt(msgRMain.getMessageNoEscape(getLocale(), "label.requiredAltText"));
            } else {
                reqImg.setAlt("label.requiredAltText");
                LOG.error("MessageResource was null.  Defaulted to key.");
            }
            String imgStr = reqImg.toString();

            // The last two characters of the rendered img tag are replaced by a single ">".
            imgStr = imgStr.substring(0, imgStr.length() - 2) + ">";
            if (LOG.isDebugEnabled()) {
                LOG.debug("IMAGE STRING :: " + imgStr);
            }
            labelStr += imgStr;
        }
        // The asterisks count is the total number of marker images, including the one added above.
        // With "3", a required field gets 2 more (ids prop_img1 and prop_img2) and an optional
        // field gets 3. "1" or "0" on a required field adds none. Non-numeric text throws
        // NumberFormatException to the caller.
        if (null != getAsterisks() && getAsterisks().length() > 0) {
            int numberOfAsterisks = 0;
            // If reqImg has already been added to labelStr above, we need to take that into
            // account when figuring out how many asterisks to add to labelStr.
            if (!nullallowed && !"EMPTY".equalsIgnoreCase(defaultvalue)) {
                numberOfAsterisks = Integer.parseInt(getAsterisks()) - 1;
            } else {
                numberOfAsterisks = Integer.parseInt(getAsterisks());
            }
            for (int i = 0; i < numberOfAsterisks; i++) {
                img reqImg = new img("/" + webapp + "/themes/VtgBlaf/required.gif");

                // Extra marker images get numbered ids starting at 1 and have no alt text.
                reqImg.setID(property + "_img" + Integer.toString(i + 1).trim());
                String imgStr = reqImg.toString();

                imgStr = imgStr.substring(0, imgStr.length() - 2) + ">";
                labelStr += imgStr;
            }
        }
        td1.setTagText(labelStr);
        return td1;
    }

    /**
     * Checkbox name is "chk" plus the id. Prefix "dp" with property "Name" gives "chk_dp_name".
     * With no prefix, "CallingSearchSpace" gives name "chkcallingSearchSpace" and the lowercased
     * id "chkcallingsearchspace". The asterisks setting is not read here, and the required image
     * gets no id.
     */
    public td buildCheckboxLabel(String _prefix) throws Exception {
        String chkboxid = null;
        String labelLookup = null;
        if (getLabeloverride() == null) {
            labelLookup = pagename + '.' + property.substring(0, 1).toLowerCase() + property.substring(1);
        } else {
            labelLookup = getLabeloverride();
        }

        if (_prefix != null) {
            chkboxid = "_" + _prefix + "_" + property.substring(0, 1).toLowerCase() + property.substring(1);
        } else {
            chkboxid = property.substring(0, 1).toLowerCase() + property.substring(1);
        }

        String labelStr = labelLookup;

        if (msgR != null) {
            labelStr = msgR.getMessageNoEscape(getLocale(), labelLookup);
        } else {
            LOG.error("MessageResource Main was null.  Defaulted to key.");
        }

        td td1 = new td();

        input myinputcheck = null;

        myinputcheck = new input("checkbox", "chk" + chkboxid, "true");
        myinputcheck.setID("chk" + chkboxid.toLowerCase());

        td1.addElement(myinputcheck);

        label mylabel = new label();

        mylabel.setFor(property.toUpperCase());
        mylabel.setTagText(labelStr);
        labelStr = mylabel.toString();

        if (!nullallowed && !"EMPTY".equalsIgnoreCase(defaultvalue)) {
            img reqImg = new img("/" + webapp + "/themes/VtgBlaf/required.gif");

            if (msgRMain != null) {
                reqImg.setAlt(msgRMain.getMessageNoEscape(getLocale(), "label.requiredAltText"));
            } else {
                reqImg.setAlt("label.requiredAltText");
                LOG.error("MessageResource Main was null.  Defaulted to key.");
            }
            String imgStr = reqImg.toString();

            imgStr = imgStr.substring(0, imgStr.length() - 2) + ">";
            if (LOG.isDebugEnabled()) {
                LOG.debug("IMAGE STRING :: " + imgStr);
            }
            labelStr += imgStr;
        }

        // The label and any required image are added as markup text after the checkbox element in
        // the same cell.
        td1.addElement(labelStr);
        return td1;
    }

    /**
     * Builds a two-cell row: the buildLabel cell, then a link cell. The anchor's name and id are
     * property plus "link", and action is used as the href exactly as passed.
     */
    public tr buildHref(String displayStr, String action) throws Exception {

        tr newTr = new tr();

        td newTd = buildLabel();
        a newA = new a();

        newA.setName(property + "link");
        newA.setID(property + "link");
        newA.setTagText(displayStr);
        newA.setHref(action);

        newTd.setPrettyPrint(true);
        newTr.setPrettyPrint(true);

        newTr.addElement(newTd);
        newTr.addElement(new td(newA));
        return newTr;
    }

    /**
     * Linear scan of the keys that returns the first key equal to prop ignoring case. If no key
     * matches, prop comes back unchanged, so the caller's get returns null. When two keys differ
     * only by case, which one wins depends on HashMap iteration order.
     */
    protected final String getCaseFreeProperty(HashMap hm, String prop) throws Exception {
        String ciprop = prop;
        Iterator it = hm.keySet().iterator();

        while (it.hasNext()) {
            String key = (String)it.next();

            if (key.equalsIgnoreCase(prop)) {
                ciprop = key;
                break;
            }
        }
        return ciprop;
    }

    /**
     * Only 1 maps to true; 0, 2, -1 and every other value map to false.
     */
    public boolean checkAdminBoolean(int _adminBool) {
        boolean result = false;

        if (_adminBool == 1) {
            result = true;
        }
        return result;
    }

    public void setNullallowed(boolean _nullallowed) {
        this.nullallowed = _nullallowed;
    }

    public boolean getNullallowed() {
        return nullallowed;
    }

    public void setValidation(String _validation) {
        this.validation = _validation;
    }

    public String getValidation() {
        return validation;
    }

    public void setCheckconstraint(String _checkconstraint) {
        this.checkconstraint = _checkconstraint;
    }

    public String getCheckconstraint() {
        return checkconstraint;
    }

    public void setDefaultvalue(String _defaultvalue) {
        this.defaultvalue = _defaultvalue;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    /**
     * Overrides the length worked out by the constructor.
     */
    public void setMaxlength(int _maxlength) {
        this.maxlength = _maxlength;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setBundle(String _bundle) {
        this.bundle = _bundle;
    }

    public String getBundle() {
        return bundle;
    }

    public final String getLabeloverride() {
        return labeloverride;
    }

    public final void setLabeloverride(String _labeloverride) {
        this.labeloverride = _labeloverride;
    }

    public String getAsterisks() {
        return asterisks;
    }

    public void setAsterisks(String asterisks) {
        this.asterisks = asterisks;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
