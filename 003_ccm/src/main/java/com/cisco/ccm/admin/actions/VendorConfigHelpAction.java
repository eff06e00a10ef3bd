/*
 * Builds vendor-configuration help data from the request parameters url, showAll, title, titleKey
 * and isTPDeviceKey. execute first calls checkXssAttack, which returns true to reject a request.
 * Rejection happens when the url contains a quote, or when titleKey or title fall outside fixed or
 * looked-up allowed values. Rejected requests end at the "secure" result or at a redirect,
 * depending on build type. Accepted requests are parsed by XMLInstanceParser, or by
 * TPXMLInstanceParser when isTPDeviceKey is present and not "false". The parsed list is stored on
 * the form, and the form is placed in the request.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.VendorConfigHelpForm;
import com.cisco.ccm.admin.utilities.BuildType;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.TPXMLInstanceParser;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.opensymphony.xwork2.ModelDriven;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class VendorConfigHelpAction
        extends BaseAction
        implements ModelDriven<VendorConfigHelpForm> {
    private static final Log LOG = LogFactory.getLog(VendorConfigHelpAction.class);
    private VendorConfigHelpForm vcHelpForm = new VendorConfigHelpForm();

    @Override
    public String execute() throws Exception {
        vcHelpForm = (VendorConfigHelpForm) this.getModel();
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();
        String url = request.getParameter("url");
        String showAll = request.getParameter("showAll");
        String title = request.getParameter("title");
        String titleKey = request.getParameter("titleKey");

        String isTPDevice = null;
        isTPDevice = (String) request.getParameter("isTPDeviceKey");

        /* Security 
          Testing for XSS
         */
        if (checkXssAttack(url, title, titleKey)) {
            // Unrestricted builds redirect and stop without a result; restricted builds
            // stop at the "secure" result.
            if (!BuildType.isActiveUnrestricted()) {
                LOG.error("Potential XSS attack detected!. Redirecting to security.jsp");
                return "secure";
            } else {
                // The response has already been redirected, so null is returned to tell XWork not
                // to render any result.
                response.sendRedirect(request.getContextPath() +
                        "/unknown.jsp");
                return null;
            }
        } else {
            LOG.debug("page is XSS safe.");
        }
        // end - security check.

        boolean show = false;
        TPXMLInstanceParser tppsc = null;
        XMLInstanceParser psc = null;

        // A null value or exactly "false" selects the standard parser. Any other value, including
        // "FALSE", selects the TP parser.
        if (("false".equals(isTPDevice)) || (isTPDevice == null)) {
            psc = new XMLInstanceParser(request);

            // Presence alone enables hidden parameters; even an empty showAll value sets show to
            // true.
            if (showAll != null) {
                LOG.debug("Getting the entire params (including hidden)");
                show = true;
            }

            // Type 2 is used only when both url and title are present. For example, a url without
            // a title gives type 1.
            if ((url != null) && (title != null)) {
                vcHelpForm.setVendorconfigtype(2);
            } else {
                vcHelpForm.setVendorconfigtype(1);
            }

            // url may still be null here; it is passed to the parser as is.
            vcHelpForm.setVendorconfighelp(psc.getXMLListOfObjects(url, show));

        } else {
            tppsc = new TPXMLInstanceParser(request);

            if (showAll != null) {
                LOG.debug("Getting the entire params (including hidden)");
                show = true;
            }

            if ((url != null) && (title != null)) {
                vcHelpForm.setVendorconfigtype(2);
            } else {
                vcHelpForm.setVendorconfigtype(1);
            }

            vcHelpForm.setVendorconfighelp(tppsc.getXMLListOfObjects(url, show));
        }

        getServletRequest().setAttribute("vcHelpForm", vcHelpForm);

        return "success";
    }

    public VendorConfigHelpForm getModel() {
        return vcHelpForm;
    }

    public final VendorConfigHelpForm getVcHelpForm() {
        return this.vcHelpForm;
    }

    public final void setVcHelpForm(VendorConfigHelpForm vcHelpForm) {
        this.vcHelpForm = vcHelpForm;
    }

    /**
     * Checks run in this order: url, then titleKey, then title. The first rejection returns true.
     * A request with no url, titleKey or title reaches the final return false and is accepted.
     */
    private boolean checkXssAttack(String url, String title, String titleKey) throws Exception {
        CCMConnector con = null;
        ResultSet rsService = null;
        List<String> vendorConfigList = null;
        LOG.info("titleKey = " + titleKey + " , title= " + title + " and url= " + url);

        try {

            if ((url != null) && (url.length() > 0)) {
                /*
                 !  Check first for VPN pages in unrestricted cucm
                 */
                if (BuildType.isActiveUnrestricted() && (title != null) && title.equalsIgnoreCase("VPN")) {
                    // In unrestricted builds a "VPN" title, matched ignoring case, is rejected,
                    // but only when a non-empty url was also sent.
                    LOG.error(
                    " This operation is not allowed in unrestricted cucm, redirecting to secure page ");
                    return true;
                }

                // Rejects a url containing a raw apostrophe or its percent-encoded form.
                if ((url.indexOf("\'") >= 0) || (url.indexOf("%27") >= 0)) {
                    LOG.error("Potential XSS attack detected in validating url!, redirect required");
                    return true;
                }
            }

            // A null titleKey skips the key check and leaves the decision to the title check
            // below.
            if (titleKey == null) {
                LOG.debug("Titlekey is null, so title check is required");
            } else {

                // An allowed key with no title is accepted at once. An allowed key with a title
                // still needs title validation. Any other non-null key is rejected.
                if (titleKey.equals("productSpecific.allHelp") ||
                        titleKey.equals("productSpecific.help") ||
                        titleKey.equals("productSpecific.help.ucServiceProduct") ||
                        titleKey.equals("productSpecific.help.ucServiceProfile")) {

                    if (title == null) {
                        LOG.debug("titleKey is validated");
                        return false;
                    } else {
                        LOG.debug("title validation is required.");
                    }
                } else {
                    LOG.error("Potential attack detected in titlekey! rediredt required");
                    return true;
                }
            }

            if (title != null) {
                // check for valid title.
                title = title.trim();
                // Allowed titles are three localized messages for the request locale (each added
                // only when not null), the literals VPN, EMCC and Fallback, and every name in
                // typeService.
                vendorConfigList = new ArrayList<String>();

                //for enterprise parameters title
                String enterpriseParam =
                    CMUIMessageResources.getCMUIMessageResources("resource.SystemTools").getMessage(getServletRequest().getLocale(),
                        "enterpriseparam.service");

                if (enterpriseParam != null) {
                    vendorConfigList.add(enterpriseParam);
                }

                String imsParam =
                    CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(getServletRequest().getLocale(),
                        "tree.vipr.title");

                if (imsParam != null) {
                    vendorConfigList.add(imsParam);
                }

                // ccdtitle
                String ccdParam =
                    CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources").getMessage(getServletRequest().getLocale(),
                        "tree.callcontroldiscovery.title");

                if (ccdParam != null) {
                    vendorConfigList.add(ccdParam);
                }

                // discovered EMCC , VPN, and Fallback vendorconfig title
                vendorConfigList.add("VPN");
                vendorConfigList.add("EMCC");
                vendorConfigList.add("Fallback");

                con = new CCMConnector();
                // A database connection is opened only when a title must be checked; it is closed
                // in the finally block.
                rsService = con.executeQuery("SELECT name FROM typeService");

                while (rsService.next()) {
                    vendorConfigList.add(rsService.getString("name"));
                }

                for (int itr = 0; itr < vendorConfigList.size(); itr++) {
                    // The match is exact and case-sensitive after trimming. For example, " EMCC "
                    // is accepted but "emcc" is rejected.
                    if (title.equals(vendorConfigList.get(itr))) {
                        //valid title
                        LOG.debug("valid title: " + title);
                        return false;
                    }
                }

                LOG.error("Potential XSS attack detected in validating title!, redirect required");
                return true;
            } else {
                LOG.debug("No attack detected!");
            }
        } catch (Exception ex) {
            LOG.error("Exception occuured in checkXssAttack method:: ", ex);
            throw ex;
        } finally {

            // Close failures are only logged, so they never replace the method's return value or
            // the exception being thrown.
            if (rsService != null) {

                try {
                    rsService.close();
                } catch (Exception rsEX) {
                    LOG.error("Exception occurred while closing resultSet in checkXssAttack method:: ", rsEX);
                }
            }

            if (con != null) {

                try {
                    con.close();
                } catch (Exception conEX) {
                    LOG.error("Exception occurred while closing connection in checkXssAttack method:: ", conEX);
                }
            }
        }

        return false;
    }
}
