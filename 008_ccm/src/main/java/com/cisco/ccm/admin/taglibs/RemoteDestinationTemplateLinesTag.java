/*
 * Writes a table of links to the directory number lines mapped to the remote destination template
 * whose form is held in the session or request, followed by one link to add a number at the next
 * line index. doTag reads the template pkid and a bulk flag from the form by reflection, queries
 * the device-to-number mappings in line order, and builds one striped row per line. The bulk flag
 * switches every link between the bulk line template page and the directory number page.
 * Exceptions are logged and stored in the request under the Struts exception key instead of
 * producing output.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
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
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

/**
 * This tag generates a group of hyperlinks. Which each hyperlink represents a
 * line that can be associated with this template.
 */
public class RemoteDestinationTemplateLinesTag extends SimpleTagSupport {
    
    private final Log log = LogFactory.getLog(RemoteDestinationTemplateLinesTag.class);

    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    public final void doTag() throws JspException {

        CCMConnector con = null;

        PageContext pageContext = (PageContext) getJspContext();

        try {
            String pkid = null;
            Boolean isBulkRDPTemplate = false;
            Class  theClass = Class.forName("com.cisco.ccm.admin.forms.RemoteDestinationTemplateForm");
            Method theMethodPkid = theClass.getMethod("getPkid", (Class[]) null);
            Method theMethodBulkRDPTemplate = theClass.getMethod("getIsBulkRDPTemplate", (Class[]) null);
            // The session form is preferred over the request form; if neither exists, invoke on a
            // null target throws and the catch below produces no output.
            if(pageContext.getSession().getAttribute("remotedestinationtemplateForm") !=null) {
                pkid = (String)theMethodPkid.invoke(pageContext.getSession().getAttribute("remotedestinationtemplateForm"), (Object[]) null);
                // The returned Boolean is unboxed in the if tests below, so a null value throws
                // there and ends the tag without output.
                isBulkRDPTemplate = (Boolean)theMethodBulkRDPTemplate.invoke(pageContext.getSession().getAttribute("remotedestinationtemplateForm"), (Object[]) null);
            } else {
                pkid = (String)theMethodPkid.invoke(pageContext.getRequest().getAttribute("remotedestinationtemplateForm"), (Object[]) null);
                isBulkRDPTemplate = (Boolean)theMethodBulkRDPTemplate.invoke(pageContext.getRequest().getAttribute("remotedestinationtemplateForm"), (Object[]) null);
            }
          

            table t = new table();
            t.setClass("content-grid");
            t.setWidth("100%");
            t.setSummary("Associations");

            // Single quotes in the pkid are doubled to keep it inside the literal. The left outer
            // join keeps numbers with no route partition, whose name column then comes back null,
            // and ordering by numplanindex makes the last row hold the highest index.
            String sql = "SELECT numplan.pkid, numplan.dnorpattern, routepartition.name, devicenumplanmap.numplanindex, devicenumplanmap.pkid AS dnpmPkid from devicenumplanmap INNER JOIN"
                    + " numplan ON devicenumplanmap.fknumplan = numplan.pkid LEFT OUTER JOIN"
                    + " routepartition ON numplan.fkroutepartition = routepartition.pkid WHERE fkdevice = '" + (pkid == null ? null : pkid.replace("'", "''")) + "' "
                    + "ORDER BY devicenumplanmap.numplanindex;";

            /** Create a jdbc connection **/
            con = new CCMConnector();

            ResultSet rs = con.executeQuery(sql);

            int index = 0;
            while (rs.next()) {
                // Stripes follow the line index rather than a row counter, so index 1 is dark and
                // index 2 light regardless of gaps.
                index = rs.getInt("numplanindex");
                tr mytr = new tr();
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
                if (isBulkRDPTemplate) {
                    // The link carries the number pkid as key, the mapping row pkid as mapkey, the
                    // template pkid as devicekey and the line index.
                    myA.setHref("bulklinetemplateEdit.do?key=" + rs.getString("pkid") + "&mapkey=" + rs.getString("dnpmPkid") + "&devicekey=" + pkid + "&index=" + index);
                } else {
                    myA.setHref("directoryNumberEdit.do?key=" + rs.getString("pkid") + "&mapkey=" + rs.getString("dnpmPkid") + "&devicekey=" + pkid + "&index=" + index);
                }

                td mytd = new td();
                mytd.setNoWrap(true);

                String dataString = " " + resources.getMessage(pageContext.getRequest().getLocale(), "gatewayFXSFXO.dn", String.valueOf(index)) + " " + ResponseUtils.filter(rs.getString("dnorpattern"));
                String partition = ResponseUtils.filter(rs.getString("name"));
                // A null partition name, from a number without a route partition, selects the
                // no-partition message instead of the in-partition wording.
                if (partition != null) {
                    dataString = dataString + " " + resources.getMessage(pageContext.getRequest().getLocale(), "gatewayFXSFXO.in") + " " + partition;
                } else {
                    dataString = dataString + " " + resources.getMessage(pageContext.getRequest().getLocale(), "gatewayFXSFXO.noPartition");
                }

                // The image element's HTML is concatenated with the text to form the link body,
                // then wrapped in an underline element.
                mytd.addElement(new u(myA.setTagText(myImg + dataString)));

                mytr.addElement(mytd);
                t.addElement(mytr);
            }

            // Generate the "Add directory number" link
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
                // The add link omits key and mapkey, so the edit page opens for a new number at
                // the given index on this template.
                myA.setHref("bulklinetemplateEdit.do?devicekey=" + pkid + "&index=" + index);
            } else {
                myA.setHref("directoryNumberEdit.do?devicekey=" + pkid + "&index=" + index);
            }
            td mytd = new td();
            mytd.setNoWrap(true);
            String dataString = " " + resources.getMessage(pageContext.getRequest().getLocale(), "gatewayFXSFXO.addDn", String.valueOf(index));

            mytd.addElement(new u(myA.setTagText(myImg + dataString)));
            mytr.addElement(mytd);
            t.addElement(mytr);

            String html = t.toString();
            ResponseUtils.write(pageContext, html );

        }
            catch(Exception e) {
                log.error("TAGLIB EXCEPTION:", e);
                if (pageContext != null) {
                    pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
                }
                return;
            }finally {
                // The connection is closed whether the table was written or an exception was
                // caught.
                if (con != null) {
                    con.close();
                }
            }
    }
}
