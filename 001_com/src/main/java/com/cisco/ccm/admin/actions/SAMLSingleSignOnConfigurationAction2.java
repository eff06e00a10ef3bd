/*
 * Runs the SAML single sign-on configuration wizard page. It keeps the SP metadata mode and
 * certificate type in the session across requests. On a fixServers request it re-posts the
 * publisher's IdP metadata to nodes that are not SAML-enabled or hold mismatched IdP metadata. On
 * an exportAllSPMd request it builds the SP metadata and parks it under the session key
 * "SPMetadataStream", where SAMLSingleSignOnDownLoadAction streams it out once. The form model and
 * the request, locale and url fields are set in execute and then read by setStatusmessages and
 * reimportFailedNodes, so those helpers depend on execute having run first.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnConfigurationForm2;
import com.cisco.ccm.admin.utilities.UCMAdminUtil;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.SSOUtils;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.opensymphony.xwork2.ModelDriven;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SAML single sign-on configuration UI action class
 * 
 */
@SuppressWarnings("serial")
public final class SAMLSingleSignOnConfigurationAction2 extends GenericEditAction implements
        ModelDriven<SAMLSingleSignOnConfigurationForm2> {
    /**
     * Set in execute to "/" plus the action name; setStatusmessages adds its wizard banners only
     * when this equals "/samlSingleSignOnConfigurationWizard2".
     */
    private String url = "";
    /**
     * Assigned from the request at the start of execute and used for every message lookup in
     * setStatusmessages and reimportFailedNodes; it is null until execute runs.
     */
    Locale locale = null;
    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnConfigurationAction2.class);

    /**
     * reqAction value that makes execute call reimportFailedNodes and makes setStatusmessages
     * report the fixed nodes.
     */
    private static final String REQ_FIX_SERVER = "fixServers";
    private static final String REQ_TEST_ONE = "testOne";
    /**
     * Session key under which reimportFailedNodes stores the non-SAML node list; it is written
     * only when that list is non-empty, and execute checks it for null.
     */
    private static final String SES_VAR_ENABLELIST = "enableList";
    public static final String REQ_DOWNLOAD_ALL = "exportAllSPMd";
    public static final String REQ_REQ_TYPE = "reqType";
    /**
     * Name of both the request parameter and the session attribute holding the SP metadata mode;
     * the download action reads the same session attribute.
     */
    public static final String REQ_DOWNLOAD_SP_METADATA = "ssomode";
    /**
     * Mode value that selects one cluster-wide SP metadata XML file; any other mode value selects
     * the per-node SPMetadata.zip.
     */
    public static final String REQ_DOWNLOAD_CLUSTER_SP_METADATA = "clusterwide";
    public static final String REQ_CERT_TYPE = "certtype";

    /**
     * Model returned by getModel, so the framework binds request parameters onto this form before
     * execute reads it.
     */
    SAMLSingleSignOnConfigurationForm2 sAMLSingleSignOnConfigurationForm2 = new SAMLSingleSignOnConfigurationForm2();
    HttpServletRequest request;

    @Override
    public String execute() throws Exception {
        request = getServletRequest();
        HttpSession session = request.getSession();
        locale = request.getLocale();

        // For example, an action named samlSingleSignOnConfigurationWizard2 gives
        // "/samlSingleSignOnConfigurationWizard2".
        url = "/" + getActionContext().getName();
        String result = null;
        // "any" is returned only when the form's return type is true and the parent execute is
        // skipped.
        result = "any";
        sAMLSingleSignOnConfigurationForm2 = getModel();
        String reqAction = request.getParameter("reqAction");
        List<String> failedNodes = null;

        // Get the ssomode from request, then get from session if request is null
        String ssomode = request.getParameter(REQ_DOWNLOAD_SP_METADATA);
        // A parameter present in the request overwrites the session value, so later requests
        // without it, including the download action's session-stream branch, reuse the last mode
        // chosen.
        if (ssomode != null) {
            session.setAttribute(REQ_DOWNLOAD_SP_METADATA, ssomode);
        } else {
            ssomode = (String) session.getAttribute(REQ_DOWNLOAD_SP_METADATA);
        }
        
        // Get the certtype from request, then get from session if request is null
        String certtype = request.getParameter(REQ_CERT_TYPE);
        // Same request-then-session fallback as ssomode, so the certificate type chosen once is
        // reused for later metadata builds.
        if (certtype != null) {
            session.setAttribute(REQ_CERT_TYPE, certtype);
        } else {
            certtype = (String) session.getAttribute(REQ_CERT_TYPE);
        }
        
        LOG.debug("SSOMODE in SAMLSingleSignOnConfigurationAction2 from session/ request " + ssomode);

        if (reqAction != null) {
            sAMLSingleSignOnConfigurationForm2.setReqAction(reqAction);
            // Only fixServers triggers the re-import; any other non-null reqAction is just copied
            // onto the form.
            if (reqAction.equals(REQ_FIX_SERVER)) {
                failedNodes = reimportFailedNodes(request);
                // The first node that was successfully fixed becomes the form's test node; an
                // empty list leaves the test node and reqAction as they were.
                if (failedNodes.size() > 0) {
                    sAMLSingleSignOnConfigurationForm2.setTestNode(failedNodes.get(0));
                    // The attribute is set only when some call of reimportFailedNodes in this
                    // session found non-SAML nodes, so null here switches the wizard straight to
                    // the testOne step.
                    if (request.getSession().getAttribute(SES_VAR_ENABLELIST) == null) {
                        // no nodes left to enable, go straight to testing
                        sAMLSingleSignOnConfigurationForm2.setReqAction(REQ_TEST_ONE);
                    }
                }
            }
        }
        
        // Prepare the SP metadata stream for a later session download
        String reqType = request.getParameter(REQ_REQ_TYPE);
        if (reqType != null) {
            if (reqType.equals(REQ_DOWNLOAD_ALL)) {
                SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
                InputStream stream = null;
                InputStream checksumStream = null;
                ByteArrayOutputStream baos = null;

                /**
                 * If clusterwide SP metadata is selected, generate a single metadata file for the whole cluster.
                 */
                if (ssomode.equals(REQ_DOWNLOAD_CLUSTER_SP_METADATA)) {
                    LOG.info("Call to generateClusterwideSPMetadata from UI action class..");
                    // The buffer is turned into two independent ByteArrayInputStreams, one kept
                    // for the later download and one consumed by the checksum, so reading one does
                    // not drain the other.
                    baos = manager.getClusterWideSPMetaData(certtype);
                    stream = new ByteArrayInputStream(baos.toByteArray());

                    String fileName = manager.getPublisherNode() + "-single-agreement.xml";
                    List<String> nodesWithErrorsUploadingSPMetadataFile = manager.getNodesWithSPUploadErrors();

                    // If any node failed to upload, a warning banner lists them and the checksum
                    // step is skipped, but the stream is still stored for download.
                    if (nodesWithErrorsUploadingSPMetadataFile.size() > 0) {
                        LOG.debug("Size of the List - " + nodesWithErrorsUploadingSPMetadataFile.size());

                        addActionMessages("pagebanner-warning",
                                new ActionMessage(UCMAdminUtil.getMessageNoEscape(request.getLocale(), "ApplicationResources",
                                        "error.samlsso.warn.upload_spFiles", StringUtils.join(nodesWithErrorsUploadingSPMetadataFile, ", "))));
                        saveActionMessages("pagebanner-warning");
                    } else {
                        checksumStream = new ByteArrayInputStream(baos.toByteArray());

                        LOG.debug("Call to findMetadataChecksum method to find the checksum of the generated metadata file ..");
                        manager.findMetadataChecksum(checksumStream, fileName);
                    }

                    /**
                     * Node specific download to system administrator.
                     */
                } else {
                    baos = (ByteArrayOutputStream) manager.getClusterSPMetaData(certtype);
                    stream = new ByteArrayInputStream(baos.toByteArray());
                    // This file name is passed only to findMetadataChecksum here; the download
                    // action sets the attachment name itself.
                    String fileName = "SPMetadata.zip";
                    List<String> nodesWithErrorsDownloading = manager.getNodesWithSPDownloadErrors();
                    if (nodesWithErrorsDownloading.size() > 0) {
                        LOG.info("**** Found nodes with errors:" + nodesWithErrorsDownloading.toString());
                        addActionMessages("pagebanner-warning",
                                new ActionMessage(UCMAdminUtil.getMessageNoEscape(request.getLocale(), "ApplicationResources",
                                        "error.samlsso.warn.download_idpFiles", StringUtils.join(nodesWithErrorsDownloading, ", "))));
                        saveActionMessages("pagebanner-warning");
                    } else {

                        checksumStream = new ByteArrayInputStream(baos.toByteArray());
                        LOG.debug("Call to findMetadataChecksum method to find the checksum of the generated metadata file ..");
                        manager.findMetadataChecksum(checksumStream, fileName);
                    }
                }
                // The stream is read once and then removed by SAMLSingleSignOnDownLoadAction when
                // it gets reqType sessionSPMd; the form flag marks that such a download is
                // pending.
                request.getSession().setAttribute("SPMetadataStream", stream);
                sAMLSingleSignOnConfigurationForm2.setSessionDownload(true);
            }

        }
        
        // When the form's return type is false, the parent's result replaces the default "any".
        if (!sAMLSingleSignOnConfigurationForm2.getReturnType()) {
            result = super.execute();
        }
        // failedNodes is null unless fixServers ran, and StringUtils.join then yields null; a list
        // such as [n1, n2] gives "n1, n2", and an empty list gives "".
        setStatusmessages(sAMLSingleSignOnConfigurationForm2, request, reqAction, StringUtils.join(failedNodes, ", "));
        // This information banner is added on every request, whatever branch ran above.
        addActionMessages("pagebanner-information", new ActionMessage("info.sp.metadata.upload"));
        saveActionMessages("pagebanner-information");

        return result;
    }

    /**
     * Adds the wizard banners only on the /samlSingleSignOnConfigurationWizard2 page when action
     * messages exist: after fixServers it lists the fixed nodes or reports none, otherwise it
     * shows a success message.
     */
    private void setStatusmessages(SAMLSingleSignOnConfigurationForm2 sAMLSingleSignOnConfigurationForm2, HttpServletRequest request,
            String reqAction, String failedNodesStr) throws Exception {

        boolean readyStatus = false;

        if (this.getActionMessageMessages() != null && url.equals("/samlSingleSignOnConfigurationWizard2")) {
            if (reqAction != null && reqAction.equals(REQ_FIX_SERVER)) {
                // failedNodesStr is non-null on this path, because reqAction fixServers always set
                // failedNodes in execute; "" selects the fixserver.none message.
                if (failedNodesStr.length() > 0) {

                    addActionMessages("pagebanner-information",
                            new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System", "sssoconfiguration.fixserver.list",
                                    failedNodesStr)));
                } else {
                    addActionMessages("pagebanner-information",
                            new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System", "sssoconfiguration.fixserver.none")));
                }
                saveActionMessages("pagebanner-information");

            } else {
                addActionMessages("pagebanner-success", new ActionMessage("info.page2.msg"));

                saveActionMessages("pagebanner-success");
            }
        }

        if (readyStatus) {

            addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            saveActionMessages("pagebanner-information");

        }

    }

    /**
     * Repairs cluster nodes by copying the publisher's IdP metadata to them, and returns the nodes
     * that received it. Steps: report and drop nodes whose status query failed; take nodes that
     * are not SAML-enabled plus nodes whose IdP metadata does not match the publisher's; exclude
     * the publisher; post; then remove the nodes whose post failed.
     */
    private List<String> reimportFailedNodes(HttpServletRequest request) {
        List<String> nonSamlNodes;
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
        Map<String, SSOResult> results = manager.getClusterStatus();
        nonSamlNodes = SSOUtils.getNonSamlNodes(results);
        LOG.debug("Nodes that are not SAML enabled: " + nonSamlNodes);
        List<String> errorNodes = manager.getErrorNodes();

        // Status-query failures are reported as two banners, certificate failures and other
        // failures, before SSOUtils.removeErrorNodes is given the full error list.
        if (errorNodes.size() > 0) {
            List<String> certificateErrorNodes = manager.getCertificateErrorNodes();
            if (certificateErrorNodes.size() > 0) {
                String errorNodeString = StringUtils.join(certificateErrorNodes, ", ");
                LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);

                addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
                        "samlsinglesignon.serverlist.certfailed", errorNodeString)));
                saveActionMessages("pagebanner-error");
            }

            List<String> otherErrorNodes = manager.getNonCertificateErrorNodes();
            if (otherErrorNodes.size() > 0) {
                String errorNodeString = StringUtils.join(otherErrorNodes, ", ");
                LOG.error("getClusterStatus failed for the following nodes " + errorNodeString);

                addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
                        "samlsinglesignon.serverlist.failed", errorNodeString)));
                saveActionMessages("pagebanner-error");
            }

            SSOUtils.removeErrorNodes(manager, errorNodes);
        }
        List<String> notMatchedIdPNodes = new ArrayList<String>();
        // The return value is not used; the outcome is read back through hasError and
        // getErrorNodes, so this call must come directly before them.
        manager.getClusterIdPMetaDataStatus();
        if (manager.hasError()) {
            notMatchedIdPNodes = manager.getErrorNodes();
        }
        LOG.debug("Nodes that do not match publisher IdP: " + notMatchedIdPNodes);
        // ListUtils.sum returns a new list with one entry per node in either list: [a, b] and [b,
        // c] give [a, b, c].
        List<String> fixNodes = ListUtils.sum(nonSamlNodes, notMatchedIdPNodes);
        // The publisher is the source of the metadata, so it is taken off the target list;
        // remove(Object) drops only its first occurrence.
        fixNodes.remove(manager.getPublisherNode());
        LOG.debug("Post IdP metadata to fix nodes: " + fixNodes);
        if (fixNodes.size() > 0) {
            // Limits the following post to fixNodes only.
            manager.setNodes(fixNodes);
            InputStream is = null;
            try {
                is = manager.getIdPMetaData(manager.getPublisherNode());
                Map<String, SSOResult> postResults = manager.postClusterIdPMetaData(is);
                List<String> postErrorNodes = manager.getErrorNodes(postResults);
                if (postErrorNodes.size() > 0) {
                    addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale,
                            "System", "sssoconfiguration.fixserver.error", StringUtils.join(postErrorNodes, ", "))));
                    saveActionMessages("pagebanner-error");
                    // Nodes whose post failed are dropped from the result: fixNodes [a, c] with
                    // postErrorNodes [c] gives [a].
                    fixNodes = ListUtils.removeAll(fixNodes, postErrorNodes);
                }
            } catch (IOException e) {
                LOG.error("Error while reimporting publisher IdP metadata to cluster", e);
                addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System",
                        "sssoconfiguration.fixserver.publishererror")));
                saveActionMessages("pagebanner-error");
                // If the publisher's metadata cannot be read, nothing counts as fixed, so the
                // returned list is empty and the page reports no fixed servers.
                fixNodes.clear();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LOG.error("Error closing InputStream", e);
                    }
                }
            }
        }

        if (nonSamlNodes.size() > 0) {
            // The attribute is written only for a non-empty list and is never removed here, so it
            // stays set for the rest of the session.
            request.getSession().setAttribute(SES_VAR_ENABLELIST, nonSamlNodes);
        }
        return fixNodes;
    }

    @Override
    public SAMLSingleSignOnConfigurationForm2 getModel() {
        return sAMLSingleSignOnConfigurationForm2;
    }

    public SAMLSingleSignOnConfigurationForm2 getSAMLSingleSignOnConfigurationForm2() {
        return sAMLSingleSignOnConfigurationForm2;
    }

    public void setSAMLSingleSignOnConfigurationForm2(SAMLSingleSignOnConfigurationForm2 sAMLSingleSignOnConfigurationForm2) {
        this.sAMLSingleSignOnConfigurationForm2 = sAMLSingleSignOnConfigurationForm2;
    }
    

}
