/*
 * Streams SAML metadata to the browser as a file attachment, with reqType choosing the source. The
 * choices are the publisher's IdP metadata, one named node's SP metadata, or newly built cluster
 * SP metadata. Cluster SP metadata is one XML file in clusterwide mode, or otherwise a per-node
 * zip, and its checksum is recorded when no node reported errors. The last choice is the stream
 * that SAMLSingleSignOnConfigurationAction2 left in the session. Any exception is logged and
 * execute still returns "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.servlets.DownloadAction;
import com.cisco.ccm.admin.utilities.UCMAdminUtil;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * SAML single sign-on UI download action class, for the download of idp metadata and sp metadata
 * 
 */
public class SAMLSingleSignOnDownLoadAction extends DownloadAction {

    private static final long serialVersionUID = -916312246866345811L;
    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnDownLoadAction.class);
    /**
     * Path whose file name getStreamInfo uses for the MIME type lookup and the file stream info;
     * execute sets it to EXPORT_METADATA_FILE_LOCATION plus the download file name.
     */
    private String fullPathToFile = "";
    final static int BUFFER = 2048;
    public static final String EXPORT_METADATA_FILE_LOCATION = "/usr/local/cm/samlsso/";
    public static final String REQ_SHOW_IDP = "showIdPMd";
    public static final String REQ_DOWNLOAD_ONE = "exportOneSPMd";
    public static final String REQ_DOWNLOAD_ALL = "exportAllSPMd";
    public static final String REQ_SERVER_NAME = "serverName";
    public static final String REQ_REQ_TYPE = "reqType";
    public static final String REQ_SESSION_VAR = "sessionSPMd";
    public static final String REQ_DOWNLOAD_SP_METADATA = "ssomode";
    public static final String REQ_DOWNLOAD_CLUSTER_SP_METADATA = "clusterwide";
    public static final String REQ_CERT_TYPE = "certtype";

    /**
     * Request and response are taken from ServletActionContext when the action instance is
     * created, and execute uses them for every parameter, session and output access.
     */
    HttpServletRequest request = ServletActionContext.getRequest();
    HttpServletResponse response = ServletActionContext.getResponse();

    @Override
    protected DownloadAction.StreamInfo getStreamInfo() throws Exception {
        MimetypesFileTypeMap mimeType = new MimetypesFileTypeMap();
        // MimetypesFileTypeMap picks the type from the file extension and falls back to
        // application/octet-stream when the extension is unknown.
        String contentType = mimeType.getContentType(fullPathToFile);

        File file = new File(fullPathToFile);
        if (LOG.isDebugEnabled()) {
            LOG.debug("In SAMLSingleSignOnDownLoadAction, path to file: " + fullPathToFile);
        }
        return new DownloadAction.FileStreamInfo(contentType, file);
    }

    @Override
    public String execute() throws Exception {
        String fileName = "";
        try {
            String reqType = request.getParameter(REQ_REQ_TYPE);
            String serverName = request.getParameter(REQ_SERVER_NAME);
            String certtype = request.getParameter(REQ_CERT_TYPE);
            if (reqType != null) {
                LOG.info("reqType: " + reqType);
                LOG.info("certtype: " + certtype);
                // The response content type comes from getStreamInfo, and so from whatever
                // fullPathToFile holds at this moment.
                DownloadAction.StreamInfo info = getStreamInfo();
                String contentType = info.getContentType();
                response.setContentType(contentType);

                SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
                InputStream stream = null;
                InputStream checksumStream = null;
                ByteArrayOutputStream baos = null;

                // A reqType matching none of the four values leaves stream null and fileName
                // empty.
                if (reqType.equals(REQ_SHOW_IDP)) {
                    stream = manager.getIdPMetaData(manager.getPublisherNode());
                    fileName = "IdPMetadata.xml";
                } else if (reqType.equals(REQ_DOWNLOAD_ONE)) {
                    // Without a serverName parameter, stream stays null and fileName stays empty.
                    if (serverName != null) {
                        stream = manager.getSPMetaData(serverName, certtype);
                        fileName = "SPMetadata_" + serverName + ".xml";
                    } else {
                        LOG.debug("no serverName parameter is given, no SPMetadata retrieved");
                    }
                } else if (reqType.equals(REQ_DOWNLOAD_ALL)) {
                    String ssomode = request.getParameter("ssomode");
                    LOG.info("SSOMode in SAMLSingleSignOnDownLoadAction: " + ssomode);

                    /**
                     * If clusterwide SP metadata is selected, generate a single metadata file for the whole cluster.
                     */
                    if (ssomode.equals(REQ_DOWNLOAD_CLUSTER_SP_METADATA)) {
                        LOG.info("Call to generateClusterwideSPMetadata from UI action class.. ");
                        // The buffer is copied into two separate input streams, one for the
                        // response and one consumed by the checksum.
                        baos = manager.getClusterWideSPMetaData(certtype);
                        stream = new ByteArrayInputStream(baos.toByteArray());

                        // For example, publisher node pub1 gives pub1-single-agreement.xml.
                        fileName = manager.getPublisherNode() + "-single-agreement.xml";

                        List<String> nodesWithErrorsUploadingSPMetadataFile = manager.getNodesWithSPUploadErrors();

                        if (nodesWithErrorsUploadingSPMetadataFile.size() > 0) {
                            LOG.debug("Size of the List - " + nodesWithErrorsUploadingSPMetadataFile.size());

                            // The failing nodes are kept in the session as "ErrorList" in addition
                            // to the warning banner; the checksum is skipped in this case.
                            request.getSession().setAttribute("ErrorList", nodesWithErrorsUploadingSPMetadataFile);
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
                        fileName = "SPMetadata.zip";
                        List<String> nodesWithErrorsDownloading = manager.getNodesWithSPDownloadErrors();
                        // Nodes that failed to supply SP metadata are listed in a warning, and the
                        // checksum is recorded only when the list is empty.
                        if (nodesWithErrorsDownloading.size() > 0) {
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

                } else if (reqType.equals(REQ_SESSION_VAR)) {
                    // Reads the stream and mode that SAMLSingleSignOnConfigurationAction2 stored
                    // in the session; the mode picks the same file names that action used.
                    stream = (InputStream) request.getSession().getAttribute("SPMetadataStream");
                    String ssomode = (String) request.getSession().getAttribute("ssomode");
                    LOG.debug("SSOMode in session " + ssomode);
                    // the stream is only downloaded once
                    request.getSession().removeAttribute("SPMetadataStream");
                    if (ssomode.equals(REQ_DOWNLOAD_CLUSTER_SP_METADATA)) {
                        fileName = manager.getPublisherNode() + "-single-agreement.xml";
                    } else {
                        fileName = "SPMetadata.zip";
                    }
                }

                // For example, serverName n1 gives SPMetadata_n1.xml, and the path
                // /usr/local/cm/samlsso/SPMetadata_n1.xml.
                fullPathToFile = EXPORT_METADATA_FILE_LOCATION + fileName;
                response.setHeader("Content-disposition", "attachment; filename=" + fileName);
                try {
                    // The finally block closes the source stream even when copying to the response
                    // fails; the response stream is left open.
                    copy(stream, response.getOutputStream());
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SAMLSingleSignOn: error downloading: " + fileName + ". ERROR: " + e.toString());
            }
            LOG.error("Exception Caught ", e);
        }
        return "success";
    }

}
