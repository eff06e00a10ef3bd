/*
 * Renders a login splash page as one HTML string built from Apache ECS elements and writes it to
 * the JSP output when the start tag is processed. The tag attributes stored through the setters
 * decide which parts appear. With login field names set, buildInnerTable adds user, password and
 * button rows. With no field names but a version and a version key, doStartTag instead queries the
 * database, system files, platform managers and shell commands to add warning banners, version,
 * hardware, DNS, NTP and backup lines, and last-login details. The backup reminder relies on
 * helpers that scan a system history log and schedule XML files, and on instance flags that the
 * header section reads later in the same call; doStartTag puts version back in its finally block,
 * and doEndTag calls the inherited reset.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.slm.utils.SLMProperties;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.cisco.cpi.common.util.cmExecCommand;
import com.cisco.cpi.sso.saml.api.SAMLSSOManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.cisco.platform.install.icluster.Cluster;
import com.cisco.platform.install.iproduct.Product;
import com.cisco.platform.realm.Principal;
import com.cisco.vos.platform.api.element.Disk;
import com.cisco.vos.platform.api.element.Processor;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.PlatformFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.catalina.realm.GenericPrincipal;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.b;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Spalsh Tag
 *
 */
public class CMUILoginSplashTag extends CMUIBaseTag {
    /**
     * Logger
     */
    private static final Log LOG = LogFactory.getLog(CMUILoginSplashTag.class);

    /**
     * The preference message repository.
     */
    private static final CMUIMessageResources RESOURCES = CMUIMessageResources.getCMUIMessageResources("resource.System");

    /**
     * Default constructor for CMUILoginSplashTag class.
     */
    public CMUILoginSplashTag() {
    }

    //attributes
    /**
     * Product name key
     */
    private String productNameKey = null;
    /**
     * version key
     */
    private String versionKey = null;
    /**
     * Version
     */
    private String version = null;
    /**
     * Nex access uid
     */
    private String userProperty = null;
    /**
     * Next access pwd
     */
    private String passwordProperty = null;
    /**
     * Image path from valid themes
     */
    private String imagePath = null;
    /**
     * When set, the last login details are shown
     */

    private String loginInfo = null;
    /**
     * Custom logon message
     */
    private String customLogonMsg = null;
    /**
     * License Usage warning message
     */
    private String licensingWarning = null;
    /**
     * Mixed mode warning message
     */

    private String mixedModeWarning = null;
    /**
     * drf backup warning message
     */
    private String drfWarning = null;
    /**
     * last success backup message
     */
    private long drfLastSuccessBackupDay = 0;
    /**
     * The code only checks this value for null. When it is set and the node is the publisher, the
     * header shows one backup summary line, chosen from the flags that the banner section computed
     * earlier in the same doStartTag call.
     */
    private String drfSuccessBackup = null;

    /**
     * for Active partition of unrestricted image
     */
    private String unrestrictedKey = null;
    /**
     * Upgrade for Bridge
     */
    private String bridgeUpgrade = null;
    /**
     * Hardware info
     */
    private String hardwareInfo = null;
    /**
     * Dns Warning
     */
    private String dnsWarning = null;
    /**
     * ntp Warning
     */
    private String ntpWarning = null;
    /**
     * Call-home settings read from the first schapplication row. The reminder row appears only
     * when both call-home options are off and the reminder option is on. They are assigned only
     * when that query returns a row; otherwise they keep whatever value the instance already held.
     */
    private boolean biEnabled = false;
    private boolean enablereminder = false;
    private boolean callhomeEnabled = false;
    private String clusterpkid = "";
    private String flag = "0";
    /**
     * Set by getLastUpgradeDate. It is true when the last success entry it matched in the history
     * log was an install, and false when it was an upgrade. The backup summary uses it to choose
     * between the after-install and the after-upgrade wording.
     */
    private boolean isInstall = false;
    /**
     * Backup outcome flags, computed in the backup reminder block and read by the backup summary
     * line. The first three are cleared before each evaluation. isNoBackupAfterUpgrade is only
     * ever assigned true in this class, and its summary text is shown only when the other three
     * are all false.
     */
    private boolean isSuccessBackup = false;
    private boolean isFailedBackup = false;
    private boolean isNoBackup = false;
    private boolean isNoBackupAfterUpgrade = false;

    /**
     * Logoff Msg
     */
    private String logoffMsg = null;

    /**
     * Deprecate phone warnings
     */
    private String deprecatePhoneWarning = null;

    /**
     * Text of the upgrade state banner row. A null or empty value adds no row.
     */
    private String upgradeStateWarning = null;

    public String getUpgradeStateWarning() {
        return upgradeStateWarning;
    }

    public void setUpgradeStateWarning(String upgradeStateWarning) {
        this.upgradeStateWarning = upgradeStateWarning;
    }

    /**
     * Constant script to check DNS server is reachable
     */
    private static final String SCRIPT_DNS_REACHABLE = "/usr/local/platform/bin/dns_reachability_check.sh";
    /**
     * Constant script to check NTP server is reachable
     */
    private static final String SCRIPT_NTP_REACHABLE = "/usr/local/bin/base_scripts/ntp_check_servers_reachability.sh";

    /**
     * Quotes a value so that the shell treats it as a single word.
     */
    private static String shellQuote(String value) {
        // Wraps the value in single quotes and rewrites each embedded quote as '\'' (close the
        // quote, add an escaped quote, reopen the quote), so bash passes the whole value to grep
        // as one word. For example, ab'c becomes 'ab'\''c'. String.valueOf turns a null into the
        // text null before quoting.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Process the start tag.
     *
     * @throws JspException if a JSP exception has occurred
     */
    @Override
    public int doStartTag() throws JspException {
        // Saved so that the finally block can undo the unrestricted label appended to version
        // below. Without the restore, using the same instance again without setting the attribute
        // anew would append the label a second time.
        String baseVersion = version;
        try {
            //initialize tag
            initTag();

            // Logical sides used for padding and alignment. For a right-to-left page direction
            // they are swapped, so the paddings and the login cell alignment built later mirror
            // the layout.
            String virtualLeft = "left";
            String virtualRight = "right";
            if ("rtl".equalsIgnoreCase(pageDir)) {
                virtualLeft = "right";
                virtualRight = "left";
            }

            // Collapses a doubled cuadmin context to /cuadmin. webapp later becomes the prefix of
            // the product image URL.
            if (webapp.startsWith("cuadmin/cuadmin")) {
                webapp = "/cuadmin";
            }

            // Appends the localized unrestricted label after a non-breaking space, but only when a
            // key was given, the running build reports an active unrestricted image, and a version
            // exists. The finally block restores the plain value.
            if (getUnrestrictedKey() != null && BuildType.isActiveUnrestricted() && version != null) {
                setVersion(version + "&nbsp;" + msgRMain.getMessage(pageContext.getRequest().getLocale(), getUnrestrictedKey()));
            }

            //build main table
            table tab1 = new table();
            tab1.setStyle("cuesLoginTable");
            tab1.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.login.summary"));
            tab1.setWidth("100%");
            tab1.setBorder(0);
            tab1.setCellPadding(0);
            tab1.setCellSpacing(0);
            tr tr1 = new tr();
            tr1.setStyle("font-size:18px");

            td td11 = new td();

            // td11 spans three columns and wraps tab_2, the table that collects banner rows. Each
            // block that adds a row also attaches tab_2 to td11 and tr1 to tab1. When no such
            // block runs, tab1 starts directly with the header row.
            td11.setColSpan(3);
            table tab_2 = new table();
            tab_2.setStyle("cuesLoginTable");
            tab_2.setWidth("100%");
            tab_2.setBorder(0);
            tab_2.setCellPadding(0);
            tab_2.setCellSpacing(0);

            // Gate for the banner section. It runs only for the form without login inputs (both
            // field names null), and only when versionKey and version are both set. The same
            // condition guards the version lines in the header, and, together with loginInfo, the
            // last-login lines.
            if (userProperty == null && passwordProperty == null && versionKey != null && version != null) {
                LOG.info("Inside user property ");
                LOG.info(licensingWarning);
                HttpServletRequest request = null;
                request = (HttpServletRequest) pageContext.getRequest();
                //Add Deprecate phone warnings in row 1
                if (deprecatePhoneWarning != null && !deprecatePhoneWarning.equals("")) {
                    // Deprecated phone banner. A non-empty attribute adds a row with the warning
                    // icon and the bold text. The icon cell is padded at the top and aligned to
                    // the text top, so the icon lines up with the first text line.
                    LOG.info("Inside deprecatePhoneWarning ");
                    img myimg = null;
                    myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    if (myimg != null) {
                        myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));
                        b b10 = new b();
                        b10.setTagText(" " + deprecatePhoneWarning);
                        tr tr100 = new tr();
                        td td100 = new td();
                        td td101 = new td();
                        td100.setStyle("padding-bottom:10px;padding-left:10px;padding-top:10px;vertical-align: text-top");
                        td100.addElement(myimg);
                        LOG.info("Adding my img");
                        td101.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                        td101.addElement(b10);
                        LOG.info("Adding deprecate phone warning msg");
                        tr100.addElement(td100);
                        tr100.addElement(td101);
                        tab_2.addElement(tr100);
                        td11.addElement(tab_2);
                        LOG.info("Adding to td11");
                        tab1.addElement(tr1.addElement(td11));
                        LOG.info("Adding to tab1");
                    }
                }
                // Licensing banner. The first query reads tklicensingstate from licenseserver.
                // state stays -1, which selects no icon, when the query fails or returns no row.
                // That connection is closed before a second one is opened for the smart licensing
                // queries.
                if (licensingWarning != null) {
                    int state = -1;
                    CCMConnector con = null;
                    try {
                        con = new CCMConnector();
                        Statement stmt = con.createStatement();
                        ResultSet rs = null;

                        String sql;
                        sql = "SELECT tklicensingstate as state FROM licenseserver";
                        LOG.debug(sql);
                        rs = stmt.executeQuery(sql);

                        if (rs != null && rs.next()) {
                            state = rs.getInt("state");
                        }
                    } catch (SQLException sqle) {
                        LOG.error("Error obtaining license state from database :: ", sqle);
                    } finally {
                        if (con != null) {
                            con.close();
                        }
                    }
                    img myimg = null;

                    // State 1 selects the warning icon and states 3 through 8 select the stop
                    // icon; any other value selects none. This choice is cleared after the smart
                    // licensing queries, so only those queries decide the final icon.
                    switch (state) {
                        case 1:
                            LOG.info("Inside Licensing Warn24");
                            myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            LOG.info("Inside Licensing Stop24");
                            myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                            break;
                        default:
                            break;
                    }

                    /* The license state image is overridden by the smart licensing status */
                    String registrationStatus = null;
                    String authorizationStatus = null;
                    int daysLeft = 0;
                    int overageDays = 0;
                    PreparedStatement pstmt = null;
                    ResultSet rs = null;
                    try {
                        // Reads the registration and authorization monikers and daysleft from the
                        // first slminfo row, joining the two type tables on their enum values. It
                        // then reads overagedays from the first slmserver row. On an SQL error the
                        // values keep their defaults: null statuses and zero counts.
                        con = new CCMConnector();
                        String sql = " SELECT tcrs.moniker, tcas.moniker, daysleft FROM slminfo, typecssmregstatus tcrs, "
                                + "typecssmauthstatus tcas WHERE tkcssmregstatus = tcrs.enum AND tkcssmauthstatus = tcas.enum";
                        LOG.debug("sql -" + sql);
                        pstmt = con.prepareStatement(sql);
                        rs = pstmt.executeQuery();

                        if (rs != null) {
                            if (rs.next()) {
                                registrationStatus = rs.getString(1);
                                authorizationStatus = rs.getString(2);
                                daysLeft = rs.getInt("daysleft");
                            }
                        }

                        sql = "SELECT * FROM slmserver";
                        LOG.debug("sql -" + sql);
                        pstmt = con.prepareStatement(sql);
                        rs = pstmt.executeQuery();

                        if (rs != null) {
                            if (rs.next()) {
                                overageDays = rs.getInt("overagedays");
                            }
                        }
                    } catch (SQLException sqle) {
                        LOG.error("Error obtaining license state from database.", sqle);
                    } finally {
                        // Closes the last result set, the statement and the connection. A failure
                        // while closing is logged and does not stop rendering.
                        try {
                            if (rs != null) {
                                rs.close();
                                rs = null;
                            }
                            if (pstmt != null) {
                                pstmt.close();
                                pstmt = null;
                            }

                            if (con != null) {
                                con.close();
                                con = null;
                            }
                        } catch (Exception e) {
                            LOG.error("Error while closing the DB related objects.", e);
                        }
                    }
                    // Drops the icon chosen from licenseserver, so that only the comparisons below
                    // decide whether a licensing row is shown.
                    myimg = null;

                    // Matches the registration moniker, and in some cases the authorization
                    // moniker, against names read from SLMProperties; the first matching branch
                    // picks the icon. Counts split each case. Unregistered with 5 days left gives
                    // the warning icon; with 0 days it gives the stop icon. Registered with
                    // expired or out-of-compliance authorization gives the stop icon when
                    // overageDays is 0 and the warning icon when it is above 0. When no branch
                    // matches, no icon is chosen and no licensing row is added.
                    if (registrationStatus.equals(SLMProperties.getStringValue("product_unregistered")) && daysLeft > 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_unregistered")) && daysLeft == 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");

                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registration_expired"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_evaluation"))) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registration_expired"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_evaluation_expired"))) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_expired")) && overageDays == 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_expired")) && overageDays > 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_outofcompliance"))
                            && overageDays == 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_outofcompliance"))
                            && overageDays > 0) {

                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    }
                    //Start code-- smart reservation-----
                    else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered_reservation_in_progress"))
                            && daysLeft > 0) {
                        // Reservation cases follow the same pattern. Reservation in progress
                        // splits on daysLeft. Specific license reservation with
                        // not-authorized-reserved authorization splits on overageDays: warning
                        // above 0, stop at 0.
                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered_reservation_in_progress"))
                            && daysLeft == 0) {
                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered_specific_license_reservation"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_notauthorized_reserved"))
                            && overageDays > 0) {
                        myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    } else if (registrationStatus.equals(SLMProperties.getStringValue("product_registered_specific_license_reservation"))
                            && authorizationStatus.equals(SLMProperties.getStringValue("product_authorization_notauthorized_reserved"))
                            && overageDays == 0) {
                        myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
                    }

                    //End code -- smart reservation
                    if (myimg != null) {
                        // The row shows the licensingWarning attribute text, not a message derived
                        // from the state. It is added only when one of the branches above chose an
                        // icon.
                        myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));
                        LOG.info("Adding my img");
                        b b11 = new b();
                        b11.setTagText(" " + licensingWarning);
                        tr tr21 = new tr();
                        td td21 = new td();
                        td21.setStyle("padding-bottom:10px;padding-left:10px;");
                        td21.addElement(myimg);
                        td td22 = new td();
                        td22.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                        td22.addElement(b11);
                        tr21.addElement(td21);
                        tr21.addElement(td22);
                        tab_2.addElement(tr21);
                        td11.addElement(tab_2);
                        LOG.info("Adding to td11");
                        tab1.addElement(tr1.addElement(td11));
                        LOG.info("Adding to tab1");
                    }
                }

                // Mixed mode banner. Any non-null value adds a warning row, even an empty one,
                // unlike the deprecated phone and upgrade state banners.
                if (mixedModeWarning != null) {
                    LOG.debug("Inside mixedModeWarning");

                    img imgObj = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    imgObj.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));

                    b bObj = new b();
                    bObj.setTagText(" " + mixedModeWarning);

                    tr trObj = new tr();

                    td tdObj1 = new td();
                    tdObj1.setStyle("padding-bottom:10px;padding-left:10px;");
                    tdObj1.addElement(imgObj);
                    LOG.debug("Added warning image");

                    td tdObj2 = new td();
                    tdObj2.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                    tdObj2.addElement(bObj);
                    LOG.debug("Added warning message");

                    trObj.addElement(tdObj1);
                    trObj.addElement(tdObj2);
                    tab_2.addElement(trObj);
                    td11.addElement(tab_2);
                    LOG.info("Adding to td11");
                    tab1.addElement(tr1.addElement(td11));
                    LOG.info("Adding to tab1");
                }

                // Upgrade state banner. It is shown for a non-empty value, using the same
                // top-aligned layout as the deprecated phone row.
                if (upgradeStateWarning != null && !upgradeStateWarning.equals("")) {
                    LOG.info("Inside upgradeStateWarning ");
                    img myimg = null;
                    myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    if (myimg != null) {
                        myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));
                        b b11 = new b();
                        b11.setTagText(" " + upgradeStateWarning);
                        tr tr1000 = new tr();
                        td td1000 = new td();
                        td td1001 = new td();
                        td1000.setStyle("padding-bottom:10px;padding-left:10px;padding-top:10px;vertical-align: text-top");
                        td1000.addElement(myimg);
                        LOG.info("Adding my img");
                        td1001.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                        td1001.addElement(b11);
                        LOG.info("Adding Upgrade State warning msg");
                        tr1000.addElement(td1000);
                        tr1000.addElement(td1001);
                        tab_2.addElement(tr1000);
                        td11.addElement(tab_2);
                        LOG.info("Adding to td11");
                        tab1.addElement(tr1.addElement(td11));
                        LOG.info("Adding to tab1");
                    }
                }

                // Clears the outcome flags, so the backup summary later in this call reflects only
                // this evaluation.
                isSuccessBackup = false;
                isFailedBackup = false;
                isNoBackup = false;
                /* For getting deployment ID: */
                Product product = new Product();
                // The deployment ID is compared only once below. When it equals ora, the no-device
                // reminder row is built but not added.
                String deploymentID = product.getDeploymentID();

                // Backup reminder, evaluated only on the publisher node. Without a configured
                // backup device (checkDevice returns false), a fixed reminder row is used. With a
                // device, the days since the last relevant event are compared with the backup
                // schedule.
                if (drfWarning != null && isServerPub()) {
                    img myimg = null;
                    myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    if (myimg != null) {
                        myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));
                        LOG.info("Adding my img");

                        if (!checkDevice()) {
                            b b12 = new b();
                            b12.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "BackUPReminder.Warn"));
                            tr tr100 = new tr();
                            td td100 = new td();
                            td td101 = new td();
                            td100.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                            td101.setStyle("padding-bottom:10px;padding-left:10px;");
                            td101.addElement(myimg);
                            td100.addElement(b12);
                            tr100.addElement(td101);
                            tr100.addElement(td100);
                            if (!deploymentID.equals("ora")) {
                                tab_2.addElement(tr100);
                            }
                        } else {
                            // The history log is scanned for the last upgrade or install and the
                            // last successful backup. The last failed backup is read only when no
                            // success exists. Each date is the text before the first | of the
                            // matching line, parsed as MM/dd/yyyy HH:mm:ss.
                            String lastUpgradeDate = getLastUpgradeDate();
                            String lastSuccessBackupDate = getLastSuccessBackupDate();
                            String lastFailedBackupDate = "";
                            if (lastSuccessBackupDate.length() == 0) {
                                lastFailedBackupDate = getLastFailedBackupDate();
                            }
                            long nDays = 0;

                            // With a successful backup newer than the last upgrade, nDays counts
                            // days since the backup and isSuccessBackup is set. With an older
                            // backup, nDays counts days since the upgrade and
                            // isNoBackupAfterUpgrade is set. Example: a backup 10 days ago after
                            // an upgrade 30 days ago gives nDays 10. Equal timestamps, or a date
                            // that fails to parse such as an empty upgrade date, leave nDays at 0
                            // and set no flag.
                            if (lastSuccessBackupDate.length() != 0) {
                                try {
                                    Date timestampBackup = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(lastSuccessBackupDate);
                                    Date timestampUpgrade = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(lastUpgradeDate);
                                    if (timestampBackup.compareTo(timestampUpgrade) > 0) {
                                        // Integer division gives whole days, so 47 hours since the
                                        // backup counts as 1 day.
                                        nDays = (new Date().getTime() - timestampBackup.getTime()) / (1000 * 60 * 60 * 24);
                                        isSuccessBackup = true;
                                        LOG.info("isSuccessBackup value:::::" + isSuccessBackup);
                                    } else if (timestampBackup.compareTo(timestampUpgrade) < 0) {
                                        nDays = (new Date().getTime() - timestampUpgrade.getTime()) / (1000 * 60 * 60 * 24);
                                        isNoBackupAfterUpgrade = true;
                                        LOG.info("isNoBackupAfterUpgrade value when lastSuccessBackupDate exists :::::" + isNoBackupAfterUpgrade);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            else {

                                // Without a successful backup, a failure newer than the upgrade
                                // sets isFailedBackup and an older failure sets
                                // isNoBackupAfterUpgrade; in both cases nDays counts days since
                                // the upgrade. When no failure is recorded either, isNoBackup is
                                // set and nDays stays 0, so no reminder row follows.
                                try {
                                    if (lastFailedBackupDate.length() != 0) {
                                        Date timestampUpgrade = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(lastUpgradeDate);
                                        Date timestampLastBackupFailure = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
                                                .parse(lastFailedBackupDate);
                                        if (timestampLastBackupFailure.compareTo(timestampUpgrade) > 0) {
                                            nDays = (new Date().getTime() - timestampUpgrade.getTime()) / (1000 * 60 * 60 * 24);
                                            isFailedBackup = true;
                                            LOG.info("isFailedBackup value when lastFailedBackupDate exists:::::" + isFailedBackup);
                                        } else if (timestampLastBackupFailure.compareTo(timestampUpgrade) < 0) {
                                            nDays = (new Date().getTime() - timestampUpgrade.getTime()) / (1000 * 60 * 60 * 24);
                                            isNoBackupAfterUpgrade = true;
                                            LOG.info("isNoBackup value when lastFailedBackupDate exists:::::" + isNoBackupAfterUpgrade);
                                        }
                                    } else {
                                        isNoBackup = true;
                                        LOG.info("isNoBackup value when failedBackupDate is null :::::" + isNoBackup);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // nDays is kept for the summary line. A reminder row is added when
                            // nDays is above 0, unless a schedule interval was found and nDays
                            // does not exceed it. Example: nDays 5 with an interval of 7 shows
                            // nothing, while nDays 5 with no schedule (-1) shows the failed-backup
                            // reminder with 5 in its text.
                            drfLastSuccessBackupDay = nDays;
                            if (nDays > 0) {
                                int lExecTime = checkScheduleInterval((int) nDays);
                                boolean isWarning = true;
                                if (lExecTime > -1) {
                                    if (nDays <= lExecTime) {
                                        isWarning = false;
                                    }
                                }

                                if (isWarning) {
                                    b b12 = new b();
                                    b12.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "FailedBackUPReminder0.Warn") + " " + nDays + " "
                                            + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "FailedBackUPReminder1.Warn"));
                                    tr tr100 = new tr();
                                    td td100 = new td();
                                    td td101 = new td();
                                    td100.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                                    td101.setStyle("padding-bottom:10px;padding-left:10px;");
                                    td101.addElement(myimg);
                                    td100.addElement(b12);
                                    tr100.addElement(td101);
                                    tr100.addElement(td100);
                                    tab_2.addElement(tr100);

                                }

                            }
                        }
                        // tab_2 is attached here whether or not any reminder row was added.
                        td11.addElement(tab_2);
                        LOG.info("Adding to td11");
                        tab1.addElement(tr1.addElement(td11));
                        LOG.info("Adding to tab1");
                    }
                }

                // The call-home query and the emergency-notification query below each open and
                // close their own connection on this variable.
                CCMConnector con = null;
                String sql = "";
                ResultSet rs = null;

                // Resource texts for the call-home reminder, and the product names that enable the
                // call-home and emergency notification banners.
                String schReminderText = RESOURCES.getMessage("SCHreminder.warn");
                String cmAdminText = RESOURCES.getMessage("SCHreminder.cmAdminText");
                String cmAdminBrandingText = RESOURCES.getMessage("EmergencyNotification.branding.cmAdminText");

                String impAdminText = RESOURCES.getMessage("SCHreminder.impAdminText");
                String impAdminBrandingText = RESOURCES.getMessage("SCHreminder.branding.impAdminText");

                // The product name resolved from productNameKey is compared with four resource
                // texts; only those products get the call-home reminder. The lookup is repeated
                // for each comparison.
                if (msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(cmAdminText)
                        || msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(impAdminText)
                        || msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(cmAdminBrandingText)
                        || msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(impAdminBrandingText)) {
                    img myimg = null;
                    myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    try {
                        // Any exception, including an SQL error, is logged at debug level and
                        // leaves the three call-home flags as they were.
                        con = new CCMConnector();
                        sql = "select enableanonymouscallhome,enablesmartcallhome,enablereminder from schapplication";

                        rs = con.executeQuery(sql);

                        if (rs.next()) {

                            biEnabled = rs.getBoolean("enableanonymouscallhome");
                            callhomeEnabled = rs.getBoolean("enablesmartcallhome");
                            enablereminder = rs.getBoolean("enablereminder");

                        } //if rs.next
                    } //try
                    catch (Exception e) {
                        LOG.debug("Exception in getting the SCH data  " + e);
                    } //catch
                    finally {
                        if (con != null) {
                            con.close();
                        }
                        if (rs != null) {
                            rs.close();
                        }
                    }

                    // With both call-home options off and the reminder on, a row is added with the
                    // reminder text and a link to the call-home configuration page. The link is an
                    // https URL built on the host name of the current request.
                    if (!biEnabled && !callhomeEnabled && enablereminder) {
                        String serverName = request.getServerName();
                        b newb = new b();
                        newb.setTagText(schReminderText);

                        a a1 = new a();
                        a1.setName("name");
                        String url = "https" + "://" + serverName + "/" + "ccmservice/callhomeconfiguration.jsp";
                        a1.setHref(url);
                        a1.addElement("test", RESOURCES.getMessage("SCHreminder.link"));

                        //to display warning img & text
                        tr newtr = new tr();
                        td newtd = new td();
                        newtd.setStyle("padding-bottom:10px;padding-left:10px;");
                        newtd.addElement(myimg);
                        td newtd2 = new td();
                        newtd2.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                        newtd2.addElement(newb);
                        newtd2.addElement(a1);
                        newtr.addElement(newtd);
                        newtr.addElement(newtd2);

                        tab_2.addElement(newtr);

                        td11.addElement(tab_2);
                        tab1.addElement(tr1.addElement(td11));
                    }
                }

                /* Emergency Notification Wizard */

                String cmAdminText1 = RESOURCES.getMessage("EmergencyNotification.cmAdminText");
                // Emergency notification banner, offered for two product names. The banner switch
                // is read from the scratch table below.
                if (msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(cmAdminText1)
                        || msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey).equals(cmAdminBrandingText)) {

                    img myimg = null;
                    PreparedStatement pstmt = null;
                    myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                    // Defaults to false. If several rows match, the last row's content wins, and
                    // any exception resets the value to false.
                    String bresponse = "false";

                    String query = "select * from scratch where name = 'wiz_informacast_BannerSwitch'";
                    con = new CCMConnector();
                    try {
                        LOG.debug("Inside try " + query);
                        pstmt = con.prepareStatement(query);
                        rs = pstmt.executeQuery();
                        LOG.debug("Inside try rs" + rs);
                        while (rs.next()) {
                            bresponse = rs.getString("content");
                        }
                        pstmt.close();
                        rs.close();
                    } catch (Exception e) {
                        bresponse = "false";
                        LOG.debug("Inside catch  bresponse" + bresponse);
                    } //catch
                    finally {
                        LOG.debug("Inside finally  bresponse" + bresponse);
                        con.close();
                    }

                    // The banner is shown only while the switch reads false or no, ignoring case.
                    // A wizard status of false gives the not-completed warning, and partially
                    // completed gives the partial warning. Each comes with an https link to the
                    // wizard on the request host. Any other status adds nothing.
                    String wizStatus = wizCompletionStatus();
                    if (bresponse.equalsIgnoreCase("false") || bresponse.equalsIgnoreCase("no")) { // if the banner switch is off
                        if (wizStatus.equalsIgnoreCase("false")) { // if wizard is not completed
                            String serverName = request.getServerName();
                            String wizText = RESOURCES.getMessage("EmergencyNotification.Warn");
                            myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                            myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));

                            b newb1 = new b();
                            newb1.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "EmergencyNotification.Warn"));

                            a anew = new a();
                            anew.setName("name");
                            String url = "https" + "://" + serverName + "/" + "ccmadmin/emergencyNotificationWizard.do";
                            anew.setHref(url);
                            anew.addElement("test", RESOURCES.getMessage("EmergencyNotification.link"));

                            //to display wizard icon & link to wizard
                            tr newtr1 = new tr();
                            td newtd1 = new td();
                            newtd1.setStyle("padding-bottom:10px;padding-left:10px;");
                            newtd1.addElement(myimg);
                            td newtd3 = new td();
                            newtd3.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                            newtd3.addElement(newb1);
                            newtd3.addElement(anew);
                            newtr1.addElement(newtd1);
                            newtr1.addElement(newtd3);
                            tab_2.addElement(newtr1);

                            td11.addElement(tab_2);
                            tab1.addElement(tr1.addElement(td11));
                        } else if (wizStatus.equalsIgnoreCase("partially completed")) {
                            String serverName = request.getServerName();
                            String wizText = RESOURCES.getMessage("EmergencyNotification.Warn");
                            myimg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
                            myimg.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "pagebanner.warning"));

                            b newb1 = new b();
                            newb1.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "EmergencyNotification.PartialWarn"));

                            a anew = new a();
                            anew.setName("name");
                            String url = "https" + "://" + serverName + "/" + "ccmadmin/emergencyNotificationWizard.do";
                            anew.setHref(url);
                            anew.addElement("test", RESOURCES.getMessage("EmergencyNotification.link"));

                            //to display wizard icon & link to wizard
                            tr newtr1 = new tr();
                            td newtd1 = new td();
                            newtd1.setStyle("padding-bottom:10px;padding-left:10px;");
                            newtd1.addElement(myimg);
                            td newtd3 = new td();
                            newtd3.setStyle("font-size:15px;padding-bottom:10px;padding-left:10px");
                            newtd3.addElement(newb1);
                            newtd3.addElement(anew);
                            newtr1.addElement(newtd1);
                            newtr1.addElement(newtd3);
                            tab_2.addElement(newtr1);

                            td11.addElement(tab_2);
                            tab1.addElement(tr1.addElement(td11));
                        }
                    }

                } //close for product
            } //if for userProperty

            // The logoff message sits outside the banner gate, so it also appears on the form with
            // login fields. The value 403 selects a dedicated message, and any other non-null
            // value selects the generic one. The attribute text itself is never shown.
            if (logoffMsg != null) {
                LOG.info("add logoff message");
                b b11 = new b();
                if ("403".equals(logoffMsg)) {
                    b11.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.logoff.403"));
                } else {
                    b11.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.logoff"));
                }
                tr tr21 = new tr();
                td td21 = new td();
                td21.setStyle("padding-bottom:10px;padding-left:10px;");
                td21.addElement(b11);
                tr21.addElement(td21);
                tab_2.addElement(tr21);
                td11.addElement(tab_2);
                LOG.info("Adding to td11");
                tab1.addElement(tr1.addElement(td11));
            }

            // Header row. When validateccmadmin reports a branded setup, colors come from resource
            // values; otherwise fixed colors and CSS classes are used. The same switch repeats for
            // each styled element below.
            tr tr3 = new tr();
            if (RESOURCES.validateccmadmin()) {
                tr3.setStyle("background-color:" + RESOURCES.getValue("splash.hex.code.1"));
            } else {
                tr3.setStyle("background-color:#2F6681");
            }

            //LEFT TR
            td td31 = new td();
            //set the left padding if is LTR and right if is RTL
            td31.setStyle("padding-" + virtualLeft + ":18px;vertical-align:middle");
            div div311 = new div();
            if (RESOURCES.validateccmadmin()) {
                div311.setStyle("font-weight:bold; font-size:16pt; font-family: Verdana; color:" + RESOURCES.getValue("splash.header.color"));
            } else {
                div311.setClass("cuesLoginProductName");
            }
            // PlatformOS recovery page header.
            if (isRecoveryPage) {
                // The recovery page title has a branded variant. The platform recovery title and
                // the product name title, used for ordinary pages, do not.
                if (RESOURCES.validateccmadmin()) {
                    div311.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "branding.recovery.title"));
                } else {
                    div311.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "recovery.title"));
                }
            } else if (isRecoveryPagePlatform) {
                div311.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "recoveryPlatform.title"));
            } else {
                div311.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), productNameKey));
            }

            // One br element is shared by several appends in this cell, while the recovery lines
            // create their own.
            br mybr = new br();
            //set left and right padding in the message
            td31.addElement(div311).addElement(mybr);

            // we need set different text for the recovery page
            if (isRecoveryPage || isRecoveryPagePlatform) {
                // Recovery pages add an info line and a warning line under the title. These use
                // getMessage, not the NoEscape variant used for most other texts here.
                div recDiv312 = new div();
                if (RESOURCES.validateccmadmin()) {
                    recDiv312.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                } else {
                    recDiv312.setClass("cuesLoginVersionInfo");
                }
                recDiv312.setTagText(msgRMain.getMessage(pageContext.getRequest().getLocale(), "recovery.info"));
                //set left and right padding in the message
                td31.addElement(recDiv312).addElement(new br());

                // Display a warning message for recovery pages.
                div recDiv313 = new div();
                if (RESOURCES.validateccmadmin()) {
                    recDiv313.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                } else {
                    recDiv313.setClass("cuesLoginVersionInfo");
                }
                recDiv313.setTagText(msgRMain.getMessage(pageContext.getRequest().getLocale(), "recovery.warning"));
                //set left and right padding in the message
                td31.addElement(recDiv313).addElement(new br());
            }
            // Version line, under the same gate as the banners. A non-empty bridgeUpgrade is
            // appended after the version, separated by a non-breaking space.
            if (userProperty == null && passwordProperty == null && versionKey != null && version != null) {

                div div312 = new div();
                if (RESOURCES.validateccmadmin()) {
                    div312.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                } else {
                    div312.setClass("cuesLoginVersionInfo");
                }

                if (bridgeUpgrade != null && bridgeUpgrade.length() > 0) {
                    div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey) + "&nbsp;" + version + "&nbsp;" + bridgeUpgrade);
                } else {
                    div312.setTagText(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), versionKey) + "&nbsp;" + version);
                }
                //set left and right padding in the message
                td31.addElement(div312).addElement(mybr);

                // Hardware line, built only for a virtual machine. It reads the first processor's
                // CPU count and type, every disk's number and size, and the total memory, then
                // appends the partition alignment text, in red when the disks are not aligned.
                // Example: two CPUs, one disk of 80 and 4096 of memory give 2, the disk label with
                // its number and 80Gbytes, then 4096Mbytes, in that order. The manager instance is
                // released after use.
                if (getHardwareInfo() != null) {

                    HardwareManager manager = HardwareManager.getInstance();
                    StringBuffer hwInfo = new StringBuffer("");
                    // For VMware only
                    if (manager.getHardwareModel().isVirtualMachine()) {

                        div div315 = new div();
                        if (RESOURCES.validateccmadmin()) {
                            div315.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                        } else {
                            div315.setClass("cuesLoginVersionInfo");
                        }
                        Processor procInfo = (Processor) manager.getProcessorAttributes().get(0);
                        int totaldisk = 0;
                        StringBuffer disks = new StringBuffer("");
                        ArrayList diskList = manager.getDisks();
                        if (diskList != null) {
                            totaldisk = diskList.size();

                            for (int i = 0; i < totaldisk; i++) {
                                Disk diskInfo = (Disk) diskList.get(i);
                                disks.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.disk"))
                                        .append("&nbsp;" + diskInfo.getNumber() + ":&nbsp;");
                                disks.append(diskInfo.getSize() + "Gbytes" + ",&nbsp;");
                            }

                        }

                        hwInfo.append(" <BR> " + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.vmware"))
                                .append(":" + "&nbsp;");
                        hwInfo.append(String.valueOf(procInfo.getTotalCpus()) + "&nbsp;")
                                .append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.cpus"));
                        hwInfo.append(new StringBuffer(procInfo.getType() + ","));
                        hwInfo.append("&nbsp;" + disks.toString());
                        hwInfo.append(String.valueOf(manager.getMemoryAttributes().getTotal()) + "Mbytes" + "&nbsp;")
                                .append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.memory"));
                        hwInfo.append(",&nbsp;");
                        if (manager.areDisksAligned()) {
                            hwInfo.append(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.partition.aligned"));
                        } else {
                            span span1 = new span();
                            span1.setStyle("color:red;");
                            span1.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "hardware.partition.unaligned"));
                            hwInfo.append(span1.toString());
                        }
                        div315.setTagText(hwInfo.toString());
                        //set left and right padding in the message
                        td31.addElement(div315).addElement(mybr);
                    }

                    if (manager.hasErrors())
                    {
                        LOG.debug("HardwareManager has Error(s)  -- check platform api logs");
                    }
                    manager.releaseInstance();
                }

                /* DNS server error checking */
                if (getDnsWarning() != null) {
                    // DNS line. It runs the reachability script through sudo, and only exit value
                    // 3 adds the red unreachable text. For any other exit value the div is still
                    // appended, but empty.
                    StringBuffer dnsInfo = new StringBuffer("");
                    div div355 = new div();
                    if (RESOURCES.validateccmadmin()) {
                        div355.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                    } else {
                        div355.setClass("cuesLoginVersionInfo");
                    }
                    cmExecCommand m_Exec = new cmExecCommand();
                    m_Exec.exec("sudo " + SCRIPT_DNS_REACHABLE);
                    if (m_Exec.getReturnValue() == 3) {
                        span span1 = new span();
                        span1.setStyle("color:red;");
                        span1.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "config.dns.unreachable"));
                        dnsInfo.append(span1.toString());
                    }
                    div355.setTagText(dnsInfo.toString());
                    //set left and right padding in the message
                    td31.addElement(div355).addElement(mybr);
                }

                /* NTP server error checking */
                if (getNtpWarning() != null) {
                    // NTP line. It follows the same pattern, but exit value 1 is the one that adds
                    // the red unreachable text.
                    StringBuffer ntpInfo = new StringBuffer("");
                    div div374 = new div();
                    if (RESOURCES.validateccmadmin()) {
                        div374.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                    } else {
                        div374.setClass("cuesLoginVersionInfo");
                    }
                    cmExecCommand m_Exec = new cmExecCommand();
                    m_Exec.exec("sudo " + SCRIPT_NTP_REACHABLE);
                    if (m_Exec.getReturnValue() == 1) {
                        span span1 = new span();
                        span1.setStyle("color:red;");
                        span1.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "config.ntp.unreachable"));
                        ntpInfo.append(span1.toString());
                    }
                    div374.setTagText(ntpInfo.toString());
                    //set left and right padding in the message
                    td31.addElement(div374).addElement(mybr);
                }

                // Backup summary on the publisher, built from the flags set in the reminder block
                // of this call. It shows the days since the last success, or a no-success or
                // no-backup message worded for install or upgrade according to isInstall. If the
                // reminder block did not run, the three cleared flags are false.
                if (getdrfSuccessBackup() != null && isServerPub()) {
                    StringBuffer hwInfo = new StringBuffer("");
                    div div320 = new div();
                    if (RESOURCES.validateccmadmin()) {
                        div320.setStyle("font-weight:bold;font-size:9pt;font-family: Verdana;color:" + RESOURCES.getValue("splash.version.color"));
                    } else {
                        div320.setClass("cuesLoginVersionInfo");
                    }

                    // Example: isSuccessBackup with drfLastSuccessBackupDay 3 shows the success
                    // text, then 3, then the closing text, separated by non-breaking spaces.
                    if (isSuccessBackup) {
                        hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "LastSuccessBackupMsg") + "&nbsp;"
                                + drfLastSuccessBackupDay + "&nbsp;"
                                + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "LastSuccessBackupMsg1"));
                    }

                    if (isFailedBackup) {
                        if (isInstall) {
                            hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "NoSuccessBackupMsgAfterInstall"));
                        } else {
                            hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "NoSuccessBackupMsgAfterUpgrade"));
                        }
                    }

                    if (isNoBackup) {
                        if (isInstall) {
                            hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "NoBackupMsgAfterInstall"));
                        } else {
                            hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "NoBackupMsgAfterUpgrade"));
                        }
                    }

                    // This line is used only when none of the three other outcomes applied, so it
                    // is never shown twice with the no-backup wording.
                    if (isNoBackupAfterUpgrade && (!isSuccessBackup && !isFailedBackup && !isNoBackup)) {
                        hwInfo.append("<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "NoBackupMsgAfterUpgrade"));
                    }

                    div320.setTagText(hwInfo.toString());
                    //set left and right padding in the message
                    td31.addElement(div320).addElement(mybr);
                }
            }

            tr3.addElement(td31);

            //RIGHT TR
            td td32 = new td();
            // The login cell aligns to the logical right side and pads 64px on the logical left,
            // so it follows the page direction.
            td32.setAlign(virtualRight);
            //set the left padding if is LTR and right if is RTL
            td32.setStyle("padding-" + virtualLeft + ":64px;padding-" + virtualRight + ":18px;padding-top:18px;padding-bottom:18px;");
            table tab2 = new table();
            tab2.setStyle("cuesLoginTable");
            if (RESOURCES.validateccmadmin()) {
                tab2.setStyle("background-color:" + RESOURCES.getValue("splash.hex.code.1"));
            } else {
                tab2.setStyle("background-color:#2F6681");
            }
            // After the summary is set, buildInnerTable adds the login rows to tab2 only when both
            // field names are set; otherwise tab2 stays empty.
            tab2.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.loginfields.summary"));

            //IMAGE TR
            //the login fields
            tab2 = buildInnerTable(tab2, virtualRight);

            td td33 = new td();
            td33.setVAlign("top");
            if (RESOURCES.validateccmadmin()) {
                td33.setHeight("150");
                td33.setStyle("background-color:" + RESOURCES.getValue("splash.hex.code.1"));
            } else {
                td33.setStyle("background-color:#2F6681");
            }

            td33.setWidth("150");

            // The product image path is joined to webapp, adding a slash only when imagePath lacks
            // a leading one. In the branded setup the image is not placed, and the cell is left
            // empty at 150 pixels high.
            img img33 = null;
            if (imagePath.startsWith("/")) {
                img33 = new img(webapp + imagePath);
            } else {
                img33 = new img(webapp + "/" + imagePath);
            }
            img33.setAlt(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "img.alt.product"));
            //the picture hight
            img33.setHeight("150");
            img33.setWidth("150");

            if (RESOURCES.validateccmadmin()) {
                tr3.addElement(td32.addElement(tab2)).addElement(td33);
            } else {
                tr3.addElement(td32.addElement(tab2)).addElement(td33.addElement(img33));
            }

            tab1.addElement(tr3);
            tr tr4 = new tr();

            //SPACE TR
            td td41 = new td();
            // Spacer row with two colored cells; the first spans two columns. Each cell holds a
            // non-breaking space with a 1px font, so the 26px height sets the row size.
            td41.setColSpan(2);
            td41.setHeight("26px");
            if (RESOURCES.validateccmadmin()) {
                td41.setStyle("font-size:1px;background-color:" + RESOURCES.getValue("splash.hex.code.2"));
            } else {
                td41.setStyle("font-size:1px;background-color:#6D94A7");
            }
            td td42 = new td();
            td42.setHeight("26px");
            td42.setHeight("26px");
            if (RESOURCES.validateccmadmin()) {
                td42.setStyle("font-size:1px;background-color:" + RESOURCES.getValue("splash.hex.code.3"));
            } else {
                td42.setStyle("font-size:1px;background-color:#C1D0D9");
            }
            tab1.addElement(tr4.addElement(td41.addElement("&nbsp;")).addElement(td42.addElement("&nbsp;")));

            //TEXT TR
            //the Crypto warning part
            table tab3 = new table();
            tab3.setStyle("cuesLoginTable");
            tab3.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.crypto.summary"));
            tab3.setWidth("100%");
            tab3.setBorder(0);
            tab3.setCellPadding(0);
            tab3.setCellSpacing(0);

            td cryptoSpacer = new td();
            cryptoSpacer.setHeight("14px");
            tr tr5 = new tr();
            td td51 = new td();

            tr tr6 = new tr();
            // Legal text below the login area. The branded setup uses splash.content.text instead
            // of the crypto warning. The first assignment is always replaced by one of the two
            // branches.
            String cryptoWarn = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.cryptoWarning", "2019");

            if (RESOURCES.validateccmadmin()) {
                cryptoWarn = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.content.text", "2019");
            } else {
                cryptoWarn = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.cryptoWarning", "2019");
            }

            String html = null;
            // With customLogonMsg set, the platform login warning file is read line by line. Each
            // line is HTML-escaped with escapeHtml4, which returns null at the end of input and so
            // ends the loop, and the lines are joined with <BR>. A non-empty result is placed
            // before the legal text, separated by three breaks.
            if (getCustomLogonMsg() != null) {
                BufferedReader in = PlatformFileManager.getInstance().readLoginWarningMessagFile();

                if (in != null) {
                    String line = StringEscapeUtils.escapeHtml4(in.readLine());
                    StringBuffer logonMsg = new StringBuffer();
                    while (line != null) {
                        logonMsg.append(line);
                        logonMsg.append("<BR>");
                        line = StringEscapeUtils.escapeHtml4(in.readLine());
                    }
                    in.close();

                    if (logonMsg.length() > 0) {
                        cryptoWarn = logonMsg.toString() + "<BR><BR><BR>" + cryptoWarn;
                    }
                }
            }

            // Last-login details, shown under the banner gate when loginInfo is also set.
            if (userProperty == null && passwordProperty == null && versionKey != null && version != null && getLoginInfo() != null) {

                /*LastLoginTime, hackcount, lastlogintime, userid and last
                 * successful login ip and unsuccessful login ip for all build type.*/
                String[] inetAddr = InetAddress.getLocalHost().toString().split("/");
                // InetAddress.toString gives host/address, so the part after the slash is this
                // server's IP. It fills the server argument of the messages below.
                String serverIp = inetAddr[1];
                long lastLogintime = 0;
                String hackcount = null;
                long timelasthacked = 0;
                String userId = null;
                String lastSuccessfulLoginIp = null;
                String lastUnsuccessfulLoginIp = null;
                String displayLogintime = null;
                String displayHackTime = null;
                int loginFlag = 0;
                boolean ssoLogin = false;

                // There are two sources for the login details. A realm Principal carries stored
                // login times, counts and addresses. For a GenericPrincipal the same facts come
                // from the SSO status and from the https entries of last and lastb.
                if (((HttpServletRequest) pageContext.getRequest()).getUserPrincipal() instanceof Principal) {
                    Principal prin = (Principal) ((HttpServletRequest) pageContext.getRequest()).getUserPrincipal();
                    if (prin != null) {
                        lastLogintime = prin.getLastSuccessfulLogintime();
                        hackcount = prin.getHackount();
                        timelasthacked = prin.getTimeLastHacked();
                        userId = prin.getUserId();
                        lastSuccessfulLoginIp = prin.getLastSuccessfulLoginIp();
                        lastUnsuccessfulLoginIp = prin.getLastUnsuccessfulLoginIp();
                        ssoLogin = prin.isSsoLogin();
                    }
                } else if (((HttpServletRequest) pageContext.getRequest()).getUserPrincipal() instanceof GenericPrincipal) {
                    SAMLSSOManager samlssoManager = new SAMLSSOManager();
                    SSOResult ssoResult = samlssoManager.getSSOStatus();
                    // A status code of 2 in the SSO response marks an SSO login, which adds an
                    // extra note line later.
                    if (ssoResult.getResponse().getSSOStatusGroup().getSSOStatus().getStatusCode() == 2) {
                        ssoLogin = true;
                    }
                    /* last command to check the current successfull login, userId and login time */
                    String[] cmd_currentSuccessfulLogin = {"/bin/bash", "-c", "sudo -u root /usr/bin/last -Fw | grep https | head -1"};
                    // The newest https entry of last gives the current user id. loginFlag 1 marks
                    // this path, so a missing previous login is shown as never instead of
                    // unavailable.
                    Object[] resultCurrentLogin = executeCmd(cmd_currentSuccessfulLogin);
                    loginFlag = 1;
                    Date successful_time = null;
                    Date unsuccessful_time = null;
                    int length_last = 0;

                    if (resultCurrentLogin != null) {
                        userId = (String) resultCurrentLogin[0];
                    }
                    /* last command to count the number of successfull login attempt for a user */
                    String[] cmd_countSuccessfulLogin = {"/bin/bash", "-c", "sudo -u root /usr/bin/last -Fw | grep https | grep " + shellQuote(userId) + " | wc -l"};

                    // Counts this user's successful https entries; that count decides whether a
                    // previous login exists.
                    String resultCountSuccessfulLogin = null;
                    Process p = Runtime.getRuntime().exec(cmd_countSuccessfulLogin);
                    BufferedReader br1 = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    if ((resultCountSuccessfulLogin = br1.readLine()) != null) {
                        length_last = Integer.parseInt(resultCountSuccessfulLogin);
                    }

                    /* last and lastb commands to fetch details of last successful login and last unsuccessful login attempt */
                    String[] cmd_lastSuccessfulLogin = {"/bin/bash", "-c", "sudo -u root /usr/bin/last -Fw | grep https | grep " + shellQuote(userId) + " | head -2 | tail -1"};
                    String[] cmd_lastUnsuccessfulLogin = {"/bin/bash", "-c", "sudo -u root /usr/bin/lastb -Fw | grep https | grep " + shellQuote(userId) + " | head -1"};

                    Object[] resultLastSuccessfulLogin = executeCmd(cmd_lastSuccessfulLogin);
                    Object[] resultLastUnsuccessfulLogin = executeCmd(cmd_lastUnsuccessfulLogin);

                    if (resultLastSuccessfulLogin != null) {
                        if (length_last > 1) {
                            lastSuccessfulLoginIp = (String) resultLastSuccessfulLogin[1];
                            displayLogintime = (String) resultLastSuccessfulLogin[2];
                            successful_time = (Date) resultLastSuccessfulLogin[3];
                        }
                    }

                    // No failure count is shown when the previous success is newer than the newest
                    // failure. Otherwise failures are counted from the newest back until one is
                    // older than that success. Example: failures at positions 1 to 3 are newer
                    // than the success and the one at position 4 is older, so the loop counts 2
                    // and 3, stops at 4, and hackcount is 3. Without a previous success, every
                    // failure is counted.
                    if (resultLastUnsuccessfulLogin != null) {
                        lastUnsuccessfulLoginIp = (String) resultLastUnsuccessfulLogin[1];
                        displayHackTime = (String) resultLastUnsuccessfulLogin[2];
                        unsuccessful_time = (Date) resultLastUnsuccessfulLogin[3];
                        /* code to count number of failed login attempts */
                        if (successful_time != null && successful_time.compareTo(unsuccessful_time) > 0) {
                            hackcount = null;
                        } else {

                            int count = 1;
                            int length_lastb = 0;
                            String resultCountUnsuccessfulLogin = null;
                            Date unsuccessful_timeNext = null;
                            /* last command to count the number of unsuccessfull login attempt for a user */
                            String[] cmd_countUnsuccessfulLogin = {"/bin/bash", "-c", "sudo -u root /usr/bin/lastb -Fw | grep https | grep " + shellQuote(userId) + " | wc -l"};

                            Process p2 = Runtime.getRuntime().exec(cmd_countUnsuccessfulLogin);
                            BufferedReader br2 = new BufferedReader(new InputStreamReader(p2.getInputStream()));
                            if ((resultCountUnsuccessfulLogin = br2.readLine()) != null) {
                                length_lastb = Integer.parseInt(resultCountUnsuccessfulLogin);

                                for (int i = 2; i <= length_lastb; i++) {
                                    String[] cmd_nextUnsuccessfulLogin = {"/bin/bash", "-c",
                                        "sudo -u root /usr/bin/lastb -Fw | grep https | grep " + shellQuote(userId) + " | head -" + i + "| tail -1"};

                                    Object[] resultNextUnsuccessfulLogin = executeCmd(cmd_nextUnsuccessfulLogin);
                                    unsuccessful_timeNext = (Date) resultNextUnsuccessfulLogin[3];
                                    if (successful_time != null && successful_time.compareTo(unsuccessful_timeNext) > 0) {
                                        break;
                                    }
                                    count++;
                                }
                                hackcount = Integer.toString(count);
                            }
                        }
                    }
                }
                else {
                    LOG.debug("Principal == null");
                }

                StringBuffer strDisplaySuccess = new StringBuffer();
                // lastLogintime is 0 on the shell path, for a principal of neither type, and when
                // a realm principal has no stored time. If displayLogintime is also null, the line
                // reads unavailable when loginFlag is 0 and never on the shell path. Otherwise
                // splash.lastLoggedIn is filled with the user id, the time, the server IP and the
                // previous login's address as arguments 0 to 3.
                if (lastLogintime == 0) {
                    if (displayLogintime == null) {
                        if (loginFlag == 0) {
                            displayLogintime = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.unavailable");
                        } else {
                            displayLogintime = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.never");
                        }
                        String displayLoginTime = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                                "splash.lastsucessfullogin") + ": "
                                + displayLogintime;

                        tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(
                                tr5.addElement(new tr().addElement(displayLoginTime)));
                    } else {
                        Object[] successfullDetails = {userId, displayLogintime, serverIp, lastSuccessfulLoginIp};
                        MessageFormat displayLoginTime = new MessageFormat(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.lastLoggedIn"),
                                ((HttpServletRequest) pageContext.getRequest()).getLocale());
                        strDisplaySuccess.append(displayLoginTime.format(successfullDetails));

                        tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(
                                tr5.addElement(new tr().addElement(strDisplaySuccess.toString())));
                    }
                } else {

                    // A realm principal's time is in seconds, hence the multiplication by 1000. It
                    // is formatted with the full date and time style in the request locale, in the
                    // time zone that DateTimeUtils supplies when it returns one.
                    DateFormat dformat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, pageContext.getRequest().getLocale());

                    TimeZone tz = null;

                    tz = DateTimeUtils.computeTimezone();
                    if (tz != null) {
                        dformat.setTimeZone(tz);
                    }

                    // Convert it to milliseconds
                    displayLogintime = dformat.format(new Date(lastLogintime * 1000));
                    Object[] successfullDetails = {userId, displayLogintime, serverIp, lastSuccessfulLoginIp};
                    MessageFormat displayLoginTime = new MessageFormat(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "splash.lastLoggedIn"),
                            ((HttpServletRequest) pageContext.getRequest()).getLocale());
                    strDisplaySuccess.append(displayLoginTime.format(successfullDetails));

                    tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(
                            tr5.addElement(new tr().addElement(strDisplaySuccess.toString())));
                }
                // For an SSO login, an extra note line about unsuccessful SSO logins is added
                // after the last-login line.
                if (ssoLogin) {
                    String ssoUnsuccessfulLoginDisplay = "<BR>" + msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                            "splash.unsuccessfulSsoLogin");
                    tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(
                            tr5.addElement(new tr().addElement(ssoUnsuccessfulLoginDisplay)));
                }

                // A non-null hackcount shows two red lines. The first is splash.failedNotification
                // with the user id and the count. The second is splash.failedLoginMessage with the
                // failure time, the server IP and the failing address. For a realm principal the
                // time comes from timelasthacked in seconds, formatted in the request locale
                // without the time zone applied above.
                if (hackcount != null) {
                    StringBuffer hackWarn = new StringBuffer();
                    StringBuffer displayLastHackTime = new StringBuffer();

                    if (displayHackTime == null) {
                        displayHackTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, pageContext.getRequest().getLocale()).format(
                                new Date(timelasthacked * 1000));
                    }

                    Object[] warningDetails = {userId, hackcount};
                    Object[] failureDetails = {displayHackTime, serverIp, lastUnsuccessfulLoginIp};
                    MessageFormat displayhackWarn = new MessageFormat(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                            "splash.failedNotification"), ((HttpServletRequest) pageContext.getRequest()).getLocale());

                    MessageFormat displayUnsuccessful = new MessageFormat(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(),
                            "splash.failedLoginMessage"), ((HttpServletRequest) pageContext.getRequest()).getLocale());
                    hackWarn.append("<BR>");
                    hackWarn.append(displayhackWarn.format(warningDetails));
                    displayLastHackTime.append("<BR>");
                    displayLastHackTime.append(displayUnsuccessful.format(failureDetails));

                    String display_one = hackWarn.toString();
                    String display_two = displayLastHackTime.toString();
                    String font_one = "<font style=\"COLOR:ff0000;\">" + display_one + "</font>";
                    String font_two = "<font style=\"COLOR:ff0000;\">" + display_two + "</font>";

                    tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(tr5.addElement(tr6.addElement(font_one)));
                    tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(tr5.addElement(tr6.addElement(font_two)));
                }
            }
            // The legal text row is appended last, whichever earlier sections ran.
            tab3.addElement(new tr().addElement(cryptoSpacer.addElement("&nbsp;"))).addElement(tr5.addElement(td51.addElement(cryptoWarn)));

            // Final markup: the precursor hook, then the banner, header and spacer table, then the
            // table with the login details and legal text.
            html = buildPrecursorHTML() + tab1.toString() + tab3.toString();

            JspWriter out = pageContext.getOut();
            out.write(html);

        } catch (Exception e) {
            // Any failure is stored under GLOBALS_EXCEPTION_KEY in request scope and logged at
            // debug level, and the tag still returns EVAL_BODY_INCLUDE. Nothing is written when
            // the failure happens before the write.
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            // Unhandled Exception
            LOG.debug("TAG Exploded :: ", e);
        } finally {
            // Undoes the unrestricted label, even when rendering failed.
            version = baseVersion;
        }

        // Continue processing this page
        return (EVAL_BODY_INCLUDE);

    }

    /**
     * Process the end tag.
     *
     * @throws JspException if a JSP exception has occurred
     */
    @Override
    public int doEndTag() throws JspException {
        // Evaluate the remainder of this page
        reset();
        // reset is inherited. EVAL_PAGE lets the rest of the page render after the tag.
        return (EVAL_PAGE);

    }

    /********************************************************************************************
     *  getter and setter
     *********************************************************************************************/
    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getDeprecatePhoneWarning() {
        return deprecatePhoneWarning;
    }

    public void setDeprecatePhoneWarning(String deprecatePhoneWarning) {
        this.deprecatePhoneWarning = deprecatePhoneWarning;
    }

    public String getLicensingWarning() {
        return licensingWarning;
    }

    public void setLicensingWarning(String licensingWarning) {
        this.licensingWarning = licensingWarning;
    }

    public String getMixedModeWarningg() {
        return mixedModeWarning;
    }

    public void setMixedModeWarning(String mixedModeWarning) {
        this.mixedModeWarning = mixedModeWarning;
    }

    public String getdrfWarning() {
        return drfWarning;
    }

    public void setdrfWarning(String drfWarning) {
        this.drfWarning = drfWarning;
    }

    public String getdrfSuccessBackup() {
        return drfSuccessBackup;
    }

    public void setdrfSuccessBackup(String drfSuccessBackup) {
        this.drfSuccessBackup = drfSuccessBackup;
    }

    public String getProductNameKey() {
        return productNameKey;
    }

    public void setProductNameKey(String productNameKey) {
        this.productNameKey = productNameKey;
    }

    public String getVersion() {
        return version;
    }

    /**
     * doStartTag also calls this to append the unrestricted label, and restores the original value
     * when it finishes.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getBridgeUpgrade() {
        return bridgeUpgrade;
    }

    public void setBridgeUpgrade(String bridgeUpgrade) {
        this.bridgeUpgrade = bridgeUpgrade;
    }

    public String getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(String userProperty) {
        this.userProperty = userProperty;
    }

    public String getPasswordProperty() {
        return passwordProperty;
    }

    public void setPasswordProperty(String passwordProperty) {
        this.passwordProperty = passwordProperty;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getCustomLogonMsg() {
        return customLogonMsg;
    }

    public void setCustomLogonMsg(String customLogonMsg) {
        this.customLogonMsg = customLogonMsg;
    }

    public String getUnrestrictedKey() {
        return unrestrictedKey;
    }

    public void setUnrestrictedKey(String unrestrictedKey) {
        this.unrestrictedKey = unrestrictedKey;
    }

    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public String getDnsWarning() {
        return dnsWarning;
    }

    public void setDnsWarning(String dnsWarning) {
        this.dnsWarning = dnsWarning;
    }

    public String getNtpWarning() {
        return ntpWarning;
    }

    public void setNtpWarning(String ntpWarning) {
        this.ntpWarning = ntpWarning;
    }

    /**
     * Build the inner table with a couple textbox for the login
     *
     * @param tab, the input table
     * @return table, the new tab
     */
    public table buildInnerTable(table tab, String virtualRight) {
        // Appends to and returns the same table it receives, so the caller's table and the result
        // are one object.
        table innerTab = tab;

        // Five rows are added only when both field names are set: user label, user input, password
        // label, password input, and the submit and reset buttons. Each input is named after its
        // property and labeled by the message prompt. followed by that property. Both inputs take
        // up to 128 characters and have autocomplete off.
        if (userProperty != null && passwordProperty != null) {
            //LOGIN ROW
            tr tr321 = new tr();
            td td3211 = new td();
            if (RESOURCES.validateccmadmin()) {
                td3211.setStyle("font-family: Verdana;color: " + RESOURCES.getValue("splash.username.color"));
            } else {
                td3211.setClass("cuesLoginField");
            }
            td3211.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt." + userProperty));
            tr tr322 = new tr();
            td td3221 = new td();
            if (RESOURCES.validateccmadmin()) {
                td3221.setStyle("font-family: Verdana;color: " + RESOURCES.getValue("splash.username.color"));
            } else {
                td3221.setClass("cuesLoginField");
            }
            input input3221 = new input();
            input3221.setType("text");
            input3221.setName(userProperty);
            input3221.setSize(20);
            input3221.setMaxlength(128);
            //avoid autocompletation
            input3221.addAttribute("autocomplete", "off");

            //PASSWORD ROW
            tr tr323 = new tr();
            td td3231 = new td();
            if (RESOURCES.validateccmadmin()) {
                td3231.setStyle("font-family: Verdana;color: " + RESOURCES.getValue("splash.password.color"));
            } else {
                td3231.setClass("cuesLoginField");
            }
            td3231.setTagText(msgRSpecific.getMessageNoEscape(pageContext.getRequest().getLocale(), "prompt." + passwordProperty));
            tr tr324 = new tr();
            td td3241 = new td();
            if (RESOURCES.validateccmadmin()) {
                td3241.setStyle("font-family: Verdana;color: " + RESOURCES.getValue("splash.password.color"));
            } else {
                td3241.setClass("cuesLoginField");
            }
            input input3241 = new input();
            input3241.setType("password");
            input3241.setName(passwordProperty);
            input3241.setSize(20);
            input3241.setMaxlength(128);
            //avoid autcompletation
            input3241.addAttribute("autocomplete", "off");

            //BUTTONS ROW
            tr tr325 = new tr();
            td td3252 = new td();
            td3252.setAlign(virtualRight);
            button but32521 = new button();
            but32521.setType("submit");
            if (RESOURCES.validateccmadmin()) {
                but32521.setStyle("background-color:" + RESOURCES.getValue("splash.login.back.ground.color")
                        + ";border-top:1px solid #9ecece;border-left:1px solid #9ecece;border-right:1px solid #003333;border-bottom:1px solid #003333;font-family: Verdana;color:"
                        + RESOURCES.getValue("splash.login.text.color"));
            } else {
                but32521.setClass("cuesLoginButton");
            }
            but32521.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "button.login"));
            button but32522 = new button();
            but32522.setType("reset");
            if (RESOURCES.validateccmadmin()) {
                but32522.setStyle("background-color:" + RESOURCES.getValue("splash.reset.back.ground.color")
                        + ";border-top:1px solid #9ecece;border-left:1px solid #9ecece;border-right:1px solid #003333;border-bottom:1px solid #003333;font-family: Verdana;color:"
                        + RESOURCES.getValue("splash.reset.text.color"));
            } else {
                but32522.setClass("cuesLoginButton");
            }
            but32522.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "button.reset"));

            innerTab.addElement(tr321.addElement(td3211)).addElement(tr322.addElement(td3221.addElement(input3221)))
                    .addElement(tr323.addElement(td3231)).addElement(tr324.addElement(td3241.addElement(input3241)))
                    .addElement(tr325.addElement(td3252.addElement(but32521).addElement("&nbsp;&nbsp").addElement(but32522)));
        }
        //else we will get and empty table
        return innerTab;
    }

    /**
     * Meant to build of the precursor (if any) html
     *
     * @return precursor html
     */
    public String buildPrecursorHTML() {
        // Overridable hook for markup placed before the tables. Here it contributes nothing.
        return "";
    }

    public String getLogoffMsg() {
        return logoffMsg;
    }

    public void setLogoffMsg(String logoffMsg) {
        this.logoffMsg = logoffMsg;
    }

    /**
     * Scans the whole system history log and returns the date part, the text before the first |,
     * of the latest successful upgrade. When no upgrade follows the first successful install, it
     * returns that install's date. Once an install is found, later install lines are ignored; each
     * upgrade line overwrites the date and clears isInstall. Example: an install line followed by
     * two upgrade lines gives the second upgrade's date and isInstall false. A missing file, or a
     * matching line without |, ends the scan in the catch and returns the date found so far.
     */
    public String getLastUpgradeDate() {
        String date = "";
        String initialInstallDate = "";

        try {
            String path = RESOURCES.getMessage("SystemHistoryLogPath");
            File f = new File(path);
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String s = "";
            while ((s = br.readLine()) != null) {
                if ((initialInstallDate.length() == 0 && s.indexOf("Install") != -1) && s.indexOf("Success") != -1) {
                    date = s.substring(0, s.indexOf("|"));
                    isInstall = true;
                    if (date.length() != 0) {
                        initialInstallDate = date;
                    }
                }
                if (s.indexOf("Upgrade") != -1 && s.indexOf("Success") != -1) {
                    date = s.substring(0, s.indexOf("|"));
                    isInstall = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the date of the last line that contains both DRS Backup and Success. It returns an
     * empty string when there is no such line or the file cannot be read.
     */
    public String getLastSuccessBackupDate() {
        String date = "";
        try {
            String path = RESOURCES.getMessage("SystemHistoryLogPath");
            File f = new File(path);
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String s = "";
            while ((s = br.readLine()) != null) {
                if (s.indexOf("DRS Backup") != -1 && s.indexOf("Success") != -1) {
                    date = s.substring(0, s.indexOf("|"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the date of the last DRS Backup line that lacks Success, or an empty string.
     * doStartTag calls it only when no successful backup was found.
     */
    public String getLastFailedBackupDate() {
        String date = "";
        try {
            String path = RESOURCES.getMessage("SystemHistoryLogPath");
            File f = new File(path);
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String s = "";
            while ((s = br.readLine()) != null) {
                if (s.indexOf("DRS Backup") != -1 && s.indexOf("Success") == -1) {
                    date = s.substring(0, s.indexOf("|"));
                    LOG.info("failure backup date in getLastFailedBackupDate()::::::" + date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads the backup history XML with external entities disabled and walks the History elements
     * from last to first. The first one whose status is SUCCESS yields its timestamp text. Returns
     * an empty string when the file is missing or empty, holds no success, or fails to parse.
     */
    public String getBackupHistory() {
        String sStatus = "";
        String timestamp = "";
        File f = new File(RESOURCES.getMessage("BackupHistoryPath"));
        if (!(f.exists() && f.length() != 0)) {
            return "";
        }
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(RESOURCES.getMessage("BackupHistoryPath"));
            if (doc.hasChildNodes()) {
                NodeList lHistoryNode = doc.getElementsByTagName("History");

                for (int j = lHistoryNode.getLength() - 1; j >= 0; j--) {
                    if ((lHistoryNode.item(j) != null) && (lHistoryNode.item(j).hasChildNodes())) {
                        Element eParams = (Element) lHistoryNode.item(j);
                        NodeList lFeatureNode = eParams.getElementsByTagName("status");
                        Node nParam = (Element) lFeatureNode.item(0);
                        sStatus = nParam.getChildNodes().item(0).getNodeValue();

                        if (sStatus.equals("SUCCESS")) {
                            NodeList timeStamp = eParams.getElementsByTagName("timestamp");
                            Node nParamTS = (Element) timeStamp.item(0);
                            timestamp = nParamTS.getChildNodes().item(0).getNodeValue();
                            return timestamp;
                        }
                    }
                }
            }
            return timestamp;
        } catch (Exception ex) {
            ex.printStackTrace();
            return timestamp;
        }

    }

    /**
     * True when the device XML exists, is non-empty, and has under its root at least one entry
     * element with child nodes. Otherwise false, including on a parse error.
     */
    public boolean checkDevice() {
        File f = new File(RESOURCES.getMessage("DeviceXmlPath"));
        if (!(f.exists() && f.length() != 0)) {
            return false;
        }
        try {
            String strFileCCMVersion = null;
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(RESOURCES.getMessage("DeviceXmlPath"));
            if (doc.hasChildNodes()) {
                NodeList lHistoryNode = doc.getDocumentElement().getElementsByTagName("entry");

                for (int j = 0; j < lHistoryNode.getLength(); j++) {
                    if ((lHistoryNode.item(j) != null) && (lHistoryNode.item(j).hasChildNodes())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the scheduled backups and returns the interval in days used to decide
     * the backup warning, or -1 if there is none.
     */
    public int checkScheduleInterval(int nDays) {
        // Returns a day count that the reminder compares nDays against, or -1 when the schedule
        // file is missing, holds no usable schedule, or fails to parse. Schedules are read from
        // each ScheduleObject's frequency and executetime, the latter being a yyyyMMddhhmmss
        // number.
        int setInterval = 0;
        String sFutureExecTime = "";
        String path = RESOURCES.getMessage("ScheduleXmlPath");
        File f = new File(path);
        if (!f.exists()) {
            return -1;
        }
        try {
            boolean matchFound = false;
            String sFreq = null;
            String sExecTime = null;
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(path);
            HashMap<String, String> hm = new HashMap<String, String>();
            int j;
            boolean isValid = true;
            if (doc.hasChildNodes()) {
                NodeList lEntry = doc.getDocumentElement().getElementsByTagName("entry");

                for (j = 0; j < lEntry.getLength(); j++) {
                    if ((lEntry.item(j) != null) && (lEntry.item(j).hasChildNodes())) {
                        Element eParamsServ = (Element) lEntry.item(j);

                        NodeList lScheduleObj = eParamsServ.getElementsByTagName("ScheduleObject");

                        for (int k = 0; k < lScheduleObj.getLength(); k++) {
                            if ((lScheduleObj.item(k) != null) && (lScheduleObj.item(k).hasChildNodes())) {
                                Element fParams = (Element) lScheduleObj.item(k);

                                String vers = "frequency";
                                NodeList lFrequency = fParams.getElementsByTagName(vers);
                                Node nParam = (Element) lFrequency.item(0);
                                sFreq = nParam.getChildNodes().item(0).getNodeValue();

                                vers = "executetime";
                                NodeList lExecTime = fParams.getElementsByTagName(vers);
                                nParam = (Element) lExecTime.item(0);
                                sExecTime = nParam.getChildNodes().item(0).getNodeValue();

                                // A run at least one whole day in the future starts or replaces
                                // the tracked future time and clears all four frequency slots. The
                                // first such time is taken, and a later one replaces it when it is
                                // at least an hour later. Otherwise, once a future time is
                                // tracked, the object is marked invalid. isValid is never set back
                                // to true, so every following object is skipped as well.
                                int diffHours = currDaydiff(Long.parseLong(sExecTime));
                                if (diffHours > 0) {
                                    if (sFutureExecTime.equals("")) {
                                        hm.put("MONTHLY", null);
                                        hm.put("WEEKLY", null);
                                        hm.put("DAILY", null);
                                        hm.put("ONCE", null);
                                        sFutureExecTime = sExecTime;
                                    } else if (getTimeDiff(sExecTime, sFutureExecTime)) {

                                        hm.put("MONTHLY", null);
                                        hm.put("WEEKLY", null);
                                        hm.put("DAILY", null);
                                        hm.put("ONCE", null);
                                        sFutureExecTime = sExecTime;
                                    } else {
                                        isValid = false;
                                    }
                                } else {
                                    if (!sFutureExecTime.equals("")) {
                                        isValid = false;
                                    }
                                }

                                if (isValid) {
                                    // For WEEKLY, the day names come from the entry's first
                                    // ScheduleObject and accumulate across its daysOfWeek
                                    // elements. The slot keeps the schedule with the larger
                                    // findInterval result, or the later time when the intervals
                                    // are equal.
                                    if (sFreq.equals("WEEKLY")) {
                                        ArrayList<String> al = new ArrayList<String>();
                                        Element eParamsDays = (Element) lScheduleObj.item(0);
                                        NodeList ldaysofWeek = eParamsDays.getElementsByTagName("daysOfWeek");

                                        for (int i = 0; i < ldaysofWeek.getLength(); i++) {
                                            if ((ldaysofWeek.item(i) != null) && (ldaysofWeek.item(i).hasChildNodes())) {

                                                fParams = (Element) ldaysofWeek.item(i);

                                                vers = "string";
                                                NodeList ldayst = fParams.getElementsByTagName(vers);
                                                int l;
                                                for (l = 0; l < ldayst.getLength(); l++) {
                                                    nParam = (Element) ldayst.item(l);
                                                    String days = nParam.getChildNodes().item(0).getNodeValue();
                                                    al.add(days);
                                                }
                                            }
                                            int interval = findInterval(al);

                                            if (hm.get("WEEKLY") != null) {
                                                if (interval == setInterval) {
                                                    if (getTimeDiff(sExecTime, hm.get("WEEKLY"))) {
                                                        hm.put("WEEKLY", sExecTime);
                                                        setInterval = interval;
                                                    }

                                                }
                                                if (interval > setInterval) {
                                                    hm.put("WEEKLY", sExecTime);
                                                    setInterval = interval;
                                                }
                                            } else {
                                                hm.put("WEEKLY", sExecTime);
                                                setInterval = interval;
                                            }
                                        }
                                    }

                                    // For MONTHLY, DAILY and ONCE, each slot keeps the latest
                                    // execute time, where later means at least an hour later per
                                    // getTimeDiff.
                                    if (sFreq.equals("MONTHLY")) {
                                        if (hm.get("MONTHLY") != null) {
                                            if (getTimeDiff(sExecTime, hm.get("MONTHLY"))) {
                                                hm.put("MONTHLY", sExecTime);
                                            }
                                        } else {
                                            hm.put("MONTHLY", sExecTime);
                                        }
                                    }
                                    if (sFreq.equals("DAILY")) {
                                        if (hm.get("DAILY") != null) {
                                            if (getTimeDiff(sExecTime, hm.get("DAILY"))) {
                                                hm.put("DAILY", sExecTime);
                                            }
                                        } else {
                                            hm.put("DAILY", sExecTime);
                                        }
                                    }
                                    if (sFreq.equals("ONCE")) {
                                        if (hm.get("ONCE") != null) {
                                            if (getTimeDiff(sExecTime, hm.get("ONCE"))) {
                                                hm.put("ONCE", sExecTime);
                                            }
                                        } else {
                                            hm.put("ONCE", sExecTime);
                                        }
                                    }
                                }
                            }

                        }

                    }
                }

            }
            // Slots are consulted in the order MONTHLY, WEEKLY, DAILY, ONCE. For the first three,
            // when currDaydiff is 0 or more the result is nDays plus that value, which is never
            // below nDays, so the caller shows no reminder. For a past time, DAILY gives 1, WEEKLY
            // gives the weekly interval and MONTHLY gives getMonInterval. Example: a past weekly
            // schedule on MONDAY, WEDNESDAY and FRIDAY gives 3, so nDays 2 shows no reminder and
            // nDays 4 does.
            if (hm.get("MONTHLY") == null) {
                if (hm.get("WEEKLY") == null) {
                    if (hm.get("DAILY") == null) {
                        if (hm.get("ONCE") == null) {
                            return -1;
                        } else {
                            long i = Long.parseLong(hm.get("ONCE"));

                            return nDays + (int) i;

                        }
                    } else {
                        Long i = Long.parseLong(hm.get("DAILY"));
                        int j1 = currDaydiff(i);
                        if (j1 < 0) {
                            return 1;
                        }
                        return nDays + j1;
                    }
                } else {
                    Long i = Long.parseLong(hm.get("WEEKLY"));
                    int j1 = currDaydiff(i);
                    if (j1 < 0) {
                        return setInterval;
                    } else {
                        return nDays + j1;
                    }
                }

            } else {
                long i = Long.parseLong(hm.get("MONTHLY"));
                j = currDaydiff(i);

                if (j < 0) {
                    return getMonInterval(i);

                }
            }
            return nDays + j;
        } catch (Exception ex) {

            // Any exception, such as a missing frequency element, gives -1, which the caller
            // treats as having no schedule.
            return -1;
        }
    }

    /**
     * This method is use to compare the time difference
     */
    public boolean getTimeDiff(String tm1, String tm2) {

        // True only when tm1 is later than tm2 by at least one whole hour. The millisecond
        // difference is truncated to hours, so 30 minutes later gives false and two hours later
        // gives true. A parse failure leaves the difference at 0 and returns false.
        long diffHours = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
        try {
            Date date1 = formatter.parse(tm1);
            Date date2 = formatter.parse(tm2);
            long diff = date1.getTime() - date2.getTime();
            diffHours = diff / (60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (diffHours > 0) {
            return true;
        }
        return false;
    }

    /**
     * Runs the command and parses only the first output line as a last or lastb record. Returns
     * null when there is no output, or when anything fails, including a line with too few fields.
     */
    public Object[] executeCmd(String[] command) {
        try {
            String s = null;
            String userId_login = null;
            String llT = null;
            DateFormat df = null;
            Date d = null;
            String displayTime = null;
            String lastLoginIp = null;
            HttpServletRequest request = null;
            request = (HttpServletRequest) pageContext.getRequest();
            StringBuffer url = request.getRequestURL();

            Process p1 = Runtime.getRuntime().exec(command);
            BufferedReader br1 = new BufferedReader(new InputStreamReader(p1.getInputStream()));
            if ((s = br1.readLine()) == null) {
                return null;
            }

            // After whitespace is collapsed, field 0 is the user and field 2 the source address.
            // Fields 3 to 7 are the full timestamp (weekday, month, day, time, year), reordered
            // into weekday, month day year time to match the parse pattern.
            String outputTrim = s.trim().replaceAll("\\s+", " ");
            String[] outputDetails = outputTrim.split(" ");
            userId_login = outputDetails[0];
            llT = outputDetails[3] + ", " + outputDetails[4] + " " + outputDetails[5] + " " + outputDetails[7] + " " + outputDetails[6];

            lastLoginIp = outputDetails[2];
            df = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
            d = df.parse(llT);
            // When the request URL contains drf, the display time is in English; otherwise it uses
            // the request locale. The returned array holds user, address, display text and parsed
            // Date, and doStartTag reads it by index.
            if (url.indexOf("drf") >= 0) {
                displayTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, Locale.ENGLISH).format(d);
                LOG.info("Changing the default locale to English for DRS Login");
            } else {
                displayTime = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, pageContext.getRequest().getLocale()).format(d);
            }
            Object[] details = {userId_login, lastLoginIp, displayTime, d};

            br1.close();
            p1.waitFor();
            p1.destroy();
            return details;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whole days from now until ts, read as yyyyMMddhhmmss from its decimal digits. The result is
     * negative for the past and truncated toward zero, so 30 hours ahead gives 1, and 20 hours
     * ahead or behind gives 0. A parse failure returns 0.
     */
    public int currDaydiff(long ts) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
        long diff = 0;
        long diffHour = 0;
        try {
            Date date1 = formatter.parse(Long.toString(ts));
            Date date2 = new Date();

            diff = date1.getTime() - date2.getTime();
            diffHour = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) diffHour;
    }

    /**
     * Returns the largest gap in days between consecutive scheduled weekdays, including the wrap
     * from the last day back to the first; a single day gives 7. Gaps are differences of positions
     * in the Sunday-first list. Example: MONDAY, WEDNESDAY, FRIDAY give gaps 2, 2 and 3 (Friday
     * back to Monday), so the result is 3.
     */
    public int findInterval(ArrayList<String> al) {
        List<String> al1 = new ArrayList<String>();
        al1.add(0, "SUNDAY");
        al1.add(1, "MONDAY");
        al1.add(2, "TUESDAY");
        al1.add(3, "WEDNESDAY");
        al1.add(4, "THURSDAY");
        al1.add(5, "FRIDAY");
        al1.add(6, "SATURDAY");

        int ListLength = al.size();

        //If list contain only one day in week so next schedule interval will be more than weekly
        if (ListLength == 1) {
            return 7;
        }
        int iPrev;
        int iNext = 0;
        int iSetInterval = 0;
        for (int i = 0; i < ListLength; i++) {
            if (i < ListLength - 1) {
                int j = al1.lastIndexOf(al.get(i));
                int k = al1.lastIndexOf(al.get(i + 1));
                iNext = k - j;
            } else {
                // When the last day is SUNDAY, at position 0, the wrap gap is just the first day's
                // position. Otherwise it is 7 minus the last position, plus the first position.
                if (al1.lastIndexOf(al.get(i)) == 0) {
                    iNext = al1.lastIndexOf(al.get(0)) - al1.lastIndexOf(al.get(i));
                } else {
                    iNext = al1.size() - al1.lastIndexOf(al.get(i)) + al1.lastIndexOf(al.get(0));
                }
            }
            if (i > 0) {
                int j = al1.lastIndexOf(al.get(i));
                int k = al1.lastIndexOf(al.get(i - 1));
                iPrev = j - k;
            } else {
                iPrev = 0;
            }

            int iCurrInterval = 0;
            if (iNext >= iPrev) {
                iCurrInterval = iNext;
            } else {
                iCurrInterval = iPrev;
            }
            if (iCurrInterval > iSetInterval) {
                iSetInterval = iCurrInterval;
            }

        }
        return iSetInterval;
    }

    /* this method is to find out next execution time for monthly backup */
    public int getMonInterval(Long ts) {

        // Returns the length in days of the monthly cycle around the scheduled day of month. It
        // places that day in the current month. If today is past it, it measures up to the same
        // day next month; otherwise it measures from the same day last month. Example: for a
        // schedule on day 10 with today being the 15th, it counts from this month's 10th to next
        // month's 10th. A parse failure returns 0.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
        long diff = 0;
        int diffHour = 0;
        try {
            Date date1 = formatter.parse(Long.toString(ts));
            Date date2 = new Date();

            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();
            cal.setTime(date1);
            cal1.setTime(date2);
            int dom = cal.get(Calendar.DAY_OF_MONTH);
            int dom1 = cal1.get(Calendar.DAY_OF_MONTH);
            cal.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), dom);

            if (dom1 > dom) {

                Calendar cal2 = Calendar.getInstance();
                cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), dom);
                cal2.add(Calendar.MONTH, 1);
                long i = (cal2.getTimeInMillis() - cal.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                return (int) i;

            } else {
                Calendar cal2 = Calendar.getInstance();
                cal2.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), dom);
                cal2.add(Calendar.MONTH, -1);

                long i = (cal.getTimeInMillis() - cal2.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                return (int) i;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns String to display on Login page
     * 
     * @return String
     */

    public static String getMessageString() {

        // Reads the login warning file, HTML-escapes each line and joins the lines with no
        // separator, since appending an empty string adds nothing. Returns null when the file
        // manager gives no reader or reading fails.
        String value = null;
        try {

            BufferedReader in = PlatformFileManager.getInstance().readLoginWarningMessagFile();
            if (in != null) {
                String line = StringEscapeUtils.escapeHtml4(in.readLine());
                StringBuffer logonMsg = new StringBuffer();
                while (line != null) {
                    logonMsg.append(line).append("");
                    line = StringEscapeUtils.escapeHtml4(in.readLine());
                }
                in.close();
                value = logonMsg.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Check if acknowledgement file exists
     * 
     * 
     */
    public static boolean isFileExists() {

        // True when the acknowledgement file exists at its fixed platform path.
        File file = new File("/usr/local/platform/conf/cli/ack.txt");

        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /* For pubserver check */
    private boolean isServerPub() {
        // The result comes only from Cluster.isNodeMaster. The publisher preference is read and
        // logged but does not affect the result. An IOException or a PreferencesException gives
        // false, and once opened the preferences handle is closed in every case.
        String myServer = null;
        boolean pubServer = false;
        Preferences prefs = null;
        try {
            prefs = new Preferences(1, "dbl");
            myServer = prefs.get("publisher", "");

            LOG.debug("Received  Publisher value as :" + myServer);

            Cluster cluster = new Cluster();
            pubServer = cluster.isNodeMaster();
            LOG.info("pubserver value is :::::" + pubServer);

        } catch (IOException ex) {
            ex.printStackTrace();
            return pubServer;
        } catch (PreferencesException e) {
            LOG.error("TAGLIB EXCEPTION: Getting Prefs Server :", e);
            pubServer = false;
            return pubServer;
        } finally {
            if (prefs != null) {
                prefs.close();
            }
        }
        return pubServer;
    }

    /**
     * To find if Web Access is disabled (PlatformWebAccess)
     */
    public static boolean isWebAccessDisabled(){
        // Reads the first PlatformWebAccess line of the SSO status file. Returns true when the
        // second =-separated field equals disable, ignoring case. When no such line exists,
        // readLine returns null; that failure, like any other, is logged and gives false.
        String[] cmd_adminStatus = {"/bin/bash", "-c", "cat /usr/local/platform/sso/saml/conf/ssostatus.dat | " +
                "grep -E 'PlatformWebAccess'"};
        String resultAdminLogin = null;
        boolean adminLogin = false;
        try{
            Process p = Runtime.getRuntime().exec(cmd_adminStatus);
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            resultAdminLogin = br.readLine();
            adminLogin = resultAdminLogin.split("=")[1].equalsIgnoreCase("disable");
        }catch (Exception e){
            LOG.error("Exception is occur while reading value from ssostatus.dat file: ", e);
        }
        return adminLogin;
    }

    /**
     * Returns the content of the first scratch row for the wizard completion entry, or false when
     * there is no row or the query fails. The connection is closed in finally, which also runs on
     * the early return from inside the loop.
     */
    public String wizCompletionStatus() {
        LOG.debug("Inside wizCompletionStatus() ");
        String sQuery = "select * from scratch where name = 'wiz_informacast_completed'";
        String sContent = "false";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CCMConnector conn = new CCMConnector();

        try {
            LOG.debug("Inside try wizCompletionStatus() " + sQuery);
            pstmt = conn.prepareStatement(sQuery);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                sContent = rs.getString("content");
                return sContent;
            }
            LOG.debug("Inside try wizCompletionStatus() sContent" + sContent);
            pstmt.close();
            rs.close();
        } //try
        catch (Exception ex) {
            sContent = "false";
            LOG.debug("Inside catch wizCompletionStatus() sContent" + sContent);
        } //catch
        finally {
            conn.close();
        }

        return sContent;
    }
}
