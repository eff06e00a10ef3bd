package com.cisco.ccm.serviceability.rtmt.security;

import com.cisco.ccm.serviceability.rtmt.security.exception.DuplicateAliasExistsException;
import com.cisco.ccm.serviceability.rtmt.ui.CiscoSecurityTrustManager;
import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.cert.CertificateParsingException;

public class RtmtCertificateManager {

    /*
     * Main Trust Store :- RtmtTrustStore
     * Public Methods:
     *  1.fnDeleteTrustEntry
     *  2.fnAddTrustEntry
     * 
     */
    private KeyStore JavaKS = null;
    /**
     * <b>Actual path to default truststore</b>
     */
    private String strPath2DefaultTrustStore = null;
    private File flTrustStore = null;
    private HashMap hmAuthoritiesCertCategory = null;
    private HashMap hmServerCertCategory = null;
    private HashMap hmCertficateCategories = null;
    private String strStorePwd = null;
    private String strCaCertsPwd = "changeit";

    public RtmtCertificateManager(File flTrustStore, String strStorePwd) {
    }

    public RtmtCertificateManager() {

        // The store password must be set before the store is loaded or created below, since both
        // use strStorePwd.
        setStrRtmtTTPwd("CiscoGrayBack123");
        hmAuthoritiesCertCategory = new HashMap();
        hmServerCertCategory = new HashMap();
        hmCertficateCategories = new HashMap();
        String strFSep = System.getProperty("file.separator", "/");
        //try to load the RtmtTrustStore, if not found create one.
        try {
            JavaKS = KeyStore.getInstance("JKS");

        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]:: " + "Ex: " + ex.getMessage());
        }
        String strJavaHome = System.getProperty("java.home");
        String strWorkingDir = System.getProperty("user.dir");
        String strUserHome = System.getProperty("user.home");
        JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManager.class.getName() + ":[INFO]:: " + "JavaHome: " + strJavaHome);
        JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManager.class.getName() + ":[INFO]:: " + "WorkingDir: " + strWorkingDir);
        String strPath2Cacerts = strJavaHome + strFSep + "lib" + strFSep + "security" + strFSep + "cacerts";

        // The per-user store lives in a ".jrtmt" directory under the user's home folder and is
        // shared by every instance.
        strPath2DefaultTrustStore = strUserHome + strFSep + ".jrtmt" + strFSep + "RtmtTrustStore";
        flTrustStore = new File(strPath2DefaultTrustStore);
        if (flTrustStore.exists()) {
            try {
                // If loading fails, the error is only logged and JavaKS stays unloaded, so later
                // calls depend on their own reload.
                JavaKS.load(new FileInputStream(flTrustStore), strStorePwd.toCharArray());
            } catch (IOException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            } catch (NoSuchAlgorithmException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            } catch (CertificateException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }
        } else {
            //Need to create the truststore,by loading content from default cacerts of jre directory
            createRtmtTrustStore4FirstTime(new File(strPath2Cacerts), flTrustStore);
        }
    }

    /**
     * <b>Delete a trust entry from the default truststore that is
     * RtmtTrustStore</b>
     *
     * @param alias
     * @throws KeyStoreException
     * @throws IOException
     * @return true if successful else false
     */
    public boolean fnDeleteTrustEntry(String alias) throws KeyStoreException, IOException {
        // Operates on the per-user store with the password set in the constructor.
        int i = 0;
        return fnDeleteTrustEntry(alias, this.flTrustStore, this.strStorePwd);
    }

    /**
     * <b>Used internally,Delete a trust entry from the a given truststore</b>
     *
     * @param alias
     * @throws KeyStoreException
     * @throws IOException
     * @return true if successful else false
     */
    public boolean fnDeleteTrustEntry(String alias, File flTrustStore, String strStorePwd) throws KeyStoreException, IOException {
        int i = 0;
        FileOutputStream fos = null;
        try {
            // The store is reloaded from disk before deleting, so an entry added by another
            // instance is not lost when the file is rewritten.
            JavaKS.load(new FileInputStream(flTrustStore), strStorePwd.toCharArray());
            JavaKS.deleteEntry(alias);
            fos = new FileOutputStream(flTrustStore);
            JavaKS.store(fos, strStorePwd.toCharArray());

            //Upadte the File handle
            this.flTrustStore = new File(strPath2DefaultTrustStore);

            //Upadating the SslContext with the updated trust material
            HttpsConnectionHandler.getInstance().fnUPdateSslContext(new CiscoSecurityTrustManager());

        } catch (NoSuchAlgorithmException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        }
        // fos is still null if load or delete threw, and this close then raises
        // NullPointerException. An IOException thrown earlier skips this close and leaves the
        // stream open.
        fos.close();
        // Returns true whenever no exception propagates, even after a logged algorithm or
        // certificate error.
        return true; //Successful deletion of trust entry


    }

    /**
     * <b>Used internally,Add the certificate to the default truststore, by
     * choosing the same alias used in the server certficate</b>
     *
     * @param flx509Cert
     * @throws DuplicateAliasExistsException
     * @throws KeyStoreException
     * @throws CertificateException
     *
     *
     * @return true if successful else false
     */
    public boolean fnAddTrustEntry(File flx509Cert) throws DuplicateAliasExistsException, KeyStoreException, CertificateException {

        int i = 0;

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");

            FileInputStream fis = null;
            X509Certificate cert = null;
            try {
                fis = new FileInputStream(flx509Cert);
                //Note: consumes only the first certificate in the stream
                cert = (X509Certificate) cf.generateCertificate(fis);
                try {
                    fnAddTrustEntry(cert);
                } catch (DuplicateAliasExistsException dupEx) {
                    throw dupEx;
                } catch (KeyStoreException kex) {
                    throw kex;
                }
            } catch (FileNotFoundException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }
            try {
                // If the file was not found, fis is null here and the close is skipped.
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }


        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            // Any parse failure is rethrown with a generic message, and the original cause is not
            // attached.
            throw new CertificateException("The file might be corrupted or is not a valid certificate file");
        }
        return true; //true for successful addition
    }

    public boolean fnAddTrustEntry(File flx509Cert, String strAlias) throws DuplicateAliasExistsException, KeyStoreException, CertificateException {

        int i = 0;

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");

            FileInputStream fis = null;
            X509Certificate cert = null;
            try {
                fis = new FileInputStream(flx509Cert);
                //Note: consumes only the first certificate in the stream
                cert = (X509Certificate) cf.generateCertificate(fis);
                try {
                    fnAddTrustEntry(cert, strAlias);
                } catch (DuplicateAliasExistsException dupEx) {
                    throw dupEx;
                } catch (KeyStoreException kex) {
                    throw kex;
                }
            } catch (FileNotFoundException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }


        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            throw new CertificateException("The file might be corrupted or is not a valid certificate file");
        }
        return true; //true for successful addition
    }

    /**
     * <b>Used internally,Add the certificate to the default truststore, by
     * choosing the same alias used in the server certficate</b>
     *
     * @param certificate
     * @throws DuplicateAliasExistsException
     * @throws KeyStoreException
     *
     *
     * @return true if successful else false
     */
    public boolean fnAddTrustEntry(X509Certificate certificate) throws DuplicateAliasExistsException, KeyStoreException {
        int i = 0;
        //Extracting the alias from the given certificate
        CertificateParser parser = new CertificateParser();
        CertificateDetailsBean cdb = new CertificateDetailsBean();

        try {

            //Returns Bean containing the necessary details an X509Certificate
            cdb = parser.fnParseCertificate(certificate);

        } catch (CertificateParsingException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        }
        try {
            //adding the entry to the RtmtTrust keystore
            fnAddTrustEntry(certificate, cdb.getStrAlias());
            return true;

        } catch (DuplicateAliasExistsException dupEx) {
            throw dupEx;
        } catch (KeyStoreException kex) {
            throw kex;
        }
    }

    /**
     * <b>Used internally,Add the certificate with the given alias to the default
     * truststore</b>
     *
     * @param cert the certificate to add
     * @param strAlias alias to be associated with it
     * @throws DuplicateAliasExistsException
     * @throws KeyStoreException
     *
     *
     * @return true if successful else false
     */
    public boolean fnAddTrustEntry(X509Certificate cert, String strAlias) throws DuplicateAliasExistsException, KeyStoreException {
        int i = 0;

        try {
            fnAddTrustEntry(cert, strAlias, this.flTrustStore, this.strStorePwd);
            return true;
        } catch (DuplicateAliasExistsException dupEx) {
            throw dupEx;
        } catch (KeyStoreException kex) {
            throw kex;
        }
    }

    /**
     * <b>Used internally,Add the certificate to the given truststore with the
     * given alias</b>
     *
     * @param cert the certificate to add
     * @param strAlias alias to be associated with it
     * @param flTrustStore file handle of the truststore
     * @param strStorePwd password of the truststore
     * @throws DuplicateAliasExistsException
     * @throws KeyStoreException
     *
     *
     * @return always false
     */
    public boolean fnAddTrustEntry(X509Certificate cert, String strAlias, File flTrustStore, String strStorePwd) throws DuplicateAliasExistsException, KeyStoreException {
        boolean addResult = false;

        FileOutputStream fos = null;
        try {
            JavaKS.load(new FileInputStream(flTrustStore), strStorePwd.toCharArray());
            //DUplicate check : alias or the certificate already exists?
            if (this.fnSameCertificateExists(cert)) {
                return true;
            }
            if (JavaKS.containsAlias(strAlias)) {
                // The same alias holding the same public key is treated as an existing entry
                // rather than a conflict.
                if (cert.getPublicKey().equals(JavaKS.getCertificate(strAlias).getPublicKey())) {
                    return true;
                }
                JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManager.class.getName() + ":[INFO]:: " + "Duplicate Entry Exists for:" + strAlias);
                // The exception carries a suggested free alias so the caller can offer a retry
                // under another name.
                DuplicateAliasExistsException dupEx = new DuplicateAliasExistsException("A alias with name:" + strAlias + " already exists!!!");

                //Calculate a suggested alias
                dupEx.setStrSuggestedAlias(fnGenerateSuggestedAlias(strAlias, JavaKS));

                throw dupEx;

            }
            // The in-memory store was reloaded from the file above, so the store written below
            // holds exactly the file contents plus this entry.
            JavaKS.setCertificateEntry(strAlias, cert);

            fos = new FileOutputStream(flTrustStore);
            JavaKS.store(fos, strStorePwd.toCharArray());
            fos.close();


            //Upadte the File handle
            this.flTrustStore = new File(strPath2DefaultTrustStore);

            //Upadating the SslContext with the updated trust material
            HttpsConnectionHandler.getInstance().fnUPdateSslContext(new CiscoSecurityTrustManager());

        } catch (IOException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        }


        // Only the early duplicate-key paths return true. A completed add, and any IO or
        // certificate failure that is only logged, returns false.
        return addResult;

    }

    public boolean fnAddTrustEntry(File flx509Cert, String string, File file, String string0) throws DuplicateAliasExistsException, KeyStoreException {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Each call builds new category objects and overwrites the entries keyed by category name.
     * Both categories open the default store through a fresh manager.
     */
    public HashMap fngetCertificateCategories() {
        AuthoritiesCertCategory authoritiesCategory = new AuthoritiesCertCategory();
        ServersCertCategory serversCategory = new ServersCertCategory();
        hmAuthoritiesCertCategory = authoritiesCategory.fngetDefaultTrustMaterial();
        hmServerCertCategory = serversCategory.fngetDefaultTrustMaterial();
        String strAuthCatName = authoritiesCategory.getStrCategoryName();
        String strServerCatName = serversCategory.getStrCategoryName();
        hmCertficateCategories.put(strAuthCatName, authoritiesCategory);
        hmCertficateCategories.put(strServerCatName, serversCategory);
        return hmCertficateCategories;
    }

    /**
     * @return the default truststore file
     */
    public File fngetDefaultTrustStore() {
        return this.flTrustStore;
    }

    private void createRtmtTrustStore4FirstTime(File flx509Cert, File trustStore) {
        JRtmtMainEnv.iMainTrace.log(3, "" + RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Creating RtmtTrustStore for first time");
        InputStream is = null;
        try {
            is = new FileInputStream(flx509Cert);
            FileOutputStream fos = new FileOutputStream(trustStore);
            // cacerts is read with strCaCertsPwd but written with strStorePwd, so later loads must
            // use the latter. The output file is opened before loading, so a failed load leaves an
            // empty or truncated file behind.
            JavaKS.load(is, this.strCaCertsPwd.toCharArray());

            JavaKS.store(fos, this.strStorePwd.toCharArray());
            fos.close();
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (IOException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (NoSuchAlgorithmException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } catch (CertificateException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        } finally {
            try {
                // If the cacerts file could not be opened, is is null and this close throws
                // NullPointerException from the finally block.
                is.close();
            } catch (IOException ex) {
                JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
            }
        }
    }

    /**
     * <p><b>Returns a default suggested alias,used when adding a new
     * CertificateEntry</b></p>
     *
     * @param strAlias the alias already in use
     * @param JavaKS the keystore holding the existing aliases
     * @return string ie the suggested alias
     */
    private String fnGenerateSuggestedAlias(String strAlias, KeyStore JavaKS) {

        String strSugAlias = null;
        Enumeration enumAliases = null;
        String strParsedAlias = null;

        strParsedAlias = strAlias;

        //Just in case parsing the already parsed Alias
        if (strAlias.contains("#")) {
            strParsedAlias = strAlias.substring(0, strAlias.indexOf("#"));
        }

        // The base is lower-cased and quoted so characters such as "." match literally. Aliases
        // are compared without case-folding, so a mixed-case alias in the store matches only if it
        // is stored in lower case.
        Pattern ptnTest = Pattern.compile(Pattern.quote(strParsedAlias.toLowerCase()));
        // The second pattern matches an alias followed by "#" and exactly one digit, so "name#1"
        // counts as similar but "name#12" does not.
        Pattern ptnAlias = Pattern.compile(Pattern.quote(strParsedAlias.toLowerCase()) + "#[0-9]");

        try {
            enumAliases = JavaKS.aliases();
        } catch (KeyStoreException ex) {
            JRtmtMainEnv.iMainTrace.log(1, RtmtCertificateManager.class.getName() + ":[ERROR]::" + " Ex: " + ex.getMessage());
        }
        ArrayList arrlsSimilarAlias = new ArrayList();


        // If aliases() threw, the enumeration is still null here and this loop raises
        // NullPointerException.
        while (enumAliases.hasMoreElements()) {
            String strCurrentAlias = enumAliases.nextElement().toString();
            Matcher testMatcher = ptnTest.matcher(strCurrentAlias);
            Matcher aliasMatcher = ptnAlias.matcher(strCurrentAlias);
            if (testMatcher.matches() || aliasMatcher.matches()) {
                arrlsSimilarAlias.add(strCurrentAlias);
            }
        }

        //Get the suggested alias
        strSugAlias = strParsedAlias + "#" + arrlsSimilarAlias.size();

        if (arrlsSimilarAlias.contains(strSugAlias)) {
        }

        return strSugAlias;
    }

    /**
     * @return the strStorePwd
     */
    public String getStrRtmtTTPwd() {
        return strStorePwd;
    }

    /**
     * @param strStorePwd the strStorePwd to set
     */
    public void setStrRtmtTTPwd(String strStorePwd) {
        this.strStorePwd = strStorePwd;
    }

    /**
     * <p><b>To decide if same certificate exists</b></p>
     *
     * @param cert the certificate to look for
     * @return true if a certificate with the same public key exists else false
     */
    private boolean fnSameCertificateExists(X509Certificate cert) {
        try {
            // Every alias is checked. A key entry with no certificate returns null and causes a
            // NullPointerException.
            Enumeration enumAliases = JavaKS.aliases();
            while (enumAliases.hasMoreElements()) {
                String strAlias = enumAliases.nextElement().toString();
                X509Certificate x509TrustCert = (X509Certificate) JavaKS.getCertificate(strAlias);
                if (cert.getPublicKey().equals(x509TrustCert.getPublicKey())) {
                    return true;
                }
            }

        } catch (KeyStoreException ke) {
            JRtmtMainEnv.iMainTrace.log(3, RtmtCertificateManager.class.getName() + ":[INFO]::" + " Ex: " + ke.getMessage());
            return false;
        }
        return false;
    }
}
