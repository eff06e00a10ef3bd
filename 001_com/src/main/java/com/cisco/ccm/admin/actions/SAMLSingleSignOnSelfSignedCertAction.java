/*
 * Checks whether every node in the SAML single sign-on cluster holds the same certificate as the
 * publisher node, and for testCert first fetches the cluster-wide encrypted data file. execute
 * reads reqAction from the model-driven form. For wizard it checks the status. For testCert it
 * runs selfSignedCertSync and then checks again. getMutiServerCertStatus compares per-node serial
 * numbers and records the out-of-sync node names in selfSignCertNodes, which selfSignedCertSync
 * puts into the error banner. The form is then placed on the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.SAMLSingleSignOnMultiServerCertForm;
import com.cisco.ccm.admin.utilities.UCMAdminUtil;
import com.cisco.ccm.common.samlsso.SAMLFactory;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.cpi.sso.saml.api.cluster.SAMLSSOClusterManager;
import com.cisco.cpi.sso.saml.app.jaxb.response.Certificate;
import com.cisco.cpi.sso.saml.app.jaxb.response.Response;
import com.cisco.cpi.sso.saml.app.jaxb.response.SSOResult;
import com.opensymphony.xwork2.ModelDriven;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class SAMLSingleSignOnSelfSignedCertAction extends GenericEditAction implements ModelDriven<SAMLSingleSignOnMultiServerCertForm>
{

    private String url = "";

    private SSOResult ssoresult = null;

    private static final Log LOG = LogFactory.getLog(SAMLSingleSignOnSelfSignedCertAction.class);

    private static final String REQ_REQ_ACTION = "reqAction";

    /**
     * Comma-separated names of nodes that did not match the publisher's serial; filled by
     * getMutiServerCertStatus and used as the failure message argument.
     */
    private String selfSignCertNodes = null;

    HttpServletRequest request;

    Locale locale = null;

    SAMLSingleSignOnMultiServerCertForm sAMLSingleSignOnMultiServerCertForm = new SAMLSingleSignOnMultiServerCertForm();
    
    SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
    
    @Override
    public String execute() throws Exception
    {
        request = getServletRequest();
        // Kept in a field because selfSignedCertSync formats the failure banner with it.
        locale = request.getLocale();
        super.execute();
        // Any reqAction other than "wizard" or "testCert" keeps this default without checking the
        // cluster.
        String result = "success";
        String reqAction = sAMLSingleSignOnMultiServerCertForm.getReqAction();
        if (reqAction.equals("wizard"))
        {
            if (getMutiServerCertStatus().equals("success")) 
            {
                result = "success";
            } 
            else 
            {
                result = "failure";
            }
        }

        // On success the form is switched back to the wizard step with returnType true, and "sync"
        // is returned instead of "success".
        if (reqAction.equals("testCert")) 
        {
            selfSignedCertSync();

            if (getMutiServerCertStatus().equals("success")) 
            {
                sAMLSingleSignOnMultiServerCertForm.setReqAction("wizard");
                sAMLSingleSignOnMultiServerCertForm.setReturnType(true);
                result = "sync";
            } 
            else 
            {
                result = "failure";
            }
        }

        getServletRequest().setAttribute("sAMLSingleSignOnMultiServerCertForm", sAMLSingleSignOnMultiServerCertForm);

        return result;
    }
    
    /**
     * Errors while fetching the file or closing its stream are only logged, so the status check
     * and banner below still run.
     */
    public void selfSignedCertSync() 
    {
        ByteArrayOutputStream baos = null;

        InputStream stream = null;
        
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
        try 
        {
            baos = manager.getClusterWideEncryptedDataFile();

            stream = new ByteArrayInputStream(baos.toByteArray());

        }
        catch (Exception e) 
        {
            LOG.error("Error while calling getClusterWideEnceryptedData", e);
        } 
        finally 
        {
            if (stream != null) 
            {
                try 
                {
                    stream.close();
                } 
                catch (Exception e) 
                {
                    LOG.error("Error while closing the stream", e);
                }

            }
        }

        // Report whether all nodes now share the publisher's certificate
        if (getMutiServerCertStatus().equals("success")) 
        {
            LOG.debug("Self signed cert synced");
            sAMLSingleSignOnMultiServerCertForm.setIsMultiServerCert(true);
            addActionMessages("pagebanner-success", new ActionMessage("ssoconfiguration.selfsignedcert.success.msg"));
            saveActionMessages("pagebanner-success");
        } 
        else 
        {
            LOG.debug("Self signed cert not synced");
            sAMLSingleSignOnMultiServerCertForm.setIsMultiServerCert(false);
            // Passing selfSignCertNodes as the message argument lets the banner name the nodes
            // that did not match.
            addActionMessages("pagebanner-error", new ActionMessage(UCMAdminUtil.getMessageNoEscape(locale, "System", "ssoconfiguration.selfsignedcert.fail.msg", selfSignCertNodes)));
            saveActionMessages("pagebanner-error");
        }
    }
    
    /**
     * Returns "success" only when every entry the manager returned carries a non-null serial
     * number and all serials are equal. Example: publisher A with X, B with X and C with Y gives
     * hs = {X, Y}, so failure, and C lands in selfSignCertNodes; X, X, X gives cnt 3, equal to
     * numNodes, and one serial, so success. An empty map fails because hs is empty.
     */
    public String getMutiServerCertStatus() 
    {
        SAMLSSOClusterManager manager = SAMLFactory.getClusterManager();
        String isSSOEnabled = "ITLRecovery";
        Map<String, SSOResult> mutiServerCertStatus = manager.getClusterMultiServerCertStatus(isSSOEnabled);
        HashSet<String> hs = new HashSet<String>();
        Set<String> nodes = mutiServerCertStatus.keySet();
        Set<String> syncedNodes = new HashSet<String>();
        HashMap nodesMap = new HashMap();
        // numNodes counts every entry but cnt only those with a serial, so a node with a missing
        // result, response, certificate or serial makes the check fail.
        int numNodes = mutiServerCertStatus.size();
        int cnt = 0;
        String node;
        String certSerialNum = null;
        String pubCertSerNum = null;
        SSOResult ssoResult = null;
        Response response = null;
        Certificate certificate = null;
        for (String key : mutiServerCertStatus.keySet()) {
            String value = key;
            node = value;
            ssoResult = mutiServerCertStatus.get(value);
            if (ssoResult != null) {
                response = ssoResult.getResponse();
                if (response != null) {
                    certificate = response.getCertificate();
                    if (certificate != null) {
                        LOG.info(" hostName " + certificate.getHostName());
                        certSerialNum = certificate.getSerialNumber();
                        LOG.info("certSerialNum " + certSerialNum);
                        if (certSerialNum != null) {
                            if (node.equals(manager.getPublisherNode())) {
                                pubCertSerNum = certSerialNum;
                            }
                            hs.add(certSerialNum);
                            cnt++;
                            nodesMap.put(node, certSerialNum);
                        }
                    }
                }
            }
        }
        Iterator iter = nodesMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> mEntry1 = (Map.Entry) iter.next();
            // Only nodes matching the publisher's serial are synced; if the publisher gave no
            // serial, pubCertSerNum stays null and none match.
            if (mEntry1.getValue().equals(pubCertSerNum)) {
                syncedNodes.add(mEntry1.getKey());
            }
        }
        // The nodes left here, including any that reported no serial, are listed as out of sync.
        nodes.removeAll(syncedNodes);
        Iterator it = nodes.iterator();
        node = null;
        while (it.hasNext()) {
            node = (String) it.next();
            // join with no separator just concatenates, so each later name is appended after ", ";
            // nodes B then C give "B, C".
            if (selfSignCertNodes == null) {
                selfSignCertNodes = node;
            } else {
                selfSignCertNodes += StringUtils.join(new String[] { ", ", node });
            }
        }
        if ((hs.size() == 1) && (numNodes == cnt)) {
            return "success";
        }
        return "failure";
    }

    /**
     * Returns the form that execute reads reqAction from and stores on the request.
     */
    @Override
    public SAMLSingleSignOnMultiServerCertForm getModel()
    {
        return this.sAMLSingleSignOnMultiServerCertForm;
    }

    public SAMLSingleSignOnMultiServerCertForm getSAMLSingleSignOnMultiServerCertForm()
    {
        return sAMLSingleSignOnMultiServerCertForm;
    }

    public void setSAMLSingleSignOnMultiServerCertForm(SAMLSingleSignOnMultiServerCertForm sAMLSSOMultiServerCertForm)
    {
        this.sAMLSingleSignOnMultiServerCertForm = sAMLSSOMultiServerCertForm;
    }
}
