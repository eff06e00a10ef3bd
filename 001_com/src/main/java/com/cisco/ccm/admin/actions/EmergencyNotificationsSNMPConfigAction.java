package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.serviceability.serviceactivation.ServMResponse;
import com.cisco.ccm.serviceability.serviceactivation.ServiceInfo;
import com.cisco.ccm.serviceability.serviceactivation.ServiceMgrCommunicator;

import java.security.SecureRandom;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration helper of the emergency notification (InformaCast) setup: makes the random
 * secrets the setup gives the InformaCast users, sets up the SNMP user InformaCast reads the
 * phones' data with, and activates the SNMP and CTI services InformaCast needs.
 */
public class EmergencyNotificationsSNMPConfigAction
{
    private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijkmnopqrstuvwxyz";
    private static final String DIGITS = "23456789";
    /**
     * ALL contains every class, so positions 3 to 15 may add more of any class. The shuffle only
     * moves characters and never removes the three guaranteed ones.
     */
    private static final String ALL = UPPER + LOWER + DIGITS;

    /** Length of the strings randomString() makes. */
    private static final int LENGTH = 16;

    private static final Log LOG = LogFactory.getLog(EmergencyNotificationsSNMPConfigAction.class);

    /** Name of the SNMP (v3) user set up for InformaCast. */
    private static final String SNMP_USER = "InformaCast";

    /** The service that answers SNMP requests. */
    private static final String SNMP_SERVICE = "Cisco CallManager SNMP Service";

    /** The service InformaCast controls the phones through. */
    private static final String CTI_SERVICE = "Cisco CTIManager";

    /**
     * One generator per instance is shared by every randomString() call of that instance.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Sets up the SNMP v3 user InformaCast at the given address reads the cluster with: a new
     * authentication password and a new privacy password are made and stored, encrypted, with the
     * user name in the scratch table, where the InformaCast provisioning reads them
     * (wiz_informacast_SNMPuserName, wiz_informacast_SNMPauthPassword,
     * wiz_informacast_SNMPprivPassword).
     *
     * @param request the wizard's request
     * @param ipAddr  address of the InformaCast server
     * @return true when the user is stored
     */
    public boolean configureSNMPService(HttpServletRequest request, String ipAddr)
    {
        LOG.info("Setting up the SNMP user for InformaCast at " + ipAddr);
        CCMEncryption encrypter = new CCMEncryption();
        // Both passwords are new on every call, so a rerun replaces the stored ones. Only the
        // encrypted hex form ever reaches the table; the user name is stored as plain text.
        String[][] values = {
            { "wiz_informacast_SNMPuserName", SNMP_USER },
            { "wiz_informacast_SNMPauthPassword", encrypter.encryptPasswordHex(randomString()) },
            { "wiz_informacast_SNMPprivPassword", encrypter.encryptPasswordHex(randomString()) } };
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            // The delete runs before the insert for each name, so a rerun replaces the earlier row
            // instead of adding another one with the same name.
            PreparedStatement delete = con.prepareStatement("DELETE FROM scratch WHERE name = ?");
            PreparedStatement insert = con.prepareStatement("INSERT INTO scratch (pkid, name, content) VALUES (?, ?, ?)");
            for (String[] value : values)
            {
                delete.setString(1, value[0]);
                delete.executeUpdate();
                // Each inserted row gets a new pkid, even when it replaces a row deleted just
                // before.
                insert.setString(1, new RandomGUID(false).toString());
                insert.setString(2, value[0]);
                insert.setString(3, value[1]);
                insert.executeUpdate();
            }
            return true;
        }
        catch (Exception e)
        {
            // Every failure, including failure to open the connection, is logged and returned as
            // false instead of thrown.
            LOG.error("Could not store the SNMP user for InformaCast", e);
            return false;
        }
        finally
        {
            // con stays null when the CCMConnector constructor throws, so close is skipped.
            if (con != null)
            {
                con.close();
            }
        }
    }

    /**
     * Activates the SNMP service, unless it runs already.
     *
     * @return true when the service runs
     */
    public boolean activateSNMPService()
    {
        return activate(SNMP_SERVICE);
    }

    /**
     * Activates the CTI service, unless it runs already.
     *
     * @return true when the service runs
     */
    public boolean activateCTIService()
    {
        return activate(CTI_SERVICE);
    }

    /** Has the service manager start the named service unless it runs (status 0). */
    private boolean activate(String serviceName)
    {
        // The status is checked first so that a service that already runs is not restarted. Either
        // call counts as successful only with return code 0.
        try
        {
            ServiceMgrCommunicator manager = new ServiceMgrCommunicator();
            Vector<ServiceInfo> services = new Vector<ServiceInfo>();
            ServiceInfo service = new ServiceInfo();
            service.setServiceName(serviceName);
            services.add(service);
            ServMResponse status = manager.getServiceStatus(services);
            // An empty list is treated as failure; this check also protects the get(0) below.
            if (status.getReturnCode() != 0 || status.getServiceInfoList().isEmpty())
            {
                LOG.error("No status of " + serviceName + ": " + status.getReasonString());
                return false;
            }
            if (status.getServiceInfoList().get(0).getServiceStatus() == 0)
            {
                LOG.debug(serviceName + " runs already");
                return true;
            }
            // This is reached only when the status is not 0. The same one-entry list names the
            // service to start.
            ServMResponse restart = manager.doServicesControlRestart(true, services);
            if (restart.getReturnCode() != 0)
            {
                LOG.error("Could not activate " + serviceName + ": " + restart.getReasonString());
            }
            return restart.getReturnCode() == 0;
        }
        catch (Exception e)
        {
            LOG.error("Could not activate " + serviceName, e);
            return false;
        }
    }

    /**
     * Makes a new random string of letters and digits, with at least one upper case letter, one
     * lower case letter and one digit, for use as a password.
     *
     * @return the random string
     */
    public String randomString()
    {
        // LENGTH must stay at least 3, because positions 0 to 2 are written directly. The result
        // is 16 characters from ALL, with at least one of each class.
        char[] chars = new char[LENGTH];
        chars[0] = UPPER.charAt(random.nextInt(UPPER.length()));
        chars[1] = LOWER.charAt(random.nextInt(LOWER.length()));
        chars[2] = DIGITS.charAt(random.nextInt(DIGITS.length()));
        for (int i = 3; i < LENGTH; i++)
        {
            chars[i] = ALL.charAt(random.nextInt(ALL.length()));
        }
        // shuffle so the classes of the first three characters are not at fixed places
        for (int i = LENGTH - 1; i > 0; i--)
        {
            // j runs from 0 to i inclusive, which makes every order of the 16 characters equally
            // likely. If i + 1 were dropped, a character could never stay in place.
            int j = random.nextInt(i + 1);
            char c = chars[i];
            chars[i] = chars[j];
            chars[j] = c;
        }
        return new String(chars);
    }
}
