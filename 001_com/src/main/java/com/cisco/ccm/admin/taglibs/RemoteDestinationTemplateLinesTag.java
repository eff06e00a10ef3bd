/*
 * Renders a table of the lines mapped to a remote destination template device, ending with a row
 * that links to adding another line. The device pkid and the bulk flag are read by reflection from
 * a form object stored as "remotedestinationtemplateForm", in the session first and otherwise in
 * the request. The pkid selects that device's numbers, ordered by numplanindex, and each result
 * becomes a striped row. Each row links to either the bulk line template editor or the directory
 * number editor. Any exception is logged and stored under GLOBALS_EXCEPTION_KEY in request scope,
 * and the connector is closed in finally.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.sql.ResultSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.ecs.xhtml.u;

public class RemoteDestinationTemplateLinesTag extends SimpleTagSupport {
    
    private final Log log = LogFactory.getLog(RemoteDestinationTemplateLinesTag.class);
    /**
     * Messages always come from the Device bundle; the tag takes no bundle attribute.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    

    public final void doTag() throws JspException {
        CCMConnector con = null;
        PageContext pageContext = (PageContext)getJspContext();
        try {
            String pkid = null;
            Boolean isBulkRDPTemplate = Boolean.FALSE;
            // A missing class or getter throws here and ends in the catch block, so no table is
            // written.
            Class theClass = Class.forName("com.cisco.ccm.admin.forms.RemoteDestinationTemplateForm");
            Method theMethodPkid = theClass.getMethod("getPkid", (Class[])null);
            Method theMethodBulkRDPTemplate = theClass.getMethod("getIsBulkRDPTemplate", (Class[])null);
            // The session copy wins; the request attribute is only consulted when the session has
            // none.
            if (pageContext.getSession().getAttribute("remotedestinationtemplateForm") != null) {
                pkid = (String)theMethodPkid.invoke(pageContext.getSession().getAttribute("remotedestinationtemplateForm"), (Object[])null);
                isBulkRDPTemplate = (Boolean)theMethodBulkRDPTemplate.invoke(pageContext.getSession().getAttribute("remotedestinationtemplateForm"), (Object[])null);
            } else {
                // If the request holds no form either, invoking on a null target throws
                // NullPointerException, which is caught below.
                pkid = (String)theMethodPkid.invoke(pageContext.getRequest().getAttribute("remotedestinationtemplateForm"), (Object[])null);
                isBulkRDPTemplate = (Boolean)theMethodBulkRDPTemplate.invoke(pageContext.getRequest().getAttribute("remotedestinationtemplateForm"), (Object[])null);
            }

            table t = new table();
            t.setClass("content-grid");
            t.setWidth("100%");
            t.setSummary("Associations");
            
            // quotes in the key are doubled so it stays inside the SQL literal
            String sql = "SELECT numplan.pkid, numplan.dnorpattern, routepartition.name, devicenumplanmap.numplanindex, devicenumplanmap.pkid AS dnpmPkid from devicenumplanmap INNER JOIN numplan ON devicenumplanmap.fknumplan = numplan.pkid LEFT OUTER JOIN routepartition ON numplan.fkroutepartition = routepartition.pkid WHERE fkdevice = '" + String.valueOf(pkid).replace("'", "''") +"' " +
            "ORDER BY devicenumplanmap.numplanindex;";
            // The connector is created only after the form lookups succeed, and the finally block
            // closes it even when a row fails.
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(sql);
            // Keeps the last numplanindex read; it stays 0 when the device has no lines.
            int index = 0;
            while (rs.next()) {
                index = rs.getInt("numplanindex");
                tr mytr = new tr();
                // Striping follows numplanindex parity rather than row position, so gaps in the
                // indexes can give adjacent rows the same stripe.
                if ((index % 2) > 0) {
                    mytr.setClass("content-grid-stripe-dark");
                } else {
                    mytr.setClass("content-grid-stripe-light");
                }
                td inputCol = new td();
                inputCol.setTagText(String.valueOf(rs.getInt("numplanindex")));
                mytr.addElement(inputCol);
                img myImg = new img("/ccmadmin/images/directory_number.gif");
                myImg.setClass("toolbar-button-image");
                myImg.setBorder(0);
                myImg.setAlign("middle");
                a myA = new a();
                // Unboxes the Boolean from the form getter, which must not return null here.
                if (isBulkRDPTemplate) {
                    // Every id is URL-encoded by urlParam; the index is an int and needs no
                    // encoding.
                    myA.setHref("bulklinetemplateEdit.do?key=" + urlParam(rs.getString("pkid")) + "&mapkey=" + urlParam(rs.getString("dnpmPkid")) + "&devicekey=" + urlParam(pkid) + "&index=" + index);
                } else {
                    myA.setHref("directoryNumberEdit.do?key=" + urlParam(rs.getString("pkid")) + "&mapkey=" + urlParam(rs.getString("dnpmPkid")) + "&devicekey=" + urlParam(pkid) + "&index=" + index);
                }
                
                td mytd = new td();
                mytd.setNoWrap(true);
                String dataString = " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.dn", String.valueOf(index)) + " " + escapeHtml(rs.getString("dnorpattern"));
                String partition = rs.getString("name");
                // The LEFT OUTER JOIN yields a null name for numbers without a partition, which
                // selects the no-partition message.
                if (partition != null) {
                    dataString = dataString + " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.in") + " " + escapeHtml(partition);
                } else {
                    dataString = dataString + " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.noPartition");
                }
                // The link text is the image's markup followed by the label, and the whole link is
                // underlined by the u element.
                mytd.addElement(new u(myA.setTagText(myImg + dataString)));
                mytr.addElement(mytd);
                
                t.addElement(mytr);
            }
            // Because rows are ordered by numplanindex, this is one past the highest index: lines
            // at 1 and 2 give an add row at 3 (dark), and no lines give 1 (dark).
            index++;
            tr mytr = new tr();
            if ((index % 2) > 0) {
                mytr.setClass("content-grid-stripe-dark");
            } else {
                mytr.setClass("content-grid-stripe-light");
            }
            td inputCol = new td();
            inputCol.setTagText(String.valueOf(index));
            mytr.addElement(inputCol);
            img myImg = new img("/ccmadmin/images/directory_number.gif");
            myImg.setClass("toolbar-button-image");
            myImg.setBorder(0);
            myImg.setAlign("middle");
            a myA = new a();
            if (isBulkRDPTemplate) {
                // The add links carry only the device key and the new index, with no line key or
                // map key.
                myA.setHref("bulklinetemplateEdit.do?devicekey=" + urlParam(pkid) + "&index=" + index);
            } else {
                myA.setHref("directoryNumberEdit.do?devicekey=" + urlParam(pkid) + "&index=" + index);
            }
            td mytd = new td();
            mytd.setNoWrap(true);
            String dataString = " " + resources.getMessageNoEscape(pageContext.getRequest().getLocale(), "gatewayFXSFXO.addDn", String.valueOf(index));
            mytd.addElement(new u(myA.setTagText(myImg + dataString)));
            mytr.addElement(mytd);
            t.addElement(mytr);
            
            String html = t.toString();
            // A write failure throws IOException, which the catch below handles like any other
            // error.
            pageContext.getOut().write(html);
            
        } catch (Exception e) {
            log.error("TAGLIB EXCEPTION:",e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            }
        } finally {
            if (con !=null) {
                con.close();
            }
        }
    }

    /**
     * Encodes for a URL query using UTF-8; String.valueOf turns null into the text "null" first,
     * and "a b&c" becomes "a+b%26c".
     */
    private static String urlParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Same entity escaping as the row labels need: &, <, >, double and single quotes become
     * entities; null returns null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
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

}
