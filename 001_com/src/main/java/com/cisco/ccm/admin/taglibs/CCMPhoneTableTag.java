/*
 * Renders a JSP tag that writes an HTML table of a device's phone buttons, read from a form bean
 * stored under the form name in the session or, failing that, the request. doTag resolves the
 * bean's class from the form or classname attribute, reads the ordered and unassigned
 * ButtonResultBean lists and the button counts through no-argument getters called by reflection,
 * then hands both lists to addTable. addTable may add a reorder-button row, writes one row per
 * ordered button with an add-on module separator after the basebuttons entry, then a separator and
 * the unassigned buttons. createRow builds each row, choosing a direct or popup link and adding
 * icon markup from formatImgStr. Failures are logged and stored in request scope instead of being
 * thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.ButtonResultBean;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.ecs.xhtml.u;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Phone button Table Tag. 
 * Creates drill down table via jsp tag.
 * Creates hyperlink to Popup window unless the type is a directory number.
 * takes a form and property.  The form contains
 * an arraylist of ButtonResultBeans.
 */
public class CCMPhoneTableTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(CCMPhoneTableTag.class);

    private String form = null;
    private String property = null;
    private String classname = null;
    /**
     * basebuttons is the button index after which addTable inserts the add-on module separator;
     * both counts are refreshed from the form bean on every doTag call.
     */
    private int basebuttons, maxbuttons;
    private String tkproduct, tkmodel, tkdeviceprotocol, fkphonetemplate, deviceName, pkid;

    /**
     * Passed to EnumUtil.getMoniker to get the key looked up in the session's supported-feature
     * map; when that key is present, addTable puts the reorder button above the rows.
     */
    private final int SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE = 13;

    /**
     * Resolves the form class, pulls the button data from the bean instance, and writes the
     * rendered table to the page; it writes nothing when the ordered list is null or when any step
     * throws.
     */
    @Override
    public final void doTag() throws JspException {
        CCMConnector con = null;
        PageContext pageContext = (PageContext) getJspContext();
        try {
            // Each name is looked up with getMethod and no parameter types, so the form class must
            // expose every one of these as a public no-argument getter or NoSuchMethodException
            // ends the tag through the catch below.
            String methodOrderedlist = "getOrderedlist";
            String methodUnassignedlist = "getUnassignedlist";
            String methodBasebuttons = "getBasebuttons";
            String methodMaxbuttons = "getMaxbuttons";
            String methodTkproduct = "getTkproduct";
            String methodTkmodel = "getTkmodel";
            String methodTkdeviceprotocol = "getTkDeviceProtocol";
            String methodFkphonetemplate = "getFkphonetemplate";
            String methodName = "getName";
            String methodPkid = "getPkid";

            // determine class name with form name
            String formName = getForm();
            if (LOG.isDebugEnabled()) {
                LOG.debug("FORM NAME :: " + formName);
            }
            Class theClass = null;
            int fnLength = formName.length();
            // the form name may differ in case from the class name--try
            // capitalizing its prefix before giving up
            if (getClassname() == null) {
                // Without a classname attribute, each pass tries the current name under the forms
                // package and, on failure, upper-cases the first i letters. For "phoneForm": i=1
                // tries "phoneForm" and fails, giving "PhoneForm"; i=2 tries "PhoneForm". A name
                // of length n gets at most n-1 attempts, and the name built on the last pass is
                // never tried.
                for (int i = 1; i < fnLength; i++) {
                    try {
                        theClass = Class.forName("com.cisco.ccm.admin.forms." + formName);
                        if (theClass == null) {
                            throw new ClassNotFoundException("theClass instnace is null.");
                        }
                        break;
                    } catch (ClassNotFoundException e) {
                        // just continue the for loop
                    }
                    // capitalize an additional letter of
                    // the class name prefix
                    formName = formName.substring(0, i).toUpperCase() + formName.substring(i);
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Altered Form Name :: " + formName);
                }
            } else {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("CLASS NAME :: " + getClassname());
                }
                // An explicit classname containing a dot after its first character is taken as
                // fully qualified; otherwise it is resolved inside the forms package.
                if (getClassname().indexOf(".") > 0) {
                    theClass = Class.forName(this.getClassname());
                } else {
                    theClass = Class.forName("com.cisco.ccm.admin.forms." + this.getClassname());
                }
            }

            // Getters are looked up on the resolved class, while the instance they are invoked on
            // is the object stored under the form name, so that object must be of that class or a
            // subclass or invoke throws IllegalArgumentException.
            Method theMethodOL = theClass.getMethod(methodOrderedlist, (Class[]) null);
            Method theMethodUL = theClass.getMethod(methodUnassignedlist, (Class[]) null);
            Method theMethodBaseButtons = theClass.getMethod(methodBasebuttons, (Class[]) null);
            Method theMethodMaxButtons = theClass.getMethod(methodMaxbuttons, (Class[]) null);
            Method theMethodTkproduct = theClass.getMethod(methodTkproduct, (Class[]) null);
            Method theMethodTkmodel = theClass.getMethod(methodTkmodel, (Class[]) null);
            Method theMethodTkdeviceprotocol = theClass.getMethod(methodTkdeviceprotocol, (Class[]) null);
            Method theMethodFkphonetemplate = theClass.getMethod(methodFkphonetemplate, (Class[]) null);
            Method theMethodName = theClass.getMethod(methodName, (Class[]) null);
            Method theMethodPkid = theClass.getMethod(methodPkid, (Class[]) null);

            if (LOG.isDebugEnabled()) {
                LOG.debug("\n\nthe method :: " + theMethodOL.toString() + "\n\n");
            }

            ArrayList ol = null;
            ArrayList ul = null;

            // The session copy of the bean takes precedence; the request attribute is read only
            // when no session attribute exists under the form name.
            if (pageContext.getSession().getAttribute(this.getForm()) != null) {
                ol = (ArrayList) theMethodOL.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
                ul = (ArrayList) theMethodUL.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
                // The count getters may return any object whose toString is a decimal integer, for
                // example Integer 6 or "6"; other text throws NumberFormatException, which the
                // catch below handles.
                basebuttons = Integer.parseInt(theMethodBaseButtons.invoke(
                        pageContext.getSession().getAttribute(this.getForm()), (Object[]) null).toString());
                maxbuttons = Integer.parseInt(theMethodMaxButtons.invoke(
                        pageContext.getSession().getAttribute(this.getForm()), (Object[]) null).toString());
                tkproduct = (String) theMethodTkproduct.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
                tkmodel = (String) theMethodTkmodel.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
                tkdeviceprotocol = (String) theMethodTkdeviceprotocol.invoke(pageContext.getSession().getAttribute(
                        this.getForm()), (Object[]) null);
                fkphonetemplate = (String) theMethodFkphonetemplate.invoke(pageContext.getSession().getAttribute(
                        this.getForm()), (Object[]) null);
                deviceName = (String) theMethodName.invoke(pageContext.getSession().getAttribute(this.getForm()),
                        (Object[]) null);
                pkid = (String) theMethodPkid.invoke(pageContext.getSession().getAttribute(this.getForm()), (Object[]) null);
            } else {
                ol = (ArrayList) theMethodOL.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
                ul = (ArrayList) theMethodUL.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
                basebuttons = Integer.parseInt(theMethodBaseButtons.invoke(
                        pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null).toString());
                maxbuttons = Integer.parseInt(theMethodMaxButtons.invoke(
                        pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null).toString());
                tkproduct = (String) theMethodTkproduct.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null);
                tkmodel = (String) theMethodTkmodel.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
                tkdeviceprotocol = (String) theMethodTkdeviceprotocol.invoke(pageContext.getRequest().getAttribute(
                        this.getForm()), (Object[]) null);
                fkphonetemplate = (String) theMethodFkphonetemplate.invoke(pageContext.getRequest().getAttribute(
                        this.getForm()), (Object[]) null);
                deviceName = (String) theMethodName.invoke(pageContext.getRequest().getAttribute(this.getForm()),
                        (Object[]) null);
                pkid = (String) theMethodPkid.invoke(pageContext.getRequest().getAttribute(this.getForm()), (Object[]) null);
            }

            if (LOG.isDebugEnabled()) {
                LOG.debug("\n\nOrderedlist size :: " + ol.size() + "\nbasebuttons:" + this.basebuttons + "\nmaxbuttons"
                        + this.maxbuttons + "\n\n");
                LOG.debug("\n\nUnassignedlist size :: " + ul.size() + "\nbasebuttons:" + this.basebuttons + "\nmaxbuttons"
                        + this.maxbuttons + "\n\n");
            }

            // A null ordered list means no table is written; an empty one still yields a table,
            // which may hold just the reorder row and the unassigned rows.
            if (ol != null) {
                table myTable = addTable(ol, ul);
                String html = myTable.toString();
                if (LOG.isDebugEnabled()) {
                    LOG.debug("TABLE :: " + html);
                }
                TagUtils.getInstance().write(pageContext, html);
            } else {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Empty Table, no results found in tag");
                }
            }
        } catch (Exception e) {
            // The exception is stored in request scope under the Struts exception key so an error
            // page can report it, and the tag itself completes without throwing.
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Get the outer table.
     * 
     * @return The table object.
     * @exception Exception
     */
    protected final table addTable(ArrayList _ol, ArrayList _ul) throws Exception {

        // Builds the whole table from the ordered and unassigned lists using the basebuttons value
        // already set by doTag, so it relies on doTag having read the form first.
        PageContext pageContext = (PageContext) getJspContext();

        if (pageContext == null) {
            throw new Exception("No page context.");
        }

        table t = new table();
        t.setClass("content-grid");
        t.setWidth("100%");
        t.setSummary("Associations");

        // Both lists are required even when one is empty; a null one is logged and thrown back to
        // doTag, so no partial table is written.
        if (_ol == null || _ul == null) {
            String msg = "Null Arrary parameter: _ol=" + _ol + " _ul=" + _ul;
            LOG.error(msg);
            throw new Exception(msg);
        }

        // The lists are ordered.
        Iterator ol = _ol.iterator();
        Iterator ul = _ul.iterator();

        tr row;
        td col;

        // retrieve list of supported features using the Hashmap
        HashMap supported = (HashMap) pageContext.getSession().getAttribute("supportedFeatureHm");
        if (LOG.isDebugEnabled()) {
            LOG.debug("\nSUPPORTED FEATURES:" + supported + "\n\n");
        }

        // The reorder row appears only when the session holds a non-empty supported-feature map
        // containing the moniker for the phone-template feature; a missing or empty map skips it.
        if (supported != null && supported.size() > 0) {
            // if supported features has 13 (SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE) then show lines reorder
            // button only
            // otherwise do not

            Object strData = EnumUtil.getMoniker(TypeSupportsFeature.class, SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            if (supported.containsKey(strData)) {
                row = new tr();
                td dummyCol = new td(); // dummy column
                col = new td();

                // create the reorder button
                button but = new button();
                but.setName(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "Device",
                        "phone.button.reorder"));
                but.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device",
                        "phone.button.reorder"));
                but.setOnClick("javascript:return reorderPopup()");

                // display button only without column header
                col.setColSpan("0");
                // The button goes in the second cell next to an empty first cell, so it lines up
                // with the data column of the rows that follow.
                col.setAlign("center");
                col.addElement(but);
                t.addElement(row.addElement(dummyCol).addElement(col));
            }
        }

        ButtonResultBean rb = null;
        // Rows follow the list's iteration order, not the bean indexes. With basebuttons 2 and
        // indexes 1, 2, 3, 4 the output is rows 1 and 2, the add-on module separator, then rows 3
        // and 4.
        while (ol.hasNext()) {
            rb = (ButtonResultBean) ol.next();
            if (LOG.isDebugEnabled()) {
                LOG.debug("\nABOUT TO CREATE ROW rb.getIndex():" + rb.getIndex() + ";rb.getType():" + rb.getType()
                        + ";rb.getOrigindex():" + rb.getOrigindex());
            }
            t.addElement(createRow(rb));

            // Add separator if supportedButtons number hit and there is
            // another entry. Add add on modules row afterwards.
            if (rb.getIndex() == basebuttons) {
                // The separator is added only when another ordered entry follows, so with
                // basebuttons 2 and indexes 1 and 2 alone no separator appears; an index that
                // repeats basebuttons would add it again.
                if (ol.hasNext()) {
                    // add a row
                    row = new tr();
                    // first blank column
                    col = new td();
                    td dummyCol = new td(); // dummy column
                    row.addElement(dummyCol);
                    // second column with object type
                    col.setNoWrap(true);
                    col.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device",
                            "phone.addonmodulesplit"));
                    row.addElement(col);
                    // add the row to the table
                    t.addElement(row);
                }
            }
        }

        // The unassigned header and its rows are written only when the unassigned list has at
        // least one entry.
        if (ul.hasNext()) {
            // add a row
            row = new tr();
            // first blank column
            td dummyCol = new td(); // dummy column
            col = new td();
            row.addElement(dummyCol);
            // second column with object type
            col.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device",
                    "phone.unassignedsplit"));
            col.setNoWrap(true);
            row.addElement(col);
            // add the row to the table
            t.addElement(row);
            while (ul.hasNext()) {
                rb = (ButtonResultBean) ul.next();
                t.addElement(createRow(rb));
            }
        }

        return t;
    }

    /**
     * Create a row based on a ButtonResultBean.
     * 
     * @param _rb - the ButtonResultBean.
     * @return The row.
     */
    private tr createRow(ButtonResultBean _rb) {
        // Each row has an index cell and a data cell; the data cell holds the filtered text,
        // preceded by the icon when the bean has one, and wrapped in an underlined anchor when the
        // bean has a link.
        String icon = null;
        tr mytr = new tr();
        // Stripe class comes from the bean index, not the row position: index 3 gives 3 % 2 = 1
        // and the dark stripe, index 4 the light one, and a negative odd index such as -1 gives -1
        // and so the light one.
        if (_rb.getIndex() % 2 > 0) {
            mytr.setClass("content-grid-stripe-dark");
        } else {
            mytr.setClass("content-grid-stripe-light");
        }
        td inputCol = new td();
        int index = _rb.getIndex();
        inputCol.setTagText(String.valueOf(index));
        mytr.addElement(inputCol);
        img myImg = null;

        // build the icon image if the button has one
        if (_rb.getIcon() != null) {
            icon = _rb.getIcon();
            // The icon value is appended to a fixed images path as given; a bean with a null icon
            // gets no image and its cell shows only the data text.
            myImg = new img("/ccmadmin/images/" + icon);
            myImg.setClass("toolbar-button-image");
            myImg.setBorder(0);
            myImg.setAlign("middle");
        }
        // The data text is HTML-filtered before it is placed into the cell or anchor text.
        String data = ResponseUtils.filter(_rb.getData());
        if (_rb.getLink() != null) {
            a myA = new a();
            if (LOG.isDebugEnabled()) {
                LOG.debug("Link is: " + _rb.getLink());
            }
            // normal hyperlink if type directory
            if (_rb.getLink().indexOf("directoryNumberEdit.do") == -1
                    && _rb.getLink().indexOf("intercomDirectoryNumberEdit.do") == -1
                    && _rb.getLink().indexOf("bulkintercomdirectorynumber") == -1) {
                // Links containing any of the three directory-number markers, or the bulk line
                // template marker, are used directly as the href; every other link opens through
                // the page's popUpWindow function.
                if (_rb.getLink().indexOf("bulklinetemplateEdit.do") != -1) {
                    myA.setHref(ResponseUtils.filter(_rb.getLink()));
                } else {
                    // The link is first escaped for a single-quoted JavaScript string and the
                    // whole javascript: URL is then HTML-filtered for the attribute, so the two
                    // escapes apply in that order.
                    myA.setHref(ResponseUtils.filter("javascript:popUpWindow('" + jsStringContent(_rb.getLink()) + "')"));
                }
            } else {
                myA.setHref(ResponseUtils.filter(_rb.getLink()));
            }
            td mytd = new td();
            mytd.setNoWrap(true);
            if (myImg != null) {
                // The icon markup and the filtered data become the anchor text, and the anchor is
                // wrapped in an underline element inside a no-wrap cell.
                mytd.addElement((new u(myA.setTagText(formatImgStr(myImg, icon) + data))));
            } else {
                mytd.addElement((new u(myA.setTagText(data))));
            }
            mytr.addElement(mytd);
        } else {
            td mytd = new td();
            mytd.setNoWrap(true);
            if (myImg != null) {
                mytd.setTagText(formatImgStr(myImg, icon) + data);
            } else {
                mytd.setTagText(data);
            }
            mytr.addElement(mytd);

        }
        return mytr;
    }

    /**
     * Escape a value for use inside a single-quoted JavaScript string
     * within a javascript: URL.
     */
    private static String jsStringContent(String value) {
        // Returns the value unchanged except for the characters handled below, for example a'b%
        // becomes a\'b%25; a null value throws NullPointerException at length().
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash is escaped along with both quote characters so that an existing backslash
            // cannot change the meaning of the escape placed before a following quote.
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c == '%') {
                sb.append("%25");
            } else if (c == '\n') {
                // Raw line breaks would end the JavaScript string literal, so they are written as
                // the two-character escape sequences instead.
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Add the alt/icon for display in the table.
     * 
     * @param myImg - the image.
     * @param iconStr - the icon file name.
     * @return The formatted html.
     */
    public final String formatImgStr(img myImg, String iconStr) {
        String imgStr = "";
        if (myImg == null || iconStr == null) {
            return imgStr;
        }
        // The rendered image tag is cut before its last two characters and rebuilt with an alt
        // attribute set to the icon name, so the method relies on the rendered tag ending in a
        // two-character closer; strings of two characters or fewer are returned as rendered.
        imgStr = myImg.toString();
        if (imgStr == null || imgStr.length() <= 2) {
            return imgStr;
        }
        // We need to add the alt to the img.
        imgStr = imgStr.substring(0, imgStr.length() - 2) + " alt='" + iconStr + "'>";
        return imgStr;
    }

    /**
     * Name of the session or request attribute holding the form bean; doTag also derives the form
     * class from it when no classname is set.
     */
    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        form = _form;
    }

    public final String getProperty() {
        return property;
    }

    public final void setProperty(String string) {
        property = string;
    }

    /**
     * Optional class name, either fully qualified or a simple name within the forms package; when
     * set, doTag skips the name-capitalizing search.
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String string) {
        classname = string;
    }

}
