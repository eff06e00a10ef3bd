/*
 * Renders a fieldset listing the remote destinations whose remote destination profile devices are
 * mapped to a directory number. That number's pkid is read by reflection from the
 * "directoryNumberForm" bean in session or request scope. A header row is built from displayCols,
 * and one join query then runs through a Statement from a CCMConnector. Each result row adds a
 * name link, the destination text, an owner link and a hidden pkiddata input. The HTML is written
 * only when at least one row was found; exceptions are logged and stored in request scope, and the
 * connector is closed in finally.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeClass;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

public class RemoteDestinationDNAssociationTag extends SimpleTagSupport {
	private final Log log = LogFactory
	.getLog(RemoteDestinationDNAssociationTag.class);
	/**
	 * Three message keys, giving the three header cells that match the name, destination and owner
	 * cells of each row.
	 */
	private String displayCols = "remoteDestination.heading.name:remoteDestination.heading.destination:remoteDestination.owner";

	@Override
	public final void doTag() throws JspException {

		final PageContext pageContext = (PageContext) getJspContext();
		CCMConnector con = null;
		int j = 0;
		try { 
			String pkid=null;
			Class theClass = Class.forName("com.cisco.ccm.admin.forms.DirectoryNumberForm");			        
			Method theMethodPkid = theClass.getMethod("getPkid", (Class[])null);			        
			// A session attribute is preferred. When neither scope holds the form, invoking
			// getPkid on null throws NullPointerException, which the catch handles.
			if(pageContext.getSession().getAttribute("directoryNumberForm")!=null)	            
				pkid = (String)theMethodPkid.invoke(pageContext.getSession().getAttribute("directoryNumberForm"), (Object[])null);
			else
				pkid = (String)theMethodPkid.invoke(pageContext.getRequest().getAttribute("directoryNumberForm"), (Object[])null);			        
			final CMUIMessageResources msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			final CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
			final fieldset myfieldset = new fieldset();
			final legend mylegend = new legend();
			mylegend.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestinationTemplate.section.assocRemoteDestinations"));
			myfieldset.addElement(mylegend);
			table mytable = null;

			log.debug("Building Table ... ");
			mytable = new table();
			mytable.setClass("content-grid");
			mytable.setSummary(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), "table.summary.findListResult"));
			mytable.setWidth("100%");
			final tr headtr = new tr();

			final String [] dc = displayCols.split(":");
			for (int i = 0; i < dc.length; i++) {
				final String token = dc[i];
				final th newth = new th();
				newth.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
				newth.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), token));
				headtr.addElement(newth);
			}

			mytable.addElement(headtr);
			con = new CCMConnector();
			final Statement stmt = con.createStatement();
			ResultSet rs = null;
			final StringBuilder sqlbuff = new StringBuilder();

			// Joins directory-number mappings to devices, then to remote destinations through the
			// template column. The left outer join keeps rows whose device has no mobility user;
			// userid is then null.
			sqlbuff.append("SELECT remotedestination.pkid, remotedestination.name, remotedestination.destination, enduser.userid, device.fkenduser_mobility ");
			sqlbuff.append("FROM devicenumplanmap JOIN device ON devicenumplanmap.fkdevice = device.pkid ");
			sqlbuff.append("JOIN remotedestination ON remotedestination.fkdevice_remotedestinationtemplate = device.pkid ");
			sqlbuff.append("LEFT OUTER JOIN enduser ON enduser.pkid = device.fkenduser_mobility ");
			sqlbuff.append("WHERE devicenumplanmap.fknumplan = '").append(quoteSql(pkid)).append("'");
			// Limits devices to the remote destination profile class from TypeClass.
			sqlbuff.append("AND device.tkclass=").append(TypeClass.CLASS_REMOTE_DESTINATION_PROFILE);

			log.debug(sqlbuff.toString());
			rs = stmt.executeQuery(sqlbuff.toString());

			while (rs.next( )) {
				final tr datatr = new tr();
				// Stripes alternate: even j gives light, odd j gives dark.
				if (j % 2 > 0){
					datatr.setClass("content-grid-stripe-dark");
				} else {
					datatr.setClass("content-grid-stripe-light");
				}

				final td checktd = new td();
				checktd.setClass("content-grid-td-delete");
				// Fails the tag when the session holds no valid permission value
				Integer.valueOf((String)pageContext.getSession().getAttribute("permission"));
				final td nametd = new td();
				a myA = new a();
				myA.setHref("remoteDestinationEdit.do?key="+rs.getString("pkid"));
				myA.setTagText(ResponseUtils.filter(rs.getString("name")));
				nametd.setNoWrap(true);
				nametd.setID(msgR.getMessageNoEscape(pageContext
						.getRequest().getLocale(), "remoteDestination.name"));
				datatr.addElement(nametd.addElement(myA));

				final td destinationtd = new td();
				// The appended non-breaking space keeps the cell from collapsing when the
				// destination is empty.
				destinationtd.setTagText(ResponseUtils.filter(rs.getString("destination")) + "&nbsp;");
				destinationtd.setNoWrap(true);
				destinationtd.setID(msgR.getMessageNoEscape(pageContext
						.getRequest().getLocale(), "remoteDestination.destination"));
				datatr.addElement(destinationtd);

				final td usertd = new td();
				a userA = new a();
				// The owner link is keyed by the device's mobility user pkid, which comes from the
				// outer join and may be absent.
				userA.setHref("userEdit.do?key="+rs.getString("fkenduser_mobility"));
				userA.setTagText(ResponseUtils.filter(rs.getString("userid")));
				usertd.setNoWrap(true);
				usertd.setID(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "remoteDestination.owner"));
				datatr.addElement(usertd.addElement(userA));

				mytable.addElement(datatr);
				// Added to the table straight after its row, named pkiddata0, pkiddata1 and so on.
				final Input zero = new Input ("hidden", "pkiddata"+j, rs.getString("pkid"));
				mytable.addElement(zero);
				j++;
			}

			rs.close();
			rs = null;
			stmt.close();

			myfieldset.addElement(mytable);
			// With no rows nothing is written at all, not even the header or legend; only a debug
			// message records the template pkid.
			if(j>0){
				final String html = myfieldset.toString();
				TagUtils.getInstance().write(pageContext, html);
			}
			else
				log.debug("There are no Remote Destinations associated with this template ["+pkid+"]");
		} catch(final Exception e) {
			log.error("TAGLIB EXCEPTION:",e);
			if (pageContext != null){
				// Stored under the Struts exception key in request scope instead of being
				// rethrown.
				pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
			}
		} finally {
			if(con!=null) {
				con.close();
			}
		}
	}

	// Escapes single quotes for use inside a quoted SQL literal
	private static String quoteSql(final String value) {
		// Doubles single quotes, for example O'Brien becomes O''Brien; String.valueOf turns null
		// into the text "null".
		return String.valueOf(value).replace("'", "''");
	}
}
