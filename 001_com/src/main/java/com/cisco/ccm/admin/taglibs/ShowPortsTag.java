/*
 * Renders the ports of one gateway device as HTML table rows inside a JSP page. doTag picks one of
 * three SQL queries from the isFXS and isT1cas attributes, runs it through FastAccessLocal, then
 * walks the result rows in port order and calls addPort for each one. addPort reads the same
 * flags, plus the fkdevice and action attributes, to build the link cells. Failures are logged and
 * stored in request scope rather than thrown out of the tag.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class ShowPortsTag
    extends SimpleTagSupport {

	private static final String DAT1_PORT_TABLE = "digitalaccesst1port";
	private static final String ANALOG_ACCESS_PORT_TABLE = "analogaccessport";
	private static final String ROUTE_GROUP_DEVICE_MAP_TABLE = "routegroupdevicemap";
	private static final String DEVICE_NUMPLAN_MAP_TABLE = "devicenumplanmap";
	private static final String NUMPLAN_TABLE = "numplan";

	private static final Log LOG = LogFactory.getLog(ShowPortsTag.class);

    private String fkdevice = null;
	private String action = null;
	/**
	 * Both flags are compared as text, ignoring case; the defaults of "false" select the digital
	 * T1 mode.
	 */
	private String isFXS = "false";
	private String isT1cas ="false";

    /** Perform the processing required to display the ports of a gateway device. */
    public void doTag()
        throws JspException {

        PageContext pageContext = (PageContext) getJspContext();

		try {
			// Quotes are doubled so the device key cannot end the SQL string literal
			String escapedFkdevice = getFkdevice() == null ? null : getFkdevice().replace("'", "''");

			StringBuffer sb = new StringBuffer(128);
			// When both flags are "false", the digital T1 query runs. Otherwise, when isT1cas is
			// "true", the T1 CAS query runs, and any other combination, such as isFXS "true", uses
			// the analog query. The analog query also joins the device numplan map by port index
			// and then the numplan row, to fetch each port's directory number.
			if(getIsFXS().equalsIgnoreCase("false") && getIsT1cas().equalsIgnoreCase("false"))
			{
				sb		.append("SELECT * FROM ")
						.append(DAT1_PORT_TABLE)
						.append(" WHERE fkdevice = '")
						.append(escapedFkdevice)
						.append("' ORDER BY portnum");
			}
			else if(getIsT1cas().equalsIgnoreCase("true"))
			{
				// The route group join accepts a mapping for the exact port number or one with
				// port 0, so a port can match two mapping rows; DISTINCT drops rows that come out
				// identical.
				sb		.append("SELECT DISTINCT dap.pkid, dap.portnum, dap.tktrunk, rgdm.fkroutegroup FROM ")
						.append(DAT1_PORT_TABLE)
						.append(" AS dap ")
						.append(" LEFT OUTER JOIN ")
						.append(ROUTE_GROUP_DEVICE_MAP_TABLE)
						.append(" AS rgdm ON rgdm.fkdevice = dap.fkdevice"
							+ " AND (rgdm.port = dap.portnum OR rgdm.port = 0)")
						.append(" WHERE dap.fkdevice = '" )
						.append(escapedFkdevice )
						.append("' ")
						.append(" ORDER BY portnum");
			}
			else {
				// Fx build a complicated query with left joins for the analog case
				sb		.append("SELECT DISTINCT aap.pkid, aap.portnum, aap.tktrunk, rgdm.fkroutegroup, ")
						.append(" dnpm.pkid AS dnmppkid, np.dnorpattern, np.pkid as nppkid FROM ")
						.append(ANALOG_ACCESS_PORT_TABLE)
						.append(" AS aap ")
						.append(" LEFT OUTER JOIN ")
						.append(ROUTE_GROUP_DEVICE_MAP_TABLE)
						.append(" AS rgdm ON rgdm.fkdevice = aap.fkdevice"
							+ " AND (rgdm.port = aap.portnum OR rgdm.port = 0)")
						.append(" LEFT OUTER JOIN ")
						.append(DEVICE_NUMPLAN_MAP_TABLE)
						.append(" AS dnpm ON dnpm.fkdevice = aap.fkdevice"
							+ " AND dnpm.numplanindex = aap.portnum ")
						.append(" LEFT OUTER JOIN ")
						.append(NUMPLAN_TABLE)
						.append(" AS np ON np.pkid = dnpm.fknumplan ")
						.append(" WHERE aap.fkdevice = '" )
						.append(escapedFkdevice )
						.append("' ")
						.append(" ORDER BY portnum");
			}

			LOG.debug("The query to select the port is :" + sb.toString());

			FastAccessLocal portList = new FastAccessLocal();
			portList.selectCustom(sb.toString());
			// The buffer is reused for the HTML once the query text has been handed to
			// selectCustom.
			sb = new StringBuffer(1024);

			// Both labels come from the "device" message bundle in the page locale and are looked
			// up once, not once per port.
			String localizedPort = TagUtils.getInstance().message(pageContext,
				"device", Globals.LOCALE_KEY, "gatewayT1Cas.link.port");
			String localizedAddNew = TagUtils.getInstance().message(pageContext,
				"device", Globals.LOCALE_KEY, "gatewayMain.link.add.dn");

			// The output opens a row, each port closes it and opens the next through addRow, and
			// the final append closes the last open row; with no ports the result is one empty
			// row.
			sb.append("<tr>\r\n");

			int cnt=0;
			while(!portList.isEOF()) {

				GenericItemObj item = portList.getCurrentItem();

				// The mode test from the query is repeated so that each mode reads only the
				// columns its query selected.
				if(getIsFXS().equalsIgnoreCase("false") && getIsT1cas().equalsIgnoreCase("false")) { // DAT1
					addPort(sb, item.getStringVal("pkid"), String.valueOf(item.getLongVal("portnum")),
							String.valueOf(item.getLongVal("tktrunk")), null, null, null, null, localizedPort, localizedAddNew );

				} else if(getIsT1cas().equalsIgnoreCase("true")) { // t1 Cas
					addPort(sb, item.getStringVal("pkid"), String.valueOf(item.getLongVal("portnum")),
							String.valueOf(item.getLongVal("tktrunk")), item.getStringVal("fkroutegroup"), null, null, null, localizedPort, localizedAddNew );
				} else {
					addPort(sb, item.getStringVal("pkid"), String.valueOf(item.getLongVal("portnum")),
							String.valueOf(item.getLongVal("tktrunk")), item.getStringVal("fkroutegroup"),
							item.getStringVal("dnmppkid"), item.getStringVal("dnorpattern"), item.getStringVal("nppkid"), localizedPort, localizedAddNew );
				}

				cnt++;

				addRow(sb);

				portList.moveNext();
			}

			sb.append("</tr>\r\n");

			String html = sb.toString();

			pageContext.getOut().println( html );

		} catch (Exception e) {
				// The exception is kept under the Struts exception key in request scope, so doTag
				// returns normally and later request processing can find it.
				LOG.error("TAGLIB EXCEPTION:", e);
			    pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
		}
    }

	/**
	 * Appends two cells that link to the port's edit page, first the port type icon and then the
	 * label with the port number, followed by an FXS cell or a T1 CAS cell depending on the flags.
	 * For example, tktrunk 2 and portnum 3 give src images/porttype2.gif and the text "<port
	 * label> 3".
	 */
	private void addPort(StringBuffer sb, String portKey, String portNum, String portType, String fkroutegroup, String dnmppkid,
						String dnorpattern, String fknumplan, String localizedPort, String localizedAddNew)
	{

		String dnAction = "";
		// The device key is HTML-filtered before it goes into link attributes.
		String deviceKey = ResponseUtils.filter(getFkdevice());

		LOG.debug("Action received is :"+getAction());

		// Actions starting with "bulkgateway" send directory number links to the bulk line
		// template editor instead of the directory number editor.
		if(getAction().startsWith("bulkgateway"))
			dnAction = "bulklinetemplateEdit.do";
		else
			dnAction = "directoryNumberEdit.do";

		sb.append("<td>")
			.append("<A href='")
			.append(getAction())
			.append("?action=update")
			.append("&key=")
			.append(portKey)
			.append("&deviceId=")
			.append(deviceKey)
			.append("'><img border='0' align='bottom' src='images/porttype")
			.append(portType)
			.append(".gif'> ")
			.append("</A></td>");

     		sb.append("<td>")
     			.append("<A href='")
     			.append(getAction())
     			.append("?action=update")
     			.append("&key=")
     			.append(portKey)
     			.append("&deviceId=")
     			.append(deviceKey)
     			.append("'>")
     			.append(localizedPort)
     			.append(" ")
     			.append(portNum)
     			.append("</A></td>\r\n");

     		if(getIsFXS().equalsIgnoreCase("true")) {
			sb.append("<td>")
				.append("<A href='");
			// A route group link takes precedence. Next comes a link to the existing directory
			// number, keyed by the numplan pkid and the map pkid. Otherwise the cell offers an
			// add-new link for this device and port index.
			if ( fkroutegroup != null && fkroutegroup.length() > 0 ){
				sb.append("routeGroupEdit.do?key=")
					.append(fkroutegroup)
					.append("'><img border='0' align='bottom' src='images/route_group.gif'>")
					.append("</A></td>");
			} else if ( dnmppkid != null && dnmppkid.length() > 0 ) {

				sb.append(dnAction+"?key=")
					.append(fknumplan)
					.append("&mapkey=")
					.append(dnmppkid)
					.append("&devicekey=")
					.append(deviceKey)
					.append("&index=")
					.append(portNum)
					.append("'>")
					.append(ResponseUtils.filter(dnorpattern))
					.append("</A></td>");
			} else {

				sb.append(dnAction+"?devicekey=")
					.append(deviceKey)
					.append("&index=")
					.append(portNum)
					.append("'>")
					.append(localizedAddNew)
					.append("</A></td>");
			}
		}
		// t1cas case
     		if (getIsT1cas().equalsIgnoreCase("true")) {
         		sb.append("<td>");
         		// With no route group the cell is still written, empty, so every T1 CAS row keeps
         		// the same number of cells.
         		if ( fkroutegroup != null && fkroutegroup.length() > 0 ){
         			sb.append("<A href='")
         				.append("routeGroupEdit.do?key=")
         				.append(fkroutegroup)
	                        .append("'><img border='0' align='bottom' src='images/route_group.gif'>")
         				.append("</A></td>");
         		} else {
         			sb.append("</td>");
         		}
         	}


	}

	/**
	 * Ends the current table row and opens the next one.
	 */
	private void addRow(StringBuffer sb) {

		sb.append("</tr>\r\n<tr>");
	}

	public String getFkdevice() {
		return fkdevice;
	}

	/**
	 * The setters receive the tag's attribute values and must be called before doTag.
	 */
	public void setFkdevice(String string) {
		fkdevice = string;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String string) {
		action = string;
	}

	public String getIsFXS() {
		return isFXS;
	}

	public void setIsFXS(String string) {
		isFXS = string;
	}

	public String getIsT1cas() {
		return isT1cas;
	}

	public void setIsT1cas(String string) {
		isT1cas = string;
	}
}
