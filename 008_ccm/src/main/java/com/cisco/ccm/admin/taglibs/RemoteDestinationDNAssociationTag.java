/*
 * Renders, inside a fieldset, a table of the remote destinations linked to the directory number
 * whose form is held in the session or request. doTag reads that number's pkid by reflection and
 * builds a localized header row from displayCols. It then runs one query that maps the number to
 * remote destination profile devices, their remote destinations and their optional owners, and
 * adds one striped row plus one hidden pkid input per result. The fieldset reaches the page only
 * when at least one row was found. Any exception is logged and stored in the request under the
 * Struts exception key, and nothing is written.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.util.ResponseUtils;

/**
 * Renders the remote destinations associated with the directory number being edited.
 */
public class RemoteDestinationDNAssociationTag extends SimpleTagSupport {
    private final Log log = LogFactory.getLog(RemoteDestinationDNAssociationTag.class);

    /**
     * Colon-separated message keys for the header cells; their order sets the column order and
     * must match the three data cells built per row (name, destination, owner).
     */
    private String displayCols = "remoteDestination.heading.name:remoteDestination.heading.destination:remoteDestination.owner";


    public final void doTag() throws JspException {
        PageContext pageContext = (PageContext) getJspContext();

        CCMConnector con = null;

        // Counts the data rows. It picks the stripe class, numbers the hidden pkiddata inputs and
        // decides at the end whether anything is written.
        int j = 0;

        try {
            String pkid = null;
            // The form is reached by reflection on its class name; if neither scope holds a
            // directoryNumberForm, invoke is called with a null target and throws, which the catch
            // below turns into no output.
            Class theClass = Class.forName("com.cisco.ccm.admin.forms.DirectoryNumberForm");
            Method theMethodPkid = theClass.getMethod("getPkid", (Class[]) null);
            // A form in the session takes precedence over one in the request.
            if (pageContext.getSession().getAttribute("directoryNumberForm") != null) {
                pkid = (String) theMethodPkid.invoke(pageContext.getSession().getAttribute("directoryNumberForm"), (Object[]) null);
            } else {
                pkid = (String) theMethodPkid.invoke(pageContext.getRequest().getAttribute("directoryNumberForm"), (Object[]) null);
            }

            CMUIMessageResources msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
            CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");

            /////////////////////////////////////////
            /// Start Creating the fieldset and legend
            /////////////////////////////////////////
            fieldset myfieldset = new fieldset();
            legend mylegend = new legend();
            mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestinationTemplate.section.assocRemoteDestinations"));
            myfieldset.addElement(mylegend);

            /////////////////////////////////////////
            /// Start Creating the Table
            /////////////////////////////////////////
            table mytable = null;
            log.debug("Building Table ... ");

            mytable = new table();
            mytable.setClass("content-grid");
            mytable.setSummary(msgRMain.getMessage(pageContext.getRequest().getLocale(), "table.summary.findListResult"));
            mytable.setWidth("100%");

            /////////////////////////////////////////
            /// First row (Header)
            /////////////////////////////////////////
            tr headtr = new tr();

            String[] dc = displayCols.split(":");

            for (int i = 0; i < dc.length; i++) {
                String token = dc[i];
                th newth = new th();
                // The id gets the escaped message text while the visible text gets the unescaped
                // one.
                newth.setID(msgR.getMessage(pageContext.getRequest().getLocale(), token));
                newth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
                headtr.addElement(newth);
            }
            mytable.addElement(headtr);

            /** Create a jdbc connection **/
            con = new CCMConnector();

            /** Create a Statement object **/
            Statement stmt = con.createStatement();

            ResultSet rs = null;

            /////////////////////////////////////////
            /// Retrieve data from DB to construct entries of TABLE
            /////////////////////////////////////////
            StringBuilder sql = new StringBuilder("SELECT remotedestination.pkid, remotedestination.name, remotedestination.destination, enduser.userid, device.fkenduser_mobility ");
            sql.append("FROM devicenumplanmap JOIN device ON devicenumplanmap.fkdevice = device.pkid ");
            sql.append("JOIN remotedestination ON remotedestination.fkdevice_remotedestinationtemplate = device.pkid ");
            sql.append("LEFT OUTER JOIN enduser ON enduser.pkid = device.fkenduser_mobility ");
            // Single quotes in the pkid are doubled so the value stays inside the quoted literal;
            // a null pkid appends the text null between the quotes.
            sql.append("WHERE devicenumplanmap.fknumplan = '").append(pkid == null ? null : pkid.replace("'", "''")).append("'");
            // Restricts the joined devices to remote destination profiles, so other devices
            // sharing the number are left out.
            sql.append("AND device.tkclass=").append(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE);

            log.debug(sql.toString());
            rs = stmt.executeQuery(sql.toString());

            /////////////////////////////////////////
            /// Second Row and beyond (Data)
            /////////////////////////////////////////
            while (rs.next()) {  // Begin of while loop

                // Data row
                tr datatr = new tr();

                // Alternate row color
                if ((j % 2) > 0) {
                    // Example: with three rows, j is 0, 1, 2, giving light, dark, light stripes.
                    datatr.setClass("content-grid-stripe-dark");
                } else {
                    datatr.setClass("content-grid-stripe-light");
                }

                // Check BOX
                td checktd = new td();

                checktd.setClass("content-grid-td-delete");
                int permissionIntr = Integer.valueOf((String) pageContext.getSession().getAttribute("permission")).intValue();

                /////////////////////////////////////////
                /// 1st attribute RemoteDestination Name
                /////////////////////////////////////////
                td nametd = new td();
                a myA = new a();
                // The name links to the remote destination's edit page keyed by its pkid; the name
                // text is HTML-filtered before display.
                myA.setHref("remoteDestinationEdit.do?key=" + rs.getString("pkid"));
                myA.setTagText(ResponseUtils.filter(rs.getString("name")));

                nametd.setNoWrap(true);
                nametd.setID(msgR.getMessage(pageContext.getRequest().getLocale(), "remoteDestination.name"));

                datatr.addElement(nametd.addElement(myA));

                ///////////////////////////////////////////
                /// 2nd attribute RemoteDestination Destination
                ///////////////////////////////////////////
                td destinationtd = new td();

                // The trailing non-breaking space keeps the cell from rendering empty.
                destinationtd.setTagText(ResponseUtils.filter(rs.getString("destination")) + "&nbsp;");

                destinationtd.setNoWrap(true);
                destinationtd.setID(msgR.getMessage(pageContext.getRequest().getLocale(), "remoteDestination.destination"));

                datatr.addElement(destinationtd);

                ////////////////////////////////////////////
                /// 3rd attribute Owner (UserId)
                ////////////////////////////////////////////
                td usertd = new td();
                a userA = new a();
                // The owner link is keyed by the device's mobility end user; because enduser is
                // left-outer-joined, userid can be null when the device has no such user.
                userA.setHref("userEdit.do?key=" + rs.getString("fkenduser_mobility"));
                userA.setTagText(ResponseUtils.filter(rs.getString("userid")));

                usertd.setNoWrap(true);
                usertd.setID(msgR.getMessage(pageContext.getRequest().getLocale(), "remoteDestination.owner"));

                datatr.addElement(usertd.addElement(userA));

                ////////////////////////////////////////////
                // Finally, we add the row to table...
                ////////////////////////////////////////////
                mytable.addElement(datatr);

                /** To keep track the number of rows */
                Input zero = new Input("hidden", "pkiddata" + j, rs.getString("pkid"));
                // Hidden inputs are named pkiddata0, pkiddata1 and so on, so three rows yield
                // pkiddata0 to pkiddata2 carrying each remote destination pkid.
                mytable.addElement(zero);
                j++;
            } // end of while loop

            //Closing the result set and statement
            rs.close();
            rs = null;
            stmt.close();

            //Adding the table element to the Fieldset.
            myfieldset.addElement(mytable);

            //Only create this HTML segment at all if there's one or more remote destination associated.
            if (j > 0) {
                // Write it for display...
                ResponseUtils.write(pageContext, myfieldset.toString());
            } else {
                log.debug("There are no Remote Destinations associated with this template [" + pkid + "]");
            }


        } catch (Exception e) {
            log.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                // The exception is kept in request scope under the Struts key so later page
                // processing can see it; the tag itself writes nothing.
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            return;
        }
        finally {
            if (con != null) {
                // The connection is closed on both success and failure paths.
                con.close();
            }
        }

    }
}
