/*
 * Renders, as a JSP simple tag, an HTML fieldset listing the route groups linked to one device.
 * The container sets the fkdevice and action attributes through the setters before doTag runs.
 * doTag builds a join query filtered by fkdevice, runs it through FastAccessLocal, then walks the
 * rows with isEOF, getCurrentItem and moveNext. addRouteGroup turns each row into two table cells,
 * and addRow starts a new table row after every fourth group. Failures are logged and stored in
 * request scope instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class ShowRouteGroupsTag extends SimpleTagSupport {
    private static final String ROUTE_GROUP_DEVICE_MAP_TABLE = "routegroupdevicemap";
    private static final String ROUTE_GROUP_TABLE = "routegroup";
    private static final Log LOG = LogFactory.getLog(ShowRouteGroupsTag.class);
    /**
     * Device key from the tag attribute; it filters the query and is also appended to the image
     * link. If it is never set it stays null, and escapeSql passes null on, which
     * StringBuffer.append writes as the text null.
     */
    private String fkdevice = null;
    /**
     * Target page for both links in each cell; the route group key is added to it as the key
     * parameter.
     */
    private String action = null;
    
    /*
     * Writes a fieldset listing the route groups the device belongs to, four
     * per row. Nothing is written when the device is in no route group.
     */
    public void doTag() throws JspException {
        PageContext pageContext = (PageContext) getJspContext();
        
        try {
            StringBuffer sb = new StringBuffer(128);
            sb.append("SELECT rgdm.pkid, rgdm.fkroutegroup, rg.name FROM ").append(ROUTE_GROUP_DEVICE_MAP_TABLE).append(
                    " AS rgdm INNER JOIN ").append(ROUTE_GROUP_TABLE).append(" AS rg ON rgdm.fkroutegroup = rg.pkid ")
                    .append(" WHERE fkdevice = '").append(escapeSql(getFkdevice())).append("'");
            FastAccessLocal rgList = new FastAccessLocal();
            String routeGroupSQL = sb.toString();
            
            // This must run before the loop, which reads the result set it loads one row at a
            // time.
            rgList.selectCustom(routeGroupSQL);
            
            sb = new StringBuffer(1024);
            sb
                    .append("<fieldset><legend>")
                    .append(
                            TagUtils.getInstance().message(pageContext, "device", "org.apache.struts.action.LOCALE",
                                    "gatewayT1E1Pri.section.routegroup.membership")).append("</legend>\r\n").append(
                            "	<table class='content-form' cellPadding='3' summary='").append(
                                    TagUtils.getInstance().message(pageContext, "device", "org.apache.struts.action.LOCALE",
                                            "gatewayT1E1Pri.section.routegroup.membership")).append("'>\r\n");
            sb.append("		<tr>\r\n");
            int cnt = 0;
            while (!rgList.isEOF()) {
                GenericItemObj item = rgList.getCurrentItem();
                addRouteGroup(sb, item.getStringVal("fkroutegroup"), item.getStringVal("name"));
                cnt++;
                // With 5 groups, the row closes after the fourth and the fifth opens a new row.
                // With exactly 8, a row break follows the eighth as well, so an empty row is left
                // before the closing tag.
                if (cnt % 4 == 0) {
                    addRow(sb);
                }
                rgList.moveNext();
            }
            sb.append("		</tr>\r\n");
            
            sb.append("</table></fieldset>");
            String html = "";
            // The markup is always built, but it is written only if at least one group was found.
            // A device in no group gets just the line break from println.
            if (cnt > 0) {
                html = sb.toString();
            }
            pageContext.getOut().println(html);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            // Because the exception is caught here, the page keeps rendering. The exception is put
            // in request scope under the Struts exception key, where later code can read it.
            pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
        }
    }
    
    private void addRouteGroup(StringBuffer sb, String fkRouteGroup, String name) {
        String safeName = escapeHtml(name);
        String actionAttr = escapeHtml(getAction());
        String routeGroupAttr = escapeHtml(fkRouteGroup);
        // The image link carries the device key as well, with "&amp;" as the separator because the
        // URL sits inside an HTML attribute.
        sb.append("<td>").append("<A href='").append(actionAttr).append("?key=").append(routeGroupAttr).append(
                "&amp;deviceId=").append(escapeHtml(getFkdevice())).append("'>").append(
                "<img border='0' align='bottom' src='images/route_group.gif' alt='").append(safeName).append("'></A>")
                .append("</td>");
        // The text link carries only the route group key, unlike the image link above.
        sb.append("<td>").append("<A href='").append(actionAttr).append("?key=").append(routeGroupAttr).append("'>")
                .append(safeName).append("</A>").append("</td>\r\n");
    }
    
    private void addRow(StringBuffer sb) {
        sb.append("</tr>\r\n<tr>");
    }
    
    // Doubles single quotes so the value cannot end the SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    // Escapes characters that would otherwise be read as HTML markup.
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersand is replaced first; done later, it would re-escape the entities produced by the
        // other replacements, e.g. "<" would become "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;")
                .replace("\"", "&quot;");
    }
    
    public String getFkdevice() {
        return fkdevice;
    }
    
    /**
     * The JSP container calls this for the fkdevice attribute before doTag.
     */
    public void setFkdevice(String fkdevice) {
        this.fkdevice = fkdevice;
    }
    
    public String getAction() {
        return action;
    }
    
    public void setAction(String action) {
        this.action = action;
    }
    
}
