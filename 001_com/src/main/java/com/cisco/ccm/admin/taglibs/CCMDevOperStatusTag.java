package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMDevOperStatusTag extends CMUIBaseTag
{
	/*****************************************************************************************
	 * Static Final Variables 
	 ****************************************************************************************/
	
	/** Static Private Variables */
	private static final int LIT_THOUSAND = 1000;
	private static final int BUFFER_LENGTH = 128;
	private static final Log LOG = LogFactory.getLog(CCMDevOperStatusTag.class);
	
	//Holds PKID of device to retrieve operation status for.
	private String pkid = null;
	CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
	CMUIMessageResources devResources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

	/**
	* This method renders the content of the tag to the response.
	*  
	* @return int - Status of processing the doStartTag.
	**/
	@Override
	public int doStartTag() throws JspException
	{
		String html = null;

		try {
			initTag();
			// Any failure while rendering is logged at debug level and stored in request scope,
			// not thrown. The body is still included.
			html = createHTML(this.pageContext);
			pageContext.getOut().write(html);
		} catch (Exception e)
		{
			LOG.debug("There was an exception while generation the CCMDevOperStatusTag: "  + e.getMessage());
			pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}

		return (EVAL_BODY_INCLUDE);
	}

	/**
	 * This method creates HTML used to display phone operation information.
	 * 
	 * @param pageContext
	 *                The processing context of the page this taglib is running in.
	 * @return a String containing HTML to render to the screen.
	 */
	public String createHTML(PageContext pageContext) throws JspException
	{
		String html = null;
		StringBuffer sb = new StringBuffer(BUFFER_LENGTH);

		try
		{
			String legendText = CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), getSpecificBundle(),
					"phone.section.deviceOperationStatus");
			// Sets the locale field inherited from CMUIBaseTag. buildOneLine receives it to format
			// the times.
			locale = pageContext.getRequest().getLocale();
			Class theClass = null;

			try
			{
				theClass = Class.forName(getClassname());
			}
			catch (ClassNotFoundException e)
			{
				LOG.error("ClassNotFoundException Caught ", e);
				throw new Exception(e.getMessage());
			}

			Method theMethod = theClass.getMethod("getPkid", (Class[]) null);

			// getMethod never returns null, since it throws when the method is missing. This check
			// therefore always passes.
			if (theMethod != null)
			{
				pkid = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
			}

			// A null or empty pkid skips the query, and an empty string is returned.
			if (pkid != null && pkid.length() > 0)
			{
				CCMConnector con = null;
				ResultSet rs = null;
				PreparedStatement stmt = null;

				try
				{
					con = new CCMConnector();
					// Only retrieve the most recent entry for locks and wipes.
					stmt = con.prepareStatement("SELECT * FROM deviceManagementDynamic WHERE pkid = ?");
					stmt.setString(1, pkid);
					rs = stmt.executeQuery();

					// Only the first matching row is used. With no row, no fieldset is written at
					// all.
					if (rs.next())
					{
						sb.append("<fieldset><legend>" + legendText + "</legend><table class='content-form' summary='" + legendText + "'>").
							 append("<table>").
								append("<tr><th width=10%>").
									append("&nbsp;&nbsp;&nbsp;").
								append("</th><th width=30%>").
									append(devResources.getMessage("devOper.mostrecentrequest")).
								append("</th><th width=10%>").
									append(devResources.getMessage("devOper.pending")).
								append("</th><th width=30%>").
									append(devResources.getMessage("devOper.mostrecentack")).
								append("</th></tr>");

								//The following fields can be null for new, and updated devices
								if (rs.getInt("latestLockRequest") > 0)
								{
									// Times are in seconds. Lines are added only when the request
									// column is positive, so devices with no lock or wipe request
									// show only the header.
									sb.append(buildOneLine("lock", rs.getLong("latestLockRequest"), rs.getLong("latestLockAcknowledge"), locale));
								}
	
								if (rs.getInt("latestWipeRequest") > 0)
								{
									sb.append(buildOneLine("wipe", rs.getLong("latestWipeRequest"), rs.getLong("latestWipeAcknowledge"), locale));
								}

							sb.append("</table></fieldset>");
					}
				} catch (SQLException _e)
				{
					LOG.debug("SQL exception while retrieving remote wipe/lock info. Exception");
					throw _e;
				} finally
				{
					// The result set and connection are closed on every path. The prepared
					// statement itself is not closed here.
					if (rs != null)
						rs.close();

					if (con != null)
						con.close();
				}

			} else
			{
				LOG.debug("Pkid is null or blank. ");
			}

		} catch (Exception e)
		{
			LOG.error("TAGLIB EXCEPTION:", e);

			if (pageContext != null)
			{
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
		}
		// Any exception inside is stored in request scope, so this can return partial HTML, or an
		// empty string, with no error.
		html = sb.toString();
		return (html);

	}
	
	/**
	 * Builds one line of operation information.
	 * @param oper String indicating the operation name for this row.
	 * @param reqTime time of when the latest request occured in seconds since 1970.
	 * @param ackTime time of when the latest acknowledge occured in seconds since 1970.
	 * @param locale Current user's locale.
	 * @return One row of information in the operation table.
	 */
	private String buildOneLine(String oper, long reqTime, long ackTime, Locale locale)
	{
		StringBuffer sb = new StringBuffer();
		//If there are no ack times or request is later than ack
		//then the operation is still Pending i.e. no ack yet.
		sb.append("<tr><td><b>").
			append(devResources.getMessage("devOper." + oper)).
		append("</b></td><td>").
			append(DateTimeUtils.FormatTime(reqTime * LIT_THOUSAND, locale));
		String pendingIconStr ="&nbsp";
		// The operation is pending when no ack exists or when the request came after the last ack.
		// For example, a request at 200 with an ack at 150 shows the icon.
		if ((ackTime == 0) || (reqTime > ackTime))
		{
			pendingIconStr = "<img alt=\"Operation is Pending\" src=\"/ccmadmin/images/alert_success16.gif\"/>";
		}
		String ackTimeStr = "";
		// A zero ack time leaves the cell empty, so no epoch-zero date is shown.
		if (ackTime > 0)
		{
			ackTimeStr = DateTimeUtils.FormatTime(ackTime * LIT_THOUSAND, locale);
		}
			sb.append("</td><td align=\"center\">").
				append(pendingIconStr).
			append("</td><td>").
				append(ackTimeStr).
			append("</td></tr>\n");
			return sb.toString();  // convert to String
	}

}
