/*
 * Renders the right-hand header cell of a page with an application jump menu: a select filled from
 * the platform's installed components plus link rows read from the database, followed by a Go
 * button. doStartTag builds the cell with ECS elements, adds the database rows to the component
 * list under fixed ids, then turns each entry into a localized option and writes the cell to the
 * page output. Which entries appear depends on whether the current webapp path contains /ccmuser,
 * on the standalone-install flag, and on the RESOURCES theme check, which also picks label keys
 * and colours. doEndTag resets the base tag state after each use.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.element.InstalledComponent;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public class CMUINavigationTag extends CMUIBaseTag {

    private static final Log LOG = LogFactory.getLog(CMUINavigationTag.class);

    /**
     * When set false through the tag attribute, the cell is still written, but without the label,
     * menu and button.
     */
    private boolean displayNavigation = true;

    //Constant for unity connection implementation
    public static final boolean unityonlyinstall = SoftwareManager.isDeployedStandalone() &&
            SoftwareManager.isProductInstalled(new String[] {"UnityConnection"});

    /**
     * Ids given to database-derived entries so the rendering loop can tell them apart from
     * platform components; cuma marks admin-page rows, cer marks /ccmuser rows.
     */
    private final String CUMA_APPLICATION = "cuma";
    private final String CER_APPLICATION = "cer";


    private static final String HTTPS = "https://";
    private static final String CUP_APPLICATION_REPORT = "cup_report";
    private static final String CUCREPORTS = "cucreports";


    //Added to get the URL
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");

    public CMUINavigationTag() { super(); }

    public int doStartTag()
            throws JspException {
        try {
            // Runs the base-class setup before any of its fields are read below.
            initTag();

            // Recovery pages get no header cell at all: nothing is written and the tag body is
            // still included.
            if ((isRecoveryPage) || (isRecoveryPagePlatform))
                return EVAL_BODY_INCLUDE;

            td mytd = new td();
            mytd.setWidth("30%");
            mytd.setAlign("right");
            mytd.setNoWrap(true);
            /**
             * Pick up the style from themes if it's in System
             */

            if( RESOURCES.validateccmadmin())
            {
                mytd.setClass("cuesHeaderNavArea");
                mytd.setStyle("color: " + RESOURCES.getValue("header.navigation.color")) ;
            }
            else
            {
                mytd.setClass("cuesHeaderNavArea");
            }
            // Spans two header rows; the class is the same in both theme branches and only the
            // inline colour differs.
            mytd.setRowSpan(2);

            if (getDisplayNavigation()) {

                div mydiv = new div();
                mydiv.setID("navJump");

                label mylabel = new label();
                mylabel.setFor("appNav");
                mylabel.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.label"));

                select sel = new select();
                sel.setID("appNav");
                sel.setName("appNav");
                sel.setClass("cuesHeaderNavLink");

                // The component list is fetched once and extended in place with database rows, so
                // both sources pass through the same rendering loop below.
                SoftwareManager sm = SoftwareManager.getInstance();
                ArrayList<InstalledComponent> al  = sm.getInstalledComponents();
                boolean userOptionsExist = false;

                //Adding USER options to the drop down

                CCMConnector con = null;
                try {
                    con = new CCMConnector();
                    // Scroll-insensitive so that beforeFirst can rewind the cursor after next has
                    // been used to test for rows.
                    Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                    String sql = "SELECT name,administrationurl AS url FROM appserver where tkappserver=4";
                    String tempApp = CUMA_APPLICATION;

                    // Pages under /ccmuser read end-user URLs from type 5 rows instead of
                    // administration URLs from type 4 rows, and tag them cer instead of cuma.
                    if (webapp.indexOf("/ccmuser") >= 0) {
                        sql = "SELECT name,enduserurl AS url FROM appserver where tkappserver=5";
                        tempApp = CER_APPLICATION;
                    }
                    ResultSet rs = st.executeQuery(sql);

                    InstalledComponent ic;
                    // next tests whether any row exists; beforeFirst then rewinds so that the
                    // while loop still sees the first row.
                    if (rs.next()) {
                        rs.beforeFirst();
                        while (rs.next()) {
                            String cumaProfileName = rs.getString("name");
                            String cumaProfileURL = rs.getString("url");

                            // Rows with a null or empty URL are skipped; any accepted row sets
                            // userOptionsExist.
                            if ( (cumaProfileURL != null) && (cumaProfileURL.length() > 0)) {
                                ic = new InstalledComponent(cumaProfileName,"",tempApp,cumaProfileURL);
                                al.add(ic);
                                userOptionsExist= true;
                            }

                        }
                    }


                    // Runs on both admin and /ccmuser pages; each matching node becomes a
                    // cup_report entry named by its host, and it also sets userOptionsExist.
                    sql = "select name from processnode where tkprocessnoderole=2" +
                            " and tknodeusage=0";

                    rs = st.executeQuery(sql);
                    if (rs.next()) {
                        //this is a cup node
                        tempApp = CUP_APPLICATION_REPORT;
                        rs.beforeFirst();
                        while (rs.next()) {
                            String cupHost = rs.getString("name");
                            String cupReportURL = HTTPS + cupHost + "/" + CUCREPORTS;
                            if ( (cupHost != null) && (cupReportURL.length() > 0)) {
                                ic = new InstalledComponent(cupHost,"",tempApp,cupReportURL);
                                al.add(ic);
                                userOptionsExist= true;
                            }

                        }
                    }
                }
                catch (Exception dbe) {
                    // A database failure is only logged; the menu still renders from the platform
                    // components and from any rows added before the failure.
                    LOG.error("Failed to pull Navigation Links from DB",dbe);
                }
                finally {
                    if (con != null) {
                        con.close();
                    }
                }

                for (int i = 0; i < al.size(); i++) {
                    InstalledComponent ic =  al.get(i);
                    // Trimmed so that surrounding spaces do not break the case-insensitive path
                    // matches below.
                    String appName = ic.getAdminUrl().trim();
                    LOG.debug("WEBAPP FOUND [" + appName +"]");

                    // Admin pages list known applications by context path plus the cuma and
                    // cup_report entries; /ccmuser pages list only cer entries.
                    if (webapp.indexOf("/ccmuser") < 0) {

                        // Skipped on a standalone install with the listed product; when the theme
                        // check passes, the header.navigation.dropdown label keys replace the nav
                        // keys.
                        if (!unityonlyinstall && appName.equalsIgnoreCase("/ccmadmin")) {
                            if( RESOURCES.validateccmadmin())
                               sel.addElement(buildOpt("ccmadmin",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"header.navigation.dropdown.text2")));

                            else
                               sel.addElement(buildOpt("ccmadmin",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.ccmadmin")));

                        }

                        if (appName.equalsIgnoreCase("/ccmservice")) {
                            if( RESOURCES.validateccmadmin())
                                 sel.addElement(buildOpt("ccmservice",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"header.navigation.dropdown.text4")));
                            else
                                 sel.addElement(buildOpt("ccmservice",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"nav.serviceability")));

                        }

                        if (appName.equalsIgnoreCase("/drf")) {
                            sel.addElement(buildOpt("drf",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"nav.drf")));
                        }

                        if (appName.equalsIgnoreCase("/cmplatform")) {
                            if( RESOURCES.validateccmadmin())
                                  sel.addElement(buildOpt("cmplatform",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"header.navigation.dropdown.text5")));
                            else
                                  sel.addElement(buildOpt("cmplatform",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.platform")));

                        }

                        if (appName.equalsIgnoreCase("/cuadmin")) {
                            sel.addElement(buildOpt("cuadmin",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.cuadmin")));
                        }

                        if (appName.equalsIgnoreCase("/cuservice")) {
                            sel.addElement(buildOpt("cuservice",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.cuservice")));
                        }

                        if (!unityonlyinstall && appName.equalsIgnoreCase("/cucreports")) {
                            if( RESOURCES.validateccmadmin())
                               sel.addElement(buildOpt("cucreports",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),"header.navigation.dropdown.text1")));

                            else
                               sel.addElement(buildOpt("cucreports",msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.cucreports")));

                        }

                        // Database-derived entries use their display name as the label and their
                        // admin URL as the option value.
                        if (ic.getId().equalsIgnoreCase(CUMA_APPLICATION )) {
                            sel.addElement(buildOpt(appName,ic.getDisplayName()));
                        }

                        if (ic.getId().equalsIgnoreCase(CUP_APPLICATION_REPORT)) {
                            sel.addElement(buildOpt(appName,msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.presence.report")));
                        }

                    } else {
                        if (ic.getId().equalsIgnoreCase(CER_APPLICATION)) {
                            sel.addElement(buildOpt(appName,ic.getDisplayName()));
                        }
                    }
                }
                // Pairs with the getInstance call above.
                sm.releaseInstance();

                //Button to go
                input myinput = new input("button", "go", msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "applicationlinks.go"));

                if( RESOURCES.validateccmadmin()) {

                    myinput.setStyle("font-size: 12; color:" + RESOURCES.getValue("header.go.font.color")  + "; background:"
                     + RESOURCES.getValue("header.go.background.color") + "; border:" + RESOURCES.getValue("header.go.border.color") );
                }
                else {
                    myinput.setStyle("font-size: 12");

                }


                myinput.setOnClick("cmuiJumpMenuGo('appNav','window','/', 1)");
                // On /ccmuser pages the menu is added only if some database entry was added; admin
                // pages always get it. Otherwise the cell is written without it.
                if ( ((webapp.indexOf("/ccmuser") >= 0) && (userOptionsExist)) ||
                        (webapp.indexOf("/ccmuser") < 0)) {
                    mytd.addElement(mydiv.addElement(mylabel).addElement("&nbsp;").addElement(sel).addElement("&nbsp;").addElement(myinput));
                }
            }
            String html = mytd.toString();
            JspWriter out = pageContext.getOut();
            out.write(html);
        }
        catch(Exception e) {
            LOG.error("Tag Exploded :: ",e);
            // Stores the failure under GLOBALS_EXCEPTION_KEY in request scope for later page code
            // to read; the tag body is still included.
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }

        return EVAL_BODY_INCLUDE;
    }

    /**
     * Builds one option and preselects it when the current webapp equals "/" + val, ignoring case;
     * for example, val ccmservice on webapp /CCMService is selected.
     */
    public option buildOpt(String val, String text) {
        option opt1 = new option();
        opt1.setValue(val);
        opt1.setTagText(text);
        if (webapp.equalsIgnoreCase(("/" + val)))
           opt1.setSelected(true);
        return opt1;
    }

    /**
     * Calls the base-class reset after each use, then lets the rest of the page be evaluated.
     */
    public int doEndTag() throws JspException {
        reset();
        return EVAL_PAGE;
    }

    public boolean getDisplayNavigation() {
        return this.displayNavigation;
    }

    public void setDisplayNavigation(boolean displayNavigation) {
        this.displayNavigation = displayNavigation;
    }



}
