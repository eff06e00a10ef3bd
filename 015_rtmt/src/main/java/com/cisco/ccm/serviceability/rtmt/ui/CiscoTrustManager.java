/*
 * Decides whether a server's X.509 certificate chain is trusted, using a JKS trust store file that
 * loadKeyStore reads into the KeyStore ks and mirrors into the ksCert map. During a handshake,
 * checkServerTrusted calls isServerTrusted, which calls verifyCertChain. verifyCertChain walks the
 * chain checking critical extensions, key usage, issuer names and signatures, and accepts as soon
 * as it meets a certificate held in ksCert. Otherwise the server's certificate goes to verifyCert,
 * which asks the user through a dialog; on consent, verifyCert adds the certificate to ks and
 * writes the file back. The static xcert array holds the last chain checked and is shared by every
 * instance.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.swing.JOptionPane;

public class CiscoTrustManager implements X509TrustManager
{

    /**
     * This constructor takes a keystore, which it does not use, and loads the trust store
     */
    CiscoTrustManager(KeyStore iKS) throws Exception
    {
        JRtmtMainEnv.iMainTrace.log(3, "In CiscoTrustManager Constructor with Keystore:");
        // xcert starts empty, so getAcceptedIssuers returns an empty array before any chain is
        // checked; because xcert is static, this also drops a chain left there by another
        // instance.
        xcert = new X509Certificate[0];
        loadKeyStore();
    }

    /**
     * This constructor is used If the file and password is available.
     */
    CiscoTrustManager(String strPathTostore, String strPass)
    {
        JRtmtMainEnv.iMainTrace.log(3, "In CiscoTrustManager constructor");
        xcert = new X509Certificate[0];
        // The path and password must be set before loadKeyStore, which opens the file with them or
        // creates it empty when it does not exist.
        strpassword = strPass;
        iTrustStore = new File(strPathTostore);
        loadKeyStore();
    }

    /**
     * verifies client certificates
     */
    public boolean isClientTrusted(X509Certificate[] cert)
    {
        JRtmtMainEnv.iMainTrace.log(3, "isServerTrusted called");
        // The chain goes into the shared static xcert, so getCertificate and getAcceptedIssuers
        // later report it.
        xcert = cert;
        return verifyCertChain(xcert);
    }

    /**
     * verifies server certificates
     */
    public boolean isServerTrusted(X509Certificate[] cert)
    {
        JRtmtMainEnv.iMainTrace.log(3, "isServerTrusted called");
        xcert = cert;
        boolean result = verifyCertChain(xcert);
        JRtmtMainEnv.iMainTrace.log(3, "The Verification status is " + result);
        return result;
    }

    /**
     * returns the accepted issuers
     */
    public X509Certificate[] getAcceptedIssuers()
    {
        JRtmtMainEnv.iMainTrace.log(3, "getAcceptedIssuers called");
        // Returns a copy of the last chain checked, not the trust store's contents, so callers
        // replacing entries do not alter the shared array.
        return xcert.clone();
    }

    /**
     * returns the certificate
     */
    public X509Certificate getCertificate()
    {
        JRtmtMainEnv.iMainTrace.log(3, "getCertificate called");
        // Throws ArrayIndexOutOfBoundsException when no chain has been checked yet, since xcert
        // starts with length 0.
        return xcert[0];
    }

    /**
     * Function ro add the certificate to the trust store
     * 
     * @param newCert
     * @return true if successfull
     */
    public boolean addToTrustStore(X509Certificate newCert)
    {
        JRtmtMainEnv.iMainTrace.log(3, "addToTrustStore called");
        try
        {
            // Add directly to list of certs
            ksCert.put(newCert, newCert);
            // Add to KeyStore
            FileInputStream fIn = new FileInputStream(iTrustStore);
            // Resetting and then reloading from the file replaces everything in ks, so
            // certificates set earlier but never saved are dropped before the new one is added.
            ks.load(null, null);
            ks.load(fIn, strpassword.toCharArray());
            // The alias is the subject's distinguished name, so a second certificate with the same
            // subject overwrites the trusted entry already under that alias.
            ks.setCertificateEntry(newCert.getSubjectDN().getName(), newCert);
            // The change exists only in memory until saveTrustStore writes ks to the file.
            return true;
        } catch (Exception e)
        {
            // ksCert was updated before the failing step, so the certificate stays trusted for the
            // rest of this run even though ks was not changed.
            JRtmtMainEnv.iMainTrace.log(1, "Unable to import peer certificate." + "Reason: "
                    + e.toString());
            return false;
        }
    }

    /**
     * Writes the whole in-memory ks over the trust store file with the same password; any failure
     * is only logged, so the caller cannot tell whether the file changed.
     */
    public void saveTrustStore()
    {
        JRtmtMainEnv.iMainTrace.log(3, "saveTrustStore called");
        try
        {
            // To save changes to KeyStore
            FileOutputStream fout = new FileOutputStream(iTrustStore);
            ks.store(fout, strpassword.toCharArray());
            fout.close();
        } catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(1, "Exception in saveTrustStore() " + e);
        }
    }

    private boolean checkBasicConstraints(X509Certificate x509certificate, int i)
    {
        Set oidSet = x509certificate.getCriticalExtensionOIDs();
        if (oidSet == null || oidSet.size() == 0)
        {
            return true;
        }
        if (oidSet.size() == 1 && !oidSet.contains(new String("2.5.29.19"))
                && !oidSet.contains(new String("2.5.29.15")))
        {
            JRtmtMainEnv.iMainTrace.log(3, "Contains unknown critical extensions");
            return false;
        }
        if (oidSet.size() == 2
                && !(oidSet.contains(new String("2.5.29.19")) && oidSet
                        .contains(new String("2.5.29.15"))))
        {
            JRtmtMainEnv.iMainTrace.log(3, "Contains unknown critical extensions");
            return false;
        }
        if (oidSet != null && !oidSet.isEmpty() && oidSet.contains(new String("2.5.29.19")))
        {
            // getBasicConstraints gives a CA's path length limit or -1 for an end entity, which
            // skips the test. Example: at i = 3 with a limit of 1, i - 1 = 2 exceeds 1 and the
            // chain fails; at i = 2 it passes.
            int j = x509certificate.getBasicConstraints();
            if (j >= 0 && i > 0 && (i - 1) > j)
            {
                JRtmtMainEnv.iMainTrace.log(3, "Violated basic constraints");
                return false;
            }
        }
        return true;
    }

    /**
     * Applies only when key usage is marked critical. Each bit set in requiredKeyUsage must also
     * be set in the certificate, compared over the shorter of the two arrays; with {false, false,
     * false, false, false, true}, only bit 5 is tested.
     */
    private boolean checkKeyUsage(X509Certificate x509certificate, boolean requiredKeyUsage[])
    {
        final String KEY_USAGE = "2.5.29.15";
        Set criticalSet = x509certificate.getCriticalExtensionOIDs();
        if (criticalSet != null && criticalSet.contains(KEY_USAGE))
        {
            boolean certKeyUsage[] = x509certificate.getKeyUsage();
            int i = requiredKeyUsage.length <= certKeyUsage.length ? requiredKeyUsage.length : certKeyUsage.length;
            for (int j = 0; j < i; j++)
            {
                if (requiredKeyUsage[j] && !certKeyUsage[j])
                {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 
     * function which determines key usage value wrt to certificate type
     */
    private boolean verifyCertChain(X509Certificate chain[])
    {
        // Bit 0, digitalSignature, is required of the server's certificate; bit 5, keyCertSign, is
        // required of every certificate after it.
        boolean eKeyUsage[] =
        { true };
        boolean cKeyUsage[] =
        { false, false, false, false, false, true };
        for (int i = 0; i < chain.length; i++)
        {
            X509Certificate currCert = chain[i];
            if (!checkBasicConstraints(currCert, i))
                return false;
            if (i == 0)
            {
                if (!checkKeyUsage(currCert, eKeyUsage))
                {
                    JRtmtMainEnv.iMainTrace.log(3, "Wrong Key usage");
                    return false;
                }
            } else
            {
                if (!checkKeyUsage(currCert, cKeyUsage))
                {
                    JRtmtMainEnv.iMainTrace.log(3, "Wrong Key usage");
                    return false;
                }
            }

            // check if this certificate appears in the keystore
            if (ksCert.containsKey(currCert))
            {
                // The first certificate found in the store ends the walk with success, whatever
                // its depth, and the certificates above it are not examined.
                JRtmtMainEnv.iMainTrace.log(3, "Chain verification stopped on " + "trusted cert "
                        + currCert);
                return true;
            }

            Principal issuer = currCert.getIssuerDN();
            // The last certificate is treated as its own issuer. A self-signed root therefore ends
            // the walk by checking its own signature, while a last element that is not self-signed
            // fails the name test below.
            X509Certificate issuerCert = (i + 1 < chain.length) ? chain[i + 1] : currCert;

            if (!issuer.equals(issuerCert.getSubjectDN()))
            {
                JRtmtMainEnv.iMainTrace.log(3, "Chain verification failed at depth " + i);

                // A break rather than a return hands the decision to verifyCert after the loop, so
                // a broken chain leads to the user prompt instead of an outright rejection.
                break;
            }
            try
            {
                currCert.verify(issuerCert.getPublicKey());
            } catch (Exception e)
            {
                JRtmtMainEnv.iMainTrace.log(1, "Chain verification failed at depth " + i
                        + e.getMessage());
                e.printStackTrace();
                break;
            }
        }

        // the chain reaches no certificate of the keystore: the server's certificate is checked on its own
        return chain.length > 0 && verifyCert(chain[0], cKeyUsage);
    }

    /**
     * function which loads the keystore
     */
    private void loadKeyStore()
    {
        Enumeration enumAlias = null;

        try
        {
            String alias = null;
            ksCert = new HashMap();
            // ksCert and ks are replaced on every call; a failure partway keeps only the
            // certificates read before it.
            ks = KeyStore.getInstance("jks");

            // A missing file is created as an empty store under strpassword, so later loads in
            // addToTrustStore and writes in saveTrustStore find it.
            if (!iTrustStore.exists())
            {
                ks.load(null, null);
                FileOutputStream fOut = new FileOutputStream(iTrustStore);
                ks.store(fOut, strpassword.toCharArray());
            }

            else
            {
                FileInputStream fis = new FileInputStream(iTrustStore);
                ks.load(fis, strpassword.toCharArray());
                fis.close();

                for (enumAlias = ks.aliases(); enumAlias.hasMoreElements();)
                {
                    Certificate trustedCert = null;
                    alias = (String) enumAlias.nextElement();
                    JRtmtMainEnv.iMainTrace.log(3, "The key read from the keystore "
                            + "in loadKeystore Function is" + alias);
                    // A trusted certificate entry contributes its certificate, and a key entry the
                    // first certificate of its chain; both serve only as map keys, and lookups
                    // rely on certificate equality.
                    if (ks.isCertificateEntry(alias))
                    {
                        trustedCert = ks.getCertificate(alias);
                        if (trustedCert instanceof X509Certificate)
                            ksCert.put(trustedCert, trustedCert);
                    } else if (ks.isKeyEntry(alias))
                    {
                        Certificate[] chain = ks.getCertificateChain(alias);
                        if (chain != null && chain.length > 0 && (chain[0] instanceof X509Certificate))
                            ksCert.put(chain[0], chain[0]);
                    }
                }
            }
        } catch (Exception exception)
        {
            // Any failure, such as a wrong password, is only logged and leaves ksCert empty or
            // partly filled, so chains can no longer stop at a stored certificate.
            JRtmtMainEnv.iMainTrace.log(1, "Exception in loadKeyStore() " + exception);
        }
    }

    /**
     * function which checks a certificate against the keystore and otherwise asks the user
     * whether to trust it
     */
    private boolean verifyCert(X509Certificate xcert, boolean cKeyUsage[])
    {
        JRtmtMainEnv.iMainTrace.log(3, "verifyCert function is called");

        // A certificate outside its validity period is not rejected; it only adds a warning to the
        // dialog text.
        boolean cDateValid = true;
        String verificationMsg = "The Security certificate date is not valid ";
        try
        {
            xcert.checkValidity();

        } catch (Exception e)
        {
            JRtmtMainEnv.iMainTrace.log(0, "ciscoTrustManager: Exception: " + e);
            JRtmtMainEnv.iMainTrace.log(1, "ERROR: Certificate Date Invalid");
            cDateValid = false;
        }
        if (ksCert.containsKey(xcert))
        {
            JRtmtMainEnv.iMainTrace.log(3, "Self Signed Certificate exists in keystore ");
            return true;
        }
        JRtmtMainEnv.iMainTrace.log(3, "Self Signed Certificate does not exists in keystore ");
        StringBuilder message = new StringBuilder(
                "Information you exchange with this server is secure.\nIt cannot be viewed or changed by others.");
        if (cDateValid == false)
        {
            message.append("However there is a problem with the server's certificate.")
                    .append("\n\n").append("\n").append(verificationMsg).append("\n\n");
        } else
            message.append("\n\n").append("\n\n").append("\n\n");

        message.append("\n").append("Do you wish to add certificate to certificate store and proceed?").append("\n");
        JRtmtMainEnv.iMainTrace.log(3, message.toString());
        // Only OK_OPTION counts as consent; any other returned status takes the rejection branch.
        int status = CertificateDialog.showConfirmDialog(JRtmtMainEnv._frame, "Security Alert",
                message.toString(), xcert);
        if (status == CertificateDialog.OK_OPTION) // the user chose to trust the certificate
        {
            JRtmtMainEnv.iMainTrace
                    .log(3,
                            "User selected Yes and so adding and storing certificate to the RtmtTrustStore");
            // The certificate is added in memory and then written to the file, so later runs find
            // it in ksCert; the static dialogFlag records that the user accepted one.
            addToTrustStore(xcert);
            saveTrustStore();
            dialogFlag = true;
            return true;
        } else
        {
            JRtmtMainEnv.iMainTrace.log(2,
                    "User did not Trust the Certificate and cannot continue further");
            // After the error box, false makes checkServerTrusted throw, so the handshake fails.
            JOptionPane
                    .showMessageDialog(
                            null,
                            "User does not trust the server certificate. Hence ending the connection!!!",
                            "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * HttpsConnectionHandler clears this static flag when it builds its trust manager.
     */
    public static boolean dialogFlag = false;
    /**
     * Static, so every instance and thread sees the chain from whichever check ran last.
     */
    private static X509Certificate[] xcert;
    private HashMap ksCert;
    private KeyStore ks;
    private File iTrustStore;
    private String strpassword;

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType)
    {
        JRtmtMainEnv.iMainTrace.log(4, "checkClientTrusted function called " + certificates + " authType "
                + authType);

    }

    /* (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException
    {
        JRtmtMainEnv.iMainTrace.log(3, "checkServerTrusted function called ");
        // This check may show a dialog and write the trust store during the handshake; authType is
        // not used, and a false result becomes the CertificateException below.
        if (!isServerTrusted(certificates))
        {
            throw new CertificateException("Server Certificate not available in Keystore for Authentication");
        }

    }

}
