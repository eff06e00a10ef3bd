/*
 * Probes a wireless access point over SNMP, using the host, version and credentials held in a
 * WirelessAccessPointForm, and reports whether it answered. sendSNMPRequest calls start to open a
 * UDP session, which registers an SNMPv3 user when the form asks for version 3. It then requests
 * one value through getAsString and get, and closes the session in its finally block. The snmp
 * field is set by start and used by get, so start must run first, and each sendSNMPRequest call
 * opens and closes its own session.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.forms.WirelessAccessPointForm;
import com.cisco.ccm.security.CCMEncryption;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SNMPConnectUtil {

	/**
	 * Logging reference.
	 */

	private static final Log LOG = LogFactory.getLog(SNMPConnectUtil.class);

	/**
	 * Session opened by start and closed at the end of sendSNMPRequest.
	 */
	Snmp snmp = null;

	WirelessAccessPointForm form = null;

	/**
	 * Standard SNMP agent port, appended to the form's host name as host/161.
	 */
	final int PORT_NUMBER = 161;

	public SNMPConnectUtil(WirelessAccessPointForm form) {
		this.form = form;
	}

	/**
	 * Returns false on any exception, including a request that got no reply, or when the returned
	 * value parses as an integer. It returns true only for a non-null reply that is not an
	 * integer. A parse failure is the success path here, yet it is still logged as an error.
	 */
	public boolean sendSNMPRequest() {

		try {

			// Start SNMP
			start();

			boolean userNameInvalid = false;
			// Check the SNMP Credentials

			String sysDescr = getAsString(new OID("1.3.6.1.2.1.1.3"), "GET");
			try {
				Integer.parseInt(sysDescr);
				userNameInvalid = true;
			} catch (Exception e) {
				LOG.error("Exception in Parsing the Integer: " + e.getMessage(),
						e);
			}

			if (sysDescr == null || userNameInvalid) {
				return false;
			}else
			{
				return true;
			}

		} catch (Exception e) {
			LOG.error("Exception in recieving SNMP response: " + e.getMessage(), e);
			return false;
		} finally {
			if (snmp != null) {
				try {
					snmp.close();
				} catch (IOException e) {
					LOG.error("Exception in closing SNMP session: " + e.getMessage(), e);
				}
			}
		}

	}

	private void start() throws IOException {
		TransportMapping transport = new DefaultUdpTransportMapping();
		snmp = new Snmp(transport);
		// Version 3 needs a USM user registered on the session before sending. Any other version
		// skips this block and later sends with a community string.
		if (form.getTksnmpversion() == 3L) {
			OID authProtocol = null;
			OID privProtocol = null;

			// 0 selects MD5 and 1 selects SHA; any other value leaves the protocol null.
			switch (form.getTksnmpauthenticationprotocol()) {
			case 0:
				authProtocol = AuthMD5.ID;
				break;
			case 1:
				authProtocol = AuthSHA.ID;
				break;
			}

			switch (form.getTksnmpprivacyprotocol()) {
			case 0:
				privProtocol = Priv3DES.ID;
				break;
			case 1:
				privProtocol = PrivAES128.ID;
				break;
			}
			USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(
					MPv3.createLocalEngineID()), 0);
			SecurityModels.getInstance().addSecurityModel(usm);
			String password=null,PrivPassword=null;
			// Both passwords are stored as hex-encoded ciphertext. If decoding or decryption
			// fails, the error is only logged and the user is built with null passwords.
			try {
				CCMEncryption ccmEncryption = new CCMEncryption(true);
				byte[] barray = CCMEncryption.hexToByte(form.getPassword());
				password = ccmEncryption.decryptPassword(barray);
				barray = CCMEncryption.hexToByte(form.getSnmpprivacypassword());
				PrivPassword = ccmEncryption.decryptPassword(barray);
			} catch (Exception e) {
				LOG.error("Exception in Decrypting the SNMP Credentials: "
						+ e.getMessage());
				LOG.error(e);
			}

			UsmUser user = new UsmUser(new OctetString(
					form.getUseridorcommunitystring()), authProtocol,
					new OctetString(password), privProtocol, new OctetString(
							PrivPassword));

			snmp.getUSM().addUser(
					new OctetString(form.getUseridorcommunitystring()), user);
		}
		// listen must run before any send so that responses arriving on the UDP transport are
		// received.
		transport.listen();
	}

	public String getAsString(OID oid, String command) throws IOException {
		ResponseEvent event = get(oid, command);
		return event.getResponse().get(0).getVariable().toString();
	}

	/**
	 * Sends a single GETNEXT for the OID, as a ScopedPDU to the v3 user target or as a plain PDU
	 * to the v2c community target, with a 1500 ms timeout and three retries. It throws only when
	 * send returns no event at all. A timeout gives an event with no response, which makes
	 * getAsString fail instead.
	 */
	public ResponseEvent get(OID oids, String command) throws IOException {
		PDU pdu = null;
		if (form.getTksnmpversion() == 3L) {
			pdu = new ScopedPDU();
		} else {
			pdu = new PDU();
		}
		pdu.add(new VariableBinding(oids));
		pdu.setType(PDU.GETNEXT);
		ResponseEvent event = null;
		if (form.getTksnmpversion() == 3L) {
			event = snmp.send(pdu, getTargetInV3(), null);
		} else {
			event = snmp.send(pdu, getTarget(), null);
		}
		if (event != null) {
			return event;
		}
		throw new RuntimeException("GET timed out");
	}

	private Target getTarget() {
		Address targetAddress = GenericAddress.parse(form.getName() + "/"
				+ PORT_NUMBER);
		CommunityTarget target = new CommunityTarget();
		target.setCommunity(new OctetString(form
				.getUseridorcommunitystring()));
		target.setAddress(targetAddress);
		target.setRetries(3);
		target.setTimeout(1500);
		target.setVersion(SnmpConstants.version2c);

		return target;

	}

	/**
	 * Uses AUTH_PRIV, so the registered user needs both an authentication and a privacy protocol
	 * and password.
	 */
	private Target getTargetInV3() {
		Address targetAddress = GenericAddress.parse(form.getName() + "/"
				+ PORT_NUMBER);
		UserTarget target = new UserTarget();
		target.setAddress(targetAddress);
		target.setRetries(3);
		target.setTimeout(1500);
		target.setVersion(SnmpConstants.version3);
		target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
		target.setSecurityName(new OctetString(form
				.getUseridorcommunitystring()));

		return target;
	}
}
