/*
 * Renders a custom JSP tag that writes an HTML results table for a find/list page. doTag loads two
 * message bundles, then calls getResult, which reflectively invokes a no-argument getResult method
 * on a form bean found in session or request scope. It builds a header row from the
 * colon-separated message keys in dispcols and one striped row per result item. Each cell is
 * rendered according to its semicolon-separated displayPattern entry, using escapeHtml,
 * getColValue and getHyperLink. Failures are logged and stored in request scope rather than
 * rethrown; with no rows, a localized no-results message is written instead.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FindListDisplayCols;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

public class BasicTableResultTag extends SimpleTagSupport {

    private String form;
    private String classname;
    private String bundle;
    private String dispcols;
    private String pagename;
    private PageContext pageContext = null;
    private CMUIMessageResources msgR = null;
    private CMUIMessageResources msgRMain = null;

    private boolean nopagelink = false;
    private String otherwebapp = "ccmadmin";
    /**
     * Kept as a string and parsed on every row; it offsets the column index read from each result
     * item, so with "2" and three display columns the cells read columns 2, 3 and 4 while labels
     * and patterns still use positions 0 to 2.
     */
    private String startIndex = "0";

    private String displayPattern;
    /**
     * When non-empty, this bundle supplies only the table summary and the no-results message;
     * header labels and cell IDs always come from bundle.
     */
    private String altapplicationresources = null;

    private static final Log LOG = LogFactory.getLog(BasicTableResultTag.class);

    String webappsHome = null;

    @Override
    public final void doTag() throws JspException {

        CCMConnector con = null;
        String resource = "resource.";

        // Get page context from jsp context
        pageContext = (PageContext) getJspContext();

        try {
            table mytable = null;
            // Both bundle names get the "resource." prefix, so a bundle attribute of "phone" loads
            // "resource.phone".
            if ((getAltapplicationresources() != null) && (getAltapplicationresources().length() > 0)) {
                msgRMain = CMUIMessageResources.getCMUIMessageResources(resource + getAltapplicationresources());
            } else {
                msgRMain = CMUIMessageResources.getCMUIMessageResources(resource + getBundle());
            }
            msgR = CMUIMessageResources.getCMUIMessageResources(resource + getBundle());

            ArrayList al = getResult();
            if (al != null) {
                if (al.size() > 0) {
                    mytable = new table();
                    mytable.setClass("content-grid");
                    mytable.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                            "table.summary.findListResult"));
                    mytable.setWidth("100%");

                    // buildTableHeader
                    tr headtr = new tr();
                    // The number of tokens fixes the number of cells in every data row, and each
                    // token is a message key whose localized text serves as both the th ID and its
                    // label.
                    String[] dc = getDispcols().split(":");
                    for (int i = 0; i < dc.length; i++) {
                        String token = dc[i];
                        // Use the actually table element TH
                        th newth = new th();
                        newth.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
                        newth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
                        headtr.addElement(newth);
                    }
                    mytable.addElement(headtr);

                    for (int j = 0; j < al.size(); j++) {
                        FindListDisplayCols cols = (FindListDisplayCols) al.get(j);

                        // buildTableContent
                        tr datatr = new tr();
                        // Rows alternate starting with light, so row 0 is light, row 1 dark, row 2
                        // light.
                        if ((j % 2) > 0) {
                            datatr.setClass("content-grid-stripe-dark");
                        } else {
                            datatr.setClass("content-grid-stripe-light");
                        }

                        // Get the permissions
                        String strPerm = (String) pageContext.getSession().getAttribute("permission");
                        int perm = 0;
                        // The permission is read from the session for every row; if it is missing,
                        // the exception abandons the whole table, and the catch below handles it.
                        if (strPerm == null) {
                            String msg = "Session variable permission not found.";
                            LOG.error(msg);
                            throw new Exception(msg);
                        }
                        // A non-numeric permission value throws NumberFormatException, which ends
                        // rendering through the same catch.
                        perm = Integer.valueOf(strPerm).intValue();
                        String lookup = pageContext.getRequest().getParameter("lookup");
                        String multiple = pageContext.getRequest().getParameter("multiple");
                        int fkcount = 0;

                        if ("dhcpServer".equalsIgnoreCase(getPagename())
                                || "dhcpSubnet".equalsIgnoreCase(getPagename()))
                            fkcount = 1;

                        int startIdx = Integer.parseInt(getStartIndex());

                        // Each entry is a comma-separated list whose first field names the cell
                        // kind, and there must be at least as many entries as display columns,
                        // otherwise indexing throws and nothing is written.
                        String[] cellList = getDisplayPattern().split(";");
                        for (int k = 0 + startIdx; k < dc.length + startIdx; k++) {
                            // Use the actually table element TD
                            td newtd = new td();
                            String[] dPattern = cellList[k - startIdx].split(",");

                            // Entries with any other first field still add an empty td to keep the
                            // row aligned with the header.
                            if (dPattern[0].equals("buildDataText")) {
                                // Appending a non-breaking space keeps a cell visibly present even
                                // when the column value is empty.
                                newtd.setTagText(escapeHtml(getColValue(k, cols)) + "&nbsp;");
                            } else if (dPattern[0].equals("buildDataTextLink")) {
                                String[] hyperLinkText = cellList[k - startIdx].split(",");

                                // Field 3 is the href prefix and field 2 is an absolute column
                                // index (not shifted by startIdx) whose value becomes the key; for
                                // "buildDataTextLink,x,0,edit.do?key=" and a column 0 value of "a
                                // b", the href is edit.do?key=a+b.
                                newtd.setTagText(getHyperLink(hyperLinkText[3], escapeHtml(getColValue(k, cols)),
                                        URLEncoder.encode(getColValue(Integer.parseInt(hyperLinkText[2]), cols),
                                                "UTF-8")) + "&nbsp;");
                            }
                            // Each td's ID repeats the localized header label of its column, tying
                            // data cells to their heading.
                            newtd.setNoWrap(true);
                            newtd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), dc[k - startIdx]));
                            datatr.addElement(newtd);
                        }
                        // Add the trow
                        mytable.addElement(datatr);
                    }
                } else {
                    LOG.debug("RESULT was EMPTY!!!");
                }
            }
            // mytable is still null when the result list is null or empty, and both cases produce
            // the same no-results message.
            if (mytable == null) {
                pageContext.getOut().write(
                        "<div>"
                                + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt.noactive")
                                + "</div>");
            } else {
                pageContext.getOut().write(mytable.toString());
            }

        } catch (Exception e) {
            // The table is only written after it is fully built, so a failure at any row leaves no
            // partial table in the output.
            LOG.error("TAGLIB EXCEPTION:", e);
            // Set exception in request scope to be later rethrown in application
            // specific way.
            // Scope set to 2 == PageContext.REQUEST_SCOPE;
            if (pageContext != null)
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, 2);
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * Loads the form class, calls its public no-argument getResult method and casts the return to
     * ArrayList. A bean stored in session scope under the form name takes precedence over one in
     * request scope; if neither exists, invoking on null throws.
     */
    protected final ArrayList getResult() throws Exception {
        ArrayList result = null;
        Class theClass = null;
        // A name with a dot after its first character is treated as fully qualified; otherwise,
        // including a null name, the forms package prefix is added.
        if (getClassname() != null && getClassname().indexOf(".") > 0)
            theClass = Class.forName(getClassname());
        else {
            try {
                theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
            } catch (ClassNotFoundException cnfe) {
                String msg = "Class com.cisco.ccm.admin.forms." + getClassname() + "not found.";
                LOG.info(msg, cnfe);
                throw new Exception(msg);
            }
        }

        String myMethod = "getResult";
        // Passing null for the parameter types selects the no-argument overload.
        Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

        if (pageContext.getSession().getAttribute(getForm()) != null) {
            result = (ArrayList) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
        } else {
            result = (ArrayList) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
        }

        return result;
    }

    /**
     * Returns an empty string when the item has no column at that index or the column's value is
     * null, so escapeHtml and URLEncoder never receive null from here; only a null item throws.
     */
    protected final String getColValue(int index, FindListDisplayCols cols) throws Exception {
        if (cols == null) {
            throw new Exception("Invlaid parameter value, cols is null.");
        }
        String value = null;
        ColumnDef cd = cols.getCol(index);
        if (cd != null)
            value = cd.getStringVal();
        if (null == value) {
            value = "";
        }

        return value;
    }

    public final void setForm(String form) {
        this.form = form;
    }

    public final String getForm() {
        return this.form;
    }

    public final void setClassname(String _classname) {
        classname = _classname;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setBundle(String _bundle) {
        bundle = _bundle;
    }

    public final String getBundle() {
        return bundle;
    }

    public final void setDispcols(String _dispcols) {
        dispcols = _dispcols;
    }

    public final String getDispcols() {
        return dispcols;
    }

    public final void setPagename(String _pagename) {
        pagename = _pagename;
    }

    public final String getPagename() {
        return pagename;
    }

    public boolean getNopagelink() {
        return nopagelink;
    }

    public void setNopagelink(boolean b) {
        nopagelink = b;
    }

    public final String getOtherwebapp() {
        return otherwebapp;
    }

    public final void setOtherwebapp(String otherwebapp) {
        this.otherwebapp = otherwebapp;
    }

    /**
     * Returns the webapps directory under the catalina.home system property when it is set,
     * otherwise a fixed fallback path.
     */
    private final String getWebappsHome() {

        if (System.getProperty("catalina.home") == null) {
            return "/localview/jsmith-dev-view/vob/ccm/Projects";
        } else {
            return System.getProperty("catalina.home") + "/webapps";
        }
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(final String startIndex) {
        this.startIndex = startIndex;
    }

    public String getDisplayPattern() {
        return displayPattern;
    }

    public void setDisplayPattern(String displayPattern) {
        this.displayPattern = displayPattern;
    }

    public String getAltapplicationresources() {
        return altapplicationresources;
    }

    public void setAltapplicationresources(final String altapplicationresources) {
        this.altapplicationresources = altapplicationresources;
    }

    /**
     * Escapes the five HTML-significant characters. For example, a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;. A null input throws.
     */
    private static String escapeHtml(final String s) {
        // The input length is only the starting capacity; the builder grows when entities replace
        // characters.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Concatenates action and key into an unquoted href attribute and inserts value as given. The
     * key must therefore contain no spaces or quotes, and the value must already be escaped, as
     * doTag ensures with URLEncoder and escapeHtml.
     */
    public static String getHyperLink(final String action, final String value, final String key) {
        String anchor = "<a href=" + action + key + " class=\"cuesTextLink\">" + value + "</a>";
        return anchor;
    }
}
