/*
 * Handles the dial plan page in two modes chosen by the request. With a dialplan parameter it
 * looks up that plan's description and installed version for display. Without it, it installs or
 * uninstalls a plan version by running the IDP program on the host and then shows the status text
 * that program writes. Database reads go through CCMConnector prepared statements. FindVersions
 * must run after countryCode is set, because it reads that field together with this node's id.
 * Results reach the view through the DialPlanForm model, stored as the request attribute
 * dialplanForm, and through session attributes holding the plan name and installed version.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.DialPlanForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.util.ProcessNodeId;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;
import com.opensymphony.xwork2.ModelDriven;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DialPlanAction extends BaseAction implements ModelDriven<DialPlanForm> {
    /**
     * Model object returned by getModel. execute fills it and publishes it as the request
     * attribute dialplanForm for the view.
     */
    DialPlanForm dialplanForm = new DialPlanForm();
    private static final Log LOG = LogFactory.getLog(DialPlanAction.class);
    /**
     * Localized message source for the resource.CallRouting bundle, looked up by key with the
     * request locale.
     */
    static final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
    private String countryDes = "";
    /**
     * Country Name (dialplan name)
     */
    private String countryCode = "";
    /**
     * Value of the dialplan request parameter. When it is non-null, execute takes the display path
     * instead of the install/uninstall path.
     */
    private String choice = "";
    /**
     * Value of the availPkid request parameter, used to look up the available version row when
     * installing.
     */
    private String availPkid = "";
    /**
     * Installed Version
     */
    private String installedVersion = "";

    private String mycountryCode = "";
    private String myinstalledVersion = "";
    private String myavailableVersion = "";

    /**
     * The text between the first '(' and the first ')' of the version, or "0". It is used both as
     * a directory name and as an IDP argument.
     */
    private String ver = "";
    /**
     * msg from DialPlanStatus.txt
     */
    private String msg = "";
    /**
     * Process node id of this host, used to scope the componentversion lookup
     */
    private String processNodeId = "";
    @SuppressWarnings("unchecked")
    private ArrayList availableList = null;
    @SuppressWarnings("unused")
    private HttpSession session = null;

    /**
     * This method is used to remove any slashes from values entered in forms. The submitted values could potentially be used to navigate relative
     * to the root.
     * 
     * @param fileName
     *            the relative path to a file
     * @return The value without any slashes or backslashes
     */
    private static String sanitizeFileName(final String fileName) {
        // A null input passes through as null, so callers still see an absent parameter as null.
        if (fileName == null) {
            return null;
        }
        // Remove all slashes and backslashes
        String sanitized = fileName.replaceAll("(/|\\\\)", "");
        return sanitized;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
        HttpSession mysession = request.getSession();
        Locale locale = request.getLocale();
        // getModel returns the same instance, so the form published here is the one every later
        // setter updates.
        dialplanForm = getModel();
        this.getServletRequest().setAttribute("dialplanForm", dialplanForm);
        choice = request.getParameter("dialplan");
        availPkid = request.getParameter("availPkid");
        // Sanitized because the code is later built into file system paths and command arguments.
        String code = sanitizeFileName(request.getParameter("countryCode"));
        this.countryCode = code;
        String useraction = sanitizeFileName(request.getParameter("userAction"));
        String version = sanitizeFileName(request.getParameter("Version"));
        LOG.debug("choice : " + choice);
        LOG.debug("availPkid : " + availPkid);
        LOG.debug("code : " + code);
        LOG.debug("useraction : " + useraction);
        if (null != choice) {
            CCMConnector con = new CCMConnector();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            try {
                // Only the first matching row is used. If none matches, countryCode keeps the
                // sanitized request value and countryDes stays empty.
                String sql = "select * from availdialplan where dialplan = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, choice);
                LOG.debug("SQL-0 :" + sql);
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    countryCode = rs.getString("dialplan");
                    countryDes = rs.getString("description");
                    mysession.setAttribute("mycountryCode", countryCode);
                    LOG.debug("countryCode : " + countryCode);
                    LOG.debug("description : " + countryDes);
                }
            } catch (SQLException sqle) {
                // SQL errors are only logged, so the page still renders with whatever values were
                // already set.
                LOG.debug("Error: SQLException while reading database: " + sqle.getMessage(), sqle);
            } finally {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            }
            // FindVersions queries by the countryCode just resolved, so it must follow the lookup
            // above.
            if (FindVersions(mysession, locale)) {
                dialplanForm.setName(countryCode);
                dialplanForm.setDescription(countryDes);
                dialplanForm.setInstalledversion(installedVersion);
            } else {
                LOG.debug("Error");
            }
        } else {
            // Only the literal text "null" ends the request here. A parameter that is missing
            // (Java null) does not match and continues.
            if ("null".equals(code) || "null".equals(useraction)) {
                LOG.debug("No Potential Matches"); //$NON-NLS-1$
                return "failure";
            }
            LOG.debug("version : " + version); //$NON-NLS-1$
            boolean abort = false;
            // The version lookup and the publisher check run only for an install that carries an
            // availPkid. An uninstall keeps the Version parameter as given.
            if (!"null".equals(availPkid) && "install".equals(useraction)) {
                CCMConnector con = new CCMConnector();
                PreparedStatement pstmt = null;
                ResultSet rs = null;

                try {
                    String sql = "SELECT * FROM availdialplan WHERE pkid = ?";
                    pstmt = con.prepareStatement(sql);
                    pstmt.setString(1, availPkid);
                    LOG.debug("SQL-10 :" + sql);
                    rs = pstmt.executeQuery();
                    // On a match, the request's Version is replaced by the availableversion stored
                    // for that pkid.
                    if (rs.next()) {
                        version = rs.getString("availableversion");
                        LOG.debug("Available Version : " + version); //$NON-NLS-1$
                    }

                    // On a non-publisher node, the same name and version must already be present
                    // in the dialplan table, or the install is aborted with a localized message.
                    if (!isServerPub()) {
                        // The version is bound as a LIKE pattern, so any % or _ inside it acts as
                        // a wildcard.
                        sql = "SELECT * FROM dialplan WHERE name = ? AND version LIKE ?";
                        pstmt = con.prepareStatement(sql);
                        pstmt.setString(1, countryCode);
                        pstmt.setString(2, version);
                        LOG.debug("SQL :" + sql);
                        rs = pstmt.executeQuery();

                        if (!rs.next()) {
                            //
                            // Row not found - this version of dialplan package is not on the publisher so it shouldn't be installed on this
                            // node
                            //
                            LOG.debug("Please Install this DialPlan version on Pub Node First: " + version); //$NON-NLS-1$
                            dialplanForm.setMessage(messages.getMessage(locale, "dialPlan.publisher.notinstalled")); //$NON-NLS-1$
                            abort = true;
                        }
                    }
                } catch (SQLException sqle) {
                    LOG.debug("Error: SQLException while reading database: " + sqle.getMessage(), sqle);
                } finally {
                    if (rs != null) {
                        rs.close();
                    }
                    if (pstmt != null) {
                        pstmt.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                }

                // Installing the version the form already reports as installed is refused with its
                // own message.
                String checkVer = dialplanForm.getInstalledversion();
                if (checkVer.equals(version)) {
                    dialplanForm.setMessage(messages.getMessage(locale, "dialPlan.sameversion.installing")); //$NON-NLS-1$
                    abort = true;
                }
            }

            // Example: "1.0(3)" gives begIn 3 and endIn 5, so substring(4, 5) yields "3". The
            // literal text "null" maps to "0".
            if (!"null".equals(version)) {
                int begIn = version.indexOf('(');
                int endIn = version.indexOf(')');
                ver = version.substring(begIn+1, endIn);
            } else {
                ver = "0";
            }
            // Slashes are already removed, so only "." and ".." could still point the built paths
            // at the IDP directory itself or its parent.
            if (".".equals(code) || "..".equals(code) || ".".equals(ver) || "..".equals(ver)) {
                LOG.debug("Invalid dial plan name or version"); //$NON-NLS-1$
                return "failure";
            }
            if (!abort) {

                File myExe = new File("/usr/local/cm/idp/IDP");
                File dpDir = new File("/usr/local/cm/idp/" + code + "/" + ver);

                // Both the IDP program and the directory for this plan and version number must
                // exist before anything runs.
                if ((myExe.exists()) && (dpDir.exists())) {
                    // Each element goes to the process as its own argument, with no shell parsing.
                    // The joined command string is used only for logging.
                    String[] commandArgs = { "/usr/local/cm/idp/IDP", "/usr/local/cm/idp/" + code, ver, useraction };
                    String command = "/usr/local/cm/idp/IDP /usr/local/cm/idp/" + code + " " + ver + " " + useraction;
                    String filePath = "/var/log/active/cm/trace/idp/" + code + "/" + code + "_DialPlanStatus.txt";
                    LOG.debug("command : " + command);
                    LOG.debug("filePath : " + filePath);

                    // true only means the process started and its output was read; the exit status
                    // is not examined.
                    if (ExecInput(commandArgs)) {
                        LOG.debug("ExecInput returns true");

                        // Find if the status file was actually created
                        // The file to view on the screen is :
                        // /var/log/active/cm/trace/idp/<dialplan>/<dialplan>_DialPlanStatus.txt
                        File myFile = new File("/var/log/active/cm/trace/idp/" + code + "/" + code + "_DialPlanStatus.txt");

                        if (myFile.exists()) {
                            LOG.debug("myFile exists");
                            // Lines are joined without separators, so a multi-line status becomes
                            // one string.
                            msg = FileStream(filePath);
                            LOG.debug("Message from DialPlanStatus.txt is: " + msg);
                            if ("null".equals(msg)) {
                                LOG.debug("The message is null");
                                msg = "Error : Can not write into the DialPlanStatus file";
                            }
                            
                            // Replace the status text written by IDP with a localized success message where possible
                            if ((msg.contains("Install")) && (!msg.contains("Fail"))) {
                                msg = messages.getMessage(locale, "dialPlan.install.success");
                            } else if ((msg.contains("Uninstall")) && (!msg.contains("Fail"))) {
                                msg = messages.getMessage(locale, "dialPlan.uninstall.success");
                            } else {
                                dialplanForm.setMessage(msg);
                            }
                            // The message is set in every case, whether it is the localized
                            // success text or the raw status.
                            dialplanForm.setMessage(msg);
                        } else {
                            LOG.debug("Dial Plan Status file not found");
                        } // check DialPlanStatus existence
                    } else {
                        LOG.debug("Command Execution unsuccessful");
                    } // check Execute Command

                } else {
                    LOG.debug("The Exe is not there at /usr/local/cm/idp");
                    dialplanForm.setMessage(messages.getMessage(locale, "dialPlan.copfile.notinstalled")); //$NON-NLS-1$
                } // end the check for IDP Exe and dialplan directory

            } // check on abort

            // Re-reads the installed version after the command so the page reflects the result of
            // the install or uninstall.
            if (FindVersions(mysession, locale)) {
                dialplanForm.setInstalledversion(installedVersion);
            } else {
                LOG.debug("Error");
            }
        }

        request.setAttribute("dialplanForm", dialplanForm);

        return "success";
    }

    /**
     * This funtion is used to find the version installed from Componentversion Table
     * 
     * @return false if the lookup failed
     * @throws SQLException
     */
    private boolean FindVersions(HttpSession mysession, Locale locale) throws SQLException {
        boolean returnVal = true;
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Must run first, because the query below is scoped by processNodeId. Its SQLException is
        // outside the try and propagates to execute.
        getLocalHostName();
        try {
            // Find the Installed Version
            String sql = "SELECT * FROM componentversion WHERE softwarecomponent = 'IDP' AND installationcomponent = ? AND fkprocessnode = ?"; //$NON-NLS-1$
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, countryCode);
            pstmt.setString(2, processNodeId);
            LOG.debug("SQL-2 :" + sql); //$NON-NLS-1$
            rs = pstmt.executeQuery();

            // Only the first row is read. With no row, a localized not-installed text is stored
            // instead of a version, and the session attribute is left unchanged.
            if (rs.next()) {
                installedVersion = rs.getString("version"); //$NON-NLS-1$
                mysession.setAttribute("myinstalledVersion", installedVersion);
                LOG.debug("installedVersion :" + installedVersion); //$NON-NLS-1$
            } else {
                installedVersion = messages.getMessage(locale, "dialPlan.notinstalled"); //$NON-NLS-1$
            }
        } catch (final Exception e) {
            LOG.debug("Error: SQLException while reading database: " + e.getMessage(), e); //$NON-NLS-1$
            returnVal = false;
        } finally {
            if (null != rs) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    LOG.error("Was not able to close ResultSet", e); //$NON-NLS-1$
                }
            }

            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    LOG.error("Was not able to close PreparedStatement", e); //$NON-NLS-1$
                }
            }

            if (con != null) {
                con.close();
            }
        }

        return returnVal;
    }

    /**
     * Runs the given command and logs its output.
     * 
     * @return a boolean value. TRUE if successful FALSE in case of an exception
     */
    private boolean ExecInput(final String cmd) {
        // Trims, then splits on runs of whitespace, so " a  b " becomes {"a", "b"}. Quoted
        // arguments are not kept together.
        return ExecInput(cmd.trim().split("\\s+"));
    }

    /**
     * Runs the given program with the given arguments, each passed as a single argument, and logs its output.
     * 
     * @return a boolean value. TRUE if successful FALSE in case of an exception
     */
    private boolean ExecInput(final String[] cmdArray) {
        boolean returnVal = true;

        try {
            String ls_str = "";
            // Standard error is merged into standard output, so a single read loop drains both and
            // the child cannot stall on a full error pipe.
            Process ls_proc = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
            BufferedReader ls_in = new BufferedReader(new InputStreamReader(ls_proc.getInputStream()));
            try {
                // The loop ends when the process closes its output, so this call blocks until
                // then.
                while ((ls_str = ls_in.readLine()) != null) {
                    LOG.debug(ls_str);
                }
            } catch (final IOException e) {
                LOG.debug("IOException while running the exe: " + e.getMessage(), e);
                returnVal = false;
            } finally {
                if (null != ls_in) {
                    ls_in.close();
                }
            }
        } catch (final IOException e1) {
            LOG.debug("IOException while running the exe: " + e1.getMessage(), e1);
            returnVal = false;
        }

        return returnVal;
    }

    /**
     * Reads a file into a single string, joining its lines without separators
     * 
     * @param filePath
     *            the path of the file to read
     * @return the file content, or an empty string if it could not be read
     */
    private String FileStream(final String filePath) throws IOException {
        String tmpstr = "";
        FileReader fin = null;
        BufferedReader brd = null;

        try {
            File objFile = new File(filePath);
            fin = new FileReader(objFile);
            brd = new BufferedReader(fin);
            String str = "";
            // On any IOException, including a missing file, the partial text is dropped and an
            // empty string is returned.
            while ((str = brd.readLine()) != null) {
                tmpstr += str;
            }
        } catch (final IOException e1) {
            LOG.debug("IOException while reading file: " + e1.getMessage(), e1);
            tmpstr = "";
        } finally {
            if (null != fin) {
                fin.close();
            }

            if (null != brd) {
                brd.close();
            }
        }

        return tmpstr;
    }

    /**
     * Acquire the process node id of this node
     */
    private void getLocalHostName() throws SQLException {
        // Stores the node id in processNodeId, where FindVersions reads it for its query.
        ProcessNodeId pnid = new ProcessNodeId();
        this.processNodeId = pnid.getNodeId();
        LOG.debug("The process node id of this function is: " + processNodeId);
    }

    /**
     * Returns true if this node is the publisher, i.e. no publisher preference is set.
     */
    private boolean isServerPub() {
        String myServer = null;
        boolean pubServer = false;
        Preferences prefs = null;
        try {
            prefs = new Preferences(1, "dbl");
            myServer = prefs.get("publisher", "");
            LOG.debug("Received  Publisher value as :" + myServer);
            // A missing or empty publisher preference marks this node as the publisher.
            if (myServer == null || myServer.length() == 0) {
                pubServer = true;
            }

        } catch (PreferencesException e) {
            LOG.error("TAGLIB EXCEPTION: Getting Prefs Server :", e);
            pubServer = false;
        } finally {
            if (prefs != null) {
                prefs.close();
            }
        }

        return pubServer;
    }

    @Override
    public DialPlanForm getModel() {
        return dialplanForm;
    }

    public void setDialplanForm(DialPlanForm dialplanForm) {
        this.dialplanForm = dialplanForm;
    }

    public DialPlanForm getDialplanForm() {
        return dialplanForm;
    }

}
