package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.TypeTables.TypeModel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * 
 * <p>
 * Implementation class for Findlist Result tag.
 */
public class FindListResultTag extends SimpleTagSupport {
    private static final Log LOG = LogFactory.getLog(FindListResultTag.class);

    /** The form name (Bean) used for this Find/List page */
    private String form;

    /**
     * Form Class name, if it doesn't start with com.cisco.ccm.admin.form PackageName must also be given
     */
    private String classname;

    /** The resource bundle (.properties) for this Find/List page */
    private String bundle;

    /** The columns to display: "table.heading.keyname:table.heading.name:table.heading.description" */
    private String dispcols;

    /**
     * The root name of the page (i.e. "phone" for "phoneMain.jsp")
     */
    private String pagename;

    /** Whether or not to display a Copy icon */
    private boolean iscopy;

    /**
     * Whether or not to display a Super Copy icon
     */
    private boolean issupercopy;

    /** Where to get the page context. Used for session/request, etc. */
    private PageContext pageContext = null;

    /** A resource bundle for this particular <reference>. */
    private CMUIMessageResources msgR = null;

    /** The application-wide resource bundle that contains the common tokens. */
    private CMUIMessageResources msgRMain = null;

    /** A list to confrim what links should be provided. */
    private HashMap supportedLinks = null;

    /** Status column mode: "status", or "statusip" for status plus IP address. */
    private String ris;

    /**
     * Where to start displying status/interval/description. Example: if it's 8 then display 8 and 9
     */
    private String risstartindex;

    /**
     * support for product specific icon next to the productname
     */
    private boolean isproducticons;

    /** the index of the column to use for the Product Icon. */
    private String iconindex;

    /**
     * Send user to another Action URL
     */
    private String actionOverride;

    /**
     * When the device's underlying phone type is unknown and cannot be pinged, the check box is enabled for deletion.
     * This index returns the row based on the index of the row result, that corresponds to the checkbox. To use simply
     * set the value in jsp with column index count starting from zero. Since the child table iterates over all columns,
     * the same code can be reused.
     */
    private String alternateResetIndex;

    /**
     * To dynamically enable checkbox of a child table when a certain column value returns as true/false .
     */
    private String checkboxindex;

    /** When true, the checkbox is shown only if the checkboxindex column is "true". */
    private boolean overridecheckbox;

    /** The column direct number from row so code knowns when to display copy/delete icon. */
    private String defaultrecordindex = null;

    /** alternate on/off column status. */
    private String onoffindex = null;

    /** index of copy allowed status column */
    private String copyindex = null;

    /** alternate on/off text for shortcut. */
    private String onoffgif = "MessageWait";

    /*
     * Index so code knows when to display 'See Endpoints' for unknown gateway or 'Unknown Phone'.
     */
    private String endpointIndex;

    /**
     * For View Log, some date time time colums are two columns instead of one.
     */
    private boolean isreplacetimecols;

    /** To hide Delete (Checkbox) for certain pages */
    private boolean noCheckBox;

    /**
     * When true, rows are shown without links to the edit page.
     */
    private boolean nopagelink = false;

    /** whether or not to display super copy icon for this row */
    private boolean showSuperCopy = true;

    /**
     * Default value is ccmadmin
     */
    private String otherwebapp = "ccmadmin";

    /**
     * When set and the column value is not empty, copy links to the gateway page and super copy is hidden on this row
     */
    private String mgcpColIndex = null;

    /**
     * When this parameter set then javascript:copyoverride to call copy override
     */
    private String copyoverride = null;

    /**
     * Column index of an extra hidden value written next to the checkbox
     */
    private String hiddenindex1 = null;

    /**
     * When this parameter set then call javascript:checkboxaction in jstl code
     */
    private String checkboxaction = null;

    /**
     * When this parameter set links also append key2 from this column index
     */
    private String key2index = null;

    /** Alternate referencing to a different application resources file. */
    private String altapplicationresources = null;

    String webappsHome = null;

    /**
     * The java constructor for FindListResultTag
     */
    public FindListResultTag() {
    }

    /**
     * Actual method called when tag is found. Gathers dispcols (if necessary), then then iterates over ArrayList to
     * build contents.(non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.SimpleTagSupport#doTag()
     */
    public final void doTag() throws JspException {
        // Builds the whole result table in memory and writes it once at the end, or writes the
        // no-results prompt. Any exception leaves the output empty and stores the exception in
        // request scope under the Struts exception key.
        CCMConnector con = null;
        pageContext = (PageContext) getJspContext();
        try {
            table mytable = null; // for building the entire content table if
                                    // not empty.
            supportedLinks = new HashMap();

            int startIndex = 0;

            if (getRisstartindex() != null) {
                // A non-numeric risstartindex throws here. The catch below then logs it and the
                // tag writes nothing.
                startIndex = Integer.valueOf(getRisstartindex()).intValue();
            }

            // A non-empty altapplicationresources replaces the main bundle. Both names are
            // prefixed with "resource.".
            if (getAltapplicationresources() != null && getAltapplicationresources().length() > 0) {
                msgRMain = CMUIMessageResources
                        .getCMUIMessageResources("resource." + getAltapplicationresources());
            }
            else {
                msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            }
            msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());

            // first get the results
            ArrayList al = getResult();
            if (al != null) {
                if (al.size() > 0) {
                    LOG.debug("Building Table ... ");
                    mytable = new table();
                    mytable.setClass("content-grid");
                    mytable.setSummary(msgRMain.getMessage(pageContext.getRequest().getLocale(),
                            "table.summary.findListResult"));
                    mytable.setWidth("100%");

                    tr headtr = new tr();

                    if (!getNoCheckBox()) {
                        th headth = new th();
                        headth.setClass("content-grid-th-delete");
                        headth.setID("check");
                        headth.setTagText("&nbsp;");
                        headtr.addElement(headth);
                    }
                    // This condition must match the one at the icon cell of each row, or the
                    // header and data columns shift. The checkbox, status, copy and super copy
                    // headers pair with their row cells the same way.
                    if (getIsproducticons() || getDefaultrecordindex() != null || getOnoffindex() != null) {
                        th iconth = new th();
                        iconth.setClass("content-grid-th-delete");
                        iconth.setID("icon");
                        iconth.setTagText("&nbsp;");
                        headtr.addElement(iconth);
                    }

                    // The dispcols are passed in by the jsp tag dispvals.
                    // makes a list of the headings to share.
                    String[] dc = getDispcols().split(":");
                    for (int i = 0; i < dc.length; i++) { // loop through the
                        // cols to gather
                        // the headings.
                        String token = dc[i];
                        th newth = new th();
                        // The id uses the escaped message and the visible text uses the unescaped
                        // one.
                        newth.setID(msgR.getMessage(pageContext.getRequest().getLocale(),
                                token));
                        newth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest()
                                .getLocale(), token));
                        headtr.addElement(newth);
                        // indexOf must be greater than 0, so a heading that starts with
                        // "heading.fk" is never registered as a link. Only fk headings are
                        // registered here, while the row loop also counts "heading.tk" headings as
                        // two-column entries.
                        if (token.indexOf("heading.fk") > 0) {
                            checkforSupportedLinks(token);
                        }
                    }
                    // startsWith is case-sensitive, so ris must begin with lowercase "status".
                    // Only "statusip", in any case, adds the IP column.
                    if (getRis() != null && getRis().startsWith("status")) {
                        // status or statusip header
                        th risth = new th();
                        risth.setID(msgR.getMessage(pageContext.getRequest().getLocale(), getPagename()
                                + ".heading.status"));
                        risth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest()
                                .getLocale(), getPagename() + ".heading.status"));
                        headtr.addElement(risth);
                        if ("statusip".equalsIgnoreCase(getRis())) {
                            th ipth = new th();
                            ipth.setID(msgR.getMessage(pageContext.getRequest().getLocale(),
                                    getPagename() + ".heading.ipaddress"));
                            ipth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest()
                                    .getLocale(), getPagename() + ".heading.ipaddress"));
                            headtr.addElement(ipth);
                        }
                    }
                    if (getIscopy()) {
                        // add copy only image/icon, no content.
                        th copyth = new th();
                        copyth.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest()
                                .getLocale(), "heading.copy"));
                        headtr.addElement(copyth);
                    }
                    LOG.debug("\n\n1st this.getIssupercopy():" + this.getIssupercopy() + "\n\n");
                    // We have a separate icon in each row for super copy
                    if (getIssupercopy()) {
                        // add copy only image/icon, no content.
                        th copyth = new th();
                        copyth.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest()
                                .getLocale(), "toolbar.supercopy"));
                        headtr.addElement(copyth);
                    }
                    mytable.addElement(headtr);

                    // one table row per result
                    for (int j = 0; j < al.size(); j++) {
                        FindListDisplayCols cols = (FindListDisplayCols) al.get(j);
                        tr datatr = new tr();
                        // Even rows, starting with the first (j=0), get the light stripe. Odd rows
                        // get the dark one.
                        if ((j % 2) > 0) {
                            datatr.setClass("content-grid-stripe-dark");
                        }
                        else {
                            // special css for Even or Odd lines:
                            datatr.setClass("content-grid-stripe-light");
                        }
                        // The permission is read for every row. If the session has none, the
                        // exception aborts the tag and nothing is written, because the table is
                        // only written after the loop. A non-numeric value fails the same way.
                        String strPerm = (String) pageContext.getSession().getAttribute("permission");
                        // default to minimal permission.
                        int perm = 0;
                        if (strPerm == null) {
                            String msg = "Session variable permission not found.";
                            LOG.error(msg);
                            throw new Exception(msg);
                        }
                        perm = Integer.valueOf(strPerm).intValue();
                        String lookup = pageContext.getRequest().getParameter("lookup");
                        String multiple = pageContext.getRequest().getParameter("multiple");

                        if (!getNoCheckBox()) {
                            td checktd = new td();
                            checktd.setClass("content-grid-td-delete");

                            // Each checkbox posts "true" as result[j].chked, indexed to match the
                            // hidden key fields.
                            Input checker = new Input("checkbox", "result[" + j + "].chked", "true");
                            checker.setClass("content-nogroove");
                            String checkStr = null;
                            if (getCheckboxaction() != null && getCheckboxaction().length() > 0) {
                                checker.setOnClick(getCheckboxaction());
                            }
                            // Permission 2 or more gets the plain checkbox. Lower permissions get
                            // a trailing "&nbsp;", and in a single-select lookup clearAllButMe
                            // replaces any checkboxaction handler.
                            if (perm >= 2) {
                                checkStr = checker.toString();
                            }
                            else {
                                if ("true".equalsIgnoreCase(lookup) && "false".equalsIgnoreCase(multiple)) {
                                    // Look up, selects only one value so uncheck
                                    // other boxes if any are checked.
                                    checker.setOnClick("clearAllButMe(this)");
                                }
                                checkStr = checker.toString() + "&nbsp;";
                            }
                            // Columns 0 and 1 are posted back as hidden fields under indexed
                            // result[j] names, escaped with ResponseUtils.filter.
                            Input zero = new Input("hidden", "result[" + j + "].col[0].stringVal",
                                    ResponseUtils.filter(getColValue(0, cols)));
                            Input one = new Input("hidden", "result[" + j + "].col[1].stringVal",
                                    ResponseUtils.filter(getColValue(1, cols)));
                            StringBuffer tagText = new StringBuffer();
                            tagText.append(checkStr).append(zero.toString()).append(one.toString());
                            // Only the first configured option decides the checkbox:
                            // alternateResetIndex, then checkboxindex, then defaultrecordindex,
                            // otherwise it is always shown. When a branch declines, the td is
                            // still added empty so the columns stay aligned.
                            if (getAlternateResetIndex() != null) {
                                Input ari = new Input("hidden", "result[" + j + "].col["
                                        + getAlternateResetIndex() + "].stringVal", ResponseUtils.filter(getColValue(
                                        Integer.parseInt(getAlternateResetIndex()), cols)));
                                checktd.setTagText(tagText.append(ari.toString()).toString());
                            }
                            else if (getCheckboxindex() != null) {
                                // replace default delete viewable checkbox with
                                // one from some colum value.
                                int cbindex = Integer.valueOf(getCheckboxindex()).intValue();
                                // With overridecheckbox, the checkbox appears only when the column
                                // is "true". Without it, the checkbox appears when the column is
                                // "false" or during a lookup.
                                if (getOverridecheckbox()) {
                                    // normally readonly is false, when want to
                                    // allow only when it true use override
                                    // value.
                                    if ("true".equalsIgnoreCase(getColValue(cbindex, cols))) {
                                        checktd.setTagText(tagText.toString());
                                    }
                                }
                                else if ("false".equalsIgnoreCase(getColValue(cbindex, cols))
                                        || "true".equalsIgnoreCase(lookup)) {
                                    // readonly is true, displays when false
                                    // except for lookups are override.
                                    checktd.setTagText(tagText.toString());
                                }
                            }
                            else if (getDefaultrecordindex() != null) {
                                int cbindex = Integer.valueOf(getDefaultrecordindex()).intValue();
                                // The checkbox is offered only when the default-record column is
                                // "false" and column 0 is not this fixed key.
                                if ("false".equalsIgnoreCase(getColValue(cbindex, cols))
                                        && !"00000000-1111-0000-0000-000000000000".equalsIgnoreCase(getColValue(0,
                                                cols))) {
                                    // default record column determines if this
                                    // is or not.
                                    checktd.setTagText(tagText.toString());
                                }
                            }
                            else {
                                checktd.setTagText(tagText.toString());
                            }
                            if (getHiddenindex1() != null) {
                                Input hidden = new Input("hidden", "result[" + j + "].col["
                                        + getHiddenindex1() + "].stringVal", ResponseUtils.filter(getColValue(
                                        Integer.parseInt(getHiddenindex1()), cols)));
                                // Empty tag text means no checkbox was placed on this row, so the
                                // cell gets only the hidden value. Otherwise the hidden value is
                                // appended to the same buffer, after any alternate reset input.
                                if (checktd.getTagText() == null || checktd.getTagText().length() == 0) {
                                    // checkbox hidden on this row, keep only the hidden value
                                    checktd.setTagText(hidden.toString());
                                }
                                else {
                                    checktd.setTagText(tagText.append(hidden.toString()).toString());
                                }
                            }
                            checktd.setNoWrap(true);
                            checktd.setID("check");
                            datatr.addElement(checktd);
                        }

                        // product, default record or on/off icon column
                        if (getIsproducticons() || getDefaultrecordindex() != null || getOnoffindex() != null) {
                            td icontd = new td();
                            icontd.setNoWrap(true);
                            icontd.setID("icon");
                            img piimg = null;
                            // Precedence is defaultrecordindex, then onoffindex, then the product
                            // icon. Outside a lookup, the chosen icon is linked and added on every
                            // row.
                            if (getDefaultrecordindex() != null) {
                                piimg = new img("/" + otherwebapp + "/images/default.gif");
                            }
                            else if (getOnoffindex() != null) {
                                // The image name is onoffgif plus On or Off. With the default
                                // "MessageWait", a "true" column gives
                                // /ccmadmin/images/MessageWaitOn.gif.
                                if ("true".equalsIgnoreCase(getColValue(Integer.valueOf(getOnoffindex()), cols))) {
                                    piimg = new img("/" + otherwebapp + "/images/" + getOnoffgif() + "On.gif");
                                }
                                else {
                                    piimg = new img("/" + otherwebapp + "/images/" + getOnoffgif() + "Off.gif");
                                }
                            }
                            else {
                                // Product icons need iconindex. When it is null and no other index
                                // is set, Integer.valueOf throws and the whole tag fails. Example:
                                // column value 97 gives product97.gif.
                                piimg = new img("/" + otherwebapp + "/images/product"
                                        + getColValue(Integer.valueOf(getIconindex()).intValue(), cols) + ".gif");
                            }

                            String iconIndex = getIconindex();
                            String productName = null;
                            if (iconIndex != null) {
                                // index of productname (kinda big assumption)
                                productName = ResponseUtils.filter(getColValue((Integer.parseInt(iconIndex) + 1), cols));
                            }
                            else {
                                // default
                                productName = msgRMain.getMessage(pageContext.getRequest().getLocale(),
                                        "img.alt.productIcon");
                            }
                            piimg.setAlt(productName);
                            piimg.setTitle(productName);
                            piimg.setClass("content-grid-button-image");
                            // In a lookup the icon has no link. It is shown only when neither
                            // index is set, or when the default-record column is "true". Otherwise
                            // the cell stays empty.
                            if ("true".equalsIgnoreCase(lookup)) {
                                // no link for this type of copy is needed, only
                                // display if defaultrec is set.
                                if (getDefaultrecordindex() == null && this.getOnoffindex() == null) {
                                    // defaultrecordindex not set so double up.
                                    icontd.addElement(piimg);
                                }
                                else if (getDefaultrecordindex() != null && "true".equalsIgnoreCase(getColValue(Integer
                                        .valueOf(getDefaultrecordindex()), cols))) {
                                    // default record column determines if this
                                    // is or not.
                                    icontd.addElement(piimg);
                                }
                            }
                            // (A AND B) OR C
                            else if (((getDefaultrecordindex() != null) && ("true"
                                    .equalsIgnoreCase(getColValue(Integer.valueOf(getDefaultrecordindex()), cols))))
                                    || (getOnoffindex() != null)) {
                                // Link to Edit page.
                                a icona = null;

                                if (!getNopagelink()) {
                                    if (getActionOverride() != null) {
                                        if (this.key2index == null) {
                                            icona = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                    + getColValue(0, cols));
                                        }
                                        else {
                                            icona = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                    + getColValue(0, cols) + "&key2="
                                                    + getColValue(Integer.valueOf(this.getKey2index()).intValue(), cols));
                                        }
                                    }
                                    else {
                                        if (getKey2index() == null) {
                                            icona = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols));
                                        }
                                        else {
                                            icona = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols) + "&key2="
                                                    + getColValue(Integer.valueOf(this.getKey2index()).intValue(), cols));
                                        }
                                    }
                                }
                                else {
                                    // nopagelink=true, dont add processing url page
                                    icona = new a();
                                }
                                icona.setClass("content-grid-link");
                                icona.setTagText(piimg.toString());
                                icontd.addElement(icona);
                            }
                            else {
                                // Link to Edit page.
                                a icona = null;

                                if (!getNopagelink()) {
                                    if (getActionOverride() != null) {
                                        if (key2index == null) {
                                            icona = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                    + getColValue(0, cols));
                                        }
                                        else {
                                            icona = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                    + getColValue(0, cols) + "&key2="
                                                    + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                        }
                                    }
                                    else {
                                        if (key2index == null) {
                                            icona = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols));
                                        }
                                        else {
                                            icona = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols) + "&key2="
                                                    + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                        }
                                    }
                                }
                                else {
                                    // nopagelink=true, don't add processing url page
                                    icona = new a();
                                }
                                icona.setClass("content-grid-link");
                                icona.setTagText(piimg.toString());
                                icontd.addElement(icona);
                            }
                            datatr.addElement(icontd);
                        }
                        td linktd = new td();
                        // first column is always a link col#1 is Name or
                        // description if there is one.
                        if ("true".equalsIgnoreCase(lookup)) {
                            // no link for this type of copy is needed
                            linktd.setTagText("&nbsp;" + ResponseUtils.filter(getColValue(1, cols)));
                        }
                        else {
                            if (!getNopagelink()) {
                                a mya = null;
                                // Here an empty actionOverride falls back to the page's own
                                // Edit.do. The icon links above only check for null.
                                if (getActionOverride() != null && getActionOverride().length() > 0) {
                                    if (key2index == null) {
                                        mya = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                + getColValue(0, cols));
                                    }
                                    else {
                                        mya = new a("/" + otherwebapp + "/" + getActionOverride() + "?key="
                                                + getColValue(0, cols) + "&key2="
                                                + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                    }
                                }
                                else {
                                    // The dhcp pages link without key2 and show column 2 as the
                                    // link text. devicePool always uses the camel-case action
                                    // name, whatever the case of pagename.
                                    if ("dhcpServer".equalsIgnoreCase(getPagename())
                                            || "dhcpSubnet".equalsIgnoreCase(getPagename())) {
                                        mya = new a("/" + otherwebapp + "/" + getPagename() + "Edit.do?key="
                                                + getColValue(0, cols));
                                    }
                                    else if ("devicePool".equalsIgnoreCase(getPagename())) {
                                        mya = new a("/" + otherwebapp + "/" + "devicePoolEdit.do?key="
                                                + getColValue(0, cols));
                                    }
                                    else {
                                        if (getKey2index() == null) {
                                            mya = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols));
                                        }
                                        else {
                                            mya = new a("/" + otherwebapp + "/" + pagename + "Edit.do?key="
                                                    + getColValue(0, cols) + "&key2="
                                                    + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                        }
                                    }
                                }
                                mya.setClass("content-grid-link");
                                if ("dhcpServer".equalsIgnoreCase(getPagename())
                                        || "dhcpSubnet".equalsIgnoreCase(getPagename())) {
                                    mya.setTagText(ResponseUtils.filter(getColValue(2, cols)));
                                }
                                else {
                                    // getColValue never returns null, so this check always passes.
                                    // An empty name gets the findlist.empty text so the link still
                                    // has something to click.
                                    String linkText = getColValue(1, cols);
                                    if (linkText != null) {
                                        if (linkText.length() == 0) {
                                            mya.setTagText(msgRMain.getMessageNoEscape(pageContext
                                                    .getRequest().getLocale(), "findlist.empty"));
                                        }
                                        else {
                                            mya.setTagText(ResponseUtils.filter(linkText));
                                        }
                                    }
                                }
                                linktd.setTagText("&nbsp;" + mya.toString());
                            }
                            else {
                                if ("dhcpServer".equalsIgnoreCase(getPagename())
                                        || "dhcpSubnet".equalsIgnoreCase(getPagename())) {
                                    linktd.setTagText("&nbsp;" + ResponseUtils.filter(getColValue(2, cols)));
                                }
                                else {
                                    linktd.setTagText("&nbsp;" + ResponseUtils.filter(getColValue(1, cols)));
                                }
                            }
                        }
                        linktd.setNoWrap(true);
                        // The link column takes its id from the first heading.
                        linktd.setID(msgR.getMessage(pageContext.getRequest().getLocale(), dc[0]));
                        datatr.addElement(linktd);
                        int fkcount = 0;
                        // On the dhcp pages the link text comes from column 2, not 1 (see the link
                        // column below). Starting fkcount at 1 keeps the later headings one column
                        // further right to match.
                        if ("dhcpServer".equalsIgnoreCase(getPagename())
                                || "dhcpSubnet".equalsIgnoreCase(getPagename())) {
                            // set fk count to 1 so it can handle the extra load
                            fkcount = 1;
                        }
                        // Each heading after the first reads its value from column k + 1 +
                        // fkcount. Column 0 is the key and column 1 is the link text, and every
                        // fk/tk heading takes two columns (a key and a display value), so each one
                        // seen so far shifts later headings right by one. Example: dispcols
                        // "a:x.heading.fkdevicepool:c". At k=1, fkcount becomes 1, so the link key
                        // is column 2 and its text is column 3. At k=2, "c" is read from column
                        // 2+1+1=4.
                        for (int k = 1; k < dc.length; k++) {
                            if (dc[k].indexOf("heading.fk") > 0 || dc[k].indexOf("heading.tk") > 0) {
                                fkcount++;
                                LOG.debug("FK FOUND :: " + dc[k] + " :: " + fkcount);
                            }
                            td newtd = new td();
                            // now that we collect supportedLinks earlier we can
                            // determine if the link should be active
                            if (supportedLinks.containsKey(dc[k]) && !"true".equalsIgnoreCase(lookup)) {
                                String pagelink = (String) supportedLinks.get(dc[k]);
                                // Maps a page property key to the page whose Edit.do handles it,
                                // for keys whose page name differs. Any other key is used as the
                                // page name unchanged.
                                if ("devicepool".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "devicePool";
                                }
                                else if ("routepartition".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "partition";
                                }
                                else if ("applicationuser".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "appuser";
                                }
                                else if ("callmanagergroup".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "ccmGroup";
                                }
                                else if ("datetimesetting".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "datetimeGroup";
                                }
                                else if ("voicemessagingpilot".equalsIgnoreCase((String) supportedLinks.get(dc[k]))) {
                                    pagelink = "vmPilot";
                                }
                                if (!getNopagelink()) {
                                    a sla = null;
                                    if (getKey2index() == null) {
                                        sla = new a("/" + otherwebapp + "/" + pagelink + "Edit.do?key="
                                                + getColValue(k + fkcount, cols));
                                    }
                                    else {
                                        sla = new a("/" + otherwebapp + "/" + pagelink + "Edit.do?key="
                                                + getColValue(k + fkcount, cols) + "&key2="
                                                + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                    }

                                    sla.setClass("content-grid-link");
                                    // The link text is the column after the key column used at k +
                                    // fkcount.
                                    sla.setTagText(ResponseUtils.filter(getColValue(k + 1 + fkcount, cols)));
                                    newtd.addElement(sla);
                                }
                                else {
                                    // just display the data.
                                    newtd.setTagText(ResponseUtils.filter(getColValue(k + 1 + fkcount, cols)));
                                }
                            }
                            else if (getIsreplacetimecols()) {
                                // special case for date time columns
                                int colCount = k + 1;
                                // When isreplacetimecols is set, heading 1 reads column 9 and
                                // heading 2 reads column 10 (plus fkcount). Every other heading
                                // keeps the k + 1 rule.
                                if (k == 1) {
                                    colCount = 9;
                                }
                                else if (k == 2) {
                                    colCount = 10;
                                }
                                LOG.debug("colCount is : " + colCount + " Column Value is: "
                                        + getColValue(colCount + fkcount, cols));
                                newtd.setTagText(ResponseUtils.filter(getColValue(colCount + fkcount, cols)) + "&nbsp;");
                            }
                            else {
                                // specific method for non-link values.
                                newtd.setTagText(ResponseUtils.filter(getColValue((k + 1 + fkcount), cols)) + "&nbsp;");
                            }
                            newtd.setNoWrap(true);
                            newtd.setID(msgR.getMessage(pageContext.getRequest().getLocale(), dc[k]));
                            datatr.addElement(newtd);
                        }
                        if (getRis() != null && getRis().startsWith("status")) {
                            td ristd = new td();
                            ristd.setNoWrap(true);
                            // getColValue returns "" for missing values, so calling
                            // equalsIgnoreCase directly cannot hit null. The column is compared
                            // with the model constants as decimal strings.
                            if (getEndpointIndex() != null) {
                                // unknown gateway or unknown phone need special logic provide href instead of column
                                // text.
                                if (getColValue((Integer.parseInt(getEndpointIndex())), cols)
                                        .equalsIgnoreCase(String.valueOf(TypeModel.MODEL_UNKNOWN_MGCP_GATEWAY))) {
                                    // For these models the status cell becomes a link that lists
                                    // the endpoints, filtered by the row's name in column 1.
                                    String url = "/" + otherwebapp + "/gatewayFindList.do?showEndpoints="
                                            + getColValue(1, cols);
                                    a sla = new a(url);
                                    sla.setClass("content-grid-link");
                                    sla.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                            "gatewayMain.see.endpoints"));
                                    ristd.addElement(sla);
                                }
                                else if (getColValue((Integer.parseInt(getEndpointIndex())), cols)
                                        .equalsIgnoreCase(String.valueOf(TypeModel.MODEL_CHALICE))) {
                                    String url = "/" + otherwebapp + "/phoneFindList.do?showEndpoints="
                                            + getColValue(1, cols);
                                    a sla = new a(url);
                                    sla.setClass("content-grid-link");

                                    sla.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                            "gatewayMain.see.vgc.phone"));
                                    ristd.addElement(sla);
                                }
                                else {
                                    // The status comes from column risstartindex and the IP
                                    // address from risstartindex + 1. Example: risstartindex 8
                                    // gives status from column 8 and IP from column 9.
                                    ristd.setTagText(ResponseUtils.filter(getColValue(startIndex, cols)));
                                }
                            }
                            else {
                                ristd.setTagText(ResponseUtils.filter(getColValue(startIndex, cols)));
                            }
                            datatr.addElement(ristd);
                            if ("statusip".equalsIgnoreCase(getRis())) {
                                td iptd = new td();
                                iptd.setNoWrap(true);
                                if (getEndpointIndex() != null) {
                                    if (getColValue((Integer.parseInt(getEndpointIndex())), cols)
                                            .equalsIgnoreCase(
                                                String.valueOf(TypeModel.MODEL_UNKNOWN_MGCP_GATEWAY))) {
                                        // The endpoint-link models show a blank IP cell.
                                        iptd.setTagText("&nbsp;");
                                    }
                                    else if (getColValue((Integer.parseInt(getEndpointIndex())), cols)
                                            .equalsIgnoreCase(String.valueOf(TypeModel.MODEL_CHALICE))) {
                                        iptd.setTagText("&nbsp;");
                                    }
                                    else {
                                        iptd.setTagText(ResponseUtils.filter(getColValue(startIndex + 1, cols)));
                                    }
                                }
                                else {
                                    iptd.setTagText(ResponseUtils.filter(getColValue(startIndex + 1, cols)));
                                }
                                datatr.addElement(iptd);
                            }
                        }
                        if (getIscopy()) {
                            td copytd = new td();
                            copytd.setNoWrap(true);
                            img cpimg = new img("/" + otherwebapp + "/themes/VtgBlaf/Copy16.gif");
                            cpimg.setAlt(msgRMain.getMessage(
                                    pageContext.getRequest().getLocale(),
                                    "toolbar.copy"));
                            cpimg.setTitle(msgRMain.getMessage(
                                    pageContext.getRequest().getLocale(),
                                    "toolbar.copy"));
                            cpimg.setClass("content-grid-button-image");
                            a cpa = null;
                            // A non-empty mgcp column makes the copy icon open the gateway edit
                            // page, with that column's value as the key. An empty one clones
                            // through the page's own Edit.do with clone=1.
                            if (getMgcpColIndex() != null) {
                                // override to look at col dedicated to gateway
                                if (getColValue(Integer.parseInt(getMgcpColIndex()), cols).length() > 0) {
                                    // this is an mgcp gateway, send gatewayCopy page
                                    showSuperCopy = false;
                                    cpa = new a("/" + otherwebapp + "/gatewayEdit.do?key="
                                            + getColValue(Integer.parseInt(getMgcpColIndex()), cols));
                                }
                                else {
                                    showSuperCopy = true;
                                    cpa = new a("/" + otherwebapp + "/" + pagename + "Edit.do?clone=1&key="
                                            + getColValue(0, cols));
                                }
                            }
                            else if (getCopyoverride() != null) {
                                // html onclick action to javascript to
                                // determine which copy.
                                if (getKey2index() == null) {
                                    // Only the key is wrapped in double quotes. key2 is inserted
                                    // exactly as stored, and an empty key2 becomes "". Example:
                                    // copyoverride "doCopy", key "abc", key2 "5" gives
                                    // javascript:doCopy("abc",5). With key2 empty it gives
                                    // javascript:doCopy("abc","").
                                    cpa = new a("javascript:" + getCopyoverride() + "(\""
                                            + getColValue(0, cols) + "\")");
                                }
                                else {
                                    String key2val = getColValue(Integer.valueOf(getKey2index()), cols);
                                    // patch to a result val of null to empty double quote pair.
                                    if (key2val == null || key2val.length() == 0) {
                                        key2val = "\"\"";
                                    }
                                    cpa = new a("javascript:" + getCopyoverride() + "(\""
                                            + getColValue(0, cols) + "\"," + key2val + ")");
                                }
                            }
                            else {
                                // no override set normal processing..
                                if (getKey2index() == null) {
                                    cpa = new a("/" + otherwebapp + "/" + pagename + "Edit.do?clone=1&key="
                                            + getColValue(0, cols));
                                }
                                else {
                                    cpa = new a("/" + otherwebapp + "/" + pagename + "Edit.do?clone=1&key="
                                            + getColValue(0, cols) + "&key2="
                                            + getColValue(Integer.valueOf(getKey2index()).intValue(), cols));
                                }
                            }
                            // have copyindex and column value is true then copy not allowed.
                            if (getCopyindex() != null) {
                                if ("true".equalsIgnoreCase(getColValue(Integer.valueOf(getCopyindex()), cols))) {
                                    copytd.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest()
                                            .getLocale(), "copy.notallowed"));
                                    datatr.addElement(copytd);
                                }
                                else {
                                    // Each ECS addElement returns its receiver, so this adds a td
                                    // that holds the anchor, which holds the image.
                                    datatr.addElement(copytd.addElement(cpa.addElement(cpimg)));
                                }
                            }
                            else {
                                datatr.addElement(copytd.addElement(cpa.addElement(cpimg)));
                            }
                        }

                        LOG.debug("\n\n2nd this.getIssupercopy():" + this.getIssupercopy() + "\n\n");
                        if (getIssupercopy()) {
                            if (showSuperCopy) {
                                td copytd = new td();
                                copytd.setNoWrap(true);
                                img cpimg = new img("/" + otherwebapp
                                        + "/themes/VtgBlaf/SuperCopy16.gif");
                                cpimg.setAlt(msgRMain.getMessage(pageContext.getRequest()
                                        .getLocale(), "toolbar.supercopy"));
                                cpimg.setTitle(msgRMain.getMessage(pageContext.getRequest()
                                        .getLocale(), "toolbar.supercopy"));
                                cpimg.setClass("content-grid-button-image");
                                a cpa = new a("/" + otherwebapp + "/superCopyEdit.do?key="
                                        + getColValue(0, cols));
                                datatr.addElement(copytd.addElement(cpa.addElement(cpimg)));
                            }
                            else {
                              // place in blank td if gateway information exists to render icon
                              td copytd = new td();
                              copytd.setNoWrap(true);
                              datatr.addElement(copytd);
                            }
                        }

                        // userDevAssoc requires hiddenindex1. If it is unset, parseInt(null)
                        // throws, and the whole table is dropped by the catch below. This also
                        // fails when pagename is null.
                        if (getPagename().equalsIgnoreCase("userDevAssoc")) {
                            String thisHiddenFld = getColValue(Integer.parseInt(getHiddenindex1()), cols);
                            String prevHiddenFld = "";
                            FindListDisplayCols prevCols = null;
                            if (j > 0) {
                                prevCols = (FindListDisplayCols) al.get((j - 1));
                                prevHiddenFld = getColValue(Integer.parseInt(getHiddenindex1()), prevCols);
                            }
                            // A separator row goes in whenever the hidden column differs from the
                            // previous row's value. It is never added before the first row. It is
                            // added ahead of this row's datatr, so it sits between groups. Its
                            // colspan is fixed at 5 whatever the column count.
                            if (j > 0 && !thisHiddenFld.equals(prevHiddenFld)) {
                                tr linetr = new tr();
                                td linetd = new td();
                                linetd.setNoWrap(true);
                                linetd.setColSpan(5);
                                linetd.setTagText("=================================================================================================================");
                                linetr.addElement(linetd);
                                mytable.addElement(linetr);
                            }
                        }

                        mytable.addElement(datatr);
                    } // for iterate over al size
                }
                else {
                    LOG.debug("RESULT was EMPTY!!!");
                }
            }
            else {
                LOG.debug("RESULT was NULL!!!");
            }
            // write the table, or the no-results prompt
            if (mytable == null) {
                TagUtils.getInstance().write(pageContext, "<div>"
                        + msgRMain.getMessage(pageContext.getRequest().getLocale(), "prompt.noactive")
                        + "</div>");
            }
            else {
                TagUtils.getInstance().write(pageContext, mytable.toString());
            }

        }
        catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
            }
        }
        finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Search heading for supported links and adds them into a check table. NOTE: Do not add any heading "table.heading.fkxxx" unless a
     * <page>Main.jsp exists, and it provide <page>Edit.do
     * 
     * @param heading
     *            String
     */

    protected void checkforSupportedLinks(String heading) throws Exception {
        // Registers a link target for an fk heading in supportedLinks, keyed by the full heading.
        if (heading == null) {
            throw new Exception("Invalid parameter, heading is null.");
        }

        String columnname = null;
        if (heading.length() > 3) {
            // Takes the text after the last '.' and drops the two-character "fk" prefix. Example:
            // "table.heading.fkdevicepool" has its last '.' at 13, so substring(16) is
            // "devicepool".
            columnname = heading.substring(heading.lastIndexOf(".") + 3);
        }

        // handle exceptions here.
        if (columnname != null && columnname.length() > 0) {
            // Renames column names that differ from their page names before the page property
            // lookup. The comparisons ignore case.
            if ("callingsearchspace".equalsIgnoreCase(columnname)) {
                columnname = "css";
            }
            else if ("routePartition".equalsIgnoreCase(columnname)) {
                columnname = "partition";
            }
            else if ("callmanagergroup".equalsIgnoreCase(columnname)) {
                columnname = "ccmGroup";
            }
            else if ("datetimesetting".equalsIgnoreCase(columnname)) {
                columnname = "datetimeGroup";
            }
            else if ("voicemessagingpilot".equalsIgnoreCase(columnname)) {
                columnname = "vmPilot";
            }
        }
        // special case: "device" maps to itself in the supported links list
        if ("device".equalsIgnoreCase(columnname)) {
            supportedLinks.put(heading, "device");
        }
        else {
            PagePropertyMap ppm = new PagePropertyMap();

            String dir = getWebappsHome() + "/" + otherwebapp + "/WEB-INF";
            String theXml = "PageProperty.xml";
            File theFile = new File(dir, theXml);

            if (theFile != null) {
                // A link is enabled only when the column name matches a key in
                // WEB-INF/PageProperty.xml of otherwebapp, ignoring case. The stored value is the
                // key as spelled in that file, and the row loop maps some of those spellings to
                // page names. The file is read again for every fk heading.
                HashMap pages = ppm.getMap(theFile);
                Iterator it = pages.keySet().iterator();
                String key = null;

                while (it.hasNext()) {
                    key = (String) it.next();
                    if (key.equalsIgnoreCase(columnname)) {
                        supportedLinks.put(heading, key);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Common utitlity obtain data arraylist using reflection method return
     * is ArrayList<FindListDisplayCols>
     * 
     * @return ArrayList data
     * @exception Exception
     */
    protected final ArrayList getResult() throws Exception {
        // The form bean's no-argument getResult is called through reflection. It must return an
        // ArrayList of FindListDisplayCols.
        ArrayList result = null;
        Class theClass = null;

        // A classname with a '.' after its first character is used as a fully qualified name.
        // Anything else is looked up in the admin forms package.
        if (getClassname() != null && getClassname().indexOf(".") > 0) {
            theClass = Class.forName(getClassname());
        }
        else {

            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            }
            catch (ClassNotFoundException cnfe) {
                String msg = "Class com.cisco.ccm.admin.forms." + getClassname() + "not found.";
                LOG.error(msg, cnfe);
                throw new Exception(msg);
            }
        }

        Class paramtype[] = null;
        String myMethod = "getResult";
        // A null parameter-type array selects the no-argument getResult, and the null argument
        // array invokes it with no arguments.
        Method theMethod = theClass.getMethod(myMethod, paramtype);
        LOG.debug("the method :: " + theMethod.toString());
        // no parameters to pass, just get result.
        if (pageContext.getSession().getAttribute(getForm()) != null) {
            result = (ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) paramtype);
        }
        else {
            result = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(
                    getForm()), (Object[]) paramtype);
        }
        return result;
    }

    /**
     * Utility Procedure to get explicit column value from result.
     * 
     * @param index
     *            which column
     * @param cols
     *            row of columns
     */
    protected final String getColValue(int index, FindListDisplayCols cols)
        throws Exception {
        // A missing column or a null value both come back as "". Callers rely on never getting
        // null.
        if (cols == null) {
            throw new Exception("Invlaid parameter value, cols is null.");
        }
        String value = null;
        ColumnDef cd = cols.getCol(index);
        if (cd != null) {
            value = cd.getStringVal();
        }

        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Getter for form.
     * 
     * @return form
     */
    public final String getForm() {
        return form;
    }

    /**
     * Setter for form.
     * 
     * @param _form
     *            form
     */
    public final void setForm(String _form) {
        form = _form;
    }

    /**
     * Getter for classname. May include the PackageName
     * (com.cisco.packagename.classname)
     * 
     * @return classname
     */
    public final String getClassname() {
        return classname;
    }

    /**
     * Setter for classname.
     * 
     * @param _classname
     *            classname
     */
    public final void setClassname(String _classname) {
        classname = _classname;
    }

    /**
     * Getter for bundle.
     * 
     * @return bundle
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * Setter for bundle
     * 
     * @param _bundle
     *            bundle value
     */
    public final void setBundle(String _bundle) {
        bundle = _bundle;
    }

    /**
     * Getter for dispcols.
     * 
     * @return dispcols
     */
    public final String getDispcols() {
        return dispcols;
    }

    /**
     * Setter for dispcols.
     * 
     * @param _dispcols
     *            dispcols
     */
    public final void setDispcols(String _dispcols) {
        dispcols = _dispcols;
    }

    /**
     * Getter for pagename.
     * 
     * @return pagename
     */
    public final String getPagename() {
        return pagename;
    }

    /**
     * Setter for pagename.
     * 
     * @param _pagename
     *            pagename
     */
    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    /**
     * Getter for iscopy.
     * 
     * @return iscopy
     */
    public final boolean getIscopy() {
        return iscopy;
    }

    /**
     * Setter for iscopy.
     * 
     * @param check
     *            iscopy
     */
    public final void setIscopy(boolean check) {
        iscopy = check;
    }

    /**
     * Getter for issupercopy.
     * 
     * @return issupercopy
     */
    public final boolean getIssupercopy() {
        return issupercopy;
    }

    /**
     * Setter for issupercopy.
     * 
     * @param check
     *            issupercopy
     */
    public final void setIssupercopy(boolean check) {
        issupercopy = check;
    }

    /**
     * Getter for ris property. Tells the display whether or not this is
     * displaying status data. Valid values are "status" for a status column
     * and "statusip" for status and IP address columns.
     * 
     * @return String
     */
    public final String getRis() {
        return ris;
    }

    /**
     * Setter for ris property.
     * 
     * @param _ris
     *            String
     */
    public final void setRis(String _ris) {
        ris = _ris;
    }

    /**
     * Getter for risstartindex
     * 
     * @return risstartindex - The starting column displaying status
     */
    public final String getRisstartindex() {
        return risstartindex;
    }

    /**
     * Setter for risstartindex
     * 
     * @param _risstartindex
     *            the startindex to set
     */
    public final void setRisstartindex(String _risstartindex) {
        risstartindex = _risstartindex;
    }

    /**
     * Getter for isproductico manages whether or not display of image per
     * productType (2 different comparisons: if (isproducticons) {
     * img.setSrc("product"+iconindex.getValue(cols [Integer.valueOf(iconinex).intValue()]
     * example: "product97.gif" iconindex & iconindex can be introspected
     * 
     * @return boolean
     */
    public final boolean getIsproducticons() {
        return isproducticons;
    }

    /**
     * Setter for isproductico
     * 
     * @param check
     *            boolean
     */
    public final void setIsproducticons(boolean check) {
        isproducticons = check;
    }

    /**
     * Getter for iconindex - column index to obtain product type image
     * displayed used with {@link #getIsproducticons()}, {@link #setIsproducticons(boolean)}
     * 
     * @return String
     */
    public final String getIconindex() {
        return iconindex;
    }

    /**
     * Setter for iconindex
     * 
     * @param _iconindex
     *            String
     */
    public final void setIconindex(String _iconindex) {
        iconindex = _iconindex;
    }

    /**
     * Getter for actionOverride - a value used send user to a different page.
     * 
     * 
     * @return actionOverride
     */
    public String getActionOverride() {
        return actionOverride;
    }

    /**
     * Setter for actionOverride property
     * 
     * @param _actionOverride
     *            - send user to a different page.
     */
    public void setActionOverride(String _actionOverride) {
        actionOverride = _actionOverride;
    }

    /**
     * Getter for alternateResetIndex property. When the device's underlying
     * phone type is unknown and cannot be pinged, the check box is enabled for
     * deletion. This index returns the row based on the index of the row
     * result, that corresponds to the checkbox. To use simply set the value in
     * jsp with column index count starting from zero. Since the child table
     * iterates over all columns, the same code can be reused.
     * 
     * 
     * @return String
     */
    public String getAlternateResetIndex() {
        return alternateResetIndex;
    }

    /**
     * Setter for alternate reset index property.
     * 
     * @param _alternateResetIndex
     *            String
     */
    public void setAlternateResetIndex(String _alternateResetIndex) {
        alternateResetIndex = _alternateResetIndex;
    }

    /**
     * Getter for checkbox index to dynamically enable checkbox of a child table
     * when a certain column value returns as true/false . Simply set the value
     * in jsp with column index count starting from zero. Since the child table
     * iterates over all columns, the same code can be reused.
     * 
     * @return checkboxindex
     */
    public String getCheckboxindex() {
        return checkboxindex;
    }

    /**
     * Setter for checkboxindex.
     * 
     * @param _checkboxindex
     */
    public void setCheckboxindex(String _checkboxindex) {
        checkboxindex = _checkboxindex;
    }

    /**
     * Getter for the column direct number from row so code knowns when to
     * display copy/delete icon.
     * 
     * @return String defaultrecordindex.
     */
    public String getDefaultrecordindex() {
        return defaultrecordindex;
    }

    /**
     * Setter for defaultrecordindex.
     * 
     * @param _defaultrecordindex
     *            - ColValue index where value determines whether or not to add
     *            a "x" so the row can be deleted.
     */
    public void setDefaultrecordindex(String _defaultrecordindex) {
        defaultrecordindex = _defaultrecordindex;
    }

    /**
     * For toggle hide/show
     * 
     * @return String colindex
     */
    public String getOnoffindex() {
        return onoffindex;
    }

    /**
     * 
     * @param what
     *            String
     */
    public void setOnoffindex(String what) {
        onoffindex = what;
    }

    /**
     * Getter for the column/index that controls whether or not copy is allowed
     * on a given row.
     * 
     * @return String copyindex.
     */
    public String getCopyindex() {
        return copyindex;
    }

    /**
     * Sets the index of copy allowed column/value.
     * 
     * @param what
     *            String
     */
    public void setCopyindex(String what) {
        copyindex = what;
    }

    /**
     * 
     * @return String onoffgif
     */
    public String getOnoffgif() {
        return onoffgif;
    }

    /**
     * 
     * @param what
     *            String
     */
    public void setOnoffgif(String what) {
        onoffgif = what;
    }

    /**
     * Getter used to enable checkbox for "readonly=true" only for a certain
     * value.
     * 
     * @return boolean overridecheckbox
     */
    public final boolean getOverridecheckbox() {
        return overridecheckbox;
    }

    /**
     * Setter for overridecheckbox
     * 
     * @param check
     *            boolean
     */
    public final void setOverridecheckbox(boolean check) {
        overridecheckbox = check;
    }

    /**
     * Getter for the column/index where endpoint status.ELEM_COM_MODEL is. This
     * is used for unknown gateway or unknown phone records to so code knowns
     * when to display link 'See Endpoints' for unknown gateway or 'Unknown
     * Phone'.
     * 
     * @return String endpointIndex.
     */
    public String getEndpointIndex() {
        return endpointIndex;
    }

    /**
     * @param _endpointIndex
     *            - ColValue index for status.ELEM_COM_MODEL.
     */
    public void setEndpointIndex(String _endpointIndex) {
        endpointIndex = _endpointIndex;
    }

    public boolean getIsreplacetimecols() {
        return isreplacetimecols;
    }

    /**
     * This sets the column value when the time colums are two columns instead
     * of one (i.e. view log).
     * 
     * @param b
     */
    public void setIsreplacetimecols(boolean b) {
        this.isreplacetimecols = b;
    }

    /**
     * This creates a true or false condition that hides the Delete checkbox.
     * 
     * @return boolean noCheckBox
     */
    public boolean getNoCheckBox() {
        return this.noCheckBox;
    }

    /**
     * Sets the internal value of noCheckBox.
     * 
     * @param b
     */
    public void setNoCheckBox(boolean b) {
        this.noCheckBox = b;
    }

    /**
     * Getter for nopagelink.
     * 
     * @return boolean nopagelink
     */
    public boolean getNopagelink() {
        return nopagelink;
    }

    /**
     * Setter for nopagelink. Determines whether or not rows link to the
     * edit page.
     * 
     * @param b
     *            boolean.
     */
    public void setNopagelink(boolean b) {
        nopagelink = b;
    }

    /**
     * Getter for otherwebapp.
     * 
     * @return String otherwebapp
     */
    public final String getOtherwebapp() {
        return otherwebapp;
    }

    /**
     * Setter for otherwebapp - string name of another application.
     * 
     * @param _otherwebapp
     */
    public final void setOtherwebapp(String _otherwebapp) {
        otherwebapp = _otherwebapp;
    }

    /**
     * Utility method to get the home directory for the webapp
     * 
     * @return String
     */
    private final String getWebappsHome() {
        // Uses catalina.home/webapps when that system property is set, otherwise a fixed fallback
        // directory. It is used only to find PageProperty.xml.
        if ((System.getProperty("catalina.home")) == null) {
            return "/localview/builder-view/vob/ccm/Projects";
        }
        else {
            return (System.getProperty("catalina.home") + "/webapps");
        }
    }

    /**
     * Getter for mgcpColIndex
     * 
     * @return
     */
    public String getMgcpColIndex() {
        return mgcpColIndex;
    }

    /**
     * Setter for mgcpColIndex
     * 
     * @param mgcpColIndex
     */
    public void setMgcpColIndex(String mgcpColIndex) {
        this.mgcpColIndex = mgcpColIndex;
    }

    /**
     * Getter for copyoverride
     * 
     * @return
     */
    public String getCopyoverride() {
        return this.copyoverride;
    }

    /**
     * Setter for copyoverride
     * 
     * @param overrid
     */
    public void setCopyoverride(String overrid) {
        copyoverride = overrid;
    }

    public String getHiddenindex1() {
        return hiddenindex1;
    }

    public void setHiddenindex1(String hiddenindex1) {
        this.hiddenindex1 = hiddenindex1;
    }

    public String getCheckboxaction() {
        return checkboxaction;
    }

    public void setCheckboxaction(String checkboxaction) {
        this.checkboxaction = checkboxaction;
    }

    public String getKey2index() {
        return this.key2index;
    }

    public void setKey2index(String idx) {
        key2index = idx;
    }

    public String getAltapplicationresources() {
        return altapplicationresources;
    }

    public void setAltapplicationresources(String altapplicationresources) {
        this.altapplicationresources = altapplicationresources;
    }

}
