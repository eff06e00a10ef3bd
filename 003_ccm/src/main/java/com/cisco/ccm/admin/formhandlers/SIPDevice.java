/*
 * Collects column values for one row of the SIPDevice table into the inherited cols collection,
 * then has doUpdate call the inherited update and run extra SQL statements. Setters translate form
 * input into stored form: flags become t or f, some null strings become the text NULL, and foreign
 * key ids whose length is not 36 are replaced by NULL. Several values are held outside cols: the
 * incoming port text, the current device pool, the run-on-all-nodes value and the destination
 * list. These feed only the duplicate incoming port check in doUpdate, so setSql and those setters
 * must run before doUpdate, which reads the fields.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.SIPTrunkDestinationBean;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SIPDeviceUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIPDevice extends BaseExtendedDevice {
	private static final String TABLE_NAME = "SIPDevice";
	/**
	 * Extra SQL statements, run in list order after the base update; setSql stores a copy, so
	 * later changes to the caller's list do not reach it.
	 */
	private ArrayList sql;

	/**
	 * Incoming port as text, kept apart from the incomingPort column set by the long overload and
	 * used only for the duplicate port check.
	 */
	private String incomingPort;
	private String currentDevicePool;
	private String runOnAllNodes;
	/**
	 * Holds SIPTrunkDestinationBean entries, each of which contributes its IPv4 and IPv6 address
	 * to the duplicate port check.
	 */
	private ArrayList destinationlist;
	private static final Log LOG = LogFactory
	.getLog(SIPDevice.class);

	private final CMUIMessageResources resources = CMUIMessageResources
	.getCMUIMessageResources("resource.Device");

	/**
	 * The inherited table name is set first and then passed to initialize together with the device
	 * id.
	 */
	public SIPDevice(String deviceID) throws Exception {
		tableName = TABLE_NAME;
		super.initialize(tableName, deviceID);
	}

	/**
	 * A null caller id is stored as the text NULL rather than skipped, as the null-guarded string
	 * setters do.
	 */
	public void setCallerIDDN(String callerIDDN) {
		if (callerIDDN != null) {
			cols.put("CallerIDDN", callerIDDN);
		} else {
			cols.put("CallerIDDN", "NULL");
		}
	}

	public void setIsAnonymous(String anonymous) {
		if (anonymous != null) {
			cols.put("isAnonymous", anonymous);
		}
	}

	public void setCallingNamePresentationBit(long value) {
		cols.put("tkPresentationBit_CallingName", value);
	}

	public void setCallingLinePresentationBit(long value) {
		cols.put("tkPresentationBit_CallingLine", value);
	}

	public void setConnectedLinePresentationBit(long value) {
		cols.put("tkPresentationBit_ConnectedLine", value);
	}

	public void setConnectedNamePresentationBit(long value) {
		cols.put("tkPresentationBit_ConnectedName", value);
	}

	public void setCallingPartySelection(long value) {
		cols.put("tkCallingPartySelection", value);
	}

	public void setTksipidentityblend(long value) {
		cols.put("tksipidentityblend", value);
	}

	public void setTransport(long value) {
		cols.put("tkTransport", value);
	}

	/**
	 * Flag columns are stored as t or f text; for example, setMTPRequired(true) puts t.
	 */
	public void setMTPRequired(boolean b) {
		cols.put("MTPRequired", b ? "t" : "f");
	}

	public void setcallerName(String value) {
		if (value != null) {
			cols.put("callerName", value);
		}
	}

	/**
	 * Writes the incomingPort column, while setIncomingPort(String) below sets only the field used
	 * by the duplicate check.
	 */
	public void setIncomingPort(long incomingPort) {
		cols.put("incomingPort", incomingPort);
	}

	public void setDestinationaddress(String destinationaddress) {
		if (destinationaddress != null) {
			cols.put("destinationaddress", destinationaddress);
		}
	}

	public void setDestinationaddressipv6(String destinationaddressipv6) {
		if (destinationaddressipv6 != null) {
			cols.put("destinationaddressipv6", destinationaddressipv6);
		}
	}

	public void setAcceptInboundRDNIS(boolean value) {
		cols.put("acceptInboundRDNIS", value ? "t" : "f");
	}

	public void setDestinationPort(long destinationPort) {
		cols.put("destinationPort", destinationPort);
	}

	public void setNumDigits(long value) {
		cols.put("NumDigits", value);
	}

	public void setSIPCodec(long value) {
		cols.put("tkSIPCodec", value);
	}

	/**
	 * Stored as given, so a null value is put into cols too, unlike in the null-guarded string
	 * setters.
	 */
	public void setX509subjectname(String value) {
		cols.put("x509subjectname", value);
	}

	public void setSigDigits(boolean b) {
		cols.put("SigDigits", b ? "t" : "f");
	}

	public void setPrefixDN(String value) {
		if (value != null) {
			cols.put("prefixDN", value);
		}
	}

	public void setAcceptOutboundRDNIS(boolean value) {
		cols.put("acceptOutboundRDNIS", value ? "t" : "f");
	}

	/**
	 * Stored as an Integer, whereas the long setters store Long values.
	 */
	public void setTkrsvpoversip(int tkrsvpoversip) {
		cols.put("tkrsvpoversip", tkrsvpoversip);
	}

	public void setFallbacktolocalrsvp(boolean fallbacktolocalrsvp) {
		cols.put("fallbacktolocalrsvp", fallbacktolocalrsvp ? "t" : "f");
	}

	public void setIssafenabled(String issafenabled) {
		cols.put("issafenabled", issafenabled);
	}

	public void setRouteClassSignalingEnabledStatus(long status) {
		cols.put(
				"tkStatus_RouteClassSignalingEnabled",
				new Long(status));
	}

	public void setTktrunkservice(String tktrunkservice) {
		cols.put("tktrunkservice", tktrunkservice);
	}

	public void setUseviprpublicipandport(boolean useviprpublicipandport) {
		cols.put("useviprpublicipandport", useviprpublicipandport ? "t"
				: "f");
	}

	/**
	 * Only a 36-character id is kept; null or any other length, such as an empty string, is stored
	 * as NULL.
	 */
	public void setFkcallingsearchspace_cntdpntransform(
			String fkcallingsearchspace_cntdpntransform) {
		if (fkcallingsearchspace_cntdpntransform != null
				&& fkcallingsearchspace_cntdpntransform.length() == 36) {
			cols.put("fkcallingsearchspace_cntdpntransform",
					fkcallingsearchspace_cntdpntransform);
		} else {
			cols.put("fkcallingsearchspace_cntdpntransform", "NULL");
		}
	}

	/**
	 * The argument must not be null; only a case-insensitive true gives t, and any other text
	 * gives f.
	 */
	public void setUsedpconnectedpartytransformationcss(String usedpconnectedpartytransformationcss) {
		cols.put("usedpconnectedpartytransformationcss", usedpconnectedpartytransformationcss
				.equalsIgnoreCase(Boolean.TRUE.toString()) ? "t" : "f");
	}
	
	public void setSql(ArrayList sql) {
		this.sql = new ArrayList(sql);
	}

	/**
	 * Negative values such as -1 leave the column unchanged; zero and above are stored as a Long.
	 */
	public void setTkTunneledProtocol(long tkTunneledProtocol) {
		if (tkTunneledProtocol > -1)
			cols.put("tkTunneledProtocol",
					new Long(tkTunneledProtocol));
	}

	public void setQsigvariant(long qsigvariant) {
		cols.put("tkQsigvariant", new Long(qsigvariant));
	}

	public void setAsn1roseoidencoding(long roseoidencoding) {
		cols.put("tkAsn1roseoidencoding", new Long(roseoidencoding));
	}

	/**
	 * A null value leaves the column unchanged; otherwise true in any letter case gives t, and
	 * every other string gives f.
	 */
	public void setPathReplacementSupport(String pathReplacementSupport) {

		if (pathReplacementSupport != null) {
			cols.put("pathReplacementSupport",
					pathReplacementSupport.equalsIgnoreCase("true") ? "t"
							: "f");
		}

	}

	public void setEnableqsigutf8(String utf8) {

		if (utf8 != null) {
			cols.put("enableqsigutf8", utf8
					.equalsIgnoreCase("true") ? "t" : "f");
		}

	}

	/**
	 * Sets the SIP normalization script; a value that is not a 36 character
	 * id is stored as NULL.
	 */
	public void setFksipnormalizationscript(String fksipnormalizationscript) {

		if (fksipnormalizationscript != null
				&& fksipnormalizationscript.length() == 36) {
			cols.put("fksipnormalizationscript", fksipnormalizationscript);
		} else {
			cols.put("fksipnormalizationscript", "NULL");

		}
	}

	/**
	 * Sets the parameters passed to the SIP normalization script.
	 */
	public void setScriptparameters(String scriptparameters) {

		if (scriptparameters != null) {
			cols.put("scriptparameters", scriptparameters);

		}

	}

	public void setIsscripttraceenabled(boolean isscripttraceenabled) {

		cols.put("isscripttraceenabled", isscripttraceenabled ? "t" : "f");
	}

	public void setTksiptrunkcalllegsecurity(String tksiptrunkcalllegsecurity) {
		if (tksiptrunkcalllegsecurity != null) {
			cols.put("tksiptrunkcalllegsecurity", tksiptrunkcalllegsecurity);
		}
	}

	/**
	 * Writes fkimsservicecontrolprofile with no null or length check, unlike the 36-character
	 * foreign key setters.
	 */
	public void setFkimsservicecontrolprofileIsscripttraceenabled(
			String fkimsservicecontrolprofile) {
		cols.put("fkimsservicecontrolprofile", fkimsservicecontrolprofile);
	}

	public void setService(String service) {
		if (service != null) {
			cols.put("service", service);
		}
	}

	public void setParameterlabel(String parameterlabel) {
		if (parameterlabel != null) {
			cols.put("parameterlabel", parameterlabel);
		}
	}

	public void setOriginatingparametervalue(String originatingparametervalue) {
		if (originatingparametervalue != null) {
			cols.put("originatingparametervalue",originatingparametervalue);
		}
	}

	public void setTerminatingparametervalue(String terminatingparametervalue) {
		if (terminatingparametervalue != null) {
			cols.put("terminatingparametervalue",terminatingparametervalue);
		}
	}
	
	public void setOutbounduriroutinginstructions(String outbounduriroutinginstructions) {
		if (outbounduriroutinginstructions != null) {
			cols.put("outbounduriroutinginstructions",outbounduriroutinginstructions);
		}
		
	}
	
	public void setRequesturidomainname(String requesturidomainname) {
		if (requesturidomainname != null) {
			cols.put("requesturidomainname",requesturidomainname);
		}
	}
	
	public void setUsecalleridcallernameinurioutgoingrequest(String usecalleridcallernameinurioutgoingrequest) {
		if (usecalleridcallernameinurioutgoingrequest != null) {
			cols.put("usecalleridcallernameinurioutgoingrequest",usecalleridcallernameinurioutgoingrequest);
		}
		
	}
	public void setUseorigcallingpartypresondivert(boolean useorigcallingpartypresondivert) {
		cols.put("useorigcallingpartypresondivert", useorigcallingpartypresondivert ? "t" : "f");
		
	}
	
	public String getIncomingPort() {
		return incomingPort;
	}

	public void setIncomingPort(String incomingPort) {
		this.incomingPort = incomingPort;
	}

	public ArrayList getDestinationlist() {
		return this.destinationlist;
	}

	public void setDestinationlist(ArrayList destinationlist) {
		this.destinationlist = destinationlist;
	}

	public String getRunOnAllNodes() {
		return runOnAllNodes;
	}

	public void setRunOnAllNodes(String runOnAllNodes) {
		this.runOnAllNodes = runOnAllNodes;
	}

	public String getCurrentDevicePool() {
		return currentDevicePool;
	}

	public void setCurrentDevicePool(String currentDevicePool) {
		this.currentDevicePool = currentDevicePool;
	}

	/**
	 * Method that executes any tasks needed to update the current row in the
	 * database with the data stored in the current class, as well as other
	 * queries needed to maintain the integrity of the database
	 * 
	 * @param isNew
	 *            newly created row, if false, update existing
	 * @param con
	 *            connection to database
	 * @param _request
	 *            request object
	 * @return int the result of the base update
	 * 
	 * @throws Exception
	 */
	public int doUpdate(boolean isNew, CCMConnector con,
			HttpServletRequest _request) throws Exception {
		// The base row is written first; the destination check and the extra SQL on con come after
		// it.
		int ret = super.update(isNew, con, null);
		ArrayList dests = new ArrayList();
		// Without a destination list, the duplicate incoming port check is skipped.
		if (destinationlist != null) {
			ListIterator i = destinationlist.listIterator();
			while (i.hasNext()) {
				SIPTrunkDestinationBean bean = (SIPTrunkDestinationBean) i.next();
				// Each destination becomes a two-element list, IPv4 address then IPv6 address,
				// which is the shape passed to checkTrunkForDupIncomingPort.
				ArrayList oneBean = new ArrayList();
				oneBean.add(bean.getAddress());
				oneBean.add(bean.getAddressipv6());
				dests.add(oneBean);
			}
			// Passes the pkid held in cols together with the incoming port text, device pool and
			// run-on-all-nodes value set earlier; how a duplicate is handled is decided inside
			// SIPDeviceUtil.
			SIPDeviceUtil.checkTrunkForDupIncomingPort(_request, dests, (String) cols.get("pkid"),
					getIncomingPort(), getCurrentDevicePool(), runOnAllNodes);
		}

		ResultSet rs = null;

		try {
			// Statements run one at a time in list order; a failure stops the remaining ones, and
			// statements already run are not undone here.
			if (sql != null) {
				for (int index = 0; index < sql.size(); index++) {
					LOG.debug((String) sql.get(index));
					con.executeUpdate((String) sql.get(index));
				}
			}
		} catch (Exception e) {
			// put the destination list from the request back as a request attribute
			ArrayList siptrunkdestinations = BeanListRequestUtils.getBeanListFromRequest(
					_request, "SIPTrunkDestinationBean",
					"SIPTrunkDestinationBean",
					String.valueOf(16));
			// The bean list is rebuilt from the request with a count argument of 16 and stored
			// under the same name it was read from. The original exception is then rethrown
			// unchanged.
			_request.setAttribute("SIPTrunkDestinationBean",
					siptrunkdestinations);

			throw e;
		}
		// Returns the base update's result; neither the destination check nor the extra SQL
		// changes it.
		return ret;
	}

}
