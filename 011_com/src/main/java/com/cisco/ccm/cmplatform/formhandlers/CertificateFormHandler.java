package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.CertificateForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.vos.platform.api.element.Certificate;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.upload.FormFile;

/**
 * Form handler for the certificate pages: select, delete, upload, CTL upload, regenerate,
 * generate, CSR generation and the name drop-down lists. Each action takes a CertificateManager
 * instance, checks hasErrors() and releases the instance before rethrowing.
 */
public class CertificateFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CertificateFormHandler.class);

    public CertificateFormHandler(CertificateForm form) {
        super(form);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(HttpServletRequest, BaseItemForm, String)
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        CertificateForm form = (CertificateForm) baseForm;

        // Get an instance of the Certificate Manager
        CertificateManager certificateManager = CertificateManager.getInstance();

        // Populate the name list.
        setNameListInForm(form);

        // Get an array of all the Certificates.
        Object[] certificateArray = certificateManager.getCertificates().toArray();

        // Fill in the fields
        String theKey = request.getParameter("key");

        // A missing or empty "key" leaves the form with only its name list, and the method returns
        // false.
        if( theKey != null && !theKey.equalsIgnoreCase("") ) {
            Certificate responseCert = null;
            // Run through list and find the one that matches the key
            for( int ctr = 0; ctr < certificateArray.length; ctr++ ) {
                // The key is the complete path plus ";" plus the certificate name, as built by
                // genPkid. No break follows a match, so if two certificates give the same key, the
                // last one in the list wins.
                if( genPkid((Certificate)certificateArray[ctr]).equals(theKey) ) {
                    responseCert = (Certificate)certificateArray[ctr];
                }
            }

            // Found the one?
            if( responseCert != null ) {
                retVal = true;
                form.setPkid(genPkid(responseCert));
                form.setFilename(responseCert.getName());
                form.setName(responseCert.getCertificateName());
                form.setType(responseCert.getCertificateGroup().getGroupType());
                form.setGroup(responseCert.getCertificateGroup().getGroupName());
                form.setRootCertificate(responseCert.getRootCertificate());
                form.setDescription(responseCert.getDescription());

                // The text is fetched with the same group, type, name and file name that identify
                // the certificate.
                String data = certificateManager.getCertificateText(responseCert.getCertificateGroup().getGroupName(),
                                                                    responseCert.getCertificateGroup().getGroupType(),
                                                                    responseCert.getCertificateName(),
                                                                    responseCert.getName());
                form.setData(data);

                // Only show the CSR command if we are in the certs group
                if( responseCert.getCertificateGroup().isCertGroup() ) {
                    // The final false asks only for an existing CSR; generateCsr passes true for
                    // the same call. csrPresent is only ever set to true here, never reset to
                    // false.
                    byte[] csr = certificateManager.getCertificateSigningRequest(form.getGroup(), form.getName(), false);

                    if( (csr != null) && (csr.length > 0) ) {
                        form.setCsrPresent(true);
                    }
                }
            }
        }

        // Check for errors
        PlatformException platformException = null;
        // The error check runs even when no key was given, so errors from the name-list or
        // certificate lookups still surface.
        if( certificateManager.hasErrors() ) {
            // The exception is created before releaseInstance, so the error state is captured
            // while the instance is still held.
            platformException = new PlatformException(certificateManager);
        }
        // Release the instance.
        certificateManager.releaseInstance();
        // The exception is thrown only after release, so the manager instance is never left held
        // on the error path.
        if( platformException != null ) {
            throw platformException;
        }

        return retVal;
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public void initDefaults() throws Exception {
    }

    /**
     * Delete an item.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void delete(CertificateForm form) throws Exception {
        // If the manager call throws rather than recording an error, releaseInstance is skipped.
        // The exception is logged and rethrown unchanged.
        try {
            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Try and delete the trust cert.
            certificateManager.deleteTrustCertificate(form.getGroup(),
                                                      form.getType(),
                                                      form.getName(),
                                                      form.getFilename());
            // Check for errors
            PlatformException platformException = null;
            // hasErrors must be read before releaseInstance, because the error state belongs to
            // the held instance.
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Upload a certificate.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void upload(CertificateForm form) throws Exception {
        // The name list is populated first, so the form can still render its drop-down if the
        // upload fails.
        try {
            // Populate the name list.
            setNameListInForm(form);

            FormFile formFile = form.getFile();
            String fileName = formFile.getFileName();
            byte[] fileData = formFile.getFileData();

            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Get the certificate group and type.
            ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
            String certName = form.getName();

            // Find the one that matches the name
            String certGroup = null;
            String certType = null;
            for( Certificate cert : certNames ) {
                // Names match case-insensitively, and the last match wins. With no match, the
                // group and type stay null and are passed through to uploadCertificate as they
                // are.
                if( cert.getCertificateName().equalsIgnoreCase(certName) ) {
                    certGroup = cert.getCertificateGroup().getGroupName();
                    certType = cert.getCertificateGroup().getGroupType();
                }
            }
            // Get the description.
            String description = form.getDescription();
            // Only a null description gets the resource default; an empty string from the form is
            // kept. If the resource has no message, an empty string is used so the API never
            // receives null from here.
            if( description == null ) {
                CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Security");
                description = messages.getMessage("certificate.upload.description");
                if( description == null ) {
                    description = "";
                }
            }
            // Call the API to upload.
            certificateManager.uploadCertificate(certGroup,
                                                 certType,
                                                 certName,
                                                 fileName,
                                                 form.getRootCertificate(),
                                                 fileData,
                                                 description);

            // Check for errors
            PlatformException platformException = null;
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Upload the CTL.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void uploadCtl(CertificateForm form) throws Exception {
        // The manager instance is taken before setNameListInForm and getCertificateGroup, which
        // each take their own instance.
        try {
            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Populate the name list.
            setNameListInForm(form);

            // Get the certificate group.
            String certGroup = getCertificateGroup(form.getName());

            FormFile formFile = form.getFile();
            // The whole uploaded file is read into memory before the call.
            byte[] fileData = formFile.getFileData();

            // Call the API to upload.
            certificateManager.uploadCertificateTrustList(certGroup,
                                                          form.getName(),
                                                          form.getRootCertificate(),
                                                          fileData);
            // Check for errors
            PlatformException platformException = null;
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Regenerate a certificate.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void regenerate(CertificateForm form) throws Exception {
        try {
            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Regenerate uses the group, type and name already held in the form, normally filled
            // in by select. Generate instead looks them up from the chosen name.
            certificateManager.regenerateSelfSignedCertificate(form.getGroup(),
                                                               form.getType(),
                                                               form.getName());
            // Check for errors
            PlatformException platformException = null;
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Regenerate a certificate.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void generate(CertificateForm form) throws Exception {
        try {
            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Get the certificate group and type.
            ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
            String certName = form.getName();

            // Find the one that matches the name
            String certGroup = null;
            String certType = null;
            for( Certificate cert : certNames ) {
                // Case-insensitive match with the last match winning, the same rule as upload.
                // With no match, null group and type are passed to
                // regenerateSelfSignedCertificate.
                if( cert.getCertificateName().equalsIgnoreCase(certName) ) {
                    certGroup = cert.getCertificateGroup().getGroupName();
                    certType = cert.getCertificateGroup().getGroupType();
                }
            }

            certificateManager.regenerateSelfSignedCertificate(certGroup,
                                                               certType,
                                                               certName);
            // Check for errors
            PlatformException platformException = null;
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Generate a CSR for a certificate.
     *
     * @param form  the CertificateForm
     * @throws Exception
     */
    public final void generateCsr(CertificateForm form) throws Exception {
        try {
            // Get an instance of the Certificate Manager
            CertificateManager certificateManager = CertificateManager.getInstance();

            // Get the certificate group.
            String certGroup = getCertificateGroup(form.getName());

            // Call the API.
            certificateManager.getCertificateSigningRequest(certGroup, form.getName(), true);

            // Check for errors
            PlatformException platformException = null;
            if( certificateManager.hasErrors() ) {
                platformException = new PlatformException(certificateManager);
            }
            // Release the instance.
            certificateManager.releaseInstance();
            if( platformException != null ) {
                throw platformException;
            }
        } catch( Exception e ) {
            LOG.error(this, e);
            throw e;
        }
    }

    /**
     * Set the self-signed name list in the form.
     *
     * @param form  the CertificateForm
     */
    public void setSelfSignedNameListInForm(CertificateForm form) {
        // Get an instance of the Certificate Manager
        CertificateManager certificateManager = CertificateManager.getInstance();
        // The instance is released before the loop because only the already-fetched list is read
        // after that point.
        ArrayList optionList = new ArrayList();
        ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
        // Release the instance.
        certificateManager.releaseInstance();

        // Populate the name list
        SelectOption so = new SelectOption();
        for( Certificate cert : certNames ) {
            // Only certificates in the certs group are listed, matching the groups for which
            // select offers a CSR.
            if( cert.getCertificateGroup().isCertGroup() ) {
                so.setText(cert.getCertificateName());
                so.setVal(cert.getCertificateName());
                optionList.add(so);
                so = new SelectOption();
            }
        }
        form.setNameList(optionList);
    }

    /**
     * Set the trust name list in the form.
     *
     * @param form  the CertificateForm
     */
    public void setTrustNameListInForm(CertificateForm form) {
        // Get an instance of the Certificate Manager
        CertificateManager certificateManager = CertificateManager.getInstance();
        ArrayList optionList = new ArrayList();
        ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
        // Release the instance.
        certificateManager.releaseInstance();

        // Populate the name list
        SelectOption so = new SelectOption();
        for( Certificate cert : certNames ) {
            // Only trust-certificate groups are listed.
            if( cert.getCertificateGroup().isTrustCertGroup() ) {
                so.setText(cert.getCertificateName());
                so.setVal(cert.getCertificateName());
                optionList.add(so);
                so = new SelectOption();
            }
        }
        form.setNameList(optionList);
    }

    /**
     * Set the name list in the form.
     *
     * @param form  the CertificateForm
     */
    public void setNameListInForm(CertificateForm form) {
        // Get an instance of the Certificate Manager
        CertificateManager certificateManager = CertificateManager.getInstance();
        ArrayList optionList = new ArrayList();
        ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
        // Release the instance.
        certificateManager.releaseInstance();

        // Populate the name list
        SelectOption so = new SelectOption();
        // Every certificate name is listed, with no dedup; a name present in several groups
        // appears more than once.
        for( Certificate cert : certNames ) {
            so.setText(cert.getCertificateName());
            so.setVal(cert.getCertificateName());
            optionList.add(so);
            so = new SelectOption();
        }
        form.setNameList(optionList);
    }

    /**
     * Set the CSR name list in the form.
     *
     * @param form  the CertificateForm
     */
    public void setCsrNameListInForm(CertificateForm form) {
        // Get an instance of the Certificate Manager
        CertificateManager certificateManager = CertificateManager.getInstance();
        // One CSR lookup is made per certificate, all under a single instance that is released
        // after the loop.
        ArrayList<Certificate> certificateArray = certificateManager.getCertificates();
        ArrayList<String> certNames = new ArrayList<String>();
        HashMap groupMap = new HashMap();

        // Collect the certificates that have a CSR
        for( Certificate certificate : certificateArray ) {
            // Get the CSR.
            byte[] csr = certificateManager.getCertificateSigningRequest(certificate.getCertificateGroup().getGroupName(),
            		                                                     certificate.getCertificateName(),
                                                                         false );
            // The first certificate found with a non-empty CSR claims its name. Later ones with
            // the same name are skipped, so groupMap keeps one group per name.
            if( (csr != null) &&
                (csr.length > 0) &&
                (! certNames.contains(certificate.getCertificateName())) ) {
                certNames.add(certificate.getCertificateName());
                groupMap.put(certificate.getCertificateName(), certificate.getCertificateGroup().getGroupName());
            }
        }

        // Release the instance.
        certificateManager.releaseInstance();

        ArrayList optionList = new ArrayList();
        // Populate the name list
        SelectOption so = new SelectOption();
        for( String certName : certNames ) {
            so.setText(certName);
            // The value is encoded as name:group, for example "tomcat" in group "certs" gives
            // "tomcat:certs", while the text shows only the name.
            so.setVal(certName + ":" + groupMap.get(certName));
            optionList.add(so);
            so = new SelectOption();
        }
        form.setNameList(optionList);
    }

    /**
     * Get the Certificate Group name.
     *
     * @param certificateName the certificate name.
     * @return String the group name, or null if not found
     */
    private String getCertificateGroup(String certificateName) {
        // Get the certificate names.
        CertificateManager certificateManager = CertificateManager.getInstance();
        ArrayList<Certificate> certNames = certificateManager.getCertificateNames();
        // Release the instance.
        certificateManager.releaseInstance();

        // Find the one that matches the name
        String certGroup = null;
        for( Certificate cert : certNames ) {
            if( cert.getCertificateName().equalsIgnoreCase(certificateName) ) {
                certGroup = cert.getCertificateGroup().getGroupName();
            }
        }
        return certGroup;
    }

    /**
     * Generate the key for the certificate.
     *
     * @param cert the certificate
     * @return String the key
     */
    private String genPkid(Certificate cert) {
        // For example, a complete path "/a/b" and name "x" give the key "/a/b;x". select compares
        // request keys against this exact format.
        return cert.getCompletePath() + ";" + cert.getCertificateName() ;
    }
}
