package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class generates javascript arrays with the lines available to an
 * end user and, optionally, to the managers of that user.
 */
public class UserIpmaTag extends SimpleTagSupport {

	/** Capacity of StringBuffer */
	private static final int STRING_BUFFER_SIZE = 128;
	
	/** Maximum line number per device */
	private static final int MAX_LINE = 33;

	private String enduser = null;
	private String mgr = null;

	// Logger log
	private static final Log LOG = LogFactory.getLog(CCMTableOptionsTag.class);

	/** List to contain assistant's auto line */
	private LinkedList asstAutoLine = new LinkedList();
	
	/** List to contain manager's auto line */
	private LinkedList mgrAutoLine = new LinkedList();
	
    /**
     * Writes a script block defining fknumplan_intercomdnlist, availlinelist and, when mgr is
     * "true", asstlinemgrlinelist for the end user given by pkid.
     */
    public final void doTag() throws JspException {
        // Set up a string buffer to contain the HTML options returned.
        StringBuffer sb = new StringBuffer(STRING_BUFFER_SIZE);

        CCMConnector con = null;
        PreparedStatement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        PageContext pageContext = (PageContext) getJspContext();
        String pkid_enduser = getEnduser();
        // Inner query for the user's devices; its single parameter is the end user pkid, so every
        // query that embeds it needs that value bound.
        String sql_dv = "select d.pkid " + " from device as d" + " left outer join enduserdevicemap as e on "
        + "e.fkdevice=d.pkid " + "where e.fkenduser=?";
        // Query the numplan pkids and line names for all devices associated with the enduser
        String sql_dn = "select CASE WHEN rp.name is NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern " 
		+ " WHEN rp.name is NOT NULL  then 'line '|| map.numplanindex || ' - ' || np.dnorpattern || '  - ' || rp.name"
		+ " END as newname, np.pkid as ppkid, d.pkid as mgrdevpkid "
        + " from device as d"
        + " inner join devicenumplanmap as map on map.fkdevice=d.pkid" + " inner join numplan as np "
        + "on map.fknumplan = np.pkid" + " left outer join routepartition as rp on rp.pkid=np.fkroutepartition "
        + " where d.pkid in  (" + sql_dv + ") ";
        
        // With no end user pkid nothing at all is written, not even an empty script block.
        if (pkid_enduser != null && pkid_enduser.length() > 0) {
            try {
                con = new CCMConnector();
                stmt = con.prepareStatement(sql_dn);
                stmt.setString(1, pkid_enduser);
                rs = stmt.executeQuery();
                // Write some javascript code.
                sb.append("<!-- ******* BEGIN OF GENERATED LISTS ******* -->\n\n");
                sb.append("<script language=\"JavaScript\" type=text/javascript>\n");
                sb.append("<!-- Begin \n");
                
				// Creating an assistant's own auto select line
				sb.append("var fknumplan_intercomdnlist = new Array();\n\n");
				String mgrdevpkid = null;
				String value = null;
				String text = null;
				ArrayList devList = new ArrayList();

				while (rs.next()) {
					value = rs.getString("ppkid");
					mgrdevpkid = rs.getString("mgrdevpkid");
					
					// Collects each distinct device once, in result order, so the auto lines below
					// are repeated once per device.
					if (!devList.contains(mgrdevpkid)) {
						devList.add(mgrdevpkid);
					}

					text = rs.getString("newname");
					sb.append("fknumplan_intercomdnlist[fknumplan_intercomdnlist.length]= {text: \"")
					.append(escapeJs(text)).append("\", value: \"").append(escapeJs(value))
					.append("\", mgrdevpkid: \"").append(escapeJs(mgrdevpkid)).append("\"};\n");
				}

				rs.close();
				rs = null;

				// Creating an Manager availabe line list
				// Available Line = manager assocaited phone's DN not intercom line
				String sql_dn_not_intercom = sql_dn + "and tkpatternusage = ?";
				pstmt = con.prepareStatement(sql_dn_not_intercom);
				pstmt.setString(1, pkid_enduser);
				pstmt.setLong(2, 2L);
				rs = pstmt.executeQuery();
				sb.append("var availlinelist = new Array();\n\n");

				while (rs.next()) {
					value = rs.getString("ppkid");
					mgrdevpkid = rs.getString("mgrdevpkid");
					text = rs.getString("newname");
					sb.append("availlinelist[availlinelist.length]= {text: \"")
					.append(escapeJs(text)).append("\", value: \"").append(escapeJs(value))
					.append("\", mgrdevpkid: \"").append(escapeJs(mgrdevpkid)).append("\"};\n");
				}

				rs.close();
				rs = null;

				// Assistant public available line list
				for (int outerIdx = 0; outerIdx < devList.size(); outerIdx++) {

					// Every assistant and manager auto line is added under each device, so 2
					// devices and 3 auto lines give 6 extra entries in availlinelist.
					for (int idex = 0; idex < getAsstAutoLine().size(); idex++) {
						String text1 = ((SelectOption) getAsstAutoLine().get(idex)).getText();
						value = ((SelectOption) getAsstAutoLine().get(idex)).getVal();
						sb.append("availlinelist[availlinelist.length]= {text: \"")
						.append(escapeJs(text1)).append("\", value: \"").append(escapeJs(value))
						.append("\", mgrdevpkid: \"")
						.append(escapeJs(devList.get(outerIdx))).append("\"};\n");
					}

					for (int idex = 0; idex < getMgrAutoLine().size(); idex++) {
						String text2 = ((SelectOption) getMgrAutoLine().get(idex)).getText();
						value = ((SelectOption) getMgrAutoLine().get(idex)).getVal();
						sb.append("availlinelist[availlinelist.length]= {text: \"")
						.append(escapeJs(text2)).append("\", value: \"").append(escapeJs(value))
						.append("\", mgrdevpkid: \"")
						.append(escapeJs(devList.get(outerIdx))).append("\"};\n");
					}
				}

                // pstmt is never closed here or in finally; only stmt, rs and con are released.
                stmt.close();
                stmt = null;

                String sql_mgr_dev = null;
                String sql_mdn = null;
                String sql_exclude_intercom_line = null;
                String sql_is_assigned = null;
                // If the user is assistant/manager, querry all the directory numbers for the manager as available DN for any
                // assigned assistant
                    
                // Creating available line list for an assistant based on his/her manager list
                if (getMgr() != null && getMgr().equals("true")) {

					// Exclude manger's intercom cline from availableDN for assigned assistant
					sql_exclude_intercom_line = "select CASE WHEN fknumplan_intercomdn is NOT NULL then fknumplan_intercomdn WHEN fknumplan_intercomdn is NULL then pkid END as pkid from ipmastaticdata";

					// Query all the directory numbers for the manager as available DN for any assigned assistant
					sql_mgr_dev = " select fkdevice as mgrdevpkid from ipmastaticdata "
							+ "where fkenduser in (select fkenduser_manager as fkenduser from "
							+ "ipmamanagerassistant where fkenduser_assistant=?)";

					// Both sub-queries end in a parameter, so sql_mdn takes the end user pkid
					// twice, first for the manager devices and then for the assigned lines.
					sql_is_assigned = "select np.pkid from numplan as np "
							+ "left outer join ipmalineinfo as im on im.fknumplan=np.pkid "
							+ "left outer join ipmamanagerassistant as ipm on "
							+ "ipm.fkenduser_manager=im.fkenduser "
							+ "left outer join ipmastaticdata as ipd on ipd.fkenduser=im.fkenduser "
							+ "left outer join device as dv on dv.pkid=ipd.fkdevice "
							+ "where ipm.fkenduser_assistant=?";

					// The usage value is concatenated as a literal 2 rather than bound, so only
					// two parameters are set below.
					sql_mdn = "select CASE WHEN np.fkroutepartition is NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern "
							+ " WHEN np.fkroutepartition is not null and rp.name is NOT NULL then  'line '|| map.numplanindex || ' - ' || np.dnorpattern || '  - ' || rp.name"
							+ " END as newname, "
							+ " np.pkid as ppkid, d.pkid as mgrdevpkid"
							+ " from device as d"
							+ " inner join devicenumplanmap  as map on map.fkdevice=d.pkid"
							+ " inner join numplan as np on map.fknumplan = np.pkid"
							+ " left outer join routepartition as rp on rp.pkid=np.fkroutepartition "
							+ " where d.pkid in "
							// sub-sql1 statement gets all manager's devices
								+ "(" + sql_mgr_dev
								+ ") "
								// sub-sql2 gets all manager's availbale pkids who are assigned/associated witn an assistant
								+ " and np.pkid in ("
								+ sql_is_assigned + ")"
								+ " and np.pkid not in (" + sql_exclude_intercom_line + ")" + " and tkpatternusage = "
								+ 2L;

                    stmt = con.prepareStatement(sql_mdn);
                    stmt.setString(1, pkid_enduser);
                    stmt.setString(2, pkid_enduser);
                    rs = stmt.executeQuery();
                    sb.append("var asstlinemgrlinelist= new Array();\n\n");
					// Fill in the available lines for assistant
					while (rs.next()) {
						value = rs.getString("ppkid");
						mgrdevpkid = rs.getString("mgrdevpkid");
                        text = rs.getString("newname");
						sb.append("asstlinemgrlinelist[asstlinemgrlinelist.length]= {text: \"")
								.append(escapeJs(text)).append("\", value: \"").append(escapeJs(value))
								.append("\", mgrdevpkid: \"").append(escapeJs(mgrdevpkid))
								.append("\"};\n");
                    }

					rs.close();
					rs = null;
					stmt.close();
					stmt = null;
				}
				// The script is written only after every query succeeds; any failure leaves the
				// page without these arrays.
				sb.append("\n").append("//End -->\n").append(
						"</script>\n\n").append(
						"<!-- ******* END OF GENERATED LISTS ******* -->\n");

				String script = sb.toString();
				pageContext.getOut().write(script);
                con.close();
                con = null;
            } catch (Exception e) {
                LOG.error("TAGLIB EXCEPTION:", e);
                // The attribute key differs from the one used when closing resources fails, so
                // callers must look under both.
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
            } finally {
                try {
                    if (rs != null) {
                    	rs.close();
                    }
                    if (stmt != null) {
                    	stmt.close();
                    }
                    if (con != null) {
                        con.close();
                    }
                } catch (SQLException sqle) {
                    LOG.error("TAGLIB EXCEPTION:", sqle);
                    pageContext.setAttribute("org.apache.struts.action.EXCEPTION", sqle, PageContext.REQUEST_SCOPE);
                }
            }
        }
    }
    
    /**
     * Get end user pkid.
     * @return String pkid of end user
     **/
    public String getEnduser() {
        return enduser;
    }
    
    /**
     * Set end user pkid.
     * @param enduser pkid of end user
     **/
    public void setEnduser(String enduser) {
        this.enduser = enduser;
    }

    /**
     * Get mgr flag.
     * @return String "true" to also list the lines of the user's managers
     **/
    public String getMgr() {
        return mgr;
    }
    
    /**
     * Set mgr flag.
     * @param mgr "true" to also list the lines of the user's managers
     **/
    public void setMgr(String mgr) {
        this.mgr = mgr;
    }
    
	/**
	 * Get list containing assistant auto-assign lines
	 * @return list of assistant auto-assign lines
	 **/
	public LinkedList getAsstAutoLine() {
		return asstAutoLine;
	}

	/**
	 * Set list containing assistant auto-assign lines
	 * @param asstAutoLine list of assistant auto-assign lines
	 **/
	public void setAsstAutoLine(LinkedList asstAutoLine) {
		this.asstAutoLine = asstAutoLine;
	}

	/**
	 * Get list containing manager auto-assign lines
	 * @return list of manager auto-assign lines
	 **/
	public LinkedList getMgrAutoLine() {
		return mgrAutoLine;
	}

	/**
	 * Set list containing manager auto-assign lines
	 * @param mgrAutoLine list of manager auto-assign lines
	 **/
	public void setMgrAutoLine(LinkedList mgrAutoLine) {
		this.mgrAutoLine = mgrAutoLine;
	}

	/**
	 * Encode a value for use inside a double-quoted javascript string literal
	 * embedded in an HTML script block.
	 * @param obj value to encode
	 * @return encoded string
	 **/
	private static String escapeJs(Object obj) {
		// null becomes the text "null" through String.valueOf, so a missing database column is
		// written as that word.
		String str = String.valueOf(obj);
		StringBuffer out = new StringBuffer(str.length() + 16);
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Quotes, backslash, HTML markup characters, '/' and line terminators become unicode
			// escapes so a value cannot end the string literal or the script element.
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
					|| c == '/' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int p = hex.length(); p < 4; p++) {
					out.append('0');
				}
				out.append(hex);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
